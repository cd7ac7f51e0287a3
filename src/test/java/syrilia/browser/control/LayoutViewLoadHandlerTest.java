/*
 * Tests that LayoutViewLoadHandler.loadView opens the right layout for each of five alarms: a line
 * fault, a static security alarm, a stored and a real-time plan deviation, and a substation push.
 * The first four alarms are read back with DBUtility.getAlarmMode; the push alarm is built in
 * memory. Each case loads the view into a BrowserBaseFrame on the local domain's default context.
 * The first three cases then poll the docking tree with find until the expected views exist and
 * hold their parameters, because views and pictures are filled in tasks of their own. The
 * real-time case polls only for the FAULT_ID it checks. Views that refresh are stopped, and the
 * browser is disposed on the event thread at the end.
 */
package syrilia.browser.control;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.Test;

import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.DataClient;
import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.browser.docking.CustomizeTopicView;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.EquipOverLimitView;
import syrilia.browser.docking.TrendfailureView;
import syrilia.browser.docking.planwarpmotif.PlanAndActualCurveView;
import syrilia.browser.docking.planwarpmotif.PlanAndActualPowerCurveView;
import syrilia.browser.docking.tideMotif.ViewTestSupport;
import syrilia.browser.docking.topics.DeviceFaultView;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 告警调图：按 WarningMap.xml 取告警的主题布局（layoutfiles/DEV_FAULT.cclt），把告警字段经别名传给布局里的窗口；
 * 地调推图告警（ALARM_ID=SUBSTATION_PUSH）打开 alarmLight.properties subFileName 的画面。
 */
public class LayoutViewLoadHandlerTest {

    private static DeviceFaultView find(DockingWindow w) {
        return find(w, DeviceFaultView.class);
    }

    /**
     * Depth-first search of a docking window tree. It returns w when w is of the type, otherwise
     * the first match among its children in order, or null. A null w gives null, and a matching
     * child is searched twice: once to test and once to return.
     */
    private static <T> T find(DockingWindow w, Class<T> type) {
        if (type.isInstance(w))
            return type.cast(w);
        for (int i = 0; w != null && i < w.getChildWindowCount(); i++)
            if (find(w.getChildWindow(i), type) != null)
                return find(w.getChildWindow(i), type);
        return null;
    }

    /**
     * Builds a browser named name with the local domain's default context id and BOB id.
     */
    private static BrowserBaseFrame browser(String name) {
        String domain = DomainManager.getLocalDomain();
        return new BrowserBaseFrame(name, PicGlobals.getDefaultContextId(domain), PicGlobals.getDefaultBOBId(domain), domain);
    }

    @Test
    public void lineFaultOpensItsTopicWithTheAlarmsParameters() throws Exception {
        // The line and voltage keys use the table ids that IDTool gives for the table names, with
        // record 9901.
        long dev = new KeyID(IDTool.getTableID("aclinesegment"), 0, 9901).getKeyIDLong();
        long bv = new KeyID(IDTool.getTableID("basevoltage"), 0, 9901).getKeyIDLong();
        DataClient.query("insert into SCADA.aclinesegment (id, name, bv_id) values (?, ?, ?)", dev, "丁戊线", bv);
        DataClient.query("insert into SCADA.basevoltage (id, name) values (?, ?)", bv, "220kV");
        // occur_time is 1765504800 and index_time is one second later. So the check that faultTime
        // equals 1765504800 shows it comes from the occurrence time. faultDescr is checked to hold
        // the device id, not the text '丁戊线跳闸'.
        DataClient.query("insert into IALARM.alarm_brief (dev_id, fault_descr, occur_time, index_time, msec, alarm_type, alarm_type1, alarm_type2,"
                + " fault_type1, fault_type2, reported_flag, ack_status, visible) values (?, ?, 1765504800, 1765504801, 0, 1, 4, 3, 1, 1, 0, 0, 1)", dev, "丁戊线跳闸");
        AlarmMode alarm = DBUtility.getAlarmMode("SELECT FAULT_DESCR, DEV_ID, OCCUR_TIME, INDEX_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_ID,"
                + " NO_APP_INFO_FLAG, ACK_STATUS FROM HISDB.IALARM.ALARM_BRIEF WHERE DEV_ID = " + dev).get(0);
        final BrowserBaseFrame browser = browser("topic");
        new LayoutViewLoadHandler(browser).loadView(null, alarm);
        DeviceFaultView view = null;
        // The loop repeats, up to 300 times 100 ms apart, until the view exists and its title,
        // faultDescr, faultTime and the browser's picture all match. The asserts that follow then
        // show which one failed.
        for (int i = 0; i < 300 && (view == null || browser.getFileInfo() == null || !java.util.Arrays.asList("交流线路故障", dev, 1765504800L, "control.pic").equals(java.util.Arrays.asList(view.getParaValue("title"),
                view.getParaValue("faultDescr"), view.getParaValue("faultTime"), browser.getFileInfo().getFileName()))); i++) { // the parameters one by one, the picture in a task of its own
            Thread.sleep(100);
            view = find(browser.getRootContainer());
        }
        assertEquals("交流线路故障", view.getParaValue("title"));
        assertEquals(dev, view.getParaValue("faultDescr"));
        assertEquals(1765504800L, view.getParaValue("faultTime"));
        assertEquals("control.pic", browser.getFileInfo().getFileName());
        // The view's refresh is stopped before the browser is disposed.
        view.stopRefreshData();
        SwingUtilities.invokeAndWait(() -> browser.dispose());
    }

    @Test
    public void staticSecurityAlarmOpensTheOverLimitViewsOfItsContingencies() throws Exception {
        // 系统预警/静态安全分析 (3/1) -> NETCA_FAULT: the outage of 东山变1号主变 overloads 东西线, both on the station picture dongshan.fac.pic.g
        DataClient.query("insert into IALARM.alarm_brief (dev_id, fault_descr, occur_time, index_time, alarm_type, alarm_type1, alarm_type2, ack_status, visible)"
                + " values (9903, '东西线N-1越限', 1765508400, 1765508400, 3, 1, 0, 0, 1)");
        // graph_name is the picture that station view 0 opens after the double click below.
        DataClient.query("insert into SCADA.substation (id, name, graph_name) values (9901, '东山变', 'pictures/dongshan.fac.pic.g')");
        DataClient.query("insert into IALARM.netca_alarm (rela_id, dev_id, dev_descr, dev_id_type, st_id) values ('9903_1765508400', 117093590311641897, '东山变1号主变', 1, 9901)");
        DataClient.query("insert into IALARM.netca_alarm_info (rela_id, dev_id, dev_descr, itype, pre_value, value, limit_value, limit_per, st_id)"
                + " values ('9903_1765508400_117093590311641897', 116530640358220585, '东西线', 'P', 280, 352.6, 320, 110.19, 9901)");
        AlarmMode alarm = DBUtility.getAlarmMode("SELECT FAULT_DESCR, DEV_ID, OCCUR_TIME, INDEX_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_ID,"
                + " NO_APP_INFO_FLAG, ACK_STATUS FROM HISDB.IALARM.ALARM_BRIEF WHERE DEV_ID = 9903").get(0);
        final BrowserBaseFrame browser = browser("netca");
        new LayoutViewLoadHandler(browser).loadView(null, alarm);
        JXTreeTable overLimit = null, outages = null;
        // Waits up to 30 seconds until both tree tables exist and have rows. The tables are
        // fetched only once a TrendfailureView is in the tree.
        for (int i = 0; i < 300 && (overLimit == null || overLimit.getRowCount() == 0 || outages.getRowCount() == 0); i++, Thread.sleep(100))
            if (find(browser.getRootContainer(), TrendfailureView.class) != null) {
                overLimit = ViewTestSupport.find(find(browser.getRootContainer(), EquipOverLimitView.class), JXTreeTable.class);
                outages = ViewTestSupport.find(find(browser.getRootContainer(), TrendfailureView.class), JXTreeTable.class);
            }
        // Row 0 of each table: the overloaded line in the over-limit view, and the outage device
        // in the outage view.
        assertEquals("东西线", overLimit.getValueAt(0, 0));
        assertEquals("东山变1号主变", outages.getValueAt(0, 0));

        // a double click on the outage shows its station in the layout's station view 0 and tags the transformer, the line it overloads in view 1
        final JXTreeTable table = outages;
        final TrendfailureView view = find(browser.getRootContainer(), TrendfailureView.class);
        // Selects the outage row and sends two clicks, with click counts 1 and then 2, on the
        // event thread. The view sees them in the order a real double click produces.
        SwingUtilities.invokeAndWait(() -> {
            table.setRowSelectionInterval(0, 0);
            for (int i = 0; i < 2; i++)
                view.mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, i + 1, false, MouseEvent.BUTTON1));
        });
        Browser station0 = ((CustomizeTopicView) view.searchView("CustomizeTopicView0", browser.getRootContainer())).getBrowserEmbeded();
        Browser station1 = ((CustomizeTopicView) view.searchView("CustomizeTopicView1", browser.getRootContainer())).getBrowserEmbeded();
        assertEquals("dongshan.fac.pic.g", station0.getFileInfo().getFileName());
        // Each view's first tag is on the figure named by a device id: the transformer in view 0
        // and the line in view 1.
        assertEquals(station0.getFig("117093590311641897"), station0.getTags().get(0).fig);
        assertEquals(station1.getFig("116530640358220585"), station1.getTags().get(0).fig);
        SwingUtilities.invokeAndWait(() -> browser.dispose());
    }

    @Test
    public void planDeviationAlarmOpensThePlanAndActualCurvesOfItsPlan() throws Exception {
        // 计划偏差/发电计划偏差 (4/2) -> PLAN_FAULT: both curve views get the plan record and the index time
        long plan = new KeyID(804, 0, 9901).getKeyIDLong();
        DataClient.query("insert into IALARM.alarm_brief (dev_id, fault_descr, occur_time, index_time, alarm_type, alarm_type1, alarm_type2, ack_status, visible)"
                + " values (?, '发电计划偏差', 1765512000, 1765512000, 4, 2, 0, 0, 1)", plan);
        AlarmMode alarm = DBUtility.getAlarmMode("SELECT FAULT_DESCR, DEV_ID, OCCUR_TIME, INDEX_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_ID,"
                + " NO_APP_INFO_FLAG, ACK_STATUS FROM HISDB.IALARM.ALARM_BRIEF WHERE DEV_ID = " + plan).get(0);
        final BrowserBaseFrame browser = browser("plan");
        new LayoutViewLoadHandler(browser).loadView(null, alarm);
        PlanAndActualPowerCurveView energy = null;
        PlanAndActualCurveView power = null;
        // Polls for up to 30 seconds until both curve views exist and each holds FAULT_ID equal to
        // the plan id and FAULT_INDEX_TIME equal to 1765512000.
        for (int i = 0; i < 300 && (energy == null || power == null || !java.util.Arrays.asList(plan, 1765512000L, plan, 1765512000L).equals(java.util.Arrays.asList(energy.getParaValue("FAULT_ID"),
                energy.getParaValue("FAULT_INDEX_TIME"), power.getParaValue("FAULT_ID"), power.getParaValue("FAULT_INDEX_TIME")))); i++, Thread.sleep(100)) { // each view's parameters one by one
            energy = find(browser.getRootContainer(), PlanAndActualPowerCurveView.class);
            power = find(browser.getRootContainer(), PlanAndActualCurveView.class);
        }
        assertEquals(plan, energy.getParaValue("FAULT_ID"));
        assertEquals(plan, power.getParaValue("FAULT_ID"));
        assertEquals(1765512000L, power.getParaValue("FAULT_INDEX_TIME"));
        // Both curve views refresh on their own, so both are stopped before the browser is
        // disposed.
        energy.stopRefreshData();
        power.stopRefreshData();
        SwingUtilities.invokeAndWait(() -> browser.dispose());
    }

    @Test
    public void realtimePlanDeviationAlarmOpensItsTopicToo() throws Exception {
        // a real-time alarm (AlarmDBtype not 0) of type 4/2 takes PLAN_FAULT, the part after '#'
        long plan = new KeyID(804, 0, 9902).getKeyIDLong();
        DataClient.query("insert into IALARM.alarm_brief (dev_id, fault_descr, occur_time, index_time, alarm_type, alarm_type1, alarm_type2, ack_status, visible)"
                + " values (?, '发电计划偏差', 1765515600, 1765515600, 4, 2, 0, 0, 1)", plan);
        AlarmMode alarm = DBUtility.getAlarmMode("SELECT FAULT_DESCR, DEV_ID, OCCUR_TIME, INDEX_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_ID,"
                + " NO_APP_INFO_FLAG, ACK_STATUS FROM HISDB.IALARM.ALARM_BRIEF WHERE DEV_ID = " + plan).get(0);
        // The row is stored like the one in the case before. Setting isreatime to 1 after reading
        // it makes the alarm real-time, so only that flag differs between the two cases.
        alarm.isreatime = 1;
        final BrowserBaseFrame browser = browser("realtime plan");
        new LayoutViewLoadHandler(browser).loadView(null, alarm);
        PlanAndActualCurveView power = null;
        for (int i = 0; i < 300 && (power == null || !Long.valueOf(plan).equals(power.getParaValue("FAULT_ID"))); i++, Thread.sleep(100))
            power = find(browser.getRootContainer(), PlanAndActualCurveView.class);
        assertEquals(plan, power.getParaValue("FAULT_ID"));
        power.stopRefreshData();
        // The other curve view is in this layout too and must be stopped as well. find has to
        // return it here.
        find(browser.getRootContainer(), PlanAndActualPowerCurveView.class).stopRefreshData();
        SwingUtilities.invokeAndWait(() -> browser.dispose());
    }

    @Test
    public void substationPushOpensTheSubstationPicture() throws Exception {
        final BrowserBaseFrame browser = browser("push");
        // This alarm is built in memory, with only ALARM_ID and FAULT_DESCR set, and no table row
        // is read.
        AlarmMode alarm = AlarmMode.createAlarmMode();
        alarm.setValue("ALARM_ID", "SUBSTATION_PUSH");
        alarm.setValue("FAULT_DESCR", "东山变推图");
        new LayoutViewLoadHandler(browser).loadView(null, alarm);
        // The picture is checked at once, with no polling, so it must be opened by the time
        // loadView returns.
        assertEquals("control.pic", browser.getFileInfo().getFileName());
        SwingUtilities.invokeAndWait(() -> browser.dispose());
    }
}
