package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.DataClient;
import syrilia.Browser;
import syrilia.browser.docking.tideMotif.ViewTestSupport;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

public class PWRstInfoViewTest {

	@Test
	public void aPlantClickedOnTheStationPictureIsListedWithItsTotals() throws Exception {
		// topics.lwc: figure 2 (360,80 160x90) is the plant 115967690404791175
		DataClient.query("insert into SCADA.substation (id, name, st_type, pgen, qgen) values (?, ?, ?, ?, ?)", 115967690404791175L, "测试水电站", 2, 300.0, 80.0);
		BrowserBaseFrame browser = new BrowserBaseFrame("pwr", "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/topics.lwc"));
		PWRstInfoView view = new PWRstInfoView(browser);
		Browser picture = browser.getPictureBrowser();
		SwingUtilities.invokeAndWait(() -> {
			// Press, then click, delivered straight to the picture's listeners at (440,125),
			// inside figure 2's box of 360..520 by 80..170.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_CLICKED })
				for (MouseListener l : picture.getMouseListeners())
					if (id == MouseEvent.MOUSE_PRESSED) l.mousePressed(new MouseEvent(picture, id, 0, 0, 440, 125, 1, false));
					else l.mouseClicked(new MouseEvent(picture, id, 0, 0, 440, 125, 1, false));
		});
		JTable table = null;
		// Poll up to 30 s until the table exists, has a row and has its column 3 filled.
		for (int i = 0; i < 300 && ((table = ViewTestSupport.find(view, JTable.class)) == null || table.getRowCount() < 1 || table.getValueAt(0, 3) == null); i++)
			Thread.sleep(100);
		view.stopRefreshData();
		assertEquals("测试水电站", table.getValueAt(0, 1));
		assertEquals(300.0, (Double) table.getValueAt(0, 2), 0.001);
		JTable t = table;
		// Column 3 is checked as rendered text on the event thread: qgen 80.0 shows as "80.0".
		SwingUtilities.invokeAndWait(() -> assertEquals("80.0", ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 3), 0, 3)).getText()));
	}
}
