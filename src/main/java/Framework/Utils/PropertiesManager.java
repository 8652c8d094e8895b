package Framework.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Propriedades do programa guardadas num arquivo (java.util.Properties). Cada leitura lê o
 * arquivo e cada alteração é gravada na hora; um arquivo inexistente é lido como vazio.
 */
public class PropertiesManager {

	private File file;

	public PropertiesManager(String fileName) {
		this.file = new File(fileName);
	}

	/**
	 * @return o valor da chave, ou null quando ela não existe.
	 */
	public String getProperty(String key) {
		return load().getProperty(key);
	}

	/**
	 * Altera a chave e grava o arquivo na hora.
	 */
	public synchronized void setProperty(String key, String value) {
		Properties properties = load();
		properties.setProperty(key, value);
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException("Não foi possível gravar " + file, e);
		}
	}

	private Properties load() {
		Properties properties = new Properties();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties;
	}
}
