/*
 * Inserts an alarm brief row, then sends an AUTO_ALARM_PUSH event with the same device, alarm
 * types and index time. It expects MessageReceivePanel to list the alarm as a second card that
 * reads the fault description, three spaces and the occurrence time.
 */
package syrilia.alarm;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JList;

import org.junit.Test;

import context.Context;
import support.DataClient;
import support.midEvent.MidEventInfo;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmPushStru;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.realtimealarm.AlarmFrameTest;

public class MessageReceivePanelTest {

	@Test
	public void pushedAlarmBecomesACardWithItsDescriptionAndTime() throws Exception {
		DataClient.query("insert into ialarm.alarm_brief_all(dev_id, fault_descr, occur_time, alarm_type, alarm_type1, index_time) "
				+ "values (9401, '甲乙一线雷击', 86400, 9, 9, 94)");
		new BrowserBaseFrame("push", "realtime", "scada", "local");
		MessageReceivePanel pool = new MessageReceivePanel();
		AutoAlarmPushStru push = new AutoAlarmPushStru();
		push.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, "AUTO_ALARM_PUSH", 1));
		push.setDev_id(9401);
		push.setAlarm_type(9);
		push.setAlarm_type1(9);
		push.setIndex_time(94);
		DataClient.sendEvent(push);

		JList cards = AlarmFrameTest.find(pool, JList.class);
		assertEquals(2, cards.getModel().getSize());
		// occur_time is in seconds, so 86400 becomes 86400000 ms, formatted in the local time
		// zone.
		assertEquals("甲乙一线雷击   " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(86400000L)),
				((MessageReceivePanel.PopBean) cards.getModel().getElementAt(1)).getText());
	}
}
