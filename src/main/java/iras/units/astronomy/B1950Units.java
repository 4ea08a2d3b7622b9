/*
 * Coordinate units whose constructor sets the inherited type to B1950 and whose text is "B1950".
 */
package iras.units.astronomy;

import java.io.Serializable;

public class B1950Units extends AstronomyUnits implements Serializable {
    public B1950Units() {
        setType(B1950);
    } 
    
    @Override
    public String toString() {
        return "B1950";
    }
}
