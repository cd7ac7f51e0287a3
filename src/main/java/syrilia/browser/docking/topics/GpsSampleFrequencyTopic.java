/*
 * Docked view that charts a live reading against time. A java.util.Timer started in the
 * constructor fires once a second. Each tick moves onto the Swing event thread, reads one measure
 * from the real-time database through DataClient, parses it as a float and appends it to the
 * chart's time series, stamped with the current millisecond. stopRefresher ends the ticks.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.data.time.Millisecond;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.infopanel.RealTimeChartPanel;

import support.DataClient;

/**
 * 用图形化随时间变化显示GPS采样频率。
 */
public class GpsSampleFrequencyTopic extends DockingBorderLayoutView{

	private static final long serialVersionUID = 5810566523319436507L;

	/**
	 * store the chart panel
	 */
	RealTimeChartPanel timePanel;
	/**
	 * timer for refreshing the chart
	 */
	Timer timer = new Timer();

	public GpsSampleFrequencyTopic(IBrowser browser) {
		this("GPS采样频率",null,null,browser);
	}

	public GpsSampleFrequencyTopic(String title, Icon icon, Component component, IBrowser browser) {
		super(title, icon, component, browser);
		timePanel = new RealTimeChartPanel(title);
		setCenter(timePanel);
		startRefresher();
	}

	
	/**
	 * 开始定时刷新
	 */
	public void startRefresher(){
		// schedule with a period runs at a fixed delay, so after a slow run the next ticks come
		// later instead of bunching up; the first tick fires at once.
		timer.schedule(new RefreshTask(), new Date(), 1000);
	}
	

	/**
	 * 停止定时刷新
	 */
	public void stopRefresher(){
		// A cancelled Timer cannot be rescheduled, and this field is null afterwards, so calling
		// startRefresher again throws.
		timer.cancel();
		timer = null;
	}

	/**
	 * 定时刷新任务
	 */
	class RefreshTask extends TimerTask {

		public void run() {
			// The timer thread only queues the work; the read and the series update both run on
			// the event thread, one tick at a time.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Vector points = new Vector();
					points.add("value");

					//从实时库读取数据
					Vector rtmValues = null;
					Float returnValue = null;
					try {
						rtmValues = DataClient.RTDBRead("local,realtime,scada,null", "measure", points);
					} catch (MidLayerAccessException e) {
						e.printStackTrace();
						return;
					}

					// Takes the first field of the first returned row. If the read threw,
					// this tick has already returned without adding a point.
					returnValue= Float.parseFloat(String.valueOf(((Vector) rtmValues.get(0)).get(0)));
					 
					timePanel.getTimeSeries().add(new Millisecond(), returnValue);
				}
			});
		}

	}

	/**
	 * Standalone preview in a plain window, with a null browser passed to the view.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new GpsSampleFrequencyTopic(null));

		frame.setVisible(true);
	}

}
