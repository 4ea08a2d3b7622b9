package iras.imaging.buffered.modifiers;

import iras.imaging.buffered.filters.CopyFilter;
import iras.modifiers.Modifier;
import iras.modifiers.ModifierList;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * A class that allows a list of image modifiers to be constructed and
 * ImageModifiers to be performed in sequential order
 * 
 */
public class ImageModifierList extends ModifierList<ImageModifier> {

    private static final long serialVersionUID = 1L;

    public void apply(BufferedImage image) {
        // Reassigning the parameter has no effect for the caller. The result only reaches the
        // caller if the copy reuses the given image.
        image = apply(image, image);
    }

    /**
     * Applies all modifiers in the list to the image
     * @param in
     * @param out 
     * @return The modified image
     */
    public BufferedImage apply(BufferedImage in, BufferedImage out) {
        CopyFilter copyFilter = new CopyFilter();
        // in is copied into out once. Each modifier then works in place on out, in list order.
        out = copyFilter.filter(in, out);
        for (int i = 0; i < mList.size(); i++) {

            mList.get(i).apply(out);
        }
        return out;
    }

    /**
     * A new instance of each modifier type is made on every call, in this fixed order.
     */
    public static ArrayList<ImageModifier> getAll() {
        ArrayList<ImageModifier> modifiers = new ArrayList<ImageModifier>();
        modifiers.add(new ContrastModifier());
        modifiers.add(new GammaModifier());
        modifiers.add(new ScaleModifier());
        modifiers.add(new GreyScaleModifier());
        modifiers.add(new InvertModifier());
        modifiers.add(new UnsharpModifier());
        return modifiers;
    }

    @Override
    public boolean isType(Modifier m) {
        if (m instanceof ImageModifier) {
            return true;
        }
        return false;
    }
}
