/*
 * Shows four voltage-related values for one fault device and index time in a PropertyTable built
 * from four row labels. refreshView reads the two parameters and calls setTableData, which runs
 * two queries. The first reads rela_id and app_id from ST_ALARM_NR by device_time. The second
 * reads four columns from ST_ALARM_INFO_NR by relaId_appId and hands them to the table's setValues
 * in label order. SCADAComponent builds the boxed layout around that table.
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

/**
 * 电压信息
 *
 */
public class Elep extends DockingTableTopicView {
	private static final long serialVersionUID = 1L;


	/**
	 * Created along with the view, so the constructor can wrap it in a scroll pane and set it as
	 * the center.
	 */
	private SCADAComponent scada = new SCADAComponent();	
	/**
	 * Both hold parameter values turned into text in refreshView, and they are joined with "_" to
	 * form the first query key.
	 */
	String rela_id = "";
	String index_time = "";
	
	public  Elep(IBrowser creater){
		this("电压信息",null,null,creater);
	}
	
	public Elep(String title,Icon icon,Component component, IBrowser creater) {		
		super(title,icon,component,creater);
		setCenter(new JScrollPane(scada));
	}
	
	
///逻辑处理/////////////////////////////////////////////////////////////////////////////
	
	
    private void mySetFont(JComponent comp,int size){
    	comp.setFont(new Font(null, Font.PLAIN, size));
    }
	
    /**
     * Registers the fault device and index time as Long parameters with the given defaults.
     * refreshView reads them back by the same ViewParaManager keys.
     */
    public void initCustomizeArgs() {
		super.initCustomizeArgs();
		
		// 故障所在设备id
		addPara(ViewParaManager.DFV_FAULT_DEVID, "故障设备id", new Long(116812115334922361l), Long.class);
		// 故障时间	
		addPara(ViewParaManager.DFV_FAULT_TIME, "索引时间", new Long(1290672300l), Long.class);
	
	}
    
    
    
    public void refreshView() {
        super.refreshView();              
        rela_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
        index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
        
        setTableData();
        // Registration happens again on every refresh whenever a browser is present.
        if(browser != null) browser.registorDropReceiver(this);
	}	
	
	
	private void setTableData(){	
    	String sql="select rela_id,app_id from hisdb.ialarm.ST_ALARM_NR where rela_id ='"+rela_id+"_"+index_time+"'";
    	System.out.println(sql);
    	String app_id="";
    	String relaId="";
    	try {
			Vector rows = DataClient.RDBCommand(sql);
			// With no rows, relaId and app_id stay empty, and the second query key becomes just
			// "_".
			if(rows != null && rows.size() > 0){
				relaId=((Vector)rows.get(0)).get(0).toString();
				app_id=((Vector)rows.get(0)).get(1).toString();
			}
			
			// The key joins the two values from the first query: rela_id "5_100" and app_id "7"
			// give "5_100_7". Only the first matching row is shown.
			String sql2="select vsamar,vsabusnum,vsabusname,vsacontdes from  hisdb.ialarm.ST_ALARM_INFO_NR where rela_id ='"+relaId+"_"+app_id+"'";
			System.out.println(sql2);
			Vector rows2 = DataClient.RDBCommand(sql2);
			// With no rows the method returns early, and the table keeps whatever values it showed
			// before.
			if(rows2 == null || rows2.size() == 0){
				return;
			}
			Vector row=(Vector) rows2.get(0);
			String vsamar=row.get(0).toString();
			String vsabusnum=row.get(1).toString();
			String vsabusname=row.get(2).toString();
			String vsacontdes=row.get(3).toString();
			
			// The list order must match FAULT_TYPE, because the table is built from those labels
			// and receives these four values in the same order.
			List values=new ArrayList();
			values.add(vsamar);
			values.add(vsabusnum);
			values.add(vsabusname);
			values.add(vsacontdes);
			
			scada.tableLeft.setValues(values);
    	} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
    	
	}
	
	private class SCADAComponent extends JComponent{
		private static final long serialVersionUID = 1L;

		private JComboBox comboBox = new JComboBox();

		private JLabel label = new JLabel("越限时间：");
		/**
		 * The four row labels given to PropertyTable, in the order in which setTableData supplies
		 * the values.
		 */
		private final String [] FAULT_TYPE = {"暂态电压安全裕度",
				"电压不安全母线个数", "电压不安全母线名", "电压关键故障描述"
		};
		private PropertyTable tableLeft = new PropertyTable(FAULT_TYPE);
		
		private Box tablePanel = Box.createHorizontalBox();//包含表格的容器
		
		private Box panel = Box.createHorizontalBox();//包含标签和下拉框的容器

		private SCADAComponent(){
			this.initComboBox();
			this.initComponent();
			this.initComponentSize();
		
			
		}
		
		private void initComboBox(){
			mySetFont(comboBox,14);
			mySetFont(label,20);
			
			comboBox.setEditable(true);
			comboBox.setOpaque(true);
			setComboBoxSize();
			
			this.panel.add(label);
			panel.add(Box.createHorizontalStrut(15));
			this.panel.add(comboBox);
		}
		
		private void setComboBoxSize(){
			// Equal minimum, preferred and maximum sizes keep the box layout from stretching or
			// shrinking the combo box.
			Dimension dim = new Dimension(180,25);
			
			comboBox.setMinimumSize(dim);
			comboBox.setPreferredSize(dim);
			comboBox.setMaximumSize(dim);
			
		}
		
		private void initComponent(){
			this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
			 
			
			JScrollPane scroll = new JScrollPane(tableLeft);
			scroll.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
			tablePanel.add(scroll);
			tablePanel.add(Box.createHorizontalStrut(15));
			tableLeft.setTableHeader(null);//去掉表头
			
			this.add(Box.createVerticalStrut(5));
			this.add(tablePanel);
		}
		
		private void initComponentSize(){
			setTableSize();
		}
		
		private void updateTableSize(){
			tableLeft.setRowHeight(30);

			tableLeft.setPreferredSize(null);
			
			setTableSize();
		}
		
		/**
		 * Box layouts honour maximum sizes, so a width of Short.MAX_VALUE lets each box stretch
		 * sideways while its height stays fixed. The height is the table's preferred height plus
		 * 4, so 200x120 becomes 200x124 with a maximum of 32767x124.
		 */
		private void setTableSize(){
			Dimension dim = tableLeft.getPreferredSize();
			dim.height += 4;
			Dimension maxDim = new Dimension(Short.MAX_VALUE,dim.height);//设置最大尺寸
			
			tablePanel.setMinimumSize(dim);
			tablePanel.setPreferredSize(dim);
			tablePanel.setMaximumSize(maxDim);
			
			 panel.setMinimumSize(dim);
			 panel.setPreferredSize(dim);
			 panel.setMaximumSize(maxDim);
		}
		
	}
	
}
