/*
 * Builds a Swing form of alarm-recall query conditions (time range, device type, alarm source,
 * correctness and statistics flag). When its query button is pressed, it turns the form into one
 * SQL string, runs it through DataClient.RDBCommand, and loads each returned row into the owning
 * dialog's alarm tree. getMainPanel must run before any query, because the sub-panel helpers it
 * calls create the check boxes the listener reads. Rows are mapped onto AlarmMode fields by
 * position, using column names that getColumns parses back out of the SQL's SELECT list. After
 * loading, the dialog is switched to its history view.
 */
package syrilia.browser.docking.topics.alarmtree;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import com.customcomponent.basicClass.DateTimeComboBox;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import syrilia.browser.control.AlarmMode;

import support.DataClient;

import util.StringToDate;

/**
 * 故障追忆查询条件面板.<br>
 *<li>功能说明：根据告警时间,设备类型,告警来源,正确性,统计特性等查询条件.
 *        查询数据库。并且把查询后的数据加载到报警列表中去
 */
public class QueryPanel extends JPanel {
	private JPanel southPanel;//查询条件主面板
	private JPanel timePanel;//时间设置面板
	private JPanel alarmSourcePanel;//告警来源面板
	private JPanel correctPanel;//正确性面板
	private JPanel statisticsPanel;//统计特性面板
	/**
	 * Holds correctPanel and statisticsPanel side by side so the two narrow 160-wide panels share
	 * one 380-wide row.
	 */
	private JPanel forthPanel;
	private JPanel devTypePanel;
	private JCheckBox transmitAlarm;//调度
	private JCheckBox otherSysAlarm;//其他系统
	private JCheckBox recAlarm;//故障录波
	private JCheckBox wamsAlarm;
	private JCheckBox protectAlarm;//保护
	private JCheckBox scadaAlarm;//SCADA
	private JTextField otherAlarmText;
	private JLabel startTimeLb;//开始时间label
	private JLabel endTimeLb;//结束时间label
	private JCheckBox generatrixCb;//母线
	private JCheckBox lineCb;//线路
	private JCheckBox breakerCb;//断路器
	private JCheckBox huanliuqiCb;//换流器
	private JCheckBox transformerCb;//变压器
	private JCheckBox generatorFaultCb;//发电机故障
	//4个单选框
	private JCheckBox correctAlarmCb;//正确
	private JCheckBox incorrectAlarmCb;//误报
	private JCheckBox statisticsAlarmCb;//参与统计
	private JCheckBox unstatisticsAlarmCb;//不参与统计
	//查询按钮面板
	private JPanel btnPanel;
	private JButton queryBtn;//查询按钮
	private DateTimeComboBox beginDateChooser;//开始时间
	private DateTimeComboBox endDateChooser;//结束时间
	/**
	 * Owning dialog; the query listener replaces its alarmTree contents and reads and writes its
	 * tabbedPane, historyRadio and freshAlarmTree.
	 */
	AlarmInsureTreeDialog treeDialog;
	/**
	 * Only stores the dialog; no components exist until getMainPanel is called, so the query
	 * listener cannot run before then.
	 */
	public QueryPanel(AlarmInsureTreeDialog treeDialog){
		this.treeDialog = treeDialog;
	}
	/**
	 * Each call builds a fresh southPanel and reassigns every component field, so the query
	 * listener always reads the widgets from the latest call; any exception during building is
	 * printed and the possibly partial panel is still returned.
	 */
	public JPanel getMainPanel(){
		//主页面
		try {
			{
				southPanel = new JPanel();
				southPanel.setLayout(new FlowLayout());
				southPanel.setPreferredSize(new Dimension(380,500));
			}
		    {
		    	timePanel = new JPanel();
		    	timePanel.setBorder(new TitledBorder("时间"));
		    	Box timeBox = Box.createVerticalBox();
		    	Box startTimeBox = Box.createHorizontalBox();
		    	Box endTimeBox = Box.createHorizontalBox();
		    	southPanel.add(timePanel);
		    	timePanel.setPreferredSize(new Dimension(380,90));
		    	startTimeLb = new JLabel("开始时间：");
		    	startTimeBox.add(startTimeLb);
		    	// The date choosers are lazily created and kept, so repeated getMainPanel calls
		    	// reuse the same choosers and their selected times.
		    	startTimeBox.add(getBeginDateChooser());
		    	endTimeLb = new JLabel("结束时间：");
		    	endTimeBox.add(endTimeLb);
		    	endTimeBox.add(getEndDateChooser());
		    	timeBox.add(startTimeBox);
		    	timeBox.add(Box.createVerticalStrut(10));
		    	timeBox.add(endTimeBox);
		    	timePanel.add(timeBox);
		    }
		    {
		    	//设备类型面板
		    	devTypePanel = new JPanel();
		    	devTypePanel.setBorder(new TitledBorder("设备类型"));
		    	southPanel.add(devTypePanel);
		    	devTypePanel.setPreferredSize(new Dimension(380,110));
		    	// The field must be assigned first, because getDevTypePanel adds its check boxes
		    	// to devTypePanel directly.
		    	getDevTypePanel();
		    }
		    {
		    	//告警来源面板
		    	alarmSourcePanel = new JPanel();
		    	alarmSourcePanel.setBorder(new TitledBorder("告警来源"));
		    	southPanel.add(alarmSourcePanel);
		    	alarmSourcePanel.setPreferredSize(new Dimension(380,110));
		    	getAlarmSourcePanel();
		    }
		    {
		    	//故障追忆查询条件中的 正确性 面板
		    	correctPanel = new JPanel();
		    	correctPanel.setBorder(new TitledBorder("正确性"));
		    	southPanel.add(correctPanel);
		    	correctPanel.setPreferredSize(new Dimension(160,90));
		    	getCorrectPanel();
		    }
		    {
		    	//故障追忆查询条件中的 统计特性 面板
		    	statisticsPanel = new JPanel();
		    	statisticsPanel.setBorder(new TitledBorder("统计特性"));
		    	southPanel.add(statisticsPanel);
		    	statisticsPanel.setPreferredSize(new Dimension(160,90));
		    	getStatisticsPanel();
		    }
		    {
		    	//将正确性、统计特性面板放置于forthPanel
		    	forthPanel = new JPanel();
		    	forthPanel.setLayout(new FlowLayout());
		    	// A Swing component has a single parent, so adding correctPanel and
		    	// statisticsPanel here moves them out of southPanel into this row.
		    	forthPanel.add(correctPanel);
		    	forthPanel.add(statisticsPanel);
		    	southPanel.add(forthPanel);
		    	forthPanel.setPreferredSize(new Dimension(380,100));
		    }
		    //查询按钮
		    {
		    	btnPanel = new JPanel();
		    	queryBtn = new JButton("查询");
		    	btnPanel.setLayout(new FlowLayout());
		    	btnPanel.add(queryBtn);
		    	southPanel.add(btnPanel);
		    	// queryListener is a field initialised with the instance, so it already exists
		    	// when it is attached here.
		    	queryBtn.addActionListener(queryListener);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return southPanel;
	}
	
	/**
	 * Builds the WHERE clause in a fixed order (visibility and time, correctness, statistics,
	 * device types, sources), runs it, and rebuilds the dialog's tree from the rows.
	 */
	ActionListener queryListener = new ActionListener(){
		//查询监听器
		@Override
		public void actionPerformed(ActionEvent arg) {
			String default_sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, "
					+ "ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, "
					+ "LIMIT_TYPE, ALARM_ID, NO_APP_INFO_FLAG, ALARM_LEVEL, SOURCE_APP, "
					+ "DEV_DESCR, ACK_STATUS, APP_DESCR, MERGE_DEV_ID "
					+ "FROM ialarm.alarm_brief_all ";
			//首先从时间条件中获取sql
			Date startDate = beginDateChooser.getSelectedDate();
			Date endDate = endDateChooser.getSelectedDate();
			startDate.getTime();
			// The choosers give milliseconds while occur_time is compared in seconds, so each
			// bound is divided by 1000 with integer division; 90,500 ms becomes 90. The range is
			// inclusive at both ends.
			String timeStr = default_sql + " WHERE visible = 1 and occur_time between " + startDate.getTime() / 1000 + " and " + endDate.getTime() / 1000;
			//获取故障追忆查询条件中的正确性
			if (correctAlarmCb.isSelected() && incorrectAlarmCb.isSelected()) {
				//都勾选，不作为查询条件
			} else if (!correctAlarmCb.isSelected() && incorrectAlarmCb.isSelected()) {
				timeStr += " and comment_result = 1";//点评结果为错误
			} else if (correctAlarmCb.isSelected() && !incorrectAlarmCb.isSelected()) {
				timeStr += " and comment_result <> 1";//点评结果为正确
			}
			//统计特性
			if(statisticsAlarmCb.isSelected() && unstatisticsAlarmCb.isSelected()) {
				//都勾选，不作为查询条件
			} else if (!statisticsAlarmCb.isSelected() && unstatisticsAlarmCb.isSelected()) {
				timeStr += " and statics_flag <> 1";//不参与统计flag参数，为非1
			} else if (statisticsAlarmCb.isSelected() && !unstatisticsAlarmCb.isSelected()) {
				timeStr += " and statics_flag = 1";//参与统计flag参数，为1
			}
			String typeStr = "";
			//获取设备类型
			if (generatrixCb.isSelected()) {//调用ComboBoxEnmu中的DeviceType内部枚举类，
				//根据“母线”求出对应的设备id，添加查询条件
				String type = ComboBoxEnmu.DeviceType.getDeviceType(generatrixCb.getText());
			    
				typeStr += " ALARM_ID = '"+type+"' ";
				typeStr += " or ";
			}
			if (lineCb.isSelected()) {
				String type = ComboBoxEnmu.DeviceType.getDeviceType(lineCb.getText());
				typeStr += " ALARM_ID = '"+type+"' ";
				typeStr += " or ";
			}
			if (breakerCb.isSelected()) {
				String type = ComboBoxEnmu.DeviceType.getDeviceType(breakerCb.getText());
				typeStr += " ALARM_ID = '"+type+"' ";
				typeStr += " or ";
			}
			if (huanliuqiCb.isSelected()) {
				String type = ComboBoxEnmu.DeviceType.getDeviceType(huanliuqiCb.getText());
				typeStr += " ALARM_ID = '"+type+"' ";
				typeStr += " or ";
			}
			if (transformerCb.isSelected()) {
				String type = ComboBoxEnmu.DeviceType.getDeviceType(transformerCb.getText());
				typeStr += " ALARM_ID = '"+type+"' ";
				typeStr += " or ";
			}
			if (generatorFaultCb.isSelected()) {
				String type = ComboBoxEnmu.DeviceType.getDeviceType(generatorFaultCb.getText());
				typeStr += " ALARM_ID = '"+type+"' ";
				typeStr += " or ";
			}
			if (typeStr.length() != 0) {
				// The always-false 1 = 2 and 2 = 1 absorb the leading and trailing "or", so every
				// term can be appended the same way. With codes a and b selected this gives "( 1 =
				// 2 or  ALARM_ID = 'a'  or  ALARM_ID = 'b'  or  2 = 1 )".
				typeStr = "( 1 = 2 or "+typeStr+" 2 = 1 "+" )";
			}
			String sourceStr = "";
			if (transmitAlarm.isSelected()) {
				// Each source box contributes a substring match on APP_DESCR against the text that
				// getAlarmSource returns for its fixed code.
				String info = ComboBoxEnmu.AlarmSource.getAlarmSource("100001");
				sourceStr += " APP_DESCR like '%"+info+"%'";
				sourceStr += " or ";
			}
			if (otherSysAlarm.isSelected()) {
				String info = ComboBoxEnmu.AlarmSource.getAlarmSource("100002");
				sourceStr += " APP_DESCR like '%"+info+"%'";
				sourceStr += " or ";
			}
			if (recAlarm.isSelected()) {
				String info = ComboBoxEnmu.AlarmSource.getAlarmSource("150000");
				sourceStr += " APP_DESCR like '%"+info+"%'";
				sourceStr += " or ";
			}
			if (wamsAlarm.isSelected()) {
				String info = ComboBoxEnmu.AlarmSource.getAlarmSource("700000");
				sourceStr += " APP_DESCR like '%"+info+"%'";
				sourceStr += " or ";
			}
			if (protectAlarm.isSelected()) {
				String info = ComboBoxEnmu.AlarmSource.getAlarmSource("102000");
				sourceStr += " APP_DESCR like '%"+info+"%'";
				sourceStr += " or ";
			}
			if (scadaAlarm.isSelected()) {
				String info = ComboBoxEnmu.AlarmSource.getAlarmSource("100000");
				sourceStr += " APP_DESCR like '%"+info+"%'";
				sourceStr += " or ";
			}
			if (otherAlarmText.getText()!=null && otherAlarmText.getText().length()!=0) {
				//用户输入，单引号转义后再拼入sql
				String info  = otherAlarmText.getText().replace("'", "''");
				sourceStr += " APP_DESCR like '%"+info+"%'";
				sourceStr += " or ";
			}
			// Same always-false wrapping as the device-type group, so the source terms form one OR
			// group.
			if (sourceStr.length() != 0) {
				sourceStr = "( 1 = 2 or "+sourceStr+" 2 = 1 "+" )";
			}
			// An empty group adds no condition, so selecting nothing in a group means no filter on
			// it rather than no rows.
			if (typeStr.length() != 0) {
				timeStr += " and " + typeStr;
			}
			if (sourceStr.length() != 0) {
				timeStr += " and " + sourceStr;
			}
			// Newest alarms first; the tree is filled in this order.
			timeStr += " order by occur_time desc";
			System.out.println(timeStr);
			//sourceStr为()中的or连接条件
			ArrayList<AlarmTreeNodeBean> resultList = new ArrayList<AlarmTreeNodeBean>();
			try {
				Vector vector = DataClient.RDBCommand(timeStr);
				// Column names come from the same SQL string, so their order matches the value
				// positions in each row.
				String[] columns = getColumns(timeStr);
				for (Iterator iterator = vector.iterator(); iterator.hasNext();)
				{
					List rowValues = (Vector) iterator.next();
					// Null or empty rows are skipped and produce no tree node.
					if((rowValues != null) && (!(rowValues.isEmpty())))
					{
						AlarmMode alarm = AlarmMode.createAlarmMode();
						int i = 0;
						for(String column  : columns)
						{
							// Values are read by position; this assumes each row holds at least as
							// many values as the SELECT list has columns.
							DataUnit value = (DataUnit)rowValues.get(i++);
							String strValue = "";
							if(value == null){
								strValue = "";
							}else{
								// Non-null values are converted with their toString; nulls become
								// an empty string, so every column gets a value set.
								strValue = value+"";
							}
							// Names from getColumns keep the spaces around them, such as "
							// DEV_ID", so they are trimmed before being used as AlarmMode keys.
							alarm.setValue(column.trim(), strValue);
					    }
						AlarmTreeNodeBean alarmmBean = new AlarmTreeNodeBean();
						alarmmBean.setAlarmMode(alarm);
						resultList.add(alarmmBean);
					}
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// All old children of the root are dropped, and each result becomes one leaf directly
			// under the root, keeping query order.
			DefaultTreeModel treeModel = (DefaultTreeModel)treeDialog.alarmTree.getModel();
			((DefaultMutableTreeNode)treeModel.getRoot()).removeAllChildren();
			for (int i = 0; i < resultList.size(); i++) {
			    DefaultMutableTreeNode alarmList = new DefaultMutableTreeNode(resultList.get(i));
				((DefaultMutableTreeNode)treeModel.getRoot()).add(alarmList);
			
			}
			// The nodes were changed directly rather than through the model, so reload is needed
			// for the tree to see the new children.
			treeModel.reload();
			treeDialog.alarmTree.repaint();
			// Shows the first tab, marks the history radio, hands the same list to the dialog, and
			// stops freshAlarmTree when it reports running.
			treeDialog.tabbedPane.setSelectedIndex(0);
			treeDialog.historyRadio.setSelected(true);
			treeDialog.setHistoryNodeBeanList(resultList);
			if(treeDialog.freshAlarmTree.isRunning()){
				treeDialog.freshAlarmTree.stop();
			}
		}
	};

	
	/**
	 * Returns the comma-separated items between the first "SELECT" and the character before the
	 * first "FROM". For "SELECT A, B FROM t" that is " A, B", split into " A" and " B" with spaces
	 * kept. For the default query it yields 19 names.
	 */
	public static final String[] getColumns(String sql)
	  {
	    String columnsList = sql.substring(sql.indexOf("SELECT") + "SELECT".length(), sql.indexOf("FROM") - 1);

	    return columnsList.split(",");
	  }
	/**
	 * correctPanel must already exist. Each check box sits in its own vertical box, and the boxes
	 * are stacked vertically.
	 */
	private void getCorrectPanel(){
    	//正确特性单选框
    	Box cabox = Box.createVerticalBox();
    	Box crbox = Box.createVerticalBox();
    	Box cfbox = Box.createVerticalBox();
    	correctAlarmCb = new JCheckBox("正确");
    	incorrectAlarmCb = new JCheckBox("误报");
    	crbox.add(correctAlarmCb);
    	cfbox.add(incorrectAlarmCb);
    	cabox.add(crbox);
    	cabox.add(cfbox);
    	correctPanel.add(cabox);	
	}
	/**
	 * Same stacking as getCorrectPanel; statisticsPanel must already exist.
	 */
	private void getStatisticsPanel() {
    	//参与统计
    	Box sabox = Box.createVerticalBox();
    	Box srbox = Box.createVerticalBox();
    	Box sfbox = Box.createVerticalBox();
    	statisticsAlarmCb = new JCheckBox("参与统计");
    	unstatisticsAlarmCb = new JCheckBox("不参与统计");
    	srbox.add(statisticsAlarmCb);
    	sfbox.add(unstatisticsAlarmCb);
    	sabox.add(srbox);
    	sabox.add(sfbox);
    	statisticsPanel.add(sabox);	
	}
	/**
	 * alarmSourcePanel must already exist. The check boxes are first added to the panel and then
	 * to the boxes, which moves them, so only the three-column box layout remains. Labels come
	 * from the AlarmSource constants' toString.
	 */
	private void getAlarmSourcePanel(){
		Box mainBox = Box.createHorizontalBox();
		Box sourcebox = Box.createVerticalBox();
		Box sourceBoxTwo = Box.createVerticalBox();
		Box sourceBoxThree = Box.createVerticalBox();
		scadaAlarm = new JCheckBox();
		alarmSourcePanel.add(scadaAlarm);
		scadaAlarm.setText(ComboBoxEnmu.AlarmSource.SCADA.toString());
		protectAlarm = new JCheckBox();
		alarmSourcePanel.add(protectAlarm);
		protectAlarm.setText(ComboBoxEnmu.AlarmSource.PROTECT.toString());
		transmitAlarm = new JCheckBox();
		alarmSourcePanel.add(transmitAlarm);
		transmitAlarm.setText(ComboBoxEnmu.AlarmSource.TRANSMIT.toString());
		wamsAlarm = new JCheckBox();
		alarmSourcePanel.add(wamsAlarm);
		wamsAlarm.setText(ComboBoxEnmu.AlarmSource.WAMS.toString());
		recAlarm = new JCheckBox();
		alarmSourcePanel.add(recAlarm);
		recAlarm.setText(ComboBoxEnmu.AlarmSource.RECORD.toString());
		otherSysAlarm = new JCheckBox();
		alarmSourcePanel.add(otherSysAlarm);
		otherSysAlarm.setText(ComboBoxEnmu.AlarmSource.OTHERSYS.toString());
		JButton allSelected = new JButton("全选");
		JButton selOrNo = new JButton("取消全选");
		// Select-all and clear-all act on the six source boxes only; the free-text field is left
		// as typed.
		allSelected.addMouseListener(new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent e) {
				super.mouseClicked(e);
				scadaAlarm.setSelected(true);
				protectAlarm.setSelected(true);
				transmitAlarm.setSelected(true);
				wamsAlarm.setSelected(true);
				recAlarm.setSelected(true);
				otherSysAlarm.setSelected(true);
			}
		});
		selOrNo.addMouseListener(new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent e) {
				super.mouseClicked(e);
				scadaAlarm.setSelected(false);
				protectAlarm.setSelected(false);
				transmitAlarm.setSelected(false);
				wamsAlarm.setSelected(false);
				recAlarm.setSelected(false);
				otherSysAlarm.setSelected(false);
			}
		});
		otherAlarmText = new JTextField();
		sourcebox.add(scadaAlarm);
		sourcebox.add(protectAlarm);
		sourcebox.add(transmitAlarm);
		sourceBoxTwo.add(wamsAlarm);
		sourceBoxTwo.add(recAlarm);
		sourceBoxTwo.add(otherSysAlarm);
		sourceBoxThree.add(otherAlarmText);
		sourceBoxThree.add(allSelected);
		sourceBoxThree.add(selOrNo);
		mainBox.add(sourcebox);
		mainBox.add(sourceBoxTwo);
		mainBox.add(sourceBoxThree);
		alarmSourcePanel.add(mainBox);
	}
	/**
	 * devTypePanel must already exist. Labels come from DeviceType constants, and the query
	 * listener maps those label texts back to codes. Check boxes are moved from the panel into a
	 * three-column box layout, as in the alarm-source panel.
	 */
	private void getDevTypePanel(){
		Box mainBox = Box.createHorizontalBox();
		Box typebox = Box.createVerticalBox();
		Box typeBoxTwo = Box.createVerticalBox();
		Box typeBoxThree = Box.createVerticalBox();
		generatorFaultCb = new JCheckBox();
    	devTypePanel.add(generatorFaultCb);
    	generatorFaultCb.setText(ComboBoxEnmu.DeviceType.GENERATOR.toString());
    	transformerCb = new JCheckBox();
    	devTypePanel.add(transformerCb);
    	transformerCb.setText(ComboBoxEnmu.DeviceType.TRANSFORMER.toString());
    	huanliuqiCb = new JCheckBox();
    	devTypePanel.add(huanliuqiCb);
    	huanliuqiCb.setText(ComboBoxEnmu.DeviceType.DIRECT_BLOCK.toString());
    	breakerCb = new JCheckBox();
    	devTypePanel.add(breakerCb);
    	breakerCb.setText(ComboBoxEnmu.DeviceType.BREAKER.toString());
    	generatrixCb = new JCheckBox();
    	devTypePanel.add(generatrixCb);
    	generatrixCb.setText(ComboBoxEnmu.DeviceType.GENERATRIX.toString());
    	lineCb = new JCheckBox();
    	devTypePanel.add(lineCb);
    	lineCb.setText(ComboBoxEnmu.DeviceType.AC_LINE.toString());
    	JButton allSelected = new JButton("全选");
		JButton selOrNo = new JButton("取消全选");
		typebox.add(generatorFaultCb);
		typebox.add(transformerCb);
		typebox.add(huanliuqiCb);
		typeBoxTwo.add(breakerCb);
		typeBoxTwo.add(generatrixCb);
		typeBoxTwo.add(lineCb);
		typeBoxThree.add(allSelected);
		typeBoxThree.add(selOrNo);
		mainBox.add(typebox);
		mainBox.add(typeBoxTwo);
		mainBox.add(typeBoxThree);
		devTypePanel.add(mainBox);
		// Select-all and clear-all cover all six device-type boxes.
		allSelected.addMouseListener(new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent e) {
				super.mouseClicked(e);
				generatrixCb.setSelected(true);
				lineCb.setSelected(true);
				breakerCb.setSelected(true);
				huanliuqiCb.setSelected(true);
				transformerCb.setSelected(true);
				generatorFaultCb.setSelected(true);
			}
		});
		selOrNo.addMouseListener(new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent e) {
				super.mouseClicked(e);
				generatrixCb.setSelected(false);
				lineCb.setSelected(false);
				breakerCb.setSelected(false);
				huanliuqiCb.setSelected(false);
				transformerCb.setSelected(false);
				generatorFaultCb.setSelected(false);
			}
		});
	}
	/**
	 * Created once. It defaults to today at 00:00:00, built by formatting today as yyyy/MM/dd,
	 * appending the time and parsing with StringToDate; it is not editable, so a date can only be
	 * picked.
	 */
	public DateTimeComboBox getBeginDateChooser() {
		if (beginDateChooser == null) {
			SimpleDateFormat simpleformmat = new SimpleDateFormat("yyyy/MM/dd");
			beginDateChooser = new DateTimeComboBox(2, StringToDate.StrToDate(2,
					simpleformmat.format(new Date()) + " 00:00:00"));
			beginDateChooser.setEditable(false);
		}
		return beginDateChooser;
	}

	/**
	 * Created once, not editable, and without an explicit starting date.
	 */
	public DateTimeComboBox getEndDateChooser() {
		if (endDateChooser == null) {
			endDateChooser = new DateTimeComboBox(2);
			endDateChooser.setEditable(false);
		}
		return endDateChooser;
	}
}
