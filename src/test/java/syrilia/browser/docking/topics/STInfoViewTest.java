/*
 * Drives the station info view against a browser frame that has a station picture open, and waits
 * for its bus and transformer tables to fill from seeded SCADA rows. A temporary picture written
 * once before the tests holds figures of two stations, including a bus line whose id has no
 * database record. Each test opens a picture, builds the view on that frame, polls the two tables
 * until their row counts and last-row values settle, then stops the view's refresh before
 * asserting. The last test opens a picture from the pictures directory instead and seeds its own
 * rows.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.id;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;


import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

public class STInfoViewTest {

	/**
	 * Picture shared by the first two tests; it is written once in the class setup below.
	 */
	private static File twoStations;

	/** The station the view reads at open (113997365567817230), and a picture of it: two buses and a transformer, between them a bus line whose record is missing; a bus and a transformer of a second station. */
	@BeforeClass
	public static void stations() throws Exception {
		DataClient.query("insert into SCADA.substation (id, name, st_type) values (?, ?, ?)", 113997365567817230L, "测试变电站", 4);
		String bus = "insert into SCADA.busbarsection (id, describe, v) values (?, ?, ?)";
		// No busbarsection row is inserted for 9262, so picture figure 2 points at an id the
		// database lacks.
		DataClient.query(bus, id("busbarsection", 9261), "甲I母", 231.0);
		DataClient.query(bus, id("busbarsection", 9263), "甲II母", 116.0);
		DataClient.query(bus, id("busbarsection", 9264), "乙I母", 35.5);
		String winding = "insert into SCADA.transformerwinding (id, describe, percent, pmax) values (?, ?, ?, ?)";
		DataClient.query(winding, id("transformerwinding", 9261), "甲1号主变", 70.0, 100.0);
		DataClient.query(winding, id("transformerwinding", 9262), "乙1号主变", 20.0, 50.0);
		// Every picture line ends with "|stationId;name", so figures 1 to 4 belong to the first
		// station and figures 5 and 6 to the second.
		String a = "|113997365567817230;甲变电站", b = "|" + id("substation", 9262) + ";乙变电站";
		// The temporary file keeps the ".fac.pic.g" suffix that the picture used in the last test
		// also carries.
		twoStations = File.createTempFile("station", ".fac.pic.g");
		// Each line reads number|kind|object id|coordinates|label|station; bus lines give two
		// points and icons give four numbers.
		Files.write(twoStations.toPath(), Arrays.asList("1|busline|" + id("busbarsection", 9261) + "|10,10;200,10|甲I母" + a,
				"2|busline|" + id("busbarsection", 9262) + "|10,40;200,40|无记录母线" + a,
				"3|busline|" + id("busbarsection", 9263) + "|10,70;200,70|甲II母" + a,
				"4|icon|" + id("transformerwinding", 9261) + "|50,100,30,30|两卷变压器" + a,
				"5|busline|" + id("busbarsection", 9264) + "|10,200;200,200|乙I母" + b,
				"6|icon|" + id("transformerwinding", 9262) + "|50,230,30,30|两卷变压器" + b), StandardCharsets.UTF_8);
	}

	/**
	 * Opens the picture by directory and file name in a fresh realtime scada frame; a view built
	 * afterwards reads from this frame.
	 */
	private static BrowserBaseFrame open(File pic) throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("st", "realtime", "scada", "local");
		browser.openPicture(new FileInfo(pic.getParent(), pic.getName()));
		return browser;
	}

	/**
	 * Polls up to 300 times at 100 ms (about 30 s) until both tables have the expected row counts
	 * and a value in column 1 of their last row. A timeout does not fail here; a table that is
	 * late then fails the assertions that follow.
	 */
	private static void await(STInfoView view, int buses, int xfmrs) throws Exception {
		for (int i = 0; i < 300 && (view._tableBus.getRowCount() != buses || view._tableXfmr.getRowCount() != xfmrs
				|| view._tableBus.getValueAt(buses - 1, 1) == null || view._tableXfmr.getValueAt(xfmrs - 1, 1) == null); i++)
			Thread.sleep(100);
		// Stopping the refresh keeps a later cycle from changing the rows while they are checked.
		view.stopRefreshData();
	}

	@Test
	public void aBusLineWithoutRecordGetsNoRowAndTheOthersTheirValues() throws Exception {
		STInfoView view = new STInfoView(open(twoStations));
		// Four bus lines give three bus rows because figure 2 has no record; rows 1 and 2 carry
		// the seeded v values 116.0 and 35.5.
		await(view, 3, 2);
		assertEquals("甲II母", view._tableBus.getValueAt(1, 0));
		assertEquals(116.0, (Double) view._tableBus.getValueAt(1, 1), 0.001);
		assertEquals(35.5, (Double) view._tableBus.getValueAt(2, 1), 0.001);
		// Row 1 of the transformer table is the second winding, whose seeded percent is 20.0.
		assertEquals(20.0, (Double) view._tableXfmr.getValueAt(1, 1), 0.001);
	}

	@Test
	public void aStationChosenFromTheListShowsItsOwnBusesAndTransformers() throws Exception {
		BrowserBaseFrame browser = open(twoStations);
		STInfoView view = new STInfoView(browser);
		await(view, 3, 2);
		// a click on the second station's bus puts that station in the list and chooses it
		SwingUtilities.invokeAndWait(() -> {
			// Selecting figure 5, the second station's bus, and firing FIGURE_SELECTED plays the
			// click; both run on the event thread.
			browser.jumpToFig(5L);
			browser.fireBrowserEvent(browser.createBrowserEvent(BrowserBaseFrame.FIGURE_SELECTED));
		});
		// After the switch only the second station's single bus and single transformer remain.
		await(view, 1, 1);
		assertEquals("乙I母", view._tableBus.getValueAt(0, 0));
		assertEquals(35.5, (Double) view._tableBus.getValueAt(0, 1), 0.001);
		assertEquals("乙1号主变", view._tableXfmr.getValueAt(0, 0));
	}

	@Test
	public void theBusesAndTransformersOfTheStationPictureAreListedWithTheirValues() throws Exception {
		// nanjiao.fac.pic.g: the station the view reads (113997365567817230), two buses and two transformer icons
		String bus = "insert into SCADA.busbarsection (id, describe, v, status, p_load, q_load) values (?, ?, ?, ?, ?, ?)";
		DataClient.query(bus, 121878664915734049L, "测试I母", 230.5, 1, 0.8, -1.2);
		DataClient.query(bus, 121878664915734050L, "测试II母", 115.0, 1, -0.5, 0.6);
		String winding = "insert into SCADA.transformerwinding (id, describe, percent, pmax) values (?, ?, ?, ?)";
		DataClient.query(winding, 117375065288363553L, "测试1号主变", 96.5, 180.0);
		DataClient.query(winding, 117375065288363554L, "测试2号主变", 81.2, 120.0);
		// This frame opens the picture by a relative path alone rather than by directory and name.
		BrowserBaseFrame browser = new BrowserBaseFrame("st", "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/nanjiao.fac.pic.g"));
		STInfoView view = new STInfoView(browser);
		await(view, 2, 2);
		assertEquals("测试II母", view._tableBus.getValueAt(1, 0));
		assertEquals(115.0, (Double) view._tableBus.getValueAt(1, 1), 0.001);
		assertEquals("测试2号主变", view._tableXfmr.getValueAt(1, 0));
		assertEquals(81.2, (Double) view._tableXfmr.getValueAt(1, 1), 0.001);
		// Column 3 of the transformer table holds a String, unlike the Double in column 1.
		assertEquals("168.0", view._tableXfmr.getValueAt(1, 3));
	}
}
