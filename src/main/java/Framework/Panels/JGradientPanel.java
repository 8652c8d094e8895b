package Framework.Panels;

import Framework.Constants;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Painel de fundo com degradê vertical: de Constants.gradientColor (topo) até
 * Constants.backgroundColor ao longo de <code>height</code> pixels; o restante fica com a cor de
 * fundo. As cores são lidas a cada pintura, então seguem as mudanças do editor visual.
 */
public class JGradientPanel extends JPanel {

	private static final long serialVersionUID = -3551247896528046630L;

	/** Height of the gradient in pixels; 0 spans the panel's whole height. */
	private int height;

	/**
	 * Gradient over the panel's whole height.
	 */
	public JGradientPanel() {
		this(0);
	}

	public JGradientPanel(int height) {
		this.height = height;
		setOpaque(true);
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setColor(Constants.backgroundColor);
			g2.fillRect(0, 0, getWidth(), getHeight());
			int h = height > 0 ? height : getHeight();
			if (h > 0) {
				g2.setPaint(new GradientPaint(0, 0, Constants.gradientColor, 0, h, Constants.backgroundColor));
				g2.fillRect(0, 0, getWidth(), Math.min(h, getHeight()));
			}
		} finally {
			g2.dispose();
		}
	}

}
