/*
 * End-to-end tests of DirtyGenerator. Each test writes its parameter file and input XML to a
 * temporary folder, reads the parameters with ParameterFileReader, applies them to the parsed
 * document, and compares the serialized document element. Randomness is pinned by probabilities of
 * 0 or 100, or matched with regular expressions.
 */
package de.hu.mac.dirtyxml.gen;

import static org.junit.Assert.*;

import de.hu.mac.dirtyxml.params.ParameterFileReader;
import de.hu.mac.dirtyxml.util.DOMSerializer;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DirtyGeneratorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String xml) throws Exception {
		File file = tmp.newFile();
		Files.writeString(file.toPath(), xml);
		return file;
	}

	private static String serialize(Node node) throws Exception {
		StringWriter out = new StringWriter();
		DOMSerializer.serialize(node, out);
		return out.toString();
	}

	/** Runs the generator on input with one dupElement under a root with the given flags. */
	private String generate(String flags, String dupElement, String input) throws Exception {
		// The root element takes the given flags and always declares an insertChar algorithm named
		// 'ins', so a dupElement can refer to it.
		File params = write("<params " + flags + "><algo name='ins' baseAlgo='insertChar'/>"
				+ dupElement + "</params>");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(write(input));
		new DirtyGenerator(new ParameterFileReader().readParameterFile(params.getPath()))
				.generate(doc);
		return serialize(doc.getDocumentElement());
	}

	@Test
	public void mainWritesCopiesAfterTheOriginals() throws Exception {
		// The dupElement for 'm' has no attribute parameters, so each copy loses its id; with
		// dupProb 100 and maxDup 1, each 'm' gets exactly one copy.
		File params = write("<p><dupElement name='m' delProb='0' dupProb='100' maxDup='1'/></p>");
		File input = write("<r><m id='1'>a</m><m id='2'>b</m></r>");
		File output = new File(tmp.getRoot(), "out.xml");
		DirtyGenerator.main(new String[] { params.getPath(), input.getPath(), output.getPath() });
		Document back = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(output);
		// Each copy is inserted directly after its original. The copy's text stays the same
		// because no chars parameters are given.
		assertEquals("<r><m id=\"1\">a</m><m>a</m><m id=\"2\">b</m><m>b</m></r>",
				serialize(back.getDocumentElement()));
	}

	@Test
	public void duplicatesFollowTheDuplicationProbability() throws Exception {
		String input = "<r><m id=\"1\" x=\"y\">a</m><n>b</n></r>";
		String dup = "<dupElement name='m' delProb='0' dupProb='%s' maxDup='3'><attribute name='id'>"
				+ "<chars delProb='0' changeProb='0'/></attribute></dupElement>";
		// With dupProb 0 the document is unchanged. With 100, one to three copies follow the
		// original; they keep 'id', which has parameters, but drop 'x'.
		assertEquals(input, generate("", String.format(dup, "0"), input));
		for (int i = 0; i < 20; i++) {
			String result = generate("", String.format(dup, "100"), input);
			assertTrue(result, result.matches(
					"<r><m id=\"1\" x=\"y\">a</m>(<m id=\"1\">a</m>){1,3}<n>b</n></r>"));
		}
	}

	@Test
	public void valuesChangeInTheCopyOnly() throws Exception {
		String result = generate("", "<dupElement name='m' delProb='0' dupProb='100' maxDup='1'>"
				+ "<attribute name='id'><chars delProb='100' changeProb='0'/></attribute>"
				+ "<chars delProb='0' changeProb='100'><changeAlgo algoName='ins' useProb='100'/></chars>"
				+ "</dupElement>", "<r><m id='1'>abc</m></r>");
		// With no flags, the original is left alone. The copy is modified as if its ancestors had
		// errors: id is deleted (delProb 100), and 'ins' inserts one character into "abc", giving
		// four letters.
		assertTrue(result, result.matches("<r><m id=\"1\">abc</m><m>[a-z]{4}</m></r>"));
	}

	@Test
	public void childElementsAreDeletedWhereAncestorsHaveErrors() throws Exception {
		String dup = "<dupElement name='m' delProb='0' dupProb='100' maxDup='1'>"
				+ "<dupElement name='c' delProb='100' dupProb='0' maxDup='1'/></dupElement>";
		String input = "<r><m><c/>t</m></r>";
		// Without flags, only the copy is modified with ancestor errors, so only the copy loses
		// 'c' (delProb 100).
		assertEquals("<r><m><c/>t</m><m>t</m></r>", generate("", dup, input));
		// With valid4Desc, the copy only gets its own values changed, so its children, 'c' among
		// them, stay.
		assertEquals("<r><m><c/>t</m><m><c/>t</m></r>", generate("valid4Desc='true'", dup, input));
		// With errorsInAncestors set on the root, the original is modified as well and loses 'c'
		// too.
		assertEquals("<r><m>t</m><m>t</m></r>", generate("errorsInAncestors='true'", dup, input));
	}
}
