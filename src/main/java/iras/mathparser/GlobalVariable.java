package iras.mathparser;

import iras.mathparser.events.VariableChangedEvent;
import iras.mathparser.events.VariableChangedListener;

/**
 * Variable shared by all global functions through the VariableManager. Every change of its value
 * is passed to its listeners.
 */
public class GlobalVariable extends Variable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the listeners of this variable.
	 */
	private VariableChangedEvent evt = new VariableChangedEvent();

	public GlobalVariable(String name, double value) {
		super(name, value);
	}

	public void addChangedListener(VariableChangedListener l) {
		evt.addEventListener(l);
	}

	public void removeChangedListener(VariableChangedListener l) {
		evt.removeEventListener(l);
	}

	public void setValue(double v) {
		// The value is stored first, so listeners read the new value; they are told of every set,
		// even one that changes nothing.
		super.setValue(v);
		// The superclass constructor sets the value before the event exists.
		if (evt != null)
			evt.fireEvent(this);
	}
}
