/*
 * Covers the plan-and-actual power curve view and its chart panel. The first test seeds his_curve
 * with two hourly points for each of three keys that share the plan record's first and last KeyID
 * parts. It then refreshes the view and polls until the first subplot of the combined chart holds
 * three series. The second test shows the panel in a frame, switches its combo box to index 1, and
 * checks that the chart that replaces the old one gets a non-zero size.
 */
package syrilia.browser.docking.planwarpmotif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;

import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

import agency.message.base.KeyID;
import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class PlanAndActualPowerCurveViewTest {

	@Test
	public void refreshViewDrawsTheThreeDayCurvesOfThePlanRecord() throws Exception {
		KeyID plan = new KeyID(804, 0, 12);
		long dayStart = 1300492800000L; // 2011-03-19 00:00 UTC
		int field = 0;
		// field runs 1, 2, 3 over the keys 140, 135 and 80, so each key gets the values 100*field
		// + i. That gives 100 and 101, 200 and 201, then 300 and 301, one and two hours after
		// dayStart.
		for (int f : new int[] { 140, 135, 80 }) {
			field++;
			for (int i = 0; i < 2; i++)
				DataClient.query("insert into his_curve values (?, ?, ?)", new KeyID(804, f, 12).getKeyIDLong(), dayStart + 3600000L * (i + 1), 100.0 * field + i);
		}
		PlanAndActualPowerCurveView view = new PlanAndActualPowerCurveView(new BrowserBaseFrame("energy", "realtime", "scada", "local"));
		view.setParaValue("FAULT_ID", plan.getKeyIDLong());
		view.setParaValue("FAULT_INDEX_TIME", 1300522886L);
		view.refreshView();

		XYDataset curves = null;
		// Polls for up to 300 × 100 ms, about 30 s, because the refresh fills the chart on another
		// thread.
		for (int i = 0; i < 300 && (curves == null || curves.getSeriesCount() != 3); i++) {
			Thread.sleep(100);
			ChartPanel chart = find(view, ChartPanel.class); // null while the refresh thread swaps the chart
			if (chart != null)
				curves = ((XYPlot) ((CombinedDomainXYPlot) chart.getChart().getPlot()).getSubplots().get(0)).getDataset();
		}
		// Stops the refresh thread before asserting, so it does not go on running after the test.
		view.stopRefreshData();
		assertEquals(3, curves.getSeriesCount());
		double sum = 0;
		for (int s = 0; s < 3; s++) {
			assertEquals(2, curves.getItemCount(s));
			sum += curves.getYValue(s, 1);
		}
		// Sums the second point of each series: 101 + 201 + 301 = 603. The check passes whatever
		// order the series are in.
		assertEquals(101 + 201 + 301, sum, 0.001);
	}

	@Test
	public void switchingToTheHourlyCurveLaysOutTheNewChart() throws Exception {
		PlanAndActualCurveChartPanel panel = new PlanAndActualCurveChartPanel(new HashMap(), 0);
		JFrame frame = new JFrame();
		frame.add(panel);
		frame.setSize(400, 300);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));

		SwingUtilities.invokeAndWait(() -> find(panel, JComboBox.class).setSelectedIndex(1));
		SwingUtilities.invokeAndWait(() -> { }); // the layout the change queued
		ChartPanel chart = find(panel, ChartPanel.class);
		frame.dispose();
		// The chart reference was taken before dispose, so its size is the one from the layout
		// done while the frame was shown.
		assertTrue(chart.getWidth() > 0 && chart.getHeight() > 0);
	}
}
