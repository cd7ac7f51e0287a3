/*
 * Renders a value as centred text taken from its toString and returns the renderer itself as the
 * component; a null value throws NullPointerException at setText.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

public class MyListCellRenderer extends DefaultListCellRenderer implements
		ListCellRenderer<Object> {

	public Component getTableCellRendererComponent(JTable table, Object obj,
			boolean isSelected, boolean hasFocus, int row, int column) {

		setText(obj.toString());
		setHorizontalAlignment(DefaultListCellRenderer.CENTER);
		return ((Component) this);
	}
}
