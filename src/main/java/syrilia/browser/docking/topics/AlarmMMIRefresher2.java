/*
 * Keeps six alarm-light labels on an AlarmLightPanel2 in step with periodic count data, and pops
 * up the newest alarm when a count rises. refreshData picks one of two paths, depending on whether
 * DBUtility reports a current responsible person. Each path compares the incoming rows (light key,
 * count) with the previous snapshot in dataMap and shows at most one SlipPanel popup, for the
 * first rise it finds. It then overwrites dataMap and redraws the labels through updateLabel. Icon
 * names for three lights come from a layout properties file read in the constructor, before any
 * refresh can use them.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import syrilia.UtilIcon;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.control.MMIInformation;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.ui.SlipPanel;
import syrilia.dynamic.DBRecordlinkage;

import support.MMIDataObserver;
import support.SystemConfig;

/**
 *  告警散点的实时刷新
 */
public class AlarmMMIRefresher2 extends MMIDataObserver {
	
	/**选中告警灯label的背景颜色*/
	private  Color selectionCr = new Color(61,62,57);
	/**未选中告警灯label的背景颜色*/
	private  Color nonSectionCr = new Color(15,16,10);
	
	/**
	 * Icon base names for the device, warning and plan lights, filled by setLabelPIC. The other
	 * lights use fixed names in updateLabel.
	 */
	private String warnningLabel_PIC;
	private String planLabel_PIC;
	private String deviceLabel_PIC;
	
	private AlarmLightPanel2 alarmLightPanel;
	
	/**
	 * Last seen value per light key (the first item of each row, as text). Both refresh paths
	 * share this map, and its size decides whether there is a previous snapshot to compare
	 * against.
	 */
	Map<String,String> dataMap = new HashMap<String, String>();
	
	
	JLabel alarmLable = new JLabel();
	SimpleDateFormat sdf = 	new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	String[] lightDescr = {"设备","系统","预警","计划","气象","其他"};
	/**
	 * 构造方法
	 * @param imInformation
	 */
	public AlarmMMIRefresher2(MMIInformation imInformation,LinkedHashMap<Short,Vector<DBRecordlinkage>> urlMap,AlarmLightPanel2 alarmLightPanel) {
		super(imInformation,urlMap);
		this.alarmLightPanel = alarmLightPanel;
		// Loads the layout-dependent icon names before the first refresh can call updateLabel.
		setLabelPIC();
	}
	
	/**
	 * Each element must be a List whose first item is a light key and whose second is a count,
	 * both parsable as integers. An empty vector changes nothing.
	 */
	public void refreshData(Vector dataValueListPara) {
		if(DBUtility.isResponsible()){//有应急人员
			haveResponsible(dataValueListPara);
		}else{
			unResponsible(dataValueListPara);
		}
	}

	@Override
	public void update() {
		
	}
	
	/**
	 * Path without a responsible person. The comparison runs only when dataMap already holds
	 * exactly two entries, so the first call just records a baseline and shows no popup.
	 */
	private void unResponsible(Vector dataValueListPara){
		if(dataValueListPara.size() > 0){
			if(dataMap.size() == 2){
				for(int i =0;i< dataValueListPara.size();i++){
					List list = (List)dataValueListPara.get(i);
					String light = list.get(0).toString();
					String count = list.get(1).toString();
					String countOld = dataMap.get(light);
					if(Integer.parseInt(count) > Integer.parseInt(countOld.toString())){
						// Alarm type lookup, traced: key 0 gives 1 and round(0.5)=1; key 1 gives 2
						// and round(1.0)=1; key 2 gives 3 and round(1.5)=2. Each pair of keys
						// therefore queries one alarm type.
						int curAlarm = Integer.parseInt(light)+1;//真实告警类型应该加1
						JLabel testJT = new JLabel();
						List<AlarmMode> dataList = null;
						try {
							dataList = this.getAllAlarmData(new Long(Math.round(curAlarm/2d)).intValue());
						} catch (MidLayerAccessException e) {
							e.printStackTrace();
						}
						// A failed query leaves dataList null, so no popup appears, but the loop
						// still stops at the break below.
						if( dataList != null && dataList.size() > 0){
						final AlarmMode alarm = dataList.get(0);
						// OCCUR_TIME is in seconds and is multiplied by 1000 to give the
						// milliseconds that SimpleDateFormat expects; for example, 60 becomes
						// 60000 ms.
						testJT.setText(sdf.format(Long.valueOf(Long.valueOf(alarm.getOccurTime()).longValue() * 1000))+ " "+ alarm.getFaultDescr());
						// Clicking the popup text opens the layout view for this alarm in the
						// panel's browser.
						testJT.addMouseListener(new MouseAdapter(){
							@Override
							public void mouseClicked(MouseEvent e) {
								LayoutViewLoadHandler layoutViewLoadHandler = new LayoutViewLoadHandler(alarmLightPanel.getBrowser());
								layoutViewLoadHandler.loadView(e,alarm);
							}
						});
						SlipPanel.getInstance().showSlipPanel(alarmLightPanel.getBrowser(),testJT,10000);
						}
						// Only the first light whose count rose produces a popup in each refresh,
						// even if several rose.
						break;
					}
				}
			}
			// The new values replace the snapshot whether or not a popup was shown.
			for(int i =0;i< dataValueListPara.size();i++){
				List list = (List)dataValueListPara.get(i);
				String light = list.get(0).toString();
				String count = list.get(1).toString();
				dataMap.put(light, count);
			}
			// Keys are read in pairs: even key 2i is the count and odd key 2i+1 the level for
			// label i. With two entries, only label 0 is redrawn.
			for(int i =0;i<dataMap.size()/2;i++){
				int count = Integer.parseInt(dataMap.get(String.valueOf(i*2)).toString());
				int level = Integer.parseInt(dataMap.get(String.valueOf(i*2+1)).toString());
				updateLabel(i, count+"", level+"");
			}
		}
	}
	
	/**
	 * Path with a responsible person. The comparison needs six stored keys, and the alarm type is
	 * the key plus one, without the halving used in unResponsible.
	 */
	private void haveResponsible(Vector dataValueListPara){
		if(dataValueListPara.size() > 0){
			if(dataMap.size() == 6){
				for(int i =0;i< dataValueListPara.size();i++){
					List list = (List)dataValueListPara.get(i);
					String light = list.get(0).toString();
					String count = list.get(1).toString();
					String countOld = dataMap.get(light);
					if(Integer.parseInt(count) > Integer.parseInt(countOld.toString())){
						int curAlarm = Integer.parseInt(light)+1;
						JLabel testJT = new JLabel();
						List<AlarmMode> dataList = null;
						try {
							// Limits the query to alarms whose AOR_NAME or AOR_NAME1 equals the
							// current responsible ID.
							int responsibleID = (int)DBUtility.getCurrentResponsible();
							dataList = this.getResopnsibleAllAlarmData(curAlarm,responsibleID);
						} catch (MidLayerAccessException e) {
							e.printStackTrace();
						}
						if( dataList != null && dataList.size() > 0){
							final AlarmMode alarm = dataList.get(0);
							testJT.setText(sdf.format(Long.valueOf(Long.valueOf(alarm.getOccurTime()).longValue() * 1000))+ " "+ alarm.getFaultDescr());
							testJT.addMouseListener(new MouseAdapter(){
								@Override
								public void mouseClicked(MouseEvent e) {
									LayoutViewLoadHandler layoutViewLoadHandler = new LayoutViewLoadHandler(alarmLightPanel.getBrowser());
									layoutViewLoadHandler.loadView(e,alarm);
								}
							});
							SlipPanel.getInstance().showSlipPanel(alarmLightPanel.getBrowser(),testJT,10000);
						}
						break;
					}
				}
			}
			for(int i =0;i< dataValueListPara.size();i++){
				List list = (List)dataValueListPara.get(i);
				String light = list.get(0).toString();
				String count = list.get(1).toString();
				dataMap.put(light, count);
			}
			// Each key i, from 0 to dataMap.size()-1, drives label i with level 0.
			for(int i =0;i<dataMap.size();i++){
				int count = Integer.parseInt(dataMap.get(String.valueOf(i)).toString());
				updateLabel(i, count+"", "0");
			}
		}
	}
	
	/**
     * 无应急人员
     * @param alarmType
     * @return
     * @throws MidLayerAccessException
     */
	private List<AlarmMode> getAllAlarmData(int alarmType)throws MidLayerAccessException{
		// Returns unacknowledged visible alarms of the given type, newest INDEX_TIME first, so
		// element 0 taken by the caller is the latest one.
		String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME FROM HISDB.IALARM.ALARM_BRIEF  WHERE ALARM_TYPE='"+ alarmType + "' AND  ACK_STATUS='0' AND VISIBLE>0 ORDER BY  INDEX_TIME DESC";
		return DBUtility.getAlarmMode(sql);
	}
	
	/**
     * 有应急人员
     * @param alarmType
     * @return
     * @throws MidLayerAccessException
     */
	private List<AlarmMode> getResopnsibleAllAlarmData(int alarmType,int aorID)throws MidLayerAccessException{
		// Uses the same filter as getAllAlarmData, plus a match of the responsible ID on either
		// AOR column.
		String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME FROM HISDB.IALARM.ALARM_BRIEF  WHERE ALARM_TYPE='"+ alarmType + "' AND  ACK_STATUS='0' AND VISIBLE>0 AND (AOR_NAME='"+aorID +"' OR AOR_NAME1='"+aorID+"') ORDER BY  INDEX_TIME DESC";
		return DBUtility.getAlarmMode(sql);
	}
	
	/**
	 * 配置文件中含有散点对应的图片名称，如：计划飞行图片、预警灯图片，但这些图片的位置是变化的，在两个不同的分辨率下，把这些可能变化的图片地址放在配置文件中，如果以后UI有变化或修改，只改配置文件就可以了
	 */
	private void setLabelPIC(){
		Properties properties = null;
		// A Layout_Flg equal to big selects the Big layout file. Any other value, including a
		// missing one, selects Normal.
		if("big".equals(SystemConfig .getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("Layout_Flg")))
			properties = SystemConfig .getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Big.properties");
		else
			properties = SystemConfig .getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Normal.properties");
		this.warnningLabel_PIC = properties.getProperty("warnningLabel_PIC");
		this.planLabel_PIC = properties.getProperty("planLabel_PIC");
		this.deviceLabel_PIC = properties.getProperty("deviceLabel_PIC");
	}
	
	/**
	 * Index i, from 0 to 5, picks the label. Index 0 uses deviceLabel_PIC, 2 uses
	 * warnningLabel_PIC and 3 uses planLabel_PIC; 1 uses the fixed name img02, and 4 and 5 both
	 * use img05. The path comes from getIconPath with the parsed count and level, so both strings
	 * must be integers. The same icon is set as the normal, selected and unselected image,
	 * together with both background colours. Any other index is only printed.
	 */
	public void updateLabel(int i, String updateValue, String updateLevelValue) {
		switch (i) {
		case 0:
			ImageIcon light1Icon = UtilIcon.createIcon(alarmLightPanel.getIconPath(deviceLabel_PIC, Integer.parseInt(updateValue), Integer.parseInt(updateLevelValue)));
			alarmLightPanel.sbLightLable.setIcon(light1Icon);
			alarmLightPanel.sbLightLable.setSelectionIcon(light1Icon);
			alarmLightPanel.sbLightLable.setNonselectionIcon(light1Icon);
			alarmLightPanel.sbLightLable.setSelectionCr(selectionCr);
			alarmLightPanel.sbLightLable.setNonSectionCr(nonSectionCr);
			break;
		case 1:
			ImageIcon light2Icon = UtilIcon.createIcon(alarmLightPanel.getIconPath("img02", Integer.parseInt(updateValue), Integer.parseInt(updateLevelValue)));
			alarmLightPanel.xtLightLable.setIcon(light2Icon);
			alarmLightPanel.xtLightLable.setSelectionIcon(light2Icon);
			alarmLightPanel.xtLightLable.setNonselectionIcon(light2Icon);
			alarmLightPanel.xtLightLable.setSelectionCr(selectionCr);
			alarmLightPanel.xtLightLable.setNonSectionCr(nonSectionCr);
			break;
		case 2:
			ImageIcon light3Icon = UtilIcon.createIcon(alarmLightPanel.getIconPath(warnningLabel_PIC, Integer.parseInt(updateValue), Integer.parseInt(updateLevelValue)));
			alarmLightPanel.yjLightLable.setIcon(light3Icon);
			alarmLightPanel.yjLightLable.setSelectionIcon(light3Icon);
			alarmLightPanel.yjLightLable.setNonselectionIcon(light3Icon);
			alarmLightPanel.yjLightLable.setSelectionCr(selectionCr);
			alarmLightPanel.yjLightLable.setNonSectionCr(nonSectionCr);
			break;
		case 3:
			ImageIcon light4Icon = UtilIcon.createIcon(alarmLightPanel.getIconPath(planLabel_PIC, Integer.parseInt(updateValue), Integer.parseInt(updateLevelValue)));
			alarmLightPanel.pcLightLable.setIcon(light4Icon);
			alarmLightPanel.pcLightLable.setSelectionIcon(light4Icon);
			alarmLightPanel.pcLightLable.setNonselectionIcon(light4Icon);
			alarmLightPanel.pcLightLable.setSelectionCr(selectionCr);
			alarmLightPanel.pcLightLable.setNonSectionCr(nonSectionCr);
			break;
		case 4:
			ImageIcon light5Icon = UtilIcon.createIcon(alarmLightPanel.getIconPath("img05", Integer.parseInt(updateValue), Integer.parseInt(updateLevelValue)));
			alarmLightPanel.jxLightLable.setIcon(light5Icon);
			alarmLightPanel.jxLightLable.setSelectionIcon(light5Icon);
			alarmLightPanel.jxLightLable.setNonselectionIcon(light5Icon);
			alarmLightPanel.jxLightLable.setSelectionCr(selectionCr);
			alarmLightPanel.jxLightLable.setNonSectionCr(nonSectionCr);
			break;
		case 5:
			ImageIcon light6Icon = UtilIcon.createIcon(alarmLightPanel.getIconPath("img05", Integer.parseInt(updateValue), Integer.parseInt(updateLevelValue)));
			alarmLightPanel.qtLightLable.setIcon(light6Icon);
			alarmLightPanel.qtLightLable.setSelectionIcon(light6Icon);
			alarmLightPanel.qtLightLable.setNonselectionIcon(light6Icon);
			alarmLightPanel.qtLightLable.setSelectionCr(selectionCr);
			alarmLightPanel.qtLightLable.setNonSectionCr(nonSectionCr);
			break;
		default:
			System.out.println("没有此灯......................" + i);
			break;
		}
	}
}
