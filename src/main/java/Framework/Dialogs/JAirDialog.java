/*
 * Shows a borderless, 20-pixel-tall strip with a warning icon and a message, sized to the width of
 * a given component and handed to AnimateUtils together with that component. The two-argument
 * constructor uses the owner window itself as the component. Which animation type and direction
 * are requested depends only on whether that component is a Window.
 */
package Framework.Dialogs;

import Framework.Panels.JGradientPanel;
import Framework.Utils.AnimateUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class JAirDialog extends JDialog {

    private static final long serialVersionUID = 3257009856275100470L;
    /**
     * Static, so every construction overwrites the value shared by all instances.
     */
    private static int width = 300;
    private String label;
    private Component component;
    private Window window;

    public JAirDialog(Window window, String label) {
        super(window);
        this.label = label;
        this.component = window;
        this.window = window;
        initGUI();
    }

    public JAirDialog(Window window, Component component, String label) {
        super(window);
        this.label = label;
        this.component = component;
        this.window = window;
        initGUI();
    }

    private void initGUI() {
        BorderLayout thisLayout = new BorderLayout();
        this.getContentPane().setLayout(thisLayout);
        this.setUndecorated(true);

        JPanel gradientPanel = new JGradientPanel(40);
        BorderLayout gradientPanelLayout = new BorderLayout();
        gradientPanel.setLayout(gradientPanelLayout);
        this.getContentPane().add(gradientPanel, BorderLayout.CENTER);

        JLabel icone = new JLabel();
        gradientPanel.add(icone, BorderLayout.WEST);
        icone.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/warning.png")));
        icone.setHorizontalAlignment(SwingConstants.LEFT);
        icone.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        JLabel mensagem = new JLabel();
        gradientPanel.add(mensagem, BorderLayout.CENTER);
        mensagem.setFont(new Font("Tahoma", Font.PLAIN, 12));
        mensagem.setOpaque(false);
        mensagem.setText(label);
        mensagem.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));


        pack();
        // The strip takes the component's current width; pack's width is discarded by setSize
        // below.
        width = component.getWidth();
        if (component instanceof JScrollPane) {
            // Example: a scroll pane 417 pixels wide gives a strip of 400.
            width -= 17;
        }
        this.setSize(width, 20);

        // A Window component gets CLOSE_ANIMATE toward SOUTH; any other component gets
        // FULL_ANIMATE toward NORTH. The animation is started here, at the end of construction.
        if (component instanceof Window) {
            AnimateUtils animation = new AnimateUtils(component, this, AnimateUtils.AnimationType.CLOSE_ANIMATE, AnimateUtils.DirectionType.SOUTH);
            animation.initGUI();
        } else {
            AnimateUtils animation = new AnimateUtils(component, this, AnimateUtils.AnimationType.FULL_ANIMATE, AnimateUtils.DirectionType.NORTH);
            animation.initGUI();
        }
    }
}
