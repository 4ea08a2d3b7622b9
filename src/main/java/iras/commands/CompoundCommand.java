package iras.commands;

import java.util.ArrayList;

/**
 * Joins commands that were executed one by one (e.g. the steps of a mouse
 * drag) into one undoable step: undo undoes them from the last to the first,
 * execute runs them again in order. Built with a stack, the compound itself
 * is pushed onto it; the commands added stay off the stack.
 */
public class CompoundCommand extends Command
{
	private ArrayList<Command> commands = new ArrayList<Command>();

	public CompoundCommand()
	{
	}

	public CompoundCommand(UndoStack s)
	{
		super(s);
	}

	/**
	 * Adds a command that has already been executed.
	 */
	public void addCommand(Command c)
	{
		// A null command is dropped, so execute and undo never meet null.
		if (c != null)
			commands.add(c);
	}

	public void execute()
	{
		for (int i = 0; i < commands.size(); i++)
			commands.get(i).execute();
	}

	public void undo()
	{
		// Undo runs in reverse so each command sees the state its own execute left.
		for (int i = commands.size() - 1; i >= 0; i--)
			commands.get(i).undo();
	}
}
