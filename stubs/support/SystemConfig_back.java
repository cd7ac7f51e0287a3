// Stand-in for the platform's older settings: alarm-window and big-screen settings read from conf/system.properties.
package support;

import java.util.Properties;

public class SystemConfig_back {

	private static Properties props = SystemConfig.getConfigProperties("system.properties");

	/** Re-reads conf/system.properties. */
	public static void loadPartCodingConfig() {
		props = SystemConfig.getConfigProperties("system.properties");
	}

	/** Rows of the real-time alarm window (key realtimeRow, 20 when unset). */
	public static int getrealtimeRow() {
		return Integer.parseInt(props.getProperty("realtimeRow", "20").trim());
	}

	public static String getSystemDefaultAppName() {
		return props.getProperty("defaultAppName", "scada");
	}

	public static String getBigScreenServerName() {
		return props.getProperty("bigScreenServerName", SystemConfig.getStandinProperty("remote.host", "127.0.0.1"));
	}

	/** The default account of an alarm window started on its own: the signed-in user of the settings. */
	public static String getDefault_user() {
		return SystemConfig.getStandinProperty("login.user", null);
	}

	public static String getDefault_password() {
		return SystemConfig.getStandinProperty("login.password", null);
	}

	public static int getBigScreenServerPort() {
		return Integer.parseInt(props.getProperty("bigScreenServerPort", "0").trim());
	}
}
