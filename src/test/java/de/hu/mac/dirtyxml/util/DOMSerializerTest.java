/*
 * Tests for DOMSerializer. serialize must write the XML declaration, a doctype and every node type
 * in the document; saveDOM must write a file that parses back with the same doctype identifiers
 * and the same escaped values.
 */
package de.hu.mac.dirtyxml.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

public class DOMSerializerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void serializesEachNodeTypeAndTheDoctypeOnce() throws Exception {
		// The body holds an attribute pair, a processing instruction, a comment, text, a CDATA
		// section and an empty element, and each must come out as written.
		String body = "<movies a=\"1\" b=\"2\"><?pi data?><!--c--><m>x<![CDATA[<y>]]></m><e/></movies>";
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new ByteArrayInputStream(("<!DOCTYPE movies [<!ELEMENT movies ANY>]>" + body).getBytes()));
		StringWriter out = new StringWriter();
		DOMSerializer.serialize(doc, out);
		// The internal DTD subset is expected to be dropped, leaving a single bare doctype line
		// after the declaration and its newline.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE movies>" + body,
				out.toString());
	}

	@Test
	public void saveDOMWritesAFileThatParsesBack() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// This switches off the parser's loading of external DTDs, so parsing the file back does
		// not need 's.dtd' to exist.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		DOMImplementation impl = builder.getDOMImplementation();
		Document doc = impl.createDocument(null, "movies",
				impl.createDocumentType("movies", "p", "s.dtd"));
		// The quote, ampersand and less-than characters in the attribute and the text parse back
		// to the same values only if the serializer escapes them.
		doc.getDocumentElement().setAttribute("a", "\"&<1");
		doc.getDocumentElement().appendChild(doc.createTextNode("x<y&z"));
		File file = new File(tmp.getRoot(), "out.xml");
		DOMSerializer.saveDOM(doc, file.getPath());
		Document back = builder.parse(file);
		assertEquals("p", back.getDoctype().getPublicId());
		assertEquals("s.dtd", back.getDoctype().getSystemId());
		assertEquals("\"&<1", back.getDocumentElement().getAttribute("a"));
		assertEquals("x<y&z", back.getDocumentElement().getTextContent());
	}
}
