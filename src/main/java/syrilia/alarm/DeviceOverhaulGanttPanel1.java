/*
 * Displays planned equipment maintenance as a JFreeChart Gantt chart, with a red marker at the
 * current time and a title counting listed lines and transformers. Construction first maps line
 * segment IDs, then queries maintenance rows from the relational database, builds one task series
 * and styles the axes and renderer. Rows are filtered by the table ID in their equipment key;
 * lines and transformers are kept only when their live power from the realtime database is below
 * 1. A Timer can re-query every 30 minutes and rebuild the chart on the event dispatch thread.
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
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

public class DeviceOverhaulGanttPanel1 extends EmbeddablePanel {
  private static final long serialVersionUID = 1853883487818152804L;

  private JLabel titleLabel;
  private java.awt.Font tableFont           = new java.awt.Font("微软雅黑", Font.PLAIN, 28);
  /**
   * Rows of EQNAME, BEGINTIME, ENDTIME, EQID, REPAIRTYPE from queryData, with begin and end in
   * epoch seconds.
   */
  private Vector<Vector<DataUnit>> data     = null;
  private JFreeChart ganttChart             = null;
  private CategoryPlot plot                 = null;
  /**
   * The one dataset the chart was created with. createDataset refills it in place, so the chart
   * keeps using the same object.
   */
  private TaskSeriesCollection localTaskSeriesCollection = null;
  private Timer timer                       = null;
  /**
   * Current-time line on the range axis, created in init and moved by setTimeLine.
   */
  private ValueMarker valuemarker           = null;
  private SimpleDateFormat sdf1             = new SimpleDateFormat("yyyy-MM-dd");
  private SimpleDateFormat sdf2             = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private int ACLineCount;                  //线路数
  private int transformerCount;             //变压器数
  private Map<String, String> acLineMap;    //线路ID--aclinesegment:aclineend的对应关系

  public DeviceOverhaulGanttPanel1() {
    // acLineMap must be filled before init, because init calls createDataset, which looks line IDs
    // up in it.
    initAclLineMap();
    init();
    // In a Gantt chart the range axis is a DateAxis; ticks are one day apart and show only the day
    // number.
    DateAxis dateAxis = (DateAxis) this.plot.getRangeAxis(0);
    dateAxis.setTickUnit(new DateTickUnit(DateTickUnit.DAY, 1 , new SimpleDateFormat("dd")));
    
    //首次加载，默认显示3天
    Calendar cal = Calendar.getInstance();
    Date currDate = new Date();
    // The window runs from midnight today to 00:01:01 three days later. At 15:00 on the 10th, it
    // spans the 10th 00:00:00 to the 13th 00:01:01.
    cal.add(cal.DATE, 3);
    Date dateNew = cal.getTime();
    try {
      // Formatting then parsing with the date-only pattern truncates the current time to local
      // midnight.
      dateAxis.setMinimumDate(sdf1.parse(sdf1.format(currDate)));
      dateAxis.setMaximumDate(sdf2.parse(sdf1.format(dateNew) + " 00:01:01"));
    } catch (ParseException ex) {
      ex.printStackTrace();
    }
    
    CategoryItemRenderer render = this.plot.getRenderer();
    GanttRenderer gt = (GanttRenderer) this.plot.getRenderer();
    // Start 0 and end 1 make the progress fill cover the full bar height.
    gt.setStartPercent(0.00D);
    gt.setEndPercent(1.00D);
    gt.setCompletePaint(ColorTool.planCr1);
    gt.setIncompletePaint(ColorTool.planCr2);
    render.setSeriesPaint(0, ColorTool.GradientCr1[0]);

    // Repeats the window setup and also sets the marker to the current second.
    setTimeLine();
  }

  public void init() {
    this.setLayout(new BorderLayout());
    this.setOpaque(true);
    this.setBackground(Color.black);
    this.localTaskSeriesCollection = new TaskSeriesCollection();

    titleLabel = new JLabel();
    titleLabel.setFont(tableFont);
    titleLabel.setForeground(new Color(255, 255, 255));
    titleLabel.setBackground(new Color(53, 53, 53));
    titleLabel.setHorizontalAlignment(JLabel.CENTER);
    titleLabel.setOpaque(true);
    add(titleLabel, BorderLayout.NORTH);

    // Data must be queried before createDataset iterates it; if the first query fails data is
    // left empty.
    queryData();
    createDataset();

    // The three false flags turn off the legend, tooltips and URLs.
    ganttChart = ChartFactory.createGanttChart("", // 图片的名字
                                  "", //x轴的名字
                                  "", //y轴的名字
                                  this.localTaskSeriesCollection, // 明细情况
                                  false,
                                  false,
                                  false);
    ChartPanel chartpanel = new ChartPanel(ganttChart);
    chartpanel.setOpaque(true);
    ganttChart.setBackgroundPaint(new Color(53, 53, 53));
    // plot is assigned only here; the constructor reads it after init returns.
    plot = ganttChart.getCategoryPlot(); //获取图表区域对象
    plot.setBackgroundPaint(new Color(32, 32, 32));
    CategoryAxis domainAtix = (CategoryAxis) plot.getDomainAxis();
    domainAtix.setTickLabelFont(new Font("微软雅黑", Font.BOLD, 19));
    domainAtix.setTickLabelPaint(new Color(252, 255, 143));
    ValueAxis valueAtix = (ValueAxis) plot.getRangeAxis();
    valueAtix.setTickLabelFont(new Font("微软雅黑", Font.BOLD, 28));
    valueAtix.setTickLabelPaint(new Color(252, 255, 143));
    valueAtix.setTickMarksVisible(false); //y轴隐藏坐标
    valueAtix.setAxisLineVisible(false);

    DateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
    Date date = new Date();
    try {
      // The format-parse round trip drops milliseconds, so the marker sits on the current whole
      // second.
      valuemarker = new ValueMarker(timeformat.parse(timeformat.format(date)).getTime());
    } catch (ParseException ex) {
      ex.printStackTrace();
    }
    valuemarker.setPaint(Color.red);      //时间标志线颜色
    valuemarker.setStroke(new BasicStroke(4.0f));
    plot.addRangeMarker(valuemarker);

    add(chartpanel, BorderLayout.CENTER);
  }

  /**
   * 初始化aclinesegment与aclineend的id对应关系 <br>
   * 
   * aclineend中的aclnseg_id值为aclinesegment的id，而不是ist_id
   */
  private void initAclLineMap() {
    Vector names = new Vector();
    names.add("ist_id");
    names.add("id");
    // If the read fails the map stays empty.
    this.acLineMap = new HashMap<String, String>();
    try {
      // Reads ist_id and id for every aclinesegment row and maps id (column 1) to ist_id (column
      // 0).
      Vector<Vector<DataUnit>> res = DataClient.RTDBRead("local,realtime,scada,null", "aclinesegment", names);
      for (Iterator iterator = res.iterator(); iterator.hasNext();) {
        Vector<DataUnit> vector = (Vector<DataUnit>) iterator.next();
        this.acLineMap.put(vector.get(1).toString(), vector.get(0).toString());
      }
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
  }

  //设定时间轴
  private void setTimeLine() {
    // Called again after each refresh, so the three-day window slides forward with the current
    // date.
    DateAxis dateAxis = (DateAxis) this.plot.getRangeAxis(0);
    dateAxis.setTickUnit(new DateTickUnit(DateTickUnit.DAY, 1 , new SimpleDateFormat("dd")));
    Calendar cal = Calendar.getInstance();
    Date currDate = new Date();
    cal.add(cal.DATE, 3);
    Date dateNew = cal.getTime();
    try {
      dateAxis.setMinimumDate(sdf1.parse(sdf1.format(currDate)));
      dateAxis.setMaximumDate(sdf2.parse(sdf1.format(dateNew) + " 00:01:01"));
    } catch (ParseException ex1) {
      ex1.printStackTrace();
    }

    DateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = new Date();
    try {
      // Moves the existing marker instead of adding a new one, so only one time line is drawn.
      this.valuemarker.setValue(timeformat.parse(timeformat.format(date)).getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  public void createDataset() {

    Date date = new Date();
    long currentDateTime = date.getTime();

    // Empties each series, then removes the series themselves, so after a rebuild the collection
    // holds only the new series.
    for (int i = 0; i < localTaskSeriesCollection.getSeriesCount(); i++) {
      localTaskSeriesCollection.getSeries(i).removeAll();
    }

    int deviceCount = 0;

    this.localTaskSeriesCollection.removeAll();
    
    // Counters restart on each rebuild, so the title reflects only the current data.
    this.ACLineCount = 0;
    this.transformerCount = 0;
    
    TaskSeries ts = new TaskSeries("");

    for (Vector<DataUnit> vector : this.data) {
      //根据设备所属的类型，按设备功率过滤
      String eqid = vector.get(3).toString();
      KeyID keyID = new KeyID(eqid);
      // Rows with table ID 411 get no task but still refresh the title with the counts so far.
      if ("411".equals(String.valueOf(keyID.getTableID()))) {
        titleLabel.setText("线路数:" + ACLineCount + "   变压器数:" + transformerCount);
        continue;
      }else if("414".equals(String.valueOf(keyID.getTableID()))){
        // acLineMap turns the row's id into ist_id. The row is kept only when |P| is below 1, and
        // a failed or unmatched lookup returns 1, which drops it. Rows of other table IDs skip
        // this filter and always become tasks.
        float VAL_P = this.getPByID(acLineMap.get(eqid), eqid);
        if(!(VAL_P < 1.00f)){
          continue;
        }
        ACLineCount++;
      }else if("416".equals(String.valueOf(keyID.getTableID())) || "417".equals(String.valueOf(keyID.getTableID()))){
        // Rows with table ID 416 or 417 use the high-side winding power and count toward
        // transformerCount.
        float VAL_P = this.getPByTR_ID(eqid);
        if(!(VAL_P < 1.00f)){
          continue;
        }
        transformerCount++;
      }
      
      String TASK = vector.get(0).toString();
      long beginTime = Long.parseLong(vector.get(1).toString());            //开始时间
      long endTime = Long.parseLong(vector.get(2).toString());              //结束时间

      Date beg = new Date(beginTime * 1000L);
      Date end = new Date(endTime * 1000L);

      // Labels are numbered from 1 over the kept rows only, with a fixed place-name prefix removed
      // from the name.
      Task currentTask = new Task(++deviceCount + "." + TASK.replace("河北.", ""), beg, end);
      double currDateFromBeg = beg.getTime();
      double endDateFromBeg = end.getTime();
      // Progress is the fraction of the planned span already past: a plan from 10:00 to 14:00,
      // seen at 11:00, is 0.25 complete.
      if (currentDateTime <= currDateFromBeg) {
        currentTask.setPercentComplete(0);
      }
      else if (endDateFromBeg <= currentDateTime) {
        currentTask.setPercentComplete(1.0D);
      }
      else {
        double complete = (currentDateTime - currDateFromBeg) / (endDateFromBeg - currDateFromBeg);
        currentTask.setPercentComplete(complete);
      }
      ts.add(currentTask);
    
      titleLabel.setText("线路数:" + ACLineCount + "   变压器数:" + transformerCount);
    }
    
    String temp = "";
    try {
      // Pads the series to at least 10 tasks with dummy 1999 tasks that fall outside the visible
      // window. Each dummy label has one more space than the last, so category names stay
      // distinct: with 7 real tasks, labels of 1, 2 and 3 spaces are added.
      while (ts.getItemCount() < 10) {
        temp += " ";
        ts.add(new Task(temp, sdf1.parse("1999-01-01"), sdf1.parse("1999-01-02")));
      }
    } catch (ParseException ex1) {
      ex1.printStackTrace();
    }
    this.localTaskSeriesCollection.add(ts);
  }

  /**
   * 根据变压器ID查询高压侧功率<br>
   * 
   * @param tr_id 设备id
   * @return P值
   */
  private float getPByTR_ID(String tr_id) {
    Vector ColNames = new Vector();
    ColNames.add("name");
    ColNames.add("p");

    float P = 1.0f;
    
    try {
      // Reads every winding of the transformer and takes |p| of the first whose name contains -高.
      // The default of 1 is returned when none matches or the read fails.
      Vector<Vector<DataUnit>> res = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding", ColNames, "tr_id", tr_id);
      for (Iterator iterator = res.iterator(); iterator.hasNext();) {
        Vector<DataUnit> vector = (Vector<DataUnit>) iterator.next();
        String name = vector.get(0).toString();
        if(name.indexOf("-高") > -1){
          P = Math.abs(Float.parseFloat(vector.get(1).toString()));
          break;
        }
      }
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
    return P;
  }

  /**
   * 根据线路ID，查询功率
   * @param aclnseg_id
   * @param id 
   * @return 功率
   */
  private float getPByID(String aclnseg_id, String id) {
    Vector ColNames = new Vector();
    ColNames.add("p");
    ColNames.add("st_id");
    ColNames.add("id");

    float P = 1.0f;
    
    try {
      // Queries aclineend rows by the segment's id. No rows returns 0, which keeps the line.
      // Otherwise the row whose st_id equals the first argument supplies |p|, and no match returns
      // 1.
      Vector<Vector<DataUnit>> res = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", ColNames, "aclnseg_id", id);
      if(res.size() == 0){
        return 0f;
      }
      for (Iterator iterator = res.iterator(); iterator.hasNext();) {
        Vector<DataUnit> vector = (Vector<DataUnit>) iterator.next();
        String st_id = vector.get(1).toString();
        if(aclnseg_id.equals(st_id)){
          P = Math.abs(Float.parseFloat(vector.get(0).toString()));
          break;
        }
      }
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
    return P;
  }

  //数据库访问
  private void queryData() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String today = sdf.format(new Date());
    
    // Selects only plans ending at or after 00:00:01 today, excludes REPAIRTYPE 受阻 and orders by
    // newest start. The column order matches the indices 0 to 4 used in createDataset.
    String SQL = "SELECT EQNAME,BEGINTIME,ENDTIME,EQID,REPAIRTYPE FROM OPS.DDJH.V_PLAN_REP_EQU@ops WHERE REPAIRTYPE <> '受阻' AND ENDTIME >= '" + today + " 00:00:01" + "' ORDER BY BEGINTIME DESC";
    try {
      this.data = DataClient.RDBCommand(SQL);
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
      // On failure an earlier result is kept; if there is none, data becomes empty so
      // createDataset still has something to iterate.
      if (this.data == null)
        this.data = new Vector<Vector<DataUnit>>();
    }
  }

  public void startRefresher() {
    timer = new Timer();
    // The first run is 30 minutes from now, then every 1*30*60*1000 = 1,800,000 ms.
    timer.schedule(new RefreshTask(), new Date(new Date().getTime() + 1 * 30 * 60 * 1000), 1 * 30 * 60 * 1000);
  }

  public void stopRefresher() {
    if (timer != null) {
      // Clearing the field after cancel lets startRefresher create a fresh Timer later.
      timer.cancel();
      timer = null;
    }
  }

  /**
   * Queries on the Timer thread; the chart and label are updated on the event dispatch thread.
   */
  class RefreshTask extends TimerTask {
    @Override
    public void run() {
      queryData();
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            // createDataset rebuilds the tasks before setTimeLine moves the window and marker to
            // now.
            createDataset();
            setTimeLine();
          }
        }
        );
    }
  }

  @Override
  public JPanel getEmbeddablePanelConfigPanel() {
    // No configuration panel is offered.
    return null;
  }

  @Override
  public void setImageSize(float pixelWidth, float pixelHeight) {

  }

  @Override
  public void setProperties(ObjectProperties properties) {

  }

  @Override
  public void restoreScreenScale() {

  }

  @Override
  public void setAffineTransform(AffineTransform affineTransform) {

  }

  @Override
  public void setProperty(String name, Object value) {

  }

  @Override
  public void setScale(float scaleX, float scaleY) {

  }

  @Override
  public void setScaleX(float scaleX) {

  }

  @Override
  public void setScaleY(float scaleY) {

  }
  
  @Override
  public float getScaleX() {
    // Scale is not tracked; both getters report 0.
    return 0;
  }

  @Override
  public float getScaleY() {
    return 0;
  }
 
  @Override
  public void initPanelEveryTime() {

  }
  
  public static void main(String[] args) {
    // Standalone frame for viewing the panel.
    JFrame jf = new JFrame();
    jf.setSize(new Dimension(740, 480));
    jf.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    jf.setLayout(new BorderLayout());

    // The constructor runs the database queries and builds the chart before the frame is shown.
    jf.add(new DeviceOverhaulGanttPanel1());

    jf.setVisible(true);
  }


}
