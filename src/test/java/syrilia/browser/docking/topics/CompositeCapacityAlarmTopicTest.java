/*
 * Tests CompositeCapacityAlarmTopic and its fault panel FaultAlarmJPanel against seeded tables.
 * insert runs a statement on the DataClient connection. texts collects the node text of every
 * JTree inside a container. open builds the topic on the event thread for a new frame whose
 * default page is open. Tests that depend on the topic's timers read the trees on the event thread
 * and poll for up to about 30 s. Others call GenerateMytree directly with the two-hour range from
 * hourAround, then use alarmPath, find and faultTreeShown to reach rows, buttons and cards.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class CompositeCapacityAlarmTopicTest {

	static void insert(String sql, Object... v) throws Exception {
		// Parameters are bound by position, so v[0] goes to parameter 1. setObject lets the JDBC
		// driver choose the SQL type from the Java type.
		PreparedStatement ps = DataClient.getConnection().prepareStatement(sql);
		for (int i = 0; i < v.length; i++)
			ps.setObject(i + 1, v[i]);
		ps.executeUpdate();
	}

	/** The text of every node of every tree in c (an alarm row by its name). */
	static void texts(Container c, List<String> out) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTree) {
				// Walks breadth first from the root. The root must be a DefaultMutableTreeNode or
				// the cast throws.
				java.util.Enumeration<?> e = ((DefaultMutableTreeNode) ((JTree) k).getModel().getRoot()).breadthFirstEnumeration();
				while (e.hasMoreElements())
				{
					Object n = e.nextElement();
					// Alarm nodes are listed by getName, and every other node by its string form.
					out.add(n instanceof CompositeCapacityAlarmTopic.AlarmInfoTreeNode ? ((CompositeCapacityAlarmTopic.AlarmInfoTreeNode) n).getName() : String.valueOf(n));
				}
			}
			// Also recurses into the JTree itself and every other component, so trees nested at
			// any depth are found.
			if (k instanceof Container)
				texts((Container) k, out);
		}
	}

	static CompositeCapacityAlarmTopic open() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("ccat", "realtime", "scada", "local");
		browser.openDefaultPage();
		final CompositeCapacityAlarmTopic[] v = new CompositeCapacityAlarmTopic[1];
		// The topic is built on the event thread. The one-slot array carries it out of the lambda,
		// because a lambda can only capture effectively final locals.
		SwingUtilities.invokeAndWait(() -> v[0] = new CompositeCapacityAlarmTopic(browser));
		return v[0];
	}

	@Test
	public void treesShowTheRowsOfTheirTables() throws Exception {
		insert("INSERT INTO SCADA.secinfo (id, name, isubarea_id, sec_value, limit_value, reverse_limit) VALUES (?, ?, ?, ?, ?, ?)", 71001L, "测试断面甲", 113715890607882242L, 850.0, 1000.0, -1000.0);
		insert("INSERT INTO SCADA.plandefine (id, cur_value, sub_value, up_limit) VALUES (?, ?, ?, ?)", 9001L, 800f, 120f, 100f);
		// an over-limit transformer (stat_type 9, cur_status 1): its limit and device are the last two columns read
		insert("INSERT INTO SCADA.op_ana_task (id, name, stat_type, cur_status, average_value, up_limit1, source_id) VALUES (?, ?, 9, 1, ?, ?, ?)", 71002L, "直调测试主变", 950.0, 900.0, 71003L);
		CompositeCapacityAlarmTopic view = open();
		List<String> t = new ArrayList<String>();
		// The sleep sits in the loop's update clause, so each failed check waits 100 ms. Up to 300
		// passes gives about 30 s.
		for (int i = 0; i < 300 && !(t.contains("测试断面甲") && t.contains("直调测试主变") && t.contains("京津断面")); i++, Thread.sleep(100)) {
			t.clear(); // read on the event thread, between the refresh timers' rebuilds
			SwingUtilities.invokeAndWait(() -> texts(view, t));
		}
		assertTrue(t.toString(), t.contains("测试断面甲"));
		assertTrue(t.toString(), t.contains("直调测试主变"));
		assertTrue(t.toString(), t.contains("京津断面")); // plandefine 9001 by its name in valueDeltaPanel.xml
	}

	@Test
	public void shortCircuitTreeCountsTheRowsOfVisSccout() throws Exception {
		// Two faults, with shorttype 1 and 3, are expected to give the node text 故障个数:2.
		insert("INSERT INTO DSA.vis_sccout (id, faultelem_displayname, shorttype, lk) VALUES (?, ?, 1, ?), (?, ?, 3, ?)", 73001L, "测试甲母线", 41.5, 73002L, "测试乙母线", 38.2);
		CompositeCapacityAlarmTopic view = open();
		javax.swing.JLabel scc = syrilia.realtimealarm.AlarmFrameTest.label(view, "短路电流计算");
		// The click is dispatched on the event thread to the label found by its text, which
		// switches the topic to the short-circuit tree.
		SwingUtilities.invokeAndWait(() -> scc.dispatchEvent(new java.awt.event.MouseEvent(scc, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, java.awt.event.MouseEvent.BUTTON1)));
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < 300 && !t.contains("故障个数:2"); i++, Thread.sleep(100)) {
			t.clear();
			SwingUtilities.invokeAndWait(() -> texts(view, t));
		}
		assertTrue(t.toString(), t.contains("故障个数:2"));
	}

	/** Whether a FaultAlarmJPanel in c is on the shown card (it and every parent up to c visible). */
	static boolean faultTreeShown(Container c, Container top) {
		// Searches depth first and judges only the first FaultAlarmJPanel it finds.
		for (Component k : c.getComponents()) {
			if (k instanceof FaultAlarmJPanel) {
				// Walks from the panel up to top, and any invisible component on the way means the
				// panel's card is hidden. top must be an ancestor of the panel, or the walk
				// reaches null and throws.
				for (Component p = k; p != top; p = p.getParent())
					if (!p.isVisible())
						return false;
				return true;
			}
			if (k instanceof Container && faultTreeShown((Container) k, top))
				return true;
		}
		return false;
	}

	@Test
	public void newerFaultSwitchesToTheDeviceTab() throws Exception {
		// Times are in seconds, matching the occur_time and index_time columns.
		long now = System.currentTimeMillis() / 1000;
		String sql = "INSERT INTO IALARM.alarm_brief_all (dev_id, fault_descr, occur_time, index_time, alarm_type, ack_status) VALUES (?, ?, ?, ?, 1, 0)";
		insert(sql, 72001L, "测试甲线跳闸", now - 120, now - 120);
		CompositeCapacityAlarmTopic view = open();
		view.initDateData();
		// The watcher is an inner class of the view, created on it and run directly instead of by
		// a timer.
		CompositeCapacityAlarmTopic.RefreshFalutData watch = view.new RefreshFalutData();
		watch.run(); // the first pass only takes the latest fault time
		assertTrue(!faultTreeShown(view, view));
		// A fault 60 s old is newer than the 120 s one, so the second pass is expected to switch
		// to the device tab. The switch is polled because it may be queued.
		insert(sql, 72002L, "测试乙线跳闸", now - 60, now - 60);
		watch.run();
		for (int i = 0; i < 300 && !faultTreeShown(view, view); i++)
			Thread.sleep(100);
		assertTrue(faultTreeShown(view, view));
	}

	@Test
	public void deviceTabListsTheTripsOfTheRange() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		insert("INSERT INTO ALARM.ISW_LN_TRIP (content, dev_id, st_id, occur_time, status) VALUES (?, ?, ?, ?, 0)", "测试丙线跳闸", 72003L, 1L, new java.sql.Timestamp(now * 1000));
		FaultAlarmJPanel panel = new FaultAlarmJPanel(new BrowserBaseFrame("trip", "realtime", "scada", "local"), open());
		java.util.Vector<String> range = hourAround(now);
		// Called directly, not on the event thread, so the tree is complete when texts reads it.
		panel.GenerateMytree(range);
		List<String> t = new ArrayList<String>();
		texts(panel, t);
		assertTrue(t.toString(), t.contains("测试丙线跳闸"));
	}

	@Test
	public void locateOfALineTripEndsAtTheLine() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		insert("INSERT INTO ALARM.ISW_LN_TRIP (content, dev_id, st_id, occur_time, status) VALUES (?, ?, ?, ?, 0)", "测试甲乙线跳闸", 116530640358211585L, 115967690404790273L, new java.sql.Timestamp(now * 1000));
		BrowserBaseFrame browser = new BrowserBaseFrame("locate", "realtime", "scada", "local");
		browser.openPicture(new syrilia.util.FileInfo("pictures/section.pic")); // 甲乙线 is figure 11, its station 甲站 figure 1
		FaultAlarmJPanel panel = new FaultAlarmJPanel(browser, open());
		java.util.Vector<String> range = hourAround(now);
		panel.GenerateMytree(range);
		// Selects the trip's row so that 定位 acts on it.
		panel.getTree().setSelectionPath(alarmPath(panel, "测试甲乙线跳闸"));
		java.lang.reflect.Field button = FaultAlarmJPanel_NR.class.getDeclaredField("doLocateBtn"); // 定位, on the toolbar only once it is laid out
		// The field is private, so reflection must be allowed to read it.
		button.setAccessible(true);
		JComponent locate = (JComponent) button.get(panel);
		SwingUtilities.invokeAndWait(() -> locate.dispatchEvent(new MouseEvent(locate, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		// The line, figure 11, is expected to be the first selected figure, not its station,
		// figure 1.
		org.junit.Assert.assertEquals(11L, browser.getSelectedFigs().get(0).getId());
	}

	/** A query range of the hour before and after the given time (seconds). */
	static java.util.Vector<String> hourAround(long now) {
		// Both bounds are strings of seconds. For example, now = 7200 gives "3600" and "10800".
		java.util.Vector<String> range = new java.util.Vector<String>();
		range.add(String.valueOf(now - 3600));
		range.add(String.valueOf(now + 3600));
		return range;
	}

	/** The tree path of the alarm row with the fault text in the panel's tree. */
	static javax.swing.tree.TreePath alarmPath(FaultAlarmJPanel panel, String descr) {
		// Returns the first match in breadth-first order, comparing only CustomTreeNode_NR nodes
		// by fault description, or null when none matches.
		java.util.Enumeration<?> e = ((DefaultMutableTreeNode) panel.getTree().getModel().getRoot()).breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			Object n = e.nextElement();
			if (n instanceof CustomTreeNode_NR && descr.equals(((CustomTreeNode_NR) n).getFaultDescr()))
				return new javax.swing.tree.TreePath(((CustomTreeNode_NR) n).getPath());
		}
		return null;
	}

	@Test
	public void timedRefreshKeepsTheExpandedAlarmExpanded() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		insert("INSERT INTO ALARM.ISW_LN_TRIP (content, dev_id, st_id, occur_time, status) VALUES (?, ?, ?, ?, 0)", "测试丁线跳闸", 72004L, 1L, new java.sql.Timestamp(now * 1000));
		FaultAlarmJPanel panel = new FaultAlarmJPanel(new BrowserBaseFrame("expand", "realtime", "scada", "local"), open());
		java.util.Vector<String> range = hourAround(now);
		// The same range is also set as the panel's query conditions. The timed refresh below
		// rebuilds the tree after the build made from this range.
		panel.setQueryconditions(range);
		// Build, expand and the first timer tick run in one event-thread task, so no other event
		// can come between them.
		SwingUtilities.invokeAndWait(() -> {
			panel.GenerateMytree(range);
			panel.getTree().expandPath(alarmPath(panel, "测试丁线跳闸"));
			panel.getTimer().getActionListeners()[0].actionPerformed(null); // the first timed refresh (count 1)
		});
		SwingUtilities.invokeAndWait(() -> {}); // its rebuild has run
		// Stops the timer so that no later refresh changes the tree before the check.
		panel.stopAccidentTimer();
		// The path is looked up again after the rebuild, and isExpanded compares paths, so this
		// checks the alarm's row in the rebuilt tree.
		assertTrue(panel.getTree().isExpanded(alarmPath(panel, "测试丁线跳闸")));
	}

	/** The component of c with the tooltip, or the last tab label (the one of 巡视) when tip is null. */
	static JComponent find(Container c, String tip) {
		// Searches depth first and returns the first match. When tip is null, the first Box found
		// decides the result, and its last child is returned.
		for (Component k : c.getComponents()) {
			if (tip == null && k instanceof Box)
				return (JComponent) ((Box) k).getComponent(((Box) k).getComponentCount() - 1);
			if (tip != null && k instanceof LabelButton && tip.equals(((LabelButton) k).getToolTipText()))
				return (JComponent) k;
			JComponent f = k instanceof Container ? find((Container) k, tip) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	@Test
	public void visitToolbarIsLaidOutOnFirstShow() throws Exception {
		CompositeCapacityAlarmTopic view = open();
		BrowserBaseFrame frame = (BrowserBaseFrame) view.getIBrowser();
		// A one-slot array, so that the anonymous listener can count the resizes.
		int[] resized = new int[1];
		frame.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				resized[0]++;
			}
		});
		SwingUtilities.invokeAndWait(() -> {
			frame.dock(view);
			frame.setSize(1200, 800);
			frame.setVisible(true);
		});
		for (int i = 0; i < 300 && resized[0] < 2; i++) // the window system's resizes of the new frame (they lay it out again) are in
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			// With a null tip, find returns the last tab label, the one for 巡视.
			JComponent visit = find(view, null);
			visit.dispatchEvent(new MouseEvent(visit, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		});
		SwingUtilities.invokeAndWait(() -> {}); // the toolbar's width adjustment queued by the click has run
		SwingUtilities.invokeAndWait(() -> {}); // and so has the layout it asks for
		// The 新建主题项目 button sits on the 巡视 toolbar, and a positive width shows the toolbar was
		// laid out on its first show.
		assertTrue(find(view, "新建主题项目").getWidth() > 0);
		frame.dispose();
	}
}
