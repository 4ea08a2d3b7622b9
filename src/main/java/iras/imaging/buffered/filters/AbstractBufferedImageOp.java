package iras.imaging.buffered.filters;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;
import java.io.Serializable;

/**
 * Base of the BufferedImage filters: the BufferedImageOp members every filter shares, and
 * helpers to read and write ARGB pixels. Filters are serializable so modifiers can deep copy
 * them.
 */
public abstract class AbstractBufferedImageOp implements BufferedImageOp, Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A destination of the source's size, in the given colour model (the source's when null).
     */
    public BufferedImage createCompatibleDestImage( BufferedImage src, ColorModel dstCM ) {
        if (dstCM == null)
            dstCM = src.getColorModel();
        // Alpha premultiplication follows dstCM so the new raster and model agree.
        return new BufferedImage(dstCM, dstCM.createCompatibleWritableRaster(src.getWidth(), src.getHeight()),
                dstCM.isAlphaPremultiplied(), null);
    }

    public Rectangle2D getBounds2D( BufferedImage src ) {
        // Filters here keep the source size, so bounds always start at 0, 0.
        return new Rectangle(0, 0, src.getWidth(), src.getHeight());
    }

    public Point2D getPoint2D( Point2D srcPt, Point2D dstPt ) {
        if (dstPt == null)
            dstPt = new Point2D.Double();
        // Identity mapping: these filters do not move pixels. dstPt may be the same object as
        // srcPt.
        dstPt.setLocation(srcPt.getX(), srcPt.getY());
        return dstPt;
    }

    public RenderingHints getRenderingHints() {
        return null;
    }

    /**
     * Reads a block of ARGB pixels into pixels (made when null), row after row.
     */
    public int[] getRGB( BufferedImage image, int x, int y, int width, int height, int[] pixels ) {
        if (pixels == null)
            pixels = new int[width * height];
        // Scan width equals the block width, so rows lie back to back; a passed array must hold at
        // least width * height values.
        return image.getRGB(x, y, width, height, pixels, 0, width);
    }

    /**
     * Writes a block of ARGB pixels, row after row.
     */
    public void setRGB( BufferedImage image, int x, int y, int width, int height, int[] pixels ) {
        // Same layout as getRGB: rows back to back, width values each.
        image.setRGB(x, y, width, height, pixels, 0, width);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable; the clone is shallow, so array
            // fields are shared.
            return null;
        }
    }
}
