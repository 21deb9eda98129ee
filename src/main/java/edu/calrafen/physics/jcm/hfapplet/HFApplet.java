package edu.calrafen.physics.jcm.hfapplet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.FontUIResource;

/**
 *	The applet.  It manages the graphical user interface and
 * 	driver and I/O routines via an <code>HFInput</code> and an <code>HFIO</code>.
 */
public class HFApplet extends JApplet implements ActionListener, 
                                                             ComponentListener,
                                                             ChangeListener {

	HFTabs 		   tabs;		// graphical output tabbed pane
	HFInput        hfInput;     // graphical input panel
	HFIO           hfIO;	    // I/O
    String         connectStatus;   
    ElectronConfiguration lastConfiguration; // last configuration used for calculation
                                             // needed to prevent plotting when input changes
    int            status = HFIOException.NO_RESULT; // status returned from the calculation
    Object         currentTab;

    public void init(){
        
        try {
            // On failure the default look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) { }
            
        UIManager.put( "TableHeader.font", new Font("Serif", Font.PLAIN, 11));
       
        String backgroundColor=getParameter("backgroundColor");
        // Color.decode takes forms like "#FFFFFF" or "0xFFFFFF". A malformed value is ignored and
        // the default stays.
        try{
           if (backgroundColor!=null)
              getContentPane().setBackground(Color.decode(backgroundColor)); 
        }
        catch(java.lang.NumberFormatException e){}
    
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
        getRootPane().setBorder(BorderFactory.createEmptyBorder());
    
        // add tabs
        tabs=new HFTabs();
        
        getContentPane().add(tabs);
        // Set here so stateChanged never compares against null.
        currentTab=tabs.getSelectedComponent();
        
        // add input panel
        JPanel panel=new JPanel();
        // A null background makes the panel use its parent's colour, including one set from the
        // backgroundColor parameter.
        panel.setBackground(null);
        getContentPane().add(panel);
        hfInput=new HFInput();
        panel.add(hfInput);
        
        // Resizing the input panel rescales the periodic table text.
        panel.addComponentListener(this);    

        // add listeners
        hfInput.runButton.addActionListener(this);
        hfInput.configDisplay.addActionListener(this);
        tabs.addChangeListener(this);
        tabs.ptControl.addActionListener(this);
        tabs.outputPanel.slaterButton.addActionListener(this);
        tabs.outputPanel.rkButton.addActionListener(this);
        tabs.outputPanel.soButton.addActionListener(this);
    }

    /** 
     *  disconnects from the server
     **/ 
    public void disconnect() {
      
        if (hfIO!=null)
            try { hfIO.disconnect(); } catch (java.io.IOException e){showStatus(e.toString());}
    }

    public void componentHidden(ComponentEvent e) {
    }
    public void componentMoved(ComponentEvent e) {
    }
    public void componentResized(ComponentEvent e) {
        tabs.ptControl.scaleTextSize();
    }
    public void componentShown(ComponentEvent e) {
    }

    // listen for tab changes and redraw plot if necessary
    public void stateChanged(ChangeEvent e){
        if (e.getSource()==tabs){
            if(tabs.getSelectedComponent().equals(tabs.wfPlot)){
            
                // check to see if the current configuration in hfInput
                // is the correct one for the data currently in wfplot
                if (status==HFIOException.SUCCESS && lastConfiguration!=null &&
                    hfInput.getConfiguration().equals(lastConfiguration)){
                    // Replotted only if the last run succeeded and the input has not changed
                    // since.
                    int subshellsToShow[]=stringLocations(hfIO.nlArray,
                                          hfInput.configDisplay.getSubshellsToShow());
                    tabs.wfPlot.plotData(hfIO.wfArray, hfIO.expectationArray[0],
                                         hfIO.nlArray, subshellsToShow);
                }
            }
            else if(currentTab.equals(tabs.wfPlot)){
                 // leaving the plot tab: replace it with a fresh plot
                 int index=tabs.indexOfComponent(tabs.wfPlot);
                 if (index>=0){
                     // Leaving the Plot tab swaps in a new WFPlot at the same index. tabs.wfPlot
                     // is reassigned so later plotData calls reach the new one.
                     tabs.remove(tabs.wfPlot);
                     tabs.wfPlot=new WFPlot();
                     tabs.insertTab("Plot", null, tabs.wfPlot, null, index);
                 }
            }
            // Recorded after handling, so the next event knows which tab was left.
            currentTab=tabs.getSelectedComponent();
        }    
     }
     
    
    // listens to Run Calculation button or keyboard events 
    // and calls hfIO
    public void actionPerformed(ActionEvent e){
                
        Component source=(Component)e.getSource();
        
        try {
            if (source==hfInput.runButton) {
                
                // Run was pushed,so end the calculation if we got a result last time.
                 if(status==HFIOException.SUCCESS) {
                    // RESTART goes over the existing connection, and the requestData below uses
                    // the same socket without reconnecting.
                    hfIO.endCalculation();
                 }
                 // Open the I/O object
                 else {
                 
                     if (status==HFIOException.NO_RESULT) {
                 
                         // if the last calculation didn't have any result,
                         // we start with a clean slate (no HF I/O object).
                         // Otherwise we preserve the previous ouf data
                         // the next time we run a calculation
                         hfIO=new HFIO();
                     }
                 
                     showStatus("Connecting to: "+getCodeBase().getHost());
                     connectStatus=hfIO.connect(getCodeBase().getHost()); 
                     showStatus(connectStatus);
                 }
                
                // Reuse is asked for only when ouf exists, because requestData reads ouf's text
                // whenever reuse is true, and a fresh HFIO has ouf null.
                try{
                   // All the physical I/O takes place in this routine
                   showStatus("communicating with server...");
                   // Cloned so that later edits in the input panel cannot change it. It is
                   // recorded even when the run then fails. updateDisplays and the Plot tab
                   // compare the current input against it so they never show data from another
                   // configuration.
                   lastConfiguration=(ElectronConfiguration)hfInput.getConfiguration().clone();
                   // calls read routines for data
                   hfIO.requestData(
                         hfInput.elemAbbr,
                         hfInput.atomicNumber,
                         hfInput.getConfiguration(),
                         hfInput.reuseControl.isSelected()&&hfIO.ouf!=null,
                         hfInput.strongControl.isSelected(),
                         ((Double)hfInput.accControl.getValue()).doubleValue()
                         );
   
                   showStatus(connectStatus);
                   // The assignment inside the call sets the field before updateDisplays reads
                   // hfIO's arrays.
                   updateDisplays(status=HFIOException.SUCCESS); 
                   hfInput.reuseControl.setEnabled(true);
                   tabs.outputPanel.setButtonsEnabled(true);
                        
                   // when the first real calculation is done, the Plot tab is shown
                   if(tabs.getSelectedComponent()==tabs.frontPanel)  tabs.setSelectedComponent(tabs.wfPlot);
                }
               
                // The calculation did not give a usable result, so we
                // display the message.  "Reuse ouf" stays enabled
                // as long as ouf data is available.
                catch (HFIOException ex){
                    // A NONCONVERGENCE status still lets updateDisplays show initial estimates and
                    // iterations. NO_RESULT clears everything.
                    updateDisplays(status=ex.getStatus());
                    // ouf from an earlier successful run can outlive a failed one, so reuse stays
                    // available.
                    hfInput.reuseControl.setEnabled(hfIO.ouf!=null);
                    tabs.outputPanel.setButtonsEnabled(false);
                    JOptionPane.showMessageDialog(this,ex.getMessage());                 
                }
                
            }
               
             // periodic table of the main window
            if (source==tabs.ptControl)
                hfInput.setAtomicNumber(Integer.parseInt(e.getActionCommand()));
 
            // Redraws with the unchanged status. updateDisplays clears the outputs if the
            // configuration now differs from lastConfiguration.
            if (source==hfInput.configDisplay)
                { hfInput.configDisplay.scaleTextSize();updateDisplays(status);}
 
            // output panel buttons 
            if (source==tabs.outputPanel.slaterButton || 
                source==tabs.outputPanel.rkButton ||
                source==tabs.outputPanel.soButton){
                if (status==HFIOException.SUCCESS){
                   try{
                           if (source==tabs.outputPanel.slaterButton){
                              // Integrals use lastConfiguration, the configuration the server last
                              // computed, not whatever is now in the input panel.
                              hfIO.getSlaterIntegral(tabs.outputPanel.getSlaterInput(lastConfiguration));
                              tabs.outputPanel.updateSlaterOutput(hfIO.slaterValues);
                           }       
                     
                           if (source==tabs.outputPanel.rkButton){
                              hfIO.getRKIntegral(tabs.outputPanel.getRKInput(lastConfiguration));
                              tabs.outputPanel.updateRKOutput(hfIO.rkValue);
                           }       
                           
                           if (source==tabs.outputPanel.soButton){
                              hfIO.getSOParameter(tabs.outputPanel.getSOInput(lastConfiguration));
                              tabs.outputPanel.updateSOOutput(hfIO.soValues);
                           }       
                               
                   } catch (ShellException ex){
                        JOptionPane.showMessageDialog(this,
                            "Orbital does not exist.");
                   }
                   catch (IOException ex){
                        // This includes the server's "NOT FOUND IN ELECTRON LIST". Catching it
                        // here keeps it from reaching the outer catch, so the connection stays
                        // open.
                        JOptionPane.showMessageDialog(this,
                            "Could not evaluate the integral.");
                    }
                }
                else {          
                    JOptionPane.showMessageDialog(this,
                        "The calculation must be run before integrals can be computed."); 
                }
 
            }
 
        
        } catch (java.io.IOException ex){
          // Any IOException from connect or requestData ends up here. Setting NO_RESULT makes the
          // next Run start from a fresh HFIO and a new connection.
          showStatus(ex.toString());
          disconnect();
          status=HFIOException.NO_RESULT;
        }
    }
                                      
    /**
     * The parameter shadows the field. Outputs are cleared on NO_RESULT, or whenever the input
     * differs from lastConfiguration, even after SUCCESS.
     */
    void updateDisplays(int status){
        // update displays
        // if the data was modified it cannot be displayed

        if (status==HFIOException.NO_RESULT ||
             (lastConfiguration!=null && !hfInput.getConfiguration().equals(lastConfiguration)))
        {
                tabs.wfPlot.clearData();
                tabs.expectations.clearData();
                tabs.initialEstimates.clearData();
                tabs.setEnergyOutput();
                tabs.iterations.setText("");
                tabs.wfPlot.repaint();
        }
        else if (status==HFIOException.SUCCESS){      
           int subshellsToShow[]=stringLocations(hfIO.nlArray, hfInput.configDisplay.getSubshellsToShow());
        
           // Update WF Plot
           tabs.wfPlot.plotData(hfIO.wfArray,hfIO.expectationArray[0],hfIO.nlArray,subshellsToShow);        
        
           // Update Expectations
           tabs.updateTable(tabs.expectations,hfIO.nlArray,hfIO.expectationArray,subshellsToShow);

           // Update Initial Estimates
           tabs.updateTable(tabs.initialEstimates,hfIO.nlArray,hfIO.estimatesArray,subshellsToShow);

           // Update Energy values
           tabs.setEnergyOutput(hfIO.energies);
        
           // Update Iterations values
           tabs.iterations.setText(hfIO.iterationsText.getText());
        }
        else if (status==HFIOException.NONCONVERGENCE){
                // On nonconvergence the server has already sent the estimates and iterations, so
                // only those are shown.
                int subshellsToShow[]=stringLocations(hfIO.nlArray, hfInput.configDisplay.getSubshellsToShow());
                 
                // clear WF Plot and Expectations since they don't have anything to display
                tabs.wfPlot.clearData();
                tabs.expectations.clearData();
        
                // Update Initial Estimates
                tabs.updateTable(tabs.initialEstimates,hfIO.nlArray,hfIO.estimatesArray,subshellsToShow);

                // Update Energy values
                tabs.setEnergyOutput();
        
                // Update Iterations values
                tabs.iterations.setText(hfIO.iterationsText.getText());
        }
        
        tabs.outputPanel.updateSlaterOutput();
        tabs.outputPanel.updateRKOutput();
        tabs.outputPanel.updateSOOutput();        
    }
    
    /**
     * Each index is the first match of string[i] in substrings, kept in string's order, with
     * misses dropped. For example, {"1s","2s","2p"} with {"2p","3d","1s"} gives {2,0}.
     */
    int[] stringLocations(String substrings[], String string[]){
       // Returns the locations of each element of string in substrings 
       // If an element is not found, it is not returned
       int location;
       
       Vector v=new Vector();
       List list=Arrays.asList(substrings);
       for (int i=0;i<string.length;++i)
            if ((location=list.indexOf(string[i]))>=0) v.add(new Integer(location));
       int[] top=new int[v.size()];
       for (int i=0;i<v.size();++i) top[i]=((Integer)v.elementAt(i)).intValue();
       return top;
   }

      
   public static void setUIFont (FontUIResource f){
       // prints the keys of the UI defaults that hold fonts
        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
          Object key = keys.nextElement();
          Object value = UIManager.get (key);
          if (value instanceof FontUIResource)
            System.out.println(key);
        }
   }
}
