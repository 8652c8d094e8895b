/*
 * Lets the user choose one month, or a start and end month, and passes the result as Date
 * arguments to a method looked up by name on a caller-supplied object, then closes itself. The
 * constructor stores the target, the method name and the two modes, and initGUI builds every
 * control from them. A selected-by-default checkbox keeps the spinners disabled; clearing it
 * enables them. Pressing Gerar turns the spinner values into month boundaries, makes the
 * reflective call and disposes the dialog, while Cancelar only disposes it.
 */
package Framework.Components;

import Framework.Panels.JGradientPanel;
import Framework.Utils.Data.DateUtils;
import Framework.Utils.ReflectionUtils;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import org.jfree.ui.RefineryUtilities;

public class ReportFilter extends JDialog {
    private static final long serialVersionUID = 1L;
    private JPanel jPanel1;
    private JButton jButton1;
    private JSpinner jSpinner4;
    private JSpinner jSpinner3;
    private JLabel jLabel2;
    private JLabel jLabel1;
    private JCheckBox jCheckBox1;
    private JButton jButton2;
    private JPanel jPanel2;
    private String title;
    /**
     * Target object and method name for the reflective call made by the Gerar button; the method
     * is looked up with one Date parameter per chosen date.
     */
    private Object instance;
    private String metodo;
    private PeriodType periodMode;
    private DataType dataMode;

    /**
     * MONTH shows only the month name and takes the current year; MONTH_YEAR shows the year and
     * uses the one the spinner holds.
     */
    public enum DataType {MONTH, MONTH_YEAR}

    /**
     * ONE passes a single start date; TWO also builds the second row and passes an end date.
     */
    public enum PeriodType {ONE, TWO}

    public ReportFilter(Window window, String title, Object instance, String metodo, DataType dataMode, PeriodType periodMode) {
        super(window);
        this.title = title;
        this.instance = instance;
        this.metodo = metodo;
        this.dataMode = dataMode;
        this.periodMode = periodMode;
        initGUI();
    }

    private void initGUI() {
        try {
            // A missing image resource makes ImageIcon throw here; the catch at the end prints the
            // exception and skips every later step.
            setIconImage(new ImageIcon(getClass().getClassLoader().getResource("Imagens/chart.png")).getImage());
            BorderLayout thisLayout = new BorderLayout();
            getContentPane().setLayout(thisLayout);
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setTitle(title);
            setResizable(false);
            addWindowStateListener(new WindowStateListener() {
                public void windowStateChanged(WindowEvent evt) {
                    rootWindowStateChanged(evt);
                }
            });

            // Painel inferior
            {
                jPanel1 = new JPanel();
                BoxLayout jPanel1Layout = new BoxLayout(jPanel1, BoxLayout.X_AXIS);
                jPanel1.setLayout(jPanel1Layout);
                getContentPane().add(jPanel1, BorderLayout.SOUTH);
                jPanel1.setPreferredSize(new java.awt.Dimension(294, 21));

                {
                    jButton1 = new JButton();
                    jPanel1.add(jButton1);
                    jButton1.setText("Gerar");
                    jButton1.setPreferredSize(new java.awt.Dimension(500, 21));
                    jButton1.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {

                            // Parallel lists: the argument values and their declared parameter
                            // types, kept in the same order so each Date lines up with a
                            // Date.class entry.
                            ArrayList<Object> arrayListId = new ArrayList<Object>();
                            ArrayList<Class> arrayListInstance = new ArrayList<Class>();
                            Calendar inicio = Calendar.getInstance();
                            // The start date keeps the spinner's year, month and time of day; only
                            // the day is moved to the first. For example, 17 March 14:05 becomes 1
                            // March 14:05. In month mode the editor shows no year, so a stepped
                            // value parses to 1970: both dates take the current year instead.
                            inicio.setTime((Date) jSpinner3.getValue());
                            if (dataMode.equals(DataType.MONTH)) {
                                inicio.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                            }
                            inicio.set(Calendar.DAY_OF_MONTH, 1);
                            arrayListId.add(inicio.getTime());
                            arrayListInstance.add(Date.class);

                            // Para periodo devera ser considerado as duas datas
                            if (periodMode.equals(PeriodType.TWO)) {
                                // The end date is exclusive: it becomes the first day of the month
                                // after the one shown, so the range covers the whole end month.
                                Calendar termino = Calendar.getInstance();
                                termino.setTime((Date) jSpinner4.getValue());
                                if (dataMode.equals(DataType.MONTH)) {
                                    // The year comes from inicio, which has already been set to
                                    // the current year in this mode.
                                    termino.set(Calendar.YEAR, inicio.get(Calendar.YEAR));
                                }
                                // Calendar is lenient, so month + 1 on December rolls into January
                                // of the next year. MONTH and DAY_OF_MONTH are both set before the
                                // next read, so a 31 January value yields 1 February and does not
                                // overflow into March.
                                termino.set(Calendar.MONTH, termino.get(Calendar.MONTH) + 1);
                                termino.set(Calendar.DAY_OF_MONTH, 1);
                                arrayListId.add(termino.getTime());
                                arrayListInstance.add(Date.class);
                            }

                            // Runs synchronously on the event dispatch thread; dispose is reached
                            // only if this call returns normally.
                            ReflectionUtils.invokeMethod(instance, metodo, arrayListId, arrayListInstance);
                            dispose();
                        }
                    });
                }
                {
                    jButton2 = new JButton();
                    jPanel1.add(jButton2);
                    jButton2.setText("Cancelar");
                    jButton2.setPreferredSize(new java.awt.Dimension(500, 21));
                    jButton2.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            dispose();
                        }
                    });
                }
            }

            // Painel central
            {
                jPanel2 = new JGradientPanel();
                getContentPane().add(jPanel2, BorderLayout.CENTER);
                jPanel2.setPreferredSize(new java.awt.Dimension(286, 79));
                // Null layout: every child below is placed by its setBounds call.
                jPanel2.setLayout(null);
                {
                    jCheckBox1 = new JCheckBox();
                    jCheckBox1.setOpaque(false);
                    jCheckBox1.setFocusable(false);
                    jCheckBox1.setSelected(true);
                    jPanel2.add(jCheckBox1);
                    jCheckBox1.setText("Somente data atual");
                    jCheckBox1.setBounds(2, 6, 124, 18);
                    jCheckBox1.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {

                            // jSpinner4 only exists for a two-date period
                            if (jCheckBox1.isSelected()) {
                                jSpinner3.setEnabled(false);
                                if (jSpinner4 != null) {
                                    jSpinner4.setEnabled(false);
                                }
                                // Re-checking the box also resets both spinners to
                                // DateUtils.getDate(), discarding any month the user had picked.
                                jSpinner3.setValue(DateUtils.getDate());
                                if (jSpinner4 != null) {
                                    jSpinner4.setValue(DateUtils.getDate());
                                }
                            } else {
                                jSpinner3.setEnabled(true);
                                if (jSpinner4 != null) {
                                    jSpinner4.setEnabled(true);
                                }
                            }
                        }
                    });
                }
                {
                    jLabel1 = new JLabel();
                    jPanel2.add(jLabel1);
                    if (periodMode.equals(PeriodType.ONE)) {
                        jLabel1.setText("Data:");
                    } else {
                        jLabel1.setText("Data Início:");
                    }
                    jLabel1.setBounds(7, 31, 61, 14);
                }
                // The end-date label and jSpinner4 are created only for TWO; in ONE mode they stay
                // null.
                if (periodMode.equals(PeriodType.TWO)) {
                    jLabel2 = new JLabel();
                    jPanel2.add(jLabel2);
                    jLabel2.setText("Data Término:");
                    jLabel2.setBounds(7, 54, 74, 14);
                }
                {
                    // SpinnerDateModel with no arguments starts at the current date, so with the
                    // box left checked the start date is built from today's date.
                    jSpinner3 = new JSpinner(new SpinnerDateModel());
                    jPanel2.add(jSpinner3);
                    if (dataMode.equals(DataType.MONTH)) {
                        jSpinner3.setEditor(new JSpinner.DateEditor(jSpinner3, "MMMM"));
                    }
                    if (dataMode.equals(DataType.MONTH_YEAR)) {
                        jSpinner3.setEditor(new JSpinner.DateEditor(jSpinner3, "MMMM - yyyy"));
                    }
                    // Starts disabled to match the checkbox, which is selected by default.
                    jSpinner3.setEnabled(false);
                    jSpinner3.setBounds(72, 28, 169, 20);

                }
                if (periodMode.equals(PeriodType.TWO)) {
                    {
                        jSpinner4 = new JSpinner(new SpinnerDateModel());
                        jPanel2.add(jSpinner4);
                        if (dataMode.equals(DataType.MONTH)) {
                            jSpinner4.setEditor(new JSpinner.DateEditor(jSpinner4, "MMMM"));
                        }
                        if (dataMode.equals(DataType.MONTH_YEAR)) {
                            jSpinner4.setEditor(new JSpinner.DateEditor(jSpinner4, "MMMM - yyyy"));
                        }
                        jSpinner4.setEnabled(false);
                        jSpinner4.setBounds(81, 51, 160, 20);

                    }
                }
            }
            // pack lays out the children, then setSize replaces its size with a fixed one; TWO is
            // 20 pixels taller to fit the second row.
            pack();
            if (periodMode.equals(PeriodType.ONE)) {
                setSize(254, 112);
            } else {
                setSize(254, 132);
            }
            RefineryUtilities.centerFrameOnScreen(this);
            getContentPane().setBackground(java.awt.Color.WHITE);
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
