/*
 * Sizes each JTable column to the wider of its header and its widest rendered cell, each plus two
 * pixels, and sets the table's preferred width to the sum. fixTableColumnWidth loops over the
 * columns, asking getPreferredWidthForColumn, which compares columnHeaderWidth with
 * widestCellInColumn.
 */
package syrilia.browser.docking.customsection;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableColumUtil {

	/**
	 * 修正表格的列宽，依据标题与值最长的为准.
	 * 
	 * @param table
	 *            要修复的表格.
	 * @param maxes
	 *            宽度固定的列的序号
	 */
	public static Dimension fixTableColumnWidth(JTable table, Integer... maxes) {
		int tableAllWidth = 0;

		List<Integer> limits = null;
		// An explicit null for the varargs leaves no column capped.
		if (maxes == null) {
			limits = Collections.emptyList();
		} else {
			limits = Arrays.asList(maxes);
		}

		for (int i = 0; i < table.getColumnCount(); i++) {
			// The column is looked up by identifier through its name, so two columns with the same
			// name resolve to the same TableColumn.
			TableColumn col = table
					.getColumn(table.getColumnName(i));

			int preferedWidth = getPreferredWidthForColumn(table, col);

			// The minimum is set to the content width so the column cannot shrink below it; listed
			// indexes are also capped at it, fixing them exactly.
			col.setMinWidth(preferedWidth);

			if (limits.contains(i)) {
				col.setMaxWidth(preferedWidth);
			}

			col.setPreferredWidth(preferedWidth);
			tableAllWidth += preferedWidth;
		}

		table.doLayout(); // forces a relayout of each column's width
		// Width is the sum of column widths, e.g. 40+75+30 = 145, while the height stays the
		// current preferred height.
		Dimension d = new Dimension(tableAllWidth,
				(int) table.getPreferredSize().height);
		table.setPreferredSize(d);

		return d;
	}

	/**
	 * 表格列宽获取,取标题与最大值。.
	 */
	public static int getPreferredWidthForColumn(JTable table, TableColumn col) {
		int colHeaderWidth = columnHeaderWidth(table, col);
		int colDataWidth = widestCellInColumn(table, col);

		int colWidth = colHeaderWidth > colDataWidth ? colHeaderWidth
				: colDataWidth;

		return colWidth;
	}

	private static int columnHeaderWidth(JTable table, TableColumn col) {
		TableCellRenderer renderer = col.getHeaderRenderer();

		// Columns have no header renderer unless one is set, so a fresh default renderer showing
		// the header text is used.
		if (renderer == null) {
			DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
			defaultRenderer.setText(col.getHeaderValue().toString());
			renderer = defaultRenderer;
		}
		// Two pixels of margin are added, so a 48-pixel header measures 50.
		int width = renderer.getTableCellRendererComponent(table,
				col.getHeaderValue(), false, false, 0, 0).getPreferredSize().width + 2;

		return width;
	}

	private static int widestCellInColumn(JTable table, TableColumn col) {
		// getCellRenderer and getValueAt take view indexes, so the model index is converted first;
		// an empty table yields 0 and the header width wins.
		int colIndex = table.convertColumnIndexToView(col.getModelIndex());
		int width = 0;
		for (int r = 0; r < table.getRowCount(); r++) {
			TableCellRenderer renderer = table.getCellRenderer(r, colIndex);
			Component comp = renderer.getTableCellRendererComponent(table,
					table.getValueAt(r, colIndex), false, false, r, colIndex);
			int cellWidth = comp.getPreferredSize().width + 2;
			width = cellWidth > width ? cellWidth : width;
		}
		return width;
	}

}
