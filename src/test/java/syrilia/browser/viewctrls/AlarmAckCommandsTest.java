/*
 * Runs four alarm-acknowledgement menu commands against a browser frame that has an alarm picture
 * open, and checks the events each command sends. The listen helper registers dispatcher listeners
 * for three acknowledgement event types, and every matched event goes into the shared sent list.
 * Earlier steps remove or clear what they read, so a later get(0) reads the event of the latest
 * command. The last step checks only that a visible dialog holding an AutoAlarmAcertPanel appears.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import context.Context;
import login.LoginCtrl;
import menueditor.EditMenuItem;
import scada.uipanels.AutoAlarmAcertPanel;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.sendevent.ALM_ACK;
import support.midEvent.eventdefine.sendevent.EVPS_ALGALM_ACK;
import support.midEvent.eventdefine.sendevent.EVPS_PNTALM_ACK;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.realtimealarm.AlarmFrameTest;
import syrilia.util.FileInfo;

public class AlarmAckCommandsTest {

	/**
	 * Vector methods are synchronized, so listener callbacks can add to the list while the test
	 * reads it.
	 */
	private final List<MidEvent> sent = new Vector<MidEvent>();

	@Test
	public void eachCommandSendsItsAcknowledgement() throws Exception {
		LoginCtrl.getInstance().login("dispatcher", "demo", "true");
		BrowserBaseFrame browser = new BrowserBaseFrame("ack", "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/alarm.pic"));
		listen(new ALM_ACK(), "ALM_ACK");
		listen(new EVPS_ALGALM_ACK(), "EVPS_ALGALM_ACK");
		listen(new EVPS_PNTALM_ACK(), "EVPS_PNTALM_ACK");

		// The command's actionPerformed is called directly with a null event, which works only
		// while the command does not dereference it. Acknowledge-all is expected to send one
		// ALM_ACK of type 2 against database psbob.
		new Alarm_All_AckVC(browser, new EditMenuItem("全部告警确认", "")).actionPerformed(null);
		ALM_ACK all = (ALM_ACK) sent.remove(0);
		assertEquals(2, all.getAlmAckType());
		assertEquals("psbob", all.getDbName());

		// Quick confirm may send several events, so the checks look anywhere in the list: for an
		// analog acknowledgement of point 101000001 and for a point acknowledgement with flag 0.
		new AutoAlarmAcertVC(browser, new EditMenuItem("报警快速确认", "")).actionPerformed(null);
		assertTrue(sent.stream().anyMatch(e -> e instanceof EVPS_ALGALM_ACK && "101000001".equals(((EVPS_ALGALM_ACK) e).getPointId())));
		assertTrue(sent.stream().anyMatch(e -> e instanceof EVPS_PNTALM_ACK && ((EVPS_PNTALM_ACK) e).getFlag() == 0));
		sent.clear();

		// After the clear, get(0) is the first event of this command, expected to be a point
		// acknowledgement of 5011 with flag 1.
		new Alarm_Ack_On_App(browser, new EditMenuItem("画面开关告警确认", "")).actionPerformed(null);
		EVPS_PNTALM_ACK onPicture = (EVPS_PNTALM_ACK) sent.get(0);
		assertEquals("5011", onPicture.getPointId());
		assertEquals(1, onPicture.getFlag());

		// The command runs on the event dispatch thread and is waited for. The loop below then
		// scans every window for a visible JDialog that contains the panel.
		SwingUtilities.invokeAndWait(() -> new AutoAlarmAcertConfigVC(browser, new EditMenuItem("配置", "")).actionPerformed(null));
		boolean editor = false;
		for (Window w : Window.getWindows())
			editor |= w.isVisible() && w instanceof JDialog && AlarmFrameTest.find((JDialog) w, AutoAlarmAcertPanel.class) != null;
		assertTrue(editor);
	}

	/**
	 * The template gets the real-time context and the event name so the dispatcher matches events
	 * of that name. Every match is appended to sent.
	 */
	private void listen(MidEvent template, String name) {
		template.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, name, -1));
		MidEventDispatcher.getInstance().addMidEventListener(ev -> sent.add(ev), template);
	}
}
