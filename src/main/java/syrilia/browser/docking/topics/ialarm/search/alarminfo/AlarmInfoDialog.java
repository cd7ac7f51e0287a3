package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import com.kd.basicClass.DateTimeComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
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
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.JTableHeader;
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

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import syrilia.IBrowser;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.viewctrls.ChangeBOBVC;
import syrilia.picture.BaseFrame;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * The dialog is its own ActionListener so that the two popup menu items built in initpopupmenu are
 * handled by actionPerformed at the end of the class, which tells them apart by their label text.
 */
public class AlarmInfoDialog extends JDialog implements ActionListener {
	
	private static final long     serialVersionUID = 1L;
	private JPopupMenu            popmenu = null;
	private DTableModel           tableModel      = null;
	private DTable                table      = null;
	private JScrollPane           scroll          = null;
	private NavigationPanel       nPane           = null;
	private JPanel                infoPanel       = null;
	private JPanel                infoPanel2      = null;
	private JPanel                centePanel       = null;
	/**
	 * Device id to device name cache, shared by all instances and filled lazily by putEquHashMap;
	 * it stays null until the first load, and doSearch falls back to raw ids while it is null.
	 */
	private static HashMap<String,String> equHashMap      = null;
	/**
	 * Substation id to name cache, built once on the first getStHashMapInfo call and reused by
	 * convertSubStationName for every row of every search.
	 */
	private static HashMap<String,String> stHashMap        = null;
	/** 综合智能告警自动搜索*/
	private static final int           AUTO_SEARCH      = 0;
	/** 综合智能告警手动搜索*/
	private static final int           MANUAL_SEARCH    = 1;  
	/**  综合智能告警手动更新*/
	private static final int           UPDATE_SEARCH    = 2; 
	/**
	 * Handed to table.setAlarm at the end of each doSearch; the local variable of the same name in
	 * searchChildInfo is separate.
	 */
	private int   alarmType                         = 0;
	/**
	 * Set at construction and on every timer tick; an UPDATE_SEARCH selects rows whose occur_time
	 * is at most refreshSeconds before this moment.
	 */
	private Date                  updateAlarmTime;
	
	private Timer                 timer;
	/**
	 * Held in milliseconds: 5*60*1000 = 300000, five minutes. It is both the timer delay and the
	 * look-back window, and queries subtract it before dividing by 1000 to reach seconds.
	 */
	private final int             refreshSeconds   = 5*60*1000;
	/**
	 * Shared pattern used by StrToDate and by the popup handler to turn the fault-time column back
	 * into a Date.
	 */
	private SimpleDateFormat      format           = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private JButton tempBtn;
	/**
	 * Static so getBrowser can serve it without an instance; the private constructor sets it, so
	 * it refers to the browser of the most recently built dialog.
	 */
	private static  IBrowser browser;
	
	/**
	 * Header text of model column 18; the statistics button reads that column by index to count
	 * rows marked as false reports.
	 */
	public static String commentResult = "误报";
	/**
	 * Header text of model column 19; only rows whose value here is true take part in the
	 * statistics totals.
	 */
	public static String staticsFlag = "统计";
	
	/**
	 * Index 0 shows all alarms, 1 only visible, 2 only invisible; doSearch turns the index into a
	 * visible clause and getQueryPanel preselects index 1.
	 */
	JComboBox visibleRad;	
	private JRadioButton staticsItemRad  = new JRadioButton("仅显示参与统计");	
	private JRadioButton faultAlarmRad   = new JRadioButton("仅显示误报告警");	
	private JButton     btn7;
	private JButton     btn8;
	private JButton     savebtn;
	/**
	 * When ticked the search spans tex1 through tex2; when clear only the single day chosen in
	 * tex1 is searched. Either way it matters only while rad is selected.
	 */
	private JCheckBox  isDateBox = new JCheckBox("按时段查询");   
	private DateTimeComboBox tex1; 
	private DateTimeComboBox tex2; 	
	/**
	  *地区站点选择
	  */
	private String facName ="";
	Vector<String> sysfaultcolumn = null;
	Vector<String> nonsysfaultcolumn = null;
	
	/**
	 * The single open dialog; initInstance and closeDialog keep it in step with the window, and
	 * closing the window resets it to null.
	 */
	private static AlarmInfoDialog currentInstance = null;
	
	/**
	 * Maps each alarm type key from alarmLight.xml to the rows of i_alarm_group_config whose
	 * column 1 equals that key; filled in getLeftPanel.
	 */
	private HashMap<String, Vector> alarmInfo = new HashMap<String, Vector>();
	/**
	 * Maps the alarmType text of each alarmLight.xml element to the element; if two elements share
	 * a type the later one replaces the earlier.
	 */
	private HashMap<String, Element> alarmItem = new HashMap<String, Element>();
	
	public static IBrowser getBrowser(){
		return browser;
	}
	
	/**
	 * Creates the dialog on the first call and only raises it on later calls. The window listener
	 * clears currentInstance on closing, so the next call builds a fresh dialog instead of
	 * returning a closed one.
	 */
	public static AlarmInfoDialog initInstance(IBrowser browser){
		if(currentInstance == null){
			currentInstance = new AlarmInfoDialog(browser);			
			currentInstance.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					currentInstance = null;
				}
			});
		}else{
			currentInstance.toFront();
		}
		return currentInstance;
	}
	
	/**
	 * Disposes and forgets the shared dialog; calling it with no dialog open does nothing.
	 */
	public static void closeDialog(){
		if(currentInstance != null){
			currentInstance.dispose();
			currentInstance = null;
		}
	}

	/**
	 * Builds no components and sets no browser, so methods that touch table, panels or browser are
	 * not usable on an object made this way.
	 */
	public AlarmInfoDialog() { }
	
	/**
	 * Stores the browser statically first, then builds the whole UI, sizes and places the window,
	 * and finally makes it visible.
	 */
	private AlarmInfoDialog(IBrowser browser) {
		AlarmInfoDialog.browser = browser;		
		updateAlarmTime = new Date();
		
		initComponent();
		
		GraphicsDevice[] gds = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();  
		// Width is the default screen width split evenly across all screen devices, less 50
		// pixels; for example 3840 wide with two devices gives 3840/2-50 = 1870.
		int dialogWidth = (int)(Toolkit.getDefaultToolkit ().getScreenSize().getWidth()/gds.length-50);
		int dialogHeight = (int)Toolkit.getDefaultToolkit ().getScreenSize().getHeight();
	
		// Offsets the dialog 25 pixels right and down from the browser component, which therefore
		// has to be showing on screen for getLocationOnScreen to succeed.
		setLocation ((int)browser.getLocationOnScreen().getX()+25,(int)browser.getLocationOnScreen().getY()+25);
		setSize(new Dimension(dialogWidth,dialogHeight));
		
		setTitle("综合智能告警浏览");
		setVisible(true);
			
	}
	
	
	/**
	 * 定时提醒
	 */
	private void initTimer(){
		// The Swing timer fires UpdateAlarmAction on the event thread every refreshSeconds
		// milliseconds and keeps repeating until stopped.
		timer = new Timer(refreshSeconds,new UpdateAlarmAction());
		timer.setRepeats(true);
		timer.start();
	}
		
	/**
	 * Splits the dialog height minus 300 pixels of fixed UI evenly between the detail tables; with
	 * height 1080, count1 2 and count2 1 each gets 780/3 = 260. Returns 0 when both counts are
	 * zero, avoiding division by zero.
	 */
	private int getTableHeight(){
		if(count1+count2 != 0){
			return (this.getHeight() - 300)/(count1+count2);
		}else{
			return 0;
		}
	}

	/**
	 * Order matters: the table must exist before getRightPanel puts it in the scroll pane, and
	 * initEvent must follow both panels because it attaches listeners to btn7, btn8, rad, tempBtn
	 * and chooseStation, which the panel builders set up.
	 */
	private void initComponent() {		
		JPanel panel = (JPanel) this.getContentPane();
		initTable();
		this.initpopupmenu();
		panel.setLayout(new BorderLayout());		
		panel.add(getLeftPanel(), BorderLayout.WEST);
		panel.add(getRightPanel(), BorderLayout.CENTER);			
		initEvent();	
		// The row sorter wraps the current model; changeColumns sets the same model object again,
		// so the sorter keeps pointing at it.
		table.setRowSorter(new TableRowSorter<DTableModel>(tableModel));
	}

	/**
	 * Joins its arguments with "/" but stops at the first null or empty one, so ("a","b","","c")
	 * yields "a/b"; a trailing slash is trimmed and no arguments give "".
	 */
	private String getAlarmDesrc(String... strs) {
		String s="";
		for(String str :strs)
		{
			if(str==null||str.equals(""))
				break;
			s=s+str+"/";
		}
		s=s.endsWith("/")?s.substring(0, s.length()-1):s;
		return s;
	}

	/**
	 * Each call appends another pair of items to the menu; the item texts double as action
	 * commands that actionPerformed compares against.
	 */
	public void initpopupmenu() {
		if (popmenu == null) {
			popmenu = new JPopupMenu();
		}
		JMenuItem metitem = new JMenuItem("查看明细");
		JMenuItem metitempic = new JMenuItem("查看告警");
		metitem.addActionListener(this);
		metitempic.addActionListener(this);
		popmenu.add(metitem);
		popmenu.add(metitempic);
	}
	

	
	/**
	 * Defines the 20 model columns whose order every row vector built in doSearch must follow: 0
	 * device key, 2 index time, 3 and 4 type codes, 8 fault time, 9 end time, 18 false-report
	 * flag, 19 statistics flag. Columns 0-4, 13 and 16 are hidden yet still read by index
	 * elsewhere.
	 */
	private void initTable() {		
		table       = new DTable();		
		Vector<String> titleV   = new Vector<String>();
		String[] columnNames = { "设备ID", "故障设备", "索引时间", "类型", "类型1","故障描述",  "电压等级", "关联厂站",
		        "故障时间", "结束时间", "告警来源", "告警源系统名", "故障类型", "故障相别", "故障性质", "是否可见",
		        "是否确认","上送状态", commentResult,staticsFlag};
		for (int i = 0; i < columnNames.length; i++) {
			titleV.add(columnNames[i]);
		}
		tableModel  = new DTableModel(titleV);
		table.setModel(tableModel);
		table.hiddenColumn(0);
		table.hiddenColumn(1);
		table.hiddenColumn(2);
		table.hiddenColumn(3);
		table.hiddenColumn(4);
		table.hiddenColumn(13);
		table.hiddenColumn(16);
		JTableHeader header = table.getTableHeader();
		if(header!=null){
			header.getColumnModel().getColumn(5).setPreferredWidth(300);
			header.getColumnModel().getColumn(6).setPreferredWidth(80);
			header.getColumnModel().getColumn(7).setPreferredWidth(100);
			header.getColumnModel().getColumn(8).setPreferredWidth(150);
			header.getColumnModel().getColumn(9).setPreferredWidth(150);
			header.getColumnModel().getColumn(10).setPreferredWidth(100);
			header.getColumnModel().getColumn(11).setPreferredWidth(100);
			header.getColumnModel().getColumn(12).setPreferredWidth(120);
		}		
	}

	
	/**
	 * Index 0 means every voltage level; indices 1-7 select the bands that getKvType turns into
	 * kv_value ranges, in the same order as the items added in getStatisticsPanel.
	 */
	JComboBox                 kvType         = new JComboBox();
	/**
	 * Index 1 filters reported_flag = 1 and index 2 reported_flag = 0 through isReported; index 0
	 * adds nothing.
	 */
	JComboBox                 reported       = new JComboBox();
	JPanel messagePanel = new JPanel();
	/**
	 * Static and public, and replaced by each new getQueryPanel call; its selected state decides
	 * both the table queried and whether a time window is applied.
	 */
	public static JRadioButton rad             ;
	JLabel msgLabel=new JLabel();
	/**
	 * Wires listeners onto controls created by getQueryPanel, getStatisticsPanel and
	 * getRightPanel, so it must run after those builders.
	 */
	private void initEvent() {
		
		chooseStation.addActionListener(new ActionListener(){
			// One frame object is made when the listener is created and reused as the owner
			// argument for every station chooser opened.
			BaseFrame baseFrame = new BaseFrame();
			@Override
			public void actionPerformed(ActionEvent e) {
				// The chooser is toolkit-modal, so the lines after it run only once it closes; it
				// gets the current selection so earlier choices are preloaded.
				ChooseFacMainPanel ChooseFac = new ChooseFacMainPanel(AlarmInfoDialog.this, "厂站选择",
						Dialog.ModalityType.TOOLKIT_MODAL,
						baseFrame, selectStation);
				AlarmInfoDialog.this.facName = ChooseFac.string;
				stationLabel.setText(facName);				
				// A null vector from the chooser keeps the previous selection, while the label
				// still shows whatever string the chooser returned.
				if (ChooseFac.vector != null) {
					AlarmInfoDialog.this.selectStation = ChooseFac.vector;
				}
			}});
		
		
		this.tempBtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				
				Date d=new Date();
				// Milliseconds are cut to whole seconds and one is added, giving an occur_time one
				// second in the future.
				long time=d.getTime()/1000+1;
				
				String sql="insert into hisdb.ialarm.alarm_brief (OCCUR_TIME)  " +
						"values (" + time +");";
				System.out.println(sql);
				try {
					DataClient.RDBCommand(sql);
				} catch (MidLayerAccessException e2) {
					e2.printStackTrace();
				}
				
			}});
		// Listens for mouse clicks rather than selection changes; selecting rad enables tex1, and
		// tex2 too only when the range box is ticked, while clearing rad disables both.
		rad.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				
				System.out.println(rad.isSelected());
				if(rad.isSelected()){
					tex1.setEnabled(true);
					if(isDateBox.isSelected()){
						tex2.setEnabled(true);
					}
					
				}
				else{					
					tex1.setEnabled(false);
					tex2.setEnabled(false);
				}
			}
		});
		
		// Ticking the range box also selects rad so that doSearch applies the time window;
		// unticking disables only tex2, leaving rad and tex1 as they were.
		isDateBox.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				System.out.println(isDateBox.isSelected());
				if(isDateBox.isSelected()){
					rad.setSelected(true);
					tex1.setEnabled(true);
					tex2.setEnabled(true);
				}
				else{					
					tex2.setEnabled(false);
				}
			}
		});
		


		
		// Closes any detail panes, reloads the last refreshSeconds of alarms and resets the button
		// to its idle disabled, black state until the next timer tick finds new rows.
		btn7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				infoPanel.removeAll();
				infoPanel.setPreferredSize(new Dimension(0, 0));
				infoPanel.revalidate();
				ExecuteSearch(UPDATE_SEARCH);
				btn7.setEnabled(false);
				btn7.setText("有0条新增报警记录！");
				btn7.setForeground(Color.BLACK);
			}
		});
		
		// A ParseException from the date fields leaves dtvalide false, so no search runs and the
		// detail panes stay as they are.
		btn8.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean dtvalide = false;
				try {
					dtvalide = doValidate();
				} catch (ParseException e1) {
					e1.printStackTrace();
				} // 日期输入框数据校验
				if (dtvalide) {
					infoPanel.removeAll();
					infoPanel.setPreferredSize(new Dimension(0, 0));
					infoPanel.revalidate();
					ExecuteSearch(MANUAL_SEARCH);
				}
			}
		});
	
		
		// Left double click opens the detail panes for the selected row under a wait cursor; right
		// click shows the popup only when a row is selected, since the popup actions read the
		// selected row.
		table.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e) {
				{
					if(e.getButton()==MouseEvent.BUTTON1){
						if(isDoubleClick()){
							Cursor tmpCursor = table.getCursor();
							table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							searchChildInfo();
							table.setCursor(tmpCursor);
							table.updateUI();	
						}
						
					}
					else if(e.getButton()==MouseEvent.BUTTON3){
						if(IsInValidateArea()){
							popmenu.show(e.getComponent(),e.getX(),e.getY());
						}							
					}
				}
			}

			public void mouseEntered(MouseEvent arg0) {			
				
			}

			public void mouseExited(MouseEvent arg0) {			
				
			}

			public void mousePressed(MouseEvent arg0) {		
				
			}

			public void mouseReleased(MouseEvent arg0) {		
				
			}
		});
	}
	
	/**
	 * getSelectedRow returns -1 with no selection, so this is true exactly when some row is
	 * selected.
	 */
	public boolean IsInValidateArea(){
		
		int rownum=table.getSelectedRow();
		System.out.println("rownum = "+rownum);
		if(rownum>-1){
			return true;
		}
		return false;		
	}
	
	/**
	 * Time in milliseconds of the previous table click; starting at 0 makes the first click always
	 * count as single.
	 */
	private long clicktime=0;
	private int tablerow=-1;
	
	/**
	 * Counts a click as a double click when it comes within 300 ms of the previous one on the same
	 * selected row. Trace: click at t=1000 on row 3 returns false; click at t=1200 on row 3 gives
	 * 200 < 300 and returns true. Every click updates the stored row, and each click within the
	 * window updates the stored time.
	 */
	private boolean isDoubleClick(){
		int rownum = table.getSelectedRow();
		Date date=new Date();
		long curtime=date.getTime();
		long distime=curtime-clicktime;
		if(distime<300){
			clicktime=curtime;
			if(rownum==tablerow){
				tablerow=rownum;
				return true;
			}
			else{
				tablerow=rownum;
				return false;
			}
		}
		else{
			tablerow=rownum;
			clicktime=curtime;
			return false;
		}
	}
	
	/**
	 * Renames model columns 15 and 16 according to navigation type i and subtype j (only i = 3 has
	 * per-subtype names), sets the model again and then hides a fixed set of columns.
	 */
	private void changeColumns(int i, int j){
		HashMap nameSet = null;
		if(i==3){
			switch (j){
			case 7:
				nameSet= new HashMap();
				nameSet.put(15, "元件/故障组个数");
				nameSet.put(16, "故障类型3");
				break;
			case 2:
				nameSet= new HashMap();
				nameSet.put(15, "暂态失稳故障");
				nameSet.put(16, "辅助决策调整成功");				
				break;
			case 1:
				nameSet= new HashMap();
				nameSet.put(15, "导致越限设备个数");
				nameSet.put(16, "故障类型3");
				break;
			case 8:
				nameSet= new HashMap();
				nameSet.put(15, "故障个数");
				nameSet.put(16, "故障类型3");
				break;
			default:
				nameSet= new HashMap();
				nameSet.put(15, "故障类型2");
				nameSet.put(16, "故障类型3");
				break;
			}
		
		}else{
			nameSet= new HashMap();
			nameSet.put(15, "故障类型2");
			nameSet.put(16, "故障类型3");
		}
		
		tableModel.setColumnNames(nameSet);
		table.setModel(tableModel);
		table.hiddenColumn(0);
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
	
	/**
	 * Turns a voltage combo index into a kv_value range clause with a leading space and "and";
	 * index 4 gives 450 <= kv_value < 650. The bands are contiguous from 110 upward, and index 0
	 * or any other value gives an empty string.
	 */
	private String getKvType(int index){
		String s = "";
		switch (index) {
		case 1:	
			s = " and kv_value >= 850";
			break;
		case 2:	
			s = " and kv_value >= 780 and kv_value < 850";
			break;
		case 3:	
			s = " and kv_value >= 650 and kv_value < 780";
			break;
		case 4:	
			s = " and kv_value >= 450 and kv_value < 650";
			break;
		case 5:	
			s = " and kv_value >= 280 and kv_value < 450 ";
			break;
		case 6:	
			s = " and kv_value >= 180 and kv_value < 280 ";
			break;
		case 7:	
			s = " and kv_value >= 110 and kv_value < 180 ";
			break;
		case 0:
			break;
		default:
			break;
		}
		return s;
	}
	
	/**
	 * Maps the reported combo index to a reported_flag clause; index 0 and unknown indices add
	 * nothing to the query.
	 */
	private String isReported(int index){
		String s = "";
		switch (index) {
		case 1:	
			s = " and reported_flag = 1 ";
			break;
		case 2:	
			s = " and reported_flag = 0 ";
			break;
		case 0:
			break;
		default:
			break;
		}
		return s;
	}
	
	/**
	 * Reads the hidden key columns of the selected row and picks the detail pane by alarm type and
	 * subtype: the second argument chooses the pane variant. Combinations not listed, including
	 * type 1's subtypes other than via case 1, open nothing except the dialogs shown for types 4-6
	 * and two subtypes.
	 */
	private void searchChildInfo() {
		DataUnit devId = (DataUnit) table.getValueAt(table.getSelectedRow(),
				0);
		String devName = (String) table.getValueAt(table.getSelectedRow(), 1);
		DataUnit indTime = (DataUnit) table.getValueAt(table.getSelectedRow(),
				2);
		// Columns 3 and 4 hold Long values put there by doSearch, so they are parsed back through
		// their text.
		int alarmType = Integer.valueOf(table.getValueAt(table.getSelectedRow(), 3).toString());
		int alarmType1 = Integer.valueOf(table.getValueAt(table.getSelectedRow(), 4).toString());
		// The key is the text of the device id and index time cells joined by an underscore; the
		// detail panes receive it to find matching records.
		String indexItemKey = devId + "_" + indTime;
		switch(alarmType){
		case 1:
			createSecond2TablePanel(devName,6,indexItemKey);
			break;
			//系统异常分类
		case 2:
			switch(alarmType1){
			case 1:
				createSecond2TablePanel(devName,1,indexItemKey);
				break;
			case 5:
				JOptionPane.showMessageDialog(browser.getAncestorFrame(), "系统异常-频率越限尚未开发！");
				break;
			case 2:
				createSecond2TablePanel(devName,11,indexItemKey);
				break;
			case 4:
				createSecond1TablePanel(devName,2,indexItemKey);
				break;
			case 6:
				createSecond1TablePanel(devName,2,indexItemKey);
				break;
			case 8:
				createSecond2TablePanel(devName,9,indexItemKey);
				break;
			case 7:
				createSecond1TablePanel(devName,2,indexItemKey);
				break;
			}			
			break;
		case 3:
			//系统预警分类
			switch(alarmType1){
			case 1:
				createSecond2TablePanel(devName,2,indexItemKey);
				break;
			case 10:
				createSecond2TablePanel(devName,10,indexItemKey);
				break;			
			case 4:
				createSecond2TablePanel(devName,7,indexItemKey);
				break;
			case 5:
				JOptionPane.showMessageDialog(browser.getAncestorFrame(), "系统预警-频率稳定尚未开发！");
				break;			
			case 9:
				createSecond2TablePanel(devName,9,indexItemKey);
				break;
			case 2:
				createSecond2TablePanel(devName,3,indexItemKey);
				break;
			case 7:
				createSecond2TablePanel(devName,4,indexItemKey);
				break;
			case 8:
				createSecond2TablePanel(devName,5,indexItemKey);
				break;		
			}
			break;
		case 4:
			JOptionPane.showMessageDialog(browser.getAncestorFrame(), "计划偏差尚未开发！");
			break;
		case 5:
			JOptionPane.showMessageDialog(browser.getAncestorFrame(), "气象信息尚未开发！");
			break;
		case 6:
			JOptionPane.showMessageDialog(browser.getAncestorFrame(), "其他信息尚未开发！");
			break;
		}
	}

	/**
	 * Replaces the detail area with a single-level pane; when the pane reports tables, a close bar
	 * is added and the main table scrolls to keep the selected row in view. Height is
	 * (count1+count2) table heights plus 40, and count2 keeps the value left by any earlier
	 * two-level pane.
	 */
	private void createSecond1TablePanel(String devName,int tableType,String indexItemKey) {
		infoPanel.removeAll();	
		FristAlarmPane pane =new FristAlarmPane(devName,tableType,indexItemKey);
		count1=pane.getTableCount();
		if(count1>0){
			infoPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
			doClosePanel1(infoPanel);
			infoPanel.add(pane, BorderLayout.CENTER);
			setMainTableStatus();
		}
		infoPanel.setPreferredSize(new Dimension(0, (count1+count2)*getTableHeight()+40));
		infoPanel.revalidate();
		
		// With no tables the detail area collapses to zero height and loses its top margin.
		if(count1==0){			
			infoPanel.setPreferredSize(new Dimension(0, 0));
			infoPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			infoPanel.revalidate();
		}
	}

	/**
	 * Builds a two-level view: the first-level pane goes in the centre and infoPanel2, recreated
	 * on each call, sits below it. When the pane calls showThirdTable, infoPanel2 takes the given
	 * panel and both heights are recomputed from the new count2.
	 */
	private void createSecond2TablePanel(String devName,int tableType,String indexItemKey) {
		infoPanel2 = new JPanel(new BorderLayout());
		//告警明细表
		IThirdTable ITable =new IThirdTable(){
			public void showThirdTable(int rownum, JPanel p3) {			
				count2 = rownum;
				System.out.println("count2: "+count2);
				infoPanel2.removeAll();
				infoPanel2.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
				doClosePanel2(infoPanel2);
				infoPanel2.add(p3,BorderLayout.CENTER);
				infoPanel.setPreferredSize(new Dimension(0, (count1+count2)*getTableHeight()+40));
				infoPanel2.setPreferredSize(new Dimension(0, count2*getTableHeight()+20));
				infoPanel.revalidate();	
				// An empty third-level result shrinks the outer area back to first-level height
				// plus 40 and hides infoPanel2.
				if(count2==0){					
					infoPanel.setPreferredSize(new Dimension(0, count1*getTableHeight()+40));
					infoPanel2.setPreferredSize(new Dimension(0, 0));
					infoPanel.revalidate();
				}
			}
		};
		infoPanel.removeAll();
		infoPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
		SecondAlarmPane pane2 =new SecondAlarmPane(devName,tableType,indexItemKey,ITable);
		count1=pane2.getTableCount();
		// With no first-level rows there is nothing to attach a second level to, so count2 is
		// reset to keep the height sum below at zero.
		if(count1 == 0){
			count2 = 0;
		}
		System.out.println("count1: "+count1);
		if(count1>0){
			doClosePanel1(infoPanel);
			infoPanel.add(pane2, BorderLayout.CENTER);
			infoPanel.add(infoPanel2,BorderLayout.SOUTH);
			setMainTableStatus();
		}
		infoPanel.setPreferredSize(new Dimension(0, (count1+count2)*getTableHeight()+40));
		infoPanel.revalidate();
		if(count1==0){				
			infoPanel.setPreferredSize(new Dimension(0, 0));
			infoPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			infoPanel.revalidate();
		}
	}
	
	/**
	 * Scrolls the main table so the selected row is on screen and keeps it selected. Row height is
	 * estimated as view height divided by row count: 2000 px over 100 rows is 20 px, so row 37
	 * lands at y = 740. Needs a non-empty table and a selected row.
	 */
	private void setMainTableStatus(){		
		JViewport viewport = scroll.getViewport();
		viewport.setViewPosition(new Point(0, 1000));
		int nRow = table.getSelectedRow();
		int h = (int) viewport.getViewSize().getHeight() / table.getRowCount();
		viewport.setViewPosition(new Point(0, h * nRow));
		table.clearSelection();
		table.addRowSelectionInterval(nRow, nRow);		
	}
	
	/**
	 * Builds the navigation data: each element of alarmLight.xml is keyed by its alarmType text,
	 * and rows of i_alarm_group_config are grouped under the type named in their column 1. Each
	 * type with rows gets a map from column 2 (as an int) to column 5 plus key 0 for the element's
	 * lightName, and key 0 of the outer map holds the all-types entry.
	 */
	private JPanel getLeftPanel() {
		HashMap alarmMap = new HashMap();
		HashMap<Integer,String> items = new HashMap<Integer,String>();
		items.put(0, "全部类型");
		InputStream aletInput = SystemConfig.getConfigFileInputStream("alarmLight.xml");
		SAXBuilder builder = new SAXBuilder();
		Element root = null;
		try {
			// A missing or malformed config file is only printed, leaving alarmItem empty so the
			// navigation gets just the all-types entry.
			root = builder.build(aletInput).getRootElement();
			List alarmList = root.getChildren();			
			String type = null, typePic = null;
			for (int i = 0; i < alarmList.size(); i++) {
				Element item = (Element) alarmList.get(i);
				type = item.getChildText("alarmType");
				typePic = item.getChildText("lightName");
				alarmItem.put(type, item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		Set<String> set = alarmItem.keySet();
		Iterator<String> iterator = set.iterator();		
		Vector alarmGroupV = null;
		try {
			alarmGroupV = DataClient.RTDBRead("local,realtime,scada,null", "i_alarm_group_config");
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
			alarmGroupV = new Vector();
		}
	
		Vector subV = null;
		while(iterator.hasNext()){
			String t = iterator.next();
			subV = new Vector();
			// If the read of i_alarm_group_config failed, alarmGroupV is empty here.
			for(int i = 0;i < alarmGroupV.size();i++){
				if(((DataUnit)(((Vector)alarmGroupV.get(i)).get(1))).toString().equals(t)){
					subV.add(alarmGroupV.get(i));
				}
			}
			alarmInfo.put(t, subV);
		}
		Iterator<String> iterator1 = set.iterator();
		Vector v = null;
		while(iterator1.hasNext()){		
			String t = iterator1.next();		
			v = alarmInfo.get(t);
			HashMap alarmIndex = new HashMap();
			if(v != null && v.size() != 0){
				for (int j = 0; j < v.size(); j++) {
					Element ele = alarmItem.get(t);
					Vector temp = (Vector)v.get(j);
					// Column 2 of the group row must hold integer text; the subtype number becomes
					// the key the navigation uses.
					alarmIndex.put(Integer.parseInt(temp.get(2).toString()), temp.get(5).toString());
					alarmIndex.put(0,ele	.getChildText("lightName"));
				}
				// The alarmType text from the XML is parsed as the outer key, so it has to be an
				// integer string; types without any group rows are left out.
				alarmMap.put(Integer.parseInt(t), alarmIndex);	
			}
		}
		alarmMap.put(0, items);
		nPane = new NavigationPanel(alarmMap,this);
		return nPane;
	}
	
	/**
	 * Stacks the query and statistics bars (fixed preferred height 60) above the titled table and
	 * leaves an empty detail area at the bottom that the drill-down methods grow and shrink.
	 */
	public JPanel getRightPanel() {
		JPanel p = new JPanel(new BorderLayout());
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel,BoxLayout.Y_AXIS));
		// getQueryPanel runs before getStatisticsPanel because it creates rad, tex1, tex2 and
		// btn8, which the statistics bar adds to its layout.
		JPanel qPanel = getQueryPanel();
		topPanel.add(qPanel);	
		JPanel sPanel = getStatisticsPanel();
		topPanel.add(sPanel);
			
		// Created here so that initEvent, which runs after this method, finds a non-null button to
		// attach its insert listener to.
		tempBtn = new JButton("insert");
	
		centePanel = new JPanel(new BorderLayout());
		JLabel Label1 = new JLabel("综合智能分析与告警信息总表");
		Label1.setOpaque(true);
		Label1.setBackground(Color.LIGHT_GRAY);
		Label1.setHorizontalAlignment(JLabel.CENTER);
		
		
		// No horizontal scroll bar, so the table's columns are fitted to the width of the
		// viewport.
		scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.getViewport().add(table);	
		centePanel.setBorder(BorderFactory.createEtchedBorder(
				EtchedBorder.RAISED));
		centePanel.add(Label1, BorderLayout.NORTH);
		centePanel.add(scroll, BorderLayout.CENTER);	
		topPanel.setPreferredSize(new Dimension(100, 60));
		
		infoPanel = new JPanel(new BorderLayout());		
		p.add(topPanel, BorderLayout.NORTH);
		p.add(centePanel, BorderLayout.CENTER);
		p.add(infoPanel,   BorderLayout.SOUTH);
				
		JScrollPane jsp = new JScrollPane(p);
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return p;	
	}
	
	JLabel              stationLabel     = new JLabel();	
	JButton             chooseStation    = new JButton("厂站选择");
		
	/**
	 * Builds the bar with station selection on the left, the statistics message in the middle and
	 * the date controls, query and count buttons on the right.
	 */
	private JPanel getStatisticsPanel(){
		
		JPanel panel = new JPanel(new BorderLayout());
		JPanel panelLeft = new JPanel();
		panelLeft.setLayout(new BoxLayout(panelLeft,BoxLayout.X_AXIS));
		JPanel panelRight = new JPanel();
		panelRight.setLayout(new BoxLayout(panelRight,BoxLayout.X_AXIS));
		
		chooseStation.setPreferredSize(new Dimension(90,25));
		chooseStation.setMaximumSize(new Dimension(90,25));
			
		kvType.setPreferredSize(new Dimension(120,25));
		kvType.setMaximumSize(new Dimension(120,25));
		kvType.addItem("全部电压等级");
		kvType.addItem("1000kV");
		kvType.addItem("800kV");
		kvType.addItem("750kV");
		kvType.addItem("500kV");
		kvType.addItem("330kV");
		kvType.addItem("220kV");
		kvType.addItem("110kV");
		
		reported.setPreferredSize(new Dimension(80,22));
		reported.setMaximumSize(new Dimension(80,22));		
		reported.addItem("全部");
		reported.addItem("已上送");
		reported.addItem("未上送");		
		
		messagePanel.add(msgLabel);
				
		panelLeft.add(chooseStation);
		panelLeft.add(stationLabel);
		panelLeft.add(new JPanel());
		
		JButton countButton = new JButton("统计");
		countButton.setPreferredSize(new Dimension(90,25));
		countButton.setMaximumSize(new Dimension(90,25));		
		panelRight.add(isDateBox);
		panelRight.add(rad);		
		panelRight.add(tex1);
		panelRight.add(new JLabel(" - "));
		panelRight.add(tex2);
		panelRight.add(Box.createHorizontalStrut(10));
		panelRight.add(btn8);
		panelRight.add(Box.createHorizontalStrut(10));
		panelRight.add(countButton);
		
		panel.add(panelLeft,BorderLayout.WEST);
		panel.add(messagePanel,BorderLayout.CENTER);
		panel.add(panelRight,BorderLayout.EAST);
		

		// Totals the whole model, not only sorted view rows. Rows with column 19 true are counted;
		// of those, column 18 true counts as a false report, otherwise a positive end-minus-start
		// time adds to the total. Two rows lasting 30 and 45 minutes give 2 events and 75 minutes;
		// the minute total is truncated.
		countButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				int countSum = 0;
				int miscountSum = 0;
				int lengthSum = 0;
				long timeSum = 0;
				String errMsg = "";
				for(int i = 0;i < table.getModel().getRowCount();i++){
					if(table.getModel().getValueAt(i, 19).equals(true))
					{
						if(table.getModel().getValueAt(i, 18).equals(true)){
							miscountSum++;
						}else{
							String startTime = String.valueOf(table.getModel().getValueAt(i, 8));
							String endTime = String.valueOf(table.getModel().getValueAt(i, 9));
							// Column 9 holds an empty string when the record has no end time, so
							// such rows add to the count but not to the duration.
							if(!startTime.equals("")&&!endTime.equals("")){
								Date start = StrToDate(String.valueOf(table.getModel().getValueAt(i, 8)));
								Date end = StrToDate(String.valueOf(table.getModel().getValueAt(i, 9)));
								long t = end.getTime() - start.getTime();
								if(t > 0){
									timeSum += t;
									lengthSum++;
								}

							}
						}
						countSum++;
					}
				}
				errMsg = "参与统计条数"+countSum+"条，"+"其中误报"+miscountSum+"条。"+"越限次数"+lengthSum+"次，总越限时长"+(timeSum/(1000*60))+"分。";
				msgLabel.setText(errMsg);
			}
		});
		
		
		
		return panel;
	}
	
	/**
	 * Creates the query row's controls; btn7 starts hidden and disabled, the date fields stay
	 * disabled until rad is selected, and the visibility combo starts on visible alarms only.
	 */
	private JPanel getQueryPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
		
		// Hidden and disabled here; the update timer and its click handler only change its text,
		// colour and enabled state.
		btn7 = new JButton("新增0条告警记录");
		btn7.setEnabled(false);
		btn7.setVisible(false);
		btn8 = new JButton("查询");
		
		//修改告警记录按钮按钮尺寸
		btn7.setPreferredSize(new Dimension(150,25));
		
		btn8.setPreferredSize(new Dimension(80,25));
		btn7.setMaximumSize(new Dimension(80,25));
		btn8.setMaximumSize(new Dimension(80,25));
		
		savebtn = new JButton("导出数据");	
		savebtn.setPreferredSize(new Dimension(90,25));
		savebtn.setMaximumSize(new Dimension(90,25));
		savebtn.addActionListener(new SaveActionListener());
				
		tex1 = new DateTimeComboBox(1);
		tex1.setEditable(false);
		tex1.setEnabled(false);
		tex2 = new DateTimeComboBox(1);
		tex2.setEditable(false);
		tex2.setEnabled(false);
		tex1.setPreferredSize(new Dimension(132,25));
		tex2.setPreferredSize(new Dimension(132,25));
		tex1.setMaximumSize(new Dimension(132,25));
		tex2.setMaximumSize(new Dimension(132,25));
		
		rad = new JRadioButton("告警时间");
		rad.setSelected(false);	
		visibleRad = new JComboBox();
		visibleRad.addItem("全部类型告警");
		visibleRad.addItem("可见类型告警");
		visibleRad.addItem("不可见类型告警");
		visibleRad.setSelectedIndex(1);
		
		visibleRad.setMaximumSize(new Dimension(120,25));
		visibleRad.setMaximumSize(new Dimension(120,25));
		
		
		panel.add(new JPanel());
		panel.add(staticsItemRad);
		panel.add(faultAlarmRad);
		
		
		panel.add(btn7);
		panel.add(new JLabel(" 是否上送: "));
		panel.add(reported);
		panel.add(new JLabel(" 电压等级: "));
		panel.add(kvType);
		panel.add(new JLabel(" 是否可见: "));
		panel.add(visibleRad);
		visibleRad.setToolTipText("包括可见类型和不可见类型");
		panel.add(Box.createHorizontalStrut(10));
		panel.add(savebtn);
		
		return panel;
	}
	/** 关闭一级表格面板关闭按钮*/
	JLabel lab=null;
	/**
	 * Puts a close bar with a "×" label at the top of the given panel; clicking it empties and
	 * collapses the panel and zeroes both table counts so later heights start from nothing.
	 */
	private void doClosePanel1(JPanel panel){
		final JPanel panel_s=panel;
		JPanel panel_close=new JPanel();
		panel_close.setLayout(new BoxLayout(panel_close,BoxLayout.X_AXIS));	
		lab=new JLabel("×");
		lab.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e) {
				panel_s.removeAll();
				panel_s.setPreferredSize(new Dimension(0, 0));
				panel_s.revalidate();
				count1 = 0;
				count2 = 0;				
			}
			
			public void mouseEntered(MouseEvent e) {
				lab.setBackground(Color.GRAY);			
			}	
			
			public void mouseExited(MouseEvent e) {
				lab.setBackground(Color.WHITE);			
			}
			
			public void mousePressed(MouseEvent arg0) {		
				
			}

			public void mouseReleased(MouseEvent arg0) {		
				
			}
		});
		panel_close.add(new JPanel());
		panel_close.add(lab);		
		panel.add(panel_close, BorderLayout.NORTH);
	}
	/** 关闭二级表格面板关闭按钮*/
	private void doClosePanel2(JPanel panel){
		final JPanel panel_s=panel;
		JPanel panel_close=new JPanel();
		panel_close.setLayout(new BoxLayout(panel_close,BoxLayout.X_AXIS));			
		lab=new JLabel("×");
		lab.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e) {
				panel_s.removeAll();
				panel_s.setPreferredSize(new Dimension(0, 0));
				infoPanel.setPreferredSize(new Dimension(0, (count1+count2)*getTableHeight()+40));
				panel_s.revalidate();
				count2 = 0;				
			}
			
			public void mouseEntered(MouseEvent e) {
				lab.setBackground(Color.GRAY);			
			}	
			
			public void mouseExited(MouseEvent e) {
				lab.setBackground(Color.WHITE);			
			}
			
			public void mousePressed(MouseEvent arg0) {		
				
			}

			public void mouseReleased(MouseEvent arg0) {		
				
			}
		});
		panel_close.add(new JPanel());
		panel_close.add(lab);		
		panel.add(panel_close, BorderLayout.NORTH);
	}
	
	/**
	 * Runs the search in the foreground under a progress dialog titled for the alarm overview; an
	 * exception from the run is caught here without any message.
	 */
	public void ExecuteSearch(int searchType) {
		
		searchtask run = new searchtask(searchType);
		if (run != null){
			try{
				UIProgressDialog.executeForeground(run, this, "总览告警数据信息查询", "读取数据进度：",true,false);
				run.getresult();
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * Rebuilds the table from the database. It clears the model, composes the SQL from the
	 * navigation pair, the check boxes, the time window, visibility, voltage, reported state and
	 * station list, reads the rows and converts them into the 20-column layout. Returns -1 or -2
	 * for a bad time window before querying, otherwise the number of rows read.
	 */
	public int doSearch(int searchType) {
	
		tableModel.clearAll();
		int i = nPane.getFirstType();
		int j = nPane.getSecondType();
	
		// Result columns by position: 0 dev_id, 1 fault_descr, 2 dev_id, 3-4 stations, 5
		// occur_time, 6 index_time, 7-8 fault types, 9-12 alarm type codes, 15 app_descr, 17
		// ack_status, 18 visible, 19 comment_result, 20 statics_flag, 21 reported_flag, 22
		// kv_value, 23 RNOR_TIME, 24 source_sys. The row mapping below reads these by index.
		String sqlFormat = "select dev_id,fault_descr,dev_id,st1_id,st2_id,occur_time,index_time,"
				
				+ "fault_type1,fault_type2,alarm_type,alarm_type1,alarm_type2,alarm_type3,"
				+ "fault_pos1,fault_pos2,app_descr,"
				+ "reliability,ack_status,visible,comment_result,statics_flag,reported_flag,kv_value,RNOR_TIME,source_sys from ";
		
		boolean newCondition = rad.isSelected();
		// With the time condition on, the query reads the _all table; otherwise it reads
		// alarm_brief.
		String tableName = newCondition? "hisdb.ialarm.alarm_brief_all" :"hisdb.ialarm.alarm_brief";
		String strSql = sqlFormat + tableName;
		String sql_init = strSql;
		String timeCondition = "";
		// Navigation type 0 means every alarm type; subtype 0 filters only by type, otherwise both
		// codes are matched.
		if (i != 0) {
			if(j == 0){
				timeCondition = timeCondition + " and alarm_type=" + i;
			}
			else{
				timeCondition = timeCondition + " and alarm_type=" + i + " and alarm_type1=" + j;
			}
			
		}
		
		if(staticsItemRad != null&&staticsItemRad.isSelected()){
			timeCondition = timeCondition + " and statics_flag = "+1+" ";
		}
		
		if(faultAlarmRad != null&&faultAlarmRad.isSelected()){
			timeCondition = timeCondition + " and comment_result = "+1;
		}
		
		// Range mode: the window runs from 00:00:00 on the tex1 day to 23:59:59 on the tex2 day,
		// compared against occur_time in seconds since the epoch.
		if (newCondition && isDateBox.isSelected() ) {
			/*------------指定一天起始时间----------*/
			String start = tex1.getSelectedItem()+" 00:00:00";
			String end = tex2.getSelectedItem() +" 23:59:59";
			if(start.equals("")||end.equals(""))
				return -1;

			// String comparison works here because the fixed-width yyyy-MM-dd HH:mm:ss form orders
			// the same way as the times it represents.
			if(start.compareTo(end)>0)
				return -2;
			
			Date s=StrToDate(start);
			Date e=StrToDate(end);
			timeCondition = timeCondition + " and occur_time>="+ s.getTime()/1000
			+ " and occur_time<="+ e.getTime()/1000;
		}else if(newCondition && !isDateBox.isSelected()){
			/*------------指定一天起始时间----------*/
			String start = tex1.getSelectedItem()+" 00:00:00";
			String end = tex1.getSelectedItem() +" 23:59:59";
			if(start.equals("")||end.equals(""))
				return -1;

			if(start.compareTo(end)>0)
				return -2;
			
			Date s=StrToDate(start);
			Date e=StrToDate(end);
			timeCondition = timeCondition + " and occur_time>="+ s.getTime()/1000
			+ " and occur_time<="+ e.getTime()/1000;
		}
		// Every combo index adds a clause, so in practice a where clause is always produced.
		if(visibleRad != null ){
			if(visibleRad.getSelectedIndex() == 0){
				timeCondition = timeCondition + " and visible >= 0 ";
			}else if(visibleRad.getSelectedIndex() == 1){
				timeCondition = timeCondition + " and visible = 1 ";
			}else if(visibleRad.getSelectedIndex() == 2){
				timeCondition = timeCondition + " and visible = 0  ";
			}
		}
		
		if (kvType != null && kvType.getSelectedIndex() != 0) {		
			timeCondition = timeCondition
					+ getKvType(kvType.getSelectedIndex());			
		}

		if (reported != null && reported.getSelectedIndex() != 0) {		
			timeCondition = timeCondition
					+ isReported(reported.getSelectedIndex());			
		}
		
		// An identity check against the literal: timeCondition is replaced by a new string on any
		// append, so it differs only when some clause was added. substring(4) drops the leading "
		// and", turning " and visible = 1 " into "where visible = 1 ".
		if(timeCondition != "")
		{
			strSql = strSql + " where" + timeCondition.substring(4, timeCondition.length());
		}
		
		// 自动查找时按所选起止日期限定时间范围
		if (searchType == AUTO_SEARCH) {
			
			/*------------指定一天起始时间----------*/
			String start = tex1.getSelectedItem()+" 00:00:00";		
			String end = tex2.getSelectedItem() +" 23:59:59";						
			Date s=StrToDate(start);
			Date e=StrToDate(end);
			sql_init = sql_init + " where occur_time>="+ s.getTime()/1000
					+ " and occur_time<="+ e.getTime()/1000;
											
			strSql = sql_init;
		} else if(searchType == UPDATE_SEARCH) {
			// Also drops the filters; with updateAlarmTime at T milliseconds the condition is
			// occur_time >= (T - 300000)/1000.
			sql_init = sql_init + " where occur_time>=" + (updateAlarmTime.getTime()-refreshSeconds)/1000;
			strSql = sql_init;
		}
		
		StringBuilder sb = new StringBuilder();
		// Adds an OR group over the chosen stations, joined with AND when the SQL already contains
		// a where. For ids 5 and 7 it appends " AND ((st1_id = 5 OR st2_id = 5) OR (st1_id = 7 OR
		// st2_id = 7) )", after cutting the final "OR " and closing the bracket.
		if(selectStation!=null&&selectStation.size()!=0){
			if(strSql.contains("where")||strSql.contains("WHERE"))
				sb.append(" AND ");
			else
				sb.append(" WHERE ");
			sb.append("(");
			for(int m=0;m<selectStation.size();m++){
				Object[] obj=selectStation.get(m);
				sb.append("(");
				sb.append("st1_id = " +obj[0]+" OR "+"st2_id = " +obj[0]);
				sb.append(") ");
				sb.append("OR ");
			}
			String str1=sb.substring(0, sb.length()-3);
			String str2=str1+")";
			strSql=strSql+new String(str2);
		}

		Vector alarmbriefV = null;
		try {
			System.out.println(strSql);
			alarmbriefV = DataClient.RDBCommand(strSql);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		// 加载设备名称
		putLoadSet(i, j);
		Vector dataV = new Vector();
		
		if (alarmbriefV != null) {
			for (int a = 0; a < alarmbriefV.size(); a++) {
				Vector vb = (Vector) alarmbriefV.get(a);
				Vector v = new Vector();
				int type = (int)(((DataUnit) vb.get(9)).getLongData());
				int smallType = (int)(((DataUnit) vb.get(10)).getLongData());
				int smallsmallType = (int)(((DataUnit) vb.get(11)).getLongData());
				int smallsmallsmallType = (int)(((DataUnit) vb.get(12)).getLongData());
				// An empty kv_value reads as 0; otherwise the text is parsed as a float and
				// truncated, so 525.0 becomes 525 and later shows as the 500kV level.
				int kv_value="".equals(((DataUnit) vb.get(22)).toString())?0:(int) Float.parseFloat(((DataUnit) (vb.get(22))).toString());
				String devId = Long.toString(((DataUnit) vb.get(2)).getLongData());
				// The two station ids are turned into names, with "/" between them when both
				// resolve.
				String st = convertSubStationName(Long.toString((((DataUnit) vb.get(3)).getLongData())), Long.toString((((DataUnit) vb.get(4)).getLongData())));
				String alarmTypeStr1 = getAlarmType(type);
				String alarmTypeStr2 = getAlarmType1(type,smallType);
				String alarmTypeStr3 = getAlarmType2(type,smallType,smallsmallType);
				String alarmTypeStr4 = getAlarmType3(type,smallType,smallsmallType,smallsmallsmallType);
				
				// The four lookups are joined with "/" skipping nulls; codes 1, 4, 1, 1 give
				// equipment fault / AC line / short circuit / single-phase ground.
				String alarmType="";
				if( alarmTypeStr1!=null)
					alarmType+=alarmTypeStr1;
				if (alarmTypeStr2!=null){
					if(alarmType.equals(""))
						alarmType+=alarmTypeStr2;
					else
						alarmType+="/"+alarmTypeStr2;
				}
				if(alarmTypeStr3!=null){
					if(alarmType.equals(""))
						alarmType+=alarmTypeStr3;
					else
						alarmType+="/"+alarmTypeStr3;
				}
				if(alarmTypeStr4!=null){
					if(alarmType.equals(""))
						alarmType+=alarmTypeStr4;
					else
						alarmType+="/"+alarmTypeStr4;
				}

				// Column 18 of the result is visible: 0 shows as no and any other value as yes in
				// the visibility column.
				String reflag = (((DataUnit)vb.get(18)).getLongData()+"");

				String isReflag="";
				if(reflag.equals("0"))
					isReflag="否";
				else
					isReflag="是";

				v.add(vb.get(0));
				// Without a loaded cache the raw id is shown; with a cache, an id missing from it
				// leaves the cell null.
				v.add(getEquHashMapInfo() == null ? devId : getEquHashMapInfo().get(devId));
				v.add(vb.get(6));
				v.add(((DataUnit)vb.get(9)).getLongData());				
				v.add(((DataUnit)vb.get(10)).getLongData());				
				v.add(vb.get(1));			
				// A missing, empty or zero voltage leaves the level cell blank instead of looking
				// up a band.
				if(vb.get(22)==null||"".equals(((DataUnit)vb.get(22)).toString())||"0".equals(((DataUnit)vb.get(22)).toString())){
					v.add("");				
				}else{
					v.add(getKvLever(kv_value));
				}
				v.add(st);
				v.add(formatTime(((DataUnit) vb.get(5)).getLongData()));
				// RNOR_TIME of 0 leaves the end time blank, which the statistics button relies on
				// to skip duration.
				v.add((((DataUnit)vb.get(23)).getLongData()==0?"":formatTime(((DataUnit)vb.get(23)).getLongData())));
				v.add(vb.get(15));
				v.add(vb.get(24));
				v.add(alarmType);
				v.add(getFaultType1((int) ((DataUnit)vb.get(7)).getLongData()));
				v.add(getFaultType2((int) ((DataUnit)vb.get(8)).getLongData()));
				v.add(isReflag);
				v.add(Integer.valueOf((int)((DataUnit)vb.get(17)).getLongData()));
				
				// The flag's text picks the status: -1 or -2 not to be sent, 0 not sent, 1 sent, 2
				// failed, 3 manual sending; any other value leaves the status empty.
				String reportedFlag = String.valueOf(vb.get(21));
				String reportedFlagSts="";
				if("-1".equals(reportedFlag)||"-2".equals(reportedFlag)){
					reportedFlagSts="不上送";
				}else if("0".equals(reportedFlag)){
					reportedFlagSts="未上送";
				}else if("1".equals(reportedFlag)){
					reportedFlagSts="上送成功";
				}else if("2".equals(reportedFlag)){
					reportedFlagSts="上送失败";
				}else if("3".equals(reportedFlag)){
					reportedFlagSts="手动上送中";
				}
					
				v.add(new DataUnit(reportedFlagSts));


				// comment_result and statics_flag become booleans that are true only for the value
				// 1; null or any other value gives false.
				if(vb.get(19) == null || (int)((DataUnit)vb.get(19)).getLongData() != 1){
					v.add(new Boolean(false));
				}else{
					v.add(new Boolean(true));
				}

				if(vb.get(20) == null || (int)((DataUnit)vb.get(20)).getLongData() != 1){
					v.add(new Boolean(false));
				}else{
					v.add(new Boolean(true));
				}

				dataV.add(v);	
			}
		}
		// Sorted newest fault time first before loading; the table's row sorter can still re-sort
		// the view.
		Collections.sort(dataV, new MyComparator());
		tableModel.setItems(dataV);
		table.setAlarm(this.alarmType);
		return alarmbriefV.size();
	}
	
	
	
	
	/**
	 * Maps a kV reading to a nominal level by band: 525 gives 500kV and 230 gives 220kV. Values in
	 * the gaps between bands, such as 100 or 50, give an empty string.
	 */
	private String getKvLever(int kvvalue){
		String temp="";
		if(kvvalue >=850)
			temp="1000kV";
		else if(kvvalue>=780&&kvvalue<850)
			temp="800kV";
		else if(kvvalue>=650&&kvvalue<780)
			temp="750kV";
		else if(kvvalue>=450&&kvvalue<650)
			temp="500kV";
		else if(kvvalue>=280&&kvvalue<450)
			temp="330kV";
		else if (kvvalue>=180&&kvvalue<280)
			temp="220kV";
		else if(kvvalue>=101&&kvvalue<180)
			temp="110kV";
		else if(kvvalue>=60&&kvvalue<70)
			temp="66kV";
		else if(kvvalue>=30&&kvvalue<40)
			temp="35kV";
		else if(kvvalue>=8&&kvvalue<12)
			temp="10kV";
		else
			temp="";
		return temp;
		
	}
		
	/**
	 * Parses with the shared yyyy-MM-dd HH:mm:ss pattern; on a parse failure it prints the message
	 * and returns null.
	 */
	private Date StrToDate(String str){
		Date date=null;
				
		 try {	
			 Calendar c=Calendar.getInstance();
			 c.setTime(format.parse(str));
			 date = c.getTime();      	   
	      }catch (java.text.ParseException e){
	      	System.err.println(AlarmInfoDialog.class.getName() + ": " + e.getMessage());
	      }			
		 return date;
	}
	
	/**
	 * Looks both ids up in the substation cache; a name containing dots is cut to its second
	 * dot-separated part, so "a.b.c" gives "b". Both names give "n1/n2", one gives that one alone,
	 * neither gives an empty string.
	 */
	private String convertSubStationName(String stId1, String stId2) {
		String subName1 = getStHashMapInfo().get(stId1);
		if(subName1 != null && subName1.contains(".")){
			subName1 = subName1.split("\\.")[1];
		}
    	String subName2 = getStHashMapInfo().get(stId2);
    	if(subName2 != null && subName2.contains(".")){
    		subName2 = subName2.split("\\.")[1];
    	}    	
    	String subName = "";
    	if (subName1 != null)
			subName = subName + (subName1);
		if (subName2 != null)
			if (subName.equals("")) {
				subName = subName + (subName2);
			} else {
				subName = subName + ("/" + subName2);
			}
    	return subName;
	}
	
	/**
	 * Returns today's 00:00:00 in milliseconds for type 1 and today's 23:59:59 for type 2, taken
	 * from the local clock; any other type or a parse failure returns 0.
	 */
	private long getnowdatetime(int timetaskType){
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		Date   curDate    = new Date(System.currentTimeMillis());           
		String na         = sdf.format(curDate); 
		String[] datetime = na.split(" ");
		if(timetaskType == 1)//获取当天系统日期时间00:00:00的时间long数据
		{
			String datastart  = datetime[0] + " 00:00:00";					
			try {
				return  sdf.parse(datastart).getTime();			
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if(timetaskType == 2)//获取当天系统日期时间23:59:59的时间long数据
		{
			String dataend  = datetime[0] + " 23:59:59";	
			try {
				return  sdf.parse(dataend).getTime();			
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	/**
	 * Rejects a range only when both the range box and rad are selected and the start date is
	 * after the end date; every other combination passes.
	 */
	private boolean doValidate() throws ParseException{
		
		if(isDateBox.isSelected() && rad.isSelected() && tex1.getSelectedDate().getTime() > tex2.getSelectedDate().getTime()){
			JOptionPane.showMessageDialog(browser.getAncestorFrame(),"开始时间不得大于结束时间！");
			return false;
		}
		return true;
	}

	/**
	 * The argument is seconds since the epoch; multiplying by 1000 gives the milliseconds Date
	 * expects, formatted in the local time zone.
	 */
	private String formatTime(long utc_time) {
	
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(utc_time * 1000));
	}
	
	/**
	 * Returns milliseconds, or -1 when the text cannot be parsed, so such rows compare as the
	 * oldest in MyComparator.
	 */
	private long formatStringTime(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long tmp = -1;
		try {
			tmp = sdf.parse(str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return tmp;
	}
	
	/**
	 * Phase code 1-7 to its phase text; any other code gives null and the phase cell stays empty.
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
	 * Code 1 is transient and 2 permanent; other codes give null.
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
	
	/**
	 * First segment of the alarm type path; codes outside 1-8 give null and that segment is
	 * skipped.
	 */
	private String getAlarmType(int index) {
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
		case 7:
			return "华东";
		case 8:
			return "设备许可";
		default:
			return null;
		}
	}
	
	/**
	 * Second segment, looked up by top-level type then subtype; only types 1-3 have subtype names
	 * and everything else gives null.
	 */
	private String getAlarmType1(int type,int smallType) {
		switch (type) {
		case 1://若为设备故障信息
			switch(smallType){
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
		case 2://若为系统异常信息
			switch(smallType){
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
		case 3://若为系统预警信息
			switch(smallType){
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
		case 4://若为计划偏差
			return null;
		case 5://若为气象信息
			return null;
		case 6://若为其他信息
			return null;
		case 7://若为华东信息
			return null;
		default:
			return null;
		}
	}
	
	/**
	 * Third segment; only equipment faults on generators, transformers, buses and AC lines, and
	 * system-abnormal flow limits, have names here.
	 */
	private String getAlarmType2(int type,int smallType,int smallsmallType) {
		switch (type) {
		case 1://若为设备故障信息
			switch(smallType){
			case 1://若为发电机
				switch(smallsmallType){
				case 3:
					return "跳闸";
				default:
					return null;
				}
			case 2://若为变压器
				switch(smallsmallType){
				case 3:
					return "跳闸";
				default:
					return null;
				}
			case 3://若为母线
				switch(smallsmallType){
				case 3:
					return "跳闸";
				default:
					return null;
				}
			case 4://若为交流线路
				switch(smallsmallType){
				case 1:
					return "短路";
				case 3:
					return "跳闸";
				case 2:
					return "其他";
				default:
					return null;
				}
			
			default:
				return null;
			}			
		case 2://若为系统异常信息
			switch(smallType){
			case 4://若为潮流越限
				switch(smallsmallType){
				case 1://若为有功越限
					return "有功";
				case 2://若为无功越限
					return "无功";
				case 3://若为断面越限
					return "断面";
				default:
					return null;
				}
			default:
				return null;
			}
		case 3://若为系统预警信息
			return null;
		case 4://若为计划偏差
			return null;
		case 5://若为气象信息
			return null;
		case 6://若为其他信息
			return null;
		default:
			return null;
		}
	}
	
	/**
	 * Fourth segment, defined only for AC line faults of the short-circuit and other kinds; any
	 * other path gives null.
	 */
	private String getAlarmType3(int type,int smallType,int smallsmallType,
			int smallsmallsmallType) {
		switch (type) {
		case 1://若为设备故障信息
			switch(smallType){
			case 4://若为交流线路
				switch(smallsmallType){
				case 1://若为短路
					switch (smallsmallsmallType) {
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
				case 2://若为其他
					switch (smallsmallsmallType) {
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
		case 2://若为系统异常信息
			return null;
		case 3://若为系统预警信息
			return null;
		case 4://若为计划偏差
			return null;
		case 5://若为气象信息
			return null;
		case 6://若为其他信息
			return null;
		default:
			return null;
		}
	}
	
	/**
	 * Reads the id and name columns of each listed realtime table into the device cache, skipping
	 * blank names; a later table overwrites an earlier one for the same id.
	 */
	private static void putEquHashMapInfo(String[] equClass) {
		if (equHashMap == null) {
			equHashMap = new HashMap<String, String>();
		}
		Vector selectedCols = new Vector();
		selectedCols.add("id");
		selectedCols.add("name");
		Vector resultV = null;
		for(String s: equClass) {			
			try {
				resultV = DataClient.RTDBRead("local,realtime,scada,null", s, selectedCols);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (List sub : (Vector<List>) resultV) {
				String objId = sub.get(0).toString();
				String objName = sub.get(1).toString();
				if (objName != null && objName.trim().length() > 0) {
					equHashMap.put(objId, objName);
				}
			}
		}
	}
	
	/**
	 * Same as putEquHashMapInfo, but each record key is passed through deriveID with keyField, so
	 * one record is stored under a derived key instead of its plain id.
	 */
	private static void putEquHashMapInfo2(String[] equClass, String keyField) {
		if (equHashMap == null) {
			equHashMap = new HashMap<String, String>();
		}
		Vector selectedCols = new Vector();
		selectedCols.add("id");
		selectedCols.add("name");
		Vector resultV = null;
		for(String s: equClass) {			
			try {
				resultV = DataClient.RTDBRead("local,realtime,scada,null", s, selectedCols);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (List sub : (Vector<List>) resultV) {
				String objId = sub.get(0).toString();
				KeyID objkid = new KeyID(objId).deriveID(keyField);
				String objName = sub.get(1).toString();
				if (objName != null && objName.trim().length() > 0) {
					equHashMap.put(objkid.getKeyID(), objName);
				}
			}
		}
	}

	/**
	 * Chooses which realtime tables to load for navigation pair (i, j): i = 0 loads every
	 * equipment kind, i = 1 by equipment subtype, i = 2 by system-abnormal subtype. Any pair not
	 * listed loads nothing.
	 */
	public static void putEquHashMap(int i, int j) {
		switch (i) {
		case 0:
			String[] temp0 = { "generatingunit" ,"powertransformer","busbarsection","aclinesegment","aclineend","dclinesegment"};
			putEquHashMapInfo(temp0);
			String[] temp01 = { "aclineend"};
			putEquHashMapInfo2(temp01, "p");
			String[] temp02 = { "busbarsection"};
			putEquHashMapInfo2(temp02, "v");
			String[] temp04 = { "grounddisconnector"};
			putEquHashMapInfo(temp04);
			break;
		case 1:
			switch (j) {
			case 0:
				String[] temp = { "generatingunit" };
				putEquHashMapInfo(temp);
				
				String[] temp2 = { "powertransformer" };
				putEquHashMapInfo(temp2);
				
				String[] temp3 = { "busbarsection" };
				putEquHashMapInfo(temp3);
				
				String[] temp5 = { "aclinesegment","aclineend"};
				putEquHashMapInfo(temp5);
				
				String[] temp6 = { "dclinesegment" };
				putEquHashMapInfo(temp6);
				break;
			case 1:
				String[] temp1 = { "generatingunit" };
				putEquHashMapInfo(temp1);
				break;
			case 2:
				String[] temp22 = { "powertransformer" };
				putEquHashMapInfo(temp22);
				break;
			case 3:
				String[] temp23 = { "busbarsection" };
				putEquHashMapInfo(temp23);
				break;
			case 4:
				String[] temp27 = { "aclinesegment","aclineend" };
				putEquHashMapInfo(temp27);
				break;		
			case 5:
				String[] temp28 = { "dclinesegment" };
				putEquHashMapInfo(temp28);
				break;				
			}
			break;
		case 2:
			switch (j) {
			case 0:
				String[] temp06 ={"aclineend"};
				putEquHashMapInfo2(temp06, "p");
				String[] temp07 ={"busbarsection"};
				putEquHashMapInfo2(temp07, "v");
				String[] temp08 ={"grounddisconnector"};
				putEquHashMapInfo(temp08);
				break;
			case 1:
				String[] temp07_1 = { "aclineend" };
				putEquHashMapInfo2(temp07_1, "p");
				break;				
			case 4://电网安稳信息
				String[] temp10 = {"secinfo"};
				putEquHashMapInfo(temp10);
				break;
			case 6:
				String[] temp11 = {"busbarsection"};
				putEquHashMapInfo2(temp11, "v");
				break;
			case 7:
				String[] temp12 = {"grounddisconnector"};
				putEquHashMapInfo(temp12);
				break;		
			}
			break;
		}
	}

	/**
	 * Records navigation pairs as "i,j" strings once their names have been requested; static, so
	 * the record is shared with the static caches.
	 */
	private static HashSet<String> loadSet = new HashSet<String>();

	/**
	 * The pair is recorded before loading, so a load that fails is not repeated for that pair.
	 */
	private void putLoadSet(int i, int j) {
		if (!isContainLoadSet(i, j)) {
			loadSet.add(i + "," + j);
			putEquHashMap(i, j);
		}
	}

	/**
	 * Scans every entry and compares both numbers; it gives the same answer as checking loadSet
	 * for the string i + "," + j.
	 */
	private static boolean isContainLoadSet(int i, int j) {
		Iterator<String> iterator = loadSet.iterator();
		while (iterator.hasNext()) {
			String t = iterator.next();
			int temp1 = Integer.valueOf(t.split(",")[0]);
			int temp2 = Integer.valueOf(t.split(",")[1]);
			if (temp1 == i && temp2 == j) {
				return true;
			}
		}
		return false;
	}

	public static HashMap<String, String> getEquHashMapInfo() {
		return equHashMap;
	}

	/**
	 * Loads the substation table on the first call only; blank names are skipped, and later calls
	 * return the same map.
	 */
	public static HashMap<String, String> getStHashMapInfo() {
		if (stHashMap == null) {
			stHashMap = new HashMap<String, String>();
			Vector selectedCols = new Vector();
			selectedCols.add("id");
			selectedCols.add("name");
			Vector resultV = null;
			try {
				resultV = DataClient.RTDBRead("local,realtime,scada,null", "substation", selectedCols);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (List sub : (Vector<List>) resultV) {
				String objId = sub.get(0).toString();
				String objName = sub.get(1).toString();
				if (objName != null && objName.trim().length() > 0) {
					stHashMap.put(objId, objName);
				}
			}
		}
		return stHashMap;
	}

	/**
	 * Returns null for device id 0; otherwise prints the key's parts to the error stream and reads
	 * the name through a key built by two deriveID calls, returning null if the read fails.
	 */
	public String getRTDBName(long devId) {
		String devName = null;
		if (devId != 0) {
			KeyID kid = new KeyID(devId);			
			try {
			System.err.println(kid.getKeyID() + kid.getTableName() + kid.getRecordID() + kid.getFieldName());
			} catch (MidLayerAccessException e) {				
				e.printStackTrace();
			}
			KeyID fieldKid = kid.deriveID("name").deriveID("id");
			try {
				devName = DataClient.RTDBRead("local,realtime,scada,null",fieldKid).toString();
			} catch (MidLayerAccessException e) {				
				e.printStackTrace();
			}
			
		}
		return devName;
	}
	
	/**
	 * 切换导航清空二三级表格
	 */
	public void clearpanel(){		
		// Leaves count1 and count2 untouched, so the next height calculation still uses their last
		// values.
		if(infoPanel!=null){
			infoPanel.removeAll();
			infoPanel.setPreferredSize(new Dimension(0, 0));
			infoPanel.revalidate();
		}
	}
	
	/**
	 * Orders row vectors newest first by the fault-time text in column 8; a later time returns -1
	 * so it sorts earlier, and equal times return 0.
	 */
	class MyComparator implements Comparator {		
		public int compare(Object o1, Object o2) {
			Vector v1 = (Vector) o1;
			Vector v2 = (Vector) o2;
			String time1 = (String) v1.get(8);
			String time2 = (String) v2.get(8);
			
			if (formatStringTime(time1) < formatStringTime(time2))
				return 1;
			if (formatStringTime(time1) > formatStringTime(time2))
				return -1;
			else
				return 0;
		}
		
	}

	/**
	 * 综合智能告警自动更新
	 */
	class UpdateAlarmAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			System.out.println(123);
			updateAlarmTime = new Date();
			System.out.println("updateAlarmTime:"+updateAlarmTime.getTime()/1000);
			String sql = "select * from hisdb.ialarm.alarm_brief where occur_time>=" + (updateAlarmTime.getTime()-refreshSeconds)/1000;
			Vector result = null;
			try {
				result = DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
			int count = result.size();
			if(count != 0){
				btn7.setEnabled(true);
				btn7.setText("有"+count+"条新增报警记录！");
				btn7.setForeground(Color.RED);
			}			
		}
	}

	/**
	 * Wraps one doSearch call for the progress dialog: execcase holds the search type and result
	 * keeps doSearch's return value for getresult.
	 */
	class searchtask implements Runnable {
		private int execcase;
		private int result = 0;

		public searchtask(int i) {
			execcase = i;
		}

		public void run() {						
			if(msgLabel!=null)
				msgLabel.setText("");				
			result =doSearch(execcase);
		}
		
		public int getresult() {		
			return result;
		}
	}
	
	/**
	 * Exports the current table to an .xls workbook after asking for a path and confirming any
	 * overwrite; the chooser object persists between clicks.
	 */
	class SaveActionListener implements ActionListener{
		 private JFileChooser fileChooser  = new JFileChooser();
		 private String suffix             = ".xls";
		 private String heading            = "综合智能告警总览数据表格数据导出";

		public void actionPerformed(ActionEvent e) {
	     
		    fileChooser.addChoosableFileFilter(new FileFilter(){
		    	public boolean accept(File f) {
		    		 // Accepts any name containing ".xls" anywhere, so "a.xlsx" also passes.
		    		 return f.getName().indexOf(suffix) == -1 ? false : true;
		    	}
		    	public String getDescription() {
		            return "Excel";
		        }
		    });

		    // showSaveDialog returns 0 for approval, so cancel or error stops here.
		    if(0 != fileChooser.showSaveDialog(null))
		    {
		        System.out.println("选择文件路径取消，退出");
		        return;
		    }
		    File file = fileChooser.getSelectedFile();
		    String absFile = file.getAbsolutePath();
		    // A name typed without the suffix gets ".xls" appended, and the overwrite check below
		    // uses that final name.
		    if(!absFile.endsWith(suffix)){
		    	file = new File(absFile + suffix);
		    }
		    // Asks before overwriting the file as named with the suffix.
		    if(file.isFile()&&0 != JOptionPane.showConfirmDialog(null,  "文件" + file.getName() + "已存在，是否覆盖？", "确认替换", JOptionPane.YES_NO_OPTION))
		    {
		        System.out.println("取消文件覆盖，退出");
		        return;
		    }
	       
	        // An empty table is refused only after the path and overwrite questions have been
	        // answered.
	        if(table.getModel().getRowCount() <= 0){
	        	JOptionPane.showMessageDialog(browser.getAncestorFrame(),"表格中没有可以导出的数据！", "Message", JOptionPane.WARNING_MESSAGE);
	        	return;
	        }
	        // The old file is deleted before writing; if deletion fails, for example because
	        // another program holds it, the export stops with a message.
	        if(file.isFile()&&!file.delete()){
	        	JOptionPane.showMessageDialog(browser.getAncestorFrame(), "导入数据前请关闭工作表");
	        	return;
	        }
	        
	        export(file, heading, null, table);
	        System.out.println("program  end !!!");			
		}
		
		/**
	     * 功能：导出数据到Excel表格中
	     * 
	     * @param excelFile    存放表格文件
	     * @param sheetName    表格工作簿名称
	     * @param inscribe     表格题注  
	     * @param jtable       导出数据的表格
	     */
		public void export(File excelFile, String sheetName, String inscribe, JTable jtable){
			try{
				WritableWorkbook book =  null;
				if(excelFile.exists()){
					Workbook temp = Workbook.getWorkbook(excelFile);
					book = Workbook.createWorkbook(excelFile, temp);
				}else{
					book = Workbook.createWorkbook(excelFile);
				}	        	
	        	// The new sheet goes after any existing sheets and is named with the heading text.
	        	WritableSheet sheet = book.createSheet(sheetName,book.getNumberOfSheets());
	        	int rowNum = jtable.getRowCount();
	            int columnNum = jtable.getColumnCount();
	            
	        	/** 填充表头 */
	        	fillHeading(sheet, sheetName, columnNum);
	        	
	        	/** 填充列名 */
	        	this.fillColumnName(sheet, jtable,columnNum);
	        	
	        	/** 填充注题 */
	        	this.fillInscribe(sheet, inscribe, rowNum, columnNum);
	        	
	        	/** 填充数据 */
	        	this.fillCell(sheet, jtable, rowNum, columnNum);
	        	
	            book.write();
	            book.close();
	            JOptionPane.showMessageDialog(browser.getAncestorFrame(), "数据文件存放路径："+excelFile.getAbsolutePath(), "数据导出成功提示", JOptionPane.INFORMATION_MESSAGE);
	        }catch(FileNotFoundException e){
	        	e.printStackTrace();
	        	JOptionPane.showMessageDialog(browser.getAncestorFrame(), "导入数据前请关闭工作表");
	        }catch(Exception e){
	        	e.printStackTrace();
	        	JOptionPane.showMessageDialog(browser.getAncestorFrame(), "没有进行筛选");
	        	
	        }
		}
		
		/**
		 * Merges row 0 across all columns, including hidden ones, sets its height and writes the
		 * heading there in red bold 14-point text.
		 */
		private void fillHeading(WritableSheet sheet, String heading, int columnNum)throws WriteException{
			WritableFont wf = new WritableFont(WritableFont.ARIAL, 14, 
					WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED);
			WritableCellFormat wcf = new WritableCellFormat(wf);
			wcf.setAlignment(Alignment.CENTRE);
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE);
			sheet.mergeCells(0,0,columnNum - 1,0);
			sheet.setRowView(0, 600);
	        Label label = new Label(0, 0, heading,wcf);
	        sheet.addCell(label);
		}
		
	    /**
	     * Writes headers for columns whose minimum, maximum and preferred widths are not all zero;
	     * z moves only when a header is written, so the sheet has no gaps where columns were
	     * skipped.
	     */
	    private void fillColumnName(WritableSheet sheet, JTable jtable, int columnNum)throws WriteException{
	    	WritableFont wf = new WritableFont(WritableFont.ARIAL, 10, 
	    			WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
	        WritableCellFormat wcfForHeading = new WritableCellFormat(wf);
	        wcfForHeading.setAlignment(Alignment.CENTRE);
	        sheet.setColumnView(0, 15);
	        int z = 0;
	        for(int k = 0; k < columnNum; k++){
				int j1 = jtable.getColumnModel().getColumn(k).getMinWidth();
				int j2 = jtable.getColumnModel().getColumn(k).getMaxWidth();
				int j3 = jtable.getColumnModel().getColumn(k).getPreferredWidth();
	        	if(j1 == 0 && j2 == 0 && j3 == 0){
	        		continue;
	        	}else{
	        		Label columnName = new Label(z, 1,jtable.getModel().getColumnName(k),wcfForHeading); 
	        		sheet.addCell(columnName);
	        		z++;
	        	}
	        }
	    }
	    
	    /**
	     * A null or empty note is replaced by the export time, written right-aligned across the
	     * merged row below the statistics line.
	     */
	    private void fillInscribe(WritableSheet sheet, String inscribe, int rowNum, 
	    		int columnNum)throws WriteException{
	    	if(inscribe == null || inscribe.length() < 1){
	    		inscribe = "导出时间: "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	    	}
			WritableFont wf = new WritableFont(WritableFont.ARIAL, 9, 
					WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			WritableCellFormat wcf = new WritableCellFormat(wf);
			wcf.setAlignment(Alignment.RIGHT);
			sheet.mergeCells(0,rowNum+4,columnNum - 1,rowNum+4);
	        Label label = new Label(0,rowNum+4,inscribe,wcf);
	        sheet.addCell(label);
	    }
	    
	    /**
	     * Fills the data cells column by column, skipping zero-width columns like fillColumnName
	     * so both keep the same sheet columns. Boolean text becomes yes in red bold or no, other
	     * values use their toString text, and null cells stay empty. The statistics label's
	     * current text goes on row rowNum+3.
	     */
	    private void fillCell(WritableSheet sheet, JTable jtable, int rowNum, int columnNum) throws WriteException{
	    	WritableFont wf_cell = new WritableFont(WritableFont.ARIAL, 10, 
	    			WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
	    	WritableFont wf_comment_result = new WritableFont(WritableFont.ARIAL, 10, 
	    			WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED);
	        WritableCellFormat wcfForContent = new WritableCellFormat(wf_cell);
	        WritableCellFormat wcfForContentR = new WritableCellFormat(wf_comment_result);
	        
	        wcfForContent.setAlignment(Alignment.CENTRE);
	        
	        int z = 0;
	        for(int m = 0; m < columnNum; m++){	        	
				int j1 = jtable.getColumnModel().getColumn(m).getMinWidth();
				int j2 = jtable.getColumnModel().getColumn(m).getMaxWidth();
				int j3 = jtable.getColumnModel().getColumn(m).getPreferredWidth();
	        	if(j1 == 0 && j2 == 0 && j3 ==0){
	        		continue;
	        	}else{
	        		for (int n = 1; n <= rowNum; n++) {
	 	        		String temp = "";
	 	        		Label temp_label = null;
	 	        		if(jtable.getValueAt(n-1, m) != null){
	 	        			temp = jtable.getValueAt(n-1, m).toString();	 	        			
	 	        			if(temp.equals("true")){
	 	        				temp_label = new Label(z,n+1,"是",wcfForContentR);
	 	        				
	 	        			}
	 	        			else if(temp.equals("false")){
	 	        				temp_label = new Label(z,n+1,"否");
	 	        			}
	 	        			else
	 	        				temp_label = new Label(z,n+1,temp);
	 	        		}
	 	        		else
	 	        			temp = "";
	 	        		
	 	        		try{
	 	        			if(temp_label != null)
	 	        				sheet.addCell(temp_label);
	 	        		}catch(Exception e){
	 	        			e.printStackTrace();
	 	        		}
	 	        	}
	        		z++;
	        	}	        	
	        }
	        
	        //填写统计信息
	        sheet.mergeCells(0, rowNum+3, columnNum-1, rowNum+3);
	        wcfForContent.setAlignment(Alignment.RIGHT);
	        Label msg_label=new Label(0,rowNum+3,msgLabel.getText(),wcfForContent);        
        	sheet.addCell(msg_label);
	    }
	}
	
	public static int getAUTO_SEARCH() {
		return AUTO_SEARCH;
	}

	public static int getMANUAL_SEARCH() {
		return MANUAL_SEARCH;
	}
	
	public static int getUPDATE_SEARCH(){
		return UPDATE_SEARCH;
	}

	public DTable getTable() {
		return table;
	}

	public void setTable(DTable f) {
		this.table = f;
	}

	public DTableModel getTableModel() {
		return tableModel;
	}

	public void setTableModel(DTableModel tableModel) {
		this.tableModel = tableModel;
	}

	public static void main(String[] args) {
		AlarmInfoDialog m_AlarmInfoDialog = new AlarmInfoDialog(null);	
    }
	
	/**
	 * Each entry's element 0 is a station id; doSearch matches it against st1_id and st2_id, and
	 * the chooser replaces this vector on return.
	 */
	Vector<Object[]> selectStation = new Vector<Object[]>();
	/**
	 * Row counts of the first- and second-level detail tables; their sum times getTableHeight sets
	 * the detail area's height.
	 */
	private int                count1           = 0;
	private int                count2           = 0;
	/** 当前鼠标右键操作事件*/
    public void actionPerformed(ActionEvent e) {    		
    	if (e.getActionCommand().equals("查看明细")){
    		searchChildInfo();
    		table.updateUI();
    	}
    	else
		if (e.getActionCommand().equals("查看告警")) {
			new ChangeBOBVC(browser).alarmlightHit();
			String devId = table.getValueAt(table.getSelectedRow(), 0).toString();
			String strFaultTime = table.getValueAt(table.getSelectedRow(), 8).toString();	
			String faultTime = null;
			try {
				// The fault time text is converted back to seconds; a failure leaves faultTime
				// null, and the occur_time condition is then left out.
				faultTime = String.valueOf(format.parse(strFaultTime).getTime()/1000);
			} catch (Exception e1) {
				e1.printStackTrace();
				System.err.println("转换故障时间失败");
			}
			String indexTime = table.getValueAt(table.getSelectedRow(), 2).toString();		
			String strSql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, "
					+ "ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, ALARM_ID, NO_APP_INFO_FLAG, ALARM_LEVEL, SOURCE_APP, DEV_DESCR, ACK_STATUS, APP_DESCR " +
			"FROM HISDB.IALARM.ALARM_BRIEF_ALL WHERE DEV_ID='" + devId + "' AND INDEX_TIME='" + indexTime+"'";
			if(faultTime != null){
				strSql += " and OCCUR_TIME = '" + faultTime +"'";
			}
			System.err.println(strSql);
			try {
				// The browser's locate thread is stopped before the lookup and view load below.
				browser.stopLocateThread();
				Vector faultV = DataClient.RDBCommand(strSql);
				if(faultV == null || faultV.size() == 0){
					// With no match in the _all table the same query is retried on alarm_brief by
					// replacing the table name in the SQL text.
					faultV = DataClient.RDBCommand(strSql.replaceAll("HISDB.IALARM.ALARM_BRIEF_ALL", "HISDB.IALARM.ALARM_BRIEF"));
					if(faultV == null || faultV.size() == 0){
						JOptionPane.showMessageDialog(browser.getAncestorFrame(), "历史库中没有改数据记录", "警告", JOptionPane.WARNING_MESSAGE);
						return;
					}
				}		
				// Only the first matching record is passed to the layout view loader.
				Vector v =(Vector)faultV.get(0);
				LayoutViewLoadHandler lvlh = new LayoutViewLoadHandler(browser);
				lvlh.loadView(v);			
				browser.getAncestorFrame().toFront();
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
			browser.getAncestorFrame().toFront();
		}
	
	}
	
   
}
