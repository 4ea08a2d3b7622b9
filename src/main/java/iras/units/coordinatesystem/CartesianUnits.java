/*
 * Identity coordinate system: each conversion to or from Cartesian hands back the very point or
 * vector it was given, so this side of CoordinateSystemUnits.convert changes nothing, and the axis
 * labels are x, y and z.
 */
package iras.units.coordinatesystem;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Units where the coordinate system is Cartesian (x, y, z).
 *
 */
public class CartesianUnits extends CoordinateSystemUnits implements Serializable{
    
    private static final long serialVersionUID = 4216162896792551112L;

    public CartesianUnits(){
        setType(CARTESIAN_TYPE);
    }
    
 
    /**
     * Returns the argument itself, not a new point, so a caller that changes the result also
     * changes the input.
     */
    @Override
    protected Point3d convertToCartesian(Point3d p) {
        return p;
    }


    @Override
    protected Point3d convertFromCartesian(Point3d p) {
        return p;
    }
    

    @Override
    protected Vector3d convertToCartesian(Vector3d v, Point3d ref) {
        return v;
    }


    @Override
    protected Vector3d convertFromCartesian(Vector3d v, Point3d ref) {
        return v;
    }

    
    @Override
    protected String getName(){
        return "Cartesian";
    }


    @Override
    public String uName() {
        return "x";
    }


    @Override
    public String vName() {
        return "y";
    }


    @Override
    public String wName() {
        return "z";
    }



}
