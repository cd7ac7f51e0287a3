// Stand-in for the platform's Swing helpers: centring a window on the screen.
package support;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

public class CustomUtilities {

	/** A database text as the type of its column (an RTDBAttribute: int/long/float/double, else text); the text when it does not parse. */
	public static Object convertDBValue(String value, Object column) {
		String type = column instanceof RTDBAttribute ? String.valueOf(((RTDBAttribute) column).getDataType()).toLowerCase() : "";
		try {
			if (type.startsWith("float") || type.startsWith("double")) return Double.valueOf(value.trim());
			if (type.startsWith("int") || type.startsWith("long")) return Long.valueOf(value.trim());
		} catch (NumberFormatException e) {
			// 非数字按文本显示
		}
		return value;
	}

	public static void centerWindow(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}
}
