/*
 * Represents a choice of celestial coordinate system and turns points into axis labels. getTypes
 * builds one new instance of each of the three subclasses, and create maps one of the int
 * constants to a new instance. The sexagesimal flag chooses how createLabel formats a point.
 */
package iras.units.astronomy;

import iras.astronomy.AstronomyCalculator;
import iras.misc.PointString2d;
import iras.misc.ScientificFormat;
import iras.units.Units;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point2d;

public abstract class AstronomyUnits extends Units implements Serializable {
    /**
     * Starts false, so labels use the given ScientificFormat until setSexagesimal(true) is called.
     */
    private boolean sexagesimal = false;
    
    /** Types of coordinates. */
    public final static int J2000 = 0;
    public final static int B1950 = 1;
    public final static int GALACTIC = 2;
    
    /**
     * Builds new objects on every call, in J2000, B1950, galactic order.
     */
    public static ArrayList<AstronomyUnits> getTypes() {
        ArrayList<AstronomyUnits> list = new ArrayList<AstronomyUnits>();
        list.add(new J2000Units());
        list.add(new B1950Units());
        list.add(new GalacticUnits());
        return list;
    }
    
    public static AstronomyUnits create(int type) {
        if (type == J2000)
            return new J2000Units();
        else if (type == B1950)
            return new B1950Units();
        else if (type == GALACTIC)
            return new GalacticUnits();
        // Any type other than 0, 1 or 2 gives null, so callers must check the result.
        return null;
    }
    
    public void setSexagesimal(boolean value) {
        sexagesimal = value;
        // The change event fires even when the value is unchanged.
        fireChangedEvent();
    }
    
    public boolean isSexagesimal() {
        return sexagesimal;
    }
    
    public PointString2d createLabel(Point2d p, ScientificFormat format) {
        PointString2d pString = new PointString2d();        
        if (isSexagesimal()) {
            // x is passed as right ascension and y as declination; format is not used in this
            // branch.
            pString.setX(AstronomyCalculator.raToTime(p.x));
            pString.setY(AstronomyCalculator.decToTime(p.y));
        }
        else {
            pString.setX(format.format(p.x));
            pString.setY(format.format(p.y));
        }
        return pString;
    }
}
