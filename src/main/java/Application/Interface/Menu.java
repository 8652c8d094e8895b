/*
 * Builds the menu bar for the window passed in, with three menus: Arquivo (import, export, exit),
 * Ferramentas (reports, visual settings, calculator) and Ajuda (update check, about). The
 * constructor creates a separate JMenuBar in jMenuBar1, fills it and installs it with
 * frame.setJMenuBar. The Menu object itself never receives items. Each item's anonymous listener
 * either forwards to a static action (BackupManager, MapaAction), opens a dialog, or ends the
 * program. MainFrame keeps no reference to the Menu it creates.
 */
package Application.Interface;

import Application.Action.MapaAction;

import Framework.Components.JAbout;
import Framework.Components.JVisualEditor;
import Framework.Constants;
import Framework.Utils.BackupManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

/**
 * The program's menu bar.
 * 
 */
public class Menu extends JMenuBar {
	private static final long serialVersionUID = 1L;
	private JMenu jMenu1;
	private JMenuItem jMenuItem3;
	private JMenuItem jMenuItemCalc;
	private JMenu jMenuFerramentas;
	private JMenu jMenConfiguracoes;
	private JMenu jMenu2;
	private JMenuItem jMenuItem1;
	private JMenuItem jMenuItemPV;
	/**
	 * The bar that is actually shown; every menu below is added here, not to this Menu instance.
	 */
	private JMenuBar jMenuBar1 = new JMenuBar();

	/**
	 * The frame parameter is final because the import and visual-settings listeners capture it.
	 */
	public Menu(final JFrame frame) {
		// Installed first, then filled; the frame shows whatever is in the bar at the time it is
		// displayed.
		frame.setJMenuBar(jMenuBar1);
		jMenuBar1.setPreferredSize(new java.awt.Dimension(576, 25));
		{
			// MENU ARQUIVO //////////////////////////////////////////////////
			jMenu1 = new JMenu();
			jMenuBar1.add(jMenu1);
			jMenu1.setText("Arquivo");

			JMenuItem jMenuItem4 = new JMenuItem();
			jMenu1.add(jMenuItem4);
			jMenuItem4.setText("Importar");
			jMenuItem4.setIcon(new ImageIcon(this.getClass().getClassLoader()
					.getResource("Framework/Imagens/import.png")));
			// Import receives the frame, while export below is called without one.
			jMenuItem4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					BackupManager.importBase(frame);
				}
			});

			JMenuItem jMenuItem5 = new JMenuItem();
			jMenu1.add(jMenuItem5);
			jMenuItem5.setText("Exportar");
			jMenuItem5.setIcon(new ImageIcon(this.getClass().getClassLoader()
					.getResource("Framework/Imagens/export.png")));
			jMenuItem5.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					BackupManager.exportBase();
				}
			});

			JSeparator separator2 = new JSeparator();
			jMenu1.add(separator2);


			jMenuItem1 = new JMenuItem();
			jMenu1.add(jMenuItem1);
			jMenuItem1.setText("Sair");
			jMenuItem1.setIcon(new ImageIcon(this.getClass().getClassLoader()
					.getResource("Framework/Imagens/exit.png")));
			// System.exit(0) ends the JVM directly, without going through the frame's close
			// handling.
			jMenuItem1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					System.exit(0);
				}
			});

		}
		{
			// MENU FERRAMENTAS //////////////////////////////////////
			jMenuFerramentas = new JMenu();
			jMenuBar1.add(jMenuFerramentas);
			jMenuFerramentas.setText("Ferramentas");

			// Submenu grouping the three report entries under Ferramentas.
			JMenu jMenuRel = new JMenu();
			jMenuRel.setIcon(new ImageIcon(this.getClass().getClassLoader()
					.getResource("Framework/Imagens/report.png")));
			jMenuFerramentas.add(jMenuRel);
			jMenuRel.setText("Impressões");

			JMenuItem reportMapas = new JMenuItem();
			jMenuRel
					.add(reportMapas);
			reportMapas.setText("Relatório de Mapas de Riscos");
			// Shows only a fixed message dialog. The null parent centers it on the screen instead
			// of over the frame.
			reportMapas.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JOptionPane
							.showMessageDialog(null,
									"Este recurso ainda não está disponível para esta versão.");
				}
			});

			JMenuItem reportAll = new JMenuItem();
			jMenuRel.add(reportAll);
			reportAll.setText("Todos Mapas de Riscos");
			reportAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					MapaAction.doPrintAll();
				}
			});

			JMenuItem reportAllRiscos = new JMenuItem();
			jMenuRel.add(reportAllRiscos);
			reportAllRiscos.setText("Todos Detalhamentos de Riscos");
			reportAllRiscos.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					MapaAction.doPrintAllRiscos();
				}
			});

			jMenConfiguracoes = new JMenu();
			jMenuFerramentas.add(jMenConfiguracoes);
			jMenConfiguracoes.setIcon(new ImageIcon(this.getClass()
					.getClassLoader().getResource("Framework/Imagens/config.png")));
			jMenConfiguracoes.setText("Configurações");

			jMenuItemPV = new JMenuItem();
			jMenConfiguracoes.add(jMenuItemPV);
			jMenuItemPV.setText("Padrão Visual");
			jMenuItemPV.setIcon(new ImageIcon(this.getClass().getClassLoader()
					.getResource("Framework/Imagens/paint.png")));
			// A new JVisualEditor is created on every click, owned by the main frame.
			jMenuItemPV.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JVisualEditor visual = new JVisualEditor(frame);
					visual.setVisible(true);
				}
			});
			
			
			jMenuItemCalc = new JMenuItem();
			jMenuFerramentas.add(jMenuItemCalc);
			jMenuItemCalc.setText("Calculadora");
			jMenuItemCalc.setIcon(new ImageIcon(this.getClass().getClassLoader()
					.getResource("Framework/Imagens/calc.png")));
			// Launches calc through the Windows command interpreter. If exec throws IOException,
			// the stack trace is printed and nothing else happens.
			jMenuItemCalc.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						Runtime.getRuntime().exec("cmd /c calc");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			
			
		}
		{
			// MENU AJUDA //////////////////////////////////////
			jMenu2 = new JMenu();
			jMenuBar1.add(jMenu2);
			jMenu2.setText("Ajuda");
			
			JMenuItem jMenuupdate = new JMenuItem();
			jMenu2.add(jMenuupdate);
			jMenuupdate.setIcon(new ImageIcon(this.getClass()
					.getClassLoader().getResource("Framework/Imagens/update.png")));
			jMenuupdate.setText("Verificar Atualizações");
			
			// Shows the same fixed message every time; nothing is fetched or checked.
			jMenuupdate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					String msg = "Não existem atualizações para esta versão do programa!";
					JOptionPane.showMessageDialog(null, msg);
				}
			});
			
			
			jMenuItem3 = new JMenuItem();
			jMenu2.add(jMenuItem3);
			// The label is read from Constants.programaNome once, when the menu is built. A later
			// change to that field does not update the item.
			jMenuItem3.setText("Sobre " + Constants.programaNome);
			jMenuItem3.setIcon(new ImageIcon(this.getClass().getClassLoader()
					.getResource("Framework/Imagens/about.png")));
			// Opens a new JAbout window on each click.
			jMenuItem3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JAbout sobre = new JAbout();
					sobre.setVisible(true);
				}
			});

		}
	}

}
