/*
 * Keeps one shared, lazily created registry of ProcessTimer objects keyed by id, with calls to
 * start, pause, stop and report on them. Every per-id call goes through getTimer, which matches
 * ids ignoring case and creates and registers a timer when none exists. So even a query such as
 * getTime on an unknown id adds a new timer.
 */
package iras.misc;

import java.util.ArrayList;

public class IrasTimer {

	private static IrasTimer ref = null;

	ArrayList<ProcessTimer> timers = new ArrayList<ProcessTimer>();

	private IrasTimer() {
	}

	public static IrasTimer instance()
	{
		if (ref == null) {
			ref = new IrasTimer();
		}
		return ref;
	}

	public void start(String id) {
		ProcessTimer timer = getTimer(id);
		timer.start();
	}

	public void start(String id, String name) {
		ProcessTimer timer = getTimer(id);
		timer.setName(name);
		timer.start();
	}

	public void stop(String id) {
		ProcessTimer timer = getTimer(id);
		timer.end();
	}

	public void pause(String id) {
		ProcessTimer timer = getTimer(id);
		timer.pause();
	}

	public void stopAll() {
		for (int i = 0; i < timers.size(); i++) {
			timers.get(i).end();
		}
	}

	public void clear() {
		timers.clear();
	}

	public void writeOutput() {
		for (int i = 0; i < timers.size(); i++) {
			ProcessTimer timer = timers.get(i);
			System.out.println(timer.displayString());
		}
	}

	/**
	 * Gives each timer's display string on its own line, in registration order, and an empty
	 * string when there are no timers.
	 */
	public String output() {
		String s = "";
		for (int i = 0; i < timers.size(); i++) {
			ProcessTimer timer = timers.get(i);
			s = s.concat(""+timer.displayString()+"\n");
		}

		return s;
	}

	public String getElapsedString(String id) {
		ProcessTimer timer = getTimer(id);
		return timer.elapsedString();
	}

	public String getDisplayString(String id) {
		ProcessTimer timer = getTimer(id);
		return timer.displayString();
	}

	public double getTime(String id) {
		ProcessTimer timer = getTimer(id);
		// Divides elapsed() by 1e9, which gives seconds when elapsed() counts nanoseconds.
		return timer.elapsed()/1e9;
	}

	private ProcessTimer getTimer(String id) {
		ProcessTimer timer = null;
		for (int i = 0; i < timers.size(); i++) {
			if (timers.get(i) == null)
				timers.remove(i);
			if (timers.get(i).getId().equalsIgnoreCase(id)) {
				timer = timers.get(i);
				break;
			}
		}

		if (timer == null) {
			timer = new ProcessTimer(id);
			timers.add(timer);
		}

		return timer;
	}
}
