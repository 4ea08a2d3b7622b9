/*
 * Measures elapsed wall-clock time in nanoseconds from System.nanoTime, with pause and resume.
 * start() begins a run, pause() banks the running span, start() after a pause resumes, and end()
 * freezes the total; elapsed() adds the live span while running.
 */
package iras.misc;

import javax.swing.JOptionPane;

public class ProcessTimer
{
	private String id = "";
	private String name = "";
	private double startTime = 0;
	private double endTime = 0;
	private double totalTime = 0;
	private boolean paused = false;

	public ProcessTimer(){}
	
	public ProcessTimer(String id)
	{
		this.id = id;
	}

	public ProcessTimer(String id, String name)
	{
		this(id);
		this.name = name;
	}

	public String getId()
	{
		return id;
	}
	
	public String getName(){return name;}
	
	public void setName(String name) {this.name = name;}
	
	private double currentTime()
	{
		return System.nanoTime();
	}
	
	public void start()
	{
		this.startTime = currentTime();
		this.endTime = 0;
		// A fresh start clears the total, but a start after pause() keeps it, so pause/start acts
		// as resume.
		if(paused == false) totalTime = 0;
		paused = false;
	}
	
	public void end()
	{
		// Only the first end() after a start counts; later calls keep the frozen total.
		if(this.endTime != 0)return;
		if(paused == false)
		{
			this.totalTime += currentTime()-this.startTime;
		}
		endTime = currentTime();
		paused = false;
	}
	
	public void pause()
	{
		if(paused)return;
		// Banks the span since the last start; elapsed() then returns totalTime alone until
		// start() resumes.
		this.totalTime +=  currentTime() - this.startTime;
		paused = true;
	}
	
	public double elapsed()
	{
		if(endTime != 0 || paused == true)
		{
			return this.totalTime;
		}
		return this.totalTime+( System.nanoTime() - this.startTime);
	}
	
	public String elapsedString()
	{
		// Nanoseconds divided by 1e9 give seconds; for example, 1500000000 ns gives 1.5.
		return "Time(s):  " + elapsed()/1000000000;
	}
	
	public String displayString()
	{
		String n = name;
		if(n.isEmpty())n = id;
		return n +": " + elapsed()/1000000000 + " (s)";
	}
	
	public void display(String text)
	{
		JOptionPane.showMessageDialog(null,"Time(s):  " + elapsed()/1000000000, text, JOptionPane.INFORMATION_MESSAGE);
	}
	
	public void display()
	{
		display("Timer report");
	}
}
