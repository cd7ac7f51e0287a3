// Stand-in for the platform's history-curve point: time (ms) and value.
package agency.message.midhs;

public class MidhsData {

	private final long xValue;
	private final float yValue;

	public MidhsData(long xValue, float yValue) {
		this.xValue = xValue;
		this.yValue = yValue;
	}

	public long getXValue() {
		return xValue;
	}

	public float getYValue() {
		return yValue;
	}

	public String toString() {
		return xValue + "=" + yValue;
	}
}
