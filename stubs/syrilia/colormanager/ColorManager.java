// Stand-in for the platform's colour configuration: the text colour of each display mode of the pictures.
package syrilia.colormanager;

import java.awt.Color;

public class ColorManager {

	private static final ColorManager INSTANCE = new ColorManager();

	/** Mode 0: dark picture background (light text); mode 1: light background (dark text). */
	private final Color[] textColors = { Color.WHITE, Color.BLACK };

	public static ColorManager getColorConfigManager() {
		return INSTANCE;
	}

	public Color getColor(int mode) {
		return textColors[mode >= 0 && mode < textColors.length ? mode : 0];
	}
}
