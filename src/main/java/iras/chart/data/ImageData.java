/*
 * Chart data backed by an image placed between the min and max value corners, with a transparency
 * and an ImageModifierList. The base PrecisionImage comes from setFilename or setImage. update
 * runs the modifiers over it to rebuild the BufferedImage that getBufferedImage returns, then
 * fires a changed event, and any change to the modifier list calls update again through
 * modifierListUpdated. Both images are transient while the file name is stored, so readResolve
 * reloads the image from a non-empty file name after deserialization.
 */
package iras.chart.data;

import iras.chart.ConversionCalculator;
import iras.error.ErrorHandler;
import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;
import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.modifiers.ImageModifierList;
import iras.imaging.buffered.ImageOp;
import iras.misc.Range;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class ImageData extends ChartData implements ModifierListUpdatedListener {

	private static final long serialVersionUID = 1L;

	private transient PrecisionImage image = null;
	protected transient BufferedImage bImage = null;
	private String filename = null;

	private Point2D.Double min;
	private Point2D.Double max;

	private double transparency;
	private ImageModifierList modifiers = null;

	public ImageData() {
		initialize();
	}

	public ImageData(String name) {
		super(name);
		initialize();
	}

	private void initialize() {
		this.min = new Point2D.Double();
		this.max = new Point2D.Double();
		// Uses setModifiers rather than direct assignment so that this object is registered as the
		// list's update listener.
		setTransparency(0.5);
		setModifiers(new ImageModifierList());
	}

	public Range getRange() {
		Range range = new Range();
		range.set(min.x, max.x, min.y, max.y);
		return range;
	}

	protected String getType() {
		return "Image";
	}

	public void update() {
		// With no image yet, this tries to load one from the stored file name; a successful load
		// already runs update once through setImage.
		if(image == null) {
			setFilename(filename);
			fireChangedEvent();
			return;
		}

		PrecisionImage pImage;
		if(modifiers.size() > 0)
			pImage = modifiers.apply(image, null);
		else
			pImage = image;

		bImage = pImage.getBufferedImage();

		fireChangedEvent();
	}

	/**
	 * Saves through PrecisionImage together with the modifier list when an image is loaded, and
	 * otherwise writes the BufferedImage as it is.
	 */
	public void save(String filename) {
		if(filename == null)
			return;

		if(getImage() != null)
			getImage().save(filename, getModifiers());
		else
			ImageOp.saveImage(filename, getBufferedImage());
	}

	public void copy(ImageData data) {
		this.getParameters().copy(data.getParameters());
		this.setMin(data.getMin());
		this.setMax(data.getMax());
		// Modifiers are set before the image is loaded or copied, so the update that follows
		// applies the copied list.
		this.setModifiers((ImageModifierList) data.getModifiers().copy());
		this.setTransparency(data.getTransparency());

		// A non-empty file name wins and the copy reloads from disk; only without one is the
		// in-memory image duplicated.
		if(data.getFilename() != null && !data.getFilename().isEmpty()) {
			this.setFilename(data.getFilename());
		}
		else if(data.image != null) {
			PrecisionImage cImage = data.image.copy();
			this.setImage(cImage);
		}
	}

	public Pixel getPixel(int x, int y) {
		Pixel p = new Pixel();
		image.get(x, y, p);
		return p;
	}

	public Pixel getPixel(double xValue, double yValue) {
		Point p = valueToPixel(xValue, yValue, false, false);
		if(p == null)
			return null;

		Pixel pixel = getPixel(p.x, p.y);
		return pixel;
	}

	public Point valueToPixel(double x, double y, boolean xLOG, boolean yLOG) {
		// Returns null while no image is loaded, and getPixel(double, double) passes that null on.
		if(image == null)
			return null;

		int xP = ConversionCalculator.valueToPixel(x, min.x, max.x, 0, image.getWidth(), xLOG);
		int yP = ConversionCalculator.valueToPixel(y, max.y, min.y, 0, image.getHeight(), yLOG);

		return new Point(xP, yP);
	}

	public Point2D pixelToValue(int x, int y, boolean xLOG, boolean yLOG) {
		double xV = ConversionCalculator.pixelToValue(x, min.x, max.x, 0, image.getWidth(), xLOG);
		// As in valueToPixel, y is flipped here: max.y is passed first.
		double yV = ConversionCalculator.pixelToValue(y, max.y, min.y, 0, image.getHeight(), yLOG);
		return new Point2D.Double(xV, yV);
	}

	public Object readResolve() {
		super.readResolve();

		if(filename != null && !filename.isEmpty())
			setFilename(filename);

		modifiers.addUpdateListener(this);

		return this;
	}

	@Override
	public void modifierListUpdated(ModifierListUpdatedEvent evt) {
		update();
	}

	public PrecisionImage getImage() {
		return image;
	}

	public void setImage(PrecisionImage image) {
		this.image = image;
		update();
	}

	public BufferedImage getBufferedImage() {
		return bImage;
	}

	public Point2D.Double getMin() {
		return min;
	}

	/**
	 * Copies the coordinates into this object's own point, so getMin returns a point owned here,
	 * and changing that point moves the image bounds.
	 */
	public void setMin(Point2D min) {
		this.min.setLocation(min);
	}

	public Point2D.Double getMax() {
		return max;
	}

	public void setMax(Point2D max) {
		this.max.setLocation(max);
	}

	public double getTransparency() {
		return transparency;
	}

	/**
	 * Clamped to 0..1, so 1.7 is stored as 1.0 and -0.2 as 0.0.
	 */
	public void setTransparency(double transparency) {
		this.transparency = transparency;
		if(this.transparency > 1.0)
			this.transparency = 1.0;

		if(this.transparency < 0.0)
			this.transparency = 0.0;
	}

	public ImageModifierList getModifiers() {
		return modifiers;
	}

	public void setModifiers(ImageModifierList modifiers) {
		if(this.modifiers != null)
			this.modifiers.removeUpdateListener(this);

		this.modifiers = modifiers;
		this.modifiers.addUpdateListener(this);
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		if(filename == null) 
			return;

		try {
			this.filename = filename;
			// An empty name clears both images and notifies listeners.
			if(filename == null || filename.isEmpty()) {
				this.image = null;
				bImage = null;
				fireChangedEvent();
				return;
			}

			BufferedImage im = ImageOp.loadImage(filename);
			// An image that fails to load leaves the previous image in place, and exceptions are
			// logged rather than thrown.
			if(im == null)
				return;

			PrecisionImage pIm = new PrecisionImage(im);

			setImage(pIm);
		}
		catch(Exception e) {
			ErrorHandler.writeError(e);
		}
	}

}
