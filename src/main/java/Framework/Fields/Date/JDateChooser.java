/*
 * Combines a date field with a button that opens a modal spinner dialog. The field is the only
 * store of the date; the dialog writes to it only on OK, and getDate, setDate and setEnabled pass
 * through to it.
 */
package Framework.Fields.Date;

import Framework.Utils.Data.DateUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Campo de data com um botão que abre um pequeno seletor de data (OK define a data no campo).
 */
public class JDateChooser extends JPanel {

	private static final long serialVersionUID = 2206395014876583174L;

	private JDateField field;
	private JButton button;

	public JDateChooser() {
		super(new BorderLayout());
		setOpaque(false);
		field = new JDateField();
		add(field, BorderLayout.CENTER);

		// With the image the button is drawn bare, with no border or fill; without it, "..." is
		// shown.
		button = new JButton();
		URL icon = getClass().getClassLoader().getResource("Framework/Imagens/data.png");
		if (icon != null) {
			button.setIcon(new ImageIcon(icon));
			button.setBorderPainted(false);
			button.setContentAreaFilled(false);
		} else {
			button.setText("...");
		}
		button.setToolTipText("Escolher data");
		// Not focusable, so Tab goes from field to field without stopping on the button.
		button.setFocusable(false);
		button.setPreferredSize(new Dimension(22, 20));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				showChooser();
			}
		});
		add(button, BorderLayout.EAST);
	}

	/**
	 * Modal dialog with a date spinner, starting at the field's date or today.
	 */
	private void showChooser() {
		Window owner = SwingUtilities.getWindowAncestor(this);
		final JDialog dialog = new JDialog(owner, "Data", JDialog.DEFAULT_MODALITY_TYPE);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.setResizable(false);

		// The spinner gets a new Date, so stepping it never alters the Date object the field
		// returned. A null field date starts it at DateUtils.getDate().
		Date inicial = getDate() != null ? getDate() : DateUtils.getDate();
		// No lower or upper limit; the arrows step the day of the month.
		final JSpinner spinner = new JSpinner(new SpinnerDateModel(new Date(inicial.getTime()), null, null,
				java.util.Calendar.DAY_OF_MONTH));
		spinner.setEditor(new JSpinner.DateEditor(spinner, "dd/MM/yyyy"));

		JPanel panel = new JPanel(new FlowLayout());
		panel.add(spinner);
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Moves text typed in the editor into the model; without it a date typed but
					// not yet committed would be lost on OK.
					spinner.commitEdit();
				} catch (java.text.ParseException e) {
					// text typed in the spinner that is not a date: the last valid value is kept
				}
				setDate((Date) spinner.getValue());
				dialog.dispose();
			}
		});
		panel.add(ok);
		JButton cancelar = new JButton("Cancelar");
		cancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialog.dispose();
			}
		});
		panel.add(cancelar);

		dialog.getContentPane().add(panel);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/**
	 * Overridden so that disabling the panel also disables the field and the button, which
	 * JPanel.setEnabled leaves enabled.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		field.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	public Date getDate() {
		return field.getDate();
	}

	/**
	 * @param date null blanks the field
	 */
	public void setDate(Date date) {
		field.setDate(date);
	}

}
