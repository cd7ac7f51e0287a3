/*
 * Shared helpers for the section tests. insertRows merges the stations, lines and line-end loads
 * that the section picture uses. browser removes every shape from
 * SectionLayoutViewManager.pencilMap and opens pictures/section.pic. draw turns x,y points into a
 * section Shape. click presses a button while answering any option pane that shows. insertRows
 * merges on id, so calling browser from several tests does not duplicate rows.
 */
package syrilia.browser.docking.customsection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Shape;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import java.sql.PreparedStatement;
import java.util.Arrays;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

/** What the section tests share: their rows, a browser on the section picture, a drawn section. */
public class SectionTestSupport {

	/**
	 * Puts table in the bits from 48 up and record below, so key(414, 1) is 414 × 2^48 + 1. A
	 * negative record would sign-extend over the table bits.
	 */
	public static long key(int table, int record) {
		return ((long) table << 48) | record;
	}

	/**
	 * Binds each value by position, starting from 1, and runs the update.
	 */
	private static void merge(String sql, Object... v) throws Exception {
		PreparedStatement ps = DataClient.getConnection().prepareStatement(sql);
		for (int i = 0; i < v.length; i++)
			ps.setObject(i + 1, v[i]);
		ps.executeUpdate();
	}

	/** The stations, lines and line ends of pictures/section.pic: 甲乙线 420.5 MW, 丙丁线 310 MW. */
	public static void insertRows() throws Exception {
		String[] st = { "甲站", "乙站", "丙站", "丁站" };
		// The stations get keys key(412, 1) to key(412, 4), in the order of st.
		for (int i = 0; i < st.length; i++)
			merge("MERGE INTO SCADA.substation (id, name) KEY (id) VALUES (?, ?)", key(412, i + 1), st[i]);
		// 甲乙线 joins stations 1 and 2, and 丙丁线 joins stations 3 and 4.
		merge("MERGE INTO SCADA.aclinesegment (id, describe, ist_id, jst_id) KEY (id) VALUES (?, '甲乙线', ?, ?)", key(414, 1), key(412, 1), key(412, 2));
		merge("MERGE INTO SCADA.aclinesegment (id, describe, ist_id, jst_id) KEY (id) VALUES (?, '丙丁线', ?, ?)", key(414, 2), key(412, 3), key(412, 4));
		// Only line ends 1 and 3 get loads. A section crossing both lines therefore totals 420.5 +
		// 310 = 730.5 MW.
		merge("MERGE INTO SCADA.aclineend (id, p) KEY (id) VALUES (?, 420.5)", key(415, 1));
		merge("MERGE INTO SCADA.aclineend (id, p) KEY (id) VALUES (?, 310)", key(415, 3));
	}

	public static BrowserBaseFrame browser() throws Exception {
		insertRows();
		// Removes the sections left by earlier tests, so each new browser starts with no sections
		// kept.
		SectionLayoutViewManager.remove(SectionLayoutViewManager.pencilMap.keySet().toArray(new Shape[0]));
		BrowserBaseFrame browser = new BrowserBaseFrame("section", "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/section.pic"));
		return browser;
	}

	/** Presses the button on the event thread, answering each message or question with the option. */
	public static void click(Container c, String text, int option) throws Exception {
		// c must hold a button with this text. If several match, the last one found is pressed.
		JButton b = null;
		for (JButton x : all(c, JButton.class))
			if (text.equals(x.getText()))
				b = x;
		final JButton button = b;
		AtomicBoolean done = new AtomicBoolean();
		// doClick runs in an invokeLater task. A modal pane it opens therefore blocks that task
		// and not this thread, which keeps scanning.
		SwingUtilities.invokeLater(() -> {
			button.doClick();
			done.set(true);
		});
		// Every 100 ms, for up to 20 seconds, each option pane in a showing window is given the
		// option until the click's task has finished.
		for (int i = 0; i < 200 && !done.get(); i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing())
					for (JOptionPane p : all(w, JOptionPane.class))
						SwingUtilities.invokeLater(() -> p.setValue(option));
			Thread.sleep(100);
		}
	}

	/**
	 * Searches depth first, adding a parent before its descendants, in component order. A match
	 * that is also a Container is searched as well.
	 */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> l = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				l.add(type.cast(child));
			if (child instanceof Container)
				l.addAll(all((Container) child, type));
		}
		return l;
	}

	/** A line drawn from above 甲乙线 to below 丙丁线, nearer 甲站 and 丙站. */
	public static Shape draw(BrowserBaseFrame browser) {
		// Two "x,y" points: a near-vertical line from 300,40 to 302,440.
		return new CreateLibertyPencilLineMode(browser, null).createSection(Arrays.asList("300,40", "302,440"));
	}

	/** A line drawn through the given "x,y" points. */
	public static Shape draw(BrowserBaseFrame browser, String... points) {
		return new CreateLibertyPencilLineMode(browser, null).createSection(Arrays.asList(points));
	}
}
