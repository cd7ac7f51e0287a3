// Stand-in for the platform's message encoder: keeps the written fields in order for in-process delivery.
package mdl;

import java.util.List;
import java.util.Vector;

/**
 * Appends each written value, boxed, to a list that getValues returns in write order.
 */
public class MDLOutputStream {

	private final List<Object> values = new Vector<Object>();

	public List<Object> getValues() {
		return values;
	}

	public void write_long(long v) { values.add(v); }
	public void write_longlong(long v) { values.add(v); }
	public void write_int(int v) { values.add(v); }
	public void write_short(short v) { values.add(v); }
	public void write_octet(byte v) { values.add(v); }
	public void write_char(char v) { values.add(v); }
	public void write_boolean(boolean v) { values.add(v); }
	public void write_float(float v) { values.add(v); }
	public void write_double(double v) { values.add(v); }
	public void write_string(String v) { values.add(v); }
}
