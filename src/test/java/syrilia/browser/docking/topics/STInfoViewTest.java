package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

public class STInfoViewTest {

	@Test
	public void theBusesAndTransformersOfTheStationPictureAreListedWithTheirValues() throws Exception {
		// nanjiao.fac.pic.g: the station the view reads (113997365567817230), two buses and two transformer icons
		DataClient.query("insert into SCADA.substation (id, name, st_type) values (?, ?, ?)", 113997365567817230L, "测试变电站", 4);
		String bus = "insert into SCADA.busbarsection (id, describe, v, status, p_load, q_load) values (?, ?, ?, ?, ?, ?)";
		DataClient.query(bus, 121878664915734049L, "测试I母", 230.5, 1, 0.8, -1.2);
		DataClient.query(bus, 121878664915734050L, "测试II母", 115.0, 1, -0.5, 0.6);
		String winding = "insert into SCADA.transformerwinding (id, describe, p, pmax) values (?, ?, ?, ?)";
		DataClient.query(winding, 117375065288363553L, "测试1号主变", 96.5, 180.0);
		DataClient.query(winding, 117375065288363554L, "测试2号主变", 81.2, 120.0);
		BrowserBaseFrame browser = new BrowserBaseFrame("st", "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/nanjiao.fac.pic.g"));
		STInfoView view = new STInfoView(browser);
		for (int i = 0; i < 300 && (view._tableXfmr.getRowCount() < 2 || view._tableXfmr.getValueAt(1, 1) == null || view._tableBus.getValueAt(1, 1) == null); i++)
			Thread.sleep(100);
		view.stopRefreshData();
		assertEquals("测试II母", view._tableBus.getValueAt(1, 0));
		assertEquals(115.0, (Double) view._tableBus.getValueAt(1, 1), 0.001);
		assertEquals("测试2号主变", view._tableXfmr.getValueAt(1, 0));
		assertEquals(81.2, (Double) view._tableXfmr.getValueAt(1, 1), 0.001);
		assertEquals("168.0", view._tableXfmr.getValueAt(1, 3));
	}
}
