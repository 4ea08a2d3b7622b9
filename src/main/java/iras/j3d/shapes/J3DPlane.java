/*
 * Generates a flat rectangle in the z = 0 plane, centred on the origin and split into a square
 * grid of getSegments() by getSegments() cells, each written as one four-vertex quad with a +z
 * normal. Width and height come from PlaneParameters or default to 1, and createPanel supplies a
 * PlanePanel editor bound to this shape.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.PlanePanel;
import iras.shapes.parameters.PlaneParameters;

import javax.swing.JPanel;

/**
 * A flat rectangular plane shape of a given width and height.
 *
 */
public class J3DPlane extends J3DShape
{
	////////////////////////////////////////////////////////////////////////////
	// CONSTANTS
	////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 1L;

	////////////////////////////////////////////////////////////////////////////
	// MEMBERS
	////////////////////////////////////////////////////////////////////////////
        
	private double height = 1;
	private double width = 1;
	
	////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	////////////////////////////////////////////////////////////////////////////

	public J3DPlane(PlaneParameters param)
	{
		super(param);
		height = param.height;
		width = param.width;
		initialize();
	}
	
	public J3DPlane()
	{
		initialize();
	}
	
	private void initialize()
	{
		reset();
	}
	
	public void dispose()
	{
		super.dispose();
	}
	
	////////////////////////////////////////////////////////////////////////////
	// PUBLIC INTERFACES
	////////////////////////////////////////////////////////////////////////////

	protected void create(J3DGeometry geo)
	{
		// Corners start half the size below zero so the grid spans -width/2 to width/2; with width
		// 4 and 2 segments, x0 is -2, dw is 2, and cells start at x = -2 and x = 0.
		double x0 = -width / 2;
		double y0 = -height / 2;
		double dw = width / getSegments();
		double dh = height / getSegments();
		
		// Each cell takes 4 vertices of 3 values, so 2 segments give 2*2*4*3 = 48 entries; normals
		// share the same index, each set just before index advances.
		double [] vertices = new double[getSegments() * getSegments() * 4 * 3];
		float [] normals = new float[getSegments() * getSegments() * 4 * 3];
		
		int index = 0;
		
		for (int i = 0; i < getSegments(); i++)
		{
			double x = x0 + i * dw;
			
			for (int j = 0; j < getSegments(); j++)
			{
				double y = y0 + j * dh;
				
				normals[index] = 0;
				// Vertices go (x,y), (x+dw,y), (x+dw,y+dh), (x,y+dh), counter-clockwise when seen
				// from +z.
				vertices[index++] = x;

				normals[index] = 0;
				vertices[index++] = y;
				
				normals[index] = 1;
				vertices[index++] = 0;
				
				normals[index] = 0;
				vertices[index++] = x + dw;

				normals[index] = 0;
				vertices[index++] = y;
				
				normals[index] = 1;
				vertices[index++] = 0;
				
				normals[index] = 0;
				vertices[index++] = x + dw;

				normals[index] = 0;
				vertices[index++] = y + dh;
				
				normals[index] = 1;
				vertices[index++] = 0;
				
				normals[index] = 0;
				vertices[index++] = x;

				normals[index] = 0;
				vertices[index++] = y + dh;
				
				normals[index] = 1;
				vertices[index++] = 0;
			}
		}
		
		geo.setCoordinates(vertices);
		geo.setNormals(normals);
	}

	protected JPanel createPanel()
	{
		return new PlanePanel(this);
	}
	
	public double getHeight()
	{
		return height;
	}
	
	public void setHeight(double height)
	{
		this.height = height;
	}
	
	public double getWidth()
	{
		return width;
	}
	
	public void setWidth(double width)
	{
		this.width = width;
	}
}
