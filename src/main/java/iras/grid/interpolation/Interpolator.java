/*
 * Base type for the strategies that turn sampled grid values into a value at a point. getTypes
 * returns one fresh instance each of nearest, linear and cubic, in that order.
 */
package iras.grid.interpolation;

import iras.grid.IrasGrid;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point3d;

public abstract class Interpolator implements Serializable{ 
	private static final long serialVersionUID = 1L;
	
	private transient JPanel panel = null;
	
	public Interpolator() {
		initialize();		
		}

	private void initialize() {
		
		}

	public void dispose() {
		
		}
	
	public static ArrayList<Interpolator> getTypes() {
		ArrayList<Interpolator> types = new ArrayList<Interpolator>();
		
		types.add(new NearestNeighbourInterpolator());
		types.add(new LinearInterpolator());
		types.add(new CubicInterpolator());
				
		return types;
		}
	
	public abstract double interpolate(IrasGrid grid, InterpolatorFunction function, Point3d pos);
	
	public abstract String getName();
	
	@Override
    public String toString() {
        return getName();
    	}
    
    /**
     * Equality by class alone, so any two instances of the same subclass match regardless of
     * settings such as the cubic level.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        return o.getClass().equals(this.getClass());
    	}
 	
    /**
     * The panel is built once and cached; being transient, it is rebuilt after deserialization.
     */
    public JPanel getPanel() {
    	if(panel == null)
    		panel = createPanel();
    	
    	return panel;
    	}
 	        

    public JPanel createPanel() {
        return new JPanel();
        }
	}
