// Stand-in for the registration module's socket client: no registration server here, the thread only reports it started.
package emsui.themes.socket.client.source;

import emsui.themes.Transcation;

public class Client extends Thread {
	public Client() {
		setDaemon(true);
		setName("register-client");
	}

	public void run() {
		System.out.println("register client started for " + (Transcation.getBrowser() == null ? "-" : Transcation.getBrowser().getAppName()));
	}
}
