/*
 * Saves the logged-in user's layout with SaveUserCcltVC, closes it with CloseLayoutVC and loads it
 * again with LoadUserCcltVC. The actions must run in that order, and the view's picture parameter
 * must survive the trip. The file server directory is pointed at a fresh temporary folder first.
 */
package syrilia.browser.docking.dockingviewctrls;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.Test;

import login.LoginCtrl;
import syrilia.browser.docking.CustomizeTopicView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.view.BrowserBaseFrame;

public class SaveUserCcltVCTest {

	@Test
	public void theUsersLayoutIsSavedOnTheFileServerAndLoadsBack() throws Exception {
		System.setProperty("fileserver.dir", Files.createTempDirectory("cclt").toString());
		// Logs in before saving, since these actions work on the current user's layout.
		LoginCtrl.getInstance().login("dispatcher", "demo", "true");
		BrowserBaseFrame browser = new BrowserBaseFrame("user", "realtime", "scada", "local");
		CustomizeTopicView view = new CustomizeTopicView(browser);
		view.setParaValue(ViewParaManager.COMMAN_NAME, "CustomizeTopicView1");
		view.setParaValue(ViewParaManager.CTV_FILE_NAME, "alarm.pic");
		browser.dock(view);
		new SaveUserCcltVC(browser, null).actionPerformed(null);

		new CloseLayoutVC(browser, null).actionPerformed(null);
		// After the close, the view is gone, so finding it later proves that the load restored it.
		assertEquals(null, DockingCtrlTool.getView("CustomizeTopicView1", browser.getRootContainer()));
		new LoadUserCcltVC(browser, null).actionPerformed(null);
		CustomizeTopicView back = (CustomizeTopicView) DockingCtrlTool.getView("CustomizeTopicView1", browser.getRootContainer());
		assertEquals("alarm.pic", back.getParaValue(ViewParaManager.CTV_FILE_NAME));
	}
}
