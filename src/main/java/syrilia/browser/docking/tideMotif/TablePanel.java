/*
 * Builds a read-only display panel for oscillation results: a header of paired labels (time,
 * device count, frequency, centre, source status) above three side-by-side tables labelled 群1, 群2
 * and 振荡线路. All three tables share one eight-column header whose first column, 设备Id, is removed
 * from each view but kept in the model. Other code fills the panel through the getters for the
 * labels and models, and sets devID and occurTime. A browse label, hidden and disabled at
 * construction, has a click handler that starts StartConcussByCmd for devID over the window
 * occurTime ±80.
 */
package syrilia.browser.docking.tideMotif;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.docking.topics.StartConcussByCmd;

public class TablePanel extends JPanel {
	/**
	 * Starts at -1, so a click before setOccurTime runs gives the window "-81" to "79".
	 */
	private Long occurTime = -1L;
	private String devID = "";
	private JLabel labTime = new JLabel();
	private JLabel label4 = new JLabel();
	private JLabel label6 = new JLabel();
	private JLabel label1 = null, label3 = null, label5 = null, label8 = null, label10 = null,
			label12 = null, btnBrowse = null;
	private JLabel labelVibration = new JLabel("振荡中心:", JLabel.LEFT),
			labelVibrationInfo = new JLabel(),
			labelVibraSrcStatus = new JLabel("振荡源状态:", JLabel.LEFT),
			labelVibraSrcStatusInfo = new JLabel();
	private JTable table1 = new JTable(), table2 = new JTable(), table3 = new JTable();
	private Box box = null;
	private DefaultTableModel model1 = null;
	private DefaultTableModel model2 = null;
	private DefaultTableModel model3 = null;
	private JScrollPane scrollPane;
	private Font font;
	private TableUtil tableUtil;

	public TablePanel() {
		this.setBackground(new Color(219, 228, 235));
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// The anonymous subclass makes isCellEditable return false for every cell, so users cannot
		// edit the table, while code can still change rows through the model.
		model1 = new DefaultTableModel(new Vector(), getTableHeader()) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// Replaces the JTable made by the field initializer, so the table shown is the one bound
		// to model1.
		table1 = new JTable(model1);
		model2 = new DefaultTableModel(new Vector(), getTableHeader()) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table2 = new JTable(model2);
		model3 = new DefaultTableModel(new Vector(), getTableHeader()) {
			public boolean isCellEditable(int row, int column) {
				return false;
			};
		};
		table3 = new JTable(model3);

		// This local box shadows the field of the same name, which stays null; only the local box
		// is added to the panel.
		Box box = Box.createVerticalBox();
		Box hBox = Box.createHorizontalBox();

		label1 = new JLabel("振荡时间:", JLabel.LEFT);
		// configTableFont is static, so Java binds this call to the class and never reads the null
		// tableUtil field.
		font = tableUtil.configTableFont(label1, 14);
		label1.setFont(font);

		labTime = new JLabel();
		font = tableUtil.configTableFont(labTime, 14);
		labTime.setFont(font);

		label3 = new JLabel("振荡设备数量:", JLabel.LEFT);
		font = tableUtil.configTableFont(label3, 14);
		label3.setFont(font);

		label4 = new JLabel();

		font = tableUtil.configTableFont(label4, 14);
		label4.setFont(font);

		label5 = new JLabel("振荡频率:", JLabel.LEFT);
		font = tableUtil.configTableFont(label5, 14);
		label5.setFont(font);

		label6 = new JLabel();
		font = tableUtil.configTableFont(label6, 14);
		label6.setFont(font);

		// Styled as a clickable button, but no code here adds it to any container; the listener
		// from initActions is still attached to it.
		btnBrowse = new JLabel("振荡曲线");
		btnBrowse.setFont(btnBrowse.getFont().deriveFont(18f));
		btnBrowse.setIcon(UtilIcon.createIcon("browser.png"));
		btnBrowse.setHorizontalTextPosition(SwingConstants.CENTER);
		btnBrowse.setVerticalTextPosition(SwingConstants.CENTER);
		btnBrowse.setForeground(Color.WHITE);
		btnBrowse.setVisible(false);
		btnBrowse.setEnabled(false);

		font = tableUtil.configTableFont(labelVibration, 14);
		labelVibration.setFont(font);
		font = tableUtil.configTableFont(labelVibrationInfo, 14);
		labelVibrationInfo.setFont(font);
		font = tableUtil.configTableFont(labelVibraSrcStatus, 14);
		labelVibraSrcStatus.setFont(font);
		font = tableUtil.configTableFont(labelVibraSrcStatusInfo, 14);
		labelVibraSrcStatusInfo.setFont(font);
		// Six vertical two-label columns are laid side by side in label/value pairs, with
		// horizontal glue after the second and fourth columns spreading the three pairs across the
		// width.
		Box box_temp = Box.createVerticalBox();
		box_temp.add(label1);
		box_temp.add(labelVibration);
		hBox.add(box_temp);
		box_temp = Box.createVerticalBox();
		box_temp.add(labTime);
		box_temp.add(labelVibrationInfo);
		hBox.add(box_temp);
		hBox.add(Box.createHorizontalGlue());
		box_temp = Box.createVerticalBox();
		box_temp.add(label3);
		box_temp.add(labelVibraSrcStatus);
		hBox.add(box_temp);
		box_temp = Box.createVerticalBox();
		box_temp.add(label4);
		box_temp.add(labelVibraSrcStatusInfo);
		hBox.add(box_temp);
		hBox.add(Box.createHorizontalGlue());
		box_temp = Box.createVerticalBox();
		box_temp.add(label5);
		// A one-space label fills the second row so this column has the same two rows as its
		// neighbours.
		box_temp.add(new JLabel(" "));
		hBox.add(box_temp);
		box_temp = Box.createVerticalBox();
		box_temp.add(label6);
		box_temp.add(new JLabel(" "));
		hBox.add(box_temp);
		box.add(hBox);

		Box hBoxer = Box.createHorizontalBox();
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		// 第一列
		box_temp = Box.createVerticalBox();
		Box hBox_temp = Box.createHorizontalBox();
		hBox_temp = Box.createHorizontalBox();
		label8 = new JLabel("群1");
		font = tableUtil.configTableFont(label8, 16);
		label8.setFont(font);
		hBox_temp.add(label8);
		Box hBox_ = Box.createHorizontalBox();
		// Renderers are installed while all eight columns are still in the column model, so the
		// removal below does not leave any visible column without one.
		tableUtil.setTableCellRender(table1);
		TableColumnModel tableColumnModel = table1.getColumnModel();
		// Only the view column is removed: model1 still holds the device id at model index 0, so
		// model1.getValueAt(row, 0) returns it while the table shows seven columns starting with
		// 序号.
		tableColumnModel.removeColumn(tableColumnModel.getColumn(0));
		scrollPane = new JScrollPane(table1);
		// Clearing the preferred size makes the scroll pane compute it from the table again
		// instead of keeping a fixed value.
		scrollPane.setPreferredSize(null);
		hBox_.add(scrollPane);
		box_temp.add(hBox_temp);
		box_temp.add(hBox_);
		hBoxer.add(box_temp);
		hBoxer.add(Box.createHorizontalStrut(10));
		// 第2列
		box_temp = Box.createVerticalBox();
		Box hBox_temp2 = Box.createHorizontalBox();
		hBox_temp2 = Box.createHorizontalBox();
		label10 = new JLabel("群2");
		font = tableUtil.configTableFont(label10, 16);
		label10.setFont(font);
		hBox_temp2.add(label10);
		Box hBox_2 = Box.createHorizontalBox();
		tableUtil.setTableCellRender(table2);
		TableColumnModel tableColumnModel2 = table2.getColumnModel();
		tableColumnModel2.removeColumn(tableColumnModel2.getColumn(0));
		// The scrollPane field is reused; after the constructor it refers only to table3's pane.
		scrollPane = new JScrollPane(table2);
		scrollPane.setPreferredSize(null);
		hBox_2.add(scrollPane);
		box_temp.add(hBox_temp2);
		box_temp.add(hBox_2);
		hBoxer.add(box_temp);
		hBoxer.add(Box.createHorizontalStrut(10));
		// 第3列
		box_temp = Box.createVerticalBox();
		Box hBox_temp3 = Box.createHorizontalBox();
		label12 = new JLabel("振荡线路");
		font = tableUtil.configTableFont(label12, 16);
		label12.setFont(font);
		hBox_temp3.add(label12);
		Box hBox_3 = Box.createHorizontalBox();
		tableUtil.setTableCellRender(table3);
		TableColumnModel tableColumnModel3 = table3.getColumnModel();
		tableColumnModel3.removeColumn(tableColumnModel3.getColumn(0));
		scrollPane = new JScrollPane(table3);
		scrollPane.setPreferredSize(null);
		hBox_3.add(scrollPane);
		box_temp.add(hBox_temp3);
		box_temp.add(hBox_3);
		hBoxer.add(box_temp);

		box.add(hBoxer);
		this.add(box);
		// Must run after btnBrowse is created above, because initActions registers its listener on
		// that label.
		initActions();
	}

	private void initActions() {
		btnBrowse.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				// occurTime must not be null here, because the subtraction and addition below
				// unbox it.
				Long occurTime = TablePanel.this.occurTime;
				// Evaluated left to right, the long is shifted before concatenation, so occurTime
				// 1000 gives "920" here and "1080" on the next line.
				String startTime = occurTime - 80 + "";
				String endTime = occurTime + 80 + "";
				String devId = getDevID();
				try {
					// Any exception from starting the command is printed and swallowed, so a
					// failed launch leaves the panel unchanged.
					new StartConcussByCmd(devId, startTime, endTime).startJNI();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		});
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public Long getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(Long occurTime) {
		this.occurTime = occurTime;
	}

	private IBrowser getBrowser() {
		// Requires this panel to sit inside a SecondConcussMsgView; if it does not,
		// getAncestorOfClass returns null and the getIBrowser call throws NullPointerException.
		return ((SecondConcussMsgView) SwingUtilities.getAncestorOfClass(
				SecondConcussMsgView.class, this)).getIBrowser();
	}

	public JLabel getLabTime() {
		return labTime;
	}

	/**
	 * Only the field is replaced; the label added to the layout in the constructor stays on
	 * screen, and the other label and table setters below work the same way.
	 */
	public void setLabTime(JLabel labTime) {
		this.labTime = labTime;
	}

	public JLabel getLabel4() {
		return label4;
	}

	public void setLabel4(JLabel label4) {
		this.label4 = label4;
	}

	public JLabel getLabel6() {
		return label6;
	}

	public void setLabel6(JLabel label6) {
		this.label6 = label6;
	}

	public DefaultTableModel getModel1() {
		return model1;
	}

	/**
	 * Replaces the field only; table1 stays bound to the model it was built with.
	 */
	public void setModel1(DefaultTableModel model1) {
		this.model1 = model1;
	}

	public DefaultTableModel getModel2() {
		return model2;
	}

	public void setModel2(DefaultTableModel model2) {
		this.model2 = model2;
	}

	public DefaultTableModel getModel3() {
		return model3;
	}

	public void setModel3(DefaultTableModel model3) {
		this.model3 = model3;
	}

	private Vector getTableHeader() {
		// A new Vector is built on each call, so the three models never share one header list;
		// index 0 is the device id that each table hides.
		Vector vector = new Vector();
		vector.add("设备Id");
		vector.add("序号");
		vector.add("振荡设备");
		vector.add("振荡频率");
		vector.add("阻尼比");
		vector.add("振幅(MW)");
		vector.add("相位");
		vector.add("参与因子");
		return vector;
	}

	public JTable getTable1() {
		return table1;
	}

	public void setTable1(JTable table1) {
		this.table1 = table1;
	}

	public JTable getTable2() {
		return table2;
	}

	public void setTable2(JTable table2) {
		this.table2 = table2;
	}

	public JTable getTable3() {
		return table3;
	}

	public void setTable3(JTable table3) {
		this.table3 = table3;
	}

	public JLabel getLabelVibration() {
		return labelVibration;
	}

	public void setLabelVibration(JLabel labelVibration) {
		this.labelVibration = labelVibration;
	}

	public JLabel getLabelVibrationInfo() {
		return labelVibrationInfo;
	}

	public void setLabelVibrationInfo(JLabel labelVibrationInfo) {
		this.labelVibrationInfo = labelVibrationInfo;
	}

	public JLabel getLabelVibraSrcStatus() {
		return labelVibraSrcStatus;
	}

	public void setLabelVibraSrcStatus(JLabel labelVibraSrcStatus) {
		this.labelVibraSrcStatus = labelVibraSrcStatus;
	}

	public JLabel getLabelVibraSrcStatusInfo() {
		return labelVibraSrcStatusInfo;
	}

	public void setLabelVibraSrcStatusInfo(JLabel labelVibraSrcStatusInfo) {
		this.labelVibraSrcStatusInfo = labelVibraSrcStatusInfo;
	}
}
