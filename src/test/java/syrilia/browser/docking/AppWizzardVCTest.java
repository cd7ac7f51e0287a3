/*
 * Runs the wizard action on a fresh browser frame. It checks that the frame switches to topic mode
 * 1 with a CustomizeTopicView0 showing demo.pic, and that the view's history moves back and
 * forward across a second picture. It then checks that the close-all action removes that view,
 * returns to mode 0 and leaves demo.pic in the frame.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import syrilia.browser.docking.dockingviewctrls.DockingCtrlTool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

public class AppWizzardVCTest {

	@Test
	public void theWizardOpensTheScadaLayoutWithItsPictureAndItsHistoryGoesBack() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("wiz", "realtime", "scada", "local");
		new AppWizzardVC(browser, null).actionPerformed(null);
		assertEquals(1, browser.getTopicMode());
		CustomizeTopicView view = (CustomizeTopicView) DockingCtrlTool.getView("CustomizeTopicView0", browser.getRootContainer());
		assertEquals("demo.pic", view.getBrowserEmbeded().getFileInfo().getFileName());

		view.getBrowserEmbeded().openPicture(new FileInfo("alarm.pic"));
		// Opening alarm.pic pushes demo.pic onto the back list, so going back restores demo.pic
		// and leaves exactly one forward entry.
		assertEquals(1, view.getBrowserEmbeded().getHistoryManager().getBackListSize());
		view.getBrowserEmbeded().getHistoryManager().backForTopic();
		assertEquals("demo.pic", view.getBrowserEmbeded().getFileInfo().getFileName());
		assertEquals(1, view.getBrowserEmbeded().getHistoryManager().getForwardListSize());

		new CloseAllAndRtDefaultVC(browser, null).actionPerformed(null);
		assertEquals(null, DockingCtrlTool.getView("CustomizeTopicView0", browser.getRootContainer()));
		assertEquals(0, browser.getTopicMode());
		assertEquals("demo.pic", browser.getFileInfo().getFileName());
	}
}
