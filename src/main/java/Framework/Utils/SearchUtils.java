package Framework.Utils;

import Framework.Annotations.TableList;
import Framework.Utils.Data.DateUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Pesquisa das listas: se o texto aparece (sem diferenciar maiúsculas) nas colunas mostradas de
 * uma linha. Linhas são objetos (as colunas são os campos &#64;TableList, na ordem declarada) ou
 * Vectors (as colunas são os elementos).
 */
public class SearchUtils {

	/**
	 * @param pos a coluna mostrada (0 é a primeira); -1 pesquisa todas.
	 */
	public static boolean searchToField(Object row, String text, int pos) {
		ArrayList<Object> colunas = getColumnValues(row);
		for (int i = 0; i < colunas.size(); i++) {
			if ((pos == -1 || pos == i) && contains(colunas.get(i), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Se <code>value</code> contém <code>text</code>, sem diferenciar maiúsculas (JLookup).
	 */
	public static boolean searchToField(String value, String text) {
		if (value == null || text == null) {
			return false;
		}
		return value.toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT));
	}

	private static boolean contains(Object value, String text) {
		if (value == null) {
			return false;
		}
		String valor = value instanceof Date ? DateUtils.formatDate((Date) value) : value.toString();
		return searchToField(valor, text);
	}

	/**
	 * Os valores das colunas mostradas de uma linha, na ordem das colunas.
	 */
	static ArrayList<Object> getColumnValues(Object row) {
		ArrayList<Object> valores = new ArrayList<Object>();
		if (row instanceof Vector) {
			valores.addAll((Vector) row);
		} else if (row != null) {
			for (Field field : row.getClass().getDeclaredFields()) {
				if (field.getAnnotation(TableList.class) != null) {
					try {
						field.setAccessible(true);
						valores.add(field.get(row));
					} catch (Exception e) {
						e.printStackTrace();
						valores.add(null);
					}
				}
			}
		}
		return valores;
	}
}
