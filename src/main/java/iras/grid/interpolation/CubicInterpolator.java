/*
 * Estimates a value at an arbitrary point by tricubic interpolation over a block of samples
 * centred on the cell that contains it. Sample values come from an InterpolatorFunction at integer
 * indices, and positions come from the grid's cell centres. Both feed TriCubicInterpolation, and
 * the creation and evaluation steps are timed under the CREATE and INTERPOLATE keys of IrasTimer.
 */
package iras.grid.interpolation;

import iras.grid.IrasGrid;
import iras.grid.interpolation.panels.CubicPanel;
import iras.misc.Dimension3d;
import iras.misc.IrasTimer;
import iras.misc.TriCubicInterpolation;

import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Point3i;

public class CubicInterpolator extends Interpolator {
	private static final long serialVersionUID = 1L;
	private int level = 1; //cells per axis: 1=3, 2=5, 3=7
	
	public CubicInterpolator() {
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
		int dx = level;
		
		int x0 = index0.x;
		int y0 = index0.y;
		int z0 = index0.z;
		
		Dimension3d dxyz = grid.getDxyz();
		
	    // The query point is shifted by half a cell on each axis before it is evaluated against
	    // the cell-centre coordinates.
	    pos.x += dxyz.x/2;
	    pos.y += dxyz.y/2;
	    pos.z += dxyz.z/2;

		// Example: level 1 gives 3 samples per axis, at indices x0-1 to x0+1; neighbouring indices
		// can lie outside the grid and are passed to the function as is.
		int size = 2*dx+1;
		double[][][] yValueArray = new double[size][size][size];
		double[] xPosArray = new double[size];
		double[] yPosArray = new double[size];
		double[] zPosArray = new double[size];
		
		Point3d pPos = null;
		
		for(int x=0; x<xPosArray.length; x++) {
			int xIndex = x0+x-dx;
			
			for(int y=0; y<yPosArray.length; y++) {
				int yIndex = y0+y-dx;
				
				for(int z=0; z<zPosArray.length; z++) {
					int zIndex = z0+z-dx;
					
					yValueArray[x][y][z] = function.getValue(grid, xIndex, yIndex, zIndex); 
					
					pPos = grid.getPosition(xIndex, yIndex, zIndex);
					zPosArray[z] = pPos.z;
				}
				
				// A cell centre's y depends only on yIndex, so the last pPos from the inner loop
				// gives the right y for this row, and the same holds for x.
				yPosArray[y] = pPos.y;
			}
			
			xPosArray[x] = pPos.x;
		}
			
		IrasTimer.instance().start("CREATE");
		TriCubicInterpolation interpolator = new TriCubicInterpolation(xPosArray, yPosArray, zPosArray,
					yValueArray, 0);
		IrasTimer.instance().pause("CREATE");

		IrasTimer.instance().start("INTERPOLATE");
		double c = interpolator.interpolate(pos.x, pos.y, pos.z);
		IrasTimer.instance().pause("INTERPOLATE");
		
		return c;
		}
	
	@Override
    public String getName() {return "Cubic";}

    @Override
    public JPanel createPanel() {    	
            return new CubicPanel(this);}
	
	public int getLevel() {
    	return level;
    	}
	
	public void setLevel(int level) {
		this.level = level;
		}

}
