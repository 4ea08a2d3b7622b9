/*
 * A single length value paired with the unit it is expressed in, defaulting to 1 metre;
 * get(toUnits) reads it in another unit, while convert rewrites the value and switches units in
 * place.
 */
package iras.units.distance;

import iras.misc.ObjectCloner;

import java.io.Serializable;

public class Distance implements Serializable{
    
    private static final long serialVersionUID = -8388534419329419553L;
    private DistanceUnits units = new Meters();
    private double distance = 1;
    
    public Distance(){
    }
    
    public Distance(DistanceUnits units){
        this();
        this.units = (DistanceUnits) units.copy();
    }
    
    /**
     * Stores a copy of units, whereas setUnits and convert keep the reference passed in.
     */
    public Distance(double d, DistanceUnits units){
        set(d);
        setUnits((DistanceUnits) units.copy());
    }

    public void set(double d){
        distance = d;
    }
    
    public double get(){
        return distance;
    }
    
    public void setUnits(DistanceUnits units){
        this.units = units;
    }
    
    public DistanceUnits getUnits(){
        return units;
    }
    
    public double get(DistanceUnits toUnits){
        double d = DistanceUnits.convert(get(), units, toUnits);
        return d;
    }
    
    /**
     * The value must be read in the old units before setUnits replaces them. Example: 1500 m
     * converted to km becomes 1.5.
     */
    public void convert(DistanceUnits toUnits){
        double d = get(toUnits);
        set(d);
        setUnits(toUnits);
    }
    
    public Distance copy(){
        Distance d = (Distance) ObjectCloner.deepCopy(this);
        return d;
    }
    
    @Override
    public String toString(){
        return ""+distance;
    }
}
