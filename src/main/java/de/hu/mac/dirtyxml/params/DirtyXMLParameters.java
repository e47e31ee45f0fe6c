package de.hu.mac.dirtyxml.params;

/**
 * This class contains parameters for modifying the document with
 * the {@link de.hu.mac.dirtyxml.gen.DirtyGenerator DirtyGenerator}
 * class.
 * 
 *
 */
public class DirtyXMLParameters extends AbstractElementParameters {
	/**
	 * True if it is guaranteed that no further modification occurs
	 * for all descendants of any ancestor with a second position.
	 */
	private boolean valid4Desc;
	/**
	 * True if there are errors in ancestors of the current element.
	 */
	private boolean errorsInAncestors;

	/**
	 * Constructor.
	 */
	public DirtyXMLParameters() {
		// This constructor is used for the root of a document. valid4Desc starts as true, so the
		// guarantee holds until a setter clears it.
		valid4Desc = true;
		// Obviously there can be no errors in ancestors of the root element
		errorsInAncestors = false;
	}

	/**
	 * Constructor. Sets the input information of ancestors and descendants.
	 * This should be only used by the document generator.
	 */
	public DirtyXMLParameters(boolean valid4Desc, boolean errorsInAncestors) {
		// Both flags are taken as given, so the generator can carry the state of the ancestors
		// down to a child. No relation between the two flags is enforced.
		this.valid4Desc = valid4Desc;
		this.errorsInAncestors = errorsInAncestors;
	}

	/**
	 * Indicates if it is guaranteed that no further modification occurs
	 * for all descendants of any ancestor with a second position.
	 * @return  true if it is guaranteed that no further modification occurs
	 * for all descendants of any ancestor with a second position, otherwise false.
	 */
	public boolean areValid4Desc() {
		return valid4Desc;
	}

	/**
	 * Indicates if it is guaranteed that no further modification occurs
	 * for all descendants of any ancestor with a second position.
	 * @param b true if it is guaranteed that no further modification occurs
	 * for all descendants of any ancestor with a second position, otherwise false.
	 */
	public void setValid4Desc(boolean b) {
		valid4Desc = b;
	}

	/**
	 * Indicates if there are errors in ancestors of the current element.
	 * This should be only used by the document generator.
	 * @return true if there are errors in ancestors of the current element.
	 */
	public boolean errorsInAncestors() {
		return errorsInAncestors;
	}

	/**
	 * Indicates if there are errors in ancestors of the current element.
	 * This should be only used by the document generator.
	 * @param b true if there are errors in ancestors of the current element.
	 */
	public void setErrorsInAncestors(boolean b) {
		errorsInAncestors = b;
	}
}
