/*
 * Builds a sphere or spherical segment from SphereParameters. getGeometryInfo verifies the
 * parameters, returns null for a non-positive outer radius (so generate also returns null), and
 * builds a SphereSegment from the inner and outer radius, phi and theta limits, segment count and
 * mirror flag. It then subdivides the segment and overwrites the normals of the resulting
 * GeometryInfo before returning it.
 */
package iras.shapes.geometry;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.shapes.parameters.SphereParameters;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.vecmath.Vector3d;

import org.freehep.j3d.SphereSegment;

/**
 * Generation method for a sphere with customizable cut parameters
 * 
 * To generate a sphere generate function must be called
 * 
 * @see SphereParameters
 * @see SphereSegment
 */
public class IrasSphereGeometry extends IrasGeometry {
	private static final long serialVersionUID = 1L;

	public IrasSphereGeometry() {
		super();
	}

	public IrasSphereGeometry(SphereParameters param) {
		super();
		setParameters(param);
	}

	@Override
	public SphereParameters getParameters() {
		if (parameters == null || !(parameters instanceof SphereParameters)) {
			setParameters(new SphereParameters());
		}
		return (SphereParameters) parameters;
	}

	@Override
	public GeometryInfo getGeometryInfo() {
		SphereParameters param = getParameters();
		param.verify();

		if (param.rMax <= 0) {
			return null;
		}
		SphereSegment sphere = new SphereSegment(param.rMin, param.rMax, param.minPhi, param.maxPhi, param.minTheta, param.maxTheta, param.segments, new Appearance(), param.isMirror());
		sphere.divide(param.divisions);

		GeometryInfo info = sphere.getGeometryInfo();
		calculateNormals(info);

		return info;
	}

	private void calculateNormals(GeometryInfo info) {
		GeometryArray geo = info.getGeometryArray();
		// Replaces the normals with radial normals computed
		// from the normalized vertex positions
		int size = 3 * geo.getVertexCount();
		// size counts floats, three per vertex, so coordinates and normals share one index.
		float[] normals = new float[size];
		float[] coords = new float[size];
		geo.getCoordinates(0, coords);
		geo.getNormals(0, normals);
		Vector3d n = new Vector3d();
		for (int i = 0; i < size; i += 3) {
			// A vertex at (0, 3, 4) normalizes to the normal (0, 0.6, 0.8).
			n.set(coords[i], coords[i + 1], coords[i + 2]);
			n.normalize();

			normals[i] = (float) n.x;
			normals[i + 1] = (float) n.y;
			normals[i + 2] = (float) n.z;
		}
		// Setting the normals on the GeometryInfo means the array that generate later takes from
		// it carries these radial normals.
		info.setNormals(normals);
	}
}
