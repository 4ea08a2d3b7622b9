/*
 * Raises the vertices on the positive side of the orthogonal-axis plane along that transformed
 * axis. The height comes from the height function of each vertex's distance to the applied-axis
 * plane, or in union mode of its radial distance that also counts the third axis.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Uses applied and orthogonal axes.
 * Vertices are offset along the orthogonal axis by the height function.
 */
public class BumpModifier extends ShapeFunctionModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean union = false;

	public BumpModifier() {
		try {
			// The default height function peaks at 10 when x is 0 and drops to about 3.68 at x=10,
			// giving a bell-shaped bump.
			hFunction.getAnalytic().setFunctionString("10*e^(-(x/10)^2)");
			hFunction.select("Analytic");
		}catch(Exception e) {}

		setTypeName("Bump");
		initialize();
	}

	private void initialize() {

	}

	public void dispose() {

	}

	public void setUnion(boolean value) {
		union = value;
	}

	public boolean getUnion() {
		return union;
	}

	/**
	 * Axes and origin are taken into the modifier's current frame so the three planes move with
	 * it.
	 */
	protected void modify(J3DGeometry geo) {
		//Get the current transform from origin to current position
		Vector3d uAxis = new Vector3d(appliedAxis);
		Vector3d vAxis = new Vector3d(orthAxis);
		getTransform().transform(uAxis);
		getTransform().transform(vAxis);
		Point3d origin = new Point3d(0,0,0);
		getTransform().transform(origin);
		J3DPlane uPlane = new J3DPlane(uAxis,origin);
		J3DPlane vPlane = new J3DPlane(vAxis,origin);

		Vector3d wAxis = new Vector3d();
		wAxis.cross(uAxis, vAxis);
		J3DPlane wPlane = new J3DPlane(wAxis,origin);
		for(int i = 0;i<geo.getNumVertices();i++) {
			Point3d p = geo.getCoordinate(i);
			if(!inRange(p))
				continue;
			double dU = uPlane.distance(p);
			double dV = vPlane.distance(p);
			double dW = wPlane.distance(p);
			// The radial distance combines the distances to the u and w planes; union mode uses it
			// instead of the u distance alone.
			double dR = Math.sqrt(dW*dW+dU*dU);
			// Vertices below the v plane stay as they are.
			if(dV < 0)
				continue;
			double uOffset = hFunction.getY(dU);
			double wOffset = hFunction.getY(dW);
			double offset = uOffset;
			if(union)
				offset = hFunction.getY(dR);
			p.x += vAxis.x*offset;
			p.y += vAxis.y*offset;
			p.z += vAxis.z*offset;
			geo.setCoordinate(i, p);
		}
	}

	public void copy(Modifier m) {
    	super.copy(m);
		if(!(m instanceof BumpModifier))
			return;
		BumpModifier cm = (BumpModifier)m;
		setUnion(cm.getUnion());
	}
}
