/*
 * Drives the station remote-control lock dialog through its UI. Rows are merged into the database,
 * the command runs, and each dialog is found by title by polling the open windows, then answered
 * from the test thread. Clicks that may open a modal dialog go through invokeLater so this thread
 * stays free to answer; other clicks use invokeAndWait. The first test checks the lock event's
 * payload; the second checks that, without the lock permission, no lock dialog stays visible after
 * the prompt. The After hook clears the property and disposes every window so tests don't see each
 * other's dialogs.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import agency.message.evtserv.evtrecv.EvtRecvDispatcher;
import agency.util.Common;
import login.LoginCtrl;
import mdl.MDLInputStream;
import menueditor.EditMenuItem;
import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class PointCtrlConfigTest {

	/**
	 * Binds args as parameters 1 to n in order and runs the statement as an update.
	 */
	private void sql(String sql, Object... args) throws Exception {
		PreparedStatement ps = DataClient.getConnection().prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		ps.executeUpdate();
	}

	/** The visible dialog of that title, waited for (the code opens its modal dialogs on the EDT). */
	private static Window dialog(String title) throws InterruptedException {
		// Polls up to 100 times at 100 ms, about ten seconds, before failing.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof Dialog && title.equals(((Dialog) w).getTitle()))
					return w;
		throw new AssertionError("no dialog " + title);
	}

	/** Answers OK in the option pane of that title and waits till it is gone. */
	private static void ok(String title) throws InterruptedException {
		Window w = dialog(title);
		JOptionPane p = ViewCtrlsJobsTest.find(w, JOptionPane.class, null);
		// setValue on the EDT closes the pane's dialog with OK. The loop then waits up to thirty
		// seconds for the window to go away.
		SwingUtilities.invokeLater(() -> p.setValue(JOptionPane.OK_OPTION));
		for (int i = 0; i < 300 && w.isVisible(); i++)
			Thread.sleep(100);
	}

	/**
	 * Depth-first, in getComponents order. A matching component is not searched further, so
	 * matches nested inside it are skipped.
	 */
	private static <T extends Component> List<T> all(Container p, Class<T> type, List<T> found) {
		for (Component c : p.getComponents())
			if (type.isInstance(c))
				found.add(type.cast(c));
			else if (c instanceof Container)
				all((Container) c, type, found);
		return found;
	}

	/**
	 * Uses invokeLater rather than invokeAndWait because the click may open a modal dialog, which
	 * would block the caller until the dialog closes.
	 */
	private static void click(Window w, String text) {
		AbstractButton b = ViewCtrlsJobsTest.find(w, AbstractButton.class, text);
		SwingUtilities.invokeLater(b::doClick);
	}

	@After
	public void closeWindows() throws Exception {
		// The property is set only by the permission test and is cleared so it does not carry into
		// other tests.
		System.clearProperty("login.permissions");
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	public void lockOfAStationAfterOperatorAndGuardianSignInSendsItsKey() throws Exception {
		// MERGE with KEY (id) inserts or replaces, so reruns against the same database don't
		// collide on ids.
		sql("MERGE INTO PUBLIC.sys_menu_info (id, menu_micro_name, actual_value) KEY (id) VALUES (?, ?, ?)", 9172L, "MENU_STATE_FAC_CTRL", 2);
		sql("MERGE INTO SCADA.substation (id, name, status) KEY (id) VALUES (?, ?, ?)", 917201L, "甲变电站", 1); // bit 2 clear: not locked
		sql("MERGE INTO SCADA.perm_user (id, user_name) KEY (id) VALUES (?, ?)", 91721L, "dispatcher");
		sql("MERGE INTO SCADA.perm_user (id, user_name) KEY (id) VALUES (?, ?)", 91722L, "guardian");
		sql("MERGE INTO PUBLIC.mng_node_info (id, node_name, node_id) KEY (id) VALUES (?, ?, ?)", 9172L, "localhost", "n1");
		List<MDLInputStream> sent = new Vector<MDLInputStream>();
		// Keeps only events whose id is that of SCADA_OPT_FAC_CTRL_LOCK; their streams are read
		// after the clicks.
		EvtRecvDispatcher.getInstance().addEvtRecvListener((id, in) -> {
			if (id == Common.getEventID("SCADA_OPT_FAC_CTRL_LOCK"))
				sent.add(in);
		}, "local", null, "scada", null);
		LoginCtrl.getInstance().login("dispatcher", "demo", "true");
		BrowserBaseFrame b = new BrowserBaseFrame("lock", "realtime", "scada", "local");
		SwingUtilities.invokeAndWait(() -> new PointCtrlConfigVC(b, new EditMenuItem("厂站遥控闭锁", "")).actionPerformed(null));
		Window lock = dialog("遥调遥控控制");
		// The row is selected on the EDT and waited for, so the 修改 click below sees it selected.
		SwingUtilities.invokeAndWait(() -> ViewCtrlsJobsTest.find(lock, AbstractButton.class, "甲变电站").doClick());
		click(lock, "修改");
		ok("遥调遥控控制确认");

		Window sign = dialog("监护验证");
		List<JPasswordField> pw = all((Container) sign, JPasswordField.class, new Vector<JPasswordField>());
		List<JComboBox> users = all((Container) sign, JComboBox.class, new Vector<JComboBox>());
		// Indices follow the order collected by all: the first password field takes the operator's
		// password, the second the guardian's, and the second user box selects the guardian.
		SwingUtilities.invokeAndWait(() -> {
			pw.get(0).setText("demo");
			pw.get(1).setText("guard");
			users.get(1).setSelectedItem("guardian");
		});
		// Each sign-in opens a 系统提示 notice that must be dismissed before the next click.
		click(sign, "操作登陆");
		ok("系统提示");
		click(sign, "监护登陆");
		ok("系统提示");
		// The assertions run right after this waited click, so they rely on the lock event
		// arriving during it.
		SwingUtilities.invokeAndWait(() -> ViewCtrlsJobsTest.find(sign, AbstractButton.class, "确定").doClick());

		assertEquals(1, sent.size());
		MDLInputStream in = sent.get(0);
		// The payload is read in the order written: station id, an int expected to be 4, a long
		// the test skips, the user name, and an int expected to be 1. Reading out of order would
		// misread the stream.
		assertEquals(917201L, in.read_longlong());
		assertEquals(4, in.read_int());
		in.read_longlong();
		assertEquals("dispatcher", in.read_string());
		assertEquals(1, in.read_int());
	}

	@Test
	public void withoutTheLockPermissionNothingOpens() throws Exception {
		// Only the browse-all-stations permission is granted, so the command is expected to show a
		// 提示 prompt instead of the lock dialog.
		System.setProperty("login.permissions", "浏览所有厂站");
		LoginCtrl.getInstance().login("dispatcher", "demo", "true");
		BrowserBaseFrame b = new BrowserBaseFrame("nolock", "realtime", "scada", "local");
		// invokeLater is used because the prompt is modal and is answered from this thread by ok.
		SwingUtilities.invokeLater(() -> new PointCtrlConfigVC(b, new EditMenuItem("厂站遥控闭锁", "")).actionPerformed(null));
		ok("提示");
		for (Window w : Window.getWindows())
			assertFalse(w instanceof PointCtrlConfigDialog && w.isVisible());
	}
}
