/*
 * Shows frequency details for one fault as a labelled single-column table. refreshView reads the
 * fault device id and index time parameters into fields, then setTableData runs two chained SQL
 * lookups through DataClient. The first lookup finds an alarm record and its app id, and the
 * second fetches four values that fill the table rows. SCADAComponent builds the table, wraps it
 * in a black-bordered scroll pane and sizes its container boxes to the table's preferred height.
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.PropertyTable;

import support.DataClient;

/**
 * 频率信息视图
 */
public class Rate extends DockingTableTopicView {

	private static final long serialVersionUID = 1L;

	// SCADA组件
	private SCADAComponent scada = new SCADAComponent();
	
	public Rate(IBrowser browser) {
		// Uses the fixed tab title with no icon or component.
		this("频率信息", null, null, browser);
	}

	public Rate(String tabText, Icon icon, Component component,
			IBrowser browser) {
		super(tabText, icon, component, browser);

		JScrollPane scrollPane = new JScrollPane(scada);
		setCenter(scrollPane);
	}

	// 设置字体
	private void mySetFont(JComponent component, int fontSize) {
		Font myFont = new Font(null, Font.PLAIN, fontSize);
		component.setFont(myFont);
	}

	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();

		// 故障设备id和索引时间
		addPara(ViewParaManager.DFV_FAULT_DEVID, "故障设备id", 116812115334922361L,
				Long.class);
		addPara(ViewParaManager.DFV_FAULT_TIME, "索引时间", 1290672300L,
				Long.class);
	}

	@Override
	public void refreshView() {
		super.refreshView();

		// 将故障设备id作为关联id
		rela_id = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		
	    index_time = this.getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";

		// 查询并填充频率信息表格
		setTableData();

		// The view registers itself as a drop receiver only when a browser is present.
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
	}
	
    String rela_id = "";
	String index_time = "";
    /**
     * Chains two queries. For example, fields "7" and "9" look up key "7_9". If the first row
     * holds "A" and "B", the second query uses key "A_B".
     */
    private void setTableData() {
    	String sql = "select rela_id,app_id from hisdb.ialarm.ST_ALARM_NR where rela_id ='" + escapeLiteral(rela_id + "_" + index_time) + "'";
    	System.out.println(sql);
		try {
			Vector<Vector> ReturnData = DataClient.RDBCommand(sql);
			String app_id ="";
			// This local shadows the field of the same name. Only the first row of the first
			// result is read.
			String rela_id ="";
			// With no first-query rows, both locals stay empty, so the second key becomes "_".
			if (ReturnData != null && ReturnData.size() > 0) {
				rela_id = ReturnData.get(0).get(0).toString();
				app_id = ReturnData.get(0).get(1).toString();
			}
			sql = "select fsamar,fsabusnum,fsabusname,fsacontdes from  hisdb.ialarm.ST_ALARM_INFO_NR where rela_id ='" + escapeLiteral(rela_id + "_" + app_id) + "'";
	    	System.out.println(sql);
			Vector<Vector> vector = DataClient.RDBCommand(sql);
			// With no rows, the method returns and the table keeps its earlier values. Only the
			// first row is used.
			if (vector == null || vector.size() == 0) {
				return;
			}
			Vector<Object> returnVector = vector.get(0);
			
			// A null cell here would throw on toString, and that exception is not caught below.
			String amar = returnVector.get(0).toString();
			String busnum = returnVector.get(1).toString();
			String busname = returnVector.get(2).toString();
			String contdes = returnVector.get(3).toString();
			
			List<String> tableLeftList = new ArrayList<String>();
			// The order must match FAULT_TYPE, because each value fills the row with the same
			// index.
			tableLeftList.add(amar);
			tableLeftList.add(busnum);
			tableLeftList.add(busname);
			tableLeftList.add(contdes);
			scada.tableLeft.setValues(tableLeftList);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

    }

    // 转义SQL字符串常量中的单引号
    private static String escapeLiteral(String value) {
    	// Doubles each single quote so the value stays inside the quoted SQL literal, for example
    	// O'Brien becomes O''Brien. A null value gives "".
    	return value == null ? "" : value.replace("'", "''");
    }

	// 用于SCADA封装
	// ------------------------------------------------------------------
	private class SCADAComponent extends JComponent {

		private static final long serialVersionUID = 1L;

		private JComboBox comboBox = new JComboBox();
		private JLabel label =new JLabel("越限时间：");

		/**
		 * Row labels for tableLeft. Their order fixes which query column lands on each row.
		 */
		private final String[] FAULT_TYPE = { "暂态频率安全裕度",
				"频率不安全母线个数", "频率不安全母线名",
				"频率关键故障描述" };
		private PropertyTable tableLeft = new PropertyTable(FAULT_TYPE);

		private Box tablePanel;
		private Box panel;

		private SCADAComponent() {

			panel = Box.createHorizontalBox();

			tablePanel = Box.createHorizontalBox();

			// The boxes must exist before these calls, because each init step adds to or sizes
			// them.
			initComboBox();
			initComponent();
			initComponentSize();
		}

		private void initComboBox() {
			mySetFont(comboBox, 14);
			mySetFont(label,20);
			comboBox.setEditable(true);
			comboBox.setOpaque(true);

			setComboBoxSize();
			panel.add(label);
			panel.add(Box.createHorizontalStrut(15));
			panel.add(comboBox);
		}

		private void setComboBoxSize() {
			Dimension dim = new Dimension(180, 25);
			comboBox.setMinimumSize(dim);
			comboBox.setPreferredSize(dim);
			comboBox.setMaximumSize(dim);
		}

		private void initComponent() {

			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			JScrollPane scrollPane1 = new JScrollPane(tableLeft);
			scrollPane1.setBorder(BorderFactory.createLineBorder(Color.BLACK,
					2));
			tablePanel.add(scrollPane1);
			tablePanel.add(Box.createHorizontalStrut(15));

			// Removes the header row, so only the label and value rows show.
			tableLeft.setTableHeader(null);

			add(Box.createVerticalStrut(5));
			add(tablePanel);

		}

		private void initComponentSize() {
			setTableSize();
		}

		// 重新设置行高并更新表格大小
		private void updateTableSize() {
			tableLeft.setRowHeight(30);
			// Clearing the preferred size lets getPreferredSize recompute from the new 30-pixel
			// rows.
			tableLeft.setPreferredSize(null);
			setTableSize();
		}

		// 更新表格大小
		private void setTableSize() {
			Dimension tableSize = tableLeft.getPreferredSize();

			// Adds 4 pixels of room for the 2-pixel border above and below. The maximum width of
			// Short.MAX_VALUE lets BoxLayout stretch the boxes sideways but never taller.
			tableSize.height += 4;
			Dimension max = new Dimension(Short.MAX_VALUE, tableSize.height);

			tablePanel.setMinimumSize(tableSize);
			tablePanel.setPreferredSize(tableSize);
			tablePanel.setMaximumSize(max);

			panel.setMinimumSize(tableSize);
			panel.setPreferredSize(tableSize);
			panel.setMaximumSize(max);

		}
	}
	// ------------------------------------------------------------------
}
