package Framework.Utils;

import Application.Persistence.LoadListMapa;

import Framework.Constants;
import Framework.Utils.Data.FileUtils;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Exporta a base de dados (a pasta Constants.prevalenceBase) para um arquivo zip e a restaura de
 * um desses arquivos.
 */
public class BackupManager {

	/** Pasta onde o zip importado é descompactado antes de substituir a base. */
	private static String importacao = "Importacao";

	private JFrame frame;

	private BackupManager(JFrame frame) {
		this.frame = frame;
	}

	public static void exportBase() {
		JFileChooser chooser = getChooser();
		if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			String arquivo = chooser.getSelectedFile().getPath();
			if (!arquivo.toLowerCase().endsWith(".zip")) {
				arquivo += ".zip";
			}
			ZipUtils zip = new ZipUtils();
			zip.setSuccessfulMessage("Os dados foram exportados com sucesso!");
			zip.zip(Constants.prevalenceBase, arquivo);
		}
	}

	public static void importBase(JFrame frame) {
		JFileChooser chooser = getChooser();
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			FileUtils.delete(importacao);
			ZipUtils zip = new ZipUtils();
			zip.setFrame(frame);
			zip.setCallBack(new BackupManager(frame), "restoreBase");
			zip.setSuccessfulMessage("Os dados foram importados com sucesso!");
			zip.unZip(chooser.getSelectedFile().getPath(), importacao + "/");
		}
	}

	/**
	 * Chamado pelo ZipUtils depois de descompactar: troca a base pela importada e refaz a janela
	 * principal, que lê a base de novo.
	 */
	public void restoreBase() throws Exception {
		File importada = new File(importacao, Constants.prevalenceBase);
		if (!importada.isDirectory()) {
			JOptionPane.showMessageDialog(frame, "O arquivo não contém uma base de dados.");
			return;
		}
		LoadListMapa.close();
		FileUtils.delete(Constants.prevalenceBase);
		importada.renameTo(new File(Constants.prevalenceBase));
		FileUtils.delete(importacao);

		frame.setVisible(false);
		frame.dispose();
		JFrame principal = frame.getClass().newInstance();
		principal.setLocation(frame.getLocation());
		principal.setVisible(true);
	}

	private static JFileChooser getChooser() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("Arquivo zip", "zip"));
		return chooser;
	}
}
