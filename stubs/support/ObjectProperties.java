// Stand-in for the platform's object property set: named values of an embedded panel or a view (name -> value).
package support;

import java.util.LinkedHashMap;
import java.util.Map;

public class ObjectProperties implements java.io.Serializable {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Object getProperty(String name) {
		return values.get(name);
	}

	public void setProperty(String name, Object value) {
		values.put(name, value);
	}
}
