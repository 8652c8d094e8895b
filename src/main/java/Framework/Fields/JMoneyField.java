package Framework.Fields;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Campo de valores decimais: dígitos e um separador decimal ("," ou ".") com até duas casas.
 * O valor é exibido no formato brasileiro, por exemplo 10,50.
 */
public class JMoneyField extends JTextFieldModel {

	private static final long serialVersionUID = 6920713584163271042L;

	private static final DecimalFormat format = new DecimalFormat("0.00",
			new DecimalFormatSymbols(new Locale("pt", "BR")));

	public JMoneyField() {
		super();
	}

	public JMoneyField(int columns) {
		super(columns);
	}

	protected boolean isValidText(String text) {
		return text.matches("[0-9]*([.,][0-9]{0,2})?");
	}

	/**
	 * @return the value typed ("10,5" and "10.5" both give 10.5), or null when the field is empty
	 */
	public Float getValue() {
		String text = getText().trim().replace(',', '.');
		if (text.length() == 0 || text.equals(".")) {
			return null;
		}
		return Float.valueOf(text);
	}

	/**
	 * @param value null empties the field
	 */
	public void setValue(Float value) {
		if (value == null) {
			setText("");
		} else {
			synchronized (format) {
				setText(format.format(value.doubleValue()));
			}
		}
	}

}
