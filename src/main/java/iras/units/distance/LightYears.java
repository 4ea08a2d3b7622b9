/*
 * Light-year unit, converting with METERSPERLY metres per light-year; for example 0.5 ly gives
 * 4.7302642E15 m.
 */
package iras.units.distance;

public class LightYears extends DistanceUnits{
    
    public static final double METERSPERLY = 9.4605284E15; 

    public LightYears(){
        setType(LIGHTYEARS);
    }
    
    @Override
    protected double convertToMeters(double d) {
        return d*METERSPERLY;
    }

    @Override
    protected double convertFromMeters(double d) {
        return d/METERSPERLY;
    }
    
    @Override
    public String toString(){
        return "ly";
    }

}
