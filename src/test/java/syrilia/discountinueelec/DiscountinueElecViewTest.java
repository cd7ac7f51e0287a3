/*
 * Builds the outage view DiscountinueElecView on a new browser and checks the JTables found by a
 * recursive walk of its component. The class setup seeds the dictionaries (menu codes, table names
 * and column names) and one row in each of the two outage tables. The first case checks column
 * names and decoded cells. The second renames poweroff_dev_info away while the view is built and
 * expects only the load table, plus a label that names the missing table.
 */
package syrilia.discountinueelec;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class DiscountinueElecViewTest {

	@BeforeClass // the dictionaries are read once per run, by whichever case builds a view first
	public static void rows() throws Exception {
		DataClient.query("insert into scada.substation(id, name) values (9901, '试验变')");
		DataClient.query("insert into scada.sys_menu_info(id, menu_name, actual_value, display_value) values "
				+ "(99001, '设备类型', 9, '母线'), (99002, '光字牌状态', 9, '动作'), (99003, 'DMS_LD_SAFTE_LEVEL', 9, '特级')");
		DataClient.query("insert into scada.sys_table_info(id, table_id, table_name_eng, table_name_chn) values "
				+ "(9901, 991, 'poweroff_dev_info', '停电设备'), (9902, 992, 'poweroff_load_info', '失电负荷')");
		// Ids 99100 to 99104 (i < 5) go to table 991 and ids 99105 to 99115 go to table 992. That
		// gives five device columns and eleven load columns, the count checked for the second
		// table.
		for (int i = 0; i < 16; i++)
			DataClient.query("insert into scada.sys_column_info(id, table_id, column_name_chn) values (?, ?, ?)", 99100 + i, i < 5 ? 991 : 992, "列" + i);
		// Each 9 in these rows is an actual_value seeded above, so it is decoded to a
		// display_value such as "母线", "动作" or "特级".
		DataClient.query("insert into scada.poweroff_dev_info values (9901, 9901, 9, '1号母线', 9)");
		DataClient.query("insert into scada.poweroff_load_info values (9901, '负荷', '馈线', '1号母线', 9901, 1.5, 10, 9, 0, '跳闸', 9)");
	}

	@Test
	public void outageTablesShowDictionaryNamesAndDecodedValues() throws Exception {
		DiscountinueElecView view = new DiscountinueElecView(new BrowserBaseFrame("outage", "realtime", "scada", "local"));
		List<JTable> tables = new ArrayList<JTable>();
		collect(view.getComponent(), tables);

		assertEquals(2, tables.size());
		assertEquals("列0", tables.get(0).getColumnName(0));
		// Column 1 shows the substation name looked up from st_id 9901.
		assertEquals("试验变", tables.get(0).getValueAt(0, 1));
		assertEquals("母线", tables.get(0).getValueAt(0, 2));
		assertEquals("动作", tables.get(0).getValueAt(0, 4));
		assertEquals(11, tables.get(1).getColumnCount());
		assertEquals("特级", tables.get(1).getValueAt(0, 7));
		// The load row holds 0 at column 8, shown as the Unix epoch. Formatting the expected text
		// with the same default time zone keeps the check independent of the machine's zone.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(0)), tables.get(1).getValueAt(0, 8));
	}

	@Test
	public void aTableWhoseReadFailsIsShownAsMissingAndTheOtherStillShows() throws Exception {
		DataClient.query("alter table scada.poweroff_dev_info rename to poweroff_dev_info_away");
		DiscountinueElecView view;
		try {
			// The tables are read while the view is constructed, so the rename can be undone in
			// finally right after. The finally block also restores the table if construction
			// throws.
			view = new DiscountinueElecView(new BrowserBaseFrame("outage", "realtime", "scada", "local"));
		} finally {
			DataClient.query("alter table scada.poweroff_dev_info_away rename to poweroff_dev_info");
		}
		List<JTable> tables = new ArrayList<JTable>();
		collect(view.getComponent(), tables);

		assertEquals(1, tables.size());
		assertEquals("特级", tables.get(0).getValueAt(0, 7));
		// The label is the first JLabel found by AlarmFrameTest's search helper.
		assertEquals("没有poweroff_dev_info表", syrilia.realtimealarm.AlarmFrameTest.find((java.awt.Container) view.getComponent(), JLabel.class).getText());
	}

	private static void collect(java.awt.Component c, List<JTable> tables) {
		if (c instanceof JTable) tables.add((JTable) c);
		if (c instanceof java.awt.Container)
			for (java.awt.Component k : ((java.awt.Container) c).getComponents()) collect(k, tables);
	}
}
