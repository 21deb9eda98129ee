package edu.calrafen.physics.jcm.hfapplet;

/**
 * The periodic table as a JButtonArray: 18 columns, with the lanthanides and actinides in two
 * rows below. Each button's action command is its atomic number.
 */
public class PeriodicTableControl extends JButtonArray {

    static final int ROWS = 9, COLUMNS = 18;
    // first atomic number of each period
    static final int[] periodStart = { 1, 3, 11, 19, 37, 55, 87, 119 };
    // s, p, d and f block colours
    static final double[][] blockColors = { {1.0, 0.8, 0.8}, {1.0, 1.0, 0.7}, {0.75, 0.85, 1.0}, {0.8, 1.0, 0.8} };

    public PeriodicTableControl() {
        String[][] labels = new String[ROWS][COLUMNS];
        String[][] toolTips = new String[ROWS][COLUMNS];
        String[][] commands = new String[ROWS][COLUMNS];
        double[][][] colors = new double[ROWS][COLUMNS][];

        for (int z = 1; z <= ElementsData.elements.length; z++) {
            int row = 0;
            while (z >= periodStart[row + 1]) row++;
            int k = z - periodStart[row], column = k, block;
            if (row == 0) column = (z == 1) ? 0 : COLUMNS - 1;
            else if (row < 3 && k >= 2) column = k + 10;
            else if (row > 4 && k >= 17) column = k - 14;
            if (row > 4 && k >= 3 && k < 17) {
                row += 2;
                block = 3;
            } else {
                block = (column < 2 || z == 2) ? 0 : (column >= 12) ? 1 : 2;
            }
            labels[row][column] = ElementsData.getAbbreviation(z);
            toolTips[row][column] = ElementsData.getName(z);
            commands[row][column] = String.valueOf(z);
            colors[row][column] = blockColors[block];
        }

        // HFInput starts with Li; buttons are counted in row-major order
        int lithium = 0;
        for (int i = 0; i < ROWS * COLUMNS && !"3".equals(commands[i / COLUMNS][i % COLUMNS]); i++)
            if (labels[i / COLUMNS][i % COLUMNS] != null) lithium++;
        addButtons(labels, toolTips, commands, colors, lithium);
    }
}
