package iras.misc;

import iras.events.ProcessDoneEventListener;
import iras.events.StreamEventListener;

import java.io.File;

/**
 * This class can be used to run an external command
 * It also places output from this object onto its error and input stream.
 */
public class Command {
	/**
	 * Each Command instance holds its own process; getProcess returns the one started by the last
	 * run call on this instance.
	 */
	protected Process process=null;

	protected StreamGobbler inputStream=new StreamGobbler("");
	protected StreamGobbler errorStream=new StreamGobbler("Error");

	protected ProcessWatch pWatch=new ProcessWatch();

	public Process run(String filename, String[] arguments, String directoryName) throws Exception
	{		
		// Slot 0 holds the executable and the arguments follow in order, as Runtime.exec expects
		// for an argument array.
		String[] command=new String[arguments.length+1];
		File dir=new File(directoryName);

		command[0]=filename;
		for(int i=0; i<arguments.length; i++)
			command[i+1]=arguments[i];

		Runtime rt=Runtime.getRuntime();
		process=rt.exec(command,null,dir);

		inputStream.setInputStream(process.getInputStream());
		errorStream.setInputStream(process.getErrorStream());

		// Both output streams are drained on their own threads so the child cannot block on a full
		// pipe buffer.
		Thread inputThread=new Thread(inputStream);
		inputThread.start();
		Thread errorThread=new Thread(errorStream);
		errorThread.start();

		// The watcher starts only after the readers are running, so done listeners fire for a
		// process whose output is already being consumed.
		pWatch.startWatch(process);

		return process;
	}

	public Process getProcess()
	{
		return process;
	}

	/**
	 * One listener is attached to both the standard and error streams, so it receives both kinds
	 * of output.
	 */
	public void addInputStreamListener(StreamEventListener l)
	{
		inputStream.addStreamEventListener(l);
		errorStream.addStreamEventListener(l);
	}
	public void removeInputStreamListener(StreamEventListener l)
	{
		inputStream.removeStreamEventListener(l);
		errorStream.removeStreamEventListener(l);
	}

	public void addProcessDoneEventListener(ProcessDoneEventListener l)
	{
		pWatch.addProcessDoneEventListener(l);
	}
	public void removeProcessDoneEventListener(ProcessDoneEventListener l)
	{
		pWatch.removeProcessDoneEventListener(l);
	}
}
