/*
 * Receives refreshed alarm counts from the subscription that AlarmLightPanel sets up and turns
 * them into light icons and popup notices. refreshData picks the per-area or global layout from
 * DBUtility.isResponsible on each call. Both paths compare the new values with those stored in
 * dataMap, show a notice for the first increased value, store the new values and then call
 * updateLabel per alarm type. The notice shows the newest unacknowledged alarm of that type read
 * from ALARM_BRIEF, and clicking it opens a view through LayoutViewLoadHandler. updateLabel picks
 * the icon through the panel's getIconPath and writes it straight onto the panel's labels.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;

import org.kdmmi.QuaquaManager;

import syrilia.UtilIcon;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.ui.SlipPanel;
import syrilia.dynamic.DBRecordlinkage;

import support.MMIDataObserver;

/**
 *
 * 故障指示灯中MMI刷新
 */
public class AlarmMMIRefresher extends MMIDataObserver {

    private AlarmLightPanel alarmLightPanel;
    /**
     * Keys are the position strings of the watched fields and values are the raw text; entries are
     * added or overwritten by put and are not removed in this class.
     */
    Map<String, String> dataMap = new HashMap<String, String>();//存放上一次刷新时的统计值
    JLabel alarmLable = new JLabel();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The linkage map is passed on unchanged; its field order fixes the positions this class
     * reads.
     */
    public AlarmMMIRefresher(MMIInformation mmiInformation,
            LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages,AlarmLightPanel alarmLightPanel) {
        super(mmiInformation, tableName_recordLinkages);
        this.alarmLightPanel = alarmLightPanel;
    }
    @Override
    public void refreshData(Vector datas) {
        if(DBUtility.isResponsible()){//有责任区
            haveResponsible(datas);
        }else{//无责任区
            unResponsible(datas);
        }
    }
    
    private void unResponsible(Vector datas){
        // An empty batch changes nothing: no notice, no stored values and no icon update.
        if(datas.size()>0){
            // Growth is compared from the second refresh on; the first one only stores the values.
            if(dataMap.size()>0){
                //判断是否为新增事件
                for (int i = 0; i < datas.size(); i++) {
                    List lists = (List) datas.get(i);
                    // Each row is a key (the field position) and a value; the check runs on every
                    // key, whichever of the three columns it holds, and needs that key from the
                    // previous refresh.
                    String key = lists.get(0).toString();
                    String uack_num = lists.get(1).toString();
                    if(Integer.parseInt(uack_num)>Integer.parseInt(dataMap.get(key).toString())){
                        // Keys come in threes per row (unack, remain, group_no): the alarm type is
                        // the row's group_no.
                        int groupNo = Integer.parseInt(dataMap.get(String.valueOf(Integer.parseInt(key)/3*3+2)));
                        //故障信息
                        final JLabel alarmLabel = new JLabel();
                        List list = null;
                        try {
                            // On a database error list stays null and no notice is shown, but the
                            // loop still stops at the break.
                            list = getAllAlarmData(groupNo);
                        } catch (MidLayerAccessException e) {
                            e.printStackTrace();
                        }
                        if(list!=null&&list.size()>0){
                            // Only the first row is used, which is the newest by INDEX_TIME
                            // because the query sorts in descending order.
                            final AlarmMode AlarmModel = (AlarmMode) list.get(0);
                            // OCCUR_TIME is read as seconds and multiplied by 1000 to get
                            // milliseconds for the formatter; for example, 60 becomes 60000 ms
                            // after the epoch.
                            String time = sdf.format(Long.valueOf(Long.valueOf(AlarmModel.getOccurTime())*1000));
                            alarmLabel.setText(time+" "+AlarmModel.getFaultDescr());
                            alarmLabel.addMouseListener(new MouseAdapter(){
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    LayoutViewLoadHandler lm = new LayoutViewLoadHandler(alarmLightPanel.getBrowser());
                                    lm.loadView(e, AlarmModel);
                                }
                            });
                            SlipPanel.getInstance().showSlipPanel(alarmLightPanel.getBrowser(), alarmLabel, 10000);//10秒钟消失
                        }
                        // Only the first increased value in a batch raises a notice.
                        break;
                    }
                }
            }
            // New values are stored only after the comparison, so the next refresh compares
            // against this one.
            for (int i = 0; i < datas.size(); i++) {           
                //存放当前值
                List lists = (List) datas.get(i);
                String key = lists.get(0).toString();
                String uacked_num = lists.get(1).toString();
                dataMap.put(key, uacked_num);
            }
            // Integer division drops leftover keys: 8 stored keys give two groups, built from keys
            // 0 to 5.
            for (int i = 0; i < dataMap.size()/3; i++) {//故障类型
                int uack_num = Integer.parseInt(dataMap.get(String.valueOf(i*3)).toString());//未确认数量
                int remain_num = Integer.parseInt(dataMap.get(String.valueOf(i*3+1)).toString());//未恢复数量
                int group_no = Integer.parseInt(dataMap.get(String.valueOf(i*3+2)).toString());//组号即故障类型
                // The counts go out as strings, and updateLabel parses them back.
                updateLabel(group_no,uack_num+"",remain_num+"");
            }
        }
    }
    
    private void  haveResponsible(Vector datas){
        if(datas.size()>0){
            // Comparison starts only once all six positions have been stored; until then the batch
            // is only saved.
            if(dataMap.size()==6){//6个故障类型
                //判断是否为新增事件
                for (int i = 0; i < datas.size(); i++) {
                    List lists = (List) datas.get(i);
                    String key = lists.get(0).toString();
                    String uack_num = lists.get(1).toString();
                    if(Integer.parseInt(uack_num)>Integer.parseInt(dataMap.get(key).toString())){
                        // Positions 0 to 5 map to alarm types 1 to 6, matching the column order
                        // set in AlarmLightPanel.haveResponsible; for example, key "2" gives type
                        // 3.
                        int groupNo = Integer.parseInt(key)+1;
                        //故障信息
                        final JLabel alarmLabel = new JLabel();
                        List list = null;
                        try {
                            // The area is passed as an int and matched against both AOR_NAME and
                            // AOR_NAME1.
                            int responsible = (int) DBUtility.getCurrentResponsible();
                            list = getResopnsibleAllAlarmData(groupNo,responsible);
                        } catch (MidLayerAccessException e) {
                            e.printStackTrace();
                        }
                        if(list!=null&&list.size()>0){
                            final AlarmMode AlarmModel = (AlarmMode) list.get(0);
                            String time = sdf.format(Long.valueOf(Long.valueOf(AlarmModel.getOccurTime())*1000));
                            alarmLabel.setText(time+" "+AlarmModel.getFaultDescr());
                            alarmLabel.addMouseListener(new MouseAdapter(){
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    LayoutViewLoadHandler lm = new LayoutViewLoadHandler(alarmLightPanel.getBrowser());
                                    lm.loadView(e, AlarmModel);
                                }
                            });
                            SlipPanel.getInstance().showSlipPanel(alarmLightPanel.getBrowser(), alarmLabel, 10000);//10秒钟消失
                        }
                        break;
                    }
                }
            }
            for (int i = 0; i < datas.size(); i++) {           
                //存放当前值
                List lists = (List) datas.get(i);
                String key = lists.get(0).toString();
                String uacked_num = lists.get(1).toString();
                dataMap.put(key, uacked_num);
            }
            // Keys "0" to "5" are the six columns, alarm types 1 to 6; the remaining count is
            // always 0, so a light is green or flashing red, never steady red.
            for (int i = 0; i < dataMap.size(); i++) {//故障类型
                int uack_num = Integer.parseInt(dataMap.get(String.valueOf(i)).toString());//未确认数量
                int remain_num = 0;//未恢复数量
                int group_no = i+1;//组号即故障类型
                updateLabel(group_no,uack_num+"",remain_num+"");
            }
        }
    }
    
    // 根据条件（看情况处理查询条件，控制查询范围）查询中数据库 ALARM_BRIEF表，获取报警列表
    private List<AlarmMode> getAllAlarmData(int alarmType) throws MidLayerAccessException {

        // The type is inserted as a quoted literal; only unacknowledged (ACK_STATUS 0) visible
        // rows are returned, newest INDEX_TIME first, and callers use just the first one.
        String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, "
                + "ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME FROM HISDB.IALARM.ALARM_BRIEF "
                + " WHERE ALARM_TYPE='"+alarmType+"' AND  ACK_STATUS='0' AND VISIBLE>0 "
                + "ORDER BY  INDEX_TIME DESC";

        List<AlarmMode> list = DBUtility.getAlarmMode(sql);
        return list;
    }
    
    // 根据条件（看情况处理查询条件，控制查询范围）查询中数据库 ALARM_BRIEF表，获取报警列表
    private List<AlarmMode> getResopnsibleAllAlarmData(int alarmType,int responsible) throws MidLayerAccessException {
        
        // Same filter as getAllAlarmData plus the area, which may match either AOR_NAME or
        // AOR_NAME1.
        String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, "
            + "ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME FROM HISDB.IALARM.ALARM_BRIEF "
            + " WHERE ALARM_TYPE='"+alarmType+"' AND  ACK_STATUS='0' AND VISIBLE>0 AND (AOR_NAME='"+responsible+"' " +
                    "OR AOR_NAME1='"+responsible+"')" + " ORDER BY  INDEX_TIME DESC";
        
        List<AlarmMode> list = DBUtility.getAlarmMode(sql);
        return list;
    }
    /**
     * Changes only the lights whose configured alarmType equals alarmType; a light with a
     * non-numeric type is treated as type 0. Lookup is by the light name kept as the label's name.
     */
    public void updateLabel(int alarmType,String uack_num,String remain_num){
        
        // Scans every label, so several lights that share a type all change together.
        for (int i = 0; i < alarmLightPanel.allLight.length; i++) {
            //把配置文件中的alarmType和报警种类中的alarmType联系起来
            String At = alarmLightPanel.lightMap.get(alarmLightPanel.allLight[i].getName()).getChildText("alarmType");
            int alarmType_ =0;
            try {
                alarmType_ = Integer.parseInt(At);
            } catch (NumberFormatException e) {
                System.err.println("配置文件alarmLight.xml中alarmType只能为数字");
            }
            // A light with no alarmType is skipped entirely, even though the failed parse above
            // set its type to 0.
            if (At != null) {
                if(QuaquaManager.getPlafStyle()==3){
                    // In look-and-feel style 3 the icon file is prefixed with the label's index in
                    // allLight, not the alarm type: label 2 with unack 1 uses "2_redLightRay.gif".
                    // In that style the font is also set to 12 points.
                    String pre = String.valueOf(i)+"_"; 
                    if (alarmType == alarmType_) {
                        String flag = alarmLightPanel.getIconPath(alarmType,Integer.parseInt(uack_num),Integer.parseInt(remain_num));
                        alarmLightPanel.allLight[i].setFont(alarmLightPanel.allLight[i].getFont().deriveFont(12f));
                        alarmLightPanel.allLight[i].setIcon(UtilIcon.createIcon(pre+flag));
                    }
                }else {
                    // Other styles use the unprefixed name from getIconPath.
                    if (alarmType == alarmType_) {
                        alarmLightPanel.allLight[i].setIcon(UtilIcon.createIcon(alarmLightPanel.getIconPath(alarmType,Integer.parseInt(uack_num),Integer.parseInt(remain_num))));
                    }
                }
            }
        }
    }
}
