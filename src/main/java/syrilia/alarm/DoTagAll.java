/*
 * Puts status pictures on device figures in a browser view and moves the view to short alarms.
 * Each public do*Tag method runs one query through DataClient, either SQL or a realtime table
 * read. Three of them then keep only devices whose base-voltage record is named "500kV" and ask
 * the browser to tag the figure. Most result fields are replaced on every query, but acLineEndSet
 * and acLineSet are loaded once and reused. doKnifeSwitchTag takes the longest path: grounding
 * tokens lead to line ends, and line ends lead to one bean per AC line segment. clearAllTag
 * removes the tags again.
 */
package syrilia.alarm;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import syrilia.IBrowser;
import syrilia.browser.visual.tagrender.GroupRenderInfo;
import syrilia.fig.Fig;

import support.DataClient;

public class DoTagAll {
    private IBrowser browser;

    /**
     * Rows of aclinesegment in column order name, ist_id, jst_id, id, bv_id. They are loaded on
     * the first getACLineSet call and kept for this object's life. If that read throws, the field
     * stays null and the read is tried again on the next call.
     */
    private Vector<Vector<DataUnit>> acLineSet = null;
    /**
     * Rows of aclineend in column order nd, st_id, aclnseg_id. They are loaded lazily by
     * getST_IDAndAC_IDFromACLineEndByNd and kept the same way as acLineSet.
     */
    private Vector<Vector<DataUnit>> acLineEndSet = null;
    /**
     * Rows of EQID, EQNAME, BEGINTIME, replaced on each queryDeviceOverhaulData call.
     */
    private Vector<Vector<DataUnit>> deviceOverhaulData = null;
    private Vector<Vector<DataUnit>> warningData = null;
    private Vector<Vector<DataUnit>> shortAlarmData = null;

    public DoTagAll(IBrowser browser) {
        this.browser = browser;
    }

    /**
     * The first row carries the newest OCCUR_TIME because the query sorts descending, so the view
     * jumps to the latest alarm. The group render is redrawn even when no alarm rows come back.
     */
    public void doShortAlarmTag() {
        queryShortAlarm();
        if (shortAlarmData.size() != 0) {
            Vector<DataUnit> one = shortAlarmData.get(0);
            // Column 0 is EQUIP_ID.
            String skmiem = one.get(0).toString();
            locateTag(skmiem);
        }
        drawGroupRender();
    }

    /**
     * Devices at any other voltage are skipped, and addTag also skips devices that have no figure
     * in the view.
     */
    public void doWarningTag() {
        queryWarningData();
        for (Vector one : warningData) {
            String skmiem = one.get(0).toString();
            // This costs two realtime reads per row. A failed read gives "", which never equals
            // "500kV", so that device is skipped.
            String voltage = getVoltageByDeviceID(skmiem);
            if ("500kV".equals(voltage)) {
                String pictrueName = "预警.png";
                addTag(skmiem, pictrueName);
            }
        }
    }

    /**
     * Picks one of two pictures for each 500kV overhaul device by comparing its BEGINTIME with the
     * current time.
     */
    public void doDeviceOverhaulTag() {
        queryDeviceOverhaulData();

        long curTime = new Date().getTime();
        for (Vector one : deviceOverhaulData) {
            String skmiem = one.get(0).toString();
            String voltage = getVoltageByDeviceID(skmiem);
            if("500kV".equals(voltage)) {
                // Column 2 is BEGINTIME. It is read as seconds and multiplied by 1000 to match the
                // milliseconds from Date.getTime(). For example, 1700000000 becomes 1700000000000.
                // If that is later than now, the first picture is used; otherwise the second. A
                // non-numeric value throws NumberFormatException.
                if ((Long.parseLong(one.get(2).toString())) * 1000 > curTime) {
                    String pictrueName = "检修001.png";
                    addTag(skmiem, pictrueName);
                } else {
                    String pictrueName = "检修002.png";
                    addTag(skmiem, pictrueName);
                }
            }
        }
    }


    /**
     * Two chained reads: the device's bv_id field names a record, and that record's name field is
     * returned, for example "500kV". If either read throws, the result is "".
     */
    private String getVoltageByDeviceID(String id) {
        KeyID keyID = new KeyID(id);
        String bv_id ="";
        String voltage = "";
        try {
            bv_id = DataClient.RTDBRead("local,realtime,scada,null", keyID.deriveID("bv_id")).toString();
            KeyID keyID2 = new KeyID(bv_id);
            voltage = DataClient.RTDBRead("local,realtime,scada,null", keyID2.deriveID("name")).toString();
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return voltage;
    }

    /**
     * A non-empty ist_id adds the one-end picture and a non-empty jst_id adds the two-end picture.
     * A segment grounded at both ends therefore gets two tags on the same figure.
     */
    public void doKnifeSwitchTag() {
        List<EarthingKnifeSwitchBean> ACLines = queryKnifeSwitchData();
        for (EarthingKnifeSwitchBean one : ACLines) {
            String bv_id = one.getBv_id();
            KeyID keyID = new KeyID(bv_id);
            String voltage = "";
            try {
                voltage = DataClient.RTDBRead("local,realtime,scada,null", keyID.deriveID("name")).toString();
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            if ("500kV".equals(voltage)) {
                String ist_id = one.getIst_id();
                if(null == ist_id || "".equals(ist_id)) {
                } else {
                    Fig fig = browser.getFig(one.getId());
                    String picture = "一端地线.png";
                    browser.createFigTag(fig, picture, "");
                }
                String jst_id = one.getJst_id();
                if (null == jst_id || "".equals(jst_id)) {
                } else {
                    Fig fig = browser.getFig(one.getId());
                    String picture = "二端地线.png";
                    browser.createFigTag(fig, picture, "");
                }
            } else {
                continue;
            }
        }
    }

    /**
     * Rebuilds the group render from two fixed lists of three figure IDs each. Removing the
     * previous render first keeps only one group render shown at a time.
     */
    public void drawGroupRender() {
        List<String> acLineIDList1 = new ArrayList<>();
        List<String> acLineIDList2 = new ArrayList<>();
        String id;

        id = "113997365567817151";
        acLineIDList1.add(id);

        id = "113997365567817283";
        acLineIDList1.add(id);

        id = "113997365567817229";
        acLineIDList1.add(id);

        id = "113997365567817206";
        acLineIDList2.add(id);

        id = "113997365567817290";
        acLineIDList2.add(id);

        id = "113997365567817204";
        acLineIDList2.add(id);


        GroupRenderInfo info = new GroupRenderInfo();
        info.setFigList1(getGroupFig(acLineIDList1));
        info.setFigList2(getGroupFig(acLineIDList2));
        info.setToolTip1("");
        info.setToolTip2("");
        browser.removeGroupRender();
        browser.createGroupRender(info);
    }

    /**
     * Looks up one Fig per ID, in input order. Each lookup result is added as returned, so the
     * output list has the same length as the input.
     */
    private ArrayList<Fig> getGroupFig(List<String> lines) {
        ArrayList<Fig> figs = new ArrayList<Fig>();

        for (String one : lines) {
            figs.add(browser.getFig(one));
        }
        return figs;
    }

    /**
     * Keeps plans whose REPAIRTYPE is not '受阻' and whose ENDTIME is at or after one second past
     * midnight today. With the date formatted as yyyy-MM-dd, the filter reads ENDTIME >= '<today>
     * 00:00:01'. This compares strings, so ENDTIME is expected in the same text layout.
     */
    private void queryDeviceOverhaulData() {
        // 获取当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String curTime = format.format(new Date());
        // 构造SQL语句
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT EQID,EQNAME,BEGINTIME");
        sql.append(" FROM OPS.DDJH.V_PLAN_REP_EQU@ops");
        sql.append(" WHERE REPAIRTYPE <> '受阻'");
        sql.append(" AND ENDTIME >= '" + curTime + " 00:00:01'");
        sql.append(" ORDER BY ENDTIME DESC");

        System.out.println("sql=======" + sql.toString());

        // The field is set to an empty vector first, so a thrown query leaves it empty and
        // doDeviceOverhaulTag's loop does nothing.
        deviceOverhaulData = new Vector<Vector<DataUnit>>();

        try {
            deviceOverhaulData = DataClient.RDBCommand(sql.toString());
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins token_info to token_define on token_no and keeps tokens whose defined name is "接地".
     * Each grounded device is then resolved to a station, switch name, note and line segment.
     * Devices from table 409 go to ndReulst; all others go to stReulst.
     */
    private List<EarthingKnifeSwitchBean> queryKnifeSwitchData() {
        Vector<Vector<String>> ndReulst = new Vector<Vector<String>>();
        Vector<Vector<String>> stReulst = new Vector<Vector<String>>();

        // The same columns vector is cleared and refilled for the token_define read.
        Vector columns = new Vector<>();

        // 读取TOKEN_INFO表，筛选出挂接接地绳标示的设备
        Vector<Vector<DataUnit>> result = new Vector<>();
        columns.add("token_no");
        columns.add("device_id");
        columns.add("note");


        try {
            result = (Vector) DataClient.RTDBRead("local,realtime,scada,null", "token_info", columns);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 读取token_define表
        Vector<Vector<DataUnit>> defineRes = new Vector<Vector<DataUnit>>();
        try {
            columns.clear();
            columns.add("token_no");
            columns.add("name");
            defineRes = (Vector) DataClient.RTDBRead("local,realtime,scada,null", "token_define", columns);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        for (Vector one : result) {
            for (Vector two : defineRes) {
                // Every info row is compared with every define row. If a token number appears in
                // several define rows with that name, the device is added once per match.
                if (one.get(0).toString().equals(two.get(0).toString()) && "接地".equals(two.get(1).toString())) {
                    KeyID id = new KeyID(one.get(1).toString());
                    try {
                        // Devices in table 409 have their own name and nd fields. Other devices
                        // read st_id and nd, and take their name from the grounddisconnector row
                        // at that nd.
                        if (id.getTableID() == 409) {
                            String nd = DataClient.RTDBRead("local,realtime,scada,null", id.deriveID("nd")).toString();
                            String name = DataClient.RTDBRead("local,realtime,scada,null", id.deriveID("name")).toString();
                            Vector<String> value = new Vector<>();
                            // 查询ST_ID
                            String ST_IDAndAC_ID = getST_IDAndAC_IDFromACLineEndByNd(nd);
                            // 不在线路端点上的接地刀闸（如母线接地刀闸）不标注线路
                            if (ST_IDAndAC_ID.indexOf(",") == -1) continue;
                            // Row layout is station, switch name, token note, segment ID.
                            // getACLineSet reads both result lists by these positions.
                            value.add(ST_IDAndAC_ID.split(",")[0]);
                            value.add(name);
                            value.add(one.get(2).toString());
                            value.add(ST_IDAndAC_ID.split(",")[1]);
                            ndReulst.add(value);
                        } else {
                            String st_id = DataClient.RTDBRead("local,realtime,scada,null", id.deriveID("st_id")).toString();
                            String nd = DataClient.RTDBRead("local,realtime,scada,null", id.deriveID("nd")).toString();
                            // 查询刀闸编号
                            String name = getKnifeSwitchNameByNd(nd);
                            Vector<String> value = new Vector<>();

                            String ST_IDAndAC_ID = getST_IDAndAC_IDFromACLineEndByNd(nd);

                            value.add(st_id);
                            value.add(name);
                            value.add(one.get(2).toString());
                            // Unlike the 409 branch, a device with no matching line end is kept
                            // here, with an empty segment ID.
                            if (ST_IDAndAC_ID.indexOf(",") == -1) {
                                value.add("");
                            } else {
                                value.add(ST_IDAndAC_ID.split(",")[1]);
                            }
                            stReulst.add(value);
                        }
                    } catch (MidLayerAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    continue;
                }
            }
        }
        return getACLineSet(ndReulst, stReulst);
    }

    /**
     * Returns "st_id,aclnseg_id" from the first aclineend row whose nd equals the argument. For
     * example, nd "N1" matching row (N1, S7, L3) gives "S7,L3". It returns "" when nothing matches
     * or the table could not be read, and callers detect that miss by the absence of a comma.
     */
    private String getST_IDAndAC_IDFromACLineEndByNd(String nd) {
        if(acLineEndSet == null) {
            // 读取交流线端表
            Vector columns = new Vector<>();
            columns.add("nd");
            columns.add("st_id");
            columns.add("aclnseg_id");
            try {
                acLineEndSet = (Vector) DataClient.RTDBRead("local,realtime,scada,null", "aclineend", columns);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        // The field is still null only when the lazy read above threw.
        if (acLineEndSet == null) return "";
        for (Vector one : acLineEndSet) {
            if(nd.equals(one.get(0).toString())) {
                return one.get(1).toString() + "," + one.get(2).toString();
            }
        }
        return "";
    }

    /**
     * For each segment, collects rows from both lists whose segment ID equals the segment's id. A
     * row whose station equals ist_id fills the i side, and a row whose station equals jst_id
     * fills the j side. The first match creates the bean and later matches overwrite the same
     * side, so the last matching row wins. Segments with no match are left out of the result.
     */
    private List<EarthingKnifeSwitchBean> getACLineSet(Vector<Vector<String>> ndResult, Vector<Vector<String>> stResult) {
        if(acLineSet == null) {
            // 读取交流线表
            Vector columns = new Vector<>();
            columns.add("name");
            columns.add("ist_id");
            columns.add("jst_id");
            columns.add("id");
            columns.add("bv_id");
            try {
                // This read uses the PAS_NETCA context, while the other table reads use scada.
                acLineSet = DataClient.RTDBRead("local,realtime,PAS_NETCA,null", "aclinesegment", columns);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }

        List<EarthingKnifeSwitchBean> ACLineList = new ArrayList<>();
        if (acLineSet == null) return ACLineList;
        for (Vector one : acLineSet) {
            String istid = one.get(1).toString();
            String jstid = one.get(2).toString();
            String ACLineSegmentName = one.get(0).toString();
            String ACLineSegmentFigId = one.get(3).toString();
            String bv_id = one.get(4).toString();
            EarthingKnifeSwitchBean acLineSegmentBean = null;
            for (Vector two : ndResult) {
                String st = ((String) two.get(0)).toString();
                String name = ((String) two.get(1)).toString();
                String itime = ((String) two.get(2)).toString();
                String SkId = ((String) two.get(3)).toString();
                if (ACLineSegmentFigId.equals(SkId)) {
                    // Both checks run without else, so when ist_id equals jst_id a single row
                    // fills both sides.
                    if (st.equals(istid)) {
                        if (null != acLineSegmentBean) {
                            acLineSegmentBean.setIst_id(st);
                            acLineSegmentBean.setItime(getTimeByNote(itime));
                            acLineSegmentBean.setiKnifeSwitchCode(getCodeByName(name));
                        } else {
                            acLineSegmentBean = new EarthingKnifeSwitchBean();
                            acLineSegmentBean.setId(ACLineSegmentFigId);
                            acLineSegmentBean.setIst_id(st);
                            acLineSegmentBean.setName(ACLineSegmentName);
                            acLineSegmentBean.setItime(getTimeByNote(itime));
                            acLineSegmentBean.setiKnifeSwitchCode(getCodeByName(name));
                            acLineSegmentBean.setBv_id(bv_id);
                        }
                    }
                    if (st.equals(jstid)) {
                        if (null != acLineSegmentBean) {
                            acLineSegmentBean.setJst_id(st);
                            acLineSegmentBean.setJtime(getTimeByNote(itime));
                            acLineSegmentBean.setjKnifeSwitchCode(getCodeByName(name));
                        } else {
                            acLineSegmentBean = new EarthingKnifeSwitchBean();
                            acLineSegmentBean.setId(ACLineSegmentFigId);
                            acLineSegmentBean.setJst_id(st);
                            acLineSegmentBean.setName(ACLineSegmentName);
                            acLineSegmentBean.setJtime(getTimeByNote(itime));
                            acLineSegmentBean.setjKnifeSwitchCode(getCodeByName(name));
                            acLineSegmentBean.setBv_id(bv_id);
                        }
                    }
                } else {
                    continue;
                }
            }
            // stResult is scanned after ndResult, so for the same side a station-branch row
            // overwrites a 409-branch row.
            for (Vector two : stResult) {
                String st = ((String) two.get(0)).toString();
                String name = ((String) two.get(1)).toString();
                String itime = ((String) two.get(2)).toString();
                String SkId = ((String) two.get(3)).toString();
                if (ACLineSegmentFigId.equals(SkId)) {
                    if (st.equals(istid)) {
                        if (null != acLineSegmentBean) {
                            acLineSegmentBean.setIst_id(st);
                            acLineSegmentBean.setItime(getTimeByNote(itime));
                            acLineSegmentBean.setiKnifeSwitchCode(getCodeByName(name));
                        } else {
                            acLineSegmentBean = new EarthingKnifeSwitchBean();
                            acLineSegmentBean.setId(ACLineSegmentFigId);
                            acLineSegmentBean.setIst_id(st);
                            acLineSegmentBean.setName(ACLineSegmentName);
                            acLineSegmentBean.setItime(getTimeByNote(itime));
                            acLineSegmentBean.setiKnifeSwitchCode(getCodeByName(name));
                            acLineSegmentBean.setBv_id(bv_id);
                        }
                    }
                    if (st.equals(jstid)) {
                        if (null != acLineSegmentBean) {
                            acLineSegmentBean.setJst_id(st);
                            acLineSegmentBean.setJtime(getTimeByNote(itime));
                            acLineSegmentBean.setjKnifeSwitchCode(getCodeByName(name));
                        } else {
                            acLineSegmentBean = new EarthingKnifeSwitchBean();
                            acLineSegmentBean.setId(ACLineSegmentFigId);
                            acLineSegmentBean.setJst_id(st);
                            acLineSegmentBean.setName(ACLineSegmentName);
                            acLineSegmentBean.setJtime(getTimeByNote(itime));
                            acLineSegmentBean.setjKnifeSwitchCode(getCodeByName(name));
                            acLineSegmentBean.setBv_id(bv_id);
                        }
                    }
                } else {
                    continue;
                }
            }
            if (null != acLineSegmentBean) {
                ACLineList.add(acLineSegmentBean);
            }
        }
        return ACLineList;
    }

    /**
     * Returns the name of the first grounddisconnector row with this nd, or "" when there is none
     * or the read throws.
     */
    private String getKnifeSwitchNameByNd(String nd) {
        Vector<Vector<DataUnit>> result = new Vector<>();
        Vector columns = new Vector<>();
        columns.add("name");
        try {
             result = (Vector) DataClient.RTDBRead("local,realtime,scada,null", "grounddisconnector", columns, "nd", nd);
            if (result.size() == 0) {
                return "";
            }
            DataUnit name = result.get(0).get(0);
            return name.toString();
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads only the iyxid column of canlist. If the read throws, the field stays an empty vector.
     */
    private void queryWarningData() {
        // 构造查询列
        Vector columns = new Vector<>();
        columns.add("iyxid");

        warningData = new Vector<Vector<DataUnit>>();

        try {
            warningData = DataClient.RTDBRead("local,realtime,PAS_NETCA,null", "canlist", columns);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The time is taken as the 19 characters ending 5 characters past the first ':'. For "xx
     * 2020-01-02 10:30:00 yy" the first ':' is at 13, so substring(0,19) gives "2020-01-02
     * 10:30:00". If the note has no ':', or its first ':' is before 13, the result is "".
     */
    private String getTimeByNote(String note) {
        int indexFirst = note.indexOf(":") + 6;
        if (indexFirst < 19) return "";
        String itime = note.substring(indexFirst - 19, indexFirst);
        return itime;
    }

    /**
     * Takes the text between the first "V." and the last "刀闸". For example, in "500kV.5117刀闸",
     * "V." is at 4 and "刀闸" is at 10, so substring(6,10) gives "5117". If either marker is missing
     * or they are out of order, the result is "". Adjacent markers give an empty code.
     */
    private String getCodeByName(String name) {
        int indexFirst = name.indexOf("V.");
        int indexLast = name.lastIndexOf("刀闸");
        if(indexFirst != -1 && indexLast != -1 && indexFirst + 2 <= indexLast) {
            return name.substring(indexFirst + 2, indexLast);
        }
        return "";
    }

    private void addTag(String skmiem, String picture) {
        Fig fig = browser.getFig(skmiem);
        // 画面上没有该设备的图元时不标注
        if (fig != null) {
            browser.createFigTag(fig, picture, "");
        }
    }

    /**
     * Orders rows by column 2 parsed as a double, counting null or blank as 0. Double.compare(d2,
     * d1) puts larger values first. For o1 "3" and o2 "5", compare(5,3) returns 1, so o1 sorts
     * after o2. Non-numeric text throws NumberFormatException.
     */
    class DataComparator implements Comparator {

        /**
         * 降序排列
         *
         * @param o1 原始序列
         * @param o2 待降序排列序列
         */
        @Override
        public int compare(Object o1, Object o2) {

            // c1 对象本身
            Vector c1 = (Vector) o1;
            Vector c2 = (Vector) o2;
            String c01 = (String) c1.get(2);
            String c02 = (String) c2.get(2);
            double d1 = 0;
            double d2 = 0;
            if (null == c01 || "".equals(c01.trim())) {
            } else {
                d1 = Double.valueOf((String) c1.get(2));
            }
            if (null == c02 || "".equals(c02.trim())) {
            } else {
                d2 = Double.valueOf((String) c2.get(2));
            }
            return Double.compare(d2, d1);
        }
    }


    /**
     * Does nothing for a null or empty ID, or when the view has no figure for it. Otherwise the
     * browser jumps to that figure's id.
     */
    private void locateTag(String skmiem) {
        if (skmiem == null || "".equals(skmiem)) {
            return;
        }
        Object tag = null;
        Fig fig = browser.getFig(skmiem);
        if (fig != null) {
            browser.jumpToFig(fig.getId(), 3, (byte) 1);
        }
    }

    /**
     * Only EQUIP_ID, column 0, is used by doShortAlarmTag.
     */
    private void queryShortAlarm() {
        // 构造SQL语句
        StringBuffer sql = new StringBuffer();

         sql.append("SELECT EQUIP_ID,EQUIP_DESC ");
         sql.append("FROM ALARM.WAMS_SHORT_ALARM ");
         sql.append("order by OCCUR_TIME DESC");

        // Starting from an empty vector means a thrown query leaves zero rows, and doShortAlarmTag
        // then only redraws the group render.
        shortAlarmData = new Vector<Vector<DataUnit>>();

        try {
            shortAlarmData = DataClient.RDBCommand(sql.toString());
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates entirely to the browser, which removes the relating alarm and the figure tags it
     * created.
     */
    public void clearAllTag() {
        browser.removeRelatingAlarmAndRemoveFigTags();
    }

    public static void main(String[] args) {
        new DoTagAll(null).doDeviceOverhaulTag();
    }
}
