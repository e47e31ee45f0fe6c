package de.hu.mac.dirtyxml.params;

import java.util.Hashtable;
import java.util.Random;

/**
 * Class representing a probabilistic distribution of a discreet value.
 */
public class ProbabilityDistribution {
	public static final short UNIFORM = 1;
	public static final short NORMAL = 2;
	// for other user defined distributions
	public static final short USER_DEFINED = 3;
	
	private short type;
	private Random rand;
	// parameter for the distribution
	private Object paramA;
	private Object paramB;
	private Object paramC;
	private Object paramD;
	/**
	 * Allocated only when the type is set to USER_DEFINED.
	 */
	private Hashtable userDefinedParams;
	
	/**
	 * Constructs a <code>ProbabilityDistribution</code> object of type 
	 * <i>type</i> using a new <code>Random</code> object.
	 * 
	 * @param type the type of the distribution. Has to be one of the defined
	 * constants like <code>ProbabilityDistribution.UNIFORM</code>
	 */
	public ProbabilityDistribution(short type) {
		setType(type);
		rand = new Random();
	}
	public ProbabilityDistribution(short type, long seed) {
		setType(type);
		rand = new Random(seed);
	}
	
	/**
	 * Sets the type of the <code>ProbabilityDistribution</code>.
	 * 
	 * @param type the type of the distribution. Has to be one of the defined
	 * constants like <code>ProbabilityDistribution.UNIFORM</code>
	 */
	public void setType(short type) {
		this.type = type;
		switch (type) {
			// Switching to USER_DEFINED always replaces the table with an empty one, so call
			// setUserDefinedParams after setType.
			case USER_DEFINED:	userDefinedParams = new Hashtable(2);
								break;
		}
	}
	public void setParamA(Object paramA) {
		this.paramA = paramA;
	}
	public void setParamB(Object paramB) {
		this.paramB = paramB;
	}
	public void setParamC(Object paramC) {
		this.paramC = paramC;
	}
	public void setParamD(Object paramD) {
		this.paramD = paramD;
	}
	public void setUserDefinedParams(Hashtable params) {
		userDefinedParams = params;
	}
	
	/**
	 * Returns an integer, that is an outcome of this probability 
	 * distribution for the given bounds.
	 * 
	 * @param min the minimum value, that will be the return value of the
	 * method
	 * @param max the maximum value, that will be the return value of the
	 * method 
	 * @return an integer between <i>min</i> and <i>max</i>, that is an outcome
	 * of this probability distribution for the given bounds.  
	 */
	public int getInt(int min, int max) {
		int randInt;
		switch (type) {
			case UNIFORM:
							randInt = getInt_UNIFORM(min, max);
							break;
			case NORMAL:
							randInt = getInt_NORMAL(min, max);
							break;
			// Every type other than UNIFORM and NORMAL, including USER_DEFINED, falls back to the
			// uniform distribution.
			default:
							System.err.println("Warning: Distribution not" 
									+ " implemented yet -> using uniform" 
									+ " distribution.");
							randInt = getInt_UNIFORM(min, max);
		}
		return randInt;
	}
	
	/**
	 * Returns an integer randomly chosen between <i>min</i> and 
	 * <i>max</i>. All integers have the same 
	 * propability.
	 * 
	 * @param min the minimum value, that will be the return value of the
	 * method
	 * @param max the maximum value, that will be the return value of the
	 * method 
	 * @return an integer between <i>min</i> and <i>max</i> with the same 
	 * propability for every integer of this interval  
	 */
	private int getInt_UNIFORM(int min, int max) {
		// Requires max >= min; otherwise nextInt gets a bound of 0 or less and throws
		// IllegalArgumentException. For example, min 2 and max 5 give nextInt(4) + 2, which is 2
		// to 5.
		return rand.nextInt(max - min +1) + min;
	}
	
	/**
	 * Returns a random integer between <i>min</i> and <i>max</i> 
	 * following a normal distribution.
	 * 
	 * @param min the minimum value, that will be the return value of the
	 * method
	 * @param max the maximum value, that will be the return value of the
	 * method 
	 * @return an integer between <i>min</i> and <i>max</i> following a normal
	 * distribution.  
	 */
	private int getInt_NORMAL(int min, int max) {
		// The range is split into four standard deviations. For example, min 0 and max 8 give
		// multi 2.0, so a draw of 0.3 maps to round(2.3 * 2) = 5.
		double multi = (max - min) / 4.0;
		// get normal distributed value between -2 and 2

		double randDouble;
		// Rejection sampling: draws outside [-2, 2] are discarded and redrawn, which keeps the
		// result inside [min, max]. About 95% of draws are accepted.
		do {
			randDouble = rand.nextGaussian(); 
		} while (randDouble < -2 || randDouble > 2);
		// as min = -2 and max = 2: (randDouble + 2) lies 
		// between 0 and 4 -> multiply with scalar multi
		// to get the integer value between min and max.
		return (int) Math.round(min + ((randDouble + 2) * multi));
	}

	/**
	 * Returns an randomly chosen integer, that is an outcome of this 
	 * probability distribution for the given bounds.
	 * 
	 * 
	 * @param min the minimum value, that will be the return value of the
	 * method
	 * @param max the maximum value, that will be the return value of the
	 * method 
	 * @return an integer between <i>min</i> and <i>max</i>.
	 */
	private int getInt_USER_DEFINED(int min, int max) {
		// no calculation for user defined distributions yet
		if (userDefinedParams != null && !userDefinedParams.isEmpty()) {
			
			
		} else {
			System.err.println("Error: No parameters for user defined" 
					+ " distributions set. Returning 0.");
			return 0;
		}
		return -1;
	}
}
