/*
 * Tests drive the JLogin, JServerFind and JPasswordEditor windows through Swing, using the Telas
 * helpers to build windows on the event thread, find components, click and answer dialogs. Before
 * each test, preparar saves the static fields of Constants and points them at a properties file in
 * a temporary folder, an empty password, the Local server, no persistence mode and a free UDP
 * port. After each test, fechar stops the announcer, closes any server dialog, disposes every
 * window and restores Constants. The tests read the properties file back through PropertiesManager
 * to check what the windows wrote.
 */
package Framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Framework.Components.JLogin;
import Framework.Components.JPasswordEditor;
import Framework.Components.JServerFind;
import Framework.Utils.PropertiesManager;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** JLogin, JServerFind (com LocatorServer) e JPasswordEditor. */
public class LoginTest {

	/**
	 * Stored password value: the tests put it in Constants.password and then log in with abc, and
	 * the editor test expects it written after abc is set as the new password.
	 */
	private static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Built by Telas.guardar in preparar; fechar runs it last so each test starts from the same
	 * Constants values.
	 */
	private Runnable restaurar;
	/**
	 * Set only by anunciar; closing it ends the sending loop, because isClosed turns true or send
	 * throws.
	 */
	private DatagramSocket anunciador;

	/** A janela que o JLogin abre. */
	public static class Principal extends JFrame {
		public Principal() {
			// Telas.janela looks for this title to tell that JLogin opened the main window after a
			// correct password.
			setTitle("Principal do Teste");
		}
	}

	@Before
	public void preparar() throws Exception {
		restaurar = Telas.guardar(Constants.class);
		Constants.propertiesFilename = new File(pasta.getRoot(), "teste.properties").getPath();
		Constants.imageIcon = new ImageIcon(getClass().getClassLoader().getResource("Imagens/icon.png"));
		Constants.password = "";
		Constants.ipServer = "Local";
		Constants.persistenceMode = null;
		// Binding port 0 gets a free port number; the socket is closed to release it, and the
		// number becomes the port that anunciar sends to.
		DatagramSocket livre = new DatagramSocket(0);
		Constants.defaultPort = livre.getLocalPort();
		livre.close();
	}

	@After
	public void fechar() {
		if (anunciador != null) anunciador.close();
		// Dispatching WINDOW_CLOSING runs the dialog's own close listeners before fecharTodas
		// disposes every window.
		Telas.naTela(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JServerFind && w.isDisplayable()) {
					w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
				}
			}
		});
		Telas.fecharTodas();
		restaurar.run();
	}

	private JLogin login() {
		// The one-element array carries the window out of the lambda, which invokeAndWait runs on
		// the event thread.
		final JLogin[] login = new JLogin[1];
		Telas.naTela(() -> {
			login[0] = new JLogin(Principal.class);
			login[0].setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			login[0].setVisible(true);
		});
		return login[0];
	}

	private void entrar(JLogin login, String senha) {
		// The filter accepts any field, so this is the first JPasswordField in the login window.
		JPasswordField campo = Telas.achar(login, JPasswordField.class, c -> true);
		Telas.naTela(() -> campo.setText(senha));
		Telas.clicar(Telas.botao(login, "Entrar"));
	}

	private String senhaGravada() {
		return new PropertiesManager(Constants.propertiesFilename).getProperty("password");
	}

	@Test
	public void loginComSenhaCertaAbreAJanelaEOBotaoAbreOsServidores() {
		Constants.password = MD5_ABC;
		JLogin login = login();
		Telas.clicar(Telas.botao(login, "Selecionar Servidor"));
		Telas.janela("Servidores - ");
		entrar(login, "abc");
		Telas.janela("Principal do Teste");
		Telas.esperar("login escondido", () -> !login.isVisible());
	}

	@Test
	public void senhaErradaNaoEntraNemGrava() {
		JLogin login = login();
		// Primeiro acesso: nenhuma senha gravada, a senha vazia entra.
		entrar(login, "");
		Telas.janela("Principal do Teste");
		// Disposing the first login window keeps Telas.janela and later searches from finding it
		// instead of the second one.
		Telas.fecharTodas();

		Constants.password = MD5_ABC;
		JLogin outro = login();
		entrar(outro, "abd");
		Telas.achar(outro, JLabel.class, l -> "Senha Inválida".equals(l.getText()));
		// After a wrong password the field is cleared and the login window stays open.
		assertEquals("", Telas.achar(outro, JPasswordField.class, c -> true).getText());
		assertTrue(outro.isVisible());

		// The current password x does not match the stored value; the dialog is disposed before
		// the next attempt.
		JPasswordEditor editor = editor("x", "abc", "abc");
		Telas.responder("Senha atual incorreta.", JOptionPane.OK_OPTION);
		Telas.naTela(editor::dispose);
		editor("abc", "novo", "nova");
		Telas.responder("Nova senha não confirmada corretamente.", JOptionPane.OK_OPTION);
		// Neither the logins nor the failed edits wrote the password key, so the file still lacks
		// it.
		assertNull(senhaGravada());
	}

	private JPasswordEditor editor(String atual, String nova, String confirmacao) {
		final JPasswordEditor[] editor = new JPasswordEditor[1];
		Telas.naTela(() -> {
			editor[0] = new JPasswordEditor();
			editor[0].setVisible(true);
			// Fields in component-tree order: current password, new password, confirmation.
			List<JPasswordField> campos = Telas.todos(editor[0], JPasswordField.class);
			campos.get(0).setText(atual);
			campos.get(1).setText(nova);
			campos.get(2).setText(confirmacao);
		});
		// Save opens a modal JOptionPane, which would block invokeAndWait, so the click is queued
		// and the caller answers the message with Telas.responder.
		Telas.clicarSemEsperar(Telas.botao(editor[0], "Salvar"));
		return editor[0];
	}

	@Test
	public void editorDeSenhaGravaOMd5DaNovaSenha() {
		// The empty current password matches the empty Constants.password set in preparar.
		editor("", "abc", "abc");
		Telas.responder("Senha alterada com sucesso!", JOptionPane.OK_OPTION);
		assertEquals(MD5_ABC, senhaGravada());
		// A nova senha já vale na mesma sessão.
		editor("abc", "", "");
		Telas.responder("Senha alterada com sucesso!", JOptionPane.OK_OPTION);
		// A cleared password is written as an empty string, not removed.
		assertEquals("", senhaGravada());
	}

	/** Anuncia um servidor em 127.0.0.1 na porta de Constants.defaultPort, como stubs/Anunciador. */
	private void anunciar() throws Exception {
		anunciador = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		final DatagramSocket socket = anunciador;
		Thread t = new Thread(() -> {
			byte[] dados = "servidor".getBytes();
			while (!socket.isClosed()) {
				try {
					socket.send(new DatagramPacket(dados, dados.length, InetAddress.getLoopbackAddress(), Constants.defaultPort));
					Thread.sleep(200);
				} catch (Exception e) {
					// Any failure ends the thread, including the send error when fechar closes the
					// socket.
					return;
				}
			}
		});
		// Daemon, so the thread cannot keep the JVM running.
		t.setDaemon(true);
		t.start();
	}

	private JServerFind servidores(JLogin login) {
		Telas.clicar(Telas.botao(login, "Selecionar Servidor"));
		return (JServerFind) Telas.janela("Servidores - ");
	}

	private JTextField campoIp(JServerFind dialogo) {
		// The editable field is the IP input; listed servers appear as read-only fields.
		return Telas.achar(dialogo, JTextField.class, JTextField::isEditable);
	}

	@Test
	public void servidorAnunciadoEEscolhidoViraOServidorDoLogin() throws Exception {
		anunciar();
		JLogin login = login();
		JServerFind dialogo = servidores(login);
		JTextField linha = Telas.achar(dialogo, JTextField.class, c -> !c.isEditable() && "127.0.0.1".equals(c.getText()));
		Telas.clicar(Telas.botao(linha.getParent(), "Selecionar Servidor"));
		JTextField ip = campoIp(dialogo);
		Telas.esperar("IP no campo", () -> "127.0.0.1".equals(ip.getText()));
		// Confirming a non-empty IP writes ipServer, switches to client mode, shows the IP in the
		// login window and disposes the dialog.
		Telas.clicar(Telas.botao(ip.getParent(), "Selecionar Servidor"));

		assertEquals("127.0.0.1", new PropertiesManager(Constants.propertiesFilename).getProperty("ipServer"));
		assertEquals(Constants.Type.CLIENTE, Constants.persistenceMode);
		Telas.achar(login, JTextField.class, c -> "127.0.0.1".equals(c.getText()));
		assertFalse(dialogo.isDisplayable());
	}

	@Test
	public void servidorLocalVoltaAoModoLocal() {
		// The test starts in client mode against a remote address to check the switch back.
		Constants.ipServer = "10.0.0.9";
		Constants.persistenceMode = Constants.Type.CLIENTE;
		JServerFind dialogo = servidores(login());
		JTextField ip = campoIp(dialogo);
		// Confirmar com o campo vazio só escreve Local, sem fechar.
		Telas.naTela(() -> ip.setText(""));
		Telas.clicar(Telas.botao(ip.getParent(), "Selecionar Servidor"));
		assertEquals("Local", ip.getText());
		assertNull(new PropertiesManager(Constants.propertiesFilename).getProperty("ipServer"));

		Telas.naTela(() -> ip.setText("10.0.0.9"));
		// This button followed by Selecionar Servidor writes Local, resets Constants.ipServer and
		// clears the persistence mode.
		Telas.clicar(Telas.botao(ip.getParent(), "Utilizar Servidor Local"));
		Telas.clicar(Telas.botao(ip.getParent(), "Selecionar Servidor"));
		assertEquals("Local", new PropertiesManager(Constants.propertiesFilename).getProperty("ipServer"));
		assertEquals("Local", Constants.ipServer);
		assertNull(Constants.persistenceMode);
	}
}
