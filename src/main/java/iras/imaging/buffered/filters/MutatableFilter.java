/*
 * Declares one mutate operation taking an amount and a BufferedImageOp.
 */
package iras.imaging.buffered.filters;

import java.awt.image.BufferedImageOp;

public interface MutatableFilter {

    public void mutate( float amount, BufferedImageOp op, boolean keepAlpha, boolean excludeRGB );

}
