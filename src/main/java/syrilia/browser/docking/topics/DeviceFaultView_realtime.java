/*
 * Shows the details of one alarm record, picked by the device-id and occurrence-time view
 * parameters, in a docking view with a title label, a row of action labels and a data table. The
 * constructor builds the panels once, with table columns for the initial fault type. `refreshView`
 * reads the fault-type parameter, fills the table and starts a 5-second Swing `Timer`. Each tick
 * rereads the rows on a worker thread and hands them back through `invokeLater`. The row builders
 * query the realtime database and turn seconds into a Chinese date string through `getChangDate`.
 * The labels acknowledge the alarm, start PDR playback, request data, or jump the browser to a
 * cached located figure.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import login.LoginCtrl;
import login.MMIUser;

import net.infonode.docking.DockingWindow;

import pdrplayback.PDRPlaybackDialog;
import pdrplayback.PDRRunTime;

import syrilia.IBrowser;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.SeparatorLine;
import syrilia.browser.docking.tideMotif.SecondConcussMsgView;
import syrilia.browser.docking.topics.event.Alarm_ACK;
import syrilia.browser.docking.topics.ialarm.databackon.DPopMenu;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;

import support.DataClient;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.sendevent.PDR_RSTOP;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;

/**
 * 元件故障视图
 *
 */
public class DeviceFaultView_realtime extends DockingBorderLayoutView{
	private static final long serialVersionUID = 8696959872413639397L;
	/**
	 * 故障类型
	 */
	private DeviceFaultView.FaultType type = DeviceFaultView.FaultType.LINE_FAULT;
	/**
	 * 主面板
	 */
	private JPanel mainPanel = null;
	/**
	 * 北面板
	 */
	private JPanel northPanel = null;
	/** 中部面板 */
	private JPanel centerPanel = null;
	/**
	 * 按钮面板
	 */
	private JPanel buttonPanel = null;
	/**
	 * 报警确认按钮
	 */
	private JLabel alarmButton = null;
	
	/**
	 *PDR播放 
	 */
	private JLabel pdrButton = null;
	/**
	 * 持续定位选择框
	 */
	private JCheckBox keepLocateChb = null;
	/**
	 * 招唤数据
	 */
	private JLabel sendDataLable = null;
	/** 名称标签面板 */
	private JPanel nameLabelPanel = null;
	/** 名称标签 */
	private JLabel nameLabel = null;
	/** 基本信息北方面板 */
	private JPanel centerNorthPanel = null;
	/** 基本信息中部板面板 */
	private JPanel centerCenterPanel = null;
	/** 时间标签 */
	private JLabel timeLabel = new JLabel("故障开始时间:");
	/** 设备类型标签 */
	private JLabel deviceLabel = new JLabel("故障设备:");
	/** 电压等级标签 */
	private JLabel kvLabel = new JLabel("电压等级:");
	/** 故障类型 */
	private JLabel faultType = new JLabel("故障类型:");
	/** 故障相 */
	private JLabel faultx = new JLabel("故障相:");
	/**
	 * 时间值
	 */
	private JLabel timeValue = new JLabel("具体时间");
	/**
	 * 设备类型
	 */
	private JLabel deviceValue = new JLabel("具体设备");
	/**
	 * 电压等级
	 */
	private JLabel kvValue = new JLabel("具体电压等级");
	/**
	 * 故障类型值
	 */
	private JLabel faultValue  = new JLabel("具体故障类型 ");
	/**
	 * 故障相 
	 */
	private JLabel faultxValue = new JLabel("具体故障相别");
	/**
	 * 表的对应关系
	 */
	private static Map tableRealtion = null;
	/**
	 * 数据面板
	 */
	private FormatDataComponent dataComponent = null;
	/**
	 * 刷新数据的线程
	 */
	private Thread thread = null;
	/**
	 * 报警确认按钮鼠标事件
	 */
	private MouseAdapter adapter = null;
	/**
	 * 是否是系统振荡的结束
	 */
	private boolean systemShakeFlag = true;
	/**
	 * 刷新数据的时钟
	 */
	private Timer timer = null;
	/**
	 * 定位的图元
	 */
	private Fig locateFig = null;
	/**
	 * Filled by `getGeneratrixRows` from the record's index_time column; it keeps -1 until a
	 * bus-fault record has been read.
	 */
	private long rdpIndexTime = -1;
	/**
	 * Name of the first drawing seen by `browserEventPerformed` while the locate switch type is 1;
	 * later drawing names are compared with it to detect a switch to another drawing.
	 */
	private String currentFileName = null;
	/**
	 * The playback dialog created by `openPDRDialog`; `toReplay` calls `fillScene` on it, so the
	 * wizard must have set it first.
	 */
	private PDRPlaybackDialog  dialog = null;
	
	/**
	 * 构造函数
	 * @param browser
	 */
	public DeviceFaultView_realtime(IBrowser browser){
		// Uses the default view title, with no icon and no tooltip component.
		this("元件故障 ", null, null, browser);
	}
	
	/**
	 * 构造函数
	 * @param title		视图标题
	 * @param icon		视图图标
	 * @param toolTip	视图组件
	 * @param browser	浏览器
	 */
	public DeviceFaultView_realtime(String title, Icon icon, Component toolTip, IBrowser browser) {
		super(title, icon, toolTip, browser);
		// Runs after the field initializers, so the data table's column model is built for the
		// initial LINE_FAULT type. Later changes to the type parameter only replace the rows in
		// `refreshView`; they never rebuild the columns.
		initMainPanel();
	}

	/**
	 * 根据故障的类型获得对应的数据面板
	 * @return
	 */
	private FormatDataComponent getDataComponent(DeviceFaultView.FaultType type) {
		// Starts from an empty model so every branch has a value. The default branch uses the
		// line-fault columns and leaves `datas` null, so for any other FaultType `setRows`
		// receives null.
		List<String[]> modelRow = Collections.emptyList();
		List<String[]> datas = null;
		switch(type){
			case LINE_FAULT://线路故障
				modelRow = FormatDataComponent.getLineFault();
				datas = getShortLineRows();
				break;
			case GENERATRIX_FAULT://母线故障
				modelRow = FormatDataComponent.getGeneratrixFault();
				datas = getGeneratrixRows();
				break;
			case OVER_LIMIT://模拟量越限
				modelRow = FormatDataComponent.getOverLimit();
				datas = getOverLimitRows();
				break;
			case TRANSFORM://换相失败
				modelRow = FormatDataComponent.getTransFormFault();
				datas = getTransFormRows();
				break;
			default:
				modelRow = FormatDataComponent.getLineFault();
				break;
		}
		// The column model and the initial rows are fetched separately; each row builder also sets
		// the name label as a side effect.
		FormatDataComponent component = FormatDataComponent.makeComponent4Topic(modelRow);
		component.setRows(datas);
		return component;
	}
	
	public void initCustomizeArgs() {
		// Registers the three parameters that every row builder reads. The device id and the
		// occurrence time are Longs, and the time is treated elsewhere as seconds (it is
		// multiplied by 1000).
		super.initCustomizeArgs();
		addPara(ViewParaManager.DFV_FAULT_DEVID, "故障设备id", new Long(116812115334922241L), Long.class);
		addPara(ViewParaManager.DFV_FAULT_TIME, "故障时间", new Long(1289960840), Long.class);
		addPara(ViewParaManager.DFV_FAULT_TYPE, "故障类型", DeviceFaultView.FaultType.LINE_FAULT, DeviceFaultView.FaultType.class);
	}
	
	/**
	 * 真正刷新视图
	 */
	public void refreshView() {
		super.refreshView();
		// Stops the previous timer first, so at most one refresh timer runs per view even when
		// `refreshView` is called repeatedly.
		stopRefreshData();
		// The parameter must hold a non-null FaultType, since switching on a null enum reference
		// throws NullPointerException.
		type = (DeviceFaultView.FaultType)getParaValue(ViewParaManager.DFV_FAULT_TYPE);
		final List<String> nodes = Collections.emptyList();
		// Both extra labels start hidden and are shown again only for line, bus and
		// commutation-failure faults; for OVER_LIMIT they stay hidden.
		getPdrButton().setVisible(false);
		getSendDataLabel().setVisible(false);
		switch(type){
			case LINE_FAULT://线路故障
				getPdrButton().setVisible(true);
				getSendDataLabel().setVisible(true);
				List<String[]> shortCircuit = this.getShortLineRows();
				// Fills the table once at once, so the view is not empty for the first five
				// seconds.
				this.dataComponent.setRows(shortCircuit);
				// Fires every 5000 ms on the event thread. The listener starts a new thread so the
				// database read does not block Swing, and `setRows` is posted back with
				// `invokeLater`. A slow read can overlap the next tick, because each tick starts
				// its own thread.
				timer = new Timer(5000, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						new Thread(){
							public void run() {
								List<String[]> shortCircuit = getShortLineRows();
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										dataComponent.setRows(shortCircuit);
									}
								});
							};
						}.start();
					}
				});
				timer.start();
				break;
			case GENERATRIX_FAULT://母线故障
				getPdrButton().setVisible(true);
				getSendDataLabel().setVisible(true);
				List<String[]> bus = this.getGeneratrixRows();
				this.dataComponent.setRows(bus);
				timer = new Timer(5000, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						new Thread(){
							public void run() {
								List<String[]> bus = getGeneratrixRows();
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										dataComponent.setRows(bus);
									}
								});
							};
						}.start();
					}
				});
				timer.start();
				break;
			case OVER_LIMIT://模拟量越限
				List<String[]> limit = this.getOverLimitRows();
				this.dataComponent.setRows(limit);
				timer = new Timer(5000, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						new Thread(){
							public void run() {
								List<String[]> line = getOverLimitRows();
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										dataComponent.setRows(line);
									}
								});
							};
						}.start();
					}
				});
				timer.start();
				break;
			case TRANSFORM://换相失败
				getPdrButton().setVisible(true);
				getSendDataLabel().setVisible(true);
				List<String[]> transForm = this.getTransFormRows();
				this.dataComponent.setRows(transForm);
				timer = new Timer(5000, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						new Thread(){
							public void run() {
								List<String[]> trans = getTransFormRows();
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										dataComponent.setRows(trans);
									}
								});
							};
						}.start();
					}
				});
				timer.start();
				break;
			default:
				break;
		}
	}

	/**
	 * 返回具体换相失败的数据
	 * @return
	 */
	private List<String[]> getTransFormRows() {
		String name = "";
		String changDate = "";
		String time = "";
		String faultType = "";
		String faultx = "";
		String positionDescr = "";
		String index_name = "";
		String alarmType2 = "";
		// Without both parameters there is nothing to look up, so an empty list is returned and
		// the table is cleared.
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		// The parameters arrive as Objects and are turned into text before parsing; a value that
		// is not a decimal long throws NumberFormatException, which is not caught here.
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		// occur_time is in seconds, so it is multiplied by 1000 for `Date`; the date is then
		// formatted in the default time zone.
		Date date = new Date(occurt * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestr = df.format(date);
		changDate = getChangDate(datestr);
		
		final String dbName = "local,realtime,scada,null";
        final String tableName = "i_alarm_record";
        Vector<String> search_key = new Vector<String>();
        Vector<Object> search_key_array = new Vector<Object>();
        Vector<String> value_array = new Vector<String>();
        search_key.add("dev_id");
        search_key.add("occur_time");
        search_key_array.add(new Long(devid));
        search_key_array.add(new Long(occurt));
        value_array.add("fault_descr");
        value_array.add("index_time");
        value_array.add("msec");
        value_array.add("alarm_info_position");
        value_array.add("app_descr");
        value_array.add("alarm_type2");
        try {
			// Looks up the alarm record whose dev_id and occur_time match both keys. Row columns
			// follow `value_array`: 0 fault_descr, 1 index_time, 2 msec, 3 alarm_info_position, 4
			// app_descr, 5 alarm_type2.
			final Vector<Vector> rows = DataClient.RTDBRead(dbName, tableName, value_array, search_key, search_key_array);
			if(rows != null && rows.size() != 0){
				Vector row = rows.get(0);
				name = row.get(0).toString();
				index_name = row.get(1).toString();
				time = row.get(2).toString() + "毫秒";
				// The millisecond value is appended directly after the seconds, with no space:
				// "…ss秒" plus "250毫秒" gives "…ss秒250毫秒".
				time = changDate + time;
				positionDescr = row.get(4).toString();
				alarmType2 = row.get(5).toString();
			}
			// alarm_type2 codes 3, 4 and 5 map to the trip, DC-block and commutation-failure
			// labels; any other code leaves the fault type empty. A non-numeric code throws
			// NumberFormatException.
			if(!alarmType2.equals("")){
				switch(Integer.valueOf(alarmType2)){
				case 3:faultType = "跳闸";
					break;
				case 4:faultType = "直流闭锁";
					break;
				case 5:faultType = "换相失败";	
					break;
				}
			}
			// Drops a trailing two-character "故障" and trims, so "X线 故障" becomes "X线". A name
			// without that ending is kept as is.
			if(name != null && name.endsWith("故障")){
				name = name.substring(0, name.length() - 2).trim();
			}
			getNameLabel().setText(name);
			getNameLabel().setToolTipText(name);
			// The phase column is passed as an empty string; the position column comes from
			// app_descr (column 4).
			return FormatDataComponent.getTransFormFault(time, faultType, "", positionDescr);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}

	/**
	 * 返回母线故障的数据
	 * @return
	 */
	private List<String[]> getGeneratrixRows() {
		String name = "";
		String changDate = "";
		String time = "";
		String faultType = "";
		String faultx = "";
		String index_name = "";
		String alarmType2 = "";
		String factoryName = "";
		String factroy_ster = "";
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		Date date = new Date(occurt * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestr = df.format(date);
		changDate = getChangDate(datestr);
		
		final String dbName = "local,realtime,scada,null";
        final String tableName = "i_alarm_record";
        Vector<String> search_key = new Vector<String>();
        Vector<Object> search_key_array = new Vector<Object>();
        Vector<String> value_array = new Vector<String>();
        search_key.add("dev_id");
        search_key.add("occur_time");
        search_key_array.add(new Long(devid));
        search_key_array.add(new Long(occurt));
        value_array.add("fault_descr");
        value_array.add("index_time");
        value_array.add("msec");
        value_array.add("alarm_info_position");
        value_array.add("app_descr");
        value_array.add("alarm_type2");
        try {
        	DataClient client = DataClient.getDataClient();
			// Same key lookup as the commutation-failure case. Column 4 (app_descr) is kept as the
			// last table column, and index_time is stored in `rdpIndexTime`.
			final Vector<Vector> rows = DataClient.RTDBRead(dbName, tableName, value_array, search_key, search_key_array);
			if(rows != null && rows.size() != 0){
				Vector row = rows.get(0);
				name = row.get(0).toString();
				index_name = row.get(1).toString();
				time = row.get(2).toString() + "毫秒";
				time = changDate + time;
				factroy_ster = row.get(4).toString();
				String indexInfo = (String)gettableRealtionMap().get(row.get(3).toString());
				alarmType2 = row.get(5).toString();
				// index_time must parse as a long; otherwise NumberFormatException escapes the
				// method.
				this.rdpIndexTime = Long.parseLong(index_name);
			}
			// For bus faults only code 3 has a label (trip); other codes leave the fault type
			// blank.
			if(!alarmType2.equals("")){
				switch(Integer.valueOf(alarmType2)){
				case 3:faultType = "跳闸";
					break;
				}
			}
			//获取设备描述
	        Vector<String> value_array2 = new Vector<String>();
	        value_array2.add("name");
	        value_array2.add("bv_id");
	        Vector<String> value_array3 = new Vector<String>();
	        value_array3.add("name");
	        
	        // Second lookup: the device's own record, found through its KeyID table and key, gives
	        // its name and bv_id. The bv_id record then supplies the name shown as `factoryName`.
	        KeyID kid = new KeyID(devid);
	        
	        client = DataClient.getDataClient();
	        String domain_id = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
	        client = DataClient.getDataClient();
	        Vector rows2 = DataClient.RTDBRead(domain_id,kid.getTableName(),kid.getKeyID(),value_array2);
	        if(rows2 != null && rows2.size() != 0){
	        	String nameD = rows2.get(0).toString();
	        	String bv = rows2.get(1).toString();
	        	// bv_id must be numeric. The third read is made only when the bv_id KeyID resolves
	        	// to a non-blank table name; otherwise `factoryName` stays empty.
	        	if(new KeyID(Long.valueOf(bv).longValue()).getTableName() != null && !new KeyID(Long.valueOf(bv).longValue()).getTableName().trim().equals("")){
	        		client = DataClient.getDataClient();
	        		Vector rows3 = DataClient.RTDBRead(domain_id, new KeyID(Long.valueOf(bv).longValue()).getTableName(),
	        				new KeyID(Long.valueOf(bv).longValue()).getKeyID(),value_array3);
	        		if(rows3 != null && rows3.size() != 0){
	        			factoryName = rows3.get(0).toString();
	        		}
	        	}
	        }
	        
			if(name != null && name.endsWith("故障")){
				name = name.substring(0, name.length() - 2).trim();
			}
			getNameLabel().setText(name);
			getNameLabel().setToolTipText(name);
			return FormatDataComponent.getGeneratrixFault(time, faultType, "", factoryName, factroy_ster);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	/**
	 * 返回模拟量越限的数据
	 * @return
	 */
	private List<String[]> getOverLimitRows() {
		String name = "";
		String changDate = "";
		String time = "";
		String pos1 = "";
		String pos2 = "";
		String faultType = "";
		String index_name = "";
		String alarmType2 = "";
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
        final String dbName = "local,realtime,scada,null";
        final String tableName = "i_alarm_record";
        Vector<String> search_key = new Vector<String>();
        Vector<Object> search_key_array = new Vector<Object>();
        Vector<String> value_array = new Vector<String>();
        search_key.add("dev_id");
        search_key.add("occur_time");
        search_key_array.add(new Long(devid));
        search_key_array.add(new Long(occurt));
        value_array.add("fault_descr");
        value_array.add("msec");
        value_array.add("index_time");
        value_array.add("fault_pos1");
        value_array.add("fault_pos2");
        value_array.add("limit_type");
        try {
        	DataClient client = DataClient.getDataClient();
			// The column order here differs from the other builders: 0 fault_descr, 1 msec, 2
			// index_time, 3 fault_pos1, 4 fault_pos2, 5 limit_type.
			final Vector<Vector> rows = DataClient.RTDBRead(dbName, tableName, value_array, search_key, search_key_array);
			if(rows != null && rows.size() != 0){
				name = rows.get(0).get(0).toString();
				time = rows.get(0).get(1).toString();
				Date date = new Date(occurt * 1000);
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String datestr = df.format(date);
				changDate = getChangDate(datestr);
				// Here the date comes first and the msec value ends with "毫秒", giving the same
				// "…ss秒msec毫秒" shape as the other builders.
				time = changDate + time + "毫秒";
				index_name = rows.get(0).get(2).toString();
				pos1 = rows.get(0).get(3).toString();
				pos2 = rows.get(0).get(4).toString();
				// limit_type codes 1–3 and 11–13 give the heavy-load label, and 4 and 14 give the
				// over-limit label. Any other code leaves the type blank, and a non-numeric code
				// throws NumberFormatException.
				switch(Integer.valueOf(rows.get(0).get(5).toString())){
					case 1:faultType = "重载";
						break;
					case 2:faultType = "重载";
						break;
					case 3:faultType = "重载";
						break;
					case 4:faultType = "越限";
						break;
					case 11:faultType = "重载";
						break;
					case 12:faultType = "重载";
						break;
					case 13:faultType = "重载";
						break;
					case 14:faultType = "越限";
						break;
				}
			}
			if(name != null && name.endsWith("故障")){
				name = name.substring(0, name.length() - 2).trim();
			}
			getNameLabel().setText(name);
			getNameLabel().setToolTipText(name);
			//获取设备的描述
	        Vector<String> value_array2 = new Vector<String>();
	        value_array2.add("name");
	        
	        client = DataClient.getDataClient();
	        String domain_id = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
	        client = DataClient.getDataClient();
	        Vector rows2 = DataClient.RTDBRead(domain_id,new KeyID(devid).getTableName(),new KeyID(devid).getKeyID(),value_array2);
			if(rows2 != null && rows2.size() != 0){
				String display = rows2.get(0).toString();
			}
			// Only pos1 is cut to two decimals by `getFormatdata`, so "123.4567" shows as
			// "123.45MW", while pos2 is shown exactly as stored. Both get the MW unit.
			return FormatDataComponent.getOverLimit(time, faultType, getFormatdata(pos1) + "MW", pos2 + "MW","1");
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	/**
	 * 返回电压越限的数据
	 * @return
	 */
	private List<String[]> getVoltOverLimitRows() {
		String name = "";
		String changDate = "";
		String time = "";
		String pos1 = "";
		String pos2 = "";
		String faultType = "";
		String index_name = "";
		String alarmType2 = "";
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
        // Reads the same fields by SQL from ialarm.alarm_brief. Columns 6 and 7, alarm_type1 and
        // alarm_type2, later choose the unit.
        final String sql = "select fault_descr,msec,index_time,fault_pos1,fault_pos2,limit_type,alarm_type1,alarm_type2 from ialarm.alarm_brief where dev_id=" + devid + " and occur_time=" + occurt;
        try {
        	DataClient client = DataClient.getDataClient();
			final Vector rows = client.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql,null);
			if(rows != null && rows.size() != 0){
				name = ((Vector)rows.get(0)).get(0).toString();
				time = ((Vector)rows.get(0)).get(1).toString();
				Date date = new Date(occurt * 1000);
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String datestr = df.format(date);
				changDate = getChangDate(datestr);
				time = changDate + time + "毫秒";
				index_name = ((Vector)rows.get(0)).get(2).toString();
				pos1 = ((Vector)rows.get(0)).get(3).toString();
				pos2 = ((Vector)rows.get(0)).get(4).toString();
				// Codes 1–4 map to high limits 1–4 and codes 11–14 to low limits 1–4; other codes
				// leave the type blank.
				switch(Integer.valueOf(((Vector)rows.get(0)).get(5).toString())){
					case 1:faultType = "高限1";
						break;
					case 2:faultType = "高限2";
						break;
					case 3:faultType = "高限3";
						break;
					case 4:faultType = "高限4";
						break;
					case 11:faultType = "低限1";
						break;
					case 12:faultType = "低限2";
						break;
					case 13:faultType = "低限3";
						break;
					case 14:faultType = "低限4";
						break;
				}
			}
			if(name != null && name.endsWith("故障")){
				name = name.substring(0, name.length() - 2).trim();
			}
			getNameLabel().setText(name);
			getNameLabel().setToolTipText(name);
			//获取设备的描述
	        Vector<String> value_array2 = new Vector<String>();
	        value_array2.add("name");
	        
	        client = DataClient.getDataClient();
	        String domain_id = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
	        client = DataClient.getDataClient();
	        Vector rows2 = DataClient.RTDBRead(domain_id,new KeyID(devid).getTableName(),new KeyID(devid).getKeyID(),value_array2);
			if(rows2 != null && rows2.size() != 0){
				String display = rows2.get(0).toString();
			}
			//返回正确的单位
			String unit = null;
			// alarm_type1 "6" gives KV, and alarm_type1 "4" with alarm_type2 "1" gives MW. In any
			// other case `unit` stays null, and string concatenation appends the text "null" to
			// both values.
			if(((Vector)rows.get(0)).get(6).toString().equals("6")){
				unit = "KV";
			}else if(((Vector)rows.get(0)).get(6).toString().equals("4") && ((Vector)rows.get(0)).get(7).toString().equals("1")){
				unit = "MW";
			}
			return FormatDataComponent.getOverLimit(time, faultType, getFormatdata(pos1) + unit, pos2 + unit,"0");
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	
	/**
	 * 针对数据库里面读取的值的格式进行更改
	 * @param data
	 * @return
	 */
	public static String getFormatdata(String data){
		// Keeps at most two digits after the last dot: "123.4567" becomes "123.45", while "5.1"
		// and "42" are unchanged. A null argument throws NullPointerException.
		int indexsecond = data.lastIndexOf(".");
		if(indexsecond != -1){
			if(data.length() > (indexsecond + 3)){
				data = data.substring(0,indexsecond + 3);
			}
		}
		return data;
	}
	
	/**
	 * 返回系统振荡的数据
	 * @return
	 */
	private List<String[]> getSystemShakeRows() {
		String name = "";
		String time = "";
		String time2 = "";
		String faultType = "";
		String faultx = "";
		String numOfyears = "";
		String dampingRatios = "";
		String tableRealTin = "";
		String channelDescr = "";
		String calculateChanne = "";
		String changDate = "";
		String index_name = "";
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
        // First query: the alarm's description and its index_time, which together with the device
        // id form the rela_id for the oscillation table.
        final String sql = "select fault_descr,index_time from ialarm.alarm_brief where dev_id=" + devid + " and occur_time=" + occurt;
        try {
        	DataClient client = DataClient.getDataClient();
			final Vector rows = client.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql,null);
			if(rows != null && rows.size() != 0){
				name = ((Vector)rows.get(0)).get(0).toString();
				index_name = ((Vector)rows.get(0)).get(1).toString();
			}
			// Second query: oscillation rows for rela_id "devid_index" with info_num 0. If the
			// first query found nothing, `index_name` is empty and the rela_id becomes "devid_".
			final String sql2 = "select occur_time,msec,end_time,status,dev_descr1,dev_descr2,osci_fre,damp_rate from ialarm.low_fre_osci where rela_id='" + devid + "_" + index_name + "' and info_num==0";
			client = DataClient.getDataClient();
			final Vector rows2 = client.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql2,null);
			if(rows2 != null && rows2.size() != 0){
				int size = rows2.size();
				// Only the last row returned is used.
				Vector v = (Vector)rows2.get(size - 1);
				String occur_time = v.get(0).toString();
				tableRealTin = v.get(1).toString();
				// occur_time in this table is also in seconds.
				Date date = new Date(Long.valueOf(occur_time).longValue()*1000);   
		        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		        String datestr = formatter.format(date); 
		        changDate = getChangDate(datestr);
		        time = changDate + " " + tableRealTin + "毫秒";
		        String end_time = v.get(2).toString();
		        // An end_time other than "0" adds an end-time string and clears `systemShakeFlag`.
		        // Its millisecond part is the last three characters of the occur_time text, not
		        // the msec column.
		        if(!end_time.equals("0")){
			        Date date2 = new Date(Long.valueOf(end_time).longValue()*1000);   
			        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
			        String datestr2 = formatter.format(date2); 
			        changDate = getChangDate(datestr2);
			        time2 = changDate + " " + occur_time.substring(occur_time.length() - 3, occur_time.length()) + "毫秒";
			        systemShakeFlag = false;
		        }
		        // Status 1, 2 and 3 map to the start, continuing and end labels; other values
		        // leave the type blank.
		        switch(Integer.valueOf(v.get(3).toString())){
		         case 1:faultType = "开始";
		        	break;
		         case 2:faultType = "持续";
		        	break;
		         case 3:faultType = "结束";
		        	break;
		        }
		        faultx = v.get(4).toString();
		        channelDescr = v.get(5).toString();
		        numOfyears = v.get(6).toString();
		        dampingRatios = v.get(7).toString();
				if(name != null && name.endsWith("故障")){
					name = name.substring(0, name.length() - 2).trim();
				}
				getNameLabel().setText(name);
				getNameLabel().setToolTipText(name);
				// Rows are returned only when oscillation data exists; without it the method falls
				// through to the empty list and leaves the name label untouched.
				return FormatDataComponent.getShakeFault(time, time2, faultType, faultx, channelDescr, numOfyears, dampingRatios);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	/**
	 * 返回N-1失败的数据
	 * @return
	 */
	private List<String[]> getN1Rows() {
		String name = "";
		String changDate = "";
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		String time = "";
		String faultType = "";
		String alarmType3 = "";
		Date date = new Date(occurt * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestr = df.format(date);
		changDate = getChangDate(datestr);
        // Reads the description, msec and alarm_type2; the raw alarm_type2 text is shown as the
        // fault type, with no mapping.
        final String sql = "select fault_descr,msec,alarm_type2 from ialarm.alarm_brief where dev_id=" + devid + " and occur_time=" + occurt;
        try {
        	DataClient client = DataClient.getDataClient();
	        final Vector rows = client.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql,null);
	        if(rows != null && rows.size() != 0){
	        	Vector v = (Vector)rows.get(0);
	        	name = v.get(0).toString();
	        	time = v.get(1).toString();
	        	faultType = v.get(2).toString();
	        	time = changDate + " " + time + "毫秒";
	        	if(name != null && name.endsWith("故障")){
	        		name = name.substring(0, name.length() - 2).trim();
	        	}
	        	getNameLabel().setText(name);
	        	getNameLabel().setToolTipText(name);
	        	return FormatDataComponent.getN1Fault(time, faultType);
	        }
	        // No matching record gives a one-row list holding the text "null", while a database
	        // error gives an empty list. Callers can therefore tell "not found" apart from
	        // "failed".
	        List<String[]> list = new ArrayList<String[]>();
	        list.add(new String[]{"null"});
	        return list;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	/**
	 * 返回超限越限的数据
	 * @return
	 */
	private List<String[]> getCurrentRows() {
		String name = "";
		String changDate = "";
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		String time = "";
		String faultType = "";
		String alarmType3 = "";
		Date date = new Date(occurt * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestr = df.format(date);
		changDate = getChangDate(datestr);
        // Same query and result shapes as `getN1Rows`, including the single "null" row when
        // nothing matches.
        final String sql = "select fault_descr,msec,alarm_type2 from ialarm.alarm_brief where dev_id=" + devid + " and occur_time=" + occurt;
        try {
        	DataClient client = DataClient.getDataClient();
	        final Vector rows = client.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql,null);
	        if(rows != null && rows.size() != 0){
	        	Vector v = (Vector)rows.get(0);
	        	name = v.get(0).toString();
	        	time = v.get(1).toString();
	        	faultType = v.get(2).toString();
	        	time = changDate + " " + time + "毫秒";
	        	if(name != null && name.endsWith("故障")){
	        		name = name.substring(0, name.length() - 2).trim();
	        	}
	        	getNameLabel().setText(name);
	        	getNameLabel().setToolTipText(name);
	        	return FormatDataComponent.getN1Fault(time, faultType);
	        }
	        List<String[]> list = new ArrayList<String[]>();
	        list.add(new String[]{"null"});
	        return list;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	/**
	 * 返回严重事故的数据
	 * @return
	 */
	private List<String[]> getTempStateRows() {
		String name = "";
		String changDate = "";
		String faultType = "";
		String lineName = "";
		String time = "";
		String icdName = "";
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		Date date = new Date(occurt * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestr = df.format(date);
		changDate = getChangDate(datestr);
        // alarm_type3 is read as a fourth column and passed as the line name.
        final String sql = "select fault_descr,msec,alarm_type2,alarm_type3 from ialarm.alarm_brief where dev_id=" + devid + " and occur_time=" + occurt;
        try {
        	DataClient client = DataClient.getDataClient();
	        final Vector rows = client.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql,null);
	        if(rows != null && rows.size() != 0){
	        	Vector v = (Vector)rows.get(0);
	        	name = v.get(0).toString();
	        	time = v.get(1).toString();
	        	time = changDate + " " + time + "毫秒";
	        	faultType = v.get(2).toString();
	        	lineName = v.get(3).toString();
	        	if(name != null && name.endsWith("故障")){
	        		name = name.substring(0, name.length() - 2).trim();
	        	}
	        	getNameLabel().setText(name);
	        	getNameLabel().setToolTipText(name);
	        	return FormatDataComponent.getTemStateAnalyse(time, faultType,lineName);
	        }
	        List<String[]> list = new ArrayList<String[]>();
	        list.add(new String[]{"null"});
	        return list;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	/**
	 * 返回相角差告警的数据
	 * @return
	 */
	private List<String[]> getAngleDispathRows() {
		String name = "";
		String changDate = "";
		String time = "";
		String faultType = "";
		String alarmInfo = "";
		String rela_id = "";
		String singleValue = "";
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		Date date = new Date(occurt * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestr = df.format(date);
		changDate = getChangDate(datestr);
		rela_id = devid + "_" + occurt;
        // The angle-error row is keyed by rela_id "devid_occurt"; the trailing semicolon is part
        // of the SQL text sent.
        final String sql = "select msec,dev_descr,value,limit_value,subtable_name from ialarm.phase_angle_err where rela_id= '" + rela_id + "';";
        final String sql2 = "select app_descr from ialarm.alarm_brief where dev_id=" + devid + " and occur_time=" + occurt;
        // The two queries run in separate try blocks, so a failed read of app_descr leaves
        // `alarmInfo` empty without stopping the angle lookup.
        try {
        	DataClient client = DataClient.getDataClient();
        	final Vector rows = client.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql2,null);
	        if(rows != null && rows.size() != 0){
	        	Vector v = (Vector)rows.get(0);
	        	alarmInfo = v.get(0).toString();
	        }
        } catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
        try {
        	DataClient client = DataClient.getDataClient();
	        final Vector rows = client.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql,null);
	        if(rows != null && rows.size() != 0){
	        	Vector v = (Vector)rows.get(0);
	        	time = v.get(0).toString();
	        	// No grouping and at most three fraction digits, so 12.34567 becomes "12.346°" and
	        	// 1234.5 becomes "1234.5°". The decimal separator follows the default locale.
	        	NumberFormat nf = NumberFormat.getInstance();   
	        	nf.setGroupingUsed(false);
	        	nf.setMaximumFractionDigits(3);
	        	time = changDate + " " + time + "毫秒";
	        	name = v.get(1).toString();
	        	singleValue = String.valueOf(nf.format(Double.parseDouble(v.get(2).toString()))) + "°";
	        	// The limit_value column is shown in the fault-type slot, with a degree sign.
	        	faultType = String.valueOf(nf.format(Double.parseDouble(v.get(3).toString()))) + "°";
	        }
			// The name label is set even when no angle row was found, which clears it to an empty
			// string.
			getNameLabel().setText(name);
			getNameLabel().setToolTipText(name);
	        return FormatDataComponent.getAngleDispath(time, singleValue, faultType,alarmInfo);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	/**
	 * 返回低频振荡的数据
	 * @return
	 */
	private List<String[]> getDisturbRows() {
		String name = "";
		String faultType = "";
		String faultTime = "";
		String faultx = "";
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		Date date = new Date(occurt * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestr = df.format(date);
		String changDate = getChangDate(datestr);
        // Same query and result shapes as `getN1Rows`; the formatted time is passed first and the
        // raw alarm_type2 text second.
        final String sql = "select fault_descr,msec,alarm_type2 from ialarm.alarm_brief where dev_id=" + devid + " and occur_time=" + occurt;
        try {
        	DataClient client = DataClient.getDataClient();
	        final Vector rows = client.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql,null);
	        if(rows != null && rows.size() != 0){
	        	Vector v = (Vector)rows.get(0);
	        	name = v.get(0).toString();
	        	faultTime = v.get(1).toString();
	        	faultType = v.get(2).toString();
	        	faultTime = changDate + " " + faultTime + "毫秒";
	        	if(name != null && name.endsWith("故障")){
	        		name = name.substring(0, name.length() - 2).trim();
	        	}
	        	getNameLabel().setText(name);
	        	getNameLabel().setToolTipText(name);
	        	return FormatDataComponent.getDisturbRows(faultTime, faultType);
	        }
	        List<String[]> list = new ArrayList<String[]>();
	        list.add(new String[]{"null"});
	        return list;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	/**
	 * 返回计划偏差的数据
	 * @return
	 */
	private List<String[]> getPlaneRows() {
		String name1 = "";
		String levKv = "";
		String epName = "";
		String epDisplay = "";
		String faultType = "";
		String lineName1 = "";
		String lineName2 = "";
		String faultx = "";
		String alarmType2 = "";
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		Date date = new Date(occurt * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestr = df.format(date);
		String changDate = getChangDate(datestr);
        final String sql = "select fault_descr,msec from ialarm.alarm_brief where dev_id=" + devid + " and occur_time=" + occurt;
        final String sql2 = "select cur_value,sub_value from ialarm.plan_err where rela_id='" + devid + "_" + occurt + "'";
        try {
        	// Uses the one-argument `RDBCommand` form. Each query must return at least one row:
        	// `get(0)` on an empty result throws, and only MidLayerAccessException is caught.
        	Vector rows = DataClient.RDBCommand(sql);
        	Vector rows2 = DataClient.RDBCommand(sql2);
        	Vector val = (Vector)rows.get(0);
        	Vector val2 = (Vector) rows2.get(0);
        	name1 = val.get(0).toString();
        	faultx = val.get(1).toString();
        	faultx = changDate + " " + faultx + "毫秒";
        	levKv = val2.get(0).toString();
        	epDisplay = val2.get(1).toString();
        	Vector columns = new Vector();
        	columns.add("plan_type");
        	// Reads the plan type of the plandefine record whose id is the device id, passed as
        	// its original string form.
        	Vector valves = DataClient.RTDBRead("local,realtime,scada,null", "plandefine", columns, "id", devId);
        	faultType = ((DataUnit)((Vector)valves.get(0)).get(0)).toString();
        	columns.clear();
        	columns.add("actual_value");
        	columns.add("display_value");
        	// Lists the menu entries named "计划值类型". `epName` defaults to the first entry's
        	// actual_value and is replaced by the display_value of the first entry whose
        	// actual_value equals the plan type.
        	valves = DataClient.RTDBRead("local,realtime,scada,null", "sys_menu_info", columns,"menu_name", "计划值类型");
        	epName = ((DataUnit)((Vector)valves.get(0)).get(0)).toString();
        	for(Object o : valves){
        		DataUnit data = (DataUnit)((Vector)o).get(0);
        		if(data.toString().equals(faultType)){
        			epName = ((DataUnit)((Vector)o).get(1)).toString();
        			break;
        		}
        	}
			getNameLabel().setText(name1);
			getNameLabel().setToolTipText(name1);
	        return FormatDataComponent.getPlaneRows(faultx, name1, epName, levKv,epDisplay);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	public static void main(String[] args) {
		Vector v = new Vector();
		v.add(1);
	}
	
	
	/**
	 * 线路故障数据
	 * @return
	 */
	private List<String[]> getShortLineRows() {
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		Date date = new Date(occurt * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestr = df.format(date);
		String changDate = getChangDate(datestr);
        String name = "设备名称";
        String levKv = "电压等级";
        String faultType = "";
        String faultx = "";
        String alarmType2 = "";
        String alarmType3 = "";
        int msec = 0;
        String indexInfo = "";
		String position = "";
		String positionDescr = "";
		String app_descr = "";
		final String dbName = "local,realtime,scada,null";
        final String tableName = "i_alarm_record";
        Vector<String> search_key = new Vector<String>();
        Vector<Object> search_key_array = new Vector<Object>();
        Vector<String> value_array = new Vector<String>();
        search_key.add("dev_id");
        search_key.add("occur_time");
        search_key_array.add(new Long(devid));
        search_key_array.add(new Long(occurt));
        value_array.add("index_time");
        value_array.add("alarm_info_position");
        value_array.add("msec");
        value_array.add("fault_descr");
        value_array.add("app_descr");
        value_array.add("alarm_type2");
        value_array.add("alarm_type3");
        value_array.add("fault_type1");
        value_array.add("fault_type2");
        value_array.add("fault_pos1");
        value_array.add("fault_pos2");
        value_array.add("st1_id");
        value_array.add("st2_id");
        try {
			// Reads 13 columns in `value_array` order: 0 index_time, 1 alarm_info_position, 2
			// msec, 3 fault_descr, 4 app_descr, 5 alarm_type2, 6 alarm_type3, 7 fault_type1, 8
			// fault_type2, 9–10 fault_pos1/2, 11–12 st1_id/st2_id.
			final Vector<Vector> rows = DataClient.RTDBRead(dbName, tableName, value_array, search_key, search_key_array);
			if(rows.size() != 0){
				Vector row = rows.get(0);
				position = row.get(1).toString();
				// msec must parse as an int; a blank or non-numeric value throws
				// NumberFormatException, which is not caught.
				msec = Integer.valueOf(row.get(2).toString());
				indexInfo = (String)gettableRealtionMap().get(position);
				positionDescr = row.get(3).toString();
				app_descr = row.get(4).toString();
				alarmType2 = row.get(5).toString();
				alarmType3 = row.get(6).toString();
				// alarm_type2 1 means the label comes from the alarm_type3 code through
				// `FaultUtility.ShortFault`; 2 would be code 3 shows the trip label, and any other
				// code leaves the type blank.
				if(alarmType2 != null && !alarmType2.equals("")){
					if(Integer.valueOf(alarmType2) == 1){
						faultType = FaultUtility.ShortFault.getShortFault(Integer.valueOf(alarmType3)).getDisplay();
					}else if(Integer.valueOf(alarmType2) == 3){
						faultType = "跳闸";
					}
				}
				if(positionDescr != null && positionDescr.endsWith("故障")){
					positionDescr = positionDescr.substring(0, positionDescr.length() - 2).trim();
				}
				// Besides the title, this fills the summary labels. Device name and voltage level
				// get the fixed placeholder texts set at the start of the method, and `faultx` is
				// still empty.
				getNameLabel().setText(positionDescr);
				getNameLabel().setToolTipText(positionDescr);
				getDeviceValue().setText(name);
				getKvValue().setText(levKv);
				// The label gets "…ss秒" directly followed by the msec, whereas the table's time
				// cell at 1188 puts a space before the msec.
				getTimeValue().setText(changDate + String.valueOf(msec) + "毫秒");
				getFaultValue().setText(faultType);
				getFaultxValue().setText(faultx);
				// fault_type1 is parsed as an int and narrowed to a byte before the phase lookup;
				// fault_type2 must fit a byte directly, or `parseByte` throws.
				String faultPhase = FaultUtility.FaultPhase.getShortFault((byte)Integer.parseInt(row.get(7) + "")).getDisplay();
				String faultType2 = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(row.get(8) + "")).getDisplay();
				String faultPos1 = row.get(9) + "";
				String faultPos2 = row.get(10) + "";
				String st1Id = row.get(11) + "";
				String st2Id = row.get(12) + "";
				// The map is keyed by the two station ids, and each end's fault position is paired
				// with the name found for its station id; an id missing from the map yields null.
				Map map = DBUtility.getFactoryName(st1Id, st2Id);
				return FormatDataComponent.getLineFault(changDate + " " + String.valueOf(msec) + "毫秒"
						, faultType, faultPhase, faultType2, "", faultPos1
						, (String)map.get(st1Id), faultPos2
						, (String)map.get(st2Id), app_descr);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}
	
	/**
	 * 线路故障数据(含来源系统)
	 * @return
	 */
	private List<String[]> getOutSysRows() {
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null ){
			return Collections.emptyList();
		}
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		Date date = new Date(occurt * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestr = df.format(date);
		String changDate = getChangDate(datestr);
        String name = "设备名称";
        String levKv = "电压等级";
        String faultType = "";
        String faultx = "";
        String alarmType2 = "";
        String alarmType3 = "";
        int msec = 0;
        String indexInfo = "";
		String position = "";
		String positionDescr = "";
		String app_descr = "";
		String alarmType = "";
        // Same fields as `getShortLineRows`, read by SQL instead of a key lookup, plus SOURCE_SYS
        // as column 13; the dev_id value is quoted here.
        String sql = "select "
        		+ "index_time,alarm_info_position,msec,fault_descr,app_descr,alarm_type2,alarm_type3, " 
        		+ "FAULT_TYPE1, FAULT_TYPE2, FAULT_POS1, FAULT_POS2, ST1_ID, ST2_ID,SOURCE_SYS " 
        		+ " from ialarm.alarm_brief where dev_id = '" + devid + "' and occur_time = " +  occurt;
        
        try {
        	DataClient client = DataClient.getDataClient();
	        final Vector rows = client.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql,null);
			if(rows.size() != 0){
				Vector row = (Vector)rows.get(0);
				position = row.get(1).toString();
				msec = Integer.valueOf(row.get(2).toString());
				indexInfo = (String)gettableRealtionMap().get(position);
				positionDescr = row.get(3).toString();
				app_descr = row.get(4).toString();
				alarmType2 = row.get(5).toString();
				alarmType3 = row.get(6).toString();
				if(alarmType2 != null && !alarmType2.equals("")){
					if(Integer.valueOf(alarmType2) == 1){
						faultType = FaultUtility.ShortFault.getShortFault(Integer.valueOf(alarmType3)).getDisplay();
					}else if(Integer.valueOf(alarmType2) == 3){
						faultType = "跳闸";
					}
				}
				if(positionDescr != null && positionDescr.endsWith("故障")){
					positionDescr = positionDescr.substring(0, positionDescr.length() - 2).trim();
				}
				getNameLabel().setText(positionDescr);
				getNameLabel().setToolTipText(positionDescr);
				getDeviceValue().setText(name);
				getKvValue().setText(levKv);
				getTimeValue().setText(changDate + String.valueOf(msec) + "毫秒");
				getFaultValue().setText(faultType);
				getFaultxValue().setText(faultx);
				String faultPhase = FaultUtility.FaultPhase.getShortFault((byte)Integer.parseInt(row.get(7) + "")).getDisplay();
				String faultType2 = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(row.get(8) + "")).getDisplay();
				String faultPos1 = row.get(9) + "";
				String faultPos2 = row.get(10) + "";
				String st1Id = row.get(11) + "";
				String st2Id = row.get(12) + "";
				String sourceSys = row.get(13) + "";
				Map map = DBUtility.getFactoryName(st1Id, st2Id);
				// Passes the ten arguments in a different arrangement from `getShortLineRows`:
				// there is no empty placeholder after faultType2, and sourceSys comes last.
				return FormatDataComponent.getLineFault(changDate + " " + String.valueOf(msec) + "毫秒"
						, faultType, faultPhase, faultType2, faultPos1
						, (String)map.get(st1Id), faultPos2
						, (String)map.get(st2Id), app_descr, sourceSys);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}

	/**
	 * 转换时间的格式
	 */
	public String getChangDate(String datestr){
		String datestr2 = "";
		// Expects exactly "yyyy-MM-dd HH:mm:ss". A time part of 08:05:30 ends the result in "08时
		// 05分 30秒", and each date part gets its own unit character followed by a space. Blank
		// input returns "", and text without the space or the separators throws
		// ArrayIndexOutOfBoundsException.
		if(datestr.trim().length() != 0){
			String[] strs = datestr.split(" ");
			String str1 = strs[0];
			String str2 = strs[1];
			String year = str1.split("-")[0];
			String month = str1.split("-")[1];
			String day = str1.split("-")[2];
			String hour = str2.split(":")[0];
			String minute = str2.split(":")[1];
			String second = str2.split(":")[2];
			datestr2 = year + "年 " + month + "月 " + day + "日 " + hour + "时 " + minute + "分 " + second + "秒";
		}
		
		return datestr2;
	}

	/**
	 * 初始化主面板
	 */
	public void initMainPanel(){
		// `setCenter` triggers the lazy build of the whole panel tree. Loading the position map
		// here fills the shared static cache before any row builder needs it.
		setCenter(getMainPanel());
		gettableRealtionMap();
	}
	
	public Map gettableRealtionMap(){
		// The map is static, so every instance shares it and it is built once. If the read fails
		// it stays an empty, non-null map and is not reloaded. Column 1 of each
		// i_alarm_save_position row is the key and column 2 the value, and a later duplicate key
		// overwrites an earlier one.
		if(tableRealtion == null){
			tableRealtion = new HashMap();
			DataClient dc = DataClient.getDataClient();
			String domian_id = DataClient.RTDBOpen(DomainManager.getLocalDomain(),"realtime","scada",null);
			try {
				dc = DataClient.getDataClient();
				final Vector rows = dc.RTDBRead(domian_id,"i_alarm_save_position");
				if(rows != null && rows.size() != 0){
					for(int i = 0; i < rows.size(); i++){
						Vector vec = (Vector)rows.get(i);
						String index_info = vec.get(1).toString();
						String factoryName = vec.get(2).toString();
						tableRealtion.put(index_info, factoryName);
					}
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			} 
		}
		return tableRealtion;
	}

	public JPanel getMainPanel() {
		if( mainPanel == null ){
			mainPanel = new JPanel();
			mainPanel.setLayout( new BorderLayout());
			mainPanel.add( getNorthPanel() , BorderLayout.NORTH);
			// `dataComponent` is created only here, so `refreshView` relies on this getter having
			// run, which the constructor ensures.
			dataComponent = getDataComponent(type);
			dataComponent.setBackground(new Color(200, 226, 251));
			dataComponent.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
			mainPanel.add(dataComponent);
		}
		return mainPanel;
	}
	
	public JPanel getNorthPanel(){
		if(northPanel == null){
			northPanel = new JPanel(new BorderLayout());
			northPanel.add(getNameLabelPanel(), BorderLayout.NORTH);
			northPanel.add(getButtonPanel(), BorderLayout.CENTER);
			// A separator line closes off the header from the data table below it.
			JComponent c  = SeparatorLine.createPictrueLineSeparator((byte) 3);
			northPanel.add(c, BorderLayout.SOUTH);
			northPanel.setBackground(new Color(191, 220, 250));
		}
		return northPanel;
	}

	/**
	 * 获取名字标签面板
	 * @return
	 */
	public JPanel getNameLabelPanel() {
		if(nameLabelPanel == null){
			nameLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			nameLabelPanel.add(getNameLabel());
			nameLabelPanel.setBackground(new Color(191, 220, 250));
		}
		return nameLabelPanel;
	}
	
	/**
	 * 获取名字标签
	 * @return
	 */
	public JLabel getNameLabel() {
		if(nameLabel == null){
			nameLabel = new JLabel("");
			nameLabel.setFont(nameLabel.getFont().deriveFont(Font.BOLD).deriveFont(30f));
			nameLabel.setIcon(new ImageIcon(DeviceFaultView.class.getResource("/syrilia/browser/docking/images/闪电32.png")));
			nameLabel.addMouseListener( new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
					// A single left click jumps the browser to the located figure. The lookup may
					// query the database on the event thread, and it passes null when no figure is
					// found.
					if( e.getButton() == MouseEvent.BUTTON1 ){
						if (e.getClickCount() == 1){
							browser.jumpToFig(getLocateFig());
						}
					} else if( e.getButton() == MouseEvent.BUTTON3 ){
					}
				}

                public void mouseEntered(MouseEvent e) {
                	nameLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                }

				public void mouseExited(MouseEvent e) {
				}
            });
		}
		return nameLabel;
	}
	
	/**
	 * 获取按钮面板
	 * @return
	 */
	public JPanel getButtonPanel() {
		if(buttonPanel == null){
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			// The PDR label is created before the alarm label, so the shared `adapter` field ends
			// up holding the alarm label's listener; `alarmButtonClick` relies on that to remove
			// it.
			buttonPanel.add(getPdrButton());
			buttonPanel.add(getAlarmButton());
			Box b = new Box(BoxLayout.PAGE_AXIS);
			// The checkbox getter builds a new checkbox on every call; it runs once here because
			// the button panel is cached.
			b.add(getIsKeepLocateCheckBox());
			b.add(getSendDataLabel());
			buttonPanel.add(b);
			buttonPanel.setBackground(new Color(191, 220, 250));
		}
		return buttonPanel;
	}
	
	/**
	 * 获取按钮
	 * @return
	 */
	public JLabel getAlarmButton() {
		if(alarmButton == null){
			alarmButton = new JLabel("告警确认");
			alarmButton.setForeground(Color.WHITE);
			alarmButton.setFont(alarmButton.getFont().deriveFont(19f));
			alarmButton.setHorizontalTextPosition(SwingConstants.CENTER);
			alarmButton.setIcon(new ImageIcon(DeviceFaultView.class.getResource("/syrilia/browser/docking/images/alarm_ack2.png")));
			// Saved in `adapter` so that a successful acknowledgement can remove this listener and
			// disable further clicks.
			adapter = new MouseAdapter(){
                public void mouseClicked(MouseEvent e) {
                    alarmButtonClick(e);
                }
            };
            alarmButton.addMouseListener( adapter );
		}
		return alarmButton;
	}
	
	/**
	 * PDR播放
	 * @return
	 */
	public JLabel getPdrButton(){
		if(pdrButton == null){
			pdrButton = new JLabel("PDR反演");
			pdrButton.setForeground(Color.WHITE);
			pdrButton.setFont(pdrButton.getFont().deriveFont(19f));
			pdrButton.setHorizontalTextPosition(SwingConstants.CENTER);
			pdrButton.setIcon(new ImageIcon(DeviceFaultView.class.getResource("/syrilia/browser/docking/images/alarm_ack2.png")));
			adapter = new MouseAdapter(){
                public void mouseClicked(MouseEvent e) {
                	// The static `intance_num` counter works as a gate: it is 0 when no playback
                	// is open and is set to 1 before replay starts. `toReplay` sets it back to 0
                	// on each path where it gives up, so repeated clicks start nothing while a
                	// playback is active.
                	if(PDRPlaybackDialog.intance_num == 0){
                		PDRPlaybackDialog.intance_num =1;
                		toReplay();
                	}
                }

            };
            pdrButton.addMouseListener( adapter );
		}
		return pdrButton;
	}
	
	
	/**
	 * PDR反演
	 */
	private void toReplay(){
		long index_time=0;
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		final long devid = Long.parseLong(devId);
		final long occurt = Long.parseLong(occurTime);
		// Finds the index_time of the alarm; if no row matches or the read fails, `index_time`
		// stays 0 and the scenarios are looked up with 0.
		final String sql = "select index_time from ialarm.alarm_brief where dev_id = '" + devid + "' and occur_time = "+occurt;
        try {
        	DataClient.getDataClient();
			final Vector rows = DataClient.RDBCommand(DomainManager.getLocalDomain(),"realtime", sql,null);
			if(rows.size() != 0){
				index_time=((DataUnit)((Vector)rows.get(0)).get(0)).getLongData();
			}
		} catch (MidLayerAccessException e2) {
			e2.printStackTrace();
		}
        // A non-empty scenario list is the only path that opens a playback; otherwise a message is
        // shown and the gate is reset.
        Vector scen= getScen(index_time);

        if(scen!=null&&scen.size()!=0){
        	// This local wizard dialog shadows the `dialog` field; the field is the playback
        	// dialog that `wizardSuccessed` creates.
        	final PDRWizardDialog dialog=new PDRWizardDialog(browser.getAncestorFrame(),false);
        	Vector<PDRRunTime> contexts = PDRRunTime.getallContexts();
        	// Only the first PDR context is checked and locked, so the list must hold at least one
        	// element.
        	if (contexts.get(0).isLocked()) 
        	{
        		StringBuffer message = new StringBuffer();
        		message.append("PDR态已被其他用户锁定，是否强制进行反演?");
        		int choice = JOptionPane.showConfirmDialog(dialog, message.toString(),"确认", JOptionPane.YES_NO_OPTION);
        		// Declining fires browser event 8, resets the gate and closes the wizard without
        		// locking.
        		if (choice == JOptionPane.NO_OPTION) 
        		{
        			// 否
        			browser.fireBrowserEvent( browser.createBrowserEvent( 8 ) );
        			PDRPlaybackDialog.intance_num = 0;
        			//关闭窗口
        			dialog.dispose();
        			return;
        		} else {
        			Context context = Context.getContext(Context.PDR);
        			//发送停止反演消息
        			PDR_RSTOP event = new PDR_RSTOP();
        			MidEventInfo midInfo = new MidEventInfo(context.getContextName(), context.getNodeName() , null , "PDR_RSTOP" , -1 );
        			event.setEventInfo( midInfo );
        			event.setServerName( context.getNodeName() );
        			midInfo.setMessageChanel( 37 );
        			try {
        				DataClient client = DataClient.getDataClient();
        				client.sendEvent( event );
        			} catch (Exception e) {	
        				JOptionPane.showMessageDialog( dialog , "停止反演失败" , "错误提示" , JOptionPane.ERROR_MESSAGE );
        				PDRPlaybackDialog.intance_num = 0;
        				return;
        			} 
        			contexts.get(0).unLock();
        		}
        	}
        	// The lock is taken only after any forced stop. `wizardSuccessed` must come before
        	// `fillScene`, because it is the call that assigns `this.dialog`.
        	contexts.get(0).setLocked();
        	dialog.wizardSuccessed(new PDRRunTime((short)5, Context.PDR, (short)0, 0, 1, false), 2);
        	this.dialog.fillScene(scen);
        }else{
        	JOptionPane.showMessageDialog(null, "无PDR反演!");
        	PDRPlaybackDialog.intance_num = 0;
        	return;
        }     
	}

	
	/**
	 * 报警确认单击事件
	 * @param e
	 */
	public void alarmButtonClick( MouseEvent e ){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null){
			return;
		}
		long dev_id  = Long.valueOf(getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"");
		long occur_time  = Long.valueOf(getParaValue(ViewParaManager.DFV_FAULT_TIME)+"");
		// Reads the three fields that identify the alarm in the acknowledgement; if no row matches
		// they stay 0.
		final String sql = "select index_time,alarm_type,alarm_type1 from ialarm.alarm_brief where dev_id=" + dev_id + " and occur_time=" + occur_time;
		try {
			DataClient.getDataClient();
			final Vector rows = DataClient.RDBCommand(DomainManager.getLocalDomain(),
					"realtime", sql,null);
			long index_time = 0;
			byte alarm_type = 0;
			byte alarm_type1 = 0;
			int op_type = 1;
			String userName = "";
			if(rows.size() != 0){
				Vector row = (Vector)rows.get(0);
				index_time  = Long.valueOf(row.get(0).toString());
				alarm_type = Byte.parseByte(row.get(1).toString());
				alarm_type1 = Byte.parseByte(row.get(2).toString());
			}
			String contextName = browser.getContextManager().getCurrentContext().getContextName();
			String nodeName = null;
			//发送确认消息
			Alarm_ACK alarm_ack = new Alarm_ACK();
			// The event has a null node name and uses message channel 36 and op_type 1. The user
			// name is that of the logged-in user, or empty if nobody is logged in.
			MidEventInfo info = new MidEventInfo( contextName, nodeName , null , "ALL_ALARM_ACK" , -1 );
			info.setMessageChanel(36);
			alarm_ack.setEventInfo(info);
			alarm_ack.setDev_id(dev_id);
			alarm_ack.setOccur_time(occur_time);
			alarm_ack.setIndex_time(index_time);
			alarm_ack.setAlarm_type(alarm_type);
			alarm_ack.setAlarm_type1(alarm_type1);
			alarm_ack.setOp_type((byte)op_type);
			MMIUser mmiUser = LoginCtrl.getInstance().getLoginMMIUser();
			if(mmiUser != null){
				userName = mmiUser.getUserName();
			}
			alarm_ack.setUserName(userName);
			try {
				DataClient client = DataClient.getDataClient();
				DataClient.sendEvent(alarm_ack);
				// Only after a successful send does the label change and lose its listener. A send
				// failure prints a message and leaves the label clickable for another try.
				alarmButton.setText("报警已确认!");
				alarmButton.removeMouseListener(adapter);
			}catch (MidLayerAccessException e1) {
				System.err.println("发送综合告警确认事件错误");
            }
			
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		return;
	}
	
	  public JCheckBox getIsKeepLocateCheckBox() {
	        // A new checkbox replaces the `keepLocateChb` field on each call, and its initial
	        // state comes from the browser's keep-locate setting.
	        keepLocateChb = new JCheckBox();
	        keepLocateChb.setText("持续定位");
	        keepLocateChb.setSelected(browser.isKeepLocate());
	        keepLocateChb.setBackground(new Color(191, 220, 250));
	        
	        //默认视图内定位
	        SwitchViewForLocate.getInstance().setSwtichType(1);
	        keepLocateChb.addActionListener(	new ActionListener() {

	            public void actionPerformed(ActionEvent e) {
	                browser.setKeepLocate(keepLocateChb.isSelected());
	                
	                if (keepLocateChb.isSelected()){
	                	// Locating may query the database, so it runs on its own thread before
	                	// asking the browser to jump.
	                	new Thread() {

        					public void run() {	    
        						long begTime = System.currentTimeMillis();
        						Fig fig = getLocateFig();
        						long endTime = System.currentTimeMillis();
        						
        						browser.jumpToFig(fig);
        					}
        					
        				}.start();
	                	
	                } else {
	                    browser.cancelLocate();
	                }
	            }
	        });
	        return keepLocateChb;
	    }
	  /**
		 * 召唤数据按钮
		 * @return
		 */
		private JLabel getSendDataLabel() {
			if( sendDataLable == null ){
				sendDataLable = new JLabel( "召唤数据" );
				sendDataLable.setIcon(new ImageIcon(DeviceFaultView.class.getResource("/syrilia/images/replace.gif")));
				sendDataLable.addMouseListener( new MouseAdapter(){
					public void mouseClicked(MouseEvent e) {
						// Opens the data-request menu at the click point. A missing parameter is
						// passed as the text "null" by the string concatenation.
						if( e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1 ){
							String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
							String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";							
							DPopMenu resend = new DPopMenu(browser, devId , occurTime);
							resend.show(e.getComponent(), e.getX(), e.getY());
						}
					}
				});
			}
			return sendDataLable;
		}

		
		@Override
	    public void browserEventPerformed(BrowserEvent event) {
			// State machine over the shared switch type. A first drawing seen while the type is 1
			// is recorded and moves the type to 3. Seeing the same drawing keeps 3, and a
			// different drawing while at 3 moves it to 2.
			String name = browser.getFileInfo().getFileName();
           if(name != null && !name.trim().equals("")){
       	   // 第一次打开的图
       		if(currentFileName == null){
       			if(SwitchViewForLocate.getInstance().getSwitchType() == 1){
       				currentFileName = browser.getFileInfo().getFileName();
                    SwitchViewForLocate.getInstance().setSwtichType(3);
			    }
        	}else{
        		//此图是不是上次打开的图
        		if(name.equals(currentFileName)){
        			if(SwitchViewForLocate.getInstance().getSwitchType() == 3 ){ 			
        				SwitchViewForLocate.getInstance().setSwtichType(3);
        			}
        		}else{
        			if(SwitchViewForLocate.getInstance().getSwitchType() == 3){
        				SwitchViewForLocate.getInstance().setSwtichType(2);
        			}	
        		}
        	}
           }
        	// 切换到其他图后取消持续定位
			if(SwitchViewForLocate.getInstance().getSwitchType() == 2){
				browser.setKeepLocate(false);
				this.keepLocateChb.setSelected(false);
			}
		}

	
	/**
	 * @return 中部面板
	 */
	public JPanel getCenterPanel() {
		if(centerPanel == null){
			centerPanel = new JPanel(new BorderLayout());
			centerPanel.add(getCenterNorthPanel(), BorderLayout.NORTH);
			centerPanel.add(getCenterCenterPanel(), BorderLayout.CENTER);
		}
		return centerPanel;
	}
	
	/**
	 * @return 基本信息北方面板
	 */
	public JPanel getCenterNorthPanel(){
		if(centerNorthPanel == null){
			centerNorthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			// The empty label sits before the time label in the left-aligned row.
			centerNorthPanel.add(new JLabel() );
			centerNorthPanel.add(timeLabel);
			centerNorthPanel.add(getTimeValue());
			centerNorthPanel.setBackground(new Color(200, 226, 251));
		}
		return centerNorthPanel;
	}
	
	/**
	 * @return 基本信息中部面板
	 */
	public JPanel getCenterCenterPanel(){
		if(centerCenterPanel == null){
			centerCenterPanel = new JPanel((new FlowLayout(FlowLayout.LEFT)));
			centerCenterPanel.setBackground(new Color(200, 226, 251));
			JPanel panel1 = new JPanel( new BorderLayout());
			panel1.setBackground(new Color(200, 226, 251));
			JPanel panelDeviceTemp = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panelDeviceTemp.add(deviceLabel);
			panelDeviceTemp.add(getDeviceValue());
			panelDeviceTemp.setBackground(new Color(200, 226, 251));
			panel1.add(panelDeviceTemp, BorderLayout.NORTH);
			JPanel panelFaultTemp = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panelFaultTemp.add(faultType);
			panelFaultTemp.add(getFaultValue());
			panelFaultTemp.setBackground(new Color(200, 226, 251));
			panel1.add(panelFaultTemp, BorderLayout.CENTER);
			centerCenterPanel.add(panel1);
			
			JPanel panel2 = new JPanel( new BorderLayout() );
			panel2.setBackground(new Color(200, 226, 251));
			JPanel panelKvTemp = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panelKvTemp.add(kvLabel);
			panelKvTemp.add(getKvValue());
			panelKvTemp.setBackground(new Color(200, 226, 251));
			panel2.add(panelKvTemp, BorderLayout.NORTH);
			panelKvTemp.setOpaque(true);
			JPanel panelFaultxTemp = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panelFaultxTemp.add(faultx);
			panelFaultxTemp.add(getFaultxValue());
			panelFaultxTemp.setBackground(new Color(200, 226, 251));
			panel2.add(panelFaultxTemp, BorderLayout.CENTER);
			centerCenterPanel.add(panel2);
		}
		return centerCenterPanel;
	}

	/**
	 * 获取时间值
	 * @return
	 */
	public JLabel getTimeValue(){
		// `refreshView` writes through these getters. A setter swaps the field, but a panel
		// already built keeps showing the old label.
		return timeValue;
	}
	
	/**
	 * 设置时间值
	 * @param label
	 */
	public void setTimeValue(JLabel label){
		this.timeValue = label;
	}
	
	/**
	 * 获取设备值
	 * @return
	 */
	public JLabel getDeviceValue() {
		return deviceValue;
	}
	
	/**
	 * 设置设备值
	 * @param deviceValue
	 */
	public void setDeviceValue(JLabel deviceValue) {
		this.deviceValue = deviceValue;
	}
	
	/**
	 * 获取电压值
	 * @return
	 */
	public JLabel getKvValue() {
		return kvValue;
	}
	
	/**
	 * 设置电压值
	 * @param kvValue
	 */
	public void setKvValue(JLabel kvValue) {
		this.kvValue = kvValue;
	}
	
	/**
	 * 获取故障类型
	 * @return
	 */
	public JLabel getFaultValue() {
		return faultValue;
	}
	
	/**
	 * 设置故障类型
	 * @param faultValue
	 */
	public void setFaultValue(JLabel faultValue) {
		this.faultValue = faultValue;
	}
	
	/**
	 * 获取故障相
	 * @return
	 */
	public JLabel getFaultxValue() {
		return faultxValue;
	}
	
	/**
	 * 设置故障相
	 * @param faultxValue
	 */
	public void setFaultxValue(JLabel faultxValue) {
		this.faultxValue = faultxValue;
	}

	/**
	 * 停止数据的刷新
	 */
	public void stopRefreshData() {
		if(timer != null){
			// Nulling the timer lets the next `refreshView` create a fresh one. Worker threads
			// started by earlier ticks still finish and call `setRows`.
			timer.stop();
			timer = null;
		}
	}
	
	/**
	 * 定位的图元
	 * @return
	 */
	private Fig getLocateFig(){
		// The first figure found is cached and returned from then on; this method never clears the
		// cache, even if the parameters change later.
		if(locateFig != null){
			return locateFig;
		}
		
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
		String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
		List<String> nodes = Collections.emptyList();
		
		List alarm = null;
		try {
			alarm = DBUtility.getAlarmList(devId, occurTime);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return locateFig;
		}
		// If the alarm read failed or found nothing, the current cached value (null on the first
		// try) is returned and nothing is cached.
		if(alarm.isEmpty()){
			return locateFig;
		}
		String devid = "";
		switch(type){
			case LINE_FAULT://线路故障
				devid = devId;
				break;
			// Bus and commutation-failure faults locate by element 3 of the alarm list, while line
			// faults use the device id parameter itself.
			case GENERATRIX_FAULT:
				devid = alarm.get(3) + "";
				break;
			case OVER_LIMIT:
				//返回设备id
				DataClient client = DataClient.getDataClient();
				String domain_id = DataClient.RTDBOpen(DomainManager.getLocalDomain(),"realtime","scada",null);
				Vector value_array = new Vector();
				value_array.add("meas_id");
				// The device key is rewritten with column 0 to get its record key. secconstitute
				// then maps it to a meas_id, which is rewritten the same way to give the id to
				// locate. If the read fails, `devid` stays "".
				KeyID keyid = new KeyID(devId);
				KeyID keyid2 = new KeyID(keyid.getTableID(),(short)0,keyid.getRecordID());
				String recordid_str = keyid2.getKeyID();
				try {
					client = DataClient.getDataClient();
					Vector rows = DataClient.RTDBRead(domain_id,"secconstitute",value_array,"sec_id",recordid_str);
					Vector v = (Vector)rows.get(0);
					String meas_id = v.get(0).toString();
					keyid = new KeyID(Long.parseLong(meas_id));
					keyid2 = new KeyID(keyid.getTableID(),(short)0,keyid.getRecordID());
					devid = keyid2.getKeyID();
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
				break;
			case TRANSFORM:
				devid = alarm.get(3) + "";
				break;
			default:
				break;
		}
		
		// An empty `devid`, which is the case for any type without a branch above, makes
		// `getFigid` return -1, so no figure is cached.
		long longid = getFigid(browser, devid);
		if(longid > 0){
		    locateFig = (Fig)browser.getIndexFigs().get(new Long(longid));
		}
		return locateFig;
	}
	
	/**
	 * 获取振荡故障的定位图元
	 * @return
	 */
	private Fig getSearchKey4Shake(String devId, String occurTime, String buf_index) {
		List<Fig> allfigs = browser.getAllVisibledFigs();
		// The oscillation key is "devId_bufIndex_n", where n is the selected tab index of the
		// "second" view plus 1, so tab 0 gives suffix 1.
		String relad_id = devId + "_" + buf_index + "_" + (getCurTabbedPanelIndex() + 1);
		List figList1 = this.getfigList1(relad_id);
		List figList2 = this.getfigList2(relad_id);
		List<Fig> list1 = new ArrayList<Fig>();
		List<Fig> list2 = new ArrayList<Fig>();
		List devid = getLineKeyId(relad_id);
		for (int i = 0; i < allfigs.size(); i++) {
			if (allfigs.get(i).getStationInfo() != null) {
				if (figList1
						.contains(allfigs.get(i).getStationInfo().toString())) {
					list1.add(allfigs.get(i));
				}
				if (figList2
						.contains(allfigs.get(i).getStationInfo().toString())) {
					list2.add(allfigs.get(i));
				}
			}

		}
		Fig f = null;
		// Prefers the first visible figure at a group-1 station, then one at a group-2 station,
		// then the figure for the first group-0 line key; if none exists it returns null.
		if (list1.size() != 0) {
			f = list1.get(0);
		} else if (list2.size() != 0) {
			f = list2.get(0);
		} else if (devid.size() != 0) {
			String keyid = (String) devid.get(0);
			f = browser.getFig(keyid);
		} else {
			f = null;
		}
		return f;
	}
	/**
	 * 取得振荡缓冲区中的设备ID列表
	 * 
	 * @param relad_id
	 *            虚拟故障记录号
	 * @return 设备信息
	 */
	public List getfigList1(String relad_id) {
		List list = new ArrayList();
		// Distinct station ids of group 1 for this oscillation record. A database error is printed
		// and leaves the list empty or partly filled.
		String sql_oscidevTable = "select distinct st_id from hisdb.ialarm.OSCI_DEV where  rela_id='"
				+ relad_id + "' and GROUP_NUM = '1'";
		try {
			Vector rows = DataClient.RDBCommand(sql_oscidevTable);
			for (int i = 0; i < rows.size(); i++) {
				list.add(((List) rows.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 取得振荡缓冲区中的设备ID列表
	 * 
	 * @param relad_id
	 *            虚拟故障记录号
	 * @return 设备信息
	 */
	public List getfigList2(String relad_id) {
		List list = new ArrayList();
		// Same as `getfigList1` but for group 2.
		String sql_oscidevTable = "select distinct st_id from hisdb.ialarm.OSCI_DEV where  rela_id='"
				+ relad_id + "' and GROUP_NUM = '2'";
		try {
			Vector rows = DataClient.RDBCommand(sql_oscidevTable);
			for (int i = 0; i < rows.size(); i++) {
				list.add(((List) rows.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 取得振荡缓冲区中的交流线路对应关系的KEYID
	 * 
	 * @param relad_id
	 *            虚拟故障记录号
	 * @return 交流线路信息
	 */
	public List<String> getLineKeyId(String relad_id) {
		List<String> list = new ArrayList<String>();
		// Group 0 rows give line key ids instead of station ids.
		String sql_oscidevTable = "select distinct key_id from hisdb.ialarm.OSCI_DEV where  rela_id='"
				+ relad_id + "' and GROUP_NUM = '0'";
		try {
			Vector rows = DataClient.RDBCommand(sql_oscidevTable);
			for (int i = 0; i < rows.size(); i++) {
				list.add(((List) rows.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 返回当前tabbedPanel的所在位置
	 * 
	 * @return
	 */
	private int getCurTabbedPanelIndex() {
		// Throws if no view named "second" is found, because the null result is dereferenced.
		SecondConcussMsgView s = (SecondConcussMsgView) searchView("second",
				browser.getRootContainer());
		return s.getTablePane().getSelectedIndex();
	}

	/**
	 * 根据给出的窗口名查找到窗口
	 * 
	 * @param frameName
	 * @return
	 */
	private BrowserTopicView searchView(String frameName,
			DockingWindow rootFrame) {
		BrowserTopicView result = null;
		if (rootFrame == null) {
			result = null;
		} else {
			// Only leaf windows are compared by trimmed name, and the search is depth-first. A
			// child that contains the match is searched a second time to return it, so the first
			// match in child order wins.
			if (rootFrame.getChildWindowCount() == 0) {
				if (rootFrame instanceof BrowserTopicView) {
					if (((BrowserTopicView) rootFrame).getName().trim().equals(
							frameName.trim())) {
						result = (BrowserTopicView) rootFrame;
					}
				}
			} else {
				for (int i = 0; i < rootFrame.getChildWindowCount(); i++) {
					DockingWindow dw = rootFrame.getChildWindow(i);
					if (searchView(frameName, dw) != null) {
						return searchView(frameName, dw);
					}
				}
			}
		}
		return result;
	}

	public long getFigid(IBrowser springtopicView, String devid) {
		long ret = -1;
		// An empty id gives -1 without scanning. The id is normalised with column 0, and the first
		// matching figure in list order wins.
		if (!devid.equals("")) {
			List indexs = springtopicView.getAllFigs();
			KeyID kid1 = new KeyID(devid);
			KeyID kid2 = new KeyID(kid1.getTableID(), (short) 0, kid1
					.getRecordID());
			Fig currentFig = null;
			for (int i = 0; i < indexs.size(); i++) {
				currentFig = (Fig) indexs.get(i);
				// For table ids 414 and 415 a match is a FigCircuitry with any of its three record
				// names equal to the original `devid` string. Any other table id matches a figure
				// whose station id equals `devid`.
				if (kid2.getTableID() == 414 || kid2.getTableID() == 415) {
					if (currentFig instanceof FigCircuitry) {
						FigCircuitry figCircuitry = (FigCircuitry) currentFig;
						if (devid.equals(figCircuitry.getRecordname())
								|| devid.equals(figCircuitry.getRecordname1())
								|| devid.equals(figCircuitry.getRecordname2())) {
							ret = currentFig.getId();
							break;
						}
					}
				} else {
					// 按厂站信息匹配图元
					if (currentFig.getStationInfo() != null) {
						if (currentFig.getStationInfo().getStationId().equals(
								devid)) {
							ret = currentFig.getId();
							break;
						}
					}
				}
			}
		}
		return ret;
	}

	private Vector<Vector<DataUnit>> getScen(long index){
		Vector value_array = new Vector();
		value_array.add("trig_time");
		value_array.add("beg_time");
		value_array.add("end_time");
		value_array.add("trig_descr");

		Vector rows=null;
		try {
			rows = DataClient
					.RTDBRead("local,realtime,scada,null", "scen_info", value_array,
							"trig_time", new Long(index));

			// With no scenario for this trigger time, the first row of the whole scen_info table
			// is used instead. On an empty table `get(0)` throws, and the catch returns the
			// still-empty list. A failure of the first read returns null.
			if (rows.size() == 0 ) {
				Vector row = DataClient
						.RTDBRead("local,realtime,scada,null", "scen_info", value_array);
				if (row != null) {
					rows.add(row.get(0));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return rows;
		
	}
	
	public void openPDRDialog(PDRRunTime context, int playMode) 
	{
		// Places the dialog at the right edge of the drawing pane, aligned with its top; a pane at
		// x=100 with width 800 gives a dialog x of 900. `getLocationOnScreen` requires the pane to
		// be showing.
		dialog = new  PDRPlaybackDialog(browser,null,context,playMode,true);
		int parentFrameWidth = browser.getDrawScrollPane().getWidth();
		int parentFrameHeight = browser.getDrawScrollPane().getHeight();
		int x = (int) (browser.getDrawScrollPane().getLocationOnScreen().getX());
		int y = (int) (browser.getDrawScrollPane().getLocationOnScreen().getY());
		dialog.setDialogLocation(x+parentFrameWidth, y);
		dialog.setVisible(true);
	}
	
	/**
	 * Wizard used by `toReplay`: it registers with the browser for events of type 14 when
	 * constructed, and on success hands the context and play mode to the outer view's
	 * `openPDRDialog`.
	 */
	public class PDRWizardDialog extends UIWizardDialog implements BrowserEventListener
	{
		public PDRWizardDialog(Frame parent, boolean modal) throws HeadlessException
		{
			super(parent, modal);
			//注册监听
			browser.addBrowserEventListener(this, 14);
		}
		
		public boolean cancelEnv(Context context) {

			// Always allows cancelling, whatever the context.
			return true;
		}
	    
		public void wizardSuccessed(PDRRunTime context, int playMode) {			
			openPDRDialog(context,playMode);
		}

		public void browserEventPerformed(BrowserEvent event) {
		}
		
	}
}
