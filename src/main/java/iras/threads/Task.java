package iras.threads;

import iras.error.ErrorHandler;
import iras.threads.events.TaskEvent;
import iras.threads.events.TaskListener;

/**
 * A piece of work run by the TaskManager. A subclass puts the work in task(),
 * names it with setName, gives the number of steps with setSteps and reports
 * them with advance; a long loop calls check() and stops when it returns false
 * (the task was cancelled). Listeners are told when the task starts, advances
 * and ends.
 */
public abstract class Task implements Runnable {
	private String name = "Task";
	private int steps = 0;
	private int progress = 0;
	/**
	 * Volatile so a cancel from another thread is seen by check() on the worker thread.
	 */
	private volatile boolean cancelled = false;
	private TaskEvent event = new TaskEvent();

	/**
	 * The work of the task.
	 */
	public abstract void task();

	/**
	 * Runs task() and tells the listeners; an exception thrown by the work is
	 * reported and ends the task.
	 */
	public void run() {
		// Only progress is reset. A task cancelled once reports CANCELLED and fails check() on
		// every later run.
		progress = 0;
		event.fireEvent(this, TaskEvent.STARTED);
		try {
			task();
		} catch (Exception e) {
			// Only Exceptions are caught; an Error passes on after the end event.
			ErrorHandler.writeError(e);
		} finally {
			// In finally, so the end event fires even when the work throws. A cancel at any time
			// gives CANCELLED, even if the work finished.
			event.fireEvent(this, cancelled ? TaskEvent.CANCELLED : TaskEvent.DONE);
		}
	}

	/**
	 * @return false once the task has been cancelled; the work should then stop
	 */
	public boolean check() {
		return !cancelled;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param steps number of steps the work takes, for the progress
	 */
	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getSteps() {
		return steps;
	}

	/**
	 * Adds n done steps and tells the listeners.
	 */
	public void advance(int n) {
		// Not capped at steps; progress may exceed them.
		progress += n;
		event.fireEvent(this, TaskEvent.UPDATED);
	}

	public int getProgress() {
		return progress;
	}

	public void addTaskListener(TaskListener l) {
		event.addEventListener(l);
	}

	public void removeTaskListener(TaskListener l) {
		event.removeEventListener(l);
	}
}
