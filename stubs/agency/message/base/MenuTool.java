// Stand-in for the platform's menu (code list) tool: menus are rows (menu_name, actual_value, display_value) of real-time table sys_menu_info.
package agency.message.base;

import java.util.List;
import java.util.Vector;

import agency.MidLayerAccessException;
import support.DataClient;

public class MenuTool {

	/** Display values of a multi-choice menu whose bit number actual_value is set in value. */
	public static List<String> getMultiMenuDisplayValue(String handle, String menuName, long value) throws MidLayerAccessException {
		Vector<String> fields = new Vector<String>();
		fields.add("actual_value");
		fields.add("display_value");
		List<String> shown = new Vector<String>();
		for (Object o : DataClient.RTDBRead(handle, "sys_menu_info", fields, "menu_name", menuName)) {
			Vector<?> row = (Vector<?>) o;
			if ((value >> ((DataUnit) row.get(0)).getLongData() & 1) == 1)
				shown.add(row.get(1).toString());
		}
		return shown;
	}
}
