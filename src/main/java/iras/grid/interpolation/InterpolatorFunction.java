package iras.grid.interpolation;

import iras.grid.IrasGrid;

/**
 * Supplies the sample value an interpolator reads at integer grid indices.
 */
public interface InterpolatorFunction {
	public double getValue(IrasGrid grid, int x, int y, int z);
	}
