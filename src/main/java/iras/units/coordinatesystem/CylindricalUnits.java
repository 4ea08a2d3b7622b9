/*
 * Cylindrical system (r, theta, z) with theta measured in the xy plane from the x axis. It extends
 * SphericalUnits to reuse its degree or radian mode, and only theta is scaled when the mode is
 * DEGREES. Points map through r cos theta and r sin theta, and vectors are rotated by theta
 * between the radial and tangential directions and the x, y axes, leaving z alone.
 */
package iras.units.coordinatesystem;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class CylindricalUnits extends SphericalUnits implements Serializable{

    private static final long serialVersionUID = -2427532064154024326L;

    public CylindricalUnits() {
        setType(CYLINDRICAL_TYPE);
     }
    
    /**
     * this() sets CYLINDRICAL_TYPE first; an invalid mode leaves the default RADIANS.
     */
    public CylindricalUnits(int mode){
        this();
        setMode(mode);
    }

    /**
     * Format is r, theta, z
     * theta is in xy axes.
     */
    @Override
    protected Point3d convertToCartesian(Point3d p) {
      
        Point3d c = new Point3d();
        
        // Works on a copy so converting theta to radians leaves the caller's point alone. Example
        // in DEGREES: (2, 90, 5) becomes about (0, 2, 5).
        Point3d f = new Point3d(p);
        if(getMode() == DEGREES){
            f.y = Math.toRadians(f.y);
        }
        
        c.x = (f.x)*Math.cos(f.y);
        c.y = (f.x)*Math.sin(f.y);
        c.z = (f.z);
        
        return c;
    
    }

    

    @Override
    protected Point3d convertFromCartesian(Point3d c) {
        Point3d s = new Point3d();
        
        Point3d f = new Point3d(c);
        
        s.x = Math.sqrt(f.x*f.x + f.y*f.y);
        // atan2 gives theta in (-pi, pi], so a point on the negative y axis gives -90 degrees, not
        // 270; at the origin r and theta are both 0.
        s.y = Math.atan2(f.y, f.x);
        s.z = f.z;
        
        if(getMode() == DEGREES){
            s.y = Math.toDegrees(s.y);
        }
                
        return s;
    }
    

    @Override
    protected Vector3d convertToCartesian(Vector3d v, Point3d ref) {
        
        double r = ref.x;
        double t = ref.y;
        double z = ref.z;

        double dr = v.x;
        double dt = v.y;
        double dz = v.z;
        
        Vector3d c = new Vector3d();   
        // Only the reference angle enters the rotation; its r and z do not.
        if(getMode() == DEGREES){
            t = Math.toRadians(t);
        }
        
        c.x = dr*Math.cos(t) - Math.sin(t)*dt;
        c.y = dr*Math.sin(t) + Math.cos(t)*dt;
        c.z = dz;    
        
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
        
        // ref is Cartesian here, so theta comes straight from atan2 in radians whatever the mode;
        // the result holds radial, tangential and z components.
        double t = Math.atan2(y, x);
        
        Vector3d c = new Vector3d();
        
        c.x = dx*Math.cos(t) + dy*Math.sin(t);
        c.y = -dx*Math.sin(t)+ dy*Math.cos(t);
        c.z = dz;
        
        return c;

    }
    
    @Override
    protected String getName(){
        return "Cylindrical";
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
        return "z";
    }



}
