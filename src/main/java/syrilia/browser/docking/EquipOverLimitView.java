/*
 * Shows a tree table of elements that went over their limits after a fault on one device at one
 * index time. The rows are built from two SQL queries against the history alarm tables.
 * refreshView reads the device id and index time parameters, rebuilds the model through
 * getTreeTableMode and swaps it into the table. A double-click on a row opens the matching station
 * diagram in a named docking view, tags the device there, and jumps the main browser to the
 * figure. The station graph names and the figure lookup maps are loaded lazily once per instance
 * and then reused for every later refresh.
 */
package syrilia.browser.docking;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

import net.infonode.docking.DockingWindow;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

import syrilia.IBrowser;
import syrilia.browser.docking.tideMotif.TableUtil;
import syrilia.browser.docking.tideMotif.TreeTableNode;
import syrilia.browser.docking.tideMotif.TreeTableNodeIconRenderer;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;

import support.DataClient;

/**
 * Acts as its own mouse listener on the tree table; only mouseClicked does any work.
 */
public class EquipOverLimitView extends DockingTableTopicView implements MouseListener
{
	private static final long serialVersionUID = -294213667613928860L;
	
	private String currentContext ;
	private String currentApp ;
	/**
	 * Column titles in model order. Indices 5 to 9 hold ids, the station graph name and the figure
	 * id, which openAndLocate reads back.
	 */
	private Vector<String> equipHeadVector ;
	/**
	 * devID and indexTime stay null until refreshView receives both parameters, so the first model
	 * built by the constructor is always empty.
	 */
	private String devID ;
	private String indexTime ;
	private JPanel mainPanel = null;
    private JXTreeTable equipTable ;

	public EquipOverLimitView(IBrowser browser)
	{
		this("越限元件详细信息",null,null,browser) ;
	}
	
	/**
	 * initialize runs while devID is still null, so building the table here issues no database
	 * query and does not touch the figure maps that need the browser.
	 */
	public EquipOverLimitView(String title, Icon icon, Component component,IBrowser browser)
	{
		super(title, icon, component,browser) ;
		currentContext = browser.getContextManager().getCurrentContext().getContextName() ;
		currentApp = browser.getContextManager().getCurrentApp().getAppName() ;
		initialize() ;
		this.browser = browser ;
		if(this.browser != null) DragManager.registorDropReceiver(this) ;
	}
	
	/**
	 * Registers the two parameters that refreshView requires before it loads any data.
	 */
	public void initCustomizeArgs()
	{
		super.initCustomizeArgs() ;
		
		addPara("CTV_DEV_ID","故障设备id",null,String.class) ;
		addPara("CTV_INDEX_TIME","索引时间",null,String.class) ;
	}
	
	public void refreshView()
	{
		super.refreshView() ;
		
		// If either parameter is missing, the previous rows and the previous devID and indexTime
		// are kept unchanged.
		if(getParaValue("CTV_DEV_ID")==null || getParaValue("CTV_INDEX_TIME")==null )
			return ;
		
		devID = getParaValue("CTV_DEV_ID")+"" ;
		indexTime = getParaValue("CTV_INDEX_TIME")+"" ;
		
		refreshTreeTable() ;
		
		if(browser!=null)  browser.registorDropReceiver(this) ;
	}

	private void initialize()
	{
		this.initHeadVector() ;
		this.setLayout(new BorderLayout()) ;
		this.add(getMainPanel(),BorderLayout.CENTER) ;
	}

	private JPanel getMainPanel()
	{
		if (mainPanel == null)
		{
		    mainPanel = new JPanel();
		    mainPanel.setLayout(new BorderLayout());
		    mainPanel.add(this.getEquipTabelPanel(), BorderLayout.CENTER);
		}
		return mainPanel ;
	}
	
	/**
	 * Hidden columns keep their values in the model, so openAndLocate can still read them through
	 * getValueAt.
	 */
	private JScrollPane getEquipTabelPanel()
	{
		equipTable = getTreeTable(getHeadVector()) ;
		hideTableColomns(equipTable);
		equipTable.addMouseListener(this) ;
		
	    JScrollPane equipTabelScrollPane = new JScrollPane(equipTable);
	    equipTabelScrollPane.getViewport().setBackground(Color.WHITE);
		return equipTabelScrollPane ;
	}
	
	private void initHeadVector()
	{
		equipHeadVector = new Vector<String>() ;
		
		equipHeadVector.add("越限元件/故障");
		equipHeadVector.add("开断前值");
		equipHeadVector.add("开断后值");
		equipHeadVector.add("设备限值");
		equipHeadVector.add("越限百分比");
		equipHeadVector.add("ID");
		equipHeadVector.add("设备ID");
		equipHeadVector.add("厂站ID");
		equipHeadVector.add("厂站图");
		equipHeadVector.add("FigID");
	}
	
	/**
	 * Falls back to initHeadVector if the vector was never built, so callers always get the shared
	 * column list rather than null.
	 */
	private Vector<String> getHeadVector()
	{
		Vector<String> headVector = null  ;
		if(equipHeadVector == null) initHeadVector() ;
		headVector = equipHeadVector ;
		return headVector ;
	}
	
	/**
	 * Single selection is required: openAndLocate works from one selection path and one selected
	 * row.
	 */
	public JXTreeTable getTreeTable(Vector<String> headVector)
	{
		DefaultTreeTableModel treeTableModel = getTreeTableMode(headVector) ;
    	
        JXTreeTable treeTable = new JXTreeTable(treeTableModel);
        treeTable.setRootVisible(false);
        treeTable.setShowsRootHandles(true);
        treeTable.getTableHeader().setReorderingAllowed(false);
        treeTable.getTableHeader().putClientProperty("Quaqua.Table.style","table_style_image_header");
        treeTable.setEditable(false);  
        treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        treeTable.setTreeCellRenderer(new TreeTableNodeIconRenderer()) ;
        TableUtil.setTableCellRenderForTreeTable(treeTable);

        return treeTable;
	}
	
	/**
	 * Columns 5 to 9 are shrunk to zero width rather than removed. Since header reordering is
	 * disabled, view column indices stay equal to model indices.
	 */
	private void hideTableColomns(JTable table)
    {
        hideColomn(table.getColumnModel(),5);
        hideColomn(table.getColumnModel(),6);
        hideColomn(table.getColumnModel(),7);
        hideColomn(table.getColumnModel(),8);
        hideColomn(table.getColumnModel(),9);
    }
	
	public void hideColomn(TableColumnModel tcm, int colomn)
    {
        tcm.getColumn(colomn).setMinWidth(0);
        tcm.getColumn(colomn).setMaxWidth(0);
        tcm.getColumn(colomn).setPreferredWidth(0);
    }

	/**
	 * Builds a hidden-root model. Each top-level node is one netca_alarm_info row with formatted
	 * values. Its children are the netca_alarm rows whose rela_id plus "_" plus dev_id equals that
	 * info row's rela_id. A blank device id or index time yields an empty model.
	 */
	public DefaultTreeTableModel getTreeTableMode(Vector<String> headVector)
	{
		TreeTableNode root = new TreeTableNode() ;
		
		DefaultTreeTableModel treeTableModel = new DefaultTreeTableModel() ;
		treeTableModel.setColumnIdentifiers(headVector) ;
		treeTableModel.setRoot(root) ;
		
		if(devID==null || devID.trim().length() <=0 || indexTime==null || indexTime.trim().length()<=0)
			return treeTableModel ;
		
		try
		{
			// quotes doubled so the value stays inside the SQL literal
			String relaID = (devID+"_"+indexTime).replace("'", "''") ;
			
			// Example: devID "77" and indexTime "T1" give relaID "77_T1". This first query fetches
			// every alarm row for that fault, which later become child rows.
			String sql = "Select dev_descr, dev_id_type, rela_id, dev_id, st_id From hisdb.ialarm.netca_alarm" ;
			
			sql+=" Where rela_id = '"+relaID+"'";
		
			Vector <Vector<DataUnit>> result = DataClient.RDBCommand(sql) ;
	 			
			// Values are shown with at most two decimals and no grouping separators, so 1234.567
			// becomes "1234.57".
			NumberFormat nf = NumberFormat.getInstance();
			nf.setGroupingUsed(false);
			nf.setMaximumFractionDigits(2);
			
	 		//给netca_alarm的数据进行分组，key:rela_id_dev_id  value：数据list中
	 		Map<String,Vector<Vector<DataUnit>>> map = new HashMap<String,Vector<Vector<DataUnit>>>();
	 		// The grouping key repeats the join condition of the second query. An alarm row with
	 		// rela_id "77_T1" and dev_id 5 is filed under "77_T1_5".
	 		for(int i = 0 ; i <result.size(); ++i){
	 			Vector<DataUnit> oneRow = result.get(i) ;
	 			String rela_id_key = oneRow.get(2).getStringData() + "_" + oneRow.get(3).getLongData() ;
	 			if(map.containsKey(rela_id_key)){
	 				Vector<Vector<DataUnit>> temp = map.get(rela_id_key);
	 				temp.add(oneRow);
	 			}else{
	 				Vector<Vector<DataUnit>> temp = new Vector<Vector<DataUnit>>();
	 				temp.add(oneRow);
	 				map.put(rela_id_key, temp);
	 			}
	 		}
	 		
			// The join keeps only info rows whose rela_id equals a fault row's rela_id followed by
			// "_" and its dev_id, so each parent row belongs to one grouped key.
			sql = "Select i.dev_descr, i.itype, i.pre_value, i.value, i.limit_value, i.limit_per, i.rela_id, i.dev_id, i.st_id From hisdb.ialarm.netca_alarm_info i " 
							+"Inner Join hisdb.ialarm.netca_alarm n On (n.rela_id = '"+relaID+"'"+" and i.rela_id = n.rela_id || '_' || n.dev_id)" ;
			
			result = DataClient.RDBCommand(sql) ;
			for(int i = 0 ; i < result.size() ; i++)
			{
				Vector<DataUnit> oneRow = result.get(i) ;
				Vector<String> oneRowStr = new Vector<String>() ;
				
				oneRowStr.add(oneRow.get(0).getStringData()) ;
				oneRowStr.add(nf.format(oneRow.get(2).getDoubleData())) ;
				oneRowStr.add(nf.format(oneRow.get(3).getDoubleData())) ;
				oneRowStr.add(nf.format(oneRow.get(4).getDoubleData())) ;
				oneRowStr.add(nf.format(oneRow.get(5).getDoubleData())) ;
				oneRowStr.add(oneRow.get(6).getStringData())  ;
				oneRowStr.add(oneRow.get(7).getLongData()+"")  ;
				oneRowStr.add(oneRow.get(8).getLongData()+"")  ;
				
				// Both lookups are lazily cached. Either can give null when the station has no
				// graph name or the device has no figure, and that null is stored in the row.
				oneRowStr.add(getSubHashMapInfo().get(oneRow.get(8).getLongData()+""));    //station graph name
				oneRowStr.add(getFigid(oneRow.get(7).getLongData()+""))  ;      //FigID
				TreeTableNode oneRowNode = new TreeTableNode(oneRowStr) ;
				if(root.getChildCount()==0)
				{
					treeTableModel.insertNodeInto(oneRowNode, root, 0) ;
				}
				else
				{
					int index = root.getChildCount()-1 ;
					treeTableModel.insertNodeInto(oneRowNode, root, index) ;
				}
		 			
		 		// Uses the info row's rela_id, which has the same "rela_id_devid" form as the map
		 		// key, to find its alarm rows.
		 		Vector<Vector<DataUnit>> temp = map.get(oneRow.get(6).getStringData());
		 		if(temp!=null)
		 		{
		 			for(int j = 0; j< temp.size(); j++)
		 			{
		 				Vector<String> tVector = new Vector<String>() ;
		 				Vector<DataUnit> tVectorDataUnit = temp.get(j) ;
		 				
		 				tVector.add(tVectorDataUnit.get(0).getStringData());
		 				// Value columns stay blank for child rows; only the description and the
		 				// hidden id columns are filled.
		 				tVector.add("");
		 				tVector.add("");
		 				tVector.add("");	
		 				tVector.add("");
		 				tVector.add(tVectorDataUnit.get(2).getStringData());
		 				tVector.add(tVectorDataUnit.get(3).getLongData()+"");
		 				tVector.add(tVectorDataUnit.get(4).getLongData()+"");
		 				
		 				tVector.add(getSubHashMapInfo().get(tVectorDataUnit.get(4).getLongData()+""));    //station graph name
		 				tVector.add(getFigid(tVectorDataUnit.get(3).getLongData()+""));      //FigID
		 				TreeTableNode tNode = new TreeTableNode(tVector) ;
		 				// Children are inserted at increasing indices, so they keep the order of
		 				// the first query's result.
		 				treeTableModel.insertNodeInto(tNode, oneRowNode, j);
		 			}
		 		}
			}
		}
		catch (MidLayerAccessException ex)
		{
			ex.printStackTrace() ;
		}
		
		return treeTableModel ;
	}
	
	/**
	 * Does nothing before the table has been created. The renderers and the zero widths are
	 * applied again because the new model's columns come back with default settings.
	 */
	private void refreshTreeTable()
	{
		if(equipTable != null)
		{
			equipTable.setTreeTableModel(getTreeTableMode(getHeadVector())) ;
			hideTableColomns(equipTable);
			equipTable.setTreeCellRenderer(new TreeTableNodeIconRenderer()) ;
			TableUtil.setTableCellRenderForTreeTable(equipTable);
			equipTable.updateUI() ;
		}
	}
	
	/* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent evt)
    {
        JXTreeTable jtable = null;
        if (evt.getSource().equals(equipTable)) jtable = equipTable;
        // Button 1 is the primary mouse button. The double-click test is timed by hand instead of
        // using the event's click count.
        if ((jtable != null) && (evt.getButton() == 1) && isDoubleClick(jtable))
        {
        	openAndLocate(jtable);
        }
    }
    
    /**
     * Time of the previous click in milliseconds and the row it selected, shared across calls to
     * isDoubleClick.
     */
    private long clicktime = 0;
    private int tablerow = -1;
    
    /**
     * A click counts as a double click only if it comes within 300 ms of the previous click and on
     * the same selected row. Example: row 2 at 1000 ms, then row 2 at 1200 ms, returns true; row 3
     * at 1200 ms returns false but restarts the window.
     */
    private boolean isDoubleClick(JXTreeTable jtable)
    {
    	int row = jtable.getSelectedRow();
        long nowtime = (new Date()).getTime();
        if ((nowtime - clicktime) < 300)
        {
            clicktime = nowtime;
            if (row == tablerow)
            {
                tablerow = (row);
                return true;
            }
            tablerow = row;
            return false;
        }
        tablerow = row;
        clicktime = nowtime;
        return false;
    }
	
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	
	
    /**
     * Depth-first search of the docking tree. Only windows without children are compared, by
     * trimmed name, and the first match in child order is returned. Null is returned when the
     * window is null or nothing matches.
     */
    public static BrowserTopicView searchView(String viewName,DockingWindow window)
    {
        BrowserTopicView view = null;
        if(window == null )  
        {
            view = null;  
        }else if(window.getChildWindowCount() == 0){   
            if(window instanceof BrowserTopicView)   
            {                           
                if(((BrowserTopicView)window).getName().trim().equals(viewName.trim()))
                {
                     view = (BrowserTopicView)window;              
                }
            }   
        }else{   
            for(int i=0; i < window.getChildWindowCount(); i++){   
                DockingWindow subWindow = window.getChildWindow(i);   
                if(EquipOverLimitView.searchView(viewName,subWindow) != null )
                {
                    return EquipOverLimitView.searchView(viewName,subWindow);      
                }
            }   
        }   
        return view;   
    }
    
    /**
     * Scans every DB linkage of the embedded browser and uses only the first record linkage of
     * each. It rebuilds that linkage's KeyID with column 0 and compares the text with recordKey.
     * The loop does not stop at a hit, so the last match wins, and null means none matched.
     */
    public Fig getDevId(Long recordKey, BrowserTopicView selectView)
    {
    	Fig selectFig = null;
    	
    	CustomizeTopicView view = (CustomizeTopicView)selectView;
		ArrayList<DBlinkage> dbList = view.getBrowserEmbeded().get_All_DBLinkages();
		for (int i = 0; i < dbList.size(); i++)
		{
			DBlinkage dblink = (DBlinkage) dbList.get(i);					
			DBRecordlinkage dblinkreocrd = (DBRecordlinkage) dblink.getDBRecordlinkageList().get(0);
			KeyID keyid = new KeyID(dblinkreocrd.getTableID(), (short) 0, dblinkreocrd.getRecordID());
			String keyIDStr = keyid.getKeyID();
			if (String.valueOf(recordKey).equals(keyIDStr)) // 提取对应的点的DBLinkage
			{

				long figKey = dblink.getId();
				selectFig = (Fig) view.getBrowserEmbeded().getIndexFigs().get(figKey);
			}
		}
    	
    	return selectFig;
    }
    
    /**
     * A key of 0 returns null without a read. Otherwise the st_id field is read from the realtime
     * database, and a read failure also yields null.
     */
    public String getStationID(long stationKey)
    {
    	String stationID = null ;
    	
    	if(stationKey!=0)
    	{
    		KeyID substationKey = new KeyID(stationKey);
			KeyID skeyid = substationKey.deriveID("st_id");
			Object result = null;
			try
			{
				result = DataClient.RTDBRead("local,realtime,scada,null", skeyid);
				stationID = result.toString() ;
			}
			catch (MidLayerAccessException ex)
			{
				ex.printStackTrace();
			}
    	}
    	
    	return stationID ;
    }

    private HashMap<String, String> subHashMap = null;

    /**
     * Loaded only on the first call. If the read fails, the map stays empty and is never retried,
     * because it is no longer null.
     */
    @SuppressWarnings("unchecked")
    private HashMap<String, String> getSubHashMapInfo()
    {
        if (subHashMap == null)
        {
            subHashMap = new HashMap<String, String>();
            String tableName = "substation";
            Vector<String> headVector = new Vector<String>();
            headVector.add("id");
            headVector.add("graph_name");
    
            Vector<List<Object>> result = null;
            try
            {
                result = (Vector<List<Object>>) DataClient.RTDBRead("local,realtime,scada,null", tableName, headVector);
            }catch(Exception e)
            {
            	e.printStackTrace();
            }

            if (result != null)
            {
	            String stid;
	            String stname;
	            for (List<Object> list : result)
	            {
	                stid = list.get(0).toString();
	                stname = list.get(1).toString();
	                // Stations with a blank graph name are left out, so lookups for them return
	                // null.
	                if(stname!=null && stname.trim().length()>0)
	                	subHashMap.put(stid, stname);
	            }
            }
        }
    	
        return subHashMap;
    }
	
	private HashMap<String,String> figStationHasp = null;
    private HashMap<String,String> figCirHasp = null;
    private HashMap<String, Fig> figHasp = null;

    /**
     * Builds the figure maps on first use. Ids whose KeyID table id is 405 are looked up by
     * station id; all others are looked up by circuitry record name.
     */
    public String getFigid(String rtdbID)
    {
        String figid = null;
        if (figStationHasp == null || figCirHasp == null) initFigHashMap();    	

        KeyID key = new KeyID(rtdbID) ;
        if(key.getTableID()==405)
        {
        	figid =  figStationHasp.get(rtdbID);
        }
        else
        {
        	figid = figCirHasp.get(rtdbID);
        }
        
        return figid ;
    }

    /**
     * Figures with station info are keyed by station id. Other circuitry figures are keyed by each
     * non-blank record name, up to three per figure. figHasp maps the figure id to the figure for
     * both kinds. A duplicate key keeps the last figure seen.
     */
    @SuppressWarnings("unchecked")
	private void initFigHashMap()
    {
        figStationHasp = new HashMap<String, String>();
        figCirHasp = new HashMap<String, String>();
        figHasp = new HashMap<String, Fig>();

        for (Fig fig : (ArrayList<Fig>) browser.getAllFigs())
        {
            if (fig.getStationInfo() != null)
            {
                String stid = fig.getStationInfo().getStationId() ;
                if (stid!= null && stid.trim().length()> 0)
                {
                	figStationHasp.put(stid, String.valueOf(fig.getId()));
                	figHasp.put(String.valueOf(fig.getId()), fig);
                }
            }
            else if (fig instanceof  FigCircuitry)
            {
            	FigCircuitry circuitry = (FigCircuitry) fig;
                if(circuitry.getRecordname()!=null && circuitry.getRecordname().trim().length()>0)
                    figCirHasp.put(circuitry.getRecordname(), String.valueOf(circuitry.getId()));
                if(circuitry.getRecordname1()!=null && circuitry.getRecordname1().trim().length()>0)
                    figCirHasp.put(circuitry.getRecordname1(), String.valueOf(circuitry.getId()));
                if(circuitry.getRecordname2()!=null && circuitry.getRecordname2().trim().length()>0)
                    figCirHasp.put(circuitry.getRecordname2(), String.valueOf(circuitry.getId()));
                figHasp.put(String.valueOf(circuitry.getId()), circuitry);
            }
        }
    }
	
	/**
	 * Top-level rows open in "CustomizeTopicView1" with IMAGENAME17, leaf rows in
	 * "CustomizeTopicView0" with IMAGENAME18. The station view is refreshed with the formatted
	 * graph name before the device figure is looked up and tagged. Figure ids in column 9 always
	 * come from getFigid, so figHasp is already filled when used here.
	 */
	private void openAndLocate(JXTreeTable table)
	{
		CustomizeTopicView selectView = null;
        Fig selectFig = null;
        Vector<String> rowData = null ;
        int rowId = -1;
        
        String viewName = "CustomizeTopicView1" ;
        String tagName = FigTagTool.IMAGENAME17  ;
        
        TreePath selectPath = table.getTreeSelectionModel().getSelectionPath() ;
        if(selectPath==null) return ;
        
    	TreeTableNode selectNode = (TreeTableNode)selectPath.getLastPathComponent();
    	if(selectNode.isLeaf())
    	{
    		viewName = "CustomizeTopicView0" ;
    		tagName = FigTagTool.IMAGENAME18 ;
    	}
    	
    	rowId = table.getSelectedRow();
    	
		// Column 8 holds the station graph name, not the station id, despite the variable name.
		String fig_id = table.getValueAt(rowId, 9) !=null ? table.getValueAt(rowId, 9).toString() : null ;
		String st_id = table.getValueAt(rowId, 8) !=null ? table.getValueAt(rowId, 8).toString() : null ;
		
		if(st_id!=null && st_id.trim().length()>0)
		{
	        BrowserTopicView browserView = EquipOverLimitView.searchView(viewName,browser.getRootContainer());
	        if(browserView!=null)
	        {
	        	String tempub_name = DBUtility.getFormatStName(st_id);
	        	browserView.setParaValue(syrilia.browser.docking.ViewParaManager.CTV_FILE_NAME, tempub_name);
	        	browserView.refreshView();
	        	
	        	selectView = (CustomizeTopicView)browserView ;
	        	
	        	String dev_id = table.getValueAt(rowId, 6)!=null?table.getValueAt(rowId, 6).toString():null ;
	        	
				if(dev_id!=null && dev_id.trim().length()>0)
				{
					selectFig = selectView.getBrowserEmbeded().getFig(dev_id);
					if(selectFig!=null) selectView.getBrowserEmbeded().createFigTag(selectFig, tagName, "挂牌");
				}
	        }
		}
		
		if(fig_id!=null && fig_id.trim().length()>0)
		{
			try
			{
				// A figure id that does not parse as a long throws here and is caught below, so no
				// jump or tag happens.
				this.browser.jumpToFig(Long.valueOf(fig_id).longValue(), 3);
				this.browser.removeFigTags() ;
				this.browser.createFigTag(this.figHasp.get(fig_id), tagName, "挂牌") ;
			}
			catch(Exception e)
			{
				e.printStackTrace() ;
			}
			
		}
		
		// For a top-level row, the first child with a non-blank station graph name is also shown
		// in "CustomizeTopicView0". The loop stops after that child, or at once if the view is not
		// found.
		if(!selectNode.isLeaf())
        {
        	for(int i=0;i<selectNode.getChildCount();i++)
        	{
        		TreeTableNode childNode = (TreeTableNode)selectNode.getChildAt(i);
        		rowData = childNode.getRowData();
        		String st_id_name = (String)rowData.get(8) ;
        		if(st_id_name!=null && st_id_name.trim().length()>0)
        		{
        			BrowserTopicView browserView = EquipOverLimitView.searchView("CustomizeTopicView0",browser.getRootContainer());
        			if(browserView==null) break ;
    		        	
        			browserView.setParaValue(syrilia.browser.docking.ViewParaManager.CTV_FILE_NAME, st_id_name);
    	        	browserView.refreshView();
    	        	selectView = (CustomizeTopicView)browserView ;
    	        	
    	        	String dev_id = rowData.get(6)!=null?(String)rowData.get(6):null ;
    	        	
    				if(dev_id!=null && dev_id.trim().length()>0)
    				{
    					selectFig = selectView.getBrowserEmbeded().getFig(dev_id);
    					if(selectFig!=null) selectView.getBrowserEmbeded().createFigTag(selectFig, FigTagTool.IMAGENAME18, "挂牌");
    				}
    				break ;
        		}
        	}	
        }
	}
}
