/*
 * Shows stability-margin details for one fault as a flat table of transfer corridors. refreshView
 * reads the fault device id and index time parameters, then setTableData runs two queries. The
 * first finds rela_id and app_id in TTCOUTPUT_ALARM_NR, and the second uses them to fetch corridor
 * rows from TTCOUTPUT_ALARM_INFO_NR. All rows are then passed to the WiseTable at once.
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

/* 稳定裕度详细说明信息查询的表格
 */
public class Steady extends DockingTableTopicView {

	private static final long serialVersionUID = -8713962499235092870L;
	String rela_id="";//设备id
	String index_time = "";//索引时间
	/**
	 * Each Steady view owns the table that its setTableData fills.
	 */
	private WiseTable table;
	/**
	 * Column order must match the order in which setTableData adds values to each row.
	 */
	private String[] tableHead = 
		{"走廊名称",
		 "走廊的初始功率",
		 "走廊离线功率",
		 "走廊的极限",
		 "关键故障描述",
		 "限制原因",
		 "关键故障元件名称",
		 "调整设备名" ,
		 "断面时间"};
	
	public Steady(IBrowser browser) {	this("稳定裕度详细信息", null, null, browser);	}
	
	public Steady(String name, Icon icon, Component component, IBrowser browser) {
		super(name, icon, component, browser);
		this.setCenter(new JScrollPane(InitComponent()));
	}
	
	private JComponent InitComponent(){
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		table=new WiseTable(tableHead);	
		JScrollPane scrollPane_duansupvq =new JScrollPane(table);
		scrollPane_duansupvq.getViewport().setBackground(Color.white);
		jPanel.add(scrollPane_duansupvq,BorderLayout.CENTER);
		scrollPane_duansupvq.setMinimumSize(table.getPreferredSize());
		//大小适应。
		scrollPane_duansupvq.setPreferredSize(
			new Dimension( 
					(int)table.getPreferredSize().getWidth()+1000,
					(int)table.getPreferredSize().getHeight()));		  
		scrollPane_duansupvq.setMaximumSize(table.getPreferredSize());	
		return jPanel;
	}
	
	//添加故障设备id 索引时间两个变量
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
												//名称   描述 值  类型
		this.addPara(ViewParaManager.DFV_FAULT_DEVID, "故障设备id",
				new Long(116812115334922361l),Long.class);
		this.addPara(ViewParaManager.DFV_FAULT_TIME, "索引时间",new Long(1290672300l), Long.class);
	}
	 
	public void refreshView(){
		super.refreshView();
		this.rela_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		this.index_time = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)+""; 
		//设置表格数据
		this.setTableData();
		
		// Registration happens on every refresh, not only once in the constructor.
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
	}

	private void setTableData(){
		//获得rela_id
		String sql1 = "select rela_id,app_id from hisdb.ialarm.TTCOUTPUT_ALARM_NR where rela_id ='"
			+ (rela_id+"_"+index_time).replace("'", "''")+"'";
	    System.out.println(sql1);
		try {
			Vector reVector1 = DataClient.RDBCommand(sql1);
			String appId = "";
			// This local shadows the field, so the second query uses the rela_id read from the
			// first result row, not the parameter value.
			String rela_id = "";
			// When the first query returns no rows, both values stay "", so the second query
			// searches for rela_id '_'.
			if (reVector1 != null && reVector1.size()>0) {
				Vector vector1 = (Vector) reVector1.get(0);
				rela_id = vector1.get(0).toString();
				appId = vector1.get(1).toString();
			}
			//获得表格需要的属性
		    String sql2 = "select inf_name,inf_prep,inf_offlimitp,inf_limit,prime_cont_des, calc_mode, cont_ele_name,  adj_ele_name, case_time from  hisdb.ialarm." +
		    		"TTCOUTPUT_ALARM_INFO_NR where rela_id ='"+ (rela_id+"_"+ appId).replace("'", "''")+"'"; 
			System.out.println(sql2);
			Vector vector = DataClient.RDBCommand(sql2);
			List rowsList = new ArrayList();
			
			for (int i = 0; i < vector.size(); i++) {
				Vector vector2 = (Vector) vector.get(i);
				int indexnum = 0;
				String inf_name = vector2.get(indexnum++).toString();//走廊的名字
				String inf_prep = vector2.get(indexnum++).toString();//走廊初始功率
				String inf_offlimitp = vector2.get(indexnum++).toString();//走廊的离限功率
				String inf_limit = vector2.get(indexnum++).toString();//走廊极限
				String prime_cont_des = vector2.get(indexnum++).toString();//关键故障描述
				String calc_mode = vector2.get(indexnum++).toString();//限制原因
				String cont_ele_name = vector2.get(indexnum++).toString();//关键故障元件名称
				String adj_ele_name = vector2.get(indexnum++).toString();//调整设备
				String temp_case_time = vector2.get(indexnum++).toString();//断面日期时间
				// case_time holds epoch seconds, and Date takes milliseconds, e.g. 1290672300
				// becomes 1290672300000.
				Date temp_Date_case_time = new Date(Long.parseLong(temp_case_time)*1000);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String case_time = format.format(temp_Date_case_time);
				
				List one_row = new ArrayList();
				
				one_row.add(inf_name);
				one_row.add(inf_prep);
				one_row.add(inf_offlimitp);
				one_row.add(inf_limit);
				one_row.add(prime_cont_des);
				one_row.add(calc_mode);
				one_row.add(cont_ele_name);
				one_row.add(adj_ele_name);
				one_row.add(case_time);
				
				rowsList.add(one_row);
				
			}
			// The whole row list is handed to the table in one call after all rows are built.
			table.setValues(rowsList);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
	}
	

}
