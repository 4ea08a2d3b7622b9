/*
 * Base for user actions that are also Swing Actions. A click runs execute, which each subclass
 * supplies, and subclasses may override undo. A command can be recorded on an UndoStack so it can
 * be reverted later. It also re-fires progress events from a background Task to its own listeners.
 */
package iras.commands;

import iras.threads.Task;
import iras.threads.events.TaskEvent;
import iras.threads.events.TaskListener;

import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public abstract class Command extends AbstractAction implements TaskListener, Serializable 
{
	private transient UndoStack stack     = new UndoStack();
	private transient Exception e         = null;
	private transient Task      task      = null;
	private transient TaskEvent taskEvent = new TaskEvent();
	private boolean showProgress          = false;
	
	public Command()
	{
	}
	
	/**
	 * Pushing here records the new command as the latest undoable step, and UndoStack.push drops
	 * any pending redo history. A null stack leaves the default empty stack in place.
	 */
	public Command (UndoStack s)
	{
		if (s == null)
			return;
		
		s.push(this);
		stack = s;
	}
	
	public Command(String text)
	{
		super(text);		
	}
	
	public Command(String text, Icon icon)
	{
		super(text, icon);
	}
	
	protected void setException(Exception e)
	{
		this.e = e;
	}
	
	public Exception getException()
	{
		return e;
	}
	
	public UndoStack getUndoStack()
	{
		return stack;
	}
	
	public void setName (String name)
	{
		putValue(Action.NAME, name);
	}
	
	public void setIcon(Icon icon)
	{
		putValue(Action.SMALL_ICON, icon);
	}
	
	public void undo()
	{
	}
	
	public abstract void execute();
	
	public void actionPerformed(ActionEvent evt)
	{
		execute();		
	}
	
	public void showProgress(boolean b)
	{
		showProgress = b;
	}
	
	public boolean showProgress()
	{
		return showProgress;
	}
	
	public String getDescription()
	{
		return "Command";
	}

	/**
	 * Transient fields come back null after deserialization, so this rebuilds the event relay and
	 * gives the command a fresh, empty undo stack. The exception and task stay null.
	 */
	public Object readResolve()
	{
		this.taskEvent = new TaskEvent();
		this.stack = new UndoStack();
		
		return this;
	}
	
	//
	// TaskListener methods
	//
	public void taskChanged(TaskEvent evt)
	{
		// Re-fires each change from the watched task to this command's own listeners, so listeners
		// attach once to the command rather than to each task it starts.
		taskEvent.fireEvent(evt.getTask(), evt.getFlag());
	}
	
	public void addTaskListener(TaskListener l)
	{
		taskEvent.addEventListener(l);
	}
	
	public void removeTaskListener(TaskListener l)
	{
		taskEvent.removeEventListener(l);
	}
	
	
	/**
	 * Unhooks from the previous task before hooking onto the new one, so events from an older task
	 * no longer reach this command's listeners.
	 */
	protected void setTask(Task task)
	{
		if (this.task != null)
			this.task.removeTaskListener(this);
		this.task = task;
		this.task.addTaskListener(this);
	}
	
	public Task getTask()
	{
		return task;
	}
}
