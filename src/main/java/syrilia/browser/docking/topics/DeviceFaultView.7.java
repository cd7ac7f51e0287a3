package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import context.Context;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.table.TableModel;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.ViewParaManager;

import support.DBID;
import support.DataClient;

/**
 * 故障信息分析的主panel类
 */
public class DeviceFaultView extends DockingBorderLayoutView {

    //分析计算结果是否存在标志
    private String n1flag = "";


    private String alarmType;


    /**
     * 获得当前故障的计划与实际功率、电量面板
     *
     * @param indexTime 告警索引时间，为空或小于0时取故障时间
     * @return 面板行数据，查询不到时为空列表
     */
    private List<String[]> getPlanAndActualRows(Long indexTime) {
        // Both parameters must be present. Either one missing skips every query and returns an
        // empty list. A value that is not a number throws NumberFormatException, and the catch
        // below does not handle it.
        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && this.getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String device_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String faulttime = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long faultDeviceid = Long.parseLong(device_id);
            long devFaultTime = Long.parseLong(faulttime);
            // A missing or negative index time falls back to the fault time in seconds. The query
            // then matches on index_time equal to the fault time.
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


            // The fault time is stored in seconds and Date takes milliseconds. For example,
            // 1,600,000,000 s becomes 1,600,000,000,000 ms. The text is formatted in the JVM
            // default time zone.
            Date changetime = new Date(devFaultTime * 1000L); //秒转为毫秒后构造时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timenow = sdf.format(changetime); //转化后的时间
            change_time = getChangDate(timenow);


            // Here dev_id and index_time are compared as bare numbers, with no quotes.
            sql = "select fault_descr,msec,reported_flag from ialarm.alarm_brief where alarm_type = " + alarmType + "  and dev_id=" + faultDeviceid + " and index_time=" + indexTime;

            try {
                Vector reportedResult = DataClient.RDBCommand(sql);
                // If the live table has no matching row, the same query is run on alarm_brief_all.
                // The whole statement is lowercased first, so any literal in it is lowercased too.
                if (reportedResult.size() <= 0) {
                    reportedResult = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(), "realtime", sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
                }
                if (reportedResult.size() > 0) {
                    Vector rowData = (Vector) reportedResult.get(0);
                    faultname = rowData.get(0).toString();
                    app_descr = change_time + " " + rowData.get(1).toString() + "\u6beb\u79d2";
                    // The reported flag is read from the last selected column. If a column is
                    // added after reported_flag, this picks up the wrong value.
                    reported_flag = getSendType(Integer.parseInt(String.valueOf(rowData.get(rowData.size() - 1))));//是否上送

                }

                // The second KeyID is built and then discarded. Only devkeyid is used after this.
                KeyID devkeyid = new KeyID(device_id);
                new KeyID(devkeyid.getTableID(), (short) 1, (short) devkeyid.getRecordID());
                Vector logiccode = new Vector();

                // The order of these column names sets the index of each value in vd below: 0 is
                // plan_status, 1 to 4 are the energy values, 5 to 8 are the power values. If you
                // reorder this list, reorder those reads as well.
                logiccode.add("plan_status");
                logiccode.add("plan_kwh");
                logiccode.add("act_kwh");
                logiccode.add("sub_kwh");
                logiccode.add("sub_kwh_per");
                logiccode.add("plan_kw");
                logiccode.add("act_kw");
                logiccode.add("sub_kw");
                logiccode.add("sub_kw_per");

                // The plan table is keyed by plan_id, and the fault device id is passed as that
                // key.
                Vector tableData = DataClient.RTDBRead("local,realtime,scada,null", "i_alarm_plan_moni", logiccode, "plan_id", Long.valueOf(faultDeviceid));// 计划主键

                if(tableData.size() > 0) {
                    Vector vd = (Vector) tableData.get(0);
                    long plan_status = ((DataUnit) vd.get(0)).getLongData();//计划状态

                    List values = MenuTool.getMultiMenuDisplayValue(new DBID("local",
                                    Context.REALTIME,
                                    "public",
                                    null).getDomain(),
                            "\u7efc\u5408\u667a\u80fd\u544a\u8b66\u8ba1\u5212\u72b6\u6001", plan_status);
                    // Joins the menu display values with "/" and then drops the trailing slash.
                    // For example, [a, b] gives "a/b/" and then "a/b". An empty result leaves
                    // planstatus as "".
                    if (values.size() > 0) {
                        for (int i = 0; i < values.size(); i++) {
                            planstatus += (values.get(i) + "/");
                        }
                        planstatus = planstatus.substring(0, planstatus.length() - 1);
                    }

                    String plan_kwh= ((DataUnit) vd.get(1)).toString();//计划电量
                    String act_kwh= ((DataUnit) vd.get(2)).toString();//实际电量
                    String sub_kwh = ((DataUnit) vd.get(3)).toString();//电量偏差
                    // Only the two percentage columns go through getFormatdata. The other values
                    // keep the DataUnit text unchanged.
                    String sub_kwh_per= DeviceFaultView.getFormatdata((((DataUnit) vd.get(4)).toString()));//电量偏差(%)
                    String plan_kw= ((DataUnit) vd.get(5)).toString();// 计划功率
                    String act_kw= ((DataUnit) vd.get(6)).toString();//实际功率
                    String sub_kw= ((DataUnit) vd.get(7)).toString();//功率偏差
                    String sub_kw_per= DeviceFaultView.getFormatdata((((DataUnit) vd.get(8)).toString()));//功率偏差(%)


                    // Writes a fixed 4x4 block. Rows 0 and 1 hold the power headers and values,
                    // and rows 2 and 3 hold the energy headers and values. The model must already
                    // have at least four rows and four columns.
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

                // The label is set even when no alarm row was found. In that case it shows the
                // empty name and the empty reported flag.
                this.getNameLabel().setText(faultname + reported_flag);
                this.getNameLabel().setToolTipText(faultname + reported_flag);
                // Returns the rows even when no plan row exists. The plan status is then "".
                return FormatDataComponent.getPlanAndActualRows(app_descr,faultname,planstatus);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }


    /**
     * Builds a list and uses nothing from it.
     */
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
        // -1 is returned when the parameters are missing, no row matches, or the query fails.
        long indextime = -1;
        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && this.getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String device_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String faulttime = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long faultDeviceid = Long.parseLong(device_id);
            long devFaultTime = Long.parseLong(faulttime);
            // Looks up the alarm by occur_time, not index_time. Here dev_id is compared as a
            // quoted string.
            String sql = "select index_time from ialarm.alarm_brief where dev_id = '" + faultDeviceid + "' and occur_time = " + devFaultTime;
            try {
                Vector indexresult = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                if (indexresult.size() <= 0) {
                    indexresult = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(), "realtime", sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
                }
                // Both tables are empty, so keep -1.
                if (indexresult.size() == 0) {
                    return indextime;
                }
                // Only the first column of the first row is used. Any further matching rows are
                // ignored.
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
        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && this.getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String device_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String faulttime = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long faultDeviceid = Long.parseLong(device_id);
            long devFaultTime = Long.parseLong(faulttime);
            // Same fallback as above: a null or negative index time becomes the fault time.
            if (indexTime == null || indexTime < 0) {
                indexTime = devFaultTime;
            }

            Date changetime = new Date(devFaultTime * 1000L); //秒转为毫秒后构造时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timenow = sdf.format(changetime); //转化后的时间
            // timenow holds only the second-level text. The milliseconds are appended later from
            // the msec column.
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
            // Opens the realtime scada database on the local domain before the queries below run.
            dc.RTDBOpen(DomainManager.getLocalDomain(), "realtime",
                    "scada", null);

            // The column order fixes the indexes read from effectFLag below. Index 13 is
            // ana_result_exist, and the last column is reported_flag.
            String sql = "select index_time,alarm_info_position,msec,fault_descr,app_descr,alarm_type2,alarm_type3," +
                    "FAULT_TYPE1, FAULT_TYPE2, FAULT_POS1, FAULT_POS2, ST1_ID, ST2_ID, " +
                    "ana_result_exist,reported_flag  from ialarm.alarm_brief where alarm_type =  "
                    + alarmType + "  and " +
                    " dev_id = '" + faultDeviceid + "' and index_time = " + indexTime;


            Vector reportedResult = null;
            try {
                reportedResult = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                // The fallback query on alarm_brief_all is lowercased as a whole, the same as in
                // the plan panel.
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
                    // Stores the analysis-result flag in a field, so it outlives this call.
                    n1flag = effectFLag.get(13).toString();//分析计算结果是否存在


                    String reported_flag = getSendType(Integer.parseInt(String.valueOf(effectFLag.get(effectFLag.size() - 1)))); //是否上送
                    // Only alarm_type2 values 1 and 3 set the fault text. Any other value leaves
                    // fault_info as "".
                    if (alarm_type2 == null || alarm_type2.equals("")) { //告警子类型(用于判断取哪个子类型);
                        fault_info = "";
                    } else if (Integer.valueOf(alarm_type2) == 1) {
                        // alarm_type3 must parse as an integer when alarm_type2 is 1. Otherwise
                        // Integer.valueOf throws.
                        fault_info = (FaultUtility.ShortFault.getShortFault(Integer.valueOf(alarm_type3))).getDisplay();
                    } else if (Integer.valueOf(alarm_type2) == 3) {
                        fault_info = "\u8df3\u95f8";
                    }
                    // The suffix tested here is two characters long, so substring(0, length - 2)
                    // removes exactly that suffix before trimming.
                    if (fault_desc != null && fault_desc.endsWith("\u6545\u969c")) {
                        fault_desc = fault_desc.substring(0, fault_desc.length() - 2).trim();
                    }

                    this.getNameLabel().setText(fault_desc + reported_flag);
                    this.getNameLabel().setToolTipText(fault_desc + reported_flag);
                    this.getDeviceValue().setText(dev_name);//设备名称
                    this.getKvValue().setText(kv_name);//电压等级
                    // The label puts no space between the time and the milliseconds. The returned
                    // row uses a space instead.
                    this.getTimeValue().setText(timenow + String.valueOf(msec) + "\u6beb\u79d2");//故障时间
                    this.getFaultValue().setText(fault_info);//故障性质
                    this.getFaultxValue().setText(type);
                    // The phase code is parsed as an int and narrowed to a byte, so values outside
                    // -128..127 wrap around. The type code below uses Byte.parseByte, which throws
                    // on such values instead.
                    FaultUtility.FaultPhase faultPhase = FaultUtility.FaultPhase.getShortFault(((byte) Integer.parseInt(effectFLag.get(7) + "")));//故障相
                    String fault_Phase = faultPhase.getDisplay();
                    FaultUtility.FaultType2 faultType2 = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(effectFLag.get(8) + ""));//故障类型
                    String fault_Type = faultType2.getDisplay();

                    String faultpos = effectFLag.get(9) + "";//故障区间位置1
                    String faultpos2 = effectFLag.get(10) + "";//故障区间位置2
                    String st1id = effectFLag.get(11) + "";  //厂站ID1
                    String st2id = effectFLag.get(12) + ""; //厂站ID2
                    String Volarge = getvoltbydevid(device_id); //电压等级

                    //厂站名称
                    Map<String,String> mapname = DBUtility.getFactoryName(st1id,st2id);

                    // The station names come from the map keyed by id. An id with no entry passes
                    // null for that name.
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
        // Reached when a parameter is missing, no row matches, or the middle layer fails.
        return Collections.emptyList();
    }

    /**
     * 获得当前故障的外系统补录面板
     *
     * @param indexTime 告警索引时间，为空或小于0时取故障时间
     * @return 面板行数据，查询不到时为空列表
     */
    private List<String[]> getOutSysRows(Long indexTime) {
        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && this.getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String device_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String faulttime = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long faultDeviceid = Long.parseLong(device_id);
            long devFaultTime = Long.parseLong(faulttime);
            // Same fallback as above: a null or negative index time becomes the fault time.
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

            // Index 13 here is SOURCE_SYS rather than ana_result_exist. The reported flag is still
            // the last column.
            String sql = "select index_time,alarm_info_position,msec,fault_descr,app_descr,alarm_type2,alarm_type3," +
                    " FAULT_TYPE1, FAULT_TYPE2, FAULT_POS1, FAULT_POS2, ST1_ID, ST2_ID,SOURCE_SYS,reported_flag " +
                    " from ialarm.alarm_brief where alarm_type =  " + alarmType + "  and " +
                    "dev_id = '" + faultDeviceid + "' and index_time = " + indexTime;

            Vector reportedResult = null;
            try {
                // This panel queries only alarm_brief. No row there means an empty list, with no
                // retry on alarm_brief_all.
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

                    // The flag text is built inline rather than through getSendType. Only the
                    // exact text "1" selects the first wording; any other value, including null,
                    // selects the second.
                    String reported_flag = String.valueOf(effectFLag.get(effectFLag.size() - 1));
                    reported_flag = " (" + (reported_flag.equals("1") ? "\u5df2\u4e0a\u9001" : "\u672a\u4e0a\u9001") + ")";

                    // Only alarm_type2 values 1 and 3 set the fault text, the same as in the
                    // short-circuit panel.
                    if (alarm_type2 == null || alarm_type2.equals("")) { //告警子类型(用于判断取哪个子类型);
                        fault_info = "";
                    } else if (Integer.valueOf(alarm_type2) == 1) {
                        fault_info = (FaultUtility.ShortFault.getShortFault(Integer.valueOf(alarm_type3))).getDisplay();
                    } else if (Integer.valueOf(alarm_type2) == 3) {
                        fault_info = "\u8df3\u95f8";
                    }
                    // Removes the same two-character suffix as in the short-circuit panel.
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
                    // Holds SOURCE_SYS, the source system, and is passed as the last argument.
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
            // A failed or empty query returns an empty list here as well.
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
        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && this.getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String device_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String faulttime = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long faultDeviceid = Long.parseLong(device_id);
            long devFaultTime = Long.parseLong(faulttime);
            // Same fallback as above: a null or negative index time becomes the fault time.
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

            // Uses the same column list as the external-system panel, so index 13 is SOURCE_SYS.
            String sql = "select index_time,alarm_info_position,msec,fault_descr,app_descr,alarm_type2,alarm_type3," +
                    " FAULT_TYPE1, FAULT_TYPE2, FAULT_POS1, FAULT_POS2, ST1_ID, ST2_ID,SOURCE_SYS,reported_flag " +
                    " from ialarm.alarm_brief where alarm_type =  " + alarmType + "  and " +
                    "dev_id = '" + faultDeviceid + "' and index_time = " + indexTime;

            Vector reportedResult = null;
            try {

                // The returned client is not used. The query goes through the static RDBCommand.
                DataClient.getDataClient();
                reportedResult = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);

                if (reportedResult.isEmpty()) {

                    // Unlike the other panels, this keeps the case of the statement and replaces
                    // only the exact qualified table name. The replacement adds a trailing space.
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

                    // The reported flag is taken from the last column, the same as in the
                    // short-circuit panel.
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
                    // Same byte narrowing as in the short-circuit panel: the phase code wraps
                    // outside -128..127, while the type code throws on such values.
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

                    // Only the description, the time with milliseconds, and the action text reach
                    // the thunder rows. The phase, type, positions and station names read above do
                    // not.
                    return FormatDataComponent.getThunderRows(fault_desc, timenow + " " + String.valueOf(msec) + "\u6beb\u79d2",app_descr);

                }
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            // Reached when no row matches in either table, or when the middle layer throws.
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }


}
