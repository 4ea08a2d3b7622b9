/*
 * Callback interface through which VariableChangedEvent hands itself to each registered receiver.
 */
package iras.mathparser.events;

import java.util.EventListener;

public interface VariableChangedListener extends EventListener {
	public void variableChanged(VariableChangedEvent evt);
}
