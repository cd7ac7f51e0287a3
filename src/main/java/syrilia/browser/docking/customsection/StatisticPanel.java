/*
 * Shows one titled chart per selected section shape in a single-column grid, built from the
 * circuitries that each shape crosses. A property-change Handler reacts to selection events.
 * Additions build charts either inline or through the AddChart worker. Removals drop the chosen
 * grid components along with the shapes' entries in the inherited circuitry maps. Filter events
 * run a Task that publishes in/out info for charts that already exist. AddChart gathers
 * circuitries per shape, dedups them by record name, stores them, appends filter-matched
 * transformer beans and publishes the in/out info so that process can add the chart on the event
 * dispatch thread.
 */
package syrilia.browser.docking.customsection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Shape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import syrilia.IBrowser;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigPencilLine;

class StatisticPanel extends AbstractShapeViewer {

	private static final long serialVersionUID = -5181297175560203900L;

	/**
	 * Width of the placeholder label that createEmptyChart shows for a section that cannot be
	 * calculated.
	 */
	static final int DEFAULT_WIDTH = 256;

	static final int DEFAULT_HEIGHT = 216;

	/**
	 * Zero rows with one column lets the grid grow to any number of rows, so each added chart
	 * stacks below the previous one.
	 */
	private GridLayout layout = new GridLayout(0, 1);

	private IBrowser browser = null;

	/**
	 * A running task is cancelled with interruption by both reload and distroy.
	 */
	private Task task = null;

	StatisticPanel(IBrowser browser) {
		super(browser);
		this.browser = browser;
		// JComponent is abstract, so an empty anonymous subclass is needed to get a plain
		// container for the grid.
		viewer = new JComponent() {
		};
		viewer.setLayout(layout);
		setScheduled(true);
		addPropertyChangeListener(new Handler());
	}

	@Override
	public JComponent getViewer() {
		return viewer;
	}

	@Override
	public void reload() {
		// With no charts shown there is nothing to refresh, so the stored maps are left untouched.
		if (viewer.getComponentCount() == 0) {
			return;
		}
		if (task != null && task.isDone() == false) {
			this.task.cancel(true);
		}
		Map<Shape, Collection<SectionBean>> allCalcCircuitries = getAllCalcCircuitries();
		// allCalcCircuitries有可能为null
		if (allCalcCircuitries == null) {
			allCalcCircuitries = new HashMap<>();
		}
		// Each entry's collection is merged in place with its transformer beans and reduced to
		// unique ids; listId and nCir are made anew for each entry, so each shape keeps only its
		// own beans.
		for (Map.Entry<Shape, Collection<SectionBean>> entry : allCalcCircuitries.entrySet()) {
			List<String> listId = new ArrayList<String>();
			List<SectionBean> nCir = new ArrayList<>();
			// allCirs is the map's own collection, so the clear and addAll below change the stored
			// value in place; for example beans A,B plus transformer beans B,C become A,B,B,C and
			// then A,B,C.
			Collection<SectionBean> allCirs = allCalcCircuitries.get(entry
					.getKey());
			if (XFMR != null) {
				if (XFMR.containsKey(entry.getKey())) {
					Collection<SectionBean> beans = XFMR
							.get(entry.getKey());
					if (beans != null) {
						allCirs.addAll(beans);
					}
				}
			}
			for (SectionBean sectionBean : allCirs) {
				// The first bean with a given id is kept and the order is preserved; contains on a
				// list makes this quadratic in the bean count.
				if (!listId.contains(sectionBean.getId())) {
					listId.add(sectionBean.getId());
					nCir.add(sectionBean);
				}
			}
			allCirs.clear();
			allCirs.addAll(nCir);
		}
	}

	@Override
	public void distroy() {
		super.distroy();
		// After super.distroy, a still-running task is interrupted and the reference dropped, so a
		// later reload finds no task to cancel.
		if (task != null && task.isDone() == false) {
			this.task.cancel(true);
		}
		this.task = null;
	}

	/**
	 * 创建带标题边框的断面统计图.
	 */
	private JComponent createChart(Collection<? extends SectionBean> crs,
			Shape shape) {
		JComponent chart = null;
		chart = new CustomChartPanel(crs);
		// The border title is the shape's description and is drawn in white, matching the
		// placeholder chart's title colour.
		TitledBorder tb = BorderFactory.createTitledBorder(SectionLayoutViewManager
				.getDescriptionOf(shape, false));
		tb.setTitleColor(Color.white);
		chart.setBorder(tb);
		return chart;
	}

	private JComponent createEmptyChart(Shape shape) {
		// Placeholder for a section without in/out info, sized to the default chart size and
		// framed by a dashed border in the complement of the background colour.
		JLabel chart = new JLabel("无法计算该断面！");
		chart.setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		String desc = SectionLayoutViewManager.getDescriptionOf(shape, false);
		chart.setBorder(new TitledBorder(new ComplementDashedBorder(), desc,
				TitledBorder.LEADING, TitledBorder.ABOVE_TOP, null, Color.WHITE));
		return chart;
	}

	private void updateMMI(Collection<FigCircuitry> selectedcircuitries) {
		Future<?> future = null;
		try {
			Collection sbs = new SectionCalculateUtil.StationFinder(
					selectedcircuitries).call();
			ArrayList<Fig> to = new ArrayList<Fig>(sbs);
			future = ThreadManager.addTask2Cached(new MMILaunch(to));
			// Waits at most two seconds for the launch; a timeout or any other exception cancels
			// the future if it is still running.
			future.get(2, TimeUnit.SECONDS);
		} catch (Exception e) {
			if (future != null) {
				if (future.isDone() == false) {
					future.cancel(true);
				}
			}
		}
	}

	private ChartBean fillBean(Collection<SectionBean> sontainer,
			ChartBean initialSetter, Shape shape) {
		return initialSetter;
	}

	/**
	 * Line border whose colour is derived at paint time from the component's background instead of
	 * the null colour passed to super.
	 */
	static class ComplementDashedBorder extends LineBorder {

		private Color origColor;
		private Color paintColor;

		public ComplementDashedBorder() {
			super(null);
		}

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height) {
			Color newColor = c.getBackground();
			// Identity comparison, so the complement is recomputed only when the background Color
			// object changes.
			if (this.origColor != newColor) {
				this.origColor = newColor;
				// 使用背景色的反色画虚线边框
				this.paintColor = new Color(~origColor.getRGB());
			}
			g.setColor(this.paintColor);
			BasicGraphicsUtils.drawDashedRect(g, x, y, width, height);
		}
	}

	private class MMILaunch implements Callable<String> {

		private List<Fig> figs = null;

		private MMILaunch(List<Fig> figs) {
			this.figs = figs;
		}

		@Override
		public String call() throws Exception {
			return "Done";
		}

	}

	/**
	 * For each shape in its map, finds the chart's grid index and publishes in/out info paired
	 * with that index; istrue picks the source: true reads the draw panel's refMap, false computes
	 * the info from the given beans.
	 */
	private class Task extends
			SwingWorker<String, IOPanel.Item<Collection<CirInOutInfo>, Integer>> {

		private Map<Shape, Collection<SectionBean>> validCircuitries;
		boolean istrue = false;

		private Task(Map<Shape, Collection<SectionBean>> cirs, boolean flag) {
			super();
			istrue = flag;
			this.validCircuitries = cirs;
		}

		@Override
		protected String doInBackground() throws Exception {

			for (Map.Entry<Shape, Collection<SectionBean>> entry : validCircuitries
					.entrySet()) {
				Shape shape = entry.getKey();
				// When the shape itself has no chart, the pencil lines registered for it are
				// tried, and the index of the first whose appearance has a chart is used.
				int index = indexOfShape(shape);
				if (index < 0) {
					List<FigPencilLine> list = SectionLayoutViewManager.pencilMap.get(shape);
					for (FigPencilLine figPencilLine : list) {
						Shape sp = figPencilLine.getAppearance();
						index = indexOfShape(sp);
						if (index < 0) {
							continue;
						} else {
							break;
						}
					}
				}
				// Shapes with no chart at all, directly or through a pencil line, are skipped.
				if (index < 0) {
					continue;
				}
				// 收集线路
				Collection<SectionBean> crs = entry.getValue();
				// 设置面板边缘的标题
				Map<Shape, String> map = SectionLayoutViewManager.sectionNameMap;
				// Whenever the shape already has an entry, its title is kept; otherwise one is
				// built as "A+B+" for circuits A and B, with the trailing plus left in.
				if (map.containsKey(shape)
						|| (map.get(shape) != null && !map.get(shape).equals(""))) {

				} else {
					String descr = "";
					for (SectionBean bean : crs) {
						FigCircuitry cir = (FigCircuitry) bean.getFig();
						descr += (SectionCalculateUtil.getCirCommonDescr(
								cir.getRecordname(), "ln") + "+");
					}
					map.put(shape, descr);
				}

				// The grid cell at index is searched down for a JPanel, whose border is cast to
				// TitledBorder to retitle it.
				TitledBorder border = (TitledBorder) getJPanel(index).getBorder();
				border.setTitle(map.get(shape));
				// 然后更新画板的图形
				send(crs, shape, browser, index);
			}
			return "Done";
		}

		private JPanel getJPanel(int index) {
			// Out-of-range indexes give null rather than throwing.
			if (index >= viewer.getComponentCount() || index < 0) {
				return null;
			}
			Component titleComponent = viewer.getComponent(index);
			return (JPanel) SectionLayoutViewManager.searchDown(
					(Container) titleComponent, JPanel.class);
		}

		private void send(Collection<SectionBean> circuitries, Shape shape,
				IBrowser browser, int index) {
			// In the istrue branch an item is published only when both the draw-panel map and its
			// refMap hold the shape; otherwise nothing is sent for it.
			if (istrue == true) {
				HashMap<Shape, SectionDrawPanel> shapeDrawMap = SectionLayoutViewManager.shapeDrawPanelMap;
				if (shapeDrawMap.containsKey(shape)) {
					SectionDrawPanel sp = shapeDrawMap.get(shape);
					Map<Shape, Collection<CirInOutInfo>> refMap = sp.getRefMap();
					// 依次获取当前断面的出线和入线
					if (refMap.containsKey(shape)) {
						Collection<CirInOutInfo> cirs = refMap.get(shape);
						IOPanel.Item<Collection<CirInOutInfo>, Integer> item = new IOPanel.Item<Collection<CirInOutInfo>, Integer>(
								cirs, index);
						this.publish(item);
					}
				}
			} else {
				// Otherwise the in/out info is recomputed from the beans passed in, such as a
				// filter's circuit and transformer beans.
				Collection<CirInOutInfo> cioInfos = SectionCalculateUtil
						.getCirInOutInfos(circuitries, shape);
				IOPanel.Item<Collection<CirInOutInfo>, Integer> item = new IOPanel.Item<Collection<CirInOutInfo>, Integer>(
						cioInfos, index);
				this.publish(item);
			}
		}

		/**
		 * Updates run on the event dispatch thread.
		 */
		@Override
		protected void process(List<IOPanel.Item<Collection<CirInOutInfo>, Integer>> chunks) {
			if (chunks.isEmpty()) {
				return;
			}
			// The Runnable is run at once on the current thread, so its body still runs on the
			// event dispatch thread inside process.
			new Runnable() {

				@Override
				public void run() {
					for (IOPanel.Item<Collection<CirInOutInfo>, Integer> item : chunks) {
						if (item == null) {
							continue;
						}
						Collection<CirInOutInfo> circuitries = item.getV();
						if (circuitries == null) {
							continue;
						}
						// getE is the chart's grid index; getChart returns null for an index out
						// of range or a cell holding no CustomChartPanel.
						getChart(item.getE()).updatePanel(
								circuitries);
					}
				}

			}.run();

		}

		private CustomChartPanel getChart(int e) {
			if (e < 0) {
				return null;
			}
			if (e >= viewer.getComponentCount()) {
				return null;
			}
			Component titleComponent = viewer.getComponent(e);
			return (CustomChartPanel) SectionLayoutViewManager.searchDown(
					(Container) titleComponent, CustomChartPanel.class);
		}
	}

	/**
	 * Background worker that builds chart data for each shape and publishes it, so that process
	 * appends one chart per shape in the order given.
	 */
	private class AddChart extends
			SwingWorker<String, IOPanel.Item<Collection<CirInOutInfo>, Shape>> {

		private Shape[] shapes = null;

		private AddChart(Shape... shapes) {
			super();
			this.shapes = shapes;
		}

		@Override
		protected String doInBackground() throws Exception {
			// Visible figures are fetched once on the worker thread and shared by every shape in
			// the batch.
			ArrayList<Fig> allVisibledFigs = browser.getAllVisibledFigs();
			for (Shape shape : shapes) {
				// 收集线路
				Collection<FigCircuitry> circuitries = SectionCalculateUtil
						.searchFigCircuitries(shape, allVisibledFigs);
				List<FigCircuitry> customC = new ArrayList<>();
				if (SectionDrawPanel.figcirMap != null) {// figcirMap可能为null，因此需要进行非空判断
					if (SectionDrawPanel.figcirMap.containsKey(shape)) {
						Collection<CirInOutInfo> circuitries2 = SectionDrawPanel.figcirMap
								.get(shape);
						if (circuitries2 != null) {
							// For each id in figcirMap, the first matching circuitry is added from
							// the shape's own results and again from all visible figures, so one
							// id can add the same figure twice; the record-name dedup below
							// collapses these.
							for (CirInOutInfo cioInfo : circuitries2) {
								String description = cioInfo.getId();
								for (FigCircuitry figCircuitry : circuitries) {
									if (description.equals(figCircuitry
											.getRecordname())) {
										customC.add(figCircuitry);
										break;
									}
								}
								// 再从所有可见图元中查找同名回路
								for (Fig fig : allVisibledFigs) {
									if (!(fig instanceof FigCircuitry)) {
										continue;
									}
									FigCircuitry figCircuitry = (FigCircuitry) fig;
									if (description.equals(figCircuitry
											.getRecordname())) {
										customC.add(figCircuitry);
										break;
									}
								}
							}

						}
					}
				}
				// Matches replace the search results in place only when at least one was found,
				// and the transformer candidates below are taken from this replaced collection.
				if (!customC.isEmpty()) {
					circuitries.clear();
					circuitries.addAll(customC);
				}
				Collection<SectionBean> sbs = new LinkedList<>();
				for (FigCircuitry figCircuitry : circuitries) {
					SectionBean sectionBean = new SectionBean();
					sectionBean.setFig(figCircuitry);
					sbs.add(sectionBean);
				}

				// 按回路名称去重
				List<String> listId = new ArrayList<String>();
				List<SectionBean> nCir = new ArrayList<>();
				for (SectionBean sectionBean : sbs) {
					FigCircuitry cir = (FigCircuitry) sectionBean.getFig();
					// Keeps the first bean per record name in order, so L1, L2, L1 becomes L1, L2.
					if (!(listId.contains(cir.getRecordname()))) {
						listId.add(cir.getRecordname());
						nCir.add(sectionBean);
					}
				}
				sbs.clear();
				sbs.addAll(nCir);
				// 收集墙体和线路信息
				putAllCircuitries(shape, sbs);
				// Only the first collection stored for a shape is kept; when this run stores sbs,
				// the transformer beans appended below also appear in the stored collection, since
				// it is the same object.
				if (!allCalcCircuitries.containsKey(shape)) {
					allCalcCircuitries.put(shape, sbs);
				}
				// A shape without circuitries gets no title and no published item, so no chart is
				// added for it.
				if (sbs.isEmpty()) {
					continue;
				}
				// 设置面板边缘的标题
				Map<Shape, String> map = SectionLayoutViewManager.sectionNameMap;
				if (!map.containsKey(shape)) {
					String title = "";
					for (SectionBean bean : sbs) {
						FigCircuitry cir = (FigCircuitry) bean.getFig();
						title += (SectionCalculateUtil.getCirCommonDescr(
								cir.getRecordname(), "ln") + "+");
					}
					// Strips the final separator, so "A+B+" becomes "A+B"; the non-empty sbs
					// guarantees at least one plus.
					title = title.substring(0, title.lastIndexOf("+"));
					map.put(shape, title.trim());
				}
				// 按过滤器补充变压器回路
				if (SectionLayoutViewManager.FILTERS.containsKey(shape)) {
					CircuitryFilter.RecordNameFilter circuitryFilter = (CircuitryFilter.RecordNameFilter) SectionLayoutViewManager.FILTERS
							.get(shape);
					if (circuitryFilter != null) {
						if (circuitryFilter.getSectionXfmrBeans() != null) {
							Collection<SectionBean> filteredSZxfmr = new ArrayList<>(); // 符合过滤要求的变压器
							Collection<SectionBean> xfmrs = circuitryFilter
									.getSectionXfmrBeans();
							for (SectionBean sb : xfmrs) {
								String listid = sb.getId();
								// The shape's transformer candidates are gathered once, when
								// allXFMR has none for it.
								if (!allXFMR.containsKey(shape)) {
									List<SectionBean> xfmrList = new LinkedList<>();
									// 收集备选xfmr
									for (FigCircuitry fig : circuitries) {
										xfmrList.addAll(SectionCalculateUtil
												.getXFMR(fig));
									}
									List<String> listID = new ArrayList<String>();
									List<SectionBean> nXfmr = new ArrayList<>();
									// Candidates are reduced to one bean per id, keeping the
									// first, before being cached in allXFMR for the shape.
									for (int i = 0; i < xfmrList.size(); i++) {
										SectionBean sectionBean = xfmrList.get(i);
										if (!(listID.contains(sectionBean.getId()))) {
											listID.add(sectionBean.getId());
											nXfmr.add(sectionBean);
										}
									}
									xfmrList.clear();
									xfmrList.addAll(nXfmr);
									allXFMR.put(shape, xfmrList);
								}
								// For each filter id, the first cached candidate with that id is
								// kept; filter ids T1,T3 against candidates T1,T2 keep only T1.
								if (allXFMR.containsKey(shape)) {
									for (SectionBean bean : allXFMR.get(shape)) {
										if (listid.equals(bean.getId())) {
											filteredSZxfmr.add(bean);
											break;
										}
									}
								}
							}
							// XFMR holds the matched transformers per shape, which reload merges
							// back into the calculated beans; here they also join sbs before its
							// in/out info is computed.
							XFMR.put(shape, filteredSZxfmr);
							sbs.addAll(filteredSZxfmr);
						}
					}
				}
				Collection<CirInOutInfo> cioInfos = SectionCalculateUtil
						.getCirInOutInfos(sbs, shape);
				IOPanel.Item<Collection<CirInOutInfo>, Shape> item = new IOPanel.Item<Collection<CirInOutInfo>, Shape>(
						cioInfos, shape);
				this.publish(item);
			}

			return "Done";
		}

		@Override
		protected void process(List<IOPanel.Item<Collection<CirInOutInfo>, Shape>> chunks) {
			// Charts are added on the event dispatch thread; the empty check inside the loop can
			// never be true, because the loop body runs only when chunks has items.
			new Runnable() {

				@Override
				public void run() {
					for (IOPanel.Item<Collection<CirInOutInfo>, Shape> item : chunks) {
						JComponent chart;
						if (chunks.isEmpty()) {
							chart = createEmptyChart(item.getE());
							viewer.add(chart);
							return;
						}
						// Each published item appends one chart at the end of the grid.
						chart = createChart(item.getV(), item.getE());
						viewer.add(chart);
					}
					viewer.revalidate();
					SectionCalculateUtil.scroll2Display(viewer);
				}

			}.run();

		}

		/**
		 * Runs on the event dispatch thread once doInBackground ends, including when it ends with
		 * an exception, and lays out the grid a final time.
		 */
		@Override
		protected void done() {
			viewer.revalidate();
			SectionCalculateUtil.scroll2Display(viewer);
		}

	}

	private class Handler implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if ("addSelectionFig".equals(evt.getPropertyName())) {
				addFigView("addSelectionFig", (Shape[]) evt.getNewValue());
			} else if ("removeSelectionFig".equals(evt.getPropertyName())) {
				// The old value carries the grid indexes to remove and the new value the matching
				// shapes, whose entries are then dropped from both inherited circuitry maps.
				int[] remove = (int[]) evt.getOldValue();
				removeOf(viewer, remove);// 删除组件
				viewer.revalidate();
				viewer.repaint();
				deleteMMI(remove);
				Shape[] shapes = (Shape[]) evt.getNewValue();
				removeOf(getAllCircuitries(), shapes); // 删除要计算断面的墙的信息
				removeOf(getAllCalcCircuitries(), shapes); // 删除要计算断面的墙的信息
			} else if ("clearSelections".equals(evt.getPropertyName())) {
				// Only the charts are removed; the stored circuitry maps keep their entries.
				viewer.removeAll();
			} else if ("replaceSelectionFig".equals(evt.getPropertyName())) {// 替换一个显示模块
				// Unless the inherited isRemove flag is set, the last chart is removed first, and
				// the replacement is then appended at the end.
				if (!isRemove) {
					int num = viewer.getComponentCount();
					removeOf(viewer, num - 1);
				}
				Shape newc = (Shape) evt.getNewValue();
				addFigView("replaceSelectionFig", newc);
			} else if ("ADD_FILTERS".equals(evt.getPropertyName())) {
				// The old value carries the shape and the new value its filter; the filter's
				// circuit and transformer beans go to a Task with flag false, which computes the
				// info from them.
				Shape shape = (Shape) evt.getOldValue();
				CircuitryFilter.RecordNameFilter filter = (CircuitryFilter.RecordNameFilter) evt
						.getNewValue();
				Map<Shape, Collection<SectionBean>> add = new HashMap<>();
				Collection<SectionBean> xfmr = filter.getSectionXfmrBeans();
				Collection<SectionBean> all = new LinkedList<>();
				if (filter.getSectionCirBeans() != null) {
					all.addAll(filter.getSectionCirBeans());
				}
				if (xfmr != null && !xfmr.isEmpty()) {
					all.addAll(xfmr);
				}
				add.put(shape, all);
				ThreadManager.addTask2Fixed(new Task(add, false), null);
			}

		}

		private void deleteMMI(int[] remove) {
		}

		private void addFigView(String propertyName, Shape... shapes) {
			// Charts are built either by an AddChart worker on the fixed pool or synchronously on
			// the calling thread, followed by a layout refresh.
			if (SectionLayoutViewManager.isLoadSectionInThread()) {
				SwingWorker<String, IOPanel.Item<Collection<CirInOutInfo>, Shape>> task = new AddChart(
						shapes);
				ThreadManager.addTask2Fixed(task, null);
			} else {
				ArrayList<Fig> allVisibledFigs = browser.getAllVisibledFigs();
				for (Shape shape : shapes) {
					addView(allVisibledFigs, shape);
				}

				viewer.revalidate();
				SectionCalculateUtil.scroll2Display(viewer);
			}
		}

		private void addView(ArrayList<Fig> fig, Shape shape) {
			// 收集线路
			Collection<FigCircuitry> circuitries = SectionCalculateUtil
					.searchFigCircuitries(shape, fig);
			Collection<SectionBean> sbs = new LinkedList<>();
			for (FigCircuitry figCircuitry : circuitries) {
				SectionBean sectionBean = new SectionBean();
				sectionBean.setFig(figCircuitry);
				sbs.add(sectionBean);
			}

			Collection<SectionBean> nsbs = new LinkedList<>();
			for (FigCircuitry figCircuitry : circuitries) {
				SectionBean sectionBean = new SectionBean();
				sectionBean.setFig(figCircuitry);
				nsbs.add(sectionBean);
			}

			// 收集墙体和线路信息
			putAllCircuitries(shape, nsbs);

			Collection<CirInOutInfo> cioInfos = SectionCalculateUtil
					.getCirInOutInfos(nsbs, shape);

			JComponent chart;
			// Unlike AddChart, which skips such shapes, this path shows the placeholder chart when
			// there is no in/out info.
			if (cioInfos.isEmpty()) {
				chart = createEmptyChart(shape);
				viewer.add(chart);
				return;
			}
			chart = createChart(cioInfos, shape);
			viewer.add(chart);
		}
	}
}
