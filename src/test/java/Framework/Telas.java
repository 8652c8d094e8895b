package Framework;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Ajuda dos testes de tela: acha janelas e componentes abertos, clica e responde JOptionPanes como
 * um usuário, esperando até 10 segundos pelo que ainda não apareceu.
 */
public class Telas {

	public static void naTela(Runnable acao) {
		try {
			SwingUtilities.invokeAndWait(acao);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T esperar(String oQue, Callable<T> busca) {
		long fim = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < fim) {
			try {
				T achado = busca.call();
				if (achado != null && !Boolean.FALSE.equals(achado)) {
					return achado;
				}
				Thread.sleep(100);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("Não apareceu: " + oQue);
	}

	/** A janela visível cujo título contém o texto. */
	public static Window janela(final String titulo) {
		return esperar("janela " + titulo, () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && titulo(w).contains(titulo)) {
					return w;
				}
			}
			return null;
		});
	}

	private static String titulo(Window w) {
		if (w instanceof java.awt.Frame) return "" + ((java.awt.Frame) w).getTitle();
		if (w instanceof java.awt.Dialog) return "" + ((java.awt.Dialog) w).getTitle();
		return "";
	}

	public static <T extends Component> List<T> todos(Container raiz, Class<T> tipo) {
		List<T> lista = new ArrayList<T>();
		for (Component c : raiz.getComponents()) {
			if (tipo.isInstance(c)) lista.add(tipo.cast(c));
			if (c instanceof Container) lista.addAll(todos((Container) c, tipo));
		}
		return lista;
	}

	public static <T extends Component> T achar(Container raiz, Class<T> tipo, Predicate<T> filtro) {
		return esperar(tipo.getSimpleName(), () -> {
			for (T c : todos(raiz, tipo)) {
				if (filtro.test(c)) return c;
			}
			return null;
		});
	}

	/** O botão (ou item de menu) cujo texto ou dica é o dado. */
	public static AbstractButton botao(Container raiz, String texto) {
		return achar(raiz, AbstractButton.class, b -> texto.equals(b.getText()) || texto.equals(b.getToolTipText()));
	}

	public static void clicar(AbstractButton botao) {
		naTela(botao::doClick);
	}

	/** Clica sem esperar o fim da ação: para ações que abrem diálogos modais. */
	public static void clicarSemEsperar(AbstractButton botao) {
		SwingUtilities.invokeLater(botao::doClick);
	}

	/** Espera um JOptionPane aberto cuja mensagem contém o texto. */
	public static JOptionPane mensagem(final String texto) {
		return esperar("mensagem " + texto, () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					for (JOptionPane p : todos(((JDialog) w).getContentPane(), JOptionPane.class)) {
						if (String.valueOf(p.getMessage()).contains(texto)) return p;
					}
				}
			}
			return null;
		});
	}

	/** Responde o JOptionPane com a opção dada (JOptionPane.YES_OPTION, OK_OPTION...). */
	public static void responder(String texto, int opcao) {
		final JOptionPane painel = mensagem(texto);
		naTela(() -> painel.setValue(opcao));
	}
}
