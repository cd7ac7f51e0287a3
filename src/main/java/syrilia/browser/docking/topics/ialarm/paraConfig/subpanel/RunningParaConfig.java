/*
 * Builds a Swing panel for editing alarm runtime parameters and writes only the changed ones back
 * to a realtime database. The constructor lays out the controls, fills them from a RunParaEntity
 * and then takes a snapshot of the displayed values into initialvalue. On the OK button,
 * SavaDataToDB compares each control with that snapshot, copies changed values into the entity and
 * sends one UPDATE statement per changed parameter through DataClient.RTDBSql, retaking the
 * snapshot after a full success. On a parse or write failure the entity is rolled back from the
 * snapshot, and the reset button redisplays the panel from the entity.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig.subpanel;

import agency.MidLayerAccessException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.browser.docking.topics.ialarm.paraConfig.RunParaEntity;

import support.DataClient;

public class RunningParaConfig extends JSplitPane {
	private Box contentbox = null;//运行参数配置主面板
	private JTextField monitortext = null;//告警监视时间
	private JTextField relatimetext = null;//告警关联时间
	private JTextField voltuptext = null;//处理电压范围上限
	private JTextField voltdowntext = null;//处理电压范围下限
	private JCheckBox enablevoice = null;//使能语音告警多选框
	private JComboBox voicetimes = null;//音响播放次数
	private JCheckBox delaydeal = null;//越限告警延时处理多选框
	private JComboBox delaytime = null;//越限告警延时处理时间
	private JCheckBox dealace = null;//处理ACE平均值多选框
	private JTextField area_1 = null;//进入次紧急区域告警处理延时时间
	private JTextField area_2 = null;//进入紧急区域告警处理延时时间
	private JCheckBox overace = null;//处理实时ACE越限多选款
	private JTextField acelimit = null;//ACE平均值越限阈值
	private JCheckBox overload = null;//处理重载告警多选框
	private JButton okbtn = null;//确定按钮
	private JButton resetBtn = null;//重置按钮
	/**
	 * Holds the values last loaded or saved; the save routine writes parsed values into it and
	 * rolls it back on failure, so outside a save it matches the snapshot in initialvalue.
	 */
	private RunParaEntity runparaentity = null;//界面数据对象
	//记录面板的初始值，保存时用于判断哪些参数被修改
	private ArrayList<Object> initialvalue = new ArrayList<Object>();
	//最近一次保存是否成功
	private boolean savesucceeded = false;
	/**
	 * The order of steps matters: controls must exist before they are filled, and the snapshot
	 * must be taken after filling, or every field would look changed on the first save.
	 */
	public RunningParaConfig(){
		// Clears any children the split pane starts with, so that under the vertical BoxLayout set
		// next the panel holds only contentbox.
		removeAll();
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		runparaentity = new RunParaEntity();
		initialize();
		setComponentValue(runparaentity);
		setInitialvalue();
		add(contentbox);
	}
	private void initialize(){
		contentbox = Box.createVerticalBox();
		//第一行告警监视时间
		monitortext = new JTextField(20);
		// Preferred and maximum size are both pinned so BoxLayout keeps the field at 50x30 instead
		// of stretching it across the row; the 20-column width is overridden by this.
		monitortext.setPreferredSize(new Dimension(50,30));
		monitortext.setMaximumSize(new Dimension(50,30));
		JLabel monlabe1 = new JLabel("告警监视时间：");
		JLabel monlabe2 = new JLabel("小时（该时段之前的告警信息只能通过查询界面进行查询）");
		Box monitorbox = Box.createHorizontalBox();
		monitorbox.setAlignmentX(Component.LEFT_ALIGNMENT);
		monitorbox.add(monlabe1);
		monitorbox.add(Box.createHorizontalStrut(5));
		monitorbox.add(monitortext);
		monitorbox.add(monlabe2);
		contentbox.add(Box.createVerticalStrut(10));
		contentbox.add(monitorbox);
		contentbox.add(Box.createVerticalStrut(20));
		//第二行告警关联时间
		relatimetext = new JTextField(20);
		relatimetext.setPreferredSize(new Dimension(50,30));
		relatimetext.setMaximumSize(new Dimension(50,30));
		JLabel relalabel1 = new JLabel("告警关联时间：");
		JLabel relalabel2 = new JLabel("秒（相同、相关设备该时间间隔内的告警将会被合并处理）");
		Box relabox = Box.createHorizontalBox();
		relabox.setAlignmentX(Component.LEFT_ALIGNMENT);
		relabox.add(relalabel1);
		relabox.add(Box.createHorizontalStrut(5));
		relabox.add(relatimetext);
		relabox.add(relalabel2);
		contentbox.add(relabox);
		contentbox.add(Box.createVerticalStrut(20));
		//第三行处理电压范围上限
		voltuptext = new JTextField(20);
		voltuptext.setPreferredSize(new Dimension(50,30));
		voltuptext.setMaximumSize(new Dimension(50,30));
		JLabel uplabel1 = new JLabel("处理电压范围上限：");
		JLabel uplabel2 = new JLabel("kV");
		Box upbox = Box.createHorizontalBox();
		upbox.setAlignmentX(Component.LEFT_ALIGNMENT);
		upbox.add(uplabel1);
		upbox.add(Box.createHorizontalStrut(5));
		upbox.add(voltuptext);
		upbox.add(uplabel2);
		contentbox.add(upbox);
		contentbox.add(Box.createVerticalStrut(20));
		//第四行处理电压范围下限
		voltdowntext = new JTextField(20);
		voltdowntext.setPreferredSize(new Dimension(50,30));
		voltdowntext.setMaximumSize(new Dimension(50,30));
		JLabel downlabel1 = new JLabel("处理电压范围下限：");
		JLabel downlabel2 = new JLabel("kV");
		Box downbox = Box.createHorizontalBox();
		downbox.setAlignmentX(Component.LEFT_ALIGNMENT);
		downbox.add(downlabel1);
		downbox.add(Box.createHorizontalStrut(5));
		downbox.add(voltdowntext);
		downbox.add(downlabel2);
		contentbox.add(downbox);
		contentbox.add(Box.createVerticalStrut(20));
		//第五行使能语音告警
		//----第一个box
		enablevoice = new JCheckBox("使能语音告警");
		// The listener only reads voicetimes when the checkbox state changes, which first happens
		// after voicetimes is assigned below, so referring to it here does not hit a null field.
		enablevoice.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent event) {
				if(enablevoice.isSelected())
					//勾选了--》允许播放语音
					voicetimes.setEnabled(true);
				else
					//未勾选--》不允许播放
					voicetimes.setEnabled(false);
			}
		});
		//----第二个box
		JLabel voicelabel1 = new JLabel("音响播放次数");
		// voicetimes is still null at this point, so this call creates and fills the combo box.
		voicetimes = getVoicetimes();
		JLabel voicelabel2 = new JLabel("次");
		//---两个box垂直连接
		Box voicebox1 = Box.createHorizontalBox();
		Box voicebox2 = Box.createHorizontalBox();
		voicebox1.setAlignmentX(Component.LEFT_ALIGNMENT);
		voicebox2.setAlignmentX(Component.LEFT_ALIGNMENT);
		voicebox1.add(enablevoice);
		voicebox2.add(Box.createHorizontalStrut(20));
		voicebox2.add(voicelabel1);
		voicebox2.add(Box.createHorizontalStrut(5));
		voicebox2.add(voicetimes);
		voicebox2.add(Box.createHorizontalStrut(5));
		voicebox2.add(voicelabel2);
		voicebox2.add(Box.createHorizontalGlue());
		contentbox.add(voicebox1);
		contentbox.add(voicebox2);
		contentbox.add(Box.createVerticalStrut(20));
		//第六行处理越限告警延时处理
		//---第一个box
		delaydeal = new JCheckBox("越限告警延时处理");
		//----第二个box
		JLabel delabelk=new JLabel("越限告警延时时间");
		delaytime = getDelaytime();
		JLabel delabe2 = new JLabel("秒");
		//---两个box垂直连接
		Box delaybox1 = Box.createHorizontalBox();
		Box delaybox2 = Box.createHorizontalBox();
		delaybox1.setAlignmentX(Component.LEFT_ALIGNMENT);
		delaybox2.setAlignmentX(Component.LEFT_ALIGNMENT);
		delaybox1.add(delaydeal);
		delaybox2.add(delabelk);
		delaybox2.add(Box.createHorizontalStrut(5));
		delaybox2.add(delaytime);
		delaybox2.add(Box.createHorizontalStrut(5));
		delaybox2.add(delabe2);
		delaybox2.add(Box.createHorizontalGlue());
		contentbox.add(delaybox2);
		contentbox.add(Box.createVerticalStrut(20));
		//第七行处理ACE平均值
		//第一个box
		dealace = new JCheckBox("处理ACE平均值越限");
		dealace.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent event) {
				if(dealace.isSelected()){
					//如果处理ACE复选框被勾选，则紧急区域延时时间可以输入值
					//如果未勾选，则紧急区域延时时间不允许输入值
					area_1.setEnabled(true);
					area_2.setEnabled(true);
				}else{
					area_1.setEnabled(false);
					area_2.setEnabled(false);
				}
			}
		});
		//第二个box
		JLabel acelabe1 = new JLabel("进入次紧急区域告警延时时间：");
		area_1 = new JTextField(5);
		setCompoentSize(area_1);
		JLabel acelabe3 = new JLabel("秒");
		//第三个box
		JLabel acelabel2 = new JLabel("进入紧急区域告警延时时间：");
		area_2 = new JTextField(5);
		setCompoentSize(area_2);
		JLabel acelabe4 = new JLabel("秒");
		//各种box垂直、水平连接
		Box acebox1 = Box.createHorizontalBox();
		Box acebox2 = Box.createHorizontalBox();
		Box acebox3 = Box.createHorizontalBox();
		acebox1.setAlignmentX(Component.LEFT_ALIGNMENT);
		acebox2.setAlignmentX(Component.LEFT_ALIGNMENT);
		acebox3.setAlignmentX(Component.LEFT_ALIGNMENT);
		acebox1.add(dealace);
		acebox2.add(Box.createHorizontalStrut(20));
		acebox2.add(acelabe1);
		acebox2.add(area_1);
		acebox2.add(acelabe3);
		acebox2.add(Box.createHorizontalGlue());
		acebox2.add(Box.createHorizontalStrut(100));
		acebox3.add(Box.createHorizontalStrut(20));
		acebox3.add(acelabel2);
		acebox3.add(area_2);
		acebox3.add(acelabe4);
		contentbox.add(acebox1);
		contentbox.add(acebox2);
		contentbox.add(Box.createVerticalGlue());
		contentbox.add(acebox3);
		contentbox.add(Box.createVerticalStrut(20));
		//第八行实时ACE越限
		overace = new JCheckBox("处理实时ACE越限");
		overace.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent event) {
				if(overace.isSelected()){
					//如果越限ACE复选框被勾选，则ACE阈值可以输入值
					//如果没勾选，则ACE阈值不允许输入值
					acelimit.setEnabled(true);
				}else{
					acelimit.setEnabled(false);
				}
			}
		});
		Box overacebox1 = Box.createHorizontalBox();
		overacebox1.setAlignmentX(Component.LEFT_ALIGNMENT);
		overacebox1.add(overace);
		Box overacebox2 = Box.createHorizontalBox();
		overacebox2.setAlignmentX(Component.LEFT_ALIGNMENT);
		JLabel overacelabel = new JLabel("ACE平均值越限：");
		acelimit = new JTextField(5);
		setCompoentSize(acelimit);
		overacebox2.add(Box.createHorizontalStrut(20));
		overacebox2.add(overacelabel);
		overacebox2.add(acelimit);
		contentbox.add(overacebox1);
		contentbox.add(overacebox2);
		//第九行处理重载告警
		overload = new JCheckBox("处理重载告警");
		Box overloadbox = Box.createHorizontalBox();
		overloadbox.setAlignmentX(Component.LEFT_ALIGNMENT);
		overloadbox.add(overload);
		contentbox.add(overloadbox);
		//第十行确定按钮
		okbtn = new JButton("确定");
		resetBtn = new JButton("重置");
		// Both buttons share the same listener class; actionPerformed tells them apart by
		// comparing the event source with okbtn.
		okbtn.addActionListener(new btnaction());
		resetBtn.addActionListener(new btnaction());
		Box btnbox = Box.createHorizontalBox();
		btnbox.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The wide leading strut pushes the two buttons to the right of the row.
		btnbox.add(Box.createHorizontalStrut(300));
		btnbox.add(okbtn);
		btnbox.add(Box.createHorizontalStrut(100));
		btnbox.add(resetBtn);
		contentbox.add(btnbox);
	}
	//对音响次数进行处理（和数据库对应）
	private JComboBox getVoicetimes(){
		// Creates the combo box only once; the items are Integer objects 1 to 5, and
		// getSelectedItem later returns one of these same instances, which the save routine relies
		// on when it compares with !=.
		if(voicetimes == null){
			voicetimes = new JComboBox();
			Dimension dim = new Dimension(70,30);
			voicetimes.setPreferredSize(dim);
			voicetimes.setMaximumSize(dim);
			voicetimes.addItem(new Integer(1));
			voicetimes.addItem(new Integer(2));
			voicetimes.addItem(new Integer(3));
			voicetimes.addItem(new Integer(4));
			voicetimes.addItem(new Integer(5));
		}
		return voicetimes;
	}
	//对延时时间进行处理（与数据库对应）0:不延时处理  10:10秒 20:20秒	30:30秒  40: 40秒	50:50秒	60:60秒
	private JComboBox getDelaytime(){
		if(delaytime == null){
			delaytime = new JComboBox();
			Dimension dim = new Dimension(70,30);
			delaytime.setPreferredSize(dim);
			delaytime.setMaximumSize(dim);
			delaytime.addItem(new Integer(0));
			delaytime.addItem(new Integer(10));
			delaytime.addItem(new Integer(20));
			delaytime.addItem(new Integer(30));
			delaytime.addItem(new Integer(40));
			delaytime.addItem(new Integer(50));
			delaytime.addItem(new Integer(60));
		}
		return delaytime;
	}
	//设置组件的显示尺寸
	private void setCompoentSize(Component com){
		// Pinning the maximum size as well as the preferred size keeps BoxLayout from widening the
		// component.
		Dimension dim = new Dimension(70,30);
		com.setPreferredSize(dim);
		com.setMaximumSize(dim);
	}
	//根据数据对象里边的值，显示到显示界面
	private void setComponentValue(final RunParaEntity data){
		//告警监视时间
		monitortext.setText(String.valueOf(data.getMonitortime()));
		//告警关联时间
		relatimetext.setText(String.valueOf(data.getRelatime()));
		//处理电压范围上限
		voltuptext.setText(String.valueOf(data.getUpvolt()));
		//处理电压范围下限
		voltdowntext.setText(String.valueOf(data.getDownvolt()));
		//音响播放次数
		voicetimes.setSelectedItem(new Integer(data.getVoicetime()));
		//使能语音告警
		boolean enablev = data.getEnablevoice()==1?true:false;
		enablevoice.setSelected(enablev);
		// Set explicitly because setSelected fires the change listener only when the state
		// actually changes; a box that stays unchecked would otherwise leave the combo enabled.
		voicetimes.setEnabled(enablev);
		//越限告警延时时间
		delaytime.setSelectedItem(new Integer(data.getDelaytime()));
		//越限告警延时处理
		boolean delaydealv = data.getDelaydeal()==1?true:false;
		delaydeal.setSelected(delaydealv);
		//处理ACE将平均值--次紧急区域越限
		area_1.setText(String.valueOf(data.getArea_1()));
		//进入紧急区域延时时间
		area_2.setText(String.valueOf(data.getArea_2()));
		//处理ACE平均值
		boolean dealacev = data.getDealace()==1?true:false;
		dealace.setSelected(dealacev);
		//根据勾选情况设置 进入次紧急区域处理延时时间和进入紧急区域处理延时时间是否允许输入值
		if(dealacev){
			area_1.setEnabled(true);
			area_2.setEnabled(true);
		}else{
			area_1.setEnabled(false);
			area_2.setEnabled(false);
		}
		//实时ACE越限阈值
		acelimit.setText(String.valueOf(data.getAcelimit()));
		//实时处理ACE越限
		boolean overacev = data.getOverace()==1?true:false;
		overace.setSelected(overacev);
		//根据ACE越限复选框的勾选情况，设置ACE越限阈值是否允许用户输入值
		acelimit.setEnabled(overacev);
		//处理重载告警
		boolean overloadv = data.getOverload()==1?true:false;
		overload.setSelected(overloadv);
	}
	//将页面的值保存到数据库中---->只保存与初始值相比发生修改的参数
	private void SavaDataToDB(RunParaEntity entity){
		//面板的初始值
		ArrayList<Object> inivalues = getinitialvalue();
		// Collects one UPDATE statement per changed parameter; nothing is sent until every control
		// has been checked and parsed.
		Vector<String> sqls = new Vector<String>();
		//1、告警监视时间
		if(!monitortext.getText().equals(inivalues.get(0))){
			StringBuilder sbsql = new StringBuilder("UPDATE i_alarm_para_config SET ");
			//使用保存到数据库中的数据
			Integer value = Integer.parseInt(monitortext.getText());
			entity.setMonitortime(value);
			sbsql.append(" para_value = "+value+" WHERE para_name = 'alarm_moni_time'");
			sqls.add(sbsql.toString());
		}
		//2、告警关联时间
		if(!relatimetext.getText().equals(inivalues.get(1))){
			StringBuilder sbsql = new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer value = Integer.parseInt(relatimetext.getText());
			entity.setRelatime(value);
			sbsql.append(" para_value = "+value+" WHERE para_name = 'alarm_buffer_time'");
			sqls.add(sbsql.toString());
		}
		//3、处理电压范围上限
		if(!voltuptext.getText().equals(inivalues.get(2))){
			StringBuilder sbsql = new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer value = Integer.parseInt(voltuptext.getText());
			entity.setUpvolt(value);
			sbsql.append(" para_value = "+value+" WHERE para_name = 'max_kv_level'");
			sqls.add(sbsql.toString());
		}
		//4、处理电压范围下限
		if(!voltdowntext.getText().equals(inivalues.get(3))){
			StringBuilder sbsql = new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer value = Integer.parseInt(voltdowntext.getText());
			entity.setDownvolt(value);
			sbsql.append(" para_value = "+value+" WHERE para_name = 'min_kv_level'");
			sqls.add(sbsql.toString());
		}
		//5、使能语音告警
		if(enablevoice.isSelected()!=(Boolean)inivalues.get(4)){
			StringBuilder sbsql = new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer value = enablevoice.isSelected()?1:0;
			entity.setEnablevoice(value);
			sbsql.append(" para_value = "+value+" WHERE para_name = 'audio_enable_flag'");
			sqls.add(sbsql.toString());
		}
		//6、音响播放次数
		if(voicetimes.getSelectedItem() != inivalues.get(5)){
			StringBuilder sbsql = new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer value = (Integer)voicetimes.getSelectedItem();
			entity.setVoicetime(value);
			sbsql.append(" para_value = "+value+" WHERE para_name = 'audio_play_time'");
			sqls.add(sbsql.toString());
		}
		//7、越限告警延时处理
		if(delaydeal.isSelected()!=(Boolean)inivalues.get(6) || delaytime.getSelectedItem()!=inivalues.get(7)){
			StringBuilder sbsql = new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer delayv = delaydeal.isSelected()?1:0;
			Integer delaytimev = (Integer)delaytime.getSelectedItem();
			entity.setDelaydeal(delayv);
			entity.setDelaytime(delaytimev);
			sbsql.append(" para_value = "+delaytimev+",para_value1 = "+delayv+" WHERE para_name = 'over_delay_process'");
			sqls.add(sbsql.toString());
		}
		//8、处理ACE将平均值
		if(dealace.isSelected()!=(Boolean)inivalues.get(8)){
			StringBuilder sbsql = new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer value = dealace.isSelected()?1:0;
			entity.setDealace(value);
			sbsql.append(" para_value = "+value+" WHERE para_name = 'ace_scan_flag'");
			sqls.add(sbsql.toString());
		}
		//9、次紧急区域延时时间
		if(!area_1.getText().equals(inivalues.get(9))){
			StringBuilder sbsql = new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer value = Integer.parseInt(area_1.getText());
			entity.setArea_1(value);
			// The two emergency-zone delays are stored in the para_value1 column of their own
			// rows, leaving para_value untouched.
			sbsql.append(" para_value1 = "+value+" WHERE para_name = 'agc_ace_limit1'");
			sqls.add(sbsql.toString());
		}
		//10、紧急区域延时时间
		if(!area_2.getText().equals(inivalues.get(10))){
			StringBuilder sbsql = new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer value = Integer.parseInt(area_2.getText());
			entity.setArea_2(value);
			sbsql.append(" para_value1 = "+value+" WHERE para_name = 'agc_ace_limit2'");
			sqls.add(sbsql.toString());
		}
		//11、实时ACE越限阈值	acelimit; overace; 两个值
			if((overace.isSelected()!=(Boolean)inivalues.get(11))||(!acelimit.getText().equals(inivalues.get(12)))){
			StringBuilder sbsql=new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer overacevalue = overace.isSelected()?1:0;
			Integer acev = Integer.parseInt(acelimit.getText());
			entity.setOverace(overacevalue);
			entity.setAcelimit(acev);
			sbsql.append(" para_value = "+overacevalue+",para_value1 = "+acev+" WHERE para_name = 'ace_average_scan_flag'");
			sqls.add(sbsql.toString());
		}
		//12、重载告警	overload
		if(overload.isSelected()!=(Boolean)inivalues.get(13)){
			StringBuilder sbsql=new StringBuilder("UPDATE i_alarm_para_config SET ");
			Integer value = overload.isSelected()?1:0;
			entity.setOverload(value);
			sbsql.append(" para_value = "+value+" WHERE para_name = 'sec_heavy_process_flag'");
			sqls.add(sbsql.toString());
		}
		//如果修改了内容，则执行SQL方式
		if(sqls.size()>0){
			// Passed unchanged as the first argument of every RTDBSql call.
			final String buff = "local,realtime,scada,null";
			//更新实时数据库，并不做判断
			Iterator<String> sqli = sqls.iterator();
			while(sqli.hasNext()){
				try {
					// Statements are sent one at a time in the order they were added; a failure
					// stops the loop, so statements added earlier may already have been applied
					// while later ones are skipped.
					DataClient.RTDBSql(buff,"i_alarm_st_config", sqli.next());
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, "数据写入库失败，请检查相关网络连接配置！！！", "Message",
							JOptionPane.WARNING_MESSAGE);
					// On a write failure the entity is rebuilt from the snapshot and the panel
					// redisplayed from it, so the user's edits are discarded and the OK handler
					// shows no success message.
					savesucceeded = false;
					restoreEntity(entity);
					ResetEntity(entity);
					return;
				}
			}
			//写入成功，以当前值作为新的初始值
			setInitialvalue();
		}
		// Also set when nothing was changed, so the OK handler then reports success without any
		// write.
		savesucceeded = true;
	}
	//初始化界面参数值--》就是从数据库中读取到的数据
	private void setInitialvalue(){
		// The snapshot has fixed positions 0 to 13, read by index in SavaDataToDB and
		// restoreEntity, so a new parameter must be added at the same index in all three. Text
		// fields are kept as String, checkboxes as Boolean and combo boxes as the selected
		// Integer, and the casts elsewhere depend on these types.
		initialvalue.clear();
		//初始化的时候添加数据
		//0:告警监视时间
		initialvalue.add(0,monitortext.getText());
		//1:告警关联时间
		initialvalue.add(1,relatimetext.getText());
		//2:处理电压范围上限
		initialvalue.add(2,voltuptext.getText());
		//3:处理电压范围下限
		initialvalue.add(3,voltdowntext.getText());
		//4:使能语音告警
		initialvalue.add(4,enablevoice.isSelected());
		//5:音响播放次数
		initialvalue.add(5,(Integer)voicetimes.getSelectedItem());
		//6:越限告警延时处理
		initialvalue.add(6,delaydeal.isSelected());
		//7:越限告警延时时间
		initialvalue.add(7, (Integer)delaytime.getSelectedItem());
		//8:处理ACE将平均值
		initialvalue.add(8,dealace.isSelected());
		//9:进入次紧急区域告警处理延时时间
		initialvalue.add(9,area_1.getText());
		//10:进入紧急区域告警处理延时时间
		initialvalue.add(10,area_2.getText());
		//11：处理实时ACE越限
		initialvalue.add(11,overace.isSelected());
		//12：ACE平均值越限阈值
		initialvalue.add(12,acelimit.getText());
		//13：处理重载告警
		initialvalue.add(13,overload.isSelected());
	}
	private ArrayList<Object> getinitialvalue(){
		return initialvalue;
	}
	//按数据对象中的值重新显示面板
	private void ResetEntity(final RunParaEntity data){
		setComponentValue(data);
	}
	//按初始值还原数据对象
	private void restoreEntity(final RunParaEntity entity){
		// Converts the snapshot back into entity fields: text entries are parsed, checkbox
		// Booleans become 1 or 0 and combo Integers are used as they are; for example a snapshot
		// of "24" and true gives monitor time 24 and flag 1.
		entity.setMonitortime(Integer.parseInt((String)initialvalue.get(0)));
		entity.setRelatime(Integer.parseInt((String)initialvalue.get(1)));
		entity.setUpvolt(Integer.parseInt((String)initialvalue.get(2)));
		entity.setDownvolt(Integer.parseInt((String)initialvalue.get(3)));
		entity.setEnablevoice((Boolean)initialvalue.get(4)?1:0);
		entity.setVoicetime((Integer)initialvalue.get(5));
		entity.setDelaydeal((Boolean)initialvalue.get(6)?1:0);
		entity.setDelaytime((Integer)initialvalue.get(7));
		entity.setDealace((Boolean)initialvalue.get(8)?1:0);
		entity.setArea_1(Integer.parseInt((String)initialvalue.get(9)));
		entity.setArea_2(Integer.parseInt((String)initialvalue.get(10)));
		entity.setOverace((Boolean)initialvalue.get(11)?1:0);
		entity.setAcelimit(Integer.parseInt((String)initialvalue.get(12)));
		entity.setOverload((Boolean)initialvalue.get(13)?1:0);
	}
	/**
	 * Handles both buttons: OK starts a save and reports its outcome, and any other source is
	 * treated as reset.
	 */
	class btnaction implements ActionListener{
		public btnaction(){
			
		}
		@Override
		public void actionPerformed(final ActionEvent event) {
			// The cast holds because this listener is only registered on the two JButtons.
			JButton source = (JButton)event.getSource();
			RunParaEntity entity = runparaentity;
			//点击的是确定按钮
			if(source==okbtn){
				if(null == entity){
					JOptionPane.showMessageDialog(null, "从实时数据库获取信息失败，请检查读数是否正确以及网络连接状态", "警告信息",JOptionPane.WARNING_MESSAGE);
				}else{
					//数据对象存在，检查哪些值发生了改变
					try {
						// A NumberFormatException can leave the entity half updated, since fields
						// before the bad one were already copied into it, so the catch restores it
						// from the snapshot. The panel is not redisplayed, which leaves the user's
						// input in place to be corrected.
						SavaDataToDB(entity);
					} catch (NumberFormatException e) {
						restoreEntity(entity);
						JOptionPane.showMessageDialog(null, "参数值格式错误，请输入整数", "警告信息", JOptionPane.WARNING_MESSAGE);
						return;
					}
					// Only the flag set by SavaDataToDB tells a write failure apart from success,
					// because that failure is handled inside the method and not thrown.
					if(savesucceeded)
						JOptionPane.showMessageDialog(null, "保存数据成功", "Message", JOptionPane.INFORMATION_MESSAGE);
				}
			}
			//点击的是重置按钮
			else{
				//将面板上的值还原为数据对象中的值
				ResetEntity(entity);
				System.out.println("用户点击了取消按钮，数据还原到修改前状态");
			}
		}
	}
}
