/*
 * Action handler that saves the current layout under the current picture's file name, in the
 * per-picture folder that LoadPicCcltVC reads, so the two classes must build the same path.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;
import java.io.IOException;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;
import syrilia.util.FileInfo;

import remotefs.Path;

public class SavePicCcltVC
        extends ViewControllerBase {
	IBrowser browser;

    public SavePicCcltVC(IBrowser browser, EditMenuItem mi) {
        super(browser, mi);
        this.browser = browser;
    }

    public void actionPerformed(ActionEvent e) {
		FileInfo fi = browser.getFileInfo();
        // For example, the file name abc gives abc.cclt.
        String fileName = fi.getFileName() + ".cclt";
		Path remotePath = new Path("dis", "cclt", "piccclt", fileName);
		try {
			DockingCtrlTool.saveRemote(browser, remotePath);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}
}
