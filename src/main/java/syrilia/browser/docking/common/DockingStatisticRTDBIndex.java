package syrilia.browser.docking.common;

import java.util.HashMap;
import java.util.Vector;

import agency.MidLayerAccessException;

import support.DataClient;

/**
 * 统计视图的实时库索引: the regions (subcontrolarea) by id, read once from the real-time
 * database and kept for the statistics views.
 */
public class DockingStatisticRTDBIndex {

	private static HashMap<String, String> dvMap = null;

	/** 区域 id -> 区域名称; empty when the read fails (and read again next time). */
	public static synchronized HashMap<String, String> getDVMap() {
		// The map is kept after the first successful read, and every caller gets that same
		// instance.
		if (dvMap != null)
			return dvMap;
		HashMap<String, String> map = new HashMap<String, String>();
		Vector fields = new Vector();
		fields.add("id");
		fields.add("name");
		try {
			Vector rows = DataClient.RTDBRead("local,realtime,scada,null", "subcontrolarea", fields);
			// A null result counts as a success, so an empty map is kept and never read again.
			for (int i = 0; rows != null && i < rows.size(); i++) {
				Vector row = (Vector) rows.get(i);
				// A null cell becomes the text "null".
				map.put(String.valueOf(row.get(0)), String.valueOf(row.get(1)));
			}
			dvMap = map;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return map;
	}
}
