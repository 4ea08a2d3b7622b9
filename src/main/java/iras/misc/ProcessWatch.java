/*
 * Waits on a background thread for an external process to exit and then notifies registered
 * ProcessDoneEventListener objects. startWatch() stores the process and launches run(), which
 * blocks in waitFor() and then fires one event on that same thread.
 */
package iras.misc;

import iras.events.ProcessDoneEvent;
import iras.events.ProcessDoneEventListener;

import javax.swing.event.EventListenerList;

public class ProcessWatch implements Runnable
{

	protected EventListenerList list = new EventListenerList();
	private Process process = null;
	private String id = new String("");
	
	public void startWatch(Process process)
	{
		this.process = process;
		// The listener callback runs on this new thread, not the caller's thread.
		new Thread(this).start();
	}
	
	public void run()
	{
		try
		{
			ProcessDoneEvent event = new ProcessDoneEvent(process);
			this.process = process;
			// If waitFor throws, the catch below ends run() and no listener is notified.
			process.waitFor();
			fireProcessDoneEvent(event);
		}catch(Exception e){}
	}

	public void addProcessDoneEventListener(ProcessDoneEventListener l)
	{
		list.add(ProcessDoneEventListener.class, l);
	}

	public void removeProcessDoneEventListener(ProcessDoneEventListener l)
	{
		list.remove(ProcessDoneEventListener.class, l);
	}

	private void fireProcessDoneEvent(ProcessDoneEvent evt)
	{
		Object[] listeners = list.getListenerList();
		// EventListenerList stores flat pairs of listener class and listener, so the loop steps by
		// two and casts the second entry of each pair.
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == ProcessDoneEventListener.class)
			{
				((ProcessDoneEventListener) listeners[i + 1]).processDone(evt);
			}
		}
	}
}
