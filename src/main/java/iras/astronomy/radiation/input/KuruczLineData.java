package iras.astronomy.radiation.input;

/**
 * Line data read from Kurucz line lists.
 */
public class KuruczLineData extends LineData {
    /**
     * Adds nothing to LineData. The subclass only marks where the lines came from.
     */
    private static final long serialVersionUID = 1L;
}
