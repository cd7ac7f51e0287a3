/*
 * Seeds an over-limit alarm whose type 3 criterion row names device 31, a viodev record for that
 * device, and a strategy row tied to that record. It then checks that StrategyLayoutView lists
 * that one strategy row.
 */
package syrilia.browser.docking;

import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;
import static org.junit.Assert.assertEquals;


import javax.swing.SwingUtilities;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.device.WiseTable;

public class StrategyLayoutViewTest {

	@Test
	public void anOverLimitAlarmShowsTheStrategyOfItsFirstOverLimitDevice() throws Exception {
		DataClient.query("insert into IALARM.alarm_brief (dev_id, index_time, occur_time, alarm_type, alarm_type1) values (?, ?, ?, 2, 1)", 150001L, 1700000060L, 1700000000L);
		DataClient.query("insert into IALARM.criterion_info (rela_id, type, dev_descr, dev_id, occur_time, msec) values (?, 3, ?, ?, ?, ?)",
				"150001_1700000060_100000", "丙丁线", 31L, 1700000000L, 0L);
		// The viodev id 501 equals the strategy row's id, and its dev_id 31 and occur_time match
		// the criterion row, which links the alarm to the strategy.
		DataClient.query("insert into IALARM.viodev (id, dev_id, occur_time) values (?, ?, ?)", 501L, 31L, 1700000000L);
		DataClient.query("insert into IALARM.strategy (id, dev_descr, adjust, mvalue, uplimit, donwlimit) values (?, ?, ?, ?, ?, ?)",
				501L, "甲厂1号机", "1", 300.0, 350.0, 100.0);

		StrategyLayoutView view = new StrategyLayoutView(null);
		view.setParaValue("CTV_DEV_ID", 150001L);
		view.setParaValue("CTV_INDEX_TIME", 1700000060L);
		view.refreshView();
		// An empty task on the event thread makes any tasks that refreshView queued there run
		// before the table is read.
		SwingUtilities.invokeAndWait(() -> { });

		WiseTable<?> table = find(view, WiseTable.class);
		assertEquals(1, table.getRowCount());
		assertEquals("甲厂1号机", table.getValueAt(0, 1));
	}
}
