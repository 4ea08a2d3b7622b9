/*
 * Coordinate units whose constructor sets the inherited type to J2000 and whose text is "J2000".
 */
package iras.units.astronomy;

import java.io.Serializable;

public class J2000Units extends AstronomyUnits implements Serializable {
    public J2000Units() {
        setType(J2000);
    } 
    
    @Override
    public String toString() {
        return "J2000";
    }
}
