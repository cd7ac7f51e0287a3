/*
 * Shows a read-only table of voltage stability alarm details for one fault device and fault time,
 * both taken from the view's parameters. refreshView reads them, fetches rows with two queries
 * through getData and sets the model. A Swing timer then keeps resetting the model from those rows
 * until stopRefreshData or the next refreshView.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.ViewParaManager;

import support.DataClient;

public class VoltageStabilityDetailInfo extends DockingTableTopicView{
	private JPanel mainPanel;
	private Timer timer;
	Vector<Vector<DataUnit>> tableData;
	private DefaultTableModel tableModel;
	private JTable jtable;
	private String deviceId;
	private String occurTime;
	public VoltageStabilityDetailInfo(IBrowser browser) {
		this("电压稳定详细信息", null, null, browser);
	}

	public VoltageStabilityDetailInfo(String title, Icon icon,
			Component component, IBrowser browser) {
		super(title, icon, component, browser);
		initPanel();
	}
	
	private void initPanel(){
		mainPanel = getMainPanel();
		if(mainPanel != null)
			this.add(mainPanel);
	}
	
	public JPanel getMainPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		// Starts empty with the seven headers; isCellEditable returning false makes every cell
		// read-only.
		tableModel = new DefaultTableModel(new Vector(), getHeaders()){
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		
		jtable = new JTable(tableModel);
		JScrollPane jp = new JScrollPane(jtable);
		jp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		panel.add(jp, BorderLayout.CENTER);
		return panel;
	}
	
	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		// Registers the two Long parameters refreshView reads, each with a default value.
		addPara(ViewParaManager.VOLTAGE_STABILITY_FAULTDEVID, "故障设备id", new Long(116812115334922241L), Long.class);
		addPara(ViewParaManager.VOLTAGE_STABILITY_TIME, "故障时间", new Long(1289960840L), Long.class);
	}
	
	/**
	 * 重载刷新数据函数
	 */
	@Override
	public void refreshView() {
		super.refreshView();
		// Nothing is fetched or scheduled unless both parameters are set; their values become
		// strings by appending "".
		if(getParaValue(ViewParaManager.VOLTAGE_STABILITY_FAULTDEVID) != null && getParaValue(ViewParaManager.VOLTAGE_STABILITY_TIME) != null){
			deviceId = getParaValue(ViewParaManager.VOLTAGE_STABILITY_FAULTDEVID) + "";
			occurTime = getParaValue(ViewParaManager.VOLTAGE_STABILITY_TIME) + "";
			tableData = getData(deviceId, occurTime);
			tableModel.setDataVector(tableData, getHeaders());
			jtable.setModel(tableModel);
			// Every five seconds the model is reset from the same tableData fetched above; the
			// data is not queried again. Each call here stops an earlier timer before creating a
			// new one.
			stopRefreshData();
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						public void run() {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									tableModel.setDataVector(tableData, getHeaders());
								}
							});
						}
					}.start();
				}
			});
			timer.start();
		}

	}
	
	/**
	 * Stops the timer if one is running; with none running it does nothing.
	 */
	public void stopRefreshData() {
		if (timer != null) {
			timer.stop();
			timer = null;
		}
	}
	
	public Vector<String> getHeaders() {
	    Vector<String> headers = new Vector<String>();
	    headers.add("故障元件");
	    headers.add("故障组号");
	    headers.add("故障描述");
	    headers.add("极限名称");
	    headers.add("电压稳定裕度");
	    headers.add("最低电压母线名称");
	    headers.add("临界电压");
	    return headers;
	}

	public Vector<Vector<DataUnit>> getData(String deviceId, String occurTime){
		// The first query finds the alarm's app_id by rela_id "<device>_<time>", the second reads
		// detail rows by "<device>_<time>_<app_id>"; e.g. device D, time T and app A give D_T,
		// then D_T_A. With no first match both parts stay empty and the second key is "_".
		String sql = "select app_id from ialarm.vs_alarm where rela_id = '" + escapeSql(deviceId + "_" + occurTime) + "'";
		Vector<Vector<DataUnit>> result = null;
		String id = "";
		String appId = "";
		try {
			DataClient.getDataClient();

			Vector<Vector<DataUnit>> attrVec = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
			if(attrVec != null && attrVec.size() != 0){
				id = deviceId + "_" + occurTime;
				Vector<DataUnit> dataVec =  attrVec.get(0);
				appId = dataVec.get(0).toString();
			}
			
			// The seven selected fields fill the seven header columns by position.
			String attrStatement = "select ID_NAME, FAULT_NO, FAULT_DESC, FAULT_ELE, VSL, BUS_MIN_CRIT, VOL_MIN_CRIT  from ialarm.vs_alarm_info "
					+ " where rela_id= '" + escapeSql(id + "_"  + appId) + "'";
			DataClient.getDataClient();
			attrVec = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", attrStatement, null);
			// Returns null when no detail row matches or a query fails.
			if (attrVec == null || attrVec.size() == 0) {
				return null;
			} else {
				result = attrVec;
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value){
		// Doubles each single quote so the value stays one quoted SQL literal, e.g. a'b becomes
		// a''b; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args){
		// Shows the view alone in a 300 by 300 frame that ends the program when closed.
		VoltageStabilityDetailInfo info = new VoltageStabilityDetailInfo(null);
		JFrame jf = new JFrame();
		jf.add(info);
		jf.setVisible(true);
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setSize(300, 300);
	}
}
