/*
 * Builds a mesh from a point cloud: generate copies each input point, hands the copies to a
 * MeshGenerator configured with the grid size and threshold from MeshParameters, and passes the
 * resulting array to setGeometry.
 */
package iras.shapes.geometry;

import iras.j3d.MeshGenerator;
import iras.shapes.parameters.MeshParameters;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.vecmath.Point3d;

/**
 * Generation method for a mesh on a point cloud
 * 
 */
public class IrasMeshGeometry extends IrasGenericGeometry {
	private static final long serialVersionUID = 1L;

	public IrasMeshGeometry() {
		super();
	}

	public IrasMeshGeometry(MeshParameters param) {
		super();
		setParameters(param);
	}

	@Override
	public MeshParameters getParameters() {
		// Parameters of any other type are replaced with defaults through setParameters, which
		// moves the listener and fires a geometry changed event, so even a getter call can notify
		// listeners.
		if (parameters == null || !(parameters instanceof MeshParameters)) {
			setParameters(new MeshParameters());
		}
		return (MeshParameters) parameters;
	}

	public void generate(ArrayList<Point3d> points) {
		MeshParameters param = getParameters();

		ArrayList<Point3d> list = new ArrayList<Point3d>();
		for (int i = 0; i < points.size(); i++) {
			list.add(new Point3d(points.get(i)));
		}

		MeshGenerator generator = new MeshGenerator();
		generator.setGridSize(param.gridSize);
		generator.setThreshold(param.threshold);
		generator.setPoints(list);
		GeometryArray geo = generator.createMesh();
		setGeometry(geo);
	}
}
