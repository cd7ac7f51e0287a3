/*
 * Cell renderer that colors table cells from a config flag and the look-and-feel style. A
 * themeDebugColor value of "1" gives white text on black. Otherwise rows alternate between two
 * grays, and plaf style 3 turns unselected cells white on black. Column 3 shows an icon named by
 * the cell value instead of text.
 */
package syrilia.browser.docking.tideMotif;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.kdmmi.QuaquaManager;

import syrilia.UtilIcon;

import sun.swing.DefaultLookup;

import support.SystemConfig;

/**
 * 自定义Table的Cell渲染显示的时候 继承.DefaultTableCellRenderer，进行统一的表格背景色定制
 */
public class CustomTableRender extends DefaultTableCellRenderer {

	private String themeDebugColor = "";
	
	public CustomTableRender() {
		// If the property is missing, concatenation yields the string "null", so the field is
		// never null and the normal color branch applies.
		this.themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Component cellRenderer = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		// 配色定义入口
		if(themeDebugColor!=null&&!themeDebugColor.equals("")&&themeDebugColor.equals("1")){
			cellRenderer.setBackground(Color.black);
		}else{
			if (isOdd(row)) {
				cellRenderer.setBackground(new Color(241, 241, 241));
			} else {
				cellRenderer.setBackground(Color.LIGHT_GRAY);
			}
		}
		// Column 3 shows an icon named by the cell value, for example value "a" loads "a", or
		// "white_a" under style 3; the text is cleared.
		if(column == 3) {
			JLabel lbl = (JLabel)cellRenderer;		
			// 风格3为深色主题，使用白色图标
			if(QuaquaManager.getPlafStyle() == 3) {	
				lbl.setIcon(UtilIcon.createIcon("white_" + value.toString()));
			} else {				
				lbl.setIcon(UtilIcon.createIcon(value.toString()));
			}
			lbl.setHorizontalAlignment(SwingConstants.CENTER);
			lbl.setText("");
		}

		Object dropForeground = null;
		Object dropBackground = null;
		// Selected cells use the UI's drop-cell colors when the look-and-feel defines them, and
		// the table's selection colors otherwise.
		dropForeground = DefaultLookup.getColor(this, ui,
				"Table.dropCellForeground");
		dropBackground = DefaultLookup.getColor(this, ui,
				"Table.dropCellBackground");

		if (isSelected) {
			super.setForeground((dropForeground != null) ? (Color) dropForeground
					: table.getSelectionForeground());
			super.setBackground((dropBackground != null) ? (Color) dropBackground
					: table.getSelectionBackground());
		}

		// 统一设置前景字体颜色
		if(themeDebugColor!=null&&!themeDebugColor.equals("")&&themeDebugColor.equals("1")){
			cellRenderer.setForeground(Color.white);
		}else{
			cellRenderer.setForeground(Color.BLACK);
			if(QuaquaManager.getPlafStyle() == 3 && !isSelected) {
				cellRenderer.setBackground(Color.black);
				cellRenderer.setForeground(Color.white);
			} 
		}

		return cellRenderer;
	}

	/**
	 * Tests the lowest bit: row 3 gives true and row 4 gives false.
	 */
	private boolean isOdd(int ii) {
		int flag = ii & 1;
		return flag != 0;
	}

}
