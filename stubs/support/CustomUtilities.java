// Stand-in for the platform's Swing helpers: centring a window on the screen.
package support;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

public class CustomUtilities {

	public static void centerWindow(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}
}
