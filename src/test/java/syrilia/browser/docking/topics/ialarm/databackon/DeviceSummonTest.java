/*
 * Covers summoning device data from an alarm row's popup menu. The first menu item sends a
 * protection summon, which is read back here from the raw event stream. A
 * DEVICE_SUMMON_RESULT_TO_IA event then opens a ResultDialog listing the devices, and its per-row
 * button sends a recorder summon, caught through the MidEvent dispatcher. The second case checks
 * that every summon answered with no device shows the no-device message, so two such summons add
 * exactly two messages.
 */
package syrilia.browser.docking.topics.ialarm.databackon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.evtserv.evtrecv.EvtRecvDispatcher;
import agency.util.Common;
import mdl.MDLInputStream;
import support.DataClient;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import syrilia.browser.docking.topics.ialarm.IalarmTestSupport;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 装置数据召唤：行菜单“保护”发保护召唤；召唤结果到达后在结果框列出装置，“召回”发录波召唤。
 */
public class DeviceSummonTest {

	static ResultDialog resultDialog() {
		// Returns the first showing ResultDialog, or null while none is open yet.
		for (Window w : Window.getWindows())
			if (w instanceof ResultDialog && w.isShowing())
				return (ResultDialog) w;
		return null;
	}

	@Test
	public void protectSummonResultsListDevicesAndRecallSendsRecorderSummon() throws Exception {
		IalarmTestSupport.workdir("send_address=local");
		// occur is built in the system time zone so that the local times on the labels match. The
		// summon starts 3600 s earlier, so an alarm at 18:27 gives 17:27.
		long occur = java.time.LocalDateTime.of(2026, 12, 11, 18, 27).atZone(java.time.ZoneId.systemDefault()).toEpochSecond(); // summoned from 17:27
		long st = new agency.message.base.KeyID(agency.message.base.IDTool.getTableID("substation"), 0, 7502).getKeyIDLong();
		IalarmTestSupport.sql("INSERT INTO SCADA.substation (id, name) VALUES (?, '召唤测试站')", st);
		IalarmTestSupport.sql("INSERT INTO IALARM.alarm_brief (dev_id, st1_id, st2_id, occur_time, index_time) VALUES (7501, ?, 0, ?, ?)", st, occur, occur + 2);
		List<long[]> protect = new Vector<long[]>();
		// Reads the summon's six longlong fields in order. Position 0 must be device 7501, 1 the
		// station, 3 occur − 3600 and 5 the index time occur + 2.
		EvtRecvDispatcher.getInstance().addEvtRecvListener((id, in) -> {
			if (id == Common.getEventID("PROTECT_SUMMON_INFO_FROM_IA"))
				protect.add(new long[] { in.read_longlong(), in.read_longlong(), in.read_longlong(), in.read_longlong(), in.read_longlong(), in.read_longlong() });
		}, "local", null, null, null);
		List<MidEvent> record = new Vector<MidEvent>();
		RECORD_SUMMON_STRU template = new RECORD_SUMMON_STRU();
		template.setEventInfo(new MidEventInfo(null, null, null, "RECORD_SUMMON_INFO_FROM_IA", 1));
		MidEventDispatcher.getInstance().addMidEventListener(record::add, template);

		BrowserBaseFrame browser = new BrowserBaseFrame("t", "realtime", "scada", "local");
		// The menu gets the device id and the occurrence as strings; its first item is the
		// protection summon.
		DPopMenu menu = new DPopMenu(browser, "7501", String.valueOf(occur));
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) menu.getComponent(0)).doClick()); // 保护
		assertTrue(IalarmTestSupport.waitFor(5000, () -> protect.size() == 1));
		assertEquals(7501, protect.get(0)[0]);
		assertEquals(st, protect.get(0)[1]);
		assertEquals(occur - 3600, protect.get(0)[3]);
		assertEquals(occur + 2, protect.get(0)[5]);

		// 召唤结果：本站、本次召唤，两个装置一次到齐
		DEVICE_SUMMON_RESULT_STRU result = new DEVICE_SUMMON_RESULT_STRU();
		result.setEventInfo(new MidEventInfo("realtime", null, null, "DEVICE_SUMMON_RESULT_TO_IA", 1));
		result.setSt_id(st);
		result.setSummon_time(occur - 3600);
		// The total and the per-message counts are both 2, so the whole answer arrives in one
		// message. Addresses 11 and 12 pair with the two descriptions.
		result.setAsdu_num_all(2);
		result.setAsdu_num_in_mes(2);
		result.setAsdu_addr(new byte[] { 11, 12 });
		result.setAsdu_descr(new String[] { "1号主变保护", "2号主变保护" });
		// The result is sent only once the menu's static substationID holds this station after the
		// summon.
		assertTrue(IalarmTestSupport.waitFor(5000, () -> DPopMenu.substationID == st));
		DataClient.sendEvent(result);
		assertTrue(IalarmTestSupport.waitFor(5000, () -> resultDialog() != null));
		ResultDialog dialog = resultDialog();
		JTable table = IalarmTestSupport.find(dialog.getContentPane(), JTable.class);
		assertEquals(2, table.getRowCount());
		assertEquals("2号主变保护", table.getValueAt(1, 2));
		java.util.List<String> labels = new Vector<String>();
		// The header labels are the children of the content pane's first component.
		for (java.awt.Component c : ((java.awt.Container) dialog.getContentPane().getComponent(0)).getComponents())
			labels.add(((javax.swing.JLabel) c).getText());
		assertTrue(labels.toString(), labels.contains("召回时间：2026-12-11 17:27:00"));
		assertTrue(labels.toString(), labels.contains("厂站：召唤测试站"));

		SwingUtilities.invokeAndWait(() -> {
			// Selects row 1 and edits column 3, whose editor is a button. Clicking it recalls the
			// device at address 12, so the recorder summon carries dev_id 12.
			table.setRowSelectionInterval(1, 1);
			table.editCellAt(1, 3);
			((JButton) table.getEditorComponent()).doClick(); // 召回
		});
		assertEquals(1, record.size());
		RECORD_SUMMON_STRU sent = (RECORD_SUMMON_STRU) record.get(0);
		assertEquals(12, sent.getDev_id());
		assertEquals(st, sent.getSt_id());
		// The recorder summon starts at the same hour-earlier time as the protection summon.
		assertEquals(occur - 3600, sent.getBegin_time());
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	public void aSummonAnsweredWithNoDeviceSaysSoOnce() throws Exception {
		IalarmTestSupport.workdir("send_address=local");
		long occur = 1797500000L;
		long st = new agency.message.base.KeyID(agency.message.base.IDTool.getTableID("substation"), 0, 7504).getKeyIDLong();
		IalarmTestSupport.sql("INSERT INTO IALARM.alarm_brief (dev_id, st1_id, st2_id, occur_time, index_time) VALUES (7503, ?, 0, ?, ?)", st, occur, occur);
		List<long[]> protect = new Vector<long[]>();
		EvtRecvDispatcher.getInstance().addEvtRecvListener((id, in) -> {
			if (id == Common.getEventID("PROTECT_SUMMON_INFO_FROM_IA"))
				protect.add(new long[0]);
		}, "local", null, null, null);
		DPopMenu menu = new DPopMenu(new BrowserBaseFrame("t", "realtime", "scada", "local"), "7503", String.valueOf(occur));
		// MESSAGES builds up across cases, so the count is taken before the summons and the
		// difference is checked.
		int before = java.util.Collections.frequency(IalarmTestSupport.MESSAGES, "无装置信息,请确定!");
		for (int n = 1; n <= 2; n++) { // the user summons twice; each answer has no device
			SwingUtilities.invokeAndWait(() -> ((JMenuItem) menu.getComponent(0)).doClick()); // 保护
			// A final copy of n, needed for the lambda below.
			final int sent = n;
			assertTrue(IalarmTestSupport.waitFor(5000, () -> protect.size() == sent));
			DEVICE_SUMMON_RESULT_STRU result = new DEVICE_SUMMON_RESULT_STRU();
			result.setEventInfo(new MidEventInfo("realtime", null, null, "DEVICE_SUMMON_RESULT_TO_IA", 1));
			result.setSt_id(st);
			result.setSummon_time(occur - 3600);
			// A total of 0 is the answer with no device that should bring up the message.
			result.setAsdu_num_all(0);
			DataClient.sendEvent(result);
		}
		assertEquals(2, java.util.Collections.frequency(IalarmTestSupport.MESSAGES, "无装置信息,请确定!") - before);
		SwingUtilities.invokeAndWait(() -> {
			// Disposes every window left open, including any message windows, so later cases start
			// without them.
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
