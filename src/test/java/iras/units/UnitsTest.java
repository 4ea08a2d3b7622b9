/*
 * Checks unit conversions against known physical values. It covers distances and angles, with an
 * angle turned into a distance through a set viewing distance, and energy units converted through
 * a Beam's band and an area. It also covers time, including sidereal minutes and change events,
 * coordinate systems for points and vectors, and sky coordinates between galactic, J2000 and B1950
 * with sexagesimal labels. Last, it checks that the UnitConversionPanel gives the converted value
 * once its combo boxes and spinners are set.
 */
package iras.units;

import static org.junit.Assert.*;

import iras.astronomy.AstronomyCalculator;
import iras.astronomy.Beam;
import iras.components.IrasJSpinner;
import iras.events.TimeChangedEvent;
import iras.events.TimeChangedListener;
import iras.units.astronomy.B1950Units;
import iras.units.astronomy.GalacticUnits;
import iras.units.astronomy.J2000Units;
import iras.units.components.UnitConversionPanel;
import iras.units.coordinatesystem.CoordinateSystemUnits;
import iras.units.coordinatesystem.CylindricalUnits;
import iras.units.coordinatesystem.SphericalUnits;
import iras.units.distance.Au;
import iras.units.distance.Distance;
import iras.units.distance.DistanceUnits;
import iras.units.distance.GenericDistanceUnits;
import iras.units.distance.KiloMeters;
import iras.units.distance.Meters;
import iras.units.distance.Parsecs;
import iras.units.distance.angle.AngleUnits;
import iras.units.distance.angle.ArcSeconds;
import iras.units.distance.angle.Degrees;
import iras.units.energy.EnergyUnits;
import iras.units.energy.Jansky;
import iras.units.energy.Tmb;
import iras.units.energy.Watts;
import iras.units.energy.WperStrHzM2;
import iras.units.energy.WperStrKev;
import iras.units.time.Days;
import iras.units.time.Minutes;
import iras.units.time.Seconds;
import iras.units.time.Time;
import iras.units.time.Years;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class UnitsTest
{
    @Test
    public void distanceAndAngleConversions()
    {
        // A tolerance of 1e6 m on about 6e16 m is a relative error near 2e-11, so the
        // metres-per-parsec constant must match closely.
        assertEquals(6.1713605e16, DistanceUnits.convert(2, new Parsecs(), new Meters()), 1e6);
        Distance d = new Distance(1, new Au());
        // convert changes the stored value and its unit in place, as the next two asserts read
        // back a value in km.
        d.convert(new KiloMeters());
        assertEquals(1.4959787e8, d.get(), 1e-3);
        assertEquals("km", d.getUnits().toString());
        // a generic unit of 2 AU
        GenericDistanceUnits g = new GenericDistanceUnits(new Distance(2, new Au()));
        // 3 AU counted in a unit of 2 AU gives 1.5.
        assertEquals(1.5, DistanceUnits.convert(3, new Au(), g), 1e-12);
        assertEquals(3600, AngleUnits.convert(1, new Degrees(), new ArcSeconds()), 1e-9);
        // an angle seen at 1 pc: 45 degrees is 1 pc
        Degrees deg = new Degrees();
        deg.setDistance(new Distance(1, new Parsecs()));
        // tan 45° = 1, so the span is 1 × 1 pc; a small-angle product would give 0.785 pc instead.
        assertEquals(1.0, DistanceUnits.convert(45, deg, new Parsecs()), 1e-12);
    }

    @Test
    public void energyConversionsUseTheBeam()
    {
        Beam beam = new Beam(500e-9, 600e-9);
        // The frequency band from the wavelength limits is c/500 nm − c/600 nm, about 5.996e14 −
        // 4.997e14 ≈ 9.99e13 Hz.
        double width = SI.c / 500e-9 - SI.c / 600e-9;
        assertEquals(width, beam.getFreqWidth(), 1);
        // getWidth is the wavelength span, 600 nm − 500 nm.
        assertEquals(100e-9, beam.getWidth(), 1e-20);
        // 1 Jy over 2 m^2 and the beam width is 1e-26 W/m^2/Hz times both
        assertEquals(2e-26 * width, EnergyUnits.convert(1, beam, 2, new Jansky(), new Watts()), 1e-30);
        // To W/sr/Hz/m^2, 1 Jy is 1e-26 divided by 4 pi steradians, with neither the area nor the
        // band width applied.
        assertEquals(1e-26 / (4 * Math.PI), EnergyUnits.convert(1, beam, 2, new Jansky(), new WperStrHzM2()), 1e-35);
        // W/sr/keV: 4 pi sr times the band width in keV, h*width/(1000 e)
        double kev = SI.h * width / (SI.e * 1000);
        assertEquals(4 * Math.PI * kev, EnergyUnits.convert(1, beam, 1, new WperStrKev(), new Watts()), 1e-12);
        // Rayleigh-Jeans: 1 K is 2 k nu^2 / c^2 W/sr/Hz/m^2, nu at the middle of the beam
        double nu = SI.c / 550e-9;
        // The factors are 4 pi sr, the 2 m^2 area and the band width in Hz, as in the Jansky case;
        // the relative tolerance of 2e-3 leaves room for a frequency that is not exactly c/550 nm.
        double rj = 2 * SI.k * nu * nu / (SI.c * SI.c) * 4 * Math.PI * 2 * width;
        assertEquals(rj, EnergyUnits.convert(1, beam, 2, new Tmb(), new Watts()), 2e-3 * rj);
        // to watts and back gives the value again in every unit
        for (EnergyUnits u : EnergyUnits.getTypes())
            assertEquals(u.toString(), 3.0, EnergyUnits.convert(3, beam, 2, u, u), 1e-12);
    }

    @Test
    public void timeConversionsAndEvents()
    {
        // 365 days of 86400 s give 31536000 s, so a year here has no leap fraction.
        assertEquals(31536000, new Time(1, new Years()).get(new Seconds()), 1e-6);
        Minutes sidereal = new Minutes();
        sidereal.setMode(Minutes.SIDEREAL);
        // Two sidereal minutes of 59.83617 s each give 119.67234 s.
        assertEquals(119.67234, new Time(2, sidereal).get(new Seconds()), 1e-9);
        Time t = new Time(36, new Days());
        final ArrayList<Double> seen = new ArrayList<Double>();
        // The listener records the value carried by each event, so the last one can be checked
        // after convert.
        TimeChangedListener l = new TimeChangedListener() {
            public void timeChanged(TimeChangedEvent evt) { seen.add(evt.getTime().get()); }
        };
        t.addChangedListener(l);
        // 36 days in years of 365 days is 36/365 ≈ 0.0986; the last event seen must carry this new
        // value, not the old 36.
        t.convert(new Years());
        assertEquals(36 / 365.0, t.get(), 1e-12);
        assertEquals("years", t.getUnits().toString());
        assertFalse(seen.isEmpty());
        assertEquals(36 / 365.0, seen.get(seen.size() - 1), 1e-12);
    }

    @Test
    public void coordinateSystems()
    {
        // A radius of 2 with both angles at 90 degrees must land on +y, which fixes which angle is
        // measured from which axis.
        Point3d c = CoordinateSystemUnits.convert(new Point3d(2, 90, 90), new SphericalUnits(SphericalUnits.DEGREES),
                CoordinateSystemUnits.CartesianUnits);
        assertEquals(0, c.x, 1e-12);
        assertEquals(2, c.y, 1e-12);
        assertEquals(0, c.z, 1e-12);
        Point3d cyl = CoordinateSystemUnits.convert(new Point3d(-3, 3, 5), CoordinateSystemUnits.CartesianUnits,
                new CylindricalUnits(SphericalUnits.DEGREES));
        // (-3, 3) has radius sqrt(9 + 9) = sqrt(18) and angle atan2(3, -3) = 135 degrees, so the
        // second quadrant is handled; z passes through as 5.
        assertEquals(Math.sqrt(18), cyl.x, 1e-12);
        assertEquals(135, cyl.y, 1e-12);
        assertEquals(5, cyl.z, 1e-12);
        // a radial unit vector at theta = 90 degrees points along y
        Vector3d v = CoordinateSystemUnits.convert(new Vector3d(1, 0, 0), new Point3d(1, 90, 0),
                new CylindricalUnits(SphericalUnits.DEGREES), CoordinateSystemUnits.CartesianUnits);
        assertEquals(0, v.x, 1e-12);
        assertEquals(1, v.y, 1e-12);
    }

    @Test
    public void skyCoordinates()
    {
        // the galactic centre: J2000 RA 266.405, Dec -28.936; B1950 RA 265.610, Dec -28.917
        Point2d j = AstronomyCalculator.convertUnits(new Point2d(0, 0), new GalacticUnits(), new J2000Units());
        // A tolerance of 0.02 degrees allows for rounding in the reference position and in the
        // precession between the frames.
        assertEquals(266.405, j.x, 0.02);
        assertEquals(-28.936, j.y, 0.02);
        Point2d b = AstronomyCalculator.convertUnits(new Point2d(0, 0), new GalacticUnits(), new B1950Units());
        assertEquals(265.610, b.x, 0.02);
        assertEquals(-28.917, b.y, 0.02);
        Point2d back = AstronomyCalculator.convertUnits(j, new J2000Units(), new GalacticUnits());
        // An RA near 0 can come back just under 360, so the distance to 0 is taken both ways.
        assertEquals(0, Math.min(back.x, 360 - back.x), 0.01);
        assertEquals(0, back.y, 0.01);
        // 266.405 / 15 = 17.76033 h; 0.76033 × 60 = 45.62 min and 0.62 × 60 = 37.2 s, giving
        // 17:45:37.2.
        assertEquals("17:45:37.2", AstronomyCalculator.raToTime(266.405));
        J2000Units units = new J2000Units();
        units.setSexagesimal(true);
        // For -28.936, 0.936 × 60 = 56.16 minutes and 0.16 × 60 = 9.6 seconds, with the sign kept
        // on the degrees: -28:56:09.6.
        assertEquals("-28:56:09.6", units.createLabel(new Point2d(266.405, -28.936), null).getY());
    }

    @Test
    public void unitConversionPanelConvertsTheInput() throws Exception
    {
        // The panel is built and driven on the event thread; invokeAndWait throws a failed
        // assertion back as an InvocationTargetException, so the test still fails.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                UnitConversionPanel panel = new UnitConversionPanel();
                ArrayList<Component> all = new ArrayList<Component>();
                collect(panel, all);
                ArrayList<JComboBox> boxes = new ArrayList<JComboBox>();
                ArrayList<IrasJSpinner> spinners = new ArrayList<IrasJSpinner>();
                JTextField out = null;
                for (Component c : all) {
                    if (c instanceof JComboBox) boxes.add((JComboBox) c);
                    if (c instanceof IrasJSpinner) spinners.add((IrasJSpinner) c);
                    // The read-only text field is taken as the output; if there are several, the
                    // last one found wins.
                    if (c instanceof JTextField && !((JTextField) c).isEditable()) out = (JTextField) c;
                }
                // boxes in creation order: output, input, distance; spinners: input, distance
                spinners.get(0).setValue(3);
                spinners.get(1).setValue(1);
                // The distance spinner at 1 with unit pc sets a viewing distance of 1 pc; it
                // matters only for the arcsec input further down.
                select(boxes.get(2), "pc");
                select(boxes.get(1), "pc");
                select(boxes.get(0), "AU");
                // 3 pc in AU is 3 × metres per parsec / metres per AU, about 618794, checked to
                // within 1 AU.
                assertEquals(3 * Parsecs.METERSPERPARSEC / Au.METERSPERAU, Double.parseDouble(out.getText()), 1);
                // 1 arcsec at 1 pc is 1 AU
                spinners.get(0).setValue(1);
                select(boxes.get(1), "arcsec");
                assertEquals(1.0, Double.parseDouble(out.getText()), 1e-4);
            }
        });
    }

    /**
     * Fails when no item's toString matches, so a renamed unit shows up here rather than as a
     * wrong number.
     */
    private static void select(JComboBox box, String name)
    {
        for (int i = 0; i < box.getItemCount(); i++)
            if (box.getItemAt(i).toString().equals(name)) { box.setSelectedIndex(i); return; }
        fail("no unit " + name);
    }

    private static void collect(Container c, ArrayList<Component> list)
    {
        for (Component child : c.getComponents()) {
            list.add(child);
            // Children of an IrasJSpinner are not collected, so the spinner's own parts do not mix
            // into the lists of boxes, spinners and text fields.
            if (child instanceof Container && !(child instanceof IrasJSpinner)) collect((Container) child, list);
        }
    }
}
