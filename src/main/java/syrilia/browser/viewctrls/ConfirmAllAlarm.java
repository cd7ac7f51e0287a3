/*
 * Sends one "acknowledge all" alarm event for each alarm-light type listed in the alarm-light XML.
 * A static timestamp throttles repeated clicks. An optional yes/no prompt, turned on by
 * popConfirmDialog=1 in alarmLight.properties, comes before sending.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import login.LoginCtrl;
import login.MMIUser;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.control.AlarmLightPanel;
import syrilia.browser.docking.topics.event.Alarm_ACK;

import support.DataClient;
import support.SystemConfig;
import support.midEvent.MidEventInfo;

/**
 * 综合告警确认全部告警灯
 */

public class ConfirmAllAlarm extends ViewControllerBase
{
    /**
     * Static, so the throttle is shared by every instance of this controller.
     */
    private static long lasttime = 0;
    /**
     * 构造函数
     * 
     * @param browser 组态端的IBrowser实例
     * @param editMenuItem 菜单项对象
     */
    public ConfirmAllAlarm(IBrowser browser, EditMenuItem editMenuItem)
    {
        super(browser, editMenuItem);
    }

    /**
     * 处理全部确认告警灯菜单项，3秒内的重复点击被忽略
     */
    public void actionPerformed(ActionEvent e)
    {
        long currenttime = System.currentTimeMillis();
        // Integer division means the gap must reach 4000 ms to pass: 3999 ms gives 3, which is
        // ignored, while 4000 ms gives 4, which proceeds.
        if ((currenttime - lasttime)/1000 > 3 ) {
            String localPath = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("popConfirmDialog"); 
            if ("1".equals(localPath)) {
                int i = JOptionPane.showConfirmDialog(browser.getAncestorFrame(), 
                        "是否确认全部大屏告警灯","告警确认", JOptionPane.YES_NO_OPTION); 
                // Zero is JOptionPane.YES_OPTION; any other answer sends nothing, but lasttime is
                // still updated below.
                if (i == 0)
                confirmAll();
            } else {
                confirmAll();
            }
            // Set after every click that passes the time check, whether or not anything was sent.
            lasttime = currenttime;
        }
        
    }
    /**
     * 设置告警灯确认标识dev_id=0,occur_time=0,index_time=0,alarm_type=告警灯的类型,op_type=2
     */
    private void confirmAll()
    {
        String appname = browser.getContextManager().getCurrentContext().getContextName();
        String frameName = null;
        // 得到alarmLight配置文件
        AlarmLightPanel alarmLightPanel = new AlarmLightPanel();
        alarmLightPanel.getInfoFromXML();
        ArrayList alarmTypes = alarmLightPanel.getAlarmType();
        // A null or empty type list sends no events.
        if (alarmTypes != null && alarmTypes.size() != 0)
        {
            for (String alarmType: (ArrayList<String>) alarmTypes)
            {
                // Each type must be a decimal number from -128 to 127; otherwise Byte.parseByte
                // throws NumberFormatException and the remaining types are not sent.
                byte b_at = Byte.parseByte(alarmType);
                // 构造事件
                Alarm_ACK  ack = new Alarm_ACK();
                
                // frameName is always null here, and the event is sent on message channel 36.
                MidEventInfo eInfo = new MidEventInfo(appname, frameName, null, "ALL_ALARM_ACK", -1);
                eInfo.setMessageChanel(36);
                ack.setEventInfo(eInfo);
                // 设置属性
                ack.setDev_id(0);
                ack.setOccur_time(0);
                ack.setIndex_time(0);
                ack.setAlarm_type(b_at);
                ack.setOp_type((byte)2);
                MMIUser loginMMIUser = LoginCtrl.getInstance().getLoginMMIUser();
                String userName = "";
            // With no logged-in user, the event carries an empty user name.
            if(loginMMIUser != null){
            	userName= loginMMIUser.getUserName();
            }
            ack.setUserName(userName);
                try
                {
                    DataClient.sendEvent(ack);
                }
                catch (MidLayerAccessException e)
                {
                    System.err.println("发送综合告警全部确认事件错误");
                    // Returning on the first send failure skips every remaining alarm type.
                    return;
                }
            }
        }
    }
}
