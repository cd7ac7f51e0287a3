/*
 * Checks that answering YES to the prompt of the confirm-all-alarm-lights command sends six
 * Alarm_ACK events, the first with operation type 2, device 0 and the logged-in user. The listener
 * is registered before the click, and the option pane is answered through a component listener
 * installed before the click.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.junit.Test;

import context.Context;
import login.LoginCtrl;
import menueditor.EditMenuItem;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import syrilia.browser.docking.topics.event.Alarm_ACK;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.realtimealarm.AlarmFrameTest;

public class ConfirmAllAlarmTest {

	@Test
	public void confirmedClickAcknowledgesEveryAlarmLightType() throws Exception {
		List<MidEvent> sent = new Vector<MidEvent>();
		Alarm_ACK template = new Alarm_ACK();
		template.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, "ALL_ALARM_ACK", -1));
		MidEventDispatcher.getInstance().addMidEventListener(ev -> sent.add(ev), template);
		LoginCtrl.getInstance().login("dispatcher", "demo", "true");
		BrowserBaseFrame browser = new BrowserBaseFrame("lights", "realtime", "scada", "local");

		AlarmFrameTest.answerNextOptionPane(JOptionPane.YES_OPTION);
		// The click runs on its own thread so a prompt that blocks cannot stop the test. join
		// waits up to sixty seconds, and the count is checked after that even if the thread still
		// runs.
		Thread click = new Thread(() -> new ConfirmAllAlarm(browser, new EditMenuItem("确认全部大屏告警灯", "")).actionPerformed(null));
		click.start();
		click.join(60000);

		assertEquals(6, sent.size());
		Alarm_ACK ack = (Alarm_ACK) sent.get(0);
		assertEquals(2, ack.getOp_type());
		assertEquals(0, ack.getDev_id());
		// trim allows for padding around the name.
		assertEquals("dispatcher", ack.getUserName().trim());
	}
}
