/*
 * Builds a docked view of one oscillation event. It shows a header with the event time, the device
 * count and the frequency, plus a clickable label that opens a curve window. Below are three
 * read-only tables of oscillating devices, split into group 1, group 2 and every other group
 * number. refreshView reads the FAULT_ID and FAULT_INDEX_TIME parameters registered in
 * initCustomizeArgs. getTableDate joins them into a relation id, reads the first matching event
 * row, stores its device id and time in btnBrowse for the click handler in initActions, and then
 * loads that event's devices into the tables. Clicking a table row reads the row's hidden key id
 * and asks the browser to jump to the figure with that id.
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.topics.StartWamsByCmdLN;
import syrilia.fig.Fig;

import support.DataClient;

public class ConcussMsgView extends DockingTableTopicView {

	/**
	 * Overwritten with the parameter values, as strings, on every refreshView; these literals hold
	 * only until the first refresh.
	 */
	private String devID = "116812115334922361";
	private String indexTime = "1290219929";
	private JPanel panel = new JPanel();
	private JLabel label1 = new JLabel("振荡时间:");
	private JLabel labTime = new JLabel();
	private JLabel label3 = new JLabel("振荡设备数量:");
	private JLabel label4 = new JLabel();
	private JLabel label5 = new JLabel("振荡频率:");
	private JLabel label6 = new JLabel();
	private JLabel label8 = new JLabel("(群1)");
	private JLabel label10 = new JLabel("(群2)");
	private JLabel label11 = new JLabel("振荡线路");

	private JTable table1 = new JTable();
	private JTable table2 = new JTable();
	private JTable table3 = new JTable();

	/**
	 * Label used as a button; it carries the device id and occur time of the last loaded event,
	 * which the click handler in initActions reads.
	 */
	private MyLable btnBrowse = null;

	private DefaultTableModel model1 = null;
	private DefaultTableModel model2 = new DefaultTableModel();
	private DefaultTableModel model3 = new DefaultTableModel();

	private JScrollPane scrollPane;

	/**
	 * Row buffers for the three tables; getTableDate assigns a fresh Vector before each row it
	 * adds.
	 */
	private Vector vtable1 = new Vector();
	private Vector vtable2 = new Vector();
	private Vector vtable3 = new Vector();

	/**
	 * Rebuilt as "<FAULT_ID>_<FAULT_INDEX_TIME>" by getSelectTableDate; getTableDate then reuses
	 * it to build the device query key.
	 */
	String FAULT_ID = ("");

	private String labelTime;
	private String num;
	private String osci;

	private Font font = null;

	private TableUtil tableUtil = null;
	@SuppressWarnings("unused")
	private Map indexMap = null;
	private MouseAdapter adapter;

	public ConcussMsgView(IBrowser browser) {
		this("振荡信息", null, null, browser);
	}

	public ConcussMsgView(String name, Icon icon, Component component,
			IBrowser browser) {
		super(name, icon, component, browser);
		// initPanel must run before initActions, because btnBrowse is created in initPanel and is
		// still null until then.
		initPanel();
		initActions();
		setCenter(panel);
		if (browser != null)
			browser.registorDropReceiver(this);// 注册拖放信息接受者
	}

	private void initPanel() {
		panel.setBackground(new Color(219, 228, 235));
		panel.setBorder(new EmptyBorder(0, 5, 3, 5));
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// Starts from the identifiers returned by getTableHeader and then appends six columns, in
		// the same order as the six values of each row built in getTableDate, key id first; the
		// isCellEditable override makes every cell read-only.
		model1 = new DefaultTableModel(new Vector(), getTableHeader()) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}

		};
		model1.addColumn("设备Id");
		model1.addColumn("序号");
		model1.addColumn("振荡设备");
		model1.addColumn("阻尼比");
		model1.addColumn("振幅(MW)");
		model1.addColumn("相位");

		// Replaces the JTable from the field initializer so that the table is bound to model1.
		table1 = new JTable(model1);
		table1.getTableHeader().putClientProperty("Quaqua.Table.style",
				"table_style_image_header");

		model2 = new DefaultTableModel(new Vector(), getTableHeader()) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}

		};
		model2.addColumn("设备Id");
		model2.addColumn("序号");
		model2.addColumn("振荡设备");
		model2.addColumn("阻尼比");
		model2.addColumn("振幅(MW)");
		model2.addColumn("相位");

		table2 = new JTable(model2);
		table2.getTableHeader().putClientProperty("Quaqua.Table.style",
				"table_style_image_header");

		model3 = new DefaultTableModel(new Vector(), getTableHeader()) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}

		};
		model3.addColumn("设备Id");
		model3.addColumn("序号");
		model3.addColumn("振荡设备");
		model3.addColumn("阻尼比");
		model3.addColumn("振幅(MW)");
		model3.addColumn("相位");

		table3 = new JTable(model3);
		table3.getTableHeader().putClientProperty("Quaqua.Table.style",
				"table_style_image_header");

		Box box = Box.createVerticalBox();
		Box box1 = Box.createHorizontalBox();
		box1.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		box1.add(label1);
		font = configTableFont(label1, 14);
		label1.setFont(font);

		font = configTableFont(labTime, 14);
		labTime.setFont(font);
		box1.add(labTime);
		box1.add(Box.createHorizontalGlue());
		box.add(box1);

		box.add(Box.createVerticalStrut(10));
		Box box2 = Box.createHorizontalBox();
		box2.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		font = configTableFont(label3, 14);
		label3.setFont(font);
		box2.add(label3);

		font = configTableFont(label4, 14);
		label4.setFont(font);
		box2.add(label4);
		box2.add(Box.createHorizontalGlue());
		box.add(box2);
		box.add(Box.createVerticalStrut(10));
		Box box3 = Box.createHorizontalBox();
		box3.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		font = configTableFont(label5, 14);
		label5.setFont(font);
		box3.add(label5);
		font = configTableFont(label6, 14);
		label6.setFont(font);
		btnBrowse = new MyLable("振荡曲线");
		btnBrowse.setFont(btnBrowse.getFont().deriveFont(18f));
		btnBrowse.setIcon(UtilIcon.createIcon("browser.png"));
		btnBrowse.setHorizontalTextPosition(SwingConstants.CENTER);
		btnBrowse.setVerticalTextPosition(SwingConstants.CENTER);
		btnBrowse.setForeground(Color.WHITE);
		btnBrowse.putClientProperty("Quaqua.Label.style", "label_button");
		box3.add(label6);
		box3.add(Box.createHorizontalStrut(10));
		box3.add(Box.createHorizontalGlue());
		box3.add(btnBrowse);
		box3.add(Box.createHorizontalGlue());
		box.add(box3);

		Box box4 = Box.createHorizontalBox();
		box4.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		box.add(box4);

		Box box5 = Box.createHorizontalBox();
		box5.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		font = configTableFont(label8, 18);
		label8.setFont(font);
		box5.add(label8);
		box.add(box5);
		// The cell renderer is set up through tableUtil before column 0 is taken out of the view.
		this.tableUtil.setTableCellRender(table1);
		TableColumnModel tcm1 = table1.getColumnModel();
		// Hides column 0 only in the view; the model keeps it, and the row click handler in
		// refreshView reads the key id from model column 0.
		tcm1.removeColumn(tcm1.getColumn(0));
		scrollPane = new JScrollPane(table1);
		// Clears any fixed preferred size so that the scroll pane sizes itself from the table it
		// wraps.
		scrollPane.setPreferredSize(null);
		Box box11 = Box.createHorizontalBox();
		box11.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		box11.add(scrollPane);
		box.add(box11);

		Box box7 = Box.createHorizontalBox();
		box7.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		box.add(box7);

		Box box8 = Box.createHorizontalBox();
		box8.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		font = configTableFont(label10, 18);
		label10.setFont(font);
		box8.add(label10);
		box.add(box8);
		this.tableUtil.setTableCellRender(table2);
		TableColumnModel tcm2 = table2.getColumnModel();
		tcm2.removeColumn(tcm2.getColumn(0));
		scrollPane = new JScrollPane(table2);
		scrollPane.setPreferredSize(null);
		Box box12 = Box.createHorizontalBox();
		box12.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		box12.add(scrollPane);
		box.add(box12);

		Box box9 = Box.createHorizontalBox();
		box9.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		font = configTableFont(label11, 18);
		label11.setFont(font);
		box9.add(label11);
		box.add(box9);
		this.tableUtil.setTableCellRender(table3);
		TableColumnModel tcm3 = table3.getColumnModel();
		tcm3.removeColumn(tcm3.getColumn(0));
		scrollPane = new JScrollPane(table3);
		scrollPane.setPreferredSize(null);
		Box box13 = Box.createHorizontalBox();
		box13.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		box13.add(scrollPane);
		box.add(box13);
		panel.add(box);

	}

	/**
	 * trigger the event for browse oscillation window
	 */
	private void initActions() {
		btnBrowse.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				// Builds a window of 80 on each side of the stored occur time: an occurTime of
				// 1000 gives start "920" and end "1080", while the unset default of -1 gives "-81"
				// and "79".
				String startTime = (btnBrowse.getOccurTime() - 80) + "";
				String endTime = (btnBrowse.getOccurTime() + 80) + "";
				String deviceID = btnBrowse.getDevID();
				StartWamsByCmdLN mm = new StartWamsByCmdLN(deviceID, startTime,
						endTime);
				mm.startJNI();
			}
		});

	}

	/**
	 * register the view parameters
	 */
	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		addPara("FAULT_ID", "故障设备id", new Long(116812115334922361l), Long.class);
		addPara("FAULT_INDEX_TIME", "索引时间", new Long(1290672300), Long.class);

	}

	/**
	 * 
	 * 查询振荡表信息
	 */
	@SuppressWarnings("unchecked")
	private Vector getSelectTableDate() {
		Vector vDate = new Vector();

		// Parameter values 5 and 7, for example, produce the relation id "5_7".
		this.FAULT_ID = (getParaValue("FAULT_ID") + "_" + getParaValue("FAULT_INDEX_TIME"));
		// Skips rows whose info_num is 0 and sorts the rest by ascending info_num, so
		// getTableDate's row 0 is the one with the lowest nonzero info_num.
		String sql = "SELECT OCCUR_TIME,MSEC,APP_ID,OSCI_FRE,info_num,DEV_ID FROM HISDB.IALARM.LOW_FRE_OSCI where RELA_ID = '"
				+ FAULT_ID + "' and info_num !=0 order by info_num";
		try {
			// If the call fails, the stack trace is printed and the empty Vector is returned, so
			// the caller finds no rows and changes nothing except the already cleared tables.
			vDate = DataClient.RDBCommand(sql);

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return vDate;
	}

	/**
	 * 在JTable中显示振荡线路信息
	 */
	@SuppressWarnings("unchecked")
	public void getTableDate() {
		// Only the tables are emptied here; the header labels change only when an event row is
		// found.
		model1.setRowCount(0);
		model2.setRowCount(0);
		model3.setRowCount(0);
		if (getSelectTableDate().size() > 0) {
			// Columns by index: 0 OCCUR_TIME, 1 MSEC, 3 OSCI_FRE, 4 info_num and 5 DEV_ID; column
			// 2 (APP_ID) is not read.
			Vector childDate = (Vector) getSelectTableDate().get(0);
			String occurTime = childDate.get(0).toString();
			String msec = childDate.get(1).toString();
			setLabelTime(DBUtility.getChineseTime(occurTime, msec));
			labTime.setText(getLabelTime());
			String oscFre = childDate.get(3).toString();
			String ii = childDate.get(4).toString();
			String dev1 = childDate.get(5) + "";
			
			btnBrowse.setDevID(dev1);
			// A non-numeric OCCUR_TIME throws NumberFormatException, which is not caught here,
			// because the try block below catches only MidLayerAccessException.
			btnBrowse.setOccurTime(Long.parseLong(occurTime));
			setOsci(oscFre + "Hz");
			label6.setText(getOsci());
			// 在JTable中显示后面的振荡
			String atable = FAULT_ID + "_" + ii;
			String a1 = "select DESCR,DAMP_RATE,OSCI_VALUE,PHASE_ANGLE,GROUP_NUM,KEY_ID from IALARM.OSCI_DEV where RELA_ID = '"
					+ atable + "';";
			try {
				int s1 = 0;
				int s2 = 0;
				int s3 = 0;
				Vector vv1 = DataClient.RDBCommand(a1);
				// Columns by index: 0 DESCR, 1 DAMP_RATE, 2 OSCI_VALUE, 3 PHASE_ANGLE, 4 GROUP_NUM
				// and 5 KEY_ID; amplitude, phase, group and key are parsed, so a non-numeric value
				// in any of them throws.
				for (int i = 0; i < vv1.size(); i++) {
					Vector vv = (Vector) vv1.get(i);
					String DEV_NAME = (vv.get(0)).toString();
					String DampRate = (vv.get(1)).toString();
					Float OsciValue = (Float.parseFloat((vv.get(2)).toString()));
					Float PhaseAngle = (Float.parseFloat((vv.get(3))
							.toString()));
					int GROUP_NUM = (Integer.parseInt((vv.get(4)).toString()));

					Long KeyID = Long.parseLong(vv.get(5).toString());
					// The count is the total number of device rows across all three groups, so 5
					// rows show "5个" whatever their groups.
					String b = String.valueOf(vv1.size());
					setNum(b + "个");
					label4.setText(getNum());
					// Each table has its own sequence counter: groups 1, 2, 1, 7 give table1 the
					// numbers "1" and "2", table2 "1" and table3 "1", and any group number other
					// than 1 or 2 goes to table3.
					if (GROUP_NUM == 1) {
						s1 = s1 + 1;
						// A fresh Vector per row is needed because DefaultTableModel stores the
						// given vector as the row itself; reusing one vector would make the rows
						// share their cells.
						vtable1 = new Vector();
						vtable1.add(KeyID);
						vtable1.add(String.valueOf(s1));
						vtable1.add(DEV_NAME);
						vtable1.add(DampRate);
						vtable1.add(OsciValue);
						vtable1.add(PhaseAngle);
						((DefaultTableModel) table1.getModel())
								.addRow(vtable1);
					} else if (GROUP_NUM == 2) {
						s2 = s2 + 1;
						vtable2 = new Vector();
						vtable2.add(KeyID);
						vtable2.add(String.valueOf(s2));
						vtable2.add(DEV_NAME);
						vtable2.add(DampRate);
						vtable2.add(OsciValue);
						vtable2.add(PhaseAngle);
						((DefaultTableModel) table2.getModel())
								.addRow(vtable2);
					} else {
						s3 = s3 + 1;
						vtable3 = new Vector();
						vtable3.add(KeyID);
						vtable3.add(String.valueOf(s3));
						vtable3.add(DEV_NAME);
						vtable3.add(DampRate);
						vtable3.add(OsciValue);
						vtable3.add(PhaseAngle);
						((DefaultTableModel) table3.getModel())
								.addRow(vtable3);
					}
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// String concatenation turns a null parameter into "null" rather than leaving the field
		// null.
		devID = getParaValue("FAULT_ID") + "";
		indexTime = getParaValue("FAULT_INDEX_TIME") + "";
		getTableDate();
		// Uses the selected row's model column 0, the hidden key id, as the figure id; when the
		// browser returns no figure for that id, the click does nothing.
		adapter = new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				JTable table = (JTable) e.getSource();
				String figId = String
						.valueOf(table.getModel().getValueAt(
								table.getSelectedRow(), 0));
				long l = 0;
				Fig fig = browser.getFig(figId);
				if (fig != null) {
					l = fig.getId();
					browser.jumpToFig(l);
				}

			}
		};
		table1.addMouseListener(adapter);
		table2.addMouseListener(adapter);
		table3.addMouseListener(adapter);
	}

	/**
	 * config table font
	 * 
	 * @param label label whose font is derived
	 * @param s font size
	 * @return the derived font
	 */
	private Font configTableFont(JLabel label, int s) {
		// deriveFont with a float changes only the size and keeps the label's family and style.
		Font tempFont = label.getFont().deriveFont((float) s);
		return tempFont;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOsci() {
		return osci;
	}

	public void setOsci(String osci) {
		this.osci = osci;
	}

	public String getLabelTime() {
		return labelTime;
	}

	public void setLabelTime(String labelTime) {
		this.labelTime = labelTime;
	}

	/**
	 * 内部类，用以储存振荡时间点及设备ID
	 */
	private class MyLable extends JLabel {
		/**
		 * Stays -1 until getTableDate loads an event row; the click handler uses it as given.
		 */
		private Long occurTime = -1L;

		private String devID = "";

		private MyLable(String text) {
			super(text);

		}

		private String getDevID() {
			return devID;
		}

		private void setDevID(String devID) {
			this.devID = devID;
		}

		private Long getOccurTime() {
			return occurTime;
		}

		private void setOccurTime(Long occurTime) {
			this.occurTime = occurTime;
		}

	}
}
