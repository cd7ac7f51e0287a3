/*
 * Shows a Gantt chart of generating units that currently carry a repair tag, under a title with
 * their total capacity and unit count. Construction loads unit ratings, queries repair plans from
 * the relational database and builds the dataset from the current tags, then fixes a three-day
 * date window and a red "now" marker. Each tagged unit becomes bars from its matching plan rows
 * or, with no match, one bar from the tag note's time to three days ahead, shaded by the elapsed
 * fraction. After startRefresher, a timer polls the tags every 30 s and rebuilds when they change
 * or on every 60th poll, querying on the timer thread and redrawing on the Swing thread. The
 * fields data, inRepairDevice, generatingUnitMap, power and no are shared between the rebuild
 * steps, so initMap and queryData must run before createDataset.
 */
package syrilia.alarm;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.GanttRenderer;
import org.jfree.data.gantt.Task;
import org.jfree.data.gantt.TaskSeries;
import org.jfree.data.gantt.TaskSeriesCollection;

import syrilia.browser.infopanel.ColorTool;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 检修机组总容量、检修机组总台数甘特图
 */
public class DeviceOverhaulGanttPanel2New extends EmbeddablePanel {

	private static final long serialVersionUID = 1853883487818152804L;

	private JLabel titleLabel ; // 标题

	/**
	 * 标题字体，样式
	 */
	private Font tableFont = new Font("微软雅黑", Font.PLAIN, 28);

	/**
	 * 查数据库数据集合
	 */
	private Vector<Vector<DataUnit>> data = null;
	// 绘制图
	private JFreeChart ganttChart = null;
	/**
	 * Null until init builds the chart; the constructor and setTimeLine cast its range axis to
	 * DateAxis, which holds because a JFreeChart Gantt chart uses a date range axis.
	 */
	private CategoryPlot  plot = null;
	/**
	 * The single dataset behind the chart; createDataset empties and refills it in place, so the
	 * chart built over it in init keeps showing the current rows.
	 */
	private TaskSeriesCollection localTaskSeriesCollection = null;
	// 定时器
	private Timer timer = null;
    // 标示线
	private ValueMarker valuemarker = null;
	private CategoryAxis domainAxis = null;
	private ChartPanel chartPanel  = null;
	// 日期格式
	private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd") ;    
	/**
	 * sdf1 truncates a time to its day, and sdf2 parses the axis upper bound together with its
	 * time part.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ; 
	
	/**
	 * 机组容量之和
	 */
	private double power ;
	
	/**
	 * 机组号与容量对照表
	 */
	private Map<String, String> generatingUnitMap = null;
	
	/**
	 * 当前挂牌的机组
	 */
	private Vector<Vector<DataUnit>> inRepairDevice = null;
	
	/**
	 * 检修项目数，甘特图行序号
	 */
	private int no;
	
	/**
	 * 上次挂牌个数
	 */
	private int lastCount = 0;
	
	/**
     * 刷新次数计数
     */
	private int refreshCount = 0;
	
	/**
	 * 上次挂牌描述列表
	 */
    private List<String> lastNoteList = new ArrayList<String>();

	/**
	 * Order matters: initMap fills the rating map that createDataset (called inside init) reads,
	 * and init creates plot, which the lines below use.
	 */
	public  DeviceOverhaulGanttPanel2New() {
		this.initMap();
		this.init();
		DateAxis values = (DateAxis)plot.getRangeAxis(0);
		values.setTickUnit(new DateTickUnit(DateTickUnit.DAY,1,new SimpleDateFormat("dd")));
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.add(Calendar.DATE, 3);
		Date date2 = cal.getTime();
		try {
			// Formatting and re-parsing with the day-only pattern drops the time of day, so the
			// window starts at today's midnight and ends three days later at 00:01:01.
			values.setMinimumDate(sdf1.parse(sdf1.format(date)));
			values.setMaximumDate(sdf2.parse(sdf1.format(date2)+" 00:01:01"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		CategoryItemRenderer renderer = plot.getRenderer();
		// The cast holds because createGanttChart installs a GanttRenderer; start 0 and end 1 make
		// the completion indicator cover the bar's full height, with the done part in planCr1 and
		// the rest in planCr2.
		GanttRenderer gRender = (GanttRenderer)plot.getRenderer();
		gRender.setStartPercent(0);
		gRender.setEndPercent(1);
		gRender.setCompletePaint(ColorTool.planCr1);
		gRender.setIncompletePaint(ColorTool.planCr2);
		renderer.setSeriesPaint(0, ColorTool.GradientCr1[0]);
		
		// 设置时间轴及标识线
        this.setTimeLine();
	}

	/**
	 * Puts the title label at the top and the chart in the centre; the label must exist before
	 * createDataset writes the totals into it, and the data must be loaded before the chart is
	 * built over the collection.
	 */
	public void init() {
		this.setLayout(new BorderLayout());
		this.setOpaque(true);
		this.setBackground(Color.black);
		localTaskSeriesCollection = new TaskSeriesCollection();
		titleLabel = new JLabel();
		titleLabel.setFont(tableFont);
		titleLabel.setForeground(new Color(255,255,255));
		titleLabel.setBackground(new Color(53,53,53));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setOpaque(true);
		this.add(titleLabel, BorderLayout.NORTH);
		queryData();
		createDataset();
		// Empty title and axis labels, with no legend, tooltips or URLs.
		ganttChart = ChartFactory.createGanttChart("", "", "", localTaskSeriesCollection, false, false, false);
		chartPanel = new ChartPanel(ganttChart);
		chartPanel.setOpaque(true);
		ganttChart.setBackgroundPaint(new Color(53,53,53));
		plot = ganttChart.getCategoryPlot();
		plot.setBackgroundPaint(new Color(32,32,32));
		domainAxis = plot.getDomainAxis();
		domainAxis.setTickLabelFont(new Font("微软雅黑", Font.PLAIN, 19));
		domainAxis.setTickLabelPaint(new Color(252,255,143));
        ValueAxis rangeAxis = plot.getRangeAxis();
        rangeAxis.setTickLabelFont(new Font("微软雅黑", Font.PLAIN, 28));
        rangeAxis.setTickLabelPaint(new Color(252,255,143));
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date date = new Date();
        try {
			// The format and parse round trip drops the milliseconds; the marker is drawn as a
			// thick red line across the date axis at the current time.
			valuemarker = new ValueMarker(df.parse(df.format(date)).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
        valuemarker.setPaint(Color.red);
        valuemarker.setStroke(new BasicStroke(4f));
        plot.addRangeMarker(valuemarker);
		
		this.add(chartPanel, BorderLayout.CENTER);
	}

	/**
	 * @Title                 initMap
	 * @function              查实时库
	 */
	private void initMap() {
		// Column order of the result follows this list: rating at index 0, id at index 1.
		Vector<String> fields1 = new Vector<String>();
		fields1.add("mvarate");
		fields1.add("id");
		// 查询结果
		Vector<Vector<DataUnit>> dataUnit1 = null;
		try {
			dataUnit1 = DataClient.RTDBRead("local,realtime,scada,null", "generatingunit", fields1);

			generatingUnitMap = new HashMap<String, String>();
			// Column 1 is the id used as the key and column 0 the rating, following the order of
			// fields1. On a read failure the map is left empty.
			for (Vector<DataUnit> du1 : dataUnit1) {
				String mrid  = du1.get(1).toString();
				String mvarate  = du1.get(0).toString();
				generatingUnitMap.put(mrid, mvarate);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			generatingUnitMap = new HashMap<String, String>();
		}
	}
	
	/**
	 * Recomputes the window from the current day, so each refresh slides it forward, and moves the
	 * marker to now; init must have set plot and valuemarker first.
	 */
	public void setTimeLine(){
		DateAxis values = (DateAxis)plot.getRangeAxis(0);
		values.setTickUnit(new DateTickUnit(DateTickUnit.DAY,1,new SimpleDateFormat("dd")));
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.add(Calendar.DATE, 3);
		Date date2 = cal.getTime();
		try {
			values.setMinimumDate(sdf1.parse(sdf1.format(date)));
			values.setMaximumDate(sdf2.parse(sdf1.format(date2)+" 00:01:01"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 标识线
		DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateNow = new Date();
        try {
			valuemarker.setValue(df2.parse(df2.format(dateNow)).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建数据
	 */
	public void createDataset() {
		// Runs on the Swing thread once the chart exists, because changes to the collection redraw
		// the chart.
		getInRepairDevice();
		
		// 当前时间
		double dateNow = new Date().getTime();
		
		// 清空数据集
		for (int i = 0; i < localTaskSeriesCollection.getSeriesCount(); i++) {
			// Each series is emptied before the collection itself, so no stale task survives.
			localTaskSeriesCollection.getSeries(i).removeAll(); 
		}
		localTaskSeriesCollection.removeAll();
		
		// 项目序号
		no = 0;
		TaskSeries localTaskSeries = null;
		power = 0;
		// 机组台数
		int unitCount = 0;
		localTaskSeries = new TaskSeries("");
		// Each tag row holds token number at 0, device id at 1, note at 2 and the repair type
		// appended by getInRepairDevice at 3.
		for (Vector v1 : inRepairDevice){
			String EQID = v1.get(1).toString();
			// 只画机组：挂牌的变压器等非机组设备不在机组容量表中
			if (!generatingUnitMap.containsKey(EQID)) continue;
			KeyID keyID = new KeyID(EQID);
			boolean in = false;
			// addToLocalTaskSeries adds the rating once per bar, so power is reset below to count
			// each unit once: a 300-rated unit with two matching plans pushes power up by 600,
			// then the line after the item check sets it to powerBefore + 300.
			double powerBefore = power;
			int itemsBefore = localTaskSeries.getItemCount();
			// Plan rows hold name at 0, begin and end seconds at 1 and 2, equipment id at 3 and
			// plan type at 4.
			for (Vector v2 : data){
				String EQID2 = v2.get(3).toString();
				// Only devices whose KeyID table id is "411" are matched against the plan rows.
				// Column 4 of the plan row is overwritten with the tag's repair type, so the bar
				// label shows the tagged type rather than the planned one.
				if(String.valueOf(keyID.getTableID()).equals("411") &&EQID2.equals(EQID)){
					v2.set(4, v1.get(3).toString());
					addToLocalTaskSeries(v2, EQID2, dateNow, localTaskSeries);
					in = true;
				}
			}
			// With no matching plan, a row in the plan's layout is built from the tag alone; an
			// unparsable note time skips the unit.
			if(!in){
				Vector<String> v3 = new Vector<String>();
				String begin = null;
				try {
					begin = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getTimeByNote(v1.get(2).toString())).getTime()/1000);
				} catch (ParseException e) {
					e.printStackTrace();
					// 挂牌时间无法解析时不画此机组
					continue;
				}
				Calendar cal2 = Calendar.getInstance();
				cal2.add(Calendar.DATE, 3);
				Date date2 = cal2.getTime();
				// The end is three days from now in seconds, so the bar reaches or passes the
				// right edge of the window.
				String end = String.valueOf(date2.getTime()/1000);
				String eqName = getEQNameByEQID(EQID);
				String repairType = v1.get(3).toString();
				v3.add(eqName);
				v3.add(begin);
				v3.add(end);
				v3.add(EQID);
				v3.add(repairType);
				addToLocalTaskSeries(v3, EQID,dateNow, localTaskSeries);
			}
			// 同一机组多条计划只计一次容量和台数
			if (localTaskSeries.getItemCount() > itemsBefore) {
				unitCount++;
				power = powerBefore + Float.parseFloat(generatingUnitMap.get(EQID));
			}
		}
		// 标题：总容量与总台数
        titleLabel.setText("检修机组总容量:" + power +"MW"+"   "+"总台数:"+unitCount);
		String space = "";
		try {
			// Pads the chart to ten rows with blank tasks so bars keep a steady height; each name
			// is one space longer, so every pad gets its own row, and its dates lie far before the
			// window, so no bar shows.
			while (localTaskSeries.getItemCount() < 10) {
				space += " ";
				localTaskSeries.add(new Task(space, sdf1.parse("1999-01-01"),
						sdf1.parse("1999-01-02")));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Adding the filled series back is what makes the chart show the new rows.
		localTaskSeriesCollection.add(localTaskSeries);
	}

	/**
	 * @Function              根据设备ID获取名字
	 * @param EQID            设备id
	 * @return                String
	 */
	private String getEQNameByEQID(String EQID){
		// Returns an empty string when the name read fails or yields nothing.
		KeyID keyID = new KeyID(EQID);
		// 设备名字
		String eqName  = "";
		DataUnit dataUnit1 = null;
		try {
			dataUnit1 = DataClient.RTDBRead("local,realtime,scada,null", keyID.deriveID("name"));
			if(dataUnit1 != null){
				eqName = dataUnit1.toString();
				// Keeps the text before the first "/" joined to the text after the last ".", so a
				// name read as "X/Y.Z" becomes "XZ".
				eqName = eqName.substring(0,eqName.indexOf("/")) + eqName.substring(eqName.lastIndexOf(".")+1);
			 }
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return eqName;
	 }
	 
	/**
	 * @Function                 任务条加入本地任务列表
	 * @param dataV              任务数据
	 * @param EQID               设备ID
	 * @param dateNow            当前时间
	 * @param localTaskSeries    任务条容器	
	 */
	private void addToLocalTaskSeries(Vector dataV, String EQID,
			double dateNow, TaskSeries localTaskSeries) {
		float pStart = (float) 0.00;
		float pEnd = (float) 1;
		// 机组号
		String dvName = "";
		// 项目描述
		String project = "";
		// 开始时间
		String beginTime = "";
		// 结束时间
		String endTime = "";
		KeyID keyID = new KeyID(EQID);
		
		// 根据设备id查实时库机组容量
		float p1 = Float.parseFloat(generatingUnitMap.get(EQID));
		// Only units rated 200 or more are drawn and counted into the title total; smaller units
		// are silently skipped.
		if (p1 >= 200) {
			String p = "";
			try {
				p = DataClient.RTDBRead("local,realtime,scada,null", keyID
						.deriveID("p")).toString();
				Float.parseFloat(p);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// 机组容量之和
			power += p1;
			// The label is the plan or device name with the repair type in brackets; the next
			// steps number it and strip a fixed prefix.
			dvName = dataV.get(0).toString() + "(" + dataV.get(4).toString()
					+ ")";
			beginTime = dataV.get(1).toString();
			endTime = dataV.get(2).toString();
			// Row times are epoch seconds, scaled here to milliseconds.
			Date startTime = new Date(Long.parseLong(beginTime) * 1000);
			Date finishTime = new Date(Long.parseLong(endTime) * 1000);
			// no counts bars across the whole rebuild, so rows read 1., 2., 3. in the order they
			// were added.
			no++;
			project = no + "." + dvName.replace("河北.", "");
			Task e = new Task(project, startTime, finishTime);
			// 计算完成率
			double finishPercent = 0;
			double startD = startTime.getTime();
			double finishD = finishTime.getTime();
			if (dateNow <= startD) {
				finishPercent = 0;
			} else if (finishD <= dateNow) {
				finishPercent = 1;
			} else {
				finishPercent = (dateNow - startD) / (finishD - startD);
			}
			e.setPercentComplete(finishPercent);
			localTaskSeries.add(e);
		}
	}
	
	/**
	 * @Function          查数据库检修计划
	 */
	private void queryData() {
		// 当前日期
		String nowDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Takes plans not typed 受阻 that end on or after today's start, newest start first; rows
		// come back in the column order createDataset reads.
		String sql = "SELECT EQNAME,BEGINTIME,ENDTIME,EQID,REPAIRTYPE FROM OPS.DDJH.V_PLAN_REP_EQU@ops WHERE REPAIRTYPE <> '受阻' AND ENDTIME >= '"+nowDay+" 00:00:01'" + " ORDER BY BEGINTIME DESC";
		try {
			data = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			// On failure the previous result is kept, or an empty set on the first run, so
			// createDataset always has a list to scan.
			if (data == null)
				data = new Vector<Vector<DataUnit>>();
		}
	}
	
	/**
	 * @Function          查询当前挂牌设备拟定类型为计修、停备、临修的设备
	 */
	private void getInRepairDevice(){
		// 结果集
		inRepairDevice = new Vector<Vector<DataUnit>>();
		/*************查实时库token_info获取当前挂牌信息******************************/
		Vector<String> v1 = new Vector<String>();
		v1.add("token_no");
		v1.add("device_id");
		v1.add("note");
		// 查询结果
		Vector<Vector<DataUnit>> dataUnit1 = new Vector<Vector<DataUnit>>();
		try {
			dataUnit1 = DataClient.RTDBRead("local,realtime,scada,null", "token_info", v1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		/*************查实时库token_define获取检修类型******************************/
		Vector<String> v2 = new Vector<String>();
		// 查询结果
		Vector<Vector<DataUnit>> dataUnit2 = new Vector<Vector<DataUnit>>();
		try {
			v2.clear();
			v2.add("token_no");
			v2.add("name");
			dataUnit2 = DataClient.RTDBRead("local,realtime,scada,null", "token_define", v2);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		// 筛选出拟定计划为计修、停备、临修的设备 
		for (Vector dv1 : dataUnit1){
			for (Vector<DataUnit> dv2 : dataUnit2){
				if(dv1.get(0).toString().equals(dv2.get(0).toString())){
					if("计修".equals(dv2.get(1).toString()) 
							|| "停备".equals(dv2.get(1).toString())
							|| "临修".equals(dv2.get(1).toString())){
						dv1.add(dv2.get(1).toString());
						inRepairDevice.add(dv1);
					}
				}
			}
		}
	}
	
	
	/**
	 * @Function          截取拟定日期时间
	 * @param note        操作票描述
	 * @return            String
	 */
	private String getTimeByNote(String note){
		// 截取时间字符串
		int a = note.indexOf(":")+6;
		// 开始时间
		String beginTime = note.substring(a-19,a);
		// The 19 characters span 13 before the note's first colon to 6 after it, which is exactly
		// a yyyy-MM-dd HH:mm:ss stamp when that colon separates hour and minute; createDataset
		// parses them with that pattern.
		return beginTime;
	}
	
	/**
     * @Title isTokenChange
     * @return boolean
     * @function 判断挂牌是否有变化
     */
    @SuppressWarnings({ "static-access", "unchecked" })
	private boolean isTokenChange(){
    	// Reports true when the number of tags differs from the last poll or any current note was
    	// absent then; a read failure returns false and keeps the old state.
    	boolean res = false;
    	// 条数
    	int count = 0;
    	// 当前挂牌结果集
    	Vector<Vector<DataUnit>> dataUnit1 = new Vector<Vector<DataUnit>>();
    	// 挂牌描述
		String note = "";
    	Vector<String> fields = new Vector<String>();
    	
    	try {
    		/*************查实时库token_info******************************/
    		fields.add("note");
    		// 当前挂牌结果集
    		dataUnit1 = new Vector<Vector<DataUnit>>();
    		dataUnit1 = DataClient.RTDBRead("local,realtime,scada,null", "token_info", fields);
		    // 当前挂牌个数
    		count = dataUnit1.size();
    		System.out.println("机组定时刷新判断挂牌数=========================="+lastCount+"   "+count);
    		// With equal counts only notes are compared, so a changed note on an existing tag
    		// still counts as a change.
    		if(lastCount == count){
    			for (Vector<DataUnit> d : dataUnit1){
        			note = d.get(0).toString();
        			if(!lastNoteList.contains(note)){
        				res = true;
        				break ;
        			}
        		}
        		System.out.println("机组定时刷新判断牌描述========================"+res);
    		}else{
    			res = true;
    			System.out.println("机组定时刷新判断挂牌数=========================="+lastCount+"   "+count+"   "+res);
    		}
			// The snapshot is refreshed on every successful read, so the next poll compares
			// against this one; on the first poll lastCount is 0, so any tag at all reports a
			// change.
			lastCount = count;
    		lastNoteList.clear();
    		// 更新当前挂牌描述集合
    		for (Vector<DataUnit> d : dataUnit1){
    			note = d.get(0).toString();
    			lastNoteList.add(note);
    		}
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
    	System.out.println("机组定时刷新判断牌返回结果========================"+res);
        return res;
    }
    
    
    /**
     * Each run is one 30 s poll: a tag change triggers an immediate reload, and otherwise the 60th
     * run forces one, giving a full refresh at least every 30 minutes.
     */
    class RefreshTask extends TimerTask {

		@Override
		public void run() {
			// These runs happen on the Timer thread, which queries; the chart and label are updated
			// on the Swing event thread.
			refreshCount++;
			System.out.println("机组检修定时刷新===============================" +
					" "+refreshCount);
			// The poll reads the real-time store on the timer thread; only the dataset rebuild is
			// queued for the Swing thread.
			boolean b = isTokenChange() ;
			if(b){
				// On a change the counter is only reset once it reaches 60, so a change does not
				// restart the 30-minute countdown.
				if(refreshCount >=60){
					refreshCount = 0;
				}
				System.out.println("机组挂牌改变刷新--------------------------------------"
						+ new Date());
				queryData();
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						createDataset();
						setTimeLine();
					}
				});
			}else{
				if (refreshCount >= 60) {
					refreshCount = 0;
					queryData();
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							createDataset();
							setTimeLine();
						}
					});
					System.out.println("机组挂牌定时刷新--------------------------------------------"
							+ new Date());
				}
			}
		}
    	
    }
	/** 开启定时刷新器 */
	public void startRefresher() { // 开启定时刷新器
		// A new Timer per call; its first run is 30 s from now, then one every 30 s.
		timer = new Timer();
        // 第一次刷新设置为30s后执行，以后每隔30s执行
        timer.schedule(new RefreshTask(), new Date(new Date().getTime()+ 30 * 1000),  30 * 1000);
	}


	/**
	 * Cancelling stops later runs, and clearing the field makes a repeat call do nothing.
	 */
	public void stopRefresher() { // 停止定时刷新器
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * The embedding hooks below do nothing, the scale getters return 0 and no configuration panel
	 * is offered.
	 */
	@Override
	public void setProperty(String propertyID, Object value) {}

	@Override
	public void setProperties(ObjectProperties objProps) {}

	@Override
	public void initPanelEveryTime() {}

	@Override
	public void setImageSize(float imgWidth, float imgHeight) {}

	@Override
	public void restoreScreenScale() {}

	@Override
	public void setAffineTransform(AffineTransform imgScaleRatio) {}

	@Override
	public void setScale(float xScaleRatio, float yScaleRatio) {}

	@Override
	public void setScaleX(float xScaleRatio) {}

	@Override
	public void setScaleY(float yScaleRatio) {}

	@Override
	public float getScaleX() {return 0;}

	@Override
	public float getScaleY() {return 0;}

	@Override
	public JPanel getEmbeddablePanelConfigPanel() {return null;}
	
	/**
	 * Shows the panel in a stand-alone window; the refresher is not started here, so the chart
	 * stays as first built.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(740, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.add(new DeviceOverhaulGanttPanel2New());

		frame.setVisible(true);
	}
}
