/*
 * Base for one-variable functions: subclasses supply getY and copy(Function), and the base adds
 * change notification through a private FunctionChangedEvent, a numeric derivative and integral,
 * and a reflective copy. update fires that event with this function, so listeners added through
 * addChangedListener are told of the change.
 */
package iras.mathparser.functions;

import iras.mathparser.calculators.Integrator;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * 
 * Represents a mathematical function. All functions are derived from this class.
 * 
 */
public abstract class Function implements Serializable {

	private FunctionChangedEvent changedEvent = new FunctionChangedEvent();

	private static final long serialVersionUID = 5014663586526380392L;
	
	public Function() {
	}

	abstract public double getY(double x);
	
	public void dispose() {
		changedEvent.removeAllListeners();
	}

	public void addChangedListener(FunctionChangedListener l) {
		changedEvent.addEventListener(l);
	}

	public void removeChangedListener(FunctionChangedListener l) {
		changedEvent.removeEventListener(l);
	}

	public void update() {
		changedEvent.fireEvent(this);
	}

	public Function shallowCopy() {
		return this.copy();
	}

	public Function copy() {
		try {
			// Needs a public no-argument constructor in the subclass; any failure here makes copy
			// return null.
			Function f = (Function) this.getClass().newInstance();
			f.copy( this );
			return f;
		} catch (Exception e) {
			return null;
		}
	}

	public abstract void copy(Function f);

	/**
	 * Central difference with step 1e-10 (scaled by |x| when |x| exceeds 1), so results carry large rounding error for typical
	 * values.
	 */
	public double dF(double x) {
		// For doing differentiation using the midpoint method.
		double dx = 1.0e-10D * Math.max(1.0D, Math.abs(x));
		// Dividing by x1 - x0 rather than 2*dx uses the step actually represented after rounding.
		double x1 = x + dx;
		double x0 = x - dx;

		double y0 = this.getY(x0);
		double y1 = this.getY(x1);

		double value = (y1 - y0) / (x1 - x0);
		return value;
	}

	public double integrate( double minX, double maxX, int steps ) {
		// Delegates to Integrator.gaussQuad; the Doppler profiles override this to skip it for far
		// or fully covering ranges.
		double value = Integrator.gaussQuad( this, minX, maxX, steps);
		return value;
	}

	/**
	 * Returns fresh prototypes of the two basic kinds: an analytic function with empty text and a
	 * point function.
	 */
	public static ArrayList<Function> getTypes() {
		ArrayList<Function> list = new ArrayList<Function>();
		list.add( new AnalyticFunction( "" ) );
		list.add( new PointFunction() );
		return list;
	}

	public JPanel getPanel() {
		return new JPanel();
	}
}
