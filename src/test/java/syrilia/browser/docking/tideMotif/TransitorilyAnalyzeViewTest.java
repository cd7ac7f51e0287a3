/*
 * Tests the transient-stability views. TransitorilyAnalyzeView lists an alarm's st_alarm_info
 * faults in a WiseTable, tags the devices named in each fault's id columns on the browser picture,
 * and jumps to the first listed fault's device. SeriesView draws DSA_STANA as curves: the row with
 * id 0 holds times and the row with id 1000 holds values, and any point whose value is 0 is
 * dropped together with its time. The last test checks that one SeriesView does not take over
 * another's charts.
 */
package syrilia.browser.docking.tideMotif;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.*;

import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.ChartPanel;
import org.junit.Test;

import support.DataClient;
import syrilia.Browser;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.WiseTable;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.fig.FigPrimitive;

public class TransitorilyAnalyzeViewTest {

	/**
	 * The placeholders are, in order: rela_id, fault_no, fault_desc, id_name, istable, id,
	 * gen_max_id, gen_min_id, bus_min_id and genw_min_id. Every other column is fixed.
	 */
	private static final String INFO = "insert into IALARM.st_alarm_info (rela_id, fault_no, fault_desc, id_name, istable, tstable, al, gen_max_crit,"
			+ " gen_min_crit, gena_max_crit, bus_min_crit, vol_min_crit, genw_min_crit, wmin_crit, prog_type, case_time, id, gen_max_id, gen_min_id,"
			+ " bus_min_id, genw_min_id) values (?, ?, ?, ?, ?, 2.5, 0.3, 85.2, -12.4, 97.6, 0.82, 0.78, 49.6, 49.55, 1, 1700000000, ?, ?, ?, ?, ?)";

	@Test
	public void refreshViewListsTheFaultsAndTagsTheFirstOnThePicture() throws Exception {
		DataClient.query("insert into IALARM.st_alarm (rela_id, app_id) values (?, ?)", "720401_1700000000", "21");
		DataClient.query(INFO, "720401_1700000000_21", 2, "乙站主变跳闸", "乙站1号主变", 0, 40000000003L, 30000000002L, 30000000001L, 30000000003L, 30000000004L);
		// Fault 1 is inserted after fault 2, yet the table is expected to list it first, which
		// rules out insertion order.
		DataClient.query(INFO, "720401_1700000000_21", 1, "甲乙线三永", "甲乙线", 1, 116812115334922241L, 30000000001L, 30000000002L, 30000000003L, 30000000004L);
		BrowserBaseFrame browser = browser("transient");
		TransitorilyAnalyzeView view = new TransitorilyAnalyzeView(browser);
		view.setParaValue(ViewParaManager.LNLAYOUT_Analyze_ID, 720401L);
		view.setParaValue(ViewParaManager.LNLAYOUT_Analyze_TIME, 1700000000L);
		view.refreshView();

		WiseTable table = find(view, WiseTable.class);
		assertEquals(2, table.getRowCount());
		assertEquals("甲乙线", table.getModel().getValueAt(0, 1));
		// The first row, whose istable is 1, is expected to read 功角失稳.
		assertEquals("功角失稳", table.getModel().getValueAt(0, 3));
		Map<String, String> tagged = new HashMap<String, String>();
		for (Browser.Tag tag : browser.getPictureBrowser().getTags())
			tagged.put(((FigPrimitive) tag.fig).getRecordname(), tag.image);
		// Tags are collected by record name, so an id repeated across the two faults counts once.
		// Five distinct names are expected.
		assertEquals(5, tagged.size());
		assertEquals("tag28.png", tagged.get("30000000001"));
		assertEquals("tag27.png", tagged.get("30000000003"));
		// The jump happens asynchronously, so this waits up to about 30 s for it.
		for (int i = 0; i < 300 && browser.getPictureBrowser().getJumpedFig() == null; i++)
			Thread.sleep(100);
		assertEquals(browser.getFig("116812115334922241"), browser.getPictureBrowser().getJumpedFig());
	}

	@Test
	public void theDsaCurveViewDrawsTheCurvesOfTheAlarm() throws Exception {
		// DSA_STANA is emptied first because other tests fill the same table.
		DataClient.query("delete from IALARM.DSA_STANA");
		DataClient.query("insert into IALARM.st_alarm (rela_id, app_id) values (?, ?)", "720402_1700000000", "22");
		DataClient.query(INFO, "720402_1700000000_22", 1, "甲乙线三永", "甲乙线", 1, 1L, 2L, 3L, 4L, 5L);
		DataClient.query("insert into IALARM.DSA_STANA (id, v1, v2, v3, v4) values (0, 0, 0.1, 0.2, 0)");
		// The times are 0, 0.1, 0.2 and 0 with values 40, 60, 85 and 0. Only v4's value is 0, so
		// three points remain and the third is (0.2, 85). v1 keeps its time of 0 because its value
		// is 40.
		DataClient.query("insert into IALARM.DSA_STANA (id, v1, v2, v3, v4) values (1000, 40, 60, 85, 0)");
		SeriesView view = new SeriesView(new BrowserBaseFrame("dsa", "realtime", "scada", "local"));
		view.setParaValue(ViewParaManager.LNLAYOUT_SeriesView_ID, 720402L);
		view.setParaValue(ViewParaManager.LNLAYOUT_SeriesView_TIME, 1700000000L);
		view.refreshView();

		// the first of the three charts: power angle against time, the unused points (0) left out
		org.jfree.data.xy.XYDataset angle = find(view, ChartPanel.class).getChart().getXYPlot().getDataset();
		assertEquals(3, angle.getItemCount(0));
		assertEquals(0.2, angle.getXValue(0, 2), 1e-9);
		assertEquals(85.0, angle.getYValue(0, 2), 0);
	}

	@Test
	public void anUnusedCurvePointLeavesOutItsTimeAsWell() throws Exception {
		DataClient.query("delete from IALARM.DSA_STANA");
		DataClient.query("insert into IALARM.DSA_STANA (id, v1, v2, v3, v4) values (0, 0, 0.1, 0.2, 0.3)");
		DataClient.query("insert into IALARM.DSA_STANA (id, v1, v2, v3, v4) values (1000, 40, 60, 0, 90)");
		SeriesView view = new SeriesView(new BrowserBaseFrame("dsa2", "realtime", "scada", "local"));
		// No alarm parameters are set. The curves come from DSA_STANA alone.
		view.refreshView();

		org.jfree.data.xy.XYDataset angle = find(view, ChartPanel.class).getChart().getXYPlot().getDataset();
		// Here v3's value is 0, so its time 0.2 is dropped as well. The points are (0, 40), (0.1,
		// 60) and (0.3, 90).
		assertEquals(3, angle.getItemCount(0));
		assertEquals(0.3, angle.getXValue(0, 2), 1e-9);
		assertEquals(90.0, angle.getYValue(0, 2), 0);
	}

	@Test
	public void aSecondDsaCurveViewLeavesTheFirstItsOwnCharts() throws Exception {
		DataClient.query("delete from IALARM.DSA_STANA");
		DataClient.query("insert into IALARM.DSA_STANA (id, v1, v2) values (0, 0, 0.1)");
		DataClient.query("insert into IALARM.DSA_STANA (id, v1, v2) values (1000, 40, 60)");
		SeriesView first = new SeriesView(new BrowserBaseFrame("dsa3", "realtime", "scada", "local"));
		// A second view is built but never refreshed. The first view must still get its own chart
		// with both points.
		new SeriesView(new BrowserBaseFrame("dsa4", "realtime", "scada", "local"));
		first.refreshView();
		assertEquals(2, find(first, ChartPanel.class).getChart().getXYPlot().getDataset().getItemCount(0));
	}
}
