/*
 * Wraps a GammaFilter as a step in an image modifier list, keeping the gamma value only in that
 * filter and forwarding the setter and getter to it. A disabled modifier returns out without
 * running the filter.
 */
package iras.imaging.buffered.modifiers;

import iras.imaging.buffered.filters.GammaFilter;
import iras.imaging.buffered.modifiers.panels.GammaPanel;
import iras.modifiers.Modifier;
import iras.serialization.ObjectSerializer;

import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * A utility that wraps the gamma filter functionality in an image modifier.
 */
public class GammaModifier extends ImageModifier implements Serializable {

    private static final long serialVersionUID = 1L;
    private GammaFilter filter;

    /**
     * Creates a new GammaModifier object
     */
    public GammaModifier() {
        super();
        filter = new GammaFilter();
        setTypeName("Gamma");
    }

    @Override
    public void copy(Modifier m) {
        super.copy(m);
        if (!(m instanceof GammaModifier)) {
            return;
        }
        GammaModifier cm = (GammaModifier) m;
        // Assigning cm.filter directly would make this modifier and cm share one filter object, so
        // changing either one's gamma would change both.
        this.filter = (GammaFilter) ObjectSerializer.deepCopy(cm.filter);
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
        if (!isEnabled()) {
            return out;
        }
        return filter.filter(in, out);
    }

    public void setGamma(double d) {
        // The value is stored as a float, so getGamma returns the widened float rather than the
        // exact double that was set; for example, 2.2 reads back as 2.200000047683716.
        filter.setGamma((float) d);
    }

    public double getGamma() {
        return filter.getGamma();
    }

    @Override
    protected JPanel createPanel() {
        return new GammaPanel(this);
    }
}
