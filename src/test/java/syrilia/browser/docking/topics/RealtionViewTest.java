/*
 * Checks that the relation view, given a device id and an occurrence time as view parameters,
 * reads linked IALARM rows and lists the matching criterion record in a table. The test seeds
 * three chained tables, sets both parameters, refreshes the view and then inspects the first
 * JTable found in its component tree.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.ViewParaManager;

public class RealtionViewTest {

	/**
	 * Depth-first search through nested containers: returns the first JTable met in component
	 * order, or null when the tree holds none.
	 */
	static JTable find(Container c) {
		for (Component child : c.getComponents()) {
			JTable t = child instanceof JTable ? (JTable) child : child instanceof Container ? find((Container) child) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	@Test
	public void theOverLimitsLinkedToTheAlarmAreListedWithTheirLimitLevel() throws Exception {
		// The seeded keys chain together: the other_fault rela_id is this row's dev_id and
		// index_time joined by an underscore, and the criterion rela_id appends app_id "100000" to
		// that.
		DataClient.query("insert into IALARM.alarm_brief (dev_id, occur_time, index_time, alarm_info_position) values (?, ?, ?, '0')", 210001L, 1700000000L, 1700000060L);
		DataClient.query("insert into IALARM.other_fault (rela_id, app_id) values (?, ?)", "210001_1700000060", "100000");
		DataClient.query("insert into IALARM.criterion_info (rela_id, type, occur_time, dev_descr, status, value, value1, dev_id) values (?, 3, ?, ?, ?, ?, ?, ?)",
				"210001_1700000060_100000", 1700000000L, "丙丁线", 2L, 1210.0, 1100.0, 31L);

		// Passing null as the constructor argument is enough here because the view is driven only
		// by the parameters set below.
		RealtionView view = new RealtionView(null);
		view.setParaValue(ViewParaManager.LNLAYOUT_REAL_DEVID, 210001L);
		view.setParaValue(ViewParaManager.LNLAYOUT_REAL_OCCURTIME, 1700000000L);
		view.refreshView();

		JTable scada = find(view);
		// One criterion row was seeded, so exactly one table row is expected; column 2 shows
		// dev_descr and column 3 the level label for the seeded type 3 and status 2.
		assertEquals(1, scada.getRowCount());
		assertEquals("丙丁线", scada.getValueAt(0, 2));
		assertEquals("高限2", scada.getValueAt(0, 3));
	}
}
