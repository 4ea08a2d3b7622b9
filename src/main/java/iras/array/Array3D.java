package iras.array;

/**
 * 3D array.
 * 
 */
public class Array3D<T> extends Array<T>
{
    private static final long serialVersionUID = 1L;
    
    // indices of parts
    private int index[][][];
    private int xSize = 0;
    private int ySize = 0;
    private int zSize = 0;

    /**
     * Create array with defined sizes. Dimensions must be non-negative.
     * Square or cube sizes are not mandatory.
     * 
     * @param xSize size in X dimension
     * @param ySize size in Y dimension
     * @param zSize size in Z dimension
     */
    public Array3D(int xSize, int ySize, int zSize)
    {
        this.xSize = xSize;
        this.ySize = ySize;
        this.zSize = zSize;
        // Allocation happens eagerly here; for example, 256 cubed gives 16,777,216 index ints,
        // about 64 MB, before any element is set. A negative size throws.
        this.initialize();
    }
    
    /**
     * Initialize internal data.
     */
    private void initialize()
    {
        // set all indices to -1, i.e. no link
        this.index = new int[this.xSize][this.ySize][this.zSize];
        // Every cell starts as -1 so get can tell an unset cell from list position 0.
        for (int x = 0; x < xSize; ++x)
            for (int y = 0; y < ySize; ++y)
                for (int z = 0; z < zSize; ++z)
                    this.index[x][y][z] = -1;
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
     * @param z      location in z-direction
     * @return part
     */
    public final T get(int x, int y, int z)
    {
        if (!verify(x, y, z))
            return null;
        // Safe to index directly only because verify has confirmed all three coordinates are in
        // range.
        int i = index[x][y][z];
        // An unset cell returns null, the same result as an out-of-range one.
        if (i < 0)
            return null;
        return getFromArray(i);
    }

    /**
     * Set element in part. If there already is an element present, it will be
     * overriden. Otherwise new element is added.
     * @param x         location in x-direction
     * @param y         location in y-direction
     * @param z         location in z-direction
     * @param part      part
     */
    public final void set(int x, int y, int z, T part)
    {
        if (!verify(x, y, z))
            return;
        
        // replace existing part or append a new one
        int i = index[x][y][z];
        // The first set appends and records the position; later sets replace in place. Elements
        // are never removed, so positions stay stable.
        if (i < 0)
            index[x][y][z] = addToArray(part);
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
     * @param z         location in z-direction
     * @return are indices within bounds?
     */
    protected boolean verify(int x, int y, int z)
    {
        // Any one axis out of range rejects the whole coordinate; this check is what prevents the
        // array exceptions in get and set.
        if (x < 0 || x >= xSize)
            return false;
        if (y < 0 || y >= ySize)
            return false;
        if (z < 0 || z >= zSize)
            return false;
        return true;
    }

    /**
     * Get size in one direction.
     * @return number of elements on one side of grid
     */
    public int getXSize()
    {
        return xSize;
    }

    /**
     * Get size in one direction.
     * @return number of elements on one side of grid
     */
    public int getYSize()
    {
        return ySize;
    }
  
    /**
     * Get size in one direction.
     * @return number of elements on one side of grid
     */
    public int getZSize()
    {
        return zSize;
    }
}
