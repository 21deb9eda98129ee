/*
 * Plots radial wavefunctions, anti-aliased, on a Plot base class. plotData reads the r grid from
 * radialData[0] and dataset i's values from row i+1, draws each chosen orbital as a connected
 * curve from the origin, marks optional limits with vertical lines, then sets ranges and legends.
 */
package edu.calrafen.physics.jcm.hfapplet;

import edu.berkeley.eecs.ptolemy.plot.Plot;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

public class WFPlot extends Plot {

	public WFPlot() {
		super();
		setXLabel("r (a.u.)");
		setYLabel("P(r)");
		setTitle("Wavefunctions");
		setBackground(null);
	}

	public void clearData() {
		clear(false);
		clearLegends();
	}

	public void plotData(double[][] radialData, double[] limits,
			String[] orbitalNames, int[] orbitalDataIndices) {
		double yMax, yMin, r, y, rEdge, limit;
		int index;
		clearData();

		// start each dataset with a point at the origin
		for (int i = 0; i < orbitalDataIndices.length; i++) {
			addPoint(orbitalDataIndices[i], 0.0, 0.0, true);
		}

		// yMin and yMax start at 0, so the y range always includes zero.
		yMax = 0;
		yMin = 0;
		rEdge = 0;
		for (int j = 0; j < radialData[0].length; j++) {
			r = radialData[0][j];
			for (int i = 0; i < orbitalDataIndices.length; i++) {
				index = orbitalDataIndices[i];
				y = radialData[index + 1][j];
				if (y > yMax) {
					yMax = y;
				}
				if (y < yMin) {
					yMin = y;
				}
				addPoint(index, r, y, true);
			}
		}
		// next few lines are to end plot on a relevant x value
		search: for (int j = radialData[0].length - 1; j >= 0; j--) {
			rEdge = radialData[0][j];
			for (int i = 0; i < orbitalDataIndices.length; i++) {
				index = orbitalDataIndices[i];
				y = radialData[index + 1][j];
				if (y > 0.2 * yMax || y < 0.2 * yMin) {
					break search;
				}
			}
		}
		if (limits != null) {
			// vertical marker at each orbital's limit
			for (int i = 0; i < orbitalDataIndices.length; i++) {
				index = orbitalDataIndices[i];
				limit = limits[index];
				// The false flag starts a separate segment, so the marker is a vertical line from
				// yMin to yMax not joined to the curve, and the x range is widened to include it.
				addPoint(index, limit, yMin, false);
				addPoint(index, limit, yMax, true);
				if (rEdge < limit) {
					rEdge = limit;
				}
			}
		}

		setXRange(0, rEdge);
		setYRange(yMin, yMax);

		for (int i = 0; i < orbitalDataIndices.length; i++) {
			index = orbitalDataIndices[i];
			addLegend(index, orbitalNames[index]);
		}
		repaint();
	}

	protected synchronized void _drawPlot(Graphics g, boolean _clearfirst, Rectangle _lastBox) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super._drawPlot(g2, _clearfirst, _lastBox);
	}
}
