/*
 * Keeps the session-wide state of dynamic sections in static maps, keyed by the shape of each
 * section's first pencil line, and keeps the open section views in step with that state. add and
 * addUp register a section. addSection builds a draw panel when none is registered and informs
 * views that are already known. remove clears every map and drops the section's figures from the
 * current layer. getViews finds views by walking the displayable windows on the event thread and
 * replays every section and filter to each view it has not seen before. The five-second Swing
 * timer started by initBrowser calls refresh, which reloads section values in a background task
 * and then reloads the views on the event thread.
 */
package syrilia.browser.docking.customsection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import syrilia.IBrowser;
import syrilia.fig.Fig;
import syrilia.fig.FigPencilLine;
import syrilia.picture.interaction.Flat;

/**
 * 动态断面的会话状态（静态）：断面形状 → 铅笔线、交点、名称、过滤器、绘图面板；
 * 并把断面的增删和过滤器分发给打开着的断面视图（缩略图、参数、历史曲线）。
 * 断面以其第一条铅笔线的外形为键。
 */
public class SectionLayoutViewManager {

	/** 断面序号(figIndex) → 断面图元（第一个是断面的铅笔线） */
	public static Map<String, List<Fig>> keyValue = new HashMap<String, List<Fig>>();
	/** 断面形状 → 组成断面的铅笔线 */
	public static Map<Shape, List<FigPencilLine>> pencilMap = new HashMap<Shape, List<FigPencilLine>>();
	/** 断面形状 → 线路图元与铅笔线的交点（搜索线程写入） */
	public static Map<Shape, Map<Fig, Point>> pointMap = new ConcurrentHashMap<Shape, Map<Fig, Point>>();
	/** 断面形状 → 断面名称 */
	public static Map<Shape, String> sectionNameMap = new HashMap<Shape, String>();
	/** 断面形状 → 断面编辑对话框给出的过滤器 */
	public static Map<Shape, CircuitryFilter> FILTERS = new HashMap<Shape, CircuitryFilter>();
	/** 断面形状 → 计算该断面值的绘图面板 */
	public static HashMap<Shape, SectionDrawPanel> shapeDrawPanelMap = new HashMap<Shape, SectionDrawPanel>();
	/** 同时加载的断面个数上限 */
	public static int sectionCount = 10;

	/** 断面视图在线程中加载（参数、曲线面板的完整加载路径） */
	private static boolean loadSectionInThread = true;
	/** 视图槽：0 缩略图，1 参数，2 历史曲线；关闭视图时置 false */
	private static final boolean[] flags = new boolean[3];
	/**
	 * Views that are already registered. Every access in this class synchronizes on this list,
	 * because it is touched from the timer, from setFlag and from section changes.
	 */
	private static final List<SectionManagerInterface> views = new ArrayList<SectionManagerInterface>();
	/**
	 * Insertion-ordered, so getSelectedShapes returns shapes in the order they were first
	 * selected. Adding a shape again does not move it.
	 */
	private static final Set<Shape> selectedShapes = new LinkedHashSet<Shape>();
	private static IBrowser browser;
	private static Shape tempShape;
	private static Timer timer;

	private SectionLayoutViewManager() {
	}

	public static void initBrowser(IBrowser br) {
		browser = br;
		SectionCalculateUtil.initBrowser(br);
		// The null check means a second call only replaces the browser. It does not start a second
		// timer.
		if (timer == null) {
			// 每5秒重算断面值，并把新打开的断面视图接入
			timer = new Timer(5000, e -> refresh());
			timer.start();
		}
	}

	public static IBrowser getBrowser() {
		return browser;
	}

	/** 把一个读入的图元登记到会话：尚未登记的铅笔线作为新断面 */
	public static void add(Fig fig) {
		// Only pencil lines are taken. A line whose shape is already a section key, or equals a
		// line of an existing section, is skipped, so reading the same figure twice creates no
		// duplicate section.
		if (!(fig instanceof FigPencilLine) || findSection(fig.getAppearance()) != null)
			return;
		FigPencilLine line = (FigPencilLine) fig;
		List<FigPencilLine> lines = new ArrayList<FigPencilLine>();
		lines.add(line);
		pencilMap.put(line.getAppearance(), lines);
		addSection(line.getAppearance());
	}

	/** 把断面的铅笔线和它的饼图加到画面 */
	public static void addGraph(FigPencilLine line) {
		show(line);
		if (line.getFig() != null)
			show(line.getFig());
	}

	/** 把断面的另一条铅笔线加到画面 */
	public static void addUpGraph(Fig main, Fig line) {
		show(line);
	}

	/**
	 * Does nothing before initBrowser has run or while no layer is current.
	 */
	private static void show(Fig fig) {
		if (browser != null && browser.getCurrentFigLay() != null)
			browser.getCurrentFigLay().add("DYNAMIC_PENCILE", fig);
	}

	public static void addTempShape(Shape shape) {
		tempShape = shape;
	}

	public static Shape getTempShape() {
		return tempShape;
	}

	/**
	 * 登记断面：index ≥ 0 为新画的断面序号（记入keyValue），负数为从文件加载（keyValue已合并）。
	 */
	public static void addUp(FigPencilLine line, int index, Shape shape) {
		// With a null shape the line's own appearance becomes the key, so the line must not be
		// null.
		if (shape == null)
			shape = line.getAppearance();
		if (index >= 0) {
			List<Fig> figs = new ArrayList<Fig>();
			figs.add(line);
			keyValue.put(String.valueOf(index), figs);
		}
		// An existing entry keeps its lines and the given line is not appended, so registering the
		// same shape again leaves the first pencil line unchanged.
		if (!pencilMap.containsKey(shape)) {
			List<FigPencilLine> lines = new ArrayList<FigPencilLine>();
			lines.add(line);
			pencilMap.put(shape, lines);
		}
		if (line.getFig() instanceof FigPie)
			((FigPie) line.getFig()).setNewShape(shape);
		addSection(shape);
	}

	private static void addSection(Shape shape) {
		// A shape without a registered draw panel gets a new SectionBrowser whose draw panel is
		// updated at once.
		if (!shapeDrawPanelMap.containsKey(shape))
			new SectionBrowser(browser, shape).getDrawPanel().updateDrawpanel();
		// Views that were known before getViews runs are snapshotted here. Views discovered inside
		// getViews already receive every key of pencilMap, this one included, so only the
		// snapshotted views get addSectionArea, and no view receives the section twice.
		List<SectionManagerInterface> known;
		synchronized (views) {
			known = new ArrayList<SectionManagerInterface>(views);
		}
		// 这次才找到的视图已在 getViews 中补上了全部断面
		for (SectionManagerInterface v : getViews())
			if (known.contains(v))
				v.addSectionArea(shape);
	}

	/** 记下被选中的断面 */
	public static void addShape(Shape shape) {
		selectedShapes.add(shape);
	}

	public static Set<Shape> getSelectedShapes() {
		return selectedShapes;
	}

	/** 删除断面：会话中的各映射、视图中的断面和画面上的铅笔线与饼图 */
	public static void remove(Shape... shapes) {
		// Holds the resolved keys, so several shapes that resolve to the same section remove it
		// only once.
		List<Shape> removed = new ArrayList<Shape>();
		for (Shape s : shapes) {
			Shape key = findSection(s);
			if (key == null || removed.contains(key))
				continue;
			removed.add(key);
			List<FigPencilLine> lines = pencilMap.remove(key);
			// A keyValue entry is matched by its first figure: either that figure is one of this
			// section's lines, or its appearance equals the key. The iterator's remove lets
			// entries be dropped during the loop.
			for (Iterator<List<Fig>> it = keyValue.values().iterator(); it.hasNext();) {
				List<Fig> figs = it.next();
				if (!figs.isEmpty() && (lines != null && lines.contains(figs.get(0)) || key.equals(figs.get(0).getAppearance())))
					it.remove();
			}
			pointMap.remove(key);
			sectionNameMap.remove(key);
			FILTERS.remove(key);
			shapeDrawPanelMap.remove(key);
			SectionDrawPanel.tempMap.remove(key);
			SectionDrawPanel.limitMap.remove(key);
			SectionDrawPanel.figcirMap.remove(key);
			selectedShapes.remove(key);
			if (lines != null)
				removeFigs(lines);
		}
		// When no shape resolved to a section, the views and the browser are left untouched.
		if (removed.isEmpty())
			return;
		for (SectionManagerInterface v : getViews())
			v.removeSectionArea(removed.toArray(new Shape[0]));
		if (browser != null)
			browser.repaint();
	}

	private static void removeFigs(List<FigPencilLine> lines) {
		if (browser == null || browser.getCurrentFigLay() == null)
			return;
		// Each line and its attached figure from getFig are removed from the layer's index by id
		// and from the figure list of every flat.
		List<Fig> figs = new ArrayList<Fig>(lines);
		for (FigPencilLine line : lines)
			if (line.getFig() != null)
				figs.add(line.getFig());
		for (Fig f : figs) {
			browser.getCurrentFigLay().getIndexFigs().remove(f.getId());
			for (Flat flat : browser.getCurrentFigLay().getFlats())
				flat.getFigs().remove(f);
		}
	}

	/** 断面键：本身是键，或是某断面的一条铅笔线的外形 */
	static Shape findSection(Shape shape) {
		// Checks for a direct key first. Otherwise it scans every line of every section, so a
		// lookup by line shape costs time linear in the total number of lines.
		if (shape == null)
			return null;
		if (pencilMap.containsKey(shape))
			return shape;
		for (Map.Entry<Shape, List<FigPencilLine>> e : pencilMap.entrySet())
			for (FigPencilLine line : e.getValue())
				if (shape.equals(line.getAppearance()))
					return e.getKey();
		return null;
	}

	/**
	 * 断面描述：断面名称，没有名称时为"断面"加序号；withValue 时附上当前断面值。
	 */
	public static String getDescriptionOf(Shape shape, boolean withValue) {
		// A shape that is not a section falls back to itself, so the name lookups below still run
		// on it.
		Shape key = findSection(shape);
		if (key == null)
			key = shape;
		String name = sectionNameMap == null ? null : sectionNameMap.get(key);
		// Blank names fall back to numbering. For example, a section registered through addUp with
		// index 3 has the keyValue entry "3" and is named "断面3". If several entries resolve to the
		// section, all their keys are appended in the HashMap's iteration order.
		if (name == null || name.trim().length() == 0) {
			name = "断面";
			for (Map.Entry<String, List<Fig>> e : keyValue.entrySet())
				if (!e.getValue().isEmpty() && key.equals(findSection(e.getValue().get(0).getAppearance())))
					name += e.getKey();
		}
		SectionDrawPanel panel = shapeDrawPanelMap.get(key);
		// The value is element 0 of the browser's IO array, formatted by SectionCalculateUtil. It
		// is added only when a draw panel exists.
		if (withValue && panel != null)
			name += " " + SectionCalculateUtil.getFormatNumber(panel.getSectionBrowser().getIO()[0]);
		return name;
	}

	/**
	 * 断面编辑结果生效：记下过滤器、成员和名称，通知各视图并重算断面值。
	 */
	static void applyFilter(Shape shape, CircuitryFilter.RecordNameFilter filter, Collection<SectionBean> members) {
		// The members are copied into tempMap. The name comes from the first member in iteration
		// order and is stored only when it is non-blank, otherwise any earlier name stays.
		FILTERS.put(shape, filter);
		SectionDrawPanel.tempMap.put(shape, new ArrayList<SectionBean>(members));
		if (!members.isEmpty()) {
			String name = members.iterator().next().getSectionName();
			if (name != null && name.trim().length() > 0)
				sectionNameMap.put(shape, name.trim());
		}
		for (SectionManagerInterface v : getViews())
			v.addFilter(filter, shape);
		SectionDrawPanel panel = shapeDrawPanelMap.get(shape);
		if (panel != null)
			panel.filter();
		// This runs after the name is stored, so the first line's description shows the new name.
		List<FigPencilLine> lines = pencilMap.get(shape);
		if (lines != null && !lines.isEmpty())
			lines.get(0).setDescription(getDescriptionOf(shape, false));
		if (browser != null)
			browser.repaint();
	}

	/**
	 * Out-of-range slots are ignored. Closing a slot unregisters every view of that slot, so if
	 * the view is reopened, getViews finds it as new and replays all sections to it.
	 */
	public static void setFlag(int index, boolean open) {
		if (index < 0 || index >= flags.length)
			return;
		flags[index] = open;
		if (!open) {
			synchronized (views) {
				for (Iterator<SectionManagerInterface> it = views.iterator(); it.hasNext();)
					if (slotOf(it.next()) == index)
						it.remove();
			}
		}
	}

	public static boolean getFlag(int index) {
		return flags[index];
	}

	public static boolean isLoadSectionInThread() {
		return loadSectionInThread;
	}

	/**
	 * Any view that is neither the IO view nor the statistic view counts as slot 0.
	 */
	private static int slotOf(SectionManagerInterface view) {
		if (view instanceof SectionIOLayoutView)
			return 1;
		if (view instanceof SectionStatisticLayoutView)
			return 2;
		return 0;
	}

	/**
	 * 打开着的断面视图。新找到的视图先补上已有的断面和过滤器。
	 */
	static List<SectionManagerInterface> getViews() {
		List<SectionManagerInterface> found = new ArrayList<SectionManagerInterface>();
		// Windows are walked only on the event thread. From any other thread found stays empty,
		// and only already registered views are returned.
		if (SwingUtilities.isEventDispatchThread()) {
			for (Window w : Window.getWindows())
				if (w.isDisplayable())
					collect(w, found);
		}
		List<SectionManagerInterface> fresh = new ArrayList<SectionManagerInterface>();
		synchronized (views) {
			for (SectionManagerInterface v : found) {
				if (!views.contains(v)) {
					views.add(v);
					fresh.add(v);
					// Finding a view marks its slot as open.
					flags[slotOf(v)] = true;
				}
			}
		}
		// The replay runs outside the lock. It iterates over a copy of pencilMap's keys, so
		// changes to the map made during addSectionArea do not break the loop.
		for (SectionManagerInterface v : fresh) {
			for (Shape s : new ArrayList<Shape>(pencilMap.keySet()))
				v.addSectionArea(s);
			// Only non-null filters whose shape is still a section are replayed.
			for (Map.Entry<Shape, CircuitryFilter> e : FILTERS.entrySet())
				if (e.getValue() != null && pencilMap.containsKey(e.getKey()))
					v.addFilter(e.getValue(), e.getKey());
		}
		synchronized (views) {
			return new ArrayList<SectionManagerInterface>(views);
		}
	}

	/**
	 * Depth-first, includes the container itself, and collects every match, not only the first.
	 */
	private static void collect(Container c, List<SectionManagerInterface> found) {
		if (c instanceof SectionManagerInterface)
			found.add((SectionManagerInterface) c);
		for (Component child : c.getComponents())
			if (child instanceof Container)
				collect((Container) child, found);
	}

	/** 定时：接入新视图，后台重算各断面值，然后刷新视图与画面 */
	private static void refresh() {
		// Swing timers fire on the event thread, so each tick can discover newly opened views.
		final List<SectionManagerInterface> vs = getViews();
		final List<SectionDrawPanel> panels = new ArrayList<SectionDrawPanel>(shapeDrawPanelMap.values());
		// With no draw panels, nothing is reloaded, not even the views.
		if (panels.isEmpty())
			return;
		// Every panel's browser is reloaded on a cached background task. Afterwards the views
		// other than SectionLayoutView are reloaded on the event thread, then the browser
		// repaints. "Done" is the task's result.
		ThreadManager.addTask2Cached(() -> {
			for (SectionDrawPanel p : panels)
				p.getSectionBrowser().reload();
			SwingUtilities.invokeLater(() -> {
				for (SectionManagerInterface v : vs)
					if (!(v instanceof SectionLayoutView))
						v.reload();
				if (browser != null)
					browser.repaint();
			});
			return "Done";
		});
	}

	/** 容器（含自身）中第一个指定类型的组件，深度优先 */
	public static Component searchDown(Component c, Class<?> clazz) {
		// A null component yields null. clazz must not be null.
		if (c == null || clazz.isInstance(c))
			return c;
		if (!(c instanceof Container))
			return null;
		for (Component child : ((Container) c).getComponents()) {
			Component r = searchDown(child, clazz);
			if (r != null)
				return r;
		}
		return null;
	}

	/** 缩略图滚动时，其他断面视图按同一比例滚动 */
	public static void adjustVerticalBar(int max, int value) {
		// A non-positive max is ignored, which avoids a division by zero below.
		if (max <= 0)
			return;
		for (SectionManagerInterface v : getViews()) {
			if (v instanceof SectionLayoutView || !(v instanceof Container))
				continue;
			JScrollPane pane = (JScrollPane) searchDown((Container) v, JScrollPane.class);
			if (pane == null)
				continue;
			JScrollBar bar = pane.getVerticalScrollBar();
			// Scales the position into this bar's scrollable range. For example, value 50 of max
			// 200 on a bar with maximum 1000 and visible amount 200 gives 800 * 50 / 200 = 200.
			bar.setValue((bar.getMaximum() - bar.getVisibleAmount()) * value / max);
		}
	}
}
