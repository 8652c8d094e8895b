/*
 * Shows a given text in a fixed-size dialog owned by another window. The dialog holds an editable
 * text area, a print button and a cancel button. The constructor stores the title and text, then
 * calls initGUI, which reads both fields. initGUI builds the scroll pane and the button bar, wires
 * the listeners and centres the dialog. Printing sends whatever the area holds when the button is
 * clicked, and the model lookup is keyed by the dialog title.
 */
package Framework.Components;

import Framework.Constants;
import Framework.Utils.PrintUtils;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jfree.ui.RefineryUtilities;

public class JTextView extends javax.swing.JDialog {
	private static final long serialVersionUID = 4698267433334445600L;
	private JScrollPane jScrollPane1;
	private JPanel jPanel1;
	private JTextArea jTextArea1;
	private JButton jButton2;
	private JButton jButton1;
	private String title;
	private String text;

	/**
	 * title and text are assigned before initGUI because it reads them. A null text leaves the
	 * area empty, since JTextArea.setText treats null as no text.
	 */
	public JTextView(Window window, String title, String text) {
		super(window);
		this.text = text;
		this.title = title;
		initGUI();
	}

	private void initGUI() {
		try {
			setIconImage(Constants.imageIcon.getImage());
			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setTitle(title);
			setResizable(false);
			getContentPane().setBackground(java.awt.Color.WHITE);
			{
				jScrollPane1 = new JScrollPane();
				getContentPane().add(jScrollPane1, BorderLayout.CENTER);
				jScrollPane1.setPreferredSize(new java.awt.Dimension(267, 230));
				{
					jTextArea1 = new JTextArea();
					jScrollPane1.setViewportView(jTextArea1);
					jTextArea1.setText(text);
				}
			}
			{
				jPanel1 = new JPanel();
				BoxLayout jPanel1Layout = new BoxLayout(jPanel1, javax.swing.BoxLayout.X_AXIS);
				jPanel1.setLayout(jPanel1Layout);
				getContentPane().add(jPanel1, BorderLayout.SOUTH);
				jPanel1.setPreferredSize(new java.awt.Dimension(267, 20));
				{
					jButton1 = new JButton();
					jPanel1.add(jButton1);
					jButton1.setText("Imprimir");
					jButton1.setPreferredSize(new java.awt.Dimension(800, 21));
					jButton1.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							PrintUtils print = new PrintUtils();
							// The text is read when the button is clicked, so edits made in the
							// dialog are printed too. The title is passed to the model lookup, so
							// the printer model depends on which title the caller chose.
							print.print(PrintUtils.getBematechModel(title), jTextArea1.getText());
						}
					});
				}
				{
					jButton2 = new JButton();
					jPanel1.add(jButton2);
					jButton2.setText("Cancelar");
					jButton2.setPreferredSize(new java.awt.Dimension(800, 21));
					jButton2.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							dispose();
						}
					});
				}
			}
			addWindowStateListener(new WindowStateListener() {
				@Override
				public void windowStateChanged(WindowEvent evt) {
					rootWindowStateChanged(evt);
				}
			});
			pack();
			// The fixed 314 by 319 size replaces the size that pack computed.
			setSize(314, 319);
			RefineryUtilities.centerFrameOnScreen(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void rootWindowStateChanged(WindowEvent evt) {
	}

}
