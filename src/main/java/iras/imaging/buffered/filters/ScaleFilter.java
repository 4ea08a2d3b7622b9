package iras.imaging.buffered.filters;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * This filter resamples an image to a given width and height (bilinear).
 */
public class ScaleFilter extends AbstractBufferedImageOp {

    private static final long serialVersionUID = 1L;

    private int width;

    private int height;

    public ScaleFilter() {
        this(32, 32);
    }

    public ScaleFilter( int width, int height ) {
        this.width = width;
        this.height = height;
    }

    /**
     * A null or wrongly sized dst is replaced by a new image of the filter's size.
     */
    public BufferedImage filter( BufferedImage src, BufferedImage dst ) {
        if (src == null)
            return null;
        // Callers must use the returned image, as a given dst may be replaced.
        if (dst == null || dst.getWidth() != width || dst.getHeight() != height) {
            // TYPE_CUSTOM cannot be passed to the BufferedImage constructor, so such sources get
            // an ARGB destination.
            int type = src.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : src.getType();
            dst = new BufferedImage(width, height, type);
        }
        Graphics2D g = dst.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // The whole source is stretched to width x height, so the aspect ratio may change.
        g.drawImage(src, 0, 0, width, height, null);
        g.dispose();
        return dst;
    }

    public String toString() {
        return "Distort/Scale";
    }
}
