/*
 * Exercises the undo machinery and threaded commands. LogCommand writes every execute and undo to
 * a shared log, so each test can compare the exact order of steps. UndoStack is checked for undo,
 * redo, its size limit and dropping redo after a new command; CompoundCommand for undoing and
 * redoing as a single step; and CommandThread for running work on its own thread, including a Task
 * handed to TaskManager.
 */
package iras.commands;

import static org.junit.Assert.*;

import iras.events.CollectionChangedEvent;
import iras.events.CollectionChangedListener;
import iras.threads.Task;
import iras.threads.TaskManager;
import iras.threads.events.TaskEvent;
import iras.threads.events.TaskListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CommandsTest
{
	/** Appends its name to a log on execute and "-name" on undo. */
	static class LogCommand extends Command
	{
		final List<String> log;
		final String name;

		LogCommand(UndoStack s, List<String> log, String name)
		{
			// Giving a stack puts the command on it at construction, without execute; the drag
			// steps pass null to stay off.
			super(s);
			this.log = log;
			this.name = name;
		}

		public void execute() { log.add(name); }

		public void undo() { log.add("-" + name); }
	}

	@Test
	public void undoStackUndoesAndRedoesAndCompoundActsAsOneStep()
	{
		List<String> log = new ArrayList<String>();
		UndoStack stack = new UndoStack();
		final List<Integer> sizes = new ArrayList<Integer>();
		CollectionChangedListener l = new CollectionChangedListener() {
			public void collectionChanged(CollectionChangedEvent evt) { sizes.add(evt.getCollection().size()); }
		};
		stack.addChangedListener(l);

		new LogCommand(stack, log, "a").execute();
		CompoundCommand drag = new CompoundCommand(stack);
		// the steps of a drag are executed one by one and kept off the stack
		for (String s : new String[] { "x", "y" })
		{
			LogCommand c = new LogCommand(null, log, s);
			c.execute();
			drag.addCommand(c);
		}
		// The stack holds a and the compound drag, two entries, not the four executed commands.
		assertEquals(2, stack.getUndoCommands().size());

		new UndoCommand(stack).execute();
		// The compound undoes its steps in reverse order, -y before -x.
		assertEquals("[a, x, y, -y, -x]", log.toString());
		assertEquals(1, stack.getRedoCommands().size());

		new RedoCommand(stack).execute();
		assertEquals("[a, x, y, -y, -x, x, y]", log.toString());
		assertEquals(2, stack.getUndoCommands().size());
		assertTrue(stack.getRedoCommands().isEmpty());

		stack.undo();
		stack.undo();
		// Once a, the drag and everything else are undone, undo returns null.
		assertNull(stack.undo());
		assertEquals("[a, x, y, -y, -x, x, y, -y, -x, -a]", log.toString());
		// listeners saw each change of the undo stack: push, push, undo, redo (push), undo, undo
		assertEquals("[1, 2, 1, 2, 1, 0]", sizes.toString());
	}

	@Test
	public void fullStackDropsItsOldestCommand()
	{
		List<String> log = new ArrayList<String>();
		UndoStack stack = new UndoStack();
		// With room for two, pushing c drops a, so only c and b are undone below.
		stack.setMaxSize(2);
		new LogCommand(stack, log, "a");
		new LogCommand(stack, log, "b");
		new LogCommand(stack, log, "c");
		stack.undo();
		stack.undo();
		assertNull(stack.undo());
		assertEquals("[-c, -b]", log.toString());
	}

	/** Runs a three-step task through the TaskManager from its own thread. */
	static class CountThread extends CommandThread
	{
		int count = 0;

		public void run()
		{
			Task task = new Task() {
				public void task()
				{
					setName("Counting");
					setSteps(3);
					for (int i = 0; i < 3 && check(); i++)
					{
						count++;
						advance(1);
					}
				}
			};
			setTask(task);
			// waitForTask blocks this command thread until the task it just started has ended, so
			// run returns only after counting.
			TaskManager.run(task);
			TaskManager.instance().waitForTask();
		}
	}

	@Test
	public void commandThreadRunsItsTaskThroughTheTaskManager() throws Exception
	{
		CountThread command = new CountThread();
		final List<Integer> flags = new ArrayList<Integer>();
		TaskListener l = new TaskListener() {
			public void taskChanged(TaskEvent evt) { flags.add(evt.getFlag()); }
		};
		command.addTaskListener(l);
		command.execute();
		// join waits at most 10 seconds; isAlive then fails the test if the thread hung.
		command.thread.join(10000);
		assertFalse(command.thread.isAlive());
		assertEquals(3, command.count);
		assertEquals(3, command.getTask().getProgress());
		// One STARTED, one UPDATED for each advance(1) of the three steps, then DONE.
		assertEquals("" + java.util.Arrays.asList(TaskEvent.STARTED, TaskEvent.UPDATED, TaskEvent.UPDATED,
				TaskEvent.UPDATED, TaskEvent.DONE), flags.toString());
	}

	@Test
	public void newCommandAfterUndoDropsTheRedo()
	{
		List<String> log = new ArrayList<String>();
		UndoStack stack = new UndoStack();
		new LogCommand(stack, log, "a");
		stack.undo();
		new LogCommand(stack, log, "b");
		// Pushing b after undoing a clears the redo list, so redo returns null and a is never
		// executed again.
		assertNull(stack.redo());
		assertEquals("[-a]", log.toString());
	}

	/** Counts its runs unless cancelled. */
	static class FlagThread extends CommandThread
	{
		int runs = 0;

		public void run()
		{
			if (!cancelFlag)
				runs++;
		}
	}

	@Test
	public void commandThreadRunsEachTimeItIsExecuted() throws Exception
	{
		FlagThread command = new FlagThread();
		for (int i = 0; i < 2; i++)
		{
			// The second execute comes after the first thread has ended; both runs must count for
			// runs to reach 2.
			command.execute();
			command.thread.join(10000);
		}
		assertEquals(2, command.runs);
	}
}
