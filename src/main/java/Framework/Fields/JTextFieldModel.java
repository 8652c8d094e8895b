package Framework.Fields;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Campo de texto base do framework: limite de caracteres (0 = sem limite), marcação de campo
 * obrigatório (um pequeno triângulo vermelho no canto superior direito) e um apelido (alias).
 * Subclasses restringem o que pode ser digitado sobrescrevendo {@link #isValidText(String)}.
 */
public class JTextFieldModel extends JTextField {

	private static final long serialVersionUID = 4117603214318945160L;

	private String alias;
	private int limite;
	private boolean obrigatory;
	private boolean obrigatoryVisible = true;

	public JTextFieldModel() {
		super();
	}

	public JTextFieldModel(int columns) {
		super(columns);
	}

	/**
	 * The default document checks the limit and isValidText on every insertion, so typing,
	 * pasting and setText are all held to them.
	 */
	protected Document createDefaultModel() {
		return new ModelDocument();
	}

	/**
	 * Whether the whole text that an insertion would produce may stand. Any text by default.
	 */
	protected boolean isValidText(String text) {
		return true;
	}

	/**
	 * Apaga o conteúdo do campo.
	 */
	public void clearField() {
		setText("");
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (obrigatory && obrigatoryVisible) {
			int w = getWidth();
			g.setColor(isEnabled() ? Color.RED : Color.GRAY);
			g.fillPolygon(new int[] { w - 7, w - 1, w - 1 }, new int[] { 1, 1, 7 }, 3);
		}
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Maximum number of characters, 0 for no limit. Text already longer is kept as it is.
	 */
	public int getLimite() {
		return limite;
	}

	public void setLimite(int limite) {
		this.limite = Math.max(0, limite);
	}

	public boolean isObrigatory() {
		return obrigatory;
	}

	public void setObrigatory(boolean obrigatory) {
		setObrigatory(obrigatory, obrigatoryVisible);
	}

	/**
	 * @param obrigatoryVisible false leaves the marker to the container (JLookup paints its own)
	 */
	public void setObrigatory(boolean obrigatory, boolean obrigatoryVisible) {
		// JLookup calls this from its paint(), so only a real change repaints.
		if (this.obrigatory != obrigatory || this.obrigatoryVisible != obrigatoryVisible) {
			this.obrigatory = obrigatory;
			this.obrigatoryVisible = obrigatoryVisible;
			repaint();
		}
	}

	/**
	 * Document that refuses insertions beyond the limit or that make the text invalid. Text that
	 * overflows the limit is cut to what still fits.
	 */
	private class ModelDocument extends PlainDocument {

		private static final long serialVersionUID = 1L;

		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null || str.length() == 0) {
				super.insertString(offs, str, a);
				return;
			}
			if (limite > 0) {
				int room = limite - getLength();
				if (room <= 0) {
					refuse();
					return;
				}
				if (str.length() > room) {
					str = str.substring(0, room);
				}
			}
			String current = getText(0, getLength());
			if (!isValidText(current.substring(0, offs) + str + current.substring(offs))) {
				refuse();
				return;
			}
			super.insertString(offs, str, a);
		}

		private void refuse() {
			UIManager.getLookAndFeel().provideErrorFeedback(JTextFieldModel.this);
		}
	}

}
