/*
 * Seeds a plan deviation formula and two telemetry rows, then refreshes PlanAndActualResult. The
 * label must end with the formula, and the WiseTable must list both telemetry rows. The rows are
 * keyed by FAULT_ID and FAULT_INDEX_TIME joined with an underscore.
 */
package syrilia.browser.docking.planwarpmotif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;

import javax.swing.JLabel;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.device.WiseTable;
import syrilia.browser.view.BrowserBaseFrame;

public class PlanAndActualResultTest {

	@Test
	public void refreshViewShowsTheFormulaAndTheTelemetryOfThePlan() throws Exception {
		// The plan_err key "730101_1700000000" is FAULT_ID, an underscore and FAULT_INDEX_TIME.
		DataClient.query("insert into IALARM.plan_err values (?, ?)", "730101_1700000000", "乙站受电 = 甲乙线 + 丙乙线");
		// Info rows append a further "_100000" to that key. The last column is 2 here and 1 for
		// 甲乙线.
		DataClient.query("insert into IALARM.plan_err_info values (?, ?, ?, ?, ?)", "730101_1700000000_100000", "丙乙线有功", 310.0, 335.7, 2);
		DataClient.query("insert into IALARM.plan_err_info values (?, ?, ?, ?, ?)", "730101_1700000000_100000", "甲乙线有功", 420.5, 398.2, 1);
		PlanAndActualResult view = new PlanAndActualResult(new BrowserBaseFrame("planerr", "realtime", "scada", "local"));
		view.setParaValue("FAULT_ID", 730101L);
		view.setParaValue("FAULT_INDEX_TIME", 1700000000L);
		view.refreshView();

		assertTrue(find(view, JLabel.class).getText().endsWith("乙站受电 = 甲乙线 + 丙乙线"));
		WiseTable table = find(view, WiseTable.class);
		assertEquals(2, table.getRowCount());
		// 甲乙线 is inserted second but shown first, which matches its last-column value of 1.
		assertEquals("甲乙线有功", table.getModel().getValueAt(0, 1).toString());
		// Column 3 shows the row's second number, 398.2, rather than 420.5.
		assertEquals("398.2", table.getModel().getValueAt(0, 3).toString());
	}
}
