package iras.shapes.geometry;

import bool.BooleanModeller;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.error.ErrorHandler;
import iras.events.GeometryChangedEvent;
import iras.events.GeometryChangedListener;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.j3d.Intersections;
import iras.misc.Range;
import iras.shapes.Edge;
import iras.shapes.Face;
import iras.shapes.Quad;
import iras.shapes.Triangle;
import iras.shapes.Vertex;
import iras.shapes.parameters.IrasShapeParameters;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedGeometryArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.PointArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TriangleArray;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.freehep.j3d.Solid;
import org.j3d.geom.GeometryData;
import org.j3d.geom.GeometryGenerator;
import org.j3d.geom.UnsupportedTypeException;

/**
 * Abstract class for geometry generation classes
 * 
 * @see GeometryGenerator
 * @see GeometryInfo
 * @see GeometryArray
 */
public abstract class IrasGeometry implements Serializable, ParametersChangedListener {
	private static final long serialVersionUID = 1L;

	protected IrasShapeParameters parameters = new IrasShapeParameters();
	protected GeometryChangedEvent changedEvent = new GeometryChangedEvent();
	private transient GeometryInfo geoInfo = null;
	public final static int UNION = 0;
	public final static int DIFFERENCE = 1;
	public final static int INTERSECTION = 2;

	/**
	 * Generates the geometry and returns a GeometryArray object
	 */
	public GeometryArray generate() {
		// The crease angle is set on the shared Solid class before the subclass builds its
		// geometry, so it applies to whatever getGeometryInfo creates here.
		Solid.setCreaseAngle(parameters.creaseAngle);
		// The result is kept in the field so getInfo can return the same object that produced the
		// returned array.
		geoInfo = getGeometryInfo();
		if (geoInfo == null) {
			return null;
		}
		GeometryArray geo = geoInfo.getGeometryArray();

		if (geo == null) {
			return null;
		}

		// Capabilities must be set before the array is attached to a live scene graph; after that
		// Java 3D rejects the calls.
		geo.setCapability(GeometryArray.ALLOW_INTERSECT);

		geo.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
		geo.setCapability(GeometryArray.ALLOW_COORDINATE_WRITE);
		geo.setCapability(GeometryArray.ALLOW_COLOR_READ);
		geo.setCapability(GeometryArray.ALLOW_COLOR_WRITE);
		geo.setCapability(GeometryArray.ALLOW_NORMAL_READ);
		geo.setCapability(GeometryArray.ALLOW_NORMAL_WRITE);
		return geo;
	}

	/**
	 * Returns the geometry info object
	 * 
	 * @return GeometryInfo
	 */
	public GeometryInfo getInfo() {
		// Regenerates on every call, so each call returns a fresh GeometryInfo built from the
		// current parameters.
		generate();
		return geoInfo;
	}

	/**
	 * Generates a GeometryInfo object
	 * 
	 * @return GeometryInfo
	 */
	abstract protected GeometryInfo getGeometryInfo();

	/**
	 * Returns a TriangleArray based on the given GeometryGenerator
	 * 
	 * @param g
	 *            the geometry generator
	 * @return GeometryArray
	 */
	protected GeometryArray generateTriangles(GeometryGenerator g) {
		GeometryArray geom = null;
		GeometryData data = new GeometryData();
		// The generator fills coordinates and normals in its own axis frame; the array is rotated
		// 90 degrees about X afterwards.
		data.geometryType = GeometryData.TRIANGLES;
		data.geometryComponents = GeometryData.NORMAL_DATA;
		try {
			g.generate(data);
		} catch (UnsupportedTypeException ute) {
			System.out.println("Geometry type is not supported");
			return null;
		}
		int format = (TriangleArray.COORDINATES | TriangleArray.NORMALS);
		geom = new TriangleArray(data.vertexCount, format);
		geom.setCoordinates(0, data.coordinates);
		geom.setNormals(0, data.normals);

		// Transform the shape to Y-axis
		Transform3D transform = new Transform3D();
		// rotX(90 degrees) maps the generator's Z axis onto Y, so the shape's axis stands along Y.
		transform.rotX(Math.toRadians(90));
		geom = transform(transform, geom);
		return geom;
	}

	/**
	 * Returns a QuadArray based on the given GeometryGenerator
	 * 
	 * @param g
	 *            the geometry generator
	 * @return GeometryArray
	 */
	protected GeometryArray generateQuads(GeometryGenerator g) {
		GeometryArray geom = null;
		GeometryData data = new GeometryData();
		data.geometryType = GeometryData.QUADS;
		data.geometryComponents = GeometryData.NORMAL_DATA;
		try {
			g.generate(data);
		} catch (UnsupportedTypeException ute) {
			System.out.println("Geometry type is not supported");
			return null;
		}
		int format = (QuadArray.COORDINATES | QuadArray.NORMALS);
		geom = new QuadArray(data.vertexCount, format);
		geom.setCoordinates(0, data.coordinates);
		geom.setNormals(0, data.normals);

		// Transform the shape to Y-axis
		Transform3D transform = new Transform3D();
		transform.rotX(Math.toRadians(90));
		geom = transform(transform, geom);
		return geom;
	}

	/**
	 * Sets the shapes parameters
	 * 
	 * @param p
	 *            The updated shape parameters
	 */
	public void setParameters(IrasShapeParameters p) {
		// The listener moves from the old parameter object to the new one, so edits to a replaced
		// object no longer fire events here.
		parameters.removeChangedListener(this);
		parameters = p;
		parameters.addChangedListener(this);
		// Listeners are notified even if the new parameters equal the old ones.
		fireChangedEvent();
	}

	/**
	 * Returns the shapes parameters
	 * 
	 * @return shape parameters
	 */
	abstract public <T extends IrasShapeParameters> T getParameters();

	/**
	 * Copies the parameters from another IrasGeometry
	 * 
	 * @param geo
	 */
	public void copy(IrasGeometry geo) {
		parameters.copy(geo.getParameters());
	}

	/**
	 * Adds a geometry changed listener to this object
	 * 
	 * @param l
	 */
	public void addChangedListener(GeometryChangedListener l) {
		changedEvent.addEventListener(l);
	}

	/**
	 * Removes a geometry changed listener from this object
	 * 
	 * @param l
	 */
	public void removeChangedListener(GeometryChangedListener l) {
		changedEvent.removeEventListener(l);
	}

	/**
	 * Fires a geometry changed event to listeners
	 */
	public void fireChangedEvent() {
		changedEvent.fireEvent(this);
	}

	/**
	 * Converts a triangle array to a quad array
	 * 
	 * @param triGeo
	 *            triangle geometry
	 * @return quad geometry
	 */
	public static QuadArray triToQuad(GeometryArray triGeo) {
		// Only triangle primitives are accepted; every other type yields null.
		if (!(triGeo instanceof TriangleArray) && !(triGeo instanceof TriangleStripArray) && !(triGeo instanceof IndexedTriangleArray)) {
			return null;
		}
		// Indexed triangles are expanded to plain triangles so vertices are read in index order.
		if (triGeo instanceof IndexedTriangleArray) {
			triGeo = new GeometryInfo(triGeo).getGeometryArray();
		}

		int vertices = triGeo.getVertexCount();
		// Reads vertices in groups of three, so a strip array is read as separate triangles, not
		// as a strip; leftover vertices past a multiple of three are ignored.
		int numFaces = vertices / 3;

		QuadArray quad = new QuadArray(numFaces * 4, QuadArray.COORDINATES | QuadArray.NORMALS);
		initialize(quad);
		Point3d p1 = new Point3d();
		Point3d p2 = new Point3d();
		Point3d p3 = new Point3d();

		Vector3f n1 = new Vector3f();
		Vector3f n2 = new Vector3f();
		Vector3f n3 = new Vector3f();

		int index = 0;
		for (int i = 0; i < vertices; i += 3) {
			triGeo.getCoordinate(i, p1);
			triGeo.getCoordinate(i + 1, p2);
			triGeo.getCoordinate(i + 2, p3);

			triGeo.getNormal(i, n1);
			triGeo.getNormal(i + 1, n2);
			triGeo.getNormal(i + 2, n3);

			quad.setNormal(index, n1);
			quad.setCoordinate(index++, p1);

			quad.setNormal(index, n2);
			quad.setCoordinate(index++, p2);

			quad.setNormal(index, n3);
			quad.setCoordinate(index++, p3);

			// Each triangle becomes a degenerate quad by repeating its third vertex, with the same
			// normal, as the fourth corner.
			quad.setNormal(index, n3);
			quad.setCoordinate(index++, p3);
		}

		GeometryInfo info = new GeometryInfo(quad);
		info.indexify();
		// After indexify the geometry info may hand back a new array, which needs its capabilities
		// set again.
		quad = (QuadArray) info.getGeometryArray();
		initialize(quad);
		return quad;
	}

	/**
	 * Sets the read and write capabilities of the geometry array
	 * 
	 * @param geo
	 *            the geometry array
	 */
	public static void initialize(GeometryArray geo) {
		geo.setCapability(GeometryArray.ALLOW_COLOR_READ);
		geo.setCapability(GeometryArray.ALLOW_COLOR_WRITE);

		geo.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
		geo.setCapability(GeometryArray.ALLOW_COORDINATE_WRITE);

		geo.setCapability(GeometryArray.ALLOW_NORMAL_READ);
		geo.setCapability(GeometryArray.ALLOW_NORMAL_WRITE);
	}

	/**
	 * Called when a parameter is updated within current parameter object
	 */
	@Override
	public void parametersChanged(ParametersChangedEvent evt) {
		fireChangedEvent();
	}

	/**
	 * Combines an array of geometries into a single geometry array
	 * 
	 * @param list
	 *            geometries
	 * @return combined geometry
	 */
	public static GeometryArray combine(ArrayList<GeometryArray> list) {
		GeometryArray tGeo = null;
		// An empty list yields null, as does a list that mixes array classes.
		if (list.size() <= 0) {
			return tGeo;
		}
		tGeo = list.get(0);
		ArrayList<Point3d> coordList = new ArrayList<Point3d>();
		ArrayList<Vector3f> normList = new ArrayList<Vector3f>();
		ArrayList<Color3f> colorList = new ArrayList<Color3f>();
		for (int i = 0; i < list.size(); i++) {
			GeometryArray geo = list.get(i);
			// Every element must have the same concrete class as the first one, since the result
			// is rebuilt as that one type.
			if (geo.getClass() != tGeo.getClass()) {
				return null;
			}
			Point3d[] cArray = new Point3d[geo.getVertexCount()];
			Vector3f[] nArray = new Vector3f[geo.getVertexCount()];
			Color3f[] colorsArray = new Color3f[geo.getVertexCount()];
			for (int j = 0; j < cArray.length; j++) {
				cArray[j] = new Point3d();
				nArray[j] = new Vector3f();
				colorsArray[j] = new Color3f();
			}
			geo.getCoordinates(0, cArray);
			geo.getNormals(0, nArray);
			// Arrays without color data throw here; the default black colors stay in the list so
			// all three lists keep the same length.
			try {
				geo.getColors(0, colorsArray);
			} catch (Exception e) {
				// No Color Data
			}
			coordList.addAll(Arrays.asList(cArray));
			normList.addAll(Arrays.asList(nArray));
			colorList.addAll(Arrays.asList(colorsArray));
		}

		if (tGeo instanceof TriangleArray) {
			// The result takes the first element's vertex format, which is assumed to hold for all
			// elements.
			tGeo = new TriangleArray(coordList.size(), tGeo.getVertexFormat());
		} else if (tGeo instanceof QuadArray) {
			tGeo = new QuadArray(coordList.size(), tGeo.getVertexFormat());
		} else if (tGeo instanceof PointArray) {
			tGeo = new PointArray(coordList.size(), tGeo.getVertexFormat());
		} else if (tGeo instanceof LineArray) {
			tGeo = new LineArray(coordList.size(), tGeo.getVertexFormat());
		} else {
			return null;
		}
		tGeo.setCoordinates(0, coordList.toArray(new Point3d[0]));
		tGeo.setNormals(0, normList.toArray(new Vector3f[0]));

		// Fails silently when the format has no color, leaving the result without color data.
		try {
			tGeo.setColors(0, colorList.toArray(new Color3f[0]));
		} catch (Exception e) {
			// No Color Data
		}

		return tGeo;
	}

	/**
	 * Copies the provided geometry array
	 * 
	 * @param array
	 *            geometry array
	 * @return geometry array
	 */
	public static GeometryArray copy(GeometryArray array) {
		if (array == null) {
			return null;
		}
		// A deep clone, so changes to the copy leave the input unchanged.
		GeometryArray rArray = (GeometryArray) array.cloneNodeComponent(true);
		return rArray;
	}

	/**
	 * Subdivides every quad of a QuadArray into four quads, repeated for the
	 * given number of levels
	 * 
	 * @param exp
	 *            level
	 * @param geo
	 *            array
	 * @return subdivided surface
	 */
	public static GeometryArray subDivide(int exp, GeometryArray geo) {
		if (exp <= 0) {
			return geo;
		}
		if (!(geo instanceof QuadArray)) {
			return geo;
		}

		// Recursion subdivides the inner levels first, so exp levels give 4^exp quads per original
		// quad; for example exp 2 turns one quad into 16.
		geo = subDivide(exp - 1, geo);

		Point3d[] coords = new Point3d[geo.getValidVertexCount()];
		Vector3f[] normals = new Vector3f[geo.getValidVertexCount()];

		for (int i = 0; i < coords.length; i++) {
			coords[i] = new Point3d();
			normals[i] = new Vector3f();
		}

		geo.getCoordinates(0, coords);
		geo.getNormals(0, normals);

		ArrayList<Point3d> nCoords = new ArrayList<Point3d>();
		ArrayList<Vector3f> nNormals = new ArrayList<Vector3f>();
		// Assumes the valid vertex count is a multiple of four; each quad is split into four.
		for (int i = 0; i < coords.length; i += 4) {
			Point3d a = coords[i];
			Point3d b = coords[i + 1];
			Point3d c = coords[i + 2];
			Point3d d = coords[i + 3];

			ArrayList<Point3d> temp = divideFace(a, b, c, d);

			for (int j = 0; j < temp.size(); j++) {
				// Each new quad takes the first corner's normal of its parent quad, so smooth
				// shading across the parent is lost.
				nNormals.add(new Vector3f(normals[i]));
			}

			nCoords.addAll(temp);
		}
		Point3d[] array = nCoords.toArray(new Point3d[0]);
		Vector3f[] nArray = nNormals.toArray(new Vector3f[0]);

		// The new array keeps the input format, but only coordinates and normals are copied; any
		// colors are dropped.
		QuadArray nGeo = new QuadArray(array.length, geo.getVertexFormat());

		nGeo.setCoordinates(0, array);
		nGeo.setNormals(0, nArray);
		return nGeo;
	}

	/**
	 * Subdivides a quad into smaller quads - 4x the original quads number
	 * 
	 * @param a
	 *            vertex
	 * @param b
	 *            vertex
	 * @param d
	 *            vertex
	 * @param c
	 *            vertex
	 * @return points
	 */
	private static ArrayList<Point3d> divideFace(Point3d a, Point3d b, Point3d d, Point3d c) {
		ArrayList<Point3d> nPoints = new ArrayList<Point3d>();

		Point3d e = interpolate(a, b);
		Point3d i = interpolate(c, d);
		Point3d g = interpolate(a, c);
		Point3d h = interpolate(b, d);
		Point3d f = interpolate(g, h);

		// The four child quads keep the parent's winding order so face orientation is preserved.
		nPoints.add(a);
		nPoints.add(e);
		nPoints.add(f);
		nPoints.add(g);

		nPoints.add(e);
		nPoints.add(b);
		nPoints.add(h);
		nPoints.add(f);

		nPoints.add(g);
		nPoints.add(f);
		nPoints.add(i);
		nPoints.add(c);

		nPoints.add(f);
		nPoints.add(h);
		nPoints.add(d);
		nPoints.add(i);
		return nPoints;
	}

	/**
	 * Interpolates between two points a and b.
	 * 
	 * @param a
	 *            point
	 * @param b
	 *            point
	 * @return midpoint
	 */
	private static Point3d interpolate(Point3d a, Point3d b) {
		Point3d c = new Point3d();

		c.x = (a.x + b.x) / 2;
		c.y = (a.y + b.y) / 2;
		c.z = (a.z + b.z) / 2;

		return c;
	}

	/**
	 * Applies the given transform to a copy of the given array
	 * 
	 * @param transform
	 *            the Transform3D
	 * @param array
	 *            geometry array
	 * @return transformed geometry array, same as input array if invalid
	 */
	public static GeometryArray transform(Transform3D transform, GeometryArray array) {
		// The input is left unchanged; only the clone receives the transformed values.
		GeometryArray rArray = copy(array);
		if (rArray == null) {
			return array;
		}
		int num = array.getVertexCount();
		Point3d p = new Point3d();
		Vector3f v = new Vector3f();
		for (int i = 0; i < num; i++) {
			array.getCoordinate(i, p);
			array.getNormal(i, v);
			// Point3d transform applies translation; Vector3f transform does not, so normals are
			// only rotated or scaled.
			transform.transform(p);
			transform.transform(v);

			rArray.setCoordinate(i, p);
			rArray.setNormal(i, v);
		}

		return rArray;
	}

	/**
	 * Returns an array of coordinates from the given geometry array
	 * 
	 * @param geo
	 *            the geometry array
	 * @return coordinates
	 */
	public static Point3d[] getCoordinates(GeometryArray geo) {
		Point3d[] points = new Point3d[geo.getVertexCount()];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Point3d();
		}

		// getCoordinates fails on arrays built with by-reference data, hence the float reference
		// fallback.
		try {
			geo.getCoordinates(0, points);
		} catch (Exception e) {
			// Fall back to by-reference float coordinates
			float[] coords = geo.getCoordRefFloat();
			if (coords == null) {
				return points;
			}
			// Reads packed x, y, z triples; for example coords[6..8] becomes points[2].
			for (int i = 0; i < coords.length; i += 3) {
				points[i / 3] = new Point3d(coords[i], coords[i + 1], coords[i + 2]);
			}
		}
		return points;
	}

	/**
	 * Returns an array of colors from the given geometry array
	 * 
	 * @param geo
	 *            the geometry array
	 * @return colors
	 */
	public static Color3f[] getColors(GeometryArray geo) {
		// Throws if the array has no color data; unlike getCoordinates there is no fallback.
		Color3f[] colors = new Color3f[geo.getVertexCount()];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = new Color3f();
		}
		geo.getColors(0, colors);
		return colors;
	}

	/**
	 * Returns an array of normals from the given geometry array
	 * 
	 * @param geo
	 *            the geometry array
	 * @return normals
	 */
	public static Vector3f[] getNormals(GeometryArray geo) {
		Vector3f[] points = new Vector3f[geo.getVertexCount()];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Vector3f();
		}
		geo.getNormals(0, points);
		return points;
	}

	/**
	 * Returns an array of coordinate indices from the given geometry array
	 * 
	 * @param geo
	 *            the geometry array
	 * @return indices
	 */
	public static int[] getIndices(GeometryArray geo) {
		// Only indexed arrays have indices; all others yield null.
		if (!(geo instanceof IndexedGeometryArray)) {
			return null;
		}

		IndexedGeometryArray iGeo = (IndexedGeometryArray) geo;
		int[] indices = new int[iGeo.getIndexCount()];
		iGeo.getCoordinateIndices(0, indices);
		return indices;
	}

	/**
	 * Returns a list of triangles from the given geometry array
	 * 
	 * @param geo
	 *            the geometry array
	 * @return triangle list
	 */
	public static ArrayList<Triangle> getTriangles(GeometryArray geo) {
		ArrayList<Triangle> triangles = new ArrayList<Triangle>();
		ArrayList<Face> faces = getFaces(geo);

		if (faces == null) {
			return triangles;
		}
		for (int i = 0; i < faces.size(); i++) {
			Face face = faces.get(i);
			// Quads are split into triangles; faces left with other vertex counts after duplicate
			// removal are skipped.
			if (face.getVertexNumber() == 4) {
				Quad quad = new Quad(face.getVerticies());
				triangles.addAll(quad.split());
			} else if (face.getVertexNumber() == 3) {
				triangles.add(new Triangle(face.getVerticies()));
			}
		}
		return triangles;
	}

	/**
	 * Returns a list of faces from the given geometry array Faces are cleaned
	 * of duplicate points
	 * 
	 * @param geo
	 *            the geometry array
	 * @return face list
	 */
	public static ArrayList<Face> getFaces(GeometryArray geo) {
		return getFaces(geo, null);
	}

	/**
	 * Returns a list of faces from the given geometry array Faces are cleaned
	 * of duplicate points
	 * 
	 * @param geo
	 *            the geometry array
	 * @return face list
	 */
	public static ArrayList<Face> getFaces(GeometryArray geo, Range range) {
		if (geo == null) {
			return new ArrayList<Face>();
		}
		// Point and line arrays have no faces, so they give an empty list, as does null.
		if (geo instanceof PointArray) {
			return new ArrayList<Face>();
		} else if (geo instanceof LineArray) {
			return new ArrayList<Face>();
		}
		GeometryInfo info = new GeometryInfo(geo);
		return getFaces(info, range);
	}

	/**
	 * Returns a list of faces from the given GeometryInfo object Faces are
	 * cleaned of duplicate points
	 * 
	 * @param geoInfo
	 *            geometry info
	 * @return face list
	 */
	public static ArrayList<Face> getFaces(GeometryInfo geoInfo, Range range) {
		ArrayList<Face> fList = new ArrayList<Face>();
		// Number of verticies per face
		int numVertices = 0;
		if (geoInfo.getPrimitive() == GeometryInfo.QUAD_ARRAY) {
			numVertices = 4;
		} else if (geoInfo.getPrimitive() == GeometryInfo.TRIANGLE_ARRAY) {
			numVertices = 3;
		} else {
			return fList;
		}

		// Create indices
		if (geoInfo.getCoordinateIndices() == null) {
			geoInfo.indexify();
		}

		// Create list of faces
		int[] indices = geoInfo.getCoordinateIndices();
		Point3f[] points = geoInfo.getCoordinates();
		ArrayList<Vertex> vList = new ArrayList<Vertex>();
		for (int i = 0; i < indices.length; i += numVertices) {
			vList.clear();
			for (int j = 0; j < numVertices; j++) {
				int index = i + j;
				// Guards a trailing group shorter than numVertices; that face just receives fewer
				// vertices.
				if (index >= indices.length) {
					break;
				}
				Point3f point = points[indices[index]];
				Vertex p = new Vertex(point.x, point.y, point.z);
				vList.add(p);
			}

			// Find cleaned face
			Face face = new Face();
			face.setVertices(vList);
			// With a valid range, only faces with at least one vertex inside it are kept;
			// otherwise all valid faces are kept.
			if (range != null && range.isValid()) {
				if (inRange(face, range)) {
					// Duplicate vertices are removed before validation, so degenerate quads from
					// triToQuad come out as triangles.
					face.setVertices(face.distinctVerticies());
					if (face.isValid()) {
						fList.add(face);
					}
				}
			} else {
				face.setVertices(face.distinctVerticies());
				if (face.isValid()) {
					fList.add(face);
				}
			}
		}
		return fList;
	}

	/**
	 * Checks if any vertex of the face is within the given range
	 * 
	 * @param face
	 * @param range
	 * @return true if a vertex lies within a valid range
	 */
	private static boolean inRange(Face face, Range range) {
		if (range == null || !range.isValid()) {
			return false;
		}

		ArrayList<Vertex> vertices = face.getVerticies();
		for (int i = 0; i < vertices.size(); i++) {
			Vertex v = vertices.get(i);
			if (range.inRange(v)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a list of faces from the given GeometryInfo object Faces are
	 * cleaned of duplicate points
	 * 
	 * @param geoInfo
	 *            geometry info
	 * @return face list
	 */
	public static ArrayList<Face> getFaces(GeometryInfo geoInfo) {
		return getFaces(geoInfo, null);
	}

	/**
	 * Returns a list of geometry edges from the given GeometryArray object
	 * 
	 * @param geo
	 *            geometry array
	 * @return edge list
	 */
	public static ArrayList<Edge> getEdges(GeometryArray geo) {
		ArrayList<Edge> edges = new ArrayList<Edge>();
		ArrayList<Face> faces = getFaces(geo);

		for (int i = 0; i < faces.size(); i++) {
			ArrayList<Edge> fEdges = faces.get(i).getEdges();
			for (int j = 0; j < fEdges.size(); j++) {
				// contains relies on Edge.equals, so this search is quadratic in the number of
				// edges.
				if (!edges.contains(fEdges.get(j))) {
					edges.add(fEdges.get(j));
				}
			}
		}
		return edges;
	}

	/**
	 * Returns the bounding box of this geometry array
	 * 
	 * @param geo
	 * @return bounding box
	 */
	public static BoundingBox getBounds(GeometryArray geo) {
		Point3d[] points = getCoordinates(geo);
		// Empty geometry gives null, which is passed on to Range.set in getRange.
		if (points == null || points.length <= 0) {
			return null;
		}
		// The box starts at the first point so that the empty default bounds play no part in the
		// result.
		BoundingBox box = new BoundingBox(points[0], points[0]);
		box.combine(points);
		return box;
	}

	/**
	 * Returns the range of this geometry array
	 * 
	 * @param geo
	 * @return range
	 */
	public static Range getRange(GeometryArray geo) {
		Range range = new Range();
		BoundingBox box = getBounds(geo);
		range.set(box);
		return range;
	}

	/**
	 * Creates a boolean operation out of the given solids
	 * 
	 * @param aGeo
	 *            geometry 1
	 * @param bGeo
	 *            geometry 2
	 * @param operation
	 *            operation
	 * @param subtract
	 *            flag passed to the boolean modeller
	 * @return new geometry
	 */
	public static GeometryArray mergeGeometry(GeometryArray aGeo, GeometryArray bGeo, int operation, boolean subtract) {
		if (aGeo == null || bGeo == null) {
			return null;
		}
		bool.Solid aSolid = new bool.Solid(aGeo);
		bool.Solid bSolid = new bool.Solid(bGeo);
		BooleanModeller modeller = new BooleanModeller(aSolid, bSolid);
		bool.Solid cSolid = null;
		// An unknown operation code leaves cSolid null, so the method returns null.
		if (operation == UNION) {
			cSolid = modeller.getUnion(subtract);
		} else if (operation == DIFFERENCE) {
			cSolid = modeller.getDifference(subtract);
		} else if (operation == INTERSECTION) {
			cSolid = modeller.getIntersection(subtract);
		}
		if (cSolid == null) {
			return null;
		}
		GeometryArray cGeo = (GeometryArray) cSolid.getGeometry();
		if (cGeo == null) {
			ErrorHandler.writeError(new Exception("Unable to create boolean geometry"));
			return null;
		}
		GeometryInfo info = new GeometryInfo(cGeo);
		cGeo = info.getGeometryArray();
		return cGeo;
	}

	/**
	 * Returns true if the given point is within the geometry array volume
	 * 
	 * @param point
	 * @param geo
	 * @return true if the point is inside the volume
	 */
	public static boolean isPointInVolume(Point3d point, GeometryArray geo) {
		// The ray runs from the point away from the origin; a point at the origin gives a zero
		// vector that cannot be normalized.
		Vector3d dir = new Vector3d(point);
		dir.normalize();
		int num = Intersections.numIntersections(point, dir, geo);
		// if Odd then the point is within the volume
		if (num % 2 != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The listener link from parameters back to this object is set up again after deserialization,
	 * since only the parameters themselves are restored.
	 */
	protected Object readResolve() throws ObjectStreamException {
		parameters.addChangedListener(this);
		return this;
	}
}
