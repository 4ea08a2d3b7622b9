/*
 * Trilinear interpolation from the eight samples at the containing cell's index and its +1
 * neighbours on each axis. The cell centres serve as corner coordinates for
 * iras.misc.Interpolator.triLerp.
 */
package iras.grid.interpolation;

import iras.grid.IrasGrid;
import iras.misc.Dimension3d;

import javax.vecmath.Point3d;
import javax.vecmath.Point3i;

public class LinearInterpolator extends Interpolator {
	private static final long serialVersionUID = 1L;
	
	public LinearInterpolator() {
		initialize();
		}

	private void initialize() {
		
		}

	@Override
    public void dispose() {
        super.dispose();
        
    	}
	
	@Override
	public double interpolate(IrasGrid grid, InterpolatorFunction function, Point3d pp) {
		Point3d pos = new Point3d(pp);
		
		Point3i index0 = grid.getIndex(pos);
		
		int x0 = index0.x;
		int y0 = index0.y;
		int z0 = index0.z;

		int x1 = x0+1;
		int y1 = y0+1;
		int z1 = z0+1;

		Dimension3d dxyz = grid.getDxyz();
		// Example: min 0, dx 2 and x0 3 give corner x coordinates 7 and 9.
		Point3d pos0 = grid.getPosition(x0, y0, z0);
		Point3d pos1 = grid.getPosition(x1, y1, z1);

		// Shifted by half a cell on each axis before it is evaluated against those centre
		// coordinates.
		pos.x += dxyz.x/2;
		pos.y += dxyz.y/2;
		pos.z += dxyz.z/2;

		double p000,p010,p001,p011,p100,p110,p101,p111;
		
		// x0+1 and the other +1 indices can lie past the grid's last index; the function receives
		// them unchanged.
		p000 = function.getValue(grid, x0, y0+0, z0+0);
		p010 = function.getValue(grid, x0, y0+1, z0+0);
		p001 = function.getValue(grid, x0, y0+0, z0+1);
		p011 = function.getValue(grid, x0, y0+1, z0+1);
		p100 = function.getValue(grid, x0+1, y0+0, z0+0);
		p110 = function.getValue(grid, x0+1, y0+1, z0+0);
		p101 = function.getValue(grid, x0+1, y0+0, z0+1);
		p111 = function.getValue(grid, x0+1, y0+1, z0+1);

		double c = iras.misc.Interpolator.triLerp(pos.x, pos.y, pos.z, p000,p001,p010,p011,p100,p101,p110,p111,
												pos0.x,pos1.x,pos0.y,pos1.y,pos0.z,pos1.z);

		return c;
		}
	
	@Override
	public String getName() {return "Linear";}
	}
