// Stand-in for the platform's system settings: the working folder, its config files and the stand-in settings (conf/standin.properties).
package support;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.prefs.Preferences;

public class SystemConfig {

	private static Properties standin;

	/** The working folder with a trailing '/': system property syrilia.workdir, else ./workdir/. */
	public static String getSystemWorkingDir() {
		String dir = System.getProperty("syrilia.workdir", new File("workdir").getAbsolutePath());
		return dir.endsWith("/") ? dir : dir + "/";
	}

	/** A key of conf/standin.properties; a system property of the same name wins. */
	/**
	 * A user's password or permissions: user.<name>.<what> for any user the settings list, login.<what> for the
	 * signed-in user login.user; null for a user the settings do not know.
	 */
	public static String getUserSetting(String user, String what) {
		String v = getStandinProperty("user." + user + "." + what, null);
		return v != null || !user.equals(getStandinProperty("login.user", null)) ? v : getStandinProperty("login." + what, null);
	}

	public static synchronized String getStandinProperty(String key, String def) {
		if (standin == null)
			standin = load(new File(getSystemWorkingDir() + "conf/standin.properties"));
		return System.getProperty(key, standin.getProperty(key, def));
	}

	private static Properties load(File f) {
		Properties p = new Properties();
		if (f.isFile()) {
			try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
				p.load(r);
			} catch (IOException e) {
				System.out.println("cannot read " + f + ": " + e);
			}
		}
		return p;
	}

	/** conf/cfgfiles/<name> (empty when missing). */
	public static Properties getConfigFileProperties(String name) {
		return load(new File(getSystemWorkingDir() + "conf/cfgfiles/" + name));
	}

	/** conf/cfgfiles/<name>, null when missing. */
	public static InputStream getConfigFileInputStream(String name) {
		try {
			return new FileInputStream(getSystemWorkingDir() + "conf/cfgfiles/" + name);
		} catch (IOException e) {
			System.out.println("no config file " + name);
			return null;
		}
	}

	/** conf/<name>, e.g. system.properties. */
	public static Properties getConfigProperties(String name) {
		return load(new File(getSystemWorkingDir() + "conf/" + name));
	}

	/** An MMI properties file by path, relative paths under conf/mmifiles/ of the working folder. */
	public static Properties getMMiProperties(String path) {
		File f = new File(path);
		return load(f.isAbsolute() ? f : new File(getSystemWorkingDir() + "conf/mmifiles/" + path));
	}

	/** Re-reads values that were loaded as ISO-8859-1 bytes as UTF-8. */
	public static void convertEncoding(Properties p) {
		for (String k : p.stringPropertyNames()) {
			String v = p.getProperty(k);
			if (v.chars().allMatch(c -> c < 256))
				p.setProperty(k, new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}

	public static String getLocalRegion() {
		return getConfigProperties("system.properties").getProperty("localRegion");
	}

	public static String getLayoutDir() {
		return getSystemWorkingDir() + "layoutfiles/";
	}

	public static boolean isWeb() {
		return Boolean.parseBoolean(getStandinProperty("web", "false"));
	}

	/** alarmLight.properties key pushpic: "1" pushes pictures on alarms. */
	public static String getAlarmPushPicpro() {
		return getConfigFileProperties("alarmLight.properties").getProperty("pushpic");
	}

	/** alarmLight.properties key topic: "1" also opens the alarm topics. */
	public static String getTopicpro() {
		return getConfigFileProperties("alarmLight.properties").getProperty("topic");
	}

	public static Preferences getSystemPreferences() {
		return Preferences.userRoot().node("syrilia");
	}
}
