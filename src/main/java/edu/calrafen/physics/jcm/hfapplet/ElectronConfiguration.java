package edu.calrafen.physics.jcm.hfapplet;

import java.util.ArrayList;

/** 
    Class to store data regarding an electron configuration
*/

public class ElectronConfiguration implements Cloneable{
  /**
     stores electron configuration as an array of electron shell objects
   */
  ArrayList <ElectronSubshell> configuration=new ArrayList<ElectronSubshell>();
  /**
     stores term information
   */
  public Term term=new Term();

  /**
     standard 'noble' numbers for atoms
  */
  static int [] nobleNumbers={86,54,36,18,10};


  public ElectronConfiguration(){}
  public ElectronConfiguration(int atomicNumber){
    this();
    setToGroundState(atomicNumber);
  }

  /**
   * @return  deep copy of a configuration object
   */

  public Object clone(){
    // Subshells and term are copied, so changes to the copy never reach this object.
    ElectronConfiguration newConfig=new ElectronConfiguration();
    for(int i=0; i<configuration.size(); i++)
      newConfig.configuration.add((ElectronSubshell) getSubshellAt(i).clone());

    newConfig.setTerm((Term)getTerm().clone());

    return newConfig;
  }

  /**
     @return true if two configurations contain the same electrons and have the same term
  */
  public boolean equals(ElectronConfiguration config){
    // This overloads rather than overrides Object.equals, so collections comparing configurations
    // use identity.
    if(configuration.equals(config.configuration) && term.equals(config.term))
      return true;
    else
      return false;
  }
  
  /**
     set electron config. to ground state for given atomic number
     @param atomicNumber of desired atom
  */
  public void setToGroundState(int atomicNumber){

    // The term is reset and the list emptied even for atomicNumber 0 or below, which leaves an
    // empty configuration.
    configuration.clear();
    term=new Term();
    if(atomicNumber>0){
      int[][] groundState=ElementsData.getGroundState(atomicNumber);
      for(int i=0; i<groundState.length; i++){
	// Each ground-state row is read as n, j and electron count.
	ElectronSubshell newSubshell=new ElectronSubshell(groundState[i][0], groundState[i][1]);
	newSubshell.addElectrons(groundState[i][2]);
	configuration.add(newSubshell);
      }

      term.setToGroundState(atomicNumber);
    }
  }
  /**
     @return amount of electron shells in the configuration
  */
  public int size(){return configuration.size();}

  public int indexOf(ElectronSubshell subshell){
    // Matches on n, j and electron count through ElectronSubshell.equals.
    return configuration.indexOf(subshell);
  }

  /**
     standard setter
     @param  term the new term
  */
  public void setTerm(Term term){
    this.term=term;
  }

  /** 
      @return current term
  */
  public Term getTerm(){
    return term;
  }

  /**
     @return multiplicity of current term
   */
  public int getMultiplicity(){
    return term.getMultiplicity();
  }
  
  /**
     @return (total) L quantum number of current term
   */
  public int getL(){
    return term.getL();
  }
  /**
     set multiplicity of current term.
     @param  multiplicity
   */
  public void setMultiplicity(String multiplicity){
    term.setMultiplicity(multiplicity);
  }
  /**
     set orbital quantum number L of current term.
     @param  L the desired L
   */
  public void setL(String L){
    term.setL(L);
  }
  
  /**
     @param index position in the list of the subshell
     @return subshell object located at the given index
  */

  public ElectronSubshell getSubshellAt(int index){
    return configuration.get(index);
  }
  
  /**
     lookup by n and angular momentum
     @return subshell object matching n and j quantum numbers
     @param n the n quantum number
     @param j the j quantum number
     @exception ShellException in the case a subshell matching n and j is not found
  */
  public ElectronSubshell getSubshell(int n, int j) throws ShellException{
    ElectronSubshell searchSubshell=new ElectronSubshell(n,j);
    return getSubshell(searchSubshell);

  }

  /**
     lookup by spectroscopic notation
     @return subshell object matching spectroscopic notation
     @param notation string of form NX where N is the n quantum number 
     and X is a character from spdfghijkl... corresponding to the angular momentum
     @exception ShellException in the case a subshell matching n and j is not found
   */
  public ElectronSubshell getSubshell(String notation) throws ShellException{

    ElectronSubshell searchSubshell=new ElectronSubshell(notation);
    return getSubshell(searchSubshell);

  }

  /**
     lookup by comparison, used by the above methods. Extracts the n and j quantum numbers from searchSubshell and returns a matching subshell
     @return subshell object matching n and j quantum numbers from searchSubshell
     @param searchSubshell the subshell to use for comparison
     @exception ShellException in the case a subshell matching n and j is not found
  */
  
  public ElectronSubshell getSubshell(ElectronSubshell searchSubshell) throws ShellException{
    int result;
    // The list is kept sorted by n, then j, so the search stops at the first entry that sorts
    // after the target.
    for(int i=0; i<configuration.size(); i++){
      if ((result=searchSubshell.compareTo(getSubshellAt(i)))==0)
	return getSubshellAt(i);
      else if (result<0)
	throw new ShellException(ShellException.EMPTY);
    }
    throw new ShellException(ShellException.EMPTY);
  }

  /** 
       adds an electron to the given subshell. Inserts the subshell into the
       configuration in order if not present already, otherwise increases number of
       electrons in the existing subshell.
       @param currentSubshell the subshell to add to the configuration
  */
  public void addElectron(ElectronSubshell currentSubshell) throws ShellException{
    // The passed object itself is stored when its subshell is new, and it then receives one
    // electron; insertion before the first larger entry keeps the list sorted.
    ElectronSubshell oldSubshell=null;
    for (int i=0, result=1; i!=configuration.size(); i++){
      oldSubshell=getSubshellAt(i);
      
      if((result=currentSubshell.compareTo(oldSubshell))<0){
	configuration.add(i, currentSubshell);
	currentSubshell.addElectron();
	return;
      }
      else if (result==0){
	oldSubshell.addElectron();
	return;
      }
    }
    
    //if we get here configuration is empty or shell number greater than any in config
    configuration.add(currentSubshell);
    currentSubshell.addElectron();
  }

  /** removes an electron from the matching subshell in the configuration;
      a subshell left empty is removed from the list
      @param currentSubshell the subshell to remove from
      @exception ShellException if the subshell is not present
  */

  public void removeElectron(ElectronSubshell currentSubshell) throws ShellException{

    ElectronSubshell oldSubshell;
    int cmp;

    // Ends with an exception if the end is reached or the target would sort before the current
    // entry.
    for (int i=0; ; i++){
      if (i==configuration.size())
	throw new ShellException(ShellException.EMPTY);
      oldSubshell=getSubshellAt(i);


      //subshell not present
      if ((cmp=currentSubshell.compareTo(oldSubshell))<0)
	throw new ShellException(ShellException.EMPTY);
      
      if (cmp==0){
	try{
	  oldSubshell.removeElectron();
	  if(oldSubshell.isEmpty()){
	    configuration.remove(i);
	  }
	}catch (ShellException e){
	  // On a failed removal the entry is dropped anyway before the exception propagates.
	  configuration.remove(i);
	  throw e;
	}
      }
      // compareTo returns only -1, 0 or 1, so scanning continues only while the target sorts after
      // the current entry.
      if (i+1>configuration.size() || cmp!=1) 
	return;
    }
    
  }

  /**
     @return standard string representation of the electron configuration stored
     in the object, including all subshells.
  */
  public String toString(){
    String configString="";
    for(int i=0; i<configuration.size(); i++){
      configString+=getSubshellAt(i).toString();
    }
    return configString;
  }

  /**
     @return copy of the current configuration with initial filled subshells 
     of the noble gas core removed
   */
  public ElectronConfiguration getOutsideNoble(){
    // Core shells must match the noble ground state including electron counts; a configuration
    // equal to a noble ground state is returned whole.
    ElectronConfiguration outConfig=(ElectronConfiguration) clone();
    ElectronConfiguration nobleConfig=new ElectronConfiguration();

    for(int i=0; i<nobleNumbers.length; i++){
      nobleConfig.setToGroundState(nobleNumbers[i]);
      if (outConfig.containsConfig(nobleConfig) && !(outConfig.configuration.equals(nobleConfig.configuration))){
        outConfig.removeShells(nobleConfig);
	break;
      }
    }
    return outConfig;
  }

  /**
     @param  shell
     @return true, if the subshell specified is part of the configuration
   */
  public boolean containsShell(ElectronSubshell shell){
    return configuration.contains(shell);
  }

  /**
     @param  config
     @return true if this object contains every subshell of config
   */
  public boolean containsConfig(ElectronConfiguration config){
    // An empty config is contained in every configuration.
    for (ElectronSubshell s : config.configuration)
      if (!configuration.contains(s))
	return false;
    return true;
  }

  /**
     @param  config 
     remove the subshells of config from this object
   */
  public void removeShells(ElectronConfiguration config){
    // Each subshell removes its first equal entry; absent ones are ignored.
    for (ElectronSubshell s : config.configuration)
      configuration.remove(s);
  }

  /**
     @return each subshell as a string in an array.
     Angular momentum is in spectroscopic notation, and subshells are not represented
     with electron number
  */
  public String[] getSubshellStringArray(){
    String[] configStrings=new String[configuration.size()];
    for(int i=0; i<configuration.size(); i++)
      configStrings[i]=getSubshellAt(i).subshellString();

    return configStrings;
  }

  /**
     @return noble core number, searched from the heaviest noble gas to the lightest;
     if none is found, return 0
   */
  public int getNobleCoreNumber(){
    ElectronConfiguration nobleConfig=new ElectronConfiguration();

    // nobleNumbers is ordered heaviest first, so the first match is the largest core.
    for(int i=0; i<nobleNumbers.length; i++){
      nobleConfig.setToGroundState(nobleNumbers[i]);
      // An exact match does not count, so the ground state for 18 itself falls through to a
      // lighter core.
      if (containsConfig(nobleConfig) && !(configuration.equals(nobleConfig.configuration)))
	return nobleNumbers[i];
    }
    return 0;
  }

  /**
     remove the initial shells which comprise the given noble core, if any
   */
  public void removeCore(int nobleNumber){
    ElectronConfiguration core=new ElectronConfiguration();
    // With nobleNumber 0 the core stays empty and nothing is removed.
    core.setToGroundState(nobleNumber);
    removeShells(core);
  }

  /**
     @return string representing only closed shells
   */
  public String closedSubshellString(){
    ElectronSubshell currentShell=null;
    // The result starts with a space, and each closed subshell is followed by two spaces.
    String shellString=" ";
    for(int i=0; i<configuration.size(); i++){
      currentShell=getSubshellAt(i);
      if (currentShell.isFull())
	shellString+=currentShell.subshellString()+"  ";
    }
    return shellString;
  }

  public String openShellString(){
    ElectronSubshell currentShell=null;
    String shellString="";
    for(int i=0; i<configuration.size(); i++){
      currentShell=getSubshellAt(i);
      if (!currentShell.isFull())
	shellString+=currentShell.toString();
    }
    return shellString;
  }

}
