/*
 * Keeps an Integer-keyed map in pages of maxSize consecutive indexes, with one page in memory and
 * the rest saved as files in a temporary directory. put and get turn the key into an index through
 * getIndex, and loadMap checks it against the current page range. On a miss, loadMap saves the
 * current page under its range name and reads the new page's file, or starts an empty page if
 * there is none. memoryMap, currentFilename and minIndex/maxIndex are shared by the synchronized
 * loadMap, put and get, while size counts insertions across all pages.
 */
package iras.serialization;

import iras.error.ErrorHandler;
import iras.io.IrasObjectFileReader;
import iras.io.IrasObjectFileWriter;
import iras.misc.IrasTimer;

import java.io.File;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class FileArray<T> extends AbstractMap {
	private File tempDirectory = null;
	/**
	 * Holds only the page covering minIndex..maxIndex; readMap replaces it on every page switch.
	 */
	private HashMap memoryMap = new HashMap();
	private int maxSize = 1000;
	/**
	 * Empty until the first page switch, so the first writeMap call returns without saving
	 * anything.
	 */
	private String currentFilename = "";
	private int size = 0;
	/**
	 * Starting at -1 means no index falls in range, so the first loadMap always picks a page.
	 */
	private int minIndex = -1, maxIndex = -1;

	public FileArray() {
		this(Integer.MAX_VALUE);
	}

	public FileArray(int maxinmemory) {
		maxSize = maxinmemory;
	}

	public void dispose() {
		clear();
	}

	public void clear() {
		// make sure the temp files and the temp directory are deleted
		if (tempDirectory != null) {
			File[] files = tempDirectory.listFiles();
			// listFiles returns null if the path is not a readable directory.
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			}

			tempDirectory.delete();
			// the next page written makes a new directory
			tempDirectory = null;
		}
		memoryMap.clear();
		size = 0;
	}

	private void createTempDirectory() {
		if (tempDirectory != null) {
			return;
		}

		int numTries = 5; // try this many times to create the temporary directory

		for (int i = 0; i < numTries; i++) {
			try {
				// createTempFile reserves a unique name; deleting that file frees the name so
				// mkdir can reuse it for the directory.
				tempDirectory = File.createTempFile("filemap_", System.nanoTime() + "_temp");
				tempDirectory.delete();

				if (tempDirectory.mkdir()) {
					break;
				}
				else {
					if (i == numTries - 1) {
						System.err.println("Unable to create temporary directory for array");
						tempDirectory = null;
					}
				}
			}
			catch (Exception e) {
			}
		}
		tempDirectory.deleteOnExit();
	}

	/**
	 * Reflects only the page now in memory, not the entries saved to files.
	 */
	public Set entrySet() {
		return memoryMap.entrySet();
	}

	private void writeMap(String filename) {
		if (filename == null || filename.isEmpty()) {
			return;
		}

		createTempDirectory();

		String totalPathFilename = tempDirectory.getAbsolutePath() + File.separator + filename;

		IrasObjectFileWriter writer = new IrasObjectFileWriter();
		writer.open(totalPathFilename);

		try {
			writer.writeObject(memoryMap);
		}
		catch (Exception e) {
			System.err.println(ErrorHandler.getStack(e));
		}

		writer.close();
	}

	private void readMap(String filename) {
		if (filename == null) {
			return;
		}

		// check if this is the first time the array is being read
		if (tempDirectory == null) {
			// No page has been saved yet, so the page starts empty.
			memoryMap = new HashMap();
		}
		else {
			String totalPathFilename = tempDirectory.getAbsolutePath() + File.separator + filename;

			if (!new File(totalPathFilename).exists()) {
				memoryMap = new HashMap();
			}
			else {
				IrasObjectFileReader reader = new IrasObjectFileReader();
				reader.open(totalPathFilename);

				try {
					Object v = reader.readObject();
					memoryMap = (HashMap) v;
				}
				catch (Exception e) {
					System.err.println(e.getMessage());
				}
				reader.close();
			}
		}
		currentFilename = filename;
	}

	private synchronized boolean loadMap(int index) {
		if (index < 0) {
			return false;
		}
		if (minIndex <= index && index <= maxIndex) {
			return true;
		}
		// Rounds down to the page start. For example, with maxSize 1000 and index 2345, this gives
		// minIndex 2000, maxIndex 2999 and the file "2000-2999.map".
		minIndex = (int) (Math.floor(((double) index) / maxSize) * maxSize);
		maxIndex = minIndex + (maxSize - 1);
		String nFilename = "" + minIndex + "-" + maxIndex + ".map";
		// Must run before readMap, because readMap replaces memoryMap and changes currentFilename.
		writeMap(currentFilename);
		readMap(nFilename);
		return true;
	}

	public int size() {
		return size;
	}

	public void add(T value) {
		// Appends at key size, an Integer, so successive calls fill indexes 0, 1, 2 and so on.
		put(size, value);
	}

	@SuppressWarnings("unchecked")
	public void addAll(Collection c) {
		if (c == null) {
			return;
		}

		Iterator iter = c.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			try {
				add((T) o);
			}
			catch (Exception e) {
				System.err.println(e.getMessage());
			}
		}
	}

	public void addAll(FileArray<T> c) {
		if (c == null) {
			return;
		}

		for (int i = 0; i < c.size(); i++) {
			add(c.get(i));
		}
	}

	public synchronized Object put(Object key, Object value) {
		try {
			// Keys that are not Integers give -1, so loadMap refuses them and nothing is stored.
			if (!loadMap(getIndex(key))) {
				return null;
			}

			Object o = memoryMap.put(key, value);
			// size grows only when put returns null, so overwriting an existing entry leaves size
			// unchanged.
			if (o == null) { // value was inserted
				size++;
			}
			return o;
		}
		catch (Exception e) {
			System.err.println(ErrorHandler.getStack(e));
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public synchronized T get(Object key) {
		if (!loadMap(getIndex(key))) {
			return null;
		}

		Object o = memoryMap.get(key);
		return (T) o;
	}

	/**
	 * Subclasses override this method to map their own key types to a flat index, and -1 means the
	 * key is rejected.
	 */
	protected int getIndex(Object o) {
		if (!(o instanceof Integer)) {
			return -1;
		}

		return (Integer) o;
	}

	// ======================= Main Method for Testing =====================
	public static void main(String[] args) {
		try {
			IrasTimer.instance().start("WRITE");
			IrasTimer.instance().stop("WRITE");
			System.out.println(IrasTimer.instance().output());
		}
		catch (Exception e) {
		}
	}
}
