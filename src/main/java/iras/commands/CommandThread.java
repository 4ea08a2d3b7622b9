package iras.commands;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Command whose work runs on a new thread each time it is executed.
 */
public abstract class CommandThread extends Command implements Runnable 
{
	protected Thread thread   = null;
	protected boolean cancelFlag = false;
	
	public CommandThread() 
	{
		super();
	}

	public CommandThread(String text)
	{
		super(text);
	}
	
	public CommandThread(String text, Icon icon)
	{
		super(text, icon);
	}	
	
	public void undo()
	{
	}
	
	/**
	 * Raises the cancel flag for any earlier run, then lowers it again before starting a new
	 * thread; run must check cancelFlag to stop.
	 */
	public void execute()
	{
		stop();
		cancelFlag = false;
		thread = new Thread(this);		
		thread.start();
	}
	
	public abstract void run();
	
	/**
	 * Only sets the flag; the running thread is not interrupted.
	 */
	public void stop()
	{
		cancelFlag = true;		
	}
	
	public void actionPerformed(ActionEvent evt)
	{
		execute();
	}
	
	//
	// Open a new file chooser input panel and get
	// the filename associated with the requested file.
	//
	protected String getOpenFilename(FileFilter filter)
	{
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(filter);		
		if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
			return fc.getSelectedFile().getAbsolutePath();
		return null;
	}
	
	protected String getSaveFilename()
	{
		JFileChooser fc = new JFileChooser();
		if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
			return fc.getSelectedFile().getAbsolutePath();
		return null;
	}
}
