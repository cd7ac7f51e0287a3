/*
 * Opens the default page in a fresh browser frame and checks that locating id 5 leaves the figure
 * with id 5 first in the selection.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import syrilia.browser.view.BrowserBaseFrame;

public class AlarmLocatorAndTagTest {

	@Test
	public void locateJumpsToTheAlarmFigure() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("locate", "realtime", "scada", "local");
		browser.openDefaultPage();
		AlarmLocatorAndTag.locate(browser, 5);
		assertEquals(5L, browser.getSelectedFigs().get(0).getId());
	}
}
