/*
 * Shows, in a docked table, the result rows stored for one fault device and index time. A
 * double-click on a row runs a remote command and then refreshes a chart view. refreshView reads
 * the two parameters, and getAppID looks up an app id in sst_alarm keyed by device_time.
 * getSst_alarm_infoData then fetches rows keyed by device_time_appid, getAllDate turns them into
 * beans, and setTableData rebuilds the table from them. The double-click path goes through
 * searchView to find a view named "chartView", then updateSeries, then that view's refreshView.
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.device.WiseTable;
import syrilia.browser.docking.topics.DisturbView;

import support.DataClient;

/**
 * 小干扰分析结果
 *
 */
public class DisturbResultView extends DockingBorderLayoutView {

	
////属性//////////////////////////////////////////////////////////////////////////////
	private String devID = "";
	/**
	 * Both hold parameter values turned into text by concatenation with "", so an unset parameter
	 * yields the text "null", and that text then goes into the query keys.
	 */
	private String indexTime = "";
	private Font font;
	private MouseAdapter adapter = null;
    /**
     * A new instance replaces this one every time setTableData runs, and the mouse listener is
     * attached to whichever instance exists after the rebuild.
     */
    private DisturbResultTable disturbResultTable = null;	
    /**
     * Holds the table's scroll pane. It is emptied and refilled on each data load, while the outer
     * scroller from addPanel stays in place.
     */
    JPanel panel=new JPanel();
    
    
///构造/////////////////////////////////////////////////////////////////////////////
    public DisturbResultView(String title,Icon icon,Component component, IBrowser creater) {
        super(title,icon,component,creater);
        // Builds an empty table first, so the view has content before any refreshView call loads
        // data.
        addPanel();
        if(creater!=null) creater.registorDropReceiver(this); 
    }
    
    public  DisturbResultView(IBrowser creater){
    	this("小干扰分析结果 ",null,null,creater);
    }
    
    
    private void addPanel() {
    	Vector data = new Vector();
    	initCompant(new DisturbResultTableModel(data, getTableHeader()));   	 	
    	JScrollPane scroller = new JScrollPane(panel);
		setCenter(scroller);		
		
		
	}
    
    private void initCompant(DisturbResultTableModel model){    	
    	panel.setBackground(new Color(219, 228, 235));    	
		panel.setLayout(new BorderLayout());
		disturbResultTable= new DisturbResultTable(model);
		TableUtil.configTableCellRender(disturbResultTable);
		JScrollPane pane= new JScrollPane(disturbResultTable);		
		WiseTable.updataTableSize(disturbResultTable,pane);		
		panel.add(pane);
    }
    
    /**
     * Registers the two Long parameters, with the given default values, that refreshView reads
     * back by the same keys.
     */
    public void initCustomizeArgs() {
		super.initCustomizeArgs();	
		// 故障所在设备id
		addPara("FAULT_ID", "故障设备id", new Long(116812115334922361l), Long.class);
		// 故障时间	
		addPara("FAULT_INDEX_TIME", "索引时间", new Long(1290672300l), Long.class);
	
	}
///逻辑处理/////////////////////////////////////////////////////////////////////////////
	
	public void refreshView() {
        super.refreshView();
             
        devID = getParaValue("FAULT_ID")+"";
		indexTime = getParaValue("FAULT_INDEX_TIME")+"";
		
		
        //填充表格内容       
        setTableData(devID, indexTime);
        
        //table点击事件，双击获得表内数据
        adapter = new MouseAdapter(){
            public void mouseClicked(MouseEvent evn){       	
                // Only a left-button double-click acts; single clicks and other buttons are
                // ignored.
                if( evn.getButton() == MouseEvent. BUTTON1  && evn.getClickCount() == 2){
                	
            		
            		// Looks for the chart view by name anywhere under the browser's root
            		// container. When none is found, the click does nothing beyond printing.
            		BrowserTopicView view = searchView("chartView", browser.getRootContainer());
            		System.out.println("**************view:"+view);
                	if(view != null){  		
                		// The cast expects the view named "chartView" to be a DisturbView. The
                		// value passed to updateSeries on the next line is column 1 of the
                		// selected row, which is the task number, for example "12 3".
                		DisturbView dv = (DisturbView)view;
                		
                	//将所选任务的曲线写入库中
                		DisturbResultView.updateSeries((String)disturbResultTable.getValueAt(disturbResultTable.getSelectedRow(),1));
                	
    				// This refresh runs only after updateSeries returns, including its two-second
    				// sleep.
    				dv.refreshView();    				
    				 
                	}     
         
                }                
            }
 
        };  
        // Attached after setTableData, so it lands on the table just rebuilt. The earlier table
        // has already been removed from the panel.
        disturbResultTable.addMouseListener(adapter);
        
	}	
	
		
	/**
	 * Seventeen labels in the same order as the DisturbResultDataBean constructor arguments. Index
	 * 1 is the task-number column that the double-click handler reads.
	 */
	public Vector<String> getTableHeader(){
		  Vector vector=new Vector();
		  	vector.add("序号");
			vector.add("任务号");
			vector.add("特征根实部");
			vector.add("特征根虚报");
			vector.add("阻尼比");
			vector.add("震荡频率");
			vector.add("机电回路相关比");
			vector.add("群1机组1");
			vector.add("群1机组2");
			vector.add("群1机组3");
			vector.add("群1机组4");
			vector.add("群1机组5");
			vector.add("群2机组1");
			vector.add("群2机组2");
			vector.add("群2机组3");
			vector.add("群2机组4");
			vector.add("群2机组5");
		return vector;
	
	}
	/**
	 * 查表格数据内容
	 * @param devID
	 * @param indexTime
	 */
	private void setTableData(String devID, String indexTime){		
				
			
		// getAllDate returns null only when no app id is found. Null is replaced by an empty
		// vector, so the table is still rebuilt and shows an empty grid.
		Vector vData = getAllDate(devID, indexTime);  ///获得数据库里数据内容		
		if(vData==null){
			vData = new Vector();
		}
		// Swapping in the new table needs revalidate to lay it out and repaint to draw it.
		panel.removeAll();
		initCompant(new DisturbResultTableModel(vData, getTableHeader()));
		panel.revalidate();
		panel.repaint();
	
		
	}
	
	private Vector<DisturbResultDataBean> getAllDate(String devID,String indexTime){
		Vector<DisturbResultDataBean> dataBeans = new Vector<DisturbResultDataBean>();
		
		// A null here, from a missing sst_alarm row or a failed query, makes the method return
		// null instead of an empty list.
		String app_id = getAppID(devID, indexTime);  ////查询app_id
				
		if(app_id==null)
			return null;
		
		// The second key extends the first with the app id: device "5", time "100" and app id "7"
		// give "5_100_7".
		Vector sst_alarm_infoData = getSst_alarm_infoData(devID + "_" + indexTime + "_" + app_id);
		
		
		if((sst_alarm_infoData!=null)&&(sst_alarm_infoData.size()>0)){
			for(int i = 0; i < sst_alarm_infoData.size(); i++){
				Vector tmp = (Vector)sst_alarm_infoData.get(i);
				
			  // Column positions follow the select list in getSst_alarm_infoData: 0 is no, 1 to 5
			  // are the numeric values, 6 to 15 are the group names and 16 is fault_no. A value
			  // that is not a number makes parseInt or parseDouble throw NumberFormatException,
			  // and nothing here catches it.
			  int no= Integer.parseInt(((DataUnit)tmp.get(0)).toString());
			  int	fault_no = Integer.parseInt(((DataUnit)tmp.get(16)).toString());   ///任务号		
			  double re= Double.parseDouble(((DataUnit)tmp.get(1)).toString());
			  double im= Double.parseDouble(((DataUnit)tmp.get(2)).toString());
			  double al= Double.parseDouble(((DataUnit)tmp.get(3)).toString());
			  double f= Double.parseDouble(((DataUnit)tmp.get(4)).toString());
			  double ratio= Double.parseDouble(((DataUnit)tmp.get(5)).toString());
			  
			  String group1_gen1=((DataUnit)tmp.get(6)).toString();
			  String group1_gen2=((DataUnit)tmp.get(7)).toString();
			  String group1_gen3=((DataUnit)tmp.get(8)).toString();
			  String group1_gen4=((DataUnit)tmp.get(9)).toString();
			  String group1_gen5=((DataUnit)tmp.get(10)).toString();
			  String group2_gen1=((DataUnit)tmp.get(11)).toString();
			  String group2_gen2=((DataUnit)tmp.get(12)).toString();
			  String group2_gen3=((DataUnit)tmp.get(13)).toString();
			  String group2_gen4=((DataUnit)tmp.get(14)).toString();
			  String group2_gen5=((DataUnit)tmp.get(15)).toString();
			  
			  // The sequence number is i + 1, so the first row shows "1". The task number joins
			  // fault_no and no with a space, so 12 and 3 give "12 3".
			  DisturbResultDataBean tableRowData = new DisturbResultDataBean(String.valueOf(i + 1),fault_no+" "+no, re+"", im+"", al+"", f+"", ratio+"",group1_gen1,group1_gen2,group1_gen3,group1_gen4,group1_gen5,group2_gen1,group2_gen2,group2_gen3,group2_gen4,group2_gen5);
			  dataBeans.add(tableRowData);						
			}
		}
		return dataBeans;
	}
	
	//通过rela_id 查出sst_alarm_info中的数据
	private Vector<Vector<DataUnit>> getSst_alarm_infoData(String rela_id){
		// Starts as an empty vector, so a MidLayerAccessException, which is only printed, yields
		// no rows. getAllDate still checks the result for null.
		Vector<Vector<DataUnit>> rows = new Vector<Vector<DataUnit>>();	
		
		String sql = "select no,re,im,al,f,ratio,group1_gen1,group1_gen2,group1_gen3,group1_gen4,group1_gen5,group2_gen1,group2_gen2,group2_gen3,group2_gen4,group2_gen5,fault_no from ialarm.sst_alarm_info where rela_id = '" + rela_id + "';"; 
		try{
	    	rows = DataClient.RDBCommand(sql);
	    }catch (MidLayerAccessException e) {
			e.printStackTrace();
		}		
		return rows;
		}
	
	//通过devID 和indexTime 查出 app_id
	private String getAppID(String devID,String indexTime){
		Vector<Vector<DataUnit>> vector = null;
		String rela_id = devID + "_" + indexTime;   		
		String sql = "select app_id from ialarm.sst_alarm where rela_id = '" + rela_id + "';"; 		
		try{
    		vector = DataClient.RDBCommand(sql);
 	        }catch (MidLayerAccessException e) {
		                         e.printStackTrace();
	                         }		       
		 String app_id=null;		
		 // Only the first column of the first row is used; any further rows are ignored.
		 if((vector==null)||(vector.size()==0)){
			 return app_id;
		 }
		 Vector<DataUnit> tmp = vector.get(0);		 
		 if((tmp==null)||(tmp.size()==0))
			    return app_id;		
		 else 	
			  app_id=((DataUnit)tmp.get(0)).toString();
		 
		 return app_id;
	}
	
	
	
	/**
	 * Builds a shell command line from the task number and runs it through
	 * DataClient.remoteCommand in the local domain's realtime application. A failure is printed
	 * and not rethrown, so callers cannot tell whether the command succeeded.
	 */
	public static void updateSeries(String taskNum) {
		String s = "/home/d5000/guodiao/bin/CurveToDB.sh sst "+ taskNum ;	
		
        String domain = DomainManager.getLocalDomain();
        String app = Context.REALTIME;
        String sysappID = "scada";
        String processName = "sgs-ewapp01";
       
			try {				
				System.out.println("执行开始remoteCommand：domainName:"+domain);	
				System.out.println("输入参数："+taskNum);	
				System.out.println("command打印：           "+s);	
				
				DataClient.remoteCommand(domain, app,sysappID, processName, s, 0);
				System.out.println("执行结束");
				// This pause blocks the calling thread. When the call comes from the double-click
				// handler, that thread is the Swing event thread, so the window does not respond
				// for two seconds.
				Thread.sleep(2000);

			} catch (MidLayerAccessException e) {
				System.err.println("未能将曲线数据写入库中..........");
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			
		}
	
	/**
	 * Depth-first search. A window with no children matches when it is a BrowserTopicView whose
	 * trimmed name equals the trimmed viewid. A window with children is not tested itself; its
	 * children are searched in index order and the first match is returned. Returns null when rw
	 * is null or nothing matches.
	 */
	public BrowserTopicView searchView(String viewid, DockingWindow rw){
		BrowserTopicView  btv = null;
		if( rw == null )
			btv = null;
		else if( rw.getChildWindowCount() == 0 ){
			if( (rw instanceof BrowserTopicView) == false )
				btv = null;
			else
				if( ((BrowserTopicView)rw).getName().trim().equals(viewid.trim()) )
					 btv = (BrowserTopicView)rw;
				else
					btv = null;
		}else{
			for( int i=0; i<rw.getChildWindowCount(); i++){
				DockingWindow iw = rw.getChildWindow(i);
				if( searchView(viewid, iw) != null ){
					btv = searchView(viewid, iw);
					return btv;
				}
			}
		}
		return btv;
	}
    
}
