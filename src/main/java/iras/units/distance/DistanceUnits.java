/*
 * Base for length units: each subclass supplies a conversion to and from metres, and the static
 * convert methods pass through metres, from the source unit to the target unit. getTypes builds a
 * fresh list of one instance per fixed unit, in type-code order from METERS to RSUN; GENERIC is
 * not included.
 */
package iras.units.distance;

import iras.units.Units;

import java.util.ArrayList;

import javax.vecmath.Tuple3d;

public abstract class DistanceUnits extends Units{
    
    private static final long serialVersionUID = 2219198155535327006L;
    public static final int GENERIC = -1;
    public static final int METERS= 0;
    public static final int CENTIMETERS = 1;
    public static final int KILOMETERS = 2;
    public static final int PARSECS = 3;
    public static final int KILOPARSECS = 4;
    public static final int LIGHTYEARS = 5;
    public static final int AU = 6;
    public static final int RSUN = 7;
    
    public static ArrayList<DistanceUnits> getTypes(){
        ArrayList<DistanceUnits> list = new ArrayList<DistanceUnits>();
        list.add(new Meters());
        list.add(new CentiMeters());
        list.add(new KiloMeters());
        list.add(new Parsecs());
        list.add(new KiloParsecs());
        list.add(new LightYears());
        list.add(new Au());
        list.add(new RSun());
        
        return list;
    }
    
    /**
     * Example: 1 km to cm is first 1000 m, then 100000 cm.
     */
    public static double convert(double d, DistanceUnits fromUnits, DistanceUnits toUnits){
        double meters = fromUnits.convertToMeters(d);
        double rValue = toUnits.convertFromMeters(meters);
        return rValue;
    }
    
    public static Tuple3d convert(Tuple3d point, DistanceUnits fromUnits, DistanceUnits toUnits){
        // Cloning first keeps the runtime type, such as Point3d, and leaves the input tuple
        // unchanged; each axis then converts on its own.
        Tuple3d rPoint = (Tuple3d) point.clone();
        rPoint.x = convert(point.x, fromUnits, toUnits);
        rPoint.y = convert(point.y, fromUnits, toUnits);
        rPoint.z = convert(point.z, fromUnits, toUnits);
        return rPoint;
    }
    
    protected abstract double convertToMeters(double d);
    protected abstract double convertFromMeters(double d);
    

}
