package iras.chart.strokes;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * This class represents a solid stroke.
 */
public class SolidStroke extends ChartStroke {
	/**
	 * The version identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The default constructor.
	 */
	public SolidStroke() {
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
		// Width only, with the default caps and joins and no dash.
		return new BasicStroke(width);
	}

	public String getName() {
		return "Solid";
	}

}
