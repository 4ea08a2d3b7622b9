package iras.events;

import java.util.EventObject;

/**
 * Sent when a watched Process has ended; its source is that Process.
 */
public class ProcessDoneEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ProcessDoneEvent(Process process) {
		super(process);
	}

	public Process getProcess() {
		// The cast holds because the only constructor takes a Process as source.
		return (Process) getSource();
	}
}
