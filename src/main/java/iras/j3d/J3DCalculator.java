/*
 * Static helpers that convert between canvas pixels, image-plate coordinates and virtual-world
 * coordinates for a Java 3D Canvas3D, plus two calculations on vectors and rotation matrices. The
 * coordinate methods read the canvas's current image-plate transforms, so results follow the
 * latest view position.
 */
package iras.j3d;

import java.awt.Point;
import java.awt.Toolkit;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class J3DCalculator {
	/*
	 * Canvas movement
	 * 
	 */
	// Screen (World)
	public static double getPhysicalWidth(Canvas3D canvas) {
		// A null canvas gives 0. When the canvas reports no physical size, the width is estimated
		// as screen metres per pixel times canvas pixels: a 0.4 m wide, 1600 px screen and an 800
		// px canvas give 0.2 m.
		if (canvas == null) return 0.0;
		double width = canvas.getPhysicalWidth();
		if (width > 0.0) return width;
	    int pWidth = canvas.getWidth();
	    double screenWorldWidth = canvas.getScreen3D().getPhysicalScreenWidth();
	    int screenPixelWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
	    width = screenWorldWidth/screenPixelWidth * pWidth;
		return width;
	}
	public static double getPhysicalHeight(Canvas3D canvas) {
		// Same screen-based estimate as getPhysicalWidth, using heights.
		double height = canvas.getPhysicalHeight();
		if (height > 0.0) return height;
	    int pHeight = canvas.getHeight();
	    double screenWorldHeight = canvas.getScreen3D().getPhysicalScreenHeight();
	    int screenPixelHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
	    height = screenWorldHeight/screenPixelHeight * pHeight;
		return height;
	}
	// Canvas
	public static Point3d canvasToWorld(Point p, Canvas3D canvas) {
		Point3d wPoint = new Point3d();
		Transform3D transform = new Transform3D();
		// The pixel is placed on the image plate and then moved through the image-plate-to-world
		// transform, so the result lies on the image plate in world space, not on scene geometry.
		canvas.getImagePlateToVworld(transform);
		canvas.getPixelLocationInImagePlate(p.x, p.y, wPoint);
		transform.transform(wPoint);
		return wPoint;
	}
	// World
	public static Point worldToCanvas(Point3d p, Canvas3D canvas) {
		Point3d vWorld = new Point3d(p);
		Point2d cPoint = new Point2d();
		Transform3D transform = new Transform3D();
		// Reverse path: world to image plate, then to pixels; the int casts truncate toward zero,
		// so 10.9 becomes 10.
		canvas.getVworldToImagePlate(transform);
		transform.transform(vWorld);
		canvas.getPixelLocationFromImagePlate(vWorld, cPoint);
		return new Point((int)cPoint.x, (int)cPoint.y);
	}
	public static Point3d worldEye(Canvas3D canvas) {
		Point3d wPoint = new Point3d();
		Transform3D transform = new Transform3D();
		canvas.getImagePlateToVworld(transform);
		// Same transform as canvasToWorld, applied to the centre eye, giving the viewer's eye
		// position in world coordinates.
		canvas.getCenterEyeInImagePlate(wPoint);
		transform.transform(wPoint);
		return wPoint;
	}
	/*
	 * END
	 * Canvas movement
	 */
	public static double distanceBetweenParallelLines(Point3d p1, Vector3d v1, Point3d p2, Vector3d v2) {
		// Check if lines are parallel
		Vector3d cross = new Vector3d();
		cross.cross(v1, v2);
		// Non-parallel lines return -1; the test is exact, so a tiny non-zero cross product from
		// nearly parallel directions also gives -1.
		if (cross.length() != 0) return -1.0;
		// Find distance
		Vector3d v3 = new Vector3d();
		v3.sub(p2,p1);
		double d = v3.length();
		double a = v3.angle(v1);
		// Distance is |p2 - p1| times the sine of its angle to v1: p1 = (0,0,0), p2 = (3,4,0), v1
		// = (1,0,0) gives 5 × 0.8 = 4.
		double x = d*Math.sin(a);
		// Equal points, or a zero v1, make the angle NaN, and 0 is returned.
		if (Double.isNaN(x)) return 0.0;
		return x;
	}
	/**
	 * Only the first of the two solutions is kept. Example: a 90° rotation about z has m00 = 0,
	 * m10 = 1, m20 = 0, giving ax1 = 0, ay1 = atan2(0, 1) = 0, az1 = atan2(1, 0) = 90°, so (0, 0,
	 * 90).
	 */
	public static Vector3d getEulerAngles(Transform3D transform) {
		Matrix3d m = new Matrix3d(); 
		transform.get(m);
	    double ax1 = 0;		// x1 and x2 are the two possible values for x
	    double ay1 = 0;		// ditto for the ys and zs...
	    double az1 = 0;
	    double ax2 = 0;
	    double ay2 = 0;
	    double az2 = 0;
	    // Exact comparison; only m20 of exactly ±1 takes the gimbal-lock branch, where cos(ax1)
	    // would be 0 and the divisions here would be undefined.
	    if (Math.abs(m.m20) != 1){
	        ax1 = -Math.asin(m.m20);
	        ax2 = Math.PI - ax1;
	        ay1 = (Math.atan2( m.m21/Math.cos(ax1),  m.m22/Math.cos(ax1)));
	        ay2 = (Math.atan2( m.m21/Math.cos(ax2),  m.m22/Math.cos(ax2)));
	        az1 = (Math.atan2( m.m10/Math.cos(ax1),  m.m00/Math.cos(ax1)));
	        az2 = (Math.atan2( m.m10/Math.cos(ax2),  m.m00/Math.cos(ax2)));
	    }
	    else{
	        az1 = 0;			// gimbal lock, choose az1 = 0
	        az2 = 0;			// gimbal lock, choose az2 = 0
	        // With z fixed at 0, the remaining angle is read from m01 and m02 alone, with signs
	        // set by whether m20 is -1 or 1.
	        if(m.m20 == -1 ){
	            ax1 = Math.PI/2;
	            ay1 = (  az1 + Math.atan2( m.m01, m.m02));
	        }
	        else {
	        ax1 = -Math.PI/2;
	        ay1 = (  -az1 + Math.atan2(-m.m01,-m.m02));
	        }
	    }
	    // Components are ordered (ay1, ax1, az1) and converted to degrees.
	    Vector3d angles = new Vector3d(Math.toDegrees(ay1), Math.toDegrees(ax1),Math.toDegrees(az1));
	    return angles;
	}
}
