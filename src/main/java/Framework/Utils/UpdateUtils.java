/*
 * Checks an HTTP server for a newer program jar and installs it in two stages. The only version
 * test is whether the server's content length for the jar differs from the local file's length.
 * update runs the check on a low-priority thread, downloads into updateFile and, if the user
 * agrees, starts update.jar with the program file name and exits. main expects that name as its
 * argument and swaps updateFile in for the program file. install handles a download left over from
 * an earlier session.
 */
package Framework.Utils;

import Framework.Constants;
import Framework.Dialogs.JUpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

public class UpdateUtils {

	public static String updateFile = "download.jar";
	private static String messageNoVersion;
	/**
	 * Remote lengths at or below this many bytes count as no update available, including -1 when
	 * the server reports none.
	 */
	private static Integer sizePage = 10000;

	public static void main(String[] args) {
		try {
			// This half-second pause comes before touching the program file, so a process that
			// just launched this one through execute has time to exit.
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		String fileName = args[0];
		File file = new File(fileName);
		File upFile = new File(updateFile);
		if (upFile.exists()) {
			// The deletion result is not checked, so a failed rename is what reports a file still
			// in use.
			file.delete();
			if (upFile.renameTo(file)) {
				JOptionPane.showMessageDialog(null,
						"Atualização foi instalada com sucesso. O sistema já pode ser executado!", "Atenção",
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(null,
						"A atualização não pode ser instalada pois uma outra instância do programa está sendo executada!",
						"Atenção", JOptionPane.INFORMATION_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(null, "Arquivos de atualização não foram encontrados!", "Atenção",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public static void install() {
		File file = new File(updateFile);
		if (file.exists()) {
			try {
				URL hp = new URL("http", Constants.updateLink, 80, "/" + Constants.fileName);
				URLConnection hpCon = hp.openConnection();
				// A leftover download is installed only when its size equals the server's. For
				// example, a server reporting 2,000,000 bytes against a 1,500,000-byte updateFile
				// means the download is stale, so it is deleted.
				if (hpCon.getContentLength() > sizePage) {
					if (hpCon.getContentLength() == file.length()) {
						String[] comandos = { "java", "-jar", "update.jar", Constants.fileName };
						UpdateUtils.execute(comandos);
					} else {
						file.delete();
					}
				}
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
		}
	}

	public static void update() {
		new UpdateServer();
	}

	/**
	 * The constructor wraps this object in a separate named Thread and starts that one. run
	 * therefore executes on that thread, and the UpdateServer thread itself is never started.
	 */
	public static class UpdateServer extends Thread {
		public UpdateServer() {
			Thread t = new Thread(this, "Update Process");
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}

		public void run() {
			try {
				URL hp = new URL("http", Constants.updateLink, 80, "/" + Constants.fileName);
				URLConnection hpCon = hp.openConnection();
				File file = new File(Constants.fileName);
				if (hpCon.getContentLength() > sizePage) {
					// Any size difference, larger or smaller, counts as a new version. Equal sizes
					// show messageNoVersion only when one was set.
					if (hpCon.getContentLength() != file.length()) {
						int optionUpdate = JOptionPane.showConfirmDialog(null,
								"Existe uma nova versão do programa! Deseja atualizar agora?", "Atenção!",
								JOptionPane.YES_NO_CANCEL_OPTION);
						if (optionUpdate == JOptionPane.YES_OPTION) {
							try {
								UpdateUtils.downloadFile(hp, updateFile);
								int option = JOptionPane.showConfirmDialog(null,
										"O sistema foi atualizado com sucesso! Deseja reiniciar o programa agora?",
										"Atenção!", JOptionPane.YES_NO_CANCEL_OPTION);
								if (option == JOptionPane.YES_OPTION) {
									String[] comandos = { "java", "-jar", "update.jar", Constants.fileName };
									UpdateUtils.execute(comandos);
								}
							} catch (Exception e) {
								JOptionPane.showMessageDialog(null, "Atualização não pode ser realizada.");
								e.printStackTrace();
							}
						}
					} else if (messageNoVersion != null) {
						JOptionPane.showMessageDialog(null, messageNoVersion);
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Copies the URL's content to output one byte at a time, truncating any existing file. A
	 * progress dialog sized by the reported content length follows the running byte count.
	 */
	public static void downloadFile(URL url, String output) throws Exception {
		File file = new File(output);
		OutputStream out = new FileOutputStream(file, false);
		URLConnection conn = url.openConnection();
		InputStream in = conn.getInputStream();
		int i = 0;
		JUpdateDialog progressbar = new JUpdateDialog(conn.getContentLength());
		progressbar.setVisible(true);
		int total = 0;
		try {
			while ((i = in.read()) != -1) {
				total++;
				progressbar.setValue(total);
				out.write(i);
			}
		} finally {
			progressbar.setVisible(false);
			in.close();
			out.close();
		}
	}

	/**
	 * Starts the command as a separate process and ends this JVM with status 0, so on success it
	 * does not return to its caller.
	 */
	public static void execute(String[] comandos) throws IOException {
		Process p = Runtime.getRuntime().exec(comandos);
		p.getInputStream();
		System.exit(0);
	}

	public static void setMessageNoVersion(String messageNoVersion) {
		UpdateUtils.messageNoVersion = messageNoVersion;
	}
}
