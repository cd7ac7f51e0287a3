/*
 * Builds a row of alarm lights from the alarmLight.xml config and keeps their icons in step with
 * live alarm counts. init loads each configured light into a JLabel and lightMap, lays out the
 * lights whose lightIsShow is 0 and wires clicks. refurbish then subscribes to an alarm statistics
 * table, choosing the per-area table when a responsibility area is set. The subscription goes to
 * an AlarmMMIRefresher, which calls back into getIconPath and reads allLight and lightMap directly
 * to repaint the lights. Left clicks reset the browser and may open a configured picture; right
 * clicks pass the light's alarm type to AlarmLightHandler for a popup menu.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;
import agency.exception.LocatorException;
import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import context.Context;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.IBrowser;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.util.FileInfo;

import support.DataClient;
import support.MMITool;
import support.SystemConfig;

/**
 * 故障指示灯面板
 */
public class AlarmLightPanel {
    /**
     * Holds only the lights that are shown; getAlarmLightPanel hands out this same instance.
     */
    JPanel alarmPanel = new JPanel();
    /**
     * Light names in config order, at the same index as allLight.
     */
    String[] descr = null;
    /**
     * Keyed by lightName; if two lights share a name, only the last element is kept, so both
     * labels then use its settings.
     */
    Map<String, Element> lightMap = new HashMap<String, Element>();
    private IBrowser browser;
    ArrayList<DBlinkage> _AllDBLinkages = null;
    private AlarmLightHandler lightHandler = null;
    private AlarmMMIRefresher alarmMMIRefresher = null;
    private boolean useVerticalTextLayout = false;   // 是否使用垂直布局
    /**
     * One label per config element, in file order; AlarmMMIRefresher uses the index here both to
     * find a label and as the icon file prefix in one look-and-feel style.
     */
    JLabel[] allLight = null;
    /**
     * alarmType texts in config order, exactly as written in the file, so entries may be null or
     * non-numeric.
     */
    ArrayList<String> alarmType = new ArrayList<String>();
    /**
     * Maps table ID to the field watch list handed to AlarmMMIRefresher; it is shared across
     * refurbish calls, and each put replaces only that table's entry.
     */
    LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap();
    
    /**
     * Leaves browser and lightHandler null and does not call init; main uses it only to load the
     * XML.
     */
    public AlarmLightPanel() {
        
    }
    
    public AlarmLightPanel(IBrowser browser) {
        // The browser and handler are set before init, because refurbish and the click handlers
        // use them.
        this.browser = browser;
        lightHandler = new AlarmLightHandler(browser,this);
        init();
    }
    
    public AlarmLightPanel(IBrowser browser,boolean useVerticalTextLayout) {
        this.browser = browser;
        // Same as the one-argument form, with the layout mode fixed before init runs.
        this.useVerticalTextLayout = useVerticalTextLayout;
        lightHandler = new AlarmLightHandler(browser,this);
        init();
    }
    
    /**
     * getInfoFromXML must run first: allLight and lightMap are filled there, and every later step
     * indexes them by light name.
     */
    public void init() {
        getInfoFromXML();
        // With rows set to 1, GridLayout ignores the column count of 6 and puts every added light
        // in a single row.
        alarmPanel.setLayout(new GridLayout(1, 6, 2, 0));
        // Listeners go on every label, shown or not, so allLight must already be filled.
        addAlarmPanelMouseListener();
        Font font = new Font("宋体", Font.PLAIN, 16);
        for (int i = 0; i < allLight.length; i++) {
            allLight[i].setFont(font);
            allLight[i].setOpaque(false);
        }
        // In vertical mode each shown label is moved into the box under a caption label, then its text
        // is blanked; later lookups use the light name kept as the label's name.
        if (this.useVerticalTextLayout) {
            Box box = Box.createVerticalBox();
            for (int i = 0; i < allLight.length; i++) {
                // The key is the label text, which still equals the light name because the text is
                // blanked only at the end of this iteration.
                String lightIsShow  = this.lightMap.get(allLight[i].getText()).getChildText("lightIsShow");
                
                // lightIsShow = 0 为显示状态
                if (lightIsShow != null && "0".equals(lightIsShow.trim())) {
                    // The caption copies the light name, so the name appears above the light
                    // label.
                    box.add(new JLabel(" " + allLight[i].getText()));
                    box.add(allLight[i]);
                    alarmPanel.add(box);
                }
                allLight[i].setText(" ");
            }
        }else {
            // Horizontal mode keeps the light name as the label text.
            setLightConfig();
        }
        // Starts the live subscription only after the labels exist, because the refresher writes
        // icons onto them.
        refurbish();
    }

	/**
	 * Adds the lights in config order, and only those whose lightIsShow trims to "0"; a missing
	 * lightIsShow hides the light.
	 */
	private void setLightConfig() {
		for (int i = 0; i < allLight.length; i++) {
		    String lightIsShow  = this.lightMap.get(allLight[i].getText()).getChildText("lightIsShow");
            if (lightIsShow != null && "0".equals(lightIsShow.trim())) {
                alarmPanel.add(allLight[i]);
            }
		}
	}
    
    /**
     * Chooses the icon from the counts alone; alarmType is not consulted. For example, unack 2
     * gives redLightRay.gif, unack 0 with remain 0 gives greenLightRay.png, and unack 0 with
     * remain 3 gives redLight.png. A negative unack count also falls to the last branch.
     */
    public String getIconPath(int alarmType,int unack_num,int remain_num) {
    	String path="light.png";
    	if(unack_num>0){
    		path="redLightRay.gif";
    	}else if(unack_num==0&&remain_num==0){
    		path="greenLightRay.png";
    	}else {
    		path="redLight.png";
    	}
        return path;
    }
    
    public JPanel getAlarmLightPanel(){
        // Sets the background on every call and returns the same panel, not a copy.
        alarmPanel.setBackground(SystemColor.control);
        return alarmPanel;
    }

	/**
	 * Returns the live list, so changes made by the caller reach this panel.
	 */
	public ArrayList<String> getAlarmType() {
		return alarmType;
	}
	
	
/**
 * Must run after getInfoFromXML, because one shared adapter is attached to each label in allLight.
 */
public void addAlarmPanelMouseListener(){
    MouseAdapter scadaMouseAdapter = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            // 点击非JLabel 对象(报警灯)时，不进入（包括按钮，空白区域）
            if (!(e.getComponent() instanceof JLabel)) {
                return;
            }
            if (SwingUtilities.isLeftMouseButton(e)) {
                // 点击鼠标左键时，关闭所有打开的工作画面
                RootContainer rootContainer = browser.getRootContainer();
                if (rootContainer != null) {
                    TopicUtil.CloseAllTopics(rootContainer,
                        TopicUtil.CLOSE);
                }
                // This reset runs on every left click, whether or not the light has a
                // leftBtnForward picture.
                browser.setTopicMode(0);// 返回到默认树
                browser.openDefaultPage();
                
                JLabel jl = (JLabel) e.getSource();
                String name = jl.getName();
                // The light name is trimmed before lookup, so names with surrounding spaces in the
                // XML will not match.
                Element ele = lightMap.get(name.trim());
                // A missing or empty leftBtnForward leaves only the reset; if FileInfo cannot find
                // the file, the stack trace is printed and the picture is skipped.
                String leftBtnForward = ele.getChildText("leftBtnForward");
                if(leftBtnForward!=null&&leftBtnForward.length()!=0){
                    FileInfo fileInfo;
                    try {
                        fileInfo = new FileInfo(leftBtnForward);
                        browser.openPicture(fileInfo);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            if (SwingUtilities.isRightMouseButton(e)) {
                JLabel jl = (JLabel) e.getSource();
                String name = jl.getName();
                Element ele = lightMap.get(name.trim());
                // 配置文件中的alarmType须为数字
                String at = ele.getChildText("alarmType");
                // Integer.parseInt also throws NumberFormatException on null, so a missing
                // alarmType falls back to 0 as well.
                int alarmType_ = 0;
                try {
                     alarmType_ = Integer.parseInt(at);
                } catch (NumberFormatException e1) {
                    System.err.println("配置文件alarmLight.xml中alarmType只能为数字");
                }
                showPopupMenu(jl,e.getX(), e.getY(), alarmType_);
            }
        }
    };

    for (JLabel label : allLight) {
        label.addMouseListener(scadaMouseAdapter);
    }
}
    
    /**
     * Treats each child of the root element as one light and reads its lightName and alarmType. On
     * a read or parse error the stack trace is printed and descr, allLight and lightMap keep their
     * earlier values, so init needs a readable file.
     */
    public void getInfoFromXML() {
    	
        SAXBuilder builder = null;
        
        String jasper = "alarmLight.xml";
        InputStream fileInputStream = null;
        
        try {
            fileInputStream = SystemConfig.getConfigFileInputStream(jasper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        builder = new SAXBuilder();
        Document doc = null;
        
        try {
            doc = builder.build(fileInputStream);
            Element root = doc.getRootElement();
            List list = root.getChildren();
            // The arrays are sized by the total child count, so every child becomes a light,
            // whatever its element name.
            descr = new String[list.size()];
            allLight = new JLabel[list.size()];
            for (int i = 0; i < list.size(); i++) {
                Element ebean = (Element) list.get(i);
                lightMap.put(ebean.getChildText("lightName"), ebean);
                descr[i] = ebean.getChildText("lightName");//得到name
                allLight[i] = new JLabel();
                allLight[i].setText(ebean.getChildText("lightName"));
                allLight[i].setName(ebean.getChildText("lightName"));
                // alarmType is stored as raw text; it is parsed only where a light is clicked or
                // updated.
                alarmType.add(ebean.getChildText("alarmType"));
            }
        } catch (JDOMException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Exercises config loading only: there is no browser, so init and refurbish are not run.
     */
    public static void main(String[] args) {
        AlarmLightPanel light = new AlarmLightPanel();
        light.getInfoFromXML();
    }

    /**
     * Plays the file with /usr/bin/play when os.name contains linux; on other systems nothing
     * plays and the command string is only printed to stderr. Runtime.exec splits its string on
     * whitespace, so a path containing spaces reaches play as several arguments.
     */
    public void phonateForLinux(String audioFile) {
        if (System.getProperty("os.name").toLowerCase().indexOf("linux") != -1) {
            System.err.println(audioFile);
            try {
                // A space separates the command from the file name.
                Runtime.getRuntime().exec("/usr/bin/play " + audioFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String play = "/usr/bin/play" + audioFile;
            System.err.println(play);
        }
    }
    
    
    public void showPopupMenu(JLabel jLabel,int x, int y,int alarmType){
        // Delegates to lightHandler, which is null when the no-argument constructor was used.
        lightHandler.showPopuMenu(jLabel,alarmType);
    }
    

    /**
     * Adds to recordVector one record linkage that holds one field linkage. The pk string becomes
     * a KeyID that supplies the record and table IDs, and the field ID comes from field and
     * tableName. Three calls for one pk therefore add three separate entries, one per field, in
     * call order.
     */
    public void DBLinkeage(String tableName, String pk, String field, Vector recordVector) {
        KeyID keyID = new KeyID(pk);// 将字符串转换成ID

        DBRecordlinkage dbrecordlinkage = new DBRecordlinkage();
        dbrecordlinkage.setRecordID(keyID.getRecordID());// 得到记录keyID.getRecordID()
        dbrecordlinkage.setTableID(keyID.getTableID());// 得到表keyID.getTableID()

        // 获取字段ID并添加到记录联动
        DBfieldlinkage dBfieldlinkage = new DBfieldlinkage();
        dBfieldlinkage.setFieldID(IDTool.getAttrID(field, tableName));
        dbrecordlinkage.getDbFieldLinkage().add(dBfieldlinkage);
        recordVector.add(dbrecordlinkage);
    }
    
    /**
     * Decides on each call which table to watch; each call builds and starts a new
     * AlarmMMIRefresher and replaces the stored reference.
     */
    public void refurbish(){
        if (DBUtility.isResponsible()) {// 有责任区
        	haveResponsible();
        } else {// 无责任区
        	unResponsible();
        }
    }
    
    /**
     * Watches every row of i_alarm_statics; each row is one alarm group with its unacknowledged
     * count, remaining count and group number.
     */
    private void unResponsible(){
        String[] preTableName = { "unack_num", "remain_num", "group_no" };
        String tableName = "i_alarm_statics";
        Context context = browser.getContextManager().getCurrentContext();         
        MMIInformation mmiInformation = new MMIInformation();
        mmiInformation.setDomain(DomainManager.getLocalDomain());
        mmiInformation.setAppName("scada");
        mmiInformation.setCallID(MMITool.allocCallID());// MMI订阅者ID
        mmiInformation.setCommand((byte) 1);// MMI订阅标记
        mmiInformation.setPicName("");
        mmiInformation.setSetName("");
        String contextName = context.getContextName();
        mmiInformation.setSysName(contextName);// 上下文名称
        mmiInformation.setFlushCycle(2);// 定时刷新周期
        Vector vector = new Vector();
        Vector recordVector = null;
        vector.add("id");
        String handler = DataClient.RTDBOpen(DomainManager.getLocalDomain(), context
                .getContextName(), "scada", null);
        // If the read fails, nothing is subscribed and alarmMMIRefresher keeps its earlier value.
        int error=0;
        try {
        	recordVector = DataClient.RTDBRead(handler, tableName, vector);
    	} catch (MidLayerAccessException e) {
    		System.out.println(tableName+"出现错误.................");
			error=1;
		}
        if(error==0){
	        String[] pkField = new String[recordVector.size()];
	        for (int i = 0; i < recordVector.size(); i++) {// 遍历（循环）读表，将keyID存在该数组
	            // Column 0 of each row is the id requested in vector, and it is used as the record
	            // key string.
	            pkField[i] = ((List) recordVector.get(i)).get(0).toString();
	        }
	
	        Vector recordLinkages = new Vector();
	        // The three fields must stay in this order, because the refresher reads positions i*3,
	        // i*3+1 and i*3+2 as unack, remain and group_no. For example, with two rows the second
	        // row's group_no sits at position 5.
	        for (int i = 0; i < pkField.length; i++) {// 对联动表的每一个字段添加监视
	            DBLinkeage(tableName, pkField[i], preTableName[0], recordLinkages);
	            DBLinkeage(tableName, pkField[i], preTableName[1], recordLinkages);
	            DBLinkeage(tableName, pkField[i], preTableName[2], recordLinkages);
	        }
	        // An empty table still puts an empty watch list and starts the refresher.
	        tableName_recordLinkages.put(IDTool.getTableID(tableName), recordLinkages);// 加入tableName_recordLinkages
	
	        alarmMMIRefresher = new AlarmMMIRefresher(mmiInformation,
	        		tableName_recordLinkages,this);
	        try {
	        	alarmMMIRefresher.start();
	        } catch (LocatorException e) {
	        	System.out.println("启动alarmMMIRefresher线程异常");
	            e.printStackTrace();
	        }
        }
    }
    
    /**
     * Watches the one row of i_alarm_area_statics whose area_name equals the current
     * responsibility area, with one count column per alarm type.
     */
    private void haveResponsible(){
        // The order sets the alarm type: the refresher gives position i the type i+1, so dev is 1,
        // sys 2, alert 3, plan 4, weather 5 and other 6.
        String[] preTableName = { "dev_alarm_num","sys_alarm_num","alert_alarm_num",
            "plan_alarm_num", "weather_alarm_num", "other_alarm_num" };
        String tableName = "i_alarm_area_statics";
        Context context = browser.getContextManager().getCurrentContext();         
        MMIInformation mmiInformation = new MMIInformation();
        mmiInformation.setDomain(DomainManager.getLocalDomain());
        mmiInformation.setAppName("scada");
        mmiInformation.setCallID(MMITool.allocCallID());// MMI订阅者ID
        mmiInformation.setCommand((byte) 1);// MMI订阅标记
        mmiInformation.setPicName("");
        mmiInformation.setSetName("");
        String contextName = context.getContextName();
        mmiInformation.setSysName(contextName);// 上下文名称
        mmiInformation.setFlushCycle(2);// 定时刷新周期
        // The area is compared as text, so it is converted with String.valueOf.
        String responsible = String.valueOf(DBUtility.getCurrentResponsible());
        Vector vector = new Vector();
        Vector recordVector = null;
        vector.add("id");	
        String handler = DataClient.RTDBOpen(DomainManager.getLocalDomain(), context
                .getContextName(), "scada", null);
        
        int error=0;
        try {
        	recordVector = DataClient.RTDBRead(handler, tableName, vector,"area_name",responsible);
        } catch (MidLayerAccessException e) {
        	System.out.println(tableName+"出现错误.................");
	        error=1;
		}
        
        if(error==0){
            Vector recordVector_ = new Vector();//要联动的记录集
            // With no matching row the watch list stays empty, yet it is still registered and the
            // refresher is still started.
            if(recordVector.size()>0){
                // 只取第一条记录的keyID
                String pkField = ((List) recordVector.get(0)).get(0).toString();
                DBLinkeage(tableName, pkField, preTableName[0],recordVector_);
                DBLinkeage(tableName, pkField, preTableName[1],recordVector_);
                DBLinkeage(tableName, pkField, preTableName[2],recordVector_);
                DBLinkeage(tableName, pkField, preTableName[3],recordVector_);
                DBLinkeage(tableName, pkField, preTableName[4],recordVector_);
                DBLinkeage(tableName, pkField, preTableName[5],recordVector_);
            }
            tableName_recordLinkages.put(IDTool.getTableID(tableName), recordVector_);
            System.out.println("recordVector:::" + recordVector_);

            alarmMMIRefresher = new AlarmMMIRefresher(mmiInformation,
                    tableName_recordLinkages,this);
            try {
                alarmMMIRefresher.start();//在类AlarmMMIRefresher中启动一个线程
            } catch (LocatorException e) {
                e.printStackTrace();
            }
        }
	}
    public IBrowser getBrowser() {
        return this.browser;
    }
    public void setBrowser(IBrowser browser) {
        this.browser = browser;
    }

    public AlarmMMIRefresher getAlarmMMIRefresher() {
        return alarmMMIRefresher;
    }

    public void setAlarmMMIRefresher(AlarmMMIRefresher alarmMMIRefresher) {
        this.alarmMMIRefresher = alarmMMIRefresher;
    }
    
}
