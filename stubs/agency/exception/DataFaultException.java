// Stand-in for the platform's service error: a server answered with a data fault.
package agency.exception;

public class DataFaultException extends Exception {

	public DataFaultException(String message) {
		super(message);
	}
}
