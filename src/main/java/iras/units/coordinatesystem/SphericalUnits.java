/*
 * Spherical system (r, theta, phi) where theta is the azimuth in the xy plane and phi the angle
 * from the z axis, with angles read and written in radians or degrees according to mode. Points
 * convert through the usual sine and cosine formulas, and vectors are projected between the local
 * r, theta, phi unit vectors at a reference point and the x, y, z axes. CylindricalUnits inherits
 * the mode handling from here.
 */
package iras.units.coordinatesystem;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Units where the coordinate system is specified using a spherical
 * coordinate system.
 *
 */
public class SphericalUnits extends CoordinateSystemUnits implements
Serializable {

    private static final long serialVersionUID = 6819566375763141833L;
    public static final int RADIANS = 0;
    public static final int DEGREES = 1;
    
    /**
     * Read by the conversions that take or return angles; vector components themselves are never
     * scaled by it.
     */
    private int mode = RADIANS;/*indicates if angles are specified in degrees
             (DEGREES) or radians (RADIANS).*/
 
    public SphericalUnits(){
        setType(SPHERICAL_TYPE);
     }
    
    public SphericalUnits(int mode){
        this();
        setMode(mode);
    }
    
    /**
     * A value other than RADIANS or DEGREES is ignored and fires no event; a valid value fires
     * fireChangedEvent even when it equals the current mode.
     */
    public void setMode(int mode){
        if(mode == RADIANS || mode == DEGREES){
            this.mode = mode;
        } else{
            return;
        }
        fireChangedEvent();
    }
    
    public int getMode(){
        return mode;
    }
    
    @Override
    protected Point3d convertToCartesian(Point3d p){
        Point3d c = new Point3d();
        
        // Converts a copy so the caller's point keeps its degree values. Example in DEGREES: (1,
        // 0, 90) gives (1, 0, about 0).
        Point3d f = new Point3d(p);
        if(getMode() == DEGREES){
            f.y = Math.toRadians(f.y);
            f.z = Math.toRadians(f.z);
        }
        
        c.x = (f.x)*Math.cos(f.y)*Math.sin(f.z);
        c.y = (f.x)*Math.sin(f.y)*Math.sin(f.z);
        c.z = (f.x)*Math.cos(f.z);
        
        return c;
    
    }


    
    @Override
    protected Point3d convertFromCartesian(Point3d c) {
        Point3d s = new Point3d();
        
        s.x = Math.sqrt(c.x*c.x + c.y*c.y + c.z*c.z);
        s.y = Math.atan2(c.y, c.x);
        // At the origin r is 0 and z/r is 0/0, so phi is NaN; on the z axis (0, 0, 1) gives r 1,
        // theta 0, phi 0.
        s.z = Math.acos(c.z/s.x);
        
        if(getMode() == DEGREES){
            s.y = Math.toDegrees(s.y);
            s.z = Math.toDegrees(s.z);
        }
                
        return s;
    }
    

    @Override
    protected Vector3d convertToCartesian(Vector3d v, Point3d ref) {
        
        
        double r = ref.x;
        double t = ref.y;
        double p = ref.z;
        
        //phi is angle from z axis
        
        double dr = v.x;
        double dt = v.y;
        double dp = v.z;
        
        Vector3d c = new Vector3d();
        
        // Only the reference angles are converted; dr, dt and dp are components along the unit
        // vectors and stay as given.
        if(getMode() == DEGREES){
            t = Math.toRadians(t);
            p = Math.toRadians(p);
        }
        
        // Each row sums the unit vectors r-hat, theta-hat and phi-hat at (t, p), weighted by dr,
        // dt and dp.
        c.x = Math.cos(t)*Math.sin(p)*dr - Math.sin(t)*dt + Math.cos(t)*Math.cos(p)*dp;
        c.y = Math.sin(t)*Math.sin(p)*dr + Math.cos(t)*dt + Math.sin(t)*Math.cos(p)*dp;
        c.z = Math.cos(p)*dr - Math.sin(p)*dp;     
        
        return c;    
        
    }

    @Override
    protected Vector3d convertFromCartesian(Vector3d v, Point3d ref) {

        double x = ref.x;
        double y = ref.y;
        double z = ref.z;
        
        double dx = v.x;
        double dy = v.y;
        double dz = v.z;
        
        // ref is Cartesian here, so the angles are recomputed in radians without consulting mode;
        // a zero reference point makes p NaN.
        double r = Math.sqrt(x*x + y*y + z*z);
        double t = Math.atan2(y, x);
        double p = Math.acos(z / r);
        

                
        Vector3d c = new Vector3d();
        // Dot products with r-hat, theta-hat and phi-hat give the components in the order (r,
        // theta, phi).
        c.x = dx*Math.sin(p)*Math.cos(t) + dy*Math.sin(p)*Math.sin(t) + dz*Math.cos(p);
        c.y = -dx*Math.sin(t) + dy*Math.cos(t);
        c.z = dx*Math.cos(p)*Math.cos(t) + dy*Math.cos(p)*Math.sin(t) - dz*Math.sin(p);
        
        return c;
    }
    
    
    @Override
    protected String getName(){
        return "Spherical";
    }


    @Override
    public String uName() {
        return "r";
    }


    @Override
    public String vName() {
        return "theta";
    }


    @Override
    public String wName() {
        return "phi";
    }



}
