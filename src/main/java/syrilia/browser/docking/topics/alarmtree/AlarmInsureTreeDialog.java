/*
 * Shows alarms of one type from the history database as a flat list under a hidden tree root,
 * refreshed every five seconds while real-time mode is on, and lets the operator act on a selected
 * alarm. initData loads rows into nodeBeanList, getAlarmTree builds the shared DefaultTreeModel
 * from it, and refreshAlarmTree reloads that list on a worker thread, then rebuilds the model on
 * the Swing thread. The static jframe, browser, type and threadOn tie the single window to
 * getInstance and its close handler. Double-click opens the alarm's picture, starting the
 * application's services first when no browser is set; right-click stores treepath for the
 * confirm, curve, send and evaluate menu actions.
 */
package syrilia.browser.docking.topics.alarmtree;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import agency.message.midhs.MidhsService;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import kits.kit.Server;
import kits.system.RunParameter;

import login.BasicServices;
import login.LoginCtrl;
import login.MMIUser;

import openbycommand.ReceiveCommand;

import org.apache.log4j.PropertyConfigurator;
import org.kdmmi.QuaquaManager;

import syrilia.App;
import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.PicGlobals;
import syrilia.SyncMessageThread;
import syrilia.browser.PictureBrowserConsoleSupport;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.AutoAlarmThread;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.topics.event.Alarm_ACK;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmEvent;
import syrilia.meta.mef.Item;

import support.DataClient;
import support.SystemConfig;
import support.SystemConfig_back;
import support.appdisplayconfig.AppDisplayConfig;
import support.midEvent.MidEventInfo;
import support.version.VersionConfigure;

/**
 * One window per process: the constructor is private and getInstance hands out the static jframe.
 */
public class AlarmInsureTreeDialog extends JFrame {

	/**
	 * Set by getInstance and cleared to null by the window-closing handler, so the next
	 * getInstance call builds a fresh frame.
	 */
	private static AlarmInsureTreeDialog jframe = null;

	/**
	 * Null when started through main; the first double-click then runs the standalone start-up and
	 * stores the top browser here, so later double-clicks skip that start-up.
	 */
	static IBrowser browser;
	
	/**
	 * The one tree shown in the results tab; its model is replaced only in getAlarmTree.
	 */
	AlarmTree alarmTree = new AlarmTree();

	/**
	 * Alarm type used in the initData query; getInstance overwrites it, so the next refresh loads
	 * the new type.
	 */
	static int type = 0;

	/**
	 * Read at the start of each refresh thread; getInstance sets it true and closing the window
	 * sets it false.
	 */
	static boolean threadOn = false;    //用于判断刷新线程的开关
	String selectAlarm="";
	ActionListener alarmEvaluateListener = new ActionListener() {//告警评价

		public void actionPerformed(ActionEvent e) {
			try {
				// Reads treepath without a null check, so it relies on the right-click handler
				// having stored a selection.
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)treepath.getLastPathComponent();
				AlarmTreeNodeBean  bean = (AlarmTreeNodeBean)node.getUserObject();
				String mergeDevID = bean.getAlarmMode().getMERGE_DEV_ID();
				String indexTime = bean.getAlarmMode().getIndexTime();
				// The external command gets the merged device ID and index time as two
				// space-separated arguments.
				String cmd = "i_alarm_monitor -comment "+mergeDevID + " "+ indexTime;
				System.out.println("告警评价调用后台命令：" + cmd);
				// exec starts the process and returns without waiting for it or reading its
				// output.
				Runtime.getRuntime().exec(cmd);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	};

	ActionListener alarmSendListener = new ActionListener() { //告警上送

		public void actionPerformed(ActionEvent e) {
			try {
				// treepath is null when the right-click happened with nothing selected.
				if(treepath != null) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)treepath.getLastPathComponent();
					AlarmTreeNodeBean  bean = (AlarmTreeNodeBean)node.getUserObject();
					// Unlike the evaluate action, this one passes the plain device ID rather than
					// the merged one.
					String devId = bean.getAlarmMode().getDevID();
					String indexTime = bean.getAlarmMode().getIndexTime();
					String cmd = "i_alarm_monitor -send_report "+devId + " "+ indexTime;
					System.out.println("告警上送调用后台命令：" + cmd);
					Runtime.getRuntime().exec(cmd);
				}
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	};


	ActionListener showCurveListener = new ActionListener() {

		public void actionPerformed(ActionEvent e) {
			// Copied to a local so a later right-click that replaces treepath does not change the
			// node used here.
			TreePath trepath = treepath;
			if(trepath != null) {
				DefaultMutableTreeNode treenode = (DefaultMutableTreeNode)trepath.getLastPathComponent();
				AlarmTreeNodeBean  bean = (AlarmTreeNodeBean)treenode.getUserObject();
				String mergeDevId = bean.getAlarmMode().getMERGE_DEV_ID();
				int endtime = 0;
				String occurTimestr = "";
				// Without a merged device ID no curve IDs can be derived, so no chart is opened.
				if(mergeDevId == null || mergeDevId.length()==0)
					return;
				ArrayList<String> curveIDS = getCurveID(mergeDevId);
				//从数据库找到曲线
				HashMap<String,Vector> map = new HashMap<String,Vector>();
				if(curveIDS != null && curveIDS.size() != 0) {
					for(int i=0;i<curveIDS.size();i++) {
						Vector curveData = new Vector();
						try {
							occurTimestr = bean.getAlarmMode().getOccurTime();
							// OCCUR_TIME holds seconds, hence the times 1000; the first ten
							// characters of the formatted text are the local date, for example
							// "2020-05-01".
							String occurday = formatDate(Long.parseLong(occurTimestr)*1000).substring(0, 10);
							// Start and end of that local day in milliseconds form the query
							// window for each curve.
							long starttime = getlongTimeday(occurday+" 00:00:00");
							long endTime = getlongTimeday(occurday+" 23:59:59");
							curveData = MidhsService.receiveCurveData("local", Context.REALTIME, "1", Long.parseLong(curveIDS.get(i)), 60, starttime, endTime, 3);
							
							String todayday = getToday();
							// endtime is in minutes plus 2: if the alarm day is today and the
							// clock shows 14:30, it is 14*60+30+2 = 872; for any other day it is
							// 23*60+60+2 = 1502.
							if(todayday.equals(occurday)){
								String arr[] = getNowTime().split(":");
								endtime = Integer.parseInt(arr[0])*60+Integer.parseInt(arr[1])+2;
							}else{
								endtime = 23 * 60 + 60+2;
							}
							// Keyed by curve ID; a curve whose query throws is skipped and absent
							// from the map.
							map.put(curveIDS.get(i), curveData);
							System.out.println(curveData);
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}
				}
				//画图显示曲线
				new CurveChartPanel(map,endtime);

			}
		}
	};

	/**
	 * Selection saved by the right-click handler and by each refresh; all four menu listeners read
	 * it.
	 */
	TreePath treepath;

	ActionListener alarmConfirm = new ActionListener() {

		public void actionPerformed(ActionEvent e) {

			//发送事件
			TreePath trepath = treepath;
			if(trepath != null) {
				DefaultMutableTreeNode treenode = (DefaultMutableTreeNode)trepath.getLastPathComponent();
				AlarmTreeNodeBean  bean = (AlarmTreeNodeBean)treenode.getUserObject();
				// Only unacknowledged alarms ("0") are sent, so a repeated click on an
				// acknowledged one does nothing.
				if("0".equals(bean.getAlarmMode().getAckStatus())) {
					String ctxName = browser.getContextManager()
					.getCurrentContext().getContextName();
					String owner = null;
					int opType = 1;
					int EVENT_CHANNEL_TYPE_BELL = 36;
					Alarm_ACK alarmEvent = new Alarm_ACK();
					MidEventInfo eventInfo = new MidEventInfo(ctxName,owner,null,"ALL_ALARM_ACK",-1);
					eventInfo.setMessageChanel(EVENT_CHANNEL_TYPE_BELL);
					alarmEvent.setEventInfo(eventInfo);
					// The ID and time fields must be numeric text and the type fields must fit a
					// byte; parse errors are not caught here.
					alarmEvent.setDev_id(Long.parseLong(bean.getAlarmMode().getDevID()));
					alarmEvent.setOccur_time(Long.parseLong(bean.getAlarmMode().getOccurTime()));
					alarmEvent.setIndex_time(Long.parseLong(bean.getAlarmMode().getIndexTime()));
					alarmEvent.setAlarm_type(Byte.parseByte(bean.getAlarmMode().getAlarmType()));
					alarmEvent.setAlarm_type1(Byte.parseByte(bean.getAlarmMode().getAlarmType1()));
					alarmEvent.setOp_type((byte)opType);
					MMIUser user = LoginCtrl.getInstance().getLoginMMIUser();
					String name = null;
					// With no logged-in user the event goes out with a null user name.
					if (user != null) {
						name = user.getUserName();
					}
					alarmEvent.setUserName(name);
					try {
						DataClient.getDataClient().sendEvent(alarmEvent);
						// Marks the bean acknowledged locally so the menu will not resend it; the
						// next refresh replaces the bean with whatever the database holds. On a
						// send failure the status stays "0".
						bean.getAlarmMode().setValue("ACK_STATUS", "1");
					} catch (MidLayerAccessException e1) {
						System.err.println("发送综合告警确认事件错误");
						return;
					}
				}
			}
			


		}
	};

	JTabbedPane tabbedPane = new JTabbedPane();
	JRadioButton realtimeRadio = new JRadioButton("实时告警");
	JRadioButton historyRadio = new JRadioButton("历史告警");
	ButtonGroup btnGroup = new ButtonGroup();
	/**
	 * Built during field initialisation, before the constructor body runs; init builds a separate
	 * QueryPanel for the query tab.
	 */
	JPanel queryPanel = getQueryPanel();
	DefaultTreeModel model;

	/**
	 * Real-time alarms, cleared and refilled by each initData call.
	 */
	ArrayList<AlarmTreeNodeBean> nodeBeanList = new ArrayList<AlarmTreeNodeBean>();
	/**
	 * Replaced through setHistoryNodeBeanList; the history radio shows whatever list is current
	 * when it is clicked.
	 */
	ArrayList<AlarmTreeNodeBean> historyNodeBeanList = new ArrayList<AlarmTreeNodeBean>();
	/**
	 * Its first tick also comes 5000 ms after start, by which time init has created the model that
	 * the refresh rebuilds.
	 */
	Timer freshAlarmTree = new Timer(5000, new RefreshAlarmTree());
	/**
	 * Row reselected after each refresh; it keeps its old value when no new node matches the saved
	 * selection.
	 */
	int selectRow = 0;

	/**
	 * Only the first call builds the frame and uses x and y; later calls bring it to front but
	 * still overwrite the static browser and type, so the next refresh queries the new type.
	 * Closing the window clears the instance, stops its refresh timer and turns refreshing off.
	 */
	public static AlarmInsureTreeDialog getInstance(IBrowser browser, int atype, int x, int y) {
		// x and y take effect only here, on first construction.
		if(jframe == null) {
			jframe = new AlarmInsureTreeDialog(browser, atype, x, y);
			jframe.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e) {
					// Stops refresh threads already queued and the timer before the instance is
					// dropped.
					threadOn = false;
					jframe.freshAlarmTree.stop();
					jframe.dispose();
					jframe = null;
				}
			});
		}else {
			jframe.toFront();
		}
		threadOn = true;
		AlarmInsureTreeDialog.browser = browser;
		AlarmInsureTreeDialog.type = atype;
		return jframe;
	}

	private AlarmInsureTreeDialog(IBrowser browser, int atype, int x, int y) {
		// type must be set before initData, whose query embeds it.
		type = atype;
		// Data is loaded before init because getAlarmTree builds its nodes from nodeBeanList.
		initData();
		init(x, y);
		this.initListener();

	}

	private void initListener() {

		alarmTree.addMouseListener(new MouseAdapter() {

			
			public void mouseClicked(MouseEvent e) {
					if(e.getClickCount() ==2){
						// Double-click uses the current selection path; the listener expects a
						// node to be selected.
						DefaultMutableTreeNode node = (DefaultMutableTreeNode)alarmTree.getSelectionModel().getSelectionPath().getLastPathComponent();
						AlarmTreeNodeBean  bean = (AlarmTreeNodeBean)node.getUserObject();//获取所选告警对象
						// The standalone start-up below runs only while the static browser is
						// null, for example when launched through main.
						if(browser == null){//如是单独启动告警图形主控化窗口，则先启动后台应用服务
							PropertyConfigurator.configure(SystemConfig.getConfigFileProperties("log4j.properties"));
							RunParameter.setCurrentRunType((byte) 1);
							AppDisplayConfig.loadFromPreference("画面浏览器").apply();
							Object lookAndFeel = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties").get("APP_Is_Control");
							String currentLookAndFeel = "Browser_DefaultLookAndFeel";
							// lookAndFeel comes straight from the properties file; the key must be
							// present for toString to work.
							if("1".equals(lookAndFeel.toString())) {
								currentLookAndFeel = "Browser_ControlLookAndFeel";
							}
							String value = VersionConfigure.getInstance().getVersionInfo(currentLookAndFeel).getValue().toString();
							if(value != null) {
								int lookAndFeelIndex = Integer.valueOf(value).intValue();
								try{
									try {
										LookAndFeel userLookAndFeel = QuaquaManager.getLookAndFeelByIDNum(lookAndFeelIndex);
										UIManager.setLookAndFeel(userLookAndFeel);
										JFrame.setDefaultLookAndFeelDecorated(userLookAndFeel.getSupportsWindowDecorations());
										JDialog.setDefaultLookAndFeelDecorated(userLookAndFeel.getSupportsWindowDecorations());

									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}catch(Exception e1){

								}
							}
							System.setProperty("user.dir",PicGlobals.getWorkingDir());
							Item.setItemVisible(true);

							// In console mode a second browser instance ends the process;
							// otherwise services start and the default user is tried before the
							// interactive login.
							if (PicGlobals.getBrowserMode() == PicGlobals.CONSOLE_MODE) {
								if (PictureBrowserConsoleSupport
										.existsPictureBrowser()) {
									//入口检测
									JOptionPane.showMessageDialog(
											null, "已经有一个画面浏览器界面在运行中", "D5000MMI",
											JOptionPane.INFORMATION_MESSAGE);
									System.exit(0);
								} else {
									PictureBrowserConsoleSupport.initServices();
									if (LoginCtrl.getInstance().getLoginMMIUser() == null) {

										if (SystemConfig_back
												.getDefault_user() != null
												&& SystemConfig_back
														.getDefault_password() != null)
											LoginCtrl.getInstance()
													.login(
															SystemConfig_back
																	.getDefault_user(),
															SystemConfig_back
																	.getDefault_password(),
															"true");
										if (LoginCtrl.getInstance()
												.getLoginMMIUser() == null) {

											PictureBrowserConsoleSupport.doLogin();
										}
									}
								}
							}
							BasicServices basicServices=new BasicServices("画面浏览器", false,false);
							basicServices.register();
							App app = new App(null);
							try {
								
								// A Server is started on the configured port only if one of this
								// host's addresses equals the configured big-screen server name;
								// the loop stops at the first match.
								InetAddress [] ipaddrs = InetAddress.getAllByName(DataClient.getLocalHostName());
								if(ipaddrs != null) {
									String[] localIps = new String[ipaddrs.length];
									for(int i=0;i<ipaddrs.length;i++) {
										localIps[i] = ipaddrs[i].getHostAddress();
										System.out.println("localIP="+localIps[i]+"  and serverIP="+SystemConfig_back.getBigScreenServerName());
										if(localIps[i].equals(SystemConfig_back.getBigScreenServerName())) {
											Server photoServer = new Server(SystemConfig_back.getBigScreenServerPort());
											photoServer.run();
											break;
										}
									}
									
									
								}
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
							
							AutoAlarmEvent alarmevent = new AutoAlarmEvent();
							
							Properties prop = SystemConfig.getConfigFileProperties("alarmLight.properties");
							// The automatic alarm thread starts only when onLineCaution is exactly
							// "1".
							if((prop.getProperty("onLineCaution")!=null)&&(prop.getProperty("onLineCaution").equals("1")))//自动调图告警灯
							{
							   
								AutoAlarmThread autoalarmthread = new AutoAlarmThread(IBrowserManager.getInstance().getTopBrowser());
								autoalarmthread.start();
							}
							//同步消息提醒线程启动
							new SyncMessageThread().start();
							
							Properties prop2 = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
							// open_pic_command must be present in that file; the ReceiveCommand is
							// created only when it is "1".
							if(prop2.getProperty("open_pic_command").equals("1")){
								//开启服务判断是否接受调图命令用
								ReceiveCommand command = new ReceiveCommand(); 
							}
						}
						// After the start-up browser is no longer null, so the start-up is not
						// repeated.
						browser = IBrowserManager.getInstance().getTopBrowser();
						browser.stopLocateThread();
						// Opens the picture for the selected alarm's mode through the top browser.
						new LayoutViewLoadHandler(browser).loadView(e, bean.getAlarmMode());//执行调图功能
					}
					if(SwingUtilities.isRightMouseButton(e)) {
						// The menu acts on the tree's current selection, saved into the shared
						// treepath.
						treepath = alarmTree.getSelectionModel().getSelectionPath();
						// A new menu and items are built on each right-click; the shared listeners
						// read treepath when an item fires.
						JPopupMenu popupM = new JPopupMenu();
						
						JMenuItem alarminsure = new JMenuItem("告警确认");
						JMenuItem showCurve = new JMenuItem("曲线调用");
						JMenuItem sendAlarm = new JMenuItem("告警上送");
						JMenuItem evaluate = new JMenuItem("告警评价");
						popupM.add(alarminsure);
						popupM.add(showCurve);
						popupM.add(sendAlarm);
						popupM.add(evaluate);
						popupM.show(e.getComponent(),e.getX(),e.getY());
						
						//add response event
						alarminsure.addActionListener(alarmConfirm);
						showCurve.addActionListener(showCurveListener);
						sendAlarm.addActionListener(alarmSendListener);
						evaluate.addActionListener(alarmEvaluateListener);//添加监听器
					}
				
			}
		});
	}

	public ArrayList<String> getCurveID(String mergeDevID) {
		
		ArrayList<String> curvedId = new ArrayList<String>();
		KeyID id = null;
		try {
			id = new KeyID(mergeDevID);
			// The table ID picks how the curve key is built: 410, 425 and any other table reuse
			// the alarm's own table and record with field "v", "pdc" or "p"; 414 and 416 look up
			// related rows.
			if(410 == id.getTableID()) {
				System.out.println("tableID:410");
				
				KeyID realKeyId = new KeyID(id.getTableName(), "v",id.getRecordID()+"");
				curvedId.add(realKeyId.getKeyID());
				
			}else if(414 == id.getTableID()) {
				System.out.println("tableID:414");
				Vector tableSelect = new Vector();
				tableSelect.add("id");
				Vector whereKey = new Vector();
				whereKey.add("aclnseg_id");
				Vector whereValue = new Vector();
				whereValue.add(id.getKeyID());
				// Reads aclineend rows whose aclnseg_id equals this key; each row's first column
				// is that row's id.
				Vector vector = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", tableSelect, whereKey, whereValue);
				if(vector == null)
					return curvedId;
				DataUnit data = null;
				KeyID realKeyId = null;
				String realId = "";
				for(int i=0;i<vector.size();i++) {
					data = (DataUnit)((Vector)vector.get(i)).get(0);
					realKeyId = new KeyID(data.getLongData()+"");
					// Rebuilds each found id as an aclineend key on field "p".
					realKeyId = new KeyID("aclineend", "p", realKeyId.getRecordID()+"");
					realId = realKeyId.getKeyID();
					curvedId.add(realId);
				}
			}else if(416 == id.getTableID()) {//变压器
				System.out.println("tableID:416");
				Vector tableSelect = new Vector();
				tableSelect.add("id");
				// Reads transformerwinding ids whose tr_id equals this key.
				Vector vector = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding", tableSelect, "tr_id", id.getKeyID());
				System.out.println("id:"+vector);
				if(vector == null ||vector.get(0) == null)
					return curvedId;
				
				// Unlike the 414 branch, this iterates the items of the first returned vector
				// instead of the first column of each row.
				Vector rtdsID = (Vector)vector.get(0);
				StringBuilder curvedIDSb = new StringBuilder();
				if(rtdsID != null) {
					KeyID rtdsKey;
					for(DataUnit data:(Vector<DataUnit>)rtdsID) {
						rtdsKey = new KeyID(data.toString());
						rtdsKey = new KeyID("transformerwinding", "p", rtdsKey.getRecordID()+"");
						curvedId.add(rtdsKey.getKeyID());
					}
				}
				
			}else if(425 == id.getTableID()){
				System.out.println("tableID:425");
				KeyID realKeyId = new KeyID(id.getTableName(), "pdc",id.getRecordID()+"");
				curvedId.add(realKeyId.getKeyID());
		}else {
			System.out.println("tableID:other");
		KeyID realKeyId = new KeyID(id.getTableName(), "p",id.getRecordID()+"");
		curvedId.add(realKeyId.getKeyID());
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return curvedId;
	}
	private void init(int x, int y) {

		// The frame opens 33 pixels right and 20 down from the given point, 400 by 600 in size.
		this.setBounds(x + 33, y + 20, 400, 600);
		tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
		// Tab 0 is the result tree; the real-time radio switches back to it.
		tabbedPane.add(this.getTreeScrollPanel(),"查询结果");
		tabbedPane.add(new JScrollPane(this.getQueryPanel()),"查询条件");
		JPanel alarmTreePanel = (JPanel)this.getContentPane();
		alarmTreePanel.add(getInfoPanel(),BorderLayout.NORTH);
		alarmTreePanel.add(tabbedPane,BorderLayout.CENTER);
	}

	private Component getInfoPanel() {
		JPanel panel = new JPanel(new FlowLayout());
		btnGroup.add(realtimeRadio);
		btnGroup.add(historyRadio);
		panel.add(realtimeRadio);
		panel.add(historyRadio);
		// Real-time is the starting mode, matching the timer that initData has already started.
		realtimeRadio.setSelected(true);
		addRadioBtnEvent();
		return panel;
	}

	private void addRadioBtnEvent() {
		realtimeRadio.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				tabbedPane.setSelectedIndex(0);
				// restart is used only when the timer is stopped, as after choosing history mode.
				if(!freshAlarmTree.isRunning()) {
					freshAlarmTree.restart();
				}
				// Refreshes at once instead of waiting up to five seconds for the next tick.
				refreshAlarmTree();
			}

		});
		historyRadio.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				((DefaultMutableTreeNode)model.getRoot()).removeAllChildren();
				DefaultMutableTreeNode node = null;
				// The history list replaces all current children of the shared root.
				for( int i=0;i<historyNodeBeanList.size();i++) {
					node = new DefaultMutableTreeNode(historyNodeBeanList.get(i));
					((DefaultMutableTreeNode)model.getRoot()).add(node);
				}
				model.reload();
				// Stopping the timer keeps periodic refreshes from putting the real-time list back
				// over the history view.
				if(freshAlarmTree.isRunning()) {
					freshAlarmTree.stop();
				}
			}

		});
	}

	private JPanel getQueryPanel() {
		QueryPanel qpanel = new QueryPanel(this);//new instance
		return qpanel.getMainPanel();
	}
	private Component getTreeScrollPanel() {
		JScrollPane scrollPanel = new JScrollPane(this.getAlarmTree());
		scrollPanel.setBackground(Color.LIGHT_GRAY);
		return scrollPanel;
	}
	
	/**
	 * 查找SQL语句的各个列
	 */
	public static final String[] getColumns(String sql){
		// Example: "SELECT A, B FROM T" gives bbegin 6 and eend 11, so the substring is " A, B"
		// and the split yields " A" and " B", trimmed later by initData. Only uppercase SELECT and
		// FROM are found, and the character just before FROM is dropped.
		int begin = sql.indexOf("SELECT");
		int end = sql.indexOf("FROM");
		int bbegin = begin + "SELECT".length();
		int eend = end - 1;
		sql = sql.substring(bbegin, eend);
		return sql.split(",");
	}

	public void initData() {
		Vector alarmModeList = new Vector();
		// Only visible alarms of the current type, newest first; the selected column order fixes
		// which value goes to which field.
		String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, LIMIT_TYPE, ALARM_ID, NO_APP_INFO_FLAG, ALARM_LEVEL, SOURCE_APP, DEV_DESCR, ACK_STATUS, APP_DESCR, MERGE_DEV_ID FROM HISDB.IALARM.ALARM_BRIEF  where alarm_type = "+type+" and visible = 1 order by occur_time desc";
		try {	
			// If this throws, the clear below is skipped and the previous list stays.
			alarmModeList = DataClient.RDBCommand(sql);
			String columns[] = getColumns(sql);
			nodeBeanList.clear();
			AlarmMode alarmMode = null;
			String value = "";
			for(Iterator iterator = alarmModeList.iterator();iterator.hasNext();) {
				List vector = (Vector)iterator.next();
				if(vector == null || vector.isEmpty())
					continue;
				int index = 0;
				alarmMode = AlarmMode.createAlarmMode();//create object
				for(String field:columns){
					// Values are matched to column names by position; a null cell becomes an empty
					// string.
					DataUnit tmp = (DataUnit)vector.get(index++);
					value = tmp == null ? "" : tmp+"";
					alarmMode.setValue(field.trim(), value);//设置对象属性
				}
				AlarmTreeNodeBean bean = new AlarmTreeNodeBean();
				bean.setAlarmMode(alarmMode);
				nodeBeanList.add(bean);
			}
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Called on every refresh as well as on first load.
		freshAlarmTree.start();
	}

	public ArrayList<AlarmTreeNodeBean> getHistoryNodeBeanList() {
		return historyNodeBeanList;
	}

	public void setHistoryNodeBeanList(
			ArrayList<AlarmTreeNodeBean> historyNodeBeanList) {
		// Stores the caller's list itself; the tree does not change until the history radio is
		// clicked.
		this.historyNodeBeanList = historyNodeBeanList;
	}

	private Component getAlarmTree() {
		alarmTree.setShowsRootHandles(true);
		// The root is hidden so alarms appear as top-level rows.
		alarmTree.setRootVisible(false);
		DefaultMutableTreeNode rootE = new DefaultMutableTreeNode("root");
		// This model is the one refreshAlarmTree and the history radio rebuild in place.
		model = new DefaultTreeModel(rootE);
		for(int i=0;i<nodeBeanList.size();i++) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(nodeBeanList.get(i));
			rootE.add(node);
		}
		alarmTree.setModel(model);
		AlarmTreeRenderer cellRenderer = new AlarmTreeRenderer();
		alarmTree.setCellRenderer(cellRenderer);
		return alarmTree;
	}

	public void refreshAlarmTree() {
		// The query runs on its own thread; the tree model and selection are rebuilt on the Swing
		// thread.
		new Thread(){

			@Override
			public void run() {//刷新线程
				
				// Also stops refreshes queued before the window closed.
				if(!threadOn)return;
				// Runs the database query off the Swing thread.
				initData();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The selection is saved before the children are removed so it can be
						// matched against the new nodes.
						treepath = alarmTree.getSelectionPath();
						((DefaultMutableTreeNode)model.getRoot()).removeAllChildren();
		            	
						DefaultMutableTreeNode node = null;
						for( int i=0;i<nodeBeanList.size();i++) {
							node = new DefaultMutableTreeNode(nodeBeanList.get(i));
							((DefaultMutableTreeNode)model.getRoot()).add(node);
							// Matches by text: the new node's string must appear inside the saved
							// path's string; with several matches the last one wins.
							if(treepath!=null && treepath.toString().contains(node.toString())){
								
								selectRow = i;
								
							}
						}
						model.reload();
						alarmTree.repaint();
						// After reload the selection is gone, so the saved row is set again.
						alarmTree.setSelectionRow(selectRow);
					}
				});
			}
			
		}.start();
	}

	/**
	 * Timer action, fired every 5000 ms while the timer runs.
	 */
	class RefreshAlarmTree implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			refreshAlarmTree();
		}

	}

	private String formatDate(long time){
		// Formats epoch milliseconds in the default time zone.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curSystemTime = "";
		curSystemTime = dateformat.format(time);
		return curSystemTime;
	}
	
	private long getlongTimeday(String formatDate){
		    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    Calendar calendar = Calendar.getInstance();
		    Date dateToTimestamp = null;
		     
		    try
		    {
		      // Parses in the default time zone; the Calendar round trip returns the same instant.
		      dateToTimestamp = format.parse(formatDate);
		      calendar.setTime(dateToTimestamp);
		      dateToTimestamp = calendar.getTime();
		    }
		    catch (ParseException e)
		    {
		      e.printStackTrace();
		    }
		    // Epoch milliseconds of the parsed local time.
		    long timestamp = dateToTimestamp.getTime();
		    return timestamp;
	}
	private String getToday() {
		String timeFormate = "";
		// Same date pattern as the first ten characters of formatDate, so showCurveListener can
		// compare the two with equals.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		timeFormate = dateformat.format(new java.util.Date());
		return timeFormate;
	}
	
	private String getNowTime() {
		String timeFormate = "";
		// Hours and minutes are split on ":" by showCurveListener.
		SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");
		timeFormate = dateformat.format(new java.util.Date());
		return timeFormate;
	}
	
	/**
	 * for test
	 */
	public static void main(String[] arhs) {
		// A null browser makes the first double-click run the full standalone start-up.
		JFrame alarmTreeTest = AlarmInsureTreeDialog.getInstance(null,1, 0, 0);
		alarmTreeTest.setVisible(true);
		alarmTreeTest.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Overrides the 400 by 600 size set in init.
		alarmTreeTest.setSize(430, 600);
	}
}
