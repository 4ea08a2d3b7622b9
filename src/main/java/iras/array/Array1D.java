package iras.array;

/**
 * 1D array.
 * 
 */
public class Array1D<T> extends Array<T>
{
    private static final long serialVersionUID = 1L;
    
    private int index[];
    private int size = 0;

    public Array1D(int size)
    {
        // A negative size makes the index allocation throw NegativeArraySizeException; zero gives
        // an array where every access is out of bounds.
        this.size = size;
        this.initialize();
    }

    /**
     * Initialize internal data.
     */
    private void initialize()
    {
        // set all indices to -1, i.e. no link
        this.index = new int[this.size];
        // -1 marks an unset slot; 0 cannot be used because it is a valid list position.
        for (int i = 0; i < size; ++i)
            this.index[i] = -1;
    }

    /**
     * Dispose resources.
     */
    @Override
    public void dispose()
    {
        super.dispose();
        this.index = null;
    }
    
    /**
     * Get element of array.
     * If the element has not been set yet, it will return null.
     * @param x location
     * @return part
     */
    public final T get(int x)
    {
        if (!verify(x))
            return null;
        int i = index[x];
        // An unset slot reads as null, the same as a slot explicitly set to null.
        if (i < 0)
            return null;
        return getFromArray(i);
    }

    /**
     * Set element in part. If there already is an element present, it will be
     * overriden. Otherwise new element is added.
     * @param x         location
     * @param part      part
     */
    public final void set(int x, T part)
    {
        // Out-of-range writes are ignored silently.
        if (!verify(x))
            return;
        
        // replace existing part or append a new one
        int i = index[x];
        // The first write to a slot appends and records the position, and later writes overwrite
        // in place, so each slot holds at most one list entry.
        if (i < 0)
            index[x] = addToArray(part);
        else
            replaceInArray(i, part);
    }

    /**
     * Verify bounds.<br>
     * Note that <i>NOT</i> every coordinate is set during initialization,
     * indices have to checked for acquisition or allocation.
     *
     * @param x         location in x-direction
     * @return are indices within bounds?
     */
    protected boolean verify(int x)
    {
        if (x < 0 || x >= size)
            return false;
        return true;
    }

    /**
     * Get size in one direction.
     * @return number of elements on one side of array
     */
    public int getSize()
    {
        return size;
    }
    
}
