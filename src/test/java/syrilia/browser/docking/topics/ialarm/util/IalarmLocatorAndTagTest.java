/*
 * Checks that alarm views put tags on the picture of a browser opened with pictures/motif.pic.
 * Each case inserts rows through DataClient, builds a view on its own browser, sets the view's
 * parameters and calls refreshView before acting. The two netca cases mimic a double click on the
 * tree table with two MOUSE_CLICKED events, with click counts 1 and then 2. The first reads the
 * first tag's station and tooltip, and the second only has to finish without throwing. The
 * oscillation case polls the picture's tag list until it has seen two distinct tag images.
 */
package syrilia.browser.docking.topics.ialarm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.Test;

import support.DataClient;
import syrilia.Browser;
import syrilia.browser.docking.TrendfailureView;
import syrilia.browser.docking.tideMotif.SecondConcussMsgView;
import syrilia.browser.docking.topics.ialarm.IalarmTestSupport;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.fig.Fig;
import syrilia.util.FileInfo;

/**
 * 提示信息与挂牌：元件开断越限视图双击越限元件，在其厂站图元上挂牌，提示为 NetCaLimitFaultInfoModel；
 * 低频振荡视图在振荡源、振荡中心设备上挂牌（IalarmLocatorAndTag）。
 */
public class IalarmLocatorAndTagTest {

	private static final long TRANSFORMER = 117093590311632897L; // 416 表（变压器）第 1 条记录

	/**
	 * Each case names its own browser, and motif.pic is opened so that the station and device
	 * figures to be tagged exist.
	 */
	private static BrowserBaseFrame browser(String name) throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame(name, "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/motif.pic"));
		return browser;
	}

	@Test
	public void doubleClickedOverloadTagsItsStationWithTheLimitTooltip() throws Exception {
		// The transformer belongs to station 50000000002, which is the station the tag's figure
		// must report.
		DataClient.query("INSERT INTO SCADA.powertransformer (id, name, st_id) VALUES (?, '乙站1号主变', 50000000002)", TRANSFORMER);
		DataClient.query("INSERT INTO IALARM.netca_alarm (rela_id, dev_id, dev_id_type, dev_descr, st_id) VALUES ('801_1700000000', 802, 1, '甲乙线', 50000000001)");
		// The info row's rela_id matches the alarm's rela_id followed by its dev_id 802, and the
		// alarm's rela_id matches the view parameters 801 and 1700000000. A limit of 100 and a
		// value of 112.5 give the absolute overrun 12.5 (112.5 − 100) that the tooltip must
		// contain.
		DataClient.query("INSERT INTO IALARM.netca_alarm_info (rela_id, dev_id, st_id, dev_descr, itype, limit_value, pre_value, value, limit_per, case_time)"
				+ " VALUES ('801_1700000000_802', ?, 50000000002, '乙站1号主变', 'P', 100, 80, 112.5, 112.5, 1700000000)", TRANSFORMER);
		BrowserBaseFrame browser = browser("netca");
		TrendfailureView view = new TrendfailureView(browser);
		view.setParaValue("CTV_DEV_ID", "801");
		view.setParaValue("CTV_INDEX_TIME", "1700000000");
		view.refreshView();

		JXTreeTable table = IalarmTestSupport.find(view, JXTreeTable.class); // 单元件开断
		// Row 0 is the outage; expanding it makes row 1 its overloaded device, which is then
		// selected.
		table.expandRow(0);
		table.setRowSelectionInterval(1, 1);
		// Sending click count 1 and then 2 to the view's own mouseClicked reproduces a double
		// click without any real mouse input.
		for (int i = 0; i < 2; i++)
			view.mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, i + 1, false, MouseEvent.BUTTON1));

		// get(0) throws if nothing was tagged, so the case also fails when no tag was added.
		Browser.Tag tag = browser.getPictureBrowser().getTags().get(0);
		assertEquals("50000000002", tag.fig.getStationInfo().getStationId());
		assertTrue(tag.tip, tag.tip.contains("<td>设备名称：</td><td>乙站1号主变</td>"));
		assertTrue(tag.tip, tag.tip.contains("<td>开断后值：</td><td>112.5</td>"));
		assertTrue(tag.tip, tag.tip.contains("<td>越限绝对值：</td><td>12.5</td>"));
	}

	@Test
	public void doubleClickedOutageWithoutTheStationViewsOpenDoesNotFail() throws Exception {
		// This case has no assertion: it passes as long as the refresh and the double click
		// complete without throwing.
		DataClient.query("INSERT INTO SCADA.substation (id, name, graph_name) VALUES (50000000012, '丙站', 'pictures/motif.pic')");
		DataClient.query("INSERT INTO IALARM.netca_alarm (rela_id, dev_id, dev_id_type, dev_descr, st_id) VALUES ('811_1700000000', 812, 1, '丙丁线', 50000000012)");
		DataClient.query("INSERT INTO IALARM.netca_alarm_info (rela_id, dev_id, st_id, dev_descr, itype, limit_value, pre_value, value, limit_per, case_time)"
				+ " VALUES ('811_1700000000_812', 813, 50000000012, '丙站1号主变', 'P', 100, 80, 112.5, 112.5, 1700000000)");
		BrowserBaseFrame browser = browser("netca-open");
		TrendfailureView view = new TrendfailureView(browser);
		view.setParaValue("CTV_DEV_ID", "811");
		view.setParaValue("CTV_INDEX_TIME", "1700000000");
		view.refreshView();

		JXTreeTable table = IalarmTestSupport.find(view, JXTreeTable.class);
		// The row is left collapsed and the outage row itself is selected, unlike the first case,
		// which selects the device row.
		table.setRowSelectionInterval(0, 0); // the outage, whose overloaded device has a station picture
		for (int i = 0; i < 2; i++)
			view.mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, i + 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void oscillationSourceAndCentreAreTagged() throws Exception {
		// Two rows for the same rela_id differ only in info_num (0 and 1). osci_id 30000000002 and
		// search_id 30000000003 are the figure ids the tags are checked against.
		for (int info = 0; info < 2; info++)
			DataClient.query("INSERT INTO IALARM.low_fre_osci (rela_id, search_id, osci_id, occur_time, msec, end_time, dev_id, dev_descr1, dev_descr2,"
					+ " status, damp_rate, osci_fre, app_id, info_num) VALUES ('803_1700000100', '30000000003', 30000000002, 1700000100, 0, 1700000160,"
					+ " 803, '甲电厂', '乙变电站', 1, 0.03, 0.62, '41', ?)", info);
		BrowserBaseFrame browser = browser("osci-tag");
		SecondConcussMsgView view = new SecondConcussMsgView(browser);
		view.setParaValue("FAULT_ID", 803L);
		view.setParaValue("FAULT_INDEX_TIME", 1700000100L);
		view.refreshView();

		Map<String, Fig> tags = new HashMap<String, Fig>();
		// Tagging happens asynchronously, so the loop polls every 100 ms, up to 300 times (about
		// 30 s), until two images have been collected. The tag list is copied so that the live
		// list is not iterated while tags are still being added.
		for (int i = 0; i < 300 && tags.size() < 2; i++) {
			Thread.sleep(100);
			for (Browser.Tag t : new java.util.ArrayList<Browser.Tag>(browser.getPictureBrowser().getTags()))
				tags.put(t.image, t.fig);
		}
		view.stopRefreshData();
		assertEquals(browser.getFig("30000000002"), tags.get("tag34.png")); // 振荡源
		assertEquals(browser.getFig("30000000003"), tags.get("tag35.png")); // 振荡中心
	}
}
