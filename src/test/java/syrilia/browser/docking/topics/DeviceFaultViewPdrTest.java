/*
 * Covers the fault view's two PDR buttons against seeded tables: a line segment, its alarm with
 * pdr_data_exist_flag 0, a control row for the local host, two samples of one signal and a scene
 * around the fault. PDR analysis must open a chart with one subplot whose series key starts with
 * the line's name, and set the alarm's flag to 1. Playback must list the scene.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import pdrplayback.PDRPlaybackDialog;
import support.DataClient;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.view.BrowserBaseFrame;

public class DeviceFaultViewPdrTest {

	/**
	 * First showing window of the class, or null; it does not wait, so the click before it must
	 * already have shown the window.
	 */
	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	@Test
	public void pdrAnalysisDrawsTheSortedSignalsAndPlaybackListsTheScenesOfTheFault() throws Exception {
		// The device id is built from the aclinesegment table id and record 9301, matching the row
		// named 甲乙线.
		long dev = new KeyID(IDTool.getTableID("aclinesegment"), 0, 9301).getKeyIDLong();
		// Index time is two seconds after occur time; the samples use index as trig_time and occur
		// as their own time.
		long occur = 1700000000L, index = 1700000002L;
		DataClient.query("insert into SCADA.aclinesegment (id, name) values (?, ?)", dev, "甲乙线");
		DataClient.query("insert into IALARM.alarm_brief (dev_id, occur_time, index_time, alarm_type, msec, fault_descr, pdr_data_exist_flag) values (?, ?, ?, 1, 0, ?, 0)",
				dev, occur, index, "甲乙线故障");
		DataClient.query("insert into pdrdata_ctrl_alarm values (?, 1)", DataClient.getLocalHostName()); // the server's answer to the arrange command
		// The signal id is derived from the device's name field.
		long signal = new KeyID(dev).deriveID("name").getKeyIDLong();
		// Two samples one second apart, value 1 then 0, both type 0, grouped under the device id.
		DataClient.query("insert into pdrdata_alarm (trig_time, group_name, keyid, occur_time, value, type) values (?, ?, ?, ?, 1, 0), (?, ?, ?, ?, 0, 0)",
				index, dev, signal, occur, index, dev, signal, occur + 1);
		// The scene runs from occur − 60 to occur + 60 and triggers at the index time.
		DataClient.query("insert into SCADA.scen_info (id, trig_time, beg_time, end_time, trig_descr) values (1, ?, ?, ?, ?)", index, occur - 60, occur + 60, "甲乙线跳闸");

		BrowserBaseFrame browser = new BrowserBaseFrame("dfv", "realtime", "scada", "local");
		// The frame is sized and shown on the EDT so windows opened from the view can be showing.
		SwingUtilities.invokeAndWait(() -> { browser.setSize(900, 700); browser.setVisible(true); });
		DeviceFaultView view = new DeviceFaultView(browser);
		view.setParaValue(ViewParaManager.DFV_FAULT_DEVID, dev);
		view.setParaValue(ViewParaManager.DFV_FAULT_TIME, occur);
		view.refreshView();
		// After one explicit refresh, periodic refreshing is stopped before the buttons are used.
		view.stopRefreshData();

		DeviceFaultViewButtonsTest.click(view.getPDRAnalysis());
		PDRCurveChart chart = showing(PDRCurveChart.class);
		CombinedDomainXYPlot plot = (CombinedDomainXYPlot) ((ChartPanel) chart.getContentPane()).getChart().getXYPlot();
		assertEquals(1, plot.getSubplots().size());
		assertTrue(String.valueOf(((org.jfree.chart.plot.XYPlot) plot.getSubplots().get(0)).getDataset().getSeriesKey(0)).startsWith("甲乙线/"));
		// The flag is read back from the database, not from the view.
		assertEquals("1", String.valueOf(DataClient.query("select pdr_data_exist_flag from IALARM.alarm_brief where dev_id = ?", dev).get(0).get(0)));

		DeviceFaultViewButtonsTest.click(view.getPdrButton());
		JList<?> scenes = (JList<?>) ((JScrollPane) showing(PDRPlaybackDialog.class).getContentPane().getComponent(0)).getViewport().getView();
		assertTrue(String.valueOf(scenes.getModel().getElementAt(0)).contains("甲乙线跳闸"));
	}
}
