/*
 * Runs the real-time database lookups for one table name: its Chinese name from sys_table_info,
 * all of its rows, and its Chinese column names. Each method catches and prints exceptions.
 * getRTTableName and getRTData then return null, while getRTColumns returns an empty Vector when a
 * lookup fails.
 */
package syrilia.discountinueelec;

import agency.message.base.DataUnit;

import java.util.Vector;

import support.DataClient;

public class RTableOperation {

	private String tableName;
	
	public RTableOperation(String tableName) {
		this.tableName = tableName;
	}
	
	public static void main(String[] args) {
		new RTableOperation("link_conf");
	}
	
	public String getRTTableName() {
		String tablename = null;
		try {
			Vector columnNames = new Vector();
			columnNames.add("table_name_chn");
			tablename= ((DataUnit) ((Vector) DataClient.RTDBRead("local,realtime,scada,null", "sys_table_info", columnNames,
					"table_name_eng", this.tableName).get(0)).get(0)).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tablename;
	}
	
	public Vector<Vector<DataUnit>> getRTData() {
		Vector<Vector<DataUnit>> ret = null; 
		try {
			ret = DataClient.RTDBRead("local,realtime,scada,null", tableName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public Vector<DataUnit> getRTColumns() {
		Vector columnNames = new Vector();
		String table_id = null;
		try {
			Vector column = new Vector();
			column.add("table_id");
			// table_id is taken from the first matching row's first value and then used as the
			// sys_column_info filter, so the column order follows that result.
			table_id = ((DataUnit) ((Vector) DataClient.RTDBRead("local,realtime,scada,null", "sys_table_info", column,
					"table_name_eng", this.tableName).get(0)).get(0)).toString();
			column = new Vector();
			column.add("column_name_chn");
			Vector<Vector> ret = (Vector<Vector>) (Vector) DataClient.RTDBRead("local,realtime,scada,null", "sys_column_info", column,
					"table_id", table_id);
			for(Vector v:ret) {
				columnNames.add(v.get(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return columnNames;
	}
}
