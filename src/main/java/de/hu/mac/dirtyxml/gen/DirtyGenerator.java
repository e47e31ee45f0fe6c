package de.hu.mac.dirtyxml.gen;

import de.hu.mac.dirtyxml.DirtyXMLFactoryException;
import de.hu.mac.dirtyxml.algos.ChangeAlgo;
import de.hu.mac.dirtyxml.params.AbstractElementParameters;
import de.hu.mac.dirtyxml.params.CharacterParameters;
import de.hu.mac.dirtyxml.params.DirtyXMLParameters;
import de.hu.mac.dirtyxml.params.ElementParameters;
import de.hu.mac.dirtyxml.params.ParameterFileReader;
import de.hu.mac.dirtyxml.util.DOMSerializer;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Makes a xml document dirty: adds duplicates of elements and puts errors
 * into their values, as the given {@link DirtyXMLParameters} describe.
 */
public class DirtyGenerator {
	/**
	 * The parameters for the document element.
	 */
	private DirtyXMLParameters params;
	/**
	 * Decides which modifications happen.
	 */
	private Random rand;

	/**
	 * Constructor.
	 * @param params the parameters for modifying documents.
	 */
	public DirtyGenerator(DirtyXMLParameters params) {
		this.params = params;
		rand = new Random();
	}

	/**
	 * Makes a DOM document dirty, in place.
	 * @param doc the document to modify.
	 */
	public void generate(Document doc) {
		modify(doc.getDocumentElement(), params, params);
	}

	/**
	 * Modifies an element and its descendants: with errors in the
	 * ancestors the element gets errors in its own values and loses child
	 * elements; child elements with parameters get duplicates.
	 * @param element the element to modify.
	 * @param elParams the parameters of the element.
	 * @param state the flags valid for the element.
	 */
	private void modify(Element element, AbstractElementParameters elParams,
			DirtyXMLParameters state) {
		if (state.errorsInAncestors())
			changeValues(element, elParams);
		// the children are collected first, as copies are inserted
		NodeList children = element.getChildNodes();
		Vector childElements = new Vector(children.getLength());
		for (int i = 0; i < children.getLength(); i++)
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
				childElements.add(children.item(i));

		DirtyXMLParameters copyState = 
				new DirtyXMLParameters(state.areValid4Desc(), true);
		for (int i = 0; i < childElements.size(); i++) {
			Element child = (Element) childElements.elementAt(i);
			ElementParameters childParams = 
					elParams.getElementParameters(child.getTagName());
			if (childParams == null)
				continue;
			if (state.errorsInAncestors() 
					&& happens(childParams.getDeletionProbability())) {
				element.removeChild(child);
				continue;
			}
			// the copies are made before the original is modified
			Vector copies = new Vector(1);
			if (happens(childParams.getDuplicationProbability())) {
				int nrCopies = childParams.getProbabilityDistribution().getInt(1,
						childParams.getMaximumDuplicates());
				for (int j = 0; j < nrCopies; j++)
					copies.add(child.cloneNode(true));
			}
			modify(child, childParams, state);

			Node next = child.getNextSibling();
			for (int j = 0; j < copies.size(); j++) {
				Element copy = (Element) copies.elementAt(j);
				element.insertBefore(copy, next);
				childParams.filterAttributeNodes(copy.getAttributes());
				if (state.areValid4Desc())
					changeValues(copy, childParams);
				else
					modify(copy, childParams, copyState);
			}
		}
	}

	/**
	 * Deletes or changes the values of the attributes and direct text nodes
	 * of an element that have parameters.
	 * @param element the element whose values are changed.
	 * @param elParams the parameters of the element.
	 */
	private void changeValues(Element element, 
			AbstractElementParameters elParams) {
		NamedNodeMap attrs = element.getAttributes();
		Vector attrNames = new Vector(attrs.getLength());
		for (int i = 0; i < attrs.getLength(); i++)
			attrNames.add(attrs.item(i).getNodeName());
		for (int i = 0; i < attrNames.size(); i++) {
			String name = (String) attrNames.elementAt(i);
			CharacterParameters charParams = elParams.getAttributeParameters(name);
			if (charParams == null)
				continue;
			if (happens(charParams.getDeleteProbability()))
				element.removeAttribute(name);
			else if (happens(charParams.getChangeProbability()))
				element.setAttribute(name, 
						change(charParams, element.getAttribute(name)));
		}

		CharacterParameters charParams = elParams.getCharacterParameters();
		if (charParams == null)
			return;
		NodeList children = element.getChildNodes();
		Vector texts = new Vector(1);
		for (int i = 0; i < children.getLength(); i++)
			if (children.item(i).getNodeType() == Node.TEXT_NODE 
					&& children.item(i).getNodeValue().trim().length() > 0)
				texts.add(children.item(i));
		for (int i = 0; i < texts.size(); i++) {
			Text text = (Text) texts.elementAt(i);
			if (happens(charParams.getDeleteProbability()))
				element.removeChild(text);
			else if (happens(charParams.getChangeProbability()))
				text.setData(change(charParams, text.getData()));
		}
	}

	/**
	 * Applies one change algorithm, drawn by the algorithms' probabilities,
	 * to a value.
	 * @param charParams the parameters with the change algorithms.
	 * @param value the original value.
	 * @return the changed value, or the original value if no algorithm
	 * was drawn.
	 */
	private String change(CharacterParameters charParams, String value) {
		ChangeAlgo[] algos = charParams.getChangeAlgos();
		float r = rand.nextFloat() * 100;
		float sum = 0;
		for (int i = 0; i < algos.length; i++) {
			sum += charParams.getChangeAlgoProb(algos[i]);
			if (sum > r)
				return algos[i].applyAlgorithm(value);
		}
		return value;
	}

	/**
	 * Decides if an event of the given probability happens.
	 * @param prob the probability, in the interval [0, 100].
	 * @return true if the event happens.
	 */
	private boolean happens(float prob) {
		return rand.nextFloat() * 100 < prob;
	}

	/**
	 * Reads a parameter file and a xml file, makes the xml document dirty
	 * and writes it to another file.
	 * @param args the parameter file, the input xml file and the output 
	 * xml file.
	 */
	public static void main(String[] args) {
		if (args.length != 3) {
			System.err.println("Usage: DirtyGenerator <parameter file>" 
					+ " <input xml file> <output xml file>");
			System.exit(1);
		}
		try {
			DirtyXMLParameters params = 
					new ParameterFileReader().readParameterFile(args[0]);
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(args[1]);
			new DirtyGenerator(params).generate(doc);
			DOMSerializer.saveDOM(doc, args[2]);
		} catch (DirtyXMLFactoryException | ParserConfigurationException 
				| SAXException | IOException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
