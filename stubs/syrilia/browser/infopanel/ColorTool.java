// Stand-in for the platform's chart colours of the info panels (plan bars, gradients, text).
package syrilia.browser.infopanel;

import java.awt.Color;

public class ColorTool {

	/** Completed and not completed part of a plan bar. */
	public static final Color planCr1 = new Color(0, 160, 80);
	public static final Color planCr2 = new Color(200, 200, 200);
	/** Series colours, darkest first. */
	public static final Color[] GradientCr1 = { new Color(30, 110, 200), new Color(80, 150, 220), new Color(140, 190, 240) };
	public static final Color fontCr1 = Color.black;
}
