/*
 * Drives the alarm runtime configuration tool through its menu control and panels against the test
 * database. The plan case seeds plan 8801 and opens the frame by calling actionPerformed on the
 * Swing thread. It then finds the tabbed pane by a recursive search, selects the plan by id, and
 * checks that the limit fields show the stored values and that OK writes an edited value back. It
 * also checks that cancel followed by a reopen gives a new MainFrame. The other cases check that
 * closing or cancelling disposes the frame, and that the over-limit delay combo round-trips
 * through i_alarm_para_config.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig.subpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import menueditor.EditMenuItem;

import org.junit.Test;

import syrilia.browser.docking.topics.ialarm.IalarmTestSupport;
import syrilia.browser.docking.topics.ialarm.paraConfig.AlarmConfigViewControl;
import syrilia.browser.docking.topics.ialarm.paraConfig.ElecPlanEntity;
import syrilia.browser.docking.topics.ialarm.paraConfig.MainFrame;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 告警运行配置工具：菜单打开五个页签；计划页读 i_alarm_plan_moni、保存改动；运行方式页的越限延时。
 */
public class AlarmConfigToolTest {

	/**
	 * Depth-first search that returns the first JTabbedPane among c's descendants, or null; c
	 * itself is never tested. When a subtree holds a match, the second call repeats the search to
	 * return the pane it found.
	 */
	private static JTabbedPane tabs(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTabbedPane)
				return (JTabbedPane) k;
			if (k instanceof Container && tabs((Container) k) != null)
				return tabs((Container) k);
		}
		return null;
	}

	/**
	 * getDeclaredField looks only at the exact runtime class, so a field declared in a superclass
	 * makes this throw NoSuchFieldException.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void planTabShowsAndSavesEnergyAndPowerLimits() throws Exception {
		IalarmTestSupport.workdir();
		IalarmTestSupport.sql("INSERT INTO SCADA.plandefine (id, name) VALUES (8801, '测试联络线计划')");
		// The fifth and sixth values, 50.0 and 200.0, are the energy and power limits that the
		// plan tab is expected to show as the texts "50.0" and "200.0".
		IalarmTestSupport.sql("INSERT INTO SCADA.i_alarm_plan_moni VALUES (8801, 8801, 4, 30, 50.0, 200.0, 60, 120)");
		BrowserBaseFrame browser = new BrowserBaseFrame("t", "realtime", "scada", "local");
		AlarmConfigViewControl vc = new AlarmConfigViewControl(browser, new EditMenuItem("告警运行配置工具", AlarmConfigViewControl.class.getName()));
		// invokeAndWait makes sure the frame is fully built on the event thread before
		// MainFrame.getInstance() is read on the test thread.
		SwingUtilities.invokeAndWait(() -> vc.actionPerformed(new ActionEvent(vc, 0, "")));
		MainFrame frame = MainFrame.getInstance();
		JTabbedPane tabs = tabs(frame.getContentPane());
		// Five tabs are expected, and index 3, the fourth, must be the plan page that is cast to
		// PlanConfig next.
		assertEquals(5, tabs.getTabCount());
		assertEquals("计划配置", tabs.getTitleAt(3));
		PlanConfig plan = (PlanConfig) tabs.getComponentAt(3);
		SwingUtilities.invokeAndWait(() -> {
			// The plan is found by its plan id rather than by a fixed index, because the list may
			// hold other plans; after the selection the limit fields are expected to show that
			// plan's values.
			for (int i = 0; i < plan.listModel.size(); i++)
				if ("8801".equals(((ElecPlanEntity) plan.listModel.get(i)).getPlan_id()))
					plan.itemList.setSelectedIndex(i);
		});
		assertEquals("50.0", plan.elecLimitsText.getText()); // 电量越限 = kwh_over_limit
		assertEquals("200.0", plan.powerLimitsText.getText()); // 功率越限 = kw_over_limit

		// Only the energy text is edited; the second query shows that saving leaves the power
		// limit at 200.0. A delta of 0 works because 60.5 is exactly representable as a double.
		SwingUtilities.invokeAndWait(() -> {
			plan.elecLimitsText.setText("60.5");
			plan.okBtn.doClick();
		});
		assertEquals(60.5, IalarmTestSupport.sql("SELECT kwh_over_limit FROM SCADA.i_alarm_plan_moni WHERE id = 8801").get(0).get(0).getDoubleData(), 0);
		assertEquals(200.0, IalarmTestSupport.sql("SELECT kw_over_limit FROM SCADA.i_alarm_plan_moni WHERE id = 8801").get(0).get(0).getDoubleData(), 0);

		// 取消关闭窗口后，菜单再打开的是新窗口
		SwingUtilities.invokeAndWait(() -> plan.cancleBtn.doClick());
		// Reopening after cancel must build a new frame, so assertNotSame and isShowing prove the
		// old instance was replaced, not reused.
		SwingUtilities.invokeAndWait(() -> vc.actionPerformed(new ActionEvent(vc, 0, "")));
		MainFrame again = MainFrame.getInstance();
		assertNotSame(frame, again);
		assertTrue(again.isShowing());
		// Clearing the singleton before disposing means a later case's getInstance builds a fresh
		// frame instead of returning this one.
		SwingUtilities.invokeAndWait(() -> {
			again.setInstance(null);
			again.dispose();
		});
	}

	@Test
	public void closedOrCancelledConfigWindowIsDisposed() throws Exception {
		IalarmTestSupport.workdir();
		// The frame is created on the Swing thread, and the following getInstance call returns
		// that same instance to the test thread.
		SwingUtilities.invokeAndWait(() -> MainFrame.getInstance());
		MainFrame frame = MainFrame.getInstance();
		// The WINDOW_CLOSING event goes through the frame's own close handling; isDisplayable
		// false means the frame was disposed, not merely hidden.
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		assertFalse(frame.isDisplayable());

		SwingUtilities.invokeAndWait(() -> MainFrame.getInstance());
		MainFrame again = MainFrame.getInstance();
		// The private field "cancelbtn" of the first tab's panel is clicked directly, so no search
		// by button text is needed.
		JButton cancel = (JButton) field(tabs(again.getContentPane()).getComponentAt(0), "cancelbtn");
		SwingUtilities.invokeAndWait(() -> cancel.doClick());
		assertFalse(again.isDisplayable());
	}

	@Test
	public void overLimitDelayIsSavedWhereItIsRead() throws Exception {
		IalarmTestSupport.workdir();
		// Removing any existing over_delay_process row first leaves the inserted row, with delay
		// 20, as the only one read.
		IalarmTestSupport.sql("DELETE FROM SCADA.i_alarm_para_config WHERE para_name = 'over_delay_process'");
		IalarmTestSupport.sql("INSERT INTO SCADA.i_alarm_para_config VALUES (8811, 'over_delay_process', '越限告警延时处理', 20, 0)");
		RunningParaConfig panel = new RunningParaConfig();
		JComboBox<?> delay = (JComboBox<?>) field(panel, "delaytime");
		JButton ok = (JButton) field(panel, "okbtn");
		// The expected value 20 is boxed to Integer, so the selected item must be an Integer; a
		// Long or String 20 would fail this check.
		assertEquals(20, delay.getSelectedItem());
		SwingUtilities.invokeAndWait(() -> {
			delay.setSelectedIndex(3); // 30 s
			ok.doClick();
		});
		// A new panel is built so that the value 30 must come from the stored row, not from the
		// combo that was just edited.
		assertEquals(30, ((JComboBox<?>) field(new RunningParaConfig(), "delaytime")).getSelectedItem());
	}
}
