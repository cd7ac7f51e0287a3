/*
 * Covers the small-disturbance views. DisturbResultView reads one task from sst_alarm and its
 * modes from sst_alarm_info into a DisturbResultTable. DisturbView plots dsa_sst1 and dsa_sst2 in
 * two CommanChartPanel charts that share a parent. The third test checks that a bare
 * DisturbResultTableModel notifies a sorted JTable when a row is added.
 */
package syrilia.browser.docking.tideMotif;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

import org.jfree.data.xy.XYDataset;

import support.DataClient;
import syrilia.browser.docking.topics.DisturbView;
import syrilia.browser.docking.topics.ialarm.disturb.CommanChartPanel;
import syrilia.browser.view.BrowserBaseFrame;

public class DisturbResultViewTest {

	@Test
	public void refreshViewListsTheModesOfTheSmallDisturbanceTask() throws Exception {
		// The info row's rela_id is this task's key with the app id "31" appended.
		DataClient.query("insert into IALARM.sst_alarm (rela_id, app_id) values (?, ?)", "720501_1700000000", "31");
		DataClient.query("insert into IALARM.sst_alarm_info (rela_id, fault_no, no, re, im, al, f, ratio, group1_gen1, group2_gen1)"
				+ " values (?, 7, 2, -0.35, 6.1, 0.057, 0.97, 0.057, ?, ?)", "720501_1700000000_31", "甲厂3号机", "丙厂1号机");
		DisturbResultView view = new DisturbResultView(new BrowserBaseFrame("sst", "realtime", "scada", "local"));
		view.setParaValue("FAULT_ID", 720501L);
		view.setParaValue("FAULT_INDEX_TIME", 1700000000L);
		view.refreshView();

		DisturbResultTable table = find(view, DisturbResultTable.class);
		assertEquals(1, table.getRowCount());
		// Column 1 joins fault_no and no with a space, so 7 and 2 become "7 2". Column 12 holds
		// group2_gen1.
		assertEquals("7 2", table.getValueAt(0, 1));
		assertEquals("-0.35", table.getValueAt(0, 2));
		assertEquals("丙厂1号机", table.getValueAt(0, 12));
	}

	@Test
	public void dsaCurvesPlotTheEigenvaluesOfDsaSst1AndTheModesOfDsaSst2() throws Exception {
		// dsa_sst1: row 1 real parts, row 2 imaginary parts; dsa_sst2: first half real, second half imaginary
		DataClient.query("insert into IALARM.dsa_sst1 (id, v1, v2) values (1, ?, ?), (2, ?, ?)", -0.35, -0.12, 6.1, 4.3);
		// A single column split into halves gives one mode, expected at (0.92, 0.05).
		DataClient.query("insert into IALARM.dsa_sst2 (id, v1) values (1, ?), (2, ?)", 0.92, 0.05);
		DisturbView view = new DisturbView(new BrowserBaseFrame("dsa", "realtime", "scada", "local"));
		view.refreshView();

		CommanChartPanel eigen = find(view, CommanChartPanel.class);
		XYDataset points = eigen.getChartPanel().getChart().getXYPlot().getDataset();
		assertEquals(2, points.getItemCount(0));
		// The second eigenvalue takes its real part from v2 of row 1 (-0.12) and its imaginary
		// part from v2 of row 2 (4.3).
		assertEquals(-0.12, points.getXValue(0, 1), 0);
		assertEquals(4.3, points.getYValue(0, 1), 0);
		// The modes chart is the second child, index 1, of the eigenvalue chart's parent.
		XYDataset modes = ((CommanChartPanel) eigen.getParent().getComponent(1)).getChartPanel().getChart().getXYPlot().getDataset();
		assertEquals(1, modes.getSeriesCount());
		assertEquals(0.92, modes.getXValue(0, 1), 0);
		assertEquals(0.05, modes.getYValue(0, 1), 0);
	}

	@Test
	public void aModeAddedToTheModelIsShownByTheTable() {
		DisturbResultTableModel model = new DisturbResultTableModel(new Vector(), new Vector(Arrays.asList("序号", "任务号", "特征根实部")));
		JTable table = new JTable(model);
		table.setAutoCreateRowSorter(true); // the sorted view follows the model's events only
		model.addRow(new DisturbResultDataBean("1", "7 2", "-0.35", "6.1", "0.057", "0.97", "0.057", "甲厂3号机", "", "", "", "", "丙厂1号机", "", "", "", ""));
		assertEquals(1, table.getRowCount());
		// Column 2 of the view shows the bean's third argument, "-0.35".
		assertEquals("-0.35", table.getValueAt(0, 2));
	}
}
