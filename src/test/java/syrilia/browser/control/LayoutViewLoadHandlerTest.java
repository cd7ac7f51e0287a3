package syrilia.browser.control;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.DomainManager;
import syrilia.PicGlobals;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 告警调图：地调推图告警（ALARM_ID=SUBSTATION_PUSH）打开 alarmLight.properties subFileName 的画面。
 */
public class LayoutViewLoadHandlerTest {

    @Test
    public void substationPushOpensTheSubstationPicture() throws Exception {
        String domain = DomainManager.getLocalDomain();
        final BrowserBaseFrame browser = new BrowserBaseFrame("push", PicGlobals.getDefaultContextId(domain), PicGlobals.getDefaultBOBId(domain), domain);
        AlarmMode alarm = AlarmMode.createAlarmMode();
        alarm.setValue("ALARM_ID", "SUBSTATION_PUSH");
        alarm.setValue("FAULT_DESCR", "东山变推图");
        new LayoutViewLoadHandler(browser).loadView(null, alarm);
        assertEquals("control.pic", browser.getFileInfo().getFileName());
        SwingUtilities.invokeAndWait(() -> browser.dispose());
    }
}
