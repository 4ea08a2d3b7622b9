/*
 * Action labelled Undo that reverts the latest command on the UndoStack it is given. With no stack
 * set, execute does nothing.
 */
package iras.commands;

public class UndoCommand extends Command
{
	protected UndoStack stack = null;
	
	public UndoCommand()
	{
		super("Undo");
	}
	
	public UndoCommand(UndoStack stack) 
	{
		this();
		setUndoStack(stack);
	}
	
	public void setUndoStack(UndoStack s)
	{
		stack = s;
	}
	
	public void execute()
	{
		if (stack == null)
			return;
		
		stack.undo();
	}	
}
