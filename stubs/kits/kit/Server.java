// Stand-in for the platform's big-screen picture server: a server that commands other machines, so it only reports its start here.
package kits.kit;

public class Server implements Runnable {

	private final int port;

	public Server(int port) {
		this.port = port;
	}

	public void run() {
		System.out.println("big-screen server (stand-in): not started, port " + port);
	}
}
