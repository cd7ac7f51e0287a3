/*
 * Two checks on switching in the browser frame. The docked wizard must hold two app buttons; the
 * second switches the app to dsa, sets topic mode 1 and loads a layout with CustomizeTopicView0,
 * which must still be there after docking the domain menu. Choosing dispatch2 in the domain menu's
 * combo box must change DomainManager's domain name.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.JComboBox;

import org.junit.Test;

import agency.message.base.DomainManager;
import syrilia.browser.docking.dockingviewctrls.DockingCtrlTool;
import syrilia.browser.view.BrowserBaseFrame;

public class AppWizzardTopicTest {

	@Test
	public void anAppButtonSwitchesTheAppAndOpensItsLayout() {
		BrowserBaseFrame browser = new BrowserBaseFrame("wiz", "realtime", "scada", "local");
		AppWizzardTopic topic = new AppWizzardTopic(browser);
		browser.dock(topic);
		assertEquals(2, topic.btns.size());
		topic.btns.get(1).doClick();
		assertEquals("dsa", browser.getCurrentApp().getAppName());
		assertEquals(1, browser.getTopicMode());
		assertNotNull(DockingCtrlTool.getView("CustomizeTopicView0", browser.getRootContainer()));
		browser.dock(new DomainMenuView(browser)); // a view opened from the menu joins the loaded layout
		assertNotNull(DockingCtrlTool.getView("CustomizeTopicView0", browser.getRootContainer()));
	}

	@Test
	public void theDomainMenuSwitchesTheDomainOfTheDataRequests() {
		DomainMenuView view = new DomainMenuView(new BrowserBaseFrame("dom", "realtime", "scada", "local"));
		// Only direct children are scanned, and the last combo box found wins.
		JComboBox box = null;
		for (java.awt.Component c : view.getComponents())
			if (c instanceof JComboBox) box = (JComboBox) c;
		box.setSelectedItem("dispatch2");
		assertEquals("dispatch2", DomainManager.getDomainName());
		// Removes domain.name so later tests start without it.
		System.clearProperty("domain.name");
	}
}
