/*
 * Seeds six alarm count groups and two type-1 alarms, then docks an AlarmLightTopic in a visible
 * frame. It checks the lamp icons, a popup window after a count rises, and the list that a right
 * click opens. Each check polls through waitFor instead of asserting at once.
 */
package syrilia.browser.control;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.DataClient;
import syrilia.PicGlobals;
import syrilia.UtilIcon;
import syrilia.browser.docking.topics.AlarmLightTopic;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 告警灯：按 i_alarm_statics 的计数设灯，计数增长时弹出最新未确认告警，右键列出该灯的告警（未确认在前）。
 */
public class AlarmLightPanelTest {

    /**
     * Depth-first search that returns the first component of that type, at any depth, whose name
     * equals name. A null name matches any component, and null comes back when nothing matches.
     */
    private static Component find(Container c, Class<?> type, String name) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (name == null || name.equals(k.getName())))
                return k;
            Component f = k instanceof Container ? find((Container) k, type, name) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    /**
     * Polls up to 300 times, 100 ms apart (about 30 s), and returns quietly on timeout so that the
     * next assertion reports the failure.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> ok) throws Exception {
        for (int i = 0; i < 300 && !ok.call(); i++)
            Thread.sleep(100);
    }

    @Test
    public void lightsFollowCountsAndListTheirAlarms() throws Exception {
        Connection c = DataClient.getConnection();
        c.createStatement().execute("delete from SCADA.i_alarm_statics");
        short t = IDTool.getTableID("i_alarm_statics");
        // Group 1 gets one unacknowledged alarm, group 2 gets one remaining alarm and the rest get
        // zero; each id is a KeyID of this table's id and the group number.
        for (int g = 1; g <= 6; g++)
            c.createStatement().execute("insert into SCADA.i_alarm_statics(id, unack_num, remain_num, group_no) values ("
                    + new KeyID(t, 0, g).getKeyID() + ", " + (g == 1 ? 1 : 0) + ", " + (g == 2 ? 1 : 0) + ", " + g + ")");
        // Clears alarm types 1 and 3 so that the lists hold only the rows inserted here.
        c.createStatement().execute("delete from IALARM.alarm_brief where alarm_type in (1, 3)");
        // 甲 is unacknowledged and 乙 is acknowledged, and the right-click list expects them in that
        // order.
        c.createStatement().execute("insert into IALARM.alarm_brief(dev_id, fault_descr, occur_time, index_time, alarm_type, alarm_type1, ack_status, visible)"
                + " values (11, '甲线跳闸', 1765504800, 1765504800, 1, 4, 0, 1), (12, '乙线跳闸', 1765501200, 1765501200, 1, 4, 1, 1)");

        String domain = DomainManager.getLocalDomain();
        final BrowserBaseFrame browser = new BrowserBaseFrame("lights", PicGlobals.getDefaultContextId(domain), PicGlobals.getDefaultBOBId(domain), domain);
        final AlarmLightTopic[] topic = new AlarmLightTopic[1];
        // Builds and shows the topic on the event thread and waits, so its labels exist before
        // they are searched.
        SwingUtilities.invokeAndWait(() -> {
            topic[0] = new AlarmLightTopic(browser);
            browser.dock(topic[0]);
            browser.setSize(900, 600);
            browser.setVisible(true);
        });
        final JLabel fault = (JLabel) find(topic[0], JLabel.class, "设备故障");
        final JLabel sys = (JLabel) find(topic[0], JLabel.class, "系统异常");
        final JLabel alert = (JLabel) find(topic[0], JLabel.class, "系统预警");
        // Group 3, the one the later update raises, starts at zero; assertSame relies on
        // createIcon returning one instance per name.
        waitFor(() -> alert.getIcon() == UtilIcon.createIcon("greenLightRay.png"));
        assertSame(UtilIcon.createIcon("redLightRay.gif"), fault.getIcon());
        assertSame(UtilIcon.createIcon("redLight.png"), sys.getIcon());

        // 系统预警的未确认数增长：弹出它最新的未确认告警
        c.createStatement().execute("insert into IALARM.alarm_brief(dev_id, fault_descr, occur_time, index_time, alarm_type, alarm_type1, ack_status, visible)"
                + " values (13, '丙站电压越限', 1765508400, 1765508400, 3, 1, 0, 1)");
        // The alarm row goes in before the count rises, so the popup triggered by the rise can
        // find it.
        c.createStatement().execute("update SCADA.i_alarm_statics set unack_num = 1 where group_no = 3");
        final boolean[] shown = new boolean[1];
        // Scans every showing JWindow, and shown stays true once any label ends with the new
        // alarm.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof javax.swing.JWindow) {
                    JLabel l = (JLabel) find(((javax.swing.JWindow) w).getContentPane(), JLabel.class, null);
                    shown[0] |= l != null && l.getText().endsWith("丙站电压越限");
                }
            return shown[0];
        });
        assertTrue(shown[0]);

        // 右键设备故障灯：全部确认、未确认、已确认
        SwingUtilities.invokeAndWait(() -> fault.dispatchEvent(new MouseEvent(fault, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON3)));
        final JList[] list = new JList[1];
        waitFor(() -> {
            // The popup is reached through the menu selection path, and the wait ends once its
            // list holds three entries.
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            list[0] = path.length == 0 ? null : (JList) find((Container) path[0].getComponent(), JList.class, null);
            return list[0] != null && list[0].getModel().getSize() == 3;
        });
        assertTrue(list[0].getModel().getElementAt(0).toString().contains("报警全部确认"));
        assertTrue(list[0].getModel().getElementAt(1).toString().contains("甲线跳闸"));
        assertTrue(list[0].getModel().getElementAt(2).toString().contains("乙线跳闸"));
        SwingUtilities.invokeAndWait(() -> browser.dispose());
    }
}
