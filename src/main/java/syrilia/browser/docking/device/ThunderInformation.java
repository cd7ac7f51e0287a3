/*
 * Swing panel that shows lightning-alarm details in two tables: lines hit in the current alarm,
 * and lines hit within 24 hours. Each table sits under a label that setrowscount fills with a
 * record count. Data arrives through setThunderBean or setInformationBean, which load both tables
 * and resize them. A double-click on a row looks up that row's two end-station ids in the static
 * station lists by row index. It maps the ids to substation graph names and loads those pictures
 * into the docking views named CustomizeTopicView0 and CustomizeTopicView1. The config value
 * themeDebugColor "1" switches the panel to a black theme.
 */
package syrilia.browser.docking.device;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.table.TableCellRenderer;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;

import sun.swing.DefaultLookup;

import support.DataClient;
import support.SystemConfig;

/**
 * 雷电告警详细信息面板控件
 * 
 */
public class ThunderInformation extends JComponent {
	// 表头
	private final String[] COLUMNS_TITLE1 = { "线路名称", "时间", "落雷个数", "有功值" };

	// 主题皮肤颜色
	private String themeDebugColor = SystemConfig
			.getConfigFileProperties("pro_PublicParamConfig.properties")
			.getProperty("themeDebugColor")
			+ "";

	// 数据站集合
	public static ArrayList<String[]> stationsList = new ArrayList<String[]>();
	// 关联站
	public static ArrayList<String[]> relastationsList = new ArrayList<String[]>();
	private JLabel labela = null; // 本次线路告警情况
	private JLabel labelb = null; // 24小时内，线路告警情况
	private IBrowser browser = null;
	/**
	 * Kept on the outer object, so the listeners of both tables read and write the same click time
	 * and row.
	 */
	private long clicktime = 0; // 记录单击时间
	private int tablerow = -1; // 记录选中行数

	private static final String DEFAULT_TITLE = "、雷电告警详细信息";
	// 自定义标题边框:使用凹蚀刻边框作为边框，颜色创建使用浅灰色和深灰色，标题为空
	private static final TitledBorder border = BorderFactory
			.createTitledBorder(
					BorderFactory.createEtchedBorder(Color.lightGray,
							Color.darkGray),
					"",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION,
					new Font("宋体", Font.BOLD, 16));

	/**
	 * Column 1 (the time column) gets a new MyRender on each getCellRenderer call, and every other
	 * column uses WiseTable's own renderer.
	 */
	private WiseTable<ThunderRowItem> table1 = new WiseTable<ThunderRowItem>(
			COLUMNS_TITLE1) {
		public TableCellRenderer getCellRenderer(int row, int column) {
			if (column == 1) {
				return new MyRender();
			} else {
				return super.getCellRenderer(row, column);
			}
		}
	};

	private WiseTable<ThunderRowItem> table2 = new WiseTable<ThunderRowItem>(
			COLUMNS_TITLE1) {
		public TableCellRenderer getCellRenderer(int row, int column) {
			if (column == 1) {
				return new MyRender();
			} else {
				return super.getCellRenderer(row, column);
			}
		}
	};

	private Box tablepanel1 = Box.createHorizontalBox();
	private Box tablepanel2 = Box.createHorizontalBox();

	public ThunderInformation(IBrowser browser) {
		this.browser = browser;
		initComponent();
		initActions();
	}

	/**
	 * 初始化控件
	 */
	private void initComponent() {

		// Stacks children vertically in this order: strut, label panel a, table1, strut, label
		// panel b, table2.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(border);

		// Row selection support is turned off for table1 only; table2 keeps WiseTable's default.
		table1.setSupportSelectRow(Boolean.FALSE);
		table1.addMouseListener(new TableAction(table1));
		JScrollPane table1Scroll = new JScrollPane(table1);
		table1Scroll.getViewport().setBackground(Color.WHITE);
		table1Scroll.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		tablepanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		tablepanel1.add(table1Scroll);
		add(Box.createVerticalStrut(3));
		JPanel tablelaelpanela = new JPanel();
		
		tablelaelpanela.setBackground(Color.WHITE);
		tablelaelpanela.setLayout(new BoxLayout(tablelaelpanela, BoxLayout.X_AXIS));
		labela = new JLabel("本次告警线路雷击情况");
		tablelaelpanela.add(labela);
		add(tablelaelpanela);
		add(tablepanel1);

		table2.addMouseListener(new TableAction(table2));
		JScrollPane table2Scroll = new JScrollPane(table2);
		table2Scroll.getViewport().setBackground(Color.WHITE);
		table2Scroll.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		tablepanel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		tablepanel2.add(table2Scroll);
		add(Box.createVerticalStrut(3));
		JPanel tablelaelpanelb = new JPanel();
		
		tablelaelpanelb.setBackground(Color.WHITE);
		tablelaelpanelb.setLayout(new BoxLayout(tablelaelpanelb, BoxLayout.X_AXIS));
		labelb = new JLabel("（24小时内）线路雷击情况");
		tablelaelpanelb.add(labelb);
		add(tablelaelpanelb);
		add(tablepanel2);

		// 根据系统配置文件中的皮肤，选择性的调试图片数据的值：
		// 0：默认选择白色皮肤，白色背景
		// 1：调试选择黑色皮肤的背景图片，黑色背景
		if (themeDebugColor != null && !themeDebugColor.equals("")) {
			// The black theme recolours both viewports, both scroll borders and both label strips.
			// It runs before the size update so the final layout includes these borders.
			if (themeDebugColor.equals("1")) {
				table1Scroll.getViewport().setBackground(Color.BLACK);
				table2Scroll.getViewport().setBackground(Color.BLACK);
				table1Scroll.setBorder(BorderFactory.createLineBorder(
						Color.LIGHT_GRAY, 2));
				table2Scroll.setBorder(BorderFactory.createLineBorder(
						Color.LIGHT_GRAY, 2));
				tablelaelpanela.setBackground(Color.BLACK);
				tablelaelpanelb.setBackground(Color.BLACK);
				labela.setForeground(Color.WHITE);
				labelb.setForeground(Color.WHITE);
			}

		}
		// The tables are sized once while still empty, and again in setInformationBean after data
		// arrives.
		WiseTable.updataTableSize(table1, tablepanel1);
		WiseTable.updataTableSize(table2, tablepanel2);
	}

	/**
	 * 设置表格的行数
	 * 
	 * @param rowcount1
	 * @param rowcount2
	 */
	public void setrowscount(int rowcount1, int rowcount2) {
		// Only changes label text; the counts are not checked against the number of rows the
		// tables actually hold.
		labela.setText("本次告警线路雷击情况： " + rowcount1 + " 条告警记录");
		labelb.setText("（24小时内）线路雷击情况： " + rowcount2 + " 条告警记录");
	}

	/**
	 * 设置表格内容
	 * 
	 * @param bean1
	 * @param bean2
	 */
	public void setInformationBean(InformationBean<ThunderRowItem> bean1,
			InformationBean<ThunderRowItem> bean2) {
		table1.setInformationBean(bean1);
		table2.setInformationBean(bean2);
		// Recomputes each table's size after loading, so the panel follows the new row counts.
		WiseTable.updataTableSize(table1, tablepanel1);
		WiseTable.updataTableSize(table2, tablepanel2);
	}

	/**
	 * 设置雷电监测数据
	 * 
	 * @param bean
	 */
	public void setThunderBean(ThunderBean bean) {
		// A null bean leaves both tables showing their previous contents.
		if (bean == null) {
			return;
		}
		setInformationBean(bean.getBean1(), bean.getBean2());
	}

	/**
	 * 初始化Action
	 */
	private void initActions() {

	}

	/**
	 * 这里为所有线路挂牌
	 */
	private void TagforAllLines(Vector<String> linefigids) {
		// A null or empty vector returns at once. Ids whose getFig result is null are skipped
		// without a tag.
		if (linefigids == null || linefigids.size() == 0) {
			return;
		}
		for (int i = 0; i < linefigids.size(); i++) {
			String figId = linefigids.get(i);
			String figId2 = null;

			Fig fig = this.browser.getFig(figId);

			if (fig != null) {
				// Existing tags are cleared before each new "挂牌" tag is created, inside the loop.
				this.browser.removeFigTags();
				this.browser.createFigTag(fig, FigTagTool.IMAGENAME15, "挂牌");
			}
		}
	}

	/**
	 * 内部类数据处理
	 * 
	 */
	private class TableAction extends MouseAdapter {

		/**
		 * Each table gets its own TableAction, so the substation query in getSubHashMapInfo runs
		 * once per table when the panel is built.
		 */
		private HashMap<String, String> figStationHasp;
		private HashMap<String, String> figCirHasp;
		private HashMap<String, Fig> figHasp;
		private HashMap<String, String> staname_id_map = null; // 子站id到图名的映射
		WiseTable<ThunderRowItem> table = null;

		@SuppressWarnings("unchecked")
		public TableAction(WiseTable<ThunderRowItem> table) {
			this.table = table;
			// Built eagerly here, so the map is ready before the first double-click reaches
			// openAndLocate.
			staname_id_map = getSubHashMapInfo();
		}

		/**
		 * 建立子站id到图名的映射
		 */
		@SuppressWarnings("unchecked")
		private HashMap<String, String> getSubHashMapInfo() {
			// Reads the id and graph_name columns of the realtime substation table. If the read
			// throws, the stack trace is printed and the map stays empty, which sends every lookup
			// to the default picture.
			if (staname_id_map == null) {
				staname_id_map = new HashMap<String, String>();
				Vector fields = new Vector();
				fields.add("id");
				fields.add("graph_name");
				Vector vrecs = null;
				try {
					vrecs = DataClient.RTDBRead(
							"local,realtime,scada,null", "substation", fields);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (vrecs != null) {
					Vector<Vector> vstations = vrecs;
					for (List vc : vstations) {
						String substationId = vc.get(0).toString();
						String substationName = vc.get(1).toString();
						// Rows with a blank graph name are left out, so a later get returns null
						// for that id.
						if (substationName != null
								&& substationName.trim().length() > 0)
							staname_id_map.put(substationId, substationName);
					}
				}
			}
			return staname_id_map;
		}

		/**
		 * 单击
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				// 判断双击确定行
				if (isDoubleClick(table)) {
					int index = 0; // 表格标识
					// The index comes from the event source: 1 selects stationsList and 2 selects
					// relastationsList. Any other source leaves 0, and openAndLocate then does
					// nothing.
					if ((WiseTable) e.getSource() == table1)
						index = 1;
					else if ((WiseTable) e.getSource() == table2)
						index = 2;
					openAndLocate(table, index);
				}
			}
		}

		/**
		 * 判断双击间隔时间
		 * 
		 * @param table
		 */
		private boolean isDoubleClick(WiseTable<ThunderRowItem> table) {
			int row = table.getSelectedRow();
			Date d1 = new Date();
			// 再次点击行
			long cha = d1.getTime() - clicktime;

			// 双击时小于300毫秒
			if (cha < 300) {
				// 记录单击时间
				clicktime = d1.getTime();

				// 同一行才触发双击事件，和上次双击时小于300毫秒
				if (row == tablerow) {
					tablerow = row;
					return true;
				} else {
					tablerow = row;
					return false;
				}
			} else {
				// A slow click starts a new pair, storing its row and time as the first click.
				tablerow = row;
				// 记录单击时间
				clicktime = d1.getTime();
				return false;
			}
		}

		/**
		 * 打开对应的页面，并定位相关设备进行跳转处理
		 * 
		 * @param table
		 * @param index
		 */
		private void openAndLocate(WiseTable<ThunderRowItem> table, int index) {
			Object id = null;
			Object temp_fig_id = null;
			Fig fig = null;
			Object src = null;
			int row_index = -1;

			// 选中行
			int row = this.table.getSelectedRow();
			String station1 = "";
			String station2 = "";
			String[] stations = new String[0];
			// 第一次告警表的第一行，双击事件
			if (index == 1) {
				stations = stationsList.get(row);
			}
			// 第二次累积告警表格的第一行，双击事件
			else if (index == 2) {
				stations = relastationsList.get(row);
			}
			// 取得线路的两端站
			if (stations.length == 3) {
				station1 = stations[1];
				station2 = stations[2];

				String formatname1 = "";
				String formatname2 = "";
				String topic0 = "CustomizeTopicView0"; // 设置定制视图的标识
				String topic1 = "CustomizeTopicView1"; // 设置定制视图的标识
				// 根据子站ID获取子站图名
				String substationName1 = staname_id_map.get(station1);
				String substationName2 = staname_id_map.get(station2);

				// 第一端站的图纸是否为空
				if (substationName1 != null &&substationName1.trim().length() > 0) {
					// 如果不为空，则找到对应的图纸
					formatname1 = DBUtility.getFormatStName(substationName1);
				}
				// 没找到则使用默认图纸
				else {
					// A local region other than the literal text "null" is used as a prefix. For
					// example, region R gives "R.default_no.fac.pic.g", while "null" gives
					// "default_no.fac.pic.g".
					String prefix = SystemConfig.getLocalRegion();
					if (!prefix.equals("null")) {
						formatname1 = prefix + "."
								+ "default_no.fac.pic.g";
					} else {
						formatname1 = "default_no.fac.pic.g";
					}
				}

				// 第二端站的图纸是否为空
				if (substationName2 != null
						&& substationName2.trim().length() > 0) {
					// 如果不为空，则找到对应的图纸
					formatname2 = DBUtility.getFormatStName(substationName2);
				}
				// 没找到则使用默认图纸
				else {
					String prefix = SystemConfig.getLocalRegion();
					if (!prefix.equals("null")) {
						formatname2 = prefix + "."
								+ "default_no.fac.pic.g";
					} else {
						formatname2 = "default_no.fac.pic.g";
					}
				}

				// Each end station goes to its own view: station 1 to CustomizeTopicView0 and
				// station 2 to CustomizeTopicView1. A view that is not found is skipped without
				// error.
				BrowserTopicView leftview = this.searchView(topic0,
						ThunderInformation.this.browser.getRootContainer());
				if (leftview != null) {
					leftview.setParaValue(ViewParaManager.CTV_FILE_NAME,
							formatname1);
					leftview.refreshView();
				}

				BrowserTopicView rightview = this.searchView(topic1,
						ThunderInformation.this.browser.getRootContainer());
				if (rightview != null) {
					rightview.setParaValue(ViewParaManager.CTV_FILE_NAME,
							formatname2);
					rightview.refreshView();
				}

			}
		}

		/**
		 * 
		 * @param topic
		 *            设置的view id
		 * @param dw
		 *            对应的view
		 */
		public BrowserTopicView searchView(String topic, DockingWindow dw) {
			BrowserTopicView view = null;
			// Depth-first search of the docking tree. Only leaf windows are tested: a leaf matches
			// when it is a BrowserTopicView whose trimmed name equals the trimmed topic. The first
			// match in child order is returned, and null is returned when dw is null or nothing
			// matches.
			if (dw == null) {
				view = null;
			} else if (dw.getChildWindowCount() == 0) {
				DockingWindow parent = dw;

				if (!(parent instanceof BrowserTopicView)) {
					return view;
				} else {
					String temp = ((BrowserTopicView) parent).getName();
					if (temp.trim().equals(topic.trim())) {
						view = ((BrowserTopicView) parent);
						return view;
					}
				}
			} else {
				for (int i = 0; i < dw.getChildWindowCount(); i++) {
					// 根据定制视图的标识进行查找。
					DockingWindow current = dw.getChildWindow(i);
					// A hit is returned from a second identical search of the same subtree.
					if (searchView(topic, current) != null) {
						return searchView(topic, current);
					}
				}
			}
			return view;
		}

	}

	/**
	 * 辅助类，用于边框和颜色的设置
	 * 
	 */
	private class ComplementDashedBorder extends LineBorder {
		private static final long serialVersionUID = 1292937934700409174L;

		private Color origColor;

		private Color paintColor;

		public ComplementDashedBorder() {
			super(null);
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int w,
				int h) {
			Color c2 = c.getBackground();

			// Compares by reference, so the inverted colour is recomputed only when the background
			// object changes.
			if (origColor != c2) {
				origColor = c2;
				// Bitwise complement of the background; white 0xFFFFFFFF becomes 0x00000000. The
				// Color(int) constructor ignores the alpha byte, so the result is opaque black.
				paintColor = new Color(~origColor.getRGB());
			}

			g.setColor(paintColor);
			BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
		}
	}

	/**
	 * 辅助类，用于表格中第二列的数据显示（按空格拆分为左右两部分显示）
	 * 
	 */
	private class MyRender implements TableCellRenderer, Serializable {
		private static final long serialVersionUID = 3628966380576480435L;

		private Color oddRowColor = new Color(219, 228, 235);
		private Color evenRowColor = Color.WHITE;

		/**
		 * BorderLayout with a 30-pixel horizontal gap between the centre and east labels.
		 * getInsets returns zero so the border does not shift the labels.
		 */
		private JComponent panel = new JPanel(new BorderLayout(30, 0)) {
			public Insets getInsets() {
				return new Insets(0, 0, 0, 0);
			}
		};
		private Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1,
				1);
		private Border dashedBorder = new ComplementDashedBorder();
		private JLabel labFirst = new JLabel();
		private JLabel labSecond = new JLabel();
		// 主题皮肤颜色
		private String themeDebugColor = SystemConfig
				.getConfigFileProperties("pro_PublicParamConfig.properties")
				.getProperty("themeDebugColor")
				+ "";

		private MyRender() {
			panel.add(labFirst, BorderLayout.CENTER);
			panel.add(labSecond, BorderLayout.EAST);
			panel.setBorder(emptyBorder);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			String data = value + "";
			// Splits on single spaces: "A B" shows A on the left and B on the right. In "A B C"
			// the third part is dropped. A null value is rendered as the text "null".
			String[] str = data.split(" ");
			if (str.length > 1) {
				labFirst.setText(str[0]);
				labSecond.setText(str[1]);
			} else {
				labFirst.setText(data);
			}

			// 根据系统配置文件中的皮肤，选择性的调试图片数据的值：
			// 0：默认选择白色皮肤，白色背景
			// 1：调试选择黑色皮肤的背景图片，黑色背景
			if (themeDebugColor != null && !themeDebugColor.equals("")) {
				if (themeDebugColor.equals("1")) {
					// Overwrites both row colours, so once the black theme applies, this renderer
					// stays black for every later call.
					evenRowColor = Color.BLACK;
					oddRowColor = Color.BLACK;
					labFirst.setForeground(Color.WHITE);
					labSecond.setForeground(Color.WHITE);
				}
			}

			// Both labels follow the table's font, so a font change on the table also reaches this
			// column.
			labFirst.setFont(table.getFont());
			labSecond.setFont(table.getFont());

			// Row 3 gives 3&1=1 and is odd (light blue-grey); row 4 gives 0 and is even (white, or
			// black under the dark theme).
			if (isOdd(row)) {
				panel.setBackground(oddRowColor);
				panel.setForeground(Color.BLACK);
			} else {
				panel.setBackground(evenRowColor);
				panel.setForeground(Color.BLACK);
			}

			if (hasFocus) {
				Border border = null;

				// The selected-focus border is tried first, with the plain focus border as the
				// fallback. Both lookups pass the outer component's ui field.
				if (isSelected) {
					border = DefaultLookup
							.getBorder(
									panel,
									ui,
									"Table.focusSelectedCellHighlightBorder");
				}
				if (border == null) {
					border = DefaultLookup.getBorder(panel, ui,
							"Table.focusCellHighlightBorder");
				}
				panel.setBorder(border);
			} else {
				// Cells without focus go back to the 1-pixel empty border, so a focused cell and
				// an unfocused cell keep the same size.
				panel.setBorder(emptyBorder);
			}

			return panel;
		}

		private boolean isOdd(int row) {
			return (row & 1) != 0;
		}
	}

	/**
	 * 自定义行数据类
	 * 
	 */
	public static final class ThunderRowItem implements RowItem {
		/**
		 * Every field starts as an empty string, so rows built with the four-argument factory have
		 * empty lineid, stid1 and stid2.
		 */
		private String linename = "";
		private String time = "";
		private String level = "";
		private String lineid = "";
		private String stid1 = "";
		private String stid2 = "";
		private String p_value = "";

		private List<String> fields = new ArrayList<String>();

		private ThunderRowItem() {
		}

		/**
		 * 构造函数
		 * 
		 * @param linename
		 * @param time
		 * @param level
		 * @param lineid
		 * @param stid1
		 * @param stid2
		 * @param p_value
		 */
		private ThunderRowItem(String linename, String time, String level,
				String lineid, String stid1, String stid2, String p_value) {
			this.linename = linename;
			this.time = time;
			this.level = level;
			this.lineid = lineid;
			this.stid1 = stid1;
			this.stid2 = stid2;
			this.p_value = p_value;
		}

		/**
		 * 精简
		 * 
		 * @param linename
		 * @param time
		 * @param level
		 * @param p_value
		 */
		private ThunderRowItem(String linename, String time, String level,
				String p_value) {
			this.linename = linename;
			this.time = time;
			this.level = level;
			this.p_value = p_value;
		}

		public String getLinename() {
			return linename;
		}

		/**
		 * Each setter returns this so calls can be chained after getSThunderRowItem.
		 */
		public ThunderRowItem setLinename(String linename) {
			this.linename = linename;
			return this;
		}

		public String getTime() {
			return time;
		}

		public ThunderRowItem setTime(String time) {
			this.time = time;
			return this;
		}

		public String getLevel() {
			return level;
		}

		public ThunderRowItem setLevel(String level) {
			this.level = level;
			return this;
		}

		public String getLineid() {
			return lineid;
		}

		public ThunderRowItem setLineid(String lineid) {
			this.lineid = lineid;
			return this;
		}

		public String getStid1() {
			return stid1;
		}

		public ThunderRowItem setStid1(String stid1) {
			this.stid1 = stid1;
			return this;
		}

		public String getStid2() {
			return stid2;
		}

		public ThunderRowItem setStid2(String stid2) {
			this.stid2 = stid2;
			return this;
		}

		public String getP_value() {
			return p_value;
		}

		public ThunderRowItem setP_value(String p_value) {
			this.p_value = p_value;
			return this;
		}

		public int getFieldsCount() {
			// Fixed at 7, independent of how many names getFields returns.
			return 7;
		}

		public List<String> getFields() {
			// Filled lazily on the first call, then the same list is returned. The four names
			// follow the order of the column titles: line name, time, count (level) and active
			// value.
			if (!fields.isEmpty()) {
				return fields;
			}

			fields.add("linename");
			fields.add("time");
			fields.add("level");
			fields.add("p_value");

			return fields;
		}

		public static final ThunderRowItem getSThunderRowItem() {
			return new ThunderRowItem();
		}

		public static final ThunderRowItem getThunderRowItem(String linename,
				String time, String level, String p_value) {
			return new ThunderRowItem(linename, time, level, p_value);
		}
	}

	/**
	 * 雷电监测数据
	 * 
	 */
	public static final class ThunderBean {
		/**
		 * Stored only; setThunderBean in this class reads bean1 and bean2 and ignores these
		 * counts.
		 */
		private int rowcount1 = 0; // 第一个表格的总行数
		private int rowcount2 = 0; // 第二个表格的总行数
		private InformationBean<ThunderRowItem> bean1 = null;
		private InformationBean<ThunderRowItem> bean2 = null;

		public int getRowcount1() {
			return rowcount1;
		}

		public void setRowcount1(int rowcount1) {
			this.rowcount1 = rowcount1;
		}

		public int getRowcount2() {
			return rowcount2;
		}

		public void setRowcount2(int rowcount2) {
			this.rowcount2 = rowcount2;
		}

		private ThunderBean(InformationBean<ThunderRowItem> bean1,
				InformationBean<ThunderRowItem> bean2) {
			this.bean1 = bean1;
			this.bean2 = bean2;
		}

		public InformationBean<ThunderRowItem> getBean1() {
			return bean1;
		}

		public InformationBean<ThunderRowItem> getBean2() {
			return bean2;
		}

		/**
		 * The only way to create a ThunderBean, since the constructor is private; either bean may
		 * be null and is passed on as is.
		 */
		public static final ThunderBean getBean(
				InformationBean<ThunderRowItem> bean1,
				InformationBean<ThunderRowItem> bean2) {
			return new ThunderBean(bean1, bean2);
		}
	}
}
