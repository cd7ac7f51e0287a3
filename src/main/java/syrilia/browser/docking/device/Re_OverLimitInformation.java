/*
 * Shows the details of one limit-violation alarm in a vertical box: an upper SCADA section with
 * two headerless property tables and a time combo box, and a lower section-info table. A caller
 * passes a device id, index time and fault type to updataComponent, which relabels the tables,
 * queries the alarm description and the matching over-limit rows newest first, fills the combo box
 * with their occurrence times and shows the first row. The query result stays in limitResult,
 * along with fault_descr and faultType, so the combo box listener can later find the row whose
 * formatted time matches the chosen item and refill both tables from it. Occurrence times are
 * seconds since the epoch, and percentages arrive as fractions.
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
import javax.swing.table.DefaultTableModel;

import syrilia.browser.docking.topics.DeviceFaultView.FaultType;

import support.DataClient;

/**
 * 过程告警信息组件
 */

public class Re_OverLimitInformation extends Box{
	/**
	 * Upper section; the outer class reaches its tables and combo box directly.
	 */
	private SCADAComponent scada = new SCADAComponent();
	
	//断面信息
	private InfoComponent info = new InfoComponent();
	
	
	/**
	 * Rows of the last over-limit query, with columns in the order limit type, limit value, value,
	 * fraction, occur time, app id, rela id; the listener reads it too.
	 */
	private Vector limitResult;
	/**
	 * Description from the last row of the alarm_brief query, reused by the listener when it
	 * rebuilds the left table.
	 */
	private String fault_descr;
	/**
	 * Fault type of the last update, also reused by the listener for the limit-type label.
	 */
	private FaultType faultType;
	
	public Re_OverLimitInformation(){
		super(BoxLayout.Y_AXIS);
		initComponent();
		initActions();
	}
	
	private void initComponent(){
		setBackground(Color.WHITE);
		setOpaque(true);
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.add(scada);
		this.add(Box.createVerticalStrut(5));
		this.add(info);
	}
	
	private void initActions(){
		
	}
	
	/**
	 * Only VOLT_OVER_LIMIT and OVER_LIMIT run queries; any other type just hides the info section
	 * and resizes the tables, leaving the earlier values in place. A query failure is printed, and
	 * the component keeps whatever it showed before.
	 */
	public void updataComponent(String oh_dev_id, String index_time, FaultType faultType){
		try {
			if(faultType == FaultType.VOLT_OVER_LIMIT){
				info.setVisible(false);
				voltOverLimit();
				updateInfo(oh_dev_id,index_time,faultType);
			}else if(faultType == FaultType.OVER_LIMIT){
				info.setVisible(true);
				voltOverLimit2();
				updateInfo(oh_dev_id,index_time,faultType);
			}else{
				this.info.setVisible(false);
				scada.updateTableSize();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Relabels the left table's first two rows for voltage alarms; these labels stay until another
	 * call overwrites them.
	 */
	private void voltOverLimit(){
		this.scada.tableLeft.setValueAt("设备名称", 0, 0);
		this.scada.tableLeft.setValueAt("量测内容", 1, 0);
	}
	
	/**
	 * Row 0 of the left table is not touched here, so it keeps whatever label was last written
	 * there.
	 */
	private void voltOverLimit2(){
		this.scada.tableLeft.setValueAt("告警类型", 1, 0);
		this.scada.tableRight.setValueAt("重载程度", 2, 0);
	}
	
	private Vector updateInfo(String oh_dev_id, String index_time, FaultType faultType) throws MidLayerAccessException{
		// The key joins device id and index time with an underscore, e.g. device 7 and time 90
		// give "7_90".
		String rela_id = oh_dev_id + "_" + index_time;
		this.faultType = faultType;
		limitResult = DataClient.RDBCommand("select fault_descr from ialarm.alarm_brief"+ 
																					" where dev_id="+oh_dev_id+ " and index_time="+index_time);
		if(limitResult!=null && limitResult.size()>0){
			// Only the last row's description is kept; a null value becomes the empty string.
			for(int i=0;i<limitResult.size();i++){
				Vector v=(Vector) limitResult.get(i);
				fault_descr=v.get(0)==null?"":v.get(0).toString();
			}
		}
		limitResult.clear();
		//查询越线类型表
		limitResult = DataClient.RDBCommand("select LIMIT_TYPE,LIMIT_VALUE,VALUE,LIMIT_PER,OCCUR_TIME,APP_ID,RELA_ID from HISDB.IALARM.OVER_LIMIT"+
						" where RELA_ID = '"+rela_id+"'"+" "+" order by OCCUR_TIME desc");
		
		// Adding the first item to the emptied box selects it and fires the listener, which
		// already sees the new limitResult, so the tables may be filled once there and again below
		// from row 0.
		scada.comboBox.removeAllItems();
		if(limitResult!=null&&limitResult.size()>0){
			for(int i=0;i<limitResult.size();i++){
				Vector v=(Vector) limitResult.get(i);
				// Time is in seconds; a null becomes 0, which shows as the epoch start in local
				// time.
				long time=Long.parseLong(v.get(4)==null?"0":v.get(4).toString());
				scada.comboBox.addItem(formatDateTiem(time));
			}
		}
		if(limitResult.size()>0){
			Vector v=(Vector) limitResult.get(0);
			// For OVER_LIMIT, limit types 4 and 14 get one label in row 2 of the right table and
			// every other type gets the other.
			if(faultType == FaultType.OVER_LIMIT){
				if("4".equals(v.get(0).toString())|| "14".equals(v.get(0).toString())){
					scada.tableRight.setValueAt("越限程度", 2, 0);
				}else{
					scada.tableRight.setValueAt("重载程度", 2, 0);
				}
			}
			List<String> lstlfet = new ArrayList<String>();
			lstlfet.add(fault_descr);
			lstlfet.add(getlimit_type(v.get(0).toString(),faultType));
			lstlfet.add(formatDateTiem(Long.parseLong(v.get(4)==null?"0":v.get(4).toString())));
			List<String> lstright = new ArrayList<String>();
			lstright.add(this.getFormatdata(v.get(2).toString()));
			lstright.add(this.getFormatdata(v.get(1).toString()));
			// The fraction is scaled by 100 and then cut to two decimals, e.g. 0.8567 gives a
			// float near 85.67, whose string is cut to "85.67", shown as "85.67%".
			String s=String.valueOf(Float.valueOf(v.get(3).toString())*100);
			lstright.add(this.getFormatdata(s)+"%");
			scada.tableLeft.setValues(lstlfet);
			scada.tableRight.setValues(lstright);
			// Criterion rows are keyed by the rela id column plus the app id, e.g. "7_90" and "3"
			// give "7_90_3", and matched on the same occur time.
			String sql_rela_id=v.get(6).toString()+"_"+v.get(5);
			
			Vector vVector=DataClient.RDBCommand("select DEV_DESCR,VALUE from ialarm.criterion_info"+
					" where RELA_ID= '"+sql_rela_id+"' and RELA_TIME="+v.get(4));
			List<String> lstCols = Arrays.asList(info.columns);
			if(vVector!=null&&vVector.size()>0){
				// Names are kept and values are cut to two decimals; if the query returns no rows,
				// the info table keeps its old rows.
				vVector = getFormatdata(vVector);
				((DefaultTableModel) info.table.getModel()).setDataVector(vVector, new Vector(lstCols));
				WiseTable.TableUtilities.fixTableColumnWidth(info.table);
			}
		}
		return limitResult;
	}
	
	//time单位为秒
	private String formatDateTiem(long time){
		// Seconds are turned into milliseconds, e.g. 60 becomes 60000, and formatted in the
		// default time zone.
		Date date = new Date(time*1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
	
	private void mySetFont(JComponent name, int size){
		// A null family name gives the default font family at the requested size.
		name.setFont(new Font(null, Font.PLAIN, size));
	}

	private class SCADAComponent extends JComponent{

		private static final long serialVersionUID = 1L;
		
		private TitleComponent titlePanel = TitleComponent.getTitleComponent("1、", "SCADA");
		private JComboBox comboBox = new JComboBox();
		private JLabel label = new JLabel("越限时间：");
		
		/**
		 * Row labels for the left and right tables; updataComponent later overwrites some of them
		 * per fault type.
		 */
		private final String[] FAULT_TYPE = {"断面名称", "限值类型", "告警时间"};
		private final String[] FAULT_VALUE = {"越限值", "限值", "越限百分比"};
		
		private PropertyTable tableLeft = new PropertyTable(FAULT_TYPE);
		private PropertyTable tableRight = new PropertyTable(FAULT_VALUE);
		private Box tablePanel = Box.createHorizontalBox();
		private Box panel = Box.createHorizontalBox();
		private SCADAComponent(){
			initComboBox();
			initComponent();
			initComponentSize();
		}
		
		private void initComboBox(){
			mySetFont(comboBox, 14);
			mySetFont(label, 20);
			// Typed text also becomes the selected item, and the listener refreshes only when that
			// text exactly equals a formatted occur time.
			comboBox.setEditable(true);
			comboBox.setOpaque(true);
			setComboBoxSize();
			comboBox.addItemListener(new Tab1ItemListener());
			panel.add(label);
			panel.add(Box.createHorizontalStrut(15));
			panel.add(comboBox);
		}
		
		private void setComboBoxSize(){
			Dimension d = new Dimension(180, 25);
			comboBox.setMinimumSize(d);
			comboBox.setPreferredSize(d);
			comboBox.setMaximumSize(d);
		}
		
		private void initComponent(){
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			
			JScrollPane jsp1 = new JScrollPane(tableLeft);
			jsp1.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
			tablePanel.add(jsp1);
			tablePanel.add(Box.createHorizontalStrut(15));
			
			JScrollPane jspRight = new JScrollPane(tableRight);
			jspRight.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
			tablePanel.add(jspRight);
			
			tableLeft.setTableHeader(null);
			tableRight.setTableHeader(null);
			
			this.add(titlePanel);
			this.add(Box.createVerticalStrut(5));
			
			this.add(tablePanel);
		}
		
		private void initComponentSize(){
			Dimension size = titlePanel.getPreferredSize();
			// Height is pinned to the title's preferred height, while BoxLayout may stretch the
			// width up to Short.MAX_VALUE.
			Dimension max = new Dimension(Short.MAX_VALUE, size.height);
			titlePanel.setMinimumSize(size);
			titlePanel.setPreferredSize(size);
			titlePanel.setMaximumSize(max);
			
			setTableSize();
		}
		
		/**
		 * Clearing the preferred sizes lets the tables recompute them from the 30-pixel rows
		 * before setTableSize reads them.
		 */
		private void updateTableSize(){
			tableLeft.setRowHeight(30);
			tableRight.setRowHeight(30);
			tableLeft.setPreferredSize(null);
			tableRight.setPreferredSize(null);
			setTableSize();
		}
		
		private void setTableSize(){
			Dimension tempSize = tableLeft.getPreferredSize();
			// The 4 extra pixels cover the 2-pixel line border above and below the table in its
			// scroll pane.
			tempSize.height += 4;
			Dimension max = new Dimension(Short.MAX_VALUE, tempSize.height);
	        tablePanel.setMinimumSize(tempSize);
	        tablePanel.setPreferredSize(tempSize);
	        tablePanel.setMaximumSize(max);
	        panel.setMinimumSize(tempSize);
	        panel.setPreferredSize(tempSize);
	        panel.setMaximumSize(max);
		}
	}
	
	private class InfoComponent extends JComponent{

		private static final long serialVersionUID = 1L;
		private TitleComponent titlePanel = TitleComponent.getTitleComponent("2、", "断面信息");
		private String[] columns = new String[]{"断面元件", "当前值"};
		/**
		 * Every cell is read-only, so the table only displays query results.
		 */
		private JTable table = new JTable(new DefaultTableModel(columns,0){
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		private JScrollPane scrollPane = new JScrollPane(table);
		
		private InfoComponent(){
			initComponent();
			initComponentSize();
		}
		
		private void initComponent(){
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			table.getTableHeader().setReorderingAllowed(false);
			table.setDefaultRenderer(Object.class, new RecordWaveTable.WiseTableRender());
			
			scrollPane.setBorder(BorderFactory.createLineBorder(Color.WHITE));
			scrollPane.getViewport().setBackground(Color.WHITE);
			
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setSelectionForeground(Color.BLACK);
			table.setSelectionBackground(Color.BLUE);
			
			this.add(titlePanel);
			this.add(Box.createVerticalStrut(5));
			this.add(scrollPane);
			
		}
		
		private void initComponentSize(){
			Dimension size = titlePanel.getPreferredSize();
			Dimension max = new Dimension(Short.MAX_VALUE, size.height);
			titlePanel.setMinimumSize(size);
			titlePanel.setPreferredSize(size);
			titlePanel.setMaximumSize(max);
			
			WiseTable.updataTableSize(table, scrollPane);
		}
		
	}
	
	/**
	 * Truncates rather than rounds to at most two digits after the last dot: "3.14159" gives
	 * "3.14", while "2.5" and "7" come back unchanged. A null argument throws.
	 */
	public  String getFormatdata(String str) {
		String result="";
		
		int temp=-1;
		temp = str.lastIndexOf(".");
		
			if(temp != -1 && str.length() > (temp+3)){
				result = str.substring(0,temp+3);
			}else{
				result=str;
			}
		
		return result;
	}
	
	/**
	 * Builds new two-column rows from the first two columns of each input row; a null cell becomes
	 * the text "null" through string concatenation.
	 */
	public Vector getFormatdata(Vector v){
		Vector result= new Vector();
		for(int i=0;i<v.size();i++){
			Vector result_item= new Vector();
			Vector v_item=(Vector)v.get(i);
			String key=v_item.get(0)+"";
			String value=getFormatdata(v_item.get(1)+"");
			result_item.add(key);
			result_item.add(value);
			result.add(result_item);
		}
		return result;
	}
	
	/**
	 * For OVER_LIMIT, codes 4 and 14 map to one label and 1–3 and 11–13 to another; for any other
	 * type, 1–4 are high-limit levels and 11–14 are low-limit levels. Unknown codes give the empty
	 * string, and a non-numeric key throws NumberFormatException.
	 */
	public String getlimit_type(String key, FaultType faultType){
		String result="";
		switch (Integer.valueOf(key)) {
		case 1:
			if(faultType == FaultType.OVER_LIMIT){
				result="重载";
			}else{
				result="高限1";
			}
			break;
		case 2:
			if(faultType == FaultType.OVER_LIMIT){
				result="重载";
			}else{
				result="高限2";
			}
			break;
		case 3:
			if(faultType == FaultType.OVER_LIMIT){
				result="重载";
			}else{
				result="高限3";
			}
			break;
		case 4:
			if(faultType == FaultType.OVER_LIMIT){
				result="越限";
			}else{
				result="高限4";
			}
			break;
		case 14:
			if(faultType == FaultType.OVER_LIMIT){
				result="越限";
			}else{
				result="低限4";
			}
			break;
		case 11:
			if(faultType == FaultType.OVER_LIMIT){
				result="重载";
			}else{
				result="低限1";
			}
			break;
		case 12:
			if(faultType == FaultType.OVER_LIMIT){
				result="重载";
			}else{
				result="低限2";
			}
			break;
		case 13:
			if(faultType == FaultType.OVER_LIMIT){
				result="重载";
			}else{
				result="低限3";
			}
			break;
		}
		return result;
	}
	/**
	 * Refills both tables and the info table with the over-limit row whose time matches the chosen
	 * combo box item.
	 */
	class Tab1ItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
        	try {
        	    // 如果是选中状态
        	    if (e.getStateChange() == ItemEvent.SELECTED) {
        	    	JComboBox com=(JComboBox)e.getSource();
        	    	Object item = com.getSelectedItem();
        	    	if(item==null){
        	    		return;
        	    	}
        	    	// Rows are scanned in query order, newest first, and the scan stops at the
        	    	// first row whose formatted time equals the selection, so of two rows in the
        	    	// same second the one listed first wins.
        	    	if(limitResult!=null&&limitResult.size()>0){
        		    	for(int i=0;i<limitResult.size();i++){
        	    		Vector v=(Vector) limitResult.get(i);
        	    		// A missing row, or one with too few columns to read the app and rela ids,
        	    		// ends the whole scan without changing the tables.
        	    		if(v==null||v.size()<=6){
        	    			return;
        	    		}
        	    		long time=Long.parseLong(v.get(4)==null?"0":v.get(4).toString());
        	    		
        	    		 if(!item.toString().equals(formatDateTiem(time))) {	
        	    			continue;
        	    		 }
             			List<String> lstlfet = new ArrayList<String>();
             			lstlfet.add(fault_descr);
             			// Called through the outer instance so that the fault type picks the
             			// label, rather than this class's one-argument version.
             			lstlfet.add(Re_OverLimitInformation.this.getlimit_type(v.get(0).toString(),faultType));
        	    		 lstlfet.add(formatDateTiem(time));
        	    		 List<String> lstright = new ArrayList<String>();
        	    		 lstright.add(getFormatdata(v.get(2).toString()));
        	    		 lstright.add(getFormatdata(v.get(1).toString()));
        	    		 String s=String.valueOf(Float.valueOf(v.get(3).toString())*100);
        	    		 lstright.add(getFormatdata(s)+"%");
        	    		 scada.tableLeft.setValues(lstlfet);
        	    		 scada.tableRight.setValues(lstright);
        	    		 String sql_rela_id=v.get(6).toString()+"_"+v.get(5);
        	    		 Vector vVector=DataClient.RDBCommand("select DEV_DESCR,VALUE from ialarm.criterion_info"+
        	    				 								" where RELA_ID= '"+sql_rela_id+"' and RELA_TIME="+v.get(4));
        	    		 List<String> lstCols = Arrays.asList(info.columns);
        	 			 if(vVector!=null&&vVector.size()>0){
        	 				vVector = getFormatdata(vVector);
        	 				((DefaultTableModel) info.table.getModel()).setDataVector(vVector, new Vector(lstCols));
        	 				WiseTable.TableUtilities.fixTableColumnWidth(info.table);
        	 			 }
        	    		break;
        	    	}
        	    		
        	    		
        	    	
        	    }
        	    }
        	} catch (MidLayerAccessException ex) {
        		ex.printStackTrace();
        	}
        }
        
        /**
         * Same two-decimal truncation as the outer method; unqualified calls inside this listener
         * resolve to this copy.
         */
        public  String getFormatdata(String str) {
    		String result="";
    		
    		int temp=-1;
    		temp = str.lastIndexOf(".");
    		
    			if(temp != -1 && str.length() > (temp+3)){
    				result = str.substring(0,temp+3);
    			}else{
    				result=str;
    			}
    		
    		return result;
    	}
        
        public Vector getFormatdata(Vector v){
    		Vector result= new Vector();
    		for(int i=0;i<v.size();i++){
    			Vector result_item= new Vector();
    			Vector v_item=(Vector)v.get(i);
    			String key=v_item.get(0)+"";
    			String value=getFormatdata(v_item.get(1)+"");
    			result_item.add(key);
    			result_item.add(value);
    			result.add(result_item);
    		}
    		return result;
    	}
 
        public String getlimit_type(String key){
        	String result="";
        	switch (Integer.valueOf(key)) {
        	case 1:
        		result="重载";
        		break;
        	case 2:
        		result="重载";
        		break;
        	case 3:
        		result="重载";
        		break;
        	case 4:
        		result="越限";
        	case 14:
        		result="越限";
        		break;
        	case 11:
        		result="重载";
        		break;
        	case 12:
        		result="重载";
        		break;
        	case 13:
        		result="重载";
        		break;
        	}
        	return result;
        }
    }

}
