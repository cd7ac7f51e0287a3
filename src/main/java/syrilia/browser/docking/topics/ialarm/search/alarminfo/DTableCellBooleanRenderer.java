/*
 * A checkbox renderer for Boolean table cells. It chooses the background from mode, type and
 * fields in the row's model data. When mode is 0, alarm-type rows read model column 13 and a value
 * of 1 turns the row red. For any other mode, alarm-type rows read model column 12 and compare it
 * with a fixed text literal. Each call also sets the whole table's selection background, which
 * affects every cell painted afterwards.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellRenderer;

import org.kdmmi.QuaquaManager;

public class DTableCellBooleanRenderer extends JCheckBox implements
		TableCellRenderer, UIResource {
	private static final Border noFocusBorder = new EmptyBorder(
			1, 1, 1, 1);

	public final int IS_ALARM_TYPE = 1;
	public final int ON_ALARM_TYPE = 0;

	public final int IS_VISIBLE = 1;
	public final int ON_VISIBLE = 0;

	private int type = ON_ALARM_TYPE;
	/**
	 * 0 selects the column 13 check; any other value selects the column 12 check.
	 */
	private int mode = 0;

	public DTableCellBooleanRenderer(int type) {
		super();
		this.type = type;
		setHorizontalAlignment(CENTER);
		setBorderPainted(true);
	}
	
	public DTableCellBooleanRenderer(int mode,int type) {
		super();
		this.mode = mode;
		this.type = type;
		setHorizontalAlignment(CENTER);
		setBorderPainted(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The default background, replaced by black when QuaquaManager.getPlafStyle() returns 3.
		Color skinColor = new Color(180, 230, 200);
		if (QuaquaManager.getPlafStyle() == 3) {
			skinColor = Color.black;
		}

		if(mode == 0){
			
		if (type == ON_ALARM_TYPE) {
			super.setBackground(skinColor);
			// The table's selection background is shared by all cells, so each rendered row
			// overwrites it for whatever paints next.
			table.setSelectionBackground(new Color(170, 200, 255));
		} else {
			// The cell text is parsed as a long, so a null cell throws NullPointerException and
			// non-numeric text throws NumberFormatException.
			long alarm_flag = Long.valueOf(table.getModel().getValueAt(row, 13)
					.toString());// 报警标识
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
				String messageState = table.getModel().getValueAt(row, 12)
						.toString();
				// Only an exact match with the literal gives the alternate colour; any other text
				// uses the skin colour.
				if ("否".equals(messageState)) {
					super.setBackground(new Color(181, 204, 198));
					table.setSelectionBackground(new Color(0, 100, 200));
				} else {
					super.setBackground(skinColor);
					table.setSelectionBackground(new Color(170, 200, 255));
				}
			}
		}
		
		// A selected row uses the selection background that was just set above for this row.
		if (isSelected) {
			super.setBackground(table.getSelectionBackground());
		}
		
		// A null value renders unchecked; a non-Boolean value throws ClassCastException.
		setSelected((value != null && ((Boolean) value).booleanValue()));



		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {
			setBorder(noFocusBorder);
		}
		return this;
	}
}
