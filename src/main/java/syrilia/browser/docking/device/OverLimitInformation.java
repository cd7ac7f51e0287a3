/*
 * Builds a vertical panel that shows one alarm's over-limit record for a device: an upper part
 * with two three-row property tables and a time combo box, and a lower table of section component
 * values. A caller passes a device id, an index time and a fault type to updataComponent, which
 * relabels rows and calls updateInfo. updateInfo fetches the alarm description, loads the
 * over-limit records newest first into the combo box, fills the tables from the newest one and
 * loads its criterion rows. Choosing another time makes Tab1ItemListener refill the same tables
 * from the cached limitResult, using the fault_descr and faultType saved by the last updateInfo
 * call.
 */
package syrilia.browser.docking.device;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.kdmmi.QuaquaManager;

import syrilia.browser.docking.topics.DeviceFaultView.FaultType;

import support.DataClient;

/**
 * 继电保护简图-越限信息
 * 
 */

public class OverLimitInformation extends Box {
	private SCADAComponent	scada	= new SCADAComponent();
	private InfoComponent	info	= new InfoComponent();
	/**
	 * Rows from the last over-limit query, newest first; each row holds LIMIT_TYPE, LIMIT_VALUE,
	 * VALUE, LIMIT_PER, OCCUR_TIME, APP_ID and RELA_ID at indexes 0 to 6, and the combo box
	 * listener reads it later.
	 */
	private Vector			limitResult;
	/**
	 * Description from the alarm query; if several rows come back, the last row's first column
	 * wins, and a null column becomes an empty string.
	 */
	private String fault_descr;
	private FaultType faultType;
	private final static String DEFAULT_TITLE			=	"、稳态监控信息";
	/**
	 * Static, so one border object is shared by every instance; initComponent may replace it with
	 * a gray title border and then sets its title.
	 */
	private static TitledBorder	border				= BorderFactory.createTitledBorder(
	BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray), "",
	TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("宋体",
	Font.BOLD, 16));
	public OverLimitInformation() {
		super(BoxLayout.Y_AXIS);
		initComponent();
		initActions();
	}
	private void initComponent() {
		if (QuaquaManager.getPlafStyle() != 3) {
			setBackground(Color.WHITE);
		}
		setOpaque(true);
		if (QuaquaManager.getPlafStyle() == 3) {
			border = GrayTitleBorder.createTitleBorder();
		}
		setBorder(border);
		// The title is set after setBorder, so it goes on whichever border was chosen for the
		// current look-and-feel style.
		border.setTitle("1" + DEFAULT_TITLE);
		add(scada);
		add(Box.createVerticalStrut(5));
		add(info);		
	}
	
	private void initActions() {

	}
	
	/**
	 * Voltage and current over-limit hide the lower table and relabel rows 0 and 1 on the left;
	 * OVER_LIMIT shows it and relabels left row 1 and right row 2; frequency faults reuse the
	 * voltage layout and query; any other type only resets table sizes and loads no data.
	 */
	public void updataComponent(String devId, String indexTime,FaultType type) {
		try
		{
			// 电压 电流 越限
			if(type==FaultType.VOLT_OVER_LIMIT||type==FaultType.CURRENT_OVER)
			{
				info.setVisible(false);
				voltOverLimit();
				updateInfo(devId, indexTime, type);
			}
			else if(type==FaultType.OVER_LIMIT)
			{
				info.setVisible(true);
				voltOverLimit2();
				updateInfo(devId, indexTime, type);
			}
			// 电频率 告警
			else if(type==FaultType.FREQUENCE_FAULT)
			{
				info.setVisible(false);
				voltOverLimit();
				// Passing VOLT_OVER_LIMIT instead of the real type makes getlimit_type return high
				// or low limit labels rather than the OVER_LIMIT wording.
				updateInfo(devId, indexTime, FaultType.VOLT_OVER_LIMIT);
			}
			else
			{
				info.setVisible(false);
				scada.updateTableSize();
			}
		}
		catch (MidLayerAccessException e)
		{
			// A failed query is only printed, so the tables keep whatever values they last showed.
			e.printStackTrace();
		}
	}

	/**
	 * 越限字符初始化
	 */
	private void voltOverLimit(){
		scada.tableLeft.setValueAt("设备名称",0,0);
		scada.tableLeft.setValueAt("量测内容",1,0);
	}
	
	/**
	 * 字符初始化
	 */
	private void voltOverLimit2(){
		scada.tableLeft.setValueAt("告警类型",1,0);
		scada.tableRight.setValueAt("重载程度",2,0);
	}
	
	/**
	 * Records are linked to the device by RELA_ID built as devId + "_" + indexTime, e.g. device
	 * 1001 and time 1700000000 give "1001_1700000000".
	 */
	private Vector updateInfo(String devId, String indexTime,FaultType type) throws MidLayerAccessException{
		String relaId=devId+"_"+indexTime;
		faultType=type;
		//查询告警描述
		String sqlCommand="select fault_descr from ialarm.alarm_brief where dev_id="+devId+" and index_time="+indexTime;
		limitResult=DataClient.RDBCommand(sqlCommand);
		
		//若当前告警中不存在，则查询历史告警
		if(limitResult.size()<=0)
		{
			// The history query is built from the same command, lower-cased, with the table name
			// swapped, so both queries use the same conditions.
			sqlCommand=sqlCommand.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all");
			limitResult=DataClient.RDBCommand(sqlCommand);
		}
		
		if (limitResult != null && limitResult.size() > 0) 
		{
			for(int i=0;i<limitResult.size();i++)
			{
				Vector vec=(Vector)limitResult.get(i);
				fault_descr=vec.get(0)==null?"":vec.get(0).toString();
			}
		}
		
		//查询越限记录
		limitResult.clear();
		sqlCommand="select LIMIT_TYPE,LIMIT_VALUE,VALUE,LIMIT_PER,OCCUR_TIME,APP_ID,RELA_ID "+
		"from HISDB.IALARM.OVER_LIMIT where RELA_ID = '" + relaId+ "'" + 
		"  order by OCCUR_TIME desc"
		;
		// The combo box is emptied before the new query, so it never mixes times from two alarms.
		scada.comboBox.removeAllItems();
		limitResult=DataClient.RDBCommand(sqlCommand);
	
		if (limitResult != null && limitResult.size() > 0) {
			for(int i=0;i<limitResult.size();i++){
				Vector vec=(Vector)limitResult.get(i);
				long time=Long.parseLong(vec.get(4)==null?"0":vec.get(4).toString());
				scada.comboBox.addItem(formatDateTiem(time));
			}
		}
		// Only the first row, which is the newest because of the descending OCCUR_TIME order,
		// fills the tables here; older rows are reached through the combo box.
		if(limitResult.size()>0)
		{
			Vector vec=(Vector) limitResult.get(0);
			/**
			 * 越限
			 * 14 低限4
			 * 4 高限4
			 * 若：为越限则修改字符
			 */
		    if(type==FaultType.OVER_LIMIT){
		    	// Type codes 4 and 14 select the second right-hand label; any other code keeps the
		    	// heavy-load wording set by voltOverLimit2.
		    	if("4".equals(vec.get(0).toString()) ||"14".equals(vec.get(0).toString()))
			    	scada.tableRight.setValueAt("越限程度",2,0);
				else
					scada.tableRight.setValueAt("重载程度",2,0);
		    }
			List<String> list1=new ArrayList<String>();
			list1.add(fault_descr);
			list1.add(getlimit_type(vec.get(0).toString(),type));
			list1.add(formatDateTiem(Long.parseLong(vec.get(4)==null?"0":vec.get(4).toString())));
			List<String> list2=new ArrayList<String>();
			list2.add(getFormatdata(vec.get(2).toString()));
			list2.add(getFormatdata(vec.get(1).toString()));
			// LIMIT_PER is a fraction turned into a percentage, e.g. "0.8534" times 100 gives
			// about 85.34 as a float string, which getFormatdata cuts to "85.34" before "%" is
			// added.
			String limit_value=String.valueOf(Float.valueOf(vec.get(3).toString())*100);
			list2.add(getFormatdata(limit_value)+"%");
			scada.tableLeft.setValues(list1);
			scada.tableRight.setValues(list2);
			
			//标准量测信息
			String relaId2=vec.get(6).toString()+"_"+vec.get(5);
			String sql="select DEV_DESCR,VALUE from ialarm.criterion_info where RELA_ID= '" + relaId2+ "' and RELA_TIME="+vec.get(4);
			
			Vector result1=DataClient.RDBCommand(sql);
			
			// 表头信息
			List columnNamelist=Arrays.asList(info.columns);
			// With no criterion rows the lower table is not cleared, so rows from an earlier alarm
			// stay visible.
			if(result1!=null && result1.size()>0)
			{
				// 格式化数据
				Vector checkType=getFormatdata(result1);
				
				// 给table表
				((DefaultTableModel)info.table.getModel()).setDataVector(checkType, new Vector(columnNamelist));
				WiseTable.TableUtilities.fixTableColumnWidth(info.table);
			}
		}	
				
		return limitResult;
	}
	
	/**
	 * Input is epoch seconds, multiplied by 1000 for Date, and formatted in the JVM default time
	 * zone; a null OCCUR_TIME arrives as 0.
	 */
	private String formatDateTiem(long time){
		long msTime = time * 1000L;
		Date date = new Date(msTime);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}
	
	private void mySetFont(JComponent comp ,int size){
		comp.setFont(new Font(null, Font.PLAIN, size));
	}
	
	/**
	 * Truncates rather than rounds to at most two digits after the last dot: "123.4567" has its
	 * dot at index 3 and length 8 > 6, so it becomes "123.45"; "12.3" or a value with no dot is
	 * returned unchanged.
	 */
	public String getFormatdata(String data){
		int length=data.lastIndexOf(".");
		if(length!=-1 && data.length()>(length+3))
		data=data.substring(0, length+3);
		return data;
	}
	
	/**
	 * Turns each query row into a new two-column row: the first column as text, where null becomes
	 * "null", and the second cut to two decimals.
	 */
	public Vector getFormatdata(Vector vec){
		Vector result=new Vector();
		for(int i=0;i<vec.size();i++){
			Vector temp=(Vector) vec.get(i);
			Vector temp1=new Vector();
			String data1=temp.get(0)+"";
			String data2=getFormatdata(temp.get(1)+"");
			temp1.add(data1);
			temp1.add(data2);
			result.add(temp1);
		}
		return result;
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException for non-numeric codes; a code outside 1–4 and
	 * 11–14 yields an empty string.
	 */
	public String getlimit_type(String limit_type,FaultType type){
		String value = "";
		switch(Integer.valueOf(limit_type)){
			case 1 :
				if(type==FaultType.OVER_LIMIT)
					value="重载";
				else
				    value="高限1";  
				break;
			case 2 : if(type==FaultType.OVER_LIMIT)
				value="重载";
			else
			    value="高限2";  
			break;
			case 3 : if(type==FaultType.OVER_LIMIT)
				value="重载";
			else
			    value="高限3";  
			break;
			case 4 : if(type==FaultType.OVER_LIMIT)
				value="越限";
			else
			    value="高限4";  
			break;
			case 11:
				if(type==FaultType.OVER_LIMIT)
					value="重载";
				else
				    value="低限1";  
				break;
			case 12 : if(type==FaultType.OVER_LIMIT)
				value="重载";
			else
			    value="低限2";  
			break;
			case 13 : if(type==FaultType.OVER_LIMIT)
				value="重载";
			else
			    value="低限3";  
			break;
			case 14 : if(type==FaultType.OVER_LIMIT)
				value="越限";
			else
			    value="低限4";  
			break;
		}
		return value;
	}
	/**
	 * Upper section: the left table holds name, limit type and alarm time, the right table holds
	 * value, limit and percentage, and both start with the row labels passed to PropertyTable.
	 */
	private class SCADAComponent extends JComponent {
		private static final long	serialVersionUID	= 1L;
		private JComboBox			comboBox		= new JComboBox();
		private JLabel				label			= new JLabel("越限时间：");
		private final String[] FAULT_TYPE={"断面名称","限值类型","告警时间"};
		private final String[] FAULT_VALUE={"越限值" ,"限值","越限百分比"};
		private PropertyTable		tableLeft		= new PropertyTable(FAULT_TYPE);
		private PropertyTable		tableRight		= new PropertyTable(FAULT_VALUE);
		private Box					tablePanel		= Box.createHorizontalBox();
		private Box					panel			= Box.createHorizontalBox();
		
		private SCADAComponent() {
			initComboBox();
			initComponent();
			initComponentSize();
		}
		
		private void initComboBox() {
			mySetFont(comboBox, 14);
			mySetFont(label, 20);
			comboBox.setEditable(true);
			comboBox.setOpaque(true);
			setComboBoxSize();
			// The listener reads the outer limitResult, so it only finds data after updateInfo has
			// run.
			comboBox.addItemListener(new Tab1ItemListener());
			panel.add(label);
			panel.add(Box.createHorizontalStrut(15));
			panel.add(comboBox);
			
		}
		
		private void setComboBoxSize() {
			Dimension size = new Dimension(180, 25);
			comboBox.setMinimumSize(size);
			comboBox.setPreferredSize(size);
			comboBox.setMaximumSize(size);
		}
		
		private void initComponent() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			JScrollPane scroll=new JScrollPane(tableLeft);
			scroll.setBorder(BorderFactory.createLineBorder(Color.BLACK,2));
			tablePanel.add(scroll);
			tablePanel.add(Box.createHorizontalStrut(15));
			JScrollPane scroll1=new JScrollPane(tableRight);
			scroll1.setBorder(BorderFactory.createLineBorder(Color.BLACK,2));
			tablePanel.add(scroll1);
			tableLeft.setTableHeader(null);
			tableRight.setTableHeader(null);
			add(Box.createVerticalStrut(5));
			add(tablePanel);
		}

		private void initComponentSize() {
			setTableSize();
		}
		
		/**
		 * 重设行高并更新表的大小
		 */
		private void updateTableSize(){
			tableLeft.setRowHeight(30);
			tableRight.setRowHeight(30);
			// Clearing the preferred size makes the table compute it again from the new row height
			// before setTableSize copies it.
			tableLeft.setPreferredSize(null);
			tableRight.setPreferredSize(null);
			this.setTableSize();
		}
		
		/**
		 * 修改table大小
		 */
		private void setTableSize() {
			// Height is the left table's preferred height plus 4 pixels, while the maximum width
			// is unbounded so BoxLayout can stretch the panels sideways but not vertically.
			Dimension size = tableLeft.getPreferredSize();
			size.height += 4;
			Dimension maxSize = new Dimension(Short.MAX_VALUE, size.height);
			tablePanel.setMinimumSize(size);
			tablePanel.setPreferredSize(size);
			tablePanel.setMaximumSize(maxSize);
			panel.setMinimumSize(size);
			panel.setPreferredSize(size);
			panel.setMaximumSize(maxSize);
		}
	}
	
	class Tab1ItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e)
		{
			try{
				// Only SELECTED events are handled, so the matching DESELECTED event for the
				// previous item does no work.
				if (e.getStateChange() != ItemEvent.SELECTED)
				{ return; }
				Object itemObj = ((JComboBox) e.getSource()).getSelectedItem();
				if (itemObj == null)
					return;

				if (limitResult == null || limitResult.size() <= 0)
				return;
				
				for(int i=0;i<limitResult.size();i++){
					Vector vec=(Vector)limitResult.get(i);
					// Each row needs seven columns because index 6 is read; a short or null row
					// ends the whole search, not just that row.
					if (vec == null || vec.size() <=  6){
						return;
					}
					long time=Long.parseLong(vec.get(4)==null?"0":vec.get(4).toString());
					// Matching compares formatted strings at one-second resolution, so if two
					// records share the same second the newer one, found first, is shown.
					if (!itemObj.toString().equals(formatDateTiem(time)))
						continue;
					else{
						List<String> list1=new ArrayList<String>();
						list1.add(fault_descr);
						// Uses faultType saved by updateInfo, so labels follow the type used by
						// the last query, e.g. VOLT_OVER_LIMIT for frequency faults.
						list1.add(OverLimitInformation.this.getlimit_type(vec.get(0).toString(),faultType));
						list1.add(formatDateTiem(time));
						List<String> list2=new ArrayList<String>();
						list2.add(getFormatdata(vec.get(2).toString()));
						list2.add(getFormatdata(vec.get(1).toString()));
						String limit_value=String.valueOf(Float.valueOf(vec.get(3).toString())*100);
						list2.add(getFormatdata(limit_value)+"%");
						scada.tableLeft.setValues(list1);
						scada.tableRight.setValues(list2);
						
						//标准量测信息
						String relaId=vec.get(6).toString()+"_"+vec.get(5);
						String sql="select DEV_DESCR,VALUE from ialarm.criterion_info where RELA_ID= '" + relaId+ "' and RELA_TIME="+vec.get(4);
						
						Vector result1=DataClient.RDBCommand(sql);
						
						// 表头信息
						List columnNamelist=Arrays.asList(info.columns);
						if(result1!=null && result1.size()>0)
						{
							// 格式化数据
							Vector checkType=getFormatdata(result1);
							
							// 给table表
							((DefaultTableModel)info.table.getModel()).setDataVector(checkType, new Vector(columnNamelist));
							WiseTable.TableUtilities.fixTableColumnWidth(info.table);
						}
						break;
					}
				}
			}
			catch (MidLayerAccessException e1)
			{
				e1.printStackTrace();
			}
		}
		
		/**
		 * These helpers hide the outer methods of the same name, so calls in itemStateChanged use
		 * them; they truncate the same way as the outer ones.
		 */
		public String getFormatdata(String data){
			int length=data.lastIndexOf(".");
			if(length!=-1 && data.length()>(length+3))
			data=data.substring(0, length+3);
			return data;
		}
		
		public Vector getFormatdata(Vector vec){
			Vector result=new Vector();
			for(int i=0;i<vec.size();i++){
				Vector temp=(Vector) vec.get(i);
				Vector temp1=new Vector();
				String data1=temp.get(0)+"";
				String data2=getFormatdata(temp.get(1)+"");
				temp1.add(data1);
				temp1.add(data2);
				result.add(temp1);
			}
			return result;
		}
		
		/**
		 * Maps every known code to the OVER_LIMIT wording regardless of fault type: 4 and 14 give
		 * the second label, the other codes the first.
		 */
		public String getlimit_type(String limit_type){
			String value = "";
			switch(Integer.valueOf(limit_type)){
				case 1 : value="重载"; break;
				case 2 : value="重载"; break;
				case 3 : value="重载"; break;
				case 4 : value="越限"; break;
				case 11: value="重载"; break;
				case 12 : value="重载"; break;
				case 13 : value="重载"; break;
				case 14 : value="越限"; break;
			}
			return value;
		}
	}
	
	private class InfoComponent extends JComponent {
		private static final long	serialVersionUID	= 1L;
		private TitleComponent		titlePanel			= TitleComponent.getTitleComponent("", "断面组成信息");
		private String[]			columns				= { "断面元件", "当前值" };
		/**
		 * The anonymous model returns false for every cell, so users can select rows but not edit
		 * them.
		 */
		private JTable				table				= new JTable(new DefaultTableModel(columns,
															0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		private JScrollPane			scrollPane			= new JScrollPane(table);
	
		private InfoComponent() {
			initComponent();
			initComponentSize();
		}
	
		private void initComponent() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			table.getTableHeader().setReorderingAllowed(false);
			table.setDefaultRenderer(Object.class, new RecordWaveTable.WiseTableRender());
			if (QuaquaManager.getPlafStyle() != 3) {
				scrollPane.setBorder(BorderFactory.createLineBorder(Color.WHITE));
				scrollPane.getViewport().setBackground(Color.WHITE);
			}
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setSelectionForeground(Color.BLACK);
			table.setSelectionBackground(Color.BLUE);
			Font font = new Font("宋体", Font.BOLD, 16);
			titlePanel.setTitle("  ", font);
			add(titlePanel);
			add(Box.createVerticalStrut(5));
			add(scrollPane);
			
		}
	
		private void initComponentSize() {
			Dimension size = titlePanel.getPreferredSize();
			Dimension maxSize = new Dimension(Short.MAX_VALUE, size.height);
			titlePanel.setMinimumSize(size);
			titlePanel.setPreferredSize(size);
			titlePanel.setMaximumSize(maxSize);
			// The title panel gets a fixed height and unbounded width, so in the vertical layout
			// extra height goes to the table's scroll pane.
			WiseTable.updataTableSize(table,scrollPane);
		}
	}
}
