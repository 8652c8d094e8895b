/*
 * Tests the visual style editor, the About window with the menu's fixed messages, and the
 * calculator item. The editor writes logo.png in the working directory and changes static
 * Constants fields. For that reason, guardarVisual saves the file's bytes and seven of those
 * fields before each test, and restaurarVisual puts them back and reapplies the look and feel
 * afterwards. The style test saves colors, font and logo, then checks the new main frame, the
 * properties file and logo.png. It also cancels an edit and reopens the program with the visual
 * constants reset.
 */
package Application;

import static Application.DadosTest.escolher;
import static Application.DadosTest.item;
import static Framework.Telas.achar;
import static Framework.Telas.botao;
import static Framework.Telas.clicar;
import static Framework.Telas.clicarSemEsperar;
import static Framework.Telas.esperar;
import static Framework.Telas.janela;
import static Framework.Telas.naTela;
import static Framework.Telas.responder;
import static Framework.Telas.todos;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Application.Interface.MainFrame;

import Framework.Components.JFontChooser;
import Framework.Constants;
import Framework.LookAndFeel;
import Framework.Utils.PropertiesManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/** Padrão Visual, Sobre (e as mensagens do menu) e Calculadora. */
public class FerramentasTest extends BaseTeste {

	/**
	 * A relative path, so this is logo.png in the JVM's working directory, not in the test folder.
	 */
	private final File logo = new File("logo.png");
	private byte[] logoAntes;
	private Object[] antes;

	@Before
	public void guardarVisual() throws Exception {
		// null records that no logo existed, so restaurarVisual only deletes the file.
		logoAntes = logo.exists() ? Files.readAllBytes(logo.toPath()) : null;
		antes = new Object[] { Constants.fontName, Constants.fontSize, Constants.gradientColor,
				Constants.titleColor, Constants.backgroundColor, Constants.imageLogo, Constants.dirLogo };
	}

	@After
	public void restaurarVisual() throws Exception {
		// Deleted first so that a logo written by the test does not survive when none existed
		// before.
		logo.delete();
		if (logoAntes != null) {
			Files.write(logo.toPath(), logoAntes);
		}
		Constants.fontName = (String) antes[0];
		Constants.fontSize = (Integer) antes[1];
		Constants.gradientColor = (Color) antes[2];
		Constants.titleColor = (Color) antes[3];
		Constants.backgroundColor = (Color) antes[4];
		Constants.imageLogo = (ImageIcon) antes[5];
		Constants.dirLogo = (String) antes[6];
		naTela(LookAndFeel::setLookAndFeel);
	}

	@Test
	public void padraoVisualSalvoVoltaAoReiniciar() throws Exception {
		// Skipped where that font family is not installed, since the font list could not select
		// it.
		Assume.assumeTrue(Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames()).contains("DejaVu Serif"));
		File png = new File(pasta.getRoot(), "marca.png");
		ImageIO.write(new BufferedImage(123, 45, BufferedImage.TYPE_INT_RGB), "png", png);
		// A 10-pixel logo is written before startup, so the width check proves logo.png was
		// loaded; the 123x45 image is the new logo, told apart by its size.
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", logo); // o logotipo de antes
		MainFrame frame = abrirPrograma();
		assertEquals(10, Constants.imageLogo.getIconWidth());

		clicar(item(frame.getJMenuBar(), "Ferramentas", "Configurações", "Padrão Visual"));
		Window editor = janela("Padrão Visual");
		cor(editor, "Cor de Degradê", Color.RED);
		cor(editor, "Cor de Título", Color.BLUE);
		// The font and folder buttons are found by the file name at the end of their ImageIcon
		// description.
		clicarSemEsperar(icone(editor, "fonte.png"));
		JDialog fonte = (JDialog) janela("Fonte");
		JFontChooser escolha = achar(fonte, JFontChooser.class, f -> true);
		naTela(() -> {
			// The first JList and the first JSpinner inside the chooser are taken as the family
			// list and the size field.
			todos(escolha, JList.class).get(0).setSelectedValue("DejaVu Serif", true);
			todos(escolha, JSpinner.class).get(0).setValue(14);
		});
		clicar(botao(fonte, "OK"));
		clicarSemEsperar(icone(editor, "diretorio.png"));
		escolher(png);
		esperar("logotipo no campo", () -> todos(editor, javax.swing.JTextField.class).stream()
				.anyMatch(t -> png.getPath().equals(t.getText())));
		clicar(botao(editor, "Salvar"));

		// Saving reopens the main window: a different MainFrame is returned, and neither the
		// editor nor the old frame is still showing.
		MainFrame novo = MainFrame.getMainFrame();
		assertNotSame(frame, novo);
		assertFalse(editor.isShowing() || frame.isShowing());
		verVisual(novo);
		PropertiesManager propriedades = new PropertiesManager(Constants.propertiesFilename);
		// Colors are stored as the decimal text of getRGB, and the font size as plain digits.
		assertEquals("" + Color.RED.getRGB(), propriedades.getProperty("gradientColor"));
		assertEquals("" + Color.BLUE.getRGB(), propriedades.getProperty("titleColor"));
		assertEquals("DejaVu Serif", propriedades.getProperty("fontName"));
		assertEquals("14", propriedades.getProperty("fontSize"));
		assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(logo.toPath()));

		// Cancelar não muda nada.
		byte[] salvas = Files.readAllBytes(new File(Constants.propertiesFilename).toPath());
		// The properties file bytes were captured just above, so this part shows that Cancelar
		// leaves the file and gradientColor untouched.
		clicar(item(novo.getJMenuBar(), "Ferramentas", "Configurações", "Padrão Visual"));
		Window outro = janela("Padrão Visual");
		cor(outro, "Cor de Degradê", Color.GREEN);
		clicar(botao(outro, "Cancelar"));
		assertFalse(outro.isShowing());
		assertSame(novo, MainFrame.getMainFrame());
		assertEquals(Color.RED, Constants.gradientColor);
		assertArrayEquals(salvas, Files.readAllBytes(new File(Constants.propertiesFilename).toPath()));

		// Reiniciado, o programa lê tudo de novo do arquivo de propriedades e de logo.png.
		fecharTudo();
		// Visual constants are reset and imageLogo is cleared, so the checks below pass only if
		// startup reads the properties file and logo.png again.
		Constants.fontName = "Tahoma";
		Constants.fontSize = 11;
		Constants.gradientColor = Constants.defaultGradientColor;
		Constants.titleColor = Constants.defaultTitleColor;
		Constants.imageLogo = null;
		MainFrame reiniciado = abrirPrograma();
		verVisual(reiniciado);
		assertEquals("logo.png", Constants.dirLogo);
		clicarSemEsperar(item(reiniciado.getJMenuBar(), "Ajuda", "Sobre Mapeador de Riscos"));
		Window sobre = janela("Sobre Mapeador de Riscos");
		// The About icon must be the 123x45 image, which shows the new logo was read from disk.
		achar(sobre, JLabel.class, l -> l.getIcon() != null && l.getIcon().getIconWidth() == 123
				&& l.getIcon().getIconHeight() == 45);
	}

	@Test
	public void sobreEMensagensDoMenu() {
		MainFrame frame = abrirPrograma();
		clicarSemEsperar(item(frame.getJMenuBar(), "Ajuda", "Sobre Mapeador de Riscos"));
		Window sobre = janela("Sobre Mapeador de Riscos");
		esperar("textos do Sobre", () -> textos(sobre).containsAll(Arrays.asList("Mapeador de Riscos v1.0",
				"Sistema para gerenciamento de Mapas de Riscos.", "Copyright © 2009 - 2010 Exemplo Sistemas®",
				"Licenciado para: Mapeador de Riscos", "E-mail: contato@exemplo.example",
				"Site: Em construção..")));
		// This text is only part of a longer label, so it is matched with contains.
		assertTrue(textos(sobre).stream().anyMatch(t -> ("" + t).contains("é um Software proprietário")));
		achar(sobre, JLabel.class, l -> l.getIcon() != null && l.getIcon().getIconWidth() > 0);
		clicar(botao(sobre, "Fechar"));
		assertFalse(sobre.isShowing());

		clicarSemEsperar(item(frame.getJMenuBar(), "Ajuda", "Verificar Atualizações"));
		responder("Não existem atualizações para esta versão do programa!", JOptionPane.OK_OPTION);
		clicarSemEsperar(item(frame.getJMenuBar(), "Ferramentas", "Impressões", "Relatório de Mapas de Riscos"));
		responder("Este recurso ainda não está disponível para esta versão.", JOptionPane.OK_OPTION);
	}

	@Test
	public void calculadoraAbreOXcalc() throws Exception {
		// Skipped unless an executable xcalc is on PATH.
		Assume.assumeTrue("xcalc não instalado", Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
				.anyMatch(d -> new File(d, "xcalc").canExecute()));
		MainFrame frame = abrirPrograma();
		clicar(item(frame.getJMenuBar(), "Ferramentas", "Calculadora"));
		// The process is searched among this JVM's descendants whose command ends in /xcalc, then
		// destroyed and awaited so it does not outlive the test.
		ProcessHandle xcalc = esperar("processo xcalc", () -> ProcessHandle.current().descendants()
				.filter(p -> p.info().command().orElse("").endsWith("/xcalc")).findFirst().orElse(null));
		assertTrue(xcalc.isAlive());
		xcalc.destroy();
		xcalc.onExit().get();
	}

	/** Escolhe a cor no JColorChooser aberto pelo botão de dica dada e confirma. */
	private static void cor(Window editor, String dica, Color cor) {
		clicarSemEsperar(botao(editor, dica));
		JDialog dialogo = esperar("seletor de cor", () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && !todos(w, JColorChooser.class).isEmpty()) {
					return (JDialog) w;
				}
			}
			return null;
		});
		naTela(() -> todos(dialogo, JColorChooser.class).get(0).setColor(cor));
		// The OK button is found by the look and feel's ColorChooser.okText, so the label matches
		// the current locale.
		clicar(botao(dialogo, UIManager.getString("ColorChooser.okText")));
		// The color counts as applied once the editor's button for it shows that color as its
		// background.
		esperar("cor escolhida", () -> cor.equals(botao(editor, dica).getBackground()));
	}

	/** O botão cujo ícone é a imagem dada do Framework. */
	private static AbstractButton icone(Container raiz, String imagem) {
		// Concatenating with "" turns a null description into the text "null" instead of throwing.
		return achar(raiz, AbstractButton.class, b -> b.getIcon() instanceof ImageIcon
				&& ("" + ((ImageIcon) b.getIcon()).getDescription()).endsWith("/" + imagem));
	}

	private static List<String> textos(Container raiz) {
		return todos(raiz, JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList());
	}

	/** Degradê vermelho, título azul e DejaVu Serif 14 na janela principal. */
	private static void verVisual(MainFrame frame) {
		JLabel titulo = achar(frame, JLabel.class, l -> "Mapas de Riscos Ambientais".equals(l.getText()));
		assertEquals(Color.BLUE, titulo.getForeground());
		assertEquals("DejaVu Serif", titulo.getFont().getFamily());
		JLabel buscar = achar(frame, JLabel.class, l -> ("" + l.getText()).contains("Buscar por"));
		assertEquals("DejaVu Serif", buscar.getFont().getFamily());
		assertEquals(14, buscar.getFont().getSize());
		JComponent fundo = (JComponent) titulo.getParent();
		// The title's parent is painted into an image of its size; the top-row pixel two columns
		// from the right edge must be exactly Color.RED from the gradient.
		BufferedImage imagem = new BufferedImage(fundo.getWidth(), fundo.getHeight(), BufferedImage.TYPE_INT_RGB);
		naTela(() -> fundo.paint(imagem.getGraphics()));
		assertEquals(Color.RED.getRGB(), imagem.getRGB(fundo.getWidth() - 2, 0));
	}
}
