/*
 * Opens the integrated intelligent alarm browse dialog through its menu command, runs its query
 * under default conditions, and checks table contents, the write-back of a false-alarm mark and a
 * two-level drill-down. Helpers seed alarm_brief rows at a fixed time an hour back, read private
 * dialog fields by reflection, and find a device's row in the result table. The dialog instance is
 * closed once after all tests.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import menueditor.EditMenuItem;

import org.junit.AfterClass;
import org.junit.Test;

import syrilia.browser.docking.topics.ialarm.IalarmTestSupport;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 综合智能告警浏览：查询 alarm_brief、标记误报写回、两层下钻。
 */
public class AlarmInfoDialogTest {

	/**
	 * One hour back in seconds, fixed at class load so every seeded row and rela_id shares the
	 * same time.
	 */
	private static final long T = System.currentTimeMillis() / 1000 - 3600;

	/**
	 * Reads a private AlarmInfoDialog field by name; a renamed field makes getDeclaredField throw.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = AlarmInfoDialog.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Fills every listed column: occurrence T, index time T + 1, kv_value 500, reported_flag 1 and
	 * visible 1.
	 */
	static void brief(long dev, int type, int type1, String descr) throws Exception {
		IalarmTestSupport.sql("INSERT INTO IALARM.alarm_brief (dev_id, fault_descr, st1_id, st2_id, occur_time, index_time, fault_type1, fault_type2, "
				+ "alarm_type, alarm_type1, alarm_type2, alarm_type3, fault_pos1, fault_pos2, app_descr, reliability, ack_status, visible, "
				+ "comment_result, statics_flag, reported_flag, kv_value, rnor_time, source_sys) "
				+ "VALUES (?, ?, 0, 0, ?, ?, 0, 0, ?, ?, 0, 0, 0, 0, 'WAMS', 1, 0, 1, 0, 0, 1, 500, 0, '调度')", dev, descr, T, T + 1, type, type1);
	}

	/** 打开浏览窗口并按默认条件查询，返回 dev 的表格行（视图序号） */
	static int search(AlarmInfoDialog dialog, long dev) throws Exception {
		// The table is read as soon as the click returns on the event thread.
		JButton query = (JButton) field(dialog, "btn8");
		SwingUtilities.invokeAndWait(query::doClick);
		DTable table = (DTable) field(dialog, "table");
		// Matches column 0 as text; returns -1 when the device is not listed.
		for (int r = 0; r < table.getRowCount(); r++)
			if (String.valueOf(dev).equals(table.getValueAt(r, 0).toString()))
				return r;
		return -1;
	}

	static AlarmInfoDialog open() throws Exception {
		IalarmTestSupport.workdir();
		BrowserBaseFrame browser = new BrowserBaseFrame("t", "realtime", "scada", "local");
		SwingUtilities.invokeAndWait(() -> browser.setVisible(true)); // 窗口按浏览器在屏幕上的位置摆放
		AlarmSearch vc = new AlarmSearch(browser, new EditMenuItem("综合智能告警浏览", AlarmSearch.class.getName()));
		SwingUtilities.invokeAndWait(() -> vc.actionPerformed(new ActionEvent(vc, 0, "")));
		// initInstance gives the dialog instance for this browser.
		return AlarmInfoDialog.initInstance(browser);
	}

	@AfterClass
	public static void close() throws Exception {
		SwingUtilities.invokeAndWait(AlarmInfoDialog::closeDialog);
	}

	@Test
	public void searchMarkFalseAlarmAndDrillDownTwoLevels() throws Exception {
		brief(7601, 2, 1, "测试低频振荡");
		// The low_fre_osci rela_id is the dev_id and index_time joined by an underscore; info_num
		// is 3.
		IalarmTestSupport.sql("INSERT INTO IALARM.low_fre_osci (rela_id, occur_time, msec, end_time, dev_id, dev_descr, st_id, status, info_num) "
				+ "VALUES (?, ?, 0, 0, 7601, '振荡中心', 0, 1, 3)", "7601_" + (T + 1), T);
		// The osci_dev rela_id appends the info_num 3 to the low_fre_osci key.
		IalarmTestSupport.sql("INSERT INTO IALARM.osci_dev (rela_id, key_id, group_num, descr, st_id, damp_rate) VALUES (?, 1, 1, '1号机', 0, 0.02)",
				"7601_" + (T + 1) + "_3");
		AlarmInfoDialog dialog = open();
		int row = search(dialog, 7601);
		assertTrue(row >= 0);
		DTable table = (DTable) field(dialog, "table");
		assertEquals("测试低频振荡", table.getValueAt(row, 5).toString());
		// The seeded kv_value 500 shows as "500kV"; the second test checks the case without a
		// value.
		assertEquals("500kV", table.getValueAt(row, 6));
		// Column 17 reflects the seeded reported_flag 1.
		assertEquals("上送成功", table.getValueAt(row, 17).toString());

		// 标记误报：写回 alarm_brief
		int r = row;
		// Setting column 18 to TRUE is expected to write comment_result 1 back, which the next
		// line reads from the database.
		SwingUtilities.invokeAndWait(() -> table.setValueAt(Boolean.TRUE, r, 18));
		assertEquals(1, IalarmTestSupport.sql("SELECT comment_result FROM IALARM.alarm_brief WHERE dev_id = 7601").get(0).get(0).getLongData());

		// 查看明细：第二层低频振荡表，双击其行出第三层振荡设备表
		SwingUtilities.invokeAndWait(() -> {
			// The row is selected first so the detail action has a selected row to act on.
			table.setRowSelectionInterval(r, r);
			dialog.actionPerformed(new ActionEvent(dialog, 0, "查看明细"));
		});
		SecondAlarmPane second = IalarmTestSupport.find(dialog.getContentPane(), SecondAlarmPane.class);
		assertNotNull(second);
		DTable level2 = IalarmTestSupport.find(second, DTable.class);
		assertEquals(1, level2.getRowCount());
		SwingUtilities.invokeAndWait(() -> {
			level2.setRowSelectionInterval(0, 0);
			// Two separate MOUSE_CLICKED events with click count 1 are dispatched; the third pane
			// is looked for after them.
			for (int i = 0; i < 2; i++)
				level2.dispatchEvent(new MouseEvent(level2, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		ThirdAlarmPane third = IalarmTestSupport.find(dialog.getContentPane(), ThirdAlarmPane.class);
		assertNotNull(third);
		DTable level3 = IalarmTestSupport.find(third, DTable.class);
		// Column 2 of the third level shows the seeded osci_dev descr.
		assertEquals("1号机", level3.getValueAt(0, 2).toString());
	}

	@Test
	public void alarmWithoutVoltageIsListedWithABlankVoltage() throws Exception {
		// Only a few columns are given; kv_value is left out.
		IalarmTestSupport.sql("INSERT INTO IALARM.alarm_brief (dev_id, fault_descr, st1_id, st2_id, occur_time, index_time, alarm_type, alarm_type1, visible) "
				+ "VALUES (7602, '测试雷电预警', 0, 0, ?, ?, 5, 1, 1)", T, T + 1);
		AlarmInfoDialog dialog = open();
		int row = search(dialog, 7602);
		assertTrue(row >= 0);
		// A missing voltage shows as an empty string.
		assertEquals("", ((DTable) field(dialog, "table")).getValueAt(row, 6));
	}
}
