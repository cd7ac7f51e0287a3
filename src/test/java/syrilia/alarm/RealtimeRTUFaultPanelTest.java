/*
 * Tests the RTU fault panel and its dialog. Rows seeded in the telbob and telcom tables are listed
 * after a refresh, a selected row stays selected across a refresh, and the dialog's 确定 button
 * starts a refresher that fills the table. Refreshes put rows in on the event thread, so each
 * check first flushes that queue with an empty invokeAndWait. Cases that insert links delete them
 * again, because the first case counts rows.
 */
package syrilia.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.viewctrls.ViewCtrlsJobsTest;

public class RealtimeRTUFaultPanelTest {

	@Test
	public void listsRtusWithBadChannelOrBoardAndFaultyLinks() throws Exception {
		// Board X1 has status 66 and X2 has status 2. RTU 9801 (error rate 92.5) and 9802 (on
		// board X2) are listed. 9803, with a low rate on X1, and 9804, with status 1, are not.
		DataClient.query("insert into telbob.ccdboard(id, board_no, status) values (9801, 'X1', 66), (9802, 'X2', 2)");
		DataClient.query("insert into telbob.rtu(id, descr, ch_err_rate, board_no, status) values "
				+ "(9801, '误码高', 92.5, 'X1', 0), (9802, '板卡坏', 3.0, 'X2', 0), (9803, '正常板', 3.0, 'X1', 0), (9804, '已正常', 99.0, 'X2', 1)");
		// Only K01, the link with status 0, is listed, after the two RTU rows.
		DataClient.query("insert into telcom.links(id, linkid, descr, status) values (9801, 'K01', '通道一', 0), (9802, 'K02', '通道二', 7)");
		RealtimeRTUFaultPanel panel = new RealtimeRTUFaultPanel();
		panel.refreshRealTimeRTUAlarm();
		SwingUtilities.invokeAndWait(() -> { }); // the rows are put in on the event thread

		JTable table = syrilia.realtimealarm.AlarmFrameTest.find(panel, JTable.class);
		assertEquals(3, table.getRowCount());
		assertEquals("误码高", table.getValueAt(0, 2).toString());
		assertEquals("板卡坏", table.getValueAt(1, 2).toString());
		assertEquals("K01", table.getValueAt(2, 1).toString());
		assertEquals("2", table.getValueAt(2, 3).toString());
	}

	@Test
	public void selectedRowStaysSelectedAfterARefresh() throws Exception {
		RealtimeRTUFaultPanel panel = new RealtimeRTUFaultPanel();
		DataClient.query("insert into telcom.links(id, linkid, descr, status) values (9821, 'K21', '通道二十一', 0), (9822, 'K22', '通道二十二', 0)");
		try {
			panel.refreshRealTimeRTUAlarm();
			JTable table = syrilia.realtimealarm.AlarmFrameTest.find(panel, JTable.class);
			// Selects the second row on the event thread. The refresh below must leave that
			// selection in place.
			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
			panel.refreshRealTimeRTUAlarm();
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals(1, table.getSelectedRow());
		} finally {
			DataClient.query("delete from telcom.links where id in (9821, 9822)"); // the other case counts its rows
		}
	}

	@Test
	public void intervalButtonOfTheModalDialogStartsTheRefresher() throws Exception {
		DataClient.query("insert into telcom.links(id, linkid, descr, status) values (9811, 'K11', '通道十一', 0)");
		// The dialog is created from invokeLater so that, once this modal dialog shows, its
		// blocking holds the event-thread task and not this thread. The loop then polls the window
		// list for up to 10 seconds until the dialog is visible.
		SwingUtilities.invokeLater(() -> new RealtimeRTUFaultDialog(null, true));
		RealtimeRTUFaultDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof RealtimeRTUFaultDialog)
					dialog = (RealtimeRTUFaultDialog) w;
		// Clicks 确定 on the event thread. The refresher it starts fills the table, which is awaited
		// for up to 5 seconds.
		SwingUtilities.invokeAndWait(ViewCtrlsJobsTest.find(dialog, JButton.class, "确定")::doClick);
		JTable table = syrilia.realtimealarm.AlarmFrameTest.find(dialog, JTable.class);
		for (int i = 0; i < 50 && table.getRowCount() == 0; i++)
			Thread.sleep(100);
		// The refresher is stopped and the dialog disposed before the link row is deleted. The
		// count is read last, from the table that was already filled.
		dialog.stopRefresher();
		SwingUtilities.invokeAndWait(dialog::dispose);
		DataClient.query("delete from telcom.links where id = 9811"); // the other case counts its rows
		assertTrue(table.getRowCount() > 0);
	}
}
