// Stand-in for the platform browser's context manager: the current context (real time, study, ...) and application.
package syrilia.browser.manager;

import java.util.Vector;

import context.App;
import context.Context;

public class ContextManager {

	private Context currentContext;
	private App currentApp;

	public ContextManager(Context context, App app) {
		currentContext = context;
		currentApp = app;
	}

	public Context getCurrentContext() { return currentContext; }
	public void setCurrentContext(Context c) { currentContext = c; }
	public App getCurrentApp() { return currentApp; }
	public void setCurrentApp(App a) { currentApp = a; }

	/** Element 0: the applications one can switch to in the current context. */
	public Vector<Object> getCurrentSwitchBobs() {
		Vector<Object> v = new Vector<Object>();
		v.add(new Vector<Object>(currentContext.getApps(agency.message.base.DomainManager.getLocalDomain())));
		return v;
	}
}
