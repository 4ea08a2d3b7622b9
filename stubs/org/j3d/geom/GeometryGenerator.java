package org.j3d.geom;

/**
 * Stands in for j3d.org's GeometryGenerator (org.j3d.geom), which no registry serves: the base of
 * the generators that fill a GeometryData. No generator of its own is part of this stand-in.
 */
public abstract class GeometryGenerator
{
	/**
	 * Fills data with the geometry of the type it asks for.
	 * 
	 * @throws UnsupportedTypeException when the generator cannot make that type
	 */
	public abstract void generate(GeometryData data) throws UnsupportedTypeException;
}
