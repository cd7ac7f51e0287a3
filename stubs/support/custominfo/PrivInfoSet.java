// Stand-in for the platform's privilege catalogue: a privilege name's function id comes from the setting priv.<name>.
package support.custominfo;

import support.SystemConfig;

public class PrivInfoSet {

	public static class PrivInfo {
		private final int funcID;

		PrivInfo(int funcID) { this.funcID = funcID; }

		public int getFuncID() { return funcID; }
	}

	/** The privilege of that name; function id -1 when the setting priv.<name> is missing. */
	public static PrivInfo getPrivInfo(String name) {
		return new PrivInfo(Integer.parseInt(SystemConfig.getStandinProperty("priv." + name, "-1").trim()));
	}
}
