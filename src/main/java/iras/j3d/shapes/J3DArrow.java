/*
 * Builds an arrow mesh along the Z axis by generating a cylinder shaft and a cone head as separate
 * shapes, moving each into place and merging them into the geometry passed to create. The four
 * size fields feed create; their setters only store values and do not rebuild the geometry
 * themselves.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DGeometry;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * This java3d shape paints an arrow on the screen.
 */
public class J3DArrow extends J3DShape
{
	private static final long serialVersionUID = 1L;

	private double baseLength = 20;
	private double baseRadius = 5;
	private double headLength = 20;
	private double headRadius = 10;

	public J3DArrow()
	{
		initialize();
	}

	/**
	 * Initializes the J3DArrow.
	 */
	private void initialize()
	{		
		reset();
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
	}

	/**
	 * Creates the geometry for the arrow from a cylinder base and a cone
	 * head.
	 */
	@Override
	protected void create(J3DGeometry geo)
	{
		J3DCone headCone = new J3DCone();
		J3DCylinder base = new J3DCylinder();

		base.setOuterRadius(baseRadius);
		base.setLength(baseLength);
		base.reset();

		Transform3D baseTranslation = new Transform3D();
		// Lifts the shaft by half its length, 10 with the defaults, so the head can sit on its far
		// end.
		baseTranslation.setTranslation(new Vector3d(0,0,baseLength/2.0));
		base.getGeometry().transform(baseTranslation);

		headCone.setMaxOutterRadius(headRadius);
		headCone.setMinOutterRadius(0);
		headCone.setLength(headLength);
		headCone.reset();

		Transform3D coneTranslation = new Transform3D();
		// The head's centre goes at baseLength + headLength/2, 20 + 10 = 30 with the defaults.
		coneTranslation.setTranslation(
			new Vector3d(0,0,baseLength+headLength/2.0));
		Transform3D rotation = new Transform3D();
		rotation.rotX(Math.toRadians(180));
		
		// Rotation must come before translation: flipping after the move would swing the head
		// about the X axis to z = -30.
		headCone.getGeometry().transform(rotation);
		headCone.getGeometry().transform(coneTranslation);
		
		// The head goes in first and the shaft is appended, so normals are generated once for the
		// merged mesh.
		geo.copy(headCone.getGeometry());
		geo.add(base.getGeometry());

		generateNormals(geo);
	}

	public double getBaseLength()
	{
		return baseLength;
	}

	public void setBaseLength(double baseLength)
	{
		this.baseLength = baseLength;
	}

	public double getBaseRadius()
	{
		return baseRadius;
	}

	public void setBaseRadius(double baseRadius)
	{
		this.baseRadius = baseRadius;
	}

	public double getHeadLength()
	{
		return headLength;
	}

	public void setHeadLength(double headLength)
	{
		this.headLength = headLength;
	}

	public double getHeadRadius()
	{
		return headRadius;
	}

	public void setHeadRadius(double headRadius)
	{
		this.headRadius = headRadius;
	}
}
