// Stand-in for the platform's data-access error: a failed database, file or event request.
package agency;

public class MidLayerAccessException extends Exception {

	public MidLayerAccessException(String message) {
		super(message);
	}
}
