/*
 * Wraps a JFreeChart plot in a panel, in one of two modes chosen by chartType. In scatter mode
 * datas holds two double arrays of x and y values. In line mode it holds vectors of two Doubles,
 * each drawn as its own segment from the origin to that point. Both modes centre the axes on zero,
 * with symmetric bounds from getMaxMinBounds with getB or getMaxMinBounds2 with getB2, and turn
 * off zooming and the popup menu. The full constructors store the settings and call initialize,
 * update swaps in a new chart for new data, and getSst2List and main feed line mode from a history
 * table in a demo window.
 */
package syrilia.browser.docking.topics.ialarm.disturb;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.custom.ChartPanel;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import support.DataClient;

public class CommanChartPanel extends javax.swing.JPanel {

	/**
	 * 曲线名称
	 */
	private String chartName = "";

	/**
	 * X值名称
	 */
	private String x_name = "";

	/**
	 * Y值名称
	 */
	private String y_name = "";

	/**
	 * 是否有标题
	 */
	private boolean hasTitle = false;

	/**
	 * 标题名称
	 */
	private String titleName = "";

	/**
	 * Compared by equals with TYPE_LINE and TYPE_SCATTER; any other value gives no dataset and no
	 * chart.
	 */
	private String chartType = TYPE_LINE;

	public static String TYPE_LINE = "0";

	public static String TYPE_SCATTER = "1";

	/**
	 * For TYPE_SCATTER, a list of exactly two equal-length double arrays; for TYPE_LINE, a list of
	 * Vectors each holding an x Double and a y Double.
	 */
	private List datas = null;

	/**
	 * The panel currently added at CENTER; update removes it by this reference before adding a new
	 * one.
	 */
	private ChartPanel chartPanel = null;

	/**
	 * getB checks powers of ten up to 10 to this power; anything larger is rounded at that last
	 * step.
	 */
	private int numberLevel = 2;

	/**
	 * getB2 checks powers of 0.1 down to 0.1 to this power, which is 1e-6; anything smaller is
	 * bounded at that step.
	 */
	private int numberLevel2 = 6;

	/**
	 * This is the default constructor
	 */
	public CommanChartPanel() {
		// Leaves the panel empty; the caller must set the fields and call initialize before
		// anything is shown.
		super();

	}

	public CommanChartPanel(String chartName, String x_name, String y_name,
			String chartType, List datas) {
		// Same as the full constructor, with no title.
		this(chartName, x_name, y_name, false, "", chartType, datas);

	}

	public CommanChartPanel(String chartName, String x_name, String y_name,
			boolean hasTitle, String titleName, String chartType, List datas) {
		super();

		this.setChartName(chartName);

		this.setX_name(x_name);

		this.setY_name(y_name);

		this.setHasTitle(hasTitle);

		this.setTitleName(titleName);

		this.setChartType(chartType);

		this.setDatas(datas);

		// initialize must follow the setters because it builds the chart from the stored mode and
		// data at once.
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	public void initialize() {
		setLayout(new BorderLayout());

		// With a title, a white strip holds the title on the left in a plain 20-point font, with a
		// blank label under it as spacing.
		if (isHasTitle()) {

			JPanel panel = new JPanel();

			panel.setLayout(new BorderLayout());

			panel.setBackground(Color.white);

			JLabel jLabel = new JLabel(getTitleName());

			jLabel.setFont(new java.awt.Font("黑体", 0, 20));

			panel.add(jLabel, BorderLayout.WEST);

			panel.add(new JLabel(" "), BorderLayout.SOUTH);

			add(panel, BorderLayout.NORTH);
		}

		add(this.getChartPanel(), BorderLayout.CENTER);

	}

	/**
	 * Returns null when scatter data is not two non-empty arrays of equal length, or when the mode
	 * matches neither type.
	 */
	public XYDataset createDataSet() {

		XYDataset xYdataset = null;

		if (this.getChartType().equals(TYPE_SCATTER)) {

			if (this.getDatas().size() != 2)
				return null;

			double[] xx = (double[]) this.getDatas().get(0);

			double[] yy = (double[]) this.getDatas().get(1);

			if (xx.length == 0 || yy.length == 0 || xx.length != yy.length)
				return null;

			// DefaultXYDataset takes a row of x values then a row of y values, so the arrays are
			// wrapped in that order as one series.
			double[][] data = { xx, yy };

			xYdataset = new DefaultXYDataset();

			((DefaultXYDataset) xYdataset).addSeries("曲线", data);

		} else if (this.getChartType().equals(TYPE_LINE)) {

			xYdataset = new XYSeriesCollection();

			for (int i = 0; i < this.getDatas().size(); i++) {

				Vector data = (Vector) this.getDatas().get(i);

				double temp1 = (Double) data.get(0);

				double temp2 = (Double) data.get(1);

				// Each pair becomes a series named by its index, running from (0,0) to (x,y). For
				// {(-5,30),(7,-25)}, series "0" ends at (-5,30) and series "1" at (7,-25).
				XYSeries xyseries = new XYSeries(i + "");

				xyseries.add(0.0, 0.0);

				xyseries.add(temp1, temp2);

				((XYSeriesCollection) xYdataset).addSeries(xyseries);
			}
		}

		return xYdataset;
	}

	/**
	 * 把数据织入曲线
	 *
	 * @return 曲线
	 */
	public JFreeChart creatChart() {

		// Stays null when there is no data. Otherwise the axis bounds are computed from datas
		// before the chart is built, and each axis later spans minus to plus its bound.
		JFreeChart jfreechart = null;

		if (this.getDatas() == null || this.getDatas().size() == 0) {

			return jfreechart;
		}

		if (this.getChartType().equals(TYPE_SCATTER)) {

			// Sorts copies of the x and y arrays, so the caller's (x, y) pairs stay together.
			double[] d = getMaxMinBounds(datas);

			jfreechart = ChartFactory.createScatterPlot(this.getChartName(),
					this.getX_name(), this.getY_name(), this.createDataSet(),
					PlotOrientation.VERTICAL, true, false, false);

			jfreechart.removeLegend();

			XYPlot xyplot = (XYPlot) jfreechart.getPlot();

			xyplot.setBackgroundPaint(Color.lightGray);

			xyplot.setDomainZeroBaselineVisible(true);

			xyplot.setRangeZeroBaselineVisible(true);

			xyplot.setDomainGridlinePaint(Color.WHITE); // 设置网格竖线颜色

			xyplot.setRangeGridlinePaint(Color.WHITE); // 设置网格横线颜色

			XYLineAndShapeRenderer xylineandshaperenderer = (XYLineAndShapeRenderer) xyplot
					.getRenderer();

			// Scatter mode has only series 0, so all its markers are drawn black.
			xylineandshaperenderer.setSeriesPaint(0, Color.BLACK);

			// The marker is a cross of two 10-unit strokes centred on the point, set as series 0's
			// shape.
			GeneralPath po = new GeneralPath();

			po.moveTo(-5, 0);

			po.lineTo(5, 0);

			po.moveTo(0, 5);

			po.lineTo(0, -5);

			xylineandshaperenderer.setSeriesShape(0, po);

			xylineandshaperenderer.setAutoPopulateSeriesFillPaint(false);

			((NumberAxis) xyplot.getDomainAxis()).setRange(-d[0], d[0]);

			((NumberAxis) xyplot.getRangeAxis()).setRange(-d[1], d[1]);

		} else if (this.getChartType().equals(TYPE_LINE)) {

			// 计算正负联的最大坐标值
			double[] d = getMaxMinBounds2(datas);
			jfreechart = ChartFactory.createXYLineChart(this.getChartName(),
					this.getX_name(), this.getY_name(), this.createDataSet(),
					PlotOrientation.VERTICAL, true, false, false);

			jfreechart.removeLegend();

			XYPlot xyplot = (XYPlot) jfreechart.getPlot();

			xyplot.setBackgroundPaint(Color.lightGray);

			xyplot.setDomainZeroBaselineVisible(true);

			xyplot.setRangeZeroBaselineVisible(true);

			xyplot.setDomainGridlinePaint(Color.WHITE); // 设置网格竖线颜色

			xyplot.setRangeGridlinePaint(Color.WHITE); // 设置网格横线颜色

			XYLineAndShapeRenderer xylineandshaperenderer = (XYLineAndShapeRenderer) xyplot
					.getRenderer();

			// Only series 0 is set black; the other segments keep the renderer's automatic
			// colours.
			xylineandshaperenderer.setSeriesPaint(0, Color.BLACK);

			// Every point's tooltip is the fixed text "tooltip", whatever the dataset, series or
			// item.
			XYToolTipGenerator tooltip = new StandardXYToolTipGenerator() {

				public String generateToolTip(XYDataset dataset, int series,

				int item) {

					return "tooltip";
				}
			};

			xylineandshaperenderer.setBaseToolTipGenerator(tooltip);

			// Shapes are shown and filled, so each segment's end points are marked.
			xylineandshaperenderer.setShapesVisible(true);

			xylineandshaperenderer.setShapesFilled(true);

			xylineandshaperenderer.setAutoPopulateSeriesFillPaint(false);

			((NumberAxis) xyplot.getDomainAxis()).setRange(-d[0], d[0]);

			((NumberAxis) xyplot.getRangeAxis()).setRange(-d[1], d[1]);

		}

		return jfreechart;

	}

	/**
	 * Not a plain getter. Each call builds a new chart from the current data, stores a new
	 * ChartPanel in chartPanel and returns it.
	 */
	public ChartPanel getChartPanel() {

		this.chartPanel = new ChartPanel(this.creatChart(), true);

		chartPanel.setRangeZoomable(false);
		chartPanel.setDomainZoomable(false);
		chartPanel.setPopupMenu(null);
		return this.chartPanel;
	}

	/**
	 * @return the chartName
	 */
	public String getChartName() {
		return chartName;
	}

	/**
	 * @param chartName
	 *            the chartName to set
	 */
	public void setChartName(String chartName) {
		this.chartName = chartName;
	}

	/**
	 * @return the x_name
	 */
	public String getX_name() {
		return x_name;
	}

	/**
	 * @param x_name
	 *            the x_name to set
	 */
	public void setX_name(String x_name) {
		this.x_name = x_name;
	}

	/**
	 * @return the y_name
	 */
	public String getY_name() {
		return y_name;
	}

	/**
	 * @param y_name
	 *            the y_name to set
	 */
	public void setY_name(String y_name) {
		this.y_name = y_name;
	}

	/**
	 * @return the titleName
	 */
	public String getTitleName() {
		return titleName;
	}

	/**
	 * @param titleName
	 *            the titleName to set
	 */
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	/**
	 * @return the hasTitle
	 */
	public boolean isHasTitle() {
		return hasTitle;
	}

	/**
	 * @param hasTitle
	 *            the hasTitle to set
	 */
	public void setHasTitle(boolean hasTitle) {
		this.hasTitle = hasTitle;
	}

	/**
	 * The stored panel must already be in this container, added by initialize or an earlier
	 * update, because it is removed by reference; the new chart is built from the new data.
	 */
	public void update(List datas) {

		this.remove(chartPanel);

		this.setDatas(datas);

		this.add(getChartPanel(), BorderLayout.CENTER);

		this.updateUI();
	}

	/**
	 * Pairs the rows of the history table by halves: row i gives x values and row i+gap gives y
	 * values, column by column from 1 to 100, so each row needs at least 101 columns. Pairs where
	 * both values are zero are dropped. The result is a list of two-Double Vectors in line-mode
	 * format.
	 */
	private static ArrayList getSst2List() {

		String query = "select * from hisdb.ialarm.dsa_sst2";

		Vector results = null;

		try {

			results = DataClient.RDBCommand(query);

		} catch (MidLayerAccessException e) {

			e.printStackTrace();
		}

		// Integer division means an odd row count leaves the last row unpaired and unread.
		int gap = results.size() / 2;

		ArrayList list = new ArrayList();

		for (int i = 0; i < gap; i++) {

			for (int j = 1; j <= 100; j++) {

				System.out.println("1============"+((Vector)results.get(i)).get(j)+","+((Vector)results.get(i+gap)).get(j));
				
				double temp1 = ((DataUnit) ((Vector) results.get(i)).get(j)).getDoubleData();

				double temp2 = ((DataUnit) ((Vector) results.get(i + gap))
						.get(j)).getDoubleData();

				System.out.println("2============"+temp1+","+temp2);
				
				if (temp1 == 0 && temp2 == 0)
					continue;

				Vector tempv = new Vector();

				tempv.add(temp1);

				tempv.add(temp2);

				list.add(tempv);
			}
		}
		
		return list;
	}

	/**
	 * Opens a window with a titled line chart of getSst2List's data and a change button that calls
	 * update with two fixed points.
	 */
	public static void main(String args[]) {

		javax.swing.JFrame jf = new javax.swing.JFrame();

		jf.getContentPane().setLayout(new BorderLayout());

		ArrayList list = new ArrayList();

		Vector xyd1 = new Vector();

		xyd1.add(new Double(-0.000304));

		xyd1.add(new Double(-0.000304));

		list.add(xyd1);

		Vector xyd2 = new Vector();

		xyd2.add(new Double(0.000304));

		xyd2.add(new Double(0.000304));

		list.add(xyd2);
		
		ArrayList temp = getSst2List();

		final CommanChartPanel Panel = new CommanChartPanel("曲线名称", "", "",
				true, "特根分布图", CommanChartPanel.TYPE_LINE, temp);

		ArrayList temp1 = new ArrayList();

		double xx[] = { 10, -4 };

		double yy[] = { 5, 2 };

		temp1.add(xx);

		temp1.add(yy);

		jf.getContentPane().add(Panel, BorderLayout.CENTER);

		jf.setVisible(true);

		jf.setSize(600, 400);

		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JButton button = new JButton("change");

		button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				ArrayList list2 = new ArrayList();

				Vector xyd11 = new Vector();

				xyd11.add(new Double(-5));

				xyd11.add(new Double(30));

				list2.add(xyd11);

				Vector xyd21 = new Vector();

				xyd21.add(new Double(7));

				xyd21.add(new Double(-25));

				list2.add(xyd21);

				Panel.update(list2);
			}

		});

		jf.add(button, BorderLayout.SOUTH);
	}

	public String getChartType() {
		return chartType;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public List getDatas() {
		return datas;
	}

	public void setDatas(List datas) {
		this.datas = datas;
	}

	/**
	 * Rounds a magnitude up to a coarse axis bound for numbers below 10^numberLevel, which is 100:
	 * 0.3 gives 1, 3.2 and 3.7 give 4, 32 gives 40. Values of 100 or more are bounded at the tens
	 * scale: 150 gives 160.
	 */
	private double getB(double number) {

		double dd = 0d;
		for (int i = 0; i <= numberLevel; i++) {

			// The first power of ten above the number sets the scale; i == numberLevel catches
			// anything larger.
			if (number < Math.pow(10, i) || i == numberLevel) {

				if (i == 0) {

					double temp = Math.max(Math.rint(number), number);

					if (temp == number) {

						dd = Math.rint(number) + 1.0d;

					} else {
						dd = Math.rint(number);
					}

				} else {

					double temp = number / Math.pow(10, i - 1);

					// m equals temp when rint rounded down or temp is whole, so one unit is added;
					// otherwise rint already rounded up. A whole value moves up a full step: 4
					// gives 5, and 0 in the branch above gives 1.
					double m = Math.max(Math.rint(temp), temp);

					if (m == temp) {

						dd = (Math.rint(temp) + 1.0d) * Math.pow(10, i - 1);

					} else {
						dd = Math.rint(temp) * Math.pow(10, i - 1);
					}
				}

				break;
			}
		}

		return dd;

	}

	/**
	 * Scatter-mode bounds: the largest absolute x and y, each rounded by getB, with d[0] for the x
	 * axis and d[1] for the y axis. For xs {10,-4} the largest is 10, which becomes 20; for ys
	 * {5,2}, 5 becomes 6. Both arrays must be non-empty because the minimum and maximum are read
	 * from the ends of the sorted copies.
	 */
	private double[] getMaxMinBounds(List datas) {

		// 获取xy值
		double[] xx = ((double[]) datas.get(0)).clone();

		double[] yy = ((double[]) datas.get(1)).clone();

		Arrays.sort(xx);

		Arrays.sort(yy);

		// 获取x值最小值和最大值
		double xMin = xx[0];

		double xMax = xx[xx.length - 1];

		// 获取y值最小值和最大值
		double yMin = yy[0];

		double yMax = yy[yy.length - 1];

		// 取x轴和y轴最大绝对值
		double XRange = Math.max(Math.abs(xMin), Math.abs(xMax));

		double YRange = Math.max(Math.abs(yMin), Math.abs(yMax));

		// 计算正负联的最大坐标值
		double xRangeTemp = getB(XRange);

		double yRangeTemp = getB(YRange);

		double[] d = { xRangeTemp, yRangeTemp };

		System.out.println("size: " + d[0] + "," + d[1]);

		return d;
	}

	/**
	 * Like getB but for small magnitudes. It scales by the first power of ten that lifts the
	 * number above 1, then rounds up: 0.32 gives 0.4, 0.000304 gives 0.0004, 3.2 gives 4, and
	 * exactly 1 gives 1.1. Values at or below 1e-6 (numberLevel2 = 6) are bounded at that scale,
	 * so 0 gives 1e-6.
	 */
	private double getB2(double number) {

		double dd = 0d;
		for (int i = 0; i <= numberLevel2; i++) {

			// Finds the first power of 0.1 the number exceeds. At i == 0 the number is above 1 and
			// is only raised to the next whole number, so 150 gives 151, unlike getB.
			if (number > Math.pow(0.1d, i) || i == numberLevel2) {

				if (i == 0) {

					double temp = Math.max(Math.rint(number), number);

					if (temp == number) {

						dd = Math.rint(number) + 1.0d;

					} else {
						dd = Math.rint(number);
					}

				} else {

					double temp = number * Math.pow(10.0d, i);

					double m = Math.max(Math.rint(temp), temp);

					if (m == temp) {

						dd = (Math.rint(temp) + 1.0d) / Math.pow(10.0d, i);

					} else {
						dd = Math.rint(temp) / Math.pow(10.0d, i);
					}
				}

				break;
			}
		}

		return dd;

	}

	/**
	 * Line-mode bounds: starting from 0, keeps the largest absolute x and y over all pairs and
	 * rounds each with getB2. For (-5,30) and (7,-25) this gives 7 then 8, and 30 then 31; for the
	 * pairs of plus and minus 0.000304 both bounds are 0.0004.
	 */
	private double[] getMaxMinBounds2(List datas) {

		double cmpX = 0.0d;

		double cmpY = 0.0d;

		for (int i = 0; i < datas.size(); i++) {

			Vector data = (Vector) datas.get(i);

			double temp1 = (Double) data.get(0);

			double temp2 = (Double) data.get(1);

			cmpX = Math.max(Math.abs(temp1), cmpX);

			cmpY = Math.max(Math.abs(temp2), cmpY);
		}

		// 计算正负联的最大坐标值
		double xRangeTemp = getB2(cmpX);

		double yRangeTemp = getB2(cmpY);

		double[] d = { xRangeTemp, yRangeTemp };

		System.out.println("size: " + d[0] + "," + d[1]);

		return d;
	}
}
