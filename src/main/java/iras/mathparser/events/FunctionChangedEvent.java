/*
 * Tells FunctionChangedListener instances that a Function changed: fireEvent records the function
 * before calling the inherited update, and each listener receives this event through
 * functionChanged and reads it with getFunction.
 */
package iras.mathparser.events;

import iras.events.Event;
import iras.mathparser.functions.Function;

public class FunctionChangedEvent extends Event<FunctionChangedListener> {
	private static final long serialVersionUID = -6331716333814555594L;
	private Function function = null;

	public FunctionChangedEvent() {
		super();
	}

	public void fireEvent(Function c) {
		this.function = c;
		this.update();
	}

	public Function getFunction() {
		return this.function;
	}
	
	@Override
	protected void update(FunctionChangedListener l) {
		l.functionChanged(this);
	}
	
}
