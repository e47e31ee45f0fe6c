package de.hu.mac.dirtyxml.params;

import de.hu.mac.dirtyxml.algos.ChangeAlgo;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This object is associated with each text node and attribute to modify
 * its value or to set a value automatically.
 * 
 *
 */
public class CharacterParameters {
	/**
	 * Probability for deleting a character.
	 */
	private float delProb;
	/**
	 * Probability for changing a character.
	 */
	private float changeProb;
	/**
	 * Hashtable describing character changing algorithms with their corresponding
	 * probabilities.
	 */
	private Hashtable changeAlgos;

	/**
	 * Constructor. Sets default values: the probability for deleting is 0,
	 * the probability for changing a character is 50.
	 */
	public CharacterParameters() {
		// changeAlgos maps each ChangeAlgo instance to its probability as a Float. By default the
		// delete probability is 0 and the change probability is 50.
		changeAlgos = new Hashtable(1);
		delProb = 0;
		changeProb = 50;
	}
	
	/**
	 * Constructor.
	 */
	public CharacterParameters(float delProb, float changeProb) {
		changeAlgos = new Hashtable(1);
		this.delProb = delProb;
		this.changeProb = changeProb;
	}

	/**
	 * Constructor.
	 */
	public CharacterParameters(float delProb, float changeProb, 
			ChangeAlgo changeAlgo, float prob) {
		changeAlgos = new Hashtable(1);
		this.delProb = delProb;
		this.changeProb = changeProb;
		addChangeAlgo(changeAlgo, prob);
	}

	/**
	 * Constructor.
	 */
	public CharacterParameters(float delProb, float changeProb, 
			ChangeAlgo changeAlgo1, float prob1, ChangeAlgo changeAlgo2, 
			float prob2) {
		changeAlgos = new Hashtable(1);
		this.delProb = delProb;
		this.changeProb = changeProb;
		// If changeAlgo2 is the same instance as changeAlgo1, only prob2 is kept.
		addChangeAlgo(changeAlgo1, prob1);
		addChangeAlgo(changeAlgo2, prob2);
	}

	/**
	 * Constructor.
	 */
	public CharacterParameters(float delProb, float changeProb, 
			ChangeAlgo changeAlgo1, float prob1, ChangeAlgo changeAlgo2, 
			float prob2, ChangeAlgo changeAlgo3, float prob3) {
		changeAlgos = new Hashtable(1);
		this.delProb = delProb;
		this.changeProb = changeProb;
		addChangeAlgo(changeAlgo1, prob1);
		addChangeAlgo(changeAlgo2, prob2);
		addChangeAlgo(changeAlgo3, prob3);
	}

	/**
	 * Adds a new algorithm to change characters with a corresponding probability.
	 * @param changeAlgo the algorithm associated with an object implementing
	 * the interface {@link ChangeAlgo}.
	 * @param prob the probability of this algorithm.
	 */
	public void addChangeAlgo(ChangeAlgo changeAlgo, float prob) {
		// The algorithm object is the key, so adding the same instance again replaces its
		// probability instead of adding a second entry. A null algorithm throws a
		// NullPointerException. Probabilities are stored as given, with no range check or
		// normalisation.
		changeAlgos.put(changeAlgo, new Float(prob));
	}

	/**
	 * Returns all added algorithms for changing characters.
	 * @return the algorithm objects.
	 */
	public ChangeAlgo[] getChangeAlgos() {
		// The order follows the Hashtable enumeration, not the order of addition. Each call
		// returns a new array.
		ChangeAlgo[] ret = new ChangeAlgo[changeAlgos.size()];
		Enumeration enu = changeAlgos.keys();
		int i = 0;
		while (enu.hasMoreElements()) {
			ret[i] = (ChangeAlgo)(enu.nextElement());
			i++;
		}
		return ret;
	}

	/**
	 * Returns the probability of a change algorithm.
	 * @param changeAlgo the change algorithm.
	 * @return the probability associated with this algorithm.
	 */
	public float getChangeAlgoProb(ChangeAlgo changeAlgo) {
		// An algorithm that was never added has probability 0.
		if (!changeAlgos.containsKey(changeAlgo))
			return 0.0f;
		else
			return ((Float)(changeAlgos.get(changeAlgo))).floatValue();
	}

	/**
	 * Sets the probability for deleting characters.
	 * @param prob the probability for deleting a character.
	 */
	public void setDeleteProbability(float prob) {
		delProb = prob;
	}

	/**
	 * Returns the probability for deleting characters.
	 * @return the probability for deleting characters.
	 */
	public float getDeleteProbability() {
		return delProb;
	}

	/**
	 * Sets the probability for changing characters.
	 * @param prob the probability for changing characters.
	 */
	public void setChangeProbability(float prob) {
		changeProb = prob;
	}

	/**
	 * Returns the probability for changing characters.
	 * @return the probability for changing characters.
	 */
	public float getChangeProbability() {
		return changeProb;
	}
}
