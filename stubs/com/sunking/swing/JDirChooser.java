// Stand-in for a third-party folder chooser: a modal dialog that returns the chosen folder, or null when cancelled.
package com.sunking.swing;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class JDirChooser {

	public static File showDialog(Component owner, String title, boolean modal, File start, String tip) {
		JFileChooser chooser = new JFileChooser(start);
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setToolTipText(tip);
		return chooser.showDialog(owner, null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
