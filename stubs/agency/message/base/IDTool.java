// Stand-in for the platform's id registry: table ids from table keyid_table (new real-time tables are numbered on first use), field ids = column positions.
package agency.message.base;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import support.DataClient;

public class IDTool {

	private static synchronized String one(String sql, Object... params) {
		try (PreparedStatement ps = DataClient.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException e) {
			System.out.println("IDTool: " + e.getMessage());
			return null;
		}
	}

	/** The id of a real-time table; a table of an app schema not yet in keyid_table gets the next id. */
	public static synchronized short getTableID(String table) {
		String id = one("select table_id from public.keyid_table where upper(table_name) = upper(?)", table);
		if (id == null) {
			String app = one("select table_schema from information_schema.tables where upper(table_name) = upper(?) and table_schema <> 'INFORMATION_SCHEMA' order by table_schema fetch first 1 rows only", table);
			if (app == null)
				return 0;
			try (PreparedStatement ps = DataClient.getConnection().prepareStatement(
					"insert into public.keyid_table(table_id, app, table_name) select coalesce(max(table_id), 999) + 1, ?, ? from public.keyid_table")) {
				ps.setString(1, app.toLowerCase());
				ps.setString(2, table.toLowerCase());
				ps.executeUpdate();
			} catch (SQLException e) {
				System.out.println("IDTool: " + e.getMessage());
			}
			id = one("select table_id from public.keyid_table where upper(table_name) = upper(?)", table);
		}
		return id == null ? 0 : Short.parseShort(id);
	}

	public static String getTableName(short tableID) {
		return one("select table_name from public.keyid_table where table_id = ?", tableID);
	}

	static String getAppName(short tableID) {
		String app = one("select app from public.keyid_table where table_id = ?", tableID);
		return app == null ? "scada" : app;
	}

	private static final String COLUMN = "select %s from information_schema.columns c join public.keyid_table k on upper(k.table_name) = c.table_name and upper(k.app) = c.table_schema where upper(k.table_name) = upper(?) and ";

	/** The position of the column in its table (1 = first). */
	public static short getAttrID(String field, String table) {
		getTableID(table);
		String id = one(String.format(COLUMN, "c.ordinal_position") + "c.column_name = upper(?)", table, field);
		return id == null ? 0 : Short.parseShort(id);
	}

	public static String getAttrName(short fieldID, String table) {
		String n = fieldID == 0 ? null : one(String.format(COLUMN, "c.column_name") + "c.ordinal_position = ?", table, fieldID);
		return n == null ? null : n.toLowerCase();
	}

	/** The column's comment (its Chinese name), else its name. */
	public static String getAttrNameCN(String field, String table) {
		String n = one(String.format(COLUMN, "c.remarks") + "c.column_name = upper(?)", table, field);
		return n == null || n.length() == 0 ? field : n;
	}
}
