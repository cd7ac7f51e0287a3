/*
 * Tests MeasureMsgView and its table model. An other_fault alarm is given three criterion_info
 * rows. Only the two rows of type 1 are expected in MeasureMsgTable, each with its value and an
 * arrow image comparing the values before and after the alarm. The second test checks that a bare
 * MeasureDataModel notifies a sorted JTable when a bean is added.
 */
package syrilia.browser.docking.tideMotif;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class MeasureMsgViewTest {

	@Test
	public void refreshViewComparesTheTelemetryBeforeAndAfterTheAlarm() throws Exception {
		DataClient.query("insert into IALARM.other_fault (rela_id, app_id) values (?, ?)", "720201_1700000000", "41");
		// The value goes from 820.4 to 0.0, a fall, so this row is expected to show buttomArr.png.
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
		// The type 2 row is left out, so only two rows remain.
		assertEquals(2, table.getRowCount());
		assertEquals("820.4", table.getValueAt(0, 2));
		assertEquals("buttomArr.png", table.getValueAt(0, 3));
		// an unchanged value shows the up arrow
		assertEquals("topArr.png", table.getValueAt(1, 3));
	}

	@Test
	public void aBeanAddedToTheModelIsShownByTheTable() {
		MeasureDataModel model = new MeasureDataModel(new Vector(), new Vector(Arrays.asList("序号", "遥测点名称", "告警前值", "", "告警后值")));
		JTable table = new JTable(model);
		table.setAutoCreateRowSorter(true); // the sorted view follows the model's events only
		model.addRow(new MotifShowDataBean("1", "甲乙线有功", "12.5", "topArr.png", "80", "92.5", "甲乙线", "801"));
		assertEquals(1, table.getRowCount());
		// Column 2 shows the bean's fifth argument ("80") and column 4 its sixth ("92.5"), so the
		// bean's argument order does not follow the column order.
		assertEquals("80", table.getValueAt(0, 2));
		assertEquals("92.5", table.getValueAt(0, 4));
	}
}
