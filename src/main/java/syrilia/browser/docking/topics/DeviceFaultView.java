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

public class DeviceFaultView extends DockingBorderLayoutView {

    /**
     * Chooses which column set and row loader getDataComponent uses; values with no case there
     * fall through to the line-fault layout.
     */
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
    private static final long serialVersionUID = 8696959872413639397L;
    /**
     * -1 marks that no fault time has been chosen yet.
     */
    private Long indextime = -1L;
    private Long defaultTime = -1L;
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
     * Static, so one table mapping is shared by every instance of this view.
     */
    private static Map tableRealtion = null;
    private FormatDataComponent dataComponent = null;
    private Thread thread = null;
    private MouseAdapter adapter = null;
    private boolean systemShakeFlag = true;
    private Timer timer = null;
    private Fig locateFig = null;
    private String n1flag = "";
    private String alarmType;
    private String alarmType1;
    private String ackStatus;
    /**
     * Appending "" turns a missing key into the text "null" rather than a null reference.
     */
    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
            .getProperty("themeDebugColor") + "";
    private Properties proper = SystemConfig.getConfigFileProperties("alarmLight.properties");
    private int freshTime = 10;
    private int freshCount = 120;
    private int count = 0;
    /**
     * -1 marks that no playback index time has been set.
     */
    private long rdpIndexTime = -1L;
    private JTable plantable = null;
    JButton pdrAnalysisBtn;
    String sql;
    String dev_ID;
    String occurTime;
    JButton netBtn;
    private JButton evaluateBtn;
    private String currentFileName = null;
    private PDRPlaybackDialog dialog = null;

    /**
     * Default caption, with no icon and no content component.
     */
    public DeviceFaultView(IBrowser browser) {
        this("元件故障 ", null, null, browser);
    }

    public DeviceFaultView(String caption, Icon icon, Component component, IBrowser browser) {
        super(caption, icon, component, browser);
    
        // Alarm type and acknowledge status are read once from the shared TopicGlobalPara at
        // construction, so later changes there do not reach an existing view.
        alarmType = TopicGlobalPara.getInstance().getAlarmType();
        alarmType1 = TopicGlobalPara.getInstance().getAlarmType1();
        ackStatus = TopicGlobalPara.getInstance().getAckStatus();
        //加载配置文件的值
        String temp = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("AlarmDeviceFaultViewFreshTime");
        if(temp!=null){
            // A non-numeric value in AlarmDeviceFaultViewFreshTime throws NumberFormatException
            // here and stops the view from being built; a missing key keeps the default of 10.
            freshTime = new Integer(temp);
        }
        // freshTime is in minutes and freshCount counts 5-second ticks, so the default 10 minutes
        // gives 10 * 60 / 5 = 120, which matches the field's initial value; a changed tick length
        // must change the divisor too.
        freshCount = freshTime * 60 / 5;
        //初始化面板
        initMainPanel();
    }
    
    /**
     * Builds a fresh table component for one fault type; each branch pairs the column definitions
     * from FormatDataComponent with the matching row loader, called with null.
     */
    private FormatDataComponent getDataComponent(FaultType type) {
        FormatDataComponent component = null;
        // Starts as the shared empty list so that every branch, including default, hands
        // makeComponent4Topic a list rather than null.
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
            // CURRENT_OVER deliberately shares the voltage over-limit columns and rows; splitting
            // it needs its own branch.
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
            // Types without their own case (NONE, POWER_OVER_LIMIT, STRATEGY and others) fall back
            // to the line-fault columns, but rows stays null, so the table gets line-fault columns
            // and no rows.
            default:
                beans = FormatDataComponent.getLineFault();
        }
        component = FormatDataComponent.makeComponent4Topic(beans);
        // Rows are set after the component is built from the column beans, so each branch's beans
        // and rows must describe the same columns.
        component.setRows(rows);
        return component;
    }
     /**
      * Registers the view's editable parameters, each with a key, a description, an initial value
      * and a value type.
      */
     @Override
    public void initCustomizeArgs() {
        super.initCustomizeArgs();
        // 参数一：字段key值
        // 参数二：字段描述
        // 参数三：初始值
        // 参数四：字段类型

        //当前的设备和开始时间
        this.addPara(ViewParaManager.DFV_FAULT_DEVID, "故障设备id", new Long(116812115334922241L), Long.class);
        // Given as a Long, so it needs a Long value.
        this.addPara(ViewParaManager.DFV_FAULT_TIME, "故障时间", new Long(1289960840L), Long.class);
        // Fault type is stored as the enum itself; with LINE_FAULT as its default, an unset view
        // shows the line-fault table.
        this.addPara(ViewParaManager.DFV_FAULT_TYPE, "故障类型", FaultType.LINE_FAULT, FaultType.class);
    }
}
