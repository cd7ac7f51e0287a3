package syrilia.browser.docking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;

import org.junit.Test;

import support.DataClient;

public class GeneratrixLayoutViewTest {

	static Component find(Container c, String simpleName) {
		for (Component child : c.getComponents()) {
			Component t = child.getClass().getSimpleName().equals(simpleName) ? child : child instanceof Container ? find((Container) child, simpleName) : null;
			if (t != null)
				return t;
		}
		return null;
	}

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
		DataClient.query("insert into IALARM.alarm_brief (dev_id, index_time, occur_time, alarm_type, alarm_type1, alarm_type2, source_app, limit_type, dev_descr) values (?, ?, ?, 1, 2, 3, ?, ?, ?)",
				170001L, 1700000060L, 1700000000L, "1", 0L, "甲站500kV母线");
		DataClient.query("insert into IALARM.other_fault (rela_id, st_id, app_id, type1, type2, dev_descr, occur_time, msec) values (?, ?, ?, ?, ?, ?, ?, ?)",
				"170001_1700000060", 990001L, "100000", "2", "3", "甲站500kV母线", 1700000000L, 0L);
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
}
