package syrilia.browser.docking.tideMotif;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class MeasureMsgViewTest {

	@Test
	public void refreshViewComparesTheTelemetryBeforeAndAfterTheAlarm() throws Exception {
		DataClient.query("insert into IALARM.other_fault (rela_id, app_id) values (?, ?)", "720201_1700000000", "41");
		// Only type 1 rows are listed and the type 2 row is left out, hence two rows.
		DataClient.query("insert into IALARM.criterion_info (rela_id, type, dev_descr, value, value1) values (?, 1, ?, ?, ?)",
				"720201_1700000000_41", "甲乙线甲侧有功", 820.4, 0.0);
		DataClient.query("insert into IALARM.criterion_info (rela_id, type, dev_descr, value, value1) values (?, 1, ?, ?, ?)",
				"720201_1700000000_41", "乙站母线电压", 525.0, 525.0);
		DataClient.query("insert into IALARM.criterion_info (rela_id, type, dev_descr, value, value1) values (?, 2, ?, ?, ?)",
				"720201_1700000000_41", "其他类型", 1.0, 2.0);
		MeasureMsgView view = new MeasureMsgView(new BrowserBaseFrame("measure", "realtime", "scada", "local"));
		view.setParaValue("FAULT_ID", 720201L);
		view.setParaValue("FAULT_INDEX_TIME", 1700000000L);
		view.refreshView();

		MeasureMsgTable table = find(view, MeasureMsgTable.class);
		assertEquals(2, table.getRowCount());
		assertEquals("820.4", table.getValueAt(0, 2));
		// 820.4 falling to 0.0 shows the down arrow.
		assertEquals("buttomArr.png", table.getValueAt(0, 3));
		// an unchanged value shows the up arrow
		assertEquals("topArr.png", table.getValueAt(1, 3));
	}
}
