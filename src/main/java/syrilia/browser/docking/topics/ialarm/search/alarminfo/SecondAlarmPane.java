/*
 * Builds the second-level panel for one alarm: it takes the alarm's relation id and type, queries
 * the matching history tables filtered by that id, converts each result row into display values
 * and stacks every non-empty result as a titled, vertically scrolling table in a one-column grid.
 * Equipment-fault alarms (type 6) get five sub-tables; every other type gets one. A double click,
 * or the right-click "查看明细" item, on the main table reads an id from the selected row, builds a
 * ThirdAlarmPane and hands it to the IThirdTable callback. The last click time and row, used to
 * detect double clicks, are per pane, while the app-name map is a static cache shared by all
 * panes.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;

import syrilia.SystemConfig;

import support.DataClient;

/**
 * 
 * 二级表告警信息面板
 *
 */
public class SecondAlarmPane extends JPanel {

	private static final long serialVersionUID = 1L;

	// 告警关联id，即rela_id
	private String realId = null;

	/**
	 * Put into the device column of the converted rows in place of the queried device id, and
	 * passed on to every ThirdAlarmPane built from this pane.
	 */
	private String devname;

	/**
	 * Incremented once by fillTable for each table added; getTableCount reports it so a caller can
	 * size this pane, for example 120 pixels per table.
	 */
	private int count = 0;

	// 告警类型 1-6  7 9 10-11
	private int alarmType = 0;

	// 接口，主要用于跳转到下一页告警详情信息
	private IThirdTable iterface;

	// 右击菜单
	private JMenuItem item = null;

	/**
	 * Created lazily on the first click and kept for the life of the pane, together with its
	 * single item.
	 */
	private JPopupMenu popmenu = null;

	// 低频振荡表
	public static final int LOW_FRE_OSCL_TYPE = 1; // 告警表1

	// N1越限表
	public static final int NETCA_ALARM_TYPE = 2; // 告警表2

	// 暂态稳定表
	public static final int ST_ALARM_TYPE = 3; // 告警表3

	// 短路电流表
	public static final int SC_ALARM_TYPE = 4; // 告警表4

	// 小干扰稳定表
	public static final int SST_ALARM_TYPE = 5; // 告警表5

	// 设备故障表
	public static final int EQU_ALARM_TYPE = 6; // 告警表6

	// 电压稳定表
	public static final int VS_ALARM_TYPE = 7; // 告警表7

	// 稳定裕度表
	public static final int STE_ALARM_TYPE = 9; // 告警表9

	// 辅助决策表
	public static final int URG_ALARM_TYPE = 10; // 告警表10

	// 非全相表
	public static final int NO_ALARM_TYPE = 11; // 告警表11

	// 其他故障
	private static final int OTHER_FAULT_TYPE = 61;

	// 短路故障
	private static final int SHORT_FAULT_TYPE = 62;

	// 越限信息
	private static final int OVER_LIMIT_TYPE = 63;

	// 突变信息
	private static final int SUDDEN_CHANGE_TYPE = 64;

	// 潮流变化
	private static final int POWERFLOW_CHANGE_TYPE = 65;

	// 上次点击时间，用于判断双击
	private long clicktime = 0;

	// 当前table被选中的行
	private int tablerow = -1;

	// 存储应用id和对应的应用名称(用于展示应用名称的情况)
	private static HashMap<String, String> appHashMap = null;

	/**
	 * 第二层布局
	 * @param devname
	 * @param type
	 * @param realId
	 * @param iterface 用于联动打开第三层告警详情信息面板
	 */
	public SecondAlarmPane(String devname, int type, String realId, IThirdTable iterface) {
		super();

		// realId is embedded in every query's where clause, so it must be assigned before the init
		// method below builds the queries.
		this.realId = realId;

		this.devname = devname;

		this.alarmType = type;

		this.iterface = iterface;

		// 网格布局，自适应高度
		setLayout(new GridLayout(0, 1));

		// 初始化布局
		setPreferredSize(new Dimension(0, 120));

		// 设置border
		setBorder(BorderFactory.createEmptyBorder());

		// Type 6 fills five sub-tables; any other value goes to initSingleTable, where a type
		// without a case adds nothing and leaves count at 0.
		if (type == EQU_ALARM_TYPE) {
			initSomeTable(type);
		} else {
			initSingleTable(type);
		}
	}

	/**
	 * 转义SQL字符串中的单引号
	 * @param value
	 * @return
	 */
	private static String escapeSql(String value) {
		// Doubling each single quote keeps the id inside the SQL literal, e.g. a'b becomes a''b; a
		// null id stays null and string concatenation then writes the text null into the query.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 向布局中添加table，每个添加方法都会调用
	 * @param name
	 * @param tb
	 */
	private void fillTable(String name, DTable tb) {

		// 边界布局，里面是label，滚动面板，以及布局的边框
		JPanel panel = new JPanel(new BorderLayout());

		// Horizontal scrolling is off, so columns are squeezed to the viewport width, and the
		// vertical bar appears only when rows overflow the height.
		JScrollPane panel1 = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		panel1.getViewport().add(tb);

		// 结果名字
		JLabel lb = new JLabel(name);

		lb.setOpaque(true);
		lb.setBackground(Color.LIGHT_GRAY);
		lb.setHorizontalAlignment(JLabel.CENTER);

		// 初始化布局的边框
		panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		panel.add(lb, BorderLayout.NORTH);
		panel.add(panel1, BorderLayout.CENTER);

		add(panel);

		// Callers use getTableCount to size this pane, so count has to rise exactly once for each
		// panel added here.
		count++;
	}

	/**
	 * 初始化多个table
	 * @param type 告警类型
	 */
	private void initSomeTable(int type) {

		String sql = "";

		// Titles are matched to tables by position: tbs[i] is shown under className[i], so the two
		// arrays must keep the same order.
		String className[] = { "告警信息关联分项表-其他故障表", "告警信息关联分项表-短路故障表", "告警信息关联分项表-越限信息表",
				"告警信息关联分项表-突变信息表", "告警信息关联分项表-潮流变化信息表" };

		DTable tbs[] = new DTable[className.length];

		// 其他故障表
		sql = "select rela_id,app_id,occur_time,msec,dev_id,dev_descr,st_id,file_name, recv_time from "
				+ "hisdb.ialarm.other_fault where rela_id='" + escapeSql(realId) + "'";
		// Hiding columns 0 to 2 keeps the id, app id and msec in the model while showing only the
		// rest; initEvent later reads the app id from column 1 of this table.
		DTable tb = getTable(OTHER_FAULT_TYPE, sql,
				new String[] { "id", "应用id", "毫秒", "故障时间", "故障设备", "故障描述", "所属厂站", "应用描述", "是否存在文件", "接收时间" });
		if (tb != null) {
			tb.hiddenColumn(0);
			tb.hiddenColumn(1);
			tb.hiddenColumn(2);
		}

		System.out.println("其他故障:" + sql);

		tbs[0] = tb;

		// 短路故障表
		sql = "select occur_time,msec,dev_id,dev_descr,st_id,fault_phase,fault_type,short_type from "
				+ "hisdb.ialarm.short_fault where rela_id='" + escapeSql(realId) + "'";
		// getTable returns null when the query fails or finds no rows, so each hide step is
		// guarded and a null entry is skipped when panels are added below.
		tb = getTable(SHORT_FAULT_TYPE, sql,
				new String[] { "毫秒", "故障时间", "故障设备", "故障描述", "所属厂站", "故障相", "故障类型", "短路类型" });
		if (tb != null) {
			tb.hiddenColumn(0);
		}

		System.out.println("短路故障:" + sql);

		tbs[1] = tb;

		// 越限信息表
		sql = "select occur_time,msec,dev_id,dev_descr,st_id,limit_value,limit_per,limit_type from "
				+ "hisdb.ialarm.over_limit where rela_id='" + escapeSql(realId) + "'";
		tb = getTable(OVER_LIMIT_TYPE, sql,
				new String[] { "毫秒", "故障时间", "故障设备", "故障描述", "所属厂站", "限值", "限值百分比*100%", "限值类型" });
		if (tb != null) {
			tb.hiddenColumn(0);
		}

		System.out.println("越限信息:" + sql);

		tbs[2] = tb;

		// 突变信息表
		sql = "select occur_time,msec,dev_id,dev_descr,st_id,before_value,after_value,limit_value from "
				+ "hisdb.ialarm.sudden_change where rela_id='" + escapeSql(realId) + "'";
		tb = getTable(SUDDEN_CHANGE_TYPE, sql,
				new String[] { "毫秒", "故障时间", "故障设备", "故障描述", "所属厂站", "突变前数值", "突变后数值", "突变限值" });
		if (tb != null) {
			tb.hiddenColumn(0);
		}

		System.out.println("突变线路:" + sql);

		tbs[3] = tb;

		// 潮流变化信息表
		sql = "select meas_descr,pre_value,after_value,fault_time from " + "hisdb.ialarm.powerflow_change where rela_id='"
				+ escapeSql(realId) + "'";
		// This table hides no columns; all four converted values are shown.
		tb = getTable(POWERFLOW_CHANGE_TYPE, sql, new String[] { "描述", "故障前数值", "故障后数值", "故障时间" });

		System.out.println("潮流变化:" + sql);

		tbs[4] = tb;

		// The check is on index 0 itself, so if the other-fault query yields nothing, none of the
		// remaining tables can open a third-level pane; they only answer a double click with a
		// notice.
		for (int i = 0; i < tbs.length; i++) {
			if (tbs[i] != null) {
				// 加入面板
				fillTable(className[i], tbs[i]);

				// 只有第一个table绑定右击菜单和详情事件
				if (i == 0) {
					initTableEvent(tbs[i]);
				} else {
					addtableevent(tbs[i]);
				}
			}
		}
	}

	/**
	 * 初始化单个Table
	 * @param type 告警类型
	 */
	private void initSingleTable(int type) {

		String sql = "";
		String className[] = { "告警信息关联分项表-低频振荡信息表", "告警信息关联分项表-N1越限详细信息表", "告警信息关联分项表-暂态稳定告警表",
				"告警信息关联分项表-短路电流告警表", "告警信息关联分项表-小干扰稳定详细信息表", "告警信息关联分项表-电压稳定详细信息表",
				"告警信息关联分项表-稳定裕度详细信息表", "告警信息关联分项表-辅助决策详细信息表", "告警信息关联分项表-非全相详细信息表" };

		String className1 = "";
		DTable tb = null;
		String targetSql = "";

		// When nr_flag is 1 in alarmLight.properties, the suffix _nr is appended to the ST, SST,
		// VS, STE and URG table names, e.g. st_alarm becomes st_alarm_nr; any other value leaves
		// the names unchanged.
		String useNr = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("nr_flag");
		if ("1".equals(useNr)) {
			useNr = "_nr";
		} else {
			useNr = "";
		}

		// Each case builds its query, lets getTable pick the matching converter, and hides the id
		// columns that initEvent still needs to read from the model.
		switch (type) {
		case LOW_FRE_OSCL_TYPE:
			// 低频振荡表
			sql = "select rela_id,occur_time,msec,end_time,dev_id,dev_descr,st_id,dev_descr1,dev_descr2,status,damp_rate,osci_fre,osci_value,phase_angle,info_num from "
					+ "hisdb.ialarm.low_fre_osci where rela_id='" + escapeSql(realId) + "'";
			tb = getTable(type, sql, new String[] { "设备ID", "故障时间", "毫秒", "结束时间", "故障设备", "故障描述", "所属厂站", "群1的机组代表",
					"群2的机组代表", "振荡状态", "阻尼比", "振荡频率", "振荡幅值", "相位", "振荡次数" });

			// Titles for types 1 to 5 sit at index type-1; there is no title for 6 here, so types
			// 7, 9, 10 and 11 use offsets 2 and 3 instead: 7-2=5, 9-3=6, 10-3=7, 11-3=8.
			className1 = className[type - 1];

			if (tb != null) {
				// Column 14 holds the raw info_num value, which initEvent reads as the file id for
				// the third pane, so it is hidden rather than dropped.
				tb.hiddenColumn(0);
				tb.hiddenColumn(14);
			}
			break;
		case NETCA_ALARM_TYPE:
			// N1越限表
			sql = "select rela_id,dev_id,occur_time,msec,end_time,dev_id_type,dev_descr,st_id from "
					+ "hisdb.ialarm.netca_alarm where rela_id='" + escapeSql(realId) + "'";
			tb = getTable(type, sql, new String[] { "标识ID", "设备ID", "故障设备", "断面时间", "毫秒", "结束时间", "故障类型", "故障设备描述", "所属厂站" });

			className1 = className[type - 1];

			if (tb != null) {
				// Column 1 keeps the raw dev_id DataUnit; initEvent casts the selected cell in
				// this column to DataUnit to get the index for the third pane.
				tb.hiddenColumn(0);
				tb.hiddenColumn(1);
			}
			break;
		case ST_ALARM_TYPE:
			// 暂态稳定表
			sql = "select rela_id,app_id,occur_time from " + "hisdb.ialarm.st_alarm" + useNr + " where rela_id='" + escapeSql(realId)
					+ "'";
			// For types 3, 5, 7, 9 and 10 the query returns only three fields, and column 1 is the
			// raw app_id DataUnit that initEvent passes on as the third pane's index.
			tb = getTable(type, sql, new String[] { "标识ID", "appId", "故障设备", "断面时间" });

			className1 = className[type - 1];

			if (tb != null) {
				tb.hiddenColumn(0);
				tb.hiddenColumn(1);
			}
			break;
		case SC_ALARM_TYPE:
			// 短路电流表
			sql = "select rela_id,dev_id,occur_time,msec,dev_descr,st_id,fault_type,fault_phase from "
					+ "hisdb.ialarm.sc_alarm where rela_id='" + escapeSql(realId) + "'";
			tb = getTable(type, sql,
					new String[] { "标识ID", "设备ID", "故障设备", "断面时间", "毫秒", "故障描述", "所属厂站", "短路故障类型", "故障相别" });

			className1 = className[type - 1];

			if (tb != null) {
				tb.hiddenColumn(0);
				tb.hiddenColumn(1);
			}
			break;
		case SST_ALARM_TYPE:
			// 小干扰表
			sql = "select rela_id,app_id,occur_time from " + "hisdb.ialarm.sst_alarm" + useNr + " where rela_id='" + escapeSql(realId)
					+ "'";
			tb = getTable(type, sql, new String[] { "标识ID", "appid", "故障设备", "故障时间" });

			className1 = className[type - 1];

			if (tb != null) {
				tb.hiddenColumn(0);
				tb.hiddenColumn(1);
			}
			break;
		case VS_ALARM_TYPE:
			// 电压稳定表
			sql = "select rela_id,app_id,occur_time from " + "hisdb.ialarm.vs_alarm" + useNr + " where rela_id='" + escapeSql(realId)
					+ "'";
			tb = getTable(type, sql, new String[] { "标识ID", "appid", "故障设备", "故障时间" });

			className1 = className[type - 2];

			if (tb != null) {
				tb.hiddenColumn(0);
				tb.hiddenColumn(1);
			}
			break;
		case STE_ALARM_TYPE:
			// 稳定裕度表
			sql = "select rela_id,app_id,occur_time from " + "hisdb.ialarm.ttcoutput_alarm" + useNr + " where rela_id='"
					+ escapeSql(realId) + "'";
			tb = getTable(type, sql, new String[] { "标识ID", "appid", "故障设备", "故障时间" });

			className1 = className[type - 3];

			if (tb != null) {
				tb.hiddenColumn(0);
				tb.hiddenColumn(1);
			}
			break;
		case URG_ALARM_TYPE:
			// 辅助决策表
			sql = "select rela_id,app_id,occur_time from " + "hisdb.ialarm.sensi_alarm" + useNr + " where rela_id='"
					+ escapeSql(realId) + "'";
			tb = getTable(type, sql, new String[] { "标识ID", "appid", "故障设备", "故障时间" });

			className1 = className[type - 3];

			if (tb != null) {
				tb.hiddenColumn(0);
				tb.hiddenColumn(1);
			}
			break;
		case NO_ALARM_TYPE:
			// 非全相表
			sql = "select RELA_ID,SEARCH_ID,OCCUR_TIME,MSEC,END_TIME,DEV_ID,DEV_DESCR,ST_ID,MEAS_ID,LOST_PHASE,NEGATIVE_PHASE_VOLTAGE,ZERO_PHASE_VOLTAGE,RATING_VOLTAGE,NEGATIVE_PHASE_CURRENT,ZERO_PHASE_CURRENT, LOAD_CURRENT from "
					+ "hisdb.ialarm.phase_lost where rela_id='" + escapeSql(realId) + "'";
			System.out.println(sql);
			tb = getTable(type, sql, new String[] { "标识ID", "appid", "故障时间", "毫秒", "结束时间", "故障设备", "故障设备描述", "故障设备所属厂站id",
					"重要量测id", "缺失相", "负序电压", "零序电压", "额定电压", "负序电流", "零序电流", "负载电流" });
			className1 = className[type - 3];

			if (tb != null) {
				tb.hiddenColumn(0);
				tb.hiddenColumn(1);
			}
			break;
		default:
			break;
		}

		System.out.println("lev2_sql:  " + sql);

		// 加入面板
		if (tb != null) {
			// A single-table pane whose query found nothing gets no panel and no mouse listener,
			// so it shows empty.
			fillTable(className1, tb);
			// 初始化table的双击事件
			initTableEvent(tb);
		}
	}

	/**
	 * 判断表格中是否有选中的行
	 * @param tb
	 * @return
	 */
	public boolean IsInValidateArea(DTable tb) {
		//判断被选中的，如果选中了可以采用相应的策略。
		int rownum = tb.getSelectedRow();
		System.out.println("rownum = " + rownum);
		// getSelectedRow returns -1 when nothing is selected, so any index of 0 or more counts as
		// a valid row.
		if (rownum > -1) {
			return true;
		}
		return false;
	}

	/**
	 * 初始化右击菜单
	 * @param tb
	 */
	public void initpopupmenu(final DTable tb) {
		// The menu and item are built once per pane; the item's listener stays bound to the table
		// given on the first call, and only one table per pane ever reaches this method.
		if (popmenu == null) {
			popmenu = new JPopupMenu();
		}
		if (item == null) {
			item = new JMenuItem("查看明细");
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					initEvent(tb);
				}
			});
		}
		// Runs on every click; adding the same item to the same menu again moves it rather than
		// duplicating it, because a Swing container removes a child from its previous parent
		// first.
		popmenu.add(item);
	}

	/**
	 * 初始化Table双击事件和右击菜单
	 */
	private void initTableEvent(final DTable tb) {

		// 右击菜单
		tb.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {

				// The popup is prepared before the button test so that it already exists when a
				// right click shows it.
				initpopupmenu(tb);
				if (e.getButton() == MouseEvent.BUTTON1) {
					// initEvent runs synchronously on the event thread under the wait cursor, and
					// the previous cursor is restored once the third pane has been handed to the
					// callback.
					if (isDoubleClick(tb)) {
						// 获取光标
						Cursor c = tb.getCursor();
						tb.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						initEvent(tb);
						// 鼠标恢复成刚才的一样
						tb.setCursor(c);
					}
				} else if (e.getButton() == MouseEvent.BUTTON3) {
					// The menu is shown only when a row is selected, since its action reads the
					// selected row index.
					if (IsInValidateArea(tb)) {
						System.out.println("进入函数2执行");
						popmenu.show(e.getComponent(), e.getX(), e.getY());
						System.out.println(e.getComponent().getClass());
					}
				}
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

		});
	}

	/**
	 * 初始化Table双击事件，双击时提示没有详细信息
	 */
	private void addtableevent(final DTable tb) {

		// Sub-tables after the first have no third level, so a double click only brings up an
		// information dialog.
		tb.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				if (e.getButton() == MouseEvent.BUTTON1) {
					if (isDoubleClick(tb)) {
						JOptionPane.showMessageDialog(null, "选中记录的告警信息关联分项表中没有详细信息可供显示!", "Message",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		});
	}

	/**
	 * 用于打开第三层面板
	 * @param tb
	 */
	private void initEvent(DTable tb) {

		// Callers reach this after a double click or with a selected row; every case reads one
		// cell of that row and builds a ThirdAlarmPane whose height is 120 pixels per table it
		// reports, e.g. 3 tables give 360.
		int selRow = tb.getSelectedRow();

		int cnt = 0;

		Object obj = null;
		Object obj1 = null;

		// Type 11 has no case, so nothing opens for a non-full-phase row; for type 6 the table
		// here is the other-fault table, whose column 1 is the app id.
		switch (alarmType) {
		case LOW_FRE_OSCL_TYPE:
			// 打开第三个面板
			obj1 = (tb.getValueAt(selRow, 14));
			long fileId = ((DataUnit) obj1).getLongData();
			ThirdAlarmPane tap = new ThirdAlarmPane(devname, LOW_FRE_OSCL_TYPE, realId, fileId);
			cnt = tap.getTableCount();
			tap.setPreferredSize(new Dimension(0, tap.getTableCount() * 120));
			// The callback receives the table count together with the pane so it can lay out the
			// third level.
			iterface.showThirdTable(cnt, tap);
			break;
		case NETCA_ALARM_TYPE:
			// 打开第三个面板
			obj = tb.getValueAt(selRow, 1);
			long index = ((DataUnit) obj).getLongData();
			tap = new ThirdAlarmPane(devname, NETCA_ALARM_TYPE, realId, index);
			cnt = tap.getTableCount();
			tap.setPreferredSize(new Dimension(0, tap.getTableCount() * 120));
			iterface.showThirdTable(cnt, tap);
			break;
		case ST_ALARM_TYPE:
			// 打开第三个面板
			obj = tb.getValueAt(selRow, 1);
			index = ((DataUnit) obj).getLongData();
			tap = new ThirdAlarmPane(devname, ST_ALARM_TYPE, realId, index);
			cnt = tap.getTableCount();
			tap.setPreferredSize(new Dimension(0, tap.getTableCount() * 120));
			iterface.showThirdTable(cnt, tap);
			break;
		case SC_ALARM_TYPE:
			// 打开第三个面板
			obj = tb.getValueAt(selRow, 1);
			index = ((DataUnit) obj).getLongData();
			tap = new ThirdAlarmPane(devname, SC_ALARM_TYPE, realId, index);
			cnt = tap.getTableCount();
			tap.setPreferredSize(new Dimension(0, tap.getTableCount() * 120));
			iterface.showThirdTable(cnt, tap);
			break;
		case SST_ALARM_TYPE:
			// 打开第三个面板
			obj = tb.getValueAt(selRow, 1);
			index = ((DataUnit) obj).getLongData();
			tap = new ThirdAlarmPane(devname, SST_ALARM_TYPE, realId, index);
			cnt = tap.getTableCount();
			tap.setPreferredSize(new Dimension(0, tap.getTableCount() * 120));
			iterface.showThirdTable(cnt, tap);
			break;
		case EQU_ALARM_TYPE:
			// 打开第三个面板
			obj = tb.getValueAt(selRow, 1);
			index = ((DataUnit) obj).getLongData();
			tap = new ThirdAlarmPane(devname, EQU_ALARM_TYPE, realId, index);
			cnt = tap.getTableCount();
			tap.setPreferredSize(new Dimension(0, tap.getTableCount() * 120));
			iterface.showThirdTable(cnt, tap);
			break;
		case VS_ALARM_TYPE:
			// 打开第三个面板
			obj = tb.getValueAt(selRow, 1);
			index = ((DataUnit) obj).getLongData();
			tap = new ThirdAlarmPane(devname, VS_ALARM_TYPE, realId, index);
			cnt = tap.getTableCount();
			tap.setPreferredSize(new Dimension(0, tap.getTableCount() * 120));
			iterface.showThirdTable(cnt, tap);
			break;
		case STE_ALARM_TYPE:
			// 打开第三个面板
			obj = tb.getValueAt(selRow, 1);
			index = ((DataUnit) obj).getLongData();
			tap = new ThirdAlarmPane(devname, STE_ALARM_TYPE, realId, index);
			cnt = tap.getTableCount();
			tap.setPreferredSize(new Dimension(0, tap.getTableCount() * 120));
			iterface.showThirdTable(cnt, tap);
			break;
		case URG_ALARM_TYPE:
			// 打开第三个面板
			obj = tb.getValueAt(selRow, 1);
			index = ((DataUnit) obj).getLongData();
			tap = new ThirdAlarmPane(devname, URG_ALARM_TYPE, realId, index);
			cnt = tap.getTableCount();
			tap.setPreferredSize(new Dimension(0, tap.getTableCount() * 120));
			iterface.showThirdTable(cnt, tap);
			break;
		default:
			break;
		}
	}

	/**
	 * 已知的文件类型代码返回空串，其他返回null
	 * @param flag
	 * @return
	 */
	private String getIsFile(long flag) {
		// The cast keeps only the low 32 bits of flag, and only the six listed codes give an empty
		// string; every other value gives null.
		switch ((int) flag) {
		case 100000:
			return "";
		case 100004:
			return "";
		case 100005:
			return "";
		case 200000:
			return "";
		case 700000:
			return "";
		case 1300000:
			return "";
		default:
			return null;
		}

	}

	/**
	 * 获取厂站名称
	 * @param code
	 * @return
	 */
	private static String getStMap(long code) {
		// The code is turned into its decimal string to match the station map's keys, e.g. 1234
		// looks up the key 1234.
		return AlarmInfoDialog.getStHashMapInfo().get(String.valueOf(code));
	}

	/**
	 * 获得应用id,应用名称的对照
	 * @return
	 */
	public static HashMap<String, String> getAppHashMapInfo() {

		// The map is static and filled on the first call only, so all panes share one copy; if the
		// read fails, the empty map stays cached and later calls return it without reading again.
		if (appHashMap != null) {
			return appHashMap;
		}

		appHashMap = new HashMap<>();

		// The two names select the app_id and app_descr fields, and each returned row lists the
		// values in this order, read below as index 0 and 1.
		Vector unitNames = new Vector();
		unitNames.add("app_id");
		unitNames.add("app_descr");

		Vector rows = null;
		try {
			rows = DataClient.RTDBRead("local,realtime,scada,null", "i_alarm_app_info", unitNames);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rows != null && rows.size() != 0) {
			for (List row : (Vector<List>) rows) {

				String app_id = row.get(0).toString();
				String app_descr = row.get(1).toString();
				// Blank descriptions are not stored, so a lookup for such an id returns null, as
				// it does for an unknown id.
				if (app_descr != null && app_descr.trim().length() > 0) {
					appHashMap.put(app_id, app_descr);
				}
			}
		}

		return appHashMap;
	}

	/**
	 * 判断是否为双击：两次点击间隔小于300毫秒且选中的是同一行
	 * @param tb
	 * @return
	 */
	private boolean isDoubleClick(DTable tb) {

		// 获取选中的行数
		int selectedRrow = tb.getSelectedRow();

		// 获取当前系统时间
		long clickTime = new Date().getTime();

		// A second click within 300 ms on the same row counts, e.g. clicks at 1000 ms and 1200 ms
		// on row 2 return true; the time and row are updated on each click, so a quick third click
		// on that row counts again. The fields are shared by every table in this pane.
		if ((clickTime - clicktime) < 300) {
			// 更新双击时间
			clicktime = clickTime;
			if (selectedRrow == tablerow) {
				tablerow = selectedRrow;
				return true;
			} else {
				tablerow = selectedRrow;
				return false;
			}

		} else {
			tablerow = selectedRrow;
			this.clicktime = clickTime;
			return false;
		}
	}

	/**
	 * 从数据库的结果生成对应的table
	 * @param type
	 * @param sql
	 * @param unitName
	 * @return
	 */
	private DTable getTable(int type, String sql, String unitName[]) {

		// The table is created before the query but returned only when the converter produced
		// rows; otherwise null tells the caller there is nothing to show.
		DTable tb = new DTable();
		Vector headerData = new Vector();
		for (String columName : unitName) {
			headerData.add(columName);
		}

		Vector rows = null;
		try {
			// A MidLayerAccessException is printed and leaves rows null, which every converter
			// turns into a null result, so a failed query looks the same as an empty one.
			rows = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		Vector result = null;
		// The type chooses the converter; each one must emit rows as wide as the header array its
		// caller passed, e.g. 15 cells for type 1 and 4 for type 3.
		switch (type) {
		case LOW_FRE_OSCL_TYPE:
			result = getLowFreOsclData(rows);
			break;
		case NETCA_ALARM_TYPE:
			result = getNetcaAlarmData(rows);
			break;
		case ST_ALARM_TYPE:
			result = getStAlarmData(rows);
			break;
		case SC_ALARM_TYPE:
			result = getScAlarmData(rows);
			break;
		case SST_ALARM_TYPE:
			result = getSstAlarmData(rows);
			break;
		case VS_ALARM_TYPE:
			result = getVsAlarmData(rows);
			break;
		case STE_ALARM_TYPE:
			result = getSteAlarmData(rows);
			break;
		case URG_ALARM_TYPE:
			result = getUrgAlarmData(rows);
			break;
		case NO_ALARM_TYPE:
			result = getNOgAlarmData(rows);
			break;
		case OTHER_FAULT_TYPE:
			result = getOtherFaultData(rows);
			break;
		case SHORT_FAULT_TYPE:
			result = getShortFaultData(rows);
			break;
		case OVER_LIMIT_TYPE:
			result = getOverLimitData(rows);
			break;
		case SUDDEN_CHANGE_TYPE:
			result = getSuddenChangeData(rows);
			break;
		case POWERFLOW_CHANGE_TYPE:
			result = getPowerFlowData(rows);
			break;
		default:
			result = null;
			break;
		}

		if (result != null) {
			DTableModel dtm = new DTableModel(result, headerData);
			tb.setModel(dtm);
			tb.setAlarm(0);
			return tb;
		} else {
			return null;
		}
	}

	// 1
	private Vector getLowFreOsclData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			// Query columns map to cells one to one, except that times are formatted, column 4
			// becomes devname, column 6 the station name and column 9 status text; cells 7, 8 and
			// 10 to 14 pass through as DataUnit objects.
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				//  从数据库拿到的结果
				Vector x = (Vector) rows.get(cnt);
				long occurr_time = ((DataUnit) x.get(1)).getLongData();

				// 取出毫秒
				long msec = ((DataUnit) x.get(2)).getLongData();

				long end_time = ((DataUnit) x.get(3)).getLongData();
				// 设备名称
				String dev_id = devname;

				// 从数据库里拿到描述
				String dev_descr_str = ((DataUnit) x.get(5)).getStringData();

				// 本来是 ST_id  用厂站名称替换了
				String stid = getStMap(((DataUnit) x.get(6)).getLongData());

				// 振荡状态 开始  持续 结束
				int status = (int) ((DataUnit) x.get(9)).getLongData();
				String sta = "";
				// Any status other than 1, 2 or 3 leaves the cell as an empty string.
				switch (status) {
				case 1:
					sta = "开始";
					break;
				case 2:
					sta = "持续";
					break;
				case 3:
					sta = "结束";
					break;
				default:
					break;
				}

				// 新建行插入
				Vector row = new Vector();

				row.add(((DataUnit) x.get(0)).getLongData());
				row.add(formatTime(occurr_time));
				row.add(msec);
				row.add(formatTime(end_time));
				row.add(dev_id);
				row.add(dev_descr_str);
				row.add(stid);
				row.add(x.get(7));
				row.add(x.get(8));
				row.add(sta);
				row.add(x.get(10));
				row.add(x.get(11));
				row.add(x.get(12));
				row.add(x.get(13));
				row.add(x.get(14));

				result.add(row);

			}
		}
		return result;
	}

	// 2
	private Vector getNetcaAlarmData(Vector rows) {
		Vector result = null;
		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				Vector x = (Vector) rows.get(cnt);

				long occurr_time = ((DataUnit) x.get(2)).getLongData();
				long msecs = ((DataUnit) x.get(3)).getLongData();
				long end_time = ((DataUnit) x.get(4)).getLongData();

				String dev_id = devname;
				String dev_descr = ((DataUnit) x.get(5)).getStringData();
				String ec_descr = ((DataUnit) x.get(6)).getStringData();
				String st_id = getStMap(((DataUnit) x.get(7)).getLongData());

				// 行
				Vector row = new Vector();

				// Cell 1 stays the raw DataUnit so initEvent can cast it; cells 6 and 7 are the
				// dev_id_type and dev_descr fields read as text, and the last cell is the station
				// name.
				row.add(((DataUnit) x.get(0)).getLongData());
				row.add(x.get(1));
				row.add(devname);
				row.add(formatTime(((DataUnit) x.get(2)).getLongData()));
				row.add(((DataUnit) x.get(3)).getLongData());
				row.add(formatTime(((DataUnit) x.get(4)).getLongData()));
				row.add(((DataUnit) x.get(5)).getStringData());
				row.add(((DataUnit) x.get(6)).getStringData());
				row.add(getStMap(((DataUnit) x.get(7)).getLongData()));
				result.add(row);

			}
		}
		return result;
	}

	// 3
	private Vector getStAlarmData(Vector rows) {
		Vector result = null;
		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				Vector x = (Vector) rows.get(cnt);

				long dev_id = ((DataUnit) x.get(1)).getLongData();

				Vector row = new Vector();

				// Four cells: the rela id as a long, the raw app_id DataUnit that initEvent casts,
				// devname and the occurrence time as text.
				row.add(((DataUnit) x.get(0)).getLongData());
				row.add(x.get(1));
				row.add(devname);
				row.add(formatTime(((DataUnit) x.get(2)).getLongData()));
				result.add(row);

			}
		}
		return result;
	}

	// 4
	private Vector getScAlarmData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				Vector x = (Vector) rows.get(cnt);

				long dev_id = ((DataUnit) x.get(1)).getLongData();
				long occurr_time = ((DataUnit) x.get(2)).getLongData();
				String dev_descr = devname;
				String descr_str = ((DataUnit) x.get(4)).getStringData();
				String st_id = getStMap(((DataUnit) x.get(5)).getLongData());

				Vector row = new Vector();

				// Cells 7 and 8 pass the raw fault type and phase DataUnits through unchanged,
				// whereas the short-fault converter maps its codes to text.
				row.add(((DataUnit) x.get(0)).getLongData());
				row.add(x.get(1));
				row.add(devname);
				row.add(formatTime(((DataUnit) x.get(2)).getLongData()));
				row.add(((DataUnit) x.get(3)).getLongData());
				row.add(((DataUnit) x.get(4)).getStringData());
				row.add(getStMap(((DataUnit) x.get(5)).getLongData()));
				row.add(x.get(6));
				row.add(x.get(7));
				result.add(row);

			}
		}
		return result;
	}

	// 5
	private Vector getSstAlarmData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				Vector x = (Vector) rows.get(cnt);

				String dev_id = devname;
				long occurr_time = ((DataUnit) x.get(2)).getLongData();

				Vector row = new Vector();

				// Same four-cell layout as the transient-stability rows, with the raw app_id in
				// cell 1 for initEvent.
				row.add(((DataUnit) x.get(0)).getLongData());
				row.add(x.get(1));
				row.add(devname);
				row.add(formatTime(((DataUnit) x.get(2)).getLongData()));
				result.add(row);

			}
		}
		return result;
	}

	// 7
	private Vector getVsAlarmData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				Vector x = (Vector) rows.get(cnt);

				String dev_id = devname;
				long occurr_time = ((DataUnit) x.get(2)).getLongData();

				Vector row = new Vector();

				// Same four-cell layout as types 3 and 5; the table name may carry the _nr suffix,
				// but the row shape is the same.
				row.add(((DataUnit) x.get(0)).getLongData());
				row.add(x.get(1));
				row.add(devname);
				row.add(formatTime(((DataUnit) x.get(2)).getLongData()));
				result.add(row);

			}
		}
		return result;
	}

	// 9
	private Vector getSteAlarmData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				Vector x = (Vector) rows.get(cnt);

				String dev_id = devname;
				long occurr_time = ((DataUnit) x.get(2)).getLongData();

				Vector row = new Vector();

				// Same four-cell layout; column 1 must stay a DataUnit, because initEvent casts it
				// when a row is opened.
				row.add(((DataUnit) x.get(0)).getLongData());
				row.add(x.get(1));
				row.add(devname);
				row.add(formatTime(((DataUnit) x.get(2)).getLongData()));
				result.add(row);

			}
		}
		return result;
	}

	// 10
	private Vector getUrgAlarmData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				Vector x = (Vector) rows.get(cnt);

				String dev_id = devname;
				long occurr_time = ((DataUnit) x.get(2)).getLongData();

				Vector row = new Vector();

				// Same four-cell layout as the other app-id based alarm types.
				row.add(((DataUnit) x.get(0)).getLongData());
				row.add(x.get(1));
				row.add(devname);
				row.add(formatTime(((DataUnit) x.get(2)).getLongData()));
				result.add(row);

			}
		}
		return result;
	}

	// 11
	private Vector getNOgAlarmData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				Vector x = (Vector) rows.get(cnt);

				String dev_id = devname;
				long occurr_time = ((DataUnit) x.get(2)).getLongData();

				Vector row = new Vector();

				// index walks the sixteen query columns in order; only positions 2 and 4, the
				// occurrence and end times, are formatted, and the rest pass through as returned.
				int index = 0;
				row.add(x.get(index++));
				row.add(x.get(index++));
				row.add(formatTime(((DataUnit) x.get(index++)).getLongData()));
				row.add(x.get(index++));
				row.add(formatTime(((DataUnit) x.get(index++)).getLongData()));
				row.add(x.get(index++));
				row.add(x.get(index++));
				row.add(x.get(index++));
				row.add(x.get(index++));
				row.add(x.get(index++));
				row.add(x.get(index++));
				row.add(x.get(index++));
				row.add(x.get(index++));
				row.add(x.get(index++));
				row.add(x.get(index++));
				row.add(x.get(index++));

				result.add(row);

			}
		}
		return result;
	}

	// 61
	private Vector getOtherFaultData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				//  从数据库拿到的结果
				Vector x = (Vector) rows.get(cnt);
				// app_id is kept as a long only to build the string key for the app-description
				// lookup below.
				long app_id = ((DataUnit) x.get(1)).getLongData();
				long occurr_time = ((DataUnit) x.get(2)).getLongData();
				long msec = ((DataUnit) x.get(3)).getLongData();
				String dev_id = devname;
				String dev_descr_str = ((DataUnit) x.get(5)).getStringData();
				String stid = getStMap(((DataUnit) x.get(6)).getLongData());
				String file_name = "是";
				// A null cell or an empty file name gives 否; any other value gives 是.
				if (x.get(7) == null || (((DataUnit) x.get(7)).getStringData()).equals("")) {
					file_name = "否";
				}

				// 新建行插入
				Vector row = new Vector();
				row.add(((DataUnit) x.get(0)).getLongData());// 标识id
				row.add(x.get(1));// 应用id
				row.add(msec);// 毫秒
				// The time is built as seconds plus "." plus the msec padded to three digits. For
				// example, msec 5 gives "...:07.005".
				row.add(formatTime(occurr_time) + "." + String.format("%03d", msec));// 故障时间
				row.add(dev_id);// 故障设备
				row.add(dev_descr_str);// 故障描述
				row.add(stid);// 所属厂站
				// Null when the id has no non-blank description in the cached app map.
				row.add(getAppHashMapInfo().get(String.valueOf(app_id)));// 应用描述
				row.add(file_name);// 是否存在文件
				row.add(formatTime(((DataUnit) x.get(8)).getLongData()) + "." + String.format("%03d", msec));// 接收时间

				result.add(row);
			}
		}
		return result;
	}

	// 62
	private Vector getShortFaultData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				//  从数据库拿到的结果
				Vector x = (Vector) rows.get(cnt);
				long occurr_time = ((DataUnit) x.get(0)).getLongData();
				long msec = ((DataUnit) x.get(1)).getLongData();
				String dev_id = devname;
				String dev_descr_str = ((DataUnit) x.get(3)).getStringData();
				String stid = getStMap(((DataUnit) x.get(4)).getLongData());
				int fault_phase = (int) ((DataUnit) x.get(5)).getLongData();
				String fault_phase_str = "";
				// e.g. code 4 yields AB相; codes outside 1 to 7, including 0, yield 无.
				switch (fault_phase) {
				case 1:
					fault_phase_str = "A相";
					break;
				case 2:
					fault_phase_str = "B相";
					break;
				case 3:
					fault_phase_str = "C相";
					break;
				case 4:
					fault_phase_str = "AB相";
					break;
				case 5:
					fault_phase_str = "BC相";
					break;
				case 6:
					fault_phase_str = "AC相";
					break;
				case 7:
					fault_phase_str = "ABC相";
					break;
				default:
					fault_phase_str = "无";
					break;
				}
				int fault_type = (int) ((DataUnit) x.get(6)).getLongData();
				String fault_type_str = "";
				// Codes other than 1 and 2 give 无, as in the phase mapping above.
				switch (fault_type) {
				case 1:
					fault_type_str = "短路";
					break;
				case 2:
					fault_type_str = "其他";
					break;
				default:
					fault_type_str = "无";
					break;
				}
				int short_type = (int) ((DataUnit) x.get(7)).getLongData();
				String short_type_str = "";
				switch (short_type) {
				case 1:
					short_type_str = "单相接地";
					break;
				case 2:
					short_type_str = "相间短路";
					break;
				case 3:
					short_type_str = "两相短路接地";
					break;
				case 4:
					short_type_str = "三相短路";
					break;
				default:
					short_type_str = "无";
					break;
				}

				// 新建行插入
				Vector row = new Vector();

				// msec goes into hidden column 0, while the visible time string already ends with
				// the same milliseconds.
				row.add(msec);
				row.add(formatTime(occurr_time) + "." + String.format("%03d", msec));
				row.add(dev_id);
				row.add(dev_descr_str);
				row.add(stid);
				row.add(fault_phase_str);
				row.add(fault_type_str);
				row.add(short_type_str);

				result.add(row);

			}
		}
		return result;
	}

	// 63
	private Vector getOverLimitData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				//  从数据库拿到的结果
				Vector x = (Vector) rows.get(cnt);
				long occurr_time = ((DataUnit) x.get(0)).getLongData();
				long msec = ((DataUnit) x.get(1)).getLongData();
				String dev_id = devname;
				String dev_descr_str = ((DataUnit) x.get(3)).getStringData();
				String stid = getStMap(((DataUnit) x.get(4)).getLongData());
				DataUnit limit_value = (DataUnit) x.get(5);
				DataUnit limit_per = (DataUnit) x.get(6);
				int limit_type = (int) ((DataUnit) x.get(7)).getLongData();
				String limit_type_str = "";
				// Codes 1 to 4 are upper limits and 11 to 14 lower limits, with the last digit as
				// the level, e.g. 12 gives 下限2; anything else gives 无.
				switch (limit_type) {
				case 1:
					limit_type_str = "上限1";
					break;
				case 2:
					limit_type_str = "上限2";
					break;
				case 3:
					limit_type_str = "上限3";
					break;
				case 4:
					limit_type_str = "上限4";
					break;
				case 11:
					limit_type_str = "下限1";
					break;
				case 12:
					limit_type_str = "下限2";
					break;
				case 13:
					limit_type_str = "下限3";
					break;
				case 14:
					limit_type_str = "下限4";
					break;
				default:
					limit_type_str = "无";
					break;
				}

				// 新建行插入
				Vector row = new Vector();

				row.add(msec);
				row.add(formatTime(occurr_time) + "." + String.format("%03d", msec));
				row.add(dev_id);
				row.add(dev_descr_str);
				row.add(stid);
				// limit_value is stored as the raw DataUnit, not unwrapped like the percentage
				// next to it.
				row.add(limit_value);
				// The ratio is scaled to a percentage and cut to at most two decimals, e.g. a
				// stored 0.5 shows as 50%.
				row.add(formateDouble(limit_per.getDoubleData() * 100) + "%");
				row.add(limit_type_str);

				result.add(row);

			}
		}
		return result;
	}

	// 64
	private Vector getSuddenChangeData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				//  从数据库拿到的结果
				Vector x = (Vector) rows.get(cnt);
				long occurr_time = ((DataUnit) x.get(0)).getLongData();
				long msec = ((DataUnit) x.get(1)).getLongData();
				String dev_id = devname;
				String dev_descr_str = ((DataUnit) x.get(3)).getStringData();
				String stid = getStMap(((DataUnit) x.get(4)).getLongData());
				DataUnit before_value = (DataUnit) x.get(5);
				DataUnit after_value = (DataUnit) x.get(6);
				DataUnit limit_value = (DataUnit) x.get(7);

				// 新建行插入
				Vector row = new Vector();

				row.add(msec);
				row.add(formatTime(occurr_time) + "." + String.format("%03d", msec));
				row.add(dev_id);
				row.add(dev_descr_str);
				row.add(stid);
				// The three values are stored as raw DataUnit objects without any conversion.
				row.add(before_value);
				row.add(after_value);
				row.add(limit_value);

				result.add(row);

			}
		}
		return result;
	}

	// 65
	private Vector getPowerFlowData(Vector rows) {
		Vector result = null;

		if (rows == null || rows.size() == 0) {
			return null;
		} else {
			result = new Vector();
			for (int cnt = 0; cnt < rows.size(); cnt++) {

				//  从数据库拿到的结果
				Vector x = (Vector) rows.get(cnt);
				// Values are unwrapped to String, double and long, so this table holds plain Java
				// values; only the time is formatted, without milliseconds.
				String meas_descr = ((DataUnit) x.get(0)).getStringData();
				double pre_value = ((DataUnit) x.get(1)).getDoubleData();
				double after_value = ((DataUnit) x.get(2)).getDoubleData();
				long fault_time = ((DataUnit) x.get(3)).getLongData();

				// 新建行插入
				Vector row = new Vector();

				row.add(meas_descr);
				row.add(pre_value);
				row.add(after_value);
				row.add(formatTime(fault_time));

				result.add(row);

			}
		}
		return result;
	}

	/**
	 * Times arrive in seconds and are multiplied by 1000 for Date, e.g. 60 is one minute past the
	 * epoch, printed in the JVM's default time zone; a new SimpleDateFormat is made on each call,
	 * so no formatter instance is shared.
	 */
	private String formatTime(long realtime) {
		String str = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		Date date = new Date(realtime * 1000);
		String timestr = sdf.format(date);
		return timestr;
	}

	/**
	 * The #.## pattern keeps at most two decimals and drops trailing zeros, e.g. 50.0 gives 50 and
	 * 85.3 gives 85.3.
	 */
	private String formateDouble(Double value) {
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(value);
	}

	/**
	 * Returns how many tables fillTable added; 0 when no query returned rows.
	 */
	public int getTableCount() {
		return count;
	}
}
