/*
 * Shows the plan formula and a table of plan detail rows for one device and index time, read from
 * database tables with SQL. The constructor builds a label above a three-column table. refreshView
 * reads the FAULT_ID and FAULT_INDEX_TIME parameters into fields and calls doUpdate. doUpdate
 * builds the two record keys, runs both queries through DataClient.RDBCommand and writes the
 * results into the label and table. Because doUpdate uses the fields as last stored, it reflects
 * the latest refreshView.
 */
package syrilia.browser.docking.planwarpmotif;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.device.WiseTable;

import support.DataClient;

/**
 * 计划值相关厂站遥测点实时数据监测
 *
 */
public class PlanAndActualResult extends DockingBorderLayoutView {
	
	private static final long serialVersionUID = -8929747367590168821L;
	
	private String devID = "";//故障设备id
	private String indexTime = "";//索引时间
	
	/**
	 * Replaced in getComponentPanel; doUpdate writes the formula into whichever label is current.
	 */
	private JLabel titleLab = new JLabel();
	/**
	 * Created in getComponentPanel, which the constructor calls, so doUpdate can rely on it being
	 * set.
	 */
	private WiseTable table = null;

	public PlanAndActualResult(String title, Icon icon,Component com, IBrowser mc) {
		super(title, icon, com, mc);
		
		this.setCenter(new JScrollPane(getComponentPanel()));
	}

	public PlanAndActualResult(IBrowser mc) {
		this("计划值相关厂站遥测点实时数据监测 ", null, null, mc);
	}
	
	private Component getComponentPanel(){
		JPanel componentPanel = new JPanel(new BorderLayout());
		
		JPanel titlePanel = new JPanel(new GridLayout());
		titleLab = new JLabel("  计划公式:");
		titlePanel.add(titleLab);
		// Width 0 does no harm because the NORTH slot of BorderLayout stretches to full width;
		// only the 40-pixel height counts.
		titlePanel.setPreferredSize(new Dimension(0,40));
		
		table = new WiseTable("名称", "计划", "实际");
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		
		JPanel tablePanel = new JPanel(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(Color.white);
		tablePanel.add(scrollPane, BorderLayout.CENTER);
		scrollPane.setMinimumSize(table.getPreferredSize());
		// Preferred width is the table's plus 40 pixels, and the height is the table's own.
		scrollPane.setPreferredSize(new Dimension((int)table.getPreferredSize().getWidth() + 40, (int)table.getPreferredSize().getHeight()));
		scrollPane.setMaximumSize(table.getPreferredSize());
		
		componentPanel.add(titlePanel, BorderLayout.NORTH);
		componentPanel.add(tablePanel, BorderLayout.CENTER);
		return componentPanel;	
	}
	
	public void refreshView() {
		// Parameters are read after super.refreshView, then the queries run at once.
		super.refreshView();
		devID = this.getParaValue("FAULT_ID")+"";//故障设备id
		indexTime = this.getParaValue("FAULT_INDEX_TIME")+"";//索引时间
		this.doUpdate();
	}
	
	public void doUpdate() {
		// Example: device "12" and time "34" give the keys "12_34" and "12_34_100000".
		String relaID = devID + "_" + indexTime;
		String detailRelaID = devID + "_" + indexTime + "_" +"100000";
		// Either field being empty switches both keys to fixed fallback values. A null from
		// getParaValue yields "null" rather than "", so that case does not use the fallback.
		if (devID.equals("") || indexTime.equals("")){
			relaID = "226305881275367435_1300522886";
			detailRelaID = "226305881275367435_1300522414";
		}
		// 转义单引号，防止拼接SQL被注入
		String formulaSql = "select formula from ialarm.plan_err where rela_id='"+ relaID.replace("'", "''") + "'";
		String detailSql = "select plan_descr,cur_value,sub_value,plan_no from ialarm.plan_err_info where rela_id='"+ detailRelaID.replace("'", "''") + "' order by plan_no asc";
		
		Vector formulaVector = null ;
		Vector detailVector = null ;
		// If the first query throws, the second never runs and both vectors stay null, so the
		// label and table keep their earlier contents.
		try {
			formulaVector = DataClient.RDBCommand(formulaSql);
			detailVector = DataClient.RDBCommand(detailSql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		// The result is a Vector of row Vectors; the first column of the first row is taken as the
		// formula text.
		if (formulaVector != null && formulaVector.size() != 0){
			Vector tempFormulaVector = (Vector)formulaVector.get(0);
			String formula = ((DataUnit)tempFormulaVector.get(0)).toString();
			titleLab.setText("  计划公式:" + formula);
		} else if (formulaVector != null){
			titleLab.setText("  计划公式:");
		}
		// An empty result replaces the earlier table rows with none.
		if (detailVector != null){
			table.setValues(detailVector);
		}
	}
	
	public void initCustomizeArgs(){
		super.initCustomizeArgs();
		// These defaults match the fallback formula key used in doUpdate.
		addPara("FAULT_ID", "故障设备id", new Long("226305881275367435"), Long.class);
		addPara("FAULT_INDEX_TIME", "索引时间", new Long("1300522886"), Long.class);
	}
	
	public static void main(String[] args) {
		
		// Test window; the browser argument is null.
		PlanAndActualResult temp = new PlanAndActualResult(null);
		
		// 测试窗口 
		JFrame jf = new JFrame();
		jf.setContentPane(temp);
		jf.setBounds(0, 0, 500, 300);
		jf.setVisible(true);
	}

}
