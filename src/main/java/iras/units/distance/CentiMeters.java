/*
 * Centimetre unit: going to metres divides by 100 and coming back multiplies by 100, so 250 cm
 * becomes 2.5 m.
 */
package iras.units.distance;

public class CentiMeters extends DistanceUnits{

    public CentiMeters(){
        setType(CENTIMETERS);
     }
    
    @Override
    protected double convertToMeters(double d) {
        return d/100;
    }

    @Override
    protected double convertFromMeters(double d) {
        return d*100;
    }
    
    
    
    @Override
    public String toString(){
        return "cm";
    }

}
