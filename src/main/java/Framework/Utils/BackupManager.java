package Framework.Utils;

import Application.Persistence.LoadListMapa;

import Framework.Constants;
import Framework.Utils.Data.FileUtils;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Exporta a base de dados (a pasta Constants.prevalenceBase) para um arquivo zip e a restaura de
 * um desses arquivos.
 */
public class BackupManager {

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
			FileUtils.delete(importacao().getPath());
			ZipUtils zip = new ZipUtils();
			zip.setFrame(frame);
			zip.setCallBack(new BackupManager(frame), "restoreBase");
			zip.unZip(chooser.getSelectedFile().getPath(), importacao().getPath() + "/");
		}
	}

	/** Pasta, ao lado da base, onde o zip importado é descompactado antes de substituí-la. */
	private static File importacao() {
		return new File(new File(Constants.prevalenceBase).getAbsoluteFile().getParentFile(), "Importacao");
	}

	/**
	 * Chamado pelo ZipUtils depois de descompactar: troca a base pela importada e refaz a janela
	 * principal, que lê a base de novo.
	 */
	public void restoreBase() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			File base = new File(Constants.prevalenceBase);
			File importada = new File(importacao(), base.getName());
			if (!importada.isDirectory()) {
				FileUtils.delete(importacao().getPath());
				JOptionPane.showMessageDialog(frame, "O arquivo não contém uma base de dados.");
				return;
			}
			LoadListMapa.close();
			FileUtils.delete(base.getPath());
			importada.renameTo(base);
			FileUtils.delete(importacao().getPath());
			try {
				JFrame principal = frame.getClass().getDeclaredConstructor().newInstance();
				principal.setLocation(frame.getLocation());
				frame.dispose();
				principal.setVisible(true);
				JOptionPane.showMessageDialog(principal, "Os dados foram importados com sucesso!");
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}

	private static JFileChooser getChooser() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("Arquivo zip", "zip"));
		return chooser;
	}
}
