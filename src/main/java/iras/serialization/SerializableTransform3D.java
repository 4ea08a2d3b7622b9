/*
 * Lets a Transform3D go through Java serialization. On writing it stores the transform's 4x4
 * matrix as one double array, and on reading it sets that array back as the matrix.
 */
package iras.serialization;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.media.j3d.Transform3D;

public class SerializableTransform3D extends Transform3D implements Serializable {
	private static final long serialVersionUID = 1L;

	public SerializableTransform3D() {
		super();
	}

	public SerializableTransform3D(Transform3D transform) {
		super(transform);
	}

	// Transform3D is not Serializable, so its matrix is written and read here.
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Sixteen entries hold the whole 4x4 matrix, which get fills in row-major order.
		double[] m = new double[16];
		get(m);
		out.writeObject(m);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		set((double[]) in.readObject());
	}

}
