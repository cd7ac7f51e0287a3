/*
 * Shows one scatter chart of (engrel, engimp) points for a fault. getSst1List chains two queries:
 * it looks up rela_id and app_id in SST_ALARM_NR by the key devID_indexTime, then selects the
 * point pairs from SST_ALARM_INFO_NR by the key relaId_appId. refreshView copies the DFV fault
 * parameters into devID and indexTime before reloading the chart, so the fields are current for
 * each query made there.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.topics.ialarm.disturb.CommanChartPanel;

import support.DataClient;

public class DsaBought extends DockingBorderLayoutView {

	private static final long serialVersionUID = 8158977414804853377L;
	
	private CommanChartPanel distributPanel = null;
	
	//初始化页面数据 设备id 索引时间
	private String devID ="";
	private String indexTime = "";

	
	public DsaBought(final String title, final Icon icon, final Component component, final IBrowser browser) {
		super(title, icon, component, browser);
		initPanel();
	}
	
	public DsaBought(final IBrowser browser) {
		this("DSA曲线 ", null, null, browser);
	}

	
	private void initPanel() {
		setCenter(getPanel());
	}

	private JPanel getPanel(){
		final JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		
		// The chart is first filled during construction, while devID and indexTime still hold
		// their initial values.
		distributPanel = getNorthPanel();
		mainPanel.add(distributPanel);
		return mainPanel;
	}
	private CommanChartPanel getNorthPanel() {//north
		return new CommanChartPanel("特征值分布图", "", "", true, "",CommanChartPanel.TYPE_SCATTER,getSst1List());

	}

	@Override
	public void refreshView() {
		super.refreshView();
		// String concatenation turns each parameter value, including null, into text for the
		// lookup key.
		devID = (getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "");
		indexTime = (getParaValue(ViewParaManager.DFV_FAULT_TIME) + "");
		distributPanel.update(getSst1List());
	}
	
	
	
	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();

		// 传入参数
		addPara(ViewParaManager.DFV_FAULT_DEVID, "故障设备id", Long.valueOf(116812115334922361l), Long.class);
		addPara(ViewParaManager.DFV_FAULT_TIME, "索引时间", Long.valueOf(1290672300l), Long.class);
	
	}

	private ArrayList getSst1List(){		
		final String sql = "select rela_id,app_id from hisdb.ialarm.SST_ALARM_NR where rela_id ='"+escapeLiteral(devID+"_"+indexTime)+"'";	
		System.out.println(sql);
		Vector vector_secend = null;

		try {
			Vector vectorFisrt = DataClient.RDBCommand(sql);
			String appId="";
			String relaId="";
			// With no matching row, relaId and appId keep their initial values and the second
			// query still runs.
			if(vectorFisrt!=null&&vectorFisrt.size()>0){
				relaId = ((Vector)vectorFisrt.get(0)).get(0).toString();
				appId = ((Vector)vectorFisrt.get(0)).get(1).toString();
			}
			
			// Joins the two results with an underscore, e.g. relaId 7_9 and appId 3 give the key
			// 7_9_3.
			final String sql2 = "select engrel,engimp from  hisdb.ialarm.SST_ALARM_INFO_NR where rela_id ='"+escapeLiteral(relaId+"_"+appId)+"'";
			System.out.println(sql2);
			
			// A MidLayerAccessException from either query leaves vector_secend null, giving an
			// empty result.
			vector_secend = DataClient.RDBCommand(sql2);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		ArrayList fclist = new ArrayList();
		if (vector_secend!=null && vector_secend.size()!=0) {
			
		Vector rList = new Vector();
		Vector iList = new Vector();
		

			// Each row supplies a real part in column 0 and an imaginary part in column 1; pairs
			// where both are zero are dropped.
			for(int j=0; j<vector_secend.size(); j++ ){
				double r = ((DataUnit) (((Vector)vector_secend.get(j)).get(0))).getDoubleData();
				double i = ((DataUnit) (((Vector)vector_secend.get(j)).get(1))).getDoubleData();
				if(!(r == 0 && i==0)){
					rList.add(r);
					iList.add(i);
				}			
			}
			double[] r = new double[rList.size()];
			double[] i = new double[rList.size()];
			for(int k=0; k<r.length; k++ ){
				r[k] = (Double)rList.get(k);
				i[k] = (Double)iList.get(k);		
				System.out.println(rList.get(k));
				System.out.println(iList.get(k));
			}
			
			// The result is two equal-length arrays [r, i]; an empty or failed second query
			// returns an empty list instead.
			fclist.add(r);
			fclist.add(i);
			
		}
		return fclist;
	}
	private String getAppID(final String devID, final String indexTime){
       Vector appIdVector = null;
       String deviceIndexTime = devID + "_" + indexTime;
       final String sqlAppId = "select app_id from ialarm.sst_alarm where rela_id = '"+escapeLiteral(deviceIndexTime) +"';";
       
       try {
    	   appIdVector = DataClient.RDBCommand(sqlAppId);
       } catch (MidLayerAccessException e3) {
    	   e3.printStackTrace();
       }
       
       String appid = null;
       
       if(appIdVector!=null){
    	   appid = ((Vector)appIdVector.get(0)).get(0).toString();
       }
       
       return appid;
	}

	private static String escapeLiteral(final String value) {
		return value.replace("'", "''");
	}
}
