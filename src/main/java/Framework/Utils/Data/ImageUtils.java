package Framework.Utils.Data;

import java.awt.KeyboardFocusManager;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Escolha de arquivos de imagem.
 */
public class ImageUtils {

	/**
	 * Abre um seletor de imagens (png, jpg, jpeg, gif).
	 * @return o caminho absoluto escolhido, ou "" quando cancelado.
	 */
	public static String getImagePath() {
		JFileChooser chooser = new JFileChooser(new java.io.File("."));
		chooser.setDialogTitle("Selecionar Imagem");
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileFilter(new FileNameExtensionFilter("Imagens (png, jpg, jpeg, gif)", "png", "jpg", "jpeg", "gif"));
		int opcao = chooser.showOpenDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
		if (opcao == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
			return chooser.getSelectedFile().getAbsolutePath();
		}
		return "";
	}
}
