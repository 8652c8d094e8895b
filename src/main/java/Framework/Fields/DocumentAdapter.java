/*
 * Every method forwards straight to one wrapped document and returns its result unchanged.
 * Listeners, properties, positions, elements and rendering therefore all act on that document. The
 * adapter holds no text or state of its own beyond that single reference.
 */
package Framework.Fields;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

/**
 * Wraps a {@link Document} and hands every call on to it. Subclasses override insertString or
 * remove to change what reaches the wrapped document (JTelephoneField masks its digits this way).
 */
public class DocumentAdapter implements Document {

	/**
	 * Set once in the constructor and stored as given, so a null document makes each forwarded
	 * call throw NullPointerException.
	 */
	private final Document document;

	public DocumentAdapter(Document document) {
		this.document = document;
	}

	public int getLength() {
		return document.getLength();
	}

	public void addDocumentListener(DocumentListener listener) {
		document.addDocumentListener(listener);
	}

	public void removeDocumentListener(DocumentListener listener) {
		document.removeDocumentListener(listener);
	}

	public void addUndoableEditListener(UndoableEditListener listener) {
		document.addUndoableEditListener(listener);
	}

	public void removeUndoableEditListener(UndoableEditListener listener) {
		document.removeUndoableEditListener(listener);
	}

	public Object getProperty(Object key) {
		return document.getProperty(key);
	}

	public void putProperty(Object key, Object value) {
		document.putProperty(key, value);
	}

	/**
	 * Offsets and lengths pass through unchecked; range checks are left to the wrapped document.
	 */
	public void remove(int offs, int len) throws BadLocationException {
		document.remove(offs, len);
	}

	/**
	 * An override that calls super here passes its altered text on, and one that returns without
	 * calling it drops the insertion.
	 */
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		document.insertString(offset, str, a);
	}

	public String getText(int offset, int length) throws BadLocationException {
		return document.getText(offset, length);
	}

	public void getText(int offset, int length, Segment txt) throws BadLocationException {
		document.getText(offset, length, txt);
	}

	public Position getStartPosition() {
		return document.getStartPosition();
	}

	public Position getEndPosition() {
		return document.getEndPosition();
	}

	public Position createPosition(int offs) throws BadLocationException {
		return document.createPosition(offs);
	}

	public Element[] getRootElements() {
		return document.getRootElements();
	}

	public Element getDefaultRootElement() {
		return document.getDefaultRootElement();
	}

	/**
	 * The adapter adds no locking of its own, so r runs under whatever locking the wrapped
	 * document applies.
	 */
	public void render(Runnable r) {
		document.render(r);
	}

}
