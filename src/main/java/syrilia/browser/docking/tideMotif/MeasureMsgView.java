/*
 * Shows a titled comparison table of before and after values for a fault device id and index time
 * taken from the view's parameters. refreshView reads both values and calls setTableData, which
 * loads rows through getAllDate and then rebuilds the panel with a new model. getAllDate chains
 * two lookups: getData finds an app_id in other_fault for devId_indexTime, and
 * getCriterion_infoData reads the type 1 rows of criterion_info keyed by devId_indexTime_appId.
 * Each criterion row becomes a MeasureDataBean holding a running number, the description, both
 * values and an arrow icon name.
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;

import support.DataClient;

/**
 * 描述:遥测信息对比
 */
public class MeasureMsgView extends DockingTableTopicView {
	private String devID= "";
	private String indexTime= "";
	private Font font;
	/**
	 * The same panel is reused for the whole life of the view; setTableData empties it and fills
	 * it again.
	 */
	JPanel panel = new JPanel();

	public MeasureMsgView(String title, Icon titleIcon, Component comp,
			IBrowser browser) {
		super(title, titleIcon, comp, browser);
		addPanel();
		if (browser != null)
		{
		    // Registration happens once, at construction, and is skipped when there is no browser.
		    browser.registorDropReceiver(this);
		}
	}

	public MeasureMsgView(IBrowser bs) {
		this("遥测信息对比", null, null, bs);
	}

	private void addPanel() {
         Vector vec = new Vector();
		// The first build shows the headings over an empty table until refreshView loads data.
		MeasureDataModel model = new MeasureDataModel(vec, getTableHeader());

		initCompant(model);
		this.setCenter(panel);
	}

	private void initCompant(MeasureDataModel model) {
		panel.setBackground(new Color(219, 228, 235));
		panel.setBorder(new EmptyBorder(0, 5, 3, 5));
		// Vertical BoxLayout stacks the title, a 10-pixel gap and the scrolling table in that
		// order.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		JLabel title = new JLabel();
		title.setText("遥测信息对比");
		font = TableUtil.configTableFont(title, 20);
		title.setFont(font);
		title.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(title);
		panel.add(Box.createVerticalStrut(10));
		MeasureMsgTable table = new MeasureMsgTable(model);
		TableUtil.configTableCellRender(table);
		JScrollPane table_Scroll = new JScrollPane(table);
		panel.add(table_Scroll);
	}
	
	@Override
	public void refreshView() {
		super.refreshView();
		// Appending an empty string turns each value into text; a null parameter becomes the text
		// null.
		devID = getParaValue("FAULT_ID") + "";
		indexTime = getParaValue("FAULT_INDEX_TIME") + "";
		setTableData(devID, indexTime);
	}
	
	@Override
	public void initCustomizeArgs() {
	    super.initCustomizeArgs();
	    addPara("FAULT_ID", "故障设备id", new Long(116812115334922361l), Long.class);
	    addPara("FAULT_INDEX_TIME", "索引时间", new Long(1290672300l), Long.class);
	}

	@Override
	public Vector<String> getTableHeader() {
		// Five headings, matching the five columns that MeasureDataModel.getValueAt serves.
		Vector tableHeader = new Vector();
		tableHeader.add("序号");
		tableHeader.add("遥测点名称");
		tableHeader.add("告警前遥测值");
		tableHeader.add("变化");
		tableHeader.add("告警后遥测值");
		return tableHeader;
	}

	/**
	 * 给表格填充数据
	 */
	private void setTableData(String devId , String indexTime) {
		// 查询表格
		Vector items = getAllDate(devId , indexTime);
		// Rebuilds the whole panel on every refresh; with no data the table is empty.
		panel.removeAll();
		MeasureDataModel model = new MeasureDataModel(items, getTableHeader());

		initCompant(model);
		panel.revalidate();
		panel.repaint();
	}

	// 查询表格所需要的所有数据
	private Vector<MeasureDataBean> getAllDate(String devId, String indexTime) {
		Vector v = new Vector();
		Vector vec= getData(devId , indexTime);
		if(vec!= null && vec.size()>0){
			// Only the first row's app_id is used; with no row, or a null result, the returned
			// vector is empty.
			String rela_id = ((Vector)vec.get(0)).get(0).toString();
			Vector item = getCriterion_infoData(devId + "_" + indexTime + "_" + rela_id);
			if(item!=null && item.size()>0){
				for(int i=0;i<item.size();i++){
					Vector<DataUnit> vect = (Vector<DataUnit>) item.get(i);
					double area = Double.parseDouble(vect.get(1).toString());
					double angle = Double.parseDouble(vect.get(2).toString());
					String arrow= "";
					// value is kept as the before value and value1 as the after value; an after
					// value greater than or equal to the before value picks the up arrow. Example:
					// 10.5 then 12.0 gives topArr.png, and 12.0 then 10.5 gives buttomArr.png.
					if(angle >= area){
						arrow= "topArr.png";
					}else{
						arrow= "buttomArr.png";
					}
					// Numbering starts at 1, and the doubles are printed back as text, so a stored
					// 10 shows as 10.0.
					MeasureDataBean bean = new MeasureDataBean(String.valueOf(i+1) ,vect.get(0).toString(), area+"" , arrow , angle+"");
					v.add(bean);
				}
			}
			
		}
		return v;
	}

	private Vector<Vector<DataUnit>> getCriterion_infoData(String id) {
		// The empty vector is returned when the query throws; a null result from RDBCommand is
		// returned as null, which getAllDate checks for.
		Vector<Vector<DataUnit>> dataVec = new Vector<Vector<DataUnit>>();
		String sql = "select dev_descr,value,value1 from IALARM.criterion_info " + "where rela_id = '" + quoteLiteral(id)
				+ "' and type = 1;";
		try {
			dataVec = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return dataVec;
	}
	
	private Vector<Vector<DataUnit>> getData(String devId , String indexTime) {
		// Builds the key devId_indexTime, e.g. 42 and 100 give 42_100, with any single quote
		// doubled.
		Vector<Vector<DataUnit>> dataVec = new Vector<Vector<DataUnit>>();
		String id = devId + "_" + indexTime;
		String sql = "select app_id from ialarm.other_fault where rela_id = '" + quoteLiteral(id)
				+ "';";
		try {
			dataVec = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return dataVec;
		
	}

	/**
	 * Doubles each single quote, so a'b becomes a''b; null becomes an empty string.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? "" : value.replace("'", "''");
	}

}
