/*
 * Shows transient stability analysis results for one fault case in a table and marks the related
 * devices on the diagram. refreshView copies the device ID and index time parameters into rela_id
 * and index_time. setTableData then runs two lookups against the alarm tables, fills the table and
 * tags the first row's figures through the browser. A double click on a row tags that row's
 * figures instead, asks a remote script to write curve data for the row's fault group number, and
 * then refreshes the open curve and analysis result views it finds by walking the docking window
 * tree. Jumps to a figure run on short-lived background threads after a one-second wait.
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.DockingViewParamed;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.WiseTable;
import syrilia.browser.docking.topics.DynamicViewTagTooltip;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;

import support.DataClient;

public class TransitorilyAnalyzeView extends DockingTableTopicView {

    /**
     * Columns removed from the view stay in this table's model, and mouseClickedTable reads those
     * hidden values back by model index.
     */
    private WiseTable table;
    /**
     * Row lists built in setTableData follow exactly this order, one entry per header, twenty in
     * all.
     */
    private String tableHead[] = { "故障元件", "故障描述", "稳定情况", "最大功角时刻", "阻尼比", "最大功角发电机的名称",
            "最小功角发电机的名称", "最大功角差", "最低电压母线名称", "最低电压", "最低频率发电机的名称", "最低频率", "计算程序名称",
            "断面时间", "最大功角发电机id", "最小功角发电机id", "最低电压母线id", "最低频率发电机id", "设备ID", "故障组号" };
    /**
     * Set by refreshView and joined with index_time as the key of the first alarm lookup; with
     * both left empty that key is just an underscore.
     */
    String rela_id = "";
    String index_time = ""; // 索引时间

    /**
     * Uses the default title and no icon or component.
     */
    public TransitorilyAnalyzeView(IBrowser browser) {
        this("暂态稳定分析结果", null, null, browser);
    }

    public TransitorilyAnalyzeView(String title, Icon icon, Component component,
            IBrowser browser) {
        super(title, icon, component, browser);

        // The panel from initComponent already holds its own scroll pane and is wrapped in a
        // second one before becoming the center.
        this.setCenter(new JScrollPane(initComponent()));
        // 注册到FiG展示点的拖放服务中
        if (browser != null)
            browser.registorDropReceiver(this);
    }

    private JComponent initComponent() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        // 故障组号以下的列不显示
        table = new WiseTable(tableHead);
        // Six columns are removed from the highest index downward, so each removal leaves the
        // lower indices still pointing at the intended columns. Only the column model changes; the
        // values remain in the table model. The indices assume WiseTable's column layout for
        // tableHead.
        int id = tableHead.length;

        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(id));
        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(id - 1));
        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(id - 2));
        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(id - 3));
        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(id - 4));
        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(id - 5));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Only a double click acts; a single click just moves the single-row selection.
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    TransitorilyAnalyzeView.this.mouseClickedTable((JTable) e.getSource());
                }
            }
        });

        JScrollPane jscroll = new JScrollPane(table);
        jscroll.getViewport().setBackground(Color.white);
        panel.add(jscroll, BorderLayout.CENTER);
        jscroll.setMinimumSize(table.getPreferredSize());
        // Preferred width is the table's preferred width plus 500 pixels, while the minimum and
        // maximum sizes are the table's own preferred size.
        jscroll.setPreferredSize(new Dimension((int) table.getPreferredSize().getWidth() + 500,
                (int) table.getPreferredSize().getHeight()));
        jscroll.setMaximumSize(table.getPreferredSize());

        return panel;
    }

    private void setTableData() {
        // First lookup: the alarm row whose rela_id is the device ID and the index time joined by
        // an underscore, for example 116812115334922241_1289995541 with the default parameters.
        // Its rela_id and app_id then key the detail query.
        String sql = "select rela_id,app_id from hisdb.ialarm.ST_ALARM where rela_id ='" + rela_id + "_" + index_time
                + "'";
        try {
            Vector tab = DataClient.RDBCommand(sql);
            // These locals shadow the rela_id field. If the first lookup returns nothing, both
            // stay empty and the detail query searches for a key that is just an underscore.
            String app_id = "", rela_id = "";
            if (tab != null && tab.size() > 0) {
                rela_id = ((Vector) tab.get(0)).get(0).toString();
                app_id = ((Vector) tab.get(0)).get(1).toString();
            }
            // Details come back in ascending FAULT_NO order, so the row that drives the automatic
            // tagging below is the first fault by that order.
            sql = "select rela_id,FAULT_NO,FAULT_DESC,ID_NAME,ISTABLE,TSTABLE,AL,GEN_MAX_CRIT,GEN_MIN_CRIT,GENA_MAX_CRIT,BUS_MIN_CRIT,VOL_MIN_CRIT,GENW_MIN_CRIT,WMIN_CRIT,PROG_TYPE,CASE_TIME,id,GEN_MAX_ID,GEN_MIN_ID,BUS_MIN_ID,GENW_MIN_ID from  hisdb.ialarm.ST_ALARM_INFO where rela_id ='"
                    + rela_id + "_" + app_id + "' order by FAULT_NO asc";
            tab = DataClient.RDBCommand(sql);
            List body = new ArrayList();
            String temp;
            List one;
            int column;
            Vector vec;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < tab.size(); i++) {
                one = new ArrayList();
                column = 0;
                vec = (Vector) tab.get(i);
                // Each result row is read by position in the 21-column SELECT order through the
                // column counter; the rela_id put in temp is overwritten at once by FAULT_NO.
                temp = vec.get(column++).toString();//rela_id
                temp = vec.get(column++).toString();//FAULT_NO
                String FAULT_DESC = vec.get(column++).toString();//FAULT_DESC
                String ID_NAME = vec.get(column++).toString();//ID_NAME
                String ISTABLE = vec.get(column++).toString();//是否稳定
                String TSTABLE = vec.get(column++).toString();
                String AL = vec.get(column++).toString();
                String GEN_MAX_CRIT = vec.get(column++).toString();
                String GEN_MIN_CRIT = vec.get(column++).toString();
                String GENA_MAX_CRIT = vec.get(column++).toString();
                String BUS_MIN_CRIT = vec.get(column++).toString();
                String VOL_MIN_CRIT = vec.get(column++).toString();
                String GENW_MIN_CRIT = vec.get(column++).toString();
                String WMIN_CRIT = vec.get(column++).toString();
                String PROG_TYPE = vec.get(column++).toString();
                String CASE_TIME = vec.get(column++).toString();
                String id = vec.get(column++).toString();
                String GEN_MAX_ID = vec.get(column++).toString();
                String GEN_MIN_ID = vec.get(column++).toString();
                String BUS_MIN_ID = vec.get(column++).toString();
                String GENW_MIN_ID = vec.get(column++).toString();

                // The display row puts ID_NAME before FAULT_DESC, swapping the query order, and
                // moves id and FAULT_NO to the end so that each entry lines up with tableHead.
                one.add(ID_NAME);
                one.add(FAULT_DESC);
                String istable = isStable(ISTABLE);
                one.add(istable);
                one.add(TSTABLE);
                one.add(AL);
                one.add(GEN_MAX_CRIT);
                one.add(GEN_MIN_CRIT);
                one.add(GENA_MAX_CRIT);
                one.add(BUS_MIN_CRIT);
                one.add(VOL_MIN_CRIT);
                one.add(GENW_MIN_CRIT);
                one.add(WMIN_CRIT);
                one.add(PROG_TYPE);
                // CASE_TIME is taken as whole seconds and multiplied by 1000 to give the
                // milliseconds SimpleDateFormat expects. Text that is not a long throws
                // NumberFormatException, which this method does not catch.
                long caseTime = Long.parseLong(CASE_TIME);
                one.add(dateFormat.format(caseTime * 1000));
                one.add(GEN_MAX_ID);
                one.add(GEN_MIN_ID);
                one.add(BUS_MIN_ID);
                one.add(GENW_MIN_ID);
                one.add(id);
                one.add(temp);

                body.add(one);
            }
            ((DefaultTableModel) table.getModel()).setRowCount(0);
            table.setValues(body);

            if (body.size() > 0) {
                List vector = (List) body.get(0);
                // With 20 entries per row, size()-2 is the device id and size()-6 through size()-3
                // are the four generator and bus IDs, entries 14 to 17.
                String geography = vector.get(vector.size() - 2).toString();
                Fig GografyFig = browser.getFig(String.valueOf(geography));//设备图
                String GEN_MAX = vector.get(vector.size() - 6).toString();//最大功角发电机
                String GEN_Min = vector.get(vector.size() - 5).toString();//最小功角发电机
                String BUS_MIN = vector.get(vector.size() - 4).toString();//最低电压母线
                String GENW_MIN = vector.get(vector.size() - 3).toString();//最低频率发电机

                Fig GEN_MAXFig = browser.getFig(String.valueOf(GEN_MAX));//最大功角发电机图
                Fig GEN_MinFig = browser.getFig(String.valueOf(GEN_Min));//最小功角发电机图
                Fig BUS_MINFig = browser.getFig(String.valueOf(BUS_MIN));//最低电压母线图
                Fig GENW_MINFig = browser.getFig(String.valueOf(GENW_MIN));//最低频率发电机图

                Vector paras = new Vector();//动态提示参数
                //最大功角发电机
                String FAULT_DESC = vector.get(0).toString();
                String GENA_MAX_CRIT = vector.get(7).toString();
                // All figure tags are removed first, so tags from an earlier row or refresh do not
                // stay on the diagram.
                browser.removeFigTags();
                // Each tooltip gets the fault text, the element name entry and a critical value.
                // paras is reused, so the later blocks clear it first. The minimum angle generator
                // also receives the maximum angle difference as its value.
                if (GEN_MAXFig != null) {
                    String GENMAXTemp = vector.get(5).toString();
                    paras.add(FAULT_DESC);
                    paras.add(GENMAXTemp);
                    paras.add(GENA_MAX_CRIT);
                    browser.createFigTag(GEN_MAXFig, FigTagTool.IMAGENAME28, DynamicViewTagTooltip.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.MAX_PANGEL, paras));
                }

                //最小功角发电机
                if (GEN_MinFig != null) {
                    String GENMINTemp = vector.get(6).toString();
                    paras.clear();
                    paras.add(FAULT_DESC);
                    paras.add(GENMINTemp);
                    paras.add(GENA_MAX_CRIT);
                    browser.createFigTag(GEN_MinFig, FigTagTool.IMAGENAME26, DynamicViewTagTooltip.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.MIN_PANGEL, paras));
                }
                //最低电压母线
                String VOL_MIN_CRIT = vector.get(9).toString();
                if (BUS_MINFig != null) {
                    String BUSMINTemp = vector.get(8).toString();
                    paras.clear();
                    paras.add(FAULT_DESC);
                    paras.add(BUSMINTemp);
                    paras.add(VOL_MIN_CRIT);
                    browser.createFigTag(BUS_MINFig, FigTagTool.IMAGENAME27, DynamicViewTagTooltip.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.MIN_KV, paras));
                }
                //最低频率发电机
                String WMIN_CRIT = vector.get(11).toString();
                if (GENW_MINFig != null) {
                    String GENWMINTemp = vector.get(10).toString();
                    paras.clear();
                    paras.add(FAULT_DESC);
                    paras.add(GENWMINTemp);
                    paras.add(WMIN_CRIT);
                    browser.createFigTag(GENW_MINFig, FigTagTool.IMAGENAME22, DynamicViewTagTooltip.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.MIN_FRE, paras));
                }

                // 故障设备
                Thread.sleep(500);
                if (GografyFig != null) {
                    // The fault device tooltip is an HTML table with four rows: fault text,
                    // maximum angle difference, lowest voltage and lowest frequency.
                    String FAULT_DESC_STYLE = "<tr><td >故障设备:</td><td>" + FAULT_DESC + "</td></tr>";
                    String GEN_MAX_DESC_STYLE = "<tr><td >最大功角差:</td><td>" + GENA_MAX_CRIT + "</td></tr>";
                    String VOL_MIN_DESC_STYLE = "<tr><td >最低电压:</td><td>" + VOL_MIN_CRIT + "</td></tr>";
                    String GENW_MIN_DESC_STYLE = "<tr><td >最低频率:</td><td>" + WMIN_CRIT + "</td></tr>";
                    String tip = "<html><table border='0'  align='left'>" + FAULT_DESC_STYLE + GEN_MAX_DESC_STYLE + VOL_MIN_DESC_STYLE +
                            GENW_MIN_DESC_STYLE + "</table></html>";

                    browser.createFigTag(GografyFig, FigTagTool.IMAGENAME18, tip);
                    // locate returns at once; the jump itself happens on a separate thread a
                    // second later.
                    locate(GografyFig.getId());
                }


            }

        } catch (MidLayerAccessException e) {
            // Failures are only printed, and the method returns without tagging.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void initCustomizeArgs() {
        super.initCustomizeArgs();

        // Declares the two Long parameters that refreshView reads, each with a fixed default.
        addPara(ViewParaManager.LNLAYOUT_Analyze_ID, "设备ID", new Long(116812115334922241L), Long.class);
        addPara(ViewParaManager.LNLAYOUT_Analyze_TIME, "索引时间", new Long(1289995541L), Long.class);
    }


    /**
     * Maps the stability code to a label: "0" stable, "1" power-angle instability, "2" voltage
     * instability, "3" frequency instability. Any other value, null included, gives an empty
     * string.
     */
    public String isStable(String stable) {
        String returnstable = "";

        if ("0".equals(stable)) {
            returnstable = "稳定";
        } else if ("1".equals(stable)) {
            returnstable = "功角失稳";
        } else if ("2".equals(stable)) {
            returnstable = "电压失稳";
        } else if ("3".equals(stable)) {
            returnstable = "频率失稳";
        }

        return returnstable;

    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Appending "" turns each parameter value into text; a null value becomes the text "null".
        rela_id = getParaValue(ViewParaManager.LNLAYOUT_Analyze_ID) + "";
        index_time = getParaValue(ViewParaManager.LNLAYOUT_Analyze_TIME) + "";
        setTableData();
        // 注册到FiG展示点的拖放服务中
        if (browser != null)
            browser.registorDropReceiver(this);
    }

    /*
     * 定位
     * @parameter:id 对应图形的id
     */
    private void locate(final long id) {
        // Each call starts a new thread that waits one second, ignoring any interruption, then
        // asks the browser to jump to the figure. Calls made close together each jump in turn.
        new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (Exception e) {
                }
                browser.jumpToFig(id, 3);
            }
        }.start();
    }


    /**
     * Clears all tags, then tags only the figure for faultID and scrolls to it. An ID with no
     * figure leaves the diagram unchanged.
     */
    public void addHangBrand(String faultID) {
        Fig f = browser.getFig(faultID);
        if (f != null) {
            browser.removeFigTags();
            browser.createFigTag(f, FigTagTool.IMAGENAME15, "");
            // 设置可见
            locate(f.getId());
        }
    }

    private void mouseClickedTable(JTable table) {
        // Values come from the model, so hidden columns can be read. Each model index is one above
        // the matching row position in setTableData: the fault group number, row entry 19, is read
        // at column 20, and the device ID, entry 18, at column 19. The reads line up only when
        // WiseTable's model has one column ahead of the row data.
        String series = table.getModel().getValueAt(table.getSelectedRow(), tableHead.length).toString();
        String FaultId = table.getModel().getValueAt(table.getSelectedRow(), tableHead.length - 1).toString();
        String GEN_MAX = table.getModel().getValueAt(table.getSelectedRow(), tableHead.length - 5).toString();//最大功角发电机
        String GEN_Min = table.getModel().getValueAt(table.getSelectedRow(), tableHead.length - 4).toString();//最小功角发电机
        String BUS_MIN = table.getModel().getValueAt(table.getSelectedRow(), tableHead.length - 3).toString();//最低电压母线
        String GENW_MIN = table.getModel().getValueAt(table.getSelectedRow(), tableHead.length - 2).toString();//最低频率发电机

        //指定故障元件 目前存放的是设备id
        Fig FaultFig = browser.getFig(FaultId);
        //最大功角发电机
        Fig GEN_MAXFig = browser.getFig(String.valueOf(GEN_MAX));
        //最小功角发电机
        Fig GEN_MinFig = browser.getFig(String.valueOf(GEN_Min));
        //最低电压母线
        Fig BUS_MINFig = browser.getFig(String.valueOf(BUS_MIN));
        //最低频率发电机图
        Fig GENW_MINFig = browser.getFig(String.valueOf(GENW_MIN));

        System.out.println("GEN_MAXFig==" + GEN_MAXFig + "   GEN_MinFig=" + GEN_MinFig + "    BUS_MINFig=" + BUS_MINFig + "   GENW_MINFig== " + GENW_MINFig);

        // Repeats setTableData's tagging for the clicked row. Here the fault figure is found by
        // the device ID column, and there is no half-second pause.
        Vector paras = new Vector();//动态提示参数
        //最大功角发电机
        String FAULT_DESC = table.getModel().getValueAt(table.getSelectedRow(), 1).toString();
        String GENA_MAX_CRIT = table.getModel().getValueAt(table.getSelectedRow(), 8).toString();
        browser.removeFigTags();
        if (GEN_MAXFig != null) {
            String GENMAXTemp = table.getModel().getValueAt(table.getSelectedRow(), 6).toString();
            paras.add(FAULT_DESC);
            paras.add(GENMAXTemp);
            paras.add(GENA_MAX_CRIT);
            browser.createFigTag(GEN_MAXFig, FigTagTool.IMAGENAME28, DynamicViewTagTooltip.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.MAX_PANGEL, paras));
        }
        //最小功角发电机
        if (GEN_MinFig != null) {
            String GENMINTemp = table.getModel().getValueAt(table.getSelectedRow(), 7).toString();
            paras.clear();
            paras.add(FAULT_DESC);
            paras.add(GENMINTemp);
            paras.add(GENA_MAX_CRIT);
            browser.createFigTag(GEN_MinFig, FigTagTool.IMAGENAME26, DynamicViewTagTooltip.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.MIN_PANGEL, paras));
        }
        //最低电压母线
        String VOL_MIN_CRIT = table.getModel().getValueAt(table.getSelectedRow(), 10).toString();
        if (BUS_MINFig != null) {
            String BUSMINTemp = table.getModel().getValueAt(table.getSelectedRow(), 9).toString();
            paras.clear();
            paras.add(FAULT_DESC);
            paras.add(BUSMINTemp);
            paras.add(VOL_MIN_CRIT);
            browser.createFigTag(BUS_MINFig, FigTagTool.IMAGENAME27, DynamicViewTagTooltip.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.MIN_KV, paras));
        }
        //最低频率发电机
        String WMIN_CRIT = table.getModel().getValueAt(table.getSelectedRow(), 12).toString();
        if (GENW_MINFig != null) {
            String GENWMINTemp = table.getModel().getValueAt(table.getSelectedRow(), 11).toString();
            paras.clear();
            paras.add(FAULT_DESC);
            paras.add(GENWMINTemp);
            paras.add(WMIN_CRIT);
            browser.createFigTag(GENW_MINFig, FigTagTool.IMAGENAME22, DynamicViewTagTooltip.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.MIN_FRE, paras));
        }
        // 故障设备
        if (FaultFig != null) {
            String FAULT_DESC_STYLE = "<tr><td >故障设备:</td><td>" + FAULT_DESC + "</td></tr>";
            String GEN_MAX_DESC_STYLE = "<tr><td >最大功角差:</td><td>" + GENA_MAX_CRIT + "</td></tr>";
            String VOL_MIN_DESC_STYLE = "<tr><td >最低电压:</td><td>" + VOL_MIN_CRIT + "</td></tr>";
            String GENW_MIN_DESC_STYLE = "<tr><td >最低频率:</td><td>" + WMIN_CRIT + "</td></tr>";
            String tip = "<html><table border='0'  align='left'>" + FAULT_DESC_STYLE + GEN_MAX_DESC_STYLE + VOL_MIN_DESC_STYLE +
                    GENW_MIN_DESC_STYLE + "</table></html>";
            System.out.println("html =====================================================" + tip);
            browser.createFigTag(FaultFig, FigTagTool.IMAGENAME18, tip);
            locate(FaultFig.getId());
        }
        // updateSeries waits two seconds after sending the command and this method waits one more.
        // The open views are therefore refreshed at least three seconds after the command is sent,
        // all on the calling thread.
        updateSeries(series);

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //刷新已经打开的各个视图
        refView(series);
    }

    public static void updateSeries(String series) {
        // The series text is single-quoted so that the remote shell passes it to the script as one
        // argument.
        String command = "/home/d5000/guodiao/bin/CurveToDB.sh " + shellQuote(series);
        // The command goes to a fixed application and node in the realtime context of the local
        // domain.
        String targetNetId = DomainManager.getLocalDomain();
        String targetContext = Context.REALTIME;
        String targetApp = "scada";
        String targetNode = "app-node01.example";
        try {
            DataClient.remoteCommand(targetNetId, targetContext, targetApp, targetNode, command, 0);
            Thread.sleep(2000);
        } catch (MidLayerAccessException e) {
            System.err.println("未能将曲线数据写入库中..........");
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the argument in single quotes and replaces each embedded quote with the sequence that
     * closes, escapes and reopens the quoting. For example, ab'c becomes 'ab'\''c'. A null
     * argument becomes 'null'.
     */
    private static String shellQuote(String arg) {
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * Prints an empty line and does nothing else.
     */
    public static void main(String[] args) {
        System.out.println();
    }

    /**
     * Looks up each name in turn with getView from the root container and skips names that have no
     * open view. A SeriesView gets its temp flag set to 1 before it refreshes. An
     * AnalyseResultView gets the new group ID, reloads its table and then refreshes. A view of any
     * other type is left alone.
     */
    public void refView(String series) {

        // 获取文档窗口容器
        RootContainer container = browser.getRootContainer();

        String names[] = {"dsaCurve", "analyseResultView"};

        DockingViewParamed view = null;
        //各个视图的刷新操作
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            view = getView(name, container);
            if (view != null) {
                if (view instanceof SeriesView) {
                    SeriesView sv = (SeriesView) view;
                    sv.temp = 1;//设置刷新标志
                    sv.refreshView();
                } else if (view instanceof AnalyseResultView) {
                    AnalyseResultView rv = (AnalyseResultView) view;
                    rv.groupId = series;//更新groupid
                    rv.setTableData();
                    rv.refreshView();
                }
            }
        }
    }

    /**
     * 根据窗体根节点以及窗体名称获取窗体
     *
     * @param name
     * @param window
     * @return DockingViewParamed
     */
    public DockingViewParamed getView(String name, DockingWindow window) {
        // Depth-first search that checks only leaf windows, those with no children, so a container
        // is never matched even if its name fits. Both names are trimmed before comparing, and the
        // first match in child order wins. A null window or no match gives null.
        DockingViewParamed view = null;
        if (window == null) {
            view = null;
        } else if (window.getChildWindowCount() == 0) {
            //遍历到叶子结点判断其是否符合要素
            if (window instanceof DockingViewParamed) {
                if (((DockingViewParamed) window).getName().trim().equals(name.trim())) {
                    view = (DockingViewParamed) window;
                }
            }
        } else {
            //逐层遍历子节点
            for (int i = 0; i < window.getChildWindowCount(); i++) {
                view = getView(name, window.getChildWindow(i));
                if (view != null)
                    break;
            }
        }
        return view;
    }
}
