/*
 * Kilometre unit, multiplying by 1e3 to reach metres and dividing by 1e3 to return, so 0.5 km is
 * 500 m.
 */
package iras.units.distance;

public class KiloMeters extends DistanceUnits{

    public KiloMeters(){
        setType(KILOMETERS);
     }
    
    @Override
    protected double convertToMeters(double d) {
        return d*1e3;
    }

    @Override
    protected double convertFromMeters(double d) {
        return d/1e3;
    }
    
    
    @Override
    public String toString(){
        return "km";
    }
    
 
    

}
