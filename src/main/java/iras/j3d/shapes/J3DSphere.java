/*
 * Builds a sphere or spherical shell between radii rMin and rMax, limited to theta and phi ranges,
 * by handing all settings to J3DSphereFactory in create. When there are no modifiers and the angle
 * ranges cover the whole sphere, closed-form formulas replace the mesh for the inside test and
 * volume. Surface sampling also uses a closed form, but only when rMin is 0 and no normals are
 * requested. Otherwise every query falls back to the mesh-based methods of the base class. Both
 * constructors finish by calling reset, so the mesh is built as soon as the object exists.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DSphereFactory;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.SpherePanel;
import iras.misc.IrasRandom;
import iras.shapes.parameters.SphereParameters;

import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A J3D implementation of a sphere shape.
 */
public class J3DSphere extends J3DShape
{
    //////////////////////
    //  Private Fields  //
    //////////////////////
    private static final long serialVersionUID = 1L;
    
    /**
     * Inner and outer shell radii. With rMin at 0 the sphere is solid.
     */
    private double rMin = 0;
    private double rMax = 1;
    
    /**
     * The defaults span the whole sphere, which is the case isNatural tests for.
     */
    private double minTheta = 0;
    private double maxTheta = 180;
    
    private double minPhi = -180;
    private double maxPhi = 180;
    
    private boolean mirror = false;
    private boolean open = false;
    
    private static final Point3d origin = new Point3d(0,0,0);
    
    private boolean geoSphere = false;
    
    ///////////////////
    //  Constructor  //
    ///////////////////
    public J3DSphere(SphereParameters param)
    {
        // The base constructor sets segments, divisions and appearance first. The sphere fields
        // are set next, so reset in initialize builds the mesh from the final values.
        super(param);
        
        rMin = param.rMin;
        rMax = param.rMax;
        
        minTheta = param.minTheta;
        maxTheta = param.maxTheta;
        
        minPhi = param.minPhi;
        maxPhi = param.maxPhi;
        
        mirror = param.isMirror();

        open = param.isOpen();
        geoSphere = param.isGeoSphere();
        
        initialize();
    }

    /**
     * Field initializers run before this body, so the default builds a solid unit sphere.
     */
    public J3DSphere()
    {
        initialize();
    }

    private void initialize()
    {
        reset();
    }
        
    @Override
    public void dispose()
    {       
        super.dispose();
    }
    
    //////////////////
    //  Geometries  //
    //////////////////
    protected void create(J3DGeometry geo)
    {
        // A non-positive outer radius leaves the geometry unfilled.
        if (getrMax()<=0) return;
        
        J3DSphereFactory factory = new J3DSphereFactory();

        factory.construct(geo,
                          getrMin(),
                          getrMax(),
                          getMinPhi(),
                          getMaxPhi(),
                          getMinTheta(),
                          getMaxTheta(),
                          getSegments(),
                          mirror,
                          open,
                          getDivisions(),
                          isGeoSphere());
    }
    
    private void setNormals(J3DGeometry geo)
    {
    	geo.createNormals();
    }
    
    @Override
    protected JPanel createPanel()
    {
        return new SpherePanel(this);
    }
    
    ////////////////////////////////////
    //          Modifiers             //
    ////////////////////////////////////

    public boolean isOpen()
    {
        return open;
    }

    public void setOpen(boolean open)
    {
        this.open = open;
    }
    
    // True for an unmodified full sphere, where closed-form answers apply
    private boolean isNatural()
    {
    	// Any modifier can reshape the mesh, so the closed-form answers would no longer match it.
    	if(getModifiers().size() > 0)
    		return false;
    
    	// Only the angle ranges are checked here. Callers test rMin themselves where the inner
    	// radius matters.
    	if(minTheta == 0 && maxTheta == 180 &&
            minPhi == -180 && maxPhi == 180)
            return true;
    
    	return false;
    }
    
    public ArrayList<Point3d> getSurfaceDistribution(int num, Vector3d[] normals, int seed)
    {
        // The closed form is used only when no normals are requested and the sphere is solid. The
        // points then come from IrasRandom.onSphere with radius rMax instead of from the mesh
        // faces.
        if(isNatural() && normals == null && rMin==0)
		{
            IrasRandom random = new IrasRandom(seed);
            ArrayList<Point3d> points = new ArrayList<Point3d>();
           
            for(int i=0; i<num; i++)
                   points.add(random.onSphere(rMax));

		    return points;		
		}
		
        return super.getSurfaceDistribution(num,normals,seed);
    }
    
    // Returns true is the point is within the volume of the shape.
    public boolean isPointInVolume(Point3d point)
    {
        if(!isNatural()) return super.isPointInVolume(point);
       
        // Radial shell test. For rMin 0.5 and rMax 1, the point (0,0,0.75) has d = 0.75 and is
        // inside, while (0,0,0.25) is not.
        double d = point.distance(origin);
        
        if(d >= rMin && d <= rMax) return true;
           
        return false;
    }
    
    public double getVolume()
    {
        if(!isNatural()) return super.getVolume();
	       
        // Outer ball minus inner ball. For rMax 1 and rMin 0.5: 4.18879 − 0.52360 = 3.66519.
        double vOut = 4.0/3.0 * Math.PI * (rMax * rMax * rMax);
        double vIn = 4.0/3.0 * Math.PI * (rMin * rMin * rMin);
        
        return vOut-vIn;
    }
    
    ////////////////////////////////
    // Access Setters and Getters //
    ////////////////////////////////
    public double getrMin()
    {
        return rMin;
    }


    public void setrMin(double rMin)
    {
        this.rMin = rMin;
    }


    public double getrMax()
    {
        return rMax;
    }


    public void setrMax(double rMax)
    {
        this.rMax = rMax;
    }


    public double getMinTheta()
    {
        return minTheta;
    }


    public void setMinTheta(double minTheta)
    {
        this.minTheta = minTheta;
    }


    public double getMaxTheta()
    {
        return maxTheta;
    }


    public void setMaxTheta(double maxTheta)
    {
        this.maxTheta = maxTheta;
    }


    public double getMinPhi()
    {
        return minPhi;
    }


    public void setMinPhi(double minPhi)
    {
        this.minPhi = minPhi;
    }


    public double getMaxPhi()
    {
        return maxPhi;
    }


    public void setMaxPhi(double maxPhi)
    {
        this.maxPhi = maxPhi;
    }


	public boolean isMirror()
	{
		return mirror;
	}


	public void setMirror(boolean mirror)
	{
		this.mirror = mirror;
	}

    public boolean isGeoSphere()
    {
        return geoSphere;
    }

    public void setGeoSphere(boolean geoSphere)
    {
        this.geoSphere = geoSphere;
    }
    
}
