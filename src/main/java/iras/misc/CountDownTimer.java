package iras.misc;

/**
 * This class is a simple countdown timer for running a duration of time.<br>
 * A common use of this class would be to have a duration value, and loop through a program<br>
 * until that duration is met.<br>
 * <br>
 * Example:<br>
 * <code>
 * <pre>
 * CountDownTimer timer=new CountDownTimer();
 * timer.start();
 * timer.setDuration(3000); // 3 seconds
 * while(!timer.isDone())
 * {
 * 		System.out.println("not done");
 * }
 * </pre>
 * </code>
 */
public class CountDownTimer
{
	private static final long serialVersionUID = 1L;

	private long startTime = 0;
	private int duration = 1000;

	public CountDownTimer()
	{
		initialize();
	}

	private void initialize()
	{
	}

	public void dispose()
	{
	}
	/**
	 * Without a call to start, startTime stays 0, so isDone is true almost at once.
	 */
	public void start()
	{
		startTime = System.currentTimeMillis();
	}

	/**
	 * @return true if the timer has met its duration, false if not.
	 */
	public boolean isDone()
	{
		long currentTime = System.currentTimeMillis();
		// Strictly greater, so with a duration of 1000 the timer is done only once more than 1000
		// ms have passed since start.
		if( currentTime > startTime + duration )
			return true;
		return false;
	}

	/**
	 * Specify the duration in milliseconds.
	 * @param ms
	 */
	public void setDuration(int ms)
	{
		// Negative or zero values make isDone true at the first check after start.
		duration = ms;
	}
}
