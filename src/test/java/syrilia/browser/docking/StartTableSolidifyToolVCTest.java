/*
 * Logs in with and without the "表固化" permission, which is set through the login.permissions system
 * property. It checks that isDisablePushButton is true only when that permission is present.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import login.LoginCtrl;

import org.junit.Test;

public class StartTableSolidifyToolVCTest {

	@Test
	public void theToolOpensOnlyForAUserWithThePointTablePermission() {
		StartTableSolidifyToolVC vc = new StartTableSolidifyToolVC(null, null);
		System.setProperty("login.permissions", "浏览所有厂站");
		LoginCtrl.getInstance().login("dispatcher", "demo", null);
		assertFalse(vc.isDisablePushButton());
		System.setProperty("login.permissions", "浏览所有厂站,表固化");
		LoginCtrl.getInstance().login("dispatcher", "demo", null);
		assertTrue(vc.isDisablePushButton());
		// Clearing the property keeps later logins from inheriting these permissions.
		System.clearProperty("login.permissions");
	}
}
