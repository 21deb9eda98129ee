/*
 * Builds the main tabbed display: an Elements tab holding the periodic-table control, an Estimates
 * table, an Iterations text log, a wavefunction Plot, an Averages tab with an expectation-value
 * table and an energy summary, an Other panel, and a Help tab when the help page can be loaded.
 * Callers fill either table through updateTable and rewrite the energy summary through
 * setEnergyOutput. The nested renderers center every cell and header, show doubles with a fixed
 * number of decimals, and turn the wavefunction column's numeric code into text. The components
 * are held in package-visible fields so other classes can reach them.
 */
package edu.calrafen.physics.jcm.hfapplet;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class HFTabs extends JTabbedPane {

	public HFTabs() {
		// frontPanel is created in its field initializer, which runs before this body, so it
		// already exists here; the glue on both sides keeps the control vertically centered.
		frontPanel.setLayout(new BoxLayout(frontPanel, BoxLayout.PAGE_AXIS));
		frontPanel.add(Box.createVerticalGlue());
		ptControl = new PeriodicTableControl();
		frontPanel.add(ptControl);
		frontPanel.add(Box.createVerticalGlue());
		addTab("Elements", frontPanel);

		initialEstimates = new DataTableModel();
		initialEstimates.addColumn("nl");
		initialEstimates.addColumn("screening parameter");
		initialEstimates.addColumn("acceleration factor");
		initialEstimates.addColumn("wavefunction");
		estimatesTable = new JTable(initialEstimates);
		// Estimates show one decimal place and expectation values show two, so 0.3456 appears as
		// 0.3 here and as 0.35 in the Averages table.
		estimatesTable.setDefaultRenderer(Double.class,
				new DoubleRenderer(1));
		estimatesTable.setDefaultRenderer(String.class, new StringRenderer());
		estimatesTable.getTableHeader().setDefaultRenderer(
			new HeaderRenderer(estimatesTable.getTableHeader().getDefaultRenderer())
		);
		// This column holds a numeric code rather than a number to display, so it gets its own
		// renderer in place of the Double one.
		estimatesTable.getColumn("wavefunction").setCellRenderer(
				new FunctionRenderer());
		estimatesTable.getColumn("nl").setPreferredWidth(25);
		estimatesTable.getColumn("screening parameter").setPreferredWidth(100);
		estimatesTable.getColumn("acceleration factor").setPreferredWidth(100);
		estimatesTable.getColumn("wavefunction").setPreferredWidth(100);
		addTab("Estimates", new JScrollPane(estimatesTable));

		iterations = new JTextArea(20, 20);
		iterations.setEditable(false);
		iterationsPane = new JScrollPane(iterations);
		iterationsPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		addTab("Iterations", iterationsPane);

		wfPlot = new WFPlot();
		addTab("Plot", wfPlot);

		JPanel averagesPanel = new JPanel();
		averagesPanel.setLayout(new BoxLayout(averagesPanel, BoxLayout.PAGE_AXIS));

		expectations = new DataTableModel();
		expectations.addColumn("<html>nl</html>");
		expectations.addColumn("<html>r&nbsp;</html>");
		expectations.addColumn("<html>r<sup>-1</sup>&nbsp;</html>");
		expectations.addColumn("<html>r<sup>-3</sup>&nbsp;</html>");
		expectations.addColumn("<html>r<sup>2</sup>&nbsp;</html>");
		expectations.addColumn("<html>E&nbsp;</html>");
		expectations.addColumn("<html>I&nbsp;</html>");
		expectations.addColumn("<html>KE&nbsp;</html>");
		expectationTable = new JTable(expectations);
		expectationTable.setDefaultRenderer(Double.class, new DoubleRenderer(2));
		expectationTable.setDefaultRenderer(String.class, new StringRenderer());
		expectationTable.getTableHeader().setDefaultRenderer(
			new HeaderRenderer(expectationTable.getTableHeader().getDefaultRenderer())
		);
		JScrollPane expectationPane = new JScrollPane(expectationTable);
		expectationPane.setAlignmentX(Component.CENTER_ALIGNMENT);
		averagesPanel.add(expectationPane);

		energyOutput = new JTextArea(6, 100);
		// The text is filled in before the maximum size is taken from the preferred size, so the
		// area is sized with its labels in place.
		setEnergyOutput();
		energyOutput.setMaximumSize(energyOutput.getPreferredSize());
		energyOutput.setAlignmentX(Component.CENTER_ALIGNMENT);
		averagesPanel.add(energyOutput);

		JLabel units = new JLabel("<html>All values in atomic units (energy: 27.2 eV, length: a<sub>0</sub>)</html>", SwingConstants.LEFT);
		units.setAlignmentX(Component.CENTER_ALIGNMENT);
		averagesPanel.add(units);

		addTab("Averages", averagesPanel);

		outputPanel = new HFOutputPanel();
		addTab("Other", outputPanel);

		try {
			// The leading slash resolves the name from the classpath root; if the resource is
			// absent or setPage throws, the Help tab is simply not added and the other tabs are
			// unaffected.
			URL helpURL = HFApplet.class.getResource("/helpFile.html");
			if(helpURL != null) {
				JEditorPane helpPane = new JEditorPane();
				helpPane.setEditable(false);
				helpPane.setPage(helpURL);
				addTab("Help", new JScrollPane(helpPane));
			}
		} catch(IOException e) {
			// couldn't load the help file, just don't show the tab
		}
	}

	/**
	 * Refills a model with one row per entry of subShellsList: column 0 gets the orbital name and
	 * column j+1 gets data[j], so data is indexed by quantity first and sub-shell second. For
	 * example, subShellsList {0, 2} with three rows in data gives two table rows of four columns,
	 * taken from sub-shells 0 and 2. Every index in subShellsList must be valid for orbitals and
	 * for each data row.
	 */
	public void updateTable(DataTableModel model, String[] orbitals,
			double[][] data, int[] subShellsList) {
		// Old rows are cleared first; otherwise a shorter list would leave stale rows below the
		// new ones.
		model.clearData();
		for (int i = 0; i < subShellsList.length; i++) {
			model.addRow();
			model.setValueAt(orbitals[subShellsList[i]], i, 0);
			for (int j = 0; j < data.length; j++) {
				model.setValueAt(data[j][subShellsList[i]], i, j + 1);
			}
		}
	}

	/**
	 * Shows the summary with every value blank; used before any results exist.
	 */
	public void setEnergyOutput() {
		setEnergyOutput("", "", "", "");
	}

	/**
	 * The array must have at least four entries, ordered total, kinetic, potential, ratio; the
	 * reordering here maps them onto the parameter order of the four-string overload.
	 */
	public void setEnergyOutput(double[] energies) {
		setEnergyOutput(String.valueOf(energies[1]),
				String.valueOf(energies[2]), String.valueOf(energies[0]),
				String.valueOf(energies[3]));
	}

	public void setEnergyOutput(String kinetic, String potential, String energy,
			String ratio) {
		// Setting null text empties the area so the appends below replace the previous summary
		// instead of adding to it.
		energyOutput.setText(null);
		energyOutput.append("Total energy\n");
		energyOutput.append("     Kinetic energy (K.E) = " + kinetic + "\n");
		energyOutput.append("     Potential energy (P.E) = " + potential + "\n");
		energyOutput
				.append("     Energy = K.E. + P.E. = " + energy + "\n");
		energyOutput.append("Virial theorem\n");
		energyOutput.append("     Ratio = P.E./K.E. = " + ratio);
	}

	/**
	 * The pattern is "##0." followed by one zero per decimal place, so 2 gives "##0.00" and
	 * 3.14159 is shown as 3.14; a null cell is shown blank.
	 */
	static class DoubleRenderer extends DefaultTableCellRenderer {

		DecimalFormat formatter;

		public DoubleRenderer(int decimalPlaces) {
			char[] zeroArray = new char[decimalPlaces];
			Arrays.fill(zeroArray, '0');
			formatter = new DecimalFormat("##0." + new String(zeroArray));
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	static class StringRenderer extends DefaultTableCellRenderer {

		public StringRenderer() {
			super();
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : (String) value);
			setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	static class FunctionRenderer extends DefaultTableCellRenderer {

		public FunctionRenderer() {
			super();
		}

		/**
		 * The value must be a Double; it is truncated to an int, so -0.5 becomes 0 and reads
		 * "screened hydrogenic", -1 reads "from input data", and any other code is left blank.
		 */
		public void setValue(Object value) {
			setHorizontalAlignment(SwingConstants.CENTER);
			if (value == null) {
				setText("");
				return;
			}
			int intValue = (int) ((Double) value).doubleValue();
			if (intValue == 0) {
				setText("screened hydrogenic");
			} else if (intValue == -1) {
				setText("from input data");
			} else {
				setText("");
			}
		}
	}

	/**
	 * Wraps the header's original renderer so headers keep their look-and-feel styling and are
	 * only re-centered.
	 */
	static class HeaderRenderer extends DefaultTableCellRenderer {

		TableCellRenderer defaultTCR;

		public HeaderRenderer(TableCellRenderer defaultRenderer) {
			defaultTCR = defaultRenderer;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The cast assumes the wrapped renderer returns a DefaultTableCellRenderer; a
			// different component type would throw ClassCastException here.
			DefaultTableCellRenderer c = (DefaultTableCellRenderer) defaultTCR
					.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);
			c.setHorizontalAlignment(SwingConstants.CENTER);
			return c;
		}
	}

	JPanel frontPanel = new JPanel();

	JTextArea iterations;
	JTextArea energyOutput;
	DataTableModel expectations, initialEstimates;
	JTable expectationTable, estimatesTable;

	PeriodicTableControl ptControl;
	WFPlot wfPlot;
	HFOutputPanel outputPanel;

	JScrollPane iterationsPane;
}
