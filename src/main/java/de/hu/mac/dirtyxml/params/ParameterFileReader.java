package de.hu.mac.dirtyxml.params;

import de.hu.mac.dirtyxml.DirtyXMLFactoryException;
import de.hu.mac.dirtyxml.algos.ChangeAlgo;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the parameters for dirty xml generation from a xml file.
 */
public class ParameterFileReader {
	private static boolean debug = false;
	/**
	 * Maps each algo element's name to its configured ChangeAlgo instance. It is rebuilt on every
	 * readParameterFile call, and chars elements may refer only to names defined in it.
	 */
	private Hashtable changeAlgoHash;
	
	/**
	 * Constructor for the ParameterFileReader class.
	 * 
	 * Can be used to get a DirtyXMLParameters object from a xml file.
	 */
	public ParameterFileReader() {
	}
	
	/**
	 * Creates a <code>DirtyXMLParameters</code> object from a xml 
	 * file.
	 * 
	 * @param xmlFile the xml file from which to read the parameters
	 * @return a <code>DirtyXMLParameters</code> object with the parameters
	 *  loaded from the xml file if no error occures
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws DirtyXMLFactoryException
	 */
	public DirtyXMLParameters readParameterFile(String xmlFile) 
			throws ParserConfigurationException, SAXException, IOException, 
			DirtyXMLFactoryException {
		// read xml parameter file
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
		// do not resolve external entities
		factory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document paramDoc = builder.parse(xmlFile);
		
		Element dirtyXMLParameters = paramDoc.getDocumentElement();
		// get param attributes
		String valid4Desc = dirtyXMLParameters.getAttribute("valid4Desc");
		String errorsInAncestors = 
			dirtyXMLParameters.getAttribute("errorsInAncestors");

		DirtyXMLParameters params = new DirtyXMLParameters();
		// getAttribute returns "" for a missing attribute, so anything other than the exact,
		// case-sensitive "true" (including absence) gives false.
		if (valid4Desc.equals("true"))
			params.setValid4Desc(true);
		else
			params.setValid4Desc(false);
		if (errorsInAncestors.equals("true"))
			params.setErrorsInAncestors(true);
		else
			params.setErrorsInAncestors(false);

		NodeList children = dirtyXMLParameters.getChildNodes();
		Vector algos = new Vector(1);
		Vector dupElements = new Vector(1);
		// get the change algorithm elements and the duplicate element elements
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				if (node.getNodeName().equals("algo"))
					algos.add(node);
				else if (node.getNodeName().equals("dupElement"))
					dupElements.add(node);
		}
		// read the change algorithms into the change algorithm hashtable
		int nrAlgos = algos.size();
		changeAlgoHash = new Hashtable(nrAlgos);
		int nrElements = dupElements.size();
		writeln(new StringBuffer("Found ").append(nrAlgos)
				.append(" Algorithms and ").append(nrElements)
				.append(" ElementParameters.").toString());
		// All algorithms must be registered before any dupElement is read, because
		// getCharacterParameters looks up changeAlgo names in changeAlgoHash and throws if a name
		// is unknown.
		for (int i = 0; i < nrAlgos; i++) {
			readChangeAlgo((Element) algos.elementAt(i));
		}
		// add the duplicate elements to the DirtyXMLParameters object
		for (int i = 0; i < nrElements; i++) {
			Element element = (Element) dupElements.elementAt(i);
			String elName = element.getAttribute("name");
			params.setElementParameters(elName, getElementParameters(element));
		}

		return params;
	}
	
	/**
	 * Creates an instance of the given <tt>ChangeAlgo</tt> class from a xml 
	 * <code>Element</code> which specifies the parameters of this algorithm 
	 * and adds this instance to a member hashtable of this 
	 * ParameterFileReader object.
	 * 
	 * @param algoElement
	 * @throws DirtyXMLFactoryException
	 */
	private void readChangeAlgo(Element algoElement) 
			throws DirtyXMLFactoryException {
		Object changeAlgoObj;
		String name = algoElement.getAttribute("name");
		String baseAlgo = algoElement.getAttribute("baseAlgo");

		writeln(new StringBuffer("Found Algorithm: ")
				.append(name).append("::").append(baseAlgo).toString());

		// change first character to upper case to produce class name
		baseAlgo = new StringBuffer("de.hu.mac.dirtyxml.algos.")
				.append(Character.toUpperCase(baseAlgo.charAt(0)))
				.append(baseAlgo.substring(1)).toString();

		Class algoClass = null;
		// The class needs a public no-argument constructor. Every failure here, including an
		// instantiation failure, is reported as "Class not found".
		try {
			algoClass = Class.forName(baseAlgo);
			changeAlgoObj = algoClass.newInstance();
		} catch (Exception e) {
			throw new DirtyXMLFactoryException(
					new StringBuffer("Class not found for algorithm '")
					.append(baseAlgo).append("'").toString());
		}
		

		// set the parameters of the instance
		NodeList children = algoElement.getChildNodes();
		// Only direct parameter children are applied, and in document order, so a later parameter
		// with the same name overrides an earlier one.
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node.getNodeName().equals("parameter")) {
				Element parameterElement = (Element) node;
				String paramName = parameterElement.getAttribute("name");
				String paramValue = parameterElement.getAttribute("value");
				// set first character of parameter name to upper case
				// and add "set" at beginning to get method name
				String methodName = new StringBuffer("set")
						.append(Character.toUpperCase(paramName.charAt(0)))
						.append(paramName.substring(1)).toString();
				try {
					Method method = algoClass.getMethod(methodName, String.class);
					method.invoke(changeAlgoObj, paramValue);
				} catch (NoSuchMethodException e) {
					throw new DirtyXMLFactoryException(
							new StringBuffer("Unable to find method '")
							.append(methodName).append("' in class '")
							.append(algoClass.getName()).append("'")
							.toString(), e);
				} catch (Exception e) {
					throw new DirtyXMLFactoryException(
							new StringBuffer("Error getting or invoking") 
								.append(" method '")
							.append(methodName).append("' in class '")
							.append(algoClass.getName()).append("'")
							.toString(), e);
				}
			}
		}
		// add instance to member hashtable
		changeAlgoHash.put(name, (ChangeAlgo) changeAlgoObj);
		writeln(new StringBuffer("Added algorithm to hashtable: ")
				.append(name).append(" - ").append(changeAlgoObj)
				.toString());
	}
	
	/**
	 * Creates a <code>ElementParameters</code> object from a given xml element.
	 * 
	 * @param dupElement a xml element containing the parameters of a 
	 * duplicated xml element
	 * @return a <code>ElementParameters</code> containing the parameters for 
	 * changing xml elements like the one which <code>dupElement</code> 
	 * specifies
	 * @throws DirtyXMLFactoryException
	 */
	private ElementParameters getElementParameters(Element dupElement) 
			throws DirtyXMLFactoryException {
		String delProbString = dupElement.getAttribute("delProb");
		String dupProbString = dupElement.getAttribute("dupProb");
		String maxDupString = dupElement.getAttribute("maxDup");
		String probDist = null;
		if (dupElement.hasAttribute("probDist"))
			probDist = dupElement.getAttribute("probDist");

		ElementParameters elParams;
		try {
			// A missing delProb, dupProb or maxDup arrives as "" and fails parsing here. No range
			// check is made on the probabilities or on maxDup.
			float delProb = Float.parseFloat(delProbString);
			float dupProb = Float.parseFloat(dupProbString);
			int maxDup = Integer.parseInt(maxDupString);
			elParams = new ElementParameters(delProb, dupProb, maxDup);
		} catch (NumberFormatException e) {
			throw new DirtyXMLFactoryException(
					new StringBuffer("Error parsing attributes of element: ")
					.append(dupElement.getNodeName()).toString(), e);
		}
		if (probDist != null) {
			// Values other than "uniform" or "normal" are ignored and leave the ElementParameters
			// default unchanged.
			if (probDist.equals("uniform"))
				elParams.setProbabilityDistributionType(
						ProbabilityDistribution.UNIFORM);
			else if (probDist.equals("normal"))
				elParams.setProbabilityDistributionType(
						ProbabilityDistribution.NORMAL);
		}


		NodeList children = dupElement.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) child;
				if (child.getNodeName().equals("attribute")) {
					String attName = element.getAttribute("name");
					// getElementsByTagName searches all descendants, so exactly one chars element
					// anywhere below the attribute is required, not just one direct child.
					NodeList charsElements = element.getElementsByTagName("chars");
					if (charsElements.getLength() != 1)
						throw new DirtyXMLFactoryException("The 'attribute'" 
								+ " Element must have exactly one descendant" 
								+ " with the name 'chars'.");
					CharacterParameters charParams = getCharacterParameters(
							(Element)charsElements.item(0));
					elParams.setAttributeParameters(attName, charParams);

				} else if (child.getNodeName().equals("chars")) {
					CharacterParameters charParams = getCharacterParameters(element);
					elParams.setCharacterParameters(charParams);

				} else if (child.getNodeName().equals("dupElement")) {
					// Nested dupElement children recurse, so parameters can form a tree that is as
					// deep as the file.
					String elName = element.getAttribute("name");
					elParams.setElementParameters(elName, 
							getElementParameters(element));
				}
			}
		}
		return elParams;
	}

	/**
	 * Creates a <code>CharacterParameters</code> object from a given xml 
	 * element.
	 * 
	 * @param chars a xml element containing the parameters for changing data
	 * @return a <code>CharacterParameters</code> containing the parameters for 
	 * changing data like specified with <code>chars</code>
	 * @throws DirtyXMLFactoryException
	 */
	private CharacterParameters getCharacterParameters(Element chars) 
			throws DirtyXMLFactoryException {
		String delProbString = chars.getAttribute("delProb");
		String changeProbString = chars.getAttribute("changeProb");

		float delProb;
		float changeProb;
		try {
			delProb = Float.parseFloat(delProbString);
			changeProb = Float.parseFloat(changeProbString);
		} catch (NumberFormatException e) {
			throw new DirtyXMLFactoryException(
					new StringBuffer("Error parsing attributes of element: ")
					.append(chars.getNodeName()).toString(), e);
		}
		CharacterParameters charParams 
				= new CharacterParameters(delProb, changeProb);
		// This finds changeAlgo elements at any depth under chars. Each algoName must match a name
		// attribute of a top-level algo element.
		NodeList algos = chars.getElementsByTagName("changeAlgo");
		for (int i = 0; i < algos.getLength(); i++) {
			Element algo = (Element) algos.item(i);
			String algoName = algo.getAttribute("algoName");
			String useProbString = algo.getAttribute("useProb");
			float useProb;
			try {
				useProb = Float.parseFloat(useProbString);
			} catch (NumberFormatException e) {
				throw new DirtyXMLFactoryException(new StringBuffer(
						"Error parsing attributes of element: ")
						.append(algo.getNodeName()).toString(), e);
			}
			if (!changeAlgoHash.containsKey(algoName)) {
				throw new DirtyXMLFactoryException(
						new StringBuffer("Algorithm '").append(algoName)
						.append("' not found in the list of available" 
								+ " algorithms.").toString());
			}
			ChangeAlgo changeAlgo = (ChangeAlgo) changeAlgoHash.get(algoName);
			charParams.addChangeAlgo(changeAlgo, useProb);
		}
		return charParams;
	}
	
	/**
	 * Writes the given String to STDOUT if <i>debug</i> is set to true.
	 * @param s String to write
	 */
	private void writeln(String s) {
		// debug is a static field set to false with no setter, so this output appears only when
		// the source is changed.
		if (debug)
			System.out.println(s);
	}
}
