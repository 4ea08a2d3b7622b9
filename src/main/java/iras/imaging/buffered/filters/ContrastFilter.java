package iras.imaging.buffered.filters;

/**
 * This filter changes brightness and contrast: each channel, taken as 0..1, is multiplied by
 * the brightness, then spread about the middle grey 0.5 by the contrast. 1 and 1 leave the
 * image as it is.
 */
public class ContrastFilter extends PointFilter {

    private static final long serialVersionUID = 1L;

    private float brightness = 1.0f;

    private float contrast = 1.0f;

    /** Lookup of transfer() for the 256 channel values, made again after a change. */
    protected transient int[] table = null;

    public ContrastFilter() {
        canFilterIndexColorModel = true;
    }

    public void setBrightness( float brightness ) {
        this.brightness = brightness;
        table = null;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setContrast( float contrast ) {
        this.contrast = contrast;
        table = null;
    }

    public float getContrast() {
        return contrast;
    }

    /**
     * The new value of one channel value 0..255.
     */
    protected float transfer( float v ) {
        // v arrives as 0..1, since filterRGB passes i / 255f. With brightness 1 and contrast 2,
        // 0.75 becomes (0.75 - 0.5) * 2 + 0.5 = 1.0.
        v = v * brightness;
        return (v - 0.5f) * contrast + 0.5f;
    }

    public int filterRGB( int x, int y, int rgb ) {
        if (table == null) {
            int[] t = new int[256];
            // Results beyond 0..1 are clamped: 1.2 gives 306, then 255. The table is stored only
            // once it is full, and each setter nulls it.
            for (int i = 0; i < 256; i++)
                t[i] = ImageUtils.clamp(Math.round(255 * transfer(i / 255f)));
            table = t;
        }
        // Alpha passes through.
        int a = rgb & 0xff000000;
        int r = table[(rgb >> 16) & 0xff];
        int g = table[(rgb >> 8) & 0xff];
        int b = table[rgb & 0xff];
        return a | (r << 16) | (g << 8) | b;
    }

    public String toString() {
        return "Colors/Contrast...";
    }
}
