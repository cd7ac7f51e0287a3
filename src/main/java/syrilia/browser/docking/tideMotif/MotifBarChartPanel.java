/*
 * Builds a vertical JFreeChart bar chart from MotifShowDataBean rows. Each row's number is a
 * category holding two bars, the value before and the value after the incident, and the chart is
 * wrapped in a ChartPanel.
 */
package syrilia.browser.docking.tideMotif;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import support.SystemConfig;

/**
 * 潮流变化柱状图：每个量测(按序号)一组柱，事故前数值与事故后数值并列
 */
public class MotifBarChartPanel {
	public static final String BEFORE = "事故前数值";
	public static final String AFTER = "事故后数值";

	/**
	 * @param data MotifShowDataBean的集合
	 */
	public static JPanel createChartPanel(Vector data) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (int i = 0; i < data.size(); i++) {
			MotifShowDataBean bean = (MotifShowDataBean) data.get(i);
			// Both strings must parse as numbers. A non-numeric value throws NumberFormatException
			// and a null one throws NullPointerException, so one bad row stops the whole chart.
			dataset.addValue(Double.parseDouble(bean.getBefore()), BEFORE, bean.getNo());
			dataset.addValue(Double.parseDouble(bean.getAfter()), AFTER, bean.getNo());
		}
		JFreeChart chart = ChartFactory.createBarChart("", "序号", "", dataset,
				PlotOrientation.VERTICAL, true, true, false);
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// Series 0 is BEFORE and series 1 is AFTER, because BEFORE is the series added first for
		// the first row.
		plot.getRenderer().setSeriesPaint(0, new Color(79, 129, 189));
		plot.getRenderer().setSeriesPaint(1, new Color(192, 80, 77));
		plot.getRenderer().setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		// 深色调试主题
		if ("1".equals(SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
				.getProperty("themeDebugColor"))) {
			chart.setBackgroundPaint(Color.BLACK);
			plot.setBackgroundPaint(Color.BLACK);
		}
		return new ChartPanel(chart);
	}
}
