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
		// the outage listener of the distribution network (MT_FAULT_EVENT) subscribes when it is first asked for
		try {
			Class.forName("syrilia.discountinueelec.DiscountinueEvent").getMethod("getInstance").invoke(null);
		} catch (ReflectiveOperationException e) {
			System.out.println("outage listener not started: " + e);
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
		// the latest-alarm strip (ALM_ALARM_LINE) in the status area below the docking area
		try {
			Object strip = Class.forName("syrilia.alarm.AlarmPanel").getConstructor(context.Context.class)
					.newInstance(f.getContextManager().getCurrentContext());
			f.getContentPane().add((java.awt.Component) strip, java.awt.BorderLayout.SOUTH);
			f.addBrowserEventListener((syrilia.browser.event.BrowserEventListener) strip, 12); // 12: context switch
		} catch (ReflectiveOperationException e) {
			System.out.println("latest-alarm strip not shown: " + e);
		}
		// the line over-limit window (realtimealarm.AlarmFrame) waits hidden and pops up on ALM_GRIDMON_LINEEVT
		try {
			f.getAlarmFrame();
		} catch (IllegalStateException e) {
			System.out.println("line over-limit window not started: " + e);
		}
		Dimension d = getCurrentScreenSize();
		f.setSize(Math.min(d.width, 1280), Math.min(d.height, 860));
		return f;
	}

	public static Dimension getCurrentScreenSize() {
		return ScreenTool.getSingleScreenSize();
	}
}
