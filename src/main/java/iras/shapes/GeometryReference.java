/*
 * Keeps flat float buffers for coordinates, two colour sets and normals, plus a primitive type, so
 * Java 3D geometry can be read in with set and rebuilt with getGeometry. create(int) allocates all
 * four buffers at three floats per vertex and records them in aList, which copy uses to move data
 * between references. set fills only coordinates and normals; getGeometry writes coordinates,
 * sColors and normals into a new array of the stored type.
 */
package iras.shapes;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.PointArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.TriangleArray;

public class GeometryReference
{

	public static final int POINT = 1;
	public static final int LINE = 2;
	public static final int TRIANGLE = 3;
	public static final int QUAD = 4;

	private float[] sCoords = null;
	private float[] sColors = null;
	private float[] vColors = null;
	private float[] normals = null;
	private int numVertices = 0;
	/**
	 * Holds the buffers from the last create(int) in the order coordinates, sColors, vColors,
	 * normals; copy pairs them by position with the other reference's list.
	 */
	private ArrayList<float[]> aList = new ArrayList<float[]>();
	private int type = POINT;

	public GeometryReference()
	{
	}

	public GeometryReference(int num)
	{
		create(num);
	}

	public void set(GeometryArray array)
	{
		this.create(array);
	}

	private void create(GeometryArray geo)
	{
		if (geo == null)
		{
			numVertices = 0;
			return;
		}

		// Buffers are reallocated only when the vertex count changes; the type is taken from every
		// array.
		if (this.numVertices != geo.getValidVertexCount())
			create(geo.getValidVertexCount());
		// Array classes other than these four leave type at its previous value.
		if (geo instanceof QuadArray)
			type = QUAD;
		else if (geo instanceof TriangleArray)
			type = TRIANGLE;
		else if (geo instanceof LineArray)
			type = LINE;
		else if (geo instanceof PointArray)
			type = POINT;
		geo.getCoordinates(0, sCoords);
		geo.getNormals(0, normals);
	}

	/**
	 * A count of zero or less marks the reference empty but keeps the old buffers.
	 */
	private void create(int num)
	{
		if (num <= 0)
		{
			numVertices = 0;
			return;
		}

		aList.clear();

		numVertices = num;
		sCoords = new float[3 * numVertices];
		sColors = new float[3 * numVertices];
		vColors = new float[3 * numVertices];
		normals = new float[3 * numVertices];

		aList.add(sCoords);
		aList.add(sColors);
		aList.add(vColors);
		aList.add(normals);
	}

	public GeometryArray getGeometry()
	{
		GeometryArray geo;
		// An empty reference, or a type outside the four constants, yields null.
		if (numVertices == 0)
			return null;

		if (type == QUAD)
			geo = new QuadArray(numVertices, GeometryArray.COORDINATES|GeometryArray.NORMALS|GeometryArray.COLOR_3);
		else if (type == TRIANGLE)
			geo = new TriangleArray(numVertices, GeometryArray.COORDINATES|GeometryArray.NORMALS|GeometryArray.COLOR_3);
		else if (type == LINE)
			geo = new LineArray(numVertices, GeometryArray.COORDINATES|GeometryArray.NORMALS|GeometryArray.COLOR_3);
		else if (type == POINT)
			geo = new PointArray(numVertices, GeometryArray.COORDINATES|GeometryArray.NORMALS|GeometryArray.COLOR_3);
		else
			return null;

		geo.setCoordinates(0, sCoords);
		geo.setColors(0, sColors);
		geo.setNormals(0, normals);
		return geo;
	}

	public void copy(GeometryReference geo)
	{
		// Runs only when both lists hold the same number of buffers. Each buffer is copied up to
		// the shorter length: a 12-float source into a 9-float buffer copies 9 floats.
		if (aList.size() != geo.aList.size())
			return;

		for (int i = 0; i < aList.size(); i++)
		{
			float[] dArray = aList.get(i);
			float[] sArray = geo.aList.get(i);

			int minLength = Math.min(dArray.length, sArray.length);
			System.arraycopy(sArray, 0, dArray, 0, minLength);
		}
	}

	public void setNumVertices(int num)
	{
		create(num);
	}

	/**
	 * Replaces the field only; aList keeps the earlier array.
	 */
	public void setCoords(float[] coords)
	{
		this.sCoords = coords;
	}

	public void setColors(float[] colors)
	{
		this.sColors = colors;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public float[] getCoords()
	{
		return sCoords;
	}

	public float[] getSColors()
	{
		return sColors;
	}

	public float[] getVColors()
	{
		return vColors;
	}

	public float[] getNormals()
	{
		return normals;
	}

	public int numVerticies()
	{
		return numVertices;
	}

	public int getType()
	{
		return type;
	}
}
