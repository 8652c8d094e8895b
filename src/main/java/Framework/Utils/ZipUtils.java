/*
 * Zips and unzips folders on low-priority background threads, and gzips byte arrays in memory. zip
 * and unZip store paths in instance fields, then construct an inner Runnable whose constructor
 * starts its own thread. The worker reads those fields as it runs and shows a JProgressDialog
 * owned by the window from setFrame. It then calls the optional callback through ReflectionUtils
 * and shows the optional success message. Failures are printed and shown in an error dialog rather
 * than thrown to the caller.
 */
package Framework.Utils;

import Framework.Dialogs.JProgressDialog;

import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

public class ZipUtils {

	private String[] inputList;

	private String input;

	private String output;

	private Object instance;

	private String metodo;

	private String successfulMessage;

	private Window window;

	/**
	 * The named method is invoked on instance only after a zip or unzip finishes without error,
	 * and only when both values are set.
	 */
	public void setCallBack(Object instance, String metodo) {
		this.instance = instance;
		this.metodo = metodo;
	}

	public void unZip(String input) {
		unZip(input, "");
	}

	/**
	 * output is joined to entry names by plain concatenation, so it needs a trailing separator.
	 * For example, "out/" with entry "a/b.txt" gives out/a/b.txt, but "out" gives outa/b.txt.
	 */
	public void unZip(String input, String output) {
		this.input = input;
		this.output = output;
		new UnZip();
	}

	private class UnZip implements Runnable {

		public final int LIST = 0;
		public final int EXTRACT = 1;

		protected int mode = EXTRACT;

		protected ZipFile zipFile;
		protected byte[] b = new byte[8092];
		/**
		 * Holds parent folders this run created, so later entries in the same folder skip the
		 * existence check. Folders that already existed are not recorded.
		 */
		protected SortedSet dirsMade;
		protected boolean warnedMkDir = false;

		private UnZip() {
			Thread t = new Thread(this);
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}

		@Override
		public void run() {
			dirsMade = new TreeSet();
			try {
				zipFile = new ZipFile(input);
				Enumeration all = zipFile.entries();
				JProgressDialog progress = new JProgressDialog(window, zipFile.size());
				int cont = 0;
				while (all.hasMoreElements()) {
					getFile((ZipEntry) all.nextElement(), output);
					// The value is set before incrementing, so after n entries the dialog stops at
					// n-1.
					progress.setValue(cont++);
				}
				zipFile.close();
				// Reached only if every entry was extracted; an IOException skips both the
				// callback and the success message.
				if (instance != null && metodo != null)
					ReflectionUtils.invokeMethod(instance, metodo);
				if (successfulMessage != null)
					JOptionPane.showMessageDialog(null, successfulMessage);
			} catch (IOException err) {
				err.printStackTrace();
				JOptionPane.showMessageDialog(null, "Erro na descompactação do arquivo.");
			}
		}

		protected void setMode(int m) {
			if (m == LIST || m == EXTRACT)
				mode = m;
		}

		protected void getFile(ZipEntry e, String output) throws IOException {
			String zipName = e.getName();
			switch (mode) {
			case LIST:
				if (e.isDirectory()) {
					System.out.println("Directory " + zipName);
				} else {
					System.out.println("File " + zipName);
				}
				break;
			case EXTRACT:
				// A leading slash is stripped so the entry lands under output. The notice prints
				// only once per run.
				if (zipName.startsWith("/")) {
					if (!warnedMkDir)
						System.out.println("Ignoring absolute paths");
					warnedMkDir = true;
					zipName = zipName.substring(1);
				}
				// Directory entries write nothing; their folders are created from the parent path
				// of file entries.
				if (zipName.endsWith("/")) {
					return;
				}
				// The target is resolved canonically and must stay inside output. A name that
				// climbs out with .. raises an IOException, which aborts the remaining entries.
				if (!new File(output + zipName).getCanonicalFile().toPath().startsWith(new File(output).getCanonicalPath())) {
					throw new IOException("Entrada fora da pasta de destino: " + zipName);
				}
				int ix = zipName.lastIndexOf('/');
				// ix > 0 means the entry has a parent folder; top-level names go straight into
				// output.
				if (ix > 0) {
					String dirName = zipName.substring(0, ix);
					if (!dirsMade.contains(dirName)) {
						File d = new File(output + dirName);
						if (!(d.exists() && d.isDirectory())) {
							System.out.println("Creating Directory: " + dirName);
							if (!d.mkdirs()) {
								System.err.println("Warning: unable to mkdir " + dirName);
							}
							dirsMade.add(dirName);
						}
					}
				}
				System.err.println("Creating " + output + zipName);
				FileOutputStream os = new FileOutputStream(output + zipName);
				InputStream is = zipFile.getInputStream(e);
				try {
					int n = 0;
					while ((n = is.read(b)) > 0) {
						os.write(b, 0, n);
					}
				} finally {
					is.close();
					os.close();
				}
				break;
			default:
				throw new IllegalStateException("mode value (" + mode + ") bad");
			}
		}
	}

	public void zip(String input, String output) {
		this.input = input;
		this.inputList = null;
		this.output = output;
		new Zip();
	}

	/**
	 * Each path must be a directory. input is cleared so run zips only this set.
	 */
	public void zip(String inputList[], String output) {
		this.inputList = inputList;
		this.input = null;
		this.output = output;
		new Zip();
	}

	private class Zip implements Runnable {

		private Zip() {
			Thread t = new Thread(this);
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}

		@Override
		public void run() {
			try {
				if (inputList != null)
					zip(inputList, output);
				if (input != null)
					zip(input, output);
				if (instance != null && metodo != null)
					ReflectionUtils.invokeMethod(instance, metodo);
				if (successfulMessage != null)
					JOptionPane.showMessageDialog(null, successfulMessage);
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Erro de compactação do arquivo.");
			}
		}

		private void zip(String srcFolder, String destZipFile) throws Exception {
			zip(new String[] { srcFolder }, destZipFile);
		}

		/**
		 * Entries are named after each source folder. Zipping "data" that holds a.txt and s/b.txt
		 * gives data/a.txt and data/s/b.txt.
		 */
		private void zip(String srcFolder[], String destZipFile) throws Exception {
			FileOutputStream fileWriter = new FileOutputStream(destZipFile);
			ZipOutputStream zip = new ZipOutputStream(fileWriter);
			try {
				boolean create = addFolderToZip("", srcFolder, zip);
				zip.flush();
				if (create)
					zip.close();
			} finally {
				fileWriter.close();
			}
		}

		/**
		 * Files become entries under path; a directory recurses through addFolderToZip with the
		 * longer path.
		 */
		private void addFileToZip(String path, String srcFile, ZipOutputStream zip) throws Exception {
			File folder = new File(srcFile);
			if (!folder.isDirectory()) {
				byte[] buf = new byte[1024];
				int len;
				FileInputStream in = new FileInputStream(srcFile);
				try {
					zip.putNextEntry(new ZipEntry(path + "/" + folder.getName()));
					while ((len = in.read(buf)) > 0) {
						zip.write(buf, 0, len);
					}
				} finally {
					in.close();
				}
			} else {
				addFolderToZip(path, srcFile, zip);
			}
		}

		private void addFolderToZip(String path, String srcFolder, ZipOutputStream zip) throws Exception {
			addFolderToZip(path, new String[] { srcFolder }, zip);
		}

		/**
		 * Returns true when at least one folder had a child, so empty folders add no entries.
		 * folder.list() is null for a non-directory, which throws and makes run show the error
		 * dialog. Every folder, nested ones included, opens its own progress dialog.
		 */
		private boolean addFolderToZip(String path, String srcFolder[], ZipOutputStream zip) throws Exception {
			boolean create = false;
			for (int i = 0; i < srcFolder.length; i++) {
				File folder = new File(srcFolder[i]);
				JProgressDialog progress = new JProgressDialog(window, folder.list().length);
				int cont = 0;
				for (String fileName : folder.list()) {
					progress.setValue(cont++);
					create = true;
					if (path.equals("")) {
						addFileToZip(folder.getName(), srcFolder[i] + "/" + fileName, zip);
					} else {
						addFileToZip(path + "/" + folder.getName(), srcFolder[i] + "/" + fileName, zip);
					}
				}
			}
			return create;
		}
	}

	/**
	 * finish writes the gzip trailer before the stream is closed and the buffer is read.
	 */
	public static byte[] arrayZip(byte[] array) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(baos);
		BufferedOutputStream bos = new BufferedOutputStream(gzip);
		DataOutputStream dos = new DataOutputStream(bos);
		dos.write(array);
		dos.flush();
		gzip.finish();
		dos.close();
		return baos.toByteArray();
	}

	/**
	 * Expects gzip data such as arrayZip produces; other input raises IOException.
	 */
	public static byte[] arrayUnZip(byte[] array) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(array);
		GZIPInputStream gzip = new GZIPInputStream(bais);
		BufferedInputStream bis = new BufferedInputStream(gzip);
		DataInputStream dis = new DataInputStream(bis);
		byte[] resultado = dis.readAllBytes();
		dis.close();
		return resultado;
	}

	public String getSuccessfulMessage() {
		return successfulMessage;
	}

	public void setSuccessfulMessage(String successfulMessage) {
		this.successfulMessage = successfulMessage;
	}

	/**
	 * This window becomes the owner of the progress dialogs.
	 */
	public void setFrame(Window window) {
		this.window = window;
	}

}
