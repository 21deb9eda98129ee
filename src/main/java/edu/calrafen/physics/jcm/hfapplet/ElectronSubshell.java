package edu.calrafen.physics.jcm.hfapplet;

/**
Class to store data regarding a single electron subshell.
*/

public class ElectronSubshell implements Comparable{
  public static String []lValues={"s", "p", "d", 
				      "f", "g"};
  /**
   * j is used as the orbital letter index: 0 is s, 1 is p, 2 is d.
   */
  int n, j, electrons;
  
  public ElectronSubshell(int n, int j){
    this.n=n;
    this.j=j;
    electrons=0;
  }

  public ElectronSubshell(String sstate){
    String s=sstate.trim();
    int length=s.length(); 
    // The last character is the letter and everything before it is n, so "3d" gives n=3, j=2; a
    // non-numeric prefix throws NumberFormatException.
    n=Integer.parseInt(s.substring(0, length-1));
    j=fromSpecNotation(s.substring(length-1, length));

    electrons=0;

  }
  /**
     @return deep copy of the subshell
   */
  public Object clone(){
    ElectronSubshell newSubshell=new ElectronSubshell(n, j);
    newSubshell.addElectrons(electrons);
    return newSubshell;
  }

  /**
     @return   true if subshell is empty
   */
  public boolean isEmpty(){
    return (electrons==0);
  }

  /**
     @return true if subshell has maximum number of electrons
   */
  public boolean isFull(){
    // Capacity is 2(2j+1): j=1 holds 6, j=2 holds 10.
    return (electrons==(2*(2*j+1)));
  }

  /**
     @exception ShellException if subshell is already full
   */
  public void addElectron() throws ShellException{
    if(isFull())
      throw new ShellException(ShellException.FULL);
    
    electrons++;
  }
  /**
     @exception ShellException if subshell is already empty
   */
  public void removeElectron() throws ShellException{
    if(isEmpty())
      throw new ShellException(ShellException.EMPTY);
    
    electrons--;
  }
  /**
     @param  numElectrons to add
   */
  public void addElectrons(int numElectrons){
    // Unlike addElectron, no capacity check is done, so counts above isFull are possible.
    electrons+=numElectrons;
  }

  /**
     Comparison function based on n and j only 
     @param  subshell comparator
     @return -1 if this < subshell, 0 if equal, 1 if >
   */
  public int compareTo (Object subshell){
   
    // Ordering uses only n and j, while equals also compares electrons, so compareTo 0 does not
    // imply equals.
    ElectronSubshell s=(ElectronSubshell)subshell;
    if (n<s.n)
      return -1;
    else if(n>s.n)
      return 1;
    else if (j<s.j)
      return -1;
    else if (j>s.j)
      return 1;
    else
      return 0;
  }
  
  /**
     Equality comparison based on n, j, and electrons
     @param  subshell comparator
     @return true if equal
   */
  public boolean equals (Object subshell){ 
    if (!(subshell instanceof ElectronSubshell)) return false;
    ElectronSubshell s=(ElectronSubshell)subshell;
    if (this.n==s.n && this.j==s.j && this.electrons==s.electrons)
      return true;
    else
      return false;
  }

  /**
     @return string in form NX(M) where N is n quantum number, X is in spectroscopic notation, and M is number of electrons
   */
  public String toString(){
    return String.valueOf(n)+toSpecNotation(j)+"("+String.valueOf(electrons)+")";
  }
  
  /**
     @return string in form NX where N is n quantum number, X is in spectroscopic notation
   */
  public String subshellString(){
    return String.valueOf(n)+toSpecNotation(j);
  }
  /**
     @return string in html style: NX<sup>M</sup> where N is n quantum number, X is in spectroscopic notation, M is electrons
   */
  public String toHTMLString(){
    return String.valueOf(n)+toSpecNotation(j)+"<sup>"+String.valueOf(electrons)+"</sup>";
  }

  
  /**
     @return character of spectroscopic notation
     @param j angular momentum number
   */

  static String toSpecNotation(int j){
    switch(j){
    case 0:
      return "s";
    case 1: 
      return "p";
    case 2:
      return "d";
    default:
      // Letters continue from f: 3+99 is 'f', 4 gives 'g', 5 gives 'h'.
      return String.valueOf((char) (j+99));
    }
  }
  
  /**
     @return numeric angular momentum corresponding to spectroscopic notation
     @param l spectroscopic notation
   */

  static int fromSpecNotation(String l){

    char i=l.charAt(0);

    // Only the first character is read; any letter other than s, p, d maps to its code minus 99
    // with no check, so 'f' gives 3.
    if(i=='s')
      return 0;
    else if (i=='p')
      return 1;
    else if (i=='d')
      return 2;
    else 
      return (i-99);

  }
}
