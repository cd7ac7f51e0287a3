/*
 * Opens the integrated alarm overview through its menu command and checks the alarm tree built
 * from composite, app-fault and detail rows seeded around the current time. openFrame runs the
 * command's action on the event thread and then returns the showing frame of that type. The test
 * disposes the frame in finally, so later tests start without it.
 */
package syrilia.browser.docking.topics.ialarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import menueditor.EditMenuItem;

import org.junit.Test;

import syrilia.browser.view.BrowserBaseFrame;

/**
 * 综合告警信息总览：菜单 → 当天、设备故障类的告警树（类型 → 应用故障 → 明细）与数量统计。
 */
public class IntegratedAlarmFrameTest {

	/**
	 * Returns null when no such frame is showing once the action has returned.
	 */
	private static Integrated_Alarm_Frame openFrame() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("t", "realtime", "scada", "local");
		ScanAllAlarmInfo vc = new ScanAllAlarmInfo(browser, new EditMenuItem("综合告警信息总览", ScanAllAlarmInfo.class.getName()));
		SwingUtilities.invokeAndWait(() -> vc.actionPerformed(new ActionEvent(vc, 0, "")));
		for (Frame f : Frame.getFrames())
			if (f instanceof Integrated_Alarm_Frame && f.isShowing())
				return (Integrated_Alarm_Frame) f;
		return null;
	}

	@Test
	public void todaysDeviceFaultsFormATypeFaultDetailTree() throws Exception {
		IalarmTestSupport.workdir();
		// Seconds since the epoch, the unit of the seeded time columns.
		long now = System.currentTimeMillis() / 1000;
		IalarmTestSupport.sql("INSERT INTO IALARM.composite_fault_table VALUES (9101, ?, '线路跳闸', 1, 0)", now);
		IalarmTestSupport.sql("INSERT INTO IALARM.composite_fault_table VALUES (9102, ?, '母线失压', 1, 0)", now - 60);
		// Type 3 is seeded so the default condition can leave it out, as the root's child count
		// checks.
		IalarmTestSupport.sql("INSERT INTO IALARM.composite_fault_table VALUES (9103, ?, '低频振荡', 3, 0)", now);
		// 两条综合告警有同一时刻、同一描述的应用故障
		IalarmTestSupport.sql("INSERT INTO IALARM.app_fault_table VALUES ('9101', ?, '保护动作')", now - 100);
		IalarmTestSupport.sql("INSERT INTO IALARM.app_fault_table VALUES ('9102', ?, '保护动作')", now - 100);
		// The two detail rows share a time too and differ only in owner id and text.
		IalarmTestSupport.sql("INSERT INTO IALARM.detail_info_table VALUES ('9101', ?, '距离I段动作')", now - 100);
		IalarmTestSupport.sql("INSERT INTO IALARM.detail_info_table VALUES ('9102', ?, '母差保护动作')", now - 100);

		Integrated_Alarm_Frame frame = openFrame();
		assertNotNull(frame);
		try {
			TreeNode root = (TreeNode) frame.getTree().getModel().getRoot();
			assertEquals(2, root.getChildCount()); // 类型 3 不在默认条件里
			assertEquals("线路跳闸", root.getChildAt(0).toString());
			assertEquals("保护动作", root.getChildAt(0).getChildAt(0).toString());
			assertEquals("距离I段动作", root.getChildAt(0).getChildAt(0).getChildAt(0).toString());
			// A single detail under the first app fault shows that the second alarm's detail,
			// despite the matching time and description, is not attached here.
			assertEquals(1, root.getChildAt(0).getChildAt(0).getChildCount());
			// 第二条的明细挂在它自己的应用故障下
			assertEquals("母线失压", root.getChildAt(1).toString());
			assertEquals("母差保护动作", root.getChildAt(1).getChildAt(0).getChildAt(0).toString());
			// The frame class's instance count is 1 after one open.
			assertEquals(1, Integrated_Alarm_Frame.getInstanceNum());
		} finally {
			// Disposed on the event thread in finally, so a failed assertion still closes the
			// frame.
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
