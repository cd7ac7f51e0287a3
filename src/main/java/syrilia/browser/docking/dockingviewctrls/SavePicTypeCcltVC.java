/*
 * Action handler that saves the current layout under the picture type taken from the file name, in
 * the folder that LoadPicTypeCcltVC reads.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;
import java.io.IOException;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

import remotefs.Path;

public class SavePicTypeCcltVC
        extends ViewControllerBase {
	IBrowser browser;

    public SavePicTypeCcltVC(IBrowser browser, EditMenuItem mi) {
        super(browser, mi);
        this.browser = browser;
    }

    public void actionPerformed(ActionEvent e) {
        String fullFileName = browser.getFileInfo().getFileName() ;
		// The rule is the same as in the loader: for a.b.c the type is b, and a name without a dot
		// makes index 1 throw.
		String[] splitStr = fullFileName.split("[.]");
		String fileName =splitStr[1]+".cclt";
		Path remotePath = new Path("dis", "cclt", "pictypecclt", fileName);
		try {
			DockingCtrlTool.saveRemote(browser, remotePath);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}
}
