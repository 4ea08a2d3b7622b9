package org.j3d.geom;

/**
 * Stands in for j3d.org's GeometryData (org.j3d.geom), which no registry serves: the request and
 * the result a GeometryGenerator fills, holding only the fields this project reads or sets.
 */
public class GeometryData
{
	public static final int TRIANGLES = 2;
	public static final int QUADS = 3;
	public static final int NORMAL_DATA = 1;

	/** the kind of primitives asked for, TRIANGLES or QUADS */
	public int geometryType;
	/** the extra data asked for, such as NORMAL_DATA */
	public int geometryComponents;
	/** the number of vertices generated */
	public int vertexCount;
	/** x,y,z of each vertex */
	public float[] coordinates;
	/** x,y,z of each vertex normal */
	public float[] normals;
}
