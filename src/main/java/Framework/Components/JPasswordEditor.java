/*
 * Small window for changing the access password. The user types the current password, a new one
 * and a confirmation, and salvar checks and stores the change. The current entry is hashed with
 * VariableUtils.stringToMd5 and compared with Constants.password, while the two new entries are
 * compared as plain text. Only after both checks pass is the hash of the new entry written under
 * the password key of the properties file and copied into Constants.password, so later logins in
 * the same run use it. Cancelar only hides the window; a successful save disposes it.
 */
package Framework.Components;

import Framework.Constants;
import Framework.Panels.JGradientPanel;
import Framework.Utils.Data.VariableUtils;
import Framework.Utils.PropertiesManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import org.jfree.ui.RefineryUtilities;

public class JPasswordEditor extends JFrame {

  private static final long serialVersionUID = 1L;

  private JPanel jPanel1;

  private JButton jButton1;

  private JButton jButton2;

  private JPasswordField jPasswordField3;

  private JLabel jLabel3;

  private JPanel jPanel3;

  private JPasswordField jPasswordField2;

  private JLabel jLabel2;

  private JPanel jPanel2;

  private JPasswordField jPasswordField1;

  private JLabel jLabel1;

  private JPanel jPanelfundo;

  public JPasswordEditor() {
    initGUI();
  }

  private void initGUI() {
    try {
      this.setIconImage((new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/key.png"))).getImage());
      BorderLayout thisLayout = new BorderLayout();
      getContentPane().setLayout(thisLayout);
      this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      this.setTitle("Senha de Acesso");
      this.setResizable(false);
      this.addWindowStateListener(new WindowStateListener() {
        public void windowStateChanged(WindowEvent evt) {
          rootWindowStateChanged(evt);
        }
      });
      {
        jPanelfundo = new JGradientPanel(200);
        getContentPane().add(jPanelfundo, BorderLayout.CENTER);
        jPanelfundo.setPreferredSize(new Dimension(221, 92));
        {
          jPanel1 = new JPanel();
          jPanelfundo.add(jPanel1);
          // A BoxLayout along X keeps each label and its field on one line, and the field takes
          // the width left in the 205-pixel row.
          BoxLayout jPanel1Layout = new BoxLayout(jPanel1, javax.swing.BoxLayout.X_AXIS);
          jPanel1.setLayout(jPanel1Layout);
          jPanel1.setPreferredSize(new Dimension(205, 20));
          jPanel1.setOpaque(false);
          {
            jLabel1 = new JLabel();
            jPanel1.add(jLabel1);
            jLabel1.setText("Senha Atual: ");
          }
          {
            jPasswordField1 = new JPasswordField();
            jPanel1.add(jPasswordField1);
          }
        }
        {
          jPanel2 = new JPanel();
          jPanelfundo.add(jPanel2);
          jPanel2.setOpaque(false);
          BoxLayout jPanel2Layout = new BoxLayout(jPanel2, javax.swing.BoxLayout.X_AXIS);
          jPanel2.setPreferredSize(new Dimension(205, 20));
          jPanel2.setLayout(jPanel2Layout);
          {
            jLabel2 = new JLabel();
            jPanel2.add(jLabel2);
            jLabel2.setText("Nova Senha: ");
          }
          {
            jPasswordField2 = new JPasswordField();
            jPanel2.add(jPasswordField2);
          }
        }
        {
          jPanel3 = new JPanel();
          jPanel3.setOpaque(false);
          jPanelfundo.add(jPanel3);
          BoxLayout jPanel3Layout = new BoxLayout(jPanel3, javax.swing.BoxLayout.X_AXIS);
          jPanel3.setPreferredSize(new Dimension(205, 20));
          jPanel3.setLayout(jPanel3Layout);
          {
            jLabel3 = new JLabel();
            jPanel3.add(jLabel3);
            jLabel3.setText("Confirmação: ");
          }
          {
            jPasswordField3 = new JPasswordField();
            jPanel3.add(jPasswordField3);
          }
        }
        {
          jButton2 = new JButton();
          jPanelfundo.add(jButton2);
          jButton2.setText("Salvar");
          jButton2.setPreferredSize(new Dimension(100, 20));
          jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              salvar();
            }
          });
        }
        {
          jButton1 = new JButton();
          jPanelfundo.add(jButton1);
          jButton1.setText("Cancelar");
          jButton1.setPreferredSize(new Dimension(100, 20));
          jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              // Cancel hides the window rather than disposing it, so the frame and whatever was
              // typed remain.
              JPasswordEditor.this.setVisible(false);
            }
          });
        }
      }
      pack();
      // The fixed size overrides the packed size and is set before centring so that centring uses
      // it.
      this.setSize(222, 137);
      RefineryUtilities.centerFrameOnScreen(this);
      getContentPane().setBackground(Color.WHITE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void rootWindowStateChanged(WindowEvent evt) {}

  private void salvar(){
    // Only the hash of the current entry is compared with the stored value.
    String senhaAtual = VariableUtils.stringToMd5(jPasswordField1.getText());
    // If the current password is wrong, a message is shown and the window stays open with the
    // entries as typed.
    if (!senhaAtual.equals(Constants.password)){
      JOptionPane.showMessageDialog(this, "Senha atual incorreta.");
      return;
    }
    // The confirmation is compared as plain text before any hashing. Two empty fields are equal,
    // so an empty new password passes this check.
    if (!jPasswordField3.getText().equals(jPasswordField2.getText())){
      JOptionPane.showMessageDialog(this, "Nova senha não confirmada corretamente.");
      return;
    }
    try {
      // The properties file is written before Constants.password is updated. If the write throws,
      // the in-memory password stays the old one and the error message is shown.
      PropertiesManager save = new PropertiesManager(Constants.propertiesFilename);
      String senhaSave = VariableUtils.stringToMd5(jPasswordField2.getText());
      save.setProperty("password", senhaSave);
      Constants.password = senhaSave;
    }catch (java.lang.Throwable e){
      e.printStackTrace();
      JOptionPane.showMessageDialog(this, "A senha não pode ser alterada.");
      return;
    }
    JOptionPane.showMessageDialog(this, "Senha alterada com sucesso!");
    // The window is disposed only on success; every failure path has already returned and left the
    // window open.
    this.dispose();
  }

}
