/*
 * Displaces vertices by an image's grey values. Each vertex is taken into the modifier's local
 * frame and projected onto the xz plane to pick a pixel. The pixel's grey, scaled to 0..1, goes
 * through the height function, and the vertex then moves along +y, or away from the anchor in
 * radial mode, before it is transformed back. A Swing timer can reload the image on a schedule and
 * fire change events.
 */
package iras.modifiers.shapemodifiers;

import iras.imaging.buffered.filters.ScaleFilter;
import iras.imaging.buffered.ImageOp;
import iras.j3d.shapes.J3DIntersections;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.misc.IrasColor;
import iras.modifiers.Modifier;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.swing.Timer;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class ImageDisplacementModifier extends ShapeFunctionModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The image is transient and is rebuilt from this filename by refresh, which runs after copy
	 * and deserialization.
	 */
	private String filename = "";
	private transient BufferedImage image = null;
	private double width = 50;
	private double height = 50;
	private int tInterval = 1000;
	private boolean radial = false;
	private Point3d anchor = new Point3d(0,0,0);

	private transient Timer timer = null;

	/**
	 * A static plane through the origin with a +y normal, shared by all instances.
	 */
	private static final J3DPlane xzPlane = new J3DPlane(new Vector3d(0,1,0),new Point3d(0,0,0));

	public ImageDisplacementModifier() {
		try {
			// The default function "x" passes the normalised grey straight through as the height.
			hFunction.getAnalytic().setFunctionString("x");
			hFunction.select("Analytic");
		}catch(Exception e) {}

		setTypeName("Image Displacement");
		initialize();
	}

	private void initialize() {

	}

	public void dispose() {
		stopTimer();

	}

	public void copy(Modifier m) {
    	super.copy(m);
		if(!(m instanceof ImageDisplacementModifier))
			return;
    	ImageDisplacementModifier cm = (ImageDisplacementModifier)m;
		setWidth(cm.width);
		setHeight(cm.height);
		setFilename(cm.filename);
		settInterval(cm.tInterval);
		setRadial(cm.radial);
		setOrigin(cm.getOrigin());
		// Loads the image named by the copied filename.
		refresh();
	}

	/**
	 * Casts a ray straight down, or from the vertex toward the anchor in radial mode, onto the xz
	 * plane. It then maps x and z from [-width/2, width/2] and [-height/2, height/2] to pixels.
	 * For example, width 50 on a 100-pixel-wide image maps x=0 to (0+25)/50*100 = column 50. It
	 * returns null when there is no intersection.
	 */
	private Point getPixel(BufferedImage image, Point3d p) {
		Vector3d dir = new Vector3d(xzPlane.getNormal());
		dir.scale(-1);
		if(isRadial())
			dir.sub(anchor,p); //anchor - p
		dir.normalize();
		J3DIntersections calc = new J3DIntersections();
		Point3d iPoint = calc.intersection(p, dir, xzPlane);
		if(iPoint == null)
			return null;
		double xV0 = 0-getWidth()/2;
		double yV0 = 0-getHeight()/2;
		double xV = iPoint.x;
		double yV = iPoint.z;
		double xP0 = 0;
		double xP1 = image.getWidth();
		double yP0 = 0;
		double yP1 = image.getHeight();
		double wV = getWidth();
		double hV = getHeight();
		double wP = xP1-xP0;
		double hP = yP1-yP0;
		double xP = (xV-xV0)/wV*wP;
		double yP = (yV-yV0)/hV*hP;
		xP = (int)xP;
		yP = (int)yP;
		return new Point((int)xP,(int)yP);
	}

	/**
	 * Points below the plane and pixels outside the image give null. Grey is divided by 255, so
	 * 255 becomes 1. The offset has the function value as its length and points along +y or from
	 * the anchor toward the vertex.
	 */
	private Vector3d getOffset(BufferedImage image, Point3d p) {
		double dV = xzPlane.distance(p);
		if(dV < 0) //Skip points below the xz plane
			return null;
		Point pixel = getPixel(image,p);
		if(pixel == null || pixel.x < 0 || pixel.y < 0 || pixel.x >= image.getWidth() || pixel.y >= image.getHeight()) //Outside of image range
			return null;
		int rgb = image.getRGB(pixel.x, pixel.y);
		double grey = IrasColor.getGrey(rgb);
		grey /= 255.0;
		double value = hFunction.getY(grey);
		Vector3d offset = new Vector3d(0,1,0);
		if(isRadial())
			offset.sub(p,anchor);
		offset.normalize();
		offset.scale(value);
		return offset;
	}

	/**
	 * Resizes the image so its aspect matches width to height. For example, width 100 and height
	 * 50 on a 200-pixel-tall image give a width of 400. The anchor is changed in place into local
	 * space, so it is transformed back at the end.
	 */
	protected void modify(J3DGeometry geo) {
		if(image == null)
			return;
		double woh = getWidth()/getHeight();
		double newWidth = image.getHeight()*woh;
		ScaleFilter scaleFilter = new ScaleFilter((int)newWidth,image.getHeight());
		BufferedImage newImage = scaleFilter.filter(image, null);
		//Get the current transform from world to local
		Transform3D iTransform = new Transform3D(getTransform());
		iTransform.invert();
		iTransform.transform(anchor);
		for(int i = 0;i<geo.getNumVertices();i++) {
			Point3d p = geo.getCoordinate(i);
			if(!inRange(p))
				continue;
			// Pixel lookup and offsets work in local space; the vertex returns to world space
			// before it is stored.
			iTransform.transform(p); //Transform to local
			Vector3d offset = getOffset(newImage, p);
			if(offset == null)
				continue;
			p.add(offset);
			getTransform().transform(p);
			geo.setCoordinate(i, p);
		}
		//Move the anchor back to world space
		getTransform().transform(anchor);
	}

	/**
	 * Stops any running timer first so only one is active. The interval is in milliseconds, and
	 * each tick reloads the image and fires a change event.
	 */
	public void startTimer() {
		ActionListener taskPerformer = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
				fireChangedEvent();
			}
		};
		stopTimer();
	    timer = new Timer(gettInterval(), taskPerformer);
	    timer.start();
	}

	public void stopTimer() {
		if(timer == null)
			return;
		timer.stop();
	}

    /**
     * Reloads the transient image after deserialization.
     */
    public Object readResolve() throws ObjectStreamException {
    	super.readResolve();
    	refresh();
    	return this;
    }

	public String getFilename() {
		return filename;
	}
	
	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * A null or empty filename keeps the current image.
	 */
	public void refresh() {
		if(filename == null || filename.isEmpty())
			return;
		image = ImageOp.loadImage(filename);
	}
	
	public double getWidth() {
		return width;
	}
	
	public void setWidth(double width) {
		this.width = width;
	}
	
	public double getHeight() {
		return height;
	}
	
	public void setHeight(double height) {
		this.height = height;
	}

	/**
	 * Loads the image on first access when none is held yet.
	 */
	public BufferedImage getImage() {
		if(image == null)
			refresh();
		return image;
	}

	public int gettInterval() {
		return tInterval;
	}

	public void settInterval(int tInterval) {
		this.tInterval = tInterval;
	}

	public boolean isRadial() {
		return radial;
	}

	public void setRadial(boolean radial) {
		this.radial = radial;
	}

	public Point3d getOrigin() {
		return anchor;
	}

	/**
	 * Stores the given point itself rather than a copy, and modify transforms it in place.
	 */
	public void setOrigin(Point3d origin) {
		this.anchor = origin;
	}
}
