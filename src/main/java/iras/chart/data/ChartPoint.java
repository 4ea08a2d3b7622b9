/*
 * A chart point that carries its own PointParameters; the coordinate constructor also sets both C1
 * and C2 to the point's location.
 */
package iras.chart.data;

import iras.chart.parameters.PointParameters;

import java.awt.geom.Point2D;
import java.io.Serializable;

import javax.vecmath.Point2d;

public class ChartPoint extends Point2D.Double implements Serializable {

	private static final long serialVersionUID = 1L;

	private PointParameters parameters;

	public ChartPoint() {
		initialize();
	}

	public ChartPoint(double x, double y) {
		this();

		this.setLocation(x, y);
		Point2d c1 = parameters.getC1();
		Point2d c2 = parameters.getC2();

		c1.set(x, y);
		c2.set(x, y);
	}

	private void initialize() {
		this.parameters = new PointParameters();

	}

	/**
	 * The copy gets a fresh parameters object with values copied into it, not a shared reference.
	 */
	public ChartPoint copy() {
		ChartPoint c = new ChartPoint();
		c.setLocation(this);
		c.parameters.copy(this.getParameters());
		
		return c;
	}

	public PointParameters getParameters() {
		return parameters;
	}
}
