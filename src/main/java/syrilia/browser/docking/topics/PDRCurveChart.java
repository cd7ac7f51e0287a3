/*
 * Builds a chart window of PDR curves for one group name and trigger time. getInstance hands out a
 * single shared window, whose constructor runs preHandle: it reads PDR_DATA_EXIST_FLAG and, unless
 * it is 1, starts a remote processing command, polls a control table for completion and then marks
 * the flag. getData then loads each keyid's rows from pdrdata_alarm into dataMap and splits them
 * by type into step-chart collections and one line-chart collection. getChart stacks these on a
 * shared time axis with a marker at the trigger time.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;
import agency.message.locater.Locator;
import agency.message.locater.LocatorResult;

import context.Context;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import syrilia.IBrowser;

import support.DataClient;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class PDRCurveChart extends JFrame
{
    private static final long serialVersionUID = 1L;
    IBrowser browser;
    /**
     * Static and shared with getInstance; the constructor resets it to null before building, so a
     * failed build leaves it null and forces a rebuild on the next getInstance call.
     */
    private static JFreeChart chart;
	String host_name;

    // PDR事故曲线表，未整理为0
    int pdrExist = 0;

    // 组名
    String groupName;

    // 触发时间
    String trigTime;
    private static PDRCurveChart instance = null;

    String hostName;
	Date date;
	LocatorResult locatorResult;
    //数据准备标志
    boolean dataPrepared = false;
	 /**
	  * Reassigned to a new result for every keyid rather than changed in place, so each dataMap
	  * entry keeps its own rows.
	  */
	 Vector v = null ;//记录所查询的数据
	 // 以测点描述和keyID为键值存放查询数据
	 HashMap<String, Vector<Vector<DataUnit>>> dataMap = new HashMap<String, Vector<Vector<DataUnit>>>();

	 /**
	  * One collection per type-0 key, and each one later becomes its own step subplot.
	  */
	 ArrayList<TimeSeriesCollection> yaoxinData = new ArrayList<TimeSeriesCollection>();

	 /**
	  * Every type-1 series goes into this single collection and is drawn in one shared subplot; it
	  * is created inside getData.
	  */
	 TimeSeriesCollection yctimeSeriesCollection;


    /**
     * 返回共享的曲线窗口，不存在或图表为空时重新创建
     */
    public static synchronized PDRCurveChart getInstance(IBrowser browser, String groupName, String trigTime)
    {
	// A new window is built both when none exists and when the last build produced no chart.
	if (instance == null || chart == null)
	{
	    instance = new PDRCurveChart(browser, groupName, trigTime);
	}
	return instance;
    }

    /** Constructor */
    private PDRCurveChart(IBrowser browser, String groupName, String trigTime)
    {
	this.browser = browser;
	this.groupName = groupName;
	this.trigTime = trigTime;
	// 对数据进行预处理
	preHandle();
	chart = null;

    if (dataPrepared) {
		// 调用jFreeChart画图程序
		chart = getChart();
		if (chart == null) {
			JOptionPane.showMessageDialog(null, "无场景记录信息，后台生成数据失败");
		} else {
			ChartPanel panel = new ChartPanel(chart, false);
			panel.setMouseZoomable(true, false);
			setContentPane(panel);
			setVisible(true);
			toFront();
			setAlwaysOnTop(true);
			setSize(new Dimension(800, 600));
			// Centers the 800x600 window using only the browser's width and height, not its screen
			// position.
			setLocation((browser.getWidth() - 800) / 2, (browser
					.getHeight() - 600) / 2);
			// Closing only hides the frame and clears instance, so the next getInstance builds a
			// fresh window and repeats the data preparation.
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					PDRCurveChart.this.setVisible(false);
					instance = null;
				}
			});
		}
	}
}

    /*
     * <p>判定所查询数据是否已经存在，如果已经存在，则直接查询</p>
     * */

    private void preHandle()
    {

	// 表alarm_brief中查询对应数据是否已经整理
	String sql = "select PDR_DATA_EXIST_FLAG from ialarm.alarm_brief where dev_id="
		+ groupName + " and index_time=" + trigTime;
	System.out.println(sql);
	Vector vector;
	try
	{
	    // Looks in alarm_brief first; if that returns no rows, the same query is retried against
	    // alarm_brief_all on the local domain's realtime database (after lowercasing,
	    // "ialarm.alarm_brief" becomes "ialarm.alarm_brief_all").
	    vector = DataClient.RDBCommand(sql);
	    if (vector.size() <= 0)
	    {
			DataClient dc = DataClient.getDataClient();
			vector = dc.RDBCommand(DomainManager.getLocalDomain(),
			"realtime", sql
					.toLowerCase().replaceAll("alarm_brief",
					"alarm_brief_all"), null);
	    }

	    if (vector != null && vector.size() != 0 && vector.get(0) != null
		    && ((Vector) vector.get(0)).size() != 0)
	    {
		Vector v = (Vector) vector.get(0);

		if (v != null && v.size() != 0)
		{
		    this.pdrExist = Integer.parseInt(((DataUnit) v.get(0))
			    .toString().trim());
		}
	    }
	} catch (MidLayerAccessException e)
	{
	    e.printStackTrace();
	}

	    // 生成进度对话框
		UIProgressDialog.executeForeground(new ProgressTask() {
		    public void run(UIProgressDialog progressDialog) {

		if (pdrExist != 1)
		{
		    long t;
		    try
		    {
			// 对数据进行预处理
			t = Long.parseLong(trigTime) * 1000;
			SimpleDateFormat format = new SimpleDateFormat(
				"yyyyMMddHHmmss");
			date = new Date(t);

			String command = format.format(date);

			// 取参数服务器；
			locatorResult = new LocatorResult();
			// The parameter server found here is both passed to the processing command and used as
			// HOST_NAME when polling for completion.
			locatorResult = Locator.getLocatorResult("middata",
				Context.REALTIME, "scada", null,
				null);
			String parainServer = locatorResult.getServerName();
			// 数据整理的命令
			command = "i_alarm_pdrana " + groupName + " " + parainServer
				+ " " + command;
			String localDomain = DomainManager.getLocalDomain();
			String s = localDomain + "-"
				+ Context.REALTIME + "-" + "scada" + "-"
				+ parainServer + "-" + command;
			System.out.println(s);
			DataClient.remoteCommand(localDomain,
				Context.REALTIME, "scada", parainServer, command,
				0);
		    } catch (MidLayerAccessException e)
		    {
			e.printStackTrace();
		    }

		    boolean jud = false;
		    int temp = 0;
		    // Each pass sleeps 5 s and then checks column 1 of the first control row for "1"; with
		    // the limit below, that is at most 3 checks, about 15 s, before the timeout message.
		    while (!jud)
		    {
			temp++;
			try
			{
			    Thread.sleep(5000);
			} catch (InterruptedException e)
			{
			    e.printStackTrace();
			}
			// 在数据库中查询数据整理完成标志，如果为1则继续
			String sqlCheck = "";
			sqlCheck = "select * from PDRDATA_CTRL_ALARM where HOST_NAME='"
				+ locatorResult.getServerName() + "'";

			try
			{
			    DataClient dc = DataClient.getDataClient();
				Vector v = dc.RDBCommand(sqlCheck);
			    System.out.println(v);
			    if (v.size() > 0)
			    {
				Vector v2 = (Vector) v.get(0);
				String s = ((DataUnit) v2.elementAt(1)).toString()
					.trim();

				if (s.trim().equals("1"))
				{
				    jud = true;
				    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} else
				{
				    jud = false;
				}
			    } else
			    {
				jud = false;
			    }
			} catch (MidLayerAccessException e)
			{
			    e.printStackTrace();
			}

			System.out.println(temp);
			// 将等待次数设置为3，超过3次，提示数据整理超时
			if (!jud && temp == 3)
			{
			    JOptionPane.showMessageDialog(null, "整理数据超时");
			    break;
			}
		    }

		    // Both tables are marked so that a later open of the same group and time reads
		    // pdrExist as 1 and skips processing.
		    if (jud)
		    {

			// 对alarm_brief表中数据存在标志进行更新
			String updateSql1 = "update ialarm.alarm_brief set PDR_DATA_EXIST_FLAG = 1 "
				+ "where dev_id= "
				+ groupName
				+ " and index_time="
				+ trigTime;
			String updateSql2 = "update ialarm.alarm_brief_all set PDR_DATA_EXIST_FLAG = 1 "
				+ "where dev_id= "
				+ groupName
				+ " and index_time="
				+ trigTime;

			try
			{
			    DataClient.RDBCommand(updateSql1);
			    DataClient.RDBCommand(updateSql2);
			} catch (MidLayerAccessException e)
			{
			    e.printStackTrace();
			}

			// 调用数据整理函数对数据进行查询，封装提供出界面使用
			getData(trigTime, groupName);
			dataPrepared = true;
		    }

		} 
		else
		{
		    //直接查询数据
			System.out.println("数据库中数据已经存在！！");
			getData(trigTime, groupName);
			dataPrepared = true;
		}
    }}, this, "获取数据", "正在整理分析数据，请耐心等待!", true, false);

}

    /**
     * 创建并返回图表
     *
     * @return 图表
     */
    @SuppressWarnings("unchecked")
    private JFreeChart getChart()
    {

	// The trigger time is converted from seconds to milliseconds so it lines up with the DateAxis,
	// and this one marker is added to every subplot.
	ValueMarker m = new ValueMarker((Double.parseDouble(trigTime)) * 1000);
	System.out.println(m.getPaint());
	m.setPaint(Color.black);

	DateAxis domainAxis0 = new DateAxis();
	domainAxis0.setLowerMargin(0.0);
	domainAxis0.setUpperMargin(0.02);

	NumberAxis rangeAxis1 = new NumberAxis("遥信");
	 // All step subplots share this -0.1 to 1.1 axis, which frames 0/1 values with a small margin.
	 rangeAxis1.setRange(-0.1, 1.1);
	rangeAxis1.setAutoRangeMinimumSize(1);

	// Returns null when there are neither step collections nor line series; the constructor then
	// shows a failure message instead of a window.
	if (!(yaoxinData.size() != 0 || yctimeSeriesCollection
		.getSeriesCount() != 0))
	{
	    return null;
	}
	// 每个遥信数据集单独生成一个阶梯图
	ArrayList<XYPlot> plots = new ArrayList<XYPlot>();
	for (int i = 0; i < yaoxinData.size(); i++)
	{
	    TimeSeriesCollection tmpSeries = yaoxinData.get(i);
	    XYStepRenderer r = new XYStepRenderer();
	    r.setBaseShapesVisible(true);
	    r.setSeriesStroke(0, new BasicStroke(2.0f, BasicStroke.CAP_ROUND,
		    BasicStroke.JOIN_BEVEL));

	    // The domain axis is left null because the combined plot supplies the shared domainAxis0.
	    XYPlot plot_yaoxin = new XYPlot(tmpSeries, null, rangeAxis1, r);
	    plot_yaoxin.setBackgroundPaint(Color.white);
	    plot_yaoxin.setDomainGridlinePaint(Color.lightGray);
	    plot_yaoxin.setRangeGridlinePaint(Color.lightGray);
	    plot_yaoxin.addDomainMarker(m);

	    plots.add(plot_yaoxin);
	}

	XYLineAndShapeRenderer r1 = new XYLineAndShapeRenderer(true, false);
	NumberAxis rangeAxis0 = new NumberAxis("遥测");
	XYPlot plot_yaoce = new XYPlot(yctimeSeriesCollection, null, rangeAxis0,
		r1);
	plot_yaoce.setBackgroundPaint(Color.white);
	plot_yaoce.setDomainGridlinePaint(Color.lightGray);
	plot_yaoce.setRangeGridlinePaint(Color.lightGray);
	plot_yaoce.addDomainMarker(m);
	for (int i = 0; i < plot_yaoce.getSeriesCount(); ++i)
	{
	    plot_yaoce.getRenderer().setSeriesStroke(i,
		    new BasicStroke(2.0f, BasicStroke.CAP_ROUND,
			    BasicStroke.JOIN_BEVEL));
	}

	CombinedDomainXYPlot combineplot = new CombinedDomainXYPlot(domainAxis0);
	for (int i = 0; i < plots.size(); ++i)
	{
	    // Step plots get weight 1 and the line plot weight 8, so with two step plots the heights
	    // split 1:1:8 and the line plot takes 80% of the space, minus gaps.
	    combineplot.add(plots.get(i), 1);
	}

	if (plot_yaoce.getSeriesCount() != 0)
	{
	    combineplot.add(plot_yaoce, 8);
	}

	combineplot.setGap(8);

	combineplot.setDomainGridlinePaint(Color.white);
	combineplot.setDomainGridlinesVisible(true);

	JFreeChart chartT = new JFreeChart("PDR状态分析",
		JFreeChart.DEFAULT_TITLE_FONT, combineplot, false);

	// The chart is created without a legend, so one built from the combined plot is added here to
	// list the series of all subplots.
	LegendTitle newSubtitle = new LegendTitle(combineplot);
	chartT.addSubtitle(newSubtitle);

	chartT.setBackgroundPaint(Color.white);

	return chartT;
    }

    // PDR数据整理查询
    @SuppressWarnings("unused")
    private void getData(String trigTime, String groupName)
    {
	// 根据触发时间和组名在表pdrdata_alarm查得keyID
	String sql = "select distinct keyid from pdrdata_alarm where trig_time="
		+ trigTime + " and group_name = " + groupName;
	Vector vector = null;
	try
	{
	    vector = DataClient.RDBCommand(sql);

	    // With no keyids only a message is shown; the loop below then does nothing and the chart
	    // ends up empty.
	    if (vector.size() == 0)
	    {
		JOptionPane.showMessageDialog(null, "域trig_time=" + trigTime
			+ "和域group_name=" + groupName + "在表pdrdata_alarm"
			+ "没有查询到数据");

	    }

	    System.out.println(vector);
	    String part1 = "";
	    String sqlDetail;
		for (int i = 0; i < vector.size(); i++)
		{

			// 根据keyID在表pdrdata_alarm中查询对应数据
			sqlDetail = "select host_name, keyid, occur_time, value, type from pdrdata_alarm where TRIG_TIME= "
					+ trigTime + " AND GROUP_NAME= '"
					+ groupName
					+ "' AND keyid = "
					+ Long.parseLong(((DataUnit) ((Vector) vector.get(i))
					.get(0)).toString()) + " order by OCCUR_TIME asc";
			System.out.println(sqlDetail);
			v = DataClient.RDBCommand(sqlDetail);

			// KeyID处理;
			KeyID MyKeyID = new KeyID(
					(((DataUnit) ((Vector) vector.get(i))
							.get(0)).toString()));
			// Only the second space-separated token of the description is kept, and the field name
			// is converted by IDTool using the keyid's table name.
			part1 = MyKeyID.getDescrOfKeyID("realtime", "scada");
			String[] part1S = part1.split(" ");
			part1 = part1S[1];

			String part2 = "";
			part2 = MyKeyID.getFieldName();
			part2 = IDTool.getAttrNameCN(part2, MyKeyID
					.getTableName());

			// dataMap以part名为键值保存数据
			dataMap.put(part1 + "/" + part2 + "#("
					+ ((DataUnit) ((Vector) vector.get(i))
					.get(0)).toString() + ")", v);

		}
		
	} 
	catch (MidLayerAccessException e)
	{
	    e.printStackTrace();
	}catch(Exception ex){
		ex.printStackTrace();
	}
			yctimeSeriesCollection = new TimeSeriesCollection();;
	for (String key : dataMap.keySet())
	{
	    Vector tmpV = dataMap.get(key);
	    // The type comes from the first row's column 4; if it is missing or cannot be parsed it
	    // stays 99, and that key is placed in neither chart.
	    int type = 99;// 定义值为99，以便于判定是否有进入分支
	    try
	    {
		type = Integer.parseInt(((DataUnit) ((Vector) tmpV.get(0)).get(4))
			.toString());
	    } catch (Exception e)
	    {
	    }
	    if (type == 0)
	    {
		TimeSeriesCollection tmp = getYXDataSet(tmpV, key);
		yaoxinData.add(tmp);
	    } else if (type == 1)
	    {
		TimeSeries ts=getYCDataSet(tmpV, key);
		yctimeSeriesCollection.addSeries(ts);
	    }

	}

    }

    private TimeSeriesCollection getYXDataSet(Vector<Vector<DataUnit>> tmpV,
	    String index)
    {

	TimeSeries timeSeriesCollection = new TimeSeries(index,
		Second.class);
	long t;
	for (int i = 0; i < tmpV.size(); i++)
	{

	    t = Long.parseLong(tmpV.get(i).get(2)
		    .toString().trim()) * 1000;
	    String value = tmpV.get(i).get(3).toString()
		    .trim();
	    float valueFloat = Float.parseFloat(value);
	    Date temp;
	    temp = new Date(t);

	    // occur_time is in seconds; addOrUpdate keys by whole second, so of two rows in the same
	    // second only the later one's value is kept.
	    timeSeriesCollection.addOrUpdate(new Second(temp), (valueFloat));

	}
	
	// Each series is wrapped in its own collection so that getChart can give it a separate
	// subplot.
	return new TimeSeriesCollection(timeSeriesCollection);
    }

    
    private TimeSeries getYCDataSet(Vector<Vector<DataUnit>> tmpV,
	    String index)
    {

    	TimeSeries timeSeriesCollection = new TimeSeries(index,
		Second.class);
	
	long t;
	for (int i = 0; i < tmpV.size(); i++)
	{

	    t = Long.parseLong(tmpV.get(i).get(2).toString().trim()) * 1000;
	    String value = tmpV.get(i).get(3).toString().trim();
	    double valueDouble = Double.parseDouble(value);
	    Date temp = null;
	    temp = new Date(t);

	    timeSeriesCollection.addOrUpdate(new Second(temp), (valueDouble));

	}

	// The series is returned bare so that getData can add it to the one shared line-chart
	// collection.
	return timeSeriesCollection;
    }

    public static void main(String[] args)
    {

    	// Calls the private constructor directly with fixed sample arguments and a null browser,
    	// so getInstance's shared-window handling is not used.
    	new PDRCurveChart(null, "117093590311632903", "1337053838");

    }

}
