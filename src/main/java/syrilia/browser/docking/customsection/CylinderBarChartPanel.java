/*
 * Builds a 180 by 180 Swing panel with a JFreeChart 3D bar chart whose bars are drawn as coloured
 * cylinders, one bar per series name. getBarPanel stores the colours and then calls createPanel,
 * which builds the dataset, then the chart, then wraps it in a ChartPanel. createChart reads the
 * itemColor field, so calling createPanel directly reuses whatever colours were stored last, or
 * the ColorBuilder palette if none were. The inner renderer picks the paint by column and paints
 * no background.
 */
package syrilia.browser.docking.customsection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.SystemColor;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;
import org.jfree.ui.TextAnchor;

/**
 * 円柱軸グラフパネルクラス
 *
 */
public class CylinderBarChartPanel {

	/** 円柱グラフの色の横並び */
	private Color[] itemColor;

	/** 円柱グラフ */
	private JFreeChart jfreeChart;
	
	/**
	 * Returns the chart built by the most recent createPanel call, or null if none has run.
	 */
	public JFreeChart getJfreeChart() {
		return jfreeChart;
	}

	/**
	 * 円柱軸グラフの一覧パネルを取得する.
	 * @param seriesNames 系列名称 ("出力コード1"や"入力1"など)
	 * @param values 値（(10, 20...)など）
	 * @param itemColor 円柱軸の色
	 * @return JPanel 円柱軸グラフパネル
	 */
	public JPanel getBarPanel(String[] seriesNames, double[] values, Color[] itemColor) {
		// Stored in the field because createChart reads the colours from there, not from a
		// parameter.
		this.itemColor = itemColor;
		return createPanel(seriesNames, values);
	}

	/**
	 * データセットの生成　
	 * @param seriesNames 系列名（"出力1", "出力2"など）
	 * @param values 値
	 * @return CategoryDataset データセット
	 */
	private CategoryDataset createDataset(String[] seriesNames, double[] values) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// Format-then-parse rounds to two decimals, e.g. 12.3456 becomes 12.35; Locale.ROOT keeps
		// '.' as the separator so parseDouble accepts it under any default locale.
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		// values must be at least as long as seriesNames; all bars share the single row "S1", so
		// each name is a column and a repeated name replaces the earlier value.
		for (int i = 0; i < seriesNames.length; i++) {
			dataset.addValue(Double.parseDouble(df.format(values[i])), "S1", seriesNames[i]);
		}

		return dataset;
	}

	/**
	 * チャート作成
	 * @param dataset データセット
	 * @param seriesNamesCnt 系列名の数
	 * @return JFreeChart チャート
	 */
	private JFreeChart createChart(CategoryDataset dataset, int seriesNamesCnt) {
		// Empty title and axis labels, no legend, tooltips on, no URLs.
		jfreeChart = ChartFactory.createBarChart3D("", "",
				"", dataset, PlotOrientation.VERTICAL, false, true, false);

		CategoryPlot categoryplot = (CategoryPlot) jfreeChart.getPlot();

		Paint[] paintArray = null;
		if (itemColor != null) {
			// Each colour becomes a colour-to-white gradient whose zero-length extent is reshaped
			// to each bar by the transformer set below.
			paintArray = new GradientPaint[itemColor.length];
			for (int i = 0; i < itemColor.length; i++) {
				GradientPaint gp = new GradientPaint(0, 0, itemColor[i], 0, 0, Color.white);
				paintArray[i] = gp;
			}
		} else {
			// 色の配列を取得する
			paintArray = ColorBuilder.createPaint(seriesNamesCnt);
		}
		// The renderer colours by column, so with the single row each category takes the next
		// paint in turn.
		CustomCylinderRenderer customCylinderRenderer = new CustomCylinderRenderer(paintArray);
		customCylinderRenderer.setGradientPaintTransformer(
				new StandardGradientPaintTransformer(GradientPaintTransformType.CENTER_HORIZONTAL));

		// 外枠の線の太さを設定
		customCylinderRenderer.setBaseOutlineStroke(new BasicStroke(0.3f));

		// 数値の色を設定
		customCylinderRenderer.setBaseItemLabelsVisible(true);
		customCylinderRenderer.setBaseItemLabelPaint(Color.red);

		// フォント設定
		customCylinderRenderer
				.setBaseItemLabelFont(new Font("SansSerif", customCylinderRenderer.getBaseItemLabelFont().getStyle(), 12));
		// Positive value labels sit above the bar top, with the text's bottom centre on that
		// point.
		customCylinderRenderer.setBasePositiveItemLabelPosition(
				new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BOTTOM_CENTER));
		customCylinderRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());

		// 円柱の幅を設定
		customCylinderRenderer.setMaximumBarWidth(0.3);

		categoryplot.setRenderer(customCylinderRenderer);
		categoryplot.setOutlineStroke(null);
		categoryplot.setOutlineVisible(false);

		// The range axis is hidden, so values are only shown through the red item labels.
		categoryplot.getRangeAxis().setVisible(false);
		categoryplot.setDomainGridlinesVisible(false);
		categoryplot.setRangeGridlinesVisible(false);

		categoryplot.setBackgroundPaint(SystemColor.black);
		jfreeChart.setBackgroundPaint(Color.black);

		// 上限の30%分、上部に空白エリアを取る
		double upperBorder = categoryplot.getRangeAxis().getUpperBound() + categoryplot.getRangeAxis().getUpperBound() * 0.3;
		// The lower bound is fixed at 0 and the top raised by 30% to leave room for labels, e.g.
		// an automatic upper bound of 50 becomes 65; setting the range fixes it instead of
		// auto-ranging.
		categoryplot.getRangeAxis().setRange(0,  upperBorder);

		// 軸ラベルのスタイル設定
		CategoryAxis categoryAxis = categoryplot.getDomainAxis();
		// Only 5% of the axis length is shared out as gaps between categories.
		categoryAxis.setCategoryMargin(0.05);

		categoryAxis.setTickLabelPaint(Color.red);
		categoryAxis.setTickLabelFont(new Font("SansSerif", Font.PLAIN, 13));

		// 軸自体を表示しない
		categoryAxis.setAxisLineVisible(false);
		// 目盛りを表示しない
		categoryAxis.setTickMarksVisible(false);

		return jfreeChart;
	}

	/**
	 * パネルの作成
	 * @param seriesNames 系列名（"出力1", "出力2"など）
	 * @param datas データ
	 * @return JPanel JPanel
	 */
	public JPanel createPanel(String[] seriesNames, double[] datas) {
		CategoryDataset dataset = createDataset(seriesNames, datas);
		JFreeChart jfreechart = createChart(dataset, seriesNames.length);
		ChartPanel chartPanel = new ChartPanel(jfreechart);
		chartPanel.setRangeZoomable(false);
		// Removing the popup menu and range zoom leaves the panel as a plain display.
		chartPanel.setPopupMenu(null);
		Dimension d = new Dimension(180, 180);
		chartPanel.setPreferredSize(d);
		return chartPanel;
	}

	/**
	 * テスト用メインメソッド
	 * @param argv
	 */
	public static void main(String[] argv) {
		// Demo: two bars with values of about 10 to 11 and 20 to 22, and null colours, so the
		// ColorBuilder palette is used.
		CylinderBarChartPanel r = new CylinderBarChartPanel();

		JFrame frame = new JFrame();
		JPanel area = new JPanel();

		BoxLayout layout = new BoxLayout(area, BoxLayout.X_AXIS);
		area.setLayout(layout);
		area.setPreferredSize(new Dimension(340, 180));
		int maxLength = 2;
		String[] names = new String[maxLength];
		double[] datas = new double[maxLength];
		for (int i = 0; i < names.length; i++) {
			names[i] = "出力" + i;
			datas[i] = (10 + Math.random()) * (i + 1);
		}

		area.add(r.getBarPanel(names, datas, null));

		frame.getContentPane().add(area);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * カスタム円柱レンダラー.<br>
	 * カテゴリごとに色を切り替えるのでこのレンダラーを使うが、Y軸は利用しない
	 * 
	 *
	 */
	class CustomCylinderRenderer extends CustomRender {

		/** カラーの配列 */
		private Paint[] colors;

		/**
		 * コンストラクタ
		 * @param paints カラーの配列
		 */
		public CustomCylinderRenderer(Paint[] paints) {
			// The array is kept as given and must be non-empty, since getItemPaint takes a
			// remainder by its length.
			this.colors = paints;
		}

		/**
		 * {@inheritDoc}
		 */
		public Paint getItemPaint(int row, int column) {
			// Colours cycle by column: with 3 paints, columns 0 to 4 use paints 0, 1, 2, 0, 1.
			return colors[column % colors.length];
		}

		/**
		 * {@inheritDoc}
		 */
		public void drawBackground(Graphics2D g2, CategoryPlot plot, Rectangle2D dataArea) {
			// 背景は描画しない
		}
	}
}
