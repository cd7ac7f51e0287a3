// Stand-in for the platform's message decoder: reads the fields of a received message in the order they were written.
package mdl;

import java.util.List;

/**
 * Returns the values of a list in order, one per read call, converting a number or parsing its
 * text.
 */
public class MDLInputStream {

	private final List<Object> values;
	private int next;

	public MDLInputStream(List<Object> values) {
		this.values = values;
	}

	private Object read() {
		return values.get(next++);
	}

	private Number num() {
		Object v = read();
		return v instanceof Number ? (Number) v : Double.valueOf(v.toString());
	}

	public long read_long() { return num().longValue(); }
	public long read_longlong() { return num().longValue(); }
	public int read_int() { return num().intValue(); }
	public short read_short() { return num().shortValue(); }
	public byte read_octet() { return num().byteValue(); }
	public char read_char() { return (Character) read(); }
	public boolean read_boolean() { return (Boolean) read(); }
	public float read_float() { return num().floatValue(); }
	public double read_double() { return num().doubleValue(); }
	public String read_string() { return String.valueOf(read()); }
}
