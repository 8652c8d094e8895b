package Framework.Utils;

import Framework.Constants;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

/**
 * Impressão de texto na impressora de cupom (Bematech), que recebe texto puro na porta ou no
 * arquivo de dispositivo indicado por Constants.defaultPrint (padrão "LPT1").
 * A impressora é um dispositivo que não faz parte deste programa: aqui ela é substituída por um
 * arquivo ("LPT1" no Linux é só um arquivo na pasta de trabalho), que recebe os mesmos bytes.
 */
public class PrintUtils {

	private static final int COLUNAS = 40;

	/**
	 * O cabeçalho do cupom para o modelo Bematech: o título e uma linha separadora.
	 */
	public static String getBematechModel(String title) {
		StringBuilder separador = new StringBuilder();
		for (int i = 0; i < COLUNAS; i++) {
			separador.append('-');
		}
		return (title == null ? "" : title) + "\r\n" + separador + "\r\n";
	}

	/**
	 * Envia o cabeçalho e o texto à impressora, na página de código da impressora (Cp850).
	 */
	public void print(String model, String text) {
		String porta = Constants.defaultPrint == null ? "LPT1" : Constants.defaultPrint;
		String conteudo = model + (text == null ? "" : text).replaceAll("\r?\n", "\r\n") + "\r\n\r\n\r\n";
		Charset charset = Charset.isSupported("Cp850") ? Charset.forName("Cp850") : StandardCharsets.ISO_8859_1;
		try (OutputStream out = new FileOutputStream(porta)) {
			out.write(conteudo.getBytes(charset));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Não foi possível imprimir em " + porta + ":\n" + e.getMessage(),
					"Impressão", JOptionPane.ERROR_MESSAGE);
		}
	}
}
