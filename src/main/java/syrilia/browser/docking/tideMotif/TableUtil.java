/*
 * Static helpers that install header and cell renderers on every column currently in a table's
 * column model. Headers are centred, black-bordered and coloured by column parity. Cells are
 * centred and striped by row parity, with gray for selected rows. configTableCellRender styles
 * headers only, and the tree-table variant also hides columns past index 5 and leaves cell colours
 * at their defaults. configTableFont returns a resized copy of a label's font.
 */
package syrilia.browser.docking.tideMotif;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTreeTable;

public class TableUtil {
	public static void setTableCellRender(JTable table) {
		TableColumnModel tableColumnModel = table.getColumnModel();
		// Works only on columns in the model now: a column removed before this call or added after
		// it gets no custom renderer.
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			TableColumn tableColumn = tableColumnModel.getColumn(i);
			tableColumn.setHeaderRenderer(new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
							column);
					JLabel label = (JLabel) component;
					label.setHorizontalAlignment(JLabel.CENTER);
					// Column here is the view index and widths are set while the header is
					// painted; in TablePanel, after the id column is removed, view column 0 (序号)
					// gets width 30 and view column 1 (振荡设备) gets 200.
					if (column == 0) {
						tableColumn.setPreferredWidth(30);
					}
					if (column == 1) {
						tableColumn.setPreferredWidth(200);
					}
					// Odd columns (1, 3, 5, …) get the peach colour and even ones get the
					// blue-gray that TablePanel also uses as its background.
					if (column % 2 != 0) {
						label.setBackground(new Color(251, 229, 183));
					} else {
						label.setBackground(new Color(219, 228, 235));
					}
					label.setBorder(new LineBorder(Color.black));
					return component;
				}
			});
			tableColumn.setCellRenderer(new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
							column);
					// Row 0 is blue-gray, row 1 peach, row 2 blue-gray, and so on, giving
					// alternating stripes.
					if (row % 2 != 0) {
						component.setBackground(new Color(251, 229, 183));
					} else {
						component.setBackground(new Color(219, 228, 235));
					}
					// Runs after the stripe so a selected row shows gray with black text whatever
					// its parity.
					if (isSelected) {
						component.setForeground(Color.BLACK);
						component.setBackground(Color.gray);
					}
					JLabel label = (JLabel) component;
					label.setHorizontalAlignment(JLabel.CENTER);
					return component;
				}
			});
		}
		// updateUI reinstalls the look-and-feel delegate so the table and header repaint with the
		// new renderers.
		table.updateUI();
	}

	/**
	 * Sets header renderers only; body cells keep the table's default renderer.
	 */
	public static void configTableCellRender(JTable table) {
		TableColumnModel tableColumnModel = table.getColumnModel();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			TableColumn tableColumn = tableColumnModel.getColumn(i);
			tableColumn.setHeaderRenderer(new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
							column);
					JLabel label = (JLabel) component;
					label.setHorizontalAlignment(JLabel.CENTER);
					if (column % 2 != 0) {
						label.setBackground(new Color(251, 229, 183));
					} else {
						label.setBackground(new Color(219, 228, 235));
					}
					label.setBorder(new LineBorder(Color.black));
					label.setHorizontalAlignment(JLabel.CENTER);
					return component;
				}
			});

		}
		table.updateUI();
	}

	public static void setTableCellRenderForTreeTable(final JXTreeTable table) {
		TableColumnModel tableColumnModel = table.getColumnModel();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			final TableColumn tableColumn = tableColumnModel.getColumn(i);
			tableColumn.setHeaderRenderer(new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
							column);
					JLabel label = (JLabel) component;
					label.setHorizontalAlignment(JLabel.CENTER);
					// Any column at view index 6 or above gets zero width, minimum and maximum, so
					// it vanishes from sight while its data stays in the model.
					if (column > 5) {
						tableColumn.setWidth(0);
						tableColumn.setPreferredWidth(0);
						tableColumn.setMinWidth(0);
						tableColumn.setMaxWidth(0);
					}
					if (column == 0) {
						tableColumn.setPreferredWidth(250);
					}
					if (column == 1) {
						tableColumn.setPreferredWidth(45);
					}
					if (column % 2 != 0) {
						label.setBackground(new Color(251, 229, 183));
					} else {
						label.setBackground(new Color(219, 228, 235));
					}
					label.setBorder(new LineBorder(Color.black));
					return component;
				}
			});
			// Cells are only centred here; they get no striping or selection override, so the
			// default colours apply.
			tableColumn.setCellRenderer(new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
							column);
					JLabel label = (JLabel) component;
					label.setHorizontalAlignment(JLabel.CENTER);
					return component;
				}
			});
		}
		table.updateUI();
	}

	public static Font configTableFont(JLabel jLabel, int size) {
		// The float cast matters: deriveFont(int) would set the style, while deriveFont(float)
		// sets the point size, so 14 gives a 14-point copy of the label's current font.
		return jLabel.getFont().deriveFont((float) size);
	}

}
