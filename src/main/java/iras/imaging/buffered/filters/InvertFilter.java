package iras.imaging.buffered.filters;

/**
 * This filter computes the tonal inverse of all colors.
 */
public class InvertFilter extends PointFilter {

    public InvertFilter() {
        canFilterIndexColorModel = true;
    }

    /**
     * Filter the given RGB color and find its tonal inverse.
     */
    public int filterRGB( int x, int y, int rgb ) {
        // Alpha is kept and only the low 24 bits flip: 0xFF102030 becomes 0xFFEFDFCF.
        int a = rgb & 0xff000000;
        return a | (~rgb & 0x00ffffff);
    }

    /**
     * This filter's name
     */
    public String toString() {
        return "Colors/Invert";
    }
}
