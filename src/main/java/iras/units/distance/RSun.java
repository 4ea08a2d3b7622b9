/*
 * Length unit of one solar radius, METERSPERRSUN metres; for example 2 r_Sun gives 1.391e9 m.
 */
package iras.units.distance;

public class RSun extends DistanceUnits{
    
    private static final double METERSPERRSUN = 6.955e8; 

    public RSun(){
        setType(RSUN);
    }

    @Override
    protected double convertToMeters(double d) {
        return (d)*METERSPERRSUN;
    }

    @Override
    protected double convertFromMeters(double d) {
        return (d)/METERSPERRSUN;
    }
    
    @Override
    public String toString(){
        return "r_Sun";
    }

}
