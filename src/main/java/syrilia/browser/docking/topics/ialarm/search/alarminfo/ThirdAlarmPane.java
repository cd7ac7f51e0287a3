/*
 * Builds a Swing panel that stacks one or more titled, scrollable detail tables for a single alarm
 * record, each filled by a query against the hisdb.ialarm history tables. The constructor picks an
 * init method from the alarm type code and the nr_flag property. Each init method builds SQL
 * filtered on a related id made from realId and infoNum, then passes it with the column headers to
 * getTable. getTable runs the query through DataClient, converts the raw rows with a converter
 * chosen per type, and returns null when nothing came back. Only non-null tables reach fillTable,
 * which adds each one as a new grid row and bumps the table count.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import syrilia.SystemConfig;

import support.DataClient;

public class ThirdAlarmPane extends JPanel {

  private static final long serialVersionUID = 1L;

  /**实时key_id*/
  private String realId = null;

  /** 表格的个数*/
  private int count = 0;

  /**
   * Sequence number joined to realId with an underscore to form the rela_id value that every query
   * filters on; for example, realId "A1" with infoNum 7 gives rela_id 'A1_7'.
   */
  private long infoNum = 0;

  /**
   * The fields are assigned before the switch because the init methods read realId, infoNum and
   * devname while they build queries and rows. Dispatch follows the code values, not the constant
   * names: 0x5 builds the small-disturbance table, 0x4 the short-circuit table and 0x7 the
   * voltage-stability table. A code that matches no case leaves the panel empty with a table count
   * of 0.
   */
  public ThirdAlarmPane(String devname,int alarmInfoType,String realId,long infoNum) {
    this.realId = realId;
    this.devname = devname;
    this.infoNum = infoNum;
    // Zero rows with one column lets the grid grow by one row per added component, so each panel
    // from fillTable stacks below the previous one, and all rows get equal height.
    this.setLayout(new GridLayout(0,1));//多行，单列
    // Only the exact string "1" selects the _nr variants. A missing property gives null, and
    // "1".equals(null) is false, so it falls to the older layouts like any other value. getTable
    // reads the same property again, so both reads must agree for the SQL layout and the converter
    // to match.
    String nrFlag = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("nr_flag");
    switch (alarmInfoType) {
      case NETCA_ALARM_INFO_TYPE:
        initNetcaAlarmTables();
        break;

      case OSCI_DEV_TYPE:
        initOsciDevTables();
        break;

      case ST_ALARM_INFO_TYPE:
        if ("1".equals(nrFlag)) {
          initStAlarmTables_nr();
        } else {
          initStAlarmTables();
        }
        break;

      case SC_ALARM_INFO_TYPE:
        if ("1".equals(nrFlag)) {
          initSstAlarmTables_nr();
        } else {
          initSstAlarmTables();
        }
        break;

      case SENSI_ALARM_INFO_TYPE:
        initScAlarmTables();
        break;

      case EQU_OTHER_ALARM_TYPE:
        initCriterionTables();
        break;

      case SST_ALARM_INFO_TYPE:
        initVoltstateTables_nr();
        break;

      case STE_ALARM_INFO_TYPE:
        initSteadyAlarmTables_nr();
        break;

      case URG_ALARM_INFO_TYPE:
        initUrgentAlarmTables_nr();
        break;
    }
  }

  /**
   * @return the count
   */
  public int getTableCount() {
    // Counts only the tables that fillTable actually added. Queries that failed or returned no
    // rows are not counted. The value is 0 to 2, and 2 is possible only for the non-nr
    // transient-stability case.
    return count;
  }


  /**
   * 填充第三层内容
   */
  private void fillTable(String tableName,DTable table) {
    // Wraps one table in a raised etched border with its title on top. The label sits in NORTH and
    // the scroll pane in CENTER, so the title stays fixed while the rows scroll vertically.
    // Horizontal scrolling is off, so every column must fit the panel width. count is incremented
    // only here, so it always equals the number of panels added.
    JPanel thirdPane = new JPanel(new BorderLayout());
    JScrollPane scroll_table = new JScrollPane(
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scroll_table.getViewport().add(table);
    JLabel label_tablename = new JLabel(tableName);
    label_tablename.setOpaque(true);
    label_tablename.setBackground(Color.LIGHT_GRAY);
    label_tablename.setHorizontalAlignment(SwingConstants.CENTER);
    // 设置边界
    thirdPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    thirdPane.add(label_tablename,BorderLayout.NORTH);
    thirdPane.add(scroll_table,BorderLayout.CENTER);

    this.add(thirdPane);// 添加到alarmPane中
    count++;//第三层表格加1
  }

  /**振荡设备关联分项表*/
  private static final int OSCI_DEV_TYPE = 0x1;
  /**静态安全分析告警信息表*/
  private static final int NETCA_ALARM_INFO_TYPE = 0x2;
  /**暂态稳定分析告警信息表*/
  private static final int ST_ALARM_INFO_TYPE = 0x3;
  /**发电机灵口度信息表*/
  private static final int SENSI_ALARM_INFO_TYPE = 0x4;
  /**短路电流告警信息表*/
  private static final int SC_ALARM_INFO_TYPE = 0x5;
  /**小干扰稳定告警信息表*/
  private static final int SST_ALARM_INFO_TYPE = 0x7;

  /**其他告警信息表*/
  private static final int EQU_OTHER_ALARM_TYPE = 0x6;

  /**电压稳定第三层分项表*/
  private static final int VS_ALARM_INFO_TYPE = 0x8;

  /**稳定裕度第三层分项表*/
  private static final int STE_ALARM_INFO_TYPE = 0x9;

  /**辅助决策第三层分项表*/
  private static final int URG_ALARM_INFO_TYPE = 0xa;

  /**
   * Caller-supplied device name. getOsciDevData and getScAlarmData put it in place of one queried
   * column, so every row of those tables shows the same name.
   */
  private String devname;

  /**
   * 初始化振荡设备第三层
   */
  private void initOsciDevTables() {
    // All init methods share one shape. A title array and a table array of equal length are paired
    // by index, so tables[i] is shown under tableNames[i]. A null entry, meaning a failed query or
    // no rows, is skipped and leaves no empty panel.
    String[] tableNames = { "低频振荡关联分项表-振荡设备信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    // Eight columns are selected. getOsciDevData reads them by positions 0 to 7, so reordering
    // this select list requires the same change in that converter.
    String sql = "select key_id,group_num,descr,st_id,damp_rate,osci_fre,"
        + "osci_value,phase_angle from hisdb.ialarm.osci_dev "
        + "where rela_id='" + rela_id + "'";
    String[] columnNames = new String[] { "设备", "所属群", "设备描述",
        "设备所属厂站", "阻尼比", "振荡频率", "振荡幅值", "相位" };
    // The query is printed only after getTable has already run it.
    tables[0] = getTable(OSCI_DEV_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);
    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * 初始化静态安全第三层
   */
  private void initNetcaAlarmTables() {
    String[] tableNames = { "静态安全分析关联分项表-静态安全分析详细信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    // Seven columns are selected. getNetacAlarmData turns itype (position 1) into a label and
    // limit_per (position 5) into a percentage.
    String sql = "select dev_descr,itype,limit_value,"
        + "pre_value,value,limit_per,case_time from hisdb.ialarm.netca_alarm_info "
        + "where rela_id='" + rela_id + "'";
    String[] columnNames = new String[] { "设备描述",
        "越限/故障组","设备限值",
        "开断前值","开断后值","越限百分比","断面时间" };
    tables[0] = getTable(NETCA_ALARM_INFO_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);
    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * 暂态稳定第三层
   */
  private void initStAlarmTables() {
    // Builds two tables from the same rela_id: details from st_alarm_info, then rows from
    // sensi_alarm_info. Each may be absent on its own, so the panel shows zero, one or two tables,
    // always in this order.
    String[] tableNames =
      { "暂态稳定关联分项表-暂态稳定详细信息表","暂态稳定关联分项表-辅助决策详细信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    // Fifteen columns are selected. getStAlarmData copies positions 0 to 13 and formats case_time
    // at position 14.
    String sql =
      "select fault_no,fault_desc,id_name,istable,tstable,al,gen_max_crit,"
          + "gen_min_crit,gena_max_crit,bus_min_crit,vol_min_crit,"
          + "genw_min_crit,wmin_crit,prog_type,case_time "
          + "from hisdb.ialarm.st_alarm_info "
          + "where rela_id='" + rela_id + "'";
    String[] columnNames =
      new String[] { "故障组号","故障描述","故障元件","稳定情况",
        "最大功角时刻","阻尼比",
        "最大功角发电机","最小功角发电机","最大功角差","最低电压母线",
        "最低电压","最低频率发电机","最低频率","计算程序名称","断面时间" };
    tables[0] = getTable(ST_ALARM_INFO_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);

    String sql2 = "select fault_no,bus_name,gen_name,"
        + "sen,gen_group,case_time "
        + "from hisdb.ialarm.sensi_alarm_info "
        + "where rela_id='" + rela_id + "'";
    String[] columnNames2 =
      new String[] { "故障组号","发电机母线名称",
          "发电机名称","灵敏度","所属机群","断面时间" };
    // The SENSI code makes getTable use getSensiAlarmData, whose six-position layout matches sql2.
    tables[1] = getTable(SENSI_ALARM_INFO_TYPE,sql2,columnNames2);
    System.out.println("lev3 sql:" + sql2);

    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * Used when nr_flag is "1". It builds a single table of 37 columns that getStAlarmData_nr copies
   * by position, with case_time shown as stored rather than formatted. The header array must keep
   * the same 37 entries in the same order as the select list.
   */
  private void initStAlarmTables_nr() {
    String[] tableNames =
      { "暂态稳定关联分项表-暂态稳定详细信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    String sql =
      "select rela_id,tsamar,tsareason,tsacontdes,asamar,ccnum,ccname,ccgenid,"
        + "asacontdes,vsamar,vsabusnum,vsabusname,vsabusid,vsacontdes,fsamar,fsabusnum,"
        + "fsabusname,fsabusid,fsacontdes,pcdmaftertsamar,pcdmafteramar,pcdmaftervsamar,"
        + "pcdmafterfsamar,elename,ele,eletype,pcdmaftergip,pcdmaftergdp,pcdmaftergiq,"
        + "pcdmaftergdq,pcdmafterlip,pcdmafterldp,pcdmafterliq,pcdmafterldq,pcdmaftercapi,"
        + "pcdmaftercapd,case_time "
        + "from  hisdb.ialarm.ST_ALARM_INFO_NR "
        + "where rela_id='" + rela_id + "'";
    String[] columnNames =
      new String[] { "RELA_ID","暂态安全裕度","引起暂态不安全的原因","暂态安全关键故障描述","功角稳定裕度",
          "临界机组个数","参与因子最大机组名","参与因子最大机组名ID","功角关键故障描述","暂态电压安全裕度",
          "电压不安全母线个数","电压不安全母线名","电压不安全母线名ID","电压关键故障描述","暂态频率安全裕度",
          "频率不安全母线个数","频率不安全母线名","频率不安全母线ID","频率关键故障描述","调整后暂态安全裕度",
          "调整后功角稳定裕度","调整后电压安全裕度","调整后频率安全裕度","元件名称","调整元件ID",
          "设备类型","发电有功增加","发电有功减少","发电无功增加","发电无功减少",
          "负荷有功增加","负荷有功减少","负荷无功增加","负荷无功减少","容抗器增加",
          "容抗器减少","断面时间" };
    tables[0] = getTable(ST_ALARM_INFO_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);
    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * 初始化短路电流第三层
   */
  private void initScAlarmTables() {
    // getScAlarmData shows devname in place of dev_id (position 1) and turns limit_per (position
    // 4) into a percentage.
    String[] tableNames = { "短路电流关联分项表-短路电流计算详细信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    String sql = "select dev_descr,dev_id,cb_value,"
        + "cal_value,limit_per,case_time "
        + "from hisdb.ialarm.sc_alarm_info "
        + "where rela_id='" + rela_id + "'";
    String[] columnNames =
      new String[] { "设备描述","设备名称","开断容量","计算数值",
        "越限百分比","断面时间" };
    tables[0] = getTable(SC_ALARM_INFO_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);
    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * 初始化小干扰第三层
   */
  private void initSstAlarmTables() {
    String[] tableNames =
      { "小干扰稳定关联分项表-小干扰稳定详细信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    // Nineteen columns are selected. getSstAlarmData copies positions 0 to 17 and formats only
    // case_time at position 18.
    String sql =
      "select fault_no,no,re,im,al,f,ratio,group1_gen1,group1_gen2,group1_gen3,"
          + "group1_gen4,group1_gen5,group2_gen1,group2_gen2,group2_gen3,group2_gen4,"
          + "group2_gen5,prog_type,case_time "
          + "from hisdb.ialarm.sst_alarm_info "
          + "where rela_id='" + rela_id + "'";
    String[] columnNames =
      new String[] { "任务号","特征值序号","特征值实部","特征值虚部",
          "阻尼比","振荡频率","机电回路相关比","群1机组1","群1机组2","群1机组3",
          "群1机组4","群1机组5","群2机组1","群2机组2","群2机组3","群2机组4",
          "群2机组5","计算程序名称","断面时间" };
    // With the SST code, getTable picks getSstAlarmData or getJamAlarmData_nr from nr_flag. This
    // 19-column layout fits the non-nr converter, and the constructor reaches this method only on
    // that same flag value.
    tables[0] = getTable(SST_ALARM_INFO_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);
    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * Reached when nr_flag is "1". getJamAlarmData_nr copies all 15 selected columns as they are, so
   * CALC_DATE and CASE_TIME are shown unformatted.
   */
  private void initSstAlarmTables_nr() {
    String[] tableNames =
      { "小干扰稳定关联分项表-小干扰稳定详细信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    String sql =
      "select ENGREL,ENGIMP,DAMP,RATE,CALC_DATE,FREQ,SENNAME,SENNAME2,SENZONE,"
        + "SENZONE2,MAXSENELEID,MAXSENELENAME,MINSENELEID,MINSENELENAME,CASE_TIME "
        + "from hisdb.ialarm.SST_ALARM_INFO_NR "
        + "where rela_id='" + rela_id + "'";
    String[] columnNames =
      new String[] { "特征值实部","特征值虚部","小扰动主导模式阻尼比","机电回路相关比","计算日期","小扰动主导模式振荡频率",
          "参与元件名称","群2机组名称2","小区名称","群2小区名称","最大模态状态变量ID","最大模态状态变量ID名称",
          "最小模态状态变量ID","最小模态状态变量ID名称",
          "断面时间" };
    tables[0] = getTable(SST_ALARM_INFO_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);
    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * 初始化故障类型表第三层
   */
  private void initCriterionTables() {
    String[] tableNames = { "其他故障关联分项表-通用详细信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    // Nine columns are selected. getCriterionAlarmData formats occur_time (position 1) and maps
    // mes_type (position 3) and type (position 4) to labels through getMesType and getType.
    String sql = "select dev_descr, occur_time,"
        + "msec,mes_type,type,status,value,"
        + "value1,value2 from hisdb.ialarm.criterion_info "
        + "where rela_id='" + rela_id + "'";
    String[] columnNames =
      new String[] { "设备描述","故障时间", "毫秒","信息类型",
          "遥测","状态","遥测数值","相关数值1",
          "相关数值2" };
    tables[0] = getTable(EQU_OTHER_ALARM_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);
    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * 电压稳定第三层初始化
   */
  private void initVoltstateTables_nr() {
    String[] tableNames =
      { "电压稳定关联分项表-电压稳定详细信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    // The VS code makes getTable use getVoltstateAlarmData whatever nr_flag says. The query
    // selects six columns, and case_time at position 5 is formatted.
    String sql =
      "select rela_id,SSAVSCONTDES,PVMARGIN,PVCONTELEID,PVCONTELENAME,CASE_TIME from "
        + "hisdb.ialarm.vs_alarm_info_nr "
        + "where rela_id='" + rela_id + "'";
    String[] columnNames =
      new String[] { "RELA_ID","静态电压关键断面描述","控前故障静态电压裕度",
          "静态电压关键故障元件","静态电压关键故障元件名称","断面时间"};
    tables[0] = getTable(VS_ALARM_INFO_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);
    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * 稳定裕度第三层初始化
   */
  private void initSteadyAlarmTables_nr() {
    String[] tableNames =
      { "稳定裕度关联分项表-稳定裕度详细信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    // Twelve columns go through getSteadyAlarmData, which copies positions 0 to 10 and formats
    // case_time at position 11.
    String sql =
      "select rela_id,inf_name,inf_prep,inf_offlimitp,inf_limit,prime_cont_des, calc_mode, ele_name, ele_id, regulate_dev,regulate_dev_id, case_time from "
          + "hisdb.ialarm. ttcoutput_alarm_info_nr "
          + "where rela_id='" + rela_id + "'";
    String[] columnNames =
      new String[] { "RELA_ID","走廊名称","走廊的初始功率","走廊离线功率",
          "走廊的极限","关键故障描述","限制原因","关键故障元件名称","关键故障元件ID",
          "调整设备名","调整设备ID","断面时间"};
    tables[0] = getTable(STE_ALARM_INFO_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);
    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * 辅助决策第三层初始化
   */
  private void initUrgentAlarmTables_nr() {
    String[] tableNames =
      { "辅助决策关联分项表-辅助决策详细信息表" };
    DTable[] tables = new DTable[tableNames.length];
    String rela_id = this.realId + "_" + infoNum;
    // Uses the same 12-column shape as the stability-margin query, converted by
    // getUrgentAlarmData.
    String sql =
      "select rela_id, adjname,adjele,preadjp,preadjq,afteradjsafep,afteradjsafeq,ssamar,"
          + "ssaprectrlmar,int_pre_mar,aftintmaf,case_time from "
          + "hisdb.ialarm. sensi_alarm_info_nr "
          + "where rela_id='" + rela_id + "'";
    String[] columnNames =
      new String[] { "RELA_ID","调整元件名称","调整元件ID",
          "调整前的有功出力","调整前的无功出力","调整后的有功出力","调整后的无功出力",
          "静态安全裕度","施加预防措施后静态安全裕度","断面安全裕度","控制后断面安全裕度","断面时间"};
    tables[0] = getTable(URG_ALARM_INFO_TYPE,sql,columnNames);
    System.out.println("lev3 sql:" + sql);
    for (int i = 0;i < tables.length;i++) {
      if (tables[i] != null) {
        fillTable(tableNames[i],tables[i]);
      }
    }
  }

  /**
   * 根据sql返回表
   */
  private DTable getTable(int alarmInfoType,String sql,String[] columnNames) {
    // Builds the header vector from columnNames and runs the SQL. If RDBCommand throws
    // MidLayerAccessException, the trace is printed and rs stays null, which every converter turns
    // into null. Callers therefore get null both on failure and on an empty result, and no panel
    // is added. A type code matching no case also leaves data null.
    DTable table = new DTable();
    Vector columns = new Vector();
    for (String s : columnNames) {
      columns.add(s);
    }
    Vector data = null;
    Vector rs = null;
    try {
      rs = DataClient.RDBCommand(sql);
    } catch (MidLayerAccessException e2) {
      e2.printStackTrace();
    }
    // This read repeats the constructor's check, so the converter chosen here matches the column
    // layout that the nr or non-nr SQL produced.
    String nrFlag = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("nr_flag");
    switch (alarmInfoType) {
      case NETCA_ALARM_INFO_TYPE:
        data = getNetacAlarmData(rs);
        break;

      case OSCI_DEV_TYPE:
        data = getOsciDevData(rs);
        break;

      case ST_ALARM_INFO_TYPE:
        if ("1".equals(nrFlag)) {
          data = getStAlarmData_nr(rs);
        } else {
          data = getStAlarmData(rs);
        }
        break;

      case SENSI_ALARM_INFO_TYPE:
        data = getSensiAlarmData(rs);
        break;

      case SC_ALARM_INFO_TYPE:
        data = getScAlarmData(rs);
        break;

      case SST_ALARM_INFO_TYPE:
        if ("1".equals(nrFlag)) {
          data = getJamAlarmData_nr(rs);
        } else {
          data = getSstAlarmData(rs);
        }
        break;

      case EQU_OTHER_ALARM_TYPE:
        data = getCriterionAlarmData(rs);
        break;

      case VS_ALARM_INFO_TYPE:
        data = getVoltstateAlarmData(rs);
        break;

      case STE_ALARM_INFO_TYPE:
        data = getSteadyAlarmData(rs);
        break;

      case URG_ALARM_INFO_TYPE:
        data = getUrgentAlarmData(rs);
        break;
    }

    // Returning null instead of an empty table is what lets the init loops skip the panel and
    // keeps count limited to tables with rows.
    if (data == null || data.size() == 0) {
      return null;
    }

    table.setModel(new DTableModel(data,columns));
    table.setAlarm(0);
    return table;
  }

  /**
   * All converters follow one contract. rs is a Vector of row Vectors whose cells are DataUnit
   * objects in select-list order. A null or empty rs gives null; otherwise the result is a new
   * Vector with one display row per input row, sized to the header array. Cells that need no
   * conversion are passed through unchanged.
   */
  private Vector getOsciDevData(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      getStMap(((DataUnit) row.get(3)).getLongData());
      Vector line = new Vector();
      // Position 0 (key_id) is not shown; devname takes its place.
      line.add(this.devname);
      line.add(row.get(1));
      line.add(row.get(2));
      // st_id is read as a long and replaced by the station entry that getStMap returns for it.
      line.add(getStMap(((DataUnit) row.get(3)).getLongData()));
      line.add(row.get(4));
      line.add(row.get(5));
      line.add(row.get(6));
      line.add(row.get(7));
      data.add(line);
    }
    return data;
  }

  private Vector getNetacAlarmData(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      // The long code is cast to int. 1 becomes 越限 and 2 becomes 故障组信息; any other value leaves the
      // empty string in the cell.
      int alarmType = (int)((DataUnit)row.get(1)).getLongData();
      String type = "";
      switch(alarmType) {
        case 1:
          type="越限";
          break;
        case 2:
          type="故障组信息";
          break;
      }
      Vector line = new Vector();
      line.add(row.get(0));
      line.add(type);
      line.add(row.get(2));
      line.add(row.get(3));
      line.add(row.get(4));
      // limit_per is treated as a fraction and scaled by 100. For example, 0.12346 becomes 12.346,
      // which formats as "12.35%".
      line.add(formateDouble(((DataUnit) row.get(5)).getDoubleData() * 100)+"%");
      // case_time is taken as seconds and formatted by formatTime.
      line.add(formatTime(((DataUnit) row.get(6)).getLongData()));
      data.add(line);
    }
    return data;
  }

  /**
   * Copies positions 0 to 13 unchanged and replaces only position 14 with formatted time text.
   */
  private Vector getStAlarmData(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      getStMap(((DataUnit) row.get(3)).getLongData());
      Vector line = new Vector();
      line.add(row.get(0));
      line.add(row.get(1));
      line.add(row.get(2));
      line.add(row.get(3));
      line.add(row.get(4));
      line.add(row.get(5));
      line.add(row.get(6));
      line.add(row.get(7));
      line.add(row.get(8));
      line.add(row.get(9));
      line.add(row.get(10));
      line.add(row.get(11));
      line.add(row.get(12));
      line.add(row.get(13));
      line.add(formatTime(((DataUnit) row.get(14)).getLongData()));
      data.add(line);
    }
    return data;
  }

  /**
   * Copies 37 positions in order using a running index that ends at 37, the header count. Adding
   * or removing a selected column means adding or removing one line here.
   */
  private Vector getStAlarmData_nr(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      getStMap(((DataUnit) row.get(3)).getLongData());
      Vector line = new Vector();
      int colCount = 0;
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      data.add(line);
    }
    return data;
  }

  /**
   * Uses the same running-index copy as the nr transient-stability converter, but over 15
   * positions to match the 15 headers.
   */
  private Vector getJamAlarmData_nr(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      getStMap(((DataUnit) row.get(3)).getLongData());
      Vector line = new Vector();
      int colCount = 0;
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      data.add(line);
    }
    return data;
  }

  /**
   * Copies positions 0 to 4 as they are and formats case_time at position 5.
   */
  private Vector getSensiAlarmData(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      getStMap(((DataUnit) row.get(3)).getLongData());
      Vector line = new Vector();
      line.add(row.get(0));
      line.add(row.get(1));
      line.add(row.get(2));
      line.add(row.get(3));
      line.add(row.get(4));
      line.add(formatTime(((DataUnit) row.get(5)).getLongData()));

      data.add(line);
    }
    return data;
  }

  private Vector getScAlarmData(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      Vector line = new Vector();
      line.add(row.get(0));
      // Position 1 (dev_id) is dropped from the display, and devname fills that column.
      line.add(this.devname);
      line.add(row.get(2));
      line.add(row.get(3));
      // limit_per is scaled to a percentage, and trailing zeros are dropped, so 0.5 gives 50 and
      // shows as "50%".
      line.add(formateDouble(((DataUnit) row.get(4)).getDoubleData() * 100)+"%");
      line.add(formatTime(((DataUnit) row.get(5)).getLongData()));
      data.add(line);
    }
    return data;
  }

  /**
   * Copies positions 0 to 17 unchanged and formats only case_time at position 18, matching the 19
   * headers.
   */
  private Vector getSstAlarmData(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      Vector line = new Vector();

      line.add(row.get(0));
      line.add(row.get(1));
      line.add(row.get(2));
      line.add(row.get(3));
      line.add(row.get(4));
      line.add(row.get(5));
      line.add(row.get(6));
      line.add(row.get(7));
      line.add(row.get(8));
      line.add(row.get(9));
      line.add(row.get(10));
      line.add(row.get(11));
      line.add(row.get(12));
      line.add(row.get(13));
      line.add(row.get(14));
      line.add(row.get(15));
      line.add(row.get(16));
      line.add(row.get(17));
      line.add(formatTime(((DataUnit) row.get(18)).getLongData()));

      data.add(line);
    }
    return data;
  }

  /**
   * 获取故障类型数据
   */
  private Vector getCriterionAlarmData(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      Vector line = new Vector();
      line.add(row.get(0));
      // occur_time is taken as seconds; msec at position 2 stays a separate raw column.
      line.add(formatTime(((DataUnit) row.get(1)).getLongData()));
      line.add(row.get(2));
      // Codes without a label in getMesType or getType produce a null cell.
      line.add(getMesType(((DataUnit) row.get(3)).getLongData()));
      line.add(getType(((DataUnit) row.get(4)).getLongData()));
      line.add(row.get(5));
      line.add(row.get(6));
      line.add(row.get(7));
      line.add(row.get(8));
      data.add(line);
    }
    return data;
  }

  /**
   * 获取电压稳定数据
   */
  private Vector getVoltstateAlarmData(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      Vector line = new Vector();
      line.add(row.get(0));
      line.add(row.get(1));
      line.add(row.get(2));
      line.add(row.get(3));
      line.add(row.get(4));
      line.add(formatTime(((DataUnit) row.get(5)).getLongData()));

      data.add(line);
    }
    return data;
  }

  /**
   * 获取稳定裕度数据
   */
  private Vector getSteadyAlarmData(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      Vector line = new Vector();
      int colCount = 0;
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(formatTime(((DataUnit) row.get(colCount++)).getLongData()));
      data.add(line);
    }
    return data;
  }

  /**
   * 获取辅助决策数据
   */
  private Vector getUrgentAlarmData(Vector rs) {
    Vector data = null;
    if (rs == null || rs.size() == 0) {
      return null;
    }
    data = new Vector();
    for (int i = 0;i < rs.size();i++) {
      Vector row = (Vector) rs.get(i);
      Vector line = new Vector();
      int colCount = 0;
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(row.get(colCount++));
      line.add(formatTime(((DataUnit) row.get(colCount++)).getLongData()));
      data.add(line);
    }
    return data;
  }

  /**
   * 信息类型
   */
  private String getMesType(long value) {
    switch ((int) value) {
      case 1:
        return "补充信息";
      case 2:
        return "判据信息";
    }
    return null;
  }

  /**
   * 遥测 状态 越限
   */
  private String getType(long value) {
    switch ((int) value) {
      case 1:
        return "遥测";
      case 2:
        return "遥信";
      case 3:
        return "越限";
    }
    return null;
  }

  /**
   * Looks up the map supplied by AlarmInfoDialog using the decimal text of the id, so 1024 is
   * looked up as "1024".
   */
  private static String getStMap(long stID) {

    return AlarmInfoDialog.getStHashMapInfo().get(String.valueOf(stID));
  }

  /**
   * Treats the value as seconds since the epoch and multiplies by 1000 for the milliseconds Date
   * expects, so 90 becomes 90000 ms. The output is in the JVM default time zone. Each call creates
   * its own formatter, so no formatter state is shared between calls.
   */
  private String formatTime(long time) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return formatter.format(new Date(time * 1000));
  }

  /**
   * The pattern keeps at most two fraction digits and drops trailing zeros, so 12.346 gives
   * "12.35" and 50.0 gives "50".
   */
  private String formateDouble(Double value) {
    DecimalFormat df = new DecimalFormat("#.##");
    return df.format(value);
  }
}
