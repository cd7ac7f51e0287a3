// Stand-in for the platform's service error: the service proxy failed.
package agency.exception;

public class ProxyFaultException extends Exception {

	public ProxyFaultException(String message) {
		super(message);
	}
}
