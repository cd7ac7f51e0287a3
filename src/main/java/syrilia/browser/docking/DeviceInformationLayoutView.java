/*
 * Builds a scrollable vertical list of fault-information sections for one faulty device and fault
 * index time, and shows only the sections whose data source returned something. refreshView
 * records the start time and schedules startThread on the Swing thread. startThread reads the
 * CTV_DEV_ID and CTV_INDEX_TIME parameters, clears the loaded state when the fault changed, calls
 * buildScada and starts the timer. buildScada queries each source whose bit in `bit` is still
 * clear, sets the bit on the first result and records the section in compMap. processVisiable then
 * numbers and shows the recorded sections, and the timer repeats buildScada until enough bits are
 * set or the time limit passes.
 */
package syrilia.browser.docking;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.kdmmi.QuaquaManager;

import syrilia.IBrowser;
import syrilia.browser.docking.device.NariProtectInformation;
import syrilia.browser.docking.device.OtherSysFaultInformation;
import syrilia.browser.docking.device.RangeInformation;
import syrilia.browser.docking.device.RecWaveInformation;
import syrilia.browser.docking.device.SCADAInformation;
import syrilia.browser.docking.device.SOEInformation;
import syrilia.browser.docking.device.StationWarnInformation;
import syrilia.browser.docking.device.Thunder_Analize_Information;
import syrilia.browser.docking.device.TroubleLineInformation;
import syrilia.browser.docking.device.WAMSInformation;
import syrilia.browser.docking.device.WaveLineInformation;
import syrilia.browser.docking.device.XJTroubleInformation;

import support.SystemConfig;

/**
 * <p/>
 * 故障设备及告警信息显示类
 * </p>
 *
 */
public class DeviceInformationLayoutView extends DockingBorderLayoutView {
    private static final int DELAY = 10000; //查询间隔时间(单位：毫秒(ms))
    private static final int TIME_OUT = 300000; //查询时间限制(单位：毫秒(ms))
    /**
     * Holds at most one entry per section class, added by buildScada and read by processVisiable;
     * startThread hides every value and clears it when the fault changes, so a section shows only
     * for the fault that loaded it.
     */
    private Map<Class<? extends JComponent>, JComponent> compMap = new HashMap<Class<? extends JComponent>, JComponent>(); //从上到下各组件的 map
    private String devID = ""; //故障设备ID
    private String indexTime = ""; //故障开始时间
    /**
     * Every section is added here once in initPanel, so the add order fixes the on-screen order;
     * sections are hidden and shown, never removed.
     */
    private Box panel = Box.createVerticalBox();
    /**
     * Created once in initPanel and only stopped or started afterwards; a Swing Timer fires
     * repeatedly, so each tick runs one more buildScada pass.
     */
    private Timer timer = null;
    /**
     * Marks which sources are already loaded for the current fault: bits 0 and 2 to 7 for SCADA,
     * protection, recording, thunder, station warning, ranging and NARI protection, and bit 9 for
     * other systems. Bit 1 is tested for WAMS but never set here, so WAMS is queried again on
     * every pass that allows it.
     */
    private BitSet bit = new BitSet();
    /**
     * Set by refreshView; the timer compares the elapsed time against TIME_OUT.
     */
    private long currentTime = 0L;

    private SCADAInformation scada = new SCADAInformation();
    private WAMSInformation wams = new WAMSInformation();
    private TroubleLineInformation lineInformation = new TroubleLineInformation();  // 变电站接线图保护动作信息
    private XJTroubleInformation troubleInformation = new XJTroubleInformation(getIBrowser());    //西继保护装置引导图保护动作信息
    private RecWaveInformation recWaveInformation = null;    //录波简报信息
    private SOEInformation soeInformation = new SOEInformation();      // SOE信息
    private Thunder_Analize_Information thunderana = new Thunder_Analize_Information();   // 雷击定位简报信息
    private StationWarnInformation stationWarnInfo = new StationWarnInformation();    //站间告警简报
    private RangeInformation rangeInfo = new RangeInformation();    //测距处理信息
    //南瑞保护简报 信息
    NariProtectInformation nariProtect = new NariProtectInformation();
    private OtherSysFaultInformation otherSysFault = new OtherSysFaultInformation(); // 其他系统简报信息
    //山大录波信息
    private WaveLineInformation waveLineInformation = new WaveLineInformation();

    /**
     * Incremented once per startThread call.
     */
    private int refreshindex = 0; //记录刷新次数
    /*******状态量*******/
    private WAMSInformation.WAMSBean wamsBean = null; //WAMS信息 bean
    /**
     * Replaced on every buildScada pass, since the SOE query is not guarded by a bit.
     */
    private SOEInformation.SOEBean soeBean = null;
    /**
     * Taken from the third element of the getSourceApp result: "1" enables WAMS data, "0" disables
     * it, and any other value only prints a message. It keeps its last value on passes that skip
     * that query.
     */
    private String limittype = "1"; //WAMS数据区分对待

    //调试主题颜色开关
    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";

    /**
     * 构造函数
     */
    public DeviceInformationLayoutView(IBrowser browser) {
        // Uses the default title "故障详细信息" with no icon or initial component.
        this("故障详细信息", null, null, browser);
    }

    /**
     * 构造函数
     */
    public DeviceInformationLayoutView(String title, Icon icon, Component component, IBrowser browser) {
        super(title, icon, component, browser);

        // Must run before initPanel, which adds this component to the panel and hides it.
        recWaveInformation = new RecWaveInformation(getIBrowser());

        // Adds and hides every section and creates the timer, which is not started here.
        initPanel();

        /**********构建每个组件 并放入 panel **********start**/
        buildScada(devID, indexTime);
        // buildScada only shows SOE when it got a bean, so this hides the section again in case
        // the empty query found none.
        if (soeBean == null) {
            soeInformation.setVisible(false);
        }
        /**********构建每个组件 并放入 panel **********end**/
        JScrollPane pane = new JScrollPane(panel);
        // The scroll pane lets the vertical box grow taller than the docked view.
        setCenter(pane);
        if (browser != null) {
            // Makes this view a drop target of the browser; startThread registers it again on each
            // refresh.
            browser.registorDropReceiver(this);
        }
    }

    private void initPanel() {
        // The three checks reduce to the value being "1", since "1" is neither null nor empty.
        if ((themeDebugColor != null) && (!themeDebugColor.equals("")) && (themeDebugColor.equals("1"))) {
            panel.setBackground(Color.BLACK);
        } else if (QuaquaManager.getPlafStyle() != 3) {
            panel.setBackground(Color.WHITE);
        }
        panel.setOpaque(true);
        // 5 pixels above and below, 10 at the sides.
        panel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));

        //延时器
        timer = new Timer(DELAY, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Polling stops on whichever comes first: all eight sources loaded (bits 0, 2-7
                // and 9), or TIME_OUT (300000 ms) since the last refreshView. At DELAY 10000 ms
                // that is at most about 30 re-queries per refresh.
                long l = System.currentTimeMillis() - currentTime;
                if (bit.cardinality() >= 8 || l > TIME_OUT) {
                    timer.stop();
                } else {
                    buildScada(devID, indexTime);
                }
            }
        });

        // This order is the same one processVisiable numbers in, so section numbers rise down the
        // screen; SOE sits first and gets no number.
        panel.add(soeInformation);
        panel.add(Box.createVerticalStrut(5));
        panel.add(scada);
        panel.add(Box.createVerticalStrut(5));
        panel.add(wams);
        panel.add(Box.createVerticalStrut(5));
        panel.add(recWaveInformation);
        panel.add(Box.createVerticalStrut(5));
        panel.add(lineInformation);
        panel.add(Box.createVerticalStrut(5));
        panel.add(Box.createVerticalStrut(5));
        panel.add(troubleInformation);
        panel.add(thunderana);
        panel.add(Box.createVerticalStrut(5));
        panel.add(stationWarnInfo);
        panel.add(Box.createVerticalStrut(5));
        panel.add(rangeInfo);
        panel.add(Box.createVerticalStrut(5));
        panel.add(nariProtect);
        panel.add(Box.createVerticalStrut(5));
        panel.add(otherSysFault);
        panel.add(waveLineInformation);

        // Everything starts hidden; processVisiable shows a section only once its data is in
        // compMap.
        soeInformation.setVisible(false);
        scada.setVisible(false);
        wams.setVisible(false);
        recWaveInformation.setVisible(false);
        lineInformation.setVisible(false);
        troubleInformation.setVisible(false);
        thunderana.setVisible(false);
        stationWarnInfo.setVisible(false);
        rangeInfo.setVisible(false);
        nariProtect.setVisible(false);
        otherSysFault.setVisible(false);
        waveLineInformation.setVisible(false);

    }

    @Override
    public void stopRefreshData() {
        // startThread starts the timer again on the next refresh, so stopping here only pauses
        // polling.
        if (timer != null && timer.isRunning()) {
            timer.stop();
        }
    }

    @Override
    public void initCustomizeArgs() {
        super.initCustomizeArgs();
        // Both parameters default to 1 and are read back as strings in startThread through + "".
        addPara("CTV_DEV_ID", "故障设备id", new Long(1), Long.class);
        addPara("CTV_INDEX_TIME", "索引时间", new Long(1), Long.class);
    }

    @Override
    public void refreshView() {
        // Set before the super call, so TIME_OUT is counted from this refresh.
        currentTime = System.currentTimeMillis();

        super.refreshView();

        // startThread runs on the Swing thread, as the timer's re-queries do, so the two never
        // build the panels at the same time.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                startThread();
            }
        });
    }

    /**********************************
     *
     * 加载时 重新读取参数并刷新 添加this到 droplistener中
     *
     */
    public void startThread() {
        // A missing parameter value becomes the string "null", which then counts as a fault ID.
        String newDevID = getParaValue("CTV_DEV_ID") + "";
        String newIndexTime = getParaValue("CTV_INDEX_TIME") + "";
        // Another fault: the loaded sources and shown panels belong to the old one, so they are
        // dropped and every source is queried again.
        if (!newDevID.equals(devID) || !newIndexTime.equals(indexTime)) {
            for (JComponent comp : compMap.values())
                comp.setVisible(false);
            compMap.clear();
            bit.clear();
            // Needed because the WAMS query is not guarded by a bit; soeBean needs no reset since
            // every pass overwrites it.
            wamsBean = null;
        }
        devID = newDevID;
        indexTime = newIndexTime;
        // Counts refreshes only; the value does not change how the panels are built.
        refreshindex++;
        buildScada(devID, indexTime);

        if (browser != null) {
            browser.registorDropReceiver(this);
        }

        // The timer is created once in initPanel; stopRefreshData only stops it, so it is started
        // again here.
        if (bit.cardinality() < 8) {
            // Polling is only needed while some of the eight bits are still clear.
            timer.start();
        }
    }

    /**
     * Shared by all instances; each buildScada pass prints it and increments it.
     */
    static int index = 0;

    /**
     * Queries each source not yet loaded and allowed by the source flags in appIndex, then
     * configures each section that got data, records it in compMap and shows it. A null or empty
     * local below means the source was skipped or returned nothing on this pass.
     */
    private JComponent buildScada(String devId, String indexTime) {
        SCADAInformation.SCADABean scadaBean = null;
        List protectFiles = null;
        List recordFiles = null;
        Thunder_Analize_Information.ThunderAnalizeBean thunderBean = null;
        ArrayList warningInfo = null;    // 站间信息处理
        ArrayList rangeInfo = null;      // 测距信息
        List protectFiles2 = null;
        List otherSysFaults = null;
        String faultID = "", compuName = "";
        // Stays -1 when getSourceApp is skipped or returns null, and the has* checks below then
        // receive -1.
        int appIndex = -1;
        // Chooses the protection and recording handling below: "0" uses protection files only, "1"
        // and "3" use both, and "2" uses a wave fault ID; any other value shows none of these
        // sections.
        String waveType = syrilia.SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("waveType");
        try {
            System.out.println(index++);
            // With six or more bits set the source query is skipped, so later passes run with
            // appIndex -1 and the previous limittype.
            if (bit.cardinality() < 6) {
                Vector v = DBUtility.getSourceApp(devId, indexTime, 1);
                if (v != null) {
                    // A first element that is not an integer throws NumberFormatException, which
                    // the catch below does not handle.
                    appIndex = Integer.parseInt(v.get(0).toString());
                    limittype = v.get(2).toString();
                }
            }
            // Fetched on every pass regardless of bits, so SOE can appear on a later tick.
            soeBean = DBUtility.getSOEBean(devId, indexTime, "");  //获取 SOE
            //不同条件走自己的查询数据类型 可以提出去  wams不公用
            if (bit.get(0)) {
            } else {
                // The empty branches above skip a source whose bit is already set; here the query
                // also needs the SCADA flag in appIndex.
                if (FaultUtility.ExistingSymbol.hasScada(appIndex)) {
                    scadaBean = DBUtility.getScadaBean(devId, indexTime);  //获取 SCADA
                }
            }
            if (bit.get(1)) {
            } else {
                if (FaultUtility.ExistingSymbol.hasWams(appIndex)) {
                    wamsBean = DBUtility.getWAMSBean(devId, indexTime);  // 获取WAMS
                    // These setters run on every pass with hasWams, because no bit stops the WAMS
                    // query.
                    wams.setIswamsfault(true);//是WAMS故障
                    wams.setDevID(devId); //设置索引ID
                    wams.setIndexTime(indexTime);// 设置索引时间
                    wams.setBrowser(browser);
                    wams.setWAMSBean(wamsBean);
                    compMap.put(WAMSInformation.class, wams); //配置 bean
                }
                //*************南瑞参数仪，wams数据区分处理******************
                if (limittype.equals("1")) {
                    // This runs even when the WAMS flag is off, and then uses the limittype left
                    // from the last query.
                    wams.setwamsenabled(true);
                } else if (limittype.equals("0")) {
                    wams.setwamsenabled(false);
                } else {
                    System.out.println("参数不合法，请检查相关数据库的数据");
                }
            }

            //默认显示
            wams.setVisible(true);
            // The WAMS frame is always visible, but its data part shows only once a bean was
            // found; it gets a number only when it is in compMap.
            if (wamsBean == null) {
                wams.getDataComponent().setVisible(false);
            } else {
                System.out.println("wamsBean2 ====== " + wamsBean.getDeviceName());
                wams.getDataComponent().setVisible(true);
            }
            //******************************************************************************************

            if (bit.get(2)) {
            } else {
                if (FaultUtility.ExistingSymbol.hasSafe(appIndex)) {
                    // Protection file names of type "102000"; they are used below only for
                    // waveType "0", "1" or "3".
                    protectFiles = DBUtility.getWaveXml4Short(devId, indexTime, "102000"); //获取保护
                }
            }

            if (bit.get(3)) {
            } else {
                if (FaultUtility.ExistingSymbol.hasRec(appIndex)) {
                    // With waveType "2" only a fault ID is fetched, and the recording section gets
                    // no device or file data.
                    if ("2".equals(waveType)) {
                        faultID = DBUtility.getWaveFaultID(devId, indexTime);
                    } else {
                        recWaveInformation.setDevId(devId);
                        recWaveInformation.setIndexTime(indexTime);
                        recordFiles = DBUtility.getWaveXml4Short(devId, indexTime, "150000"); //获取录波
                    }
                }
            }

            if (bit.get(4)) {
            } else {
                if (FaultUtility.ExistingSymbol.hasThunder(appIndex)) {
                    thunderBean = DBUtility.getThunderAnalizeBean(devId, indexTime); //获取 雷击定位简报
                }
            }

            if (bit.get(5)) {
            } else {
                if (FaultUtility.ExistingSymbol.hasWarning(appIndex)) {
                    warningInfo = DBUtility.getStationWarningBean(devId, indexTime);    //获取 站间告警简报
                }
            }

            if (bit.get(6)) {
            } else {
                if (FaultUtility.ExistingSymbol.hasRanging(appIndex)) {
                    rangeInfo = DBUtility.getRangeInfoBean(devId, indexTime);    //获取 测距
                }
            }

            if (bit.get(7)) {
            } else {
                //南瑞保护简报处理
                if (FaultUtility.ExistingSymbol.hasNariSafe(appIndex)) {
                    // Only the first returned path is used below.
                    protectFiles2 = DBUtility.getWaveXml4OtherFault(devId, indexTime, "161000");
                }
            }

            if (bit.get(9)) {
            } else {
                if (FaultUtility.ExistingSymbol.hasOtherSys(appIndex)) {
                    otherSysFaults = DBUtility.getOtherSysFault(devId, indexTime);    //获取其他系统简报
                }
            }

        } catch (MidLayerAccessException e) {
            // Values fetched before the failing query are still applied below; the remaining
            // queries wait for the next timer tick.
            e.printStackTrace();
        }

        /* *******************************************************
                各部分判断--准备配置各bean 此时初始化时 直接隐藏  等API回来之后根据 compMap 获取 配置
         ***/
        if (soeBean != null) {
            // Registered again on every pass that finds an SOE bean; the map key keeps it to one
            // entry.
            soeInformation.setSOEBean(soeBean); //配置 bean
            compMap.put(SOEInformation.class, soeInformation); //配置 bean
        }

        //SCADA
        if (scadaBean != null) {
            if (bit.get(0)) {
            } else {
                // Setting the bit stops the SCADA query on later passes, so the first bean found
                // is the one kept.
                bit.set(0);

                if (scadaBean != null) {
                    scada.setSCADABeanNew(scadaBean);
                    compMap.put(SCADAInformation.class, scada); //配置 bean
                }
            }
        }
        //*******************************************************

        //保护录波简报
        System.out.println("---waveType=============" + waveType);
        // Only the protection files go to the XJ section here; no recording section is set under
        // this type.
        if ("0".equals(waveType)) {
            System.out.println("---waveType=0;保护录波简报处理---");
            if (protectFiles != null && !protectFiles.isEmpty()) {
                if (bit.get(2)) {
                } else {
                    bit.set(2);
                    // This strut is appended at the end of the panel, below every section, and one
                    // more is added each time bit 2 is first set for a fault.
                    panel.add(Box.createVerticalStrut(5));
                    troubleInformation.setFileNames((String[]) protectFiles.toArray(new String[0]), "Protect");
                    compMap.put(XJTroubleInformation.class, troubleInformation); //配置 bean
                }

            }
        } else if ("1".equals(waveType) || "3".equals(waveType)) {
            System.out.println("---waveType=1;保护录波简报处理---");
            if (protectFiles != null && !protectFiles.isEmpty()) {
                if (bit.get(2)) {
                } else {
                    //区分上海许继与其他保护
                    String protectFac = syrilia.SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("protectFac");
                    // "sh" sends protection files to the XJ section; any other or missing value
                    // sends them to the line section.
                    if (protectFac != null && protectFac.equals("sh")) {
                        System.out.println("---waveType=1;protectFac =sh;上海许继保护录波简报处理---");
                        bit.set(2);
                        panel.add(Box.createVerticalStrut(5));
                        troubleInformation.setFileNames((String[]) protectFiles.toArray(new String[0]), "Protect");
                        compMap.put(XJTroubleInformation.class, troubleInformation); //配置 bean
                    } else {
                        System.out.println("---waveType=1;protectFac !=sh;其它保护简报处理---");
                        bit.set(2);
                        panel.add(Box.createVerticalStrut(5));
                        lineInformation.setFileNames((String[]) protectFiles.toArray(new String[0]), "Protect");
                        compMap.put(TroubleLineInformation.class, lineInformation); //配置 bean
                    }
                }
            }

            // A null or empty list leaves bit 3 clear, so the recording query runs again on the
            // next tick.
            if (recordFiles != null && !recordFiles.isEmpty()) {
                if (bit.get(3)) {
                } else {
                    System.out.println("---waveType=1;录波简报处理---");
                    bit.set(3);
                    recWaveInformation.setFileNames((String[]) recordFiles.toArray(new String[0]), "Record");
                    compMap.put(RecWaveInformation.class, recWaveInformation); //配置 bean
                }
            }
        } else if ("2".equals(waveType)) {
            if (bit.get(3)) {
            } else {
                // The empty string is the default of faultID, so a pass that did not query or
                // found nothing is skipped.
                if (!"".equals(faultID)) {
                    System.out.println("---waveType=2;山大录波简报处理---");
                    System.out.println("---faultID=============" + faultID);
                    bit.set(3);
                    waveLineInformation.setFaultID(faultID);
                    compMap.put(WaveLineInformation.class, waveLineInformation); //配置 bean
                }
            }
        }

        if (thunderBean != null) {
            if (bit.get(4)) {
            } else {
                bit.set(4);

                thunderana.setThunderAnaBean(thunderBean);
                // The row count comes from the bean itself.
                thunderana.setrowscount(thunderBean.getRowcount());
                compMap.put(Thunder_Analize_Information.class, thunderana); //配置 bean
            }
        }


        // Unlike the other sources, this sets bit 5 and replaces the content every time without
        // checking the bit. Once the bit is set, however, the query above is skipped, so in
        // practice this runs only once for a fault.
        if (warningInfo != null) {
            // Station warnings have no second check of the bit here; the query above is what stops
            // after the first result.
            bit.set(5);

            stationWarnInfo.setContentInfo(warningInfo);
            compMap.put(StationWarnInformation.class, stationWarnInfo); //配置 bean
        }

        if (rangeInfo != null) {
            if (bit.get(6)) {
            } else {
                bit.set(6);

                // this.rangeInfo is the section component, while the unqualified rangeInfo is the
                // local list fetched above.
                this.rangeInfo.setRangeInfo(rangeInfo);
                compMap.put(RangeInformation.class, this.rangeInfo); //配置 bean
            }
        }

        //南瑞保护简报
        if (!bit.get(7)) {
            if (protectFiles2 != null && !protectFiles2.isEmpty()) {
                System.out.println("---waveType=1;protectFac =sh;南瑞保护简报处理---");
                bit.set(7);
                nariProtect.setFilePath((String) protectFiles2.get(0));
                // Builds the section content from the file path set just before, so the order of
                // these two calls matters.
                nariProtect.initPanel();
                compMap.put(NariProtectInformation.class, nariProtect); //配置 bean
            }
        }

        if (!bit.get(9)) {
            if (otherSysFaults != null && !otherSysFaults.isEmpty()) {
                bit.set(9);
                otherSysFault.setOtherSysFaultBean(otherSysFaults);
                // Shown here directly as well as by processVisiable.
                otherSysFault.setVisible(true);
                compMap.put(OtherSysFaultInformation.class, otherSysFault); //配置 bean
            }
        }
        //根据 compMap 设置显示
        processVisiable(compMap);
        // Returns the shared panel, which is the same object on every pass.
        return panel;
    }

    /**
     * 根据 compMap 设置各组件的标题序号及可见性
     *
     * @param comp
     */
    private void processVisiable(Map<Class<? extends JComponent>, JComponent> comp) {
        //SOE
        int seq = 1;
        // SOE is shown without a number, so numbering starts at 1 with the next section present.
        JComponent _soe = comp.get(SOEInformation.class);
        if (_soe != null) {
            ((SOEInformation) _soe).setVisible(true);
        }


        // Each section present takes the next number in display order; for example with only
        // SCADA, recording and ranging present they get 1, 2 and 3. Sections missing from the map
        // are left as they are, not hidden.
        JComponent _scada = comp.get(SCADAInformation.class);
        if (_scada != null) {
            ((SCADAInformation) _scada).setTitle((seq++) + "");
            ((SCADAInformation) _scada).setVisible(true);
        }

        JComponent _wams = comp.get(WAMSInformation.class);
        if (_wams != null) {
            ((WAMSInformation) _wams).setTitle((seq++) + "");
            ((WAMSInformation) _wams).setVisible(true);
        }

        JComponent _recNotice = comp.get(RecWaveInformation.class);
        if (_recNotice != null) {
            ((RecWaveInformation) _recNotice).setTitle((seq++) + "");
            ((RecWaveInformation) _recNotice).setVisible(true);
        }

        JComponent _lines = comp.get(TroubleLineInformation.class);
        if (_lines != null) {
            ((TroubleLineInformation) _lines).setTitle((seq++) + "");
            ((TroubleLineInformation) _lines).setVisible(true);
        }

        JComponent _xjprotect = comp.get(XJTroubleInformation.class);
        if (_xjprotect != null) {
            ((XJTroubleInformation) _xjprotect).setTitle((seq++) + "");
            ((XJTroubleInformation) _xjprotect).setVisible(true);
        }

        JComponent _repocket = comp.get(Thunder_Analize_Information.class);
        if (_repocket != null) {
            ((Thunder_Analize_Information) _repocket).setTitle((seq++) + "");
            ((Thunder_Analize_Information) _repocket).setVisible(true);
        }

        JComponent _warninfo = comp.get(StationWarnInformation.class);
        if (_warninfo != null) {
            ((StationWarnInformation) _warninfo).setTitle((seq++) + "");
            ((StationWarnInformation) _warninfo).setVisible(true);
        }

        JComponent _warninfo1 = comp.get(RangeInformation.class);
        if (_warninfo1 != null) {
            ((RangeInformation) _warninfo1).setTitle((seq++) + "");
            ((RangeInformation) _warninfo1).setVisible(true);
        }
        //*************************************************
        JComponent _nariprotect = comp.get(NariProtectInformation.class);
        if (_nariprotect != null) {
            ((NariProtectInformation) _nariprotect).setTitle((seq++) + "");
            ((NariProtectInformation) _nariprotect).setVisible(true);
        }

        JComponent _otherSysFaultInfo = comp.get(OtherSysFaultInformation.class);
        if (_otherSysFaultInfo != null) {
            ((OtherSysFaultInformation) _otherSysFaultInfo).setTitle((seq++) + "");
            ((OtherSysFaultInformation) _otherSysFaultInfo).setVisible(true);
        }

        JComponent _waveLineInformation = comp.get(WaveLineInformation.class);
        if (_waveLineInformation != null) {
            ((WaveLineInformation) _waveLineInformation).setTitle((seq++) + "");
            ((WaveLineInformation) _waveLineInformation).setVisible(true);
        }
    }
}
