/*
 * Wraps a ContrastFilter so that contrast and brightness become one step in an image modifier
 * list. The filter object holds every setting, and the setters and getters only forward to it.
 * When the modifier is disabled, apply returns out untouched, which leaves the image as it was
 * when the list passes the same image as both in and out.
 */
package iras.imaging.buffered.modifiers;

import iras.imaging.buffered.filters.ContrastFilter;
import iras.imaging.buffered.modifiers.panels.ContrastPanel;
import iras.modifiers.Modifier;
import iras.serialization.ObjectSerializer;

import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * A utility that wraps the contrast filter functionality in an image modifier.
 */
public class ContrastModifier extends ImageModifier implements Serializable {

    private static final long serialVersionUID = 1L;
    private ContrastFilter filter;

    /**
     * Creates a new ContrastModifier object
     */
    public ContrastModifier() {
        super();
        filter = new ContrastFilter();
        setTypeName("Contrast/Brightness");
    }

    @Override
    public void copy(Modifier m) {
        super.copy(m);
        if (!(m instanceof ContrastModifier)) {
            return;
        }
        ContrastModifier cm = (ContrastModifier) m;
        // Assigning cm.filter directly would leave both modifiers sharing one filter object, so a
        // later setter call on either would change both.
        this.filter = (ContrastFilter) ObjectSerializer.deepCopy(cm.filter);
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

    public void setContrast(double d) {
        // The double is narrowed to float, so getContrast can differ slightly from what was set:
        // 0.1 reads back as 0.10000000149011612.
        filter.setContrast((float) d);
    }

    public void setBrightness(double d) {
        filter.setBrightness((float) d);
    }

    public double getContrast() {
        return filter.getContrast();
    }

    public double getBrightness() {
        return filter.getBrightness();
    }

    @Override
    protected JPanel createPanel() {
        return new ContrastPanel(this);
    }
}
