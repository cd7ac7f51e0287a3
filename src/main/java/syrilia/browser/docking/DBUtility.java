/*
 * Static helpers that fetch alarm data for the browser's docking views and turn it into AlarmMode
 * maps, row beans, lists of strings and display text. There are two data paths: SQL text run
 * against the relational store through DataClient.RDBCommand, and field lists read from the
 * realtime store through DataClient.RTDBRead. Most SQL is built from getSelect, getFrom,
 * getCondition and getWhere4And/getWhere4Or. In these, textValue doubles quotes and numberValue
 * leaves numeric text unquoted. Many lookups key rows by a rela_id made of the device key, "_" and
 * the occurrence time, and several retry against ialarm.alarm_brief_all when ialarm.alarm_brief
 * returns nothing. Shared state is set up at class load (context, bobId and the DB_ID handle) or
 * filled later (the substation name cache), and every call reuses the single DATE_FORMAT and
 * NUMBER_FORMAT after resetting their pattern.
 */
package syrilia.browser.docking;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.Vector;

import syrilia.browser.control.AlarmMode;
import syrilia.browser.docking.device.GeneratrixInformation;
import syrilia.browser.docking.device.InformationBean;
import syrilia.browser.docking.device.OtherSysFaultBean;
import syrilia.browser.docking.device.OverLimitStrategy;
import syrilia.browser.docking.device.RangingInfoBean;
import syrilia.browser.docking.device.SCADAInformation;
import syrilia.browser.docking.device.SOEInformation;
import syrilia.browser.docking.device.StationWarnBean;
import syrilia.browser.docking.device.ThunderInformation;
import syrilia.browser.docking.device.Thunder_Analize_Information;
import syrilia.browser.docking.device.WAMSInformation;
import syrilia.browser.docking.topics.ialarm.util.AlarmUtility;

import support.DataClient;
import support.SystemConfig;

/**
 * Holds only static members, and the private constructor blocks instantiation. Loading the class
 * runs the static initialisers below, which read alarmLight.properties and open a realtime handle,
 * so the first use of any member may fail if that configuration is missing.
 */
public final class DBUtility {

    /**
     * Mutable row of the realtime table i_alarm_app_info, filled field by field in
     * getAllWiseWarningItems. Until the setters run, the numeric fields hold -1 and the strings
     * are empty.
     */
    public static final class WiseWarningItem {

        /**
         * Full record key as read from the id column. getRecord splits it with KeyID.
         */
        private long key = -1;

        /**
         * Filled from the field_no column by getAllWiseWarningItems.
         */
        private int location = -1;

        private String appID = "";

        private String description = "";

        public WiseWarningItem() {
        }

        public long getKey() {
            return this.key;
        }

        public void setKey(final long key) {
            this.key = key;
        }

        public int getLocation() {
            return this.location;
        }

        public void setLocation(final int location) {
            this.location = location;
        }

        public String getAppID() {
            return this.appID;
        }

        public void setAppID(final String appID) {
            this.appID = appID;
        }

        public String getDescription() {
            return this.description;
        }

        public void setDescription(final String description) {
            this.description = description;
        }

        /**
         * Builds a KeyID from the stored long and returns only its record-id part. With the
         * default key of -1, the result is whatever KeyID makes of -1.
         */
        public int getRecord() {
            return new KeyID(getKey()).getRecordID();
        }

        /**
         * Builds "[name=value,...]" by reflection over the fields declared in this class. Reading
         * private fields works without setAccessible because the calling code is this same class.
         * The JVM does not promise the order in which getDeclaredFields returns fields.
         */
        public String toString() {
            final StringBuilder value = new StringBuilder();
            value.append("[");
            for (final Field field : WiseWarningItem.class.getDeclaredFields()) {
                value.append(field.getName());
                value.append("=");
                try {
                    value.append(field.get(this));
                } catch (final Exception exception) {
                    // A field that cannot be read still gets its name and "=" written; only the
                    // value is left out after the stack trace prints.
                    exception.printStackTrace();
                }
                value.append(",");
            }
            // Removes the comma left after the last field. The class always has fields, so the
            // opening bracket is never removed.
            value.delete(value.length() - 1, value.length());
            value.append("]");
            return value.toString();
        }

    }

    /**
     * Seven unit suffixes that getChineseTime(String) consumes in order, one after each integer
     * field read from the timestamp.
     */
    private static final String[] CHINESE_CHAR = { "年 ", "月 ", "日 ", "时 ", "分 ", "秒 ", "毫秒" };

    private static final String TIME_PATTERN_0 = "yyyy-MM-dd HH:mm:ss.SSS";

    private static final String TIME_PATTERN_1 = "yyyy-MM-dd HH:mm:ss";

    /**
     * Used by getChineseTime(seconds, milliSeconds). The single "S" prints milliseconds with no
     * zero padding, so 5 ms prints as "5", not "005".
     */
    private static final String CHINA_TIME_PATTERN = "yyyy 年 MM月 dd日 HH时 mm分 ss秒 S毫秒";

    /**
     * One instance shared by every getTime call. Each call sets its own pattern before formatting,
     * so no caller may rely on the pattern a previous call left behind.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(TIME_PATTERN_0);

    private static final String NUMBER_PATTERN = "0.##";

    /**
     * Starts with NUMBER_PATTERN, but getFormatNumber replaces the pattern on each call.
     * getInformationBean formats with whatever pattern is current at that moment; for example,
     * after getFormatNumber(x, 3) it prints up to three decimals.
     */
    private static final DecimalFormat NUMBER_FORMAT = new DecimalFormat(NUMBER_PATTERN);

    
    
    /**
     * Context name passed to every RDBCommand call in this class, read once when the class loads.
     */
    public static String context = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("contextName");
    
    public static String bobId = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("bobId");
    
    
    /**
     * Realtime handle opened once during class initialisation. Static fields are initialised in
     * the order they appear, so context and bobId must stay above this line or null would be
     * passed. getAllWiseWarningItems and getFactoryName read through this handle.
     */
    private static final String DB_ID = DataClient.RTDBOpen(DomainManager.getLocalDomain(), context, bobId, null);

    private static final String FACTORY_TABLE_NAME = "substation";

    private static final String WISE_WARNING_TABLE_NAME = "i_alarm_app_info";
    
    /**
     * Id-to-name cache for substations. The first getFactoryName call fills it with the whole
     * table, and it is never reloaded after that.
     */
    private static Map<String, String> SUBSTATION_KEY_NAME = null;

    private static final boolean isLogger = false;

    private DBUtility() {
    }

    /**
     * Runs the given SQL and turns each row into an AlarmMode whose keys are the trimmed column
     * names parsed from the SQL's SELECT list. Before mapping, modifyRow rewrites column 0 of each
     * row. The SELECT list must therefore put the description first and have at least 11 columns,
     * with the alarm type at position 5 and the sub-types at 7 and 10. Null or empty SQL returns
     * an empty list without querying.
     */
    public static final List<AlarmMode> getAlarmDefrentMode(final String sql) throws MidLayerAccessException {
        if (sql == null || "".equals(sql)) {
            return Collections.emptyList();
        }
        System.out.println("getAlarmDefrentMode = "+sql);
        final Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
        if (answers == null || answers.isEmpty()) {
            return Collections.emptyList();
        }
        final List<AlarmMode> alarmModes = new ArrayList<AlarmMode>();
        // getColumns needs uppercase SELECT and FROM in the statement. Names are paired with cells
        // by position, so the names and the row must have the same order.
        final String[] columns = getColumns(sql);
        for (final Vector<DataUnit> record : answers) {
            if (record == null || record.isEmpty()) {
                continue;
            }
            final AlarmMode alarmMode = AlarmMode.createAlarmMode();
            int index = 0;

            // modifyRow changes the row vector in place and returns that same vector.
            List<DataUnit> list = modifyRow(record);
            for (final String column : columns) {

                final DataUnit dataUnit = list.get(index++);
                // Null cells become empty strings; other cells become their DataUnit text.
                final String value = dataUnit == null ? "" : dataUnit + "";

                alarmMode.setValue(column.trim(), value);
            }
            alarmModes.add(alarmMode);
        }
        return alarmModes;
    }

    /**
     * Rewrites the description in column 0 using three coded columns: type at 5, level3 at 7 and
     * level2 at 10. For type "1", a trailing two-character suffix is removed along with any spaces
     * before it, and a label chosen by level3 (1, 3, 4 or 5) is appended. For type "2", level3 1
     * or 3 appends one of two labels chosen by level2 groups (1–3 and 11–13 versus 4 and 14), and
     * level3 6 appends one of eight limit labels for level2 1–4 and 11–14. Any other combination
     * leaves the text unchanged.
     */
    private static List<DataUnit> modifyRow(List<DataUnit> list) {
        String alarmDescr = list.get(0).getStringData();
        String alarmtype = String.valueOf(list.get(5).getLongData());
        String alarmTypelevel2 = String.valueOf(list.get(10).getLongData());
        String alarmTypelevel3 = String.valueOf(list.get(7).getLongData());
        // The codes were turned into text with String.valueOf, so they are compared as text.
        // ((byte) 1) + "" is simply "1".
        if (alarmtype.equals(((byte) 1) + "")) {
            if(alarmDescr.endsWith("故障")){
                // Worked case: "Line A 故障" becomes "Line A " once the two characters are removed,
                // and the loop then strips the space, leaving "Line A".
                alarmDescr = alarmDescr.substring(0, alarmDescr.length() - 2);
                while(alarmDescr.endsWith(" "))alarmDescr = alarmDescr.substring(0, alarmDescr.length() - 1);
            }
            if(alarmTypelevel3.equals("1")){
                alarmDescr += "   短路";
            }else if(alarmTypelevel3.equals("3")){
                alarmDescr+="   跳闸";
            }else if(alarmTypelevel3.equals("4")){
                alarmDescr+="   直流闭锁";
            }else if(alarmTypelevel3.equals("5")){
                alarmDescr+="   换相失败";
            }
            
        } else if(alarmtype.equals(((byte) 2) + "")) {
            if(alarmTypelevel3.equals("1")||alarmTypelevel3.equals("3")){
                if(alarmTypelevel2.equals("1")||alarmTypelevel2.equals("2")||alarmTypelevel2.equals("3")||
                        alarmTypelevel2.equals("11")||alarmTypelevel2.equals("12")||alarmTypelevel2.equals("13")){
                    alarmDescr += "   重载";
                }else if(alarmTypelevel2.equals("4")||alarmTypelevel2.equals("14")){
                    alarmDescr += "   越限";
                }
            }else if(alarmTypelevel3.equals("6")){
                if(alarmTypelevel2.equals("1")){
                    alarmDescr +="   高限1";
                }else if(alarmTypelevel2.equals("2")){
                    alarmDescr +="   高限2";
                }else if(alarmTypelevel2.equals("3")){
                    alarmDescr +="   高限3";
                }else if(alarmTypelevel2.equals("4")){
                    alarmDescr +="   高限4";
                }else if(alarmTypelevel2.equals("11")){
                    alarmDescr +="   低限1";
                }else if(alarmTypelevel2.equals("12")){
                    alarmDescr +="   低限2";
                }else if(alarmTypelevel2.equals("13")){
                    alarmDescr +="   低限3";
                }else if(alarmTypelevel2.equals("14")){
                    alarmDescr +="   低限4";
                }
            }
        }
        // Remove followed by insert at 0 swaps in the new description and leaves every other
        // column where it was.
        list.remove(0);
        list.add(0, new DataUnit(alarmDescr));
        return list;
    }

    /**
     * Same row-to-AlarmMode mapping as getAlarmDefrentMode, but rows are not rewritten. A row with
     * fewer cells than the SELECT list has columns throws IndexOutOfBounds.
     */
    public static final List<AlarmMode> getAlarmMode(final String sql) throws MidLayerAccessException {
        if (sql == null || "".equals(sql)) {
            return Collections.emptyList();
        }
        System.out.println("getAlarmMode = "+sql);
        final Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
        if (answers == null || answers.isEmpty()) {
            return Collections.emptyList();
        }
        final List<AlarmMode> alarmModes = new ArrayList<AlarmMode>();
        final String[] columns = getColumns(sql);
        for (final Vector<DataUnit> record : answers) {
            if (record == null || record.isEmpty()) {
                continue;
            }
            final AlarmMode alarmMode = AlarmMode.createAlarmMode();
            int index = 0;
            for (final String column : columns) {

                final DataUnit dataUnit = record.get(index++);
                final String value = dataUnit == null ? "" : dataUnit + "";

                alarmMode.setValue(column.trim(), value);
            }
            alarmModes.add(alarmMode);
        }
        return alarmModes;
    }

    /**
     * Reads 19 fixed columns of the realtime table i_alarm_record for rows matching the parallel
     * condNames/condValues vectors. It sorts the rows through sortPlanarList on column 4
     * (occur_time) and maps each row to an AlarmMode keyed by field name. An empty condition
     * vector returns an empty list; a null vector throws NullPointerException.
     */
    public static final List<AlarmMode> getAlarmMode_realtime(final Vector condNames,final Vector condValues)
            throws MidLayerAccessException {
        if (condNames.size() == 0 || condValues.size() == 0) {
            return Collections.emptyList();
        }

        // The same four-part realtime locator string is used by every RTDBRead call in this class
        // except those made through DB_ID.
        final String database = "local,realtime,scada,null";
	    final String tableName = "i_alarm_record";
	    
	    
	    
	    final Vector fieldNames = new Vector();

	    fieldNames.add("fault_descr");
	    fieldNames.add("dev_id");
	    fieldNames.add("st1_id");
	    fieldNames.add("st2_id");
	    fieldNames.add("occur_time");
	    fieldNames.add("alarm_type");
	    fieldNames.add("alarm_type1");
	    fieldNames.add("alarm_type2");
	    fieldNames.add("alarm_type3");
	    fieldNames.add("index_time");
	    fieldNames.add("fault_type2");
	    fieldNames.add("msec");
	    fieldNames.add("ack_status");
	    fieldNames.add("alarm_level");
	    fieldNames.add("source_app");
	    fieldNames.add("dev_descr");
	    fieldNames.add("app_descr");
	    fieldNames.add("alarm_id");
	    fieldNames.add("no_app_info_flag");
        final Vector<Vector<DataUnit>> answers = DataClient.RTDBRead(database, tableName, fieldNames, condNames, condValues);
        System.out.println("为空吗" + (answers == null));
        if (answers == null || answers.isEmpty()) {
            return Collections.emptyList();
        } else {
            final List<AlarmMode> alarmModes = new ArrayList<AlarmMode>();
            // Column names come from the same vector that was sent to RTDBRead, so names and cells
            // stay in step.
            final String[] columns = (String[]) fieldNames.toArray(new String[fieldNames.size()]);
            // Index 4 is the position of occur_time in fieldNames. If a field is inserted ahead of
            // it, this index has to change too.
            sortPlanarList(answers,4);
            for (final Vector<DataUnit> record : answers) {
                if (record == null || record.isEmpty()) {
                    continue;
                }
                final AlarmMode alarmMode = AlarmMode.createAlarmMode();
                int index = 0;
                for (final String column : columns) {
                    final DataUnit dataUnit = record.get(index++);
                    final String value = dataUnit == null ? "" : dataUnit + "";
                    alarmMode.setValue(column.trim(), value);
                }
                alarmModes.add(alarmMode);
            }
            return alarmModes;
        }
    }


    /**
     * Wraps each row in a SortItem tied to the given column, sorts the wrappers by their natural
     * order, then refills the caller's list in that order, so the list object itself is reordered.
     * The list is cleared only after sorting succeeds. An exception while wrapping or sorting
     * therefore leaves the rows where they were, with only a stack trace printed.
     */
    static void sortPlanarList(List answers, int index) {
        try {
            List src = new ArrayList();

            for (int i = 0; i < answers.size(); i++) {
                src.add(new SortItem((List)answers.get(i), index));
            }

            Collections.sort(src);

            answers.clear();

            for (int i = 0; i < src.size(); i++) {
                answers.add(((SortItem)src.get(i)).getSortList());
            }

            src.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the same realtime table with 11 columns plus the aor_name and aor_name1 columns. It
     * keeps only rows where either aor column's text equals index_time, and maps the first 11
     * columns of each kept row to an AlarmMode.
     */
    public static final List<AlarmMode> getAlarmMode_realtime(final Vector condNames, final Vector condValues, long index_time)
            throws MidLayerAccessException {
        if (condNames.size() == 0 || condValues.size() == 0) {
            return Collections.emptyList();
        }


        final String database = "local,realtime,scada,null";
        final String tableName = "i_alarm_record";
        final Vector fieldNames = new Vector();

        fieldNames.add("fault_descr");
        fieldNames.add("dev_id");
        fieldNames.add("st1_id");
        fieldNames.add("st2_id");
        fieldNames.add("occur_time");
        fieldNames.add("alarm_type");
        fieldNames.add("alarm_type1");
        fieldNames.add("alarm_type2");
        fieldNames.add("alarm_type3");
        fieldNames.add("index_time");
        fieldNames.add("alarm_id");
        
        // The name array is taken before the two aor fields are added, so AlarmMode never gets
        // keys for them, although RTDBRead still returns them at positions 11 and 12.
        final String[] columns = (String[]) fieldNames.toArray(new String[fieldNames.size()]);
        fieldNames.add("aor_name");
        fieldNames.add("aor_name1");
        final Vector<Vector<DataUnit>> answers = DataClient.RTDBRead(database, tableName, fieldNames, condNames, condValues);
        System.out.println("为空吗" + (answers == null));
        if (answers == null || answers.isEmpty()) {
            return Collections.emptyList();
        } else {
            final List<AlarmMode> alarmModes = new ArrayList<AlarmMode>();
            for (final Vector<DataUnit> record : answers) {
                if (record == null || record.isEmpty()) {
                    continue;
                }
                String aor1_id = (((DataUnit) record.get(11)).toString());
                String aor2_id = (((DataUnit) record.get(12)).toString());
                // A row is skipped only when neither aor column matches. For example, with
                // index_time 3, a row whose aor_name is "3" and aor_name1 is "7" is kept.
                if((aor1_id==null||!aor1_id.equals(String.valueOf(index_time)))&&(aor2_id==null||!aor2_id.equals(String.valueOf(index_time))))continue;
                
                final AlarmMode alarmMode = AlarmMode.createAlarmMode();
                int index = 0;
                for (final String column : columns) {
                    final DataUnit dataUnit = record.get(index++);
                    final String value = dataUnit == null ? "" : dataUnit + "";
                    alarmMode.setValue(column.trim(), value);
                }
               
                alarmModes.add(alarmMode);
            }
            return alarmModes;
        }
    }

    /**
     * Returns the raw comma-separated text between "SELECT" and the character before the first
     * "FROM". For "SELECT a, b FROM t" it returns [" a", " b"], which is why callers trim each
     * name. The match is case-sensitive, so lowercase keywords fail to parse.
     */
    public static final String[] getColumns(final String sql) {
        final String temp = sql.substring(sql.indexOf("SELECT") + "SELECT".length(), sql.indexOf("FROM") - 1);
        final String[] array = temp.split(",");
        return array;
    }

    /**
     * Looks up INDEX_TIME, OCCUR_TIME, DEV_ID, ST1_ID and ST2_ID for a device and occurrence time,
     * and returns the first row's cells as text. Null or empty input gives an empty list, but when
     * both the alarm_brief query and the alarm_brief_all query find nothing, the result is null.
     */
    public static final List<String> getAlarmList(final String key, final String startTime) throws MidLayerAccessException {
        if (key == null || startTime == null) {
            return Collections.emptyList();
        }
        if ("".equals(key) || "".equals(startTime)) {
            return Collections.emptyList();
        }
        System.out.println("getAlarmList = "+getAlarmSql(key, startTime));
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getAlarmSql(key, startTime), null);
        if (answers == null || answers.isEmpty()) {
        	
		  // getAlarmSql writes the table name in uppercase, so the whole statement is lowercased
		  // before the name is swapped. The values were rendered by numberValue and are unchanged
		  // by lowercasing when they are numeric.
		  answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getAlarmSql(key,startTime).toLowerCase().replaceAll("alarm_brief","alarm_brief_all"), null);
		   if (answers == null || answers.isEmpty()) {
			   return null;
		   }
            
        }
        final Vector<DataUnit> record = answers.get(0);
        final List<String> list = new ArrayList<String>();
        for (final DataUnit lock : record) {
            list.add(lock + "");
        }
        return list;
    }

    /**
     * Works in two queries. The first collects strategy IDs from IALARM.VIODEV for the item's
     * second and device id. The second loads the matching IALARM.STRATEGY rows ordered by ADJUST.
     * Each row becomes a LimitRowItem: adjust, value and upper limit are parsed as doubles and
     * formatted with NUMBER_FORMAT, while the lower limit is kept as raw text. It returns null for
     * a null item or when no IDs are found.
     */
    public static final InformationBean<OverLimitStrategy.LimitRowItem> getInformationBean(final OverLimitStrategy.StrategyBoxItem item) throws MidLayerAccessException {
        if (item == null) {
            return null;
        }

        System.out.println("getInformationBean1 = "+getStrategyIDSQL(item));
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getStrategyIDSQL(item), null);

        if (answers == null || answers.isEmpty()) {
            return null;
        }
        final List<String> IDs = new ArrayList<String>();
        // The ID query selects a single column, so flattening every cell of every row gives
        // exactly the list of IDs.
        for (final Vector<DataUnit> id : answers) {
            for (final DataUnit d : id) {
                IDs.add(d + "");
            }
        }

        System.out.println("getInformationBean2 = "+getStrategySQL(IDs.toArray(new String[0])));
        answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getStrategySQL(IDs.toArray(new String[0])), null);

        final List<OverLimitStrategy.LimitRowItem> items = new ArrayList<OverLimitStrategy.LimitRowItem>();
        for (final Vector<DataUnit> record : answers) {
            if (record == null || record.isEmpty()) {
                continue;
            }

            final OverLimitStrategy.LimitRowItem rowItem = OverLimitStrategy.LimitRowItem.getItem();
            int index = 0;
            rowItem.setDeviceName(record.get(index++) + "");
            // Double.parseDouble throws NumberFormatException when one of these three cells is not
            // numeric, including a cell whose text is "null".
            rowItem.setAdjust(NUMBER_FORMAT.format(Double.parseDouble(record.get(index++) + "")));
            rowItem.setValue(NUMBER_FORMAT.format(Double.parseDouble(record.get(index++) + "")));
            rowItem.setUplimit(NUMBER_FORMAT.format(Double.parseDouble(record.get(index++) + "")));
            rowItem.setDownlimit(record.get(index++) + "");
            items.add(rowItem);
        }
        return InformationBean.getBean(items);
    }

    /**
     * Queries alarm_brief for a device id and index_time, both compared as quoted text, and
     * repeats the query on alarm_brief_all when nothing comes back. Each row adds four consecutive
     * entries: occur_time, dev_id, alarm_type and alarm_type1. Two rows therefore give eight
     * strings, and readers step through the list in fours.
     */
    public static final List<String> getMeasID(String key, String timeStamp, boolean isShort) throws MidLayerAccessException {
        if (key == null || timeStamp == null) {
            return Collections.emptyList();
        }
        if ("".equals(key) || "".equals(timeStamp)) {
            return Collections.emptyList();
        }
        String msql = "select occur_time,dev_id,alarm_type,alarm_type1 " + "from ialarm.alarm_brief " + "where dev_id='" + textValue(key)
                + "' and index_Time='" + textValue(timeStamp) + "'";
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, msql, null);

      if (answers.isEmpty()) {


		    msql = "select occur_time,dev_id,alarm_type,alarm_type1 "
				+ "from ialarm.alarm_brief_all "
				+ "where dev_id='" + textValue(key) + "' and index_Time='"
				+ textValue(timeStamp) + "'";
		    answers = DataClient.RDBCommand(DomainManager.getLocalDomain(),
					context, msql, null);
      }
        System.out.println("wams曲线sql:" + msql);
        if (answers.isEmpty()) {
            return Collections.emptyList();
        }

        List<String> result = new ArrayList<String>();
        for (final Vector<DataUnit> record : answers) {
            if (record == null || record.isEmpty()) {
                continue;
            }

            int index = 0;
            String occurTime = record.get(index++) + "";
            String devId = record.get(index++) + "";
            String alarmType = record.get(index++) + "";
            String alarmType1 = record.get(index++) + "";
            result.add(occurTime);
            result.add(devId);
            result.add(alarmType);
            result.add(alarmType1);
        }
        return result;
    }

    /**
     * Variant returning pairs of occur_time and dev_id, with the same alarm_brief then
     * alarm_brief_all fallback. One row gives two entries.
     */
    public static final List<String> getMeasID(String key, String timeStamp) throws MidLayerAccessException {
        if (key == null || timeStamp == null) {
            return Collections.emptyList();
        }
        if ("".equals(key) || "".equals(timeStamp)) {
            return Collections.emptyList();
        }
        String msql = new StringBuilder().append("select occur_time, dev_id  ").append("from ialarm.alarm_brief ")
                .append("where dev_id = '").append(textValue(key)).append("' and index_time = '").append(textValue(timeStamp)).append("'").toString();
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, msql, null);
        if (answers.isEmpty()) {
            // replaceAll takes a regular expression, and its dots match any character. Only the
            // table name in this SQL matches the pattern, so the replacement just adds "_all".
            msql = msql.replaceAll("ialarm.alarm_brief", "ialarm.alarm_brief_all");
            answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, msql, null);
            if (answers.isEmpty()) {
                return Collections.emptyList();
            }

        }

        List<String> result = new ArrayList<String>();
        for (final Vector<DataUnit> record : answers) {
            if (record == null || record.isEmpty()) {
                continue;
            }

            int index = 0;
            String occurTime = record.get(index++) + "";
            String devId = record.get(index++) + "";
            result.add(occurTime);
            result.add(devId);

        }
        return result;
    }

    /**
     * Reads IALARM.PHASE_ANGLE_ERR rows whose RELA_ID is key_timeStamp and flattens each row into
     * four entries: occur time, end time, dev id and dev1 id. Unlike the getMeasID methods, it
     * does not query a second table when nothing is found.
     */
    public static final List<String> getPhaseAngleIDs(String key, String timeStamp) throws MidLayerAccessException {
        if (key == null || timeStamp == null) {
            return Collections.emptyList();
        }
        if ("".equals(key) || "".equals(timeStamp)) {
            return Collections.emptyList();
        }
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getPhaseAngleSql(key, timeStamp), null);

        if (answers.isEmpty()) {
            return Collections.emptyList();
        }

        List<String> result = new ArrayList<String>();
        for (final Vector<DataUnit> record : answers) {
            if (record == null || record.isEmpty()) {
                continue;
            }

            int index = 0;
            String occurTime = record.get(index++) + "";
            String endTime = record.get(index++) + "";
            String devId = record.get(index++) + "";
            String dev1Id = record.get(index++) + "";
            result.add(occurTime);
            result.add(endTime);
            result.add(devId);
            result.add(dev1Id);
        }
        return result;
    }

    /**
     * Returns alarm_type and alarm_type1 of the first alarm_brief row for this index_time and
     * dev_id, both rendered by numberValue. There is no fallback to alarm_brief_all, so archived
     * alarms give an empty list.
     */
    public static final List<String> getalarmtype(String key, String timeStamp) throws MidLayerAccessException {
        if (key == null || timeStamp == null) {
            return Collections.emptyList();
        }
        if ("".equals(key) || "".equals(timeStamp)) {
            return Collections.emptyList();
        }
        String str = "select alarm_type, alarm_type1 " + "from ialarm.alarm_brief "+"where"+" index_time = "+ numberValue(timeStamp)+" and "+ " dev_id = "+ numberValue(key) ;
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, str, null);

        if (answers.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> lst = new ArrayList<String>();
        for (final Vector<DataUnit> record : answers) {

            int index = 0;
            lst.add(record.get(index++) + "");
            lst.add(record.get(index++) + "");
            break;
        }
        return lst;
    }

    /**
     * Picks the source table by flag. When isOverLimit is true it reads IALARM.OVER_LIMIT rows for
     * key_timeStamp. Otherwise it reads IALARM.CRITERION_INFO rows for key_timeStamp_100000 with
     * TYPE 3. Each row becomes a StrategyBoxItem with description, device id, seconds and
     * milliseconds. That seconds value and device id are what getInformationBean later matches in
     * VIODEV.
     */
    public static final List<OverLimitStrategy.StrategyBoxItem> getBoxItems(String key, String timeStamp, boolean isOverLimit) throws MidLayerAccessException {
        if (key == null || timeStamp == null) {
            return Collections.emptyList();
        }
        if ("".equals(key) || "".equals(timeStamp)) {
            return Collections.emptyList();
        }

        Vector<Vector<DataUnit>> answers = null;
        if (isOverLimit) {
            answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getBoxItemSQL_overlimit(key, timeStamp), null);
        } else {
            answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getBoxItemSQL(key, timeStamp), null);
        }

        if (answers.isEmpty()) {
            return Collections.emptyList();
        }

        List<OverLimitStrategy.StrategyBoxItem> result = new ArrayList<OverLimitStrategy.StrategyBoxItem>();
        for (final Vector<DataUnit> record : answers) {
            if (record == null || record.isEmpty()) {
                continue;
            }

            int index = 0;
            OverLimitStrategy.StrategyBoxItem item = OverLimitStrategy.StrategyBoxItem.getItem();
            String deviceDescription = record.get(index++) + "";
            String devID = record.get(index++) + "";
            String second = record.get(index++) + "";
            String milliSecond = record.get(index++) + "";
            item.setDeviceDescription(deviceDescription)
                .setDevID(devID)
                .setSecond(second)
                .setMilliSecond(milliSecond);
            result.add(item);
        }
        return result;
    }

    /**
     * The first parameter is run as a complete SQL statement, and its rows must start with rela
     * id, fault time and description. Two more queries load APP_FAULT_TABLE and DETAIL_INFO_TABLE
     * rows whose fault_time lies between timeStamp[0] and timeStamp[1], inclusive. The result is
     * two maps: fault time to (app description to detail descriptions), and fault time to main
     * description. Null is returned when the first query has no rows.
     */
    public static final Vector<HashMap> getAlarmInfoData(String tableName, String[] timeStamp) throws MidLayerAccessException {
    	Vector<HashMap> data = new Vector<HashMap>();
    	Vector<Vector<DataUnit>> allRecordData = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, tableName, null);
		HashMap<String, Object> appFaultData = new HashMap<String, Object>();
		HashMap<String, Object> faultTime_desr = new HashMap<String, Object>();
		String appSQL = "select rela_id, fault_time, fault_descr " +
				"from IALARM.APP_FAULT_TABLE " +
				"Where fault_time between "+numberValue(timeStamp[0])+" and "+numberValue(timeStamp[1]);
		Vector<Vector<DataUnit>> appFaultRecordData = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, appSQL, null);
		String detailSQL = "select rela_id, fault_time, fault_descr " +
				"from IALARM.DETAIL_INFO_TABLE " +
				"Where fault_time between "+numberValue(timeStamp[0])+" and "+numberValue(timeStamp[1]);
		Vector<Vector<DataUnit>> detailRecordDatas = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, detailSQL, null);
		for(Vector<DataUnit> allRecordData1:allRecordData){
			String allRela_id = allRecordData1.get(0) + "";
			String allFault_time = allRecordData1.get(1) + "";
			String allFault_descr = allRecordData1.get(2) + "";
			HashMap<String, Object> appFaultData1 = new HashMap<String, Object>();
			for(Vector<DataUnit> appFaultRecordData1:appFaultRecordData){
				String appRela_id = appFaultRecordData1.get(0) + "";
				String appFault_time = appFaultRecordData1.get(1) + "";
				String appFault_descr = appFaultRecordData1.get(2) + "";
				// A main row matches app rows by rela id alone. Details must then match the app
				// row on both rela id and fault time.
				if(allRela_id.equals(appRela_id)){
					List<String> detailList = new ArrayList<String>(); 
					for(Vector<DataUnit> detailRecordData:detailRecordDatas){
						String detailRela_id = detailRecordData.get(0) + "";
						String detailFault_time = detailRecordData.get(1) + "";
						String detailFault_descr = detailRecordData.get(2) + "";
						if((appRela_id.equals(detailRela_id))&&(appFault_time.equals(detailFault_time))){
								detailList.add(detailFault_descr);
						}
					}		
					// When two app rows for one main row share a description, the later row's
					// detail list replaces the earlier one.
					appFaultData1.put(appFault_descr, detailList);
				}
			}
			// Both maps are keyed by fault time, so a later main row with the same time replaces
			// the earlier entries.
			appFaultData.put(allFault_time, appFaultData1);
			faultTime_desr.put(allFault_time, allFault_descr);
		}
		if(appFaultData.size()>0&&faultTime_desr.size()>0){
			data.add(appFaultData);
			data.add(faultTime_desr);
			return data;
		}else {
			return null;
		}
    }

    /**
     * Widens the window by 600 on each side, which is ten minutes when times are in seconds;
     * 1000..2000 becomes 400..2600. It runs the caller's SQL and loads app and detail rows in that
     * window, newest first. It returns [caller rows, app rows, detail rows], or an empty list when
     * the caller's SQL finds nothing.
     */
    public static final List<Vector> getAlarmInfoData(String sql, long startTime, long endTime, Vector conditionList) throws MidLayerAccessException {
    	List<Vector> vector = new ArrayList<Vector>();
    	
		startTime=startTime-10*60;
		endTime = endTime+10*60;
		
		Vector<Vector<DataUnit>> compositeFailRecordDatas = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
		String appFaultSQL = "select rela_id, fault_time, fault_descr " +
				"from IALARM.APP_FAULT_TABLE  " +
	      "Where fault_time >= " + startTime+" and fault_time <= "+endTime+" order by fault_time desc ";

			Vector<Vector<DataUnit>> appFaultRecordDatas = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, appFaultSQL, null);
			String detailInfoSQL = "select rela_id, fault_time, fault_descr " +
				"from IALARM.DETAIL_INFO_TABLE " +
	      "Where fault_time >= " + startTime+" and fault_time <= "+endTime+" order by fault_time desc ";

			Vector<Vector<DataUnit>> detailInfoRecordDatas = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, detailInfoSQL, null);
			// The app and detail queries have already run at this point; their results are simply
			// dropped when the first query is empty.
			if(compositeFailRecordDatas!=null&&compositeFailRecordDatas.size()>0){
				vector.add(compositeFailRecordDatas);
				vector.add(appFaultRecordDatas);
				vector.add(detailInfoRecordDatas);
			}
        
        return vector;
    }

    /**
     * Runs one joined query: composite_fault_table rows in the inclusive time range, right-joined
     * to app faults by rela id and to details by rela id and fault time. Rows come newest first,
     * with ties ordered by key id and app fault time. alarmType is added as an IN filter only when
     * its text starts with "(", as in "(1,2)". type true limits rows to ack_status 0. On any
     * exception the stack trace prints and null is returned.
     */
    public static final Vector<Vector<DataUnit>> getAlarmInfoData(final long startTime, final long endTime, final Boolean type, final String alarmType) {
        final StringBuilder builder = new StringBuilder();
        builder.append("select y.occur_time, y.key_id, y.fault_descr, e.fault_time, e.fault_descr, s.fault_descr ");
        builder.append("from ialarm.detail_info_table s right join ialarm.app_fault_table e on (s.rela_id = e.rela_id and s.fault_time = e.fault_time) ");
        builder.append("right join ialarm.composite_fault_table y on (e.rela_id = y.key_id) ");
        builder.append("where y.occur_time >= " + startTime + " and y.occur_time <= " + endTime + " ");
        if(alarmType.startsWith("(")){
        	builder.append(" and alarm_type in "+alarmType+" ");
        }
        if(type){
        	builder.append(" and ack_status = 0  ");
        }
        builder.append("order by  y.occur_time desc, y.key_id asc, e.fault_time desc");

        System.err.println(builder);

        Vector<Vector<DataUnit>> answer = null;

        try {
            answer = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, builder.toString(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return answer;
    }

    /**
     * The SQL asks for ascending order, but the types then pass through a HashSet, so the returned
     * list follows hash order rather than that ordering.
     */
    public static final List<String> getAllAlarmType() throws MidLayerAccessException {
        final Vector<Vector<DataUnit>> vector = DataClient.RDBCommand(DomainManager.getLocalDomain(), context,
                "SELECT DISTINCT ALARM_TYPE FROM " + "IALARM.COMPOSITE_FAULT_TABLE " + "ORDER BY ALARM_TYPE ASC", null);

        Set<String> types = new HashSet<String>();
        for (Vector<DataUnit> v : vector) {
            types.add(v.get(0) + "");
        }
        return new ArrayList<String>(types);
    }


    /**
     * Takes the first SHORT_FAULT FILE_NAME for this rela id and returns the part of its last "/"
     * segment before the first "_". For example, ".../abc/123_x.cfg" gives "123". A name with no
     * "_", or with "_" at position 0, is returned whole. A path with no "/" gives "", as does any
     * access failure.
     */
    public static final String getWaveFaultID(String key, String occurTime) {
        if (key == null || occurTime == null) {
            return "";
        }
        if ("".equals(key) || "".equals(occurTime)) {
            return "";
        }

        try {
            final Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getWaveFaultIDSQL(key, occurTime), null);
            if (answers != null && answers.size() != 0) {
            	Vector<DataUnit> faultNameRecord = answers.get(0);
            	// A null first cell ends the method here with "", before any text is split.
            	if(faultNameRecord.get(0)==null)return "";
            	String filePath = faultNameRecord.get(0).toString();
            	System.out.println("filePath ============ "+filePath);
            	String[] rr = filePath.split("/");
            	if(rr.length>1){
            		String	fileName= rr[rr.length-1];
                	System.out.println("fileName ============ "+fileName);
                	if(fileName==null||fileName.equals(""))return "";
                	
                	int cutValue = fileName.indexOf("_");
                	System.out.println("cutValue ============ "+cutValue);
                	if(cutValue > 0){
                		final String faultID = fileName.substring(0, cutValue);
                    	System.out.println("faultID ============ "+faultID);
                		return faultID;
                	}else{
                		return fileName;
                	}
            	}
               
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Collects distinct FILE_NAME values (column 2 of getFileNamesAndApps) from both SHORT_FAULT
     * and OTHER_FAULT for the same rela id and optional app id. Null cells are skipped, and the
     * list order follows the HashSet.
     */
    public static final List<String> getWaveXml4Short(String key, String occurTime, String appId) throws MidLayerAccessException {
    	System.out.println("---nr_flag!=0;非宏远保护录波简报处理---");   	
        if (key == null || occurTime == null) {
            return Collections.emptyList();
        }else if ("".equals(key) || "".equals(occurTime)) {
            return Collections.emptyList();
        }
        final Vector<Vector<DataUnit>> answers0 = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getFileNamesAndApps(key, occurTime, appId, false), null);
    	final Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getFileNamesAndApps(key, occurTime, appId, true), null);
        final Set<String> set = new HashSet<String>();
        for (final Vector<DataUnit> record : answers0) {
            if (record.get(2) == null) {
                continue;
            }
            set.add(record.get(2)+"");
        }
        for (final Vector<DataUnit> record : answers) {
            if (record.get(2) == null) {
                continue;
            }
            set.add(record.get(2)+"");
        }
        if(set.size()==0)
        {
        	System.out.println("录波文件(保护文件)没有数据！！！");
        }
        return new ArrayList<String>(set);
		}
    
    /**
     * Reads rows of hisdb.ialarm.other_system_alarm whose rela_id is key_occurTime, through the
     * one-argument RDBCommand, and copies five text columns into each bean. Access failure or no
     * rows gives an empty list; a null cell throws NullPointerException at toString.
     */
    public static final List<OtherSysFaultBean> getOtherSysFault(String key, String occurTime){
    	String sql = "select occur_time, recv_time, fault_descr, source_system, app_descr " +
    	"from hisdb.ialarm.other_system_alarm where rela_id = '" +textValue(key + "_" + occurTime)+"'";
    	Vector<Vector<DataUnit>> answers = null;
		try {
			answers = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		List<OtherSysFaultBean> beans = new ArrayList<OtherSysFaultBean>();
		if( answers != null && answers.size() != 0){
			for(int i = 0; i < answers.size(); i++){
				Vector<DataUnit> vu = answers.get(i);
				OtherSysFaultBean bean = new OtherSysFaultBean();
				bean.setOccurTime(vu.get(0).toString());
				bean.setRecvTime(vu.get(1).toString());
				bean.setFaultDescr(vu.get(2).toString());
				bean.setSourceSystem(vu.get(3).toString());
				bean.setAppDescr(vu.get(4).toString());
				beans.add(bean);
			}
		}		
		return beans;
    }
    /**
     * Reads only OTHER_FAULT, and keeps null cells: concatenating a null with "" gives the text
     * "null", which then lands in the set.
     */
    public static final List<String> getWaveXml4OtherFault(String key, String occurTime, String busiApp) throws MidLayerAccessException {
    	System.out.println("---nr_flag=0;宏远保护录波简报处理---");   	
        if (key == null || occurTime == null) {
            return Collections.emptyList();
        }else if ("".equals(key) || "".equals(occurTime)) {
            return Collections.emptyList();
        }
    	final Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getFileNamesAndApps(key, occurTime, busiApp, true), null);
        final Set<String> set = new HashSet<String>();
        for (final Vector<DataUnit> record : answers) {
            set.add(record.get(2)+"");
        }
        return new ArrayList<String>(set);
    }
    
    /**
     * Maps APP_ID to FILE_NAME for this rela id. isShort true reads OTHER_FAULT and false reads
     * SHORT_FAULT, following getWaveXmlSQL. Rows whose id or name is empty, or whose text is
     * "null" in any case, are dropped. A later row with the same app id replaces the earlier one.
     */
    public static final Map<String, String> getFileNames(String key, String occurTime, boolean isShort) throws MidLayerAccessException {
        final Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getWaveXmlSQL(key, occurTime, isShort), null);
        if (answers.isEmpty()) {
			return Collections.emptyMap();
		}
    	final Map<String, String> map = new HashMap<String, String>();
		for (final Vector<DataUnit> record : answers) {
			if (record == null || record.isEmpty()) {
				continue;
			}
			int index = 0;
			String id = record.get(index++) + "";
			String fileName = record.get(index++) + "";
			if (!("null".equalsIgnoreCase(id)) && !("null".equalsIgnoreCase(fileName))
					&& !("".equals(id)) && !("".equals(fileName))) {
				map.put(id, fileName);
			}
        }
		return map;
    }

    /**
     * Maps APP_ID to ST_ID, using the same table choice as getFileNames. getScadaRows relies on
     * these keys being the app ids that end each CRITERION_INFO rela id.
     */
    public static final Map<String,String> getFactories(String key,String occurTime,boolean isShort) throws MidLayerAccessException{
        final Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getSTIDSQL(key, occurTime, isShort), null);

        if (answers.isEmpty()) {
            return Collections.emptyMap();
        }
        
        final Map<String,String> map = new HashMap<String,String>();

        for (final Vector<DataUnit> record : answers) {
            if (record == null || record.isEmpty()) {
                continue;
            }
            map.put(record.get(0)+"", record.get(1)+"");
        }
        return map;
    }
    
    /**
     * Builds a WAMS bean from the first SHORT_FAULT row for key_occurTime. Phase and short-type
     * codes are cast to byte before the FaultUtility lookups, so codes above 127 wrap; 200 becomes
     * -56. The bean's app id is fixed at "2". Null or empty input, or no rows, gives null.
     */
    public static final WAMSInformation.WAMSBean getWAMSBean(String key, String occurTime) throws MidLayerAccessException {
        if (key == null || occurTime == null) {
            return null;
        }
        if ("".equals(key) || "".equals(occurTime)) {
            return null;
        }
        final Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getWAMSSql(key, occurTime), null);

        if (answers.isEmpty()) {
            return null;
        }

        final Vector<DataUnit> record = answers.get(0);
        if (record == null || record.isEmpty()) {
            return null;
        }
        int index = 0;
        String appId = "2";
       
        String devDescr = record.get(index++) + "";
        int faultPhaseValue = (int) record.get(index++).getLongData();
        String faultPhase = FaultUtility.FaultPhase.getShortFault((byte) faultPhaseValue).getDisplay();
        int shortTypeValue = (int) record.get(index++).getLongData();
        String shortType = FaultUtility.ShortFault.getShortFault((byte) shortTypeValue).getDisplay();
        String occuTime = record.get(index++) + "";
        // The fifth cell, MSEC, is joined to the seconds cell to make the display time.
        String chineseTime = getChineseTime(occuTime, record.get(index++) + "");
        String finishTime = record.get(index++) + "";
        WAMSInformation.WAMSBean bean = WAMSInformation.WAMSBean.getWAMSBean(appId, shortType, faultPhase, devDescr, chineseTime);
        bean.setOccuTime(occuTime)
        	.setFinishTime(finishTime)
        	.setDevID(key)
        	;
        return bean;

    }

    /**
     * Maps type2 codes 3, 4 and 5 to a label, and every other numeric code to "". It also strips a
     * trailing two-character suffix from type1 and trims it. The alias is passed to the bean first
     * and the shortened type1 second. Non-numeric type2 throws NumberFormatException, and null
     * type2 throws NullPointerException.
     */
    public static WAMSInformation.WAMSBean getWAMSBean(String type1, String typeAlias, String type2) {
    	String devAlarmType = "";
    	if(!type2.equals("") ){
    		switch(Integer.valueOf(type2)){
    		case 0:
    		case 1:
    			break;
    		case 3:
    			devAlarmType = "跳闸";  			
    			break;
    		case 4:
    			devAlarmType = "直流闭锁";
    			break;
    		case 5:
    			devAlarmType = "电网波动";
    			break;
    		default:
    			break;
    		}
    	}
    	if(type1 != null && type1.endsWith("故障"))
    		type1 = type1.substring(0, type1.length()-2).trim();
    	return WAMSInformation.WAMSBean.getWAMSBean(typeAlias,type1,devAlarmType);
    }
    
    /**
     * Parses key and occurTime as longs, which throws on non-numeric text, and builds the display
     * date from occurTime seconds through getChangDate. It reads other_fault rows with app_id
     * 700000 in OCCUR_TIME order; each becomes a bean whose alias is that date plus the row's msec
     * and a millisecond suffix. When the history query is null or empty, it reads
     * i_alarm_other_fault from the realtime store and uses only the first row.
     */
    public static final ArrayList<WAMSInformation.WAMSBean> getWAMSBeanGeneratrix(String key, String occurTime) throws MidLayerAccessException{
    	if (key == null || occurTime == null) {
    		return null;
    	}
    	if ("".equals(key) || "".equals(occurTime)) {
    		return null;
    	}
    	ArrayList<WAMSInformation.WAMSBean> wamsBeanList = new ArrayList<WAMSInformation.WAMSBean>();
    	long _key = Long.parseLong(key);
    	long _occurTime = Long.parseLong(occurTime);
    	Date date = new Date(_occurTime*1000);
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(date);
        String datChang = getChangDate(dateStr);
        // Building the id from the parsed longs normalises the input, so "0042" and "42" give the
        // same rela_id.
        String relaId = _key+"_"+_occurTime;
        final String sql = "select dev_descr,msec," +
        		"type2 " +
        		"from ialarm.other_fault" +
        		" where rela_id=\'"+relaId+"\'"
        		+ " AND " 
        		+ "app_id = 700000"
                +
        		"  order by OCCUR_TIME";
        	
    	try {
    		DataClient dc = DataClient.getDataClient();
			final Vector<Vector<DataUnit>> answer1 = 
				DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
			
			if (answer1 != null && answer1.size() != 0) {
				for(final Vector<DataUnit> record : answer1){
					WAMSInformation.WAMSBean bean = getWAMSBean(record.get(0).toString(),
							datChang + record.get(1).toString() + "毫秒", record.get(2).toString());
					if (bean != null) {
						wamsBeanList.add(bean);
					}
				}
			} else {
				System.err.println("历史库异常，读取实时库信息");
				final Vector fieldNames = new Vector();
				fieldNames.add("dev_descr");
				fieldNames.add("msec");
				fieldNames.add("type2");
				System.out.println("WAMS信息读取实时库i_alarm_other_fault信息");
				final Vector<Vector<DataUnit>> answer2 = DataClient.RTDBRead("local,realtime,scada,null",
						"i_alarm_other_fault", fieldNames, "rela_id", relaId);
				if (answer2 != null && !answer2.isEmpty()) {
					final Vector<DataUnit> record = answer2.get(0);
					WAMSInformation.WAMSBean bean = getWAMSBean(record.get(0).toString(),
							datChang + record.get(1).toString() + "毫秒", record.get(2).toString());
					if (bean != null) {
						wamsBeanList.add(bean);
					}
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

        
        return wamsBeanList;
    }

    /**
     * Splits "yyyy-MM-dd HH:mm:ss" text at the space, then at '-' and ':', and writes each part
     * followed by its Chinese unit. Parts keep their zero padding. Blank input returns "", and
     * input without a time part throws ArrayIndexOutOfBoundsException.
     */
    public static String getChangDate(String str){
    	String result = "";
    	if(str.trim().length()==0)return result;
    	String[] strs = str.split(" ");
    	String date = strs[0];
    	String time = strs[1];
    	
    	String year = date.split("-")[0];
    	String month = date.split("-")[1];
    	String day = date.split("-")[2];
    	
    	String hour = time.split(":")[0];
    	String minute = time.split(":")[1];
    	String sec = time.split(":")[2];
    	result = year+"年 "+month+"月 "+day+"日 "+hour+"时 "+minute+"分 "+sec+"秒";
    	return result;
    }
    /**
     * Reads OTHER_FAULT rows for key_occurTime and works only from the first row, because the loop
     * returns on its first pass. It looks up alarm_type1 and alarm_type2 in alarm_brief, falling
     * back to alarm_brief_all, and derives short_type from them. The bean combines two
     * getScadaRows lists (TYPE 1, and TYPE 6 or 10) with that short type, the description, the
     * formatted time and the flag "1".
     */
    public static final SCADAInformation.SCADABean getScadaBean(String key, String occurTime) throws MidLayerAccessException {
        if (key == null || occurTime == null) {
            return null;
        }
        if ("".equals(key) || "".equals(occurTime)) {
            return null;
        }
        final Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getScadaSql(key, occurTime), null);

        if (answers.isEmpty()) {
            return null;
        }
        for (final Vector<DataUnit> record : answers) {
            String type1 = record.get(2)+"";
            String type2 = record.get(3)+"";
            
            Vector<Vector<?>> glb = null;
				glb = DataClient.RDBCommand("select alarm_type1,alarm_type2 from ialarm.alarm_brief where dev_id=" + numberValue(key) + " and index_time=" + numberValue(occurTime));
				// The fallback query runs only when the first query returns an empty vector; a
				// null first result throws here.
				if(glb.size()==0)glb = DataClient.RDBCommand("select alarm_type1,alarm_type2 from ialarm.alarm_brief_all where dev_id=" + numberValue(key) + " and index_time=" + numberValue(occurTime));
			String short_type = "";
			
			if(glb!=null&&glb.size()!=0){
				// The first row gives alarm_type1, the switch key, and alarm_type2, the inner type
				// code.
				int alarm_type1 = Integer.parseInt(glb.get(0).get(0).toString());
				int type = Integer.parseInt(glb.get(0).get(1).toString());
			// cases 1 to 3 fall through, so the checks of case 4 decide the result
			switch (alarm_type1) {
			case 1:
				switch (type) {
				case 3:
					short_type = "跳闸";
					break;
				default:
					break;
				}
			case 2:
				switch (type) {
				case 3:
					short_type = "跳闸";
					break;
				default:
					break;
				}
			case 3:
				switch (type) {
				case 3:
					short_type = "跳闸";
					break;
				default:
					break;
				}
			case 4:
				switch (type) {
                case 1:
                	short_type = "短路";
                    break;
                case 2:
                	short_type = "其他";
                	break;
                case 3:
                	short_type = "跳闸";
                	break;
				default:
					break;
				}
                 break;
			// Any alarm_type1 outside 1 to 4 leaves short_type empty.
			default:
				short_type = "";
				break;
			}
			}
			
            // Columns 4, 5 and 6 are DEV_DESCR, OCCUR_TIME and MSEC, as ordered by getScadaSql.
            String devDescr = record.get(4)+"";
            String occuTime = getChineseTime(record.get(5)+"", record.get(6)+"");
            // Passing -1 as the second type means the first list keeps rows whose TYPE is 1 or -1.
            // The second list keeps TYPE 6 or 10.
            return SCADAInformation.SCADABean.getBean(getScadaRows(key, occurTime, 1, -1), getScadaRows(key, occurTime, 6, 10), short_type, devDescr, occuTime, "1");
            		
        }
        return null;
    }

    /**
     * Loads TYPE 2 criterion rows, interpreting each STATUS code according to appId, and wraps
     * them in an SOE bean only when the row bean exists and reports a nonzero getColumnCount.
     * Otherwise it returns null.
     */
    public static final SOEInformation.SOEBean getSOEBean(String key, String occurTime,String appId) throws MidLayerAccessException {
        if (key == null || occurTime == null) {
            return null;
        }
        if ("".equals(key) || "".equals(occurTime)) {
            return null;
        }
        final InformationBean<GeneratrixInformation.GRowItem> scadaBeans = getScadaRows(key, occurTime, 2, -1,appId);
        SOEInformation.SOEBean soeBean = null;
        if (scadaBeans != null && scadaBeans.getColumnCount() != 0) {
            soeBean = SOEInformation.SOEBean.getBean(scadaBeans, "1");
        }
        return soeBean;
    }

    /**
     * Combines this alarm's thunder rows with all thunder rows from the past 24 hours and records
     * both row counts. Both row loaders also refill static station lists in ThunderInformation as
     * a side effect.
     */
    public static final ThunderInformation.ThunderBean getThunderBean(String key, String time) throws MidLayerAccessException {
        if (key == null || time == null) {
            return null;
        }
        if ("".equals(key) || "".equals(time)) {
            return null;
        }
        final InformationBean<ThunderInformation.ThunderRowItem> scadaBeans = getThunderRows(key, time);
        final InformationBean<ThunderInformation.ThunderRowItem> relateScadaBeans = getRelateThunderRows();
        final ThunderInformation.ThunderBean thunderBean = ThunderInformation.ThunderBean.getBean(scadaBeans, relateScadaBeans);
        thunderBean.setRowcount1(scadaBeans.getItems().size());
        thunderBean.setRowcount2(relateScadaBeans.getItems().size());
        return thunderBean;
    }

    /**
     * Wraps the thunder analysis rows for key_time in a bean and stores the row count. The earlier
     * null and empty checks ensure getThunderAnalizeRows does not return null here.
     */
    public static final Thunder_Analize_Information.ThunderAnalizeBean getThunderAnalizeBean(String key, String time) throws MidLayerAccessException {
        if (key == null || time == null) {
            return null;
        }
        if ("".equals(key) || "".equals(time)) {
            return null;
        }
        final InformationBean<Thunder_Analize_Information.ThunderAnalizeRowItem> thunderAnalize = getThunderAnalizeRows(key, time);
        final Thunder_Analize_Information.ThunderAnalizeBean thunderAnalizeBean = Thunder_Analize_Information.ThunderAnalizeBean.getBean(thunderAnalize);
        thunderAnalizeBean.setRowcount(thunderAnalize.getItems().size());
        return thunderAnalizeBean;
    }

    /**
     * First checks that OTHER_FAULT has rows for key_occurTime. It then builds an
     * app-id-to-station-id map and a station-name map, and queries CRITERION_INFO for rela ids
     * key_occurTime_appId with TYPE equal to onoff or onoff1. For STATUS 2 or 6 the status text
     * comes from RemoteInfo; for STATUS 1 it is the VALUE cell; otherwise it is empty. onoff 2
     * formats times with milliseconds; any other value formats whole seconds.
     */
    public static final InformationBean<GeneratrixInformation.GRowItem> getScadaRows(final String key, final String occurTime, int onoff, int onoff1) throws MidLayerAccessException {
        if (key == null || occurTime == null) {
            return null;
        }
        if ("".equals(key) || "".equals(occurTime)) {
            return null;
        }
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getScadaSql(key, occurTime), null);
        if (answers.isEmpty()) {
            return null;
        }

        // true selects OTHER_FAULT in getSTIDSQL, the table that was just checked for rows.
        final Map<String, String> stIDs = getFactories(key, occurTime, true);

        final Map<String, String> stNames = getFactoryName(stIDs.values().toArray(new String[0]));

        // If the map is empty, no rela-id conditions exist and connect throws while building the
        // WHERE clause.
        answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getScadaSql4Table(key + "_" + occurTime, onoff, onoff1, stIDs.keySet().toArray(new String[0])), null);

        final List<GeneratrixInformation.GRowItem> items = new ArrayList<GeneratrixInformation.GRowItem>();
        for (final Vector<DataUnit> record : answers) {
            DataUnit dataUnit = record.get(1);
            String alarmStatusStr = record.get(4) + "";
            String statutValue = "";
            if(alarmStatusStr.equalsIgnoreCase("2") || alarmStatusStr.equalsIgnoreCase("6")){
            // Byte.parseByte throws NumberFormatException for non-numeric STATUS text or values
            // outside -128..127.
            statutValue = FaultUtility.RemoteInfo.getRemoteInfo(Byte.parseByte(dataUnit + "")).getDisplay();
            }else if(alarmStatusStr.equalsIgnoreCase("1")){
            statutValue = record.get(5) + "";
            }

            String devDescr = record.get(0) + "";
            String shortOrResume = "";
            String faultTime = "";
            if (onoff == 2) {
                faultTime = getTime(record.get(2) + "", record.get(3) + "");
            } else {
                faultTime = getDateTime(record.get(2) + "", "0");
            }
            String stID = record.get(6) + "";
            // The text after the last "_" in RELA_ID is the app id that was appended when the
            // query was built. That app id leads to a station id and then a name; for example
            // "k_t_5" uses stIDs.get("5"). An unknown id gives a null name.
            String stName = stNames.get(stIDs.get(stID.substring(stID.lastIndexOf("_") + 1)));
            GeneratrixInformation.GRowItem item = GeneratrixInformation.GRowItem.getScadaRowItem(devDescr, faultTime, stName);
            item.setStuts(statutValue);
            items.add(item);
        }
        return InformationBean.getBean(items);
    }

    /**
     * Same flow as the four-argument version, except for STATUS 2 or 6. appId "11" decodes the
     * status with DeviceAlarmTypeInfo. Otherwise the table id of the row's DEV_ID key decides:
     * tables 434 and 425 each map 0 and 1 to their own label pair, and any other table uses
     * RemoteInfo.
     */
    public static final InformationBean<GeneratrixInformation.GRowItem> getScadaRows(final String key, final String occurTime, int onoff, int onoff1,String appId) throws MidLayerAccessException {
        if (key == null || occurTime == null) {
            return null;
        }
        if ("".equals(key) || "".equals(occurTime)) {
            return null;
        }
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getScadaSql(key, occurTime), null);
        if (answers.isEmpty()) {
            return null;
        }

        final Map<String, String> stIDs = getFactories(key, occurTime, true);

        final Map<String, String> stNames = getFactoryName(stIDs.values().toArray(new String[0]));

        answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getScadaSql4Table(key + "_" + occurTime, onoff, onoff1, stIDs.keySet().toArray(new String[0])), null);

        final List<GeneratrixInformation.GRowItem> items = new ArrayList<GeneratrixInformation.GRowItem>();
        for (final Vector<DataUnit> record : answers) {
            DataUnit dataUnit = record.get(1);
            String alarmStatusStr = record.get(4) + "";
            String statutValue = "";
            if(alarmStatusStr.equalsIgnoreCase("2") || alarmStatusStr.equalsIgnoreCase("6")){
            	if (appId != null && appId.equals("11")) {
            		statutValue = FaultUtility.DeviceAlarmTypeInfo.getDeviceAlarmTypeInfo(Byte.parseByte(dataUnit + "")).getDisplay();                
            	}else{
            		// Column 7 is DEV_ID in getScadaSql4Table's select list. Its KeyID table part
            		// chooses the decoding.
            		String recordKey = ((DataUnit) record.get(7)).toString();
                	KeyID k = new KeyID(recordKey);
        			short tableID = k.getTableID();
                	if(tableID==434){
                		// Codes other than 0 and 1 in tables 434 and 425 leave the status empty.
                		if("0".equals(dataUnit.toString())){
                			statutValue = "复归";
                		}else if("1".equals(dataUnit.toString())){
                			statutValue = "动作";
                		}
                	}else if(tableID==425){
                		if("0".equals(dataUnit.toString())){
                    		statutValue = "解锁";
                		}else if("1".equals(dataUnit.toString())){
                    		statutValue = "闭锁";
                		}
                	}else{
                		statutValue = FaultUtility.RemoteInfo.getRemoteInfo(Byte.parseByte(dataUnit + "")).getDisplay();
                	}
                }
            }else if(alarmStatusStr.equalsIgnoreCase("1")){
            statutValue = record.get(5) + "";
            }

            String devDescr = record.get(0) + "";
            String shortOrResume = "";
            String faultTime = "";
            if (onoff == 2) {
                faultTime = getTime(record.get(2) + "", record.get(3) + "");
            } else {
                faultTime = getDateTime(record.get(2) + "", "0");
            }
            String stID = record.get(6) + "";
            String stName = stNames.get(stIDs.get(stID.substring(stID.lastIndexOf("_") + 1)));
            GeneratrixInformation.GRowItem item = GeneratrixInformation.GRowItem.getScadaRowItem(devDescr, faultTime, stName);
            item.setStuts(statutValue);
            items.add(item);
        }
        return InformationBean.getBean(items);
    }
    /**
     * Loads thunder_alarm rows for key_time and formats occur_time seconds as local date-time
     * text. It also empties the shared ThunderInformation.stationsList and refills it with one
     * [line id, st1 id, st2 id] entry per row, so entry i pairs with row item i.
     */
    public static final InformationBean<ThunderInformation.ThunderRowItem> getThunderRows(final String key, final String time) throws MidLayerAccessException {
        if (key == null || time == null) {
            return null;
        }
        if ("".equals(key) || "".equals(time)) {
            return null;
        }

        String sql = "select line_descr,occur_time,thunder_level," + "line_id,st1_id,st2_id,p from ialarm.thunder_alarm where rela_id = '" + textValue(key + "_"
                + time) + "'";
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);

        final List<ThunderInformation.ThunderRowItem> items = new ArrayList<ThunderInformation.ThunderRowItem>();
        ThunderInformation.ThunderRowItem item = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long occurTimeLong = 0;
        String occurTimeStr = "";
        String thunderLevel = "";
        String lineDescr = "";
        String lineID = "";
        String st1ID = "";
        String st2ID = "";

        List<String[]> stationsList = ThunderInformation.stationsList;
        // Passing the list to its own removeAll empties it before the new entries are added.
        stationsList.removeAll(stationsList);
        for (Vector<DataUnit> v : answers) {

            lineDescr = v.get(0).toString();
            occurTimeLong = Long.parseLong(v.get(1).toString());
            occurTimeStr = sdf.format(new Date(occurTimeLong * 1000));
            thunderLevel = v.get(2).toString();
            lineID = v.get(3).toString();
            st1ID = v.get(4).toString();
            st2ID = v.get(5).toString();

            item = ThunderInformation.ThunderRowItem.getThunderRowItem(lineDescr, occurTimeStr, thunderLevel, v.get(6).toString());
            Vector<Object> vTemp = new Vector<Object>();
            vTemp.add(lineID);
            vTemp.add(st1ID);
            vTemp.add(st2ID);
            stationsList.add(vTemp.toArray(new String[vTemp.size()]));
            items.add(item);
        }
        return InformationBean.getBean(items);
    }

    /**
     * Same mapping as getThunderRows for every thunder_alarm row from the past 86400 seconds,
     * measured from the current clock. It refills ThunderInformation.relastationsList instead.
     */
    public static final InformationBean<ThunderInformation.ThunderRowItem> getRelateThunderRows() throws MidLayerAccessException {
        long curentSeconds = System.currentTimeMillis() / 1000;
        long dayBeginSeconds = curentSeconds - 24 * 60 * 60;
        String sql = "select line_descr,occur_time,thunder_level," + "line_id,st1_id,st2_id,p from ialarm.thunder_alarm where occur_time >= "
                + dayBeginSeconds;
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);

        final List<ThunderInformation.ThunderRowItem> items = new ArrayList<ThunderInformation.ThunderRowItem>();
        ThunderInformation.ThunderRowItem item = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long occurTimeLong = 0;
        String occurTimeStr = "";
        String thunderLevel = "";
        String lineDescr = "";
        String lineID = "";
        String st1ID = "";
        String st2ID = "";

        List<String[]> stationsList = ThunderInformation.relastationsList;
        stationsList.removeAll(stationsList);
        for (Vector<DataUnit> v : answers) {

            lineDescr = v.get(0).toString();
            occurTimeLong = Long.parseLong(v.get(1).toString());
            occurTimeStr = sdf.format(new Date(occurTimeLong * 1000));
            thunderLevel = v.get(2).toString();
            lineID = v.get(3).toString();
            st1ID = v.get(4).toString();
            st2ID = v.get(5).toString();

            item = ThunderInformation.ThunderRowItem.getThunderRowItem(lineDescr, occurTimeStr, thunderLevel, v.get(6).toString());
            Vector<Object> vTemp = new Vector<Object>();
            vTemp.add(lineID);
            vTemp.add(st1ID);
            vTemp.add(st2ID);
            stationsList.add(vTemp.toArray(new String[vTemp.size()]));
            items.add(item);
        }
        return InformationBean.getBean(items);
    }

    /**
     * Maps thunder_ana rows for key_time to analysis row items, with occur_time formatted from
     * seconds. A null cell throws NullPointerException at toString.
     */
    public static final InformationBean<Thunder_Analize_Information.ThunderAnalizeRowItem> getThunderAnalizeRows(final String key, final String time) throws MidLayerAccessException {
        if (key == null || time == null) {
            return null;
        }
        if ("".equals(key) || "".equals(time)) {
            return null;
        }
        String sql = "select occur_time,line_descr,tower1_no,tower2_no," + "distance1,distance2 from ialarm.thunder_ana where rela_id = '" + textValue(key + "_" + time)
                + "'";
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);

        final List<Thunder_Analize_Information.ThunderAnalizeRowItem> items = new ArrayList<Thunder_Analize_Information.ThunderAnalizeRowItem>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String occurTime;
        for (Vector<DataUnit> v : answers) {
            long occurTimeLong = Long.parseLong(v.get(0).toString());
            occurTime = sdf.format(new Date(occurTimeLong * 1000));
            items.add(Thunder_Analize_Information.ThunderAnalizeRowItem.getThunderAnalizeRowItem(occurTime, v.get(1).toString(), v.get(2).toString(), v.get(3).toString(), v.get(4)
                    .toString(), v.get(5).toString()));
        }

        return InformationBean.getBean(items);
    }

    /**
     * Parses the code as a byte and returns the FaultTypeLevel2 display text. Non-numeric or
     * out-of-range text throws NumberFormatException.
     */
    private static final String getFaultType(String faultType, String other) {
        return FaultUtility.FaultTypeLevel2.getFaultType(Byte.parseByte(faultType)).getDisplay();
    }

    /**
     * Reads every row of i_alarm_app_info through DB_ID. Id and field_no are parsed as long and
     * int, so a non-numeric cell throws NumberFormatException and aborts the whole list.
     */
    public static final List<WiseWarningItem> getAllWiseWarningItems() throws MidLayerAccessException {
        final Vector fieldNames = new Vector();
        fieldNames.add("id");
        fieldNames.add("field_no");
        fieldNames.add("app_id");
        fieldNames.add("app_descr");
        final Vector<Vector<DataUnit>> answers = DataClient.RTDBRead(DB_ID, WISE_WARNING_TABLE_NAME, fieldNames);
        if (answers.isEmpty()) {
            return Collections.emptyList();
        }
        final List<WiseWarningItem> items = new ArrayList<WiseWarningItem>();
        for (final Vector<DataUnit> record : answers) {
            int index = 0;
            String key = record.get(index++) + "";
            String l = record.get(index++) + "";
            String appID = record.get(index++) + "";
            String description = record.get(index++) + "";
            WiseWarningItem item = new WiseWarningItem();
            item.setKey(Long.parseLong(key));
            item.setLocation(Integer.parseInt(l));
            item.setAppID(appID);
            item.setDescription(description);
            items.add(item);
        }
        return items;
    }

    /**
     * The first call loads the complete substation table into SUBSTATION_KEY_NAME, skipping rows
     * where id or name reads "null". Each later call answers from that cache, so stations added
     * afterwards map to null. The result has one entry per distinct requested id; ids the cache
     * lacks map to null. No ids gives an empty map.
     */
    public static final Map<String, String> getFactoryName(String... key) throws MidLayerAccessException {
        if (key == null || key.length == 0) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<String, String>();
        if(SUBSTATION_KEY_NAME==null){
            SUBSTATION_KEY_NAME = new HashMap<String, String>();
            final Vector fieldNames = new Vector();
            fieldNames.add("id");
            fieldNames.add("name");
            final Vector IDs = new Vector();
            
            for (String k : key) {
                IDs.add(k);
            }
            
            final Vector<Vector<DataUnit>> answers = DataClient.RTDBRead(DB_ID, FACTORY_TABLE_NAME, fieldNames);
            for (final Vector<DataUnit> record : answers) {
                int index = 0;
                String id = record.get(index++) + "";
                String name = record.get(index++) + "";
                if (!("null".equalsIgnoreCase(id)) && !("null".equalsIgnoreCase(name))) {
                    SUBSTATION_KEY_NAME.put(id, name);
                }
            }
        }

        for (String k : key) {
            map.put(k, SUBSTATION_KEY_NAME.get(k));
        }
        return map;

    }

    /**
     * Selects OCCUR_TIME, END_TIME and DEV_ID by RELA_ID key_tablename. isShort switches between
     * SHORT_FAULT and OTHER_FAULT.
     */
    private static final String getMeasIDSql(String key, String tablename, boolean isShort) {
        final StringBuilder sql = new StringBuilder();
        if (isShort) {
            sql.append(getSelect("OCCUR_TIME", "END_TIME", "DEV_ID"));
            sql.append(getFrom("IALARM.SHORT_FAULT"));
        } else {
            sql.append(getSelect("OCCUR_TIME", "END_TIME", "DEV_ID"));
            sql.append(getFrom("IALARM.OTHER_FAULT"));
        }
        final String condition = getCondition("RELA_ID", key + "_" + tablename, DataType.Text);
        sql.append(getWhere4And(condition));
        return sql.toString();
    }

    /**
     * Column order here (OCCUR_TIME, END_TIME, DEV_ID, DEV1_ID) is the order getPhaseAngleIDs
     * reads.
     */
    private static final String getPhaseAngleSql(String key, String tablename) {
        final StringBuilder sql = new StringBuilder();
        sql.append(getSelect("OCCUR_TIME", "END_TIME", "DEV_ID","DEV1_ID"));
        sql.append(getFrom("IALARM.PHASE_ANGLE_ERR"));        
        final String condition = getCondition("RELA_ID", key + "_" + tablename, DataType.Text);
        sql.append(getWhere4And(condition));
        return sql.toString();
    }

    /**
     * Returns SOURCE_APP from the first alarm_brief row with alarm type 1 for this device and
     * index time, falling back to alarm_brief_all. Missing input or no rows in either table gives
     * 0, and a non-numeric cell throws NumberFormatException.
     */
    public static final int getSourceApp(String devID, String indexTime) throws MidLayerAccessException {
    if (devID == null || indexTime == null) {
            return 0;
        }
        if ("".equals(devID) || "".equals(indexTime)) {
            return 0;
        }
        final String sql = getSourceAppSql(devID, indexTime);
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
        if (answers.isEmpty()) {
		  // The text replaced must match the uppercase table name getSourceAppSql writes. The
		  // extra trailing space is harmless in SQL.
		  final String newSql = sql.replace("IALARM.ALARM_BRIEF","IALARM.ALARM_BRIEF_ALL ");
		  answers=DataClient.RDBCommand(DomainManager.getLocalDomain(), context, newSql, null);
		  if (answers.isEmpty()){
			  return 0;  
		  }
        }
        Vector<DataUnit> dataUnits = answers.get(0);
        return Integer.parseInt(dataUnits.get(0) + "");
    }

    private static final String getSourceAppSql(String devID, String indexTime) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getSelect("SOURCE_APP"));
        builder.append(getFrom("IALARM.ALARM_BRIEF "));
        final String cDeviceID = getCondition("DEV_ID", devID, DataType.Number);
        final String cIndexTime = getCondition("INDEX_TIME", indexTime, DataType.Number);
        final String cAlarmType = getCondition("ALARM_TYPE", "1", DataType.Number);
        final String where = getWhere4And(cDeviceID, cIndexTime, cAlarmType);
        builder.append(where);
        System.out.println("sourceApp sql============= "+builder.toString());
        return builder.toString();
    }
    /**
     * Same query against a caller-chosen table, without the ALARM_TYPE = 1 filter.
     */
    private static final String getSourceAppSql(String devID, String indexTime,String tableName) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getSelect("SOURCE_APP"));
        builder.append(getFrom(tableName));
        final String cDeviceID = getCondition("DEV_ID", devID, DataType.Number);
        final String cIndexTime = getCondition("INDEX_TIME", indexTime, DataType.Number);
        final String where = getWhere4And(cDeviceID, cIndexTime);
        builder.append(where);
        return builder.toString();
    }
   
    /**
     * Returns four strings from the first alarm_brief row whose alarm_type is 1 or 8: source_app,
     * alarm_type1, limit_type and dev_descr. It falls back to alarm_brief_all, and returns null
     * for missing input or when neither table has a row.
     */
    public static final Vector getSourceApp(String key, String occurTime,int database) throws MidLayerAccessException {
    	Vector result = new Vector();
    	if (key == null || occurTime == null) {
            return null;
        }
        if ("".equals(key) || "".equals(occurTime)) {
            return null;
        }
        final String sql = "select source_app,alarm_type1,limit_type,dev_descr from ialarm.alarm_brief where (alarm_type = 1 or alarm_type = 8) and dev_id = '"+textValue(key)+"' and index_time = '"+textValue(occurTime)+"'";
        System.out.println("source_app ======== "+sql);
        Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
        if (answers.isEmpty()) {
            // The query literal is lowercase, so the lowercase name is matched here.
            final String newSql = sql.replace("ialarm.alarm_brief","ialarm.alarm_brief_all ");
            answers =  DataClient.RDBCommand(DomainManager.getLocalDomain(), context, newSql, null);
            if (answers.isEmpty()){
                return null;  
            }
        }
        Vector<DataUnit> dataUnits = answers.get(0);
        String source_app = dataUnits.get(0).toString();
        String alarmType1 = dataUnits.get(1).toString();
        String limitType = dataUnits.get(2).toString();
        String dev_descr = dataUnits.get(3).toString();
        result.add(source_app);
        result.add(alarmType1);
        result.add(limitType);
        result.add(dev_descr);
        return result;
    }
    
    
    
    /**
     * getScadaBean reads this column order: 0 ST_ID, 1 APP_ID, 2 TYPE1, 3 TYPE2, 4 DEV_DESCR, 5
     * OCCUR_TIME, 6 MSEC, 7 FILE_NAME.
     */
    private static final String getScadaSql(String key, String occurTime) {
           final StringBuilder sql = new StringBuilder();

        sql.append(getSelect("ST_ID", "APP_ID", "TYPE1", "TYPE2", "DEV_DESCR", "OCCUR_TIME", "MSEC", "FILE_NAME"));
        sql.append(getFrom("IALARM.OTHER_FAULT"));
        final String condition = getCondition("RELA_ID", key + "_" + occurTime, DataType.Text);
        sql.append(getWhere4And(condition));
        return sql.toString();
    }
    /**
     * getWAMSBean reads these six columns in this order.
     */
    private static final String getWAMSSql(String key, String occurTime) {
        final StringBuilder sql = new StringBuilder();
        sql.append(getSelect("DEV_DESCR", "FAULT_PHASE","SHORT_TYPE", "OCCUR_TIME", "MSEC", "END_TIME"));
        sql.append(getFrom("IALARM.SHORT_FAULT"));
        final String condition = getCondition("RELA_ID", key + "_" + occurTime, DataType.Text);
        sql.append(getWhere4And(condition));
        System.out.println("wams sql = "+sql);
        return sql.toString();
    }

    
                              

    /**
     * isShort true reads OTHER_FAULT and false reads SHORT_FAULT. getFileNames and getSTIDSQL
     * share this mapping.
     */
    private static final String getWaveXmlSQL(String key, String occurTime,boolean isShort) {
        final StringBuilder sql = new StringBuilder();
        sql.append(getSelect("APP_ID","FILE_NAME"));
        if(isShort){
            sql.append(getFrom("IALARM.OTHER_FAULT"));
        }else{
            sql.append(getFrom("IALARM.SHORT_FAULT"));
        }
        final String condition = getCondition("RELA_ID", key + "_" + occurTime, DataType.Text);
        sql.append(getWhere4And(condition));
        return sql.toString();
    }
    
    private static final String getSTIDSQL(String key, String occurTime, boolean isShort){
        final StringBuilder sql = new StringBuilder();
        sql.append(getSelect("APP_ID","ST_ID"));
        if(isShort){
            sql.append(getFrom("IALARM.OTHER_FAULT"));
        }else{
            sql.append(getFrom("IALARM.SHORT_FAULT"));
        }
        final String condition = getCondition("RELA_ID", key + "_" + occurTime, DataType.Text);
        sql.append(getWhere4And(condition));
        return sql.toString();
    }
    
    /**
     * Renders each id with numberValue and joins them into an IN list, for example ids "7" and "8"
     * give "... ID in ( 7,8) order by ADJUST". An empty array throws
     * StringIndexOutOfBoundsException when the trailing comma is cut off.
     */
    private static final String getStrategySQL(final String... strategyIDs) {
        String str = "";
        for (String ID : strategyIDs) {
            str += numberValue(ID) + ",";
        }
        String IDstrs = str.substring(0, str.length() - 1) + ")";

        final StringBuilder sql = new StringBuilder();
        sql.append("select DEV_DESCR,ADJUST,MVALUE,UPLIMIT,DONWLIMIT from IALARM.STRATEGY where ID in ( ");
        sql.append(IDstrs + " order by ADJUST");
        return sql.toString();
    }

    /**
     * OCCUR_TIME and DEV_ID are compared as quoted text, using the seconds and device id carried
     * by the box item.
     */
    private static final String getStrategyIDSQL(final OverLimitStrategy.StrategyBoxItem item) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getSelect("ID"));
        builder.append(getFrom("IALARM.VIODEV"));
        final String cTime = getCondition("OCCUR_TIME", item.getSecond(), DataType.Text);
        final String cDevID = getCondition("DEV_ID", item.getDevID(), DataType.Text);
        final String where = getWhere4And(cTime, cDevID);
        builder.append(where);
        return builder.toString();
    }

    /**
     * The rela id gets a fixed "_100000" suffix, and only TYPE 3 rows are selected.
     */
    private static final String getBoxItemSQL(final String key, final String timeStamp) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getSelect("DEV_DESCR", "DEV_ID", "OCCUR_TIME", "MSEC"));
        builder.append(getFrom("IALARM.CRITERION_INFO"));
        final String cRelaID = getCondition("RELA_ID", key + "_" + timeStamp + "_" + "100000", DataType.Text);
        final String cType = getCondition("TYPE", "3", DataType.Number);
        final String where = getWhere4And(cRelaID, cType);
        builder.append(where);
        return builder.toString();
    }

    private static final String getBoxItemSQL_overlimit(final String key, final String timeStamp) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getSelect("DEV_DESCR", "DEV_ID", "OCCUR_TIME", "MSEC"));
        builder.append(getFrom("IALARM.OVER_LIMIT"));
        final String cRelaID = getCondition("RELA_ID", key + "_" + timeStamp, DataType.Text);

        final String where = getWhere4And(cRelaID);
        builder.append(where);
        return builder.toString();
    }

    /**
     * Produces a DISTINCT select over CRITERION_INFO with " WHERE ( RELA_ID='k_a'  OR
     * RELA_ID='k_b')" and no type filter or ordering.
     */
    private static final String getScadaSql4Table(final String key, final String... stIDs) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getSelect(" DISTINCT DEV_DESCR", "STATUS", "OCCUR_TIME", "MSEC", "TYPE", "VALUE", "RELA_ID", "DEV_ID"));
        builder.append(getFrom("IALARM.CRITERION_INFO"));
        String[] conditions = new String[stIDs.length];
        int index = 0;
        for (String stID : stIDs) {
            String condition = getCondition("RELA_ID", key + "_" + stID, DataType.Text);
            conditions[index++] = condition;
        }
        builder.append(getWhere4Or(conditions));

        final String cType = getCondition("TYPE", "2", DataType.Number);
        System.out.println("scada 详细信息1[CRITERION_INFO] sql = "+builder.toString());
        return builder.toString();
    }

    /**
     * Same OR group of rela ids, then " AND ( TYPE = onoff OR TYPE = onoff1)" and ordering by
     * OCCUR_TIME. The parentheses from getWhere4Or keep the AND applied to the whole OR group.
     */
    private static final String getScadaSql4Table(final String key, final int onoff, final int onoff1, final String... stIDs) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getSelect(" DISTINCT DEV_DESCR", "STATUS", "OCCUR_TIME", "MSEC", "TYPE", "VALUE", "RELA_ID", "DEV_ID"));
        builder.append(getFrom("IALARM.CRITERION_INFO"));
        String[] conditions = new String[stIDs.length];
        int index = 0;
        for (String stID : stIDs) {
            String condition = getCondition("RELA_ID", key + "_" + stID, DataType.Text);
            conditions[index++] = condition;
        }
        builder.append(getWhere4Or(conditions));
        final String cType = getCondition("TYPE", onoff + "", DataType.Number);
        final String cType1 = getCondition("TYPE", onoff1 + "", DataType.Number);
        builder.append(" AND ( TYPE = "+onoff+" OR TYPE = "+onoff1+") ");
        builder.append(" order by OCCUR_TIME");
        System.out.println("scada 详细信息2[CRITERION_INFO] sql = "+builder.toString());
        return builder.toString();
    }

    /**
     * Selects APP_ID, ST_ID and FILE_NAME, so callers find the file name at index 2. whichTable
     * true reads OTHER_FAULT and false reads SHORT_FAULT. A non-empty appID adds an APP_ID
     * condition rendered by numberValue.
     */
    private static final String getFileNamesAndApps(final String key, final String occurTime, final String appID, boolean whichTable)
            {
        final	StringBuilder builder = new StringBuilder();
        builder.append(getSelect("APP_ID", "ST_ID", "FILE_NAME"));
        if (whichTable) {
            builder.append(getFrom("IALARM.OTHER_FAULT"));
        } else {
            builder.append(getFrom("IALARM.SHORT_FAULT"));
        }
            String condition = getCondition("RELA_ID", key + "_" + occurTime, DataType.Text);
        
        if (appID == null || "".equals(appID)) {
            builder.append(getWhere4And(condition));
        } else {
            String condition_app = getCondition("APP_ID", appID, DataType.Number);
            builder.append(getWhere4And(condition, condition_app));
        }
        
        
        return builder.toString();
    }
    private static final String getWaveFaultIDSQL(String key, String occurTime) {
    	final StringBuilder builder = new StringBuilder();
        builder.append(getSelect("FILE_NAME"));
        builder.append(getFrom("IALARM.SHORT_FAULT"));
        String condition = getCondition("RELA_ID", key + "_" + occurTime, DataType.Text);
        builder.append(getWhere4And(condition));
        
        System.out.println("File And Apps SQL = "+builder.toString());
        return builder.toString();
	}

    /**
     * Both values are rendered by numberValue. The uppercase table name is what getAlarmList's
     * lowercase fallback swaps out.
     */
    private static final String getAlarmSql(String key, String timeStamp) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getSelect("INDEX_TIME", "OCCUR_TIME", "DEV_ID", "ST1_ID", "ST2_ID"));
        builder.append(getFrom("IALARM.ALARM_BRIEF"));
        String condition1 = getCondition("DEV_ID", key, DataType.Number);
        String condition2 = getCondition("OCCUR_TIME", timeStamp, DataType.Number);
        builder.append(getWhere4And(condition1, condition2));
        return builder.toString();
    }

    /**
     * Builds seven display strings from the first usable PHASE_ANGLE_ERR row for key_timeStamp.
     * They are the Chinese-format time, station 1 name, device, station 2 name, second device, and
     * the value and limit rounded to at most three decimals. Missing input gives an empty list,
     * but no rows gives null.
     */
    public static final List<String> getWamsCurveRows(String key, String timeStamp) throws MidLayerAccessException {
        if (key == null || timeStamp == null) {
            return Collections.emptyList();
        }
        if ("".equals(key) || "".equals(timeStamp)) {
            return Collections.emptyList();
        }
        final Vector<Vector<DataUnit>> answers = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, getWamsCurveSql(key, timeStamp), null);
        if (answers == null || answers.isEmpty()) {
            return null;
        }

        final List<String> result = new ArrayList<String>();
        for (final Vector<DataUnit> record : answers) {
            if (record == null || record.isEmpty()) {
                continue;
            }

            int index = 0;
            // Java evaluates arguments left to right, so the first index++ reads OCCUR_TIME at 0
            // and the second reads MSEC at 1.
            String occurTime = getChineseTime(record.get(index++) + "", record.get(index++) + "");
            String st1ID = record.get(index++) + "";
            String devDescr = record.get(index++) + "";
            String st2ID = record.get(index++) + "";
            String dev1Descr = record.get(index++) + "";
            // Station names come from the substation cache; an id it does not hold gives a null
            // entry in the result.
            final Map<String, String> stNames = getFactoryName(st1ID, st2ID);
            String value = record.get(index++) + "";
            String limitValue = record.get(index++) + "";
            result.add(occurTime);
            result.add(stNames.get(st1ID));
            result.add(devDescr);
            result.add(stNames.get(st2ID));
            result.add(dev1Descr);
            result.add(getFormatNumber(value, 3));
            result.add(getFormatNumber(limitValue, 3));
            // only the first usable row is taken
            break;
        }
        return result;
    }

    private static final String getWamsCurveSql(String key, String timeStamp) {
        final StringBuilder builder = new StringBuilder();
        builder.append(getSelect("OCCUR_TIME", "MSEC", "ST1_ID", "DEV_DESCR", "ST2_ID", "DEV1_DESCR", "VALUE", "LIMIT_VALUE"));
        builder.append(getFrom("IALARM.PHASE_ANGLE_ERR"));
        String condition = getCondition("RELA_ID", key + "_" + timeStamp, DataType.Text);
        builder.append(getWhere4And(condition));
        return builder.toString();
    }


    /**
     * Joins the columns into "SELECT a,b". A column may carry a modifier, as with " DISTINCT
     * DEV_DESCR". No columns gives "".
     */
    public static final String getSelect(final String... columns) {
        if (columns == null || columns.length == 0) {
            return "";
        }
        final StringBuilder builder = new StringBuilder("SELECT ");
        for (final String column : columns) {
            builder.append(column);
            builder.append(",");
        }
        builder.delete(builder.length() - 1, builder.length());
        return builder.toString();
    }

    /**
     * The leading space lets the result be appended straight after getSelect.
     */
    public static final String getFrom(final String table) {
          return " FROM " + table;
    }

    
    /**
     * Renders column=value. Number and Time go through numberValue, so numeric text is bare and
     * other text is quoted; Text is always quoted, with doubled single quotes.
     * ("DEV_ID","12",Number) gives DEV_ID=12, and ("RELA_ID","a'b",Text) gives RELA_ID='a''b'. A
     * null Text value gives 'null', because StringBuilder appends the text "null".
     */
    private static final String getCondition(String column, String value, DataType type) {
        final StringBuilder condition = new StringBuilder(column);
        condition.append("=");
        switch (type) {
            case Number:
                condition.append(numberValue(value));
                break;
            case Text:
                condition.append("'");
                condition.append(textValue(value));
                condition.append("'");
                break;
            case Time:
                condition.append(numberValue(value));
                break;
            default:
                break;
        }
        return condition.toString();
    }

    /**
     * Doubling a single quote is how SQL writes a quote inside a string literal. Null stays null.
     */
    private static String textValue(final String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Numeric text ("-12", " 3.5 ") is returned trimmed and unquoted. Anything else is quoted with
     * its quotes doubled and its spaces kept, so "12abc" becomes '12abc'. Null becomes the bare
     * word null.
     */
    private static String numberValue(final String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        final String trimmed = value.trim();
        if (trimmed.matches("-?\\d+(\\.\\d+)?")) {
            return trimmed;
        }
        return "'" + textValue(value) + "'";
    }

    /**
     * Yields " WHERE  c1  AND c2". Callers pass at least one condition.
     */
    public static final String getWhere4And(final String... conditions) {
        return getWhere(" AND", conditions);
    }

    /**
     * Wraps the joined conditions in parentheses so a following " AND ..." applies to the whole
     * group.
     */
    public static final String getWhere4Or(final String... conditions) {
        return " WHERE (" + connect(" OR", conditions) + ")";
    }

    private static final String getWhere(String relation, final String... conditions) {
        final StringBuilder where = new StringBuilder(" WHERE ");
        where.append(connect(relation, conditions));
        return where.toString();
    }

    /**
     * Gives " AND c1 AND c2", for appending to a WHERE clause that already exists.
     */
    private static final String and(String... conditions) {
        return new StringBuilder().append(" AND").append(connect("AND", conditions)).toString();
    }

    @SuppressWarnings("unused")
    private static final String or(String... conditions) {
        return new StringBuilder().append(" OR").append(connect("OR", conditions)).toString();
    }

    /**
     * Writes each condition followed by " tag ", then cuts 2 + tag.length characters, which
     * removes exactly the last separator. With tag " AND", the tail "c2 " + " AND" + " " loses six
     * characters and ends at "c2". At least one condition is required; with none, the cut would
     * start at a negative index and throw.
     */
    private static final String connect(final String tag, final String... conditions) {
        StringBuilder builder = new StringBuilder(" ");
        for (final String condition : conditions) {
            builder.append(condition);
            builder.append(" ");
            builder.append(tag);
            builder.append(" ");
        }
        int length = builder.length();
        builder.delete(length - 2 - tag.length(), length);
        return builder.toString();
    }

    /**
     * Formats seconds plus milliseconds with the millisecond pattern.
     */
    public static final String getTime(final String seconds, final String milliSeconds) {
        return getTime(seconds, milliSeconds, TIME_PATTERN_0);
    }

    public static final String getChineseTime(final String seconds, final String milliSeconds) {
        return getTime(seconds, milliSeconds, CHINA_TIME_PATTERN);
    }

    /**
     * Passes "0" as milliseconds and formats to whole seconds.
     */
    public static final String getDateTime(final String seconds, final String milliSeconds) {
        return getTime(seconds, milliSeconds, TIME_PATTERN_1);
    }

    /**
     * Sets the pattern on the shared DATE_FORMAT and formats straight away. The pattern is not
     * restored afterwards.
     */
    public static final String getTime(final String seconds, final String milliSeconds, String pattern) {
        final Calendar calendar = getCalendar(seconds, milliSeconds);
        DATE_FORMAT.applyPattern(pattern);
        return DATE_FORMAT.format(calendar.getTime());
    }


    /**
     * Reads seven integers separated by '-', ' ' or ':' and writes each followed by its
     * CHINESE_CHAR suffix. Leading zeros disappear, so "05" prints as 5. A '.' before the
     * milliseconds, as TIME_PATTERN_0 produces, or fewer than seven fields makes the Scanner
     * throw. Null or empty input gives "".
     */
    public static final String getChineseTime(final String timeStamp) {
        if (timeStamp == null || "".equals(timeStamp)) {
            return "";
        }
        final Scanner sc = new Scanner(timeStamp);
        sc.useDelimiter("[- :]");
        final StringBuilder builder = new StringBuilder();
        for (final String c : CHINESE_CHAR) {
            builder.append(sc.nextInt());
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Rounds to at most two decimals and drops trailing zeros.
     */
    public static final String getFormatNumber(final String d) {
        return getFormatNumber(d, 2);
    }
    
    /**
     * Returns st_name when a remote file by that name exists. Otherwise it returns the default
     * picture name, prefixed with the local region and "." when a region is configured. A failed
     * existence check counts as not existing. The null check on st_name runs only after st_name
     * has been passed to IsRemoteFileExist.
     */
    public static final String getFormatStName(String st_name) {
		boolean isExist = false;
		try {
			isExist = DataClient.IsRemoteFileExist(st_name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (st_name == null || st_name.equals("") || isExist == false) {
			String localRegion = SystemConfig.getLocalRegion();
			if (localRegion == null || localRegion.trim().equals("")
					|| localRegion.equals("null")) {
				st_name = ("default_no.fac.pic.g");
			} else {
				st_name = (localRegion + "." + "default_no.fac.pic.g");
			}
		}
		return st_name;
	}

    /**
     * Sets a pattern with up to avg optional decimals on the shared NUMBER_FORMAT and formats d as
     * a double. DecimalFormat rounds half-even by default, so ("3.14159",3) gives "3.142" and
     * ("2.5",0) gives "2". Non-numeric text gives "".
     */
    public static final String getFormatNumber(final String d, final int avg) {
        if (d == null || "".equals(d)) {
            return "";
        }
        NUMBER_FORMAT.applyPattern(getNumberPattern(avg));
        try {
            return NUMBER_FORMAT.format(Double.parseDouble(d));
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 0 or a negative avg gives "0", 2 gives "0.##" and 3 gives "0.###". The decimal point is
     * added only once, before the first '#'.
     */
    private static final String getNumberPattern(int avg) {
        if (avg < 0) {
            avg = 0;
        }
        StringBuilder builder = new StringBuilder("0");
        for (int index = 0; index < avg; index++) {
            if (index == 0) {
                builder.append(".");
            }
            builder.append("#");
        }
        return builder.toString();
    }

    /**
     * Milliseconds since the epoch are seconds times 1000 plus milliseconds. Each part counts only
     * when it is all digits, so "-5" or "1.5" adds nothing, and both invalid give the epoch. The
     * calendar uses the default time zone.
     */
    private static final Calendar getCalendar(final String seconds, final String milliSeconds) {
        long calSeconds = 0;
        if (isNumber(seconds)) {
            calSeconds = Long.parseLong(seconds) * 1000;
        }
        if (isNumber(milliSeconds)) {
            calSeconds += Long.parseLong(milliSeconds);
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calSeconds);
        return calendar;
    }

    /**
     * Empty and null are already handled, so this accepts one or more ASCII digits. Signs and
     * decimal points are rejected.
     */
    private static final boolean isNumber(final String d) {
        if (d == null || "".equals(d)) {
            return Boolean.FALSE;
        }
        return d.matches("\\d{0,}");
    }

    /**
     * Reads AlarmDBtype from alarmLight.properties on every call. A missing or empty value gives
     * 0, and non-numeric text throws NumberFormatException.
     */
    public static final int isHisDBException() {
        Object value = SystemConfig.getConfigFileProperties("alarmLight.properties").get("AlarmDBtype");
        if (value == null || "".equals(value)) {
            return 0;
        }
        return Integer.parseInt(value.toString());
    }

    /**
     * Reads every row of i_alarm_group_config with its 14 columns in the order listed. A
     * MidLayerAccessException prints and leaves the result null.
     */
    public static Vector getAlarmConfigdatas(){
    	Vector datas = null;
		Vector fieldNames = new Vector();
		fieldNames.add("group1_no");
		fieldNames.add("group2_no");
		fieldNames.add("alarm_flag");
		fieldNames.add("audio_flag");
		fieldNames.add("short_mes_flag");
		fieldNames.add("push_flag");
		fieldNames.add("pdr_record_flag");
		fieldNames.add("reliability_limit");
		fieldNames.add("reliability_scada");
		fieldNames.add("reliability_wams");
		fieldNames.add("reliability_protect");
		fieldNames.add("reliability_record");
		fieldNames.add("alarm_type_descr");
		fieldNames.add("id");
		String bob="local,realtime,scada,null";
	 	try {
	 		datas = DataClient.RTDBRead(bob, "i_alarm_group_config", fieldNames);
	 	
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return datas;
    }

	/**
	 * Reads every row of i_alarm_st_config with its 8 columns in the order listed. A
	 * MidLayerAccessException prints and leaves the result null.
	 */
	public static Vector getStationConfigdatas() {
		Vector datas = null;
		Vector fieldNames = new Vector();
		fieldNames.add("id");
		fieldNames.add("st_id");
		fieldNames.add("forbid_status");
		fieldNames.add("forbid_start_time");
		fieldNames.add("forbid_end_time");
		fieldNames.add("deployment_wams");
		fieldNames.add("deployment_protect");
		fieldNames.add("deployment_record");
		String bob = "local,realtime,scada,null";
		try {
			datas = DataClient.RTDBRead(bob, "i_alarm_st_config", fieldNames);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return datas;
	}


    /**
     * Reads id and name for every substation straight from the realtime store on each call, unlike
     * the cache used by getFactoryName. Returns null on access failure.
     */
    public static Vector getAllstations(){
    	Vector datas = null;
		Vector fieldNames = new Vector();
		fieldNames.add("id");
		fieldNames.add("name");
		String bob="local,realtime,scada,null";
	 	try {
	 		datas = DataClient.RTDBRead(bob, "substation", fieldNames);
	 	
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return datas;
    }
    
    
    /**
     * Reads actual and display values of the sys_menu_info rows whose menu_name equals the fixed
     * menu title. Returns null on access failure.
     */
    public static Vector getstationforbidmenu(){
    	Vector datas = null;
		Vector fieldNames = new Vector();
		fieldNames.add("actual_value");
		fieldNames.add("display_value");
		String bob="local,realtime,scada,null";
	 	try {
	 		datas = DataClient.RTDBRead(bob, "sys_menu_info", fieldNames,"menu_name","综合智能告警厂站告警禁止状态");
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return datas;
    }
    
    /**
     * Reads name and both values of every i_alarm_para_config row. Returns null on access failure.
     */
    public static Vector getRunningConfigParas(){
    	Vector datas = null;
		Vector fieldNames = new Vector();
		fieldNames.add("para_name");
		fieldNames.add("para_value");
		fieldNames.add("para_value1");
		String bob="local,realtime,scada,null";
	 	try {
	 		datas = DataClient.RTDBRead(bob, "i_alarm_para_config", fieldNames);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return datas;
    }

    
	/**
	 * Reads aor_id from the first local_variable row in the local domain's realtime store. Access
	 * failure or no rows gives 1.
	 */
	public static final long getCurrentResponsible() {
		String bob = DomainManager.getLocalDomain() + ",realtime" + ",scada,null";
		Vector fieldNames = new Vector();
		fieldNames.add("aor_id");
		Vector datas = null;
		try {
			datas = DataClient.RTDBRead(bob, "local_variable", fieldNames);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		long result = 1;
		if (datas != null && datas.size() >= 1) {
			DataUnit aorID = ((Vector<DataUnit>) datas.get(0)).get(0);
			result = aorID.getLongData();
		}
		return result;
	}

    /**
     * True only when the isResponsible property is exactly "0". A missing property or any other
     * value gives false.
     */
    public static final boolean isResponsible(){
    	String	responsible = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("isResponsible");
    	if(responsible==null||!responsible.equals("0")){
    		return false;
    	}else {
    		return true;
		}
    }
    
	/**
	 * Loading the class for this call first runs the static initialisers, so configuration and the
	 * DB_ID handle must be available even for this check.
	 */
	public static void main(String[] args) throws MidLayerAccessException {

		
		System.err.println(DBUtility.isResponsible());
		
	}
	
	/**
	 * Parses both inputs as longs, which throws on non-numeric text, and matches RANGING_INFO rows
	 * on the rebuilt rela id; "007" and "7" therefore match the same rows. Each row's nine columns
	 * fill a RangingInfoBean, with occur time and msec parsed as longs. Access failure or no rows
	 * gives an empty list.
	 */
	public static final ArrayList<RangingInfoBean> getRangeInfoBean(String curDeviceKey, String curOccurTime){
		if(curDeviceKey == null || curOccurTime == null) return null;
		if("".equals(curDeviceKey) || "".equals(curOccurTime)) return null;
		final ArrayList<RangingInfoBean> rangeArrayList = new ArrayList<RangingInfoBean>();
		long devID = Long.parseLong(curDeviceKey);
		long occurTime = Long.parseLong(curOccurTime);
		Vector<Vector<DataUnit>> datas = null;
		RangingInfoBean bean = null;
		String key = devID+"_"+occurTime;
		String sql = "select DEV_DESCR, OCCUR_TIME, MSEC, ST_NAME, M_DISTANCE, ST_NAME1, M_DISTANCE1, TOWER_POS, LINE_LENGTH from ialarm.RANGING_INFO where rela_id='"+key+"'";
		try{
			DataClient dc = DataClient.getDataClient();
			datas = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
			if(datas != null && datas.size() != 0){
				for(int i=0; i<datas.size(); i++){
					Vector<DataUnit> vu = datas.get(i);
					 bean = new RangingInfoBean();
					 bean.setDevDescr(vu.get(0).toString());
					 bean.setOccurTime(Long.parseLong(vu.get(1).toString()));
					 bean.setMsec(Long.parseLong(vu.get(2).toString()));
					 bean.setFirstStationName(vu.get(3).toString());
					 bean.setFirstDistance(vu.get(4).toString());
					 bean.setLastStationName(vu.get(5).toString());
					 bean.setLastDistance(vu.get(6).toString());
					 bean.setTowerPosition(vu.get(7).toString());
					 bean.setLineLength(vu.get(8).toString());
					 rangeArrayList.add(bean);
				}
			}
		}catch(MidLayerAccessException e){
			e.printStackTrace();
		}
		return rangeArrayList;
	}
	public static final ArrayList<StationWarnBean> getStationWarningBean(String curDeviceKey, String curOccurTime) throws MidLayerAccessException{
		if(curDeviceKey == null || curOccurTime == null) return null;
		if("".equals(curDeviceKey) || "".equals(curOccurTime)) return null;
		long devID = Long.parseLong(curDeviceKey);
		long occurTime = Long.parseLong(curOccurTime);
		Vector<Vector<DataUnit>> datas = null;
		StationWarnBean bean = null;
		final ArrayList<StationWarnBean> warnArrayList = new ArrayList<StationWarnBean>();
		String key = devID+"_"+occurTime;
		// TOP 20 together with ORDER BY OCCUR_TIME keeps the 20 earliest rows for this rela id.
		String sql = "SELECT TOP 20 OCCUR_TIME, MSEC, FAULT_REASON, DEV_DESCR, FAULT_DESCR, ALARM_LEVEL, RECV_TIME " +
		" FROM ialarm.STATION_ALARM " +
		" WHERE RELA_ID='"+key+"'"+"ORDER BY OCCUR_TIME";
		try{
			DataClient dc = DataClient.getDataClient();
			datas = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
			if(datas != null && datas.size() != 0){
				for(int i=0; i<datas.size(); i++){
					Vector<DataUnit> vu = datas.get(i);
					 bean = new StationWarnBean();
					 // Every bean gets the parsed request values as its index time and device id,
					 // not values read from the row.
					 bean.setIndexTime(occurTime);
					 bean.setDevId(devID);
					 bean.setOccurTime(Long.parseLong(vu.get(0).toString()));
					 bean.setMsec(Long.parseLong(vu.get(1).toString()));
					 bean.setFaultReason(vu.get(2).toString());
					 bean.setDevDescr(vu.get(3).toString());
					 bean.setFaultDescr(vu.get(4).toString());
					 bean.setAlarmLevel(vu.get(5).toString());
					 bean.setRecvTime(Long.parseLong(vu.get(6).toString()));
					 warnArrayList.add(bean);
				}
			}
		}catch(MidLayerAccessException e){
			e.printStackTrace();
		}
		return warnArrayList;
	}

	/**
	 * Reads the history alarm_brief row whose occur_time equals index_time for this device, and
	 * returns five entries: description, date with milliseconds, category path, secondary fault
	 * type and app description. The path joins the non-null AlarmUtility labels for the four type
	 * levels with "/". Labels A, null, C and D give "A/C/D". No row or an access failure gives an
	 * empty vector.
	 */
	public static Vector getAlarmSimpleReport(String dev_id,String index_time){
		Vector result = new Vector();
		Vector<Vector<DataUnit>> datas = null;
		try{
			String sql = "select fault_descr, occur_time, msec, fault_type2, alarm_type," +
					" alarm_type1, alarm_type2, alarm_type3, app_descr,reported_flag" +
					" from hisdb.ialarm.alarm_brief where dev_id = "+numberValue(dev_id)+" and occur_time = "+numberValue(index_time);
			System.err.println("AlarmSimpleReport........sql: "+sql);
			datas = DataClient.RDBCommand(sql);
		}catch(MidLayerAccessException e){
			e.printStackTrace();
		}
		if(datas != null && datas.size() >0){
			Vector<DataUnit> data = datas.get(0);
			int alarmType = (int)(data.get(4).getLongData());
			int alarmType1 = (int)(data.get(5).getLongData());
			int alarmType2 = (int)(data.get(6).getLongData());
			int alarmType3 = (int)(data.get(7).getLongData());
			String alarmType0 = AlarmUtility.getAlarmType(alarmType);
			String alarmType1_1 = AlarmUtility.getAlarmType1(alarmType, alarmType1);
			String alarmType2_1 = AlarmUtility.getAlarmType2(alarmType, alarmType1, alarmType2);
			String alarmType3_1 = AlarmUtility.getAlarmType3(alarmType, alarmType1, alarmType2, alarmType3);
			String alarmClass = "";
			if(alarmType0 != null){
				alarmClass = alarmClass+alarmType0;
			}
			if(alarmType1_1 != null){
				if(alarmClass.equals("")){
					alarmClass = alarmClass+alarmType1_1;
				}else{
					alarmClass = alarmClass+"/"+alarmType1_1;
				}
			}
			if(alarmType2_1 != null){
				if(alarmClass.equals("")){
					alarmClass = alarmClass+alarmType2_1;
				}else{
					alarmClass = alarmClass+"/"+alarmType2_1;
				}
			}
			if(alarmType3_1 != null){
				if(alarmClass.equals("")){
					alarmClass = alarmClass+alarmType3_1;
				}else{
					alarmClass = alarmClass+"/"+alarmType3_1;
				}
			}
			result.add(data.get(0)==null?"":data.get(0));
			// Joins the formatted date of the occur_time seconds with the msec cell and a
			// millisecond suffix.
			result.add(AlarmUtility.getDetailDate(AlarmUtility.formatTime(data.get(1).getLongData()))+String.valueOf(data.get(2))+"毫秒");
			result.add(alarmClass!=null?alarmClass:"");
			String alarmType2Desc = AlarmUtility.getFaultType2((int)(data.get(3).getLongData()));
			result.add(alarmType2Desc!=null?alarmType2Desc:"");
			result.add(data.get(8)==null?"":data.get(8));
			System.out.println("AlarmSimpleReport........data: "+result);
		}
		return result;
	}
	/**
	 * Returns actual_value of the first sys_menu_info row whose menu_micro_name equals menuName,
	 * parsed as an int. No row or an access failure gives 0. Only MidLayerAccessException is
	 * caught, so a non-numeric value escapes as NumberFormatException.
	 */
	public static int getMenuDefineValue(String menuName){

		String bob="local,realtime,scada,null";
		int result = 0;
		Vector fieldNames = new Vector();
		fieldNames.add("actual_value");
		Vector condtionField  = new Vector();
		condtionField.add("menu_micro_name");
		Vector conditionValue = new Vector();
		conditionValue.add(menuName);
		try {
			Vector datas = DataClient.RTDBRead(bob, "sys_menu_info", fieldNames,condtionField,conditionValue);
			if(datas!=null && datas.size()!=0){
				Vector info = (Vector)datas.get(0);
				if(info!=null && info.size()!=0){
					result = Integer.parseInt((info.get(0)).toString());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Chooses how getCondition writes a value. Time is handled exactly like Number.
     */
    private enum DataType {
        Number,
        Text,
        Time
    }
}
