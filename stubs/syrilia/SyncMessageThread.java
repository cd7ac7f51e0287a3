// Stand-in for the platform's synchronous-message reminder thread: messages come from other nodes, so it ends at once.
package syrilia;

public class SyncMessageThread extends Thread {

	public SyncMessageThread() {
		super("SyncMessageThread");
		setDaemon(true);
	}

	public void run() {
		System.out.println("sync message thread (stand-in): no message server");
	}
}
