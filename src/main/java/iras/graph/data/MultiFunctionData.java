package iras.graph.data;

import iras.mathparser.functions.Function;
import iras.mathparser.functions.MultiFunction;

/**
 * A MultiFunctionData draws a MultiFunction, the combination of several
 * functions, by sampling it over the graph's x range like an analytic curve.
 */
public class MultiFunctionData extends AnalyticFunctionData {

	private static final long serialVersionUID = 1L;

	public MultiFunctionData() {
		super();
	}

	public MultiFunctionData(MultiFunction f) {
		super();
		setFunction(f);
	}

	/**
	 * Anything other than a MultiFunction is ignored and leaves the current function in place.
	 */
	public void setFunction(Function f) {
		if (!(f instanceof MultiFunction))
			return;
		// Detaches from the old function so its changes no longer update this data.
		if (function != null && function != f)
			function.removeChangedListener(this);
		f.addChangedListener(this);
		function = f;
		// Resamples the new function at once.
		update();
	}
}
