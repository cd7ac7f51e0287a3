// Stand-in for the platform's application (scada, dsa, ...) of a context.
package context;

public class App {

	private final String appName;

	public App(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public String toString() {
		return appName;
	}
}
