/*
 * Loads an alarm row without a topic through LayoutViewLoadHandler, waits for the single-alarm
 * dialog and clicks its confirm button. It checks that an ALL_ALARM_ACK event carrying the alarm's
 * device, index time and type reaches a listener registered on MidEventDispatcher, and that the
 * dialog closes. The row is read back from alarm_brief_all with its columns in a fixed order.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.topics.event.Alarm_ACK;
import syrilia.browser.docking.topics.ialarm.IalarmTestSupport;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 单条告警弹窗：无主题画面的告警（no_app_info_flag=1）调图时弹出，点“告警确认”发 ALL_ALARM_ACK。
 */
public class AlarmCommonDialogTest {

	/**
	 * Returns the first showing AlarmCommonDialog among all windows, or null.
	 */
	static AlarmCommonDialog showing() {
		for (Window w : Window.getWindows())
			if (w instanceof AlarmCommonDialog && w.isShowing())
				return (AlarmCommonDialog) w;
		return null;
	}

	@Test
	public void alarmWithoutTopicPopsUpAndAcknowledges() throws Exception {
		IalarmTestSupport.workdir();
		// 7000 seconds back; the row's index_time is t + 1, which the ack must carry.
		long t = System.currentTimeMillis() / 1000 - 7000;
		IalarmTestSupport.sql("INSERT INTO IALARM.alarm_brief_all (fault_descr, dev_id, st1_id, st2_id, occur_time, alarm_type, alarm_type1, "
				+ "alarm_type2, alarm_type3, index_time, alarm_id, no_app_info_flag, alarm_level, source_app, dev_descr, ack_status, app_descr) "
				+ "VALUES ('测试主变过温', 7701, 0, 0, ?, 6, 1, 0, 0, ?, '', 1, 2, 1, '1号主变', 0, '稳态监控')", t, t + 1);
		// The select lists columns in the same order as the insert; get(0) takes the single row
		// for device 7701.
		Vector row = IalarmTestSupport.sql("SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, "
				+ "ALARM_TYPE3, INDEX_TIME, ALARM_ID, NO_APP_INFO_FLAG, ALARM_LEVEL, SOURCE_APP, DEV_DESCR, ACK_STATUS, APP_DESCR "
				+ "FROM IALARM.ALARM_BRIEF_ALL WHERE DEV_ID = 7701").get(0);
		List<MidEvent> acks = new Vector<MidEvent>();
		// The listener is registered with an Alarm_ACK template whose event info names
		// ALL_ALARM_ACK; acks::add collects each event it receives.
		Alarm_ACK template = new Alarm_ACK();
		template.setEventInfo(new MidEventInfo(null, null, null, "ALL_ALARM_ACK", -1));
		MidEventDispatcher.getInstance().addMidEventListener(acks::add, template);

		BrowserBaseFrame browser = new BrowserBaseFrame("t", "realtime", "scada", "local");
		new LayoutViewLoadHandler(browser).loadView(row);
		// Waits up to 10 s, checking on the event thread.
		assertTrue(IalarmTestSupport.waitFor(10000, () -> showing() != null));
		AlarmCommonDialog dialog = showing();
		assertEquals("测试主变过温", dialog.titleLabel.getText());
		assertTrue(dialog.okBtn.isEnabled());

		// The confirm is sent as a raw MOUSE_CLICKED at (5, 5) with click count 1 rather than
		// through doClick.
		SwingUtilities.invokeAndWait(() -> dialog.okBtn.dispatchEvent(
				new MouseEvent(dialog.okBtn, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
		// Checked as soon as the click returns, with no waiting in between.
		assertEquals(1, acks.size());
		Alarm_ACK ack = (Alarm_ACK) acks.get(0);
		assertEquals(7701, ack.getDev_id());
		assertEquals(t + 1, ack.getIndex_time());
		assertEquals(6, ack.getAlarm_type());
		assertFalse(dialog.isShowing());
	}
}
