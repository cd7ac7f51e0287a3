/*
 * Shows power-off device and load information as two stacked tables in a docking view. On
 * construction it loads four static lookup maps from the real-time database. Then, for each table,
 * RTableOperation reads its Chinese title, column names and raw rows, and getTableData turns code
 * columns into display text through those maps. Each table goes into a titled, scrollable panel
 * whose column widths are fitted to the content. The maps are shared by all instances and loaded
 * at most once.
 */
package syrilia.discountinueelec;

import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.topics.ialarm.search.alarminfo.DTable;

import support.DataClient;

public class DiscountinueElecView extends DockingBorderLayoutView {

	/**
	 * Real-time tables to show, one panel each, top to bottom in this order; getTableData only
	 * knows how to translate these two.
	 */
	private String[] table_name_en = {"poweroff_dev_info","poweroff_load_info"};
	/**
	 * Code-to-display-text lookups shared by every instance. Each is created by its loader on
	 * first use and then stays non-null, so a failed read leaves it empty for the rest of the run.
	 */
	private static HashMap<String, String> stHashMap = null;
	private static HashMap<String, String> typeHashMap = null;
	private static HashMap<String, String> statusHashMap = null;
	private static HashMap<String, String> fuheHashMap = null;
	public DiscountinueElecView(IBrowser browser) {
		this("停电、失电设备信息 ", null, null, browser);
	}

	public DiscountinueElecView(String title, Icon icon, Component component, IBrowser browser) {
		super(title, icon, component, browser);
		this.setCenter(getTablePanel());
		// main passes a null browser, and in that case no drop receiver is registered.
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
	}

	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		addPara("FAULT_ID", "故障设备id", new Long(116812115334922361L), Long.class);
		addPara("FAULT_INDEX_TIME", "索引时间", new Long(1290672300), Long.class);
	}
	
	private JPanel getTablePanel() {
		// The maps must be loaded before getViewTable, because getTableData reads them while
		// building rows.
		getStHashMapInfo();
		getTypeHashMapInfo();
		getStautsHashMapInfo();
		getFuheHashMapInfo();
		JPanel mainPanel = new JPanel();
		// Zero rows and one column stack one cell per table vertically, each given the same
		// height.
		mainPanel.setLayout(new GridLayout(0, 1));
		for(String enName:table_name_en) {
			DTable table = getViewTable(enName);
			String tableZh = getTableNameCN(enName);
			// A table with no Chinese name in sys_table_info, or whose rows cannot be read (no table
			// then), is replaced by a placeholder label.
			if(tableZh != null && table != null) mainPanel.add(getSinglePanel(table, tableZh));
			else mainPanel.add(new JLabel("没有" + enName + "表"));
		}
		return mainPanel;
	}
	
	private JPanel getSinglePanel(DTable table,String name) {
		JPanel panel = new JPanel(new BorderLayout());
		JScrollPane pane = new JScrollPane(table);
		pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel create = new JPanel(new BorderLayout());
		create.add(pane);
		JScrollPane creates = new JScrollPane(create);
		JLabel label = new JLabel(name);
		label.setOpaque(true);
		label.setBackground(Color.LIGHT_GRAY);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		panel.setBorder(BorderFactory.createEtchedBorder(BevelBorder.RAISED));
		panel.add(label,BorderLayout.NORTH);
		panel.add(creates,BorderLayout.CENTER);
		// Fitting the widths first means the sizes below, taken from the table's preferred size,
		// follow the fitted columns.
		adjustTableColumnWidths(table);
		pane.setMinimumSize(table.getPreferredSize());
		// The preferred width adds 500 pixels to the table's own; e.g. a 600 by 200 table asks for
		// 1100 by 200.
		pane.setPreferredSize(new Dimension((int) table.getPreferredSize().getWidth() + 500,(int) table.getPreferredSize().getHeight()));
		pane.setMaximumSize(table.getPreferredSize());
		return panel;
	}
	
	/**
	 * Sets each column's preferred width to the widest rendered header or cell plus the intercell
	 * gap; e.g. a header of 80, cells of 60 and 120, and a gap of 1 give 121. Every cell is
	 * rendered, so the cost grows with rows times columns.
	 */
	public static void adjustTableColumnWidths (JTable table) {
        JTableHeader header = table.getTableHeader();
        int rowCount = table.getRowCount();
        TableColumnModel columnModel = table.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            TableColumn column = columnModel.getColumn(i);
            TableCellRenderer headerRenderer = header.getDefaultRenderer ();
            Object headerValue = column.getIdentifier ();
            Component c = headerRenderer.getTableCellRendererComponent (table, headerValue, false, 
                false, -1, i);
            int headerWidth = (int) c.getPreferredSize().getWidth();
            int maxWidth = headerWidth;
            for (int j = 0; j < rowCount; j++) {
            	System.out.println(j + "行" + i + "列");
            	System.out.println(table.getValueAt (j, i));
                TableCellRenderer cellRenderer = table.getCellRenderer (j, i);
                c = cellRenderer.getTableCellRendererComponent (table, table.getValueAt (j, i), false,
                                                                false, j, i);
                maxWidth = Math.max (maxWidth, (int) c.getPreferredSize().getWidth());
            }
            column.setPreferredWidth (maxWidth + table.getIntercellSpacing().width);
    	}
       table.doLayout ();
   }
	
	/**
	 * Returns null when the rows cannot be read, and getTablePanel turns that into a placeholder
	 * label. Otherwise the translated rows and the column names go into the ialarm search
	 * package's DTableModel, not this package's.
	 */
	private DTable getViewTable(String tableNameEN) {
		DTable table_table = new DTable();
		RTableOperation rto = new RTableOperation(tableNameEN);
		Vector column = rto.getRTColumns();
		Vector data = rto.getRTData();
		if (data == null) return null;
		table_table.setModel(new syrilia.browser.docking.topics.ialarm.search.alarminfo.DTableModel(
				getTableData(tableNameEN,data),column));
		return table_table;
	}
	
	/**
	 * Rebuilds each raw row by position for the two known tables; any other name yields an empty
	 * Vector. Codes with no map entry become null cells, and a row shorter than 5 or 11 entries
	 * throws.
	 */
	private Vector getTableData(String tableNameEn, Vector<Vector<DataUnit>> data) {
		Vector ret = new Vector();
		if(tableNameEn.equals("poweroff_dev_info")) {
			for(Vector<DataUnit> vb:data) {
				Vector v = null;
				v = new Vector();
				v.add(vb.get(0));
				String st_id = vb.get(1).toString();
				v.add(stHashMap.get(st_id)); //站名
				String dev_type = vb.get(2).toString();
				v.add(typeHashMap.get(dev_type));
				v.add(vb.get(3));
				String value = vb.get(4).toString();
				v.add(statusHashMap.get(value));
				ret.add(v);
			}
		}else if(tableNameEn.equals("poweroff_load_info")) {
			for(Vector<DataUnit> vb:data) {
				Vector v = null;
				v = new Vector();
				v.add(vb.get(0));
				v.add(vb.get(1));
				v.add(vb.get(2));
				v.add(vb.get(3));
				String st_id = vb.get(4).toString();
				v.add(stHashMap.get(st_id)); //站名
				v.add(vb.get(5));
				v.add(vb.get(6));
				String value = vb.get(7).toString();
				v.add(fuheHashMap.get(value));
				// Column 8 must parse as a long count of seconds, or NumberFormatException ends
				// the build.
				v.add(formatTime(Long.parseLong(vb.get(8).toString())));
				v.add(vb.get(9));
				value = vb.get(10).toString();
				v.add(statusHashMap.get(value));
				ret.add(v);
			}
		}
		return ret;
	}
	
	/**
	 * Null when sys_table_info has no row for the name or the read fails.
	 */
	private String getTableNameCN(String tableNameEn) {
		RTableOperation rto = new RTableOperation(tableNameEn);
		String tablename = rto.getRTTableName();
		return tablename;
	}
	
	public void getStHashMapInfo() {
		// The null check makes the load run once per JVM. On a read error the new empty map is
		// kept, so later calls do not retry.
		if(stHashMap == null) {
			stHashMap = new HashMap<String, String>();
			Vector columnNames = new Vector();
			columnNames.add("id");
			columnNames.add("name");
			Vector result = null;
			try {
				result = DataClient.RTDBRead("local,realtime,scada,null", "substation", columnNames);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			for (List row : (Vector<List>) result) {
				String key = row.get(0).toString();
				String value = row.get(1).toString();
				// Blank names are left out, so that station id maps to null and its cell gets
				// null.
				if (value != null && value.trim().length() > 0) stHashMap.put(key, value);
			}
		}
	}
	
	public void getTypeHashMapInfo() {
		if(typeHashMap == null) {
			typeHashMap = new HashMap<String, String>();
			Vector columnNames = new Vector();
			columnNames.add("actual_value");
			columnNames.add("display_value");
			Vector result = null;
			try {
				// Only sys_menu_info rows whose menu_name is 设备类型 are read, mapping actual_value
				// to display_value. The status and load-level loaders below differ only in the
				// menu_name filter and the target map.
				result = DataClient.RTDBRead("local,realtime,scada,null", "sys_menu_info", columnNames,
						"menu_name", "设备类型");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			for (List row : (Vector<List>) result) {
				String key = row.get(0).toString();
				String value = row.get(1).toString();
				if (value != null && value.trim().length() > 0) typeHashMap.put(key, value);
			}
		}
	}
	
	public void getStautsHashMapInfo() {
		if(statusHashMap == null) {
			statusHashMap = new HashMap<String, String>();
			Vector columnNames = new Vector();
			columnNames.add("actual_value");
			columnNames.add("display_value");
			Vector result = null;
			try {
				result = DataClient.RTDBRead("local,realtime,scada,null", "sys_menu_info", columnNames,
						"menu_name", "光字牌状态");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			for (List row : (Vector<List>) result) {
				String key = row.get(0).toString();
				String value = row.get(1).toString();
				if (value != null && value.trim().length() > 0) statusHashMap.put(key, value);
			}
		}
	}
	
	public void getFuheHashMapInfo() {
		if(fuheHashMap == null) {
			fuheHashMap = new HashMap<String, String>();
			Vector columnNames = new Vector();
			columnNames.add("actual_value");
			columnNames.add("display_value");
			Vector result = null;
			try {
				result = DataClient.RTDBRead("local,realtime,scada,null", "sys_menu_info", columnNames,
						"menu_name", "DMS_LD_SAFTE_LEVEL");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			for (List row : (Vector<List>) result) {
				String key = row.get(0).toString();
				String value = row.get(1).toString();
				if (value != null && value.trim().length() > 0) fuheHashMap.put(key, value);
			}
		}
	}
	
	// times is in seconds
	private String formatTime(long times) {
		// Date takes milliseconds, hence the factor of 1000; the text uses the JVM's default time
		// zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(times * 1000));
	}
	
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setPreferredSize(new Dimension(800, 800));
		// Runs with no browser; getTablePanel executes twice, once in the constructor and once
		// here.
		frame.add(new DiscountinueElecView(null).getTablePanel());

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

}
