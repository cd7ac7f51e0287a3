/*
 * Saves the wizard's layout through SaveArgsSmartLayoutVC and loads it back through
 * LoadArgsSmartLayoutVC. Each file dialog is answered by a background thread started just before
 * the action that opens it. The test checks that CustomizeTopicView0 returns with demo.pic after
 * close-all and load.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.browser.docking.dockingviewctrls.DockingCtrlTool;
import syrilia.browser.docking.fileoperate.FileChooserDialog;
import syrilia.browser.view.BrowserBaseFrame;

public class SaveArgsSmartLayoutVCTest {

	/** Answers the next file dialog with the file, then closes the message that may follow. */
	static void answer(final File file) {
		// Polls the open windows every 100 ms for up to 300 rounds. The first showing
		// FileChooserDialog gets the file and an "ok" action, and a later showing JOptionPane
		// dialog is disposed, which ends the thread.
		new Thread(() -> {
			try {
				boolean answered = false;
				for (int i = 0; i < 300; i++, Thread.sleep(100))
					for (Window w : Window.getWindows())
						if (!answered && w.isShowing() && w instanceof FileChooserDialog) {
							final FileChooserDialog d = (FileChooserDialog) w;
							// The dialog is changed on the event dispatch thread through
							// invokeAndWait, as Swing components require.
							SwingUtilities.invokeAndWait(() -> {
								d.getLocalFileChooser().setSelectedFile(file);
								d.actionPerformed(new java.awt.event.ActionEvent(d, 0, "ok"));
							});
							answered = true;
						} else if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
							SwingUtilities.invokeAndWait(w::dispose);
							return;
						}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	@Test
	public void aSmartLayoutSavedToAFileLoadsItsViewsBack() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("smart", "realtime", "scada", "local");
		browser.openDefaultPage();
		new AppWizzardVC(browser, null).actionPerformed(null);
		File file = new File(Files.createTempDirectory("smart").toFile(), "smart.cclt");
		answer(new File(file.getParentFile(), "smart")); // typed without extension: saved as smart.cclt
		new SaveArgsSmartLayoutVC(browser, null).actionPerformed(null);

		DockingCtrlTool.closeAllTopics(browser, DockingCtrlTool.CLOSE);
		assertEquals(null, DockingCtrlTool.getView("CustomizeTopicView0", browser.getRootContainer()));
		answer(file);
		new LoadArgsSmartLayoutVC(browser, null).actionPerformed(null);
		// The loaded view appears later, so it is polled for up to 300 rounds of 100 ms.
		for (int i = 0; i < 300 && DockingCtrlTool.getView("CustomizeTopicView0", browser.getRootContainer()) == null; i++)
			Thread.sleep(100);
		CustomizeTopicView view = (CustomizeTopicView) DockingCtrlTool.getView("CustomizeTopicView0", browser.getRootContainer());
		assertEquals("demo.pic", view.getBrowserEmbeded().getFileInfo().getFileName());
	}
}
