/*
 * A Swing split pane for editing the alarm settings of one station at a time. The left list holds
 * StationEntity objects from StationModel, and selecting one fills the right-hand form and records
 * the form's values in initialvalue. The OK and Reset buttons defer to invk through invokeLater.
 * invk either builds an UPDATE statement from only the fields that differ from that record and
 * sends it with DataClient.RTDBSql, or refills the form from the entity. Status combo items are
 * cached in menucash by their byte code so that a station's status can select the matching item.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig.subpanel;

import agency.MidLayerAccessException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import syrilia.browser.docking.topics.ialarm.paraConfig.StationEntity;
import syrilia.browser.docking.topics.ialarm.paraConfig.StationModel;

import support.DataClient;

public class SubstationConfig extends JSplitPane {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys into initialvalue, one per editable form field; SavaDataToDB reads back exactly the
	 * entries setInitialvalue writes under these keys.
	 */
	private final String key_status="status",key_start="starttime",key_end="end_time",key_wams="wams",key_protect="protect",key_record="record";
	
	/**
	 * Maps each status code (autoboxed to Byte) to its boxitem, filled by getStatusbox; both put
	 * and get box a byte, so lookups by a station's status byte find the same item.
	 */
	private HashMap menucash=new HashMap();
    
	StationModel stationmodel=null;

	private JPanel leftpanel=null;
	
	private JLabel stationlb=null;
	
    private JScrollPane l_p1=null;
	
	private JList itemlist=null;

	private DefaultListModel  listmodel=null;
	
	private JPanel  rightpanel=null;
	
	private JLabel statuslb=null;
	
	private JComboBox statusbox =null;
	
	private JLabel startlb=null;
	
	private JLabel endlb=null;
	
	private JTextField starttext=null;
	
	private JTextField endtext=null;
	
	private JLabel appstatuslb=null;
	
	private JCheckBox appchoices[]=null;
	
	private JButton okbtn=null;
	
	private JButton resetBtn=null;
	
	private JLabel choiceInfor=new JLabel("请选择左侧面板中的厂站", JLabel.CENTER);
	
	/**
	 * Form values as of the last station selection or successful save; SavaDataToDB writes only
	 * fields that differ from these.
	 */
	private HashMap<String,Object> initialvalue=new HashMap<String,Object>();
	
	public SubstationConfig() {
		initlize();
	}


	/**
	 * StationModel must exist before the panels are built, because getItemlist and getStatusbox
	 * both read from it.
	 */
	public void  initlize(){
		stationmodel=new StationModel();
		this.setLeftComponent(getleftpanel());
		this.setRightComponent(getrightpanel());
		this.setDividerLocation(230);
	}
	
    private JPanel getleftpanel(){
    	leftpanel=new JPanel();
    	leftpanel.setLayout(null);

		stationlb=new JLabel("厂站列表：",JLabel.CENTER);
		stationlb.setBounds(40, 10, 150, 20);
		
		itemlist=getItemlist();
		l_p1=new JScrollPane(itemlist);
		l_p1.setBounds(15,40,200,400);
		l_p1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		l_p1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    	leftpanel.add(stationlb);
    	leftpanel.add(l_p1);
    	return leftpanel;
    }    

    private JPanel getrightpanel(){
    	rightpanel=new JPanel();
    	rightpanel.setLayout(null);
    	
    	Font font=new Font(null,Font.PLAIN,20);
    	choiceInfor.setFont(font);
    	choiceInfor.setBounds(150, 30, 400, 20);
    	
    	statuslb=new JLabel("当前状态：",JLabel.RIGHT);
    	statuslb.setBounds(20, 120, 120, 20);
    	
    	statusbox=getStatusbox();
    	statusbox.setBounds(140,120,200,30);

		Box box=Box.createHorizontalBox();
		box.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		Box box1=Box.createHorizontalBox();
		box1.setAlignmentX(Component.LEFT_ALIGNMENT);
		
    	startlb=new JLabel("禁止告警开始时间：");
    	starttext=new JTextField(20);
    	starttext.setEnabled(false);
    	starttext.setPreferredSize(new Dimension(150,30));
    	starttext.setMaximumSize(new Dimension(150,30));
    	starttext.setMinimumSize(new Dimension(150,30));
    	box.add(getGap(new Dimension(100,30)));
    	box.add(startlb);
    	box.add(starttext);
    	
    	endlb=new JLabel("禁止告警结束时间：");
    	endtext=new JTextField(20);
    	endtext.setEnabled(false);
    	endtext.setPreferredSize(new Dimension(150,30));
    	endtext.setMaximumSize(new Dimension(150,30));
    	endtext.setMinimumSize(new Dimension(150,30));
    	box1.add(getGap(new Dimension(100,30)));
    	box1.add(endlb);
    	box1.add(endtext);
    	
    	appstatuslb=new JLabel("应用部署情况：",JLabel.RIGHT);
    	appstatuslb.setBounds(20, 180, 120, 20);
    	
    	// Index order matters: 0 is WAMS, 1 is protection, 2 is recording, matching key_wams,
    	// key_protect, key_record and the deployment_* columns in SavaDataToDB.
    	appchoices=new JCheckBox[3];
    	appchoices[0]=new JCheckBox("WAMS");
    	appchoices[0].setBounds(140, 220, 70, 20);

    	appchoices[1]=new JCheckBox("保护");
    	appchoices[1].setBounds(140, 260, 70, 20);

    	appchoices[2]=new JCheckBox("录波");
    	appchoices[2].setBounds(140, 300, 70, 20);
    	
    	okbtn=new JButton("确定");
    	resetBtn =new JButton("重置");
    	
    	// Both buttons get their own btnaction instance; invk tells them apart by comparing the
    	// source button with okbtn.
    	okbtn.addActionListener(new btnaction());
    	resetBtn.addActionListener(new btnaction());
    	
    	okbtn.setBounds(200, 400, 80, 20);
    	resetBtn.setBounds(380, 400, 80, 20);
    	
    	rightpanel.add(choiceInfor);
    	rightpanel.add(statuslb);
    	rightpanel.add(statusbox);
        
        rightpanel.add(appstatuslb);
        rightpanel.add(appchoices[0]);
        rightpanel.add(appchoices[1]);
        rightpanel.add(appchoices[2]);
        
        rightpanel.add(okbtn);
        rightpanel.add(resetBtn);

    	return rightpanel;
    } 
    
    /**
     * For each form field that differs from initialvalue, updates the entity and appends a column
     * assignment, then sends one UPDATE. The entity's original values are captured first so they
     * can be put back if the write fails.
     */
    private void SavaDataToDB(StationEntity en) {
		HashMap<String,Object> oldvalue=getinitialvalue();
		byte saved_status=en.getCurrentstatus();
		String saved_start=en.getStarttime(),saved_end=en.getEndtime(),saved_wams=en.getWamsenable(),saved_protect=en.getProtectenable(),saved_record=en.getRecordenable();
		//UPDATE table_name SET field1=new-value1, field2=new-value2 [WHERE Clause]

		StringBuilder sb=new StringBuilder("UPDATE i_alarm_st_config SET ");
		// Collects one " , column = value" fragment per changed field; staying empty means nothing
		// was edited.
		StringBuilder sbd=new StringBuilder("");
		
		// The combo holds boxitem objects, so the code byte, not the displayed text, is compared
		// with the autoboxed Byte stored in initialvalue.
		byte status=((boxitem)statusbox.getSelectedItem()).getActualvalue();
		byte stt=((Byte)oldvalue.get(key_status)).byteValue();
	    if(status!=stt){
	    	en.setCurrentstatus(status);
	    	sbd.append(" , forbid_status = " +status); 
	    }

	    // Text fields are compared with equals, so a change is detected only when the text
	    // actually differs, including whitespace.
	    String starttime=starttext.getText();
	    if (!starttime.equals(oldvalue.get(key_start))) {
	    	en.setStarttime(starttime);
	    	sbd.append(" , forbid_start_time = " +starttime);
		}
	    
	    String endtime=endtext.getText();
	    if (!endtime.equals(oldvalue.get(key_end))) {
	    	en.setEndtime(endtime);
	    	sbd.append(" , forbid_end_time = " +endtime);
		}
	    
	    boolean wams=appchoices[0].isSelected();
	    boolean wams_old=((Boolean)oldvalue.get(key_wams)).booleanValue();
	    // The entity stores deployment flags as the strings "1" and "0", and the column gets the
	    // same digit.
	    if (wams!=wams_old) {
			if (wams) {
				en.setWamsenable("1");
				sbd.append(" , deployment_wams = 1");	
			}else {
				en.setWamsenable("0");
				sbd.append(" , deployment_wams = 0");
			}
		}
	    
	    boolean protect=appchoices[1].isSelected();
	    boolean protect_old=((Boolean)oldvalue.get(key_protect)).booleanValue();
	    if (protect!=protect_old) {
			if (protect) {
				en.setProtectenable("1");
				sbd.append(" , deployment_protect = 1");	
			}else {
				en.setProtectenable("0");
				sbd.append(" , deployment_protect = 0");
			}
		}
	    
	    boolean record=appchoices[2].isSelected();
	    boolean record_old=((Boolean)oldvalue.get(key_record)).booleanValue();
	    if (record!=record_old) {
			if (record) {
				en.setRecordenable("1");
				sbd.append(" , deployment_record = 1");	
			}else {
				en.setRecordenable("0");
				sbd.append(" , deployment_record = 0");
			}
		}

	    // With no changed field no statement is sent; the user is only told to edit something
	    // first.
	    if(sbd.length()==0){
	    	JOptionPane.showMessageDialog(null, "修改参数后再点击保存", "Message", JOptionPane.PLAIN_MESSAGE);
	    }else {
	    	// Drops the leading two characters " ," of the first fragment, e.g. " , forbid_status
	    	// = 2 , deployment_wams = 1" becomes " forbid_status = 2 , deployment_wams = 1",
	    	// giving "UPDATE i_alarm_st_config SET  forbid_status = 2 , deployment_wams = 1 WHERE
	    	// id = 42".
	    	String v=sbd.substring(2, sbd.length());
	    	// The device id is parsed as a long, so a non-numeric id throws NumberFormatException
	    	// here, which reaches the catch in invk.
	    	String id=" WHERE id = " +Long.parseLong(en.getDevId());
	    	sb.append(v).append(id);
		    
	    	String tempd="local,realtime,scada,null";
	    	try {
				DataClient.RTDBSql(tempd, "i_alarm_st_config", sb.toString());
				// Re-recording the form after a successful write makes the next save compare
				// against the values just stored.
				setInitialvalue();
				JOptionPane.showConfirmDialog(null, "保存数据成功！！！");
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "数据写入库失败，请检查相关网络连接配置！！！", "Message", JOptionPane.WARNING_MESSAGE);
				// On failure every entity field is restored from the captured values and the form
				// is refilled from them, discarding the user's edits.
				en.setCurrentstatus(saved_status);
				en.setStarttime(saved_start);
				en.setEndtime(saved_end);
				en.setWamsenable(saved_wams);
				en.setProtectenable(saved_protect);
				en.setRecordenable(saved_record);
				ResetEntity(en);
			}
		}
	}	
    
    /**
     * Autoboxes the status byte to Byte and the checkbox states to Boolean; SavaDataToDB casts
     * them back, so the value types here must stay as they are.
     */
    private void setInitialvalue(){
    	initialvalue.clear();
    	initialvalue.put(key_status, ((boxitem)statusbox.getSelectedItem()).getActualvalue());
    	initialvalue.put(key_start, starttext.getText());
    	initialvalue.put(key_end, endtext.getText());
    	initialvalue.put(key_wams, appchoices[0].isSelected());
    	initialvalue.put(key_protect, appchoices[1].isSelected());
    	initialvalue.put(key_record, appchoices[2].isSelected());
    }
    
    private HashMap<String,Object> getinitialvalue(){
    	return this.initialvalue;
    }
    
    private void ResetEntity(StationEntity en) {
    	setComponentValue(en);
	}
    
    /**
     * A status of -1 selects the first combo item; any other code is looked up in menucash.
     */
    private void setComponentValue(StationEntity en) {
		byte sta=en.getCurrentstatus();
		if (sta!=(byte)(-1)) {
			statusbox.setSelectedItem(menucash.get(sta));
		}else {
			statusbox.setSelectedIndex(0);
		}
		
		String start=en.getStarttime();
		String end=en.getEndtime();
		starttext.setText(start);
		endtext.setText(end);
		
		String wams=en.getWamsenable();
		String protect=en.getProtectenable();
		String record=en.getRecordenable();
		
		// Only the exact string "1" counts as deployed; any other value unchecks the box.
		if (wams.equals("1")) {
			appchoices[0].setSelected(true);
		}else {
			appchoices[0].setSelected(false);
		}
		
		if (protect.equals("1")) {
			appchoices[1].setSelected(true);
		}else {
			appchoices[1].setSelected(false);
		}
		
		if (record.equals("1")) {
			appchoices[2].setSelected(true);
		}else {
			appchoices[2].setSelected(false);
		}
		
	}
    
    
	/**
	 * Built lazily once; list order follows the iteration order of
	 * stationmodel.getModel().values().
	 */
	public JList getItemlist() {
		if (itemlist==null) {
			listmodel=new DefaultListModel();
			itemlist=new JList(listmodel);
			itemlist.addListSelectionListener(new listaction());
			int index=0;
			for (StationEntity en : stationmodel.getModel().values()) {
				listmodel.add(index++, en);
			}
		}
		return itemlist;
	}
    
	/**
	 * One item per key of the status menu, added in the HashMap's key iteration order, which also
	 * decides which item index 0 (the default for status -1) is.
	 */
	public JComboBox getStatusbox() {
		if (statusbox==null) {
			statusbox=new JComboBox();
			Dimension dim=new Dimension(200,30);
			statusbox.setPreferredSize(dim);
			statusbox.setMaximumSize(dim);

			HashMap statusmenu=stationmodel.getStatusmenu();
			menucash.clear();
			for (Object o : statusmenu.keySet()) {
				byte value=((Byte)o).byteValue();
				// The byte is autoboxed back to Byte for the lookup, matching the Byte keys being
				// iterated.
				String vd=(String)statusmenu.get(value);
				boxitem item=new boxitem(value, vd);
				menucash.put(value, item);
				statusbox.addItem(item);
			}
		}
		return statusbox;
	}
	
	/**
	 * An empty label with fixed minimum and maximum size, used as a fixed-width spacer inside a
	 * horizontal Box.
	 */
	public JComponent getGap(Dimension dim){
		JLabel label=new JLabel();
		label.setMaximumSize(dim);
		label.setMinimumSize(dim);
		return label;
	}
	
	/**
	 * Fills the form from the newly selected station like setComponentValue, also shows its name
	 * in the header label, and then records the form.
	 */
	class listaction implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			if (e.getSource() instanceof JList) {
				JList list=(JList)e.getSource();
				StationEntity s=(StationEntity)list.getSelectedValue();
				byte value=s.getCurrentstatus();
				if (value!=(byte)(-1)) {
					statusbox.setSelectedItem(menucash.get(value));
				}else {
					statusbox.setSelectedIndex(0);
				}
				
				String text="厂站名称："+s.getDescr();
				choiceInfor.setText(text);
				
				String start=s.getStarttime();
				String end=s.getEndtime();
				starttext.setText(start);
				endtext.setText(end);
				
				
				String wams=s.getWamsenable();
				String protect=s.getProtectenable();
				String record=s.getRecordenable();
			
				if (wams.equals("1")) {
					appchoices[0].setSelected(true);
				}else {
					appchoices[0].setSelected(false);
				}
				
				if (protect.equals("1")) {
					appchoices[1].setSelected(true);
				}else {
					appchoices[1].setSelected(false);
				}
				
				if (record.equals("1")) {
					appchoices[2].setSelected(true);
				}else {
					appchoices[2].setSelected(false);
				}
				
				// Recording the form after filling it means a later save writes only what the user
				// changes afterwards.
				setInitialvalue();
			}
		}
	}
	
	
	/**
	 * Combo item pairing a status code with its label; toString returns the label, which is what
	 * the combo shows.
	 */
	class boxitem extends Component {
		private byte actualvalue=0;
		private String displayvalue="";
		public byte getActualvalue() {
			return actualvalue;
		}
		public void setActualvalue(byte actualvalue) {
			this.actualvalue = actualvalue;
		}
		public String getDisplayvalue() {
			return displayvalue;
		}
		public void setDisplayvalue(String displayvalue) {
			this.displayvalue = displayvalue;
		}
		
		public boxitem(byte actualvalue, String displayvalue) {
			this.actualvalue=actualvalue;
			this.displayvalue=displayvalue;
		}
		
		@Override
		public String toString(){
			return this.displayvalue;
		}
		
	}

	/**
	 * Runs a button action later on the event thread, using the station that was selected when the
	 * button was clicked.
	 */
	class invk implements Runnable{
		JButton b=null;
		StationEntity en=null;
		public invk(JButton b,StationEntity en) {
			this.b=b;
			this.en=en;
		}
		public void run() {
			try {
				// A click with no station selected only shows a warning and changes nothing.
				if (en==null) {
					JOptionPane.showMessageDialog(null, "请在左侧列表中选择相关厂站进行设置", "警告信息", JOptionPane.WARNING_MESSAGE);
					return;
				}
				if (b==okbtn) {
					// The model update below runs after success, after the "no change" message and
					// after a failed write alike; on failure the entity has already been restored
					// to its earlier values.
					SavaDataToDB(en);
					//将主面板中的相关站点更新
					stationmodel.updateModel(en);
				}else {
					// Refills the form from the entity, which holds the last saved values;
					// initialvalue is left as it was.
					ResetEntity(en);
					System.out.println("用户点击了取消按钮，数据还原到修改前状态");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reads the selected station at click time and queues the work with invokeLater rather than
	 * running it inside the listener.
	 */
	class btnaction implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			JButton b=(JButton)e.getSource();
			StationEntity en=(StationEntity)itemlist.getSelectedValue();
			SwingUtilities.invokeLater(new invk(b,en));
		}
	}
}
