package iras.mathparser.functions;

import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.misc.ObjectCloner;
import iras.units.coordinatesystem.CartesianUnits;
import iras.units.coordinatesystem.Coordinate;
import iras.units.coordinatesystem.CoordinateSystemUnits;
import iras.units.coordinatesystem.CylindricalUnits;
import iras.units.coordinatesystem.SphericalUnits;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * VectorFunction
 * 
 *
 */
public class VectorFunction extends Function implements FunctionChangedListener{
	/**
	 * These constants are the indexes accepted by getFunction.
	 */
	public static final int UFUNCTION=0,VFUNCTION = 1,WFUNCTION = 2;
	private CoordinateSystemUnits units=new CartesianUnits();
	/**
	 * This field is only read in readResolve, to build the three component functions from data in
	 * the older layout.
	 */
	private Function[] functions;

	private HybridFunction uFunction = new HybridFunction(), vFunction = new HybridFunction(), wFunction = new HybridFunction();

	private static final long serialVersionUID = 3990334849332885494L;

	/* 
	 * A VectorFunction holds three component functions which, together with a
	 * coordinate system, describe the components of a vectorial quantity
	 * at a specified point in space.
	 */
	public VectorFunction(){
		// Each component forwards its changes through functionChanged to update(), so dispose()
		// must remove these listeners.
		uFunction.addChangedListener(this);
		vFunction.addChangedListener(this);
		wFunction.addChangedListener(this);
	}

	/**
	 * Constructor.
	 * @param units
	 */
	public VectorFunction(CoordinateSystemUnits units){
		this();
		setUnits(units);
	}

	/* (non-Javadoc)
	 * @see iras.mathparser.functions.Function#dispose()
	 */
	public void dispose(){
		uFunction.removeChangedListener(this);
		vFunction.removeChangedListener(this);
		wFunction.removeChangedListener(this);
		super.dispose();
	}

	/**
	 * Copies from a given VectorFunction f by deep copying. 
	 */

	public void copy(Function f){ // here following ObjectCloner Class is used
		if (!(f instanceof VectorFunction)) return;
		VectorFunction aF=(VectorFunction)f;
		// The units are deep copied, so the two functions never share a coordinate system; the
		// components copy into this function's own instances, which keeps their listeners.
		units = (CoordinateSystemUnits)ObjectCloner.deepCopy(aF.units);

		uFunction.copy(aF.uFunction);
		vFunction.copy(aF.vFunction);
		wFunction.copy(aF.wFunction);
	}

	/**
	 * returns (force) vector  on a Coordinate component of the VectorField describing functions.
	 * @param coord
	 * @return (force) vector* 
	 */

	public Vector3d getY(Coordinate coord){
		// The coordinate is expressed in this function's units first, and each component is
		// evaluated only on its own axis value.
		Point3d p = coord.get(getUnits());
		Vector3d rVector = new Vector3d();
		rVector.x = getFunction(UFUNCTION).getY(p.x);
		rVector.y = getFunction(VFUNCTION).getY(p.y);
		rVector.z = getFunction(WFUNCTION).getY(p.z);
		return rVector;
	}
	
	/**
	 *	returns the scalar y-value of the v component function.
	 */
	public double getY(double x){
		// The scalar form uses only the v component.
		return getFunction(VFUNCTION).getY(x);
	}

	/**
	 * @return the CoordinateSystemUnits.
	 */
	public CoordinateSystemUnits getUnits() { return units; }

	/**
	 * @param units
	 */

	public void setUnits(CoordinateSystemUnits units) {
		// spherical (1) and cylindrical (2) units are switched to mode 1
		if (units.getType()==1) ((SphericalUnits)units).setMode(1);
		else if (units.getType()==2) ((CylindricalUnits)units).setMode(1);
		// The given units object is stored as it is and its mode is changed, so the caller's
		// instance is affected.
		this.units = units;
	}

	/**
	 * @param index
	 * @return The function of the field corresponding to the index
	 * 		Returns null if the index is wrong.
	 */
	public HybridFunction getFunction(int index) {
		if (index==UFUNCTION) return uFunction;
		if (index==VFUNCTION) return vFunction;
		if (index==WFUNCTION) return wFunction;
		return null;
	}

	/* 
	 * @see iras.mathparser.events.FunctionChangedListener#functionChanged(iras.mathparser.events.FunctionChangedEvent)
	 */

	public void functionChanged(FunctionChangedEvent evt) {
		update();
	}

	public Object readResolve(){
		// If functions is null and a component is also missing, this throws NullPointerException.
		if (uFunction==null){ uFunction=new HybridFunction(); uFunction.copy(functions[UFUNCTION]); }
		if (vFunction==null){ vFunction=new HybridFunction(); vFunction.copy(functions[VFUNCTION]); }
		if (wFunction==null){ wFunction=new HybridFunction(); wFunction.copy(functions[WFUNCTION]); }
		uFunction.addChangedListener(this);
		vFunction.addChangedListener(this);
		wFunction.addChangedListener(this);
		return this;
	}
}
