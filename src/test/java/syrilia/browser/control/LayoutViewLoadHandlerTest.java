package syrilia.browser.control;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;

import org.junit.Test;

import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.DataClient;
import syrilia.PicGlobals;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.topics.DeviceFaultView;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 告警调图：按 WarningMap.xml 取告警的主题布局（layoutfiles/DEV_FAULT.cclt），把告警字段经别名传给布局里的窗口；
 * 地调推图告警（ALARM_ID=SUBSTATION_PUSH）打开 alarmLight.properties subFileName 的画面。
 */
public class LayoutViewLoadHandlerTest {

    private static DeviceFaultView find(DockingWindow w) {
        if (w instanceof DeviceFaultView)
            return (DeviceFaultView) w;
        for (int i = 0; w != null && i < w.getChildWindowCount(); i++)
            if (find(w.getChildWindow(i)) != null)
                return find(w.getChildWindow(i));
        return null;
    }

    private static BrowserBaseFrame browser(String name) {
        String domain = DomainManager.getLocalDomain();
        return new BrowserBaseFrame(name, PicGlobals.getDefaultContextId(domain), PicGlobals.getDefaultBOBId(domain), domain);
    }

    @Test
    public void lineFaultOpensItsTopicWithTheAlarmsParameters() throws Exception {
        long dev = new KeyID(IDTool.getTableID("aclinesegment"), 0, 9901).getKeyIDLong();
        long bv = new KeyID(IDTool.getTableID("basevoltage"), 0, 9901).getKeyIDLong();
        DataClient.query("insert into SCADA.aclinesegment (id, name, bv_id) values (?, ?, ?)", dev, "丁戊线", bv);
        DataClient.query("insert into SCADA.basevoltage (id, name) values (?, ?)", bv, "220kV");
        DataClient.query("insert into IALARM.alarm_brief (dev_id, fault_descr, occur_time, index_time, msec, alarm_type, alarm_type1, alarm_type2,"
                + " fault_type1, fault_type2, reported_flag, ack_status, visible) values (?, ?, 1765504800, 1765504801, 0, 1, 4, 3, 1, 1, 0, 0, 1)", dev, "丁戊线跳闸");
        AlarmMode alarm = DBUtility.getAlarmMode("SELECT FAULT_DESCR, DEV_ID, OCCUR_TIME, INDEX_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_ID,"
                + " NO_APP_INFO_FLAG, ACK_STATUS FROM HISDB.IALARM.ALARM_BRIEF WHERE DEV_ID = " + dev).get(0);
        final BrowserBaseFrame browser = browser("topic");
        new LayoutViewLoadHandler(browser).loadView(null, alarm);
        DeviceFaultView view = null;
        for (int i = 0; i < 300 && (view == null || !"交流线路故障".equals(view.getParaValue("title"))); i++) {
            Thread.sleep(100);
            view = find(browser.getRootContainer());
        }
        assertEquals("交流线路故障", view.getParaValue("title"));
        assertEquals(dev, view.getParaValue("faultDescr"));
        assertEquals(1765504800L, view.getParaValue("faultTime"));
        assertEquals("control.pic", browser.getFileInfo().getFileName());
        view.stopRefreshData();
        SwingUtilities.invokeAndWait(() -> browser.dispose());
    }

    @Test
    public void substationPushOpensTheSubstationPicture() throws Exception {
        final BrowserBaseFrame browser = browser("push");
        AlarmMode alarm = AlarmMode.createAlarmMode();
        alarm.setValue("ALARM_ID", "SUBSTATION_PUSH");
        alarm.setValue("FAULT_DESCR", "东山变推图");
        new LayoutViewLoadHandler(browser).loadView(null, alarm);
        assertEquals("control.pic", browser.getFileInfo().getFileName());
        SwingUtilities.invokeAndWait(() -> browser.dispose());
    }
}
