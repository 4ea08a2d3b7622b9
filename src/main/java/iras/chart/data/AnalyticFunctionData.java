/*
 * Chart data computed from an AnalyticFunction that relays the function's change notifications as
 * data-changed events; it starts with the function x.
 */
package iras.chart.data;

import iras.error.ErrorHandler;
import iras.io.IrasFileWriter;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.AnalyticFunction;
import iras.misc.Range;

public class AnalyticFunctionData extends ChartData implements FunctionChangedListener {

	private static final long serialVersionUID = 1L;

	private AnalyticFunction function;

	public AnalyticFunctionData() {
		initialize();
	}

	public AnalyticFunctionData(String name) {
		super(name);
		initialize();
	}

	public AnalyticFunctionData(AnalyticFunction f) {
		this();
		this.function = f;
	}

	private void initialize() {
		function = new AnalyticFunction("x");

	}

	public void dispose() {
		function.removeChangedListener(this);
	}

	public Range getRange() {
		return null;
	}

	protected String getType() {
		return "Analytic Function";
	}

	public void export(String filename, double minX, double maxX, int steps) {
		IrasFileWriter writer = new IrasFileWriter();
		try { 
			writer.open(filename);

			// For 0 to 1 in 4 steps, dx is 0.25 and five tab-separated lines are written, for x =
			// 0 through 1.
			double dx = (maxX-minX)/steps;

			for(double x=minX; x<=maxX; x+=dx) {
				double y = function.getY(x);
				writer.writeLine(""+x+"\t"+y);
				// When minX equals maxX, dx is 0, so one line is written and the break ends the
				// loop.
				if(dx == 0)
					break;
			}
		}
		catch(Exception e) {
			ErrorHandler.writeError(e);
		}
		writer.close();
	}

	public void functionChanged(FunctionChangedEvent evt) {
		fireChangedEvent();
	}

	public AnalyticFunction getFunction() {
		return function;
	}

	/**
	 * Moves this listener from the old function to the new one, so only the current function's
	 * changes are relayed.
	 */
	public void setFunction(AnalyticFunction f) {
		if(this.function != null)
			this.function.removeChangedListener(this);

		this.function = f;
		this.function.addChangedListener(this);
	}
}
