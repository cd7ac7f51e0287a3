/*
 * A dialog that shows one row per section with its number, description, current value and four
 * limits, and colours each row by how the current value compares with those limits. Building the
 * table loads the rows by merging the maps of a freshly reloaded SectionObject with the static
 * maps of SectionLayoutViewManager. getSectionFig then does the same merge with circuit data
 * added, giving each section a contiguous index range in one combined CirInOutInfo list that it
 * passes to SectionViewMMI. A background thread repaints the table every second, so values written
 * through addTabledata show up. Closing the window stops that thread and the MMI refresh, then
 * disposes the dialog.
 */
package syrilia.browser.docking.customsection;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.IBrowser;
import syrilia.fig.Fig;
import syrilia.fig.FigPencilLine;

public class SectionViewDialog extends JDialog {
	
	private CustomTable table;
	private DefaultTableModel tableModel;
	private JScrollPane tablePane;
	/**
	 * This same Dimension instance sizes the dialog at 820x500 and is then resized to 785x455 in
	 * getTablePane for the inner panel.
	 */
	private Dimension dimension = new Dimension(820, 500);
	/**
	 * Holds one row-colour entry per table row, appended in row order by addTableModelData, so
	 * list index equals row; addTabledata replaces entries by index and needs row < beans.size().
	 */
	List<Bean> beans = new LinkedList<Bean>();
	/**
	 * A single thread instance: Thread.start may run only once, so refreshTable must be called
	 * once per dialog.
	 */
	TableThread thread = new TableThread();
	IBrowser browser;
	private SectionViewMMI mmi = null;
	JPanel panel = null;
	/**
	 * Rebuilt from scratch by each getSectionFig call and handed out live by getMapping.
	 */
	List<TypeMapping> mappings = new ArrayList<TypeMapping>();

	/**
	 * Construction order matters: initCom creates the model, which loads the rows and beans;
	 * getSectionFig then creates mmi and the mappings; the repaint thread starts last.
	 */
	public SectionViewDialog(Frame owner, boolean modal, IBrowser pictureBrowser) {
		super(owner, modal);
		this.browser = pictureBrowser;
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Clearing the flag ends the repaint loop after its current sleep, so up to about
				// one second later.
				thread.stopTableThread();
				if(mmi!=null){
					mmi.stopRefreshData();
				}
				dispose();
			}
		});
		this.setPreferredSize(dimension);
		this.setMaximumSize(dimension);
		this.setMinimumSize(dimension);
		setLocationRelativeTo(this.getOwner());
		// mmi stays null if getSectionFig finds no view, which is why windowClosing checks it.
		initCom();
		getSectionFig();
		refreshTable();
	}

	private void refreshTable() {
		thread.startTableThread();
	}
	
	private void initCom() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		JScrollPane tablePane = getTablePane();
		panel.add(tablePane);
		this.add(panel);
	}
	
	/**
	 * Creates the table and model lazily, but the header renderer, row height and column widths
	 * are reapplied on every call.
	 */
	private JTable getTable(){
		if(table == null){
			tablePane = new JScrollPane();
			table = new CustomTable(getTableModel()){
				@Override
				public TableCellRenderer getCellRenderer(int row, int col) {
					// A new renderer per cell lookup means no background colour carries over from
					// one cell to the next.
					return new TableRender();
				}
			};
		}
		table.getTableHeader().setDefaultRenderer(new CustomTableHeaderRender());
		table.setRowHeight(23);
		TableColumUtil.fixTableColumnWidth(table, 0,1);	
		return table;
	}
	
	/**
	 * Both entries are the same light blue, so every header cell gets that colour; getColorOf
	 * cycles by column % 2, e.g. column 5 takes index 1.
	 */
	public Color[] getColumnColors() {
		return new Color[]{new Color(238, 249, 255),new Color(238, 249, 255)};
	}
	
	/**
	 * Private class CustomTableHeaderRender
	 */
	private class CustomTableHeaderRender extends DefaultTableCellRenderer{

		private CustomTableHeaderRender() {
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		/**
		 * Gives every header cell a coloured background and a black border; only the last column
		 * uses the wider border so its right edge is drawn.
		 */
		public Component getTableCellRendererComponent(JTable table,Object value,
				boolean isSelected,boolean hasFocus,int row,int column) {
			Component cellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Color color = getColorOf(column);
			cellRendererComponent.setBackground(color);
			// The cast holds because DefaultTableCellRenderer is a JLabel and returns itself as
			// the component.
			JLabel label = (JLabel)cellRendererComponent;
			int count = table.getColumnCount();
			if(column == (count-1)){
				label.setBorder(new CustomLineBorder(Color.BLACK, Boolean.TRUE));
			}else{
				label.setBorder(new CustomLineBorder(Color.BLACK));
			}
			return cellRendererComponent;
		}
		
		private Color getColorOf(int column) {
			Color[] columnColors = getColumnColors();
			int mod = column % columnColors.length;
			return columnColors[mod];
		}
	}
	
	/**
	 * Nests the table's scroll pane inside a fixed 785x455 panel, which itself sits in an outer
	 * scroll pane.
	 */
	private JScrollPane getTablePane() {
		if(tablePane == null){
			panel = new JPanel();
			dimension.setSize(785, 455);
			panel.setPreferredSize(dimension);
			panel.setMaximumSize(dimension);
			panel.setLayout(new BorderLayout());
			JScrollPane tablePane = new JScrollPane(getTable());
			panel.add(tablePane,BorderLayout.CENTER);
			this.tablePane=new JScrollPane(panel);
		}
		
		return tablePane;
	}
	
	/**
	 * Cells are never editable; addTableModelData runs only on first creation and writes to the
	 * tableModel field, so it must come after the assignment.
	 */
	private DefaultTableModel getTableModel(){
		//table模型
		if(tableModel == null){
			tableModel = new DefaultTableModel(){
				@Override
		        public boolean isCellEditable(int row, int column) {
		            return false;
		        }
			};
			addTableModelData();
		}
		
		return tableModel;
	}
	
	/**
	 * arr needs at least five values in column order: current value, upper limit 1, upper limit 2,
	 * lower limit 1, lower limit 2, written to columns 2 through 6.
	 */
	public void addTabledata(float[] arr,int row){
		int column = 2;
		tableModel.setValueAt(SectionCalculateUtil.getFormatNumber(arr[0]),row,column++); 
		tableModel.setValueAt(SectionCalculateUtil.getFormatNumber(arr[1]),row,column++); 
		tableModel.setValueAt(SectionCalculateUtil.getFormatNumber(arr[2]),row,column++); 
		tableModel.setValueAt(SectionCalculateUtil.getFormatNumber(arr[3]),row,column++); 
		tableModel.setValueAt(SectionCalculateUtil.getFormatNumber(arr[4]),row,column++); 
		//按当前值与限值的比较结果设置该行颜色
		if(arr[0]>=0){   //当前值大于等于0时与上限比较
			if(arr[0]>arr[2]){
				//超过上限2
				Bean bean = new Bean();
				bean.setFlagged(true);
				bean.setColor(Color.red);
				bean.setRow(row);
				// Replacing the Bean at this index is what TableRender reads on the next repaint;
				// only red rows are flagged.
				beans.set(row, bean);
	    	}else if(arr[0]>=arr[1]){
	    		//超过上限1
	    		Bean bean = new Bean();
				bean.setFlagged(false);
				bean.setColor(Color.yellow);
				bean.setRow(row);
				beans.set(row, bean);	    		
	    	}else{
	    		Bean bean = new Bean();
				bean.setFlagged(false);
				bean.setColor(Color.white);
				bean.setRow(row);
				beans.set(row, bean);		    		   		
	    	}
		}else{   //当前值小于0时与下限比较
			if(arr[0]<arr[4]){
				//超过下限2
				Bean bean = new Bean();
				bean.setFlagged(true);
				bean.setColor(Color.red);
				bean.setRow(row);
				beans.set(row, bean);
	    	}else if(arr[0]<=arr[3]){
	    		//超过下限1
	    		Bean bean = new Bean();
				bean.setFlagged(false);
				bean.setColor(Color.yellow);
				bean.setRow(row);
				beans.set(row, bean);	    		
	    	}else{
	    		Bean bean = new Bean();
				bean.setFlagged(false);
				bean.setColor(Color.white);
				bean.setRow(row);
				beans.set(row, bean);		    		   		
	    	}

		}
	}
	
	/**
	 * If no view can be reloaded it returns before setDataVector, so the model keeps no columns
	 * and no rows.
	 */
	private void addTableModelData() {
		Vector<String> columnName = new Vector<String>();
		columnName.add("编号");
		columnName.add("断面描述");
		columnName.add("当前值");
		columnName.add("上限1");
		columnName.add("上限2");
		columnName.add("下限1");
		columnName.add("下限2");
		
		SectionObject view = SectionCalculateUtil.reloadView(new JFrame());
		if(view == null){
			return;
		}
		// Merged maps start as copies of the view's maps, and manager entries are added only for
		// keys the view lacks, so view data wins on duplicates.
		Map<String,List<Fig>> resultkeyValue = new HashMap<String,List<Fig>>();
		Map<Shape ,List<FigPencilLine>> resultPencilMap = new HashMap<Shape ,List<FigPencilLine>>();
		Map<Shape, String> resultName = new HashMap<Shape, String>();
		
		Map<String,List<Fig>> keyValue = (Map<String,List<Fig>>)SectionLayoutViewManager.keyValue;
		Map<Shape ,List<FigPencilLine>> pencilMap =(Map<Shape ,List<FigPencilLine>>) SectionLayoutViewManager.pencilMap;
		Map<Shape, String> name = (Map<Shape, String>)SectionLayoutViewManager.sectionNameMap;
		
		Map<Shape ,List<FigPencilLine>> pencilMap2 = view.getPencilMap();//临时变量
		Map<Shape, String> name2 = view.getSectionNameMap();//临时变量
		
		Map<String,List<Fig>> tempValue = view.getKeyValue();
		if(tempValue!=null){
			resultkeyValue.putAll(tempValue);}
		if(pencilMap2!=null){
			resultPencilMap.putAll(pencilMap2);}
		if(name2!=null){
			resultName.putAll(name2);}
		
		// For each manager key not already in the view, the entry is copied and the appearance of
		// its first Fig is kept for the pencil lookup below; this needs a non-empty list.
		Iterator<Entry<String,List<Fig>>> iterator = keyValue.entrySet().iterator();
		List<Shape> resultList = new ArrayList<Shape>();
		while (iterator.hasNext()) {
			Entry<String,List<Fig>> entry = (Entry<String,List<Fig>>) iterator.next();
			String string = (String)entry.getKey();
			boolean key = resultkeyValue.containsKey(string);
			if(key){
				continue;
			}else{
				resultkeyValue.put(string, entry.getValue());
				Fig fig = (Fig)entry.getValue().get(0);
				Shape shape = fig.getAppearance();
				resultList.add(shape);
			}
		}
		// A shape is matched either directly as a pencil-map key or, failing that, by the first
		// pencil entry whose first FigPencilLine has an equal appearance; that entry is copied
		// under its own key.
		for(Shape shape:resultList){
			boolean contains = pencilMap.containsKey(shape);
			if(contains){
				resultPencilMap.put(shape, pencilMap.get(shape));
				resultName.put(shape, name.get(shape));
			}else{
				Set<Entry<Shape, List<FigPencilLine>>> entrySet = pencilMap.entrySet();
				for(Entry<Shape, List<FigPencilLine>> entry:entrySet){
					Shape shape2 = entry.getKey();
					FigPencilLine figPencilLine = (FigPencilLine)(entry.getValue().get(0));
					Shape appearance = figPencilLine.getAppearance();
					if(appearance.equals(shape)){
						resultPencilMap.put(shape2, entry.getValue());
						resultName.put(shape2, name.get(shape2));
						break;
					}
				}
			}
		}
		
		// Keys must parse as integers and are sorted numerically, so keys "2", "10", "1" give rows
		// in order 1, 2, 10; a non-numeric key throws NumberFormatException.
		Iterator<Entry<String,List<Fig>>> iterator2 = resultkeyValue.entrySet().iterator();
		List<Integer> dateKey = new ArrayList<Integer>();
		while (iterator2.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry entry = (Entry<String,List<Fig>>) iterator2.next();
			String object2 = (String) entry.getKey();
			Integer integer = Integer.parseInt(object2);
			dateKey.add(integer);
		}
		Collections.sort(dateKey);
		ArrayList<Fig> valueList = new ArrayList<Fig>();
		for(Integer integer1:dateKey){
			// The lookup uses the integer's canonical text, so it finds only keys written without
			// leading zeros or a sign.
			Object object = resultkeyValue.get(integer1.toString());
			List<Fig> list =(List<Fig>)object;
			Fig fig = list.get(0);
			valueList.add(fig);
		}

		// A Fig whose appearance is a pencil key adds one row; otherwise every non-GeneralPath
		// pencil key is added, so one Fig can add several rows and a shape can repeat.
		List<Shape> shapeList = new ArrayList<Shape>();
		for(Fig fig:valueList){
			boolean contains1 = resultPencilMap.containsKey(fig.getAppearance());
			if(contains1){
				Shape appearance = fig.getAppearance();
				shapeList.add(appearance);
			}else{
				Set<Shape> keySet = resultPencilMap.keySet();
				for(Shape object4:keySet){
					if(object4 instanceof GeneralPath){   //跳过GeneralPath类型的断面
						continue;
					}else{
						shapeList.add(object4);						
					}
				}
			}
		}
		
		// Each row gets a 1-based number, the merged name (null if none) and "0" in all five value
		// columns until addTabledata fills them.
		Vector<Vector> data = new Vector<Vector>();
		int count = 1;
		for(Shape object6:shapeList){
			//当前值与各限值初始为0
			Vector<String> v = new Vector<String>();
			v.add(count+"");
			v.add(resultName.get(object6));
			v.add("0");
			v.add("0");
			v.add("0");
			v.add("0");
			v.add("0");
			data.add(v);
			//添加beans属性
			Bean bean = new Bean();
			// New rows start white; bean row is zero-based (count-1) to match the table's row
			// index.
			bean.setFlagged(true);
			bean.setColor(Color.white);
			bean.setRow(count-1);
			beans.add(bean);
			
			count++;
		}
		// setDataVector replaces columns and rows together, which fires a structure change on the
		// model.
		tableModel.setDataVector(data, columnName);

	}
	
	/**
	 * 加载所有匹配过得断面实体
	 */
	private void getSectionFig(){
		// Mappings are cleared first, so a view that cannot be reloaded leaves the list empty and
		// mmi null.
		mappings.clear();
		
		SectionObject view = SectionCalculateUtil.reloadView(new JFrame());
		if(view == null){
			return;
		}
		// mmi exists only once a view was reloaded, and it must exist before initMMIRefreshParams
		// at the end.
		mmi = SectionViewMMI.getMMIRefresh(browser,this);
		
		Map resultFilters = new HashMap<Shape ,CircuitryFilter>();
		Map resultFigcirMap = new HashMap<Shape ,List<CirInOutInfo>>();
		// The merge below repeats the one in addTableModelData but also merges circuit lists and
		// filters, and drops manager shapes that have no draw panel.
		Map<Shape ,List<CirInOutInfo>> figcirMap = (Map<Shape ,List<CirInOutInfo>>)(Map)view.getFigcirMap();
		
		Map<String,List<Fig>> resultkeyValue = new HashMap<String,List<Fig>>();
		Map<Shape ,List<FigPencilLine>> resultPencilMap = new HashMap<Shape ,List<FigPencilLine>>();
		Map<Shape, String> resultName = new HashMap<Shape, String>();
		
		Map<String,List<Fig>> keyValue = (Map<String,List<Fig>>)SectionLayoutViewManager.keyValue;
		Map<Shape ,List<FigPencilLine>> pencilMap =(Map<Shape ,List<FigPencilLine>>) SectionLayoutViewManager.pencilMap;
		Map<Shape, String> name = (Map<Shape, String>)SectionLayoutViewManager.sectionNameMap;
		Map<Shape, CircuitryFilter> filters = (Map<Shape, CircuitryFilter>)SectionLayoutViewManager.FILTERS;
		
		Map<Shape ,List<FigPencilLine>> pencilMap2 = view.getPencilMap();
		Map<Shape, String> name2 = view.getSectionNameMap();
		Map<Shape, CircuitryFilter> filters2 = (Map<Shape, CircuitryFilter>)view.getFILTERS();
		
		

		Map<String,List<Fig>> tempValue = view.getKeyValue();
		if(tempValue!=null){
			resultkeyValue.putAll(tempValue);}
		if(pencilMap2!=null){
			resultPencilMap.putAll(pencilMap2);}
		if(name2!=null){
			resultName.putAll(name2);}
		if(figcirMap!=null){
			resultFigcirMap.putAll(figcirMap);}
		if(filters2!=null){
			resultFilters.putAll(filters2);}
		
		Iterator<Entry<String,List<Fig>>> iterator = keyValue.entrySet().iterator();
		List<Shape> resultList = new ArrayList<Shape>();
		while (iterator.hasNext()) {
			Entry<String,List<Fig>> entry = (Entry<String,List<Fig>>) iterator.next();
			String string = (String)entry.getKey();
			boolean key = resultkeyValue.containsKey(string);
			if(key){
				continue;
			}else{
				resultkeyValue.put(string, entry.getValue());
				Fig fig = (Fig)entry.getValue().get(0);
				Shape shape = fig.getAppearance();
				resultList.add(shape);
			}
		}
		for(Shape shape:resultList){
			boolean contains = pencilMap.containsKey(shape);
			if(contains){
				if(!SectionLayoutViewManager.shapeDrawPanelMap.containsKey(shape)){//断面没有对应的绘图面板时跳过
					continue;
				}
				
				resultPencilMap.put(shape, pencilMap.get(shape));
				resultName.put(shape, name.get(shape));
				// The circuit list for a manager shape comes from its draw panel's reference map,
				// not from the manager maps.
				resultFigcirMap.put(shape, ((SectionDrawPanel)SectionLayoutViewManager.shapeDrawPanelMap.get(shape)).getRefMap().get(shape));
				resultFilters.put(shape, filters.get(shape));
			}else{
				Set<Entry<Shape, List<FigPencilLine>>> entrySet = pencilMap.entrySet();
				for(Entry<Shape, List<FigPencilLine>> entry:entrySet){
					Shape shape2 = entry.getKey();
					FigPencilLine figPencilLine = (FigPencilLine)(entry.getValue().get(0));
					Shape appearance = figPencilLine.getAppearance();
					if(appearance.equals(shape)){
						// A matching key that has no draw panel is skipped, as in the branch above.
						if(!SectionLayoutViewManager.shapeDrawPanelMap.containsKey(shape2)){//断面没有对应的绘图面板时跳过
							break;
						}
						resultPencilMap.put(shape2, entry.getValue());
						resultName.put(shape2, name.get(shape2));
						resultFigcirMap.put(shape2, ((SectionDrawPanel)SectionLayoutViewManager.shapeDrawPanelMap.get(shape2)).getRefMap().get(shape2));
						resultFilters.put(shape2, filters.get(shape2));
						break;
					}
				}
			}
		}
		
		Iterator<Entry<String,List<Fig>>> iterator2 = resultkeyValue.entrySet().iterator();
		List<Integer> dateKey = new ArrayList<Integer>();
		while (iterator2.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry entry = (Entry<String,List<Fig>>) iterator2.next();
			String object2 = (String) entry.getKey();
			Integer integer = Integer.parseInt(object2);
			dateKey.add(integer);
		}
		Collections.sort(dateKey);
		ArrayList<Fig> valueList = new ArrayList<Fig>();
		for(Integer integer1:dateKey){
			Object object = resultkeyValue.get(integer1.toString());
			List<Fig> list =(List<Fig>)object;
			Fig fig = list.get(0);
			valueList.add(fig);
		}

		List<Shape> resultShapeList = new ArrayList<Shape>();
		for(Fig fig:valueList){
			boolean contains1 = resultPencilMap.containsKey(fig.getAppearance());
			if(contains1){
				Shape appearance = fig.getAppearance();
				resultShapeList.add(appearance);
			}else{
				Set<Shape> keySet = resultPencilMap.keySet();
				for(Shape object4:keySet){
					if(object4 instanceof GeneralPath){   //跳过GeneralPath类型的断面
						continue;
					}else{
						resultShapeList.add(object4);						
					}
				}
			}
		}
		
		List<CirInOutInfo> resultCirInOutList = new ArrayList<CirInOutInfo>();
		// Shapes with no circuit list are skipped and get no mapping, so the ranges of the
		// sections that remain stay contiguous in resultCirInOutList.
		for (int i = 0,len = resultShapeList.size();i<len;i++) {
			TypeMapping typeMapping = null;   //内存对象映射
			Shape object3 = resultShapeList.get(i);
			if(resultFigcirMap.containsKey(object3)){   //断面被某个容器路对应
				List<CirInOutInfo> list = (List<CirInOutInfo>) resultFigcirMap.get(object3);
				if (list != null) {
					typeMapping = new TypeMapping();
	
					int start = 0;   //电路起点号
					@SuppressWarnings("unused")
					int mid = 0;   //电路中间点
					int end = 0; //电路终点号
					// Example: a first list of 3 entries gives range 0..2; a next list of 4 gives
					// start 3, end 6. The ranges assume each list has at least one entry.
					if(mappings.size() > 0 ){
						//接在上一个映射的终点之后
						start = mappings.get(mappings.size()-1).getEnd()+1;
						end = start+list.size()-1;
					}else{
						//首个映射
						end = list.size()-1;					
					}
					
					typeMapping.setStart(start);
					typeMapping.setEnd(end);
					typeMapping.setDescr(resultName.get(object3));
					typeMapping.setShape(object3);
					typeMapping.setCircuitryFilter((CircuitryFilter)resultFilters.get(object3));
					
					// The list is appended right after the mapping is added, so index start now
					// points at this section's first entry.
					mappings.add(typeMapping);
					
					resultCirInOutList.addAll(list);
					
					// The section's parameter and reverse flag come from the first entry of its
					// range; the parameter text must parse as a float or NumberFormatException is
					// thrown.
					CirInOutInfo cirInOutInfo2 = resultCirInOutList.get(start);
					String parameter = cirInOutInfo2.getParameter();
					float paramFloat = Float.parseFloat(parameter);
					typeMapping.setParam(paramFloat);
					typeMapping.setRecerse(cirInOutInfo2.getIsRecerse());
				}

			}
		}
		// The start and end values in mappings are indexes into exactly this combined list.
		mmi.initMMIRefreshParams(resultCirInOutList);
	}

	/**
	 * Returns the live list, which is refilled whenever getSectionFig runs.
	 */
	public List<TypeMapping> getMapping() {
		
		return  mappings;
	}

	/**
	 * Prints an 11-line star diamond to standard error: rows of 1, 3, ..., 11 stars, then 9 down
	 * to 1, each indented by 6-i spaces; it does not touch the dialog.
	 */
	public static void main(String[] args) {
		for(int i = 0;i<=5;i++){
			for(int j=i;j<=5;j++){
				System.err.print(" ");
			}
			for(int k = 0;k<=2*i;k++){
				System.err.print("*");
			}
			System.err.println();
		}
		
		for(int i = 4;i>=0;i--){
			for(int j=i;j<=5;j++){
				System.err.print(" ");
			}
			for(int k = 0;k<=2*i;k++){
				System.err.print("*");
			}
			System.err.println();
		}
		
	}
	
	private class TableRender extends DefaultTableCellRenderer{
		
		public TableRender() {}

		/**
		 * Scans beans for the entry with this row; with no match, the background set by the
		 * superclass applies.
		 */
		public Component getTableCellRendererComponent(JTable table , Object value , boolean isSelected , boolean hasFocus , int row , int column){
			//按该行bean的颜色设置背景
			for (Bean bean : beans) {
				if(bean.getRow()==row){
					this.setBackground(bean.getColor());
					break;
				}
			}
			// The background is set before this call so that DefaultTableCellRenderer uses it as
			// the unselected background; selected rows still take the table's selection colour.
			Component componet = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Column 0 is centred, columns 2 and above are right-aligned and column 1 keeps the
			// default alignment.
			if(column == 0){
				TableRender cellRenderer = (TableRender)componet;
				//单元格居中
				cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
				return cellRenderer;
			}else if (column>1){
				TableRender cellRenderer = (TableRender)componet;
				//单元格居右
				cellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
				return cellRenderer;
			}
			
			return componet;
		}
		
	}
	
	/**
	 * Private class CustomLineBorder
	 */
	private class CustomLineBorder extends LineBorder{

		/**
		 * 是否缩放边界
		 */
		private boolean scale;
		
		public CustomLineBorder(Color borderColor) {
			super(borderColor);
		}
		
		/**
		 * @param borderColor
		 * @param scale 是否缩放边界
		 */
		public CustomLineBorder(Color borderColor,Boolean scale) {
			super(borderColor);
			this.scale = scale;
		}
		
		/**
		 * Draws one rectangle shifted up and left by a pixel so neighbouring header cells share
		 * edge lines. With x=0 and width=100 the right edge falls at 99, or at 100 when scale is
		 * set. The caller's colour and stroke are restored afterwards.
		 */
		@Override
		public void paintBorder(Component c,Graphics g,int x,int y,int width,int height) {
			Color oldColor = g.getColor();
			g.setColor(lineColor);
			Graphics2D g2d = (Graphics2D)g;
			Stroke oldStroke = g2d.getStroke();
			g2d.setStroke(new BasicStroke(thickness));
			if(scale){
				//向右多绘制1个像素
				g2d.drawRect(x-1,y-1, width+1, height);
			}else{
				g2d.drawRect(x-1,y-1, width, height);
			}
			g2d.setStroke(oldStroke);
			g.setColor(oldColor);
		}
	}
	
	/**
	 * Holds the row index and background colour that TableRender applies to that row.
	 */
	private class Bean{
		private boolean flagged;
		private int row;
		private Color color;

		public boolean isFlagged() {
			return flagged;
		}

		public void setFlagged(boolean flagged) {
			this.flagged = flagged;
		}

		public int getRow() {
			return row;
		}

		public void setRow(int row) {
			this.row = row;
		}

		public Color getColor() {
			return color;
		}

		public void setColor(Color color) {
			this.color = color;
		}

	}
	
	/**
	 * Repaints the table about once a second while the flag is true, so values written into the
	 * model show up.
	 */
	class TableThread extends Thread{
		private boolean flag;
		
		public TableThread(){
			super("断面表格刷新");
		}
		
		/**
		 * The flag is set before start so the run loop is entered; a second call would throw
		 * IllegalThreadStateException.
		 */
		public void startTableThread(){
			this.flag = true;
			this.start();
		}
	
		public void stopTableThread(){
			this.flag = false;
		}
		
		@Override
		public void run() {
			// An interrupt only prints a stack trace; the loop keeps going until stopTableThread
			// clears the flag.
			while(flag){
				try {
					sleep(1000L);
					//定时重绘表格以显示最新数据
					table.repaint();
				}catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * A plain JTable over the given model whose current cell editor is cleared at construction.
	 */
	private class CustomTable extends JTable{

		public CustomTable(DefaultTableModel model) {
			super(model);
			this.setCellEditor(null);
		}

	}
}
