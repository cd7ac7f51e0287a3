/*
 * Horizontal title bar with a title label and a content label, both bold at 1.5 times the default
 * label font, followed by glue that keeps them left-aligned. Instances come only from
 * getTitleComponent. When the themeDebugColor property in pro_PublicParamConfig.properties is "1",
 * both labels get white text on black at construction and on each setTitle call.
 */
package syrilia.browser.docking.device;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

import support.SystemConfig;

/**间隔窗口标题组件
 */
public class TitleComponent extends Box {
	
	//大字体放大倍数
	private static final float SCAL_FONT = 1.5f;
	
	public JLabel labTitle = new  JLabel("");
	public JLabel labTitleContent = new  JLabel();
	private Font localfont = null;
	
	/**
	 * Concatenation turns a missing property into the text "null", which does not equal "1", so
	 * the default colors stay.
	 */
	private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";
	
	private TitleComponent(String title,String content) {
		super(BoxLayout.X_AXIS);
		if(themeDebugColor!= null && !themeDebugColor.equals("") && themeDebugColor.equals("1")){
			labTitle.setBackground(Color.BLACK);
			labTitle.setForeground(Color.WHITE);
			labTitleContent.setBackground(Color.BLACK);
			labTitleContent.setForeground(Color.WHITE);
			
		}
		labTitle.setText(title);
		labTitleContent.setText(content);
		Font f = labTitle.getFont();
		// Both labels scale the title label's font: a 12-point font becomes 18-point bold.
		labTitle.setFont(f.deriveFont(f.getSize() * SCAL_FONT).deriveFont(Font.BOLD));
		labTitleContent.setFont(f.deriveFont(f.getSize() * SCAL_FONT).deriveFont(Font.BOLD));
		// Kept so setTitle(String) can restore the enlarged font after setTitle(String, Font) has
		// replaced it.
		localfont = labTitle.getFont();
		this.add(labTitle);
		this.add(labTitleContent);
		this.add(Box.createHorizontalGlue());
	}
	
	/**设置标题
	 * @param title 标题字符串  
	 */
	public void setTitle(String title) {
		if(themeDebugColor!= null && !themeDebugColor.equals("") && themeDebugColor.equals("1")){
			labTitle.setBackground(Color.BLACK);
			labTitle.setForeground(Color.WHITE);
			labTitleContent.setBackground(Color.BLACK);
			labTitleContent.setForeground(Color.WHITE);
		}
		if(localfont!= null ){
			labTitle.setFont(localfont);
			labTitleContent.setFont(localfont);
		}
		// Only the title text changes; the content label keeps the text given at construction.
		labTitle.setText(title);
	}
	
	/**设置标题
	 * 定制字体
	 * @param title 标题字符串
	 * @param f     要设置的字体
	 */
	public void setTitle(String title, Font f) {
		if(themeDebugColor!= null && !themeDebugColor.equals("") && themeDebugColor.equals("1")){
			labTitle.setBackground(Color.BLACK);
			labTitle.setForeground(Color.WHITE);
			labTitleContent.setBackground(Color.BLACK);
			labTitleContent.setForeground(Color.WHITE);
			
		}
		labTitle.setFont(f);
		labTitleContent.setFont(f);
		labTitle.setText(title);
	}
	
	/**获得标题构件
	 * @param title 标题字符串
	 * @return      标题构件
	 */
	public static TitleComponent getTitleComponent(String title,String content) {
		return new TitleComponent(title,content);
	}

}
