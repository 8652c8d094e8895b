/*
 * Keeps the text formatted as a phone number of at most 14 characters, "(DD) NNNN-NNNN". Every
 * insertion strips the text to digits and rebuilds the mask from the right, while a caret listener
 * pins the caret to the end so typing always appends. Leaving the field with an incomplete number
 * shows an error and clears it.
 */
package Framework.Fields;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

public class JTelephoneField extends JTextFieldModel {

	private static final long serialVersionUID = -8394571751456584252L;
	private final CaretListener caretListener;
	private static final SimpleAttributeSet nullAttribute = new SimpleAttributeSet();
	private boolean selectedAll = false;

	/**
	 * Construtor default
	 */
	public JTelephoneField() {

		super(14);
		
		this.addFocusListener(new TelephoneFieldFocusListener());
		// Any caret move away from the end is undone, which is why insertString can ignore the
		// offset.
		this.addCaretListener(caretListener = new CaretListener() {
			
			public void caretUpdate(CaretEvent e) {
				if(e.getDot() != JTelephoneField.this.getText().length()) {
					JTelephoneField.this.getCaret().setDot(JTelephoneField.this.getText().length());
				}
			}
			
		});
		
		super.setHorizontalAlignment(JTelephoneField.LEFT);
		this.setDocument(new DocumentAdapter(this.getDocument()) {
			
			// Once 14 characters are present, further input is dropped. For example, the digits
			// 1133334444 get '-' at 6, giving 113333-4444, then ") " at 2, then '(' at 0, giving
			// (11) 3333-4444.
			public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {
				String original = this.getText(0, this.getLength());
				if(original.length() < 14) {
					StringBuffer mascarado = new StringBuffer();
					if(attributes != JTelephoneField.nullAttribute) {
						// The offset -1 tells remove not to insert the empty marker string after
						// clearing.
						this.remove(-1, this.getLength());
						mascarado.append((original + text).replaceAll("[^0-9]", ""));
						if(mascarado.length() > 4) {
							mascarado.insert(mascarado.length() - 4, '-');
							if(mascarado.length() > 9) {
								mascarado.insert(mascarado.length() - 9, ") ");
								if(mascarado.length() > 12) {
									mascarado.insert(0, '(');
								}
							}
						}
						super.insertString(0, mascarado.toString(), attributes);
					} else if(original.length() == 0) {
						super.insertString(0, "", attributes);
					}
				}
			}
			
			public void remove(int offs, int len) throws BadLocationException {
				if(len == this.getLength()) {
					super.remove(0, len);
					if(offs != -1) {
						this.insertString(0, "", JTelephoneField.nullAttribute);
					}
				} else {
					// A partial delete keeps the text around the removed range and sends it back
					// through insertString, so the mask is rebuilt from the remaining digits.
					String original = this.getText(0, this.getLength()).substring(0, offs) + this.getText(0, this.getLength()).substring(offs + len);
					super.remove(0, this.getLength());
					this.insertString(0, original, null);
				}
			}
			
		});
		
		this.addKeyListener(new KeyAdapter() {
			
			public void keyPressed(KeyEvent e) {
				// After a select-all, the first digit typed clears the old number so a new one
				// starts.
				if(selectedAll && Character.isDigit(e.getKeyChar())) {
					setText("");
					selectedAll = false;
				}
			}
			
			public void keyReleased(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_DELETE) {
					setText("");
				}
			}
			
		});
		
	}
	
	/**
	 * Listener utilizado para verificar se o componente recebeu ou não o foco
	 *
	 */
	private final class TelephoneFieldFocusListener extends FocusAdapter {
		
		public void focusGained(FocusEvent e) {
			// The caret listener is detached while selecting all; otherwise it would move the
			// caret to the end and drop the selection.
			JTelephoneField.this.removeCaretListener(JTelephoneField.this.caretListener);
			JTelephoneField.this.selectAll();
			JTelephoneField.this.addCaretListener(JTelephoneField.this.caretListener);
		}
		
		public void focusLost(FocusEvent e) {
			if(JTelephoneField.this.getText().length() != 0 && JTelephoneField.this.getText().length() < 14) {
				// Fewer than 10 characters means at most 8 digits, which never get the ") "
				// separator, so the area code is reported as missing.
				if(JTelephoneField.this.getText().length() < 10) {
					JOptionPane.showMessageDialog(null, "Número inserido inválido (" + JTelephoneField.this.getText() + ").\r\nInsira um código DDD válido, o campo será limpo.", "Número inválido", JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(null, "Número inserido inválido (" + JTelephoneField.this.getText() + ").\r\nInsira um número válido, o campo será limpo.", "Número inválido", JOptionPane.ERROR_MESSAGE);
				}
				JTelephoneField.this.clearField();
			}
		}
		
	}
	
	public void selectAll() {
		this.selectedAll = true;
		super.selectAll();
	}

}
