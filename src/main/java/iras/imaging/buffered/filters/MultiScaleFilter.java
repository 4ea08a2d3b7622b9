package iras.imaging.buffered.filters;

import iras.imaging.buffered.filters.scales.CubeScale;
import iras.imaging.buffered.filters.scales.LinearScale;
import iras.imaging.buffered.filters.scales.LogScale;
import iras.imaging.buffered.filters.scales.Scale;
import iras.imaging.buffered.filters.scales.SqrtScale;
import iras.imaging.buffered.filters.scales.SquareScale;
import iras.misc.IrasColor;

import java.awt.image.BufferedImage;

import javax.vecmath.Point2d;

/**
 * Translate a series of colors according to the given scaling type (linear, sqrt, log, x^2,
 * x^3, etc) and normalize the result.
 */
public class MultiScaleFilter extends AbstractBufferedImageOp {
    // normalization factor for accentuating colors
    private double norm = 255.0;

    // type of scale (0 linear, 1 log, 2 sqrt, 3 square, 4 cube)
    private int scaleType = 0;

    // maximum value for the scale
    private double max = -1.0;

    // minimum value for the scale
    private double min = -1.0;

    // is the image autoscaled of put through a scale map
    private boolean autoScale = true;

    
    // ---------------------------------------------------------------------------------
    // CONSTRUCTORS
    // ---------------------------------------------------------------------------------
    
    public MultiScaleFilter() {

    }

    public MultiScaleFilter( double norm, int scaleType ) {
        this.norm = norm;
        this.scaleType = scaleType;
    }

    /**
     * Non-negative bounds are used as given; a negative bound makes filter measure the range from
     * the image.
     */
    public MultiScaleFilter( double norm, int scaleType, double min, double max ) {
        this(norm, scaleType);
        this.max = max;
        this.min = min;
    }


    /**
     * Perform a filter with the given source and destination image
     */
    public BufferedImage filter( BufferedImage src, BufferedImage dst ) {
        if (src == null)
            return null;

        // Without a destination the work is done on a copy of src; a supplied dst other than src
        // receives the pixels of src before they are scaled.
        if (dst == null)
            dst = new CopyFilter().filter(src, dst);
        else if (dst != src) {
            java.awt.Graphics2D g = dst.createGraphics();
            g.drawImage(src, 0, 0, null);
            g.dispose();
        }

        // A negative bound means unset. The measured range is stored back in the fields, so later
        // calls reuse it instead of measuring again.
        if (this.getMin() < 0 || this.getMax() < 0) {
            Point2d range = ImageUtils.getRange(dst);
            this.setMin(range.x);
            this.setMax(range.y);
        }
        
        scaleImage(dst, this.getScaleType(), this.getMin(), this.getMax(), this.getNorm());
        
        return dst;
    }

    /**
     * Scale the image. Note! that this routine does not clone an image.
     */
    protected void scaleImage( BufferedImage image, int scaleMode, double min, double max, double norm ) {
        // An empty image is left unchanged.
        if (image == null || image.getWidth() == 0 || image.getHeight() == 0)
            return;
        
        double bZero = 0;
        int width = image.getWidth();
        int height = image.getHeight();

        double offset = bZero - min;

        double factor = Math.log(10) / ( max - min );
        // Modes are 0 linear, 1 log, 2 sqrt, 3 square and 4 cube; any other value returns without
        // changing the image.
        Scale scale = null;
        // determine the type of scale
        if (scaleMode == Scale.LINEAR)
            scale = new LinearScale(min, max);

        else if (scaleMode == Scale.LOG)
            scale = new LogScale(min, max);

        else if (scaleMode == Scale.SQUARE)
			scale = new SquareScale(min, max);

        else if (scaleMode == Scale.SQUARE_ROOT)
            scale = new SqrtScale(min, max);
	        
        else if(scaleMode == Scale.CUBE)
			scale = new CubeScale(min, max);
        else
            return;

        scale.setNormalizationValue(norm);
        
        double val = 0;
        // Each pixel is read and overwritten in place.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {

                int rgb = image.getRGB(i, j);
                int red = IrasColor.getRed(rgb);
                int green = IrasColor.getGreen(rgb);
                int blue = IrasColor.getBlue(rgb);
                
                // Each channel is shifted by offset (-min) and clamped to [0, max - min]; with min 10
                // and max 200, a red of 100 becomes 90 and a red of 250 becomes 190 before scaling.
                val = Math.max(0, Math.min(red + offset, max - min));
                // The cast truncates the scaled value toward zero.
                red = (int) scale.scale(val);
                val = Math.max(0, Math.min(green + offset, max - min));
                green = (int) scale.scale(val);
                val = Math.max(0, Math.min(blue + offset, max - min));
                blue = (int) scale.scale(val);
                
                rgb = IrasColor.getRGB(red, green, blue);
                image.setRGB(i, j, rgb);
            }
        }
    }

    /**
     * This filter's name
     */
    public String toString() {
        return "Scale";
    }
    

    public double getNorm() {
        return this.norm;
    }

    public void setNorm( double norm ) {
        this.norm = norm;
    }

    public int getScaleType() {
        return this.scaleType;
    }

    public void setScaleType( int scaleType ) {
        this.scaleType = scaleType;
    }

    public double getMax() {
        return this.max;
    }

    public void setMax( double max ) {
        this.max = max;
    }

    public double getMin() {
        return this.min;
    }

    public void setMin( double min ) {
        this.min = min;
    }

    public boolean isAutoScale() {
        return this.autoScale;
    }

    public void setAutoScale( boolean autoScale ) {
        this.autoScale = autoScale;
    }

}
