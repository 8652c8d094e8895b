/*
 * Shows a borderless progress popup whose mode is fixed by the maximum given at construction. With
 * a maximum of 0 the bar is indeterminate, no thread starts and the caller shows and hides the
 * dialog. Otherwise the bar paints its percentage and an Animation daemon thread shows the dialog
 * and copies value and title to it every 500 ms. When value + 1 reaches maximum, the thread hides
 * the dialog. The caller only has to call setValue, typically from its own worker thread.
 */
package Framework.Dialogs;

import Framework.Panels.JGradientPanel;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jfree.ui.RefineryUtilities;

public class JProgressDialog extends JDialog {

    private static final long serialVersionUID = -4802419220226136526L;
    /**
     * value and maximum are read by the Animation thread on every pass (volatile, so the caller's
     * last value is seen); value and title are copied to the bar on the event dispatch thread.
     */
    private volatile int maximum = 0, minimum = 0, value = 0;
    private JPanel jPanel1;
    private JLabel jLabel2;
    private JLabel jLabel1;
    private JPanel jPanel2;
    private JProgressBar jProgressBar1;
    /**
     * Label text shown until setTitle replaces it.
     */
    private String title = "Aguarde..";
    private Window window;

    public JProgressDialog(Window window) {
        super(window);
        this.window = window;
        initGUI();
    }

    public JProgressDialog(Window window, int maximum) {
        super(window);
        this.window = window;
        this.maximum = maximum;
        initGUI();
    }

    public JProgressDialog(Window window, int minimum, int maximum) {
        super(window);
        this.window = window;
        this.maximum = maximum;
        this.minimum = minimum;
        initGUI();
    }

    private void initGUI() {
        try {
            BorderLayout thisLayout = new BorderLayout();
            this.getContentPane().setLayout(thisLayout);
            this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            this.setResizable(false);
            this.setUndecorated(true);
            this.addWindowStateListener(new WindowStateListener() {
                public void windowStateChanged(WindowEvent evt) {
                    rootWindowStateChanged(evt);
                }
            });
            {
                jPanel1 = new JGradientPanel(80);
                this.getContentPane().add(jPanel1, BorderLayout.CENTER);
                jPanel1.setPreferredSize(new java.awt.Dimension(249, 53));
                {
                    jPanel2 = new JPanel();
                    BorderLayout jPanel2Layout = new BorderLayout();
                    jPanel2.setLayout(jPanel2Layout);
                    jPanel1.add(jPanel2, BorderLayout.CENTER);
                    jPanel2.setPreferredSize(new java.awt.Dimension(280, 25));
                    {
                        jLabel1 = new JLabel();
                        jPanel2.add(jLabel1, BorderLayout.CENTER);
                        jPanel2.setOpaque(false);
                        jLabel1.setText(title);
                    }
                    {
                        jLabel2 = new JLabel();
                        jLabel2.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/warning.png")));
                        jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
                        jLabel2.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 2));
                        jPanel2.add(jLabel2, BorderLayout.WEST);
                        jLabel2.setPreferredSize(new java.awt.Dimension(31, 20));
                    }
                }
                {
                    jProgressBar1 = new JProgressBar();
                    jPanel1.add(jProgressBar1, BorderLayout.NORTH);
                    jProgressBar1.setPreferredSize(new java.awt.Dimension(271, 28));
                    // Mode is decided once here; changing maximum later does not switch the bar
                    // between indeterminate and determinate.
                    if (maximum == 0) {
                        jProgressBar1.setIndeterminate(true);
                    } else {
                        jProgressBar1.setStringPainted(true);
                        jProgressBar1.setMaximum(maximum);
                        jProgressBar1.setMinimum(minimum);
                    }
                }
            }
            pack();
            this.setSize(294, 75);

            if (window == null) {
                RefineryUtilities.centerFrameOnScreen(this);
            } else {
                // Centres the dialog on its owner. Example: an owner at (100, 50) sized 800 by 600
                // and this 294 by 75 dialog give x = 100 + 400 - 147 = 353 and y = 50 + 300 - 37 =
                // 313.
                this.setLocation(window.getLocation().x + (window.getWidth() / 2) - (this.getWidth() / 2), window.getLocation().y + (window.getHeight() / 2) - (this.getHeight() / 2));
            }
            if (maximum != 0) {
                // Constructing an Animation starts its thread; no reference is kept.
                new Animation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rootWindowStateChanged(WindowEvent evt) {
    }

    /**
     * Polls the shared fields from its own thread and never writes them; only the Swing calls it
     * schedules touch the components.
     */
    public class Animation implements Runnable {

        public Animation() {
            Thread t = new Thread(this);
            t.setPriority(Thread.MIN_PRIORITY);
            // Daemon, so a loop that never reaches its end does not keep the JVM running.
            t.setDaemon(true);
            t.start();
        }

        public void run() {
            // In determinate mode this thread makes the dialog visible, so the caller does not
            // call setVisible. The Swing calls themselves run on the event dispatch thread, where
            // the caller may already have finished (and disposed the owner): then it is not shown.
            SwingUtilities.invokeLater(() -> {
                if ((value + 1) < maximum) {
                    setVisible(true);
                    toFront();
                }
            });
            // Example: with maximum 10 the loop ends once value is 9 or more. Each lambda reads
            // value when it runs, so the bar shows the latest value and not the one current when
            // the lambda was scheduled.
            while ((value + 1) < maximum) {
                SwingUtilities.invokeLater(() -> {
                    jProgressBar1.setValue(value);
                    jLabel1.setText(title);
                });
                try {
                    // An interrupt is swallowed and polling continues; only the value reaching the
                    // threshold ends the loop.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
            // Hides the dialog without disposing it.
            SwingUtilities.invokeLater(() -> setVisible(false));
        }
    }

    public int getMaximum() {
        return maximum;
    }

    /**
     * Only changes the loop bound of a running Animation; the bar's own maximum stays as it was
     * set in initGUI.
     */
    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only stores the number; the bar shows it on the Animation thread's next pass, up to 500 ms
     * later, and not at all in indeterminate mode.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public void setIndeterminate(boolean indeterminate) {
        // Acts on the bar at once, unlike setValue.
        jProgressBar1.setIndeterminate(indeterminate);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        jLabel1.setText(title);
    }
}
