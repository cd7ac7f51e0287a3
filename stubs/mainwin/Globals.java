// Stand-in for the platform's main-window globals: the name of the signed-in user.
package mainwin;

import login.LoginCtrl;
import login.MMIUser;

public class Globals {

	/** The signed-in user. */
	public static MMIUser getMMIUser() {
		return LoginCtrl.getInstance().getLoginMMIUser();
	}

	/** The signed-in user's name, "" when no one is signed in. */
	public static String getUserName() {
		MMIUser user = LoginCtrl.getInstance().getLoginMMIUser();
		return user == null ? "" : user.getUserName();
	}
}
