package Framework.Fields.Date;

import Framework.Utils.Data.DateUtils;

import java.text.ParseException;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

/**
 * Campo de data no formato dd/MM/yyyy (máscara "##/##/####"). Uma máscara em branco vale null.
 */
public class JDateField extends JFormattedTextField {

	private static final long serialVersionUID = -5170457612340139288L;

	public JDateField() {
		super(createMask());
		setColumns(8);
		// The text is kept as typed when the focus leaves; getDate reads the text itself, so an
		// emptied field stays empty instead of reverting to the last valid date.
		setFocusLostBehavior(JFormattedTextField.PERSIST);
	}

	private static MaskFormatter createMask() {
		try {
			MaskFormatter mask = new MaskFormatter("##/##/####");
			mask.setPlaceholderCharacter(' ');
			return mask;
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the date typed, or null when the mask is blank or the text is not a date
	 */
	public Date getDate() {
		return DateUtils.stringToDate(getText());
	}

	/**
	 * @param date null blanks the mask
	 */
	public void setDate(Date date) {
		setValue(date == null ? null : DateUtils.formatDate(date));
	}

}
