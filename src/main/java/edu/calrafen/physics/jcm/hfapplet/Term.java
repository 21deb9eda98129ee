/*
 * Holds a spectroscopic term as an integer multiplicity and an integer total orbital angular
 * momentum L, and converts L to and from its letter. Letters outside the table become "Z" in one
 * direction and -1 in the other.
 */
package edu.calrafen.physics.jcm.hfapplet;

// Emulates a spectroscopic term, e.g. 2S
public class Term {
	
	int multiplicity;
	int L;

	public Term() {
	}
	
	public Term(int m, int l) {
		multiplicity = m; L = l;
	}
	/**
	 * Both strings must be integers; otherwise parseInt throws NumberFormatException.
	 */
	public Term(String m, String l) {
		multiplicity = Integer.parseInt(m);
		L = Integer.parseInt(l);
	}
	public Object clone() {
		return(new Term(multiplicity, L));
	}
	public boolean equals(Term t) {
		return (L == t.L && multiplicity == t.multiplicity);
	}
	public void setMultiplicity(String m) {
		multiplicity = Integer.parseInt(m);
	}
	public void setL(String l) {
		L = Integer.parseInt(l);
	}
	public int getMultiplicity() {
		return(multiplicity);
	}
	public int getL() {
		return(L);
	}

	/**
	 * The term string is read as one multiplicity digit followed by one L letter, so "2S" gives
	 * multiplicity 2 and L 0; a letter not in the table gives L -1.
	 */
	public void setToGroundState(int z) {
		String groundTerm = ElementsData.getTerm(z);
		setMultiplicity(groundTerm.substring(0, 1));
		L = fromSpecNotation(groundTerm.substring(1, 2));
	}
	
	public String toString() {
		return(String.valueOf(multiplicity) + toSpecNotation(L));
	}
	/**
	 * Puts the multiplicity in superscript, so multiplicity 3 with L 1 gives "<sup>3</sup>P".
	 */
	public String toHTMLString() {
		return(
			"<sup>" + 
			String.valueOf(multiplicity) + 
			"</sup>" +
			toSpecNotation(L)
		);
	}

	// spectroscopic notation handling; letters for the total orbital angular momentum L
	static String[] specNotation = 
		new String[] { "S", "P", "D", "F", "G", "H", "I", "K", "L", "M" };
	static String toSpecNotation(int i) {
		if(i < specNotation.length) return(specNotation[i]);
		else return("Z");
	}
	static int fromSpecNotation(String s) {
		for(int i = 0; i < specNotation.length; i++)
			if(s.equals(specNotation[i])) return(i);
		return(-1);
	}
}
