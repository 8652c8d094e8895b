/*
 * Exercises three Swing field components inside a throwaway frame that also holds a plain text
 * field; clicking that field moves focus away so the focus-lost handling of the field under test
 * runs. Cidade and Item are data classes whose annotations mark the id, the looked-up and listed
 * fields, and a required field. Acao is the object whose methods the tables call by name. preparar
 * snapshots Constants before each test and fechar closes every window and restores it, so one
 * test's settings do not leak into the next. Building components happens inside Telas.naTela,
 * while simulated input and assertions run on the test thread.
 */
package Framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Framework.Annotations.Id;
import Framework.Annotations.Lookup;
import Framework.Annotations.NotNull;
import Framework.Annotations.TableList;
import Framework.Components.JTableList;
import Framework.Dialogs.JAirDialog;
import Framework.Fields.JLookup;
import Framework.Fields.JLookupResult;
import Framework.Fields.JTelephoneField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** JLookup, JTelephoneField e JTableList (linhas Vector e edição). */
public class CamposTest {

	/**
	 * Undo action returned by Telas.guardar; fechar runs it after closing the windows.
	 */
	private Runnable restaurar;
	private JFrame janela;
	/**
	 * Second focusable field, clicked to take focus off the field under test.
	 */
	private JTextField outro;

	public static class Cidade {
		@Id
		private Integer id;
		@Lookup
		@TableList
		private String nome;
		@Lookup
		private String estado;

		public Cidade(Integer id, String nome, String estado) {
			this.id = id;
			this.nome = nome;
			this.estado = estado;
		}
	}

	public static class Item {
		@NotNull
		@TableList
		private String nome;

		public Item() {
		}

		public Item(String nome) {
			this.nome = nome;
		}
	}

	/** Recebe as chamadas das listas. */
	public static class Acao {
		/**
		 * Last id passed to abrir; tests reset it to null between checks.
		 */
		public Object recebido;
		/**
		 * Number of salvar calls, compared after each saveList.
		 */
		public int salvos;

		public void abrir(Integer id) {
			recebido = id;
		}

		public void salvar() {
			salvos++;
		}
	}

	@Before
	public void preparar() {
		restaurar = Telas.guardar(Constants.class);
		Telas.naTela(() -> {
			janela = new JFrame("Campos do Teste");
			janela.getContentPane().setLayout(new FlowLayout());
			outro = new JTextField(10);
			janela.getContentPane().add(outro);
			janela.setBounds(100, 100, 600, 300);
		});
	}

	@After
	public void fechar() {
		Telas.fecharTodas();
		restaurar.run();
	}

	/**
	 * Inserts the component at index 0, ahead of outro, and then shows the frame, both inside
	 * naTela because the caller is the test thread.
	 */
	private void mostrar(JComponent componente) {
		Telas.naTela(() -> {
			janela.getContentPane().add(componente, 0);
			janela.setVisible(true);
		});
	}

	/**
	 * Clicks with the real mouse and waits for focus before typing, since keystrokes go to the
	 * focus owner. The final click on outro makes the field run its leave handling.
	 */
	private void digitarESair(JTextField campo, String texto) {
		Telas.clicarComMouse(campo);
		Telas.esperar("foco", campo::isFocusOwner);
		Telas.digitar(texto);
		Telas.clicarComMouse(outro);
	}

	@Test
	public void lookupPreencheComUmaOuVariasEscolhasELimpaSemNenhuma() {
		final JLookup[] lookup = new JLookup[1];
		Telas.naTela(() -> {
			lookup[0] = new JLookup(janela, "Pesquisa de Cidades");
			lookup[0].setList(new ArrayList<Object>(Arrays.asList(new Cidade(1, "Campinas", "SP"),
					new Cidade(2, "Campo Grande", "MS"), new Cidade(3, "Curitiba", "PR"))));
			lookup[0].setPreferredSize(new Dimension(200, 22));
		});
		mostrar(lookup[0]);
		JTextField campo = lookup[0].getComponent();

		// "Curi" matches exactly one city, so the field is filled directly and no popup appears.
		digitarESair(campo, "Curi");
		Telas.esperar("uma escolha", () -> "Curitiba".equals(campo.getText()));

		// "Camp" matches Campinas and Campo Grande, so a JLookupResult popup lists them.
		digitarESair(campo, "Camp");
		Window popup = Telas.esperar("popup", () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JLookupResult && w.isShowing()) return w;
			}
			return null;
		});
		// The popup must open below the field, with up to two pixels of overlap allowed.
		assertTrue(popup.getY() >= campo.getLocationOnScreen().y + campo.getHeight() - 2);
		// Finding the text MS shows the state column is listed in the popup as well.
		Telas.achar(popup, JTextField.class, c -> "MS".equals(c.getText()));
		Telas.clicarComMouse(Telas.achar(popup, JTextField.class, c -> "Campo Grande".equals(c.getText())));
		Telas.esperar("escolha no popup", () -> "Campo Grande".equals(campo.getText()));
		Telas.esperar("popup fechado", () -> !popup.isShowing());

		// No match shows the notice dialog and clears both the text and the chosen object.
		digitarESair(campo, "xyz");
		Telas.esperar("aviso", () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JAirDialog && w.isShowing()) {
					for (JLabel l : Telas.todos(w, JLabel.class)) {
						if ("Nenhum registro foi encontrado.".equals(l.getText())) return true;
					}
				}
			}
			return false;
		});
		assertEquals("", campo.getText());
		assertNull(lookup[0].getObject());

		// The button opens the full list dialog; its three read-only texts starting with C are the
		// three city names.
		Telas.clicar(lookup[0].getButton());
		Window lista = Telas.janela("Pesquisa de Cidades");
		assertEquals(3, Telas.todos(lista, JTextField.class).stream().filter(c -> !c.isEditable() && c.getText().startsWith("C")).count());
		Telas.clicarComMouse(Telas.achar(lista, JTextField.class, c -> "Curitiba".equals(c.getText())));
		Telas.esperar("escolha na lista", () -> "Curitiba".equals(campo.getText()));
		Telas.esperar("lista fechada", () -> !lista.isShowing());
	}

	@Test
	public void telefoneMascaraORecusaNumeroCurto() {
		JTelephoneField telefone = new JTelephoneField();
		mostrar(telefone);
		digitarESair(telefone, "1198765432");
		// Ten digits are formatted as (11) 9876-5432 when focus leaves the field.
		Telas.esperar("máscara", () -> "(11) 9876-5432".equals(telefone.getText()));
		Telas.esperar("saiu", outro::isFocusOwner);
		assertEquals("(11) 9876-5432", telefone.getText());

		// Five digits are rejected with a message that shows the partial mask, and then the field
		// is emptied.
		digitarESair(telefone, "98765");
		Telas.responder("Número inserido inválido (9-8765)", JOptionPane.OK_OPTION);
		Telas.esperar("campo limpo", () -> "".equals(telefone.getText()));
	}

	@Test
	public void listaDeVectorChamaOMetodoComOIdDaLinha() {
		Acao acao = new Acao();
		JPanel painel = new JPanel();
		Telas.naTela(() -> {
			JTableList tabela = new JTableList(janela, acao, painel);
			tabela.addColumnTitle("Nome", 1.0);
			Vector linhas = new Vector();
			// Each Vector row holds the id first and then the shown values, so 7 and 9 are ids and
			// only a single Nome header label appears.
			linhas.add(new Vector(Arrays.asList(7, "Ana")));
			linhas.add(new Vector(Arrays.asList(9, "Bia")));
			tabela.setList(linhas, false);
			tabela.addButton(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/abrir.png")), "abrir", "Abrir");
			tabela.setTitle("Pessoas");
			tabela.setSearch(false);
			painel.setPreferredSize(new Dimension(400, 150));
			tabela.initGUI();
		});
		mostrar(painel);
		assertEquals(1, Telas.todos(painel, JLabel.class).stream().filter(l -> "Nome".equals(l.getText())).count());
		JTextField bia = Telas.achar(painel, JTextField.class, c -> "Bia".equals(c.getText()));
		// The row's Abrir button calls acao.abrir with that row's id, 9 for Bia; clicking the text
		// of a row does the same, with 7 for Ana.
		Telas.clicar(Telas.botao(bia.getParent(), "Abrir"));
		assertEquals(9, acao.recebido);
		acao.recebido = null;
		Telas.clicarComMouse(Telas.achar(painel, JTextField.class, c -> "Ana".equals(c.getText())));
		Telas.esperar("clique na linha", () -> Integer.valueOf(7).equals(acao.recebido));
	}

	@Test
	public void listaDeVectorEditavelGuardaODigitadoEAdicionaLinha() {
		Acao acao = new Acao();
		Vector<Object> ana = new Vector<Object>(Arrays.asList("Ana"));
		JPanel painel = new JPanel();
		final JTableList[] tabela = new JTableList[1];
		Telas.naTela(() -> {
			tabela[0] = new JTableList(janela, acao, painel);
			tabela[0].addColumnTitle("Nome", 1.0);
			tabela[0].setList(new Vector<Object>(Arrays.asList(ana)));
			tabela[0].setSaveMethod("salvar");
			painel.setPreferredSize(new Dimension(400, 150));
			tabela[0].initGUI();
		});
		mostrar(painel);
		JTextField nome = Telas.achar(painel, JTextField.class, c -> "Ana".equals(c.getText()));
		// Text typed into a row is written back into the same Vector, so after saveList ana.get(0)
		// is Bia and salvar has run once.
		Telas.naTela(() -> nome.setText("Bia"));
		// Adicionar appends an empty row, making two text fields.
		Telas.clicar(Telas.botao(painel, "Adicionar"));
		Telas.esperar("linha nova", () -> Telas.todos(painel, JTextField.class).size() == 2);
		Telas.naTela(() -> tabela[0].saveList());
		assertEquals(1, acao.salvos);
		assertEquals("Bia", ana.get(0));
	}

	@Test
	public void listaEmDialogoFechaSoODialogo() {
		Telas.naTela(() -> {
			janela.setVisible(true);
			JTableList tabela = new JTableList(janela, new Acao(), "Lista do Teste", new Dimension(300, 200));
			tabela.setList(new ArrayList<Object>(Arrays.asList(new Item("Ana"))), Item.class);
			// Built with a title and size, the list opens in its own dialog; its Fechar button
			// disposes only that dialog and leaves the owner frame alive.
			tabela.setButtonClose(true);
			tabela.initGUI();
		});
		Window lista = Telas.janela("Lista do Teste");
		Telas.clicar(Telas.botao(lista, "Fechar"));
		assertTrue(janela.isDisplayable());
		assertTrue(!lista.isDisplayable());
	}

	@Test
	public void listaEditavelSoSalvaCamposObrigatoriosPreenchidos() {
		Acao acao = new Acao();
		ArrayList<Object> itens = new ArrayList<Object>(Arrays.asList(new Item("")));
		JPanel painel = new JPanel();
		final JTableList[] tabela = new JTableList[1];
		Telas.naTela(() -> {
			tabela[0] = new JTableList(janela, acao, painel);
			tabela[0].setList(itens, Item.class);
			tabela[0].setSaveMethod("salvar");
			painel.setPreferredSize(new Dimension(400, 150));
			tabela[0].initGUI();
		});
		mostrar(painel);
		JTextField nome = Telas.achar(painel, JTextField.class, JTextField::isEditable);
		// saveList is queued with invokeLater instead of naTela because the required-field message
		// is modal and would block; the test answers it in the meantime.
		SwingUtilities.invokeLater(tabela[0]::saveList);
		Telas.responder("Campo 'Nome' é obrigatório.", JOptionPane.OK_OPTION);
		// An empty naTela returns only after the queued saveList has finished, so the checks below
		// see its final state.
		Telas.naTela(() -> {});
		assertEquals(0, acao.salvos);
		assertEquals("", ((Item) itens.get(0)).nome);

		// Once the name is filled, saving copies the text into the Item, calls salvar once and
		// shows a JAirDialog notice.
		Telas.naTela(() -> nome.setText("Ruído"));
		Telas.naTela(() -> tabela[0].saveList());
		assertEquals(1, acao.salvos);
		assertEquals("Ruído", ((Item) itens.get(0)).nome);
		Telas.esperar("aviso de salvo", () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JAirDialog && w.isShowing()) return true;
			}
			return false;
		});
	}
}
