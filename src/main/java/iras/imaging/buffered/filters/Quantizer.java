package iras.imaging.buffered.filters;

public interface Quantizer {
	public void setup(int nColors);

	/**
	 * Takes npixels entries from pixels, starting at index offset.
	 */
	public void addPixels(int[] pixels, int offset, int npixels);

	public int[] buildColorTable();

	public int getIndexForColor(int rgb);
}
