/*
 * Checks GeneratrixLayoutView for bus alarms. An alarm from SCADA fills the measurement table of
 * the SCADA part, and an alarm with source_app 16 fills the lightning analysis part. An alarm
 * loaded through LayoutViewLoadHandler shows its own bus and not the one stored in the layout
 * file. Two helpers search the component tree, one by class simple name and one for every JTable
 * in depth-first order.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.view.BrowserBaseFrame;

public class GeneratrixLayoutViewTest {

	/**
	 * Depth-first search that returns the first component whose class simple name matches. A
	 * matching child is returned before its own children are searched, and null comes back when
	 * nothing in the tree matches.
	 */
	static Component find(Container c, String simpleName) {
		for (Component child : c.getComponents()) {
			Component t = child.getClass().getSimpleName().equals(simpleName) ? child : child instanceof Container ? find((Container) child, simpleName) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/**
	 * Collects the JTables in depth-first order, so index 0 is the first table met in the tree;
	 * the children of a JTable are not searched.
	 */
	static JTable[] tables(Container c) {
		java.util.List<JTable> l = new java.util.ArrayList<JTable>();
		for (Component child : c.getComponents())
			if (child instanceof JTable)
				l.add((JTable) child);
			else if (child instanceof Container)
				l.addAll(java.util.Arrays.asList(tables((Container) child)));
		return l.toArray(new JTable[0]);
	}

	@Test
	public void aBusFaultFromScadaShowsItsMeasurementsInTheScadaPart() throws Exception {
		// The other_fault rela_id "170001_1700000060" joins the brief's dev_id and index_time, and
		// criterion_info adds the app id, giving "170001_1700000060_100000".
		DataClient.query("insert into IALARM.alarm_brief (dev_id, index_time, occur_time, alarm_type, alarm_type1, alarm_type2, source_app, limit_type, dev_descr) values (?, ?, ?, 1, 2, 3, ?, ?, ?)",
				170001L, 1700000060L, 1700000000L, "1", 0L, "甲站500kV母线");
		DataClient.query("insert into IALARM.other_fault (rela_id, st_id, app_id, type1, type2, dev_descr, occur_time, msec) values (?, ?, ?, ?, ?, ?, ?, ?)",
				"170001_1700000060", 990001L, "100000", "2", "3", "甲站500kV母线", 1700000000L, 0L);
		// The criterion row has type 1, a measurement, so only the second table of the SCADA part
		// should get it and the switch-state table stays empty.
		DataClient.query("insert into IALARM.criterion_info (rela_id, dev_id, dev_descr, status, occur_time, msec, type, value) values (?, ?, ?, ?, ?, ?, ?, ?)",
				"170001_1700000060_100000", 41L, "甲站500kV母线电压", 0L, 1700000000L, 10L, 1L, 512.3);

		GeneratrixLayoutView view = new GeneratrixLayoutView(null);
		view.setParaValue("CTV_DEV_ID", 170001L);
		view.setParaValue("CTV_INDEX_TIME", 1700000060L);
		view.refreshView();

		Container scada = (Container) find(view, "SCADAComponent");
		assertTrue(scada.isVisible());
		// the switch states (types 6, 10) come first, the measurements (type 1) second
		JTable measurements = tables(scada)[1];
		assertEquals(1, measurements.getRowCount());
		assertEquals(0, tables(scada)[0].getRowCount());
		assertTrue(String.valueOf(measurements.getValueAt(0, 2)).contains("甲站500kV母线电压"));
	}

	@Test
	public void aBusFaultFromLightningMonitoringShowsTheStrikeAnalysis() throws Exception {
		// source_app 16: the fifth alarm source of i_alarm_app_info (雷电监测)
		DataClient.query("insert into IALARM.alarm_brief (dev_id, index_time, occur_time, alarm_type, alarm_type1, alarm_type2, source_app, limit_type, dev_descr) values (?, ?, ?, 1, 2, 3, 16, 0, ?)",
				170002L, 1700000060L, 1700000000L, "乙站220kV母线");
		// The thunder_ana row shares the brief's rela_id "170002_1700000060", and this one row
		// becomes the single row of the analysis table.
		DataClient.query("insert into IALARM.thunder_ana (rela_id, line_descr, occur_time, tower1_no, tower2_no, distance1, distance2) values (?, ?, ?, 12, 13, 0.4, 0.6)",
				"170002_1700000060", "乙站进线", 1700000000L);

		GeneratrixLayoutView view = new GeneratrixLayoutView(null);
		view.setParaValue("CTV_DEV_ID", 170002L);
		view.setParaValue("CTV_INDEX_TIME", 1700000060L);
		view.refreshView();

		Container thunder = (Container) find(view, "Thunder_Analize_Information");
		assertTrue(thunder.isVisible());
		assertEquals(1, tables(thunder)[0].getRowCount());
	}

	@Test
	public void aBusAlarmOpensItsLayoutWithTheAlarmsBusNotTheSavedOne() throws Exception {
		// the layout file BUS_FAULT.cclt keeps CTV_DEV_ID = CTV_INDEX_TIME = 1 (the demo line 甲乙线)
		String brief = "insert into IALARM.alarm_brief (dev_id, index_time, occur_time, alarm_type, alarm_type1, alarm_type2, source_app, limit_type, dev_descr) values (?, ?, ?, 1, 3, 0, '1', 0, ?)";
		String fault = "insert into IALARM.other_fault (rela_id, st_id, app_id, type1, type2, dev_descr, occur_time, msec) values (?, 990001, '100000', '3', '0', ?, ?, 0)";
		String criterion = "insert into IALARM.criterion_info (rela_id, dev_id, dev_descr, status, occur_time, msec, type, value) values (?, 41, ?, 0, ?, 10, 1, 230.5)";
		// The three statements above are reused for two alarms. The first alarm, with dev 1 and
		// index time 1, matches the values saved in BUS_FAULT.cclt. If those saved parameters won,
		// 甲乙线甲侧有功 would show instead of the second alarm's 丙站220kV母线电压.
		DataClient.query(brief, 1L, 1L, 1765500000L, "甲乙线");
		DataClient.query(fault, "1_1", "甲乙线", 1765500000L);
		DataClient.query(criterion, "1_1_100000", "甲乙线甲侧有功", 1765500000L);
		DataClient.query(brief, 170003L, 1700000060L, 1700000000L, "丙站220kV母线");
		DataClient.query(fault, "170003_1700000060", "丙站220kV母线", 1700000000L);
		DataClient.query(criterion, "170003_1700000060_100000", "丙站220kV母线电压", 1700000000L);
		// Only dev 170003 is selected, so the AlarmMode handed to the loader is the second alarm.
		AlarmMode alarm = DBUtility.getAlarmMode("SELECT FAULT_DESCR, DEV_ID, OCCUR_TIME, INDEX_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_ID,"
				+ " NO_APP_INFO_FLAG, ACK_STATUS FROM HISDB.IALARM.ALARM_BRIEF WHERE DEV_ID = 170003").get(0);
		BrowserBaseFrame browser = new BrowserBaseFrame("bus", "realtime", "scada", "local");
		new LayoutViewLoadHandler(browser).loadView(null, alarm);
		String shown = "";
		// The sleep in the loop update runs after each attempt, for up to 300 rounds of 100 ms.
		// While the SCADA part or its second table is missing or empty, the shown text counts as
		// empty and polling goes on.
		for (int i = 0; i < 300 && !shown.contains("母线电压"); i++, Thread.sleep(100)) {
			Container scada = (Container) find(browser.getRootContainer(), "SCADAComponent");
			JTable[] t = scada == null ? new JTable[0] : tables(scada);
			shown = t.length > 1 && t[1].getRowCount() > 0 ? String.valueOf(t[1].getValueAt(0, 2)) : "";
		}
		assertEquals("丙站220kV母线电压", shown);
	}
}
