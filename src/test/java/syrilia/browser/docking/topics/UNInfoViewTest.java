/*
 * Checks the unit info view: a plant figure dropped onto it lists that plant's generating units
 * with their output. The test seeds a plant and two units, opens a picture in a frame, drops
 * figure 1 on the event thread, then polls until the table shows the second unit's values. It
 * stops the refresh before reading both the model and the rendered text.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.tideMotif.ViewTestSupport;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

public class UNInfoViewTest {

	@Test
	public void theUnitsOfAPlantDroppedFromTheStationPictureAreListedWithTheirOutput() throws Exception {
		// topics.lwc: figure 1 is the plant 115967690404791174
		DataClient.query("insert into SCADA.substation (id, name, st_type) values (?, ?, ?)", 115967690404791174L, "东部火电厂", 1);
		String unit = "insert into SCADA.generatingunit (id, describe, status, p, q, st_id) values (?, ?, ?, ?, ?, ?)";
		DataClient.query(unit, 115686215428099701L, "测试1号机", 1, 350.0, 90.0, 115967690404791174L);
		DataClient.query(unit, 115686215428099702L, "测试2号机", 1, 250.0, 60.0, 115967690404791174L);
		BrowserBaseFrame browser = new BrowserBaseFrame("un", "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/topics.lwc"));
		UNInfoView view = new UNInfoView(browser);
		// ViewTestSupport.drop("1") builds the drop for figure 1, the plant named in the comment
		// above.
		SwingUtilities.invokeAndWait(() -> view.drop(ViewTestSupport.drop("1")));
		JTable table = null;
		// Polls every 100 ms, up to 300 times, until a JTable exists, has two rows and row 1
		// column 3 is filled; the loop reassigns table on each pass.
		for (int i = 0; i < 300 && ((table = ViewTestSupport.find(view, JTable.class)) == null || table.getRowCount() < 2 || table.getValueAt(1, 3) == null); i++)
			Thread.sleep(100);
		view.stopRefreshData();
		assertEquals("测试2号机", table.getValueAt(1, 0));
		// 有功 and 无功 with two decimals
		JTable t = table;
		SwingUtilities.invokeAndWait(() -> {
			// prepareRenderer on the event thread yields the text actually shown, so the seeded
			// 250.0 appears as "250.00".
			assertEquals("250.00", ((JLabel) t.prepareRenderer(t.getCellRenderer(1, 2), 1, 2)).getText());
			assertEquals("60.00", ((JLabel) t.prepareRenderer(t.getCellRenderer(1, 3), 1, 3)).getText());
		});
	}
}
