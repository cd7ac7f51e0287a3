/*
 * Fills a docked table with one result row chosen by a fault device id and an index time taken
 * from the view's parameters. refreshView copies both parameter values into the rela_id and
 * index_time fields and calls setTableData. setTableData runs two lookups in order: the first maps
 * device id plus time to a rela_id and app_id in ST_ALARM_NR, and the second reads seventeen
 * columns from ST_ALARM_INFO_NR keyed by those two values joined with an underscore. The WiseTable
 * is created once in the constructor, so each refresh only replaces its values.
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
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.WiseTable;

import support.DataClient;

public class Information extends DockingTableTopicView {

	private static final long serialVersionUID = -8713962499235092870L;
	/**
	 * Set as text by refreshView and read by setTableData; both stay empty until the first
	 * refresh.
	 */
	String rela_id = "",index_time="";
	/**
	 * The table of this Information instance, built once when the view is built.
	 */
	private WiseTable table;
	/**
	 * Seventeen headings, one per column of the second query; setTableData adds row values in this
	 * same order, so moving a heading also means changing the select list and the rowData order.
	 */
	private String[] tableHead = {"调整后暂态安全裕度", "调整后功角稳定裕度", "调整后电压安全裕度", "调整后频率安全裕度", "元件名称", "设备类型",
			"发电有功增加", "发电有功减少", "发电无功增加", "发电无功减少", "负荷有功增加", "负荷有功减少", "负荷无功增加", "负荷无功减少",
			"容抗器增加", "容抗器减少", "断面时间"};

	public Information( IBrowser browser) {
		this("暂态稳定分析结果", null,null, browser);
	}

	public Information(String title, Icon icon, Component comp,  IBrowser browser) {
		super(title, icon, comp, browser);
		// The table field is assigned here, and setTableData writes into it without a null check,
		// so the view must be built before any refresh.
		JComponent component = InitComponent();

		setCenter(new JScrollPane(component));

	}

	private JComponent InitComponent() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		table = new WiseTable(tableHead);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(Color.white);
		panel.add(scrollPane, BorderLayout.CENTER);
		scrollPane.setMinimumSize(table.getPreferredSize());
		// The preferred width is the table's own preferred width plus 1000 pixels at the same
		// height; the minimum and maximum stay at the table's size.
		scrollPane.setPreferredSize(new Dimension(
				(int) table.getPreferredSize().getWidth() + 1000, (int) table.getPreferredSize().getHeight()));

		scrollPane.setMaximumSize(table.getPreferredSize());
		return panel;
	}

	@Override
	public void initCustomizeArgs() {
	    super.initCustomizeArgs();
	    // Declares the two parameters that refreshView reads, each a Long with a fixed default
	    // that is used until another value is set.
	    addPara(ViewParaManager.DFV_FAULT_DEVID, "故障设备id", new Long(116812115334922361l), Long.class);
	    addPara(ViewParaManager.DFV_FAULT_TIME, "索引时间", new Long(1290672300l), Long.class);
	}
	
	@Override
	public void refreshView() {
		super.refreshView();
		// Appending an empty string turns the value into text; a null parameter becomes the text
		// null and goes into the key as is.
		rela_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		setTableData();
		if (browser != null)
		{
		    browser.registorDropReceiver(this);
		}
	}

	private void setTableData() {
		// The key joins device id and index time with an underscore, so id 42 and time 100 give
		// 42_100.
		String sql = "select rela_id,app_id from hisdb.ialarm.ST_ALARM_NR where rela_id ='" + quoteLiteral(rela_id +"_"+index_time) +"'";
		System.out.println(sql);
		Vector vector;
		try
		{
			vector = DataClient.RDBCommand(sql);
			String app_id = "",rela_id_val="";
			// With no matching row both values stay empty, so the second lookup searches for a key
			// that is just an underscore.
			if (vector != null && vector.size() > 0)
			{
				rela_id_val = ((Vector) vector.get(0)).get(0).toString();
				app_id = ((Vector) vector.get(0)).get(1).toString();
			}

			String sqlSec = "select pcdmaftertsamar,pcdmafteramar,pcdmaftervsamar,pcdmafterfsamar,elename,eletype,pcdmaftergip,pcdmaftergdp,pcdmaftergiq,pcdmaftergdq," +
					"pcdmafterlip,pcdmafterldp,pcdmafterliq,pcdmafterldq,pcdmaftercapi,pcdmaftercapd,case_time from  hisdb.ialarm.ST_ALARM_INFO_NR " + "where rela_id ='" + quoteLiteral(rela_id_val + "_"
					+ app_id) + "'";
			System.out.println(sqlSec);
			vector = DataClient.RDBCommand(sqlSec);
			// Only the first result row is shown; with no row the table is left as it is.
			if (vector == null || vector.size() == 0)
			{
				return;
			}
			Vector vector1 = (Vector) vector.get(0);

			int index = 0;
			// Each get advances index by one, so these reads must follow the select list's column
			// order; a row with fewer than seventeen values throws ArrayIndexOutOfBoundsException.
			String pcdTSAMargin = vector1.get(index++).toString();
			String pcdAongleMargin = vector1.get(index++).toString();
			String pcdVSafetyMargin = vector1.get(index++).toString();
			String pcdFSAMargin = vector1.get(index++).toString();
			String elename = vector1.get(index++).toString();
			String eletype = vector1.get(index++).toString();
			String pcdMAFTERGIP = vector1.get(index++).toString();
			String pcdGDP = vector1.get(index++).toString();
			String pcdGIQ = vector1.get(index++).toString();
			String pcdGDQ = vector1.get(index++).toString();
			String pcdLIP = vector1.get(index++).toString();
			String pcdLDP = vector1.get(index++).toString();
			String pcdLIQ = vector1.get(index++).toString();
			String pcdLDQ = vector1.get(index++).toString();
			String pcdCAPI = vector1.get(index++).toString();
			String pcdCAPD = vector1.get(index++).toString();
			String caseTimeObj = vector1.get(index++).toString();  //断面时间，以秒为单位
			// case_time is in seconds and Date takes milliseconds, so 90 becomes 90000 ms, which
			// is formatted in the JVM's default time zone. Text that is not a whole number throws
			// NumberFormatException, which the catch below does not handle.
			Date dat=new Date(Long.parseLong(caseTimeObj) * 1000);
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String caseStartTime = df.format(dat);

			
			List rowData = new ArrayList();
			rowData.add(pcdTSAMargin);
			rowData.add(pcdAongleMargin);
			rowData.add(pcdVSafetyMargin);
			rowData.add(pcdFSAMargin);
			rowData.add(elename);
			rowData.add(eletype);
			rowData.add(pcdMAFTERGIP);//发电机有功变化
			rowData.add(pcdGDP);
			rowData.add(pcdGIQ);
			rowData.add(pcdGDQ);
			rowData.add(pcdLIP);
			rowData.add(pcdLDP);
			rowData.add(pcdLIQ);
			rowData.add(pcdLDQ);
			rowData.add(pcdCAPI);
			rowData.add(pcdCAPD);
			rowData.add(caseStartTime);

			// setValues receives a list that holds this single row list.
			List values = new ArrayList();
			values.add(rowData);

			table.setValues(values);
		} catch (MidLayerAccessException e)
		{
			// A failed query only prints the stack trace, and the table keeps whatever it showed
			// before.
			e.printStackTrace();
		}

	}

	/**
	 * Doubles each single quote, so a'b becomes a''b and the value stays inside the quoted SQL
	 * literal; null becomes an empty string.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? "" : value.replace("'", "''");
	}

}
