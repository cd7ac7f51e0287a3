package syrilia.browser.docking.tideMotif;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class DisturbResultViewTest {

	@Test
	public void refreshViewListsTheModesOfTheSmallDisturbanceTask() throws Exception {
		DataClient.query("insert into IALARM.sst_alarm (rela_id, app_id) values (?, ?)", "720501_1700000000", "31");
		DataClient.query("insert into IALARM.sst_alarm_info (rela_id, fault_no, no, re, im, al, f, ratio, group1_gen1, group2_gen1)"
				+ " values (?, 7, 2, -0.35, 6.1, 0.057, 0.97, 0.057, ?, ?)", "720501_1700000000_31", "甲厂3号机", "丙厂1号机");
		DisturbResultView view = new DisturbResultView(new BrowserBaseFrame("sst", "realtime", "scada", "local"));
		view.setParaValue("FAULT_ID", 720501L);
		view.setParaValue("FAULT_INDEX_TIME", 1700000000L);
		view.refreshView();

		DisturbResultTable table = find(view, DisturbResultTable.class);
		assertEquals(1, table.getRowCount());
		assertEquals("7 2", table.getValueAt(0, 1));
		assertEquals("-0.35", table.getValueAt(0, 2));
		assertEquals("丙厂1号机", table.getValueAt(0, 12));
	}
}
