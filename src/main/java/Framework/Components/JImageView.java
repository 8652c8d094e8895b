/*
 * Shows one picture in a fixed 800 by 600 window centred on the screen, and closes the window when
 * the picture is clicked. The constructor builds an empty frame. setImagem supplies the picture
 * later, so the window shows a blank button until it is called.
 */
package Framework.Components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

public class JImageView extends JFrame {

  private static final long serialVersionUID = 1L;

  private JButton jButtonImagem;

  public JImageView() {
    initGUI();
  }

  private void initGUI() {
    try {
      // The icon is looked up through the class loader. If the resource is missing, ImageIcon gets
      // a null URL and throws, and the catch below skips the rest of the layout.
      this.setIconImage((new ImageIcon(getClass().getClassLoader().getResource("Imagens/camera.png"))).
          getImage());
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      BorderLayout thisLayout = new BorderLayout();
      getContentPane().setLayout(thisLayout);
      this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      this.setTitle("Cadastro de Fotos");
      this.addWindowStateListener(new WindowStateListener() {
        public void windowStateChanged(WindowEvent evt) {
          rootWindowStateChanged(evt);
        }
      });
      {
        jButtonImagem = new JButton();
        getContentPane().add(jButtonImagem, BorderLayout.CENTER);
        // Border and content fill are turned off so only the icon is painted: the button looks
        // like a plain picture but still reacts to clicks.
        jButtonImagem.setBorderPainted(false);
        jButtonImagem.setContentAreaFilled(false);
        jButtonImagem.setFocusable(false);
        jButtonImagem.setContentAreaFilled(false);
        jButtonImagem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
           dispose();
          }
        });
      }
      pack();
      getContentPane().setBackground(Color.WHITE);
      this.setResizable(false);
      // The fixed size replaces the packed size and matches the size setImagem scales to, so the
      // picture fills the window.
      this.setSize(800, 600);
      // Centring uses the final size. For example, on a 1920 by 1080 screen the corner lands at
      // (560, 240).
      this.setLocation(d.width / 2 - this.getWidth() / 2, d.height / 2 - this.getHeight() / 2);
    }catch(Exception e){System.out.println("bundinha");e.printStackTrace();}
  }

  private void rootWindowStateChanged(WindowEvent evt) {
  }
  
  public void setImagem(Image imagem){
    if (imagem != null){
      // A null image is ignored and any earlier icon stays. Scaling to exactly 800 by 600 ignores
      // the aspect ratio, so a picture that is not 4:3 is stretched.
      jButtonImagem.setIcon(new ImageIcon(imagem.getScaledInstance(800, 600, Image.SCALE_DEFAULT)));
    }
  }

}
