package Framework.Utils.Data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Conversões de valores guardados como texto (propriedades, senha).
 */
public class VariableUtils {

	/**
	 * O inteiro escrito em decimal, como as cores gravadas com Color.getRGB() ("-1" é branco).
	 */
	public static int stringToInt(String valor) {
		return Integer.parseInt(valor);
	}

	/**
	 * O MD5 do texto (UTF-8) em hexadecimal minúsculo. Texto vazio (ou null) dá "", que é a
	 * senha de quem ainda não gravou nenhuma.
	 */
	public static String stringToMd5(String texto) {
		if (texto == null || texto.isEmpty()) {
			return "";
		}
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
