/*
 * Shows the control-right point of each station in the realtime "scada" database as a checkbox and
 * sends switch commands for the ones the operator changes. getStData reads id, name and value
 * rows, filtered by a point type looked up in sys_menu_info, and sorts them by pinyin.
 * getMainPanel builds one checkbox per row. Row index i ties allData, stCtrlData and stBoxVec
 * together, so the three must be rebuilt together in the same sorted order. doclick compares the
 * edited states with a fresh read and passes the differing indices to one of three update methods,
 * which call sendEvent per point and add a line to the change log.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.KeyID;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneLayout;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import mainwin.Globals;

import mdl.MDLOutputStream;
import mdl.scada_opt_report.SRptOptYk;
import mdl.scada_opt_report.SRptOptYkHolder;

import syrilia.IBrowser;

import support.DataClient;
import support.PinYinTool;
import support.SystemConfig;

/**
 * 遥控权切换
 */
class CtrlRightChangeDialog extends JDialog {

	private JPanel panel = null;

	private JPanel allPanel = null;

	private JPanel nthPanel = null;

	private JPanel southPanel = null;

	private JPanel btnPanel = null;

	private JPanel mainPanel = null;

	private JScrollPane mainScrollPane = null;

	private JPanel updateInfoPanel = null;

	private JScrollPane infoScrollPane = null;

	private JCheckBox allBox = null;

	private JTextField searchTextField = null;

	private JLabel secrchTextLabel = new JLabel(
			"                                                          ");

	private JLabel secrchTextLabel1 = new JLabel("请输入检索地区首字母:");

	private JButton updateBtn = null;

	private JButton cancleBtn = null;

	private JButton refreshDataBtn = null;

	private JToggleButton updateInfoBtn = null;

	private JPanel infoPanel = null;

	/**
	 * Rows as read by getStData, each a Vector of id, name and value. It is replaced on every
	 * refresh, and by doclick once it has checked that the ids still match.
	 */
	private Vector allData = new Vector();

	/**
	 * Edited state per row, normally "0" or "1", seeded from the value column and overwritten by
	 * checkbox and "all" clicks. Index i belongs to row i of allData.
	 */
	private Vector stCtrlData = new Vector();

	/**
	 * The checkbox built for each row, in the same order as allData. dealWithGetStData relies on
	 * this order when it recolours boxes by index.
	 */
	private Vector stBoxVec = new Vector();

	/**
	 * Set by sendEvent when sending throws. Each update method clears it before sending and checks
	 * it afterwards to decide whether to log the change.
	 */
	private boolean sendFailed = false;

	private IBrowser browser = null;

	boolean isAllOpenRecordDisplay = true;

	boolean isAllCloseRecordDisplay = true;

	// 设置操作信息
	String user = Globals.getMMIUser().getUserName();
	/**
	 * Both values are taken once, when the dialog is built. node goes into every event as the
	 * machine name, and user as both operator and guarder.
	 */
	String node = DataClient.getLocalHostName();

	/**
	 * "MENU_TYPE_RELAY_CTL_RIGHT",遥控权切换。<br>
	 */
	private static final String CTRL_RIGHT = "MENU_TYPE_RELAY_CTL_RIGHT";

	/**
	 * 根据micro_name，获取对应的值。<br>
	 * 
	 * @param micro_name -
	 *            菜单类型。
	 */
	private String queryRealValueCTRL_RIGHT(String micro_name) {
		// The empty string is returned when no row matches or the read throws, and getStData then
		// filters on that value.
		String value = "";
		String className = Context.REALTIME;
		String persistentName = "scada";
		String handle = DataClient.RTDBOpen(className, persistentName, null);
		Vector colNames = new Vector();
		colNames.add("actual_value");
		Vector pk_names = new Vector();
		pk_names.add("menu_micro_name");
		Vector pk_values = new Vector();
		pk_values.add(micro_name);
		try {
			// Reads actual_value of sys_menu_info where menu_micro_name equals the argument; only
			// the first column of the first row is used.
			Vector values = DataClient.RTDBRead(handle, "sys_menu_info",
					colNames, pk_names, pk_values);
			if (values.size() > 0) {
				value = ((Vector) values.get(0)).get(0).toString();
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return value;
	}

	public CtrlRightChangeDialog(JFrame frame, IBrowser browser) {
		super(frame);
		this.browser = browser;
		try {

			// Any exception during layout is printed and the dialog is still returned, possibly
			// without its content.
			initialize();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private void initialize() {
		// Building the center panel reaches getMainPanel, so opening the dialog already reads the
		// station rows once.
		getContentPane().add(getCenterPanel(), BorderLayout.CENTER);
		this.setSize(new Dimension(1200, 700));
		setTitle("集控权");
		setLocationRelativeTo(null);
	}

	private JPanel getCenterPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(getMainScrollPane(), BorderLayout.CENTER);
			panel.add(getNorthPanel(), BorderLayout.NORTH);
			panel.add(getSouthPanel(), BorderLayout.SOUTH);
		}
		return panel;
	}

	private JPanel getSouthPanel() {
		if (southPanel == null) {
			southPanel = new JPanel();
			southPanel.setLayout(new BorderLayout());
			southPanel.add(getBtnPanel(), BorderLayout.NORTH);
			southPanel.add(getInfoScrollPane(), BorderLayout.CENTER);
		}

		return southPanel;
	}

	private JScrollPane getInfoScrollPane() {
		if (infoScrollPane == null) {
			infoScrollPane = new JScrollPane();
			infoScrollPane.setViewportView(getUpdateInfoPanel());
			infoScrollPane.setPreferredSize(new Dimension(780, 200));
			// The change log starts hidden; only the toggle button shows it.
			infoScrollPane.setVisible(false);
		}

		return infoScrollPane;
	}

	private JPanel getUpdateInfoPanel() {
		if (updateInfoPanel == null) {
			updateInfoPanel = new JPanel();
			updateInfoPanel.setMinimumSize(new java.awt.Dimension(780, 220));
			// GridLayout defaults to one row. With zero columns the row count decides the layout,
			// and each log entry adds a row, so entries stack in a single column.
			GridLayout layout = new GridLayout();
			layout.setColumns(0);
			updateInfoPanel.setLayout(layout);
		}
		return updateInfoPanel;
	}

	private JToggleButton getUpdateInfoBtn() {
		if (updateInfoBtn == null) {
			updateInfoBtn = new JToggleButton("显示修改记录");
			updateInfoBtn.addActionListener(new java.awt.event.ActionListener() {

				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JToggleButton box = (JToggleButton) e.getSource();
					// updateUI on the center panel makes its BorderLayout lay out again, so the
					// south area grows or shrinks with the log.
					if (box.isSelected()) {
						box.setText("隐藏修改记录");
						box.setEnabled(true);
						getInfoScrollPane().setVisible(true);
						getCenterPanel().updateUI();
					} else {
						box.setText("显示修改记录");
						box.setEnabled(true);
						getInfoScrollPane().setVisible(false);
						getCenterPanel().updateUI();
					}
				}

			});
		}
		return updateInfoBtn;
	}

	private Component getBtnPanel() {
		if (btnPanel == null) {
			btnPanel = new JPanel();
			btnPanel.setLayout(new FlowLayout());
			btnPanel.add(getUpdateBtn());
			btnPanel.add(getUpdateInfoBtn());
			btnPanel.add(getCancleBtn());
		}
		return btnPanel;
	}

	private JButton getUpdateBtn() {
		if (updateBtn == null) {
			updateBtn = new JButton("修改");
			updateBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					doclick();
				}
			});
			// The button stays disabled until a station checkbox or the "all" box is clicked. It
			// is disabled again after a refresh or a successful send.
			updateBtn.setEnabled(false);
		}
		return updateBtn;
	}

	private void doclick() {
		// Rereads the rows before acting because the checkboxes may be stale. sameRows only
		// compares ids in order, so a changed value alone does not stop the update, and the diff
		// below is taken against the fresh values.
		Vector freshData = getStData();
		if (!sameRows(allData, freshData)) {
			JOptionPane.showMessageDialog(this, "厂站数据已变化，请刷新数据后重试。", "提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		allData = freshData;
		Vector changeObj;
		int selectedValue;
		// There are three paths. The "all" box sends 1 to every differing point; all boxes
		// unticked sends 0 to every differing point; otherwise each differing point gets its own
		// edited value.
		if (getSelectAllBox().isSelected()) {
			if ("TJ".equals(SystemConfig.getLocalRegion())) {
				selectedValue = JOptionPane.showConfirmDialog(this, "是否切换集控权为集控？",
						"提示", JOptionPane.YES_NO_OPTION);
			} else {
				selectedValue = JOptionPane.showConfirmDialog(this, "是否切换集控权为站端？",
						"提示", JOptionPane.YES_NO_OPTION);
			}
			// selectedValue==0，代表没有选择“取消”。
			if (selectedValue == JOptionPane.YES_OPTION) {
				changeObj = new Vector();
				// Example: if stCtrlData is "1","1","1" and the fresh values are "1","0","0",
				// changeObj becomes "1","2", and only those two points are sent.
				for (int i = 0; i < stCtrlData.size(); i++) {
					String statusOne = stCtrlData.get(i).toString();
					// Index i in stCtrlData must match row i of allData. That only holds because
					// allData was just reread and sorted the same way as when the checkboxes were
					// built, and doclick stops earlier when the reread rows differ from the shown
					// ones.
					String statusTwo = ((Vector) (allData.get(i))).get(2)
							.toString();

					if (!(statusOne.equals(statusTwo))) {
						changeObj.add(String.valueOf(i));
					}

				}
				// Points already at the target value are skipped. An empty changeObj therefore
				// sends nothing but still logs the all-stations entry.
				updateAllCtrlData1(changeObj);
				isAllCloseRecordDisplay = true;
			}
		} else {
			// 判断是否所有厂站均未勾选。
			int i = 0;
			// flag becomes 1 only when the loop reaches the last index without meeting a "1",
			// meaning no station is ticked. With no rows at all it stays 0, and the per-station
			// path runs with nothing to send.
			int flag = 0;
			int size = stCtrlData.size();
			for (i = 0; i < size; i++) {
				String value = (String) stCtrlData.get(i);
				if ("1".equals(value)) {
					break;
				} else {
					if (i == (size - 1)) {
						flag = 1;
					}
				}
			}

			if (1 == flag) {
				if ("TJ".equals(SystemConfig.getLocalRegion())) {
					selectedValue = JOptionPane.showConfirmDialog(this,
							"是否切换集控权为站端？", "提示", JOptionPane.YES_NO_OPTION);
				} else {
					selectedValue = JOptionPane.showConfirmDialog(this,
							"是否切换集控权为集控？", "提示", JOptionPane.YES_NO_OPTION);
				}

				// 0 is JOptionPane.YES_OPTION. Answering no, or closing the prompt, which returns
				// -1, aborts without sending.
				if (0 == selectedValue) {
					// selectedValue==0，代表没有选择“取消”。
					changeObj = new Vector();
					for (int j = 0; j < stCtrlData.size(); j++) {
						String statusOne = stCtrlData.get(j).toString();

						String statusTwo = ((Vector) (allData.get(j))).get(2)
								.toString();
						if (!(statusOne.equals(statusTwo))) {
							// 有控制权发生改变，记录其序号。
							changeObj.add(String.valueOf(j));
						}

					}
					updateAllCtrlData2(changeObj);
					isAllOpenRecordDisplay = true;
				}
			} else {
				changeObj = new Vector();
				for (int j = 0; j < stCtrlData.size(); j++) {
					String statusOne = stCtrlData.get(j).toString();
					String statusTwo = ((Vector) (allData.get(j))).get(2)
							.toString();
					if (!(statusOne.equals(statusTwo))) {
						// 有控制权发生改变，记录其序号。
						changeObj.add(String.valueOf(j));
					}
				}
				// When nothing changed, no event is sent and the update button stays enabled.
				if (changeObj.size() > 0) {
					updateCtrlData(changeObj);
				}

			}
		}

	}

	private JButton getCancleBtn() {
		if (cancleBtn == null) {
			cancleBtn = new JButton("关闭");
			cancleBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					CtrlRightChangeDialog.this.dispose();
				}

			});
		}
		return cancleBtn;
	}

	/**
	 * Legend in the center, refresh button on the right, and the "all" box with the search field
	 * below.
	 */
	private Component getNorthPanel() {
		if (nthPanel == null) {
			nthPanel = new JPanel();
			nthPanel.setLayout(new BorderLayout());
			nthPanel.add(getAllPanel(), BorderLayout.SOUTH);
			nthPanel.add(getRefreshDataBtn(), BorderLayout.EAST);
			nthPanel.add(getInfoPanel(), BorderLayout.CENTER);
		}
		return nthPanel;
	}

	/**
	 * The panel keeps JPanel's default FlowLayout, so its parts appear left to right in add order;
	 * the blank label only acts as a spacer.
	 */
	private JPanel getAllPanel() {
		if (allPanel == null) {
			allPanel = new JPanel();
			allPanel.setBorder(javax.swing.BorderFactory
					.createTitledBorder(null, "所有厂站统一修改及检索", 0, 0,
							new java.awt.Font("Dialog", 1, 14),
							java.awt.Color.black));
			allPanel.add(getSelectAllBox(), BorderLayout.EAST);
			allPanel.add(secrchTextLabel, BorderLayout.EAST);
			allPanel.add(secrchTextLabel1, BorderLayout.EAST);
			allPanel.add(getSearchTextField(), BorderLayout.EAST);
		}
		return allPanel;
	}

	private JTextField getSearchTextField() {
		if (searchTextField == null) {
			searchTextField = new JTextField();
			searchTextField.setPreferredSize(new Dimension(200, 25));
			searchTextField.setEditable(true);
			// Every edit of the search text runs dealWithGetStData, which rereads the database and
			// rescans all rows.
			searchTextField.getDocument().addDocumentListener(
					new DocumentListener() {
						public void changedUpdate(DocumentEvent event) {
							dealWithGetStData();

						}

						public void insertUpdate(DocumentEvent event) {

							dealWithGetStData();
						}

						public void removeUpdate(DocumentEvent event) {
							dealWithGetStData();
						}

					});

		}
		return searchTextField;
	}

	private void dealWithGetStData() {
		String name;
		// Matching ignores case because both the typed text and the pinyin initials are
		// lowercased.
		String text = searchTextField.getText().toLowerCase();
		String[] pyStr;
		// The fresh rows are matched to stBoxVec by index. The scan assumes the database still
		// returns the same rows, in the same order, as when the checkboxes were built.
		Vector stData = getStData();
		Vector point = null;
		Vector pnt = null;
		JCheckBox stbox;

		Vector locationVec = new Vector();
		for (int i = 0; i < stData.size(); i++) {
			point = (Vector) stData.get(i);
			name = point.get(1).toString();
			if (name != null && !(name.equals("")) && !("".equals(name))) {
				// Names pass through splitString first, as the checkbox labels do, so the initials
				// match what the operator sees.
				pyStr = PinYinTool.getPinYinHeadChar(splitString(name));// 取中文拼音首字母+英文字母
				stbox = (JCheckBox) stBoxVec.get(i);
				if (text != null && !(text.equals("")) && !("".equals(text))) {

					// This is a substring test, not a prefix test: typing "ab" marks any station
					// whose first initials string contains "ab" anywhere, such as "xaby".
					if (pyStr[0].toLowerCase().indexOf(text) >= 0) {
						stbox.setForeground(Color.BLUE);
						locationVec.add(stbox.getLocation());

					} else {
						stbox.setForeground(Color.BLACK);
					}
				} else {
					stbox.setForeground(Color.BLACK);
				}

			}
		}
		// Scrolls to the y coordinate of the first match in sorted order. It scrolls back to the
		// top when nothing matches or the text is empty. The bar is hidden but still moves the
		// viewport.
		JScrollBar jsb = mainScrollPane.getVerticalScrollBar();
		if (locationVec == null || locationVec.size() == 0) {
			jsb.setValue(0);
		} else {
			Point p = (Point) locationVec.get(0);
			jsb.setValue(p.y);
		}
		locationVec.removeAllElements();

	}

	private JCheckBox getSelectAllBox() {
		if (allBox == null) {
			allBox = new JCheckBox();
			allBox.setText("全部");
			allBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Forces every row to the same state, including rows whose read value was
					// neither "0" nor "1".
					String value = allBox.isSelected() ? "1" : "0";
					for (int i = 0; i < stBoxVec.size(); i++) {
						((JCheckBox) stBoxVec.get(i)).setSelected(allBox
								.isSelected());
						stCtrlData.setElementAt(value, i);
					}
					getUpdateBtn().setEnabled(true);
				}

			});

		}
		return allBox;
	}

	private JButton getRefreshDataBtn() {
		if (refreshDataBtn == null) {
			refreshDataBtn = new JButton();
			refreshDataBtn.setText("刷新数据");
			refreshDataBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Clearing the text fires the search listener once against the old checkboxes
					// before refresh rebuilds them. Unticking "all" keeps a later update from
					// taking the all-stations path.
					allBox.setSelected(false);
					searchTextField.setText("");
					refresh();
					getUpdateBtn().setEnabled(false);
				}

			});
		}
		return refreshDataBtn;
	}

	private JPanel getInfoPanel() {
		if (infoPanel == null) {
			infoPanel = new JPanel();
			infoPanel.setLayout(new FlowLayout());
			infoPanel.add(new JLabel("说明："));
			JCheckBox yesBox = new JCheckBox();
			yesBox.setSelected(false);
			yesBox.setEnabled(false);
			JCheckBox noBox = new JCheckBox();
			noBox.setSelected(true);

			noBox.setEnabled(false);
			// What a ticked box means depends on the region. For "TJ", ticked means central
			// control and unticked means station side; elsewhere it is the reverse. This matches
			// the prompts in doclick and the log texts in the update methods.
			if ("TJ".equals(SystemConfig.getLocalRegion())) {
				infoPanel.add(yesBox);
				infoPanel.add(new JLabel("切换集控权为站端"));
				infoPanel.add(noBox);
				infoPanel.add(new JLabel("切换集控权为集控"));
			} else {
				infoPanel.add(yesBox);
				infoPanel.add(new JLabel("切换集控权为集控"));
				infoPanel.add(noBox);
				infoPanel.add(new JLabel("切换集控权为站端"));
			}
		}
		return infoPanel;
	}

	/**
	 * Rebuilds the station grid from a fresh read, through the second branch of getMainPanel.
	 */
	private void refresh() {
		getMainPanel();
	}

	private JScrollPane getMainScrollPane() {
		if (mainScrollPane == null) {
			mainScrollPane = new JScrollPane();
			mainScrollPane.setLayout(new ScrollPaneLayout());
			mainScrollPane.setViewportView(getMainPanel());
			// The vertical bar is hidden but kept, since dealWithGetStData scrolls with it.
			mainScrollPane.getVerticalScrollBar().setVisible(false);
			mainScrollPane.setBorder(javax.swing.BorderFactory
					.createTitledBorder(null, "各厂站分别修改", 0, 0,
							new java.awt.Font("Dialog", 1, 14),
							java.awt.Color.black));

			mainScrollPane.updateUI();
		}
		return mainScrollPane;
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();

			// First build: reads the rows and creates one checkbox per row, in sorted order.
			allData = getStData();
			GridLayout layout = new GridLayout();
			layout.setColumns(4);
			layout.setHgap(4);
			// When the row count is non-zero, GridLayout derives the columns as (count + rows - 1)
			// / rows. With 100 stations, rows is 26 and columns (100 + 25) / 26 = 4. With 8
			// stations, rows is 3 and columns is also 3.
			layout.setRows((allData.size() / 4) + 1);
			layout.setVgap(4);
			mainPanel.setLayout(layout);

			mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)); // NOI18N

			String name;
			Vector point = null;
			String pointStatus;

			for (int i = 0; i < allData.size(); i++) {
				point = (Vector) allData.get(i);
				name = splitString(point.get(1).toString());
				pointStatus = point.get(2).toString();
				// The raw value string is stored, so doclick's diff compares these exact strings
				// with the fresh read.
				stCtrlData.add(pointStatus);
				final JCheckBox stbox = new JCheckBox(name);
				final int index = i;
				stbox.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// Any single click leaves "all" mode, so doclick then takes the
						// none-ticked or per-station path.
						allBox.setSelected(false);
						if (stbox.isSelected()) {
							stCtrlData.setElementAt(String.valueOf(1), index);
						} else {
							stCtrlData.setElementAt(String.valueOf(0), index);
						}
						getUpdateBtn().setEnabled(true);
					}

				});
				// Integer.parseInt throws on a non-numeric value, which stops the build. Values
				// other than 0 and 1 leave the box unticked, while stCtrlData keeps the raw value.
				switch (Integer.parseInt(pointStatus)) {
				case 0:
					stbox.setSelected(false);
					break;
				case 1:
					stbox.setSelected(true);
					break;
				default:
					break;
				}
				stbox.setPreferredSize(new Dimension(260, 25));
				stBoxVec.add(stbox);
				mainPanel.add(stbox);
			}
			mainPanel.updateUI();
		} else {
			// Later builds clear all three parallel vectors and the panel before refilling them,
			// which keeps the indices aligned. The steps below repeat the first build.
			allData.removeAllElements();
			stCtrlData.removeAllElements();
			stBoxVec.removeAllElements();
			mainPanel.removeAll();

			allData = getStData();
			GridLayout layout = new GridLayout();
			layout.setColumns(4);
			layout.setHgap(4);
			layout.setRows((allData.size() / 4) + 1);
			layout.setVgap(4);
			mainPanel.setLayout(layout);

			mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)); // NOI18N

			String name;
			Vector point = null;
			String pointStatus;

			for (int i = 0; i < allData.size(); i++) {
				point = (Vector) allData.get(i);
				name = splitString(point.get(1).toString());
				pointStatus = point.get(2).toString();
				stCtrlData.add(pointStatus);
				final JCheckBox stbox = new JCheckBox(name);
				final int index = i;
				stbox.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						allBox.setSelected(false);
						if (stbox.isSelected()) {
							stCtrlData.setElementAt(String.valueOf(1), index);
						} else {
							stCtrlData.setElementAt(String.valueOf(0), index);
						}
						getUpdateBtn().setEnabled(true);
					}

				});
				switch (Integer.parseInt(pointStatus)) {
				case 0:
					stbox.setSelected(false);
					break;
				case 1:
					stbox.setSelected(true);
					break;
				default:
					break;
				}
				stbox.setPreferredSize(new Dimension(260, 25));
				stBoxVec.add(stbox);
				mainPanel.add(stbox);
			}
			mainPanel.updateUI();
		}

		return mainPanel;
	}

	private Vector getStData() {
		Vector stData = new Vector();
		String className = Context.REALTIME;
		String persistentName = "scada";
		String handle = DataClient.RTDBOpen(className, persistentName, null);
		Vector colNames = new Vector();
		colNames.add("id");
		colNames.add("name");
		colNames.add("value");

		try {
			// Returns rows of relaysig whose pnt_type equals the value from sys_menu_info, with
			// columns id, name and value in that order. Callers index them as 0, 1 and 2. If the
			// read throws, the empty vector is kept and no stations are shown.
			stData = DataClient.RTDBRead(handle, "relaysig", colNames,
					"pnt_type", queryRealValueCTRL_RIGHT(CTRL_RIGHT));
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		// Every caller sorts by the joined pinyin of the full name. This keeps row i meaning the
		// same station across rereads of unchanged data.
		Collections.sort(stData, new Comparator() {

			public int compare(Object o1, Object o2) {
				Vector point1 = (Vector) o1;
				Vector point2 = (Vector) o2;

				String[] namePY1 = PinYinTool.getPinYin(point1.get(1)
						.toString());
				String[] namePY2 = PinYinTool.getPinYin(point2.get(1)
						.toString());

				return getCnStr(namePY1).compareTo(getCnStr(namePY2));
			}

		});
		return stData;
	}

	/**
	 * Only the ids and their order are compared, as strings, so a name or value change passes. For
	 * example, shown ids 5,7 and fresh ids 7,5 give false.
	 */
	private boolean sameRows(Vector shown, Vector fresh) {
		if (shown.size() != fresh.size()) {
			return false;
		}
		for (int i = 0; i < shown.size(); i++) {
			String id1 = String.valueOf(((Vector) shown.get(i)).get(0));
			String id2 = String.valueOf(((Vector) fresh.get(i)).get(0));
			if (!id1.equals(id2)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Joins the pinyin parts with no separator; for example, {"bei","jing"} gives "beijing".
	 */
	private String getCnStr(String[] array) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			result.append(array[i]);
		}
		return result.toString();
	}

	// 所有厂站统一切换，对发生变化的点发送值1。
	private void updateAllCtrlData1(Vector changedData) {
		// The flag is cleared once for the whole batch. One failed point therefore suppresses the
		// log line for the batch, while points already sent stay sent.
		sendFailed = false;

		for (int z = 0; z < changedData.size(); z++) {
			Vector vector = (Vector) allData.get(Integer.parseInt(changedData
					.get(z).toString()));
			long pointId = Long.parseLong(vector.get(0).toString());
			// Sending 1 here matches the ticked state that the "all" box gives every row.
			sendEvent(pointId, 1);
		}
		if (sendFailed) {
			JOptionPane.showMessageDialog(this, "遥控权切换命令发送失败。", "错误",
					JOptionPane.ERROR_MESSAGE);
			// On failure the update button stays enabled, so the operator can try again.
			return;
		}
		getUpdateBtn().setEnabled(false);
		String currentDate = getCurrentTime();
		String txt = "";
		if ("TJ".equals(SystemConfig.getLocalRegion())) {
			txt = "所有厂站--切换集控权为集控";
		} else {
			txt = "所有厂站--切换集控权为站端";
		}

		String info = txt + "      " + currentDate;
		JLabel updateComp = new JLabel(info);
		// Adds one grid row per entry so the new label gets its own line. The bar then jumps to
		// its maximum to show the latest entry.
		int rows = ((GridLayout) getUpdateInfoPanel().getLayout()).getRows();
		((GridLayout) getUpdateInfoPanel().getLayout()).setRows(rows + 1);
		((GridLayout) getUpdateInfoPanel().getLayout()).setColumns(0);
		getUpdateInfoPanel().add(updateComp);
		getUpdateInfoPanel().updateUI();
		JScrollBar bar = getInfoScrollPane().getVerticalScrollBar();
		int max = bar.getMaximum();
		bar.setValue(max);
	}

	// 所有厂站统一切换，对发生变化的点发送值0。
	private void updateAllCtrlData2(Vector changedData) {
		sendFailed = false;
		for (int z = 0; z < changedData.size(); z++) {
			Vector vector = (Vector) allData.get(Integer.parseInt(changedData
					.get(z).toString()));
			long pointId = Long.parseLong(vector.get(0).toString());
			// Sends 0, the unticked state, to each point that differs.
			sendEvent(pointId, 0);
		}
		if (sendFailed) {
			JOptionPane.showMessageDialog(this, "遥控权切换命令发送失败。", "错误",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		getUpdateBtn().setEnabled(false);
		String currentDate = getCurrentTime();
		String txt = "";
		if ("TJ".equals(SystemConfig.getLocalRegion())) {
			txt = "所有厂站--切换集控权为站端";
		} else {
			txt = "所有厂站--切换集控权为集控";
		}

		String info = txt + "      " + currentDate;
		JLabel updateComp = new JLabel(info);
		int rows = ((GridLayout) getUpdateInfoPanel().getLayout()).getRows();
		((GridLayout) getUpdateInfoPanel().getLayout()).setRows(rows + 1);
		((GridLayout) getUpdateInfoPanel().getLayout()).setColumns(0);
		getUpdateInfoPanel().add(updateComp);
		getUpdateInfoPanel().updateUI();
		JScrollBar bar = getInfoScrollPane().getVerticalScrollBar();
		int max = bar.getMaximum();
		bar.setValue(max);
	}

	// 遥控权单独修改。
	private void updateCtrlData(Vector changeObj) {
		// Each point is sent and checked on its own. A failure shows its own error, and the loop
		// goes on with the next point.
		if (changeObj != null && changeObj.size() > 0) {
			for (int i = 0; i < changeObj.size(); i++) {
				Vector vector = (Vector) allData.get(Integer.parseInt(changeObj
						.get(i).toString()));
				long pointId = Long.parseLong(vector.get(0).toString());
				String name = vector.get(1).toString();
				String status = vector.get(2).toString();
				String txt = null;
				// The value sent is the edited state from stCtrlData, not the read value in
				// allData.
				String value = stCtrlData.get(
						Integer.parseInt(changeObj.get(i).toString()))
						.toString();
				sendFailed = false;
				sendEvent(pointId, Integer.parseInt(value));
				String tmpName = splitString(name);
				if (sendFailed) {
					JOptionPane.showMessageDialog(this, tmpName + " 遥控权切换命令发送失败。",
							"错误", JOptionPane.ERROR_MESSAGE);
					continue;
				}
				getUpdateBtn().setEnabled(false);
				String currentDate = getCurrentTime();
				txt = "";
				// The log text maps 0 and 1 the same way as the legend in getInfoPanel. Any other
				// value leaves the action text empty.
				if ("TJ".equals(SystemConfig.getLocalRegion())) {
					if (value.equals("0")) {
						txt = "切换集控权为站端";
					} else if (value.equals("1")) {
						txt = "切换集控权为集控";
					}

				} else {
					if (value.equals("0")) {
						txt = "切换集控权为集控";
					} else if (value.equals("1")) {
						txt = "切换集控权为站端";
					}

				}

				// Example: point 12 named "x.North/y" is logged as "North( 12 )--", then the
				// action, then the time.
				String info = tmpName + "( " + pointId + " )" + "--" + txt
						+ "      " + currentDate;
				JLabel updateComp = new JLabel(info);
				int rows = ((GridLayout) getUpdateInfoPanel().getLayout())
						.getRows();
				((GridLayout) getUpdateInfoPanel().getLayout()).setRows(rows
						+ 1);
				((GridLayout) getUpdateInfoPanel().getLayout()).setColumns(0);
				getUpdateInfoPanel().add(updateComp);
				getUpdateInfoPanel().updateUI();
				JScrollBar bar = getInfoScrollPane().getVerticalScrollBar();
				int max = bar.getMaximum();
				bar.setValue(max);
			}
		}
	}

	private String getCurrentTime() {
		String txt = "";

		Date currentTime = new Date();

		// The log time comes from the local clock, with Chinese year, month, day, hour, minute and
		// second markers.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日 HH时mm分ss秒");

		String dateString = formatter.format(currentTime);

		return dateString;
	}

	/**
	 * 在字符串的尾部添加空格，使字符串按照指定的长度显示。<br>
	 * 
	 * @param mean
	 *            - 指定的字符串。<br>
	 * @param num
	 *            - 指定的长度。<br>
	 * @return
	 */
	public static String fillStringWithBlank(String mean, int num) {
		if (mean == null) { // 文字形式为null
			StringBuffer buf = new StringBuffer();
			for (int n = 0; n < num; n++) {
				buf.append(' ');
			}
			return buf.toString();
		}
		// Lengths count bytes in the platform default charset, not characters, so multi-byte text
		// gets fewer spaces. Example: "ab" with num 5 gives "ab" plus three spaces; a longer byte
		// array is cut to num bytes.
		byte[] mean_byte = mean.getBytes();
		if ((mean_byte.length) > num) { // 文字字节长度大于指定长度
			return new String(mean_byte, 0, num);
		} else {
			if ((mean_byte.length) == num) { // 文字字节长度等于指定长度
				return mean;
			} else { // 文字字节长度小于指定长度
				// 在尾部填充空格，设置为固定长度以便显示。
				StringBuffer buff = new StringBuffer(mean);
				for (int i = 0; i < (num - mean_byte.length); i++) {
					buff.append(' ');
				}
				return buff.toString();
			}
		}
	}

	/**
	 * Builds an SRptOptYk record for one point, writes it through its holder into an MDL stream,
	 * and sends the stream to the realtime context as SCADA_OPT_YK_EXEC_DIRECT.
	 */
	void sendEvent(long pointId, int value) {
		KeyID key_id = new KeyID(pointId);
		key_id = key_id.deriveID("value");
		// 应用标识符 采集时间 状态量ID 值 操作员名称 监护人名称
		SRptOptYk eventBody = new SRptOptYk();
		eventBody.app_id = 100000;
		// Seconds since the epoch, with the fraction dropped.
		eventBody.time = System.currentTimeMillis() / 1000;
		eventBody.key_id = key_id.getKeyIDLong();
		// 遥控值取反后发送
		eventBody.yk_value = (char) (1 - value);
		eventBody.machine_name = node;
		eventBody.operator_name = user;
		eventBody.guarder_name = user;
		SRptOptYkHolder holder = new SRptOptYkHolder(eventBody);
		MDLOutputStream output = new MDLOutputStream();
		// The record must be written into the stream before DataClient.sendEvent, because only the
		// stream is sent.
		holder._write(output);

		try {
			// Failures are printed and recorded in sendFailed, which the caller checks before
			// logging the change.
			DataClient.sendEvent("local", Context.REALTIME,
					"SCADA_OPT_YK_EXEC_DIRECT", 20, output);
		} catch (DataFaultException e) {
			sendFailed = true;
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			sendFailed = true;
			e.printStackTrace();
		} catch (LocatorException e) {
			sendFailed = true;
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			sendFailed = true;
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the text between the first "." and the first "/"; for example, "sys.North/line" gives
	 * "North". A blank name, a name missing either mark, or one whose "/" comes before the "." is
	 * returned unchanged.
	 */
	private String splitString(String name) {
		if ((name.trim().isEmpty()) || (name.trim().length() <= 0)) {
			return name;
		}
		int beginIndex = name.indexOf(".");
		int endIndex = name.indexOf("/");
		if (beginIndex < 0 || endIndex < 0 || endIndex <= beginIndex) {
			return name;
		}
		name = name.substring(beginIndex + 1, endIndex);
		return name;
	}

}
