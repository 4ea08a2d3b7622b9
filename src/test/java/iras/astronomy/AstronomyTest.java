package iras.astronomy;

import static org.junit.Assert.*;

import iras.misc.Range;
import iras.units.SI;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;
import javax.media.jai.PlanarImage;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class AstronomyTest
{
    private static final double MSUN = 1.989e30;
    private static final double AU = 1.496e11;

    @Test
    public void calculatorMainPrintsFiniteSigmaAndGauntFactor()
    {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            AstronomyCalculator.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String line = out.toString().trim();
        assertTrue(line, line.matches("Sigma: [-0-9.E]+, g: [-0-9.E]+"));
        String[] parts = line.replace("Sigma: ", "").split(", g: ");
        assertEquals(0.3 * 2.1798723611e-18, Double.parseDouble(parts[0]), 1e-27);
        assertFalse(Double.isNaN(Double.parseDouble(parts[1])) || Double.isInfinite(Double.parseDouble(parts[1])));
    }

    @Test
    public void calculatorPhysics()
    {
        // the Sun: 3.828e26 W from R = 6.957e8 m gives T = 5772 K
        assertEquals(5772, AstronomyCalculator.getTemperature(3.828e26, 6.957e8), 1);
        assertEquals(6.957e8, AstronomyCalculator.getRadius(3.828e26, 5772), 1e5);
        // A_ki from log gf and back (H Lyman alpha 2P3/2: gf 0.5552, g_k 4, A 6.265e8 1/s)
        double aki = AstronomyCalculator.aki(121.5668e-9, Math.log10(0.5552), 4);
        assertEquals(6.265e8, aki, 0.005e8);
        assertEquals(Math.log10(0.5552), AstronomyCalculator.logGF(121.5668e-9, aki, 4), 1e-9);
        // relativistic Doppler: beta 0.6 doubles the wavelength, and the inverse gives 0.6 c back
        assertEquals(2.0, AstronomyCalculator.dopplerShift(1.0, 0.6 * SI.c), 1e-12);
        assertEquals(0.6 * SI.c, AstronomyCalculator.inverseDopplerShift(1.0, 2.0), 1e-3);
        // bound-free Gaunt factor: 1 outside tau^1.5 < a < 1, finite and near 1 inside
        assertEquals(1.0, AstronomyCalculator.gauntbf(10 * SI.ryd / SI.h, 1, 1, 40000), 0);
        double g = AstronomyCalculator.gauntbf(0.5 * SI.ryd / SI.h * 2 * Math.PI, 1, 1, 10000);
        // a = h/(2 pi) v / ryd = 0.5 lies inside, so the factor is worked out, not taken as 1
        assertTrue(String.valueOf(g), g != 1 && g > 0.5 && g < 1.5);
    }

    @Test
    public void dopplerRelativeVelocityAndGauntFactor()
    {
        // a source moving at 0.6 c toward the observer halves the wavelength, away from it doubles it
        Vector3d vel = new Vector3d(0.6 * SI.c, 0, 0);
        assertEquals(0.5, AstronomyCalculator.dopplerShift(1.0, vel, new Vector3d(1, 0, 0)), 1e-12);
        assertEquals(2.0, AstronomyCalculator.dopplerShift(1.0, vel, new Vector3d(-1, 0, 0)), 1e-12);
        assertEquals(1.0, AstronomyCalculator.dopplerShift(1.0, new Vector3d(), new Vector3d(1, 0, 0)), 0);
        // 5 m/s apart along the line of sight, whatever the distance
        assertEquals(5, AstronomyCalculator.relativeVelocity(new Point3d(), new Vector3d(),
                new Point3d(10, 0, 0), new Vector3d(5, 3, 0)), 1e-12);
        // at the Lyman edge and 1000 K the second-order term carries its 0.0331 coefficient
        assertEquals(0.9039, AstronomyCalculator.gauntbf(SI.rH, 1, 1, 1000), 1e-4);
    }

    @Test
    public void keplerOrbitsStartAwayFromPeriapsis()
    {
        double vc = Math.sqrt(SI.G * MSUN / AU);
        // starting at apoapsis on the y axis with 0.8 times the circular speed: e = 0.36
        KeplerOrbit apo = new KeplerOrbit(MSUN, new Point3d(0, AU, 0), new Vector3d(-0.8 * vc, 0, 0));
        assertEquals(0.36, apo.getE(), 1e-9);
        assertTrue(apo.getPosition(Math.PI).distance(new Point3d(0, AU, 0)) < 1e3);
        assertEquals(-0.8 * vc, apo.getVelocity(Math.PI).x, 1e-6);
        // an outward radial part: the start is a quarter turn past periapsis
        KeplerOrbit out = new KeplerOrbit(MSUN, new Point3d(AU, 0, 0), new Vector3d(0.3 * vc, vc, 0));
        assertTrue(out.getPosition(Math.PI / 2).distance(new Point3d(AU, 0, 0)) < 1e3);
        // a circular orbit still starts where it is put
        KeplerOrbit circle = new KeplerOrbit(MSUN, new Point3d(AU, AU, 0));
        assertTrue(circle.getPosition(0).distance(new Point3d(AU, AU, 0)) < 1e3);
    }

    @Test
    public void keplerOrbits()
    {
        // the Earth on a circular orbit starts where it is put, at 29.78 km/s
        KeplerOrbit circle = new KeplerOrbit(MSUN, new Point3d(AU, 0, 0));
        assertEquals(0, circle.getE(), 1e-12);
        Point3d p = circle.getPosition(0);
        assertEquals(AU, p.x, 1);
        assertEquals(0, p.y, 1);
        assertEquals(Math.sqrt(SI.G * MSUN / AU), circle.getVelocity(0).length(), 1e-6);
        assertEquals(AU, circle.getR(1.0), 1);
        // 1.2 times the circular speed: e = 0.44, periapsis at the start, apoapsis at 1.44/0.56 AU
        double v = 1.2 * Math.sqrt(SI.G * MSUN / AU);
        KeplerOrbit ellipse = new KeplerOrbit(MSUN, new Point3d(AU, 0, 0), new Vector3d(0, v, 0));
        assertEquals(0.44, ellipse.getE(), 1e-9);
        assertEquals(AU, ellipse.getPeriapsisDistance(), 1e3);
        assertEquals(AU * 1.44 / 0.56, ellipse.getApapsisDistance(), 1e4);
        assertEquals(AU * 1.44 / (1 - 0.44 * 0.44), ellipse.getA(), 1e4);
        assertEquals(AU, ellipse.getPeriapsis().x, 1e3);
        assertEquals(v, ellipse.getVelocity(0).y, 1e-6);
        assertEquals(10, ellipse.getRandomPoints(10).size());
        for (OrbitalPoint op : ellipse.getRandomPoints(5)) {
            double r = op.distance(new Point3d());
            assertTrue(r >= AU - 1e3 && r <= AU * 1.44 / 0.56 + 1e4);
            // energy is the same everywhere on the orbit
            double energy = op.getVelocity().lengthSquared() / 2 - SI.G * MSUN / r;
            assertEquals(v * v / 2 - SI.G * MSUN / AU, energy, 1e-3 * Math.abs(energy));
        }
    }

    @Test
    public void mieEfficiencies()
    {
        // Rayleigh limit, x = 0.1 and m = 1.5: Qsca = 8/3 x^4 ((m^2-1)/(m^2+2))^2, no absorption
        double x = 0.1;
        MieCalculator.MieOutput o = MieCalculator.calculateExact(2 * Math.PI, x, 1.5, 0);
        double r = (2.25 - 1) / (2.25 + 2);
        assertEquals(8.0 / 3 * Math.pow(x, 4) * r * r, o.getQsct(), 1e-6);
        assertEquals(o.getQsct(), o.getQext(), 1e-9);
        assertEquals(0, o.getQabs(), 1e-9);
        // a large sphere extinguishes twice its geometric cross section
        MieCalculator.MieOutput big = MieCalculator.calculateExact(1.0, 200.0, 1.33, 0.01);
        assertEquals(2.0, big.getQext(), 0.05);
        assertTrue(big.getQabs() > 0 && big.getQabs() < big.getQext());
        assertEquals(2.0, MieCalculator.calculateApprox(1.0, 200.0, 1.33, 0.01).getQext(), 1e-12);
        // Rayleigh polarization: P2/P1 = cos^2(theta), at index 121 (60 degrees) and 181 (90 degrees)
        double[][] p = MieCalculator.calculateExactPolarization(2 * Math.PI, x, 1.5, 0).getPolarization();
        assertEquals(60.0, p[0][121], 0);
        assertEquals(0.25, p[2][121] / p[1][121], 1e-3);
        assertEquals(0, p[2][181] / p[1][181], 1e-3);
    }

    @Test
    public void mieSmallApproxWithoutAbsorption()
    {
        // x = 0.05 and m = 1.5: no absorption, so all extinction is Rayleigh scattering
        MieCalculator.MieOutput o = MieCalculator.calculateApprox(2 * Math.PI, 0.05, 1.5, 0);
        double r = (2.25 - 1) / (2.25 + 2);
        assertEquals(0, o.getQabs(), 0);
        assertEquals(8.0 / 3 * Math.pow(0.05, 4) * r * r, o.getQext(), 1e-15);
    }

    @Test
    public void astroImages() throws Exception
    {
        BufferedImage b = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        b.setRGB(2, 1, 0x102030);
        AstroImage image = new AstroImage(PlanarImage.wrapRenderedImage(b));
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        assertEquals(0x102030, image.get(2, 1).getRGB() & 0xFFFFFF);
        image.setRange(new Range(0, 10, 0, 5));
        AstroImage copy = new AstroImage(new java.awt.Dimension(1, 1));
        copy.copy(image);
        assertEquals(3, copy.getWidth());
        assertNotSame(image.getRange(), copy.getRange());
        assertEquals(10, copy.getRange().xMax(), 0);
        File f = File.createTempFile("astro", ".png");
        f.deleteOnExit();
        ImageIO.write(b, "png", f);
        AstroImage loaded = new AstroImage(f.getAbsolutePath());
        assertEquals(0x102030, loaded.get(2, 1).getRGB() & 0xFFFFFF);
        // a FITS file goes through JFits; its first row is the bottom row of the image
        File fits = File.createTempFile("astro", ".fits");
        fits.deleteOnExit();
        nom.tam.fits.Fits out = new nom.tam.fits.Fits();
        out.addHDU(nom.tam.fits.FitsFactory.hduFactory(new float[][] { {1, 2, 3}, {4, 5, 6} }));
        nom.tam.util.BufferedFile bf = new nom.tam.util.BufferedFile(fits.getAbsolutePath(), "rw");
        out.write(bf);
        bf.close();
        AstroImage fImage = new AstroImage(fits.getAbsolutePath());
        assertEquals(3, fImage.getWidth());
        assertEquals(2, fImage.getHeight());
        assertEquals(4, fImage.get(0, 0).getRGB() & 0xFF);
        assertEquals(3, fImage.get(2, 1).getRGB() & 0xFF);
    }
}
