/*
 * Drives the alarm list dialogs end to end through the data client. It seeds 31 acknowledged rows
 * in alarm_brief_all and one unacknowledged alarm in alarm_brief, then builds a browser frame. A
 * click on the list dialog's first label must show the tree dialog with that alarm under its root.
 * The table dialog must page the acknowledged rows 30 at a time, and the report dialog keyed by
 * device and time must show the alarm's description, milliseconds and source.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.topics.alarmtree.AlarmInsureTreeDialog;
import syrilia.browser.view.BrowserBaseFrame;

/** 告警列表小窗口：告警列表条打开告警树；已确认告警每页 30 条；简报弹框（AutoAlarmEvent 以设备与时间打开）。 */
public class AlarmInsureDialogTest {

	/**
	 * Depth-first collection of every descendant of c that is an instance of type, added to found
	 * and returned as that same list; matches nested inside other matches are collected too.
	 */
	private static <T extends Component> List<T> all(Container c, Class<T> type, List<T> found) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				all((Container) k, type, found);
		}
		return found;
	}

	private static void click(Component c) {
		// dispatchEvent runs the listeners synchronously on the calling thread, so the click's
		// effects are in place when this returns.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}

	@Test
	public void stripOpensTheTreeTablePagesAcknowledgedAlarmsReportShowsTheAlarm() throws Exception {
		// Ten minutes back, in seconds. Row i gets t + i, so 已确认30 is the newest row and 已确认0 the
		// oldest.
		long t = System.currentTimeMillis() / 1000 - 600;
		// Thirty-one rows is one more than a page of 30, so the second page holds exactly one row.
		for (int i = 0; i < 31; i++)
			DataClient.query("INSERT INTO IALARM.alarm_brief_all (fault_descr, dev_id, occur_time, alarm_type, ack_status) VALUES (?, 9101, ?, 1, 1)",
					"已确认" + i, t + i);
		DataClient.query("INSERT INTO IALARM.alarm_brief (fault_descr, dev_id, occur_time, msec, fault_type2, alarm_type, alarm_type1, alarm_type2,"
				+ " alarm_type3, app_descr, index_time, visible, ack_status) VALUES ('甲线跳闸', 9102, ?, 250, 0, 1, 4, 0, 0, '稳态监控', ?, 1, 0)", t, t);
		BrowserBaseFrame frame = new BrowserBaseFrame("insure", "realtime", "scada", "local");

		// The first JLabel in depth-first order is taken as the strip that opens the tree.
		click(all(AlarmInsureDialog.getInstance(frame.getPictureBrowser()).getContentPane(), JLabel.class, new ArrayList<JLabel>()).get(0));
		// The same arguments are expected to return the dialog the click opened, so isShowing
		// checks the click's effect.
		AlarmInsureTreeDialog tree = AlarmInsureTreeDialog.getInstance(frame, 1, 0, 0);
		assertTrue(tree.isShowing());
		TreeNode root = (TreeNode) all(tree.getContentPane(), JTree.class, new ArrayList<JTree>()).get(0).getModel().getRoot();
		assertTrue(root.getChildAt(0).toString().contains("甲线跳闸"));

		AlarmInsureTableDialog page = AlarmInsureTableDialog.getInstance(frame, 1, 0, 0);
		JTable table = all(page.getContentPane(), JTable.class, new ArrayList<JTable>()).get(0);
		// Newest first: page one runs from 已确认30 down to 已确认1, with the description in column 2.
		assertEquals(30, table.getRowCount());
		assertEquals("已确认30", String.valueOf(table.getValueAt(0, 2)));
		List<JLabel> labels = all(page.getContentPane(), JLabel.class, new ArrayList<JLabel>());
		for (JLabel l : labels)
			if (l.getText().equals("下一页"))
				click(l);
		// The same JTable is refilled by 下一页, leaving only the oldest row.
		assertEquals(1, table.getRowCount());
		assertEquals("已确认0", String.valueOf(table.getValueAt(0, 2)));

		KSHAlarmInfoDialog report = new KSHAlarmInfoDialog("9102", String.valueOf(t));
		String texts = "";
		for (JLabel l : all(report.getContentPane(), JLabel.class, new ArrayList<JLabel>()))
			texts += l.getText() + ";";
		// Labels are joined with ';' in component order, so the description must be the first
		// label; the joined text is the failure message.
		assertTrue(texts, texts.startsWith("甲线跳闸;") && texts.contains("250毫秒;") && texts.contains("信息来源:    稳态监控;"));
		// Closes every window so open dialogs do not turn up in later tests' Window.getWindows
		// scans.
		for (Window w : Window.getWindows())
			w.dispose();
	}
}
