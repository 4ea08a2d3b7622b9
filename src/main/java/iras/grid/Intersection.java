/*
 * Holds one grid cell's integer index and the length of a ray's path through that cell.
 */
package iras.grid;

public class Intersection 
	{	
	private int		x, y, z;
	private double	ds = 0.0;
	
	public Intersection() {
		}
	
	public void setPathLength(double s){ds = s;}
	public double getPathLength(){return ds;}
	
	public void setIndex(int x, int y, int z)
		{
		this.x = x;
		this.y = y;
		this.z = z;
		}
	
	public int[] getIndex(){return new int[] {x, y, z};}
	
	}
