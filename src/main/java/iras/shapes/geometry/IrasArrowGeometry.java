package iras.shapes.geometry;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.shapes.IrasCone;
import iras.shapes.parameters.ArrowParameters;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * Arrow geometry. Creates a cone that represent the arrows head and a cone
 * that represents the rest of the arrow.
 * 
 */
public class IrasArrowGeometry extends IrasGeometry {

	private static final long serialVersionUID = 1L;

	public IrasArrowGeometry( ) {
    }

    /**
     * Creates an arrow geometry from the given parameters. The head and the
     * shaft are each built from a cone and combined into one geometry.
     * 
     * @param parameters
     *            the arrow parameters.
     */
    public IrasArrowGeometry( ArrowParameters parameters ) {
        this.setParameters(parameters);
    }

    /*
     * (non-Javadoc)
     * @see iras.shapes.geometry.IrasGeometry#getParameters()
     */
    @Override
    public ArrowParameters getParameters( ) {
        // A missing or wrongly typed parameter object is replaced by defaults, so the cast below
        // never fails and callers never get null.
        if ( parameters == null || !(parameters instanceof ArrowParameters)) {
            this.setParameters(new ArrowParameters());
        }
        return (ArrowParameters) parameters;
    }

    @Override
    public GeometryInfo getGeometryInfo( ) {

        ArrowParameters param = getParameters();

        IrasCone headCone = new IrasCone();
        IrasCone baseCone = new IrasCone();

        double baseLength = param.baseLength;
        double baseRadius = param.baseRadius;
        double headLength = param.headLength;
        double headRadius = param.headRadius;

        // the head geometry will be translated by the translation transformation
        Transform3D translation = new Transform3D();
        // The head is moved past the shaft by headLength plus baseLength; for base 8 and head 2
        // its origin sits at z = 10.
        translation.setTranslation(new Vector3d(0, 0, headLength + baseLength));

        Transform3D rotation = new Transform3D();
        // Turning the head 180 degrees about x flips it so its tip points the other way before the
        // shift, leaving the head rotated first and then moved.
        rotation.rotX(Math.toRadians(180));

        baseCone.getParameters().length = baseLength;
        baseCone.getParameters().maxOutterRadius = baseRadius;
        // Equal min and max radii make the shaft a straight cylinder rather than a taper.
        baseCone.getParameters().minOutterRadius = baseRadius;
        baseCone.getParameters().update();

        headCone.getParameters().length = headLength;
        headCone.getParameters().maxOutterRadius = headRadius;
        // A min radius of zero closes the head to a point.
        headCone.getParameters().minOutterRadius = 0;
        headCone.getParameters().update();

        GeometryArray headGeo = headCone.getGeometry();
        GeometryArray baseGeo = baseCone.getGeometry();

        // Rotation must come before translation; in the other order the head would be flipped
        // about the origin and land at negative z.
        headGeo = IrasGeometry.transform(rotation, headGeo);

        // translate the arrow head
        headGeo = IrasGeometry.transform(translation, headGeo);

        // get the geometry of the combined cones
        ArrayList<GeometryArray> geoList = new ArrayList<GeometryArray>();
        geoList.add(headGeo);
        geoList.add(baseGeo);
        // The head and shaft are merged into a single geometry array so the arrow renders as one
        // shape.
        GeometryArray arrowGeo = IrasGeometry.combine(geoList);

        // create a geometry info instance from the geometry array
        GeometryInfo geoInfo = new GeometryInfo(arrowGeo);

        return geoInfo;
    }
}
