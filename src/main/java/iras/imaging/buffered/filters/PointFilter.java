package iras.imaging.buffered.filters;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

/**
 * A filter that changes each pixel on its own, from its position and ARGB value. The source and
 * destination may be the same image.
 */
public abstract class PointFilter extends AbstractBufferedImageOp {

    private static final long serialVersionUID = 1L;

    /**
     * When true, an image with an IndexColorModel is filtered by filtering its colour table.
     */
    protected boolean canFilterIndexColorModel = false;

    public BufferedImage filter( BufferedImage src, BufferedImage dst ) {
        if (src == null)
            return null;
        int width = src.getWidth();
        int height = src.getHeight();

        // This runs only when no dst is given, as the result is a new image with a new colour
        // model. Every table entry is filtered as pixel (0, 0), so a filter that uses x or y must
        // keep the flag false.
        if (canFilterIndexColorModel && dst == null && src.getColorModel() instanceof IndexColorModel) {
            IndexColorModel icm = (IndexColorModel) src.getColorModel();
            int[] table = new int[icm.getMapSize()];
            icm.getRGBs(table);
            for (int i = 0; i < table.length; i++)
                table[i] = filterRGB(0, 0, table[i]);
            IndexColorModel ncm = new IndexColorModel(icm.getPixelSize(), table.length, table, 0,
                    icm.hasAlpha(), icm.getTransparentPixel(), icm.getTransferType());
            // The pixel indices are copied unchanged; only the colours differ.
            return new BufferedImage(ncm, src.copyData(null), false, null);
        }

        if (dst == null)
            dst = createCompatibleDestImage(src, null);
        // setDimensions comes before the first filterRGB call.
        setDimensions(width, height);

        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            // Each row is read whole before it is written, so in-place filtering reads no changed
            // pixel.
            getRGB(src, 0, y, width, 1, row);
            for (int x = 0; x < width; x++)
                row[x] = filterRGB(x, y, row[x]);
            setRGB(dst, 0, y, width, 1, row);
        }
        return dst;
    }

    /**
     * Called with the image size before the pixels are filtered.
     */
    public void setDimensions( int width, int height ) {
    }

    /**
     * The new ARGB value of pixel (x, y).
     */
    public abstract int filterRGB( int x, int y, int rgb );
}
