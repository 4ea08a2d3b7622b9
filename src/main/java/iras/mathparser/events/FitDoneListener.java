/*
 * Callback interface through which FitDoneEvent hands itself to each registered receiver.
 */
package iras.mathparser.events;

import java.util.EventListener;

public interface FitDoneListener extends EventListener {
	public void fitDone(FitDoneEvent evt);
}
