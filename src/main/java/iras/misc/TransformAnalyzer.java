/*
 * Splits a Java 3D transform into a reflection flag, translation, scale and XYZ Euler angles in
 * degrees, and can rebuild a transform from angles and translation. Call
 * setTransform(Transform3D), then analyze, then the getters; the six-argument setTransform reuses
 * the scale, reflection, validEuler and residual copy that analyze left behind.
 */
package iras.misc;

import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

public class TransformAnalyzer 
{
	private double error = 0.00005;
	/**
	 * About 0.7071; above this sine magnitude, angles come from acos of the cosine, where asin is
	 * least precise.
	 */
	private static final double boundary = Math.sin(Math.PI/4);
	/**
	 * Negating all three axes flips the determinant's sign, which removes a reflection.
	 */
	private static Transform3D reflect = new Transform3D(new float[]{-1,0,0,0,
	                                                                  0,-1,0,0,
	                                                                  0,0,-1,0,
	                                                                  0,0,0,1});
	private Transform3D t3d = new Transform3D();
	private Transform3D copy = new Transform3D();
	private Vector3d translation = new Vector3d();
	private Vector3d euler = new Vector3d();
	private Vector3d nuScale = new Vector3d();
	private boolean scale;
	private boolean reflection;
	private boolean shear;
	private boolean validEuler = true;
	private Matrix4d m = new Matrix4d();
	/**
	 * Working sines and cosines shared by addEulerForY, addEulerForXandY and addEuler; zeros
	 * counts the zero angles of the kept candidate.
	 */
	double sx,cx,sy,cy,sz,cz;
	int zeros;
	
	public boolean isShear()
	{
		return shear;
	}
	
	public boolean isValidEuler()
	{
		return validEuler;
	}
	
	public boolean isReflection()
	{
		return reflection;
	}
	
	public Vector3d getTranslation()
	{
		return translation;
	}

	public Vector3d getEuler()
	{
		return euler;
	}
	
	public double getScale()
	{
		return nuScale.x;
	}
	
	public Transform3D getTransform()
	{
		return t3d;
	}
	
	public void setTransform(Transform3D t3d)
	{
		if (t3d!=null)
		{
			// Stores the reference, so the six-argument setTransform later modifies the caller's
			// object.
			this.t3d = t3d;
		}
		else
		{
			this.t3d.setIdentity();
		}
	}
	
	public void setTransform(double xRot, double yRot, double zRot, double xTrans, double yTrans, double zTrans)
	{
		// These angles are radians, while analyze leaves degrees in euler.
		euler.set(Math.toRadians(xRot), Math.toRadians(yRot), Math.toRadians(zRot));
		t3d.setEuler(euler);
		if (validEuler)
		{
			if (scale)
			{
				t3d.setScale(nuScale);
			}	
		}
		else
		{
			// Without valid Euler angles, the residual matrix from analyze is multiplied in front
			// of the new rotation.
			t3d.mul(copy, t3d);
		}
		translation.set(xTrans, yTrans, zTrans);
		t3d.setTranslation(translation);
		if (reflection)
		{
			t3d.mul(reflect);
		}
	}

	private void setError(Transform3D t)
	{
		error = 0.00001;
	}
	
	public void analyze()
	{
		setError(t3d);
		validEuler = false;
		copy.set(t3d);
		// Only copy is decomposed, and t3d stays unchanged.
		reflection = copy.determinant()<0;
		if (reflection)
		{
			copy.mul(reflect);
		}
		copy.get(translation);
		translation.x = round(translation.x); 
		translation.y = round(translation.y); 
		translation.z = round(translation.z);
		nuScale.set(0,0,0);
		// nuScale is zeroed here to serve as a zero translation, then refilled by getScale.
		copy.setTranslation(nuScale);
		shear = (copy.getBestType()==128); 
		if (shear) return;
		copy.getScale(nuScale);
		// Any scale other than 1 on x sets the scale flag, and copy is normalized to unit scale so
		// that only rotation remains.
		if ((nuScale.x != nuScale.y && nuScale.x != nuScale.z) || nuScale.x != 1)
		{
			copy.setScale(1.0);
			scale = true;
		}
		euler = null;
		copy.get(m);
		// For R = Rz·Ry·Rx, m20 is −sin(y); clamping keeps asin defined despite rounding. Since y
		// and π−y share that sine, both are tried.
		sy = clamp(-m.m20);
		double y = round(Math.asin(sy));
		cy = Math.cos(y);
		addEulerForY(y);
		y = getReverseAngle(y);
		cy = Math.cos(y);
		addEulerForY(y);
		// No candidate passed every check in addEuler: euler becomes a zero vector and validEuler
		// stays false.
		if (euler==null)
		{
			euler = new Vector3d();
			return;
		}
		validEuler = true;
	}
	
	private void addEulerForY(double y)
	{
		// When cos(y)≈0 (y=±90°), x and z cannot be separated, so z is fixed at 0. Then for y>0,
		// m01=sx and m02=cx; for y<0, both are negated.
		if (equals(cy, 0))
	    {
	        double z = 0;
	        sz = Math.sin(z);
	    	cz = Math.cos(z);
	        if (y>0)
	        {
	        	sx = clamp(m.m01);
	            double x = round(Math.asin(sx));
	            cx = Math.cos(x);
	            if (equals(cx, m.m02)) 
	            {
	            	addEuler(x,y,z);
	            }
	            x = getReverseAngle(x);
	            cx = Math.cos(x);
	            if (equals(cx, m.m02)) 
	            {
	            	addEuler(x,y,z);
	            }
	        }
	        else
	        {
	        	sx = clamp(-m.m01);
	            double x = round(Math.asin(sx));
	            cx = Math.cos(x);
	            if (equals(cx, -m.m02)) 
	            {
	            	addEuler(x,y,z);
	            }
	            x = getReverseAngle(x);
	            cx = Math.cos(x);
	            if (equals(cx, -m.m02)) 
	            {
	            	addEuler(x,y,z);
	            }
	        }
	    }
	    else
	    {
	        double x;
	    	// When cos(y)≠0, m21=sx·cy and m22=cx·cy.
	    	sx = clamp(m.m21/cy);
	        if (Math.abs(sx)>boundary)
	        {
	            cx = clamp(m.m22/cy);
	            x = round(Math.acos(cx));
	            // acos gives 0..π, so the sign comes from sx; for example sx=−0.9 and cx≈0.436
	            // give x≈−1.12.
	            if (sx*x < 0) x = -x;
	            sx = Math.sin(x);
	        }
	        else
	        {
	            x = round(Math.asin(sx));
	            cx = Math.cos(x);
	        }
	        addEulerForXandY(x, y);
		    // A sine alone allows x or π−x, so both are tried and addEuler rejects the wrong one.
		    x = getReverseAngle(x);
	    	sx = Math.sin(x);
	    	cx = Math.cos(x);
	        addEulerForXandY(x, y);
	    }
	}
	
	private void addEulerForXandY(double x, double y)
	{
        double z;
    	// m10=cy·sz and m00=cy·cz, with z recovered like x.
    	sz = clamp(m.m10/cy);
        if (Math.abs(sz)>boundary)
        {
            cz = clamp(m.m00/cy);
            z = round(Math.acos(cz));
            if (sz*z < 0) z = -z;
            sz = Math.sin(z);
        }
        else
        {
            z = round(Math.asin(sz));
            cz = Math.cos(z);
        }
        addEuler(x, y, z);
	    z = getReverseAngle(z);
    	sz = Math.sin(z);
    	cz = Math.cos(z);
        addEuler(x, y, z);
	}
	
	private void addEuler(double x, double y, double z)
	{
		// A candidate is kept only if these eight entries match within error; m20 already matches
		// by construction.
		if (!equals(sx*cy,m.m21)) return;
		if (!equals(cx*cy,m.m22)) return;
		if (!equals(cy*cz,m.m00)) return;
		if (!equals(sx*sy*cz - cx*sz,m.m01)) return;
		if (!equals(cx*sy*cz + sx*sz,m.m02)) return;
		if (!equals(cy*sz,m.m10)) return;
		if (!equals(sx*sy*sz + cx*cz,m.m11)) return;
		if (!equals(cx*sy*sz - sx*cz,m.m12)) return;
		
		// The valid candidate with the most zero angles wins, and ties keep the earlier one. For
		// the identity, (0,0,0) beats (180,180,180).
		int zeros = 0;
		x = toDegrees(x);
		if (x==0) zeros++;
		y = toDegrees(y);
		if (y==0) zeros++;
		z = toDegrees(z);
		if (z==0) zeros++;
		if (euler==null)
		{
			euler = new Vector3d(x,y,z);
			this.zeros = zeros;
		}
		else if (zeros>this.zeros)
		{
			euler.set(x,y,z);
			this.zeros = zeros;
		}
	}
	
	private double clamp(double c)
	{
		return (c<-1) ? -1 : (c>1) ? 1 : c;
	}
	
	private double getReverseAngle(double a)
	{
	    return round(Math.PI-a);
	}
	
	private double toDegrees(double angle)
	{
		double degrees = Math.toDegrees(angle);
		// Folds into −180..180; for example π+0.5 rad ≈ 208.6° becomes −151.4°.
		return degrees>180 ? 
				degrees-360 :
				degrees<-180 ? degrees+360 : degrees;
	}
	
	private boolean equals(double one, double two)
	{
		return Math.abs(one-two)<error;
	}
	
	private double round(double v)
	{
	    return v;
	}
}
