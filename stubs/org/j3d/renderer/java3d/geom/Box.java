package org.j3d.renderer.java3d.geom;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;

/**
 * Stands in for j3d.org's Box (org.j3d.renderer.java3d.geom.Box), which no registry serves: a
 * Shape3D holding a lit box of the given full width (x), height (y) and depth (z), centred on the
 * origin, as six outward facing quads with normals.
 */
public class Box extends Shape3D
{
	public Box(float width, float height, float depth)
	{
		float x = width / 2f, y = height / 2f, z = depth / 2f;
		// per face: the outward normal axis and sign, then its four corners counter-clockwise
		float[][] corners = {
			{ x, -y, z, x, -y, -z, x, y, -z, x, y, z },
			{ -x, -y, -z, -x, -y, z, -x, y, z, -x, y, -z },
			{ -x, y, z, x, y, z, x, y, -z, -x, y, -z },
			{ -x, -y, -z, x, -y, -z, x, -y, z, -x, -y, z },
			{ -x, -y, z, x, -y, z, x, y, z, -x, y, z },
			{ x, -y, -z, -x, -y, -z, -x, y, -z, x, y, -z } };
		float[][] normals = { { 1, 0, 0 }, { -1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 }, { 0, 0, 1 }, { 0, 0, -1 } };
		QuadArray quads = new QuadArray(24, GeometryArray.COORDINATES | GeometryArray.NORMALS);
		for (int f = 0; f < 6; f++)
		{
			quads.setCoordinates(f * 4, corners[f]);
			for (int i = 0; i < 4; i++)
				quads.setNormal(f * 4 + i, normals[f]);
		}
		setGeometry(quads);
	}
}
