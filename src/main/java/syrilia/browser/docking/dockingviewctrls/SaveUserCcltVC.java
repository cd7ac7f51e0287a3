/*
 * Action handler that saves the current layout under the logged-in user's name, in the per-user
 * folder that LoadUserCcltVC reads.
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

public class SaveUserCcltVC
	extends ViewControllerBase {

	public SaveUserCcltVC(IBrowser browser, EditMenuItem mi) {
		super(browser, mi);
	}

	public void actionPerformed(ActionEvent e) {
		// The user name comes from global login state, not from the browser passed to the
		// constructor.
		MMIUser mMIUser = PicGlobals.getMMIuser();
		String fileName = mMIUser.getUserName() + ".cclt";
		Path remotePath = new Path("dis", "cclt", "usercclt", fileName);
		try {
			DockingCtrlTool.saveRemote(browser, remotePath);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}
}
