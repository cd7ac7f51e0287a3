/*
 * Shows planned equipment overhauls as a Gantt chart, limited to generating units that now report
 * zero output. queryData fetches plan rows ending today or later; createDataset keeps only rows
 * whose unit id has table id 411, a capacity of at least 200 in generatingUnitMap, and a real-time
 * "p" reading of exactly zero, then shades each bar by elapsed time. The range axis spans today's
 * midnight to just after midnight three days on, with a red marker at the current time. initMap
 * must run before init, and init before setTimeLine; RefreshTask repeats the query and rebuild
 * every 30 minutes.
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

public class DeviceOverhaulGanttPanel2 extends EmbeddablePanel {
    private static final long serialVersionUID = 1853883487818152804L;
    private JLabel titleLabel;
    private Font tableFont = new Font("微软雅黑", Font.PLAIN, 28);

    /**
     * Plan rows in SELECT order: EQNAME, BEGINTIME, ENDTIME, EQID, REPAIRTYPE.
     */
    private Vector<Vector<DataUnit>> data = null;
    private JFreeChart ganttChart = null;//甘特图对象
    private CategoryPlot plot = null;//甘特图的plot

    private TaskSeriesCollection localTaskSeriesCollection = null;    //任务集合
    private Timer timer = null;
    private ValueMarker valuemarker = null;
    private CategoryAxis domainAxis = null;
    private ChartPanel chartPanel = null;

    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Sum of capacity over the plotted units, reset and rebuilt on each createDataset call.
     */
    private double power;
    private Map<String,String> generatingUnitMap = null;

    public DeviceOverhaulGanttPanel2() {
        initMap();
        init();
        //这里是设置坐标轴的间隔时间为1天
        DateAxis rangeAxis = (DateAxis) plot.getRangeAxis(0);
        // Ticks are labelled with the day of the month only.
        rangeAxis.setTickUnit(new DateTickUnit(2, 1, new SimpleDateFormat("dd")));

        Calendar calendar = Calendar.getInstance();
        Date startDate = new Date();
        calendar.add(Calendar.DAY_OF_MONTH, 3);
        Date endDate = calendar.getTime();
        try
        {
            // Formatting then parsing with the date-only pattern truncates now to local midnight;
            // for 15:30 on day D the axis starts at D 00:00:00.
            rangeAxis.setMinimumDate(sdf1.parse(sdf1.format(startDate)));
            // Continuing the example, the axis ends at D+3 00:01:01, so the last full day stays
            // visible.
            rangeAxis.setMaximumDate(sdf2.parse(sdf1.format(endDate) + " 00:01:01"));
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }

        CategoryItemRenderer r = plot.getRenderer();
        // Same renderer object as r; the cast holds because createGanttChart installs a
        // GanttRenderer.
        GanttRenderer renderer = (GanttRenderer)plot.getRenderer();
        // With 0 and 1 the progress fill covers the whole bar height, the complete paint for the
        // elapsed share and the incomplete paint for the rest.
        renderer.setStartPercent(0);
        renderer.setEndPercent(1);
        renderer.setCompletePaint(ColorTool.planCr1);
        renderer.setIncompletePaint(ColorTool.planCr2);
        r.setSeriesPaint(0, ColorTool.GradientCr1[0]);
        // Also moves the marker to the current time, which init set only at creation.
        setTimeLine();
    }

    public void init()
    {
        this.setLayout(new BorderLayout());
        this.setOpaque(true);
        this.setBackground(Color.black);

        localTaskSeriesCollection = new TaskSeriesCollection();  //任务集合
        titleLabel = new JLabel();
        titleLabel.setFont(tableFont);
        titleLabel.setForeground(new Color(255,255,255));
        titleLabel.setBackground(new Color(53,53,53));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setOpaque(true);
        add(titleLabel,BorderLayout.NORTH);

        // data must be filled and titleLabel created before createDataset, which iterates data and
        // writes the title.
        queryData();
        createDataset();
        ganttChart = ChartFactory.createGanttChart("","","",//此处创建图表
                localTaskSeriesCollection,false,false, false);
        chartPanel = new ChartPanel(ganttChart);
        chartPanel.setOpaque(true);
        ganttChart.setBackgroundPaint(new Color(53,53,53));
        plot = (CategoryPlot) ganttChart.getCategoryPlot();
        plot.setBackgroundPaint(new Color(32,32,32));
        domainAxis = plot.getDomainAxis(); //获得图表的柱轴
        domainAxis.setTickLabelFont(new Font("微软雅黑", Font.PLAIN, 19));
        domainAxis.setTickLabelPaint(new Color(252,255,143));
        ValueAxis rangeAxis = plot.getRangeAxis();
        rangeAxis.setTickLabelFont(new Font("微软雅黑", Font.PLAIN, 28));
        rangeAxis.setTickLabelPaint(new Color(252,255,143));
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date date = new Date();
        try {
            // The round trip through a seconds pattern drops the milliseconds of now.
            valuemarker = new ValueMarker(sdf.parse(sdf.format(date)).getTime());
        } catch (ParseException e4) {
            e4.printStackTrace();
        }
        valuemarker.setPaint(Color.red);
        valuemarker.setStroke(new BasicStroke(4f));
        plot.addRangeMarker(valuemarker);
        add(chartPanel,BorderLayout.CENTER);
    }

    /**
     * Builds a map from unit id to capacity (mvarate), both as strings. On a read failure the map
     * is left empty.
     */
    private void initMap()
    {
        //初始化机组容量表
        Vector keyids = new Vector();
        keyids.add("mvarate");
        keyids.add("id");
        try
        {
            Vector result = DataClient.RTDBRead("local,realtime,scada,null",
                    "generatingunit", keyids);
            generatingUnitMap = new HashMap();
            for(Vector vec : (Vector<Vector>)result)
            {
                // Columns arrive in keyids order: index 0 is mvarate, index 1 is id.
                String tempId = ((DataUnit)vec.get(1)).toString();
                generatingUnitMap.put(tempId, ((DataUnit)vec.get(0)).toString());
            }
        }
        catch(MidLayerAccessException ex)
        {
            ex.printStackTrace();
            generatingUnitMap = new HashMap();
        }
    }
    /**
     * Slides the three-day window and the marker to the current time; needs plot and valuemarker
     * set by init, and runs on every refresh.
     */
    public void setTimeLine()
    {
        DateAxis rangeAxis = (DateAxis) plot.getRangeAxis(0);
        rangeAxis.setTickUnit(new DateTickUnit(2, 1, new SimpleDateFormat("dd")));
        Calendar calendar = Calendar.getInstance();
        Date startDate = new Date();
        calendar.add(Calendar.DAY_OF_MONTH, 3);
        Date endDate = calendar.getTime();
        try
        {
            rangeAxis.setMinimumDate(sdf1.parse(sdf1.format(startDate)));
            rangeAxis.setMaximumDate(sdf2.parse(sdf1.format(endDate) + " 00:01:01"));
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            valuemarker.setValue(sdf.parse(sdf.format(date)).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void createDataset()
    {
        //获取当前时间，用于判断百分比
        double currentTime = new Date().getTime();

        // Tasks of the old series are removed, then the collection is emptied, so each call starts
        // from an empty dataset.
        for(int i=0; i<localTaskSeriesCollection.getSeriesCount();i++)
        {
            localTaskSeriesCollection.getSeries(i).removeAll();
        }
        localTaskSeriesCollection.removeAll();

        Task subTask = null;    //任务1中的子任务
        int index = 0;//机组序号
        power = 0;

        TaskSeries localTaskSeries = new TaskSeries("");  //本地任务列表
        // 本地主要是做任务的显示
        for (Vector row : data) {
            // Column 3 is EQID; its table id selects which rows are units.
            String gId = ((DataUnit)row.get(3)).toString();
            KeyID gKey = new KeyID(gId);
            String tablenum = String.valueOf(gKey.getTableID());
            if (!("411".equals(tablenum)))
            {
                continue;
            }
            float pp = 1;//机组实时出力
            float ppp = 0;
            // Units without a capacity entry are skipped. An exception in initMap leaves the map
            // empty, so every unit is then skipped.
            if(!generatingUnitMap.containsKey(gId))
                continue;
            float cap = Float.parseFloat(generatingUnitMap.get(gId));
            // Units with capacity under 200 are skipped.
            if(cap < 200)
                continue;

            try
            {
                // Reads the unit's real-time "p" value; a non-numeric value or a read failure
                // skips the row.
                pp = Float.parseFloat(DataClient.RTDBRead("local,realtime,scada,null", gKey.deriveID("p")).toString());
            }
            catch(NumberFormatException ex)
            {
                ex.printStackTrace();
                continue;
            }
            catch(MidLayerAccessException ex)
            {
                ex.printStackTrace();
                continue;
            }

            // Only a reading of exactly zero keeps the row; its capacity is then added to power.
            if (pp != 0)
                continue;
            else{//无出力值，机组已停机
                ppp = 0;
                power += cap;
            }
            String tempInfo = ((DataUnit)row.get(0)).toString() + "("
                    + ((DataUnit)row.get(4)).toString() + ")";
            // BEGINTIME and ENDTIME are seconds since the epoch, scaled by 1000 for Date.
            Date beginTime = new Date(Long.parseLong(((DataUnit)row.get(1)).toString())*1000);
            Date endTime = new Date(Long.parseLong(((DataUnit)row.get(2)).toString())*1000);
            index++;
            // Bars are numbered in query order, newest start first, with a fixed prefix string
            // stripped from the label.
            subTask = new Task((index)+"."+tempInfo.replace("河北.",""),
                    beginTime, endTime);

            double startTime = beginTime.getTime();
            double stopTime = endTime.getTime();
            // The fill is the elapsed share; for a task from 10:00 to 20:00 read at 12:30 it is
            // 2.5 / 10 = 0.25.
            if(currentTime <= startTime)
                subTask.setPercentComplete(0);//设置直方图的完成度，如果没开始，彩色都没有
            else if(stopTime <= currentTime)
                subTask.setPercentComplete(1);
            else
                subTask.setPercentComplete(((currentTime - startTime)/(stopTime - startTime)));

            localTaskSeries.add(subTask);//将子任务加入到任务1中
        }

        // The count is taken before padding, so it covers only the real tasks.
        titleLabel.setText("检修机组总容量:"+power+"MW   总台数:"+localTaskSeries.getItemCount());
        String pp = "";
        try
        {
            // Pads to 10 rows so bars keep a steady height; each filler name is one space longer,
            // keeping names distinct, and its dates fall far outside the axis window so no bar
            // shows. With 7 real tasks, three fillers of one, two and three spaces are added.
            while(localTaskSeries.getItemCount() < 10)
            {
                pp = pp + " ";
                subTask = new Task(pp, sdf1.parse("1999-01-01"),
                        sdf1.parse("1999-01-02"));
                localTaskSeries.add(subTask);
            }
        }
        catch(ParseException ex)
        {
            ex.printStackTrace();
        }

        localTaskSeriesCollection.add(localTaskSeries);//将任务1加入到TaskSeriesCollection中，至此数据集制作完成
    }

    /**
     * Runs the plan query; on failure data keeps the last result, or becomes empty if there was
     * none yet.
     */
    private void queryData()
    {
        // Plans whose ENDTIME compares at or after today 00:00:01 are returned, together with
        // those still running.
        String startTimeStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date())+ " 00:00:01";
        String SQL = "SELECT EQNAME,BEGINTIME,ENDTIME,EQID,REPAIRTYPE " +
                "FROM OPS.DDJH.V_PLAN_REP_EQU@ops WHERE REPAIRTYPE <> '受阻' " +
                "AND ENDTIME >= '"+startTimeStr+"'" +
                " ORDER BY BEGINTIME DESC";
        try{
            data = DataClient.RDBCommand(SQL);
        }catch (MidLayerAccessException e) {
            e.printStackTrace();
            if (data == null)
                data = new Vector<Vector<DataUnit>>();
        }
    }

    /**
     * The property and scaling hooks of EmbeddablePanel do nothing here; the panel takes no
     * configuration.
     */
    @Override
    public void setProperty(String propertyName, Object propertyValue) {

    }

    @Override
    public void setProperties(ObjectProperties objectProperties) {

    }

    @Override
    public void initPanelEveryTime() {

    }

    //定时任务
    class RefreshTask extends TimerTask
    {
        /**
         * Runs on the timer thread: the database query happens there, while the Swing chart and
         * label are changed only inside invokeLater on the event thread.
         */
        @Override
        public void run()
        {
            queryData();
            SwingUtilities.invokeLater(new Runnable(){
                public void run()
                {
                    // The dataset is rebuilt before the axis window and marker move, so both show
                    // the same refresh.
                    createDataset();
                    setTimeLine();
                }
            });
        }
    }

    @Override
    public void setImageSize(float v, float v1) {

    }

    @Override
    public void restoreScreenScale() {

    }

    @Override
    public void setAffineTransform(AffineTransform affineTransform) {

    }

    @Override
    public void setScale(float v, float v1) {

    }

    @Override
    public void setScaleX(float v) {

    }

    @Override
    public void setScaleY(float v) {

    }

    /**
     * Scale getters report 0 because scaling is not tracked.
     */
    @Override
    public float getScaleX() {
        return 0;
    }

    @Override
    public float getScaleY() {
        return 0;
    }

    @Override
    public JPanel getEmbeddablePanelConfigPanel() {
        // No configuration panel is offered.
        return null;
    }

    /**
     * The first refresh runs 1,800,000 ms (30 minutes) after this call, then every 30 minutes; the
     * constructor already loaded the first data.
     */
    public void startRefresher()
    {
        timer = new Timer();
        timer.schedule(new RefreshTask(), new Date(System.currentTimeMillis() + 1800000), 1800000);
    }
    public void stopRefresher()
    {
        // Cancelling and clearing timer lets startRefresher create a new one later.
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Opens the panel alone in a 740 by 480 window, querying live data as the constructor does.
     */
    public static void main(String[] args)
    {
        JFrame f = new JFrame();
        f.setSize(new Dimension(740,480));
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setLayout(new BorderLayout());
        f.add(new DeviceOverhaulGanttPanel2());
        f.setVisible(true);
    }
}
