/*
 * Opens a frame with a step chart of one or more time curves. The caller passes a map from key-ID
 * strings to vectors of MidhsData samples, plus a point count. The constructor builds the chart at
 * once: getChart sets up the axes and styling around the dataset from getDataSet, and getDataSet
 * turns each map entry into one named series. Only the first pointNum samples of each curve keep
 * their values, so later samples plot as gaps.
 */
package syrilia.browser.docking.topics.alarmtree;

import agency.message.base.KeyID;
import agency.message.midhs.MidhsData;

import context.Context;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFrame;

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

/**
 * 曲线绘制
 */
public class CurveChartPanel extends JFrame {

	private static final long serialVersionUID = 1L;
	private static JFreeChart chart = null;
	/**
	 * Keys are decimal key IDs held as strings. Values are Vectors whose MidhsData items give a
	 * time in epoch milliseconds and a value.
	 */
	HashMap curveDataMap;
	private int  pointNum;
	Vector v = null;
	
	/**
	 * The map is read only while the chart is built here, so changing it afterwards does not
	 * update the chart.
	 */
	public CurveChartPanel(HashMap dataMap,int pointNum) {
		this.curveDataMap = dataMap;
		this.pointNum = pointNum;
		ChartPanel comp = new ChartPanel(getChart(), false);
		comp.setMouseZoomable(true, false);
		this.setContentPane(comp);
		this.setVisible(true);
		this.toFront();
		this.setSize(new Dimension(800, 600));
		// Closing only hides the frame, so the same instance can be shown again.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				CurveChartPanel.this.setVisible(false);
			}
		});

	}

	/**
	 * 返回折线图
	 */
	private JFreeChart getChart() {
		DateAxis dateAxis = new DateAxis();
		dateAxis.setLowerMargin(0); // 数据轴下（左）边界到此坐标轴边界（左）的距离
		dateAxis.setUpperMargin(0.02); // 坐标轴上（右）边界到此数据轴上（右）边界的距离

		// 第二，获得一个线性的数字柱型坐标轴NumberAxis，设置坐标轴最小间距
		NumberAxis numberAxis = new NumberAxis("");
		// A range span of at least 1 keeps a flat curve from collapsing the axis to zero height.
		numberAxis.setAutoRangeMinimumSize(1);// 坐标轴易识别的最小数据值

		// 第三，获得TimeSeriesCollection数据集
		TimeSeriesCollection dataset = getDataSet();

		// 第四，生成曲线渲染器，这里使用XYStepRenderer来显示阶梯线
		XYStepRenderer xyStepRenderer = new XYStepRenderer();
		xyStepRenderer.setBaseShapesVisible(true); // 显示数据点形状
		// Width 2 with cap 1 (CAP_ROUND) applies only to the first series; the other series keep
		// the default stroke.
		xyStepRenderer.setSeriesStroke(0, new BasicStroke(2, 1,
				BasicStroke.JOIN_BEVEL));

		// The domain axis is null because the combined plot supplies the shared date axis.
		XYPlot xyPlot = new XYPlot(dataset, null, numberAxis, xyStepRenderer);
		xyPlot.setBackgroundPaint(Color.white);
		xyPlot.setDomainGridlinePaint(Color.lightGray);
		xyPlot.setRangeGridlinePaint(Color.lightGray);

		CombinedDomainXYPlot combineddomainxyplot = new CombinedDomainXYPlot(dateAxis);
		combineddomainxyplot.add(xyPlot, 8);// 修改权重
		combineddomainxyplot.setGap(8.0D);
		combineddomainxyplot.setDomainGridlinePaint(Color.white);
		combineddomainxyplot.setDomainGridlinesVisible(true);
		// The built-in legend is turned off, and a LegendTitle is added below instead.
		JFreeChart localJFreeChart = new JFreeChart("日曲线",JFreeChart.DEFAULT_TITLE_FONT,combineddomainxyplot, false);
		//增加图例
		LegendTitle legend = new LegendTitle(combineddomainxyplot);
		localJFreeChart.addSubtitle(legend);
		// 设置底色
		localJFreeChart.setBackgroundPaint(Color.white);
		return localJFreeChart;
	}

	/**
	 * 取数据
	 */
	@SuppressWarnings("unchecked")
	private TimeSeriesCollection getDataSet() {
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		Set<Map.Entry> entrySet = curveDataMap.entrySet();
		// 设置图形的数据源曲线名称、对应xy轴线数值
			for(Map.Entry entry:entrySet){
				String id = (String) entry.getKey();
				// A key that is not a decimal long throws NumberFormatException, and the chart is
				// not built.
				KeyID curveKeyID=new KeyID(Long.parseLong(id));
				String curveName = curveKeyID.getDescrOfKeyID(Context.REALTIME,
						"scada");
				Vector curveMap = (Vector) entry.getValue();
				// Points are bucketed by whole second; a later sample in the same second replaces
				// the earlier one.
				TimeSeries s1 = new TimeSeries(curveName, Second.class);
				// 为曲线点的数据添加
				for(int i =0;i<curveMap.size();i++){
					//前pointNum个点取实际值，其余点以缺值加入
					Object object = curveMap.get(i);
					// Items that are not MidhsData are skipped but still count toward pointNum.
					// With pointNum 3 and five samples, indices 0 to 2 get their values and
					// indices 3 and 4 are added as null gaps.
					if(object instanceof MidhsData){
						long xValue = ((MidhsData)object).getXValue();
						float yValue = ((MidhsData)object).getYValue();
						Date datetime = new Date(xValue);
						Second second = new Second(datetime);
						if(i<pointNum){
							s1.addOrUpdate(second, Double.valueOf(yValue));
						}else{
							s1.addOrUpdate(second, null);
						}
					}
					
					
				}
				dataset.addSeries(s1);
			}
		return dataset;
	}

	public static void main(String[] args) {
	}

}
