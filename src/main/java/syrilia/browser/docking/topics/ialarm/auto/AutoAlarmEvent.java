package syrilia.browser.docking.topics.ialarm.auto;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.perm.PermAgency;

import context.Context;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import login.LoginCtrl;
import login.MMIUser;

import optimize.Tool;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.FactoryScanner;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.topics.AlarmLocatorAndTag;
import syrilia.browser.docking.topics.KSHAlarmInfoDialog;
import syrilia.fig.AnimatorImagePanel;
import syrilia.fig.Fig;
import syrilia.util.FileInfo;

import scada.opers.browser.OpenVideo;
import scada.opers.browser.VedioDeviceDescriptor;

import support.DataClient;
import support.SystemConfig;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.MidEventListener;

/**
 * <p>
 * Title:	告警主动推画面用于自动推画面
 * </p>
 * <p>
 * Description:告警主动推画面用于接收事件并进行操作
 * </p>
 */
public class AutoAlarmEvent implements MidEventListener {
	public boolean DEBUG = false;
	private String localName = null;
	private Timer pushAlarmTimer = null;// 自动推画面定时器
	private ArrayList<AutoAlarmPushStru> alarmEventLists = new ArrayList<AutoAlarmPushStru>();// 串行执行自动推画面列表
	private Thread execThread = null;// 推画面执行线程
	private Timer clearTagTimer;
	private FigBean figBean = null;
	private String browerName1 = "tegaoya";
	private String browerName2 = "zhidiao";
	private String context_2 ="realtime";

	/**
	 * 构造函数，监听相关事件
	 * 
	 */
	public AutoAlarmEvent() {
		String isDebug = SystemConfig.getConfigFileProperties(
				"pro_PublicParamConfig.properties").getProperty("autoPushLog");
		if (isDebug != null && isDebug.trim().equals("1"))
			DEBUG = true;

		// A missing contextName leaves context_2 null, and the "realtime" default is lost; it is
		// then used as the event context and inside the RTDB handle strings.
		context_2 = SystemConfig
		.getConfigFileProperties("alarmLight.properties").getProperty(
				"contextName");
		if(context_2 != null){
			context_2=context_2.trim();
		}
		AutoAlarmPushStru pushEvent = new AutoAlarmPushStru();// 接收自动推画面事件
		pushEvent.setEventInfo(new MidEventInfo(context_2, null,
				null, "AUTO_ALARM_PUSH",
				1));
		MidEventDispatcher dispatcher = MidEventDispatcher.getInstance();
		dispatcher.addMidEventListener(this, pushEvent);
		// 定时器，每隔5秒处理一次自动推画面事件列表
		pushAlarmTimer = new Timer(5000, new PushAlarmListener());
		pushAlarmTimer.setRepeats(true);
		pushAlarmTimer.start();
		
		clearTagTimer = new Timer(5000, new ClearTagRefreshTask());
		clearTagTimer.setRepeats(true);
		clearTagTimer.start();
	}

	/**
	 * @description 处理自动推画面列表（自动推画面定时器）
	 */
	public void executeAllActions() {
		// Hands the pending list over under the same lock that midEventPerformed adds under, so no
		// event is lost or taken twice. Events arriving after the clear wait for the next tick.
		if (execThread != null && execThread.isAlive()) {
			return;
		}
		final ArrayList eventLists;
		synchronized (this) {
			eventLists = (ArrayList) alarmEventLists.clone();// 当前事件列表复制
			alarmEventLists.clear();
		}

		// Runs off the Swing timer thread because executeOneAction can sleep up to 15 seconds
		// while retrying the query. A tick is skipped while the previous thread is still running,
		// and its events wait in the list for a later tick.
		execThread = new Thread() {
			public void run() {
				// Only the newest event of each 5-second batch is acted on; earlier ones in the
				// same batch are dropped on purpose. An empty batch still starts a thread that
				// does nothing.
				if (eventLists.size() > 0) {// 多事件时，只做最后一个事件的操作
					executeOneAction((AutoAlarmPushStru) eventLists.get(eventLists.size() - 1));
				}
			}
		};
		execThread.start();
	}

	/**
	 * @param event MidEvent 自动推画面事件
	 */
	public void midEventPerformed(MidEvent event) {
		if (event instanceof AutoAlarmPushStru) {
			AutoAlarmPushStru e = (AutoAlarmPushStru) event;
			System.out
					.println("综合智能告警人机推画面事件收到了,告警信息：设备id = "
							+ e.getDev_id() + ", 索引时间 = " + e.getIndex_time()
							+ ", 故障类型 = " + e.getAlarm_type() + ", 故障子类型 = "
							+ e.getAlarm_type1() + ", 节点名 = " + e.getHostName()
							+ " " + Tool.getCurrentTimeString());
			if (DEBUG) {
				File file = new File(SystemConfig.getSystemWorkingDir()
						+ "autoPush.txt");
				try {
					FileWriter fw = new FileWriter(file, true);
					fw.append("\n");
					fw.append("告警信息：设备id = "
							+ e.getDev_id() + ", 索引时间 = " + e.getIndex_time()
							+ ", 故障类型 = " + e.getAlarm_type() + ", 故障子类型 = "
							+ e.getAlarm_type1() + ", 节点名 = " + e.getHostName()
							+ " " + Tool.getCurrentTimeString());
					fw.append("\n");
					fw.flush();
					fw.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
				synchronized (this) {
				alarmEventLists.add((AutoAlarmPushStru) event);
			}
		}
	}

	/**
	 * 判断当前登录用户在本节点上是否拥有指定厂站的权限
	 * 
	 * @return boolean
	 */
	public static boolean hasAuthority(String stId) {
		// On a failed host lookup the node name stays "" and the permission check still runs with
		// it.
		String nodeName = "";
		if (SystemConfig.isWeb()) {
			nodeName = DataClient.getWebNodeName();
		} else {
			try {
				nodeName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			}
		}
		MMIUser user = LoginCtrl.getInstance().getLoginMMIUser();
		// May be null when the station row is missing; that null is passed straight to the
		// permission query.
		String stName = queryStNameByStId(stId);
		try {
			List hasRegion = PermAgency.hasGivenRegion(user.getUserName(), null,
					nodeName, stName, "st", false);
			// PermAgency answers "0" when the right is granted; any other value, an empty list or
			// an exception counts as no right.
			String result = hasRegion.get(0).toString();
			if (result.equals("0")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// 根据厂站id查询厂站名
	public static String queryStNameByStId(String stId) {
		String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
				"realtime", "scada", null);
		String stName = null;
		Vector cols = new Vector();
		cols.add("name");
		try {
			Vector v = DataClient.RTDBRead(handle, "substation", stId,
					cols);
			if (v.size() > 0) {
				stName = ((DataUnit) v.get(0)).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stName;
	}

	// 执行一次推画面
	private void executeOneAction( AutoAlarmPushStru event) {
		// 判断节点权限
		Properties alarmLightProperties = SystemConfig
				.getConfigFileProperties("alarmLight.properties");
		if ((alarmLightProperties.getProperty("IsCheckAuthority") != null)
				&& "1".equals(alarmLightProperties
						.getProperty("IsCheckAuthority").trim())) {
			KeyID id = new KeyID(event.getDev_id());
			Vector cols = new Vector();
			String handle = DataClient.RTDBOpen(DomainManager
					.getDomainName(), Context.REALTIME, "scada", null);
			Vector result = new Vector();
			// Table 414 rows carry two station ids (ist_id, jst_id). The push goes ahead when the
			// user has rights on either end; other tables are checked by their single st_id.
			if (id.getTableID() == 414) {
				cols.add("ist_id");
				cols.add("jst_id");
				try {
					result = DataClient.RTDBRead(handle, id.getTableName(),
							cols, "id", Long.valueOf(event.getDev_id()));
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
				// A failed or empty read means the device's station cannot be found, so nothing is
				// pushed.
				if (result.isEmpty()) {
					return;
				}
				boolean hasAuthority1 = hasAuthority(((DataUnit) ((Vector) result
						.get(0)).get(0)).toString());
				boolean hasAuthority2 = hasAuthority(((DataUnit) ((Vector) result
						.get(0)).get(1)).toString());
				if (!hasAuthority1 && !hasAuthority2) {
					return;// 两端地区都没权限不推画面
				}
			} else {
				cols.add("st_id");
				try {
					result = DataClient.RTDBRead(handle, id.getTableName(),
							cols, "id", Long.valueOf(event.getDev_id()));
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
				if (result.isEmpty()) {
					return;
				}
				boolean hasAuthority = hasAuthority(((DataUnit) ((Vector) result
						.get(0)).get(0)).toString());
				if (!hasAuthority) {
					return;// 地区没权限不推画面
				}
			}

		}
		// 查具体哪一个浏览器，找不到配置的浏览器时，使用当前激活浏览器
		String browserName = alarmLightProperties
				.getProperty("alarmBrowserName");

		if (browserName != null)
			browserName = browserName.trim();

		IBrowser browser = null;
		if (browserName != null) {
			browser = IBrowserManager.getInstance().findBrowserByName(
					browserName);
			if (browser == null) {
				browser = IBrowserManager.getInstance().getTopBrowser();// 获得当前激活浏览器
			}
		}
		// Pushes only to a browser in the local domain. With no alarmBrowserName configured,
		// browser stays null and nothing is pushed, because the fallback to the top browser
		// applies only when a configured name is not found.
		if (browser == null
				|| (!browser.getDomainName().equals(DomainManager.LOCAL_DOMAIN)))
			return;

		File file = null;
		if (DEBUG)
			file = new File(SystemConfig.getSystemWorkingDir()
					+ "autoPush.txt");

		// Only one tag is kept at a time, so the previous alarm's panel is taken off the browser
		// before the new alarm is handled.
		if(figBean != null && figBean.getAip() != null) {
			browser.remove(figBean.getAip());
			figBean = null;
		}
		try {
			// Tries up to 3 queries, sleeping 5 seconds after each empty result. An alarm that
			// never appears costs about 15 seconds, and then no tag is drawn but the push steps
			// below still run.
			for (int i=0;i<3;i++) {
				List<AlarmMode> modes = queryInfo(event.getDev_id(), event.getAlarm_type(),
						event.getAlarm_type1(), event.getIndex_time());
				// queryInfo returns null when the query throws. That null fails here, the catch
				// below swallows it, and the method goes on without a tag.
				if (modes.size() == 0) {
					Thread.sleep(5000);
					continue;
				}
				doTag(modes.get(0),new Date().getTime());
				break;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String pushpic = SystemConfig.getAlarmPushPicpro();
		Properties alarmlightProperties = SystemConfig.getConfigFileProperties("alarmLight.properties");
	if(pushpic == null || !pushpic.equals("1")){// 为空或者不等于1，不推画面
		System.err.println("config/cfgfiles/alarmlight.properties中推画面属性pushpic配置为0或没有配置，不推画面");
		return;
		}
		
	// 配置了告警类型时，只推所配类型的画面
	if(alarmlightProperties.getProperty("alarmtype_pushpic") != null) {
		String pushpicvalue = alarmlightProperties.getProperty("alarmtype_pushpic");// 获取alarmlight中的配置
		// Plain substring match on the configured text. For example, alarm type 1 also matches a
		// value of "11,21", because "1" occurs inside it.
		pushpicvalue = pushpicvalue.contains(event.getAlarm_type()+"")?"1":"0";
		if(pushpicvalue.equals("0")){
			return;
		}
	}
	if( alarmLightProperties.getProperty("alarmSimpleReport") != null && alarmLightProperties.getProperty("alarmSimpleReport").equals("1")){
		browserProcess( event);//启动监控,关闭巡视计划
	}else{
		action( browser, file, event);
	}
	}
	private KSHAlarmInfoDialog ksh;
	private void browserProcess( AutoAlarmPushStru event){

		ksh = new KSHAlarmInfoDialog(event.getDev_id()+"", event.getIndex_time()+"");		
		
		// Scanning is paused while a tag is up and resumed by ClearTagRefreshTask once the alarm
		// is acknowledged; with no tag nothing is acknowledged, so scanning goes on.
		if (figBean != null)
			FactoryScanner.getInstance().stop();
		else
			FactoryScanner.getInstance().resume();
	
		KeyID id = new KeyID(event.getDev_id());
		String post_name = null;
		String pre_name = null;
		String post_type = null;
		String pre_type = null;
		String posthandle = null;
		String prehandle = null;
		
		OpenVideo op = new OpenVideo();
		Vector columnNames = new Vector();
		columnNames.add("name"); 
		columnNames.add("graph_name"); 
		List<?> modes = queryInfo(event.getDev_id(), event.getAlarm_type(),
				event.getAlarm_type1(), event.getIndex_time());
		if (modes != null && modes.size() > 0) {
			Vector stationCols = new Vector();
			AlarmMode mode = (AlarmMode) modes.get(0);
			// ST2_ID of "0", "-1" or null marks a single-ended alarm. Anything else is treated as
			// a line with two stations.
			if (mode.getST2_ID() != null && !mode.getST2_ID().equals("0") && !mode.getST2_ID().equals("-1")) {// 双端站
				try {
					stationCols.add("name");
					stationCols.add("st_id");
					String segId = null;
					// For table 415 the segment id is read from the line end; for 414 the device
					// id already is the segment id. For any other table segId stays null.
					if (id.getTableID() == 415) {
						Vector segCols = new Vector();
						segCols.add("aclnseg_id");
						segId = String.valueOf(((DataUnit) DataClient.RTDBRead("local," + context_2 + ",scada,null",
								"aclineend", String.valueOf(event.getDev_id()), segCols).get(0)).getLongData());
					} else if (id.getTableID() == 414) {
						segId = String.valueOf(event.getDev_id());
					}
					// 线段两端的名称和所属厂站
					Vector ends = DataClient.RTDBRead("local," + context_2 + ",scada,null", "aclineend", stationCols,
							"aclnseg_id", segId);
					Vector firstStation = DataClient.RTDBRead("local," + context_2 + ",scada,null", "substation",
							String.valueOf(((DataUnit) ((Vector) ends.get(0)).get(1)).getLongData()), columnNames);
					String firstStName = ((DataUnit) firstStation.get(0)).getStringData();
					String firstGraph = ((DataUnit) firstStation.get(1)).getStringData();
					String firstEndName = ((DataUnit) ((Vector) ends.get(0)).get(0)).getStringData();
					Vector secondStation = DataClient.RTDBRead("local," + context_2 + ",scada,null", "substation",
							String.valueOf(((DataUnit) ((Vector) ends.get(1)).get(1)).getLongData()), columnNames);
					String secondStName = ((DataUnit) secondStation.get(0)).getStringData();
					String secondGraph = ((DataUnit) secondStation.get(1)).getStringData();
					String secondEndName = ((DataUnit) ((Vector) ends.get(1)).get(0)).getStringData();
					VedioDeviceDescriptor desc1 = new VedioDeviceDescriptor("10.1.36.219", "1", firstStName,
							firstEndName, "", "1");
					VedioDeviceDescriptor desc2 = new VedioDeviceDescriptor("10.1.36.219", "1", secondStName,
							secondEndName, "", "3");
					op.openVideo(desc1);
					op.openVideo(desc2);
					VedioDeviceDescriptor desc3 = new VedioDeviceDescriptor("10.1.36.215", "1", firstStName,
							firstEndName, "", "1");
					VedioDeviceDescriptor desc4 = new VedioDeviceDescriptor("10.1.36.215", "1", secondStName,
							secondEndName, "", "3");
					op.openVideo(desc3);
					op.openVideo(desc4);
					IBrowser browser = IBrowserManager.getInstance().findBrowserByName(browerName1);
					if (browser != null) {
						browser.openPicture(new FileInfo(firstGraph));
					}
					IBrowser browser1 = IBrowserManager.getInstance().findBrowserByName(browerName2);
					if (browser1 != null) {
						browser1.openPicture(new FileInfo(secondGraph));
					}
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {// 单端
				stationCols.add("name");
				try {
					String devName = ((DataUnit) DataClient.RTDBRead("local," + context_2 + ",scada,null",
							id.getTableName(), String.valueOf(event.getDev_id()), stationCols).get(0)).getStringData();
					Vector station = DataClient.RTDBRead("local," + context_2 + ",scada,null", "substation",
							mode.getST1_ID(), columnNames);
					String stName = ((DataUnit) station.get(0)).getStringData();
					String graphName = ((DataUnit) station.get(1)).getStringData();
					VedioDeviceDescriptor desc1 = new VedioDeviceDescriptor("10.1.36.219", "1", stName,
							devName, "", "4");
					op.openVideo(desc1);
					VedioDeviceDescriptor desc2 = new VedioDeviceDescriptor("10.1.36.215", "1", stName,
							devName, "", "4");
					// desc1 is opened twice; the second call repeats the first.
					op.openVideo(desc1);
					op.openVideo(desc2);
					// Throws when no browser has this name; the exception is caught and printed
					// below.
					IBrowserManager.getInstance().findBrowserByName(browerName1).openPicture(new FileInfo(graphName));
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Keeps the tag panel in figBean with the alarm so the clear timer can remove it after
	 * acknowledgement. The timestamp stored is taken here, not startTime.
	 */
	public void doTag(AlarmMode d, long startTime) {
		IBrowser browser = IBrowserManager.getInstance().getAlarmBrowser();
		// 根据不同的告警打不同的标记
		JPanel  aip=addTag(browser, d, false);
		figBean = new FigBean(new java.util.Date().getTime(),d,aip);
		
		browser.redrawAndRepaint();
		
		Fig fig = browser.getFig(d.getDevID());

		if (fig != null) {
			// The 3 is passed through to jumpToFig unchanged.
			browser.jumpToFig(fig.getId(), 3);// 这个设备定位到中间
		}
	}

	private JPanel addTag(IBrowser browser, AlarmMode mode, boolean flash) {

		JPanel aip = null;
		// 根据告警的类型来分配具体的操作
		if (Integer.valueOf(mode.getAlarmType()).intValue() == 1
				|| Integer.valueOf(mode.getAlarmType()).intValue() == 6) {
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 4)
				aip = AlarmLocatorAndTag.lineOperate(browser, mode, flash,
						true);
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 11|| Integer.valueOf(mode.getAlarmType1()).intValue() == 3 || Integer.valueOf(mode.getAlarmType1()).intValue() == 1 || Integer.valueOf(mode.getAlarmType1()).intValue() == 2)
				aip = AlarmLocatorAndTag.busOperate(browser, mode, flash,
						true);
		}
		if (Integer.valueOf(mode.getAlarmType()).intValue() == 2) {
			// This branch does nothing for subtype 1.
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 1)
				;
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 4) {
				if (Integer.valueOf(mode.getAlarmType2()).intValue() == 1)
					aip = AlarmLocatorAndTag.kvOver(browser, mode, flash, true);
				if (Integer.valueOf(mode.getAlarmType2()).intValue() == 3)
					aip = AlarmLocatorAndTag.clipOver(browser, mode, flash,
							true);
			}
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 6) {
				aip = AlarmLocatorAndTag.kvOver(browser, mode, flash, true);
			}
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 7)
				aip = AlarmLocatorAndTag.pAngle(browser, mode, flash, true);

		}
		if (Integer.valueOf(mode.getAlarmType()).intValue() == 3) {
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 7)
				aip = AlarmLocatorAndTag.shortCountOperate(browser, mode, flash,
						true);
		}
		if (Integer.valueOf(mode.getAlarmType()).intValue() == 5) {
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 1)
				aip = AlarmLocatorAndTag.ThunderOperate(browser, mode, flash,
						true);
		}
		return aip;
	}
	
	/**
	 * Returns null when the query fails, not an empty list; callers have to check for both.
	 */
	public  List<AlarmMode> queryInfo(long deviceId, int appType, int faultType1, long indexTime){
		String sql = sqlFactoryFun( deviceId,appType, faultType1, indexTime);
		System.out.println("sql=============="+sql);
		try {
			return DBUtility.getAlarmMode(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * The numbers are concatenated straight into the SQL. For example, device 123, type 1, subtype
	 * 4 and time 1700000000 give "WHERE DEV_ID=123 AND ALARM_TYPE=1 AND ALARM_TYPE1=4 AND
	 * INDEX_TIME=1700000000".
	 */
	private String sqlFactoryFun(long deviceId, int appType, int faultType1, long indexTime){
		StringBuilder sql = new StringBuilder("SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME,APP_DESCR,FAULT_TYPE2,ACK_STATUS FROM IALARM.ALARM_BRIEF_ALL WHERE");
		sql.append(" DEV_ID="+deviceId);
		sql.append(" AND ALARM_TYPE="+appType);
		sql.append(" AND ALARM_TYPE1="+faultType1);
		sql.append(" AND INDEX_TIME="+indexTime);
		return sql.toString();
	}

	/**
	 * @param browser
	 *            IBrowser
	 * @param file
	 *            File
	 * @param event
	 *            AutoAlarmPushStru
	 */
	private void action( IBrowser browser, File file,
			AutoAlarmPushStru event) {
		try {
			if (DEBUG) {
				FileWriter fw = new FileWriter(file, true);
				fw.append("\n");
				fw.append("自动推告警收到最新告警.......");
				fw.append("\n");
				fw.append("告警信息：设备id, " + event.getDev_id() + " 索引时间, "
						+ event.getIndex_time() + " 故障类型, "
						+ event.getAlarm_type() + "  故障子类型, "
						+ event.getAlarm_type1());
				fw.append("\n");
				fw.append("收取完毕............");
				fw.append("\n");
				fw.flush();
				fw.close();
			}
			AlarmMode mode = null;
			String sql = "";
			// 如果是热备机,从本地读取数据
			if (localName != null
					&& localName.equals(event.getHostName().trim())) {
				sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, MSEC, ALARM_ID, NO_APP_INFO_FLAG, ALARM_LEVEL, SOURCE_APP, DEV_DESCR, ACK_STATUS, APP_DESCR FROM HISDB.IALARM.ALARM_BRIEF  WHERE DEV_ID = '"
						+ event.getDev_id()
						+ "' AND INDEX_TIME = '"
						+ event.getIndex_time() + "'";
			} else {
				sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, MSEC, ALARM_ID, NO_APP_INFO_FLAG, ALARM_LEVEL, SOURCE_APP, DEV_DESCR, ACK_STATUS, APP_DESCR FROM HISDB.IALARM.ALARM_BRIEF  WHERE DEV_ID = '"
						+ event.getDev_id()
						+ "' AND INDEX_TIME = '"
						+ event.getIndex_time() + "' AND ACK_STATUS = '0' ";

			}

			List<?> al = null;
			al = DBUtility.getAlarmMode(sql);

			if (DEBUG) {
				FileWriter fw = new FileWriter(file, true);
				fw.append("读取告警数据.........." + al.size());
				fw.append("\n");
				fw.flush();
				fw.close();
			}
			// 从数据库中读取相应的记录，读不到时再重试两次
			// 具体是以dev_id,index_time,ack_status进行读数据
			if (al.size() < 1) {
				for (int i = 0; i < 2; i++) {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// getAlarmMode can fail with an exception; that exception is caught outside
					// this loop and ends the push.
					al = DBUtility.getAlarmMode(sql);
					if (DEBUG) {
						FileWriter fw = new FileWriter(file, true);
						fw.append("第" + (i + 1) + "次读取告警数据.........."
								+ al.size());
						fw.append("\n");
						fw.flush();
						fw.close();
					}
					if (al != null && al.size() >= 1) {
						mode = (AlarmMode) al.get(0);
						break;
					}
				}
				if (al == null || al.size() == 0) {
					if (DEBUG) {
						FileWriter fw = new FileWriter(file, true);
						fw
								.append("-------------------推送告警时，数据未写入数据库--------------------");
						fw.append("\n");
						fw.flush();
						fw.close();
					}
					String deviceName = getDeviceNameOfFault(event.getDev_id());
					String faultTime = DBUtility.getDateTime(
							event.getIndex_time() + "", "0");
					JOptionPane.showMessageDialog(browser.getAncestorFrame(),
							faultTime + " " + deviceName + "，推送告警时，数据未写入数据库");
					return;
				}
			} else {
				mode = (AlarmMode) al.get(0); // 推送告警时，读取出数据
			}
			if (DEBUG) {
				FileWriter fw = new FileWriter(file, true);
				fw.append("获取mode通过: " + mode.getFaultDescr() + "  "
						+ mode.getOccurTime());
				fw.append("\n");
				fw.flush();
				fw.close();
			}
			// 判断告警是否属于当前操作员的职责区
			if (DBUtility.isResponsible()) {
				long jobID = DBUtility.getCurrentResponsible();// 当前职责区

				String curRespor = "select aor_name from hisdb.ialarm.alarm_brief where dev_id = '"
						+ event.getDev_id()
						+ "' and index_time = '"
						+ event.getIndex_time()
						+ "' and ack_status = '0'"
						+ " and (aor_name='" + jobID + "'"
						+ " or aor_name1='" + jobID + "')";
				Vector result = DataClient.RDBCommand(DomainManager
						.getLocalDomain(), "" + context_2
						+ "", curRespor, null);
				if (DEBUG) {
					FileWriter fw = new FileWriter(file, true);
					fw.append("判断职责区读取数据.......: " + result.size());
					fw.append("\n");
					if (result.size() > 0 && result.get(0) != null
							&& ((Vector) result.get(0)).size() > 0
							&& ((Vector) result.get(0)).get(0) != null) {
						String rr = ((DataUnit) (((Vector) result.get(0)).get(0)))
								.toString();
						fw.append("职责区读到的数据.......: " + rr);
						fw.append("\n");
					}
					fw.flush();
					fw.close();
				}
				// An empty result or a null first row means the alarm is outside the area, so the
				// picture is not loaded.
				if (result.size() == 0
						|| result.get(0) == null) {
					return;
				}

			}

			if (DEBUG) {
				FileWriter fw = new FileWriter(file, true);
				fw.append("职责区判断通过....... ");
				fw.append("\n");
				fw.append("进入打开告警画面步骤.........");
				fw.append("\n");
				fw.flush();
				fw.close();
			}

			// Loads the alarm's layout view into the chosen browser using the record read above.
			LayoutViewLoadHandler lv = new LayoutViewLoadHandler(browser);
			lv.loadView(null,mode);

			if (DEBUG) {
				FileWriter fw = new FileWriter(file, true);
				fw.append("打开告警画面完成....................");
				fw.append("\n");
				fw.append("\n");
				fw.flush();
				fw.close();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String getDeviceNameOfFault(long devId) {
		KeyID id = new KeyID(devId);
		Vector columnNames=new Vector();
		columnNames.add("name");
		Vector whereColumnNames = new Vector();
		whereColumnNames.add("id");
		Vector values = new Vector();
		values.add(id.getKeyID());
		try {
			// Looks up the device name by id in its own table. Returns "" when there is no row or
			// the read fails, so the dialog still shows.
			Vector result = DataClient.RTDBRead("local,"+context_2+",scada,null", id.getTableName(),
					columnNames, whereColumnNames, values);
			if (result == null || result.size() == 0)
				return "";
			return ((Vector)(result.get(0))).get(0).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return "";
	}
	class PushAlarmListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// 处理自动推画面列表
			executeAllActions();
		}
	}
	// 告警确认后清除标记的定时器
	class ClearTagRefreshTask implements ActionListener{

		public void actionPerformed(ActionEvent e) {
			// The query and the browser changes run on the Swing event thread, so they do not race
			// with UI use. That query also blocks the UI for as long as it takes.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					// count is only incremented here and is not read anywhere else.
					count++;
					if(figBean != null) {
						IBrowser browser = IBrowserManager.getInstance().getAlarmBrowser();
						// Throws NumberFormatException when the stored mode holds non-numeric
						// fields; the clear step is then skipped for this tick.
						long deviceID = Long.parseLong(figBean.getMode().getDevID());
						int appType = Integer.parseInt(figBean.getMode().getAlarmType());
						int faultType1 = Integer.parseInt(figBean.getMode().getAlarmType1());
						long indexTime = Long.parseLong(figBean.getMode().getIndexTime());
						List<?> list = queryInfo(deviceID, appType, faultType1, indexTime);
						if (list != null && list.size() > 0) {
							AlarmMode mode = (AlarmMode) list.get(0);
							System.out.println("------------------------Clear Tag Refresh Run");
							// Only an acknowledged alarm ("1") clears the tag. Clearing also
							// closes the info dialog and resumes the FactoryScanner paused in
							// browserProcess.
							if("1".equals(mode.getAckStatus())) {
								if(figBean != null && figBean.getAip() != null){
									browser.remove(figBean.getAip());
								}
								figBean = null;
								browser.removeRelatingAlarmAndRemoveFigTags();
								browser.cancelLocate();
								browser.stopLocateThread();
								if(ksh != null){
									ksh.dispose();
									ksh = null;
								}
								FactoryScanner.getInstance().resume();
							}
						}
					}
				}
			});
		}
	}
	/**
	 * Holds the alarm currently tagged on screen: the time it was drawn, its record, and the panel
	 * added to the browser.
	 */
	class FigBean{
		private long time;
		private AlarmMode mode;
		private JPanel aip;
		public FigBean(long time,AlarmMode mode, JPanel aip) {
			super();
			this.time = time;
			this.mode = mode;
			this.aip = aip;
		}
		public JPanel getAip() {
			return aip;
		}
		/**
		 * The setter accepts only AnimatorImagePanel, while the constructor takes any JPanel.
		 */
		public void setAip(AnimatorImagePanel aip) {
			this.aip = aip;
		}
		public AlarmMode getMode() {
			return mode;
		}
		public void setMode(AlarmMode mode) {
			this.mode = mode;
		}
		public long getTime() {
			return time;
		}
		public void setTime(long time) {
			this.time = time;
		}
	}
	private static int count = 0;
}
