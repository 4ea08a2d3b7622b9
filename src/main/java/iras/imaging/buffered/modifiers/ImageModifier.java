package iras.imaging.buffered.modifiers;

import iras.modifiers.Modifier;

import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * Wrapper for a BufferedImageFilter, that will allow for interactivity in a
 * list of filters. There will be an abstract method apply, which will take an
 * image as input and apply directly to the image with no returned result.
 * 
 */
public abstract class ImageModifier extends Modifier<BufferedImage> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new ImageModifier. This will need to wrap a BufferedImageOp
     */
    public ImageModifier() {
        // Subclasses call setTypeName after this constructor, so their name replaces "Image".
        super();
        setTypeName("Image");
    }

    /**
     * Applies the filter to an image, saving results directly to the image.
     * 
     * @param in
     */
    @Override
    public void apply(BufferedImage in) {
        // The same image is passed as both input and output, so the result is written back into
        // the image itself. The filter's returned image is discarded.
        apply(in, in);
    }

    /**
     * Applies the filter using the BufferedImageOp
     * 
     * @param in
     * @param out
     * @return
     */
    public abstract BufferedImage apply(BufferedImage in, BufferedImage out);
}
