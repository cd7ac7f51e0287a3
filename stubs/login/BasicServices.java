// Stand-in for the platform's registration of a console program with its services: records the program name, nothing is sent.
package login;

public class BasicServices {

	private String programName;
	private boolean registered;

	public BasicServices(String programName, boolean monitor, boolean exclusive) {
		this.programName = programName;
	}

	public void register() {
		registered = true;
		System.out.println("services: registered " + programName);
	}

	public boolean isRegistered() {
		return registered;
	}
}
