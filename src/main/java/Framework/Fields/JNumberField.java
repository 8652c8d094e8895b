package Framework.Fields;

/**
 * Campo de números inteiros: aceita apenas dígitos (até o maior valor de um Integer).
 */
public class JNumberField extends JTextFieldModel {

	private static final long serialVersionUID = -2379581283452718837L;

	public JNumberField() {
		super();
	}

	public JNumberField(int columns) {
		super(columns);
	}

	protected boolean isValidText(String text) {
		if (!text.matches("[0-9]*")) {
			return false;
		}
		if (text.length() > 0) {
			try {
				Integer.parseInt(text);
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the number typed, or null when the field is empty
	 */
	public Integer getValue() {
		String text = getText().trim();
		if (text.length() == 0) {
			return null;
		}
		return Integer.valueOf(text);
	}

	/**
	 * @param value null empties the field
	 */
	public void setValue(Integer value) {
		setText(value == null ? "" : value.toString());
	}

}
