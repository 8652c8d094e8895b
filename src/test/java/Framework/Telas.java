package Framework;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

	private static Robot robot;

	private static synchronized Robot robot() {
		try {
			if (robot == null) {
				robot = new Robot();
				robot.setAutoDelay(15);
			}
			return robot;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Clica com o mouse (java.awt.Robot) no meio do componente, como um usuário. */
	public static void clicarComMouse(final Component c) {
		esperar("na tela", () -> c.isShowing() && c.getWidth() > 0);
		final Point[] p = new Point[1];
		naTela(() -> p[0] = c.getLocationOnScreen());
		Robot r = robot();
		r.mouseMove(p[0].x + c.getWidth() / 2, p[0].y + c.getHeight() / 2);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		r.waitForIdle();
	}

	/** Digita no teclado (java.awt.Robot) letras, algarismos e espaços no componente com o foco. */
	public static void digitar(String texto) {
		Robot r = robot();
		for (char ch : texto.toCharArray()) {
			int codigo = KeyEvent.getExtendedKeyCodeForChar(ch);
			if (Character.isUpperCase(ch)) r.keyPress(KeyEvent.VK_SHIFT);
			r.keyPress(codigo);
			r.keyRelease(codigo);
			if (Character.isUpperCase(ch)) r.keyRelease(KeyEvent.VK_SHIFT);
		}
		r.waitForIdle();
	}

	/** Guarda os campos estáticos da classe (Constants); o Runnable devolvido os restaura. */
	public static Runnable guardar(Class<?> classe) {
		final Map<Field, Object> valores = new HashMap<Field, Object>();
		try {
			for (Field f : classe.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					valores.put(f, f.get(null));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return () -> valores.forEach((f, v) -> {
			try {
				f.set(null, v);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Fecha (dispose) todas as janelas abertas. */
	public static void fecharTodas() {
		naTela(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}
}
