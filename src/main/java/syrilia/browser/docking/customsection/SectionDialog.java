/*
 * Builds a modal Swing dialog for editing a dynamic section. The user moves line and transformer
 * members between a tree of candidates and a list of chosen members. A table edits each chosen
 * member's type, reversal flag and coefficient, and a text area shows the resulting active-power
 * formula. Four parallel structures keep the same row order, so index i is the same member in
 * each: textAreaSectionList, boxList, the list model and the table model. The constructor stores
 * its inputs, seeds the chosen set, builds the components, then fills the table, list and formula.
 * getFilter later copies the info panel's name and limits onto every chosen bean and groups them
 * into a CircuitryFilter.RecordNameFilter.
 */
package syrilia.browser.docking.customsection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 编辑断面dialog
 */
public class SectionDialog extends JDialog {

    /**
     * Each component field starts null and is built on the first call to its getter; later calls
     * return the same instance, so init builds the whole component tree exactly once.
     */
    private JPanel mainPanel = null;
    private JPanel selectPanel = null;
    private JScrollPane treePane = null;
    private JTree analogTree = null;
    private JScrollPane listPane = null;
    private JList analogList = null;
    private JScrollPane tablePane = null;
    private JTable analogTable = null;
    private JScrollPane formulaPane = null;
    private JTextArea formulaTextArea = null;
    private JPanel btnPanel = null;
    private JButton btnOk = new JButton("应用");
    private JButton btnCancle = new JButton("取消");
    /**
     * The table wraps this check box in a new DefaultCellEditor each time column 2, the reversal
     * flag, is edited.
     */
    private JCheckBox box = new JCheckBox("取反");
    /**
     * Only the first inner list is read, by initData and by the info panel; an empty outer list
     * makes get(0) throw.
     */
    private List<List<SectionBean>> sectionBeansList;

    /**
     * Type options for each chosen member. Entry i holds the equipment-type strings of the member
     * in table row i, and the combo editor and renderer of column 1 look it up by row index.
     */
    private final List<List<String>> boxList = new Vector<List<String>>();
    /**
     * Chosen members in table row order. The formula builder, the table listener and getFilter all
     * read it, and the table listener indexes it by row.
     */
    private final List<SectionBean> textAreaSectionList = new LinkedList<SectionBean>();
    /**
     * Category nodes under the tree root: root1 holds line candidates and root2 holds transformer
     * candidates. A member taken off the list goes back under root1 when getFig() is not null,
     * otherwise under root2.
     */
    private DefaultMutableTreeNode root1 = new DefaultMutableTreeNode("线路");
    private DefaultMutableTreeNode root2 = new DefaultMutableTreeNode("变压器");
    private CustomListModel model;
    private DefaultTableModel analogTableModel;
    /**
     * Candidates shown in the tree at start: unselectSectinBeans fill root1 and unxmfrselected
     * fill root2.
     */
    private Collection<SectionBean> unselectSectinBeans;
    Collection<SectionBean> xmfrselected;
    Collection<SectionBean> unxmfrselected;
    /**
     * Stays Cancel unless the apply button runs, so closing the window from its frame makes
     * showDialog return Cancel.
     */
    SectionDialogResult result = SectionDialogResult.Cancel;
    /**
     * Key for the section name in SectionLayoutViewManager.sectionNameMap, and the argument passed
     * to SectionCalculateUtil.getCirInOutInfos when the info panel computes its limits.
     */
    Shape shape;
    /**
     * Built by getUpdateInfoPanel during init and reused by getFilter, which reads its text
     * fields.
     */
    CustomSectionInfoJPanel updateInfoPanel = null;

    public SectionDialog(Frame frame, List<List<SectionBean>> sectionBeansList,
            Collection<SectionBean> unselectSectinBeans,
            Collection<SectionBean> xmfrselected,
            Collection<SectionBean> unxmfrselected, Shape shape) {
        // Modal to the frame, so setVisible(true) in showDialog blocks until a button disposes the
        // dialog.
        super(frame, true);
        this.sectionBeansList = sectionBeansList;
        this.unselectSectinBeans = unselectSectinBeans;
        this.xmfrselected = xmfrselected;
        this.unxmfrselected = unxmfrselected;
        this.shape = shape;
        // The order matters. initData fills the chosen lists before anything reads them. init
        // creates the table and text area that addInitTableData and addInitTextAreaData write to.
        // The info panel built inside init already needs shape, sectionBeansList and xmfrselected,
        // which the assignments above set.
        initData();
        init();
        addInitTableData();
        addInitTextAreaData();
        setSize(new Dimension(550, 610));
        setLocationRelativeTo(getOwner());
    }

    /**
     * Both lists are cleared and then filled in the same loops, so entry i of boxList always holds
     * the types of entry i of textAreaSectionList.
     */
    private void initData() {
        boxList.clear();
        textAreaSectionList.clear();
        // The first inner list of sectionBeansList and the transformers in xmfrselected seed the
        // chosen beans; the list must not be empty.
        for (Iterator<SectionBean> it = sectionBeansList.get(0).iterator(); it.hasNext();) {
            SectionBean sectionBean = it.next();
            textAreaSectionList.add(sectionBean);
            // Arrays.asList gives a fixed-size list backed by the array that getEquipmentType
            // returns.
            List<String> stringList = Arrays.asList(sectionBean.getEquipmentType());
            boxList.add(stringList);
        }
        // A null xmfrselected means only line members are chosen at start.
        if (xmfrselected != null) {
            for (SectionBean sectionBean : xmfrselected) {
                textAreaSectionList.add(sectionBean);
                boxList.add(Arrays.asList(sectionBean.getEquipmentType()));
            }
        }
    }

    /**
     * Installs the combo editor and renderer on column 1 before adding rows, then adds each chosen
     * member to the list and the table. Each addRow fires the table listener, which writes that
     * row back onto the bean at the same index and rebuilds the formula. For that reason
     * textAreaSectionList must already be full here.
     */
    private void addInitTableData() {
        // One combo box is shared by the editor and the renderer; each of them clears and refills
        // it for the row being drawn or edited.
        JComboBox box = new JComboBox();
        analogTable.getColumnModel().getColumn(1).setCellEditor(new ComboCellEditor(box, boxList));
        analogTable.getColumnModel().getColumn(1).setCellRenderer(new ComboCellRenderer(box, boxList));
        for (SectionBean sectionBean : textAreaSectionList) {
            addAnalogListModelData(sectionBean);
            addTableData(sectionBean);
        }
        
    }

    /**
     * Rebuilds the whole formula from textAreaSectionList, so any add, remove or edit only needs
     * to call this again. Each member becomes name, first type, 有功, *, coefficient, wrapped in (-(
     * and )) when reversed, and members are joined by " + ". For example, L1 with type T and
     * coefficient 2, followed by a reversed L2 with type T and coefficient 1, gives "L1T有功*2 +
     * (-(L2T有功*1)) + " before trimming.
     */
    private void addInitTextAreaData() {
        String formula = "";
        for (SectionBean sectionBean : textAreaSectionList) {
            String leftkuohao = "";
            String rightkuohao = "";
            if (sectionBean.getIsRecerse()) {
                leftkuohao = "(-(";
                rightkuohao = "))";
            }
            formula += leftkuohao + sectionBean.getEquipmentName() + sectionBean.getEquipmentType()[0]
                    + "有功" + "*" + sectionBean.getParameter() + rightkuohao + " + ";
        }
        // For a non-empty list the last plus is the trailing separator, so cutting there leaves
        // "L1T有功*2 + (-(L2T有功*1)) " with one trailing space. With no members the formula stays
        // empty and no cut is made.
        if(formula.indexOf("+") != -1){
            formula = formula.substring(0, formula.lastIndexOf("+"));
        }
        formulaTextArea.setText(formula);
    }

    /**
     * The main panel goes in the center and the buttons go along the bottom edge.
     */
    private void init() {
        this.setTitle("编辑动态断面");
        this.setLayout(new BorderLayout());
        this.add(getMainPanel(), BorderLayout.CENTER);
        this.add(getBtnPanel(), BorderLayout.SOUTH);
    }
    
    
    /**
     * Constructing the panel computes its limits immediately, so this must not run before
     * sectionBeansList, xmfrselected and shape are set.
     */
    protected CustomSectionInfoJPanel getUpdateInfoPanel(){
        if( updateInfoPanel == null){
            updateInfoPanel = new CustomSectionInfoJPanel();
        }
        
        return updateInfoPanel;
    }

    /**
     * BoxLayout on the Y axis stacks the info panel, the tree-and-list panel, the table and the
     * formula area from top to bottom.
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
            mainPanel.add(getUpdateInfoPanel());
            
            mainPanel.add(getSeceltPanel());
            mainPanel.add(getTablePane());
            mainPanel.add(getFormulaPane());
            
        }
        return mainPanel;
    }

    /**
     * The candidate tree sits on the left and the chosen list on the right, side by side on the X
     * axis.
     */
    private JPanel getSeceltPanel() {
        if (selectPanel == null) {
            selectPanel = new JPanel();
            selectPanel.setLayout(new BoxLayout(selectPanel, BoxLayout.X_AXIS));
            selectPanel.add(getTreePane());
            selectPanel.add(getListPane());
            selectPanel.setBorder(BorderFactory.createTitledBorder("编辑断面组成"));
            
        }
        return selectPanel;
    }

    /**
     * 要用该方法显示dialog
     *
     * @return 弹出dialog选择的结果，OK/Cancel
     */
    SectionDialogResult showDialog() {
        // setVisible blocks here because the dialog is modal. When it returns, result holds the
        // outcome set by the last button clicked, or Cancel.
        this.setLocationRelativeTo(getOwner());
        this.setVisible(true);
        return result;
    }

    private JPanel getBtnPanel() {
        if (btnPanel == null) {
            btnPanel = new JPanel();
            btnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
            // Each button records the outcome before dispose, and dispose ends the modal wait in
            // showDialog.
            btnOk.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    result = SectionDialogResult.OK;
                    SectionDialog.this.dispose();
                }
            });
            btnCancle.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    result = SectionDialogResult.Cancel;
                    SectionDialog.this.dispose();
                }
            });
            btnPanel.add(btnOk);
            btnPanel.add(btnCancle);
        }
        return btnPanel;
    }
    
    /**
     * 获取过滤器
     * @return 
     */
    CircuitryFilter.RecordNameFilter getFilter() {
        // A HashSet removes members that are equal under SectionBean's equals and hashCode; its
        // array seeds the filter, so the array's order follows the set, not the table.
        Set<SectionBean> sectionBeanSet = new HashSet<SectionBean>();
        for (int i = 0; i < textAreaSectionList.size(); i++) {
            sectionBeanSet.add(textAreaSectionList.get(i));
        }

        SectionBean[] sectionBeans = sectionBeanSet.toArray(new SectionBean[0]);
        CircuitryFilter.RecordNameFilter filter = new CircuitryFilter.RecordNameFilter(sectionBeans);

        Collection<SectionBean> sectionCirBeans = new LinkedList<SectionBean>();
        Collection<SectionBean> sectionXfmrBeans = new LinkedList<SectionBean>();
        // The four limit strings and the section name are copied unparsed, exactly as typed, onto
        // every chosen member. initTextField reads the stored limits back from the first member
        // when a panel is built over the same beans.
        String limithigh = getUpdateInfoPanel().limithigh1.getText();
        String limithigh2 = getUpdateInfoPanel().limithigh2.getText();
        String limitlow = getUpdateInfoPanel().limitlow1.getText();
        String limitlow2 = getUpdateInfoPanel().limitlow2.getText();
        for( SectionBean bean : textAreaSectionList){
           bean.setInputlimithigh1(limithigh);
           bean.setInputlimithigh2(limithigh2);
           bean.setInputlimitlow1(limitlow);
           bean.setInputlimitlow2(limitlow2);
           bean.setSectionName(getUpdateInfoPanel().sectionField.getText());
           // isXfmr splits the members into transformer and line groups, and each group keeps
           // table order.
           if( bean.isXfmr() ){
                sectionXfmrBeans.add(bean);
           }else{
               sectionCirBeans.add(bean);
           }
        }
        //添加条件过滤
        filter.setSectionCirBeans(sectionCirBeans);
        filter.setSectionXfmrBeans(sectionXfmrBeans);
        return filter;
    }

    private JScrollPane getTreePane() {
        if (treePane == null) {
            treePane = new JScrollPane(getAnalogTree());
        }
        return treePane;
    }

    /**
     * The tree root holds the two category nodes, each filled with one TreeNode per candidate; the
     * listener added here handles double clicks.
     */
    private JTree getAnalogTree() {
        if (analogTree == null) {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("断面组成");
            analogTree = new JTree(root);
            root.add(root1);
            root.add(root2);
            analogTree.addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent e) {
                    // A double click on a member node appends the member to boxList,
                    // textAreaSectionList, the table and the list, then removes it from the tree.
                    // Category nodes and the root are plain DefaultMutableTreeNode, not TreeNode,
                    // so the instanceof test returns early for them.
                    if (e.getClickCount() == 2) {
                        JTree tree = (JTree) e.getSource();
                        TreePath path = tree.getSelectionPath();
                        if (path == null) {
                            return;
                        }
                        // 分类节点不是设备节点，不处理
                        if (!(path.getLastPathComponent() instanceof TreeNode)) {
                            return;
                        }
                        TreeNode selectNode = (TreeNode) path.getLastPathComponent();
                        // boxList and textAreaSectionList get the new entry before addTableData,
                        // so the listener fired by addRow finds the bean and its options at the
                        // new row index.
                        boxList.add(Arrays.asList(selectNode.getSectionBean().getEquipmentType()));
                        JComboBox box = new JComboBox();
                        // A fresh combo editor and renderer over the same boxList replace the ones
                        // on column 1.
                        analogTable.getColumnModel().getColumn(1).setCellEditor(new ComboCellEditor(box, boxList));
                        analogTable.getColumnModel().getColumn(1).setCellRenderer(new ComboCellRenderer(box, boxList));
                        textAreaSectionList.add(selectNode.getSectionBean());
                        addTableData(selectNode.getSectionBean());
                        addInitTextAreaData();
                        if (selectNode == null || selectNode.getParent() == null || selectNode.getSectionBean() == null) {
                            return;
                        }
                        DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
                        System.err.println(selectNode.toString());
                        addAnalogListModelData(selectNode.getSectionBean());

                        // Removing the node through DefaultTreeModel fires model events, so the
                        // tree redraws without it.
                        treeModel.removeNodeFromParent(selectNode);
                    }
                }
            });
            // These loops run only when the tree is first built, and both collections must be
            // non-null.
            for (Iterator<SectionBean> it = unselectSectinBeans.iterator(); it.hasNext();) {
                root1.add(new TreeNode(it.next()));
            }
            for (Iterator<SectionBean> it = unxmfrselected.iterator(); it.hasNext();) {
                root2.add(new TreeNode(it.next()));
            }
        }
        return analogTree;
    }

    /**
     * Row layout is name, first type, reversal flag, coefficient. Column 2 must hold a Boolean
     * because both the table listener and the column 2 renderer cast it.
     */
    private void addTableData(SectionBean bean) {
        Vector rowData = new Vector();
        rowData.add(bean.getEquipmentName());
        rowData.add(bean.getEquipmentType()[0]);
        rowData.add(bean.getIsRecerse());
        rowData.add(bean.getParameter());
        analogTableModel.addRow(rowData);
    }

    private void addAnalogListModelData(SectionBean bean) {
        model.addElement(bean);
    }

    private JScrollPane getListPane() {
        if (listPane == null) {
            listPane = new JScrollPane(getAnalogList());
        }
        return listPane;
    }

    private JList getAnalogList() {
        if (analogList == null) {
            analogList = new JList();
            analogList.setModel(getAnalogListModel());
            analogList.setFixedCellHeight(20);
            analogList.setCellRenderer(new DefaultListRenderer());
            analogList.addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent e) {
                    // A double click moves the selected member back to the tree and removes index
                    // i from the table, textAreaSectionList, boxList and the list model. The list
                    // element is removed last, so getSelectedIndex still returns i for every
                    // earlier removal.
                    if (e.getClickCount() == 2) {
                        JList list = (JList) e.getSource();
                        DefaultTreeModel treeModel = (DefaultTreeModel) analogTree.getModel();
                        SectionBean value = (SectionBean) list.getSelectedValue();
                        if (value == null) {
                            return;
                        }
                        TreeNode node = new TreeNode(value);
                        // Line members carry a fig value and go under root1; a null fig sends the
                        // member under root2.
                        if ((value.getFig()) != null) {
                            treeModel.insertNodeInto(node, root1, root1.getChildCount());
                        } else {
                            treeModel.insertNodeInto(node, root2, root2.getChildCount());
                        }
                        Object[] paths = treeModel.getPathToRoot(node);
                        TreePath path = new TreePath(paths);
                        analogTree.scrollPathToVisible(path);

                        System.err.println("analogTableModel.getRowCount()====" + analogTableModel.getRowCount() + "   " + list.getSelectedIndex());
                        // removeRow fires a DELETE event, which the table listener ignores, so it
                        // never reads the bean list while the two lists are out of step.
                        analogTableModel.removeRow(list.getSelectedIndex());
                        textAreaSectionList.remove(list.getSelectedIndex());
                        // The formula is rebuilt after the bean is removed, so the removed member
                        // no longer appears in it.
                        addInitTextAreaData();
                        boxList.remove(list.getSelectedIndex());
                        ((DefaultListModel) list.getModel()).remove(list.getSelectedIndex());
                    }

                }
            });
        }
        return analogList;
    }

    private DefaultListModel getAnalogListModel() {
        if (model == null) {
            model = new CustomListModel();
        }
        return model;
    }
    
    /**
     * 表格的panel
     */
    private JScrollPane getTablePane() {
        if (tablePane == null) {
            tablePane = new JScrollPane(getAnalogTable());
            tablePane.setBorder(BorderFactory.createTitledBorder("编辑断面公式"));
            
        }
        return tablePane;
    }
    /**
     * 表格
     */
    private JTable getAnalogTable() {
        if (analogTable == null) {
            // These overrides choose per-cell components. Column 2 edits with a check box and
            // renders with ReverseTableCellEditorRenderer. Column 1 renders with a fresh
            // ComboCellRenderer over boxList, while editing column 1 falls through to the
            // ComboCellEditor set on the column model.
            analogTable = new JTable(getAnalogTableModel()) {
                public TableCellEditor getCellEditor(int row, int column) {
                    if (column == 2) {
                        return new DefaultCellEditor(box);
                    }
                    return super.getCellEditor(row, column);
                }

                public TableCellRenderer getCellRenderer(int row, int column) {
                    if (column == 1) {
                        return new ComboCellRenderer(new JComboBox(), boxList);
                    } else if (column == 2) {
                        return new ReverseTableCellEditorRenderer();
                    }
                    return super.getCellRenderer(row, column);
                }
            };
            analogTable.setRowHeight(25);
        }
        return analogTable;
    }

    private DefaultTableModel getAnalogTableModel() {
        if (analogTableModel == null) {
            // Column 0, the name, is read-only; the type, reversal flag and coefficient columns
            // can be edited.
            analogTableModel = new DefaultTableModel() {
                public boolean isCellEditable(int row, int column) {
                    if (column == 0) {
                        return false;//第0列不可编辑
                    } else {
                        return true;
                    }
                }
            };
            // A change to an existing row writes the row back into the bean at the same index in
            // textAreaSectionList and then rebuilds the formula. This also runs on every addRow,
            // because an insert event names the new row.
            analogTableModel.addTableModelListener(new TableModelListener() {

                public void tableChanged(TableModelEvent e) {
                    System.out.println("e.getLastRow()=========" + e.getLastRow()+"   analogTableModel.getRowCount()="+analogTableModel.getRowCount());
                    // DefaultTableModel also fires for row removal and structure changes, where
                    // getLastRow() can be past the end or negative; removals are skipped and only
                    // events for an existing row are handled.
                    if( e.getType() == TableModelEvent.DELETE || e.getLastRow() < 0 || e.getLastRow() >= analogTableModel.getRowCount()){
                        return;
                    }
                    SectionBean bean = textAreaSectionList.get(e.getLastRow());
                    String selectType = String.valueOf( analogTableModel.getValueAt(e.getLastRow(), 1));
                    boolean isRecerse = (Boolean)analogTableModel.getValueAt(e.getLastRow(), 2);
                    String param = String.valueOf(analogTableModel.getValueAt(e.getLastRow(), 3));
                    String selectTypes[] = bean.getEquipmentType();
                    // Swaps the chosen type into index 0 of the bean's type array, because the
                    // formula and new table rows use element 0. For example, types A, B, C with C
                    // chosen become C, B, A. A choice that is not in the array leaves the array
                    // unchanged.
                    for( int i = 0; i < selectTypes.length; i++){
                        if( selectType.equals(selectTypes[i])){
                            String tmp = selectTypes[0];
                            selectTypes[0] = selectTypes[i];
                            selectTypes[i] = tmp;
                            break;
                        }
                    }
                    bean.setIsRecerse(isRecerse);
                    bean.setParameter(param);
                    addInitTextAreaData();
                }
            });
            // The four column headers are installed together with an empty data vector, so the
            // table starts with no rows.
            Vector columnNamesVector = new Vector();
            columnNamesVector.add("描述");
            columnNamesVector.add("类型");
            columnNamesVector.add("是否取反");
            columnNamesVector.add("系数");
            Vector data = new Vector();
            analogTableModel.setDataVector(data, columnNamesVector);
        }
        return analogTableModel;
    }

    private JScrollPane getFormulaPane() {
        if (formulaPane == null) {
            formulaPane = new JScrollPane(getFormulaTextArea());
            formulaPane.setBorder(BorderFactory.createTitledBorder("断面公式"));
        }
        return formulaPane;
    }

    private JTextArea getFormulaTextArea() {
        if (formulaTextArea == null) {
            formulaTextArea = new JTextArea();
            formulaTextArea.setRows(6);
            formulaTextArea.setColumns(15);
            // Line wrap keeps long formulas within the width of the pane.
            formulaTextArea.setLineWrap(true);
        }
        return formulaTextArea;
    }

    /**
     * Sets a Calendar to now, steps back one day and prints that day of the month. Calendar.add
     * carries into the previous month, so on the first day of a month it prints the last day of
     * the month before.
     */
    public static void main(String[] args) {
        Calendar calendar = Calendar.getInstance();
        System.err.println(calendar);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        System.err.println(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Outcome returned by showDialog.
     */
    enum SectionDialogResult {

        OK, Cancel;
    }

    /**
     * Editor for column 1. Each time editing starts, it clears the shared combo box, refills it
     * from boxList at the edited row, and selects the cell's current value. boxList must therefore
     * have an entry for every row.
     */
    private static class ComboCellEditor extends DefaultCellEditor {

        JComboBox comboBox;
        List<List<String>> boxList;

        public ComboCellEditor(JComboBox comboBox, List<List<String>> boxList) {
            super(comboBox);
            this.comboBox = comboBox;
            this.boxList = boxList;
        }

        public Component getTableCellEditorComponent(JTable table,
                Object value,
                boolean isSelected,
                int row, int column) {
            comboBox.removeAllItems();
            List<String> stringList = boxList.get(row);
            for (int j = 0; j < stringList.size(); j++) {
                comboBox.addItem(stringList.get(j));
            }
            if (value != null) {
                comboBox.setSelectedItem(value.toString());
            }
            return comboBox;
        }
    }

    /**
     * Renderer for column 1 that repeats the editor's refill on every paint, so each row shows its
     * own type options with its current type selected.
     */
    private static class ComboCellRenderer extends DefaultTableCellRenderer {

        JComboBox box = new JComboBox();
        List<List<String>> boxList;

        public ComboCellRenderer(JComboBox box, List<List<String>> boxList) {
            this.box = box;
            this.boxList = boxList;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            box.removeAllItems();
            List<String> stringList = boxList.get(row);
            for (int j = 0; j < stringList.size(); j++) {
                box.addItem(stringList.get(j));
            }
            if (value != null) {
                box.setSelectedItem(value.toString());
            }
            return box;
        }
    }

    /**
     * Renderer for column 2 that shows the cell's value as a transparent check box. The cell value
     * must be a non-null Boolean.
     */
    private class ReverseTableCellEditorRenderer extends DefaultTableCellRenderer {

        private JCheckBox box = new JCheckBox("取反");

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (column == 2) {
                box.setSelected((Boolean) value);
                box.setOpaque(false);
                return box;
            }
            return component;
        }
    }

    /**
     * Shows each member by equipment name. Selected rows use the list's selection colors; other
     * rows alternate backgrounds by index parity, so index 3, where 3 & 1 is 1, gets oddColor, and
     * index 2 gets evenColor.
     */
    private class DefaultListRenderer extends JLabel implements ListCellRenderer {

        private Color oddColor = new Color(0xdbe4eb);
        private Color evenColor = new Color(0xedd7e4);

        private DefaultListRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            SectionBean tempString = (SectionBean) value;
            setText(tempString.getEquipmentName());
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else if ((index & 1) != 0) {
                setBackground(oddColor);
                setForeground(Color.BLACK);
            } else {
                setBackground(evenColor);
                setForeground(Color.BLACK);
            }

            return this;
        }
    }

    /**
     * getAnalogListModel creates this list model with the no-argument constructor, so bean stays
     * null.
     */
    class CustomListModel extends DefaultListModel {

        SectionBean bean;

        public CustomListModel() {
        }

        public CustomListModel(SectionBean bean) {
            this.bean = bean;
        }

    }

    /**
     * Tree node that carries its SectionBean. toString returns the equipment name, which JTree
     * uses as the node label.
     */
    private class TreeNode extends DefaultMutableTreeNode {

        private SectionBean sectionBean;

        public SectionBean getSectionBean() {
            return sectionBean;
        }

        public TreeNode(SectionBean sectionBean) {
            this.sectionBean = sectionBean;
        }

        public String toString() {
            return sectionBean.getEquipmentName();
        }

    }
    
    /**
     * Top panel holding the section name and four limit fields. getFilter reads its private fields
     * directly, which Java allows from the enclosing class.
     */
    class CustomSectionInfoJPanel extends JPanel{
        
        private JTextField limithigh1;
        private JLabel limithigh1Label;
        private JTextField limithigh2;
        private JLabel limithigh2Label;
        private JTextField limitlow1;
        private JLabel limitlow1Label;
        private JTextField limitlow2;
        private JLabel limitlow2Label;
        private JTextField sectionField;
        private JLabel sectiondescrLabel;

        public CustomSectionInfoJPanel(){
            initComponents();
            initTextField();
        }
        
        /**
         * Fills the fields from the first inner list plus xmfrselected: computed limit sums first,
         * then any stored input limits from the first member, then the section name.
         */
        private void initTextField(){
            Collection<SectionBean> cirbeanlist = sectionBeansList.get(0);
            Collection<SectionBean> xfmrbeanlist = xmfrselected;
            Collection<SectionBean> allbeanlist = new LinkedList<SectionBean>();
            if(cirbeanlist != null)
                allbeanlist.addAll(cirbeanlist);
            if( xfmrbeanlist != null)
                allbeanlist.addAll(xfmrbeanlist);
            
            float total = 0;
            float total_in = 0;
            float total_out = 0;
            float total_p1 = 0;
            float total_p2 = 0;
            // Each info's four limits are scaled by its coefficient and by -1 when reversed, then
            // summed. For example, an upper limit of 100 with coefficient 0.5, plus a reversed
            // upper limit of 80 with coefficient 1, gives total_in = 50 - 80 = -30.
            Collection<CirInOutInfo> infos  = SectionCalculateUtil.getCirInOutInfos(allbeanlist, shape);
            for ( CirInOutInfo info : infos){
                float temp = 0;
                temp += info.getValue_P();
                // Float.parseFloat throws NumberFormatException for a non-numeric coefficient, and
                // the exception propagates out of the dialog constructor.
                float param = Float.parseFloat(info.getParameter());
                int isRecerse = 1;
                if( info.getIsRecerse()){
                    isRecerse = -1;
                }
                temp *= param;
                temp *= isRecerse;
                total += temp;
                total_in += info.getLimithigh() * param * isRecerse;
                total_out += info.getLimithigh2() * param * isRecerse;
                total_p1 += info.getLimitlow1() * param * isRecerse;
                total_p2 += info.getLimitlow2() * param * isRecerse;
            }
            // 只取第一个成员上保存的输入限值
            Iterator<SectionBean> beanIterator = allbeanlist.iterator();
            // When the first member has a non-empty stored limit, SectionCalculateUtil.parseLimit,
            // given that text and the computed sum, supplies the value instead. With no members,
            // all four sums stay 0.
            if( beanIterator.hasNext()){
                SectionBean sectionBean = beanIterator.next();
                String infoLimithigh = sectionBean.getInputlimithigh1();
                String infoLimithigh2 = sectionBean.getInputlimithigh2();
                String infoLimitlow = sectionBean.getInputlimitlow1();
                String infoLimitlow2 = sectionBean.getInputlimitlow2();
                if( (infoLimithigh != null) && !infoLimithigh.equals("") ){
                    total_in = (float) SectionCalculateUtil.parseLimit(infoLimithigh, total_in);
                }
                if( (infoLimithigh2 != null) && !infoLimithigh2.equals("") ){
                    total_out = (float) SectionCalculateUtil.parseLimit(infoLimithigh2, total_out);
                }
                if( (infoLimitlow != null) && !infoLimitlow.equals("") ){
                    total_p1 = (float) SectionCalculateUtil.parseLimit(infoLimitlow, total_p1);
                }
                if( (infoLimitlow2 != null) && !infoLimitlow2.equals("") ){
                    total_p2 = (float) SectionCalculateUtil.parseLimit(infoLimitlow2, total_p2);
                }
            }
            // A shape missing from the map gives null, and setText treats null as empty text.
            sectionField.setText(SectionLayoutViewManager.sectionNameMap.get(shape));
            this.limithigh1.setText(String.valueOf(total_in));
            this.limithigh2.setText(total_out+"");
            this.limitlow1.setText(total_p1+"");
            this.limitlow2.setText(total_p2+"");
            
            }
        
        /**
         * GroupLayout puts the description label and field on the first row. Below it, upper limit
         * 1 and lower limit 1 form a left column, and upper limit 2 and lower limit 2 form a right
         * column.
         */
        private void initComponents() {

        sectiondescrLabel = new JLabel();
        sectionField = new JTextField();
        limithigh1Label = new JLabel();
        limithigh2Label = new JLabel();
        limitlow1Label = new JLabel();
        limitlow2Label = new JLabel();
        limithigh1 = new JTextField();
        limithigh2 = new JTextField();
        limitlow2 = new JTextField();
        limitlow1 = new JTextField();

        setPreferredSize(new Dimension(550, 99));

        sectiondescrLabel.setText("断面描述：");

        limithigh1Label.setText("上限1：");

        limithigh2Label.setText("上限2：");

        limitlow1Label.setText("下限1：");

        limitlow2Label.setText("下限2：");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sectiondescrLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(limithigh1Label, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                    .addComponent(limitlow1Label, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(limithigh1, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                            .addComponent(limitlow1, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(limithigh2Label)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(limithigh2, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(limitlow2Label)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(limitlow2, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))))
                    .addComponent(sectionField, GroupLayout.DEFAULT_SIZE, 466, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sectiondescrLabel)
                    .addComponent(sectionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(limithigh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(limitlow2Label)
                            .addComponent(limitlow2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(limithigh2Label)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(limithigh1Label)
                            .addComponent(limithigh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(limitlow1Label)
                            .addComponent(limitlow1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

        /**
         * Exposes the section name field outside the panel.
         */
        public JTextField getSectionField() {
            return sectionField;
        }
        
    }
}
