package iras.threads;

import java.util.ArrayList;

/**
 * Runs Tasks in the background, each on its own thread, so a long task (a
 * fit that runs until cancelled) never holds up the others. run(Task) starts
 * a task and returns; waitForTask() blocks the caller until the task it
 * started last has ended.
 */
public class TaskManager {
	private static TaskManager manager = null;

	private final ArrayList<Task> running = new ArrayList<Task>();
	/**
	 * The task each thread started last, for waitForTask.
	 */
	private final ThreadLocal<Task> last = new ThreadLocal<Task>();

	private TaskManager() {
	}

	public static synchronized TaskManager instance() {
		if (manager == null)
			manager = new TaskManager();
		return manager;
	}

	/**
	 * Starts the task on the manager.
	 */
	public static void run(Task task) {
		instance().add(task);
	}

	/**
	 * Starts the task on a new background thread.
	 */
	public void add(final Task task) {
		if (task == null)
			return;
		synchronized (this) {
			// Added under the lock before the thread starts, so waitForTask can never see the task
			// missing from running before it has run.
			running.add(task);
		}
		// Set on the calling thread, not inside the new thread, so this thread's waitForTask finds
		// the task it just started.
		last.set(task);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					task.run();
				} finally {
					synchronized (TaskManager.this) {
						running.remove(task);
						TaskManager.this.notifyAll();
					}
				}
			}
		}, "Task");
		// Daemon threads do not keep the JVM alive, so a running task is dropped at exit.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Blocks until the task the calling thread started last has ended.
	 */
	public synchronized void waitForTask() {
		Task task = last.get();
		if (task == null)
			return;
		// Loops because notifyAll wakes every waiter whenever any task ends, not just this one.
		while (running.contains(task)) {
			try {
				wait();
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps last, so a later call waits for the same
				// task again.
				Thread.currentThread().interrupt();
				return;
			}
		}
		last.remove();
	}
}
