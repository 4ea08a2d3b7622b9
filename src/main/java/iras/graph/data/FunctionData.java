/*
 * Links graph data to a Function so the data refreshes when the function changes: setFunction
 * moves this listener from any previous function to the new one and fires an update, and
 * functionChanged fires one update per change while a flag blocks nested updates.
 */
package iras.graph.data;

import iras.graph.parameters.FunctionDataParameters;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.Function;

public abstract class FunctionData extends GraphData implements
		FunctionChangedListener {

	protected FunctionDataParameters fParameters = new FunctionDataParameters();
	private boolean update = false;
	protected Function function = null;

	public void setFunction(Function f) {
		if (function != null){
			if (function != f)
				function.removeChangedListener(this);
		}
		// f must be non-null, or this call throws a NullPointerException before any state changes.
		f.addChangedListener(this);
		function = f;
		update();
	}

	public Function getFunction() {
		return function;
	}

	public FunctionDataParameters getFunctionParameters() {
		return fParameters;
	}

	public void functionChanged(FunctionChangedEvent evt) {
		if(update)
			return;
		// The flag guards against a change fired while this data is updating.
		update = true;
		update();
		update = false;
	}

}
