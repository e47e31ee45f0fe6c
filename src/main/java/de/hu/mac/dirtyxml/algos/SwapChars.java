package de.hu.mac.dirtyxml.algos;

import java.util.Random;

/**
 * This class provides an algorithm to apply a random number of swaps to an 
 * input string.
 * 
 *
 */
public class SwapChars implements ChangeAlgo {	
	Random rand;
	private boolean includeFirstChar;
	private boolean includeLastChar;
	private int minSwaps, maxSwaps;

	/**
	 * Constructor. Sets default values: the first character won't be swapped 
	 * with another, 
	 * the last character can be swapped.
	 */
	public SwapChars() {
		includeFirstChar = false;
		includeLastChar = true;
		minSwaps = maxSwaps = 1;
		rand = new Random();
	}

	/**
	 * Constructor. Sets default values: the first character won't be swapped 
	 * with another, 
	 * the last character can be swapped.
	 * @param seed a seed for random selection.
	 */
	public SwapChars(long seed) {
		includeFirstChar = false;
		includeLastChar = true;
		minSwaps = maxSwaps = 1;
		rand = new Random(seed);
	}

	/**
	 * Defines if the first character of a string can be swapped.
	 * @param b is true if the first character can be swapped, otherwise false.
	 */
	public void includeFirstChar(boolean b) {
		includeFirstChar = b;
	}

	/**
	 * Defines if the first character of a string can be swapped.
	 * @param trueFalse is "true" if the first character can be swapped,
	 * otherwise "false".
	 */
	public void setIncludeFirstChar(String trueFalse) {
		if (trueFalse.equals("true"))
			includeFirstChar = true;
		else
			includeFirstChar = false;
	}

	/**
	 * Returns if the first character of a string can be swapped.
	 * @return true if the first character can be swapped, otherwise false.
	 */
	public boolean getIncludeFirstChar() {
		return includeFirstChar;
	}

	/**
	 * Defines if the last character of a string can be swapped.
	 * @param b is true if the last character can be swapped, otherwise false.
	 */
	public void includeLastChar(boolean b) {
		includeLastChar = b;
	}

	/**
	 * Defines if the last character of a string can be swapped.
	 * @param trueFalse is "true" if the last character can be swapped,
	 * otherwise "false".
	 */
	public void setIncludeLastChar(String trueFalse) {
		if (trueFalse.equals("true"))
			includeLastChar = true;
		else
			includeLastChar = false;
	}

	/**
	 * Returns if the last character of a string can be swapped.
	 * @return true if the last character can be swapped, otherwise false.
	 */
	public boolean getIncludeLastChar() {
		return includeLastChar;
	}

	/**
	 * Defines the minimum number of performed swaps.
	 * @param swaps the minimum number of swaps.
	 */
	public void setMinSwaps(int swaps) {
		minSwaps = swaps;
	}

	/**
	 * Defines the minimum number of performed swaps.
	 * @param swaps the minimum number of swaps. Must be greater or equal 1.
	 */
	public void setMinSwaps(String swaps) {
		try {
			int i = Integer.parseInt(swaps);
			// Values below 1 are reported on System.err and the previous value is kept. The int
			// setter has no such check.
			if (i < 1) {
				System.err.println("SwapChars: The minimum number of swaps must be greater or equal 1.");
				return;
			}
			minSwaps = i;
		}
		catch (NumberFormatException e) {
			System.err.println("SwapChars: Error determining the minimum number of swaps.");
		}
	}

	/**
	 * Returns the minimum number of performed swaps.
	 * @return the minimum number of swaps.
	 */
	public int getMinSwaps() {
		return minSwaps;
	}

	/**
	 * Defines the maximum number of performed swaps.
	 * @param swaps the maximum number of swaps.
	 */
	public void setMaxSwaps(int swaps) {
		maxSwaps = swaps;
	}

	/**
	 * Defines the maximum number of performed swaps. Must be greater or equal 1.
	 * @param swaps the maximum number of swaps.
	 */
	public void setMaxSwaps(String swaps) {
		try {
			int i = Integer.parseInt(swaps);
			// This is the same check as in setMinSwaps. Minimum and maximum are never compared
			// with each other.
			if (i < 1) {
				System.err.println("SwapChars: The maximum number of swaps must be greater or equal 1.");
				return;
			}
			maxSwaps = i;
		}
		catch (NumberFormatException e) {
			System.err.println("Error determining the maximum number of swaps.");
		}
	}

	/**
	 * Returns the maximum number of performed swaps.
	 * @return the maximum number of swaps.
	 */
	public int getMaxSwaps() {
		return maxSwaps;
	}

	private String swap(String str) {
		char[] c = str.toCharArray();
		int pos, first = 0, last = str.length() - 1;
		if (!includeFirstChar)
			first = 1;
		if (!includeLastChar)
			last--;
		// no pair of neighbouring characters may be swapped
		if (last - first < 1)
			return str;
		// pos is the left index of a neighbouring pair and lies in [first, last - 1], so both
		// swapped characters stay inside the allowed range. For "abcde" with the defaults, first
		// is 1 and last is 4, giving the pairs (1,2), (2,3) and (3,4), and 'a' never moves.
		pos = rand.nextInt(last - first) + first;
		char dummy = c[pos];
		c[pos] = c[pos + 1];
		c[pos + 1] = dummy;
		return new String(c);
	}

	/* (non-Javadoc)
	 * @see de.hu.mac.dirtyxml.algos.ChangeAlgo#applyAlgorithm(java.lang.String)
	 */
	public String applyAlgorithm(String str) {
		// Strings shorter than two characters have no pair to swap.
		if (str.length() < 2)
			return str;
		String ret = str;
		// r is drawn from [minSwaps, maxSwaps]; with maxSwaps below minSwaps it is minSwaps. Each
		// swap works on the previous result, and two swaps of the same pair cancel out, so the
		// output can equal the input.
		int r = rand.nextInt(Math.max(maxSwaps - minSwaps, 0) + 1) + minSwaps;
		for (int i = 0; i < r; i++)
			ret = swap(ret);
		return ret;
	}
}
