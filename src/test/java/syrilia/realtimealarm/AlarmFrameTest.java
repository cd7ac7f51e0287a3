/*
 * Drives the real-time alarm frame with grid-monitoring line events sent through DataClient, and
 * checks what it shows and what its buttons send. Two line alarms arrive: L2 is expected in the
 * centre label and L1 as the only table row. L2 is then edited and acknowledged, and the modify
 * and acknowledge events land in the shared sent list in that order. Deleting L1 by id and time
 * hides the frame. The static helpers search component trees and answer option dialogs for other
 * tests.
 */
package syrilia.realtimealarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.JTable;

import org.junit.Test;

import context.Context;
import support.DataClient;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.receive.GRIDMON_DELEVT;
import support.midEvent.eventdefine.receive.GRIDMON_LINEEVT;
import support.midEvent.eventdefine.sendevent.GRIDMON_ACKEVT;
import support.midEvent.eventdefine.sendevent.GRIDMON_MODIFYEVT;

public class AlarmFrameTest {

	private final List<MidEvent> sent = new Vector<MidEvent>();

	@Test
	public void urgentAlarmInCentreOthersListedAckModifyAndDelete() throws Exception {
		// The listeners are registered before any alarm is sent so that no event is missed.
		AlarmFrame frame = new syrilia.browser.view.BrowserBaseFrame("line", "realtime", "scada", "local").getAlarmFrame();
		listen(new GRIDMON_ACKEVT(), "ALM_GRIDMON_ACKEVT");
		listen(new GRIDMON_MODIFYEVT(), "ALM_GRIDMON_MODIFYEVT");
		// Arguments are id, message, grade, alarm type and time: L1 has grade 2 and time 100, L2
		// has grade 1 and time 200.
		line("L1", "甲乙线越限", 2, 2, 100);
		line("L2", "丙丁线越限", 1, 4, 200);

		assertTrue(frame.isVisible());
		assertTrue(label(frame, "报警内容").getText().endsWith("丙丁线越限"));
		JTable table = find(frame, JTable.class);
		assertEquals(1, table.getRowCount());
		// The listed alarm L1 shows 黄色 in column 2. prepareRenderer is called directly to get the
		// component the table would paint for cell 0,0, whose foreground must be
		// Color.yellow.darker().
		assertEquals("黄色", table.getValueAt(0, 2));
		Component cell = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
		assertEquals(Color.yellow.darker(), cell.getForeground());

		// 修改 opens a confirmFrame, and the last displayable one in Frame.getFrames is taken. Its
		// 确定 button must send sent[0] for L2 with alarm type 1.
		button(frame, "修改").doClick();
		confirmFrame edit = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof confirmFrame && f.isDisplayable()) edit = (confirmFrame) f;
		button(edit, "确定").doClick();
		GRIDMON_MODIFYEVT modify = (GRIDMON_MODIFYEVT) sent.get(0);
		assertEquals("L2", modify.getId());
		assertEquals(1, modify.getAlmtype());

		// Acknowledging sends sent[1] with L2's id and its time 200. L1 then moves to the centre
		// label and the table empties.
		button(frame, "确认").doClick();
		GRIDMON_ACKEVT ack = (GRIDMON_ACKEVT) sent.get(1);
		assertEquals("L2", ack.getId());
		assertEquals(200, ack.getAlm_time());
		assertTrue(label(frame, "报警内容").getText().endsWith("甲乙线越限"));
		assertEquals(0, table.getRowCount());

		// The delete event carries L1's id and time, 100. With no alarm left, the frame is
		// expected to hide.
		GRIDMON_DELEVT del = new GRIDMON_DELEVT();
		del.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, "ALM_GRIDMON_DELEVT", -1));
		del.setId("L1");
		del.setAlm_time(100);
		DataClient.sendEvent(del);
		assertFalse(frame.isVisible());
	}

	/**
	 * Grade and type are narrowed to byte and short for the event's setters. Every alarm gets
	 * value1 120 over limit 100.
	 */
	private void line(String id, String msg, int grade, int almtype, int time) throws Exception {
		GRIDMON_LINEEVT e = new GRIDMON_LINEEVT();
		e.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, "ALM_GRIDMON_LINEEVT", -1));
		e.setId(id);
		e.setAlmmsg(msg);
		e.setAlm_grade((byte) grade);
		e.setAlmtype((short) almtype);
		e.setValue1(120f);
		e.setLimit(100f);
		e.setGtime(time);
		e.setTimedel(-1);
		e.setTime_autoack(-1);
		DataClient.sendEvent(e);
	}

	private void listen(MidEvent template, String name) {
		template.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, name, -1));
		MidEventDispatcher.getInstance().addMidEventListener(ev -> sent.add(ev), template);
	}

	/**
	 * Checks each child before descending into it, and returns the first JLabel whose text starts
	 * with prefix, or null.
	 */
	public static JLabel label(Container c, String prefix) {
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel && ((JLabel) k).getText() != null && ((JLabel) k).getText().startsWith(prefix)) return (JLabel) k;
			JLabel l = k instanceof Container ? label((Container) k, prefix) : null;
			if (l != null) return l;
		}
		return null;
	}

	/**
	 * The same search for an AbstractButton whose text equals text exactly. It returns null if
	 * none matches, so a caller's doClick then throws NullPointerException.
	 */
	public static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
			if (b != null) return b;
		}
		return null;
	}

	public static <T> T find(Container c, Class<T> type) {
		return syrilia.browser.docking.tideMotif.ViewTestSupport.find(c, type);
	}

	/** Called before the click: answers the next option dialog once it has shown (showing resets the pane's value). */
	public static void answerNextOptionPane(Object value) {
		// The listener sees COMPONENT_SHOWN events from the whole application. It acts on the
		// first shown JDialog that holds a JOptionPane, removes itself so later dialogs are left
		// alone, and sets the value later on the EDT.
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				JOptionPane p = e.getID() == ComponentEvent.COMPONENT_SHOWN && e.getSource() instanceof JDialog ? find((JDialog) e.getSource(), JOptionPane.class) : null;
				if (p != null) {
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
					SwingUtilities.invokeLater(() -> p.setValue(value));
				}
			}
		}, AWTEvent.COMPONENT_EVENT_MASK);
	}
}
