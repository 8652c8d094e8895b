/*
 * Builds a paged Swing list whose rows are either Vectors of cell values, with columns declared
 * through addColumnTitle, or objects of a class whose annotated fields supply the columns, shown
 * in its own JDialog or inside a caller's container. The caller sets flags, buttons and method
 * names, calls setList, then initGUI, which builds the header, search bar, scrolling row area and
 * pager and lays out the rows. objectList holds the source rows and objectListResult a working
 * copy that search, sort, add and delete change; reloadPanelList turns that copy into one JPanel
 * per row in panelList and shows limitRegister of them per page. Row clicks, row buttons, add,
 * reload, save and close call methods on actionClass by name through ReflectionUtils, and a save
 * method switches on an editing mode whose edits populateList copies back. A background ReSize
 * thread watches the panel width and re-lays out the headers and visible rows.
 */
package Framework.Components;

import Framework.Annotations.ComboBox;
import Framework.Annotations.Id;
import Framework.Annotations.Lookup;
import Framework.Annotations.TableList;
import Framework.Constants;
import Framework.Dialogs.JAirDialog;
import Framework.Dialogs.JProgressDialog;
import Framework.Fields.Date.JDateField;
import Framework.Fields.JLookupResult;
import Framework.Fields.JMoneyField;
import Framework.Fields.JNumberField;
import Framework.Layout.AnchorConstraint;
import Framework.Layout.AnchorLayout;
import Framework.Panels.JGradientPanel;
import Framework.Utils.ComparatorUtils;
import Framework.Utils.MagicUtils;
import Framework.Utils.ReflectionUtils;
import Framework.Utils.SearchUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.jfree.ui.RefineryUtilities;

/**
 * <p>
 * Trata-se do built-in para geração telas com uma lista, as listas podem ser geradas via {@link
 * java.util.Vector} ou {@link java.util.ArrayList}.
 * </p>
 * <p>
 * Para listas via {@link java.util.Vector}, as colunas devem ser criadas pelo método {@link
 * Framework.Components.JTableList#addColumnTitle(java.lang.String, double)}; para listas via
 * {@link java.util.ArrayList} as colunas vêm das anotações dos campos da classe.
 * </p>
 */
public class JTableList {
    private JComboBox jComboBox1;
    private JTextField jTextField1;
    private JScrollPane jScrollPane1;

    private JPanel jPanel7;
    private JPanel jPanel6;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JButton jButton1;
    private JPanel jPanel3;
    private JLabel jLabelBuscar;
    private JPanel jPanel5;
    private JButton jButtonReiniciar;
    private JButton jButtonAdicionar;
    private JButton jButtonSalvar;
    private JButton jButtonImprimir;

    /**
     * Rows shown per page: reloadPanelList places rows from paginaAtual * limitRegister up to but
     * not including (paginaAtual + 1) * limitRegister, so the second page of 150 rows shows rows
     * 70 to 139.
     */
    private int limitRegister = 70;
    /**
     * Width and height in pixels of each row action button, and also the width each button takes
     * away from the columns in getDefaultSize.
     */
    private static int sizeButton = 23;
    /**
     * Left margin before the first column and the gap left at the right of each cell, since every
     * cell is its column width minus this value.
     */
    private static int espacamento = 7;
    /**
     * Row height in pixels; rows are stacked at contador * heigthPanel - contador, so neighbouring
     * rows overlap by one pixel and share a border line.
     */
    private static int heigthPanel = 24;
    /**
     * Width given to every row and used to size the columns. The dialog constructor sets it to the
     * requested width plus 10, initGUI subtracts 18, and ReSize later keeps it at the live panel
     * width minus 18; in container mode it starts at 0.
     */
    private int widthPanel;
    /**
     * Null means no title bar is built; in edit mode config turns null into an empty text so that
     * the bar holding the add button still appears.
     */
    private String title;

    /**
     * Optional border put on each row panel; null leaves the rows unbordered.
     */
    private Border gridBorder;

    /**
     * Read by initGUI, so these flags must be set before it runs; paintGrid is also read on every
     * row rebuild and hover.
     */
    private boolean buttonClose = false;
    private boolean buscador = true;
    private boolean paintGrid = false;
    private boolean verticalScrollbarAlways = true;

    private Dimension panelMinimumSize = new Dimension(320, 50);
    private JGradientPanel gradientPanel;

    /**
     * For Vector lists, one inner list of id values per entry of objectList, in the same order.
     * Row actions find a row's ids through objectList.indexOf, so sorting or filtering
     * objectListResult does not break the pairing.
     */
    private ArrayList<ArrayList<Object>> idList = new ArrayList<ArrayList<Object>>();
    private ArrayList<Class> instanceList = new ArrayList<Class>();

    /**
     * One row panel per entry of objectListResult at the same index, rebuilt on each reload.
     * populateList and row deletion depend on this index match, and each panel holds its column
     * cells in order followed by its buttons.
     */
    private ArrayList<JPanel> panelList = new ArrayList<JPanel>();
    /**
     * Column titles and their size ratios, kept as parallel lists by addColumnTitle and
     * setColumnTitle; index k of one belongs to index k of the other.
     */
    private ArrayList<String> titleLabelList = new ArrayList<String>();
    private ArrayList<Double> titleSizeList = new ArrayList<Double>();
    private JButton jButtonVoltar;
    private JButton jButtonAvancar;
    private JLabel status;
    private JPanel statusPanel;
    /**
     * Zero-based current page and the page count, which reloadStatusPanel recomputes from
     * panelList.size().
     */
    private int paginaAtual = 0;
    private int numeroPaginas = 0;

    /**
     * Source rows. For setList(Object, Class) this is the caller's own ArrayList, so the clear and
     * addAll in saveList change the caller's list too.
     */
    private ArrayList<Object> objectList = new ArrayList<Object>();
    /**
     * Displayed rows: rebuilt from objectList by reloadList, then filtered, sorted, extended or
     * shortened by search, header clicks and the add and delete buttons until the next save or
     * reload.
     */
    private ArrayList<Object> objectListResult = new ArrayList<Object>();

    /**
     * Icon, method name and tooltip per button, kept parallel by both addButton overloads; index j
     * in each list belongs to button j of every row.
     */
    private ArrayList<ImageIcon> imageButtonList = new ArrayList<ImageIcon>();
    private ArrayList<String> methodButtonList = new ArrayList<String>();
    private ArrayList<String> toolTipTextButtonList = new ArrayList<String>();

    /**
     * Target object on which every named method is invoked: default, save, new, reload, the button
     * methods and closed.
     */
    private Object actionClass;
    /**
     * Null selects Vector mode; setList(Object, Class) sets it so columns and values come from
     * annotated fields.
     */
    private Class objClass;
    /**
     * Method names resolved on actionClass. A non-null saveMethod turns on edit mode: cells become
     * editable, the only row button deletes its row, and search, sorting and row clicks are off.
     */
    private String defaultMethod;
    private String saveMethod;
    private String newMethod;
    private String reloadMethod;

    private JDialog dialog;
    private Window window;

    /**
     * Criação de um {@link javax.swing.JDialog}
     * @param window Janela principal de referência para criação da lista.
     * @param actionClass Classe contendo a implementação desta lista.
     * @param titulo Titulo para ser exibido na janela de {@link javax.swing.JDialog}.
     * @param dimension Tamanho apresentado pelo {@link javax.swing.JDialog}.
     */
    public JTableList(Window window, Object actionClass, String titulo, Dimension dimension) {
        // The requested width is widened by 10 pixels, and the caller's Dimension is changed to
        // that width before it sizes the dialog. For a 600 by 400 request the dialog is 610 wide
        // and widthPanel 610, then 592 once initGUI subtracts 18. The dialog is centred here but
        // only shown at the end of initGUI.
        this.window = window;
        this.actionClass = actionClass;
        widthPanel = (int) (dimension.getWidth() + 10);

        dimension.setSize(widthPanel, dimension.getHeight());
        dialog = new JDialog(window);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setSize(dimension);
        dialog.setMinimumSize(dimension);
        dialog.setTitle(titulo);

        dialog.setIconImage(new ImageIcon(getClass().getClassLoader().getResource(
                "Framework/Imagens/lookup.png")).getImage());

        RefineryUtilities.centerFrameOnScreen(dialog);

        BorderLayout jGradientPanelLayout = new BorderLayout();
        gradientPanel = new JGradientPanel();
        gradientPanel.setLayout(jGradientPanelLayout);
        gradientPanel.setPreferredSize(panelMinimumSize);
        dialog.add(gradientPanel);
    }

    /**
     * Criação de um {@link javax.swing.JComponent} como container da lista.
     * @param window Janela principal de referência para criação da lista
     * @param actionClass Classe contendo a implementação desta lista
     * @param panel Container passado para renderização da lista
     */
    public JTableList(Window window, Object actionClass, JComponent panel) {
        // Everything already inside panel is removed so that the list takes its place. No dialog
        // exists in this mode, so setVisible, setLocation and setIconImage do nothing and
        // getLocation returns null, and widthPanel stays 0 until ReSize measures the shown panel.
        panel.removeAll();
        this.window = window;
        this.actionClass = actionClass;
        BorderLayout jPanelFundoLayout = new BorderLayout();
        panel.setLayout(jPanelFundoLayout);
        panel.setPreferredSize(panelMinimumSize);

        BorderLayout jGradientPanelLayout = new BorderLayout();
        gradientPanel = new JGradientPanel();
        gradientPanel.setLayout(jGradientPanelLayout);
        gradientPanel.setPreferredSize(panelMinimumSize);
        panel.add(gradientPanel);
    }

    /**
     * Runs first in initGUI and normalises the setup. In edit mode any added buttons are replaced
     * by one delete button with an empty method name, because the row handler removes the row
     * itself without calling a method; newMethod is dropped so the add button appends blank rows,
     * and search is turned off. With no default method set, clicking a row calls the first
     * button's method.
     */
    private void config() {
        if (saveMethod != null) {
            imageButtonList.clear();
            methodButtonList.clear();
            toolTipTextButtonList.clear();
            newMethod = null;

            ImageIcon imageExcluir = new ImageIcon(getClass().getClassLoader().getResource(
                    "Framework/Imagens/excluir.png"));
            addButton(imageExcluir, "", "Excluir Registro");
            buscador = false;
            if (title == null) title = "";
        }
        if (defaultMethod == null && methodButtonList.size() > 0) {
            defaultMethod = methodButtonList.get(0);
        }
    }

    /**
     * Método que realiza as criações dos componentes graficos.
     */
    public void initGUI() {
        // Must run after the setters and setList, since it reads them to decide what to build.
        // heightPanel sums the header rows: 22 for the title bar, 29 for the search bar and 22 for
        // the column titles, so a list with a title and search gets a 73 pixel header.
        config();
        try {
            int heightPanel = 0;
            widthPanel = widthPanel - 18;
            JPanel cabecalho = new JPanel();

            BorderLayout cabecalhoLayout = new BorderLayout();
            cabecalho.setOpaque(false);
            cabecalho.setLayout(cabecalhoLayout);
            cabecalho.setPreferredSize(new java.awt.Dimension(543, 22));
            gradientPanel.add(cabecalho, java.awt.BorderLayout.NORTH);

            jButtonAdicionar = new JButton();
            jButtonAdicionar.setToolTipText("Adicionar");
            jButtonAdicionar.setFocusable(false);
            jButtonAdicionar.setBorderPainted(false);
            jButtonAdicionar.setContentAreaFilled(false);
            jButtonAdicionar.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
                    "Framework/Imagens/adicionar.png")));
            jButtonAdicionar.setPreferredSize(new java.awt.Dimension(20, 20));
            jButtonAdicionar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Outside edit mode the add button only calls newMethod with no arguments and
                    // leaves adding rows to actionClass.
                    if (saveMethod == null) {
                        ReflectionUtils.invokeMethod(actionClass, newMethod);
                    } else {
                        // Typed values are copied into the objects before the rebuild so they are
                        // kept. objClass must have an accessible no-argument constructor; Vector
                        // rows get one empty text per column. The new row is appended at the end
                        // and the view jumps back to page 0.
                        populateList();
                        try {
                            objectListResult.add(objClass == null ? new Vector(Collections.nCopies(
                                    titleSizeList.size(), "")) : objClass.newInstance());
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        reloadTableList(true);
                    }
                }
            });

            jButtonSalvar = new JButton();
            jButtonSalvar.setToolTipText("Salvar Registros");
            jButtonSalvar.setFocusable(false);
            jButtonSalvar.setBorderPainted(false);
            jButtonSalvar.setContentAreaFilled(false);
            jButtonSalvar.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
                    "Framework/Imagens/save.png")));
            jButtonSalvar.setPreferredSize(new java.awt.Dimension(20, 20));
            jButtonSalvar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    saveList();
                }
            });

            jButtonImprimir = new JButton();
            jButtonImprimir.setToolTipText("Gerar Relatório");
            jButtonImprimir.setFocusable(false);
            jButtonImprimir.setBorderPainted(false);
            jButtonImprimir.setContentAreaFilled(false);
            jButtonImprimir.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
                    "Framework/Imagens/save.png")));
            jButtonImprimir.setPreferredSize(new java.awt.Dimension(20, 20));
            jButtonImprimir.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    populateReport();
                }
            });

            // The title bar comes first in the header; with search off it can also carry the add
            // button, so jButtonAdicionar has to exist before cabecalhoPanel runs.
            if (this.title != null) {
                heightPanel += 22;
                cabecalho.setPreferredSize(new java.awt.Dimension(543, heightPanel));
                JPanel titlePanel = cabecalhoPanel();
                cabecalho.add(titlePanel, java.awt.BorderLayout.NORTH);
            }
            // Search bar: a column chooser, a text box, a search button, a restart button that
            // restores the full list, and the add button when newMethod is set.
            if (buscador) {
                heightPanel += 29;
                cabecalho.setPreferredSize(new java.awt.Dimension(543, heightPanel));
                {
                    jPanel5 = new JPanel();
                    AnchorLayout jPanel5Layout = new AnchorLayout();
                    jPanel5.setLayout(jPanel5Layout);
                    cabecalho.add(jPanel5, java.awt.BorderLayout.CENTER);
                    jPanel5.setPreferredSize(new java.awt.Dimension(543, 29));
                    {
                        jPanel3 = new JPanel();
                        jPanel5.add(jPanel3, new AnchorConstraint(140, 1000, 844, 0, AnchorConstraint.ANCHOR_REL,
                                AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
                        jPanel3.setOpaque(false);
                        BoxLayout jPanel3Layout = new BoxLayout(jPanel3,
                                javax.swing.BoxLayout.X_AXIS);
                        jPanel3.setLayout(jPanel3Layout);
                        jPanel3.setPreferredSize(new java.awt.Dimension(543, 18));
                        {
                            jLabelBuscar = new JLabel();
                            jPanel3.add(jLabelBuscar);
                            jLabelBuscar.setText("  Buscar por: ");
                        }
                        {
                            jComboBox1 = new JComboBox();
                            jPanel3.add(jComboBox1);
                            jComboBox1.setPreferredSize(new java.awt.Dimension(108, 20));
                        }
                        {
                            jTextField1 = new JTextField();
                            jPanel3.add(jTextField1);
                            jTextField1.setPreferredSize(new java.awt.Dimension(117, 20));
                            jTextField1.addKeyListener(new KeyAdapter() {
                                @Override
                                public void keyPressed(final KeyEvent evt) {
                                    // Enter runs the same search as the search button.
                                    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                                        searchField(jComboBox1.getSelectedIndex());
                                    }
                                }
                            });
                        }
                        {
                            jButton1 = new JButton();
                            jButton1.setToolTipText("Pesquisar");
                            jButton1.setFocusable(false);
                            jPanel3.add(jButton1);
                            jButton1.setBorderPainted(false);
                            jButton1.setContentAreaFilled(false);
                            jButton1.setIcon(new ImageIcon(getClass().getClassLoader()
                                    .getResource("Framework/Imagens/abrir.png")));
                            jButton1.setPreferredSize(new java.awt.Dimension(20, 20));
                            jButton1.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent evt) {
                                    searchField(jComboBox1.getSelectedIndex());
                                }
                            });
                        }
                        {
                            jPanel7 = new JPanel();
                            jPanel3.add(jPanel7);
                            jPanel7.setPreferredSize(new java.awt.Dimension(4, 20));
                        }
                        {
                            jButtonReiniciar = new JButton();
                            jButtonReiniciar.setToolTipText("Reiniciar Pesquisa");
                            jButtonReiniciar.setFocusable(false);
                            jPanel3.add(jButtonReiniciar);
                            jButtonReiniciar.setIcon(new ImageIcon(getClass().getClassLoader()
                                    .getResource("Framework/Imagens/voltar.png")));
                            jButtonReiniciar.setBorderPainted(false);
                            jButtonReiniciar.setContentAreaFilled(false);
                            jButtonReiniciar.setPreferredSize(new java.awt.Dimension(20, 20));
                            jButtonReiniciar.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent evt) {
                                    // reloadList refills the working list, dropping the search
                                    // filter and any sort, before the rows are rebuilt from page
                                    // 0.
                                    reloadList();
                                    reloadTableList();
                                }
                            });
                        }
                        // The add button goes here only when search is on; with search off
                        // cabecalhoPanel has already put it in the title bar.
                        if (newMethod != null) {
                            jPanel3.add(jButtonAdicionar);
                            jPanel6 = new JPanel();
                            jPanel3.add(jPanel6);
                            jPanel6.setPreferredSize(new java.awt.Dimension(4, 20));
                        }
                    }
                }
            }
            // Column title strip, always built; reloadTitle fills it with labels and then switches
            // it to absolute positioning.
            heightPanel += 22;
            cabecalho.setPreferredSize(new java.awt.Dimension(543, heightPanel));
            {
                jPanel4 = new JPanel();
                cabecalho.add(jPanel4, java.awt.BorderLayout.SOUTH);
                jPanel4.setPreferredSize(new java.awt.Dimension(543, 22));
                jPanel4.setBackground(java.awt.Color.WHITE);
                jPanel4.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
                // The close button disposes the dialog in dialog mode and the whole window in
                // container mode, then calls closed on actionClass. Its bounds put it at the right
                // edge, and titleReSize moves it back there when the width changes.
                if (buttonClose) {
                    JButton jButtonFechar = new JButton();
                    {
                        jButtonFechar.setToolTipText("Fechar");
                        jButtonFechar.setFocusable(false);
                        jPanel4.add(jButtonFechar);
                        jButtonFechar.setIcon(new ImageIcon(getClass().getClassLoader()
                                .getResource("Framework/Imagens/fechar.png")));
                        jButtonFechar.setBorderPainted(false);
                        jButtonFechar.setContentAreaFilled(false);
                        jButtonFechar.setPreferredSize(new java.awt.Dimension(16, 16));
                        jButtonFechar.setBounds(widthPanel - 1, 3, 16, 16);
                        jButtonFechar.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                (dialog != null ? dialog : window).dispose();
                                ReflectionUtils.invokeMethod(actionClass, "closed");
                            }
                        });
                    }
                }
            }
            {
                jScrollPane1 = new JScrollPane();
                // No horizontal scrolling, because columns are sized to fit widthPanel. jPanel2
                // has no layout manager, so rows keep the bounds reloadPanelList gives them and
                // the preferred size set there drives the vertical scrollbar.
                jScrollPane1.setHorizontalScrollBar(null);
                if (verticalScrollbarAlways) {
                    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                }
                gradientPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);
                jScrollPane1.setOpaque(false);
                jScrollPane1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                {
                    jPanel2 = new JPanel();
                    jPanel2.setLayout(null);
                    jPanel2.setOpaque(false);
                    jScrollPane1.getViewport().setOpaque(false);
                    jScrollPane1.setViewportView(jPanel2);
                }
            }
            {
                statusPanel = new JPanel();
                statusPanel.setPreferredSize(new java.awt.Dimension(16, 22));
                gradientPanel.add(statusPanel, java.awt.BorderLayout.SOUTH);
                statusPanel.setBackground(Color.white);
                statusPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
                // The pager stays hidden until reloadStatusPanel finds more than one page.
                statusPanel.setVisible(false);
                {
                    jButtonVoltar = new JButton();
                    jButtonVoltar.setToolTipText("Voltar");
                    jButtonVoltar.setFocusable(false);
                    statusPanel.add(jButtonVoltar);
                    jButtonVoltar.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
                            "Framework/Imagens/esquerda.png")));
                    jButtonVoltar.setBorderPainted(false);
                    jButtonVoltar.setContentAreaFilled(false);
                    jButtonVoltar.setPreferredSize(new java.awt.Dimension(18, 18));
                    jButtonVoltar.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            // Page changes keep paginaAtual, so the rebuild is called with reset
                            // false; clicks on back at the first page or forward at the last page
                            // do nothing.
                            if (paginaAtual != 0) {
                                paginaAtual--;
                                reloadTableList(false);
                            }
                        }
                    });
                }
                {
                    status = new JLabel();
                    statusPanel.add(status);
                }
                {
                    jButtonAvancar = new JButton();
                    jButtonAvancar.setToolTipText("Avançar");
                    jButtonAvancar.setFocusable(false);
                    statusPanel.add(jButtonAvancar);
                    jButtonAvancar.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
                            "Framework/Imagens/direita.png")));
                    jButtonAvancar.setBorderPainted(false);
                    jButtonAvancar.setContentAreaFilled(false);
                    jButtonAvancar.setPreferredSize(new java.awt.Dimension(18, 18));
                    jButtonAvancar.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            if (paginaAtual != numeroPaginas - 1) {
                                paginaAtual++;
                                reloadTableList(false);
                            }
                        }
                    });
                }
            }
            // The working list has to exist before titles and rows are built. Here the rows are
            // built directly on the calling thread rather than queued, so they are in place before
            // the dialog appears; ReSize then corrects the widths once the real panel width is
            // known.
            reloadList();
            reloadTitle();
            reloadPanelList();
            if (dialog != null) dialog.setVisible(true);
            new ReSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * reloadMethod runs first so that actionClass can refresh objectList, for example through
     * setList, before it is copied. The working list is then replaced by a copy of objectList,
     * dropping any filter, sort, and unsaved added or deleted rows.
     */
    private void reloadList() {
        if (reloadMethod != null) {
            ReflectionUtils.invokeMethod(actionClass, reloadMethod);    
        }
        objectListResult = MagicUtils.cloneArrayList(objectList);
    }

    /**
     * Recarrega a lista mantendo a posição da barra de rolagem vertical.
     */
    public void reload() {
        // Captures the vertical scroll position, rebuilds from the source list and restores the
        // position; the rows themselves are rebuilt later on the event thread, and the view goes
        // back to page 0.
        JScrollBar vertical = jScrollPane1.getVerticalScrollBar();
        Integer posicao = vertical.getValue();
        reloadList();
        reloadTableList();
        vertical.setValue(posicao);
    }

    /**
     * Builds one header label per column, plus an Ações label when rows have buttons. Width is
     * getDefaultSize times the column ratio, except that the last label keeps the default width
     * and Ações is fixed at 30. With widthPanel 592, two buttons and three columns the default is
     * (592 - 7 - 46) / 3 = 179, so a ratio of 1.5 gives 268: a 261 pixel label at 7 and the next
     * starting at 275.
     */
    private void reloadTitle() {
        if (titleLabelList.size() > 0) {
            if (imageButtonList.size() > 0) {
                titleLabelList.add("Ações");
            }
            int ultimaPosicao = espacamento;
            for (int i = 0; i < titleLabelList.size(); i++) {
                final int pos = i;
                final JLabel label = new JLabel();
                int tamanhoLabel = getDefaultSize();
                if (titleSizeList.size() > 0 && titleLabelList.size() - 1 != i) {
                    float relacao = (titleSizeList.get(i)).floatValue();
                    tamanhoLabel = (int) (tamanhoLabel * relacao);
                }
                label.setBounds(ultimaPosicao, 3, tamanhoLabel - espacamento, 15);
                if (titleLabelList.get(i).toString().equals("Ações")) {
                    label.setBounds(ultimaPosicao, 3, 30, 15);
                }
                ultimaPosicao = ultimaPosicao + tamanhoLabel;
                label.setText(titleLabelList.get(i).toString());
                label.setBackground(Constants.gradientColor);
                label.setBackground(Color.WHITE);
                label.setOpaque(true);
                // Header clicks sort the working list by that column with ComparatorUtils and
                // rebuild from page 0; the listener is attached only for object lists outside edit
                // mode. pos matches the column index because Ações is always the last label.
                MouseAdapter mouseAdapter = new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        Comparator comp = new ComparatorUtils(pos);
                        Collections.sort(objectListResult, comp);
                        reloadTableList();
                    }

                    @Override
                    public void mousePressed(MouseEvent evt) {
                        label.setBackground(Constants.gradientColor);
                    }

                    @Override
                    public void mouseReleased(MouseEvent evt) {
                        label.setBackground(Color.WHITE);
                    }

                    @Override
                    public void mouseExited(MouseEvent evt) {
                        label.setBackground(Color.WHITE);
                    }
                };
                if (objClass != null && this.saveMethod == null) {
                    label.setToolTipText("Ordenar por " + titleLabelList.get(i).toString());
                    label.addMouseListener(mouseAdapter);
                }
                jPanel4.add(label);
            }
            if (imageButtonList.size() > 0) {
                titleLabelList.remove(titleLabelList.size() - 1);
            }
            if (buscador) {
                titleLabelList.add(0, "Todos");
                DefaultComboBoxModel jComboBox1Model = new DefaultComboBoxModel(titleLabelList
                        .toArray());
                jComboBox1.setModel(jComboBox1Model);
            }
            // Null layout is set only after the labels are in, so the bounds given above take
            // effect; without columns the strip keeps its default layout.
            jPanel4.setLayout(null);
        }
    }

    private void reloadTableList() {
        reloadTableList(true);
    }

    /**
     * reset true returns to the first page, as after a search, sort, add, delete or restart; the
     * pager passes false to stay on the chosen page.
     */
    private void reloadTableList(boolean reset) {
        if (reset) {
            paginaAtual = 0;
        }
        new ReloadTableList();
    }

    /**
     * Each reload is queued on the event dispatch thread, so callers return before the rows are
     * rebuilt. Code that runs right after reloadTableList still sees the old panelList.
     */
    public class ReloadTableList implements Runnable {
        public ReloadTableList() {
            SwingUtilities.invokeLater(this);
        }
        public void run() {
            reloadPanelList();
        }
    }
    
    /**
     * Rebuilds a panel for every row of the working list, not only the current page, then puts the
     * current page's rows into jPanel2. The indeterminate progress dialog is shown only when
     * window is visible and is disposed at the end.
     */
    private void reloadPanelList() {
        JProgressDialog progres = new JProgressDialog(window);
        progres.setIndeterminate(true);
        if (window.isVisible()) {
            progres.setVisible(true);
        }
        panelList.clear();
        for (int i = 0; i < objectListResult.size(); i++) {
            final int idObjeto = i;
            final Object obj = objectListResult.get(i);
            int ultimaPosicao = espacamento;
            final JPanel panel = new JPanel();
            panelList.add(panel);
            panel.setLayout(null);
            if (this.gridBorder != null) panel.setBorder(gridBorder);
            // Striped rows alternate two colours by row index; otherwise rows are transparent and
            // become opaque only while hovered.
            if (this.paintGrid) {
                if (i % 2 == 0) {
                    panel.setBackground(Constants.lowColor);
                } else {
                    panel.setBackground(Constants.highColor);
                }
            } else {
                panel.setOpaque(false);
            }

            MouseAdapter mouseAdapter = new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent evt) {
                    if (paintGrid) {
                        panel.setBackground(Constants.selectedColor);
                    } else {
                        panel.setOpaque(true);
                        panel.setBackground(Constants.selectedColor);
                    }
                }

                @Override
                public void mouseExited(MouseEvent evt) {
                    if (paintGrid) {
                        if (idObjeto % 2 == 0) {
                            panel.setBackground(Constants.lowColor);
                        } else {
                            panel.setBackground(Constants.highColor);
                        }
                    } else {
                        panel.setBackground(null);
                        panel.setOpaque(false);
                    }
                }

                @Override
                public void mouseClicked(MouseEvent evt) {
                    // Clicking a row calls defaultMethod with the row's object and its runtime
                    // class (for Vector rows, with the row's id). This never happens in edit mode.
                    if (JTableList.this.defaultMethod != null && saveMethod == null) {
                        ArrayList<Object> objectLista = new ArrayList();
                        objectLista.add(obj);
                        ArrayList<Class> instanceList = new ArrayList();
                        instanceList.add(obj.getClass());
                        // Vector rows pass the row's id recorded by setList(Vector).
                        if (objClass == null) {
                            // indexOf compares by equality, so two Vector rows with equal contents
                            // both resolve to the ids of the first one.
                            objectLista = idList.get(objectList.indexOf(obj));
                            instanceList = JTableList.this.instanceList;
                        }
                        ReflectionUtils.invokeMethod(actionClass, defaultMethod, objectLista,
                                instanceList);
                    }
                }
            };
            panel.addMouseListener(mouseAdapter);
            //Lista de Vector: cada elemento da linha vira um campo de texto
            if (objClass == null) {
                // Vector mode: one text field per element, sized by the column ratio at the same
                // index, so a row needs no more elements than addColumnTitle columns and no null
                // elements, since each element's toString is shown. Fields are editable, with a
                // lowered border, only in edit mode.
                Vector objeto = (Vector) objectListResult.get(i);
                for (int j = 0; j < objeto.size(); j++) {
                    JTextField component = new JTextField();
                    component.setSelectionStart(0);
                    if (this.saveMethod != null) {
                        component.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
                    } else {
                        component.setOpaque(false);
                        component.setBorder(null);
                        component.setEditable(false);
                    }
                    component.addMouseListener(mouseAdapter);
                    component.setText(objeto.get(j).toString());
                    ultimaPosicao = setLocation(component, ultimaPosicao,
                            (titleSizeList.get(j)).floatValue());
                    panel.add(component);
                }
            } else {
                int contador = 0;
                try {
                    // Object mode: walks the declared fields in order and makes a cell for each
                    // field that is a column under the same rule as setColumnTitle, @Lookup in a
                    // JLookupResult window and @TableList elsewhere, so contador stays in step
                    // with titleSizeList.
                    for (Field field : obj.getClass().getDeclaredFields()) {
                        // Reading the field first probes access; a field that cannot be read is
                        // made accessible before its value is taken.
                        try {
                            field.get(obj);
                        } catch (Exception e) {
                            field.setAccessible(true);
                        }
                        boolean validation = false;
                        Lookup outLookup = field.getAnnotation(Lookup.class);
                        TableList outGrid = field.getAnnotation(TableList.class);
                        if (window instanceof JLookupResult) {
                            if (outLookup != null) {
                                validation = true;
                            }
                        } else {
                            if (outGrid != null) {
                                validation = true;
                            }
                        }
                        if (validation) {
                            Object valor = field.get(obj);
                            // MagicUtils.getComponent chooses the editor for the field and value;
                            // populateList later casts these same components back according to the
                            // field type.
                            JComponent component = MagicUtils.getComponent(field, valor);
                            if (this.saveMethod != null) {
                                component.setBorder(BorderFactory
                                        .createEtchedBorder(BevelBorder.LOWERED));
                            } else {
                                component.setOpaque(false);
                                component.setBorder(null);
                                if (component instanceof JTextField) {
                                    ((JTextField) component).setEditable(false);
                                }
                            }
                            // Fields with @Lookup alone are enabled.
                            component.setEnabled(outGrid == null || outGrid.enabled());
                            // A @TableList cell marked not enabled must come back as a JTextField;
                            // its text is kept black while disabled. Any exception in this loop
                            // ends the row's remaining cells and is caught below, while the row's
                            // buttons are still added.
                            if (outGrid != null && !outGrid.enabled()) {
                                JTextField textField = (JTextField) component;
                                textField.setDisabledTextColor(Color.black);
                            }
                            component.addMouseListener(mouseAdapter);
                            ultimaPosicao = setLocation(component, ultimaPosicao,
                                    (titleSizeList.get(contador)).floatValue());
                            panel.add(component);
                            contador++;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Row buttons sit one after another right after the last column, 23 pixels apart.
            // Outside edit mode each calls its named method with the row object and its class, or
            // the row's ids for Vector rows. In edit mode a button deletes its row: edits are
            // copied back first because the rebuild throws away every component, then the row at
            // idObjeto, its index when built, is removed.
            for (int j = 0; j < imageButtonList.size(); j++) {
                final int position = j;
                JButton botao = new JButton();
                botao.setBorderPainted(false);
                botao.setContentAreaFilled(false);
                botao.setFocusable(false);
                botao.setIcon(this.imageButtonList.get(j));
                botao.setBounds((ultimaPosicao + j * sizeButton), 0, sizeButton, sizeButton);
                botao.setToolTipText(toolTipTextButtonList.get(j));
                panel.add(botao);
                botao.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        if (saveMethod == null) {
                            ArrayList<Object> objectLista = new ArrayList();
                            objectLista.add(obj);
                            ArrayList<Class> instanceList = new ArrayList();
                            instanceList.add(obj.getClass());
                            if (objClass == null) {
                                objectLista = idList.get(objectList.indexOf(obj));
                                instanceList = JTableList.this.instanceList;
                            }
                            ReflectionUtils.invokeMethod(actionClass,
                                    methodButtonList.get(position), objectLista, instanceList);
                        } else {
                            populateList();
                            objectListResult.remove(idObjeto);
                            reloadTableList();
                        }
                    }
                });
            }
        }
        // The page area is emptied and its preferred height reset, so an empty page scrolls to
        // nothing. Each placed row grows it: a full page of 70 rows is 70 * 24 - 69 = 1611 pixels
        // high.
        jPanel2.removeAll();
        jPanel2.setPreferredSize(new Dimension(widthPanel, 10));
        // The page count is recomputed before the loop so the pager matches the rebuilt panelList.
        reloadStatusPanel();
        int contador = 0;
        for (int i = paginaAtual * limitRegister; i < (paginaAtual + 1) * limitRegister
                && i <= panelList.size() - 1; i++) {
            JPanel pan = panelList.get(i);
            pan.setBounds(0, contador * heigthPanel - contador, widthPanel, heigthPanel);
            jPanel2.add(pan);
            jPanel2.setPreferredSize(new Dimension(widthPanel, (contador + 1) * heigthPanel
                    - contador));
            jPanel2.setSize(widthPanel, (contador + 1) * heigthPanel - contador);
            contador++;
        }
        jPanel2.repaint();
        progres.dispose();
    }

    /**
     * The page count is the row count over limitRegister rounded up: 141 rows give 3 pages, 140
     * give 2 and none give 0. The pager shows only with two or more pages, hiding back on the
     * first page and forward on the last.
     */
    private void reloadStatusPanel() {
        numeroPaginas = (int) Math.ceil((float) panelList.size() / (float) limitRegister);
        status.setText("Página " + (paginaAtual + 1) + " de " + numeroPaginas);
        if (numeroPaginas > 1) {
            if (paginaAtual == 0) {
                jButtonVoltar.setVisible(false);
            } else {
                jButtonVoltar.setVisible(true);
            }
            if (paginaAtual + 1 == numeroPaginas) {
                jButtonAvancar.setVisible(false);
            } else {
                jButtonAvancar.setVisible(true);
            }
            statusPanel.setVisible(true);
        } else {
            statusPanel.setVisible(false);
        }
    }

    /**
     * Builds the title bar: the title in bold on the left of a gradient strip, with the add button
     * on the right when search is off and a save or new method is set. The local gradientPanel is
     * this bar's strip, not the list's main panel.
     */
    private JPanel cabecalhoPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setPreferredSize(new Dimension(400, 22));
        panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        panel.setBackground(Constants.backgroundColor);
        JGradientPanel gradientPanel = new JGradientPanel(50);
        gradientPanel.setLayout(new BorderLayout());
        panel.add(gradientPanel, BorderLayout.CENTER);
        if (!buscador) {
            JPanel panelButton = new JPanel(new BorderLayout());
            panelButton.setOpaque(false);
            gradientPanel.add(panelButton, BorderLayout.EAST);
            if (saveMethod != null || newMethod != null) {
                panelButton.add(jButtonAdicionar, BorderLayout.WEST);
            }
        }
        JLabel top = new JLabel(title);
        top.setFont(top.getFont().deriveFont(Font.BOLD));
        top.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        top.setForeground(Constants.titleColor);
        top.setOpaque(false);
        gradientPanel.add(top, BorderLayout.WEST);
        return panel;
    }

    /**
     * Places a cell at x = position, y = 2, 18 pixels high, with its column width minus the gap,
     * and returns where the next cell starts. With a default of 179 and a ratio of 1.0, a cell at
     * 7 is 172 wide and the next starts at 186.
     */
    private int setLocation(JComponent component, int position, float relacao) {
        int tamanhoLabel = getDefaultSize();
        if (titleSizeList.size() > 0) {
            tamanhoLabel = (int) (tamanhoLabel * relacao);
        }
        component.setBounds(position, 2, tamanhoLabel - espacamento, 18);
        return position + tamanhoLabel;
    }

    /**
     * Width of one column at ratio 1.0: widthPanel less the left margin and all button widths,
     * split evenly over the columns with integer division, so at least one column must exist.
     */
    private int getDefaultSize() {
        int tamanho = imageButtonList.size() * sizeButton;
        return (widthPanel - espacamento - tamanho) / titleSizeList.size();
    }

    private void searchField(int posicao) {
        statusPanel.setVisible(false);
        reloadList();
        if (!jTextField1.getText().equals("")) {
            objectListResult.clear();
            for (int i = 0; i < objectList.size(); i++) {
                boolean existe = SearchUtils.searchToField(objectList.get(i), jTextField1.getText(),
                        (posicao - 1));
                if (existe) {
                    objectListResult.add(objectList.get(i));
                }
            }
        }
        reloadTableList();
        reloadStatusPanel();
        if (objectListResult.size() == 0) {
            showMessage("A pesquisa não encontrou resultados");
        }
    }

    /**
     * Adiciona botão a lista
     * @param image Ícone a ser apresentado no botão
     * @param metodo Nome do método a ser executado
     * @param toolTipText Texto de ajuda ao passar o mouse. 
     * @param position Posição do botão perante os demais botões
     */
    public void addButton(ImageIcon image, String metodo, String toolTipText, int position) {
        // Inserts at position in all three lists, shifting later buttons right, so position must
        // lie between 0 and the current count. Buttons must be added before initGUI, and in edit
        // mode config discards them.
        this.imageButtonList.add(position, image);
        this.methodButtonList.add(position, metodo);
        toolTipTextButtonList.add(position, toolTipText);
    }

    /**
     * Adiciona botão a lista
     * @param image Ícone a ser apresentado no botão
     * @param metodo Nome do método a ser executado
     * @param toolTipText Texto de ajuda ao passar o mouse. 
     */
    public void addButton(ImageIcon image, String metodo, String toolTipText) {
        // Appends after the existing buttons, so the last one added is drawn rightmost in each
        // row.
        this.imageButtonList.add(image);
        this.methodButtonList.add(metodo);
        toolTipTextButtonList.add(toolTipText);
    }

    /**
     * Método para adicionar novas colunas na lista.
     * @param label Nome a aparecer no titulo da lista.
     * @param size Tamanho da coluna em relação a lista.
     */
    public void addColumnTitle(String label, double size) {
        // For Vector lists. size is a ratio applied to the default column width, not pixels: three
        // columns of 1.0 share the free width evenly, and a column of 2.0 is twice as wide as one
        // of 1.0.
        this.titleLabelList.add(label);
        this.titleSizeList.add(size);
    }

    private void setColumnTitle() {
        titleLabelList.clear();
        titleSizeList.clear();
        instanceList.clear();
        
        for (Field field : objClass.getDeclaredFields()) {
            if (field.getAnnotation(Id.class) != null) {
                try {
                    instanceList.add(field.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            Lookup outLookup = field.getAnnotation(Lookup.class);
            TableList outGrid = field.getAnnotation(TableList.class);
            if (window instanceof JLookupResult) {
                if (outLookup != null) {
                    titleLabelList.add(MagicUtils.getTitle(field));
                    titleSizeList.add((double) (outLookup.size()));
                }
            } else {
                if (outGrid != null) {
                    titleLabelList.add(MagicUtils.getTitle(field));
                    titleSizeList.add((double) (outGrid.size()));
                }
            }
        }
    }

    /**
     * O vetor deve vim exatamente na ordem que a lista sera apresentada
     * 
     * @param vectorList
     */
    public void setList(Vector vectorList) {
        setList(vectorList, true);
    }

    /**
     * The first element of each row is its id, kept in idList at the row's position; with
     * visibleId false it is also removed from the caller's row Vector so it is not shown. Only one
     * id class is kept, that of the last row's id, and an empty list records Class.class.
     */
    public void setList(Vector vectorList, boolean visibleId) {
        Class instance = Class.class;
        this.objectList.clear();
        this.instanceList.clear();
        idList.clear();
        for (int i = 0; i < vectorList.size(); i++) {
            Vector obj = (Vector) vectorList.get(i);
            this.objectList.add(obj);
            Object id = obj.elementAt(0);
            instance = id.getClass();
            final ArrayList arrayListId = new ArrayList();
            arrayListId.add(id);
            idList.add(arrayListId);
            if (!visibleId) {
                obj.removeElementAt(0);
            }
        }
        instanceList.add(instance);
    }

    /**
     * Takes the caller's id and class lists as they are, so idList must hold one entry per row in
     * the order of the rows appended here. objectList is not cleared first, so these rows add to
     * any already set.
     */
    public void setList(Vector vectorList, ArrayList<Class> instanceList,
            ArrayList<ArrayList<Object>> idList) {
        this.instanceList = instanceList;
        this.idList = idList;
        for (int i = 0; i < vectorList.size(); i++) {
            Vector obj = (Vector) vectorList.get(i);
            this.objectList.add(obj);
        }
    }

    /**
     * arrayList must be an ArrayList; the list itself is kept rather than copied, and the columns
     * are read from objClass straight away.
     */
    public void setList(Object arrayList, Class objClass) {
        this.objClass = objClass;
        this.objectList = (ArrayList) arrayList;
        setColumnTitle();
    }

    /**
     * Edits are copied from the row components into the objects before validating. The loop stops
     * at the first invalid row. Only when every row passes is objectList replaced and saveMethod
     * called; the result tells whether they all passed.
     */
    public boolean saveList() {
        populateList();
        boolean validate = true;
        for (int i = 0; i < objectListResult.size(); i++) {
            // Vector rows carry no annotated fields to validate.
            if (objClass != null && !Framework.Utils.ValidationUtils.Validation(objectListResult.get(i), objClass)) {
                validate = false;
                break;
            }
        }
        if (validate) {
            // objectList is refilled in place, so in object mode the caller's own list already
            // holds the saved rows when saveMethod is called.
            objectList.clear();
            objectList.addAll(objectListResult);
            ReflectionUtils.invokeMethod(actionClass, saveMethod);
            showMessage("Os registros foram salvos com sucesso!");
        } else {
            showMessage("");
        }
        return validate;
    }

    private void populateList() {
        for (int i = 0; i < objectListResult.size(); i++) {
            Object obj = objectListResult.get(i);
            // Vector rows take back the text of their cells, one per element.
            if (objClass == null) {
                Vector objeto = (Vector) obj;
                for (int j = 0; j < objeto.size(); j++) {
                    // Each cell's text replaces its element, so after this every element is a
                    // String, whatever its type was before.
                    objeto.set(j, ((JTextField) panelList.get(i).getComponent(j)).getText());
                }
                continue;
            }
            try {
                int posicao = 0;
                // posicao advances for every @TableList field, including types that none of the
                // branches below handle, so the cell index stays aligned with its field.
                for (Field field : obj.getClass().getDeclaredFields()) {
                    try {
                        field.get(obj);
                    } catch (Exception e) {
                        field.setAccessible(true);
                    }
                    TableList outGrid = field.getAnnotation(TableList.class);
                    if (outGrid != null) {
                        JComponent component = (JComponent) panelList.get(i).getComponent(posicao);
                        boolean setField = false;
                        
                        // @ComboBox takes precedence over the type checks and stores the selected
                        // item as it is.
                        ComboBox populateBy = field.getAnnotation(ComboBox.class);
                        if (populateBy != null) {
                            JComboBox campo = (JComboBox) component;
                            field.set(obj, campo.getSelectedItem());
                            setField = true;
                        }
                        
                        if (!setField) {
                            if (field.getType().equals(int.class)
                                    || field.getType().equals(Integer.class)
                                    || field.getType().equals(Long.class)) {

                                JNumberField campo = (JNumberField) component;
                                field.set(obj, campo.getValue());
                            }
                            if (field.getType().equals(Date.class)
                                    || field.getType().equals(java.sql.Date.class)) {
                                JDateField campo = (JDateField) component;
                                field.set(obj, campo.getDate());
                            }
                            if (field.getType().equals(float.class)) {
                                JMoneyField campo = (JMoneyField) component;
                                field.setFloat(obj, campo.getValue());
                            }
                            // double fields get the money value narrowed to float first, so they
                            // keep only float precision.
                            if (field.getType().equals(double.class)) {
                                JMoneyField campo = (JMoneyField) component;
                                field.setDouble(obj, campo.getValue().floatValue());
                            }
                            if (field.getType().equals(boolean.class)) {
                                JCheckBox campo = (JCheckBox) component;
                                field.set(obj, campo.isSelected());
                            }
                            if (field.getType().equals(String.class)) {
                                JTextField campo = (JTextField) component;
                                field.set(obj, campo.getText());
                            }
                        }
                        posicao++;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public class ReSize implements Runnable {
        /**
         * The watcher starts at once when window is visible, or else when window first opens; as a
         * minimum-priority daemon thread it does not keep the program running.
         */
        public ReSize() {
            final Thread t = new Thread(this,"ReSize Process");
            t.setPriority(Thread.MIN_PRIORITY);
            t.setDaemon(true);
            if (window.isVisible()) {
                t.start();
            } else {
                window.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowOpened(WindowEvent arg0) {
                        t.start();
                    }
                });
            }
        }

        public void run() {
            Dimension dimension = new Dimension(0, 0);
            // Polls every 100 ms until the panel is no longer displayable: its window disposed
            // or the list replaced in its container. Because the initial size is 0x0, the first
            // pass with a non-zero width always lays everything out, on the event dispatch thread
            // so that it never overlaps a reload.
            while (gradientPanel.isDisplayable()) {
                try {
                    Thread.sleep(100);
                    if (gradientPanel.getWidth() != dimension.getWidth()) {
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                // The same 18 pixels that initGUI subtracts are kept off the live
                                // width.
                                widthPanel = gradientPanel.getWidth() - 18;
                                titleReSize();
                                tableListReSize();
                            }
                        });
                        // Stored only after the layout has run, so any later width change is seen
                        // as a new change.
                        dimension = gradientPanel.getSize();
                    }
                } catch (InterruptedException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Re-lays out only the rows on the current page, the ones inside jPanel2. Within a row,
     * non-button cells take widths from titleSizeList by their index and buttons follow one after
     * another 23 pixels apart, so a row must not hold more cells than columns. Rows on other pages
     * get new widths at the next rebuild.
     */
    private void tableListReSize() {
        for (int k = 0; k < jPanel2.getComponentCount(); k++) {
            Component component = jPanel2.getComponent(k);
            if (component instanceof JPanel) {
                JPanel panel = (JPanel) component;
                panel.setSize(widthPanel, panel.getHeight());
                int ultimaPosicao = espacamento;
                for (int i = 0; i < panel.getComponentCount(); i++) {
                    Component label = panel.getComponent(i);
                    int tamanho = imageButtonList.size() * sizeButton;
                    int tamanhoLabel = (widthPanel - espacamento - tamanho) / titleSizeList.size();
                    if (titleSizeList.size() > 0) {
                        if (label instanceof JButton) {
                            label.setBounds(ultimaPosicao, 0, sizeButton, sizeButton);
                            ultimaPosicao = ultimaPosicao + sizeButton;
                        } else {
                            float relacao = (titleSizeList.get(i)).floatValue();
                            tamanhoLabel = (int) (tamanhoLabel * relacao);
                            label.setBounds(ultimaPosicao, 2, tamanhoLabel - espacamento, 20);
                            ultimaPosicao = ultimaPosicao + tamanhoLabel;
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-lays out the header labels for the new width: each label uses its column ratio in order,
     * Ações is 32 wide but still advances by the default width, and the close button is moved back
     * to the right edge.
     */
    private void titleReSize() {
        int ultimaPosicao = espacamento;
        int contador = 0;
        for (int i = 0; i < jPanel4.getComponentCount(); i++) {
            Component label = jPanel4.getComponent(i);
            if (label instanceof JLabel) {
                int tamanho = imageButtonList.size() * sizeButton;
                int tamanhoLabel = (widthPanel - espacamento - tamanho) / titleSizeList.size();
                if (((JLabel) label).getText().equals("Ações")) {
                    label.setBounds(ultimaPosicao, 3, 32, 15);
                } else {
                    float relacao = (titleSizeList.get(contador)).floatValue();
                    tamanhoLabel = (int) (tamanhoLabel * relacao);
                    label.setBounds(ultimaPosicao, 3, tamanhoLabel - espacamento, 15);
                }
                ultimaPosicao = ultimaPosicao + tamanhoLabel;
                contador++;
            }
            if (label instanceof JButton) {
                label.setBounds(widthPanel - 1, 3, 16, 16);
            }
        }
    }

    private void populateReport() {
        java.util.HashMap parametros = new java.util.HashMap();
        parametros.put("TITULO", "Relatório");

    }

    /**
     * Shows message through JAirDialog over the scroll pane, so initGUI must have run first.
     */
    public void showMessage(String message) {
        new JAirDialog(window, jScrollPane1, message);
    }

    /**
     * Dialog mode only; in container mode this, setVisible and setIconImage do nothing and
     * getLocation returns null.
     */
    public void setLocation(Point point) {
        if (dialog != null) dialog.setLocation(point);
    }

    public Point getLocation() {
        Point point = null;
        if (dialog != null) {
            point = dialog.getLocation();
        }
        return point;
    }

    public void setVisible(boolean visible) {
        if (dialog != null) dialog.setVisible(visible);
    }

    public void setIconImage(Image image) {
        if (dialog != null) dialog.setIconImage(image);
    }

    /**
     * Read by initGUI; null leaves out the title bar.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Read by initGUI; false hides the search bar and moves the add button into the title bar.
     */
    public void setSearch(boolean buscador) {
        this.buscador = buscador;
    }

    public void setGridBorder(Border gridBorder) {
        this.gridBorder = gridBorder;
    }

    /**
     * Striping is read on every rebuild and hover, so a change shows after the next reload.
     */
    public void setPaintGrid(boolean paintGrid) {
        this.paintGrid = paintGrid;
    }

    public boolean isVerticalScrollbarAlways() {
        return verticalScrollbarAlways;
    }

    /**
     * Read once, when initGUI builds the scroll pane.
     */
    public void setVerticalScrollbarAlways(boolean verticalScrollbarAlways) {
        this.verticalScrollbarAlways = verticalScrollbarAlways;
    }
    /* Getters and Setters */

    public void setDefaultMethod(String defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    /**
     * Called with no arguments by the add button; ignored in edit mode, where config clears it.
     */
    public void setNewMethod(String newMethod) {
        this.newMethod = newMethod;
    }

    /**
     * A non-null name turns on edit mode at initGUI, and saveList calls it once every row passes
     * validation.
     */
    public void setSaveMethod(String saveMethod) {
        this.saveMethod = saveMethod;
    }

    public boolean isButtonClose() {
        return buttonClose;
    }

    /**
     * Read by initGUI; true adds a close button to the column title strip.
     */
    public void setButtonClose(boolean buttonClose) {
        this.buttonClose = buttonClose;
    }

    public String getReloadMethod() {
        return reloadMethod;
    }

    /**
     * Called by reloadList before each copy from objectList, so initGUI, restart, search and
     * reload all fetch fresh data through it.
     */
    public void setReloadMethod(String reloadMethod) {
        this.reloadMethod = reloadMethod;
    }
}
