/*
 * Shows a real-time alarm window. It subscribes to line-limit and alarm-removal events from the
 * middle layer, keeps the current alarm in a center panel and older ones in a capped history
 * table, and sends acknowledge and modify events back. Each accepted line event becomes a 21-field
 * raw vector; compare() then decides whether the new alarm or the displayed one keeps the center,
 * and pushes the other to the top of the table. The parallel vectors vdata (8 display columns) and
 * dataz (21 raw fields) stay index-aligned with the table rows, because selection and removal use
 * the same position in both. Acknowledging the center alarm promotes the table's top row into the
 * center, and when nothing is left the window hides.
 */
package syrilia.realtimealarm;

import agency.MidLayerAccessException;
import agency.TimeReturn;

import context.Context;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import syrilia.browser.view.BrowserBaseFrame;

import support.CustomTable;
import support.DataClient;
import support.SystemConfig_back;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.MidEventListener;
import support.midEvent.eventdefine.receive.GRIDMON_DELEVT;
import support.midEvent.eventdefine.receive.GRIDMON_LINEEVT;
import support.midEvent.eventdefine.sendevent.GRIDMON_ACKEVT;
import support.midEvent.eventdefine.sendevent.GRIDMON_MODIFYEVT;

/**
 * 实时报警主程序
 */
@SuppressWarnings("deprecation")
public class AlarmFrame extends javax.swing.JFrame implements ActionListener, ListSelectionListener, MouseListener,
		KeyListener, MidEventListener {

	/**
	 * Eight display strings for the center alarm, in the same order as ss and the table columns.
	 * All blank means no alarm is shown, and the code tests index 1, the monitoring grade, for
	 * that.
	 */
	private Vector panel;// 当前报警信息

	/**
	 * Twenty-one raw fields of the center alarm, as built in midEventPerformed. Index 0 is the ID
	 * and index 7 the alarm time, which acknowledgement and removal match on.
	 */
	private Vector panelz;// 报警对应的原始数据

	/**
	 * Display row built by compare() from eventz; it becomes either the new center alarm or the
	 * new top table row.
	 */
	private Vector event;// 收到的报警信息

	/**
	 * Raw fields of the alarm being processed; it must be set before repaintcenter() runs, because
	 * compare() reads it by index.
	 */
	private Vector eventz;// 收到的报警信息对应的原始数据

	/**
	 * Raw fields of each history row, kept at the same index as its display row in vdata.
	 */
	private Vector dataz;// 历史报警的原始报警信息

	/**
	 * Maximum number of rows the history table keeps, read from configuration during initialize().
	 */
	private int lent;

	int j = 0;

	private ImageIcon redimage = new ImageIcon(this.getClass().getResource(
	"/syrilia/realtimealarm/image/red.gif"));// 红色显示

	private ImageIcon yelimage = new ImageIcon(this.getClass().getResource(
	"/syrilia/realtimealarm/image/yellow.gif"));// 默认

	private javax.swing.JPanel zPanel = null;

	private javax.swing.JLabel imageLabel = null;

	private javax.swing.JPanel centerPanel = null;

	private javax.swing.JLabel imageLabel2 = null;

	private javax.swing.JPanel labelPanel = null;

	private javax.swing.JLabel[] Label = new javax.swing.JLabel[8];

	private String[] ss = { "报警内容", "监视级别", "报警级别", "当前数值", "报警限值", "越限数值", "越限比例", "报警时间" };

	private javax.swing.JButton confirmButton = null;

	private javax.swing.JButton exitButton = null;

	private javax.swing.JButton listButton = null;

	private javax.swing.JButton modifyButton = null;

	private java.awt.Font font = new java.awt.Font("宋体", 1, 12);

	private javax.swing.JPanel listPanel = null;

	private javax.swing.JScrollPane listScrollPane = null;

	/**
	 * Display rows of the history table, index-aligned with dataz.
	 */
	private Vector vdata = new Vector();

	private Vector vhead = new Vector();

	private javax.swing.table.TableColumn column;

	private syrilia.realtimealarm.RealtimeAlarmTableModel model = new RealtimeAlarmTableModel(vdata, vhead);

	private CustomTable table = new CustomTable(model);

	private JScrollPane hashPane;

	private final JPopupMenu popup = new JPopupMenu();

	/**
	 * When false, incoming line and removal events are dropped, not queued; Ctrl+1 clears it and
	 * Ctrl+2 sets it.
	 */
	private boolean flag = true;

	private static AlarmFrame sharedInstance = null;

	private BrowserBaseFrame browserBaseFrame = null;

	/**
	 * Rounds values to one decimal place before they are parsed back into floats, e.g. 99.96
	 * becomes 100.0.
	 */
	private DecimalFormat pValueFormat = new DecimalFormat("#0.0");

	/**
	 * The UI is built before the event listeners are registered, so no callback reaches this frame
	 * before its panels and table exist.
	 */
	public AlarmFrame() {
		initialize();
		initEventListener();
	}

	/**
	 * The panel sits at y=396, below the 422-pixel collapsed height, so the table is only visible
	 * after showListFrame() enlarges the window to 623.
	 */
	private javax.swing.JPanel getListPanel() {
		if (listPanel == null) {
			listPanel = new javax.swing.JPanel();
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			listPanel.setLayout(new java.awt.GridBagLayout());
			listPanel.setBounds(new java.awt.Rectangle(3, 396, 496, 181));
			listPanel.add(getListScrollPane(), gridBagConstraints);
		}
		return listPanel;
	}

	private javax.swing.JScrollPane getListScrollPane() {
		if (listScrollPane == null) {
			listScrollPane = new javax.swing.JScrollPane();
			listScrollPane.setViewportView(getListTable());
		}
		return listScrollPane;
	}

	/**
	 * Column reordering is disabled so the displayed columns stay in the order of the eight
	 * entries in each display row.
	 */
	private javax.swing.JTable getListTable() {

		table.getTableHeader().setReorderingAllowed(false);
		model.setDataVector(vdata, vhead);
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				showPopup(event);
			}
		});
		return table;
	}

	/**
	 * The confirm/modify/cancel menu opens only on a right-click with a row selected, because each
	 * menu action works on the selected row index.
	 */
	private void showPopup(MouseEvent event) {
		if (SwingUtilities.isRightMouseButton(event) && table.getSelectedRow() != -1)
			popup.show(table, event.getX(), event.getY());
	}

	/**
	 * This method initializes modifyButton
	 *
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getModifyButton() {
		if (modifyButton == null) {
			modifyButton = new javax.swing.JButton();
			modifyButton.setBounds(new java.awt.Rectangle(262, 360, 67, 24));
			modifyButton.setText("修改");
		}
		// Opens the edit dialog on the raw fields of the center alarm.
		modifyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				new confirmFrame(panelz);
			}
		});
		return modifyButton;
	}

	public static void main(String[] args) {
		new AlarmFrame();
	}

	/**
	 * Registers this frame for both the line event and the removal event; both arrive in
	 * midEventPerformed.
	 */
	private void initEventListener() {
		GRIDMON_LINEEVT gridmon2 = new GRIDMON_LINEEVT();
		MidEventInfo eventInfo = new MidEventInfo(Context.REALTIME, null, "", "ALM_GRIDMON_LINEEVT", -1);
		gridmon2.setEventInfo(eventInfo);
		MidEventDispatcher.getInstance().addMidEventListener(this, gridmon2);
		GRIDMON_DELEVT gridmon = new GRIDMON_DELEVT();
		MidEventInfo eventInfo2 = new MidEventInfo(Context.REALTIME, null, "", "ALM_GRIDMON_DELEVT", -1);
		gridmon.setEventInfo(eventInfo2);
		MidEventDispatcher.getInstance().addMidEventListener(this, gridmon);
	}

	private void initialize() {
		// startup() must run before getZPanel(), since the label and center panels read the blank
		// entries of panel while they are built.
		startup();

		// Eight column names; each display row built in compare() has eight entries in this order.
		vhead.addElement("报警内容");
		vhead.addElement("监视级别");
		vhead.addElement("报警级别");
		vhead.addElement("当前数值");
		vhead.addElement("报警限值");
		vhead.addElement("越限数值");
		vhead.addElement("越限比例");
		vhead.addElement("越限时间");

		// Popup items act on the selected table row: acknowledge, edit, or drop locally.
		popup.add(new confirm());
		popup.add(new modify());
		popup.add(new cancel());
		SystemConfig_back.loadPartCodingConfig();
		// History cap used by compare() to trim the table.
		lent = SystemConfig_back.getrealtimeRow();
		System.err.println("lent===========" + lent);

		// 主窗口
		this.getContentPane().setLayout(null);
		this.setTitle("示例区域电力运行信息实时报警系统");
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setContentPane(getZPanel());
		this.setSize(new java.awt.Dimension(510, 422));
		this.setVisible(false);

		// Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame size is clamped to the screen before centering, so the origin is never
		// negative; on a 1280x800 screen the 510x422 frame lands at (385, 189).
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

		// Keyboard bindings are installed after the content pane exists, on the root pane.
		initKeyMap();

		this.setResizable(false);
	}

	/**
	 * 初始化键盘事件
	 */
	private void initKeyMap() {
		// The bindings fire whenever the window has focus. Ctrl+1 and Ctrl+2 turn alarm intake off
		// and on, and Ctrl+3 and Ctrl+4 send a global audio setting of 0 or 1.
		InputMap zInputMap = this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap zActionMap = this.getRootPane().getActionMap();

		zInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_DOWN_MASK), "forbidAlarm");
		zActionMap.put("forbidAlarm", new ForbidAlarm());
		zInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_DOWN_MASK), "ResumeAlarm");
		zActionMap.put("ResumeAlarm", new ResumeAlarm());

		zInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_DOWN_MASK), "forbidVoice");
		zActionMap.put("forbidVoice", new ForbidVoice());
		zInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_DOWN_MASK), "ResumeVoice");
		zActionMap.put("ResumeVoice", new ResumeVoice());
	}

	/**
	 * Sends a modify event with ID "global" that carries i as the audio-enable value. The other
	 * fields are fixed, and a failure to reach the middle layer is only printed.
	 */
	private void sendEvent(int i) {
		GRIDMON_MODIFYEVT gridmon_modifyevt = new GRIDMON_MODIFYEVT();
		MidEventInfo eventInfo = new MidEventInfo(Context.REALTIME, null, null, "ALM_GRIDMON_MODIFYEVT", -1);
		gridmon_modifyevt.setEventInfo(eventInfo);
		gridmon_modifyevt.setID("global");
		gridmon_modifyevt.setAudio_enable(i);
		gridmon_modifyevt.setForbid_time(0);
		gridmon_modifyevt.setAudioname("");
		gridmon_modifyevt.setAudiotime((byte) 0);
		gridmon_modifyevt.setTimedelay(-1);
		gridmon_modifyevt.setTimedel(-1);
		gridmon_modifyevt.setAlmtype((byte) 0);
		gridmon_modifyevt.setAlarm_enable((byte) 2);
		gridmon_modifyevt.setTime_autoack(-1);
		gridmon_modifyevt.setRn_del((byte) 0);
		try {
			DataClient.sendEvent(gridmon_modifyevt);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 窗口中间面板刷新
	 */
	private void repaintcenter() {
		// compare() runs first because it may replace panel with the new alarm; the labels then
		// show whichever alarm now owns the center.
		compare();
		for (int i = 0; i < 8; i++) {
			Label[i].setText(ss[i] + " : " + panel.get(i).toString().trim());
		}

		// Index 2 holds the color text derived from almtype; only red selects the red icon, and
		// every other value shows yellow.
		String cc = panel.get(2).toString().trim();
		if (cc.equalsIgnoreCase("红色")) {
			imageLabel2.setIcon(redimage);
		}
		else {
			if (cc.equalsIgnoreCase("黄色") || cc.equalsIgnoreCase("不刷新")) {
				imageLabel2.setIcon(yelimage);
			}
			else {
				imageLabel2.setIcon(yelimage);
			}
		}
	}

	/**
	 * Collapses to the original height, which hides the table. The button text doubles as the
	 * list-visible state that confirmpo() and cancelp() read.
	 */
	private void hideListFrame() {
		resize(new Dimension(510, 422));
		listButton.setText("列表");

	}

	/**
	 * Also makes the window visible, since compare() calls this when an alarm is queued.
	 */
	private void showListFrame() {
		resize(510, 623);
		this.setVisible(true);
		listButton.setText("隐藏");
	}

	/**
	 * Resets the center to blanks, with 8 display and 21 raw entries to match the indices read
	 * later, and empties the raw history; vdata is left as it is.
	 */
	private void startup() {
		panel = new Vector();
		for (int t = 0; t < 8; t++) {
			panel.add("");
		}

		panelz = new Vector();
		for (int t = 0; t < 21; t++) {
			panelz.add("");
		}

		dataz = new Vector();

	}

	/**
	 * Builds the 8-column display row from eventz: description plus message, grade, color, value,
	 * limit, over-limit value, percentage, and the time converted from the integer at index 7.
	 */
	private void compare() {
		event = new Vector();
		event.add(eventz.get(9).toString() + eventz.get(1));
		event.add(eventz.get(2));
		event.add(eventz.get(3));
		event.add(eventz.get(5));
		event.add(eventz.get(6));
		event.add(eventz.get(19));
		event.add(eventz.get(20));
		event.add(TimeReturn.windowsTime(Integer.parseInt(eventz.get(7).toString())));

		// A non-blank grade means an alarm already occupies the center.
		if (panel.get(1).toString().trim().length() != 0) {
			// The new alarm goes to the table top if its grade number is larger, or if grades are
			// equal and its color rank from comPare() is larger. Otherwise it takes the center and
			// the old one is pushed down. For example, with grade 2 yellow (rank 2) shown and
			// grade 2 red (rank 1) arriving, 1 > 2 is false, so red takes the center. Equal ranks
			// also let the new alarm in.
			if (Integer.parseInt(event.get(1).toString()) > Integer.parseInt(panel.get(1).toString())
					|| (Integer.parseInt(event.get(1).toString()) == Integer.parseInt(panel.get(1).toString()) && comPare(event
					.get(2).toString()) > comPare(panel.get(2).toString()))) {
				vdata.add(0, event);
				dataz.add(0, eventz);
			}
			else {

				vdata.add(0, panel);
				panel = new Vector();
				panel = event;
				dataz.add(0, panelz);
				panelz = new Vector();
				panelz = eventz;
			}
			// Keeps at most lent rows: with lent = 5, the sixth insertion leaves six rows, and
			// index 5, the oldest, is dropped from both vectors.
			if (dataz.size() > lent) {
				vdata.remove(lent);
				dataz.remove(lent);
			}
			model.setDataVector(vdata, vhead);

			// Each column gets a fresh RowRenderer after every data reset; every other method in
			// this class that changes the table repeats this step.
			for (int i = 0; i < table.getColumnCount(); i++) {
				column = (TableColumn) table.getColumn(table.getColumnName(i));
				column.setCellRenderer(new RowRenderer());
			}
			showListFrame();
		}
		else {
			// First alarm: it simply becomes the center and nothing goes to the table.
			panel = event;
			panelz = eventz;
		}
	}

	/**
	 * Ranks the color text: red 1, yellow 2, no-refresh 3, anything else 4. A lower number keeps
	 * the center against an alarm of equal grade.
	 */
	private int comPare(String arg) {
		int bb = 4;
		if (arg.trim().equalsIgnoreCase("红色")) {
			bb = 1;
		}
		if (arg.trim().equalsIgnoreCase("黄色")) {
			bb = 2;
		}
		if (arg.trim().equalsIgnoreCase("不刷新")) {
			bb = 3;
		}
		return bb;
	}

	public void actionPerformed(ActionEvent e) {
	}

	public void valueChanged(ListSelectionEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
		System.err.println("mouse release");
	}

	public void midEventPerformed(MidEvent event) {

		if (event instanceof GRIDMON_LINEEVT) {
			GRIDMON_LINEEVT gridmon = (GRIDMON_LINEEVT) event;
			// Events are only processed while alarm intake is enabled.
			if (flag) {
				String ID = gridmon.getId();// 断面线路ID
				String ALMMSG = gridmon.getAlmmsg();// 报警内容
				byte alm_grade = gridmon.getAlm_grade();// 监视级别
				short almtype = gridmon.getAlmtype();// 报警级别
				// Reads the low three bits of almtype through its binary string. Lengths 1 and 2
				// are handled separately so the substring indices stay in range; for example 5
				// gives "101", so bit0=1 and bit2=1, and 2 gives "10", so bit1=1.
				String yyt = Integer.toBinaryString(almtype);
				int bit0 = 0;
				int bit1 = 0;
				int bit2 = 0;
				if (yyt.length() == 1)
					bit0 = Integer.parseInt(yyt.substring(0, 1));
				if (yyt.length() == 2) {
					bit0 = Integer.parseInt(yyt.substring(1, 2));
					bit1 = Integer.parseInt(yyt.substring(0, 1));
				}
				if (yyt.length() >= 3) {
					bit0 = Integer.parseInt(yyt.substring(yyt.length() - 1, yyt.length()));
					bit1 = Integer.parseInt(yyt.substring(yyt.length() - 2, yyt.length() - 1));
					bit2 = Integer.parseInt(yyt.substring(yyt.length() - 3, yyt.length() - 2));
				}
				// Bit 2 outranks bit 1, which outranks bit 0: 5 gives red, 3 yellow and 1
				// no-refresh. Values 0 or 8 keep the raw number as text, which comPare() ranks 4.
				String money;
				if (bit2 == 1)
					money = "红色";
				else if (bit1 == 1)
					money = "黄色";
				else if (bit0 == 1)
					money = "不刷新";
				else
					money = String.valueOf(almtype);

				String type_name = gridmon.getType_name();// 断面线路名称
				float value1 = Float.parseFloat(pValueFormat.format(gridmon.getValue1()));// 当前数值
				float limit = Float.parseFloat(pValueFormat.format(gridmon.getLimit()));// 报警限值
				int today = gridmon.getGtime();// 报警时间
				String groupn = gridmon.getGroupn();// 关联告警
				String descr = gridmon.getDescr();// 告警优先级描述
				int kvlevel = gridmon.getKvlevel(); // 电压等级
				String disname = gridmon.getDisname(); // 地区名
				String audioname = gridmon.getAudioname(); // 语音文件名
				byte audiotime = gridmon.getAudiotime(); // 语音播放次数
				int timedelay = gridmon.getTimedelay(); // 告警发生时滞
				int timedel = gridmon.getTimedel(); // 告警消失时滞
				int time_autoack = gridmon.getTime_autoack(); // 自动确认时滞
				byte audio_enable = gridmon.getAudio_enable(); // 是否启动声音。=1：启动;=0:关闭
				byte rn_del = gridmon.getRn_del();// 是否恢复常规告警。=1:恢复;=0:不恢复
				// Over-limit value and its percentage of the limit, each rounded to one decimal;
				// value 110.0 with limit 100.0 gives 10.0 and "10.0%". The percentage stays 0 when
				// either is zero, so a zero limit never yields an infinite ratio.
				float val2 = Float.parseFloat(pValueFormat.format((value1 - limit)));// 越限数值
				float precent = 0f;

				if (val2 != 0 && limit != 0) {
					precent = Float.parseFloat(pValueFormat.format(val2 / limit * 100));
				}

				// The order of these 21 fields must not change, because other methods read them by
				// index: 0 ID, 1 message, 2 grade, 3 color, 5 value, 6 limit, 7 time, 9
				// description, 19 over-limit value, 20 percentage.
				eventz = new Vector();
				eventz.add(ID);
				eventz.add(ALMMSG);
				eventz.add(String.valueOf(alm_grade));
				eventz.add(String.valueOf(money));
				eventz.add(String.valueOf(type_name));
				eventz.add(String.valueOf(value1));
				eventz.add(String.valueOf(limit));
				eventz.add(String.valueOf(today));
				eventz.add(String.valueOf(groupn));
				eventz.add(descr);
				eventz.add(String.valueOf(kvlevel));
				eventz.add(disname);
				eventz.add(audioname);
				eventz.add(String.valueOf(audiotime));
				eventz.add(String.valueOf(timedelay));
				eventz.add(String.valueOf(timedel));
				eventz.add(String.valueOf(time_autoack));
				eventz.add(String.valueOf(audio_enable));
				eventz.add(String.valueOf(rn_del));
				eventz.add(String.valueOf(val2));
				eventz.add(String.valueOf(precent) + "%");
				// The window is shown and raised for every accepted alarm, including one that went
				// only to the table.
				repaintcenter();
				this.setVisible(true);
				this.toFront();
			}

		}
		else if (event instanceof GRIDMON_DELEVT) {
			GRIDMON_DELEVT gridmon_delevt = (GRIDMON_DELEVT) event;
			if (flag) {
				String ID = gridmon_delevt.getId();
				int alm_time = gridmon_delevt.getAlm_time();
				// A removal matches on both ID and alarm time. A hit on the center alarm lets ok()
				// promote the table's top row; otherwise each matching table row is removed from
				// both vectors.
				if (panelz.get(0).toString().trim().equalsIgnoreCase(ID)
						&& panelz.get(7).toString().trim().equalsIgnoreCase(String.valueOf(alm_time))) {
					ok();
				}
				else {
					for (int i = 0; i < dataz.size(); i++) {
						if (((Vector) dataz.get(i)).get(0).toString().trim().equalsIgnoreCase(ID)
								&& ((Vector) dataz.get(i)).get(7).toString().trim().equalsIgnoreCase(
										String.valueOf(alm_time))) {
							Vector vect = (Vector) dataz.get(i); // 获取被确认的数据
							vdata.remove(i);
							dataz.remove(i);
							model.setDataVector(vdata, vhead);
							// An emptied table collapses the window; otherwise the renderers are
							// reapplied.
							if (vdata.size() == 0)
								hideListFrame();
							else {
								for (int j = 0; j < table.getColumnCount(); j++) {
									table.getColumn(table.getColumnName(j)).setCellRenderer(new RowRenderer());
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This method initializes zPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getZPanel() {
		// Absolute layout with fixed pixel positions. The guard tests centerPanel, which
		// getCenterPanel() sets on the first call, so the content is built only once.
		if (centerPanel == null) {
			zPanel = new javax.swing.JPanel();
			imageLabel = new javax.swing.JLabel();
			imageLabel.setIcon(new ImageIcon(this.getClass().getResource(
			"/syrilia/realtimealarm/image/005.jpg")));
			imageLabel.setBounds(new java.awt.Rectangle(-3, 0, 510, 112));
			imageLabel.setText("JLabel");
			zPanel.setLayout(null);
			zPanel.add(imageLabel, null);
			zPanel.add(getCenterPanel(), null);
			zPanel.add(getConfirmButton(), null);
			zPanel.add(getExitButton(), null);
			zPanel.add(getListButton(), null);
			zPanel.add(getListPanel(), null);
			zPanel.add(getModifyButton(), null);
		}
		return zPanel;
	}

	/**
	 * This method initializes centerPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCenterPanel() {
		if (centerPanel == null) {
			imageLabel2 = new javax.swing.JLabel();
			imageLabel2.setBounds(new java.awt.Rectangle(49, 42, 57, 73));
			// At construction panel is all blanks, so the yellow icon is used; grade 1 would
			// select red.
			if (panel.get(1).toString().trim().length() == 0) {
				imageLabel2.setIcon(yelimage);
			}
			else {
				if (Integer.parseInt(panel.get(1).toString()) == 1) {
					imageLabel2.setIcon(redimage);
				}
				else {
					imageLabel2.setIcon(yelimage);
				}
			}

			centerPanel = new JPanel();
			centerPanel.setLayout(null);
			centerPanel.setBounds(new java.awt.Rectangle(1, 112, 502, 235));
			TitledBorder titleHeader = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white,
					new Color(165, 163, 151)), "报警信息");
			centerPanel.setBorder(titleHeader);
			centerPanel.add(imageLabel2, null);
			centerPanel.add(getLabelPanel(), null);
		}
		return centerPanel;
	}

	/**
	 * This method initializes labelPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getLabelPanel() {
		if (labelPanel == null) {
			labelPanel = new javax.swing.JPanel();
			// Eight rows, one per entry of ss.
			labelPanel.setLayout(new java.awt.GridLayout(8, 1));
			labelPanel.setBounds(new java.awt.Rectangle(147, 22, 334, 202));
			for (int i = 0; i < 8; i++) {
				Label[i] = new javax.swing.JLabel();
				Label[i].setFont(font);
				// The labels show the blank startup values until repaintcenter() fills them.
				Label[i].setText(ss[i] + " : " + panel.get(i).toString().trim());
				labelPanel.add(Label[i]);
			}
		}

		return labelPanel;
	}

	/**
	 * This method initializes confirmButton
	 *
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getConfirmButton() {
		if (confirmButton == null) {
			confirmButton = new javax.swing.JButton();
			confirmButton.setBounds(new java.awt.Rectangle(181, 360, 67, 24));
			confirmButton.setText("确认");
		}
		confirmButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Acts only when the center holds an alarm. It sends an acknowledgement with the
				// alarm's ID and time, then ok() brings in the next one.
				if (panel.get(0).toString().trim().length() != 0) {
					sendConEvent(panelz.get(0).toString(), panelz.get(7).toString());
					ok();
				}

			}
		});
		return confirmButton;

	}

	/**
	 * Promotes the newest table row into the center. Blanking panel first makes compare() take its
	 * first-alarm branch, so the row becomes the center without being queued again; it is then
	 * removed from both vectors. With an empty table, the center is reset and the window hidden.
	 */
	public void ok() {
		if (vdata.size() != 0) {
			eventz = new Vector();
			eventz = ((Vector) dataz.get(0));
			panel = new Vector();
			for (int t = 0; t < 8; t++) {
				panel.add("");
			}

			panelz = new Vector();
			for (int t = 0; t < 21; t++) {
				panelz.add("");
			}

			repaintcenter();
			vdata.remove(0);
			dataz.remove(0);
			model.setDataVector(vdata, vhead);
			if (vdata.size() == 0)
				hideListFrame();
			else {
				for (int i = 0; i < table.getColumnCount(); i++) {
					table.getColumn(table.getColumnName(i)).setCellRenderer(new RowRenderer());
				}
			}
		}
		else {
			startup();
			this.setVisible(false);
		}
	}

	/** Acknowledges the alarm selected in the list and removes it. */
	private void confirmpo() {
		// Acts only while the list is shown, as the button text signals; the selected row index
		// addresses both vectors.
		if (listButton.getText().trim().equalsIgnoreCase("隐藏")) {
			if (table.getSelectedRow() != -1) {
				int nn = table.getSelectedRow();
				Vector test = (Vector) dataz.get(nn);
				sendConEvent(test.get(0).toString(), test.get(7).toString());
				vdata.remove(nn);
				dataz.remove(nn);
				model.setDataVector(vdata, vhead);
				if (vdata.size() == 0)
					hideListFrame();
				else {
					for (int i = 0; i < table.getColumnCount(); i++) {
						table.getColumn(table.getColumnName(i)).setCellRenderer(new RowRenderer());
					}
				}
			}
		}
	}

	/**
	 * The time string must parse as an integer; callers pass index 7 of a raw vector, which holds
	 * the alarm time. A send failure is only printed.
	 */
	private void sendConEvent(String arg0, String arg1) {
		GRIDMON_ACKEVT gridmon = new GRIDMON_ACKEVT();
		MidEventInfo eventInfo = new MidEventInfo(Context.REALTIME, null, null, "ALM_GRIDMON_ACKEVT", -1);
		gridmon.setEventInfo(eventInfo);
		gridmon.setID(arg0);
		gridmon.setalm_time(Integer.parseInt(arg1));
		try {
			DataClient.sendEvent(gridmon);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method initializes exitButton
	 *
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getExitButton() {
		if (exitButton == null) {
			exitButton = new javax.swing.JButton();
			exitButton.setBounds(new java.awt.Rectangle(343, 360, 67, 24));
			exitButton.setText("关闭");
		}
		exitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				exit();
			}
		});
		return exitButton;
	}

	/**
	 * Only hides the window: state and subscriptions remain, so the next accepted alarm shows it
	 * again.
	 */
	private void exit() {
		this.setVisible(false);

	}

	/**
	 * Opens the edit dialog on the raw fields of the selected table row.
	 */
	private void modified() {

		if (table.getSelectedRow() != -1) {
			int nn = table.getSelectedRow();
			Vector test = (Vector) dataz.get(nn);
			new confirmFrame(test);
		}

	}

	/**
	 * This method initializes listButton
	 *
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getListButton() {
		if (listButton == null) {
			listButton = new javax.swing.JButton();
			listButton.setBounds(new java.awt.Rectangle(424, 360, 67, 24));
			listButton.setText("列表");
		}
		// The button text is the toggle state: "列表" expands the window to show the table, "隐藏"
		// collapses it.
		listButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (listButton.getText().trim().equalsIgnoreCase("列表")) {
					showListFrame();
				}
				else if (listButton.getText().trim().equalsIgnoreCase("隐藏")) {
					hideListFrame();
				}
			}
		});
		return listButton;
	}

	/**
	 * Drops the selected row locally without sending an acknowledgement, unlike confirmpo().
	 */
	private void cancelp() {

		if (listButton.getText().trim().equalsIgnoreCase("隐藏")) {
			if (table.getSelectedRow() != -1) {
				int nn = table.getSelectedRow();
				Vector test = (Vector) dataz.get(nn);
				vdata.remove(nn);
				dataz.remove(nn);
				model.setDataVector(vdata, vhead);
				if (vdata.size() == 0)
					hideListFrame();
				else {
					for (int i = 0; i < table.getColumnCount(); i++) {
						table.getColumn(table.getColumnName(i)).setCellRenderer(new RowRenderer());
					}
				}
			}
		}

	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Lazily creates one shared frame, centered on screen; synchronized so that concurrent first
	 * calls build only one.
	 */
	public static synchronized AlarmFrame getSharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new AlarmFrame();
			sharedInstance.setLocationRelativeTo(null);
		}
		return sharedInstance;
	}

	public void setBrowserBaseFrame(BrowserBaseFrame browserBaseFrame) {
		this.browserBaseFrame = browserBaseFrame;
	}

	public BrowserBaseFrame getBrowserBaseFrame() {
		return this.browserBaseFrame;
	}

	/**
	 * Popup item that edits the selected row.
	 */
	@SuppressWarnings({ "serial", "unused" })
	class modify extends AbstractAction {
		public modify() {
			super("修改");
		}

		public void actionPerformed(ActionEvent ev) {
			modified();
		}
	}

	/**
	 * Popup item that acknowledges and removes the selected row.
	 */
	@SuppressWarnings({ "serial", "unused" })
	class confirm extends AbstractAction {
		public confirm() {
			super("确定");
		}

		public void actionPerformed(ActionEvent ev) {
			confirmpo();
		}
	}

	/**
	 * Popup item that removes the selected row without acknowledging it.
	 */
	@SuppressWarnings({ "serial", "unused" })
	class cancel extends AbstractAction {
		public cancel() {
			super("取消");
		}

		public void actionPerformed(ActionEvent ev) {
			cancelp();
		}
	}

	/**
	 * Ctrl+4: sends audio-enable 1.
	 */
	@SuppressWarnings({ "serial", "unused" })
	class ResumeVoice extends AbstractAction {

		public void actionPerformed(ActionEvent ev) {
			sendEvent(1);
		}
	}

	/**
	 * Ctrl+3: sends audio-enable 0.
	 */
	@SuppressWarnings({ "serial", "unused" })
	class ForbidVoice extends AbstractAction {

		public void actionPerformed(ActionEvent ev) {
			sendEvent(0);
		}
	}

	/**
	 * Ctrl+2: resumes processing of incoming events.
	 */
	@SuppressWarnings({ "serial", "unused" })
	class ResumeAlarm extends AbstractAction {

		public void actionPerformed(ActionEvent ev) {
			flag = true;
		}
	}

	/**
	 * Ctrl+1: events are ignored until resumed; alarms that arrive meanwhile are lost.
	 */
	@SuppressWarnings({ "serial", "unused" })
	class ForbidAlarm extends AbstractAction {

		public void actionPerformed(ActionEvent ev) {
			flag = false;
		}
	}

}
