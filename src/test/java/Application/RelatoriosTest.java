/*
 * Opens JasperReports viewers from the main window and inspects the filled report instead of the
 * screen: the JasperPrint is taken out of the JRViewer, its text elements are read as strings, and
 * its ellipse elements are counted. Reports are reached in three ways: per map from a list row's
 * button, from the second menu of the Cadastro de Riscos form, and for every map from the first
 * item of the main menu bar's second menu.
 */
package Application;

import static Application.MapasTest.botaoDaLinha;
import static Framework.Telas.achar;
import static Framework.Telas.botao;
import static Framework.Telas.clicar;
import static Framework.Telas.esperar;
import static Framework.Telas.janela;
import static Framework.Telas.naTela;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Application.Interface.MainFrame;
import Application.Model.MapaRiscos;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintEllipse;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.junit.Test;

/** O mapa de riscos e o detalhamento, de um mapa ou de todos. */
public class RelatoriosTest extends BaseTeste {

	@Test
	public void mapaDeRiscosDaLista() {
		guardar("Almoxarifado", "Ana", "Ruído=Grande", "Calor=Grande", "Frio=Pequeno", "Umidade=Inexistente");
		guardar("Oficina", "Bia", "Ruído=Inexistente");
		MainFrame frame = abrirPrograma();

		clicar(botaoDaLinha(frame, "Almoxarifado", "Imprimir"));
		Window viewer = janela("Mapa de Riscos");
		List<String> textos = textos(viewer);
		// Almoxarifado's two Grande risks appear together as one numbered text, "1. Ruído;\n2.
		// Calor.", and its Pequeno risk appears alone as "1. Frio.".
		assertTrue(textos.containsAll(Arrays.asList("Almoxarifado", "Ana", "1. Ruído;\n2. Calor.", "1. Frio.")));
		// Two ellipses for Almoxarifado against none for Oficina, whose only risk is Inexistente.
		assertEquals(2, circulos(viewer));

		// Fechar o relatório não fecha o programa.
		naTela(() -> viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING)));
		assertTrue(frame.isDisplayable());

		clicar(botaoDaLinha(frame, "Oficina", "Imprimir"));
		assertEquals(0, circulos(janela("Mapa de Riscos")));
	}

	@Test
	public void detalhamentoDoFormulario() {
		guardar("Almoxarifado", "Ana", "Ruído=Grande", "Calor=Inexistente", "Frio=Pequeno");
		MainFrame frame = abrirPrograma();
		clicar(botaoDaLinha(frame, "Almoxarifado", "Exibir"));
		Window form = janela("Cadastro de Riscos");
		clicar(item(((javax.swing.JFrame) form).getJMenuBar().getMenu(1), "Detalhamento de Riscos"));

		List<String> textos = textos(janela("Detalhamento de Riscos"));
		// Compares only the non-blank texts after the Observações label, leaving out the last
		// element: type, name and magnitude for each risk. The Inexistente Calor does not appear.
		assertEquals(Arrays.asList("Físicos", "Ruído", "Grande", "Físicos", "Frio", "Pequeno"),
				textos.subList(textos.indexOf("Observações") + 1, textos.size() - 1).stream()
						.filter(t -> !t.isEmpty()).collect(java.util.stream.Collectors.toList()));
	}

	/**
	 * The two bulk tests share imprimirTodos and differ only in the menu item and the expected
	 * report title.
	 */
	@Test
	public void todosOsMapasDeRiscos() {
		imprimirTodos("Todos Mapas de Riscos", "Mapa de Riscos");
	}

	@Test
	public void todosOsDetalhamentos() {
		imprimirTodos("Todos Detalhamentos de Riscos", "Detalhamento de Riscos");
	}

	/** O item do menu Ferramentas > Impressões abre um relatório por mapa. */
	private void imprimirTodos(String item, String titulo) {
		guardar("Almoxarifado", "Ana", "Ruído=Grande");
		guardar("Oficina", "Bia", "Frio=Médio");
		MainFrame frame = abrirPrograma();
		// The cast expects the first entry of the menu bar's second menu to be a submenu; a
		// different menu layout makes it throw ClassCastException.
		JMenu impressoes = (JMenu) frame.getJMenuBar().getMenu(1).getItem(0);
		clicar(item(impressoes, item));
		List<String> setores = new ArrayList<String>();
		// Viewers may appear later, so esperar repeats the scan until exactly two showing frames
		// carry the title. The list is cleared on each pass so frames from earlier passes are not
		// counted twice, and a report without the text Almoxarifado is taken to be Oficina's.
		esperar("um relatório por mapa", () -> {
			setores.clear();
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof javax.swing.JFrame && titulo.equals(((javax.swing.JFrame) w).getTitle())) {
					setores.add(textos(w).contains("Almoxarifado") ? "Almoxarifado" : "Oficina");
				}
			}
			return setores.size() == 2;
		});
		assertTrue(setores.containsAll(Arrays.asList("Almoxarifado", "Oficina")));
	}

	/**
	 * Matches by exact text. getItem returns null for separators, hence the null check, and a
	 * missing entry fails the test with an AssertionError.
	 */
	private static JMenuItem item(JMenu menu, String texto) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i) != null && texto.equals(menu.getItem(i).getText())) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("Sem o item " + texto);
	}

	/**
	 * Reads the JRViewerController kept in the viewer's viewerContext field through
	 * MapasTest.campo, then flattens every page's elements into one list in page order.
	 */
	private static List<JRPrintElement> elementos(Window viewer) {
		JasperPrint print = ((JRViewerController) MapasTest.campo(achar(viewer, JRViewer.class, v -> true),
				"viewerContext")).getJasperPrint();
		List<JRPrintElement> elementos = new ArrayList<JRPrintElement>();
		print.getPages().forEach(p -> elementos.addAll(p.getElements()));
		return elementos;
	}

	/**
	 * A null full text is kept as an empty string, so each text element still takes one slot and
	 * indexOf positions line up with the elements.
	 */
	private static List<String> textos(Window viewer) {
		List<String> textos = new ArrayList<String>();
		for (JRPrintElement e : elementos(viewer)) {
			if (e instanceof JRPrintText) {
				textos.add(((JRPrintText) e).getFullText() == null ? "" : ((JRPrintText) e).getFullText());
			}
		}
		return textos;
	}

	/**
	 * Counts ellipse elements across all pages of the report.
	 */
	private static long circulos(Window viewer) {
		return elementos(viewer).stream().filter(e -> e instanceof JRPrintEllipse).count();
	}
}
