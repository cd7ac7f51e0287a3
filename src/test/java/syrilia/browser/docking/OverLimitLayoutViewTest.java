/*
 * Covers three alarm layout views fed by DataClient rows: a section over-limit view, an ACE view
 * that splits rows between a tie-line table and a unit table, and a voltage view that reads a
 * report file. Each view is checked through the joined text of all its table cells.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.topics.DeviceFaultView.FaultType;

public class OverLimitLayoutViewTest {

	/**
	 * Walks the component tree depth-first and appends every cell of every JTable row by row, each
	 * followed by "|", so a row reads "a|b|c|"; the children of a JTable are not searched.
	 */
	static String cells(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents())
			if (child instanceof JTable)
				for (int r = 0; r < ((JTable) child).getRowCount(); r++)
					for (int k = 0; k < ((JTable) child).getColumnCount(); k++)
						sb.append(((JTable) child).getValueAt(r, k)).append('|');
			else if (child instanceof Container)
				sb.append(cells((Container) child));
		return sb.toString();
	}

	@Test
	public void aSectionOverLimitShowsItsLatestRecordAndTheSectionMembers() throws Exception {
		DataClient.query("insert into IALARM.alarm_brief (dev_id, index_time, occur_time, fault_descr) values (?, ?, ?, ?)", 160001L, 1700000060L, 1700000000L, "甲乙断面越限");
		// Two over_limit rows share the rela_id, and the expected one is the later row at
		// 1700000030. Its 1250.123 shows as 1250.12, its limit 1000 as 1000.0, and its limit_per
		// of 1.25 as 125.0%.
		DataClient.query("insert into IALARM.over_limit (rela_id, limit_type, limit_value, value, limit_per, occur_time, app_id) values (?, 2, 1000, 950.456, 0.95, ?, '100000'), (?, 4, 1000, 1250.123, 1.25, ?, '100000')",
				"160001_1700000060", 1700000000L, "160001_1700000060", 1700000030L);
		// criterion_info is keyed by the rela_id plus the over_limit app id, "_100000". The
		// expected 520.67 for 520.678 shows that the value is truncated to two decimals, not
		// rounded.
		DataClient.query("insert into IALARM.criterion_info (rela_id, rela_time, dev_descr, value) values (?, ?, ?, ?)", "160001_1700000060_100000", 1700000030L, "甲乙一线", 520.678);

		OverLimitLayoutView view = new OverLimitLayoutView(null);
		view.setParaValue(ViewParaManager.CTV_DEV_ID, 160001L);
		view.setParaValue(ViewParaManager.CTV_INDEX_TIME, 1700000060L);
		view.setParaValue(ViewParaManager.DFV_FAULT_TYPE, FaultType.OVER_LIMIT);
		view.refreshView();

		String t = cells(view);
		assertTrue(t, t.contains("断面名称|甲乙断面越限|告警类型|越限|") && t.contains("越限值|1250.12|限值|1000.0|越限程度|125.0%|")
				&& t.contains("甲乙一线|520.67|"));
	}

	@Test
	public void aceRowsGoToTheTieLineOrTheUnitTableByTheirType() throws Exception {
		// The type 2 row goes to the tie-line table, showing power 320 and running_status 1 as
		// "是". The type 1 row goes to the unit table, with up 300, down 50, power 180 and status 0
		// shown as "否".
		DataClient.query("insert into IALARM.agc_ace_alarm (rela_id, line_descr, power, running_status, up_limit, down_limit, type) values (?, ?, 320, 1, 0, 0, 2), (?, ?, 180, 0, 300, 50, 1)",
				"160002_1700000060", "甲乙联络线", "160002_1700000060", "甲厂1号机");

		AceOverLimitLayoutView view = new AceOverLimitLayoutView(null);
		view.setParaValue(ViewParaManager.CTV_DEV_ID, 160002L);
		view.setParaValue(ViewParaManager.CTV_INDEX_TIME, 1700000060L);
		view.refreshView();

		String t = cells(view);
		assertTrue(t, t.contains("甲乙联络线|320.0|是|") && t.contains("甲厂1号机|300.0|50.0|180.0|否|"));
	}

	@Test
	public void aVoltageOverLimitShowsTheValuesOfItsReport() throws Exception {
		// The report is named after the other_fault file_name "vo16" with ".HDR" added, and each
		// FaultInfo name/value pair in it becomes one table row.
		File f = DataClient.remoteFile("/data/fileserv/rpt_file/record/vo16.HDR");
		f.getParentFile().mkdirs();
		f.deleteOnExit();
		Files.write(f.toPath(), ("<FaultReport><FaultInfo><name>厂站名称</name><value>甲变电站</value></FaultInfo>"
				+ "<FaultInfo><name>当前值</name><value>545.2</value></FaultInfo></FaultReport>").getBytes(StandardCharsets.UTF_8));
		DataClient.query("insert into IALARM.other_fault (rela_id, app_id, file_name) values (?, '100000', 'vo16')", "160003_1700000060");

		VoltOverLimitLayoutView view = new VoltOverLimitLayoutView(null);
		view.setParaValue(ViewParaManager.CTV_DEV_ID, 160003L);
		view.setParaValue(ViewParaManager.CTV_INDEX_TIME, 1700000060L);
		view.refreshView();

		String t = cells(view);
		assertTrue(t, t.contains("厂站名称|甲变电站|") && t.contains("当前值|545.2|"));
	}
}
