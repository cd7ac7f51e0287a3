/*
 * Action handler that loads the layout named after the logged-in user, and falls back to the
 * default layout if that fails, printing a message for each failed attempt.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;
import java.io.IOException;

import login.MMIUser;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.PicGlobals;
import syrilia.browser.viewctrls.ViewControllerBase;

import remotefs.Path;

public class LoadUserCcltVC
        extends ViewControllerBase {

	IBrowser browser;

    public LoadUserCcltVC(IBrowser browser, EditMenuItem mi) {
        super(browser, mi);
        this.browser = browser;
    }

    public void actionPerformed(ActionEvent e) {
		// The user comes from PicGlobals, not from the browser, so the user op1 loads
		// dis/cclt/usercclt/op1.cclt.
		MMIUser mMIUser = PicGlobals.getMMIuser();
		String fileName = mMIUser.getUserName() + ".cclt";
		Path remotePath = new Path("dis", "cclt", "usercclt", fileName);
		try {
			DockingCtrlTool.openRemote(browser, remotePath);
		} catch (IOException ex) {
			System.err.println("该用户尚未定义布局，采用默认布局");
			remotePath = new Path("dis", "cclt", "defaultcclt", "default.cclt");
			try {
				DockingCtrlTool.openRemote(browser, remotePath);
			} catch (IOException e2) {
				System.err.println("该用户尚未定义布局，采用默认布局，但默认布局也尚未定义");
			}
		}
	}

}
