package iras.j3d.cameras;

import iras.error.ErrorHandler;
import iras.events.CanvasRenderedEvent;
import iras.events.CanvasRenderedListener;
import iras.j3d.J3DCalculator;
import iras.modifiers.TransformModifierList;
import iras.modifiers.transformmodifiers.RotationModifier;
import iras.modifiers.transformmodifiers.TranslationModifier;

import java.awt.Color;
import java.awt.RenderingHints;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.J3DGraphics2D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.Color3f;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * The base class from which all cameras should be derived.  You should only
 * used this class if you wish to construct a view-able area where features
 * of your virtual universe can be observed via the viewPlatform.
 */
public class Camera extends BranchGroup implements CanvasRenderedListener
{
	private ViewPlatform viewPlatform = new ViewPlatform();
	protected View view = new IrasView();

	private Color lightColor = new Color(200,200,200);
	protected DirectionalLight light = new DirectionalLight();
	protected String name = "Unknown";
	protected double zoomScale = 0.1;
	protected boolean lightOn = true;
	protected double distance = 100000;

	private double xCenter, yCenter, xRot, yRot, zRot;

	public Camera()
	{
        // The platform must be in this group and attached to the view before any view policies are
        // set.
        addChild(viewPlatform);
        view.attachViewPlatform(viewPlatform);
		createLight();
		view.setProjectionPolicy(View.PARALLEL_PROJECTION);
		view.setScreenScalePolicy(View.SCALE_EXPLICIT);
		view.setWindowResizePolicy(View.PHYSICAL_WORLD);
		// A negative front clip distance keeps geometry behind the eye visible under parallel
		// projection.
		view.setFrontClipDistance(-50000.0);
		// Overrides the field default of 0.1.
		setZoomFactor(0.0001);
		setRotation(0,0,0);
		setCenter(0,0);
	}

	/**
	 * Creates the default camera light.
	 */
	protected void createLight()
	{
		light = new DirectionalLight();
		BoundingSphere bounds =
				new BoundingSphere(new Point3d(0,0,0),2.0e+6);
		// This capability bit lets the light's state be changed after the scene goes live;
		// setEnable relies on this.
		light.setCapability(DirectionalLight.ALLOW_STATE_WRITE);
		light.setInfluencingBounds(bounds);
		setLightColor(lightColor);
		enableLight(true);
		addChild(light);
	}

	/**
	 * Sets the color of the light.
	 */
	public void setLightColor(Color c)
	{
		light.setColor(new Color3f(c));
		lightColor = c;
	}

	/**
	 * Shows or hides the observable light, if the light is enabled.
	 */
	public void showLight(boolean value)
	{
		// A disabled light stays off whatever value is passed here.
		if (isLightEnabled()) light.setEnable(value);
	}

	/**
	 * Enables or disables the observable light.
	 */
	public void enableLight(boolean value)
	{
		lightOn = value;
		light.setEnable(value);
	}

	/**
	 * Determines whether or not the camera has its light enabled.
	 * @return Returns true if the camera's light is enabled; false otherwise.
	 */
	public boolean isLightEnabled()
	{
		return lightOn;
	}

	/**
	 * Changes the magnification of the object under observation.
	 * @param scale the difference between the current viewer's zoom factor
	 *  and that of the new viewer's zoom factor.  This value must always be
	 *  positive.
	 */
	public void zoom(double scale)
	{
		// The factor multiplies the current zoom, so 2 doubles it; a product that is not positive
		// is dropped by setZoomFactor.
		double nScale = zoomScale * scale;
		setZoomFactor(nScale);
	}

	/**
	 * Moves the observable range of the object.
	 * @param offset An offset amount.
	 */
	public void pan(Point3d offset)
	{
		Point3d oldPoint = new Point3d(xCenter,yCenter,0);
		// The identity transform leaves the point unchanged, so this method only adds the offset's
		// x and y to the center.
		Transform3D transform = new Transform3D();
		transform.transform(oldPoint);
		oldPoint.add(offset);
		transform.invert();
		transform.transform(oldPoint);
		xCenter = oldPoint.x;
		yCenter = oldPoint.y;
	}

	/**
	 * Orbits around the object; does nothing by default.
	 * @param offset An offset amount.
	 */
	public void orbit(Point3d offset)
	{
	}

	/**
	 * Sets the canvas that the viewer should draw to.
	 * @param canvas The new canvas that the viewer should draw to.
	 */
	public void setCanvas3D(Canvas3D canvas)
	{
		// Keeps at most one canvas on the view at a time.
		removeCanvas3D();
		view.addCanvas3D(canvas);
	}

	/**
	 * Removes all the canvases associated with this viewer.
	 */
	public void removeCanvas3D()
	{
		view.removeAllCanvas3Ds();
	}

	/**
	 * Returns a canvas associated with this viewer.
	 * @return Returns a canvas associated with this viewer.  This method
	 *  could return null.
	 */
	public Canvas3D getCanvas3D()
	{
		// Checked first because getCanvas3D(0) cannot be used on a view with no canvases.
		if (view.getAllCanvas3Ds().hasMoreElements())
			return view.getCanvas3D(0);
		return null;
	}

	/**
	 * Refreshes all the canvases of the viewer.
	 */
	public void refresh()
	{
		view.repaint();
		if (getCanvas3D() != null) getCanvas3D().repaint();
	}

	/**
	 * Custom methods that allows renders to specifically update the viewer.
	 */
	protected void update()
	{
	}

	/**
	 * Custom method that allows renderers to draw on the viewer.
	 * @param g The object that can be used for 2D drawing.
	 */
	protected void drawCustom(J3DGraphics2D g)
	{
	}

	/**
	 * Implementation of the CanvasRenderListener interface. Lets
	 * drawCustom draw on the canvas with antialiasing enabled.
	 */
	@Override
	public void canvasRendered(CanvasRenderedEvent evt)
	{
		// Errors are reported instead of thrown so they do not escape back into the rendering
		// callback.
		try
		{
			Canvas3D canvas = getCanvas3D();
			if ( canvas == null ) return;
			J3DGraphics2D g2 = canvas.getGraphics2D();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			drawCustom(g2);
			// Flushing with true waits until the 2D drawing has been done before rendering
			// continues.
			g2.flush(true);
		}
		catch(Exception e)
		{
			ErrorHandler.display(e);
		}
	}

	// ========================================================================
	// ROTATIONAL TRANSFORM

	/**
	 * Set the angle offset that is applied to the observed universe.
	 * @param x The angle offset along the X axis.
	 * @param y The angle offset along the Y axis.
	 * @param z The angle offset along the Z axis.
	 */
	public void setRotation(double x, double y, double z)
	{
		xRot = x;
		yRot = y;
		zRot = z;
		update();
	}

	/**
	 * Returns the offset angles along the X, Y and Z axis.
	 * @return Returns a vector whose components represent the angle offsets
	 *  along the X, Y and Z axis, respectively.
	 */
	public Point3d getRotation()
	{
		return new Point3d(xRot,yRot,zRot);
	}

	// ========================================================================
	// TRANSLATIONAL TRANSFORM.

	/**
	 * Set center of cordinates of the viewable area away from the origin.
	 * @param x The amount to translate the view along the universe's X axis.
	 * @param y The amount to translate the view along the universe's Y axis.
	 */
	public void setCenter(double x, double y)
	{
		xCenter = x;
		yCenter = y;
		update();
	}

	/**
	 * Returns the amount to translate the view along the universe's X and Y
	 *  axis.
	 * @return Returns the amount to translate the view along the universe's X
	 *  and Y axis.
	 */
	public Point2d getCenter()
	{
		return new Point2d(xCenter,yCenter);
	}

	/**
	 * This method reconstructs the view transform3D such that all transforms
	 * are current and up-to-date.
	 * @return Returns the transform the should be used for the viewer.
	 */
	protected Transform3D getTransform()
	{
		// The translation is added first and the rotation second; changing this order changes the
		// resulting transform.
		RotationModifier wModifier = new RotationModifier();
		TranslationModifier tModifier = new TranslationModifier();
		tModifier.setTranslation(new Vector3d(0,0,0));


		TransformModifierList mList = new TransformModifierList();
		mList.addModifier(tModifier);
		mList.addModifier(wModifier);

		double pX = this.xCenter;
		double pY = this.yCenter;
		// The z translation is always 0, because the modifier was just set to the zero vector.
		Vector3d v = new Vector3d(pX,pY,
				(tModifier.getTranslation()).z);
		tModifier.setTranslation(v);
		wModifier.setAngles(new Vector3d(xRot,yRot,zRot));
		Transform3D transform = mList.apply();
		return transform;
	}

	// ========================================================================

	/**
	 * Sets the view's magnification.  Factors that are not positive are
	 * ignored.
	 * @param factor The magnification of the view.  A factor of 0.1 means
	 *  that one meter appears 1/10 of the length each meter would normally
	 *  appear.
	 */
	public void setZoomFactor(double factor)
	{
		if (factor <= 0) return;
		zoomScale = factor;
		view.setScreenScale(zoomScale);
	}

	/**
	 * Returns the magnification factor for the view.
	 * @return Returns the magnigication factor for the view.
	 */
	public double getZoomFactor()
	{
		return zoomScale;
	}

	/**
	 * Sets the zoom factor so that the camera displays the given width.
	 * @param width The width given in meters that you would like this camera
	 * to display.
	 */
	protected void setWidth(double width)
	{
		if (width == 0)
		{
			return;
		}
		Canvas3D c = getCanvas3D();
		if ( c == null )
		{
			return;
		}
		double screenWidth = J3DCalculator.getPhysicalWidth(c);
		if (screenWidth == 0)
		{
			return;
		}
		// Example: a 0.3 m wide screen showing 300 m gives a scale of 0.001; unlike setZoomFactor,
		// a negative width is accepted here.
		zoomScale = (screenWidth/width);
		view.setScreenScale(zoomScale);
	}

	/**
	 * Returns the width in meters that this camera is displaying.
	 * @return Returns the width in meters that this camera is displaying.
	 */
	protected double getWidth()
	{
		Canvas3D c = getCanvas3D();
		if ( c == null )
		{
			return 0;
		}
		double scale = view.getScreenScale();
		if ( scale == 0.0 )
		{
			return 0;
		}
		// The physical screen width divided by the scale gives the displayed world width, the
		// inverse of setWidth.
		double cWidth = (J3DCalculator.getPhysicalWidth(c)/scale);
		return cWidth;
	}

	/**
	 * Get the name of this viewer.
	 */
	@Override
	public String getName()
	{
		return name;
	}
}
