/*
 * Builds a mesh shape from a list of 3D points by handing copies of them to a MeshGenerator set up
 * with this shape's grid size and threshold, then storing the generated geometry on the shape. The
 * two settings come from MeshParameters or default to 10 and 25, and can be changed through the
 * setters; create reads them only when it runs, so a change must come before create to affect the
 * mesh.
 */
package iras.j3d.shapes;

import iras.j3d.MeshGenerator;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.shapes.parameters.MeshParameters;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class J3DMesh extends J3DGeneric
{
	////////////////////////////////////////////////////////////////////////////
	// CONSTANTS
	////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 1L;

	////////////////////////////////////////////////////////////////////////////
	// MEMBERS
	////////////////////////////////////////////////////////////////////////////
        
	private int threshold = 10;
	private int gridSize = 25;

	////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	////////////////////////////////////////////////////////////////////////////

	public J3DMesh(MeshParameters param)
	{
		// The parent takes the common parameters first; only then are the mesh-specific threshold
		// and grid size copied and reset run through initialize.
		super(param);
		threshold = param.threshold;
		gridSize = param.gridSize;
		initialize();
	}
	
	public J3DMesh()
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

	public void create(ArrayList<Point3d> points)
	{
		// Each point is copied so the generator never holds the caller's Point3d objects.
		ArrayList<Point3d> list = new ArrayList<Point3d>();
		
		for (int i = 0; i < points.size(); i++)
		{
			list.add(new Point3d(points.get(i)));
		}
		
		MeshGenerator generator = new MeshGenerator();
		generator.setGridSize(gridSize);
		generator.setThreshold(threshold);
		generator.setPoints(list);
		
		J3DGeometry geo = new J3DGeometry();
		generator.createMesh(geo);
		setGeometry(geo);
	}
	
	public int getThreshold() {
		return threshold;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public int getGridSize() {
		return gridSize;
	}

	public void setGridSize(int gridSize) {
		this.gridSize = gridSize;
	}
	
}
