/*
 * Drives Arquivo > Exportar and Arquivo > Importar through the real menus and file choosers. Each
 * test saves maps with guardar, opens the program, clicks the menu item, picks a file in the shown
 * JFileChooser and answers the resulting message. The checks then read the zip entries, the
 * sectors shown in the main list, which frame MainFrame.getMainFrame returns and which files
 * remain in the test folder.
 */
package Application;

import static Framework.Telas.clicarSemEsperar;
import static Framework.Telas.esperar;
import static Framework.Telas.naTela;
import static Framework.Telas.responder;
import static Framework.Telas.todos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import Application.Interface.MainFrame;
import Application.Model.MapaRiscos;
import Application.Persistence.LoadListMapa;
import Application.Persistence.SaveOrUpdateMapa;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

/** Arquivo > Exportar e Importar, com os casos de erro e de cancelamento. */
public class DadosTest extends BaseTeste {

	@Test
	public void exportaParaOZipEscolhido() throws Exception {
		guardar("Setor A", "Ana");
		guardar("Setor B", "Bia");
		// The name has no extension, yet the check below opens copia.zip, so the export is
		// expected to append .zip.
		File zip = new File(pasta.getRoot(), "copia");
		exportar(abrirPrograma(), zip);

		try (ZipFile arquivo = new ZipFile(new File(pasta.getRoot(), "copia.zip"))) {
			List<String> nomes = Collections.list(arquivo.entries()).stream().map(e -> e.getName())
					.collect(Collectors.toList());
			assertFalse(nomes.isEmpty());
			// Every entry must sit under Base/, the folder name novaBase gives the Prevayler base.
			assertTrue(nomes.toString(), nomes.stream().allMatch(n -> n.startsWith("Base/")));
		}
	}

	@Test
	public void importaOsMapasDoZip() throws Exception {
		guardar("Setor A", "Ana");
		MapaRiscos b = guardar("Setor B", "Bia");
		MainFrame frame = abrirPrograma();
		File zip = new File(pasta.getRoot(), "copia.zip");
		exportar(frame, zip);

		// After the export, B is marked inactive and C is added, so the list shows A and C;
		// importing the zip must bring back exactly A and B.
		b.setStatus(false);
		LoadListMapa.getInstance().getPrevayler().execute(new SaveOrUpdateMapa(b));
		guardar("Setor C", "Caio");
		naTela(frame.tableMapa::reload);
		esperarSetores(frame, "Setor A", "Setor C");

		clicarSemEsperar(item(frame.getJMenuBar(), "Arquivo", "Importar"));
		escolher(zip);
		responder("importados com sucesso", JOptionPane.OK_OPTION);
		// Importing replaces the main frame: the old one is disposed, the new one lists the
		// imported maps, and no Importacao folder is left behind.
		MainFrame novo = MainFrame.getMainFrame();
		assertNotSame(frame, novo);
		assertFalse(frame.isDisplayable());
		esperarSetores(novo, "Setor A", "Setor B");
		assertFalse(new File(pasta.getRoot(), "Importacao").exists());

		// Reopening after fecharTudo shows that the imported maps were written to the base, not
		// only shown.
		fecharTudo();
		esperarSetores(abrirPrograma(), "Setor A", "Setor B");
	}

	@Test
	public void arquivoQueNaoEZipECancelarNaoMudamNada() throws Exception {
		guardar("Setor A", "Ana");
		MainFrame frame = abrirPrograma();
		esperarSetores(frame, "Setor A");
		File texto = new File(pasta.getRoot(), "x.zip");
		// A text file named like a zip: the import must report the unzip error and keep the same
		// frame and list.
		Files.write(texto.toPath(), "não sou um zip".getBytes("UTF-8"));

		clicarSemEsperar(item(frame.getJMenuBar(), "Arquivo", "Importar"));
		escolher(texto);
		responder("Erro na descompactação do arquivo.", JOptionPane.OK_OPTION);
		assertEquals(frame, MainFrame.getMainFrame());
		esperarSetores(frame, "Setor A");

		clicarSemEsperar(item(frame.getJMenuBar(), "Arquivo", "Importar"));
		naTela(seletor()::cancelSelection);
		clicarSemEsperar(item(frame.getJMenuBar(), "Arquivo", "Exportar"));
		naTela(seletor()::cancelSelection);
		esperar("seletores fechados", () -> !aberto());
		// The pause gives a late dialog time to appear, which the assertFalse that follows would
		// then catch.
		Thread.sleep(500);
		assertFalse(aberto());
		assertEquals(frame, MainFrame.getMainFrame());
		Set<String> arquivos = new TreeSet<String>(Arrays.asList(pasta.getRoot().list()));
		// Besides the properties file, only the base and x.zip may remain, so neither cancel may
		// create a file or folder.
		arquivos.remove("propriedades");
		assertEquals(new TreeSet<String>(Arrays.asList("Base", "x.zip")), arquivos);
		fecharTudo();
		esperarSetores(abrirPrograma(), "Setor A");
	}

	private static void exportar(MainFrame frame, File zip) {
		clicarSemEsperar(item(frame.getJMenuBar(), "Arquivo", "Exportar"));
		escolher(zip);
		responder("exportados com sucesso", JOptionPane.OK_OPTION);
	}

	/** O item de menu pelo caminho de textos, por exemplo "Arquivo", "Exportar". */
	static JMenuItem item(JMenuBar barra, String... caminho) {
		// Each step searches only the children of the item found at the previous step, starting
		// from the bar; if a text appears twice, the last match wins.
		Component[] itens = barra.getComponents();
		JMenuItem achado = null;
		for (String texto : caminho) {
			achado = null;
			for (Component c : itens) {
				if (c instanceof JMenuItem && texto.equals(((JMenuItem) c).getText())) {
					achado = (JMenuItem) c;
				}
			}
			if (achado == null) {
				throw new AssertionError("Sem o item " + texto);
			}
			// A plain JMenuItem has no children, so any further step after it ends in the
			// AssertionError.
			itens = achado instanceof JMenu ? ((JMenu) achado).getMenuComponents() : new Component[0];
		}
		return achado;
	}

	/** O JFileChooser do diálogo aberto. */
	static JFileChooser seletor() {
		return esperar("seletor de arquivos", () -> {
			for (Window w : Window.getWindows()) {
				// Only a showing JDialog that contains a JFileChooser counts; the lambda returns
				// null while there is none.
				if (w instanceof JDialog && w.isShowing() && !todos(w, JFileChooser.class).isEmpty()) {
					return todos(w, JFileChooser.class).get(0);
				}
			}
			return null;
		});
	}

	/** Escolhe o arquivo no seletor aberto, como um usuário que o escolhe e confirma. */
	static void escolher(File arquivo) {
		final JFileChooser seletor = seletor();
		naTela(() -> {
			// Both calls run inside naTela; approveSelection confirms as the dialog's approve
			// button does.
			seletor.setSelectedFile(arquivo);
			seletor.approveSelection();
		});
	}

	private static boolean aberto() {
		return Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing());
	}

	/** Espera que a lista principal mostre exatamente estes setores. */
	static void esperarSetores(MainFrame frame, String... setores) {
		Set<String> esperados = new TreeSet<String>(Arrays.asList(setores));
		esperar("setores " + esperados, () -> {
			Set<String> vistos = new TreeSet<String>();
			for (JTextField t : todos(frame.panelMapa, JTextField.class)) {
				// Only showing fields whose text starts with "Setor " are counted, so this helper
				// fits only sectors named that way; order is ignored because both sides are
				// TreeSets.
				if (t.isShowing() && t.getText().startsWith("Setor ")) {
					vistos.add(t.getText());
				}
			}
			return vistos.equals(esperados);
		});
	}
}
