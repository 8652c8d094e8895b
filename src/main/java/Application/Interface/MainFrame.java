/*
 * Builds the program's main window and holds the only reference to it. The constructor stores the
 * new frame in a static field and then runs initGUI, which sets the icon and title from Constants
 * and attaches the menu bar through Menu. It then nests panelMapa and a gradient title strip
 * inside a gradient background, sizes and centers the window, and ends with initTableMapa. That
 * last step puts a JTableList backed by MapaAction into panelMapa, so the panel must exist before
 * the table is built. Other code reaches the window through getMainFrame.
 */
package Application.Interface;

import Application.Action.MapaAction;

import Framework.Components.JTableList;
import Framework.Constants;
import Framework.Panels.JGradientPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jfree.ui.RefineryUtilities;

public class MainFrame extends JFrame {
	private static final long serialVersionUID = 4108307939296152183L;
	private JPanel jPanelFundo;
	public JTableList tableMapa;
	public JPanel panelMapa;
	/**
	 * Holds the most recently constructed frame; building a second MainFrame replaces it.
	 */
	private static MainFrame mainFrame;

	public MainFrame() {
		// Assigned before initGUI so that anything run during setup that calls getMainFrame
		// already gets this frame rather than null.
		mainFrame = this;
		initGUI();
	}

	/***************************************************************************
	 * METODOS
	 * 
	 * initGUI - Cria toda Interface Grafica
	 * 
	 **************************************************************************/

	private void initGUI() {
		// Any exception stops the remaining steps, and the stack trace is printed. For example,
		// Constants.imageIcon still being null makes getImage throw, so no panels or table are
		// created.
		try {
			// CONFIGURAÇÔES GLOBAIS ///////////////////////////////////////////
			this.setIconImage(Constants.imageIcon.getImage());
			BorderLayout thisLayout = new BorderLayout();
			this.getContentPane().setLayout(thisLayout);
			this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
			this.setTitle(Constants.programaNome + " ");

			// ADICIONA MENUS ////////////////////////////////////////////////
			new Menu(this);

			// ADICIONA FUNDO PRINCIPAL ////////////////////////////////////////
			jPanelFundo = new JGradientPanel(70);
			BorderLayout jPanelFundoLayout = new BorderLayout();
			jPanelFundo.setLayout(jPanelFundoLayout);
			jPanelFundo.setPreferredSize(new java.awt.Dimension(592, 64));
			this.getContentPane().add(jPanelFundo, BorderLayout.CENTER);

			panelMapa = new JPanel();
			jPanelFundo.add(panelMapa, BorderLayout.CENTER);
			// ICONE SUPERIOR //////////////////////////////////////////////////

			JGradientPanel gradientTitle = new JGradientPanel(50);
			jPanelFundo.add(gradientTitle, BorderLayout.NORTH);
			gradientTitle.setLayout(new BorderLayout());

			JLabel top = new JLabel("Mapas de Riscos Ambientais");
			gradientTitle.add(top, BorderLayout.WEST);
			top.setFont(new java.awt.Font(top.getFont().getFamily(),
					java.awt.Font.BOLD, 14));
			top.setOpaque(false);
			top.setAlignmentY(1F);
			top.setForeground(Constants.titleColor);
			top.setIcon(new ImageIcon(this.getClass().getClassLoader()
					.getResource("Imagens/icon.png")));

			// CONFIGURAÇÔES FINAIS ////////////////////////////////////////////
			this.pack();
			this.setSize(800, 550);
			this.setMinimumSize(new Dimension(600, 360));
			RefineryUtilities.centerFrameOnScreen(this);

			// CARREGA OS DADOS GERAIS PARA O PROGRAMA //////
			initTableMapa();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTableMapa() {
		// CARREGA TABELA DE PESQUISA DE MAPAS //////////////////////
		tableMapa = new JTableList(this, new MapaAction(), panelMapa);
		// The table is told which MapaAction methods to use by name strings, so these strings must
		// match those method names exactly.
		tableMapa.setNewMethod("doNew");
		tableMapa.setReloadMethod("doLoadList");

		ImageIcon imageExibir = new ImageIcon(this.getClass().getClassLoader()
				.getResource("Framework/Imagens/abrir.png"));
		// Each addButton pairs an icon with a method name and a label; the buttons appear in the
		// order they are added.
		tableMapa.addButton(imageExibir, "doLoad", "Exibir");

		ImageIcon imageReport = new ImageIcon(this.getClass().getClassLoader()
				.getResource("Framework/Imagens/report.png"));
		tableMapa.addButton(imageReport, "doPrint", "Imprimir");

		ImageIcon imageExcluir = new ImageIcon(this.getClass()
				.getClassLoader().getResource("Framework/Imagens/excluir.png"));
		tableMapa.addButton(imageExcluir, "doRemove", "Excluir ");
		
		// Called only after every button has been registered with the table.
		tableMapa.initGUI();
	}

	public static MainFrame getMainFrame() {
		return mainFrame;
	}

}
