/*
 * Dialog for choosing substations. The left table lists every station read from the real-time
 * database table "substation", and the right table holds the chosen ones. Double-clicks or the >>
 * and << buttons move rows between the two tables, and addedStationsMap tracks the right table's
 * IDs so the same station cannot be added twice. allStation is an index rebuilt whenever a filter
 * checkbox becomes selected, and filter() matches the search text against its keys to refill the
 * left table. Pressing OK copies the right table into vector and a short label into string, then
 * disposes the dialog.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import syrilia.picture.BaseFrame;

import support.DataClient;
import support.PinYinTool;

/**
 * 选择厂站的主面板
 */
public class ChooseFacMainPanel extends JDialog {

	/**
	 * Set by okButtonActionPerformed to the single chosen name, or to the names each followed by
	 * "/" and cut to 20 characters plus "..." when longer; it stays empty if OK never succeeds.
	 */
	public String string = "";// 选择的厂站名称

	/**
	 * 点击确认之后存放的数据信息 id name
	 */
	public Vector vector = new Vector();

	// North
	private JPanel northPanel;
	// Center
	private JPanel centerPanel;
	// South
	private JPanel southPanel;

	// 中间的组件
	private JPanel centerLeftPanel;
	private JTable leftTable;
	private JScrollPane leftTableScrollPane;
	private JPanel centerRightPanel;
	private JTable rightTable;
	private DefaultTableModel rightTableModel;
	private JScrollPane rightTableJScrollPane;

	private JButton addButton;
	private JButton delButton;
	private JPanel centerButtonPanel;

	// 底部面板的组件
	private JButton okButton;
	private JButton cancelButton;

	private JLabel titleJLabel;

	private Object[] leftColumnNames = { "ID", "厂站名" };

	private Object[] rightColumnNames = { "ID", "厂站名" };

	/**
	 * Created at declaration rather than in the constructor because selecting box1 during
	 * construction fires its listener, which fills this model before the left table is built.
	 */
	private DefaultTableModel leftTableModel = new DefaultTableModel(
			leftColumnNames, 0);

	// 全局变量
	// 整体的宽度与高度
	private final int DEFAULT_WIDTH = 700;
	private final int DEFAULT_HEIGHT = 500;

	// 引用主画面
	private BaseFrame baseFrame;

	// 已经添加的厂站集合
	private HashMap<Object, Object> addedStationsMap = new HashMap<Object, Object>();

	// 搜索面板的组件
	private JTextField searchTextField; // 搜索文本框


	/**
	 *
	 * 存放全部厂站信息
	 */
	private LinkedHashMap<String, Vector> allStation = new LinkedHashMap<String, Vector>();


	/**
	 * box1 selects pinyin-initial filtering and box2 selects plain-text filtering; they share a
	 * ButtonGroup, so choosing one clears the other, and each rebuilds allStation and the left
	 * table only when it becomes selected.
	 */
	private JCheckBox box1;
    private JCheckBox box2;


    /**
     * Builds no components and sets no base frame; only the other constructor lays out the dialog.
     */
    public ChooseFacMainPanel() {}

    /**
	 * params:AlarmInfoDialog dialog:使用对象 String title:面板标题(选择) ModalityType
	 * type:模态类型 BaseFrame baseFrame:主画面对象 Vector<Object[]> vector:已经存在的厂站信息
	 */
	public ChooseFacMainPanel(AlarmInfoDialog dialog, String title,
			Dialog.ModalityType type, BaseFrame baseFrame, Vector<Object[]> vector) {
		// The owner and modality come from the caller; gbc then places the north, center and south
		// panels in column 1, rows 0 to 2.
		super(dialog, title, type);
		this.baseFrame = baseFrame;
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = gbc.NONE;
		gbc.anchor = gbc.CENTER;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1D;
		gbc.weighty = 1D;
		this.setLayout(new GridBagLayout());
		this.setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		// North
		northPanel = new JPanel();
		northPanel.setLayout(new BorderLayout());
		northPanel.setPreferredSize(new Dimension(DEFAULT_WIDTH, 30));

		titleJLabel = new JLabel();
		titleJLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleJLabel.setText("请选择厂站");
		titleJLabel.setFont(new java.awt.Font("宋体", 1, 18));
		northPanel.add(titleJLabel, BorderLayout.CENTER);

		// -----------------------------------------------------------

		JPanel southPanels = new JPanel();

		box1 = new JCheckBox();
        box1.setText("拼音过滤");

        box2 = new JCheckBox();
        box2.setText("汉字过滤");
        // When box1 becomes selected, this reloads every station and indexes each one under the
        // key initials + "\n" + id, with one entry per string PinYinTool returns. Appending the id
        // keeps stations with the same initials from overwriting one another, and filter() strips
        // everything from the newline on before matching. Deselection does nothing because of the
        // isSelected check.
        box1.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (box1.isSelected()) {
                    Vector res = getStations();
                    allStation.clear();
                    // Rows are removed from last to first so each remaining index stays valid
                    // while the model shrinks.
                    for (int i = leftTableModel.getRowCount()-1; i >=0; i--) {
                        leftTableModel.removeRow(i);
                    }
                    // Each row is read as a Vector with the id at index 0 and the name at index 1.
                    for (Vector vector : (Vector<Vector>) res) {
                        leftTableModel.addRow(vector);
                        String[] pinYinHeadChar = PinYinTool.getPinYinHeadChar(vector.get(1).toString());
                        for (int i = 0; i < pinYinHeadChar.length; i++) {
                            allStation.put(pinYinHeadChar[i] + "\n" + vector.get(0), vector);
                        }
                    }
                }
            }
        });

        // Selecting box1 here, before box2 has a listener and before the tables exist, fires the
        // listener above once, so the left table and the pinyin index are filled at startup.
        box1.setSelected(true);
        // When box2 becomes selected, this reloads the stations and indexes each row under the
        // string form of every element, so a station is found by both its id and its name. These
        // keys contain no newline, so filter() matches against them whole, and a later station
        // with the same name or id string replaces the earlier entry.
        box2.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (box2.isSelected()) {
                    Vector res = getStations();
                    allStation.clear();
                    for (int i = leftTableModel.getRowCount()-1; i >=0; i--) {
                        leftTableModel.removeRow(i);
                    }
                    for (Vector vector : (Vector<Vector>) res) {
                        leftTableModel.addRow(vector);
                        for (int i = 0; i < vector.size(); i++) {
                            allStation.put(vector.get(i)+"", vector);
                        }
                    }
                }
            }
        });
        // The group makes the two checkboxes exclusive; box1 is already selected when it is added,
        // so it stays the selected one.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(box1);
        buttonGroup.add(box2);


		southPanels.setLayout(new GridLayout(1, 2));
		southPanels.add(box1);
		southPanels.add(box2);
		northPanel.add(southPanels,BorderLayout.WEST);

		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1d;
		gbc.weighty = 1d;
		ChooseFacMainPanel.this.add(northPanel, gbc);
		// North End----------------------------------------------------------

		// Center
		centerPanel = new JPanel();
		centerPanel.setPreferredSize(new Dimension(DEFAULT_WIDTH - 20, 380));
		centerPanel.setLayout(new GridBagLayout());

		GridBagConstraints centergbc = new GridBagConstraints();
		centergbc.fill = GridBagConstraints.NONE;
		centergbc.anchor = GridBagConstraints.CENTER;
		centergbc.gridy = 0;
		centergbc.weightx = 1d;
		centergbc.weighty = 1d;

		// -----------------------------------------------
		centergbc.gridx = 0;
		centerLeftPanel = new JPanel();
		centerLeftPanel.setLayout(new GridBagLayout());
		centerLeftPanel.setPreferredSize(new Dimension(300, 380));

		GridBagConstraints centerLeftgbc = new GridBagConstraints();
		centerLeftgbc.fill = GridBagConstraints.NONE;
		centerLeftgbc.anchor = GridBagConstraints.CENTER;
		centerLeftgbc.gridy = 0;
		centerLeftgbc.gridx = 0;
		centerLeftgbc.weightx = 1D;
		centerLeftgbc.weighty = 1D;

		JPanel centerLeftHeadPanel = new JPanel();
		centerLeftHeadPanel.setLayout(new BorderLayout());
		centerLeftHeadPanel.setPreferredSize(new Dimension(300, 21));
		JLabel leftTitleLabel = new JLabel();
		leftTitleLabel.setText("　所有厂站列表");
		leftTitleLabel.setFont(new java.awt.Font("宋体", 1, 13));
		leftTitleLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		centerLeftHeadPanel.add(leftTitleLabel, BorderLayout.WEST);

		// 搜索框
		JLabel searchLabel = new JLabel();
		searchLabel.setText("　检索：");
		searchLabel.setFont(new java.awt.Font("宋体", 0, 13));
		searchLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		centerLeftHeadPanel.add(searchLabel, BorderLayout.CENTER);

		searchTextField = new JTextField();
		// The tooltip is chosen once, from the state box1 was given above, so the first branch
		// applies.
		if (box1.isSelected()) {
            searchTextField
                    .setToolTipText("<html><body><p>请输入过滤条件<br>可以输入厂站名称拼音打头字母</p><p></body></html>");
        }else if (box2.isSelected()) {
            searchTextField
                    .setToolTipText("<html><body><p>请输入过滤条件<br>可以输入厂站中文名称</p><p></body></html>");
        }
		searchTextField.setPreferredSize(new java.awt.Dimension(150, 21));
		searchTextField.setMaximumSize(new java.awt.Dimension(150, 21));

		centerLeftHeadPanel.add(searchTextField, BorderLayout.EAST);
		// Every insert, removal or attribute change in the search text reruns filter(), so the
		// left table follows each keystroke. Switching checkboxes reloads the full list without
		// applying the current text.
		searchTextField.getDocument().addDocumentListener(
				new DocumentListener() {
					@Override
					public void changedUpdate(DocumentEvent event) {
						filter();
					}

					@Override
					public void insertUpdate(DocumentEvent event) {
						filter();
					}

					@Override
					public void removeUpdate(DocumentEvent event) {
						filter();
					}
				});
		centerLeftgbc.gridy = 0;
		centerLeftgbc.gridx = 0;
		centerLeftgbc.weightx = 1D;
		centerLeftgbc.weighty = 1D;
		centerLeftPanel.add(centerLeftHeadPanel, centerLeftgbc);

		// Cells are read-only, so a double-click selects a row and triggers the add handler
		// instead of starting an edit.
		leftTable = new JTable(leftTableModel) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		leftTableScrollPane = new JScrollPane(leftTable);
		leftTableScrollPane
				.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		leftTableScrollPane.setPreferredSize(new Dimension(300, 350));
		// The sorter lets the user reorder rows by clicking a header. The handlers therefore pass
		// view indexes to leftTable.getValueAt, which converts them to model rows itself.
		TableRowSorter leftSorter = new TableRowSorter(leftTableModel);
		leftTable.setRowSorter(leftSorter);
		// This centers the header's default renderer, then installs a new centered renderer for
		// all cell values.
		DefaultTableCellRenderer leftRenderer = (DefaultTableCellRenderer) leftTable
				.getTableHeader().getDefaultRenderer();
		leftRenderer.setHorizontalAlignment(JLabel.CENTER);
		leftRenderer = new DefaultTableCellRenderer();
		leftRenderer.setHorizontalAlignment(JLabel.CENTER);
		leftTable.setDefaultRenderer(Object.class, leftRenderer);

		leftTable.getTableHeader().setReorderingAllowed(false);
		leftTable.getTableHeader().setFont(new java.awt.Font("宋体", 1, 12));
		leftTable.setRowSelectionAllowed(true);
		// Widths of 0 hide the ID column while keeping it in the model, where every handler still
		// reads the ID from column 0.
		leftTable.getColumnModel().getColumn(0).setPreferredWidth(0);
		leftTable.getColumnModel().getColumn(0).setMinWidth(0);
		leftTable.getColumnModel().getColumn(0).setMaxWidth(0);
		leftTable.getColumnModel().getColumn(1).setPreferredWidth(300);
		leftTable.getColumnModel().getColumn(1).setMinWidth(300);
		leftTable.getColumnModel().getColumn(1).setMaxWidth(300);
		leftTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				leftTableMouseClicked(evt);
			}
		});
		leftTable.setToolTipText("双击此行可以将此行添加到右侧列表！");

		centerLeftgbc.gridx = 0;
		centerLeftgbc.gridy = 1;
		centerLeftgbc.weightx = 1D;
		centerLeftgbc.weighty = 1D;
		centerLeftPanel.add(leftTableScrollPane, centerLeftgbc);

		centergbc.gridx = 0;
		centergbc.gridy = 0;
		centerPanel.add(centerLeftPanel, centergbc);

		// -----------------------------------------------
		// CenterRight
		centerRightPanel = new JPanel();
		centerRightPanel.setLayout(new GridBagLayout());
		centerRightPanel.setPreferredSize(new Dimension(300, 380));

		GridBagConstraints centerRightgbc = new GridBagConstraints();
		centerRightgbc.fill = GridBagConstraints.NONE;
		centerRightgbc.anchor = GridBagConstraints.CENTER;
		centerRightgbc.gridy = 0;
		centerRightgbc.gridx = 0;
		centerRightgbc.weightx = 1D;
		centerRightgbc.weighty = 1D;

		JPanel centerRightHeadPanel = new JPanel();
		centerRightHeadPanel.setLayout(new BorderLayout());
		centerRightHeadPanel.setPreferredSize(new Dimension(85, 21));
		JLabel rightTitleLabel = new JLabel();
		rightTitleLabel.setText("已选厂站列表");
		rightTitleLabel.setFont(new java.awt.Font("宋体", 1, 13));
		rightTitleLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		centerRightHeadPanel.add(rightTitleLabel, BorderLayout.CENTER);

		centerRightgbc.gridy = 0;
		centerRightgbc.gridx = 0;
		centerRightgbc.weightx = 1D;
		centerRightgbc.weighty = 1D;
		centerRightPanel.add(centerRightHeadPanel, centerRightgbc);

		// 获得画面中已经存在的厂站信息
		rightTableModel = new DefaultTableModel(rightColumnNames, 0);
		// Stations already on the frame go into the right table first; getStationsInPic also
		// records them in addedStationsMap so they cannot be added again.
		Vector<Object[]> stationInPicVector = getStationsInPic();
		for (Object[] os : stationInPicVector) {
			rightTableModel.addRow(os);
		}

		rightTable = new JTable(rightTableModel) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		rightTableJScrollPane = new JScrollPane(rightTable);
		rightTableJScrollPane.setBorder(BorderFactory
				.createLineBorder(Color.GRAY));
		rightTableJScrollPane.setPreferredSize(new Dimension(300, 350));
		// The right table is sortable too, so removal code must map view rows back to model rows
		// with convertRowIndexToModel.
		TableRowSorter rightSorter = new TableRowSorter(rightTableModel);
		rightTable.setRowSorter(rightSorter);
		DefaultTableCellRenderer rightRenderer = (DefaultTableCellRenderer) rightTable
				.getTableHeader().getDefaultRenderer();
		rightRenderer.setHorizontalAlignment(JLabel.CENTER);
		rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(JLabel.CENTER);
		rightTable.setDefaultRenderer(Object.class, rightRenderer);
		rightTable.getTableHeader().setReorderingAllowed(false);
		rightTable.getTableHeader().setFont(new java.awt.Font("宋体", 1, 12));
		rightTable.setRowSelectionAllowed(true);
		rightTable.getColumnModel().getColumn(0).setPreferredWidth(0);
		rightTable.getColumnModel().getColumn(0).setMinWidth(0);
		rightTable.getColumnModel().getColumn(0).setMaxWidth(0);
		rightTable.getColumnModel().getColumn(1).setPreferredWidth(300);
		rightTable.getColumnModel().getColumn(1).setMinWidth(300);
		rightTable.getColumnModel().getColumn(1).setMaxWidth(300);

		rightTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				rightTableMouseClicked(evt);
			}
		});
		rightTable.setToolTipText("双击此行可以将此行从此列表中去除！");

		centerRightgbc.gridx = 0;
		centerRightgbc.gridy = 1;
		centerRightgbc.weightx = 1D;
		centerRightgbc.weighty = 1D;
		centerRightPanel.add(rightTableJScrollPane, centerRightgbc);

		centergbc.gridx = 2;
		centergbc.gridy = 0;
		centerPanel.add(centerRightPanel, centergbc);

		// -----------------------------------------------
		// CenterButton
		centerButtonPanel = new JPanel();
		centerButtonPanel.setLayout(new GridBagLayout());
		centerButtonPanel.setPreferredSize(new Dimension(80, 120));

		GridBagConstraints centerButtongbc = new GridBagConstraints();
		centerButtongbc.fill = GridBagConstraints.NONE;
		centerButtongbc.anchor = GridBagConstraints.CENTER;
		centerButtongbc.gridy = 0;
		centerButtongbc.weightx = 1D;
		centerButtongbc.weighty = 1D;
		centerButtongbc.gridx = 0;

		// >> moves the left selection to the right table, and << removes the right selection.
		addButton = new JButton();
		addButton.setText(">>");

		centerButtongbc.gridx = 0;
		centerButtongbc.gridy = 0;
		centerButtonPanel.add(addButton, centerButtongbc);
		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addButtonActionPerformed();
			}
		});

		delButton = new JButton();
		delButton.setText("<<");

		centerButtongbc.gridx = 0;
		centerButtongbc.gridy = 1;
		centerButtonPanel.add(delButton, centerButtongbc);
		delButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				delButtonActionPerformed();
			}

		});

		centergbc.gridx = 1;
		centergbc.gridy = 0;
		centerPanel.add(centerButtonPanel, centergbc);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 1d;
		gbc.weighty = 1d;
		ChooseFacMainPanel.this.add(centerPanel, gbc);

		// Center End--------------------------------------------------------

		// South-------------------------------------------------------------

		southPanel = new JPanel();
		southPanel.setPreferredSize(new Dimension(DEFAULT_WIDTH, 80));
		southPanel.setLayout(new GridBagLayout());

		// --------------------------------------------------------------

		GridBagConstraints southBottomgbc = new GridBagConstraints();
		southBottomgbc.fill = GridBagConstraints.NONE;
		southBottomgbc.anchor = GridBagConstraints.CENTER;
		southBottomgbc.gridy = 0;
		southBottomgbc.weightx = 1D;
		southBottomgbc.weighty = 1D;
		southBottomgbc.gridx = 0;

		okButton = new javax.swing.JButton();
		okButton.setText("确定");

		southBottomgbc.gridx = 0;
		southBottomgbc.gridy = 0;
		southBottomgbc.weightx = 1d;
		southBottomgbc.weighty = 1d;

		southPanel.add(okButton, southBottomgbc);
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed();
			}
		});

		cancelButton = new javax.swing.JButton();
		cancelButton.setText("取消");

		southBottomgbc.gridx = 1;
		southBottomgbc.gridy = 0;
		southBottomgbc.weightx = 1d;
		southBottomgbc.weighty = 1d;

		southPanel.add(cancelButton, southBottomgbc);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed();
			}

		});

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 1d;
		gbc.weighty = 1d;
		ChooseFacMainPanel.this.add(southPanel, gbc);
		// South End----------------------------------------------------------
		for (Object[] os : vector) {
			if (os[0] != null && !"".equals(os[0].toString())) {
				addedStationsMap.put(os[0].toString(), os[1].toString());
				rightTableModel.addRow(os);
			}
		}
		// 窗口中增加事件监听，窗口关闭时，调用的方法
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindow();
			}

		});

		// This explicit size replaces the preferred size set earlier, and the dialog is centered
		// on screen; for example, on a 1920x1080 screen x = (1920 - 1000) / 2 = 460 and y = (1080
		// - 600) / 2 = 240.
		this.setSize(1000, 600);
		this.setLocation((int) (Toolkit.getDefaultToolkit().getScreenSize()
				.getWidth() - 1000d)/2, (int) (Toolkit.getDefaultToolkit()
				.getScreenSize().getHeight() - 600d)/2);
		// For a modal type, setVisible(true) blocks until the dialog is hidden or disposed, so the
		// constructor returns only after that and the caller can then read vector and string.
		this.setVisible(true);
	}

	// 关闭窗口清除数据
	private void closeWindow() {
		// This empties addedStationsMap and removes the right table's rows from last to first so
		// each index stays valid during removal.
		addedStationsMap.clear();
		for (int j = rightTableModel.getRowCount() - 1; j >= 0; j--) {
			rightTableModel.removeRow(j);
		}
	}

	protected void rightTableMouseClicked(MouseEvent evt) {
		// On a double-click the selected row is removed. The ID is read through the view index,
		// and the model row is found with convertRowIndexToModel because the sorter may have
		// reordered the view.
		if (evt.getClickCount() == 2) {
			int currentRow = this.rightTable.getSelectedRow();
			addedStationsMap.remove(this.rightTable.getValueAt(currentRow, 0)
					.toString());
			rightTableModel.removeRow(this.rightTable.convertRowIndexToModel(currentRow));
		}
	}

	protected void leftTableMouseClicked(MouseEvent evt) {
		// On a double-click, an ID already in addedStationsMap is refused with an error message.
		// Otherwise the ID and name are recorded and the raw table values are appended as a new
		// right-table row.
		if (evt.getClickCount() == 2) {
			int currentRow = this.leftTable.getSelectedRow();
			if (addedStationsMap.get(this.leftTable.getValueAt(currentRow, 0)
					.toString()) != null) {
				JOptionPane.showMessageDialog(ChooseFacMainPanel.this,
						"添加厂站出错！\n厂站： "
								+ this.leftTable.getValueAt(currentRow, 1)
								+ "(ID:"
								+ this.leftTable.getValueAt(currentRow, 0)
								+ ") 已经在右侧列表中！", "系统提示",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			addedStationsMap.put(this.leftTable.getValueAt(currentRow, 0)
					.toString(), this.leftTable.getValueAt(currentRow, 1)
					.toString());
			rightTableModel.addRow(new Object[] {
					this.leftTable.getValueAt(currentRow, 0),
					this.leftTable.getValueAt(currentRow, 1) });
		}
	}

	// 取消按钮
	protected void cancelButtonActionPerformed() {
		// This removes every chosen station, including those taken from the frame, from both the
		// right table and addedStationsMap; the dialog stays open.
		if (rightTable.getRowCount() > 0) {
			for (int i = rightTableModel.getRowCount() - 1; i >= 0; i--) {
				addedStationsMap.remove(rightTableModel.getValueAt(i, 0)
						.toString());
				rightTableModel.removeRow(i);
			}
			System.out.println();
		}
	}

	// 确认按钮
	protected void okButtonActionPerformed() {
		// An empty selection is rejected with a warning and the dialog stays open.
		if (rightTableModel.getRowCount() == 0) {
			JOptionPane.showMessageDialog(ChooseFacMainPanel.this, "请选择厂站",
					"系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

		// Each right-table row is appended to vector as a new {id, name} array, in model order.
		for (int i = 0; i < rightTableModel.getRowCount(); i++) {
			Object[] objects = new Object[2];
			objects[0] = rightTableModel.getValueAt(i, 0);
			objects[1] = rightTableModel.getValueAt(i, 1);
			vector.add(objects);

			// With one row the label is just that name. With more rows each name is appended
			// followed by "/", so names A and B give "A/B/".
			if(rightTableModel.getRowCount() == 1){
				string = objects[1].toString();
			}else {
				string += objects[1].toString() + "/";
			}
		}
		// Longer labels are cut to 20 characters and marked with "...". If the cut ends on "/",
		// that slash is replaced, giving 19 characters plus "..."; otherwise the result is 20
		// characters plus "...".
		if (string.length() > 20) {
			string = string.substring(0, 20);
			if (string.substring(string.length() - 1).equals("/")) {
				string = string.substring(0, 19) + "...";
			} else {
				string = string + "...";
			}
		}
		// Disposing hides the dialog, which lets a modal constructor call return to its caller.
		ChooseFacMainPanel.this.dispose();
	}

	// 删除按钮
	protected void delButtonActionPerformed() {
		// Selected view rows come back in ascending order. Removing the highest first leaves the
		// lower view indexes still pointing at the same rows, and each one is converted to its
		// model row just before removal.
		int[] selectedRow = rightTable.getSelectedRows();
		if (selectedRow.length <= 0) {
			JOptionPane.showMessageDialog(ChooseFacMainPanel.this,
					"请在右边表格中选择要去除的厂站！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		for (int i = selectedRow.length - 1; i >= 0; i--) {
			addedStationsMap.remove(rightTable.getValueAt(selectedRow[i], 0)
					.toString());
			rightTableModel.removeRow(rightTable.convertRowIndexToModel(selectedRow[i]));
		}
	}

	// 添加按钮
	protected void addButtonActionPerformed() {
		// Rows are added in selection order. The first one already present shows an error and
		// stops the loop, so earlier rows of the same selection stay added and later ones are not
		// added. The ID is stored here as a string, whereas a double-click copies the table value
		// as it is.
		int[] selectedRow = leftTable.getSelectedRows();
		if (selectedRow.length <= 0) {
			JOptionPane.showMessageDialog(ChooseFacMainPanel.this,
					"请在左边表格中选择要添加的厂站！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		for (int i = 0; i < selectedRow.length; i++) {
			if (addedStationsMap.get(leftTable.getValueAt(selectedRow[i], 0)
					.toString()) != null) {
				JOptionPane.showMessageDialog(ChooseFacMainPanel.this,
						"添加厂站出错！\n厂站： "
								+ leftTable.getValueAt(selectedRow[i], 1) + "(ID:"
								+ leftTable.getValueAt(selectedRow[i], 0)
								+ ") 已经在右侧列表中！", "系统提示",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			addedStationsMap.put(leftTable.getValueAt(selectedRow[i], 0)
					.toString(), leftTable.getValueAt(selectedRow[i], 1)
					.toString());
			rightTableModel.addRow(new Object[] {
					leftTable.getValueAt(selectedRow[i], 0).toString(),
					leftTable.getValueAt(selectedRow[i], 1) });
		}

	}

	/**
	 * 获得所有厂站
	 *
	 * @return
	 */
	public Vector<Object[]> getStations() {
		// This opens the real-time "scada" database through DataClient and reads the listed fields
		// of table "substation". Any exception is printed and the empty Vector is returned, which
		// leaves the left table empty.
		Vector<Object[]> result = new Vector<Object[]>();
        // The field names are given in the order the listeners read them: id first, then name.
        Vector vector=new Vector();
        vector.add("id");
        vector.add("name");
		try {
			 String dbid = DataClient.RTDBOpen(Context.REALTIME,"scada", null);
			System.out.println("dbid=" + dbid);
			result = DataClient.RTDBRead(dbid, "substation", vector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获得画面中已存在的厂站信息
	 *
	 * @return
	 */
	public Vector<Object[]> getStationsInPic() {
		// This reads the frame's station map and returns each entry as {key, value} for the right
		// table. It also records each key with the value's string in addedStationsMap. A null or
		// empty map gives an empty result.
		Vector<Object[]> stations = new Vector<Object[]>();
		HashMap stationsMap = baseFrame.getStationsMap();
		if (stationsMap != null && stationsMap.size() > 0) {
			for (Object key : stationsMap.keySet()) {
				stations.add(new Object[] { key, stationsMap.get(key) });
				addedStationsMap.put(key, stationsMap.get(key).toString());
			}
		}
		return stations;
	}

	/**
	 *
	 * 按检索关键字过滤左侧厂站列表
	 */
	private void filter() {
		// This does nothing while allStation is empty, leaving the left table as it is. Otherwise
		// it rebuilds the left table from allStation in insertion order, keeping each entry whose
		// key, up to any newline, contains the search text; empty text matches every key.
		String keyWord = searchTextField.getText();
		if (allStation != null && allStation.size() > 0) {
			Set<String> keySet = allStation.keySet();
			// 关键字有变化了，将原来的数据清除
			clearLeftTable();
			ArrayList list = new ArrayList<>();
			// 查询符合条件的
			for (String key : keySet) {
				Vector vector = allStation.get(key);
				int cut = key.indexOf('\n');
				String matchKey = cut < 0 ? key : key.substring(0, cut);
				// list holds the id + name strings already shown, so a station indexed under
				// several keys appears only once. In pinyin mode, for example, a station with id 7
				// and initials "bjz" has the key "bjz\n7", and typing "bj" matches it.
				if (matchKey.contains(keyWord) && list.indexOf(vector.get(0).toString()+vector.get(1).toString())==-1) {
					leftTableModel.addRow(allStation.get(key));
					list.add(vector.get(0).toString()+vector.get(1).toString());
				}
			}
			list.clear();
		}
	}

	/**
	 *
	 * 清空左侧厂站列表
	 */
	private void clearLeftTable() {
		// Rows are removed from last to first; a null or empty model is left alone.
		if (leftTableModel != null && leftTableModel.getRowCount() > 0) {
			for (int j = leftTableModel.getRowCount() - 1; j >= 0; j--) {
				leftTableModel.removeRow(j);
			}
		}
	}

}
