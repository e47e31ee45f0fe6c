package de.hu.mac.dirtyxml.algos;

import java.util.Random;

/**
 * This class implements an algorithm to delete one character of an input
 * string.
 *
 */
public class DeleteChar implements ChangeAlgo {
	private boolean includeFirstChar;
	private boolean includeLastChar;
	private Random rand;

	/**
	 * Constructor. Sets default values: the first character won't be deleted,
	 * the last character can be deleted.
	 */
	public DeleteChar() {
		includeFirstChar = false;
		includeLastChar = true;
		rand = new Random();
	}

	/**
	 * Constructor. Sets default values: the first character won't be deleted,
	 * the last character can be deleted.
	 * @param seed a seed for random selection.
	 */
	public DeleteChar(long seed) {
		includeFirstChar = false;
		includeLastChar = true;
		rand = new Random(seed);
	}

	/**
	 * Defines if the first character of a string can be deleted.
	 * @param b is true if the first character can be deleted, otherwise false.
	 */
	public void includeFirstChar(boolean b) {
		includeFirstChar = b;
	}

	/**
	 * Defines if the first character of a string can be deleted.
	 * @param trueFalse is "true" if the first character can be deleted,
	 * otherwise "false".
	 */
	public void setIncludeFirstChar(String trueFalse) {
		// Only the exact string "true" enables the flag. "TRUE" or any other text disables it, and
		// null throws a NullPointerException.
		if (trueFalse.equals("true"))
			includeFirstChar = true;
		else
			includeFirstChar = false;
	}

	/**
	 * Returns if the first character of a string can be deleted.
	 * @return true if the first character can be deleted, otherwise false.
	 */
	public boolean getIncludeFirstChar() {
		return includeFirstChar;
	}

	/**
	 * Defines if the last character of a string can be deleted.
	 * @param b is true if the last character can be deleted, otherwise false.
	 */
	public void includeLastChar(boolean b) {
		includeLastChar = b;
	}

	/**
	 * Defines if the last character of a string can be deleted.
	 * @param trueFalse is "true" if the last character can be deleted,
	 * otherwise "false".
	 */
	public void setIncludeLastChar(String trueFalse) {
		if (trueFalse.equals("true"))
			includeLastChar = true;
		else
			includeLastChar = false;
	}

	/**
	 * Returns if the last character of a string can be deleted.
	 * @return true if the last character can be deleted, otherwise false.
	 */
	public boolean getIncludeLastChar() {
		return includeLastChar;
	}

	/**
	 * Deletes one character of a string.
	 * @param str the original string.
	 * @return the original string with one deleted character.
	 */
	public String applyAlgorithm(String str) {
		// An empty string has nothing to delete and is returned as is.
		if (str.length() == 0)
			return str;
		// A single character is always removed, whatever the first and last flags say.
		if (str.length() == 1)
			return "";
		int first = 0, last = str.length() - 1, pos;
		if (!includeFirstChar)
			first = 1;
		if (!includeLastChar)
			last--;
		// no character may be deleted
		if (last < first)
			return str;
		// pos lies in [first, last]. For "abcd" with the defaults, first is 1 and last is 3, so
		// nextInt(3) + 1 deletes index 1, 2 or 3 and 'a' stays.
		pos = rand.nextInt(last - first + 1) + first;
		char[] c = str.toCharArray();
		String ret = "";
		for (int i = 0; i < pos; i++)
			ret += c[i];
		for (int i = pos + 1; i < str.length(); i++)
			ret += c[i];
		return ret;
	}
}
