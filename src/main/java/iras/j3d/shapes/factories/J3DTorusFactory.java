package iras.j3d.shapes.factories;

import iras.j3d.shapes.geometry.J3DGeometry;

import javax.media.j3d.Appearance;

import org.freehep.j3d.TorusSegment;

/**
 * Used to construct a torus object.
 */
public class J3DTorusFactory extends J3DShapeFactory {
    // serialization ID for this class
    private static final long serialVersionUID = 1L;

    /**
     * Constructs the torus factory.
     */
    public J3DTorusFactory() {
        super();
    }

    /**
     * Constructs a torus about the z axis as quads.
     * 
     * @param geo The geometry to construct.
     * @param rMin The inner radius of the tube (0 for a solid tube).
     * @param rMax The outer radius of the tube.
     * @param rTorus The distance from the z axis to the centre of the tube.
     * @param phiMin The start of the swept azimuth range, in degrees.
     * @param phiMax The end of the swept azimuth range, in degrees.
     * @param segments The number of segments of a full turn.
     * @param divs Each level doubles the segments along each curved direction.
     */
    public void construct(J3DGeometry geo, double rMin, double rMax, double rTorus, double phiMin, double phiMax,
            int segments, int divs) {
        // The torus only needs an Appearance to be built; only its coordinates are read back.
        TorusSegment torus = new TorusSegment(rMin, rMax, rTorus, phiMin, phiMax, segments, new Appearance());
        // Subdivides before the quads are read, so the copied coordinates have the finer segments.
        torus.divide(divs);
        // False keeps every quad, including the end faces when the phi range is less than a full
        // turn.
        geo.setCoordinates(SolidQuads.quads(torus, false));
    }
}
