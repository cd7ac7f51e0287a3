/*
 * Shows one tile for each selected section shape, stacked in a single-column grid inside a scroll
 * pane. Handler reacts to this viewer's property changes, which add, replace, remove or clear
 * tiles and refresh a tile's filter. addTile builds each tile reflectively, records it in the
 * static sectionMap and sectionTiles, adds its piece to the grid, and filters and redraws
 * SectionBrowser pieces. The vertical scroll position is reported to SectionLayoutViewManager, and
 * the select-all box sets every tile's checkbox.
 */
package syrilia.browser.docking.customsection;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingWorker;

import syrilia.IBrowser;
import syrilia.fig.FigPencilLine;

/**
 * 以框图形式显示选定的断面框
 * 
 * */
public class ShapeBoxViewer extends AbstractShapeViewer {

	/**
	 * Zero rows with one column lets any number of tiles stack vertically.
	 */
	private GridLayout layout = new GridLayout(0, 1);
	private JScrollPane scrollPane = new JScrollPane();
	private JCheckBox boxSelectAll = new JCheckBox();
	private List<SectionBrowser> browsers = new ArrayList<SectionBrowser>();

	/**
	 * Static, so it is shared by every ShapeBoxViewer; addTile appends to it and to sectionMap.
	 */
	public static List<SectionTile> sectionTiles = new ArrayList<SectionTile>();
	public static Map<Shape, SectionTile> sectionMap = new HashMap<Shape, SectionTile>();

	public ShapeBoxViewer(IBrowser browser) {
		super(browser);
		init();
		initActions();
	}

	/**
	 * Returns the live list, so callers see later additions.
	 */
	public List<SectionBrowser> getBrowsers() {
		return browsers;
	}

	private void init() {
		viewer = new JPanel();
		viewer.setName("Box Viewer");
		viewer.setLayout(layout);
		// Selection events are fired as property changes on this viewer and handled by Handler.
		addPropertyChangeListener(new Handler());
		scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustListenerImp());
		scrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
	}

	private void initActions() {
		boxSelectAll.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// For each SectionBrowser child, sets the first checkbox found beneath it to the
				// select-all state. A child with no checkbox has its shape added to
				// SectionLayoutViewManager instead.
				int componentCount = viewer.getComponentCount();
				for (int i = 0; i < componentCount; i++) {
					Component component = viewer.getComponent(i);
					if (component instanceof SectionBrowser) {

						SectionBrowser sectionBrowser = (SectionBrowser) component;
						JCheckBox tmpBox = (JCheckBox) SectionLayoutViewManager.searchDown(component, JCheckBox.class);
						if (tmpBox != null) {
							tmpBox.setSelected(boxSelectAll.isSelected());
						} else {
							SectionLayoutViewManager.addShape(sectionBrowser.getShape());
						}
					}
				}
			}

		});
	}

	@Override
	public JComponent getViewer() {
		// Sets the tile panel as the viewport view on every call and returns the scroll pane, so
		// callers embed the scroll pane, not the panel.
		scrollPane.setViewportView(viewer);
		return scrollPane;
	}

	@Override
	public void reload() {
		// Components other than SectionBrowser children are left as they are.
		int componentCount = viewer.getComponentCount();
		for (int i = 0; i < componentCount; i++) {
			Component component = viewer.getComponent(i);
			if (component instanceof SectionBrowser) {

				SectionBrowser sectionBrowser = (SectionBrowser) component;
				sectionBrowser.reload();

			}
		}
	}

	protected SectionTile getViewerTile(Shape shape) {

		// Returns null when the tile cannot be built; the parent is set only on a tile that was
		// created.
		SectionTile sectionTile = createViewerPiece(this.ibrowser, shape);

		if (sectionTile != null) {
			sectionTile.setParent(viewer);
		}
		return sectionTile;
	}

	// Instantiates the tile reflectively via its (IBrowser, Shape, AbstractShapeViewer) constructor
	private SectionTile createViewerPiece(IBrowser ibrowser, Shape shape) {
		SectionTile sb = null;
		// Any exception is printed and null is returned.
		try {
			Constructor<SectionTile> con = SectionTile.class.getDeclaredConstructor(new Class[] { IBrowser.class,
					Shape.class, AbstractShapeViewer.class });
			sb = (SectionTile) con.newInstance(new Object[] { ibrowser, shape, this });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sb;
	}

	private void addTile(Shape... shapes) {
		// Each shape is recorded in sectionMap and sectionTiles before its piece joins the grid;
		// after all shapes, the panel is scrolled by scroll2Display.
		for (Shape shape : shapes) {
			SectionTile st = getViewerTile(shape);
			sectionMap.put(shape, st);
			sectionTiles.add(st);

			JComponent piece = st.getViewerPiece();
			viewer.add(piece);

			if (piece instanceof SectionBrowser) {
				SectionBrowser sectionBrowser = (SectionBrowser) piece;
				browsers.add(sectionBrowser);
				// Every tile is filtered with the entry for its own shape.
				sectionBrowser.getDrawPanel().filterCir(SectionDrawPanel.tempMap.get(shape));
				// Redraws after filtering so the panel shows the filtered circuits.
				sectionBrowser.getDrawPanel().updateDrawpanel();
			}
		}
		SectionCalculateUtil.scroll2Display(viewer);
	}

	// inner class

	private class Task extends SwingWorker<String, SectionTile> {

		/**
		 * Shapes to build tiles for. doInBackground builds all tiles off the event thread and
		 * publishes them as one batch; process then adds the pieces on the event thread.
		 */
		private Shape[] shapes = null;

		private Task(Shape... shapes) {
			this.shapes = shapes;
		}

		@Override
		protected String doInBackground() throws Exception {
			List<SectionTile> l = new ArrayList<SectionTile>(shapes.length);
			for (Shape shape : shapes) {
				SectionTile sectionTile = getViewerTile(shape);
				sectionMap.put(shape, sectionTile);
				l.add(sectionTile);
			}
			// All tiles are published at once, so process receives them together.
			publish(l.toArray(new SectionTile[0]));

			return "Done";
		}

		@Override
		protected void process(List<SectionTile> chunks) {
			if (chunks.isEmpty()) {
				return;
			}
			for (SectionTile st : chunks) {
				JComponent piece = st.getViewerPiece();
				viewer.add(piece);
				if (piece instanceof SectionBrowser) {
					SectionBrowser sectionBrowser = (SectionBrowser) piece;
					browsers.add(sectionBrowser);
					// Every published browser is filtered with the entry for shapes[0], unlike
					// addTile's lookup per shape.
					sectionBrowser.getDrawPanel().filterCir(SectionDrawPanel.tempMap.get(shapes[0]));
					sectionBrowser.getDrawPanel().updateDrawpanel();
				}

			}

		}

		@Override
		protected void done() {
			// Revalidates the grid before scrolling so the new tiles are laid out.
			viewer.revalidate();
			SectionCalculateUtil.scroll2Display(viewer);
		}

	}

	private class AdjustListenerImp implements AdjustmentListener {

		/**
		 * Reports the largest reachable scroll value (maximum minus visible amount) and the
		 * current value; for example, maximum 1000 and visible 200 give 800.
		 */
		@Override
		public void adjustmentValueChanged(AdjustmentEvent e) {
			JScrollBar verticalBar = (JScrollBar) e.getSource();

			SectionLayoutViewManager.adjustVerticalBar(verticalBar.getMaximum() - verticalBar.getVisibleAmount(),
					e.getValue());
		}
	}

	/**
	 * Dispatches on the property name; every name except ADD_FILTERS is compared ignoring case.
	 */
	class Handler implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if ("addSelectionFig".equalsIgnoreCase(evt.getPropertyName())) {
				Shape[] shapes = (Shape[]) evt.getNewValue();
				addTile(shapes);
			}
			else if ("replaceSelectionFig".equalsIgnoreCase(evt.getPropertyName())) {
				// Replace drops the last tile unless the inherited isRemove flag is set, then adds
				// a tile for the new shape. Screen selection below drops the last tile
				// unconditionally.
				if (viewer.getComponentCount() > 0 && !isRemove) {
					// remove the last sublayout
					removeOf(viewer, viewer.getComponentCount() - 1);
				}
				Shape shape = (Shape) evt.getNewValue();
				addTile(shape);
			}
			else if ("screenSelectionFig".equalsIgnoreCase(evt.getPropertyName())) {
				if (viewer.getComponentCount() > 0) {
					// remove the last sublayout
					removeOf(viewer, viewer.getComponentCount() - 1);
				}
				Shape shape = (Shape) evt.getNewValue();
				addTile(shape);
			}
			else if ("removeSelectionFig".equalsIgnoreCase(evt.getPropertyName())) {
				// The old value holds the child indexes to remove from the grid, and the new value
				// holds the shapes to drop from both circuit lists.
				int[] indexes1 = (int[]) evt.getOldValue();
				removeOf(viewer, indexes1);
				viewer.revalidate();
				viewer.repaint();

				Shape[] shapes = (Shape[]) evt.getNewValue();
				removeOf(getAllCircuitries(), shapes);
				removeOf(getAllCalcCircuitries(), shapes);

			}
			else if ("clearSelections".equalsIgnoreCase(evt.getPropertyName())) {
				viewer.removeAll();
				clearImp();

			}
			/* the filter changed: refresh the matching draw panel */
			else if ("ADD_FILTERS".equals(evt.getPropertyName())) {
				// The old value is the filtered shape. If it is not a known shape, the pencil
				// lines stored for it are searched for one whose appearance is known.
				Shape shape = (Shape) evt.getOldValue();
				int shapeIndex = indexOfShape(shape);
				if (shapeIndex < 0) { // 有可能是添加找铅笔线
					List<FigPencilLine> pencils = SectionLayoutViewManager.pencilMap.get(shape);
					for (FigPencilLine line : pencils) {
						shape = line.getAppearance();
						shapeIndex = indexOfShape(shape);
						if (shapeIndex >= 0) {
							break;
						}
					}

				}
				// Nothing is refreshed when no shape matched or the grid is empty. Otherwise the
				// shape index is used directly as the child index, which relies on children being
				// kept in shape order.
				if (shapeIndex < 0 || viewer.getComponentCount() == 0) {
					return;
				}
				Component component = viewer.getComponent(shapeIndex);
				if (component instanceof SectionBrowser) {

					SectionBrowser sectionBrowser = (SectionBrowser) component;
					sectionBrowser.getDrawPanel().filter();
				}
			}
		}
	}
}
