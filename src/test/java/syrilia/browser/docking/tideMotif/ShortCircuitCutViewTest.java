/*
 * Tests the short-circuit views, which read sc_alarm and sc_alarm_info. An alarm is keyed by
 * "faultId_time" and its results by that key plus "_" and the device id. ShortCircuitCutView
 * groups breakers in a JXTreeTable by fault type. The tests also check that refreshing twice does
 * not duplicate rows, and that ShortCircuitPuissanceView shows only the selected fault's rows.
 */
package syrilia.browser.docking.tideMotif;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class ShortCircuitCutViewTest {

	/**
	 * The template fixes the rela_id to fault 720801 and cb_value to 50.0. The parameters left are
	 * the description, cal_value, limit_per, dev_id and fault_type.
	 */
	private static final String INFO = "insert into IALARM.sc_alarm_info (rela_id, dev_descr, cal_value, cb_value, limit_per, dev_id, fault_type)"
			+ " values ('720801_1700000000_7208011', ?, ?, 50.0, ?, ?, ?)";

	@Test
	public void refreshViewGroupsTheOverCapacityBreakersBySinglePhaseAndThreePhaseFaults() throws Exception {
		DataClient.query("insert into IALARM.sc_alarm (rela_id, dev_id, dev_descr, st_id, fault_type) values ('720801_1700000000', 7208011, '乙站5021开关', 50000000002, 1)");
		// Two breakers get fault_type 1 and one gets 8. The assertions expect type 1 under 单相 and
		// type 8 under 三相.
		DataClient.query(INFO, "乙站5021开关", 52.346, -4.6, 7208011L, 1);
		DataClient.query(INFO, "乙站5022开关", 51.1, -2.2, 7208012L, 1);
		DataClient.query(INFO, "乙站5023开关", 50.5, -1.0, 7208013L, 8);
		ShortCircuitCutView view = new ShortCircuitCutView(new BrowserBaseFrame("sc", "realtime", "scada", "local"));
		view.setParaValue("FAULT_ID", 720801L);
		view.setParaValue("FAULT_INDEX_TIME", 1700000000L);
		view.refreshView();

		JXTreeTable table = find(view, JXTreeTable.class);
		// 单相 (expanded, two breakers), then 三相
		assertEquals(4, table.getRowCount());
		assertEquals("单相", table.getValueAt(0, 1));
		// Column 2 of a group row counts its breakers, here 2.
		assertEquals("2", table.getValueAt(0, 2));
		// cal_value 52.346 is expected rounded to two decimals, giving "52.35".
		assertEquals("52.35", table.getValueAt(1, 3));
		// Four rows means the 三相 group's single breaker is not listed below it.
		assertEquals("三相", table.getValueAt(3, 1));
	}

	@Test
	public void aSecondRefreshShowsTheResultsOnce() throws Exception {
		DataClient.query("insert into IALARM.sc_alarm (rela_id, dev_id, dev_descr, st_id, fault_type) values ('720802_1700000000', 7208021, '丙站5011开关', 50000000002, 1)");
		DataClient.query("insert into IALARM.sc_alarm_info (rela_id, dev_descr, cal_value, cb_value, limit_per, dev_id, fault_type) values ('720802_1700000000_7208021', '丙站5011开关', 51.0, 50.0, -2.0, 7208021, 8)");
		ShortCircuitCutView view = new ShortCircuitCutView(new BrowserBaseFrame("sc2", "realtime", "scada", "local"));
		view.setParaValue("FAULT_ID", 720802L);
		view.setParaValue("FAULT_INDEX_TIME", 1700000000L);
		view.refreshView();
		view.refreshView();
		// Two rows, one group and its breaker, show that the second refresh replaced the first
		// result instead of appending to it.
		assertEquals(2, find(view, JXTreeTable.class).getRowCount());
	}

	@Test
	public void theOverLimitViewShowsOnlyTheResultsOfTheSelectedFault() throws Exception {
		DataClient.query("insert into IALARM.sc_alarm (rela_id, dev_id, dev_descr, st_id) values ('720803_1700000000', 7208031, '丁站5011开关', 50000000002)");
		DataClient.query("insert into IALARM.sc_alarm_info (rela_id, dev_descr, cal_value, cb_value, limit_per, dev_id, fault_type) values ('720803_1700000000_7208031', '丁站5011开关', 51.0, 50.0, -2.0, 7208031, 8)");
		// This row belongs to another fault (720804) and must not appear in the view of 720803.
		DataClient.query("insert into IALARM.sc_alarm_info (rela_id, dev_descr, cal_value, cb_value, limit_per, dev_id, fault_type) values ('720804_1700000000_7208041', '戊站5011开关', 52.0, 50.0, -4.0, 7208041, 8)");
		ShortCircuitPuissanceView view = new ShortCircuitPuissanceView(new BrowserBaseFrame("sc3", "realtime", "scada", "local"));
		view.setParaValue("FAULT_ID", 720803L);
		view.setParaValue("FAULT_INDEX_TIME", 1700000000L);
		view.refreshView();
		JXTreeTable table = find(view, JXTreeTable.class);
		assertEquals(1, table.getRowCount());
		assertEquals("丁站5011开关", table.getValueAt(0, 0));
	}
}
