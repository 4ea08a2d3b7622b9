package iras.array;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Abstract base class for arrays.
 * 
 */
public abstract class Array<T> implements Serializable 
{
    private static final long serialVersionUID = 1L;
    
    private ArrayList<T> array;
    
    public Array()
    {
        this.initialize();
    }

    /**
     * Initialize internal data.
     */
    private void initialize()
    {
        this.array = new ArrayList<>();
    }
    
    /**
     * Dispose resources.
     */
    public void dispose()
    {
        this.array.clear();
        this.array = null;
    }
        
    /**
     * Get element from this array.
     * @param i location in array
     * @return element
     */
    protected final T getFromArray(int i)
    {
        // An out-of-range position returns null, so a stored null element and a missing one cannot
        // be told apart.
        if (i < 0 || i >= array.size())
            return null;
        
        return array.get(i);
    }
   
    /**
     * Append new element to array.
     * @param part element
     * @return location of added element in array
     */
    protected final int addToArray(T part)
    {
        array.add(part);
        // The returned position stays valid because nothing is ever removed from the list.
        return array.size() - 1;
    }
    
    /**
     * Override existing element in array.
     * @param x location in array
     * @param part element
     * @return old element
     */
    protected final T replaceInArray(int x, T part)
    {
        // An out-of-range position returns null without storing anything.
        if (x < 0 || x >= array.size())
            return null;
        
        T oldPart = array.set(x, part);
        return oldPart;
    }
    
}
