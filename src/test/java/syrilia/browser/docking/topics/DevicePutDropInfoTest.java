/*
 * Checks the view that lists a fault's switchings, which reads dev_on_off_info rows whose rela_id
 * is the device id and the fault time joined by '_'. The first case checks the times and the
 * status words; the second checks that a new refreshView stops the Swing redraw timer the previous
 * call started.
 */
package syrilia.browser.docking.topics;

import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.ViewParaManager;

public class DevicePutDropInfoTest {

	@Test
	public void theSwitchingsOfTheFaultAreListedWithTheirStatusInWords() throws Exception {
		DataClient.query("insert into IALARM.dev_on_off_info (rela_id, dev_name, occur_time, dev_status) values (?, ?, ?, ?)",
				"160001_1700000060", "甲乙线", 1700000000L, 2L);
		DataClient.query("insert into IALARM.dev_on_off_info (rela_id, dev_name, occur_time, dev_status) values (?, ?, ?, ?)",
				"160001_1700000060", "甲站1号主变", 1700000010L, 4L);

		DevicePutDropInfo view = new DevicePutDropInfo(null);
		view.setParaValue(ViewParaManager.DEV_ON_OFF_INFO_DEVID, 160001L);
		view.setParaValue(ViewParaManager.DEV_ON_OFF_INFO_TIME, 1700000060L);
		view.refreshView();
		view.stopRefreshData();

		JTable table = find(view, JTable.class);
		assertEquals(2, table.getRowCount());
		// Status 2 is expected as 退出 and status 4 as 投入, the words the view puts in the status
		// column.
		assertEquals("退出", table.getValueAt(0, 2).toString());
		// occur_time is stored in seconds and is shown in local time with this pattern, so the
		// expected value uses the same zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700000010000L)), table.getValueAt(1, 1).toString());
		assertEquals("投入", table.getValueAt(1, 2).toString());
	}

	@Test
	public void aNewRefreshStopsTheRedrawTimerOfTheLastOne() throws Exception {
		DevicePutDropInfo view = new DevicePutDropInfo(null);
		view.setParaValue(ViewParaManager.DEV_ON_OFF_INFO_DEVID, 160002L);
		view.setParaValue(ViewParaManager.DEV_ON_OFF_INFO_TIME, 1700000060L);
		// The timer is private and is read by reflection.
		java.lang.reflect.Field timer = DevicePutDropInfo.class.getDeclaredField("timer");
		timer.setAccessible(true);
		view.refreshView();
		// Keeps the first refresh's timer before the second refreshView replaces the field.
		javax.swing.Timer first = (javax.swing.Timer) timer.get(view);
		view.refreshView();
		view.stopRefreshData();
		assertFalse(first.isRunning());
	}
}
