// Stand-in for the platform's data client: relational and real-time databases in one embedded H2, events in-process, a local folder as the file server.
package support;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import mdl.MDLOutputStream;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;

public class DataClient {

	private static final DataClient INSTANCE = new DataClient();
	private static Connection conn;

	public static DataClient getDataClient() {
		return INSTANCE;
	}

	/** The H2 connection; at first use runs conf/schema/*.sql in name order, then the scripts of setting data.scripts. */
	public static synchronized Connection getConnection() throws SQLException {
		if (conn != null && !conn.isClosed())
			return conn;
		conn = DriverManager.getConnection(SystemConfig.getStandinProperty("db.url", "jdbc:h2:mem:console;MODE=Oracle;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE,KEY,YEAR,MONTH,DAY,HOUR,MINUTE,SECOND,USER,LIMIT,TOP,RANGE"), "sa", "");
		File[] schema = new File(SystemConfig.getSystemWorkingDir() + "conf/schema").listFiles((d, n) -> n.endsWith(".sql"));
		if (schema != null) {
			Arrays.sort(schema);
			for (File f : schema)
				runScript(f);
		}
		for (String s : SystemConfig.getStandinProperty("data.scripts", "").split(",")) {
			if (s.trim().length() > 0)
				runScript(new File(SystemConfig.getSystemWorkingDir() + "data/" + s.trim()));
		}
		return conn;
	}

	/** Runs one script; a failing script is reported and the others still run. */
	private static void runScript(File f) {
		try (Statement st = conn.createStatement()) {
			st.execute("RUNSCRIPT FROM '" + f.getAbsolutePath().replace("'", "''") + "' CHARSET 'UTF-8'");
		} catch (SQLException e) {
			System.out.println("script " + f + " failed: " + e.getMessage());
		}
	}

	private static final Pattern THREE_PART = Pattern.compile("(?i)\\b(?:hisdb|rtdb|rdb|ops)\\.(\\w+\\.\\w+)");
	private static final Pattern DB_LINK = Pattern.compile("(\\w)@\\w+");

	private static final Pattern TOP = Pattern.compile("(?is)\\s*select\\s+top\\s+(\\d+)\\s+(.*?)\\s*;?\\s*");

	/** Maps the name forms H2 cannot read: hisdb.ialarm.x -> ialarm.x, table@link -> table, "select top n x" -> "select x fetch first n rows only". */
	public static String mapNames(String sql) {
		String s = DB_LINK.matcher(THREE_PART.matcher(sql).replaceAll("$1")).replaceAll("$1");
		s = s.replaceAll("(?i)\\blimit\\s+(\\d+)\\s+offset\\s+(\\d+)\\s*$", "offset $2 rows fetch next $1 rows only"); // MySQL-style paging (综合智能告警)
		Matcher top = TOP.matcher(s);
		return top.matches() ? "select " + top.group(2) + " fetch first " + top.group(1) + " rows only" : s;
	}

	/** A query with parameters (for stand-ins and tests); rows of DataUnit. */
	public static Vector<Vector<DataUnit>> query(String sql, Object... params) throws MidLayerAccessException {
		return query(null, sql, params);
	}

	private static synchronized Vector<Vector<DataUnit>> query(String schema, String sql, Object... params) throws MidLayerAccessException {
		Vector<Vector<DataUnit>> rows = new Vector<Vector<DataUnit>>();
		try {
			Connection c = getConnection();
			if (schema != null)
				c.createStatement().execute("SET SCHEMA " + schema);
			try (PreparedStatement ps = c.prepareStatement(mapNames(sql))) {
				for (int i = 0; i < params.length; i++)
					ps.setObject(i + 1, params[i]);
				if (!ps.execute())
					return rows;
				ResultSet rs = ps.getResultSet();
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					Vector<DataUnit> row = new Vector<DataUnit>();
					for (int i = 1; i <= md.getColumnCount(); i++)
						// a DATE/TIMESTAMP comes back as the platform's time_t (seconds)
						row.add(new DataUnit(rs.getObject(i) instanceof java.util.Date ? (Object) (rs.getTimestamp(i).getTime() / 1000) : rs.getObject(i)));
					rows.add(row);
				}
			} finally {
				if (schema != null)
					c.createStatement().execute("SET SCHEMA PUBLIC");
			}
		} catch (SQLException e) {
			throw new MidLayerAccessException(e.getMessage() + " [" + sql + "]");
		}
		return rows;
	}

	// ---- relational database ----
	public static Vector RDBCommand(String sql) throws MidLayerAccessException {
		return query(null, sql);
	}

	public static Vector RDBCommand(String domain, String context, String sql, Object extra) throws MidLayerAccessException {
		return query(null, sql);
	}

	// ---- real-time database: a handle is "domain,context,app,extra"; each app is an H2 schema ----
	public static String RTDBOpen(String domain, String context, String app, Object extra) {
		return domain + "," + context + "," + app + "," + extra;
	}

	public static String RTDBOpen(String context, String app, Object extra) {
		return RTDBOpen("local", context, app, extra);
	}

	/** The app schema named by a handle ("local,realtime,scada,null", "realtime,public,null", "realtime,scada" or "scada"). */
	static String appOf(String handle) {
		String[] p = handle.split(",");
		String app = p.length >= 4 ? p[2] : p.length == 3 ? p[1] : p[p.length - 1];
		return "\"" + app.trim().toUpperCase() + "\"";
	}

	private static String cols(Vector<?> cols) {
		if (cols == null || cols.isEmpty())
			return "*";
		StringBuilder b = new StringBuilder();
		for (Object c : cols)
			b.append(b.length() == 0 ? "" : ",").append(c);
		return b.toString();
	}

	public static Vector RTDBRead(String handle, String table) throws MidLayerAccessException {
		return RTDBRead(handle, table, (Vector<?>) null);
	}

	public static Vector RTDBRead(String handle, String table, Vector<?> fields) throws MidLayerAccessException {
		return query(appOf(handle), "select " + cols(fields) + " from " + table + " order by id");
	}

	/** One record (by key id) of the given fields; empty when there is none. */
	public static Vector RTDBRead(String handle, String table, String keyID, Vector<?> fields) throws MidLayerAccessException {
		Vector<Vector<DataUnit>> rows = query(appOf(handle), "select " + cols(fields) + " from " + table + " where id = ?", recordKey(Long.parseLong(keyID.trim())));
		return rows.isEmpty() ? new Vector<DataUnit>() : rows.get(0);
	}

	public static Vector RTDBRead(String handle, String table, String keyID) throws MidLayerAccessException {
		return RTDBRead(handle, table, keyID, null);
	}

	/** Rows where whereField = value (a Vector of values: any of them), or each field of a Vector equals the value at its place. */
	public static Vector RTDBRead(String handle, String table, Vector<?> fields, Object whereField, Object value) throws MidLayerAccessException {
		StringBuilder where = new StringBuilder();
		Vector<Object> params = new Vector<Object>();
		if (whereField instanceof Vector) {
			Vector<?> names = (Vector<?>) whereField, values = (Vector<?>) value;
			for (int i = 0; i < names.size(); i++) {
				where.append(i == 0 ? "" : " and ").append(names.get(i)).append(" = ?");
				params.add(values.get(i).toString());
			}
		} else if (value instanceof Vector) {
			where.append(whereField).append(" in (");
			for (Object v : (Vector<?>) value) {
				where.append(params.isEmpty() ? "?" : ",?");
				params.add(v.toString());
			}
			where.append(params.isEmpty() ? "null)" : ")");
		} else {
			where.append(whereField).append(" = ?");
			params.add(String.valueOf(value));
		}
		return query(appOf(handle), "select " + cols(fields) + " from " + table + " where " + where + " order by id", params.toArray());
	}

	/** The one field a field key id names. */
	public static DataUnit RTDBRead(String handle, KeyID key) throws MidLayerAccessException {
		String field = key.getFieldName();
		if (key.getTableName() == null || field == null)
			throw new MidLayerAccessException("no field for key id " + key);
		Vector<?> row = RTDBRead(handle.split(",").length >= 3 ? handle : "local,realtime," + key.getAppName() + ",null", key.getTableName(), key.getKeyID(), new Vector<String>(Arrays.asList(field)));
		if (row.isEmpty())
			throw new MidLayerAccessException("no record for key id " + key);
		return (DataUnit) row.get(0);
	}

	private static long recordKey(long keyID) {
		KeyID k = new KeyID(keyID);
		return new KeyID(k.getTableID(), 0, k.getRecordID()).getKeyIDLong();
	}

	/** Runs a write (insert/update/delete) on the real-time table's app schema. */
	public static int RTDBSql(String handle, String table, String sql) throws MidLayerAccessException {
		query(appOf(handle), sql);
		return 0;
	}

	/** Rows whose conditions (each a Vector field, operator, value) all hold. */
	public static Vector oodbFuzzyquery(String handle, String table, Vector<?> fields, Vector<?> conditions) throws MidLayerAccessException {
		StringBuilder where = new StringBuilder("1=1");
		Vector<Object> params = new Vector<Object>();
		for (Object o : conditions) {
			Vector<?> c = (Vector<?>) o;
			String op = c.get(1).toString().trim();
			if (!op.matches("=|<>|!=|<|>|<=|>=|like"))
				throw new MidLayerAccessException("operator " + op);
			where.append(" and ").append(c.get(0)).append(' ').append(op).append(" ?");
			params.add(c.get(2).toString());
		}
		// its callers (the alarm panels) read each value as text
		Vector<Vector<DataUnit>> rows = query(appOf(handle), "select " + cols(fields) + " from " + table + " where " + where + " order by id", params.toArray());
		Vector<Vector<String>> text = new Vector<Vector<String>>();
		for (Vector<DataUnit> r : rows) {
			Vector<String> t = new Vector<String>();
			for (DataUnit d : r)
				t.add(d.getStringData());
			text.add(t);
		}
		return text;
	}

	// ---- events: delivered in-process ----
	public static void sendEvent(MidEvent event) throws MidLayerAccessException {
		MidEventInfo info = event.getEventInfo();
		System.out.println("event " + (info == null ? event.getClass().getSimpleName() : info) + " -> " + event);
		MidEventDispatcher.getInstance().dispatch(event);
	}

	public static void sendEvent(String domain, MidEvent event) throws MidLayerAccessException {
		sendEvent(event);
	}

	/** A raw event (name, channel, payload bytes) to listeners registered for that name and context. */
	public static void sendEvent(String address, String context, String eventName, int channel, MDLOutputStream message)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException {
		System.out.println("event " + eventName + " ctx=" + context + " channel=" + channel + " to " + address + " " + message.getValues());
		MidEventDispatcher.getInstance().dispatchRaw(context, eventName, message.getValues());
	}

	// ---- files: the folder of setting fileserver.dir stands for the file server ----
	public static File remoteFile(String path) {
		return remote(path);
	}

	static File remote(String path) {
		String dir = SystemConfig.getStandinProperty("fileserver.dir", "");
		File root = new File(dir.length() > 0 ? dir : SystemConfig.getSystemWorkingDir() + "fileserver");
		root.mkdirs(); // the folder is made at first use (a clean checkout has none)
		return new File(root, path);
	}

	/** Copies the server file into localDir; true when it was there. */
	public static boolean downloadFile(String remotePath, String localDir, String localName, int flag) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException {
		try {
			File to = new File(localDir, localName);
			to.getParentFile().mkdirs();
			Files.copy(remote(remotePath).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			System.out.println("downloadFile " + remotePath + ": " + e);
			return false;
		}
	}

	public static boolean downloadFile(String remotePath, String localDir, int flag) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException {
		return downloadFile(remotePath, localDir, remotePath, flag); // keeps the server path under localDir (XmlHandler reads localDir + remotePath)
	}

	public static boolean downloadFile(String domain, String remotePath, String localDir, String localName, int flag) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException {
		return downloadFile(remotePath, localDir, localName, flag);
	}

	/** Copies a local file to the server path: 1 on success (as SaveArgsSmartLayoutVC counts it), -1 when it fails. */
	public static int saveFile(String remotePath, File local, int mode, int flag) throws DataFaultException, ServiceConnectionException, LocatorException {
		try {
			File to = remote(remotePath);
			to.getParentFile().mkdirs();
			Files.copy(local.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return 1;
		} catch (Exception e) {
			System.out.println("saveFile " + remotePath + ": " + e);
			return -1;
		}
	}

	public static boolean IsRemoteFileExist(String remotePath) {
		return remote(remotePath).exists();
	}

	// ---- trends: "@COMDEXEC@GetTrendValue$^#$<table>$^#$<data id>$^#$<day>" -> [[expected points, points, value...]] ----
	public static Vector getHisData(String request) throws MidLayerAccessException {
		String[] p = request.replace("@COMDEXEC@", "").split("\\$\\^#\\$");
		if (p.length < 4 || !p[1].matches("\\w+"))
			throw new MidLayerAccessException("bad trend request " + request);
		Vector<Object> values = new Vector<Object>();
		for (Vector<DataUnit> row : query(null, "select value from " + p[1] + " where data_id = ? and day = ? order by point_no", p[2], p[3]))
			values.add(row.get(0).getStringData());
		values.add(0, String.valueOf(values.size()));
		values.add(0, SystemConfig.getStandinProperty("trend.points", "96"));
		Vector<Object> r = new Vector<Object>();
		r.add(values);
		return r;
	}

	// ---- other machines: nothing is run, the request is printed ----
	public static int remoteCommand(String user, String host, String command) throws MidLayerAccessException {
		System.out.println("remoteCommand (not run) " + user + "@" + host + ": " + command);
		return 0;
	}

	public static int remoteCommand(String domain, String context, String app, String node, String command, int flag) throws MidLayerAccessException {
		System.out.println("remoteCommand (not run) " + domain + "/" + context + "/" + app + "@" + node + ": " + command);
		return 0;
	}

	/** Element 0 is 2 when the user is the signed-in user of the settings and login.permissions lists the function id, else 0. */
	public static Vector hasGivenFunc(String user, String a, String b, String c, String node, String d, boolean all, int funcID)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException {
		boolean ok = user != null && SystemConfig.getUserSetting(user, "permissions") != null
				&& Arrays.asList(SystemConfig.getUserSetting(user, "permissions").split(",")).contains(String.valueOf(funcID));
		Vector<DataUnit> v = new Vector<DataUnit>();
		v.add(new DataUnit(Long.valueOf(ok ? 2 : 0)));
		return v;
	}

	public static String getLocalHostName() {
		return SystemConfig.getStandinProperty("node.name", "localhost");
	}

	public static String getWebNodeName() {
		return getLocalHostName();
	}
}
