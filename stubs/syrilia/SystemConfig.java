// Stand-in for the host's copy of the system settings; reads the same working folder as support.SystemConfig.
package syrilia;

import java.util.Properties;

public class SystemConfig {

	public static Properties getConfigFileProperties(String name) {
		return support.SystemConfig.getConfigFileProperties(name);
	}
}
