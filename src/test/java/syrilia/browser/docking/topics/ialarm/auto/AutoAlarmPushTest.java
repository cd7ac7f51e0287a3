/*
 * Exercises the active alarm push. An AUTO_ALARM_PUSH event sent through DataClient reaches an
 * AutoAlarmEvent, which tags the alarm and shows a single-alarm dialog; acknowledging the alarm
 * then clears the tag. The tag is read by reflection from the private figBean field. A second case
 * calls executeOneAction directly to check that an untagged push in simple-report mode leaves the
 * station patrol scanner running.
 */
package syrilia.browser.docking.topics.ialarm.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.DataClient;
import support.midEvent.MidEventInfo;
import syrilia.browser.control.FactoryScanner;
import syrilia.browser.docking.topics.ialarm.IalarmTestSupport;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 告警主动推画面：AUTO_ALARM_PUSH 事件 → 在告警浏览器上标记、按告警调图（无主题画面的告警弹出单条告警框）；
 * 告警确认后清除标记。
 */
public class AutoAlarmPushTest {

	static JDialog alarmPopup(String title) {
		// Matches a showing AlarmCommonDialog by the name of its class and by the text of its
		// first label.
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getClass().getSimpleName().equals("AlarmCommonDialog")
					&& IalarmTestSupport.find((JDialog) w, javax.swing.JLabel.class).getText().equals(title))
				return (JDialog) w;
		return null;
	}

	static Object figBean(AutoAlarmEvent e) throws Exception {
		Field f = AutoAlarmEvent.class.getDeclaredField("figBean");
		f.setAccessible(true);
		return f.get(e);
	}

	@Test
	public void pushTagsTheAlarmOpensItAndClearsTheTagOnAcknowledge() throws Exception {
		// The work directory turns on picture push, names the alarm browser, turns simple report
		// off and skips the authority check. The system property has to name the same frame.
		IalarmTestSupport.workdir("pushpic=1", "alarmBrowserName=ia-push", "alarmSimpleReport=0", "IsCheckAuthority=0");
		System.setProperty("browser.alarmFrame", "ia-push");
		BrowserBaseFrame browser = new BrowserBaseFrame("ia-push", "realtime", "scada", "local");
		// The same alarm goes into both tables with index_time t + 1, which is the value the push
		// carries to identify it.
		long t = System.currentTimeMillis() / 1000 - 9000;
		for (String table : new String[] { "ALARM_BRIEF_ALL", "ALARM_BRIEF" })
			IalarmTestSupport.sql("INSERT INTO IALARM." + table + " (fault_descr, dev_id, st1_id, st2_id, occur_time, alarm_type, alarm_type1, "
					+ "alarm_type2, alarm_type3, index_time, msec, alarm_id, no_app_info_flag, alarm_level, dev_descr, ack_status, app_descr) "
					+ "VALUES ('测试联络线计划偏差', 7401, 0, 0, ?, 4, 1, 0, 0, ?, 0, '', 1, 3, '联络线', 0, '计划')", t, t + 1);
		AutoAlarmEvent auto = new AutoAlarmEvent(); // 告警树窗口启动时建立

		AutoAlarmPushStru push = new AutoAlarmPushStru();
		push.setEventInfo(new MidEventInfo("realtime", null, null, "AUTO_ALARM_PUSH", 1));
		push.setDev_id(7401);
		push.setIndex_time(t + 1);
		push.setAlarm_type(4);
		push.setAlarm_type1(1);
		push.setHostName("localhost");
		DataClient.sendEvent(push);

		// Waits up to 20 s for the popup; by then the alarm must be tagged.
		assertTrue(IalarmTestSupport.waitFor(20000, () -> alarmPopup("测试联络线计划偏差") != null));
		assertNotNull(figBean(auto));

		// Acknowledges the alarm in ALARM_BRIEF_ALL only, then waits up to 12 s for the tag to
		// clear. A reflection failure counts as not cleared yet.
		IalarmTestSupport.sql("UPDATE IALARM.ALARM_BRIEF_ALL SET ack_status = 1 WHERE dev_id = 7401");
		assertTrue(IalarmTestSupport.waitFor(12000, () -> {
			try {
				return figBean(auto) == null;
			} catch (Exception e) {
				return false;
			}
		}));
		JDialog popup = alarmPopup("测试联络线计划偏差");
		assertEquals("ia-push", browser.getName());
		// Closes the popup with a WINDOW_CLOSING event and then disposes it, both on the event
		// thread.
		SwingUtilities.invokeAndWait(() -> popup.dispatchEvent(new java.awt.event.WindowEvent(popup, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		SwingUtilities.invokeAndWait(popup::dispose);
	}

	@Test
	public void anUntaggedPushInSimpleReportModeLeavesTheStationPatrolRunning() throws Exception {
		IalarmTestSupport.workdir("pushpic=1", "alarmBrowserName=ia-simple", "alarmSimpleReport=1", "IsCheckAuthority=0");
		new BrowserBaseFrame("ia-simple", "realtime", "scada", "local");
		AutoAlarmPushStru push = new AutoAlarmPushStru();
		push.setDev_id(7402); // no alarm record, so no tag is drawn
		push.setIndex_time(1700000001L);
		push.setAlarm_type(4);
		push.setAlarm_type1(1);
		// The scanner is started first, so the check shows the push did not stop it.
		FactoryScanner.getInstance().start();
		// executeOneAction is private and runs here on the test thread, so its effect is complete
		// before the scanner is checked.
		java.lang.reflect.Method one = AutoAlarmEvent.class.getDeclaredMethod("executeOneAction", AutoAlarmPushStru.class);
		one.setAccessible(true);
		one.invoke(new AutoAlarmEvent(), push);
		assertTrue(FactoryScanner.getInstance().isScanning());
		FactoryScanner.getInstance().stop();
	}
}
