/*
 * Shows alarm records in a window as a collapsible tree, grouped by alarm type, then by alarm
 * level, then by content, with a footer that sums up the query. The constructor first sets the
 * default choices: only the first type, and today's time range. It then builds the menu, the
 * controls and the timer, shows the window and loads the tree. GenerateQueryCondition stores the
 * time range in seconds and a flag in queryconditions. GenerateMytree reads that vector and the
 * type list from getselectedtypes, queries DBUtility and replaces the tree root. The timer, the
 * acknowledgement checkbox and the configuration menu each re-run this path, and the shared
 * expandflag lets timer refreshes restore full expansion.
 */
package syrilia.browser.docking.topics.ialarm;

import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import syrilia.browser.docking.DBUtility;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * 综合告警信息的主界面  其中包括页面的布局、时间范围选择菜单、页面树的内容生成、树节点的显示渲染、以及树与时间范围选择菜单的关联性
 */
public class Integrated_Alarm_Frame extends JFrame {
	
	/**
	 * 页面顶部面板布局控件
	 */
	private JPanel northpanel = null;
	/**
	 * 页面中部树显示控件
	 */
	private JPanel centerpanel = null;
	/**
	 * 页面底部查询的结果统计显示控件
	 */
	private JPanel southPanel = null;
	/**
	 * 页面树的滚动条面板
	 */
    private JScrollPane scrollpane = null;
    /**
     * 页面树的显示生成
     */
    private JTree tree = null;
    /**
     * 主界面顶部的menubar
     */
    private JMenuBar menubar = null;

    /**
     * 顶部left的第一个checkbox控件
     */
	private JCheckBox refresh_box = null;
	/**
	 * 顶部left的第一个label控件
	 */
	private JLabel hintlb = null;
	/**
	 * 顶部的刷新频率下拉框控件
	 */
    private JComboBox timeparam_box = null;
	/**
	 * 刷新频率单位的label控件
	 */
    private JLabel note_lb = null;
    
    /**
     * 顶部的第二个checkbox控件
     */
   private JCheckBox non_ack_box = null;
   
   /**
    * 顶部的全部折叠按钮
    */
   private JButton  all_pack_btn = null;
   
   /**
    * 顶部的全部展开按钮
    */
   private JButton  all_expand_btn = null;
   
   /**
    * 顶部的顶端显示checkbox控件
    */
   private JCheckBox topshow_box = null;
   
   
   /**
	  * 生成树节点的查询条件的集合
	  */
  private Vector queryconditions = null;
  
  /**
   *  timer 的时间间隔 单位s  意味着 tree多久刷新一次
   */
  private String delay = "";
  /**
   *  timer 的初始时间间隔 单位ms
   */
  private int initaldelay = 5000;
  
  /**
   *  进度条
   */
  private JProgressBar bar = null;
  
  
  
  /**
   * 窗口显示
   */
  private boolean showflag = false;
  
  /**
   * 定时器
   */
  private Timer timer = null;
  
  
  /**
   * 全部展开的标志符
   */
  private boolean expandflag = false;
  
  /**
   * Formats the timestamps that the timer callback prints before and after each refresh.
   */
  private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  
  
	/**
	 * 窗口的宽度
	 */
	private int Frame_Weight = 0;
		
	/**
	 * 窗口的高度
	 */
	private int Frame_Height = 0;
	/**
	 * 确认按钮的标志符
	 */
	private boolean confirmflag = false;
	
	/**
	 * 类型选择的数据结构boolean[]
	 */
	private boolean[] typechoices = null;
	
	/**
	 * 时间选择的数据结构 long[] 具体的long starttime  long endtime
	 */
	private long[]  timechoices = null;
	
	/**
	 * Footer labels: GenerateMytree fills them from typeString, timestring and the type-node
	 * count, and ClearData resets them to their bare captions.
	 */
	private JLabel querytype = null;
	private JLabel querytime = null;
	private JLabel resultcount = null;
	
	
	/**
	 * Footer text for the selected types. initchoices sets it to the first type, and
	 * getselectedtypes overwrites it with the all-types text when no type is chosen.
	 */
	private String typeString = null;
	
	/**
	 * 实例标志，构造时置为1
	 */
	private static int  instanceNum = 0;
	
    /**
     * 时间选择的string
     */
	private String timestring = null;
	
	
	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public String getTimestring() {
		return timestring;
	}

	public void setTimestring(String timestring) {
		this.timestring = timestring;
	}

	/**
	 * 构造函数
	 */
	public Integrated_Alarm_Frame() {
		// The frame is the screen size minus 400 by 200 pixels, centred on the screen's centre
		// point. For example, a 1920x1080 screen with centre (960,540) gives a 1520x880 frame at
		// (200,100).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// 得到窗口组件的大小
		Frame_Weight = (int) screenSize.getWidth() - 400;
		Frame_Height = (int) screenSize.getHeight() - 200;
		this.setLocationRelativeTo(null);
		Point centerPoint = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		this.setLocation((int) (centerPoint.getX() - (Frame_Weight / 2)), (int) (centerPoint.getY() - (Frame_Height / 2)));
		this.setSize(Frame_Weight, Frame_Height);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setLayout(new BorderLayout());
		
		// 类型选择时间选择数据初始化赋
		typechoices = new boolean[6];
		// The arrays must exist before initchoices fills them. The controls and the timer must
		// exist before loaddatafortree runs, since the load touches tree, the footer labels and
		// queryconditions.
		timechoices = new long[2];
		// 生成树和保存的查询条件的初始化
		queryconditions = new Vector();
		// typechoices 和 timechoices初始化
		initchoices();
	    //  界面顶部的menu
	    initmenu();
		// 公共控件的生成
		initcoms();
	
		// timer的生成
		inittimer();
		
		// 父窗口正常显示
		this.setVisible(true);
		this.setInstanceNum(1);
	
		// 根据查询条件生成树形结构的数据
		loaddatafortree();
	}

	/**
	 * 主页面公共控件的生成
	 */
	public void initcoms() {
		Container con = this.getContentPane();
		northpanel = new JPanel();
		northpanel.setSize(Frame_Weight, 50);
		
		centerpanel = new JPanel();
		centerpanel.setSize(Frame_Weight, Frame_Height - 150);
		
		southPanel = new JPanel();
		southPanel.setSize(Frame_Weight, 50);
		southPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		
		con.add(northpanel, BorderLayout.NORTH);
		con.add(centerpanel, BorderLayout.CENTER);
		con.add(southPanel, BorderLayout.SOUTH);

		
		
		refresh_box = new JCheckBox("自动刷新");
		refresh_box.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				
		        
				// The combo text is in seconds, so "15" becomes a 15000 ms delay. A non-numeric
				// entry resets the combo to its first item, unticks the box and returns without
				// touching the timer.
				if (timer == null) {
					inittimer();
				}
				delay = timeparam_box.getSelectedItem().toString();
				boolean flag = IsInteger(delay);
				if (flag == false) {
					JOptionPane.showMessageDialog(null,"选择的刷新时间频率必须是正整数","Message",JOptionPane.OK_OPTION);
					timeparam_box.setSelectedIndex(0);
					refresh_box.setSelected(false);
					return;
				}
				timer.setDelay(Integer.parseInt(delay) * 1000);
				// setDelay changes only the interval between firings, so after start the first
				// refresh still waits the 5000 ms initial delay.
				if (refresh_box.isSelected()) {
					timer.start();
				} else {
					timer.stop();
				}
			}
		});
		
		refresh_box.setSize(80, 26);
		
		hintlb = new JLabel("设置刷新频率(S)：");
		
		timeparam_box = new JComboBox();
		timeparam_box.setSize(80, 26);
		timeparam_box.addItem("5");
		timeparam_box.addItem("10");
		timeparam_box.addItem("15");
		timeparam_box.addItem("20");
		timeparam_box.addItem("25");
		timeparam_box.addItem("30");
		timeparam_box.addItem("35");
		timeparam_box.addItem("40");
		timeparam_box.addItem("45");
		timeparam_box.addItem("50");
		timeparam_box.addItem("55");
		timeparam_box.addItem("60");
		timeparam_box.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED){
					// Only a "手工输入" or empty selection makes the combo editable so a value can be
					// typed. Picking a listed number locks it again.
					if(e.getItem().equals("手工输入") || e.getItem().equals("")){
						timeparam_box.setEditable(true);
						timeparam_box.setSelectedItem("");
					}else{
						timeparam_box.setEditable(false);
					}
				}
				
			}
		});
		
		note_lb = new JLabel("单位：s");
		note_lb.setSize(50,26);
		
		non_ack_box = new JCheckBox("只显示未确认告警");
		non_ack_box.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Both branches clear the tree, rebuild queryconditions with the box state as the
				// third element, and requery at once on the event thread, without the progress
				// dialog that process uses.
				if(non_ack_box.isSelected()){
					ClearData();
					GenerateQueryCondition(true);
					GenerateMytree(queryconditions);
				}else{
					ClearData();
					GenerateQueryCondition(false);
					GenerateMytree(queryconditions);
				}
			}
		});
		
		non_ack_box.setSize(160,26);
		
		all_pack_btn = new JButton("全部折叠");
		all_pack_btn.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Clearing expandflag stops refreshdata from re-expanding the tree after each
				// timer rebuild.
				expandflag = false;
				CollapseAllNodes();
				
			}

		});
		
		all_pack_btn.setSize(80,26);
		
		all_expand_btn = new JButton("全部展开");
		all_expand_btn.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Setting expandflag makes refreshdata re-expand every node after each timer
				// rebuild, because replacing the root drops the expansion state.
				expandflag = true;
				ExpandAllNodes();
			}

		});
		all_expand_btn.setSize(80,26);
		
		topshow_box  = new JCheckBox("顶端显示");
		topshow_box.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if(topshow_box.isSelected()){
					setAlwaysOnTop(true);          
				}else{
					setAlwaysOnTop(false); 
				}
				
			}

		});
		
		topshow_box.setSize(80,26);
		
		FlowLayout northflow = new FlowLayout();
		northflow.setAlignment(FlowLayout.LEFT);
		northpanel.setLayout(northflow);
		// A left-aligned row holds the refresh controls, the acknowledgement filter, the collapse
		// and expand buttons and the always-on-top box, separated by fixed struts.
		northpanel.add(Box.createVerticalStrut(20));
		northpanel.add(refresh_box);
		northpanel.add(hintlb);
		northpanel.add(timeparam_box);
		northpanel.add(Box.createHorizontalStrut(70));
		
		northpanel.add(non_ack_box);
		
		northpanel.add(Box.createHorizontalStrut(70));
		northpanel.add(all_pack_btn);
		northpanel.add(Box.createHorizontalStrut(50));
		northpanel.add(all_expand_btn);
		northpanel.add(Box.createHorizontalStrut(70));
		northpanel.add(topshow_box);
		
		
		scrollpane = new JScrollPane();
		scrollpane.setAutoscrolls(true);
		
		scrollpane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollpane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollpane.setSize(Frame_Weight - 30, Frame_Height - 110);
		scrollpane.setLocation(10, 10);
		// GenerateMytree and ClearData replace this hidden placeholder root wholesale. The visible
		// levels below it are type, alarm level and content nodes, drawn by MyTreeCellRender.
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("root");
		tree = new JTree(top);
		tree.setCellRenderer(new MyTreeCellRender());
		tree.setRootVisible(false);
		TreePath newPath = new TreePath(top);
		tree.expandPath(newPath);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			
			@Override
			public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
				// A selection only prints the selected path to standard output; it changes neither
				// the query nor the view.
				JTree selected_tree = (JTree)treeSelectionEvent.getSource();
				System.out.println(selected_tree.getSelectionPath());
			}
		});
		
		
		scrollpane.setViewportView(tree);
		
		// With a null layout the scroll pane keeps the absolute bounds set above, which are
		// computed once from the frame size at construction.
		centerpanel.setLayout(null);
		centerpanel.add(scrollpane);
		
		querytype = new JLabel("故障类型：");
		querytime = new JLabel("时间范围：");
		resultcount = new JLabel("结果统计显示：");
		southPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		southPanel.add(Box.createHorizontalStrut(10));
		southPanel.add(querytype);
		southPanel.add(Box.createHorizontalStrut(30));
		southPanel.add(querytime);
		southPanel.add(Box.createHorizontalStrut(30));
		southPanel.add(resultcount);
	
	}

	// 窗体的最上角的menu
	public void initmenu() {
		menubar = new JMenuBar();
		JMenu menu = new JMenu("文件");
		JMenuItem exit = new JMenuItem("退出");
		menu.add(exit);
		
		
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				dispose();
			}
		});
		
		
		
		JMenu setting_menu = new JMenu("配置");
		
		JMenuItem setting_menu_item = new JMenuItem("告警条件配置");
		setting_menu.add(setting_menu_item);
		menubar.add(menu);
		menubar.add(setting_menu);
		
		
		setting_menu_item.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				
				boolean flag = false;
				// Pauses auto-refresh while the configuration dialog is in use, and remembers
				// whether it was running so both exits can resume it.
				if(timer.isRunning()==true){
					flag = true;
					timer.stop();
				}
				new Config_Dlg(Integrated_Alarm_Frame.this);
				// confirmflag is read right after the Config_Dlg constructor returns. When it is
				// false, nothing is requeried and the timer simply resumes. When it is true, the
				// conditions are rebuilt from the current timechoices and acknowledgement box,
				// then reloaded through process.
				if(confirmflag == false){
					if(flag){
						timer.start();
					}
					return;
				}
				
				GenerateQueryCondition(non_ack_box.isSelected());
				process();
				if(flag){
					timer.start();
				}
				
			}
		});
		
		setJMenuBar(menubar);
	}

	public void inittimer() {
		// A repeating timer that fires refreshdata every initaldelay ms until the refresh box sets
		// its own delay; it is not started here.
		timer = new Timer(initaldelay,new refreshdata());
		timer.setRepeats(true);
	}
	

	/**
	 * 生成tree
	 * 必须放在一条线程里面执行 可以用进度条
	 */
	public void GenerateMytree(Vector queryconditions_list) {
		// Expects queryconditions_list as [start seconds (Long), end seconds (Long), flag
		// (Boolean)], as built by GenerateQueryCondition. Building the type list can also
		// overwrite typeString when no type is selected.
		String selectedtypestring = getselectedtypes();
		
		Vector fatherlist = DBUtility.getAlarmInfoData( (Long) queryconditions_list.get(0) ,(Long) queryconditions_list.get(1),(Boolean)queryconditions_list.get(2),selectedtypestring);
		
		DefaultTreeModel treemodel = (DefaultTreeModel)tree.getModel();
		
		ClearData();
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("root");
		MytreeNode type_node = null;
		MytreeNode alarm_node = null;
		MytreeNode alarm_content_node = null;
		
		String last_alarm_timeStr = "";
		String last_alarm_levelStr = "";
		String last_alarm_typeStr = "";
		
		int num = 0;
		if(fatherlist.size()>0){
			for(int j=0;j<fatherlist.size();j++){
				// Each row is a Vector of DataUnit: index 1 is the grouping key, 2 the type label,
				// 3 a long time, 4 the level and 5 the content. A new type node starts whenever
				// the key differs from the previous row's, so rows of one type must arrive next to
				// each other to form a single node.
				Vector childlist = (Vector)fatherlist.get(j);
				String primarykeystr = ((DataUnit)childlist.get(1)).getStringData();
				String data_alarm_typeStr = ((DataUnit)childlist.get(2)).getStringData();
				
		            
				if(!primarykeystr.equals(last_alarm_typeStr)){
					
					type_node = new MytreeNode(data_alarm_typeStr,null,1);
					last_alarm_typeStr = primarykeystr;
					// Resetting the last time and level makes the first row of a new type start
					// its own level node.
					last_alarm_timeStr = "";
					last_alarm_levelStr = "";
					top.add(type_node);
					// num counts type nodes, not rows, and is the figure the footer reports.
					num++;
				}
				
				// The time is compared as its decimal string, so only equal longs match.
				String data_alarm_timeStr = ((DataUnit)childlist.get(3)).getLongData()+"";
				String data_alarm_levelStr = ((DataUnit)childlist.get(4)).getStringData();
				
				// A row reuses the current level node when its level equals the previous one and
				// its level is either blank or its time repeats. For example, (100,"A") then
				// (100,"A") share one node, while (100,"A") then (200,"A") make two.
				if(((data_alarm_levelStr==null || data_alarm_levelStr.trim().equals("")) || data_alarm_timeStr.equals(last_alarm_timeStr)) && (data_alarm_levelStr==null ? last_alarm_levelStr==null : data_alarm_levelStr.equals(last_alarm_levelStr))){
					
				}else{
					alarm_node = new MytreeNode(data_alarm_levelStr,null,2);
					last_alarm_timeStr = data_alarm_timeStr;
					last_alarm_levelStr = data_alarm_levelStr;
					type_node.add(alarm_node);
				}
				
				
				String data_alarm_contentStr = ((DataUnit)childlist.get(5)).getStringData();
				// Rows with a blank level or blank content add no leaf.
				if((data_alarm_levelStr==null || data_alarm_levelStr.trim().equals("")) || (data_alarm_contentStr==null || data_alarm_contentStr.trim().equals(""))){
				}else{
					MytreeNode alarm_node_content = new MytreeNode(data_alarm_contentStr,null,3);
					alarm_node.add(alarm_node_content);
				}
			}
		}else{
			// On an empty result, ClearData has already emptied the tree and reset the footer, so
			// the warning leaves an empty view.
			JOptionPane.showMessageDialog(null,"不存在满足查询条件的数据","Message",JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		querytype.setText(typeString);
		querytime.setText(timestring);
		
		resultcount.setText("结果数量统计： "+ num);
		// Setting a new root redraws the whole tree and drops any expansion state, which
		// refreshdata restores when expandflag is set.
		treemodel.setRoot(top);
		tree.repaint();
		this.repaint();
	}

	public String[] getshowStrings(){
		String[]  shows = null;
		long[] timeString = timechoices;
		
		
		return shows;
	}

	
	/**
	 * 展开全部树形结构的节点的操作
	 */
	public void ExpandAllNodes() {
		// Walks the three levels that GenerateMytree builds below the hidden root. It builds each
		// TreePath explicitly and expands the deepest paths first, then each parent, then the
		// root.
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
		int first_child_count = root.getChildCount();
		TreePath newPath = new TreePath(root);
		if(first_child_count>0){
			for(int i=0;i<first_child_count;i++){
				DefaultMutableTreeNode first_child =  (DefaultMutableTreeNode)root.getChildAt(i);
			
				DefaultMutableTreeNode[] path_1 = new DefaultMutableTreeNode[2];
				path_1[0] = root;
				path_1[1] = first_child;
				TreePath first_entry_path_1 = new TreePath(path_1);
			
				int second_child_count = first_child.getChildCount();
				if(second_child_count>0){
					for(int j=0;j<second_child_count;j++){
						DefaultMutableTreeNode second_child = (DefaultMutableTreeNode)first_child.getChildAt(j);
						DefaultMutableTreeNode[] path_2 = new DefaultMutableTreeNode[3];
						path_2[0] = root;
						path_2[1] = first_child;
						path_2[2] = second_child;
						TreePath first_entry_path_2 = new TreePath(path_2);
					
						int third_child_count = second_child.getChildCount();
						if(third_child_count>0){
							for(int k=0;k<third_child_count;k++){
								DefaultMutableTreeNode third_child = (DefaultMutableTreeNode)second_child.getChildAt(k);
								DefaultMutableTreeNode[] path_3 = new DefaultMutableTreeNode[4];
								path_3[0] = root;
								path_3[1] = first_child;
								path_3[2] = second_child;
								path_3[3] = third_child;
								TreePath first_entry_path_3 = new TreePath(path_3);
								tree.expandPath(first_entry_path_3);
							
							}
						}
						tree.expandPath(first_entry_path_2);
					}
				}
				tree.expandPath(first_entry_path_1);
			
			
			}
		}
		tree.expandPath(newPath);
		
		
		tree.repaint();
		this.repaint();
	}

	
	/**
	 * 父树形结构的节点的折叠操作
	 */
	public void CollapseAllNodes() {
		// Mirrors ExpandAllNodes, collapsing deeper paths before their parents. The hidden root
		// itself is not collapsed, so the type nodes stay listed.
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
		int first_child_count = root.getChildCount();
		TreePath newPath = new TreePath(root);
		if(first_child_count>0){
			for(int i=0;i<first_child_count;i++){
				DefaultMutableTreeNode first_child =  (DefaultMutableTreeNode)root.getChildAt(i);
			
				DefaultMutableTreeNode[] path_1 = new DefaultMutableTreeNode[2];
				path_1[0] = root;
				path_1[1] = first_child;
				TreePath first_entry_path_1 = new TreePath(path_1);
			
				int second_child_count = first_child.getChildCount();
				if(second_child_count>0){
					for(int j=0;j<second_child_count;j++){
						DefaultMutableTreeNode second_child = (DefaultMutableTreeNode)first_child.getChildAt(j);
						DefaultMutableTreeNode[] path_2 = new DefaultMutableTreeNode[3];
						path_2[0] = root;
						path_2[1] = first_child;
						path_2[2] = second_child;
						TreePath first_entry_path_2 = new TreePath(path_2);
					
						int third_child_count = second_child.getChildCount();
						if(third_child_count>0){
							for(int k=0;k<third_child_count;k++){
								DefaultMutableTreeNode third_child = (DefaultMutableTreeNode)second_child.getChildAt(k);
								DefaultMutableTreeNode[] path_3 = new DefaultMutableTreeNode[4];
								path_3[0] = root;
								path_3[1] = first_child;
								path_3[2] = second_child;
								path_3[3] = third_child;
								TreePath first_entry_path_3 = new TreePath(path_3);
								tree.collapsePath(first_entry_path_3);
							
							}
						}
						tree.collapsePath(first_entry_path_2);
					}
				}
				tree.collapsePath(first_entry_path_1);
			
			}
		}
		
		
		tree.repaint();
		this.repaint();
	}

	
	
	/**
	 * 数据刷新实际操作
	 * 
	 * @ClassName refreshdata
	 *
	 */
  class refreshdata implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			// Runs on each timer tick on the event thread. It rebuilds the tree from the stored
			// queryconditions and prints timestamps before and after, so the gap shows how long
			// the query and rebuild took.
			Date firsttime = new Date();
			System.out.print("触发Timer更新数据    ");
			System.out.println(format.format(firsttime));
			GenerateMytree(queryconditions);
			Date firsttime_last = new Date();
			System.out.print("timer 刷新走 action()");
			System.out.println(format.format(firsttime_last));
			
			if(expandflag){
				ExpandAllNodes();
			}
			
		}
	  
	  
  }
  
  
    /**
     * 清空屏幕树结构的操作
     */
    public void ClearData(){
    	((DefaultTreeModel)tree.getModel()).setRoot(new DefaultMutableTreeNode("root"));
    	
    	
		// Swapping in a fresh empty root empties the view, and the footer labels keep their bare
		// captions until the next successful load.
		tree.setRootVisible(false);
		tree.repaint();
    	querytype.setText("故障类型：");
		querytime.setText("时间范围：");
		resultcount.setText("结果统计显示：");
		
		
	}
    
    
    /**
     * 树结构的初始化数据
     */
    public void  inittreenode(){
    	// The initial load uses a false third condition, matching the unticked acknowledgement
    	// box.
    	GenerateQueryCondition(false);
		GenerateMytree(queryconditions);
    	
    }

	 /**
     * 页面初始化的树的加载
     * 
     */
    public void loaddatafortree(){
		UIProgressDialog.executeForeground(new Runnable() {
			
			@Override
			public void run() {
				inittreenode();
				
			}
		},this,"总览告警信息初始页面加载","读取数据进度：",true,false);
    }
    
    
    
    
    
    /**
	 * 综合树的查询操作
	 */
	public void process(){
		 
		// Requeries with the current queryconditions behind a progress dialog. The conditions must
		// already be rebuilt, as the configuration menu does before calling this.
		UIProgressDialog.executeForeground(new Runnable() {
			
			@Override
			public void run() {
				GenerateMytree(queryconditions);
				
			}
		},this,"总览告警信息查询","读取数据进度：",true,false);
		
	}




	/** 关闭窗口时停止自动刷新，否则定时器继续查询 */
	public void dispose() {
		timer.stop();
		super.dispose();
	}

	public static void main(String args[]) {
		
		new Integrated_Alarm_Frame();
		
	}

	public Vector getQueryconditions() {
		return queryconditions;
	}

	/**
	 * Replaces the vector that GenerateMytree and the timer read, so it must keep the [start, end,
	 * flag] layout.
	 */
	public void setQueryconditions(Vector queryconditions) {
		this.queryconditions = queryconditions;
	}

	public JTree getTree() {
		return tree;
	}

	public void setTree(JTree tree) {
		this.tree = tree;
	}

	public String getDelay() {
		return delay;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public boolean isConfirmflag() {
		return confirmflag;
	}

	/**
	 * The configuration menu handler reads this after the dialog to decide whether to requery.
	 */
	public void setConfirmflag(boolean confirmflag) {
		this.confirmflag = confirmflag;
	}

	
	/**
	 *   测试字符串是否为数值
	 */
	public  boolean IsInteger(String str){  

		
		   // Accepts an optional leading plus followed by digits only, so "15" and "+15" pass
		   // while "1.5" and "-5" fail.
		   Pattern pattern = Pattern.compile("^[\\+]?[\\d]*$");
		   return pattern.matcher(str).matches();

	}   

	/**
	 *  根据选择的类型设置查询的条件
	 */
	public void GenerateQueryCondition(Boolean includeconfirm){
		Vector condition_list = new Vector();
		
		// Stores the range in seconds; integer division drops the milliseconds, so 86399999 ms
		// becomes 86399. This must run after timechoices changes, since GenerateMytree reads only
		// the stored vector.
		Long timemillis1 = timechoices[0]/1000;
		Long timemillis2 = timechoices[1]/1000;
		condition_list.add(timemillis1);
		condition_list.add(timemillis2);
		condition_list.add(includeconfirm);
		setQueryconditions(condition_list);
	}
	
	
	/**
	 * 根据选择的类型生成类型编号列表，如 (1,3)
	 */
	public String  getselectedtypes(){
		// Builds a parenthesised list of the 1-based indices of true entries, so
		// {true,false,true,false,false,false} gives "(1,3)" once the trailing comma is replaced.
		// No true entry yields an empty string and sets typeString to the all-types text; a null
		// or empty array yields null.
		String  selectedtypes = "(";
		String  selectedtypestring;
		if(typechoices!=null && typechoices.length>0){
			for(int i=0;i<typechoices.length;i++){
				if(typechoices[i]){
					selectedtypes += String.valueOf(i+1)+",";
				}
			}
			if(selectedtypes.equals("(")){
				selectedtypestring = "";
				typeString="故障类型：设备故障、系统异常、系统预警、计划偏差、气象信息、其他信息";
			}else{
				selectedtypestring = selectedtypes.substring(0,selectedtypes.length()-1)+")";
			}
		}else{
			 selectedtypestring = null;
		}
		return selectedtypestring;
	}
	
	
	
	
	/**
	 * 初始化的类型选择和时间范围的选择
	 */
	public void initchoices(){
		
		if(typechoices == null){
			typechoices = new boolean[6];
		}
		typechoices[0] = true;
		typechoices[1] = false;
		typechoices[2] = false;
		typechoices[3] = false;
		typechoices[4] = false;
		typechoices[5] = false;
		typeString = "故障类型：设备异常";
		
		
		if(timechoices == null){
			timechoices = new long[2];
		}
		
		// If parsing below fails, both ends stay at the current instant.
		timechoices[0] = System.currentTimeMillis();
		timechoices[1] = timechoices[0];

		SimpleDateFormat format00 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // yyyy-MM-dd HH:mm:ss
		String time = format00.format(new Date().getTime());
		// The first colon sits right after the two-digit hour, so cutting three characters before
		// it keeps only the date. The range then spans that whole day, from 00:00:00 to 23:59:59.
		String time0 = time.substring(0, time.indexOf(":")-3); // yyyy-MM-dd
		String time1= time0+" 00:00:00";
		String time2= time0+" 23:59:59";
		timestring = "时间范围："+time1+" -- "+time2;
		try {
			long t1 = format00.parse(time1).getTime();
			long t2 = format00.parse(time2).getTime();
			timechoices[0]= t1;
			timechoices[1]= t2;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}

	
	
	
	public boolean[] getTypechoices() {
		return typechoices;
	}

	/**
	 * The array is stored as passed, and getselectedtypes reads it on the next load.
	 */
	public void setTypechoices(boolean[] typechoices) {
		this.typechoices = typechoices;
	}

	public long[] getTimechoices() {
		return timechoices;
	}

	/**
	 * Takes effect only after GenerateQueryCondition rebuilds queryconditions from it.
	 */
	public void setTimechoices(long[] timechoices) {
		this.timechoices = timechoices;
	}

	public static int getInstanceNum() {
		return instanceNum;
	}

	public static void setInstanceNum(int instanceNum) {
		Integrated_Alarm_Frame.instanceNum = instanceNum;
	}

	

	
	
}
