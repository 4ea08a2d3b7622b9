/*
 * Tells VariableChangedListener instances that a Variable changed: fireEvent records the variable
 * before calling the inherited update, so getVariable returns it.
 */
package iras.mathparser.events;

import iras.events.Event;
import iras.mathparser.Variable;

public class VariableChangedEvent extends Event<VariableChangedListener> {

	private Variable variable;

	public VariableChangedEvent() {
		super();
	}

	public void fireEvent(Variable v) {
		this.variable = v;
		this.update();
	}

	public Variable getVariable() {
		return this.variable;
	}
	
	@Override
	protected void update(VariableChangedListener l) {
		l.variableChanged(this);
	}

}
