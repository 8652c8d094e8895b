/*
 * Program-wide settings kept as public static fields that any class reads and may reassign at run
 * time. The other classes here depend on several of them. MainFrame uses imageIcon, programaNome
 * and titleColor for the window, Menu uses programaNome for the about item, and ConnectionUtils
 * builds its JDBC URL and login from the dataBase fields. Fields with no initial value stay null
 * (or 0) until some other code sets them.
 */
package Framework;

import java.awt.Color;

import javax.swing.ImageIcon;

public class Constants {

	// COLECIONAR PROPRIEDADES DO PROGRAMA

	// VISUAL //////////////////////////////////////////////////////////////////

	// PADRÂO
	public static Color defaultBackgroundColor = new Color(255, 255, 255);
	/**
	 * The current colors below start equal to these defaults, so these fields still hold the
	 * starting values after the current ones are changed.
	 */
	public static Color defaultGradientColor = new Color(182, 218, 226);
	public static Color defaultTitleColor = new Color(90, 171, 190);

	public static ImageIcon imageLogo;
	public static String dirLogo;
	/**
	 * Must be assigned before a MainFrame is built, because initGUI calls getImage on it first.
	 */
	public static ImageIcon imageIcon;

	public static Color backgroundColor = defaultBackgroundColor;
	public static Color gradientColor = defaultGradientColor;
	/**
	 * Read by MainFrame when the title label is created, so a later change does not recolor an
	 * existing window.
	 */
	public static Color titleColor = defaultTitleColor;

	// ------ GLOBAIS --------------------------------------------------

	public static boolean isAlertas = true;

	// FONTES
	public static String fontName = "Tahoma";
	public static Integer fontSize = 11;

	// CORES //////////////////////////////////////////////////////////////////
	public static int colorDiference = 20;

	/**
	 * Null until some other code assigns them.
	 */
	public static Color selectedColor = null;
	public static Color highColor = null;
	public static Color lowColor = null;

	public static String password = "";

	// LICENCIAMENTO //////////////////////////////////////////////////////////
	public static String versao = "1.0";
	/**
	 * Appears in the window title and in the Sobre menu item.
	 */
	public static String programaNome = "Aplicação";
	public static String periodo = "2008 - 2009";
	public static String licenca;
	public static String licenciado;
	public static String tipo;
	public static String descricao = " é um Software proprietário cujos direitos estão protegidos por lei.";
	public static String GPL = "General Public License (GPL)";
	public static String COPYRIGHT = "Copyright ©";
	public static String fabricanteNome = "Nome Fabricante ®";

	// CONTATOS
	public static String telefone = "(00) 0000-0000";
	public static String email = "contato@empresa.example";
	public static String site = "www.empresa.example";

	// CONEXÂO BANCO DE DADOS //////////////////////////////////////////////
	public static String dataBaseName = "";
	public static String dataBaseConnection = "";
	public static String dataBasePassword = "";
	public static String dataBaseUser = "";
	public static String dataBasePort;
	public static int defaultPort;

	// PROPRIEDADES
	public static String updateLink;
	public static String fileName;
	public static String propertiesFilename = "propertiesFilename";
	public static String fotosBase = "Fotos";
	public static String prevalenceBase = "Base";
	public static String defaultPrint;

	// PERSISTÊNCIA: null é a base local; CLIENTE usa o servidor em ipServer
	public enum Type { CLIENTE }
	/**
	 * Starts as null.
	 */
	public static Type persistenceMode;
	public static String ipServer;


}
