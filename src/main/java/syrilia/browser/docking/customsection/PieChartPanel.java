package syrilia.browser.docking.customsection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.util.TableOrder;

/**
 * 饼图面板
 */
public class PieChartPanel extends JPanel {
    /**
     * 饼图中的条目颜色
     */
    private Color itemColor[];

    /**
     * 定义jfree chart
     */
    private JFreeChart jfChart;

    /**
     * 获得图表绘制对象
     * @return 图表对象
     */
    public JFreeChart getJfChart() {
        return this.jfChart;
    }

    /**
     * 获取分类饼图数据集合对象
     * @param keys 键值
     * @param datas 数据
     * @return 数据集合
     */
    private DefaultCategoryDataset createDataset(String[] keys, double[] datas) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)); //设置保留位数 

        //添加数据
        for (int i = 0; i < datas.length; i++) {
            // Values are cut to at most two decimals by formatting and parsing back, e.g. 3.14159
            // becomes "3.14" and then 3.14. The US symbols give the '.' that Double.parseDouble
            // reads, whatever the default locale. keys must have at least datas.length
            // entries. A repeated key overwrites the earlier value, because the column key is
            // always "".
            dataset.addValue(new Double(Double.parseDouble(decimalFormat.format(datas[i]))), keys[i], "");
        }

        return dataset;
    }

    /**
     * 创建图表对象
     * @param categorydataset 数据集合
     * @return 图表对象
     */
    private JFreeChart createChart(CategoryDataset categorydataset) {
        // With a single column "" and BY_COLUMN there is one pie, and its sections are the row
        // keys. The flags turn on the legend and tooltips and turn off URLs.
        jfChart = ChartFactory.createMultiplePieChart3D("",
                categorydataset, TableOrder.BY_COLUMN,
                true, true, false);
        // 标头
        TextTitle textTitle = jfChart.getTitle();
        textTitle.setToolTipText("A title tooltip!");

        // 取得分类饼图对象
        PiePlot plot = (PiePlot) ((MultiplePiePlot) jfChart.getPlot()).getPieChart().getPlot();

        plot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));

        //设置图表内容明细区域的边框
        plot.setOutlineStroke(null);

        //无数据时提示消息：
        plot.setNoDataMessage("No data available");

        // 设置底板颜色
        plot.setBackgroundPaint(Color.black);

        // 设置图表颜色
        jfChart.setBackgroundPaint(Color.black);
        // The factory was asked for a legend, so it has to be removed here.
        jfChart.removeLegend();

        // 设置标签间隙
        plot.setLabelGap(0.02);

        // 设置图例提示
        plot.setLegendLabelToolTipGenerator(new StandardPieSectionLabelGenerator(
                "Tooltip for legend item {0}"));

        // 设置标签格式
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                "{0}({1})"));

        //使用简单标签
        plot.setSimpleLabels(true);

        return jfChart;
    }

    /**
     * 创建并返回画板对象
     * @param keys 键值
     * @param datas 数据
     * @param key_color 各键值的颜色，为null时自动生成
     * @return 画板对象
     */
    public JPanel createChartPanel(String[] keys, double[] datas, Color[] key_color) {
        CategoryDataset categorydataset = createDataset(keys, datas);

        JFreeChart chart = createChart(categorydataset);

        // 设置绘图
        PiePlot plot = (PiePlot) ((MultiplePiePlot) jfChart.getPlot()).getPieChart().getPlot();
        // When key_color is given it needs at least keys.length entries, matched to keys by index.
        if(key_color!=null){
        	for (int i = 0; i < keys.length; i++) {
        		plot.setSectionPaint(keys[i], key_color[i]);
        	}        	
        }else{
            Color[] colors = ColorBuilder.createColor(keys.length);
            for (int i = 0; i < keys.length; i++) {
                plot.setSectionPaint(keys[i], colors[i]);
            }        	
        }

        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setChart(chart);
        // A null popup menu turns off the right-click menu.
        chartPanel.setPopupMenu(null);

        chartPanel.setPreferredSize(new java.awt.Dimension(220, 160));

        //设置面板透明
        chartPanel.setOpaque(false);
        return chartPanel;
    }

    /**
     * Demo with two slices: the first value falls in [0,5) and the second in [5,10).
     */
    public static void main(String[] args) {
        PieChartPanel pm = new PieChartPanel();
        JFrame jf = new JFrame();
        jf.setSize(300, 300);
        int length = 2;
        String keys[] = new String[length];
        double values[] = new double[length];

        for (int i = 0; i < keys.length; i++) {
            keys[i] = "i" + i;
            values[i] = (Math.random() + i) * 5.0;
        }

        pm.add(pm.createChartPanel(keys, values,null));
        jf.getContentPane().add(pm);

        jf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        jf.pack();
        jf.setVisible(true);
    }
}
