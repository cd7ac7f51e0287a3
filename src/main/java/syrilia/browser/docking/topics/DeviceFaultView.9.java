package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import login.LoginCtrl;
import login.MMIUser;

import pdrplayback.PDRPlaybackDialog;
import pdrplayback.PDRRunTime;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.FactoryScanner;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.topics.event.Alarm_ACK;
import syrilia.browser.docking.topics.ialarm.databackon.DPopMenu;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.PDRPlayBackEvent;
import syrilia.fig.Fig;
import syrilia.util.DRRButton;
import support.DataClient;
import support.SystemConfig;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.sendevent.PDR_RSTOP;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;

public class DeviceFaultView extends DockingBorderLayoutView{
    
	private Long indextime=-1L;
	
	private JPanel centerPanel = null;
    
    private JButton alarmButton = null;
    
    private JButton pdrButton = null;
    
    private JButton changeN1btn = null;
    
    private JCheckBox keepLocateChb = null;
    
    private JLabel sendDataLable = null;
    
    private JPanel centerNorthPanel = null;  
    
    private JLabel timeLabel = new JLabel("故障开始时间:");
   
   
    private MouseAdapter adapter = null;
    
    private String ackStatus;
     
    private String themeDebugColor= SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor")+"";
    
    String dev_ID;
    
    //供评价使用
    private JButton evaluateBtn;
    
  //读取加载的文件名
    private String currentFileName = null;
    //PDR展开对话框
    private PDRPlaybackDialog dialog = null;
       
    /**
     * The wizard registers for browser event type 14. When it succeeds, it hands the run time and
     * page over to openPDRDialog.
     */
    public class PDRWizardDialog extends UIWizardDialog implements BrowserEventListener
	{

	   public PDRWizardDialog(Frame owner, boolean modal) throws HeadlessException
	   {
		      super(owner,modal);
		      browser.addBrowserEventListener(this,14);
	   }
    
	   public boolean cancelEnv(Context context)
	   {
		   return true;
	   }
	   
	   public  void wizardSuccessed(PDRRunTime pdrRunTime,int currentpage)
	   {
		   openPDRDialog(pdrRunTime,currentpage);
	   }
	   
	   @Override
	   public void browserEventPerformed(BrowserEvent event)
	   {
	   }
	}
    //供评价使用
    public JButton getEvaluateButton() {
    	//评价按钮
    	if (evaluateBtn == null) {
			evaluateBtn = new DRRButton("评价");
			evaluateBtn.setForeground(Color.WHITE);
			evaluateBtn.setFont(evaluateBtn.getFont().deriveFont(14.0f));
			evaluateBtn.setHorizontalTextPosition(JButton.CENTER);
			evaluateBtn.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					AlarmEvaluate.getInstance(browser,dev_ID, indextime+"".trim());
				}});
		}
    	return evaluateBtn;
    }
    
    public JButton getAlarmButton() {
        if (alarmButton == null) {
            alarmButton = new DRRButton("告警确认");
            // An ack status of "1" means the alarm is already acknowledged, so the button starts
            // with the confirmed text.
            if("1".equals(ackStatus)){
            	alarmButton.setText("告警已确认");
            }
            alarmButton.setForeground(Color.WHITE);
            alarmButton.setFont(alarmButton.getFont().deriveFont(14.0f));
            alarmButton.setHorizontalTextPosition(JButton.CENTER);
            adapter = new MouseAdapter(){
                public void mouseClicked(MouseEvent e){
                	alarmButtonClick(e);
                }
            };
            alarmButton.addMouseListener(adapter);
        }
        return alarmButton;
    }
    
    public JButton getPdrButton() {
        if (pdrButton == null) {
            pdrButton = new DRRButton("PDR反演");
            pdrButton.setForeground(Color.WHITE);
            pdrButton.setFont(pdrButton.getFont().deriveFont(14.0f));
            pdrButton.setHorizontalTextPosition(JButton.CENTER);
            adapter = new MouseAdapter(){
            	public void mouseClicked(MouseEvent e){
            		// PDRPlaybackDialog.intance_num acts as a one-at-a-time guard, so a second
            		// click is ignored while a replay is being set up. toReplay must set it back
            		// to 0 on every path that gives up.
            		if (PDRPlaybackDialog.intance_num == 0) {
            			PDRPlaybackDialog.intance_num = 1;
            			toReplay();
            		}
            	}
            };
            pdrButton.addMouseListener(adapter);
        }
        return pdrButton;
    }
    
    
    public JButton getChangeN1btn()
	  {
	        if(this.changeN1btn == null)
	        {
	            changeN1btn = new DRRButton("N-1计算结果");
	            changeN1btn.setForeground(Color.WHITE);
	            changeN1btn.setFont(changeN1btn.getFont().deriveFont(14.0F));
	            changeN1btn.setHorizontalTextPosition(0);
	            adapter = new MouseAdapter() {
	                public void mouseClicked(MouseEvent e) {
	                                ChangeAction();
	                         }
	              };
	            changeN1btn.addMouseListener(adapter);
	        }
	        return changeN1btn;
	  }
    /*
     * 故障浏览页面跳转操作
     */
    public void   ChangeAction()
    {
    	
   	 // Both values are later parsed as longs, so a value that is not numeric throws
   	 // NumberFormatException here.
   	 String devID = getParaValue(ViewParaManager.DFV_FAULT_DEVID)  + "";
		  String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		  if(devID == null || occurTime == null)
			  {
			  return;
			  }
		  long dev_id2 = Long.parseLong(devID);
		  long occur_time = Long.parseLong(occurTime);
   	// The right join pairs the type-1 alarm for this device and time with the type-3 rows that
   	// share its index time.
   	String sql = "select a.fault_descr," +"a.dev_id,"
             +"a.st1_id," +"a.st2_id,"
             +"a.occur_time," +"a.alarm_type,"+
             "a.alarm_type1," +"a.alarm_type2,"
             +"a.alarm_type3," +"b.index_time," +
             " a.alarm_id," +"a.no_app_info_flag," +
             "a.alarm_level," +" a.source_app," +
             " a.dev_descr," +" a.ack_status," +
             " a.app_descr" +" from ialarm.alarm_brief a right join ialarm.alarm_brief b"
             +" on (b.index_time = a.index_time)" +
             " where b.occur_time = " +occur_time+
             " and b.alarm_type = 1 " +
             "and b.dev_id = " +dev_id2 +
             " and a.alarm_type = 3" ;
   	 try {
   		// Only the first element of the result is passed to the layout loader, and it is cast to a
   		// Vector.
   		Vector list = (Vector)DataClient.RDBCommand(sql).get(0);
       LayoutViewLoadHandler loadHandler = new LayoutViewLoadHandler(browser);
       loadHandler.loadView(list);
   	       }
   	  catch (MidLayerAccessException e)
   	  {
   		e.printStackTrace();
   	  }
    	
    	
    }
    /**
     * 反演，查询有无脚本，然后打开PDR参数设置窗口
     */
    private void toReplay() {
            // This stays 0 if neither alarm table has a matching row or the query throws. getScen
            // is then called with 0.
            long timeType = 0;
            String faultDevId = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+ "";
            String faultTime = getParaValue(ViewParaManager.DFV_FAULT_TIME)+ "";
            long dev_id = Long.parseLong(faultDevId);
            long occur_time = Long.parseLong(faultTime);
            // dev_id is quoted as text in this query but not in the others.
            String sql = "select index_time from ialarm.alarm_brief where dev_id = '" + dev_id + "' and occur_time = " + occur_time;
            try {
            	DataClient.getDataClient();
            	Vector <Vector<DataUnit>> rsv = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
            	if(rsv.size()<=0){
            		// If the realtime table has no row for this fault, the same query is retried
            		// on alarm_brief_all. The whole statement is lower-cased, which is harmless
            		// here because it holds only identifiers and numbers.
            		sql = sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all");
            		DataClient.getDataClient();
            		rsv = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
            	}
				if(rsv.size() != 0){
					DataUnit du = rsv.get(0).get(0);
					timeType = du.getLongData();
				}
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
            Vector<Vector<DataUnit>> scenes = getScen(timeType);
            if (scenes == null || scenes.size() == 0){
            	 JOptionPane.showMessageDialog(null, "无PDR反演!");
            	 //避免查不到场景时界面仍无法按动
            	 PDRPlaybackDialog.intance_num = 0;
                 return;
            }
    		// 先查询是否已经有用户占用脚本功能
    		PDRWizardDialog wizardDialog = new PDRWizardDialog(browser
    				.getAncestorFrame(), false);
    		Vector pdrRunTimes = PDRRunTime.getallContexts();
    		// The lock state is read only from the first run-time context returned by
    		// getallContexts.
    		if (((PDRRunTime) pdrRunTimes.get(0)).isLocked()) {
    			StringBuffer sb = new StringBuffer();
    			sb.append("PDR态已被其他用户锁定，是否强制进行反演?");
    			if (JOptionPane.showConfirmDialog(wizardDialog, sb.toString(),
    					"确认", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
    				// When the user declines, event type 8 is fired and the wizard is disposed.
    				// The guard is reset so the button works again.
    				browser.fireBrowserEvent(new PDRPlayBackEvent(browser,
					8));
    				wizardDialog.dispose();
    				PDRPlaybackDialog.intance_num = 0;
    				return;
    			} else {
    				// To force the replay, a PDR_RSTOP event is sent on channel 37 to the PDR
    				// context's node. Only after that send succeeds is the old lock released.
    				Context context = Context.getContext(Context.PDR);
    				PDR_RSTOP evt = new PDR_RSTOP();
    				MidEventInfo info = new MidEventInfo(context
    						.getContextName(), context.getNodeName(), null,
    						"PDR_RSTOP", -1);
					evt.setEventInfo(info);
					evt.setServerName(context.getNodeName());
					info.setMessageChanel(37);
					try {
						DataClient.getDataClient();
						DataClient.sendEvent(evt);
					} catch (Exception exception) {
						JOptionPane.showMessageDialog(wizardDialog, "停止反演失败",
								"错误提示", JOptionPane.ERROR_MESSAGE);
						// If the stop event cannot be sent, the lock is left unchanged and the
						// replay is abandoned.
						PDRPlaybackDialog.intance_num = 0;
						return;
					}
    				((PDRRunTime) pdrRunTimes.get(0)).unLock();
    			}
    		}
    		((PDRRunTime) pdrRunTimes.get(0)).setLocked();
    		// This starts directly on wizard page 2, using a fresh PDR run time.
    		wizardDialog.wizardSuccessed(new PDRRunTime(
    				(short) 5,
    				Context.PDR, (short) 0, 0, 1.0F, false), 2);
    		dialog.fillScene(scenes);
    	}
    
  
    
    
     public void alarmButtonClick(MouseEvent e){
         if(getParaValue(ViewParaManager.DFV_FAULT_DEVID)  == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null){
             return;
         }
         long devID = Long.valueOf(getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"");
         long occurTime = Long.valueOf(getParaValue(ViewParaManager.DFV_FAULT_TIME)+"");
         String sql = "select index_time,alarm_type,alarm_type1 from ialarm.alarm_brief where ack_status = 0 "
         	+ " and dev_id="+devID+" and occur_time="+occurTime;		
         try{
         	DataClient.getDataClient();
         	// Only unacknowledged alarms (ack_status = 0) are matched. As in toReplay, the query
         	// falls back to alarm_brief_all when the realtime table returns nothing.
         	Vector <Vector<DataUnit>> rsv = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
         	if(rsv.size()<=0){
         		sql = sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all");
         		DataClient.getDataClient();
         		rsv = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
         	}
         	// If no row is found, the acknowledge event is still sent, with index time and both
         	// alarm types set to 0.
         	long indextime = 0;
            byte alarmType = 0;
			byte alarmType1 = 0;
            if(rsv.size() != 0){
                Vector row = rsv.get(0);
                indextime = Long.valueOf(row.get(0).toString());
				alarmType = Byte.parseByte(row.get(1).toString());
				alarmType1 = Byte.parseByte(row.get(2).toString());
			}
            String contextName = browser.getContextManager().getCurrentContext().getContextName();
            // The server name is left null, unlike the PDR_RSTOP path, which addresses a node.
            String serverName = null;
            Alarm_ACK alarm_ack = new Alarm_ACK();
            MidEventInfo eventInfo = new MidEventInfo(contextName,serverName,null,"ALL_ALARM_ACK",-1);
            // Alarm acknowledgements go out on message channel 36.
            eventInfo.setMessageChanel(36);
            alarm_ack.setEventInfo(eventInfo);
            alarm_ack.setDev_id(devID);
            alarm_ack.setOccur_time(occurTime);
            alarm_ack.setIndex_time(indextime);
            alarm_ack.setAlarm_type(alarmType);
			alarm_ack.setAlarm_type1(alarmType1);
			alarm_ack.setOp_type((byte) 1);
			// If no user is logged in, the acknowledgement carries an empty user name.
			String userName = "";
			MMIUser mmiUser = LoginCtrl.getInstance().getLoginMMIUser();
			if(mmiUser != null)
				userName = mmiUser.getUserName();
            alarm_ack.setUserName(userName);
            try
            {
              DataClient.getDataClient();
        	  DataClient.sendEvent(alarm_ack);
        	  // The label changes and the listener is removed only after a successful send, so a
        	  // failed send can be retried by clicking again.
        	  alarmButton.setText("告警已确认");
        	  alarmButton.removeMouseListener(adapter);
            }catch(MidLayerAccessException ex){
               System.err.println("发送综合告警确认事件错误");
               return;
            }
            // The factory scanner is resumed only when the acknowledgement was sent.
            FactoryScanner.getInstance().resume();
         }catch(MidLayerAccessException ex){
           ex.printStackTrace();
         }
     }
     @SuppressWarnings("unchecked")
     public JCheckBox getIsKeepLocateCheckBox() {
         if (keepLocateChb == null) {
             keepLocateChb = new JCheckBox();
             keepLocateChb.setText("持续定位");
             keepLocateChb.setSelected(browser.isKeepLocate());
             // themeDebugColor is built by appending "", so it is never null. A missing property
             // gives the text "null", which falls through to the light background.
             if (themeDebugColor!= null && !themeDebugColor.equals("")) {
     				if(themeDebugColor.equals("1")) {
     				  keepLocateChb.setBackground(Color.BLACK);
     				  keepLocateChb.setForeground(Color.WHITE);
     				}else {
     				  keepLocateChb.setBackground(new Color(191,220,250));
     				}
     			}else {
     				  keepLocateChb.setBackground(new Color(191,220,250));
     			}
             
             // Creating the checkbox puts the shared switch state at 1. browserEventPerformed
             // reads this state to learn that the first picture load came from this view.
             SwitchViewForLocate.getInstance().setSwtichType(1);
             keepLocateChb.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                     browser.setKeepLocate(keepLocateChb.isSelected());
                     if(keepLocateChb.isSelected()){
                         // Locating and jumping run on a separate thread, so the action listener
                         // returns before the locate work finishes.
                         Thread jump = new Thread(){
                             public void run(){
                            	 long begin=System.currentTimeMillis();
                                 Fig locateLig = getLocateFig();
                                 long end=System.currentTimeMillis();
                                 browser.jumpToFig(locateLig);
                             }
                         };
                         jump.start();
                     }else{
                         browser.cancelLocate();
                     }
                 }
             });
         }
         return keepLocateChb;
     }
     
     /**
      * This method initializes jLabel	
      * 	
      * @return javax.swing.JLabel	
      */
  private JLabel getSendDataLabel() {
		if (sendDataLable == null) {
			sendDataLable = new JLabel("召唤数据");
			sendDataLable.setIcon(new ImageIcon(DeviceFaultView.class.getResource("/syrilia/images/replace.gif")));
			sendDataLable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Only a single left click opens the data-call menu. Double clicks and other
					// buttons are ignored.
					if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1){
						String devID = getParaValue(ViewParaManager.DFV_FAULT_DEVID)  + "";
						String occurTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
						//点中一次就弹出菜单
						new DPopMenu(browser,devID,occurTime).show(e.getComponent(), e.getX(), e.getY());
					}
				}
				
			});
		}
		return sendDataLable;
	}
/**
 * 图形跳转完成后，按切换状态决定是否重新定位故障设备
 */
@Override
public void  browserEventPerformed(BrowserEvent event)
    {
        super.browserEventPerformed(event);
        // Only browser event type 2 is handled here. Every other type stops after the base class
        // has handled it.
        if (event.getEventType() != 2)
        {
           return;
        }
        
        //调用的图形和已经读取的图形一样时，按切换状态定位
        String fileName = this.browser.getFileInfo().getFileName();
        boolean keepLocate = false;
        // The switch state moves as follows. From 1, the first load records the file name and
        // moves to 3. A load of a different file moves 3 to 2. Reloading the recorded file while
        // in state 2 triggers a relocate.
        if(fileName != null && !fileName.trim().equals(""))
        {
            //未曾读取过图形
            if(currentFileName == null)
            {
                //查看调用图形的方式是否为选择了框选。
                if(SwitchViewForLocate.getInstance().getSwitchType() == 1)
                {
                    currentFileName = this.browser.getFileInfo().getFileName();
                    SwitchViewForLocate.getInstance().setSwtichType(3);
                }
            }
            //如果调用的图形和已经读取的图形一样
            else if(fileName.equals(currentFileName))
            {
                if(SwitchViewForLocate.getInstance().getSwitchType() == 2)
                {
                    keepLocate = true;
                }
                if(SwitchViewForLocate.getInstance().getSwitchType() == 3)
                {
                    // Setting 3 while already in 3 leaves the state as it was.
                    SwitchViewForLocate.getInstance().setSwtichType(3);
                }
            }
            else
            {
                if(SwitchViewForLocate.getInstance().getSwitchType() == 3)
                {
                    SwitchViewForLocate.getInstance().setSwtichType(2);
                }
            }
        }
        if(keepLocate)
        {
            // On relocation, the browser's keep-locate flag is taken from the checkbox. This
            // assumes getIsKeepLocateCheckBox has already built it.
            browser.setKeepLocate(this.keepLocateChb.isSelected());
            Thread jump = new Thread(){
                public void run(){
                    Fig fig = getLocateFig();
                    // A null fig means there is nothing to locate, so no jump is made.
                    if(fig != null)
                    {
                    	browser.jumpToFig(fig.getId(), 3);
                    }
                }
            };
            jump.start();
        }
    }
     
     /**
      * 故障浏览下按告警类型显示等值线对话框
      */
    @SuppressWarnings("unchecked")
	private void showContourDialog(){
    	 //查询类型
    	  if(getParaValue(ViewParaManager.DFV_FAULT_DEVID)  == null || getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
    		  return;
    	  }
    	  String  DEV_ID  = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+ "";
    	  String  OCCUR_TIME= getParaValue(ViewParaManager.DFV_FAULT_TIME)+ "";
    	  // Blank parameters are rejected, so the query is never built with empty values.
    	  if("".equals(DEV_ID.trim())||"".equals(OCCUR_TIME.trim())){
    		  return; 
    	  }
    	  String sql="SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, "
		 + "ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME "
		 + "FROM HISDB.IALARM.ALARM_BRIEF "
		 + " WHERE DEV_ID = "+DEV_ID+" AND OCCUR_TIME = "+OCCUR_TIME;
    	  List list=null;
    	  try {
    		  list=DBUtility.getAlarmMode(sql);
    		  AlarmMode alarmMode=null;
    		// Only the first matching alarm decides the outcome.
    		if(list.size()>=1){
    		    alarmMode=(AlarmMode) list.get(0);
    			// The contour dialog is shown only for alarm type "2" together with alarm_type1
    			// "6". Any other combination returns without touching the dialog.
    			if(!"2".equals(alarmMode.getAlarmType())||!"6".equals(alarmMode.getAlarmType1())){
    				return;
    			}
    			//等值线图对话框如果显示则顺序关闭
				browser.contourshowDestroy();
				boolean isFaultAlarm = true;
				// The contour dialog is opened in fault-alarm mode.
				browser.showContourDialog(isFaultAlarm);
    		 }
    	} catch (Exception e) {

    		  e.printStackTrace();
    	  }
      }
    
    public JPanel getCenterPanel()
    {
        if(centerPanel == null)
        {
            centerPanel = new JPanel(new BorderLayout());
            centerPanel.add(getCenterNorthPanel(),BorderLayout.NORTH);
            centerPanel.add(getCenterCenterPanel(),BorderLayout.CENTER);
        }
        return centerPanel;
    }
    
    public JPanel getCenterNorthPanel()
    {
        if(centerNorthPanel == null)
        {
            centerNorthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            // The empty label is a leading spacer before the time caption in the left-aligned
            // flow.
            centerNorthPanel.add(new JLabel());
            centerNorthPanel.add(timeLabel);
            centerNorthPanel.add(getTimeValue());
            centerNorthPanel.setBackground(new Color(200,226,251));
        }
        return centerNorthPanel;
    }
}
