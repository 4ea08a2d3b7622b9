package iras.j3d.shapes.factories;

import iras.j3d.shapes.geometry.J3DGeometry;

import javax.media.j3d.Appearance;

import org.freehep.j3d.ConeSegment;

/**
 * Used to construct a cone (or, with equal radii at both ends, a cylinder) object.
 */
public class J3DConeFactory extends J3DShapeFactory {
    // serialization ID for this class
    private static final long serialVersionUID = 1L;

    /**
     * Constructs the cone factory.
     */
    public J3DConeFactory() {
        super();
    }

    /**
     * Constructs a hollow cone along z, centred on the origin, as quads.
     * 
     * @param geo The geometry to construct.
     * @param minInnerRadius The inner radius at the minus z end.
     * @param maxInnerRadius The inner radius at the plus z end.
     * @param minOuterRadius The outer radius at the minus z end.
     * @param maxOuterRadius The outer radius at the plus z end.
     * @param length The length along z.
     * @param phiMin The start of the azimuth range, in degrees.
     * @param phiMax The end of the azimuth range, in degrees.
     * @param segments The number of segments of a full turn.
     * @param divs Each level doubles the segments along each curved direction.
     */
    public void construct(J3DGeometry geo, double minInnerRadius, double maxInnerRadius, double minOuterRadius,
            double maxOuterRadius, double length, double phiMin, double phiMax, int segments, int divs) {
        // The cone only needs an Appearance to be built; only its coordinates are read back.
        ConeSegment cone = new ConeSegment(minInnerRadius, maxInnerRadius, minOuterRadius, maxOuterRadius, length,
                phiMin, phiMax, segments, new Appearance());
        // Subdivides before the quads are read, so the copied coordinates have the finer segments.
        cone.divide(divs);
        // False keeps every quad, including the flat end faces and the faces of a cut azimuth
        // range.
        geo.setCoordinates(SolidQuads.quads(cone, false));
    }
}
