/*
 * Callback interface through which FunctionChangedEvent hands itself to each registered receiver.
 */
package iras.mathparser.events;

import java.util.EventListener;

public interface FunctionChangedListener extends EventListener {
	public void functionChanged(FunctionChangedEvent evt);
}
