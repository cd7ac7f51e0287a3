/*
 * Shows short-circuit current results for one fault as a two-level tree table. Each top-level row
 * is a device group and holds its count of results, and each child row holds one result with its
 * fault type, current, breaking capacity and margin. refreshView reads the FAULT_ID and
 * FAULT_INDEX_TIME parameters. setTableData then clears the shared root and rebuilds it from
 * sc_alarm, the realtime breaker table and sc_alarm_info. Double-clicking a row jumps the browser
 * to a figure and refreshes the "CustomizeTopicView0" view with the row's station name. The
 * constructor must build the table before refreshView runs, because refreshView calls
 * treeTable.updateUI().
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.infonode.docking.DockingWindow;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

import syrilia.IBrowser;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.fig.Fig;

import support.DataClient;

// 短路电流越上限

@SuppressWarnings("deprecation")
public class ShortCircuitPuissanceView extends DockingTableTopicView {
	private String devId = "";
	private String indexTime = "";
	private JPanel southPanel = null;
	private JLabel label = null;
	private Font font = null;
	private JScrollPane scrollPane = null;
	private JXTreeTable treeTable = null;
	/**
	 * Created lazily by getRoot and getModel. The model wraps this same root, so nodes inserted
	 * through the model appear in the table.
	 */
	TreeTableNode root = null;
	DefaultTreeTableModel defaultTreeTableModel = null;
	/**
	 * Time and row of the last left click, kept by isDoubleClick between clicks.
	 */
	private long clicktime = 0;
	private int tablerow = -1;

	/**
	 * Cache of substation id to graph_name, filled by the first getStMap call.
	 */
	private HashMap<String, String> stationMap = new HashMap<String, String>();

	public ShortCircuitPuissanceView(IBrowser browser) {
		this("短路计算越限", null, null, browser);
	}

	public ShortCircuitPuissanceView(String name, Icon icon,
			Component component, IBrowser browser) {
		super(name, icon, component, browser);
		// southPanel is still null here, so initialize makes getSouthPanel build the label, tree
		// table and scroll pane before the panel is set as the view's center.
		this.initialize();
		this.setCenter(this.southPanel);
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
	}

	private void initialize() {
		if (southPanel == null) {
			southPanel = this.getSouthPanel();
		}
	}

	private TreeTableNode getRoot() {
		if (root == null) {
			root = new TreeTableNode();
		}
		return root;
	}

	private DefaultTreeTableModel getModel() {
		if (defaultTreeTableModel == null) {
			// The header vector fixes eight columns; the click handler reads the device id from
			// column 6 and the station id from column 7.
			defaultTreeTableModel = new DefaultTreeTableModel(getRoot(),
					this.getTreeTableHeader());
		}
		return defaultTreeTableModel;
	}

	private JPanel getSouthPanel() {
		if (southPanel == null) {
			southPanel = new JPanel();
			southPanel.setLayout(new BorderLayout());
			label = new JLabel();
			label.setText("短路电流计算结果");
			label.setHorizontalAlignment(JLabel.CENTER);
			// Derives a 16-point version of the label's current font.
			font = configTableFont(label, 16);
			label.setFont(font);
			southPanel.add(label, BorderLayout.NORTH);
			// getTreeTable creates a new JXTreeTable and listener on every call, so it is called
			// only here.
			this.scrollPane = new JScrollPane(this.getTreeTable());
			southPanel.add(scrollPane, java.awt.BorderLayout.CENTER);
		}
		return southPanel;
	}

	/**
	 * 设置表格数据
	 */
	private void setTableData(String deviceid, String index_time) {
		// Each refresh starts from an empty tree, so the rows of the last one are not kept.
		while (getRoot().getChildCount() > 0) {
			// Removing through the model notifies the table; index 0 is taken each time because
			// the children shift down after each removal.
			getModel().removeNodeFromParent((TreeTableNode) getRoot().getChildAt(0));
		}
		try {
			String alarmtable = "select rela_id, dev_id, dev_descr, st_id from ialarm.sc_alarm";
			// rela_id is built as deviceid_indextime with single quotes doubled, e.g. device "123"
			// and time "456" give '123_456'.
			alarmtable+=" where rela_id = '"+ (deviceid +"_"+ index_time).replace("'", "''") +"';";
			Vector alarmTable = null;
			// Each row holds DataUnits in select order: 0 rela_id, 1 dev_id, 2 dev_descr, 3 st_id.
			alarmTable = DataClient.RDBCommand(alarmtable);

			// 告警列表
			Map<String, Vector> alarmListGroup = new HashMap<String, Vector>();
			for (int i = 0; i < alarmTable.size(); i++) {
				Vector alarm_list = (Vector) alarmTable.get(i);
				if (alarmListGroup.containsKey(((DataUnit) alarm_list.get(0))
						.toString())) {
					Vector alarmlist = alarmListGroup.get(((DataUnit) alarm_list
							.get(0)).toString());
					alarmlist.add(alarm_list);
				} else {
					Vector alarmlist = new Vector();
					alarmlist.add(alarm_list);
					// A new group is stored under rela_id and dev_id joined by "_", e.g. rela_id
					// 123_456 and dev_id 9 give 123_456_9.
					alarmListGroup.put(((DataUnit) alarm_list
							.get(0)).toString() + "_"+ ((DataUnit) alarm_list
									.get(1)).toString(), alarmlist);
				}
			}
			
			//添加电站ID
			Map<String, String> stationIDs = new HashMap<String, String>();
			// real time read
			String r_handle = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
			Vector fieldProp = new Vector();
			fieldProp.add("id");
			fieldProp.add("st_id");
			// Builds a breaker id to st_id map used to fill the station column of parent rows.
			Vector dataArray = DataClient.getDataClient().RTDBRead(r_handle, "breaker", fieldProp);
			for (int i = 0; i < dataArray.size(); i++) {
				Vector tmp = (Vector) dataArray.get(i);
				stationIDs.put(((DataUnit) tmp.get(0)).toString(), ((DataUnit) tmp.get(1)).toString());
			}
			

			// 短路列表
			String alarmtable_info = "select rela_id,dev_descr,cal_value,cb_value,limit_per,dev_id,fault_type from ialarm.sc_alarm_info order by limit_per";
			Vector alarmTable_info = DataClient.RDBCommand(alarmtable_info);
			HashMap<String, Vector> alarmInfo = new HashMap<String, Vector>();

			if (!alarmTable_info.isEmpty()) {
				for (Object obj : alarmTable_info) {
					Vector alarmInfoArray = (Vector) obj;
					// Only the results of the selected fault's sc_alarm rows are shown.
					if (!alarmListGroup.containsKey(((DataUnit) alarmInfoArray.get(0)).toString())) {
						continue;
					}
					// Result rows are grouped per rela_id and dev_id, so one parent row is made
					// per faulted device.
					String reladevid = ((DataUnit) alarmInfoArray.get(0))
							.toString()+ "_"+ ((DataUnit) alarmInfoArray.get(5)).toString();
					if (alarmInfo.containsKey(reladevid)) {
						Vector infoList = alarmInfo.get(reladevid);
						infoList.add(alarmInfoArray);
					} else {
						Vector info = new Vector();
						info.add(alarmInfoArray);
						alarmInfo.put(reladevid, info);
					}
				}
			}

			//加载树节点
			if (!alarmInfo.isEmpty()) {
				// HashMap key order decides the order of parent rows, so they are not sorted by
				// limit_per.
				for (Object obj : alarmInfo.keySet()) {
					Vector infoGroup = alarmInfo.get(obj.toString());
					int rowNum = infoGroup.size();
					Vector info1 = (Vector) infoGroup.get(0);
					Vector alarmGroup = alarmListGroup.get(((DataUnit) info1
							.get(0)).getStringData());
					NumberFormat formatter = NumberFormat.getInstance();
					formatter.setGroupingUsed(false);
					formatter.setMaximumFractionDigits(2);

					// Parent row: column 0 dev_descr, column 2 result count, column 6 dev_id,
					// column 7 station id, the rest blank.
					Vector aPuissImpedance = new Vector();
					aPuissImpedance.add(((DataUnit) info1
							.get(1)).getStringData());
					aPuissImpedance.add("");
					aPuissImpedance.add(rowNum + "");
					aPuissImpedance.add("");
					aPuissImpedance.add("");
					aPuissImpedance.add("");
					aPuissImpedance.add(((DataUnit) info1.get(5)).toString());
					// Empty when the device is not among the breakers read above.
					String stationId = stationIDs.get(((DataUnit) info1.get(5)).toString());
					aPuissImpedance.add(stationId == null ? "" : stationId);
					TreeTableNode currentImpedanceNode = new TreeTableNode(
							aPuissImpedance);
					// Both branches append at the end, since an empty root has a child count of 0.
					if (this.getRoot().getChildCount() == 0) {
						this.getModel().insertNodeInto(currentImpedanceNode,
								this.getRoot(), 0);
					} else {
						this.getModel().insertNodeInto(currentImpedanceNode,
								this.getRoot(), this.getRoot().getChildCount());
					}

					// Only groups with a matching sc_alarm group are kept above, so each parent
					// gets its child rows.
					if (alarmGroup != null && alarmGroup.size() > 0) {
						// Every child takes its device name, fault device id and station id from
						// the group's first sc_alarm row (columns 2, 1 and 3).
						Vector alarm1 = (Vector) alarmGroup.get(0);
						for (int j = 0; j < infoGroup.size(); j++) {
							Vector info = (Vector) infoGroup.get(j);
							Vector resultArray = new Vector();
							// 添加设备
							resultArray.add(alarm1.get(2).toString());
							// 短路类型
							String faultType = ((DataUnit) info.get(6))
									.toString();
							// Fault code 1 maps to the single-phase label and 8 to the three-phase
							// label; any other code leaves the cell blank and prints a message.
							if (faultType.equals("1")) {
								faultType = "单相";
							} else if (faultType.equals("8")) {
								faultType = "三相";
							} else {
								faultType = "";
								System.out.println("短路电流类型参数错误！！！");
							}
							resultArray.add(faultType);
							// 超容量个数
							resultArray.add("");
							// 短路电流
							resultArray.add(((DataUnit) info.get(2))
									.toString());
							// 遮断容量
							resultArray.add(((DataUnit) info.get(3))
									.toString());
							// 遮断裕度
							resultArray.add(((DataUnit) info.get(4))
									.toString());
							// 添加故障设备id
							resultArray.add(alarm1.get(1).toString());
							
							resultArray.add(alarm1.get(3).toString());
							
							TreeTableNode currentResultArrayNode = new TreeTableNode(
									resultArray);
							// Inserting at index j keeps the children in the group's limit_per
							// order.
							this.getModel().insertNodeInto(
									currentResultArrayNode, currentImpedanceNode,
									j);
						}
					}
				}
			}
		} catch (MidLayerAccessException e) {
			// On an access error the tree keeps whatever rows were inserted before the failure.
			e.printStackTrace();
		}
	}

	private JXTreeTable getTreeTable() {
		treeTable = new JXTreeTable(getModel());
		// 隐藏根节点
		treeTable.setRootVisible(false);
		treeTable.setShowsRootHandles(true);

		treeTable.getTableHeader().setReorderingAllowed(false);
		treeTable.setEditable(false);
		// avoid multi rows selected
		treeTable.setSelectionMode(0);
		// set icon before node
		treeTable.setTreeCellRenderer(new TreeTableNodeIconRenderer());
		// set table header style
		treeTable.getTableHeader().putClientProperty("Quaqua.Table.style",
				"table_style_image_header");
		// set cell renderer
		TableUtil.setTableCellRenderForTreeTable(treeTable);
		treeTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				if (treeTable == null)
					return;
				if (evt.getButton() == MouseEvent.BUTTON1){
					// Double clicks are detected by isDoubleClick's own timing rather than by the
					// event's click count.
					if (ShortCircuitPuissanceView.this.isDoubleClick(treeTable)) {
						if (treeTable.getTreeSelectionModel()
								.getSelectionPath() == null)
							return;// 鼠标区域外的
						int selectedRows = treeTable.getSelectedRow();
						if (selectedRows != -1) {
							String zdfgrq_value = treeTable.getValueAt(selectedRows, 6)
									.toString();
							String zdfggy_value = treeTable.getValueAt(selectedRows, 7)
							.toString();
							System.out.println("点击表格获取到的 设备和厂站id"+"devid = "+zdfgrq_value +"         stid"+zdfggy_value);
						}
						// * 点击表格后,获得选中该table row 的图的Fig名称发送给卡片显示　
						long fig_id = 0;//跳转到的图的id
						String zdfgzysId = treeTable.getValueAt(selectedRows, 6).toString();
						// When the device id's KeyID table is 414 or 415, the figure is looked up
						// by the device id; otherwise it is looked up by the station id in column
						// 7.
						if ((new KeyID(zdfgzysId).getTableID()==414)||
								(new KeyID(zdfgzysId).getTableID()==415)) {
							Fig fig = browser.getFig(treeTable.getValueAt(selectedRows, 6).toString());
							if (fig != null) {
								fig_id = fig.getId();
							}else{
								System.out.println("挂牌失败 fig = null");
							}
						}else{
							Fig fig = browser.getFig(treeTable.getValueAt(selectedRows, 7).toString());
							if (fig != null) {
								fig_id = fig.getId();
							}
						}
						
						// Existing figure tags are cleared before the jump, and the jump happens
						// only when a figure id was found.
						browser.removeFigTags();
						if (fig_id != 0) {
							browser.jumpToFig(fig_id, 3);//有些设备没有对应的模拟图，所以跳转的时候要判断
						}
						// The station id in column 7 is resolved to a graph name, formatted by
						// DBUtility, and passed as the target view's CTV_FILE_NAME before it
						// refreshes.
						String targetSt = ShortCircuitPuissanceView.this.getStMap(treeTable.getValueAt(selectedRows, 7).toString());
						BrowserTopicView topicView = searchView(
								"CustomizeTopicView0", browser
										.getRootContainer());
						if (topicView != null) {
							//传的参数为厂站名称
							String st_name = DBUtility.getFormatStName(targetSt);
							topicView.setParaValue(
									ViewParaManager.CTV_FILE_NAME, st_name);
							topicView.refreshView();
						}
					}
				}
			}
			
			
		});
		return treeTable;
	}

	/**
	 * Returns true only for two clicks on the same row less than 300 ms apart. Example: a click at
	 * 1000 ms on row 2 returns false and stores 1000 and 2; a click at 1200 on row 2 returns true;
	 * a click at 1400 on row 3 returns false and stores row 3.
	 */
	private boolean isDoubleClick(JXTreeTable tree) {
		int row = tree.getSelectedRow();
		Date date = new Date();
		long clicktime_temp = date.getTime();
		if (clicktime_temp - clicktime < 300) {
			clicktime = clicktime_temp;
			if (row == tablerow) {
				tablerow = row;
				return true;
			}
			tablerow = row;
			return false;
		}
		tablerow = row;
		clicktime = clicktime_temp;
		return false;
	}

	/**
	 * Depth-first search that compares only leaf windows, by trimmed name. It returns the first
	 * match, or null when dw is null or nothing matches.
	 */
	public BrowserTopicView searchView(String customViewName,
			DockingWindow dw) {
		BrowserTopicView btv = null;
		if (dw == null) {
			btv = null;
		} else if (dw.getChildWindowCount() == 0) {
			if (dw instanceof BrowserTopicView) {
				if (((BrowserTopicView) dw).getName().trim().equals(
						customViewName.trim())) {
					btv = (BrowserTopicView) dw;
				}
			}
		} else {
			for (int i = 0; i < dw.getChildWindowCount(); i++) {
				DockingWindow dw_temp = dw.getChildWindow(i);
				if (searchView(customViewName, dw_temp) != null) {
					btv = searchView(customViewName, dw_temp);
					if (btv != null) {
						return btv;
					}
				}
			}
		}
		return btv;
	}

	public String getStringTip(String faultName) {
		String tip = "<html><table border = '0'><tr><td>设备故障名称： </td><td>"
				+ faultName + " </td></tr>" + "</table></html>";
		return tip;
	}

	/**
	 * 获得故障设备所在的变电站名称
	 */
	public String getStMap(String stId) {
		String stName = "";
		if (stationMap.size() <= 0) {
			Vector rows = new Vector();
			rows.add("id");
			rows.add("graph_name");
			try {
				Vector listvec = DataClient.RTDBRead("local,realtime,scada,null",
						"substation", rows);

				for (int i = 0; i < listvec.size(); i++) {
					Vector tmp = (Vector) listvec.get(i);
					String id = tmp.get(0).toString();
					String name = tmp.get(1).toString();
					stationMap.put(id, name);
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}

		if (stId != null) {
			stName = this.stationMap.get(stId);
		}

		return stName;
	}

	public void initCustomizeArgs() {
		super.initCustomizeArgs();

		// Registers the two Long parameters with default values that refreshView reads back.
		this.addPara("FAULT_ID", "故障设备id", new Long(8888888888L),
				Long.class);
		this.addPara("FAULT_INDEX_TIME", "索引时间", new Long(
				1291601943l), Long.class);
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// The values are joined with "", so a missing parameter becomes the text "null" in the
		// query.
		this.devId = this.getParaValue("FAULT_ID") + "";
		this.indexTime = this.getParaValue("FAULT_INDEX_TIME")
				+ "";
		// 设置表格数据
		setTableData(this.devId, this.indexTime);
		// updateUI makes the table repaint after the tree was rebuilt.
		treeTable.updateUI();
	}

	private Font configTableFont(JLabel label, int size) {
		JLabel lb = label;
		Font font = lb.getFont();
		return font.deriveFont((float) size);
	}

	/**
	 * Header order must match the column order of the parent and child row vectors built in
	 * setTableData.
	 */
	private Vector<String> getTreeTableHeader() {
		Vector<String> headerData = new Vector<String>();
		// 超遮断容量/短路元件 短路类型 超容量个数 短路电流 遮断容量 遮断裕度 设备ID 厂站ID
		headerData.add("超遮断容量/短路元件");
		headerData.add("短路类型");
		headerData.add("超容量个数");
		headerData.add("短路电流");
		headerData.add("遮断容量");
		headerData.add("遮断裕度");
		headerData.add("设备ID");
		headerData.add("厂站ID");
		return headerData;
	}
}
