/*
 * Shows short-circuit calculation results as a two-level tree table and lets the user locate the
 * listed devices on the network graphs. refreshView reads the fault id and index time from the
 * view parameters, then setTableData queries the alarm tables and rebuilds the tree: one parent
 * row per fault device and phase type, with one child per matching detail record. A double-click
 * on a row loads that row's station graph into the customize view that searchView finds. It then
 * tags the device figures in that view, and for parent rows it jumps the browser to the figure
 * that getFigid finds. Column positions from getTreeTableHeader are shared by the row builders and
 * the click handler (index 6 device id, index 7 station id).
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.infonode.docking.DockingWindow;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

import syrilia.IBrowser;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.CustomizeTopicView;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.topics.DynamicViewTagTooltip;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;

import support.DataClient;
import support.SystemConfig;

/**
 * Registers itself as a drop receiver of the browser when one is given; the click handler and
 * getFigid call the browser without a null check.
 */
public class ShortCircuitCutView extends DockingTableTopicView {
	/**
	 * Overwritten on every refreshView from FAULT_ID; together with indexTime it forms the rela_id
	 * looked up in sc_alarm.
	 */
	private String devId = "";  //设备id
	private String indexTime = "";   //索引时间
	private JPanel northPanel = null;
	private JLabel label = null;   //计算结果标题
	private Font font = null;
	private JScrollPane scrollPane = null;
	/**
	 * Built once through getNorthPanel in the constructor; refreshView dereferences it directly,
	 * so it must not be called before construction finishes.
	 */
	private JXTreeTable treeTable = null;
	/**
	 * Hidden top node (setRootVisible false); its children are the visible parent rows, one per
	 * fault device and phase type.
	 */
	TreeTableNode root = null;
	DefaultTreeTableModel defaultTreeTableModel = null;

	// 本地判断单双击事件用的上次点击时间与行号
	private long clicktime = 0;
	/**
	 * Paired with clicktime and updated only by isDoubleClick; -1 means no row has been clicked
	 * yet.
	 */
	private int tablerow = -1;

	// 厂站id到厂站图名的缓存
	private HashMap<String, String> stationMap;

	/**
	 * Uses a fixed Chinese title and no icon or content component.
	 */
	public ShortCircuitCutView(IBrowser browser) {
		this("短路计算开断", null, null, browser);
	}

	/**
	 * stationMap is created before initialize, and the panel is built before setCenter, which
	 * needs it to exist.
	 */
	public ShortCircuitCutView(String theName, Icon theIcon, Component theComponent, IBrowser browser) {
		super(theName, theIcon, theComponent, browser);
		stationMap = new HashMap<String, String>();
		initialize();
		this.setCenter(northPanel);
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
	}

	private void initialize() {
		if (northPanel == null) {
			northPanel = getNorthPanel();
		}
	}

	/**
	 * Lazily created and then reused, because setTableData edits the same node that the model and
	 * table were built on.
	 */
	private TreeTableNode getRoot() {
		if (root == null) {
			root = new TreeTableNode();
		}
		return root;
	}

	/**
	 * The model holds the shared root and the eight column titles; all inserts and removes go
	 * through it so the table is notified.
	 */
	private DefaultTreeTableModel getModel() {
		if (defaultTreeTableModel == null) {
			defaultTreeTableModel = new DefaultTreeTableModel(getRoot(), getTreeTableHeader());
		}
		return defaultTreeTableModel;
	}

	/**
	 * A horizontal alignment of 0 is SwingConstants.CENTER, so the 16-point title is centred above
	 * the scrolling tree table.
	 */
	private JPanel getNorthPanel() {
		if (northPanel == null) {
			northPanel = new JPanel();
			northPanel.setLayout(new BorderLayout());
			label = new JLabel();
			label.setText("短路电流计算结果");
			font = configTableFont(label, 16);
			label.setFont(font);
			northPanel.add(label, java.awt.BorderLayout.NORTH);
			label.setHorizontalAlignment(0);
			scrollPane = new JScrollPane(getTreeTable());
			northPanel.add(scrollPane, java.awt.BorderLayout.CENTER);
		}
		return northPanel;
	}

	/**
	 * Each call makes a new table and listener, so it is called only once, from getNorthPanel.
	 */
	private JXTreeTable getTreeTable() {
		treeTable = new JXTreeTable(getModel());
		treeTable.setRootVisible(false);
		treeTable.setShowsRootHandles(true);
		treeTable.getTableHeader().setReorderingAllowed(false);
		treeTable.setEditable(false);
		treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// 设置树table风格
		treeTable.setTreeCellRenderer(new TreeTableNodeIconRenderer());
		// 设置表头为网格风格
		treeTable.getTableHeader().putClientProperty("Quaqua.Table.style", "table_style_image_header");
		// 设置树table渲染表格渲染器
		TableUtil.setTableCellRenderForTreeTable(treeTable);
		// 鼠标监听器添加事件
		treeTable.addMouseListener(new MouseAdapter() {
			@Override
            public void mouseClicked(MouseEvent e) {
				// 先判断treetable是否为空
				if (treeTable == null) {
					return;
				}

				// Only the left button counts, and double-clicks are detected by isDoubleClick's
				// own timing, not by the event's click count.
				if (e.getButton() == MouseEvent.BUTTON1) {
					if (isDoubleClick(treeTable) && treeTable.getTreeSelectionModel().getSelectionPath() != null) {
						TreeTableNode selectNode = (TreeTableNode) treeTable.getTreeSelectionModel().getSelectionPath()
								.getLastPathComponent();
						int rowNumber = treeTable.getSelectedRow();

						// 获取对应厂站的id
						Object stationIdObj = null;

						// 清空浏览器所有挂牌
						browser.removeFigTags();
						long figId = 0;
						// Column 7 holds the station id (see getTreeTableHeader).
						stationIdObj = treeTable.getValueAt(rowNumber, 7);
						System.out.println("点击树得到的厂站信息：" + stationIdObj);
						String fileName = null;
						if (stationIdObj != null && !stationIdObj.equals("")) {
							String stIdVal = stationIdObj.toString();
							fileName = getStMap(stIdVal);
						}

						// Falls back to a default picture when no graph name is found; for
						// example, a local region "r1" gives "r1.default_no.fac.pic.g", while the
						// region text "null" gives the bare name.
						if (fileName == null || fileName.trim().length() <= 0) {
							String loalRegion = SystemConfig.getLocalRegion();
							if (!loalRegion.equals("null")) {
								fileName = loalRegion + "." + "default_no.fac.pic.g";
							} else {
								fileName = "default_no.fac.pic.g";
							}
						} else {
							fileName = DBUtility.getFormatStName(fileName);
						}
						BrowserTopicView topicViewgis = null;
						// If no window with this name exists, the file is not changed and all
						// tagging below is skipped, because topicView stays null.
						topicViewgis = searchView("CustomizeTopicView0", browser.getRootContainer());
						if (topicViewgis != null) {
							fileName = DBUtility.getFormatStName(fileName);
							topicViewgis.setParaValue(ViewParaManager.CTV_FILE_NAME, fileName);
							topicViewgis.refreshView();
						}

						String devIdVal = "";// 设备id

						// Parent rows stand for a fault device with one phase type; leaf rows are
						// single detail records.
						if (!selectNode.isLeaf()) {
							// 获得子节点个数
							int childCnt = selectNode.getChildCount();
							// For带入全能视图中设备击中挂牌 begin
							CustomizeTopicView topicView = (CustomizeTopicView) topicViewgis;
							Long devId = -1L;
							// Column 6 holds the device id; Long.parseLong throws if the text is
							// not numeric, and a value of 0 or less skips tagging.
							if (selectNode.getValueAt(6) != null) {
								devId = Long.parseLong(selectNode.getValueAt(6).toString());
							}
							if (devId > 0 && topicView != null) {
								Fig fig = topicView.getBrowserEmbeded().getFig(String.valueOf(devId));
								if (fig != null)
									topicView.getBrowserEmbeded().createFigTag(fig, FigTagTool.IMAGENAME24, "挂牌");
								else
									System.out.println("挂牌时通过devId 获取fig失败  devId = " + devId);
							}
							// For带入全能视图中设备击中挂牌 end
							Vector<String> devOriInfo = new Vector<String>();
							// On parent rows, columns 3 and 4 are the empty strings set in
							// setTableData, so the tooltip gets the name and two blanks.
							devOriInfo.add(selectNode.getValueAt(0).toString());
							devOriInfo.add(selectNode.getValueAt(3).toString());
							devOriInfo.add(selectNode.getValueAt(4).toString());
							String toolTip = DynamicViewTagTooltip
									.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.SHORTCIRCUITCUT, devOriInfo);
							// Tags every child's device in the embedded view; children whose
							// figure is missing are only logged.
							for (int i = 0; i < childCnt; i++) {
								TreeTableNode childNode = (TreeTableNode) selectNode.getChildAt(i);
								Long phasedevId = -1L;
								if (childNode.getValueAt(6) != null) {
									phasedevId = Long.parseLong(childNode.getValueAt(6).toString());
								}
								// For带入全能视图中设备击中挂牌 begin
								if (phasedevId > 0 && topicView != null) {
									Fig fig = topicView.getBrowserEmbeded().getFig(String.valueOf(phasedevId));
									if (fig != null)
										topicView.getBrowserEmbeded().createFigTag(fig, FigTagTool.IMAGENAME24, "挂牌");
									else
										System.out.println("挂牌失败，fig为空");
								}
								// For带入全能视图中设备击中挂牌 end
							}
							// A non-zero result means getFigid found and tagged a figure in the
							// main browser, which is then brought into view.
							long subFigid = getFigid(treeTable.getValueAt(rowNumber, 6).toString(), toolTip);
							if (subFigid != 0) {
								browser.jumpToFig(subFigid);
							} else {
								System.out.println("短路电流计算定位失败");
							}
						}

						else { // 为叶节点
							Long devId = -1L;
							if (selectNode.getValueAt(6) != null) {
								devId = Long.parseLong(selectNode.getValueAt(6).toString());
							}
							CustomizeTopicView topicView = (CustomizeTopicView) topicViewgis;
							if (devId > 0 && topicView != null) {
								Fig fig = topicView.getBrowserEmbeded().getFig(String.valueOf(devId));
								topicView.getBrowserEmbeded().removeFigTags();
								if (fig != null)
									topicView.getBrowserEmbeded().createFigTag(fig, FigTagTool.IMAGENAME24, "挂牌");
								else
									System.out.println("短路电流计算挂牌失败");
							}
							// For带入全能视图中设备击中挂牌 begin

							Long phasedevId = -1L;
							if (selectNode.getValueAt(6) != null) {
								phasedevId = Long.parseLong(selectNode.getValueAt(6).toString());
							}
							if (phasedevId > 0 && topicView != null) {
								Fig fig = topicView.getBrowserEmbeded().getFig(String.valueOf(phasedevId));
								if (fig != null)
									topicView.getBrowserEmbeded().createFigTag(fig, FigTagTool.IMAGENAME14, "挂牌");
								else
									System.out.println("短路电流计算挂牌失败");
							}
						}
					}
				}
			}
		});
		return treeTable;
	}

	// 判断本次点击与上次点击是否构成同一行上的双击
	private boolean isDoubleClick(JXTreeTable tab) {
		boolean ret = true;
		int rownumber = tab.getSelectedRow();
		long clickTime = (new Date()).getTime();

		// Example: row 2 clicked at t=1000 and again at t=1200 gives 200 < 300 on the same row, so
		// the result is true; a row 3 click at t=1200 gives false, and a click at t=1400 after 400
		// ms resets the timer and gives false. A third quick click also returns true, because the
		// time is renewed.
		if (clickTime - clicktime < 300) {
			clicktime = clickTime;
			if (rownumber == tablerow) {
				tablerow = rownumber;
				ret = true;
			} else {
				tablerow = rownumber;
				ret = false;
			}
		} else {
			tablerow = rownumber;
			clicktime = clickTime;
			ret = false;

		}
		return ret;
	}

	/**
	 * Depth-first search in child order: only windows without children are compared by trimmed
	 * name, and the first match is returned; it returns null for a null root or when nothing
	 * matches.
	 */
	public BrowserTopicView searchView(String name, DockingWindow curDock) {
		BrowserTopicView dt = null;
		if (curDock == null) {
			dt = null;
		} else if (curDock.getChildWindowCount() == 0) {
			if (curDock instanceof BrowserTopicView
					&& ((BrowserTopicView) curDock).getName().trim().equals(name.trim())) {
				dt = (BrowserTopicView) curDock;
			}
		} else {

			for (int i = 0; i < curDock.getChildWindowCount(); i++) {
				DockingWindow dw = (DockingWindow) curDock.getChildWindow(i);
				if (searchView(name, dw) != null) {
					return searchView(name, dw);
				}
			}
		}
		return dt;
	}

	// 以设备ID从浏览器中定位设备Fig并挂牌
	public long getFigid(String devId, String toolTip) {
		long subDevId = 0;
		ArrayList<Fig> figs = browser.getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig figTemp = figs.get(i);
			// Figures without station info are skipped in both branches, including circuitry
			// figures.
			if (figTemp.getStationInfo() == null) {
				continue;
			}
			// 表号405按厂站ID匹配，否则按线路记录名匹配
			if (new KeyID(devId).getTableID() == 405) {
				if (figTemp.getStationInfo().getStationId().equals(devId)) {
					subDevId = figTemp.getId();
					// 冲掉
					browser.removeFigTags();
					browser.createFigTag(figTemp, FigTagTool.IMAGENAME24, toolTip);
					break;
				}
			} else if (figTemp instanceof FigCircuitry) {
				FigCircuitry figCircuitry = (FigCircuitry) figTemp;
				if (devId.equals(figCircuitry.getRecordname())) {
					subDevId = figCircuitry.getId();
					// 冲掉
					browser.removeFigTags();
					browser.createFigTag(figTemp, FigTagTool.IMAGENAME24, toolTip);
					break;
				} else if (devId.equals(figCircuitry.getRecordname1())) {
					subDevId = figCircuitry.getId();
					// 冲掉
					browser.removeFigTags();
					browser.createFigTag(figTemp, FigTagTool.IMAGENAME24, toolTip);
					break;
				} else if (devId.equals(figCircuitry.getRecordname2())) {
					subDevId = figCircuitry.getId();
					// 冲掉
					browser.removeFigTags();
					browser.createFigTag(figTemp, FigTagTool.IMAGENAME24, toolTip);
					break;
				}
			}
		}
		return subDevId;
	}

	/**
	 * Loads the whole substation table (id, graph_name) into the cache on first use; if the read
	 * fails or returns no rows, the cache stays empty and the next call reads again.
	 */
	public String getStMap(String stationId) {
		String stName = "";
		if (stationMap.size() <= 0) {
			Vector fields = new Vector();
			// 厂站id
			fields.add("id");
			// 厂站名称
			fields.add("graph_name");
			try {
				Vector<Vector> stRes = (Vector<Vector>) DataClient.RTDBRead("local,realtime,scada,null",
						"substation", fields);
				for (Vector stItem : stRes) {
					String id = stItem.get(0).toString();
					String name = stItem.get(1).toString();
					stationMap.put(id, name);
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		// A null id gives "", and an id not in the cache gives null from the map; the caller
		// treats both as no graph name.
		if (stationId != null) {
			stName = stationMap.get(stationId);
		}
		return stName;
	}

	// 设置表内容
	private void setTableData(String devId1, String inTime) {
		// Each refresh starts from an empty tree, so the rows of the last one are not kept.
		while (getRoot().getChildCount() > 0) {
			// Removes the first child repeatedly through the model so the table sees each removal;
			// the loop ends when the root is empty.
			getModel().removeNodeFromParent((TreeTableNode) getRoot().getChildAt(0));
		}
		try {
			// Reads every detail row sorted by ascending limit_per, so the children within each
			// group appear in that order.
			String vrqAlarmLevel_cmd = "select rela_id,dev_descr,cal_value,cb_value,limit_per,dev_id,fault_type from ialarm.sc_alarm_info order by limit_per";
			Vector retf2 = DataClient.RDBCommand(vrqAlarmLevel_cmd);
			// 按 rela_id_dev_id_fault_type 分组的告警明细
			Map<String, Vector> OVMap = new HashMap<String, Vector>();
			DataClient.getDataClient();
			String Domain = DomainManager.getLocalDomain();
			DataClient.RTDBOpen(Domain, "realtime", "scada", null);
			for (int i = 0; i < retf2.size(); i++) {
				Vector retC = (Vector) retf2.get(i);
				// Group key is column 0 (rela_id) plus "_" plus column 6 (fault_type); for
				// example, rela_id "X" with fault_type 8 becomes "X_8".
				String devIdGroupId = ((DataUnit) retC.get(0)).getStringData() + "_" + ((DataUnit) retC.get(6)).toString();
				if (OVMap.containsKey(devIdGroupId)) {
					Vector vec = OVMap.get(devIdGroupId);
					vec.add(retC);
				} else {
					Vector vec = new Vector();
					vec.add(retC);
					OVMap.put(devIdGroupId, vec);
				}
			}
			// With the default parameters this is "7777777777_1291684191"; single quotes are
			// doubled so the value stays inside the SQL literal.
			String devId = devId1 + "_" + inTime;
			String faultInfo_cmd = "select rela_id, dev_id, dev_descr,st_id,fault_type from ialarm.sc_alarm where rela_id = '"
					+ devId.replace("'", "''") + "'" + ";";
			Vector retFaultItem = DataClient.RDBCommand(faultInfo_cmd);
			for (int j = 0; j < retFaultItem.size(); j++) {
				Vector resFaultItem = (Vector) retFaultItem.get(j);
				Vector vecc = null;
				// 存在单相信息
				if ((vecc = OVMap.get(((DataUnit) resFaultItem.get(0)).getStringData() + "_"
						+ ((DataUnit) resFaultItem.get(1)).toString() + "_1")) != null) {
					// Without grouping and with at most two decimals, 1234.567 is shown as
					// "1234.57".
					NumberFormat nf = NumberFormat.getInstance();
					nf.setGroupingUsed(false);
					// 保留2位小数
					nf.setMaximumFractionDigits(2);
					Vector treeTableDataItem = new Vector();
					// 取出设备名称
					treeTableDataItem.add(((DataUnit) resFaultItem.get(2)).getStringData());
					// 单相
					treeTableDataItem.add("单相");
					// 超容量个数
					treeTableDataItem.add(vecc.size() + "");
					treeTableDataItem.add("");
					treeTableDataItem.add("");
					treeTableDataItem.add("");
					// 设定id
					treeTableDataItem.add(((DataUnit) resFaultItem.get(1)).toString());
					treeTableDataItem.add(((DataUnit) resFaultItem.get(3)).toString());
					TreeTableNode treeTableNodeJi = new TreeTableNode(treeTableDataItem);
					// Both branches append at the end, since index 0 equals the child count when
					// the root is empty.
					if (getRoot().getChildCount() == 0) {
						getModel().insertNodeInto(treeTableNodeJi, getRoot(), 0);
					} else {
						getModel().insertNodeInto(treeTableNodeJi, getRoot(), getRoot().getChildCount());
					}
					// 存在单相子节点
					if (vecc != null) {
						for (int z = 0; z < vecc.size(); z++) {
							Vector tem = (Vector) vecc.get(z);
							Vector treeTableChildDataItem = new Vector();
							treeTableChildDataItem.add(((DataUnit) tem.get(1)).getStringData());
							treeTableChildDataItem.add("");
							treeTableChildDataItem.add("1");
							treeTableChildDataItem.add(nf.format(((DataUnit) tem.get(2)).getDoubleData()));
							treeTableChildDataItem.add(nf.format(((DataUnit) tem.get(3)).getDoubleData()));
							treeTableChildDataItem.add(nf.format(((DataUnit) tem.get(4)).getDoubleData()));
							// Single-phase children carry the fault device id in column 6, so a
							// leaf click tags the fault device itself.
							treeTableChildDataItem.add(((DataUnit) resFaultItem.get(1)).toString());
							treeTableChildDataItem.add(((DataUnit) resFaultItem.get(3)).toString());
							TreeTableNode treeTableNodeJiChild = new TreeTableNode(treeTableChildDataItem);
							getModel().insertNodeInto(treeTableNodeJiChild, treeTableNodeJi, z);
						}
					}
				}
				// 存在三相信息
				if ((vecc = OVMap.get(((DataUnit) resFaultItem.get(0)).getStringData() + "_"
						+ ((DataUnit) resFaultItem.get(1)).toString() + "_8")) != null) {
					NumberFormat nf = NumberFormat.getInstance();
					nf.setGroupingUsed(false);
					// 保留2位小数
					nf.setMaximumFractionDigits(2);
					Vector treeTableDataItem = new Vector();
					// 取出设备名称
					treeTableDataItem.add(((DataUnit) resFaultItem.get(2)).getStringData());
					// 三相
					treeTableDataItem.add("三相");
					// 超容量个数
					treeTableDataItem.add(vecc.size() + "");
					treeTableDataItem.add("");
					treeTableDataItem.add("");
					treeTableDataItem.add("");
					// 获取id
					treeTableDataItem.add(((DataUnit) resFaultItem.get(1)).toString());
					treeTableDataItem.add(((DataUnit) resFaultItem.get(3)).toString());
					TreeTableNode treeTableNodeJi = new TreeTableNode(treeTableDataItem);
					if (getRoot().getChildCount() == 0) {
						getModel().insertNodeInto(treeTableNodeJi, getRoot(), 0);
					} else {
						getModel().insertNodeInto(treeTableNodeJi, getRoot(), getRoot().getChildCount());
					}
					// 存在三相子节点
					if (vecc != null) {
						for (int z = 0; z < vecc.size(); z++) {
							Vector tem = (Vector) vecc.get(z);
							Vector treeTableChildDataItem = new Vector();
							treeTableChildDataItem.add(((DataUnit) tem.get(1)).getStringData());
							treeTableChildDataItem.add("");
							treeTableChildDataItem.add("1");
							treeTableChildDataItem.add(nf.format(((DataUnit) tem.get(2)).getDoubleData()));
							treeTableChildDataItem.add(nf.format(((DataUnit) tem.get(3)).getDoubleData()));
							treeTableChildDataItem.add(nf.format(((DataUnit) tem.get(4)).getDoubleData()));
							 // Three-phase children instead carry the detail row's own dev_id
							 // (column 5), so a leaf click tags that device.
							 treeTableChildDataItem.add(((DataUnit) tem.get(5)).toString());
							 treeTableChildDataItem.add(((DataUnit) resFaultItem.get(3)).toString());
							TreeTableNode treeTableNodeJiChild = new TreeTableNode(treeTableChildDataItem);
							getModel().insertNodeInto(treeTableNodeJiChild, treeTableNodeJi, z);
						}
					}
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
    public void initCustomizeArgs() {
		super.initCustomizeArgs();
		// Defaults are used until the parameters are set; both are kept as Long and turned into
		// text in refreshView.
		this.addPara("FAULT_ID", "故障设备id", new Long(7777777777L), Long.class);
		this.addPara("FAULT_INDEX_TIME", "索引时间", new Long(1291684191L), Long.class);
	}

	@Override
    public void refreshView() {
		super.refreshView();

		// A missing parameter becomes the text "null" through string concatenation and is searched
		// as it is.
		devId = this.getParaValue("FAULT_ID") + "";
		indexTime = this.getParaValue("FAULT_INDEX_TIME") + "";
		setTableData(devId, indexTime);
		// Selects the first row only when the tree has rows, then expands whichever row is
		// selected.
		if (treeTable.getRowCount() >= 1) {
			treeTable.setRowSelectionInterval(0, 0);
		}
		int rows = treeTable.getSelectedRow();
		treeTable.expandRow(rows);
	}

	/**
	 * Keeps the label's own font family and style and changes only the size.
	 */
	private Font configTableFont(JLabel component, int fsize) {
		Font labelfont = component.getFont().deriveFont((float) fsize);
		return labelfont;
	}

	/**
	 * Each row vector built in setTableData must match this order, because the click handler reads
	 * columns 6 and 7 by position.
	 */
	public Vector<String> getTreeTableHeader() {
		Vector<String> titles = new Vector<String>();
		titles.add("短路/超遮断容量元件");
		titles.add("短路类型");
		titles.add("超容量个数");
		titles.add("短路电流");
		titles.add("遮断容量");
		titles.add("遮断裕度");
		titles.add("设备ID");
		titles.add("厂站ID");
		return titles;
	}
}
