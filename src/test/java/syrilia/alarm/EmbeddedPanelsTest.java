/*
 * Tests the alarm panels that a picture or an overhaul chart embeds. Each case seeds rows through
 * DataClient, builds the panel, finds its JTable or JLabel with AlarmFrameTest.find, and checks
 * what the panel shows. Panels that fill their tables in the background are polled with bounded
 * sleeps. Two cases make part of the data unreadable and check that the charts are still built
 * with their totals. The last two cases check PanelOnGlassPanel's cell renderer and its filter
 * values.
 */
package syrilia.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import agency.message.base.DataUnit;
import support.DataClient;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.realtimealarm.AlarmFrameTest;
import syrilia.util.FileInfo;

public class EmbeddedPanelsTest {

	/**
	 * Ids for the switch, line end, line and base-voltage rows. Each puts its own number in the
	 * bits from 48 up and 9501 below. So LINE + 1 and LINE + 2, used by later cases, are further
	 * ids beside LINE with low bits 9502 and 9503.
	 */
	static final long SWITCH = (409L << 48) + 9501, END = (415L << 48) + 9501, LINE = (414L << 48) + 9501, KV = (401L << 48) + 9501;

	@Test
	public void pictureEmbedsTheGroundingListAndTheOverhaulTableAndRefreshesThem() throws Exception {
		// Token 951 defined here is the token that token_info gives the switch below. The switch
		// and the line end share node 95001 and station 9501, and the line end points at LINE.
		// That chain is what lets the grounding row name the line and its voltage.
		DataClient.query("insert into scada.token_define(id, token_no, name) values (9501, 951, '接地')");
		DataClient.query("insert into scada.grounddisconnector(id, name, point, nd, st_id) values (?, '500kV.50117刀闸', 'GD', 95001, 9501)", SWITCH);
		DataClient.query("insert into scada.aclineend(id, aclnseg_id, nd, st_id) values (?, ?, 95001, 9501)", END, LINE);
		DataClient.query("insert into pas_netca.aclinesegment(id, name, ist_id, jst_id, bv_id) values (?, '试验一线', 9501, 9502, ?)", LINE, KV);
		DataClient.query("merge into scada.basevoltage(id, name) key (id) values (?, '500kV')", KV);
		DataClient.query("insert into scada.token_info(id, token_no, device_id, note) values (9501, 951, ?, '2026-12-12 08:30:00 检修接地')", SWITCH);
		// The plan runs from one hour before now to one day after, so it is current whenever the
		// test runs.
		DataClient.query("insert into ddjh.v_plan_rep_equ values ('9502', '试验二线', dateadd('HOUR', -1, current_timestamp), dateadd('DAY', 1, current_timestamp), '计修')");

		// The picture's embedded panels become children of the picture browser, and the loop below
		// picks them out by type. A later instance of the same type replaces an earlier one, and a
		// panel that is absent stays null.
		BrowserBaseFrame browser = new BrowserBaseFrame("wall", "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/alarm.pic"));
		EarthingKnifeSwitchStateList grounding = null;
		DeviceOverhaulPanel overhaul = null;
		for (Component c : browser.getPictureBrowser().getComponents()) {
			if (c instanceof EarthingKnifeSwitchStateList) grounding = (EarthingKnifeSwitchStateList) c;
			if (c instanceof DeviceOverhaulPanel) overhaul = (DeviceOverhaulPanel) c;
		}

		// row() joins the cells with '|'. So '|50117|' matches a whole cell equal to the number
		// inside the switch name. The second check matches the voltage name and the line name
		// joined by two spaces.
		JTable switches = AlarmFrameTest.find(grounding, JTable.class);
		assertEquals(1, switches.getRowCount());
		assertTrue(row(switches, 0).contains("|50117|") && row(switches, 0).contains("500kV  试验一线"));
		JTable plans = AlarmFrameTest.find(overhaul, JTable.class);
		boolean listed = false;
		// The scan runs up to 300 times, 100 ms apart, which is about 30 seconds. The sleep sits
		// in the update part, so it runs only after a failed scan. Every row is rescanned because
		// the plan's row need not be the first.
		for (int i = 0; i < 300 && !listed; i++, Thread.sleep(100)) // rows are added one by one
			for (int r = 0; r < plans.getRowCount(); r++)
				listed |= row(plans, r).startsWith("fix001|试验二线|");
		assertTrue(listed);
	}

	@Test
	public void lineOverhaulChartIsBuiltWhenTheLineSegmentsCannotBeRead() throws Exception {
		// The plan's device is LINE + 1, for which no segment row exists.
		DataClient.query("insert into ddjh.v_plan_rep_equ values (?, '试验三线', dateadd('HOUR', -1, current_timestamp), dateadd('DAY', 1, current_timestamp), '计修')", String.valueOf(LINE + 1));
		// The table is renamed away while the chart is built, so the chart's segment query fails.
		// The finally block restores the name even if the constructor throws, which keeps the
		// table for later cases.
		DataClient.query("alter table scada.aclinesegment rename to aclinesegment_away");
		DeviceOverhaulGanttPanel1 gantt;
		try {
			gantt = new DeviceOverhaulGanttPanel1();
		} finally {
			DataClient.query("alter table scada.aclinesegment_away rename to aclinesegment");
		}
		// Even with the segments unreadable, the summary label still counts one line and zero
		// transformers.
		assertEquals("线路数:1   变压器数:0", AlarmFrameTest.find(gantt, JLabel.class).getText());
	}

	@Test
	public void overhaulChartsAreBuiltWhenATokenNoteTimeCannotBeRead() throws Exception {
		// These ids are packed like the class constants. The unit gets a generatingunit row, while
		// the transformer appears only as the device of a token.
		long transformer = (416L << 48) + 9501, unit = (411L << 48) + 9501;
		DataClient.query("insert into scada.token_define(id, token_no, name) values (9511, 952, '接地'), (9512, 953, '计修')");
		DataClient.query("insert into scada.grounddisconnector(id, name, point, nd, st_id) values (?, '500kV.50127刀闸', 'GD', 95002, 9501)", SWITCH + 1);
		DataClient.query("insert into scada.aclineend(id, aclnseg_id, nd, st_id) values (?, ?, 95002, 9501)", END + 1, LINE + 2);
		DataClient.query("insert into pas_netca.aclinesegment(id, name, ist_id, jst_id, bv_id) values (?, '试验四线', 9501, 9502, ?)", LINE + 2, KV);
		DataClient.query("insert into scada.generatingunit(id, name, mvarate, p) values (?, '试验厂/1号机', 600, 0)", unit);
		// The notes write their time with slashes, unlike the dashes in the first case. The checks
		// below only need both charts to be built and to report zero transformers and zero units.
		DataClient.query("insert into scada.token_info(id, token_no, device_id, note) values (9511, 952, ?, '2026/12/12 08:30:00 检修接地'), "
				+ "(9512, 953, ?, '2026/12/12 08:30:00 计划检修'), (9513, 953, ?, '2026/12/12 08:30:00 计划检修')", SWITCH + 1, transformer, unit);
		// Each chart is built by its own constructor call, and only its summary JLabel is read.
		assertTrue(AlarmFrameTest.find(new DeviceOverhaulGanttPanel1New(), JLabel.class).getText().endsWith("变压器数:0"));
		assertEquals("检修机组总容量:0.0MW   总台数:0", AlarmFrameTest.find(new DeviceOverhaulGanttPanel2New(), JLabel.class).getText());
	}

	@Test
	public void glassPanelShowsPerUnitVoltagesWithTheirDecimals() {
		// The panel has one column on the vis_stout table and no filter. Only its cell renderer is
		// used here.
		PanelOnGlassPanel panel = new PanelOnGlassPanel(null, new Object[] {"最低电压(pu)"}, false, "vis_stout", null, null, null, "local,realtime,dsa,null");
		JTable table = AlarmFrameTest.find(panel, JTable.class);
		// The renderer is asked to draw a DataUnit of 0.95 at cell 0,0. It must return a JLabel
		// whose text keeps both decimals: '0.95'.
		assertEquals("0.95", ((JLabel) table.getCellRenderer(0, 0).getTableCellRendererComponent(table, new DataUnit(0.95), false, false, 0, 0)).getText());
	}

	@Test
	public void glassPanelListsTheFoundRowsWhenOneFilterValueFindsNone() throws Exception {
		// This one row matches the second filter value below. The first value, '无此故障', matches no
		// row.
		DataClient.query("insert into dsa.vis_stout(id, istable, id_name_displayname) values (9601, 0, '试验一线三永')");
		PanelOnGlassPanel panel = new PanelOnGlassPanel(null, new Object[] {"故障描述"}, false, "vis_stout", new Vector<String>(Arrays.asList("id_name_displayname")),
				new String[] {"无此故障", "试验一线三永"}, "id_name_displayname", "local,realtime,dsa,null");
		JTable table = AlarmFrameTest.find(panel, JTable.class);
		// run() loads the rows, and the loop waits up to 5 seconds for the first one to appear.
		panel.run();
		for (int i = 0; i < 50 && table.getRowCount() == 0; i++)
			Thread.sleep(100);
		// A BrowserEvent of type 2 is handled after loading, and the table must still hold exactly
		// the one row that was found.
		panel.browserEventPerformed(new BrowserEvent(null, 2));
		assertEquals(1, table.getRowCount());
	}

	/**
	 * Appends each cell of row r followed by '|'. Cells a and b give 'a|b|', and a null cell
	 * appends 'null'.
	 */
	private static String row(JTable t, int r) {
		StringBuilder b = new StringBuilder();
		for (int c = 0; c < t.getColumnCount(); c++)
			b.append(t.getValueAt(r, c)).append('|');
		return b.toString();
	}
}
