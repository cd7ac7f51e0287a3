/*
 * Swing panel that shows dynamic monitoring rows for one device in a table and offers a clickable
 * label that launches a curve viewer for that device. Each constructor builds the components, then
 * fixes their sizes from the now-populated panels, then attaches the click handlers. The caller
 * sets the device id, index time and bean data first, and `setWAMSBean` fills the table. On click,
 * the device and time are resolved to a target id and a ±30 window, then passed to
 * `StartWamsByCmd`. `iswamsfault` decides whether that resolution goes through alarm tables or
 * through a measurement lookup plus the realtime-database id conversion helpers, which cache their
 * tables in two maps.
 */
package syrilia.browser.docking.device;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.infonode.docking.DockingWindow;

import org.kdmmi.QuaquaManager;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.topics.FormatDataComponent;
import syrilia.browser.docking.topics.QtCurveView;
import syrilia.browser.docking.topics.StartWamsByCmd;
import syrilia.browser.docking.xml.XmlHandler;

import support.DataClient;
import support.SystemConfig;

public class WAMSInformation extends JComponent {

	/**
	 * Value holder for one row of monitoring data. Fields start as empty strings, and setters
	 * return this so calls can be chained. Construction goes only through the `getWAMSBean`
	 * factories. The three-argument form takes time, device name and type in that order, which
	 * differs from the five-argument order (title, type, kind, device, time).
	 */
	static public class WAMSBean {
		private String title = "";
		private String type = "";
		private String kind = "";
		private String deviceName = "";
		private String time = "";
		private String occuTime = "";
		private String finishTime = "";
		private String devID = "";

		private WAMSBean() {
		}

		private WAMSBean(String t, String tp, String k, String d, String tt) {
			this.title = t;
			this.deviceName = d;
			this.type = tp;
			this.kind = k;
			this.time = tt;
		}

		private WAMSBean(String tt, String dn, String tp) {
			this.time = tt;
			this.deviceName = dn;
			this.type = tp;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}

		public String getKind() {
			return kind;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public String getTime() {
			return time;
		}

		public WAMSBean setTitle(String title) {
			this.title = title;
			return this;
		}

		public WAMSBean setType(String type) {
			this.type = type;
			return this;
		}

		public WAMSBean setKind(String kind) {
			this.kind = kind;
			return this;
		}

		public WAMSBean setDeviceName(String deviceName) {
			this.deviceName = deviceName;
			return this;
		}

		public WAMSBean setTime(String time) {
			this.time = time;
			return this;
		}

		public String getOccuTime() {
			return occuTime;
		}

		public WAMSBean setOccuTime(String occuTime) {
			this.occuTime = occuTime;
			return this;
		}

		public String getFinishTime() {
			return finishTime;
		}

		public WAMSBean setFinishTime(String finishTime) {
			this.finishTime = finishTime;
			return this;
		}

		public String getDevID() {
			return devID;
		}

		public WAMSBean setDevID(String devID) {
			this.devID = devID;
			return this;
		}

		public final static WAMSBean getWAMSBean() {
			return new WAMSBean();
		}

		public final static WAMSBean getWAMSBean(String t, String tp, String k,
				String d, String tt) {
			return new WAMSBean(t, tp, k, d, tt);
		}

		public final static WAMSBean getWAMSBean(String tt, String dn, String tp) {
			return new WAMSBean(tt, dn, tp);
		}
	}// :~

	/**
	 * A factor of 1.0 keeps the derived title fonts at the label's own size, changing only the
	 * weight.
	 */
	private static final float SCAL_FONT = 1.0f;
	private static final Color TITLE_COLOR = new Color(157, 192, 246);// 浅
	public static final String DEFAULT_TITLE = "、动态监视信息";
	/**
	 * Static, so every instance shares one border. A title or colour set on one panel shows on all
	 * of them, and `initComponent` may replace it for the gray style.
	 */
	public static TitledBorder border = BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray),
			"", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("宋体",
					Font.BOLD, 16));
	private JLabel labTitle = new JLabel("2");
	private JLabel btnBrowse = new JLabel("故障设备曲线浏览");
	/**
	 * Holds the listeners detached by `setwamsenabled(false)`. Null means the listeners are
	 * currently attached to `btnBrowse`.
	 */
	private MouseListener[] btnbrowselisteners = null;
	private JLabel btnWaveBrowse = new JLabel("异常波动设备曲线浏览");
	private Box topPanel = Box.createHorizontalBox();
	private Box btnPanel = Box.createHorizontalBox();
	/**
	 * Concatenating with "" turns a missing property into the text "null", so `setTitle` only
	 * reacts when the property is exactly "1".
	 */
	private String themeDebugColor = SystemConfig.getConfigFileProperties(
			"pro_PublicParamConfig.properties").getProperty("themeDebugColor")
			+ "";
	/**
	 * Chooses the click path: true resolves the device through alarm tables, false through
	 * `DBUtility.getMeasID` and id conversion.
	 */
	private boolean iswamsfault = false;

	public boolean isIswamsfault() {
		return iswamsfault;
	}

	public void setIswamsfault(boolean iswamsfault) {
		this.iswamsfault = iswamsfault;
	};

	/**
	 * Starts with the default WAMS rows; `setWAMSBean` later replaces the rows in place.
	 */
	private FormatDataComponent dataComponent = FormatDataComponent
			.makeComponent4View(FormatDataComponent.getWamsRows(), 1);
	/**
	 * @return the dataComponent
	 */
	public FormatDataComponent getDataComponent() {
		return dataComponent;
	}

	/**
	 * @param dataComponent the dataComponent to set
	 */
	public void setDataComponent(FormatDataComponent dataComponent) {
		this.dataComponent = dataComponent;
	}

	/**
	 * `devID` and `indexTime` come from the caller and drive the click handler. `ocurrTime` and
	 * `finishTime` are filled by `setWAMSBean`.
	 */
	private String devID = "";
	private String indexTime = "";
	private String ocurrTime = "";
	private String finishTime = "";
	private IBrowser browser = null;
	private boolean isLine = true;

	public WAMSInformation() {
		super();
		initComponent();
		initComponentSize();
		initActions();
	}

	public WAMSInformation(boolean isWams) {
		super();
		this.iswamsfault = isWams;
		initComponent();
		initComponentSize();
		initActions();

	}

	public void setBrowser(IBrowser browser) {
		this.browser = browser;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public void setIndexTime(String indexTime) {
		this.indexTime = indexTime;
	}

	public void setOccurTime(String occurTime) {
		this.ocurrTime = occurTime;
	}

	/**
	 * Disabling removes every mouse listener, and enabling re-enables the label and adds the
	 * removed listeners back.
	 */
	public void setwamsenabled(boolean enabled) {
		// A second disable takes the last branch, so the saved array is not overwritten by the
		// now-empty listener list. For example, disable, disable, enable restores the original
		// listeners exactly once. Enabling with nothing saved only re-enables the label.
		if (enabled) {
			if (btnbrowselisteners != null) {
				for (MouseListener m : btnbrowselisteners) {
					btnBrowse.addMouseListener(m);
				}
				btnbrowselisteners = null;
			}
			btnBrowse.setEnabled(true);
		} else if (btnbrowselisteners == null) {
			btnbrowselisteners = btnBrowse.getMouseListeners();
			for (MouseListener m : btnbrowselisteners) {
				btnBrowse.removeMouseListener(m);
			}
			btnBrowse.setEnabled(false);
		} else {
			btnBrowse.setEnabled(false);
		}

	}

	private void initComponent() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Replaces the shared static border before it is installed, so the gray-style border is
		// the one every later `setTitle` call writes to.
		if (QuaquaManager.getPlafStyle() == 3) {// Gray style 灰色主题
			border = GrayTitleBorder.createTitleBorder();
		}
		// Gives the border the initial title "2" followed by DEFAULT_TITLE.
		setTitle("2");
		setBorder(border);

		Font f = labTitle.getFont();
		JLabel c = new JLabel(DEFAULT_TITLE);
		labTitle.setFont(f.deriveFont(f.getSize() * SCAL_FONT).deriveFont(
				Font.BOLD));
		c.setFont(f.deriveFont(f.getSize() * SCAL_FONT).deriveFont(Font.BOLD));
		labTitle.setOpaque(true);
		c.setOpaque(true);
		labTitle.setBackground(TITLE_COLOR);
		c.setBackground(TITLE_COLOR);
		topPanel.add(labTitle);
		topPanel.add(c);
		topPanel.add(Box.createHorizontalGlue());

		// add components
		btnBrowse.setIcon(UtilIcon.createIcon("browser.png"));
		btnBrowse.setHorizontalTextPosition(SwingConstants.CENTER);
		btnBrowse.setVerticalTextPosition(SwingConstants.CENTER);
		btnBrowse.setForeground(Color.WHITE);
		btnBrowse.putClientProperty("Quaqua.Label.style", "label_button");

		// 异常波动设备曲线浏览
		btnWaveBrowse.setIcon(UtilIcon.createIcon("browser.png"));
		btnWaveBrowse.setHorizontalTextPosition(SwingConstants.CENTER);
		btnWaveBrowse.setVerticalTextPosition(SwingConstants.CENTER);
		btnWaveBrowse.setForeground(Color.WHITE);
		btnWaveBrowse.putClientProperty("Quaqua.Label.style", "label_button");

		// Glue on both sides, plus a 30-pixel strut after the label, spreads the free width around
		// the browse label.
		btnPanel.add(Box.createHorizontalGlue());
		btnPanel.add(btnBrowse);
		btnPanel.add(Box.createHorizontalStrut(30));
		btnPanel.add(Box.createHorizontalGlue());

		// 告警简报表格

		dataComponent.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		dataComponent.setBackground(Color.WHITE);
		// `box` is declared further down, but field initializers run before the constructor body,
		// so it already exists when this method runs.
		box.add(dataComponent);

		// add main components
		add(box);
		add(Box.createVerticalStrut(5));
		add(btnPanel);
	}

	/**
	 * Vertical container for the main table; `setWAMSBeanGeneratrix` appends further tables to it.
	 */
	Box box = Box.createVerticalBox();

	/**
	 * Each panel's height is pinned to its preferred height, while its maximum width is
	 * Short.MAX_VALUE, so BoxLayout stretches the panels only horizontally. This must run after
	 * `initComponent` has filled the panels, or the preferred sizes would be empty.
	 */
	private void initComponentSize() {
		// Docking Data: as high as the WAMS rows (time; device, phase, fault type) it shows
		final Dimension dataComponentDim = FormatDataComponent.makeComponent4View(
				FormatDataComponent.getWamsRows("", "", "", ""), 1).getPreferredSize();
		Dimension dataComponentMaxDim = new Dimension(Short.MAX_VALUE,
				dataComponentDim.height);
		dataComponent.setMinimumSize(dataComponentDim);
		dataComponent.setPreferredSize(dataComponentDim);
		dataComponent.setMaximumSize(dataComponentMaxDim);

		// title
		final Dimension topPanelDim = topPanel.getPreferredSize();
		Dimension topPanelMaxDim = new Dimension(Short.MAX_VALUE,
				topPanelDim.height);
		topPanel.setMinimumSize(topPanelDim);
		topPanel.setPreferredSize(topPanelDim);
		topPanel.setMaximumSize(topPanelMaxDim);

		// button panel
		final Dimension btnPanelDim = btnPanel.getPreferredSize();
		Dimension btnPanelMaxDim = new Dimension(Short.MAX_VALUE,
				btnPanelDim.height);
		btnPanel.setMinimumSize(btnPanelDim);
		btnPanel.setPreferredSize(btnPanelDim);
		btnPanel.setMaximumSize(btnPanelMaxDim);
	}

	private void initActions() {
		// 点击事件
		btnBrowse.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Without a device id there is nothing to look up, so the click does nothing.
				if (devID == null || devID.length() == 0) {
					return;
				}

				String startTime = null, endTime = null;

				KeyID keyID = new KeyID(devID);
				// The table id, decoded from the device key, is one of the inputs that picks which
				// fault table is queried below.
				short tableID = keyID.getTableID(); // 表ID
				if (iswamsfault) {

					System.out.println("--------------告警源包含WAMS---------");
					Vector v = new Vector();
					Vector tempv = new Vector();
					String sqlAlarmId = "";
					// The alarm id is looked up in `alarm_brief` first and in `alarm_brief_all`
					// only if the first query returns no rows. Values are passed through
					// `escapeSql` before being spliced into the quoted literals.
					String sqlBRIEF = "select alarm_id from ialarm.alarm_brief where dev_id = '"
							+ escapeSql(devID)
							+ "' and index_time = '"
							+ escapeSql(indexTime)
							+ "'";
					String sqlALLBRIEF = "select alarm_id from ialarm.alarm_brief_all where dev_id = '"
							+ escapeSql(devID)
							+ "' and index_time = '"
							+ escapeSql(indexTime)
							+ "'";
					try {
						tempv = DataClient.RDBCommand(sqlBRIEF);

						if (tempv != null && !tempv.isEmpty()) {
							// Takes the first column of the first row as the alarm id.
							sqlAlarmId = String.valueOf(((Vector) tempv.get(0))
									.get(0));

						} else {
							tempv = DataClient.RDBCommand(sqlALLBRIEF);
							if (tempv != null && !tempv.isEmpty()) {
								sqlAlarmId = String
										.valueOf(((Vector) tempv.get(0)).get(0));
							}
						}
					} catch (MidLayerAccessException e2) {
						e2.printStackTrace();
					}

					System.out.println("tableid ========== " + tableID);
					System.out.println("alarm_id ========== " + sqlAlarmId);
					// Table ids 414 or 415, or an alarm id of AC_LINE_FAULT or DC_LINE_FAULT, send
					// the query to `short_fault`; anything else goes to `other_fault`. Both
					// queries match RELA_ID against devID + "_" + indexTime.
					if (tableID == 415 || tableID == 414
							|| sqlAlarmId.equals("AC_LINE_FAULT")
							|| sqlAlarmId.equals("DC_LINE_FAULT")) {

						String
						// 故障录波告警查询sql
						sql = "select occur_time, dev_id from ialarm.short_fault where RELA_ID = '"
								+ escapeSql(devID)
								+ "_"
								+ escapeSql(indexTime)
								+ "'"
								+ " AND "
								+ "APP_ID=700000";
						System.out.println("--------------WAMS线路告警sql：" + sql
								+ "---------");
						try {
							v = DataClient.RDBCommand(sql);
						} catch (MidLayerAccessException e1) {
							e1.printStackTrace();
						}

					} else {

						String
						// 故障录波告警查询sql
						sql = "select occur_time, dev_id from ialarm.other_fault where RELA_ID = '"
								+ escapeSql(devID)
								+ "_"
								+ escapeSql(indexTime)
								+ "'"
								+ " AND "
								+ "APP_ID=700000";
						System.out.println("--------------WAMS其他告警sql：" + sql
								+ "---------");
						try {
							v = DataClient.RDBCommand(sql);
						} catch (MidLayerAccessException e1) {
							e1.printStackTrace();
						}

					}

					// -----------------------------------------------------站内主站查询--start
					if (v != null && v.size() != 0) {
						Vector v3 = (Vector) v.get(0);
						DataUnit u1 = (DataUnit) v3.get(0);
						DataUnit u2 = (DataUnit) v3.get(1);
						startTime = String.valueOf(Long.parseLong(u1
								.toString()) - 30);
						endTime = String.valueOf(Long.parseLong(u1
								.toString()) + 30);
						String str = u2.toString();
						System.out
								.println("--------------告警源包含WAMS  id："
										+ str + "---------");

						StartWamsByCmd start = new StartWamsByCmd(str,
								startTime, endTime);
						start.startJNI();
					}
					// ---------------------------------------------站内主站查询--end
				} else {
					System.out.println("--------------告警源不包含WAMS---------");
					// 故障录波文件查询，通过时间及节点ID(同步相量测量单元)
					List list = null;
					try {
						// The handler reads the returned list by position: index 0 is the time,
						// and indices 1, 2 and 3 are the id, type and kind.
						list = DBUtility.getMeasID(devID, indexTime, isLine());
					} catch (MidLayerAccessException e2) {
						e2.printStackTrace();
					}

					if (list == null || list.isEmpty()) {
						System.out.println("wams曲线查询结果为空");
						return;
					}

					// Same ±30 window as the alarm path, built around the time at index 0.
					startTime = String.valueOf(Long.parseLong((String) list
							.get(0)) - 30);
					endTime = String.valueOf(Long.parseLong((String) list
							.get(0)) + 30);

					String id = (String) list.get(1);
					String type = (String) list.get(2);
					String kind = (String) list.get(3);

					System.out.println("--------------转换前id：" + id + "---------");
					// Converts line segments and transformers to the ids the viewer is launched
					// with. Other device types keep their id.
					String transid = getTransformDevId(id, type, kind);
					System.out.println("--------------转换后id：" + transid
							+ "---------");
					StartWamsByCmd start = new StartWamsByCmd(transid,
							startTime, endTime);
					start.startJNI();

				}

			}
		});
		// 异常波动设备曲线浏览
		btnWaveBrowse.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {

					String filePath = "#RI#0001#200912#20091127_234127_000";
					JFrame frame = null;

					filePath = XmlHandler.getRecFilePath(filePath);

					frame = (JFrame) browser.getAncestorFrame();

					if (filePath == null) {

						JOptionPane.showMessageDialog(frame,
								"没有找到要现在的文件" + filePath, "信息",
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}

					System.out.println("Temp filePath = " + filePath);
					QtCurveView qtview = new QtCurveView(frame, filePath);
					qtview.showView(frame);

				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}
		});

	}

	// 拼入SQL字符串常量前转义单引号
	private static String escapeSql(String value) {
		// Doubles every single quote so a value cannot close the SQL string literal, for example
		// a'b becomes a''b. Null is returned as null, and concatenation then inserts the text
		// "null".
		return value == null ? null : value.replace("'", "''");
	}

	class OutputReader extends Thread {
		private InputStream is = null;

		public OutputReader(InputStream is) {
			this.is = is;
			start();
		}
	}

	/**
	 * 取消定时刷新（递归处理子窗口）
	 * 
	 * @param window
	 */
	public void StopRefreshData(DockingWindow window) {
		if (window == null) {
			return;
		}
		if (window.getChildWindowCount() == 0) {
			if (window instanceof DockingBorderLayoutView) {
				((DockingBorderLayoutView) window).stopRefreshData();
			}
		} else {
			for (int i = 0; i < window.getChildWindowCount(); i++) {
				StopRefreshData(window.getChildWindow(i));

			}
		}
	}

	/**
	 * Cache mapping st_id to linkid, loaded from `wams_link_conf` on first use. If the read fails
	 * or returns nothing, the map stays empty and the next call reads again. A duplicate st_id
	 * keeps the last row read.
	 */
	private HashMap<String, String> Linkdata = new HashMap<String, String>();

	private String getLinkID(String st_id) {
		String linkid = null;
		if (Linkdata.isEmpty()) {
			Vector v1 = new Vector();
			v1.add("st_id");
			v1.add("linkid");
			try {
				Vector p = DataClient.RTDBRead(
						"local,realtime,wams,null",
						"wams_link_conf", v1);
				if (!p.isEmpty()) {
					Iterator ite = p.iterator();
					while (ite.hasNext()) {
						Vector v2 = (Vector) ite.next();
						Linkdata.put(((DataUnit) v2.get(0)).toString(),
								((DataUnit) v2.get(1)).toString());
					}
				}
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
		}
		return Linkdata.get(st_id);
	}

	/**
	 * Cache mapping linkid to st_id from `wams_recv_analog_new`. Unlike `Linkdata`, the first row
	 * for a duplicate linkid is kept.
	 */
	private HashMap<String, String> wamssignaldata = new HashMap<String, String>();

	// wams_recv_analog_new
	private boolean checkwamssingl(String linkid) {
		boolean result = false;
		if (wamssignaldata.isEmpty()) {
			Vector v1 = new Vector();
			v1.add("linkid");
			v1.add("st_id");
			try {
				Vector p = DataClient.RTDBRead(
						"local,realtime,wams,null",
						"wams_recv_analog_new", v1);
				if (!p.isEmpty()) {
					Iterator ite = p.iterator();
					while (ite.hasNext()) {
						Vector v2 = (Vector) ite.next();
						if (wamssignaldata
								.get(((DataUnit) v2.get(0)).toString()) == null) {
							wamssignaldata.put(((DataUnit) v2.get(0))
									.toString(), ((DataUnit) v2.get(1))
									.toString());
						}
					}

				}
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
		}
		if (wamssignaldata.get(linkid) != null) {
			result = true;
		}
		return result;
	}

	/**
	 * 对线路类设备转换到线路实体上，母线类设备暂不转换，变压器转到绕组上
	 *
	 * @param idotheStr 实时库中转换前的设备id
	 * @param type 设备类型
	 * @param kindStr 设备种类
	 * @return 转换后的设备id
	 */
	public String getTransformDevId(String idotheStr, String type, String kindStr) {
		String rtId = null;
		if (idotheStr != null) {
			rtId = idotheStr;
		}
		System.out.println("原始id：" + idotheStr);
		try {
			// For line segments (type "1", kind "4"), each line end is tried in read order. The
			// first end whose station maps to a link id that `checkwamssingl` accepts supplies the
			// converted id.
			if (type.equals("1") && kindStr.equals("4")) { // ACLINESEGIDEN
															// 线段
				Vector v1 = new Vector();
				v1.add("st_id");
				v1.add("id");
				Vector vv = DataClient.RTDBRead("local,realtime,scada,null",
						"aclineend", v1, "aclnseg_id",
						idotheStr);
				if (!vv.isEmpty()) {
					Iterator ite = vv.iterator();
					while (ite.hasNext()) {
						Vector v2 = (Vector) ite.next();
						String stID = getLinkID(((DataUnit) v2.get(0))
								.toString());
						if ((stID != null && checkwamssingl(stID))) {
							rtId = ((DataUnit) v2.get(1)).toString();
							break;
						}
					}
				}
			} else if (type.equals("1") && kindStr.equals("2")) {// TRANSFORMER
																	// 变压器
				Vector v1 = new Vector();
				v1.add("wind_type");
				v1.add("id");
				System.out.println("变压器度表：transformerwinding");
				System.out.println("tr_id");
				Vector vv = DataClient.RTDBRead("local,realtime,scada,null",
						"transformerwinding", v1,
						"tr_id", idotheStr);
				if (!vv.isEmpty()) {
					Iterator ite = vv.iterator();
					while (ite.hasNext()) {
						Vector v2 = (Vector) ite.next();
						// For transformers, the first winding with `wind_type` "0" supplies the
						// converted id.
						if (((DataUnit) v2.get(0)).toString().equals("0")) {
							rtId = ((DataUnit) v2.get(1)).toString();
							break;
						}
					}
				}
			} else {
				System.out.println("其他设备，还没有相应转换");
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// When no rule matched or a lookup failed, `rtId` still holds the original id and that id
		// is returned unchanged.
		if (rtId.equals(idotheStr)) {
			System.out.println("检查 wams通道参数表 和 wams接收遥测信息表 后没有相关数据  devid没有进行转换");
		}
		return rtId;
	}

	/**
	 * 获取命令
	 */
	private String[] getCommand() {
		String[] result = new String[] { "wamsdyncurve", "11", devID,
				ocurrTime, finishTime };
		System.out.println(Arrays.asList(result));
		return result;
	}

	private String getCommandString() {
		String result = "wamsdyncurve 1 " + 1 + " " + devID + " " + ocurrTime
				+ " " + finishTime;
		System.out.println(result);
		return result;
	}

	public void setTitle(String t) {

		// A themeDebugColor of "1" turns the shared border's title white. Nothing here sets the
		// colour back.
		if (themeDebugColor != null && !themeDebugColor.equals("")
				&& themeDebugColor.equals("1")) {
			border.setTitleColor(Color.WHITE);

		}

		border.setTitle(t + DEFAULT_TITLE);
	}

	public void setWAMSBean(WAMSBean wamsBean) {
		if (wamsBean == null) {
			return;
		}
		// The table receives kind before type, and the occur and finish times are kept for the
		// command built from `devID`. A null bean leaves the table and times untouched.
		List rows = FormatDataComponent.getWamsRows(wamsBean.getTime(),
				wamsBean.getDeviceName(), wamsBean.getKind(), wamsBean.getType());
		dataComponent.setRows(rows, 1);
		// 设置时间
		ocurrTime = wamsBean.getOccuTime();
		finishTime = wamsBean.getFinishTime();
	}

	/**
	 * @return the isLine
	 */
	public boolean isLine() {
		return isLine;
	}

	/**
	 * @param isLine the isLine to set
	 */
	public void setLine(boolean isLine) {
		this.isLine = isLine;
	}

	/**
	 * Appends one table plus a 5-pixel strut to `box` for each bean, without removing earlier
	 * ones, so repeated calls accumulate tables. Note that type precedes kind here, the reverse of
	 * `setWAMSBean`, and each table is filled with its bean's index.
	 */
	public void setWAMSBeanGeneratrix(ArrayList<WAMSBean> beans) {
		if (beans == null) {
			return;
		}
		for (int i = 0; i < beans.size(); i++) {
			WAMSBean b = beans.get(i);
			List rows = FormatDataComponent.getWamsRowsGeneratrix(b.getTime(),
					b.getDeviceName(), b.getType(), b.getKind());
			FormatDataComponent dataC = FormatDataComponent.makeComponent4View(
					FormatDataComponent.getWamsRows(), 1);
			dataC.setRows(rows, i);
			this.box.add(dataC);
			this.box.add(Box.createVerticalStrut(5));
		}

	}
}
