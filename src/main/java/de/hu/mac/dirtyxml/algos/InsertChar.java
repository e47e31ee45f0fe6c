package de.hu.mac.dirtyxml.algos;

import java.util.Random;

/**
 * This class implements an algorithm to insert a random character
 * (lower case letter, upper case letter or digit).
 *
 */
public class InsertChar implements ChangeAlgo {
	private boolean includeLower, includeUpper, includeDigits;
	/**
	 * nr counts the characters that can be inserted: 26 for lower case, 26 for upper case and 10
	 * for digits, so all three give 62. It starts at 26 for lower case only.
	 */
	private int nr;
	private boolean includeFirstChar;
	private boolean includeLastChar;
	Random rand;

	/**
	 * Constructor. Sets default values: small characters from a to z are
	 * inserted, other characters aren't inserted.
	 */
	public InsertChar() {
		includeLower = true;
		includeUpper = false;
		includeDigits = false;
		nr = 26;
		includeFirstChar = true;
		includeLastChar = true;
		rand = new Random();
	}

	/**
	 * Constructor. Sets default values: small characters from a to z are
	 * inserted, other characters aren't inserted.
	 * @param seed a seed for random selection.
	 */
	public InsertChar(long seed) {
		includeLower = true;
		includeUpper = false;
		includeDigits = false;
		nr = 26;
		includeFirstChar = true;
		includeLastChar = true;
		rand = new Random(seed);
	}

	/**
	 * Defines if lower case characters can be inserted.
	 * @param b describes if lower case characters can be inserted.
	 */
	public void includeLower(boolean b) {
		// nr is adjusted only when the flag actually changes, so repeated calls with the same
		// value never count a class twice.
		if (includeLower != b) {
			if (!includeLower)
				nr += 26;
			else
				nr -= 26;
			includeLower = b;
		}
	}

	/**
	 * Defines if lower case characters can be inserted.
	 * @param trueFalse is "true" if lower case characters can be inserted,
	 * otherwise "false".
	 */
	public void setIncludeLower(String trueFalse) {
		if (trueFalse.equals("true"))
			includeLower(true);
		else
			includeLower(false);
	}

	/**
	 * Returns if lower case characters can be inserted.
	 * @return true if lower case characters can be inserted, otherwise false.
	 */
	public boolean getIncludeLower() {
		return includeLower;
	}

	/**
	 * Defines if upper case characters can be inserted.
	 * @param b describes if upper case characters can be inserted.
	 */
	public void includeUpper(boolean b) {
		if (includeUpper != b) {
			if (!includeUpper)
				nr += 26;
			else
				nr -= 26;
			includeUpper = b;
		}
	}

	/**
	 * Defines if upper case characters can be inserted.
	 * @param trueFalse is "true" if upper case characters can be inserted,
	 * otherwise "false".
	 */
	public void setIncludeUpper(String trueFalse) {
		if (trueFalse.equals("true"))
			includeUpper(true);
		else
			includeUpper(false);
	}

	/**
	 * Returns if upper case characters can be inserted.
	 * @return true if upper case characters can be inserted, otherwise false.
	 */
	public boolean getIncludeUpper() {
		return includeUpper;
	}

	/**
	 * Defines if digits can be inserted.
	 * @param b describes if digits can be inserted.
	 */
	public void includeDigits(boolean b) {
		if (includeDigits != b) {
			if (!includeDigits)
				nr += 10;
			else
				nr -= 10;
			includeDigits = b;
		}
	}

	/**
	 * Defines if digits can be inserted.
	 * @param trueFalse is "true" if digits can be inserted,
	 * otherwise "false".
	 */
	public void setIncludeDigits(String trueFalse) {
		if (trueFalse.equals("true"))
			includeDigits(true);
		else
			includeDigits(false);
	}

	/**
	 * Returns if digits can be inserted.
	 * @return true if digits can be inserted, otherwise false.
	 */
	public boolean getIncludeDigits() {
		return includeDigits;
	}

	/**
	 * Defines if a character can be inserted before the first character of a
	 * string.
	 * @param b is true if a character can be inserted, otherwise false.
	 */
	public void includeFirstChar(boolean b) {
		includeFirstChar = b;
	}

	/**
	 * Returns if a character can be inserted before the first character of a
	 * string.
	 * @return true if a character can be inserted, otherwise false.
	 */
	public boolean getIncludeFirstChar() {
		return includeFirstChar;
	}

	/**
	 * Defines if a character can be inserted after the last
	 * character of the string.
	 * @param b is true if a character can be inserted, otherwise false.
	 */
	public void includeLastChar(boolean b) {
		includeLastChar = b;
	}

	/**
	 * Defines if a character can be inserted before the first
	 * character of the string.
	 * @param trueFalse is "true" if a character can be inserted,
	 * otherwise "false".
	 */
	public void setIncludeFirstChar(String trueFalse) {
		if (trueFalse.equals("true"))
			includeFirstChar = true;
		else
			includeFirstChar = false;
	}

	/**
	 * Defines if a character can be inserted after the last
	 * character of the string.
	 * @param trueFalse is "true" if a character can be inserted,
	 * otherwise "false".
	 */
	public void setIncludeLastChar(String trueFalse) {
		if (trueFalse.equals("true"))
			includeLastChar = true;
		else
			includeLastChar = false;
	}

	/**
	 * Returns if a character can be inserted after the last character of the 
	 * string.
	 * @return true if a character can be inserted, otherwise false.
	 */
	public boolean getIncludeLastChar() {
		return includeLastChar;
	}

	/**
	 * Inserts a random character.
	 * @param str the original string.
	 * @return the original string with an inserted character.
	 */
	public String applyAlgorithm(String str) {
		// With every character class disabled there is nothing to insert, and the input is
		// returned unchanged.
		if (nr == 0)
			return str;
		int first = 0, last = str.length() - 1, pos;
		if (!includeFirstChar)
			first = 1;
		if (!includeLastChar)
			last--;
		// no insertion index is allowed
		if (last - first + 2 < 1)
			return str;
		// pos is an insertion index, so the range reaches one past last. For "abc" with the
		// defaults, nextInt(4) gives 0 to 3, where 3 appends after 'c'. Without the last position
		// no character is appended, and without the first one index 0 is never chosen. An empty
		// string with the defaults gets one character at index 0.
		pos = rand.nextInt(last - first + 2) + first;
		char[] c = str.toCharArray();
		int b = rand.nextInt(nr);
		char newChar = '?';

		// Values map to digits first, then lower case, then upper case. With all 62 enabled, b =
		// 40 gives 'A' + (40 - 36) = 'E'.
		if (includeDigits && includeLower && includeUpper) {
			//first check if digits have to be skipped
			if (b < 10)
				newChar = (char)('0' + b);
			else {
				//check if lower characters have to be skipped
				if (b < 10 + 26)
					newChar = (char)('a' + (b - 10));
				else
					//upper characters can be added
					newChar = (char)('A' + (b - (10 + 26)));
			}
		}
		else if (includeDigits && includeLower) {
			if (b < 10)
				newChar = (char)('0' + b);
			else
				newChar = (char)('a' + (b - 10));
		}
		else if (includeDigits && includeUpper) {
			if (b < 10)
				newChar = (char)('0' + b);
			else
				newChar = (char)('A' + (b - 10));
		}
		else if (includeUpper && includeLower) {
			if (b < 26)
				newChar = (char)('a' + b);
			else
				newChar = (char)('A' + (b - 26));
		}
		else if (includeDigits) {
			newChar = (char)('0' + b);
		}
		else if (includeLower) {
			newChar = (char)('a' + b);
		}
		else {
			newChar = (char)('A' + b);
		}
		String ret = "";
		for (int i = 0; i < pos; i++)
			ret += c[i];
		ret += newChar;
		for (int i = pos; i < str.length(); i++)
			ret += c[i];
		return ret;
	}
}
