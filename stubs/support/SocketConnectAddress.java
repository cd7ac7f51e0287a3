// Stand-in for the platform's server addresses: every server is this machine (setting remote.host, 127.0.0.1).
package support;

public class SocketConnectAddress {

	private static String host() {
		return SystemConfig.getStandinProperty("remote.host", "127.0.0.1");
	}

	public static String getDBServerAddr() {
		return host();
	}

	public static String getPdiServerAddress() {
		return host();
	}

	public static String getEditMidServerHostname() {
		return host();
	}

	/** host:port of the file service (setting fileserver.port). */
	public static String getEditFileAccessAddrPort() {
		return host() + ":" + SystemConfig.getStandinProperty("fileserver.port", "0");
	}
}
