package iras.mathparser.curves;

/**
 * Named sample point (t, y) for the curve fits. Only points marked as used (pp) take part in a
 * fit.
 */
public class Point23 {

	private String pkt;
	private double x;
	private double y;
	private boolean pp;

	/**
	 * @param pkt the name of the point
	 * @param pp whether the point takes part in a fit
	 */
	public Point23(String pkt, double x, double y, boolean pp) {
		this.pkt = pkt;
		this.x = x;
		this.y = y;
		this.pp = pp;
	}

	public String getPKT() {
		return pkt;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * There are no setters, so the name, the coordinates and the pp flag are fixed once
	 * constructed.
	 */
	public boolean getPP() {
		return pp;
	}
}
