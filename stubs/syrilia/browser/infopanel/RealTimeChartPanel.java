// Stand-in for the platform's real-time chart panel: a JFreeChart line of one time series over the last minute.
package syrilia.browser.infopanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class RealTimeChartPanel extends JPanel {

	private final TimeSeries timeSeries;

	public RealTimeChartPanel(String title) {
		super(new BorderLayout());
		timeSeries = new TimeSeries(title, Millisecond.class);
		timeSeries.setMaximumItemAge(60000);
		JFreeChart chart = ChartFactory.createTimeSeriesChart(title, "", "", new TimeSeriesCollection(timeSeries),
				false, true, false);
		add(new ChartPanel(chart), BorderLayout.CENTER);
	}

	public TimeSeries getTimeSeries() {
		return timeSeries;
	}
}
