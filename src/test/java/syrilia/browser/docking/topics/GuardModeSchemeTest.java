/*
 * Exercises the docked console's scheme tree. A click on the private visitLabel shows the tree, a
 * scheme is added through AddGuardModeItemDlg, two schemes are opened by double click and one is
 * deleted after confirmation. Saving rewrites guardModeProperties.xml and writes a .cclt layout,
 * so the workdir is first copied to a temp folder and syrilia.workdir is pointed at it. The static
 * helpers find components and windows, click on the EDT and read or select tree nodes.
 * AlarmLightPanel2Test reuses docked().
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import support.SystemConfig;
import syrilia.IBrowserManager;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

/** 直调系统监视: the scheme tree from guardModeProperties.xml; save, delete and open a scheme. */
public class GuardModeSchemeTest {

	/**
	 * Depth-first search for the first component of type. With a non-null cmd, the match must also
	 * carry that action command, which casts it to LabelButton, so cmd is only usable with
	 * LabelButton types.
	 */
	static <T> T find(Container c, Class<T> type, String cmd) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (cmd == null || cmd.equals(((LabelButton) k).getActionCmd())))
				return type.cast(k);
			if (k instanceof Container && find((Container) k, type, cmd) != null)
				return find((Container) k, type, cmd);
		}
		return null;
	}

	/**
	 * A left click with the given click count, run on the EDT and waited for; a count of 2 is a
	 * double click.
	 */
	static void click(Component c, int count) throws Exception {
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, count, false, MouseEvent.BUTTON1)));
	}

	/**
	 * Node texts in breadth-first order, the root included.
	 */
	static List<String> names(JTree tree) {
		List<String> out = new ArrayList<String>();
		java.util.Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
		while (e.hasMoreElements())
			out.add(String.valueOf(e.nextElement()));
		return out;
	}

	/** The console docked in a shown browser frame, as the menu opens it. */
	static CompositeCapacityAlarmTopic docked() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("ccat", "realtime", "scada", "local");
		browser.openDefaultPage();
		// A one-slot array, because the lambda can only capture effectively final locals and the
		// console is built on the EDT.
		final CompositeCapacityAlarmTopic[] v = new CompositeCapacityAlarmTopic[1];
		SwingUtilities.invokeAndWait(() -> {
			browser.setSize(1400, 900);
			browser.setVisible(true);
			browser.dock(v[0] = new CompositeCapacityAlarmTopic(browser));
		});
		// Validates in a second EDT task, after the dock above has finished.
		SwingUtilities.invokeAndWait(() -> browser.validate());
		return v[0];
	}

	/** The tree that holds the schemes. */
	static JTree guardTree(Container c) {
		// The scheme tree is the first JTree whose nodes include 手动方案.
		for (Component k : c.getComponents()) {
			if (k instanceof JTree && names((JTree) k).contains("手动方案"))
				return (JTree) k;
			if (k instanceof Container && guardTree((Container) k) != null)
				return guardTree((Container) k);
		}
		return null;
	}

	static void select(JTree tree, String name) {
		// Every node whose text matches is selected in turn; setSelectionPath replaces the
		// selection, so the last match wins.
		java.util.Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (name.equals(String.valueOf(n)))
				tree.setSelectionPath(new TreePath(n.getPath()));
		}
	}

	static <T extends Window> T window(Class<T> type) throws Exception {
		// The sleep sits in the update clause, so each failed scan waits 100 ms; after 300 scans,
		// about 30 s, it fails.
		for (int i = 0; i < 300; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void schemesAreSavedDeletedAndOpened() throws Exception {
		// the schemes file is rewritten: work on a copy of the working folder
		Path copy = Files.createTempDirectory("ccatwd");
		try (java.util.stream.Stream<Path> all = Files.walk(Paths.get("workdir"))) {
			// Each regular file is copied to the same relative path under the copy, creating its
			// parent folders; directories are not copied themselves.
			for (Path p : (Iterable<Path>) all::iterator)
				if (!Files.isDirectory(p))
					Files.copy(p, Files.createDirectories(copy.resolve(Paths.get("workdir").relativize(p)).getParent()).resolve(p.getFileName()));
		}
		System.setProperty("syrilia.workdir", copy.toString());
		File xml = new File(SystemConfig.getSystemWorkingDir() + "layoutfiles/guardModeProperties.xml");
		File cclt = new File(SystemConfig.getSystemWorkingDir() + "layoutfiles/ccat_test.cclt");
		CompositeCapacityAlarmTopic view = docked();
		// The test takes the manager's first frame to be the one docked() opened.
		BrowserBaseFrame browser = IBrowserManager.getInstance().getBrowserBaseFrameAt(0);
		java.lang.reflect.Field f = CompositeCapacityAlarmTopic.class.getDeclaredField("visitLabel");
		f.setAccessible(true);
		// visitLabel is private, so reflection fetches it before the click that reveals the tree.
		click((Component) f.get(view), 1);
		SwingUtilities.invokeAndWait(() -> view.validate());
		JTree tree = guardTree(view);
		assertTrue(names(tree).toString(), names(tree).contains("全网潮流"));
		// Every ancestor from the tree up to the console must be visible, not just the tree.
		for (Component p = tree; p != view; p = p.getParent())
			assertTrue("shown: " + p.getClass().getSimpleName(), p.isVisible());

		// 新建: the dialog takes the name and screen 1's layout name
		click(find(view, LabelButton.class, "add item"), 1);
		AddGuardModeItemDlg dlg = window(AddGuardModeItemDlg.class);
		dlg.nameField.setText("测试方案");
		dlg.ccltFields.get(0).setText("ccat_test");
		// okBtn is pressed on the EDT so the save and the tree update finish before the asserts.
		SwingUtilities.invokeAndWait(() -> dlg.okBtn.doClick());
		assertTrue(names(tree).toString(), names(tree).contains("测试方案"));
		assertTrue(cclt.exists());
		// The scheme entry must name ccat_test.cclt as the layout of screen 1.
		assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("layout1=\"ccat_test.cclt\""));

		// 打开: a double click opens the scheme's picture on screen 1
		browser.openPicture(new FileInfo("pictures/control.pic"));
		select(tree, "全网潮流");
		click(tree, 2);
		for (int i = 0; i < 300 && !"demo.pic".equals(browser.getFileInfo().getFileName()); i++)
			Thread.sleep(100);
		assertEquals("demo.pic", browser.getFileInfo().getFileName());

		// 打开 a scheme with a layout: screen 1's views come back from ccat_test.cclt (a new console)
		select(tree, "测试方案");
		click(tree, 2);
		CompositeCapacityAlarmTopic again = null;
		// Polls until a console other than the original one is docked, meaning the layout was
		// reloaded.
		for (int i = 0; i < 300 && (again == null || again == view); i++, Thread.sleep(100))
			again = find(browser.getRootContainer(), CompositeCapacityAlarmTopic.class, null);
		assertTrue(again != null && again != view);

		// 删除 after the confirmation
		select(tree, "测试方案");
		LabelButton remove = find(view, LabelButton.class, "remove item");
		// The answer is queued before the click. The click uses invokeLater because the modal
		// confirmation would block an invokeAndWait.
		syrilia.realtimealarm.AlarmFrameTest.answerNextOptionPane(JOptionPane.OK_OPTION); // the confirmation
		SwingUtilities.invokeLater(() -> remove.dispatchEvent(new MouseEvent(remove, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		// The removal lands after the confirmation closes, so the test polls for it.
		for (int i = 0; i < 300 && names(tree).contains("测试方案"); i++)
			Thread.sleep(100);
		assertTrue(names(tree).toString(), !names(tree).contains("测试方案"));
	}
}
