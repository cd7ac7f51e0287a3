/*
 * Shows one step-line time series per entry of a device-to-points map, with a combo box that
 * switches between all points and only those in the current clock hour. The constructor creates
 * the combo box before the chart, because building the dataset reads the box's selected index.
 * Choosing an item recomputes the hour bounds when needed and calls update, which discards the
 * chart panel and builds a new one from the stored map and point limit. Points at or past position
 * pointNum in a device's vector are added with null values, so they take a time slot but show no
 * value.
 */
package syrilia.browser.docking.planwarpmotif;

import agency.message.base.KeyID;
import agency.message.midhs.MidhsData;

import context.Context;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

@SuppressWarnings("all")
public class PlanAndActualCurveChartPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    /**
     * Keys are device ids as decimal strings; values are Vectors whose MidhsData items give a
     * millisecond time (x) and a value (y). Items of other types are skipped.
     */
    HashMap curveDataMap = null;
    /**
     * Position limit within each device's vector: items at index pointNum or later get a null
     * value instead of their reading.
     */
    private int pointNum = 0;
    private ChartPanel chartpanel;

    private JComboBox box;
    /**
     * Epoch-millisecond bounds of the current hour, set only when the hour item is chosen and
     * compared inclusively in getDataSet.
     */
    private long startTime = 0;
    private long endTime = 0;

    public PlanAndActualCurveChartPanel(HashMap curveDataMap, int pointNum) {
        this.curveDataMap = curveDataMap;
        this.pointNum = pointNum;
        setLayout(new BorderLayout());
        // getBox must run before getChart, since getDataSet reads box.getSelectedIndex() and box
        // is null until getBox assigns it.
        add(getBox(), BorderLayout.NORTH);
        chartpanel = new ChartPanel(getChart(), false);
        // Mouse-drag zoom is enabled on the time axis only; the value axis keeps its automatic
        // range.
        chartpanel.setMouseZoomable(true, false);
        add(chartpanel, BorderLayout.CENTER);
        setVisible(true);
    }

    /**
     * 返回chart
     *
     * @return chart
     */
    private JFreeChart getChart() {

        DateAxis x = new DateAxis();
        x.setLowerMargin(0.0);
        x.setUpperMargin(0.02); // 设置上下边距

        NumberAxis y = new NumberAxis("");
        y.setAutoRangeMinimumSize(1.0);// 设置最小间距防止刻度自动跳转到10的10 20 的状态
        TimeSeriesCollection timeseriescollection = getDataSet();
        // 构建一个线渲染器
        XYStepRenderer renderer = new XYStepRenderer();
        renderer.setBaseShapesVisible(true); // 显示所有的点
        renderer.setSeriesStroke(0,//系列索引 0开始
                new BasicStroke(2.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL)
        );
        // 构建线图(可以显示多条线)。
        XYPlot xyplot = new XYPlot(timeseriescollection, null, y, renderer);
        xyplot.setBackgroundPaint(Color.white);
        xyplot.setDomainGridlinePaint(Color.lightGray);//定义域网格线颜色
        xyplot.setRangeGridlinePaint(Color.lightGray);//值域网格线颜色

        // 一个有效的聚合情节由CombinedDomainXYPlot类表示。
        CombinedDomainXYPlot cdxyplot = new CombinedDomainXYPlot(x);
        // The weight only matters relative to other subplots; as the single subplot it gets the
        // whole plot height.
        cdxyplot.add(xyplot, 8); // 子峰参数
        cdxyplot.setGap(8.0); // 设置间距
        cdxyplot.setDomainGridlinePaint(Color.white);
        cdxyplot.setDomainGridlinesVisible(true);

        //创建图表
        JFreeChart jfreechart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, cdxyplot, false);
        // 添加说明
        LegendTitle legendtitle = new LegendTitle(cdxyplot);
        // 添加子标题
        jfreechart.addSubtitle(legendtitle);
        jfreechart.setBackgroundPaint(Color.white);
        return jfreechart;
    }

    /**
     * 获取曲线数据对象
     *
     * @return
     */
    private TimeSeriesCollection getDataSet() {
        TimeSeriesCollection xydataset = new TimeSeriesCollection();
        Set set = curveDataMap.entrySet();
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String devidSub = (String) entry.getKey();
            KeyID keyID = new KeyID(Long.parseLong(devidSub));
            String devName = keyID.getDescrOfKeyID(Context.REALTIME, "scada");
            Vector dataVector = (Vector) entry.getValue();
            // Periods are whole seconds, so two items in the same second map to one period, and
            // TimeSeries.add rejects a duplicate period with an exception.
            TimeSeries timeseries = new TimeSeries(devName, Second.class);
            //通过下标来控制点的个数
            for (int j = 0; j < dataVector.size(); j++) {
                Object object = dataVector.get(j);
                if (object instanceof MidhsData) {
                    long lTime = ((MidhsData) object).getXValue();
                    float lRealval = ((MidhsData) object).getYValue();
                    // 小时曲线 数据限制
                    if (box.getSelectedIndex() == 1) {
                        if (lTime >= startTime && lTime <= endTime) {
                            Date date = new Date(lTime);
                            Second second = new Second(date);
                            if (j < pointNum) {
                                System.out.println("lTime ==========" + lTime);
                                System.out.println("startTime ==========" + startTime);
                                System.out.println("endTime ==========" + endTime);
                                timeseries.add(second, lRealval);
                            } else {
                                timeseries.add(second, null);
                            }
                        }
                    } else {
                        Date date = new Date(lTime);
                        Second second = new Second(date);
                        if (j < pointNum) {
                            timeseries.add(second, lRealval);
                        } else {
                            timeseries.add(second, null);
                        }
                    }
                }
            }
            xydataset.addSeries(timeseries);
        }
        return xydataset;
    }

    /**
     * 获取box
     *
     * @return
     */
    private JComboBox getBox() {
        box = new JComboBox();
        box.addItem("日曲线");
        box.addItem("小时曲线");
        box.setSelectedIndex(0);
        box.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A selection change fires DESELECTED for the old item and SELECTED for the new
                // one; reacting only to SELECTED rebuilds the chart once.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (box.getSelectedIndex() == 1) {
                        // getNowTime gives the current date and hour, so hour 14 yields 14:00:00
                        // to 14:59:59. The bounds stay at the hour of selection until the item is
                        // chosen again.
                        String startStr = getNowTime() + ":00:00";
                        String endStr = getNowTime() + ":59:59";
                        startTime = StrToDate(startStr).getTime();
                        endTime = StrToDate(endStr).getTime();
                        System.out.println("startTime ===================== " + startTime);
                        System.out.println("endTime ===================== " + endTime);
                    }
                    update(curveDataMap, pointNum);
                }
            }
        });
        box.setSize(80, 30);
        return box;
    }

    /**
     * 更新
     *
     * @param curveDataMap
     * @param pointNum
     */
    public void update(HashMap curveDataMap, int pointNum) {
        remove(chartpanel);
        this.curveDataMap = curveDataMap;
        this.pointNum = pointNum;
        chartpanel = new ChartPanel(getChart(), false);
        chartpanel.setMouseZoomable(true, false);
        add(chartpanel, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    /**
     * 获取当前年月日时
     *
     * @return
     */
    private String getNowTime() {
        String returnTime = "";
        // Uses the default time zone, the same one StrToDate parses in, so the hour bounds match
        // local clock time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        returnTime = df.format(new Date()).toString();
        return returnTime;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone; on a parse error it prints the stack
     * trace and returns null.
     */
    public static Date StrToDate(String str) {
        Date date = null;
        SimpleDateFormat format = null;
        try {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            cal.setTime(format.parse(str));
            date = cal.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
