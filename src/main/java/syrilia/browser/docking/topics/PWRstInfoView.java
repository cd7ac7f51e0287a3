/*
 * Shows a docked table of stations whose station type is 1, 2, 3 or 9, with columns for figure id,
 * description, and live pgen and qgen values, and keeps those values refreshed from the real-time
 * database. The station list in mxIds is filled either by getTableData from a figure list or by
 * checkOpenPanel from the open picture. startRefreshData runs run() on a new thread. run() calls
 * initRefreshParams to build the rows and one record linkage per value cell, then starts a
 * ViewDataRefresher that sends values back to refreshData, keyed by linkage index. rowHash,
 * typeHash and tableData share the same row vectors and are rebuilt together, so stopRefreshData
 * has to come before any restart.
 */
package syrilia.browser.docking.topics;

import agency.MMIRefresher;
import agency.MidLayerAccessException;
import agency.exception.LocatorException;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import com.kd.resources.RectangleIcon;
import com.kd.util.RunnableSwingTask;

import context.Context;

import java.awt.Color;
import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import syrilia.IBrowser;
import syrilia.browser.control.MMIInformation;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.RefreshItem;
import syrilia.browser.docking.ViewDataRefresher;
import syrilia.browser.docking.ViewRefresherInterface;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.StationInfo;

import support.CustomUtilities;
import support.DataClient;
import support.MMITool;
import support.RTDBAttribute;

public class PWRstInfoView extends DockingTableTopicView implements
		Runnable,ViewRefresherInterface{
	/**
	 * Thread that runs run(); startRefreshData replaces it and stopRefreshData interrupts it and
	 * clears it.
	 */
	private Thread runner = null;
	private static String TABLE_PWRST = "substation";
	private static String FIELD_ID = "id";
	private static String FIELD_DESCR = "name";
	private static String FIELD_UNP = "pgen";
	private static String FIELD_UNQ = "qgen";
	private static String FIELD_FIGID = "figId";
	private static String FILE_EPP = ".fac.pic.g";
	private static String FILE_LWC = ".lwc";
	
	private static String ICON_YES = "rectangle_1.gif";
	private static String ICON_NO = "rectangle_0.gif";

	private Vector vRefreshParam = new Vector();
	/**
	 * RefreshItem list of stations to show; each item's value is the station id used for the
	 * database lookups, and its fig id fills the first column.
	 */
	private ArrayList mxIds = new ArrayList();

	/**
	 * Maps a linkage index as a string ("0", "1", ...) to the row vector that index updates;
	 * addRefreshParam fills it and refreshData reads it.
	 */
	private HashMap rowHash = new HashMap();
	/**
	 * Same keys as rowHash; each value is the model column that the index writes: 2 for pgen, 3
	 * for qgen.
	 */
	private HashMap typeHash = new HashMap();
	
	/**
	 * Set when getTableHeader first builds vColums; initRefreshParams finds column positions with
	 * vColums.indexOf on these, so getTableHeader must have run first.
	 */
	private static RTDBAttribute trdFigId,trdDescr,trdPBlan,trdQBlan;
	private static Vector vColums;
	/** 界面上数据，二维矩阵 */
	private Vector tableData = new Vector();
	
	/**
	 * Maps actual_value to display_value for the status menu; it is null until initStatusMenu
	 * runs.
	 */
	private  HashMap menuMap = null;

	private static String yxxb = "sys_column_info";

	private static String menuTableName = "sys_menu_info";
	
	private String currentContext;
	
	// tableID与对应recordlinkages的列表
	LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap<Short, Vector<DBRecordlinkage>>();
	
	/**
	 * Station type values accepted by getMxIds and checkOpenPanel; bianValue is not among the
	 * tested ones.
	 */
	private static String huoValue = "1";
	private static String shuiValue ="2";
	private static String hevalue ="3" ;
	private static String bianValue ="4";
	private static String xshuiValue = "9";
 
	public PWRstInfoView(IBrowser browser) {
		this("发电厂统计", null, null,browser);		
	}

	public PWRstInfoView(String title, Icon icon, Component component,
			IBrowser browser) {
		super(title, icon, component, browser);
		// The context and app names open the real-time handle in dbid, which getPWRSTDescr uses
		// for every description lookup.
		currentContext = browser.getContextManager().getCurrentContext().getContextName();
		String appName = browser.getContextManager().getCurrentApp().getAppName();
		dbid = DataClient.RTDBOpen(currentContext, appName, null);
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
	
		// On a .fac.pic.g picture this can start a refresh thread before the constructor returns.
		checkOpenPanel();
	}
	
	public void initStatusMenu(){
		// Runs only once: after the first call menuMap is non-null, so a failed or empty read is
		// not retried.
		if(menuMap == null){
			menuMap = new HashMap();
			Vector fieldNames = new Vector();
			fieldNames.add("column_name_eng");
			fieldNames.add("menu_name");

			String tableId = String.valueOf(IDTool.getTableID(TABLE_PWRST));
			String statusMenuName="";
			try {
				// Looks up the menu name tied to the substation table's columns; only the first
				// row whose column_name_eng is status is used.
				Vector retVect = DataClient.RTDBRead(currentContext + "," + "public" , yxxb, fieldNames, "table_id", tableId);
				for(int i=0;i<retVect.size();i++){
					Vector row = (Vector) retVect.get(i);
					if(row.get(0).toString().equals("status")){
						statusMenuName = row.get(1).toString();
						break;
					}
				}
				// Without a status row, no menu is read and the map stays empty.
				if(!statusMenuName.equals("")){
					Vector fieldNames1 = new Vector();
					fieldNames1.add("actual_value");
					fieldNames1.add("display_value");
					Vector retVect1 = DataClient.RTDBRead(currentContext + "," + "public" , menuTableName, fieldNames1, "menu_name", statusMenuName);
					for(int i=0;i<retVect1.size();i++){
						Vector row = (Vector) retVect1.get(i);
						String actual_value = row.get(0).toString();
						String display_value = row.get(1).toString();
						menuMap.put(actual_value, display_value);
					}
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
	}

	//init the table title
	@Override
	protected Vector getTableHeader() {
		// Built once and kept in static fields, so all instances share one vector; the order fixes
		// model indices 0 figId, 1 name, 2 pgen, 3 qgen.
		if (vColums == null) {
			vColums = new Vector();
			vColums.add(trdFigId = new RTDBAttribute(FIELD_FIGID, FIELD_FIGID, 1, "char", 30, 0, false,FIELD_FIGID));
			vColums.add(trdDescr = new RTDBAttribute(FIELD_DESCR, TABLE_PWRST , 1, "char", 30, 1, false,"发电厂描述"));
			vColums.add(trdPBlan = new RTDBAttribute(FIELD_UNP, TABLE_PWRST, 3, "float", 200, 0, false,"有功总加"));
			vColums.add(trdQBlan = new RTDBAttribute(FIELD_UNQ, TABLE_PWRST, 3, "float", 200, 0, false,"无功总加"));
		}
		return vColums;
	}
 
	String dbid = null; 
	/**
	 * Keeps the filtered stations in mxIds for the next run(); the returned vector is always
	 * empty, and initRefreshParams fills the rows later.
	 */
	public Vector getTableData(ArrayList mxIds) {		
		this.mxIds = getMxIds(mxIds);
		Vector returnedData = new Vector();
		return returnedData; 
	}
	
	/**
	 * 根据linkage id得到记录名称。
	 * @param id
	 * @return
	 */
	public String getRecordName(long id){
		String name = "";
		// Scans every linkage; when several have the id, the last one with records sets the name,
		// built as the KeyID of its first record linkage's table and record ids; with no match the
		// empty string is returned.
		ArrayList linkageList = browser.get_All_DBLinkages();
		for(int j=0;j<linkageList.size();j++){
			DBlinkage linkage = (DBlinkage)linkageList.get(j);
			if(linkage.getId() == id){
				Vector vector = linkage.getDBRecordlinkageList();
				if(vector.size()!=0){
					DBRecordlinkage recordLinkage=(DBRecordlinkage)vector.get(0);
					KeyID keyId = new KeyID(recordLinkage.getTableID(),(short)0,recordLinkage.getRecordID());
					name = keyId.getKeyID();
				}
					
			}
		}
		return name;
	}
	
	private ArrayList getMxIds(ArrayList mxIds2) {		
		ArrayList figs = mxIds2;
		ArrayList newIds = new ArrayList();
		// Keeps figures whose station type is 1, 2, 3 or 9; figures without station info, or with
		// any other type including the empty type from a failed lookup, are dropped.
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			StationInfo stationInfo = fig.getStationInfo();
			if(stationInfo != null) {			
				String stationid = stationInfo.getStationId();
				String type = getStType(stationid);
				if(type.equals(huoValue)||type.equals(shuiValue)||type.equals(hevalue)||type.equals(xshuiValue)){
					RefreshItem item = new RefreshItem(fig.getId(),stationid);
					
					// contains relies on RefreshItem.equals, so figures that give equal items
					// produce only one row.
					if(!newIds.contains(item))
						newIds.add(item);
				}
			}				
		}
		return newIds;
	}

	@Override
	public void run() {	
		// The interrupt check lets a stopRefreshData that arrives during the database reads
		// abandon the start before any refresher is created.
		Vector vRefreshParam = initRefreshParams();
		if (Thread.interrupted()) {
			return;
		}
		ContextManager contextManager = browser.getContextManager();
		Object o = null;		
		String contextName = contextManager.getCurrentContext().getContextName();
		String setName = browser.getFileInfo().getSetName();
		String picName = browser.getFileInfo().getFileName();		
		int cycle = browser.getFlushCycle();
		// The flush cycle is clamped to 1..30: a cycle of 0 becomes 1 and a cycle of 45 becomes
		// 30.
		if (cycle < 1) {
			cycle = 1;
		}
		if (cycle > 30) {
			cycle = 30;
		}		
		String appName = contextManager.getCurrentApp().getAppName();		
		MMIInformation mmiInfo = new MMIInformation();
		mmiInfo.setDomain("local");
		mmiInfo.setAppName(appName);
		mmiInfo.setCallID(MMITool.allocCallID());
		mmiInfo.setCommand((byte) 1);
		mmiInfo.setPicName(picName);
		mmiInfo.setSetName(setName);
		mmiInfo.setSysName(contextName);
		mmiInfo.setFlushCycle(cycle);		

		// initRefreshParams cleared this map, so it holds only this table's linkage list, whose
		// order matches the rowHash keys.
		this.tableName_recordLinkages.put(IDTool.getTableID(TABLE_PWRST), vRefreshParam);

		// The refresher gets this view as its callback; its results arrive in refreshData.
		this.viewDataRefresher = new ViewDataRefresher(mmiInfo,tableName_recordLinkages,this);
		
		try {
			viewDataRefresher.start();
		} catch (LocatorException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * 为刷新设置参数
	 */
	private Vector initRefreshParams() {
		// Old rows and keys are dropped together so that refreshData never maps a new index to a
		// stale row.
		tableData.clear();
		this.tableName_recordLinkages.clear();
		// 初始化rowHash等引用关系
		this.rowHash.clear();
		this.typeHash.clear();

		Vector vRefreshParam = new Vector();
		String currentContext = browser.getContextManager().getCurrentContext().getContextName();

		int cnt = 0;
		for (int i = 0; i < mxIds.size(); i++) {
			Vector rowData = new Vector();
			RefreshItem refreshItem = (RefreshItem)mxIds.get(i);
			String mxId = refreshItem.getItemValue();
			String stationDesc = getPWRSTDescr(mxId);
			// Stations without exactly one matching description get no row. Example: valid
			// stations A and B give keys "0" and "1" for A's pgen and qgen, and "2" and "3" for
			// B's.
			if(stationDesc.length() > 0) { 
				rowData.setSize(getTableHeader().size());
				rowData.set(vColums.indexOf(trdFigId),String.valueOf(refreshItem.getFigId()));
				rowData.set(vColums.indexOf(trdDescr),stationDesc);
				cnt = addRefreshParam(rowData, TABLE_PWRST, mxId, FIELD_UNP, vColums.indexOf(trdPBlan), vRefreshParam);				
				cnt += addRefreshParam(rowData, TABLE_PWRST, mxId, FIELD_UNQ, vColums.indexOf(trdQBlan), vRefreshParam);

				// cnt counts the value cells registered for this row; a row with none is not
				// shown.
				if(cnt > 0)
					tableData.add(rowData);
			}
		}
		
		
		// The table is rebuilt from tableData through RunnableSwingTask rather than directly on
		// the runner thread; tableData order is the row order refreshData relies on.
		RunnableSwingTask.runSwingTask(new Runnable() {
			@Override
			public void run() {
				createDockingTopicTable(getTableHeader(), tableData);
			}			
		}, 0);

		return vRefreshParam;
	}

	private int addRefreshParam(Vector rowData, String tableName, String figId,String fieldName, int valueIndex, Vector vRefreshParam) {
		// Parameter figId receives the station id. A null, blank or literal "null" id registers
		// nothing and returns 0.
		if(figId != null && !figId.equalsIgnoreCase("null") && figId.trim().length() != 0) {	
			// The key is the vector size before the add, so it equals the index of the linkage
			// appended below, which is the index the refresher's results carry.
			String rowHashKey = "" + vRefreshParam.size();
			rowHash.put(rowHashKey, rowData);
			typeHash.put(rowHashKey, new Integer(valueIndex));
			
			KeyID keyId = new KeyID(figId);
			
			DBRecordlinkage recordLinkage = new DBRecordlinkage();
			recordLinkage.setRecordID(keyId.getRecordID()); // recordID  
			DBfieldlinkage fieldLinkage = new DBfieldlinkage();
			// The field id comes from the attribute name within the table, here pgen or qgen of
			// substation.
			int fieldId = IDTool.getAttrID(fieldName, tableName);
			
			fieldLinkage.setFieldID(fieldId);
			recordLinkage.getDbFieldLinkage().add(fieldLinkage);
			vRefreshParam.add(recordLinkage);
			return 1;
		}
		return 0;
	}

	/**
	 * 根据id从实时库中取得厂站名称
	 */
	private String getPWRSTDescr(String stId) {
		String returnDescr = "";
		Vector tempData = TopicUtil.getData(dbid, TABLE_PWRST, new String[]{FIELD_DESCR }, FIELD_ID, stId);
		
		// Only a single match counts; no match or several give an empty description, and
		// initRefreshParams then skips the station.
		if(tempData.size() == 1) {
			returnDescr = tempData.get(0).toString(); 
		}
		return returnDescr;
	}

	public void startRefreshData() {
		// Each call starts a new thread; callers stop the previous one first, as checkOpenPanel
		// does.
		runner = new Thread(this);
		runner.start();
	}

	public void stopRefreshData() {
		if (runner != null) {
			// The interrupt only affects run() before the refresher starts; a running refresher is
			// stopped through viewDataRefresher below.
			runner.interrupt();
			runner = null;
		}
		if (viewDataRefresher != null) {
			viewDataRefresher.stop();
		}

		viewDataRefresher = null;
	}

	/**
	 * 根据返回的数据刷新表格单元
	 */
	@Override
	public void refreshData(Vector valueVector) {
		try {
			// Each returned row holds key, value and status; the key is a linkage index as built
			// in addRefreshParam.
			if(valueVector == null || valueVector.isEmpty())
				return ;
			
			// Data that fails TopicUtil's check halts the refresher but leaves the field set.
			if(!TopicUtil.checkReturnedData(valueVector)) {
				viewDataRefresher.stop();
				return ;
			}
			 
			
			_model.getDataVector();		
			
			for (int i = 0; i < valueVector.size(); i++) {
				Vector row = (Vector) valueVector.get(i);
				String rowHashKey = (String)row.get(0) ;
				String value = (String)row.get(1);
				String valueStatus = (String)row.get(2);
				Vector rowData = (Vector)rowHash.get(rowHashKey);
				int valueColumn = ((Integer)typeHash.get(rowHashKey)).intValue();
				// The value is written to the model at the model column and also into the row
				// vector, so tableData stays in step with the table.
				if(valueColumn >= 0 && valueColumn < rowData.size()) {
					int colIndex = _table.convertColumnIndexToView(valueColumn) ;
					int rowIndex = tableData.indexOf(rowData);
					if (rowIndex < _table.getRowCount()) {						
						Object cellValue = null;
						// A value of "error" clears the cell; any other value is converted using
						// the identifier of the column at the view position.
						if(!value.equals("error")) {
							cellValue = CustomUtilities.convertDBValue(value, _table.getColumnIdentifier(colIndex));				
						}
						_model.setValueAt(cellValue, rowIndex, valueColumn);	
						// reset table data
						rowData.set(valueColumn, cellValue);
					}
				}								
			}			
			this._table.repaint();
		} catch (Exception e) {
			// 出错时停掉定时刷新
			e.printStackTrace();
			// Any failure while applying values stops both the runner and the refresher; a new
			// start is needed to resume.
			stopRefreshData();
		}
	}

	@Override
	public void browserEventPerformed(BrowserEvent e) {
		// Event type 18 rebuilds _figList from the current selection, keeping figures with station
		// info, and reloads only if any remain; type 2 rechecks the open picture.
		if (e.getEventType() == 18) {
			_figList.clear();			
			ArrayList selectedVector = browser.getSelectedFigs();
			for(int i=0;i<selectedVector.size();i++) {
				Fig fig = (Fig)selectedVector.get(i);
				if(fig.getStationInfo() != null)
					_figList.add(fig);
			}
			
				
			if(_figList.size() != 0) {
				stopRefreshData();
				reloadTable();
			}				
			
		}
		if(e.getEventType() == 2) {
			checkOpenPanel();
		}
	}
 
	/**
	 * 打开发电厂图时刷新该厂的数据
	 */
	private void checkOpenPanel() {
		// Applies only to pictures whose file name ends with ".fac.pic.g". The station id is that
		// of the first figure on the picture that carries station info.
		if(browser.getFileInfo().getFileName().endsWith(FILE_EPP)) {
			stId = "";
			for (Fig fig : browser.getAllVisibledFigs()) {
				if (fig.getStationInfo() != null) {
					stId = fig.getStationInfo().getStationId();
					break;
				}
			}
			String type = getStType(stId);			
			if(type.equals(huoValue)||type.equals(shuiValue)||type.equals(hevalue)||type.equals(xshuiValue)){
				// Uses -1 as the fig id, so the figId column shows "-1"; the list is replaced, and
				// stopping before starting keeps a single runner.
				RefreshItem item = new RefreshItem(-1L,stId);
				mxIds.clear();
				mxIds.add(item);
				stopRefreshData();
				startRefreshData();	
			}
		}
	}
	/**
	 * Station id found by the last checkOpenPanel on a .fac.pic.g picture.
	 */
	private String stId="";
	public String getStType(String stId){
		String stType="";
		Vector currentnfieldnames = new Vector();
		currentnfieldnames.add("st_type");
		Vector ivalue_value=null;
		try {
			// Reads st_type from the realtime scada context, not from currentContext; a read error
			// or any count other than one row gives an empty type, which no caller accepts.
			ivalue_value = DataClient.RTDBRead(Context.REALTIME + "," + "scada", TABLE_PWRST, currentnfieldnames, "id", stId);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if(ivalue_value!=null&&ivalue_value.size()==1){
			stType=((Vector)ivalue_value.get(0)).get(0).toString();
		}
		return stType;
	}
	@Override
	public void drop(DropTargetDropEvent dtde) {
		ArrayList dragFigs = getDragFigs(dtde);
		// A drop with no usable figure returns without being accepted or completed.
		if(filterAvailableFigs(dragFigs).isEmpty())
			return;
		
		dtde.acceptDrop(DnDConstants.ACTION_COPY);
		boolean modified = false;
		if (dragFigs != null) {
			// Once accepted, every dragged figure not yet in _figList is added, not only those
			// that passed the filter; the table reloads only when something was added.
			for (int i = 0; i < dragFigs.size(); i++) {
				Fig fig = (Fig) dragFigs.get(i);
				if(!TopicUtil.contains(_figList,fig))  {
					_figList.add(fig);
					modified = true;					
				}
			}
		}
		if(modified) {
			reloadTable();
		}
		
		dtde.dropComplete(true);
		browser.redrawAndRepaint();
	}
	
	
	@Override
	public void setTableRender(){
		// Starts after the header columns: the "code;text" renderer is for columns after them, and
		// would blank the Q total column.
		for(int i = getTableHeader().size(); i < this._table.getColumnCount() ; i++ ) {
			_table.getColumn(this._table.getColumnIdentifier(i)).setCellRenderer(protectCellRenderer);
		}
	}
	
	/**
	 * Renders cells holding "code;text": code 1 draws a red square, 0 a green one, and other codes
	 * no icon, with the text after the first ";" shown. Cells without ";" after position 0,
	 * including ";abc" and null, render blank. Example: "1;abc" gives a red icon and "abc".
	 */
	public DefaultTableCellRenderer protectCellRenderer = new DefaultTableCellRenderer(){
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Reads the cell through _table again instead of using value.
			Object cellObject = PWRstInfoView.this._table.getValueAt(row, column);
			if(cellObject != null && cellObject.toString().indexOf(";") > 0) {
				int index = cellObject.toString().indexOf(";");
				String status = cellObject.toString().substring(index+1);
				String statusCode = cellObject.toString().substring(0, index);
				if("1".equals(statusCode)){
					label.setIcon(new RectangleIcon(16,16,Color.red, true, false, 0,Color.red, 1, 5));										
				}else if("0".equals(statusCode)){
					label.setIcon(new RectangleIcon(16,16,Color.green, true, false, 0,Color.green, 1, 5));			
				}else{
					label.setIcon(null);
				}				
				
				label.setText(status);
			}else {
				label.setIcon(null);
				label.setText(null);
			}
			
			return label;
		}		
	};

	public void reportException(MidLayerAccessException mle, Vector fieldValues,
			Vector updatedList, MMIRefresher refresher) {
	}

	@Override
	public ArrayList filterAvailableFigs(ArrayList dragFigs) {
		ArrayList availableFigs = new ArrayList();
		String pictureName = browser.getFileInfo().getFileName();
		for(int i=0;i<dragFigs.size();i++) {
			Fig fig = (Fig)dragFigs.get(i);
			// On a .fac.pic.g picture only bus line figures pass, and on a .lwc picture only
			// figures with station info; on any other picture nothing passes, so drop rejects it.
			if((pictureName.endsWith(FILE_EPP) && fig instanceof FigBusLine) || (pictureName.endsWith(FILE_LWC) && fig.getStationInfo() != null))
				availableFigs.add(fig);
		}
		return availableFigs;
	}
}
