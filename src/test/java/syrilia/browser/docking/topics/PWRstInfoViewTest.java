/*
 * Checks that the plant info view lists the plant of the browser's current picture together with
 * its generation totals. In one case a plant figure on a stored picture is clicked; the others
 * write a temporary one-line picture holding a single station figure and open it. The view fills
 * its table asynchronously, so every case polls with find for up to 30 s until the row is
 * complete, then stops refreshing.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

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
		// Sends a press and then a click at (440,125), which lies inside figure 2's rectangle, x
		// from 360 to 520 and y from 80 to 170.
		SwingUtilities.invokeAndWait(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_CLICKED })
				for (MouseListener l : picture.getMouseListeners())
					if (id == MouseEvent.MOUSE_PRESSED) l.mousePressed(new MouseEvent(picture, id, 0, 0, 440, 125, 1, false));
					else l.mouseClicked(new MouseEvent(picture, id, 0, 0, 440, 125, 1, false));
		});
		JTable table = null;
		// Waits for a row whose column 3 is filled as well, polling 300 times at 100 ms. If the
		// wait times out, table may still be null or incomplete, and the assertions fail.
		for (int i = 0; i < 300 && ((table = ViewTestSupport.find(view, JTable.class)) == null || table.getRowCount() < 1 || table.getValueAt(0, 3) == null); i++)
			Thread.sleep(100);
		view.stopRefreshData();
		assertEquals("测试水电站", table.getValueAt(0, 1));
		assertEquals(300.0, (Double) table.getValueAt(0, 2), 0.001);
		JTable t = table;
		// Column 3 is checked through its renderer on the event thread, so the text that would be
		// drawn, "80.0", is compared rather than the raw value.
		SwingUtilities.invokeAndWait(() -> assertEquals("80.0", ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 3), 0, 3)).getText()));
	}

	/** A plant picture of one new plant of type 1 (its figure carries the plant as its station). */
	static FileInfo plantPicture(long record, String name, double pgen) throws Exception {
		// Builds the substation key from the given record number, so each case seeds its own
		// plant.
		long plant = ViewTestSupport.id("substation", record);
		DataClient.query("insert into SCADA.substation (id, name, st_type, pgen, qgen) values (?, ?, ?, ?, ?)", plant, name, 1, pgen, 0.0);
		File pic = File.createTempFile("plant", ".fac.pic.g");
		// The single figure line carries the plant id and name in the fields the view reads,
		// inside the rectangle 40,80,120,90.
		Files.write(pic.toPath(), Arrays.asList("1|station|" + plant + "|40,80,120,90|" + name + "|" + plant + ";" + name), StandardCharsets.UTF_8);
		return new FileInfo(pic.getParent(), pic.getName());
	}

	/** The view's table once its first row is the named plant with its totals (or after 30 s). */
	static JTable await(PWRstInfoView view, String name) throws Exception {
		JTable table = null;
		// The loop ends only when row 0 names this plant and column 2 is filled. After 30 s it
		// gives up and returns whatever table it last found.
		for (int i = 0; i < 300 && ((table = ViewTestSupport.find(view, JTable.class)) == null || table.getRowCount() < 1 || !name.equals(table.getValueAt(0, 1)) || table.getValueAt(0, 2) == null); i++)
			Thread.sleep(100);
		return table;
	}

	@Test
	public void theOpenedPlantPictureListsItsOwnPlant() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("pwr", "realtime", "scada", "local");
		browser.openPicture(plantPicture(9301, "测试火电厂", 500.0));
		PWRstInfoView view = new PWRstInfoView(browser);
		JTable table = await(view, "测试火电厂");
		view.stopRefreshData();
		assertEquals("测试火电厂", table.getValueAt(0, 1));
		assertEquals(500.0, (Double) table.getValueAt(0, 2), 0.001);
	}

	@Test
	public void aSecondPlantPictureListsOnlyItsPlant() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("pwr", "realtime", "scada", "local");
		browser.openPicture(plantPicture(9302, "甲电厂", 100.0));
		PWRstInfoView view = new PWRstInfoView(browser);
		await(view, "甲电厂");
		// The second picture opens on the same browser, and the view must replace its list rather
		// than add to it, so exactly one row is left.
		browser.openPicture(plantPicture(9303, "乙电厂", 200.0));
		JTable table = await(view, "乙电厂");
		view.stopRefreshData();
		assertEquals("乙电厂", table.getValueAt(0, 1));
		assertEquals(1, table.getRowCount());
	}
}
