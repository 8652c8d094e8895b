/*
 * Builds a non-resizable About dialog from the static Constants fields: a gradient background
 * holding an optional logo, a vertical stack of text lines and a Fechar button. Each line is added
 * only when its text is non-blank, and join and text treat null as empty, so unset Constants leave
 * no empty rows. The dialog is packed and centred once, during construction.
 */
package Framework.Components;

import Framework.Constants;
import Framework.Panels.JGradientPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jfree.ui.RefineryUtilities;

/**
 * Janela "Sobre": logotipo, nome, versão, licença, fabricante e contatos de Constants.
 */
public class JAbout extends JDialog {

	private static final long serialVersionUID = 1L;

	public JAbout() {
		initGUI();
	}

	private void initGUI() {
		try {
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.setTitle("Sobre " + text(Constants.programaNome));
			this.setResizable(false);
			// The program's icon is preferred, and the bundled about.png is the fallback. If
			// neither exists, the default window icon stays.
			if (Constants.imageIcon != null) {
				this.setIconImage(Constants.imageIcon.getImage());
			} else {
				URL about = getClass().getClassLoader().getResource("Framework/Imagens/about.png");
				if (about != null) {
					this.setIconImage(new ImageIcon(about).getImage());
				}
			}
			getContentPane().setLayout(new BorderLayout());

			JGradientPanel fundo = new JGradientPanel(120);
			fundo.setLayout(new BorderLayout());
			fundo.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
			getContentPane().add(fundo, BorderLayout.CENTER);

			// An icon that failed to load reports a width of -1, so such a logo is skipped instead
			// of leaving an empty label.
			if (Constants.imageLogo != null && Constants.imageLogo.getIconWidth() > 0) {
				JLabel logo = new JLabel(scaled(Constants.imageLogo, 320, 110));
				logo.setHorizontalAlignment(SwingConstants.CENTER);
				logo.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
				fundo.add(logo, BorderLayout.NORTH);
			}

			JPanel textos = new JPanel();
			textos.setOpaque(false);
			textos.setLayout(new BoxLayout(textos, BoxLayout.Y_AXIS));
			fundo.add(textos, BorderLayout.CENTER);

			// Name and version are joined with blanks skipped; e.g. "Exemplo Framework" with a
			// null version gives just "Exemplo Framework". line returns null when both are blank,
			// hence the check.
			JLabel nome = line(textos, join(Constants.programaNome, Constants.versao));
			if (nome != null) {
				// Bold, and 4 points larger than the label's default size.
				nome.setFont(nome.getFont().deriveFont(Font.BOLD, nome.getFont().getSize2D() + 4));
				nome.setForeground(Constants.titleColor);
			}
			line(textos, Constants.tipo);
			gap(textos);
			line(textos, join(Constants.licenca, Constants.periodo, Constants.fabricanteNome));
			if (!text(Constants.licenciado).equals("")) {
				line(textos, "Licenciado para: " + Constants.licenciado);
			}
			// The description is escaped by html() before going into an HTML label, so characters
			// such as < appear as text instead of being read as markup.
			if (!text(Constants.descricao).equals("")) {
				// Wrapped to the dialog's width.
				line(textos, "<html><div style='width:300px'>" + html(Constants.descricao) + "</div></html>");
			}
			gap(textos);
			if (!text(Constants.telefone).equals("")) {
				line(textos, "Telefone: " + Constants.telefone);
			}
			if (!text(Constants.email).equals("")) {
				line(textos, "E-mail: " + Constants.email);
			}
			if (!text(Constants.site).equals("")) {
				line(textos, "Site: " + Constants.site);
			}

			JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
			botoes.setOpaque(false);
			JButton fechar = new JButton("Fechar");
			URL icon = getClass().getClassLoader().getResource("Framework/Imagens/fechar.png");
			if (icon != null) {
				fechar.setIcon(new ImageIcon(icon));
			}
			fechar.setPreferredSize(new Dimension(100, 22));
			fechar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					dispose();
				}
			});
			botoes.add(fechar);
			fundo.add(botoes, BorderLayout.SOUTH);
			// Enter presses Fechar and closes the dialog.
			getRootPane().setDefaultButton(fechar);

			// pack sizes the dialog to its contents first, so the centring uses the final size.
			pack();
			RefineryUtilities.centerFrameOnScreen(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Adds a left-aligned label line, or nothing for an empty text. */
	private static JLabel line(JPanel panel, String text) {
		// Blank or null text adds nothing and returns null, so callers must check the result
		// before styling it.
		if (text == null || text.trim().equals("")) {
			return null;
		}
		JLabel label = new JLabel(text);
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(label);
		return label;
	}

	/**
	 * A one-space label adds one empty line's height between groups.
	 */
	private static void gap(JPanel panel) {
		JLabel label = new JLabel(" ");
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(label);
	}

	/** The non-empty texts joined by a space. */
	private static String join(String... texts) {
		// Trims each part and skips blank ones; e.g. " A ", null, "B" gives "A B".
		StringBuilder sb = new StringBuilder();
		for (String text : texts) {
			if (!text(text).equals("")) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(text.trim());
			}
		}
		return sb.toString();
	}

	private static String text(String text) {
		return text == null ? "" : text.trim();
	}

	/**
	 * & is replaced first; replacing it later would turn the & of "&lt;" into "&amp;lt;".
	 */
	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The icon made to fit in width x height, keeping its proportions; small icons are kept. */
	private static ImageIcon scaled(ImageIcon icon, int width, int height) {
		// E.g. 640x220 in 320x110 gives scale min(0.5, 0.5) = 0.5, so 320x110; 400x100 gives
		// min(0.8, 1.1) = 0.8, so 320x80.
		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		if (w <= width && h <= height) {
			return icon;
		}
		double scale = Math.min((double) width / w, (double) height / h);
		return new ImageIcon(icon.getImage().getScaledInstance((int) (w * scale), (int) (h * scale),
				Image.SCALE_SMOOTH));
	}

}
