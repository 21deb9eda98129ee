/*
 * Builds a panel of three result sections: r^k averages, Slater integrals and spin-orbit
 * parameters. Each section is a toolbar of orbital selectors and spinners, an evaluate button and
 * an HTML label for the result. The get...Input methods turn the current selections into request
 * text, marking each orbital as open or closed from a given ElectronConfiguration. The
 * update...Output methods write either computed numbers or a "??" placeholder into the matching
 * label. Any change to a section's selectors or spinners resets that section's label to the
 * placeholder, since the shown value no longer matches the inputs.
 */
package edu.calrafen.physics.jcm.hfapplet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HFOutputPanel
    extends JPanel
    implements ChangeListener, ActionListener {

    OrbitalSelector slaterOrbitalSelector1, slaterOrbitalSelector2,
          rkOrbitalSelector, soOrbitalSelector;
    JSpinner slaterSpinner, slaterKSpinner;
    JLabel slaterOutput;
    JToolBar slaterInput;
    JPanel slaterPanel;
    JButton slaterButton;

    JPanel rkPanel;
    JToolBar rkInput;
    JButton rkButton;
    JSpinner rkKSpinner;
    JLabel rkOutput;

    JLabel soOutput;
    JToolBar soInput;
    JPanel soPanel;
    JButton soButton;

    public HFOutputPanel() {

         super();
         setLayout( new BoxLayout( this, BoxLayout.PAGE_AXIS));

         // Glue around each section shares out spare height, so the sections stay evenly spaced.
         add( Box.createVerticalGlue());

         rkPanel = new JPanel();
         rkPanel.setLayout(new BoxLayout(rkPanel, BoxLayout.PAGE_AXIS));
         rkPanel.setPreferredSize(new Dimension(1000,90));
         // The sections, their toolbars and their labels all use LEFT_ALIGNMENT, because BoxLayout
         // offsets children whose alignmentX values differ.
         rkPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

         rkInput = new JToolBar();
         rkInput.setFloatable( false);

        rkPanel.setBorder(BorderFactory.createTitledBorder("Powers of r averages"));
        add( rkPanel);

        rkOrbitalSelector = new OrbitalSelector();
        // Registering this panel lets actionPerformed reset the label when the orbital changes.
        // Dispatch goes by parent container, so the selector must stay a direct child of rkInput.
        rkOrbitalSelector.addActionListener(this);
        rkInput.add(rkOrbitalSelector);

        rkInput.add( new JLabel( " k = "));

        rkInput.add( rkKSpinner = createKSpinner());

        rkInput.add( Box.createRigidArea(new Dimension(5,0)));

        rkButton = createExecuteButton();
        rkInput.add( rkButton);

        rkInput.add( Box.createRigidArea(new Dimension(5,0)));

                rkOutput = new JLabel();
        rkInput.setAlignmentX( Component.LEFT_ALIGNMENT);
                rkOutput.setAlignmentX( Component.LEFT_ALIGNMENT);
                rkPanel.add( rkInput);
        rkPanel.add( rkOutput);

        add( Box.createVerticalGlue());

        slaterPanel = new JPanel();
        slaterPanel.setLayout( new BoxLayout( slaterPanel, BoxLayout.PAGE_AXIS));
        slaterPanel.setAlignmentX( Component.LEFT_ALIGNMENT);
        slaterPanel.setPreferredSize( new Dimension( 1000, 90));

        slaterInput = new JToolBar();
        slaterInput.setFloatable( false);

        slaterPanel.setBorder(BorderFactory.createTitledBorder("Slater integrals"));
        add( slaterPanel);

        // Letters offered by the type spinner. The chosen letter leads both the request text and
        // the displayed label.
        String[] slabs = { "F", "G", "N", "M", "V" };

        slaterSpinner = new JSpinner( new SpinnerListModel( Arrays.asList( slabs)));
        // Fixed size so the toolbar does not stretch the spinner.
        setSizes( slaterSpinner, slaterSpinner.getPreferredSize());
        slaterSpinner.addChangeListener( this);
        slaterInput.add( slaterSpinner);

        slaterInput.add( new JLabel( " k= "));
        slaterInput.add( slaterKSpinner = createKSpinner());

        slaterInput.add( new JLabel( " ( "));

        slaterOrbitalSelector1 = new OrbitalSelector();
        slaterOrbitalSelector1.addActionListener(this);
        slaterInput.add(slaterOrbitalSelector1);

        slaterInput.add( new JLabel( " , "));

        slaterOrbitalSelector2 = new OrbitalSelector();
        slaterOrbitalSelector2.addActionListener(this);
        slaterInput.add(slaterOrbitalSelector2);

        slaterInput.add( new JLabel( " ) "));

        slaterInput.add( Box.createRigidArea(new Dimension(5,0)));

        slaterButton = createExecuteButton();
        slaterInput.add( slaterButton);

        slaterInput.add( Box.createRigidArea(new Dimension(5,0)));

                slaterOutput = new JLabel();
        slaterInput.setAlignmentX( Component.LEFT_ALIGNMENT);
                slaterOutput.setAlignmentX( Component.LEFT_ALIGNMENT);
        slaterPanel.add( slaterInput);
        slaterPanel.add( slaterOutput);

        add( Box.createVerticalGlue());

        soPanel = new JPanel();
                soPanel.setLayout(new BoxLayout(soPanel, BoxLayout.PAGE_AXIS));
                soPanel.setPreferredSize(new Dimension(1000,90));
                soPanel.setAlignmentX( Component.LEFT_ALIGNMENT);

        soInput = new JToolBar();
        soInput.setFloatable( false);

        soPanel.setBorder(BorderFactory.createTitledBorder("Spin-orbit parameters"));
        add( soPanel);

        soOrbitalSelector = new OrbitalSelector();
        soOrbitalSelector.addActionListener(this);

        soInput.add( soOrbitalSelector);

        soInput.add( Box.createRigidArea(new Dimension(5,0)));

        soButton = createExecuteButton();
        soInput.add( soButton);

        soInput.add( Box.createRigidArea(new Dimension(5,0)));

                soOutput = new JLabel();
        soInput.setAlignmentX( Component.LEFT_ALIGNMENT);
                soOutput.setAlignmentX( Component.LEFT_ALIGNMENT);
        soPanel.add( soInput);
        soPanel.add( soOutput);

        add( Box.createVerticalGlue());

                // Runs last because each update reads the selectors and spinners created above.
                // Together they fill every label with the placeholder.
                updateRKOutput();
                updateSlaterOutput();
                updateSOOutput();
    }

    public JButton createExecuteButton() {

        JButton jb = new JButton( AppletImage.createAppletImageIcon( HFApplet.class, "images/runIcon.gif", "run"));
        jb.setToolTipText("evaluate");
        jb.setMargin( new Insets( 2, 2, 2, 2));
        // Disabled at creation, and setButtonsEnabled switches all three together. No listener is
        // added here.
        jb.setEnabled(false);
        return jb;
    }

    public JSpinner createKSpinner() {

        // k runs from 0 to 9 in steps of 1. This panel listens, so a change of k resets its
        // section's label.
        JSpinner js = new JSpinner( new SpinnerNumberModel( 0, 0, 9, 1));
        setSizes( js, js.getPreferredSize());
        js.addChangeListener(this);
        return js;
    }

    void setSizes( JComponent j, Dimension d) {

        j.setMaximumSize( d);
        j.setMinimumSize( d);
        j.setPreferredSize( d);
    }

    public void setButtonsEnabled( boolean yn) {

        slaterButton.setEnabled( yn);
        rkButton.setEnabled( yn);
        soButton.setEnabled( yn);
    }

    public void updateRKOutput() {
        // The placeholder uses HTML spaces because the label text is built as HTML.
        updateRKOutput( "&nbsp;??&nbsp;");
    }

    public void updateRKOutput( double d) {
        updateRKOutput( String.valueOf(d));
    }

    /**
     * With orbital 2p, k 2 and s "1.5", the label reads < 2p | r^2 | 2p > = 1.5 a.u. The string s
     * goes into the HTML unescaped.
     */
    public void updateRKOutput( String s) {

        StringBuffer sb = new StringBuffer( "<html>&nbsp;&lt;&nbsp;");
        sb.append( rkOrbitalSelector.getOrbital()).append( " | r<sup>");
        sb.append( rkKSpinner.getValue()).append( "</sup> | ");
        sb.append( rkOrbitalSelector.getOrbital()).append( " &gt; = ");
        sb.append( s).append( " a.u.</html>");

        rkOutput.setText( sb.toString());
    }

    /**
     * The orbital's position shifts by one space to mark closed or open, while the total length
     * stays the same. With k 2, a closed 2p gives " 2p   2" and an open one gives "  2p  2". A
     * ShellException from getSubshell propagates to the caller.
     */
    public String getRKInput( ElectronConfiguration cf) throws ShellException {

        String orb = rkOrbitalSelector.getOrbital();
        boolean closed = cf.getSubshell( orb).isFull();
        StringBuffer sb = new StringBuffer();
        sb.append( " ").append( closed ? "" : " ");
        sb.append( orb).append( closed ? " " : "");
        sb.append( "  ").append( rkKSpinner.getValue());
        return sb.toString();
    }

    public void updateSlaterOutput() {
        updateSlaterOutput( "&nbsp;??&nbsp;", "&nbsp;??&nbsp;");
    }

    /**
     * d[0] is shown in atomic units and d[1] in cm^-1, so the array needs at least two entries.
     */
    public void updateSlaterOutput( double[] d) {
        updateSlaterOutput( String.valueOf( d[0]), String.valueOf( d[1]));
    }

    /**
     * With F, k 2, 2p and 3d, the label reads F^2(2p,3d) = s a.u., t cm^-1.
     */
    public void updateSlaterOutput( String s, String t) {

        StringBuffer sb = new StringBuffer( "<html>&nbsp;").append( slaterSpinner.getValue());
        sb.append( "<sup>").append( slaterKSpinner.getValue());
        sb.append( "</sup>").append( "(").append(  slaterOrbitalSelector1.getOrbital());
        sb.append( ",").append( slaterOrbitalSelector2.getOrbital()).append( ")");
        sb.append( " = ");
        sb.append( s).append( " a.u., ").append( t).append( " cm<sup>-1</sup></html>");

        slaterOutput.setText( sb.toString());
    }

    /**
     * Each orbital is padded the same way as in getRKInput. F with k 2, a closed 2p and an open 3d
     * gives "F 2(2p , 3d)".
     */
    public String getSlaterInput( ElectronConfiguration cf) throws ShellException {

        String orb1 = slaterOrbitalSelector1.getOrbital();
        String orb2 = slaterOrbitalSelector2.getOrbital();
        boolean closed1 = cf.getSubshell( orb1).isFull();
        boolean closed2 = cf.getSubshell( orb2).isFull();
        StringBuffer sb = new StringBuffer();
        sb.append( slaterSpinner.getValue()).append( " ").append( slaterKSpinner.getValue());
        sb.append( "(");
        sb.append( closed1 ? "" : " ").append( orb1).append( closed1 ? " " : "");
        sb.append( "," );
        sb.append( closed2 ? "" : " ").append( orb2).append( closed2 ? " " : "");
        sb.append( ")");
        return sb.toString();
    }

    public void updateSOOutput() {
        updateSOOutput( "&nbsp;??&nbsp;", "&nbsp;??&nbsp;");
    }

    /**
     * Same two-entry requirement as updateSlaterOutput: d[0] is in a.u. and d[1] in cm^-1.
     */
    public void updateSOOutput( double[] d) {
        updateSOOutput( String.valueOf( d[0]), String.valueOf( d[1]));
    }

    public void updateSOOutput( String s, String t) {

        StringBuffer sb = new StringBuffer( "<html>&nbsp;");
        sb.append( soOrbitalSelector.getOrbital()).append( " spin-orbit parameter = ");
        sb.append( s).append( " a.u., ").append( t).append( " cm<sup>-1</sup></html>");
        soOutput.setText( sb.toString());
    }

    /**
     * Same padding as getRKInput without the k value: a closed 3d gives " 3d " and an open one
     * gives "  3d".
     */
    public String getSOInput( ElectronConfiguration cf) throws ShellException {

        String orb = soOrbitalSelector.getOrbital();
        boolean closed = cf.getSubshell( orb).isFull();
        StringBuffer sb = new StringBuffer();
        sb.append( " ").append( closed ? "" : " ");
        sb.append( orb).append( closed ? " " : "");
        return sb.toString();
    }

    /**
     * Dispatch goes by the source's parent rather than the source, so one handler serves every
     * spinner. A component outside the three toolbars is ignored.
     */
    public void stateChanged( ChangeEvent e) {

        Component c = (Component) e.getSource();
        Container co = c.getParent();

        if ( co == slaterInput) updateSlaterOutput();
        if ( co == rkInput) updateRKOutput();
        if ( co == soInput) updateSOOutput();
    }

    /**
     * Uses the same parent-based dispatch for orbital changes. The label keeps the placeholder
     * until an update method that takes numbers writes a new value.
     */
    public void actionPerformed( ActionEvent e) {

        Component c = (Component) e.getSource();
        Container co = c.getParent();

        if ( co == slaterInput) updateSlaterOutput();
        if ( co == rkInput) updateRKOutput();
        if ( co == soInput) updateSOOutput();
    }
}
