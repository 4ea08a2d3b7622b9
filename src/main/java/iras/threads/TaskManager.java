package iras.threads;

import java.util.LinkedList;

/**
 * Runs Tasks one after the other on one background thread. run(Task) queues a
 * task and returns; waitForTask() blocks until every queued task has ended. A
 * task queued from inside a running task runs at once on the same thread, so a
 * task may wait for the tasks it starts.
 */
public class TaskManager implements Runnable {
	private static TaskManager manager = null;

	private final LinkedList<Task> queue = new LinkedList<Task>();
	private Task current = null;
	private Thread thread = null;

	private TaskManager() {
	}

	public static synchronized TaskManager instance() {
		if (manager == null)
			manager = new TaskManager();
		return manager;
	}

	/**
	 * Queues the task on the manager.
	 */
	public static void run(Task task) {
		instance().add(task);
	}

	/**
	 * Queues the task; it runs after those queued before it.
	 */
	public void add(Task task) {
		if (task == null)
			return;
		if (Thread.currentThread() == thread) {
			task.run();
			return;
		}
		synchronized (this) {
			queue.add(task);
			if (thread == null) {
				thread = new Thread(this, "TaskManager");
				thread.setDaemon(true);
				thread.start();
			}
			notifyAll();
		}
	}

	/**
	 * Blocks until no task is queued or running. Called from a running task it
	 * returns at once.
	 */
	public synchronized void waitForTask() {
		if (Thread.currentThread() == thread)
			return;
		while (current != null || !queue.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public void run() {
		while (true) {
			Task task;
			synchronized (this) {
				while (queue.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				task = queue.removeFirst();
				current = task;
			}
			try {
				task.run();
			} finally {
				synchronized (this) {
					current = null;
					notifyAll();
				}
			}
		}
	}
}
