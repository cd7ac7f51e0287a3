/*
 * Shows the detail rows for one fault in a four-column docking table. On each refreshView the
 * device id and fault time parameters form the key "<id>_<time>" for a first alarm lookup. That
 * record's rela_id and app_id then key the query for the detail rows. Each row keeps its first
 * three columns as text and formats the fourth, a time in seconds, as a date, and the full list
 * replaces the table's contents.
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

public class VoltstateTable extends DockingTableTopicView{

	private static final long serialVersionUID = -8713962499235092870L;
	String rela_id = "";
    String index_time = "";
	/**
	 * Each VoltstateTable instance has its own table, and that view's table is the one that gets
	 * refilled.
	 */
	private WiseTable table;
	/**
	 * The four headings match, in order, the four columns the second query selects and the list
	 * built for each row.
	 */
	private String[] tableHead = {
			"静态电压关键断面描述","控前故障静态电压裕度","静态电压关键故障元件名称","断面时间"
        };
	public VoltstateTable(IBrowser browser) 
	{
		this("电压稳定详细信息",null,null,browser);
	}
	
	public VoltstateTable(String title, Icon icon, Component component, IBrowser browser) {
		super(title, icon, component, browser);
		// InitComponent assigns the table field, so it runs in the constructor before any refresh
		// needs the table.
		setCenter(new JScrollPane(InitComponent()));
	}
	
	private JComponent InitComponent()
	{  
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		table = new WiseTable(tableHead );
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(Color.white);
		panel.add(scrollPane, BorderLayout.CENTER);
		scrollPane.setMinimumSize(table.getPreferredSize());
		// The preferred width is the table's preferred width plus 1000 pixels; the minimum and
		// maximum stay at the table's preferred size.
		scrollPane.setPreferredSize(new Dimension((int)table.getPreferredSize().getWidth()+1000, (int)table.getPreferredSize().getHeight()));
		scrollPane.setMaximumSize(table.getPreferredSize());
		return panel;
	}
	
	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		// Declares the two Long parameters with defaults; refreshView reads both back as text.
		addPara(ViewParaManager.DFV_FAULT_DEVID,"故障设备id",new Long(116812115334922241L),Long.class);
		addPara(ViewParaManager.DFV_FAULT_TIME,"故障时间",new Long(1290672300),Long.class);

	}
	
	/**
	 * 设置窗口视图
	 */
	public void refreshView() 
	{
		super.refreshView();
		// Both keys must be set before setTableData; e.g. id 42 and time 1290672300 give the first
		// key '42_1290672300'.
		rela_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		// 填充数据表
		setTableData();
		if( browser != null)
		{
			browser.registorDropReceiver(this);
		}
	}
	
	/*
	 *   设置数表值
	 */
	private void setTableData() 
	{
		// Only the first matching alarm row is used; with no match, tmprela_id and app_id stay
		// empty and the second key is just "_".
		String sql= "select rela_id,app_id from hisdb.ialarm.VS_ALARM_NR where rela_id ='"+escapeLiteral(rela_id+"_"+index_time)+"'";

		System.out.println( sql + " setTableData") ;
		try {
			Vector row = DataClient.RDBCommand(sql);
			String app_id = "";
			String tmprela_id = "";
			if(row != null && row.size() > 0)
			{
				tmprela_id = ((Vector)row.get(0)).get(0).toString();
				app_id = ((Vector)row.get(0)).get(1).toString();
			}
			
			sql= "select SSAVSCONTDES,PVMARGIN,PVCONTELENAME,CASE_TIME from  hisdb.ialarm.VS_ALARM_INFO_NR where rela_id ='"+escapeLiteral(tmprela_id+"_"+app_id)+"'";

			System.out.println(sql) ;
			row = DataClient.RDBCommand(sql) ;

			List data = new ArrayList();
			// Each result row becomes one table row, so a query that returns no rows clears the
			// table.
			for(int i=0;i<row.size();i++)
			{
				Vector tmp = (Vector)row.get(i);
				int tmpindex = 0;
				String SSAVSCONTDES = tmp.get(tmpindex++).toString();
				String PVMARGIN = tmp.get(tmpindex++).toString();
				String PVCONTELENAME = tmp.get(tmpindex++).toString();
				String CASE_TIME = tmp.get(tmpindex++).toString();
				
				// CASE_TIME is seconds since the epoch and is scaled to milliseconds, e.g.
				// 1290672300 becomes 1290672300000, then printed in the default time zone. A
				// non-numeric value throws a NumberFormatException that is not caught here.
				Date temp_date = new Date(Long.parseLong(CASE_TIME) * 1000) ;
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				CASE_TIME = df.format(temp_date) ;
				List tmpList = new ArrayList();
				tmpList.add(SSAVSCONTDES);
				tmpList.add(PVMARGIN);
				tmpList.add(PVCONTELENAME);
				tmpList.add(CASE_TIME);
				data.add(tmpList);
			}
			
		    table.setValues(data);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
				
	}
	
	/**
	 * Doubles single quotes, e.g. a'b to a''b, so the key stays one SQL literal.
	 */
	private static String escapeLiteral(String value)
	{
		return value.replace("'", "''");
	}
}
