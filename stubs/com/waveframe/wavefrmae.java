// Stand-in for the recorder-wave viewer frame (reads a COMTRADE recording): a plain frame naming the file it would show.
package com.waveframe;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class wavefrmae extends JFrame {

	/** file: the recording's name (with its leading separator), dir: its folder. */
	public wavefrmae(String file, String dir) {
		super("录波 " + file);
		File f = new File(dir + file);
		add(new JLabel(f.getPath() + (f.exists() ? " (" + f.length() + " bytes)" : " (not found)")));
	}
}
