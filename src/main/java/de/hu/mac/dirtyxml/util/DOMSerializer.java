package de.hu.mac.dirtyxml.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * A class for serialization of xml DOM documents.
 * 
 * Provides a static method to save the DOM tree in xml files and another
 * static method to serialize DOM nodes.
 */
public class DOMSerializer {

	/**
	 * Saves a DOM document to a xml file.
	 * @param doc DOM document to save.
	 * @param fileName the name of the file, because the DOM tree is saved in.
	 * @throws IOException
	 */
	public static void saveDOM(Document doc, String fileName) 
			throws IOException {
		// Opening the FileWriter truncates any existing file with this name.
		// The header declares UTF-8, so the file is written in UTF-8.
		FileWriter writer = new FileWriter(fileName, StandardCharsets.UTF_8); 
		try {
			serialize(doc, writer);

			writer.flush();
		} finally {
			// The file is closed also when serialize fails.
			writer.close();
		}
	}

	// Replaces the characters that have a meaning in markup by their entity references.
	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
	
	/**
	 * Serializes a xml DOM node. Currently supports elements, attributes, 
	 * text, cdata, processing instructions, comments, the document and the 
	 * document type.
	 * @param node the node to serialize.
	 * @param out the Writer over which to output the serialized representation.
	 * @throws IOException
	 */
	public static void serialize(Node node, Writer out) throws IOException {

		// Node types not listed below, such as entity references, produce no output.
		switch (node.getNodeType()) {
			case Node.ELEMENT_NODE:
				Element element = (Element)node;
				out.write(new StringBuffer("<").append(
																element.getTagName()).toString());
				// write attributes
				NamedNodeMap attrs = element.getAttributes();
				for (int i = 0; i < attrs.getLength(); i++) {
					// Each attribute is written through the ATTRIBUTE_NODE case, which supplies
					// its leading space.
					serialize(attrs.item(i), out);
				}

				// write subelements if there are any
				// if not -> close element directly
				NodeList elemChilds = element.getChildNodes();
				// An element without any child nodes, including text, is written as a self-closing
				// tag.
				if (elemChilds.getLength() > 0) {
					out.write(">");

					for (int i = 0; i < elemChilds.getLength(); i++) {
						serialize(elemChilds.item(i), out);
					}

					out.write(new StringBuffer("</").append(
																element.getTagName()).append(">")
																.toString());
				} else {
					out.write("/>");
				}
				break;
			case Node.ATTRIBUTE_NODE:
				Attr attr = (Attr)node;
				out.write(new StringBuffer(" ").append(
																attr.getName()).append("=\"").append(
																escape(attr.getValue())).append("\"").toString());
				break;
			case Node.TEXT_NODE:
				Text text = (Text)node;
				out.write(escape(text.getData()));
				break;
			case Node.CDATA_SECTION_NODE:
				CDATASection cdata = (CDATASection)node;
				out.write(new StringBuffer("<![CDATA[").append(
																cdata.getData()).append("]]>").toString());
				break;
			case Node.PROCESSING_INSTRUCTION_NODE:
				ProcessingInstruction pi = (ProcessingInstruction)node;
				out.write(new StringBuffer(
																"<?").append(pi.getTarget()).append(" ").append(
																pi.getData()).append("?>").toString());
				break;
			case Node.COMMENT_NODE:
				Comment comment = (Comment)node;
				out.write(new StringBuffer(
																"<!--").append(comment.getData()).append("-->")
																.toString());
				break;
			case Node.DOCUMENT_NODE:
				Document doc = (Document)node;
				out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
				// the document type, if any, is one of the document's children
				NodeList docChilds = doc.getChildNodes();
				for (int i = 0; i < docChilds.getLength(); i++) {
					serialize(docChilds.item(i), out);
				}
				break;
			case Node.DOCUMENT_TYPE_NODE:
				DocumentType docType = (DocumentType)node;
				out.write(new StringBuffer("<!DOCTYPE ").append(docType.getName())
																.toString());
				// Without a public identifier the keyword SYSTEM is written. Each identifier is
				// written, in single quotes, only where the node has it.
				if (docType.getPublicId() != null)
					out.write(new StringBuffer(" PUBLIC '").append(
																docType.getPublicId()).append("'").toString());
				else if (docType.getSystemId() != null)
					out.write(" SYSTEM");

				if (docType.getSystemId() != null)
					out.write(new StringBuffer(" '").append(
																docType.getSystemId()).append("'").toString());
				out.write(">");
				break;
		}
	}
}
