/*
 * Dialog for choosing which server the program talks to. A table lists addresses found on the
 * local network, a text field holds the chosen address, and the confirm button saves it. A Reload
 * worker, started at the end of initGUI, polls LocatorServer.getAddressList every 700 ms and
 * pushes the results into the table until stopLocator clears the shared running flag. save writes
 * ipServer to the properties file, updates Constants, sets the persistence mode and calls
 * serverSet on the owner window by name. Both closing the dialog and confirming stop the locator.
 */
package Framework.Components;

import Framework.Constants;
import Framework.LookAndFeel;
import Framework.Utils.PropertiesManager;
import Framework.Utils.ReflectionUtils;
import Framework.Utils.Socket.LocatorServer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.jfree.ui.RefineryUtilities;

public class JServerFind extends JDialog {

  private static final long serialVersionUID = 1L;

  private JPanel jPanel1;

  private JProgressBar jProgressBar1;

  private Reload reload;

  private JTableList table;

  private JButton jButton2;

  private JButton jButton4;

  private JButton jButton1;

  private JLabel jLabel1;

  private JPanel jPanel2;

  private JTextField jTextField1;

  /**
   * Owner window. save invokes its serverSet method by name, so the owner has to declare one, as
   * JLogin does.
   */
  private Window window;

  public JServerFind(Window window) {
    super(window);
    this.window = window;
    // Called before initGUI so that it applies to the components built there.
    LookAndFeel.setLookAndFeel();
    initGUI();
  }

  private void initGUI() {
    try {
      this.setIconImage(
          (new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/earthIcon.png"))).
          getImage());
      BorderLayout thisLayout = new BorderLayout();
      getContentPane().setLayout(thisLayout);
      this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      this.setTitle("Servidores - " + Constants.programaNome);
      this.setResizable(false);
      this.addWindowStateListener(new WindowStateListener() {
        public void windowStateChanged(WindowEvent evt) {
          rootWindowStateChanged(evt);
        }
      });
      this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent evt) {
          // reload is assigned at the end of initGUI; closing the dialog stops the locator thread
          // through it.
          reload.stopLocator();
        }
      });
      {
        JPanel ipPanel = new JPanel();
        getContentPane().add(ipPanel, BorderLayout.NORTH);
        ipPanel.setPreferredSize(new Dimension(312, 27));
        ipPanel.setBackground(Color.WHITE);
        {
          jPanel2 = new JPanel();
          BoxLayout jPanel2Layout = new BoxLayout(jPanel2, javax.swing.BoxLayout.X_AXIS);
          jPanel2.setLayout(jPanel2Layout);
          jPanel2.setOpaque(false);
          ipPanel.add(jPanel2);
          jPanel2.setPreferredSize(new Dimension(305, 20));
          {
            jLabel1 = new JLabel();
            jPanel2.add(jLabel1);
            jLabel1.setText("IP Servidor Remoto: ");
          }
          {
            jTextField1 = new JTextField();
            jPanel2.add(jTextField1);
            jTextField1.setPreferredSize(new Dimension(116, 15));
          }
          {
            jButton1 = new JButton();
            jPanel2.add(jButton1);
            jButton1.setToolTipText("Selecionar Servidor");
            jButton1.setFocusable(false);
            jButton1.setBorderPainted(false);
            jButton1.setContentAreaFilled(false);
            jButton1.setIcon(
                new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/confirmar.png")));
            jButton1.setPreferredSize(new Dimension(20, 20));
            jButton1.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                // A non-empty address is saved and the dialog closes. An empty field is filled
                // with Local instead, so a second click saves local mode.
                if (!jTextField1.getText().equals("")) {
                  save();
                  reload.stopLocator();
                  JServerFind.this.dispose();
                } else {
                  jTextField1.setText("Local");
                }
              }
            });
          }
          {
            jButton2 = new JButton();
            jPanel2.add(jButton2);
            jButton2.setIcon(
                new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/monitor.png")));
            jButton2.setBorderPainted(false);
            jButton2.setContentAreaFilled(false);
            jButton2.setToolTipText("Utilizar Servidor Local");
            jButton2.setPreferredSize(new Dimension(24, 20));
            jButton2.setFocusable(false);
            jButton2.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                // Local is the value that save recognises to clear the persistence mode instead of
                // setting client mode.
                jTextField1.setText("Local");
              }
            });
          }
          {
            jButton4 = new JButton();
            jPanel2.add(jButton4);
            jButton4.setIcon(
                new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/return.png")));
            jButton4.setBorderPainted(false);
            jButton4.setContentAreaFilled(false);
            jButton4.setToolTipText("Atualizar");
            jButton4.setPreferredSize(new Dimension(20, 20));
            jButton4.setFocusable(false);
            jButton4.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                // Checked because reload is created only at the end of initGUI.
                if (reload != null) {
                  reload.reload();
                }
              }
            });
          }
        }
      }
      {
        jPanel1 = new JPanel();
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setPreferredSize(new Dimension(331, 21));
      }
      {
        jProgressBar1 = new JProgressBar();
        getContentPane().add(jProgressBar1, BorderLayout.SOUTH);
        jProgressBar1.setPreferredSize(new Dimension(312, 16));
        // The indeterminate bar signals that the search is ongoing while the worker polls.
        jProgressBar1.setIndeterminate(true);
      }
      pack();
      this.setSize(320, 213);
      RefineryUtilities.centerFrameOnScreen(this);
      getContentPane().setBackground(Color.WHITE);
      // The table has to exist before Reload starts, because the worker writes to it on its first
      // pass.
      paintTable();
      // The field is prefilled with the current server, so confirming without changes saves the
      // same value again.
      jTextField1.setText(Constants.ipServer);
      reload = new Reload();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void rootWindowStateChanged(WindowEvent evt) {
  }

  private void paintTable() {
    // The table draws inside jPanel1. Search is off, and the list starts empty until the worker's
    // first pass.
    table = new JTableList(this, this, jPanel1);
    table.setSearch(false);
    table.addColumnTitle("Endereço IP", 1.0);
    table.setTitle("Lista de Servidores Disponíveis (Rede Local)");
    table.setList(new Vector());
    ImageIcon image = new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/server.png"));
    // The row button is registered with the method name setAddress, the public method below that
    // copies an address into the field.
    table.addButton(image, "setAddress", "Selecionar Servidor");
    table.initGUI();
  }

  private void save() {
    try {
      PropertiesManager save = new PropertiesManager(Constants.propertiesFilename);
      String ip = jTextField1.getText();
      save.setProperty("ipServer", ip);
      Constants.ipServer = jTextField1.getText();
      // Local selects local mode by clearing Constants.persistenceMode. Any other text is treated
      // as a remote server in CLIENTE mode.
      if (ip.equals("Local")) {
        Constants.persistenceMode = null;
      } else {
        Constants.persistenceMode = Constants.Type.CLIENTE;
      }
      // Tells the owner to refresh; for JLogin this reruns setText. If this call throws, Constants
      // has already been updated, and the error dialog is still shown.
      ReflectionUtils.invokeMethod(window, "serverSet");
    } catch (java.lang.Throwable e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(this, "O servidor não pode ser salvo.");
    }
  }

  public void setAddress(String address) {
    jTextField1.setText(address);
  }

  /**
   * Shared between the dialog and its Reload worker. It is volatile so the worker loop sees the
   * write made by stopLocator on another thread.
   */
  private volatile boolean running = true;

  /**
   * Worker that starts itself on a daemon thread from its constructor and owns the LocatorServer
   * for as long as it runs.
   */
  public class Reload implements Runnable {

    private LocatorServer serverLocator;

    public Reload() {
      Thread t = new Thread(this, "Server Process");
      t.setPriority(Thread.MIN_PRIORITY);
      t.setDaemon(true);
      t.start();
    }

    public void run() {
      try {
        // Uses Constants.defaultPort, and startClient begins discovery before the first poll.
        serverLocator = new LocatorServer(Constants.defaultPort);
        serverLocator.startClient();
        while (running) {
          // getAddressList is static, so each pass reads whatever list the LocatorServer class
          // holds at that moment.
          ArrayList<InetAddress> address = LocatorServer.getAddressList();
          Vector addressList = new Vector();
          // Each address becomes a one-element row Vector, matching the table's single IP column.
          // For example, two servers give [[addr1], [addr2]].
          for (int i = 0; i < address.size(); i++) {
            Vector ip = new Vector();
            ip.addElement(address.get(i).getHostAddress());
            addressList.addElement(ip);
          }
          table.setList(addressList);
          table.reload();
          // There are 700 ms between refreshes; after stopLocator the loop ends at its next check
          // of running.
          Thread.sleep(700);
        }
        // Reached only once running is false. It repeats the stop that stopLocator already issued
        // on the locator.
        serverLocator.stopLocator();
      } catch (java.lang.Throwable e) {
        e.printStackTrace();
      }
    }

    public void stopLocator() {
      if (serverLocator != null) {
        serverLocator.stopLocator();
      }
      // If serverLocator is still null because the thread has not created it yet, this flag alone
      // ends the loop, and the stop after the loop shuts down the new locator.
      running = false;
    }

    public void reload() {
      // Restarts discovery by stopping and starting the same locator. It does nothing before the
      // worker has created the locator.
      if (serverLocator != null) {
        serverLocator.stopLocator();
        serverLocator.startClient();
      }
    }
  }

}
