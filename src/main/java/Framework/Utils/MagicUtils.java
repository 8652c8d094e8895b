package Framework.Utils;

import Framework.Annotations.ComboBox;
import Framework.Fields.Date.JDateField;
import Framework.Fields.JMoneyField;
import Framework.Fields.JNumberField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Utilidades das listas montadas a partir das anotações dos campos (JTableList, ValidationUtils).
 */
public class MagicUtils {

	/**
	 * Uma lista nova com os mesmos elementos (os elementos não são copiados).
	 */
	public static ArrayList cloneArrayList(ArrayList list) {
		if (list == null) {
			return new ArrayList();
		}
		return new ArrayList(list);
	}

	/**
	 * O componente da célula de um campo, do tipo que a JTableList lê de volta ao salvar:
	 * &#64;ComboBox JComboBox, inteiros JNumberField, datas JDateField, float/double JMoneyField,
	 * boolean JCheckBox e texto (ou qualquer outro tipo, só para exibição) JTextField.
	 */
	public static JComponent getComponent(Field field, Object value) {
		Class<?> type = field.getType();
		ComboBox comboBox = field.getAnnotation(ComboBox.class);
		if (comboBox != null) {
			JComboBox campo = new JComboBox(comboBox.value());
			campo.setSelectedItem(value);
			return campo;
		}
		if (type == Integer.class || type == int.class || type == Long.class || type == long.class) {
			JNumberField campo = new JNumberField();
			campo.setValue(value == null ? null : ((Number) value).intValue());
			return campo;
		}
		if (Date.class.isAssignableFrom(type)) {
			JDateField campo = new JDateField();
			campo.setDate((Date) value);
			return campo;
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			JMoneyField campo = new JMoneyField();
			campo.setValue(value == null ? null : ((Number) value).floatValue());
			return campo;
		}
		if (type == boolean.class || type == Boolean.class) {
			JCheckBox campo = new JCheckBox();
			campo.setSelected(Boolean.TRUE.equals(value));
			return campo;
		}
		return new JTextField(value == null ? "" : value.toString());
	}

	/**
	 * O título do campo: o nome separado nas maiúsculas, cada palavra com inicial maiúscula
	 * ("nomeResponsavel" dá "Nome Responsavel").
	 */
	public static String getTitle(Field field) {
		StringBuilder titulo = new StringBuilder();
		for (String palavra : field.getName().split("(?<=[a-z0-9])(?=[A-Z])|_")) {
			if (palavra.isEmpty()) {
				continue;
			}
			if (titulo.length() > 0) {
				titulo.append(' ');
			}
			titulo.append(Character.toUpperCase(palavra.charAt(0))).append(palavra.substring(1));
		}
		return titulo.toString();
	}
}
