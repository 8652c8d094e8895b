/*
 * Builds a titled alert dialog owned by a frame, with a message label and an OK button that
 * disposes it. Everything is stacked in one white top panel whose FlowLayout wraps each child onto
 * its own row. The dialog ends at a fixed 291 by 100 size, centred on the screen. Construction
 * does not show it; the caller makes it visible.
 */
package Framework.Dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.ui.RefineryUtilities;

public class JAlertDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private JButton jButton1;
    private JPanel jPanel2;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel4;
    private String label;

    public JAlertDialog(JFrame frame, String label) {
        super(frame);
        this.label = label;
        initGUI();
    }

    private void initGUI() {
        try {
            BorderLayout thisLayout = new BorderLayout();
            this.getContentPane().setLayout(thisLayout);
            this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            this.setTitle("Alerta!");
            this.setResizable(false);
            this.addWindowStateListener(new WindowStateListener() {

                public void windowStateChanged(WindowEvent evt) {
                    rootWindowStateChanged(evt);
                }
            });
            {
                jPanel2 = new JPanel();
                this.getContentPane().add(jPanel2, BorderLayout.NORTH);
                FlowLayout jPanel2Layout = new FlowLayout();
                jPanel2.setLayout(jPanel2Layout);
                // With a 283-pixel width, 173 + 261 and 261 + 100 each exceed the row, so the
                // spacer, the message and the button wrap into three centred rows in that order.
                jPanel2.setPreferredSize(new java.awt.Dimension(283, 65));
                jPanel2.setBackground(java.awt.Color.WHITE);
                {
                    jPanel1 = new JPanel();
                    jPanel2.add(jPanel1);
                    // A 2-pixel-high white spacer that pushes the message row down.
                    jPanel1.setPreferredSize(new java.awt.Dimension(173, 2));
                    jPanel1.setBackground(java.awt.Color.WHITE);
                }
                {
                    jPanel4 = new JPanel();
                    jPanel2.add(jPanel4);
                    jPanel4.setPreferredSize(new java.awt.Dimension(261, 22));
                    jPanel4.setBackground(java.awt.Color.WHITE);
                    {
                        jLabel2 = new JLabel();
                        jPanel4.add(jLabel2);
                        FlowLayout jLabel2Layout = new FlowLayout();
                        jLabel2.setLayout(jLabel2Layout);
                        // The text is set once from the constructor argument; it cannot be changed
                        // later.
                        jLabel2.setText(label);
                        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
                    }
                }
                {
                    jButton1 = new JButton();
                    jPanel2.add(jButton1);
                    jButton1.setText("OK");
                    jButton1.setPreferredSize(new java.awt.Dimension(100, 20));
                    jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
                    jButton1.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent evt) {
                            dispose();
                        }
                    });
                }
            }
            pack();
            // Overrides the size chosen by pack; the top panel keeps its preferred height of 65
            // inside this fixed window.
            this.setSize(291, 100);
            RefineryUtilities.centerFrameOnScreen(this);
            this.getContentPane().setBackground(java.awt.Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty handler; window state changes have no effect.
     */
    private void rootWindowStateChanged(WindowEvent evt) {
    }

}
