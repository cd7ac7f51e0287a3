/*
 * Stacks two chart panels vertically: a scatter chart of points from table dsa_sst1 above a line
 * chart of points from dsa_sst2. Both are loaded from the whole tables while the view is built;
 * refreshView reads the FAULT_ID and FAULT_INDEX_TIME parameters and then reloads only the lower
 * chart.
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
import syrilia.browser.docking.topics.ialarm.disturb.CommanChartPanel;

import support.DataClient;

public class DisturbView extends DockingBorderLayoutView {

	private static final long serialVersionUID = 8158977414804853377L;

	private JPanel mainPanel = null ;
	
	private CommanChartPanel distributPanel = null;
	
	private CommanChartPanel modePanel = null;
	
	
	//初始化页面数据 设备id 索引时间
	private String devID ="";
	private String indexTime = "";
	private String modeNo = null;

	
	
	public DisturbView(String title, Icon icon, Component component,
			IBrowser browser) {
		super(title, icon, component, browser);
		initPanel();
	}
	
	public DisturbView(IBrowser browser){
		this("DSA曲线 ", null, null, browser);
	}

	
	private void initPanel() {
		setCenter(getPanel());
	}

	/**
	 * Both queries run here, during construction, before any parameter is read.
	 */
	private JPanel getPanel() {
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		distributPanel = getNorthPanel();
		modePanel = getCenterPanel();
		centerPanel.add(distributPanel);
		centerPanel.add(modePanel);

		return centerPanel;
	}

	private CommanChartPanel getCenterPanel() {
		return new CommanChartPanel("特征值模态图", "", "", true, "2、模态图",CommanChartPanel.TYPE_LINE,getSst2List());

	}

	private CommanChartPanel getNorthPanel() {//north
		return new CommanChartPanel("特征值分布图", "", "", true, "1、特征根分布图",CommanChartPanel.TYPE_SCATTER,getSst1List());

	}

	@Override
	public void refreshView() {
		super.refreshView();

		devID = (getParaValue("FAULT_ID") + "");
		indexTime = (getParaValue("FAULT_INDEX_TIME") + "");
		
		
		// Only the mode chart is re-queried; the distribution chart keeps the data loaded at
		// construction.
		modePanel.update(getSst2List());
	}
	
	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();

		// 传入参数
		addPara("FAULT_ID", "故障设备id", Long.valueOf(116812115334922361l), Long.class);
		addPara("FAULT_INDEX_TIME", "索引时间", Long.valueOf(1290672300l), Long.class);
	
	}

	/**
	 * Reads real parts from row 0 and imaginary parts from row 1, columns 1 to 100, so the result
	 * needs at least two rows of 101 columns. Returns a list holding two equal-length double
	 * arrays [r, i], or an empty list when the query fails or returns no rows.
	 */
	private ArrayList getSst1List(){		
		String sql = "select * from hisdb.ialarm.dsa_sst1";
		Vector sst1 = null;

		try {
			sst1 = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		ArrayList fclist = new ArrayList();
		if (sst1!=null && sst1.size()!=0) {
			
		Vector rList = new Vector();
		Vector iList = new Vector();
		

			for(int j=1; j<=100; j++ ){
				double r = ((DataUnit) (((Vector)sst1.get(0)).get(j))).getDoubleData();
				double i = ((DataUnit) (((Vector)sst1.get(1)).get(j))).getDoubleData();
				// A pair is dropped only when both parts are zero, e.g. (0.5, 0) is kept and (0,
				// 0) is not.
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
			
			fclist.add(r);
			fclist.add(i);
			
		}
		return fclist;
	}
	
	/**
	 * Pairs row i with row i+len, where len is half the row count rounded down: 5 rows give len 2,
	 * pairing rows 0 and 1 with rows 2 and 3 and leaving row 4 unused. Every non-zero pair from
	 * columns 1 to 100 becomes a two-element Vector [r, m] in one flat list; a failed or empty
	 * query gives an empty list.
	 */
	private ArrayList getSst2List(){		
		String sql = "select * from hisdb.ialarm.dsa_sst2";
		Vector sst2 = null;
		try {
			sst2 = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		int len = 0;
		if(sst2!=null && sst2.size()!=0){
			len = sst2.size()/2;
		}
		ArrayList fclist = new ArrayList();
		for(int i=0; i<len; i++ ){		
		
			for(int j=1; j<=100; j++ ){
				double r = ((DataUnit) (((Vector)sst2.get(i)).get(j))).getDoubleData();
				double m = ((DataUnit) (((Vector)sst2.get(i+len)).get(j))).getDoubleData();
				if(!(r == 0 && m==0)){
					Vector f = new Vector();					
					f.add(r);
					f.add(m);
					fclist.add(f);
				}			
			}
		}
		return fclist;
	}
	
	private String getAppID(final String devID, final String indexTime){
       Vector sst1_2 = null;
       String deviceIndexTime = devID + "_" + indexTime;
       String sqlAppId = "select app_id from ialarm.sst_alarm where rela_id = '"+escapeLiteral(deviceIndexTime) +"';";
       
       try {
    	   sst1_2 = DataClient.RDBCommand(sqlAppId);
       } catch (MidLayerAccessException e3) {
    	   e3.printStackTrace();
       }
       
       String appid = null;
       
       if(sst1_2!=null){
    	   appid = ((Vector)sst1_2.get(0)).get(0).toString();
       }
       
       return appid;
	}

	private static String escapeLiteral(final String value) {
		return value.replace("'", "''");
	}
}
