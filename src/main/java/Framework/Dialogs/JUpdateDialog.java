/*
 * Shows download progress for an update of a known byte count in a standalone frame. The
 * constructor fixes the total and lays out a header with an icon, a size line, the bar and a
 * counter row with a hide button, all at absolute positions. setValue moves the bar and rewrites
 * the counter text at once on the calling thread. The frame is centred on the screen; the caller
 * makes it visible.
 */
package Framework.Dialogs;

import Framework.Panels.JGradientPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class JUpdateDialog extends JFrame {

    private static final long serialVersionUID = -4802419220226136526L;
    private JPanel jPanel1;
    private JLabel jLabel5;
    private JLabel jLabel11;
    private JPanel jPanel2;
    private JButton jButton1;
    private JLabel jLabel12;
    private JPanel jPanel5;
    private JLabel jLabel2;
    private JLabel jLabel1;
    private JProgressBar jProgressBar1;
    /**
     * Total update size in bytes, fixed at construction; it is both the bar maximum and the number
     * shown in the size and counter texts.
     */
    private int maximum;

    public JUpdateDialog(int maximum) {
        this.maximum = maximum;
        initGUI();
    }

    private void initGUI() {
        // Runs before the try, so a missing image makes the constructor throw instead of printing
        // the exception.
        setIconImage(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/transfer.png")).getImage());
        try {
            BorderLayout thisLayout = new BorderLayout();
            this.getContentPane().setLayout(thisLayout);
            this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            this.setResizable(false);
            this.addWindowStateListener(new WindowStateListener() {
                public void windowStateChanged(WindowEvent evt) {
                    rootWindowStateChanged(evt);
                }
            });
            {
                jPanel1 = new JGradientPanel(80);
                this.getContentPane().add(jPanel1, BorderLayout.CENTER);
                jPanel1.setPreferredSize(new java.awt.Dimension(249, 53));
                // Null layout: children are placed by setBounds inside the fixed 360 by 146 frame.
                jPanel1.setLayout(null);
                {
                    jProgressBar1 = new JProgressBar();
                    jPanel1.add(jProgressBar1);
                    jProgressBar1.setBounds(9, 56, 333, 25);
                }
                {
                    jPanel5 = new JPanel();
                    jPanel1.add(jPanel5);
                    jPanel5.setOpaque(false);
                    BoxLayout jPanel5Layout = new BoxLayout(jPanel5, javax.swing.BoxLayout.X_AXIS);
                    jPanel5.setLayout(jPanel5Layout);
                    jPanel5.setBounds(10, 86, 334, 26);
                    {
                        // Counter text written by setValue; it starts empty and shares the row
                        // with the hide button.
                        jLabel5 = new JLabel();
                        jPanel5.add(jLabel5);
                        jLabel5.setPreferredSize(new java.awt.Dimension(343, 14));
                    }
                    {
                        jButton1 = new JButton();
                        jPanel5.add(jButton1);
                        jButton1.setPreferredSize(new java.awt.Dimension(88, 66));
                        jButton1.setText("Ocultar");
                        jButton1.setFocusable(false);
                        jButton1.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                // Only disposes the frame; nothing here stops whatever code keeps
                                // calling setValue.
                                dispose();
                            }
                        });
                    }
                }
                {
                    jLabel1 = new JLabel();
                    jLabel1.setText("Aguarde enquanto o sistema carrega as atualizações..");
                    jPanel1.add(jLabel1);
                    jLabel1.setBounds(39, 3, 309, 29);
                }
                {
                    jLabel2 = new JLabel();
                    jPanel1.add(jLabel2);
                    jLabel2.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/download.png")));
                    jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
                    jLabel2.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 2));
                    jLabel2.setBounds(3, 7, 31, 24);
                }
                {
                    jPanel2 = new JPanel();
                    jPanel1.add(jPanel2);
                    BoxLayout jPanel2Layout = new BoxLayout(jPanel2, javax.swing.BoxLayout.X_AXIS);
                    jPanel2.setOpaque(false);
                    jPanel2.setLayout(jPanel2Layout);
                    jPanel2.setBounds(9, 37, 329, 15);
                    {
                        jLabel11 = new JLabel();
                        jPanel2.add(jLabel11);
                        jLabel11.setText("Tamanho: ");
                        jLabel11.setPreferredSize(new java.awt.Dimension(103, 14));
                    }
                    {
                        jLabel12 = new JLabel();
                        jPanel2.add(jLabel12);
                        jLabel12.setForeground(java.awt.Color.RED);
                        jLabel12.setPreferredSize(new java.awt.Dimension(73, 14));
                    }
                }
                {
                    // Range 0..maximum, so byte counts map straight onto the bar. Example: maximum
                    // 2048 and setValue(512) fills a quarter of the bar.
                    jProgressBar1.setMaximum(maximum);
                    jProgressBar1.setMinimum(0);
                    // Replaces the short Tamanho placeholder set when the label was created.
                    jLabel11.setText("Tamanho da atualização: " + maximum + " bytes");

                    jLabel11.setForeground(java.awt.Color.RED);
                }
            }
            pack();
            // Fixed size replaces the one computed by pack.
            this.setSize(360, 146);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            // Example: on a 1920 by 1080 screen, x = 960 - 180 = 780 and y = 540 - 73 = 467.
            this.setLocation(d.width / 2 - getWidth() / 2, d.height / 2 - getHeight() / 2);
            this.setTitle("Baixando Atualizações");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rootWindowStateChanged(WindowEvent evt) {
    }

    /**
     * The bar's model clamps an out-of-range value into 0..maximum, but the counter text shows the
     * raw number. Example: 300 of 2048 gives "300 de 2048 bytes.".
     */
    public void setValue(int value) {
        jProgressBar1.setValue(value);
        jLabel5.setText(value + " de " + maximum + " bytes.");
    }
}
