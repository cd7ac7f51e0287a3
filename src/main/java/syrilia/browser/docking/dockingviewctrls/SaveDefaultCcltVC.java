/*
 * Action handler that saves the browser's current layout to the fixed default path that the
 * picture, type and user loaders fall back to.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;
import java.io.IOException;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

import remotefs.Path;

public class SaveDefaultCcltVC
        extends ViewControllerBase {
	IBrowser browser;

    public SaveDefaultCcltVC(IBrowser browser, EditMenuItem mi) {
        super(browser, mi);
        this.browser = browser;
    }

    public void actionPerformed(ActionEvent e) {
		Path remotePath = new Path("dis", "cclt", "defaultcclt",
				"default.cclt");
		try {
			DockingCtrlTool.saveRemote(browser, remotePath);
		} catch (IOException ex) {
			// A failed save is only printed, so the user gets no feedback.
			ex.printStackTrace();
		}
	}

}
