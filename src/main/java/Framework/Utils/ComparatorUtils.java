package Framework.Utils;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Ordena as linhas de uma lista pela coluna mostrada de posição <code>pos</code> (clique no
 * título da JTableList). Linhas são objetos (colunas &#64;TableList) ou Vectors, como em
 * {@link SearchUtils}. Nulos vêm primeiro; textos sem diferenciar maiúsculas.
 */
public class ComparatorUtils implements Comparator<Object> {

	private int pos;

	public ComparatorUtils(int pos) {
		this.pos = pos;
	}

	public int compare(Object row1, Object row2) {
		Object valor1 = getValue(row1);
		Object valor2 = getValue(row2);
		if (valor1 == null || valor2 == null) {
			return valor1 == null ? (valor2 == null ? 0 : -1) : 1;
		}
		if (valor1 instanceof String && valor2 instanceof String) {
			return ((String) valor1).compareToIgnoreCase((String) valor2);
		}
		if (valor1 instanceof Comparable) {
			try {
				return ((Comparable) valor1).compareTo(valor2);
			} catch (ClassCastException e) {
				// Tipos diferentes na mesma coluna: compara o texto.
			}
		}
		return valor1.toString().compareToIgnoreCase(valor2.toString());
	}

	private Object getValue(Object row) {
		ArrayList<Object> colunas = SearchUtils.getColumnValues(row);
		return pos >= 0 && pos < colunas.size() ? colunas.get(pos) : null;
	}
}
