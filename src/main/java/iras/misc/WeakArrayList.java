package iras.misc;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;

/**
 * List that holds its entries through weak references, so being listed does not keep an entry
 * (e.g. a listener) alive. get returns null for an entry that has been collected; cleared entries
 * are dropped whenever an entry is added.
 */
public class WeakArrayList<E> extends AbstractList<E>
{
	private final ArrayList<WeakReference<E>> list = new ArrayList<WeakReference<E>>();

	@Override
	public E get(int index)
	{
		return list.get(index).get();
	}

	@Override
	public int size()
	{
		return list.size();
	}

	@Override
	public E set(int index, E element)
	{
		// Returns the previous referent, which is null if it was collected. set does not purge.
		return list.set(index, new WeakReference<E>(element)).get();
	}

	@Override
	public void add(int index, E element)
	{
		list.add(index, new WeakReference<E>(element));
		// Counted so that iterators of AbstractList fail fast after a change.
		modCount++;
		// The purge can shrink the list. The size after an add may be smaller than before it, and
		// indices shift.
		purge();
	}

	@Override
	public E remove(int index)
	{
		modCount++;
		return list.remove(index).get();
	}

	@Override
	public void clear()
	{
		modCount++;
		list.clear();
	}

	/**
	 * Drops the entries whose referents have been collected.
	 */
	private void purge()
	{
		// Walks backward so that removals do not shift entries not yet visited.
		for (int i = list.size() - 1; i >= 0; i--)
		{
			if (list.get(i).get() == null)
				list.remove(i);
		}
	}
}
