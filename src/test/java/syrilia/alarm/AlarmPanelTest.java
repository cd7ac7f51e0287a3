/*
 * Sends ALARM_LINE events through DataClient to the alarm panel of a newly opened frame and reads
 * its scroll message combo box. An rtu group alarm stays out until the login also carries 显示系统报警.
 * Permissions come from the login.permissions property, so the test logs in again after changing
 * it.
 */
package syrilia.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

import context.Context;
import login.LoginCtrl;
import support.DataClient;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.receive.ALARM_LINE;

public class AlarmPanelTest {

	@After
	public void restore() {
		// Clears the permissions so that other tests log in without them.
		System.clearProperty("login.permissions");
	}

	@Test
	public void alarmLinesShowDatedNewestFirstAndSystemGroupsNeedThePermission() throws Exception {
		System.setProperty("login.permissions", "浏览所有厂站");
		LoginCtrl.getInstance().login("dispatcher", "demo", "true");
		AlarmPanel panel = syrilia.realtimealarm.AlarmFrameTest.find(syrilia.StartApplication.openFrame().getContentPane(), AlarmPanel.class);
		JComboBox messages = panel.getScrollMessageComboBox();

		send("甲变电站", "breaker", "5011开关分闸");
		send("乙变电站", "rtu", "乙站RTU退出");
		assertEquals(1, messages.getItemCount());
		// The expected text is the date and time in Chinese form, the 250 of gm_time shown as
		// milliseconds, three spaces, then the message.
		assertEquals("2026年12月12日 08:00:00.250   5011开关分闸", messages.getSelectedItem());

		System.setProperty("login.permissions", "浏览所有厂站,显示系统报警");
		LoginCtrl.getInstance().login("dispatcher", "demo", "true");
		send("乙变电站", "rtu", "乙站RTU退出");
		assertEquals(2, messages.getItemCount());
		assertTrue(messages.getSelectedItem().toString().endsWith("乙站RTU退出"));
	}

	private static void send(String station, String group, String msg) throws Exception {
		ALARM_LINE e = new ALARM_LINE();
		e.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, "ALM_ALARM_LINE", -1));
		e.setSt_name(station);
		e.setGroup_name(group);
		e.setAlm_msg(msg);
		// Built from local time so that the expected text holds in any time zone.
		e.setGs_time(java.time.LocalDateTime.of(2026, 12, 12, 8, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
		e.setGm_time(250);
		DataClient.sendEvent(e);
	}
}
