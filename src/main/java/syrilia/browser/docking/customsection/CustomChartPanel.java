/*
 * Swing panel for section charts. The collection constructor builds a SeriesPanel from the beans
 * and shows its main panel, and updatePanel later hands a new collection to that SeriesPanel and
 * asks it to redraw. refreshDataset with a flag rewrites the datasets behind the bar and pie
 * panels created with this panel, and getChartBean supplies two-entry demo data in the shape it
 * expects.
 */
package syrilia.browser.docking.customsection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;

import javax.swing.JPanel;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.data.category.DefaultCategoryDataset;

public class CustomChartPanel extends JPanel {
	private static final long serialVersionUID = -8018785854502816582L;
	private CylinderBarChartPanel barChartPanel = new CylinderBarChartPanel(); 
	private PieChartPanel piepanel = new PieChartPanel();
	
	SeriesPanel seriesPanel; 
	
	public void updatePanel(Collection<? extends SectionBean> list) {
		// seriesPanel is set only by the collection constructor, so after the no-arg constructor
		// this does nothing.
		if (this.seriesPanel != null) {
			this.seriesPanel.setSectionList(list);
			this.seriesPanel.updatePanel();
		}
	}
	
	/**
	 * Draws a small legend at fixed pixel positions: a green dot beside pieDescr1 and a red dot
	 * beside pieDescr2. Both strings must be set before painting, since drawString rejects null.
	 */
	private class TitleLableJPanel extends JPanel {
		private String pieDescr1;
		private String pieDescr2;
		Font font = new Font("SansSerif", Font.BOLD, 12);
		

		/**
		 * @return the pieDescr1
		 */
		public String getPieDescr1() {
			return pieDescr1;
		}

		/**
		 * @param pieDescr1 the pieDescr1 to set
		 */
		public void setPieDescr1(String pieDescr1) {
			this.pieDescr1 = pieDescr1;
		}

		/**
		 * @return the pieDescr2
		 */
		public String getPieDescr2() {
			return pieDescr2;
		}

		/**
		 * @param pieDescr2 the pieDescr2 to set
		 */
		public void setPieDescr2(String pieDescr2) {
			this.pieDescr2 = pieDescr2;
		}




		
		@Override
		protected void paintComponent(Graphics g) {
			g.setFont(font);
			Graphics2D g2 = (Graphics2D) g;
			g2.drawRect(260, 65, 50, 50);
			g2.setColor(Color.green);
			g2.fillOval(261, 75, 10, 10);
			g2.setColor(Color.black);
			g2.drawString(getPieDescr1(), 275, 85);
			g2.setColor(Color.red);
			g2.fillOval(261, 95, 10, 10);
			g2.setColor(Color.black);
			g2.drawString(getPieDescr2(), 275, 105);
		}
		
	}
	
	public CustomChartPanel(){
		
	}
	
	public CustomChartPanel(Collection<? extends SectionBean> bean) {

		seriesPanel = new SeriesPanel(bean);
		this.setLayout(new BorderLayout());
		this.add(seriesPanel.getMainPanel(), BorderLayout.CENTER);
		
		this.setOpaque(true);
		this.setBackground(Color.black);
	}
	
	public void refreshDataset(ChartBean chartBean){
		// Removes every child component, including the series panel the collection constructor
		// added.
		this.removeAll();
	}
	
	/**
	 * 刷新数据,主要刷新饼图和柱图的数据集
	 */
	public void refreshDataset(ChartBean chartBean, boolean flag){
		
		// US symbols force '.' as the decimal point, so the formatted text parses back with
		// Double.parseDouble; the round trip rounds to two places, e.g. 10.456 becomes 10.46.
		DecimalFormat   form   =   new   DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)); 
		/**
		 * 更新柱状图数据
		 */
		CategoryPlot plot = (CategoryPlot) barChartPanel.getJfreeChart().getPlot();
		/**
		 * 获取数据集
		 */
		DefaultCategoryDataset categoryDataset = (DefaultCategoryDataset) plot.getDataset();
		System.err.println("刷新数据  chartBean============"+chartBean+"   "+plot.hashCode());
		// Each bar value goes under row "S1" with its description as the column. Values are
		// indexed through the description array, so the value array must be at least as long. The
		// casts above assume a CategoryPlot over a DefaultCategoryDataset.
		categoryDataset.clear();
		for(int i = 0; i < chartBean.getBardescr().length; i++){
			categoryDataset.addValue(Double.parseDouble(form.format(chartBean.getBarvalue()[i])), "S1", chartBean.getBardescr()[i]);
		}
		/**
		 * 更新饼图数据
		 */
		DefaultCategoryDataset dataset = (DefaultCategoryDataset)((MultiplePiePlot) piepanel.getJfChart().getPlot()).getDataset();  
		dataset.clear();
		for(int i = 0; i < chartBean.getPiedescr().length; i++){
			// In the pie dataset each description is its own row under one shared empty column
			// key; the cast assumes a MultiplePiePlot.
			dataset.addValue(new Double(Double.parseDouble(form.format(chartBean.getPievalue()[i]))),chartBean.getPiedescr()[i], "");
		}
	}
	
	/**
	 * 获取chartBean的相关数据
	 */
	public ChartBean getChartBean(){
	
		ChartBean bean=new ChartBean();
		int Count = 2;
		
		String[] cirname= new String[Count];
		
		double[] dblxs = new double[Count];
		
		Color[] colors = new Color[Count];
		
		// Builds two demo entries, "出力0" and "出力1", with values (random + 10) times (i + 1), so
		// the first lies in [10, 11) and the second in [20, 22); the same arrays feed both the bar
		// and the pie.
		for(int i=0;i<cirname.length;i++){
			String s = "出力" + i;
			cirname[i]= s;
			dblxs[i] = ((Math.random()+10)*(1+i)); 
		}
		colors[0]=Color.red;
		colors[1]=Color.black;
		
		bean.setBardescr(cirname); 
		bean.setBarvalue(dblxs); 
		bean.setPiedescr(cirname);
		bean.setPievalue(dblxs);
		
		
		
		return bean;
	}
	
	public void test(){
	}
	
	public static void main(String[] args) {
        new CustomChartPanel().test();
    }

}
