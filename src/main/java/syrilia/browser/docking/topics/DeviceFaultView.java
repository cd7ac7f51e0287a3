/*
 * Shows the details of one alarm in a docking view. Three view parameters select the alarm: device
 * id, fault time and fault type. refreshView uses the type to pick one of the row builders. Each
 * builder queries ialarm.alarm_brief in the realtime database, retries alarm_brief_all when
 * nothing is found, reads extra tables as needed, sets the title label and returns rows that
 * FormatDataComponent renders. A Swing timer then re-runs the builder on a worker thread and
 * pushes each result to the event thread until the data goes stale. The buttons acknowledge the
 * alarm, start PDR replay, send a network-analysis event or load N-1 results, and getLocateFig
 * finds the figure used for jump-to-device.
 */
package syrilia.browser.docking.topics;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Timer;

import pdrplayback.PDRPlaybackDialog;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.topics.ialarm.util.TopicGlobalPara;
import syrilia.fig.Fig;
import support.SystemConfig;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import agency.MidLayerAccessException;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import syrilia.browser.docking.FaultUtility;
import support.DataClient;
import java.util.ArrayList;
import agency.message.base.DataUnit;
import java.text.NumberFormat;
import agency.message.base.MenuTool;
import context.Context;
import javax.swing.table.TableModel;
import syrilia.browser.docking.DBUtility;
import support.DBID;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.HashMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.device.SeparatorLine;
import syrilia.browser.docking.topics.alarmtree.AlarmInsureTreeDialog;
import syrilia.browser.docking.topics.event.Alarm_NET;
import syrilia.util.DRRButton;
import syrilia.util.FileInfo;
import support.midEvent.MidEventInfo;
import java.awt.Frame;
import java.awt.HeadlessException;
import login.LoginCtrl;
import login.MMIUser;
import pdrplayback.PDRRunTime;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.FactoryScanner;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.topics.event.Alarm_ACK;
import syrilia.browser.docking.topics.ialarm.databackon.DPopMenu;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.PDRPlayBackEvent;
import support.midEvent.eventdefine.sendevent.PDR_RSTOP;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;
import java.util.Calendar;
import net.infonode.docking.DockingWindow;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.tideMotif.SecondConcussMsgView;
import syrilia.fig.FigCircuitry;

/**
 * 设备异常、故障的界面展示
 *
 */
/**
 * 设备故障信息查看
 */
/**
 * 故障信息分析的主panel类
 */
public class DeviceFaultView extends DockingBorderLayoutView {

	/**
	 * Fault kinds the view can show. The value stored under ViewParaManager.DFV_FAULT_TYPE decides
	 * three things: which row builder refreshView polls, which buttons it shows, and which key
	 * getLocateFig uses to find the figure on the drawing. Several constants share a builder:
	 * VOLT_OVER_LIMIT with CURRENT_OVER, and OUTSYSTEMALARM with OUTSYSTEMALARM_LINE.
	 */
	public enum FaultType {
		LINE_FAULT, // 输电线路故障
		GENERATRIX_FAULT, // 母线故障
		OVER_LIMIT,  //断面运行越限事件
		VOLT_OVER_LIMIT, //电压越限
		POWER_OVER_LIMIT, //功率越限
		SYSTEM_SHAKE,
		N1_FAULT, //N-1故障
		ELECTRICAL_CURRENT, //电流越限
		TRANSFORM, //变压器故障
		TRANSIENT_STABILITY, //暂态稳定
		ANGLEDISPATH, //角度极限监视
		PLANE, //平面断面
		OUTSYSTEMALARM,
		OUTSYSTEMALARM_LINE, //外系统报警线路
		THUNDERWARNING,
		KAIGUAN,//开关监视
		ACE_OVER_LIMIT,//网络交换功率越限
		FREQUENCE_FAULT, //频率故障判断
		PLANANDACTUAL,//实时和计划偏差
		ACEAVELIMIT, //实时ACE暂松越限
		STATIC_STABILITY, //静态稳定分析
		VOLTAGE_STABILITY, //电压稳定分析
		CURRENT_OVER, //静稳潮流过载
		STABILITY_MARGIN_OVER, //稳定裕度越限
		STRATEGY, //调整策略
		PHASE_LOST, //电压断相
		DISTURB, //遭受扰动
		F_CONVERTER_FAULT, //直流换值器
		
		/**
		 * NONE and POWER_OVER_LIMIT have no case in refreshView. Selecting either one leaves every
		 * button hidden and starts no timer. getLocateFig does handle POWER_OVER_LIMIT.
		 */
		NONE // 无
	}
    private static final long serialVersionUID = 8696959872413639397L;
    /**
     * Index time of the alarm row as found by getindextime, in seconds. It stays -1 when no row
     * matches. refreshView passes it to every row builder, and the PDR-analysis and evaluate
     * buttons send it as text.
     */
    private Long indextime = -1L;
    /**
     * Fault time in seconds, copied from the view parameter on each refresh. isFreshData compares
     * it with the clock to decide whether polling continues.
     */
    private Long defaultTime = -1L;
    /** 故障类型 */
    private FaultType type = FaultType.LINE_FAULT;
    private JPanel mainPanel = null;
    private JPanel northPanel = null;
    private JPanel centerPanel = null;
    private JPanel buttonPanel = null;
    private JPanel southPanel = null;
    private JButton alarmButton = null;
    private JButton pdrButton = null;
    private JButton changeN1btn = null;
    private JCheckBox keepLocateChb = null;
    private JLabel sendDataLable = null;
    private JPanel nameLabelPanel = null;
    private JLabel nameLabel = null;
    private JPanel centerNorthPanel = null;
    private JPanel centerCenterPanel = null;
    private JLabel timeLabel = new JLabel("故障开始时间:");
    private JLabel deviceLabel = new JLabel("故障设备:");
    private JLabel kvLabel = new JLabel("电压等级:");
    private JLabel faultType = new JLabel("故障类型:");
    private JLabel faultx = new JLabel("故障相:");
    private JLabel timeValue = new JLabel("具体时间");
    private JLabel deviceValue = new JLabel("具体设备");
    private JLabel kvValue = new JLabel("具体电压等级");
    private JLabel faultValue = new JLabel("具体故障类型 ");
    private JLabel faultxValue = new JLabel("具体故障相别");
    /**
     * Static cache shared by every instance, mapping alarm_info_position to a table name.
     * gettableRealtionMap fills it once from i_alarm_save_position. Once the map exists it is
     * never reloaded, even if the first read failed and left it empty.
     */
    private static Map tableRealtion = null;
    /**
     * Table component that renders the rows. getMainPanel creates it once. refreshView only
     * replaces its rows, so its column layout keeps the fault type it was built with.
     */
    private FormatDataComponent dataComponent = null;
    private Thread thread = null;
    /**
     * Acknowledge listener kept in a field so that alarmButtonClick can remove it after a
     * successful acknowledgement. Later clicks then do nothing.
     */
    private MouseAdapter adapter = null;
    /**
     * 系统振荡标志 振荡已结束时置为false
     */
    private boolean systemShakeFlag = true;
    /**
     * Polling timer of the current refresh. stopRefreshData stops it and sets it to null. Each
     * refreshView case assigns a new one, and the tick handlers read this field, not a captured
     * copy.
     */
    private Timer timer = null;
    /**
     * Cached figure for jump-to-device. getLocateFig returns it without searching again once it
     * has been set.
     */
    private Fig locateFig = null;
    //分析计算结果是否存在标志
    private String n1flag = "";
	/**
	 * 故障类型标识
	 */
    private String alarmType;
	/**
	 * 故障类型1
	 */
    private String alarmType1;
    private String ackStatus;
    /**
     * Concatenation with "" means this is never null. A missing property reads as the text null,
     * which counts as neither empty nor 1, so the light colours are used.
     */
    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
            .getProperty("themeDebugColor") + "";
    /**
     * Alarm display properties, read once per instance. The keys used here include
     * IsInsureDialogPop, isNetBtnVisible and eventTriggerPic.
     */
    private Properties proper = SystemConfig.getConfigFileProperties("alarmLight.properties");
    /**
     * Polling window in minutes, 10 unless AlarmDeviceFaultViewFreshTime overrides it in
     * alarmLight.properties.
     */
    private int freshTime = 10;
    /**
     * Maximum number of timer ticks before polling stops, derived from freshTime in the
     * constructor.
     */
    private int freshCount = 120;
	/**
	 * Ticks since polling started. It is raised on the timer's thread after each worker starts,
	 * and set back to 0 on the same event thread whenever a worker's rows stop the timer.
	 */
    private int count = 0;
    /**
     * Index time from the last alarm row read by getGeneratrixRows, getRouzhiRows or
     * getKaiguanRows.
     */
    private long rdpIndexTime = -1L;
    private JTable plantable = null;
    JButton pdrAnalysisBtn;
    String sql;
    /**
     * Device id text stored by refreshView. The PDR-analysis and evaluate buttons pass it on when
     * clicked.
     */
    String dev_ID;
    String occurTime;
    JButton netBtn;
    //供评价使用
    private JButton evaluateBtn;
  //读取加载的文件名
    private String currentFileName = null;
    //PDR展开对话框
    private PDRPlaybackDialog dialog = null;

    /**
     * Creates the view with its default caption and no icon or content component.
     */
    public DeviceFaultView(IBrowser browser) {
        this("元件故障 ", null, null, browser);
    }

    /**
     * Main constructor. It reads the shared alarm-type settings and the refresh window, then
     * builds the whole panel tree through initMainPanel.
     */
    public DeviceFaultView(String caption, Icon icon, Component component, IBrowser browser) {
        super(caption, icon, component, browser);
    
        // alarmType and alarmType1 are pasted into most of the SQL below, and ackStatus sets the
        // initial text of the acknowledge button. They are copied once here, so later changes to
        // TopicGlobalPara do not reach this view.
        alarmType = TopicGlobalPara.getInstance().getAlarmType();
        alarmType1 = TopicGlobalPara.getInstance().getAlarmType1();
        ackStatus = TopicGlobalPara.getInstance().getAckStatus();
        //加载配置文件的值
        String temp = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("AlarmDeviceFaultViewFreshTime");
        if(temp!=null){
            // A value that is not an integer makes this throw NumberFormatException and stops
            // construction.
            freshTime = new Integer(temp);
        }
        // freshCount counts ticks of the 5-second timer. The default of 10 minutes gives 10 * 60 /
        // 5 = 120 ticks. A setting of 3 gives 36.
        freshCount = freshTime * 60 / 5;
        //初始化面板
        initMainPanel();
    }
    
    /**
     * Builds the table component for a fault type. The type selects both the column definition
     * ("beans") and a first set of rows. The rows come from the matching builder called with a
     * null index time, which makes it fall back to the fault-time parameter. STRATEGY,
     * POWER_OVER_LIMIT and NONE fall to the default branch.
     */
    private FormatDataComponent getDataComponent(FaultType type) {
        FormatDataComponent component = null;
        List beans = Collections.emptyList();
        List<String[]> rows = null;
        switch (type) {
            //连接母线故障
            case LINE_FAULT:
                beans = FormatDataComponent.getLineFault();
                rows = getShortLineRows(null);
                break;
            //双母线故障
            case GENERATRIX_FAULT:
                beans = FormatDataComponent.getGeneratrixFault();
                rows = getGeneratrixRows(null);
                break;
            //越限信息
            case OVER_LIMIT:
                beans = FormatDataComponent.getOverLimit();
                rows = getOverLimitRows(null);
                break;
            //越下限信息
            case VOLT_OVER_LIMIT:
            case CURRENT_OVER:
                beans = FormatDataComponent.getVoltOverLimit();
                rows = getVoltOverLimitRows(null);
                break;
            //系统振荡信息
            case SYSTEM_SHAKE:
                beans = FormatDataComponent.getShakeFault();
                rows = getSystemShakeRows(null);
                break;
            //N-1故障
            case N1_FAULT:
                beans = FormatDataComponent.getN1Fault();
                rows = getN1Rows(null);
                break;
            //电流故障
            case ELECTRICAL_CURRENT:
                beans = FormatDataComponent.getElectricalCurrent();
                rows = getCurrentRows(null);
                break;
            // 变压器故障
            case TRANSFORM:
                beans = FormatDataComponent.getTransFormFault();
                rows = getTransFormRows(null);
                break;
            //暂态稳定
            case TRANSIENT_STABILITY:
                beans = FormatDataComponent.getTemStateAnalyse();
                rows = getTransientStabiltyRows(null);
                break;
            //角度调度
            case ANGLEDISPATH:
                beans = FormatDataComponent.getAngleDispath();
                rows = getAngleDispathRows(null);
                break;
            case DISTURB:
                beans = FormatDataComponent.getDisturbRows();
                rows = getDisturbRows(null);
                break;
            //负核
            case PLANE:
                beans = FormatDataComponent.getPlaneRows();
                rows = getPlaneRows(null);
                break;
            //计划曲线 实测曲线
            case PLANANDACTUAL:
                beans = FormatDataComponent.getPlanAndActualRows();
                rows = getPlanAndActualRows(null);
                break;
            //小电网告警  （线路）
            case OUTSYSTEMALARM_LINE:
            case OUTSYSTEMALARM:
                beans = FormatDataComponent.getOutSysRows();
                rows = getOutSysRows(null);
                break;
            //雷雨预警
            case THUNDERWARNING:
                beans = FormatDataComponent.getThunderRows();
                rows = getThunderRows(null);
                break;
            //开关故障
            case KAIGUAN:
                beans = FormatDataComponent.getKaiguanFault();
                rows = getKaiguanRows(null);
                break;

            //ACE超限
            case ACE_OVER_LIMIT:
                beans = FormatDataComponent.getAceOverLimit();
                rows = getaceOverLimitRows(null);
                break;
            //ACE平均超限
            case ACEAVELIMIT:
                beans = FormatDataComponent.getAceAveLimit();
                rows = getaceavelimitRows(null);
                break;
            //频率超限
            case FREQUENCE_FAULT:
                beans = FormatDataComponent.getfrequenceLimit();
                rows = getfrequenceLimitRows(null);
                break;
            //静态稳定
            case STATIC_STABILITY:
               beans = FormatDataComponent.getStaticSteady();
               rows = getStaticSteady(null);
               break;

            //电压稳定
            case VOLTAGE_STABILITY:
                beans = FormatDataComponent.getVoltageStability();
                rows = getVoltageStability(null);
                break;
            //稳定裕度越限
            case STABILITY_MARGIN_OVER:
                beans = FormatDataComponent.getStabilityMarginOverRows();
                rows = getStabilityMarginOverRows(null);
                break;
            //断相告警
            case PHASE_LOST:
                beans = FormatDataComponent.getPhaseLostRows();
                rows = getPhaseLostRows(null);
                break;
            //柔性交流输电装置故障
            case F_CONVERTER_FAULT:
                beans = FormatDataComponent.getRouZhiFault();
                rows = getRouzhiRows(null);
                break;
            // The default branch uses the line-fault columns and leaves rows null.
            default:
                beans = FormatDataComponent.getLineFault();
        }
        // The component is built from the column definition first. Rows are set afterwards and may
        // be an empty list when the parameters are not set yet.
        component = FormatDataComponent.makeComponent4Topic(beans);
        component.setRows(rows);
        return component;
    }
     @Override
    public void initCustomizeArgs() {
        // Registers the three view parameters that every row builder reads. The arguments are key,
        // description, default value and value class.
        super.initCustomizeArgs();
        // 参数一：字段key值
        // 参数二：字段描述
        // 参数三：初始值
        // 参数四：字段类型

        //当前的设备和开始时间
        this.addPara(ViewParaManager.DFV_FAULT_DEVID, "故障设备id", new Long(116812115334922241L), Long.class);
        // The fault time is in seconds: the builders multiply it by 1000 before formatting it as a
        // date.
        this.addPara(ViewParaManager.DFV_FAULT_TIME, "故障时间", new Long(1289960840L), Long.class);
        this.addPara(ViewParaManager.DFV_FAULT_TYPE, "故障类型", FaultType.LINE_FAULT, FaultType.class);
    }

	/**
	 * Rebuilds the view from the current view parameters, stops the polling timer of an earlier
	 * refresh and starts a new one for the selected fault type. It shows the first rows at once,
	 * then replaces them on every tick.
	 */
	@Override
	public void refreshView() {
		super.refreshView();
		// Stops the timer of the previous refresh first. Otherwise two timers would poll together
		// and race to set the rows. The count field is not reset here.
		stopRefreshData();
		// May query the database. A -1 result means no alarm row matched the device and fault
		// time.
		indextime = getindextime();
		type = (FaultType) getParaValue(ViewParaManager.DFV_FAULT_TYPE);
		// Parsed from the parameter's text form. A missing parameter gives the text null, and this
		// line then throws NumberFormatException.
		defaultTime = new Long(getParaValue(ViewParaManager.DFV_FAULT_TIME) + "");

		// Hides every optional button first. Each case below then shows only the buttons that fit
		// its fault type.
		getPDRAnalysis().setVisible(false);
		getAlarmButton().setVisible(false);// 告警信息
		getPdrButton().setVisible(false);// 生成pdr
		getSendDataLabel().setVisible(false);
		getChangeN1btn().setVisible(false);// N-1转件

		// The PDR-analysis and evaluate buttons read this field when clicked.
		dev_ID = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";

		// These are final copies because the anonymous timer and worker classes below capture
		// them.
		final String devID = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		final String time = String.valueOf(indextime);
		// Each case shows its rows once, then reads them again every few seconds on a worker thread
		// until the data is no longer fresh or the refresh count is exceeded.
		switch (type) {
		case LINE_FAULT: {// 线路故障：PDRAnaly
			getPDRAnalysis().setVisible(true);
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			getAlarmButton().setVisible(true);
			// The first rows are read synchronously on the calling thread, so the view is filled
			// before the first tick five seconds later. The call also updates n1flag.
			List defLine = getShortLineRows(indextime);
			// n1flag holds the ana_result_exist column that the row builder just read. The value 1
			// reveals the N-1 result button.
			if (n1flag.equals("1")) {
				getChangeN1btn().setVisible(true);
			}
			dataComponent.setRows(defLine, devID, time);
			// The rows are loaded on a worker thread, so the timer's thread does not block, and are
			// shown on the event thread. count is increased as soon as the worker is started,
			// without waiting for it to finish.
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List defLine1 = getShortLineRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									// The tick stops when the fault time and the clock fall in
									// different clock hours. If they share an hour, it stops once
									// count exceeds freshCount. Example: fault at 10:20 with the
									// default freshCount of 120. Polling ends at 11:00 or after
									// 121 ticks, whichever comes first.
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=======线路1======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									if (n1flag.equals("1")) {
										getChangeN1btn().setVisible(true);
									}
									// The rows from this tick are applied even when the same tick
									// has just stopped the timer, so the last read is not lost.
									dataComponent.setRows(defLine1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			// Starting the timer ends this case. The method returns right after, and the updates
			// arrive from the timer.
			timer.start();

			break;
		}
		// Bus faults show the same buttons as line faults but read their rows through
		// getGeneratrixRows.
		case GENERATRIX_FAULT: {// 母线故障：PDRAnaly
			getPDRAnalysis().setVisible(true);
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			getAlarmButton().setVisible(true);
			// getGeneratrixRows replaces only a null index time. A -1 from getindextime goes into
			// its query unchanged.
			List genLine = getGeneratrixRows(indextime);
			if (n1flag.equals("1")) {
				getChangeN1btn().setVisible(true);
			}
			dataComponent.setRows(genLine, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List genLine1 = getGeneratrixRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=====母线1========停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									if (n1flag.equals("1")) {
										getChangeN1btn().setVisible(true);
									}
									dataComponent.setRows(genLine1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});

			timer.start();

			break;
		}
		// Section over-limit shows only the acknowledge button. Its values are labelled in MW by
		// getOverLimitRows.
		case OVER_LIMIT: {
			getAlarmButton().setVisible(true);
			List overlimit = getOverLimitRows(indextime);
			dataComponent.setRows(overlimit, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List overlimit1 = getOverLimitRows(indextime);

							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=====断面越限1========停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									dataComponent.setRows(overlimit1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Voltage and current over-limit share one builder. That builder picks kV, MW or A from
		// the row's alarm_id.
		case VOLT_OVER_LIMIT:

		case CURRENT_OVER: {
			getAlarmButton().setVisible(true);
			List volovetlimit = getVoltOverLimitRows(indextime);
			dataComponent.setRows(volovetlimit, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List volovetlimit1 = getVoltOverLimitRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======电压电流越限1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									dataComponent.setRows(volovetlimit1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}

		// Oscillation alarms poll every 10 seconds instead of 5. The same freshCount of 120
		// therefore lasts about 20 minutes, still subject to the same-hour test.
		case SYSTEM_SHAKE: {
			getAlarmButton().setVisible(true);
			List sysshark = getSystemShakeRows(indextime);
			dataComponent.setRows(sysshark, devID, time);
			timer = new Timer(10000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List sysshark1 = getSystemShakeRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											// The second stop call has no extra effect: Timer.stop
											// on a stopped timer does nothing.
											timer.stop();
											count = 0;
											System.err
													.println("=======系统震荡1======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									dataComponent.setRows(sysshark1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// N-1 alarms use setRowsForN1 instead of setRows, so the table renders the N-1 layout.
		case N1_FAULT: {
			getAlarmButton().setVisible(true);

			List n1 = getN1Rows(indextime);
			String failureName = "";
			// getN1Rows returns a single row whose first cell is the text null when no alarm row
			// exists. That sentinel is detected here so the table keeps its previous content. A
			// truly empty list leaves the name empty, so it still reaches setRowsForN1.
			if (n1.size() != 0) {
				String[] de = (String[]) n1.get(0);
				failureName = de[0];
			}
			if (!failureName.equals("null")) {
				dataComponent.setRowsForN1(n1, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List n11 = getN1Rows(indextime);

							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("====== N1画面1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									String failureName1 = "";
									if (n11.size() != 0) {
										String[] de = (String[]) n11.get(0);
										failureName1 = de[0];
									}
									// The same sentinel check is applied on every poll, so a
									// missed read does not clear the rows already shown.
									if (!failureName1.equals("null")) {
										dataComponent.setRowsForN1(n11, devID, time);
									}
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Current over-limit uses the same null-sentinel convention because getCurrentRows returns
		// a single null cell when nothing matches.
		case ELECTRICAL_CURRENT: {
			getAlarmButton().setVisible(true);

			List shortcircuit = getCurrentRows(indextime);
			String failureName2 = "";
			if (shortcircuit.size() != 0) {
				String[] de = (String[]) shortcircuit.get(0);
				failureName2 = de[0];
			}
			if (!failureName2.equals("null")) {
				dataComponent.setRows(shortcircuit, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {

							List shortcircuit1 = getCurrentRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======短路电流1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									String failureName1 = "";
									if (shortcircuit1.size() != 0) {
										String[] de = (String[]) shortcircuit1.get(0);
										failureName1 = de[0];
									}
									if (!failureName1.equals("null")) {
										dataComponent
												.setRows(shortcircuit1, devID, time);
									}

								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Transformer faults show the PDR buttons and the data-call label and use
		// getTransFormRows. That builder also replaces a negative index time with the fault time.
		case TRANSFORM: {
			getAlarmButton().setVisible(true);
			getPDRAnalysis().setVisible(true);
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			List tran = getTransFormRows(indextime);
			if (n1flag.equals("1")) {
				getChangeN1btn().setVisible(true);
			}
			dataComponent.setRows(tran, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {

							List tran1 = getTransFormRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=====变压器1========停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									if (n1flag.equals("1")) {
										getChangeN1btn().setVisible(true);
									}

									dataComponent.setRows(tran1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Transient stability rows are skipped on the null sentinel, like the N-1 case.
		case TRANSIENT_STABILITY: {
			getAlarmButton().setVisible(true);

			List tranStable = getTransientStabiltyRows(indextime);
			String text = "";
			if (tranStable.size() != 0) {
				String[] de = (String[]) tranStable.get(0);
				text = de[0];
			}
			if (!text.equals("null")) {
				dataComponent.setRows(tranStable, devID, time);
			}

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List tranStable1 = getTransientStabiltyRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======暂态稳定分析1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									String text1 = "";
									if (tranStable1.size() != 0) {
										String[] de = (String[]) tranStable1.get(0);
										text1 = de[0];
									}
									if (!text1.equals("null")) {
										dataComponent.setRows(tranStable1, devID, time);
									}
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Phase-angle alarms have no sentinel check: getAngleDispathRows always builds rows, with
		// empty fields when nothing is found.
		case ANGLEDISPATH: {
			getAlarmButton().setVisible(true);

			List anglediffer = getAngleDispathRows(indextime);
			dataComponent.setRows(anglediffer, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List anglediffer1 = getAngleDispathRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=====相角差1========停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									dataComponent.setRows(anglediffer1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Disturbance rows use the null sentinel from getDisturbRows.
		case DISTURB: {
			getAlarmButton().setVisible(true);

			List disturb = getDisturbRows(indextime);
			String text2 = "";
			if (disturb.size() != 0) {
				String[] de = (String[]) disturb.get(0);
				text2 = de[0];
			}
			if (!text2.equals("null")) {
				dataComponent.setRows(disturb, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List disturb1 = getDisturbRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======小干扰稳定1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									String text1 = "";
									if (disturb1.size() != 0) {
										String[] de = (String[]) disturb1.get(0);
										text1 = de[0];
									}
									if (!text1.equals("null")) {
										dataComponent.setRows(disturb1, devID, time);
									}
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Plan-section alarms poll getPlaneRows. That method reads several tables and expects rows
		// in each.
		case PLANE: {
			getAlarmButton().setVisible(true);

			List plane = getPlaneRows(indextime);
			dataComponent.setRows(plane, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List plane1 = getPlaneRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=====计划偏差1========停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									dataComponent.setRows(plane1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}

		// Plan-versus-actual alarms show the alarm rows and then add the 4-by-4 plan table below
		// them.
		case PLANANDACTUAL: {
			getAlarmButton().setVisible(true);

			List planandactual = getPlanAndActualRows(indextime);
			dataComponent.setRows(planandactual, devID, time);
			// 添加用电计划相关
			addplandata();
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List planandactual1 = getPlanAndActualRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=====用电计划偏差1========停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									dataComponent.setRows(planandactual1, devID, time);
									// Called after every setRows, because replacing the rows can
									// remove the plan table from dataComponent. addplandata adds
									// it back only when it is missing.
									addplandata();
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}

		// External-system alarms show the PDR button and the data-call label but no acknowledge
		// button. Their builder has no alarm_brief_all fallback.
		case OUTSYSTEMALARM_LINE:
		case OUTSYSTEMALARM: {
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			List out = getOutSysRows(indextime);
			dataComponent.setRows(out, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List out1 = getOutSysRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======外系统告警1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									dataComponent.setRows(out1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}

		// Lightning warnings hide the keep-locate check box. Nothing in this method shows it again
		// for a later fault type.
		case THUNDERWARNING: {
			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List lightning = getThunderRows(indextime);
			dataComponent.setRows(lightning, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List lightning1 = getThunderRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=======雷电告警1======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									dataComponent.setRows(lightning1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Switch alarms read their rows with getGeneratrixRows here, while getDataComponent uses
		// getKaiguanRows for the first layout. The two builders differ only in the SQL text.
		case KAIGUAN: {
			getPDRAnalysis().setVisible(true);
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			getAlarmButton().setVisible(true);
			List switchwarning = getGeneratrixRows(indextime);
			if (n1flag.equals("1")) {
				getChangeN1btn().setVisible(true);
			}
			dataComponent.setRows(switchwarning, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List switchwarning1 = getGeneratrixRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======开关告警1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									if (n1flag.equals("1")) {
										getChangeN1btn().setVisible(true);
									}
									dataComponent.setRows(switchwarning1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// ACE over-limit hides the keep-locate check box and shows the ACE table built by
		// getaceOverLimitRows.
		case ACE_OVER_LIMIT: {
			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List aceoverlimit = getaceOverLimitRows(indextime);
			dataComponent.setRows(aceoverlimit, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List aceoverlimit1 = getaceOverLimitRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=====Ace越限1========停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									dataComponent.setRows(aceoverlimit1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// ACE average alarms show a 15-minute window and a status word from getaceavelimitRows.
		case ACEAVELIMIT: {
			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List aceavelimit = getaceavelimitRows(indextime);
			dataComponent.setRows(aceavelimit, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List aceavelimit1 = getaceavelimitRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======ACE平均值越限1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									dataComponent.setRows(aceavelimit1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});

			timer.start();

			break;
		}
		// Frequency alarms label their values in Hz or MW, depending on the row's alarm_type1 and
		// alarm_type2.
		case FREQUENCE_FAULT: {
			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List frequencylimit = getfrequenceLimitRows(indextime);
			dataComponent.setRows(frequencylimit, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List frequencylimit1 = getfrequenceLimitRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======频率越限1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									dataComponent
											.setRows(frequencylimit1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});

			timer.start();

			break;
		}
		// Static stability rows come from getStaticSteady, which returns an empty list instead of
		// a sentinel when nothing matches.
		case STATIC_STABILITY: {

			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List staticSteady = getStaticSteady(indextime);
			dataComponent.setRows(staticSteady, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {

						@Override
						public void run() {

							List staticSteady1 = getStaticSteady(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======静态稳定分析1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}

									dataComponent.setRows(staticSteady1, devID, time);
								}
							});
						}

					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Voltage stability uses getVoltageStability. Its query does not filter by alarm_type.
		case VOLTAGE_STABILITY: {
			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List diannvzhiliu = getVoltageStability(indextime);
			dataComponent.setRows(diannvzhiliu, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {

							List diannvzhiliu1 = getVoltageStability(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=====电压稳定1========停止刷新线程....");
										}

									} else {
										timer.stop();
										count = 0;
									}

									dataComponent.setRows(diannvzhiliu1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Stability-margin alarms use the null sentinel and query alarm_type 2 directly.
		case STABILITY_MARGIN_OVER: {
			getAlarmButton().setVisible(true);

			List wendingyudu = getStabilityMarginOverRows(indextime);
			String wen = "";
			if (wendingyudu.size() != 0) {
				String[] de = (String[]) wendingyudu.get(0);
				wen = de[0];
			}
			if (!wen.equals("null")) {
				dataComponent.setRows(wendingyudu, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List wendingyudu1 = getStabilityMarginOverRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======稳定裕度1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									String wen1 = "";
									if (wendingyudu1.size() != 0) {
										String[] de = (String[]) wendingyudu1.get(0);
										wen1 = de[0];
									}
									if (!wen1.equals("null")) {
										dataComponent
												.setRows(wendingyudu1, devID, time);
									}
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Phase-loss alarms use the null sentinel. The first check compares the literal first,
		// which gives the same result as the reversed form used in the tick.
		case PHASE_LOST: {
			getAlarmButton().setVisible(true);

			List feiquanxiang = getPhaseLostRows(indextime);
			String fei = "";
			if (feiquanxiang.size() != 0) {
				String[] de = (String[]) feiquanxiang.get(0);
				fei = de[0];
			}
			// fei is never null here, so both comparison orders behave the same.
			if (!"null".equals(fei)) {
				dataComponent.setRows(feiquanxiang, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List feiquanxiang1 = getPhaseLostRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=======非全相1======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									String fei1 = "";
									if (feiquanxiang1.size() != 0) {
										String[] de = (String[]) feiquanxiang1.get(0);
										fei1 = de[0];
									}
									if (!fei1.equals("null")) {
										dataComponent
												.setRows(feiquanxiang1, devID, time);
									}
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Converter faults show the PDR buttons and read rows through getRouzhiRows. That builder
		// picks dcbv_id for rectifier/inverter devices.
		case F_CONVERTER_FAULT: {
			getPDRAnalysis().setVisible(true);
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			getAlarmButton().setVisible(true);
			List defLine = getRouzhiRows(indextime);
			if (n1flag.equals("1")) {
				getChangeN1btn().setVisible(true);
			}
			dataComponent.setRows(defLine, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List defLine1 = getRouzhiRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("=====母线1========停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									if (n1flag.equals("1")) {
										getChangeN1btn().setVisible(true);
									}
									dataComponent.setRows(defLine1, devID, time);
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Strategy alarms query alarm_type 3 through getStrategyRows and use the null sentinel.
		// getDataComponent has no STRATEGY case, so the columns are the line-fault default.
		case STRATEGY: {
			getAlarmButton().setVisible(true);

			List json = getStrategyRows(indextime);
			String text3 = "";
			if (json.size() != 0) {
				String[] de = (String[]) json.get(0);
				text3 = de[0];
			}
			if (!text3.equals("null")) {
				dataComponent.setRows(json, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List json1 = getStrategyRows(indextime);
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (isFreshData(defaultTime)) {
										if (count > freshCount) {
											timer.stop();
											count = 0;
											System.err
													.println("======紧急辅助决策1=======停止刷新线程....");
										}
									} else {
										timer.stop();
										count = 0;
									}
									String text2 = "";
									if (json1.size() != 0) {
										String[] de = (String[]) json1.get(0);
										text2 = de[0];
									}
									if (!text2.equals("null")) {
										dataComponent.setRows(json1, devID, time);
									}
								}
							});
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// Any other type leaves all optional buttons hidden and starts no timer. The view keeps
		// whatever rows it had.
		default:
			break;
		}
	}

    
    // Maps the reported_flag value to its display suffix
    private String getSendType(int flag) {
		String sendType = "";
		// Example: reported_flag 1 gives "(上送成功)", and -2 and -1 both give "(不上送)". Values 0, 4
		// and anything not listed give an empty suffix, so the title shows the bare description.
		switch (flag) {
		case -2:
		case -1:
			sendType = "(不上送)";
			break;
		case 1:
			sendType = "(上送成功)";
			break;
		case 2:
			sendType = "(上送失败)";
			break;
		case 3:
			sendType = "(手动上送中)";
			break;
		case 5:
			sendType = "(回执已收到)";
			break;
		default:
			break;
		}
		return sendType;
	}
    
    /**
     * Builds the transformer-fault rows: start time, switch action, fault type and action
     * description. It reads only the first matching alarm row. As side effects it sets the title
     * label and stores ana_result_exist in n1flag.
     */
    private List<String[]> getTransFormRows(Long indexTime) {
		if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
				|| getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
			return Collections.<String[]> emptyList();
		}
		String faultDesc, indextime, msec, faultAppDesc, alarmType2, switchState, reportedFlag, realDate;
		faultDesc = indextime = msec = faultAppDesc = alarmType2 = switchState = reportedFlag = realDate = "";
		String faultType = "";
		String sql;
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		String indexonTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		long devIds = Long.parseLong(devId);
		long indexonTimes = Long.parseLong(indexonTime);  //开始时间
		
		// A null or negative index time falls back to the fault time, so the query still looks for
		// a row when getindextime found none.
		if(indexTime == null || indexTime < 0){
			indexTime = indexonTimes ;
		}
		
		// The displayed start time comes from the fault-time parameter, not from the queried index
		// time. The row's milliseconds are appended to it later.
		realDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
				indexonTimes * 1000L));
		
		realDate = getChangDate(realDate);
		
		// The columns are read by position below: 0 description, 1 index_time, 2 msec, 4
		// app_descr, 5 alarm_type2, 6 ana_result_exist, 7 fault_type2, last reported_flag. A
		// change to this list must keep those indexes.
		sql = "select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2,ana_result_exist,  "
					+ "fault_type2,reported_flag from ialarm.alarm_brief where alarm_type = "
					+ alarmType + " and dev_id=" + devIds +" and index_time=" +indexTime;
		try {
			DataClient.getDataClient();
			Vector res = DataClient.RDBCommand(
					DomainManager.getLocalDomain(), "realtime", sql, null);
			// Nothing in the live table means the alarm may be archived. The whole statement is
			// lowercased and retried against alarm_brief_all. Only the table name changes, because
			// the values pasted into it are numbers.
			if(res.size()<=0){
				DataClient.getDataClient();
				res = DataClient
						.RDBCommand(DomainManager.getLocalDomain(), "realtime",sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
			}
			if (res == null || res.size() == 0) {
			} else {
				Vector row = (Vector) res.get(0);
				faultDesc = row.get(0).toString();
				// The last column is read by position from the end, so it keeps working if more
				// columns are inserted before reported_flag.
				reportedFlag = getSendType(Integer.parseInt(String.valueOf(row.get(row.size()- 1))));
				indextime = row.get(1).toString();
				msec = row.get(2).toString();
				msec += "毫秒";
				realDate = realDate + msec;

				faultAppDesc = row.get(4).toString();
				alarmType2 = row.get(5).toString();
				n1flag = row.get(6).toString();
				// fault_type2 must parse as a byte. A value outside -128..127 makes Byte.parseByte
				// throw NumberFormatException, which the catch below does not handle.
				faultType = FaultUtility.FaultType2.getFaultType2(Byte.parseByte( row.get(7) + "")).getDisplay();
			}
			
			// 开关位置
			if (!alarmType2.equals("")) {
				// alarm_type2 3, 4 and 5 map to trip, DC block and grid disturbance. Other codes
				// leave the switch state empty.
				switch (Integer.valueOf(alarmType2)) {
				case 3:
					switchState = "跳闸";
					break;
				case 4:
					switchState = "直流闭锁";
					break;
				case 5:
					switchState = "电网波动";
					break;
				default:
					break;
				}
			}
	
			
			// Drops the trailing two-character word "故障" (fault) so the title does not repeat it.
			// For example, "某变压器故障" becomes "某变压器".
			if(faultDesc!=null && faultDesc.endsWith("故障")){
				faultDesc = faultDesc.substring(0, faultDesc.length()-2).trim();
			}
			// The title gets the report suffix from getSendType. During polling this builder runs
			// on the worker thread, so the label is updated from there too.
			getNameLabel().setText(faultDesc + reportedFlag); 
			getNameLabel().setToolTipText(faultDesc + reportedFlag); 
			
			// Only a MidLayerAccessException is caught. On that path the method returns an empty
			// list, and refreshView shows no rows for that pass.
			return FormatDataComponent.getTransFormFault(realDate, switchState, faultType, faultAppDesc);
		
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return Collections.<String[]> emptyList();
	}
    
    /**
     * Builds bus-fault rows. The alarm row gives time, switch action and fault type. The real-time
     * model gives the device's bus name. The method also sets rdpIndexTime, n1flag and the title
     * label.
     */
    private List<String[]> getGeneratrixRows(Long indexTime) {
		if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
				|| getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
			return Collections.<String[]> emptyList();
		}
		String faultDesc, msec, alarmInfoPosition, faultAppDesc, realDate, deviceName, alarmType2state, switchState, reportedFlag, faultType;
		faultDesc = msec = alarmInfoPosition = faultAppDesc = realDate = deviceName = alarmType2state = switchState = reportedFlag = faultType = "";
		String indextime = "";
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		String indexonTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		long devIds = Long.parseLong(devId);
		long indexonTimes = Long.parseLong(indexonTime);  //开始时间
		
		// Unlike getTransFormRows, only a null index time is replaced, so a negative value is
		// queried as is.
		if(indexTime==null){
			indexTime = indexonTimes ;
		}
		
		realDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
				indexonTimes * 1000L));
		
		realDate = getChangDate(realDate);
		
		String sql = "select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2,ana_result_exist,fault_type2,reported_flag "
				+ " from ialarm.alarm_brief where alarm_type = "
				+ alarmType + " and " + "dev_id="
				+ devIds + " and index_time=" + indexTime;
		
		try {
			DataClient.getDataClient();
			Vector res = DataClient.RDBCommand(
					DomainManager.getLocalDomain(), "realtime", sql, null);
			if(res.size()<=0){
				DataClient.getDataClient();
				res = DataClient
						.RDBCommand(DomainManager.getLocalDomain(), "realtime",sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
			}
			if (res == null || res.size() == 0) {
			} else {
				Vector row = (Vector) res.get(0);
				faultDesc = row.get(0).toString();
				indextime = row.get(1).toString();
				msec = row.get(2).toString();
				msec += "毫秒";
				realDate = realDate + msec;

				alarmInfoPosition = row.get(3).toString();
				String mapString = (String) gettableRealtionMap().get(alarmInfoPosition);
				faultAppDesc = row.get(4).toString();
				alarmType2state = row.get(5).toString();

				faultType = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(row.get(7).toString())).getDisplay();
				n1flag = row.get(6).toString();
				// rdpIndexTime keeps the index time of the row actually found, which can differ
				// from the parameter passed in.
				rdpIndexTime = Long.parseLong(indextime);
				
				reportedFlag = getSendType(Integer.parseInt(String.valueOf(row.get(row.size()- 1))));
			}

			// 开关位置
			if (!alarmType2state.equals("")) {
				switch (Integer.valueOf(alarmType2state)) {
				case 3:
					switchState = "跳闸";
					break;
				case 4:
					switchState = "直流闭锁";
					break;
				case 5:
					switchState = "电网波动";
					break;
				default:
					break;
				}
			}
	
			String other_sql = "select dev_descr from ialarm.other_fault where rela_id='"
					+devIds +"_"+indextime+"'" ;
			
			DataClient.getDataClient();
			Vector otherRes = DataClient.RDBCommand(DomainManager
					.getLocalDomain(), "realtime", other_sql, null);
			if (otherRes != null && otherRes.size() != 0) {
				((Vector) otherRes.get(0)).get(0).toString();
			}

			// The device key's table name decides which column holds the bus id. That bus id is
			// then read again to get the bus name shown in the rows.
			KeyID keyID2 = new KeyID(devIds);
			String deviceTable = keyID2.getTableName();

			Vector loadVc2 = new Vector();
			loadVc2.add("name");
			// Rectifier/inverter records keep their AC bus in acbv_id. Other device tables use
			// bv_id.
			if(deviceTable.equals("rectifierinverter")){
				loadVc2.add("acbv_id");
			} else {
				loadVc2.add("bv_id");
			}
			Vector loadVc3 = new Vector();
			loadVc3.add("name");
			DataClient.getDataClient();
			String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
			DataClient.getDataClient();

			// The result holds the requested columns in order: 0 is the device name, 1 is the bus
			// id. With no result, deviceName stays empty.
			Vector bvRes = DataClient.RTDBRead(handle, deviceTable, keyID2
					.getKeyID(), loadVc2);
			if (bvRes == null || bvRes.size() == 0) {
			} else {
				bvRes.get(0).toString();
				String busIdString = bvRes.get(1).toString();
				// Only a bus id that decodes to a known table is read again. Otherwise the bus
				// name is left empty.
				if (new KeyID(Long.valueOf(busIdString).longValue())
						.getTableName() == null
						|| new KeyID(Long.valueOf(busIdString).longValue())
								.getTableName().trim().length() == 0) {
				} else {
					DataClient.getDataClient();
					Vector nameResult = DataClient
							.RTDBRead(
									handle,
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getTableName(),
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getKeyID(), loadVc3);
					if (nameResult == null || nameResult.size() == 0) {

					} else {
						deviceName = nameResult.get(0).toString();

					}
				}

			}
			
			if(faultDesc!=null && faultDesc.endsWith("故障")){
				faultDesc = faultDesc.substring(0, faultDesc.length()-2).trim();
			}
			getNameLabel().setText(faultDesc + reportedFlag); 
			getNameLabel().setToolTipText(faultDesc + reportedFlag); 
			
			// The row list is printed to stderr with its size each time, so every poll leaves a
			// line in the log.
			List<String[]> list = FormatDataComponent.getGeneratrixFault(realDate, switchState, faultType, deviceName, faultAppDesc);
			System.err.println("传递的参数为===================     " + list);
			System.err.println("开始时间：                   " + realDate + "  设备描述");
			System.err.println("rows.size===================     " + list.size());
			return list;
			

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return Collections.<String[]> emptyList();
	}
    
    /**
     * Converter-fault rows. This is the same flow as getGeneratrixRows, including the bus-name
     * lookup and the n1flag and rdpIndexTime updates.
     */
    private List<String[]> getRouzhiRows(Long indexTime) {
		if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
				|| getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
			return Collections.<String[]> emptyList();
		}
		String faultDesc, msec, alarmInfoPosition, faultAppDesc, realDate, deviceName, alarmType2state, switchState, reportedFlag, faultType;
		faultDesc = msec = alarmInfoPosition = faultAppDesc = realDate = deviceName = alarmType2state = switchState = reportedFlag = faultType = "";
		String indextime = "";
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		String indexonTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		long devIds = Long.parseLong(devId);
		long indexonTimes = Long.parseLong(indexonTime);  //开始时间
		
		if(indexTime==null){
			indexTime = indexonTimes ;
		}
		
		realDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
				indexonTimes * 1000L));
		
		realDate = getChangDate(realDate);
		
		String sql = "select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2,ana_result_exist,fault_type2,reported_flag "
				+ " from ialarm.alarm_brief where alarm_type = "
				+ alarmType + " and " + "dev_id="
				+ devIds + " and index_time=" + indexTime;
		
		try {
			DataClient.getDataClient();
			Vector res = DataClient.RDBCommand(
					DomainManager.getLocalDomain(), "realtime", sql, null);
			if(res.size()<=0){
				DataClient.getDataClient();
				res = DataClient
						.RDBCommand(DomainManager.getLocalDomain(), "realtime",sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
			}
			if (res == null || res.size() == 0) {
			} else {
				Vector row = (Vector) res.get(0);
				faultDesc = row.get(0).toString();
				indextime = row.get(1).toString();
				msec = row.get(2).toString();
				msec += "毫秒";
				realDate = realDate + msec;

				alarmInfoPosition = row.get(3).toString();
				String mapString = (String) gettableRealtionMap().get(alarmInfoPosition);
				faultAppDesc = row.get(4).toString();
				alarmType2state = row.get(5).toString();
				
				faultType = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(row.get(7).toString())).getDisplay();
				n1flag = row.get(6).toString();
				rdpIndexTime = Long.parseLong(indextime);
				
				reportedFlag = getSendType(Integer.parseInt(String.valueOf(row.get(row.size()- 1))));
			}

			// 开关位置
			if (!alarmType2state.equals("")) {
				switch (Integer.valueOf(alarmType2state)) {
				case 3:
					switchState = "跳闸";
					break;
				case 4:
					switchState = "直流闭锁";
					break;
				case 5:
					switchState = "电网波动";
					break;
				default:
					break;
				}
			}
	
			String other_sql = "select dev_descr from ialarm.other_fault where rela_id='"
					+devIds +"_"+indextime+"'" ;
			
			DataClient.getDataClient();
			Vector otherRes = DataClient.RDBCommand(DomainManager
					.getLocalDomain(), "realtime", other_sql, null);
			if (otherRes != null && otherRes.size() != 0) {
				((Vector) otherRes.get(0)).get(0).toString();
			}

			KeyID keyID2 = new KeyID(devIds);
			String deviceTable = keyID2.getTableName();

			Vector loadVc2 = new Vector();
			loadVc2.add("name");
			// Here the rectifier/inverter bus comes from dcbv_id, the DC side, where the bus and
			// switch builders read acbv_id.
			if(deviceTable.equals("rectifierinverter")){
				loadVc2.add("dcbv_id");
			} else {
				loadVc2.add("bv_id");
			}
			Vector loadVc3 = new Vector();
			loadVc3.add("name");
			DataClient.getDataClient();
			String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
			DataClient.getDataClient();

			Vector bvRes = DataClient.RTDBRead(handle, deviceTable, keyID2
					.getKeyID(), loadVc2);
			if (bvRes == null || bvRes.size() == 0) {
			} else {
				bvRes.get(0).toString();
				String busIdString = bvRes.get(1).toString();
				if (new KeyID(Long.valueOf(busIdString).longValue())
						.getTableName() == null
						|| new KeyID(Long.valueOf(busIdString).longValue())
								.getTableName().trim().length() == 0) {
				} else {
					DataClient.getDataClient();
					Vector nameResult = DataClient
							.RTDBRead(
									handle,
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getTableName(),
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getKeyID(), loadVc3);
					if (nameResult == null || nameResult.size() == 0) {

					} else {
						deviceName = nameResult.get(0).toString();

					}
				}

			}
			
			if(faultDesc!=null && faultDesc.endsWith("故障")){
				faultDesc = faultDesc.substring(0, faultDesc.length()-2).trim();
			}
			getNameLabel().setText(faultDesc + reportedFlag); 
			getNameLabel().setToolTipText(faultDesc + reportedFlag); 
			
			return FormatDataComponent.getGeneratrixFault(realDate, switchState, faultType, deviceName, faultAppDesc);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return Collections.<String[]> emptyList();
	}
    
    /**
     * Switch-fault rows. The flow matches getGeneratrixRows: the first alarm row, then the
     * device's bus name, returned through FormatDataComponent.getGeneratrixFault.
     */
    private List<String[]> getKaiguanRows(Long indexTime) {
		if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
				|| getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
			return Collections.<String[]> emptyList();
		}
		String faultDesc, msec, alarmInfoPosition, faultAppDesc, realDate, deviceName, alarmType2state, switchState, reportedFlag, faultType;
		faultDesc = msec = alarmInfoPosition = faultAppDesc = realDate = deviceName = alarmType2state = switchState = reportedFlag = faultType = "";
		String indextime = "";
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		String indexonTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		long devIds = Long.parseLong(devId);
		long indexonTimes = Long.parseLong(indexonTime);  //开始时间
		
		if(indexTime==null){
			indexTime = indexonTimes ;
		}
		
		realDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
				indexonTimes * 1000L));
		
		realDate = getChangDate(realDate);
		
		String sql = "select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2,ana_result_exist, "
				+ "fault_type2,reported_flag from ialarm.alarm_brief where alarm_type = "
				+ alarmType + " and " + "dev_id="
				+ devIds + " and index_time=" + indexTime;
		
		try {
			DataClient.getDataClient();
			Vector res = DataClient.RDBCommand(
					DomainManager.getLocalDomain(), "realtime", sql, null);
			if(res.size()<=0){
				DataClient.getDataClient();
				res = DataClient
						.RDBCommand(DomainManager.getLocalDomain(), "realtime",sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
			}
			if (res == null || res.size() == 0) {
			} else {
				Vector row = (Vector) res.get(0);
				faultDesc = row.get(0).toString();
				indextime = row.get(1).toString();
				msec = row.get(2).toString();
				msec += "毫秒";
				realDate = realDate + msec;

				alarmInfoPosition = row.get(3).toString();
				String mapString = (String) gettableRealtionMap().get(alarmInfoPosition);
				faultAppDesc = row.get(4).toString();
				alarmType2state = row.get(5).toString();
				
				n1flag = row.get(6).toString();
				rdpIndexTime = Long.parseLong(indextime);
				faultType = FaultUtility.FaultType2.getFaultType2(Byte.parseByte( row.get(7) + "")).getDisplay();
				reportedFlag = getSendType(Integer.parseInt(String.valueOf(row.get(row.size()- 1))));
			}

			// 开关位置
			if (!alarmType2state.equals("")) {
				switch (Integer.valueOf(alarmType2state)) {
				case 3:
					switchState = "跳闸";
					break;
				case 4:
					switchState = "直流闭锁";
					break;
				case 5:
					switchState = "电网波动";
					break;
				default:
					break;
				}
			}
	
			String other_sql = "select dev_descr from ialarm.other_fault where rela_id='"
					+devIds +"_"+indextime+"'" ;
			
			DataClient.getDataClient();
			Vector otherRes = DataClient.RDBCommand(DomainManager
					.getLocalDomain(), "realtime", other_sql, null);
			if (otherRes != null && otherRes.size() != 0) {
				((Vector) otherRes.get(0)).get(0).toString();
			}

			KeyID keyID2 = new KeyID(devIds);
			String deviceTable = keyID2.getTableName();

			Vector loadVc2 = new Vector();
			loadVc2.add("name");
			// As in getGeneratrixRows, the rectifier/inverter bus is read from acbv_id.
			if(deviceTable.equals("rectifierinverter")){
				loadVc2.add("acbv_id");
			} else {
				loadVc2.add("bv_id");
			}
			Vector loadVc3 = new Vector();
			loadVc3.add("name");
			DataClient.getDataClient();
			String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
			DataClient.getDataClient();

			Vector bvRes = DataClient.RTDBRead(handle, deviceTable, keyID2
					.getKeyID(), loadVc2);
			if (bvRes == null || bvRes.size() == 0) {
			} else {
				bvRes.get(0).toString();
				String busIdString = bvRes.get(1).toString();
				if (new KeyID(Long.valueOf(busIdString).longValue())
						.getTableName() == null
						|| new KeyID(Long.valueOf(busIdString).longValue())
								.getTableName().trim().length() == 0) {
				} else {
					DataClient.getDataClient();
					Vector nameResult = DataClient
							.RTDBRead(
									handle,
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getTableName(),
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getKeyID(), loadVc3);
					if (nameResult == null || nameResult.size() == 0) {

					} else {
						deviceName = nameResult.get(0).toString();

					}
				}

			}
			
			if(faultDesc!=null && faultDesc.endsWith("故障")){
				faultDesc = faultDesc.substring(0, faultDesc.length()-2).trim();
			}
			getNameLabel().setText(faultDesc + reportedFlag); 
			getNameLabel().setToolTipText(faultDesc + reportedFlag); 
			
			return FormatDataComponent.getGeneratrixFault(realDate, switchState, faultType, deviceName, faultAppDesc);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return Collections.<String[]> emptyList();
	}

    /**
     * 初始化数据
     */
    private List<String[]> getOverLimitRows(Long indexTime) {
        // Builds section over-limit rows: start time, limit kind, current value and limit. The
        // values come from fault_pos1 and fault_pos2 and are labelled MW. The last argument "1"
        // tells the formatter which over-limit layout this is.
        String name = "";
        String startTime = "";
        String endTime = "";
        String formula = "";
        String kvType = "";
        String limitType = "";
        String top = "";
        String sendType = "";
        if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String timeVal = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long did = Long.parseLong(devId);
            long t = Long.parseLong(timeVal);
            // Null or negative index times fall back to the fault time.
            if(indexTime == null || indexTime < 0)
                indexTime = t;
            // Columns by position: 0 description, 1 msec, 2 index_time, 3 value (fault_pos1), 4
            // limit (fault_pos2), 5 limit_type, 6 reported_flag.
            String sqlLeft = "select fault_descr,msec,index_time,fault_pos1,fault_pos2,limit_type,reported_flag " +
                    "from ialarm.alarm_brief where alarm_type = " + alarmType + " and dev_id= " + did
                    + " and index_time=" + indexTime;


            String sql = sqlLeft;
            try {
                Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                if (result.size() <= 0) {
                    result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
                }

                if (result != null) {
                    if (result.size() == 0) {
                    } else {
                        name = ((Vector) result.get(0)).get(0).toString();
                        String msec = ((Vector) result.get(0)).get(1).toString();
                        Date start = new Date(t * 1000);
                        // The start time uses the fault-time parameter and appends the row's
                        // milliseconds. For 08:05:09 and msec 250, the formatted time ends with
                        // "09秒250毫秒".
                        startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start);
                        startTime =  getChangDate(startTime);
                        startTime = startTime + msec + "毫秒";
                        ((Vector) result.get(0)).get(2).toString();
                        //根据limitType 得到 limitType_desc

                        formula = ((Vector) result.get(0)).get(3).toString();
                        top = ((Vector) result.get(0)).get(4).toString();
                        limitType = ((Vector) result.get(0)).get(5).toString();
                        sendType = getSendType( Integer.parseInt(String.valueOf(((Vector) result.get(0)).get(6))));

                        // Limit types 1-3 and 11-13 all read as heavy load, 4 and 14 as over
                        // limit, 5 as upper curve limit and 15 as lower curve limit. Any other
                        // number gives an empty kind. A non-numeric limit_type throws
                        // NumberFormatException, which the catch does not handle.
                        switch (Integer.valueOf(limitType)) {
                            case 1:
                                kvType = "重载";
                                break;
                            case 2:
                                kvType = "重载";
                                break;
                            case 3:
                                kvType = "重载";
                                break;
                            case 4:
                                kvType = "越限";
                                break;
                            case 5:
                                kvType = "限值曲线上限";
                                break;
                            case 11:
                                kvType = "重载";
                                break;
                            case 12:
                                kvType = "重载";
                                break;
                            case 13:
                                kvType = "重载";
                                break;
                            case 14:
                                kvType = "越限";
                                break;
                            case 15:
                                kvType = "限值曲线下限";
                                break;
                            default:
                                kvType = "";
                        }
                    }
                }
                // The title is set even when no row was found; it then shows an empty name.
                if(name != null && name.endsWith("故障")){
                    name = name.substring(0,name.length()-2).trim();
                }
                getNameLabel().setText(name + sendType);
                getNameLabel().setToolTipText(name + sendType);
                Vector v = new Vector();
                v.add("name");
                String rtdb = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
                Vector device = DataClient.getDataClient().RTDBRead(rtdb, new KeyID(did).getTableName(), new KeyID(did).getKeyID(), v);
                String deviceName = "";
                if (device != null) {
                    if (device.size() == 0) {
                    } else {
                        deviceName = device.get(0).toString();
                    }
                }

                // Only the value is truncated to two decimals. The limit is shown as stored.
                return FormatDataComponent.getOverLimit(startTime, kvType, getFormatdata(formula)+"MW", top+"MW", "1");
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    /**
     * 初始化数据
     */
    private List<String[]> getVoltOverLimitRows(Long indexTime) {
        // Builds voltage, current or power over-limit rows. The unit comes from the row's
        // alarm_id. High limits 1-4 and low limits 11-14 are shown by number.
        String name = "";
        String startTime = "";
        String endTime = "";
        String formula = "";
        String kvType = "";
        String limitType = "";
        String top = "";
        String unit = "";
        String sendType = "";
        if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String timeVal = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long did = Long.parseLong(devId);
            long t = Long.parseLong(timeVal);
            if(indexTime == null || indexTime < 0)
                indexTime = t;
            // This query does not filter on alarm_type, so any alarm row for the device at that
            // index time matches, and the first one is used.
            String sql = "select fault_descr,msec,index_time,fault_pos1,fault_pos2," +
                    "limit_type,alarm_type1,alarm_type2,alarm_id,reported_flag from ialarm.alarm_brief where dev_id=" + did +
                    " and index_time=" + indexTime;

            try {
                DataClient.getDataClient();
                Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                if (result.size() <= 0) {
                    DataClient.getDataClient();
                    result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
                }
                if (result != null) {
                    if (result.size() == 0) {

                    } else {
                        name = ((Vector) result.get(0)).get(0).toString();
                        String msec = ((Vector) result.get(0)).get(1).toString();
                        Date start = new Date(t * 1000);
                        startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start);
                        startTime =  getChangDate(startTime);
                        startTime = startTime + msec + "毫秒";
                        ((Vector) result.get(0)).get(2).toString();
                        //根据limitType 得到 limitType_desc
                        formula = ((Vector) result.get(0)).get(3).toString();
                        top = ((Vector) result.get(0)).get(4).toString();
                        limitType = ((Vector) result.get(0)).get(5).toString();
                        sendType = getSendType( Integer.parseInt(((Vector) result.get(0)).get(6).toString()));
                        // Codes 1-4 read as high limit 1-4, 11-14 as low limit 1-4, 5 and 15 as
                        // the curve limits, and anything else as empty.
                        switch (Integer.valueOf(limitType)) {
                            case 1:
                                kvType = "高限1";
                                break;
                            case 2:
                                kvType = "高限2";
                                break;
                            case 3:
                                kvType = "高限3";
                                break;
                            case 4:
                                kvType = "高限4";
                                break;
                            case 5:
                                kvType = "限值曲线上限";
                                break;
                            case 11:
                                kvType = "低限1";
                                break;
                            case 12:
                                kvType = "低限2";
                                break;
                            case 13:
                                kvType = "低限3";
                                break;
                            case 14:
                                kvType = "低限4";
                                break;
                            case 15:
                                kvType = "限值曲线下限";
                                break;
                            default:
                                kvType = "";
                        }
                    }
                }
                if(name != null && name.endsWith("故障")){
                    name = name.substring(0,name.length()-2).trim();
                }
                getNameLabel().setText(name + sendType);
                getNameLabel().setToolTipText(name + sendType);
                Vector v = new Vector();
                v.add("name");
                String rtdb = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
                Vector device = DataClient.getDataClient().RTDBRead(rtdb, new KeyID(did).getTableName(), new KeyID(did).getKeyID(), v);
                String deviceName = "";
                if (device != null) {
                    if (device.size() == 0) {
                    } else {
                        deviceName = device.get(0).toString();
                    }
                }

                // The unit is chosen from alarm_id at position 8: VOLTAGE_OVER gives kV,
                // POWERFLOW_OVER gives MW and CURRENT_OVER gives A. Any other id leaves the unit
                // empty, so the numbers are shown bare.
                if (result != null && result.size() != 0) {
                    String alarm_id = ((Vector)result.get(0)).get(8).toString();

                    if(alarm_id != null){
                        if(alarm_id.equals("VOLTAGE_OVER")){
                            unit = "kV";
                        }else if(alarm_id.equals("POWERFLOW_OVER")){
                            unit = "MW";
                        }else if (alarm_id.equals("CURRENT_OVER")){
                            unit = "A";
                        }
                    }else{
                        if(((Vector)result.get(0)).get(6).toString().equals("6")){
                            unit = "kV";
                        }else if(((Vector)result.get(0)).get(6).toString().equals("4") &&
                                ((Vector)result.get(0)).get(7).toString().equals("1")){
                            unit = "MW";
                        }
                    }
                }

                // The value is truncated to two decimals before the unit is added. For example
                // 231.4789 with kV gives "231.47kV". The last argument "0" selects the non-section
                // layout.
                return FormatDataComponent.getOverLimit(startTime, kvType, getFormatdata(formula)+unit, top+unit, "0");
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Builds frequency over-limit rows. It works like getVoltOverLimitRows, but filters on both
     * alarm_type and alarm_type1 and takes the unit from the type columns instead of alarm_id.
     */
    private List<String[]> getfrequenceLimitRows(Long indexTime) {
        String name = "";
        String startTime = "";
        String endTime = "";
        String formula = "";
        String kvType = "";
        String limitType = "";
        String top = "";
        String unit = null;
        String sendType = "";
        if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String timeVal = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long did = Long.parseLong(devId);
            long t = Long.parseLong(timeVal);

            if(indexTime == null || indexTime < 0)
                indexTime = t;

            // Columns by position: 0 description, 1 msec, 2 index_time, 3 value, 4 limit, 5
            // limit_type, 6 alarm_type1, 7 alarm_type2, 8 reported_flag.
            String sql = "select fault_descr,msec,index_time,fault_pos1,fault_pos2," +
                    "limit_type,alarm_type1,alarm_type2,reported_flag from ialarm.alarm_brief where alarm_type = " + alarmType + " and alarm_type1 = " + alarmType1 + " and dev_id=" + did
                    + " and index_time=" + indexTime;

            try {
                DataClient.getDataClient();
                Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                if (result.size() <= 0) {
                    DataClient.getDataClient();
                    result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
                }
                if (result != null) {
                    if (result.size() == 0) {

                    } else {
                        name = ((Vector) result.get(0)).get(0).toString();
                        String msec = ((Vector) result.get(0)).get(1).toString();
                        Date start = new Date(t * 1000);
                        startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start);
                        startTime =  getChangDate(startTime);
                        startTime = startTime + msec + "毫秒";
                        ((Vector) result.get(0)).get(2).toString();

                        formula = ((Vector) result.get(0)).get(3).toString();
                        top = ((Vector) result.get(0)).get(4).toString();
                        limitType = ((Vector) result.get(0)).get(5).toString();
                        sendType = getSendType( Integer.parseInt(((Vector) result.get(0)).get(6).toString()));
                        switch (Integer.valueOf(limitType)) {
                            case 1:
                                kvType = "高限1";
                                break;
                            case 2:
                                kvType = "高限2";
                                break;
                            case 3:
                                kvType = "高限3";
                                break;
                            case 4:
                                kvType = "高限4";
                                break;
                            case 5:
                                kvType = "限值曲线上限";
                                break;
                            case 11:
                                kvType = "低限1";
                                break;
                            case 12:
                                kvType = "低限2";
                                break;
                            case 13:
                                kvType = "低限3";
                                break;
                            case 14:
                                kvType = "低限4";
                                break;
                            case 15:
                                kvType = "限值曲线下限";
                                break;
                            default:
                                kvType = "";
                        }
                    }
                }

                if(name != null && name.endsWith("故障")){
                    name = name.substring(0,name.length()-2).trim();
                }
                getNameLabel().setText(name + sendType);
                getNameLabel().setToolTipText(name + sendType);
                Vector v = new Vector();
                v.add("name");
                String rtdb = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
                Vector device = DataClient.getDataClient().RTDBRead(rtdb, new KeyID(did).getTableName(), new KeyID(did).getKeyID(), v);
                String deviceName = "";
                if (device != null) {
                    if (device.size() == 0) {
                    } else {
                        deviceName = device.get(0).toString();
                    }
                }

                // alarm_type1 5 means a frequency value in Hz. alarm_type1 4 together with
                // alarm_type2 1 means a power value in MW.
                if (result != null && result.size() != 0) {
                    if(((Vector)result.get(0)).get(6).toString().equals("5")) {
                        unit = "Hz";
                    }else if(((Vector)result.get(0)).get(6).toString().equals("4") &&
                            ((Vector)result.get(0)).get(7).toString().equals("1")){
                        unit = "MW";
                    }
                }

                // The limit-kind mapping is the same as in getVoltOverLimitRows, so the same codes
                // give the same labels here.
                return FormatDataComponent.getOverLimit(startTime, kvType, getFormatdata(formula)+unit, top+unit, "0");
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    /**
     * ACE越限表格
     */
    private List<String[]> getaceOverLimitRows(Long indexTime) {
        // Builds the ACE over-limit table from the first alarm row: description, fault_pos2,
        // occurrence time, recovery status and fault_pos1. The title shows the description without
        // trimming.
        String odStatus = "";
        String expect_acemw = "";
        String date = "";
        String desc = "";
        String generator_num = "";
        String total_load = "";
        String sendType = "";
        if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String timeVal = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long did = Long.parseLong(devId);
            long t = Long.parseLong(timeVal);

            if(indexTime == null || indexTime < 0)
                indexTime = t;

            try {
                // Columns by position: 0 dev_descr, 1 fault_pos1, 2 fault_pos2, 3 occur_time, 4
                // st2_id, 5 rnor_status, last reported_flag.
                String sql = "select dev_descr,fault_pos1,fault_pos2,occur_time,st2_id," +
                        "rnor_status,reported_flag from ialarm.alarm_brief where alarm_type = "+alarmType+" and dev_id= " + did + " and index_time=" + indexTime;

                DataClient.getDataClient();
                Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                if (result.size() <= 0) {
                    DataClient.getDataClient();
                    result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
                }
                if (result != null) {
                    if (result.size() == 0) {
                    } else {
                        Vector infoTemp = (Vector) result.get(0);
                        desc = infoTemp.get(0).toString();
                        // fault_pos2 fills generator_num and fault_pos1 fills total_load, and they
                        // are passed to the formatter in that order.
                        generator_num = infoTemp.get(2).toString();
                        total_load = infoTemp.get(1).toString();
                        // occur_time is in seconds, so it is multiplied by 1000 before formatting.
                        // For example, 1289960840 becomes 1289960840000 ms.
                        long dateTime = Long.parseLong(infoTemp.get(3).toString()) * 1000;
                        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        date = simple.format(dateTime);
                        date =  getChangDate(date);
                        sendType = getSendType( Integer.parseInt(String.valueOf(infoTemp.get(infoTemp.size()-1))));
                        // rnor_status 0 shows the not-recovered text. Any other status shows
                        // column 4 formatted as a time, again scaled from seconds.
                        if (infoTemp.get(5).toString().equals("0")) {
                            odStatus = "未恢复";
                        } else {
                            long recovertime = Long.parseLong(infoTemp.get(4).toString()) * 1000;
                            odStatus = simple.format(recovertime);
                            odStatus =  getChangDate(odStatus);
                        }
                    }
                }
                // Unlike most builders, this title keeps a trailing "故障".
                getNameLabel().setText(desc + sendType);
                getNameLabel().setToolTipText(desc + sendType);
                return FormatDataComponent.getAceOverLimit(desc, generator_num, date, odStatus, total_load);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    /**
     * ACE计算偏差过大
     */
    public List<String[]> getaceavelimitRows(Long indexTime) {
        // Builds the ACE average rows: a 15-minute window that starts at the alarm's index time,
        // plus a status word.
        String indextime = "";
        String statue = "";
        String dev_descr = "";
        String time = "";
        String sendType = "";

        String dt = "";
        String dt2 = "";

        if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String timeVal = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long did = Long.parseLong(devId);
            long t = Long.parseLong(timeVal);

            if(indexTime == null || indexTime < 0)
                indexTime = t;

            try {
                String sql = "select rnor_status,index_time,dev_descr,reported_flag from ialarm.alarm_brief where alarm_type = "+alarmType+"  and dev_id= " + did + " and index_time=" + indexTime;
                DataClient.getDataClient();
                Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                if (result.size() <= 0) {
                    DataClient.getDataClient();
                    result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
                }
                if (result != null) {
                    if (result.size() == 0) {
                    } else {
                        Vector infoTemp = (Vector) result.get(0);
                        statue = infoTemp.get(0).toString();
                        // rnor_status 1 reads as normal, 0 as over limit, and any other value as
                        // unknown.
                        if (statue.equals("1")) {
                            statue = "正常";
                        } else if (statue.equals("0")) {
                            statue = "越限";
                        } else {
                            statue = "未知状态";
                        }
                        indextime = infoTemp.get(1).toString();
                        Long tmp = Long.parseLong(indextime);

                        //yyyy-MM-dd HH:mm:ss格式
                        Long endTime = tmp + 15 * 60;
                        // The window is 15 * 60 = 900 seconds. An index time at 10:27:20 gives the
                        // text "yyyy-MM-dd  10:27 -- 10:42": the start keeps its date, the end
                        // shows only hours and minutes.
                        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String startTime = simple.format(tmp * 1000);
                        String ending = simple.format(endTime * 1000);

                        // Mode 1 keeps the date, mode 2 drops it. Seconds are dropped in both
                        // modes.
                        dt = getDateTime(startTime, 1);
                        dt2 = getDateTime(ending, 2);

                        time = dt + " -- " + dt2;
                        dev_descr = infoTemp.get(2).toString();
                        sendType = getSendType( Integer.parseInt(String.valueOf(infoTemp.get(infoTemp.size()-1))));

                        if(dev_descr != null && dev_descr.endsWith("故障")){
                            dev_descr = dev_descr.substring(0,dev_descr.length()-2).trim();
                        }

                    }
                }
                getNameLabel().setText(dev_descr + sendType);
                getNameLabel().setToolTipText(dev_descr + sendType);
                // When no row is found, both the time and the status are empty strings, but the
                // table still gets rows.
                return FormatDataComponent.getAceAveLimit(time, statue);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    /**
     * 小数点后最多保留两位（直接截断）
     */
    public static String getFormatdata(String root) {
        // Truncates to at most two decimals without rounding. "3.14159" becomes "3.14", "-1.999"
        // becomes "-1.99", and "2.5" or "120" stay unchanged. Only the last dot counts.
        int index = root.lastIndexOf(".");
        if(index != -1 && root.length() > index + 3) {
            root = root.substring(0, index + 3);
        }
        return root;
    }
	
	
	
	/**
	 * 功能：查询振荡故障
	 */
	private List<String[]> getSystemShakeRows(Long dateSelect1){
	    
		// 参数初始化
		if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
				|| this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
			// Oscillation rows need both parameters. If either is missing, nothing is queried.
			return Collections.emptyList();
		}
		// The alarm row gives the description, report suffix and substation. The linked
		// ialarm.low_fre_osci record then gives start, end, status, both device names, frequency
		// and damping.
		String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
				+ "";
		String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
				+ "";
		long devId = Long.parseLong(devIdStr);
		long indexTime = Long.parseLong(faultTimeStr);

		// A zero or positive selected time replaces the fault time as the index time. A negative
		// one, such as the -1 from getindextime, is ignored.
		if (dateSelect1 != null && dateSelect1 >= 0) {
			indexTime = dateSelect1;
		}
		
		// 数据初始化
		String alarm_descr = "";
		String fault_end_time = "";
		String fault_end_time2 = "";
		String fault_lfo_time = "";
		String fault_lfo_time2 = "";
		String status = "";
		String dev_descr1 = "";
		String dev_descr2 = "";
		String osci_fre = "";
		String damp_rate = "";
		String rela_id = "";
		String substationName = "";
		String typeCode = "";
	   

	     // Columns: 0 description, 1 index_time, 2 st2_id, last reported_flag.
	     String sql = "select fault_descr,index_time,st2_id,reported_flag from ialarm.alarm_brief where alarm_type = "
             + alarmType
             + "  and "
             + " dev_id= "
             + devId
             + " and index_time=" + indexTime;
	     try {
             Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
             
             if (alarmVector.size() <= 0) {
                alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
                        sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
            }
             if (alarmVector != null && alarmVector.size() != 0) {
                 Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
                 alarm_descr = alarmV.get(0).toString();
                 // The index time found here becomes the second half of the low_fre_osci key. If
                 // no alarm row exists, the key ends in "_" and is unlikely to match.
                 rela_id = alarmV.get(1).toString();
                 typeCode = String.valueOf(alarmV.get(alarmV.size() - 1));
                 typeCode = getSendType(Integer.parseInt(typeCode));
				 //获取变电站名称
				 Vector _stationIds = new Vector();
				 _stationIds.add("name");
				 try {
				     Vector strest = null;
				     // The substation name is looked up by st2_id with the scada handle string. A
				     // failure here is caught on its own, so the rest of the method still runs
				     // with an empty name.
				     strest = DataClient.RTDBRead("local,realtime,scada,null","substation",_stationIds, "id", alarmV.get(2).toString());
				     if (strest != null && strest.size() != 0){ 
				         
								 substationName=((Vector<?>)strest.get(0)).get(0).toString();
				     }
				  
				 } catch (MidLayerAccessException e) { 
				     e.printStackTrace(); 
				 }
            } 
	    	 
	    	//获取联动信息
	    	 String alarm = "select occur_time,msec,end_time,status,dev_descr1,dev_descr2,osci_fre,damp_rate from ialarm.low_fre_osci where rela_id='" + devId
	          + "_" + rela_id+ "' and info_num=" + 0;
	    	 // Only records with info_num 0 are read. When there are several, the last one
	    	 // returned is used.
	    	 Vector alarmVector1 = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", alarm, null);
	    	 if (alarmVector1 != null && alarmVector1.size() != 0){
	    		 Vector<?> alarmV = (Vector<?>) alarmVector1.get(alarmVector1.size() - 1);
	    		 fault_lfo_time = alarmV.get(0).toString();
	    		 fault_lfo_time2 = alarmV.get(1).toString();
                 // 时间格式化
                 Date ndate = new Date(Long.valueOf(fault_lfo_time) * 1000);
                 SimpleDateFormat ntime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                 String nd = ntime.format(ndate);
                 nd = getChangDate(nd);
                 
                 // The start text is the formatted occur_time, then a space, then the msec column
                 // and the millisecond word.
                 String lfoTime = nd + " " + fault_lfo_time2 + "毫秒";
                 
                 fault_end_time2 = alarmV.get(2).toString();
                 // An end_time of 0 means the oscillation has not ended. Any other value is
                 // formatted as the end time and clears systemShakeFlag.
                 if(!fault_end_time2.equals("0")){
                 // 时间格式化
                 Date ndate2 = new Date(Long.valueOf(fault_end_time2) * 1000);
                 SimpleDateFormat ntime2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                 String nd2 = ntime2.format(ndate2);
                 nd2 = getChangDate(nd2);
                 fault_end_time = nd2 + " " + fault_lfo_time.substring(fault_lfo_time.length()-3, fault_lfo_time.length()) + "毫秒";
                 systemShakeFlag = false;
                 }
                 
                 // Status 1, 2 and 3 read as started, ongoing and ended. Other codes leave the
                 // status empty.
                 switch (Integer.valueOf(alarmV.get(3).toString())) {
                 case 1:
                     status = "开始";
                     break;
                 case 2:
                     status = "持续";
                     break;
                 case 3:
                     status = "结束";
                     break;

                 }
                 dev_descr1 = alarmV.get(4).toString();
                 dev_descr2 = alarmV.get(5).toString();
                 osci_fre = alarmV.get(6).toString();
                 damp_rate = alarmV.get(7).toString();
	    	 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
	    		 alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
	    	 }
	    	 // The title is set only when a low_fre_osci record exists. Without one, the previous
	    	 // title stays.
	    	 getNameLabel().setText(alarm_descr+typeCode);
	    	 getNameLabel().setToolTipText(alarm_descr+typeCode);
	    	 //获取故障持续时间
	    	 StringBuilder lfo_time = new StringBuilder();
             // The duration is shown only when the end is after the start. Zero parts are skipped:
             // 3725 seconds gives "1小时2分5秒", 3600 gives "1小时" and 65 gives "1分5秒". An unfinished
             // oscillation (end 0) gives an empty duration.
             long   time1=Long.parseLong(fault_end_time2);
             long   time2=Long.parseLong(fault_lfo_time);
             if(time1>time2){
                  long   time   =   (time1   -   time2);
                  String   hh   =   time/3600   +   "";
                  String   mm   =   time%3600/60   +   "";
                  String   ss   =   time%3600%60   +   "";
                  lfo_time.append("");
                  if(!"0".equals(hh))
                  lfo_time.append(hh).append("小时");
                  if(!"0".equals(mm))
                  lfo_time.append(mm).append("分");
                  if(!"0".equals(ss))
                  lfo_time.append(ss).append("秒");
             }
	    	 // The rows are built only inside this branch. When no linked record exists, the
	    	 // method falls through to the empty list.
	    	 return FormatDataComponent.getShakeFault(lfoTime,fault_end_time,status,new String(lfo_time),dev_descr1,dev_descr2,osci_fre,damp_rate,substationName);
	    	 }
	     }catch (MidLayerAccessException ex) {
	         ex.printStackTrace();
	     }
		
	     return Collections.emptyList();
		
	}
	
	/**
	 * 电压稳定分析
	 * 功能：查询电压稳定分析故障
	 */
	private List<String[]> getVoltageStability(Long dateSelect1){
		// 参数初始化
	    if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
	            || this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
	        // Voltage-stability rows need both parameters. Without them it returns an empty list,
	        // not the null sentinel.
	        return Collections.emptyList();
	    }
		// Builds voltage-stability rows from the first alarm row: start time and the alarm_type2
		// code.
		String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
				+ "";
		String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
				+ "";
		long devId = Long.parseLong(devIdStr);
		long faultTime = Long.parseLong(faultTimeStr);
		// The index time defaults to the fault time and is replaced only by a zero or positive
		// selected time.
		long indexTime = faultTime;

		if (dateSelect1 != null && dateSelect1 >= 0) {
			indexTime = dateSelect1;
		}
		// 数据初始化
		String alarm_descr="";
		String alarm_time1 = "";//故障时间
		String alarm_time2 = "";//故障毫秒
		String typeCode = ""; //故障类型
		
		// 初始时间格式化
		Date ndate1 = new Date(faultTime * 1000);
		SimpleDateFormat ntime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String nd = ntime1.format(ndate1);
		nd = getChangDate(nd);
		
		// This query has no alarm_type filter, so any alarm for the device at that index time
		// matches.
		String sql = "select fault_descr,msec,alarm_type2,reported_flag from ialarm.alarm_brief where dev_id="
                + devId
                + " and index_time=" + indexTime;
		try {
		    Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
		    
		    if (alarmVector.size() <= 0) {
		        alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
                        sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
            }
			 if (alarmVector != null && alarmVector.size() != 0) {
			     Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
			     alarm_descr = alarmV.get(0).toString();
			     alarm_time2 = alarmV.get(1).toString();
				 // The date part comes from the fault-time parameter and the milliseconds from the
				 // row. For 08:05:09 and msec 30 the text ends with "09秒 30毫秒".
				 alarm_time1 = nd + " " + alarm_time2 + "毫秒";
				 typeCode = alarmV.get(2).toString();
				 //拼接事件来源 推送或召唤
				 String sendType = getSendType(Integer.parseInt(String.valueOf(alarmV.get(alarmV.size() - 1))));
				 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
				     alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
				 }
				 getNameLabel().setText(alarm_descr+sendType);
				 getNameLabel().setToolTipText(alarm_descr+sendType);
				 // The raw alarm_type2 text is passed through. FormatDataComponent decides how it
				 // is displayed.
				 return FormatDataComponent.getVoltageStability(alarm_time1,typeCode);
            } else {
                // No row means no table content. refreshView then sets an empty list on every
                // poll.
                return Collections.emptyList();
             }
		} catch (MidLayerAccessException e) {
		    e.printStackTrace();
		}
		
		
		return Collections.emptyList();
	}
	
	/**
	 * 静态稳定故障
	 */
	private List<String[]> getStaticSteady(Long dateSelect1){
		// 参数初始化
	    if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
	            || this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
	        // Static-stability rows need both parameters.
	        return Collections.emptyList();
	    }
		String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
				+ "";
		String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
				+ "";
		long devId = Long.parseLong(devIdStr);
		long faultTime = Long.parseLong(faultTimeStr);
		long indexTime = faultTime;

		if (dateSelect1 != null && dateSelect1 >= 0) {
			indexTime = dateSelect1;
		}
		// 数据初始化
		String alarm_descr="";
		String alarm_time1 = "";//故障时间
		String alarm_time2 = "";//故障毫秒
		String typeCode = ""; //故障类型
		
		// 初始时间格式化
		Date ndate1 = new Date(faultTime * 1000);
		SimpleDateFormat ntime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String nd = ntime1.format(ndate1);
		nd = getChangDate(nd);
		
		// Like getVoltageStability, this query matches any alarm type for the device and index
		// time.
		String sql = "select fault_descr,msec,alarm_type2,reported_flag from ialarm.alarm_brief where dev_id="
                + devId
                + " and index_time=" + indexTime;
		try {
		    Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
		    
		    if (alarmVector.size() <= 0) {
		        alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
		                sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
		    }
			 if (alarmVector != null && alarmVector.size() != 0) {
			        Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
			        alarm_descr = alarmV.get(0).toString();
			        alarm_time2 = alarmV.get(1).toString();
			        alarm_time1 = nd + " " + alarm_time2 + "毫秒";
			        typeCode = alarmV.get(2).toString();
			        
				 //拼接事件来源 推送或召唤
				 String sendType = getSendType(Integer.parseInt(String.valueOf(alarmV.get(alarmV.size() - 1))));
				 //去除故障二字
				 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
					 alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
				 }
				 getNameLabel().setText(alarm_descr+sendType);
				 getNameLabel().setToolTipText(alarm_descr+sendType);
				 // The last two arguments are fixed text, so only the time and alarm_type2 vary
				 // between alarms.
				 return FormatDataComponent.getStaticSteady(alarm_time1,typeCode,"123","456");
            } else {
                return Collections.emptyList();
             }
		} catch (MidLayerAccessException e) {
		    e.printStackTrace();
		}
		
		
		return Collections.emptyList();
	}
	
	/**
	 * 功能：查询N-1故障
     * 获取N-1故障关联信息
	 */
	private List<String[]> getN1Rows(Long dateSelect1){
	    
		// 参数初始化
	    if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
	            || this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
	        // N-1 rows need both parameters. Without them an empty list is returned, which
	        // refreshView passes on to setRowsForN1.
	        return Collections.emptyList();
	    }
		String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
				+ "";
		String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
				+ "";
		long devId = Long.parseLong(devIdStr);
		long faultTime = Long.parseLong(faultTimeStr);
		long indexTime = faultTime;

		if (dateSelect1 != null && dateSelect1 >= 0) {
			indexTime = dateSelect1;
		}
		// 数据初始化
		String alarm_descr="";
		String alarm_time1 = "";//故障时间
		String alarm_time2 = "";//故障毫秒
		String typeCode = ""; //故障类型
		String faultStation = ""; //变电站
		
		// 初始时间格式化
		Date ndate1 = new Date(faultTime * 1000);
		SimpleDateFormat ntime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String nd = ntime1.format(ndate1);
		nd = getChangDate(nd);
		
		// Filters on both alarm_type and alarm_type1, so only N-1 alarms of the configured kind
		// match.
		String sql = "select fault_descr,msec,alarm_type2,reported_flag from ialarm.alarm_brief where dev_id="
                + devId
                + " and index_time=" + indexTime + " and alarm_type =  "
                + alarmType + "  and alarm_type1 =  " + alarmType1 + " ";
		try {
		    Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
		    
		    if (alarmVector.size() <= 0) {
		        alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
		                sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
		    }
			 if (alarmVector != null && alarmVector.size() != 0) {
			        Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
			        alarm_descr = alarmV.get(0).toString();
			        alarm_time2 = alarmV.get(1).toString();
			        typeCode = alarmV.get(2).toString();
			        alarm_time1 = nd + " " + alarm_time2 + "毫秒";
				 //拼接事件来源 推送或召唤
				 String sendType = getSendType(Integer.parseInt(String.valueOf(alarmV.get(alarmV.size() - 1))));
				 //去除故障二字
				 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
					 alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
				 }
                 // A description such as "某线路(某站)" is split at the first "(". The part before
                 // becomes the title and the text up to the first ")" becomes the station, so the
                 // result is "某线路" and "某站". The description must contain a ")" after the "(".
                 if (alarm_descr.contains("(")) {
                     //变电站
	        	 String[] values =  alarm_descr.split("\\(");
	        	 alarm_descr = values[0];
	        	 String item = values[1];
	        	 int i = item.indexOf(")");
	        	 faultStation = values[1].substring(0, i);
                 }
				 getNameLabel().setText(alarm_descr+sendType);
				 getNameLabel().setToolTipText(alarm_descr+sendType);
				 return FormatDataComponent.getN1Fault(alarm_time1,typeCode,faultStation);
            } else {
                // A single cell holding the text null marks "no alarm". refreshView checks for it
                // so that it does not clear rows already shown.
                List<String[]> list = new ArrayList<>();
                list.add(new String[]{"null"});
                return list;
             }
		} catch (MidLayerAccessException e) {
		    e.printStackTrace();
		}
		
		
		return Collections.emptyList();
	}
	
	    /**
	     * 功能：查询电流越限故障
	     */
	    private List<String[]> getCurrentRows(Long dateSelect1){
	        
	        // 参数初始化
	        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
	                || this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
	            // Current over-limit rows need both parameters.
	            return Collections.emptyList();
	        }
	        String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
	                + "";
	        String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
	                + "";
	        long devId = Long.parseLong(devIdStr);
	        long faultTime = Long.parseLong(faultTimeStr);
	        long indexTime = faultTime;

	        if (dateSelect1 != null && dateSelect1 >= 0) {
	            indexTime = dateSelect1;
	        }
	        // 数据初始化
	        String alarm_descr="";
	        String alarm_time1 = "";//故障时间
	        String alarm_time2 = "";//故障毫秒
	        String typeCode = ""; //故障类型
	        String faultSbName = ""; //开关名称
	        
	        // 初始时间格式化
	        Date ndate1 = new Date(faultTime * 1000);
	        SimpleDateFormat ntime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        
	        String nd = ntime1.format(ndate1);
	        nd = getChangDate(nd);
	        
	        // Filters on alarm_type only, not on alarm_type1.
	        String sql = "select fault_descr,msec,alarm_type2,reported_flag from ialarm.alarm_brief where alarm_type =  "
	                + alarmType
	                + "  and dev_id="
	                + devId
	                + " and index_time=" + indexTime;
	        try {
	            Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
	            
	            if (alarmVector.size() <= 0) {
	                alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
	                        sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
	            }
	             if (alarmVector != null && alarmVector.size() != 0) {
	                    Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
	                    alarm_descr = alarmV.get(0).toString();
	                    alarm_time2 = alarmV.get(1).toString();
	                    typeCode = alarmV.get(2).toString();
	                    alarm_time1 = nd + " " + alarm_time2 + "毫秒";
	                 //拼接事件来源 推送或召唤
	                 String sendType = getSendType(Integer.parseInt(String.valueOf(alarmV.get(alarmV.size() - 1))));
	                 //去除故障二字
	                 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
	                     alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
	                 }
	                 // The text in parentheses is taken as the switch name with the same split as
	                 // getN1Rows. For "甲线(乙开关)" the title becomes "甲线" and the name "乙开关".
	                 if (alarm_descr.contains("(")) {
	                    //括号内名称
	                    String[] values =  alarm_descr.split("\\(");
	                    alarm_descr = values[0];
	                    String item = values[1];
	                    int i = item.indexOf(")");
	                    faultSbName = values[1].substring(0, i);
	                 }
	                 getNameLabel().setText(alarm_descr+sendType);
	                 getNameLabel().setToolTipText(alarm_descr+sendType);
	                 // The N-1 row format is reused, with the switch name in the station position.
	                 return FormatDataComponent.getN1Fault(alarm_time1,typeCode,faultSbName);
	            } else {
	                // The null sentinel has the same meaning as in getN1Rows.
	                List<String[]> list = new ArrayList<>();
	                list.add(new String[]{"null"});
	                return list;
	             }
	        } catch (MidLayerAccessException e) {
	            e.printStackTrace();
	        }
	        
	        return Collections.emptyList();
	    }

	
	/**
	 * 功能：查询暂态稳定故障分析列表
	 */
	private List<String[]> getTransientStabiltyRows(Long dateSelect1){
		// 数据初始化
		String alarm_descr = "";// 故障描述
		String fault_start_time = "";// 故障开始时间
		String fault_start_time2 = "";// 故障毫秒时间
		String progress_type = "";// 过程类型
		String reported_flag = "";// 上送标识
		
		// 参数初始化
	    if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
	            || this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
	        // Transient-stability rows need both parameters.
	        return Collections.emptyList();
	    }
		String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
				+ "";
		String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
				+ "";
		long devId = Long.parseLong(devIdStr);
		long faultTime = Long.parseLong(faultTimeStr);
		long indexTime = faultTime;

		if (dateSelect1 != null && dateSelect1 >= 0) {
			indexTime = dateSelect1;
		}

		// 初始时间格式化
		Date ndate1 = new Date(faultTime * 1000);
		SimpleDateFormat ntime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nd = ntime1.format(ndate1);
		nd = getChangDate(nd);

		// 查询alarm_brief表信息
		String sql = "select fault_descr,msec,alarm_type2,alarm_type3,reported_flag from ialarm.alarm_brief where alarm_type =  "
		        + alarmType
		        + "  and dev_id="
				+ devId
				+ " and index_time=" + indexTime;
		// Columns: 0 description, 1 msec, 2 alarm_type2 (process type), 3 alarm_type3, last
		// reported_flag.
		try {
		    Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
		    
		    if (alarmVector.size() <= 0) {
                alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
                        sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
            }

			 if (alarmVector != null && alarmVector.size() != 0) {
			        Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
			        alarm_descr = alarmV.get(0).toString();
			        fault_start_time2 = alarmV.get(1).toString();
			        fault_start_time = nd + " " + fault_start_time2 + "毫秒";
			        // alarm_type2 and alarm_type3 are passed through as raw codes for the
			        // formatter to label.
			        progress_type = alarmV.get(2).toString();
			        String alarm_type3 = alarmV.get(3).toString();
				 //拼接事件来源 推送或召唤
				 reported_flag = String.valueOf(alarmV.get(alarmV.size() - 1));
				 reported_flag = getSendType(Integer.parseInt(reported_flag));
				 //去除故障二字
				 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
					 alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
				 }
				 getNameLabel().setText(alarm_descr+reported_flag);
				 getNameLabel().setToolTipText(alarm_descr+reported_flag);
				 return FormatDataComponent.getTemStateAnalyse(fault_start_time,progress_type,alarm_type3);
            } else {
                // When nothing matches, refreshView gets the null sentinel and keeps the rows it
                // already shows.
                List<String[]> list = new ArrayList<>();
                list.add(new String[]{"null"});
                return list;
             }
		} catch (MidLayerAccessException e) {
		    e.printStackTrace();
		}
		
		return Collections.emptyList();
	}
	/**
	 * Builds phase-angle rows from two sources. The alarm row gives the condition text and report
	 * suffix. The ialarm.phase_angle_err row gives the milliseconds, the device name and the angle
	 * value and limit. Each source fails on its own, so missing data leaves those fields empty.
	 */
	private List<String[]> getAngleDispathRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String forMasterOrSlave = "";
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			// The date text always comes from the fault-time parameter. Only the milliseconds come
			// from phase_angle_err.
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			// The detail record is keyed as deviceId_indexTime. For example, device 1001 at index
			// time 1289960840 gives "1001_1289960840".
			String rela_id = devID+"_"+indexTime;
			String getStrategySql = "select msec,dev_descr,value,limit_value,subtable_name from ialarm.phase_angle_err where rela_id= '"+rela_id+"';";	
			String briefSql = "select app_descr,reported_flag from ialarm.alarm_brief where alarm_type = "
				+ alarmType + "  and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			try {
				DataClient.getDataClient();
				
				Vector briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql, null);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				// Only the first brief row is used; if neither table has one, conditions and the
				// suffix stay empty and the rows are still built.
				if(briefVector != null && briefVector.size()!=0){
					Vector temp = (Vector)briefVector.get(0);
					conditions = temp.get(0).toString();
					// The last brief column, reported_flag, decides the suffix added to the device name.
					forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
				}
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
			try {
				DataClient.getDataClient();
				
				Vector vecStrategy = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", getStrategySql, null);
				if(vecStrategy != null && vecStrategy.size()!=0){
					Vector temp = (Vector)vecStrategy.get(0);
					String msec = temp.get(0).toString();
					// No grouping and at most three decimals. 12.34567 is shown as "12.346°",
					// 1234.5 as "1234.5°" and 90 as "90°".
					NumberFormat nFormat = NumberFormat.getInstance();
					nFormat.setGroupingUsed(false);
					nFormat.setMaximumFractionDigits(3);
					periodTime = alarmTimeed+" "+msec+"毫秒";
					treeName = temp.get(1).toString();
					
					angleValue = String.valueOf(nFormat.format(Double.parseDouble(temp.get(2).toString())))+"°";
					angleLimit = String.valueOf(nFormat.format(Double.parseDouble(temp.get(3).toString())))+"°";
				}
				
				// The title is the phase_angle_err device name plus the report suffix, both empty
				// when nothing was found.
				getNameLabel().setText(treeName+forMasterOrSlave);
				getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				
				
				return FormatDataComponent.getAngleDispath(
						periodTime, angleValue, angleLimit, conditions);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
	
	
	/**
	 * Builds disturbance rows: time plus the alarm_type2 code, taken from the first matching alarm
	 * row. With no row it returns the null sentinel.
	 */
	private List<String[]> getDisturbRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String te = "";
			String forMasterOrSlave = "";
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			String briefSql = "select fault_descr,msec,alarm_type2,reported_flag from ialarm.alarm_brief where alarm_type =  "
				+ alarmType + "  and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			try {
				DataClient.getDataClient();
				
				Vector briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql, null);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				if(briefVector != null && briefVector.size()!=0){
					Vector temp = (Vector)briefVector.get(0);
					treeName = temp.get(0).toString();
					String msec = temp.get(1).toString();
					forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
					// alarm_type2 is passed as the condition text, unlike the strategy and margin
					// builders, which pass app_descr.
					conditions = temp.get(2).toString();
					periodTime = alarmTimeed+" "+msec+"毫秒";
					
					if (treeName != null && treeName.endsWith("故障")) { 
						treeName = treeName.substring(0, treeName.length() - 2).trim();
					}
					getNameLabel().setText(treeName+forMasterOrSlave);
					getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				} else {
					// The null sentinel lets refreshView skip setRows and keep the previous rows.
					List<String[]> row = new ArrayList<String[]>();
					row.add(new String[] {"null"});
					return row;
				}
				return FormatDataComponent.getDisturbRows(periodTime, conditions);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Builds strategy rows from the first alarm row: time and action description. The alarm type
	 * is fixed in the SQL instead of coming from TopicGlobalPara.
	 */
	private List<String[]> getStrategyRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String te = "";
			String forMasterOrSlave = "";
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			// Fixed to alarm_type 3, which is also the type ChangeAction reads for the N-1 layout.
			String briefSql = "select fault_descr,msec,app_descr,reported_flag from ialarm.alarm_brief where alarm_type = 3 and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			try {
				DataClient.getDataClient();
				
				Vector briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql, null);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				if(briefVector != null && briefVector.size()!=0){
					Vector temp = (Vector)briefVector.get(0);
					
					treeName = temp.get(0).toString();
					String msec = temp.get(1).toString();
					conditions = temp.get(2).toString();
					forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
					periodTime = alarmTimeed+" "+msec+"毫秒";
					
					if (treeName != null && treeName.endsWith("故障")) { 
						treeName = treeName.substring(0, treeName.length() - 2).trim();
					}
					getNameLabel().setText(treeName+forMasterOrSlave);
					getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				} else {
					List<String[]> row = new ArrayList<String[]>();
					row.add(new String[] {"null"});
					return row;
				}
				return FormatDataComponent.getSteadyRows(
						periodTime, conditions);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Builds stability-margin rows: time and action description. The alarm type is fixed at 2, and
	 * the SQL is printed to stdout on each call.
	 */
	private List<String[]> getStabilityMarginOverRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String te = "";
			String forMasterOrSlave = "";
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			
			// Fixed to alarm_type 2. getPhaseLostRows uses the same filter, so either builder
			// finds the same alarm row.
			String briefSql = "select fault_descr,msec,app_descr,reported_flag from ialarm.alarm_brief where alarm_type = 2 and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			System.out.println("SSSSSSSSSSSSSSSSSSSSSS brief_sql:"+briefSql);
			try {
				DataClient.getDataClient();
				
				Vector briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql, null);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				if(briefVector != null && briefVector.size()!=0){
					Vector temp = (Vector)briefVector.get(0);
					treeName = temp.get(0).toString();
					String msec = temp.get(1).toString();
					conditions = temp.get(2).toString();
					forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
					
					periodTime = alarmTimeed+" "+msec+"毫秒";
					
					if (treeName != null && treeName.endsWith("故障")) { 
						treeName = treeName.substring(0, treeName.length() - 2).trim();
					}
					getNameLabel().setText(treeName+forMasterOrSlave);
					getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				} else {
					List<String[]> row = new ArrayList<String[]>();
					row.add(new String[] {"null"});
					return row;
				}
				return FormatDataComponent.getSteadyRows(
						periodTime, conditions);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Builds phase-loss rows: time and action description from the first alarm_type 2 row. With no
	 * row it returns the null sentinel.
	 */
	private List<String[]> getPhaseLostRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String te = "";
			String forMasterOrSlave = "";
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			
			String briefSql = "select fault_descr,msec,app_descr,reported_flag from ialarm.alarm_brief where alarm_type = 2 and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			try {
				DataClient.getDataClient();
				
				Vector briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql, null);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				if(briefVector != null && briefVector.size()!=0){
					Vector temp = (Vector)briefVector.get(0);
					treeName = temp.get(0).toString();
					String msec = temp.get(1).toString();
					conditions = temp.get(2).toString();
					forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
					periodTime = alarmTimeed+" "+msec+"毫秒";
					
					if (treeName != null && treeName.endsWith("故障")) { 
						treeName = treeName.substring(0, treeName.length() - 2).trim();
					}
					getNameLabel().setText(treeName+forMasterOrSlave);
					getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				} else {
					List<String[]> row = new ArrayList<String[]>();
					row.add(new String[] {"null"});
					return row;
				}
				
				return FormatDataComponent.getPhaseLostRows(
						periodTime, conditions);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Builds plan-section rows. The alarm row gives the name and time, ialarm.plan_err gives the
	 * actual and planned values, and two real-time tables give the display name of the plan type.
	 */
	private List<String[]> getPlaneRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String te = "";
			String forMasterOrSlave = "";
			String realValue="";
			String planValue="";
			String plantype="";
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			String briefSql = "select fault_descr,msec,reported_flag from ialarm.alarm_brief where alarm_type = "
				+ alarmType + "  and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			// This key uses the fault time, while the alarm query uses the index time. The two
			// match only when the index time equals the fault time.
			String planSql="select cur_value,sub_value from ialarm.plan_err where rela_id='"+devID+"_"+indexTime2+"'";
			try {
				// The one-argument RDBCommand runs the statement with the client's default target;
				// the retry names the realtime domain explicitly.
				Vector briefVector = DataClient.RDBCommand(briefSql);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				Vector planVector = DataClient.RDBCommand(planSql);
				// Both queries must return at least one row. get(0) is read with no size check,
				// and an index error is not a MidLayerAccessException, so it is not caught here.
				Vector temp = (Vector)briefVector.get(0);
				Vector temp2 = (Vector)planVector.get(0);//计划值
				treeName = temp.get(0).toString();
				String msec = temp.get(1).toString();
				periodTime = alarmTimeed+" "+msec+"毫秒";
				realValue=temp2.get(0).toString();//设备实时值
				planValue=temp2.get(1).toString();//计划新值
				
				
				forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
				Vector vec = new Vector();
				vec.add("plan_type");
				// plandefine is read by the device id to get its plan_type code. Later it is
				// matched against the actual_value column of the plan-type menu.
				Vector vecType = DataClient.RTDBRead("local,realtime,scada,null",
						"plandefine", vec, "id",
						dev_id);
				String planType = ((DataUnit) ((Vector) vecType.get(0)).get(0))
						.toString();
				vec.clear();
				vec.add("actual_value");
				vec.add("display_value");
				//按计划类型取其显示名称，找不到时用第一项
				vecType = DataClient.RTDBRead("local,realtime,scada,null",
						"sys_menu_info", vec, "menu_name", "计划值类型");
				// The default is the first menu entry's actual_value, not its display_value. A
				// code with no matching entry therefore shows a raw value.
				plantype=((DataUnit) ((Vector) vecType.get(0)).get(0)).toString();
				for (Object object : vecType) {
					Vector vecValue = (Vector) object;
					if (((DataUnit) vecValue.get(0)).toString().equals(planType)) {
						plantype = ((DataUnit) vecValue.get(1)).toString();
						break;
					}
				}
				getNameLabel().setText(treeName+forMasterOrSlave);
				getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				
				// The plan type's display name goes to the formatter together with the actual and
				// planned values from plan_err.
				return FormatDataComponent.getPlaneRows(periodTime, treeName,plantype,realValue,planValue);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}


    /**
     * 获得当前故障的计划与实际功率、电量面板
     *
     * @param indexTime 告警索引时间，为空或小于0时取故障时间
     * @return 面板行数据，查询不到时为空列表
     */
    private List<String[]> getPlanAndActualRows(Long indexTime) {
        // Builds the plan-versus-actual rows: time, name and plan status. As a side effect it
        // writes power and energy figures into the shared 4-by-4 plan table.
        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && this.getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String device_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String faulttime = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long faultDeviceid = Long.parseLong(device_id);
            long devFaultTime = Long.parseLong(faulttime);
            if (indexTime == null || indexTime < 0) {
                indexTime = devFaultTime;
            }
            String sql = "";

            String change_time = ""; //转化之后的时间
            String faultname = "";
            String app_descr = ""; //动作描述
            String reported_flag = "";//上送标志
            String dev_name = "";//设备名称
            String plan_id = ""; //计划主键
            String mainfactory = "";
            String slavefactory = "";
            String st1_id = "";
            String st2_id = "";
            String fault_descr = "";
            String planstatus = "";
            String fa_id = "";


            Date changetime = new Date(devFaultTime * 1000L); //秒转为毫秒后构造时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timenow = sdf.format(changetime); //转化后的时间
            change_time = getChangDate(timenow);


            // Columns: 0 description, 1 msec, last reported_flag.
            sql = "select fault_descr,msec,reported_flag from ialarm.alarm_brief where alarm_type = " + alarmType + "  and dev_id=" + faultDeviceid + " and index_time=" + indexTime;

            try {
                Vector reportedResult = DataClient.RDBCommand(sql);
                if (reportedResult.size() <= 0) {
                    reportedResult = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(), "realtime", sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
                }
                if (reportedResult.size() > 0) {
                    Vector rowData = (Vector) reportedResult.get(0);
                    faultname = rowData.get(0).toString();
                    // The time cell joins the formatted fault time, a space and the row's
                    // milliseconds with a fixed unit suffix.
                    app_descr = change_time + " " + rowData.get(1).toString() + "\u6beb\u79d2";
                    reported_flag = getSendType(Integer.parseInt(String.valueOf(rowData.get(rowData.size() - 1))));//是否上送

                }

                KeyID devkeyid = new KeyID(device_id);
                new KeyID(devkeyid.getTableID(), (short) 1, (short) devkeyid.getRecordID());
                Vector logiccode = new Vector();

                logiccode.add("plan_status");
                logiccode.add("plan_kwh");
                logiccode.add("act_kwh");
                logiccode.add("sub_kwh");
                logiccode.add("sub_kwh_per");
                logiccode.add("plan_kw");
                logiccode.add("act_kw");
                logiccode.add("sub_kw");
                logiccode.add("sub_kw_per");

                // The plan monitor row is found by plan_id equal to the device id. The columns
                // come back in the order added above: status, then energy, then power.
                Vector tableData = DataClient.RTDBRead("local,realtime,scada,null", "i_alarm_plan_moni", logiccode, "plan_id", Long.valueOf(faultDeviceid));// 计划主键

                if(tableData.size() > 0) {
                    Vector vd = (Vector) tableData.get(0);
                    long plan_status = ((DataUnit) vd.get(0)).getLongData();//计划状态

                    // The status code can map to several menu labels. They are joined with "/", so
                    // labels A and B give "A/B". When none are found the status stays empty.
                    List values = MenuTool.getMultiMenuDisplayValue(new DBID("local",
                                    Context.REALTIME,
                                    "public",
                                    null).getDomain(),
                            "\u7efc\u5408\u667a\u80fd\u544a\u8b66\u8ba1\u5212\u72b6\u6001", plan_status);
                    if (values.size() > 0) {
                        for (int i = 0; i < values.size(); i++) {
                            planstatus += (values.get(i) + "/");
                        }
                        // Removes the last "/" left by the loop.
                        planstatus = planstatus.substring(0, planstatus.length() - 1);
                    }

                    String plan_kwh= ((DataUnit) vd.get(1)).toString();//计划电量
                    String act_kwh= ((DataUnit) vd.get(2)).toString();//实际电量
                    String sub_kwh = ((DataUnit) vd.get(3)).toString();//电量偏差
                    // Both percentage values are truncated to two decimals with getFormatdata. For
                    // example, 12.3456 becomes "12.34".
                    String sub_kwh_per= DeviceFaultView.getFormatdata((((DataUnit) vd.get(4)).toString()));//电量偏差(%)
                    String plan_kw= ((DataUnit) vd.get(5)).toString();// 计划功率
                    String act_kw= ((DataUnit) vd.get(6)).toString();//实际功率
                    String sub_kw= ((DataUnit) vd.get(7)).toString();//功率偏差
                    String sub_kw_per= DeviceFaultView.getFormatdata((((DataUnit) vd.get(8)).toString()));//功率偏差(%)


                    // Rows 0 and 2 hold headers, row 1 holds power (plan, actual, difference,
                    // percentage) and row 3 holds energy in the same order. The table must keep at
                    // least 4 rows and 4 columns.
                    if (this.getplantable() != null) {
                        TableModel tmodle = this.getplantable().getModel();
                        tmodle.setValueAt("\u8ba1\u5212\u529f\u7387", 0, 0);
                        tmodle.setValueAt("\u5b9e\u9645\u529f\u7387", 0, 1);
                        tmodle.setValueAt("\u504f\u5dee", 0, 2);
                        tmodle.setValueAt("\u504f\u5dee(%)", 0, 3);
                        tmodle.setValueAt(plan_kw, 1, 0);
                        tmodle.setValueAt(act_kw, 1, 1);
                        tmodle.setValueAt(sub_kw, 1, 2);
                        tmodle.setValueAt(sub_kw_per, 1, 3);

                        tmodle.setValueAt("\u8ba1\u5212\u7535\u91cf", 2, 0);
                        tmodle.setValueAt("\u5b9e\u9645\u7535\u91cf", 2, 1);
                        tmodle.setValueAt("\u504f\u5dee", 2, 2);
                        tmodle.setValueAt("\u504f\u5dee(%)", 2, 3);
                        tmodle.setValueAt(plan_kwh, 3, 0);
                        tmodle.setValueAt(act_kwh, 3, 1);
                        tmodle.setValueAt(sub_kwh, 3, 2);
                        tmodle.setValueAt(sub_kwh_per, 3, 3);
                    }



                }

                this.getNameLabel().setText(faultname + reported_flag);
                this.getNameLabel().setToolTipText(faultname + reported_flag);
                // The title here does not drop a trailing "故障", unlike most builders.
                return FormatDataComponent.getPlanAndActualRows(app_descr,faultname,planstatus);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }


    public static void main(String[] args) {
        List<Integer> priceNumSegment = new Vector<>();
        priceNumSegment.add(1);

    }


    /**
     * 根据设备ID和故障时间查询出来index_time
     *
     * @return index_time，查询不到时为-1
     */
    public long getindextime() {
        // Finds the alarm's index_time by device and occurrence time. It returns -1 when a
        // parameter is missing, when no row exists in either table, or when the query fails.
        long indextime = -1;
        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && this.getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String device_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String faulttime = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long faultDeviceid = Long.parseLong(device_id);
            long devFaultTime = Long.parseLong(faulttime);
            // The device id is compared as a quoted string here, while most other queries compare
            // it as a number.
            String sql = "select index_time from ialarm.alarm_brief where dev_id = '" + faultDeviceid + "' and occur_time = " + devFaultTime;
            try {
                Vector indexresult = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                if (indexresult.size() <= 0) {
                    indexresult = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(), "realtime", sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
                }
                // An empty result after the archive retry returns -1 at once. refreshView then
                // passes -1 to the row builders, and most of them replace it with the fault time.
                if (indexresult.size() == 0) {
                    return indextime;
                }
                indextime = Long.parseLong(((Vector) indexresult.get(0)).get(0).toString());
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            return indextime;
        } else {
            return indextime;
        }
    }


    /**
     * 获得当前故障的短路故障面板
     *
     * @param indexTime 告警索引时间，为空或小于0时取故障时间
     * @return 面板行数据，查询不到时为空列表
     */
    private List<String[]> getShortLineRows(Long indexTime) {
        // Builds line-fault rows from the first alarm row. The fields are time, fault nature,
        // phase, type, voltage level, both fault distances with their station names, and the
        // action description. It also fills the detail labels, sets n1flag and sets the title.
        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && this.getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String device_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String faulttime = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long faultDeviceid = Long.parseLong(device_id);
            long devFaultTime = Long.parseLong(faulttime);
            // A null or negative index time falls back to the fault time, so the -1 from
            // getindextime still finds the alarm when its index time equals its fault time.
            if (indexTime == null || indexTime < 0) {
                indexTime = devFaultTime;
            }

            Date changetime = new Date(devFaultTime * 1000L); //秒转为毫秒后构造时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timenow = sdf.format(changetime); //转化后的时间
            timenow = getChangDate(timenow);

            String change_time = ""; //转化之后msec
            String dev_name = "\u8bbe\u5907\u540d\u79f0";//设备名称
            String kv_name = "\u7535\u538b\u7b49\u7ea7";//设备电压等级
            String fault_info = "";//故障信息
            String type = "";
            int powerOFFTime = 0;//停电时间
            int faultPosition1 = 0; //故障定位1
            int faultPosition2 = 0; //故障定位2
            int reclosingTime = 0; //重动作延时
            int faultDistance = 0;//故障距离
            String faultname = "";

            List allFaultTimeDev = new Vector();
            allFaultTimeDev.add("name");
            allFaultTimeDev.add("bv_id");

            Vector devFaultClass = new Vector();
            devFaultClass.add("name");

            new KeyID(faultDeviceid);
            DataClient dc = DataClient.getDataClient();
            dc.RTDBOpen(DomainManager.getLocalDomain(), "realtime",
                    "scada", null);

            // Fifteen columns read by position: 0 index_time, 1 position, 2 msec, 3 description, 4
            // app_descr, 5 alarm_type2, 6 alarm_type3, 7 fault_type1, 8 fault_type2, 9-10 fault
            // positions, 11-12 station ids, 13 ana_result_exist, 14 reported_flag.
            String sql = "select index_time,alarm_info_position,msec,fault_descr,app_descr,alarm_type2,alarm_type3," +
                    "FAULT_TYPE1, FAULT_TYPE2, FAULT_POS1, FAULT_POS2, ST1_ID, ST2_ID, " +
                    "ana_result_exist,reported_flag  from ialarm.alarm_brief where alarm_type =  "
                    + alarmType + "  and " +
                    " dev_id = '" + faultDeviceid + "' and index_time = " + indexTime;


            Vector reportedResult = null;
            try {
                reportedResult = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                if (reportedResult.size() <= 0) {
                    String sql1 = sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all");
                    reportedResult = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql1, null);
                }
                if (reportedResult.size() != 0) {
                    Vector effectFLag = (Vector) reportedResult.get(0);
                    String alarm_info_position = effectFLag.get(1).toString();//告警位置
                    int msec = Integer.valueOf(effectFLag.get(2).toString());//准确时间
                    String table_name = (String) this.gettableRealtionMap().get(alarm_info_position);//数据库表名
                    String fault_desc = effectFLag.get(3).toString();//动作事件

                    String app_descr = effectFLag.get(4).toString();//动作描述
                    String alarm_type2 = effectFLag.get(5).toString();//短路故障
                    String alarm_type3 = effectFLag.get(6).toString(); //短路故障子类型
                    // ana_result_exist goes into n1flag, which refreshView checks to show the N-1
                    // result button.
                    n1flag = effectFLag.get(13).toString();//分析计算结果是否存在


                    String reported_flag = getSendType(Integer.parseInt(String.valueOf(effectFLag.get(effectFLag.size() - 1)))); //是否上送
                    // alarm_type2 1 is a short circuit, and alarm_type3 then picks the subtype
                    // label. alarm_type2 3 shows a fixed text. Any other code leaves the fault
                    // nature empty.
                    if (alarm_type2 == null || alarm_type2.equals("")) { //告警子类型(用于判断取哪个子类型);
                        fault_info = "";
                    } else if (Integer.valueOf(alarm_type2) == 1) {
                        fault_info = (FaultUtility.ShortFault.getShortFault(Integer.valueOf(alarm_type3))).getDisplay();
                    } else if (Integer.valueOf(alarm_type2) == 3) {
                        fault_info = "\u8df3\u95f8";
                    }
                    if (fault_desc != null && fault_desc.endsWith("\u6545\u969c")) {
                        fault_desc = fault_desc.substring(0, fault_desc.length() - 2).trim();
                    }

                    this.getNameLabel().setText(fault_desc + reported_flag);
                    this.getNameLabel().setToolTipText(fault_desc + reported_flag);
                    // The device and voltage labels get the fixed texts set at the top of the
                    // method. Only time, fault nature and phase type come from the row.
                    this.getDeviceValue().setText(dev_name);//设备名称
                    this.getKvValue().setText(kv_name);//电压等级
                    this.getTimeValue().setText(timenow + String.valueOf(msec) + "\u6beb\u79d2");//故障时间
                    this.getFaultValue().setText(fault_info);//故障性质
                    this.getFaultxValue().setText(type);
                    // fault_type1 is read as an int and narrowed to a byte, so for example 257
                    // becomes 1 before the phase lookup.
                    FaultUtility.FaultPhase faultPhase = FaultUtility.FaultPhase.getShortFault(((byte) Integer.parseInt(effectFLag.get(7) + "")));//故障相
                    String fault_Phase = faultPhase.getDisplay();
                    FaultUtility.FaultType2 faultType2 = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(effectFLag.get(8) + ""));//故障类型
                    String fault_Type = faultType2.getDisplay();

                    String faultpos = effectFLag.get(9) + "";//故障区间位置1
                    String faultpos2 = effectFLag.get(10) + "";//故障区间位置2
                    String st1id = effectFLag.get(11) + "";  //厂站ID1
                    String st2id = effectFLag.get(12) + ""; //厂站ID2
                    // The voltage level is found through the device's bus. A failure there throws
                    // MidLayerAccessException, which the catch below turns into an empty list.
                    String Volarge = getvoltbydevid(device_id); //电压等级

                    //厂站名称
                    Map<String,String> mapname = DBUtility.getFactoryName(st1id,st2id);

                    // The station ids are passed through getFactoryName. An id missing from the
                    // map is shown as null by the formatter's argument.
                    return  FormatDataComponent.getLineFault(timenow + " " + String.valueOf(msec) + "\u6beb\u79d2",
                            fault_info,
                            fault_Phase,
                            fault_Type,
                            Volarge,
                            faultpos,
                            mapname.get(st1id),
                            faultpos2,
                            mapname.get(st2id),
                            app_descr
                    );


                }
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    /**
     * 获得当前故障的外系统补录面板
     *
     * @param indexTime 告警索引时间，为空或小于0时取故障时间
     * @return 面板行数据，查询不到时为空列表
     */
    private List<String[]> getOutSysRows(Long indexTime) {
        // Builds external-system rows. They match the line-fault fields but without voltage level,
        // and they add the SOURCE_SYS column. This builder does not set n1flag.
        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && this.getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String device_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String faulttime = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long faultDeviceid = Long.parseLong(device_id);
            long devFaultTime = Long.parseLong(faulttime);
            if (indexTime == null || indexTime < 0) {
                indexTime = devFaultTime;
            }

            Date changetime = new Date(devFaultTime * 1000L); //秒转为毫秒后构造时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timenow = sdf.format(changetime); //转化后的时间
            timenow = getChangDate(timenow);

            String change_time = ""; //转化之后msec
            String dev_name = "\u8bbe\u5907\u540d\u79f0";//设备名称
            String kv_name = "\u7535\u538b\u7b49\u7ea7";//设备电压等级
            String fault_info = "";//故障信息
            String type = "";
            int powerOFFTime = 0;//停电时间
            int faultPosition1 = 0; //故障定位1
            int faultPosition2 = 0; //故障定位2
            int reclosingTime = 0; //重动作延时
            int faultDistance = 0;//故障距离
            String faultname = "";

            // Columns as in getShortLineRows up to 12, then 13 SOURCE_SYS and 14 reported_flag.
            String sql = "select index_time,alarm_info_position,msec,fault_descr,app_descr,alarm_type2,alarm_type3," +
                    " FAULT_TYPE1, FAULT_TYPE2, FAULT_POS1, FAULT_POS2, ST1_ID, ST2_ID,SOURCE_SYS,reported_flag " +
                    " from ialarm.alarm_brief where alarm_type =  " + alarmType + "  and " +
                    "dev_id = '" + faultDeviceid + "' and index_time = " + indexTime;

            Vector reportedResult = null;
            try {
                // Only alarm_brief is queried. An archived alarm gives an empty list.
                reportedResult = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                if (reportedResult.size() != 0) {
                    Vector effectFLag = (Vector) reportedResult.get(0);
                    String alarm_info_position = effectFLag.get(1).toString();//告警位置
                    int msec = Integer.valueOf(effectFLag.get(2).toString());//准确时间
                    String table_name = (String) this.gettableRealtionMap().get(alarm_info_position);//数据库表名
                    String fault_desc = effectFLag.get(3).toString();//动作事件
                    String app_descr = effectFLag.get(4).toString();//动作描述
                    String alarm_type2 = effectFLag.get(5).toString();//短路故障
                    String alarm_type3 = effectFLag.get(6).toString(); //短路故障子类型

                    String reported_flag = String.valueOf(effectFLag.get(effectFLag.size() - 1));
                    // The report suffix is built here instead of through getSendType. A flag of 1
                    // selects one label and anything else the other, both wrapped as " (…)".
                    reported_flag = " (" + (reported_flag.equals("1") ? "\u5df2\u4e0a\u9001" : "\u672a\u4e0a\u9001") + ")";

                    if (alarm_type2 == null || alarm_type2.equals("")) { //告警子类型(用于判断取哪个子类型);
                        fault_info = "";
                    } else if (Integer.valueOf(alarm_type2) == 1) {
                        fault_info = (FaultUtility.ShortFault.getShortFault(Integer.valueOf(alarm_type3))).getDisplay();
                    } else if (Integer.valueOf(alarm_type2) == 3) {
                        fault_info = "\u8df3\u95f8";
                    }
                    if (fault_desc != null && fault_desc.endsWith("\u6545\u969c")) {
                        fault_desc = fault_desc.substring(0, fault_desc.length() - 2).trim();
                    }

                    this.getNameLabel().setText(fault_desc + reported_flag);
                    this.getNameLabel().setToolTipText(fault_desc + reported_flag);
                    this.getDeviceValue().setText(dev_name);//设备名称
                    this.getKvValue().setText(kv_name);//电压等级
                    this.getTimeValue().setText(timenow + String.valueOf(msec) + "\u6beb\u79d2");//故障时间
                    this.getFaultValue().setText(fault_info);//故障性质
                    this.getFaultxValue().setText(type);
                    FaultUtility.FaultPhase faultPhase = FaultUtility.FaultPhase.getShortFault(((byte) Integer.parseInt(effectFLag.get(7) + "")));//故障相
                    String fault_Phase = faultPhase.getDisplay();
                    FaultUtility.FaultType2 faultType2 = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(effectFLag.get(8) + ""));//故障类型
                    String fault_Type = faultType2.getDisplay();

                    String faultpos = effectFLag.get(9) + "";//故障区间位置1
                    String faultpos2 = effectFLag.get(10) + "";//故障区间位置2
                    String st1id = effectFLag.get(11) + "";  //厂站ID1
                    String st2id = effectFLag.get(12) + ""; //厂站ID2
                    // The source-system value goes into the last formatter argument.
                    String devId = effectFLag.get(13) + ""; //来源系统

                    //厂站名称
                    Map<String,String> mapname = DBUtility.getFactoryName(st1id,st2id);

                    return FormatDataComponent.getOutSysRows(timenow + " " + String.valueOf(msec) + "\u6beb\u79d2",
                            fault_info,
                            fault_Phase,
                            fault_Type,
                            faultpos,
                            mapname.get(st1id),
                            faultpos2,
                            mapname.get(st2id),
                            app_descr,
                            devId
                    );


                }
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            // Both the no-row path and the error path end in an empty list.
            return Collections.emptyList();
        }

        return Collections.emptyList();
    }

    /**
     * 获得当前故障的雷电面板
     *
     * @param indexTime 告警索引时间，为空或小于0时取故障时间
     * @return 面板行数据，查询不到时为空列表
     */
    private List<String[]> getThunderRows(Long indexTime) {
        // Builds lightning-warning rows: description, time and action description. It also fills
        // the detail labels like the line-fault builder.
        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && this.getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String device_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String faulttime = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long faultDeviceid = Long.parseLong(device_id);
            long devFaultTime = Long.parseLong(faulttime);
            if (indexTime == null || indexTime < 0) {
                indexTime = devFaultTime;
            }

            Date changetime = new Date(devFaultTime * 1000L); //秒转为毫秒后构造时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timenow = sdf.format(changetime); //转化后的时间
            timenow = getChangDate(timenow);

            String change_time = ""; //转化之后msec
            String dev_name = "\u8bbe\u5907\u540d\u79f0";//设备名称
            String kv_name = "\u7535\u538b\u7b49\u7ea7";//设备电压等级
            String fault_info = "";//故障信息
            String type = "";
            int powerOFFTime = 0;//停电时间
            int faultPosition1 = 0; //故障定位1
            int faultPosition2 = 0; //故障定位2
            int reclosingTime = 0; //重动作延时
            int faultDistance = 0;//故障距离
            String faultname = "";

            String sql = "select index_time,alarm_info_position,msec,fault_descr,app_descr,alarm_type2,alarm_type3," +
                    " FAULT_TYPE1, FAULT_TYPE2, FAULT_POS1, FAULT_POS2, ST1_ID, ST2_ID,SOURCE_SYS,reported_flag " +
                    " from ialarm.alarm_brief where alarm_type =  " + alarmType + "  and " +
                    "dev_id = '" + faultDeviceid + "' and index_time = " + indexTime;

            Vector reportedResult = null;
            try {

                DataClient.getDataClient();
                reportedResult = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);

                if (reportedResult.isEmpty()) {

                    // The archive retry here replaces the exact table name without lowercasing, so
                    // the retry keeps the SQL's original case. The trailing space stays in front
                    // of the next keyword.
                    String sql1 = sql.replace("ialarm.alarm_brief", "ialarm.alarm_brief_all ");
                    DataClient.getDataClient();
                    reportedResult = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql1, null);

                }
                if (reportedResult.size() != 0) {
                    Vector effectFLag = (Vector) reportedResult.get(0);
                    String alarm_info_position = effectFLag.get(1).toString();//告警位置
                    int msec = Integer.valueOf(effectFLag.get(2).toString());//准确时间
                    String table_name = (String) this.gettableRealtionMap().get(alarm_info_position);//数据库表名
                    String fault_desc = effectFLag.get(3).toString();//动作事件

                    String app_descr = effectFLag.get(4).toString();//动作描述
                    String alarm_type2 = effectFLag.get(5).toString();//短路故障
                    String alarm_type3 = effectFLag.get(6).toString(); //短路故障子类型

                    String reported_flag = getSendType(Integer.parseInt(String.valueOf(effectFLag.get(effectFLag.size() - 1)))); //是否上送
                    if (alarm_type2 == null || alarm_type2.equals("")) { //告警子类型(用于判断取哪个子类型);
                        fault_info = "";
                    } else if (Integer.valueOf(alarm_type2) == 1) {
                        fault_info = (FaultUtility.ShortFault.getShortFault(Integer.valueOf(alarm_type3))).getDisplay();
                    } else if (Integer.valueOf(alarm_type2) == 3) {
                        fault_info = "\u8df3\u95f8";
                    }
                    if (fault_desc != null && fault_desc.endsWith("\u6545\u969c")) {
                        fault_desc = fault_desc.substring(0, fault_desc.length() - 2).trim();
                    }

                    this.getNameLabel().setText(fault_desc + reported_flag);
                    this.getNameLabel().setToolTipText(fault_desc + reported_flag);
                    this.getDeviceValue().setText(dev_name);//设备名称
                    this.getKvValue().setText(kv_name);//电压等级
                    this.getTimeValue().setText(timenow + String.valueOf(msec) + "\u6beb\u79d2");//故障时间
                    this.getFaultValue().setText(fault_info);//故障性质
                    this.getFaultxValue().setText(type);
                    FaultUtility.FaultPhase faultPhase = FaultUtility.FaultPhase.getShortFault(((byte) Integer.parseInt(effectFLag.get(7) + "")));//故障相
                    String fault_Phase = faultPhase.getDisplay();
                    FaultUtility.FaultType2 faultType2 = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(effectFLag.get(8) + ""));//故障类型
                    String fault_Type = faultType2.getDisplay();

                    String faultpos = effectFLag.get(9) + "";//故障区间位置1
                    String faultpos2 = effectFLag.get(10) + "";//故障区间位置2
                    String st1id = effectFLag.get(11) + "";  //厂站ID1
                    String st2id = effectFLag.get(12) + ""; //厂站ID2
                    String sourcesys = effectFLag.get(13) + ""; //sourcesys

                    //厂站名称
                    Map<String,String> mapname = DBUtility.getFactoryName(st1id,st2id);

                    // Only the trimmed description, the time and app_descr reach the table. The
                    // phase and station values read above do not.
                    return FormatDataComponent.getThunderRows(fault_desc, timenow + " " + String.valueOf(msec) + "\u6beb\u79d2",app_descr);

                }
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }



    /**
     * Converts "yyyy-MM-dd HH:mm:ss" into the Chinese date form.
     */
    public String getChangDate(String dateStr) {
        // Expects exactly "yyyy-MM-dd HH:mm:ss". For example, "... 08:05:09" ends as "08时 05分
        // 09秒", with the year, month and day in the same labelled form. A blank input gives "".
        // Any other shape throws ArrayIndexOutOfBoundsException.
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
            result = year + "年 " + month + "月 " + day + "日 " + hour + "时 " + minute + "分 " + second + "秒";
        }
        return result;
    }

    /**
     * Formats "yyyy-MM-dd HH:mm:ss": mode 1 gives date and time, any other mode only "HH:mm".
     */
    public String getDateTime(String dateStr, int mode) {
        // The same input as getChangDate. Mode 1 gives "yyyy-MM-dd  HH:mm" with two spaces, and
        // any other mode gives "HH:mm". Seconds are dropped in both.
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

    /**
     * Builds the panel tree first. openAlarmInsureDialog adds its label to northPanel, which
     * getMainPanel creates. The table-name map is loaded before any row builder needs it.
     */
    public void initMainPanel() {
        setCenter(getMainPanel());
        gettableRealtionMap();
        openAlarmInsureDialog();
        // When IsInsureDialogPop is 1, the alarm tree dialog opens at once, pinned on top.
        if (proper.getProperty("IsInsureDialogPop") != null
                && proper.getProperty("IsInsureDialogPop").trim().equals("1")) {
            // Two fifths of the screen height. A 1080-pixel screen puts the dialog at y 432, x 0.
            int dialogY = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 5.0 * 2.0);
            AlarmInsureTreeDialog dialog = AlarmInsureTreeDialog.getInstance(browser, 1, 0, dialogY);
            dialog.setAlwaysOnTop(true);
            dialog.setVisible(true);
        }
    }

    /**
     * Adds the narrow vertical alarm-list tab on the west side of northPanel. Clicking the tab
     * opens the alarm tree dialog.
     */
    private void openAlarmInsureDialog() {
        // HTML paragraph breaks stack the four characters one above the other to fit the 30-by-80
        // size.
        JLabel btn = new JLabel("<html>告<p>警<p>列<p>表</html>");
        btn.setHorizontalAlignment(SwingConstants.CENTER);
        btn.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        btn.setBackground(Color.GRAY);
        // Bounds are set from northPanel's position, but BorderLayout places the label itself. The
        // preferred and maximum size of 30 by 80 decide its width.
        btn.setBounds(northPanel.getX() + 3, northPanel.getY() + 5, 30, 80);
        btn.setPreferredSize(new Dimension(30, 80));
        btn.setMaximumSize(new Dimension(30, 80));
        btn.addMouseListener(new MouseAdapter() {
                public void mouseExited(MouseEvent e) {
                    btn.setBackground(Color.LIGHT_GRAY);
                }
                public void mouseEntered(MouseEvent e) {
                    btn.setBackground(Color.GRAY);
                }
                // With IsInsureDialogPop set to 1 the dialog opens at the fixed screen position
                // and stays on top. Otherwise it opens at northPanel's offset.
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
        // "West" is the BorderLayout constraint, so the tab sits left of the title and buttons.
        northPanel.add(btn, "West");
    }

    /**
     * Returns the shared position-to-table map and loads it on first use. Callers look up
     * alarm_info_position values in it.
     */
    public Map gettableRealtionMap() {
        if (tableRealtion == null) {
            tableRealtion = new HashMap<>();
            DataClient.getDataClient();
            String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
            try {
                DataClient.getDataClient();
                // Reads every row of i_alarm_save_position. Column 1 is the key and column 2 the
                // value; a repeated key keeps the last row's value.
                Vector rows = DataClient.RTDBRead(handle, "i_alarm_save_position");
                if (rows != null && rows.size() != 0) {
                    for (int i = 0; i < rows.size(); i++) {
                        Vector row = (Vector) rows.get(i);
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
        // Builds the main layout once: title and buttons in the north, the table in the center,
        // the N-1 button in the south. The table's column layout comes from type at this moment,
        // which on the constructor path is still the field's initial LINE_FAULT.
        if (mainPanel == null) {
            mainPanel = new JPanel();
            // 注意不使用BorderLayout.NORTH,BorderLayout.CENTER,BorderLayout.SOUTH
            mainPanel.setLayout(new BorderLayout());
            mainPanel.add(getNorthPanel(),"North");
            // Runs a row builder. When the parameters are already set this queries the database
            // during construction.
            dataComponent = getDataComponent(type);
            // Theme 1 gives a black background. Any other value, including the text null, gives
            // light blue.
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

    /**
     * Title row at the top, buttons in the middle and, in the light theme, a picture separator at
     * the bottom. The dark theme leaves out the separator.
     */
    public JPanel getNorthPanel() {
        if (northPanel == null) {
            northPanel = new JPanel(new BorderLayout());
            northPanel.add(getNameLabelPanel(), "North");
            northPanel.add(getButtonPanel(), "Center");
            JComponent sep = null;
            if (themeDebugColor != null && !themeDebugColor.equals("") && themeDebugColor.equals("1")) {
                northPanel.setBackground(new Color(0, 0, 0));
            }else{
                if (sep == null) {
                    sep = SeparatorLine.createPictrueLineSeparator((byte) 3);
                }
                northPanel.add(sep, "South");
                northPanel.setBackground(new Color(191, 220, 250));
            }
        }
        return northPanel;
    }

    /**
     * Holds only the N-1 result button.
     */
    public JPanel getSouthPanel() {
        if (southPanel == null) {
            southPanel = new JPanel(new BorderLayout());
            southPanel.add(getN1btnPanel(), "Center");
            southPanel.setBackground(new Color(191, 220, 250));
        }
        return southPanel;
    }

    /**
     * Wraps the title label. On every resize it picks a font size that keeps the title on one line
     * within the panel width.
     */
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
                        // Size equals panel width divided by text length plus one, clamped to
                        // 15-30. A 600-pixel panel gives 30 for 19 characters, 15 for 39 and,
                        // after clamping, 15 for 59.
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

    /**
     * Large bold title with a lightning icon. A single left click jumps the drawing to the faulty
     * device.
     */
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
                    // getLocateFig can query the database, so this click waits for it on the event
                    // thread. The right button does nothing.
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



    /**
     * Chooses the buttons by region and settings. The same alarm and keep-locate controls appear
     * in both layouts, and the PDR controls only outside the first region.
     */
    public JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            String localRegion = SystemConfig.getConfigProperties("system.properties").getProperty("localRegion");
            String isNetBtnVis = proper.getProperty("isNetBtnVisible");
            // The network-event button appears only when isNetBtnVisible is 1 and the configured
            // alarmType is 1.
            if (isNetBtnVis != null && "1".equals(isNetBtnVis.trim()) && "1".equals(alarmType)) {
                buttonPanel.add(getNetBtn());
            }
            // The region here comes from system.properties, while the branch below asks
            // SystemConfig.getLocalRegion. The two can differ.
            if (localRegion != null && localRegion.equals("TJ")) {
                buttonPanel.add(getAlarmButton());
                Box btnBox = new Box(BoxLayout.LINE_AXIS);
                btnBox.add(getIsKeepLocateCheckBox());
                btnBox.add(getSendDataLabel());
                buttonPanel.add(btnBox);
            } else {
                // The PDR-analysis button is added only for this region. refreshView may still
                // toggle its visibility for other regions, but it is not in the panel there.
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
     * Builds a new panel on every call, so calling it twice would move the single N-1 button into
     * the newer panel.
     */
    public JPanel getN1btnPanel() {
        JPanel changBtPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        changBtPanel.add(getChangeN1btn());
        changBtPanel.setBackground(new Color(191, 220, 250));
        return changBtPanel;
    }

    /**
     * Adds the plan table below the alarm rows of dataComponent. The check makes repeated calls
     * safe while the table is still attached.
     */
    public void addplandata() {
        if(dataComponent != null && !SwingUtilities.isDescendingFrom(getplantable(), dataComponent)) {
            Box planBox = Box.createHorizontalBox();
            planBox.setBackground(new Color(200, 226, 251));
            planBox.add(getplanpanel());
            // The strut and the pane of the one cached plantable are appended only while
            // dataComponent does not hold the table, as after setRows has rebuilt it; rows left
            // unchanged keep the pane they have.
            dataComponent.add(Box.createVerticalStrut(10));
            dataComponent.add(planBox);
        }
    }

    /**
     * Wraps the one cached plan table in a new scroll pane on every call. A Swing component has
     * one parent, so this moves the table out of any earlier pane.
     */
    public JScrollPane getplanpanel(){
        JTable table = getplantable();
        JScrollPane planscrollPane = new JScrollPane();
        planscrollPane.setViewportView(table);
        planscrollPane.setBackground(new Color(200, 226, 251));
        planscrollPane.setForeground(new Color(200, 226, 251));
        return planscrollPane;
    }

    /**
     * Creates the 4-by-4 plan table once. getPlanAndActualRows fills it, and its header is removed
     * because rows 0 and 2 act as headers.
     */
    private JTable getplantable(){
        if(plantable == null){
            DefaultTableModel plan_model = new DefaultTableModel(4,4);
            plantable = new JTable(plan_model);
            plantable.setTableHeader(null);
            plantable.setEnabled(false);
            plantable.setBackground(new Color(200, 226, 251));
            plantable.setFont(timeLabel.getFont());
        }
        return plantable;
    }

    /**
     * Button that opens the PDR curve chart for the current device and index time.
     */
    public JButton getPDRAnalysis(){
        if (pdrAnalysisBtn == null) {
            pdrAnalysisBtn = new DRRButton("PDR分析");
            pdrAnalysisBtn.setForeground(Color.WHITE);
            pdrAnalysisBtn.setFont(pdrAnalysisBtn.getFont().deriveFont(14f));
            pdrAnalysisBtn.setHorizontalTextPosition(SwingConstants.CENTER);
            pdrAnalysisBtn.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        // "".trim() binds to the empty string before the concatenation, so the
                        // argument is simply indextime as text, for example "-1" when no alarm row
                        // was found.
                        PDRCurveChart.getInstance(browser,dev_ID,indextime+"".trim());
                    }
                });
        }
        return pdrAnalysisBtn;
    }

    /**
     * @return a button
     */
    public JButton getNetBtn() {
        // Builds the event-trigger button. A click sends the fault to network analysis and then
        // switches the browser to the configured picture.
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
                    // This local type is the fault-type flag sent in the event and hides the field
                    // of the same name.
                    int type = -1;
                    FaultType faultType = (FaultType)getParaValue(ViewParaManager.DFV_FAULT_TYPE);
                    int sourceApp = 0;
                    String dev_descr = "";
                    String devID = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
                    String temp_time = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
                    Date date = new Date();
                    long dateTime = Long.parseLong(temp_time);
                    // Works in milliseconds: 15 minutes is 900000. A fault 1000 seconds old gives
                    // 1000000, so the button is disabled for good and nothing is sent.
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
                        if (temp_time != null && !"".equals(temp_time))
                            temp_occurTime = Long.parseLong(temp_time);
                        System.out.println("indexTime =============== " + _indexTime);
                        // Reads the source application and device description for this alarm.
                        // Positions 0 and 3 of the returned vector are used, so it must have at
                        // least four entries.
                        Vector datas = DBUtility.getSourceApp(devID, _indexTime, 1);
                        System.out.println("datas>>>>>>" + datas);
                        System.out.println("sourceApp =============== " + datas.get(0).toString());
                        System.out.println("dev_descr =============== " + datas.get(3).toString());
                        sourceApp = Integer.parseInt(datas.get(0).toString());
                        dev_descr = datas.get(3).toString();
                        System.out.println("type =============== " + faultType);
                        System.out.println("sourceApp =============== " + FaultUtility.ExistingSymbol.hasWams(sourceApp));
                        // Sends fault type 1 only for line faults whose source application passes
                        // the hasWams test. Everything else is sent as 0.
                        if(faultType == FaultType.LINE_FAULT && FaultUtility.ExistingSymbol.hasWams(sourceApp)) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        String context_name = browser.getContextManager().getCurrentContext().getContextName();
                        String describe = null;
                        Alarm_NET alarm_net = new Alarm_NET();
                        // The event carries the current context name and no description, and goes
                        // out on message channel 36, the same channel as the acknowledge event.
                        MidEventInfo _alarm_net = new MidEventInfo(context_name, describe, null, "FAULT_DEV_INFO_TO_ANA",
                                                                   -1);

                        _alarm_net.setMessageChanel(36);
                        alarm_net.setEventInfo(_alarm_net);
                        alarm_net.setOccur_time(temp_occurTime);
                        alarm_net.setDev_id(temp_dev_id);
                        alarm_net.setFault_type((short)type);
                        alarm_net.setDev_descr(dev_descr);
                        System.out.println("dev_descr =============== [" + alarm_net.getDev_descr() + "]");
                        System.out.println("alarm_net =============== " + alarm_net);
                        System.out.println("----------发送综合告警网络分析事件---------------------");
                        DataClient.sendEvent(alarm_net);
                        // The event has already been sent when this property is checked, so a
                        // missing picture setting only skips the page switch.
                        String fileName = proper.getProperty("eventTriggerPic");
                        if("".equals(fileName) || fileName == null) {
                            JOptionPane.showMessageDialog(null, "请先在配置文件中配置跳转页面！", "提示", JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                        RootContainer rootContainer =  browser.getRootContainer();
                        if(rootContainer!= null) {//关闭所有地窗口
                            // All topic windows are closed and topic mode is reset to 0 before the
                            // default page and the configured picture open.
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


       
    /**
     * Wizard dialog used by toReplay. Success hands the run-time settings to openPDRDialog, which
     * creates the playback dialog.
     */
    public class PDRWizardDialog extends UIWizardDialog implements BrowserEventListener
	{

	   public PDRWizardDialog(Frame owner, boolean modal) throws HeadlessException
	   {
		      // The constructor also registers the dialog for browser event type 14, so each
		      // instance adds one listener to the browser.
		      super(owner,modal);
		      //Register events
		      browser.addBrowserEventListener(this,14);
	   }
    
	   public boolean cancelEnv(Context context)
	   {
		   return true;
	   }
	   
	   /**
	    * Forwards the chosen run-time settings and page index to openPDRDialog, which assigns the
	    * dialog field.
	    */
	   public  void wizardSuccessed(PDRRunTime pdrRunTime,int currentpage)
	   {
		   openPDRDialog(pdrRunTime,currentpage);
	   }
	   
	   /**
	    * The registered events are received but ignored.
	    */
	   @Override
	   public void browserEventPerformed(BrowserEvent event)
	   {
	   }
	}
    //供评价使用
    public JButton getEvaluateButton() {
    	//评价按钮
    	if (evaluateBtn == null) {
			// Evaluation button, built once. A click opens the evaluation window for the current
			// device and index time.
			evaluateBtn = new DRRButton("评价");
			evaluateBtn.setForeground(Color.WHITE);
			evaluateBtn.setFont(evaluateBtn.getFont().deriveFont(14.0f));
			evaluateBtn.setHorizontalTextPosition(JButton.CENTER);
			evaluateBtn.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// As in getPDRAnalysis, the second argument is indextime converted to text.
					AlarmEvaluate.getInstance(browser,dev_ID, indextime+"".trim());
				}});
		}
    	return evaluateBtn;
    }
    
    /**
     * Acknowledge button. Its text starts as acknowledged when the shared ackStatus is 1, but the
     * click listener is attached either way.
     */
    public JButton getAlarmButton() {
        if (alarmButton == null) {
            alarmButton = new DRRButton("告警确认");
            if("1".equals(ackStatus)){
            	alarmButton.setText("告警已确认");
            }
            alarmButton.setForeground(Color.WHITE);
            alarmButton.setFont(alarmButton.getFont().deriveFont(14.0f));
            alarmButton.setHorizontalTextPosition(JButton.CENTER);
            // Kept in the adapter field so that a successful acknowledgement can detach exactly
            // this listener.
            adapter = new MouseAdapter(){
                public void mouseClicked(MouseEvent e){
                	alarmButtonClick(e);
                }
            };
            alarmButton.addMouseListener(adapter);
        }
        return alarmButton;
    }
    
    /**
     * PDR replay button. A static counter on PDRPlaybackDialog allows only one replay at a time.
     */
    public JButton getPdrButton() {
        if (pdrButton == null) {
            pdrButton = new DRRButton("PDR反演");
            pdrButton.setForeground(Color.WHITE);
            pdrButton.setFont(pdrButton.getFont().deriveFont(14.0f));
            pdrButton.setHorizontalTextPosition(JButton.CENTER);
            MouseAdapter adapter = new MouseAdapter(){
            	public void mouseClicked(MouseEvent e){
            		// Sets the counter to 1 before the replay starts. toReplay sets it back to 0
            		// on each path that gives up, so a failed attempt does not lock the button.
            		if (PDRPlaybackDialog.intance_num == 0) {
            			PDRPlaybackDialog.intance_num = 1;
            			toReplay();
            		}
            	}
            };
            pdrButton.addMouseListener(adapter);
        }
        return pdrButton;
    }
    
    
    /**
     * N-1 result button, built once. refreshView makes it visible only when n1flag is 1.
     */
    public JButton getChangeN1btn()
	  {
	        if(this.changeN1btn == null)
	        {
	            changeN1btn = new DRRButton("N-1计算结果");
	            changeN1btn.setForeground(Color.WHITE);
	            changeN1btn.setFont(changeN1btn.getFont().deriveFont(14.0F));
	            changeN1btn.setHorizontalTextPosition(SwingConstants.CENTER);
	            MouseAdapter adapter = new MouseAdapter() {
	                public void mouseClicked(MouseEvent e) {
	                                ChangeAction();
	                         }
	              };
	            changeN1btn.addMouseListener(adapter);
	        }
	        return changeN1btn;
	  }
    /*
     * 故障浏览页面跳转操作
     */
    public void   ChangeAction()
    {
    	
   	 // Loads the N-1 result layout for this fault. It finds the alarm_type 3 rows that share an
   	 // index time with the device's alarm_type 1 row at the fault time, and hands the first one to
   	 // the layout loader.
   	 String devID = getParaValue(ViewParaManager.DFV_FAULT_DEVID)  + "";
		  String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		  if(devID == null || occurTime == null)
			  {
			  return;
			  }
		  long dev_id2 = Long.parseLong(devID);
		  long occur_time = Long.parseLong(occurTime);
   	// The self-join pairs the device's alarm_type 1 row (b) with every alarm_type 3 row (a) that
   	// has the same index_time. The selected columns fix the order LayoutViewLoadHandler.loadView
   	// receives.
   	String sql = "select a.fault_descr," +"a.dev_id,"
             +"a.st1_id," +"a.st2_id,"
             +"a.occur_time," +"a.alarm_type,"+
             "a.alarm_type1," +"a.alarm_type2,"
             +"a.alarm_type3," +"b.index_time," +
             " a.alarm_id," +"a.no_app_info_flag," +
             "a.alarm_level," +" a.source_app," +
             " a.dev_descr," +" a.ack_status," +
             " a.app_descr" +" from ialarm.alarm_brief a right join ialarm.alarm_brief b"
             +" on (b.index_time = a.index_time)" +
             " where b.occur_time = " +occur_time+
             " and b.alarm_type = 1 " +
             "and b.dev_id = " +dev_id2 +
             " and a.alarm_type = 3" ;
   	 try {
   		// The query must return a row. get(0) on an empty result throws an index error, which this
   		// catch does not handle.
   		Vector list = (Vector)DataClient.RDBCommand(sql).get(0);
       LayoutViewLoadHandler loadHandler = new LayoutViewLoadHandler(browser);
       loadHandler.loadView(list);
   	       }
   	  catch (MidLayerAccessException e)
   	  {
   		e.printStackTrace();
   	  }
    	
    	
    }
    /**
     * 反演，查询有无脚本，然后打开PDR参数设置窗口
     */
    private void toReplay() {
            // Starts PDR replay. It finds the alarm's index time, looks up replay scenes triggered
            // at that time, takes the PDR lock (optionally forcing it) and opens the playback
            // dialog with the scenes.
            long timeType = 0;
            String faultDevId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+ "";
            String faultTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+ "";
            long dev_id = Long.parseLong(faultDevId);
            long occur_time = Long.parseLong(faultTime);
            // The index time found here becomes the scene trigger time. With no match it stays 0,
            // and the scene lookup then uses 0.
            String sql = "select index_time from ialarm.alarm_brief where dev_id = '" + dev_id + "' and occur_time = " + occur_time;
            try {
            	DataClient.getDataClient();
            	Vector <Vector<DataUnit>> rsv = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
            	if(rsv.size()<=0){
            		sql = sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all");
            		DataClient.getDataClient();
            		rsv = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
            	}
				if(rsv.size() != 0){
					DataUnit du = rsv.get(0).get(0);
					timeType = du.getLongData();
				}
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
            // Without scenes nothing can be replayed. The counter is reset so the button works
            // again.
            Vector<Vector<DataUnit>> scenes = getScen(timeType);
            if (scenes == null || scenes.size() == 0){
            	 JOptionPane.showMessageDialog(null, "无PDR反演!");
            	 //避免查不到场景时界面仍无法按动
            	 PDRPlaybackDialog.intance_num = 0;
                 return;
            }
    		// 先查询是否已经有用户占用脚本功能
    		PDRWizardDialog wizardDialog = new PDRWizardDialog(browser
    				.getAncestorFrame(), false);
    		// The wizard dialog is created before the lock check so it can own the confirmation
    		// prompt. Only the first PDR run-time context is checked and locked.
    		Vector pdrRunTimes = PDRRunTime.getallContexts();
    		if (((PDRRunTime) pdrRunTimes.get(0)).isLocked()) {
    			StringBuffer sb = new StringBuffer();
    			sb.append("PDR态已被其他用户锁定，是否强制进行反演?");
    			// Only an explicit No cancels. Closing the prompt returns a different option, so
    			// it goes on like Yes. A No fires browser event type 8 and resets the counter.
    			if (JOptionPane.showConfirmDialog(wizardDialog, sb.toString(),
    					"确认", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
    				browser.fireBrowserEvent(new PDRPlayBackEvent(browser,
					8));
    				wizardDialog.dispose();
    				PDRPlaybackDialog.intance_num = 0;
    				return;
    			} else {
    				// Forcing sends a PDR_RSTOP event on channel 37 to the PDR context's node. If
    				// sending fails, the lock is kept, the counter is reset and nothing is
    				// replayed.
    				Context context = Context.getContext(Context.PDR);
    				PDR_RSTOP evt = new PDR_RSTOP();
    				MidEventInfo info = new MidEventInfo(context
    						.getContextName(), context.getNodeName(), null,
    						"PDR_RSTOP", -1);
					evt.setEventInfo(info);
					evt.setServerName(context.getNodeName());
					info.setMessageChanel(37);
					try {
						DataClient.getDataClient();
						DataClient.sendEvent(evt);
					} catch (Exception exception) {
						JOptionPane.showMessageDialog(wizardDialog, "停止反演失败",
								"错误提示", JOptionPane.ERROR_MESSAGE);
						PDRPlaybackDialog.intance_num = 0;
						return;
					}
    				((PDRRunTime) pdrRunTimes.get(0)).unLock();
    			}
    		}
    		((PDRRunTime) pdrRunTimes.get(0)).setLocked();
    		// Locks the context before opening the dialog. The run-time arguments and page 2 go to
    		// openPDRDialog through the wizard.
    		wizardDialog.wizardSuccessed(new PDRRunTime(
    				(short) 5,
    				Context.PDR, (short) 0, 0, 1.0F, false), 2);
    		// Must run after wizardSuccessed, because that call assigns the dialog field that
    		// receives the scenes.
    		dialog.fillScene(scenes);
    	}
    
  
    
    
     /**
      * Acknowledges every unacknowledged alarm of this device at the fault time by sending an
      * ALL_ALARM_ACK event. On success it marks the button and detaches its listener.
      */
     public void alarmButtonClick(MouseEvent e){
         if(getParaValue(ViewParaManager.DFV_FAULT_DEVID)  == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null){
             return;
         }
         long devID = Long.valueOf(getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"");
         long occurTime = Long.valueOf(getParaValue(ViewParaManager.DFV_FAULT_TIME)+"");
         // Only rows with ack_status 0 are read. If none exist, the event is still sent, with
         // index time and both types set to 0.
         String sql = "select index_time,alarm_type,alarm_type1 from ialarm.alarm_brief where ack_status = 0 "
         	+ " and dev_id="+devID+" and occur_time="+occurTime;		
         try{
         	DataClient.getDataClient();
         	Vector <Vector<DataUnit>> rsv = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
         	if(rsv.size()<=0){
         		sql = sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all");
         		DataClient.getDataClient();
         		rsv = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
         	}
         	long indextime = 0;
            byte alarmType = 0;
			byte alarmType1 = 0;
            // Only the first unacknowledged row supplies the index time and the two alarm types.
            if(rsv.size() != 0){
                Vector row = rsv.get(0);
                indextime = Long.valueOf(row.get(0).toString());
				alarmType = Byte.parseByte(row.get(1).toString());
				alarmType1 = Byte.parseByte(row.get(2).toString());
			}
            String contextName = browser.getContextManager().getCurrentContext().getContextName();
            String serverName = null;
            Alarm_ACK alarm_ack = new Alarm_ACK();
            // The event uses the current context name, no server name and channel 36. Operation
            // type 1 and the logged-in user name, or "" when nobody is logged in, are added below.
            MidEventInfo eventInfo = new MidEventInfo(contextName,serverName,null,"ALL_ALARM_ACK",-1);
            eventInfo.setMessageChanel(36);
            alarm_ack.setEventInfo(eventInfo);
            alarm_ack.setDev_id(devID);
            alarm_ack.setOccur_time(occurTime);
            alarm_ack.setIndex_time(indextime);
            alarm_ack.setAlarm_type(alarmType);
			alarm_ack.setAlarm_type1(alarmType1);
			alarm_ack.setOp_type((byte) 1);
			String userName = "";
			MMIUser mmiUser = LoginCtrl.getInstance().getLoginMMIUser();
			if(mmiUser != null)
				userName = mmiUser.getUserName();
            alarm_ack.setUserName(userName);
            try
            {
              DataClient.getDataClient();
        	  // The button changes and loses its listener only after the send succeeds. A failed
        	  // send leaves it clickable and does not resume the scanner.
        	  DataClient.sendEvent(alarm_ack);
        	  alarmButton.setText("告警已确认");
        	  alarmButton.removeMouseListener(adapter);
            }catch(MidLayerAccessException ex){
               System.err.println("发送综合告警确认事件错误");
               return;
            }
            // FactoryScanner.resume runs only after a successful send. A failed send returns from
            // the inner catch before reaching it.
            FactoryScanner.getInstance().resume();
         }catch(MidLayerAccessException ex){
           ex.printStackTrace();
         }
     }
     /**
      * Check box that keeps the drawing locked on the faulty device. Its first state comes from
      * the browser, and toggling it updates the browser.
      */
     @SuppressWarnings("unchecked")
     public JCheckBox getIsKeepLocateCheckBox() {
         if (keepLocateChb == null) {
             keepLocateChb = new JCheckBox();
             keepLocateChb.setText("持续定位");
             // Starts from the browser's current keep-locate flag, so every view shows the same
             // shared state.
             keepLocateChb.setSelected(browser.isKeepLocate());
             if (themeDebugColor!= null && !themeDebugColor.equals("")) {
     				if(themeDebugColor.equals("1")) {
     				  keepLocateChb.setBackground(Color.BLACK);
     				  keepLocateChb.setForeground(Color.WHITE);
     				}else {
     				  keepLocateChb.setBackground(new Color(191,220,250));
     				}
     			}else {
     				  keepLocateChb.setBackground(new Color(191,220,250));
     			}
             
             // Creating the check box sets the shared switch type to 1. browserEventPerformed uses
             // that value to remember the first picture loaded afterwards.
             SwitchViewForLocate.getInstance().setSwtichType(1);
             keepLocateChb.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                     browser.setKeepLocate(keepLocateChb.isSelected());
                     // Checking it finds the figure and jumps to it on a separate thread, because
                     // getLocateFig may query the database. Unchecking cancels the browser's
                     // locate mode.
                     if(keepLocateChb.isSelected()){
                         Thread jump = new Thread(){
                             public void run(){
                            	 long begin=System.currentTimeMillis();
                                 Fig locateLig = getLocateFig();
                                 long end=System.currentTimeMillis();
                                 browser.jumpToFig(locateLig);
                             }
                         };
                         jump.start();
                     }else{
                         browser.cancelLocate();
                     }
                 }
             });
         }
         return keepLocateChb;
     }
     
     /**
      * This method initializes jLabel	
      * 	
      * @return javax.swing.JLabel	
      */
  private JLabel getSendDataLabel() {
		// Data-call label. A left single click opens a popup menu for the current device and fault
		// time at the click point.
		if (sendDataLable == null) {
			sendDataLable = new JLabel("召唤数据");
			sendDataLable.setIcon(new ImageIcon(DeviceFaultView.class.getResource("/syrilia/images/replace.gif")));
			sendDataLable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Other buttons and double clicks are ignored, so a double click does not open
					// two menus.
					if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1){
						String devID = getParaValue(ViewParaManager.DFV_FAULT_DEVID)  + "";
						String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
						//点中一次就弹出菜单
						new DPopMenu(browser,devID,occurTime).show(e.getComponent(), e.getX(), e.getY());
					}
				}
				
			});
		}
		return sendDataLable;
	}
/**
 * 图形跳转完成后，按切换状态决定是否重新定位故障设备
 */
@Override
public void  browserEventPerformed(BrowserEvent event)
    {
        // Reacts only to browser event type 2. After a picture loads, it decides whether to jump
        // to the faulty device again.
        super.browserEventPerformed(event);
        if (event.getEventType() != 2)
        {
           return;
        }
        
        //调用的图形和已经读取的图形一样时，按切换状态定位
        String fileName = this.browser.getFileInfo().getFileName();
        boolean keepLocate = false;
        // Switch types move like this: the check box sets 1; the first picture loaded is
        // remembered and sets 3; a different picture turns 3 into 2; reloading the remembered
        // picture while at 2 triggers a jump. Example: create the box, load A (remembered, 3),
        // load B (2), reload A, and the view jumps.
        if(fileName != null && !fileName.trim().equals(""))
        {
            //未曾读取过图形
            if(currentFileName == null)
            {
                //查看调用图形的方式是否为选择了框选。
                if(SwitchViewForLocate.getInstance().getSwitchType() == 1)
                {
                    // A picture is remembered only when the switch type is 1. A first load under
                    // any other type leaves currentFileName null.
                    currentFileName = this.browser.getFileInfo().getFileName();
                    SwitchViewForLocate.getInstance().setSwtichType(3);
                }
            }
            //如果调用的图形和已经读取的图形一样
            else if(fileName.equals(currentFileName))
            {
                // Reloading the remembered picture jumps only when a different picture was seen in
                // between, because that is what sets type 2.
                if(SwitchViewForLocate.getInstance().getSwitchType() == 2)
                {
                    keepLocate = true;
                }
                if(SwitchViewForLocate.getInstance().getSwitchType() == 3)
                {
                    SwitchViewForLocate.getInstance().setSwtichType(3);
                }
            }
            else
            {
                // Loading a different picture moves 3 to 2 and does nothing for other values.
                if(SwitchViewForLocate.getInstance().getSwitchType() == 3)
                {
                    SwitchViewForLocate.getInstance().setSwtichType(2);
                }
            }
        }
        if(keepLocate)
        {
            // Uses the check box field directly, so the box must have been created by
            // getButtonPanel before a jump is triggered.
            browser.setKeepLocate(this.keepLocateChb.isSelected());
            Thread jump = new Thread(){
                public void run(){
                    Fig fig = getLocateFig();
                    if(fig != null)
                    {
                    	// Jumps by figure id with mode 3 on a new thread, because getLocateFig may
                    	// query the database.
                    	browser.jumpToFig(fig.getId(), 3);
                    }
                }
            };
            jump.start();
        }
    }
     
     /**
      * 故障浏览下按告警类型显示等值线对话框
      */
    @SuppressWarnings("unchecked")
	private void showContourDialog(){
    	 //查询类型
    	  if(getParaValue(ViewParaManager.DFV_FAULT_DEVID)  == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
    		  // Shows the contour dialog for this fault when its historical alarm row has
    		  // alarm_type 2 and alarm_type1 6. Other alarms return without showing it.
    		  return;
    	  }
    	  String  DEV_ID  = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+ "";
    	  String  OCCUR_TIME= getParaValue(ViewParaManager.DFV_FAULT_TIME)+ "";
    	  if("".equals(DEV_ID.trim())||"".equals(OCCUR_TIME.trim())){
    		  return; 
    	  }
    	  // Queries the historical database, so only alarms already stored there are found.
    	  String sql="SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, "
		 + "ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME "
		 + "FROM HISDB.IALARM.ALARM_BRIEF "
		 + " WHERE DEV_ID = "+DEV_ID+" AND OCCUR_TIME = "+OCCUR_TIME;
    	  List list=null;
    	  try {
    		  list=DBUtility.getAlarmMode(sql);
    		  AlarmMode alarmMode=null;
    		if(list.size()>=1){
    		    alarmMode=(AlarmMode) list.get(0);
    			// Both codes must match. Any other combination returns before the dialog code
    			// runs.
    			if(!"2".equals(alarmMode.getAlarmType())||!"6".equals(alarmMode.getAlarmType1())){
    				return;
    			}
    			//等值线图对话框如果显示则顺序关闭
				browser.contourshowDestroy();
				// Any open contour dialog is closed first, so at most one is shown.
				boolean isFaultAlarm = true;
				browser.showContourDialog(isFaultAlarm);
    		 }
    	} catch (Exception e) {

    		  e.printStackTrace();
    	  }
      }
    
    /**
     * Center panel with the time row above the device details grid. The main layout built in
     * getMainPanel does not add it.
     */
    public JPanel getCenterPanel()
    {
        if(centerPanel == null)
        {
            centerPanel = new JPanel(new BorderLayout());
            centerPanel.add(getCenterNorthPanel(),BorderLayout.NORTH);
            centerPanel.add(getCenterCenterPanel(),BorderLayout.CENTER);
        }
        return centerPanel;
    }
    
    public JPanel getCenterNorthPanel()
    {
        if(centerNorthPanel == null)
        {
            centerNorthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            centerNorthPanel.add(new JLabel());
            centerNorthPanel.add(timeLabel);
            centerNorthPanel.add(getTimeValue());
            centerNorthPanel.setBackground(new Color(200,226,251));
        }
        return centerNorthPanel;
    }
	/**
	 * Two-column detail grid. The left column holds device and fault type, the right column
	 * voltage level and faulted phase, each as a label and value pair.
	 */
	public JPanel getCenterCenterPanel() {
		if (centerCenterPanel==null) {
			centerCenterPanel = new JPanel();
			centerCenterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			centerCenterPanel.setBackground(new Color(200,226,251));
			
			JPanel devP = new JPanel();
			devP.setLayout(new BorderLayout());
			devP.setBackground(new Color(200,226,251));
			
			JPanel pa = new JPanel();
			pa.setLayout(new FlowLayout(FlowLayout.LEFT));
			pa.add(deviceLabel);
			pa.add(getDeviceValue());
			pa.setBackground(new Color(200,226,251));
			devP.add(pa, BorderLayout.NORTH);
			
			
			JPanel paa = new JPanel();
			paa.setLayout(new FlowLayout(FlowLayout.LEFT));
			paa.add(faultType);
			paa.add(getFaultValue());
			paa.setBackground(new Color(200,226,251));
			devP.add(paa,BorderLayout.CENTER);
			
			centerCenterPanel.add(devP);
			JPanel faultP = new JPanel();
			faultP.setLayout(new BorderLayout());
			faultP.setBackground(new Color(200,226,251));
			
			JPanel kvp = new JPanel();
			kvp.setLayout(new FlowLayout(FlowLayout.LEFT));
			kvp.add(kvLabel);
			kvp.add(getKvValue());
			kvp.setBackground(new Color(200,226,251));
			faultP.add(kvp,BorderLayout.NORTH);
			kvp.setOpaque(true);
			
			
			JPanel faultxp = new JPanel();
			faultxp.setLayout(new FlowLayout(FlowLayout.LEFT));
			faultxp.add(faultx);
			faultxp.add(getFaultxValue());
			faultxp.setBackground(new Color(200,226,251));
			faultP.add(faultxp,BorderLayout.CENTER);
			
			centerCenterPanel.add(faultP);
		}
		return centerCenterPanel;
	}
	public JLabel getTimeValue() {
		return timeValue;
	}
	public void setTimeValue(JLabel timeValue) {
		this.timeValue = timeValue;
	}
	public JLabel getDeviceValue() {
		return deviceValue;
	}
	public void setDeviceValue(JLabel deviceValue) {
		this.deviceValue = deviceValue;
	}
	public JLabel getKvValue() {
		return kvValue;
	}
	public void setKvValue(JLabel kvValue) {
		this.kvValue = kvValue;
	}
	public JLabel getFaultValue() {
		return faultValue;
	}
	public void setFaultValue(JLabel faultValue) {
		this.faultValue = faultValue;
	}
	public JLabel getFaultxValue() {
		return faultxValue;
	}
	public void setFaultxValue(JLabel faultxValue) {
		this.faultxValue = faultxValue;
	}
	/**
	 * Stops polling and drops the timer so the next refresh starts a fresh one. The tick count is
	 * left unchanged.
	 */
	@Override
	public void stopRefreshData() {
		if (this.timer!=null) {
			this.timer.stop();
			timer = null;
		}
	}
	/**
	 * Finds the drawing figure of the faulty device and caches it. The key depends on the fault
	 * type and may be the device id, a related id from the alarm list, or an id from real-time
	 * tables.
	 */
	private Fig getLocateFig() {
		System.err.println("=============="+locateFig);
		// Once cached, the figure is returned without checking the current parameters or fault
		// type.
		if (locateFig!=null) {
			System.err.println("===========LocateFig is not null");
			return locateFig;
		}
		
		Fig fig = null;
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		String time = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		List<String> alarmDatas = Collections.emptyList();
		try {
			// The returned list supplies related ids by position. Indexes 0, 2 and 3 are used
			// below, depending on the fault type.
			alarmDatas = DBUtility.getAlarmList(devId,time);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
			return fig;
		}
		// An empty alarm list means nothing to locate, so the method returns null and caches
		// nothing.
		if(alarmDatas != null && alarmDatas.isEmpty()){
			return fig;
		}
			String type = "";
			
			// The local type holds the search key and hides the fault-type field, so the switch
			// reads this.type explicitly.
			switch (this.type) {
			case LINE_FAULT:// 线路故障 定位到本站
				type = devId;
				break;
			case GENERATRIX_FAULT:// 母线故障 定位到对点站
				type = alarmDatas.get(2) + "";
				break;
			case OVER_LIMIT:
				//以devId作为sec_id于secconstitute中查出meas_id
				DataClient dc = DataClient.getDataClient();

				String module = "realtime"; 
				String dbname = "scada"; 
				String rtdbHandle2 = dc.RTDBOpen(DomainManager.getLocalDomain(),module,dbname,null); 

				Vector attribute1 = new Vector(); 
				String sec_id = "";
				String secId = "";
				
				attribute1.add("meas_id"); 
				
				// Builds the section key with the middle field set to 0. It finds that section's
				// meas_id in secconstitute and turns it into a key in the same form.
				KeyID kid = new KeyID(new KeyID(devId).getTableID(),(short)0,new KeyID(devId).getRecordID());
				secId = kid.getKeyID();
				try {
					dc = DataClient.getDataClient();
					Vector result = dc.RTDBRead(rtdbHandle2, "secconstitute", attribute1, "sec_id",secId); 
					sec_id = ((Vector) result.get(0)).get(0).toString();
					KeyID kid2 = new KeyID(Long.parseLong(sec_id));
							
					type = new KeyID(kid2.getTableID(),(short)0,kid2.getRecordID()).getKeyID();
					
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
				break;
			case VOLT_OVER_LIMIT://电压越限
				KeyID keyId = new KeyID(devId);
				KeyID keyId2 = new KeyID(keyId.getTableID(),(short)0,keyId.getRecordID());
				
				// Devices in tables 414 and 415 are located by their own id. Others use the
				// related id at position 3 of the alarm list.
				if(keyId2.getTableID() == 414 || keyId2.getTableID() == 415){
					type = String.valueOf(devId);
				} else {
					type = String.valueOf(alarmDatas.get(3) + "");
				}
				break;
			case SYSTEM_SHAKE:
				// Oscillation alarms are located through the oscillation device groups and
				// returned at once, so the result is not cached.
				return getSearchKey4Shake(devId,time,alarmDatas.get(0) + "");
			case ELECTRICAL_CURRENT:
				
				if(new KeyID(Long.valueOf(devId)).getTableID() == 414 || new KeyID(Long.valueOf(devId)).getTableID() == 415){
					type = devId;
				} else {
					type = alarmDatas.get(3) + "";
				}
				
				break;	
			case TRANSFORM:
				type = alarmDatas.get(2) + "";
				break;	
			case PLANE:
				String plandefine_id = devId;
				
				String rtdbHandle = "local,realtime,scada,null";
				String tabName = "plandefine";
				Vector attrib = new Vector();
				String alg_id = "";//关联的模型id 
				String filterAttr = "";
				Vector rst = null;
				attrib.add("alg_id");
				filterAttr = "id";
				String keyId3 = plandefine_id;
				try {
					// plandefine gives the plan's alg_id, and measanalog gives the station st_id
					// for that alg_id.
					rst = DataClient.RTDBRead(rtdbHandle,tabName,attrib,filterAttr,keyId3);
					DataUnit du = (DataUnit) ((Vector) rst.get(0)).get(0);
					alg_id = du.toString();
					
					attrib.clear();
					tabName = "measanalog";
					filterAttr = "alg_id";
					String algKey = alg_id;
					attrib.add("st_id");
					rst = DataClient.RTDBRead(rtdbHandle,tabName,attrib,filterAttr,algKey);
					
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
				
				// With no station found, the key falls back to "0".
				type = (rst.size() != 0 && ((Vector) rst.get(0)).size() !=0) ? ((DataUnit) ((Vector) rst.get(0)).get(0)).toString() : "0" ;
				
				break;
				
			case PLANANDACTUAL:
				 type = alarmDatas.get(3) + "";
				break;
			case OUTSYSTEMALARM:
				type = devId;
				break;
			case KAIGUAN:
				type = devId;
				break;
			case F_CONVERTER_FAULT:
				type = alarmDatas.get(2) + "";
				break;
			case POWER_OVER_LIMIT:
				
				KeyID keyId1 = new KeyID(devId);
				keyId2 = new KeyID(keyId1.getTableID(),(short)0,keyId1.getRecordID());
				
				if(keyId2.getTableID() == 414 || keyId2.getTableID() == 415){
					type = String.valueOf(devId);
				} else {
					type = String.valueOf(alarmDatas.get(3) + "");
				}
			break;
			
			default:
				type = devId;
				break;
			}
			
			long figId = -1 ;
			// Looks the figure up by key. Only a positive id is cached, through the browser's
			// index of figures.
			fig = browser.getFig(type);
			if (fig!=null) {
				figId = fig.getId();
			}
			// A figure with id 0 or below counts as not found, so locateFig stays null.
			if (figId>0) {
				
				locateFig = (Fig) browser.getIndexFigs().get(new Long(figId));
				
			}
		
		 
		return locateFig;
	}
	/**
	 * 根据设备id，报警时间，震荡群id获取对应的搜索id，根据搜索id在hisdb.ialarm.OSCI_DEV获取定位的图元
	 */
	private Fig getSearchKey4Shake(String devId,String time,String oscRela){
		Fig fig = null;
		// Finds a figure for an oscillation alarm. It builds the key devId_oscRela_tab, then tries
		// the visible figures of group 1 stations, then group 2, then the first group-0 line key.
		List<Fig> allfigList = browser.getAllVisibledFigs();
		int second = getCurTabbedPanelIndex();
		// The tab number is the selected index of the view named second, plus one. Device 100,
		// group 5 and tab 0 give "100_5_1". With no such view the index is -1, giving "100_5_0".
		String searchKey = devId + "_" + oscRela + "_" + (second+1);
		List<String> first_lst = this.getfigList1(searchKey);
		List<String> second_lst = this.getfigList2(searchKey);
		ArrayList<Fig> f1 = new ArrayList<>();
		ArrayList<Fig> f2 = new ArrayList<>();
		
		List<String> l = this.getLineKeyId(searchKey);
		// A figure is matched when its station info text equals one of the st_id values. The
		// search keeps the order of getAllVisibledFigs.
		for(int i = 0 ; i < allfigList.size(); i++){
			if(allfigList.get(i).getStationInfo()!=null){
				if(first_lst.contains(allfigList.get(i).getStationInfo().toString())){
					f1.add(allfigList.get(i));
				}
				if(second_lst.contains(allfigList.get(i).getStationInfo().toString())){
					f2.add(allfigList.get(i));
				}
					
			}
		}
		// Group 1 wins over group 2, which wins over the line key. When none matches, the result
		// is null.
		if(f1.size() != 0) {
			return f1.get(0);
		}
		if(f2.size() != 0) {
			return f2.get(0);
		}
		if(l.size() != 0) {
		
			String lineKeyId = l.get(0);
			return browser.getFig(lineKeyId);
		}
		return fig;
	}
	
	//组1	
	public List getfigList1(String RELA_ID){
		List figList = new ArrayList();
		// Quotes in the key are doubled before it goes into the SQL literal. Errors return
		// whatever was collected, possibly an empty list.
		String sql = "select distinct st_id from hisdb.ialarm.OSCI_DEV where  rela_id='" + String.valueOf(RELA_ID).replace("'", "''") + "' and GROUP_NUM = '1'";
		
		Vector  tempFigList;
		 try {
			tempFigList = DataClient.RDBCommand(sql);
			int rowCount = tempFigList.size();
			for (int i=0;i<rowCount;i++){
				figList.add(((List)tempFigList.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		 return figList;
	}
	
	//组2	
	public List getfigList2(String RELA_ID){
		List figList = new ArrayList();
		// Same query as getfigList1, but for GROUP_NUM 2.
		String sql = "select distinct st_id from hisdb.ialarm.OSCI_DEV where  rela_id='" + String.valueOf(RELA_ID).replace("'", "''") + "' and GROUP_NUM = '2'";
		Vector  tempFigList;
 		 try {
			tempFigList = DataClient.RDBCommand(sql);
			int rowCount = tempFigList.size();
			for (int i=0;i<rowCount;i++){
				figList.add(((List)tempFigList.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		 return figList;
	}
	
	/**
	 * Returns the key_id values of group 0, the line entries. getSearchKey4Shake uses the first
	 * one as a last resort.
	 */
	public List<String> getLineKeyId(String RELA_ID) {
		List<String> figList = new ArrayList<>();
		String sql = "select distinct key_id from hisdb.ialarm.OSCI_DEV where  rela_id='" + String.valueOf(RELA_ID).replace("'", "''") + "' and GROUP_NUM = '0'";
		Vector  tempFigList;
 		 try {
			tempFigList = DataClient.RDBCommand(sql);
			int rowCount = tempFigList.size();
			for (int i=0;i<rowCount;i++){
				figList.add(((List)tempFigList.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		 return figList;
	}
	

	/**
	 * Selected tab of the view named second, or -1 when no such view is open.
	 */
	private int getCurTabbedPanelIndex() {
		int index = -1;
		SecondConcussMsgView secondView = (SecondConcussMsgView)searchView("second", browser.getRootContainer());
		if(secondView != null) {
			index = secondView.getTablePane().getSelectedIndex();
		}				
		return index;
	}
	
	/**
	 * 根据视图名称查找视图
	 * 
	 * @return topicView 主题视图
	 */
	private BrowserTopicView searchView(String name, DockingWindow dockingWindow) {
		BrowserTopicView topicView = null;
		if (dockingWindow == null) {
			topicView = null;
		} else if (dockingWindow.getChildWindowCount() == 0) {
			if ((dockingWindow instanceof BrowserTopicView)
					&& ((BrowserTopicView) dockingWindow).getName().trim()
							.equals(name.trim())) {
				topicView = (BrowserTopicView) dockingWindow;
			}
		} else {
			// Depth-first in child order. The first match is returned, and the recursive call runs
			// twice on that branch: once to test and once to return.
			for (int i = 0; i < dockingWindow.getChildWindowCount(); i++) {
				DockingWindow subWindow = dockingWindow.getChildWindow(i);
				if (searchView(name, subWindow) != null) {
					topicView = searchView(name, subWindow);
					return topicView;
				}
			}
		}
		return topicView;
	}
	/**
	 * 根据故障设备id获取电压等级名称
	 */
	public String getvoltbydevid(String devId) throws MidLayerAccessException{
		// Returns the name of the bus record referenced by the device, used as its voltage level.
		// It returns "" when the device or bus cannot be read, and passes real-time errors to the
		// caller.
		String wh="";
		//整流逆变 bv_id  acbv_id
		KeyID keyId = new KeyID(devId);
		String tableName = keyId.getTableName();
		String module = "realtime";
		String dbname = "scada";
		Vector needColum = new Vector();
		Vector needColum1 = new Vector();		
		needColum.add("name");
		String rtdbHandle = null;
		Vector resultvec = null;
		// Rectifier/inverter records give their AC bus in acbv_id. Other tables use bv_id.
		if (tableName.equals("rectifierinverter")){
			needColum.add("acbv_id");
		} else {
			needColum.add("bv_id");
		}
		
		needColum1.add("name");
		DataClient dc2 = DataClient.getDataClient();
		rtdbHandle = dc2.RTDBOpen(DomainManager.getLocalDomain(),module,dbname,null);
		dc2 = DataClient.getDataClient();
		resultvec = dc2.RTDBRead(rtdbHandle,tableName,keyId.getKeyID(),needColum);
		if (resultvec==null||resultvec.size()==0) {
			return wh;
		} 
		
		String temp = resultvec.get(0).toString();
		String temp2 = resultvec.get(1).toString();
		
		// Position 1 of the device read is the bus id. A bus id that decodes to no table name ends
		// the lookup with "".
		if (new KeyID(Long.valueOf(temp2)).getTableName()==null||new KeyID(Long.valueOf(temp2)).getTableName().trim().length()==0) {
			return wh;
		} else {
			
			DataClient dc = DataClient.getDataClient();
			Vector resultid = dc.RTDBRead(rtdbHandle, new KeyID(Long.valueOf(temp2)).getTableName(), 
					new KeyID(Long.valueOf(temp2)).getKeyID(), needColum1);
			
			if (resultid==null||resultid.size()==0) {
				
			} else {
				wh =resultid.get(0).toString();
				
				
			}
			
		}
		

		return wh;
	}
	
    /**
     * Returns the id of the first figure tied to the device, or -1 for an empty id or no match.
     */
    public long getFigid(IBrowser browser,String devId){
	//get fig id by device id
     	    
	    long figId = -1 ;
	    if (!devId.equals("")){
	        ArrayList figs = browser.getAllFigs(); 
	        Fig fig;
	        //用于判断故障点类型 domain name形式
	        KeyID KeyId = new KeyID(devId);
			KeyID KeyId2 = new KeyID(KeyId.getTableID(),(short)0,KeyId.getRecordID());
	        
	        for (int i = 0; i < figs.size(); i++) {
	            fig = (Fig)figs.get(i);
	    
	            // For devices in tables 414 and 415, only FigCircuitry figures whose record name
	            // 0, 1 or 2 equals the device id match.
	            if (  (KeyId2.getTableID() == 414)||(KeyId2.getTableID() == 415) ){
	            	
	            	
	            	if(fig instanceof FigCircuitry ){
	            		FigCircuitry figCircuitry = (FigCircuitry)fig;
	            		
						//判断 防止出现问题
	            		if((devId.equals(figCircuitry.getRecordname())) || (devId.equals(figCircuitry.getRecordname1())
	            				|| (devId.equals(figCircuitry.getRecordname2())))) {
		            		figId = fig.getId();
		            		break;
	            		}
	            	
					}
	            }
	            else {
	            	// For any other device, the figure's station id must equal the device id.
	            	if (fig.getStationInfo() != null && fig.getStationInfo().getStationId().equals(devId)) {
	            		 figId = fig.getId();
	            		 break;
	            	}
	            }
	        }
	    	
	    }
    	return figId;
    }
    
    /**
     * Reads replay scenes whose trig_time equals the given index time. Any error is caught and
     * gives null, which toReplay treats like no scenes.
     */
    private Vector<Vector<DataUnit>> getScen(long time){
		String rtdbHandle = "local,realtime,scada,null";  
		String tabName = "scen_info";  
		Vector attrib = new Vector();
		attrib.add("trig_time");
		attrib.add("beg_time");
		attrib.add("end_time");
		attrib.add("trig_descr");
		
		String filterAttr = "trig_time";
		Vector<Vector<DataUnit>> resultvec = null;
		try {
			// The time is boxed as a Long so the filter compares it with the numeric trig_time
			// column.
			resultvec = DataClient.RTDBRead(rtdbHandle,tabName,attrib,filterAttr,Long.valueOf(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultvec;
	}
    
    /**
     * Creates the playback dialog, stores it in the dialog field for toReplay, and places it
     * against the right edge of the drawing area.
     */
    public void openPDRDialog(PDRRunTime pdrRunTime,int index){
        
        dialog = new PDRPlaybackDialog(browser,null,pdrRunTime,index,true); 
        //获取画面滚动面板的宽度和屏幕坐标
        int picWidth = browser.getDrawScrollPane().getWidth();
        int picHeight = browser.getDrawScrollPane().getHeight();  
        int picXLocation = (int)browser.getDrawScrollPane().getLocationOnScreen().getX();
        int picYLocation = (int)browser.getDrawScrollPane().getLocationOnScreen().getY();
        
        // x is the pane's left edge on screen plus its width, and y is its top. A pane at (100,
        // 50) that is 800 wide puts the dialog at (900, 50). getLocationOnScreen needs the pane to
        // be showing.
        dialog.setDialogLocation(picXLocation+picWidth,picYLocation);
       
        dialog.setVisible(true);
    }
    /**
     * Returns true when the given time in seconds and the current time fall in the same clock hour
     * of the default time zone. 10:59:59 and 11:00:00 count as different hours although they are
     * one second apart.
     */
    private boolean isFreshData(long loopTimeSec){
		
		//判断数据时间与当前时间是否在同一小时内
		long old = loopTimeSec*1000;
		Calendar now = Calendar.getInstance();
		long currentTime = now.getTime().getTime();
		
		// Formatting down to the hour makes two times in the same date and hour produce equal
		// strings, so equal strings mean the same hour.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
		
		String defaultTime = dateFormat.format(old);
		String dataTime = dateFormat.format(currentTime);
		System.out.println("defaultTime ======11111111======== " + defaultTime);
		System.out.println("dataTime ======11111111======== " + dataTime);
		if(defaultTime.equals(dataTime)){
			return true;
		} else {
			return false;
		}
	}
    
    
}
