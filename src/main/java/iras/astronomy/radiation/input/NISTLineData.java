package iras.astronomy.radiation.input;

/**
 * Line data read from the NIST atomic spectra database.
 */
public class NISTLineData extends LineData {
    /**
     * Adds nothing to LineData. The subclass only marks where the lines came from.
     */
    private static final long serialVersionUID = 1L;
}
