package de.hu.mac.dirtyxml.params;

import java.util.Hashtable;

/**
 * This clas is a generalization of {@link DirtyXMLParameters} and
 * {@link ElementParameters}.
 * 
 *
 */
public abstract class AbstractElementParameters {

	/**
	 * Hashtable with the parameters for child elements.
	 */
	protected Hashtable childElParams;
	/**
	 * Hashtable with the parameters for attributes.
	 */
	protected Hashtable attrParams;
	/**
	 * Parameter object containing information about 
	 * character modification and content generation.
	 */
	protected CharacterParameters charParams;

	/**
	 * Constructor.
	 */
	public AbstractElementParameters() {
		// Both tables map a name to its parameters. Hashtable rejects null keys and values, so a
		// null name or null parameter object throws a NullPointerException.
		childElParams = new Hashtable(1);
		attrParams = new Hashtable(1);
		// null means that no parameters are set for the text node.
		charParams = null;
	}

	/**
	 * Adds a new parameter set for an attribute to the
	 * <code>ElementParameters</code> object.
	 * @param attributeName the name describing the attribute.
	 * @param params the parameter object for the attribute.
	 */
	public void setAttributeParameters(String attributeName, 
			CharacterParameters params) {
		// A second call with the same name replaces the earlier parameters.
		attrParams.put(attributeName, params);
	}

	/**
	 * Returns the parameter object for an attribute.
	 * @param attributeName the name describing the attribute.
	 * @return the parameter object for the attribute.
	 */
	public CharacterParameters getAttributeParameters(String attributeName) {
		// Returns null when no parameters are stored under that name.
		if (attrParams.containsKey(attributeName))
			return (CharacterParameters)(attrParams.get(attributeName));
		else
			return null;
	}

	/**
	 * Adds a new parameter set for a child element to the
	 * <code>ElementParameters</code> object.
	 * @param elementName the name describing the child element.
	 * @param params the parameter object for the child element.
	 */
	public void setElementParameters(String elementName, ElementParameters params) {
		childElParams.put(elementName, params);
	}

	/**
	 * Returns the parameter object for a child element.
	 * @param elementName the name describing the child element.
	 * @return the parameter object for the child element.
	 */
	public ElementParameters getElementParameters(String elementName) {
		if (childElParams.containsKey(elementName))
			return (ElementParameters)(childElParams.get(elementName));
		else
			return null;
	}

	/**
	 * Sets the parameter object for a text node.
	 * @param params the parameter object.
	 */
	public void setCharacterParameters(CharacterParameters params) {
		charParams = params;
	}

	/**
	 * Returns the parameter object for a text node.
	 * @return the parameter object
	 */
	public CharacterParameters getCharacterParameters() {
		return charParams;
	}
}
