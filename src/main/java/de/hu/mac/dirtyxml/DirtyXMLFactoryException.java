package de.hu.mac.dirtyxml;

/**
 * Signals that the parameters for dirty xml generation could not be
 * created, e.g. because the parameter file names an unknown algorithm or
 * holds a value that cannot be parsed.
 */
public class DirtyXMLFactoryException extends Exception {

	/**
	 * Constructor.
	 * @param message the description of the error.
	 */
	public DirtyXMLFactoryException(String message) {
		super(message);
	}

	/**
	 * Constructor.
	 * @param message the description of the error.
	 * @param cause the exception that caused this error.
	 */
	public DirtyXMLFactoryException(String message, Throwable cause) {
		super(message, cause);
	}
}
