/*
 * Tests the history alarm topic's table. The first test seeds visible and hidden rows in
 * alarm_brief and other rows in alarm_brief_all. At open only visible alarm_brief rows show; a new
 * row later arrives on top and the status labels count it; the search dialog then queries
 * alarm_brief_all by date range and subtype. The second test double-clicks a transformer alarm and
 * waits for the fault view docked into the browser to show it.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.tideMotif.ViewTestSupport;
import syrilia.browser.view.BrowserBaseFrame;

public class HistoryAlarmInfoTopicTest {

	/**
	 * Depth-first collection of every descendant of the type into found, which is returned.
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

	/**
	 * An alarm for device 9001 with alarm_type 1, the given alarm_type1 and visible flag; occur is
	 * also used as index_time.
	 */
	private static void insert(String table, String descr, int type1, long occur, int visible) throws Exception {
		DataClient.query("INSERT INTO IALARM." + table + " (fault_descr, dev_id, st1_id, st2_id, occur_time, alarm_type, alarm_type1,"
				+ " alarm_type2, alarm_type3, index_time, visible) VALUES (?, 9001, 0, 0, ?, 1, ?, 0, 0, ?, ?)", descr, occur, type1, occur, visible);
	}

	@Test
	public void refreshesTheVisibleAlarmsAndSearchesAllAlarmsByDateAndSubtype() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		insert("alarm_brief", "甲线跳闸", 4, now - 60, 1);
		insert("alarm_brief", "隐藏告警", 4, now - 50, 0);
		insert("alarm_brief_all", "乙站主变跳闸", 2, now - 40, 1);
		insert("alarm_brief_all", "丙线跳闸", 4, now - 30, 1);
		HistoryAlarmInfoTopic topic = new HistoryAlarmInfoTopic(null);
		JTable table = all(topic, JTable.class, new ArrayList<JTable>()).get(0);
		// Only 甲线跳闸: the hidden row and both alarm_brief_all rows stay out.
		assertEquals(1, table.getRowCount());
		// alarm_type 1 with alarm_type1 4 reads 设备故障/交流线路.
		assertEquals("设备故障/交流线路", table.getValueAt(0, 4));

		insert("alarm_brief", "丁线跳闸", 4, now - 20, 1);
		String labels = "";
		// Polls up to 30 s until the labels report two rows in total with one new.
		for (int i = 0; i < 300 && !labels.contains("数据总数2;新增1;"); i++) { // the counts are written after the rows
			Thread.sleep(100);
			labels = "";
			for (JLabel l : all(topic, JLabel.class, new ArrayList<JLabel>()))
				labels += l.getText() + ";";
		}
		// Newest first, so the latest insert is row 0.
		assertEquals("丁线跳闸", table.getValueAt(0, 1));
		assertTrue(labels, labels.contains("数据总数2;新增1;"));

		// The first toggle button opens the search dialog, found among the showing windows.
		all(topic, JToggleButton.class, new ArrayList<JToggleButton>()).get(0).doClick();
		HistoryAlarmInfoSearchDialog dialog = null;
		for (Window w : Window.getWindows())
			if (w instanceof HistoryAlarmInfoSearchDialog && w.isShowing())
				dialog = (HistoryAlarmInfoSearchDialog) w;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<JTextField> times = all(dialog.getContentPane(), JTextField.class, new ArrayList<JTextField>());
		// The range runs from a day before now to a day after, covering both alarm_brief_all rows.
		times.get(0).setText(f.format(new Date((now - 86400) * 1000)));
		times.get(1).setText(f.format(new Date((now + 86400) * 1000)));
		List<AbstractButton> buttons = all(dialog.getContentPane(), AbstractButton.class, new ArrayList<AbstractButton>());
		// Chosen by position: button 1 sets the subtype and button 7 runs the search, keeping only
		// the type-2 row 乙站主变跳闸.
		buttons.get(1).doClick();
		buttons.get(7).doClick();
		assertEquals(1, table.getRowCount());
		assertEquals("乙站主变跳闸", table.getValueAt(0, 1));
		assertEquals("设备故障/变压器", table.getValueAt(0, 4));
		// Begin and end are the same timestamp, and the row must still be found.
		times.get(0).setText(f.format(new Date((now - 40) * 1000))); // begin and end on the alarm's own day
		times.get(1).setText(times.get(0).getText());
		buttons.get(7).doClick();
		assertEquals(1, table.getRowCount());
		topic.stopRefresher();
	}

	@Test
	public void aDoubleClickOpensTheAlarmsTopicAndItsFaultViewReadsTheAlarm() throws Exception {
		// 设备故障/变压器 (1/2) -> TRANS_FAULT; the fault view queries the alarm under the alarm type the topic hands on
		long at = System.currentTimeMillis() / 1000 + 60;
		DataClient.query("INSERT INTO IALARM.alarm_brief (fault_descr, dev_id, st1_id, st2_id, occur_time, alarm_type, alarm_type1, alarm_type2, alarm_type3,"
				+ " index_time, visible, msec, fault_type2, app_descr, reported_flag) VALUES ('丙站主变跳闸', 9002, 0, 0, ?, 1, 2, 0, 0, ?, 1, 0, 1, '稳态监控', 1)", at, at);
		BrowserBaseFrame browser = new BrowserBaseFrame("history", "realtime", "scada", "local");
		HistoryAlarmInfoTopic topic = new HistoryAlarmInfoTopic(browser);
		// Stopped right after construction, so only the initial load fills the table.
		topic.stopRefresher();
		JTable table = all(topic, JTable.class, new ArrayList<JTable>()).get(0);
		// Selection and double click both run on the EDT, in order.
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(0, 0);
			ViewTestSupport.click(table, 2);
		});
		String texts = "";
		// Polls until a fault view is docked and its text shows the source.
		for (int i = 0; i < 300 && !texts.contains("稳态监控"); i++, Thread.sleep(100)) {
			DeviceFaultView view = ViewTestSupport.find(browser.getRootContainer(), DeviceFaultView.class);
			texts = view == null ? "" : DeviceFaultViewTest.texts(view);
		}
		// reported_flag 1 appears as (上送成功) after the description.
		assertTrue(texts, texts.contains("丙站主变跳闸(上送成功)") && texts.contains("稳态监控"));
		// Removes the seeded row so later tests do not see it.
		DataClient.query("DELETE FROM IALARM.alarm_brief WHERE dev_id = 9002");
		SwingUtilities.invokeAndWait(() -> browser.dispose());
	}
}
