/*
 * Holds the shared constants and lookup lists for the monitoring screens: report-type codes, the
 * two query kinds, a refresh value, province names with a matching index map, table column
 * layouts, and year and month choice lists. A static block fills every list once, when the class
 * loads, so any reader finds them already built. Each summary layout is made by copying its
 * statistics layout and dropping the period column, so the two layouts stay in step only while the
 * column order below is kept.
 */
package monitor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingConstants;

import support.RTDBAttribute;

/**
 * 公用参数，相关定义,列表
 */
public class Monitor {

	/**
	 * MonitorFrame treats this value as the desulfurization query and any other value as the
	 * coal-consumption query.
	 */
	public static final int GRAND_TYPE_TLQE = 0;// 脱硫
	public static final int GRAND_TYPE_MHQE = 1;// 煤耗

	/**
	 * Report type codes 1 through 7, one per tab; MonitorFrame builds the tabs for the last three
	 * codes with the flag set to true.
	 */
	public final static int TYPE_TJ_DAY = 1;// 日统计
	public final static int TYPE_HZ_DAY = 2;// 日汇总
	public final static int TYPE_HZ_MONTH = 3;// 月汇总
	public final static int TYPE_HZ_YEAR = 4;// 年汇总
	public final static int TYPE_HZ_CUR_DAY = 5;// 本日汇总
	public final static int TYPE_HZ_CUR_MONTH = 6;// 本月汇总
	public final static int TYPE_HZ_CUR_YEAR = 7;// 本年汇总
	/**
	 * Refresh value, 60 * 1000 = 60000.
	 */
	public final static int refreshTime = 60 * 1000;// 定时刷新值

	/**
	 * Seven names; the name at position i pairs with key String.valueOf(i) in demainIndexMap.
	 */
	public static final String demain[] = { "华中", "华中-四川", "华中-重庆", "华中-湖北", "华中-湖南", "华中-江西", "华中-河南" };// 省份

	/**
	 * Raw map from the position strings "0" to "6" to code strings, filled in the static block.
	 */
	public static final Map demainIndexMap = new HashMap();// 省份索引
	// 列格式定义
	public final static Vector<RTDBAttribute> tlqe_tableColumn_TJ = new Vector<RTDBAttribute>();
	/**
	 * Filled from the matching statistics layout minus its period column; the two vectors hold the
	 * same column objects, so a setter called on a shared column shows in both layouts.
	 */
	public final static Vector<RTDBAttribute> tlqe_tableColumn_HZ = new Vector<RTDBAttribute>();

	public final static Vector<RTDBAttribute> mhqe_tableColumn_TJ = new Vector<RTDBAttribute>();
	public final static Vector<RTDBAttribute> mhqe_tableColumn_HZ = new Vector<RTDBAttribute>();

	/**
	 * Year and month choice lists, built once at class load.
	 */
	public final static Vector<String> YEAR_VALUE = new Vector<String>();
	public final static Vector<String> MONTH_VALUE = new Vector<String>();

	/**
	 * Current year and month labels, the year digits plus 年 and the two-digit month plus 月, fixed
	 * when the class loads.
	 */
	public static String CUR_YEAR = null;
	public static String CUR_MONTH = null;

	static {
		tlqe_tableColumn_TJ
				.add(new RTDBAttribute("厂站名", "PLANT", 2, "", 30, 0, false, "厂站名"));
		tlqe_tableColumn_TJ
				.add(new RTDBAttribute("机组名", "PLANT", 2, "", 30, 0, false, "机组名"));
		RTDBAttribute col2 = new RTDBAttribute("考核日期", "PLANT", 2, "", 10, 0, false, "考核日期");
		col2.setDisplayType(10);
		col2.setAlignment(SwingConstants.CENTER);
		// The list holds two columns at this point, so add(2, ...) appends and the date column
		// lands at index 2.
		tlqe_tableColumn_TJ.add(2, col2);
		RTDBAttribute col3 = new RTDBAttribute("统计时段", "PLANT", 1,
				"", 0, 0, false, "统计时段");
		col3.setDisplayType(10);
		col3.setAlignment(SwingConstants.CENTER);
		// The period column ends up at index 3; the remove(3) calls below depend on that position.
		tlqe_tableColumn_TJ.add(col3);
		RTDBAttribute col4 = new RTDBAttribute("机组运行时间", "PLANT", 2, "", 10, 0, false, "机组运行时间");
		col4.setDisplayType(10);
		col4.setAlignment(SwingConstants.CENTER);
		tlqe_tableColumn_TJ.add(col4);
		RTDBAttribute col5 = new RTDBAttribute("脱硫装置运行时间", "PLANT", 2, "", 10, 0, false, "脱硫装置运行时间");
		col5.setDisplayType(10);
		col5.setAlignment(SwingConstants.CENTER);
		tlqe_tableColumn_TJ.add(col5);
		RTDBAttribute col6 = new RTDBAttribute("脱硫投运率", "PLANT", 2, "", 20, 0, false, "脱硫投运率");
		col6.setDisplayType(10);
		// Rate and efficiency columns align right, while the time and date columns are centered.
		col6.setAlignment(SwingConstants.RIGHT);
		tlqe_tableColumn_TJ.add(col6);
		RTDBAttribute col7 = new RTDBAttribute("脱硫效率", "PLANT", 2, "", 20, 0, false, "脱硫效率");
		col7.setDisplayType(10);
		col7.setAlignment(SwingConstants.RIGHT);
		tlqe_tableColumn_TJ.add(col7);

		// 汇总列不含统计时段
		tlqe_tableColumn_HZ.addAll(tlqe_tableColumn_TJ);
		// Index 3 is the period column, so the summary layout keeps the other seven of the eight
		// columns.
		tlqe_tableColumn_HZ.remove(3);

		mhqe_tableColumn_TJ
				.add(new RTDBAttribute("厂站名", "PLANT", 2, "", 30, 0, false, "厂站名"));
		mhqe_tableColumn_TJ
				.add(new RTDBAttribute("机组名", "PLANT", 2, "", 30, 0, false, "机组名"));
		RTDBAttribute mhqe_col2 = new RTDBAttribute("考核日期", "PLANT", 2, "", 10, 0, false, "考核日期");
		mhqe_col2.setDisplayType(10);
		mhqe_col2.setAlignment(SwingConstants.CENTER);
		mhqe_tableColumn_TJ.add(2, mhqe_col2);
		RTDBAttribute mhqe_col3 = new RTDBAttribute("统计时段", "PLANT", 1,
				"", 0, 0, false, "统计时段");
		mhqe_col3.setDisplayType(10);
		mhqe_col3.setAlignment(SwingConstants.CENTER);
		mhqe_tableColumn_TJ.add(mhqe_col3);
		RTDBAttribute mhqe_col4 = new RTDBAttribute("机组运行时间", "PLANT", 2, "", 10, 0,
				false, "机组运行时间");
		mhqe_col4.setDisplayType(10);
		mhqe_col4.setAlignment(SwingConstants.CENTER);
		mhqe_tableColumn_TJ.add(mhqe_col4);
		RTDBAttribute mhqe_col5 = new RTDBAttribute("平均供电煤耗", "PLANT", 2, "", 20, 0,
				false, "平均供电煤耗");
		mhqe_col5.setDisplayType(10);
		mhqe_col5.setAlignment(SwingConstants.RIGHT);
		mhqe_tableColumn_TJ.add(mhqe_col5);
		RTDBAttribute mhqe_col6 = new RTDBAttribute("平均发电煤耗", "PLANT", 2, "", 20, 0,
				false, "平均发电煤耗");
		mhqe_col6.setDisplayType(10);
		mhqe_col6.setAlignment(SwingConstants.RIGHT);
		mhqe_tableColumn_TJ.add(mhqe_col6);
		RTDBAttribute mhqe_col7 = new RTDBAttribute("厂用电率", "PLANT", 2, "", 20, 0,
				false, "厂用电率");
		mhqe_col7.setDisplayType(10);
		mhqe_col7.setAlignment(SwingConstants.RIGHT);
		mhqe_tableColumn_TJ.add(mhqe_col7);

		// 汇总列不含统计时段
		mhqe_tableColumn_HZ.addAll(mhqe_tableColumn_TJ);
		// Same position rule as the desulfurization layout: index 3 is the period column.
		mhqe_tableColumn_HZ.remove(3);
 
		// Keys match the indices of demain.
		demainIndexMap.put("0", "1");
		demainIndexMap.put("1", "1100");
		demainIndexMap.put("2", "1200");
		demainIndexMap.put("3", "1300");
		demainIndexMap.put("4", "1400");
		demainIndexMap.put("5", "1500");
		demainIndexMap.put("6", "1600");

		// Year and month are cut from one yyyyMMdd string: characters 0 to 4 give the year, 4 to 6
		// the month.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		CUR_YEAR = sdf.format(new Date()).substring(0, 4) + "年";
		CUR_MONTH = sdf.format(new Date()).substring(4, 6) + "月";
		int CUR_INT_YEAR = Integer.parseInt(sdf.format(new Date()).substring(0, 4));
		// i runs from -10 to 2, giving 13 labels in ascending order, from ten years before the
		// current year to two years after it.
		for (int i = -10; i < 3; i++) {
			String data = String.valueOf(CUR_INT_YEAR + i) + "年";
			YEAR_VALUE.add(data);
		}

		for (int i = 1; i <= 12; i++) {
			// Months below 10 get a leading zero, so the labels run 01月 to 12月.
			String data = String.valueOf(i < 10 ? ("0" + i) : i) + "月";
			MONTH_VALUE.add(data);
		}
	}
}
