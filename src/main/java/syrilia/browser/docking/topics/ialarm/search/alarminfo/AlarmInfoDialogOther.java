/*
 * Shows secondary-device status alarms from the hisdb.ialarm history tables in a dialog that has a
 * navigation panel on the left and, on the right, a toolbar, a main table and an expandable detail
 * area. doSearch builds a SQL select, optionally bounded by the two text-field timestamps, and
 * runs it through DataClient.RDBCommand. It turns each returned row into display strings and loads
 * them into the shared table model; ExecuteSearch runs the same search inside a progress dialog.
 * Static maps cache equipment id-to-name pairs read from the real-time database, and a set of
 * loaded page keys keeps each page's equipment classes from being read twice. The detail area
 * under the table is sized from table counts reported by nested alarm panes, and an inner listener
 * exports the visible table to an .xls workbook through jxl.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableRowSorter;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import syrilia.IBrowser;
import syrilia.browser.docking.topics.ialarm.search.alarmcomponent.JDatePicker;

import support.CalenderDialog;
import support.DataClient;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * The constructor is private, so other classes reach the dialog through initInstance, which keeps
 * at most one live instance in currentInstance until the window closes or closeDialog runs.
 */
public class AlarmInfoDialogOther extends AlarmInfoDialog {

	private static final long serialVersionUID = 1L;
	private JRadioButton alarmRad;// 未确认告警
	private JRadioButton visibleRad;// 可见告警
	private JButton btn7;// 新增0条告警记录
	private JButton btn8;// 查询
	private JButton savebtn;// 保存数据
	private JDatePicker txt1;// 开始时间
	private JDatePicker txt2;// 结束时间
	private JTextField tex1 = null;
	private JTextField tex2 = null;
	private JRadioButton rad;// 时间复选框
	
	
	private JPopupMenu popmenu = null;
	private DTableModel tableModel = null;
	private DTable table = null;
	private JScrollPane scroll = null;
	private NavigationPanel nPane = null;
	private JPanel infoPanel = null;
	private JPanel infoPanel2 = null;
	private JPanel centePanel = null;// 放表格信息的（占用一块区域）

	/**
	 * Shared by all instances and filled lazily by the putEquHashMapInfo methods; it stays null
	 * until the first load, so getEquHashMapInfo can return null.
	 */
	private static HashMap<String, String> equHashMap = null;// 设备(有keyid)

	// 查询方式
	private static final int AUTO_SEARCH = 0;
	/**
	 * alarmType switches between AUTO_SEARCH (0) and MANUAL_SEARCH (1) as alarmRad changes, and is
	 * pushed to the table through setAlarm; isvisible holds 0 or 1 from visibleRad.
	 */
	private static final int MANUAL_SEARCH = 1;
	private static final int UPDATE_SEARCH = 2;// 查询新增的告警记录
	private int alarmType = AUTO_SEARCH;// 上面的值
	private int isvisible = AUTO_SEARCH;
	/**
	 * Reset to the current time on each UpdateAlarmAction tick, and that tick's query is measured
	 * back from it.
	 */
	private Date updateAlarmTime;
	private Timer timer;// 定时器
	/**
	 * The value is in milliseconds: 300000 ms is five minutes. It is the Timer delay as it stands,
	 * and divided by 1000 it is the look-back window in seconds for the new-alarm query.
	 */
	private final int refreshSeconds = 300000;// 5分钟

	/**
	 * Writes the calendar-picked dates into tex1/tex2 and parses them back in doSearch, so both
	 * fields always hold this zero-padded pattern.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private JButton tempBtn;

	/**
	 * Static, so getBrowser returns the browser passed to the most recently constructed dialog;
	 * main passes null.
	 */
	private static IBrowser browser;

	Vector<String> sysfaultcolumn = null;// 设备告警
	Vector<String> nonsysfaultcolumn = null;// 非设备告警

	/**
	 * Cleared by the windowClosing listener and by closeDialog, so the next initInstance call
	 * builds a new dialog.
	 */
	private static AlarmInfoDialogOther currentInstance = null;

	/**
	 * Time and row of the previous call to isDoubleClick.
	 */
	private long clicktime = 0;
	private int tablerow = -1;

	// 返回browser
	public static IBrowser getBrowser() {
		return browser;
	}

	/**
	 * On first use this builds the dialog, which makes itself visible in its constructor, and
	 * registers a listener that forgets the instance on close; later calls only bring the existing
	 * window to the front.
	 */
	public static AlarmInfoDialogOther initInstance(IBrowser browser) {
		if (currentInstance == null) {
			currentInstance = new AlarmInfoDialogOther(browser);// 生成本类的一个实例
			currentInstance.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					currentInstance = null;
				}
			});
		} else
			currentInstance.toFront();

		return currentInstance;
	}

	/**
	 * Disposes the live dialog and clears the reference; it does nothing when none exists.
	 */
	public static void closeDialog() {
		if (currentInstance != null) {
			currentInstance.dispose();
			currentInstance = null;
		}
	}

	/**
	 * initComponent must run before sizing, because it creates every component. The window fills
	 * the screen less 25 px on each side: a 1920x1080 screen gives a 1870x1030 window at (25,25).
	 */
	private AlarmInfoDialogOther(IBrowser browser) {
		this.browser = browser;
		updateAlarmTime = new Date();
		
		this.initComponent();
		
		int w = (int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 50);
		int h = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 50);
		this.setLocation(25, 25);
		this.setSize(new Dimension(w, h));
		this.setTitle("异常设备告警浏览");
		this.setVisible(true);
	}

	// 启动定时器，设置定时刷新时间
	private void initTimer() {
		// Repeats every refreshSeconds milliseconds and runs UpdateAlarmAction on the Swing event
		// thread each time.
		timer = new Timer(refreshSeconds, new UpdateAlarmAction());
		timer.setRepeats(true); // true 表示重复工作，false 表示只负责一次
		timer.start();
	}

	/**
	 * count1 counts the tables in the first detail pane and count2 those in the nested third-level
	 * pane; both feed getTableHeight and the detail-area height.
	 */
	private int count1 = 0;
	private int count2 = 0;

	/**
	 * Splits the window height, less 300 px, evenly among the detail tables: a 900 px window with
	 * 3 tables gives (900-300)/3 = 200. When both counts are zero it returns 0, which avoids
	 * dividing by zero.
	 */
	private int getTableHeight() {
		int h = 0;
		if (count1 + count2 != 0) {
			h = (getHeight() - 300) / (count1 + count2);
			return h;
		}
		return h;
	}

	/**
	 * initTable2 has to come first because getRightPanel wraps the table in its scroll pane.
	 * getRightPanel in turn creates the buttons that initEvent wires, so the order of these calls
	 * matters.
	 */
	private void initComponent() {
		JPanel contentPane = (JPanel) this.getContentPane();
		initTable2();
		initpopupmenu();// 初始化弹出菜单
		contentPane.setLayout(new BorderLayout());
		contentPane.add(getLeftPanel(), BorderLayout.WEST);
		contentPane.add(getRightPanel(), BorderLayout.CENTER);
		initEvent();
		table.setRowSorter(new TableRowSorter<DTableModel>(tableModel));

	}

	// 告警项，故障描述(获取各种描述（用/分隔）)
	private String getAlarmDesrc(String... alarmdesrc) {
		// Joins the parts with "/" but stops at the first null or empty one, so ("a","b","","c")
		// gives "a/b"; the trailing slash is then trimmed, and no parts gives "".
		String str = "";
		for (String s : alarmdesrc) {
			if (s != null && !s.equals("")) {
				str += s + "/";
			} else {
				break;
			}
		}
		if (str.endsWith("/")) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * Each call adds two more items to the same popup menu. Both items report to this dialog as
	 * their ActionListener.
	 */
	@Override
	public void initpopupmenu() {
		if (popmenu == null)
			popmenu = new JPopupMenu();
		JMenuItem item1 = new JMenuItem("查看明细");
		JMenuItem item2 = new JMenuItem("查看告警");
		item1.addActionListener(this);
		item2.addActionListener(this);
		popmenu.add(item1);
		popmenu.add(item2);
	}

	/**
	 * Builds a 13-column model whose first five columns, the ids and type codes, are hidden from
	 * view.
	 */
	private void initTable() {
		table = new DTable();
		Vector columns = new Vector();
		String[] str = { "设备ID", "故障设备", "索引时间", "类型", "类型1", "故障描述", "关联厂站", "故障时间", "告警来源", "故障类型", "故障相别", "故障性质",
				"是否可见" };
		for (String s : str) {
			columns.add(s);
		}
		tableModel = new DTableModel(columns);
		table.setModel(tableModel);
		table.hiddenColumn(0);
		table.hiddenColumn(1);
		table.hiddenColumn(2);
		table.hiddenColumn(3);
		table.hiddenColumn(4);
	}

	/**
	 * The seven headers match the order in which doSearch appends values to each row.
	 */
	private void initTable2() {
		table = new DTable();
		Vector columns = new Vector();
		String[] str = { "厂站名称", "故障描述", "发生时间", "接收时间", "二次设备编号", "二次设备类型", "告警来源" };
		for (String s : str) {
			columns.add(s);
		}
		tableModel = new DTableModel(columns);
		table.setModel(tableModel);
	}

	private void initEvent() {
		tempBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Stores the current epoch seconds plus one as OCCUR_TIME, which falls inside the
				// window that UpdateAlarmAction queries.
				long time = (new Date()).getTime() / 1000 + 1;
				String sql = "insert into hisdb.ialarm.alarm_brief (OCCUR_TIME)  values (" + time + ");";
				System.out.println(sql);
				try {
					DataClient.RDBCommand(sql);
				} catch (MidLayerAccessException e1) {
					e1.printStackTrace();
				}
			}
		});

		alarmRad.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent arg0) {
				// Selected means MANUAL_SEARCH and cleared means AUTO_SEARCH; the table is told
				// right away so its rendering follows.
				if (alarmRad.isSelected()) {
					alarmType = MANUAL_SEARCH;
				} else {
					alarmType = AUTO_SEARCH;
				}
				table.setAlarm(alarmType);
			}
		});

		rad.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent arg0) {
				// The time fields are enabled only while rad is selected. Their mouse listeners
				// check this, and doSearch applies a time filter only in that state.
				if (rad.isSelected()) {
					tex1.setEnabled(true);
					tex2.setEnabled(true);
				} else {
					tex1.setEnabled(false);
					tex2.setEnabled(false);
				}
			}
		});

		visibleRad.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent arg0) {
				// Clears the detail area and reruns doSearch directly on this thread, not through
				// the progress dialog. isvisible is updated after the search and passed to the
				// table.
				infoPanel.removeAll();
				infoPanel.setPreferredSize(new Dimension(0, 0));
				infoPanel.revalidate();
				doSearch(MANUAL_SEARCH);
				if (visibleRad.isSelected()) {
					isvisible = 1;
				} else {
					isvisible = 0;
				}
				table.setAlarm(MANUAL_SEARCH, isvisible);
			}
		});

		// 有新增告警记录
		btn7.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// doSearch builds the same query whatever type it gets, so UPDATE_SEARCH reloads
				// the full list. The button then returns to a disabled, black, zero-count state.
				infoPanel.removeAll();
				infoPanel.setPreferredSize(new Dimension(0, 0));
				infoPanel.revalidate();
				ExecuteSearch(UPDATE_SEARCH);
				btn7.setEnabled(false);
				btn7.setText("有0条新增报警记录！");
				btn7.setForeground(Color.BLACK);
			}
		});

		// 查询
		btn8.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A ParseException leaves valid false, so no search runs; doValidate compares the
				// txt1/txt2 pickers, and only while rad is selected.
				boolean valid = false;
				try {
					valid = doValidate();
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				if (valid) {
					infoPanel.removeAll();
					infoPanel.setPreferredSize(new Dimension(0, 0));
					infoPanel.revalidate();
					ExecuteSearch(MANUAL_SEARCH);
				}
			}
		});
	}

	@Override
	public boolean IsInValidateArea() {
		int rownum = table.getSelectedRow();
		System.out.println("rownum = " + rownum);
		if (rownum > -1)// 进行了选择
			return true;
		else
			return false;
	}

	/**
	 * Two calls less than 300 ms apart on the same row count as a double click. For example: row 2
	 * at 0 ms gives false, row 2 again at 200 ms gives true, and a different row inside the window
	 * gives false. Each call stores its time and row for the next one.
	 */
	private boolean isDoubleClick() {
		int rownotmp = table.getSelectedRow();
		long nowtime = new Date().getTime();
		if (nowtime - clicktime < 300) {
			clicktime = nowtime;
			if (rownotmp == tablerow) {
				tablerow = rownotmp;
				return true;
			} else {
				tablerow = rownotmp;
				return false;
			}
		} else {
			tablerow = rownotmp;
			clicktime = nowtime;
			return false;
		}

	}

	// 设置系统告警的第15、16列表头
	private void changeColumns(int kind,int alarmKind) {
		// Only kind 3 uses alarmKind to choose the headers of model columns 15 and 16 (cases 1, 2,
		// 7 and 8 have their own pairs); all other kinds get the default pair.
		HashMap<Integer, String> nameById = null;
		if (kind == 3) {// 系统告警
			switch (alarmKind) {
			case 1:
				nameById = new HashMap<Integer, String>();
				nameById.put(15, "导致越限设备个数");
				nameById.put(16, "故障类型3");
				break;
			case 2:
				nameById = new HashMap<Integer, String>();
				nameById.put(15, "暂态失稳故障");
				nameById.put(16, "辅助决策调整成功");
				break;
			case 7:
				nameById = new HashMap<Integer, String>();
				nameById.put(15, "元件/故障组个数");
				nameById.put(16, "故障类型3");
				break;
			case 8:
				nameById = new HashMap<Integer, String>();
				nameById.put(15, "故障个数");
				nameById.put(16, "故障类型3");
				break;
			default:
				nameById = new HashMap<Integer, String>();
				nameById.put(15, "故障类型2");
				nameById.put(16, "故障类型3");
				break;
			}
		} else {
			nameById = new HashMap<Integer, String>();
			nameById.put(15, "故障类型2");
			nameById.put(16, "故障类型3");
		}
		tableModel.setColumnNames(nameById);
		table.setModel(tableModel);

		// 隐藏列
		table.hiddenColumn(0);
		// The hidden columns are applied after setModel, so they act on the column set built for
		// the updated model.
		table.hiddenColumn(2);
		table.hiddenColumn(4);
		table.hiddenColumn(6);
		table.hiddenColumn(7);
		table.hiddenColumn(8);
		table.hiddenColumn(10);
		table.hiddenColumn(14);
		table.hiddenColumn(15);
		table.hiddenColumn(16);
		table.hiddenColumn(17);
		table.hiddenColumn(18);
		table.hiddenColumn(19);
		table.hiddenColumn(20);
		table.hiddenColumn(21);

	}

	// set Second Table Panel
	private void createSecond1TablePanel(String id, int type, String sql) {
		// count1 comes from the new FristAlarmPane. Example: a 900 px window, count1 2, count2 0
		// gives table height 300 and a preferred height of 2*300+40 = 640. With no tables the area
		// collapses to zero height with no border.
		infoPanel.removeAll();
		FristAlarmPane panel = new FristAlarmPane(id, type, sql);
		count1 = panel.getTableCount();
		if (count1 > 0) {
			infoPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
			doClosePanel1(infoPanel);
			infoPanel.add(panel, BorderLayout.CENTER);
			setMainTableStatus();
		}
		infoPanel.setPreferredSize(new Dimension(0, (count1 + count2) * getTableHeight() + 40));
		infoPanel.revalidate();
		if (count1 == 0) {
			infoPanel.setPreferredSize(new Dimension(0, 0));
			infoPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			infoPanel.revalidate();
		}
	}

	/**
	 * infoPanel2 is rebuilt on each call and is attached below the second pane only when that pane
	 * has tables. SecondAlarmPane calls ttl.showThirdTable with its own table count, which then
	 * drives the resizing.
	 */
	private void createSecond2TablePanel(String id,int type,String sql) {
		infoPanel2 = new JPanel(new BorderLayout());
		IThirdTable ttl = new IThirdTable() {
			@Override
			public void showThirdTable(int count, JPanel panel) {
				count2 = count;
				System.out.println("count2: " + count2);
				infoPanel2.removeAll();
				infoPanel2.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
				doClosePanel2(infoPanel2);
				infoPanel2.add(panel, BorderLayout.CENTER);
				
				// The outer area grows to hold both levels; when the third level reports 0 tables,
				// the outer height falls back to count1 tables and the inner panel to zero.
				infoPanel.setPreferredSize(new Dimension(0, (count1 + count2) * getTableHeight() + 40));
				infoPanel2.setPreferredSize(new Dimension(0, count2 * getTableHeight() + 20));
				infoPanel.revalidate();
				if (count2 == 0) {
					infoPanel.setPreferredSize(new Dimension(0, count1 * getTableHeight() + 40));
					infoPanel2.setPreferredSize(new Dimension(0, 0));
					infoPanel.revalidate();
				}
			}
		};
		
		
		// If the second pane reports no tables, count2 is zeroed too, so a stale third-level count
		// cannot inflate the height computed below.
		infoPanel.removeAll();
		infoPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
		SecondAlarmPane panel = new SecondAlarmPane(id,type,sql,ttl);
		count1 = panel.getTableCount();
		if (count1 == 0) {
			this.count2 = 0;
		}
		System.out.println("count1: " + count1);
		if (count1 > 0) {
			
			doClosePanel1(infoPanel);
			infoPanel.add(panel,BorderLayout.CENTER);
			infoPanel.add(infoPanel2, BorderLayout.SOUTH);
			setMainTableStatus();
		}
		infoPanel.setPreferredSize(new Dimension(0, (count1+count2) * getTableHeight() + 40));
		infoPanel.revalidate();
		if (count1 == 0) {
			infoPanel.setPreferredSize(new Dimension(0, 0));
			infoPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			infoPanel.revalidate();
		}
	}

	
	/**
	 * Scrolls the selected row into view and reselects it. Row height is estimated as view height
	 * / row count: a 2000 px view with 100 rows gives 20 px, so selected row 10 lands at y = 200.
	 * It needs a selected row and a non-empty table.
	 */
	private void setMainTableStatus(){
		JViewport vp =scroll.getViewport();
		vp.setViewPosition(new Point(0, 1000));
		int index = table.getSelectedRow();
		int height = (int)vp.getViewSize().getHeight() / table.getRowCount();
		vp.setViewPosition(new Point(0,height*index));
		table.clearSelection();
		table.addRowSelectionInterval(index, index);
	}
	
	/**
	 * Maps page index to (entry index to label): page 0 holds one "all faults" entry and page 1
	 * two "device abnormal" entries. The map and this dialog go to NavigationPanel.
	 */
	private JPanel getLeftPanel() {
		HashMap nameset = new HashMap();
		HashMap tempszset = new HashMap();
		tempszset.put(0, "全部故障");
		HashMap autoszset = new HashMap();
		autoszset.put(0, "设备异常");
		autoszset.put(1, "设备异常");
		nameset.put(0, tempszset);
		nameset.put(1, autoszset);
		nPane = new NavigationPanel(nameset, this);
		return nPane;
	}
	
	
	
	/**
	 * Builds the toolbar, the titled scroll pane holding the main table, and the initially empty
	 * detail panel at SOUTH. btn7 starts disabled and hidden.
	 */
	@Override
	public JPanel getRightPanel() {
		alarmRad = new JRadioButton();
		btn7 = new JButton("新增0条告警记录");
		btn7.setEnabled(false);
		btn7.setVisible(false);
		btn8 = new JButton("查询");
		btn7.setPreferredSize(new Dimension(150, 22));
		btn8.setPreferredSize(new Dimension(80, 22));
		btn7.setMaximumSize(new Dimension(80, 22));
		btn8.setMaximumSize(new Dimension(80, 22));

		// 保存数据
		savebtn = new JButton("导出数据");
		savebtn.setPreferredSize(new Dimension(90, 22));
		savebtn.setMaximumSize(new Dimension(90, 22));
		savebtn.addActionListener(new SaveActionListener());

		// 起始时间
		tex1 = new JTextField();
		// The time fields are not editable, so their text only comes from the calendar dialog in
		// the yyyy-MM-dd HH:mm:ss pattern. Because that pattern is fixed-width, doSearch's string
		// comparison orders the two fields like the dates they hold.
		tex1.setEditable(false);
		tex1.setEnabled(false);
		tex1.addMouseListener(new tex1_MouseListener());

		// 结束时间
		tex2 = new JTextField();
		tex2.setEditable(false);
		tex2.setEnabled(false);
		tex2.addMouseListener(new tex2_MouseListener());

		// 设置时间的大小
		tex1.setPreferredSize(new Dimension(132, 22));
		tex2.setPreferredSize(new Dimension(132, 22));
		tex1.setMaximumSize(new Dimension(132, 22));
		tex2.setMaximumSize(new Dimension(132, 22));

		// 开始时间
		txt1 = new JDatePicker(1, 0);
		// Both pickers are created disabled; doValidate reads their dates.
		txt2 = new JDatePicker(1, 0);
		txt1.setMaximumSize(new Dimension(120, 22));
		txt2.setMaximumSize(new Dimension(120, 22));

		rad = new JRadioButton();
		rad.setSelected(false);

		// 不选择时 txt1和txt2不可点击
		txt1.setEnabled(false);
		txt2.setEnabled(false);

		visibleRad = new JRadioButton();
		visibleRad.setSelected(false);

		JPanel rightpan = new JPanel(new BorderLayout());
		JPanel northPan = new JPanel();
		northPan.setLayout(new BoxLayout(northPan, BoxLayout.LINE_AXIS));

		northPan.add(alarmRad);
		JLabel label18 = new JLabel("告警确认区分        ");
		northPan.add(label18);
		northPan.add(btn7);
		northPan.add(new JPanel());
		northPan.add(visibleRad);
		JLabel label25 = new JLabel("查看所有告警        ");
		label25.setToolTipText("包括可见类型和不可见类型");
		northPan.add(label25);
		northPan.add(rad);
		JLabel label15 = new JLabel("告警时间");
		northPan.add(label15);
		northPan.add(tex1);
		JLabel label19 = new JLabel(" - ");
		northPan.add(label19);
		northPan.add(tex2);
		northPan.add(btn8);
		northPan.add(Box.createHorizontalStrut(10));
		northPan.add(savebtn);
		

		tempBtn = new JButton("insert");

		centePanel = new JPanel(new BorderLayout());

		String title = "综合智能分析与告警信息总表";
		JLabel centertitle = new JLabel(title);
		centertitle.setOpaque(true);
		centertitle.setBackground(Color.LIGHT_GRAY);
		centertitle.setHorizontalAlignment(SwingConstants.CENTER);

		// With no horizontal scrollbar, the table columns are squeezed to the viewport width.
		this.scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.getViewport().add(table);
		centePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		centePanel.add(centertitle, BorderLayout.NORTH);
		centePanel.add(scroll, BorderLayout.CENTER);

		northPan.setPreferredSize(new Dimension(100, 50));

		// 告警表格信息的panel
		infoPanel = new JPanel(new BorderLayout());
		// 整体放入rightpan中

		rightpan.add(northPan, BorderLayout.NORTH);
		// infoPanel stays empty with no preferred height until a detail pane is created.
		rightpan.add(centePanel, BorderLayout.CENTER);
		rightpan.add(infoPanel, BorderLayout.SOUTH);

		rightpan.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return rightpan;
	}

	/**
	 * One field shared by both close methods; each call reassigns it, and the listeners read the
	 * field, so hover colours act on the label created last.
	 */
	JLabel lab = null;

	/**
	 * Puts a row at jp's NORTH with a filler panel and a "×" label that turns grey on hover.
	 */
	private void doClosePanel1(final JPanel jp) {
		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.LINE_AXIS));
		lab = new JLabel("×");
		lab.addMouseListener(new MouseListener() {
			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				lab.setBackground(Color.WHITE);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				lab.setBackground(Color.GRAY);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Clicking empties the panel, collapses it to zero height and zeroes both counts,
				// so later height calculations ignore the closed panes.
				jp.removeAll();
				jp.setPreferredSize(new Dimension(0, 0));
				// revalidate()为重新设置容器中的组件
				jp.revalidate();
				count1 = 0;
				count2 = 0;
			}
		});
		tempPanel.add(new JPanel());
		tempPanel.add(lab);
		jp.add(tempPanel, BorderLayout.NORTH);
	}

	/**
	 * Same close header for the third-level panel, but a click resets only count2 and leaves
	 * count1 untouched.
	 */
	private void doClosePanel2(final JPanel jp) {
		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.LINE_AXIS));
		lab = new JLabel("×");
		lab.addMouseListener(new MouseListener() {
			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				lab.setBackground(Color.WHITE);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				lab.setBackground(Color.GRAY);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				jp.removeAll();
				jp.setPreferredSize(new Dimension(0, 0));
				infoPanel.setPreferredSize(new Dimension(0, (count1 + count2) * getTableHeight() + 40));
				// revalidate()为重新设置容器中的组件
				jp.revalidate();
				count2 = 0;
			}
		});
		tempPanel.add(new JPanel());
		tempPanel.add(lab);
		jp.add(tempPanel, BorderLayout.NORTH);
	}

	// 启动搜索线程
	@Override
	public void ExecuteSearch(int type) {
		// Runs doSearch through searchtask in the foreground progress dialog owned by this window;
		// the row count is read back once executeForeground returns.
		searchtask task = new searchtask(type);
		UIProgressDialog.executeForeground(task, this, "总览告警数据信息查询", "读取数据进度：", true, false);
		task.getresult();
	}

	// 查询二次设备状态告警并装入表格
	@Override
	public int doSearch(int type) {
		// The model is cleared first, so an early return leaves the table empty. When rad is
		// selected, an empty time field returns -1, and a start later than the end returns -2,
		// before any query runs.
		tableModel.clearAll();
		boolean ischeck = rad.isSelected();
		String sql = "select st_id,fault_descr,occur_time,receive_time,device_no,dev_type,app_id  from hisdb.ialarm.secondary_device_status where 1=1 ";
		if (ischeck) {
			// A ParseException is only printed, which leaves the SQL without a time bound.
			try {
				String comp1 = tex1.getText().toString();
				String comp2 = tex2.getText().toString();
				if (comp1.equals("") || comp2.equals("")) {
					return -1;
				}
				if (comp1.compareTo(comp2) > 0) {
					return -2;
				}
				Date d1 = format.parse(tex1.getText().toString());
				Date d2 = format.parse(tex2.getText().toString());
				// occur_time is in seconds and Date.getTime() in milliseconds, so the column is
				// scaled by 1000. Rows from the start second through the end second are kept, both
				// ends included.
				sql += " " + "and occur_time*1000>=" + d1.getTime() + " " + "and occur_time*1000<=" + d2.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		sql += " order by occur_time  desc";
		System.out.print(sql);
		Vector values = null;
		try {
			values = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Vector rows = new Vector();
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				Vector row = (Vector) values.get(i);
				
				Vector tablerows = new Vector();
				String s0 = ((DataUnit)row.get(0)).toString();	 //厂站ID
				// Station ids missing from the superclass map give a null station name, and the
				// cell stays empty.
				String sts = getStHashMapInfo().get(s0);// 厂站名称
				
				String s1 = ((DataUnit)row.get(1)).toString();	//故障描述	
				
				String s2 = ((DataUnit)row.get(2)).toString();
				// Seconds are multiplied to milliseconds, so 1000 becomes 1,000,000 ms. A
				// non-numeric value makes parseLong throw NumberFormatException, which this method
				// does not catch.
				String sdate = simp.format(new Date(Long.parseLong(s2)*1000));
				
				String s3 = ((DataUnit)row.get(3)).toString();
				String sdate2 = simp.format(new Date(Long.parseLong(s3)*1000));
				
				String s4 = ((DataUnit)row.get(4)).toString();	//二次设备编号
				
				String s5 = ((DataUnit)row.get(5)).toString();	 //二次设备类型
				String s5name = null;
				// Device type "1" is shown as a protection device and any other value as a
				// security-control device; app id "102000" maps to protection and anything else to
				// other.
				if("1".equals(s5)){
					s5name = "保护装置";
				}else{
					s5name = "安控装置";
				}
				
				String s6 = ((DataUnit)row.get(6)).toString();
				String s6name = null;
				if("102000".equals(s6)){
					s6name = "保护";
				}else{
					s6name = "其他";
				}
				tablerows.add(sts);
				tablerows.add(s1);
				tablerows.add(sdate);
				tablerows.add(sdate2);
				tablerows.add(s4);
				tablerows.add(s5name);
				tablerows.add(s6name);
				
				rows.add(tablerows);
				
			}
		}
		// MyComparator treats every pair as equal, and Collections.sort is stable, so the
		// newest-first order from the SQL is kept.
		Collections.sort(rows, new MyComparator());
		tableModel.setItems(rows);
		table.setAlarm(alarmType);
		// Returns the number of fetched rows, or 0 when the query threw and values stayed null.
		return values == null ? 0 : values.size();
	}

	// 拼接两个厂站的名称（用/分隔）
	private String convertSubStationName(String stid1, String stid2) {
		// A name containing a dot keeps only the text between its first and second dots: "A.B"
		// gives "B", and "A.B.C" also gives "B". Found names are joined with "/" and missing ones
		// skipped, so if both are missing the result is "".
		String stname1 = getStHashMapInfo().get(stid1);
		if (stname1 != null && stname1.contains(".")) {
			stname1 = stname1.split("\\.")[1];
		}
		String stname2 = getStHashMapInfo().get(stid2);
		if (stname2 != null && stname2.contains(".")) {
			stname2 = stname2.split("\\.")[1];
		}
		String stname = "";
		if (stname1 != null) {
			stname += stname1;
		}
		if (stname2 != null) {
			if (stname.equals("")) {
				stname += stname2;
			} else {
				stname = stname + "/" + stname2;
			}
		}
		return stname;
	}

	// 根据时间标记，获取当天开始时间或者结束时间（时间戳单位：毫秒）
	private long getnowdatetime(int flag) {
		// 时间格式化
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 当天日期
		String nowtime = simp.format(new Date(System.currentTimeMillis())).split(" ")[0];
		// 1：当天开始时间
		if (flag == 1) {
			// Gets the time by formatting today's date and parsing it back with a fixed time: flag
			// 1 gives local midnight and flag 2 gives 23:59:59, both in milliseconds; any other
			// flag, or a parse failure, yields 0.
			String tempnowtimestart = nowtime + " 00:00:00";
			try {
				Date start = simp.parse(tempnowtimestart);
				return start.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else if (flag == 2) {
			// 2：当天结束时间
			String tempnowtimeend = nowtime + " 23:59:59";
			try {
				Date end = simp.parse(tempnowtimeend);
				return end.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}

	// 点击查询进行自由查询时的时间验证(若开始时间大于结束时间，提出提示)
	private boolean doValidate() throws ParseException {
		// 若开始时间大于结束时间，提出提示
		if (rad.isSelected() && txt1.getSelectedDate().getTime() > txt2.getSelectedDate().getTime()) {
			// Shown only when the selected start picker date is after the end date; equal dates
			// pass.
			JOptionPane.showMessageDialog(browser.getAncestorFrame(), "开始时间不得大于结束时间！");
			return false;
		}
		return true;
	}

	// 时间(精确到秒)
	private String formatTime(long time) {
		// Takes seconds, not milliseconds: 86400 formats as one day after the epoch in the local
		// time zone.
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simp.format(new Date(time * 1000));
	}

	/**
	 * Returns epoch milliseconds, or -1 when the text does not match the pattern.
	 */
	private long formatStringTime(String time) {
		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return fmt.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Codes 1 to 7 map to phase labels; any other code gives null.
	 */
	private String getFaultType1(int index) {
		switch (index) {
		case 1:
			return "A相";
		case 2:
			return "B相";
		case 3:
			return "C相";
		case 4:
			return "AB相";
		case 5:
			return "BC相";
		case 6:
			return "CA相";
		case 7:
			return "三相";
		default:
			return null;
		}
	}

	/**
	 * 1 is instantaneous and 2 is permanent; anything else gives null.
	 */
	private String getFaultType2(int index) {
		switch (index) {
		case 1:
			return "瞬时";
		case 2:
			return "永久";
		default:
			return null;
		}
	}

	// 告警类型1
	private String getAlarmType(int index) {
		// Top-level alarm category for codes 1 to 6; other codes give null.
		switch (index) {
		case 1:
			return "设备故障";
		case 2:
			return "系统异常";
		case 3:
			return "系统预警";
		case 4:
			return "计划偏差";
		case 5:
			return "气象信息";
		case 6:
			return "其他信息";
		default:
			return null;
		}
	}

	/**
	 * Second-level subtype within a category. Categories 4 to 6 have none, and gaps such as (2,3)
	 * or (3,6) give null.
	 */
	private String getAlarmType1(int index1, int index2) {
		switch (index1) {
		case 1:
			switch (index2) {
			case 1:
				return "发电机";
			case 2:
				return "变压器";
			case 3:
				return "母线";
			case 4:
				return "交流线路";
			case 5:
				return "直流线路";
			case 11:
				return "换流器";
			default:
				return null;
			}
		case 2:
			// 系统异常
			switch (index2) {
			case 1:
				return "低频振荡";
			case 2:
				return "非全相运行";
			case 4:
				return "潮流越限";
			case 5:
				return "频率越限";
			case 6:
				return "电压越限";
			case 7:
				return "相角差越限";
			case 8:
				return "稳定裕度越限";
			default:
				return null;
			}
		case 3:
			// 预警
			switch (index2) {
			case 1:
				return "静态安全分析";
			case 2:
				return "暂态稳定";
			case 4:
				return "电压稳定";
			case 5:
				return "频率稳定";
			case 7:
				return "短路电流计算";
			case 8:
				return "小干扰稳定";
			case 9:
				return "静态稳定";
			default:
				return null;
			}
		case 4:
			// 计划偏差
			return null;
		case 5:
			// 气象
			return null;
		case 6:
			// 其他
			return null;
		default:
			return null;
		}
	}

	// 告警类型2(2-1、2-2)
	private String getAlarmType2(int index1, int index2, int index3) {
		// Third-level label, defined only for category 1 equipment and for category 2 subtype 4:
		// (1,4,1) is a short circuit and (2,4,3) a section; every other combination is null.
		switch (index1) {
		case 1:
			switch (index2) {
			case 1:
				switch (index3) {
				case 3:
					return "跳闸";
				default:
					return null;
				}
			case 2:
				switch (index3) {
				case 3:
					return "跳闸";
				default:
					return null;
				}
			case 3:
				switch (index3) {
				case 3:
					return "跳闸";
				default:
					return null;
				}
			case 4:
				switch (index3) {
				case 1:
					return "短路";
				case 2:
					return "其他";
				case 3:
					return "跳闸";
				default:
					return null;
				}

			default:
				return null;
			}
		case 2:
			// 系统异常
			switch (index2) {
			case 4:
				switch (index3) {
				case 1:
					return "有功";
				case 2:
					return "无功";
				case 3:
					return "断面";
				default:
					return null;
				}
			default:
				return null;
			}
		case 3:
			// 预警
			return null;
		case 4:
			// 计划偏差
			return null;
		case 5:
			// 气象
			return null;
		case 6:
			// 其他
			return null;
		default:

			return null;
		}
	}

	// 告警类型3(2-1、2-2)
	private String getAlarmType3(int index1, int index2, int index3, int index4) {
		// Defined only under (1,4,1), fault form 1 to 4, and (1,4,2), phase 1 to 7. Here code 6
		// reads "AC相" while getFaultType1 gives "CA相" for the same code.
		switch (index1) {
		case 1:
			switch (index2) {
			case 4:
				switch (index3) {
				case 1:
					switch (index4) {
					case 1:
						return "单相接地";
					case 2:
						return "相间短路";
					case 3:
						return "两相短路接地";
					case 4:
						return "三相短路";
					default:
						return null;
					}
				case 2:
					switch (index4) {
					case 1:
						return "A相";
					case 2:
						return "B相";
					case 3:
						return "C相";
					case 4:
						return "AB相";
					case 5:
						return "BC相";
					case 6:
						return "AC相";
					case 7:
						return "三相";
					default:
						return null;
					}
				default:
					return null;
				}
			default:
				return null;
			}
		case 2:
			// 系统异常
			return null;
		case 3:
			// 预警
			return null;
		case 4:
			// 计划偏差
			return null;
		case 5:
			// 气象
			return null;
		case 6:
			// 其他
			return null;
		default:
			return null;
		}
	}

	// 读取各设备表的id和name存入equHashMap
	private static void putEquHashMapInfo(String[] keyClass) {
		// For each table name, reads the id and name columns from the real-time SCADA database and
		// stores nonblank names under the id string; a later table with the same id overwrites the
		// earlier one.
		if (equHashMap == null)
			equHashMap = new HashMap<String, String>();
		Vector value = null;
		Vector pnames = new Vector();
		pnames.add("id");// 内部编号
		pnames.add("name");// 名称
		for (String key:keyClass) {
			// 底层取到id和name的值
			try {
				value = DataClient.RTDBRead("local,realtime,scada,null", key, pnames);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (List keylist :(Vector<List>)value) {
				String neibuId = keylist.get(0).toString();
				String name = keylist.get(1).toString();
				if (name != null && name.trim().length() > 0) {
					equHashMap.put(neibuId, name);// <neibuId,name>
				}
			}
		}
	}

	/**
	 * Like putEquHashMapInfo, but each name is stored under the key KeyID derives from the record
	 * id for the given attribute name, not under the record id itself.
	 */
	private static void putEquHashMapInfo2(String[] keyClass, String attribute) {
		if (equHashMap == null)
			equHashMap = new HashMap<String, String>();
		Vector value = null;
		Vector pnames = new Vector();
		pnames.add("id");// 内部编号
		pnames.add("name");// 名称
		for (String key : keyClass) {
			// 底层取到id和name的值
			try {
				value = DataClient.RTDBRead("local,realtime,scada,null", key, pnames);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (List keylist : (Vector<List>) value) {
				String neibuId_p = keylist.get(0).toString();
				KeyID k = new KeyID(neibuId_p).deriveID(attribute);
				String neibuId = k.getKeyID();
				String name = keylist.get(1).toString();
				if (name != null && name.trim().length() > 0) {
					equHashMap.put(neibuId, name);// <neibuId,name>
				}
			}
		}
	}

	// 按页面加载设备名称
	public static void putEquHashMap(int idx, int des) {
		// idx picks the page and des the entry. Page 0 loads every class plus the derived "p" and
		// "v" keys, page 1 loads one equipment class per entry (0 loads all), and page 2 loads
		// derived or other keys. Unlisted combinations load nothing.
		switch (idx) {
		case 0:
			String[] cla = { "generatingunit", "powertransformer", "busbarsection", "aclinesegment", "aclineend",
					"dclinesegment" };
			putEquHashMapInfo(cla);
			String[] cla2 = { "aclineend"};
			putEquHashMapInfo2(cla2, "p");
			String[] cla3 = { "busbarsection"};
			putEquHashMapInfo2(cla3, "v");
			
			putEquHashMapInfo(new String[]{"grounddisconnector"});
			break;
		case 1:
			switch (des) {
			case 0:
				putEquHashMapInfo(new String[] { "generatingunit" });
				putEquHashMapInfo(new String[] { "powertransformer" });
				putEquHashMapInfo(new String[] { "busbarsection" });
				putEquHashMapInfo(new String[] { "aclinesegment", "aclineend" });
				putEquHashMapInfo(new String[] { "dclinesegment" });
				break;
			case 1:
				putEquHashMapInfo(new String[] { "generatingunit" });
				break;
			case 2:
				putEquHashMapInfo(new String[] { "powertransformer" });
				break;
			case 3:
				putEquHashMapInfo(new String[] { "busbarsection" });
				break;
			case 4:
				putEquHashMapInfo(new String[] { "aclinesegment", "aclineend" });
				break;
			case 5:
				putEquHashMapInfo(new String[] { "dclinesegment" });
				break;
			}
			break;
		case 2:
			switch (des) {
			case 0:
				String[] cla6 = { "aclineend"};
				putEquHashMapInfo2(cla6, "p");
				String[] cla7 = { "busbarsection"};
				putEquHashMapInfo2(cla7, "v");
				putEquHashMapInfo(new String[]{"grounddisconnector"});
				
				break;
			case 1:
				String[] cla4 = { "aclineend"};
				putEquHashMapInfo2(cla4, "p");
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				putEquHashMapInfo(new String[] { "secinfo" });
				break;
			case 5:
				break;
			case 6:
				String[] cla5 = { "busbarsection"};
				putEquHashMapInfo2(cla5, "v");
				break;
			case 7:
				putEquHashMapInfo(new String[]{"grounddisconnector"});
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Holds "idx,des" strings for pages whose equipment names are already loaded; it is static, so
	 * it lasts as long as equHashMap.
	 */
	private static HashSet<String> loadSet = new HashSet<String>();

	// 未加载过时加载设备名称
	private void putLoadSet(int idx, int des) {
		// The key is added before the load runs, so a second call for the same pair does nothing
		// even if the first load threw.
		if (!isContainLoadSet(idx, des)) {
			loadSet.add(idx + "," + des);
			putEquHashMap(idx, des);
		}
	}

	// 查询已加载的页面;
	private static boolean isContainLoadSet(int idx, int des) {
		// Splits each stored entry back into two ints and compares them; for example, "2,6"
		// matches idx 2, des 6.
		for (String set : loadSet) {
			int s1 = Integer.valueOf(set.split(",")[0]);
			int s2 = Integer.valueOf(set.split(",")[1]);
			if (s1 == idx && s2 == des) {
				return true;
			}
		}
		return false;
	}

	// 供其他组件调用
	public static HashMap<String, String> getEquHashMapInfo() {
		// Returns the shared map itself, so callers see entries added by later loads.
		return equHashMap;
	}

	// 根据KeyID读取设备名称
	@Override
	public String getRTDBName(long keyValue) {
		// A zero key returns null without a read. Otherwise the key is derived to its "name"
		// field, then "id", and read from the real-time database; a read failure also leaves null.
		String name = null;
		if (keyValue != 0) {
			KeyID kk = new KeyID(keyValue);
			try {
				System.err.println(kk.getKeyID() + kk.getTableName() + kk.getRecordID() + kk.getFieldName());
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
			KeyID k = kk.deriveID("name").deriveID("id");
			try {
				name = DataClient.RTDBRead("local,realtime,scada,null", k).toString();
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return name;
	}

	/**
	 * Empties and collapses the detail area; it does nothing before getRightPanel has created it.
	 */
	@Override
	public void clearpanel() {
		if (infoPanel != null) {
			infoPanel.removeAll();
			infoPanel.setPreferredSize(new Dimension(0, 0));
			infoPanel.revalidate();
		}
	}

	/**
	 * Builds the dialog with a null browser, so getBrowser and the message-box calls get null.
	 */
	public static void main(String[] a) {
		new AlarmInfoDialogOther(null);
	}

	// 定时检测新增告警记录
	class UpdateAlarmAction implements ActionListener {
		/**
		 * Example: at 1,000,000 s the query keeps rows with occur_time >= 999,700, the last five
		 * minutes. A non-zero count turns btn7 red and enables it; zero leaves it as it was.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			System.out.println(123);
			updateAlarmTime = new Date();
			System.out.println("updateAlarmTime:" + updateAlarmTime.getTime() / 1000);
			String sql = "select * from hisdb.ialarm.alarm_brief where occur_time>="
					+ (updateAlarmTime.getTime() - refreshSeconds) / 1000;
			Vector values = null;
			try {
				values = DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
			int count = values.size();// 新增报警记录个数
			if (count != 0) {
				btn7.setEnabled(true);
				btn7.setText("有" + count + "条新增报警记录！");
				btn7.setForeground(Color.RED);
			}
		}
	}

	/**
	 * 执行查询任务的线程类
	 */
	class searchtask implements Runnable {
		/**
		 * run stores doSearch's return value in num, so getresult is meaningful only after run
		 * finishes.
		 */
		private int type = 1;
		private int num = 0;

		public searchtask(int type) {
			this.type = type;
		}

		@Override
		public void run() {
			num = doSearch(this.type);
		}

		public int getresult() {
			return num;
		}
	}

	// 行排序（不改变顺序）
	class MyComparator implements Comparator {
		/**
		 * Returns 0 for every pair, so sorting with it leaves the order unchanged.
		 */
		@Override
		public int compare(Object obj1, Object obj2) {
			return 0;
		}
	}

	/**
	 * Handles the export button: picks an .xls path, confirms any overwrite, refuses an empty
	 * table, then writes the visible table with export.
	 */
	class SaveActionListener implements ActionListener {
		private FileOutputStream fos;
		private JFileChooser filechooser = null;// 文件导出管理类

		/**
		 * Appended to chosen paths that lack it, and matched by the file filter.
		 */
		private final String suffix = ".xls";// 导出文件后缀名
		private String heading = "综合智能告警总览数据表格数据导出";// 导出文件标题

		public SaveActionListener() {
			filechooser = new JFileChooser();
		}

		/**
		 * An existing file is reopened as a copy with a sheet added at the end; otherwise a new
		 * workbook is made. Layout for n rows: heading on row 0, column names on row 1, data on
		 * rows 2 to n+1, caption on row n+3, so 5 rows put the caption on row 8.
		 */
		public void export(File file, String headingname, String name, JTable table) {
			try {
				WritableSheet sheet = null;
				WritableWorkbook workbook = null;
				// actionPerformed deletes an existing target first, so from that path this
				// normally takes the new-workbook branch.
				if (file.exists()) {
					workbook = Workbook.createWorkbook(file, Workbook.getWorkbook(file));
				} else {
					workbook = Workbook.createWorkbook(file);
				}

				// The new sheet's index equals the current sheet count, which places it after any
				// sheets already there.
				sheet = workbook.createSheet(headingname, workbook.getNumberOfSheets());

				int sheetRowCount = table.getRowCount();// 表格的行
				int sheetColumnCount = table.getColumnCount(); // 表格的列

				fillHeading(sheet, headingname, sheetColumnCount);
				fillColumnName(sheet, table, sheetColumnCount);
				fillInscribe(sheet, name, sheetRowCount, sheetColumnCount);
				fillCell(sheet, table, sheetRowCount, sheetColumnCount);

				workbook.write();
				workbook.close();
				// 导出后提示
				JOptionPane.showMessageDialog(browser.getAncestorFrame(),
						"数据文件存放路径：" + file.getAbsolutePath() + "\\" + file.getName(), "数据导出成功提示", JOptionPane.INFORMATION_MESSAGE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(browser.getAncestorFrame(), "导入数据前请关闭工作表");
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(browser.getAncestorFrame(), "没有进行筛选");
			}
		}

		// 设置标题格式
		private void fillHeading(WritableSheet sheet, String headingname, int sheetColumnCount) throws WriteException {
			// Bold 14-point red Arial, centred both ways.
			WritableFont font = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.RED);
			// 文字属性
			WritableCellFormat format = new WritableCellFormat(font);
			// 文字居中
			format.setAlignment(Alignment.CENTRE);
			format.setVerticalAlignment(VerticalAlignment.CENTRE);
			// Merges row 0 across all exported columns so the heading spans the table.
			sheet.mergeCells(0, 0, sheetColumnCount - 1, 0);
			sheet.setRowView(0, 600);
			sheet.addCell(new Label(0, 0, headingname, format));
		}

		// 设置列名
		private void fillColumnName(WritableSheet sheet, JTable table, int columnCount) throws WriteException {
			// 列名字体
			WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			// 列名属性
			WritableCellFormat format = new WritableCellFormat(font);
			format.setAlignment(Alignment.CENTRE);
			// 设置第一列的宽度
			sheet.setColumnView(0, 15);
			// Writes one header cell per table column on row 1, taking names from the model by
			// index.
			for (int i = 0; i < columnCount; i++) {
				sheet.addCell(new Label(i, 1, table.getModel().getColumnName(i), format));
			}
		}

		// 题注
		private void fillInscribe(WritableSheet sheet, String name, int rowCount, int columnCount) throws WriteException {
			// 若无题注 即导出时间
			if (name == null || name.length() < 1) {
				// With no caption given, the caption becomes the export time.
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				name = "导出时间: " + f.format(new Date());
			}
			// 题注属性设置Arial 9号
			WritableFont font = new WritableFont(WritableFont.ARIAL, 9, WritableFont.NO_BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			WritableCellFormat format = new WritableCellFormat(font);
			format.setAlignment(Alignment.RIGHT);
			// The caption row is merged across all columns and right-aligned, leaving row n+2
			// blank below the data.
			sheet.mergeCells(0, rowCount + 3, columnCount - 1, rowCount + 3);// 合并列根据数据表的列数往后面推;
			sheet.addCell(new Label(0, rowCount + 3, name, format));
		}

		// 设置单元格
		private void fillCell(WritableSheet sheet, JTable table, int rowCount, int columnCount) throws WriteException {
			// 字体属性
			WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false,
					UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			// 文件产生的单元格格式
			WritableCellFormat format = new WritableCellFormat(font);
			format.setAlignment(Alignment.CENTRE);

			// Reads through the table view, so rows come out in the current sort order; data row j
			// is written to sheet row j+1.
			for (int i = 0; i < columnCount; i++) {
				for (int j = 1; j <= rowCount; j++) {
					String ss = "";
					// Null cells become empty strings; a cell that fails to write is printed and
					// skipped, and the export carries on.
					if (table.getValueAt(j - 1, i) != null) {
						ss = table.getValueAt(j - 1, i).toString();
					}
					Label l = new Label(i, j + 1, ss);
					try {
						sheet.addCell(l);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// 处理事件
		@Override
		public void actionPerformed(ActionEvent e) {
			// Each click adds another Excel filter to the same chooser; it accepts any name
			// containing ".xls".
			filechooser.addChoosableFileFilter(new FileFilter() {
				// 设置选中的文件格式
				@Override
				public boolean accept(File f) {
					return f.getName().indexOf(suffix) != -1;
				}

				@Override
				public String getDescription() {
					return "Excel";
				}
			});
			// 选择保存目录
			if (0 == filechooser.showSaveDialog(null)) {
				// showSaveDialog returns 0 (APPROVE_OPTION) when the user confirms a path.
				File file = filechooser.getSelectedFile();
				String path = file.getAbsolutePath();
				// The suffix is appended only when it is missing, and before the existence
				// check below.
				if (!path.endsWith(suffix)) {
					file = new File(path + suffix);
				}

				// 选择的文件已存在
				if (file.isFile()) {
					// 导出文件的确认
					if (0 != JOptionPane.showConfirmDialog(null, "文件" + file.getName() + "已存在，是否覆盖？", "确认替换",
							JOptionPane.YES_NO_OPTION)) {
						// Any answer other than YES (0), including closing the dialog, keeps the
						// existing file and ends here.
						System.out.println("取消文件覆盖，退出");
						return;
					}
				}
				// 判断表是否为空
				if (table.getModel().getRowCount() <= 0) {
					// 导出前提示该表格没有数据需要导出
					JOptionPane.showMessageDialog(browser.getAncestorFrame(), "表格中没有可以导出的数据！", "Message",
							JOptionPane.WARNING_MESSAGE);
					// Checked after the overwrite prompt but before anything is deleted, so an
					// empty table leaves an existing file in place.
					return;
				}
				// The old file is deleted so export builds a fresh workbook; if deletion fails the
				// export stops with the prompt.
				if (file.isFile() && !file.delete()) {
					JOptionPane.showMessageDialog(browser.getAncestorFrame(), "导入数据前请关闭工作表");
					return;
				}
				export(file, heading, null, table);// 导出
				System.out.println("program  end !!!");

			} else {
				System.out.println("选择文件路径取消，退出");
				return;
			}
		}
	}

	// 自由查询规定（开始时间框）
	private class tex1_MouseListener extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			// 文本框不可用不可选中
			if (!tex1.isEnabled()) {
				// Clicks count only after rad has enabled the field.
				return;
			}
			// A null result, when the calendar dialog is cancelled, leaves the existing text.
			Date d = CalenderDialog.showDateDialog(AlarmInfoDialogOther.this, "", null, true);
			if (d != null) {
				tex1.setText(format.format(d));
			}
		}
	}

	// 结束时间框
	private class tex2_MouseListener extends MouseAdapter {
		/**
		 * Same rule as the start field, applied to the end-time field.
		 */
		@Override
		public void mouseClicked(MouseEvent arg0) {
			// 文本框不可用不可选中
			if (!tex2.isEnabled()) {
				return;
			}
			Date d = CalenderDialog.showDateDialog(AlarmInfoDialogOther.this, "", null, true);
			if (d != null) {
				tex2.setText(format.format(d));
			}
		}
	}

	/**
	 * The accessors hand the shared table and model to the superclass and other components;
	 * setTable only replaces the field, and the scroll pane keeps showing the table it was built
	 * with.
	 */
	@Override
	public DTable getTable() {
		return table;
	}

	@Override
	public void setTable(DTable table) {
		this.table = table;
	}

	@Override
	public DTableModel getTableModel() {
		return tableModel;
	}

	@Override
	public void setTableModel(DTableModel tableModel) {
		this.tableModel = tableModel;
	}

	/**
	 * Expose the search-mode codes 0, 1 and 2 to other classes.
	 */
	public static int getAUTO_SEARCH() {
		return AUTO_SEARCH;
	}

	public static int getMANUAL_SEARCH() {
		return MANUAL_SEARCH;
	}

	public static int getUPDATE_SEARCH() {
		return UPDATE_SEARCH;
	}
}
