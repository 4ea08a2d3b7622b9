package iras.astronomy.radiation.input;

import java.io.Serializable;

/**
 * An atomic energy level: energy (J), statistical weight g and angular momentum J.
 */
public class EnergyLevel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All three values are zero until set and independent of each other; setting J leaves g as it
     * is.
     */
    private double e = 0.0;
    private double g = 0.0;
    private double j = 0.0;

    public double getE() { return e; }

    public void setE(double e) { this.e = e; }

    public double getG() { return g; }

    public void setG(double g) { this.g = g; }

    public double getJ() { return j; }

    public void setJ(double j) { this.j = j; }
}
