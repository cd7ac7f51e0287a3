/*
 * Shows one fault's details as a three-row property table inside a docking view. On each
 * refreshView the view reads its two parameters, a device id and an index time, and joins them as
 * "<id>_<time>" to find an alarm record. That record's own rela_id and app_id then key a second
 * query, and the first row of that query fills the table. The inner SCADAComponent builds the
 * table once at construction, and the outer class only replaces its values.
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.PropertyTable;

import support.DataClient;

public class Tsmar extends DockingTableTopicView {
	/**
	 * Created when the instance fields are initialised, so it already exists when the constructor
	 * body hands it to setCenter.
	 */
	private  SCADAComponent scada = new SCADAComponent(); 
	/**
	 * Hold the last parameter values as text and are overwritten on every refresh. A null
	 * parameter becomes the string "null" through concatenation.
	 */
	String rela_id = "";
    String index_time = "";
	public Tsmar(IBrowser browser) 
	{
		this("暂态安全裕度信息",null,null,browser);
	}
	public Tsmar(String title, Icon icon, Component component, IBrowser browser) 
	{
		super(title, icon, component, browser);
		setCenter(new JScrollPane(scada));
	}
	
	/**
	 * Sets a plain font of the given size with no family name; SCADAComponent uses it for the
	 * label and the combo box.
	 */
	private void mySetFont(JComponent c,int fontSize)
	{
		c.setFont(new Font(null,Font.PLAIN,fontSize));
	}
	@Override
	public void initCustomizeArgs() {
		// Declares the two Long parameters that refreshView reads back, each with a default value.
		super.initCustomizeArgs();
		addPara(ViewParaManager.DFV_FAULT_DEVID,"故障设备id",new Long(116812115334922361L),Long.class);
		addPara(ViewParaManager.DFV_FAULT_TIME,"索引时间",new Long(1290672300),Long.class);
	}
	
	/**
	 * 设置窗口视图
	 */
	public void refreshView() 
	{
		super.refreshView();
		// Both keys must be read before setTableData, which builds its first lookup key from them;
		// e.g. id 42 and time 1290672300 give rela_id '42_1290672300'.
		rela_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		// 填充数据表
		setTableData();
		// The drop receiver is registered again on every refresh, and only when a browser was
		// passed in.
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
		// First lookup matches rela_id "<device id>_<index time>"; escapeLiteral doubles any
		// single quote before the value goes inside the quoted literal.
		String sql= "select rela_id,app_id from hisdb.ialarm.ST_ALARM_NR where rela_id ='"+escapeLiteral(rela_id+"_"+index_time)+"'";

		System.out.println(sql) ;

		try {
			Vector row  = DataClient.RDBCommand(sql);
			
			String app_id = "";
			String tmprela_id = "";
			// Only the first matching row is used; if nothing matches, both values stay empty and
			// the next key becomes just "_".
			if(row != null && row.size() > 0)
			{
				tmprela_id = ((Vector)row.get(0)).get(0).toString();
				app_id = ((Vector)row.get(0)).get(1).toString();
			}
			
			// Second lookup joins the first row's rela_id and app_id with an underscore, e.g. 'A'
			// and '7' give 'A_7'.
			sql= "select tsamar,tsareason,tsacontdes from  hisdb.ialarm.ST_ALARM_INFO_NR where rela_id ='"+escapeLiteral(tmprela_id+"_"+app_id)+"'";

			System.out.println(sql) ;
			row  = DataClient.RDBCommand(sql);
			String tsamar = "";
			String tsareason = "";
			String tsacontdes = "";
			// Again only the first row counts; with no match, the table gets three empty strings
			// and its earlier values are cleared.
			if(row != null && row.size() > 0)
			{
				row = (Vector)row.get(0);
				tsamar = row.get(0).toString();
				tsareason = row.get(1).toString();
				tsacontdes = row.get(2).toString();
			}
			
			// The three values follow the order of the three FAULT_TYPE row labels, so any added
			// column needs a matching label at the same position.
			List data = new ArrayList();
			data.add(tsamar);
			data.add(tsareason);
			data.add(tsacontdes);
			
			
			scada.tableLeft.setValues(data);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
				
	}
	
	/**
	 * Doubles each single quote so the value stays inside its quoted SQL literal, e.g. a'b becomes
	 * a''b.
	 */
	private static String escapeLiteral(String value)
	{
		return value.replace("'", "''");
	}
	
	/*
	 *   建立SCADA组件
	 */
	private class SCADAComponent extends JComponent
	{
		private static final long serialVersionUID = 1L;
		
		/*
		 *  组件定义
		 */
		private JComboBox comboBox = new JComboBox();  //输入时间下拉窗口
		private JLabel label = new JLabel("越限时间：");
		private final String[] FAULT_TYPE = {"暂态安全裕度","引起暂态不安全的原因","暂态安全关键故障描述"};
		private PropertyTable tableLeft = new PropertyTable(FAULT_TYPE);
		
		/*
		 *  box定义
		 */
		private Box tablePanel = Box.createHorizontalBox();
		private Box panel = Box.createHorizontalBox();
		
		/**
		 * initComponentSize runs last so that it measures the table after initComponent has placed
		 * it and removed its header.
		 */
		private SCADAComponent()
		{
			initComboBox();
			initComponent();
			initComponentSize();
		}
		
		/*
		 *   初始化下拉窗
		 */
		private void initComboBox()
		{
			mySetFont(comboBox,14);
			mySetFont(label, 20);
			
			comboBox.setEditable(true);
			comboBox.setOpaque(true);
			
			setComboBoxSize();
			panel.add(label);
		    panel.add(Box.createHorizontalStrut(15));
		    panel.add(comboBox);
		}
		
		
		/*
		 *   设置下拉窗大小
		 */
		private void setComboBoxSize()
		{
			// 限制combobox的最小大小和首选大小为最大尺寸
			Dimension dim = new Dimension(180,25);
			comboBox.setMinimumSize(dim);
			comboBox.setPreferredSize(dim);
			comboBox.setMaximumSize(dim);  //布局管理器不能把组件设得比它的最大范围更大
		}
		
		/*
		 *   搭建SCADA组件
		 */
		private void initComponent()
		{
			// Stacks the children top to bottom: a 5-pixel gap, then the box holding the bordered
			// table.
			setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
			// 左边暂态安全裕度
		    JScrollPane scrollPaneLeft = new JScrollPane(tableLeft);
		    scrollPaneLeft.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		    tablePanel.add(scrollPaneLeft);
		    tablePanel.add(Box.createHorizontalStrut(15));
		    
		    // 去掉头部
		    tableLeft.setTableHeader(null);
	    
		    add(Box.createVerticalStrut(5));
			add(tablePanel);
		}
		
		/*
		 *   初始化组件大小
		 */
		private void initComponentSize()
		{
			setTableSize();
		}
		
		/*
		 *   重新设置组件大小
		 */
		private void updateTableSize()
		{
			tableLeft.setRowHeight(30);
			tableLeft.setPreferredSize(null);
			setTableSize();
		}
		
		/*
		 *   设置表格大小
		 */
		private void setTableSize()
		{
			// Sets the table box's height to the table's preferred height plus 4, covering the
			// 2-pixel border at the top and bottom, e.g. a 90-pixel table gives a 94-pixel box.
			// The maximum width of Short.MAX_VALUE lets BoxLayout stretch the box sideways but not
			// vertically.
			Dimension dimTable = tableLeft.getPreferredSize();
			dimTable.height += 4;  //边框的高
			Dimension dim = new Dimension(Short.MAX_VALUE,dimTable.height);
			tablePanel.setMinimumSize(dimTable);
			tablePanel.setPreferredSize(dimTable);
			tablePanel.setMaximumSize(dim);
			panel.setMinimumSize(dimTable);
			panel.setPreferredSize(dimTable);
			panel.setMaximumSize(dim);
		}
	}
}
