/*
 * Shows rows read from a real-time database table in a JTable with its header hidden, optionally
 * under a centred title, and refreshes them on a timer. run starts a java.util.Timer whose
 * RefreshTask calls queryData on the timer thread. queryData fills data either with one read of
 * the whole table or with one filtered read per filter value. It then queues resetData on the
 * Swing thread, which rebuilds the model with optional column and row labels and refits the column
 * widths. The style fields are shared with the inner cell renderer, and a browser event of type 2
 * cancels the timer and unregisters the panel.
 */
package syrilia.alarm;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Date;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;

import support.DataClient;

public class PanelOnGlassPanel extends JPanel implements BrowserEventListener{
	private static final long serialVersionUID = 6873710300795715826L;
	
	/** 数据表的各列的列名 */
	private Object[] columnIdentifiers = null;
	/** 是否需要标题 */
	private boolean isHasTitle = false;
	/**
	 * initUI reads these defaults once, when it builds the title label; the title setters below
	 * also push new values onto the label.
	 */
	private Font titleFont = new Font("黑体", 0, 30);
	private Color titleFgColor = Color.WHITE;
	private Color titleBgColor = Color.BLACK;
	
	/**
	 * The inner cell renderer reads tableFgColor and tableBgColor each time a cell is painted, so
	 * a setter change reaches the cells on the next repaint.
	 */
	private Font tableFont = new Font("黑体", 0, 24);
	private Color tableFgColor = Color.WHITE;
	private Color tableBgColor = Color.BLACK;
	
	/** 数据表格 - 数据显示的控件 */
	private JTable table = null;
	/** 数据表格 - 数据模型 */
	private DefaultTableModel tableModel = new DefaultTableModel();
	
	/**
	 * Created by run and cancelled by the type-2 browser event; null means no refresh is
	 * scheduled.
	 */
	private Timer timer = null;
	/** 数据表名 */
	private String tableName = null;
	/** 数据域 */
	private Vector<Vector<DataUnit>> data = null;
	/** 字段名称 */
	private Vector<String> field = null;
	/** 过滤值 */
	private String[] filterValue = null;
	/** 过滤名 */
	private String filterField = null;
	/** 数据中心ID */
	private String DBid = null;
	
	/** 标题标签 */
	private JLabel titleLabel;
	/** 标题 */
	private String titleText = "";
	/** 记录列名、行名 */
	private Vector<String> columnsHeader = null;
	/**
	 * Entry i is put in front of data row i; rows at or beyond its size get no label.
	 */
	private Vector<String> rowsHeader = null;
	/**
	 * The UI is built before listener registration; with a null browser, as in main, this
	 * constructor registers for no close event.
	 */
	public PanelOnGlassPanel(IBrowser browser, Object[] columnIdentifiers, 
			boolean isHasTitle, String tableName, Vector<String> field, 
			String[] filterValue, String filterField, String dbID){
		this.columnIdentifiers = columnIdentifiers;
		this.isHasTitle = isHasTitle;
		this.tableName = tableName;
		this.filterValue = filterValue;
		this.filterField = filterField;
		this.field = field;
		this.DBid = dbID;
		initUI();
		if (browser != null){
			browser.addBrowserEventListener(this, 2);
		}
	}

	public void run(){
		timer = new Timer();
		// The first run starts now (the current Date) and then repeats every 10000 ms; new Timer()
		// makes a non-daemon thread, which keeps the JVM alive until it is cancelled.
		timer.schedule(new RefreshTask(), new Date(), 10000);
	}
	
	/**
	 * 功能说明：初始化UI
	 */
	private void initUI(){
		this.setLayout(new BorderLayout());
		
		tableModel.setColumnIdentifiers(this.columnIdentifiers);
		table = new JTable(tableModel);
		
		// One renderer serves both as the default Object cell renderer and as the header renderer;
		// its fixed 0x0 preferred size makes the header's share in FitTableColumns zero.
		DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
		headerRenderer.setHorizontalAlignment(JLabel.LEFT);
		table.setDefaultRenderer(Object.class, headerRenderer);
		
		table.setRowHeight(30);
		// Disabling the table stops the user from selecting or editing cells; only refreshes
		// change the shown rows.
		table.setEnabled(false);
		
		headerRenderer.setPreferredSize(new Dimension(0, 0));
		table.getTableHeader().setDefaultRenderer(headerRenderer);
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setVisible(false);
		table.setShowGrid(true);
		this.setOpaque(true);
		table.setOpaque(true);
		this.add(table, BorderLayout.CENTER);

		if (isHasTitle){
			titleLabel = new JLabel(titleText);
			titleLabel.setOpaque(true);
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			// 初始化字体属性
			titleLabel.setBackground(this.getTitleBgColor());
			titleLabel.setForeground(this.getTitleFgColor());
			titleLabel.setFont(this.getTitleFont());
			titleLabel.setOpaque(false);
			this.add(titleLabel, BorderLayout.NORTH);
		}

		// 初始化字体属性
		table.setBackground(this.getTableBgColor());
		table.setForeground(this.getTableFgColor());
		table.setFont(this.getTableFont());
		for (Object key : this.columnIdentifiers){
			// A renderer set on a column takes precedence over the table's default Object
			// renderer, so every named column uses MyCellRenderer.
			table.getColumn(key.toString()).setCellRenderer(new MyCellRenderer());
		}
		this.setBorder(new LineBorder(Color.WHITE));
	}
	
	private void queryData(){
		// A null or empty filter array means one read of the whole table; for example, {"A","B"}
		// instead makes two filtered reads.
		if (this.filterValue != null && 
			this.filterValue.length != 0){
			this.getDataByFilter();
		}else{
			this.getData();
		}
	}
	
	/**
	 * 功能说明：获取数据
	 */
	private void getData(){
		this.data = new Vector<Vector<DataUnit>>();
		Vector<Vector<DataUnit>> tempData = new Vector<Vector<DataUnit>>();
		try {
			// If the read throws, data stays the empty vector made above, so the next resetData
			// clears the table.
			tempData = DataClient.RTDBRead(this.DBid, this.tableName, this.field);
			this.data = tempData;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能说明：获取按照字段过滤后的数据
	 */
	private void getDataByFilter(){
		this.data = new Vector<Vector<DataUnit>>();
		// A value whose read fails or returns no rows is skipped, so rows follow the filter order
		// minus the misses; {"A","B","C"} with no match for "B" gives two rows.
		for (String str : this.filterValue){
			Vector<Vector<DataUnit>> tempData = new Vector<Vector<DataUnit>>();
			try {
				tempData = DataClient.RTDBRead(this.DBid, this.tableName, this.field, this.filterField, str);
				if (tempData != null && !tempData.isEmpty()){
					// Only the first row that matches each filter value is kept.
					this.data.add(tempData.get(0));
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void addColumnHeader(Vector<String> header){
		this.columnsHeader = header;
	}
	
	public void addRowHeader(Vector<String> header){
		this.rowsHeader = header;
	}

	public String getTitleText() {
		return titleText;
	}

	/**
	 * Needs the title label, which initUI builds only when isHasTitle is true; the same holds for
	 * the other title setters.
	 */
	public void setTitleText(String titleText) {
		this.titleText = titleText;
		this.titleLabel.setText(titleText);
	}
	
	public String[] getFilterValue() {
		return filterValue;
	}

	public void setFilterValue(String[] filterValue) {
		this.filterValue = filterValue;
	}

	public String getFilterField() {
		return filterField;
	}

	public void setFilterField(String filterField) {
		this.filterField = filterField;
	}
	
	public Font getTitleFont() {
		return titleFont;
	}

	public void setTitleFont(Font titleFont) {
		this.titleFont = titleFont;
		this.titleLabel.setFont(this.titleFont);
	}
	
	public Color getTitleFgColor() {
		return titleFgColor;
	}

	public void setTitleFgColor(Color titleFgColor) {
		this.titleFgColor = titleFgColor;
		this.titleLabel.setForeground(this.titleFgColor);
	}

	public Color getTitleBgColor() {
		return titleBgColor;
	}

	public void setTitleBgColor(Color titleBgColor) {
		this.titleBgColor = titleBgColor;
		this.titleLabel.setBackground(this.titleBgColor);
	}

	public Font getTableFont() {
		return tableFont;
	}

	public void setTableFont(Font tableFont) {
		this.tableFont = tableFont;
		this.table.setFont(this.tableFont);
	}

	public Color getTableFgColor() {
		return tableFgColor;
	}

	public void setTableFgColor(Color tableFgColor) {
		this.tableFgColor = tableFgColor;
		this.table.setForeground(this.tableFgColor);
	}

	public Color getTableBgColor() {
		return tableBgColor;
	}

	public void setTableBgColor(Color tableBgColor) {
		this.tableBgColor = tableBgColor;
		this.table.setBackground(this.tableBgColor);
	}

	/**
	 * Runs on the Swing event thread; the timer thread only queries.
	 */
	private void resetData(){
		// 重置Table数据
		for (int i = tableModel.getRowCount() -1; i >= 0; i--){
			// Rows are removed from the end, so the indexes still to be removed do not shift.
			tableModel.removeRow(i);
		}
		// 按照取回的数据判断显示
		for (int i = 0; i < data.size(); i++){
			// 取回的电气数据
			Vector vData = data.get(i);
			// The column-label row is added once, ahead of the first data row, and only when at
			// least one data row came back.
			if (i == 0 && columnsHeader != null && columnsHeader.size() !=0){
				tableModel.addRow(columnsHeader);
			}
			
			// 添加行标
			if (rowsHeader != null && rowsHeader.size() != 0 && rowsHeader.size() > i){
				// This changes the fetched row in place. With two row labels and three rows, rows
				// 0 and 1 gain a leading cell and row 2 does not.
				vData.insertElementAt(rowsHeader.get(i), 0);
			}
			tableModel.addRow(vData);
		}
		// 调整列宽
		FitTableColumns(table);

		// updateUI reinstalls the look-and-feel delegate, which also lays out and repaints the
		// rebuilt rows.
		this.updateUI();
	}
	
	/**
	 * Sets each column to its widest rendered content: the header renderer's width for the
	 * identifier, then the preferred width of every cell's renderer component.
	 */
	private void FitTableColumns(JTable myTable) {   
		   JTableHeader header = myTable.getTableHeader();   
		   int rowCount = myTable.getRowCount();   
		  
		   Enumeration columns = myTable.getColumnModel().getColumns();   
		   while (columns.hasMoreElements()) {   
		    TableColumn column = (TableColumn) columns.nextElement();   
		    int col = header.getColumnModel().getColumnIndex(column.getIdentifier());   
		    // Because the shared header renderer has a fixed 0x0 preferred size, this starting
		    // width is 0, so only the cells decide.
		    int width = (int) myTable.getTableHeader().getDefaultRenderer()   
		      .getTableCellRendererComponent(myTable, column.getIdentifier()   
		        , false, false, -1, col).getPreferredSize().getWidth();   
		    for (int row = 0; row<rowCount; row++) {   
		     int preferedWidth = (int) myTable.getCellRenderer(row, col).getTableCellRendererComponent(myTable,   
		       myTable.getValueAt(row, col), false, false, row, col).getPreferredSize().getWidth();   
		     width = Math.max(width, preferedWidth);   
		    }   
		    // 设置调整中的列，使setWidth生效
		    header.setResizingColumn(column);   
		    // The spacing between cells is added on top; a widest cell of 120 px with 1 px spacing
		    // gives 121.
		    column.setWidth(width + myTable.getIntercellSpacing().width);   
		   }   

		  } 
	
	/**
	 * 功能说明：事件处理
	 */
	public void browserEventPerformed(BrowserEvent event) {
		// Type 2 is the kind this panel registered for in its constructor.
		if(event.getEventType() == 2){
			if (timer != null){
				timer.cancel();
				timer = null;
			}
			// Unregistering stops further events from reaching this panel once refresh has
			// stopped.
			BrowserEventManager.getInstance().removeBrowserEventListener(this);
		}
	}
	
	/**
	 * Demo entry point: an unfiltered panel with a title, whose refresh starts before the frame is
	 * shown.
	 */
	public static void main(String[] args){
	    Object[] HEADER_NAME = {"故障描述", "稳定情况", "最大功角差", "最小功角发电机", "最低电压(pu)", "最低电压母线"} ;
		String TABLE_NAME = "vis_stout";
	    Vector<String> field = new Vector<String>();
	    field.add("fault_desc");
	    field.add("istable");
	    field.add("gena_max_crit");
	    field.add("gen_min_crit");
	    field.add("vol_min_crit");
	    field.add("bus_min_crit");
	    
	    PanelOnGlassPanel panel = 
	    		new PanelOnGlassPanel(null, HEADER_NAME, true, TABLE_NAME, field, null, null, 
	    				"local,realtime,dsa,null");
	    panel.setTableFont(new Font("黑体", 0, 24));
	    panel.setTitleText("AAAAAAAAAAAAAAAAAAAA");
	    panel.run();
	    JFrame frame = new JFrame();
	    frame.setSize(new Dimension(640, 480));
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.setLayout(new BorderLayout());
	    frame.setContentPane(panel);
	    frame.setVisible(true);
	}

	class MyCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = -2204793963386195317L;
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The super call sets the cell text from the value and applies selection colours; the
			// lines below then replace the colours with the panel's table colours.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			setForeground(tableFgColor);
			setBackground(tableBgColor);
			
			setHorizontalAlignment(SwingConstants.CENTER);
			// Turned non-opaque so the table's own background shows through the cells.
			setOpaque(false);
			// Only a zero fraction is cut off, so "12.0" shows as "12" while "0.95" and text with a
			// '.' show whole; a null cell value throws here.
			String temp = value.toString();
			if (temp.matches("-?\\d+\\.0+")){
				setValue(temp.substring(0, temp.indexOf(".")));
			}
			return this;
		}
	}
	
	/**
	 * 内部类：定时更新数据
	 *
	 */
	class RefreshTask extends TimerTask{
		@Override
		public void run() {
			// The database read runs on the timer thread, and only the model rebuild is queued to
			// the Swing thread.
			queryData();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					resetData();
				}
			});
		}
	}
}
