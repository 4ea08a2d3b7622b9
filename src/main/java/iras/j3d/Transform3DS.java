package iras.j3d;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix3d;

/**
 * The Transform3D class represents a 4x4 matrix that can be used to
 * transform a coordinate.  This class is an implementation of the
 * javax.media.j3d.Transform3D class with serializable capabilities.  You
 * should be able to use this class as a drop in replacement for the
 * javax.media.j3d.Transform3D class.
 */
public class Transform3DS extends Transform3D implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs and initializes a transform3D to the identity.
	 */
	public Transform3DS()
	{
	}

	/**
	 * Constructs and initializes a transform3D from the specified transform.
	 * @param t the transform to be copied.
	 */
	public Transform3DS(Transform3D t)
	{
		super(t);
	}

	/**
	 * Takes the absolute value of the rotational part of a transform.
	 * @param transform the transform whose absolute value is sought.
	 * @return Returns a transform holding the absolute values of the passed
	 *  in transform's 3x3 matrix.
	 */
	public static Transform3DS abs(Transform3D transform)
	{
		// Only the upper-left 3x3 block is copied; the result keeps no translation and no scale
		// beyond what the absolute entries carry.
		Transform3DS aTransform = new Transform3DS();
		Matrix3d matrix = new Matrix3d();
		// get(Matrix3d) yields the normalized rotation, so any scale in the source transform does
		// not reach the result.
		transform.get(matrix);
		Matrix3d aMatrix = new Matrix3d();
		aMatrix.m00 = Math.abs(matrix.m00);
		aMatrix.m01 = Math.abs(matrix.m01);
		aMatrix.m02 = Math.abs(matrix.m02);
		aMatrix.m10 = Math.abs(matrix.m10);
		aMatrix.m11 = Math.abs(matrix.m11);
		aMatrix.m12 = Math.abs(matrix.m12);
		aMatrix.m20 = Math.abs(matrix.m20);
		aMatrix.m21 = Math.abs(matrix.m21);
		aMatrix.m22 = Math.abs(matrix.m22);
		aTransform.set(aMatrix);
		return aTransform;
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// The 4x4 matrix is written as 16 doubles in row-major order; readObject must read the
		// same count in the same order.
		double[] mat = new double[16];
		get(mat);
		for (int i = 0; i < 16; i++)
		{
			if ( mat[i] == -2E15 ) System.out.println("HERE");
			out.writeDouble(mat[i]);
		}
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException
	{
		double[] mat = new double[16];
		for (int i = 0; i < 16; i++)
		{
			mat[i] = in.readDouble();
			if ( mat[i] == -2E15 ) System.out.println("HERE");
		}
		set(mat);
	}

	/**
	 * Called when the stream holds no data for this class, leaving the object at the identity.
	 */
	private void readObjectNoData() throws ObjectStreamException
	{
		setIdentity();
	}
}
