package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.custom.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;
import org.kdmmi.QuaquaManager;

import support.DataClient;

public class SeriesPanel extends JPanel {

	/**
	 * Filled by createSeriesPanel; addSeriesData and delSeriesData reach each chart's only series
	 * through this list.
	 */
	private ArrayList<JFreeChart> chartList = new ArrayList<JFreeChart>();

	private static String[] sql = {"select * from ialarm.DSA_STANA where id >=0 and id<=999",
			"select * from ialarm.DSA_STANA  where id >=1000 and id<=1999",
			"select * from ialarm.DSA_STANA  where id >=2000 and id<=2999",
			"select * from ialarm.DSA_STANA  where id >=3000 and id<=3999" };

	/**
	 *  DAS曲线panel 容纳 三个曲线 为垂直排列
	 */
	public SeriesPanel() {

		// 设置panel 布局为垂直排列
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		this.setOpaque(true);
		// Style 3 selects the dark theme; createChart and the first label box use the same test so
		// the colours match.
		if (QuaquaManager.getPlafStyle() == 3) {
			this.setBackground(Color.black);
		} else {
			this.setBackground(Color.WHITE);
		}
		this.initSeries();
	}

	/**
	 * 初始化 DAS曲线panel 容纳 三个曲线 为垂直排列
	 */
	public void initSeries() {
		JLabel flyoverLbl = new JLabel();
		flyoverLbl.setText("1、最大功角曲线");
		JLabel helpLbl = new JLabel();
		helpLbl.setText("2、最低电压曲线");

		JLabel supportLbl = new JLabel();
		supportLbl.setText("3、最低频率曲线");

		// 第一 曲线的标签
		Box statusBox = Box.createHorizontalBox();
		statusBox.add(flyoverLbl);
		statusBox.add(Box.createHorizontalGlue());
		if (QuaquaManager.getPlafStyle() == 3) {
			statusBox.setBackground(Color.black);
		} else {
			statusBox.setBackground(Color.WHITE);
		}

		// 第二曲线的标签
		Box statusBox2 = Box.createHorizontalBox();
		statusBox2.add(helpLbl);
		statusBox2.add(Box.createHorizontalGlue());

		// 第三曲线的标签
		Box statusBox3 = Box.createHorizontalBox();
		statusBox3.add(supportLbl);
		statusBox3.add(Box.createHorizontalGlue());

		// 添加 第一 曲线的标签
		this.add(statusBox);
		// 添加 第一 曲线
		this.add(this.createSeriesPanel());

		// 添加 第二 曲线的标签
		this.add(statusBox2);
		// 添加 第二 曲线
		this.add(this.createSeriesPanel());
		// 添加 第三 曲线的标签
		this.add(statusBox3);

		// 添加 第三 曲线
		this.add(this.createSeriesPanel());

	}

	/**
	 * 历史曲线数据
	 */
	public void addSeriesData()

	{

		// chartList holds one chart per createSeriesPanel call, in panel order, so chart j is
		// filled from sql[j + 1]; sql[0] only supplies the shared x values.
		for (int j = 0; j < chartList.size(); j++) {
			XYSeries series = (XYSeries) ((XYSeriesCollection) chartList
					.get(j).getXYPlot().getDataset()).getSeries().get(0);
			series.clear();
			// If the query throws MidLayerAccessException, both entries of lists are empty and
			// the series stays empty.
			List[] lists = getSeriesData(j + 1);
			List list = lists[0];
			List list1 = lists[1];
			// x and y are paired by position; a point whose x or y is unused (null) is left out.
			// When the y query returns fewer values than the x query, the loop stops at the first
			// missing y and the series keeps the points added so far.
			try {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i) == null || list1.get(i) == null)
						continue;
					series.add(Double.parseDouble((String) list.get(i)),
							Double.parseDouble((String) list1.get(i)));

				}
			} catch (java.lang.IndexOutOfBoundsException e) {
				e.printStackTrace();
				System.out
						.println("DAS曲线  表DSA_STANA数据源定义不完整。。。。。");
			}
		}

	}

	/**
	 * 清空曲线数据
	 */
	public void delSeriesData()

	{
		for (int j = 0; j < chartList.size(); j++) {
			((XYSeries) ((XYSeriesCollection) chartList.get(j).getXYPlot()
					.getDataset()).getSeries().get(0)).clear();
		}
	}

	/**
	 * 创建只含一条空曲线的数据集
	 */
	private static XYDataset createDataset() {
		// The chart fills this single series later. Index 0 is the only series the update code
		// reads.
		final XYSeries series = new XYSeries("");
		final XYSeriesCollection dataset = new XYSeriesCollection();
		dataset.addSeries(series);
		return dataset;
	}

	/**
	 * 返回曲线的数据
	 * 
	 * @param flag 曲线序号
	 * @return 横坐标数据与纵坐标数据
	 */
	public static List[] getSeriesData(int flag) {

		List[] lists = new ArrayList[2];
		try {

			List list = new ArrayList();
			List list1 = new ArrayList();

			Vector vector = DataClient.RDBCommand(sql[0]);
			for (int i = 0; i < vector.size(); i++) {
				Vector data = (Vector) vector.get(i);
				// 从第2个数据开始取 （因为第一个数据是节点号）
				for (int index = 1; index < data.size(); index++) {
					//让所有曲线都从1处开始
					double value = Double.parseDouble(data.get(index)
							.toString());
					
					// Column 1 is always kept, but later columns only when positive; a zero or
					// negative sample is kept as null, so both lists keep their positions.
					if (index  == 1 || index > 1&&value > 0)
					    {
					        list.add(String.valueOf(value));
					    }
					else
					    {
					        list.add(null);
					    }
					
				}
			}

			// flag picks the y block by id range: 1 gives ids 1000 to 1999, 2 gives 2000 to 2999,
			// 3 gives 3000 to 3999. A flag above 3 throws ArrayIndexOutOfBoundsException.
			vector = DataClient.RDBCommand(sql[flag]);
			for (int i = 0; i < vector.size(); i++) {
				Vector data = (Vector) vector.get(i);
				// Like the x loop, this starts at column 1, after the node number.
				for (int index = 1; index < data.size(); index++) {
					//让所有曲线都从1处开始
					double value = Double.parseDouble(data.get(index)
							.toString());
					
					if (index  == 1 || index > 1&&value > 0)
					    {
					        list1.add(String.valueOf(value));
					    }
					else
					    {
					        list1.add(null);
					    }
				}
			}

			lists[0] = list;
			lists[1] = list1;

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			lists[0] = new ArrayList();
			lists[1] = new ArrayList();
		}

		return lists;
	}

	/**
	 * @param dataset
	 * @return 利用ChartFactory创建Chart，需要有数据集。 createXYLineChart(String title, String
	 *         categoryAxisLabel, String valueAxisLabel, XYDataset dataset,
	 *         PlotOrientation orientation, boolean legend, boolean tooltips,
	 *         boolean url)
	 */
	private static JFreeChart createChart(final XYDataset dataset) {
		// 通过ChartFactory工厂类创建JFreeChart对象
		// 其中，前三个参数为：图表名称、X轴名称、Y轴名称；第四个参数为数据集合对象；第五个参数表示水平显示或垂直显示；
		// 后三个参数是boolean值表明是否显示各种提示。
		final JFreeChart chart = ChartFactory.createXYLineChart("", "", "",
				dataset, PlotOrientation.VERTICAL, true, true, false);
		// 修改背景色

		Color bgColor = java.awt.Color.white;
		Color chartColor = Color.lightGray;
		if (QuaquaManager.getPlafStyle() == 3) {
			bgColor = Color.black;
			chartColor = new Color(39,37,38);
		}
		chart.setBackgroundPaint(bgColor);

		// 重绘图形的背景色

		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setBackgroundPaint(chartColor);
		plot.setAxisOffset(new RectangleInsets(5D, 5D, 5D, 5D));
		plot.setDomainGridlinePaint(bgColor);
		plot.setRangeGridlinePaint(bgColor);

		XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot
				.getRenderer();
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		// Without this the axis would always stretch down to zero and flatten curves that sit far
		// above it.
		rangeAxis.setAutoRangeIncludesZero(false);
		// 移除图例
		chart.removeLegend();
		if (QuaquaManager.getPlafStyle() == 3) {
			NumberAxis numberaxis = (NumberAxis) plot.getDomainAxis();
			rangeAxis.setTickLabelPaint(Color.white);
			numberaxis.setTickLabelPaint(Color.white);

			rangeAxis.setAxisLineVisible(false);
			numberaxis.setAxisLineVisible(false);

			Color lineColor = new Color(119, 127, 68);
			plot.setDomainGridlinePaint(lineColor);
			plot.setOutlinePaint(lineColor);
			plot.setRangeGridlinePaint(lineColor);
		}
		return chart;
	}

	/**
	 * <b> createSeriesPanel </b>
	 * <p>
	 * 创建chart 的ChartPanel 实例化 对象
	 */
	public JPanel createSeriesPanel() {
		JFreeChart chart = createChart(createDataset());
		this.chartList.add(chart);
		ChartPanel chartPanel = new ChartPanel(chart);
		// A null menu removes the default right-click menu of the chart panel.
		chartPanel.setPopupMenu(null);
		return chartPanel;
	}

	public static void main(final String[] args) {
		final SeriesPanel demo = new SeriesPanel();
		JFrame frame = new JFrame();
		frame.setBackground(Color.white);
		frame.getContentPane().add(demo);
		frame.pack();
		frame.setVisible(true);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}
}
