/*
 * Demonstrates the Framework library in a small program of its own. main fills the static
 * Constants fields that the Framework components read, takes the password and server choice from a
 * properties file, applies the look and feel and opens the login window, handing it the Janela
 * class. Janela places a lookup field, a telephone field and a row of buttons, each opening one
 * Framework component. Cidade supplies the lookup's records, and the two mostrarDatas overloads
 * receive the dates from the report filters.
 */
import Framework.Annotations.Id;
import Framework.Annotations.Lookup;
import Framework.Annotations.TableList;
import Framework.Components.JImageView;
import Framework.Components.JLogin;
import Framework.Components.JPasswordEditor;
import Framework.Components.JTextView;
import Framework.Components.JTrayIcon;
import Framework.Components.ReportFilter;
import Framework.Constants;
import Framework.Dialogs.JAlertDialog;
import Framework.Fields.JLookup;
import Framework.Fields.JTelephoneField;
import Framework.LookAndFeel;
import Framework.Utils.Data.DateUtils;
import Framework.Utils.PropertiesManager;
import Framework.Utils.UpdateUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemTray;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Exemplo da biblioteca Framework: define as Constants como um programa que a usa, abre o JLogin
 * e, depois da senha, uma janela com as partes que o Mapeador de Riscos não usa.
 * Iniciar na raiz do projeto, depois de compilar:
 * java -cp "target/mapeador-riscos-1.0.jar:target/lib/*" example/Exemplo.java
 */
public class Exemplo {

	public static void main(String[] args) {
		Constants.programaNome = "Exemplo Framework";
		Constants.licenciado = "Exemplo";
		Constants.defaultPort = 5999;
		Constants.propertiesFilename = "exemplo.properties";
		Constants.imageIcon = new ImageIcon(ClassLoader.getSystemResource("Imagens/icon.png"));
		Constants.imageLogo = new ImageIcon(ClassLoader.getSystemResource("Imagens/logo.png"));
		Constants.defaultPrint = "impressora.txt";
		Constants.updateLink = "127.0.0.1";
		Constants.fileName = "programa.jar";

		// Values found in the file override the defaults above; a missing password key leaves
		// Constants.password unchanged.
		PropertiesManager propriedades = new PropertiesManager(Constants.propertiesFilename);
		String senha = propriedades.getProperty("password");
		if (senha != null) {
			Constants.password = senha;
		}
		// A missing ipServer becomes "Local". Any other stored value, such as a host name,
		// switches persistenceMode to CLIENTE, while "Local" leaves the mode as it was.
		Constants.ipServer = propriedades.getProperty("ipServer");
		if (Constants.ipServer == null) {
			Constants.ipServer = "Local";
		} else if (!Constants.ipServer.equals("Local")) {
			Constants.persistenceMode = Constants.Type.CLIENTE;
		}

		LookAndFeel.setLookAndFeel();
		new JLogin(Janela.class).setVisible(true);
	}

	/** Um registro para o JLookup: os campos de pesquisa têm @Lookup e @TableList. */
	public static class Cidade {
		@Id
		private Integer id;
		@Lookup
		@TableList
		private String nome;
		@Lookup
		@TableList(size = 0.5f)
		private String estado;

		public Cidade(Integer id, String nome, String estado) {
			this.id = id;
			this.nome = nome;
			this.estado = estado;
		}
	}

	/** A janela aberta pelo JLogin (JLogin usa o construtor sem argumentos). */
	public static class Janela extends JFrame {

		private static final long serialVersionUID = 1L;

		/**
		 * FlowLayout.LEFT places components in the order they are added, so the order of the add
		 * and botao calls is the order on screen.
		 */
		public Janela() {
			setTitle(Constants.programaNome);
			setIconImage(Constants.imageIcon.getImage());
			setDefaultCloseOperation(EXIT_ON_CLOSE);
			getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT));

			getContentPane().add(new JLabel("Cidade:"));
			ArrayList<Object> cidades = new ArrayList<Object>();
			cidades.add(new Cidade(1, "Campinas", "SP"));
			cidades.add(new Cidade(2, "Campo Grande", "MS"));
			cidades.add(new Cidade(3, "Curitiba", "PR"));
			JLookup cidade = new JLookup(this, "Pesquisa de Cidades");
			cidade.setList(cidades);
			cidade.setPreferredSize(new Dimension(200, 22));
			getContentPane().add(cidade);

			getContentPane().add(new JLabel("Telefone:"));
			getContentPane().add(new JTelephoneField());

			// botao has already added each button to the content pane, so only the listener is
			// attached here.
			botao("Alterar Senha").addActionListener(e -> new JPasswordEditor().setVisible(true));
			botao("Visualizar Texto").addActionListener(e -> new JTextView(this, "Cupom",
					"Exemplo Framework\nTexto para a impressora de cupom.").setVisible(true));
			// The report method is named by a string, so renaming the mostrarDatas overloads means
			// changing these strings too. MONTH with ONE goes with the one-date overload, and
			// MONTH_YEAR with TWO goes with the two-date one.
			botao("Relatório Mensal").addActionListener(e -> new ReportFilter(this, "Relatório Mensal", this,
					"mostrarDatas", ReportFilter.DataType.MONTH, ReportFilter.PeriodType.ONE).setVisible(true));
			botao("Relatório por Período").addActionListener(e -> new ReportFilter(this, "Relatório por Período",
					this, "mostrarDatas", ReportFilter.DataType.MONTH_YEAR, ReportFilter.PeriodType.TWO).setVisible(true));
			botao("Ver Imagem").addActionListener(e -> {
				JImageView imagem = new JImageView();
				imagem.setImagem(new ImageIcon(ClassLoader.getSystemResource("Imagens/camera.png")).getImage());
				imagem.setVisible(true);
			});
			botao("Alerta").addActionListener(e -> new JAlertDialog(this, "Mensagem de alerta do exemplo.").setVisible(true));
			botao("Verificar Atualizações").addActionListener(e -> UpdateUtils.update());

			// A fixed 480x200 is used instead of pack(), so the flow layout wraps the components
			// onto rows. setLocationRelativeTo(null) then centres the window on the screen.
			setSize(480, 200);
			setLocationRelativeTo(null);
			// Havendo uma bandeja do sistema, põe nela o JTrayIcon.
			if (SystemTray.isSupported()) {
				new JTrayIcon(this, Constants.imageIcon.getImage(), Constants.programaNome);
			}
		}

		/**
		 * Creates the button, appends it to the end of the flow and returns it so that the caller
		 * can attach a listener.
		 */
		private JButton botao(String texto) {
			JButton botao = new JButton(texto);
			getContentPane().add(botao);
			return botao;
		}

		/** Chamado pelo ReportFilter de uma data. */
		public void mostrarDatas(Date data) {
			JOptionPane.showMessageDialog(this, "Data: " + DateUtils.formatDate(data));
		}

		/** Chamado pelo ReportFilter de período. */
		public void mostrarDatas(Date inicio, Date termino) {
			JOptionPane.showMessageDialog(this, "Período: " + DateUtils.formatDate(inicio) + " a "
					+ DateUtils.formatDate(termino));
		}
	}
}
