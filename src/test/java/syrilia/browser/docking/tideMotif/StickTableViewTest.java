/*
 * Seeds a power-flow change alarm with two measurements and refreshes StickTableView with the
 * device id and occurrence time. The table and the bar chart must show before and after values,
 * with arrows chosen by magnitude. A click on a selected row jumps the picture to that
 * measurement's figure.
 */
package syrilia.browser.docking.tideMotif;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.*;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.view.BrowserBaseFrame;

public class StickTableViewTest {

	@Test
	public void refreshViewShowsThePowerFlowChangeOfTheAlarmAndAClickJumpsToTheMeasurement() throws Exception {
		// alarm_brief links occurrence time 1700000000 to index time 1700000060. The power-flow
		// rows are keyed by the index time, while the view is given the occurrence time.
		DataClient.query("insert into IALARM.alarm_brief (dev_id, occur_time, index_time) values (?, ?, ?)", 720101L, 1700000000L, 1700000060L);
		DataClient.query("insert into IALARM.powerflow_change (rela_id, meas_descr, pre_value, after_value, meas_id, num) values (?, ?, ?, ?, ?, ?)",
				"720101_1700000060", "甲乙线甲侧有功", 820.4, 0.0, "40000000001", 1);
		DataClient.query("insert into IALARM.powerflow_change (rela_id, meas_descr, pre_value, after_value, meas_id, num) values (?, ?, ?, ?, ?, ?)",
				"720101_1700000060", "乙站1号主变有功", -410.0, 655.3, "40000000003", 2);
		BrowserBaseFrame browser = browser("stick");
		StickTableView view = new StickTableView(browser);
		view.setParaValue(ViewParaManager.LNLAYOUT_STICKTABLEVIEW_ID, 720101L);
		view.setParaValue(ViewParaManager.LNLAYOUT_STICKTABLEVIEW_TIME, 1700000000L);
		view.refreshView();

		MotifTable table = find(view, MotifTable.class);
		assertEquals(2, table.getRowCount());
		assertEquals("甲乙线甲侧有功", table.getValueAt(0, 1));
		// the arrow compares magnitudes: 820.4 -> 0 goes down, -410 -> 655.3 goes up
		assertEquals("buttomArr.png", table.getValueAt(0, 3));
		assertEquals("topArr.png", table.getValueAt(1, 3));
		CategoryDataset bars = find(view, ChartPanel.class).getChart().getCategoryPlot().getDataset();
		// Bars are keyed by each row's num, "2" here, and 655.3 is charted as 655.0.
		assertEquals(655.0, bars.getValue(MotifBarChartPanel.AFTER, "2").doubleValue(), 0);

		// The row is selected first, because the click acts on the table's selection.
		table.setRowSelectionInterval(1, 1);
		click(table, 1);
		// The jump target is the figure whose id is the row's meas_id.
		assertEquals(browser.getFig("40000000003"), browser.getPictureBrowser().getJumpedFig());
	}
}
