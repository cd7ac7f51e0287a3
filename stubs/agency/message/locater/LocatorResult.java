// Stand-in for the platform's locator answer: the server node that serves a service.
package agency.message.locater;

public class LocatorResult {

	private String serverName;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
