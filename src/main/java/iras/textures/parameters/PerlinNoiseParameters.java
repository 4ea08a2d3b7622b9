package iras.textures.parameters;

import iras.parameters.Parameters;

import java.io.Serializable;

/**
 * Settings of a Perlin noise texture. Points are moved by the offsets and divided by the scales
 * before sampling; octaves run from frequency 1 up to highFreq, each weighted by 1/f^exponent.
 * With the scale lock on, setting one scale sets all three.
 */
public class PerlinNoiseParameters extends Parameters implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Writing these fields directly fires no update; only the setters and copy notify.
	 */
	public double xOffset, yOffset, zOffset;
	public double exponent;
	public double highFreq;
	public boolean invert;
	private double xScale, yScale, zScale;
	private boolean scaleLock;

	public PerlinNoiseParameters() {
		setDefault();
	}

	public void setDefault() {
		xOffset = yOffset = zOffset = 0;
		// Coordinates are divided by the scale, so at 50 one noise cell spans 50 units.
		xScale = yScale = zScale = 50;
		scaleLock = true;
		exponent = 1;
		// Octave frequencies 1, 2, 4 and 8.
		highFreq = 8;
		invert = false;
	}

	public void copy(Parameters p) {
		if(!(p instanceof PerlinNoiseParameters))
			return;
		PerlinNoiseParameters pp = (PerlinNoiseParameters)p;
		xOffset = pp.xOffset;
		yOffset = pp.yOffset;
		zOffset = pp.zOffset;
		xScale = pp.xScale;
		yScale = pp.yScale;
		zScale = pp.zScale;
		scaleLock = pp.scaleLock;
		exponent = pp.exponent;
		highFreq = pp.highFreq;
		invert = pp.invert;
		// A single update is fired, after every field is set.
		update();
	}

	public double getXScale() {
		return xScale;
	}

	public double getYScale() {
		return yScale;
	}

	public double getZScale() {
		return zScale;
	}

	public void setXScale(double s) {
		// The last argument is the value all three scales take while the lock is on.
		setScale(s, yScale, zScale, s);
	}

	public void setYScale(double s) {
		setScale(xScale, s, zScale, s);
	}

	public void setZScale(double s) {
		setScale(xScale, yScale, s, s);
	}

	private void setScale(double x, double y, double z, double locked) {
		// For example, setYScale(20) with the lock on sets x, y and z to 20.
		if(scaleLock)
			x = y = z = locked;
		xScale = x;
		yScale = y;
		zScale = z;
		update();
	}

	public boolean getScaleLock() {
		return scaleLock;
	}

	/**
	 * Turning the lock on sets the y and z scales to the x scale.
	 */
	public void setScaleLock(boolean lock) {
		scaleLock = lock;
		if(lock)
			setScale(xScale, xScale, xScale, xScale);
		else
			update();
	}
}
