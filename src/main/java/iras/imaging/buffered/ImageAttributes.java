/*
 * Holds a serializable set of image display settings (blur, tone, inversion, contour and scale
 * options) and passes itself to listeners through an ImageAttributesChangedEvent. Setters only
 * store values and fire nothing. A caller can therefore change several settings and then call
 * attributesChanged or update once to notify listeners. The event holder is transient, so it is
 * rebuilt after deserialization and lazily on access.
 */
package iras.imaging.buffered;

import iras.events.ImageAttributesChangedEvent;

import java.awt.Color;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class ImageAttributes implements Serializable {

	/**
	 * Exclusive upper bound for both blur radius setters; a requested radius at or above it is
	 * ignored.
	 */
	public static final double MAXCONVOLUTIONRADIUS = 600;

	/**
	 * Transient because listeners are not serialized; readResolve or a lazy accessor recreates it
	 * after deserialization.
	 */
	private transient ImageAttributesChangedEvent event = new ImageAttributesChangedEvent();

	private double hBlurRadius = 0.0;
	private double vBlurRadius = 0.0;
	private double brightness = 1.0;
	private double contrast = 1.0;
	private double gamma = 1.0;
	private boolean normalize = true;
	private double hBlurValue = 0.0;
	private double vBlurValue = 0.0;
	private boolean invert = false;

	private boolean showContours = false;
	private double contourLevels = 5;
	private double contourScale = 1;
	private Color contourColor = new Color(0,0,0);
	private double contourOffset = 0;

	private int scaleType = 0;
	private double minScale = -1;
	private double maxScale = -1;
	private double scaleNorm = 255;


	public void setNormalization(boolean value) {
		normalize = value;
	}

	public boolean getNormalization() {
		return normalize;
	}

	public void setGamma(double value) {
		gamma = value;
	}

	public double getGamma() {
		return gamma;
	}

	public void setHorizontalBlurRadius(double radius) {
		// Values at or above the bound leave the old radius unchanged, and smaller ones are stored
		// as magnitudes, so -3 becomes 3 while 650 is dropped.
		if (radius < MAXCONVOLUTIONRADIUS) hBlurRadius = Math.abs(radius);
	}

	public double getHorizontalBlurRadius() {
		return hBlurRadius;
	}

	public void setVerticalBlurRadius(double radius) {
		if (radius < MAXCONVOLUTIONRADIUS) vBlurRadius = Math.abs(radius);
	}

	public double getVerticalBlurRadius() {
		return vBlurRadius;
	}

	public void setBrightness(double brightness) {
		this.brightness = brightness;
	}

	public double getBrightness() {
		return this.brightness;
	}

	public void setContrast(double contrast) {
		this.contrast = contrast;
	}

	public double getContrast() {
		return this.contrast;
	}

	public void setHorizontalBlurValue(double value) {
		hBlurValue = value;
	}

	public double getHorizontalBlurValue() {
		return hBlurValue;
	}

	public void setVerticalBlurValue(double value) {
		vBlurValue = value;
	}

	public double getVerticalBlurValue() {
		return vBlurValue;
	}

	public void setInvert(boolean value) {
		invert = value;
	}

	public boolean getInvert() {
		return invert;
	}

	/**
	 * Creates the event holder on first use, which covers objects restored without readResolve,
	 * then passes this object to its listeners.
	 */
	public void attributesChanged() {
		if (event == null) event = new ImageAttributesChangedEvent();
		event.fireEvent(this);
	}

	public ImageAttributesChangedEvent getChangedEvent() {
		if (event == null) event = new ImageAttributesChangedEvent();
		return event;
	}

	/**
	 * Unlike attributesChanged, this fires through the field without recreating it, so the holder
	 * must already exist.
	 */
	public void update() {
		event.fireEvent(this);
	}

	/**
	 * Runs after deserialization and gives the restored object a fresh event holder with no
	 * listeners before returning it.
	 */
	protected Object readResolve() throws ObjectStreamException {
		event = new ImageAttributesChangedEvent();
		return this;
	}

	/**
	 * Copies from this object into att, not the other way round. Only tone, normalization and blur
	 * settings are transferred, so att keeps its own invert, contour and scale values, and no
	 * event is fired.
	 */
	public void copy(ImageAttributes att) {
		att.brightness = this.brightness;
		att.contrast = this.contrast;
		att.gamma = this.gamma;
		att.hBlurRadius = this.hBlurRadius;
		att.hBlurValue = this.hBlurValue;
		att.normalize = this.normalize;
		att.vBlurRadius = this.vBlurRadius;
		att.vBlurValue = this.vBlurValue;
	}

	public boolean isShowContours() {
		return showContours;
	}

	public void setShowContours(boolean showContours) {
		this.showContours = showContours;
	}

	public double getContourLevels() {
		return contourLevels;
	}

	public void setContourLevels(double contourLevels) {
		this.contourLevels = contourLevels;
	}

	public double getContourScale() {
		return contourScale;
	}

	public void setContourScale(double contourScale) {
		this.contourScale = contourScale;
	}

	public Color getContourColor() {
		return contourColor;
	}

	public void setContourColor(Color contourColor) {
		this.contourColor = contourColor;
	}

	public double getContourOffset() {
		return contourOffset;
	}

	public void setContourOffset(double contourOffset) {
		this.contourOffset = contourOffset;
	}

	public int getScaleType() {
		return scaleType;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public double getMinScale() {
		return minScale;
	}

	public void setMinScale(double minScale) {
		this.minScale = minScale;
	}

	public double getMaxScale() {
		return maxScale;
	}

	public void setMaxScale(double maxScale) {
		this.maxScale = maxScale;
	}

	public double getScaleNorm() {
		return scaleNorm;
	}

	public void setScaleNorm(double scaleNorm) {
		this.scaleNorm = scaleNorm;
	}
}
