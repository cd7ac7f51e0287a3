/*
 * Exercises several menu view controllers against the local test database and event dispatcher.
 * Each case builds a browser after a login, creates a controller with an EditMenuItem and triggers
 * it, usually through actionPerformed(null) on the Swing thread. It then locates the resulting
 * components among visible windows, clicks buttons by their text, and checks the effect: event
 * content, dialog rows, stored properties, browser state, context or reply text. listenRaw feeds
 * every received local/scada event into the shared raw list, which the control-right case reads.
 * recoverCaseReply runs its controller on a separate thread because the controller blocks on a
 * message box, which the test thread finds and disposes.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.KeyID;
import agency.message.evtserv.evtrecv.EvtRecvDispatcher;
import agency.message.evtserv.evtrecv.EvtRecvListener;
import dtsmsg.DtsEventMessageDialog;
import dtsmsg.DtsEventMessagePanel;
import emsui.avc.opers.browser.popmenu_ui.CtrlCmdConfirmDialog;
import login.LoginCtrl;
import mdl.MDLInputStream;
import mdl.MDLOutputStream;
import menueditor.EditMenuItem;
import support.DataClient;
import support.midEvent.eventdefine.receive.DTS_MESSAGE;
import syrilia.browser.view.BrowserBaseFrame;

public class ViewCtrlsJobsTest {

	/**
	 * A Vector is used so that adds from the dispatcher's thread and reads from the test thread
	 * are synchronized per call. Each entry holds the event id and its stream, still unread.
	 */
	private final List<Object[]> raw = new Vector<Object[]>();

	/**
	 * Every browser in this class is created after logging in as dispatcher.
	 */
	private BrowserBaseFrame browser(String name) {
		LoginCtrl.getInstance().login("dispatcher", "demo", "true");
		return new BrowserBaseFrame(name, "realtime", "scada", "local");
	}

	/**
	 * Binds args in order to 1-based placeholders. setObject leaves the SQL type to the driver,
	 * based on each Java type, for example the Long 9170L and the Integer 7.
	 */
	private void sql(String sql, Object... args) throws Exception {
		PreparedStatement ps = DataClient.getConnection().prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		ps.executeUpdate();
	}

	/**
	 * The listener keeps each stream unread, so a case can later read its fields in the order they
	 * were written.
	 */
	private void listenRaw() {
		EvtRecvDispatcher.getInstance().addEvtRecvListener(new EvtRecvListener() {
			public void evtRecvPerformed(short id, MDLInputStream in) {
				raw.add(new Object[] { id, in });
			}
		}, "local", null, "scada", null);
	}

	/**
	 * Only visible windows are searched, in Window.getWindows() order, and the first match wins,
	 * so hidden or disposed windows from earlier cases are skipped.
	 */
	static <T extends Component> T find(Class<T> type, String text) {
		for (Window w : Window.getWindows())
			if (w.isVisible()) {
				T c = find(w, type, text);
				if (c != null)
					return c;
			}
		return null;
	}

	/**
	 * Because && binds tighter than ||, a null text accepts any instance of type. A non-null text
	 * accepts only an AbstractButton whose text is equal to it, so a type that is not a button
	 * never matches by text.
	 */
	public static <T extends Component> T find(Container p, Class<T> type, String text) {
		for (Component c : p.getComponents()) {
			if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container) {
				T t = find((Container) c, type, text);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	@Test
	public void controlRightChangeSendsTheDirectControlOfTheTickedPoint() throws Exception {
		// MERGE with KEY (id) inserts or updates, so running the case again does not fail on a
		// duplicate id.
		sql("MERGE INTO SCADA.sys_menu_info (id, menu_micro_name, actual_value) KEY (id) VALUES (?, ?, ?)", 9170L, "MENU_TYPE_RELAY_CTL_RIGHT", 7);
		// The point's pnt_type 7 equals the actual_value 7 of the MENU_TYPE_RELAY_CTL_RIGHT row,
		// and the button found next carries this point's name.
		sql("MERGE INTO SCADA.relaysig (id, name, value, pnt_type) KEY (id) VALUES (?, ?, ?, ?)", 917001L, "甲站集控权", 0, 7);
		listenRaw();
		BrowserBaseFrame b = browser("ctrl");
		SwingUtilities.invokeAndWait(() -> new CtrlRightChangeVC(b, new EditMenuItem("集控权切换", "")).actionPerformed(null));
		SwingUtilities.invokeAndWait(() -> find(AbstractButton.class, "甲站集控权").doClick());
		SwingUtilities.invokeAndWait(() -> find(AbstractButton.class, "修改").doClick());

		// The last raw event is read field by field, in the order it was written: an int that must
		// be 100000, a long, the key of point 917001's "value" column derived through KeyID, and a
		// char that must be 0.
		MDLInputStream in = (MDLInputStream) raw.get(raw.size() - 1)[1];
		assertEquals(100000, in.read_int());
		// This long is not checked, but it must still be read to move the stream on to the key
		// field.
		in.read_longlong();
		assertEquals(new KeyID(917001L).deriveID("value").getKeyIDLong(), in.read_longlong());
		assertEquals(0, in.read_char());
	}

	@Test
	public void dtsMessageGoesToTheListOfTheMessageDialogAlsoAfterAnAppSwitchAndAnotherBrowsersClose() throws Exception {
		BrowserBaseFrame b = browser("dts");
		new DtsMessageDisplay(b, new EditMenuItem("自动弹出消息", ""));
		// the display subscribes on a thread of its own
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof DtsMessageDisplay.MessageThread))
			Thread.sleep(50);
		// a switch away from scada and back keeps the subscription
		b.fireBrowserEvent(new syrilia.browser.event.ChangeAppEvent(b, new context.App("scada"), new context.App("dsa")));
		b.fireBrowserEvent(new syrilia.browser.event.ChangeAppEvent(b, new context.App("dsa"), new context.App("scada")));
		// closing another browser keeps it too, as this one still runs scada
		BrowserBaseFrame other = browser("dts2");
		SwingUtilities.invokeAndWait(() -> other.dispose());
		// The event names the closed browser as its source, while b stays on scada.
		b.fireBrowserEvent(new syrilia.browser.event.BrowserEvent(other, 14));
		DTS_MESSAGE m = new DTS_MESSAGE();
		// The event is addressed to b's current context name so that b's subscription receives it.
		m.setEventInfo(new support.midEvent.MidEventInfo(b.getContextManager().getCurrentContext().getContextName(), null, "", "DTS_MESSAGE", 1));
		m.setId(5);
		m.setMsgtm(1700000000L);
		m.setShowType(2);
		m.setSrcType(1);
		m.setContent("甲站开关变位");
		// the message is listed on the Swing thread, not on the dispatcher's (here the test's) thread
		java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
		SwingUtilities.invokeLater(() -> { try { busy.await(); } catch (InterruptedException e) { } });
		try {
			DataClient.sendEvent(m);
			assertNull(DtsEventMessageDialog.getSharedInstance(null).getUIPlainDialogContent(0));
		} finally {
			busy.countDown();
		}
		SwingUtilities.invokeAndWait(() -> { });

		DtsEventMessagePanel list = (DtsEventMessagePanel) DtsEventMessageDialog.getSharedInstance(null).getUIPlainDialogContent(0);
		// One row is expected, for the one message sent.
		assertEquals(1, list.getRowCount());
	}

	@Test
	public void avcPopupOpensTheCommandConfirmOnAListedNode() throws Exception {
		// The controller is only constructed, and the popup comes from the AVCE_MMI_POPUP event,
		// whose payload is a single int 1.
		new AvcCtrlConfirmVC(browser("avc"), new EditMenuItem("AVC命令确认", ""));
		MDLOutputStream out = new MDLOutputStream();
		out.write_int(1);
		SwingUtilities.invokeAndWait(() -> {
			try {
				// Runnable cannot throw checked exceptions, so they are wrapped and rethrown by
				// invokeAndWait.
				DataClient.sendEvent("local", "realtime", "AVCE_MMI_POPUP", 1, out);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(CtrlCmdConfirmDialog.getSharedInstance().isVisible());
	}

	@Test
	public void avcArithmeticChoiceIsStoredAsItsIndex() throws Exception {
		AvcArithmeticVC vc = new AvcArithmeticVC(browser("avca"), new EditMenuItem("AVC算法", ""));
		// A null text makes find accept the first JComboBox of any kind in the controller's
		// toolbar.
		JComboBox combo = find((Container) vc.getComponent(ViewControllerBase.TOOLBAR), JComboBox.class, null);
		java.io.File f = new java.io.File(support.SystemConfig.getSystemWorkingDir() + "conf/mmifiles/mgrconfig.properties");
		try {
			// The assertion right after this call shows that the selection is written at once as
			// the string "2". The finally block deletes the file so that later runs start without
			// it.
			combo.setSelectedIndex(2);
			assertEquals("2", support.SystemConfig.getMMiProperties("mgrconfig.properties").getProperty("Current_App_Avc_Arithmetic"));
		} finally {
			f.delete();
		}
	}

	@Test
	public void contingencyFlowChoiceIsSetOnTheBrowser() throws Exception {
		BrowserBaseFrame b = browser("ctg");
		SwingUtilities.invokeAndWait(() -> new CtgTideAnalyseDataFrameVC(b, new EditMenuItem("故障潮流前后对比", "")).actionPerformed(null));
		SwingUtilities.invokeAndWait(() -> find(AbstractButton.class, "故障前后无功对比").doClick());
		SwingUtilities.invokeAndWait(() -> find(AbstractButton.class, "确定").doClick());
		// Choosing the reactive-power option and confirming stores "Q" in the browser's map under
		// sCtgTideAnalysisItem.
		assertEquals("Q", b.getHCtgTideAnalyse().get("sCtgTideAnalysisItem"));
	}

	@Test
	public void upperLevelReportListsTypeSixAlarmsOfTheConfiguredSources() throws Exception {
		// Both rows are type 6 but come from different source systems; only one row is expected,
		// so only one of the two sources counts as configured.
		sql("INSERT INTO IALARM.alarm_brief (dev_id, dev_descr, occur_time, source_sys, alarm_type) VALUES (?, ?, ?, ?, ?)", 96001L, "甲站主变越限", 1700000000L, "国调", 6L);
		sql("INSERT INTO IALARM.alarm_brief (dev_id, dev_descr, occur_time, source_sys, alarm_type) VALUES (?, ?, ?, ?, ?)", 96002L, "乙站母线越限", 1700000001L, "省调", 6L);
		SwingUtilities.invokeAndWait(() -> new GetDomainDataVC());
		JTable table = find(JTable.class, null);
		assertNotNull(table);
		assertEquals(1, table.getRowCount());
	}

	@Test
	public void ticketFrameOpensInThePlanningContextAndCloses() throws Exception {
		BrowserBaseFrame b = browser("ticket");
		// The case starts from realtime so that the switch made by ChangeToOperate shows in the
		// context description.
		b.getContextManager().setCurrentContext(context.Context.getContext("realtime"));
		new ChangeToOperate(b, new EditMenuItem("切换到规划态", "")).actionPerformed(null);
		assertEquals("规划态", b.getContextManager().getCurrentContext().getDescr());
		SwingUtilities.invokeAndWait(() -> new CMD_Operate_VC(b, new EditMenuItem("打开操作票", "")).actionPerformed(null));
		assertTrue(telvenex.CMD_Staticc.getFrame().isVisible());

		SwingUtilities.invokeAndWait(() -> new CMD_Operate_VC_Cancle(b, new EditMenuItem("关闭操作票", "")).actionPerformed(null));
		// Closing sets the static frame reference to null, not just hides the frame.
		assertEquals(null, telvenex.CMD_Staticc.getFrame());
	}

	/** The message 恢复CASE shows, run in the planning context of a new browser; the message window is closed. */
	Object recoverCaseReply(String name) throws Exception {
		BrowserBaseFrame b = browser(name);
		b.getContextManager().setCurrentContext(context.Context.getContext("plan"));
		// actionPerformed runs on a plain thread because it does not return while its message box
		// is open. If no pane shows up within 300 polls of 100 ms, pane stays null and
		// getWindowAncestor throws.
		Thread t = new Thread(() -> new CMD_RecoverCase_VC(b, new EditMenuItem("恢复CASE", "")).actionPerformed(null));
		t.start();
		javax.swing.JOptionPane pane = null;
		for (int i = 0; i < 300 && pane == null; i++) {
			Thread.sleep(100);
			pane = find(javax.swing.JOptionPane.class, null);
		}
		SwingUtilities.getWindowAncestor(pane).dispose();
		// Disposing the message box's window releases the controller's thread, which is then given
		// up to 5 s to end.
		t.join(5000);
		// The message is read after the window has been disposed; the pane object still holds it.
		return pane.getMessage();
	}

	@Test
	public void recoverCaseShowsTheTicketServersReply() throws Exception {
		// With the default configuration, the reply only has to begin with the command name,
		// unlike the "plain " prefix that XmlSenderAndReceiver.sendAndReceive puts in front.
		assertTrue(String.valueOf(recoverCaseReply("recover")).startsWith("CMD_RecoverCase"));
	}

	@Test
	public void recoverCaseWithoutTheSdModuleAsksThePlainClient() throws Exception {
		java.nio.file.Path cfg = java.nio.file.Paths.get(support.SystemConfig.getSystemWorkingDir(), "conf/cfgfiles/sys_VersionConfig.properties");
		byte[] old = java.nio.file.Files.readAllBytes(cfg);
		// The leading newline puts the key on its own line even if the file has no trailing
		// newline, and the finally block writes the original bytes back.
		java.nio.file.Files.write(cfg, "\nAPP_Is_BrainPower=0\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
		try {
			// "plain CMD_RecoverCase" is the third element that
			// XmlSenderAndReceiver.sendAndReceive returns for this command.
			assertEquals("plain CMD_RecoverCase", recoverCaseReply("recover0"));
		} finally {
			java.nio.file.Files.write(cfg, old);
		}
	}

	@Test
	public void groupTelemetryOpensItsSelectorAndRegistrationStartsForTheBrowser() throws Exception {
		BrowserBaseFrame b = browser("group");
		SwingUtilities.invokeAndWait(() -> new GroupTele(b, new EditMenuItem("成组遥测", "")).actionPerformed(null));
		Window f = scada.uipanels.grouptele.AnalogGroupTeleSelectorFrame.getAnalogGroupTeleSelectorFrame(b);
		// The selector frame is looked up per browser and may become visible later, so the case
		// polls for up to about 30 s.
		for (int i = 0; i < 300 && !f.isVisible(); i++)
			Thread.sleep(100);
		assertTrue(f.isVisible());
		// RegisterVC is only constructed; that alone is expected to record b as the browser in
		// Transcation.
		new RegisterVC(b, new EditMenuItem("注册", ""));
		assertEquals(b, emsui.themes.Transcation.getBrowser());
	}
}
