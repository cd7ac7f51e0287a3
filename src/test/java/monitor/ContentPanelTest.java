/*
 * Checks ContentPanel against rows the test inserts into PLANT. A day statistics view must show a
 * row in the monitor's column layout with two-decimal numbers, and a current-month summary must
 * merge two periods of one unit into one row. Rows are looked up by station name, so each test
 * uses a name of its own.
 */
package monitor;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Test;

import support.DataClient;

public class ContentPanelTest {

	/**
	 * Fixed when the class loads; the day row expects the whole text and the month summary expects
	 * its first seven characters.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	private static void insert(String st, String period, double run, double tlRun, double eff, double coal) throws Exception {
		PreparedStatement ps = DataClient.getConnection().prepareStatement(
				"INSERT INTO PLANT (厂站名, 机组名, 考核日期, 统计时段, 省份编码, 机组运行时间, 脱硫装置运行时间, 脱硫投运率, 脱硫效率,"
						+ " 平均供电煤耗, 平均发电煤耗, 厂用电率) VALUES (?, '1号机', ?, ?, '1300', ?, ?, ?, ?, ?, ?, 5)");
		// Fills the nine placeholders in order. The rate is derived, so 6 of 8 hours gives 75, and
		// the second coal figure is coal minus 15, so 300 gives 285.
		Object[] v = { st, TODAY, period, run, tlRun, 100 * tlRun / run, eff, coal, coal - 15 };
		for (int i = 0; i < v.length; i++)
			ps.setObject(i + 1, v[i]);
		ps.executeUpdate();
	}

	/** The table's row whose first cell is st, as texts. */
	private static String[] row(ContentPanel panel, String st) {
		// Assumes the panel's second child is a scroll pane around the table, and gives null when
		// no row starts with st.
		JTable table = (JTable) ((JScrollPane) panel.getComponent(1)).getViewport().getView();
		for (int r = 0; r < table.getRowCount(); r++) {
			if (st.equals(table.getValueAt(r, 0))) {
				String[] cells = new String[table.getColumnCount()];
				for (int c = 0; c < cells.length; c++)
					cells[c] = String.valueOf(table.getValueAt(r, c));
				return cells;
			}
		}
		return null;
	}

	@Test
	public void dayStatisticsShowRowsInMonitorColumns() throws Exception {
		insert("测试电厂甲", "00:00-08:00", 8, 6, 92.5, 310);
		ContentPanel panel = new ContentPanel(Monitor.GRAND_TYPE_TLQE, Monitor.TYPE_TJ_DAY, false);
		JTable table = (JTable) ((JScrollPane) panel.getComponent(1)).getViewport().getView();
		assertEquals(Monitor.tlqe_tableColumn_TJ.size(), table.getColumnCount());
		assertEquals("统计时段", table.getColumnName(3));
		assertEquals("脱硫效率", table.getColumnName(7));
		assertEquals(Arrays.asList("测试电厂甲", "1号机", TODAY, "00:00-08:00", "8.00", "6.00", "75.00", "92.50"),
				Arrays.asList(row(panel, "测试电厂甲")));
	}

	@Test
	public void summarySumsTimesAndWeighsAveragesByRunningTime() throws Exception {
		insert("测试电厂乙", "00:00-08:00", 8, 8, 90, 300);
		// The second coal column is weighted the same way: (285*8 + 315*4)/12 = 295.
		insert("测试电厂乙", "08:00-16:00", 4, 2, 96, 330);
		ContentPanel panel = new ContentPanel(Monitor.GRAND_TYPE_MHQE, Monitor.TYPE_HZ_CUR_MONTH, true);
		panel.stopTime();
		// 月汇总：日期为年月，运行时间求和，煤耗按运行时间加权 (300*8+330*4)/12 = 310
		assertEquals(Arrays.asList("测试电厂乙", "1号机", TODAY.substring(0, 7), "12.00", "310.00", "295.00", "5.00"),
				Arrays.asList(row(panel, "测试电厂乙")));
	}
}
