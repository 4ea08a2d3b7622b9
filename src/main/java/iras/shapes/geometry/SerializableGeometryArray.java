/*
 * Wraps a Java 3D GeometryArray so that it can pass through Java serialization. On write it stores
 * the array's class, its coordinates, its normals and, when present, its indices. On read it
 * builds a new array of the same class from them. writeObject and readObject must agree on the
 * stream order: an int flag, then the Class, the Point3d array, the Vector3f array, and last the
 * int index array, which is read back only when the stored class is an IndexedGeometryArray.
 */
package iras.shapes.geometry;

import iras.error.ErrorHandler;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedGeometryArray;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class SerializableGeometryArray implements Serializable {
	/**
	 * Transient because the Java 3D object is not written itself; the custom writeObject and
	 * readObject carry its data instead.
	 */
	private transient GeometryArray geo = null;
	
	/**
	 * Stream markers written first: VALID means geometry data follows, INVALID means the wrapper
	 * held no array and nothing more was written.
	 */
	private static final int VALID = 0;
	private static final int INVALID = 1;
	
	public void setGeometryArray(GeometryArray array) {
		this.geo = array;
	}
	
	public GeometryArray getGeometryArray() {
		return this.geo;
	}
	
	private void writeObject( ObjectOutputStream out ) throws IOException {
		try {
			if (geo == null) {
				out.writeInt(INVALID);
				return;
			}
			else out.writeInt(VALID);
			int[] indices = IrasGeometry.getIndices(geo);
			Point3d[] points = IrasGeometry.getCoordinates(geo);
			Vector3f[] normals = IrasGeometry.getNormals(geo);
			Class c = geo.getClass();
			out.writeObject(c);
			out.writeObject(points);
			out.writeObject(normals);
			// Indices go last and only when IrasGeometry.getIndices returns some, so a non-indexed
			// read stops after the normals.
			if (indices != null) out.writeObject(indices);
		}
		catch(Exception e) {
			ErrorHandler.display(e);
		}
	}

	private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
		try {
			int valid = in.readInt();
			// An INVALID flag leaves geo null, matching the null array that was written.
			if (valid == INVALID) return;
				
			GeometryArray array = null;
			Object o = in.readObject();
			if (!(o instanceof Class<?>)) return;
			Class c = (Class<?>) o;
			Point3d[] points = (Point3d[]) in.readObject();
			Vector3f[] normals = (Vector3f[]) in.readObject();
			Geometry geometry;
			// Indexed classes are tested first because IndexedGeometryArray is itself a
			// GeometryArray; the three-int constructor takes vertex count, format and index count,
			// e.g. 8 points and 36 indices give (8, COORDINATES|NORMALS, 36).
			if (IndexedGeometryArray.class.isAssignableFrom(c)) {
				Constructor constructor = c.getConstructor(Integer.TYPE, Integer.TYPE, Integer.TYPE);
				if (constructor == null) return;
				int[] indices = (int[]) in.readObject();
				geometry = (IndexedGeometryArray) constructor.newInstance(new Integer(points.length),
						new Integer(GeometryArray.COORDINATES | GeometryArray.NORMALS),
						new Integer(indices.length));
				if (geometry == null) return;
				((IndexedGeometryArray)geometry).setCoordinateIndices(0, indices);
				((IndexedGeometryArray)geometry).setNormalIndices(0, indices);
			}
			else if (GeometryArray.class.isAssignableFrom(c)) {
				Constructor constructor = c.getConstructor(Integer.TYPE, Integer.TYPE);
				if (constructor == null) return;
				geometry = (GeometryArray) constructor.newInstance(new Integer(points.length),
						new Integer(GeometryArray.COORDINATES | GeometryArray.NORMALS));
				if (geometry == null) return;
			}
			else return;
			((GeometryArray)geometry).setCoordinates(0, points);
			((GeometryArray)geometry).setNormals(0, normals);
			setGeometryArray((GeometryArray)geometry);
		}
		catch(Exception e) {
		}
	}

}
