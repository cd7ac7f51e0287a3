/*
 * Builds scatter and line chart panels and reads the dataset and axis bounds back from the
 * JFreeChart XYPlot. Scatter input is a list of two arrays, x then y; line input is a list holding
 * one vector of values.
 */
package syrilia.browser.docking.topics.ialarm.disturb;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

/**
 * 扰动图（DisturbView、DsaBought 所用）：散点保持 (x, y) 成对，坐标轴对称并取整到上一档。
 */
public class CommanChartPanelTest {

	@Test
	public void scatterKeepsPairsAndRoundsSymmetricBounds() {
		double[] re = { -0.5, 3.2, 1.0 };
		double[] im = { 12.0, -0.3, 7.5 };
		CommanChartPanel panel = new CommanChartPanel("特征值", "实部", "虚部", CommanChartPanel.TYPE_SCATTER,
				Arrays.asList(re, im));
		XYPlot plot = panel.getChartPanel().getChart().getXYPlot();
		XYDataset data = plot.getDataset();
		// Item 1 is (3.2, -0.3), pairing re[1] with im[1].
		assertEquals(3.2, data.getXValue(0, 1), 0);
		assertEquals(-0.3, data.getYValue(0, 1), 0);
		assertEquals(-0.5, re[0], 0); // 调用者的数组不被排序
		// The largest absolute x is 3.2, so the domain runs from -4 to 4; the largest y, 12.0,
		// gives a range upper bound of 20.
		assertEquals(4, plot.getDomainAxis().getUpperBound(), 0);
		assertEquals(-4, plot.getDomainAxis().getLowerBound(), 0);
		assertEquals(20, plot.getRangeAxis().getUpperBound(), 0);
	}

	@Test
	public void valuesOfAHundredOrMoreStillGetABound() {
		CommanChartPanel panel = new CommanChartPanel("特征值", "实部", "虚部", CommanChartPanel.TYPE_SCATTER,
				Arrays.asList(new double[] { 150.0 }, new double[] { 2.0 }));
		// A single x of 150 gives an upper bound of 160.
		assertEquals(160, panel.getChartPanel().getChart().getXYPlot().getDomainAxis().getUpperBound(), 0);
	}

	@Test
	public void lineSpokesUseSmallValueBounds() {
		Vector<Double> p = new Vector<Double>(Arrays.asList(0.000304, -0.32));
		CommanChartPanel panel = new CommanChartPanel("模式", "x", "y", CommanChartPanel.TYPE_LINE, Arrays.asList(p));
		XYPlot plot = panel.getChartPanel().getChart().getXYPlot();
		// 0.000304 gives a domain bound of 0.0004 and the absolute value 0.32 gives a range bound
		// of 0.4, compared with a tolerance of 1e-12.
		assertEquals(0.0004, plot.getDomainAxis().getUpperBound(), 1e-12);
		assertEquals(0.4, plot.getRangeAxis().getUpperBound(), 1e-12);
		// Item 1's x equals the first vector value unchanged.
		assertEquals(0.000304, plot.getDataset().getXValue(0, 1), 0);
	}
}
