/*
 * A Swing dialog that lists saved sections, read through SectionCalculateUtil.reloadView,
 * alongside sections drawn in the current session, which live in static maps of
 * SectionLayoutViewManager, in a table whose first column holds checkboxes. Saving merges the
 * checked new sections into a SectionObject and writes it with saveAs. Deleting rebuilds the
 * stored object without the checked rows. Loading pushes the checked saved sections into the
 * static state of SectionLayoutViewManager, SectionDrawPanel and CreateLibertyPencilLineMode, and
 * onto the browser. The field so, the list newSectionList and the static figIndexAndShapeMap tie
 * these steps together, and loadTableView rebuilds them after every save or delete. Save, delete
 * and load all dereference browser, so setBrowser has to be called before any button is used.
 */
package syrilia.browser.docking.customsection.sectionManager.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import syrilia.IBrowser;
import syrilia.browser.docking.customsection.CircuitryFilter;
import syrilia.browser.docking.customsection.CreateLibertyPencilLineMode;
import syrilia.browser.docking.customsection.FigPie;
import syrilia.browser.docking.customsection.SectionCalculateUtil;
import syrilia.browser.docking.customsection.SectionBean;
import syrilia.browser.docking.customsection.SectionDrawPanel;
import syrilia.browser.docking.customsection.SectionLayoutViewManager;
import syrilia.browser.docking.customsection.SectionObject;
import syrilia.browser.docking.customsection.TableColumUtil;
import syrilia.fig.Fig;
import syrilia.fig.FigPencilLine;

/**
 * 断面管理
 */
public class SectionManagerDialog extends javax.swing.JDialog {

	/**
	 * One checkbox instance is shared by every editor that getCellEditor creates for column 0;
	 * only its label changes between the select-all row and the other rows.
	 */
	private javax.swing.JCheckBox box = new JCheckBox("加载");

	/**
	 * Creates new form SectionManager
	 */
	public SectionManagerDialog(java.awt.Frame parent, boolean modal) {
		// Field initializers, including the panels and dimension, run right after this super call,
		// so they are ready before initComponents uses them.
		super(parent, modal);

		initComponents();
		// Runs before setBrowser can be called, which works only because loadTableView never
		// touches browser and passes reloadView a fresh JFrame instead.
		loadTableView();
	}

	private IBrowser browser;

	/**
	 * 设置浏览器
	 * 
	 * @param browser
	 */
	public void setBrowser(IBrowser browser) {
		this.browser = browser;
	}

	/**
	 * This is the index of the last model column: setTableValue creates tablecount + 1 = 11
	 * columns, and save, delete and load read the shape hash string from this column.
	 */
	private int tablecount = 10;

	/**
	 * 设置表格的值
	 * 
	 * @param dataVector
	 */
	public void setTableValue(Vector dataVector) {
		// removeAll only detaches child components; the rows are actually replaced by the new
		// model set further down.
		sectionManagerTable.removeAll();

		Vector tableDataVector = new Vector();
		Vector firstABtatdataVector = new Vector();
		Vector columnName = new Vector();

		// 第一行添加得值
		// 全选、顺序、标题、当前值、上限1、上限2、下限1、下限2、id、是否选中、形状名称
		// 下标： 0 1 2 3 4 5 6 7 8 9 10
		firstABtatdataVector.add(Boolean.FALSE);
		// Row 0 stands in for the table header, which initComponents removes. Its Boolean in
		// column 0 is the select-all flag that the model listener copies down to every other row.
		firstABtatdataVector.add(new String("编号"));
		firstABtatdataVector.add(new String("断面描述"));
		firstABtatdataVector.add(new String("当前值"));
		firstABtatdataVector.add(new String("上限1"));
		firstABtatdataVector.add(new String("上限2"));
		firstABtatdataVector.add(new String("下限1"));
		firstABtatdataVector.add(new String("下限2"));
		firstABtatdataVector.add(new String("figIndex"));
		firstABtatdataVector.add(new String("isSelect"));
		firstABtatdataVector.add(new String("shape"));

		tableDataVector.add(firstABtatdataVector);
		// The caller's row vectors are changed in place: column 1 gets display numbers 1..n, so
		// every row must already hold at least two elements.
		for (int i = 0; i < dataVector.size(); i++) {
			((Vector) dataVector.get(i)).set(1, (i) + 1);// 设置中间列顺序数字
		}
		tableDataVector.addAll(dataVector);

		// The `<=` bound yields the names Title0..Title10, one for each of the 11 values per row.
		for (int i = 0; i <= this.tablecount; i++) {
			columnName.add("Title" + i);
		}

		sectionManagerTable.setModel(new DefaultTableModel(tableDataVector, columnName));

		// 只显示前三列，隐藏其余列
		sectionManagerTable.getColumnModel()
				.removeColumn(sectionManagerTable.getColumnModel().getColumn(this.tablecount));
		// Columns are removed from the view by descending index (10 down to 3), so the lower
		// indexes stay valid. Eight removals leave view columns 0, 1 and 2. The values stay in the
		// model, which is why the model columns 8, 9 and 10 can still be read.
		sectionManagerTable.getColumnModel()
				.removeColumn(sectionManagerTable.getColumnModel().getColumn(this.tablecount - 1));
		sectionManagerTable.getColumnModel()
				.removeColumn(sectionManagerTable.getColumnModel().getColumn(this.tablecount - 2));
		sectionManagerTable.getColumnModel()
				.removeColumn(sectionManagerTable.getColumnModel().getColumn(this.tablecount - 3));
		sectionManagerTable.getColumnModel()
				.removeColumn(sectionManagerTable.getColumnModel().getColumn(this.tablecount - 4));
		sectionManagerTable.getColumnModel()
				.removeColumn(sectionManagerTable.getColumnModel().getColumn(this.tablecount - 5));
		sectionManagerTable.getColumnModel()
				.removeColumn(sectionManagerTable.getColumnModel().getColumn(this.tablecount - 6));
		sectionManagerTable.getColumnModel()
				.removeColumn(sectionManagerTable.getColumnModel().getColumn(this.tablecount - 7));

		// Ticking or clearing column 0 of row 0 copies that value to column 0 of every data row.
		// The resulting UPDATE events have a first row other than 0, so they do not trigger the
		// copy again.
		sectionManagerTable.getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				if (e.getType() == TableModelEvent.UPDATE) {
					if (e.getColumn() == 0 && e.getFirstRow() == 0) {
						DefaultTableModel defaultTableModel = (DefaultTableModel) e.getSource();
						for (int i = 1; i < defaultTableModel.getRowCount(); i++) {
							defaultTableModel.setValueAt(defaultTableModel.getValueAt(0, 0), i, 0);
						}
					}
				}
			}
		});

		// The size returned by TableColumUtil sets the panel width to that width plus 10, both as
		// preferred and as maximum size, so the outer scroll pane follows the table's size.
		Dimension dimensiontemp = TableColumUtil.fixTableColumnWidth(sectionManagerTable, 0, 1);
		panel1.setPreferredSize(new Dimension((int) dimensiontemp.getWidth() + 10, (int) dimensiontemp.getHeight()));
		panel1.setMaximumSize(new Dimension((int) dimensiontemp.getWidth() + 10, (int) dimensiontemp.getHeight()));
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jScrollPane1 = new javax.swing.JScrollPane();
		// A JTable subclass that gives column 0 checkbox editors, renders every cell with
		// CustomSectionRender and makes only column 0 editable.
		sectionManagerTable = new javax.swing.JTable() {
			@Override
			public TableCellEditor getCellEditor(int row, int column) {
				// Every call builds a new DefaultCellEditor around the shared box. Row 0 gets the
				// select-all label and the other rows get the per-row label.
				if (column == 0 && row == 0) {
					box.setText("全选");
					return new DefaultCellEditor(box);
				} else if (column == 0) {
					box.setText("选择");
					return new DefaultCellEditor(box);
				}
				return super.getCellEditor(row, column);
			}

			// 设置表格单元格渲染器
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// A new renderer instance is returned for every cell request.
				return new CustomSectionRender();
			}

			@Override
			public JTableHeader getTableHeader() {
				return super.getTableHeader();
			}

			// 可以设置某列可编辑的，不可编辑的
			@Override
			public boolean isCellEditable(int row, int column) {
				// Only the checkbox column is editable, so the numbers, names and hidden values
				// can change only through code.
				switch (column) {
				case 0:
					return true;
				default:
					return false;
				}
			}
		};
		jButton1 = new javax.swing.JButton();

		// Closing the window, either through the default operation or through the listener below,
		// disposes the dialog.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("断面管理");
		// The same 450×350 size is used as the minimum size here and as the content pane's
		// preferred and maximum size below.
		setMinimumSize(dimension);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				dispose();
			}
		});

		// With the header removed, row 0 of the model serves as the visible header row.
		sectionManagerTable.setTableHeader(null);

		jScrollPane1.setViewportView(sectionManagerTable);

		jButton1.setText("加载");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				loadSectionActionPerformed(evt);
			}
		});

		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());

		JButton jButton2 = new javax.swing.JButton();
		jButton2.setText("取消");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelActionPerformed(evt);
			}
		});

		JButton saveButton = new JButton();
		saveButton.setText("保存");
		saveButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveActionPerformed(evt);
			}
		});

		JButton deleteButton = new JButton();
		deleteButton.setText("删除");
		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteButtonActionPerformed(evt);
			}
		});

		// The buttons appear left to right as save, load, delete and cancel, aligned right by
		// panel2's FlowLayout.
		panel3.setLayout(new BoxLayout(panel3, BoxLayout.X_AXIS));
		panel3.add(saveButton);
		panel3.add(jButton1);
		panel3.add(deleteButton);
		panel3.add(jButton2);

		panel1.setLayout(new BorderLayout());
		panel1.add(jScrollPane1);
		panel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel2.add(panel3);

		// panel1, which holds the table's scroll pane, is wrapped in a second scroll pane;
		// setTableValue sizes panel1 to the table's width.
		jPanel.add(new JScrollPane(panel1), BorderLayout.CENTER);

		jPanel.add(panel2, BorderLayout.SOUTH);

		getContentPane().setPreferredSize(dimension);
		getContentPane().setMaximumSize(dimension);
		getContentPane().add(jPanel);

		pack();
	}

	private void cancelActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}

	/**
	 * The SectionObject that loadTableView last read through reloadView. It stays null when
	 * reloadView returns null, and every reader checks for that before using it.
	 */
	SectionObject so = null;

	/**
	 * Asks for confirmation, then builds a new SectionObject from copies of so's maps minus every
	 * checked row. It removes those sections from the session, writes the result with saveAs(...,
	 * false) and reloads the table.
	 */
	void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// 判断是否删除
		int value = JOptionPane.showConfirmDialog(this, "确认删除？", "提示", JOptionPane.OK_CANCEL_OPTION);
		if (value != JOptionPane.OK_OPTION) {

			return;
		}

		// rowCount includes the header row 0, so each loop over the data starts at row 1.
		int rowCount = sectionManagerTable.getRowCount();
		DefaultTableModel defaultTableModel = (DefaultTableModel) sectionManagerTable.getModel();
		Vector choosedIndex2 = new Vector();
		List<Integer> choosedIndex3 = new ArrayList<>();
		for (int i = 1; i < rowCount; i++) {
			Object object = defaultTableModel.getValueAt(i, 0);
			// Column 0 must hold a Boolean in every data row. Both the rows built in loadTableView
			// and the listener's copies guarantee this.
			if ((Boolean) object) {
				String str = String.valueOf(defaultTableModel.getValueAt(i, this.tablecount));
				// Column 8 holds the numeric key into the keyValue maps, as written by
				// loadTableView; a row whose value is not an integer would make parseInt throw.
				choosedIndex3.add(Integer.parseInt(String.valueOf(defaultTableModel.getValueAt(i, 8))));
				choosedIndex2.add(str);
			}
		}
		// Each *Real map starts as a copy of the matching map in so. Keys are then removed from
		// the copies, so so itself is never changed.
		Map<String, List<Fig>> keyValueAll = new HashMap<>();

		Map<Shape, List<FigPencilLine>> pencilMapReal = new HashMap<>();
		Map<Shape, String> sectionNameMapReal = new HashMap<>();
		Map<Shape, Collection<SectionBean>> tempMapReal = new HashMap<>();
		Map<Shape, float[]> limitMapReal = new HashMap<>();

		Map<Shape, CircuitryFilter> FILTERReal = new HashMap<>();

		Map figcirReal = new HashMap<>();

		// 原本so全部信息
		Map<String, List<Fig>> keyValue = so == null ? null : so.getKeyValue();
		Map<Shape, List<FigPencilLine>> pencilMap = so == null ? null : so.getPencilMap();
		Map<Shape, String> sectionNameMap = so == null ? null : so.getSectionNameMap();
		Map<Shape, Collection<SectionBean>> tempMap = so == null ? null : so.getTempMap();
		Map<Shape, float[]> limitMap = so == null ? null : so.getLimitMap();
		// 新建的从漫游信息
		Map<String, List<Fig>> keyValue2 = SectionLayoutViewManager.keyValue;
		Map<Shape, List<FigPencilLine>> pencilMap2 = SectionLayoutViewManager.pencilMap;
		// 原so圆
		Map figcirMap = new HashMap<>();
		if (so != null) {
			figcirMap = so.getFigcirMap();
			if (figcirMap != null) {
				figcirReal.putAll(figcirMap);
			}
		}
		// 原so保存的滤光器
		Map<Shape, CircuitryFilter> FILTERS = so == null ? null : so.getFILTERS();
		// Filters and the figcir entries are copied only when so has them; otherwise their *Real
		// maps stay empty.
		if (FILTERS != null && !FILTERS.isEmpty()) {
			FILTERReal.putAll(FILTERS);
		}

		if (keyValue != null && !keyValue.isEmpty()) {
			keyValueAll.putAll(keyValue);
		}
		if (pencilMap != null && !pencilMap.isEmpty()) {
			pencilMapReal.putAll(pencilMap);
		}
		if (sectionNameMap != null && !sectionNameMap.isEmpty()) {
			sectionNameMapReal.putAll(sectionNameMap);
		}
		if (tempMap != null && !tempMap.isEmpty()) {
			tempMapReal.putAll(tempMap);
		}
		if (limitMap != null && !limitMap.isEmpty()) {
			limitMapReal.putAll(limitMap);
		}
		// 移除了重复部分后，剩下部分，保存的fig
		List<Fig> keyFigs = new ArrayList<>();
		// For each checked key present in the session keyValue, the first Fig of its list is
		// treated as the section's representative figure.
		for (Integer s : choosedIndex3) {
			if (keyValue2 != null && !keyValue2.isEmpty() && keyValue2.containsKey(s.toString())) {
				keyFigs.add(keyValue2.get(s.toString()).get(0));
			}
		}
		// 移除了重复部分后，剩下部分，保存的fig，对应的发射光
		List<Shape> pencilShapeKeys = new ArrayList<Shape>();
		// Each representative Fig is resolved to a pencilMap2 key. If its appearance is itself a
		// key, that key is used; otherwise the first entry whose line list contains an equal
		// FigPencilLine is used, and the labeled continue stops at that first match.
		keyFigLoop: for (Fig fig : keyFigs) {
			if (pencilMap2.containsKey(fig.getAppearance())) {
				pencilShapeKeys.add(fig.getAppearance());
			} else {
				Iterator<Entry<Shape, List<FigPencilLine>>> iterator = pencilMap2.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<Shape, List<FigPencilLine>> entry = iterator.next();
					List<FigPencilLine> temppencilLinesList = entry.getValue();
					for (FigPencilLine figPencilLine : temppencilLinesList) {
						if (fig.equals(figPencilLine)) {
							pencilShapeKeys.add(entry.getKey());
							continue keyFigLoop;
						}
					}
				}
			}
		}

		// 满足上面条件的新增的所有的fig
		List<Fig> keyValue2Fig = new ArrayList<>();
		// keyValueAll is filled only from so, so when so is null this loop adds nothing and the
		// following loop never reaches the saved pencilMap.
		for (Integer s : choosedIndex3) {
			if (keyValueAll != null && !keyValueAll.isEmpty() && keyValueAll.containsKey(s.toString())) {
				keyValue2Fig.add(keyValueAll.get(s.toString()).get(0));
			}
		}
		// 所有fig对应的所有fig的发射光
		List<Shape> Shapes = new ArrayList<Shape>();
		// This resolves saved figures the same way, checking first for a direct pencilMap2 key and
		// then searching so's pencilMap. Entries with a null line list are skipped.
		savedFigLoop: for (Fig fig : keyValue2Fig) {
			if (pencilMap2.containsKey(fig.getAppearance())) {
				Shapes.add(fig.getAppearance());
			} else {
				Iterator<Entry<Shape, List<FigPencilLine>>> iterator = pencilMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<Shape, List<FigPencilLine>> entry2 = iterator.next();
					List<FigPencilLine> temppencilLinesList = entry2.getValue();
					if (temppencilLinesList == null) {
						continue;
					}
					for (FigPencilLine figPencilLine2 : temppencilLinesList) {
						if (fig.equals(figPencilLine2)) {
							Shapes.add(entry2.getKey());
							continue savedFigLoop;
						}
					}
				}
			}
		}

		// 移除重复部分的fig
		for (Integer s : choosedIndex3) {
			// Checked keys are removed from the saved key map before the object is rebuilt, so
			// only unchecked sections remain in it.
			if (keyValueAll.containsKey(s.toString())) {
				keyValueAll.remove(s.toString());
			}
		}
		// Every shape resolved from the saved figures is removed from all six *Real maps together,
		// so no map keeps data for a deleted section.
		for (Shape s : Shapes) {
			if (pencilMapReal.containsKey(s)) {
				pencilMapReal.remove(s);
			}
			// 保存断面名称
			if (sectionNameMapReal.containsKey(s)) {
				sectionNameMapReal.remove(s);
			}
			if (tempMapReal.containsKey(s)) {
				tempMapReal.remove(s);
			}
			if (limitMapReal.containsKey(s)) {
				limitMapReal.remove(s);
			}
			if (FILTERReal.containsKey(s)) {
				FILTERReal.remove(s);
			}
			if (figcirReal.containsKey(s)) {
				figcirReal.remove(s);
			}
		}
		// This repeats the removal for shapes resolved from the session figures, because a checked
		// row may exist only in the session.
		for (Shape s : pencilShapeKeys) {
			if (pencilMapReal.containsKey(s)) {
				pencilMapReal.remove(s);
			}
			// 保存断面名称
			if (sectionNameMapReal.containsKey(s)) {
				sectionNameMapReal.remove(s);
			}
			if (tempMapReal.containsKey(s)) {
				tempMapReal.remove(s);
			}
			if (limitMapReal.containsKey(s)) {
				limitMapReal.remove(s);
			}
			if (FILTERReal.containsKey(s)) {
				FILTERReal.remove(s);
			}
			if (figcirReal.containsKey(s)) {
				figcirReal.remove(s);
			}
		}

		// Rows are removed from the bottom up so that indexes not yet visited stay valid. Row 0 is
		// never removed.
		for (int i = rowCount - 1; i >= 1; i--) {
			Object object = defaultTableModel.getValueAt(i, 0);
			if ((Boolean) object) {
				defaultTableModel.removeRow(i);
			}
		}
		// Display numbers are rewritten as strings 1..n, so the column has no gaps after the
		// removal.
		rowCount = defaultTableModel.getRowCount();
		for (int i = 1; i < rowCount; i++) {
			defaultTableModel.setValueAt(String.valueOf(i), i, 1);
		}

		// Both the saved and the session shapes are removed from the session view through
		// SectionLayoutViewManager.remove.
		SectionLayoutViewManager.remove(Shapes.toArray(new Shape[Shapes.size()]));// 将删除新的断面实例移除
		SectionLayoutViewManager.remove(pencilShapeKeys.toArray(new Shape[0]));// 将删除新的断面实例移除

		// The largest remaining numeric key becomes both the color index and the fig index. For
		// example, remaining keys "2", "5" and "7" give 7; an empty map gives 0.
		int maxIndex = 0;
		for (Map.Entry<String, List<Fig>> entry : keyValueAll.entrySet()) {
			int tempIndex = Integer.parseInt(entry.getKey());
			if (tempIndex > maxIndex) {
				maxIndex = tempIndex;
			}
		}
		// The figure list is built from the first Fig of each remaining key, in HashMap iteration
		// order.
		ArrayList<Fig> figs = new ArrayList<>();
		Iterator<Map.Entry<String, List<Fig>>> it = keyValueAll.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<Fig>> entry = it.next();
			List<Fig> list = entry.getValue();
			figs.add(list.get(0));
		}
		SectionObject temp = new SectionObject();
		temp.setFigs(figs);
		temp.setColorIndex(maxIndex);
		temp.setFigIndex(maxIndex);
		// 滤光器
		temp.setKeyValue(keyValueAll);
		temp.setPencilMap(pencilMapReal);
		temp.setTempMap(tempMapReal);
		// 保存断面名称
		temp.setSectionNameMap(sectionNameMapReal);
		// 保存阙值
		temp.setLimitMap(limitMapReal);
		temp.setFILTERS(FILTERReal);

		temp.setFigcirMap(figcirReal);
		temp.setColorStrList(CreateLibertyPencilLineMode.colorStrList);
		temp.setClorOrpencilMap(CreateLibertyPencilLineMode.clorOrpencilMap);
		// The result of saveAs is ignored here, and the table is reloaded in any case, so so is
		// re-read after the write.
		SectionCalculateUtil.saveAs((JFrame) browser.getAncestorFrame(), "section", temp, false);
		loadTableView();
	}

	/**
	 * Starts from copies of so's maps, adds the entries for each checked new row and moves the
	 * data of sections whose key now has a different appearance in the session. It then writes the
	 * result with saveAs(..., true) and reloads the table only when the write reports success.
	 */
	private void saveActionPerformed(java.awt.event.ActionEvent evt) {
		// 保存的
		SectionObject saveSo = new SectionObject();
		// 原有的
		Map figcirMap = new HashMap<>();
		// The raw Map is used because the figcir entries are keyed by Shape but their value type
		// is not declared here.
		if (so != null && so.getFigcirMap() != null) {
			figcirMap.putAll(so.getFigcirMap());
		}

		// 现有新建的
		Map<String, List<Fig>> keyValue2 = SectionLayoutViewManager.keyValue;
		// 保存颜色
		saveSo.setColorIndex(CreateLibertyPencilLineMode.colorIndex);
		saveSo.setClorOrpencilMap(CreateLibertyPencilLineMode.clorOrpencilMap);

		//保存的滤光器
		Map<String, List<Fig>> keyValueMap = new HashMap<>();
		if (so != null && so.getKeyValue() != null) {
			keyValueMap.putAll(so.getKeyValue());
		}

		// 获取表格数据：包含选中checkbox断面
		DefaultTableModel defaultTableModel = ((DefaultTableModel) sectionManagerTable.getModel());
		Vector choosedIndex = new Vector();
		List<Integer> choosedIndex2 = new ArrayList<>();
		List<Shape> allShapes = new ArrayList<>();
		// newSectionList holds the model row indexes of new (unsaved) sections, filled by
		// loadTableView. Only rows that are both new and checked are saved.
		for (int i = 0; i < newSectionList.size(); i++) {
			int index = newSectionList.get(i);
			Object object = defaultTableModel.getValueAt(index, 0);
			if ((Boolean) object) {
				choosedIndex2.add(index);
				// Column 8 is the keyValue key. A key not present in the session is still recorded
				// in figIndexAndShapeMap, but it contributes no figure.
				String str3 = String.valueOf(defaultTableModel.getValueAt(index, 8));
				// 断面实体对象
				if (keyValue2.containsKey(str3)) {
					keyValueMap.put(str3, keyValue2.get(str3));
					allShapes.add(keyValue2.get(str3).get(0).getAppearance());
				}
				String str = String.valueOf(defaultTableModel.getValueAt(index, this.tablecount));
				choosedIndex.add(str);
				// Records key to shape hash so that the next loadTableView shows this row as
				// checked.
				figIndexAndShapeMap.put(String.valueOf(defaultTableModel.getValueAt(index, 8)), str);
			}
		}
		// 移除选中的断面新建对象
		for (Integer s : choosedIndex2) {
			// s is an Integer object, so List.remove(Object) removes the matching row index value
			// rather than the element at that position.
			newSectionList.remove(s);
		}
		saveSo.setFigIndex(CreateLibertyPencilLineMode.figIndex);
		// 保存阙值
		Map<Shape, float[]> limitMapReal = new HashMap<>();
		// The thresholds start from the saved ones; the session values from
		// SectionDrawPanel.limitMap are added only for resolved keys below.
		if (so != null && so.getLimitMap() != null) {
			limitMapReal.putAll(so.getLimitMap());
		}
		Map<Shape, float[]> limitMap2 = SectionDrawPanel.limitMap;

		Map<Shape, List<FigPencilLine>> pencilMapReal = new HashMap<>();

		Map<Shape, List<FigPencilLine>> pencilMap2 = SectionLayoutViewManager.pencilMap;
		if (so != null && so.getPencilMap() != null) {
			pencilMapReal.putAll(so.getPencilMap());
		}

		Map<Shape, Collection<SectionBean>> tempMapReal = new HashMap<>();
		Map<Shape, Collection<SectionBean>> tempMap2 = SectionDrawPanel.tempMap;
		if (so != null && so.getTempMap() != null) {
			tempMapReal.putAll(so.getTempMap());
		}
		// 保存断面名称
		Map<Shape, String> sectionNameMapReal = new HashMap<>();
		Map<Shape, String> sectionNameMap2 = SectionLayoutViewManager.sectionNameMap;
		if (so != null && so.getSectionNameMap() != null) {
			sectionNameMapReal.putAll(so.getSectionNameMap());
		}

		// 保存的滤光器
		Map<Shape, CircuitryFilter> FILTERReal = new HashMap<>();
		Map<Shape, CircuitryFilter> FILTERS2 = SectionLayoutViewManager.FILTERS;
		if (so != null && so.getFILTERS() != null) {
			FILTERReal.putAll(so.getFILTERS());
		}

		// rangKeyList2 collects the pencilMap2 key of each saved appearance. This is either the
		// appearance itself or the first non-GeneralPath entry that has a line with an equal
		// appearance.
		List<Shape> rangKeyList2 = new ArrayList<Shape>();

		// 通过关联灯还原 图形
		shapeLoop: for (Shape allShape : allShapes) {
			if (pencilMap2.containsKey(allShape)) {
				rangKeyList2.add(allShape);
			} else {
				Iterator<Entry<Shape, List<FigPencilLine>>> iterator = pencilMap2.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<Shape, List<FigPencilLine>> next = iterator.next();
					Shape key = next.getKey();
					if (key instanceof GeneralPath) {// 没有形状名称，跳过
						continue;
					}
					List<FigPencilLine> list = next.getValue();
					for (FigPencilLine figPencilLine : list) {
						if (figPencilLine.getAppearance().equals(allShape)) {
							rangKeyList2.add(key);
							continue shapeLoop;
						}
					}
				}
			}
		}
		// For each resolved key, the session values overwrite or add the matching entries in the
		// name, bean, threshold, pencil and filter maps.
		HashMap<Shape, SectionDrawPanel> shapeDrawPanelMap = SectionLayoutViewManager.shapeDrawPanelMap;
		// 保存图形
		for (Shape key : rangKeyList2) {
			// 保存断面名称
			if (sectionNameMap2.containsKey(key)) {
				sectionNameMapReal.put(key, sectionNameMap2.get(key));
			}
			if (tempMap2.containsKey(key)) {
				tempMapReal.put(key, tempMap2.get(key));
			}
			if (limitMap2.containsKey(key)) {
				limitMapReal.put(key, limitMap2.get(key));
			}
			if (pencilMap2.containsKey(key)) {
				pencilMapReal.put(key, pencilMap2.get(key));// 最后的发射光添加
			}
			// 滤光器
			if (FILTERS2.containsKey(key)) {
				FILTERReal.put(key, FILTERS2.get(key));
			}
			//原有圆放入
			if (shapeDrawPanelMap.containsKey(key)) {
				// The saved circle for a key is taken from the getRefMap of that key's draw panel,
				// looked up with the same key.
				figcirMap.put(key, shapeDrawPanelMap.get(key).getRefMap().get(key));
			}
		}

		// 对比滤光器图形是否存在变化
		Iterator<Entry<String, List<Fig>>> iterator22 = keyValue2.entrySet().iterator();
		// keys and keys2 are parallel lists: at each index, keys holds the previously saved
		// appearance of a key and keys2 holds its different appearance in the current session.
		List<Shape> keys = new ArrayList<>();
		List<Shape> keys2 = new ArrayList<>();
		while (iterator22.hasNext()) {
			Entry<String, List<Fig>> next = iterator22.next();
			Shape key = null;
			if (keyValueMap.containsKey(next.getKey())) {
				key = keyValueMap.get(next.getKey()).get(0).getAppearance();
				if (!key.equals(next.getValue().get(0).getAppearance())) {
					keys.add(key);
					keys2.add(next.getValue().get(0).getAppearance());
				}
			}

		}

		// Maps each old pencil key to its replacement. If the old appearance is not a key itself,
		// the first non-GeneralPath entry whose first line matches it is used, and its replacement
		// is the first non-GeneralPath pencilMap2 entry whose first line matches the new
		// appearance.
		List<Shape> shapes = new ArrayList<>();
		Map<Shape, Shape> replaceMap = new HashMap<>();
		for (int i = 0; i < keys.size(); i++) {
			Shape key = keys.get(i);

			if (!pencilMapReal.containsKey(key)) {
				Iterator<Entry<Shape, List<FigPencilLine>>> iterator = pencilMapReal.entrySet().iterator();
				while (iterator.hasNext()) {

					Entry<Shape, List<FigPencilLine>> next = iterator.next();
					Shape key4 = next.getKey();
					if (key4 instanceof GeneralPath) {// 没有形状名称，跳过
						continue;
					}
					List<FigPencilLine> list = next.getValue();
					if (!list.get(0).getAppearance().equals(key)) {
						continue;
					}
					shapes.add(key4);
					Iterator<Entry<Shape, List<FigPencilLine>>> iterator2 = pencilMap2.entrySet().iterator();
					while (iterator2.hasNext()) {
						Entry<Shape, List<FigPencilLine>> next2 = iterator2.next();
						if (keys2.get(i).equals(next2.getValue().get(0).getAppearance())) {
							Shape key5 = next2.getKey();
							if (key5 instanceof GeneralPath) {// 没有形状名称，跳过
								continue;
							}
							replaceMap.put(key4, key5);
							break;
						}
					}
					// Only the first matching saved entry is handled for each changed appearance.
					break;
				}

			} else {
				// When the old appearance is itself a pencil key, it is replaced directly by the
				// new appearance.
				shapes.add(key);
				replaceMap.put(key, keys2.get(i));
			}
		}
		// Keys already present in the saved map take the session's figure lists; keys that are
		// only in the session are not added by this loop.
		for (Entry<String, List<Fig>> next : keyValue2.entrySet()) {
			String key = next.getKey();
			if (keyValueMap.containsKey(key)) {
				keyValueMap.put(key, keyValue2.get(key));
			}
		}

		// Each old key is moved to its replacement in every map that holds it, and the value is
		// taken from the session map. If the replacement is absent there, the value becomes null.
		for (Shape key : shapes) {
			if (pencilMapReal.containsKey(key)) {
				pencilMapReal.remove(key);
				pencilMapReal.put(replaceMap.get(key), pencilMap2.get(replaceMap.get(key)));
			}

			if (limitMapReal.containsKey(key)) {
				limitMapReal.remove(key);
				limitMapReal.put(replaceMap.get(key), limitMap2.get(replaceMap.get(key)));
			}
			if (tempMapReal.containsKey(key)) {
				tempMapReal.remove(key);
				tempMapReal.put(replaceMap.get(key), tempMap2.get(replaceMap.get(key)));
			}
			// 保存断面名称
			if (sectionNameMapReal.containsKey(key)) {
				sectionNameMapReal.remove(key);
				sectionNameMapReal.put(replaceMap.get(key), sectionNameMap2.get(replaceMap.get(key)));
			}
			// The filter map gets an entry for the replacement even when the old key had none.
			if (FILTERReal.containsKey(key)) {
				FILTERReal.remove(key);
				FILTERReal.put(replaceMap.get(key), FILTERS2.get(replaceMap.get(key)));
			} else {
				FILTERReal.put(replaceMap.get(key), FILTERS2.get(replaceMap.get(key)));
			}
			//保存圆
			if (figcirMap.containsKey(key)) {
				figcirMap.remove(key);
				figcirMap.put(replaceMap.get(key), shapeDrawPanelMap.get(replaceMap.get(key))
						.getRefMap().get(replaceMap.get(key)));
			}
		}
		// The figure list holds the first Fig of each entry in keyValueMap, the same way the
		// delete path builds it.
		ArrayList<Fig> figs = new ArrayList<>();
		Iterator<Map.Entry<String, List<Fig>>> it = keyValueMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<Fig>> entry = it.next();
			List<Fig> list = entry.getValue();
			figs.add(list.get(0));
		}
		saveSo.setFigs(figs);
		saveSo.setLimitMap(limitMapReal);
		saveSo.setKeyValue(keyValueMap);
		saveSo.setPencilMap(pencilMapReal);
		saveSo.setTempMap(tempMapReal);
		// 保存断面名称
		saveSo.setSectionNameMap(sectionNameMapReal);
		// 设置滤光器
		saveSo.setFILTERS(FILTERReal);
		saveSo.setColorStrList(CreateLibertyPencilLineMode.colorStrList);
		//设置保存圆
		saveSo.setFigcirMap(figcirMap);
		// The table is rebuilt only when saveAs returns true, so a failed save leaves the rows and
		// newSectionList unchanged.
		if (SectionCalculateUtil.saveAs((JFrame) browser.getAncestorFrame(), "section", saveSo, true)) {
			loadTableView();
		}
	}

	// 是否是 新建的断面
	List<Integer> newSectionList = CustomSectionRender.getNewSectionList();// 后面表格选中，删除，
	/**
	 * Static, so it persists across dialog instances. It maps a keyValue key to a shape hash
	 * string; save and load add entries, and loadTableView uses it to pre-check rows.
	 */
	public static Map<String, String> figIndexAndShapeMap = new HashMap<>();

	/**
	 * Returns five floats for the shape whose hashCode string equals shapeHashcodeStr, and zeros
	 * when nothing matches. Matching by hash string means the first entry in iteration order wins
	 * if two shapes share a hash.
	 */
	private float[] getLimitData(String shapeHashcodeStr, boolean reload) {
		float[] temp = { 0, 0, 0, 0, 0 };
		HashMap<Shape, SectionDrawPanel> shapeDrawPanelMap = SectionLayoutViewManager.shapeDrawPanelMap;
		// When reload is true, the values come from the live draw panel of that shape through
		// getSectionBrowser().getIO(). When it is false, they come from so's saved thresholds.
		if (reload) {
			if (shapeDrawPanelMap == null || shapeDrawPanelMap.isEmpty()) {
				return temp;
			}

			Iterator<Entry<Shape, SectionDrawPanel>> iterator = shapeDrawPanelMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<Shape, SectionDrawPanel> next = iterator.next();
				String shapeHashcode = String.valueOf(next.getKey().hashCode());
				System.err.println(shapeHashcode + "   " + shapeHashcodeStr);
				if (shapeHashcode.equals(shapeHashcodeStr)) {
					temp = next.getValue().getSectionBrowser().getIO();
					break;
				}

			}

		} else {
			// Callers pass false only when so is non-null, because loadTableView passes true
			// whenever so is null.
			Map<Shape, float[]> limitMap = so.getLimitMap();
			if (limitMap == null || limitMap.isEmpty()) {
				return temp;
			}

			Iterator<Entry<Shape, float[]>> iterator = limitMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<Shape, float[]> next = iterator.next();
				String shapeHashcode = String.valueOf(next.getKey().hashCode());
				if (shapeHashcode.equals(shapeHashcodeStr)) {
					// A null saved entry keeps the zero defaults.
					if (next.getValue() != null) {
						temp = next.getValue();
					}
					break;
				}

			}
		}

		return temp;
	}

	/**
	 * 重新加载数据 //先加载 滤光器数据 新建的 到 保存的所有Map
	 * 
	 */
	private void loadTableView() {
		// 操作断面信息
		so = SectionCalculateUtil.reloadView(new JFrame());
		// Each row vector collects 11 values in the column order that setTableValue expects.
		Vector dataVector = new Vector();// 形参值
		// 新建断面时的全数据
		Map<String, List<Fig>> keyValue2 = SectionLayoutViewManager.keyValue;
		Map<Shape, List<FigPencilLine>> pencilMap2 = SectionLayoutViewManager.pencilMap;
		Map<Shape, String> sectionNameMap2 = SectionLayoutViewManager.sectionNameMap;
		// 漫游中的 灯管对象
		Map<Shape, List<FigPencilLine>> pencilMap = new HashMap<>();
		Map<Shape, String> sectionNameMap = new HashMap<>();// 断面的名称
		// 漫游中的 filter注意加入同一个图形实体的剔除
		Map<String, List<Fig>> keyValue = new HashMap<>();
		// 获取断面内容，
		// 断面真实数据载入对应表格的行图形数
		if (so != null) {
			// Saved data comes first; the session's keyValue is used as the base only when nothing
			// was saved.
			if (so.getPencilMap() != null) {
				pencilMap.putAll(so.getPencilMap());
			}
			if (so.getSectionNameMap() != null) {
				sectionNameMap.putAll(so.getSectionNameMap());
			}
			if (so.getKeyValue() != null) {
				keyValue.putAll(so.getKeyValue());
			}

		} else if (keyValue2 != null) {
			keyValue.putAll(keyValue2);
		}
		// 断面名称后期附加
		// 保存的排序
		Iterator<Entry<String, List<Fig>>> iterator2 = keyValue.entrySet().iterator();
		List<Integer> keyValueIntegerList = new ArrayList<>();
		// Saved keys are collected only when so exists. When so is null, every session key is
		// treated as new below.
		if (so != null) {
			// 为什么包含 原先加载的图形
			while (iterator2.hasNext()) {
				keyValueIntegerList.add(Integer.parseInt(iterator2.next().getKey()));
			}
		}
		// 新建断面的图形key
		List<Integer> keyValueIntegerList2 = new ArrayList<>();
		if (keyValue2 != null && !keyValue2.isEmpty()) {
			Iterator<Entry<String, List<Fig>>> iterator = keyValue2.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, List<Fig>> next = iterator.next();
				int parseInt = Integer.parseInt(next.getKey());
				// A session key that is not among the saved keys is marked new. For example, saved
				// {1, 2} and session {2, 3} give all keys [1, 2, 3] and new keys [3].
				if (!keyValueIntegerList.contains(parseInt)) {// 新建的
					keyValueIntegerList.add(parseInt);
					keyValueIntegerList2.add(parseInt);
				}
			}

			// Session entries are added only under absent keys, so the saved version wins for a
			// key present in both.
			Iterator<Entry<String, List<Fig>>> iterator3 = keyValue2.entrySet().iterator();
			while (iterator3.hasNext()) {
				Entry<String, List<Fig>> next = iterator3.next();
				String key = next.getKey();
				if (!keyValue.containsKey(key)) {
					keyValue.put(key, next.getValue());
				}
			}
		}

		// Session pencil groups and names are merged the same way, and saved entries win on equal
		// keys.
		if (pencilMap2 != null && !pencilMap2.isEmpty()) {
			Iterator<Entry<Shape, List<FigPencilLine>>> iterator3 = pencilMap2.entrySet().iterator();
			while (iterator3.hasNext()) {
				Entry<Shape, List<FigPencilLine>> next = iterator3.next();
				Shape key = next.getKey();
				if (!pencilMap.containsKey(key)) {
					pencilMap.put(key, next.getValue());
				}
			}

		}

		if (sectionNameMap2 != null && !sectionNameMap2.isEmpty()) {
			Iterator<Entry<Shape, String>> iterator3 = sectionNameMap2.entrySet().iterator();
			while (iterator3.hasNext()) {
				Entry<Shape, String> next = iterator3.next();
				Shape key = next.getKey();
				if (!sectionNameMap.containsKey(key)) {
					sectionNameMap.put(key, next.getValue());
				}
			}

		}

		// 断面名称后期附加至此
		Collections.sort(keyValueIntegerList);
		// i is the display number shown in column 1. temp is the model row index of the next row,
		// starting at 1 because row 0 is the header.
		int i = 1;
		// newSectionList is cleared here and refilled with the model row index (temp) of each new
		// row as rows are added.
		newSectionList.clear();
		int temp = 1;

		// 避免重复添加：每个断面只添加一行
		rowLoop: for (Integer j : keyValueIntegerList) {

			// 通过保存的图形，查找关联的
			Iterator<Entry<Shape, String>> iterator3 = sectionNameMap.entrySet().iterator();

			// Keys come from keyValueIntegerList, which was built from keyValue's own keys or
			// added to it, so each key has a list.
			List<Fig> list = keyValue.get(j.toString());
			// 优先发射光点
			boolean isKeyFig = false;
			// First pass: the first name entry whose shape equals the appearance of any Fig of the
			// key produces the row. The labeled break means each key yields at most one row.
			nameLoop: while (iterator3.hasNext()) {
				Entry<Shape, String> affixEntry2 = iterator3.next();
				Shape key2 = affixEntry2.getKey();
				String sectionName = affixEntry2.getValue();
				for (Fig f : list) {
					if (f.getAppearance().equals(key2)) {
						isKeyFig = true;
						Vector cvector = new Vector();
						boolean isSelect = false;
						// A row starts checked when its key was recorded on an earlier save or
						// load, when it is new, or when nothing was saved at all.
						if (figIndexAndShapeMap.containsKey(j.toString()) || keyValueIntegerList2.contains(j)) {
							isSelect = true;
							cvector.add(new Boolean(true));
						} else if (so == null) {
							isSelect = true;
							cvector.add(new Boolean(true));
						} else {
							isSelect = false;
							cvector.add(new Boolean(false));
						}
						boolean newSection = false;
						// temp advances for every row that is added, so newSectionList indexes
						// stay aligned with model rows whether or not the row is new.
						if (keyValueIntegerList2.contains(j)) {
							newSection = true;
							newSectionList.add(temp++);
						} else {
							temp++;
						}
						cvector.add(i++);
						cvector.add(sectionName);

						// New sections, or all sections when nothing was saved, read live
						// thresholds; saved sections read the stored ones.
						float[] limitData = getLimitData(String.valueOf(key2.hashCode()), so == null ? true : newSection);
						cvector.add(SectionCalculateUtil.getFormatNumber(limitData[0]));
						cvector.add(SectionCalculateUtil.getFormatNumber(limitData[1]));
						cvector.add(SectionCalculateUtil.getFormatNumber(limitData[2]));
						cvector.add(SectionCalculateUtil.getFormatNumber(limitData[3]));
						cvector.add(SectionCalculateUtil.getFormatNumber(limitData[4]));
						// Columns 8, 9 and 10 (key, "true"/"false" loaded flag, shape hash) stay
						// hidden but are read back by save, delete and load.
						cvector.add(j.toString());
						cvector.add(isSelect + "");
						cvector.add(key2.hashCode() + "");
						dataVector.add(cvector);
						break nameLoop;
					}
				}
			}
			// Fallback when no name matched: the first non-GeneralPath pencil entry that has a
			// line with the same appearance as one of the key's figures provides the row, and its
			// name may be null. A key that matches neither way produces no row.
			if (!isKeyFig) {
				for (Fig f : list) {
					Iterator<Entry<Shape, List<FigPencilLine>>> iterator33 = pencilMap.entrySet().iterator();
					while (iterator33.hasNext()) {
						Entry<Shape, List<FigPencilLine>> next = iterator33.next();
						if (next.getKey() instanceof GeneralPath) {
							continue;
						}
						List<FigPencilLine> list2 = next.getValue();
						for (FigPencilLine fl : list2) {
							if (fl.getAppearance().equals(f.getAppearance())) {
								Vector cvector = new Vector();
								boolean isSelect = false;
								if (figIndexAndShapeMap.containsKey(j.toString()) || keyValueIntegerList2.contains(j)) {
									isSelect = true;
									cvector.add(new Boolean(true));
								} else if (so == null) {
									isSelect = true;
									cvector.add(new Boolean(true));
								} else {
									isSelect = false;
									cvector.add(new Boolean(false));
								}
								boolean newSection = false;
								if (keyValueIntegerList2.contains(j)) {
									newSection = true;
									newSectionList.add(temp++);
								} else {
									temp++;
								}
								cvector.add(i++);
								cvector.add(sectionNameMap.get(next.getKey()));
								float[] limitData = getLimitData(String.valueOf(next.getKey().hashCode()),
										so == null ? true : newSection);
								cvector.add(SectionCalculateUtil.getFormatNumber(limitData[0]));
								cvector.add(SectionCalculateUtil.getFormatNumber(limitData[1]));
								cvector.add(SectionCalculateUtil.getFormatNumber(limitData[2]));
								cvector.add(SectionCalculateUtil.getFormatNumber(limitData[3]));
								cvector.add(SectionCalculateUtil.getFormatNumber(limitData[4]));
								cvector.add(j.toString());
								cvector.add(isSelect + "");
								cvector.add(next.getKey().hashCode() + "");
								dataVector.add(cvector);
								continue rowLoop;
							}
						}
					}

				}
			}
		}

		// The table model is replaced, which also drops any earlier model listener.
		setTableValue(dataVector);
	}

	/**
	 * Takes each checked row not yet loaded and restores its saved figures and pencil groups into
	 * the session maps and the browser.
	 */
	private void loadSectionActionPerformed(java.awt.event.ActionEvent evt) {

		// 获取表格，断面选中状态
		int rowCount = sectionManagerTable.getRowCount();
		DefaultTableModel defaultTableModel = (DefaultTableModel) sectionManagerTable.getModel();

		int index = 0;
		for (int i = 1; i < rowCount; i++) {
			Object object = defaultTableModel.getValueAt(i, 0);
			if ((Boolean) object) {
				index++;
			}
		}

		// Loading is refused when the session already holds sectionCount or more sections. For
		// example, with sectionCount 4 and 4 session keys, 4 > 3 shows the message.
		if (SectionLayoutViewManager.keyValue != null
				&& SectionLayoutViewManager.keyValue.size() > SectionLayoutViewManager.sectionCount - 1) {
			JOptionPane.showMessageDialog(this, "加载断面个数不能超过" + (SectionLayoutViewManager.sectionCount) + "个");
			return;
		}

		// Without a saved object there is nothing to load.
		if (so == null) {
			return;
		}
		Vector<String> choosedIndex = new Vector<>();
		// Rows whose hidden flag is already "true" are skipped, so rows that loadTableView marked
		// selected are never loaded twice. Each newly loaded row is flagged and recorded in
		// figIndexAndShapeMap.
		for (int i = 1; i < rowCount; i++) {
			Object object = defaultTableModel.getValueAt(i, 0);
			if ((Boolean) object) {
				String str = String.valueOf(defaultTableModel.getValueAt(i, this.tablecount));
				String str2 = String.valueOf(defaultTableModel.getValueAt(i, 9));
				if (!str2.equalsIgnoreCase("true")) {
					defaultTableModel.setValueAt("true", i, 9);
					figIndexAndShapeMap.put(String.valueOf(defaultTableModel.getValueAt(i, 8)), str);
					choosedIndex.add(str);
				}
			}
		}

		Collection<Fig> figs = so.getFigs();
		// 加载指定选中状态的实例
		Collection<Fig> figs2 = new ArrayList<Fig>();
		if (figs == null) {
			return;
		}
		// Saved figures are chosen by comparing the hashCode string of their appearance with the
		// chosen hash strings.
		for (Fig ff : figs) {
			for (String s : choosedIndex) {
				Shape appearance = ff.getAppearance();// 当前断面图形
				if (String.valueOf(appearance.hashCode()).equals(s)) {
					figs2.add(ff);
					break;
				}
			}
		}

		// 断面对偶数据
		Map<String, List<Fig>> keyValue = so.getKeyValue();
		Map<Shape, List<FigPencilLine>> pencilMap = so.getPencilMap();
		List<Fig> pencilfList = new ArrayList<Fig>();
		// 根据选中的发射光值，获取实体
		Map<Fig, List<FigPencilLine>> list2 = new HashMap<>();
		Map<Fig, Shape> pencilShapeMap = new HashMap<>();
		// For each chosen pencil key (GeneralPath keys skipped), list2 maps the group's first line
		// to the whole group and pencilShapeMap maps that first line to its key.
		for (Entry<Shape, List<FigPencilLine>> f : pencilMap.entrySet()) {
			if (f.getKey() instanceof GeneralPath) {// 没有形状名称，跳过
				continue;
			}
			for (String s : choosedIndex) {
				Shape key = f.getKey();
				if (String.valueOf(key.hashCode()).equals(s)) {
					list2.put(f.getValue().get(0), f.getValue());
					pencilShapeMap.put(f.getValue().get(0), f.getKey());
					pencilfList.addAll(f.getValue());
					break;
				}
			}
		}

		// Nothing is loaded when neither a figure nor a pencil group matched.
		if (figs2.isEmpty() && pencilfList.isEmpty()) {
			return;
		}

		Collection<Fig> totalFigList = new ArrayList<>();
		if (!figs2.isEmpty()) {
			totalFigList.addAll(figs2);
		}
		if (!pencilfList.isEmpty()) {
			totalFigList.addAll(pencilfList);
		}

		// 加载发射效果的map
		Iterator<Entry<Shape, List<FigPencilLine>>> iterator = pencilMap.entrySet().iterator();

		Map<Shape, List<FigPencilLine>> rangeLIst = new HashMap<>();
		// A saved pencil group is kept when its key's hash equals a chosen figure's appearance
		// hash, or when any of its lines does. Repeated puts of the same key and value leave the
		// map unchanged.
		while (iterator.hasNext()) {
			Entry<Shape, List<FigPencilLine>> next = iterator.next();
			final Shape key = next.getKey();
			List<FigPencilLine> value = next.getValue();
			boolean isFlag = false;
			for (Fig ff : totalFigList) {
				if (key.hashCode() == ff.getAppearance().hashCode()) {
					isFlag = true;
					rangeLIst.put(key, value);
					break;
				}
			}
			if (!isFlag) {
				for (Fig ff : totalFigList) {
					List<FigPencilLine> list = value;
					for (FigPencilLine fl : list) {
						if (ff.getAppearance().hashCode() == fl.getAppearance().hashCode()) {
							rangeLIst.put(key, value);
							break;
						}
					}
				}
			}
		}

		// 将重叠点的，发射光过滤
		Map<String, List<Fig>> rangeKeyValueList = new HashMap<>();

		// 发射光发射的值 满足，新的发射光，，，
		// ，，将 n个图形 对象复制
		l: for (Entry<Shape, List<FigPencilLine>> ff : rangeLIst.entrySet()) {
			// For each kept group, the first saved key whose figure list holds a Fig with the same
			// hashCode as one of the group's lines is copied.
			List<FigPencilLine> list = ff.getValue();
			Iterator<Entry<String, List<Fig>>> iterator3 = keyValue.entrySet().iterator();
			while (iterator3.hasNext()) {
				Entry<String, List<Fig>> next = iterator3.next();
				List<Fig> list2xx = next.getValue();
				for (FigPencilLine fl : list) {
					for (Fig f : list2xx) {
						if (f.hashCode() == fl.hashCode()) {
							rangeKeyValueList.put(next.getKey(), list2xx);
							continue l;
						}
					}
				}
			}
		}

		// 合并断面之前的数据，防止，发射光清空，从断面中读取数据
		if (!SectionLayoutViewManager.pencilMap.isEmpty()) {
			rangeLIst.putAll(SectionLayoutViewManager.pencilMap);
		}
		if (!SectionLayoutViewManager.keyValue.isEmpty()) {
			rangeKeyValueList.putAll(SectionLayoutViewManager.keyValue);
		}

		// 加载滤光器
		Map<Shape, CircuitryFilter> FILTER = new HashMap<>();
		// For filters the precedence is reversed: saved filters win, and session filters are added
		// only under absent keys.
		Map<Shape, CircuitryFilter> FILTERS = so.getFILTERS();
		if (FILTERS != null) {
			FILTER.putAll(FILTERS);
		}
		if (SectionLayoutViewManager.FILTERS != null) {
			Iterator<Entry<Shape, CircuitryFilter>> iterator22 = SectionLayoutViewManager.FILTERS.entrySet()
					.iterator();
			while (iterator22.hasNext()) {
				Entry<Shape, CircuitryFilter> next = iterator22.next();
				if (!FILTER.containsKey(next.getKey())) {
					FILTER.put(next.getKey(), next.getValue());
				}
			}
		}
		// The static session maps are replaced outright with the merged maps, not changed in
		// place.
		SectionLayoutViewManager.FILTERS = FILTER;

		SectionLayoutViewManager.pencilMap = rangeLIst;
		SectionLayoutViewManager.keyValue = rangeKeyValueList;
		// 保存虚拟图形序号到画布
		CreateLibertyPencilLineMode.colorIndex = (so.getColorIndex());
		CreateLibertyPencilLineMode.clorOrpencilMap = so.getClorOrpencilMap();
		CreateLibertyPencilLineMode.colorStrList = so.getColorStrList();
		CreateLibertyPencilLineMode.figIndex = so.getFigIndex();
		//断面阙值
		Map<Shape, float[]> limitMap2 = new HashMap<>();
		if (so.getLimitMap() != null) {
			limitMap2.putAll(so.getLimitMap());
		}
		// The thresholds are replaced by a synchronized copy of the saved ones only; session
		// thresholds are not merged.
		SectionDrawPanel.limitMap = Collections.synchronizedMap(limitMap2);
		// 将加载断面名称设计器当前环境中
		Map<Shape, String> sectionNameMap2 = new HashMap<>();
		if (so.getSectionNameMap() != null) {
			sectionNameMap2.putAll(so.getSectionNameMap());
		}
		// The names of the sections drawn in this session stay beside the loaded ones.
		sectionNameMap2.putAll(SectionLayoutViewManager.sectionNameMap);
		// The combined name map replaces the static one, with session names winning on equal keys.
		SectionLayoutViewManager.sectionNameMap = sectionNameMap2;
		
		Map figcirMap2 = new HashMap();
		if (so.getFigcirMap() != null) {
			figcirMap2.putAll(so.getFigcirMap());
		}
		// 保存原有圆到 绘画阙值圆到原有
		SectionDrawPanel.figcirMap = Collections.synchronizedMap(figcirMap2);
		// Both helpers get the browser before any figure is added, because the steps below add
		// figures through SectionLayoutViewManager.
		SectionLayoutViewManager.initBrowser(browser);
		SectionCalculateUtil.initBrowser(browser);
		// Each loaded pencil group is rebuilt: its first line gets a pie created from it, the
		// other lines are added as up-graphs, and the group is registered under its original saved
		// key.
		if (!list2.isEmpty()) {
			Iterator<Entry<Fig, List<FigPencilLine>>> iterator2 = list2.entrySet().iterator();
			while (iterator2.hasNext()) {
				Entry<Fig, List<FigPencilLine>> next = iterator2.next();
				Fig key = next.getKey();

				FigPie createPie = browser.getBrowserExtTool().createPie(key);
				browser.setOuterLink(createPie);
				// The cast holds because the map keys are first elements of FigPencilLine lists.
				FigPencilLine fl = (FigPencilLine) key;
				browser.setOuterLink(fl);
				fl.setFig(createPie);
				SectionLayoutViewManager.addGraph(fl);
				List<FigPencilLine> list = next.getValue();
				// Starts at 1 because element 0 is the group's head line, which was handled above.
				for (int i = 1; i < list.size(); i++) {
					Fig ff2 = list.get(i);
					browser.setOuterLink(ff2);
					SectionLayoutViewManager.addUpGraph((Fig) list.get(i), ff2);
				}
				SectionLayoutViewManager.addTempShape(list.get(0).getAppearance());
				// pencilShapeMap gives the original saved key, so the group is registered under
				// the shape it was stored with.
				SectionLayoutViewManager.addUp(fl, -10000, pencilShapeMap.get(fl));
			}
		}

		// Each chosen saved figure is added to the session. Pencil lines also get their
		// description from the section manager and are added to the browser under the
		// "DYNAMIC_PENCILE" name.
		for (Fig f : figs2) {
			browser.setOuterLink(f);
			SectionLayoutViewManager.add(f);
			if (f instanceof FigPencilLine) {
				FigPencilLine figl = (FigPencilLine) f;
				figl.setDescription(SectionLayoutViewManager.getDescriptionOf(figl.getAppearance(), true));
				browser.addGraph(f, "DYNAMIC_PENCILE");
			}
		}
		// A single repaint after all figures are added shows the loaded sections.
		browser.repaint();

	}

	// Variables declaration - do not modify
	private javax.swing.JButton jButton1;
	private javax.swing.JScrollPane jScrollPane1;
	/**
	 * Model columns 0–10 hold: checkbox, number, name, current value, two upper and two lower
	 * limits, key, loaded flag and shape hash; only the first three are shown.
	 */
	private javax.swing.JTable sectionManagerTable;
	// End of variables declaration
	private JPanel panel1 = new JPanel();
	private JPanel panel2 = new JPanel();
	private JPanel panel3 = new JPanel();
	/**
	 * Used as the dialog's minimum size and as the content pane's preferred and maximum size.
	 */
	private Dimension dimension = new Dimension(450, 350);

	public static void main(String args[]) {

	}

}
