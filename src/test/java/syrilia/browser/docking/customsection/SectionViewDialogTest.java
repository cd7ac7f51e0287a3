/*
 * Saves a drawn section and checks that the monitor dialog shows its refreshed totals. Two analog
 * rows are merged into the database, and the section is drawn, saved with saveAs and stored
 * through the manager dialog. SectionViewDialog then fills its table from a refresh thread. The
 * test therefore polls the first row until both its values and its background colour settle.
 */
package syrilia.browser.docking.customsection;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.nio.file.Files;
import java.sql.PreparedStatement;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.customsection.sectionManager.ui.SectionManagerDialog;
import syrilia.browser.view.BrowserBaseFrame;

public class SectionViewDialogTest {

	/** The monitor sums the refreshed values and limits of a saved section, yellow beyond 上限1. */
	@Test
	public void monitorShowsSavedSectionColouredByLimits() throws Exception {
		// Sends the files saved by saveAs and the manager into a fresh temporary directory.
		System.setProperty("fileserver.dir", Files.createTempDirectory("sections").toString());
		// MERGE with KEY (id) updates both rows if they already exist, so the test can be rerun.
		// The columns are value, limithigh1, limithigh2, limitlow1 and limitlow2.
		PreparedStatement ps = DataClient.getConnection().prepareStatement("MERGE INTO SCADA.analog (id, value, limithigh1, "
				+ "limithigh2, limitlow1, limitlow2) KEY (id) VALUES (?, 700, 600, 700, -600, -700), (?, 450, 500, 650, -500, -650)");
		ps.setLong(1, SectionTestSupport.key(413, 1));
		ps.setLong(2, SectionTestSupport.key(413, 3));
		ps.executeUpdate();
		BrowserBaseFrame browser = SectionTestSupport.browser();
		SectionTestSupport.draw(browser);
		// The section is saved before the manager opens, so the manager has something to store
		// when 保存 is clicked.
		SectionCalculateUtil.saveAs(null, "section", new SectionObject(), false);
		SectionManagerDialog manager = new SectionManagerDialog(null, false);
		manager.setBrowser(browser);
		// Clicks 保存 and answers the confirmation with OK.
		SectionTestSupport.click(manager.getContentPane(), "保存", JOptionPane.OK_OPTION);

		SectionViewDialog monitor = new SectionViewDialog(null, false, browser);
		JTable table = SectionTestSupport.all(monitor.getContentPane(), JTable.class).get(0);
		TableModel model = table.getModel();
		String[] row = new String[5];
		Color bg = null;
		// Polls for up to 300 × 100 ms. The expected row sums the two analog rows: 700 + 450 =
		// 1150, 600 + 500 = 1100, 700 + 650 = 1350, and -1100 and -1350 for the low limits.
		for (int i = 0; i < 300 && !("[1150, 1100, 1350, -1100, -1350]".equals(java.util.Arrays.toString(row)) && Color.yellow.equals(bg)); i++) {
			Thread.sleep(100); // the refresh thread writes the row's five cells, then its colour, one after another
			for (int c = 0; c < 5; c++)
				row[c] = String.valueOf(model.getValueAt(0, c + 2));
			// The cell is rendered to read its background. Yellow is expected because 1150 exceeds
			// the 上限1 total of 1100 but stays below 1350.
			bg = table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2).getBackground();
		}
		assertEquals("[1150, 1100, 1350, -1100, -1350]", java.util.Arrays.toString(row));
		// The dialog is disposed only after both checks pass, so a failed assertion leaves it
		// open.
		assertEquals(Color.yellow, bg);
		monitor.dispose();
	}
}
