/*
 * Builds a temporary working directory with a menu file and one picture, opens the application
 * frame, and clicks menu items. A view entry must dock the named view, a vc entry must run its
 * command, and an entry naming an absent class must be disabled. All steps run on the event thread
 * inside one invokeAndWait.
 */
package syrilia.browser.view;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.StartApplication;
import syrilia.browser.docking.tideMotif.Steady;

/** The browser frame's menu, from a menu file, runs the project's VCs and docks its views. */
public class MenuFileLoaderTest {

	private static File dir;

	@BeforeClass
	public static void workdir() throws Exception {
		// Each menu line reads menu|label|kind|class, with kind view or vc; the third names a
		// class that is not present.
		dir = Files.createTempDirectory("menu").toFile();
		new File(dir, "conf/menu").mkdirs();
		new File(dir, "pictures").mkdirs();
		Files.write(new File(dir, "conf/menu/test.menu").toPath(), ("窗口|稳定裕度|view|syrilia.browser.docking.tideMotif.Steady\n"
				+ "窗口|关闭所有主题|vc|syrilia.browser.docking.CloseAllAndRtDefaultVC\n"
				+ "窗口|未编入|vc|syrilia.browser.NoSuchVC\n").getBytes(StandardCharsets.UTF_8));
		// demo.pic is the single picture here; the test asserts the frame opens it.
		Files.write(new File(dir, "pictures/demo.pic").toPath(), "1|breaker|cb_1|10,10,20,20|5011\n".getBytes(StandardCharsets.UTF_8));
		// Set after the files exist so the frame opened in the test finds them.
		System.setProperty("syrilia.workdir", dir.getPath());
	}

	/**
	 * Searches items one level under each top-level menu; null if no label matches.
	 */
	private static JMenuItem item(JMenuBar bar, String label) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++)
				if (m.getItem(j) != null && label.equals(m.getItem(j).getText())) return m.getItem(j);
		}
		return null;
	}

	/**
	 * Walks the docking tree depth-first and reports whether any window is an instance of c.
	 */
	private static boolean docked(DockingWindow w, Class<?> c) {
		if (c.isInstance(w)) return true;
		for (int i = 0; i < w.getChildWindowCount(); i++)
			if (docked(w.getChildWindow(i), c)) return true;
		return false;
	}

	@Test
	public void viewEntryDocksTheViewAndVcEntryRunsTheVc() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			BrowserBaseFrame f = StartApplication.openFrame();
			assertEquals("demo.pic", f.getFileInfo().getFileName());
			// doClick runs the item's action at once, so the docking is checked right after.
			item(f.getJMenuBar(), "稳定裕度").doClick();
			assertTrue(docked(f.getRootContainer(), Steady.class));
			// the VC closes every topic and reopens the default page; the picture stays docked
			item(f.getJMenuBar(), "关闭所有主题").doClick();
			assertFalse(docked(f.getRootContainer(), Steady.class));
			assertTrue(docked(f.getRootContainer(), PictureView.class));
			// The entry whose class is absent is expected to be disabled.
			assertFalse(item(f.getJMenuBar(), "未编入").isEnabled());
			// Disposed inside the same event-thread block that opened the frame.
			f.dispose();
		});
	}
}
