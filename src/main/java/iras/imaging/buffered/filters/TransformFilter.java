package iras.imaging.buffered.filters;

import java.awt.image.BufferedImage;

/**
 * A filter that moves pixels: each destination pixel takes the source pixel that
 * transformInverse maps it to (nearest pixel; positions outside the source are clamped to its
 * edge). The destination has the source's size; source and destination may be the same image.
 */
public abstract class TransformFilter extends AbstractBufferedImageOp {

    private static final long serialVersionUID = 1L;

    /**
     * Puts into out[0] and out[1] the source position of destination pixel (x, y).
     */
    protected abstract void transformInverse( int x, int y, float[] out );

    public BufferedImage filter( BufferedImage src, BufferedImage dst ) {
        if (src == null)
            return null;
        int width = src.getWidth();
        int height = src.getHeight();
        if (dst == null)
            dst = createCompatibleDestImage(src, null);

        // The whole source is read first, so filtering in place reads no changed pixel.
        int[] in = getRGB(src, 0, 0, width, height, null);
        // One row buffer is reused, and each finished row goes to dst at once.
        int[] row = new int[width];
        float[] out = new float[2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                transformInverse(x, y, out);
                // floor picks the pixel holding the point: 2.9 gives 2, and -0.5 gives -1, which
                // is then clamped to 0.
                int sx = Math.max(0, Math.min(width - 1, (int) Math.floor(out[0])));
                int sy = Math.max(0, Math.min(height - 1, (int) Math.floor(out[1])));
                row[x] = in[sy * width + sx];
            }
            setRGB(dst, 0, y, width, 1, row);
        }
        return dst;
    }
}
