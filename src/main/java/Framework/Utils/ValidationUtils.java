/*
 * Reflection-based required-field checks and Swing message dialogs for form input.
 */
package Framework.Utils;

import Framework.Annotations.NotNull;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class ValidationUtils {

	public static boolean Validation(Object objeto, Class obClass) {
		boolean validate = true;
		try {
			if (objeto == null)
				objeto = obClass.newInstance();
		} catch (Throwable e) {
			JOptionPane.showMessageDialog(null, "Campos obrigat\u00f3rios n\u00e3o preenchidos.");
			return false;
		}
		String mensagem = "";
		for (Field field : objeto.getClass().getDeclaredFields()) {
			try {
				// setAccessible is called only when this plain read throws.
				field.get(objeto);
			} catch (Exception e) {
				field.setAccessible(true);
			}
			NotNull notNull = field.getAnnotation(NotNull.class);
			if (notNull != null) {
				try {
					boolean isNull = false;
					Object valor = field.get(objeto);
					if (valor == null)
						isNull = true;
					else if (valor instanceof String && ((String) valor).equals(""))
						isNull = true;
					if (isNull) {
						validate = false;
						String field_name = MagicUtils.getTitle(field);
						mensagem += "Campo '"+field_name+"' é obrigatório. \n";
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		if (!mensagem.equals("")) {
			JOptionPane.showMessageDialog(null, mensagem);
		}
		return validate;
	}

	/**
	 * Joins the messages with newlines. If the result is non-empty it is shown and false returned;
	 * otherwise the method returns true.
	 */
	public static boolean showMessage(ArrayList<String> listMessage) {
		String mensagens = "";
		for (int i = 0; i < listMessage.size(); i++) {
			mensagens += listMessage.get(i);
			if (i != listMessage.size() - 1)
				mensagens += "\n";
		}
		if (!mensagens.equals("")) {
			JOptionPane.showMessageDialog(null, mensagens, "Problemas Encontrados",
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return true;
	}
}
