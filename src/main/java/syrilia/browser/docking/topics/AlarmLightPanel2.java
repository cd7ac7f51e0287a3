/*
 * Builds a row of up to six alarm lights and binds them to real-time alarm statistics. During
 * construction, init adds only the lights whose entry in alarmLight.properties equals "0",
 * optionally with a caption above each, and then calls refurbish. refurbish checks
 * DBUtility.isResponsible to choose a source. With an area it reads one row of
 * i_alarm_area_statics; without one it reads every row of i_alarm_statics. Either way it builds
 * field linkages into tableName_recordLinkages and starts a new AlarmMMIRefresher2 with that map
 * and this panel. Mouse events on a light reach notifyAlarmLight, which asks AlarmLightHandler2
 * for a popup menu using the light's 1-based position.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.exception.LocatorException;
import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import context.App;
import context.Context;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.control.MMIInformation;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;

import support.DataClient;
import support.MMITool;
import support.SystemConfig;

public class AlarmLightPanel2
{

    /**
     * Grid container that receives only the enabled lights; handed out by getAlarmLightPanel.
     */
    JPanel alarmPanel = new JPanel();

    /**
     * The six lights, in the order device, system, warning, plan, weather, other; notifyAlarmLight
     * relies on this order to number them 1 to 6.
     */
    LabelButton sbLightLable = new LabelButton();

    LabelButton xtLightLable = new LabelButton();

    LabelButton yjLightLable = new LabelButton();

    LabelButton pcLightLable = new LabelButton();

    LabelButton jxLightLable = new LabelButton();

    LabelButton qtLightLable = new LabelButton();

    /**
     * Captions index-aligned with the six lights and with the six entries returned by
     * getlightconfig.
     */
    String[] descr = new String[]
    { "设备", "系统", "预警", "计划", "气象", "其他" };

    private IBrowser browser;
    ArrayList<DBlinkage> _AllDBLinkages = null;
    
    /**
     * Created in both constructors before init, and receives the popup requests built in
     * showPopupMenu.
     */
    private AlarmLightHandler2 lightHandler = null;

    /**
     * Replaced with a new instance each time refurbish reaches a successful read; kept unchanged
     * when the read fails.
     */
    private AlarmMMIRefresher2 alarmMMIRefresher = null;
    
    CompositeCapacityAlarmTopic topic;

    /**
     * When true, init puts a caption label above each light instead of leaving the lights bare.
     */
    private boolean useVerticalTextLayout = false;

    public LabelButton getSbLightLable()
    {
        return sbLightLable;
    }

    public LabelButton getXtLightLable()
    {
        return xtLightLable;
    }

    public LabelButton getYjLightLable()
    {
        return yjLightLable;
    }

    public LabelButton getPcLightLable()
    {
        return pcLightLable;
    }

    public LabelButton getJxLightLable()
    {
        return jxLightLable;
    }

    public LabelButton getQtLightLable()
    {
        return qtLightLable;
    }

    /**
     * Keyed by table ID, so a second refurbish on the same table replaces that table's vector,
     * while an entry put earlier for the other table stays in the map.
     */
    LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages=new LinkedHashMap<Short , Vector<DBRecordlinkage>>();
    

    /**
     * browser must be assigned before init, because init ends in refurbish, which reads
     * browser.getContextManager().
     */
    public AlarmLightPanel2(IBrowser browser)
    {
        this.browser = browser;
        lightHandler = new AlarmLightHandler2(browser, this);
        init();
    }

    /**
     * The layout flag is set before init, since init reads it to choose between the two layouts.
     */
    public AlarmLightPanel2(IBrowser browser, boolean useVerticalTextLayout)
    {
        this.browser = browser;
        this.useVerticalTextLayout = useVerticalTextLayout;
        lightHandler = new AlarmLightHandler2(browser, this);
        init();
    }

    public void init()
    {
        // A GridLayout whose row count is nonzero derives its column count from the number of
        // components, so with two lights disabled the five that remain share the width.
        alarmPanel.setLayout(new GridLayout(1, 6,2,0));

        sbLightLable.setText(descr[0]);

        xtLightLable.setText(descr[1]);

        yjLightLable.setText(descr[2]);

        pcLightLable.setText(descr[3]);

        jxLightLable.setText(descr[4]);

        qtLightLable.setText(descr[5]);

        Font f = new Font("宋体", Font.PLAIN, 16);
        sbLightLable.setFont(f);
        xtLightLable.setFont(f);
        yjLightLable.setFont(f);
        pcLightLable.setFont(f);
        jxLightLable.setFont(f);
        qtLightLable.setFont(f);

        // If the properties file can't be loaded, every entry stays null and no light is added at
        // all.
        String[] s = getlightconfig();
        if (useVerticalTextLayout)
        {
            // Each light gets its own vertical Box holding a caption label, copied from the
            // light's text, above the light itself.
            Box verticalBox=null;
            JLabel jLabel=null;
            verticalBox=Box.createVerticalBox();
                jLabel=new JLabel(" "+sbLightLable.getText());
                verticalBox.add(jLabel);
                verticalBox.add(sbLightLable);
                if(s[0]!=null&&s[0].equals("0")) alarmPanel.add(verticalBox);

                jLabel=new JLabel(" "+xtLightLable.getText());
                verticalBox=Box.createVerticalBox();
                verticalBox.add(jLabel);
                verticalBox.add(xtLightLable);
                if(s[1]!=null&&s[1].equals("0")) alarmPanel.add(verticalBox);

                jLabel=new JLabel(" "+yjLightLable.getText());
                verticalBox=Box.createVerticalBox();
                verticalBox.add(jLabel);
                verticalBox.add(yjLightLable);
                if(s[2]!=null&&s[2].equals("0")) alarmPanel.add(verticalBox);

                jLabel=new JLabel(" "+pcLightLable.getText());
                verticalBox=Box.createVerticalBox();
                verticalBox.add(jLabel);
                verticalBox.add(pcLightLable);
                if(s[3]!=null&&s[3].equals("0")) alarmPanel.add(verticalBox);

                jLabel=new JLabel(" "+jxLightLable.getText());
                verticalBox=Box.createVerticalBox();
                verticalBox.add(jLabel);
                verticalBox.add(jxLightLable);
                if(s[4]!=null&&s[4].equals("0")) alarmPanel.add(verticalBox);

                jLabel=new JLabel(" "+qtLightLable.getText());
                verticalBox=Box.createVerticalBox();
                verticalBox.add(jLabel);
                verticalBox.add(qtLightLable);
                if(s[5]!=null&&s[5].equals("0")) alarmPanel.add(verticalBox);
            sbLightLable.setText(" ");
            xtLightLable.setText(" ");
            yjLightLable.setText(" ");
            pcLightLable.setText(" ");
            jxLightLable.setText(" ");
            qtLightLable.setText(" ");
        }
        else
        {
            if (s[0] != null && s[0].equals("0")) alarmPanel.add(sbLightLable);
            if (s[1] != null && s[1].equals("0")) alarmPanel.add(xtLightLable);
            if (s[2] != null && s[2].equals("0")) alarmPanel.add(yjLightLable);
            if (s[3] != null && s[3].equals("0")) alarmPanel.add(pcLightLable);
            if (s[4] != null && s[4].equals("0")) alarmPanel.add(jxLightLable);
            if (s[5] != null && s[5].equals("0")) alarmPanel.add(qtLightLable);
        }
        
        // The captions were needed only to build the vertical headers, so every light ends up with
        // empty text in both layouts.
        sbLightLable.setText("");
        xtLightLable.setText("");
        yjLightLable.setText("");
        pcLightLable.setText("");
        jxLightLable.setText("");
        qtLightLable.setText("");
        
        // Runs last, so the data binding starts only after the panel is fully laid out.
        refurbish();
    }

    /**
     * Returns a six-element array aligned with descr; an element is null when the file can't be
     * loaded or its key is absent.
     */
    private String[] getlightconfig()
    {
        String[] result=new String[6];
        Properties properties = SystemConfig.getConfigFileProperties("alarmLight.properties");
        if (properties != null)
        {
            result[0] = properties.getProperty("light_device");
            result[1] = properties.getProperty("light_system");
            result[2] = properties.getProperty("light_forcast");
            result[3] = properties.getProperty("light_plan");
            result[4] = properties.getProperty("light_weather");
            result[5] = properties.getProperty("light_other");
        }
        return result;
    }

    /**
     * Example: type "x" with alarmNum 3 gives "x(red).png", 0 and 0 gives "x(green).png", and 0
     * and 2 gives "x(yellow).png". A negative alarmNum with orderNum 0 also falls to yellow.
     */
    public String getIconPath(String type, int alarmNum, int orderNum)
    {
        String result = "";
        if (alarmNum > 0)
        {
            result = type + "(red).png";
        }
        else if (alarmNum == 0 && orderNum == 0)
        {
            result = type + "(green).png";
        }
        else
        {
            result = type + "(yellow).png";
        }
        return result;
    }

    public JPanel getAlarmLightPanel()
    {
        // Resets the background on every call, not once at construction.
        alarmPanel.setBackground( SystemColor.control);
        return alarmPanel;
    }

    /**
     * The light's index is its position in jb plus one, so sbLightLable is 1 and qtLightLable is
     * 6; a source outside the six gives 0. The event source must be a JLabel for the cast to
     * succeed.
     */
    public void notifyAlarmLight(MouseEvent me)
    {
        JLabel[] jb = new JLabel[]
        { sbLightLable, xtLightLable, yjLightLable, pcLightLable, jxLightLable,
                qtLightLable };
        Component c = me.getComponent();
        JLabel jLabel = (JLabel) me.getSource();
        String path = jLabel.getIcon().toString();
        String[] str = path.split("/");
        showPopupMenu(jLabel, me.getX(), me.getY(), Arrays.asList(jb)
                .indexOf(jLabel) + 1);
    }

    /**
     * A space separates the command from filePath. On systems other than Linux the command is
     * only printed and never run.
     */
    public void phonateForLinux(String filePath)
    {
        if (System.getProperty("os.name").toLowerCase().indexOf("linux") != -1)
        {
            System.err.println(filePath);
            try
            {
                Runtime.getRuntime().exec("/usr/bin/play " + filePath);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            String path = "/usr/bin/play" + filePath;
            System.err.println(path);
        }
    }

    /**
     * Only the label and index reach the handler; the coordinates are passed in but not forwarded.
     */
    public void showPopupMenu(JLabel jLabel, int x, int y, int index)
    {

        
        lightHandler.showPopuMenu(jLabel, index);
    }
    
    
    /**
     * KeyID splits recordID into the record and table IDs, and fieldName is resolved to an
     * attribute ID within TABLE_NAME. Each call appends one record linkage carrying one field, so
     * two fields of the same record become two separate entries.
     */
    public void DBLinkeage(String TABLE_NAME,String recordID,String fieldName,Vector linkages)
    {
        KeyID id=new KeyID(recordID);
        
        DBRecordlinkage recordlinkage=new DBRecordlinkage();
        recordlinkage.setRecordID(id.getRecordID());
        recordlinkage.setTableID(id.getTableID());
        DBfieldlinkage fieldlinkage=new DBfieldlinkage();
        fieldlinkage.setFieldID(IDTool.getAttrID(fieldName, TABLE_NAME));
        
        recordlinkage.getDbFieldLinkage().add(fieldlinkage);
        linkages.add(recordlinkage);
    }

    public void refurbish()
    {

        // Chooses the area-specific statistics when a responsible area is set, and the overall
        // statistics otherwise.
        if(DBUtility.isResponsible())
        {
            haveResponsible();
        }
        else
        {
            unResponsible();
        }
        
    }

    /**
     * Reads only the id column of every row in i_alarm_statics and links two fields per row, so
     * three rows produce six linkages. On a read error it prints a message and returns without
     * touching the map or the refresher.
     */
    private void unResponsible()
    {
        String[] ALL_FIELD_NAMES = new String[] { "unack_num", "remain_num" };
        String TABLE_NAME = "i_alarm_statics";
        ContextManager contextManager = browser.getContextManager();
        Context currentContext = contextManager.getCurrentContext();
        App currentApp = contextManager.getCurrentApp();
        String conName = currentContext.getContextName();
        String appName = currentApp.getAppName();
        appName = contextManager.getCurrentApp().getAppName();
        // Carries the local domain, current app, a fresh call ID and the context name into the
        // refresher.
        MMIInformation mi = new MMIInformation();
        mi.setDomain(DomainManager.getLocalDomain());
        mi.setAppName(appName);
        mi.setCallID(MMITool.allocCallID());
        mi.setCommand((byte) 1);
        mi.setPicName("");
        mi.setSetName("");
        mi.setSysName(currentContext.getContextName());
        mi.setFlushCycle(2);
        Vector retFieldList = new Vector();
        Vector retDataList = null;
        retFieldList.add("id");
        // A new session is opened on every refurbish.
        String rtdbSession = DataClient.RTDBOpen(DomainManager
                .getLocalDomain(), currentContext.getContextName(),
                appName, null);
        // Set to true only when the read throws, so it marks failure despite its name.
        boolean ok = false;
        try
        {
            retDataList = DataClient.RTDBRead(rtdbSession, TABLE_NAME,
                    retFieldList);
        }
        catch (MidLayerAccessException e)
        {
            System.out.println(TABLE_NAME + "出现错误.................");
            ok = true;
        }
        if (!ok)
        {
            String[] pks = new String[retDataList.size()];
            for (int i = 0; i < retDataList.size(); i++)
            {
                // Column 0 holds the id, because "id" is the only requested field.
                Object o = ((List) retDataList.get(i)).get(0);
                pks[i] = o.toString();
            }
            Vector linkages=new Vector();
            for (int i = 0; i < pks.length; i++)
            {
                DBLinkeage(TABLE_NAME, pks[i], ALL_FIELD_NAMES[0], linkages);
                DBLinkeage(TABLE_NAME, pks[i], ALL_FIELD_NAMES[1], linkages);
            }
            tableName_recordLinkages.put(IDTool.getTableID(TABLE_NAME), linkages);
            
            
            // start can throw LocatorException, which is only printed, leaving the new instance in
            // alarmMMIRefresher anyway.
            alarmMMIRefresher = new AlarmMMIRefresher2(mi,
                    tableName_recordLinkages, this);
            try
            {
                alarmMMIRefresher.start();
            }
            catch (LocatorException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void haveResponsible()
    {
        // The six field names follow the light order, so entry k of the linkage vector feeds light
        // k+1.
        String[] ALL_FIELD_NAMES = new String[] { "dev_alarm_num",
                "sys_alarm_num", "alert_alarm_num", "plan_alarm_num",
                "weather_alarm_num", "other_alarm_num" };
        String TABLE_NAME = "i_alarm_area_statics";
        ContextManager contextManager = browser.getContextManager();
        Context currentContext = contextManager.getCurrentContext();
        App currentApp = contextManager.getCurrentApp();
        String conName = currentContext.getContextName();
        String appName = currentApp.getAppName();
        appName = contextManager.getCurrentApp().getAppName();
        MMIInformation mi = new MMIInformation();
        mi.setDomain(DomainManager.getLocalDomain());
        mi.setAppName(appName);
        mi.setCallID(MMITool.allocCallID());
        mi.setCommand((byte) 1);
        mi.setPicName("");
        mi.setSetName("");
        mi.setSysName(currentContext.getContextName());
        mi.setFlushCycle(2);
        // The current responsible value is matched against the area_name column of the statistics
        // table.
        String keyword = String.valueOf(DBUtility.getCurrentResponsible());
        Vector retFieldList = new Vector();
        Vector retDataList = null;
        retFieldList.add("id");
        String rtdbSession = DataClient.RTDBOpen(DomainManager
                .getLocalDomain(), currentContext.getContextName(),
                appName, null);
        boolean ok = false;
        try
        {
            retDataList = DataClient.RTDBRead(rtdbSession, TABLE_NAME,
                    retFieldList, "area_name", keyword);
        }
        catch (MidLayerAccessException e)
        {
            System.out.println(TABLE_NAME + "出现错误.................");
            ok = true;

        }
        if (!ok)
        {
            String pk = null;
            Vector linkages=new Vector();
            // Only the first matching row is used, and it contributes six linkages. With no match,
            // an empty vector is still stored and a refresher is still started.
            if(retDataList.size()>0)
            {
            Object o = ((List) retDataList.get(0)).get(0);
                pk = o.toString();
                DBLinkeage(TABLE_NAME, pk, ALL_FIELD_NAMES[0], linkages);
                DBLinkeage(TABLE_NAME, pk, ALL_FIELD_NAMES[1], linkages);
                DBLinkeage(TABLE_NAME, pk, ALL_FIELD_NAMES[2], linkages);
                DBLinkeage(TABLE_NAME, pk, ALL_FIELD_NAMES[3], linkages);
                DBLinkeage(TABLE_NAME, pk, ALL_FIELD_NAMES[4], linkages);
                DBLinkeage(TABLE_NAME, pk, ALL_FIELD_NAMES[5], linkages);
            
            }
            tableName_recordLinkages.put(IDTool.getTableID(TABLE_NAME), linkages);
            
            alarmMMIRefresher = new AlarmMMIRefresher2(mi,
                    tableName_recordLinkages, this);
            try
            {
                alarmMMIRefresher.start();
            }
            catch (LocatorException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void update()
    {
    }

    public IBrowser getBrowser()
    {
        return browser;
    }

    public void setBrowser(IBrowser browser)
    {
        this.browser = browser;
    }

    public AlarmMMIRefresher2 getAlarmMMIRefresher()
    {
        return alarmMMIRefresher;
    }

    public void setAlarmMMIRefresher(AlarmMMIRefresher2 alarmMMIRefresher)
    {
        this.alarmMMIRefresher = alarmMMIRefresher;
    }
    
    
    

}
