/*
 * Callback through which a TaskEvent reports a change of its task.
 */
package iras.threads.events;

import java.util.EventListener;

/**
 * Listener for TaskEvent.
 */
public interface TaskListener extends EventListener {
	public void taskChanged(TaskEvent evt);
}
