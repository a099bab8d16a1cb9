package luki.base;

/** Checked exception of the app's network and data layer; it wraps the cause. */
public class AppException extends Exception {

	public AppException(Throwable cause) {
		super(cause);
	}

	/**
	 * For failures with no underlying exception, such as a non-OK HTTP status.
	 */
	public AppException(String message) {
		super(message);
	}
}
