/*
 * Drives a device fault view's acknowledge and send-to-analysis buttons from start to finish. A
 * brief alarm row is seeded, the alarm type and the logged-in user are set, and the events the
 * buttons send are captured on the dispatcher. The view comes from DeviceFaultViewTest.view and is
 * refreshed once and then stopped, so its labels hold still while the clicks run. click fires the
 * mouse listeners on the event thread, and listen returns the list into which each captured event
 * is added.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import login.LoginCtrl;
import support.DataClient;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import syrilia.browser.docking.topics.event.Alarm_ACK;
import syrilia.browser.docking.topics.event.Alarm_NET;
import syrilia.browser.docking.topics.ialarm.util.TopicGlobalPara;

public class DeviceFaultViewButtonsTest {

	static void click(JComponent b) throws Exception {
		// Calls mouseClicked on each registered listener directly instead of posting an event, and
		// uses invokeAndWait so that every listener has finished before the following assertions
		// read the result.
		SwingUtilities.invokeAndWait(() -> {
			for (MouseListener l : b.getMouseListeners())
				l.mouseClicked(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		});
	}

	static List<MidEvent> listen(MidEvent template, String name) {
		// A Vector is used because its methods are synchronized, and events may be added from a
		// thread other than the test's.
		List<MidEvent> sent = new Vector<MidEvent>();
		// The event name on the template decides which events this listener receives.
		template.setEventInfo(new MidEventInfo(null, null, null, name, -1));
		MidEventDispatcher.getInstance().addMidEventListener(sent::add, template);
		return sent;
	}

	@Test
	public void anOverLimitFaultIsShownThenAcknowledgedAndSentToAnalysis() throws Exception {
		// The device key is built from the aclinesegment table with record 9101.
		long dev = new KeyID(IDTool.getTableID("aclinesegment"), 0, 9101).getKeyIDLong();
		// The alarm occurred a minute ago, and its index_time is occur + 2; the acknowledgement
		// must carry that index time back (checked below).
		long occur = System.currentTimeMillis() / 1000 - 60;
		DataClient.query("insert into IALARM.alarm_brief (dev_id, occur_time, index_time, alarm_type, alarm_type1, msec, fault_descr, dev_descr,"
				+ " fault_pos1, fault_pos2, limit_type, reported_flag, ack_status, source_app) values (?, ?, ?, 1, 3, 20, ?, ?, '1050.126', '1000', 4, 1, 0, 1)",
				dev, occur, occur + 2, "甲乙断面越限", "甲乙断面");
		TopicGlobalPara.getInstance().setAlarmType("1");
		LoginCtrl.getInstance().login("dispatcher", "demo", "true");
		List<MidEvent> acks = listen(new Alarm_ACK(), "ALL_ALARM_ACK");
		List<MidEvent> nets = listen(new Alarm_NET(), "FAULT_DEV_INFO_TO_ANA");

		DeviceFaultView view = DeviceFaultViewTest.view(dev, occur, DeviceFaultView.FaultType.OVER_LIMIT);
		view.refreshView();
		view.stopRefreshData();
		String t = DeviceFaultViewTest.texts(view);
		// fault_pos1 holds '1050.126' and must appear as 1050.12MW, so two decimals are kept by
		// cutting the rest off rather than rounding, which would give 1050.13.
		assertTrue(t, t.contains("甲乙断面越限(上送成功)") && t.contains("越限") && t.contains("1050.12MW"));

		click(view.getAlarmButton());
		assertEquals(1, acks.size());
		Alarm_ACK ack = (Alarm_ACK) acks.get(0);
		assertEquals(occur + 2, ack.getIndex_time());
		assertEquals(3, ack.getAlarm_type1());
		assertEquals("dispatcher", ack.getUserName().trim());
		assertEquals("告警已确认", view.getAlarmButton().getText());
		// The button's text has already changed to the acknowledged wording, and a repeat click
		// must not send a second event.
		click(view.getAlarmButton());
		assertEquals("a second click sends no second acknowledgement", 1, acks.size());

		// The analysis event must carry the seeded device id and dev_descr; the description is
		// trimmed before it is compared.
		click(view.getNetBtn());
		assertEquals(1, nets.size());
		Alarm_NET net = (Alarm_NET) nets.get(0);
		assertEquals(dev, net.getDev_id());
		assertEquals("甲乙断面", net.getDev_descr().trim());
	}
}
