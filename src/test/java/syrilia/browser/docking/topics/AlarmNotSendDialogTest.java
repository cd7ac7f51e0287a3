/*
 * Seeds the same pending report (reported_flag 0) for device 8001 in both alarm_brief and
 * alarm_brief_all, then opens the not-sent dialog. The dialog must list one row with the device id
 * in column 2 and the index time in column 4. Selecting that row and pressing 不上送 must set
 * reported_flag to -1 in both tables, which the flag helper reads back.
 */
package syrilia.browser.docking.topics;

import static syrilia.browser.viewctrls.ViewCtrlsJobsTest.find;
import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;

import org.junit.Test;

import support.CustomTable;
import support.DataClient;

public class AlarmNotSendDialogTest {

	/**
	 * Reads reported_flag of the first row for device 8001 in the given IALARM table; it assumes
	 * such a row exists.
	 */
	private static String flag(String table) throws Exception {
		PreparedStatement ps = DataClient.getConnection().prepareStatement("select reported_flag from IALARM." + table + " where dev_id = ?");
		ps.setLong(1, 8001);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getString(1);
	}

	@Test
	public void notSendMarksThePendingReportInBothTables() throws Exception {
		for (String table : new String[] { "alarm_brief", "alarm_brief_all" }) {
			PreparedStatement ps = DataClient.getConnection().prepareStatement("INSERT INTO IALARM." + table
					+ " (fault_descr, dev_id, index_time, app_descr, reported_flag, alarm_type, visible) VALUES (?, ?, ?, ?, 0, 1, 1)");
			ps.setString(1, "待上送告警");
			ps.setLong(2, 8001);
			ps.setLong(3, 1700000000);
			ps.setString(4, "稳态监控");
			ps.executeUpdate();
		}
		AlarmNotSendDialog dialog = AlarmNotSendDialog.getInstance();
		CustomTable table = find(dialog.getContentPane(), CustomTable.class, null);
		// One row, even though the alarm sits in two tables.
		assertEquals(1, table.getRowCount());
		assertEquals("8001", String.valueOf(table.getValueAt(0, 2)));
		assertEquals("1700000000", String.valueOf(table.getValueAt(0, 4)));
		table.setRowSelectionInterval(0, 0);
		find(dialog.getContentPane(), JButton.class, "不上送").doClick();
		assertEquals("-1", flag("alarm_brief"));
		assertEquals("-1", flag("alarm_brief_all"));
		dialog.dispose();
	}
}
