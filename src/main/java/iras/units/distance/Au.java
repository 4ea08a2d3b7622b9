/*
 * Astronomical unit, multiplying or dividing by METERSPERAU metres per AU; for example 2 AU gives
 * 2.9919574E11 m.
 */
package iras.units.distance;

public class Au extends DistanceUnits{
    
    public static final double METERSPERAU = 1.4959787E11;
    
    public Au(){
        setType(AU);
    }

    @Override
    protected double convertToMeters(double d) {
        return (d)*METERSPERAU;
    }

    @Override
    protected double convertFromMeters(double d) {
        return (d)/METERSPERAU;
    }
    
    @Override
    public String toString(){
        return "AU";
    }

    
}
