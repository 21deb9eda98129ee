/*
 * Builds the input panel where the user picks an atom's electron configuration and calculation
 * options. It keeps the display, the spinners and the button states in step with the
 * ElectronConfiguration it holds. setAtomicNumber loads a ground state and pushes it into the
 * display and the spinners. The plus, minus, expand and ground-state buttons and the L and
 * multiplicity spinners then edit that configuration through actionPerformed and stateChanged.
 * After each edit, updateButtonAbility works out which buttons are enabled and whether the run
 * icon is red, meaning the configuration differs from the snapshot taken at the last run.
 */
package edu.calrafen.physics.jcm.hfapplet;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HFInput
    extends JPanel
    implements ActionListener, ChangeListener {

    JToolBar toolBar;
    JButton runButton, groundState, plusButton, minusButton;
    Icon blackRun, redRun;
    JToggleButton expandCore, reuseControl, strongControl;
    ConfigurationDisplay configDisplay;
    JLabel abbrLabel;
    ElectronConfiguration elecConfig;
    /**
     * Snapshot taken when run is pressed. It is null until then, so the run icon starts red.
     */
    ElectronConfiguration lastConfig = null;
    TitledBorder configLabel;
    String elemAbbr, elemName;
    JSpinner Lspinner, multiSpinner, accControl;
    OrbitalSelector orbitalSelector;
    /**
     * A single zero-margin Insets shared by the icon buttons, so each button fits tightly around
     * its image.
     */
    Insets buttonMargin = new Insets(0,0,0,0);
    /**
     * Starts at 3, so the panel first shows that element's ground state through the call at the
     * end of the constructor.
     */
    int atomicNumber = 3;

    public HFInput() {

        super();
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        setBorder( BorderFactory.createEtchedBorder());

        int sizeOffset = 0;

        // Under this look and feel, sizeOffset narrows each sized spinner by 5 pixels and the ACC
        // spinner by 20 pixels (4 * sizeOffset).
        if ( UIManager.getSystemLookAndFeelClassName().equals(
             "com.sun.java.swing.plaf.gtk.GTKLookAndFeel")) sizeOffset = -5;

        configDisplay = new ConfigurationDisplay();
        configLabel = BorderFactory.createTitledBorder("");
        configDisplay.setBorder( configLabel);
        add(configDisplay);

        toolBar = new JToolBar();
        toolBar.setFloatable(false);
        add(toolBar);

        expandCore = new JToggleButton( AppletImage.createAppletImageIcon( HFApplet.class, "images/expand.gif", "expand"));
        expandCore.setSelectedIcon( AppletImage.createAppletImageIcon( HFApplet.class, "images/contract.gif", "contract"));
        expandCore.setMargin(buttonMargin);
        expandCore.setToolTipText( "expand/contract noble gas configuration");
        expandCore.addActionListener(this);
        expandCore.setEnabled(false);
        toolBar.add(expandCore);

        groundState = new JButton( AppletImage.createAppletImageIcon( HFApplet.class, "images/ground.gif", "Ground state"));
        groundState.addActionListener(this);
        groundState.setToolTipText("reset to ground state");
        groundState.setMargin( buttonMargin);
        groundState.setEnabled(false);

        toolBar.add(groundState);
        toolBar.addSeparator();

        orbitalSelector = new OrbitalSelector();
        // Pinning the size keeps the toolbar from stretching the spinner into free space.
        setSizes( orbitalSelector.nSpinner, addToDimension(orbitalSelector.nSpinner.getPreferredSize(), sizeOffset, 0));
        toolBar.add(orbitalSelector);

        plusButton = new JButton( AppletImage.createAppletImageIcon( HFApplet.class, "images/Plus.gif", "plus"));
        plusButton.addActionListener(this);
        plusButton.setToolTipText("add an electron");
        plusButton.setMargin( buttonMargin);
        toolBar.add( plusButton);

        minusButton = new JButton( AppletImage.createAppletImageIcon( HFApplet.class, "images/Minus.gif", "minus"));
        minusButton.addActionListener(this);
        minusButton.setToolTipText("remove an electron");
        minusButton.setMargin( buttonMargin);
        toolBar.add(minusButton);

        toolBar.addSeparator();

        JLabel multiLabel = new JLabel(" 2S+1 = ");
        multiLabel.setToolTipText("set multiplicity");
        setSizes(multiLabel, multiLabel.getPreferredSize());
        toolBar.add(multiLabel);

        // Multiplicity runs from 0 to 9 in steps of 1. Changes reach stateChanged, which passes
        // the value on as a string.
        multiSpinner = new JSpinner( new SpinnerNumberModel(0,0,9,1));
        setSizes( multiSpinner, addToDimension( multiSpinner.getPreferredSize(), sizeOffset, 0));
        multiSpinner.addChangeListener(this);
        multiSpinner.setToolTipText("set multiplicity");
        toolBar.add( multiSpinner);

        JLabel lLabel = new JLabel(" L = ");
        lLabel.setToolTipText("set L value");
        toolBar.add(lLabel);

        Lspinner = new JSpinner( new SpinnerNumberModel(0,0,9,1));
        setSizes( Lspinner, addToDimension( Lspinner.getPreferredSize(), sizeOffset, 0));
        Lspinner.addChangeListener(this);
        toolBar.add( Lspinner);

        toolBar.addSeparator();

        JLabel accLabel = new JLabel(" ACC = ");
        accLabel.setToolTipText("set acceleration factor");
        toolBar.add(accLabel);

        // ACC runs from 0 to 1 in steps of 0.1 and shows one decimal. No listener is attached, so
        // changing it touches neither elecConfig nor the button states.
        accControl = new JSpinner( new SpinnerNumberModel(0.00000,0.000000,1.000000,0.1));
        accControl.setEditor( new JSpinner.NumberEditor(accControl, "0.0"));
        setSizes( accControl, addToDimension( accControl.getPreferredSize(), 4 * sizeOffset, 0));
        toolBar.add( accControl);

        strongControl = new JToggleButton(AppletImage.createAppletImageIcon( HFApplet.class, "images/strongicon.gif", "strong"));
        strongControl.addActionListener(this);
        strongControl.setToolTipText("strong orthogonality");
        strongControl.setMargin( buttonMargin);
        toolBar.add( strongControl);

        reuseControl = new JToggleButton(AppletImage.createAppletImageIcon( HFApplet.class, "images/reuseicon.gif", "reuse"));
        reuseControl.addActionListener(this);
        reuseControl.setToolTipText("reuse wavefunctions");
        reuseControl.setMargin( buttonMargin);
        reuseControl.setEnabled(false);
        toolBar.add( reuseControl);

        blackRun = AppletImage.createAppletImageIcon(HFApplet.class, "images/runIcon.gif", "run");
        redRun = AppletImage.createAppletImageIcon(HFApplet.class, "images/redrunIcon.gif", "run");

        // Starts with the red icon because no run has been recorded yet.
        runButton = new JButton( redRun);
        runButton.setMnemonic(KeyEvent.VK_R);
        runButton.setToolTipText("run the calculation");
        runButton.setMargin( buttonMargin);
        runButton.addActionListener(this);
        toolBar.add( runButton);

        // elecConfig must exist before setAtomicNumber fills it. Every widget above must also
        // already exist, because setAtomicNumber writes to the display, the spinners and the
        // buttons.
        elecConfig = new ElectronConfiguration();
        setAtomicNumber( atomicNumber);
     }

    Dimension addToDimension( Dimension d, int dx, int dy) {

        return new Dimension( d.width + dx, d.height + dy);
    }

    /**
     * Giving min, max and preferred the same value fixes the component's size under BoxLayout and
     * inside the toolbar.
     */
    void setSizes( JComponent j, Dimension d) {

        j.setMaximumSize( d);
        j.setMinimumSize( d);
        j.setPreferredSize( d);
    }

    public ElectronConfiguration getConfiguration() {

        return elecConfig;
    }

    /**
     * Resets to the ground state of element z, then refreshes the title, the display and the
     * spinners. A spinner value that differs from its current one fires stateChanged, which writes
     * the same L or multiplicity back into elecConfig and refreshes the display again.
     */
    public void setAtomicNumber( int z) {

        atomicNumber = z;
        elecConfig.setToGroundState(z);
        elemName = ElementsData.getName(z);
        elemAbbr = ElementsData.getAbbreviation(z);
        configLabel.setTitle( elemName + " Z = " + z);
        configDisplay.setConfiguration( elecConfig);
        configDisplay.selectOutsideCore();
        Lspinner.setValue( new Integer(elecConfig.getL()));
        multiSpinner.setValue( new Integer( elecConfig.getMultiplicity()));
        updateButtonAbility();
    }

    /**
     * Expand is enabled only when the display reports a noble-gas core. Ground state is enabled
     * only when elecConfig differs from a freshly built ground state for the same Z. The run icon
     * turns black only when elecConfig equals the last run snapshot, so pressing run and then plus
     * turns it red again.
     */
    public void updateButtonAbility() {

        expandCore.setEnabled( configDisplay.getNobleNumber() > 0);

        ElectronConfiguration cf = new ElectronConfiguration( atomicNumber);
        groundState.setEnabled( ! elecConfig.equals( cf));

        runButton.setIcon( lastConfig != null && elecConfig.equals( lastConfig) ?
                          blackRun : redRun);
    }

    /**
     * Sources with no branch below, such as the strong and reuse toggles, still reach
     * updateButtonAbility at the end.
     */
    public void actionPerformed( ActionEvent e) {

       Object s = e.getSource();

       if (s == plusButton) {
           String orbName = orbitalSelector.getOrbital();
           ElectronSubshell newShell = new ElectronSubshell(orbName);
           try {
               elecConfig.addElectron(newShell);
           }
           catch ( ShellException se) {
               // When the subshell is full the configuration stays as it was, but the display is
               // still refreshed below.
               JOptionPane.showMessageDialog( this, "The " + orbName + " subshell is already full.");
           }
           configDisplay.setConfiguration( elecConfig);
           configDisplay.selectOpenShells();
       }

       if (s == minusButton) {
           String orbName = orbitalSelector.getOrbital();
           ElectronSubshell newShell = new ElectronSubshell(orbName);
           try {
               elecConfig.removeElectron(newShell);
           }
           catch ( ShellException se) {
               JOptionPane.showMessageDialog( this, "The " + orbName + " subshell is already empty.");
           }
               configDisplay.setConfiguration( elecConfig);
               configDisplay.selectOpenShells();
       }

       if ( s == expandCore) {
           // Selected means expanded, so the core is contracted when the toggle is off. Resetting
           // the configuration afterwards redraws it in the new mode.
           configDisplay.setContractCore( ! expandCore.isSelected());
           configDisplay.setConfiguration( elecConfig);
       }

       if ( s == groundState) {
           setAtomicNumber(atomicNumber);
       }

       if ( s == runButton) {
           // A clone is kept rather than the live object, because comparing elecConfig with itself
           // would always match. Nothing else happens on run in this method.
           lastConfig = (ElectronConfiguration) elecConfig.clone();
       }

       updateButtonAbility();
    }

    public void stateChanged( ChangeEvent e) {

        Object s = e.getSource();

        if ( s == multiSpinner) {

            // The spinner value is passed as text, so 3 becomes "3".
            elecConfig.setMultiplicity( multiSpinner.getValue().toString() );
            configDisplay.setConfiguration( elecConfig);
            updateButtonAbility();
        }

        if ( s == Lspinner) {

            elecConfig.setL( Lspinner.getValue().toString() );
            configDisplay.setConfiguration( elecConfig);
            updateButtonAbility();
        }
    }
}
