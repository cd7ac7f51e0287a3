/*
 * A docked view that charts plan against actual power for the device in its FAULT_ID parameter, on
 * the day given by FAULT_INDEX_TIME. On construction it reads the point count, plan values and
 * actual values from the realtime database and the history service, and hands them to the shared
 * PlanAndActualCurvePanel. refreshView re-reads the parameters and starts a loop that reloads all
 * three every 60 seconds and pushes them to the panel. stopRefreshData ends that loop by clearing
 * the thread field. A device id of -1 or empty makes the loaders return null or 0, which the panel
 * replaces with placeholder data.
 */
package syrilia.browser.docking.planwarpmotif;

import agency.message.base.DataUnit;
import agency.message.midhs.MidhsData;
import agency.message.midhs.MidhsService;

import context.Context;

import java.awt.Color;
import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;

import support.DataClient;
import support.SystemConfig;

@SuppressWarnings("all")
public class PlanAndActualCurveView extends DockingBorderLayoutView {
    private static final long serialVersionUID = -6104928079817606949L;

    /**
     * Parameter values as text; a missing parameter becomes the text null, which the -1/empty
     * checks do not catch.
     */
    private String devID = "";
    /**
     * Seconds since the epoch; getActualDataPoints multiplies it by 1000.
     */
    private String indexTime = "";

    PlanAndActualCurvePanel pacPanel = null;
    /**
     * Marks the current refresh loop: a loop keeps running only while this field still refers to
     * it.
     */
    private Thread thread = null;

    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";

    public PlanAndActualCurveView(String title, Icon icon, Component component, IBrowser ibrowser) {
        super(title, icon, component, ibrowser);
        initializtion();
        setCenter(pacPanel);
        if (themeDebugColor != null && !themeDebugColor.equals("") &&
                themeDebugColor.equals("1")) {
            this.setBackground(Color.BLACK);
        }
    }

    public PlanAndActualCurveView(IBrowser ibrowser) {
        this("计划实际功率对比曲线 ", null, null, ibrowser);
    }

    /**
     * 初始化
     */
    private void initializtion() {
        devID = getParaValue("FAULT_ID") + "";
        indexTime = getParaValue("FAULT_INDEX_TIME") + "";

        // getInstance returns the panel built by the first view; for later views these newly read
        // arrays are ignored until the refresh loop calls update.
        pacPanel = PlanAndActualCurvePanel.getInstance(
                getPlanDataPoints(), getActualDataPoints(),
                getPointNum());
    }

    /**
     * 获取点的个数
     */
    private int getPointNum() {
        System.out.println("devID: " + devID);
        int pointNum = 0;
        if (devID.equals("-1") || devID.equals("")) {
            return pointNum = 0;
        }
        try {
            Vector fields = new Vector();
            fields.add("dot_num");
            String where = "local,realtime,scada,null";
            Vector record = DataClient.RTDBRead(where, "plandefine", fields, "id", "" + devID);
            if (record.size() > 0) {
                DataUnit data = (DataUnit) ((Vector) record.get(0)).get(0);
                pointNum = (int) data.getLongData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pointNum;
    }

    /**
     * 获取计划给定的数据点，该方法可以直接读取数据库或者重新实现
     *
     * @return
     */
    private Double[] getPlanDataPoints() {
        System.out.println("计划功率曲线devid: " + devID);
        String timeKey = "";
        if (devID.equals("-1") || devID.equals("")) return null;

        Double[] planValue = null;
        try {
            Vector first = new Vector();
            for (int i = 1; i <= 150; i++) {
                String sixContinuous = "";
                // Numbers below 100 are zero-padded to three digits, so 7 gives val_007 and 42
                // gives val_042.
                if (i < 10) {
                    sixContinuous = "val_" + "00" + i;
                } else if (i < 100) {
                    sixContinuous = "val_" + "0" + i;
                } else {
                    sixContinuous = "val_" + i;
                }

                first.add(sixContinuous);
            }

            Vector second = new Vector();
            for (int i = 151; i <= 289; i++) {
                String sixContinuous = "val_" + i;
                second.add(sixContinuous);
            }

            Vector deviceIDVector = new Vector();
            deviceIDVector.add("plan_id");
            deviceIDVector.add("data_type");

            Vector devIDVector = new Vector();
            devIDVector.add(devID);
            devIDVector.add("0");

            Vector valueVector1 = DataClient.RTDBRead("local,realtime,scada,null", "planvalue", first, deviceIDVector, devIDVector);
            Vector valueVector2 = DataClient.RTDBRead("local,realtime,scada,null", "planvalue", second, deviceIDVector, devIDVector);

            // Only the first row of each result is used, and both results must have one or null is
            // returned.
            if (valueVector1.size() > 0 && valueVector2.size() > 0) {
                System.out.println("=======数据点的总数是=========" + ((Vector) valueVector1.get(0)).size() +
                        ((Vector) valueVector2.get(0)).size());
                Vector tempVector1 = (Vector) valueVector1.get(0);
                Vector tempVector2 = (Vector) valueVector2.get(0);

                planValue = new Double[tempVector1.size() + tempVector2.size()];

                for (int j = 0; j < tempVector1.size(); j++) {
                    DataUnit data = (DataUnit) tempVector1.get(j);
                    planValue[j] = data.getDoubleData();
                }

                int num = tempVector1.size();
                for (int j = 0; j < tempVector2.size(); j++) {
                    DataUnit data = (DataUnit) tempVector2.get(j);
                    planValue[num + j] = data.getDoubleData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return planValue;
    }

    /**
     * 获取实际的数据点，该方法可以直接读取数据库或者重新实现
     *
     * @return
     */
    private Double[] getActualDataPoints() {
        System.out.println("实际功率曲线devid: " + devID);
        if (devID.equals("-1") || devID.equals("")) return null;
        Double[] actualValue = null;
        try {
            Vector first = new Vector();

            Vector deviceIDVector = new Vector();
            deviceIDVector.add("alg_id");

            // 获取算法id
            Vector plandefineVector = DataClient.RTDBRead("local,realtime,scada,null", "plandefine", deviceIDVector, "id", devID);

            // Stays 0 when plandefine has no row for the device.
            String historyID = "0";
            if (plandefineVector.size() > 0) {
                DataUnit data = (DataUnit) ((Vector) plandefineVector.get(0)).get(0);
                historyID = data.toString();
            }
            System.out.println("实际虚线historyID： " + historyID);

            Vector record = new Vector();
            // Formats as yyyy-MM-dd HH:mm:ss and keeps the first 10 characters, the date. That
            // day's first and last second are then parsed back to milliseconds in the default time
            // zone.
            String dateValue = formatDate(Long.parseLong(indexTime) * 1000).substring(0, 10);
            String startDate = dateValue + " 00:00:00";
            String endDate = dateValue + " 23:59:59";

            long startTime = this.getlongTimeday(startDate);
            long endTime = this.getlongTimeday(endDate);
            record = MidhsService.receiveCurveData("local", Context.REALTIME, "1",
                    Long.parseLong(historyID), 60, startTime, endTime, 3);
            if (record == null || record.isEmpty()) {
                return actualValue;
            }

            // One value per returned point (MidhsData), in time order.
            actualValue = new Double[record.size()];
            for (int j = 0; j < record.size(); j++) {
                actualValue[j] = (double) ((MidhsData) record.get(j)).getYValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return actualValue;
    }

    /**
     * 刷新view
     */
    @Override
    public void refreshView() {
        devID = getParaValue("FAULT_ID") + "";
        indexTime = getParaValue("FAULT_INDEX_TIME") + "";

        super.refreshView();
        if (devID.equals("-1") || devID.equals("")) return;
        // Assigning the field makes this the current loop; the previous loop sees the field has
        // changed and exits after its current sleep.
        thread = new Thread() {
            public void run() {
                // The loop repeats every 60 seconds. It ends when stopRefreshData() sets the
                // thread field to null, a later refresh replaces it, or the interrupt flag is seen.
                while (this == thread) {
                    try {
                        if (isInterrupted()) {
                            break;
                        }
                        // The three loaders and the panel update all run on this background
                        // thread.
                        pacPanel.update(getPlanDataPoints(), getActualDataPoints(), getPointNum());
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The anonymous Thread is passed in as a Runnable. Its run executes on the new wrapper
        // thread, while `this` and the thread field still refer to the anonymous object, which is
        // never started itself.
        new Thread(thread).start();
    }

    @Override
    public void initCustomizeArgs() {
        super.initCustomizeArgs();
        addPara("FAULT_ID", "故障设备id", new Long(226305881275367430l), Long.class);
        addPara("FAULT_INDEX_TIME", "索引时间", new Long(1), Long.class);
    }

    @Override
    public void stopRefreshData() {
        if (thread == null) {
            return;
        }
        if (thread.isAlive()) {
            thread.interrupt();
        }
        thread = null;
    }

    /**
     * 时间转换
     *
     * @param time
     * @return
     */
    private String formatDate(long time) {
        String time2 = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }

    /**
     * 将字符串转为时间戳
     *
     * @param user_time
     * @return
     */
    private long getlongTimeday(String user_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = sdf.parse(user_time);
            cal.setTime(date);
            date = cal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long l = date.getTime();
        return l;
    }
}
