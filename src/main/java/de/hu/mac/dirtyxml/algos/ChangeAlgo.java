package de.hu.mac.dirtyxml.algos;

/**
 * This interface can be implemented to define an algorithm for changing a
 * string value. Then these methods can be added to an element parameter
 * or to an attribute parameter.
 *
 */
public interface ChangeAlgo {
	/**
	 * This method should modify the input string according to the algorithm
	 * and return the resulting string.
	 * @param str the original string.
	 * @return the modified string.
	 */
	public String applyAlgorithm(String str);
}
