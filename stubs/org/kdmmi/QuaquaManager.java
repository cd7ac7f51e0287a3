// Stand-in for the platform's look-and-feel manager: the style number of the settings (plaf.style; 3 = the OS X style) and its look and feel.
package org.kdmmi;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import support.SystemConfig;

public class QuaquaManager {

	public static int getPlafStyle() {
		return Integer.parseInt(SystemConfig.getStandinProperty("plaf.style", "0").trim());
	}

	/** The look and feel in use: only the platform's default one is at hand here. */
	public static LookAndFeel getLookAndFeelByIDNum(int id) {
		return UIManager.getLookAndFeel();
	}
}
