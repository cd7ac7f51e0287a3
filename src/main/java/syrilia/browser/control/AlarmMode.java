/*
 * Holds one alarm record as a map from upper-cased column name to text value. Instances come only
 * from createAlarmMode, and setValue fills them. Each getter reads a fixed key through getValue
 * and returns null for a column that was never set. keys is a fixed list of column names exposed
 * through getAllKey, separate from what the map holds.
 */
package syrilia.browser.control;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import syrilia.browser.docking.DBUtility;

/** 
 * 报警列表事件模型
 */
public class AlarmMode {
    
    /**
     * getAllKey returns a fixed-size view over this array; some getters read columns that are not
     * listed here, such as MERGE_DEV_ID and ALARM_ID.
     */
    private String[] keys = new String[] {  
            "FAULT_DESCR", "DEV_ID", "ST1_ID", "ST2_ID",
            "OCCUR_TIME", "ALARM_TYPE", "ALARM_TYPE1", "ALARM_TYPE2",
            "ALARM_TYPE3", "INDEX_TIME" ,
            "FAULT_TYPE2", //故障曲线ID
            "MSEC",
            "ACK_STATUS",//确认状态
            "ALARM_LEVEL",//报警级别
            "DEV_DESCR",//设备描述
            "SOURCE_APP",
            "APP_DESCR"
            };

    private Map<String, String> map = new HashMap<String, String>();
    
    public String thunder_lineid = null;
    
    /**
     * Evaluated once for each instance at creation, so every createAlarmMode call queries
     * DBUtility.
     */
    public int isreatime = DBUtility.isHisDBException();
    
    private AlarmMode() {

    }

    /**
     * Keys are upper-cased with the default locale, so reads and writes ignore case in the usual
     * locales; setting a key again overwrites its value.
     */
    public void setValue(String key, String value) {
        String _key = key.toUpperCase();
        map.put(_key, value);
    }

    public String getValue(String key) {
        String _key = key.toUpperCase();
        return (String) map.get(_key);
    }

    /**
     * Returns the live entry set, so removals through it change this record.
     */
    public Set<Map.Entry<String, String>> getEntry() {
        return map.entrySet();
    }

    public String getMERGE_DEV_ID() {
        return getValue("MERGE_DEV_ID");
    }

    /**
     * Reads the same key as getAppDescr.
     */
    public String getAPP_DESCR() {
        return getValue("APP_DESCR");
    }
    
    /**
     * 故障曲线ID
     */
    public String getFAULT_TYPE2() {
        return getValue("FAULT_TYPE2");
    }

    public String getST1_ID() {
        return getValue("ST1_ID");
    }

    public String getST2_ID() {
        return getValue("ST2_ID");
    }

    /**
     * 报警描述
     */
    public String getFaultDescr() {
        return getValue("FAULT_DESCR");
    }

    public String getOccurTime() {
        return getValue("OCCUR_TIME");
    }

    public String getIndexTime() {
        return getValue("INDEX_TIME");
    }

    public String getDevID() {
        return getValue("DEV_ID");
    }

    public String getAlarmType() {
        return getValue("ALARM_TYPE");
    }

    public String getAlarmType1() {
        return getValue("ALARM_TYPE1");
    }

    public String getAlarmType2() {
        return getValue("ALARM_TYPE2");
    }

    public String getAlarmType3() {
        return getValue("ALARM_TYPE3");
    }
    public String getAlarmID() {
        return getValue("ALARM_ID");
    }
    public String getNoAppInfoFlag() {
        return getValue("NO_APP_INFO_FLAG");
    }
    public String getSourceApp() {
        return getValue("SOURCE_APP");
    }
    public String getMsec() {
        return getValue("MSEC");
    }
    public void clear() {
        map.clear();
    }
    public int size() {
        return map.size();
    }
    
    /**
     * Arrays.asList gives a fixed-size list backed by keys: add or remove throws
     * UnsupportedOperationException, and set writes into the array.
     */
    public List<String> getAllKey(){
        return Arrays.asList(keys);
    }
    public String getAckStatus() {
        return getValue("ACK_STATUS");
    }
    public String getAlarmLevel() {
        return getValue("ALARM_LEVEL");
    }
    public String getDevDescr() {
        return getValue("DEV_DESCR");
    }
    public String getAppDescr() {
        return getValue("APP_DESCR");
    }
    public String toString(){
        return map.toString();
    }
    public static final AlarmMode createAlarmMode(){
        return new AlarmMode();
    }
	/**
	 * Returns true for any type, including null.
	 */
	public boolean compareByType(String type) {
		return true;
	}
    
    
    
}
