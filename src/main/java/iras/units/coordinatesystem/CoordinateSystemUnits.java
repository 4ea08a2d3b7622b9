/*
 * Base for coordinate systems: each subclass maps points and vectors to and from Cartesian, and
 * the static convert methods chain the two steps, going from fromUnits to Cartesian and then from
 * Cartesian to toUnits. Shared instances and a fresh list of one object per system are offered,
 * and the type code each subclass constructor sets tells the systems apart.
 */
package iras.units.coordinatesystem;

import iras.units.Units;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public abstract class CoordinateSystemUnits extends Units implements Serializable{

    private static final long serialVersionUID = -6853962862778322376L;
    public static final int CARTESIAN_TYPE = 0;
    public static final int SPHERICAL_TYPE = 1;
    public static final int CYLINDRICAL_TYPE = 2;
    
    public static final CartesianUnits CartesianUnits = new CartesianUnits();
    public static final CylindricalUnits CylindricalUnits = new CylindricalUnits();
    public static final SphericalUnits SphericalUnits = new SphericalUnits();
    
    public static ArrayList<CoordinateSystemUnits> getTypes(){
        ArrayList<CoordinateSystemUnits> list = new ArrayList<CoordinateSystemUnits>();
        list.add(new CartesianUnits());
        list.add(new SphericalUnits());
        list.add(new CylindricalUnits());
        return list;
    }
    
    
    protected abstract Point3d convertToCartesian(Point3d p);
    protected abstract Point3d convertFromCartesian(Point3d p);
    /**
     * The vector forms take a reference point because the basis depends on where the vector sits;
     * ref is in this system for convertToCartesian and Cartesian for convertFromCartesian.
     */
    protected abstract Vector3d convertToCartesian(Vector3d v, Point3d ref);
    protected abstract Vector3d convertFromCartesian(Vector3d v, Point3d ref);
    
    public static Point3d convert(Point3d point, CoordinateSystemUnits fromUnits, CoordinateSystemUnits toUnits){
        Point3d cartesian = fromUnits.convertToCartesian(point);
        Point3d rVector = toUnits.convertFromCartesian(cartesian);
        return rVector;
    }
    
    public static Vector3d convert(Vector3d vector, Point3d ref, CoordinateSystemUnits fromUnits, CoordinateSystemUnits toUnits){
        Vector3d cVector = fromUnits.convertToCartesian(vector, ref);
        // The reference point is also brought to Cartesian, because toUnits builds its local basis
        // from a Cartesian point.
        Point3d cPoint = fromUnits.convertToCartesian(ref);
        Vector3d rVector = toUnits.convertFromCartesian(cVector, cPoint);
        return rVector;
    }
    
    
    protected abstract String getName();
    public abstract String uName();
    public abstract String vName();
    public abstract String wName();
    
    @Override
    public String toString(){
        return getName();
    }
    
    
    /**
     * Equality is by class alone, so a SphericalUnits in degrees equals one in radians, while a
     * CylindricalUnits never equals a SphericalUnits.
     */
    @Override
    public boolean equals(Object o){
        if(o.getClass() == this.getClass()){
            return true;
        } else{
            return false;
        }
    }
    
    

}
