/*
 * Login window that shows the current server and licence name, checks a typed password against a
 * stored hash, and then opens the application's main window. initGUI builds the form and fills it
 * through setText. The lookup button opens a JServerFind, which calls serverSet back by name after
 * saving so the server field is refreshed. login hashes the password field and compares it with
 * Constants.password. On a match it starts one Animation, whose background thread shows a progress
 * dialog, instantiates the class given to the constructor and hides this frame.
 */
package Framework.Components;

import Framework.Constants;
import Framework.Dialogs.JProgressDialog;
import Framework.Panels.JGradientPanel;
import Framework.Utils.Data.VariableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jfree.ui.RefineryUtilities;

public class JLogin extends JFrame {

  private static final long serialVersionUID = 1L;

  private JPanel jPanel8;

  private JPanel jPanel7;

  private JPasswordField jPasswordField1;

  private JButton jButton2;

  private JLabel jLabel4;

  private JButton jButton3;

  private JTextField serverField;

  private JLabel jLabel5;

  private JPanel jPanel3;

  private JLabel jLabel1;

  private JButton jButton1;

  private JPanel jPanel2;

  private JTextField jTextField1;

  private JLabel jLabel3;

  private JLabel jLabel2;

  /**
   * Class to launch after a correct password. It needs a no-argument constructor and must be a
   * Window subtype, or the launch falls into the error dialog in Animation.run.
   */
  private Class classe;

  /**
   * Last lookup dialog opened. It is kept so a click while that dialog is still visible does not
   * open a second one.
   */
  private JServerFind serverFind;

  /**
   * Non-null while a launch is running or after it has succeeded. It is reset to null only when
   * the launch throws, which allows another attempt.
   */
  private Animation animation;

  public JLogin(Class classe) {
    this.classe = classe;
    initGUI();
  }

  private void initGUI() {
    try {
      this.setIconImage(Constants.imageIcon.getImage());
      BorderLayout thisLayout = new BorderLayout();
      getContentPane().setLayout(thisLayout);
      getContentPane().setBackground(Color.WHITE);
      // Closing the login frame ends the whole JVM, the same as the Sair button.
      this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
      this.setTitle("Login");
      this.setResizable(false);
      this.addWindowStateListener(new WindowStateListener() {
        public void windowStateChanged(WindowEvent evt) {
          rootWindowStateChanged(evt);
        }
      });
      {
        jPanel2 = new JGradientPanel();
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        FlowLayout jPanel2Layout = new FlowLayout();
        jPanel2.setLayout(jPanel2Layout);
        jPanel2.setPreferredSize(new Dimension(196, 236));
        {
          jLabel1 = new JLabel();
          jPanel2.add(jLabel1);
          jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
          jLabel1.setPreferredSize(new Dimension(180, 69));
          jLabel1.setIcon(Constants.imageLogo);
        }
        {
          jPanel3 = new JPanel();
          jPanel2.add(jPanel3);
          BoxLayout jPanel3Layout = new BoxLayout(jPanel3, javax.swing.BoxLayout.X_AXIS);
          jPanel3.setPreferredSize(new Dimension(180, 20));
          jPanel3.setOpaque(false);
          jPanel3.setLayout(jPanel3Layout);
          {
            jLabel5 = new JLabel();
            jPanel3.add(jLabel5);
            jLabel5.setText("Servidor: ");
            jLabel5.setFont(new Font("Dialog", Font.PLAIN, 11));
          }
          {
            serverField = new JTextField();
            // The server cannot be typed here. It changes only through the lookup dialog and
            // serverSet.
            serverField.setEnabled(false);
            jPanel3.add(serverField);
          }
          {
            jButton3 = new JButton();
            jPanel3.add(jButton3);
            jButton3.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/lookup.png")));
            jButton3.setBorderPainted(false);
            jButton3.setContentAreaFilled(false);
            jButton3.setToolTipText("Selecionar Servidor");
            jButton3.setPreferredSize(new Dimension(20, 20));
            jButton3.setFocusable(false);
            jButton3.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                // A new dialog is built when none exists yet or the previous one is hidden or
                // disposed; a visible one is left alone.
                if (serverFind == null) {
                  serverFind = new JServerFind(JLogin.this);
                  serverFind.setVisible(true);
                } else {
                  if (!serverFind.isVisible()) {
                    serverFind = new JServerFind(JLogin.this);
                    serverFind.setVisible(true);
                  }
                }
              }
            });
          }
        }
        {
          jPanel7 = new JPanel();
          jPanel2.add(jPanel7);
          BoxLayout jPanel7Layout = new BoxLayout(jPanel7, javax.swing.BoxLayout.X_AXIS);
          jPanel7.setLayout(jPanel7Layout);
          jPanel7.setPreferredSize(new Dimension(180, 20));
          jPanel7.setOpaque(false);
          {
            jLabel2 = new JLabel();
            jPanel7.add(jLabel2);
            jLabel2.setText(" Usuário: ");
            jLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
          }
          {
            jTextField1 = new JTextField();
            // Display-only field for the licence name, filled from Constants.licenciado in
            // setText.
            jTextField1.setEnabled(false);
            jPanel7.add(jTextField1);
            jTextField1.setPreferredSize(new Dimension(113, 19));
            jTextField1.setEnabled(false);
            jTextField1.addKeyListener(new KeyAdapter() {
              public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                  login();
                }
              }
            });
          }
        }
        {
          jPanel8 = new JPanel();
          jPanel2.add(jPanel8);
          BoxLayout jPanel8Layout = new BoxLayout(jPanel8, javax.swing.BoxLayout.X_AXIS);
          jPanel8.setLayout(jPanel8Layout);
          jPanel8.setPreferredSize(new Dimension(180, 20));
          jPanel8.setOpaque(false);
          {
            jLabel3 = new JLabel();
            jPanel8.add(jLabel3);
            jLabel3.setText("   Senha: ");
            jLabel3.setFont(new Font("Dialog", Font.PLAIN, 11));
          }
          {
            jPasswordField1 = new JPasswordField();
            jPanel8.add(jPasswordField1);
            jPasswordField1.setPreferredSize(new Dimension(85, 18));
            // Enter in the password field runs the same check as the Entrar button.
            jPasswordField1.addKeyListener(new KeyAdapter() {
              public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                  login();
                }
              }
            });
          }
        }
        {
          // Holds the error text written by login. It starts empty, so its 10-pixel row reserves
          // space without showing anything.
          jLabel4 = new JLabel();
          jLabel4.setLayout(null);
          jLabel4.setForeground(Color.RED);
          jPanel2.add(jLabel4);
          jLabel4.setPreferredSize(new Dimension(180, 10));
          jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        }
        {
          jButton2 = new JButton();
          jPanel2.add(jButton2);
          jButton2.setText("Entrar");
          jButton2.setPreferredSize(new Dimension(180, 23));
          jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              login();
            }
          });
        }
        {
          jButton1 = new JButton();
          jPanel2.add(jButton1);
          jButton1.setText("Sair");
          jButton1.setPreferredSize(new Dimension (180, 23));
          jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              System.exit(0);
            }
          });
        }
      }
      pack();
      // The explicit size overrides the packed size. It has to come before centring so that
      // centring uses the final size.
      this.setSize(197, 260);
      RefineryUtilities.centerFrameOnScreen(this);
      // Runs after the layout is built because it writes into both text fields created above.
      setText();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void rootWindowStateChanged(WindowEvent evt) {}

  /**
   * Reads the shared Constants values, so calling it again shows whatever JServerFind last saved.
   */
  private void setText() {
    jTextField1.setText(Constants.licenciado);
    serverField.setText(Constants.ipServer);
  }

  /**
   * Public hook that JServerFind.save invokes by name through ReflectionUtils after a new server
   * is stored.
   */
  public void serverSet() {
    setText();
  }

  private void login() {
    // Only the hashed form of the typed text is compared. Constants.password holds a hash,
    // produced the same way that JPasswordEditor.salvar stores it.
    final String campoSenha = VariableUtils.stringToMd5(jPasswordField1.getText());
    if (campoSenha.equals(Constants.password)) {
      // A second correct submission while a launch is in progress does nothing, because animation
      // is already set.
      if (animation == null) {
        animation = new Animation();
      }
    } else {
      // On a mismatch the field is cleared so the user retypes from scratch, and the red label
      // shows the message.
      jPasswordField1.setText("");
      jLabel4.setText("Senha Inválida");
    }
  }

  /**
   * Runs the launch off the calling thread. The constructor starts a low-priority daemon thread on
   * this object, so creating an instance is all login has to do.
   */
  public class Animation implements Runnable {
    public Animation() {
      Thread t = new Thread(this);
      t.setPriority(Thread.MIN_PRIORITY);
      // As a daemon, this thread alone does not keep the JVM alive.
      t.setDaemon(true);
      t.start();
    }

    public void run() {
      JProgressDialog progressDialog = new JProgressDialog(JLogin.this);
      progressDialog.setVisible(true);
      try {
        // newInstance calls the no-argument constructor. A failure there, or a failed cast to
        // Window, lands in the catch below.
        Window principal = (Window) classe.newInstance();
        principal.setVisible(true);
        JLogin.this.setVisible(false);
      }catch (java.lang.Throwable e){
        e.printStackTrace();
        progressDialog.setVisible(false);
        // Clearing the guard lets the user press Entrar again after the error message.
        animation = null;
        JOptionPane.showMessageDialog(null, "ERRO: Instância inválida.");
      }

      // Reached on both paths, so the progress dialog is also hidden after a successful launch.
      progressDialog.setVisible(false);
    }
  }

}
