// Stand-in for the platform's customised JFreeChart panel: the served org.jfree.chart.ChartPanel with the same constructors.
package org.jfree.chart.custom;

import org.jfree.chart.JFreeChart;

public class ChartPanel extends org.jfree.chart.ChartPanel {
	private static final long serialVersionUID = 1L;

	public ChartPanel(JFreeChart chart) {
		super(chart);
	}

	public ChartPanel(JFreeChart chart, boolean useBuffer) {
		super(chart, useBuffer);
	}
}
