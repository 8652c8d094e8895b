package Framework.Utils.Data;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Operações simples com arquivos e pastas.
 */
public class FileUtils {

	public static boolean isExist(String path) {
		return new File(path).exists();
	}

	/**
	 * Apaga o arquivo ou a pasta com tudo o que ela contém.
	 * @return true se havia algo e foi apagado.
	 */
	public static boolean delete(String path) {
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		File[] filhos = file.listFiles();
		if (filhos != null) {
			for (File filho : filhos) {
				delete(filho);
			}
		}
		return file.delete();
	}

	/**
	 * Copia <code>source</code> para <code>destination</code> (atenção à ordem), substituindo
	 * o destino se ele existir.
	 */
	public static void copyFile(String destination, String source) {
		try {
			Files.copy(Paths.get(source), Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException("Não foi possível copiar " + source + " para " + destination, e);
		}
	}
}
