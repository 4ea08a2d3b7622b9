/*
 * A raw Vector with bulk helpers. The constructors, entail and append add elements in order from
 * an array or another Vector. getSlice copies the half-open range [start, end) into a new XVector,
 * removeSlice deletes that range in place, and toArrayOfString casts each element to String.
 */
package iras.mathparser;

import java.io.Serializable;
import java.util.Vector;

public class XVector extends Vector implements Serializable
{

    public XVector(Vector v) {
        super();
        append(v); }
    
    public XVector(Object[] obs) {
        super();
        for (int i=0;i<obs.length;++i)
            addElement(obs[i]);
    }

    
    public XVector() {
      super();
    }
    
    
    public final void entail(Object[] tail)
    {
        for (int i=0;i<tail.length;++i)
            addElement(tail[i]);
    }

    public final void append(Vector v)
    {
        // The loop runs over a clone, so appending a vector to itself stops after its original
        // size instead of following the list as it grows.
        Vector w = (Vector) v.clone();
        for (int i = 0; i < w.size(); i++)
        {
            Object o = w.elementAt(i);
            addElement(o);
        }
    }

    public final XVector getSlice(int start, int end)
    {
        XVector slice = new XVector();
        for (int i = start; i < end; ++i)
        {
            slice.addElement(elementAt(i));
        }
        return slice;
    }

    public final XVector getSlice(int start)
    {
        XVector slice = new XVector();
        for (int i = start; i < size(); ++i)
        {
            slice.addElement(elementAt(i));
        }
        return slice;
    }

    public final void removeSlice(int start, int end)
    {
        for (int i = start; i < end; ++i)
        {
            // Removing at start each time works because later elements shift down. For example,
            // start 2 and end 5 removes the old indices 2, 3 and 4.
            removeElementAt(start);
        }
    }

    public final String[] toArrayOfString() {
        String[] result = new String[size()];
        for (int i = 0; i < size(); i++) {
            result[i] = (String) elementAt(i);
        }
        return result;
    }

}//: iras.mathparser:XVector
