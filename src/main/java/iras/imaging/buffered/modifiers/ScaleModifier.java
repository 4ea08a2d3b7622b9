/*
 * Wraps a MultiScaleFilter as a step in an image modifier list. The norm, scale type, min, max and
 * auto-scale flag all live in that filter, and each accessor here forwards to it without any
 * conversion. apply runs the filter only while the modifier is enabled; otherwise it returns out
 * unchanged.
 */
package iras.imaging.buffered.modifiers;

import iras.imaging.buffered.filters.MultiScaleFilter;
import iras.imaging.buffered.modifiers.panels.ScalePanel;
import iras.modifiers.Modifier;
import iras.serialization.ObjectSerializer;

import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * A utility that wraps the multi scale filter functionality in an image
 * modifier.
 */
public class ScaleModifier extends ImageModifier implements Serializable {

    private static final long serialVersionUID = 1L;
    private MultiScaleFilter filter;

    /**
     * Creates a new ScaleModifier object
     */
    public ScaleModifier() {
        super();
        // super() has already set the type name to "Image", so this call must come after it to
        // replace that name with "Scale".
        filter = new MultiScaleFilter();
        setTypeName("Scale");
    }

    @Override
    public void copy(Modifier m) {
        super.copy(m);
        if (!(m instanceof ScaleModifier)) {
            return;
        }
        ScaleModifier cm = (ScaleModifier) m;
        // Assigning cm.filter directly would leave both modifiers on one filter object, so
        // changing the range or scale type on either would change both.
        this.filter = (MultiScaleFilter) ObjectSerializer.deepCopy(cm.filter);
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
            // When the modifier is disabled, in is not copied into out. The result is only
            // unchanged when the caller passes the same image for both, as ImageModifier.apply(in)
            // and the modifier list do.
            return out;
        }
        return filter.filter(in, out);
    }

    public void setNorm(double d) {
        filter.setNorm(d);
    }

    public double getNorm() {
        return filter.getNorm();
    }

    public int getScaleType() {
        return filter.getScaleType();
    }

    public void setScaleType(int i) {
        filter.setScaleType(i);
    }

    public double getMax() {
        return filter.getMax();
    }

    public void setMax(double max) {
        filter.setMax(max);
    }

    public double getMin() {
        return filter.getMin();
    }

    public void setMin(double min) {
        filter.setMin(min);
    }

    public boolean isAutoScale() {
        return filter.isAutoScale();
    }

    public void setAutoScale(boolean b) {
        filter.setAutoScale(b);
    }

    @Override
    protected JPanel createPanel() {
        return new ScalePanel(this);
    }
}
