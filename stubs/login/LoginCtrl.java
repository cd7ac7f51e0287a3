// Stand-in for the platform's sign-in control: signs in the user named in the settings when the name and password given match them.
package login;

import support.SystemConfig;

public class LoginCtrl {

	private static final LoginCtrl INSTANCE = new LoginCtrl();

	private MMIUser loginUser;

	public static LoginCtrl getInstance() {
		return INSTANCE;
	}

	/**
	 * Signs in when user and password equal the settings login.user and login.password; otherwise no one is
	 * signed in. Returns whether the sign-in succeeded.
	 */
	public synchronized boolean login(String user, String password, String flag) {
		String u = SystemConfig.getStandinProperty("login.user", null);
		String p = SystemConfig.getStandinProperty("login.password", null);
		if (u != null && p != null && u.equals(user) && p.equals(password)) {
			loginUser = MMIUser.fromSettings();
			return true;
		}
		loginUser = null;
		return false;
	}

	public synchronized void logout() {
		loginUser = null;
	}

	/** The signed-in user, null if no one is signed in. */
	public synchronized MMIUser getLoginMMIUser() {
		return loginUser;
	}
}
