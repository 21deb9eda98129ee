/*
 * Acts as a single button built from a grid of toggle buttons placed in a non-floating toolbar,
 * centered by glue on both sides. All the toggles share one ButtonGroup, so selecting one
 * deselects the rest, and each click is re-fired as an action from this component carrying the
 * toggle's command. addButtons must run before scaleTextSize, which needs the group, and
 * getMaximumSize depends on a parent being present.
 */
package edu.calrafen.physics.jcm.hfapplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class JButtonArray extends AbstractButton implements ActionListener {

	String[] buttonText;
	ButtonGroup buttonGroup;
	JToolBar bar;

	public JButtonArray() {
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

		add(Box.createHorizontalGlue());
		add(bar = new JToolBar());
		bar.setFloatable(false);
		add(Box.createHorizontalGlue());
	}

	// load with initial values and create buttons
	public void addButtons(String[][] labels, String[][] toolTips,
			String[][] commands, double[][][] colorComps, int initialSelected) {
		int nRow = labels.length;
		int nColumn = labels[0].length;
		bar.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		buttonGroup = new ButtonGroup();
		JToggleButton b;
		int count = 0;
		for (int i = 0; i < nRow; i++) {
			for (int j = 0; j < nColumn; j++) {
				if (labels[i][j] != null) {
					b = new JToggleButton(labels[i][j]);
					b.setToolTipText(toolTips[i][j]);
					// The huge preferred and maximum sizes, together with the equal weights and
					// BOTH fill below, let the grid share space evenly across cells instead of
					// sizing each button to its text.
					b.setMaximumSize(new Dimension(Short.MAX_VALUE,
							Short.MAX_VALUE));
					b.setPreferredSize(new Dimension(Short.MAX_VALUE,
							Short.MAX_VALUE));
					b.setFont(b.getFont().deriveFont(7.0f));
					b.setMargin(new Insets(-2, -2, -2, -2));
					b.setOpaque(true);
					b.setBackground(new Color((float) colorComps[i][j][0],
							(float) colorComps[i][j][1],
							(float) colorComps[i][j][2]));
					b.setActionCommand(commands[i][j]);
					b.setSelected(count == initialSelected);
					b.setFocusPainted(false);
					b.addActionListener(this);
					c.gridx = j;
					c.gridy = i;
					c.weightx = 1.0;
					c.weighty = 1.0;
					c.fill = GridBagConstraints.BOTH;
					bar.add(b, c);
					buttonGroup.add(b);
					count++;
				} else {
					bar.add(new JLabel(""));
				}
			}
		}
		// One label is stored per toggle button taken from the group, so the placeholder cells are
		// not counted.
		buttonText = new String[buttonGroup.getButtonCount()];
		int k = 0;
		Enumeration e = buttonGroup.getElements();
		while (e.hasMoreElements()) {
			b = (JToggleButton) e.nextElement();
			buttonText[k++] = b.getText();
		}
	}

	/**
	 * The component may grow to its parent's full size; this throws if called before it has a
	 * parent.
	 */
	@Override
	public Dimension getMaximumSize() {
		return getParent().getSize();
	}

	/**
	 * Tries font sizes from 20 down to 5.5 in steps of 0.5, relaying out each time, and stops at
	 * the first size whose minimum layout fits the parent. If none fits, the buttons are left at
	 * 5.5.
	 */
	public void scaleTextSize() {
		Dimension layoutSize, targetSize;
		targetSize = getMaximumSize();
		for (float f = 20f; f > 5f; f = f - 0.5f) {
			Enumeration e = buttonGroup.getElements();
			while (e.hasMoreElements()) {
				JToggleButton b = (JToggleButton) e.nextElement();
				b.setFont(b.getFont().deriveFont(f));
			}
			revalidate();
			layoutSize = getLayout().minimumLayoutSize(this);
			if (layoutSize.getWidth() <= targetSize.getWidth()
					&& layoutSize.getHeight() <= targetSize.getHeight()) {
				break;
			}
		}
	}

	// pass button clicks on as actions of this component
	public void actionPerformed(ActionEvent ae) {
		// The new event has this component as its source but keeps the toggle's ID and command, so
		// listeners learn which element was picked.
		fireActionPerformed(new ActionEvent(this, ae.getID(), ae
				.getActionCommand()));
	}
}
