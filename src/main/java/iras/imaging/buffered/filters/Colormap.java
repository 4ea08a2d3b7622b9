package iras.imaging.buffered.filters;

/**
 * Implementations decide which range of value they accept and how the returned int encodes the
 * color.
 */
public interface Colormap {

	/**
	 * Map an input value to a color value.
	 */
	public int getColor( float value );
}
