/*
 * One int state shared through a single eagerly built instance; synchronized accessors let a value
 * set on one thread be seen by reads on others.
 */
package syrilia.browser.docking.topics;

/**
 * 定位切换状态（全局唯一）：1 = 故障视图刚建好，等待第一次调图；3 = 已记下所调图形；
 * 2 = 调过别的图形，再调回所记图形时重新定位。
 */
public class SwitchViewForLocate {

	private static final SwitchViewForLocate INSTANCE = new SwitchViewForLocate();

	private int switchType = 0;

	public static SwitchViewForLocate getInstance() {
		return INSTANCE;
	}

	public synchronized int getSwitchType() {
		return switchType;
	}

	public synchronized void setSwtichType(int type) {
		this.switchType = type;
	}
}
