/*
 * Builds a hollow cylinder geometry from CylinderParameters with a freehep ConeSegment.
 * getParameters first replaces missing or foreign parameters with defaults. getGeometryInfo then
 * verifies them, fills per-level radius and z arrays, and builds one segment with the same inner
 * and outer radius at both ends.
 */
package iras.shapes.geometry;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.shapes.parameters.CylinderParameters;

import javax.media.j3d.Appearance;

import org.freehep.j3d.ConeSegment;

/**
 * Creates a cylinder using the ConeSegment.
 * 
 */
public class IrasCylinderGeometry extends IrasGeometry {

	private static final long serialVersionUID = 1L;

    public IrasCylinderGeometry( ) {
    }

    public IrasCylinderGeometry( CylinderParameters param ) {
        this.setParameters(param);
    }

    /*
     * (non-Javadoc)
     * @see iras.shapes.geometry.IrasGeometry#getParameters()
     */
    @Override
    public CylinderParameters getParameters( ) {
        if ( parameters == null || !(parameters instanceof CylinderParameters)) {
            this.setParameters(new CylinderParameters());
        }
        return (CylinderParameters) parameters;
    }

    @Override
    public GeometryInfo getGeometryInfo( ) {
        CylinderParameters param = getParameters();

        // verify the parameters before using them
        param.verify();

        // The z levels run from -length/2 to +length/2; for example, length 4 with vertSegments 2
        // gives dl 2 and zs of -2, 0 and 2.
        double dZ = -param.length/2d;
        int upSeg = param.vertSegments;
        double dl = param.length / upSeg;

        double z = 0;
        double[] rmins = new double[upSeg+1];
        double[] rmaxs = new double[upSeg+1];
        double[] zs = new double[upSeg+1];

        for ( int i = 0; i <= upSeg; i++ ) {
            z = i * dl;
            double fraction = z / param.length;
            // Both terms of this blend use outerRadius, so every level gets the same radius,
            // whatever the fraction.
            double radius = fraction * param.outerRadius + ( 1 - fraction ) * param.outerRadius;
            rmaxs[i] = radius;
            radius = fraction * param.innerRadius + ( 1 - fraction ) * param.innerRadius;
            rmins[i] = radius;
            zs[i] = z + dZ;
        }

        // The equal radii at both ends give a straight wall. The phi range is shifted by 180, so a
        // range of 0 to 90 becomes 180 to 270.
        ConeSegment cone = new ConeSegment(param.innerRadius,
                                           param.innerRadius,
                                           param.outerRadius,
                                           param.outerRadius,
                                           param.length,
                                           param.phiMin + 180,
                                           param.phiMax + 180,
                                           param.segments,
                                           new Appearance());
        cone.divide(param.divisions);

        return cone.getGeometryInfo();
    }
}
