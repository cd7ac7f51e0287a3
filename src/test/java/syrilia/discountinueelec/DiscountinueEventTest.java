/*
 * Checks that a fault event opens a new browser frame only after the DiscountinueEvent singleton
 * has been created, and that the new frame shows the feeder picture with the outage table. Table
 * metadata and one outage device are inserted first. Frames are counted by probing
 * getBrowserBaseFrameAt until it returns null. The test then polls the new frame up to 300 times
 * at 100 ms for the view and the file name.
 */
package syrilia.discountinueelec;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import net.infonode.docking.DockingWindow;

import org.junit.Test;

import context.Context;
import support.DataClient;
import support.midEvent.MidEventInfo;
import syrilia.IBrowserManager;
import syrilia.browser.docking.tideMotif.ViewTestSupport;
import syrilia.browser.view.BrowserBaseFrame;

public class DiscountinueEventTest {

	@Test
	public void faultEventOpensTheDistributionFrameOnceTheListenerIsStarted() throws Exception {
		DataClient.query("insert into scada.sys_table_info(id, table_id, table_name_eng, table_name_chn) values (9901, 991, 'poweroff_dev_info', '停电设备')");
		// Five column rows, ids 99100 to 99104, named 列0 to 列4.
		for (int i = 0; i < 5; i++)
			DataClient.query("insert into scada.sys_column_info(id, table_id, column_name_chn) values (?, 991, ?)", 99100 + i, "列" + i);
		DataClient.query("insert into scada.poweroff_dev_info values (9901, 9901, 9, '向阳一线', 9)");
		// A first frame exists before the event, so the outage frame is expected at index 1.
		new BrowserBaseFrame("frame0", "realtime", "scada", "local");
		TransEventPkg fault = new TransEventPkg();
		fault.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, "MT_FAULT_EVENT", 1));
		fault.setSt_id(9901);
		int before = frames();
		// Before the listener exists, the event must open nothing.
		DataClient.sendEvent(fault);
		assertEquals(before, frames());

		// Only creating the singleton starts the listening; the same event then adds exactly one
		// frame.
		DiscountinueEvent.getInstance();
		DataClient.sendEvent(fault);
		assertEquals(before + 1, frames());

		// the outage layout peidian: the feeder picture and the outage tables beside it
		BrowserBaseFrame outage = IBrowserManager.getInstance().getBrowserBaseFrameAt(1);
		DiscountinueElecView view = null;
		// Loops until the view is found and the picture name is set, or until 300 tries have
		// passed. The asserts that follow then report which of the two failed.
		for (int i = 0; i < 300 && (view == null || !"GD_向阳一线.fac.pic.g".equals(outage.getFileInfo().getFileName())); i++, Thread.sleep(100))
			view = find(outage.getRootContainer());
		assertEquals("GD_向阳一线.fac.pic.g", outage.getFileInfo().getFileName());
		// Column 3 holds the line name inserted above.
		assertEquals("向阳一线", String.valueOf(ViewTestSupport.find(view, JTable.class).getValueAt(0, 3)));
	}

	/**
	 * Depth-first search of the docking tree. It returns the first child that is a
	 * DiscountinueElecView or holds one below it, and null for a null window or no match.
	 */
	private static DiscountinueElecView find(DockingWindow w) {
		for (int i = 0; w != null && i < w.getChildWindowCount(); i++)
			if (w.getChildWindow(i) instanceof DiscountinueElecView || find(w.getChildWindow(i)) != null)
				return w.getChildWindow(i) instanceof DiscountinueElecView ? (DiscountinueElecView) w.getChildWindow(i) : find(w.getChildWindow(i));
		return null;
	}

	/**
	 * Counts frames by index from 0 until getBrowserBaseFrameAt returns null, so a gap in the
	 * indices ends the count.
	 */
	private static int frames() {
		int n = 0;
		while (IBrowserManager.getInstance().getBrowserBaseFrameAt(n) != null)
			n++;
		return n;
	}
}
