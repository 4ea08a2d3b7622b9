/*
 * Base length unit: both conversions return the value unchanged, and every other unit converts
 * through metres.
 */
package iras.units.distance;

public class Meters extends DistanceUnits{
    
    public Meters(){
        setType(METERS);
     }
    
    @Override
    protected double convertToMeters(double d) {
        return d;
    }

    @Override
    protected double convertFromMeters(double d) {
        return d;
    }
    
    @Override
    public String toString(){
        return "m";
    }

}
