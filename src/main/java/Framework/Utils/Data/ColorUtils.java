package Framework.Utils.Data;

import java.awt.Color;

/**
 * Variações e texto de cores do padrão visual.
 */
public class ColorUtils {

	/**
	 * A cor com cada canal (vermelho, verde, azul) somado de <code>diff</code>, limitado a 0..255.
	 */
	public static Color getColorRange(Color color, int diff) {
		return new Color(limit(color.getRed() + diff), limit(color.getGreen() + diff),
				limit(color.getBlue() + diff), color.getAlpha());
	}

	/**
	 * A cor como "r,g,b".
	 */
	public static String getRGB(Color color) {
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}

	private static int limit(int valor) {
		return Math.max(0, Math.min(255, valor));
	}
}
