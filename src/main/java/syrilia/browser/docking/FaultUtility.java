/*
 * Loads a map from alarm application ids to record numbers out of the realtime database once, when
 * the class is initialised, and defines enums that turn stored numeric codes into Chinese display
 * labels. Each enum pairs a number with a label. Its static lookup scans values() in declaration
 * order and falls back to a -1 sentinel constant when nothing matches. ExistingSymbol builds on
 * the shared map: its constants take their record numbers from it, its own static block then gives
 * each one a single-bit mask from the warning items' locations, and the has* methods test that
 * mask against a combined int.
 */
package syrilia.browser.docking;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import support.DataClient;

/**
 * Covers the raw Vector values handled by the database read below.
 */
@SuppressWarnings("unchecked")
public final class  FaultUtility {
    /**
     * Keys are app_id text and values are field_no parsed to a byte. The static block below fills
     * it, and ExistingSymbol's constants and lookup read it. It stays empty if the read fails or
     * returns no rows.
     */
    static Map<String, Byte> appInfo = new HashMap<String, Byte>();
    
    static{
        Vector fields =  new Vector();
        fields.add("field_no");
        fields.add("app_id");
        try {
            // Each returned row is a Vector whose elements follow the order of the fields list, so
            // index 0 is field_no and index 1 is app_id.
            Vector tmp = DataClient.RTDBRead("local,realtime,scada,null", 
                    "i_alarm_app_info", fields);
            if (tmp != null && tmp.size() != 0) {
                Vector tmpDest = null;
                for (Object o : tmp) {
                    tmpDest = (Vector)o;
                    // A repeated app_id overwrites the earlier entry, so the last row wins. Each
                    // field_no must parse as a byte, -128 to 127.
                    appInfo.put(((DataUnit)tmpDest.get(1)).toString(), 
                            Byte.parseByte(((DataUnit)tmpDest.get(0)).toString()));
                }
                // The "0" key gives ExistingSymbol.NONE its record of -1. It is only added when at
                // least one row was read.
                appInfo.put("0", (byte) -1);
            }
        } catch (MidLayerAccessException e) {
            // On a read failure the map stays empty, so every ExistingSymbol constant keeps record
            // -1.
            e.printStackTrace();
        }
        
    }
    
    public static enum ActionType {
        RESUME((byte) 1, "复归"), ACION((byte) 2, "动作"), NONE((byte) -1, "");
        private byte value = -1;
        private String display = "";
        private ActionType(byte in, String disp) {
            value = in;
            display = disp;
        }
        
        public byte getValue() {
            return value;
        }
        public String getDisplay() {
            return display;
        }
        /**
         * Linear scan. An unmatched byte such as 5 returns NONE, and -1 also resolves to NONE
         * because that is NONE's own value.
         */
        public final static ActionType getType(byte value) {
            ActionType[] vals = ActionType.values();
            for (ActionType val : vals) {
                if (val.getValue() == value) {
                    return val;
                }
            }
            return NONE;
        }
    }
    
    /**
     * 设备状态位
     */
    public static enum DeviceStatus {
        DEV_STATE_NORMAL(1, "正常"), DEV_STATE_OUTAGE(2, "停运"), DEV_STATE_TAG(4, "挂牌"), 
        DEV_STATE_GROUND(8, "接地"), DEV_STATE_NOSTABIL(16, "失稳"), DEV_STATE_HOT(32, "热备用"), 
        DEV_STATE_OPEN(64, "断开状态"), DEV_STATE_REMOVE(128, "退出运行"), DEV_STATE_EQ(256, "等值"), 
        DEV_STATE_INHABIT_ALM(512, "告警抑制"), DEV_STATE_JOPEN(1024, "远端当前处于打开状态"), 
        DEV_STATE_REPAIR(2048, "检修"), DEV_STATE_NMLOPEN(4096, "正常状态为打开"), 
        DEV_STATE_MANUAL(8192, "人工置数"), DEV_STATE_DEAD(16384, "死岛"), 
        DEV_STATE_U_HIGH1(32768, "电压越上限"), DEV_STATE_U_LOW1(65536, "电压越下限"), 
        DEV_STATE_P_HIGH1(131072, "有功越上限"), DEV_STATE_P_LOW1(262144, "有功越下限"), 
        DEV_STATE_Q_HIGH1(524288, "无功越上限"), DEV_STATE_Q_LOW1(1048576, "无功越下限"), 
        DEV_STATE_I_HIGH1(2097152, "电流越上限"), DEV_STATE_I_LOW1(4194304, "电流越下限"), 
        DEV_STATE_IOPEN(8388608, "近端当前处于打开状态"), DEV_STATE_CHARGE(16777216, "充电"), 
        DEV_STATE_COLD(33554432, "冷备用"), NONE(-1, "");
        private int value = -1;
        private String display = "";
        private DeviceStatus(int in, String disp) {
            value = in;
            display = disp;
        }
        
        public int getValue() {
            return value;
        }
        public String getDisplay() {
            return display;
        }
        /**
         * Values are single bits from 1 up to 1<<25, but matching is by equality, so a combined
         * status such as 3 (NORMAL plus OUTAGE) returns NONE rather than either flag.
         */
        public final static DeviceStatus getDeviceStatus(int value) {
            DeviceStatus[] vals = DeviceStatus.values();
            for (DeviceStatus val : vals) {
                if (val.getValue() == value) {
                    return val;
                }
            }
            return NONE;
        }
    }
    
    /**
     * 0:解锁 1：闭锁
     */
    public static enum DeviceAlarmTypeInfo {
        UNLOCK((byte) 0, "解锁"), LOCK((byte) 1, "闭锁"), NOTHING((byte) -1, "");
        private byte value = -1;
        private String display = "";
        private DeviceAlarmTypeInfo(byte in, String disp) {
            value = in;
            display = disp;
        }
        
        public byte getValue() {
            return value;
        }
        public String getDisplay() {
            return display;
        }
        /**
         * 0 gives UNLOCK, 1 gives LOCK, and any other byte gives NOTHING.
         */
        public final static DeviceAlarmTypeInfo getDeviceAlarmTypeInfo(byte value) {
            DeviceAlarmTypeInfo[] vals = DeviceAlarmTypeInfo.values();
            for (DeviceAlarmTypeInfo val : vals) {
                if (value == val.getValue()) {
                    return val;
                }
            }
            return NOTHING;
        }
    }
    
    
    /**
     * 远方/近方 合位 /分位
     */
    public static enum RemoteInfo {
        OPEN((byte) 0, "开"), CLOSE((byte) 1, "合"), NONE((byte) -1, "");
        private byte value = -1;
        private String display = "";
        private RemoteInfo(byte in, String disp) {
            value = in;
            display = disp;
        }
        
        public byte getValue() {
            return value;
        }
        public String getDisplay() {
            return display;
        }
        /**
         * 0 gives OPEN, 1 gives CLOSE, and any other byte gives NONE.
         */
        public final static RemoteInfo getRemoteInfo(byte value) {
            RemoteInfo[] vals = RemoteInfo.values();
            for (RemoteInfo val : vals) {
                if (value == val.getValue()) {
                    return val;
                }
            }
            return NONE;
        }
    }
    
    public static enum FaultPhase {
        A((byte) 1, "A相"), B((byte)2, "B相"), C((byte) 3, "C相"), 
        AB((byte) 4, "AB相"), BC((byte) 5, "BC相"), AC((byte) 6, "AC相"), ABC((byte) 7, "三相"), None((byte) - 1, "");
        
        private byte value = -1;
        private String display = "";
        private FaultPhase(byte in, String disp) {
            value = in;
            display = disp;
        }
        
        /**
         * Returns the stored byte widened to int, so None reads as -1, not 255.
         */
        public int getValue() {
            return value;
        }
        public String getDisplay() {
            return display;
        }
        /**
         * Codes 1 to 3 are single phases, 4 to 6 are phase pairs and 7 is all three; any other
         * byte gives None.
         */
        public final static FaultPhase getShortFault(byte value) {
            FaultPhase[] vals = FaultPhase.values();
            for (FaultPhase val : vals) {
                if (value == val.getValue()) {
                    return val;
                }
            }
            return None;
        }
    }
    
    public static enum FaultType2 {
        FLASH(((byte)1), "瞬时"), FOREVER (((byte) 2), "永久"), NONE(((byte)-1), "");
        private byte value = -1;
        private String display = "";
        private FaultType2(byte in, String disp) {
            value = in;
            display = disp;
        }
        
        public byte getValue() {
            return value;
        }
        public String getDisplay() {
            return display;
        }
        /**
         * 1 gives FLASH, 2 gives FOREVER, and anything else gives NONE.
         */
        public final static FaultType2 getFaultType2(byte value) {
            FaultType2[] vals = FaultType2.values();
            for (FaultType2 val : vals) {
                if (val.value == value) {
                    return val;
                }
            }
            return NONE;
        }
    }
    
    public static enum ShortFault {
        SINGLE_GROUNDING(((byte)1), "单相接地"), SHORT_2 (((byte) 2), "相间短路"), SHORT_GROUNDING(((byte) 3), "两相短路接地"), 
        SHORT_3(((byte) 4), "三相短路"), NONE(((byte)-1), "");
        private byte value = -1;
        private String display = "";
        private ShortFault(byte in, String disp) {
            value = in;
            display = disp;
        }
        
        public int getValue() {
            return value;
        }
        public String getDisplay() {
            return display;
        }
        /**
         * Takes an int with no narrowing, so 257 does not match SINGLE_GROUNDING (1) and returns
         * NONE.
         */
        public final static ShortFault getShortFault(int value) {
            ShortFault[] vals = ShortFault.values();
            for (ShortFault val : vals) {
                if (value == val.getValue()) {
                    return val;
                }
            }
            return NONE;
        }
    }
    
    public static enum FaultTypeLevel2 {
        SHORT_LIEN (((byte) 1), "短路"), OTHER(((byte) 2), "其它"), LOSE(((byte) 3), "跳闸"), NONE(((byte)-1), "");
        private byte value = -1;
        private String display = "";
        private FaultTypeLevel2(byte in, String disp) {
            value = in;
            display = disp;
        }
        public byte getValue() {
            return value;
        }
        public String getDisplay() {
            return display;
        }
        /**
         * 1, 2 and 3 map to their constants, and other bytes, including 0, give NONE.
         */
        public final static FaultTypeLevel2 getFaultType(byte value) {
            FaultTypeLevel2[] vals = FaultTypeLevel2.values();
            for (FaultTypeLevel2 val : vals) {
                if (value == val.getValue()) {
                    return val;
                }
            }
            return NONE;
        }
    }
    public static enum FaultTypeLevel1 {
        GENERATOR (((byte) 1), "发电机"), TRANSFORMER(((byte) 2), "变压器"), 
        GENERATRIX(((byte) 3), "母线"), ALTERNATING_LINE(((byte) 4), "交流线路"), DIRECT_LINE(((byte) 5), "直流线路"), 
        SHORT_DEVICE(((byte) 6), "短路器"), SWITCH(((byte) 7), "刀闸"), CAPACITOR(((byte) 8), "电容器"), 
        REACTOR(((byte) 9), "电抗器"), SPACE(((byte) 10), "间隔"), CONVERSION(((byte) 11), "换流器"), PLAIN_WAVE_REACTOR(((byte) 12), "平波电抗器"),
        FILTER_WAVE_CAPACITOR(((byte) 13), "滤波电容器"), QUADRIC_DEVICE(((byte) 14), "二次设备"), NONE(((byte)-1), "");
        private byte value = -1;
        private String display = "";
        private FaultTypeLevel1(byte in, String disp) {
            value = in;
            display = disp;
        }
        public byte getValue() {
            return value;
        }
        public String getDisplay() {
            return display;
        }
        
        /**
         * Codes 1 through 14 each name one equipment category; 0, 15 and negative codes other than
         * -1 give NONE.
         */
        public final static FaultTypeLevel1 getFaultTypeLevel1(byte value) {
            FaultTypeLevel1[] vals = FaultTypeLevel1.values();
            for (FaultTypeLevel1 val : vals) {
                if (value == val.getValue()) {
                    return val;
                }
            }
            return NONE;
        }
    }
    
    public static enum OverLimitType {
        
        /**
         * Upper limits use 1 to 4 and lower limits use 11 to 14, so a code in between, such as 5,
         * falls through to NONE.
         */
        HIGH_LIMIT_1((byte) 1, "上限1"), HIGH_LIMIT_2((byte) 2, "上限2"), HIGH_LIMIT_3((byte) 3, "上限3"), HIGH_LIMIT_4((byte) 4, "上限4"),
        LOW_LIMIT_1((byte) 11, "下限1"), LOW_LIMIT_2((byte) 12, "下限2"), LOW_LIMIT_3((byte) 13, "下限3"), LOW_LIMIT_4((byte) 14, "下限4"),
        NONE((byte) -1, "");
        
        private byte value = -1;
        private String dispaly = "";
        private OverLimitType(byte in, String disp) {
            value = in;
            dispaly = disp;
        }
        
        public byte getValue() {
            return value;
        }
        public String getDisplay() {
            return dispaly;
        }
        public final static OverLimitType getOverLimitType(byte value) {
            OverLimitType[] vals = OverLimitType.values();
            for (OverLimitType val : vals) {
                if (val.getValue() == value) {
                    return val;
                }
            }
            return NONE;
        }
    }
    
    public static enum FaultKind {
        DEVICE_FAULT(1, "设备故障"), SYSTEM_EXCEPTION(2, "系统异常"), 
        SYSTEM_FAULT(3, "系统预警"), PLAN_WARP(4, "计划偏差"), WEATHER_INFO(5, "气象信息"), OTHER(6, "其它"), NONE(-1, "");
        private int value = -1;
        private String display = "";
        private FaultKind(int in, String disp) {
            value = in;
            display = disp;
        }
        public int getValue() {
            return value;
        }
        public String getDisplay() {
            return display;
        }
        /**
         * Values 1 to 6 map to their kinds, and 0 or 7 give NONE.
         */
        public final static FaultKind getFaultType(int value) {
            FaultKind[] vals = FaultKind.values();
            for (FaultKind val : vals) {
                if (value == val.getValue()) {
                    return val;
                }
            }
            return NONE;
        }
    }
    
    public static enum ExistingSymbol {
        /**
         * Reading appInfo here runs FaultUtility's static block first, so the map is filled before
         * these constants are built. An app id missing from the map passes null.
         */
        SCADA(appInfo.get("100000"), "稳态监控"), WAMS(appInfo.get("700000"), "WAMS"), 
        PAS(appInfo.get("200000"), "PAS"), DSA(appInfo.get("1300000"), "DSA"), SAFE(appInfo.get("102000"), "保护"), 
        REC(appInfo.get("150000"), "录波"), THUNDER(appInfo.get("123456"), "雷电监测"), 
        WARNING(appInfo.get("100001"), "变电站直传告警"), RANGING(appInfo.get("222222"), "测距信息"), 
        NARISAFE(appInfo.get("161000"), "南瑞继保保护"), NARIREC(appInfo.get("161001"), "南瑞继保录波"), 
        OTHER(appInfo.get("100002"), "其他系统"), NONE(appInfo.get("0"), "");
        private String diaplay = "";
        /**
         * Record number taken from appInfo. getExistingSymbolByAppId matches on it.
         */
        private byte record = -1;
        /**
         * Bit mask, -1 until the static block below assigns 1 << (location - 1).
         */
        private int value = -1;
        /**
         * When recordValue is null, both the record and the label keep their defaults of -1 and
         * "", so the label given here is dropped as well.
         */
        private ExistingSymbol(Byte recordValue, String diaplay) {
            if (null != recordValue) {
                this.record = recordValue;
                this.diaplay = diaplay;
            }
        }
        public byte getRecord() {
            return record;
        }

        public String getString() {
            return diaplay;
        }

        public int getValue() {
            return value;
        }
        
        /**
         * Each has* method reports whether every bit of the constant's mask is set in value. With
         * SCADA's mask at 4, hasScada(5) is true and hasScada(3) is false.
         */
        public final static boolean hasScada(int value) {
          return hasType(value, SCADA);
        }
        public final static boolean hasWams(int value) {
            return hasType(value, WAMS);
        }
        
        public final static boolean hasPas(int value) {
            return hasType(value, PAS);
        }
        
        public final static boolean hasDsa(int value) {
            return hasType(value, DSA);
        }
        public final static boolean hasSafe(int value) {
            return hasType(value, SAFE);
        }
        
        public final static boolean hasRec(int value) {
            return hasType(value, REC);
        }
        public final static boolean hasThunder(int value) {
            return hasType(value, THUNDER);
        }
        
        public final static boolean hasWarning(int value) {
            return hasType(value, WARNING);
        }
        
        public final static boolean hasRanging(int value) {
            return hasType(value, RANGING);
        }
        public final static boolean hasNariSafe(int value) {
            return hasType(value, NARISAFE);
        }
        
        public final static boolean hasNariRec(int value) {
            return hasType(value, NARIREC);
        }
        
        public final static boolean hasOtherSys(int value) {
            return hasType(value, OTHER);
        }
        
        private final static boolean hasType(int in, ExistingSymbol val) {
            // A constant whose mask was never assigned keeps -1. Since -1 & in equals in, it
            // reports true only when in is -1.
            return ((val.getValue() & in) == val.getValue());
        }
        
        // 按告警项的位置为各系统分配位掩码
        static {
            // Runs after all constants exist. Location 1 gives mask 1 and location 3 gives mask 4.
            // Java uses only the low five bits of the shift count, so location 0 yields 1 << 31.
            // An item with an unknown app id lands on NONE, and a later item for the same symbol
            // overwrites the earlier mask.
            try {
                java.util.List<DBUtility.WiseWarningItem> obj = DBUtility.getAllWiseWarningItems();
                for (DBUtility.WiseWarningItem dd : obj) {
                    int value = dd.getLocation() -1;
                    getExistingSymbolByAppId(dd.getAppID()).value = 1 << value;
                }
            } catch (MidLayerAccessException ee) {
                // On failure no mask is assigned, so every has* call behaves as described for a
                // mask of -1.
                ee.printStackTrace();
            }
        }
        private final static ExistingSymbol getExistingSymbolByAppId(String id) {
            // Maps id to a record, then returns the first constant in declaration order with that
            // record. Constants sharing a record, such as several left at -1, all resolve to the
            // earliest one.
            Byte rec = appInfo.get(id);
            if (rec == null) {
                return NONE;
            }
            ExistingSymbol[] vals = ExistingSymbol.values();
            for (ExistingSymbol sym : vals){
                if (sym.getRecord() == rec.byteValue()) {
                    return sym;
                }
            }
            return NONE;
        } 
    }
    public static void main(String args []) {
        // Creating an instance runs the outer static block, so the database read finishes before
        // the default Object text is printed.
        FaultUtility faultUtility = new FaultUtility();
    
        System.out.println(faultUtility);
    }
}
