package iras.misc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * This class adjusts the default implementation of the set(int,Object) in ArrayList.
 * <br>
 * This class also provides shift(Object o, int num) and shift(ArrayList list, Object o, int num) methods.
 */
public class IrasArrayList<T> extends ArrayList<T>
{
	public IrasArrayList() { super(); }
	public IrasArrayList(Collection c) { super(c); }
	public IrasArrayList(int initialCapacity) { super(initialCapacity); }
	
	public T set(int index, T element)
	{
		// A negative index is ignored and returns null.
		if(index<0)
			return null;
		if(index<size())
			return super.set(index, element);
		else
		{
			// pad with nulls so the element lands at index
			while(index>size())
				add(null);
			add(element);
		}
		// Null is also returned when appending, since there is no previous element.
		return null;
	}
	public T get(int index)
	{
		// Indices out of range return null instead of throwing, so a null result is ambiguous.
		if(index<0 || index>=size())
			return null;
		return super.get(index);
	}

	public void shift(Object o, int num) { shift(this,o,num); }
	
	public static void shift(ArrayList list, Object o, int num)
	{
		if(list==null) return;
		if(num==0) return;

		int index=list.indexOf(o);
		if(index<0) return;

		// The target index is clamped to the list ends, so large shifts move the element to the
		// first or last place.
		int nIndex=index+num;
		if(nIndex<0) nIndex=0;
		if(nIndex>=list.size()) nIndex=list.size()-1;
		// Removing first shrinks the list; the clamp used the old size, which still ends in the
		// last slot.
		list.remove(index);
		list.add(nIndex, o);
	}
	
	public static void replace(ArrayList list, int index, Object o)
	{
		if(list==null) return;
		if(index<0 || index>=list.size()) return;
		list.remove(index);
		list.add(index, o);
	}
	
	public static void replace(ArrayList list, Object s, Object d)
	{
		if(list==null) return;
		// A null source or replacement does nothing; a missing source is skipped by the index
		// check.
		if(s==null) return;
		if(d==null) return;
		int index=list.indexOf(s);
		replace(list,index,d);
	}
	
	public static void sort(ArrayList list)
	{
		Sorter s=new Sorter();
		Collections.sort(list,s);
	}
	static class Sorter implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			// Sorts by toString text; null elements throw.
			return o1.toString().compareTo(o2.toString());
		}
	}
}
