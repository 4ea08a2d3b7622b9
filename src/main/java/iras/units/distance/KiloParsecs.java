/*
 * Kiloparsec unit built on Parsecs: values are scaled by 1e3 around the parsec conversion, and the
 * constructor replaces the PARSECS type set by super.
 */
package iras.units.distance;

public class KiloParsecs extends Parsecs{

    public KiloParsecs(){
        setType(KILOPARSECS);
     }
    
    @Override
    protected double convertToMeters(double d) {
        return super.convertToMeters(d*1e3);
    }

    @Override
    protected double convertFromMeters(double d) {
        return super.convertFromMeters(d)/1e3;
    }
    
    @Override
    public String toString(){
        return "kpc";
    }

}
