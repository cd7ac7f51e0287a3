/*
 * Runs the section manager dialog end to end. Each test points the file server at a new temporary
 * directory, draws a section through SectionTestSupport and saves it with
 * SectionCalculateUtil.saveAs. It then clicks the dialog's 保存, 加载 or 删除 buttons and checks the
 * result in two places: the saved file, read back by reloadView or reload, and the static maps of
 * SectionLayoutViewManager. Because that state is static, removing the drawn shape and clearing
 * SectionManagerDialog.figIndexAndShapeMap stand in for a new session before the dialog is opened
 * again.
 */
package syrilia.browser.docking.customsection.sectionManager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Shape;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

import syrilia.browser.docking.customsection.SectionCalculateUtil;
import syrilia.browser.docking.customsection.SectionLayoutViewManager;
import syrilia.browser.docking.customsection.SectionObject;
import syrilia.browser.docking.customsection.SectionTestSupport;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.fig.Fig;

public class SectionManagerDialogTest {

	/**
	 * Builds a dialog with a null owner and false as the second argument, then attaches the
	 * browser. The tests open a new dialog after each change of state so that its table is read
	 * from that state.
	 */
	private static SectionManagerDialog open(BrowserBaseFrame browser) {
		SectionManagerDialog dialog = new SectionManagerDialog(null, false);
		dialog.setBrowser(browser);
		return dialog;
	}

	/** A drawn section is saved, loaded back into a new session and deleted. */
	@Test
	public void sectionIsSavedLoadedAndDeleted() throws Exception {
		// fileserver.dir is a JVM-wide system property, so it stays set for any later test in the
		// same JVM until another test overwrites it.
		System.setProperty("fileserver.dir", Files.createTempDirectory("sections").toString());
		BrowserBaseFrame browser = SectionTestSupport.browser();
		Shape shape = SectionTestSupport.draw(browser);
		SectionCalculateUtil.saveAs(null, "section", new SectionObject(), false);

		SectionManagerDialog dialog = open(browser);
		JTable table = SectionTestSupport.all(dialog.getContentPane(), JTable.class).get(0);
		// Two rows are expected. Row 1 is the section just drawn: column 0 is already ticked
		// (Boolean.TRUE) and column 3 shows the string "730.5".
		assertEquals(2, table.getRowCount());
		assertEquals(Boolean.TRUE, table.getModel().getValueAt(1, 0));
		assertEquals("730.5", table.getModel().getValueAt(1, 3));
		SectionTestSupport.click(dialog.getContentPane(), "保存", JOptionPane.OK_OPTION);
		// After 保存, the saved file read back through reloadView holds exactly one pencil entry.
		assertEquals(1, SectionCalculateUtil.reloadView(null).getPencilMap().size());

		SectionLayoutViewManager.remove(shape); // a new session
		// Together with the remove above, this clears the static state the next dialog would
		// otherwise read, so the reopened dialog lists only what is in the saved file.
		SectionManagerDialog.figIndexAndShapeMap.clear();
		dialog = open(browser);
		table = SectionTestSupport.all(dialog.getContentPane(), JTable.class).get(0);
		// Row 1 is ticked through the model, not the view, so that 加载 acts on the saved section.
		table.getModel().setValueAt(Boolean.TRUE, 1, 0);
		SectionTestSupport.click(dialog.getContentPane(), "加载", JOptionPane.OK_OPTION);
		assertEquals(1, SectionLayoutViewManager.pencilMap.size());
		// The lookup uses the original shape as the key, so loading is expected to re-register the
		// section under an equal shape. Its section browser's first IO value should match the
		// 730.5 shown in the table, within 0.01.
		assertEquals(730.5f, SectionLayoutViewManager.shapeDrawPanelMap.get(shape).getSectionBrowser().getIO()[0], 0.01f);
		assertTrue(browser.getAllFigs().contains(SectionLayoutViewManager.pencilMap.get(shape).get(0)));

		// 删除 is expected to empty both the saved file and the in-memory pencil map.
		SectionTestSupport.click(dialog.getContentPane(), "删除", JOptionPane.OK_OPTION);
		assertEquals(0, SectionCalculateUtil.reloadView(null).getPencilMap().size());
		assertTrue(SectionLayoutViewManager.pencilMap.isEmpty());
	}

	/** Loading a saved section keeps the name of a section drawn in this session. */
	@Test
	public void loadingKeepsTheNamesOfTheSessionsSections() throws Exception {
		System.setProperty("fileserver.dir", Files.createTempDirectory("sections").toString());
		BrowserBaseFrame browser = SectionTestSupport.browser();
		Shape saved = SectionTestSupport.draw(browser);
		SectionCalculateUtil.saveAs(null, "section", new SectionObject(), false);
		SectionTestSupport.click(open(browser).getContentPane(), "保存", JOptionPane.OK_OPTION);
		SectionLayoutViewManager.remove(saved); // a new session with a named section of its own
		SectionManagerDialog.figIndexAndShapeMap.clear();
		// The session's own section is drawn between two explicit points so that it is a different
		// shape from the saved one.
		Shape mine = SectionTestSupport.draw(browser, "320,40", "322,440");
		SectionLayoutViewManager.sectionNameMap.put(mine, "新断面");

		SectionManagerDialog dialog = open(browser);
		SectionTestSupport.all(dialog.getContentPane(), JTable.class).get(0).getModel().setValueAt(Boolean.TRUE, 1, 0);
		SectionTestSupport.click(dialog.getContentPane(), "加载", JOptionPane.OK_OPTION);
		// Both sections, the loaded one and the session's own, end up in pencilMap, and loading
		// must not overwrite the name given to the session's section.
		assertEquals(2, SectionLayoutViewManager.pencilMap.size());
		assertEquals("新断面", SectionLayoutViewManager.sectionNameMap.get(mine));
	}

	/** reload reads the figures back from the saved section file. */
	@Test(timeout = 20000)
	public void savedFiguresAreReadBack() throws Exception {
		System.setProperty("fileserver.dir", Files.createTempDirectory("sections").toString());
		BrowserBaseFrame browser = SectionTestSupport.browser();
		Shape shape = SectionTestSupport.draw(browser);
		SectionCalculateUtil.saveAs(null, "section", new SectionObject(), false);
		SectionTestSupport.click(open(browser).getContentPane(), "保存", JOptionPane.OK_OPTION);

		Collection<Fig> figs = SectionCalculateUtil.reload(null); // a failed read waits in a modal warning
		// The figures are copied into an ArrayList because List.equals compares element by
		// element, in order. The Collection returned by reload may be another type, for which
		// equals would not compare that way.
		assertEquals(SectionLayoutViewManager.pencilMap.get(shape), new ArrayList<Fig>(figs));
	}
}
