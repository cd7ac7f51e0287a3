/*
 * A text cell renderer that uses the same background rules as the checkbox renderer. Mode 0 reads
 * model column 13 for the alarm flag; other modes read column 12. Painting is then handed to
 * DefaultTableCellRenderer.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.kdmmi.QuaquaManager;

/**
 * 功能：表格的行、列呈现
 */
public class DTableCellRenderer extends DefaultTableCellRenderer {
	public final int IS_ALARM_TYPE = 1;
	public final int ON_ALARM_TYPE = 0;

	public final int IS_VISIBLE = 1;
	public final int ON_VISIBLE = 0;

	private int type = ON_ALARM_TYPE;
	private int mode = 0;
	
	public DTableCellRenderer(int type) {
		super();
		this.type = type;
	}
	
	public DTableCellRenderer(int mode,int type) {
		super();
		this.mode = mode;
		this.type = type;
	}

	/**
	 * 重写表格呈现器 getTableCellRendererComponent
	 * 
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The skin colour becomes black when QuaquaManager.getPlafStyle() returns 3.
		Color skinColor = new Color(180, 230, 200);
		if (QuaquaManager.getPlafStyle() == 3) {
			skinColor = Color.black;
		}

		if (mode == 0) {

			if (type == ON_ALARM_TYPE) {
				super.setBackground(skinColor);
				table.setSelectionBackground(new Color(170, 200, 255));
			} else {
				// For example, the text "1" gives light red with a dark blue selection, and "0"
				// gives the green default.
				long alarm_flag = Long.valueOf(table.getModel().getValueAt(row, 13).toString());// 报警标识
				if (alarm_flag == 1) {
					super.setBackground(new Color(255, 200, 200));// 报警红色
					table.setSelectionBackground(new Color(0, 100, 200));
				} else {
					super.setBackground(new Color(180, 230, 200));
					table.setSelectionBackground(new Color(170, 200, 255));
				}
			}
		} else {

			if (type == ON_ALARM_TYPE) {
				super.setBackground(skinColor);
				table.setSelectionBackground(new Color(170, 200, 255));
			} else {
				// Only text equal to the literal gets the alternate colour; other values get the
				// skin colour.
				String messageState = table.getModel().getValueAt(row, 12).toString();
				if ("否".equals(messageState)) {
					super.setBackground(new Color(181, 204, 198));
					table.setSelectionBackground(new Color(0, 100, 200));
				} else {
					super.setBackground(skinColor);
					table.setSelectionBackground(new Color(170, 200, 255));
				}
			}

		}
		// DefaultTableCellRenderer.setBackground also records the colour as its unselected
		// background, so the colour chosen above shows on unselected rows. Selected rows use the
		// table's selection background set just before.
		return super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
	}
}
