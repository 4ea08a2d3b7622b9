package iras.imaging.buffered.filters;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.vecmath.Point2d;

/**
 * Helpers shared by the filters.
 */
public class ImageUtils {

    /**
     * A copy of the image in ARGB.
     */
    public static BufferedImage cloneImage( BufferedImage image ) {
        // The copy is always TYPE_INT_ARGB, whatever the source type.
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.drawRenderedImage(image, null);
        g.dispose();
        return copy;
    }

    /**
     * The smallest (x) and largest (y) red, green or blue value in the image; (0, 0) for an
     * empty image.
     */
    public static Point2d getRange( BufferedImage image ) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (width == 0 || height == 0)
            return new Point2d(0, 0);
        // Start from opposite ends so the first channel read sets both.
        int min = 255, max = 0;
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            // One row is read at a time, so memory stays at one row.
            image.getRGB(0, y, width, 1, row, 0, width);
            for (int x = 0; x < width; x++) {
                int rgb = row[x];
                // Shifts 0, 8 and 16 take blue, green and red; alpha is not counted.
                for (int shift = 0; shift <= 16; shift += 8) {
                    int v = (rgb >> shift) & 0xff;
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        return new Point2d(min, max);
    }

    /**
     * Clamps a channel value to 0..255.
     */
    public static int clamp( int c ) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
