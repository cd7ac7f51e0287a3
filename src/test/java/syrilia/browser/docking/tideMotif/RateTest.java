/*
 * Seeds frequency alarm rows and checks that Rate shows them in its PropertyTable. Rows are keyed
 * by device id and fault time, with the app_id appended for the detail table. The second test
 * docks the view, saves the layout and opens it in another browser. The reloaded view must have
 * the same class and parameters and refill its table from the database.
 */
package syrilia.browser.docking.tideMotif;

import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.DockingViewParamed;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.PropertyTable;
import syrilia.browser.docking.dockingviewctrls.DockingCtrlTool;
import syrilia.browser.view.BrowserBaseFrame;

public class RateTest {

	/**
	 * Parameters are set before refreshView, which reads them to build the query key.
	 */
	private Rate openRate(BrowserBaseFrame browser, long devId, long indexTime) {
		Rate view = new Rate(browser);
		view.setParaValue(ViewParaManager.DFV_FAULT_DEVID, devId);
		view.setParaValue(ViewParaManager.DFV_FAULT_TIME, indexTime);
		view.refreshView();
		return view;
	}

	@Test
	public void refreshViewShowsTheFrequencyInfoOfTheFaultInItsParameters() throws Exception {
		// The detail key adds "_15", the app_id of the alarm row, to the alarm key.
		DataClient.query("insert into IALARM.ST_ALARM_NR (rela_id, app_id) values (?, ?)", "710001_1700000000", "15");
		DataClient.query("insert into IALARM.ST_ALARM_INFO_NR (rela_id, fsamar, fsabusnum, fsabusname, fsacontdes) values (?, ?, ?, ?, ?)",
				"710001_1700000000_15", "0.35", "2", "甲站220kV母线", "甲乙线N-1");

		Rate view = openRate(new BrowserBaseFrame("t", "realtime", "scada", "local"), 710001L, 1700000000L);

		PropertyTable table = find(view, PropertyTable.class);
		// Property rows 2 and 3 show the bus name and the contingency description.
		assertEquals("甲站220kV母线", table.getValueAt(2, 1));
		assertEquals("甲乙线N-1", table.getValueAt(3, 1));
	}

	@Test
	public void aSavedLayoutReloadsTheViewWithItsParameters() throws Exception {
		DataClient.query("insert into IALARM.ST_ALARM_NR (rela_id, app_id) values (?, ?)", "710002_1700000100", "16");
		DataClient.query("insert into IALARM.ST_ALARM_INFO_NR (rela_id, fsamar, fsabusnum, fsabusname, fsacontdes) values (?, ?, ?, ?, ?)",
				"710002_1700000100_16", "0.12", "1", "丙站母线", "丙丁线N-1");
		BrowserBaseFrame browser = new BrowserBaseFrame("t1", "realtime", "scada", "local");
		Rate view = openRate(browser, 710002L, 1700000100L);
		// Docking is needed, because saveLocal writes only docked views.
		browser.dock(view);

		File file = File.createTempFile("layout", ".cclt");
		DockingCtrlTool.saveLocal(browser, file);

		BrowserBaseFrame other = new BrowserBaseFrame("t2", "realtime", "scada", "local");
		// A separate browser shows that the reload depends only on the file and the database.
		DockingCtrlTool.localOpen(other, file);

		DockingViewParamed reloaded = DockingCtrlTool.getView(view.getName(), other.getRootContainer());
		assertEquals(Rate.class, reloaded.getClass());
		// The device id comes back as a long, so equality with 710002L holds.
		assertEquals(710002L, reloaded.getParaValue(ViewParaManager.DFV_FAULT_DEVID));
		// The table is filled again from the seeded rows, which shows that reloading also
		// refreshes the view.
		assertEquals("丙站母线", find(reloaded, PropertyTable.class).getValueAt(2, 1));
	}
}
