/*
 * Returns the function's sample at the cell whose box contains the point, found by flooring
 * through grid.getIndex, with no blending of neighbours.
 */
package iras.grid.interpolation;

import iras.grid.IrasGrid;

import javax.vecmath.Point3d;
import javax.vecmath.Point3i;

public class NearestNeighbourInterpolator extends Interpolator {
	private static final long serialVersionUID = 1L;

	public NearestNeighbourInterpolator() {
		initialize();
		}

	private void initialize() {
		
		}

	@Override
    public void dispose() {
        super.dispose();
        
    	}
	
	
	@Override
	public double interpolate(IrasGrid grid, InterpolatorFunction function, Point3d pos) {
		Point3i index0 = grid.getIndex(pos);
		
		// Points outside the grid yield out-of-range indices, which go straight to the function.
		double c = function.getValue(grid, index0.x, index0.y, index0.z);		
								
		return c;
		}

	@Override
	public String getName() {return "Nearest";}
	}
