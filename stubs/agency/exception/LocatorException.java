// Stand-in for the platform's service error: no server was found for a service.
package agency.exception;

public class LocatorException extends Exception {

	public LocatorException(String message) {
		super(message);
	}
}
