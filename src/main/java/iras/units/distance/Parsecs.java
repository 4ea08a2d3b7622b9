/*
 * Parsec unit, converting with METERSPERPARSEC metres per parsec; KiloParsecs builds on these two
 * methods, scaling by 1e3 around them.
 */
package iras.units.distance;

public class Parsecs extends DistanceUnits{
    
    public static final double METERSPERPARSEC = 3.08568025E16;

    public Parsecs(){
        setType(PARSECS);
    }
    
    @Override
    protected double convertToMeters(double d) {
        return (d)*METERSPERPARSEC;
    }

    @Override
    protected double convertFromMeters(double d) {
        return (d)/METERSPERPARSEC;
    }
    
    @Override
    public String toString(){
        return "pc";
    }

}
