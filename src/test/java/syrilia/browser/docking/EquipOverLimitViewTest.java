/*
 * Seeds one contingency alarm and its over-limit element, then docks a station view and an
 * EquipOverLimitView in the same browser. It checks that the tree table shows the overloaded line
 * on a top row with the outage beneath it. It also checks that a double click on that row sends
 * the line's station picture to the station view.
 */
package syrilia.browser.docking;

import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.io.File;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class EquipOverLimitViewTest {

	@Test
	public void eachOverLimitElementIsARowWithTheOutagesThatCauseItBelow() throws Exception {
		// the alarm 140001 at 1700000060: the outage of 甲乙线 (dev 21) overloads 丙丁线 (dev 31)
		DataClient.query("insert into IALARM.netca_alarm (rela_id, dev_id, dev_descr, dev_id_type, st_id) values (?, ?, ?, ?, ?)",
				"140001_1700000060", 21L, "甲乙线", 1L, 990001L);
		// The info row's rela_id is the alarm's rela_id plus "_21", the outaged dev id, which ties
		// 丙丁线 to that outage. Its st_id, 990003, is the station whose graph_name is inserted
		// below.
		DataClient.query("insert into IALARM.netca_alarm_info (rela_id, dev_id, dev_descr, itype, pre_value, value, limit_value, limit_per, st_id) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
				"140001_1700000060_21", 31L, "丙丁线", "1", 800.0, 1210.456, 1100.0, 110.04, 990003L);

		// the over-limit line's station and its picture on the file server
		DataClient.query("insert into SCADA.substation (id, name, graph_name) values (?, ?, ?)", 990003L, "丙变电站", "pictures/bing.fac.pic.g");
		// An empty picture file is created at the path that DataClient.remoteFile maps the
		// substation's graph_name to, and it is removed when the JVM exits.
		File pic = DataClient.remoteFile("pictures/bing.fac.pic.g");
		pic.getParentFile().mkdirs();
		pic.deleteOnExit();
		pic.createNewFile();
		BrowserBaseFrame browser = new BrowserBaseFrame("eq", "realtime", "scada", "local");
		CustomizeTopicView station = new CustomizeTopicView(browser);
		// The station view is given the name CustomizeTopicView1, which is the second station view
		// that the double click targets.
		station.setParaValue(ViewParaManager.COMMAN_NAME, "CustomizeTopicView1");
		browser.dock(station);
		EquipOverLimitView view = new EquipOverLimitView(browser);
		browser.dock(view);
		view.setParaValue("CTV_DEV_ID", "140001");
		view.setParaValue("CTV_INDEX_TIME", "1700000060");
		view.refreshView();

		JXTreeTable table = find(view, JXTreeTable.class);
		table.expandAll();
		assertEquals(2, table.getRowCount());
		assertEquals("丙丁线", table.getValueAt(0, 0));
		// The value 1210.456 is shown rounded to two decimals, as "1210.46".
		assertEquals("1210.46", table.getValueAt(0, 2));
		assertEquals("甲乙线", table.getValueAt(1, 0));

		// a double click on the over-limit line shows its station in the second station view
		table.setRowSelectionInterval(0, 0);
		MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
		view.mouseClicked(click);
		view.mouseClicked(click);
		assertEquals("pictures/bing.fac.pic.g", station.getParaValue(ViewParaManager.CTV_FILE_NAME));
	}
}
