/*
 * Builds a JFreeChart XY line chart of nine fixed sample points with the vertical axis locked to
 * 200–800. It can be shown as the content of a standalone frame or returned as a panel whose popup
 * menu and range zoom are turned off.
 */
package syrilia.browser.docking.customsection;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.ApplicationFrame;

/**
 * 折线图
 * 
 * */
public class SeriesD extends ApplicationFrame {

	/**
	 * Creates a new demo.
	 * 
	 * @param title
	 *            the frame title.
	 */
	public SeriesD(String title) {
		super(title);
		// The frame shows the same chart that createDemoPanel builds, sized by default to 500 by
		// 270.
		JFreeChart chart = createChart(createDataset());
		ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new java.awt.Dimension(500, 270));
		setContentPane(chartPanel);
	}

	private static JFreeChart createChart(XYDataset dataset) {
		// Titles and axis labels are empty; the legend and tooltips are on and URLs are off.
		JFreeChart chart = ChartFactory.createXYLineChart("", "",// x轴
				"", // y轴
				dataset, // data
				PlotOrientation.VERTICAL,
				true, // include legend
				true, // tooltips
				false // urls
		);
		XYPlot plot = (XYPlot) chart.getPlot();
		ValueAxis rangApis = plot.getRangeAxis();
		// Setting the range turns off auto-ranging. All sample y values (453.1 to 734.39) lie
		// inside 200–800.
		rangApis.setRange(200, 800);
		return chart;
	}

	private static XYDataset createDataset() {
		// One series named "line", with x running from 1 to 9.
		XYSeries series = new XYSeries("line");
		series.add(1.0, 500.1990);
		series.add(2.0, 694.1);
		series.add(3.0, 500.0);
		series.add(4.0, 734.39);
		series.add(5.0, 453.1999);
		series.add(6.0, 500.1990);
		series.add(7.0, 600.00);
		series.add(8.0, 734.3);
		series.add(9.0, 453.1);
		XYSeriesCollection seriescollection = new XYSeriesCollection(series);
		return seriescollection;
	}

	/**
	 * Creates a panel for the demo.
	 * 
	 * @return A panel.
	 */
	public static JPanel createDemoPanel() {
		// Builds a new chart on each call and sets no preferred size.
		JFreeChart chart = createChart(createDataset());
		ChartPanel panel = new ChartPanel(chart);
		panel.setPopupMenu(null);// 关闭右键菜单
		panel.setRangeZoomable(false);// 关闭放大缩小
		return panel;
	}

	public static void main(String[] args) {
	}
}
