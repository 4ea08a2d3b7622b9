/*
 * Coordinate units whose constructor sets the inherited type to GALACTIC and whose text is
 * "galactic".
 */
package iras.units.astronomy;

import java.io.Serializable;

public class GalacticUnits extends AstronomyUnits implements Serializable {

    public GalacticUnits() {
        setType(GALACTIC);
    }
    
    @Override
    public String toString() {
        return "galactic";
    }
}
