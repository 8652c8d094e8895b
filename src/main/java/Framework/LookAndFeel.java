package Framework;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Aplica o estilo visual do sistema: o look and feel multiplataforma (Metal) e a fonte de
 * Constants (fontName, fontSize) em todas as fontes padrão do Swing.
 */
public class LookAndFeel {

	/**
	 * Sets the look and feel and the Constants font. Call it again after changing Constants:
	 * windows built afterwards use the new values.
	 */
	public static void setLookAndFeel() {
		try {
			// Plain (not bold) Metal fonts, as the font of Constants is applied as it is.
			UIManager.put("swing.boldMetal", Boolean.FALSE);
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Constants.fontName == null || Constants.fontSize == null) {
			return;
		}
		for (Object key : new ArrayList<Object>(Collections.list(UIManager.getDefaults().keys()))) {
			Object value = UIManager.get(key);
			if (value instanceof FontUIResource) {
				FontUIResource font = (FontUIResource) value;
				UIManager.put(key, new FontUIResource(Constants.fontName, font.getStyle(), Constants.fontSize));
			}
		}
	}

}
