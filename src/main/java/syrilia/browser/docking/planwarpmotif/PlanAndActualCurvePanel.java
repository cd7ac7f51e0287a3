/*
 * Draws a plan-versus-actual power chart for the current day as two minute-based time series. Plan
 * values are thinned by exchangeData and spread at even intervals across the day. Actual values
 * are placed one per minute from midnight. A single shared instance comes from getInstance, and
 * update swaps in new arrays and rebuilds the chart panel. Null arrays are filled with random
 * values and a zero point count becomes 96, so the panel can render without data.
 */
package syrilia.browser.docking.planwarpmotif;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.custom.ChartPanel;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

import support.SystemConfig;

@SuppressWarnings("all")
public class PlanAndActualCurvePanel extends JPanel {
    private static final long serialVersionUID = 1L;

    // 曲线的图形标识
    private String yTitle = "值";
    private String xTitle = "时间";

    private Double[] planValue = null;
    private Double[] actualValue = null;
    private int pointShow = 0;

    /**
     * Created on the first getInstance call; later calls return it and ignore their arguments, so
     * new data has to go through update.
     */
    private static PlanAndActualCurvePanel instance = null;
    ChartPanel chartPanel = null;

    /**
     * Appending an empty string turns a missing property into the text null, so only the value 1
     * turns on the dark theme.
     */
    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";

    public static PlanAndActualCurvePanel getInstance(Double[] planValue, Double[] actualValue, int pointShow) {
        if (instance == null) {
            instance = new PlanAndActualCurvePanel(planValue, actualValue, pointShow);
        }
        return instance;
    }

    private PlanAndActualCurvePanel(Double[] planValue, Double[] actualValue, int pointShow) {
        this.planValue = planValue;
        this.actualValue = actualValue;
        this.pointShow = pointShow;
        initData();
        setLayout(new BorderLayout());
        add(getChartPanel(), BorderLayout.CENTER);
    }

    /**
     * Placeholders in [0, 10): 288 plan values and 720 actual values, which at one per minute
     * cover the first 12 hours.
     */
    private void initData() {
        if (planValue == null) {
            planValue = new Double[288];
            for (int i = 0; i < 288; i++) {
                planValue[i] = Math.random() * 10;
            }
        }
        if (actualValue == null) {
            actualValue = new Double[720];
            for (int i = 0; i < 720; i++) {
                actualValue[i] = Math.random() * 10;
            }
        }

        // A zero count would divide by zero in exchangeData; 96 gives 4 points per hour, 15
        // minutes apart, in getPlanTimeForNumber.
        if (pointShow == 0) {
            pointShow = 96;
        }
    }


    private ChartPanel getChartPanel() {
        JFreeChart chart = createChart(createDataset());
        chartPanel = new ChartPanel(chart);
        if (themeDebugColor != null && !themeDebugColor.equals("") &&
                themeDebugColor.equals("1")) {
            chartPanel.setBackground(Color.BLACK);
            chart.getTitle().setPaint(Color.WHITE);
            chart.setBackgroundPaint(Color.BLACK);
            chart.getLegend().setBackgroundPaint(Color.BLACK);
            chart.getLegend().setItemPaint(Color.WHITE);
            chart.getXYPlot().getDomainAxis().setTickLabelPaint(Color.WHITE);
            chart.getXYPlot().getRangeAxis().setTickLabelPaint(Color.WHITE);
            chart.getXYPlot().getRangeAxis().setLabelPaint(Color.WHITE);
            chart.getXYPlot().getDomainAxis().setLabelPaint(Color.WHITE);
            chart.getXYPlot().setBackgroundPaint(Color.BLACK);
        }
        // Both axes are locked, so the chart always shows the full extent of the data.
        chartPanel.setDomainZoomable(false);
        chartPanel.setRangeZoomable(false);
        return chartPanel;
    }

    private JFreeChart createChart(XYDataset dataset) {
        JFreeChart xydatechart = ChartFactory.createTimeSeriesChart("计划/实际功率对比曲线", xTitle, yTitle, dataset, true, true, false);
        return xydatechart;
    }

    private XYDataset createDataset() {
        // Today in the default time zone; both series are placed on it, so the x axis shows clock
        // time of the current day.
        Day day = new Day();

        TimeSeries s1 = new TimeSeries("计划值数据", Minute.class);
        //plan
        Double[] plan = exchangeData(planValue, pointShow);
        for (int i = 0; i < plan.length; i++) {
            int minuteNow = getPlanTimeForNumber(i, pointShow)[0];
            int hourNow = getPlanTimeForNumber(i, pointShow)[1];
            s1.add(new Minute(minuteNow, new Hour(hourNow, day)), plan[i]);
        }

        //实际值
        TimeSeries s2 = new TimeSeries("实际值数据", Minute.class);
        Date date = new Date();
        int h = date.getHours();
        int m = date.getMinutes();
        int nowPoint = ((h * 60) + m) / 15;

        Double[] actual = actualValue;
        // Index i maps to hour i/60 and minute i%60, so this data must hold one value per minute
        // from midnight; index 75, for example, is 01:15.
        for (int i = 0; i < actual.length; i++) {
            int minuteNow = getActualTimeForNumber(i)[0];
            int hourNow = getActualTimeForNumber(i)[1];
            s2.add(new Minute(minuteNow, new Hour(hourNow, day)), actual[i]);
        }

        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(s1);
        dataset.addSeries(s2);
        return dataset;
    }

    /**
     * 计划值的点个数，获取时间
     */
    private int[] getPlanTimeForNumber(int number, int pointShow) {
        int[] x = new int[2];
        int hourNow = number / (pointShow / 24);
        int minuteNow = number % (pointShow / 24) * (60 / (pointShow / 24));

        x[0] = minuteNow;
        x[1] = hourNow;
        return x;
    }

    /**
     * 实际值的点个数，获取时间
     */
    private int[] getActualTimeForNumber(int number) {
        int[] x = new int[2];
        int hour = number / 60;
        int minute = number % 60;

        x[0] = minute;
        x[1] = hour;
        return x;
    }

    /**
     * 实际值的数据个数，获取时间
     */
    private int[] getActualTimeForNumber(int number, int pointShow) {
        int[] x = new int[2];
        int hour = number / (pointShow);
        int minute = (number * (60 / (pointShow))) % 60;

        x[0] = minute;
        x[1] = hour;
        return x;
    }

    /**
     * 重新构造数据个数，按步长抽取数据点
     */
    private Double[] exchangeData(Double[] originC, int pointShow) {
        // Also overwrites the field, which createDataset passes straight back in.
        this.pointShow = pointShow;
        int step = (originC.length / pointShow);
        int count = pointShow;
        if (originC.length % pointShow == 0) {
            count = pointShow + 1;
        } else {
            count = pointShow + 2;
        }

        Double[] returnC = new Double[count];
        int tempNum = 0;
        for (int i = 0; i < count; i++) {
            tempNum = i * step;
            if (tempNum >= originC.length) {
                returnC[i] = originC[originC.length - 1];
            } else {
                returnC[i] = originC[tempNum];
            }
            tempNum = (i + 1) * step;
            if (tempNum >= originC.length) {
                break;
            }
        }
        return returnC;
    }

    /**
     * 更新图形
     */
    public void update(Double[] planValue, Double[] actualValue, int pointShow) {
        remove(chartPanel);
        this.planValue = planValue;
        this.actualValue = actualValue;
        this.pointShow = pointShow;
        initData();
        add(getChartPanel(), BorderLayout.CENTER);
        updateUI();
    }

    /**
     * Opens the panel in a frame with random data; it calls the private constructor directly, so
     * the shared instance is not set.
     */
    public static void main(final String[] args) {
        PlanAndActualCurvePanel pacPanel = new PlanAndActualCurvePanel(null, null, 0);

        JFrame frame = new JFrame();
        frame.setContentPane(pacPanel);
        frame.setBounds(0, 0, 500, 300);
        frame.setVisible(true);
    }
}
