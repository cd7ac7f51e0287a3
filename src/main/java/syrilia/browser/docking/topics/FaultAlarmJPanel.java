package syrilia.browser.docking.topics;

import syrilia.IBrowser;

/**
 * 综合智能告警的设备故障页: the fault alarm tree of FaultAlarmJPanel_NR, whose refresh timer the
 * console stops when it leaves the device tab and starts again when it comes back.
 */
public class FaultAlarmJPanel extends FaultAlarmJPanel_NR {

	public FaultAlarmJPanel(IBrowser browser, CompositeCapacityAlarmTopic parentWindow) {
		super(browser, parentWindow);
	}

	/** 启动刷新定时器, every getDelay() seconds (a timer set to null is made again). */
	public void startDataRefresh() {
		if (getTimer() == null)
			inittimer();
		// getDelay() holds whole seconds as text, so "5" gives a 5000 ms delay; text that is not
		// an integer throws NumberFormatException before the timer starts.
		getTimer().setDelay(Integer.parseInt(getDelay()) * 1000);
		getTimer().start();
	}

	/** 停止事故刷新定时器 */
	public void stopAccidentTimer() {
		if (getTimer() != null)
			getTimer().stop();
	}
}
