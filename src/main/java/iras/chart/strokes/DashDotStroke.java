package iras.chart.strokes;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * This class represents a dash-dot stroke.
 */
public class DashDotStroke extends ChartStroke {
	/**
	 * The version identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The default constructor.
	 */
	public DashDotStroke() {
		initialize();
	}

	/**
	 * Performs initializations.
	 */
	private void initialize() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see iras.chart.strokes.ChartStroke#newInstance(int)
	 */
	public Stroke newInstance(int width) {
		// Pattern is a 5-unit dash, a 2-unit gap, a 2-unit dot and a 2-unit gap; the miter limit
		// of 10 must be at least 1.
		return new BasicStroke(width, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 10, new float[] { 5, 2, 2, 2 }, 0);
	}

	public String getName() {
		return "Dash-Dot";
	}

}
