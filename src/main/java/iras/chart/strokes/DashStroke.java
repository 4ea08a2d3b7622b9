package iras.chart.strokes;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * This class represents a dashed stroke.
 */
public class DashStroke extends ChartStroke {
	/**
	 * The version identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The default constructor.
	 */
	public DashStroke() {
		initialize();
	}

	/**
	 * Performs initializations.
	 */
	private void initialize() {
	}

	/* (non-Javadoc)
	 * @see iras.chart.strokes.ChartStroke#newInstance(int)
	 */
	public Stroke newInstance(int width) {
		// Equal dashes and gaps of 5 units each, since a single-element array is used for both.
		return new BasicStroke(width, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_BEVEL, 1, new float[] { 5 }, 0);
	}

	public String getName() {
		return "Dashed";
	}

}
