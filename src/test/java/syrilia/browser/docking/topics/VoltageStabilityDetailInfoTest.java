/*
 * Checks that the voltage stability detail view, given a fault device id and a time as parameters,
 * lists the vs_alarm_info rows of the matching alarm in a table. The test seeds one alarm and one
 * info row, refreshes and stops the view, then reads the first JTable found in it.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.ViewParaManager;

public class VoltageStabilityDetailInfoTest {

	/**
	 * Depth-first search over nested containers; returns the first JTable in component order, or
	 * null if none.
	 */
	static JTable find(java.awt.Container c) {
		for (java.awt.Component child : c.getComponents()) {
			JTable t = child instanceof JTable ? (JTable) child : child instanceof java.awt.Container ? find((java.awt.Container) child) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	@Test
	public void theStabilityRowsOfTheAlarmsAppAreListed() throws Exception {
		// The info row's rela_id is this rela_id with app_id "1300000" appended; its dev id 180001
		// and time 1700000060 match the parameters set below.
		DataClient.query("insert into IALARM.vs_alarm (rela_id, app_id) values (?, ?)", "180001_1700000060", "1300000");
		DataClient.query("insert into IALARM.vs_alarm_info (rela_id, id_name, fault_no, fault_desc, fault_ele, vsl, bus_min_crit, vol_min_crit) values (?, ?, ?, ?, ?, ?, ?, ?)",
				"180001_1700000060_1300000", "甲乙线", 3L, "N-1", "甲站送出极限", 12.5, "丙站220kV母线", 198.0);

		VoltageStabilityDetailInfo view = new VoltageStabilityDetailInfo(null);
		view.setParaValue(ViewParaManager.VOLTAGE_STABILITY_FAULTDEVID, 180001L);
		view.setParaValue(ViewParaManager.VOLTAGE_STABILITY_TIME, 1700000060L);
		view.refreshView();
		// Refresh is stopped before the table is read so its rows stay fixed.
		view.stopRefreshData();

		JTable table = find(view);
		assertEquals(1, table.getRowCount());
		// Columns 3 and 5 show fault_ele and bus_min_crit; toString compares the text whatever
		// type the cell holds.
		assertEquals("甲站送出极限", table.getValueAt(0, 3).toString());
		assertEquals("丙站220kV母线", table.getValueAt(0, 5).toString());
	}
}
