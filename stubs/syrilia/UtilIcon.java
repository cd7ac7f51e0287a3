// Stand-in for the platform's icon loader: icons by file name from the class path folder /syrilia/icons/, a grey placeholder for a name that is missing there.
package syrilia;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class UtilIcon {

	/** Class-path folder of the icons: put an image the code names at src/main/resources/syrilia/icons/<name>. */
	public static final String ICON_FOLDER = "/syrilia/icons/";

	private static final Map<String, ImageIcon> CACHE = new HashMap<String, ImageIcon>();

	public static synchronized ImageIcon createIcon(String name) {
		if (name == null) return placeholder();
		ImageIcon icon = CACHE.get(name);
		if (icon == null) {
			URL url = UtilIcon.class.getResource(ICON_FOLDER + name);
			icon = url != null ? new ImageIcon(url) : placeholder();
			CACHE.put(name, icon);
		}
		return icon;
	}

	private static ImageIcon placeholder() {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.gray);
		g.drawRect(1, 1, 13, 13);
		g.dispose();
		return new ImageIcon(img);
	}
}
