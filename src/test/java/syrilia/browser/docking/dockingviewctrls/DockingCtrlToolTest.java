/*
 * Round-trips a docking layout through DockingCtrlTool.saveLocal and localOpen. A view found by
 * its COMMAN_NAME must come back with its parameters after every topic is closed, and the
 * browser's topic mode must be 1 afterwards. The second test checks that a view closed before
 * saving leaves no trace in the file.
 */
package syrilia.browser.docking.dockingviewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import syrilia.browser.docking.CustomizeTopicView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.view.BrowserBaseFrame;

public class DockingCtrlToolTest {

	@Test
	public void aSavedLayoutLoadsBackTheSameViewsWithTheirParameters() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("lay", "realtime", "scada", "local");
		CustomizeTopicView view = new CustomizeTopicView(browser);
		view.setParaValue(ViewParaManager.COMMAN_NAME, "CustomizeTopicView0");
		// Only the stored parameter is checked on reload, so the picture file name is compared
		// just as text.
		view.setParaValue(ViewParaManager.CTV_FILE_NAME, "nosuch.pic");
		browser.dock(view);
		File file = File.createTempFile("layout", ".cclt");
		file.deleteOnExit();
		// The view must be docked before saving, because the second test shows that views that are
		// not docked are left out.
		DockingCtrlTool.saveLocal(browser, file);

		// Closing with the CLOSE mode removes the view, so the null check proves the view below
		// really comes from the file.
		DockingCtrlTool.closeAllTopics(browser, DockingCtrlTool.CLOSE);
		assertEquals(null, DockingCtrlTool.getView("CustomizeTopicView0", browser.getRootContainer()));
		DockingCtrlTool.localOpen(browser, file);

		CustomizeTopicView back = (CustomizeTopicView) DockingCtrlTool.getView("CustomizeTopicView0", browser.getRootContainer());
		assertNotNull(back);
		assertEquals("nosuch.pic", back.getParaValue(ViewParaManager.CTV_FILE_NAME));
		// Loading a layout puts the browser into topic mode 1.
		assertEquals(1, browser.getTopicMode());
	}

	@Test
	public void aSavedLayoutHoldsOnlyTheDockedViews() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("lay", "realtime", "scada", "local");
		CustomizeTopicView closed = new CustomizeTopicView(browser);
		closed.setParaValue(ViewParaManager.COMMAN_NAME, "ClosedView0");
		browser.dock(closed);
		browser.dock(new CustomizeTopicView(browser));
		// The view is closed only after both are docked, so one docked view still remains to be
		// saved.
		closed.close();
		File file = File.createTempFile("layout", ".cclt");
		file.deleteOnExit();
		DockingCtrlTool.saveLocal(browser, file);
		// ISO-8859-1 maps each byte to one character, so any file content decodes and the ASCII
		// name is found wherever it sits.
		assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("ClosedView0"));
	}
}
