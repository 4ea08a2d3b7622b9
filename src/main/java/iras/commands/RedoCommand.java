/*
 * Action labelled Redo that replays the most recently undone command on its stack.
 */
package iras.commands;

public class RedoCommand extends UndoCommand 
{
	public RedoCommand()
	{
		setName("Redo");
	}
	
	public RedoCommand(UndoStack s)
	{
		super(s);
		setName("Redo");
	}
	
	public void execute()
	{
		if (stack == null)
			return;
		
		stack.redo();
	}	
}
