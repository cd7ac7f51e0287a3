/*
 * A docking view that fills a single-selection table with sensitivity rows for one fault group,
 * read from the history database through DataClient. refreshView copies the device-ID and
 * index-time view parameters into fields and then calls setTableData. setTableData first resolves
 * groupId when it is unset, going from the alarm row to its lowest fault number, and then loads
 * that group's rows. groupId is never cleared, so once it is resolved, later refreshes reuse the
 * same group whatever the parameters say.
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.WiseTable;

import support.DataClient;

public class AnalyseResultView extends DockingTableTopicView {
	private String[] tableHead = new String[] { "发电机名", "发电机母线名称", "灵敏度", "所属机群", "断面时间" };
	private WiseTable table;
	private String rela_id = "";// 设备ID
	private String index_time = ""; // 索引时间
	protected String groupId = "";

	public AnalyseResultView(IBrowser browser) {
		this("辅助决策分析结果", null, null, browser);
	}

	/**
	 * Builds the table panel, puts it in a scroll pane as the centre of the view, and registers as
	 * a drop receiver only when a browser is given.
	 */
	public AnalyseResultView(String name, Icon icon, Component component,
			IBrowser browser) {
		super(name, icon, component, browser);
		groupId = "";// a new view looks up the first fault group of its own alarm
		JPanel panel = initComponent();
		JScrollPane scrollPane = new JScrollPane(panel);
		setCenter(scrollPane);
		if (browser != null)
			browser.registorDropReceiver(this);// 注册拖放信息接受者
	}

	// 初始化view
	private JPanel initComponent() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		table = new WiseTable(tableHead);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoscrolls(true);
		JScrollPane scrollPane = new JScrollPane(table);
		panel.add(scrollPane, BorderLayout.CENTER);
		scrollPane.setMinimumSize(table.getPreferredSize());
		scrollPane.getViewport().setBackground(Color.white);
		// The preferred width is the table's preferred width plus 250 pixels, with the same
		// height; the minimum and maximum sizes are pinned to the table's preferred size.
		scrollPane.setPreferredSize(new Dimension((int) table
				.getPreferredSize().getWidth() + 250,
				(int) table.getPreferredSize().getHeight()));
		scrollPane.setMaximumSize(table.getPreferredSize());
		return panel;
	}

	/**
	 * 给table赋值
	 * 
	 */
	@SuppressWarnings("unchecked")
	public void setTableData() {
		String rawFigID = "";
		try {
			List rows = new ArrayList();
			String sql = "";
			Vector v = new Vector();
			// The lookup runs only when groupId is null, empty, or the text "null" in any case.
			if (this.groupId == null
					|| this.groupId.equalsIgnoreCase("null")
					|| this.groupId.equals("")) {
				// The alarm key joins the two fields with an underscore, so device "42" at time
				// "1000" gives "42_1000".
				sql = "select rela_id,app_id from hisdb.ialarm.ST_ALARM where rela_id ='"
						+ this.rela_id
						+ "_"
						+ this.index_time + "'";
				v = DataClient.RDBCommand(sql);
				String app_id = "";
				// When no alarm row matches, rawFigID and app_id both stay empty.
				if (v != null && v.size() > 0) {
					rawFigID = ((Vector) v.get(0)).get(0).toString();
					app_id = ((Vector) v.get(0)).get(1).toString();
				}
				// Ordering by FAULT_NO ascending and taking the top row picks the lowest fault
				// number of the alarm.
				String sql3 = "select top 1 FAULT_NO from  hisdb.ialarm.ST_ALARM_INFO where rela_id ='"
						+ rawFigID + "_" + app_id + "' order by FAULT_NO asc";
				Vector bb = DataClient.RDBCommand(sql3);
				if (bb != null && bb.size() > 0)
					this.groupId = ((Vector) bb.get(0)).get(0)
							.toString();
			}
			sql = "select * from  hisdb.ialarm.SENSI_ALARM_INFO where FAULT_NO ='"
					+ this.groupId + "'";
			Vector vt = DataClient.RDBCommand(sql);
			// Columns are read by position, so each row must have at least seven columns in this
			// order; the first two are read but not shown.
			for (int i = 0; i < vt.size(); i++) {
				List row = new ArrayList();
				int k = 0;
				Vector aaa = (Vector) vt.get(i);
				String strfaultNO = aaa.get(k++).toString();
				String FAULT_IDx = aaa.get(k++).toString();
				String FAULT_DEVID = aaa.get(k++).toString();
				String strmainsDevID = aaa.get(k++).toString();
				String strSesi = aaa.get(k++).toString();
				String strgroup_m3dl = aaa.get(k++).toString();
				String strgroup_system_time = aaa.get(k++).toString();

				// 秒转换为毫秒
				long l = Long.parseLong(strgroup_system_time);
				// The stored time is in seconds, so 90 becomes 90000 milliseconds; it is then
				// formatted in the default time zone.
				l = l * 1000;
				Date dt = new Date(l);
				SimpleDateFormat formabc = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String StrDateabc = formabc.format(dt);

				// The table order differs from the query order: the fourth column comes first and
				// the third column second.
				row.add(strmainsDevID);
				row.add(FAULT_DEVID);
				row.add(strSesi);
				row.add(strgroup_m3dl);
				row.add(StrDateabc);
				rows.add(row);

			}
			((DefaultTableModel) table.getModel()).setRowCount(0);
			table.setValues(rows);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		// The parameters are registered as Long defaults; refreshView reads them back with
		// toString.
		addPara(ViewParaManager.LNLAYOUT_AnalyseResult_ID, "设备ID", new Long(
				116812115334922241L), Long.class);
		addPara(ViewParaManager.LNLAYOUT_AnalyseResult_TIME, "索引时间", new Long(
				1289995541), Long.class);
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// A missing parameter becomes an empty string rather than null.
		rela_id = (getParaValue(ViewParaManager.LNLAYOUT_AnalyseResult_ID) != null) ? getParaValue(
				ViewParaManager.LNLAYOUT_AnalyseResult_ID).toString() : "";// 设备ID
		index_time = (getParaValue(ViewParaManager.LNLAYOUT_AnalyseResult_TIME) != null) ? getParaValue(
				ViewParaManager.LNLAYOUT_AnalyseResult_TIME).toString() : "";// 索引时间
		setTableData();
		if (browser != null)
			browser.registorDropReceiver(this);// 注册拖放信息接受者
	}

	// 重置参数的时候 调用此方法
	public void refresh() {
		super.refreshView();
		if (this.browser != null)
			this.browser.registorDropReceiver(this);// 注册拖放信息接受者
	}
}
