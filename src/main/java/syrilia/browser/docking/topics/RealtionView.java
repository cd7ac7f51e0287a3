/*
 * Shows two read-only tables for one fault: over-limit records and sudden-change records, both
 * read from the realtime relational database under the ialarm schema. refreshView reads the fault
 * id and occurrence time view parameters and looks up the alarm_brief row. It builds a relation
 * key "devID_indexTime", extends it with app ids from other_fault and from the secondary tables
 * whose bits are set in alarm_info_position, and then runs the criterion_info queries for type 3
 * and type 5. The lazily created table models are shared by panel construction and refreshView,
 * and columns hidden from view stay in the model so the mouse handlers can read device id and time
 * by model index. A double-click jumps to the device's figure; a right-click on the second table
 * opens a popup whose item shows a curve around the fault time.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.kdmmi.QuaquaManager;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;

import sun.swing.DefaultLookup;

import support.DataClient;
import support.SystemConfig;

/**
 * 关联告警视图：显示越限信息和突变信息
 */
@SuppressWarnings({ "static-access", "unchecked", "rawtypes", "serial" })
public class RealtionView extends DockingBorderLayoutView {
	private static final long serialVersionUID = -5308192554876701680L;

	private JPanel mainPanel = null;

	private JPanel northPanel = null;

	private JPanel centerPanel = null;

	// Created during field initialization, so the constructor can set header client properties on
	// both tables before initMainPanel builds the panels.
	private JTable scadaTable = new JTable();

	private JTable wamsTable = new JTable();

	private DefaultTableModel scadaTableModel = null;

	private DefaultTableModel wamsTableModel = null;

	private JLabel scadaLabel = new JLabel("1、 越限信息");

	private JLabel wamsLabel = new JLabel("2、 突变信息");

	private Color oddRowColor = Color.white;

	// The renderer applies this to rows with an odd zero-based index (the 2nd, 4th, ... row
	// shown); oddRowColor covers indexes 0, 2, 4, ...
	private Color evenRowColor = new Color(200, 200, 200, 200);

	// Background of both section labels unless the dark theme is on; the constructor swaps it to
	// black under plaf style 3.
	private Color titleColor = new Color(157, 192, 246);

	// Cache filled by the first getAppmap call; it stays non-null afterwards even if that read
	// failed, so a failed read is not retried.
	private Map appMap = null;

	private final JPopupMenu popupMenu = new JPopupMenu("");

	// One shared item for every right-click; it carries the device id and occur time of the last
	// right-clicked row to the action listener.
	private final MenuItemImp menuItem = new MenuItemImp("曲线");

	private static boolean overlimitflag = false;

	// Appending "" turns a missing property into the string "null", so this is never null; only
	// the exact value "1" selects the dark colors everywhere below.
	private String themeDebugColor = SystemConfig.getConfigFileProperties(
			"pro_PublicParamConfig.properties").getProperty("themeDebugColor")
			+ "";

	public RealtionView(IBrowser browser) {
		// Default title, with no icon and no component.
		this("关联告警", null, null, browser);
	}

	public RealtionView(String title, Icon icon,
			Component component, IBrowser browser) {
		super(title, icon, component, browser);
		// Must run before initMainPanel, because the label-building getters read titleColor when
		// they create the labels.
		if (QuaquaManager.getPlafStyle() == 3) {
			titleColor = Color.black;
			wamsTable.getTableHeader().putClientProperty(
					"Quaqua.Table.style", "table_style_image_header");
			scadaTable.getTableHeader().putClientProperty(
					"Quaqua.Table.style", "table_style_image_header");
		}
		initMainPanel();
	}

	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();

		// Registers the two parameters refreshView reads, each with a default value.
		addPara(ViewParaManager.LNLAYOUT_REAL_DEVID, "故障id",
				new Long(116812115334922241L), Long.class);
		addPara(ViewParaManager.LNLAYOUT_REAL_OCCURTIME, "故障发生时间",
				new Long(1289958797), Long.class);

	}

	// Reads field_no/table_name rows and keeps each table whose bit (field_no - 1) is set in the
	// mask; on a read failure it returns an empty vector.
	public Vector Getsecondtablenames(int i_alarm_save_position) {
		String deviceName = "local.realtime.scada.null";
		String TableName = "i_alarm_save_position";
		Vector fieldvector = new Vector();
		Vector secondtablenamev = new Vector();
		fieldvector.add("field_no");
		fieldvector.add("table_name");
		Vector re = null;
		try {
			re = DataClient.RTDBRead("local,realtime,scada,null", TableName, fieldvector);

			for (int i = 0; i < re.size(); i++) {
				Vector tempvec = (Vector) re.get(i);
				int field_no = Integer.parseInt(tempvec.get(0).toString());
				String table_name = tempvec.get(1).toString();
				// Example: mask 5 (binary 101) keeps field_no 1 (bit value 1) and field_no 3 (bit
				// value 4) but skips field_no 2, because 5 & 2 == 0.
				if ((i_alarm_save_position & (int) (Math.pow(2, field_no - 1))) > 0) {
					secondtablenamev.add(table_name);
				}
			}
		} catch (MidLayerAccessException e) {
			System.out.println(TableName + "出现错误.................");
		}
		return secondtablenamev;
	}

	// For each table, takes app_id from the first row matching the relation key. Tables with no
	// row, or whose query fails, are skipped. Returns null, never an empty array, when there are
	// no tables or no app ids.
	public String[] Getsecondtablesapp_id(Vector secondtablenames,
			String rela_id_prefix) {
		ArrayList<String> tem = new ArrayList<String>();
		if (secondtablenames.size() > 0) {
			for (int j = 0; j < secondtablenames.size(); j++) {

				// The table name comes from i_alarm_save_position and is inserted as an
				// identifier; only the relation key is quoted as a literal.
				String sql = "select app_id from ialarm."
						+ secondtablenames.get(j) + " where rela_id = "
						+ quoteLiteral(rela_id_prefix);
				String tem_app_id = "";
				try {
					DataClient.getDataClient();
					Vector re = DataClient.RDBCommand(DomainManager
							.getLocalDomain(), "realtime", sql, null);

					if (re != null && re.size() != 0) {
						Vector re_temp = (Vector) re.get(0);
						tem_app_id = re_temp.get(0).toString();
						tem.add(tem_app_id);
					}
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
			if (tem.size() > 0) {
				return tem.toArray(new String[tem.size()]);
			}
		}
		return null;
	}

	/**
	 * Description: 更新view
	 * 
	 */
	public void refreshView() {
		super.refreshView();

		// Both parameters must be set; otherwise the tables keep whatever they showed before.
		if (getParaValue(ViewParaManager.LNLAYOUT_REAL_DEVID) != null
				&& getParaValue(ViewParaManager.LNLAYOUT_REAL_OCCURTIME) != null) {
			// The parse-and-format round trip leaves only an optional minus sign and digits; a
			// non-numeric parameter throws NumberFormatException out of this method.
			String devID = String.valueOf(Long.parseLong(getParaValue(
					ViewParaManager.LNLAYOUT_REAL_DEVID) + ""));
			String occurTime = String.valueOf(Long.parseLong(getParaValue(
					ViewParaManager.LNLAYOUT_REAL_OCCURTIME) + ""));

			String sqlalarm_brief = "select index_time,"
					+ "alarm_info_position from ialarm.alarm_brief where "
					+ "dev_id =" + devID + " and occur_time = " + occurTime;
			System.out.println("关联告警：" + sqlalarm_brief);
			long index_time = 0;
			int alarm_info_position = 0;

			try {
				DataClient.getDataClient();
				Vector reindex_time_alarm_info_position = DataClient
						.RDBCommand(DomainManager.getLocalDomain(), "realtime",
								sqlalarm_brief, null);
				// With no brief row the method returns early and the tables keep their previous
				// contents.
				if (reindex_time_alarm_info_position == null
						|| reindex_time_alarm_info_position.size() == 0)
					return;
				Vector tem = (Vector) reindex_time_alarm_info_position.get(0);
				index_time = Long.valueOf(tem.get(0).toString()).longValue();
				alarm_info_position = Integer
						.parseInt(tem.get(1).toString());
			} catch (MidLayerAccessException e) {
				// After a failure index_time stays 0, so the check below ends the refresh.
				e.printStackTrace();
			}
			// A position of 0 still passes; it just selects no secondary tables.
			if (index_time == 0 || alarm_info_position < 0)
				return;

			// Example: devID 42 and index_time 1000 give "42_1000".
			String rela_id_prefix = (new Long(devID).toString() + "_" + new Long (
					index_time).toString());

			String sqlother_fault = "select app_id from ialarm."
					+ "other_fault where rela_id = "
					+ quoteLiteral(rela_id_prefix) + ";";
			// Stays empty when other_fault has no row, which makes rela_id end in an underscore,
			// e.g. "42_1000_".
			String other_fault_app_id = "";

			try {
				DataClient.getDataClient();
				Vector other_fault = DataClient.RDBCommand(DomainManager
						.getLocalDomain(), "realtime", sqlother_fault, null);
				if (other_fault != null && other_fault.size() != 0) {
					Vector tem_other_fault = (Vector) other_fault.get(0);
					other_fault_app_id = tem_other_fault.get(0).toString();
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}

			String rela_id = rela_id_prefix + "_" + other_fault_app_id;

			StringBuilder stringBuilder = new StringBuilder();
			String sqlcriterion_info = "select occur_time, dev_descr,"
					+ "status,value,value1,dev_id "
					+ "from ialarm.criterion_info where "
					+ "type =3 and rela_id = " + quoteLiteral(rela_id) + ";";
			String[] second_table_app_id = Getsecondtablesapp_id(
					Getsecondtablenames(alarm_info_position),
					rela_id_prefix);
			
			// Builds an IN list: app ids 7 and 9 give ('42_1000_7','42_1000_9'). Every id but the
			// last is followed by a comma, and the last one closes the parenthesis.
			if (second_table_app_id != null
					&& second_table_app_id.length > 0) {
				stringBuilder.append("(");
				for (int j = 0; j < second_table_app_id.length - 1; j++) {
					stringBuilder.append(quoteLiteral(rela_id_prefix + "_"
							+ second_table_app_id[j]) + ",");
				}
				stringBuilder.append(quoteLiteral(rela_id_prefix + "_"
						+ second_table_app_id[second_table_app_id.length - 1])
						+ ")");
				String temp = stringBuilder.toString();
			} else {
				// Under SQL comparison rules, IN (null) matches no row, so the type 5 query
				// returns nothing.
				stringBuilder.append("(null)");
			}

			String sqlcriterion_info2 = "select dev_descr,value,value1, "
					+ "occur_time,dev_id "
					+ "from ialarm.criterion_info where type=5 "
					+ "and rela_id in" + stringBuilder;

			Vector data_vector_scada = new Vector();
			Vector data_vector_wams = new Vector();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			try {
				DataClient.getDataClient();
				Vector re = DataClient.RDBCommand(DomainManager
						.getLocalDomain(), "realtime", sqlcriterion_info,
						null);
				if (re == null || re.size() == 0) {
				} else {
					for (int i = 0; i < re.size(); i++) {
						Vector tempv = (Vector) re.get(i);
						// occur_time is in seconds; it is multiplied by 1000 below because Date
						// takes milliseconds.
						long occur_time = Long.valueOf(
								tempv.get(0).toString()).longValue();
						String dev_descr = tempv.get(1).toString();
						int status = Integer.parseInt(tempv.get(2)
								.toString());
						// Status codes outside the known over-limit set show as an empty string.
						String status_temp = getOverLimit(status);

						String value = tempv.get(3).toString();
						String value1 = tempv.get(4).toString();
						// A database null becomes the text "null". This value sits at model index
						// 6, which the double-click handler on this table reads.
						String dev_id = tempv.get(5) + "";

						// Row layout follows getTableHeader("over"): number, time, description,
						// type, value, limit, device id.
						Vector tempv1 = new Vector();
						tempv1.add(String.valueOf(i + 1));
						tempv1.add(simpleDateFormat
								.format(new Date(occur_time * 1000)));
						tempv1.add(dev_descr);
						tempv1.add(status_temp);
						// A non-numeric value throws NumberFormatException, which these
						// MidLayerAccessException handlers do not catch.
						tempv1.add(formateDouble(Double.valueOf(Double
								.parseDouble(value))));
						tempv1.add(formateDouble(Double.valueOf(Double
								.parseDouble(value1))));
						tempv1.add(dev_id);

						data_vector_scada.add(tempv1);
					}
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}

			try {
				DataClient.getDataClient();
				Vector re = DataClient.RDBCommand(DomainManager
						.getLocalDomain(), "realtime", sqlcriterion_info2,
						null);
				if (re == null || re.size() == 0) {
				} else {
					for (int i = 0; i < re.size(); i++) {
						Vector tempv = (Vector) re.get(i);
						String st_id = "";
						String rem = "";
						String dev_descr = tempv.get(0).toString();
						String value = tempv.get(1).toString();
						String value1 = tempv.get(2).toString();
						long occur_time = Long.valueOf(
								tempv.get(3).toString()).longValue();
						String dev_id = tempv.get(4).toString() + "";

						// Row layout follows getTableHeader("wams"). The device id is at model
						// index 4, the occur time at 5 as a Long (the right-click handler casts it
						// back), and an empty remark at 6 under the ST_ID header.
						Vector tempv1 = new Vector();
						tempv1.add(String.valueOf(i + 1));
						tempv1.add(dev_descr);
						tempv1.add(formateDouble(Double.valueOf(Double
								.parseDouble(value))));
						tempv1.add(formateDouble(Double.valueOf(Double
								.parseDouble(value1))));
						tempv1.add(dev_id);
						tempv1.add(Long.valueOf(occur_time));
						tempv1.add(rem);
						data_vector_wams.add(tempv1);
					}
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}

			// Each table is replaced only when its query returned rows; an empty result leaves the
			// previous rows on screen.
			if (data_vector_scada.size() != 0) {
				// setDataVector rebuilds the table's columns from the header vector, which drops
				// the custom renderers and brings back hidden columns, so both steps are repeated
				// after it.
				getScadaTableModel().setDataVector(data_vector_scada,
						getTableHeader("over"));
				setTableCellRender(scadaTable, "scada");
				this.scadaTable.getColumnModel().removeColumn(
						this.scadaTable.getColumn("设备ID"));
				scadaTable.updateUI();
			}
			if (data_vector_wams.size() != 0) {
				getWamsTableModel().setDataVector(data_vector_wams,
						getTableHeader("wams"));
				setTableCellRender(wamsTable, "wams");
				// These columns leave only the view; their values stay in the model for the mouse
				// handlers.
				this.wamsTable.getColumnModel().removeColumn(
						this.wamsTable.getColumn("设备ID"));
				this.wamsTable.getColumnModel().removeColumn(
						this.wamsTable.getColumn("故障时间"));
				this.wamsTable.getColumnModel().removeColumn(
						this.wamsTable.getColumn("ST_ID"));
				wamsTable.updateUI();
			}
		}
	}

	// Loads i_alarm_app_info once, mapping the text of column 2 to that of column 3; when a key
	// repeats, the later row wins.
	public Map getAppmap() {
		if (this.appMap == null) {
			this.appMap = new HashMap();
			DataClient.getDataClient();
			String handle = DataClient.RTDBOpen(DomainManager
					.getLocalDomain(), "realtime", "scada", null);
			try {
				Vector result = DataClient.RTDBRead(handle,
						"i_alarm_app_info");
				if (result != null && result.size() != 0) {
					for (int i = 0; i < result.size(); i++) {
						Vector tempv = (Vector) result.get(i);
						String keyString = tempv.get(2).toString();
						String valueString = tempv.get(3).toString();
						appMap.put(keyString, valueString);
					}
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}

		return appMap;
	}

	// Called once from the constructor, so the listeners and the popup item are installed once.
	public void initMainPanel() {
		this.setCenter(getMainPanel());
		initActions();
	}

	// Stacks the over-limit section above the sudden-change section.
	public JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setBorder(new EmptyBorder(0, 5, 3, 5));
			if (null != themeDebugColor && !themeDebugColor.equals("")
					&& themeDebugColor.equals("1")) {
				mainPanel.setBackground(Color.BLACK);
			} else {
				mainPanel.setBackground(Color.WHITE);
			}
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
			mainPanel.add(getNorthPanel());
			mainPanel.add(getCenterPanel());
		}
		return mainPanel;
	}

	// Column names double as identifiers for getColumn when hiding columns, so a renamed header
	// must be renamed there too. Any type other than "wams" or "over" yields only the
	// sequence-number column.
	public Vector getTableHeader(String string) {
		Vector tableHeader = new Vector();
		tableHeader.add("序号");
		if (string.equals("wams")) {
			tableHeader.add("告警内容");
			tableHeader.add("故障前");
			tableHeader.add("故障后");
			tableHeader.add("设备ID");
			tableHeader.add("故障时间");
			tableHeader.add("ST_ID");
		}
		if (string.equals("over")) {
			tableHeader.add("时间");
			tableHeader.add("设备描述");
			tableHeader.add("越限类型");
			tableHeader.add("越限数值");
			tableHeader.add("限值");
			tableHeader.add("设备ID");
		}
		return tableHeader;
	}

	public JPanel getNorthPanel() {
		if (northPanel == null) {
			northPanel = new JPanel(new BorderLayout());
			JPanel scadaLabelJPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			scadaLabelJPanel.add(scadaLabel);
			scadaLabel.setBackground(titleColor);
			scadaLabel.setOpaque(true);
			scadaLabel.setFont(scadaLabel.getFont().deriveFont(
					scadaLabel.getFont().getSize() * 1.0F).deriveFont(
					Font.BOLD));
			if (null != themeDebugColor && !themeDebugColor.equals("")
					&& themeDebugColor.equals("1")) {
				scadaLabel.setBackground(Color.lightGray);
				scadaLabelJPanel.setBackground(Color.BLACK);
			} else {
				scadaLabel.setBackground(titleColor);
				scadaLabelJPanel.setBackground(Color.WHITE);
			}
			northPanel.add(scadaLabelJPanel, BorderLayout.NORTH);

			JScrollPane scadaScrollPane = new JScrollPane();

			// The model must be set before the device-id column is hidden; JTable.getColumn throws
			// IllegalArgumentException for an unknown name.
			scadaTable.setModel(getScadaTableModel());
			setTableCellRender(scadaTable, "scada");
			setTableAtrtribut(scadaTable);
			if (null != themeDebugColor && !themeDebugColor.equals("")
					&& themeDebugColor.equals("1")) {
				scadaTable.setBackground(Color.BLACK);
			} else {
				scadaTable.setBackground(Color.WHITE);
			}
			this.scadaTable.getColumnModel().removeColumn(
					this.scadaTable.getColumn("设备ID"));
			scadaScrollPane.setViewportView(scadaTable);

			if (null != themeDebugColor && !themeDebugColor.equals("")
					&& themeDebugColor.equals("1")) {
				scadaScrollPane.getViewport().setBackground(Color.BLACK);
				scadaScrollPane.setBorder(new LineBorder(Color.lightGray, 1));
			} else {
				scadaScrollPane.setBorder(new LineBorder(Color.BLACK, 2));
			}
			northPanel.add(scadaScrollPane, BorderLayout.CENTER);
		}

		return northPanel;
	}

	// Installs a fresh body renderer and header renderer on every column currently in the view.
	// They stripe rows, center the text, give each cell a tooltip of its value ("null" for null),
	// and override the colors of selected cells.
	public void setTableCellRender(final JTable table, final String string) {
		TableColumnModel columnModel = table.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			final TableColumn tableColumn = columnModel.getColumn(i);
			tableColumn.setCellRenderer(new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(
						JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					Component cell = super.getTableCellRendererComponent(
							table, value, isSelected, hasFocus, row, column);

					if (null != themeDebugColor
							&& !themeDebugColor.equals("")
							&& themeDebugColor.equals("1")) {
						cell.setBackground(Color.black);
					} else {
						if (row % 2 != 0) {
							cell.setBackground(evenRowColor);
						} else {
							cell.setBackground(oddRowColor);
						}
					}

					if (isSelected) {
						if (null != themeDebugColor
								&& !themeDebugColor.equals("")
								&& themeDebugColor.equals("1")) {
							// Takes the look-and-feel's drop-cell colors; if a key is absent, the
							// null falls back to the table's own selection colors.
							Color fc = DefaultLookup.getColor(this, ui,
									"Table.dropCellForeground");
							Color bc = DefaultLookup.getColor(this, ui,
									"Table.dropCellBackground");
							cell.setForeground(fc == null ? table
									.getSelectionForeground() : fc);
							cell.setBackground(bc == null ? table
									.getSelectionBackground() : bc);
						} else {
							cell.setForeground(Color.BLACK);
							cell.setBackground(Color.gray);
						}
					}

					JLabel jlable = ((JLabel) cell);
					jlable.setToolTipText(value + "");
					jlable.setHorizontalAlignment(JLabel.CENTER);
					return cell;
				}
			});

			tableColumn
					.setHeaderRenderer(new DefaultTableCellRenderer() {
						@Override
						public Component getTableCellRendererComponent(
								JTable table, Object value,
								boolean isSelected, boolean hasFocus, int row,
								int column) {
							Component cell = super
									.getTableCellRendererComponent(table, value,
											isSelected, hasFocus, row, column);

							// Pins the sequence-number column of the sudden-change table to 40
							// pixels; this runs each time that header cell is painted.
							if (string.equals("wams") && column == 0) {
								tableColumn.setWidth(40);
								tableColumn.setPreferredWidth(40);
								tableColumn.setMaxWidth(40);
								tableColumn.setMinWidth(40);
							}

							JLabel jlable = ((JLabel) cell);
							jlable.setHorizontalAlignment(JLabel.CENTER);
							if (null != themeDebugColor
									&& !themeDebugColor.equals("")
									&& themeDebugColor.equals("1")) {
								jlable.setBackground(Color.BLACK);
								jlable.setBorder(new LineBorder(Color.white));
								jlable.setForeground(Color.lightGray);
							} else {
								jlable.setBackground(new Color(251, 229, 183));
								jlable.setBorder(new LineBorder(Color.black));
							}

							return cell;
						}
					});
		}
	}

	// Codes 1-4 map to high limits 1-4 and 11-14 to low limits 1-4; for example, 12 gives 低限2. Any
	// other code gives an empty string.
	public static String getOverLimit(int t1) {
		String overlimintype = "";
		if (t1 == 1) {
			overlimintype = "高限1";
		}
		if (t1 == 2) {
			overlimintype = "高限2";
		}
		if (t1 == 3) {
			overlimintype = "高限3";
		}
		if (t1 == 4) {
			overlimintype = "高限4";
		}
		if (t1 == 11) {
			overlimintype = "低限1";
		}
		if (t1 == 12) {
			overlimintype = "低限2";
		}
		if (t1 == 13) {
			overlimintype = "低限3";
		}
		if (t1 == 14) {
			overlimintype = "低限4";
		}
		return overlimintype;
	}

	public void setTableAtrtribut(JTable table) {
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
	}

	// Builds the section the same way as getNorthPanel, but hides its three columns before
	// installing renderers. The label reuses scadaLabel's font, so both titles match.
	public JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel(new BorderLayout());
			JPanel wamsLabelJPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));

			wamsLabelJPanel.add(wamsLabel);
			if (null != themeDebugColor && !themeDebugColor.equals("")
					&& themeDebugColor.equals("1")) {
				wamsLabelJPanel.setBackground(Color.black);
				wamsLabel.setBackground(Color.lightGray);
			} else {
				wamsLabel.setBackground(titleColor);
				wamsLabelJPanel.setBackground(Color.WHITE);
			}
			wamsLabel.setOpaque(true);
			wamsLabel.setFont(scadaLabel.getFont().deriveFont(
					scadaLabel.getFont().getSize() * 1.0F).deriveFont(
					Font.BOLD));
			centerPanel.add(wamsLabelJPanel, BorderLayout.NORTH);

			JScrollPane wamsScrollPane = new JScrollPane();
			wamsTable.setModel(getWamsTableModel());
			this.wamsTable.getColumnModel().removeColumn(
					this.wamsTable.getColumn("设备ID"));
			this.wamsTable.getColumnModel().removeColumn(
					this.wamsTable.getColumn("故障时间"));
			this.wamsTable.getColumnModel().removeColumn(
					this.wamsTable.getColumn("ST_ID"));

			setTableCellRender(wamsTable, "wams");
			setTableAtrtribut(wamsTable);
			wamsScrollPane.setViewportView(wamsTable);
			if (null != themeDebugColor && !themeDebugColor.equals("")
					&& themeDebugColor.equals("1")) {
				wamsScrollPane.getViewport().setBackground(Color.BLACK);
				wamsScrollPane.setBorder(new LineBorder(Color.lightGray, 1));
			} else {
				wamsScrollPane.setBorder(new LineBorder(Color.BLACK, 2));
			}
			centerPanel.add(wamsScrollPane, BorderLayout.CENTER);
		}
		return centerPanel;
	}

	private void initActions() {
		popupMenu.add(menuItem);
		scadaTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Point origin = e.getPoint();
				int r = scadaTable.rowAtPoint(origin);
				// clicks below the last row hit no row
				if (r < 0) {
					return;
				}
				if (SwingUtilities.isLeftMouseButton(e)
						&& e.getClickCount() == 2) {
					// r is a view row. With no sorter installed it equals the model row, and model
					// index 6 holds the device id even though that column is hidden.
					Object value = scadaTable.getModel().getValueAt(r, 6);
					String ds_id = value + "";
					locator(ds_id, "");
				}
			}
		});
		wamsTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Point origin = e.getPoint();
				int r = wamsTable.rowAtPoint(origin);
				// clicks below the last row hit no row
				if (r < 0) {
					return;
				}
				int c = wamsTable.columnAtPoint(origin);
				if (SwingUtilities.isLeftMouseButton(e)
						&& e.getClickCount() == 2) {
					// Passes the device id (model 4) and the remark (model 6) to locator.
					Object value = wamsTable.getModel().getValueAt(r, 4);
					String ds_id = value + "";
					Object value1 = wamsTable.getModel().getValueAt(r, 6);
					String ds_id1 = value1 + "";
					locator(ds_id, ds_id1);
				} else if(SwingUtilities.isRightMouseButton(e)){
					Object value = wamsTable.getModel().getValueAt(r, 4);
					String devID = value + "";
					Object value1 = wamsTable.getModel().getValueAt(r,5);
					Long occurTime = (Long) value1;
					menuItem.setDevID(devID);
					menuItem.setOccurTime(occurTime);
					Rectangle cellRect = wamsTable.getCellRect(r, c, true);
					updateMenuSize(menuItem,cellRect);
				}
			}
		});
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Window from 20 before to 40 after the occur time, in its seconds; for example,
				// 1000 gives 980 to 1040.
				String startTime = (menuItem.getOccurTime() - 20) + "";
				String endTime = (menuItem.getOccurTime() + 40) + "";
				String devID = menuItem.getDevID();
				WamsShisCurveView shisCurveView = new WamsShisCurveView((JFrame) browser
						.getAncestorFrame(),devID,startTime,endTime);
				shisCurveView.showView((JFrame)browser.getAncestorFrame());
			}

		});
	}

	// Clearing the preferred size first lets getPreferredSize return the menu's natural size. The
	// width becomes the larger of that size and the cell width (cell 120, natural 60 gives 120),
	// and the menu shows just below the cell.
	private void updateMenuSize(JMenuItem item, Rectangle cellRect) {
		if (popupMenu.isPreferredSizeSet()) {
			popupMenu.setPreferredSize(null);
		}
		Dimension dim = popupMenu.getPreferredSize();
		item.setBackground(Color.WHITE);
		popupMenu.setBorder(BorderFactory.createLineBorder(new Color(0xFF,
				0x80, 0x27)));
		int baseWidth = cellRect.width;
		baseWidth = Math.max(baseWidth, dim.width);
		popupMenu.setPreferredSize(new Dimension(baseWidth, dim.height));
		popupMenu.show(wamsTable, cellRect.x, cellRect.y + cellRect.height);
	}

	// 跳转到设备对应的图元
	private void locator(String uniqueId, String ds_id) {
		// Parses the key text, rebuilds it with the same table and record ids and a middle
		// component of 0, then asks the browser for that figure and jumps to it.
		long figId = -1;
		KeyID keyId = new KeyID(uniqueId);
		KeyID keyId1 = new KeyID(keyId.getTableID(), (short) 0, keyId
				.getRecordID());
		figId = this.browser.getFig(keyId1.getKeyID()).getId();
		browser.jumpToFig(figId);
	}

	// Created once, non-editable, with the "over" columns; getNorthPanel and refreshView share
	// this instance.
	public DefaultTableModel getScadaTableModel() {
		if (scadaTableModel == null) {
			scadaTableModel = new DefaultTableModel(new Vector(),
					getTableHeader("over")) {
				public boolean isCellEditable(int rowIndex, int mColIndex) {
					return false;
				}
			};
		}
		return scadaTableModel;
	}

	public DefaultTableModel getWamsTableModel() {
		if (wamsTableModel == null) {
			wamsTableModel = new DefaultTableModel(new Vector(),
					getTableHeader("wams")) {
				public boolean isCellEditable(int rowIndex, int mColIndex) {
					return false;
				}
			};
		}
		return wamsTableModel;
	}

	private static String quoteLiteral(String text) {
		// Doubles each single quote inside single quotes, so a'b becomes 'a''b'; String.valueOf
		// turns a null argument into 'null'.
		return "'" + String.valueOf(text).replace("'", "''") + "'";
	}

	private String formateDouble(Double doubleValue) {
		// Two decimals and at least one integer digit: 3.14159 gives "3.14" and 0.5 gives "0.50",
		// using DecimalFormat's default half-even rounding.
		DecimalFormat dformat = new DecimalFormat("#0.00");
		return dformat.format(doubleValue);
	}

	// Holds the row data of the last right-click until the item is chosen; it starts at 0 and an
	// empty id.
	private class MenuItemImp extends JMenuItem {

		private Long occurTime = Long.valueOf(0);
		private String devID = "";

		private MenuItemImp(String text) {
			super(text);
		}

		public Long getOccurTime() {
			return occurTime;
		}

		public void setOccurTime(Long occurTime) {
			this.occurTime = occurTime;
		}

		public String getDevID() {
			return devID;
		}

		public void setDevID(String devID) {
			this.devID = devID;
		}

	}

}
