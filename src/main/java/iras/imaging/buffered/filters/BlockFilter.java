package iras.imaging.buffered.filters;

/**
 * This filter converts an image into a mosaic by filling each block of pixels
 * with the pixel at the block's top-left corner.
 */
public class BlockFilter extends TransformFilter {

    /**
     * Block edge length in pixels; it is a divisor in transformInverse, so it must be non-zero.
     */
    private int blockSize = 2;

    public void setBlockSize( int blockSize ) {
        this.blockSize = blockSize;
    }

    public int getBlockSize() {
        return blockSize;
    }
    
    /**
     * Integer division snaps each output pixel to its block's top-left source pixel; with
     * blockSize 4, x 5 and 7 both read x 4.
     */
    protected void transformInverse( int x, int y, float[] out ) {
        out[0] = (( x / this.blockSize )) * this.blockSize;
        out[1] = (( y / this.blockSize )) * this.blockSize;

    }

    public String toString() {
        return "Stylize/Mosaic...";
    }
}
