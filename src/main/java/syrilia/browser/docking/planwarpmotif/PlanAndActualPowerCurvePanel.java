/*
 * Draws a one-day line chart of planned values against actual values inside a Swing panel built
 * with JFreeChart. The constructor and update both store the two arrays and the plan slot count,
 * run initData to fill defaults, then rebuild the chart through getChartPanel, which goes from
 * dataset to chart to ChartPanel. Plan values are thinned by exchangeData and placed on evenly
 * spaced slots, while actual values sit one per minute from midnight. Both series are padded with
 * null points up to minute 1439. The fields planValue, actualValue, pointShow and chartPanel are
 * shared by these steps, so each rebuild reads whatever the last caller stored.
 */
package syrilia.browser.docking.planwarpmotif;

import java.awt.BorderLayout;
import java.awt.Color;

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

/**
 * 计划实际电量对比折线图
 */
public class PlanAndActualPowerCurvePanel extends JPanel {

	private static final long serialVersionUID = 1L;
    /**
     * Axis labels: createChart passes xTitle to the time axis and yTitle to the value axis.
     */
    private String yTitle = "值";
    private String xTitle = "时间";

    private Double[] planValue = null;
    private Double[] actualValue = null;
    /**
     * Number of plan slots per day; initData turns 0 into 96, and getPlanTimeForNumber divides by
     * pointShow/24, so the value must be at least 24.
     */
    private int pointShow = 0;

    // 单例模式只允许创建一个实例
    private static PlanAndActualPowerCurvePanel instance = null;

    // 从properties取 是否需要设置主题颜色1设置 0不设
    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";

    // 图形界面对象
    ChartPanel chartPanel = null;


    /**
     * Creates the panel on the first call only; later calls return that same panel and ignore
     * their arguments, so new data has to go through update.
     */
    public static PlanAndActualPowerCurvePanel getInstance(Double[] planValue, Double[] actualValue, int pointShow) {
        if (instance == null) {
            instance = new PlanAndActualPowerCurvePanel(planValue, actualValue, pointShow);
        }

        return instance;
    }

    private PlanAndActualPowerCurvePanel(Double[] ayCompValue, Double[] pcValue, int pointShow) {

        this.planValue = ayCompValue;
        this.actualValue = pcValue;
        this.pointShow = pointShow;

        // Must run before getChartPanel, since it supplies the sample arrays and the pointShow
        // default that createDataset reads.
        initData();
        // 布局
        this.setLayout(new BorderLayout());
        this.add(getChartPanel(), BorderLayout.CENTER);
    }

    private void initData() {
        // Sample data is filled only when both arrays are null; if just one is null, createDataset
        // draws that series with no values.
        if (planValue == null && actualValue == null) {
            planValue = new Double[288];
            actualValue = new Double[720];
            for (int i = 0; i < 288; i++) {
                planValue[i] = Math.random() * 10;
            }
            for (int i = 0; i < 720; i++) {
                actualValue[i] = Math.random() * 10;
            }
        }

        // With 96 slots, pointShow/24 is 4 slots per hour, so each plan value covers 60/4 = 15
        // minutes.
        if (pointShow == 0) {
            pointShow = 96;
        }
    }

    private ChartPanel getChartPanel() {
        JFreeChart chart = createChart(createDataset());

        // Kept in a field so that update can remove this exact component before adding its
        // replacement.
        chartPanel = new ChartPanel(chart);

        // The dark colours apply only when the property reads exactly "1"; any other value keeps
        // the library's default look.
        if (themeDebugColor != null && !("").equals(themeDebugColor) && themeDebugColor.equals("1")) {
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

        // Mouse-drag zooming is switched off on both axes.
        chartPanel.setDomainZoomable(false);
        chartPanel.setRangeZoomable(false);
        return chartPanel;
    }

    /**
     * 创建图表
     * 
     * @param xydataset
     *            数据集
     * @return 图表
     */
    private JFreeChart createChart(XYDataset xydataset) {
        // Legend and tooltips are on, URL generation is off.
        JFreeChart tsChart = ChartFactory.createTimeSeriesChart("计划/实际电量对比曲线 ", this.xTitle, this.yTitle, xydataset, true, true, false);

        return tsChart;
    }

    /**
     * 创建数据集
     * 
     * @return 数据集
     */
    private XYDataset createDataset() {
        // Every point is placed on the current date, whatever day the data came from.
        Day today = new Day();
        TimeSeries predict = new TimeSeries("计划值数据", Minute.class);
        // Plan values are thinned to about pointShow+1 samples and spread evenly over the day;
        // a sample past the last slot of the day is not drawn.
        Double[] exC = this.planValue == null ? new Double[0] : exchangeData(this.planValue, this.pointShow);
        // exchangeData returns pointShow+1 or pointShow+2 entries, so the count is capped at
        // pointShow to keep the last slot inside the day. Example: 288 plan values and 96 slots
        // give step 3; the thinned array has 97 entries, of which 0..95 are filled, planCount is
        // 96, and slot 95 lands at 23:45.
        int planCount = Math.min(exC.length, this.pointShow);
        for (int i = 0; i < planCount; i++) {
        	int minute = this.getPlanTimeForNumber(i, this.pointShow)[0];
        	int hour = this.getPlanTimeForNumber(i, this.pointShow)[1];
            predict.add(new Minute(minute, new Hour(hour, today)), exC[i]);
        }
        // planEnd is the minute of day just after the last plan slot: 96 slots give hour 24 minute
        // 0, so planEnd is 1440 and nothing is padded; 40 slots give 10:00, so minutes 600..1439
        // get null points.
        int[] planEndTime = this.getPlanTimeForNumber(planCount, this.pointShow);
        int planEnd = planEndTime[1] * 60 + planEndTime[0];
    	int allPoint = 24*60;
        if (allPoint > planEnd) {
	        // Starting the padding at planEnd keeps its minutes apart from the plan minutes, which
	        // matters because TimeSeries.add rejects a period already in the series.
	        for(int i = planEnd; i < allPoint; i++){
	        	int minute = this.getPlanTimeForNumber(i)[0];
	    		int hour = this.getPlanTimeForNumber(i)[1];
	    		predict.add(new Minute(minute, new Hour(hour, today)), (Double) null);
	    	}
        }

        // Entry i of the actual array goes i minutes after midnight, e.g. index 125 at 02:05.
        TimeSeries realTime= new TimeSeries("实际值数据", Minute.class);
        Double[] acC = this.actualValue == null ? new Double[0] : this.actualValue;
        for (int i = 0; i < acC.length; i++) {
        	int minute = this.getActualTimeForNumber(i)[0];
        	int hour = this.getActualTimeForNumber(i)[1];
            realTime.add(new Minute(minute, new Hour(hour, today)), acC[i]);
        }
        // The one-argument getPlanTimeForNumber uses the same minute arithmetic as
        // getActualTimeForNumber, so the padding continues right after the last actual minute.
        if (allPoint > acC.length) {
	        for(int i = acC.length; i < allPoint; i++){
	        	int minute = this.getPlanTimeForNumber(i)[0];
	    		int hour = this.getPlanTimeForNumber(i)[1];
	    		realTime.add(new Minute(minute, new Hour(hour, today)), (Double) null);
	    	}
        }

        // 将数据集添加到数据片段集
        TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
        // Adding plan first makes it series 0 and actual series 1, which fixes legend order and
        // default colours.
        timeseriescollection.addSeries(predict);
        timeseriescollection.addSeries(realTime);


        return timeseriescollection;
    }

    /**
     * Returns {minute, hour} for a plan slot number, with pointNumber/24 slots per hour. Example:
     * pointNumber 288 gives 12 slots of 5 minutes, so slot 100 is hour 8, minute (100 % 12) * 5 =
     * 20, i.e. 08:20.
     */
    private int[] getPlanTimeForNumber(int number, int pointNumber) {
    	int[] values = new int[2];
    	int hour = number/(pointNumber/24);
    	values[0] = number%(pointNumber/24)*(60/(pointNumber/24));
    	values[1] = hour;
    	return values;
    }
    /**
     * Returns {minute, hour} for a minute-of-day index, e.g. 75 gives {15, 1}.
     */
    private int[] getPlanTimeForNumber(int number) {
    	int[] values = new int[2];
    	int hour = number/60;
    	values[0] = number%60;
    	values[1] = hour;
    	return values;
    }
    private int[] getActualTimeForNumber(int number) {
    	int[] values = new int[2];
    	int hour = number/60;
    	values[0] = number%60;
    	values[1] = hour;
    	return values;
    }

    /**
     * Thins tempData by taking every step-th value, step being length / pointNumber; once the next
     * index would pass the end the loop stops and the remaining entries stay null. Example: 288
     * values and 96 points give step 3 and 97 entries, with result[i] = tempData[3i] for i up to
     * 95 and result[96] null.
     */
    private Double[] exchangeData(Double[] tempData, int pointNumber) {
        // Writes the field as a side effect; createDataset passes the field itself, so the value
        // is unchanged there.
        this.pointShow = pointNumber;
        int step = tempData.length / pointNumber;
        int show = 1;
        if ((tempData.length % pointNumber) == 0) {
            show = pointNumber + 1;
        } else {
            show = pointNumber + 2;
        }
        Double[] result = new Double[show];
        for (int i = 0; i < show; i++) {
            if ((i * step) >= tempData.length) {
                result[i] = tempData[tempData.length - 1];
            } else {
                result[i] = tempData[i * step];
            }
            // 下一个取样点超出数据范围时结束
            if (((i + 1) * step) >= tempData.length) {
                break;
            }
        }
        return result;
    }

    /**
     * Replaces the chart with one built from new data. The old chartPanel is removed before
     * getChartPanel overwrites the field, and updateUI at the end has the panel redrawn with the
     * new child. Passing two null arrays brings back the random sample data, and a pointNumber of
     * 0 becomes 96 through initData, as in the constructor.
     */
    public void update(Double[] planVs, Double[] actualValue, int pointNumber) {
        // 移除旧的panel，更新完数据源后，重新添加到主panel，并刷新panel
        this.remove(chartPanel);

        this.planValue = planVs;
        this.actualValue = actualValue;
        this.pointShow = pointNumber;

        initData();

        // 布局
        this.add(getChartPanel(), BorderLayout.CENTER);
        // 刷新panel
        this.updateUI();
    }

    /**
     * Opens a test window with random sample data and 96 plan slots.
     */
    public static void main(String[] args) {

		PlanAndActualPowerCurvePanel temp = new PlanAndActualPowerCurvePanel(null, null, 0);

		// 测试窗口
		JFrame jf = new JFrame();
		jf.setContentPane(temp);
		jf.setBounds(0, 0, 500, 300);
		jf.setVisible(true);
    }
}
