package org.j3d.geom;

/**
 * Stands in for j3d.org's UnsupportedTypeException (org.j3d.geom), which no registry serves: a
 * generator was asked for a geometry type it cannot make.
 */
public class UnsupportedTypeException extends Exception
{
	private static final long serialVersionUID = 1L;

	public UnsupportedTypeException(String msg)
	{
		super(msg);
	}
}
