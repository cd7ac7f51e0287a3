/*
 * Seeds a small-disturbance alarm and one mode row, then refreshes JamResult with the fault device
 * and time. The table must hold that mode's damping and the second machine name. A second
 * JamResult is created to show that views do not share their table.
 */
package syrilia.browser.docking.tideMotif;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.WiseTable;
import syrilia.browser.view.BrowserBaseFrame;

public class JamResultTest {

	@Test
	public void refreshViewFollowsTheAlarmToItsSmallDisturbanceModes() throws Exception {
		// rela_id is device id, underscore, fault time, and the info rows add "_" and the app_id
		// 16.
		DataClient.query("insert into IALARM.sst_alarm_nr (rela_id, app_id) values (?, ?)", "720301_1700000000", "16");
		DataClient.query("insert into IALARM.SST_ALARM_INFO_NR values (?, -0.12, 3.9, 0.031, 0.62, 0.62, 1, ?, 2, ?, 1700000000)",
				"720301_1700000000_16", "甲厂1号机", "甲厂3号机");
		JamResult view = new JamResult(new BrowserBaseFrame("jam", "realtime", "scada", "local"));
		// Without a table of its own, this later view would take over the first view's rows.
		new JamResult(new BrowserBaseFrame("jam2", "realtime", "scada", "local")); // a second view keeps its own table
		view.setParaValue(ViewParaManager.DFV_FAULT_DEVID, 720301L);
		view.setParaValue(ViewParaManager.DFV_FAULT_TIME, 1700000000L);
		view.refreshView();

		WiseTable table = find(view, WiseTable.class);
		assertEquals(1, table.getRowCount());
		// Column 3 holds the third numeric field, 0.031.
		assertEquals("0.031", table.getModel().getValueAt(0, 3).toString());
		// Column 7 holds the second machine, 甲厂3号机.
		assertEquals("甲厂3号机", table.getModel().getValueAt(0, 7).toString());
	}
}
