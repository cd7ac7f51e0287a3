package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.SeparatorLine;
import syrilia.browser.docking.topics.alarmtree.AlarmInsureTreeDialog;
import syrilia.browser.docking.topics.event.Alarm_NET;
import syrilia.util.DRRButton;
import syrilia.util.FileInfo;
import support.DataClient;
import support.SystemConfig;
import support.midEvent.MidEventInfo;

public class DeviceFaultView extends DockingBorderLayoutView {
    private Long indextime = -1L;
    private FaultType type = FaultType.LINE_FAULT;
    private JPanel mainPanel = null;
    private JPanel northPanel = null;
    private JPanel buttonPanel = null;
    private JPanel southPanel = null;
    private JPanel nameLabelPanel = null;
    private JLabel nameLabel = null;
    private JLabel timeLabel = new JLabel("故障开始时间:");
    private static Map tableRealtion = null;
    private FormatDataComponent dataComponent = null;
    private String alarmType;
    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";

    private Properties proper = SystemConfig.getConfigFileProperties("alarmLight.properties");

    private JTable plantable = null;

    JButton pdrAnalysisBtn;

    String dev_ID;

    public enum FaultType {
        LINE_FAULT,
        GENERATRIX_FAULT,
        OVER_LIMIT,
        VOLT_OVER_LIMIT,
        POWER_OVER_LIMIT,
        SYSTEM_SHAKE,
        N1_FAULT,
        ELECTRICAL_CURRENT,
        TRANSFORM,
        TRANSIENT_STABILITY,
        ANGLEDISPATH,
        PLANE,
        OUTSYSTEMALARM,
        OUTSYSTEMALARM_LINE,
        THUNDERWARNING,
        KAIGUAN,
        ACE_OVER_LIMIT,
        FREQUENCE_FAULT,
        PLANANDACTUAL,
        ACEAVELIMIT,
        STATIC_STABILITY,
        VOLTAGE_STABILITY,
        CURRENT_OVER,
        STABILITY_MARGIN_OVER,
        STRATEGY,
        PHASE_LOST,
        DISTURB,
        F_CONVERTER_FAULT,
        NONE
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" into the Chinese date form.
     */
    public String getChangDate(String dateStr) {
        // Example: "2020-01-02 03:04:05" becomes "2020年 01月 02日 03时 04分 05秒".
        String result = "";
        // The input must be "yyyy-MM-dd HH:mm:ss". Any other non-blank form without a space,
        // dashes or colons throws ArrayIndexOutOfBoundsException. A null argument throws at
        // trim(), and a blank string returns "".
        if (dateStr.trim().length() != 0) {
            String[] parts = dateStr.split(" ");
            String datePart = parts[0];
            String timePart = parts[1];
            String year = datePart.split("-")[0];
            String month = datePart.split("-")[1];
            String day = datePart.split("-")[2];
            String hour = timePart.split(":")[0];
            String minute = timePart.split(":")[1];
            String second = timePart.split(":")[2];
            result = year + "年 " + month + "月 " + day + "日 " + hour + "时 " + minute + "分 " + second + "秒";
        }
        return result;
    }

    /**
     * Formats "yyyy-MM-dd HH:mm:ss": mode 1 gives date and time, any other mode only "HH:mm".
     */
    public String getDateTime(String dateStr, int mode) {
        // Example: "2020-01-02 03:04:05" gives "2020-01-02  03:04" in mode 1 (with two spaces
        // between date and time) and "03:04" in any other mode. The seconds are parsed but never
        // used.
        String result = "";
        if (dateStr.trim().length() != 0) {
            String[] parts = dateStr.split(" ");
            String datePart = parts[0];
            String timePart = parts[1];
            String year = datePart.split("-")[0];
            String month = datePart.split("-")[1];
            String day = datePart.split("-")[2];
            String hour = timePart.split(":")[0];
            String minute = timePart.split(":")[1];
            String second = timePart.split(":")[2];
            if (mode == 1) {
                result = year + "-" + month + "-" + day + "  " + hour + ":" + minute;
            } else {
                result = hour + ":" + minute;
            }
        }
        return result;
    }

    public void initMainPanel() {
        // getMainPanel builds northPanel, so it must run before openAlarmInsureDialog, which adds
        // to northPanel and reads its position.
        setCenter(getMainPanel());
        gettableRealtionMap();
        openAlarmInsureDialog();
        if (proper.getProperty("IsInsureDialogPop") != null
                && proper.getProperty("IsInsureDialogPop").trim().equals("1")) {
            // The dialog is placed at the left edge, two fifths of the way down the screen. For
            // example, a screen height of 1080 gives 432.
            int dialogY = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 5.0 * 2.0);
            AlarmInsureTreeDialog dialog = AlarmInsureTreeDialog.getInstance(browser, 1, 0, dialogY);
            dialog.setAlwaysOnTop(true);
            dialog.setVisible(true);
        }
    }

    private void openAlarmInsureDialog() {
        JLabel btn = new JLabel("<html>告<p>警<p>列<p>表</html>");
        btn.setHorizontalAlignment(SwingConstants.CENTER);
        btn.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        btn.setBackground(Color.GRAY);
        // setBounds has no lasting effect under BorderLayout; the preferred and maximum sizes fix
        // the strip at 30 by 80.
        btn.setBounds(northPanel.getX() + 3, northPanel.getY() + 5, 30, 80);
        btn.setPreferredSize(new Dimension(30, 80));
        btn.setMaximumSize(new Dimension(30, 80));
        btn.addMouseListener(new MouseAdapter() {
                // The colour swap on hover has no visible effect unless the label is opaque, and
                // JLabel is not opaque by default.
                public void mouseExited(MouseEvent e) {
                    btn.setBackground(Color.LIGHT_GRAY);
                }
                public void mouseEntered(MouseEvent e) {
                    btn.setBackground(Color.GRAY);
                }
                public void mouseClicked(MouseEvent e) {
                    if (proper.getProperty("IsInsureDialogPop") != null
                            && proper.getProperty("IsInsureDialogPop").trim().equals("1")) {
                        int dialogY = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 5.0 * 2.0);
                        AlarmInsureTreeDialog dialog = AlarmInsureTreeDialog.getInstance(browser, 1, 0, dialogY);
                        dialog.setAlwaysOnTop(true);
                        dialog.setVisible(true);
                    } else {
                        AlarmInsureTreeDialog.getInstance(browser, 1, northPanel.getX() + 3, northPanel.getY() + 5)
                                .setVisible(true);
                    }
                }
            });
        northPanel.add(btn, "West");
    }

    public Map gettableRealtionMap() {
        // The map is static and filled only once for all views. If the read fails, the map stays
        // empty and is never retried, because it is no longer null.
        if (tableRealtion == null) {
            tableRealtion = new HashMap<>();
            DataClient.getDataClient();
            String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
            try {
                DataClient.getDataClient();
                Vector rows = DataClient.RTDBRead(handle, "i_alarm_save_position");
                if (rows != null && rows.size() != 0) {
                    for (int i = 0; i < rows.size(); i++) {
                        Vector row = (Vector) rows.get(i);
                        // Each row is expected to hold the key at index 1 and the value at index
                        // 2; index 0 is not used.
                        String key = row.get(1).toString();
                        String value = row.get(2).toString();
                        tableRealtion.put(key, value);
                    }
                }
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return tableRealtion;
    }

    ///////////////////////////////////////////
    /////////////////  域方法 ////////////////////
    ///////////////////////////////////////////
    public JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            // 注意不使用BorderLayout.NORTH,BorderLayout.CENTER,BorderLayout.SOUTH
            mainPanel.setLayout(new BorderLayout());
            mainPanel.add(getNorthPanel(),"North");
            dataComponent = getDataComponent(type);
            // Only the value "1" selects the black debug theme. A missing property is concatenated
            // to "null", so the default theme is used.
            if (themeDebugColor != null && !themeDebugColor.equals("") && themeDebugColor.equals("1")) {
                dataComponent.setBackground(new Color(0, 0, 0));
            }else{
                dataComponent.setBackground(new Color(200, 226, 251));
            }
            dataComponent.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
            mainPanel.add(dataComponent,"Center");
            mainPanel.add(getSouthPanel(),"South");
        }
        return mainPanel;
    }

    public JPanel getNorthPanel() {
        if (northPanel == null) {
            northPanel = new JPanel(new BorderLayout());
            northPanel.add(getNameLabelPanel(), "North");
            northPanel.add(getButtonPanel(), "Center");
            JComponent sep = null;
            if (themeDebugColor != null && !themeDebugColor.equals("") && themeDebugColor.equals("1")) {
                northPanel.setBackground(new Color(0, 0, 0));
            }else{
                // The separator is added only in the non-debug theme; the black theme has no
                // bottom separator.
                if (sep == null) {
                    sep = SeparatorLine.createPictrueLineSeparator((byte) 3);
                }
                northPanel.add(sep, "South");
                northPanel.setBackground(new Color(191, 220, 250));
            }
        }
        return northPanel;
    }

    public JPanel getSouthPanel() {
        if (southPanel == null) {
            southPanel = new JPanel(new BorderLayout());
            southPanel.add(getN1btnPanel(), "Center");
            southPanel.setBackground(new Color(191, 220, 250));
        }
        return southPanel;
    }

    public JPanel getNameLabelPanel() {
        if (nameLabelPanel == null) {
            nameLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            nameLabelPanel.add(getNameLabel());
            if (themeDebugColor != null && !themeDebugColor.equals("") && themeDebugColor.equals("1")) {
                nameLabelPanel.setBackground(new Color(0, 0, 0));
            }else{
                nameLabelPanel.setBackground(new Color(191, 220, 250));
            }
            nameLabelPanel.addComponentListener(new ComponentAdapter() {
                    public void componentResized(ComponentEvent e) {
                        // The font size is the panel width divided by the text length plus one,
                        // then clamped to the range 15 to 30. For example, a width of 400 with a
                        // 9-character name gives 400/10 = 40, which is clamped to 30.
                        int fs =
                            nameLabelPanel.getWidth() /
                            (nameLabel.getText() == null ? 1 : (nameLabel.getText().length() + 1));
                        if (fs > 30)
                            fs = 30;
                        if (fs < 15)
                            fs = 15;
                        nameLabel.setFont(new Font(nameLabel.getFont().getName(),
                                                   nameLabel.getFont().getStyle(),
                                                   fs));
                    };
                });
        }
        return nameLabelPanel;
    }

    public JLabel getNameLabel() {
        if (nameLabel == null) {
            nameLabel = new JLabel("");
            nameLabel.setFont(nameLabel.getFont().deriveFont(Font.BOLD).deriveFont(30.0f));
            if (themeDebugColor != null && !themeDebugColor.equals("") && themeDebugColor.equals("1")) {
                nameLabel.setForeground(Color.pink);
            }
            nameLabel.setIcon(new ImageIcon(DeviceFaultView.class.getResource("/syrilia/browser/docking/images/闪电32.png")));
            nameLabel.addMouseListener(new MouseAdapter() {
                    public void mouseEntered(MouseEvent e) {
                        nameLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                    }
                    public void mouseExited(MouseEvent e) {

                    }
                    public void mouseClicked(MouseEvent e) {
                        if (e.getButton() == MouseEvent.BUTTON1) {
                            if (e.getClickCount() == 1) {
                                browser.jumpToFig(getLocateFig());
                            }
                        } else if (e.getButton() == MouseEvent.BUTTON3) {
                        }
                    }
                });
        }
        return nameLabel;
    }



    public JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            String localRegion = SystemConfig.getConfigProperties("system.properties").getProperty("localRegion");
            String isNetBtnVis = proper.getProperty("isNetBtnVisible");
            // The event trigger button appears only when "isNetBtnVisible" is 1 and alarmType is
            // "1". alarmType must therefore be set before this panel is first built, because the
            // panel is cached after that.
            if (isNetBtnVis != null && "1".equals(isNetBtnVis.trim()) && "1".equals(alarmType)) {
                buttonPanel.add(getNetBtn());
            }
            // The "TJ" region omits the PDR buttons. Other regions always add the PDR button, and
            // the "FJ" region also adds the PDR analysis button.
            if (localRegion != null && localRegion.equals("TJ")) {
                buttonPanel.add(getAlarmButton());
                Box btnBox = new Box(BoxLayout.LINE_AXIS);
                btnBox.add(getIsKeepLocateCheckBox());
                btnBox.add(getSendDataLabel());
                buttonPanel.add(btnBox);
            } else {
                if (SystemConfig.getLocalRegion() != null && "FJ".equals(SystemConfig.getLocalRegion())) {
                    buttonPanel.add(getPDRAnalysis());
                }
                buttonPanel.add(getPdrButton());
                buttonPanel.add(getAlarmButton());

                Box cBox = new Box(BoxLayout.LINE_AXIS);
                cBox.add(getIsKeepLocateCheckBox());
                cBox.add(getSendDataLabel());
                buttonPanel.add(cBox);
            }
            if (themeDebugColor != null && !themeDebugColor.equals("") && themeDebugColor.equals("1")) {
                buttonPanel.setBackground(Color.BLACK);
            }else{
                buttonPanel.setBackground(new Color(191, 220, 250));
            }
        }
        return buttonPanel;
    }

    /**
     * A new panel is built on every call, unlike the cached getters in this class.
     */
    public JPanel getN1btnPanel() {
        JPanel changBtPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        changBtPanel.add(getChangeN1btn());
        changBtPanel.setBackground(new Color(191, 220, 250));
        return changBtPanel;
    }

    public void addplandata() {
        if(dataComponent != null) {
            Box planBox = Box.createHorizontalBox();
            planBox.setBackground(new Color(200, 226, 251));
            planBox.add(getplanpanel());
            // Each call appends another strut and another scroll pane to dataComponent, but they
            // all share the one cached plantable. Calling this more than once therefore moves the
            // table into the newest pane.
            dataComponent.add(Box.createVerticalStrut(10));
            dataComponent.add(planBox);
        }
    }

    public JScrollPane getplanpanel(){
        JTable table = getplantable();
        JScrollPane planscrollPane = new JScrollPane();
        planscrollPane.setViewportView(table);
        planscrollPane.setBackground(new Color(200, 226, 251));
        planscrollPane.setForeground(new Color(200, 226, 251));
        return planscrollPane;
    }

    private JTable getplantable(){
        if(plantable == null){
            // The table is fixed at 4 rows by 4 columns, with no header and no editing. It reuses
            // the time label's font.
            DefaultTableModel plan_model = new DefaultTableModel(4,4);
            plantable = new JTable(plan_model);
            plantable.setTableHeader(null);
            plantable.setEnabled(false);
            plantable.setBackground(new Color(200, 226, 251));
            plantable.setFont(timeLabel.getFont());
        }
        return plantable;
    }

    public JButton getPDRAnalysis(){
        if (pdrAnalysisBtn == null) {
            pdrAnalysisBtn = new DRRButton("PDR分析");
            pdrAnalysisBtn.setForeground(Color.WHITE);
            pdrAnalysisBtn.setFont(pdrAnalysisBtn.getFont().deriveFont(14f));
            pdrAnalysisBtn.setHorizontalTextPosition(SwingConstants.CENTER);
            pdrAnalysisBtn.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        // Because + is evaluated before the method call, this passes indextime
                        // concatenated with "" (the call only trims the empty string). An
                        // indextime of -1 means it has not been set.
                        PDRCurveChart.getInstance(browser,dev_ID,indextime+"".trim());
                    }
                });
        }
        return pdrAnalysisBtn;
    }

    JButton netBtn;

    /**
     * @return a button
     */
    public JButton getNetBtn() {
        if(netBtn == null) {
            netBtn = new DRRButton("事件触发");
            netBtn.putClientProperty("Quaqua.Button.style", "customed_panel_button");
            netBtn.setForeground(Color.WHITE);
            netBtn.setFont(netBtn.getFont().deriveFont(14f));
            netBtn.setHorizontalTextPosition(SwingConstants.CENTER);
            netBtn.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    long temp_dev_id = 0;
                    long temp_occurTime = 0;
                    int type = -1;
                    FaultType faultType = (FaultType)getParaValue(ViewParaManager.DFV_FAULT_TYPE);
                    int sourceApp = 0;
                    String dev_descr = "";
                    String devID = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
                    String temp_time = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
                    Date date = new Date();
                    // A missing parameter concatenates to "null", which makes parseLong throw
                    // NumberFormatException; that exception is not caught by the
                    // MidLayerAccessException handler below.
                    long dateTime = Long.parseLong(temp_time);
                    // The parameter is treated as epoch seconds, so it is scaled by 1000 before
                    // comparing with the millisecond clock; 1000*60*15 is 900000 ms, fifteen
                    // minutes. Once that window has passed, the button is disabled for the life of
                    // this view.
                    if((date.getTime() - dateTime*1000) > 1000*60*15) {
                        netBtn.setEnabled(false);
                        JOptionPane.showMessageDialog(DeviceFaultView.this,
                                                      "现在距离故障发生时间超过15分钟,不再触发事件!",
                                                      "提示信息",
                                                      JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    try {
                        System.out.println("indexTime =============== " + indextime);
                        String _indexTime = String.valueOf(getindextime());
                        System.out.println("devID =============== " + devID);
                        if (devID != null && !"".equals(devID))
                            temp_dev_id = Long.parseLong(devID);
                        System.out.println("temp_occurTime =============== " + temp_time);
                        // This check can never be false here, because temp_time was built by
                        // string concatenation and is at least "null" or an empty string.
                        if (temp_time != null && !"".equals(temp_time))
                            temp_occurTime = Long.parseLong(temp_time);
                        System.out.println("indexTime =============== " + _indexTime);
                        Vector datas = DBUtility.getSourceApp(devID, _indexTime, 1);
                        System.out.println("datas>>>>>>" + datas);
                        System.out.println("sourceApp =============== " + datas.get(0).toString());
                        System.out.println("dev_descr =============== " + datas.get(3).toString());
                        // This assumes the returned row has at least four entries, with the source
                        // application at index 0 and the device description at index 3.
                        sourceApp = Integer.parseInt(datas.get(0).toString());
                        dev_descr = datas.get(3).toString();
                        System.out.println("type =============== " + faultType);
                        System.out.println("sourceApp =============== " + FaultUtility.ExistingSymbol.hasWams(sourceApp));
                        // The type is 1 only for a line fault whose source application reports
                        // WAMS; every other combination sends 0.
                        if(faultType == FaultType.LINE_FAULT && FaultUtility.ExistingSymbol.hasWams(sourceApp)) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        String context_name = browser.getContextManager().getCurrentContext().getContextName();
                        String describe = null;
                        Alarm_NET alarm_net = new Alarm_NET();
                        MidEventInfo _alarm_net = new MidEventInfo(context_name, describe, null, "FAULT_DEV_INFO_TO_ANA",
                                                                   -1);

                        // The event goes out on message channel 36 under the
                        // "FAULT_DEV_INFO_TO_ANA" name.
                        _alarm_net.setMessageChanel(36);
                        alarm_net.setEventInfo(_alarm_net);
                        alarm_net.setOccur_time(temp_occurTime);
                        alarm_net.setDev_id(temp_dev_id);
                        alarm_net.setFault_type((short)type);
                        alarm_net.setDev_descr(dev_descr);
                        System.out.println("dev_descr =============== [" + alarm_net.getDev_descr() + "]");
                        System.out.println("alarm_net =============== " + alarm_net);
                        System.out.println("----------发送综合告警网络分析事件---------------------");
                        // The event is sent before the target page is checked, so a missing
                        // "eventTriggerPic" setting still sends the event and only skips the page
                        // jump.
                        DataClient.sendEvent(alarm_net);
                        String fileName = proper.getProperty("eventTriggerPic");
                        if("".equals(fileName) || fileName == null) {
                            JOptionPane.showMessageDialog(null, "请先在配置文件中配置跳转页面！", "提示", JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                        RootContainer rootContainer =  browser.getRootContainer();
                        // All topics are closed and the topic mode is reset to 0 before the
                        // default page and the configured picture are opened; this order matters.
                        if(rootContainer!= null) {//关闭所有地窗口
                            TopicUtil.CloseAllTopics(rootContainer, TopicUtil.CLOSE);
                        }
                        browser.setTopicMode(0);//关闭所有窗口后应该设置调用模式为0.
                        browser.openDefaultPage();

                       try {
                           browser.openPicture(new syrilia.util.FileInfo(fileName));
                       } catch (FileNotFoundException ex) {
                           ex.printStackTrace();
                       }
                    } catch (MidLayerAccessException ex) {
                        JOptionPane.showMessageDialog(null, "事件发送失败！", "提示", JOptionPane.ERROR_MESSAGE);
                        System.err.println("发送事件触发事件错误");
                    }

                }
            });
        }
        return netBtn;
    }


}
