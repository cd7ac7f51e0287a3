/*
 * Shows recent alarm records from the historical database in a read-only Swing table inside a
 * docking view, refreshing it every five seconds and offering a filtered search in place of the
 * refresh. createTableData runs the query built by sqlFactoryFun and resolves station ids to names
 * from the realtime substation table. It also turns occurrence seconds into formatted times and
 * the four numeric type codes into a slash-joined label, storing the rows in data and the alarms
 * in list. resetData then copies data into the table model and updates the labels below the table.
 * Because list and the table rows share one order, a double-click uses the selected row to pick an
 * alarm, builds its layout parameter map, loads that layout and starts TopicLoadTask to switch the
 * browser to it.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import context.App;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.LoadingLayout4Byte;
import syrilia.browser.control.xml.LayoutConfigureHandler;
import syrilia.browser.control.xml.Param;
import syrilia.browser.control.xml.Transform;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.topics.ialarm.util.TopicGlobalPara;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.ui.windowlayout.SingleLayout;

import support.DataClient;

/**
 * A docking view holding the alarm table, a row-count footer and a search toggle; a Timer task
 * re-runs the query while no search filter is in force.
 */
public class HistoryAlarmInfoTopic extends DockingBorderLayoutView {
	private static final long serialVersionUID = -6504529046974139088L;
	private DefaultTableModel dtm;
	private JTable table;
	/**
	 * Alarms from the last query, in the same order as the table rows, so a table row index can be
	 * used directly on this list.
	 */
	private List<AlarmMode> list ;
	/**
	 * Parameter map built by getTopicMap for the last double-clicked alarm and handed to the
	 * layout loader.
	 */
	private Map<String, Object> map = null;
	/**
	 * Set by getTopicMap from the layout configuration and passed to LoadingLayout4Byte as the
	 * topic to load.
	 */
	private String topicName = "";
	/**
	 * Layout id taken from the loader after a successful load; TopicLoadTask reads it when it
	 * starts the layout work.
	 */
	private String layoutId = "";
	private IBrowser browser;
	/**
	 * Rows built by createTableData; resetData copies them into dtm.
	 */
	private Vector<Vector<DataUnit>> data;
	private JLabel subNumLab;
    private JLabel countNumLab;
    /**
     * subNum holds how many rows the last reset added and countNum the row count after it, so the
     * next reset can compute the difference.
     */
    private int subNum;
    private int countNum;
    /**
     * startRefresher replaces this Timer on every call; stopRefresher cancels whichever one is
     * current.
     */
    private Timer timer = null;
    
    /**
     * Filter fields; empty strings mean no date range and no device type.
     */
    private String beginDate = "";// 开始日期
	private String endDate = "";// 结束日期
	private String alarm_type1 = "";
	private JToggleButton btn;
	/**
	 * True while the periodic refresh is active: resetData then shows the counters, and otherwise
	 * it shows a summary of the search filter.
	 */
	private boolean refreshFlg = true;   //刷新标志位
	
	
	/**
	 * Replaced with a fresh latch at the start of each TopicLoadTask run; FireLoad counts it down.
	 */
	private CountDownLatch countDownLatch = new CountDownLatch(1);
	
	/**
	 * Uses the default title with no icon or component.
	 */
	public HistoryAlarmInfoTopic(IBrowser browser) {
		this("近期告警信息",null,null,browser);
		this.browser = browser;
		
	}
	
	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	
	public String getAlarm_type1() {
		return alarm_type1;
	}

	public void setAlarm_type1(String alarm_type1) {
		this.alarm_type1 = alarm_type1;
	}

	/**
	 * Order matters here: createTableData must fill data before resetData reads it, and the column
	 * identifiers must be set before getColumn looks up a column by its header text, since
	 * JTable.getColumn throws IllegalArgumentException for an unknown identifier.
	 */
	public HistoryAlarmInfoTopic(String name, Icon icon, Component component, IBrowser browser) {
		super(name,icon,component,browser);
		// A placeholder timer; startRefresher at the end of the constructor creates the one that
		// is actually scheduled.
		timer = new Timer();
		this.browser = browser;
		table = new JTable();
		// The anonymous model refuses every edit, so clicks only select rows and never open an
		// editor.
		dtm = new DefaultTableModel(){   //重写isCellEditable方法，控制单元格编辑功能
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}};     //表格不可编辑
		subNumLab = new JLabel();
		countNumLab = new JLabel();
		// Queries once at construction so the table has rows before the first timer run.
		createTableData();
		dtm.setColumnIdentifiers(createColumnName());
		table.setModel(dtm);
		table.getColumn("故障描述").setCellRenderer(new ImageCellRenderer());
		JScrollPane pane = new JScrollPane(table);
	    // Sets preferred widths for the first four columns; the fifth keeps the default.
	    table.getColumnModel().getColumn(0).setPreferredWidth(100);
	    table.getColumnModel().getColumn(1).setPreferredWidth(100);
	    table.getColumnModel().getColumn(2).setPreferredWidth(100);
	    table.getColumnModel().getColumn(3).setPreferredWidth(100);
	    
	    // Column 1 keeps the icon renderer set above; the other three listed columns get the
	    // alternating-colour centered renderer.
	    table.getColumnModel().getColumn(0).setCellRenderer(new ColorCellRenderer());   //0(序号),2(关联厂站)，3(故障时间)居中且字体颜色交替显示
	    table.getColumnModel().getColumn(2).setCellRenderer(new ColorCellRenderer());
	    table.getColumnModel().getColumn(3).setCellRenderer(new ColorCellRenderer());
	    table.addMouseListener(new MouseAdapter() {
            /** 双击显示台账*/
            @Override
            public void mouseClicked(MouseEvent e) {
            	// Only a double click opens a layout; single clicks just select.
            	if(e.getClickCount() == 2){
            		// This lookup works because createTableData adds to list and to the table rows
            		// in the same order.
            		AlarmMode alarmMode = list.get(table.getSelectedRow());
            		 SingleLayout layout = null;
            		 // getTopicMap also sets topicName, which the loader below needs, so it must
            		 // run first.
            		 map = getTopicMap(alarmMode);
					 
            		LoadingLayout4Byte llb = new LoadingLayout4Byte(browser,map,topicName);
            		llb.setAllowFileChoose(false);
            		// submit(...).get() blocks this event-thread handler until the layout has
            		// loaded; an interrupt or a failure inside the loader is printed and leaves
            		// layout null.
            		ExecutorService loadPool = Executors.newFixedThreadPool(8);
            		try {
						layout = loadPool.submit(llb).get();
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					} catch (ExecutionException ex) {
						ex.printStackTrace();
					}
            		loadPool.shutdown();
            		// A null layout, whether returned by the loader or left by a caught exception,
            		// ends with an error dialog and nothing else changes.
            		if(layout == null){
            			JOptionPane.showMessageDialog(null, "读取布局文件错误");
            			return;
            		}else{
                		layoutId = llb.getLayoutId();
                		
                		// Iterates over a clone of the listener list because listeners are removed
                		// from the original inside the loop; every registered listener that is a
                		// BrowserView is dropped before the new layout loads.
                		ArrayList tempArray = (ArrayList)BrowserEventManager.getInstance().getBrowserEventListeners().clone();
                		for(int i=0;i<tempArray.size();i++){
                			BrowserEventManager.ListenerData tempListener = (BrowserEventManager.ListenerData) tempArray.get(i);
                			if(tempListener.getListener() instanceof BrowserView){
                				BrowserEventManager.getInstance().removeBrowserEventListener(tempListener.getListener());
                			}
                		}
                		browser.fireBrowserEvent(browser.createBrowserEvent(29));
                		// TopicLoadTask is a SwingWorker and therefore a Runnable, so submitting
                		// it runs doInBackground on this pool thread; "wams1" is the app name it
                		// selects afterwards.
                		ExecutorService threadpoolTemp = Executors.newFixedThreadPool(8);
                		threadpoolTemp.submit(new TopicLoadTask(layout,alarmMode,"wams1"));
                		threadpoolTemp.shutdown();
            		}
			}
            }
        });
	    
		this.setLayout(new BorderLayout());
		
		// The search button image is read from the classpath through getIcon.
		ImageIcon icon1 = getIcon("/syrilia/browser/docking/topics/searchBtn.gif");

        btn = new JToggleButton(icon1);
        btn.setPreferredSize(new Dimension(57,15));
        // Selecting the toggle stops the timer and opens the search dialog, and deselecting it
        // clears the filter, reloads and restarts the timer. refreshFlg is set after searchData,
        // so that immediate reset still takes the filter-summary branch with empty filters; the
        // timer's first run is posted to the event thread behind this handler and sees the flag
        // already true.
        btn.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                if(btn.isSelected()){
                	stopRefresher();
                    doOpenSearch();
                    refreshFlg = false;
                }else{
                	beginDate = "";
        			endDate = "";
        			alarm_type1 = "";
                	searchData();
                	startRefresher();
                	refreshFlg = true;
                }
            }
        });
		
	    JPanel panel = new JPanel(new BorderLayout());
	    JPanel tempPanel = new JPanel(new FlowLayout());
	    tempPanel.add(countNumLab);
	    tempPanel.add(subNumLab);
	    panel.add(tempPanel,BorderLayout.WEST);
	    tempPanel = new JPanel(new FlowLayout());
	    tempPanel.add(btn);
	    panel.add(tempPanel,BorderLayout.EAST);
		this.add(panel,BorderLayout.SOUTH);
		this.add(pane,BorderLayout.CENTER);
		// With countNum still 0, this first reset sets subNum to the whole row count; the lines
		// after it set subNum to 0 so the footer starts at zero new rows.
		resetData();      //重置table内容
		subNum = 0;     //新增故障个数
		countNum = table.getRowCount();    //数据总数
		subNumLab.setText("新增" + subNum);
        countNumLab.setText("数据总数" + countNum);
        // The first run is scheduled for now, so a second query follows right after construction.
        startRefresher();
	}
	
	/**
	 * Clears the filter, reloads and restarts the timer, the same steps as deselecting the toggle,
	 * but the toggle's selected state is not changed here.
	 */
	public void doCancel(){
	    beginDate = "";
        endDate = "";
        alarm_type1 = "";
        searchData();
		startRefresher();
		refreshFlg = true;
	}
	
	
    /**
     * Opens the search dialog with this view as its argument.
     */
    private void doOpenSearch() {
        new HistoryAlarmInfoSearchDialog(this);
    }

    /**
	 * 查询近期信息
	 * @param startDate
	 * @param endDate
	 * @param alarm_type1
	 * @return
	 */
	private List<AlarmMode> queryInfo(String startDate, String endDate,String alarm_type1){
	    
	    // The SQL is built from the beginDate field together with the endDate and alarm_type1
	    // arguments; the only caller passes the three fields.
	    String sql = sqlFactoryFun(beginDate,endDate,alarm_type1);
		try {
			// On MidLayerAccessException the stack trace is printed and an empty list is returned,
			// so the next reset empties the table.
			List<AlarmMode> am = DBUtility.getAlarmMode(sql);
			return am;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return new ArrayList<AlarmMode>();
	}
	/**
	 * 由条件串获得sql语句执行的sql
	 * @param beg    开始时间
	 * @param end    结束时间
	 * @param type   设备类型
	 * @return
	 */
	private String sqlFactoryFun(String beg,String end,String type){
        // createTableData reads key positions 0 and 2 to 8 expecting the description, the two
        // station ids, the occurrence time and the four type codes, which is the order of these
        // columns.
        StringBuilder sb = new StringBuilder("SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME FROM ");
        String str1 = "";
        String str2 = "";
        String str3 = "";
        String str4 = "";
        
        // 处理日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//这个是你要转成后的时间的格式 
		Date dateBegin = null;
		Date dateEnd = null;
        
		// 获取相应表
        if ("".equals(beg) && "".equals(end)) {
        	str1 = "hisdb.ialarm.alarm_brief";
        	str3 = " and visible>0 ";
         } else {
        	str1 = "hisdb.ialarm.alarm_brief_all";
             try {
				dateBegin = sdf.parse(beg);
				
				// occur_time holds seconds, so it is multiplied by 1000 to compare with the
				// millisecond value from Date.getTime().
				str2 = " and occur_time*1000>=" + dateBegin.getTime();

				dateEnd = sdf.parse(end);
				// Adding 86,400,000 ms moves the upper bound from midnight at the start of the end
				// day to the next midnight, so the whole end day is included and the bound is
				// exclusive.
				str2 += " and occur_time*1000<" + (dateEnd.getTime() + 24L * 60 * 60 * 1000);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
        }
        
        // 查询条件，类型只接受数字，避免拼入任意SQL
        if ("".equals(type) || !type.matches("\\d+")) { // 全部
        	str4 = " where alarm_type=1";
        } else { // 有类型
        	str4 = " where alarm_type=1 and alarm_type1=" + type;
        }
        
        // The where clause must come before str2 and str3 because both begin with " and".
        sb.append(str1);
		sb.append(str4);
		sb.append(str2);
		sb.append(str3);
		sb.append(" order by OCCUR_TIME desc");
        
        System.out.println(sb.toString());  //sb里的sql语句
        
        return sb.toString();
	}
	
	
	/**
	 * 重载table
	 */
	private void resetData() {
	    // The row count is captured before the loop because each removeRow(0) shrinks it.
	    int rc =  dtm.getRowCount();
        for(int i=0 ;i <rc ;i++){
            dtm.removeRow(0);
        }
        table.getColumn("故障描述").setCellRenderer(new ImageCellRenderer());
        for(int i = 0; i < data.size(); i++){
            dtm.addRow(data.get(i));
        }
        // Example: 50 rows before and 53 now gives subNum 3; a smaller result set gives a negative
        // value, which the footer shows as 0.
        subNum = table.getRowCount() - countNum;
        countNum = table.getRowCount();
        
        if(refreshFlg){
        	if(subNum <0){
                subNumLab.setText("新增" + 0);
            }else{
                subNumLab.setText("新增" + subNum);
            }
            countNumLab.setText("数据总数" + countNum);
        }else{
        	System.out.println(alarm_type1);
        	String state1 = "";
        	if("".equals(alarm_type1)){
        		 state1 = "设备故障类型:全部";
    		}else{
    			// getAlarmType1 with the alarm type fixed at 1 turns the code into a device label,
    			// for example 4 into 交流线路.
    			String str = getAlarmType1(1,Integer.parseInt(alarm_type1));  //1是数据库中表格ALARM_TYPE的一个不变的值
    			System.out.println("类型code========="+alarm_type1);
    			System.out.println("类型文字========="+str);
    			state1 = "设备故障类型:" + str;
    		}
    		// The date range is added to the summary only when both dates are set.
    		if(!"".equals(beginDate)&&!"".equals(endDate)){
    			state1 += " 告警时间:" + beginDate+"-"+endDate;
    		}
    		countNumLab.setText(state1);
    		subNumLab.setText("");
        }
    }
	
	
	/**
	 * A new Timer is created on each call because a cancelled Timer rejects further schedule calls
	 * with IllegalStateException; the task runs now and then every 5000 ms.
	 */
	public void startRefresher(){
        timer = new Timer();
        timer.schedule(new RefreshTask(), new Date(), 5000);
    }
	
	/**
	 * Cancelling stops future runs only; a refresh already posted to the event thread still
	 * executes.
	 */
	public void stopRefresher() {
	    timer.cancel();
	}

	/**
	 * stopViewProess in TopicLoadTask calls this on each DockingBorderLayoutView leaf before a new
	 * layout loads.
	 */
	public void stopRefreshData() {
	    stopRefresher();
	}
	
	/**
	 * 获取map中的参数
	 * @param item
	 * @return
	 */
	private Map<String,Object> getTopicMap(AlarmMode item){
		String alarm_type = item.getAlarmType();
        String alarm_type1 = item.getAlarmType1();
        String alarm_type2 = item.getAlarmType2();
        // The three type codes of the clicked alarm are stored in the shared TopicGlobalPara
        // instance before the map is built.
        TopicGlobalPara.getInstance().setAlarmType(alarm_type);
        TopicGlobalPara.getInstance().setAlarmType1(alarm_type1);
        TopicGlobalPara.getInstance().setAlarmType2(alarm_type2);
        // For real-time alarms (isreatime 1), the topic name is the part after '#'. Otherwise it
        // is the part before '#'; a name without '#' is used whole. Type 2 with subtype 4 is keyed
        // by three levels and every other type by two.
        if(item.isreatime == 1){
			Map<String, Object> map = new HashMap<String,Object>();
			List<Param> params = null;
			// Integer.valueOf throws NumberFormatException for non-numeric codes, which would end
			// the click handler.
			if((Integer.valueOf(alarm_type).intValue() != 2) || (Integer.valueOf(alarm_type1).intValue() != 4))
			{
				this.topicName = LayoutConfigureHandler.getTopicName(alarm_type, alarm_type1);//得到主题布局
				if((this.topicName != null) && (this.topicName.contains("#"))){
					// Example: a configured name "a#b" becomes "b" here.
					this.topicName = (this.topicName.split("#")[1]);//主题布局
				}
				params = LayoutConfigureHandler.getAllTopicParams(alarm_type, alarm_type1);
			}else{
				this.topicName = LayoutConfigureHandler.getTopicName(alarm_type, alarm_type1,alarm_type2);//得到主题布局
				if((this.topicName != null) && (this.topicName.contains("#"))){
					this.topicName = (this.topicName.split("#")[1]);//主题布局
				}
				params = LayoutConfigureHandler.getAllTopicParams(alarm_type,alarm_type1,alarm_type2);
			}
			// For each configured parameter, an empty value is filled from the alarm's fields
			// named by the parameter name; a name such as "x:y" becomes a two-element String array
			// of the values of x and y.
			Iterator<Param> iterator = params.iterator();
			Param param = null;
			Object obj = null;
			while(iterator.hasNext()){
				param = iterator.next();
				obj = param.getValue();
				if("".equals(obj)){
					String key = param.getName();
	                if(key.split(":").length>1){    //Name的值中需要连接的字符串需要用冒号":"连接
	                    String[] value = key.split(":");
	                    obj = new String[value.length];
	                    for(int i=0;i<value.length;i++){
	                        ((String[])obj)[i] = item.getValue(value[i]);
	                    }
	                }else{
	                	obj = item.getValue(key);
	                }
				}
				
				// A direct transform takes precedence and is applied to the string form; otherwise
				// a referenced transform's operator is applied to either the single string or the
				// array.
				String transform = param.getTransform();
                String refTransform = param.getRefTransform();
                if(transform !=null && !"".equals(transform)){
                    obj = LayoutConfigureHandler.getTransData(transform,obj+"");
                }else if (refTransform !=null && !"".equals(refTransform)){
                    Transform tt = LayoutConfigureHandler.getTransform(refTransform);
                    if(obj instanceof String){
                        obj = LayoutConfigureHandler.getTransData(tt.getOperator(), obj+"" );
                    }else{
                        obj = LayoutConfigureHandler.getTransData(tt.getOperator(), (String[])obj);
                    }
                }
				
				// Entries are keyed by each parameter's key, so a later parameter with the same
				// key overwrites an earlier one.
				map.put(param.getKey(), obj);
			}
			return map;
		}else{
			 Map<String, Object> map = new HashMap<String, Object>();
	            List<Param> params = null;
	            if((Integer.valueOf(alarm_type).intValue() == 2) && (Integer.valueOf(alarm_type1).intValue() == 4)){
	                this.topicName = LayoutConfigureHandler.getTopicName(alarm_type, alarm_type1,alarm_type2);
	                params = LayoutConfigureHandler.getAllTopicParams(alarm_type,alarm_type1,alarm_type2);
	            }else{
	                this.topicName = LayoutConfigureHandler.getTopicName(alarm_type, alarm_type1);
	                params = LayoutConfigureHandler.getAllTopicParams(alarm_type,alarm_type1);
	            }
	            // In this branch "a#b" becomes "a", the part before '#'.
	            if(this.topicName.contains("#")){
	                this.topicName = this.topicName.split("#")[0];
	            }
	            
	            Iterator<Param> iterator = params.iterator();
	            Param param = null;
	            Object obj = null;
	            while(iterator.hasNext()){
	                param = iterator.next();
	                obj = param.getValue();
	                if("".equals(obj)){
	                    String key = param.getName();
	                    if(key.split(":").length>1){    //Name的值中需要连接的字符串需要用冒号":"连接
	                        String[] value = key.split(":");
	                        obj = new String[value.length];
	                        for(int i=0;i<value.length;i++){
	                            ((String[])obj)[i] = item.getValue(value[i]);
	                        }
	                    }else{
	                        obj = item.getValue(key);
	                    }
	                }
	                String transform = param.getTransform();
	                String refTransform = param.getRefTransform();
	                if(transform !=null && !"".equals(transform)){
	                    obj = LayoutConfigureHandler.getTransData(transform,obj+"");
	                }else if (refTransform !=null && !"".equals(refTransform)){
	                    Transform tt = LayoutConfigureHandler.getTransform(refTransform);
	                    if(obj instanceof String){
	                        obj = LayoutConfigureHandler.getTransData(tt.getOperator(), obj+"" );
	                    }else{
	                        obj = LayoutConfigureHandler.getTransData(tt.getOperator(), (String[])obj);
	                    }
	                }
	                
	                map.put(param.getKey(), obj);
	            }
	            return map;
		}
	}
	
	
    /**
	 * 建立表头数据
	 */
	private Object[] createColumnName() {
	    // These header texts are also the identifiers that getColumn uses to find the description
	    // column.
	    Object[] objs = {"序号","故障描述","关联厂站","故障时间","故障类型"};
		return objs;
	}
	
	/**
	 * 请求类型得到数据再生成表格数据
	 */
	public void searchData(){
		createTableData();
		resetData(); 
	}
	
	
	/**
	 * 建立表格数据
	 */
	private void createTableData(){
		// A new vector is filled and only assigned to data at the end, so the previous rows stay
		// in place until the rebuild finishes.
		Vector<Vector<DataUnit>> dataC = new Vector<Vector<DataUnit>>();   //总的对象数据,初始化
		list = queryInfo(beginDate,endDate,alarm_type1);
		// Station names are read once per rebuild rather than once per row.
		HashMap<String, String> stHashMap = getStHashMapInfo();
		for(int i=0;i<list.size();i++){
			Vector data1 = new Vector();    //单个对象数据,初始化
			AlarmMode item = list.get(i);
			List<String> keys = item.getAllKey();
			data1.add("" + (i + 1));
			data1.add(item.getValue(keys.get(0)));
			// Names containing a dot keep only the second segment, so "A.B" becomes "B" and
			// "A.B.C" also becomes "B".
			String st1_name = stHashMap.get(item.getValue(keys.get(2)));
			String st2_name = stHashMap.get(item.getValue(keys.get(3)));
			if(st1_name != null &&  st1_name.contains(".")){
				st1_name = st1_name.split("\\.")[1];
			}

			if(st2_name != null &&  st2_name.contains(".")){
				st2_name = st2_name.split("\\.")[1];
			}
			
			// Both names give "s1/s2", one name gives just that name, and none gives an empty
			// cell.
			String st = "";
			if(st1_name != null){
				st = st + st1_name;
			}
			if(st2_name != null){
				if(st.equals("")){
					st = st + st2_name;
				}else{
					st = st + "/" + st2_name;
				}
			}
			
			data1.add(st);
			// Seconds become milliseconds, for example "60" becomes 60,000 ms, which is formatted
			// in the default time zone.
			long longtime = 1000L * Long.parseLong(item.getValue(keys.get(4)));
			Date time = new Date(longtime);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			data1.add(sdf.format(time));
			// Integer.parseInt throws NumberFormatException on a non-numeric code, which aborts
			// this rebuild and leaves data unchanged.
			int at = Integer.parseInt(item.getValue(keys.get(5)));
			int at1 = Integer.parseInt(item.getValue(keys.get(6)));
			int at2 = Integer.parseInt(item.getValue(keys.get(7)));
			int at3 = Integer.parseInt(item.getValue(keys.get(8)));
			
			// The name variables are reused for the type labels. For example, codes 1, 4, 1, 3
			// give 设备故障/交流线路/短路/两相短路接地, and any null level is skipped in the join.
			st1_name = getAlarmType(at);
			st2_name = getAlarmType1(at,at1);
			String st3_name = getAlarmType2(at,at1,at2);
			String st4_name = getAlarmType3(at,at1,at2,at3);
			st = "";
			if(st1_name != null){
				st = st + st1_name;
			}
			if(st2_name != null){
				if(st.equals("")){
					st = st + st2_name;
				}else{
					st = st + "/" + st2_name;
				}
			}
			if(st3_name != null){
				if(st.equals("")){
					st = st + st3_name;
				}else{
					st = st + "/" + st3_name;
				}
			}
			if(st4_name != null){
				if(st.equals("")){
					st = st + st4_name;
				}else{
					st = st + "/" + st4_name;
				}
			}
			
			
			
			data1.add(st);
			dataC.add(data1);
		}
		data = dataC;
	}
	
	
	/**
	 * 故障类型
	 * @param key
	 * @return
	 */
	private String getAlarmType(int key){
		// Codes 1 to 6 have labels; any other code returns null, which the caller leaves out of
		// the joined label.
		String name = null;
		switch(key){
		case 1:
			name = "设备故障";
			break;
		case 2:
			name = "系统异常";
			break;
		case 3:
			name = "系统预警";
			break;
		case 4:
			name = "计划偏差";
			break;
		case 5:
			name = "气象信息";
			break;
		case 6:
			name = "其他信息";
			break;
		default:
			break;
		}
		return name;
	}
	
	/**
	 * 设备类型
	 * @param alarm_Type
	 * @param type
	 * @return
	 */
	private String getAlarmType1(int alarm_Type,int type){
		// Labels exist only for alarm types 1 to 3 with the listed subcodes; types 4 to 6 and
		// unlisted codes return null.
		String name = null;
		if(alarm_Type == 1){
			switch(type){
				case 1:
					name = "发电机";
					break;
				case 2:
					name = "变压器";
					break;
				case 3:
					name = "母线";
					break;
				case 4:
					name = "交流线路";
					break;
				case 5:
					name = "直流线路";
					break;
				case 11:
					name = "换流器";
					break;
				default:
					break;
			}
		}else if(alarm_Type == 2){
			switch(type){
				case 1:
					name = "低频振荡";
					break;
				case 2:
					name = "非全相运行";
					break;
				case 4:
					name = "潮流越限";
					break;
				case 5:
					name = "频率越限";
					break;
				case 6:
					name = "电压越限";
					break;
				case 7:
					name = "相角差越限";
					break;
				case 8:
					name = "稳定裕度越限";
					break;
				default:
					break;
				}
		}else if(alarm_Type == 3){
			switch(type){
				case 1:
					name = "静态安全分析";
					break;
				case 2:
					name = "暂态稳定";
					break;
				case 4:
					name = "电压稳定";
					break;
				case 5:
					name = "频率稳定";
					break;
				case 7:
					name = "短路电流计算";
					break;
				case 8:
					name = "小干扰稳定";
					break;
				case 9:
					name = "静态稳定";
					break;
				default:
					break;
				}
		}else if(alarm_Type == 4){
			switch(type){
				default:
					break;
				}
		}else if(alarm_Type == 5){
			switch(type){
			default:
				break;
			}
		}else if(alarm_Type == 6){
			switch(type){
			default:
				break;
			}
		}
		return name;
	}
	
	/**
	 * 设备类型
	 * @param alarm_Type
	 * @param type1
	 * @param type2
	 * @return
	 */
	private String getAlarmType2(int alarm_Type,int type1,int type2){
		// Only alarm type 1 with subtypes 1 to 4, and type 2 with subtype 4, yield a third-level
		// label; everything else returns null.
		String name = null;
		if(alarm_Type == 1){
			switch(type1){
				case 1:
					switch(type2){
						case 3:
							name = "跳闸";
							break;
					}
					break;
				case 2:
					switch(type2){
						case 3:
							name = "跳闸";
							break;
					}
					break;
				case 3:
					switch(type2){
						case 3:
							name = "跳闸";
							break;
					}
					break;
				case 4:
					switch(type2){
						case 1:
							name = "短路";
							break;
						case 2:
							name = "其他";
							break;
						case 3:
							name = "跳闸";
							break;
					}
					break;
				default:
					break;
			}
		}else if(alarm_Type == 2){
			switch(type1){
				case 4:
					switch(type2){
						case 1:
							name = "有功";
							break;
						case 2:
							name = "无功";
							break;
						case 3:
							name = "断面";
							break;
					}
					break;
				default:
					break;
				}
		}else if(alarm_Type == 3){
			switch(type1){
				default:
					break;
				}
		}else if(alarm_Type == 4){
			switch(type1){
				default:
					break;
				}
		}else if(alarm_Type == 5){
			switch(type1){
			default:
				break;
			}
		}else if(alarm_Type == 6){
			switch(type1){
			default:
				break;
			}
		}
		return name;
	}
	
	/**
	 * 故障类型
	 * @param alarm_Type
	 * @param type1
	 * @param type2
	 * @param type3
	 * @return
	 */
	private String getAlarmType3(int alarm_Type,int type1,int type2,int type3){
		// A fourth-level label exists only for alarm type 1, subtype 4, with second-level code 1
		// (short-circuit kinds) or 2 (phases).
		String name = null;
		if(alarm_Type == 1){
			switch(type1){
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					switch(type2){
					case 1:
						switch(type3){
							case 1:
								name = "单相接地";
								break;
							case 2:
								name = "相间短路";
								break;
							case 3:
								name = "两相短路接地";
								break;
							case 4:
								name = "三相短路";
								break;
						}
						break;
					case 2:
						switch(type3){
							case 1:
								name = "A相";
								break;
							case 2:
								name = "B相";
								break;
							case 3:
								name = "C相";
								break;
							case 4:
								name = "AB相";
								break;
							case 5:
								name = "BC相";
								break;
							case 6:
								name = "AC相";
								break;
							case 7:
								name = "三相";
								break;
						}
						break;
				}
			}
		}else if(alarm_Type == 2){
		}else if(alarm_Type == 3){
		}else if(alarm_Type == 4){
		}else if(alarm_Type == 5){
		}else if(alarm_Type == 6){
		}
		return name;
	}
	
	
	/**
	 * Builds an id-to-name map from the realtime substation table; unlike getStHashMapInfo it
	 * keeps blank names and catches only MidLayerAccessException.
	 */
	private Map getNameMap() {
        Vector sql = new Vector();
        sql.add("id");
        sql.add("name");
        Map nameMap = new HashMap();
        try {
            // Each returned row is read by position: the first entry is the id and the second is
            // the name, matching the column list above.
            Vector st = DataClient.RTDBRead("local,realtime,scada,null", "substation", sql);    //查询实时库中的substation 表中的数据
            System.out.println("实时库数据如下");
            for (int i = 0; i < st.size(); i++) {
                Vector row = (Vector)st.get(i);
                nameMap.put(row.get(0).toString(), row.get(1).toString());  //行中的第一个和第二个数对应<key,value>
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return nameMap;
    }
	
	/**
	 * Any exception from the read is printed and leaves the vector empty, so the map is empty and
	 * every station cell renders blank.
	 */
	public HashMap<String,String> getStHashMapInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        Vector sql = new Vector();
        sql.add("id");
        sql.add("name");
        Vector st = new Vector();
        try {
            st = DataClient.RTDBRead("local,realtime,scada,null", "substation",
                    sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < st.size(); i++) {
            List nameList = (List) st.get(i);
            String key = nameList.get(0).toString(); // Id
            String value = nameList.get(1).toString(); // Name
            // Blank names are skipped, so their lookups return null and that side is left out of
            // the station cell.
            if (value != null && value.trim().length() > 0) {
                map.put(key, value);
            }
        }
        return map;
    }
	
	/**
     * 从类路径读取图片
     */
    public ImageIcon getIcon(String filepath) {
        // The path is resolved against the classpath root because it begins with "/"; an
        // IOException is ignored, leaving bufferedImage null.
        InputStream iconIstream = HistoryAlarmInfoTopic.class
                .getResourceAsStream(filepath);
        System.out.println(iconIstream);
        BufferedImage bufferedImage = null;
        try {
            bufferedImage = ImageIO.read(iconIstream);
        } catch (IOException e) {
        }
        return new ImageIcon(bufferedImage);
    }
    
    /**
     * Alternates the text colour by view row index and centers the text; column 1 uses
     * ImageCellRenderer instead.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer{  
		private static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent(  
                JTable table, Object value, boolean isSelected,  
                boolean hasFocus, int row, int column) {
                //调用父类的getTableCellRendererComponent()方法，返回的即DefaultTableCellRenderer，其为JLabel的子类,因此下面可以调用setForeground(),setHorizontalAlignment()等方法。  
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);  
                if(row % 2 == 0){  
                    setForeground(new Color(88,70,132) );  
                }else{  
                    setForeground(Color.GREEN.darker());  
                }  
                //设置对齐方式
                setHorizontalAlignment(SwingConstants.CENTER);
            return this;  
        }
    }
    
    
    
    /**
     * Runs the view in a bare frame with a null browser; the constructor still queries both
     * databases.
     */
    public static void main(String[] args){
    	JFrame jFrame = new JFrame();
    	jFrame.setSize(new Dimension(640,480));
    	jFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    	jFrame.setLayout(new BorderLayout());
    	HistoryAlarmInfoTopic historyAlarmInfoTopic = new HistoryAlarmInfoTopic(null,null,null,null);
    	jFrame.setContentPane(historyAlarmInfoTopic);
    	jFrame.setVisible(true);
    }
    
    
    /**
     * Barrier action for TopicLoadTask: it runs once both barrier parties arrive and counts down
     * the current latch, which getWork4Loactor received.
     */
    private class FireLoad implements Runnable{

		@Override
		public void run() {
			countDownLatch.countDown();
		}
		
	}
    
    /**
     * Submits only the locator work for an alarm, sharing the same latch field as TopicLoadTask.
     */
    private class AddTagTask extends SwingWorker<String,String> {
    	private AlarmMode model;
    	private SingleLayout layout;
    	public AddTagTask(SingleLayout layout, AlarmMode model) {
			this.layout = layout;
			this.model = model;
		}

		@Override
    	protected String doInBackground() throws Exception {
    		
    		if(model!=null){
    			ExecutorService threadpoolTemp = Executors.newFixedThreadPool(8);
    			threadpoolTemp.submit(layout.getWork4Loactor(browser, countDownLatch, model));
    		}
    		
    		return "Done";
    	}
    	
    }
    
    private class TopicLoadTask extends SwingWorker<String,String>   {
    	
    	private SingleLayout layout = null;
    	private AlarmMode model = null;
    	private String appName;
    	public TopicLoadTask(SingleLayout layout, AlarmMode model,String appName) {
			this.layout = layout;
			this.model = model;
			this.appName = appName;
		}


		@Override
    	protected String doInBackground() throws Exception {
    		
        	// A CountDownLatch cannot be reset, so each load creates a new one before any work
        	// receives it.
        	countDownLatch = new CountDownLatch(1);
        	// The barrier is sized for the two tasks given it below, and FireLoad runs when both
        	// arrive.
        	CyclicBarrier barrier = new CyclicBarrier(2,new FireLoad());
			// Refreshing is stopped in every view of the current layout, including this one,
			// before the new layout loads.
			stopViewProess(browser.getRootContainer());
			ExecutorService loadPool = Executors.newFixedThreadPool(8);
			loadPool.submit(layout.getWork4Back(browser,barrier));
			loadPool.submit(layout.getWork4Layout(browser,layout.getMainInfo(),layoutId, barrier));
			if(model!=null){
    			loadPool.submit(layout.getWork4Loactor(browser, countDownLatch, model));
    			
    		}
			
			// shutdown lets the submitted work finish but accepts no new tasks.
			loadPool.shutdown();
			// The app switch is posted to the event thread. It reads the first entry of the switch
			// list as a vector and sets each App named appName as current, so the last match wins.
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					ContextManager contextManager =  browser.getContextManager();
					Vector projectList = (Vector)contextManager.getCurrentSwitchBobs().get(0);
					Iterator iterator = projectList.iterator();
					while(iterator.hasNext()){
						Object de = iterator.next();
						if(de instanceof App){
							App app = (App) de;
							if(app.getAppName().equals(appName)){
								contextManager.setCurrentApp(app);
							}
						}
						
					}
				}
			});
			
    		return "Done";
    	}
    	
		@Override
		protected void process(List<String> arg0) {
			
		}
		
		/**
		 * Recurses through the docking tree and stops only the leaves that are
		 * DockingBorderLayoutView; a null window ends that branch.
		 */
		public void stopViewProess(DockingWindow window) {
			if (window == null) {
				return;
			}
			if (window.getChildWindowCount() == 0) {
				if (!(window instanceof DockingBorderLayoutView)) {
					return;
				}
				DockingBorderLayoutView dockingView = (DockingBorderLayoutView) window;
				dockingView.stopRefreshData();
			} else {
				for (int i = 0; i < window.getChildWindowCount(); i++) {
					DockingWindow sonWindow = window.getChildWindow(i);
					stopViewProess(sonWindow);
				}
			}
		}
    }
    
    /**
     * Renders the description column with a fixed icon before the text, alternating text colours
     * and an explicit background.
     */
    class ImageCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 7046591701270405428L;

        private ImageIcon imageIcon;

        private Color selectionCr;

        private String filePath = "/syrilia/browser/docking/topics/tagthunder.png";

        public ImageCellRenderer() {
            // The selection colour is taken from a new JTextPane so selected rows match the
            // text-selection colour.
            selectionCr = new JTextPane().getSelectionColor();
            imageIcon = HistoryAlarmInfoTopic.this.getIcon(filePath);
            this.setIcon(imageIcon);
            setIconTextGap(0);
        }

        public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,col);
            
            this.setText(value.toString());
            if(row % 2 == 0){  
                setForeground(new Color(88,70,132));  
            }else{  
                setForeground(Color.GREEN.darker());
            }  
            // The background is set after the super call so that it replaces whatever the default
            // renderer chose.
            if(isSelected) {
                this.setBackground(selectionCr);
            }else {
                this.setBackground(Color.WHITE);
            }
            
            this.setHorizontalAlignment(SwingConstants.LEFT);
            return this;
        }
        
    }
    /**
     * The timer only posts the work. The query and the model update both run on the event thread.
     */
    class RefreshTask extends TimerTask{

        /**
         * Runs on the Timer thread and does no table work itself.
         */
        @Override
        public void run() {
            // createTableData replaces the data and list fields and resetData then copies data
            // into the table model, both on the event thread.
            
            SwingUtilities.invokeLater(new Runnable() {
                
                @Override
                public void run() {
                    createTableData();
                    resetData();
                }
            });
            
        }
    }
}
