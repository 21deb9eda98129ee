/*
 * Selects an orbital with two spinners: n from 1 to 9 and an l letter whose choices are limited to
 * the first n letters, so l stays below n. A change to n rebuilds the letter list and keeps the
 * current l if it is still allowed, otherwise setting it to n-1. Every change to either spinner is
 * passed on as an action event with an empty command.
 */
package edu.calrafen.physics.jcm.hfapplet;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class OrbitalSelector extends AbstractButton implements ChangeListener {
	
	public OrbitalSelector() {
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		nSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 9, 1));
		nSpinner.addChangeListener(this);
		setSizes(nSpinner, nSpinner.getPreferredSize());
		add(nSpinner);
		
		allLValues = new Vector<String>(Arrays.asList(ElectronSubshell.lValues));
		// The list starts with only the first letter, matching the initial n of 1.
		lSpinnerList = new Vector<String>(allLValues.subList(0, 1));
		lSpinner = new JSpinner(new SpinnerListModel(lSpinnerList));
		lSpinner.addChangeListener(this);
		// The l spinner is made one pixel wider than its preferred size and fixed there.
		setSizes(lSpinner, addToDimension(lSpinner.getPreferredSize(), 1, 0));
		add(lSpinner);
	}

	// reading values
	public int getN() {
		return (((Integer) nSpinner.getValue()).intValue());
	}
	public String getLLetter() {
		return ( (String) lSpinner.getValue() );
	}
	public int getLNumber() {
		return(ElectronSubshell.fromSpecNotation(getLLetter()));
	}
	public void setL(int lNumber) {
		lSpinner.setValue(ElectronSubshell.toSpecNotation(lNumber));
	}
	public String getOrbital() {
		return("" + getN() + getLLetter());
	}

	// listen to the spinners
	public void stateChanged(ChangeEvent e) {
		if(e.getSource() == nSpinner) {
			int n = getN();
			// The old l is read before the list is rebuilt. For example, going from n 3 with l 2
			// down to n 2 leaves two letters and sets l to 1.
			int l = getLNumber();
			lSpinnerList.removeAllElements();
			lSpinnerList.addAll(
				allLValues.subList(
					0, 
					Math.min(n, allLValues.size())
				)
			);
			lSpinner.setModel(new SpinnerListModel(lSpinnerList));
			if(l < n) setL(l);
			else      setL(n-1);
			revalidate();
			repaint();
		}
		fireActionPerformed(new ActionEvent(this, 0, ""));
	}

	Dimension addToDimension(Dimension d, int dx, int dy) {
		return(new Dimension(d.width+dx, d.height+dy));
	}
	void setSizes(JComponent c, Dimension d) {
		c.setMaximumSize(d);
		c.setMinimumSize(d);
		c.setPreferredSize(d);
	}

	JSpinner nSpinner, lSpinner;
	Vector<String> allLValues, lSpinnerList;
}
