package iras.shapes.geometry;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.shapes.parameters.IrasShapeParameters;

import javax.media.j3d.GeometryArray;

/**
 * A generic object which does not autoupdate with parameters, but rather will
 * use the input geometry to represent it. The inner geometryArray is serializable.
 * 
 */
public class IrasGenericGeometry extends IrasGeometry {

	private static final long serialVersionUID = 1L;
	/**
	 * The array is held in a serializable wrapper so the geometry survives serialization of this
	 * object.
	 */
	private SerializableGeometryArray geo = new SerializableGeometryArray();

    /**
     * No-arg constructor
     */
    public IrasGenericGeometry( ) {
    }

    /**
     * Creates a generic geometry with the given parameters.
     * 
     * @param param
     */
    public IrasGenericGeometry( IrasShapeParameters param ) {
        this.setParameters(param);
    }

    /*
     * (non-Javadoc)
     * @see iras.shapes.geometry.IrasGeometry#getParameters()
     */
    @Override
    public IrasShapeParameters getParameters( ) {
        // Unlike the other geometries, no default parameters are created, so this may return null.
        return parameters;
    }

    @Override
    public GeometryInfo getGeometryInfo( ) {
        GeometryArray g = geo.getGeometryArray();

        // With no geometry set there is nothing to describe, so null is returned.
        if ( g == null ) return null;

        // If the array cannot be turned into a GeometryInfo the failure is swallowed and null is
        // returned.
        try {
            GeometryInfo info = new GeometryInfo(g);
            return info;
        } catch ( Exception e ) {
            // the geometry array cannot be converted
        }
        return null;
    }

    /**
     * Sets the geometry array and fires the changed event.
     * 
     * @param geo
     */
    public void setGeometry( GeometryArray geo ) {
        this.geo.setGeometryArray(geo);
         // Listeners are notified only after the new array is stored, so they see the updated
         // geometry.
         fireChangedEvent();
    }

    /*
     * (non-Javadoc)
     * @see iras.shapes.geometry.IrasGeometry#copy(iras.shapes.geometry.IrasGeometry)
     */
    @Override
    public void copy( IrasGeometry geo ) {
        IrasGeometry g = geo;

        // The source geometry is generated and copied so this object keeps its own array rather
        // than sharing the source's, and it is stored before the superclass copy runs.
        this.geo.setGeometryArray(copy(g.generate()));
        super.copy(geo);
    }
}
