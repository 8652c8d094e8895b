/*
 * Provides a lookup field: a text field with a search button and, when a method name is given, a
 * second button that runs it through ReflectionUtils. Candidate objects come from the list set by
 * setList. For instances built with a window and title, leaving the text field with text collects
 * the objects whose @Lookup fields match it. One match fills the field, several open a
 * JLookupResult popup once the user has typed, and none clears the field and shows a message. The
 * chosen object is kept in object and shown by detailRegister, which the popup and the JTableList
 * window both use as their default method.
 */
package Framework.Fields;

import Framework.Annotations.Id;
import Framework.Annotations.Lookup;
import Framework.Components.JTableList;
import Framework.Dialogs.JAirDialog;
import Framework.Utils.ReflectionUtils;
import Framework.Utils.SearchUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JLookup extends JPanel {

	private static final long serialVersionUID = -8312027480411890406L;

	/**
	 * The text field the user types in; setComponent swaps it, and every search, display and
	 * enable call goes through it.
	 */
	protected JTextFieldModel component;
	private JTextFieldModel filter;
	private boolean selectAll = true;
	/**
	 * Static, so one value is shared by every JLookup; the button focus listener sets it back to
	 * true and isDetailUniqueRegister reads it.
	 */
	private static boolean detailUniqueRegister = true;
	private boolean obrigatory = false;
	private boolean obrigatoryVisible = true;
	/**
	 * isFindExact and isFindFirstAttribute only affect the decisions made in
	 * addButtonFocusListener.
	 */
	private boolean isFindExact = true;
	private boolean isFindFirstAttribute = false;
	private boolean isCleanEmptyResult = false;
	private boolean enableComponent = true;
	protected JButton button = new JButton();
	protected JButton cadastro;

	private StringBuilder textTemp = new StringBuilder("");
	private ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/lookup.png"));

	/**
	 * All candidate objects; the search button and the focus-lost search read whatever list is
	 * current when they run, and the button takes the class of its first element, so the list must
	 * not be empty when it is clicked.
	 */
	private ArrayList<Object> list = new ArrayList<Object>();
	/**
	 * Matches of the last focus-lost search, handed to detailRegister or to JLookupResult; cleared
	 * at the start of each search.
	 */
	private ArrayList<Object> listResult = new ArrayList<Object>();
	private String textComponent = null;
	private Window window;
	private String titulo;
	private Object object;
	/**
	 * Set by any key press in the text field and reset after each non-empty search, so the popup
	 * for several matches opens only after the user has typed.
	 */
	private boolean isModify = false;
	private JAirDialog airDialog;
	private JLookupResult result;
	private JTableList tableList;

	/**
	 * Shared by the text field, the search button and the filter; only the window-and-title
	 * constructors and setFilter attach it.
	 */
	final FocusAdapter focusAdapter = new FocusAdapter() {
		public void focusGained(FocusEvent e) {
			Component oppositeComponent = e.getOppositeComponent();
			Component component = e.getComponent();
			// Focus arriving from another component into the text field or the filter takes a
			// trimmed snapshot of the text field, with null stored as empty.
			if (component != null && oppositeComponent != null) {
				boolean filterFocusGained = filter != null && component.equals(filter);
				if (((component.getParent() != null && component.getParent() instanceof JLookup) || filterFocusGained) && 
						(component.equals(JLookup.this.component) || filterFocusGained)) {
					textComponent = JLookup.this.component.getText();
					if(textComponent != null){
						textComponent = textComponent.trim();
					} else {
						textComponent = "";
					}
				}
			}
		}
		
		public void focusLost(FocusEvent e) {
			// Nothing is searched while the field is empty, and isModify is then left as it was.
			if(!component.getText().equals("")){
				if(result != null){
					result.dispose();
				}
				listResult.clear();
				for (int i = 0; i < list.size(); i++) {
					boolean existe = false;
					Object objeto = list.get(i);
					// An object matches if any of its @Lookup fields matches the text; once existe
					// is true the remaining fields are skipped.
					for (Field field : objeto.getClass().getDeclaredFields()) {
						if(!existe){
							try {
								// The first read tests access; if it throws, as for a private
								// field, the field is made accessible before the real read.
								field.get(objeto);
							} catch (Exception e2) {
								field.setAccessible(true);
							}
							Lookup lookup = field.getAnnotation(Lookup.class);
							if(lookup != null){
								try {
									// Concatenating with an empty string turns a null value into
									// the text "null" before SearchUtils compares it.
									existe = SearchUtils.searchToField(field.get(objeto) + "", component.getText());
								} catch (Throwable e1) {
									e1.printStackTrace();
								}
							}
						}
					}
					if(existe){
						listResult.add(objeto);						
					}
				}
				if(listResult.size() > 0){
					// An earlier "not found" message is closed as soon as a search finds
					// something.
					if (airDialog != null) {
						airDialog.dispose();
					}
					if (listResult.size() == 1) {
						detailRegister(listResult.get(0));
					} else {
						// With several matches and no key pressed since the last search, no popup
						// is shown.
						if(isModify) {
							result = new JLookupResult(window, JLookup.this, listResult);
						}
					}
				} else {
					// With no match the text and the selected object are cleared before the
					// message is shown over the window.
					closed();
					airDialog = new JAirDialog(window, "Nenhum registro foi encontrado.");
				}
				isModify = false;
			}
		}

	};

	/**
	 * Only this constructor and the next attach the shared focusAdapter, so only they search when
	 * the text field loses focus.
	 */
	public JLookup(Window window, String titulo) {
		this(new JTextFieldModel());
		addFocusListener();
		this.window = window;
		this.titulo = titulo;
	}
	
	/**
	 * Adds the second button, whose click calls ReflectionUtils.invokeMethod with actionClass and
	 * method.
	 */
	public JLookup(Window window, String titulo, Object actionClass, String method, ImageIcon imageIcon) {
		this(new JTextFieldModel(), actionClass, method, imageIcon);
		addFocusListener();
		this.window = window;
		this.titulo = titulo;
	}
	
	public JLookup(JTextFieldModel inputComponent) {
		this(inputComponent, null, null, null);
	}

	/**
	 * A null inputComponent is replaced by a new JTextFieldModel; both buttons are created
	 * non-focusable.
	 */
	public JLookup(JTextFieldModel inputComponent, Object actionClass, String method, ImageIcon imageIcon) {
		super(null);
		super.setFocusable(false);
		super.setOpaque(false);
		
		button.setIcon(icon);
		button.setToolTipText("Pesquisar");
		button.setFocusable(false);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		// Opens a 550 by 350 JTableList window over the whole list; a row picked there is sent
		// back to detailRegister.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(result != null){
					result.dispose();
				}
				tableList = new JTableList(window, JLookup.this, titulo, new Dimension(550, 350));
				tableList.setDefaultMethod("detailRegister");
				tableList.setList(list, list.get(0).getClass());
				tableList.initGUI();
			}
		});

		setComponent(inputComponent == null ? new JTextFieldModel() : inputComponent);
		add(component);
		add(button);
		System.out.println("method: " + method);
		System.out.println("actionClass: " + actionClass);
		if(method != null){
			cadastro = new JButton();
			cadastro.setIcon(imageIcon);
			cadastro.setToolTipText("Abrir cadastro");
			cadastro.setFocusable(false);
			cadastro.setBorderPainted(false);
			cadastro.setContentAreaFilled(false);
			cadastro.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ReflectionUtils.invokeMethod(actionClass, method);
				}
			});
			add(cadastro);
		}
		component.addKeyListener(new KeyAdapter() {
			
			public void keyPressed(KeyEvent e) {
				isModify = true;
			}
			
		});
		
		component.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				// The text is fully selected unless selectAll was cleared, in which case the caret
				// goes to the end of the trimmed text; the flag is then reset so the choice covers
				// one focus gain only.
				if (selectAll) {
					component.selectAll();
				} else {
					String text = component.getText();
					if(text != null){
						text = text.trim();
						component.getCaret().setDot(text.length());
					}
				}
				selectAll = true;

			}

		});
	}
	
	/**
	 * Clears both the visible text and the selected object.
	 */
	public void closed(){
		component.setText("");
		object = null;
	}
	
	/**
	 * Restores the field after the popup closes: the selected object's text is shown again, or the
	 * field is emptied when nothing is selected.
	 */
	public void detailRegister(){
		if(object != null){
			detailRegister(object);			
		} else {
			component.setText("");			
		}
	}

	public void detailRegister(Object objeto) {
		object = objeto;
		String resultado = "";
		for (Field field : objeto.getClass().getDeclaredFields()) {
			if(resultado.equals("")){
				Lookup lookup = field.getAnnotation(Lookup.class);
				if(lookup != null){
					try {
						field.get(objeto);
					} catch (Exception e2) {
						field.setAccessible(true);
					}
					try {
						resultado = field.get(objeto) + "";
					} catch (Throwable e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		if(!resultado.equals("")){
			component.setText(resultado);
		}
		// A row chosen in the popup or in the list window arrives here: both are hidden, as in
		// detailRegister(Integer).
		if(result != null){
			result.setVisible(false);
		}
		if(tableList != null){
			tableList.setVisible(false);
		}
	}
	
	public void detailRegister(Integer id) {
		Object objeto = null;
		for (int i = 0; i < list.size(); i++) {
			objeto = list.get(i);
			for (Field field : objeto.getClass().getDeclaredFields()) {
				Id identificador = field.getAnnotation(Id.class);
				if(identificador != null){
					try {
						field.setAccessible(true);
						Integer idTemp = (Integer) field.get(objeto);
						if(idTemp.equals(id)){
							i = list.size();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		object = objeto;
		String resultado = "";
		for (Field field : objeto.getClass().getDeclaredFields()) {
			if(resultado.equals("")){
				Lookup lookup = field.getAnnotation(Lookup.class);
				if(lookup != null){
					try {
						field.get(objeto);
					} catch (Exception e2) {
						field.setAccessible(true);
					}
					try {
						resultado = field.get(objeto) + "";
					} catch (Throwable e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		if(result != null){
			component.setText(resultado);
			result.setVisible(false);
		}
		if(tableList != null){
			component.setText(resultado);
			tableList.setVisible(false);
		}
	}

	public void setAlias(String alias) {
		getComponent().setAlias(alias);
	}

	public String getAlias() {
		return getComponent().getAlias();
	}

	public JTextFieldModel getComponent() {
		return component;
	}

	/**
	 * Lays the children out by hand, since the panel has no layout manager. With h = 25 both icons
	 * are 15 pixels square at y = (25 - 15) / 2 = 5. With the second button the field is w - 35
	 * wide and the buttons sit at w - 32 and w - 16; otherwise the field is w - 20 wide and the
	 * search button sits at w - 16.
	 */
	public void reshape(int x, int y, int w, int h) {
		if (cadastro != null) {
			component.setBounds(1, 1, w - 35, h);
			button.setBounds(w - (15 + 17), (h - 15) / 2, 15, 15);
			cadastro.setBounds(w - 16, (h - 15) / 2, 15, 15);
		} else {
			component.setBounds(1, 1, w - 20, h);
			button.setBounds(w - (15 + 1), (h - 15) / 2, 15, 15);
		}
		super.reshape(x, y, w, h);
	}

	/**
	 * The filter gets the shared focusAdapter, so leaving it also runs the search on the text
	 * field's current text.
	 */
	public void setFilter(JTextFieldModel filter) {
		this.filter = filter;
		if (filter != null) {
			filter.addFocusListener(focusAdapter);
		}
	}

	public JTextFieldModel getFilter() {
		return filter;
	}

	public void setText(String text) {
		getComponent().setText(text);
	}

	public String getText() {
		return getComponent().getText();
	}

	private void addFocusListener() {
		addButtonFocusListener();
		component.addFocusListener(focusAdapter);
		button.addFocusListener(focusAdapter);
		if (filter != null) {
			filter.addFocusListener(focusAdapter);
		}
	}

	/**
	 * When the button takes focus from another component, decides from the field and filter texts
	 * whether a search is due; if so, the static detailUniqueRegister is set to true on a later
	 * event-queue turn, but only while this lookup's window is active.
	 */
	private void addButtonFocusListener() {
		if (getButton() != null) {
			getButton().addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent evt) {
					Component oppositeComponent = evt.getOppositeComponent();
					if (oppositeComponent != null) {
						boolean isComponentNotNull = getComponent() != null
								&& getComponent().getText() != null
								&& !getComponent().getText().trim().equals("");
						boolean isFilterNotNull = getFilter() != null && getFilter().getText() != null
									&& !getFilter().getText().trim().equals("");
						final boolean isFindOnlyFilter = isFilterNotNull && !isComponentNotNull && 
								!getComponent().isFocusable();
						final boolean isClearComponent = isFindExact && !isFilterNotNull && 
								isComponentNotNull && !getComponent().isFocusable();

						// For an exact search, a non-focusable field that still has text is
						// cleared when the filter is empty.
						if (isClearComponent) {
							getComponent().setText("");
						}
						// For an exact search, an empty required field or an empty required filter
						// cancels both text conditions.
						if (isFindExact) {
							if (getComponent() != null && !isComponentNotNull
									&& getComponent().isObrigatory()) {
								isComponentNotNull = false;
								isFilterNotNull = false;
							}

							if (getFilter() != null && !isFilterNotNull
									&& getFilter().isObrigatory()) {
								isComponentNotNull = false;
								isFilterNotNull = false;
							}
						}

						if (isComponentNotNull || isFilterNotNull || isFindOnlyFilter
								|| isFindFirstAttribute) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									Window window = SwingUtilities.getWindowAncestor(JLookup.this);
									if (window != null && window.isActive()) {
										detailUniqueRegister = true;
									}
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * Null is ignored. The old field is removed first so only one text field is a child, and the
	 * new one takes the panel's font and enabled state.
	 */
	public void setComponent(JTextFieldModel component) {
		if (component != null) {
			if (this.component != null) {
				remove(this.component);
			}
			this.component = component;
			this.component.setFont(getFont());
			this.component.setEnabled(isEnabled());
			add(this.component, new GridBagConstraints(0, 0, 1, 1, 100, 100,
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					new Insets(1, 1, 1, 1), 0, 0));
		}
	}

	public void setFont(Font font) {
		super.setFont(font);
		if (component != null) {
			component.setFont(font);
		}
	}

	/**
	 * Draws the required-field asterisk just right of the panel at x = width + 2, baseline 11,
	 * after clearing the clip so it can fall outside the panel; red when enabled, grey when not.
	 * Each paint also passes the required flag to the text field.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (isObrigatory()) {
			g.setClip(null);
			g.setColor(isEnabled() ? Color.RED : Color.GRAY);
			if (isObrigatoryVisible()) {
				g.drawString("*", getWidth() + 2, 11);
			}
			component.setObrigatory(true, false);
		}
	}

	/**
	 * Tries the text field, then the search button, then the second button, and returns null when
	 * none can take focus.
	 */
	public JComponent getFirstFocusable() {
		if (component.isFocusable()) {
			return component;
		}else if (button.isFocusable()) {
			return button;
		}else if (cadastro != null && cadastro.isFocusable()) {
			return cadastro;
		}else{
			return null;
		}
	}

	public JButton getButton() {
		return button;
	}

	/**
	 * A name containing "look" or, failing that, "De" or "Ate" also names the children:
	 * "lookCliente" gives "lookClienteField" and "buttonLookCliente", and "dataDe" gives
	 * "dataDeField" and "buttonDataDe".
	 */
	public void setName(String name) {

		super.setName(name);
		if (name.contains("look")) {
			getComponent().setName(name + "Field");
			name = name.replaceFirst("l", "L");
			getButton().setName("button" + name);
		} else if (name.contains("De") || name.contains("Ate")) {
			getComponent().setName(name + "Field");
			getButton().setName("button"+ name.substring(0,1).toUpperCase() + name.substring(1));
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The asterisk from paint lies outside the panel's bounds, so the whole window is
		// repainted to refresh its colour.
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.repaint();
		}
		component.setEnabled(enabled);
		button.setEnabled(enabled);
		setEnabledComponent(enabled);
	}

	/**
	 * Only the text field's editing and focus change here; the buttons keep their state.
	 */
	public void setEnabledComponent(boolean enabled) {
		enableComponent = enabled;
		component.setEditable(enabled);
		component.setFocusable(enabled);
	}

	/**
	 * The panel itself never takes focus; requestFocus passes it on to getFirstFocusable.
	 */
	public void setFocusable(boolean focusable) {
	}

	public boolean isFocusable() {
		return false;
	}

	public boolean isEnableComponent() {
		return enableComponent;
	}

	public void requestFocus() {
		Component firstComponent = getFirstFocusable();
		if (firstComponent != null) {
			firstComponent.requestFocus();
		}
	}

	public void setLimite(int limite) {
		component.setLimite(limite);
	}

	public int getLimite() {
		return component.getLimite();
	}

	public void setButtonName(String name) {
		button.setName(name);
	}

	public void setObrigatory(boolean obrigatory) {
		this.obrigatory = obrigatory;
	}

	public void setObrigatoryVisible(boolean obrigatoryVisible) {
		this.obrigatoryVisible = obrigatoryVisible;
	}

	public boolean isObrigatory() {
		return obrigatory;
	}

	public static boolean isDetailUniqueRegister() {
		return detailUniqueRegister;
	}

	public boolean isObrigatoryVisible() {
		return obrigatoryVisible;
	}

	public boolean isFindExact() {
		return isFindExact;
	}

	public void setFindExact(boolean isFindExact) {
		this.isFindExact = isFindExact;
	}

	public boolean isFindFirstAttribute() {
		return isFindFirstAttribute;
	}

	public void setFindFirstAttribute(boolean isFindFirstAttribute) {
		this.isFindFirstAttribute = isFindFirstAttribute;
	}

	public boolean isCleanEmptyResult() {
		return isCleanEmptyResult;
	}

	public void setCleanEmptyResult(boolean isCleanEmptyResult) {
		this.isCleanEmptyResult = isCleanEmptyResult;
	}

	public void appendTextTemp(String text) {
		textTemp.append(text);
	}

	public ArrayList<Object> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show up in searches and in the list
	 * window.
	 */
	public void setList(ArrayList<Object> list) {
		this.list = list;
	}

	public Object getObject() {
		System.out.println("Objeto2: " + object);
		return object;
	}

	/**
	 * Also writes the object's display text into the field and hides any open popup or list
	 * window.
	 */
	public void setObject(Object object) {
		this.object = object;
		detailRegister(object);
	}
	
}
