/*
 * Checks the alarm tree dialog returned by getInstance: which alarms of a type it lists, their
 * order and colour, the source filter of its query panel, and that closing the window stops its
 * refresh timer. getInstance can hand back a window an earlier case left open, so cases close the
 * dialog with a WINDOW_CLOSING event before the next one asks for it.
 */
package syrilia.browser.docking.topics.alarmtree;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.sql.PreparedStatement;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import support.DataClient;

public class AlarmInsureTreeDialogTest {

	private static void insert(String descr, int type, long occur, int ack, int visible) throws Exception {
		// Every row gets dev_id 7001 and alarm_type1 1, and its index time equals its occurrence.
		// The array below binds values in the order of the column list.
		PreparedStatement ps = DataClient.getConnection().prepareStatement("INSERT INTO IALARM.alarm_brief (fault_descr, dev_id,"
				+ " occur_time, index_time, alarm_type, alarm_type1, ack_status, visible) VALUES (?, 7001, ?, ?, ?, 1, ?, ?)");
		Object[] v = { descr, occur, occur, type, ack, visible };
		for (int i = 0; i < v.length; i++)
			ps.setObject(i + 1, v[i]);
		ps.executeUpdate();
	}

	@Test
	public void showsVisibleAlarmsOfTheTypeNewestFirstUnacknowledgedInRed() throws Exception {
		// Only the first two rows qualify, because the third has visible 0 and the fourth is type
		// 8. The newest qualifying row (occur 2000, unacknowledged) must come first.
		insert("旧告警", 7, 1000, 1, 1);
		insert("新告警", 7, 2000, 0, 1);
		insert("隐藏告警", 7, 3000, 0, 0);
		insert("别类告警", 8, 4000, 0, 1);
		AlarmInsureTreeDialog dialog = AlarmInsureTreeDialog.getInstance(null, 7, 0, 0);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) dialog.alarmTree.getModel().getRoot();
		assertEquals(2, root.getChildCount());
		DefaultMutableTreeNode first = (DefaultMutableTreeNode) root.getChildAt(0);
		assertEquals("新告警", ((AlarmTreeNodeBean) first.getUserObject()).getAlarmMode().getFaultDescr());
		// The row with ack_status 0 renders red and the acknowledged one black.
		assertEquals(Color.red, new AlarmTreeRenderer().getTreeCellRendererComponent(dialog.alarmTree, first, false, false, true, 0, false).getForeground());
		assertEquals(Color.black, new AlarmTreeRenderer().getTreeCellRendererComponent(dialog.alarmTree, root.getChildAt(1), false, false, true, 1, false).getForeground());
		dialog.dispose();
	}

	@Test
	public void queryBySourceListsTheAlarmsOfThatSource() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		String sql = "INSERT INTO IALARM.alarm_brief_all (fault_descr, dev_id, occur_time, index_time, alarm_type, alarm_type1, visible, app_descr) VALUES (?, 7002, ?, ?, 1, 1, 1, ?)";
		// Two sources within the last 10 s go into alarm_brief_all, and the query must return only
		// the WAMS row.
		for (Object[] v : new Object[][] { { "WAMS告警", now - 10, now - 10, "WAMS" }, { "保护告警", now - 5, now - 5, "保护" } })
			DataClient.query(sql, v);
		AlarmInsureTreeDialog dialog = AlarmInsureTreeDialog.getInstance(null, 7, 0, 0);
		javax.swing.JPanel query = new QueryPanel(dialog).getMainPanel();
		// Ticks the WAMS source and presses the query button on the event thread, so the tree has
		// been rebuilt when invokeAndWait returns.
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			syrilia.realtimealarm.AlarmFrameTest.button(query, "WAMS").setSelected(true);
			syrilia.realtimealarm.AlarmFrameTest.button(query, "查询").doClick();
		});
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) dialog.alarmTree.getModel().getRoot();
		assertEquals(1, root.getChildCount());
		assertEquals("WAMS告警", ((AlarmTreeNodeBean) ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject()).getAlarmMode().getFaultDescr());
		dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING)); // the next getInstance builds a new one
	}

	@Test
	public void closingTheWindowStopsItsRefreshTimer() throws Exception {
		close(AlarmInsureTreeDialog.getInstance(null, 7, 0, 0)); // a window another case left open
		AlarmInsureTreeDialog dialog = AlarmInsureTreeDialog.getInstance(null, 7, 0, 0);
		close(dialog);
		// freshAlarmTree is the refresh timer that closing the window must stop.
		org.junit.Assert.assertFalse(dialog.freshAlarmTree.isRunning());
	}

	private static void close(AlarmInsureTreeDialog dialog) {
		dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING));
	}
}
