/*
 * Seeds the alarm tables through DataClient and checks two DBUtility readers. getAlarmMode turns
 * the rows of a query into AlarmMode objects, and getScadaRows returns criterion rows filtered by
 * measurement type.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.util.List;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.control.AlarmMode;

public class DBUtilityTest {

	@Test
	public void getAlarmModeReadsOnlyTheAskedAlarmTypeFromTheHistoryTable() throws Exception {
		PreparedStatement ps = DataClient.getConnection().prepareStatement(
				"insert into ialarm.alarm_brief(dev_id, st1_id, fault_descr, occur_time, alarm_type) values (?, ?, ?, ?, ?)");
		// The two rows share station 990001 and differ in alarm_type, so the filter "alarm_type in
		// (1)" must keep only the first one, and its occur_time comes back as the string
		// "1700000000".
		Object[][] rows = { { 4101L, 990001L, "线路A跳闸", 1700000000L, 1 }, { 4102L, 990001L, "母线B越限", 1700000100L, 2 } };
		for (Object[] row : rows) {
			// JDBC parameters count from 1, so element i of the row binds to index i + 1.
			for (int i = 0; i < row.length; i++)
				ps.setObject(i + 1, row[i]);
			ps.executeUpdate();
		}
		// the three-part name and the upper-case SELECT/FROM are the form the fault watch uses
		List<AlarmMode> modes = DBUtility.getAlarmMode(
				"SELECT DEV_ID,FAULT_DESCR,OCCUR_TIME FROM hisdb.ialarm.alarm_brief WHERE alarm_type in (1) and st1_id = 990001");
		assertEquals(1, modes.size());
		assertEquals("线路A跳闸", modes.get(0).getFaultDescr());
		assertEquals("1700000000", modes.get(0).getOccurTime());
	}

	@Test
	public void theScadaRowsOfAnAlarmWithTwoSourcesKeepToTheAskedTypes() throws Exception {
		// One alarm key, "4201_1700000060", gets two source rows with app ids 100000 and 150000.
		// The criterion rows are keyed by that key plus "_100000", and they hold one type 1 row
		// and one type 2 row, so only one row may survive the type filter.
		DataClient.query("insert into IALARM.other_fault (rela_id, st_id, app_id) values (?, ?, ?), (?, ?, ?)", "4201_1700000060", 990001L, "100000",
				"4201_1700000060", 990001L, "150000");
		DataClient.query("insert into IALARM.criterion_info (rela_id, dev_descr, status, occur_time, msec, type, value) values (?, ?, ?, ?, ?, ?, ?), (?, ?, ?, ?, ?, ?, ?)",
				"4201_1700000060_100000", "甲乙线甲侧有功", 0, 1700000000L, 0, 1, 320.5, "4201_1700000060_100000", "甲乙线甲侧开关", 0, 1700000000L, 0, 2, 0);
		// type 1 (遥测) only, whatever source the row belongs to
		assertEquals(1, DBUtility.getScadaRows("4201", "1700000060", 1, -1).getItems().size());
	}
}
