/*
 * Checks the console's alarm lights. It seeds two i_alarm_statics rows, one with unacknowledged
 * alarms and one with none, plus one visible unacknowledged alarm. It then docks the console and
 * reads its private light panel by reflection. The device light must turn red and the system light
 * green. Icons are compared with ==, so the checks rely on UtilIcon.createIcon giving the same
 * instance for the same name. A right click must list acknowledge-all above the alarm, and
 * confirming must send an Alarm_ACK caught by a listener registered beforehand.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import context.Context;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import syrilia.UtilIcon;
import syrilia.browser.docking.topics.event.Alarm_ACK;

/** The console's alarm lights: counts from i_alarm_statics, right-click list with acknowledge-all. */
public class AlarmLightPanel2Test {

	/**
	 * Returns the first showing JList in any window whose first element is a JMenuItem, which is
	 * the right-click list; null while none is open.
	 */
	static JList<?> alarmList() {
		for (Window w : Window.getWindows())
			for (JList<?> l : lists(w))
				if (l.isShowing() && l.getModel().getSize() > 0 && l.getModel().getElementAt(0) instanceof JMenuItem)
					return l;
		return null;
	}

	/**
	 * Collects every JList under c, depth first.
	 */
	static List<JList<?>> lists(Container c) {
		List<JList<?>> out = new Vector<JList<?>>();
		for (Component k : c.getComponents()) {
			if (k instanceof JList)
				out.add((JList<?>) k);
			if (k instanceof Container)
				out.addAll(lists((Container) k));
		}
		return out;
	}

	@Test
	public void deviceLightShowsItsCountAndAcknowledgesAll() throws Exception {
		// The table's numeric id; KeyID rows 1 and 2 built from it form the two record ids.
		short table = IDTool.getTableID("i_alarm_statics");
		String sql = "INSERT INTO SCADA.i_alarm_statics (id, unack_num, remain_num) VALUES (?, ?, ?)";
		CompositeCapacityAlarmTopicTest.insert(sql, new KeyID(table, 0, 1).getKeyIDLong(), 2, 3); // 设备: 2 unacknowledged
		CompositeCapacityAlarmTopicTest.insert(sql, new KeyID(table, 0, 2).getKeyIDLong(), 0, 0); // 系统: none
		long now = System.currentTimeMillis() / 1000;
		CompositeCapacityAlarmTopicTest.insert("INSERT INTO IALARM.alarm_brief (dev_id, fault_descr, occur_time, index_time, alarm_type, ack_status, visible) VALUES (?, ?, ?, ?, 1, 0, 1)",
				73001L, "测试丙线跳闸", now, now);
		// Vector is synchronized, so the listener can add while the test thread polls isEmpty.
		List<MidEvent> sent = new Vector<MidEvent>();
		Alarm_ACK template = new Alarm_ACK();
		// The template's event info names the realtime ALL_ALARM_ACK event this listener is
		// registered for.
		template.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, "ALL_ALARM_ACK", -1));
		MidEventDispatcher.getInstance().addMidEventListener(ev -> sent.add(ev), template);

		CompositeCapacityAlarmTopic view = GuardModeSchemeTest.docked();
		// lightPanel is private, so reflection reads it off the docked console.
		java.lang.reflect.Field f = CompositeCapacityAlarmTopic.class.getDeclaredField("lightPanel");
		f.setAccessible(true);
		AlarmLightPanel2 lights = (AlarmLightPanel2) f.get(view);
		// light_system=0 shows 系统 in the lights panel, light_weather=1 hides 气象 (设备 and 预警 are the console's tabs)
		assertTrue(lights.getXtLightLable().getParent() == lights.getAlarmLightPanel());
		// A null parent means the weather label was never added to the panel.
		assertTrue(lights.getJxLightLable().getParent() == null);
		// The device light's icon base name comes from the layout properties; the red variant
		// appends (red).png.
		String device = support.SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Normal.properties").getProperty("deviceLabel_PIC");
		// Polls up to 300 × 100 ms = 30 s until both icons have settled.
		for (int i = 0; i < 300 && (lights.getSbLightLable().getIcon() != UtilIcon.createIcon(device + "(red).png")
				|| lights.getXtLightLable().getIcon() != UtilIcon.createIcon("img02(green).png")); i++) // the system light comes after the device light
			Thread.sleep(100);
		assertTrue(lights.getSbLightLable().getIcon() == UtilIcon.createIcon(device + "(red).png"));
		assertTrue(lights.getXtLightLable().getIcon() == UtilIcon.createIcon("img02(green).png"));

		// right click on the device light: 报警全部确认, then the unacknowledged alarm
		Component light = lights.getSbLightLable();
		// A right-button (BUTTON3) click, run on the EDT and waited for.
		SwingUtilities.invokeAndWait(() -> light.dispatchEvent(new MouseEvent(light, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON3)));
		// Waits until the list holds at least acknowledge-all plus one alarm.
		for (int i = 0; i < 300 && (alarmList() == null || alarmList().getModel().getSize() < 2); i++)
			Thread.sleep(100);
		JList<?> list = alarmList();
		assertTrue(((JMenuItem) list.getModel().getElementAt(1)).getText().endsWith("测试丙线跳闸"));
		JMenuItem ackAll = (JMenuItem) list.getModel().getElementAt(0);
		// The answer is queued before the click. The click goes through invokeLater so the modal
		// confirmation blocks the EDT, not this thread.
		syrilia.realtimealarm.AlarmFrameTest.answerNextOptionPane(JOptionPane.YES_OPTION);
		SwingUtilities.invokeLater(() -> ackAll.doClick());
		for (int i = 0; i < 300 && sent.isEmpty(); i++)
			Thread.sleep(100);
		// The first captured event must be the acknowledge-all with alarm type 1 and op type 2.
		Alarm_ACK ack = (Alarm_ACK) sent.get(0);
		assertEquals(1, ack.getAlarm_type());
		assertEquals(2, ack.getOp_type());
	}
}
