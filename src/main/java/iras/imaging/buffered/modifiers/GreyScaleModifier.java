package iras.imaging.buffered.modifiers;

import iras.imaging.buffered.filters.GrayscaleFilter;
import iras.imaging.buffered.modifiers.panels.GreyScalePanel;
import iras.modifiers.Modifier;
import iras.serialization.ObjectSerializer;

import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * A utility that wraps the grayscale filter functionality in an image modifier.
 */
public class GreyScaleModifier extends ImageModifier implements Serializable {

    private static final long serialVersionUID = 1L;
    private GrayscaleFilter filter;

    /**
     * Creates a new GreyScaleModifier object
     */
    public GreyScaleModifier() {
        super();
        filter = new GrayscaleFilter();
        setTypeName("Greyscale");
    }

    @Override
    public void copy(Modifier m) {
        super.copy(m);
        // The filter is copied only when the source is a GreyScaleModifier; super.copy has already
        // run.
        if (!(m instanceof GreyScaleModifier)) {
            return;
        }
        GreyScaleModifier cm = (GreyScaleModifier) m;
        // Deep copy, so the filter state is not shared with the source modifier.
        this.filter = (GrayscaleFilter) ObjectSerializer.deepCopy(cm.filter);
    }

    /**
     * Applies the filter to the image
     *
     * @param in
     * @param out
     * @return
     */
    @Override
    public BufferedImage apply(BufferedImage in, BufferedImage out) {
        // When disabled, out is returned as given, even if it is null.
        if (!isEnabled()) {
            return out;
        }
        return filter.filter(in, out);
    }

    @Override
    protected JPanel createPanel() {
        return new GreyScalePanel(this);
    }
}
