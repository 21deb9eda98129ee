/*
 * Stand-in for the Ptolemy plotting package's Plot class, which no package registry serves.
 * It holds only what WFPlot calls: a panel that draws its datasets as coloured lines in a framed
 * box with tick values over the set ranges, a title, axis labels and a legend.
 */
package edu.berkeley.eecs.ptolemy.plot;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;

public class Plot extends JPanel {

    static final Color[] colors = { Color.red, Color.blue, new Color(0, 150, 0), Color.magenta,
                                    Color.orange, Color.cyan.darker(), Color.black, Color.pink.darker() };

    String title = "", xLabel = "", yLabel = "";
    /**
     * Without setXRange or setYRange the axes stay at 0 to 1 whatever points are added, whereas
     * Ptolemy's plot fits its ranges to the data.
     */
    double xMin = 0, xMax = 1, yMin = 0, yMax = 1;
    // each point is {x, y, 1 if joined to the previous point of its dataset}
    final Map<Integer, List<double[]>> datasets = new TreeMap<Integer, List<double[]>>();
    final Map<Integer, String> legends = new TreeMap<Integer, String>();

    public void setTitle(String title) { this.title = title; repaint(); }

    public void setXLabel(String label) { xLabel = label; repaint(); }

    public void setYLabel(String label) { yLabel = label; repaint(); }

    public void setXRange(double min, double max) { xMin = min; xMax = max; repaint(); }

    public void setYRange(double min, double max) { yMin = min; yMax = max; repaint(); }

    /** Removes the data; with format true also the title and axis labels. */
    public synchronized void clear(boolean format) {
        datasets.clear();
        if (format) title = xLabel = yLabel = "";
        repaint();
    }

    public synchronized void clearLegends() { legends.clear(); repaint(); }

    public synchronized void addLegend(int dataset, String legend) { legends.put(dataset, legend); }

    /** A point that is not connected starts a new segment of its dataset. */
    public synchronized void addPoint(int dataset, double x, double y, boolean connected) {
        datasets.computeIfAbsent(dataset, d -> new ArrayList<double[]>())
                .add(new double[] { x, y, connected ? 1 : 0 });
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        _drawPlot(g, false, new Rectangle(getSize()));
    }

    protected synchronized void _drawPlot(Graphics g, boolean clearFirst, Rectangle area) {
        if (clearFirst) {
            g.setColor(getBackground());
            g.fillRect(area.x, area.y, area.width, area.height);
        }
        FontMetrics fm = g.getFontMetrics();
        int h = fm.getHeight();
        Rectangle box = new Rectangle(area.x + 70, area.y + 2 * h, area.width - 170, area.height - 5 * h);
        if (box.width <= 0 || box.height <= 0) return;
        double dx = (xMax > xMin) ? xMax - xMin : 1, dy = (yMax > yMin) ? yMax - yMin : 1;

        g.setColor(Color.black);
        g.drawString(title, box.x + (box.width - fm.stringWidth(title)) / 2, area.y + h);
        g.drawString(xLabel, box.x + (box.width - fm.stringWidth(xLabel)) / 2, box.y + box.height + 3 * h);
        g.drawString(yLabel, area.x + 5, box.y - h / 2);
        g.drawRect(box.x, box.y, box.width, box.height);
        for (int i = 0; i <= 5; i++) {
            String xTick = String.format("%.3g", xMin + i * dx / 5), yTick = String.format("%.3g", yMin + i * dy / 5);
            int px = box.x + i * box.width / 5, py = box.y + box.height - i * box.height / 5;
            g.drawLine(px, box.y + box.height, px, box.y + box.height - 5);
            g.drawString(xTick, px - fm.stringWidth(xTick) / 2, box.y + box.height + h + 2);
            g.drawLine(box.x, py, box.x + 5, py);
            g.drawString(yTick, box.x - fm.stringWidth(yTick) - 4, py + h / 3);
        }

        int legendY = box.y + h;
        for (Map.Entry<Integer, List<double[]>> set : datasets.entrySet()) {
            g.setColor(colors[Math.abs(set.getKey()) % colors.length]);
            Graphics inBox = g.create();
            inBox.clipRect(box.x, box.y, box.width + 1, box.height + 1);
            int lastX = 0, lastY = 0;
            for (double[] p : set.getValue()) {
                int px = box.x + (int) Math.round((p[0] - xMin) / dx * box.width);
                int py = box.y + box.height - (int) Math.round((p[1] - yMin) / dy * box.height);
                if (p[2] == 1) inBox.drawLine(lastX, lastY, px, py);
                lastX = px;
                lastY = py;
            }
            inBox.dispose();
            String legend = legends.get(set.getKey());
            if (legend != null) {
                g.drawLine(box.x + box.width + 10, legendY - h / 3, box.x + box.width + 30, legendY - h / 3);
                g.drawString(legend, box.x + box.width + 35, legendY);
                legendY += h;
            }
        }
    }
}
