/*
 * Shows current RTU alarms and communication-link alarms in a Swing table that a background thread
 * refreshes. At construction the ccdboard table is read once and each board number is cached as
 * faulty ("1") or normal ("0"). Each refresh queries RTU rows whose status$NORMAL is 0 and reads
 * the links rows. It then filters them by channel error rate, the cached board flag and the link
 * status bits, renumbers their last column, and swaps the table data on the event thread. Polling
 * begins only after startRefresher is called. The pause between passes comes from the registered
 * interval property.
 */
package syrilia.alarm;

import agency.MidLayerAccessException;

import context.Context;

import java.awt.BorderLayout;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class RealtimeRTUFaultPanel extends EmbeddablePanel{

	private static final long serialVersionUID = 4428367463827824383L;

	/**
	 * Filled only in initialize, so every refresh judges boards by their state at construction; a
	 * board number missing here is treated as not faulty.
	 */
	private Hashtable htCCDBoard = new Hashtable(); //这里的key类型为String
	
	/**
	 * Milliseconds the refresher sleeps after each pass; the thread reads it anew before every
	 * sleep, so a change takes effect from the next cycle.
	 */
	private int sleepInterval = 3000; //刷新间隔为3秒钟
	
	/**
	 * The order is relied on by index: refreshRealTimeRTUAlarm reads the error rate at 2 and
	 * board_no at 3, then overwrites the last element (board_no) with the row's serial number.
	 */
	private Vector vDisplayRTUAlarmProperty = new Vector();  //需要在前台画面上显示的RTU属性
	
	/**
	 * Status sits at index 2 and is the last element, so it is tested first and then replaced by
	 * the serial number.
	 */
	private Vector vDisplayLinksAlarmProperty = new Vector();	
	
	private RealTimeRTUAlarmTableModel jTableModelRTUAlarm  = null;
	
	private JTable jTableRTUAlarm = null;
	
    private Thread threadTask = null;
    
    ObjectProperties embeddablePanelProperties = null;	
    
    //CCD板卡状态
    public final static int CCDBOARD$STATUS$NORMAL = 0x2;  
    /**
     * A board counts as normal only when both bits are set: 0x42 gives "0", while 0x02 or 0x40
     * alone gives "1".
     */
    public final static int CCDBOARD$STATUS$NORMAL2 = 0x40;  

    //与外设的通讯链路状态
    public final static int LINKS$STATUS$NORMAL = 1; //与外设的通讯正常(只判断是否通)
    /**
     * A link is normal only when all three bits are set (status 7); for example 5 lacks CHANNEL1
     * and 3 lacks CHANNEL2, so both raise an alarm.
     */
    public final static int LINKS$STATUS$CHANNEL1 = 2; //通道1信号质量正常
    public final static int LINKS$STATUS$CHANNEL2 = 4; //通道2信号质量正常
    
    //注册属性名
    public static final String PROPERTYNAME_SLEEPINTERVAL = "REALTIMERTUFAULT_SLEEPINTERVAL";
      
	/**
	 * Builds the board cache and the table; no refresh happens until startRefresher runs.
	 */
	public RealtimeRTUFaultPanel() {
		initialize();
	}
	
	private void initialize(){
		try{
			Vector vDisplayCCDBoardProperty = new Vector();
			vDisplayCCDBoardProperty.clear();
			vDisplayCCDBoardProperty.add("board_no");                vDisplayCCDBoardProperty.add("status");
			// The name returned here identifies the realtime database for the read that follows.
			String rtdbname = DataClient.RTDBOpen(Context.REALTIME,"telbob",null);			
			DataClient.getDataClient();
			Vector vDatas = DataClient.RTDBRead(rtdbname,"ccdboard",vDisplayCCDBoardProperty);
			//根据VECTOR中的数据来内存化CCDBOARD状态
			for(int i=0;i<vDatas.size();i++){
				Vector aRow = (Vector)vDatas.get(i);
				int status = 0;
				try{
					// An unparsable status becomes 0, which has neither normal bit, so that board
					// is cached as "1".
					status = Integer.parseInt(aRow.get(1).toString());
				}catch(NumberFormatException ex){
					status = 0;
				}
				if(((status & CCDBOARD$STATUS$NORMAL)==0) || ((status & CCDBOARD$STATUS$NORMAL2)==0)){
					htCCDBoard.put(aRow.get(0).toString(),"1");
				}else{
					htCCDBoard.put(aRow.get(0).toString(),"0");
				}
			}			
		}catch(MidLayerAccessException ex){
			// If the read fails the cache stays empty, and the board check in
			// refreshRealTimeRTUAlarm then flags no RTU.
			ex.printStackTrace();
		}
		
		//前台画面需要显示的属性值 注意这里也是两个独立的表，所以显示时注意显示内容的顺序
		vDisplayRTUAlarmProperty.add("id");   vDisplayRTUAlarmProperty.add("descr");   
		// Each query returns its columns in this order, and refreshRealTimeRTUAlarm indexes them
		// by position.
		vDisplayRTUAlarmProperty.add("ch_err_rate");  vDisplayRTUAlarmProperty.add("board_no");
		
		vDisplayLinksAlarmProperty.add("linkid");   vDisplayLinksAlarmProperty.add("descr");   
		vDisplayLinksAlarmProperty.add("status");  
		
		Vector vTableColumnNames = new Vector();
		vTableColumnNames.add("类型");   vTableColumnNames.add("关键字");   vTableColumnNames.add("描述");
		vTableColumnNames.add("逻辑号");
		// Starts with no rows; the first refresh supplies the data.
		jTableModelRTUAlarm = new RealTimeRTUAlarmTableModel(new Vector(),vTableColumnNames);
		
		jTableRTUAlarm = new JTable(jTableModelRTUAlarm);
		jTableRTUAlarm.setRowSelectionAllowed(true);  //行选中		
		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(jTableRTUAlarm),BorderLayout.CENTER);			
	}

    //根据注册的属性重新设置刷新间隔
    private void reloadProperties(){
        String strSleepInterval = (String)this.embeddablePanelProperties.getProperty(PROPERTYNAME_SLEEPINTERVAL);
        //改变每次睡眠的间隔
        if(strSleepInterval!=null && strSleepInterval.length()>0){
            try{
                int newInterval = Integer.parseInt(strSleepInterval);
                // Clamps to 1000–50000 ms: "200" becomes 1000 and "90000" becomes 50000; text that
                // fails to parse leaves the current interval unchanged.
                if(newInterval<1000){
                	newInterval = 1000;
                }else if(newInterval>50000){
                	newInterval = 50000;
                }                   
                this.sleepInterval = newInterval;
            }catch(NumberFormatException ex){
                ex.printStackTrace();
            }
        }       
    }	
	

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	/**
	 * Reapplies the stored interval each time the panel is prepared, if properties have been set.
	 */
	public void initPanelEveryTime() {
		if(embeddablePanelProperties != null){
			this.reloadProperties();
		}		
	}

	public void restoreScreenScale() {
	}

	public void setAffineTransform(AffineTransform transform) {
	}

	public void setImageSize(float width, float height) {
	}

	/**
	 * Replacing the properties applies their interval at once.
	 */
	public void setProperties(ObjectProperties properties) {
        embeddablePanelProperties = properties;
        if(embeddablePanelProperties != null){
            this.reloadProperties();
        }		
	}

	/**
	 * Only stores the value; the interval changes when setProperties or initPanelEveryTime later
	 * reloads.
	 */
	public void setProperty(String key, Object value) {
        if(this.embeddablePanelProperties == null){
            embeddablePanelProperties = new ObjectProperties();
        }
        embeddablePanelProperties.setProperty(key,value);		
	}

	public void setScale(float scaleX, float scaleY) {
	}

	public void setScale(float scale) {
	}

	public void setScaleX(float scaleX) {
	}

	public void setScaleY(float scaleY) {
	}

	/**
	 * Interrupts any earlier thread before starting a new one, so repeated calls leave a single
	 * thread referenced.
	 */
	public void startRefresher() {
		if(threadTask != null){
			threadTask.interrupt();
		}
		threadTask = new Thread("RealtimeAlarm"){
			public void run(){
				//开始运行
				while(!(this.isInterrupted())){
					// Runs on the refresher thread; the interrupt flag is checked before each
					// pass, and an interrupt during the sleep ends the loop through the catch.
					refreshRealTimeRTUAlarm();
		            try{
		            	Thread.sleep(sleepInterval); //等待几秒钟
		            }catch(InterruptedException ex){
		            	return;
		            }					
				}				
			}			
		};
		threadTask.start();
	}

	/**
	 * A pass already in progress finishes and can still post its table update after this returns.
	 */
	public void stopRefresher() {
		if(threadTask != null){
			threadTask.interrupt();
			threadTask = null;
		}		
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}
	
	//刷新告警(RTU告警和链路告警)信息
	public void refreshRealTimeRTUAlarm(){
		// Database reads run on the calling thread. If one read fails, its list stays empty and
		// the table shows only the other kind of alarm.
		Vector vResult = new Vector();
		Vector vRTUAlarmReturn = new Vector();
		Vector vLinksAlarmReturn = new Vector();
		
		//抽出所有告警的RTU(此时需判断CCD板卡的状态)
		try{			
			String rtdbname = DataClient.RTDBOpen(Context.REALTIME,"telbob",null);
			Vector vFilterCondition = new Vector();
			Vector vCondition = new Vector();
			// The condition is a field, operator, value triple selecting RTUs whose status$NORMAL
			// equals 0.
			vCondition.add("status$NORMAL");
			vCondition.add("=");
			vCondition.add("0");			
			vFilterCondition.add(vCondition);
						
			vRTUAlarmReturn.addAll(DataClient.oodbFuzzyquery(rtdbname,"rtu",this.vDisplayRTUAlarmProperty,vFilterCondition));						
		}catch(MidLayerAccessException ex){
			ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		//抽出所有通讯链路不正常的告警
		try{
			String rtdbname = DataClient.RTDBOpen(Context.REALTIME,"telcom",null);			
			DataClient.getDataClient();
			vLinksAlarmReturn.addAll(DataClient.RTDBRead(rtdbname,"links",
					this.vDisplayLinksAlarmProperty,"status","0"));
		}catch(MidLayerAccessException ex){
			ex.printStackTrace();
		}

		// The table and its selection are read and replaced on the event thread, not on the
		// refresher thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				//记录当前选中行
			    int selectedRow = jTableRTUAlarm.getSelectedRow();
			    // Index in the rebuilt result list to reselect, or -1 if the previous key is no
			    // longer present.
			    int selectedRowID = -1;
			    // The selection is matched again by the key in column 1 (column 0 shows only the kind),
			    // so it survives the rebuild when the same key is still present.
			    String currentSelectedKey = ""; //当前选中行第一列的值 不考虑多行选中的情形
			    if(selectedRow >=0){
			    	currentSelectedKey = jTableRTUAlarm.getValueAt(selectedRow,1).toString();
			    }		
				int serialCount = 0;
		
				//判断通道误码率和CCD板卡状态
				for(int i=0;i<vRTUAlarmReturn.size();i++){
					// A missing or unparsable rate becomes 0, so the row is decided by the board
					// check instead.
					double dChErr = 0L;
					try{
						dChErr = Double.parseDouble((String)((Vector)vRTUAlarmReturn.elementAt(i)).elementAt(2));
					}catch(NumberFormatException ex){
						dChErr = 0L;
					}
					//判断误码率是否超过80%，如果超过就认为是告警
					if(dChErr>80D){
						// Rates above 80 raise an alarm regardless of board, so 85.5 is listed and
						// 40 is listed only if its board is cached as "1". The serial number then
						// overwrites the last column.
						vResult.add(vRTUAlarmReturn.elementAt(i));
						//修改序号
						((Vector)vRTUAlarmReturn.elementAt(i)).setElementAt(new Integer(serialCount++).toString(),
								((Vector)vRTUAlarmReturn.elementAt(i)).size()-1);
						//选中不变
						if((selectedRow >=0) && currentSelectedKey.equals((String)((Vector)vRTUAlarmReturn.elementAt(i)).elementAt(0))){
							// The row was just appended and serialCount was just incremented, so
							// serialCount-1 is its index: the third row added gives 2.
							selectedRowID = serialCount-1;
						}
					}else{
						//判断板卡是否正常
						//由于已经在读取CCDBOARD表时内存化了，所以判断status是否正常需要判断是否有key值
						String currentBoardNO = (String)((Vector)vRTUAlarmReturn.elementAt(i)).elementAt(3);
						// A board absent from the cache returns null, which does not equal "1", so
						// that RTU is left out.
						if("1".equals(htCCDBoard.get(currentBoardNO))){
							vResult.add(vRTUAlarmReturn.elementAt(i));
							//修改序号
							((Vector)vRTUAlarmReturn.elementAt(i)).setElementAt(new Integer(serialCount++).toString(),
									((Vector)vRTUAlarmReturn.elementAt(i)).size()-1);
							//选中不变
							if((selectedRow >=0) && currentSelectedKey.equals((String)((Vector)vRTUAlarmReturn.elementAt(i)).elementAt(0))){
								selectedRowID = serialCount-1;
							}
						}				
					}
				}
		
				//判断通信链路状况
				for(int i=0;i<vLinksAlarmReturn.size();i++){
					int status = 0;
					try{
						status = Integer.parseInt(((Vector)vLinksAlarmReturn.elementAt(i)).elementAt(2).toString());	
					}catch(NumberFormatException ex){
						status = 0;
					}
					// Serial numbers continue from the RTU rows: if three RTU rows took 0, 1 and
					// 2, the first failing link gets 3. A status of 0 from a parse failure fails
					// every bit test and is listed.
					if( ((status&LINKS$STATUS$NORMAL) == 0) || ((status&LINKS$STATUS$CHANNEL1) == 0) || ((status&LINKS$STATUS$CHANNEL2) == 0)){
						((Vector)vLinksAlarmReturn.elementAt(i)).setElementAt(new Integer(serialCount++).toString(),
								((Vector)vLinksAlarmReturn.elementAt(i)).size()-1);
						vResult.add(vLinksAlarmReturn.elementAt(i));
						if((selectedRow >=0) && currentSelectedKey.equals(((Vector)vLinksAlarmReturn.elementAt(i)).elementAt(0).toString())){
							selectedRowID = serialCount-1;
						}				
					}
				}
		
				// Replacing the data clears the JTable selection, which is why it is restored
				// afterwards.
				jTableModelRTUAlarm.setDatas(vResult);
				jTableModelRTUAlarm.fireTableDataChanged();
		
				//选中
				if(selectedRowID >=0){
					// Only one row is reselected, matching the single-row key captured above.
					jTableRTUAlarm.getSelectionModel().setSelectionInterval(selectedRowID,selectedRowID);
				}
			}
		});
	}

	public int getSleepInterval() {
		return sleepInterval;
	}

	/**
	 * Unlike reloadProperties, this setter applies no 1000–50000 clamp.
	 */
	public void setSleepInterval(int sleepInterval) {
		this.sleepInterval = sleepInterval;
	}
	
}
