package edu.calrafen.physics.jcm.hfapplet;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
   this class displays fully or partially a given electron configuration.
   The configuration can be toggled off and on.
*/

public class ConfigurationDisplay extends AbstractButton implements ActionListener{

  /**
     if true, initial core shells are not shown
  */
  boolean contractNobleCore=true;

  /**
     stores the configuration to be displayed
  */
  ElectronConfiguration displayConfig;

  /**
     stores toggle buttons for each subshell
   */
  Vector<JToggleButton> buttons;

  /**
     'noble number' of core shell
  */
  int nobleNumber;

  /**
     tool bar for layout of control buttons
  */
  JToolBar bar=new JToolBar();

  /**
     container to display Term
   */
  JLabel term;

  /**
     constructor
   */
  public ConfigurationDisplay(){
    setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
    buttons=new Vector<JToggleButton>();
    displayConfig=new ElectronConfiguration();
    nobleNumber=0;
  }

  /**
     set whether the initial shells are to be displayed
  */
  public void setContractCore(boolean contract){
    contractNobleCore=contract;
  }

  /**
     @return integer corresponding to core shell relative to the Noble gases
  */
  public int getNobleNumber(){
    return nobleNumber;
  }
     
  /**
     set the configuration to display
     @param newConfig the new configuration
  */
  public void setConfiguration(ElectronConfiguration newConfig){


    removeAll();
    bar=new JToolBar(); 
    bar.setFloatable(false);
    bar.setBackground(null); 

    Vector<JToggleButton> newButtons;
    // Works on a copy so removing the core below leaves the caller's configuration intact.
    newConfig= (ElectronConfiguration) newConfig.clone(); 
    nobleNumber=newConfig.getNobleCoreNumber();
    
    if (contractNobleCore && nobleNumber>0 ) {
      newConfig.removeCore(nobleNumber);
      bar.add(Box.createRigidArea(new Dimension(3,0)));

      bar.add(new JLabel("["+ElementsData.getAbbreviation(nobleNumber)+"] "));
    }

    newButtons=new Vector<JToggleButton>();
    ElectronSubshell currentShell;
    JToggleButton newButton;
    int oldIndex;

    for (int i=0; i<newConfig.size(); i++){
      currentShell=newConfig.getSubshellAt(i);
      newButton=new JToggleButton("<html>"+currentShell.toHTMLString()+"</html>");
      bar.add(newButton);
      newButton.setMargin(new Insets(0,0,0,0));
      newButton.setFocusPainted(false);
      newButton.setMinimumSize(newButton.getPreferredSize());
      newButton.setMaximumSize(newButton.getPreferredSize());
      // Selection carries over only from an old button whose subshell is equal, including electron
      // count, so a subshell whose count changed starts unselected.
      if ((oldIndex=displayConfig.indexOf(currentShell))>=0){
	newButton.setSelected(buttons.elementAt(oldIndex).isSelected());
      }
      newButton.addActionListener(this);
      newButtons.add(newButton);
    }
    // buttons and displayConfig are replaced together so that button i always belongs to subshell
    // i; the select and get methods index both lists in parallel.
    buttons=newButtons;
    displayConfig=newConfig;
    bar.add(Box.createRigidArea(new Dimension(3,0)));

    bar.add(term=new JLabel("<html>"+displayConfig.getTerm().toHTMLString()+"</html>"));
    
    bar.add(Box.createHorizontalGlue());
    add(bar);

    validate();

    JComponent parent=(JComponent) getParent();
    if (parent!=null)
      parent.repaint();

    //if we have already been displayed, set min/max sizes to current size
    if (getSize().height!=0) {
      // Sizes are pinned only after the first layout has produced a nonzero height.
      setMaximumSize(getSize());
      setPreferredSize(getSize());
      setMinimumSize(getSize());
    }

    // Listeners hear of every configuration change, not only of button clicks.
    fireActionPerformed(new ActionEvent(this,0,""));
  }
  
  /** 
      decreases text size until bar no longer exceeds the reference size in either direction
      the reference size is the size of the parent's parent
   */  
  public void scaleTextSize(){
    // An empty configuration has no buttons and nothing to scale. Needs a parent with its own
    // parent; the bar is measured against that outer container.
    if (buttons.isEmpty()) return;

    Dimension parentSize=getParent().getParent().getSize();
    Dimension barSize;

    float size;
    Font newFont;
    Font currentFont=buttons.get(0).getFont();

    // Shrinks one point per step and stops at the first size that fits; if nothing fits, the font
    // stays at 6 points.
    for (size=currentFont.getSize(); size>5.0f; size--) {
      newFont=currentFont.deriveFont(size);
      for (JToggleButton b:buttons)
	b.setFont(newFont);
      term.setFont(newFont);
      validate();

      barSize=bar.getSize();
      if (barSize.getWidth()<=parentSize.getWidth()
	  && barSize.getHeight()<=parentSize.getHeight())
	break;
    }
  }

  /**
     set/reset all subshell buttons which are not part of the initial inert core
  */
  public void selectOutsideCore(){
    // With nobleNumber 0 the core is empty, so every button gets selected; matching uses equals,
    // so electron counts must agree too.
    ElectronConfiguration core=new ElectronConfiguration(nobleNumber);
    for (int i=0; i<buttons.size(); i++)
      buttons.elementAt(i).setSelected(!(core.containsShell(displayConfig.getSubshellAt(i))));
  }

  /**
     select all open shells, leaving the other buttons unchanged
   */
  public void selectOpenShells(){
    for (int i=0; i<displayConfig.size(); i++)
      if (!displayConfig.getSubshellAt(i).isFull())
	buttons.elementAt(i).setSelected(true);
  }

  /**
     @return string array of selected buttons
  */
  public String[] getSubshellsToShow(){  //get subshells of selected buttons
    Vector<String> v=new Vector<String>();

    for(int i=0; i<buttons.size(); i++)
      if (buttons.elementAt(i).isSelected())
	v.add(displayConfig.getSubshellAt(i).subshellString());

    return v.toArray(new String[]{});
  }

  /**
     forwards action events from the subshell buttons to this component's listeners
  */
  public void actionPerformed(ActionEvent ev){
    // Re-fires with this component as the source, keeping the original id and command.
    fireActionPerformed(new ActionEvent(this, ev.getID(), ev.getActionCommand()));
  }
}
