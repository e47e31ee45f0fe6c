package de.hu.mac.dirtyxml.params;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class contains information for modifying a node at the corresponding
 * tree position.
 * 
 *
 */
public class ElementParameters extends AbstractElementParameters {
	/**
	 * Probability for deletes a node.
	 */
	private float delProb;
	/**
	 * Probability for duplicating a node.
	 */
	private float dupProb; 
	/**
	 * The maximum number of node duplicates.
	 */
	private int maxDup;
	/**
	 * The probability distribution to determine the number of
	 * node duplications.
	 */
	private ProbabilityDistribution  probDist; 

	/**
	 * Constructor. Sets default values: No modification occurs, i.e.
	 * no deletion and duplication is performed.
	 */
	public ElementParameters() {
		// default: no modification will be performed.
		super();
		// The default leaves the node unchanged, with zero deletion and duplication probability
		// and at most one duplicate.
		delProb = 0.0f;
		dupProb = 0.0f;
		maxDup = 1;
		probDist = new ProbabilityDistribution(ProbabilityDistribution.UNIFORM);
	}

	/**
	 * Constructor.
	 */
	public ElementParameters(float delProb, float dupProb, int maxDup) {
		super();
		this.delProb = delProb;
		this.dupProb = dupProb;
		this.maxDup = maxDup;
		probDist = new ProbabilityDistribution(ProbabilityDistribution.UNIFORM);
	}

	/**
	 * Constructor.
	 */
	public ElementParameters(float delProb, float dupProb, int maxDup, 
			short probabilityDistributionType) {
		// The three-argument constructor creates a UNIFORM distribution, which is then replaced
		// by one of the requested type.
		this(delProb, dupProb, maxDup);
		probDist = new ProbabilityDistribution(
				probabilityDistributionType);
	}

	/**
	 * Set the probability for deleting the corresponding node.
	 * @param prob the probability for deleting the node. Values must
	 * be in the interval [0, 100].
	 */
	public void setDeletionProbability(float prob) {
		// The stated range of [0, 100] is not checked here, and the same holds for the duplication
		// probability.
		delProb = prob;
	}

	/**
	 * Returns the probability for deleting the corresponding node.
	 * @return The probability for deleting the node.
	 */
	public float getDeletionProbability() {
		return delProb;
	}

	/**
	 * Set the probability for duplicating the corresponding node.
	 * @param prob The probability for duplicating the node. Values must
	 * be in the interval [0, 100].
	 */
	public void setDuplicationProbability(float prob) {
		dupProb = prob;
	}

	/**
	 * Returns the probability for duplicating the corresponding node.
	 * @return The probability for duplicating the node.
	 */
	public float getDuplicationProbability() {
		return dupProb;
	}

	/**
	 * Defines the maximum number of duplications that can be put into the
	 * tree at the node position.
	 * @param max The maximum number of duplications.
	 */
	public void setMaximumDuplicates(int max) {
		maxDup = max;
	}

	/**
	 * Returns the maximum number of duplications that can be put into the
	 * tree at the node position.
	 * @return The maximum number of duplications.
	 */
	public int getMaximumDuplicates() {
		return maxDup;
	}

	/**
	 * Sets the probability distribution to determine the number of
	 * node duplications.
	 * @param probDist The probability distribution
	 */
	public void setProbabilityDistribution(ProbabilityDistribution probDist) {
		this.probDist = probDist;
	}

	/**
	 * Sets the probability distribution type to determine the number of
	 * node duplications.
	 * @param type The probability distribution type (see the corresponding constants
	 * of the {@link ProbabilityDistribution ProbabilityDistribution} class).
	 */
	public void setProbabilityDistributionType(short type) {
		// This replaces any distribution that was set with setProbabilityDistribution.
		probDist = new ProbabilityDistribution(type);
	}

	/**
	 * Returns the probability distribution to determine the number of
	 * node duplications.
	 * @return The probability distribution
	 */
	public ProbabilityDistribution getProbabilityDistribution() {
		return probDist;
	}

	/**
	 * Filters a NamedNodeMap, removing all attributes that have no
	 * parameters in this element.
	 * @param attrs The source attribute node map.
	 */
	public void filterAttributeNodes(NamedNodeMap attrs) {
		Node tmp;
		// getLength is read on every pass because removals shrink the map. Attributes are matched
		// by getNodeName, which is the qualified name including any prefix. With no attribute
		// parameters, every attribute is removed. For an element's attribute map, removeNamedItem
		// removes the attribute from the element itself.
		for (int i = 0; i < attrs.getLength(); i++) {
			tmp = attrs.item(i);
			if (!attrParams.containsKey(tmp.getNodeName())) {
				attrs.removeNamedItem(tmp.getNodeName());
				// the following items moved one position back
				i--;
			}
		}
	}
}
