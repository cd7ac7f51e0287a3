// Stand-in for the platform's console-mode start of the picture browser: signs in from the settings and opens the host's browser frame.
package syrilia.browser;

import java.sql.SQLException;

import javax.swing.SwingUtilities;

import login.LoginCtrl;
import support.DataClient;
import support.SystemConfig;
import syrilia.IBrowserManager;
import syrilia.StartApplication;

public class PictureBrowserConsoleSupport {

	/** Whether a browser frame is open in this process. */
	public static boolean existsPictureBrowser() {
		return IBrowserManager.getInstance().getBaseFrameCount() > 0;
	}

	/** Connects the data stand-in and opens the browser frame (on the Swing thread). */
	public static void initServices() {
		try {
			DataClient.getConnection();
		} catch (SQLException e) {
			System.out.println("data stand-in: " + e.getMessage());
			return;
		}
		Runnable open = new Runnable() {
			public void run() {
				StartApplication.openFrame().setVisible(true);
			}
		};
		if (SwingUtilities.isEventDispatchThread())
			open.run();
		else
			SwingUtilities.invokeLater(open);
	}

	/** Signs in the user of the settings (login.user, login.password). */
	public static void doLogin() {
		LoginCtrl.getInstance().login(SystemConfig.getStandinProperty("login.user", null),
				SystemConfig.getStandinProperty("login.password", null), "true");
	}
}
