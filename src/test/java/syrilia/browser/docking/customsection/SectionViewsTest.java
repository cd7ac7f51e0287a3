/*
 * Tests the section views built from a section Shape drawn on SectionTestSupport's browser. The
 * cases cover the thumbnail, parameter and history views, panels added from loading threads, a
 * refresh that keeps each section's own lines, loading in place, and the full-screen viewer's
 * scheduled job and tiles. Loading happens off the test thread, so most checks poll the component
 * tree with await or wait on a task's future. Private fields are reached by reflection when a case
 * needs a task, a future or the in-thread switch.
 */
package syrilia.browser.docking.customsection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartPanel;
import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class SectionViewsTest {

	/**
	 * Polls every 100 ms for up to 10 seconds. It returns the first component of the type under c
	 * once that component passes filled, or null when time runs out. Only the first match in tree
	 * order is tested.
	 */
	private static <T> T await(Container c, Class<T> type, java.util.function.Predicate<T> filled) throws Exception {
		for (int i = 0; i < 100; i++) {
			List<T> l = SectionTestSupport.all(c, type);
			if (!l.isEmpty() && filled.test(l.get(0)))
				return l.get(0);
			Thread.sleep(100);
		}
		return null;
	}

	/** The thumbnail, parameter and history views of a drawn section. */
	@Test
	public void viewsShowThumbnailMembersAndTodaysCurve() throws Exception {
		// Writes four points of today's day_load for line ends 1 and 3, each valued end × 100 + p:
		// 101 to 104 and 301 to 304.
		PreparedStatement ps = DataClient.getConnection().prepareStatement("INSERT INTO PUBLIC.day_load VALUES (?, ?, ?, ?)");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (int end : new int[] { 1, 3 })
			for (int p = 1; p <= 4; p++) {
				ps.setString(1, String.valueOf(SectionTestSupport.key(415, end)));
				ps.setString(2, today);
				ps.setInt(3, p);
				ps.setDouble(4, end * 100 + p);
				ps.executeUpdate();
			}
		BrowserBaseFrame browser = SectionTestSupport.browser();
		Shape shape = SectionTestSupport.draw(browser);
		SectionLayoutView thumbs = new SectionLayoutView(browser);
		SectionIOLayoutView io = new SectionIOLayoutView(browser);
		SectionStatisticLayoutView curves = new SectionStatisticLayoutView(browser);
		for (SectionManagerInterface v : new SectionManagerInterface[] { thumbs, io, curves })
			v.addSectionArea(shape);

		// The thumbnail's first IO value is the sum of the two loads, 420.5 + 310 = 730.5. It is
		// awaited until it is non-zero.
		assertEquals(730.5f, await(thumbs, SectionBrowser.class, b -> b.getIO()[0] != 0).getIO()[0], 0.01f);
		JTable table = await(io, JTable.class, t -> t.getRowCount() == 2 && "420.5".equals(t.getModel().getValueAt(0, 1))); // the table shows before its rows
		assertNotNull(table);
		assertEquals(2, table.getRowCount());
		assertEquals("420.5", table.getModel().getValueAt(0, 1));
		ChartPanel chart = await(curves, ChartPanel.class, c -> true);
		assertNotNull(chart);
		// today's first point: 101 + 301
		assertEquals(402, chart.getChart().getXYPlot().getDataset().getYValue(0, 0), 0.01);
	}

	/** The parameter and curve panels that the loading threads build are added on the event thread. */
	@Test
	public void loadedPanelsAreAddedOnTheEventThread() throws Exception {
		BrowserBaseFrame browser = SectionTestSupport.browser();
		Shape shape = SectionTestSupport.draw(browser);
		// Records, for each added component, whether it was added on the event thread. The
		// listener may run on any thread, hence a CopyOnWriteArrayList.
		List<Boolean> onEventThread = new CopyOnWriteArrayList<Boolean>();
		for (AbstractShapeViewer v : new AbstractShapeViewer[] { new IOPanel(browser), new StatisticPanel(browser) }) {
			v.getViewer().addContainerListener(new ContainerAdapter() {
				@Override
				public void componentAdded(ContainerEvent e) {
					onEventThread.add(SwingUtilities.isEventDispatchThread());
				}
			});
			v.addSectionArea(shape);
		}
		// Waits up to 10 seconds for two additions.
		for (int i = 0; i < 100 && onEventThread.size() < 2; i++)
			Thread.sleep(100);
		assertEquals(Arrays.asList(true, true), onEventThread);
	}

	/** A refresh leaves each section its own lines, instead of writing the lines of the sections before it into it. */
	@Test
	public void refreshKeepsEachSectionsOwnLines() throws Exception {
		// The panels run without a browser, because the sections are put in by hand and no picture
		// is read.
		for (AbstractShapeViewer v : new AbstractShapeViewer[] { new IOPanel(null), new StatisticPanel(null) }) {
			SectionBean a = new SectionBean(), b = new SectionBean();
			a.setId("a");
			b.setId("b");
			Shape s1 = new Rectangle(0, 0, 10, 10), s2 = new Rectangle(20, 0, 10, 10);
			v.putAllCalcCircuitries(s1, new ArrayList<SectionBean>(Arrays.asList(a)));
			v.putAllCalcCircuitries(s2, new ArrayList<SectionBean>(Arrays.asList(b)));
			v.getViewer().add(new JLabel());
			v.reload();
			assertEquals(Arrays.asList(a), v.getCalcCircuitriesOf(s1));
			assertEquals(Arrays.asList(b), v.getCalcCircuitriesOf(s2));
		}
	}

	/** Loaded in place, a section that crosses lines gets its filled table, and a refresh leaves its title and rows. */
	@Test
	public void sectionLoadedInPlaceGetsItsTable() throws Exception {
		BrowserBaseFrame browser = SectionTestSupport.browser();
		Shape shape = SectionTestSupport.draw(browser);
		IOPanel io = new IOPanel(browser);
		// loadSectionInThread is a static switch. Set to false, addSectionArea loads in place. The
		// finally block sets it back to true so later tests load in threads again.
		Field inThread = SectionLayoutViewManager.class.getDeclaredField("loadSectionInThread");
		inThread.setAccessible(true);
		inThread.set(null, false);
		try {
			// Runs on the event thread, so the table exists once invokeAndWait returns.
			SwingUtilities.invokeAndWait(() -> io.addSectionArea(shape));
		} finally {
			inThread.set(null, true);
		}
		List<JTable> tables = SectionTestSupport.all(io.getViewer(), JTable.class);
		assertEquals(1, tables.size());
		SwingUtilities.invokeAndWait(io::reload);
		// reload starts the SwingWorker held in task, and get waits for it to finish. The empty
		// invokeAndWait then lets what it queued on the event thread run.
		Field task = IOPanel.class.getDeclaredField("task");
		task.setAccessible(true);
		((SwingWorker<?, ?>) task.get(io)).get();
		SwingUtilities.invokeAndWait(() -> {});
		// The table found before the reload is still the one shown, and now it holds the rows.
		JTable table = tables.get(0);
		assertEquals(2, table.getRowCount());
		assertEquals("420.5", table.getModel().getValueAt(0, 1));
		// The first component's titled border still carries the section's description.
		assertEquals(SectionLayoutViewManager.getDescriptionOf(shape, false), ((TitledBorder) ((JComponent) io.getViewer().getComponent(0)).getBorder()).getTitle());
	}

	/** Switching the full-screen reloads off cancels their job; switching them on starts a new one. */
	@Test
	public void fullScreenReloadsStopWhenSwitchedOff() throws Exception {
		// Built with a null browser. The constructor already holds a scheduled job in future.
		SectionFullScreenViewer v = new SectionFullScreenViewer(null);
		Field future = SectionFullScreenViewer.class.getDeclaredField("future");
		future.setAccessible(true);
		Future<?> job = (Future<?>) future.get(v);
		v.setScheduled(false);
		assertTrue(job.isCancelled());
		// Switching the reloads back on stores a new job that is not cancelled.
		v.setScheduled(true);
		assertFalse(((Future<?>) future.get(v)).isCancelled());
		v.distroy();
	}

	/** Removing a section from the full-screen view destroys its tile, which then no longer reloads. */
	@Test
	public void fullScreenTileOfARemovedSectionIsDestroyed() throws Exception {
		BrowserBaseFrame browser = SectionTestSupport.browser();
		Shape shape = SectionTestSupport.draw(browser);
		SectionFullScreenViewer v = new SectionFullScreenViewer(browser);
		v.addSectionArea(shape);
		// The tile is taken from the static map, by shape, before the section is removed. Removing
		// index 0, the only section, must clear the tile's browser.
		SectionScreenTile tile = SectionFullScreenViewer.getSectionScreenTile().get(shape);
		v.removeSectionAreaOf(0);
		assertNull(tile.getBrowser());
		v.distroy();
	}
}
