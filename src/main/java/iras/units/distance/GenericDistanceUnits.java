/*
 * A length unit defined by a Distance scale, where one unit equals that distance; the default
 * scale is 1 metre, which behaves like Meters.
 */
package iras.units.distance;

import iras.units.Units;

public class GenericDistanceUnits extends DistanceUnits{
    
    private Distance scale;
    private static final long serialVersionUID = -7088477527153501748L;
    
    public GenericDistanceUnits(){
        super();
        scale = new Distance(1, new Meters());
        setType(GENERIC);
    }
    
    public GenericDistanceUnits(Distance scale){
        this();
        setScale(scale);
    }

    
    public void setScale(Distance d){
        this.scale = d;
    }
    
    public Distance getScale(){
        return scale;
    }

    @Override
    protected double convertToMeters(double d) {
        // The scale is read in metres on every call, so a change to the scale object takes effect
        // at once. Example: with a scale of 2 km, 3 units become 6000 m.
        double s = scale.get(new Meters());
        double r = s*d;    
        return r;
    }

    @Override
    protected double convertFromMeters(double d) {
        double s = scale.get(new Meters());
        double r= d/s;
        return r;
    }
    
    @Override
    public String toString(){
        return "generic";
    }

    @Override
    public Units copy(){
        // Gives the copy its own scale from getScale().copy() in place of whatever super.copy()
        // left there.
        GenericDistanceUnits u = (GenericDistanceUnits) super.copy();
        u.setScale(getScale().copy());
        return u;
    }

}
