// Stand-in for the platform's open-picture-by-command receiver: commands come from other machines, so nothing is received here.
package openbycommand;

public class ReceiveCommand {

	public ReceiveCommand() {
		System.out.println("open-picture command receiver (stand-in): no commands from other machines");
	}
}
