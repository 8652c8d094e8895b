/*
 * Exercises the main list and the Cadastro de Riscos form through real Swing components. It covers
 * startup with stored maps, creating and editing a map, required fields, search by column, sorting
 * by a column title, and deletion that survives a reload. Rows are located by geometry (cells at x
 * 7, rows ordered by y) and form fields by private field name through campo, so layout or field
 * renames break these tests. Stored data is read back with LoadListMapa.getInstance().getList.
 */
package Application;

import static Framework.Telas.achar;
import static Framework.Telas.botao;
import static Framework.Telas.clicar;
import static Framework.Telas.clicarSemEsperar;
import static Framework.Telas.esperar;
import static Framework.Telas.janela;
import static Framework.Telas.naTela;
import static Framework.Telas.responder;
import static Framework.Telas.todos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Application.Interface.MainFrame;
import Application.Model.MapaRiscos;
import Application.Model.Riscos;
import Application.Persistence.LoadListMapa;
import Application.Persistence.SaveOrUpdateMapa;

import Framework.Fields.JMoneyField;
import Framework.Fields.JNumberField;
import Framework.Fields.Date.JDateChooser;
import Framework.Utils.Data.DateUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

/** Lista principal, cadastro, busca, ordenação, exclusão e a base guardada. */
public class MapasTest extends BaseTeste {

	@Test
	public void iniciaComOsMapasAtivos() {
		guardar("Oficina", "Ana");
		// Saved again with status false, so only Oficina may appear at startup.
		MapaRiscos excluido = guardar("Depósito", "Bia");
		excluido.setStatus(false);
		LoadListMapa.getInstance().getPrevayler().execute(new SaveOrUpdateMapa(excluido));

		MainFrame frame = abrirPrograma();
		assertEquals("Mapeador de Riscos", frame.getTitle().trim());
		achar(frame, JLabel.class, l -> "Mapas de Riscos Ambientais".equals(l.getText()));
		achar(frame, JLabel.class, l -> l.getText().contains("Buscar por"));
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			menus.add(frame.getJMenuBar().getMenu(i).getText());
		}
		// The bar must hold exactly these three menus, in this order.
		assertEquals(Arrays.asList("Arquivo", "Ferramentas", "Ajuda"), menus);
		esperarSetores(frame, "Oficina");
	}

	@Test
	public void novoMapaPeloFormulario() throws Exception {
		MainFrame frame = abrirPrograma();
		clicar(botao(frame, "Adicionar"));
		Window form = janela("Cadastro de Riscos");
		// A new form starts with today's date, compared as formatted text so that the time of day
		// is ignored.
		assertEquals(DateUtils.formatDate(DateUtils.getDate()),
				DateUtils.formatDate(((JDateChooser) campo(form, "jTextField1")).getDate()));
		JTabbedPane abas = achar(form, JTabbedPane.class, t -> true);
		assertEquals(5, abas.getTabCount());

		preencher(form, "Almoxarifado", "Ana");
		Container fisicos = (Container) campo(form, "jPanel2");
		naTela(() -> {
			((JNumberField) campo(form, "jTextField2")).setValue(3);
			((JNumberField) campo(form, "jTextField4")).setValue(2);
			((JMoneyField) campo(form, "jTextField6")).setText("10.5");
			((JMoneyField) campo(form, "jTextField7")).setText("20");
			grandeza(fisicos, "Ruído").setSelectedItem("Grande");
			grandeza(fisicos, "Calor").setSelectedItem("Médio");
		});
		clicar(botao(fisicos, "Adicionar"));
		// A freshly added risk row is the empty text field at x 7, the column where risk names
		// sit.
		JTextField novo = achar(fisicos, JTextField.class, t -> t.getX() == 7 && t.getText().isEmpty());
		naTela(() -> novo.setText("Poeira de madeira"));
		clicar(botao(form, "Salvar"));

		esperar("formulário fechado", () -> !form.isDisplayable());
		esperarSetores(frame, "Almoxarifado");
		MapaRiscos mapa = LoadListMapa.getInstance().getList(true).get(0);
		assertEquals("Ana", mapa.getNomeResponsavel());
		assertEquals(Integer.valueOf(3), mapa.getTrabalhadoresMasculinos());
		assertEquals(Integer.valueOf(2), mapa.getTrabalhadoresFemininos());
		assertEquals(10.5f, mapa.getLargura(), 0);
		assertEquals(20f, mapa.getComprimento(), 0);
		List<Riscos> riscos = mapa.getListRiscosFisicosDto();
		// The added risk sits at index 6, so six are listed before it, and indexes 0 and 1 carry
		// the sizes set for Ruído and Calor; eight accident risks are stored without being
		// touched.
		assertEquals(7, riscos.size());
		assertEquals("Grande", riscos.get(0).getGrandeza());
		assertEquals("Médio", riscos.get(1).getGrandeza());
		assertEquals("Poeira de madeira", riscos.get(6).getNome());
		assertEquals(8, mapa.getListRiscosAcidentesDto().size());
	}

	@Test
	public void salvarRecusaCamposObrigatoriosVazios() throws Exception {
		MainFrame frame = abrirPrograma();
		clicar(botao(frame, "Adicionar"));
		Window form = janela("Cadastro de Riscos");
		clicarSemEsperar(botao(form, "Salvar"));
		// An empty Setor is reported first; once setor and responsible are filled, the blank name
		// of the added risk row is reported next.
		responder("Campo 'Setor' é obrigatório", JOptionPane.OK_OPTION);

		preencher(form, "Oficina", "Ana");
		Container fisicos = (Container) campo(form, "jPanel2");
		clicar(botao(fisicos, "Adicionar"));
		achar(fisicos, JTextField.class, t -> t.getX() == 7 && t.getText().isEmpty());
		clicarSemEsperar(botao(form, "Salvar"));
		responder("Campo 'Nome' é obrigatório", JOptionPane.OK_OPTION);

		// Both refusals keep the form open and store nothing.
		assertTrue(form.isShowing());
		assertTrue(LoadListMapa.getInstance().getList(true).isEmpty());
	}

	@Test
	public void buscaPorColunaEOrdenaPeloTitulo() {
		guardar("Oficina", "Ana");
		guardar("Almoxarifado", "Bia");
		MainFrame frame = abrirPrograma();
		esperarSetores(frame, "Oficina", "Almoxarifado");

		JLabel buscar = achar(frame, JLabel.class, l -> l.getText().contains("Buscar por"));
		JComboBox coluna = todos(buscar.getParent(), JComboBox.class).get(0);
		JTextField texto = todos(buscar.getParent(), JTextField.class).get(0);
		naTela(() -> {
			// The search text is lowercase while the sector is capitalized, so a match proves the
			// search ignores case.
			coluna.setSelectedItem("Setor");
			texto.setText("alm");
		});
		clicar(botao(frame, "Pesquisar"));
		esperarSetores(frame, "Almoxarifado");
		// The same text searched in the responsible-name column matches no row, so the list
		// empties and a window with the no-results label must show.
		naTela(() -> coluna.setSelectedItem("Nome Responsavel"));
		clicar(botao(frame, "Pesquisar"));
		esperarSetores(frame);
		esperar("aviso sem resultados", () -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing()
				&& todos(w, JLabel.class).stream().anyMatch(l -> "A pesquisa não encontrou resultados".equals(l.getText()))));

		clicar(botao(frame, "Reiniciar Pesquisa"));
		esperarSetores(frame, "Oficina", "Almoxarifado");
		JLabel titulo = achar(frame, JLabel.class, l -> "Setor".equals(l.getText()));
		// Each mouse listener of the Setor title receives a synthetic single click directly; the
		// list must then be in ascending sector order.
		naTela(() -> {
			for (MouseListener m : titulo.getMouseListeners()) {
				m.mouseClicked(new MouseEvent(titulo, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		});
		esperarSetores(frame, "Almoxarifado", "Oficina");
	}

	@Test
	public void exibirMostraOMapaESalvarAtualiza() throws Exception {
		guardar("Almoxarifado", "Ana", "Ruído=Grande");
		MainFrame frame = abrirPrograma();
		clicar(botaoDaLinha(frame, "Almoxarifado", "Exibir"));
		Window form = janela("Cadastro de Riscos");
		assertEquals("Almoxarifado", ((JTextField) campo(form, "jTextField5")).getText());
		assertEquals("Grande", grandeza((Container) campo(form, "jPanel2"), "Ruído").getSelectedItem());

		naTela(() -> ((JTextField) campo(form, "jTextField3")).setText("Bia"));
		clicar(botao(form, "Salvar"));
		// Editing keeps a single stored map, updated in place, and the list shows the new
		// responsible name.
		esperar("responsável alterado na lista", () -> !todos(lista(frame), JTextField.class).stream()
				.filter(t -> "Bia".equals(t.getText())).findAny().isEmpty());
		assertEquals(1, LoadListMapa.getInstance().getList(true).size());
		assertEquals("Bia", LoadListMapa.getInstance().getList(true).get(0).getNomeResponsavel());
	}

	@Test
	public void excluirTiraDaListaMesmoDepoisDeReiniciar() {
		guardar("Oficina", "Ana");
		guardar("Almoxarifado", "Bia");
		MainFrame frame = abrirPrograma();
		// The hint text passed to botao ends with a space and is matched exactly.
		clicarSemEsperar(botaoDaLinha(frame, "Oficina", "Excluir "));
		responder("Deseja Excluir", JOptionPane.YES_OPTION);
		esperarSetores(frame, "Almoxarifado");

		// Closing LoadListMapa forces a fresh read, so the deletion must have been stored:
		// getList(true) has one map and getList(false) returns Oficina.
		LoadListMapa.close();
		assertEquals(1, LoadListMapa.getInstance().getList(true).size());
		assertEquals("Oficina", LoadListMapa.getInstance().getList(false).get(0).getSetor());
	}

	private void preencher(Window form, String setor, String responsavel) throws Exception {
		naTela(() -> {
			((JTextField) campo(form, "jTextField5")).setText(setor);
			((JTextField) campo(form, "jTextField3")).setText(responsavel);
		});
	}

	/** Um campo privado do formulário, pelo nome que o formulário lhe dá. */
	static Object campo(Object form, String nome) {
		try {
			Class<?> classe = form.getClass();
			// Walks up from the form's class to the first class that declares that name; if none
			// does, the loop stops at the top class, and getDeclaredField throws, which is
			// rethrown as RuntimeException.
			while (classe.getSuperclass() != null && !java.util.Arrays.stream(classe.getDeclaredFields())
					.anyMatch(f -> f.getName().equals(nome))) {
				classe = classe.getSuperclass();
			}
			java.lang.reflect.Field campo = classe.getDeclaredField(nome);
			campo.setAccessible(true);
			return campo.get(form);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static JComboBox grandeza(Container tabela, String risco) {
		// The risk's name field is found by its text; its parent row holds the size combo box.
		JTextField nome = achar(tabela, JTextField.class, t -> risco.equals(t.getText()));
		return todos(nome.getParent(), JComboBox.class).get(0);
	}

	static Container lista(MainFrame frame) {
		// The first JScrollPane found is taken as the map list, and its viewport view as the rows
		// container.
		return (Container) achar(frame, JScrollPane.class, s -> true).getViewport().getView();
	}

	static AbstractButton botaoDaLinha(MainFrame frame, String setor, String dica) {
		// A row's buttons share a parent with its sector cell.
		JTextField celula = achar(lista(frame), JTextField.class, t -> setor.equals(t.getText()));
		return botao(celula.getParent(), dica);
	}

	/** Espera que a lista principal mostre exatamente estes setores, nesta ordem. */
	static void esperarSetores(MainFrame frame, String... setores) {
		esperar("setores " + Arrays.toString(setores), () -> {
			List<JTextField> celulas = new ArrayList<JTextField>();
			for (JTextField t : todos(lista(frame), JTextField.class)) {
				// Sector cells are plain JTextFields at x 7; formatted fields at the same x are
				// skipped.
				if (t.getX() == 7 && !(t instanceof JFormattedTextField)) {
					celulas.add(t);
				}
			}
			// Cells are sorted by their row panel's y, so this helper also checks display order,
			// which the DadosTest helper does not.
			celulas.sort(Comparator.comparingInt((Component c) -> c.getParent().getY()));
			List<String> textos = new ArrayList<String>();
			for (JTextField t : celulas) {
				textos.add(t.getText());
			}
			return textos.equals(Arrays.asList(setores));
		});
	}
}
