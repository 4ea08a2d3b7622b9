/*
 * A three-dimensional position whose x, y and z share one length unit, starting at the origin in
 * metres; get(toUnits) reads it in another unit, and convert rewrites the coordinates and switches
 * units in place.
 */
package iras.units.distance;

import iras.misc.ObjectCloner;

import java.io.Serializable;

import javax.vecmath.Point3d;

public class Location implements Serializable{
    
    private static final long serialVersionUID = 1L;
    private DistanceUnits units = new Meters();
    private double x;
    private double y;
    private double z;
    
    public Location(){
    }
    
    public Location(DistanceUnits units){
        this();
        this.units = (DistanceUnits) units.copy();
    }
    
    /**
     * Copies units here, while setUnits and convert keep the reference passed in.
     */
    public Location(double x, double y, double z, DistanceUnits units){
        set(x, y, z);
        setUnits((DistanceUnits) units.copy());
    }

    public void set(double x, double y, double z){
        this.x = x; 
        this.y = y;
        this.z = z;
    }
    
    /**
     * Returns a new Point3d on each call, so changing it does not move this location.
     */
    public Point3d get(){
        return new Point3d(x, y, z);
    }
    
    public void setUnits(DistanceUnits units){
        this.units = units;
    }
    
    public DistanceUnits getUnits(){
        return units;
    }
    
    public Point3d get(DistanceUnits toUnits){
        Point3d p = new Point3d();
        p.x = DistanceUnits.convert(x, units, toUnits);
        p.y = DistanceUnits.convert(y, units, toUnits);
        p.z = DistanceUnits.convert(z, units, toUnits);
        return p;
    }
    
    public void convert(DistanceUnits toUnits){
        // The converted point must be read before setUnits, since get(toUnits) converts from the
        // current units. Example: (1, 2, 3) km becomes (1000, 2000, 3000) m.
        Point3d d = get(toUnits);
        set(d.x, d.y, d.z);
        setUnits(toUnits);
    }
    
    public Location copy(){
        Location d = (Location) ObjectCloner.deepCopy(this);
        return d;
    }
    
    @Override
    public String toString(){
        return new Point3d(x, y, z).toString();
    }
}
