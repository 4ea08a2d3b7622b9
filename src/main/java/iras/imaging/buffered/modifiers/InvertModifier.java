package iras.imaging.buffered.modifiers;

import iras.imaging.buffered.filters.InvertFilter;
import iras.imaging.buffered.modifiers.panels.InvertPanel;
import iras.modifiers.Modifier;
import iras.serialization.ObjectSerializer;

import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * A utility that wraps the invert filter functionality in an image modifier.
 */
public class InvertModifier extends ImageModifier implements Serializable {

    private static final long serialVersionUID = 1L;
    private InvertFilter filter;

    /**
     * Creates a new InvertModifier object
     */
    public InvertModifier() {
        super();
        filter = new InvertFilter();
        setTypeName("Invert");
    }

    @Override
    public void copy(Modifier m) {
        super.copy(m);
        if (!(m instanceof InvertModifier)) {
            return;
        }
        InvertModifier cm = (InvertModifier) m;
        // Deep copy, so each modifier owns its own InvertFilter.
        this.filter = (InvertFilter) ObjectSerializer.deepCopy(cm.filter);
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
        // A null input is also skipped here, returning out without filtering.
        if (!isEnabled() || in == null) {
            return out;
        }
        return filter.filter(in, out);
    }

    @Override
    protected JPanel createPanel() {
        return new InvertPanel(this);
    }
}
