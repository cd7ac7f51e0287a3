/*
 * Shows a list of substation alarms inside a titled, bordered panel. After the panel is built,
 * setTitle sets the border's title, and setContentInfo adds a block of labelled rows for each
 * StationWarnBean to an inner vertical box. Each block holds the fault time, receive time and
 * event, device description, and fault reason and level. getDate and getChangDate turn
 * epoch-second times into a text with a unit after each part. When the themeDebugColor property
 * equals "1", the panel, labels and title switch to white-on-black.
 */
package syrilia.browser.docking.device;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import org.kdmmi.QuaquaManager;

import support.SystemConfig;

public class StationWarnInformation extends JComponent
{
    public static final String DEFAULT_TITLE = "、变电站直传告警信息";
    /**
     * Public and static, so all instances share it, and code outside the class can also replace
     * it.
     */
    public static TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray), "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("宋体", Font.BOLD, 16));
    /**
     * Appending "" makes the property a String; only the exact value "1" turns on the dark
     * colours.
     */
    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";
    /**
     * Every alarm block is added to this box, which is the panel's only child.
     */
    Box box = Box.createVerticalBox();
    private TitledBorder titleBorder;
    public StationWarnInformation()
    {
        initComponent();
        initComponentSize();
    }

    private void initComponent()
    {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        /*--采用TiltedBorder设置灰色主题--*/
        if (QuaquaManager.getPlafStyle() == 3)
        {
            /*--只有在灰色主题下窗口边界设置为灰色--*/
            StationWarnInformation.border = GrayTitleBorder.createTitleBorder();
        }

        // The shared border is copied into a field here, so a later change to the static border
        // does not reach this instance; the title set in setTitle still changes that one object.
        this.titleBorder = StationWarnInformation.border;
        this.setBorder(this.titleBorder);

        if(this.themeDebugColor!=null && !this.themeDebugColor.equals(""))
        {
            if(this.themeDebugColor.equals("1"))
            {
                /*--背景颜色--*/
                this.setBackground(Color.BLACK);
            }
        }
        this.add(box);
    }

    private void initComponentSize()
    {

    }

    /**
     * 设置标题
     * @param deviceName 设备名称
     */
    public void setTitle(String deviceName)
    {
        // deviceName comes first and DEFAULT_TITLE is appended after it.
        this.titleBorder.setTitle(deviceName + StationWarnInformation.DEFAULT_TITLE);

        if(this.themeDebugColor!=null && !this.themeDebugColor.equals(""))
        {
            if(this.themeDebugColor.equals("1"))
            {
                /*--背景标题颜色--*/
                this.titleBorder.setTitleColor(Color.WHITE);
            }
        }
    }

    public void setContentInfo(ArrayList<StationWarnBean> stationWarnBeans)
    {
        // Numbering starts at 1, and each block's first label shows its number. New blocks are
        // added after any already in box, because nothing is removed first.
        int index = 1;
        for(StationWarnBean stationWarnBean : stationWarnBeans)
        {
            JLabel faultTimeTitle = new JLabel(index + "、故障时间：");
            JLabel receiveTimeTitle = new JLabel("   接收时间：");
            JLabel deviceNameTitle = new JLabel("   设备名称：");
            JLabel eventTitle = new JLabel("  事件：");
            JLabel faultReasonTitle = new JLabel("   故障原因：");
            JLabel levelTitle = new JLabel("  等级：");


            long faultTimeNumb = stationWarnBean.getOccurTime();
            long receiveTimeNumb = stationWarnBean.getRecvTime();
            // The shown device name is the bean's description (devDescr), not the devName read
            // from the realtime database.
            String deviceName = stationWarnBean.getDevDescr();
            String level = stationWarnBean.getAlarmLevel();
            String reason = stationWarnBean.getFaultReason();
            String event = stationWarnBean.getFaultDescr();

            String faultTime = getDate(faultTimeNumb);
            String receiveTime = getDate(receiveTimeNumb);

            JLabel faultTimeLabel = new JLabel(faultTime);
            JLabel receiveTimeLabel = new JLabel(receiveTime);
            JLabel deviceNameLabel = new JLabel(deviceName);
            JLabel reasonLabel = new JLabel(reason);
            JLabel levelLabel = new JLabel(level);
            JLabel eventLabel = new JLabel(event);

            Box faultTimeBox = Box.createHorizontalBox();
            faultTimeBox.add(faultTimeTitle);
            faultTimeBox.add(faultTimeLabel);
            faultTimeBox.add(Box.createHorizontalGlue());
            Box receiveTimeBox = Box.createHorizontalBox();
            receiveTimeBox.add(receiveTimeTitle);
            receiveTimeBox.add(receiveTimeLabel);
            receiveTimeBox.add(Box.createHorizontalGlue());
            // The event shares the receive-time row, and the glue between them pushes the event
            // toward the right.
            receiveTimeBox.add(eventTitle);
            receiveTimeBox.add(eventLabel);
            receiveTimeBox.add(Box.createHorizontalGlue());

            Box deviceNameBox = Box.createHorizontalBox();
            deviceNameBox.add(deviceNameTitle);
            deviceNameBox.add(deviceNameLabel);
            deviceNameBox.add(Box.createHorizontalGlue());

            Box levelBox = Box.createHorizontalBox();
            // The fault reason and the level share one row, with glue between them the same way.
            levelBox.add(faultReasonTitle);
            levelBox.add(reasonLabel);
            levelBox.add(Box.createHorizontalGlue());
            levelBox.add(levelTitle);
            levelBox.add(levelLabel);
            levelBox.add(Box.createHorizontalGlue());


            Box mainBox = Box.createVerticalBox();
            mainBox.add(faultTimeBox);
            // Each 5-pixel strut spaces two rows of a block; the strut after mainBox spaces one
            // block from the next.
            mainBox.add(Box.createVerticalStrut(5));
            mainBox.add(receiveTimeBox);
            mainBox.add(Box.createVerticalStrut(5));
            mainBox.add(deviceNameBox);
            mainBox.add(Box.createVerticalStrut(5));
            mainBox.add(levelBox);

            this.box.add(mainBox);
            this.box.add(Box.createVerticalStrut(5));

            if(this.themeDebugColor!=null && !this.themeDebugColor.equals(""))
            {
                if(this.themeDebugColor.equals("1"))
                {
                    /*--labe颜色--*/
                    faultTimeTitle.setBackground(Color.BLACK);
                    faultTimeTitle.setForeground(Color.WHITE);
                    receiveTimeTitle.setBackground(Color.BLACK);
                    receiveTimeTitle.setForeground(Color.WHITE);
                    deviceNameTitle.setBackground(Color.BLACK);
                    deviceNameTitle.setForeground(Color.WHITE);
                    eventTitle.setBackground(Color.BLACK);
                    eventTitle.setForeground(Color.WHITE);
                    faultReasonTitle.setBackground(Color.BLACK);
                    faultReasonTitle.setForeground(Color.WHITE);
                    levelTitle.setBackground(Color.BLACK);
                    levelTitle.setForeground(Color.WHITE);


                    /*--内容颜色--*/
                    faultTimeLabel.setBackground(Color.BLACK);
                    faultTimeLabel.setForeground(Color.WHITE);
                    receiveTimeLabel.setBackground(Color.BLACK);
                    receiveTimeLabel.setForeground(Color.WHITE);
                    deviceNameLabel.setBackground(Color.BLACK);
                    deviceNameLabel.setForeground(Color.WHITE);
                    reasonLabel.setBackground(Color.BLACK);
                    reasonLabel.setForeground(Color.WHITE);
                    levelLabel.setBackground(Color.BLACK);
                    levelLabel.setForeground(Color.WHITE);
                    eventLabel.setBackground(Color.BLACK);
                    eventLabel.setForeground(Color.WHITE);


                    /*--背景颜色--*/
                    this.setBackground(Color.BLACK);
                }
            }
            index ++;
        }
    }

    private String getDate(long faultTimeNumb)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The stored time is in seconds and is multiplied by 1000 to get Date milliseconds; for
        // example 90 becomes 90000 ms. The result is formatted in the JVM's default time zone.
        String date = sdf.format(new Date(faultTimeNumb * 1000));
        return getChangDate(date);
    }

    public String getChangDate(String dates)
    {
        String time = "";
        // A blank string gives "". Otherwise the text is split at the space into date and time,
        // then at '-' and ':' into six parts, and each part is followed by its unit character and
        // a space.
        if (!(dates.trim().length() == 0))
        {
            String[] dateTimes = dates.split(" ");
            String date = dateTimes[0];
            String times = dateTimes[1];
            String year = date.split("-")[0];
            String month = date.split("-")[1];
            String day = date.split("-")[2];
            String hour = times.split(":")[0];
            String minute = times.split(":")[1];
            String second = times.split(":")[2];

            time = year + "年"+" " + month + "月"+" " + day + "日"+" " + hour + "时"+" " + minute + "分"+" " + second + "秒";
        }
        return time;
    }
}
