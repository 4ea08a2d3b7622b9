/*
 * Wraps an UnsharpFilter as a step in an image modifier list. The amount and threshold are kept
 * only in that filter and are reached through the forwarding setters and getters. A disabled
 * modifier returns out without filtering it.
 */
package iras.imaging.buffered.modifiers;

import iras.imaging.buffered.filters.UnsharpFilter;
import iras.imaging.buffered.modifiers.panels.UnsharpPanel;
import iras.modifiers.Modifier;
import iras.serialization.ObjectSerializer;

import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * A utility that wraps the unsharp filter functionality in an image modifier.
 */
public class UnsharpModifier extends ImageModifier implements Serializable {

    private static final long serialVersionUID = 1L;
    private UnsharpFilter filter;

    /**
     * Creates a new UnsharpModifier object
     */
    public UnsharpModifier() {
        super();
        filter = new UnsharpFilter();
        setTypeName("Unsharp");
    }

    @Override
    public void copy(Modifier m) {
        super.copy(m);
        if (!(m instanceof UnsharpModifier)) {
            return;
        }
        UnsharpModifier cm = (UnsharpModifier) m;
        // Assigning cm.filter directly would make both modifiers share one filter object, so
        // setting the amount or threshold on either would change both.
        this.filter = (UnsharpFilter) ObjectSerializer.deepCopy(cm.filter);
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

    public void setAmount(double d) {
        // The amount is narrowed to float, so getAmount returns the widened float: 0.1 reads back
        // as 0.10000000149011612.
        filter.setAmount((float) d);
    }

    public void setThreshold(int d) {
        // Unlike the amount, the threshold is an int on both sides, so it reads back exactly as it
        // was set.
        filter.setThreshold(d);
    }

    public double getAmount() {
        return filter.getAmount();
    }

    public int getThreshold() {
        return filter.getThreshold();
    }

    @Override
    protected JPanel createPanel() {
        return new UnsharpPanel(this);
    }
}
