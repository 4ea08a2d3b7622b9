package iras.imaging.buffered.filters;

/** Defines the methods that a NeuQuant or other ColorQuantizer should implement. 
 */
public interface Quantizer {
	/** Setup to use a palette that is no larger than the specified 
	number of colors */
	public void setup(int nColors);

	/**
	 * Samples a bunch of pixels, adding them to the color map: takes npixels entries from
	 * pixels, starting at index offset.
	 */
	public void addPixels(int[] pixels, int offset, int npixels);

	/** Creates a color map based on the pixels contained within
		the pixel buffer.
	*/
	public int[] buildColorTable();

	/** Gets the index of this pixel in the produced color map. */
	public int getIndexForColor(int rgb);
}
