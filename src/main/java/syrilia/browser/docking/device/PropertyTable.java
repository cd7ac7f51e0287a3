/*
 * A two-column, read-only property grid: column 0 holds the labels passed to the constructor, one
 * per row, and column 1 holds their values. The string and list forms of setValues fill column 1
 * from the top row down, while the map form resizes the table and rewrites both columns. Every
 * cell is drawn by one shared renderer set to property-table mode.
 */
package syrilia.browser.docking.device;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.kdmmi.QuaquaManager;

/**
 * 视图底部面板的属性表格
 *
 */
public class PropertyTable extends JTable {

	private RecordWaveTable.WiseTableRender render = new RecordWaveTable.WiseTableRender();

	public PropertyTable(String[] columns) {
		this(Arrays.asList(columns));
	}

	public PropertyTable(List<String> columns) {
		super();
		initTalbe(columns);
		initStaticContent(columns);
		WiseTable.TableUtilities.fixTableColumnWidth(this, 0);
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// The same renderer object serves every cell, so the flag is simply set again on each
		// call.
		render.setPropertyTable(Boolean.TRUE);
		return render;
	}

	/**
	 * 对外开放的接口 设置表格的值
	 * 
	 * @param values
	 */
	public void setValues(String... values) {
		initValues(values);
	}

	/**
	 * 对外开放的接口 以Map映射的方式添加表格值
	 * 
	 * @param values
	 *            表格的值以Map映射的方式
	 */

	public void setValues(Map<String, String> values) {
		initMapValues(values);
	}

	/**
	 * 初始化表格的值
	 * 
	 * @param values
	 *            表格的值内容
	 */

	private void initMapValues(Map<String, String> values) {
		DefaultTableModel model = (DefaultTableModel) getModel();
		if (values == null || values.isEmpty()) {
			model.setRowCount(0);
		} else {
			// Row count follows the map size and each entry writes both key and value, so the
			// labels from the constructor are replaced; row order is the map's iteration order.
			model.setRowCount(values.size());
			int i = 0;
			for (Map.Entry<String, String> entry : values.entrySet()) {
				setValueAt(entry.getKey(), i, 0);
				setValueAt(entry.getValue(), i++, 1);
			}
		}

	}

	public void setValues(List<String> values) {
		// A null or empty list leaves the table unchanged, while an empty map clears every row.
		if (values == null || values.isEmpty()) return;

		setValues(values.toArray(new String[] {}));
	}

	/**
	 * 
	 * 初始化表格基本信息
	 * 
	 * @param columns
	 *            创建表格的初始字段
	 */

	private void initTalbe(List<String> columns) {
		if (columns == null)
			return;
		// Rows start at columns.size(), so at most that many values fit in column 1; setValueAt
		// past the last row throws.
		setModel(new DefaultTableModel(columns.size(), 2) {
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			};
		});
		if (QuaquaManager.getPlafStyle() == 3) {
			this.setSelectionForeground(Color.white);
		} else {
			this.setSelectionForeground(Color.BLACK);
		}
		this.setSelectionBackground(Color.BLUE);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * 初始化表格的列头字段 <br>
	 * (该字段作为本类提供的默认值)
	 * 
	 * @param columns
	 */

	private void initStaticContent(List<String> columns) {
		int rowIndex = 0;
		int columnIndex = 0;
		for(String value : columns) {
			setValueAt(value, rowIndex++, columnIndex);
		}
	}

	/**
	 * 
	 * 初始化表格的值
	 * 
	 * @param values 该值作为本类提供的默认值
	 */

	private void initValues(String[] values) {
		if (values == null)
			return;
		int rowIndex = 0;
		int columnIndex = 1;
		for (String value : values) {
			setValueAt(value, rowIndex++, columnIndex);
		}

	}

}
