/*
 * Keeps the ordered list of section shapes drawn in a view and, per shape, the devices inside it:
 * an unfiltered set, a filtered calculation set, a filtered transformer set, and the filter
 * itself. Subclasses supply the Swing view. Each mutator updates the list or maps and then reports
 * the change through firePropertyChange under one of the name constants. PropertyChangeSupport is
 * created only when the first listener is added, so changes made before that fire nothing.
 * filterCircuitries reads the shape's entries in allFigCircuitries and allXFMR, so those must be
 * filled before addFilter for the filter to see any devices.
 */
package syrilia.browser.docking.customsection;

import java.awt.Shape;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import syrilia.IBrowser;

public abstract class AbstractShapeViewer implements SectionManagerInterface {

	/**
	 * Property names given to firePropertyChange so listeners can tell which kind of change
	 * happened.
	 */
	protected static final String REMOVE_SELECTION_FIG = "removeSelectionFig";
	protected static final String ADD_SELECTION_FIG = "addSelectionFig";
	protected static final String REPLACE_SELECTION_FIG = "replaceSelectionFig";
	protected static final String SCREEN_SELECTION_FIG = "screenSelectionFig";
	protected static final String ADD_FILTERS = "ADD_FILTERS";
	protected static final String SCHEDULED = "scheduled";
	protected static final String CLEAR_SELECTIONS = "clearSelections";
	protected static final String VIEWER_PIECE = "viewerPiece";
	/**
	 * Guards reads and writes of changeSupport; it is reached through getObjectLock so subclasses
	 * can supply another lock.
	 */
	protected transient Object objectLock = new Object();
	/**
	 * 属性变更的通知者。
	 */
	protected PropertyChangeSupport changeSupport;
	/**
	 * 绑定的浏览器。
	 */
	protected IBrowser ibrowser = null;
	/**
	 * 记录每一个划区图元。
	 */
	protected List<Shape> sectionShapes = new LinkedList<Shape>();
	/**
	 * mapping between Fig and Set<SectionBean>
	 * Non-XFormer Circuitries
	 */
	protected Map<Shape, Collection<SectionBean>> allFigCircuitries = new HashMap<Shape, Collection<SectionBean>>();
	/**
	 * Transformers
	 */
	protected Map<Shape, Collection<SectionBean>> allXFMR = new HashMap<Shape, Collection<SectionBean>>();
	/**
	 * 这里记录的只是那些通过了filter过滤的变压器集合。
	 */
	protected Map<Shape, Collection<SectionBean>> XFMR = new HashMap<Shape, Collection<SectionBean>>();
	/**
	 * mapping between Fig and Set<SectionBean>
	 * all-section Circuitries
	 */
	protected Map<Shape, Collection<SectionBean>> allCalcCircuitries = new HashMap<Shape, Collection<SectionBean>>();
	/**
	 * 和shape一一对应的设备过滤器。
	 */
	protected Map<Shape, CircuitryFilter> filters = new HashMap<Shape, CircuitryFilter>();
	/**
	 * 是否计划开始进行某种计算。
	 */
	protected boolean scheduled = false;
	/**
	 * 当前的View
	 */
	protected JComponent viewer = null;
	/**
	 * pannel的名称
	 */
	protected String name = "";

	/**
	 * 是否需要减除小图形的范围
	 */
	protected boolean isRemove;
	/**
	 * Only binds the browser; no listener support exists until addPropertyChangeListener is
	 * called.
	 */
	public AbstractShapeViewer(IBrowser ibrowser) {
		this.setBrowser(ibrowser);
	}

	/**
	 * 获取当前的Viewer
	 * @return
	 */
	public abstract JComponent getViewer();

	/**
	 * 获取当前的xfmr的缓存信息
	 * @return
	 */
	public Map<Shape,Collection<SectionBean>> getSelectXFMR(){ 
		// Returns the live map, not a copy, so caller changes alter this viewer's state.
		return XFMR;
	} 
	/**
	 * 增加划区选择过滤器。
	 */
	public void addFilter(CircuitryFilter filter, Shape shape) {
		// Stores the filter, rebuilds the shape's calculation and transformer sets from it, then
		// fires ADD_FILTERS with the shape as old value and the filter as new.
		filters.put(shape, filter);
		// 填充过滤过的数据
		filterCircuitries(shape, filter);
		firePropertyChange(ADD_FILTERS, shape, filter);
	}

	/**
	 * Unlike addFilter, only records the filter and fires ADD_FILTERS; the shape's calculation and
	 * transformer sets keep whatever they held.
	 */
	public void addScreenFilter(CircuitryFilter filter, Shape shape) {
		CircuitryFilter oldFilter = filters.get(shape);
		filters.put(shape, filter);
		firePropertyChange(ADD_FILTERS, shape, filter);
	}

	/**
	 * 按过滤器筛选图形内的设备（去重后），非变压器存入计算集合，变压器存入XFMR。
	 * @param shape 图形
	 * @param filter 过滤器
	 */
	protected void filterCircuitries(Shape shape, CircuitryFilter filter) {
		// Merges unfiltered devices and transformers for the shape; when either map has no entry,
		// that source adds nothing.
		Collection<SectionBean> allList = getCircuitriesOf(shape);
		Collection<SectionBean> tranList = allXFMR.get(shape);
		Collection<SectionBean> list = new LinkedList<>();
		if (allList != null)
			list.addAll(allList);
		if (tranList != null)
			list.addAll(tranList);
		// When filter is null nothing is stored, so earlier calculation and transformer entries
		// for the shape remain.
		if (list != null && filter != null) {
			
			List<SectionBean> calcList = new ArrayList<>();
			List<SectionBean> xformerList = new ArrayList<>();
			/********************************************以下用于去除重复设备的部分	*********************************************/
			List<String> sectionId = new ArrayList<String>();
			List<SectionBean> sectionList = new ArrayList<SectionBean>();
			// The first bean seen for each id wins and order is kept: beans A(id 1), B(id 2), C(id
			// 1) leave A, B. Calling contains on a list makes this quadratic in the number of
			// beans.
			for (SectionBean sectionBean : list) {
			    if(!sectionId.contains(sectionBean.getId())){
			       sectionId.add(sectionBean.getId());
			       sectionList.add(sectionBean);
			    }
				
			}
			list.clear();
			list.addAll(sectionList);
			/********************************************以上用于去除重复设备的部分	*********************************************/

			for (SectionBean sectionBean : list) {
				// Beans passing the filter are split by isXfmr; both resulting lists, even empty
				// ones, replace the shape's previous entries.
				if (filter.isValid(sectionBean)) {
                     if(sectionBean.isXfmr()){
                    	 xformerList.add(sectionBean);
                     }else{
                    	 System.err.println("sectionBean.getId()===="+sectionBean.getId());
 						calcList.add(sectionBean);
                     }
					
				}
			}
			putAllCalcCircuitries(shape, calcList);
			XFMR.put(shape, xformerList);
		}
	}

	/**
	 * 返回图形在sectionShapes中的索引，图形不存在则为-1
	 * 
	 * @param shape
	 * @return
	 */
	protected int indexOfShape(Shape shape) {

		// Matches with the shape's equals method, returning the first equal entry's position.
		return sectionShapes.indexOf(shape);
	}

	/**
	 * 返回图形作用的设备过滤器。 <br>
	 * 没有过滤，则返回null
	 * @return
	 */
	@Override
	public CircuitryFilter getFilterOf(Shape shape) {

		return filters.get(shape);
	}

	/**
	 * Section Circuitries
	 * 
	 * @return
	 */
	public Map<Shape, Collection<SectionBean>> getAllCircuitries() {
		return allFigCircuitries;
	}

	/**
	 * Calculation Circuitries
	 * 
	 * @return
	 */
	public Map<Shape, Collection<SectionBean>> getAllCalcCircuitries() {
		return allCalcCircuitries;
	}

	/**
	 * Section Circuitry
	 * 
	 * @return 无过滤的所有设备
	 */
	public Collection<SectionBean> getCircuitriesOf(Shape shape) {

		return allFigCircuitries.get(shape);
	}

	/**
	 * 返回在计算范围内的所有的设备
	 * @return 返回过滤过的设备。
	 */
	public Collection<SectionBean> getCalcCircuitriesOf(Shape shape) {

		return allCalcCircuitries.get(shape);
	}

	/**
	 * 返回可供第一波正式计算的数据。 <br>
	 * 无计算集合时，未设过滤器则返回所有设备，否则返回空集合。
	 * @return
	 */
	public Collection<SectionBean> getCalcCircuitries(Shape shape) {
		
		// An empty stored calculation list counts like a missing one. Example: with no stored list
		// and no filter, the unfiltered devices come back, which is null for a shape never added;
		// with a filter set, an empty list comes back.
		Collection<SectionBean> list = allCalcCircuitries.get(shape);
		if (list != null && !list.isEmpty())
			return list;
		else {
			CircuitryFilter filter = getFilterOf(shape);
			if (filter == null) {
				return getCircuitriesOf(shape);
			} else {
				// Collections.emptyList is immutable, so callers cannot add to the result.
				return Collections.emptyList();
			}
		}
	}
	
	/**
	 * Clears the map only: no event is fired, and shapes, filters and transformer sets stay.
	 */
	public void clearAllFigCircuitries(){
		allFigCircuitries.clear();
	}
	
	public void clearAllCalcCircuitries(){
		allCalcCircuitries.clear();
	}
	/**
	 * Section
	 * 
	 * @param shape
	 * @param circuitriess
	 */
	protected void putAllCircuitries(Shape shape, Collection<SectionBean> circuitriess) {
		// Stores the caller's collection itself, so later changes to it show through.
		allFigCircuitries.put(shape, circuitriess);
	}

	/**
	 * Calculation
	 * 
	 * @param shape
	 * @param circuitries
	 */
	protected void putAllCalcCircuitries(Shape shape, Collection<SectionBean> circuitries) {
		allCalcCircuitries.put(shape, circuitries);
	}

	/**
	 * Section
	 * 
	 * @param shape
	 */
	public void removeCircuitriesOf(Shape shape) {

		// Drops only the unfiltered set; calculation and transformer entries and the filter for
		// the shape remain.
		allFigCircuitries.remove(shape);
	}

	/**
	 * Calculation
	 * 
	 * @param shape
	 */
	public void removeCalcCircuitriesOf(Shape shape) {

		allCalcCircuitries.remove(shape);
	}

	public String getName() {

		return name;
	}

	/**
	 * @param scheduled
	 *            the scheduled to set
	 */
	protected void setScheduled(boolean scheduled) {
		// Boxed booleans that are equal suppress the event, so setting false while already false
		// fires nothing.
		boolean oldScheduled = this.scheduled;
		this.scheduled = scheduled;
		firePropertyChange(SCHEDULED, oldScheduled, scheduled);
	}

	public IBrowser getBrowser() {

		return ibrowser;
	}

	protected void setBrowser(IBrowser ibrowser) {

		this.ibrowser = ibrowser;
	}

	/**
	 * 直接添加一个图形到绘制面板中。图形的大小<本方法不负责尺寸的控制。>
	 */
	@Override
	public void addSectionArea(Shape... figures) {
		System.err.println("======调用了AbstractShapeViewer.setDrawPanel1111=======");
		// Appends every figure, duplicates included; the event's old value is null, so it is
		// always delivered when a listener exists.
		sectionShapes.addAll(Arrays.asList(figures));
		System.err.println("======调用了AbstractShapeViewer.setDrawPanel2222=======");
		firePropertyChange(ADD_SELECTION_FIG, null, figures);
	}

	@Override
	public void setSectionArea(Shape lastShape,boolean bIsRemove) {
		// lastShape goes only into the event; when bIsRemove is true, the temporary shape from
		// SectionLayoutViewManager is what gets appended to the list.
		isRemove=bIsRemove;
		if(bIsRemove){
			sectionShapes.add(SectionLayoutViewManager.getTempShape());			
		}
		firePropertyChange(REPLACE_SELECTION_FIG, null, lastShape);
	}
	
	@Override
	public void setSectionScreenArea(Shape defaultRect) {
		// 当前图形存放在队列的最后
		sectionShapes.add(defaultRect);
		firePropertyChange(SCREEN_SELECTION_FIG, null, defaultRect);
	}

	/**
	 * 移除图形.
	 */
	public void removeSectionArea(Shape... selectionFigs) {
		// Positions are taken before removal, so they refer to the list as it was, and a shape not
		// in the list gives -1. removeAll then drops every equal occurrence.
		int[] index = indexOfSelection(selectionFigs);
		sectionShapes.removeAll(Arrays.asList(selectionFigs));
		firePropertyChange(REMOVE_SELECTION_FIG, index, selectionFigs);
	}

	/**
	 * 移除当前的划区图形(至索引)
	 */
	public void removeSectionAreaOf(int index) {
		// An out-of-range index is ignored without firing an event.
		if (index < 0 || index >= size()) {
			return;
		}
		Shape fig = sectionShapes.remove(index);

		// The old value is the removed position (boxed) and the new value is the removed shape.
		firePropertyChange(REMOVE_SELECTION_FIG, index, fig);
	}

	/**
	 * 清除所有的划区图形。
	 */
	@Override
	public void clear() {
		clearImp();
		// false and true differ, so the event always fires; filters and transformer sets are left
		// as they were.
		firePropertyChange(CLEAR_SELECTIONS, false, true);
	}

	protected void clearImp() {

		sectionShapes.clear();
		allFigCircuitries.clear();
		allCalcCircuitries.clear();
	}

	/***
	 * 销毁当前的manager.
	 */
	@Override
	public void distroy() {
		// Later fires do nothing until a listener is added again, which creates new support; the
		// maps and filters are not cleared.
		changeSupport = null;
		sectionShapes.clear();
		ibrowser = null;
	}

	public boolean isScheduled() {

		return scheduled;
	}

	@Override
	public void reload() {
	}

	private int[] indexOfSelection(Shape... selectionFigs) {
		int[] index = new int[selectionFigs.length];
		int i = 0;
		for (Shape selectionFig : selectionFigs) {
			int indexOf = sectionShapes.indexOf(selectionFig);
			index[i++] = indexOf;
		}
		return index;
	}

	public Shape getSelectionFig(int index) {

		// Returns null rather than throwing for a position outside the list.
		if (index < 0 || index >= size()) {
			return null;
		}
		return sectionShapes.get(index);
	}

	public List<Shape> getAllSelections() {
		return sectionShapes;
	}

	public Shape getLastShape() {
		if (size() > 0) {

			return sectionShapes.get(size() - 1);
		}
		return null;
	}

	public int size() {
		if (sectionShapes == null) {
			return -1;
		}
		return sectionShapes.size();
	}

	/**
	 * Adds a PropertyChangeListener to the listener list. The listener is registered for all
	 * properties.
	 * 
	 * @param listener
	 *            The PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		// A null listener is ignored; the first real one creates the support object under the
		// lock.
		synchronized (getObjectLock()) {
			if (listener == null) {
				return;
			}
			if (changeSupport == null) {
				changeSupport = new PropertyChangeSupport(this);
			}
			changeSupport.addPropertyChangeListener(listener);
		}
	}

	/**
	 * Removes a PropertyChangeListener from the listener list.
	 * 
	 * @param listener
	 *            The PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		synchronized (getObjectLock()) {
			if (listener == null || changeSupport == null) {
				return;
			}
			changeSupport.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Returns an array of all the listeners that were added to the PropertyChangeSupport object with
	 * addPropertyChangeListener().
	 * 
	 * @return All of the PropertyChangeListeners added or an empty array if no listeners have been
	 *         added
	 */
	public PropertyChangeListener[] getPropertyChangeListeners() {
		synchronized (getObjectLock()) {
			if (changeSupport == null) {
				return new PropertyChangeListener[0];
			}
			return changeSupport.getPropertyChangeListeners();
		}
	}

	/**
	 * Reports a bound property update to any registered listeners. No event is fired if old and new
	 * are equal and non-null.
	 * 
	 * @param propertyName
	 *            The programmatic name of the property that was changed
	 * @param oldValue
	 *            The old value of the property
	 * @param newValue
	 *            The new value of the property
	 */
	protected void firePropertyChange(final String propertyName, final Object oldValue,
			final Object newValue) {
		PropertyChangeSupport changeSupport;
		synchronized (getObjectLock()) {
			// The reference is read under the lock, but listeners are called after it is released,
			// so they run without the lock held.
			changeSupport = this.changeSupport;
		}
		// A null old or new value always lets the event through, as with the null old value from
		// addSectionArea.
		if (changeSupport == null || (oldValue != null && newValue != null && oldValue.equals(newValue))) {
			return;
		}
		System.err.println("======调用了AbstractShapeViewer.firePropertyChange=======");
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	protected void removeOf(final JComponent viewer, int... index) {

		// Sorts the caller's array in place, then removes from the highest position down so
		// earlier removals do not shift later ones: for {3, 1}, 3 is removed before 1.
		// Out-of-range entries such as -1 are only printed.
		Arrays.sort(index);
		for (int i = index.length - 1; i >= 0; --i) {
			int start = index[i];
			if (start >= 0 && start < viewer.getComponentCount()) {
				viewer.remove(start);

				continue;
			}
			System.out.println("AbstractShapeViewer.removeOf() viewer = " + Arrays.toString(index));
		}
	}

	protected <T> void removeOf(final Collection<T> collection, int... index) {

		// Uses the same descending order as the viewer overload; a non-List collection cannot be
		// indexed, so each of its positions is only printed.
		Arrays.sort(index);
		for (int i = index.length - 1; i >= 0; --i) {
			int start = index[i];
			// Bounds are checked against the collection's size, and an index is removed by
			// position only when the collection is a List.
			if (start >= 0 && start < collection.size() && collection instanceof List) {
				((List<?>) collection).remove(start);

				continue;
			}
			System.out.println("AbstractShapeViewer.removeOf() collection = "
					+ Arrays.toString(index));
		}
	}

	protected <K, V> void removeOf(final Map<K, Collection<V>> collection, K... index) {

		for (K key : index) {
			collection.remove(key);
		}
	}

	protected Object getObjectLock() {
		return objectLock;
	}
}
