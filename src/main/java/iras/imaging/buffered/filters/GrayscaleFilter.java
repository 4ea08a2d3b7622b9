package iras.imaging.buffered.filters;

/**
 * This filter turns each pixel into the grey of its luminance (0.299 red, 0.587 green and 0.114
 * blue), keeping alpha.
 */
public class GrayscaleFilter extends PointFilter {

    private static final long serialVersionUID = 1L;

    public GrayscaleFilter() {
        // The result depends only on rgb, so filtering a colour table gives the same image.
        canFilterIndexColorModel = true;
    }

    public int filterRGB( int x, int y, int rgb ) {
        int a = rgb & 0xff000000;
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        // The weights sum to 1, so grey stays in 0..255. Pure red 255 gives 0.299 * 255 = 76.
        int grey = ImageUtils.clamp((int) Math.round(0.299 * r + 0.587 * g + 0.114 * b));
        return a | (grey << 16) | (grey << 8) | grey;
    }

    public String toString() {
        return "Colors/Grayscale";
    }
}
