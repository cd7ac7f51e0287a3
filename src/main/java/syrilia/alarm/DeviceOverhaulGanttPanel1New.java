/*
 * Builds a Swing panel that shows current and planned outages of AC line segments and transformers
 * as a JFreeChart Gantt chart, with a title giving both counts. The constructor loads the
 * segment-to-station map, and then init runs queryData (maintenance-plan rows from a relational
 * query) and queryData2 (tokens from the realtime database, turned into grounding beans and
 * transformer rows). createDataset then merges them into one TaskSeries. plot and valuemarker
 * exist only after init, so setTimeLine and the axis setup must come after it. A 30-second Timer
 * re-runs the queries off the event thread and rebuilds the dataset through invokeLater.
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
import java.util.Collections;
import java.util.Comparator;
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

public class DeviceOverhaulGanttPanel1New extends EmbeddablePanel
{
	private static final long serialVersionUID = 1853883487818152804L;
	//~~~~~~~~内部组件~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	private JLabel titleLabel;//标题
	//~~~~~~~~图形参数~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	private Font tableFont = new Font("微软雅黑", Font.PLAIN, 28);//字体
	//~~~~~~~~数据变量~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	private Vector<Vector<DataUnit>> data = null;//检修计划数据
	private JFreeChart ganttChart = null;
	private CategoryPlot plot = null;
	/**
	 * Holds the single series that createDataset clears and rebuilds on each refresh; the chart is
	 * built over this same collection.
	 */
	private TaskSeriesCollection localTaskSeriesCollection = null;//图表数据
	private Timer timer = null;//定时刷新计时
	/**
	 * Red vertical line at the current time, created in init and moved by setTimeLine.
	 */
	private ValueMarker valuemarker = null;//标记线
	/**
	 * Formatting a date with sdf1 and parsing it back truncates it to midnight; sdf2 parses full
	 * timestamps.
	 */
	private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式

	/**
	 * Both counts are reset and recounted by createDataset and shown in the title label.
	 */
	private int ACLineCount;//在检线路数
	private int transformerCount;//在检变压器数
	/**
	 * Maps segment id to its ist_id; filled once in the constructor and used to pick the station
	 * end for getPByID.
	 */
	private Map<String, String> acLineMap;

	/**
	 * Running number prefixed to task labels; createDataset resets it so labels start at 1.
	 */
	private int no;
	/**
	 * Lazily loaded cache of aclineend rows (nd, st_id, aclnseg_id) kept for the life of the
	 * panel; queryData2 declares a local of the same name, which this field does not see.
	 */
	private Vector<Vector<DataUnit>> acLineEndSet = null;
	/**
	 * Lazily loaded cache of aclinesegment rows from the PAS_NETCA context, read once and reused
	 * on every refresh.
	 */
	private Vector<Vector<DataUnit>> acLineSet = null;
	/**
	 * Number of grounding entries matched to a segment end in the last getACLineSet call.
	 */
	private int count;
	/**
	 * One bean per segment with at least one grounding token at either end, rebuilt by queryData2.
	 */
	private List<EarthingKnifeSwitchBean> list; //临时接地线信息
	/**
	 * Raw token_info rows (token_no, device_id, note) for table-416 devices carrying a repair-type
	 * token.
	 */
	private Vector<Vector<DataUnit>> inRepairTransformer = null;//在检变压器集合

	/**
	 * lastCount and lastNoteList are the snapshot isTokenChange compares against; refreshCount
	 * counts timer ticks and forces a full reload at 60.
	 */
	private int lastCount = 0;//上次挂牌数量
	private int refreshCount = 0;
	private List<String> lastNoteList = new ArrayList<String>();

	/**
	 * 构造函数
	 */
	public DeviceOverhaulGanttPanel1New()
	{
		// Must run before init, because createDataset looks up acLineMap while building rows.
		initAclLineMap();
		this.init();//组件初始化
		// The visible window runs from today's midnight to 00:01:01 three days later, with one
		// tick per day labelled by day of month; for example, at 15:20 on day D the axis spans D
		// 00:00:00 to D+3 00:01:01.
		DateAxis da = (DateAxis)plot.getRangeAxis(0);//时间轴是日期格式
		da.setTickUnit(new DateTickUnit(DateTickUnit.DAY, 1, new SimpleDateFormat("dd")));
		
		Calendar cal = Calendar.getInstance();
		Date now = new Date();//当前时间
		cal.add(Calendar.DATE, 3); 
		Date afterDate = cal.getTime();
		try
		{
			da.setMinimumDate(sdf1.parse(sdf1.format(now)));
			da.setMaximumDate(sdf2.parse(sdf1.format(afterDate) + " 00:01:01"));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		CategoryItemRenderer renderer = plot.getRenderer();//得到图形显示
		// The cast relies on createGanttChart having installed a GanttRenderer.
		GanttRenderer GanttRender = (GanttRenderer)plot.getRenderer();
		
		// With start 0 and end 1 the complete/incomplete overlay covers the full bar height, so
		// each bar is split into the two paints at its percent-complete point.
		GanttRender.setStartPercent(0d);
		GanttRender.setEndPercent(1d);
		GanttRender.setCompletePaint(ColorTool.planCr1);//已完成部分显示颜色
		GanttRender.setIncompletePaint(ColorTool.planCr2);//未完成部分显示颜色
		
		renderer.setSeriesPaint(0, ColorTool.GradientCr1[0]);//条形图部分颜色
		// Moves the marker to the current time; valuemarker was created inside init.
		this.setTimeLine();//设置标线时间
		
	}

	/**
	 * 画面初始化
	 */
	public void init()
	{
		this.setLayout(new BorderLayout());
		this.setOpaque(true);
		this.setBackground(Color.BLACK);

		// The collection must exist before createDataset fills it and before the chart is built
		// over it.
		localTaskSeriesCollection = new TaskSeriesCollection();
		
		//标题
		titleLabel = new JLabel();
		titleLabel.setFont(tableFont);
		titleLabel.setForeground(new Color(255, 255, 255));
		titleLabel.setBackground(new Color(53, 53, 53));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setOpaque(true);
		
		this.add(titleLabel, BorderLayout.NORTH);
		
		// 查询数据
		this.queryData();
		this.queryData2();
		this.createDataset();//数据

		// No legend, tooltips or URLs; later changes to localTaskSeriesCollection repaint this
		// chart.
		ganttChart = ChartFactory.createGanttChart("", "", "",
		localTaskSeriesCollection, false, false, false);
		
		ChartPanel cp = new ChartPanel(ganttChart);		
		cp.setOpaque(true);//设置不透明显示
		
		ganttChart.setBackgroundPaint(new Color(53,53,53));//设置显示图表的背景颜色
		plot = ganttChart.getCategoryPlot();//提供了对分类数据集中数据元素进行图形显示的一组基本功能
		//设置图表的背景色
		plot.setBackgroundPaint(new Color(32, 32, 32));
		
		CategoryAxis axis = plot.getDomainAxis();//对分类轴文字调整
		axis.setTickLabelFont(new Font("微软雅黑", Font.BOLD, 19));
		axis.setTickLabelPaint(new Color(252, 255, 143));

		ValueAxis valueAxis = plot.getRangeAxis();
		valueAxis.setTickLabelFont(new Font("微软雅黑", Font.BOLD, 28));
		valueAxis.setTickLabelPaint(new Color(252, 255, 143));

		valueAxis.setTickMarksVisible(false);//去刻度
		valueAxis.setAxisLineVisible(false);//去轴线

		//设置时间标记线
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		Date date = new Date();
		try
		{
			// Formatting and parsing back drops the milliseconds, so the marker sits on a whole
			// second.
			valuemarker = new ValueMarker(df.parse(df.format(date)).getTime());
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		valuemarker.setPaint(Color.RED);//颜色
		valuemarker.setStroke(new BasicStroke(4.0f));//粗度
		plot.addRangeMarker(valuemarker); //时间标记线
		this.add(cp, BorderLayout.CENTER);//界面添加甘特图

	}
	
	/**
	 * Builds acLineMap from aclinesegment as id to ist_id; a repeated id keeps the last row read,
	 * and on a read failure the map stays null.
	 */
	private void initAclLineMap()
	{
		Vector<String> fields = new Vector<String>();
		fields.add("ist_id");
		fields.add("id");
		try
		{
			Vector<Vector<DataUnit>> setData = DataClient.RTDBRead("local,realtime,scada,null", "aclinesegment", fields);
			acLineMap = new HashMap<String, String>();
			for(Vector<DataUnit> temp : setData)
			{
				String key = temp.get(1).toString();
				String value = temp.get(0).toString();
				acLineMap.put(key, value);
			}
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 *标记线时间
	 */
	private void setTimeLine()
	{
		// Recomputes the same three-day window from the current clock so that, on refresh, it
		// advances once the day changes.
		DateAxis da = (DateAxis)plot.getRangeAxis(0);
		da.setTickUnit(new DateTickUnit(DateTickUnit.DAY, 1, new SimpleDateFormat("dd")));
		
		Calendar cal = Calendar.getInstance();
		Date now = new Date();//当前时间
		cal.add(Calendar.DATE, 3);
		Date afterDate = cal.getTime();
		try
		{
			da.setMinimumDate(sdf1.parse(sdf1.format(now)));
			da.setMaximumDate(sdf2.parse(sdf1.format(afterDate) + " 00:01:01"));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		 DateFormat df =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	     Date date = new Date();
		try
		{
			// Moves the marker to the current time, truncated to whole seconds.
			valuemarker.setValue(df.parse(df.format(date)).getTime());
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		} //时间标记线
	}

	/**
	 * 生成数据
	 */
	public void createDataset()
	{
		// This local list shadows the field; it collects the line rows so they can be sorted
		// before any transformer rows are added.
		List<Vector<DataUnit>> list = new ArrayList<Vector<DataUnit>>();
		Date curDate=new Date();//当前时间
		double now = curDate.getTime();
		// Empties each old series and then the collection, so repeated refreshes never stack
		// tasks.
		for (int i = 0; i < localTaskSeriesCollection.getSeriesCount(); i++)
		{
			localTaskSeriesCollection.getSeries(i).removeAll();
		}
		no = 0;
		localTaskSeriesCollection.removeAll();
		transformerCount = 0;

		TaskSeries localTaskSeries = new TaskSeries("");
		ACLineCount = 0;
		// For each grounding bean, every plan row whose EQID equals the bean id is used, unless
		// the bean key's table id is 411, in which case no plan row matches. If nothing matches, a
		// row is built from the token times instead.
		for (EarthingKnifeSwitchBean bean : this.list)
		{			
			String nd = bean.getId();
			KeyID devKey = new KeyID(nd);
			boolean isExist = false; 
			for (Vector<DataUnit> row : data)
			{				
				String eqid = row.get(3).toString();
				if(!"411".equals(String.valueOf(devKey.getTableID())) && eqid.equals(nd))
				{
					// For table 414, a plan row is skipped when getPByID returns 1 or more. That
					// happens unless the segment has no aclineend rows (returns 0) or the matched
					// end reads |p| under 1. A skipped row leaves isExist false, so the bean falls
					// back to a built row.
					if("414".equals(String.valueOf(devKey.getTableID())) && getPByID(acLineMap.get(eqid), eqid) >= 1)
					{
						continue;
					}
					ACLineCount++;
					list.add(row);
					 isExist = true;
				}				
			}
			if(!isExist)//检修计划中不存在时按挂牌信息生成
			{
				// The built row mirrors the plan-row layout: name, begin seconds, end seconds, id,
				// type. Begin is the i-end time if present, else the j-end time. End is now plus
				// three days, so the bar reaches the right side of the window.
				Vector<DataUnit> row = new Vector<DataUnit>();
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				Date timeDate = null;
				String beginTime = "";
				if(bean.getItime() != null && !"".equals(bean.getItime()))
				{
					beginTime = bean.getItime();
				}
				else
				{
					beginTime = bean.getJtime();
				}
				try
				{
					timeDate = sdf.parse(beginTime);
					beginTime = String.valueOf(timeDate.getTime() /1000);
				}
				catch (ParseException e)
				{
					e.printStackTrace();
					// 挂牌时间无法解析时不画此线路
					continue;
				}
				
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, 3);
				Date afterDate = cal.getTime();
				
				String endTime = String.valueOf(afterDate.getTime()/1000);
				row.add(new DataUnit(bean.getName()));
				row.add(new DataUnit(beginTime));
				row.add(new DataUnit(endTime));
				row.add(new DataUnit(nd));
				row.add(new DataUnit("接地"));
				ACLineCount++;
				list.add(row);
				
			}
		}
		// Sorts by column 1 descending as a number; begins of 200 and 100 come out 200 first, and
		// an empty begin counts as 0 and goes last.
		Collections.sort(list, new DataComparator());//根据开始时间降序
		for(Vector<DataUnit> row : list)
		{
			addToLocalTaskSeries(row,now,localTaskSeries);
		}
		transformerCount= 0;
		// Transformer rows carry device_id at index 1 and the token note at index 2; they are
		// appended after the sorted line rows, in token order, unsorted.
		for(Vector<DataUnit> row : inRepairTransformer)
		{
			String tr_id = row.get(1).toString();
			KeyID devKey = new KeyID(tr_id);
			boolean isExist = false;
			for(Vector<DataUnit> tempRow : data)
			{
				if(tempRow.get(3).toString().equals(tr_id))
				{
					transformerCount++;
					addToLocalTaskSeries(tempRow,now,localTaskSeries);
					isExist = true;
				}
			}
			if(!isExist)//检修计划中不存在时按挂牌信息生成
			{
				// Only three elements are needed because addToLocalTaskSeries reads columns 0 to
				// 2; the name comes from the realtime database.
				Vector<Object> tempRow = new Vector<Object>();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				Date timeDate = null;
				String beginTime = null;
				try
				{
					timeDate = sdf.parse(getTimeByNote(row.get(2).toString()));
					beginTime = String.valueOf(timeDate.getTime() /1000);
				}
				catch (ParseException e1)
				{
					e1.printStackTrace();
					// 挂牌时间无法解析时不画此变压器
					continue;
				}
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, 3);
				Date afterDate = cal.getTime();				
				String endTime = String.valueOf(afterDate.getTime()/1000);
				tempRow.add(getEQNameByEQID(tr_id));
				tempRow.add(beginTime);
				tempRow.add(endTime);
				transformerCount++;
				addToLocalTaskSeries(tempRow,now,localTaskSeries);
			}
		}		
		titleLabel.setText("线路数:" + ACLineCount + "   变压器数:"+ transformerCount);
		String space = "";
		try
		{
			// Pads to at least ten categories with placeholder tasks whose keys are growing runs
			// of spaces, so each key is distinct. Their 1999 dates lie outside the axis window, so
			// no bar is drawn for them.
			while(localTaskSeries.getItemCount() < 10)
			{				
				space+=" ";
				localTaskSeries.add(new Task(space,sdf1.parse("1999-01-01"),sdf1.parse("1999-01-02")));
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		localTaskSeriesCollection.add(localTaskSeries);
		
	}
	
	/**
	 * Reads the device's name attribute by deriving its key; returns an empty string when the read
	 * yields null or fails.
	 */
	private String getEQNameByEQID(String nd)
	{
		KeyID devKey = new KeyID(nd);
		String name = "";
		try
		{
			DataUnit returnDu = DataClient.RTDBRead("local,realtime,scada,null", devKey.deriveID("name"));
			if(returnDu != null)
			{
				name = returnDu.toString();
			}
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		return name;
	}	
	

	/**
	 * Columns 1 and 2 are epoch seconds multiplied into milliseconds, and a non-numeric value
	 * throws NumberFormatException to the caller. The label is the running number plus the name
	 * with the literal prefix removed.
	 */
	private void addToLocalTaskSeries(Vector<?> row,double now,TaskSeries localTaskSeries)
	{
		String eqname = row.get(0).toString();
		Date begin = new Date(Long.parseLong((row.get(1).toString()))*1000);//开始时间
		Date end = new Date(Long.parseLong((row.get(2).toString()))*1000);//结束时间
		Task d = new Task(++no + "." + eqname.replace("河北.", ""),begin, end);//设置工作块
		double startTime = begin.getTime();
		double endTime = end.getTime();
		// Fraction done is clamped to 0 before the start and 1 after the end; for example, begin
		// 10:00, end 14:00 and now 11:00 gives 1/4 = 0.25.
		if (now <= startTime) //当前时间段小于开始时间段
		{
			d.setPercentComplete(0);
		}
		else if (endTime <= now)//设置完成率
		{
			d.setPercentComplete(1);
		}
		else
		{
			d.setPercentComplete((now - startTime) / (endTime - startTime));
		}
		localTaskSeries.add(d);//添加时间块		
	}
	
	
	/**
	 * Returns |p| of the first winding of the transformer whose name contains "-高"; it stays 1
	 * when none matches or the read fails.
	 */
	private float getPByTR_ID(String tr_id)
	{
		Vector<String> columns = null;
		columns = new Vector<String>();
		columns.add("name");
		columns.add("p");
		float p = 1;
		try
		{
			Vector<Vector<DataUnit>> resultSet = DataClient.RTDBRead("local,realtime,scada,null",
					"transformerwinding", columns, "tr_id", tr_id);
			for(Vector<DataUnit> row : resultSet)
			{
				String name = row.get(0).toString();
				if(name.indexOf("-高") > -1)
				{
					p = Math.abs(Float.parseFloat(row.get(1).toString()));
					break;
				}
			}
			
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		return p;
	}
	
	/**
	 * Returns 0 when the segment has no aclineend rows. Otherwise it returns |p| of the first end
	 * whose st_id equals the given station, and stays 1 when none matches or the read fails.
	 */
	private float getPByID(String st_id, String aclnseg_id)
	{
		Vector<String> columns = null;
		columns = new Vector<String>();
		columns.add("p");
		columns.add("st_id");
		columns.add("id");
		float p = 1;
		try
		{
			Vector<Vector<DataUnit>> resultSet = DataClient.RTDBRead("local,realtime,scada,null",
					"aclineend", columns, "aclnseg_id", aclnseg_id);
			if(resultSet.size() == 0)
			{
				return 0f;
			}
			for(Vector<DataUnit> row : resultSet)
			{
				String st_id_temp = row.get(1).toString();
				if(st_id.equals(st_id_temp))
				{
					p = Math.abs(Float.parseFloat(row.get(0).toString()));
					break;
				}
			}
			
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		return p;
	}

	/**
	 * 取数
	 * 
	 */
	private void queryData()
	{
		String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		
		// Keeps plan rows whose repair type is not '受阻' and that end no earlier than 00:00:01
		// today, latest begin first.
		String classSqlStr = "SELECT EQNAME,BEGINTIME,ENDTIME,EQID,REPAIRTYPE FROM OPS.DDJH.V_PLAN_REP_EQU@ops WHERE REPAIRTYPE <> " + "'受阻'" +
				 " AND ENDTIME >= " + "'" + nowTime + " 00:00:01'" + " ORDER BY BEGINTIME DESC";

		try
		{
			data = DataClient.RDBCommand(classSqlStr);//全电网检修数据
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
			// On a failed query data keeps its previous rows; it is replaced by an empty vector
			// only when it was never set.
			if(data == null)
				data = new Vector<Vector<DataUnit>>();
		}

	}
	
	/**
	 * 取数
	 * 查询线路检修和变压器检修数目
	 */
	private void queryData2()
	{
		// Grounding entries are five strings: st_id, switch name, note, aclnseg_id, point. nameSet
		// stops a name from being added twice across both sets.
		Vector<Vector<String>> acLineEndSet = new Vector<Vector<String>>();
		Vector<Vector<String>> grounddisconnectorSet = new Vector<Vector<String>>();
		Vector<String> nameSet = new Vector<String>();
		inRepairTransformer = new Vector<Vector<DataUnit>>();
		
		Vector<String> columns = null;
		columns = new Vector<String>();
		columns.add("token_no");
		columns.add("device_id");
		columns.add("note");
		Vector<Vector<DataUnit>> inRepairSet = new Vector<Vector<DataUnit>>();
		try
		{
			inRepairSet = DataClient.RTDBRead("local,realtime,scada,null",
					"token_info", columns);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		Vector<Vector<DataUnit>> tokenSet = new Vector<Vector<DataUnit>>();
		
		try
		{
			columns.clear();
			columns.add("token_no");
			columns.add("name");
			tokenSet = DataClient.RTDBRead("local,realtime,scada,null",
					"token_define", columns);
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		
		// Nested loop joining token_info to token_define on token_no; the token's defined name
		// decides whether the device counts as grounded or as under repair.
		for(Vector<DataUnit> row : inRepairSet)
		{
			for(Vector<DataUnit> sRow : tokenSet)
			{
				if(row.get(0).toString().equals(sRow.get(0).toString()))
				{		
					if("接地".equals(sRow.get(1).toString()))
					{
						KeyID devKey = new KeyID(row.get(1).toString());
						try
						{
							// For a table-409 device, the station comes from the matching
							// aclineend row rather than the device, and the entry is kept only if
							// its node lies on a line end.
							if(devKey.getTableID() == 409)
							{
								String nd = DataClient.RTDBRead("local,realtime,scada,null",
										devKey.deriveID("nd")).toString();
								String name = DataClient.RTDBRead("local,realtime,scada,null",
										devKey.deriveID("name")).toString();
								String point = DataClient.RTDBRead("local,realtime,scada,null", devKey.deriveID("point")).toString();
								Vector<String> temp = new Vector<String>();
								String acLineEndInfo = getST_IDAndAC_IDFromACLineEndByNd(nd);
								if(acLineEndInfo.split(",").length == 2)
								{
									temp.add(acLineEndInfo.split(",")[0]);//st_id
									temp.add(name);//接地刀闸名称
									temp.add(row.get(2).toString());//note
									temp.add(acLineEndInfo.split(",")[1]);//aclnseg_id
									temp.add(point);								
									if(!nameSet.contains(name))
									{
										acLineEndSet.add(temp);
										nameSet.add(name);
									}	
								}
								
								
							}
							else if (devKey.getTableID() == 415)//接地刀闸
							{
								// For a table-415 device, the station comes from the device
								// itself, while the name and point come from the
								// grounddisconnector at its node.
								String st_id = DataClient.RTDBRead("local,realtime,scada,null",
										devKey.deriveID("st_id")).toString();
								KeyID ndKey = devKey.deriveID("nd");
								if(ndKey.getKeyID().contains("-"))
								{
									// break leaves the tokenSet loop, so this token_info row is
									// dropped and the next one is processed.
									break;
								}
								String nd = DataClient.RTDBRead("local,realtime,scada,null",
										ndKey).toString();
								
								if("0".equals(st_id) || "0".equals(nd))
								{
									break;
								}
								String knifeSwitchIdName = getKnifeSwitchNameByNd(nd);
								String point = getKnifeSwitchPointByNd(nd);
								Vector<String> temp = new Vector<String>();
								String acLineEndInfo = getST_IDAndAC_IDFromACLineEndByNd(nd);
								
								// 节点不在线路端时没有线路段信息
								if(acLineEndInfo.split(",").length == 2)
								{
									temp.add(st_id);//st_id
									temp.add(knifeSwitchIdName);//接地刀闸名称
									temp.add(row.get(2).toString());//note
									temp.add(acLineEndInfo.split(",")[1]);//aclnseg_id
									temp.add(point);										
									if(!nameSet.contains(knifeSwitchIdName) && !"".equals(knifeSwitchIdName))
									{
										grounddisconnectorSet.add(temp);
										nameSet.add(knifeSwitchIdName);
									}
								}
							}
						}
						catch (MidLayerAccessException e)
						{
							e.printStackTrace();
						}
						
					}
					else if ("计修".equals(sRow.get(1).toString()) || "临修".equals(sRow.get(1).toString())
					 || "停备".equals(sRow.get(1).toString()))
					{						
						KeyID devKey = new KeyID(row.get(1).toString());
						// Only devices whose key table id is 416 are kept as transformers under
						// repair.
						if(devKey.getTableID() == 416) //变压器
						{
							inRepairTransformer.add(row);
						}
					}					
				}
			}
		}
		// Rebuilds the grounding beans from both sets on every refresh.
		list = getACLineSet(acLineEndSet,grounddisconnectorSet);
	}
	
	/**
	 * For each segment, entries on that segment whose station equals ist_id fill the i-side fields
	 * and those equal to jst_id fill the j-side. The bean is created on the first match, and later
	 * matches on the same side overwrite earlier ones. Only segments with at least one match
	 * produce a bean.
	 */
	private List<EarthingKnifeSwitchBean> getACLineSet(Vector<Vector<String>> acLineEndSet, Vector<Vector<String>> grounddisconnectorSet)
	{
		count = 0;
		if(acLineSet == null)
		{
			Vector<String> columns = new Vector<String>();
			columns.add("name");//名称
			columns.add("ist_id");//送端站
			columns.add("jst_id");//受端站
			columns.add("id");//线路段
			columns.add("bv_id");//电压等级
			try
			{
				acLineSet = DataClient.RTDBRead("local,realtime,PAS_NETCA,null",
						"aclinesegment", columns);
			}
			catch (MidLayerAccessException e)
			{
				e.printStackTrace();
			}
		}
		
		List<EarthingKnifeSwitchBean> acLineList = new ArrayList<EarthingKnifeSwitchBean>();
		// If the cache could not be loaded, no beans are returned and the read is retried on the
		// next call.
		if(acLineSet == null)
			return acLineList;
		for(Vector<DataUnit> row : acLineSet)
		{
			String id = row.get(3).toString();
			String ist_id = row.get(1).toString();//送端站
			String jst_id = row.get(2).toString();//受端站
			String name = row.get(0).toString();
			String bv_id = row.get(4).toString();//电压等级			
			EarthingKnifeSwitchBean bean = null;
			for(Vector<String> rowLine : acLineEndSet)
			{
				String ible_st_id = rowLine.get(0).toString();//st_id
				String ible_name = rowLine.get(1).toString();//接地刀闸名称
				String ible_note = rowLine.get(2).toString();//note
				String ible_nd = rowLine.get(3).toString();//线路段
				String ible_point = rowLine.get(4).toString();//point
				if(id.equals(ible_nd))//判断线路和临接地信息是否关联
				{
					if(ible_st_id.equals(ist_id))//判断临接地与送端站是否关联
					{
						if(bean != null)
						{
							count++;				
							bean.setIst_id(ible_st_id);
							bean.setItime(getTimeByNote(ible_note));
							bean.setiKnifeSwitchCode(getCodeByName(ible_name));
							bean.setIst_point(ible_point);
						}
						else
						{
							count++;	
							bean = new EarthingKnifeSwitchBean();	
							bean.setId(id);
							bean.setIst_id(ible_st_id);	
							name = name.replaceAll("河北.", "");
							bean.setName(name);
							bean.setItime(getTimeByNote(ible_note));
							bean.setiKnifeSwitchCode(getCodeByName(ible_name));
							bean.setIst_point(ible_point);
						}					
					}
					
					if(ible_st_id.equals(jst_id))//判断临接地与受端站是否关联
					{
						if(bean != null)
						{
							count++;				
							bean.setJst_id(ible_st_id);
							bean.setJtime(getTimeByNote(ible_note));
							bean.setjKnifeSwitchCode(getCodeByName(ible_name));
							bean.setJst_point(ible_point);
						}
						else
						{
							count++;	
							bean = new EarthingKnifeSwitchBean();	
							bean.setId(id);
							bean.setJst_id(ible_st_id);	
							name = name.replaceAll("河北.", "");
							bean.setName(name);
							bean.setJtime(getTimeByNote(ible_note));
							bean.setjKnifeSwitchCode(getCodeByName(ible_name));
							bean.setJst_point(ible_point);
						}					
					}
				}
			}
			
			for(Vector<String> rowTemp : grounddisconnectorSet)
			{
				String ible_st_id = rowTemp.get(0).toString();//st_id
				String ible_name = rowTemp.get(1).toString();//接地刀闸名称
				String ible_note = rowTemp.get(2).toString();//note
				String ible_nd = rowTemp.get(3).toString();//线路段
				String ible_point = rowTemp.get(4).toString();//point
				if(id.equals(ible_nd))//判断线路和临接地信息是否关联
				{
					if(ible_st_id.equals(ist_id))//判断临接地与送端站是否关联
					{
						if(bean != null)
						{
							count++;				
							bean.setIst_id(ible_st_id);
							bean.setItime(getTimeByNote(ible_note));
							bean.setiKnifeSwitchCode(getCodeByName(ible_name));
							bean.setIst_point(ible_point);
						}
						else
						{
							count++;	
							bean = new EarthingKnifeSwitchBean();	
							bean.setId(id);
							bean.setIst_id(ible_st_id);	
							name = name.replaceAll("河北.", "");
							bean.setName(name);
							bean.setItime(getTimeByNote(ible_note));
							bean.setiKnifeSwitchCode(getCodeByName(ible_name));
							bean.setIst_point(ible_point);
						}					
					}
					
					if(ible_st_id.equals(jst_id))//判断临接地与受端站是否关联
					{
						if(bean != null)
						{
							count++;				
							bean.setJst_id(ible_st_id);
							bean.setJtime(getTimeByNote(ible_note));
							bean.setjKnifeSwitchCode(getCodeByName(ible_name));
							bean.setJst_point(ible_point);
						}
						else
						{
							count++;	
							bean = new EarthingKnifeSwitchBean();	
							bean.setId(id);
							bean.setJst_id(ible_st_id);	
							name = name.replaceAll("河北.", "");
							bean.setName(name);
							bean.setJtime(getTimeByNote(ible_note));
							bean.setjKnifeSwitchCode(getCodeByName(ible_name));
							bean.setJst_point(ible_point);
						}					
					}
				}
			}
			
			if(bean != null)
			{
				acLineList.add(bean);
			}
		}
		return acLineList;
	}
	
	private String getVoltageName(String bv_id)
	{
		KeyID voltageKey = new KeyID(bv_id);
		String voltageName = voltageKey.deriveID("name").toString();
		if(voltageName != null)
		{
			return voltageName;
		}
		return "";
	}
	
	/**
	 * Expects the note to hold a yyyy-MM-dd HH:mm:ss timestamp whose hour colon is the first colon
	 * in the note. For "abc YYYY-MM-DD hh:mm:ss", the colon is at 17, so begin is 23 and
	 * substring(4, 23) returns the 19-character timestamp.
	 */
	private String getTimeByNote(String note)
	{
		int begin = note.indexOf(":") + 6;
		return note.substring((begin-19), begin);
	}
	
	/**
	 * Takes the text between "V." (or, failing that, "kV") and the last "刀闸"; for example,
	 * "Sta.220kV.1234刀闸" gives "1234". It returns an empty string when either marker is absent.
	 */
	private String getCodeByName(String name)
	{
		int begin = 0;
		if(name.contains("V."))
		{
			begin = name.indexOf("V.") + 2;
		}
		else if(name.contains("kV"))
		{
			begin = name.indexOf("kV") + 2;
		}
		
		int end = name.lastIndexOf("刀闸");
		if(begin == 0 || end == -1)
		{
			return "";
		}
	
		return name.substring(begin, end);
	}
	
	/**
	 * Returns "st_id,aclnseg_id" for the first aclineend row at the node, else an empty string,
	 * which callers detect because splitting it on a comma does not give two parts.
	 */
	private String getST_IDAndAC_IDFromACLineEndByNd(String nd)
	{
		if(acLineEndSet == null)
		{
			Vector<String> columns = new Vector<String>();
			columns.add("nd");
			columns.add("st_id");//场站
			columns.add("aclnseg_id");//线路段
			try
			{
				acLineEndSet = DataClient.RTDBRead("local,realtime,scada,null",
						"aclineend", columns);
			}
			catch (MidLayerAccessException e)
			{
				e.printStackTrace();
			}
		}
		
		if(acLineEndSet == null)
			return "";
		for(Vector<DataUnit> row : acLineEndSet)
		{
			String acLineEndNd = row.get(0).toString();
			if(nd.equals(acLineEndNd))
			{
				return row.get(1).toString() + "," + row.get(2).toString();//st_id + acline_id
			}
		}
		return "";
	}
	
	/**
	 * Name of the first grounddisconnector at the node, or an empty string when there is none;
	 * queryData2 skips entries with an empty name.
	 */
	private String getKnifeSwitchNameByNd(String nd)
	{
		Vector<String> columns = new Vector<String>();
		columns = new Vector<String>();
		columns.add("name");
		String knifeSwitchIdName = "";
		try
		{
			Vector<Vector<DataUnit>> returnValue = DataClient.RTDBRead("local,realtime,scada,null",
					"grounddisconnector", columns, "nd", nd);
			if(returnValue.size() == 0)
			{
				return "";
			}
			knifeSwitchIdName = returnValue.get(0).get(0).toString();
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		return knifeSwitchIdName;
	}
	
	/**
	 * Point of the first grounddisconnector at the node, read in a separate query from the name.
	 */
	private String getKnifeSwitchPointByNd(String nd)
	{
		Vector<String> columns = new Vector<String>();
		columns = new Vector<String>();
		columns.add("point");
		String knifeSwitchIdPoint = "";
		try
		{
			Vector<Vector<DataUnit>> returnValue = DataClient.RTDBRead("local,realtime,scada,null",
					"grounddisconnector", columns, "nd", nd);
			if(returnValue.size() == 0)
			{
				return "";
			}
			knifeSwitchIdPoint = returnValue.get(0).get(0).toString();
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		return knifeSwitchIdPoint;
	}
	
	/**
	 * 启动定时器
	 */
	public void startRefresher()
	{
		timer = new Timer();
		// First run 30 seconds from now, then every 30 seconds on the Timer's own thread.
		timer.schedule(new RefreshTask(), new Date((new Date()).getTime() + 30000), 30 * 1000);

	}

	/**
	 * 停止定时器
	 */
	public void stopRefresher()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * Reports a change when the token count differs from the last snapshot, or when any current
	 * note is absent from the previous notes. The snapshot is then replaced. On the first call
	 * lastCount is 0, so any non-empty set counts as changed. A read failure returns false and
	 * leaves the snapshot as it was.
	 */
	private boolean isTokenChange()
	{
		int newCount = 0;
		boolean isChanged = false;
		
		Vector<String> columns = new Vector<String>();
		try
		{
			columns.add("note");
			Vector<String> selectedValues = new Vector<String>(); 
			Vector<Vector<DataUnit>> tokenInfoSet = DataClient.RTDBRead("local,realtime,scada,null",
					"token_info", columns);
			newCount = tokenInfoSet.size();//最新挂牌数量
			System.out.println("线路定时刷新判断挂牌数==========================" + lastCount + "   " + newCount);
			if(lastCount == newCount)
			{
				for(Vector<DataUnit> row : tokenInfoSet)
				{
					String note = row.get(0).toString();//挂牌描述
					if(lastNoteList.contains(note))
					{
						continue;
					}
					else
					{
						isChanged = true;
						break;
					}			
				}
				System.out.println("线路定时刷新判断牌描述========================" + isChanged);
			}
			else
			{
				isChanged = true;
				System.out.println("线路定时刷新判断挂牌数==========================" + lastCount + "   " + newCount + "   " + isChanged);
			}			
			lastCount = newCount;
			
			lastNoteList.clear();
			for (Vector<DataUnit> row : tokenInfoSet)
			{
				String note = row.get(0).toString();//挂牌描述
				lastNoteList.add(note);
			}	
			
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		System.out.println("线路定时刷新判断牌返回结果========================" + isChanged);
		return isChanged;
	}
	
	/**
	 * Runs on the Timer thread: the queries run there and the chart rebuild is handed to the event
	 * thread. A token change reloads at once; with no change, a full reload happens only on the
	 * 60th tick, which is about 30 minutes at the 30-second period.
	 */
	class RefreshTask extends TimerTask
	{
		@Override
		public void run()
		{
			refreshCount++;
			System.out.println("线路检修定时刷新=============================== " + refreshCount);
			if(isTokenChange())
			{
				if(refreshCount >= 60)
				{
					refreshCount = 0;
				}
				System.out.println("线路挂牌改变刷新--------------------------------------" + new Date());
				// 重新取数并刷新图表
				queryData();
				queryData2();
				SwingUtilities.invokeLater(new Runnable(){
					public void run()
					{
						createDataset();
						setTimeLine();//更新时间线
					}
				});
			}
			else
			{
				if(refreshCount >= 60)
				{
					refreshCount = 0;
					queryData();
					queryData2();
					SwingUtilities.invokeLater(new Runnable(){
						public void run()
						{
							createDataset();
							setTimeLine();//更新时间线
						}
					});
					System.out.println("线路挂牌定时刷新--------------------------------------" + new Date());
				}
						
			}
				
		}
	}
	
	/**
	 * 按开始时间降序
	 */
	class DataComparator implements Comparator
	{
		/**
		 * Raw Comparator over rows: column 1 is parsed as a double, blank counts as 0, and the
		 * arguments are swapped in Double.compare to give descending order.
		 */
		public int compare(Object o1, Object o2)
		{
			Vector<DataUnit> row1 = (Vector<DataUnit>)o1;
			Vector<DataUnit> row2 = (Vector<DataUnit>)o2;
			String listData1 = row1.get(1).toString();
			String listData2 = row2.get(1).toString();
			double compareResult1 = 0.0;
			double compareResult2 = 0.0;
			if (null != listData1 && !"".equals(listData1.trim()))
			{
				compareResult1 = Double.valueOf(listData1);
			}
			if (null != listData2 && !"".equals(listData2.trim()))
			{
				compareResult2 = Double.valueOf(listData2);
			}
			return Double.compare(compareResult2, compareResult1);
		}
	}	
	

	/**
	 * The EmbeddablePanel hooks below do nothing; the scale getters return 0 and no configuration
	 * panel is supplied.
	 */
	@Override
	public void setProperty(String paramString, Object paramObject)
	{

	}

	@Override
	public void setProperties(ObjectProperties paramObjectProperties)
	{

	}

	@Override
	public void initPanelEveryTime()
	{

	}

	@Override
	public void setImageSize(float paramFloat1, float paramFloat2)
	{

	}

	@Override
	public void restoreScreenScale()
	{

	}

	@Override
	public void setAffineTransform(AffineTransform paramAffineTransform)
	{

	}

	@Override
	public void setScale(float paramFloat1, float paramFloat2)
	{

	}

	@Override
	public void setScaleX(float paramFloat)
	{

	}

	@Override
	public void setScaleY(float paramFloat)
	{

	}

	@Override
	public float getScaleX()
	{
		return 0;
	}

	@Override
	public float getScaleY()
	{
		return 0;
	}

	@Override
	public JPanel getEmbeddablePanelConfigPanel()
	{
		return null;
	}
	
	/**
	 * Standalone frame for viewing the panel; the constructor queries the data sources, and the
	 * refresher is not started, so the chart stays as first loaded.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(740,480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.add(new DeviceOverhaulGanttPanel1New());
		frame.setVisible(true);
	}
	
}
