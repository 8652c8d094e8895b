/*
 * Starts the application. It loads icon, logo, font, color, server and password settings into the
 * shared static fields of Constants, applies the look and feel, fills in the fixed product texts,
 * and then opens the main window. Other code reads Constants, such as MapaAction reading
 * Constants.dirLogo, so setConstants must run before it.
 */
package Application.Control;

import Application.Interface.MainFrame;

import Framework.Constants;
import Framework.LookAndFeel;
import Framework.Utils.Data.ColorUtils;
import Framework.Utils.Data.FileUtils;
import Framework.Utils.Data.VariableUtils;
import Framework.Utils.PropertiesManager;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * Classe principal do sistema.
 */
public class Main {


    public static void main(String args[]) {
        new Main();
    }

    /** Cria a tela principal do sistema. */
    public Main() {

        // Runs first so the Constants values it sets are in place before the look and feel is
        // applied and MainFrame is created.
        setConstants();
        //Setando o estilo da tela.
        LookAndFeel.setLookAndFeel();

        Constants.versao = "v1.0";

        Constants.programaNome = "Mapeador de Riscos";
        Constants.periodo = "2009 - 2010";

        Constants.licenca = Constants.COPYRIGHT;
        Constants.licenciado = Constants.programaNome;
        // Prefixes the current descricao with the program name, so running this constructor twice
        // would add the prefix twice.
        Constants.descricao = Constants.programaNome + Constants.descricao;

        Constants.fabricanteNome = "Exemplo Sistemas®";
        Constants.telefone = "";
        Constants.email = "contato@exemplo.example";
        Constants.site = "Em construção..";
        Constants.tipo = "Sistema para gerenciamento de Mapas de Riscos.";

        // Created last, after every Constants field above has been assigned.
        MainFrame mainFrame = new MainFrame();
        mainFrame.setVisible(true);
    }

    /** Define as constates utilizadas no sistema. */
    public static void setConstants() {
        try {
            Class classe = Main.class;
            // The icon always comes from the classpath resource Imagens/icon.png.
            Constants.imageIcon = new ImageIcon(classe.getClassLoader().getResource("Imagens/icon.png"));


            // A logo.png in the working directory overrides the bundled logo. dirLogo records
            // which path was chosen, and the map reports pass it as imgContext.
            if (FileUtils.isExist("logo.png")) {
                Constants.imageLogo = new ImageIcon(java.awt.Toolkit.getDefaultToolkit().createImage("logo.png"));
                Constants.dirLogo = "logo.png";
            } else {
                Constants.imageLogo = new ImageIcon(classe.getClassLoader().getResource("Imagens/logo.png"));
                Constants.dirLogo = "Imagens/logo.png";
            }

            // Each setting below is read from Constants.propertiesFilename; a missing key leaves
            // the current Constants value as it is.
            PropertiesManager propertiesManager = new PropertiesManager(Constants.propertiesFilename);
            String fontName = propertiesManager.getProperty("fontName");

            if (fontName != null) {
                Constants.fontName = fontName;
                // Only read when fontName is set. A missing or non-numeric fontSize is only printed
                // and keeps the current size; the later settings are still read.
                try {
                    Constants.fontSize = new Integer(propertiesManager.getProperty("fontSize")).intValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            String bColor = propertiesManager.getProperty("backgroundColor");
            if (bColor != null) {
                // The string is converted with VariableUtils.stringToInt and passed to Color(int),
                // which reads it as packed RGB.
                Constants.backgroundColor = new Color(VariableUtils.stringToInt(bColor));
            }

            String gColor = propertiesManager.getProperty("gradientColor");
            if (gColor != null) {
                Constants.gradientColor = new Color(VariableUtils.stringToInt(gColor));
            }

            String tColor = propertiesManager.getProperty("titleColor");
            if (tColor != null) {
                Constants.titleColor = new Color(VariableUtils.stringToInt(tColor));
            }

            // cor do clique do mouse
            Constants.selectedColor = ColorUtils.getColorRange(Constants.gradientColor, -Constants.colorDiference);
            // cor do mouse em cima
            Constants.highColor = ColorUtils.getColorRange(Constants.gradientColor, Constants.colorDiference);
            // The selected and hover colors above are shifted by -colorDiference and
            // +colorDiference from gradientColor, and lowColor is the unshifted value. All three
            // are computed after gradientColor may have been replaced, so they follow the
            // configured value.
            Constants.lowColor = Constants.gradientColor;

            // A missing ipServer becomes "Local". Any other value, including a different letter
            // case, switches persistenceMode to CLIENTE, while exactly "Local" leaves
            // persistenceMode as it was.
            Constants.ipServer = propertiesManager.getProperty("ipServer");
            if (Constants.ipServer == null) {
                Constants.ipServer = "Local";
            } else {
                if (!Constants.ipServer.equals("Local")) {
                    Constants.persistenceMode = Constants.Type.CLIENTE;
                }
            }

            // The password is only replaced when the key is present.
            String pass = propertiesManager.getProperty("password");
            if (pass != null) {
                Constants.password = pass;
            }

        } catch (Throwable e) {
            // Any error stops the remaining settings from being read and is only printed. Startup
            // continues with whatever was already set.
            e.printStackTrace();
        }
    }
}
