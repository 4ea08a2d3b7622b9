/*
 * Sharpens an image by unsharp masking. filter reads every source pixel into one array and blurs
 * it with two one-dimensional box blurs, first along rows and then along columns. It then moves
 * each red, green and blue value away from its blurred value and copies alpha from the source. The
 * result is built in its own array and written in one call, so src and dst may be the same image.
 */
package iras.imaging.buffered.filters;

import java.awt.image.BufferedImage;

/**
 * This filter sharpens by unsharp masking: each channel moves away from a blurred copy of the
 * image by amount times the difference, where that difference is at least the threshold.
 */
public class UnsharpFilter extends AbstractBufferedImageOp {

    private static final long serialVersionUID = 1L;

    private float amount = 0.5f;

    private int threshold = 1;

    /** Radius of the box blur that makes the mask. */
    private int radius = 2;

    public void setAmount( float amount ) {
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public void setThreshold( int threshold ) {
        this.threshold = threshold;
    }

    public int getThreshold() {
        return threshold;
    }

    public BufferedImage filter( BufferedImage src, BufferedImage dst ) {
        if (src == null)
            return null;
        int width = src.getWidth();
        int height = src.getHeight();
        if (dst == null)
            dst = createCompatibleDestImage(src, null);

        int[] in = getRGB(src, 0, 0, width, height, null);
        // The row pass (dx 1) and then the column pass (dy 1) come close to the average over a
        // (2*radius+1) square, 5 by 5 for radius 2; each pass truncates by integer division.
        int[] blur = blur(blur(in, width, height, 1, 0), width, height, 0, 1);
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int rgb = in[i];
            int result = rgb & 0xff000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int v = (rgb >> shift) & 0xff;
                int diff = v - ((blur[i] >> shift) & 0xff);
                // Worked case: v 100 with blurred value 90 gives diff 10, and amount 0.5 makes it
                // round(105.0) = 105; with threshold 1 only a channel equal to its blur is left as
                // it is.
                if (Math.abs(diff) >= threshold)
                    v = ImageUtils.clamp(Math.round(v + amount * diff));
                result |= v << shift;
            }
            out[i] = result;
        }
        setRGB(dst, 0, 0, width, height, out);
        return dst;
    }

    /**
     * Box blur of radius along one direction (dx, dy); edge pixels repeat.
     */
    private int[] blur( int[] in, int width, int height, int dx, int dy ) {
        int[] out = new int[in.length];
        // n is the window length, 5 samples for radius 2.
        int n = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Clamping repeats edge pixels: at x 0 with dx 1 and radius 2 the samples are
                    // columns 0, 0, 0, 1, 2.
                    int sx = Math.max(0, Math.min(width - 1, x + k * dx));
                    int sy = Math.max(0, Math.min(height - 1, y + k * dy));
                    int rgb = in[sy * width + sx];
                    r += (rgb >> 16) & 0xff;
                    g += (rgb >> 8) & 0xff;
                    b += rgb & 0xff;
                }
                // Alpha is left 0 here; filter reads only the red, green and blue bytes of the
                // blur.
                out[y * width + x] = ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return out;
    }

    public String toString() {
        return "Blur/Unsharp Mask...";
    }
}
