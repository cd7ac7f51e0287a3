/*
 * Shows, for the area picked in a combo box, one table row with four totals: the active and
 * reactive power of the area's substations, and the same two totals for its power plants. The
 * constructor reads the area table and the substation table once and groups station IDs by area.
 * Each change of area rebuilds the refresh parameters on a new thread and starts a
 * ViewDataRefresher, which pushes batches of values to refreshData. A parameter's position in the
 * request list is the key that links each returned value to its type and to its slot in one of
 * four cached vectors, and tableUpdate sums those vectors into row 0.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.exception.LocatorException;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import com.kd.util.RunnableSwingTask;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.control.MMIInformation;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.ViewDataRefresher;
import syrilia.browser.docking.ViewRefresherInterface;
import syrilia.browser.docking.common.DockingStatisticRTDBIndex;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.fig.Fig;

import support.CustomUtilities;
import support.DataClient;
import support.MMITool;
import support.RTDBAttribute;

/**
 * 区域统计视图：按所选区域显示变电站和发电厂的有功、无功总加
 */
public class DvInfoView extends DockingTableTopicView implements Runnable, ViewRefresherInterface {

    //RTDB相关字段信息
    private static final String FIELD_UNP = null;
    // 控制刷新的线程对象
    private Thread runner = null;
    /**
     * Table and field names used for the initial reads of areas and stations, and for resolving
     * the attribute IDs that the refresher subscribes to.
     */
    private static String TABLE_ST = "substation";
    private static String TABLE_DV = "subcontrolarea";
    private static String TABLE_DV_NAME = "name";
    private static String FIELD_ST_ID = "id";
    private static String FIELD_ST_DV = "subarea_id";
    private static String FIELD_ST_STTYPE = "st_type";
    private static String FIELD_ST_UNP = "pgen";//有功总加
    private static String FIELD_ST_UNQ = "qgen";//无功总加
    private static String FILE_EPP = ".fac.pic.g";
    private static String FILE_LWC = ".lwc";
    private static String ICON_YES = "rectangle_1.gif";
    private static String ICON_NO = "rectangle_0.gif";
    // 刷新的参数
    private Vector vRefreshParam = new Vector();
    private ArrayList mxIds = new ArrayList();
    private HashMap rowHash = new HashMap();
    private HashMap typeHash = new HashMap();//记录每个刷新参数的类型：0变电站有功 1变电站无功 2发电厂有功 3发电厂无功
    //表格列定义
    private static RTDBAttribute trdstPBlan;
    private static RTDBAttribute trdstQBlan;
    private static RTDBAttribute trdpwrPBlan;
    private static RTDBAttribute trdpwrQBlan;
    private static Vector vColums;
    // 实时数据库刷新得到的新数据
    private Vector tableData = new Vector();
    // 存放菜单
    private HashMap menuMap = null;

    //系统属性定义表
    private static String yxxb = "sys_column_info";
    //系统菜单定义表
    private static String menuTableName = "sys_menu_info";
    /**
     * Set in the constructor and used with the ",scada" suffix for the initial reads;
     * initRefreshParams reads the current context name again on its own.
     */
    private String currentContext;

    //定义实时库查询条件
    LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap<Short, Vector<DBRecordlinkage>>();
    //定义发电类型的值
    private static String huoValue = "1";//火电
    /**
     * Codes are compared with column 5 of each substation row: 4 puts a station in the substation
     * list, 1, 2, 3 and 9 put it in the power plant list, and any other code puts it in neither.
     */
    private static String shuiValue = "2";//水电
    private static String hevalue = "3";//核电
    private static String bianValue = "4";//变电站
    private static String xshuiValue = "9";//新水
    //区域选择Panel名称
    private static String OPTION_BORDER_TITLE = "请从区域列表选择";
    private static String OPTION_LABEL = "区域列表";
    private JComboBox dvOptions;
    private String currentDvId;
    private Vector dvs = null;//区域集合
    /**
     * Keyed by area name; each value is a two-element Vector holding the substation ID list and
     * then the power plant ID list, built by classOperation. dvMap maps an area name to its area
     * ID.
     */
    private HashMap map = new HashMap();
    private HashMap dvMap = new HashMap();

    /**
     * Station counts of the current area; refreshData subtracts them from a parameter position to
     * get the slot in the matching cache.
     */
    private int currentDVSTNum = 0;
    private int currentDVPWRSTNum = 0;
    //缓存数据
    private Vector stPSum = new Vector();
    /**
     * Each cache holds one value per station of the current area, in request order, and is summed
     * whole into one table cell.
     */
    private Vector stQSum = new Vector();
    private Vector PWRPSum = new Vector();
    private Vector PWRQSum = new Vector();

    /**
     * Uses the fixed title, with no icon and no component.
     */
    public DvInfoView(IBrowser browser1) {
        this("区域统计", null, null, browser1);
    }

    /**
     * 构造函数
     *
     * @param title
     * @param icon
     * @param component
     * @param browser1
     */
    public DvInfoView(String title, Icon icon, Component component, IBrowser browser1) {
        // The order of these steps matters: the context name must exist before initializeData
        // reads the tables, the combo box is built from the area list and sets currentDvId, and
        // only then can startRefreshData look that area up.
        super(title, icon, component, browser1);
        //当前模式
        this.currentContext = browser1.getContextManager().getCurrentContext().getContextName();
        //默认数据
        initializeData();
        //数据列表
        initializeDvOptionsPanel();
        //刷新首个区域
        startRefreshData();
    }


    /**
     * Area rows are read only while dvs is still null, so a second call adds no duplicate areas,
     * but classOperation runs on every call and rewrites the map entries.
     */
    public void initializeData() {
        //填充数据
        if (dvs == null) {
            dvs = new Vector();
            Vector dvVetor = new Vector();
            try {
                // A failed read is printed and leaves the empty vector, so the combo box lists no
                // areas.
                dvVetor = DataClient.RTDBRead(this.currentContext + ",scada", TABLE_DV);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            if (dvVetor.size() == 0 || dvVetor == null) {


            } else for (int i = 0; i < dvVetor.size(); i++) {
                // Column 0 holds the area ID and column 2 its name; if a name repeats, dvMap keeps
                // the last ID and the list shows the name twice.
                Vector dvDataRow = (Vector) dvVetor.get(i);
                String id = dvDataRow.get(0).toString();
                String dv = dvDataRow.get(2).toString();
                dvMap.put(dv, id);
                dvs.add(dv);
            }
        }
        //填充map
        classOperation();

    }

    /**
     * For each area, scans every substation row and splits the matching station IDs by type code;
     * the cost is areas times rows.
     */
    public void classOperation() {
        Vector selectedfields = new Vector();
        selectedfields.add(FIELD_ST_ID);
        selectedfields.add(FIELD_ST_DV);
        selectedfields.add(FIELD_ST_STTYPE);
        Vector stationAllvector = new Vector();
        try {
            stationAllvector = DataClient.RTDBRead(this.currentContext + ",scada", TABLE_ST);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        if (stationAllvector.size() == 0 || stationAllvector == null) {

        } else {
            for (int i = 0; i < dvs.size(); i++) {
                Vector dvStation = new Vector();
                String dv = (String) dvs.get(i);
                Vector stations = new Vector();
                Vector powerstations = new Vector();
                for (int j = 0; j < stationAllvector.size(); j++) {
                    Vector stationVetor = (Vector) stationAllvector.get(j);
                    // Columns 0, 4 and 5 hold the station ID, its area ID and its type code; the
                    // area ID is compared with the ID that dvMap gives for the area name.
                    String stationId = stationVetor.get(0).toString();
                    String dvId = stationVetor.get(4).toString();
                    String sttp = stationVetor.get(5).toString();
                    if (dvId.equals(dvMap.get(dv))) {
                        if (sttp.equals(bianValue)) {
                            stations.add(stationId);
                        } else if (sttp.equals(huoValue) || sttp.equals(shuiValue) || sttp.equals(hevalue) || sttp.equals(xshuiValue)) {
                            powerstations.add(stationId);
                        }
                    }
                }
                // An area with no stations of either kind gets no map entry, so initRefreshParams
                // later finds null for it and builds an empty table.
                if (powerstations.size() == 0 && stations.size() == 0) {

                } else {
                    dvStation.add(stations);
                    dvStation.add(powerstations);
                    map.put(dv, dvStation);
                }
            }
        }
    }

    /**
     * 初始化对象
     */
    protected void initializeDvOptionsPanel() {
        DockingStatisticRTDBIndex.getDVMap();

        JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        leftPanel.setPreferredSize(new Dimension(180, 50));
        leftPanel.setBorder(BorderFactory.createTitledBorder(OPTION_BORDER_TITLE));
        JLabel label = new JLabel(OPTION_LABEL);
        dvOptions = new JComboBox(dvs);
        // With an empty area list, currentDvId stays null.
        if (dvOptions.getItemCount() != 0) currentDvId = (String) dvOptions.getItemAt(0);
        dvOptions.setPreferredSize(new Dimension(120, 20));
        // 选择区域的监听器
        dvOptions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dvChanged(e);//刷新数据
            }
        });
        leftPanel.add(label);
        leftPanel.add(dvOptions);
        setTop(leftPanel);
    }

    // 返回表格的表头
    protected Vector getTableHeader() {
        // Column order is the type code used throughout: 0 substation P, 1 substation Q, 2 plant
        // P, 3 plant Q.
        if (vColums == null) {
            vColums = new Vector();

            vColums.add(trdstPBlan = new RTDBAttribute("", "", 3, "float", 200, 1, false, "变电站有功总加"));
            vColums.add(trdstQBlan = new RTDBAttribute("", "", 3, "float", 200, 0, false, "变电站无功总加"));
            vColums.add(trdpwrPBlan = new RTDBAttribute("", "", 3, "float", 200, 0, false, "发电厂有功总加"));
            vColums.add(trdpwrQBlan = new RTDBAttribute("", "", 3, "float", 200, 0, false, "发电厂无功总加"));
        }
        return vColums;

    }

    /**
     * Returns a new empty Vector whatever list is passed.
     */
    public Vector getTableData(ArrayList arrayList) {
        Vector vDatas = new Vector();
        return vDatas;
    }


    /**
     * 区域发生变化
     *
     * @param e
     */
    public void dvChanged(ActionEvent e) {

        String currentDvs = dvOptions.getSelectedItem().toString();
        // Restarting only on a real change keeps the running refresher when the same area is
        // chosen again.
        if (!currentDvId.equals(currentDvs)) {
            currentDvId = currentDvs;
            startRefreshData();
        }
    }


    public void run() {
        // Parameters are built first; if a newer startRefreshData interrupted this thread
        // meanwhile, Thread.interrupted clears the flag and the run ends before any refresher is
        // created.
        Vector vRefreshParam = initRefreshParams();

        if (Thread.interrupted()) {
            return;
        }
        ContextManager cm = browser.getContextManager();
        String appName = null;

        // 开启刷新

        // 获取当前的网络模式
        String mode = cm.getCurrentContext().getContextName();

        // 获取当前编辑的素材主机名
        String hostName = browser.getFileInfo().getSetName();

        // 获取当前编辑的素材名
        String picName = browser.getFileInfo().getFileName();

        // 获取刷新时间
        int flushCycle = this.browser.getFlushCycle();


        // The flush cycle is clamped to 1 to 30, so 0 becomes 1 and 45 becomes 30.
        if (flushCycle < 1)
            flushCycle = 1;
        else if (flushCycle > 30)
            flushCycle = 30;
        appName = cm.getCurrentApp().getAppName();
        MMIInformation mmiInfo = new MMIInformation();
        mmiInfo.setDomain("local");
        mmiInfo.setAppName(appName);
        mmiInfo.setCallID(MMITool.allocCallID());
        mmiInfo.setCommand((byte) 0x01);
        mmiInfo.setPicName(picName);
        mmiInfo.setSetName(hostName);
        mmiInfo.setSysName(mode);
        mmiInfo.setFlushCycle(flushCycle);
        // All four kinds of parameter are fields of substation rows, so one list is stored under
        // the substation table's ID.
        tableName_recordLinkages.put(IDTool.getTableID(TABLE_ST), vRefreshParam);
        // The view passes itself so that the refresher can hand its data back to this object.
        viewDataRefresher = new ViewDataRefresher(mmiInfo, tableName_recordLinkages, this);
        try {

            viewDataRefresher.start();
        } catch (LocatorException e1) {

            e1.printStackTrace();
        }

    }

    /**
     * 设置刷新的参数
     *
     * @return 刷新参数
     */
    private synchronized Vector initRefreshParams() {
        //重新赋值
        tableData.clear();
        // All per-area state is cleared before it is rebuilt; this method and refreshData both
        // synchronize on the view, so a batch is never applied while the indexes are half rebuilt.
        tableName_recordLinkages.clear();
        rowHash.clear();
        typeHash.clear();
        //重置当前区域的站数
        this.currentDVSTNum = 0;
        this.currentDVPWRSTNum = 0;
        Vector vs = new Vector();
        String currentContect = "";
        currentContect = browser.getContextManager().getCurrentContext().getContextName();

        //选择一个区域 查找该区域下的全部变电站 全部发电站
        Vector ss = (Vector) map.get(this.currentDvId);
        Vector stations = null;
        Vector powerStations = null;
        if (ss == null || ss.size() == 0) {

        } else {
            stations = (Vector) ss.get(0);
            powerStations = (Vector) ss.get(1);
        }

        //初始化数据状态
        if ((stations == null || stations.size() == 0) && (powerStations == null || powerStations.size() == 0)) {
        } else {
            // A single row, with as many null cells as there are header columns.
            Vector data = new Vector();
            data.setSize(this.getTableHeader().size());
            tableData.add(data);
            int temp = 0;
            if (stations == null || stations.size() == 0) {

            } else {
                // Request positions follow this order: with n substations and m plants, 0..n-1 are
                // substation P, n..2n-1 substation Q, 2n..2n+m-1 plant P and 2n+m..2n+2m-1 plant
                // Q; for n=3 and m=2 that gives 0-2, 3-5, 6-7 and 8-9.
                this.currentDVSTNum = stations.size();
                this.stPSum = new Vector();
                this.stQSum = new Vector();
                // The caches are sized to the station counts and hold null until values arrive.
                stPSum.setSize(stations.size());
                stQSum.setSize(stations.size());
                for (int i = 0; i < stations.size(); i++) {
                    String stationId = stations.get(i).toString();
                    temp += addRefreshParam(TABLE_ST, stationId, FIELD_ST_UNP, 0, vs);
                }
                for (int i = 0; i < stations.size(); i++) {
                    String stationId = stations.get(i).toString();
                    temp += addRefreshParam(TABLE_ST, stationId, FIELD_ST_UNQ, 1, vs);
                }
            }
            if (powerStations == null || powerStations.size() == 0) {

            } else {
                this.currentDVPWRSTNum = powerStations.size();

                this.PWRPSum = new Vector();
                this.PWRQSum = new Vector();
                PWRPSum.setSize(powerStations.size());
                PWRQSum.setSize(powerStations.size());

                for (int i = 0; i < powerStations.size(); i++) {
                    String stationId = powerStations.get(i).toString();
                    temp += addRefreshParam(TABLE_ST, stationId, FIELD_ST_UNP, 2, vs);
                }
                for (int i = 0; i < powerStations.size(); i++) {
                    String stationId = powerStations.get(i).toString();
                    temp += addRefreshParam(TABLE_ST, stationId, FIELD_ST_UNQ, 3, vs);
                }
            }
        }

        //构建表格
        RunnableSwingTask.runSwingTask(new Runnable() {
            // The table is rebuilt on the Swing thread from the header and the one-row tableData.
            public void run() {
                createDockingTopicTable(getTableHeader(), tableData);
            }
        }, 0);
        return vs;
    }

    /**
     * 添加一个站的刷新参数
     *
     * @param table 表名称
     * @param tag   站的主键
     * @param attr  字段名称
     * @param type  数据类型
     * @param vs    刷新参数集合
     * @return 添加的参数个数
     */
    private int addRefreshParam(String table, String tag, String attr, int type, Vector vs) {
        // A blank tag, or the literal text "null", adds no parameter and returns 0.
        if (tag == null || tag.equalsIgnoreCase("null") || tag.trim().length() == 0) return 0;
        // The key is the size of vs before the add, so it equals the index the record receives;
        // typeHash maps that key to the value type.
        String areaIds = "" + vs.size();
        typeHash.put(areaIds, new Integer(type));
        KeyID key = new KeyID(tag);
        DBRecordlinkage record = new DBRecordlinkage();
        record.setRecordID(key.getRecordID());
        DBfieldlinkage fieldlinkage = new DBfieldlinkage();
        // The record ID comes from the KeyID built from the tag, and the field ID is resolved from
        // the field name within the table.
        short attrId = IDTool.getAttrID(attr, table);
        fieldlinkage.setFieldID(attrId);
        record.getDbFieldLinkage().add(fieldlinkage);
        vs.add(record);
        return 1;
    }

    /**
     * 启动刷新
     */
    public void startRefreshData() {
        // Each call stops the previous refresh and starts a new thread.
        stopRefreshData();
        runner = new Thread(this);
        runner.start();//启动数据刷新
    }

    /**
     * 停止刷新
     */
    public void stopRefreshData() {
        // The thread is interrupted first and the refresher stopped after, so an old run that has
        // not yet created its refresher exits without starting one.
        if (runner != null) {
            runner.interrupt();
            runner = null;
        }
        if (viewDataRefresher != null) {
            viewDataRefresher.stop();
        }
        viewDataRefresher = null;
    }


    /**
     * 刷新界面
     *
     * @param vDatas 实时数据
     */
    public synchronized void refreshData(Vector vDatas) {
        Vector type = new Vector();
        try {
            // An empty or null batch is ignored.
            if (vDatas == null || vDatas.isEmpty()) {
                return;
            }

            // A batch that fails the check stops the refresher and is discarded.
            if (!TopicUtil.checkReturnedData(vDatas)) {
                viewDataRefresher.stop();
                return;
            }
            // 循环更新每一行的数据
            for (int i = 0; i < vDatas.size(); i++) {
                Vector vData = (Vector) vDatas.get(i);
                // Each row holds the parameter's position key as a string, its value and a quality
                // string.
                String attr = (String) vData.get(0);
                String value = (String) vData.get(1);
                String quality = (String) vData.get(2);
                // A position missing from typeHash fails on unboxing, and the catch below then
                // stops refreshing.
                int key = ((Integer) typeHash.get(attr)).intValue();
                if (!type.contains(String.valueOf(key))) type.add(String.valueOf(key));
                int currentInt = Integer.valueOf(attr).intValue();
                if (key == 0) {
                    // The type code doubles as the model column; it is converted to a view index
                    // to fetch the column identifier that convertDBValue uses.
                    int pos = _table.convertColumnIndexToView(key);
                    Object key_value = CustomUtilities.convertDBValue(value, _table.getColumnIdentifier(pos));
                    stPSum.set(currentInt, key_value);
                }
                if (key == 1) {
                    int pos = _table.convertColumnIndexToView(key);
                    Object key_value = CustomUtilities.convertDBValue(value, _table.getColumnIdentifier(pos));
                    // Substation Q slot = position - n; with n=3, position 4 goes to slot 1.
                    currentInt = currentInt - currentDVSTNum;
                    stQSum.set(currentInt, key_value);
                }
                if (key == 2) {
                    int pos = _table.convertColumnIndexToView(key);
                    Object key_value = CustomUtilities.convertDBValue(value, _table.getColumnIdentifier(pos));
                    if (currentDVSTNum != 0) {
                        // Plant P slot = position - 2n; with n=3, position 7 goes to slot 1, and
                        // with no substations the positions already start at 0.
                        currentInt = currentInt - currentDVSTNum * 2;
                        PWRPSum.set(currentInt, key_value);
                    } else PWRPSum.set(currentInt, key_value);

                }
                if (key == 3) {
                    int pos = _table.convertColumnIndexToView(key);
                    Object key_value = CustomUtilities.convertDBValue(value, _table.getColumnIdentifier(pos));
                    if (currentDVSTNum != 0) {
                        // Plant Q slot = position - (2n+m); with n=3 and m=2, position 9 goes to
                        // slot 1, and with n=0 and m=2, position 3 goes to slot 1.
                        currentInt = currentInt - (currentDVSTNum * 2 + currentDVPWRSTNum);
                        PWRQSum.set(currentInt, key_value);
                    } else {
                        currentInt = currentInt - currentDVPWRSTNum;
                        PWRQSum.set(currentInt, key_value);
                    }
                }
            }//for_i的结束
            //更新表格中的总加值
            tableUpdate(type);
            _table.repaint();
        } catch (Exception e) {
            // Any failure while applying a batch is printed and stops both the thread and the
            // refresher.
            e.printStackTrace();
            stopRefreshData();
        }
    }

    /**
     * Recomputes only the columns whose type codes appeared in this batch; each sum covers the
     * whole cache, so values kept from earlier batches count as well.
     */
    public void tableUpdate(Vector type) {
        if (type.size() == 0) return;
        for (int i = 0; i < type.size(); i++) {
            int currentInt = Integer.valueOf((String) type.get(i)).intValue();
            if (currentInt == 0) {
                Double doubleSum = new Double(0.0);
                for (int j = 0; j < stPSum.size(); j++) {
                    Double temp = (Double) stPSum.get(j);
                    doubleSum += temp;
                }
                // The total goes into row 0, in the model column equal to the type code.
                _model.setValueAt(doubleSum, 0, currentInt);
            }
            if (currentInt == 1) {
                Double doubleSum = new Double(0.0);
                for (int j = 0; j < stQSum.size(); j++) {
                    Double temp = (Double) stQSum.get(j);
                    doubleSum += temp;
                }
                _model.setValueAt(doubleSum, 0, currentInt);
            }
            if (currentInt == 2) {
                Double doubleSum = new Double(0.0);
                for (int j = 0; j < PWRPSum.size(); j++) {
                    Double temp = (Double) PWRPSum.get(j);
                    doubleSum += temp;
                }
                _model.setValueAt(doubleSum, 0, currentInt);
            }
            if (currentInt == 3) {
                Double doubleSum = new Double(0.0);
                for (int j = 0; j < PWRQSum.size(); j++) {
                    Double temp = (Double) PWRQSum.get(j);
                    doubleSum += temp;
                }
                _model.setValueAt(doubleSum, 0, currentInt);
            }
        }
    }

    public void browserEventPerformed(BrowserEvent be) {
        super.browserEventPerformed(be);
        if (be.getEventType() == 2) {
        }
    }

    // DropTarget中的drop事件的实现
    public void drop(DropTargetDropEvent dtde) {
        // Drops with no usable figures are neither accepted nor completed.
        ArrayList vFigs = getDragFigs(dtde);
        if (filterAvailableFigs(vFigs).isEmpty()) {
            return;
        }

        dtde.acceptDrop(DnDConstants.ACTION_COPY);

        boolean bFlag = false;

        if (vFigs != null) {
            for (int i = 0; i < vFigs.size(); i++) {
                Fig fig = (Fig) vFigs.get(i);
                // Figures already in the list are skipped, so dropping the same figure twice does
                // not add it again.
                if (!TopicUtil.contains(_figList, fig)) {
                    _figList.add(fig);
                    bFlag = true;
                }
            }

        }
        // 刷新界面
        if (bFlag) {
            // The table is reloaded only when at least one new figure was added.
            reloadTable();
        }

        dtde.dropComplete(true);
        browser.redrawAndRepaint();
    }


}
