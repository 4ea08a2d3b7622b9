package iras.imaging.buffered.filters;

/**
 * This filter applies a gamma correction: each channel, taken as 0..1, becomes v^(1/gamma), so
 * a gamma above 1 brightens and one below 1 darkens. Gamma 1 leaves the image as it is.
 */
public class GammaFilter extends ContrastFilter {

    private static final long serialVersionUID = 1L;

    private float gamma = 1.0f;

    public GammaFilter() {
    }

    public GammaFilter( float gamma ) {
        setGamma(gamma);
    }

    public void setGamma( float gamma ) {
        this.gamma = gamma;
        // Nulling the table makes the inherited filterRGB rebuild it with the new gamma.
        table = null;
    }

    public float getGamma() {
        return gamma;
    }

    protected float transfer( float v ) {
        // This replaces the inherited transfer, so brightness and contrast have no effect here.
        // Gamma 2 takes 0.25 to 0.5.
        return (float) Math.pow(v, 1.0 / gamma);
    }

    public String toString() {
        return "Colors/Gamma...";
    }
}
