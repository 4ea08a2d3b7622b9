/*
 * Builds a flat grid of quads centred on the origin in the z = 0 plane, sized by the width, height
 * and segment count in PlaneParameters. getGeometryInfo writes four corners per cell into one flat
 * coordinate array and wraps the resulting QuadArray in a GeometryInfo, which
 * IrasGeometry.generate then turns into the final array with its capabilities set.
 */
package iras.shapes.geometry;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.shapes.parameters.PlaneParameters;

import javax.media.j3d.QuadArray;

/**
 * Generation method for a flat plane
 * 
 * @see iras.shapes.parameters.PlaneParameters
 */
public class IrasPlaneGeometry extends IrasGeometry {
	private static final long serialVersionUID = 1L;

	public IrasPlaneGeometry() {
		super();
	}

	public IrasPlaneGeometry(PlaneParameters parameters) {
		super();
		setParameters(parameters);
	}

	@Override
	public PlaneParameters getParameters() {
		if (parameters == null || !(parameters instanceof PlaneParameters)) {
			setParameters(new PlaneParameters());
		}
		return (PlaneParameters) parameters;
	}

	@Override
	public GeometryInfo getGeometryInfo() {
		PlaneParameters param = getParameters();

		double x0 = -param.width / 2.0;
		double y0 = -param.height / 2.0;
		// Cell size along each axis; with width 4.0 and 2 segments, x0 is -2.0 and dw is 2.0, so
		// cells start at x -2.0 and 0.0.
		double dw = param.width / param.segments;
		double dh = param.height / param.segments;

		// Four corners of three doubles per cell: 2 segments give 2*2*4*3 = 48 doubles, which is
		// 16 vertices.
		double[] vertices = new double[param.segments * param.segments * 4 * 3];

		int index = 0;
		for (int i = 0; i < param.segments; i++) {
			double x = x0 + i * dw;
			for (int j = 0; j < param.segments; j++) {
				double y = y0 + j * dh;
				// FACE
				// DOWN, RIGHT, UP, LEFT
				vertices[index++] = x;
				vertices[index++] = y;
				vertices[index++] = 0;

				vertices[index++] = x + dw;
				vertices[index++] = y;
				vertices[index++] = 0;

				vertices[index++] = x + dw;
				vertices[index++] = y + dh;
				vertices[index++] = 0;

				vertices[index++] = x;
				vertices[index++] = y + dh;
				vertices[index++] = 0;
			}
		}

		// The vertex count is the number of corners filled in; every normal points along +z.
		int vertexCount = vertices.length / 3;
		QuadArray geo = new QuadArray(vertexCount, QuadArray.COORDINATES | QuadArray.NORMALS);
		geo.setCoordinates(0, vertices);
		float[] normals = new float[vertices.length];
		// Stepping by 3 from offset 2 writes only each z component; the x and y components keep
		// Java's default of 0.
		for (int n = 2; n < normals.length; n += 3) {
			normals[n] = 1f;
		}
		geo.setNormals(0, normals);
		GeometryInfo geoInfo = new GeometryInfo(geo);
		return geoInfo;
	}
}
