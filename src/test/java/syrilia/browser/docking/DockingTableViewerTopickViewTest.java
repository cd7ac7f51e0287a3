/*
 * Builds a table page from a one-line table file, docks it in a browser frame and checks its first
 * row. It then saves the layout locally, closes all topics, reopens the layout and checks that the
 * title and the data come back. Finally it points the restored view at a page the file lacks and
 * checks that the rows are cleared.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.dockingviewctrls.DockingCtrlTool;
import syrilia.browser.view.BrowserBaseFrame;

public class DockingTableViewerTopickViewTest {

	@Test
	public void aTablePageShowsItsRowsAndComesBackWithTheLayout() throws Exception {
		DataClient.getConnection().createStatement().executeUpdate("insert into SCADA.analog (id, descr, value) values (7001, '甲线有功', 12.5)");
		File table = File.createTempFile("analog", ".tbl");
		// The line holds the page name, the column headers and the query, split by "|";
		// setTablePageName below selects this page by its name.
		Files.write(table.toPath(), Arrays.asList("遥测|编号,名称,值|select id, descr, value from scada.analog where id = 7001"), StandardCharsets.UTF_8);
		BrowserBaseFrame browser = new BrowserBaseFrame("tbl", "realtime", "scada", "local");
		DockingTableViewerTopickView view = new DockingTableViewerTopickView(browser);
		view.setTableFileName(table.getAbsolutePath());
		view.setTablePageName("遥测");
		view.setTitle("遥测表");
		view.setOk(null);
		browser.dock(view);
		// Column 1 holds descr because the query selects id, descr and value in that order.
		assertEquals("甲线有功", view.tableDataViewPanel.getModel().getValueAt(0, 1).toString());

		File layout = File.createTempFile("table", ".cclt");
		DockingCtrlTool.saveLocal(browser, layout);
		DockingCtrlTool.closeAllTopics(browser, DockingCtrlTool.CLOSE);
		DockingCtrlTool.localOpen(browser, layout);
		// After localOpen the restored view is reached by position: child window 1 of the root
		// window, then that window's first child.
		DockingTableViewerTopickView back = (DockingTableViewerTopickView) browser.getRootContainer().getWindow().getChildWindow(1).getChildWindow(0);
		assertEquals("遥测表", back.getViewProperties().getTitle());
		// Column 2 is the value column, and 12.5 reads back as the string "12.5".
		assertEquals("12.5", back.tableDataViewPanel.getModel().getValueAt(0, 2).toString());

		back.setTableFileName(table.getAbsolutePath());
		back.setTablePageName("无此页"); // a page the table file lacks: the previous page's rows go
		back.setOk(null);
		assertEquals(0, back.tableDataViewPanel.getModel().getRowCount());
	}
}
