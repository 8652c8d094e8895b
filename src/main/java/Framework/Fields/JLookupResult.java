/*
 * Shows the matches of a JLookup search in an undecorated popup as wide as the lookup and 150
 * pixels tall, holding a JTableList whose row choice calls the lookup's detailRegister. When the
 * popup loses window focus it asks the lookup to restore its selected text and then disposes
 * itself.
 */
package Framework.Fields;

import Framework.Components.JTableList;
import Framework.Utils.AnimateUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class JLookupResult extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jPanel1;
	private ArrayList<Object> lista;
	private JLookup component;

	public JLookupResult(Window window, JLookup component, ArrayList<Object> lista) {
		super(window);
		this.component = component;
		this.lista = lista;
		initGUI();
	}

	private void initGUI() {
		try {
			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			// Set before pack, which makes the dialog displayable; decoration cannot change after
			// that.
			setUndecorated(true);
			setResizable(false);
			{
				jPanel1 = new JPanel();
				getContentPane().setBackground(Color.WHITE);
				getContentPane().add(jPanel1, BorderLayout.CENTER);
			}
			addWindowFocusListener(new WindowFocusListener() {
				
				public void windowLostFocus(WindowEvent evt) {
					JLookupResult.this.component.detailRegister();
					dispose();
				}
				
				public void windowGainedFocus(WindowEvent evt) {}
				
			});
			pack();
			setSize(component.getWidth(), 150);
			reload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reload() {
		jPanel1.removeAll();
		JTableList table = new JTableList(this, component, jPanel1);
		table.setButtonClose(true);
		table.setSearch(false);
		table.setDefaultMethod("detailRegister");
		// The element class comes from the first entry, so lista must not be empty; JLookup opens
		// this popup only with two or more matches.
		table.setList(lista, lista.get(0).getClass());
		table.initGUI();
		
		AnimateUtils animation = new AnimateUtils(component, this, AnimateUtils.AnimationType.OPEN_ANIMATE, AnimateUtils.DirectionType.SOUTH);
		animation.initGUI();
	}
	
}
