// Stand-in for the platform's browser globals: working folder, mode, signed-in user, stations the user sees, default context/app/page.
package syrilia;

import java.util.HashMap;
import java.util.Map;

import login.LoginCtrl;
import login.MMIUser;
import support.SystemConfig;
import syrilia.util.FileInfo;

public class PicGlobals {

	public static final int CONSOLE_MODE = 0;
	public static final int BROWSER_MODE = 1;

	/** Setting browser.mode: 0 console (an alarm window started on its own opens the browser frame), 1 browser. */
	private static int browserMode = Integer.parseInt(SystemConfig.getStandinProperty("browser.mode", "" + BROWSER_MODE).trim());

	public static String getWorkingDir() { return SystemConfig.getSystemWorkingDir(); }
	public static int getBrowserMode() { return browserMode; }
	public static void setBrowserMode(int mode) { browserMode = mode; }
	public static MMIUser getMMIuser() { return LoginCtrl.getInstance().getLoginMMIUser(); }

	/** The stations the signed-in user sees (setting login.regions), by name. */
	public static Map<String, String> getAllsid() {
		Map<String, String> m = new HashMap<String, String>();
		for (String s : SystemConfig.getStandinProperty("login.regions", "").split(","))
			if (s.trim().length() > 0) m.put(s.trim(), s.trim());
		return m;
	}

	public static String getDefaultContextId(String domain) {
		return SystemConfig.getStandinProperty("browser.context", "realtime");
	}

	public static String getDefaultBOBId(String domain) {
		return SystemConfig.getStandinProperty("browser.app", "scada");
	}

	/** The picture the browser opens first (setting browser.defaultPage, in the working folder). */
	public static FileInfo getDefaultPageFileInfo() {
		return new FileInfo(SystemConfig.getStandinProperty("browser.defaultPage", "pictures/demo.pic"));
	}
}
