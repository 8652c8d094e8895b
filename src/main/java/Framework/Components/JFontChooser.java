/*
 * Lets the user pick an installed font family and a size from 6 to 72 while a sample label
 * previews the choice. selectedFont holds the last accepted font and starts from Constants' name
 * and size. showDialog puts the panel into a new modal dialog and waits until it closes; only OK
 * copies the current choice into selectedFont. The panel is then taken out of the dialog, so the
 * same chooser can be shown again.
 */
package Framework.Components;

import Framework.Constants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Seletor de fonte (família e tamanho) com pré-visualização. {@link #showDialog(Component)} abre o
 * diálogo modal; começa pela fonte de Constants.
 */
public class JFontChooser extends JPanel {

	private static final long serialVersionUID = -6304931876232364871L;

	/** Returned by showDialog when OK is pressed. */
	public static final int OK_OPTION = 0;
	/** Returned by showDialog when the dialog is cancelled or closed. */
	private static final int CANCEL_OPTION = 1;

	private JList<String> familyList;
	private JSpinner sizeSpinner;
	private JLabel preview;
	/**
	 * Replaced only by the OK button; until then it is the starting font.
	 */
	private Font selectedFont;
	/**
	 * Result of the current showDialog: reset to cancel at its start and set to OK by the OK
	 * listener.
	 */
	private int option;

	public JFontChooser() {
		super(new BorderLayout(5, 5));
		// Fallbacks when Constants has no font: Font.DIALOG at size 11.
		String fontName = Constants.fontName != null ? Constants.fontName : Font.DIALOG;
		int fontSize = Constants.fontSize != null ? Constants.fontSize : 11;
		selectedFont = new Font(fontName, Font.PLAIN, fontSize);
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		familyList = new JList<String>(families);
		familyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		familyList.setVisibleRowCount(10);
		JScrollPane scroll = new JScrollPane(familyList);
		scroll.setPreferredSize(new Dimension(220, 180));
		add(scroll, BorderLayout.CENTER);

		// The start value is clamped to the 6 to 72 range, e.g. a size of 4 starts at 6 and 96 at
		// 72. selectedFont keeps the unclamped size until OK.
		sizeSpinner = new JSpinner(new SpinnerNumberModel(Math.max(6, Math.min(72, fontSize)), 6, 72, 1));
		JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		sizePanel.add(new JLabel("Tamanho: "));
		sizePanel.add(sizeSpinner);
		add(sizePanel, BorderLayout.NORTH);

		preview = new JLabel("AaBbCc 123 ÁéÇõ", SwingConstants.CENTER);
		preview.setPreferredSize(new Dimension(220, 40));
		preview.setBorder(BorderFactory.createEtchedBorder());
		add(preview, BorderLayout.SOUTH);

		// The current font's family, or the family Java falls back to when it is not installed.
		String family = selectedFont.getFamily();
		// Tries the configured name first, then the family Java resolved it to. If neither is
		// listed, nothing is selected and currentChoice falls back to selectedFont's family.
		for (String name : new String[] { fontName, family }) {
			familyList.setSelectedValue(name, true);
			if (familyList.getSelectedIndex() >= 0) {
				break;
			}
		}

		// Added after the initial selection, so that selection fires no event; the updatePreview
		// call at the end covers it.
		familyList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				updatePreview();
			}
		});
		sizeSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				updatePreview();
			}
		});
		updatePreview();
	}

	/**
	 * The font of the current choices in the panel.
	 */
	private Font currentChoice() {
		String family = familyList.getSelectedValue();
		if (family == null) {
			family = selectedFont.getFamily();
		}
		return new Font(family, Font.PLAIN, ((Number) sizeSpinner.getValue()).intValue());
	}

	private void updatePreview() {
		preview.setFont(currentChoice());
	}

	/**
	 * Opens the modal chooser over owner's window.
	 * @return 0 when OK was pressed (the choice becomes the selected font), 1 otherwise
	 */
	public int showDialog(Component owner) {
		option = CANCEL_OPTION;
		// owner may be a window or a component inside one. A component outside any window gives a
		// null owner and an ownerless dialog.
		Window window = owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
		final JDialog dialog = new JDialog(window, "Fonte", JDialog.DEFAULT_MODALITY_TYPE);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectedFont = currentChoice();
				option = OK_OPTION;
				dialog.dispose();
			}
		});
		JButton cancelar = new JButton("Cancelar");
		cancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialog.dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancelar);

		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(this, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until it closes, and option holds the result by
		// the next line.
		dialog.setVisible(true);
		dialog.getContentPane().remove(this);
		return option;
	}

	/**
	 * The font chosen with OK, or the starting font (Constants') when none was.
	 */
	public Font getSelectedFont() {
		return selectedFont;
	}

}
