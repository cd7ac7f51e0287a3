// Stand-in for the platform's screen tool: the size of one screen and of all screens together.
package syrilia.util;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public class ScreenTool {

	public static Dimension getSingleScreenSize() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration()
				.getBounds().getSize();
	}

	public static Dimension getAllScreenSize() {
		Rectangle all = new Rectangle();
		for (GraphicsDevice d : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
			all.add(d.getDefaultConfiguration().getBounds());
		return all.getSize();
	}
}
