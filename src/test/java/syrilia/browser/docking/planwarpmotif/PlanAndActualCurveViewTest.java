/*
 * Seeds a 96-point plan, its values and three minutes of actual readings, then refreshes
 * PlanAndActualCurveView. Series 0 holds the plan and series 1 the actual curve of the fault
 * time's day. Data arrives on a refresh thread, so the test polls until series 1 is complete and
 * stops the refresh before asserting.
 */
package syrilia.browser.docking.planwarpmotif;

import static org.junit.Assert.assertEquals;

import java.time.Instant;
import java.time.ZoneId;

import org.jfree.data.xy.XYDataset;
import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class PlanAndActualCurveViewTest {

	@Test
	public void refreshViewDrawsThePlanPointsAndTheActualCurveOfTheDay() throws Exception {
		// plan is the plan's id and FAULT_ID, alg links the plan to its his_curve rows, and time
		// is the fault index time in epoch seconds.
		long plan = 226305881275360001L, alg = 730001L, time = 1700000000L;
		DataClient.query("insert into SCADA.plandefine (id, dot_num, alg_id) values (?, 96, ?)", plan, alg);
		DataClient.query("insert into SCADA.planvalue (id, plan_id, data_type, val_013) values (?, ?, 0, 13.0)", 730001L, plan);
		// Local midnight of the fault time's day, in milliseconds, is where the actual curve
		// starts.
		long dayStart = Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()).toLocalDate()
				.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		for (int i = 0; i < 3; i++)
			DataClient.query("insert into his_curve values (?, ?, ?)", alg, dayStart + i * 60000L, 5.0 + i);
		PlanAndActualCurveView view = new PlanAndActualCurveView(new BrowserBaseFrame("plan", "realtime", "scada", "local"));
		view.setParaValue("FAULT_ID", plan);
		view.setParaValue("FAULT_INDEX_TIME", time);
		view.refreshView();

		XYDataset curves = null;
		// Polls for up to 30 s until series 1 holds all three readings.
		for (int i = 0; i < 300 && (curves == null || curves.getItemCount(1) != 3); i++) {
			Thread.sleep(100);
			curves = view.pacPanel.chartPanel.getChart().getXYPlot().getDataset();
		}
		// The refresh is stopped before asserting, so its thread does not outlive the test.
		view.stopRefreshData();
		// 96 plan points a day from 289 values: the point at 01:00 is val_013
		assertEquals(13.0, curves.getYValue(0, 4), 0);
		assertEquals(3, curves.getItemCount(1));
		// Item 1 of the actual curve is the reading at dayStart plus one minute, 5.0 + 1.
		assertEquals(6.0, curves.getYValue(1, 1), 0);
	}
}
