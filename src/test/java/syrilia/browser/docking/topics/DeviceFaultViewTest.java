/*
 * Checks what a device fault view shows for line, angle-limit, over-limit and plan faults. Each
 * case seeds SCADA and IALARM tables and sets the device, time and fault type through setParaValue
 * before calling refreshView. texts flattens the labels and table cells of the component tree into
 * one '|'-separated string for the assertions to search. panes counts scroll panes to tell whether
 * a refresh tick rebuilt the plan table. Each case calls stopRefreshData so background polling
 * cannot change the view while it is read, and the last case checks that this still holds after
 * two refreshes.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.DataClient;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.topics.ialarm.util.TopicGlobalPara;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.view.BrowserBaseFrame;

public class DeviceFaultViewTest {

	static String texts(Container c) {
		StringBuilder sb = new StringBuilder();
		// The checks are ordered so that labels and tables are read for their content and never
		// searched further. A table's cells are read through getValueAt rather than through its
		// child components, and only other containers are walked recursively.
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel)
				sb.append(((JLabel) child).getText()).append('|');
			else if (child instanceof JTable)
				for (int r = 0; r < ((JTable) child).getRowCount(); r++)
					for (int k = 0; k < ((JTable) child).getColumnCount(); k++)
						sb.append(((JTable) child).getValueAt(r, k)).append('|');
			else if (child instanceof Container)
				sb.append(texts((Container) child));
		}
		return sb.toString();
	}

	@Test
	public void aLineFaultShowsItsBriefingAndBothStationsAndOffersItsN1Results() throws Exception {
		long dev = new KeyID(IDTool.getTableID("aclinesegment"), 0, 9001).getKeyIDLong();
		long bv = new KeyID(IDTool.getTableID("basevoltage"), 0, 9005).getKeyIDLong();
		DataClient.query("insert into SCADA.aclinesegment (id, name, bv_id) values (?, ?, ?)", dev, "甲乙线", bv);
		DataClient.query("insert into SCADA.basevoltage (id, name) values (?, ?)", bv, "500kV");
		// The line fault carries both station ids, which are inserted next, and index_time
		// 1700000060, the same index time the N-1 alarm below uses.
		DataClient.query("insert into IALARM.alarm_brief (dev_id, occur_time, index_time, alarm_type, alarm_info_position, msec, fault_descr, app_descr,"
				+ " alarm_type2, alarm_type3, fault_type1, fault_type2, fault_pos1, fault_pos2, st1_id, st2_id, ana_result_exist, reported_flag)"
				+ " values (?, ?, ?, 1, '1', 120, ?, ?, 3, 0, 1, 1, '12.5', '30.1', ?, ?, 1, 0)",
				dev, 1700000000L, 1700000060L, "甲乙线故障", "稳态监控", 990011L, 990012L);
		DataClient.query("insert into SCADA.substation (id, name) values (?, ?)", 990011L, "甲变电站");
		DataClient.query("insert into SCADA.substation (id, name) values (?, ?)", 990012L, "乙变电站");
		// the N-1 analysis alarm (alarm_type 3) of the same index time
		DataClient.query("insert into IALARM.alarm_brief (dev_id, occur_time, index_time, alarm_type, fault_descr) values (?, ?, ?, 3, ?)", 9002L, 1700000030L, 1700000060L, "甲乙线N-1越限");
		TopicGlobalPara.getInstance().setAlarmType("1");

		BrowserBaseFrame browser = new BrowserBaseFrame("dfv", "realtime", "scada", "local");
		List<BrowserEvent> loads = new Vector<BrowserEvent>();
		// Collects browser events of type 29. Exactly one such event must follow the click on the
		// N-1 button.
		browser.addBrowserEventListener(loads::add, 29);
		DeviceFaultView view = new DeviceFaultView(browser);
		view.setParaValue(ViewParaManager.DFV_FAULT_DEVID, dev);
		view.setParaValue(ViewParaManager.DFV_FAULT_TIME, 1700000000L);
		view.setParaValue(ViewParaManager.DFV_FAULT_TYPE, DeviceFaultView.FaultType.LINE_FAULT);
		view.refreshView();
		view.stopRefreshData();

		String t = texts(view);
		// None of the seeded strings holds the trip wording, so it must come from the view's own
		// reading of the fault fields, while the voltage and the station names come from the SCADA
		// rows.
		assertTrue(t, t.contains("甲乙线") && t.contains("跳闸") && t.contains("500kV") && t.contains("甲变电站") && t.contains("乙变电站"));
		assertTrue(view.getChangeN1btn().isVisible());
		DeviceFaultViewButtonsTest.click(view.getChangeN1btn());
		assertEquals(1, loads.size());
	}

	@Test
	public void anAngleLimitFaultShowsItsAngleRowWithTheBriefsReportFlag() throws Exception {
		long dev = 9011L, occur = 1700000100L;
		DataClient.query("insert into IALARM.alarm_brief (dev_id, occur_time, index_time, alarm_type, app_descr, reported_flag) values (?, ?, ?, 1, ?, 1)", dev, occur, occur, "WAMS");
		// The angle row is found by rela_id, the device and the occurrence joined by '_', here
		// "9011_1700000100". Its value 42.5 is expected to be shown with a degree sign.
		DataClient.query("insert into IALARM.phase_angle_err (rela_id, dev_descr, msec, value, limit_value, subtable_name) values (?, ?, 50, 42.5, 40, ?)", dev + "_" + occur, "甲站母线", "相角差");
		TopicGlobalPara.getInstance().setAlarmType("1");
		DeviceFaultView view = view(dev, occur, DeviceFaultView.FaultType.ANGLEDISPATH);
		view.refreshView();
		view.stopRefreshData();
		String t = texts(view);
		assertTrue(t, t.contains("甲站母线(上送成功)") && t.contains("42.5°") && t.contains("WAMS"));
	}

	/** A fault view of a new browser, given the device, time and fault type parameters. */
	static DeviceFaultView view(Object dev, long time, DeviceFaultView.FaultType type) {
		// Each view gets a new browser frame. Its parameters are only set here, so the caller must
		// still call refreshView before anything is shown.
		DeviceFaultView view = new DeviceFaultView(new BrowserBaseFrame("dfv", "realtime", "scada", "local"));
		view.setParaValue(ViewParaManager.DFV_FAULT_DEVID, dev);
		view.setParaValue(ViewParaManager.DFV_FAULT_TIME, time);
		view.setParaValue(ViewParaManager.DFV_FAULT_TYPE, type);
		return view;
	}

	static int panes(Container c) {
		int n = 0;
		for (Component child : c.getComponents())
			n += (child instanceof JScrollPane ? 1 : 0) + (child instanceof Container ? panes((Container) child) : 0);
		return n;
	}

	@Test
	public void aPlanViewKeepsOnePlanTableOverItsTicks() throws Exception {
		// no device: the plan rows come back empty, so a tick keeps the shown rows
		DeviceFaultView view = view(null, System.currentTimeMillis() / 1000, DeviceFaultView.FaultType.PLANANDACTUAL);
		view.refreshView();
		int before = panes(view);
		// Polls for up to 80 × 100 ms = 8 s and stops early as soon as the pane count changes. A
		// change then fails the assertion below.
		for (int i = 0; i < 80 && panes(view) == before; i++)
			Thread.sleep(100);
		view.stopRefreshData();
		assertEquals(before, panes(view));
	}

	@Test
	public void aViewRefreshedTwiceStopsPollingWhenStopped() throws Exception {
		long dev = new KeyID(IDTool.getTableID("aclinesegment"), 0, 9031).getKeyIDLong(), occur = System.currentTimeMillis() / 1000 - 60;
		DataClient.query("insert into IALARM.alarm_brief (dev_id, occur_time, index_time, alarm_type, alarm_type1, msec, fault_descr, dev_descr, fault_pos1, fault_pos2, limit_type, reported_flag)"
				+ " values (?, ?, ?, 1, 3, 20, ?, ?, '1050', '1000', 4, 1)", dev, occur, occur + 2, "甲丙断面越限", "甲丙断面");
		TopicGlobalPara.getInstance().setAlarmType("1");
		DeviceFaultView view = view(dev, occur, DeviceFaultView.FaultType.OVER_LIMIT);
		// as a layout opened for an alarm does: once when the view is read, once with the alarm's parameters
		view.refreshView();
		// The second refreshView starts polling again on top of the first, and stopRefreshData
		// must stop both.
		view.refreshView();
		view.stopRefreshData();
		DataClient.query("update IALARM.alarm_brief set fault_descr = ? where dev_id = ?", "乙丙断面越限", dev);
		// After the row is renamed, this waits up to 7 s for the new name to appear; the view must
		// still show the old description.
		for (int i = 0; i < 70 && !texts(view).contains("乙丙"); i++)
			Thread.sleep(100);
		assertTrue(texts(view), texts(view).contains("甲丙断面越限"));
	}
}
