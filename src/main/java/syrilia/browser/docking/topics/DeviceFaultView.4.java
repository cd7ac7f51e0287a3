package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;
import support.DataClient;

/**
 * 设备异常、故障的界面展示
 *
 */
public class DeviceFaultView extends DockingBorderLayoutView {
    private String alarmType;
    private String alarmType1;

    /**
     * 初始化数据
     */
    private List<String[]> getOverLimitRows(Long indexTime) {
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
            // With no caller-supplied index time, or a negative one, the fault time parameter is
            // used as the key for the alarm row.
            if(indexTime == null || indexTime < 0)
                indexTime = t;
            String sqlLeft = "select fault_descr,msec,index_time,fault_pos1,fault_pos2,limit_type,reported_flag " +
                    "from ialarm.alarm_brief where alarm_type = " + alarmType + " and dev_id= " + did
                    + " and index_time=" + indexTime;


            String sql = sqlLeft;
            try {
                Vector result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
                if (result.size() <= 0) {
                    // A row that is no longer in alarm_brief is looked up again in
                    // alarm_brief_all. The whole statement is lowercased first, so replaceAll also
                    // matches the table name in lowercase; the prefix "ialarm." is kept, giving
                    // ialarm.alarm_brief_all. The size check runs before the null check below, so
                    // a null first result throws here.
                    result = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
                }

                if (result != null) {
                    if (result.size() == 0) {
                    } else {
                        name = ((Vector) result.get(0)).get(0).toString();
                        String msec = ((Vector) result.get(0)).get(1).toString();
                        // The fault time is in seconds and Date needs milliseconds. For example, t
                        // = 1 gives 1000 ms. The milliseconds part read from the row is then
                        // appended as text with the unit 毫秒.
                        Date start = new Date(t * 1000);
                        startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start);
                        startTime =  getChangDate(startTime);
                        startTime = startTime + msec + "毫秒";
                        ((Vector) result.get(0)).get(2).toString();
                        //根据limitType 得到 limitType_desc

                        formula = ((Vector) result.get(0)).get(3).toString();
                        top = ((Vector) result.get(0)).get(4).toString();
                        limitType = ((Vector) result.get(0)).get(5).toString();
                        sendType = getSendType( Integer.parseInt(String.valueOf(((Vector) result.get(0)).get(6))));

                        // Limit types 1 to 5 are upper limits and 11 to 15 the matching lower
                        // ones. For power flow the first three of each group display the same
                        // label. A type outside the listed cases shows an empty label. A
                        // non-numeric limit_type throws NumberFormatException, which the catch
                        // below does not handle.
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
                // The trailing two-character suffix 故障 is dropped from the title so that only the
                // alarm description and the send type are shown.
                if(name != null && name.endsWith("故障")){
                    name = name.substring(0,name.length()-2).trim();
                }
                getNameLabel().setText(name + sendType);
                getNameLabel().setToolTipText(name + sendType);
                Vector v = new Vector();
                v.add("name");
                String rtdb = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
                // The device name is read from the scada real-time table chosen by the KeyID of
                // dev_id. It is kept only in a local variable and does not reach the returned
                // rows.
                Vector device = DataClient.getDataClient().RTDBRead(rtdb, new KeyID(did).getTableName(), new KeyID(did).getKeyID(), v);
                String deviceName = "";
                if (device != null) {
                    if (device.size() == 0) {
                    } else {
                        deviceName = device.get(0).toString();
                    }
                }

                // Power values are always shown in MW. The last argument "1" differs from the "0"
                // passed by the voltage and frequency views.
                return FormatDataComponent.getOverLimit(startTime, kvType, getFormatdata(formula)+"MW", top+"MW", "1");
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        // Returned when either view parameter is missing, or when the middle layer throws
        // MidLayerAccessException.
        return Collections.emptyList();
    }

    /**
     * 初始化数据
     */
    private List<String[]> getVoltOverLimitRows(Long indexTime) {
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
            // This query does not filter on alarm_type, so any alarm of the device at this index
            // time can match. Column 6 here is alarm_type1, not reported_flag, so getSendType
            // receives alarm_type1.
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

                // The unit follows alarm_id first. When alarm_id is null, it falls back to
                // alarm_type1 (6 for kV) or to alarm_type1 4 with alarm_type2 1 (for MW). An
                // unmatched id leaves the unit empty.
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

                // When a row exists, the measured value and the limit both carry the unit chosen
                // above.
                return FormatDataComponent.getOverLimit(startTime, kvType, getFormatdata(formula)+unit, top+unit, "0");
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    private List<String[]> getfrequenceLimitRows(Long indexTime) {
        String name = "";
        String startTime = "";
        String endTime = "";
        String formula = "";
        String kvType = "";
        String limitType = "";
        String top = "";
        // The unit starts as null rather than "". When no rule below matches, string concatenation
        // then appends the text "null" to both values.
        String unit = null;
        String sendType = "";
        if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) != null && getParaValue(ViewParaManager.DFV_FAULT_TIME) != null) {
            String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
            String timeVal = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
            long did = Long.parseLong(devId);
            long t = Long.parseLong(timeVal);

            if(indexTime == null || indexTime < 0)
                indexTime = t;

            // Both alarm_type and alarm_type1 are spliced into the SQL as they stand. A null field
            // yields the literal text null in the query.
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
                        // Column 6 is alarm_type1, so the send type is derived from alarm_type1
                        // and not from reported_flag, which is column 8.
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

                if (result != null && result.size() != 0) {
                    // An alarm_type1 of 5 means frequency in Hz. An alarm_type1 of 4 with
                    // alarm_type2 1 means MW.
                    if(((Vector)result.get(0)).get(6).toString().equals("5")) {
                        unit = "Hz";
                    }else if(((Vector)result.get(0)).get(6).toString().equals("4") &&
                            ((Vector)result.get(0)).get(7).toString().equals("1")){
                        unit = "MW";
                    }
                }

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
                        generator_num = infoTemp.get(2).toString();
                        total_load = infoTemp.get(1).toString();
                        // occur_time is stored in seconds and is multiplied by 1000 for the
                        // formatter.
                        long dateTime = ((long) Long.parseLong(infoTemp.get(3).toString())) * 1000;
                        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        date = simple.format(dateTime);
                        date =  getChangDate(date);
                        // reported_flag is taken from the last column, so it must stay the final
                        // column in the select list.
                        sendType = getSendType( Integer.parseInt(String.valueOf(infoTemp.get(infoTemp.size()-1))));
                        // A rnor_status of 0 means not yet recovered. Any other value shows
                        // st2_id, in seconds, as the recovery time. Note that columns 1 and 2 are
                        // read crosswise into total_load and generator_num.
                        if (infoTemp.get(5).toString().equals("0")) {
                            odStatus = "未恢复";
                        } else {
                            long recovertime = ((long) Long.parseLong(infoTemp.get(4).toString())) * 1000;
                            odStatus = simple.format(recovertime);
                            odStatus =  getChangDate(odStatus);
                        }
                    }
                }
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
                        // A status of 1 displays as normal and 0 as over limit. Anything else
                        // displays as an unknown state.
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
                        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String startTime = simple.format(tmp * 1000);
                        String ending = simple.format(endTime * 1000);

                        // The second argument selects the display form: 1 for the start of the
                        // window and 2 for its end.
                        dt = getDateTime(startTime, 1);
                        dt2 = getDateTime(ending, 2);

                        time = dt + " -- " + dt2;
                        dev_descr = infoTemp.get(2).toString();
                        // reported_flag is the last selected column and sets the send-type suffix
                        // of the title.
                        sendType = getSendType( Integer.parseInt(String.valueOf(infoTemp.get(infoTemp.size()-1))));

                        if(dev_descr != null && dev_descr.endsWith("故障")){
                            dev_descr = dev_descr.substring(0,dev_descr.length()-2).trim();
                        }

                    }
                }
                // When no row was found, the title and the returned rows are built from empty
                // strings.
                getNameLabel().setText(dev_descr + sendType);
                getNameLabel().setToolTipText(dev_descr + sendType);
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
        // lastIndexOf is used, so in a string with several dots only the part after the final dot
        // is cut to two characters.
        int index = root.lastIndexOf(".");
        // Truncates, never rounds: "12.3456" becomes "12.34" and "12.999" becomes "12.99". Values
        // with two or fewer decimals, or no dot at all, come back unchanged; an empty string also
        // comes back as is.
        if(index != -1 && root.length() > index + 3) {
            root = root.substring(0, index + 3);
        }
        return root;
    }
}
