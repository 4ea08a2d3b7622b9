package iras.threads.events;

import iras.events.Event;
import iras.threads.Task;

/**
 * Fired by a Task when it starts, advances, ends or is cancelled; the flag
 * tells which.
 */
public class TaskEvent extends Event<TaskListener> {
	private static final long serialVersionUID = 1L;

	public static final int STARTED = 0;
	public static final int UPDATED = 1;
	public static final int DONE = 2;
	public static final int CANCELLED = 3;

	/**
	 * Transient: a deserialized event has a null task.
	 */
	private transient Task task = null;
	private int flag = STARTED;

	public TaskEvent() {
		super();
	}

	/**
	 * Stores the task and flag, then notifies every listener.
	 */
	public void fireEvent(Task task, int flag) {
		// One event object is reused, so task and flag are overwritten on every fire; a listener
		// should read them during the call.
		this.task = task;
		this.flag = flag;
		update();
	}

	public Task getTask() {
		return task;
	}

	public int getFlag() {
		return flag;
	}

	@Override
	protected void update(TaskListener l) {
		l.taskChanged(this);
	}
}
