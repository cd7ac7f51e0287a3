/*
 * Renders each table cell as a centered label with alternating row colors and black text. Column 3
 * shows an icon, looked up from the cell's text as a name through UtilIcon, in place of text.
 * Selected cells take the look and feel's drop-cell colors, or the table's selection colors when
 * those are not defined.
 */
package syrilia.browser.docking.tideMotif;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import syrilia.UtilIcon;

import sun.swing.DefaultLookup;

/**
 * 描述:定制表格样式
 */
public class MeasureTableRender extends DefaultTableCellRenderer {
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         
		// Rows alternate by parity: with rows counted from 0, row 3 gives 3 & 1 = 1 and gets the
		// first color, and row 2 gets the second.
		if (isOdd(row)) {
			cellComponent.setBackground(new Color(251,229,183));
		}else {
			cellComponent.setBackground(new Color(219,228,235));
		}
		
		if(column == 3) {
			 // The cell value is used as an icon name, and the text is cleared so only the icon
			 // shows.
			 JLabel c = (JLabel)cellComponent;
			 c.setIcon(UtilIcon.createIcon(value.toString()));
			 c.setHorizontalAlignment(CENTER);
			 c.setText("");
		}

		Color selectionForeground = null;

		Color selectionBackground = null;

		Color foreground1 = DefaultLookup.getColor(this, ui, "Table.dropCellForeground");

		Color background1 = DefaultLookup.getColor(this, ui, "Table.dropCellBackground");

		// This overrides the stripe background for selected cells; the selection foreground is
		// then replaced by the black set below.
		if (isSelected) {
			super.setForeground((foreground1 == null) ? table.getSelectionForeground() : foreground1);
			super.setBackground((background1 == null) ? table.getSelectionBackground() : background1);
		}
		cellComponent.setForeground(Color.BLACK);
		((JLabel)cellComponent).setHorizontalAlignment(JLabel.CENTER);

		return cellComponent;
	}

	private boolean isOdd(int row) {
		return (row & 1) != 0;
	}
}
