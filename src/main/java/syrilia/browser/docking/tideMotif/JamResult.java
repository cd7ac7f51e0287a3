/*
 * Fills a docked table with every result row for a fault device id and an index time taken from
 * the view's parameters. refreshView stores both values as text and calls setTableData.
 * setTableData first maps device id plus time to a rela_id and app_id in SST_ALARM_NR, then reads
 * all matching rows of SST_ALARM_INFO_NR keyed by those two values joined with an underscore. Each
 * result row becomes one table row, and the finished list replaces the table's values in one call.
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

public class JamResult extends DockingTableTopicView {

	private static final long serialVersionUID = -8713962499235092870L;
	String rela_id = "",index_time="";
	/**
	 * The table of this JamResult instance, built once when the view is built.
	 */
	private WiseTable table;
	/**
	 * Eight headings against ten selected columns: the two ID columns are read but not shown, and
	 * the last heading holds the formatted case time.
	 */
	private String[] tableHead = {"特征值实部", "特征值虚部", "小扰动主导模式阻尼比", "机电回路相关比", "小扰动主导模式振荡频率",
			"最大模态状态变量ID名称", "最小模态状态变量ID名称", "断面时间"};

	public JamResult( IBrowser browser) {
		this("小干扰分析结果", null,null, browser);
	}

	public JamResult(String title, Icon icon, Component comp,  IBrowser browser) {
		super(title, icon, comp, browser);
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
		scrollPane.setPreferredSize(new Dimension(
				(int) table.getPreferredSize().getWidth() + 1000, (int) table.getPreferredSize().getHeight()));

		scrollPane.setMaximumSize(table.getPreferredSize());
		return panel;
	}

	@Override
	public void initCustomizeArgs() {
	    super.initCustomizeArgs();
	    addPara(ViewParaManager.DFV_FAULT_DEVID, "故障设备id", new Long(116812115334922361l), Long.class);
	    addPara(ViewParaManager.DFV_FAULT_TIME, "索引时间", new Long(1290672300l), Long.class);
	}
	
	@Override
	public void refreshView() {
		super.refreshView();
		rela_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		// Appending an empty string turns the value into text; a null parameter becomes the text
		// null.
		index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		setTableData();
		if (browser != null)
		{
		    browser.registorDropReceiver(this);
		}
	}

	private void setTableData() {
		// Key example: device id 42 and time 100 give 42_100, with any single quote doubled by
		// quoteLiteral.
		String sql = "select rela_id,app_id from hisdb.ialarm.SST_ALARM_NR where rela_id ='" + quoteLiteral(rela_id +"_"+index_time) +"'";
		System.out.println(sql);
		Vector vector;
		try
		{
			vector = DataClient.RDBCommand(sql);
			String app_id = "",rela_id_val="";
			// With no matching row both values stay empty, so the second key is just an
			// underscore.
			if (vector != null && vector.size() > 0)
			{
				rela_id_val = ((Vector) vector.get(0)).get(0).toString();
				app_id = ((Vector) vector.get(0)).get(1).toString();
			}

			// Select order defines the read order in the loop below, ten columns with the case
			// time last.
			String sqlSec = "select ENGREL,ENGIMP,DAMP,RATE,FREQ, MAXSENELEID,MAXSENELENAME,MINSENELEID,MINSENELENAME,CASE_TIME from  hisdb.ialarm.SST_ALARM_INFO_NR " + "where rela_id ='" + quoteLiteral(rela_id_val + "_"
					+ app_id) + "'";
			System.out.println(sqlSec);
			vector = DataClient.RDBCommand(sqlSec);
			List tableData = new ArrayList();
			// Zero rows still reach setValues as an empty list, which replaces any rows shown
			// before.
			for(int i = 0; i< vector.size(); i++){
				Vector vector1 = (Vector) vector.get(i);
				// index restarts at 0 for each row and advances once per get, so the reads must
				// match the select list position by position.
				int index = 0;
				String ENGREL = vector1.get(index++).toString();  //特征值实部
				String ENGIMP = vector1.get(index++).toString();  //特征值虚部
				String DAMP = vector1.get(index++).toString();  //小扰动主导模式阻尼比
				String RATE = vector1.get(index++).toString();  //机电回路相关比
				String FREQ = vector1.get(index++).toString();  //小扰动主导模式振荡频率
				String MAXSENELEID = vector1.get(index++).toString();  //最大模态状态变量ID
				String MAXSENELENAME = vector1.get(index++).toString();  //最大模态状态变量名称
				String MINSENELEID = vector1.get(index++).toString();  //最小模态状态变量ID
				String MINSENELENAME = vector1.get(index++).toString();  //最小模态状态变量名称
				String caffeStartTimeOjb = vector1.get(index++).toString();  //断面时间，以秒为单位
					// Seconds times 1000 gives milliseconds, so 90 becomes 90000 ms, formatted in
					// the default time zone; non-numeric text throws NumberFormatException, which
					// the catch does not handle.
					Date dat=new Date(Long.parseLong(caffeStartTimeOjb) * 1000);
					SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

					String caseStartTime = df.format(dat);

				List rowData = new ArrayList();
				rowData.add(ENGREL);
				rowData.add(ENGIMP);
				rowData.add(DAMP);
				rowData.add(RATE);
				rowData.add(FREQ);
				// Only the names of the two state variables go into the row; their IDs are
				// skipped.
				rowData.add(MAXSENELENAME);  //最大模态状态变量名称
				rowData.add(MINSENELENAME);  //最小模态状态变量名称
				rowData.add(caseStartTime);
				tableData.add(rowData);
			}
			table.setValues(tableData);
		} catch (MidLayerAccessException e)
		{
			// A failed query only prints the stack trace and leaves the table as it was.
			e.printStackTrace();
		}

	}

	private static String quoteLiteral(String value) {
		return value == null ? "" : value.replace("'", "''");
	}

}
