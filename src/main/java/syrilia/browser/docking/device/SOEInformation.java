/*
 * Shows a titled, bordered panel that lists SOE entries in a three-column table under a "SOE信息"
 * heading. A caller passes an SOEBean or an InformationBean to setSOEBean or setInformationBean;
 * the bean goes into the table, and the table area is then resized. The middle column uses
 * MyRender, which splits each cell's text at spaces into two labels and stripes alternate rows.
 * When the themeDebugColor property equals "1", the heading, the viewport and the cells switch to
 * white-on-black. SOERowItem and SOEBean are small value holders that static factory methods
 * build.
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

import support.SystemConfig;

public class SOEInformation extends JComponent
{
	/**
	 * There are three titles, so the table has three columns; index 1, the middle one, is the only
	 * column drawn by MyRender.
	 */
	private final String[]                           COLUMNS_TITLE1    = {"时间", "告警信息", "遥信状态"};
	private static final String DEFAULT_TITLE           = "、SOE信息";
	/**
	 * The field is static, so every instance shares one border object; a change made to it affects
	 * all panels that use it.
	 */
	private static TitledBorder                      border            = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray), "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("宋体", Font.BOLD, 16));
	/**
	 * Read once per instance; appending "" turns the property into a String, and only the exact
	 * value "1" switches on the dark colours below.
	 */
	private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";
	private WiseTable<GeneratrixInformation.GRowItem>       table1            = new WiseTable<GeneratrixInformation.GRowItem>(COLUMNS_TITLE1)
															   {
																	@Override
																	public TableCellRenderer getCellRenderer(int row, int column)
																	{
																		 // A fresh MyRender is built on each call for column
																		 // 1; every other column keeps the table's default
																		 // renderer.
																		 if (column == 1)
																		 {
																			return new MyRender();
																		 }
																		 else
																		 {
																			 return super.getCellRenderer(row, column);
																		 }
																	}
															   };
	private Box                                      tablepanel1       = Box.createHorizontalBox();

	public SOEInformation()
	{
		initComponent();
		initActions();
	}

	private void initComponent()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Under look-and-feel style 3 the shared static border is swapped for a GrayTitleBorder,
		// which also changes it for instances built later.
		if (QuaquaManager.getPlafStyle() == 3)
		{
			border = GrayTitleBorder.createTitleBorder();
		}
		setBorder(border);
		// Row selection is turned off on the table.
		table1.setSupportSelectRow(Boolean.FALSE);
		JScrollPane jsp1 = new JScrollPane(table1);
		jsp1.getViewport().setBackground(Color.WHITE);
		jsp1.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		tablepanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		tablepanel1.add(jsp1);
		add(Box.createVerticalStrut(3));
		JPanel panel=new JPanel();
		panel.setBackground(Color.WHITE);
		panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
		JLabel label = new JLabel("SOE信息");
		if(this.themeDebugColor!=null &&!this.themeDebugColor.equals("")){
			if(this.themeDebugColor.equals("1")){
				panel.setBackground(Color.BLACK);
				label.setForeground(Color.WHITE);
				jsp1.getViewport().setBackground(Color.BLACK);
				jsp1.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2));
				}
			}
		panel.add(label);
		add(panel);
		add(tablepanel1);
		// Sizing runs only after the scroll pane is inside tablepanel1, because updataTableSize1
		// takes both the table and its container.
		WiseTable.updataTableSize1(table1, tablepanel1);
	}

	public void setInformationBean(InformationBean<GeneratrixInformation.GRowItem> bean)
	{
		table1.setInformationBean(bean);
		// The table is resized after each new bean, so the panel follows the new row count.
		WiseTable.updataTableSize1(table1, tablepanel1);

	}
	public void setSOEBean(SOEBean sbean)
	{
		// A null bean is ignored and the table keeps whatever it showed before.
		if (sbean == null)
		{
			return;
		}
		setInformationBean(sbean.getBean());
	}
	
	private void initActions()
	{
	
	}

	/**
	 * Draws a dashed rectangle in the inverse of the component's background, so the dashes stand
	 * out on any background; for example a white background (RGB ff,ff,ff) gives black dashes
	 * (0,0,0).
	 */
	private class ComplementDashedBorder extends LineBorder
	{

		private static final long serialVersionUID = 1292937934700409174L;
		private Color             origColor;
		private Color             paintColor;

		public ComplementDashedBorder()
		{
			super(null);
		}

		@Override
		public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height)
		{
			Color newColor = component.getBackground();
			// The check compares Color references, so the inverse is worked out again only when
			// the background object changes.
			if (this.origColor != newColor)
			{
				this.origColor = newColor;
				// new Color(int) ignores the alpha byte, so the inverted colour is always opaque
				// even though ~ also flips the alpha bits.
				this.paintColor = new Color(~origColor.getRGB());
			}
			graphics.setColor(paintColor);
			BasicGraphicsUtils.drawDashedRect(graphics, x, y, width, height);
		}
	}

	private class MyRender implements TableCellRenderer, Serializable
	{
		private static final long serialVersionUID = 3628966380576480435L;
		private Color             oddRowColor      = new Color(0xDB, 0xE4, 0xEB);
		private Color             evenRowColor     = Color.WHITE;
		/**
		 * Zero insets let the two labels fill the cell edge to edge; the 30-pixel horizontal gap
		 * in BorderLayout keeps the second label away from the first.
		 */
		private JComponent        panel            = new JPanel(new BorderLayout(30, 0))
													   {
														   @Override
														   public Insets getInsets() {
															   return new Insets(0,0,0,0);

														   }


													   };
		private Border            emptyBorder      = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		private Border            dashedBorder     = new ComplementDashedBorder();
		private JLabel            labFirst         = new JLabel();
		private JLabel            labSecond        = new JLabel();
		private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";
		private MyRender()
		{
			panel.add(labFirst,BorderLayout.CENTER);
			panel.add(labSecond, BorderLayout.EAST);
			panel.setBorder(emptyBorder);
		}

		@Override
		public Component getTableCellRendererComponent(JTable j,
				Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The text is split at single spaces: "a b c" gives "a" on the left and "b" on the
			// right, and "c" is dropped. Text with no space goes whole into the first label.
			String s = (value + "");
			String[] ss = s.split(" ");
			if(ss.length>1){
				labFirst.setText(ss[0]);
				labSecond.setText(ss[1]);
			}else{
				labFirst.setText(s);
			}
			// In the dark theme both stripe colours become black, so rows no longer alternate and
			// the label text becomes white.
			if(this.themeDebugColor!=null &&!this.themeDebugColor.equals("")){
				if(this.themeDebugColor.equals("1")){
					evenRowColor = Color.BLACK;
					oddRowColor = Color.BLACK;
					labFirst.setForeground(Color.WHITE);
					labSecond.setForeground(Color.WHITE);
				}
			}
			// The labels take the table's font so this column matches the others.
			labFirst.setFont(j.getFont());
			labSecond.setFont(j.getFont());
			if (isOdd(row))
			{
				panel.setBackground(oddRowColor);
				panel.setForeground(Color.BLACK);
			}
			else
			{
				panel.setBackground(evenRowColor);
				panel.setForeground(Color.BLACK);
			}
			if (hasFocus)
			{
				// A focused, selected cell first tries the look-and-feel's selected-focus border;
				// if there is none, or the cell is only focused, the plain focus border is used.
				Border border = null;
				if (isSelected)
				{
					border = DefaultLookup.getBorder(panel, ui,
							"Table.focusSelectedCellHighlightBorder");
				}
				if (border == null)
				{
					border = DefaultLookup.getBorder(panel, ui,
							"Table.focusCellHighlightBorder");
				}
				panel.setBorder(border);
			}
			else
			{
				panel.setBorder(emptyBorder);
			}
			return panel;
		}

		private boolean isOdd(int row)
		{
			// Checks the lowest bit; row 3 (binary 11) is odd and gets oddRowColor, row 4 is even.
			return (row & 0x0001) != 0;
		}

	}

	/**
	 * SOE 信息的行项目
	 * 
	 */
	public static final class SOERowItem implements RowItem
	{
		private String       message;
		private String       time;
		private String       factory;
		/**
		 * Built lazily by getFields, and the same list object is returned on every call.
		 */
		private List<String> fields = new ArrayList<String>();

		private SOERowItem()
		{
			message = "";
			time = "";
			factory = "";
		}

		public String getMessage()
		{
			return message;
		}

		public SOERowItem setMessage(String message)
		{
			this.message = message;
			return this;
		}

		public String getTime()
		{
			return time;
		}

		public SOERowItem setTime(String time)
		{
			this.time = time;
			return this;
		}

		public String getFactory()
		{
			return factory;
		}

		public SOERowItem setFactory(String factory)
		{
			this.factory = factory;
			return this;
		}

		@Override
		public int getFieldsCount()
		{
			// Fixed at 3, which matches the three names that getFields adds.
			return 3;
		}

		@Override
		public List<String> getFields()
		{
			// The names are added only on the first call, so repeated calls do not add duplicates.
			if (!fields.isEmpty()) { return fields; }
			fields.add("message");
			fields.add("time");
			fields.add("factory");
			return fields;
		}

		public static final SOERowItem getSOERowItem()
		{
			return new SOERowItem();
		}

		public static final SOERowItem getSOERowItem(String message, String time, String factory)
		{
			SOERowItem item = new SOERowItem();
			// The setters return this, which lets them be chained.
			item.setMessage(message).setTime(time).setFactory(factory);
			return item;
		}
	}

	/**
	 * SOE bean 对像
	 * 
	 */
	public static final class SOEBean
	{
		private String                                   type = "";
		private String                                   title = "";
		private String                                   name = "";
		private String                                   time = "";
		private InformationBean<GeneratrixInformation.GRowItem> bean = null;

		private SOEBean(InformationBean<GeneratrixInformation.GRowItem> bean, String type, String name, String time, String title)
		{
			this.bean = bean;
			this.type = type;
			this.name = name;
			this.time = time;
			this.title = title;
		}

		/**
		 * The title-only form leaves type, name and time as empty strings.
		 */
		private SOEBean(InformationBean<GeneratrixInformation.GRowItem> bean, String title)
		{
			this.bean = bean;
			this.title = title;
		}

		public String getTitle()
		{
			return title;
		}

		public String getType()
		{
			return type;
		}

		public String getTime()
		{
			return time;
		}

		public String getName()
		{
			return name;
		}

		public InformationBean<GeneratrixInformation.GRowItem> getBean()
		{
			return bean;
		}

		public static final SOEBean getBean(InformationBean<GeneratrixInformation.GRowItem> bean, String type, String name, String time, String title)
		{
			return new SOEBean(bean, type, name, time, title);
		}

		public static final SOEBean getBean(InformationBean<GeneratrixInformation.GRowItem> bean, String title)
		{
			return new SOEBean(bean, title);
		}
	}
}
