package iras.astronomy.radiation.input;

import java.io.Serializable;

/**
 * A transition between a lower level i and an upper level k: wavelength (m) and transition
 * probability A_ki (1/s).
 */
public class AtomicLine implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Zero until set, so under the default LineConstraints an unfilled line still passes.
     */
    private double w = 0.0;
    private double aki = 0.0;
    private EnergyLevel iLevel = new EnergyLevel();
    /**
     * Each line starts with its own empty levels. There are no setters, so importers fill the
     * levels in place through the getters.
     */
    private EnergyLevel kLevel = new EnergyLevel();

    public double getW() { return w; }

    public void setW(double w) { this.w = w; }

    public double getAki() { return aki; }

    public void setAki(double aki) { this.aki = aki; }

    public EnergyLevel getiLevel() { return iLevel; }

    public EnergyLevel getkLevel() { return kLevel; }
}
