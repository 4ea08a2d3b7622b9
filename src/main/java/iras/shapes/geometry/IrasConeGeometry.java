/*
 * Builds a cone or cone-shell geometry from ConeParameters with the freehep ConeSegment.
 * getParameters swaps missing or foreign parameters for defaults, and getGeometryInfo verifies
 * them before building, so the geometry always uses the cone fields: the end radii, length, phi
 * range, segments and divisions.
 */
package iras.shapes.geometry;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.shapes.parameters.ConeParameters;

import javax.media.j3d.Appearance;

import org.freehep.j3d.ConeSegment;

/**
 * Creates a cone using the ConeSegment.
 * 
 */
public class IrasConeGeometry extends IrasGeometry {

	private static final long serialVersionUID = 1L;

    public IrasConeGeometry( ) {
    }

    public IrasConeGeometry( ConeParameters param ) {
        this.setParameters(param);
    }

    /*
     * (non-Javadoc)
     * @see iras.shapes.geometry.IrasGeometry#getParameters()
     */
    @Override
    public ConeParameters getParameters( ) {
        // A null field or a parameter object of another shape type is replaced with fresh
        // ConeParameters before the cast below.
        if ( parameters == null || !(parameters instanceof ConeParameters)) {
            this.setParameters(new ConeParameters());
        }
        return (ConeParameters) parameters;
    }

    @Override
    public GeometryInfo getGeometryInfo( ) {
        ConeParameters param = getParameters();

        // verify the parameters before using them
        param.verify();

        // The arguments give the inner and outer radius at each end; the arrow shaft, for example,
        // sets equal outer radii to get a straight tube.
        ConeSegment cone = new ConeSegment(param.minInnerRadius,
                                           param.maxInnerRadius,
                                           param.minOutterRadius,
                                           param.maxOutterRadius,
                                           param.length,
                                           param.phiMin,
                                           param.phiMax,
                                           param.segments,
                                           new Appearance());

        cone.divide(param.divisions);

        // shift the cone along z by half its length
        cone.offset(0, 0, param.length / 2);

        return cone.getGeometryInfo();
    }
}
