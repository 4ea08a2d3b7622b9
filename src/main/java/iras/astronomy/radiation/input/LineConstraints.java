package iras.astronomy.radiation.input;

import java.io.Serializable;

/**
 * Selects the transitions an importer keeps: a wavelength window (m) and a lowest A_ki (1/s).
 */
public class LineConstraints implements Serializable {
    private static final long serialVersionUID = 1L;
    private double minW = 0.0;
    private double maxW = Double.MAX_VALUE;
    private double minAki = 0.0;

    public LineConstraints() {
    }

    public LineConstraints(double minW, double maxW, double minAki) {
        this.minW = minW;
        this.maxW = maxW;
        this.minAki = minAki;
    }

    public boolean isValid(AtomicLine line) {
        // Both window ends and the A_ki limit are inclusive. With the defaults, any line with
        // non-negative values passes, and NaN fails every comparison.
        return line.getW() >= minW && line.getW() <= maxW && line.getAki() >= minAki;
    }
}
