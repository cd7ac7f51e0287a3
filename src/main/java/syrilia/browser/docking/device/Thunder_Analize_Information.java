/*
 * Builds a titled panel showing lightning analysis results: a count label above a six-column table
 * inside a scroll pane. Callers pass data through setThunderAnaBean or setInformationBean, which
 * hand the rows to the WiseTable and then resize it inside its box. The description column is
 * drawn by an inner renderer that splits the cell text at spaces into a centre label and a
 * right-hand label, with alternating row colors and a focus border. Two nested classes carry the
 * data: a wrapper around an InformationBean and a row item with six string fields.
 */
package syrilia.browser.docking.device;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

import org.kdmmi.QuaquaManager;

import sun.swing.DefaultLookup;

/************************************************
 * 
 * 雷电分析信息表组件
 * 
 *************************************************/
public class Thunder_Analize_Information extends JComponent {

	// 表头栏目
	private final String[] COLUMNS_TITLE = new String[] { "时间", "描述", "杆塔1编号", "杆塔2编号", "厂站1测距（KM）",
			"厂站2测距（KM）" };

	/**
	 * Created in initComponent, so setrowscount works only after the constructor has run; each
	 * call replaces the whole text, e.g. 12 gives a sentence ending in "12 条记录".
	 */
	private JLabel labela = null;

	// 记录对电机点击位置行时间点
	private long clicktime = 0;

	private int tablerow = -1;

	// 缺省的固定边框标题
	private static final String DEFAULT_TITLE = "、雷电分析结果";

	/**
	 * Each instance has its own border, so setTitle changes only this panel's title.
	 * initComponent may also replace it with the gray skin border.
	 */
	private TitledBorder border = BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray), "", TitledBorder.DEFAULT_JUSTIFICATION,
			TitledBorder.DEFAULT_POSITION, new Font("宋体", Font.BOLD, 16));

	/**
	 * Column index 1, the description column, gets a new MyRender on each call; every other column
	 * keeps WiseTable's own renderer.
	 */
	private WiseTable<ThunderAnalizeRowItem> table = new WiseTable<ThunderAnalizeRowItem>(COLUMNS_TITLE) {
		@Override
		public TableCellRenderer getCellRenderer(int row, int column) {
			if (column == 1) {// 第二栏
				return new MyRender();
			}

			return super.getCellRenderer(row, column);
		}
	};

	/**
	 * Dashed border drawn in the inverse of the component's background color, so it contrasts with
	 * whatever fill the cell has.
	 */
	private class ComplementDashedBorder extends LineBorder {
		private static final long serialVersionUID = 1292937934700409174L;

		public ComplementDashedBorder() {
			super(null);
		}

		private Color origColor;
		private Color paintColor;

		// 以背景色的反色绘制虚线边框
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			// The inverted color is cached and rebuilt only when a different background object
			// appears; for opaque white, ~0xFFFFFFFF is 0, and Color(int) forces full alpha,
			// giving opaque black.
			Color b = c.getBackground();
			if (origColor != b) {
				origColor = b;
				paintColor = new Color(~(origColor.getRGB()));
			}
			g.setColor(paintColor);
			BasicGraphicsUtils.drawDashedRect(g, x, y, width, height);
		}
	}

	/**
	 * 自定义单元格渲染器实现类
	 * 
	 */
	private class MyRender implements TableCellRenderer, Serializable {
		private static final long serialVersionUID = 3628966380576480435L;

		// 奇数行单元格背景色
		private Color oddRowColor = new Color(219, 228, 235);

		// 偶数行单元格背景色
		private Color evenRowColor = Color.WHITE;

		// 渲染组件
		private JComponent panel = new JPanel(new BorderLayout(30, 0)) {
			// Zero insets keep the panel's own padding out of the cell, so only the border set on
			// it takes space.
			public Insets getInsets() {
				return new Insets(0, 0, 0, 0);
			}
		};

		private Border emptyBorder;
		private Border dashedBorder;
		private JLabel labFirst = new JLabel();
		private JLabel labSecond = new JLabel();

		/**
		 * The centre label takes the free width and the east label sits 30 pixels to its right;
		 * the 1-pixel empty border is the same one restored whenever the cell loses focus.
		 */
		private MyRender() {
			// create an empty border instance
			emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			dashedBorder = new ComplementDashedBorder();
			panel.add(labFirst, BorderLayout.CENTER);
			panel.add(labSecond, BorderLayout.EAST);
			panel.setBorder(emptyBorder);
		}

		// 获得表格单元格将要渲染的组件.
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// A null value becomes the text "null". Only the first two space-separated pieces are
			// shown: "A B C" puts "A" in the centre label and "B" on the right.
			String orig = value + "";
			String[] res = orig.split(" ");
			if (res.length > 1) {
				labFirst.setText(res[0]);
				labSecond.setText(res[1]);
			} else {
				labFirst.setText(orig);
			}

			labFirst.setFont(table.getFont());
			labSecond.setFont(table.getFont());
			// 奇偶行背景色不同
			if (isOdd(row)) {
				// Rows alternate by index parity: row 0 white, row 1 light blue-gray, row 2 white;
				// text is black in both cases.
				panel.setBackground(oddRowColor);
				// 前景色修改为黑色
				panel.setForeground(Color.BLACK);
			} else {
				panel.setBackground(evenRowColor);
				// 前景色修改为黑色
				panel.setForeground(Color.BLACK);
			}
			// 如果单元格获得焦点
			if (hasFocus) {
				// A focused and selected cell prefers the look-and-feel's selected-focus border
				// and falls back to the plain focus border when that key gives none.
				Border border = null;
				if (isSelected) {
					border = DefaultLookup.getBorder(panel, ui, "Table.focusSelectedCellHighlightBorder");
				}
				if (border == null) {
					border = DefaultLookup.getBorder(panel, ui, "Table.focusCellHighlightBorder");
				}
				panel.setBorder(border);
			} else {
				panel.setBorder(emptyBorder);
			}
			return panel;
		}

		/**
		 * Tests only the lowest bit, so row 3 is odd and row 4 is even.
		 */
		private boolean isOdd(int k) {
			return (k & 1) == 0 ? false : true;
		}
	}

	/**
	 * 构造一个雷电分析信息表
	 * <p>
	 */
	public Thunder_Analize_Information() {
		// 初始化组件
		initComponent();
		// 初始化组件侦听
		initActions();
	}

	public void setrowscount(int i) {
		labela.setText("雷电分析结果信息：  " + i + " 条记录");
	}

	/**
	 * Appends the fixed result suffix to the given prefix on this panel's border; e.g. "1" gives
	 * "1、雷电分析结果".
	 */
	public void setTitle(String title) {
		border.setTitle(title + "、雷电分析结果");
	}

	private Box tablepanel1 = Box.createHorizontalBox();

	// 初始化组件
	private void initComponent() {

		// 主容器采用纵向布局
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// 判断皮肤值
		if (QuaquaManager.getPlafStyle() == 3)
			border = GrayTitleBorder.createTitleBorder();

		// 设置边框
		this.setBorder(border);
		table.setSupportSelectRow(false);
		// 滚动面板
		JScrollPane scrollpane = new JScrollPane(table);
		scrollpane.getViewport().setBackground(Color.WHITE);
		scrollpane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		tablepanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		tablepanel1.add(scrollpane);

		// 主容器竖向第一行
		this.add(Box.createVerticalStrut(3));

		// White row holding the count label, added between the 3-pixel strut and the table box in
		// vertical order.
		JPanel aaa = new JPanel();
		aaa.setBackground(Color.WHITE);
		aaa.setLayout(new BoxLayout(aaa, BoxLayout.X_AXIS));
		labela = new JLabel("雷电分析结果信息");
		aaa.add(labela);
		this.add(aaa);
		// 主容器竖向第二行
		this.add(tablepanel1);

		// Sizing runs after the table is placed in its box; setInformationBean repeats it each
		// time new rows arrive.
		WiseTable.updataTableSize(table, tablepanel1);

	}

	/**
	 * 设置信息参数对象
	 */
	public void setInformationBean(InformationBean<ThunderAnalizeRowItem> bean) {
		table.setInformationBean(bean);
		WiseTable.updataTableSize(table, tablepanel1);
	}

	/**
	 * A null bean is ignored and the rows already shown stay in place.
	 */
	public void setThunderAnaBean(ThunderAnalizeBean bean) {
		if (bean == null)
			return;
		setInformationBean(bean.getBean());
	}

	// 初始化组件侦听
	private void initActions() {

	}

	/**
	 * Wraps an InformationBean of row items together with a row count; the constructor is private,
	 * so instances come only from the static getBean factory.
	 */
	public static final class ThunderAnalizeBean {
		private int rowcount = 0;

		public int getRowcount() {
			return rowcount;
		}

		public void setRowcount(int rowcount) {
			this.rowcount = rowcount;
		}

		private ThunderAnalizeBean(InformationBean<ThunderAnalizeRowItem> bean) {
			this.bean = bean;
		}

		private InformationBean<ThunderAnalizeRowItem> bean = null;

		public InformationBean<ThunderAnalizeRowItem> getBean() {
			return bean;
		}

		public static final ThunderAnalizeBean getBean(InformationBean<ThunderAnalizeRowItem> bean) {
			return new ThunderAnalizeBean(bean);
		}
	}

	// 雷电分析结果信息类
	public static final class ThunderAnalizeRowItem implements RowItem {
		/**
		 * Row items are built only through the two static factories; the no-argument form leaves
		 * every field as an empty string for the chained setters to fill.
		 */
		private ThunderAnalizeRowItem() {
		}

		private ThunderAnalizeRowItem(String time, String descr, String no1, String no2, String pos1, String pos2) {
			super();
			this.time = time;
			this.descr = descr;
			this.no1 = no1;
			this.no2 = no2;
			this.pos1 = pos1;
			this.pos2 = pos2;
		}

		private String time = "";
		private String descr = "";
		private String no1 = "";
		private String no2 = "";
		private String pos1 = "";
		private String pos2 = "";

		/**
		 * Filled on the first getFields call and returned as the same list afterwards, so all
		 * callers share one list.
		 */
		private List<String> fields = new ArrayList<String>();

		public String getTime() {
			return time;
		}

		/**
		 * Each setter returns this so calls chain, e.g.
		 * getThunderAnalizeRowItem().setTime(t).setDescr(d).
		 */
		public ThunderAnalizeRowItem setTime(String time) {
			this.time = time;
			return this;
		}

		public String getDescr() {
			return descr;
		}

		public ThunderAnalizeRowItem setDescr(String descr) {
			this.descr = descr;
			return this;
		}

		public String getNo1() {
			return no1;
		}

		public ThunderAnalizeRowItem setNo1(String no1) {
			this.no1 = no1;
			return this;
		}

		public String getNo2() {
			return no2;
		}

		public ThunderAnalizeRowItem setNo2(String no2) {
			this.no2 = no2;
			return this;
		}

		public String getPos1() {
			return pos1;
		}

		public ThunderAnalizeRowItem setPos1(String pos1) {
			this.pos1 = pos1;
			return this;
		}

		public String getPos2() {
			return pos2;
		}

		public ThunderAnalizeRowItem setPos2(String pos2) {
			this.pos2 = pos2;
			return this;
		}

		/**
		 * Fixed at 6, matching the six names getFields lists and the six column titles.
		 */
		@Override
		public int getFieldsCount() {
			return 6;
		}

		@Override
		public List<String> getFields() {
			// A non-empty list means the names were already added; returning early stops a second
			// call from appending duplicates. Names follow the column title order.
			if (!fields.isEmpty()) {
				return fields;
			}
			fields.add("time");
			fields.add("descr");
			fields.add("no1");
			fields.add("no2");
			fields.add("pos1");
			fields.add("pos2");
			return fields;
		}

		public static final ThunderAnalizeRowItem getThunderAnalizeRowItem() {
			return new ThunderAnalizeRowItem();
		}

		public static final ThunderAnalizeRowItem getThunderAnalizeRowItem(String time, String descr, String no1,
				String no2, String pos1, String pos2) {
			return new ThunderAnalizeRowItem(time, descr, no1, no2, pos1, pos2);
		}
	}
}
