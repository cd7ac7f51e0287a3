// Stand-in for the platform's console start: signs in the user of the settings, connects the data stand-in and opens the browser frame with its menu.
package syrilia;

import java.awt.Dimension;
import java.sql.SQLException;

import javax.swing.SwingUtilities;

import agency.message.base.DomainManager;
import login.LoginCtrl;
import support.DataClient;
import support.SystemConfig;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.MenuFileLoader;
import syrilia.util.ScreenTool;

public class StartApplication {

	public static void main(String[] args) throws Exception {
		if (!LoginCtrl.getInstance().login(SystemConfig.getStandinProperty("login.user", null),
				SystemConfig.getStandinProperty("login.password", null), "true")) {
			System.out.println("sign-in refused: check login.user and login.password in conf/standin.properties");
			System.exit(1);
		}
		try {
			DataClient.getConnection();
		} catch (SQLException e) {
			System.out.println("data stand-in: " + e.getMessage());
			System.exit(2);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				openFrame().setVisible(true);
			}
		});
	}

	/** The first browser frame, with the menu of the menu files and the default page open. */
	public static BrowserBaseFrame openFrame() {
		String domain = DomainManager.getLocalDomain();
		BrowserBaseFrame f = new BrowserBaseFrame("frame0", PicGlobals.getDefaultContextId(domain),
				PicGlobals.getDefaultBOBId(domain), domain);
		f.setJMenuBar(new MenuFileLoader(f).load());
		f.openDefaultPage();
		Dimension d = getCurrentScreenSize();
		f.setSize(Math.min(d.width, 1280), Math.min(d.height, 860));
		return f;
	}

	public static Dimension getCurrentScreenSize() {
		return ScreenTool.getSingleScreenSize();
	}
}
