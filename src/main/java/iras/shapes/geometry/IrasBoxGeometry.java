package iras.shapes.geometry;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.shapes.parameters.BoxParameters;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;

import org.freehep.j3d.Trapezoid;

/**
 * A box geometry built from a Trapezoid with the specified width, height and
 * depth.
 * 
 * If the number of segments specified is greater than 6 the Trapezoid
 * geometry is used as is, otherwise it is subdivided.
 */
public class IrasBoxGeometry extends IrasGeometry {

	private static final long serialVersionUID = 1L;

	public IrasBoxGeometry( ) {
    }

    public IrasBoxGeometry( BoxParameters parameters ) {
        this.setParameters(parameters);
    }

    /*
     * (non-Javadoc)
     * @see iras.shapes.geometry.IrasGeometry#getParameters()
     */
    @Override
    public BoxParameters getParameters( ) {
        // A missing or wrongly typed parameter object is replaced by defaults, so the cast below
        // never fails.
        if ( parameters == null || !(parameters instanceof BoxParameters)) {
            this.setParameters(new BoxParameters());
        }
        return (BoxParameters) parameters;
    }

    @Override
    public GeometryInfo getGeometryInfo( ) {
        BoxParameters param = getParameters();

        Trapezoid trap = new Trapezoid(param.width, param.height, param.depth, new Appearance());

        GeometryArray geo = (GeometryArray) trap.getGeometry();

        // With more than 6 segments the trapezoid geometry is returned without subdivision.
        if ( param.segments > 6 ) return trap.getGeometryInfo();

        // The segment count is reduced by one before subdividing; 4 segments gives 3 subdivision
        // steps.
        geo = subDivide(param.segments - 1, geo);

        GeometryInfo geoInfo = new GeometryInfo(geo);

        return geoInfo;
    }
}
