/*
 * Table cell renderer that formats Number values through a NumberFormat fixed to the given decimal
 * count and shows anything else through its toString.
 */
package syrilia.browser.docking.topics.desulphrize;

import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 数值单元格渲染器: numbers right-aligned with a fixed count of decimals.
 */
public class CustomNumberRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final NumberFormat format = NumberFormat.getNumberInstance();

	public CustomNumberRenderer(int decimals) {
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		// Grouping is off, so with 2 decimals 12345.6 shows as 12345.60 and not as 12,345.60 (in a
		// locale using those separators).
		format.setGroupingUsed(false);
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(Object value) {
		// A null value shows as an empty cell and not as the text "null".
		setText(value instanceof Number ? format.format(value) : (value == null ? "" : value.toString()));
	}
}
