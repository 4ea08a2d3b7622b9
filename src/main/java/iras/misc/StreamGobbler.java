package iras.misc;

import iras.events.StreamEvent;
import iras.events.StreamEventListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a stream (e.g. a child process's output) line by line on its own thread and passes each
 * line, tagged with this gobbler's type, to its StreamEvent listeners. run returns at the end of
 * the stream or on a read error.
 */
public class StreamGobbler implements Runnable
{
	private final String type;
	private InputStream is = null;
	private final StreamEvent event = new StreamEvent();

	public StreamGobbler(String type)
	{
		this.type = type;
	}

	public void setInputStream(InputStream is)
	{
		this.is = is;
	}

	public void run()
	{
		// Without a stream, run returns at once and fires nothing.
		if (is == null) return;
		// Read errors end run silently. The stream is not closed here.
		try
		{
			// No charset is given, so bytes are decoded with the platform default.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Listeners are called on the reading thread.
				event.fireEvent(type, line);
			}
		}
		catch (Exception e) {}
	}

	public void addStreamEventListener(StreamEventListener l)
	{
		event.addEventListener(l);
	}

	public void removeStreamEventListener(StreamEventListener l)
	{
		event.removeEventListener(l);
	}
}
