/*
 * Shows the control adjustments for one fault as an 18-column table in a docking view. Each
 * refreshView reads the device id and index time parameters and finds the matching alarm record by
 * "<id>_<time>". That record's rela_id and app_id are then used to fetch every detail row. Each
 * row's 18 columns become strings in header order, the last one, a time in seconds, is turned into
 * a formatted date, and the whole list replaces the table's contents.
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

public class Urgent extends DockingTableTopicView{

	private static final long serialVersionUID = -8713962499235092870L;
	String rela_id = "";
    String index_time = "";
	/**
	 * Each Urgent instance holds its own table, and that view's table is the one that gets
	 * refilled.
	 */
	private WiseTable table;
	/**
	 * The 18 headings line up one to one with the columns of the second query in setTableData and
	 * with the list built for each row; changing one means changing all three.
	 */
	private String[] tableHead = {
			"类型","调整元件类型","调整元件名称","调整前的有功出力","调整前的无功出力","调整后的有功出力","调整后的无功出力","过载安全裕度","施加预防控制措施后过载安全裕度","断面安全裕度","控制后断面安全裕度","小扰动主导模式阻尼裕度","控制后阻尼裕度","静态电压安全裕度","预防控制措施后静态电压裕度","静稳储备裕度","控制后系统静稳储备裕度","断面时间"		
        };
	public Urgent(IBrowser browser) 
	{
		this("紧急辅助决策详细信息",null,null,browser);
	}
	
	public Urgent(String title, Icon icon, Component component, IBrowser browser) {
		super(title, icon, component, browser);
		// InitComponent also assigns the table field, so it must run here, before any refresh
		// fills the table.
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
		// The preferred width is the table's own width plus 1000 pixels, while the minimum and
		// maximum stay at the table's preferred size, read once at construction.
		scrollPane.setPreferredSize(new Dimension((int)table.getPreferredSize().getWidth()+1000, (int)table.getPreferredSize().getHeight()));
		scrollPane.setMaximumSize(table.getPreferredSize());
		return panel;
	}
	
	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		// Declares the two Long parameters, each with a default, that refreshView reads back as
		// text.
		addPara(ViewParaManager.DFV_FAULT_DEVID,"故障设备id",new Long(116812115334922361L),Long.class);
		addPara(ViewParaManager.DFV_FAULT_TIME,"索引时间",new Long(1290672300),Long.class);

	}
	
	/**
	 * 设置窗口视图
	 */
	public void refreshView() 
	{
		super.refreshView();
		// Both keys are read before the query runs; id 42 and time 1290672300 make the first
		// lookup key '42_1290672300'.
		rela_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		// 填充数据表
		setTableData();
		if( browser != null)
		{
			browser.registorDropReceiver(this);
		}
	}
	
	/**
	 * 设置数表值
	 */
	private void setTableData() 
	{
		// First lookup: only the first matching alarm row is used, and it supplies the rela_id and
		// app_id that key the detail rows.
		String sql= "select rela_id,app_id from hisdb.ialarm.SENSI_ALARM_NR where rela_id ='"+escapeLiteral(rela_id+"_"+index_time)+"'";

		System.out.println(sql) ;
		try {
			Vector row = DataClient.RDBCommand(sql);
			
			String app_id = "";
			String tmprela_id = "";
			// With no match, both values stay empty and the second query searches for the key "_".
			if(row != null && row.size() > 0)
			{
				tmprela_id = ((Vector)row.get(0)).get(0).toString();
				app_id = ((Vector)row.get(0)).get(1).toString();
			}
			
			
			// Columns are selected in the same order as tableHead, so tmpindex below walks them as
			// positions 0 through 17.
			sql= "select type,adjeletype,adjname,preadjp,preadjq,afteradjsafep," +
					"afteradjsafeq,ovldmar,ssapcdmovld,intpremar,afterintmaf,dampmar," +
					"ssatpcdmdampmar,ssavmar,ssapcdmssav,staangmar,adjststmargin," +
					"case_time from  hisdb.ialarm.SENSI_ALARM_INFO_NR where rela_id ='"+escapeLiteral(tmprela_id+"_"+app_id)+"'";

			System.out.println(sql) ;
			row = DataClient.RDBCommand(sql);
			
			List data = new ArrayList();
			// Every returned row becomes one table row; an empty result passes an empty list and
			// clears the table.
			for(int i=0;i<row.size();i++)
			{
				Vector tmp = (Vector)row.get(i);
				int tmpindex = 0;
				String type = tmp.get(tmpindex++).toString();
				String adjeletype = tmp.get(tmpindex++).toString();
				String adjname = tmp.get(tmpindex++).toString();
				String preadjp = tmp.get(tmpindex++).toString();
				String preadjq = tmp.get(tmpindex++).toString();
				String afteradjsafep = tmp.get(tmpindex++).toString();
				String afteradjsafeq = tmp.get(tmpindex++).toString();
				String ovldmar = tmp.get(tmpindex++).toString();
				String ssapcdmovld = tmp.get(tmpindex++).toString();
				String intpremar = tmp.get(tmpindex++).toString();
				String afterintmaf = tmp.get(tmpindex++).toString();
				String dampmar = tmp.get(tmpindex++).toString();
				String ssatpcdmdampmar = tmp.get(tmpindex++).toString();
				String ssavmar = tmp.get(tmpindex++).toString();
				String ssapcdmssav = tmp.get(tmpindex++).toString();
				String staangmar = tmp.get(tmpindex++).toString();
				String adjststmargin = tmp.get(tmpindex++).toString();
				String case_time = tmp.get(tmpindex++).toString();
				
				// case_time holds seconds since the epoch, so it is scaled to milliseconds before
				// being formatted in the JVM's default time zone. A non-numeric value throws
				// NumberFormatException, which this method does not catch.
				Date temp_date = new Date(Long.parseLong(case_time) * 1000) ;
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				case_time = df.format(temp_date) ;
				List tmpList = new ArrayList();
				tmpList.add(type);
				tmpList.add(adjeletype);
				tmpList.add(adjname);
				tmpList.add(preadjp);
				tmpList.add(preadjq);
				tmpList.add(afteradjsafep);
				tmpList.add(afteradjsafeq);
				tmpList.add(ovldmar);
				tmpList.add(ssapcdmovld);
				tmpList.add(intpremar);
				tmpList.add(afterintmaf);
				tmpList.add(dampmar);
				tmpList.add(ssatpcdmdampmar);
				tmpList.add(ssavmar);
				tmpList.add(ssapcdmssav);
				tmpList.add(staangmar);
				tmpList.add(adjststmargin);
				tmpList.add(case_time);
				data.add(tmpList);
			}
			
		    // setValues receives a list of 18-string lists, one per result row.
		    table.setValues(data);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Doubles each single quote so the key stays one SQL literal, e.g. a'b becomes a''b.
	 */
	private static String escapeLiteral(String value)
	{
		return value.replace("'", "''");
	}
	
}
