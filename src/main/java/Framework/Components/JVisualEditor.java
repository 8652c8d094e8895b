/*
 * Lets the user edit the application's visual settings: gradient, title and background colours,
 * font and logo. salvar then writes them as properties, updates the shared Constants fields,
 * reapplies the look and feel and rebuilds the calling window. initGUI builds rows with absolute
 * positions inside a gradient panel, and setText fills them from the current Constants. Each
 * colour row keeps its chosen colour as the background of its swatch button, and salvar reads it
 * back from there. The disabled text fields only display the colour. The font is held in
 * selectedFont, and Cancelar disposes the frame without saving.
 */
package Framework.Components;

import Application.Control.Main;

import Framework.Constants;
import Framework.LookAndFeel;
import Framework.Panels.JGradientPanel;
import Framework.Utils.Data.ColorUtils;
import Framework.Utils.Data.FileUtils;
import Framework.Utils.Data.ImageUtils;
import Framework.Utils.PropertiesManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.ui.RefineryUtilities;

public class JVisualEditor extends javax.swing.JFrame {
	private static final long serialVersionUID = 1L;
	private JPanel jPanel1;
	private JButton jButton3;
	private JButton jButton2;
	private JLabel jLabel4;
	private JButton jButton10;
	private JButton jButton6;
	private JButton jButton4;
	private JButton jButton1;
	private JTextField jTextField4;
	private JTextField jTextField5;
	private JButton jButton12;
	private JButton jButton11;
	private JLabel jLabel2;
	private JPanel jPanel7;
	private JPanel jPanel6;
	private JTextField jTextField3;
	private JTextField jTextField2;
	private JButton jButton9;
	private JTextField jTextField1;
	private JLabel jLabel5;
	private JPanel jPanel5;
	private JPanel jPanel4;
	private JPanel jPanel3;
	private JLabel jLabel1;
	private JButton jButton8;
	private JButton jButton7;
	private JButton jButton5;
	private JLabel jLabel3;
	private JPanel jPanel2;
	/**
	 * The window that opened the editor. salvar disposes it and creates a fresh instance of its
	 * class.
	 */
	private Window window;
	/**
	 * Stays null until the font chooser returns OK or the font reset button is used. While it is
	 * null, salvar writes no font properties and leaves the Constants font fields unchanged.
	 */
	private Font selectedFont;

	public JVisualEditor(Window window) {
		this.window = window;
		initGUI();
	}

	private void initGUI() {
		try {
			// Images are looked up through the class loader, so paths are relative to the
			// classpath root. A missing image makes getResource return null and the ImageIcon
			// constructor throw, and the catch at the end only prints this.
			ImageIcon imageIcon = new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/paint.png"));
			this.setIconImage(imageIcon.getImage());
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			this.setTitle("Padrão Visual");
			this.setResizable(false);
			addWindowStateListener(new WindowStateListener() {
				@Override
				public void windowStateChanged(WindowEvent evt) {
					rootWindowStateChanged(evt);
				}
			});
			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			getContentPane().setBackground(java.awt.Color.WHITE);
			{
				jPanel2 = new JPanel();
				BoxLayout jPanel2Layout = new BoxLayout(jPanel2, javax.swing.BoxLayout.X_AXIS);
				jPanel2.setLayout(jPanel2Layout);
				getContentPane().add(jPanel2, BorderLayout.SOUTH);
				jPanel2.setPreferredSize(new java.awt.Dimension(195, 24));
				{
					jButton2 = new JButton();
					jPanel2.add(jButton2);
					jButton2.setText("Salvar");
					jButton2.setPreferredSize(new java.awt.Dimension(600, 21));
					jButton2.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							salvar();
						}
					});
				}
				{
					jButton3 = new JButton();
					jPanel2.add(jButton3);
					jButton3.setText("Cancelar");
					jButton3.setPreferredSize(new java.awt.Dimension(600, 21));
					jButton3.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							dispose();
						}
					});
				}
			}
			{
				jPanel1 = new JGradientPanel(100);
				getContentPane().add(jPanel1, BorderLayout.CENTER);
				jPanel1.setPreferredSize(new java.awt.Dimension(247, 74));
				// With a null layout, each row below is placed by setBounds. Top to bottom the
				// rows are gradient (y 8), title (32), background (55), font (78) and logo (98).
				jPanel1.setLayout(null);
				{
					jPanel3 = new JPanel();
					jPanel3.setOpaque(false);
					jPanel1.add(jPanel3);
					jPanel3.setBounds(4, 55, 258, 25);
					jPanel3.setLayout(null);
					{
						jLabel4 = new JLabel();
						jPanel3.add(jLabel4);
						jLabel4.setOpaque(false);
						jLabel4.setText("Cor de Fundo: ");
						jLabel4.setOpaque(false);
						jLabel4.setBounds(6, 4, 89, 16);
					}
					{
						jTextField2 = new JTextField();
						jPanel3.add(jTextField2);
						// Disabled so the value can only come from the swatch or reset buttons.
						// The black disabled-text colour keeps it readable.
						jTextField2.setEnabled(false);
						jTextField2.setBounds(100, 4, 105, 18);
						jTextField2.setDisabledTextColor(java.awt.Color.BLACK);
					}
					{
						jButton5 = new JButton();
						jPanel3.add(jButton5);
						jButton5.setBackground(Color.white);
						jButton5.setToolTipText("Cor de fundo");
						jButton5.setBounds(211, 4, 18, 18);
						jButton5.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								// If the chooser is cancelled, setColor returns the swatch's
								// current colour, so the same value is written again. Picking pure
								// red, for example, writes "255,0,0".
								Color color = setColor(jButton5);
								jTextField2.setText(color.getRed()+","+color.getGreen()+","+color.getBlue());
							}
						});
					}
					{
						jButton10 = new JButton();
						jPanel3.add(jButton10);
						jButton10.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/return.png")));
						jButton10.setBorderPainted(false);
						jButton10.setContentAreaFilled(false);
						jButton10.setBounds(232, 6, 18, 18);
						jButton10.setToolTipText("Redefinir cor original");
						jButton10.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								// Reset sets both the text and the swatch. salvar reads only the
								// swatch, so the swatch must be updated here.
								jTextField2.setText(ColorUtils.getRGB(Constants.defaultBackgroundColor));
								jButton5.setBackground(Constants.defaultBackgroundColor);
							}
						});
					}
				}
				{
					jPanel4 = new JPanel();
					jPanel4.setOpaque(false);
					jPanel1.add(jPanel4);
					jPanel4.setBounds(4, 98, 258, 25);
					jPanel4.setLayout(null);
					{
						jLabel1 = new JLabel();
						jPanel4.add(jLabel1);
						jLabel1.setText("Logitipo: ");
						jLabel1.setBounds(6, 6, 56, 14);
						jLabel1.setOpaque(false);
					}
					{
						jTextField1 = new JTextField();
						jPanel4.add(jTextField1);
						// Left editable, and setText never fills it, so it starts empty. salvar
						// then skips the logo step unless a path is typed, browsed or reset.
						jTextField1.setBounds(61, 6, 145, 18);
					}
					{
						jButton9 = new JButton();
						jPanel4.add(jButton9);
						jButton9.setBounds(212, 8, 16, 16);
						jButton9.setBorderPainted(false);
						jButton9.setContentAreaFilled(false);
						jButton9.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/diretorio.png")));
						jButton9.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								// The result of the image path picker replaces whatever the field
								// held.
								jTextField1.setText(ImageUtils.getImagePath());
							}
						});
					}
					{
						jButton1 = new JButton();
						jPanel4.add(jButton1);
						jButton1.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/return.png")));
						jButton1.setBorderPainted(false);
						jButton1.setContentAreaFilled(false);
						jButton1.setBounds(232, 7, 18, 18);
						jButton1.setToolTipText("Redefinir logotipo original");
						jButton1.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								// With this exact value salvar deletes logo.png and copies
								// nothing, because copying only runs for a different name.
								jTextField1.setText("logo.png");
							}
						});
					}
				}
				{
					jPanel5 = new JPanel();
					jPanel5.setOpaque(false);
					jPanel1.add(jPanel5);
					jPanel5.setBounds(4, 8, 255, 25);
					jPanel5.setLayout(null);
					{
						jLabel5 = new JLabel();
						jPanel5.add(jLabel5);
						jLabel5.setText("Cor de Degradê: ");
						jLabel5.setBounds(5, 5, 101, 14);
					}
					{
						jTextField3 = new JTextField();
						jPanel5.add(jTextField3);
						jTextField3.setBounds(100, 4, 105, 18);
						jTextField3.setEnabled(false);
						jTextField3.setDisabledTextColor(java.awt.Color.BLACK);
					}
					{
						jButton7 = new JButton();
						jPanel5.add(jButton7);
						jButton7.setBackground(Color.white);
						jButton7.setToolTipText("Cor de Degradê");
						jButton7.setBounds(211, 4, 18, 18);
						jButton7.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								Color color = setColor(jButton7);
								jTextField3.setText(color.getRed()+","+color.getGreen()+","+color.getBlue());
							}
						});
					}
					{
						jButton6 = new JButton();
						jPanel5.add(jButton6);
						jButton6.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/return.png")));
						jButton6.setBorderPainted(false);
						jButton6.setContentAreaFilled(false);
						jButton6.setBounds(232, 6, 18, 18);
						jButton6.setToolTipText("Redefinir cor original");
						jButton6.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								jTextField3.setText(ColorUtils.getRGB(Constants.defaultGradientColor));
								jButton7.setBackground(Constants.defaultGradientColor);
							}
						});
					}
				}
				{
					jPanel6 = new JPanel();
					jPanel6.setOpaque(false);
					jPanel1.add(jPanel6);
					jPanel6.setBounds(4, 32, 257, 25);
					jPanel6.setLayout(null);
					{
						jLabel3 = new JLabel();
						jPanel6.add(jLabel3);
						jLabel3.setOpaque(false);
						jLabel3.setText("Cor de Título:");
						jLabel3.setBounds(6, 5, 89, 14);
					}
					{
						jTextField4 = new JTextField();
						jPanel6.add(jTextField4);
						jTextField4.setBounds(100, 4, 105, 18);
						jTextField4.setEnabled(false);
						jTextField4.setDisabledTextColor(java.awt.Color.BLACK);
					}
					{
						jButton8 = new JButton();
						jPanel6.add(jButton8);
						jButton8.setBackground(Color.white);
						jButton8.setToolTipText("Cor de Título");
						jButton8.setBounds(211, 4, 18, 18);
						jButton8.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								Color color = setColor(jButton8);
								jTextField4.setText(color.getRed()+","+color.getGreen()+","+color.getBlue());
							}
						});
					}
					{
						jButton4 = new JButton();
						jPanel6.add(jButton4);
						jButton4.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/return.png")));
						jButton4.setBorderPainted(false);
						jButton4.setContentAreaFilled(false);
						jButton4.setBounds(232, 6, 18, 18);
						jButton4.setToolTipText("Redefinir cor original");
						jButton4.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								jTextField4.setText(ColorUtils.getRGB(Constants.defaultTitleColor));
								jButton8.setBackground(Constants.defaultTitleColor);
							}
						});
					}
				}
				{
					jPanel7 = new JPanel();
					jPanel7.setOpaque(false);
					jPanel1.add(jPanel7);
					jPanel7.setBounds(4, 78, 258, 25);
					jPanel7.setLayout(null);
					{
						jLabel2 = new JLabel();
						jPanel7.add(jLabel2);
						jLabel2.setText("Fonte: ");
						jLabel2.setOpaque(false);
						jLabel2.setBounds(6, 4, 44, 16);
					}
					{
						jTextField5 = new JTextField();
						jPanel7.add(jTextField5);
						jTextField5.setBounds(47, 4, 159, 18);
						jTextField5.setEnabled(false);
						jTextField5.setDisabledTextColor(java.awt.Color.BLACK);
					}
					{
						jButton11 = new JButton();
						jPanel7.add(jButton11);
						jButton11.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/return.png")));
						jButton11.setBorderPainted(false);
						jButton11.setContentAreaFilled(false);
						jButton11.setToolTipText("Redefinir fonte original");
						jButton11.setBounds(232, 7, 18, 18);
						jButton11.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								// Reset builds Tahoma, plain, size 11 directly, so salvar saves
								// this font even if Constants held another.
								selectedFont = new Font("Tahoma", Font.PLAIN, 11);
								jTextField5.setText(selectedFont.getFontName()+" - "+selectedFont.getSize());
							}
						});
					}
					{
						jButton12 = new JButton();
						jPanel7.add(jButton12);
						jButton12.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/fonte.png")));
						jButton12.setBorderPainted(false);
						jButton12.setContentAreaFilled(false);
						jButton12.setBounds(212, 6, 16, 16);
						jButton12.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								JFontChooser fontChooser = new JFontChooser();
								int retValue = fontChooser.showDialog(JVisualEditor.this);
								// Only OK takes the chosen font; cancelling leaves selectedFont as it
								// was.
								if (retValue == JFontChooser.OK_OPTION) {
									selectedFont = fontChooser.getSelectedFont();
									// The field shows the font name and point size, for example
									// "Tahoma - 11".
									jTextField5.setText(selectedFont.getFontName()+" - "+selectedFont.getSize());
								}
							}
						});
					}
				}
			}
			pack();
			// The fixed 270 by 180 size overrides the size pack computed from the preferred sizes
			// above.
			this.setSize(270, 180);
			RefineryUtilities.centerFrameOnScreen(this);
			// Runs last because it writes to text fields and swatch buttons that must already
			// exist.
			this.setText();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void rootWindowStateChanged(WindowEvent evt) {
	}
	
	/**
	 * Copies the current Constants into the colour and font text fields and the swatch
	 * backgrounds. The logo field and selectedFont are not touched, so an unchanged font is not
	 * re-saved.
	 */
	private void setText() {
		jTextField2.setText(ColorUtils.getRGB(Constants.backgroundColor));
		jTextField3.setText(ColorUtils.getRGB(Constants.gradientColor));
		jTextField4.setText(ColorUtils.getRGB(Constants.titleColor));
		jTextField5.setText(Constants.fontName+" - "+Constants.fontSize);
		
		jButton5.setBackground(Constants.backgroundColor);
		jButton7.setBackground(Constants.gradientColor);
		jButton8.setBackground(Constants.titleColor);
		
	}
	
	private void salvar() {
		try {
			
			String logoFile = jTextField1.getText();
			// An empty field means no logo change; the file steps and Main.setConstants are
			// skipped.
			if (!logoFile.equals("")) {
				
				// The existing logo.png is deleted first. For any other name, copyFile is then
				// called with logo.png and the chosen path.
				FileUtils.delete("logo.png");
				if (!logoFile.equals("logo.png")) {
					FileUtils.copyFile("logo.png", logoFile);
				}
				
				Main.setConstants();
			}
			
			PropertiesManager save = new PropertiesManager(Constants.propertiesFilename);

			// Colours are stored as packed ARGB ints from Color.getRGB, so opaque white is stored
			// as -1 (0xFFFFFFFF).
			save.setProperty("backgroundColor", jButton5.getBackground().getRGB()+"");
			save.setProperty("gradientColor", jButton7.getBackground().getRGB()+"");
			save.setProperty("titleColor", jButton8.getBackground().getRGB()+"");

			// Font properties and Constants change only when a font was chosen or reset in this
			// session.
			if (selectedFont != null) {
				save.setProperty("fontName", selectedFont.getFontName());
				save.setProperty("fontSize", selectedFont.getSize()+"");
				Constants.fontName = selectedFont.getFontName();
				Constants.fontSize = selectedFont.getSize();
			}
			
			// The swatch colours also go into Constants. selectedColor and highColor are derived
			// from the new gradient colour, shifted by minus and plus colorDiference, and lowColor
			// is the gradient colour itself.
			Constants.backgroundColor = jButton5.getBackground();
			Constants.gradientColor = jButton7.getBackground();
			Constants.titleColor = jButton8.getBackground();
			Constants.selectedColor = ColorUtils.getColorRange(Constants.gradientColor, -Constants.colorDiference);
			Constants.highColor = ColorUtils.getColorRange(Constants.gradientColor, Constants.colorDiference);
			Constants.lowColor = Constants.gradientColor;
			
			// Called only after every Constants field above has been assigned.
			LookAndFeel.setLookAndFeel();
			
			// The old window is disposed; its location is still read below.
			window.dispose();
			dispose();			
			// Reflection needs the window's class to have an accessible no-argument constructor.
			// Any failure, here or earlier, reaches the Throwable catch and is only printed,
			// possibly after both windows are already disposed.
			Window principal = (Window) window.getClass().newInstance();
			principal.setLocation(window.getLocation());
			principal.setVisible(true);
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens a colour chooser that always starts at white, not at the swatch's colour, with the
	 * same title for every row. On OK, the chosen colour becomes the component's background and is
	 * returned.
	 */
	private Color setColor(JComponent component) {
		Color color = JColorChooser.showDialog(this, "Escolha a cor do fundo", Color.white);
		if (color == null) {
			// chooser cancelled: keep the current colour
			return component.getBackground();
		}
		component.setBackground(color);
		return color;
	}

}
