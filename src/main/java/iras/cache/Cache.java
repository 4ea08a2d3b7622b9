package iras.cache;

import java.util.LinkedList;

/**
 * Bounded cache keeping the most recently used objects at the front
 * of a queue; the oldest entry is dropped once the maximum size is exceeded.
 */
public class Cache {
		
	protected LinkedList queue = new LinkedList();
	private int maxSize = 100;
	
	public Cache() {}
	
	public Cache(int max) {
		maxSize = max;
	}
	
	public void dispose() {
		queue.clear();
	}
	
	public void clear() {
		queue.clear();		
	}
	
	public void dispose(Object obj) {}
	
	/**
	 * A hit also moves the object to the front, so lookups count as use.
	 */
	public synchronized boolean hit(Object o) {
		boolean value =  queue.contains(o);
		if (value) {
			add(o);
		}
		return value;
	}
	
	/**
	 * An existing entry is removed first so it appears only once; at most one entry is dropped per
	 * add, so lowering maxSize shrinks the queue only gradually.
	 */
	public synchronized void add(Object o){
		if (queue.contains(o)) {
			queue.remove(o);
		}
		queue.add(0,o);
		if (queue.size() > getMaxSize()) {
			System.out.println("Removing from cache");
			Object obj = queue.removeLast();
			// Subclasses override dispose(Object) to release whatever the evicted entry holds.
			dispose(obj);
		}
	}

	/**
	 * @return the maxSize
	 */
	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * @param maxSize the maxSize to set
	 */
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	
	
}
