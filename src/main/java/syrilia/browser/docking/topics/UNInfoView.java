/*
 * Shows a table of generating units for the open picture and keeps their status, active and
 * reactive power live. Construction opens a realtime database handle, loads display names for
 * status values and, for factory pictures, collects units from the selected or visible figures
 * into mxIds and starts a worker thread. That thread's run builds the table rows and one record
 * linkage per refreshed cell, keying rowHash and typeHash by each linkage's position. It then
 * starts a ViewDataRefresher, which passes key-value rows back to refreshData. Dropped figures are
 * added to _figList and the table is reloaded.
 */
package syrilia.browser.docking.topics;

import agency.MMIRefresher;
import agency.MidLayerAccessException;
import agency.exception.LocatorException;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import com.kd.util.RunnableSwingTask;

import context.Context;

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
import javax.swing.SwingConstants;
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
import syrilia.fig.FigIcon;
import syrilia.fig.StationInfo;
import syrilia.filemanager.FileType;
import syrilia.picture.AppTool;

import support.CustomUtilities;
import support.DataClient;
import support.MMITool;
import support.RTDBAttribute;

public class UNInfoView extends DockingTableTopicView implements Runnable,ViewRefresherInterface{
	private Thread runner = null;//刷新线程
	private static String TABLE_UN = "generatingunit";
	private static String FIELD_ID = "id";
	private static String FIELD_DESCR = "describe";
	private static String FIELD_UNP = "p";
	private static String FIELD_UNQ = "q";
	private static String FIELD_FIGID = "figId";
	/**
	 * Picture name suffixes decide how getMxIds and filterAvailableFigs treat figures: .fac.pic.g
	 * pictures use generator icons, .lwc pictures use figures with station info; FILE_ER is also
	 * the unit status field name.
	 */
	private static String FILE_EPP = ".fac.pic.g";
	private static String FILE_LWC = ".lwc";
	private static String FILE_ER = "status";
	private static String ICON_YES = "rectangle_1.gif";
	private static String ICON_NO = "rectangle_0.gif";
	private Vector vRefreshParam = new Vector();
	private ArrayList mxIds = new ArrayList();;//所有厂站内机组id
	/**
	 * Both are keyed by the string form of a linkage's position in the vector given to the
	 * refresher: rowHash gives the table row that linkage fills and typeHash its model column
	 * index; refreshData reads both.
	 */
	private HashMap rowHash = new HashMap();
	private HashMap typeHash = new HashMap();
	private static RTDBAttribute trdDescr;
	private static RTDBAttribute trdBusDy;
	private static RTDBAttribute trdPBlan;
	private static RTDBAttribute trdQBlan;
	private static RTDBAttribute trdFigId;
	private static RTDBAttribute trder;
	/**
	 * Static, so every instance shares this column list and the attribute objects above once
	 * getTableHeader has built them; column positions are always found with indexOf on it.
	 */
	private static Vector vColums;//机组信息
	private Vector tableData = new Vector();
	private HashMap menuMap = null;
	private static String yxxb = "sys_column_info";
	private static String menuTableName = "sys_menu_info";
	private String currentContext;;
	String dbid = null;
	LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap();
	/**
	 * Station type values for which getMxIds loads a station's units; bianValue is not among them.
	 */
	private static String huoValue = "1";
	private static String shuiValue = "2";
	private static String hevalue = "3";
	private static String bianValue = "4";
	private static String xshuiValue = "9";
	private static String TABLE_PWRST = "substation"; // 厂站表
	public DefaultTableCellRenderer protectCellRenderer = new DefaultTableCellRenderer(){
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			JLabel comp = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// The figId column is removed from the view, so a view column is the model index minus
			// one; e.g. p sits at model index 3 and renders in view column 2. Only the listed
			// value columns go through TopicUtil.translate with argument 2.
			if(column == vColums.indexOf(trdBusDy)-1 || column == vColums.indexOf(trdPBlan) -1 || column == vColums.indexOf(trdQBlan) -1)
				this.setText(TopicUtil.translate(String.valueOf(value), 2));
			comp.setHorizontalAlignment(SwingConstants.CENTER);
			return this;
		}
	};
	public UNInfoView(IBrowser browser) {
		this("机组信息", null, null, browser);
	}
	
	public UNInfoView(String title, Icon icon, Component component,
			IBrowser browser) {
		super(title, icon, component, browser);
		currentContext = browser.getContextManager().getCurrentContext().getContextName();
		String currentApp = browser.getContextManager().getCurrentApp().getAppName();
		dbid = DataClient.RTDBOpen(currentContext, currentApp, null);
		if (browser != null)
			browser.registorDropReceiver(this);
		this.initStatusMenu();
		this.getAllBusInfoInSt();
	}

	/**
	 * Its body runs once per instance, because a non-null menuMap means it already ran. It finds
	 * the menu attached to the unit table's status column in sys_column_info, then loads that
	 * menu's actual-to-display value pairs, which refreshData uses for status cells.
	 */
	public void initStatusMenu() {
		if (menuMap == null)
			menuMap = new HashMap();
		else
			return;
		Vector columns = new Vector();
		columns.add("column_name_eng");
		columns.add("menu_name");

		String tableId = String.valueOf(IDTool.getTableID(TABLE_UN));
		String menu_name = "";
		try {
			Vector publicData = DataClient.RTDBRead(currentContext + "," + "public", yxxb, columns, "table_id", tableId);
			for (int i = 0; i < publicData.size(); i++) {
				Vector data = (Vector) publicData.get(i);
				if (data.get(0).toString().equals(FILE_ER)) {
					menu_name = data.get(1).toString();
					break;
				}
			}
			if (!menu_name.equals("")) {
				Vector columns1 = new Vector();
				columns1.add("actual_value");
				columns1.add("display_value");
				Vector data1 = DataClient.RTDBRead(currentContext + "," + "public", menuTableName, columns1, "menu_name", menu_name);
				for (int i = 0; i < data1.size(); i++) {
					Vector row = (Vector) data1.get(i);
					String actual_value = row.get(0).toString();
					String display_value = row.get(1).toString();
					menuMap.put(actual_value, display_value);
				}
			}
		} catch (MidLayerAccessException e) {
			// After a read failure menuMap stays empty, so every status lookup in refreshData
			// yields null.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the column list once, in model order figId, describe, status, p, q (indexes 0 to 4);
	 * later calls return the same static vector.
	 */
	protected Vector getTableHeader() {
		if (vColums != null)
			return vColums;
		vColums = new Vector();
		trdFigId = new RTDBAttribute(FIELD_FIGID, FIELD_FIGID, 1, "char", 30, 0, false, FIELD_FIGID);
		vColums.add(trdFigId);
		trdDescr = new RTDBAttribute(FIELD_DESCR, TABLE_UN, 1, "char", 30, 1, false, "机组名称");
		vColums.add(trdDescr);
		trder = new RTDBAttribute(FILE_ER, TABLE_UN, 1, "char", 30, 0, false, "机组状态");
		vColums.add(trder);
		trdPBlan = new RTDBAttribute(FIELD_UNP, TABLE_UN, 3, "float", 200, 0, false, "机组有功");
		vColums.add(trdPBlan);
		trdQBlan = new RTDBAttribute(FIELD_UNQ, TABLE_UN, 3, "float", 200, 0, false, "机组无功");
		vColums.add(trdQBlan);
		return vColums;
	}

	/**
	 * Only refreshes mxIds from the given figures; the returned vector is always empty, and rows
	 * are built in initRefreshParams instead.
	 */
	public Vector getTableData(ArrayList figs) {
		mxIds = getMxIds(figs);
		return new Vector();
	}

	/**
	 * Scans every database linkage for one whose id equals the figure id and builds a key id
	 * string from its first record linkage; if several match the last wins, and with no match the
	 * result is empty.
	 */
	public String getRecordName(long id) {
		String recordName = "";
		ArrayList linkages = browser.get_All_DBLinkages();
		for (int i = 0; i < linkages.size(); i++) {
			DBlinkage link = (DBlinkage) linkages.get(i);
			if (link.getId() == id) {
				Vector dbRecordlinkageList = link.getDBRecordlinkageList();
				if (dbRecordlinkageList.size() != 0) {
					DBRecordlinkage dbRecordlinkage = (DBRecordlinkage) dbRecordlinkageList.get(0);
					KeyID keyID = new KeyID(dbRecordlinkage.getTableID(),(short) 0, dbRecordlinkage.getRecordID());
					recordName = keyID.getKeyID();
				}
			}
		}
		return recordName;
	}

	/**
	 * Returns RefreshItems pairing a figure id with a unit record key, skipping ones equal to
	 * items already collected; pictures with neither suffix give an empty list.
	 */
	private ArrayList getMxIds(ArrayList figs) {
		ArrayList result = new ArrayList();
		String fileName = browser.getFileInfo().getFileName();
		//如果是发电厂图
		if (fileName.endsWith(FILE_EPP)) {
			for (int i = 0; i < figs.size(); i++) {
				Fig fig = (Fig) figs.get(i);
				String recordName = this.getRecordName(fig.getId());
				// Only icon figures of shape 112 whose icon type name equals the literal 发电机
				// count; their record key comes from getRecordName.
				if (fig.getShapeID() == 112){
					FigIcon myFig = (FigIcon)fig;
					if(myFig.getIconType().getType_name().equals("发电机")){
						String recordName1 = this.getRecordName(fig.getId());
						RefreshItem item = new RefreshItem(fig.getId(),recordName1);
						if(!result.contains(item)){
							result.add(item);
						}
					}
				}
			}
		}
		//如果是厂站图
		else if (fileName.endsWith(FILE_LWC)) {
			//获取所有厂站id
			for (int i = 0; i < figs.size(); i++) {
				Fig fig = (Fig) figs.get(i);
				StationInfo stationInfo = fig.getStationInfo();
				if (stationInfo != null){
					String stId = stationInfo.getStationId();
					//判断是否在主站查询该站的站类型
					String stType = getStType(stId);
					if(stType.equals(huoValue) || stType.equals(shuiValue) || stType.equals(hevalue) || stType.equals(xshuiValue)){
						//查询厂站下所有机组信息
						Vector names = new Vector();
						names.add("id");
						Vector data = null;
						try {
							// Reads unit ids by station id; each id is paired with the station
							// figure, so one figure can yield many items.
							data = DataClient.RTDBRead(currentContext + "," + "scada", TABLE_UN, names, "st_id", stId);
						} catch (MidLayerAccessException e) {
							e.printStackTrace();
						}
						if(data != null && data.size() != 0)
							for (int j = 0; j < data.size(); j++){
								Vector row = (Vector) data.get(j);
								String id = row.get(0).toString();
								RefreshItem item = new RefreshItem(fig.getId(),id);
								if (!result.contains(item))
									result.add(item);
							}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 在实时库中获取厂站类型
	 * 返回站类型
	 */
	public String getStType(String stId){
		String stType = "";
		Vector names = new Vector();
		names.add("st_type");
		Vector data = null;
		try {
			// Queries the realtime scada context rather than currentContext; the type is taken
			// only when exactly one station row matches, otherwise the empty string is returned.
			data = DataClient.RTDBRead(Context.REALTIME+ "," + "scada", TABLE_PWRST, names, "id", stId);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if(data != null && data.size() == 1){
			Vector row = (Vector) data.get(0);
			stType = row.get(0).toString();
		}
			
		return stType;
	}
	//查询线程
	public void run() {
		// Rows and linkages are built first; a stop requested during that work is seen here and
		// ends the thread before any refresher starts.
		Vector recordLinkages = this.initRefreshParams();
			if (Thread.interrupted())
				return;
			ContextManager contextManager = browser.getContextManager();
			String context = null;
			context = contextManager.getCurrentContext().getContextName();
			String setName = browser.getFileInfo().getSetName();
			String picName = browser.getFileInfo().getFileName();
	
			// The picture flush cycle is clamped to 1..30; e.g. 0 becomes 1 and 45 becomes 30.
			int flushCycle = browser.getFlushCycle();
			if (flushCycle < 1)
				flushCycle = 1;
			if (flushCycle > 30)
				flushCycle = 30;
	
			String appName = contextManager.getCurrentApp().getAppName();
			MMIInformation mi = new MMIInformation();
			mi.setDomain("local");
			mi.setAppName(appName);
			mi.setCallID(MMITool.allocCallID());
			mi.setCommand((byte) 1);
			mi.setPicName(picName);
			mi.setSetName(setName);
			mi.setSysName(context);
			mi.setFlushCycle(flushCycle);
			// The refresher gets this single unit table entry, and this view as the callback whose
			// refreshData receives the values.
			this.tableName_recordLinkages.put(IDTool.getTableID(TABLE_UN), recordLinkages);
			viewDataRefresher = new ViewDataRefresher(mi, tableName_recordLinkages, this);
			try {
				viewDataRefresher.start();
			} catch (LocatorException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Clears all lookups from the last run, so keys restart at 0. For each described unit it fills
	 * figId and name and adds linkages for status, p and q; e.g. the first unit gets keys 0, 1 and
	 * 2, all pointing at its row, with columns 2, 3 and 4.
	 */
	private Vector initRefreshParams(){
		this.tableData.clear();
		this.tableName_recordLinkages.clear();
		this.rowHash.clear();
		this.typeHash.clear();
		Vector result = new Vector();
		String context = browser.getContextManager().getCurrentContext().getContextName();
		int totalRefreshParams = 0;
		for (int i = 0; i < mxIds.size(); i++){
			Vector row = new Vector();
			RefreshItem item = (RefreshItem)mxIds.get(i);
			String mxid = item.getItemValue();
			row.setSize(getTableHeader().size());
			String descr = this.getBusDescr(mxid);
			// Units without exactly one description record are left out of the table.
			if(descr.length() > 0){
				row.set(vColums.indexOf(trdFigId), String.valueOf(item.getFigId()));
				row.set(vColums.indexOf(trdDescr), descr);
				totalRefreshParams = 0;
				totalRefreshParams += addRefreshParam(row, TABLE_UN, mxid, FILE_ER, vColums.indexOf(trder), result);
				totalRefreshParams += addRefreshParam(row, TABLE_UN, mxid, FIELD_UNP, vColums.indexOf(trdPBlan), result);
				totalRefreshParams += addRefreshParam(row, TABLE_UN, mxid, FIELD_UNQ, vColums.indexOf(trdQBlan), result);	
				// The three calls pass the same mxid, so a row gets either all three linkages or
				// none; only rows with linkages are shown.
				if(totalRefreshParams >0)
					tableData.add(row);
			}
		}
		RunnableSwingTask.runSwingTask(new Runnable() {
			public void run() {
				createDockingTopicTable(getTableHeader(), tableData);
			}},0);
		return result;
	}
	
	/**
	 * 添加一个含刷新项
	 * @param row 数据行
	 * @param tableName 表名
	 * @param refreshItem 刷新项值
	 * @param fieldName 字段名 
	 * @param columnIndex 列索引
	 * @param recordLinkages 包含刷新项列表
	 * @return int 0 -- 表示不包含该刷新项，1 -- 表示包含该刷新项
	 */
	private int addRefreshParam(Vector row, String tableName,String refreshItem,String fieldName,int columnIndex,Vector recordLinkages){
		// Null, blank or literal "null" ids add nothing and return 0.
		if(refreshItem == null || refreshItem.equalsIgnoreCase("null") ||  refreshItem.trim().length() ==0)
			return 0;
		// The key is the index this linkage gets in recordLinkages, computed before the append, so
		// the first call yields "0".
		String key = ""+recordLinkages.size();
		this.rowHash.put(key, row);
		this.typeHash.put(key, new Integer(columnIndex));
		KeyID keyID = new KeyID(refreshItem);
		DBRecordlinkage recordLinkage = new DBRecordlinkage();
		recordLinkage.setRecordID(keyID.getRecordID());
		DBfieldlinkage fieldLinkage = new DBfieldlinkage();	
		short attriId = IDTool.getAttrID(fieldName, tableName);
		fieldLinkage.setFieldID(attriId);
		recordLinkage.getDbFieldLinkage().add(fieldLinkage);
		recordLinkages.add(recordLinkage);
		return 1;
	}
	
	/**
	 * 在实时库中获取机组描述信息
	 * */
	private String getBusDescr(String mxid){
		String[] columns = {FIELD_DESCR};
		Vector result = TopicUtil.getData(dbid, TABLE_UN, columns, FIELD_ID, mxid);
		if(result.size() == 1){
			return result.get(0).toString();
		}
		return "";
	}
	//开始刷新
	public void startRefreshData() {
		if(mxIds.size() == 0){
			return;
		}
		this.runner = new Thread(this);
		this.runner.start();
	}
	//结束刷新
	public void stopRefreshData() {
		// Interrupting only stops run at its single check after building rows; a refresher that
		// has already started is stopped separately below.
		if (runner != null) {
			runner.interrupt();
			runner = null;
		}
		if (viewDataRefresher != null)
			viewDataRefresher.stop();
		viewDataRefresher = null;
	}
	//客户端刷新后的数据回调函数
	public void refreshData(Vector clientData) {
		try {
			//如果数据非空
			if (clientData == null || clientData.isEmpty()) return;
			// A failed check stops the refresher, and nothing here restarts it.
			if(!TopicUtil.checkReturnedData(clientData)){
				viewDataRefresher.stop();
				return;
			}
			Vector model_data = _model.getDataVector();
			for (int i = 0; i < clientData.size(); i++) {
				Vector row = (Vector) clientData.get(i);
				String key = (String) row.get(0);
				String value = (String) row.get(1);
				String channelValue = (String) row.get(2);
				Vector updateData = (Vector) rowHash.get(key);
				Integer modelColumnIndex = (Integer) typeHash.get(key);
				int convertedIndex = -1;
				if (modelColumnIndex != null)
					convertedIndex = modelColumnIndex.intValue();
				// Unknown keys give -1 and are skipped before the row is touched, as are indexes
				// beyond the row's width.
				if (convertedIndex < 0 || convertedIndex >= updateData.size()) continue;
				int tabViewColIndex = _table.convertColumnIndexToView(convertedIndex);
				// The row's position in tableData is its model row; rows beyond the table's
				// current row count are skipped.
				int indexOf = tableData.indexOf(updateData);
				if (indexOf >= _table.getRowCount()) continue;
				Object setData = null;
				// An "error" value clears the cell to null; other values are converted according
				// to the column's identifier.
				if (!value.equals("error")){
					setData = CustomUtilities.convertDBValue(value,_table.getColumnIdentifier(tabViewColIndex));
				}
				// Status cells show the menu's display text; a value missing from menuMap becomes
				// null.
				if(convertedIndex == vColums.indexOf(trder))
					setData = menuMap.get(setData);
				_model.setValueAt(setData,indexOf, convertedIndex);
				updateData.set(convertedIndex,setData);
			}
			_table.repaint();
		} catch (Exception e) {
			e.printStackTrace();
			stopRefreshData();
		}
	}
	
	@Override
	public void browserEventPerformed(BrowserEvent e) {
		super.browserEventPerformed(e);
		// On events of type 2 the units are collected again and a new refresh thread is started.
		if (e.getEventType() == 2){
			this.getAllBusInfoInSt();
		}
	}
	/**
	 * 获得厂站内所有机组信息
	 */
	private void getAllBusInfoInSt(){
		// Works only for factory pictures; with no selection every visible figure is used.
		if(isCanShowAll()){
			ArrayList selectedFigs = browser.getSelectedFigs();
			if(selectedFigs.isEmpty())
				selectedFigs = browser.getAllVisibledFigs();
			mxIds = this.getMxIds(selectedFigs);
		    this.startRefreshData();
		}

	}
	
	/**
	 *是否展示所有机组信息
	 *@return boolean 是否能显示机组信息
	 */
	private boolean isCanShowAll(){
		return FileType.getFiletype(browser.getFileInfo().getFileName()).getSubType().equals(FileType.FAC_PIC_TYPE.getSubType());
	}
	
	@Override
	public void drop(DropTargetDropEvent event) {
		// Accepts the drop as a copy only if some dragged figure suits the picture type; figures
		// already in _figList are not added twice, and the table reloads only when something was
		// added.
		ArrayList dragedFigIdList = getDragFigs(event);
		ArrayList dragFigs = filterAvailableFigs(dragedFigIdList);
        if (!dragFigs.isEmpty()) {
            event.acceptDrop(DnDConstants.ACTION_COPY);
            boolean needUpdate = false;
            if (dragFigs != null) {
            	for (int j = 0; j < dragFigs.size(); j++) {
            		Fig dragFig = (Fig) dragFigs.get(j);
            		if (!TopicUtil.contains(_figList, dragFig)) {
                        _figList.add(dragFig);
                        needUpdate = true;
            		}
            	}
            }
            if (needUpdate) reloadTable();
            event.dropComplete(true);
            browser.redrawAndRepaint();
    	}
	}
	/**
	 * Gives every column the centring renderer before figId leaves the view, so _table must
	 * already exist.
	 */
	public void setTableRender() {
		for(int i=0 ;i<this._table.getColumnCount(); i++){
			this._table.getColumn(this._table.getColumnIdentifier(i)).setCellRenderer(protectCellRenderer);
		}
		// figId stays in the model, each row keeps its figure, but is not shown (the renderer's indexes count on it)
		_table.getColumnModel().removeColumn(_table.getColumnModel().getColumn(AppTool.getColumnIndex(FIELD_FIGID, _table)));
	}
	public void reportException(MidLayerAccessException e, Vector refreshData,Vector dataLinks,MMIRefresher refresher) {}
	@Override
	public ArrayList filterAvailableFigs(ArrayList dragedFigs) {
		ArrayList result = new ArrayList();
		Fig dragFig;
		// Factory pictures accept only icon figures and station pictures only figures with station
		// info; other pictures accept none.
		String fileName = browser.getFileInfo().getFileName();

		for (int i = 0; i < dragedFigs.size(); i++) {
			dragFig = (Fig) dragedFigs.get(i);
			//如果是发电厂图
			if (fileName.endsWith(FILE_EPP)) {
                if (dragFig instanceof FigIcon) result.add(dragFig);
            }
			//如果是厂站图
			if (fileName.endsWith(FILE_LWC)) {
                if (dragFig.getStationInfo() != null) result.add(dragFig);
            }
		}
		return result;
	}
}
