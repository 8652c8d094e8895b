package Framework.Utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Mostra uma janela sem decoração junto a um componente (JAirDialog, JLookupResult): SOUTH logo
 * abaixo da borda inferior do componente, NORTH na borda superior, por dentro; alinhada à
 * esquerda. A janela desce em poucos passos. OPEN_ANIMATE abre e fica; CLOSE_ANIMATE e
 * FULL_ANIMATE (avisos) fecham e descartam a janela sozinhos após alguns segundos.
 */
public class AnimateUtils {

	public enum AnimationType {
		OPEN_ANIMATE, CLOSE_ANIMATE, FULL_ANIMATE
	}

	public enum DirectionType {
		NORTH, SOUTH
	}

	private static final int PASSOS = 8;
	private static final int INTERVALO = 15;
	private static final int TEMPO_AVISO = 2500;

	private Component component;
	private Window window;
	private AnimationType animationType;
	private DirectionType directionType;

	public AnimateUtils(Component component, Window window, AnimationType animationType,
			DirectionType directionType) {
		this.component = component;
		this.window = window;
		this.animationType = animationType;
		this.directionType = directionType;
	}

	public void initGUI() {
		final Dimension tamanho = window.getSize();
		final boolean aviso = animationType != AnimationType.OPEN_ANIMATE;
		if (aviso) {
			// Um aviso não tira o foco de quem está digitando.
			window.setFocusableWindowState(false);
			window.setAutoRequestFocus(false);
		}
		place();
		window.setSize(tamanho.width, Math.max(1, tamanho.height / PASSOS));

		final Timer abrir = new Timer(INTERVALO, null);
		abrir.addActionListener(new ActionListener() {
			int passo = 1;

			public void actionPerformed(ActionEvent evt) {
				passo++;
				if (!window.isDisplayable() || passo >= PASSOS) {
					abrir.stop();
				}
				if (window.isDisplayable()) {
					window.setSize(tamanho.width, tamanho.height * Math.min(passo, PASSOS) / PASSOS);
				}
			}
		});
		abrir.start();

		if (aviso) {
			Timer fechar = new Timer(TEMPO_AVISO, new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					window.setVisible(false);
					window.dispose();
				}
			});
			fechar.setRepeats(false);
			fechar.start();
		}
		window.setVisible(true);
	}

	/**
	 * Posiciona a janela junto ao componente; se o componente não está na tela, no centro da
	 * janela dele ou da tela.
	 */
	private void place() {
		if (component == null || !component.isShowing()) {
			Window dono = component == null ? null
					: (component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component));
			window.setLocationRelativeTo(dono != null && dono.isShowing() ? dono : null);
			return;
		}
		Point ponto = component.getLocationOnScreen();
		int y = directionType == DirectionType.SOUTH ? ponto.y + component.getHeight() : ponto.y;
		window.setLocation(ponto.x, y);
	}
}
