// Stand-in for the registration module's shared state: the browser the registration client works for.
package emsui.themes;

import syrilia.IBrowser;

public class Transcation {
	private static IBrowser browser;

	public static void setBrowser(IBrowser b) {
		browser = b;
	}

	public static IBrowser getBrowser() {
		return browser;
	}
}
