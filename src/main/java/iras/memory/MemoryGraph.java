package iras.memory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Strip chart of memory samples for MemoryPanel: total, used and average memory (MB) against the
 * sample step. The y axis runs from 0 to the largest total seen; the x axis shows the last
 * capacity steps.
 */
public class MemoryGraph extends JPanel {
	private static final long serialVersionUID = 1L;

	public static final Color TOTAL_COLOR = new Color(255, 100, 100);
	public static final Color USED_COLOR = new Color(100, 100, 255);
	public static final Color AVERAGE_COLOR = new Color(0, 160, 0);

	private int capacity = 100;
	/** Samples as {step, average, total, used}, oldest first */
	private ArrayList<int[]> samples = new ArrayList<int[]>();
	/**
	 * Starts at 1, not 0, so y never divides by zero. It only grows until reset, even after the
	 * largest sample has scrolled out.
	 */
	private int maxValue = 1;

	public MemoryGraph() {
		setBackground(Color.white);
		setPreferredSize(new java.awt.Dimension(300, 150));
	}

	/**
	 * Adds one sample and repaints; the oldest sample is dropped past the capacity.
	 */
	public synchronized void plot(int step, int average, int total, int used) {
		samples.add(new int[] {step, average, total, used});
		while(samples.size() > capacity)
			samples.remove(0);
		maxValue = Math.max(maxValue, Math.max(total, Math.max(used, average)));
		repaint();
	}

	/**
	 * Drops every sample.
	 */
	public synchronized void reset() {
		samples.clear();
		maxValue = 1;
		repaint();
	}

	protected synchronized void paintComponent(Graphics g) {
		super.paintComponent(g);
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth()-1;
		int h = getHeight()-1;
		g.setColor(Color.lightGray);
		for(int i = 1;i<4;i++)
			g.drawLine(0, h*i/4, w, h*i/4);
		g.drawRect(0, 0, w, h);
		g.drawString(maxValue+" MB", 3, 12);
		// Indices into {step, average, total, used}. The average is drawn last, so it lies on top.
		int[] columns = {2, 3, 1};
		Color[] colors = {TOTAL_COLOR, USED_COLOR, AVERAGE_COLOR};
		for(int c = 0;c<columns.length;c++) {
			g.setColor(colors[c]);
			// A line needs two samples, so one sample draws nothing.
			for(int i = 1;i<samples.size();i++) {
				int[] a = samples.get(i-1);
				int[] b = samples.get(i);
				g.drawLine(x(i-1, w), y(a[columns[c]], h), x(i, w), y(b[columns[c]], h));
			}
		}
	}

	private int x(int i, int w) {
		// Position by sample index, not by step, so a full buffer spans the width. For example,
		// capacity 100, w = 299 and i = 99 give 299. capacity must exceed 1.
		return i*w/(capacity-1);
	}

	private int y(int value, int h) {
		// The long product avoids int overflow. maxValue maps to the top, 0 to the bottom. For
		// example, h = 149, maxValue 512 and value 256 give 149 - 74 = 75.
		return h-(int)((long)value*h/maxValue);
	}
}
