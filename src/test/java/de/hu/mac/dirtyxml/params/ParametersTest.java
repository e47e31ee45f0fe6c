/*
 * Tests for the parameter classes: reading a full parameter tree from a file, rejecting malformed
 * parameter files, keeping distribution draws within bounds, and filtering attributes down to
 * those with parameters.
 */
package de.hu.mac.dirtyxml.params;

import static org.junit.Assert.*;

import de.hu.mac.dirtyxml.DirtyXMLFactoryException;
import de.hu.mac.dirtyxml.algos.ChangeAlgo;
import de.hu.mac.dirtyxml.algos.DeleteChar;
import de.hu.mac.dirtyxml.algos.InsertChar;
import de.hu.mac.dirtyxml.algos.SwapChars;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

public class ParametersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DirtyXMLParameters read(String xml) throws Exception {
		File file = tmp.newFile();
		Files.writeString(file.toPath(), xml);
		return new ParameterFileReader().readParameterFile(file.getPath());
	}

	@Test
	public void readsParameterTree() throws Exception {
		// The file defines three named algorithms, each configured through one parameter element.
		// A 'movie' dupElement then refers to them from its attribute parameters and its text
		// parameters, and it nests a 'title' dupElement.
		DirtyXMLParameters params = read("<params valid4Desc='false' errorsInAncestors='true'>"
				+ "<algo name='del' baseAlgo='deleteChar'><parameter name='includeFirstChar' value='true'/></algo>"
				+ "<algo name='ins' baseAlgo='insertChar'><parameter name='includeDigits' value='true'/></algo>"
				+ "<algo name='swap' baseAlgo='swapChars'><parameter name='maxSwaps' value='3'/></algo>"
				+ "<dupElement name='movie' delProb='5' dupProb='30' maxDup='2' probDist='normal'>"
				+ "<attribute name='id'><chars delProb='1' changeProb='20'>"
				+ "<changeAlgo algoName='swap' useProb='100'/></chars></attribute>"
				+ "<chars delProb='0' changeProb='50'><changeAlgo algoName='del' useProb='40'/>"
				+ "<changeAlgo algoName='ins' useProb='60'/></chars>"
				+ "<dupElement name='title' delProb='10' dupProb='0' maxDup='1'/>"
				+ "</dupElement></params>");
		assertFalse(params.areValid4Desc());
		assertTrue(params.errorsInAncestors());
		ElementParameters movie = params.getElementParameters("movie");
		assertEquals(5f, movie.getDeletionProbability(), 0);
		assertEquals(30f, movie.getDuplicationProbability(), 0);
		assertEquals(2, movie.getMaximumDuplicates());
		CharacterParameters id = movie.getAttributeParameters("id");
		assertEquals(1f, id.getDeleteProbability(), 0);
		assertEquals(20f, id.getChangeProbability(), 0);
		// The only change algorithm for 'id' is 'swap', so its maxSwaps value of 3 must come from
		// the algo definition.
		assertEquals(3, ((SwapChars) id.getChangeAlgos()[0]).getMaxSwaps());
		CharacterParameters text = movie.getCharacterParameters();
		ChangeAlgo[] algos = text.getChangeAlgos();
		assertEquals(2, algos.length);
		// The test does not fix the order of the change algorithms, so each one is identified by
		// its type before its settings and use probability are checked.
		for (int i = 0; i < algos.length; i++) {
			if (algos[i] instanceof DeleteChar) {
				assertTrue(((DeleteChar) algos[i]).getIncludeFirstChar());
				assertEquals(40f, text.getChangeAlgoProb(algos[i]), 0);
			} else {
				assertTrue(((InsertChar) algos[i]).getIncludeDigits());
				assertEquals(60f, text.getChangeAlgoProb(algos[i]), 0);
			}
		}
		assertEquals(10f, movie.getElementParameters("title").getDeletionProbability(), 0);
		// The nested 'title' parameters can be reached only through 'movie', not from the root.
		assertNull(params.getElementParameters("title"));

		DirtyXMLParameters plain = read("<params valid4Desc='TRUE'/>");
		// The test expects the upper-case 'TRUE' to read as false, and a missing errorsInAncestors
		// to default to false.
		assertFalse(plain.areValid4Desc());
		assertFalse(plain.errorsInAncestors());
	}

	@Test
	public void rejectsBadParameterFiles() throws Exception {
		// The malformed files are, in order: a changeAlgo naming an undefined algorithm, a
		// non-numeric delProb, an unknown baseAlgo, an unknown algorithm parameter, and an
		// attribute without a chars element.
		String[] bad = {
			"<p><dupElement name='a' delProb='0' dupProb='0' maxDup='1'><chars delProb='0' changeProb='0'>"
					+ "<changeAlgo algoName='none' useProb='1'/></chars></dupElement></p>",
			"<p><dupElement name='a' delProb='x' dupProb='0' maxDup='1'/></p>",
			"<p><algo name='a' baseAlgo='noSuchAlgo'/></p>",
			"<p><algo name='a' baseAlgo='deleteChar'><parameter name='colour' value='red'/></algo></p>",
			"<p><dupElement name='a' delProb='0' dupProb='0' maxDup='1'><attribute name='b'/></dupElement></p>" };
		for (int i = 0; i < bad.length; i++) {
			try {
				read(bad[i]);
				// If read returns normally, fail throws an AssertionError, which the catch clause
				// does not catch, so the test fails.
				fail(bad[i]);
			} catch (DirtyXMLFactoryException e) {
				// expected
			}
		}
	}

	@Test
	public void distributionsStayWithinBounds() {
		short[] types = { ProbabilityDistribution.UNIFORM, ProbabilityDistribution.NORMAL };
		for (int t = 0; t < types.length; t++) {
			ProbabilityDistribution dist = new ProbabilityDistribution(types[t], 7);
			boolean[] seen = new boolean[4];
			// 2000 draws from [2, 5] must each stay in bounds. The seen array, indexed by value
			// minus 2, requires all four values to appear at least once, so both ends of the range
			// must be reachable.
			for (int i = 0; i < 2000; i++) {
				int value = dist.getInt(2, 5);
				assertTrue("type " + types[t] + ": " + value, value >= 2 && value <= 5);
				seen[value - 2] = true;
			}
			for (int i = 0; i < seen.length; i++)
				assertTrue("type " + types[t] + " never gave " + (i + 2), seen[i]);
		}
	}

	@Test
	public void filterKeepsOnlyAttributesWithParameters() throws Exception {
		Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.newDocument().createElement("m");
		element.setAttribute("a", "1");
		element.setAttribute("b", "2");
		element.setAttribute("c", "3");
		ElementParameters params = new ElementParameters();
		params.setAttributeParameters("b", new CharacterParameters());
		// Only 'b' has parameters, so filtering removes 'a' and 'c' from the element and leaves
		// b's value as it was.
		params.filterAttributeNodes(element.getAttributes());
		assertEquals(1, element.getAttributes().getLength());
		assertEquals("2", element.getAttribute("b"));
	}
}
