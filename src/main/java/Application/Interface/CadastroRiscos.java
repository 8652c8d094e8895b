/*
 * Swing window for entering or editing one risk map (MapaRiscos). The header holds sector, issue
 * date, responsible person, male and female worker counts, width, length and notes; five tabs
 * below each show a JTableList bound to one of the map's risk lists. The constructor stores the
 * map and builds the window, and initGUI ends by calling reload. reload either seeds a fresh map
 * with default risk names or copies an existing map into the fields. Saving copies the fields
 * back, flushes and validates the tables, then runs a SaveOrUpdateMapa transaction on the
 * Prevayler from LoadListMapa before closing the window.
 */
package Application.Interface;

import Application.Action.MapaAction;
import Application.Model.MapaRiscos;
import Application.Model.Riscos;
import Application.Persistence.LoadListMapa;
import Application.Persistence.SaveOrUpdateMapa;

import Framework.Components.JTableList;
import Framework.Constants;
import Framework.Fields.Date.JDateChooser;
import Framework.Fields.JMoneyField;
import Framework.Fields.JNumberField;
import Framework.Fields.JTextFieldModel;
import Framework.Panels.JGradientPanel;
import Framework.Utils.Data.DateUtils;
import Framework.Utils.ValidationUtils;

import Framework.Layout.AnchorConstraint;
import Framework.Layout.AnchorLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.prevayler.Prevayler;

/**
 * Edit window for a single MapaRiscos; a null map passed to the constructor means a new record is
 * being created.
 */
public class CadastroRiscos extends JFrame {
	private static final long serialVersionUID = 1L;
	private JButton jButton3;
	private JPanel jPanel6;
	private JPanel jPanel5;
	private JPanel jPanel4;
	private JPanel jPanel3;
	private JPanel jPanel2;
	private JTabbedPane jTabbedPane1;
	private JButton jButton5;
	private JPanel panelStatus;
	private JPanel jPanel1;
	private JMenuBar jMenuBar1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel jPanel10;
	private JNumberField jTextField4;
	private JTextFieldModel jTextField5;
	private JLabel jLabel5;
	private JPanel jPanel9;
	private JTextField jTextField3;
	private JPanel jPanel8;
	private JNumberField jTextField2;
	private JPanel jPanel7;
	private JDateChooser jTextField1;
	private JLabel jLabel1;
	private JTableList listRiscoFisico;
	private JTableList listRiscoQuimico;
	private JTableList listRiscoBiologico;
	private JTextFieldModel jTextFieldModel1;
	private JLabel jLabel8;
	private JPanel jPanel13;
	private JMoneyField jTextField7;
	private JLabel jLabel7;
	private JPanel jPanel12;
	private JMoneyField jTextField6;
	private JLabel jLabel6;
	private JPanel jPanel11;
	private JTableList listRiscoErgonomicos;
	private JTableList listRiscoAcidentes;
	/**
	 * Model being edited. It is null when a new record is opened, and reload replaces it with a
	 * fresh MapaRiscos before any table is bound to it.
	 */
	private MapaRiscos mapaRiscos;


	/**
	 * The field must be assigned before initGUI runs, because initGUI ends in reload, which
	 * branches on whether this map is null.
	 */
	public CadastroRiscos(MapaRiscos mapaRiscos) {
		this.mapaRiscos = mapaRiscos;

		initGUI();
	}


	/**
	 * Builds every component, sizes and centres the frame, then calls reload. Any exception thrown
	 * here, including one from reload, is only printed, which leaves the window open but partly
	 * built.
	 */
	private void initGUI() {
		try {

			setIconImage(new ImageIcon(getClass().getClassLoader()
					.getResource("Imagens/icon.png")).getImage());

			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			// Closing the frame disposes only this window, so the rest of the application keeps
			// running.
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			setTitle(Constants.programaNome + " - Cadastro de Riscos Ambientas");
			setResizable(true);

			JGradientPanel centro = new JGradientPanel(400);
			centro.setLayout(new BorderLayout());
			getContentPane().add(centro, BorderLayout.CENTER);

			JPanel informacoes = new JPanel();
			AnchorLayout informacoesLayout = new AnchorLayout();
			informacoes.setLayout(informacoesLayout);
			informacoes.setOpaque(false);
			centro.add(informacoes, BorderLayout.NORTH);
			// The preferred height fixes how tall the header area is in the NORTH slot, and the
			// anchored rows below are placed inside it. Paired rows share their first and third
			// numbers, and their other numbers split at 496/503, so the fields line up in two
			// columns; the sector and notes rows span both columns.
			informacoes.setPreferredSize(new java.awt.Dimension(734, 144));

			{
				jPanel10 = new JPanel();
				informacoes.add(jPanel10, new AnchorConstraint(38, 980, 190, 21,
						AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL,
						AnchorConstraint.ANCHOR_REL));
				BoxLayout jPanel10Layout = new BoxLayout(jPanel10, BoxLayout.X_AXIS);
				jPanel10.setPreferredSize(new java.awt.Dimension(704, 22));
				jPanel10.setOpaque(false);
				jPanel10.setLayout(jPanel10Layout);
				{
					jLabel5 = new JLabel();
					jPanel10.add(jLabel5);
					jLabel5.setText("Setor: ");
				}
				{
					jTextField5 = new JTextFieldModel();
					jPanel10.add(jTextField5);
					// Marks the sector as a required field on the component itself; salvar copies
					// its text into the model like the other fields.
					jTextField5.setObrigatory(true);
				}
			}
			{
				jPanel1 = new JPanel();
				BoxLayout jPanel1Layout = new BoxLayout(jPanel1, BoxLayout.X_AXIS);
				jPanel1.setLayout(jPanel1Layout);
				informacoes.add(jPanel1, new AnchorConstraint(225, 496, 378, 19, AnchorConstraint.ANCHOR_REL,
						AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				jPanel1.setPreferredSize(new java.awt.Dimension(350, 22));
				jPanel1.setOpaque(false);
				{
					jLabel1 = new JLabel();
					jPanel1.add(jLabel1);
					jLabel1.setText("Data Emissão: ");
				}
				{
					// For a new record reload fills this with the current date; otherwise it shows
					// the map's stored issue date.
					jTextField1 = new JDateChooser();
					jPanel1.add(jTextField1);
				}
			}
			{
				jPanel7 = new JPanel();
				informacoes.add(jPanel7, new AnchorConstraint(225, 980, 378, 503, AnchorConstraint.ANCHOR_REL,
						AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				BoxLayout jPanel7Layout = new BoxLayout(jPanel7, BoxLayout.X_AXIS);
				jPanel7.setPreferredSize(new java.awt.Dimension(350, 22));
				jPanel7.setOpaque(false);
				jPanel7.setLayout(jPanel7Layout);
				{
					jLabel2 = new JLabel();
					jPanel7.add(jLabel2);
					jLabel2.setText("Trabalhadores Masc.: ");
				}
				{
					jTextField2 = new JNumberField();
					jPanel7.add(jTextField2);
				}
			}
			{
				jPanel8 = new JPanel();
				informacoes.add(jPanel8, new AnchorConstraint(413, 496, 565, 19, AnchorConstraint.ANCHOR_REL,
						AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				BoxLayout jPanel8Layout = new BoxLayout(jPanel8, BoxLayout.X_AXIS);
				jPanel8.setPreferredSize(new java.awt.Dimension(350, 22));
				jPanel8.setOpaque(false);
				jPanel8.setLayout(jPanel8Layout);
				{
					jLabel3 = new JLabel();
					jPanel8.add(jLabel3);
					jLabel3.setText("Responsável: ");
				}
				{
					jTextField3 = new JTextField();
					jPanel8.add(jTextField3);
				}
			}
			{
				jPanel9 = new JPanel();
				informacoes.add(jPanel9, new AnchorConstraint(413, 980, 565, 503, AnchorConstraint.ANCHOR_REL,
						AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				BoxLayout jPanel9Layout = new BoxLayout(jPanel9, BoxLayout.X_AXIS);
				jPanel9.setPreferredSize(new java.awt.Dimension(350, 22));
				jPanel9.setOpaque(false);
				jPanel9.setLayout(jPanel9Layout);
				{
					jLabel4 = new JLabel();
					jPanel9.add(jLabel4);
					jLabel4.setText("Trabalhadores Fem.: ");
				}
				{
					jTextField4 = new JNumberField();
					jPanel9.add(jTextField4);
				}
			}
			
			{
				jPanel11 = new JPanel();
				informacoes.add(jPanel11,  new AnchorConstraint(600, 496, 753, 19, AnchorConstraint.ANCHOR_REL,
						AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				BoxLayout jPanel11Layout = new BoxLayout(jPanel11, BoxLayout.X_AXIS );
				jPanel11.setPreferredSize(new java.awt.Dimension(350, 22));
				jPanel11.setOpaque(false);
				jPanel11.setLayout(jPanel11Layout);
				{
					jLabel6 = new JLabel();
					jPanel11.add(jLabel6);
					jLabel6.setText("Largura: ");
				}
				{
					// Width and length use the same field type, and salvar copies their getValue
					// results into setLargura and setComprimento.
					jTextField6 = new JMoneyField();
					jPanel11.add(jTextField6);
				}
			}
			{
				jPanel12 = new JPanel();
				informacoes.add(jPanel12, new AnchorConstraint(600, 980, 753, 503, AnchorConstraint.ANCHOR_REL,
						AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				BoxLayout jPanel12Layout = new BoxLayout(jPanel12, BoxLayout.X_AXIS );
				jPanel12.setPreferredSize(new java.awt.Dimension(350, 22));
				jPanel12.setOpaque(false);
				jPanel12.setLayout(jPanel12Layout);
				{
					jLabel7 = new JLabel();
					jPanel12.add(jLabel7);
					jLabel7.setText("Comprimento:  ");
				}
				{
					jTextField7 = new JMoneyField();
					jPanel12.add(jTextField7);
				}
			}
			
			{
				jPanel13 = new JPanel();
				informacoes.add(jPanel13, new AnchorConstraint(788, 980, 940, 21, AnchorConstraint.ANCHOR_REL,
						AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				BoxLayout jPanel13Layout = new BoxLayout(jPanel13, BoxLayout.X_AXIS );
				jPanel13.setPreferredSize(new java.awt.Dimension(704, 22));
				jPanel13.setOpaque(false);
				jPanel13.setLayout(jPanel13Layout);
				{
					jLabel8 = new JLabel();
					jPanel13.add(jLabel8);
					jLabel8.setText("Observações: ");
				}
				{
					jTextFieldModel1 = new JTextFieldModel();
					jPanel13.add(jTextFieldModel1);
				}
			}
			{
				// Bottom bar that holds the Salvar and Cancelar buttons side by side.
				panelStatus = new JPanel();
				BoxLayout panelStatusLayout = new BoxLayout(panelStatus, BoxLayout.X_AXIS);
				panelStatus.setLayout(panelStatusLayout);
				centro.add(panelStatus, BorderLayout.SOUTH);
				panelStatus.setPreferredSize(new java.awt.Dimension(592, 29));
			}
			{
				// Each tab panel starts empty; reload later gives each one to a JTableList, in the
				// same order: physical, chemical, biological, ergonomic, accidents.
				jTabbedPane1 = new JTabbedPane();
				centro.add(jTabbedPane1, BorderLayout.CENTER);
				{
					jPanel2 = new JPanel();
					ImageIcon verdeIcon = new javax.swing.ImageIcon(getClass().getClassLoader().getResource(
							"Imagens/verde.jpg"));
					jTabbedPane1.addTab("Riscos Físicos", verdeIcon, jPanel2, null);
					jPanel2.setLayout(null);
				}
				{
					jPanel3 = new JPanel();
					ImageIcon vermelhoIcon = new ImageIcon(getClass().getClassLoader().getResource(
							"Imagens/vermelho.jpg"));
					jTabbedPane1.addTab("Riscos Químicos", vermelhoIcon, jPanel3, null);

				}
				{
					jPanel4 = new JPanel();
					ImageIcon marronIcon = new ImageIcon(getClass().getClassLoader().getResource(
							"Imagens/marron.jpg"));
					jTabbedPane1.addTab("Riscos Biológicos", marronIcon, jPanel4, null);

				}
				{
					jPanel5 = new JPanel();
					ImageIcon amarelo = new ImageIcon(getClass().getClassLoader().getResource(
							"Imagens/amarelo.jpg"));
					jTabbedPane1.addTab("Riscos Ergonômicos", amarelo, jPanel5, null);

				}
				{
					jPanel6 = new JPanel();
					ImageIcon azulIcon = new ImageIcon(getClass().getClassLoader().getResource(
							"Imagens/azul.jpg"));
					jTabbedPane1.addTab("Riscos de Acidentes", azulIcon, jPanel6, null);
				}
			}
			{
				jButton5 = new JButton();
				panelStatus.add(jButton5);
				jButton5.setText("Salvar");
				jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
				jButton5.setForeground(new java.awt.Color(90, 171, 190));
				jButton5.setPreferredSize(new java.awt.Dimension(1000, 22));
				jButton5.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
						"Framework/Imagens/save.png")));
				// The button and the Arquivo > Salvar menu item run the same salvar method, so
				// both paths validate and persist the same way.
				jButton5.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						salvar();
					}
				});
			}
			{
				jButton3 = new JButton();
				panelStatus.add(jButton3);
				jButton3.setText("Cancelar");
				jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
				jButton3.setForeground(new java.awt.Color(90, 171, 190));
				jButton3.setPreferredSize(new java.awt.Dimension(1000, 20));
				// Cancel only disposes the window. Header values reach the model only through
				// salvar, so the typed field values are dropped.
				jButton3.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						dispose();
					}
				});
			}
			{
				jMenuBar1 = new JMenuBar();
				setJMenuBar(jMenuBar1);
				{
					JMenu jMenu1 = new JMenu();
					jMenuBar1.add(jMenu1);
					jMenu1.setText("Arquivo");
					jMenu1.setPreferredSize(new java.awt.Dimension(50, 23));
					{
						JMenuItem salvar = new JMenuItem();
						salvar.setText("Salvar");
						salvar.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
								"Framework/Imagens/save.png")));
						jMenu1.add(salvar);
						salvar.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								salvar();
							}
						});
					}
					{
						JSeparator separator2 = new JSeparator();
						jMenu1.add(separator2);
					}
					{
						JMenuItem sair = new JMenuItem();
						sair.setText("Sair");
						sair.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
								"Framework/Imagens/exit.png")));
						jMenu1.add(sair);
						sair.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								dispose();
							}
						});
					}
				}
				{
					JMenu impressao = new JMenu();
					jMenuBar1.add(impressao);
					impressao.setText("Impressões");
					impressao.setPreferredSize(new java.awt.Dimension(75, 23));
					{
						JMenuItem ficha = new JMenuItem();
						ficha.setText("Mapa de Riscos");
						ficha.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
								"Framework/Imagens/report.png")));
						impressao.add(ficha);
						// The anonymous listener reads the mapaRiscos field when it is clicked,
						// not when it is built. For a new record it therefore prints the map that
						// reload created, with the header values from the last salvar call (none
						// if salvar never ran), not what is currently typed.
						ficha.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								MapaAction.doPrint(mapaRiscos);
							}
						});
					}
					{
						JMenuItem especificacoes = new JMenuItem();
						especificacoes.setText("Detalhamento de Riscos");
						especificacoes.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
								"Framework/Imagens/report.png")));
						impressao.add(especificacoes);
						// Same as the print item above: it passes the current model, not the
						// on-screen fields, to MapaAction.
						especificacoes.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								MapaAction.doPrintRiscos(mapaRiscos);
							}
						});
					}
				}
			}
			// pack lays out the components, and setSize then replaces the packed size with a fixed
			// 750x500, which is also the minimum size.
			pack();
			setSize(750, 500);
			setMinimumSize(new java.awt.Dimension(750, 500));
			
			// Centres the window on the screen: on a 1920x1080 screen with the 750x500 frame, the
			// location is (960-375, 540-250) = (585, 290).
			java.awt.Dimension d = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
	        setLocation((d.width / 2) - (getWidth() / 2), (d.height / 2) - (getHeight() / 2));

			// reload has to run last, because it writes into the fields and tab panels that the
			// code above creates.
			reload();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Prepares the model and the tables. With no map, it sets the date field to the current date,
	 * creates a MapaRiscos, and adds default risk names through the list getters: 6 physical, 6
	 * chemical, 5 biological, 8 ergonomic and 8 accident entries. With an existing map, it copies
	 * each stored value into its field. In both cases it then builds one JTableList per tab over
	 * the map's lists.
	 */
	private void reload() {
		if (mapaRiscos == null) {
			// The date goes only into the field; the new map gets its issue date when salvar
			// copies the field into it.
			jTextField1.setDate(DateUtils.getDate());

			mapaRiscos = new MapaRiscos();
			
			ArrayList<Riscos> listRiscosFisicosDto = mapaRiscos.getListRiscosFisicosDto();
			listRiscosFisicosDto.add( new Riscos("Ruído"));
			listRiscosFisicosDto.add( new Riscos("Calor"));
			listRiscosFisicosDto.add( new Riscos("Radiação não-ionizante"));
			listRiscosFisicosDto.add( new Riscos("Umidade"));
			listRiscosFisicosDto.add( new Riscos("Frio"));
			listRiscosFisicosDto.add( new Riscos("Vibrações"));
			
			ArrayList<Riscos> listRiscosQuimicoDto = mapaRiscos.getListRiscosQuimicoDto();
			listRiscosQuimicoDto.add( new Riscos("Poeira"));
			listRiscosQuimicoDto.add( new Riscos("Fumaça com fuligem"));
			listRiscosQuimicoDto.add( new Riscos("Névoa"));
			listRiscosQuimicoDto.add( new Riscos("Gases"));
			listRiscosQuimicoDto.add( new Riscos("Vapores"));
			listRiscosQuimicoDto.add( new Riscos("Substâncias tóxicas"));
			
			ArrayList<Riscos> listRiscosBiologicosDto = mapaRiscos.getListRiscosBiologicosDto();
			listRiscosBiologicosDto.add( new Riscos("Vírus"));
			listRiscosBiologicosDto.add( new Riscos("Bactérias"));
			listRiscosBiologicosDto.add( new Riscos("Protozoários"));
			listRiscosBiologicosDto.add( new Riscos("Fungos"));
			listRiscosBiologicosDto.add( new Riscos("Parazitas"));
			
			ArrayList<Riscos> listRiscosEgonomicosDto = mapaRiscos.getListRiscosEgonomicosDto();
			listRiscosEgonomicosDto.add( new Riscos("Esforço físico intenso"));
			listRiscosEgonomicosDto.add( new Riscos("Levantamento e transporte de peso"));
			listRiscosEgonomicosDto.add( new Riscos("Treinamento inadequado ou inexistente"));
			listRiscosEgonomicosDto.add( new Riscos("Controle rígido de produtividade"));
			listRiscosEgonomicosDto.add( new Riscos("Imposição de ritmo excessivos"));
			listRiscosEgonomicosDto.add( new Riscos("Jornada de trabalho prolongadas"));
			listRiscosEgonomicosDto.add( new Riscos("Monotonia e repetitividade"));
			listRiscosEgonomicosDto.add( new Riscos("Ergonômia das máquinas"));
			
			ArrayList<Riscos> listRiscosAcidentesDto = mapaRiscos.getListRiscosAcidentesDto();
			listRiscosAcidentesDto.add( new Riscos("Arranjo físico inadequado"));
			listRiscosAcidentesDto.add( new Riscos("Máquinas e equipamentos sem proteção"));
			listRiscosAcidentesDto.add( new Riscos("Ferramentas inadequadas ou defeituosas"));
			listRiscosAcidentesDto.add( new Riscos("Iluminação inadequada para a função"));
			listRiscosAcidentesDto.add( new Riscos("Eletricidade"));
			listRiscosAcidentesDto.add( new Riscos("Probabilidade de incêndio ou explosão"));
			listRiscosAcidentesDto.add( new Riscos("Armazenamento inadequado"));
			listRiscosAcidentesDto.add( new Riscos("Piso irregular"));
		}

		else {
			// Only the existing-record branch fills these fields; a new record leaves them all
			// empty apart from the date.
			jTextField5.setText(mapaRiscos.getSetor());
			jTextField1.setDate(mapaRiscos.getDataEmissao());
			jTextField3.setText(mapaRiscos.getNomeResponsavel());
			jTextField2.setValue(mapaRiscos.getTrabalhadoresMasculinos());
			jTextField4.setValue(mapaRiscos.getTrabalhadoresFemininos());
			jTextField6.setValue(mapaRiscos.getLargura());
			jTextField7.setValue(mapaRiscos.getComprimento());
			jTextFieldModel1.setText(mapaRiscos.getObservacoes());
		}

		// The tables are built after both branches, so they bind to the lists of whichever map
		// mapaRiscos now holds, seeded or loaded. Each one gets this window, its tab panel and the
		// name of the public no-argument method callBackSave, and setList must come before initGUI
		// so the table has its rows when it builds.
		listRiscoFisico = new JTableList(this, this, jPanel2);
		listRiscoFisico.setSaveMethod("callBackSave");
		listRiscoFisico.setTitle("Riscos Físicos");
		listRiscoFisico.setList(mapaRiscos.getListRiscosFisicosDto(), Riscos.class);
		listRiscoFisico.initGUI();

		listRiscoQuimico = new JTableList(this, this, jPanel3);
		listRiscoQuimico.setSaveMethod("callBackSave");
		listRiscoQuimico.setTitle("Riscos Químicos");
		listRiscoQuimico.setList(mapaRiscos.getListRiscosQuimicoDto(), Riscos.class);
		listRiscoQuimico.initGUI();

		listRiscoBiologico = new JTableList(this, this, jPanel4);
		listRiscoBiologico.setSaveMethod("callBackSave");
		listRiscoBiologico.setTitle("Riscos Biológico");
		listRiscoBiologico.setList(mapaRiscos.getListRiscosBiologicosDto(), Riscos.class);
		listRiscoBiologico.initGUI();
		
		listRiscoErgonomicos = new JTableList(this, this, jPanel5);
		listRiscoErgonomicos.setSaveMethod("callBackSave");
		listRiscoErgonomicos.setTitle("Riscos Ergonômicos");
		listRiscoErgonomicos.setList(mapaRiscos.getListRiscosEgonomicosDto(), Riscos.class);
		listRiscoErgonomicos.initGUI();
		
		listRiscoAcidentes = new JTableList(this, this, jPanel6);
		listRiscoAcidentes.setSaveMethod("callBackSave");
		listRiscoAcidentes.setTitle("Riscos Acidentes ou Ambientais");
		listRiscoAcidentes.setList(mapaRiscos.getListRiscosAcidentesDto(), Riscos.class);
		listRiscoAcidentes.initGUI();
	}


	// Called by name from the JTableList components; nothing to do here.
	public void callBackSave() {
	}


	/**
	 * Copies every header field into the model first, so even when validation fails the model
	 * already holds the typed values, and the print menu then uses them. It then flushes the five
	 * tables and validates. Only if everything passes does it persist, close and refresh;
	 * otherwise the window stays open with nothing stored and no message shown here.
	 */
	private void salvar() {
		mapaRiscos.setSetor(jTextField5.getText());
		mapaRiscos.setDataEmissao(jTextField1.getDate());
		mapaRiscos.setNomeResponsavel(jTextField3.getText());
		mapaRiscos.setObservacoes(jTextFieldModel1.getText());
		mapaRiscos.setTrabalhadoresMasculinos(jTextField2.getValue());
		mapaRiscos.setTrabalhadoresFemininos(jTextField4.getValue());
		mapaRiscos.setLargura(jTextField6.getValue());
		mapaRiscos.setComprimento(jTextField7.getValue());
		
		// Edits in the tables are written into the model's lists only here, so validation and
		// persistence see the current rows. A table with an invalid row keeps the map from saving.
		boolean riscosValidos = listRiscoFisico.saveList() & listRiscoQuimico.saveList()
				& listRiscoBiologico.saveList() & listRiscoErgonomicos.saveList() & listRiscoAcidentes.saveList();

		// The && short-circuits: the whole-map validation runs only when every table reported
		// valid rows.
		if (riscosValidos && ValidationUtils.Validation(mapaRiscos, MapaRiscos.class)) {
			Prevayler prevayler = LoadListMapa.getInstance().getPrevayler();
			// Prevayler runs the SaveOrUpdateMapa transaction against its prevalent system, so the
			// map is stored through that system rather than written directly.
			prevayler.execute(new SaveOrUpdateMapa(mapaRiscos));

			// The window is disposed before the reload, so the refreshed list no longer sits
			// behind this form. The main frame is then raised because it can end up behind other
			// windows once this one closes.
			dispose();

			MapaAction.doReload();

			MainFrame.getMainFrame().toFront();
		}
	}

}
