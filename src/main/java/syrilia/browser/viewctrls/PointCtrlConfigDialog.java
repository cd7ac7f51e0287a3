/*
 * Shows one check box per substation for locking or allowing remote adjust/remote control
 * operations, and sends each change to the SCADA layer as a TScaBaseOpMessage. getStData reads the
 * substation table from the real-time database, keeps only named stations the logged-in user has
 * permission for, and reduces each status word to "1" or "0" using the bit number configured under
 * MENU_STATE_FAC_CTRL, sorted by pinyin. allData, stCtrlData and stBoxVec are parallel lists
 * indexed by the same station position, and box clicks write the wanted state into stCtrlData. The
 * 修改 button asks for confirmation and then opens UserConfirm. There an operator and a different
 * guardian must both log in before confirm calls doclick, which re-reads the stored states and
 * sends messages only for stations whose wanted state differs, logging each in a record panel that
 * a toggle button shows.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.perm.PermAgency;
import agency.message.perm.PermStaticFinals;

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
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneLayout;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import login.LoginCtrl;
import login.MMIUser;

import mainwin.Globals;

import syrilia.IBrowser;

import scada.message.TScaBaseOpMessage;

import support.DataClient;
import support.PinYinTool;
import support.custominfo.PrivInfoSet;

import uiframework.widgets.pinyinfilter.PinYinFilterComboBox;

//厂站遥调遥控操作权限配置对话框
class PointCtrlConfigDialog extends JDialog {

	private JPanel panel = null;

	private JPanel allPanel = null;

	private JPanel nthPanel = null;

	private JPanel southPanel = null;

	private JPanel btnPanel = null;

	private JPanel mainPanel = null;

	/**
	 * Scroll pane around the station grid; dealWithGetStData sets its vertical bar's value to
	 * bring the first search match into view.
	 */
	private JScrollPane mainScrollPane = null;

	/**
	 * Grows by one JLabel per sent change; its GridLayout row count is raised before each add.
	 */
	private JPanel updateInfoPanel = null;

	private JScrollPane infoScrollPane = null;

	private JCheckBox allBox = null;

	private JTextField searchTextField = null;

	/**
	 * Blank label used only as horizontal spacing between the select-all box and the search
	 * prompt.
	 */
	private JLabel secrchTextLabel = new JLabel(
			"                                                          ");

	private JLabel secrchTextLabel1 = new JLabel("请输入检索地区首字母:");

	private JButton updateBtn = null;

	private JButton okBtn = null;

	private JButton cancleBtn = null;

	private JButton refreshDataBtn = null;

	private JToggleButton updateInfoBtn = null;

	private JPanel infoPanel = null;

	/**
	 * Station rows as returned by getStData: index 0 is the id, 1 the name, 2 the stored lock
	 * state as "1" or "0".
	 */
	private Vector allData = new Vector();

	/**
	 * Wanted lock state per station as "1"/"0", at the same index as its row in allData and its
	 * box in stBoxVec.
	 */
	private Vector stCtrlData = new Vector();

	/**
	 * The station check boxes in allData order; code pairs box i with row i, so the three lists
	 * must be cleared and filled together.
	 */
	private Vector stBoxVec = new Vector();

	private IBrowser browser = null;

	boolean isAllOpenRecordDisplay = true;

	boolean isAllCloseRecordDisplay = true;
	
	/**
	 * Value matched against menu_micro_name in sys_menu_info; the row's actual_value gives the bit
	 * of the substation status word tested in getStData.
	 */
	private static final String  FAC_CTRL = "MENU_STATE_FAC_CTRL";

	/**
	 * Station ids the logged-in user may act on, read once on first use and then reused for every
	 * later getStData call.
	 */
	private Vector permStIds = null;

	/**
	 * Building the UI reads the database, so a failure there is only printed and the dialog may be
	 * left partly built.
	 */
	public PointCtrlConfigDialog(JFrame alfFrame,IBrowser browser) {
		super(alfFrame);
		this.browser = browser;
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getCenterPanel builds the whole component tree on this first call, including the station
	 * read in getMainPanel.
	 */
	private void initialize() {
		this.getContentPane().add(getCenterPanel(), BorderLayout.CENTER);
		this.setSize(new Dimension(1200, 700));
		this.setTitle("遥调遥控控制");
		// A null argument centers the dialog on the screen.
		this.setLocationRelativeTo(null);
	}

	/**
	 * Each getter here creates its component on the first call and returns the same instance
	 * afterwards, so listeners that call getUpdateBtn or getInfoScrollPane reach the component
	 * already on screen.
	 */
	private JPanel getCenterPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(getMainScrollPane(), java.awt.BorderLayout.CENTER);
			panel.add(getNorthPanel(), java.awt.BorderLayout.NORTH);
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

	/**
	 * Hidden until the record toggle button is selected.
	 */
	private JScrollPane getInfoScrollPane() {
		if (infoScrollPane == null) {
			infoScrollPane = new JScrollPane();
			infoScrollPane.setViewportView(getUpdateInfoPanel());
			infoScrollPane.setPreferredSize(new Dimension(780, 200));
			infoScrollPane.setVisible(false);
		}
		return infoScrollPane;
	}

	private JPanel getUpdateInfoPanel() {
		if (updateInfoPanel == null) {
			updateInfoPanel = new JPanel();
			updateInfoPanel.setMinimumSize(new Dimension(780, 220));
			// With a fixed row count and zero columns, GridLayout derives the column count. The
			// record writers set rows to one more than before each add, so with n labels and n+1
			// rows each label sits in its own row.
			GridLayout gridLayout91 = new GridLayout();
			gridLayout91.setColumns(0);
			updateInfoPanel.setLayout(gridLayout91);
		}
		return updateInfoPanel;
	}

	private JToggleButton getUpdateInfoBtn() {
		if (updateInfoBtn == null) {
			updateInfoBtn = new JToggleButton("显示修改记录");
			// Switches the button text and shows or hides the record pane; updateUI on the center
			// panel makes the layout account for the pane's new visibility.
			updateInfoBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					JToggleButton temp = (JToggleButton) evt.getSource();
					if (temp.isSelected()) {
						temp.setText("隐藏修改记录");
						temp.setEnabled(true);
						getInfoScrollPane().setVisible(true);
						getCenterPanel().updateUI();
					} else {
						temp.setText("显示修改记录");
						temp.setEnabled(true);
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
			btnPanel.add(getUpdateBtn(), null);
			btnPanel.add(getUpdateInfoBtn(), null);
			btnPanel.add(getCancleBtn(), null);
		}
		return btnPanel;
	}

	private JButton getUpdateBtn() {
		if (updateBtn == null) {
			updateBtn = new JButton("修改");
			updateBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					int temp = JOptionPane.showConfirmDialog(null,
							"是否进行遥调遥控控制?", "遥调遥控控制确认",
							JOptionPane.OK_CANCEL_OPTION);
					// OK_OPTION is 0, so Cancel or closing the prompt stops here without opening
					// the login check.
					if (temp != 0)
						return;
					// 监护验证对话框在构造时即显示
					UserConfirm userConfirmDialog = new UserConfirm();
				}
			});
			// Enabled by a click on any station box or on the select-all box, and disabled again
			// after a refresh or a send.
			updateBtn.setEnabled(false);
		}
		return updateBtn;
	}

	/**
	 * Sends the pending changes through doclick and then closes this whole dialog.
	 */
	private JButton getOkButton() {
		if (okBtn == null) {
			okBtn = new JButton("确定");
			okBtn.addActionListener(new java.awt.event.ActionListener() { // 退出修改
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							// 遍历checkbox，查找状态已经改变的
							doclick();
							dispose();
						}
					});
		}
		return okBtn;
	}

	/**
	 * Decides which stations to send and by which route. The select-all box leads to the lock-all
	 * path. If no station is wanted as "1", the open-all path is taken. Otherwise each changed
	 * station is sent with its own value. Every path sends only indices whose wanted state differs
	 * from the stored state.
	 */
	private void doclick() {
		// Copies the boxes into stCtrlData first, so the wanted states match the screen even if
		// they were set without going through a box listener.
		for (int i = 0; i < stBoxVec.size(); i++) {
			if (((JCheckBox) stBoxVec.get(i)).isSelected()) {
				stCtrlData.setElementAt(String.valueOf(1), i);
			} else {
				stCtrlData.setElementAt(String.valueOf(0), i);
			}
		}
		// The stored status is read again here and copied into allData by station id, so each
		// check box is still compared with the row it was built from in getMainPanel.
		readStatus();
		// The select-all box is cleared by any single station click, so being selected here means
		// the last action was checking 全部.
		if (getSelectAllBox().isSelected()) {

			if (JOptionPane.showConfirmDialog(this,
					"是否要【闭锁】所有厂站的遥调遥控操作权限？", "提示",
					JOptionPane.YES_NO_OPTION) == 0) {
				Vector updateVec = new Vector();
				// Collects as strings the indices where the wanted state differs from the freshly
				// stored one; a "No" answer above sends nothing.
				for (int i = 0; i < stCtrlData.size(); i++) {
					Vector v = (Vector) allData.get(i);
					if (!stCtrlData.get(i).equals(v.get(2))) {
						updateVec.add(String.valueOf(i));
					}
				}
				updateAllCtrlData1(updateVec);
				isAllCloseRecordDisplay = true;
			}

		} else {

			// Sets isUnselected only when the loop reaches the last index without finding "1".
			// With ["0","0","0"], i reaches 2 and it becomes true. With ["0","1","0"], it breaks
			// at i=1 and stays false. With an empty list, the loop never runs and it stays false.
			boolean isUnselected = false;
			int justOneSelected = stCtrlData.size();
			for (int i = 0; i < justOneSelected; i++) {
				if ("1".equals((String) stCtrlData.get(i))) {
					isUnselected = false;
					break;
				} else if (i == justOneSelected - 1) {
					isUnselected = true;
				}
			}
			if (isUnselected) {
				if (JOptionPane.showConfirmDialog(this,
						"是否要【放开】所有厂站的遥调遥控操作权限？", "提示",
						JOptionPane.YES_NO_OPTION) == 0) {
					Vector updateVec = new Vector();
					for (int i = 0; i < stCtrlData.size(); i++) {
						Vector v = (Vector) allData.get(i);
						if (!stCtrlData.get(i).equals(v.get(2))) {
							updateVec.add(String.valueOf(i));
						}
					}
					updateAllCtrlData2(updateVec);
					isAllOpenRecordDisplay = true;
				}
			} else {
				// At least one station is wanted locked, so each differing station is sent with
				// its own value and no select-all prompt is shown.
				Vector updateVec = new Vector();
				for (int i = 0; i < stCtrlData.size(); i++) {
					Vector v = (Vector) allData.get(i);
					if (!stCtrlData.get(i).equals(v.get(2))) {
						updateVec.add(String.valueOf(i));
					}
				}
				if (updateVec.size() > 0)
					updateCtrlData(updateVec);
			}
		}

	}

	private JButton getCancleBtn() {
		if (cancleBtn == null) {
			cancleBtn = new JButton("关闭");
			cancleBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					dispose();
				}
			});
		}
		return cancleBtn;
	}

	/**
	 * Places the legend in the center, the refresh button on the right, and the select-all and
	 * search row underneath.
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

	private JPanel getAllPanel() {
		if (allPanel == null) {
			allPanel = new JPanel();
			TitledBorder titledBorder = BorderFactory.createTitledBorder(null,
					"所有厂站统一修改及检索", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog",
							Font.BOLD, 14), Color.black);
			allPanel.setBorder(titledBorder);
			// A JPanel's default FlowLayout ignores the BorderLayout constraint, so these four
			// components line up left to right in the order added.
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
			// Every insert, removal or attribute change in the search text reruns the highlight
			// and scroll.
			searchTextField.getDocument().addDocumentListener(new DocumentListener(){

				public void changedUpdate(DocumentEvent e) {
					dealWithGetStData();
					
				}

				public void insertUpdate(DocumentEvent e) {
					dealWithGetStData();
					
				}

				public void removeUpdate(DocumentEvent e) {
					dealWithGetStData();
					
				}
				
			});
		}
		return searchTextField;
	}

	/**
	 * Highlights stations whose name initials contain the typed text and scrolls to the first one.
	 * It reads the stations again and pairs row i with box i, so it relies on the fresh read
	 * giving the same stations in the same sorted order as when the boxes were built.
	 */
	private void dealWithGetStData() {
		String input = searchTextField.getText().toLowerCase();
		Vector stData = getStData();
		String stName = null;
		String picFileName = null;
		Vector vectemp = new Vector();
		String temp0 = null;
		String temp = null;
		for (int i = 0; i < stData.size(); i++) {
			temp0 = ((Vector)stData.get(i)).get(1).toString();
			// Rows with an empty name are skipped, leaving their box colour unchanged.
			if (temp0 != null && !temp0.equals("")&&!("".equals(temp0)))
				temp = PinYinTool.getPinYinHeadChar(temp0)[0];
			else
				continue;
			JCheckBox stbox = (JCheckBox) stBoxVec.get(i);
			if (input != null && !input.equals("")&&!"".equals(input)) {
				// The comparison is case-insensitive and uses substring matching. If the first
				// head-char string were "abc", input "B" becomes "b", indexOf returns 1, and the
				// box turns blue.
				if (0 <= temp.toLowerCase().indexOf(input)) {
					stbox.setForeground(Color.BLUE);
					vectemp.add(stbox.getLocation());
				} else {
					stbox.setForeground(Color.BLACK);
				}
			} else {
				stbox.setForeground(Color.BLACK);
			}
		}
			// Scrolls to the y position of the first blue box within the grid, or back to the top
			// when nothing matches or the field is empty.
			JScrollBar sb = mainScrollPane.getVerticalScrollBar();
			if(vectemp != null && vectemp.size() != 0){
				Point locPoint = (Point)vectemp.get(0);
				sb.setValue(locPoint.y);
			}else {
				sb.setValue(0);
			}
			vectemp.removeAllElements();
	}

	private JCheckBox getSelectAllBox() {
		if (allBox == null) {
			allBox = new JCheckBox();
			allBox.setText("全部");
			allBox.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Sets every station box and every wanted state to the select-all state.
					// Unchecking it makes every wanted state "0", which doclick turns into the
					// open-all prompt.
					String temp = allBox.isSelected() ? "1" : "0";
					for (int i = 0; i < stBoxVec.size(); i++) {
						((JCheckBox) stBoxVec.get(i)).setSelected(allBox
								.isSelected());
						stCtrlData.setElementAt(temp, i);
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
			refreshDataBtn.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							refresh();
							// A refresh discards unsent edits, so there is nothing left to send
							// until a box is clicked again.
							getUpdateBtn().setEnabled(false);
						}
					});
		}
		return refreshDataBtn;
	}

	/**
	 * Reloads the stored states into allData by station id, then rebuilds stCtrlData and every box
	 * from them, so screen and wanted states match the database again.
	 */
	private void refresh() {
		String stCtrlTemp = null;
		// The stored status is copied into allData by station id, so the box at index i keeps the
		// row it was built from.
		readStatus();
		stCtrlData.removeAllElements();
		for (int i = 0; i < allData.size(); i++) {
			stCtrlTemp =((Vector)allData.get(i)).get(2).toString();
			stCtrlData.add(stCtrlTemp);
			boolean t = false;
			t = stCtrlTemp .equals("1");

			((JCheckBox)stBoxVec.get(i)).setSelected(t);
		}
	}

	/**
	 * Legend: an unchecked box means operations are allowed and a checked box means they are
	 * forbidden, matching "0" and "1" in stCtrlData.
	 */
	private JPanel getInfoPanel() {
		if (infoPanel == null) {
			infoPanel = new JPanel();
			infoPanel.setLayout(new FlowLayout());
			infoPanel.add(new JLabel("说明："));
			JCheckBox temp = new JCheckBox("");
			temp.setSelected(false);
			temp.setEnabled(false);
			JCheckBox temp1 = new JCheckBox("");
			temp1.setSelected(true);
			temp1.setEnabled(false);
			infoPanel.add(temp);
			infoPanel.add(new JLabel("放开操作权限"));
			infoPanel.add(temp1);
			infoPanel.add(new JLabel("禁止操作权限"));
		}
		return infoPanel;
	}

	private JScrollPane getMainScrollPane() {
		if (mainScrollPane == null) {
			mainScrollPane = new JScrollPane();
			mainScrollPane.setLayout(new ScrollPaneLayout());
			mainScrollPane.setViewportView(getMainPanel());
			// The bar is hidden from view, but its model still moves the viewport when
			// dealWithGetStData sets its value.
			mainScrollPane.getVerticalScrollBar().setVisible(false);
			TitledBorder titledBorder = BorderFactory.createTitledBorder(null,
					"各厂站分别修改", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog",
							Font.BOLD, 14), Color.black);
			mainScrollPane.setBorder(titledBorder);
			mainScrollPane.updateUI();
		}
		return mainScrollPane;
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			allData = getStData();
			GridLayout gridLayout9 = new GridLayout();
			gridLayout9.setColumns(4);
			gridLayout9.setHgap(4);
			// Rows are size/4+1. With 10 stations that is 3 rows; because GridLayout derives the
			// column count when rows is non-zero, it uses (10+3-1)/3 = 4 columns.
			gridLayout9.setRows(allData.size() / 4 + 1);
			gridLayout9.setVgap(4);
			mainPanel.setLayout(gridLayout9);
			mainPanel.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
			// Both parallel lists are cleared before the loop so that index i in each matches row
			// i of allData.
			stCtrlData.removeAllElements();
			stBoxVec.removeAllElements();
			for (int i = 0; i < allData.size(); i++) {
				Vector v = (Vector) allData.get(i);
				String stName = v.get(1).toString();
				String stCtrlTemp = v.get(2).toString();
				stCtrlData.add(stCtrlTemp);
				final JCheckBox stbox = new JCheckBox(stName);
				final int index = i;
				// A single station click clears select-all and records that box's state at its
				// fixed index, captured in the final local.
				stbox.addActionListener(new java.awt.event.ActionListener() {
							public void actionPerformed(java.awt.event.ActionEvent evt) {
								allBox.setSelected(false);
								if (stbox.isSelected()) {
									stCtrlData.setElementAt(String.valueOf(1),index);
								} else {
									stCtrlData.setElementAt(String.valueOf(0), index);
								}
								getUpdateBtn().setEnabled(true);
							}
						});
				// getStData has already reduced the status to "0" or "1", so one of these cases
				// applies.
				switch (Integer.parseInt(stCtrlTemp)) {
					case 0: {
						stbox.setSelected(false);
						break;
					}
					case 1: {
						stbox.setSelected(true);
						break;
					}
				}
				stbox.setPreferredSize(new Dimension(260, 25));
				stBoxVec.add(stbox);
				mainPanel.add(stbox);
			}
			mainPanel.updateUI();
		}
		return mainPanel;
	}

	/**
	 * 获取数据
	 */
	private Vector getStData() {
		// Returns rows of id, name and lock state for the permitted stations, sorted by the pinyin
		// of the name; a failed read leaves the list empty.
		Vector stData = new Vector();

		String dbHandle = DataClient.RTDBOpen(Context.REALTIME, browser
				.getAppName(), null);
		Vector fieldNames = new Vector();
		fieldNames.add("id");
		fieldNames.add("name");
		fieldNames.add("status");
		try {
			stData = DataClient.RTDBRead(dbHandle, "substation", fieldNames);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		// Looked up on every call, so a changed configuration is picked up on the next read.
		int bit = queryRealValue(FAC_CTRL);
		
		// 去掉无名称或无权限的厂站，并把状态字中对应位转换为"1"/"0"
		for (int i = stData.size()-1; i >=0; i--) {
		
			// Walks from the end so that removing row i does not shift rows still to be visited. A
			// row is dropped when its name is empty or its id is not in the permitted list.
			if(((Vector)stData.get(i)).get(1).toString().equals("") ||!(getPermStId().contains(((Vector)stData.get(i)).get(0).toString()))){
				stData.remove(i);
                continue;
			}
			
			int ovalue = Integer.parseInt(((Vector)stData.get(i)).get(2).toString());
		
			// Tests bit (bit-1) of the status word. With bit 3 the mask is 4: status 5 (binary
			// 101) gives 4 and becomes "1", while status 2 gives 0 and becomes "0".
			if((ovalue&(1<<(bit-1)))>0){
				((Vector)stData.get(i)).set(2,"1");
			}else{
				((Vector)stData.get(i)).set(2,"0");
			}
					
			
		}
	
		// Orders rows by the concatenated pinyin strings of the names; the same ordering is needed
		// wherever a fresh read is paired with stBoxVec by index.
		Collections.sort(stData, new Comparator() {
			public int compare(Object s1, Object s2) {
				Vector v1 = (Vector) s1;
				Vector v2 = (Vector) s2;
				String[] str1 = PinYinTool.getPinYin(v1.get(1).toString());
				String[] str2 = PinYinTool.getPinYin(v2.get(1).toString());
			return getCnStr(str1).compareTo(getCnStr(str2));
				}
		});

		return stData;
	}

	/**
	 * Copies the stored state from a fresh read into allData, matching rows by station id rather
	 * than position. A station missing from the fresh read keeps its old state. Each allData row
	 * is checked against every fresh row.
	 */
	private void readStatus() {
		Vector freshData = getStData();
		for (int i = 0; i < allData.size(); i++) {
			Vector row = (Vector) allData.get(i);
			for (int k = 0; k < freshData.size(); k++) {
				Vector freshRow = (Vector) freshData.get(k);
				if (freshRow.get(0).toString().equals(row.get(0).toString())) {
					row.set(2, freshRow.get(2));
				}
			}
		}
	}

	/**
	 * The user region is initialised before the permitted ids are read, and only on the first
	 * call.
	 */
	private Vector getPermStId() {
		if(permStIds == null){
			MMIUser user = LoginCtrl.getInstance().getLoginMMIUser();
			MMIUser mu = user;
			mu.initRegion();
			permStIds = mu.getHasPermStIDs();		
		}
		return permStIds;
	}

	/**
	 * Joins the pinyin pieces with no separator, giving the sort key used in getStData.
	 */
	private String getCnStr(String[] str1) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str1.length; i++) {
			sb.append(str1[i]);
		}
		return sb.toString();
	}

	/**
	 * Reads actual_value for the given menu name from sys_menu_info and parses the first column of
	 * the first row as an int. If the database access fails, it returns 0.
	 */
	private int queryRealValue(String menuName) {
		int ret = 0;
		String handle = DataClient.RTDBOpen(Context.REALTIME,"public",null);
		Vector fields = new Vector();
		fields.add("actual_value");
		
		Vector conditionfields = new Vector();
		conditionfields.add("menu_micro_name");
	
        Vector conditionValues = new Vector();
		conditionValues.add(menuName);
		try {
		Vector values = DataClient.RTDBRead(handle, "sys_menu_info", fields, conditionfields, conditionValues);
		ret = Integer.parseInt(((Vector)values.get(0)).get(0).toString());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	return ret;
}
	

	/**
	 * Sends a lock value of 1 for each listed index, then adds one "all stations locked" record.
	 * If a send fails, it returns at once, so later stations are not sent and no record is added.
	 */
	private void updateAllCtrlData1(Vector v) {
		for (int j = 0; j < v.size(); j++) {
			// The list holds allData indices as strings; the station id at column 0 is parsed to a
			// long for the message.
			long st_id = Long.parseLong(((Vector) allData.get(Integer
					.parseInt(v.get(j).toString()))).get(0).toString());
			TScaBaseOpMessage msg = new TScaBaseOpMessage();
			msg.setId(st_id);
			msg.setData_type(4);
			// The operation time is in whole seconds since the epoch.
			msg.setOp_time(System.currentTimeMillis() / 1000);
			msg.setOp_user_name(Globals.getMMIUser().getUserName());
			msg.setInt_value(1);
			msg.setOp_node_name(DataClient.getLocalHostName());
			try {
				msg.sendEvent(TScaBaseOpMessage.SCADA_OPT_FAC_CTRL_LOCK);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				return;
			}
		}
		getUpdateBtn().setEnabled(false);
		String info1 = "所有厂站--【闭锁】--"
				+ " 遥调遥控操作权限" + "      " + getCurrentTime();
		JLabel newInfoTemp = new JLabel(info1);
		GridLayout gridLayout9 = (GridLayout) getUpdateInfoPanel().getLayout();
		// Adds a row before adding the label so the one-label-per-row layout of the record panel
		// holds.
		int rows = gridLayout9.getRows();
		((GridLayout) getUpdateInfoPanel().getLayout()).setRows(rows + 1);
		((GridLayout) getUpdateInfoPanel().getLayout()).setColumns(0);
		getUpdateInfoPanel().add(newInfoTemp);
		getUpdateInfoPanel().updateUI();
		JScrollBar sb = getInfoScrollPane().getVerticalScrollBar();
		// Scrolls the record pane to its end so the newest line is in view.
		sb.setValue(sb.getMaximum());
	}

	/**
	 * Same flow as updateAllCtrlData1, but sends 0 to allow operations and records "all stations
	 * allowed"; a failed send also returns before the record is added.
	 */
	private void updateAllCtrlData2(Vector v) {
		for (int j = 0; j < v.size(); j++) {
			long st_id = Long.parseLong(((Vector) allData.get(Integer
					.parseInt(v.get(j).toString()))).get(0).toString());
			// 状态不相等的厂站，逐个发送修改消息
			TScaBaseOpMessage msg = new TScaBaseOpMessage();
			msg.setId(st_id);
			msg.setData_type(4);
			msg.setOp_time(System.currentTimeMillis() / 1000);
			msg.setOp_user_name(Globals.getMMIUser().getUserName());
			msg.setInt_value(0);
			msg.setOp_node_name(DataClient.getLocalHostName());
			try {
				msg.sendEvent(TScaBaseOpMessage.SCADA_OPT_FAC_CTRL_LOCK);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				return;
			}
		}
		getUpdateBtn().setEnabled(false);
		String info1 = "所有厂站--【放开】--"
				+ " 遥调遥控操作权限" + "      " + getCurrentTime();
		JLabel newInfoTemp = new JLabel(info1);
		GridLayout gridLayout9 = (GridLayout) getUpdateInfoPanel().getLayout();
		int rows = gridLayout9.getRows();
		((GridLayout) getUpdateInfoPanel().getLayout()).setRows(rows + 1);
		((GridLayout) getUpdateInfoPanel().getLayout()).setColumns(0);
		getUpdateInfoPanel().add(newInfoTemp);
		getUpdateInfoPanel().updateUI();
		JScrollBar sb = getInfoScrollPane().getVerticalScrollBar();
		sb.setValue(sb.getMaximum());
	}

	/**
	 * Sends each listed station its own wanted value from stCtrlData. Unlike the all-station
	 * methods, a failed send skips only that station and its record, and the loop goes on.
	 */
	private void updateCtrlData(Vector updateVec) {
		if (updateVec != null && updateVec.size() > 0) {
			for (int j = 0; j < updateVec.size(); j++) {
				int id = Integer.parseInt(updateVec.get(j).toString());
				Vector v = (Vector) allData.get(id);
				long st_id = Long.parseLong(v.get(0).toString());
				String st_name = v.get(1).toString();
				String value = stCtrlData.get(id).toString();
				int value_int = Integer.parseInt(value);
				TScaBaseOpMessage msg = new TScaBaseOpMessage();
				msg.setId(st_id);
				msg.setData_type(4);
				msg.setOp_time(System.currentTimeMillis() / 1000);
				msg.setOp_user_name(Globals.getMMIUser().getUserName());
				msg.setInt_value(value_int);
				msg.setOp_node_name(DataClient.getLocalHostName());
				try {
					msg.sendEvent(TScaBaseOpMessage.SCADA_OPT_FAC_CTRL_LOCK);
					// Prints the station id, name and sent value to standard error for each
					// successful send.
					System.err.println("id=====" + st_id + "   st====="+ v.get(1).toString() + "   value===="+ value_int);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
					continue;
				}

				getUpdateBtn().setEnabled(false);
				String state = "";
				// "0" is logged as allowed and "1" as forbidden, matching the legend in
				// getInfoPanel.
				if (value.equals("0")) {
					state = "【放开】";
				} else if (value.equals("1")) {
					state = "【禁止】";
				}
				String info1 = st_name + "( "+ st_id + " )--" + state+ "--遥调遥控操作权限"+ "      " + getCurrentTime();
				JLabel newInfoTemp = new JLabel(info1);
				GridLayout gridLayout9 = (GridLayout) getUpdateInfoPanel().getLayout();
				int rows = gridLayout9.getRows();
				((GridLayout) getUpdateInfoPanel().getLayout()).setRows(rows + 1);
				((GridLayout) getUpdateInfoPanel().getLayout()).setColumns(0);
				getUpdateInfoPanel().add(newInfoTemp);
				getUpdateInfoPanel().updateUI();
				JScrollBar sb = getInfoScrollPane().getVerticalScrollBar();
				sb.setValue(sb.getMaximum());
			}
		}
	}
	
	/**
	 * Formats the current local time as year, month, day, 24-hour hour, minute and second, each
	 * followed by its Chinese unit character.
	 */
	private String getCurrentTime() {
		String time = "";
		Date dd = new Date();
	    SimpleDateFormat  formater = new SimpleDateFormat ("yyyy年MM月dd日 HH时mm分ss秒");
	    String currentime = formater.format(dd);
	    return currentime;
	}

	/**
	 * Two-person login check: an operator logs in on the left, then a different user with guardian
	 * rights logs in on the right, and only then is confirm enabled to run the outer dialog's
	 * doclick. As an inner class it reaches the outer instance's lists and methods directly.
	 */
	class UserConfirm extends JDialog {
		private static final long serialVersionUID = 1308324496167816850L;

		private PinYinFilterComboBox operUserCombBox = null;

		private JPasswordField operPSWordText = new JPasswordField();

		private PinYinFilterComboBox wardUserCombBox = null;

		private JPasswordField wardPSWordText = new JPasswordField();

		private JButton confirmButton = new JButton("确定");

		private JButton cancelButton = new JButton("取消");

		private JButton operLoginButton = new JButton("操作登陆");

		private JButton operExitButton = new JButton("退出登陆");

		private JButton wardLoginButton = new JButton("监护登陆");

		private JButton wardExitButton = new JButton("退出登陆");

		/**
		 * The constructor builds and shows the dialog at once; callers need nothing more than new.
		 */
		public UserConfirm() {
			initUI();
		}

		private void initUI() {
			this.setLayout(new BorderLayout());
			this.setSize(new Dimension(590, 345));
			this.setTitle("监护验证");
			JPanel basePanel = new JPanel();
			basePanel.setLayout(new GridLayout(1, 2));
			basePanel.add(getLeftUPanel());
			basePanel.add(getRightUPanel());
			this.add(basePanel, BorderLayout.CENTER);
			this.add(getConfirmPanel(), BorderLayout.SOUTH);
			// The no-argument JDialog is not modal, so setVisible returns at once. The rest of
			// this method, including adding the listeners, runs before any click can be handled on
			// the event thread.
			this.setVisible(true);
			this.setLocationRelativeTo(null);
			// Button order is operator login, operator exit, guardian login, guardian exit,
			// confirm; at the start only operator login is enabled.
			setButtonStatus(true, false, false, false, false);
			addOperLoginListener();
			addOperExitListener();
			addWardLoginListener();
			addWardExitListener();
			addConfirmListener();
			addCancelListener();
		}
		private JPanel getLeftUPanel() {
			JPanel jPanel = new JPanel(null);
			GridLayout gLayout = new GridLayout(4, 1);
			jPanel.setLayout(gLayout);
			jPanel.add(new JLabel());
			jPanel.add(getLUserNamePanel());
			jPanel.add(getLUserPsdPanel());
			jPanel.add(getLeftWardButtonPanel());
			
			Border lineBorder = BorderFactory.createLineBorder(Color.BLACK);
			TitledBorder tBorder = BorderFactory.createTitledBorder(lineBorder,"操作人控制面板",TitledBorder.LEFT,TitledBorder.TOP);
			tBorder.setTitleFont(new Font("宋体",Font.PLAIN,14));
			jPanel.setBorder(tBorder);
			return jPanel;
		}
		
		private JPanel getRightUPanel() {
			JPanel jPanel = new JPanel(null);
			GridLayout gLayout = new GridLayout(4, 1);
			jPanel.setLayout(gLayout);
			jPanel.add(new JLabel());
			jPanel.add(getRUserNamePanel());
			jPanel.add(getRUserPsdPanel());
			jPanel.add(getRightWardButtonPanel());
			Border lineBorder = BorderFactory.createLineBorder(Color.BLACK);
			TitledBorder tBorder = BorderFactory.createTitledBorder(lineBorder,"监护人控制面板",TitledBorder.LEFT,TitledBorder.TOP);
			tBorder.setTitleFont(new Font("宋体",Font.PLAIN,14));
			jPanel.setBorder(tBorder);
			return jPanel;
		}
		
		
		private JPanel getLUserNamePanel() {
			JPanel jPanel = new JPanel();
			JLabel label = new JLabel("操作人:");
			label.setFont(new Font("宋体", Font.PLAIN, 14));
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			MMIUser loginMMIUser = LoginCtrl.getInstance().getLoginMMIUser();
			
			operUserCombBox = new PinYinFilterComboBox(getUsers());
			// Preselects the currently logged-in user as the operator, while the guardian box
			// starts with no selection.
			operUserCombBox.setSelectedItem(loginMMIUser.getUserName());
			operUserCombBox.setPreferredSize(new Dimension(145, 25));
			operUserCombBox.setFont(new Font("宋体", Font.PLAIN, 14));
			jPanel.add(label);
			jPanel.add(operUserCombBox);
			return jPanel;
		}

		private JPanel getLUserPsdPanel() {
			JPanel jPanel = new JPanel();
			JLabel label = new JLabel("  密码:");
			label.setFont(new Font("宋体", Font.PLAIN, 14));
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			operPSWordText.setPreferredSize(new Dimension(145, 25));
			operPSWordText.enableInputMethods(true);
			jPanel.add(label);
			jPanel.add(operPSWordText);
			return jPanel;
		}
		
		private JPanel getLeftWardButtonPanel() {
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			JLabel label = new JLabel("      ");
			Box b = Box.createHorizontalBox();
			b.add(operLoginButton);
			operLoginButton.setFont(new Font("宋体", Font.PLAIN, 14));
			b.add(label);
			b.add(operExitButton);
			operExitButton.setFont(new Font("宋体", Font.PLAIN, 14));
			buttonPanel.add(b, null);
			return buttonPanel;
		}
		
		private JPanel getRUserNamePanel() {
			JPanel jPanel = new JPanel();
			JLabel label = new JLabel("    监护人:");
			label.setFont(new Font("宋体", Font.PLAIN, 14));
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			wardUserCombBox = new PinYinFilterComboBox(getUsers());
			wardUserCombBox.setSelectedItem(null);
			wardUserCombBox.setPreferredSize(new Dimension(145, 25));
			wardUserCombBox.setFont(new Font("宋体", Font.PLAIN, 14));
			jPanel.add(label);
			jPanel.add(wardUserCombBox);
			return jPanel;
		}

		private JPanel getRUserPsdPanel() {
			JPanel jPanel = new JPanel();
			JLabel label = new JLabel("      密码:");
			label.setFont(new Font("宋体", Font.PLAIN, 14));
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			wardPSWordText.setPreferredSize(new Dimension(145, 25));
			wardPSWordText.enableInputMethods(true);
			jPanel.add(label);
			jPanel.add(wardPSWordText);
			return jPanel;
		}
		
		private JPanel getRightWardButtonPanel() {
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			JLabel label = new JLabel("      ");
			Box b = Box.createHorizontalBox();
			b.add(wardLoginButton);
			wardLoginButton.setFont(new Font("宋体", Font.PLAIN, 14));
			b.add(label);
			b.add(wardExitButton);
			wardExitButton.setFont(new Font("宋体", Font.PLAIN, 14));
			buttonPanel.add(b, null);
			return buttonPanel;
		}

		private JPanel getConfirmPanel() {
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout());
			panel.add(confirmButton);
			panel.add(cancelButton);
			return panel;
		}

		/**
		 * Reads every user_name from perm_user for both combo boxes; on a failed read, both lists
		 * are empty.
		 */
		private Vector<String> getUsers() {
			Vector<String> usersV = new Vector<String>();
			Vector fieldNames = new Vector();
			fieldNames.add("user_name");
			Vector vector = new Vector();
			try {
				vector = DataClient.RTDBRead(DataClient.RTDBOpen(
						DomainManager.getLocalDomain(), "realtime",
						"scada", null), "perm_user", fieldNames);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			if (vector.size() == 0) {
				return usersV;
			}
			for (int j = 0; j < vector.size(); j++) {
				Vector v = (Vector) vector.get(j);
				usersV.add(((DataUnit) v.get(0)).toString());
			}
			return usersV;
		}

		private void addOperLoginListener() {
			operLoginButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					final String oUserName = operUserCombBox.getSelectedItem()
							.toString();
					final String oPassword = new String(operPSWordText
							.getPassword());
					// On success the operator side locks, and only operator exit and guardian
					// login stay enabled.
					if(isUserLegal(oUserName, oPassword,"opUser")){
						setButtonStatus(false, true, true, false, false);
						setOperPanelStatus(false);
						JOptionPane.showMessageDialog(UserConfirm.this, "操作登陆成功！",
								"系统提示", JOptionPane.INFORMATION_MESSAGE);
					}
					
				}
			});
		}
		
		private void addOperExitListener() {
			operExitButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					operPSWordText.setText("");
					wardPSWordText.setText("");
					// Logging the operator out clears both passwords and returns both sides to the
					// starting state, so the guardian must log in again too.
					setButtonStatus(true, false, false, false, false);
					setOperPanelStatus(true);
					setWardPanelStatus(true);
				}
			});
		}
		
		private void addWardLoginListener() {
			wardLoginButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					//对监护人进行登陆验证
					if(wardUserCombBox.getSelectedItem() == null){
						JOptionPane.showMessageDialog(UserConfirm.this, "请选择监护人！");
						return;
					}
					String wUserName = wardUserCombBox.getSelectedItem()
							.toString();
					// Checks run in this order: a guardian is selected, the guardian has guardian
					// rights, the guardian differs from the operator, then the password. Each
					// failure shows its own message and stops.
					if(!hasGuardPerm(wUserName)){
						return;
					}
					if(operUserCombBox.getSelectedItem().toString().equals(wUserName)){
						JOptionPane.showMessageDialog(UserConfirm.this, "监护人和操作人不能相同！",
								"系统提示", JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					final String wPassword = new String(wardPSWordText
							.getPassword());
					if(isUserLegal(wUserName, wPassword,"monitor")){
						JOptionPane.showMessageDialog(UserConfirm.this, "监护登陆成功!",
								"系统提示", JOptionPane.INFORMATION_MESSAGE);
						// After both logins, only the two exit buttons and confirm are enabled.
						setButtonStatus(false, true, false, true, true);
						setWardPanelStatus(false);
					}
					
				}
			});
		}
		
		private void addWardExitListener() {
			wardExitButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					wardPSWordText.setText("");
					// Returns to the state after an operator login, so confirm is disabled until a
					// guardian logs in again.
					setButtonStatus(false, true, true, false, false);
					setWardPanelStatus(true);
				}
			});
		}
		
		/**
		 * Returns true only when the user name and password are non-empty and PermAgency returns a
		 * non-empty result whose first element is not blank. Every false result shows a message
		 * worded for the operator or guardian according to type.
		 */
		private boolean isUserLegal(String user,String password,String type) {
			if ((user == null)|"".equals(user)) {
				if("opUser".equals(type))
					javax.swing.JOptionPane.showMessageDialog(null, "请选择操作人！",
						"系统提示", JOptionPane.INFORMATION_MESSAGE);
				else
					javax.swing.JOptionPane.showMessageDialog(null, "请选择监护人！",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			String shortNodeName = "";
			if (password != null && !"".equals(password)) {
				Vector nodeNames = new Vector();
				nodeNames.add("node_id");
				String pointName = DataClient.getLocalHostName();
				try {
					// Finds this host's node_id by its host name; if the lookup fails, an empty
					// node name is passed on to the credential check.
					Vector vect = DataClient.RTDBRead(Context.REALTIME
							+ ",public,null", "mng_node_info", nodeNames,
							"node_name", pointName);
					DataUnit data_shortNode = (DataUnit) ((Vector) vect.get(0))
							.get(0);
					shortNodeName = data_shortNode.toString();
				} catch (MidLayerAccessException e1) {
					e1.printStackTrace();
				}

				Vector vect = null;
				try {
					vect = PermAgency.getGivenUserInfo(user, password,
							shortNodeName, true);
				} catch (DataFaultException e) {
					e.printStackTrace();
				} catch (ServiceConnectionException e) {
					e.printStackTrace();
				} catch (LocatorException e) {
					e.printStackTrace();
				} catch (ProxyFaultException e) {
					e.printStackTrace();
				}
				// Any of the four caught exceptions leaves vect null, so a failed check counts as
				// a wrong user name or password.
				if (vect != null && vect.size() > 0 && !"".equals(vect.get(0).toString().trim())) {
					return true;
				} else {
					if("opUser".equals(type))
					javax.swing.JOptionPane.showMessageDialog(null, "操作人用户名或者密码输入不正确！",
							"系统提示", JOptionPane.ERROR_MESSAGE);
					else
						javax.swing.JOptionPane.showMessageDialog(null, "监护人用户名或者密码输入不正确！",
								"系统提示", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} else {
				if("opUser".equals(type))
					javax.swing.JOptionPane.showMessageDialog(null, "请输入操作人密码！",
					"系统提示", JOptionPane.INFORMATION_MESSAGE);
					else
				javax.swing.JOptionPane.showMessageDialog(null, "请输入监护人密码！",
						"系统提示", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}

		/**
		 * Asks whether the user holds the guardian function for this host; only a first result
		 * whose long value is 2 counts as permitted. A failed call or any other value shows the
		 * no-rights message and returns false.
		 */
		private boolean hasGuardPerm(String userName) {
			int firstPrivID = PrivInfoSet.getPrivInfo(
					PermStaticFinals.PRIV_CTRL_GUARDER).getFuncID();
			Vector vIRetVector = null;
			try {
				vIRetVector = DataClient.hasGivenFunc(userName, null, null, "",
						DataClient.getLocalHostName(), null, false,
						firstPrivID);
			} catch (DataFaultException e) {
				e.printStackTrace();
			} catch (ServiceConnectionException e) {
				e.printStackTrace();
			} catch (LocatorException e) {
				e.printStackTrace();
			} catch (ProxyFaultException e) {
				e.printStackTrace();
			}
			if (vIRetVector != null) {
				if (vIRetVector.size() > 0) {
					int flag = (int) ((DataUnit) vIRetVector.get(0))
							.getLongData();
					if (flag == 2) {
						return true;
					}
				}
			}
			JOptionPane.showMessageDialog(null, "该用户无监护权限!",
					"系统提示", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		/**
		 * Sets each button's enabled state from its flag; the login listeners call it to step
		 * through the two-person sequence.
		 */
		private void setButtonStatus(boolean operLoginFlag,boolean operExitFlag,boolean wardLoginFlag,boolean wardExitFlag,boolean confirmFlag) {
			operLoginButton.setEnabled(operLoginFlag);
			operExitButton.setEnabled(operExitFlag);
			wardLoginButton.setEnabled(wardLoginFlag);
			wardExitButton.setEnabled(wardExitFlag);
			confirmButton.setEnabled(confirmFlag);
		}
		
		private void setOperPanelStatus(boolean isEnabled) {
			operUserCombBox.setEnabled(isEnabled);
			operPSWordText.setEnabled(isEnabled);
		}
		
		private void setWardPanelStatus(boolean isEnabled) {
			wardUserCombBox.setEnabled(isEnabled);
			wardPSWordText.setEnabled(isEnabled);
		}
		
		private void addConfirmListener() {
			confirmButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// doclick runs on the outer dialog, sending the changes and adding the records
					// there; only this login dialog is closed afterwards.
					doclick();
					dispose();
				}
			});
		}

		private void addCancelListener() {
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Closes the login dialog without sending; the edits stay pending in the outer
					// dialog.
					dispose();
				}
			});
		}
	}

	// 监护确认dialog
	class CtrlConfigConfirm extends JDialog {

		private static final long serialVersionUID = 4348559712304421593L;

		/**
		 * Construction only sets the title through initUI; no components are added and the dialog
		 * is not shown here.
		 */
		public CtrlConfigConfirm() {
			initUI();
		}

		private void initUI() {
			this.setTitle("监护认证");
		}
	}

}
