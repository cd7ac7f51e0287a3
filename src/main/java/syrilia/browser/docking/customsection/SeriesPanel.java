/*
 * Charts two daily load curves on one JFreeChart time axis, one for the selected date and one for
 * the day before, and shows each curve's maximum and minimum with its time of day underneath.
 * getMainPanel builds the chart first; createDataset → getDataSets → calSectionValue → getDayData
 * fetches each section's day data, then weights and sums it per time slot into dataSets.
 * getInfoPanel then reads those same dataSets for its labels. Ctrl+Left/Right, the calendar dialog
 * and updatePanel all refetch through updateTimeSeries and then relabel through updateInfoPanel.
 * Shared state includes selectedDate, cal, dataSets, sectionHash, yAxis, limit and filePath.
 */
package syrilia.browser.docking.customsection;

import agency.MidLayerAccessException;

import com.sunking.swing.JDirChooser;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYDataset;

import support.DataClient;
import support.PanelCalender;

public class SeriesPanel {

	private static final String MAX = "最大值：";

	private static final String MIN = "最小值：";

	private static final String TIME = " 时间 ";

	/**
	 * Prefix of the request string that getDayData sends to DataClient.getHisData.
	 */
	public static final String COMD = "@COMDEXEC@";

	/**
	 * Separator placed between the fields of that request string.
	 */
	public static final String SEPA = "$^#$";

	private SectionChartPanel chartPanel = null;

	private NumberAxis yAxis = null;

	/**
	 * Half-height of the symmetric Y range, set by initLimit and read by SetYDialog's text fields
	 * as their defaults.
	 */
	private int limit = 0;

	private JLabel maxLabel = null;

	private JLabel minLabel = null;

	private JLabel maxLabel2 = null;

	private JLabel minLabel2 = null;

	private JFreeChart jfreeChart = null;

	private TimeSeriesCollection timeSeriesCollection = null;

	private Collection<? extends SectionBean> sectionList = null;

	/**
	 * Scratch map from section key to its fetched vector; calSectionValue clears it on each call,
	 * so after getDataSets it holds the previous day's data.
	 */
	private Hashtable<String, Vector> sectionHash = new Hashtable<String, Vector>();

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Date whose curve is series 0; the day before it is series 1. Starts as the current time.
	 */
	private Date selectedDate = new Date();

	/**
	 * Calendar that changeDate steps day by day; the calendar dialog resets it to the chosen date
	 * so the arrow keys continue from there.
	 */
	private Calendar cal = Calendar.getInstance();

	/**
	 * Folder for exported text files; the export dialog replaces it with whatever path the user
	 * confirms.
	 */
	private File filePath = new File("D:" + File.separator);

	/**
	 * Index 0 holds the selected date's summed values and index 1 the previous day's; refilled by
	 * getDataSets and indexed by getMaxValue/getMinValue.
	 */
	private List<Vector> dataSets = new ArrayList<Vector>();

	private RefreshThread refreshThread = null;

	public SeriesPanel(Collection<? extends SectionBean> sectionList) {
		this.sectionList = sectionList;
	}

	/**
	 * getChartPanel must run before getInfoPanel, because the labels read dataSets, which are
	 * filled while the chart's dataset is built.
	 */
	public JPanel getMainPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setPreferredSize(new Dimension(256, 235));
		mainPanel.add(getChartPanel(), BorderLayout.CENTER);
		mainPanel.add(getInfoPanel(), BorderLayout.SOUTH);
		return mainPanel;
	}

	/**
	 * This method initializes chartPanel
	 * 
	 * @return ChartPanel
	 */
	private ChartPanel getChartPanel() {
		// createChart also sets yAxis, which initLimit below depends on.
		jfreeChart = createChart(createDataset());

		chartPanel = new SectionChartPanel(jfreeChart, dateFormat.format(selectedDate));
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem selectItem = new JMenuItem("任意日期曲线");
		selectItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MyCalenderDialog f = new MyCalenderDialog(null, "请选择日期", true);

				f.setLocationRelativeTo(chartPanel);
				f.setVisible(true);
			}
		});

		popupMenu.add(selectItem);

		JMenuItem t = new JMenuItem("导出曲线数据");
		t.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ExportDialog f = new ExportDialog(getDescr());
				f.setLocationRelativeTo(chartPanel);
				f.setVisible(true);
			}
		});

		popupMenu.add(t);
		popupMenu.addSeparator();
		JMenuItem setYItem = new JMenuItem("Y轴");
		setYItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				SetYDialog y = new SetYDialog();
				y.setLocationRelativeTo(chartPanel);
				y.setVisible(true);
			}
		});
		popupMenu.add(setYItem);
		chartPanel.setPopupMenu(popupMenu);

		// Mouse-drag zoom is turned off on both axes, so the Y range changes only through
		// initLimit or the Y-axis dialog.
		chartPanel.setMouseZoomable(false, false);
		// Needs chartPanel to exist, since the shortcuts are registered on it.
		registerKeyEvent();
		initLimit();
		return chartPanel;

	}

	/**
	 * Turns the auto-ranged axis into a symmetric range around zero, rounded up past the data.
	 * Example: bounds 1234.5 and -300 give limit 1235; getUnit returns 400; 1235 % 400 = 35, so
	 * limit = (3 + 2) * 400 = 2000. The range becomes -2000..2000, and the tick unit getUnit(2000)
	 * = 1000. When limit is an exact multiple, one unit is added, so the peak never touches the
	 * border.
	 */
	private void initLimit() {
		double d1 = yAxis.getUpperBound();
		double d2 = yAxis.getLowerBound();
		limit = (int) Math.round(Math.abs(d1) > Math.abs(d2) ? Math.abs(d1) : Math.abs(d2));
		int u = getUnit(limit);
		if (u != 0) {
			if ((limit % u) != 0) {
				limit = (limit / u + 2) * u;
			} else
				limit += u;
		}

		yAxis.setRange(-1 * limit, limit);
		int tick_unit = getUnit(limit);
		yAxis.setTickUnit(new NumberTickUnit(tick_unit));

	}

	/**
	 * Picks the largest step whose integer quotient exceeds 1, meaning limit2 must be at least
	 * twice the step. Example: 2999 / 1500 = 1 is not > 1, but 2999 / 1000 = 2, so the result is
	 * 1000; 3000 gives 1500. Values below 10 give 1.
	 */
	private int getUnit(int limit2) {
		int u = 0;
		if (((limit2) / 1500) > 1) {
			u = 1500;
		} else if (((limit2) / 1000) > 1) {
			u = 1000;
		} else if (((limit2) / 400) > 1) {
			u = 400;
		} else if (((limit2) / 200) > 1) {
			u = 200;
		} else if (((limit2) / 100) > 1) {
			u = 100;
		} else if (((limit2) / 50) > 1) {
			u = 50;
		} else if (((limit2) / 10) > 1) {
			u = 10;
		} else if (((limit2) / 5) > 1) {
			u = 5;
		} else
			u = 1;

		return u;
	}

	/**
	 * This method initializes infoPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getInfoPanel() {
		JPanel infoPanel = new JPanel();
		// In the 2x2 grid, the top row (red) describes series 0, the selected date, and the bottom
		// row (green) describes series 1, the previous day, matching the renderer colours in
		// createChart.
		infoPanel.setLayout(new GridLayout(2, 2));
		infoPanel.setBackground(Color.BLACK);

		JPanel list1Panel = new JPanel();
		maxLabel = new JLabel(MAX + getMaxValue(0));
		maxLabel.setForeground(Color.RED);
		list1Panel.add(maxLabel);

		JPanel list2Panel = new JPanel();
		minLabel = new JLabel(MIN + getMinValue(0));
		minLabel.setForeground(Color.RED);
		list2Panel.add(minLabel);

		JPanel list3Panel = new JPanel();
		maxLabel2 = new JLabel(MAX + getMaxValue(1));
		maxLabel2.setForeground(Color.GREEN);
		list3Panel.add(maxLabel2);

		JPanel list4Panel = new JPanel();
		minLabel2 = new JLabel(MIN + getMinValue(1));
		minLabel2.setForeground(Color.GREEN);
		list4Panel.add(minLabel2);

		infoPanel.add(list1Panel);
		infoPanel.add(list2Panel);
		infoPanel.add(list3Panel);
		infoPanel.add(list4Panel);
		// Each cell's inner panel gets the black background too, otherwise it would cover the
		// grid's black with its default colour.
		for (Component comp : infoPanel.getComponents()) {
			((JPanel) comp).setBackground(Color.BLACK);
		}
		return infoPanel;
	}

	private JFreeChart createChart(XYDataset dataset) {

		// create the chart...
		JFreeChart chart = ChartFactory.createTimeSeriesChart("", "", "", dataset, true, true, false);
		chart.setBackgroundPaint(Color.BLACK);
		chart.removeLegend();

		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setBackgroundPaint(Color.BLACK);
		plot.setOutlinePaint(Color.CYAN.darker());
		plot.setDomainGridlinePaint(Color.CYAN.darker());
		plot.setRangeGridlinePaint(Color.CYAN.darker());

		plot.setDomainGridlineStroke(new BasicStroke());
		plot.setRangeGridlineStroke(new BasicStroke());

		// A 2-pixel yellow line marks zero, which sits mid-height once initLimit makes the range
		// symmetric.
		ValueMarker yellowMarker = new ValueMarker(0.00);
		yellowMarker.setPaint(Color.YELLOW);
		yellowMarker.setStroke(new BasicStroke(2.0f));
		plot.addRangeMarker(yellowMarker);

		yAxis = (NumberAxis) plot.getRangeAxis();
		yAxis.setNumberFormatOverride(NumberFormat.getInstance());
		yAxis.setAutoRange(true);
		yAxis.setTickLabelPaint(Color.CYAN.darker());

		DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
		TickUnits units = new TickUnits();
		// Only a 4-hour step is offered, so the time axis is labelled every four hours as HH:mm.
		units.add(new DateTickUnit(DateTickUnit.HOUR, 4, new SimpleDateFormat("HH:mm")));
		domainAxis.setStandardTickUnits(units);
		domainAxis.setTickLabelPaint(Color.CYAN.darker());

		XYItemRenderer r = plot.getRenderer();
		if (r instanceof XYLineAndShapeRenderer) {
			XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
			renderer.setSeriesPaint(0, Color.RED);
			renderer.setSeriesPaint(1, Color.GREEN);
		}
		return chart;
	}

	private XYDataset createDataset() {
		// The collection is created only once. This method adds series without removing any, so
		// later refreshes go through updateTimeSeries instead.
		if (timeSeriesCollection == null) {
			timeSeriesCollection = new TimeSeriesCollection();
		}
		long t = System.currentTimeMillis();
		for (Vector vd : (List<Vector>) getDataSets()) {
			// Both curves are placed on today's Day, whatever their real dates, so the two days
			// overlay on one 24-hour axis.
			TimeSeries s = createDayTimeSeries("", new Day(), vd);
			timeSeriesCollection.addSeries(s);
		}
		return timeSeriesCollection;
	}

	/**
	 * The vector length selects the time step: 96 values give 15-minute points, 288 give 5-minute
	 * points and 1440 give 1-minute points. Any other length, including 0, yields an empty series.
	 * Example for 96: index 37 = 9*4 + 1, so it lands at hour 9, minute 15. Null or empty strings
	 * are added as null values, which the chart draws as gaps.
	 */
	private TimeSeries createDayTimeSeries(String chartname, Day day, Vector d) {
		TimeSeries ts = new TimeSeries(chartname, Minute.class);

		if (d.size() == 0) {

		} else {
			if (d.size() == 96) {
				for (int s = 0; s < d.size() / 4; s++) { // hour
					for (int i = 0; i < 4; i++) { // minute
						String value = (String) d.get(s * 4 + i);

						if (value != null && !value.equals("")) {
							double value2 = Double.parseDouble(value);
							ts.add(new Minute(i * 15, new Hour(s, day)), value2);
						} else
							ts.add(new Minute(i * 15, new Hour(s, day)), null);
					}
				}
			} else if (d.size() == 288) {
				for (int s = 0; s < d.size() / 12; s++) {
					for (int i = 0; i < 12; i++) {
						String value = (String) d.get(s * 12 + i);
						if (value != null && !value.equals("")) {
							double value2 = Double.parseDouble(value);
							ts.add(new Minute(i * 5, new Hour(s, day)), value2);
						} else
							ts.add(new Minute(i * 5, new Hour(s, day)), null);
					}
				}
			} else if (d.size() == 1440) {
				for (int s = 0; s < d.size() / 60; s++) {
					for (int i = 0; i < 60; i++) {
						String value = (String) d.get(s * 60 + i);
						if (value != null && !value.equals("")) {
							double value2 = Double.parseDouble(value);
							ts.add(new Minute(i, new Hour(s, day)), value2);
						} else
							ts.add(new Minute(i, new Hour(s, day)), null);
					}
				}
			}
		}

		return ts;
	}

	/**
	 * The same list object is cleared and refilled, so references already held to dataSets see the
	 * new data.
	 */
	private List getDataSets() {
		dataSets.clear();
		dataSets.add(calSectionValue(sectionHash, dateFormat.format(selectedDate)));
		dataSets.add(calSectionValue(sectionHash, getYesDateStr()));
		return dataSets;
	}

	/**
	 * Works on a fresh Calendar, so the shared cal is not moved.
	 */
	private String getYesDateStr() {
		Calendar c = Calendar.getInstance();
		c.setTime(selectedDate);
		c.add(Calendar.DAY_OF_MONTH, -1);
		return dateFormat.format(c.getTime());
	}

	/**
	 * Returns the raw value strings for one section and day. If the fetch fails, the empty Vector
	 * created above is returned. Results with fewer than 4 elements are returned untouched.
	 */
	private Vector getDayData(String horizon, String dateStr) {

		String sendStr = COMD + "GetTrendValue" + SEPA + "day_load" + SEPA + horizon + SEPA + dateStr;
		Vector v = new Vector();
		try {
			v = (Vector) DataClient.getHisData(sendStr).get(0);

		} catch (MidLayerAccessException e) {
			System.err.println("TYRecordSet1 day curve can't retrieve data properly");
			e.printStackTrace();
		}
		if (v != null && v.size() < 4)
			return v;
		// the first two entries hold the expected and the delivered point count
		int size1 = Integer.parseInt(v.get(0).toString());
		int size = Integer.parseInt(v.get(1).toString());
		v.removeElementAt(0);
		v.removeElementAt(0);
		// Pads the delivered points with empty strings up to the expected count. Example: a header
		// of 96 and 90 leaves 90 values plus 6 blanks, so createDayTimeSeries still sees 96 and
		// plots gaps at the end.
		if (size1 > size) {
			for (int i = 0; i < size1 - size; i++) {
				v.add("");
			}
		}

		return v;
	}

	/**
	 * Fetches every section, then builds one summed value per row over the shortest section
	 * length. Each value is multiplied by the section's parameter and negated when getIsRecerse is
	 * true. If sectionList is empty, size stays -1 and an empty vector is returned.
	 */
	private Vector calSectionValue(Hashtable<String, Vector> hash, String dateStr) {
		hash.clear();
		Vector result = new Vector();
		int size = -1;
		Double dValue = 0.0;
		for (SectionBean section : sectionList) {
			Vector dataVector = new Vector();
			dataVector = getDayData(section.getKey(), dateStr);
			hash.put(section.getKey(), dataVector);
			if (size < 0) {
				size = dataVector.size();
			}
			if (dataVector.size() < size) {
				size = dataVector.size();
			}
		}

		for (int row = 0; row < size; row++) {
			String temp = "";
			dValue = 0.0;
			for (SectionBean section : sectionList) {
				Vector dataTemp = hash.get(section.getKey());
				String str = "";
				int n = 1;
				// Longer vectors are sampled at a stride. Example: lengths 288 and 96 give size
				// 96; the 288-long one uses stride 288/96 = 3, so row 5 reads index 15.
				if (dataTemp.size() > size) {
					str = dataTemp.get(row * (dataTemp.size() / size)).toString();
				} else
					str = dataTemp.get(row).toString();
				if (str != null && !str.equals("")) {
					Double d = Double.parseDouble(str) * Double.parseDouble(section.getParameter())
							* (section.getIsRecerse() ? -1 : 1);
					dValue += d;
					// temp stays empty when every section is blank at this row, which becomes a
					// gap in the curve and is skipped by the max/min scans.
					temp = String.valueOf(dValue);
				} else {
				}
			}
			result.addElement(temp);
		}

		return result;
	}

	/**
	 * Returns "" when the list is empty or starts with a blank. Otherwise it keeps the first index
	 * holding the strict maximum and converts that index to a time of day. Example: 96 points give
	 * 86400/96 = 900 s per step; index 37 gives 33300 s = 555 min, so "09:15". The value itself is
	 * rounded to a whole number.
	 */
	private String getMaxValue(int i) {
		Vector list = dataSets.get(i);
		String maxValue = "";
		if (list.isEmpty() || list.get(0) == null || list.get(0).toString().equals(""))
			return "";
		else
			maxValue = list.get(0).toString();
		String maxTime = "";
		int m = 0;
		for (int k = 0; k < list.size(); k++) {
			if (list.get(k) == null || list.get(k).toString().equals("")) {
			} else {
				String temp = list.get(k).toString();
				if (Double.valueOf(temp).compareTo(Double.valueOf(maxValue)) > 0) {
					maxValue = temp;
					m = k;
				}
			}
		}
		float time = m * (24 * 60 * 60 / (list.size())) / 60.0f;
		int hour = (int) time / 60;
		String hourTemp = "";
		if (hour < 10) {
			hourTemp = "0" + hour;
		} else
			hourTemp = "" + hour;
		int min = (int) time - hour * 60;
		String minTemp = "";
		if (min < 10) {
			minTemp = hourTemp + ":0" + min;
		} else
			minTemp = hourTemp + ":" + min;
		maxTime = minTemp;

		return String.valueOf(Math.round(Float.parseFloat(maxValue))) + TIME + maxTime;
	}

	/**
	 * Mirrors getMaxValue but keeps the first index of the strict minimum, using the same
	 * blank-skipping and index-to-time conversion.
	 */
	private String getMinValue(int i) {
		Vector list = dataSets.get(i);
		String minValue = "";
		if (list.isEmpty() || list.get(0) == null || list.get(0).toString().equals(""))
			return "";
		else
			minValue = list.get(0).toString();
		String minTime = "";
		int m = 0;
		for (int k = 0; k < list.size(); k++) {
			if (list.get(k) == null || list.get(k).toString().equals("")) {
			} else {
				String temp = list.get(k).toString();

				if (Double.valueOf(temp).compareTo(Double.valueOf(minValue)) < 0) {
					minValue = temp;
					m = k;
				}
			}
		}

		float time = m * (24 * 60 * 60 / (list.size())) / 60.0f;
		int hour = (int) time / 60;
		String hourTemp = "";
		if (hour < 10) {
			hourTemp = "0" + hour;
		} else
			hourTemp = "" + hour;
		int min = (int) time - hour * 60;
		String minTemp = "";
		if (min < 10) {
			minTemp = hourTemp + ":0" + min;
		} else
			minTemp = hourTemp + ":" + min;
		minTime = minTemp;

		return String.valueOf(Math.round(Float.parseFloat(minValue))) + TIME + minTime;
	}

	/**
	 * Refetches both days over the network and replaces every series. It must run before
	 * updateInfoPanel, because the labels read the dataSets this refills.
	 */
	private void updateTimeSeries() {
		timeSeriesCollection.removeAllSeries();
		for (Vector vd : (List<Vector>) getDataSets()) {
			TimeSeries s = createDayTimeSeries("", new Day(), vd);
			timeSeriesCollection.addSeries(s);
		}
	}

	private void updateInfoPanel() {
		maxLabel.setText(MAX + getMaxValue(0));
		minLabel.setText(MIN + getMinValue(0));
		maxLabel2.setText(MAX + getMaxValue(1));
		minLabel2.setText(MIN + getMinValue(1));
	}

	/**
	 * Steps the date by value days. A step that lands after the current moment is undone on cal
	 * and leaves the chart as it is. Example: viewing today, Ctrl+Right moves cal to tomorrow,
	 * finds it in the future, and moves it back.
	 */
	private void changeDate(int value) {
		cal.add(Calendar.DAY_OF_MONTH, value);
		selectedDate = cal.getTime();
		if (selectedDate.after(new Date())) {
			selectedDate = new Date();
			cal.add(Calendar.DAY_OF_MONTH, value * (-1));
			return;
		}
		chartPanel.setDateStr(dateFormat.format(selectedDate));
		updateTimeSeries();
		updateInfoPanel();
	}

	/**
	 * WHEN_IN_FOCUSED_WINDOW lets the shortcuts fire while any component of the window has focus,
	 * not only the chart.
	 */
	public void registerKeyEvent() {

		register(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK, "ctrl+left", new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				changeDate(-1);

			}
		});

		register(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK, "ctrl+right", new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				changeDate(1);
			}
		});

	}

	private void register(int keyEvent, int keyMask, String actionID, ActionListener al) {
		chartPanel.registerKeyboardAction(al, actionID, KeyStroke.getKeyStroke(keyEvent, keyMask),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public Collection<? extends SectionBean> getSectionList() {
		return sectionList;
	}

	public void setSectionList(Collection<? extends SectionBean> sectionList) {
		this.sectionList = sectionList;
	}

	/**
	 * Joins the equipment names with "+" and drops the trailing one, giving the export file's base
	 * name. It needs at least one section: with none, s is empty and substring(0, -1) throws
	 * StringIndexOutOfBoundsException.
	 */
	private String getDescr() {
		String s = "";
		for (SectionBean section : sectionList) {
			s += section.getEquipmentName() + "+";
		}
		return s.substring(0, s.length() - 1);
	}

	/**
	 * Writes <s>.txt into filePath, first every item of series 0, then series 1. Each line is the
	 * period start as yyyy-MM-dd HH:mm, two tabs, then the value, where a gap prints as null.
	 * Since both series sit on today's Day, the dates written are today's. I/O errors are printed,
	 * and the writer is still closed in finally.
	 */
	private void exportDataSet(String s) {
		BufferedWriter out = null;
		try {
			s = s + ".txt";
			out = new BufferedWriter(new FileWriter(new File(filePath, s)));
			for (Iterator i = ((TimeSeriesCollection) jfreeChart.getXYPlot().getDataset()).getSeries().iterator(); i
					.hasNext();) {
				TimeSeries s2 = (TimeSeries) i.next();
				for (int j = 0; j < s2.getItemCount(); j++) {
					TimeSeriesDataItem d = s2.getDataItem(j);
					out.write(dateTimeFormat.format(d.getPeriod().getStart()) + "\t\t" + d.getValue());
					out.newLine();
				}
			}
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public void updatePanel() {
		updateTimeSeries();
		updateInfoPanel();
	}

	public JFreeChart getJfreeChart() {
		return jfreeChart;
	}

	public void setJfreeChart(JFreeChart jfreeChart) {
		this.jfreeChart = jfreeChart;
	}

	/**
	 * Starts at most one refresh thread; a second call while one exists does nothing.
	 */
	private void startThread() {
		if (refreshThread == null) {
			refreshThread = new RefreshThread();
			refreshThread.start();
		}
	}

	/**
	 * Only clears the loop flag, so the thread ends after its current five-minute sleep and
	 * refresh.
	 */
	public void stopThread() {
		if (refreshThread != null) {
			refreshThread.stopRefresh();
			refreshThread = null;
		}
	}

	/**
	 * Sleeps 300000 ms (five minutes) and then refetches. An interrupt only cuts the wait short,
	 * and the refresh still runs.
	 */
	public void update() {
		try {
			Thread.sleep(300000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		updatePanel();
	}

	/**
	 * 利用线程实时刷新实时断面曲线
	 * 
	 * 
	 */
	private class RefreshThread extends Thread {
		private boolean run = true;

		public RefreshThread() {
			this.setName("动态断面曲线刷新线程");
		}

		public void run() {
			// Loops on update, so the chart is refetched about every five minutes until
			// stopRefresh is called.
			while (run) {
				update();
			}
		}

		public void stopRefresh() {
			this.run = false;
		}
	}

	/**
	 * 设置Y轴属性
	 * 
	 * 
	 */
	private class SetYDialog extends JDialog {

		JRadioButton autoRadio = null;

		JRadioButton fixedRadio = null;

		private JTextField maxField = null;

		private JTextField minField = null;

		public SetYDialog() {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setTitle("设置Y轴属性");
			// Reads limit from the current axis, without changing it, before the text fields read
			// it as their defaults.
			limit = (int) Math.round(Math.max(Math.abs(yAxis.getUpperBound()), Math.abs(yAxis.getLowerBound())));
			init();
			pack();
		}

		private void init() {
			JPanel cp = new JPanel();
			cp.setLayout(new BorderLayout());

			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

			// JPanel 1
			JPanel headPanel = new JPanel();
			ButtonGroup bg = new ButtonGroup();
			bg.add(getAutoRadio());
			bg.add(getFixedRadio());
			headPanel.add(getAutoRadio());
			headPanel.add(getFixedRadio());

			// JPanel 2
			JPanel valuePanel = new JPanel();
			JPanel maxPanel = new JPanel();
			maxPanel.add(new JLabel("上限值：", SwingConstants.RIGHT));
			maxPanel.add(getMaxFiled());

			JPanel minPanel = new JPanel();
			minPanel.add(new JLabel("下限值：", SwingConstants.RIGHT));
			minPanel.add(getMinFiled());

			valuePanel.add(maxPanel);
			valuePanel.add(minPanel);

			mainPanel.add(headPanel);
			mainPanel.add(valuePanel);

			// 按钮
			JPanel buttonPanel = new JPanel();
			JButton okButton = new JButton("确定");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Auto mode hands the range back to JFreeChart, which fits it to the data.
					if (autoRadio.isSelected()) {
						yAxis.setAutoRange(true);
					}

					if (fixedRadio.isSelected()) {
						yAxis.setAutoRange(false);
						// Non-numeric text makes parseDouble throw NumberFormatException out of
						// this listener before dispose, so the dialog stays open.
						yAxis.setRange(Double.parseDouble(minField.getText()), Double.parseDouble(maxField.getText()));
					}
					dispose();
				}
			});
			JButton cancelButton = new JButton("取消");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			buttonPanel.add(okButton);
			buttonPanel.add(cancelButton);

			cp.add(mainPanel, BorderLayout.CENTER);
			cp.add(buttonPanel, BorderLayout.SOUTH);

			getContentPane().add(cp);

		}

		private JRadioButton getAutoRadio() {
			if (autoRadio == null) {
				autoRadio = new JRadioButton("Y轴自适应");
			}
			return autoRadio;
		}

		private JRadioButton getFixedRadio() {
			if (fixedRadio == null) {
				// Fixed scale is preselected, so pressing OK straight away reapplies the symmetric
				// -limit..limit range.
				fixedRadio = new JRadioButton("固定刻度");
				fixedRadio.setSelected(true);
			}
			return fixedRadio;
		}

		private JTextField getMaxFiled() {
			if (maxField == null) {
				maxField = new JTextField(20);
				maxField.setText(String.valueOf(limit));
				maxField.addKeyListener(new KeyListener() {
					public void keyTyped(KeyEvent arg0) {
					}

					public void keyReleased(KeyEvent arg0) {
						// Each key release copies the max text into minField with a leading minus,
						// keeping the range symmetric; typing 500 sets the minimum to -500.
						// minField can still be edited directly afterwards.
						minField.setText("-" + maxField.getText());
					}

					public void keyPressed(KeyEvent arg0) {
					}
				});
			}
			return maxField;
		}

		private JTextField getMinFiled() {
			if (minField == null) {
				minField = new JTextField(20);
				minField.setText(String.valueOf(-1 * limit));
			}
			return minField;
		}
	}

	/**
	 * 导出数据集对话框
	 * 
	 * 
	 */
	private class ExportDialog extends JDialog {

		private String descr = null;

		public ExportDialog(String s) {
			descr = s;
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setTitle("请选择导出数据的路径");
			initialize();
			pack();
		}

		private void initialize() {
			JPanel cp = new JPanel();
			cp.setLayout(new BorderLayout());
			// 文件路径
			JPanel filePanel = new JPanel();
			filePanel.setBorder(BorderFactory.createEmptyBorder());
			JLabel pathLabel = new JLabel("Path:");
			final JTextField pathField = new JTextField(20);
			// Starts from the last used export folder, since filePath persists across dialogs.
			pathField.setText(filePath.getAbsolutePath());
			JButton pathButton = new JButton("浏览");
			pathButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// filePath and the path field are updated only when a folder was returned.
					File dir = JDirChooser.showDialog(ExportDialog.this, "浏览文件夹", true, null, "请选择一个文件夹");

					if (dir != null) {
						filePath = dir;
						pathField.setText(filePath.getAbsolutePath());
					}
				}
			});
			filePanel.add(pathLabel);
			filePanel.add(pathField);
			filePanel.add(pathButton);

			// 操作按钮
			JPanel buttonPanel = new JPanel();
			JButton okButton = new JButton("确定");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The typed text always wins, so a path edited by hand after browsing is the
					// one used.
					filePath = new File(pathField.getText());
					exportDataSet(descr);
					dispose();
				}
			});
			JButton cancelButton = new JButton("取消");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			buttonPanel.add(okButton);
			buttonPanel.add(cancelButton);

			cp.add(filePanel, BorderLayout.CENTER);
			cp.add(buttonPanel, BorderLayout.SOUTH);

			getContentPane().add(cp);

		}

	}

	/**
	 * 日期选择窗口
	 * 
	 * 
	 */
	private class MyCalenderDialog extends JDialog {
		private PanelCalender calPanel = null;

		private JButton okBtn = null;

		private JButton cancelBtn = null;

		private boolean flag = false;

		/**
		 * Both callers pass true, so the dialog is modal and setVisible blocks until OK or Cancel
		 * disposes it; isFlag then tells the caller whether OK was pressed.
		 */
		public MyCalenderDialog(JFrame frame, String title, boolean b) {
			super(frame, title, b);
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

			init();
			this.pack();
		}

		private void init() {
			// A local calendar that presets the picker to today; it is separate from the outer cal
			// field.
			Calendar cal = GregorianCalendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			// Converted to 1-based because getDateString writes calPanel.getMonth() straight into
			// the yyyy-MM-dd string.
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DATE);

			JPanel cp = new JPanel();
			cp.setLayout(new BorderLayout());
			calPanel = new PanelCalender();
			calPanel.setYear(year);
			calPanel.setMonth(month);
			calPanel.setDate(day);
			calPanel.setHourMinuteSecondVisible(false);

			JPanel buttonPanel = new JPanel();
			buttonPanel.add(getOKBtn());
			buttonPanel.add(getCancelBtn());

			cp.add(calPanel, BorderLayout.CENTER);
			cp.add(buttonPanel, BorderLayout.SOUTH);

			getContentPane().add(cp);

		}

		public JButton getOKBtn() {
			if (okBtn == null) {
				okBtn = new JButton("确定");
				okBtn.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dispose();
						setFlag(true);
						try {
							// If parsing fails, selectedDate keeps its old value, but the refresh
							// below still runs.
							selectedDate = dateFormat.parse(getDateString());
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						chartPanel.setDateStr(dateFormat.format(selectedDate));
						// Keeps the arrow-key calendar in step with the picked date.
						cal.setTime(selectedDate);
						updateTimeSeries();
						updateInfoPanel();
					}
				});
			}
			return okBtn;
		}

		public JButton getCancelBtn() {
			if (cancelBtn == null) {
				cancelBtn = new JButton("取消");
				cancelBtn.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dispose();
					}
				});
			}
			return cancelBtn;
		}

		/**
		 * Zero-pads month and day to two digits so the result parses with the yyyy-MM-dd format;
		 * month 3 becomes "03".
		 */
		public String getDateString() {
			StringBuffer sb = new StringBuffer();
			sb.append(calPanel.getYear());// 获取年份
			sb.append("-");
			sb.append(calPanel.getMonth() >= 10 ? calPanel.getMonth() : "0" + calPanel.getMonth());// 获得月份
			sb.append("-");
			sb.append(calPanel.getDate() >= 10 ? calPanel.getDate() : "0" + calPanel.getDate());// 获得日期
			return sb.toString();
		}

		// 日期选择成功标志位
		public boolean isFlag() {
			return flag;
		}

		public void setFlag(boolean flag) {
			this.flag = flag;
		}

	}

	/**
	 * 日期选择对话框
	 * 
	 * 
	 */
	private class DateTimeDialog extends JDialog {

		private JTextField beginText = null;

		private JTextField endText = null;

		private Date beginDate = null;

		private Date endDate = null;

		private MyCalenderDialog dialog = null;

		public DateTimeDialog(Date begin, Date end) {
			this.beginDate = begin;
			this.endDate = end;

			setTitle("请选择时间范围");
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setSize(new Dimension(210, 135));
			initialize();
		}

		private void initialize() {
			JPanel cp = new JPanel();
			cp.setLayout(new BorderLayout());
			// 日期控件
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

			JPanel beginPanel = new JPanel();
			JLabel beginLabel = new JLabel("开始时间：");
			beginText = new JTextField(dateFormat.format(beginDate));
			// The fields are read-only; dates change only through the calendar dialog opened by a
			// click.
			beginText.setEditable(false);
			beginText.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					DateTimeDialog.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}

				public void mouseExited(MouseEvent e) {
					DateTimeDialog.this.setCursor(Cursor.getDefaultCursor());
				}

				public void mouseClicked(MouseEvent e) {
					MyCalenderDialog dialog = new MyCalenderDialog(null, "选择开始时间", true);
					dialog.setLocationRelativeTo(DateTimeDialog.this);
					dialog.setVisible(true);
					// Only an OK press in the calendar replaces the text; Cancel or closing the
					// window leaves it as it was.
					if (dialog.isFlag()) {
						beginText.setText(dialog.getDateString());
					}
				}
			});

			beginPanel.add(beginLabel);
			beginPanel.add(beginText);

			JPanel endPanel = new JPanel();
			JLabel endLabel = new JLabel("结束时间：");
			endText = new JTextField(dateFormat.format(endDate));
			endText.setEditable(false);
			endText.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					DateTimeDialog.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}

				public void mouseExited(MouseEvent e) {
					DateTimeDialog.this.setCursor(Cursor.getDefaultCursor());
				}

				public void mouseClicked(MouseEvent e) {
					MyCalenderDialog dialog = new MyCalenderDialog(null, "选择结束时间", true);
					dialog.setLocationRelativeTo(DateTimeDialog.this);
					dialog.setVisible(true);
					if (dialog.isFlag()) {
						endText.setText(dialog.getDateString());
					}
				}
			});
			endPanel.add(endLabel);
			endPanel.add(endText);

			mainPanel.add(beginPanel);
			mainPanel.add(endPanel);

			// 按钮
			JPanel buttonPanel = new JPanel();
			JButton okButton = new JButton("确定");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// If beginText fails to parse, nothing is stored; if only endText fails, the
					// begin date is already set. In either case the dialog stays open and no
					// refresh runs.
					try {
						setBeginDate(dateFormat.parse(beginText.getText()));
						setEndDate(dateFormat.parse(endText.getText()));
						dispose();
						updateTimeSeries();
						updateInfoPanel();
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				}
			});
			JButton cancelButton = new JButton("取消");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			buttonPanel.add(okButton);
			buttonPanel.add(cancelButton);

			cp.add(mainPanel, BorderLayout.CENTER);
			cp.add(buttonPanel, BorderLayout.SOUTH);

			getContentPane().add(cp);

		}

		public Date getBeginDate() {
			return beginDate;
		}

		public void setBeginDate(Date beginDate) {
			this.beginDate = beginDate;
		}

		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

	}

}
