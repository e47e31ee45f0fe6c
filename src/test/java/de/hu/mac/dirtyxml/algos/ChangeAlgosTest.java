/*
 * Unit tests for the three character change algorithms DeleteChar, InsertChar and SwapChars. Each
 * test uses strings so short, and positions so restricted, that the few possible results of a
 * random draw can be checked exactly or by a regular expression.
 */
package de.hu.mac.dirtyxml.algos;

import static org.junit.Assert.*;

import org.junit.Test;

public class ChangeAlgosTest {

	@Test
	public void deleteCharSparesExcludedEnds() {
		DeleteChar delete = new DeleteChar(1);
		// With the last character excluded, the test expects only the inner characters of "abcd"
		// to be deleted, so 'a' and 'd' always survive.
		delete.includeLastChar(false);
		for (int i = 0; i < 50; i++) {
			String result = delete.applyAlgorithm("abcd");
			assertTrue(result, result.equals("acd") || result.equals("abd"));
		}
		// The test expects a one-character string to lose that character, while a two-character
		// string, which has no inner position, stays unchanged.
		assertEquals("", delete.applyAlgorithm("x"));
		assertEquals("ab", delete.applyAlgorithm("ab"));
	}

	@Test
	public void insertCharUsesEnabledClassesAndPositions() {
		InsertChar insert = new InsertChar(2);
		insert.includeFirstChar(false);
		insert.includeLastChar(false);
		insert.setIncludeLower("false");
		insert.setIncludeDigits("true");
		for (int i = 0; i < 50; i++)
			assertTrue(insert.applyAlgorithm("ab").matches("a[0-9]b"));
		assertEquals("", insert.applyAlgorithm(""));
		insert.setIncludeDigits("false");
		// When no character class is enabled, the test expects nothing to be inserted.
		assertEquals("ab", insert.applyAlgorithm("ab"));
		insert.setIncludeUpper("true");
		insert.setIncludeLower("true");
		insert.setIncludeDigits("true");
		String all = "";
		for (int i = 0; i < 500; i++) {
			String result = insert.applyAlgorithm("ab");
			assertTrue(result, result.matches("a[0-9a-zA-Z]b"));
			all += result.charAt(1);
		}
		// After 500 draws, every enabled class (digits, lower and upper case) must have appeared
		// at least once.
		assertTrue(all.matches(".*[0-9].*") && all.matches(".*[a-z].*")
				&& all.matches(".*[A-Z].*"));
	}

	@Test
	public void swapCharsMakesTheDrawnNumberOfSwaps() {
		SwapChars swap = new SwapChars(3);
		// By default the first character stays in place, so in "abc" only 'b' and 'c' can swap.
		assertEquals("acb", swap.applyAlgorithm("abc"));
		swap.includeFirstChar(true);
		assertEquals("ba", swap.applyAlgorithm("ab"));
		swap.setMaxSwaps("2");
		swap.setMinSwaps("2");
		// Two swaps of the only pair in "ab" restore the original string.
		assertEquals("ab", swap.applyAlgorithm("ab"));
		swap.setMinSwaps("0");
		// The test expects a minimum of 0 to be refused here, so the minimum stays at 2.
		assertEquals(2, swap.getMinSwaps());
		swap.setMaxSwaps("1");
		assertEquals("ab", swap.applyAlgorithm("ab"));
	}
}
