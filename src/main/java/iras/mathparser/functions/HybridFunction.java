/*
 * Holds a point function and an analytic function and forwards getY, update and getPanel to
 * whichever one selectedType names, so one object can switch between the two while keeping both.
 * Listeners are attached to both inner functions, so changes from either reach them regardless of
 * selection. copy accepts another hybrid, or a bare point or analytic function, and selects the
 * matching kind.
 */
package iras.mathparser.functions;

import iras.mathparser.events.FunctionChangedListener;

import java.util.ArrayList;

import javax.swing.JPanel;

public class HybridFunction extends iras.mathparser.functions.Function {
	private static final long serialVersionUID = 1L;
	public static final String POINT_FUNCTION = "Point";
	public static final String ANALYTIC_FUNCTION = "Analytic";

	private PointFunction pFunction = new PointFunction();
	private AnalyticFunction aFunction = new AnalyticFunction();
	private String selectedType = ANALYTIC_FUNCTION;

	public HybridFunction() {
		initialize();
	}

	private void initialize() {
	}

	/* (non-Javadoc)
	 * @see iras.mathparser.functions.Function#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
		pFunction.dispose();
		aFunction.dispose();
	}

	/**
	 * Registered on both inner functions rather than the wrapper's own event, so switching the
	 * selection needs no re-registration.
	 */
	@Override
	public void addChangedListener(FunctionChangedListener l) {
		aFunction.addChangedListener(l);
		pFunction.addChangedListener(l);
	}

	@Override
	public void removeChangedListener(FunctionChangedListener l) {
		aFunction.removeChangedListener(l);
		pFunction.removeChangedListener(l);
	}

	public static ArrayList<String> getHybridTypes() {
		ArrayList<String> types = new ArrayList<String>();
		types.add(ANALYTIC_FUNCTION);
		types.add(POINT_FUNCTION);
		return types;
	}

	/**
	 * Worked case: copying a GaussianFunction matches only the AnalyticFunction branch, copies
	 * into aFunction and selects Analytic, while the point side keeps its previous contents.
	 */
	public void copy(iras.mathparser.functions.Function f) {
		if (f instanceof HybridFunction) {
			HybridFunction hf = (HybridFunction) f;
			this.pFunction.copy(hf.pFunction);
			this.aFunction.copy(hf.aFunction);
			this.selectedType = hf.selectedType;
		}
		if ( f instanceof PointFunction ) {
			PointFunction pf = (PointFunction)f;
			this.pFunction.copy( pf );
			this.selectedType = POINT_FUNCTION;
		}
		if ( f instanceof AnalyticFunction ) {
			AnalyticFunction af = (AnalyticFunction)f;
			this.aFunction.copy( af );
			this.selectedType = ANALYTIC_FUNCTION;
		}
	}

	public void select(String type) {
		this.selectedType = type;
	}

	public String getType() {
		return this.selectedType;
	}

	public void update() {
		this.getSelectedFunction().update();
	}

	/**
	 * Returns null for any type other than the two constants, so select should be given
	 * POINT_FUNCTION or ANALYTIC_FUNCTION.
	 */
	private iras.mathparser.functions.Function getSelectedFunction() {
		if (selectedType.equals(POINT_FUNCTION)) {
			return pFunction;
		} else if (selectedType.equals(ANALYTIC_FUNCTION)) {
			return aFunction;
		}
		return null;
	}

	public double getY(double x) {
		iras.mathparser.functions.Function f = getSelectedFunction();
		return f.getY(x);
	}

	public AnalyticFunction getAnalytic() {
		return aFunction;
	}

	public PointFunction getPoint() {
		return pFunction;
	}

	public JPanel getPanel() {
		return this.getSelectedFunction().getPanel();
	}
}
