/*
 * Builds a statistics panel with a row of query combos above a read-only table whose columns come
 * from a Monitor column set, chosen by grand type and statistics type. readData turns the selected
 * province and the year and month (or today's date) into LIKE prefixes and builds a SELECT over
 * PLANT. The daily type lists raw rows; the other types group them through aggregate by a date
 * prefix, plant and unit. The result replaces the table rows. The constructor loads once, and with
 * refresh set a Swing timer reloads each Monitor.refreshTime, but only after setRun(true);
 * stopTime halts the timer.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import support.DataClient;
import support.RTDBAttribute;

/**
 * 统计页：查询条件（省份、年份、月份）和按 Monitor 列定义显示 PLANT 表数据的表格。
 * 日统计按统计时段逐行显示；汇总页按厂站、机组和日/月/年汇总（运行时间求和，投运率按时间重算，其余按机组运行时间加权平均）。
 */
public class ContentPanel extends JPanel {

	/**
	 * Decides the column set, which combos are shown, the date prefix and prefix length in
	 * readData, and whether rows are grouped.
	 */
	private int type; // 统计类型 Monitor.TYPE_*
	private boolean refresh; // 是否定时刷新
	/**
	 * Starts false, so timer ticks do nothing until a caller turns refreshing on with
	 * setRun(true).
	 */
	private boolean run = false; // 刷新是否进行
	private Timer timer = null; // 刷新定时器

	private Vector<RTDBAttribute> columns; // 列定义
	/**
	 * Overrides editability so every cell is read-only.
	 */
	private DefaultTableModel tableModel = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private JTable table = new JTable(tableModel);

	private JComboBox demainBox = new JComboBox(Monitor.demain); // 省份
	private JComboBox yearBox = new JComboBox(Monitor.YEAR_VALUE); // 年份
	private JComboBox monthBox = new JComboBox(Monitor.MONTH_VALUE); // 月份

	/**
	 * 方法描述：构造方法
	 */
	public ContentPanel(int grandType, int type, boolean refresh) {
		this.type = type;
		this.refresh = refresh;
		// Only the TLQE grand type picks the tlqe column sets; any other grand type gets the mhqe
		// ones.
		boolean tlqe = grandType == Monitor.GRAND_TYPE_TLQE;
		if (type == Monitor.TYPE_TJ_DAY) {
			columns = tlqe ? Monitor.tlqe_tableColumn_TJ : Monitor.mhqe_tableColumn_TJ;
		} else {
			columns = tlqe ? Monitor.tlqe_tableColumn_HZ : Monitor.mhqe_tableColumn_HZ;
		}

		// 查询条件
		JPanel condPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		condPanel.add(new JLabel("省份："));
		condPanel.add(demainBox);
		// The combos are set before the final readData in the constructor, so the first query uses
		// the current year and month.
		yearBox.setSelectedItem(Monitor.CUR_YEAR);
		monthBox.setSelectedItem(Monitor.CUR_MONTH);
		// Relies on the numeric order of the TYPE constants: types up to TYPE_HZ_YEAR show a year,
		// and types up to TYPE_HZ_DAY also show a month.
		if (type <= Monitor.TYPE_HZ_YEAR) {
			condPanel.add(new JLabel("年份："));
			condPanel.add(yearBox);
		}
		if (type <= Monitor.TYPE_HZ_DAY) {
			condPanel.add(new JLabel("月份："));
			condPanel.add(monthBox);
		}
		JButton queryButton = new JButton("查询");
		queryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				readData();
			}
		});
		condPanel.add(queryButton);

		// 表格列
		for (RTDBAttribute col : columns) {
			tableModel.addColumn(col.getDescr());
		}
		// Renderer index i must match model column i, which holds because the columns were added
		// in the same list order just above.
		for (int i = 0; i < columns.size(); i++) {
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(columns.get(i).getAlignment());
			table.getColumnModel().getColumn(i).setCellRenderer(renderer);
		}
		// Keeps the on-screen column order equal to the definition order.
		table.getTableHeader().setReorderingAllowed(false);

		setLayout(new BorderLayout());
		add(condPanel, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);

		if (refresh) {
			// A javax.swing.Timer fires on the event thread, so timed reloads run on the same
			// thread as the query button.
			timer = new Timer(Monitor.refreshTime, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (run) {
						readData();
					}
				}
			});
			timer.start();
		}
		readData();
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	/** 停止定时刷新 */
	public void stopTime() {
		if (timer != null) {
			timer.stop();
		}
	}

	/**
	 * 按当前条件从 PLANT 表读取数据并显示
	 */
	public void readData() {
		String date; // 考核日期前缀
		int len; // 汇总的日期长度：日 10，月 7，年 4
		// Removes the 年 and 月 suffixes from the combo labels, so the bare numbers can be joined
		// into a 考核日期 prefix.
		String year = yearBox.getSelectedItem().toString().replace("年", "");
		String month = monthBox.getSelectedItem().toString().replace("月", "");
		Date now = new Date();
		// Each case gives a LIKE prefix and a grouping length: 10 keeps yyyy-MM-dd, 7 keeps
		// yyyy-MM and 4 keeps yyyy. The daily types filter by year-month, monthly by year, yearly
		// by year, and the current-period types by today. The default covers any other type with
		// the current year.
		switch (type) {
		case Monitor.TYPE_TJ_DAY:
		case Monitor.TYPE_HZ_DAY:
			date = year + "-" + month;
			len = 10;
			break;
		case Monitor.TYPE_HZ_MONTH:
			date = year;
			len = 7;
			break;
		case Monitor.TYPE_HZ_YEAR:
			date = year;
			len = 4;
			break;
		case Monitor.TYPE_HZ_CUR_DAY:
			date = new SimpleDateFormat("yyyy-MM-dd").format(now);
			len = 10;
			break;
		case Monitor.TYPE_HZ_CUR_MONTH:
			date = new SimpleDateFormat("yyyy-MM").format(now);
			len = 7;
			break;
		default:
			date = new SimpleDateFormat("yyyy").format(now);
			len = 4;
		}
		// The province code is looked up by the selected index, turned into a string key, and is
		// used as a LIKE prefix below.
		String area = (String) Monitor.demainIndexMap.get(String.valueOf(demainBox.getSelectedIndex()));

		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < columns.size(); i++) {
			String field = columns.get(i).getDisplayName(); // PLANT 的列名
			// The column order in the SELECT matches the column definitions, so the result columns
			// can be read back by position.
			sql.append(i > 0 ? ", " : "").append(type == Monitor.TYPE_TJ_DAY ? field : aggregate(field, len));
		}
		sql.append(" FROM PLANT WHERE 省份编码 LIKE ? AND 考核日期 LIKE ?");
		if (type == Monitor.TYPE_TJ_DAY) {
			sql.append(" ORDER BY 考核日期, 厂站名, 机组名, 统计时段");
		} else {
			// Grouping uses the same SUBSTR expression that aggregate emits for 考核日期, and plant
			// and unit names stay bare, so every selected non-aggregate is a group key. For
			// example, len 7 yields one row per unit per month.
			String day = "SUBSTR(考核日期, 1, " + len + ")";
			sql.append(" GROUP BY ").append(day).append(", 厂站名, 机组名 ORDER BY ").append(day).append(", 厂站名, 机组名");
		}
		// Try-with-resources closes the statement, and with it the result set, whether the query
		// succeeds or fails.
		try (PreparedStatement ps = DataClient.getConnection().prepareStatement(sql.toString())) {
			ps.setString(1, area + "%");
			ps.setString(2, date + "%");
			ResultSet rs = ps.executeQuery();
			Vector<Vector<Object>> data = new Vector<Vector<Object>>();
			while (rs.next()) {
				Vector<Object> line = new Vector<Object>();
				for (int i = 1; i <= columns.size(); i++) {
					Object value = rs.getObject(i);
					// Numbers become two-decimal strings, for example 7.5 becomes "7.50"; other
					// values, such as names, are shown as returned.
					line.add(value instanceof Number ? String.format("%.2f", ((Number) value).doubleValue()) : value);
				}
				data.add(line);
			}
			// The rows are replaced only after the whole result has been read, so a failed query
			// leaves the previous rows in place. fireTableDataChanged makes the JTable redraw the
			// new data vector.
			tableModel.getDataVector().clear();
			tableModel.getDataVector().addAll(data);
			tableModel.fireTableDataChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 汇总列的取值：运行时间求和，投运率按时间重算，其余按机组运行时间加权平均 */
	private static String aggregate(String field, int len) {
		// Chooses the SQL for one column of a grouped query. Worked example for the default
		// weighted average: rows 80 with 10 h and 90 with 30 h give (800 + 2700) / 40 = 87.5.
		// NULLIF turns a zero total running time into NULL instead of a division by zero.
		if (field.equals("考核日期")) {
			return "SUBSTR(考核日期, 1, " + len + ")";
		} else if (field.equals("厂站名") || field.equals("机组名")) {
			return field;
		} else if (field.endsWith("运行时间")) {
			return "SUM(" + field + ")";
		} else if (field.equals("脱硫投运率")) {
			return "100 * SUM(脱硫装置运行时间) / NULLIF(SUM(机组运行时间), 0)";
		}
		return "SUM(" + field + " * 机组运行时间) / NULLIF(SUM(机组运行时间), 0)";
	}
}
