/*
 * Shows the latest alarm lines as scrolling messages in a fixed 800x20 panel. It subscribes to
 * ALARM_LINE mid-layer events for one context and filters each event by station scope and
 * permissions. Each event that passes is formatted as a timestamp plus its trimmed message and
 * added to the scroll list. A browser event of type 12 re-subscribes to the browser's current
 * context and clears the shown messages.
 */
package syrilia.alarm;

import context.Context;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;

import syrilia.PicGlobals;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.MidEventListener;
import support.midEvent.eventdefine.receive.ALARM_LINE;

import uiframework.uiLabels.ScrollMessageLabel.ScrollListPanel;

/**
 * 报警表格面板
 * 
 *不能浏览所有厂站的用户，只能浏览自己所管辖的所有厂站报警
 */
public class AlarmPanel extends ScrollListPanel implements MidEventListener, BrowserEventListener {

    /**
     * Minimum, maximum and preferred sizes are all the same, so layouts cannot stretch the strip.
     */
    public AlarmPanel(Context context) {
        setSize(new Dimension(800, 20));
        setMinimumSize(new Dimension(800, 20));
        setMaximumSize(new Dimension(800, 20));
        setPreferredSize(new Dimension(800, 20));

        setClearButtonVisible(false);
        setStateToggleButtonVisible(false);
        setTitle("最新报警");
        setContext(context);
    }

    public void setContext(Context context) {
        // Removing first leaves a single subscription for the new context. The listener is
        // registered with an ALARM_LINE instance whose event info carries the context name and
        // ALM_ALARM_LINE.
        MidEventDispatcher.getInstance().removeMidEventListener(this);
        ALARM_LINE alarm_line = new ALARM_LINE();
        alarm_line.setEventInfo(new MidEventInfo(context.getContextName(), "", "", "ALM_ALARM_LINE", -1));
        MidEventDispatcher.getInstance().addMidEventListener(this, alarm_line);

        // Messages from the previous context are dropped after re-subscribing.
        getScrollMessageComboBox().removeAllMessages();
    }

    public void midEventPerformed(MidEvent midEvent) {

        ALARM_LINE alarm_line = (ALARM_LINE) midEvent;


        String stationName = alarm_line.getSt_name();

        // Users without the browse-all-stations permission see only alarms whose station is in
        // PicGlobals' station map.
        if (!PicGlobals.getMMIuser().hasOperationPerm("浏览所有厂站") && PicGlobals.getAllsid().get(stationName) == null) {
            return;
        }

//系统告警
        if (PicGlobals.getMMIuser().hasOperationPerm("显示系统报警")) {
            // Users with the system-alarm permission see every alarm that passed the station
            // check; other users go through the group filter below.
            StringBuffer alarmString = new StringBuffer();
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss.");
            // gs_time is in seconds and is scaled to milliseconds. The pattern ends with a dot, so
            // gm_time follows as the fraction: 12:30:05. then 250 gives 12:30:05.250.
            alarmString.append(format.format(new Date(alarm_line.getGs_time().getValue() * 1000L))); //second
            alarmString.append(alarm_line.getGm_time().getValue()); //millisecond
            alarmString.append("   ").append(alarm_line.getAlm_msg().trim());

            getScrollMessageComboBox().addMessage(alarmString.toString());

        } else {

//一次设备告警
            String group_name = alarm_line.getGroup_name();
            // The check is negated, so groups in this list are hidden. An alarm with group_name
            // line is dropped, while one with any other group name is shown.
            if (!(group_name.equals("ccd") ||
                    group_name.equals("line") ||
                    group_name.equals("port") ||
                    group_name.equals("rtu") ||
                    group_name.equals("node") ||
                    group_name.equals("links") ||
                    group_name.equals("agcalarm") ||
                    group_name.equals("psasp"))) { // 如果是一次设备类型则显示，其它类型不显示
                StringBuffer alarmString = new StringBuffer();
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss.");
                alarmString.append(format.format(new Date(alarm_line.getGs_time().getValue() * 1000L))); //second
                alarmString.append(alarm_line.getGm_time().getValue()); //millisecond
                alarmString.append("   ").append(alarm_line.getAlm_msg().trim());

                getScrollMessageComboBox().addMessage(alarmString.toString());
            }
        }
    }

    public void browserEventPerformed(BrowserEvent browserEvent) {

        // 12: context切换事件
        if (browserEvent.getEventType() == 12) {
            System.out.println("接收到context切换事件");
            // Switches the subscription to the context now current in the browser's context
            // manager.
            setContext(browserEvent.getBrowser().getContextManager().getCurrentContext());
        }
    }
}
