/*
 * Holds a mesh as flat per-vertex arrays of coordinates, normals and colors, three values per
 * vertex, next to a Java 3D GeometryArray whose by-reference buffers are separate arrays of the
 * same size. create sizes every array and is reached through the bulk setters, copy and add.
 * Per-vertex setters write only the local arrays, and update must then copy them into the rendered
 * buffers. Readers walk the vertices in groups of geometryType, one group per face. mergeGeometry
 * runs a boolean operation through Solid and BooleanModeller and stores the result as quads. The
 * arrays are transient, so deserialization restores only the count and flags.
 */
package iras.j3d.shapes.geometry;

import bool.BooleanModeller;
import bool.Solid;

import iras.error.ErrorHandler;
import iras.j3d.shapes.J3DIntersections;
import iras.misc.Range;
import iras.shapes.geometry.IrasGeometry;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GeometryUpdater;
import javax.media.j3d.LineArray;
import javax.media.j3d.PointArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class J3DGeometry implements Serializable
{
private static final long	serialVersionUID		= 1L;

/**
 * Operation codes accepted by mergeGeometry; any other value leaves this geometry unchanged.
 */
static public final int		UNION					= 0;
static public final int		DIFFERENCE				= 1;
static public final int		INTERSECTION			= 2;

/**
 * Starts at -1 so the first create call always allocates; after create it equals the length of
 * each array divided by three.
 */
private int					numVertices				= -1;

// these are addressed as
// x1,y1,z1,x2,y2,z2,...
/** coordinates of vertices */
transient private double[]	coords;

/** vertex normals for each coord above */
transient private float[]	normals;

/**
 * Red, green and blue per vertex, laid out like coords; always allocated, but handed to the
 * rendered array only when useIndividualColors is set.
 */
transient private float[]	colors;

/**
 * the geometry held in these objects that is rendered
 */
transient private GeometryArray geo;

/** number of vertices per face: 4 quads, 3 triangles, 2 lines, 1 points */
private int					geometryType			= 4;
/**
 * Read by initializeGeometryArray, so it must be set before create allocates; setting it later has
 * no effect until the next reallocation.
 */
private boolean				useIndividualColors		= false;

// ==============================
// === constructors/destructor ===
// ==============================
public J3DGeometry()
{
	initialize();
}

public J3DGeometry(int type)
{
	this.geometryType = type;
	initialize();
}

private void initialize()
{
}

public void dispose()
{
	this.clear();
}

public void clear()
{
	coords = null;
	normals = null;
	colors = null;
	geo = null;
}

// ======================
// === create routine ===
// ======================

/**
 * allocate/re-allocate required data structures so that we can hold the
 * specified number amount of data
 */
public void create(int numVertices)
{
	// Same size and already allocated keeps the existing data; any other size drops everything, so
	// a resize loses all stored values.
	if (this.numVertices == numVertices && coords != null) return;
	// don't hold onto old data structures
	dispose();
	this.numVertices = numVertices;
	// Zero vertices leaves all arrays and geo null, so isValid reports false.
	if (numVertices == 0) return;
	coords = new double[numVertices * 3];
	normals = new float[numVertices * 3];
	colors = new float[numVertices * 3];
	initializeGeometryArray();
}

private void initializeGeometryArray()
{
	// Both local arrays are needed because their lengths size the rendered buffers below.
	if (getCoordinates() == null || getNormals() == null) return;

	int format = GeometryArray.COORDINATES | GeometryArray.NORMALS
		| GeometryArray.BY_REFERENCE;
	// Adds per-vertex colors to the vertex format only when individual colors were requested.
	if (useIndividualColors) format |= GeometryArray.COLOR_3;

	if (getGeometryType() == 4)
		geo = new QuadArray(numVertices, format);
	else if (getGeometryType() == 3)
		geo = new TriangleArray(numVertices, format);
	else if (getGeometryType() == 2)
		geo = new LineArray(numVertices, format);
	else if (getGeometryType() == 1)
		geo = new PointArray(numVertices, format);

	// capabilities needed to read and update the geometry
	geo.setCapability(GeometryArray.ALLOW_INTERSECT);
	geo.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
	geo.setCapability(GeometryArray.ALLOW_COORDINATE_WRITE);
	geo.setCapability(GeometryArray.ALLOW_COLOR_READ);
	geo.setCapability(GeometryArray.ALLOW_COLOR_WRITE);
	geo.setCapability(GeometryArray.ALLOW_NORMAL_READ);
	geo.setCapability(GeometryArray.ALLOW_NORMAL_WRITE);
	geo.setCapability(GeometryArray.ALLOW_REF_DATA_WRITE);
	geo.setCapability(GeometryArray.ALLOW_REF_DATA_READ);

	// The rendered array gets fresh zero-filled buffers, not coords or normals themselves; stored
	// values reach it only through update.
	geo.setCoordRefDouble(new double[coords.length]);
	geo.setNormalRefFloat(new float[normals.length]);
	if (useIndividualColors) geo.setColorRefFloat(new float[colors.length]);
}

// =====================
// === get routines ===
// =====================
public ArrayList<J3DFace> getFaces()
{
	ArrayList<J3DFace> faces = new ArrayList<J3DFace>();
	Point3d p;
	J3DFace face;

	// Each run of geometryType consecutive vertices forms one face; for example, 8 vertices of
	// type 4 give faces from vertices 0 to 3 and 4 to 7. With no allocation, numVertices is -1 or
	// 0 and the list is empty.
	for (int i = 0; i < numVertices; i += this.getGeometryType())
	{
		face = new J3DFace();
		for (int j = 0; j < this.getGeometryType(); j++)
		{
			p = this.getCoordinate(i + j);
			face.addPoint(p);
		}
		faces.add(face);
	}

	return faces;
}

public ArrayList<J3DTriangle> getTriangles()
{
	ArrayList<J3DFace> faces = this.getFaces();
	ArrayList<J3DTriangle> triangles = new ArrayList<J3DTriangle>();
	ArrayList<J3DTriangle> tris;
	J3DFace face;

	for (int i = 0; i < faces.size(); i++)
	{
		face = faces.get(i);
		tris = face.toTriangles();
		// Faces whose toTriangles returns null add nothing.
		if (tris != null) triangles.addAll(tris);
	}
	return triangles;
}

public ArrayList<J3DEdge> getEdges()
{
	ArrayList<J3DFace> faces = getFaces();
	ArrayList<J3DEdge> edges = new ArrayList<J3DEdge>();

	for (int i = 0; i < faces.size(); i++)
		edges.addAll(faces.get(i).getEdges());

	return edges;
}

// ===========================
// === geometry operations ===
// ===========================

/**
 * applies the transform to every coordinate and normal of this geometry
 */
public void transform(Transform3D transform)
{
	// One point and one vector are reused for every vertex instead of allocating per iteration.
	Point3d p = new Point3d();
	Vector3d v = new Vector3d();

	for (int i = 0; i < numVertices; i++)
	{
		this.getCoordinate(i, p);
		this.getNormal(i, v);
		transform.transform(p);
		// Transform3D applies translation to points but not to vectors, so normals get only the
		// rotation and scale part.
		transform.transform(v);
		this.setCoordinate(i, p);
		this.setNormal(i, v);
	}
}

public void add(J3DGeometry geo)
{
	// no mixing allowed
	if (this.getGeometryType() != geo.getGeometryType()) return;

	// An empty geometry simply takes over the other one's data.
	if (this.coords == null)
	{
		this.copy(geo);
		return;
	}

	// References are kept before create because create disposes and reallocates the arrays.
	double[] tCoords = this.coords;
	float[] tNorms = this.normals;
	float[] tColors = this.colors;
	this.create(this.numVertices + geo.getNumVertices());
	System.arraycopy(tCoords, 0, this.coords, 0, tCoords.length);
	System.arraycopy(tNorms, 0, this.normals, 0, tNorms.length);
	System.arraycopy(tColors, 0, this.colors, 0, tColors.length);
	// The other geometry's values start right after this one's; with 4 vertices each, its
	// coordinates begin at index 12 of the 24-slot array.
	System.arraycopy(geo.coords, 0, this.coords, tCoords.length,
		geo.coords.length);
	System.arraycopy(geo.normals, 0, this.normals, tNorms.length,
		geo.normals.length);
	System.arraycopy(geo.colors, 0, this.colors, tColors.length,
		geo.colors.length);

}

public J3DGeometry copy()
{
	J3DGeometry cGeo = new J3DGeometry();
	// The flag is set first so that create, called inside copy, builds the rendered array with a
	// color buffer.
	cGeo.setUseIndividualColors(this.useIndividualColors);
	cGeo.copy(this);
	return cGeo;
}

public void copy(J3DGeometry geo)
{
	// A null source, or one with no data or no rendered array, empties this geometry.
	if (geo == null || !geo.isValid())
	{
		this.clear();
		return;
	}

	// Setting the type does not rebuild geo; create below rebuilds it only when the vertex count
	// differs.
	this.setGeometryType(geo.getGeometryType());
	this.create(geo.getNumVertices());
	System.arraycopy(geo.coords, 0, this.coords, 0, geo.coords.length);
	System.arraycopy(geo.normals, 0, this.normals, 0, geo.normals.length);
	// Colors are copied only when both sides hold a color array.
	if (geo.colors != null && this.colors != null)
	System
		.arraycopy(geo.colors, 0, this.colors, 0, geo.colors.length);
}

public void copy(QuadArray array)
{
	this.setGeometryType(4);
	this.create(array.getVertexCount());
	array.getCoordinates(0, this.coords);
	array.getNormals(0, this.normals);
	// Colors are read only when this geometry uses individual colors, because only then does the
	// source format include them.
	if (this.useIndividualColors) array.getColors(0, this.colors);
}

/**
 * combines <code>aGeo</code> and <code>bGeo</code> with the boolean
 * <code>operation</code> (UNION, DIFFERENCE or INTERSECTION) and stores the
 * result in this geometry
 */
public void mergeGeometry(J3DGeometry aGeo, J3DGeometry bGeo,
	int operation, boolean subtract)
{
	if (aGeo == null || bGeo == null) return;

	// Each input is wrapped as a triangle array if it holds triangles and as a quad array
	// otherwise.
	GeometryArray aaGeo = aGeo.getGeometryType() == 3 ? new TriangleArray(aGeo.numVertices,
		GeometryArray.COORDINATES | GeometryArray.NORMALS) : new QuadArray(aGeo.numVertices,
		GeometryArray.COORDINATES | GeometryArray.NORMALS);
	aaGeo.setCoordinates(0, aGeo.getCoordinates());
	aaGeo.setNormals(0, aGeo.getNormals());

	GeometryArray bbGeo = bGeo.getGeometryType() == 3 ? new TriangleArray(bGeo.numVertices,
		GeometryArray.COORDINATES | GeometryArray.NORMALS) : new QuadArray(bGeo.numVertices,
		GeometryArray.COORDINATES | GeometryArray.NORMALS);
	bbGeo.setCoordinates(0, bGeo.getCoordinates());
	bbGeo.setNormals(0, bGeo.getNormals());

	Solid aSolid = new Solid(aaGeo);
	Solid bSolid = new Solid(bbGeo);
	BooleanModeller modeller = new BooleanModeller(aSolid, bSolid);

	Solid cSolid = null;
	// The subtract flag is passed through unchanged to whichever modeller operation is chosen.
	if (operation == UNION)
		cSolid = modeller.getUnion(subtract);
	else if (operation == DIFFERENCE)
		cSolid = modeller.getDifference(subtract);
	else if (operation == INTERSECTION)
	cSolid = modeller.getIntersection(subtract);

	// An unknown operation code, or no result from the modeller, returns with this geometry
	// unchanged.
	if (cSolid == null) return;

	GeometryArray cGeo = (GeometryArray) cSolid.getGeometry();
	if (cGeo == null)
	{
		ErrorHandler.writeError(new Exception(
			"Unable to create boolean geometry"));
		return;
	}

	// the result is stored as quads
	if (!(cGeo instanceof QuadArray))
	{
		// Triangle results are turned into quads by IrasGeometry.triToQuad; if that gives null,
		// this geometry is left as it was.
		cGeo = IrasGeometry.triToQuad(cGeo);
		if (cGeo == null) return;
	}

	// Copying from a QuadArray sets the type to 4, so a merged geometry always holds quads.
	this.copy((QuadArray) cGeo);
}

public boolean isValid()
{
	// Requires both the data arrays and the rendered array, so a count of zero or an unknown type
	// reads as invalid.
	if (coords == null || geo == null) return false;
	return true;
}

// ============================
// === update/updater class ===
// ============================
public void update()
{
	// Copies the local coords, normals and colors into the rendered array's reference buffers,
	// which have the same lengths because create sized both.
	class Updater implements GeometryUpdater
	{
		public void updateData(Geometry data)
		{
			GeometryArray geo = (GeometryArray) data;
			if (geo == null) return;

			double[] gCoords = geo.getCoordRefDouble();
			float[] gNorms = geo.getNormalRefFloat();
			float[] gColors = geo.getColorRefFloat();
			System.arraycopy(coords, 0, gCoords, 0, coords.length);
			System.arraycopy(normals, 0, gNorms, 0, normals.length);
			// Colors are pushed only when the rendered array has a color buffer, that is, when
			// individual colors were set before create.
			if (colors != null && gColors != null)
			System.arraycopy(colors, 0, gColors, 0, colors.length);
		}
	};

	Updater u = new Updater();
	// The updater is called directly on the current rendered array, on the calling thread.
	u.updateData(this.getGeometryArray());
}

public void createNormals()
{
	int type = this.getGeometryType();
	// Gives every vertex of a face the same face normal, so shading across the face is flat.
	for (int i = 0; i < this.getNumVertices(); i += type)
	{
		J3DFace face = new J3DFace();
		for (int j = 0; j < type; j++)
		{
			Point3d p = new Point3d();
			this.getCoordinate(i + j, p);
			face.addPoint(p);
		}
		Vector3d norm = face.calcNormal();
		// When calcNormal returns null or a zero-length vector, the face keeps its previous
		// normals.
		if (norm == null) continue;
		if (norm.length() <= 0) continue;

		for (int j = 0; j < type; j++)
		this.setNormal(i + j, norm);
	}
}

/**
 * computes the intersections of the line given by <code>origin</code> and
 * <code>dir</code> with the faces of this geometry
 */
public ArrayList<Point3d> intersections(Point3d origin, Vector3d dir)
{
	ArrayList<J3DFace> faces = this.getFaces();
	J3DIntersections calc = new J3DIntersections();
	return calc.intersections(origin, dir, faces);
}

public BoundingBox getBounds()
{
	BoundingBox box = new BoundingBox();
	Point3d p = new Point3d();

	// Every vertex is folded into the box one at a time.
	for (int i = 0; i < this.numVertices; i++)
	{
		this.getCoordinate(i, p);
		box.combine(p);
	}

	return box;
}

/**
 * compute the extremes in X,Y,Z directions
 */
public Range getRange()
{
	Range range = new Range();
	Point3d p = new Point3d();

	for (int i = 0; i < this.numVertices; i++)
	{
		this.getCoordinate(i, p);
		range.includePoint(p.x, p.y, p.z);
	}

	return range;
}

protected Object readResolve()
{
	// kluge to reallocate storage space
	create(this.numVertices);
	return this;
}

// =========================
// === get/set routines ===
// =========================
public int getNumVertices()
{
	return numVertices;
}

public GeometryArray getGeometryArray()
{
	return this.geo;
}

/**
 * set the specified coordinate point in the object
 */
public void setCoordinate(int index, double x, double y, double z)
{
	if (coords == null) return;

	index *= 3;
	// A null array or an index at or past the end is ignored; index 2 writes slots 6, 7 and 8.
	if (index >= coords.length) return;
	coords[index++] = x;
	coords[index++] = y;
	coords[index++] = z;
}

public void setCoordinate(int index, Point3d p)
{
	setCoordinate(index, p.x, p.y, p.z);
}

public Point3d getCoordinate(int index)
{
	Point3d p = new Point3d();
	getCoordinate(index, p);

	return p;
}

public void getCoordinate(int index, Point3d p)
{
	// Unlike setCoordinate, there is no bounds or null check.
	index *= 3;
	p.x = getCoordinates()[index++];
	p.y = getCoordinates()[index++];
	p.z = getCoordinates()[index++];
}

/**
 * set the specified normal coordinate in the object
 */
public void setNormal(int index, double x, double y, double z)
{
	index *= 3;
	// Values are stored as floats, so double precision is lost here.
	getNormals()[index++] = (float) x;
	getNormals()[index++] = (float) y;
	getNormals()[index++] = (float) z;
}

public void setNormal(int index, Vector3d n)
{
	setNormal(index, n.x, n.y, n.z);
}

public Vector3d getNormal(int index, Vector3d p)
{
	index *= 3;
	p.x = getNormals()[index++];
	p.y = getNormals()[index++];
	p.z = getNormals()[index++];

	return p;
}

public Vector3d getNormal(int index)
{
	Vector3d p = new Vector3d();
	getNormal(index, p);

	return p;
}

public double[] getCoordinates()
{
	return coords;
}

public float[] getNormals()
{
	return normals;
}

public void setNormals(ArrayList<Vector3d> normals)
{
	// create keeps existing data only when the count is unchanged, so coordinates set earlier
	// survive only if this list has the same size.
	this.create(normals.size());
	for (int i = 0; i < normals.size(); i++)
	setNormal(i, normals.get(i));
}

public void setColors(ArrayList<Color3f> colors)
{
	// An empty list leaves the geometry untouched rather than resizing it to zero.
	if (colors.size() <= 0) return;

	this.create(colors.size());
	for (int i = 0; i < colors.size(); i++)
	setColor(i, colors.get(i));
}

public void setCoordinates(ArrayList<Point3d> points)
{
	this.create(points.size());
	for (int i = 0; i < points.size(); i++)
	setCoordinate(i, points.get(i));
}

public void setCoordinates(double[] array)
{
	// The vertex count is the array length divided by three, and create resizes only if that count
	// changes.
	this.create(array.length / 3);

	int index = 0;
	for (int i = 0; i < array.length; i += 3)
	setCoordinate(index++, array[i + 0], array[i + 1], array[i + 2]);
}

public void setNormals(float[] array)
{
	this.create(array.length / 3);

	int index = 0;
	for (int i = 0; i < array.length; i += 3)
	setNormal(index++, array[i + 0], array[i + 1], array[i + 2]);
}

public void setColor(int index, double r, double g, double b)
{
	index *= 3;
	colors[index++] = (float) r;
	colors[index++] = (float) g;
	colors[index++] = (float) b;
}

public void setColor(int index, Color3f c)
{
	setColor(index, c.x, c.y, c.z);
}

public void setColor(int index, Color c)
{
	setColor(index, new Color3f(c));
}

public void setColor(Color3f c)
{
	// Paints every vertex with the same color.
	for (int i = 0; i < colors.length; i += 3)
	{
		colors[i] = c.x;
		colors[i + 1] = c.y;
		colors[i + 2] = c.z;
	}
}

public Color3f getColor(int index)
{
	Color3f c = new Color3f();
	getColor(index, c);

	return c;
}

public void getColor(int index, Color3f c)
{
	index *= 3;
	c.x = colors[index++];
	c.y = colors[index++];
	c.z = colors[index++];
}

public float[] getColors()
{
	return colors;
}

public int getGeometryType()
{
	return geometryType;
}

public void setGeometryType(int geometryType)
{
	// Changes how faces are grouped on the next read; the rendered array keeps its old kind until
	// create reallocates.
	this.geometryType = geometryType;
}

public boolean isUseIndividualColors()
{
	return useIndividualColors;
}

public void setUseIndividualColors(boolean useIndividualColors)
{
	this.useIndividualColors = useIndividualColors;
}
}
