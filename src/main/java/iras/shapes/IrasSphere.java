/*
 * A sphere or spherical shell whose mesh comes from IrasSphereGeometry built from
 * SphereParameters, with inner radius rMin and outer radius rMax. When the modifier list holds
 * only color modifiers, the volume test and volume sampling use those radii about the local origin
 * directly. Otherwise they fall back to the ray and bounding-box methods inherited from IrasShape.
 * Volume sampling runs as a Task through TaskManager, and the caller blocks until it finishes.
 */
package iras.shapes;

import iras.misc.IrasRandom;
import iras.misc.Range;
import iras.shapes.geometry.IrasSphereGeometry;
import iras.shapes.parameters.SphereParameters;
import iras.threads.Task;
import iras.threads.TaskManager;
import iras.units.coordinatesystem.CartesianUnits;
import iras.units.coordinatesystem.CoordinateSystemUnits;
import iras.units.coordinatesystem.SphericalUnits;

import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * IrasSphere extends IrasShape and has a SphereParameters that
 * define its size.
 */
public class IrasSphere extends IrasShape {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 */
	public IrasSphere() {
		this(new SphereParameters());
	}
	
	public IrasSphere(SphereParameters param) {
		// setIrasGeometry moves the change listener to the new geometry and calls refresh, so the
		// mesh is rebuilt from param here.
		setIrasGeometry(new IrasSphereGeometry(param));
	}
	
	public SphereParameters getParameters() {
		return (SphereParameters)super.getParameters();
	}
	
	/**
	 * The new sphere starts with default parameters, then copy(this) brings over parameters,
	 * selection, geometry and the modifier list, so the result matches this sphere.
	 */
	public IrasSphere copy() {
		IrasSphere shape = new IrasSphere();
		
		shape.copy(this);
		
		return shape;
	}
	
	public boolean isPointInVolume(Point3d point) {
		
		// Any modifier other than a color modifier sends the test to the inherited
		// odd-intersection-count check.
		if (!isBasic())
			return super.isPointInVolume(point);
		
		double rMin = getParameters().rMin;
		double rMax = getParameters().rMax;
		Point3d center = new Point3d();
		double d = center.distance(point);
		// Both ends are inclusive: with rMin=1 and rMax=2, a point at distance 2 counts as inside
		// and one at 0.5 does not.
		if (d >= rMin && d <= rMax)
			return true;
		
		return false;
	}
	
	public ArrayList<Point3d> getVolumeDistribution(int num) {
		
		if (!isBasic()) 
			return super.getVolumeDistribution(num);
		
		ArrayList<Point3d> vPoints = new ArrayList<Point3d>();
		
		class VolumeTask extends Task {
			@Override
			public void task() {
				setName("Getting Volume Distribution");
				setSteps(num);
				
				Range bounds = new Range(getExtent());
				Point3d min = bounds.getMin();
				Point3d max = bounds.getMax();

				double width = max.x - min.x;
				double height = max.y - min.y;
				double depth = max.z - min.z;

				IrasRandom random = new IrasRandom();
				double minR = getParameters().rMin;
				double maxR = getParameters().rMax;
				double wR = maxR - minR;
				Point3d rPoint = new Point3d();
				SphericalUnits sUnits = new SphericalUnits();
				CartesianUnits cUnits = new CartesianUnits();
				
				for (int i=0; i < num; i++) {
					
					Vector3d dir = random.nextRandomDirection();
					double dW = random.nextDouble();
					// The cube root makes the samples uniform in volume. For example, with rMin=0,
					// dW=0.125 gives r=0.5*rMax, so the inner half of the radius holds 1/8 of the points.
					double r = Math.cbrt(minR*minR*minR + dW * (maxR*maxR*maxR - minR*minR*minR));
					
					rPoint.set(dir);
					Point3d cPoint = CoordinateSystemUnits.convert(rPoint, sUnits, cUnits);
					
					cPoint.set(dir);
					cPoint.scale(r);
					
					vPoints.add(cPoint);
					advance(1);
				}
			}
		}
		
		// waitForTask blocks until the task ends, so vPoints is filled before it is returned.
		TaskManager.run(new VolumeTask());
		TaskManager.instance().waitForTask();
		
		return vPoints;
	}
}
