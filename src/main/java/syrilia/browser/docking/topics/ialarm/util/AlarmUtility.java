/*
 * Converts numeric alarm and fault codes into Chinese display labels, and converts times between
 * epoch values and "yyyy-MM-dd HH:mm:ss" text. The getAlarmType methods form a hierarchy: each
 * deeper method takes the main type plus one more code level. It resolves a label only under the
 * parent codes it lists, so a sub code means nothing without its main code. Every lookup returns
 * null for a combination it does not list, so callers must handle null. The time helpers build a
 * new formatter on each call and use the JVM default time zone.
 */
package syrilia.browser.docking.topics.ialarm.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 告警类型编码解析工具
 */
public class AlarmUtility {
    /**
     * Maps the top-level alarm category, codes 1 to 6. Any other value, including 0 or a negative
     * number, leaves the result null. The same 1 to 6 range is the outer switch of every deeper
     * lookup below.
     */
    public static String getAlarmType(int mainType) {
        String alarmType = null;
        switch (mainType) {
            case 1:
                alarmType = "设备故障";
                break;
            case 2:
                alarmType = "系统异常";
                break;
            case 3:
                alarmType = "系统预警";
                break;
            case 4:
                alarmType = "计划偏差";
                break;
            case 5:
                alarmType = "气象信息";
                break;
            case 6:
                alarmType = "其他信息";
                break;
        }
        return alarmType;
    }

    /**
     * Resolves the second code level within a main category, so subType is read only after
     * mainType picks a branch. For example, subType 1 gives the generator label under main 1, the
     * low-frequency oscillation label under main 2 and the static security analysis label under
     * main 3. The listed sub codes have gaps: main 1 jumps from 5 to 11, and mains 2 and 3 both
     * skip 3. Every unlisted pair returns null.
     */
    public static String getAlarmType1(int mainType, int subType) {
        String alarmType = null;
        switch (mainType) {
            case 1:
                switch (subType) {
                    case 1:
                        alarmType = "发电机";
                        break;
                    case 2:
                        alarmType = "变压器";
                        break;
                    case 3:
                        alarmType = "母线";
                        break;
                    case 4:
                        alarmType = "交流线路";
                        break;
                    case 5:
                        alarmType = "直流线路";
                        break;
                    case 11:
                        alarmType = "换流器";
                        break;
                }
                break;
            case 2:
                switch (subType) {
                    case 1:
                        alarmType = "低频振荡";
                        break;
                    case 2:
                        alarmType = "非全相运行";
                        break;
                    case 4:
                        alarmType = "潮流越限";
                        break;
                    case 5:
                        alarmType = "频率越限";
                        break;
                    case 6:
                        alarmType = "电压越限";
                        break;
                    case 7:
                        alarmType = "相角差越限";
                        break;
                    case 8:
                        alarmType = "稳定裕度越限";
                        break;
                }
                break;
            case 3:
                switch (subType) {
                    case 1:
                        alarmType = "静态安全分析";
                        break;
                    case 2:
                        alarmType = "暂态稳定";
                        break;
                    case 4:
                        alarmType = "电压稳定";
                        break;
                    case 5:
                        alarmType = "频率稳定";
                        break;
                    case 7:
                        alarmType = "短路电流计算";
                        break;
                    case 8:
                        alarmType = "小干扰稳定";
                        break;
                    case 9:
                        alarmType = "静态稳定";
                        break;
                }
                break;
            // Main categories 4 to 6 have no sub codes in this lookup, so any pair that starts
            // with them returns null.
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
        }
        return alarmType;
    }

    /**
     * Resolves the third code level. Only main 1 with sub 1 to 4, and main 2 with sub 4, lead to
     * labels. Under main 1, detail 3 yields the same trip label for sub 1, 2, 3 and 4, while sub 4
     * also knows detail 1 (short circuit) and detail 2 (other). Under main 2 sub 4, details 1 to 3
     * are active power, reactive power and transmission section. Example: (2, 4, 2) returns the
     * reactive power label, while (2, 1, 2) returns null.
     */
    public static String getAlarmType2(int mainType, int subType, int detailType) {
        String alarmType = null;
        switch (mainType) {
            case 1:
                switch (subType) {
                    case 1:
                        switch (detailType) {
                            case 3:
                                alarmType = "跳闸";
                                break;
                        }
                    case 2:
                        switch (detailType) {
                            case 3:
                                alarmType = "跳闸";
                                break;
                        }
                        break;
                    case 3:
                        switch (detailType) {
                            case 3:
                                alarmType = "跳闸";
                                break;
                        }
                        break;
                    case 4:
                        switch (detailType) {
                            case 1:
                                alarmType = "短路";
                                break;
                            case 2:
                                alarmType = "其他";
                                break;
                            case 3:
                                alarmType = "跳闸";
                                break;
                        }
                        break;
                }
                break;
            case 2:
                switch (subType) {
                    case 4:
                        switch (detailType) {
                            case 1:
                                alarmType = "有功";
                                break;
                            case 2:
                                alarmType = "无功";
                                break;
                            case 3:
                                alarmType = "断面";
                                break;
                        }
                        break;
                }
                break;
            // Main categories 3 to 6 define no detail codes in this lookup, so they always return
            // null here.
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
        }
        return alarmType;
    }

    /**
     * Resolves the fourth code level, which exists only for main 1 with sub 4. Detail 1 selects
     * the short-circuit kind, with fault codes 1 to 4 for single-phase to ground, phase-to-phase,
     * two-phase to ground and three-phase. Detail 2 selects the faulted phase, with codes 1 to 7.
     * Any other combination, for example (1, 4, 3, x) or (2, 4, 1, 1), returns null.
     */
    public static String getAlarmType3(int mainType, int subType, int detailType, int faultDetail) {
        String alarmType = null;
        switch (mainType) {
            case 1:
                switch (subType) {
                    case 4:
                        switch (detailType) {
                            //短路故障类型
                            case 1:
                                switch (faultDetail) {
                                    case 1:
                                        alarmType = "单相接地";
                                        break;
                                    case 2:
                                        alarmType = "相间短路";
                                        break;
                                    case 3:
                                        alarmType = "两相短路接地";
                                        break;
                                    case 4:
                                        alarmType = "三相短路";
                                        break;
                                }
                                break;
                            // Uses the same 1 to 7 phase numbering as getFaultType1: single phases
                            // first, then phase pairs, then all three phases.
                            case 2:
                                switch (faultDetail) {
                                    case 1:
                                        alarmType = "A相";
                                        break;
                                    case 2:
                                        alarmType = "B相";
                                        break;
                                    case 3:
                                        alarmType = "C相";
                                        break;
                                    case 4:
                                        alarmType = "AB相";
                                        break;
                                    case 5:
                                        alarmType = "BC相";
                                        break;
                                    case 6:
                                        alarmType = "AC相";
                                        break;
                                    case 7:
                                        alarmType = "三相";
                                        break;
                                }
                        }
                }
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
        }
        return alarmType;
    }

    /**
     * 故障相编号转为相名称，1~7 依次为 A、B、C、AB、BC、CA、三相
     *
     * @param phase 故障相编号
     * @return 相名称，未知编号返回 null
     */
    public static String getFaultType1(int phase) {
        // Unlike getAlarmType3, this lookup needs no parent codes, so it can label a phase code
        // taken on its own. Any code outside 1 to 7 leaves phaseName null.
        String phaseName = null;
        switch (phase) {
            case 1:
                phaseName = "A相";
                break;
            case 2:
                phaseName = "B相";
                break;
            case 3:
                phaseName = "C相";
                break;
            case 4:
                phaseName = "AB相";
                break;
            case 5:
                phaseName = "BC相";
                break;
            case 6:
                phaseName = "CA相";
                break;
            case 7:
                phaseName = "三相";
                break;
        }
        return phaseName;
    }

    /**
     * Labels how long a fault lasts: code 1 is transient and code 2 is permanent. Any other code
     * returns null.
     */
    public static String getFaultType2(int faultKind) {
        String faultKindName = null;
        switch (faultKind) {
            case 1:
                faultKindName = "瞬时";
                break;
            case 2:
                faultKindName = "永久";
                break;
        }
        return faultKindName;
    }

    /**
     * 将以秒为单位的时间格式化为 yyyy-MM-dd HH:mm:ss 字符串
     *
     * @param lastTime 秒
     * @return 格式化后的时间字符串
     */
    public static String formatTime(long lastTime) {
        // The argument is in seconds but Date expects milliseconds, so it is scaled first; 1
        // second becomes 1000 ms. An input above about 9.2e15 seconds overflows long. Zero formats
        // as the epoch instant shown in the JVM default zone.
        lastTime *= 1000;
        // A new SimpleDateFormat is built on each call, so this non-thread-safe class is never
        // held in shared state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(lastTime);
        String formatTime = simpleDateFormat.format(date);
        return formatTime;
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 形式的字符串，得到毫秒
     * @param StringTiem 时间字符串
     * @return 毫秒，解析失败时为 -1
     */
    public static long formatStringTime(String StringTiem) {
        // Uses the same pattern as formatTime. A string produced by formatTime parses back to that
        // many seconds times 1000 under the same default zone, except for wall-clock times that
        // repeat at a daylight-saving change.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        // The result stays -1 when parsing throws. Parsing reads from the start of the text and
        // may ignore trailing characters. The default lenient mode accepts out-of-range fields
        // such as month 13 by rolling them over.
        long time = -1;
        try {
            date = formatter.parse(StringTiem);
            time = date.getTime();
        } catch (ParseException e) {
            // The exception is only printed, so callers learn of a failure only through the -1
            // return.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 转为 年 月 日 时 分 秒 的形式
     * @param date 时间字符串
     * @return 转换后的字符串，输入为空白时返回空串
     */
    public static String getDetailDate(String date) {
        String allTime="";
        // Only the blank check uses the trimmed text. A null argument throws here, and the split
        // below works on the untrimmed string.
        if(date.trim().length()!=0){
            // Splitting on a single space requires exactly the date part, one space, then the time
            // part. With no space, date1[1] throws ArrayIndexOutOfBoundsException, and leading or
            // doubled spaces shift the parts.
            String[] date1 =date.split(" ");
            String yearMonthDate=date1[0];
            String hourMinuteSecond=date1[1];

            // Each part is split again instead of reusing the array. Fields are copied as text, so
            // leading zeros are kept and no value is range-checked.
            String year=yearMonthDate.split("-")[0];
            String month=yearMonthDate.split("-")[1];
            String day=yearMonthDate.split("-")[2];

            String hour=hourMinuteSecond.split(":")[0];
            String minute=hourMinuteSecond.split(":")[1];
            String second=hourMinuteSecond.split(":")[2];

            // Example: "YYYY-MM-DD hh:mm:ss" becomes "YYYY年 MM月 DD日 hh时 mm分 ss秒", with a space
            // after every unit except the last.
            allTime=year+"年 "+month+"月 "+day+"日 "+hour+"时 "+minute+"分 "+second+"秒";
        }
        return allTime;
    }
}
