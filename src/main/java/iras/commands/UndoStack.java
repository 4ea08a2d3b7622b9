/*
 * Keeps a bounded undo history and a redo history of commands. push records a new command and
 * discards the redo history. undo moves the top command to the redo side and calls its undo, and
 * redo moves it back and runs execute again. Each change notifies listeners, passing the undo
 * stack.
 */
package iras.commands;

import iras.events.CollectionChangedEvent;
import iras.events.CollectionChangedListener;

import java.util.ArrayList;
import java.util.Stack;

public class UndoStack 
{
	private Stack<Command> undoStack               = new Stack<Command>();
	private Stack<Command> redoStack               = new Stack<Command>();
	private int            maxSize                 = 4;
	private CollectionChangedEvent changedEvent    = new CollectionChangedEvent();

	public UndoStack()
	{
	}

	public void addChangedListener(CollectionChangedListener l)
	{
		changedEvent.addEventListener(l);
	}
	
	public void removeChangedListener(CollectionChangedListener l)
	{
		changedEvent.removeEventListener(l);		
	}
	
	public Command push(Command c)
	{
		redoStack.clear();
		return pushUndo(c);
	}
	
	private Command pushUndo(Command c)
	{
		// Index 0 is the oldest entry. With maxSize 4 and four entries, a fifth push drops the
		// oldest, so the size stays 4.
		if (undoStack.size()+1 > maxSize)
			undoStack.remove(0);
		Command command = undoStack.push(c);
		update();
		return command;
	}
	
	public Command pop()
	{
		if (undoStack.empty())
			return null;
		
		Command c = undoStack.pop();
		redoStack.push(c);
		update();
		return c;
	}

	public Command undo()
	{
		Command c = pop();
		if (c == null)
			return null;
		
		c.undo();
		return c;
	}
	
	public Command redo()
	{
		if (redoStack.empty())
			return null;
		
		Command c = redoStack.pop();
		if (c == null)
			return null;
		
		// Uses pushUndo rather than push, so the rest of the redo history survives a redo.
		pushUndo(c);
		c.execute();
		return c;
	}
	
	public void removeCommand(Command c)
	{
		undoStack.remove(c);
		redoStack.remove(c);
		update();
	}
	
	public void removeAll()
	{
		undoStack.clear();
		redoStack.clear();
		update();
	}
	
	public void setMaxSize(int s)
	{
		maxSize = s;
	}
	
	public int getMaxSize(){
		
		return maxSize;
	}
	
	public ArrayList<Command> getUndoCommands()
	{
		// The copy lists commands oldest first, so callers can read it without changing the stack.
		ArrayList<Command> list = new ArrayList<Command>();
		list.addAll(undoStack);
		return list;
	}
	
	public ArrayList<Command> getRedoCommands()
	{
		ArrayList<Command> list = new ArrayList<Command>();
		list.addAll(redoStack);
		return list;
	}
	
	public void update()
	{
		changedEvent.fireEvent(undoStack);
	}
}
