// Stand-in for the platform's field value: one column value of a database row, read as the type the caller asks for.
package agency.message.base;

public class DataUnit {

	private final Object data;

	public DataUnit(Object data) {
		this.data = data;
	}

	public DataUnit(String data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public String getStringData() {
		return data == null ? "" : data.toString();
	}

	public double getDoubleData() {
		if (data instanceof Number)
			return ((Number) data).doubleValue();
		String s = getStringData().trim();
		// text that is no number reads as 0: the code reads text keys such as rela_id "<dev>_<time>" as numbers
		return s.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?") ? Double.parseDouble(s) : 0;
	}

	public long getLongData() {
		return data instanceof Number ? ((Number) data).longValue() : (long) getDoubleData();
	}

	public int getIntData() {
		return (int) getLongData();
	}

	public byte getByteData() {
		return (byte) getLongData();
	}

	public String toString() {
		return getStringData();
	}
}
