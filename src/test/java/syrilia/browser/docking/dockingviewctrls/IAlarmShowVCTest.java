/*
 * Fires IAlarmShowVC with a null event and checks that it opens the line-fault topic. It must dock
 * CustomizeTopicView0 titled 厂站画面 showing demo.pic, and leave the browser in topic mode 1.
 */
package syrilia.browser.docking.dockingviewctrls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import syrilia.browser.docking.CustomizeTopicView;
import syrilia.browser.view.BrowserBaseFrame;

public class IAlarmShowVCTest {

	@Test
	public void theLineFaultTopicLoadsTheLayoutThatCustomizeLayoutNames() {
		BrowserBaseFrame browser = new BrowserBaseFrame("lnf", "realtime", "scada", "local");
		new IAlarmShowVC(browser, null).actionPerformed(null);
		CustomizeTopicView view = (CustomizeTopicView) DockingCtrlTool.getView("CustomizeTopicView0", browser.getRootContainer());
		assertEquals("厂站画面", view.getTitle());
		assertEquals("demo.pic", view.getBrowserEmbeded().getFileInfo().getFileName());
		assertEquals(1, browser.getTopicMode());
	}
}
