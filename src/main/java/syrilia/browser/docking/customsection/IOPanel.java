/*
 * Shows one titled, read-only table per selected shape, listing circuit elements with their
 * active-power value and type, stacked in a one-column grid inside viewer. Property-change events
 * reach the Handler. Adds go through the AddTable worker or, when section loading is not threaded,
 * straight through addView. Removals drop panels from viewer and shapes from the stored circuitry
 * maps, and filters start a Task. reload matches stored shapes against the figure groups in
 * SectionLayoutViewManager and starts a Task to refill their tables. The workers publish Item
 * pairs, and their process methods build or fill the tables by viewer position or by shape.
 */
package syrilia.browser.docking.customsection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Shape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultRowSorter;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import syrilia.IBrowser;
import syrilia.browser.docking.customsection.CircuitryFilter.RecordNameFilter;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigPencilLine;

/**
 * The position of each shape's panel inside viewer is the key Task uses to find that panel's table
 * and title again, so panels must stay in the order they were added.
 */
public class IOPanel extends AbstractShapeViewer
{
    private static final long serialVersionUID = 3172765779141236146L;

    /**
     * Zero rows with one column lets the grid grow by one row for each panel added, with every
     * panel filling the full width.
     */
    private GridLayout layout = new GridLayout(0, 1);

    private IBrowser browser = null;

    /**
     * Column index 1 holds the active-power value. createTable gives that index a Float
     * comparator, and fillTalbe writes the three columns in this order.
     */
    private String[] columnNames = { "断面元素", "有功值", "类型" };
    
    /**
     * getTotalIO hands out this same array object, so a caller that reads it sees later changes to
     * its two entries.
     */
    private float[] totalIO = {0, 0};
    

    /**
     * Holds the Task most recently started by reload. A Task started for an ADD_FILTERS event is
     * not stored here, so distroy and reload do not cancel it.
     */
    private Task task = null;

    public IOPanel (IBrowser browser)
    {
        super(browser);
        this.browser = browser;
        // A bare JComponent is used only as a container for the per-shape panels laid out by the
        // grid.
        this.viewer = new JComponent() {
        };

        this.viewer.setLayout(this.layout);

        this.setScheduled(true);

        // Every add, remove, replace, clear and filter action on this panel arrives through this
        // listener as a named property change.
        this.addPropertyChangeListener(new Handler());

    }

    public JComponent getViewer ()
    {
        return this.viewer;
    }

    /**
     * Neither argument is read: the call clears the stored state through clearImp and removes
     * every panel from viewer.
     */
    public void addCircuitries (List<FigCircuitry> circuitries, Shape source)
    {
        this.clearImp();
        this.viewer.removeAll();
    }

    public float[] getTotalIO ()
    {
        return totalIO;
    }

    @Override
    public void distroy ()
    {
        // The superclass teardown runs first. A running task is then cancelled with interruption
        // allowed, and the field is cleared so a later reload starts from nothing.
        super.distroy();

        if (task != null && !task.isDone())
            task.cancel(true);

        task = null;
        
    }

    @Override
    public void reload ()
    {
        // With no panels there is no table to refill, so no task is started and any running one is
        // left alone.
        if (this.viewer.getComponentCount() == 0)
            return;

        // 开始执行，先结束上次的，不管是否在执行！
        if (task != null && !task.isDone()) {
            task.cancel(true);
        }

        // A null map is replaced by an empty one, so the loops below do nothing and the Task gets
        // an empty map instead of failing.
        Map<Shape, Collection<SectionBean>> allCircuitries = getAllCalcCircuitries();
        if (allCircuitries == null) {
            allCircuitries = new HashMap<Shape, Collection<SectionBean>>();
        }

        Iterator<Entry<Shape, Collection<SectionBean>>> cursor = allCircuitries.entrySet().iterator();
        while (cursor.hasNext()) {
            Entry<Shape, Collection<SectionBean>> entry = cursor.next();
            List<Object> ids = new ArrayList<Object>();
            List<SectionBean> cirs = new ArrayList<SectionBean>();

            // This is the collection stored in the map, not a copy, so appending transformer beans
            // and the clear/addAll below change the stored collection in place.
            Collection<SectionBean> beans = allCircuitries.get(entry.getKey());

            // 判断是否有变压器
            if (XFMR != null && XFMR.containsKey(entry.getKey())) {

                Collection<SectionBean> xfmrBeans = XFMR.get(entry.getKey());

                // Transformer beans go after the shape's own beans, so in the id filter below a
                // transformer whose id is already present is dropped.
                if (xfmrBeans != null)
                    beans.addAll(xfmrBeans);
            }

            Iterator<SectionBean> localCursor = beans.iterator();
            while (localCursor.hasNext()) {
                SectionBean b = localCursor.next();

                // Beans are kept by id, and the first bean seen for an id wins. ids and cirs are
                // made anew for each entry, so each shape keeps only its own beans.
                if (!ids.contains(b.getId())) {
                    ids.add(b.getId());
                    cirs.add(b);
                }

            }

            // 重要！！！使用临时的集合偷梁换柱
            beans.clear();
            // For example, beans with ids A, B, A, C become A, B, C in the same collection object.
            beans.addAll(cirs);
        }

        // Each figMap entry is a group of figures, and its first figure's appearance stands for
        // the group, so every list must be non-empty or get(0) throws.
        Map<String, List<Fig>> figMap = SectionLayoutViewManager.keyValue;
        Map<Shape, List<FigPencilLine>> pencilMap = SectionLayoutViewManager.pencilMap;

        // 每组图形中第一个图形的外形
        List<Shape> c = new ArrayList<Shape>();
        Iterator<Entry<String, List<Fig>>> figCursor = figMap.entrySet().iterator();
        while (figCursor.hasNext()) {
            Entry<String, List<Fig>> entry = figCursor.next();
            Shape blockLaso = entry.getValue().get(0).getAppearance();
            c.add(blockLaso);
        }

        // csc gathers the pencilMap keys tied to a group outline: either the outline is itself a
        // key, or the first pencil line of a key's list has an equal appearance. One key can be
        // added more than once; the later put into validCircuitries then simply overwrites the
        // same entry.
        List<Shape> csc = new ArrayList<Shape>();
        // 现在处理pencils
        Iterator<Shape> workingCursor = c.iterator();
        while (workingCursor.hasNext()) {
            Shape localClosedArea = workingCursor.next();
            // 判断是否在集合中
            if (pencilMap.containsKey(localClosedArea)) { // 可避免循环，可直接跳到下一个循环体
                csc.add(localClosedArea);
                continue;
            }
            // 另一组循环，把外形相同的画笔图形的键放到集合中
            Iterator<Entry<Shape, List<FigPencilLine>>> localIterator = pencilMap.entrySet().iterator();
            while (localIterator.hasNext()) {
                Entry<Shape, List<FigPencilLine>> localEntry = localIterator.next();
                Shape pencilArea = localEntry.getValue().get(0).getAppearance();
                if (pencilArea.equals(localClosedArea)) {
                    csc.add(localEntry.getKey());
                }
            }
        }

        // Only shapes present in both csc and allCircuitries are refreshed. A stored shape with no
        // matching group outline keeps its table as it is.
        Map<Shape, Collection<SectionBean>> validCircuitries = new HashMap<Shape, Collection<SectionBean>>();
        // 最终的判断
        Iterator<Shape> s = csc.iterator();
        while (s.hasNext()) {
            Shape laso = s.next();
            // 判断是否在已经存在的集合中
            if (allCircuitries.containsKey(laso)) {
                Collection<SectionBean> cs = allCircuitries.get(laso);
                validCircuitries.put(laso, cs);
            }
        }

        // istrue set to true makes send publish the collections stored in each shape's
        // SectionDrawPanel instead of computing new in/out info.
        task = new Task(validCircuitries, true);

        ThreadManager.addTask2Fixed(task, null);

    }

    /**
     * Placeholder panel for a shape whose load produced no rows. It uses the same preferred size
     * as createContent so the grid rows line up, and it is titled with the shape's description.
     */
    private JComponent createEmptyComponent (Shape source)
    {
        JLabel label = new JLabel("加载失败！");
        label.setPreferredSize(new Dimension(256, 260));

        String title = SectionLayoutViewManager.getDescriptionOf(source, false);
        label.setBorder(new TitledBorder(new StatisticPanel.ComplementDashedBorder(), title, TitledBorder.LEADING,
                TitledBorder.ABOVE_TOP, null, Color.WHITE));

        return label;
    }

    /**
     * Builds the panel that holds a shape's table: the table sits in a scroll pane inside
     * innerPane, which is itself scrolled inside the outer panel. Task later finds a JPanel under
     * the viewer entry and casts its border to TitledBorder to retitle it, and this method puts
     * such a border on the outer panel.
     */
    private JComponent createContent (Shape source, String title)
    {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(256, 260));

        panel.setLayout(new BorderLayout(0, 0));

        JTable table = this.createTable();

        JPanel innerPane = new JPanel();
        innerPane.setLayout(new BorderLayout());

        innerPane.add(new JScrollPane (table), BorderLayout.CENTER);

        panel.add(new JScrollPane(innerPane), BorderLayout.CENTER);

        TitledBorder border = (TitledBorder) BorderFactory.createTitledBorder(title);
        Font oldFont = border.getTitleFont();
        // The title keeps the default font's name and size and only switches to bold.
        border.setTitleFont(new Font(oldFont.getFontName(), Font.BOLD, oldFont.getSize()));
        panel.setBorder(border);

        return panel;

    }

    private JTable createTable ()
    {
        // The model starts with one blank row; fillTalbe resizes it with setRowCount. Every cell
        // reports itself not editable, so the table is display only.
        DefaultTableModel model = new DefaultTableModel(this.columnNames, 1) {
            @Override
            public boolean isCellEditable (int row, int column)
            {
                return false;
            }
        };

        JTable table = new JTable(model);

        // DefaultTableModel reports Object as the class of every column, so this one renderer
        // covers all three columns.
        table.setDefaultRenderer(Object.class, new TableRender());

        table.setAutoCreateRowSorter(true);
        // 强制转换
        DefaultRowSorter<?, ?> sorter = (DefaultRowSorter<?, ?>) table.getRowSorter();

        // 第二列是有功列
        Comparator<Float> comparator = new Comparator<Float>()
        {
            @Override
            public int compare (Float o1, Float o2)
            {

                // DefaultRowSorter deals with null cells before calling the comparator, so o1 and
                // o2 are non-null here. Every cell in column 1 must hold a Float for the cast to
                // succeed.
                return o1.compareTo(o2);
            }

        };

        // 这里的列编号是默认顺序的列数！！不是可视化界面的列数
        sorter.setComparator(1, comparator);

        table.setRowHeight(20);
        // 单选模式
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        return table;
    }

    /**
     * Writes infos into the table's model, one row per info. An empty collection clears the table.
     * When cls is given and SectionDrawPanel.tempMap has beans for it, the rows follow that bean
     * order instead: a transformer bean gets a row from getLineAndStations, and any other bean
     * takes the first info with the same id. For example, tempMap beans [X (transformer), B] with
     * infos [A, B] give rows X, B, and A is dropped. If that pass yields nothing, the given infos
     * are used unchanged.
     */
    private void fillTalbe (JTable table, Collection<CirInOutInfo> infos, Shape cls)
    {

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        // 集合为空时清空表格
        if (infos.isEmpty()) {
            // Setting the row count to zero removes every row, including the blank row the model
            // was created with.
            model.setRowCount(0);
            return;
        }

        List<CirInOutInfo> cs = new Vector<CirInOutInfo>();

        Iterator<CirInOutInfo> cursor = cs.iterator();

        List<String> names = new ArrayList<String>();
        List<CirInOutInfo> nci = new ArrayList<CirInOutInfo>();

        while (cursor.hasNext()) {
            CirInOutInfo i = cursor.next();

            if (!names.contains(i.getCir_Descr())) {
                names.add(i.getCir_Descr());
                nci.add(i);
            }

        }

        cs.clear();
        cs.addAll(nci);
        // 添加
        infos.addAll(cs);

        // 对于转换的处理
        if (cls != null) {
            Collection<SectionBean> c = SectionDrawPanel.tempMap.get(cls);
            if (c != null) {
                Collection<CirInOutInfo> tmpinfo = new LinkedList<CirInOutInfo>();

                Iterator<SectionBean> iterator = c.iterator();

                while (iterator.hasNext()) {
                    SectionBean b = iterator.next();

                    if (b.isXfmr()) {
                        CirInOutInfo lineAndStations = SectionCalculateUtil.getLineAndStations(b, cls, null);
                        tmpinfo.add(lineAndStations);
                    }
                    else {
                        // 顺序插入信息，但相同id的电路只取第一个
                        Iterator<CirInOutInfo> inner = infos.iterator();
                        while (inner.hasNext()) {
                            CirInOutInfo info = inner.next();
                            if (info.getId().equals(b.getId())) {
                                tmpinfo.add(info);
                                break;
                            }
                        }
                    }
                }

                // The reordered list replaces the original only when at least one bean matched;
                // otherwise the plain infos are shown.
                if (!tmpinfo.isEmpty()) {
                    infos = tmpinfo;
                }

            }
        }

        // 一次性修改行数
        model.setRowCount(infos.size());
        // 赋值
        int index = 0;

        Iterator<CirInOutInfo> localCursor = infos.iterator();
        while (localCursor.hasNext()) {
            CirInOutInfo info = localCursor.next();
            int columnIndex = 0;
            // index grows only on the third write, so all three cells of one info land on the same
            // row, in columns 0, 1 and 2.
            model.setValueAt(info.getEquipmentName(), index, columnIndex++);
            model.setValueAt(SectionCalculateUtil.getFormatNumber(info.getValue_P()), index, columnIndex++);
            // The type column shows element 0 of the equipment-type array, so that array must have
            // at least one entry.
            model.setValueAt(info.getEquipmentType()[0], index++, columnIndex++);
        }

    }
    /**
     * 集合或单个
     */
    private Collection<CirInOutInfo> addView (Collection<SectionBean> beans, Shape cls, String name)
    {
        // The beans are stored under cls first. The calculated collection is then read back under
        // the same shape, and whether it is empty decides which panel is built.
        this.putAllCircuitries(cls, beans);
        Collection<SectionBean> circuitries = this.getCalcCircuitries(cls);
        // A shape with no calculated circuitries gets a "load failed" placeholder in the viewer,
        // and the caller receives an empty list; any other shape gets its filled table panel.
        if (circuitries.isEmpty()) {
            JComponent l = this.createEmptyComponent(cls);
            this.viewer.add(l);
            return Collections.emptyList();
        }
        // The in/out info is computed from the calculated collection, not from the raw beans
        // passed in.
        Collection<CirInOutInfo> infos = SectionCalculateUtil.getCirInOutInfos(circuitries, cls);
        JComponent l = this.createContent(cls, name);
        this.viewer.add(l);
        // The panel is added to viewer before it is filled. Its JTable is found by searching down
        // from the panel that was just built.
        this.fillTalbe((JTable) SectionLayoutViewManager.searchDown(l, JTable.class), infos, cls);
        
         return infos;
    }

    /**
     * An immutable pair. Task uses an Integer viewer position for E, and AddTable uses the Shape.
     * toString prints E before V.
     */
    static class Item<V, E>
    {
        Item (V v, E e)
        {
            this.v = v;
            this.e = e;
        }

        private V v;

        private E e;

        E getE ()
        {
            return e;
        }

        V getV ()
        {
            return v;
        }

        @Override
        public String toString ()
        {

            return "[E:" + e + ",V:" + v + "]";

        }
    }

    /**
     * Background worker that refreshes tables already in viewer. Each shape in validCircuitries is
     * mapped to its panel position, the panel's title is set, and one Item per shape is published.
     * process then refills the table at that position.
     */
    private class Task extends SwingWorker<String, Item<Collection<CirInOutInfo>, Integer>>
    {
        private Map<Shape, Collection<SectionBean>> validCircuitries = null;

        /**
         * true (from reload) publishes the collection held by the shape's SectionDrawPanel. false
         * (from ADD_FILTERS) computes fresh in/out info from the given beans.
         */
        boolean istrue = false;

        private Task (Map<Shape, Collection<SectionBean>> validCircuitries, boolean istrue)
        {
            this.validCircuitries = validCircuitries;
            this.istrue = istrue;
        }

        @Override
        protected String doInBackground () throws Exception
        {
            Iterator<Entry<Shape, Collection<SectionBean>>> cursor = this.validCircuitries.entrySet().iterator();
            while (cursor.hasNext()) {
                Entry<Shape, Collection<SectionBean>> entry = cursor.next();

                Shape sc = entry.getKey();

                // A negative position means the shape has no panel of its own in viewer.
                int indexOf = indexOfShape(sc);
                
                // 搜索画笔的大闭合图形
                if (indexOf < 0) {
                    // A shape with no panel must be a pencilMap key. Its pencil lines are tried in
                    // order, and the first one whose appearance has a panel gives the position.
                    List<FigPencilLine> list = SectionLayoutViewManager.pencilMap.get(sc);
                    Iterator<FigPencilLine> iterator = list.iterator();
                    
                    while (iterator.hasNext()) {
                        FigPencilLine next = iterator.next();
                        indexOf = indexOfShape(next.getAppearance());
                        if (indexOf >= 0) {
                            break;
                        }
                    }
                    
                }

                // A shape with no panel through itself or any of its pencil lines is skipped
                // without publishing.
                if (indexOf < 0) {
                    continue;
                }

                Collection<SectionBean> beans = entry.getValue();
                
                Map<Shape, String> names = SectionLayoutViewManager.sectionNameMap;
                // A name is built only when sectionNameMap has no key for the shape. It joins each
                // circuit's common description with a "+" after each one, so circuits A and B give
                // "A+B+". The trailing "+" is kept here, unlike in AddTable.
                if (!names.containsKey(sc) && (names.get(sc) == null || names.get(sc).equals(""))) {
                    
                    String sectionName = "";
                    Iterator<SectionBean> localIterator = beans.iterator();
                    while (localIterator.hasNext()) {
                        FigCircuitry currentCir = (FigCircuitry) localIterator.next().getFig();
                        
                        sectionName += SectionCalculateUtil.getCirCommonDescr(currentCir.getRecordname(), "ln") + "+";
                    }
                    
                    names.put(sc, sectionName);
                    
                }
                
                // 重要，刷新面板名字标题
                TitledBorder border = (TitledBorder) this.getJPanel(indexOf).getBorder();
                border.setTitle(names.get(sc));

                // send is given the shape's own key even when the position came from one of its
                // pencil lines.
                this.send(beans, sc, browser, indexOf);
            }
            return "Done";
        }

        private void send (Collection<SectionBean> beans, Shape cls, IBrowser browser, int indexOf)
        {
            // Publishes only when a SectionDrawPanel is registered for cls and its refMap holds
            // cls; otherwise nothing is published and the table keeps its rows.
            if (istrue) {

                HashMap<Shape, SectionDrawPanel> form = SectionLayoutViewManager.shapeDrawPanelMap;
                if (form.containsKey(cls)) {
                    SectionDrawPanel old = form.get(cls);

                    Map<Shape, Collection<SectionBean>> refMap = old.getRefMap();

                    if (refMap.containsKey(cls)) {
                        Collection<SectionBean> cs = refMap.get(cls);

                        Item item = new Item<Collection<SectionBean>, Integer>(cs, indexOf);

                        this.publish(item);
                    }
                }
            }
            else {
                // Filter path: the in/out info is computed directly from the beans built from the
                // filter.
                Collection<CirInOutInfo> infos = SectionCalculateUtil.getCirInOutInfos(beans, cls);

                Item<Collection<CirInOutInfo>, Integer> item = new Item<Collection<CirInOutInfo>, Integer>(infos,
                        indexOf);
                this.publish(item);
            }
        }

        @Override
        protected void process (List<Item<Collection<CirInOutInfo>, Integer>> chunks)
        {
            // process already runs on the Swing event thread with chunks batched by SwingWorker.
            // The anonymous Runnable is run in place on that same thread.
            new Runnable() {
                public void run()
                {
                    // 一次性显示
                    Iterator<Item<Collection<CirInOutInfo>, Integer>> cursor = chunks.iterator();
                    while (cursor.hasNext()) {
                        Item<Collection<CirInOutInfo>, Integer> item = cursor.next();
                        
                        int indexOf = item.getE();

                        JTable table = getTable(indexOf);

                        // When a position has no table, a message is printed and the rest of this
                        // chunk is skipped, not only this item.
                        if (table == null) {
                            System.out.println("没有找到第" + item.e + "表。");
                            return;
                        }

                        // null for the shape leaves out the tempMap reordering, so rows follow the
                        // published order.
                        fillTalbe(table, item.getV(), null);
                        
                    }
                }

            }.run();

        }

        private JPanel getJPanel (int i)
        {
            // Positions outside 0 to componentCount−1 give null instead of an index exception.
            if (i < viewer.getComponentCount() && i >= 0) {
                JPanel panel = (JPanel) SectionLayoutViewManager
                        .searchDown((Container) viewer.getComponent(i), JPanel.class);

                return panel;
            }
            return null;
        }

        private JTable getTable (int i)
        {
            if (i < viewer.getComponentCount() && i >= 0) {
                JTable table = (JTable) SectionLayoutViewManager.searchDown((Container) viewer.getComponent(i),
                        JTable.class);

                return table;
            }
            return null;
        }
    }

    /**
     * 添加选择图形添加到线程中
     * 
     */
    private class AddTable extends SwingWorker<String, Item<Collection<CirInOutInfo>, Shape>>
    {
        /**
         * The shapes are handled one at a time, and each one can publish at most one Item.
         */
        private Shape[] shapes = null;

        private AddTable (Shape... laso)
        {
            this.shapes = laso;
        }

        @Override
        protected String doInBackground () throws Exception
        {
            // The visible figures are fetched once and reused for every shape.
            ArrayList<Fig> allObjects = browser.getAllVisibledFigs();

            for (Shape shape : shapes) {
                // 搜索这个圈中是否存在电路元素
                Collection<FigCircuitry> circuitries = SectionCalculateUtil.searchFigCircuitries(shape, allObjects);

                // 在这里更改选择器
                Collection<FigCircuitry> newc = new ArrayList<FigCircuitry>();

                // When SectionDrawPanel.figcirMap has infos for this shape, the circuits are
                // replaced by a list built from those info ids. For each id, the first circuit in
                // the shape with that record name is added, then the first visible circuit with
                // that name, so one id can add the same circuit twice. The record-name filter
                // below removes such repeats.
                if (SectionDrawPanel.figcirMap!=null && SectionDrawPanel.figcirMap.containsKey(shape)) {
                    Collection<CirInOutInfo> collection = SectionDrawPanel.figcirMap.get(shape);
                    if (collection != null) {
                        Iterator<CirInOutInfo> icursor = collection.iterator();
                        while (icursor.hasNext()) {
                            CirInOutInfo next = icursor.next();
                            String id = next.getId();
                            Iterator<FigCircuitry> ccursor = circuitries.iterator();
                            while (ccursor.hasNext()) {
                                FigCircuitry cir = ccursor.next();
                                
                                if (id.equals(cir.getRecordname())) {
                                    newc.add(cir);
                                    break;
                                }
                            }
                            // 再在全部可见图形中查找
                            Iterator<Fig> figCursor = allObjects.iterator();
                            while (figCursor.hasNext()) {
                                Fig next2 = figCursor.next();
                                if (!(next2 instanceof FigCircuitry)) {
                                    continue;
                                }
                                FigCircuitry cir = (FigCircuitry) next2;
                                
                                if (id.equals(cir.getRecordname())) {
                                    newc.add(cir);
                                    break;
                                }
                            }
                        }
                    }
                }
                
               
                // 最终的电路类型选择
                if (!newc.isEmpty()) {
                    // The replacement happens in the collection returned by searchFigCircuitries,
                    // so that collection must allow clear and addAll.
                    circuitries.clear();
                    circuitries.addAll(newc);
                }
                // 构造SectionBean
                Collection<SectionBean> beans = new LinkedList<SectionBean>();

                Iterator<FigCircuitry> iterator = circuitries.iterator();
                while (iterator.hasNext()) {
                    FigCircuitry next = iterator.next();
                    SectionBean b = new SectionBean();
                    b.setFig(next);
                    beans.add(b);
                }

                // 按记录名去重
                List<Object> ids = new ArrayList<Object>();
                List<SectionBean> cirs = new ArrayList<SectionBean>();

                Iterator<SectionBean> localCursor = beans.iterator();
                while (localCursor.hasNext()) {
                    SectionBean b = localCursor.next();
                    FigCircuitry cir = (FigCircuitry) b.getFig();

                    // The first bean seen for a record name wins. For example, names L1, L2, L1
                    // leave the beans for L1 and L2.
                    if (!ids.contains(cir.getRecordname())) {
                        ids.add(cir.getRecordname());
                        cirs.add(b);
                    }

                }

                // 重要！！！使用临时的集合偷梁换柱
                beans.clear();
                beans.addAll(cirs);

                // allCalcCircuitries receives these beans only on the first load of the shape. A
                // shape that already has an entry keeps its earlier collection.
                putAllCircuitries(shape, beans);
                
                // 如果还没有
                if (!allCalcCircuitries.containsKey(shape)) {

                    allCalcCircuitries.put(shape, beans);
                }
                
                // 构建好了断面名称
                if (!beans.isEmpty()) {
                    
                    Map<Shape, String> names = SectionLayoutViewManager.sectionNameMap;
                    
                    if (!names.containsKey(shape)) {
                        
                        String sectionName = "";
                        Iterator<SectionBean> localIterator = beans.iterator();
                        while (localIterator.hasNext()) {
                            FigCircuitry currentCir = (FigCircuitry) localIterator.next().getFig();
                            
                            sectionName += SectionCalculateUtil.getCirCommonDescr(currentCir.getRecordname(), "ln") + "+";
                        }
                        
                        // beans is not empty, so at least one "+" exists. Cutting at the last one
                        // turns "A+B+" into "A+B".
                        names.put(shape, sectionName.substring(0, sectionName.lastIndexOf("+")).trim());
                        
                    }

                    // 加载是否含有变压器
                    if (SectionLayoutViewManager.FILTERS.containsKey(shape)) {

                        // A filter stored for the shape decides which transformers are attached.
                        // Each of the filter's transformer ids is matched against every
                        // transformer reachable from the shape's circuits.
                        RecordNameFilter filter = (RecordNameFilter) SectionLayoutViewManager.FILTERS.get(shape);

                        if (filter != null && filter.getSectionXfmrBeans() != null) {

                            // 装有匹配上的变压器
                            Collection<SectionBean> containter = new ArrayList<SectionBean>();

                            // 开始加载变压器
                            Iterator<SectionBean> xfmrCursor = filter.getSectionXfmrBeans().iterator();

                            while (xfmrCursor.hasNext()) {

                                SectionBean temp = xfmrCursor.next();
                                // ID是唯一的
                                String id = temp.getId();

                                // The shape's full transformer list is built once, when allXFMR has
                                // none for it. After that, every filter id is matched against the
                                // stored list alone.
                                if (!allXFMR.containsKey(shape)) {

                                    List<SectionBean> allxfmrs = new LinkedList<SectionBean>();

                                    Iterator<FigCircuitry> cursor = circuitries.iterator();

                                    while (cursor.hasNext()) {
                                        FigCircuitry fig = cursor.next();
                                        // 初始化好变压器
                                        allxfmrs.addAll(SectionCalculateUtil.getXFMR(fig));
                                    }

                                    List<String> nameds = new ArrayList<String>();
                                    List<SectionBean> newlly = new ArrayList<SectionBean>();

                                    // Transformers reachable from several circuits are kept once
                                    // by id, first one first.
                                    for (int i = 0; i < allxfmrs.size(); i++) {
                                        SectionBean sectionBean = allxfmrs.get(i);
                                        if (!nameds.contains(sectionBean.getId())) {
                                            nameds.add(sectionBean.getId());
                                            newlly.add(sectionBean);
                                        }
                                    }

                                    allxfmrs.clear();
                                    allxfmrs.addAll(newlly);

                                    allXFMR.put(shape, allxfmrs);
                                }

                                // 搜索全部
                                if (allXFMR.containsKey(shape)) {
                                    Iterator<SectionBean> localIterator = allXFMR.get(shape).iterator();

                                    while (localIterator.hasNext()) {
                                        SectionBean next = localIterator.next();
                                        
                                        if (id.equals(next.getId())) {
                                            
                                            containter.add(next);
                                            break;
                                        }
                                    }
                                }
                            }

                            // XFMR keeps the matched transformers for the shape so reload can
                            // append them again. Adding them to beans also changes the collection
                            // passed to putAllCircuitries and, on a first load, the one stored in
                            // allCalcCircuitries.
                            XFMR.put(shape, containter);

                            // 加入到现有的电路中
                            beans.addAll(containter);
                        }

                    }

                    // The in/out info is computed after the transformers are appended, so they
                    // appear as rows too.
                    Collection<CirInOutInfo> infos = SectionCalculateUtil.getCirInOutInfos(beans, shape);

                    Item<Collection<CirInOutInfo>, Shape> item = new Item<Collection<CirInOutInfo>, Shape>(infos, shape);

                    this.publish(item);
                }
            }
            return "Done";
        }

        @Override
        protected void process (List<Item<Collection<CirInOutInfo>, Shape>> chunks)
        {
            new Runnable() {
                public void run()
                {
                    // 一次性显示
                    Iterator<Item<Collection<CirInOutInfo>, Shape>> cursor = chunks.iterator();
                    while (cursor.hasNext()) {
                        Item<Collection<CirInOutInfo>, Shape> item = cursor.next();
                        // Panels are added in publish order, which follows the order of the
                        // shapes. An empty info collection gets the placeholder; any other gets a
                        // table titled with the shape's description.
                        JComponent l = item.getV().isEmpty() ? createEmptyComponent(item.getE())
                                : createContent(item.getE(), SectionLayoutViewManager.getDescriptionOf(item.getE(), false));
                        viewer.add(l);
                        if (!item.getV().isEmpty())
                            fillTalbe((JTable) SectionLayoutViewManager.searchDown(l, JTable.class), item.getV(), item.getE());
                    }

                    // Revalidating after each batch lays the new panels into the grid, and
                    // scroll2Display then runs on viewer.
                    viewer.revalidate();

                    SectionCalculateUtil.scroll2Display(viewer);
                }

            }.run();
        }

        @Override
        protected void done ()
        {
            // done runs on the event thread after doInBackground ends and lays out and scrolls
            // once more after the last batch.
            viewer.revalidate();

            SectionCalculateUtil.scroll2Display(viewer);

        }

    }

    /**
     * Handles events by property name. addSelectionFig carries a Shape array. removeSelectionFig
     * carries panel positions as the old value and shapes as the new value. replaceSelectionFig
     * carries one shape. ADD_FILTERS carries a shape as the old value and a RecordNameFilter as
     * the new value.
     */
    private class Handler implements PropertyChangeListener
    {

        @Override
        public void propertyChange (PropertyChangeEvent evt)
        {
            if ("addSelectionFig".equals(evt.getPropertyName())) {
                this.addFigView("addSelectionFig", (Shape[]) evt.getNewValue());
            }
            else if ("removeSelectionFig".equals(evt.getPropertyName())) {
                // 删除表单
                int[] indecies = (int[]) evt.getOldValue(); // 必须最先使用indecies

                // Panels are removed by position before the shapes leave the maps, since the
                // positions refer to the current panel order.
                IOPanel.this.removeOf(viewer, indecies);

                viewer.revalidate();
                viewer.repaint();

                Shape[] newValue = (Shape[]) evt.getNewValue();

                // 去除集合
                IOPanel.this.removeOf(IOPanel.this.getAllCircuitries(), newValue);

                IOPanel.this.removeOf(IOPanel.this.getAllCalcCircuitries(), newValue);
                
            }
            else if ("replaceSelectionFig".equals(evt.getPropertyName())) {// 替换模式!!不填加
              
                // In replace mode the last panel is the one replaced, unless the isRemove flag is
                // set, in which case the new view is only appended.
                if ( !IOPanel.this.isRemove) {// 没有被移除才可以移除
                    IOPanel.this.removeOf(viewer, viewer.getComponentCount() - 1);
                }

                // 添加
                Shape laso = (Shape) evt.getNewValue();
                
                this.addFigView("replaceSelectionFig", laso);

            }
            else if ("clearSelections".equals(evt.getPropertyName())) {
                // Removes every panel and clears the stored circuitry state together, so no table
                // is left for a shape that is gone.
                viewer.removeAll();

                clearImp();
            }
            else if ("ADD_FILTERS".equals(evt.getPropertyName())) {

                Shape laso = (Shape) evt.getOldValue();

                RecordNameFilter filter = (RecordNameFilter) evt.getNewValue();

                // Circuit beans come first and transformer beans after them in one collection
                // under the shape. The filter must be non-null because it is read without a check.
                Map<Shape, Collection<SectionBean>> map = new HashMap<Shape, Collection<SectionBean>>();

                Collection<SectionBean> xfmrs = filter.getSectionXfmrBeans();

                Collection<SectionBean> c = new LinkedList<SectionBean>();

                if (filter.getSectionCirBeans() != null) {
                    c.addAll(filter.getSectionCirBeans());
                }

                if (xfmrs != null && !xfmrs.isEmpty()) {
                    c.addAll(xfmrs);
                }

                map.put(laso, c);

                // With istrue false this Task computes the info from the filter's beans and
                // refills the panel already shown for that shape.
                Task task = new Task(map, false);
                ThreadManager.addTask2Fixed(task, null);

            }

        }

        /**
         * The action argument is not read. In threaded mode AddTable does the work. Otherwise, on
         * the calling thread, each shape's circuits become beans without the figcirMap
         * replacement, the record-name filter or the transformer loading, and addView adds the
         * panel.
         */
        private void addFigView (String action, Shape... shapes)
        {
            // 两种模式
            if (SectionLayoutViewManager.isLoadSectionInThread()) {

                AddTable task = new AddTable(shapes);

                ThreadManager.addTask2Fixed(task, null);

            }
            else {

                ArrayList<Fig> allObjects = browser.getAllVisibledFigs();

                for (Shape shape : shapes) {
                    // 搜索这个圈中是否存在电路元素
                    Collection<FigCircuitry> circuitries = SectionCalculateUtil.searchFigCircuitries(shape, allObjects);

                    List<SectionBean> beans = new LinkedList<SectionBean>();

                    Iterator<FigCircuitry> iterator = circuitries.iterator();

                    while (iterator.hasNext()) {
                        FigCircuitry fig = iterator.next();
                        SectionBean bean = new SectionBean();
                        bean.setFig(fig);

                        beans.add(bean);
                    }

                    String title = SectionLayoutViewManager.getDescriptionOf(shape, false);
                    // The direct path stores the beans and adds the shape's table, or a
                    // placeholder for an empty shape; the return value is not used.
                    addView(beans, shape, title);

                }

                // Layout and scrolling run once after all shapes are added, not once per shape.
                viewer.revalidate();
                SectionCalculateUtil.scroll2Display(viewer);

            }
        }

    }

    /**
     * Returns the label from DefaultTableCellRenderer unchanged, so cells render with the default
     * look.
     */
    private class TableRender extends DefaultTableCellRenderer
    {

        @Override
        public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column)
        {
            JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            return l;
        }

    }

}
