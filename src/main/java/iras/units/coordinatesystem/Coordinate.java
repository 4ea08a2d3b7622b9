/*
 * A Point3d that carries the coordinate system its x, y, z are expressed in, defaulting to
 * Cartesian, and can read or rewrite itself in another system through
 * CoordinateSystemUnits.convert.
 */
package iras.units.coordinatesystem;

import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;

public class Coordinate extends Point3d{

    private static final long serialVersionUID = 7987284707747007576L;
    private CoordinateSystemUnits units = new CartesianUnits();
    
    public Coordinate(){
        super();
    }
    
    /**
     * Stores units.copy() here, whereas setUnits stores the reference as given.
     */
    public Coordinate(CoordinateSystemUnits units){
        this();
        this.units = (CoordinateSystemUnits) units.copy();
    }
    
    public Coordinate(Coordinate c){
        super(c);
        units = (CoordinateSystemUnits) c.units.copy();
    }

    /**
     * Keeps the default Cartesian units; the tuple's values are taken as they are.
     */
    public Coordinate(Tuple3d tuple){
        super(tuple);
    }
        
    public Coordinate(double x, double y, double z){
        super(x, y, z);
    }
    
    
    
    public void setUnits(CoordinateSystemUnits units){
        this.units = units;
    }
    
    public CoordinateSystemUnits getUnits(){
        return units;
    }
    
    public Point3d get(CoordinateSystemUnits toUnits){
        Point3d v = CoordinateSystemUnits.convert(new Point3d(this), units, toUnits);
        return new Point3d(v);
    }
    
    /**
     * Rewrites x, y, z first and only then stores toUnits itself, so the units object is shared
     * with the caller.
     */
    public void convert(CoordinateSystemUnits toUnits) {
        Point3d p = CoordinateSystemUnits.convert(new Point3d(this), units, toUnits);
        set(p);
        units = toUnits;
    }
    
}
