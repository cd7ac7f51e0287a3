package syrilia.browser.docking.device;

/**
 * 故障报告中一个装置的选择项：文件、故障起始时间、装置。
 * getFullDescr() is the card name of the device's panel; toString() is what the combo box shows.
 */
public class TroubInfoBean {

	private final String file;
	private final String startTime;
	private final String ied;

	public TroubInfoBean(String file, String startTime, String ied) {
		this.file = file;
		this.startTime = startTime;
		this.ied = ied;
	}

	public String getFullDescr() {
		return file + "_" + startTime + "_" + ied;
	}

	@Override
	public boolean equals(Object o) {
		// Equality and hash both come from getFullDescr, which combines file, start time and
		// device. toString leaves out the file, so two unequal beans can show the same text.
		return o instanceof TroubInfoBean && getFullDescr().equals(((TroubInfoBean) o).getFullDescr());
	}

	@Override
	public int hashCode() {
		return getFullDescr().hashCode();
	}

	@Override
	public String toString() {
		return ied + " " + startTime;
	}
}
