/*
 * Puts one application icon in the system tray. Its popup menu always ends with an exit item, and
 * activating the icon shows the given window. trayIcon is static, so only the first construction
 * on a platform with a tray installs anything. Later instances leave tray null and add nothing.
 * The openWindow flag starts true and decides whether activating the icon shows the window.
 */
package Framework.Components;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class JTrayIcon {
	private SystemTray tray;
	private static TrayIcon trayIcon;
	private boolean openWindow = true;
	
	public JTrayIcon(final Window window, final Image image, final String title) {
		this(window, image, title, null);
	}
	
	public JTrayIcon(final Window window, final Image image, final String title, PopupMenu popup) {
		if (SystemTray.isSupported() && trayIcon == null){
			tray = SystemTray.getSystemTray();
			ActionListener defaultItemActionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Ends the whole JVM, not only the window.
					System.exit(0);
				}
			};
			
			if (popup == null) {
				popup = new PopupMenu();
			}
			
			MenuItem defaultItem = new MenuItem("Sair");
			defaultItem.addActionListener(defaultItemActionListener);
			popup.add(defaultItem);
			trayIcon = new TrayIcon(image, title, popup);
			
			ActionListener actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (openWindow) {
						window.setVisible(true);
					}
				}
			};

			trayIcon.setImageAutoSize(true);
			trayIcon.addActionListener(actionListener);

			try {
				tray.add(trayIcon);
			} catch (AWTException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	public boolean isOpenWindow() {
		return openWindow;
	}

	public void setOpenWindow(boolean openWindow) {
		this.openWindow = openWindow;
	}
	
}
