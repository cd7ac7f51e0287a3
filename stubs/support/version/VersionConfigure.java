// Stand-in for the platform's version settings: named entries of conf/cfgfiles/sys_VersionConfig.properties.
package support.version;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Properties;

import support.SystemConfig;

public class VersionConfigure {

	private static VersionConfigure instance;

	private final Properties props;

	private VersionConfigure() {
		props = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
	}

	public static synchronized VersionConfigure getInstance() {
		if (instance == null)
			instance = new VersionConfigure();
		return instance;
	}

	/** The entry of this name (its value null when the file lacks it). */
	public Map.Entry<String, Object> getVersionInfo(String name) {
		return new AbstractMap.SimpleEntry<String, Object>(name, props == null ? null : props.getProperty(name));
	}
}
