// Stand-in for the platform's event struct: field values of an event, named by the C-style layout registered for its type.
package agency;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CStruct {

	private static final Map<String, List<String>> TYPES = new HashMap<String, List<String>>();
	private static String lastRegistered;
	private final Map<String, Object> fields = new HashMap<String, Object>();

	/** Registers "long a; int b; char c[30];": the field names in order. */
	public static synchronized void registerStructType(String type, String definition) {
		List<String> names = new Vector<String>();
		for (String decl : definition.split(";")) {
			String[] w = decl.trim().split("\\s+");
			if (w.length >= 2)
				names.add(w[w.length - 1].replaceAll("\\[.*", ""));
		}
		TYPES.put(type, names);
		lastRegistered = type;
	}

	/** The type named by the latest registerStructType call. */
	public static synchronized String getLastRegistered() {
		return lastRegistered;
	}

	public static synchronized List<String> getFieldNames(String type) {
		return TYPES.get(type);
	}

	/** A struct of a registered type, its fields taken in order from values. */
	public CStruct(String type, List<?> values) {
		List<String> names = getFieldNames(type);
		for (int i = 0; names != null && i < names.size() && i < values.size(); i++)
			fields.put(names.get(i), values.get(i));
	}

	public Object getArray(String field) {
		return fields.get(field);
	}

	public String getString(String field) {
		Object v = fields.get(field);
		return v == null ? "" : v.toString().trim();
	}

	public long getLong(String field) {
		Object v = fields.get(field);
		return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : Long.parseLong(v.toString().trim());
	}

	public float getFloat(String field) {
		Object v = fields.get(field);
		return v instanceof Number ? ((Number) v).floatValue() : v == null ? 0 : Float.parseFloat(v.toString().trim());
	}

	public int getInt(String field) {
		return (int) getLong(field);
	}
}
