package iras.array;

/**
 * 2D array.
 *
 */
public class Array2D<T> extends Array<T>
{
    private static final long serialVersionUID = 1L;
    
    private int index[][];
    private int xSize = 0;
    private int ySize = 0;

    public Array2D(int xSize, int ySize)
    {
        this.xSize = xSize;
        this.ySize = ySize;
        // The sizes must be assigned before initialize, because it allocates using them. For
        // example, 4 by 3 gives 12 index cells but no stored elements.
        this.initialize();
    }

    /**
     * Initialize internal data.
     */
    private void initialize()
    {
        // set all indices to -1, i.e. no link
        this.index = new int[this.xSize][this.ySize];
        for (int x = 0; x < xSize; ++x)
            for (int y = 0; y < ySize; ++y)
                this.index[x][y] = -1;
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
     * @param x      location in x-direction
     * @param y      location in y-direction
     * @return part
     */
    public final T get(int x, int y)
    {
        // verify must run first, because indexing outside the bounds would throw
        // ArrayIndexOutOfBoundsException instead of returning null.
        if (!verify(x, y))
            return null;
        int i = index[x][y];
        if (i < 0)
            return null;
        return getFromArray(i);
    }

    /**
     * Set element in part. If there already is an element present, it will be
     * overriden. Otherwise new element is added.
     * @param x         location in x-direction
     * @param y         location in y-direction
     * @param part      part
     */
    public final void set(int x, int y, T part)
    {
        // Out-of-range coordinates are ignored silently, so nothing is stored and no error is
        // reported.
        if (!verify(x, y))
            return;
        
        // replace existing part or append a new one
        int i = index[x][y];
        // An unset cell appends to the backing list and records the position; a cell already set
        // is overwritten in place, so repeated sets to one cell never grow storage.
        if (i < 0)
            index[x][y] = addToArray(part);
        else
            replaceInArray(i, part);
    }

    /**
     * Verify bounds.<br>
     * Note that <i>NOT</i> every coordinate is set during initialization,
     * indices have to checked for acquisition or allocation.
     *
     * @param x         location in x-direction
     * @param y         location in y-direction
     * @return are indices within bounds?
     */
    protected boolean verify(int x, int y)
    {
        // Each axis is checked against its own size, because the array need not be square.
        if (x < 0 || x >= xSize)
            return false;
        if (y < 0 || y >= ySize)
            return false;
        return true;
    }

    /**
     * Get size in one direction.
     * @return number of elements on one side of array
     */
    public int getXSize()
    {
        return xSize;
    }

    /**
     * Get size in one direction.
     * @return number of elements on one side of array
     */
    public int getYSize()
    {
        return ySize;
    }
    
}
