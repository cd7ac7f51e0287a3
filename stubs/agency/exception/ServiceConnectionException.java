// Stand-in for the platform's service error: the connection to a service failed.
package agency.exception;

public class ServiceConnectionException extends Exception {

	public ServiceConnectionException(String message) {
		super(message);
	}
}
