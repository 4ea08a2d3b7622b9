/*
 * Keeps a newest-first list of recently used strings, capped at max entries, and stores it one
 * entry per line in a text file in the system temp directory, named from prefix. The constructor
 * loads the file, and each add reorders, trims and rewrites it.
 */
package iras.misc;

import iras.error.ErrorHandler;
import iras.io.IrasFileReader;
import iras.io.IrasFileWriter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class RecentStore implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String prefix = "";
	private int max = 5;
	private ArrayList<String> list = new ArrayList<String>();
	
	public RecentStore(String prefix, int max)
	{
		this.prefix = prefix;
		this.max = max;
		// Loading happens here, so prefix must be assigned before this call because it names the
		// file.
		initialize();
	}
	
	private void initialize()
	{
		this.load();
	}

	public void dispose()
	{
	}

	public String getMostRecentFilename()
	{
		if (list.isEmpty())
		{
			return "";
		}
		// newest entries are kept at the front of the list
		return list.get(0);
	}
	
	private void save()
	{
		String filename = getFilename();
		// An empty name means the temp directory could not be found, so nothing is persisted.
		if (filename.isEmpty()) return;
		IrasFileWriter writer = new IrasFileWriter();
		try
		{
			writer.open(filename);
			for(int i=0; i<list.size(); i++)
			{
				writer.writeLine(list.get(i));
			}
		}
		catch (Exception e)
		{
			// Write errors are swallowed, and the in-memory list keeps the change.
			return;
		}
		finally
		{
			writer.close();
		}
	}
	
	private void load()
	{
		// Clearing first means a missing or unreadable file leaves the list empty, or holding only
		// the lines read before the failure.
		list.clear();
		String filename = getFilename();
		if (filename.isEmpty()) return;
		IrasFileReader reader = new IrasFileReader();
		try
		{
			reader.open(filename);
			while (true)
			{
				String s = reader.nextLine();
				if (s == null) break;
				list.add(s);
			}
		}
		catch (Exception e)
		{			
		}
		finally
		{
			reader.close();
		}
	}
	
	public ArrayList<String> get()
	{
		// Returns the live list, so edits by callers change the store without saving it.
		return list;
	}

	public void add(String s)
	{
		// Removing an equal entry first prevents duplicates: with max 2, adding b to [a,b] gives
		// [b,a], and adding c to [a,b] gives [c,a,b], trimmed to [c,a].
		list.remove(s);
		list.add(0,s);
		if (list.size()>max) 
		{
			list.remove(list.size()-1);
		}
		save();
	}
	
	private String getFilename()
	{
		try
		{
			// The temp file only serves to find the temp directory, yet each call creates a new
			// empty file there.
			File file = File.createTempFile("temp", "" + System.nanoTime());
			String dir = file.getParent();
			// With prefix "Plot" this yields <tempdir>/Plot_Recent.txt.
			String filename = dir+File.separator+prefix+"_Recent"+".txt";
			return filename;
		}
		catch(Exception e)
		{
			ErrorHandler.writeError(e);
			return "";
		}
	}

	public int getMax() 
	{
		return max;
	}

	public void setMax(int max) 
	{
		// A smaller max does not trim the list until the next add.
		this.max = max;
	}
}
