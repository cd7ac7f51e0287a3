/*
 * Shows one substation's name plus two live tables, one for bus bars and one for transformer
 * windings, built from the figs on the open picture and refreshed from the real-time database. The
 * constructor builds empty tables and opens the database handle. It then loads the status display
 * map, and if the picture is a station wiring diagram of a type-4 station it collects the bus and
 * transformer figs and starts a refresh thread. run() builds one skeleton row per device and a
 * list of field linkages. It then hands them to a ViewDataRefresher, which calls refreshData back
 * with values. The maps rowRecord, tableType and typeHash, all keyed by a linkage's position in
 * that list, route each incoming value to its table, row and column.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.exception.LocatorException;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import com.kd.util.RunnableSwingTask;

import context.Context;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.control.MMIInformation;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.DockingTopicTable;
import syrilia.browser.docking.RefreshItem;
import syrilia.browser.docking.ViewDataRefresher;
import syrilia.browser.docking.ViewRefresherInterface;
import syrilia.browser.docking.topics.desulphrize.CustomNumberRenderer;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigIcon;
import syrilia.picture.AppTool;

import support.CustomTableModel;
import support.CustomUtilities;
import support.DataClient;
import support.MMITool;
import support.RTDBAttribute;

/**
 * Runnable supplies the body of the refresh thread started by startRefreshData;
 * ViewRefresherInterface is how the ViewDataRefresher created in run() delivers values to
 * refreshData.
 */
public class STInfoView extends DockingTableTopicView implements Runnable,
		ViewRefresherInterface {
	/**
	 * Context name captured at construction; RTDB reads use it as a prefix joined with ",scada" or
	 * ",public".
	 */
	private String currentContext;
	/**
	 * Handle from DataClient.RTDBOpen, passed to TopicUtil.getData when bus and transformer names
	 * are looked up.
	 */
	String dbid = null;

	// 变电站基本信息
	private JPanel basicPanel = null;
	JLabel maxVolLabel = new JLabel("");
	JLabel minVolLabel = new JLabel("");
	/**
	 * Receives the station name read from the substation table, and is emptied by clearTableData.
	 */
	JLabel stLabel = new JLabel("");
	JLabel mgrStLabel = new JLabel("");
	JLabel avcLabel = new JLabel("");

	// 母线、变压器表格面板
	private JPanel tablesPanel = null;
	protected DockingTopicTable _tableBus = null;
	protected CustomTableModel _modelBus = null;
	protected DockingTopicTable _tableXfmr = null;
	protected CustomTableModel _modelXfmr = null;

	/**
	 * Built once by initTableHeaders: element 0 is the bus header and element 1 the transformer
	 * header, the order createDockingTopicTable and initRefreshParams read them in.
	 */
	private Vector allHeader = null;

	// 画面文件后缀,检查打开的是否 厂站主接线图 .fac.pic.g
	private static String FILE_SUFFIX = ".fac.pic.g";

	private JScrollPane busTablePanel = null;

	private static String TABLE_TYPE_BUS = "bus";
	private static String TABLE_BUS = "busbarsection";
	private static String FIELD_FIGID = "figId";
	private static String FIELD_ID = "id";
	private static String FIELD_DESCR = "describe";
	private static String FIELD_STATUS = "status";
	private static String FIELD_ANALOG_VALUE = "v";
	private static String FIELD_PBLAN = "p_load";
	private static String FIELD_QBLAN = "q_load";
	/**
	 * The bus header; refreshData uses it to find the status column index.
	 */
	private StInfoTableHeader busHeader;

	/**
	 * Column positions are found with headers.indexOf(attribute), so these attributes must be the
	 * very objects placed in the header vectors by initTableHeaders.
	 */
	private static RTDBAttribute trdDescr; // 描述
	private static RTDBAttribute trdBusDy; // 母线电压
	private static RTDBAttribute trdPBlan; // 有功平衡
	private static RTDBAttribute trdQBlan;// 无功平衡
	private static RTDBAttribute trdFigId;
	private static RTDBAttribute trdStatus;

	private JScrollPane xfmrTablePanel = null;
	private static String TABLE_TYPE_XFMR = "xfmr";
	private static String TABLE_XFMR = "transformerwinding";
	private static String FIELD_PERCENT = "percent";
	private static String FIELD_PMAX = "pmax";
	private static String FIELD_FULFIL_QUOTA_14 = "fulfil_quota_14";
	private static String FIELD_P = "p";
	private StInfoTableHeader xfmrHeader;

	private static RTDBAttribute trdXfmrFigId;
	private RTDBAttribute rtdDescr; // 描述
	private RTDBAttribute rtdPercent;
	private RTDBAttribute rtdFulFilQuota;
	private RTDBAttribute rtdQuota14;
	private RTDBAttribute rtdEarthingMode;

	/**
	 * Station id in focus; empty until checkOpenPanel or the station combo box sets it, and
	 * compared with the combo selection so that reselecting the same station does nothing.
	 */
	private String stId = "";
	private static String bianValue = "4"; // 枚举中 表示变电站
	private static String stTable = "substation";
	private static String st_descr = "name";

	/**
	 * Table id to record linkages, handed to ViewDataRefresher in run(); cleared at the start of
	 * each initRefreshParams.
	 */
	LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap<Short, Vector<DBRecordlinkage>>();
	private Thread runner = null;
	/**
	 * Linkage key (its position as a string) to the model column index its value is written to.
	 */
	private HashMap typeHash = new HashMap();

	/**
	 * Rows for both tables, buses at index 0 and transformers at index 1, rebuilt by
	 * initRefreshParams.
	 */
	private Vector tableData = new Vector();
	/**
	 * Two vectors of RefreshItem, buses first then transformers; replaced by each getBusAndXfmr
	 * call and read by initRefreshParams.
	 */
	Vector busAndXfmr = null;
	// 母线、变压器的图元ID
	private HashMap tableType = new HashMap();
	private Vector busIds = new Vector();
	private Vector xfmrIds = new Vector();
	/**
	 * Linkage key to the table row its value belongs in.
	 */
	private HashMap rowRecord = new HashMap();
	private static String columnInfoTable = "sys_column_info"; // 列选择表
	private static String menuTableName = "sys_menu_info";
	private HashMap menuMap = new HashMap();// 状态实际值 -> 显示值
	protected JComboBox stOptions; // 变电站选择列表组件
	protected JPanel stPanel; // 变电站选择顶部面板
	private static String OPTION_BORDER_TITLE = "请从变电站列表选择"; // 变电站列表选择列的标题
	private static String OPTION_LABEL = "变电站列表"; // 变电站列表选择列的标签
	/**
	 * Distinct station ids of the figs selected at the last selection event.
	 */
	private Vector selectStIds = new Vector();

	/**
	 * Uses the default view title with no icon or component.
	 */
	public STInfoView(IBrowser browser) {
		this("变电站统计", null, null, browser);
	}

	/**
	 * initStatusMenu runs after currentContext is set because it reads with it. checkOpenPanel
	 * runs last because it may start the refresh thread, which needs dbid and the status map.
	 */
	public STInfoView(String title, Icon icon, Component component,
			IBrowser browser) {
		super(title, icon, component, browser);
		initThisPane();
		currentContext = browser.getContextManager().getCurrentContext()
				.getContextName();
		String appName = browser.getContextManager().getCurrentApp()
				.getAppName();
		dbid = DataClient.RTDBOpen(currentContext, appName, null);
		initStatusMenu();
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
		checkOpenPanel();
	}

	/**
	 * On a station wiring diagram, takes the station of the first visible fig that carries station
	 * info. Data is loaded only when that station's type equals bianValue; stId stays empty when
	 * no visible fig has station info.
	 */
	private void checkOpenPanel() {
		if (browser.getFileInfo().getFileName().endsWith(FILE_SUFFIX)) {
			stId = "";
			for (Fig fig : browser.getAllVisibledFigs()) {
				if (fig.getStationInfo() != null) {
					stId = String.valueOf(fig.getStationInfo().getStationId());
					break;
				}
			}
			if (getStType(stId).equals(bianValue)) {
				Vector stField = new Vector();
				stField.add(st_descr);
				Vector stDescr = null;
				try {
					stDescr = DataClient.RTDBRead(currentContext + "," + "scada", stTable, stId, stField);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
				if (!(stDescr == null || stDescr.size() == 0)) {
					String stDes = stDescr.get(0).toString();
					stLabel.setText(stDes);
				}
				// Collects from the selection, or from all visible figs, without filtering by
				// station. The refresher is stopped before a new one starts, so only one runs.
				getBusAndXfmr();
				stopRefreshData();
				startRefreshData();
			}
		}
	}
	/*
	 * 获得画面上的母线和变压器图元的id
	 */
	public Vector getBusAndXfmr() {
		// 先判断有没有选中的图元
		ArrayList<Fig> selectedFigs = browser.getSelectedFigs();
		// With nothing selected, every visible fig is scanned.
		if (selectedFigs.isEmpty()) {
			selectedFigs = browser.getAllVisibledFigs();
		}
		return getBusAndXfmr(selectedFigs, null);
	}

	/** The bus lines and transformer icons among figs, of the station stId only when it is given. */
	private Vector getBusAndXfmr(ArrayList<Fig> selectedFigs, String stId) {
		// Stored in the field as well as returned, because initRefreshParams reads the field.
		busAndXfmr = new Vector();
		// 如果存在符合条件的就放在这个集合里
		Vector busFigs = new Vector();
		Vector xfmrFigs = new Vector();
		for (int i = 0; i < selectedFigs.size(); i++) {

			Fig fig = selectedFigs.get(i);
			// With a station id given, figs lacking station info or belonging to another station
			// are skipped.
			if (stId != null && (fig.getStationInfo() == null || !stId.equals(fig.getStationInfo().getStationId()))) {
				continue;
			}

			// 找到图元后， 先找关联的数据记录，然后在放到相应的集合
			if (fig instanceof FigBusLine) { 
				// 母线
				String recordName = getRecordName(fig.getId());
				// The record key comes from getRecordName; contains() means RefreshItem equality
				// decides which figs are duplicates.
				RefreshItem item = new RefreshItem(fig.getId(), recordName);
				if (!busFigs.contains(item)) {
					busFigs.add(item);
				}
			}
			// Figs of shape 112 are cast to FigIcon and kept only when their icon type name is one
			// of the two names listed.
			if (fig.getShapeID() == 112) {
				if (((FigIcon) fig).getIconType().getType_name().equals("两卷变压器")
						|| ((FigIcon) fig).getIconType().getType_name()
								.equals("三卷变压器")) { // 变压器
					RefreshItem item = new RefreshItem(fig.getId(),
							getRecordName(((FigIcon) fig).getId()));
					if (!xfmrFigs.contains(item)) {
						xfmrFigs.add(item);
					}

				}
			}
		}
		busAndXfmr.add(busFigs);
		busAndXfmr.add(xfmrFigs);
		return busAndXfmr;
	}

	/**
	 * Keeps only the figs of station stId; the result is left in busAndXfmr for the next refresh.
	 */
	public void getBusAndXfmr(String stId) {
		getBusAndXfmr(browser.getAllVisibledFigs(), stId);
	}

	/**
	 * 初始化变电站列表选择面板
	 * 
	 */
	protected void initializeStOptionsPanel(Vector options) {
		if (options.size() == 0) {
			return;
		}

		if (stOptions == null) {
			stOptions = new JComboBox(options);
			stOptions.setPreferredSize(new Dimension(120, 20));
			stOptions.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (stOptions.getSelectedItem() == null) {
						return;
					}
					String tempSelect = stOptions.getSelectedItem().toString();

					if (stId.equals(tempSelect)) {
						return;
					}
					stId = tempSelect;
					stChange();
				}
			});

		} else {
			stOptions.removeAllItems();
			for (int i = 0; i < options.size(); i++) {

				stOptions.addItem(options.get(i).toString());
			}
			stOptions.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (stOptions.getSelectedItem() == null) {
						return;
					}
					String tempSelect = stOptions.getSelectedItem().toString();
					if (stId.equals(tempSelect)) {
						return;
					}
					stId = tempSelect;
					stChange();
				}
			});

		}
		// Safe to index: both branches leave at least one item because options is non-empty here.
		stId = stOptions.getItemAt(0).toString();

		// The panel is built and put on top once; later calls only make it visible again.
		if (stPanel == null) {

			stPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			stPanel.setPreferredSize(new Dimension(180, 50));
			// 添加带标题的边框
			stPanel.setBorder(BorderFactory.createTitledBorder(
					OPTION_BORDER_TITLE));

			// 添加类型选择列表及提示标签
			JLabel label = new JLabel(OPTION_LABEL);
			stPanel.add(label);
			stPanel.add(stOptions);
			// 添加到NORTH
			setTop(stPanel);
		} else {
			stPanel.setVisible(true);
		}
		getPnlContents().repaint();
		stChange();
	}

	/**
	 * 选择的变电站发生变化后， 获取该变电站母线和主变
	 */
	public void stChange() {
		this.stopRefreshData();
		this.clearTableData();
		Vector stField = new Vector();
		stField.add(st_descr);
		Vector stDescr = null;
		try {
			stDescr = DataClient.RTDBRead(currentContext + "," + "scada",
					stTable, stId, stField);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if (!(stDescr == null || stDescr.size() == 0)) {
			String stDes = stDescr.get(0).toString();
			stLabel.setText(stDes);
		}
		this.getBusAndXfmr(stId);
		this.startRefreshData();
	}

	/*
	 * 给出图元id, 得到唯一的相关联的RecordName (把填写了的recorId值保存下来)
	 */
	public String getRecordName(long id) {
		String recordName = "";
		ArrayList linkage = browser.get_All_DBLinkages();
		for (int i = 0; i < linkage.size(); i++) {

			DBlinkage tdb = (DBlinkage) linkage.get(i);

			if (tdb.getId() == id) {

				Vector db_vc = tdb.getDBRecordlinkageList();
				if (db_vc.size() == 0) {
					continue;
				}
				DBRecordlinkage db = (DBRecordlinkage) db_vc.get(0);
				KeyID keyID = new KeyID(db.getTableID(), (short) 0,
						db.getRecordID());
				recordName = keyID.getKeyID(); // 以KeyID作为记录名
			}
		}
		return recordName;
	}

	/**
	 * Starts a fresh thread on each call; callers stop the previous one first.
	 */
	public void startRefreshData() {
		runner = new Thread(this);
		runner.start();
	}

	/**
	 * Interrupting only matters before run() starts the refresher, since run checks the flag once;
	 * after that, stopping viewDataRefresher ends the updates.
	 */
	public void stopRefreshData() {
		if (runner != null) {
			runner.interrupt();
			runner = null;
		}
		if (viewDataRefresher != null) {
			viewDataRefresher.stop();
		}
		viewDataRefresher = null;
	}

	/**
	 * Reads st_type from Context.REALTIME rather than currentContext, and returns "" unless
	 * exactly one row comes back.
	 */
	public String getStType(String id) {
		String stTyName = "";
		Vector thisRead = new Vector();
		thisRead.add("st_type");
		Vector Rlt = null;
		try {
			Rlt = DataClient.RTDBRead(Context.REALTIME + "," + "scada",
					stTable, thisRead, "id", id);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if (!(Rlt == null || Rlt.size() != 1)) {
			stTyName = ((Vector) Rlt.get(0)).get(0).toString();
		}
		return stTyName;
	}

	// 初始化母线和变压器表头列表
	// 用于页面创建列表组件
	public Vector initTableHeaders() {
		if (allHeader == null) {
			allHeader = new Vector();

			// 母线表头------------------------------------------------------------
			Vector headers = new Vector();
			trdFigId = new RTDBAttribute(FIELD_FIGID, FIELD_FIGID,
					1, "char", 30, 0, false, FIELD_FIGID);
			headers.add(trdFigId);

			// #字段 1
			trdDescr = new RTDBAttribute(FIELD_DESCR, TABLE_BUS,
					1, "char", 30, 1, false, "母线名称");
			headers.add(trdDescr);

			// #字段 2
			trdBusDy = new RTDBAttribute(FIELD_ANALOG_VALUE, TABLE_BUS,
					3, "float", 200, 0, false, "母线电压");
			headers.add(trdBusDy);

			/* #字段 3 */
			trdStatus = new RTDBAttribute(FIELD_STATUS, TABLE_BUS,
					1, "char", 30, 0, false, "母线状态");
			headers.add(trdStatus);

			/* #字段 4 */
			trdPBlan = new RTDBAttribute(FIELD_PBLAN, TABLE_BUS,
					3, "float", 200, 0, false,
					"母线平衡(有功)");
			headers.add(trdPBlan);

			/* #字段 5 */
			trdQBlan = new RTDBAttribute(FIELD_QBLAN, TABLE_BUS,
					3, "float", 200, 0, false,
					"母线平衡(无功)");
			headers.add(trdQBlan);

			busHeader = new StInfoTableHeader(TABLE_TYPE_BUS, headers);
			allHeader.add(busHeader);

			// 变压器表头------------------------------------------------------------------------
			headers = new Vector();

			/* #字段 0 */
			trdXfmrFigId = new RTDBAttribute(FIELD_FIGID, FIELD_FIGID,
					1, "char", 30, 0, false, FIELD_FIGID);
			headers.add(trdXfmrFigId);

			/* #字段 1 */
			rtdDescr = new RTDBAttribute(FIELD_DESCR, TABLE_XFMR,
					1, "char", 51, 1, false, "变压器名称");
			headers.add(rtdDescr);

			/* #字段 2 */
			rtdPercent = new RTDBAttribute(FIELD_PERCENT, TABLE_XFMR,
					3, "float", 51, 0, false,
					"主变负载率");
			headers.add(rtdPercent);

			/* #字段 3 */
			rtdFulFilQuota = new RTDBAttribute(FIELD_PMAX, TABLE_XFMR,
					3, "float", 200, 0, false, "额定容量");
			headers.add(rtdFulFilQuota);

			/* #字段 4 */
			rtdQuota14 = new RTDBAttribute(FIELD_FULFIL_QUOTA_14, TABLE_XFMR,
					3, "float", 200, 0, false,
					"额定容量的1.4倍");
			headers.add(rtdQuota14);

			xfmrHeader = new StInfoTableHeader(TABLE_TYPE_XFMR, headers);
			allHeader.add(xfmrHeader);
		}// if (allHeader == null)
		return allHeader;
	}

	/**
	 * A four-column grid of caption and value pairs on three rows; only the first column has zero
	 * weight, so value columns take the spare width.
	 */
	protected JPanel initializePane() {

		// 创建基本信息面板组件
		JLabel label1 = new JLabel("变电站:");
		JLabel label2 = new JLabel("归属集控站:");
		JLabel label3 = new JLabel("考核电压上限:");
		JLabel label4 = new JLabel("考核电压下限:");
		JLabel label5 = new JLabel("变电站AVC:");

		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.ipady = 10;
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		gbc1.anchor = GridBagConstraints.WEST;
		gbc1.fill = GridBagConstraints.BOTH;
		gbc1.weightx = 0.0d;
		gbc1.weighty = 0.0d;

		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.ipady = 10;
		gbc2.gridx = 1;
		gbc2.gridy = 0;
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.fill = GridBagConstraints.BOTH;
		gbc2.weightx = 1.0d;
		gbc2.weighty = 1.0d;

		GridBagConstraints gbc3 = new GridBagConstraints();
		gbc3.ipady = 10;
		gbc3.gridx = 2;
		gbc3.gridy = 0;
		gbc3.anchor = GridBagConstraints.WEST;
		gbc3.fill = GridBagConstraints.BOTH;
		gbc3.weightx = 1.0d;
		gbc3.weighty = 1.0d;

		GridBagConstraints gbc8 = new GridBagConstraints();
		gbc8.ipady = 10;
		gbc8.gridx = 3;
		gbc8.gridy = 0;
		gbc8.anchor = GridBagConstraints.WEST;
		gbc8.fill = GridBagConstraints.BOTH;
		gbc8.weightx = 1.0d;
		gbc8.weighty = 1.0d;

		GridBagConstraints gbc4 = new GridBagConstraints();
		gbc4.ipady = 10;
		gbc4.gridx = 0;
		gbc4.gridy = 1;
		gbc4.anchor = GridBagConstraints.WEST;
		gbc4.fill = GridBagConstraints.BOTH;
		gbc4.weightx = 1.0d;
		gbc4.weighty = 1.0d;

		GridBagConstraints gbc5 = new GridBagConstraints();
		gbc5.ipady = 10;
		gbc5.gridx = 1;
		gbc5.gridy = 1;
		gbc5.anchor = GridBagConstraints.WEST;
		gbc5.fill = GridBagConstraints.BOTH;
		gbc5.weightx = 1.0d;
		gbc5.weighty = 1.0d;

		GridBagConstraints gbc6 = new GridBagConstraints();
		gbc6.ipady = 10;
		gbc6.gridx = 2;
		gbc6.gridy = 1;
		gbc6.anchor = GridBagConstraints.WEST;
		gbc6.fill = GridBagConstraints.BOTH;
		gbc6.weightx = 1.0d;
		gbc6.weighty = 1.0d;

		GridBagConstraints gbc9 = new GridBagConstraints();
		gbc9.ipady = 10;
		gbc9.gridx = 3;
		gbc9.gridy = 1;
		gbc9.anchor = GridBagConstraints.WEST;
		gbc9.fill = GridBagConstraints.BOTH;
		gbc9.weightx = 1.0d;
		gbc9.weighty = 1.0d;

		GridBagConstraints gbc7 = new GridBagConstraints();
		gbc7.ipady = 10;
		gbc7.gridx = 0;
		gbc7.gridy = 2;
		gbc7.anchor = GridBagConstraints.WEST;
		gbc7.fill = GridBagConstraints.BOTH;
		gbc7.weightx = 1.0d;
		gbc7.weighty = 1.0d;

		GridBagConstraints gbc10 = new GridBagConstraints();
		gbc10.ipady = 10;
		gbc10.gridx = 1;
		gbc10.gridy = 2;
		gbc10.anchor = GridBagConstraints.WEST;
		gbc10.fill = GridBagConstraints.BOTH;
		gbc10.weightx = 1.0d;
		gbc10.weighty = 1.0d;

		basicPanel = new JPanel();
		basicPanel.setBorder(BorderFactory.createTitledBorder("变电站基本信息"));
		basicPanel.setLayout(new GridBagLayout());
		basicPanel.add(label1, gbc1);
		basicPanel.add(stLabel, gbc2);
		basicPanel.add(label2, gbc3);
		basicPanel.add(mgrStLabel, gbc8);
		basicPanel.add(label3, gbc4);
		basicPanel.add(maxVolLabel, gbc5);
		basicPanel.add(label4, gbc6);
		basicPanel.add(minVolLabel, gbc9);
		basicPanel.add(label5, gbc7);
		basicPanel.add(avcLabel, gbc10);

		return basicPanel;
	}

	/**
	 * Stacks the basic-info panel, the bus table, the transformer caption and the transformer
	 * table at grid rows 0 to 3. The scroll panes wrap the tables made just before in
	 * initThisPane.
	 */
	private void initTablePanel() {

		JPanel centerPanel = new JPanel();

		GridBagConstraints baseInfoConstraints = new GridBagConstraints();
		baseInfoConstraints.gridx = 0;
		baseInfoConstraints.anchor = GridBagConstraints.CENTER;
		baseInfoConstraints.fill = GridBagConstraints.BOTH;
		baseInfoConstraints.gridy = 0;
		baseInfoConstraints.weightx = 1.0;
		baseInfoConstraints.weighty = 0.0f;

		GridBagConstraints busTableConstraints = new GridBagConstraints();
		busTableConstraints.gridx = 0;
		busTableConstraints.anchor = GridBagConstraints.CENTER;
		busTableConstraints.fill = GridBagConstraints.BOTH;
		busTableConstraints.gridy = 1;
		busTableConstraints.weightx = 1.0;
		busTableConstraints.weighty = 1.0f;

		GridBagConstraints titleCons = new GridBagConstraints();
		titleCons.gridx = 0;
		titleCons.gridy = 2;
		titleCons.weightx = 1;
		titleCons.anchor = GridBagConstraints.WEST;
		titleCons.fill = GridBagConstraints.NONE;
		titleCons.ipady = 1;

		GridBagConstraints xfmrTableConstraints = new GridBagConstraints();
		xfmrTableConstraints.gridx = 0;
		xfmrTableConstraints.gridy = 3;
		xfmrTableConstraints.weightx = 1.0;
		xfmrTableConstraints.weighty = 1.0f;
		xfmrTableConstraints.anchor = GridBagConstraints.CENTER;
		xfmrTableConstraints.fill = GridBagConstraints.BOTH;

		centerPanel.setSize(437, 253);
		centerPanel.setLayout(new GridBagLayout());

		JLabel titleLabel = new JLabel("变压器信息");

		busTablePanel = new JScrollPane(_tableBus);
		xfmrTablePanel = new JScrollPane(_tableXfmr);

		centerPanel.add(initializePane(), baseInfoConstraints);
		centerPanel.add(busTablePanel, busTableConstraints);
		centerPanel.add(xfmrTablePanel, xfmrTableConstraints);
		centerPanel.add(titleLabel, titleCons);
		setCenter(centerPanel);
	}

	public void initScrollpane() {

	}

	/**
	 * Tables are created before initTablePanel wraps them in scroll panes. On that first pass the
	 * scroll panes are still null, so createDockingTopicTable skips adding to their viewports.
	 */
	protected void initThisPane() {
		try {
			// 生成母线和变压器列表
			createDockingTopicTable(initTableHeaders(), null);
			this.initTablePanel();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void createDockingTopicTable(Vector headerList, Vector dataList) {
		try {
			Vector dt1, dt2;

			dt1 = null;
			dt2 = null;
			if (dataList != null && dataList.size() != 0) {
				dt1 = (Vector) dataList.get(0);
			}
			Vector headers1 = ((StInfoTableHeader) headerList.get(0))
					.getHeaders();

			// 生成母线信息列表
			DockingTopicTable oldTable1 = _tableBus;
			// The new table replaces the old one inside the existing scroll pane, so the panel
			// layout is untouched.
			_modelBus = new CustomTableModel(dt1, headers1);
			_tableBus = new DockingTopicTable(_modelBus);

			CustomNumberRenderer numberRenderer = new CustomNumberRenderer(2);
			_tableBus.setDefaultRenderer(Float.class, numberRenderer);
			_tableBus.setDefaultRenderer(Double.class, numberRenderer);

			if (oldTable1 != null) {
				busTablePanel.getViewport().remove(oldTable1);
			}
			if (busTablePanel != null) {
				busTablePanel.getViewport().add(_tableBus);
			}

			// figId is removed from the column model only; the model keeps it at index 0, so model
			// indexes stored in typeHash differ from view indexes by one.
			int c1 = AppTool.getColumnIndex("figId", _tableBus);
			if (c1 >= 0) {
				_tableBus.getColumnModel().removeColumn(
						_tableBus.getColumnModel().getColumn(c1));
			}

			// 生成变压器信息列表
			if (dataList != null && dataList.size() != 0) {
				dt2 = (Vector) dataList.get(1);
			}

			Vector headers2 = ((StInfoTableHeader) headerList.get(1))
					.getHeaders();
			DockingTopicTable oldTable2 = _tableXfmr;
			_modelXfmr = new CustomTableModel(dt2, headers2);
			_tableXfmr = new DockingTopicTable(_modelXfmr);

			CustomNumberRenderer numberRenderer2 = new CustomNumberRenderer(2);
			_tableXfmr.setDefaultRenderer(Float.class, numberRenderer2);
			_tableXfmr.setDefaultRenderer(Double.class, numberRenderer2);

			if (oldTable2 != null) {
				xfmrTablePanel.getViewport().remove(oldTable2);
			}
			if (xfmrTablePanel != null) {
				xfmrTablePanel.getViewport().add(_tableXfmr);
			}

			int c2 = AppTool.getColumnIndex("figId", _tableXfmr);
			if (c2 >= 0) {
				_tableXfmr.getColumnModel().removeColumn(
						_tableXfmr.getColumnModel().getColumn(c2));
			}

			setTableRender();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the refresh thread. Each device gets a skeleton row of fixed values plus one linkage
	 * per live field, and a row is kept only if it got a linkage. For example, bus A named "B1"
	 * gets keys "0" to "3", all row 0; bus B with no name is skipped; transformer X then gets key
	 * "4" at transformer row 0.
	 */
	private Vector initRefreshParams() {
		tableData.clear();
		tableName_recordLinkages.clear();
		typeHash.clear();
		Vector newLinkage = new Vector();
		Vector busLinkage = new Vector();
		Vector xfmrLinkage = new Vector();
		browser.getContextManager().getCurrentContext().getContextName();
		Vector busHeaders = null;
		Vector xfmrHeaders = null;
		if (allHeader != null && allHeader.size() != 0) {
			busHeaders = ((StInfoTableHeader) allHeader.get(0)).getHeaders();
			xfmrHeaders = ((StInfoTableHeader) allHeader.get(1)).getHeaders();
		}
		if (busAndXfmr != null && busAndXfmr.size() != 0) {
			busIds = (Vector) busAndXfmr.get(0);
			xfmrIds = (Vector) busAndXfmr.get(1);
			if (busIds.size() != 0) {
				// The row index passed to addRefreshParam is the row shown: busLinkage's size.
				for (int i = 0; i < busIds.size(); i++) {
					Vector dspValues = new Vector();
					dspValues.setSize(busHeaders.size());
					RefreshItem refreshItem = (RefreshItem) busIds.get(i);
					String id = refreshItem.getItemValue();

					String busDescr = getBusDescr(id);
					// Buses whose name lookup yields nothing get no row at all.
					if (busDescr.length() > 0) {
						dspValues.set(busHeaders.indexOf(trdFigId),
								String.valueOf(refreshItem.getFigId()));
						dspValues.set(busHeaders.indexOf(trdDescr), busDescr);
						int count = 0;
						count += this.addRefreshParam(dspValues, TABLE_BUS, id,
								FIELD_ANALOG_VALUE,
								busHeaders.indexOf(trdBusDy), busLinkage.size(), newLinkage);
						count += this.addRefreshParam(dspValues, TABLE_BUS, id,
								FIELD_STATUS, busHeaders.indexOf(trdStatus), busLinkage.size(),
								newLinkage);
						count += this.addRefreshParam(dspValues, TABLE_BUS, id,
								FIELD_PBLAN, busHeaders.indexOf(trdPBlan), busLinkage.size(),
								newLinkage);
						count += this.addRefreshParam(dspValues, TABLE_BUS, id,
								FIELD_QBLAN, busHeaders.indexOf(trdQBlan), busLinkage.size(),
								newLinkage);
						if (count > 0) {
							busLinkage.add(dspValues);
						}
					}
				}
			}
			// both tables' rows, empty ones too: createDockingTopicTable takes the buses at 0, the transformers at 1
			tableData.add(busLinkage);
			if (xfmrIds.size() != 0) {
				for (int i = 0; i < xfmrIds.size(); i++) {
					Vector dspValues = new Vector();
					dspValues.setSize(xfmrHeaders.size());
					RefreshItem refreshItem = (RefreshItem) xfmrIds.get(i);
					String id = refreshItem.getItemValue();
					String[] xfmrRead = getXfmrInfo(id);
					// Both name and rated capacity are needed; the 1.4 column is derived, e.g.
					// pmax "50" gives 70.0.
					if (xfmrRead.length == 2 && xfmrRead[0].length() > 0) {
						float pmax = Float.parseFloat(xfmrRead[1]);
						float fq = (float) (pmax * 1.4);
						dspValues.set(xfmrHeaders.indexOf(trdXfmrFigId),
								String.valueOf(refreshItem.getFigId()));
						dspValues.set(xfmrHeaders.indexOf(rtdDescr),
								xfmrRead[0]);
						dspValues.set(xfmrHeaders.indexOf(rtdFulFilQuota),
								xfmrRead[1]);
						dspValues.set(xfmrHeaders.indexOf(rtdQuota14),
								String.valueOf(fq));
						int count = 0;
						count += this.addRefreshParam(dspValues,
								TABLE_XFMR, id, FIELD_PERCENT,
								xfmrHeaders.indexOf(rtdPercent), xfmrLinkage.size(), newLinkage);
						if (count > 0) {
							xfmrLinkage.add(dspValues);
						}
					}
				}
			}
			tableData.add(xfmrLinkage);
		}
		// Tables are rebuilt with the skeleton rows on the Swing thread, since Swing components
		// are changed here.
		RunnableSwingTask.runSwingTask(new Runnable() {

			@Override
			public void run() {
				createDockingTopicTable(allHeader, tableData);
			}

		}, 0);

		return newLinkage;
	}

	/**
	 * The key is newLinkage's size before the add, so key "n" names the n-th linkage. Row, table
	 * and column are recorded under it, and the linkage carries the record id parsed from recorKey
	 * and one field id. Returns 1 when added and 0 for an empty or "null" key, letting callers
	 * count linkages per row.
	 */
	private int addRefreshParam(Vector dspValues, String tableType,
			String recorKey, String field, int index, int rowIndex,
			Vector newLinkage) {
		if (recorKey == null || recorKey.equalsIgnoreCase("null")
				|| recorKey.trim().length() == 0) {
			return 0;
		}
		String key = String.valueOf(newLinkage.size());
		rowRecord.put(key, new Integer(rowIndex));
		this.tableType.put(key, tableType);
		typeHash.put(key, new Integer(index));
		KeyID keyID = new KeyID(recorKey);
		DBRecordlinkage dbRecorLinkage = new DBRecordlinkage();
		dbRecorLinkage.setRecordID(keyID.getRecordID());
		DBfieldlinkage dbFieldlinkage = new DBfieldlinkage();
		
		dbFieldlinkage.setFieldID(IDTool.getAttrID(field, tableType));
		dbRecorLinkage.getDbFieldLinkage().add(dbFieldlinkage);
		newLinkage.add(dbRecorLinkage);
		return 1;
	}

	/**
	 * Returns an empty array unless exactly two values, name then pmax, come back.
	 */
	private String[] getXfmrInfo(String id) {
		Vector data = TopicUtil.getData(dbid, TABLE_XFMR, new String[] {
				FIELD_DESCR, FIELD_PMAX }, FIELD_ID, id);

		if (data != null && data.size() == 2) {
			String[] results = new String[] { data.get(0).toString(),
					data.get(1).toString() };
			return results;
		}
		return new String[] {};
	}

	/**
	 * Returns "" unless exactly one value comes back.
	 */
	public String getBusDescr(String id) {
		String busDescr = "";
		String[] shead = new String[] { FIELD_DESCR };
		Vector v = TopicUtil.getData(dbid, TABLE_BUS, shead, FIELD_ID, id);
		if (v.size() == 1) {
			busDescr = v.get(0).toString();
		}
		return busDescr;
	}

	@Override
	public void run() {

		Vector vector = initRefreshParams();

		// Clears the flag too; a stop requested while rows were being built ends the thread here,
		// before any refresher starts.
		if (Thread.interrupted()) {
			return;
		}
		ContextManager mgr = browser.getContextManager();
		Context currentContext = null;

		String sysName = mgr.getCurrentContext().getContextName();
		String setName = browser.getFileInfo().getSetName();
		String picName = browser.getFileInfo().getFileName();
		int flushCycle = browser.getFlushCycle();
		if (flushCycle < 1) {
			flushCycle = 1;
		}
		if (flushCycle > 30) {
			flushCycle = 30;
		}

		String appName = mgr.getCurrentApp().getAppName();


		MMIInformation in = new MMIInformation();
		in.setDomain("local");
		in.setAppName(appName);
		in.setCallID(MMITool.allocCallID());
		in.setCommand((byte) 1);
		in.setPicName(picName);
		in.setSetName(setName);
		in.setSysName(sysName);
		in.setFlushCycle(flushCycle);

		Vector busVector = new Vector();
		Vector xfmrVector = new Vector();
		// Each linkage's key is its position in the vector; tableType holds the table it was added for.
		for (int i = 0; i < vector.size(); i++) {
			// Any linkage not tagged TABLE_BUS goes to the transformer group.
			if (TABLE_BUS.equals(tableType.get(String.valueOf(i)))) {
				busVector.add((DBRecordlinkage) vector.get(i));
			} else {
				xfmrVector.add((DBRecordlinkage) vector.get(i));
			}
		}

		if (busVector.size() != 0) {
			this.tableName_recordLinkages
					.put(IDTool.getTableID(TABLE_BUS), busVector);
		}

		if (xfmrVector.size() != 0) {
			this.tableName_recordLinkages.put(IDTool.getTableID(TABLE_XFMR),
					xfmrVector);
		}

		viewDataRefresher = new ViewDataRefresher(in,
				this.tableName_recordLinkages, this);

		try {
			viewDataRefresher.start();
		} catch (LocatorException e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Index 0 matches the figId attribute placed first in both headers by initTableHeaders.
	 */
	public int getColumnFigIdIndex(){
		return 0;//固定 根据本窗口情况 若改变,需要修改代码
	}
	/**
	 * 初始化设备状态对应的显示值
	 */
	public void initStatusMenu(){
		Vector stringsMenu = new Vector();
		stringsMenu.add("column_name_eng");
		stringsMenu.add("menu_name");
		String tableId = String.valueOf(IDTool.getTableID(TABLE_BUS));
		String menuName = "";
		
		try {
			Vector returnData = DataClient.RTDBRead(currentContext+","+"public",
					columnInfoTable, stringsMenu, "table_id", tableId);
			for(int i=0;i<returnData.size();i++){
				Vector tempSet = (Vector) returnData.get(i);
				if(tempSet.get(0).toString().equals("status")){
					menuName = tempSet.get(1).toString();
					break;
				}
			}
			if(!menuName.equals("")){
				stringsMenu.clear();
				stringsMenu.add("actual_value");
				stringsMenu.add("display_value");
				returnData = DataClient.RTDBRead(currentContext+","+"public",
						menuTableName, stringsMenu, "menu_name", menuName);
				for(int i=0;i<returnData.size();i++){
					Vector tempSet = (Vector) returnData.get(i);
					String actual_value = tempSet.get(0).toString();
					String display_value = tempSet.get(1).toString();
					menuMap.put(actual_value, display_value);
				}
			}
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void refreshData(Vector Data) {
		try {
			if (Data == null || Data.isEmpty()) {
				return;
			}
			// Data failing TopicUtil.checkReturnedData stops the refresher instead of writing
			// partial values.
			if (!TopicUtil.checkReturnedData(Data)) {
				viewDataRefresher.stop();
				return;
			}
			for (int i = 0; i < Data.size(); i++) {
				Vector dataSet = (Vector) Data.get(i);
				String keyValue = (String) dataSet.get(0);
				String value = (String) dataSet.get(1);
				String flag = (String) dataSet.get(2);
				Integer columnIndexObject = (Integer) this.typeHash
						.get(keyValue);
				String tableFlag = (String) tableType.get(keyValue);
				int columnIndex = columnIndexObject.intValue();
				int update_rowIndex = ((Integer) rowRecord.get(keyValue))
						.intValue();

				if (tableFlag.equals(this.TABLE_BUS)) {
					// _table and _model are inherited fields, reassigned for each entry.
					_table = _tableBus;
					_model = _modelBus;
				}

				if (tableFlag.equals(this.TABLE_XFMR)) {
					_table = this._tableXfmr;
					_model = this._modelXfmr;
				}

				if (columnIndex >= 0) {
					// The view index is used only to fetch the column identifier for value
					// conversion; the write itself uses the model index.
					int viewColumnIndex = _table.convertColumnIndexToView(columnIndex);
					if (update_rowIndex < _table.getRowCount()) {
						Object object = null;
						if (!value.equals("error")) {
							object = CustomUtilities.convertDBValue(value,
									_table.getColumnIdentifier(viewColumnIndex));
						}
						
						// Bus status values are replaced by their display text from menuMap; a
						// value missing from the map leaves the cell null.
						if(tableFlag.equals(this.TABLE_BUS)&&columnIndex==busHeader.getHeaders().indexOf(trdStatus)){
							object = menuMap.get(object);
						}
						_model.setValueAt(object, update_rowIndex, columnIndex);
					}
				}
			}
			_tableBus.repaint();
			_tableXfmr.repaint();

		} catch (Exception e) {
			e.printStackTrace();
			this.stopRefreshData();
		}
	}

	@Override
	public void browserEventPerformed(BrowserEvent event) {
		int eventType = event.getEventType();

		if (eventType == 18) {

			if (browser.getFileInfo().getFileName().endsWith(FILE_SUFFIX)) { // 所打开的图形是变电站主接线图
				ArrayList<Fig> allvisibledFig = browser.getSelectedFigs();
				selectStIds.clear();
				for (int i = 0; i < allvisibledFig.size(); i++) {
					if (allvisibledFig.get(i).getStationInfo() != null) {
						// selectStIds is rebuilt on each event and holds each station once.
						if (!selectStIds.contains(allvisibledFig.get(i).getStationInfo().getStationId())) {
							selectStIds.add(allvisibledFig.get(i).getStationInfo().getStationId());
						}
					}
				}
				// a copy: the combo box takes the vector as its own list and empties it when refilled
				initializeStOptionsPanel(new Vector(selectStIds));
			}

		} else if (eventType == 2) {
			hideStOptionsPanel();
			stopRefreshData();
			clearTableData();	
			checkOpenPanel();
		}
	}

	/**
	 * An empty vector makes createDockingTopicTable build both tables with no rows.
	 */
	protected void clearTableData() {
		stLabel.setText(""); // 清空基本信息区面板
		Vector modeldata = new Vector(); // 清空两个列表
		createDockingTopicTable(allHeader, modeldata);
	}

	/*
	 * 隐藏变电站列表面板
	 */
	protected void hideStOptionsPanel() {
		if (stPanel != null) {
			stPanel.setVisible(false);
			getPnlContents().repaint();
		}
	}
}
