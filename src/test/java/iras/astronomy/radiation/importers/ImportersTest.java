/*
 * Checks that the Chianti, Kurucz and NIST importers each read hydrogen line data into their own
 * LineData type, that constraints narrow the list, and how each importer treats other ionization
 * stages and elements with no lines. assertLymanAlpha is the shared check: it picks one transition
 * by its wavelength and compares its rate, level energies and statistical weights with the known
 * values given above it. The tolerance it takes lets Kurucz, which gives log gf rather than A_ki,
 * pass with a looser bound.
 */
package iras.astronomy.radiation.importers;

import static org.junit.Assert.*;

import iras.astronomy.radiation.input.AtomicLine;
import iras.astronomy.radiation.input.ChiantiLineData;
import iras.astronomy.radiation.input.KuruczLineData;
import iras.astronomy.radiation.input.LineConstraints;
import iras.astronomy.radiation.input.LineData;
import iras.astronomy.radiation.input.NISTLineData;
import iras.chemistry.elements.Fe;
import iras.chemistry.elements.H;
import iras.units.SI;

import org.junit.Test;

public class ImportersTest
{
    /** H I Lyman alpha, 2P3/2 - 1s: 1215.668 A, A_ki 6.265e8 1/s, upper level at 82259.285 1/cm */
    private static void assertLymanAlpha(LineData data, double tolerance)
    {
        // When several transitions fall within 0.001 A of 1215.668 A, the last one wins; if none
        // does, lya stays null and the next assert reports it.
        AtomicLine lya = null;
        for (int i = 0; i < data.numTransitions(); i++) {
            AtomicLine l = data.getTransition(i);
            if (Math.abs(l.getW() - 1215.668e-10) < 0.001e-10) lya = l;
        }
        assertNotNull("Lyman alpha 2P3/2", lya);
        // The tolerance is relative: 1e-4 times 6.265e8 allows 6.265e4 1/s either way.
        assertEquals(6.265e8, lya.getAki(), tolerance * 6.265e8);
        // Multiplying by 100 turns 1/cm into 1/m, and h c turns that into joules; the allowed
        // error is 1e-3 1/cm in the same units.
        assertEquals(82259.285 * 100 * SI.h * SI.c, lya.getkLevel().getE(), 1e-3 * 100 * SI.h * SI.c);
        assertEquals(0, lya.getiLevel().getE(), 0);
        // g = 2J + 1, so the upper 2P3/2 level has 4 and the lower 1s level 2.
        assertEquals(4, lya.getkLevel().getG(), 0);
        assertEquals(2, lya.getiLevel().getG(), 0);
    }

    /**
     * With constraints that keep everything, each importer is expected to give its own LineData
     * subclass holding the same 11 hydrogen transitions.
     */
    @Test
    public void eachImporterReadsItsLineResource()
    {
        LineConstraints all = new LineConstraints();
        LineData chianti = new ChiantiImporter().getLineInput(new H(), all);
        assertTrue(chianti instanceof ChiantiLineData);
        assertEquals(11, chianti.numTransitions());
        assertLymanAlpha(chianti, 1e-4);

        LineData kurucz = new KuruczImporter().getLineInput(new H(), all);
        assertTrue(kurucz instanceof KuruczLineData);
        assertEquals(11, kurucz.numTransitions());
        // the Kurucz lists give log gf; A_ki comes from it
        assertLymanAlpha(kurucz, 2e-3);
        assertEquals(1.5, kurucz.getTransition(1).getkLevel().getJ(), 0);

        LineData nist = new NISTImporter().getLineInput(new H(), all);
        assertTrue(nist instanceof NISTLineData);
        assertEquals(11, nist.numTransitions());
        assertLymanAlpha(nist, 1e-4);
    }

    @Test
    public void constraintsAndMissingElements()
    {
        // the Balmer alpha window keeps the 7 components near 656.46 nm
        LineConstraints balmer = new LineConstraints(600e-9, 700e-9, 0);
        assertEquals(7, new NISTImporter().getLineInput(new H(), balmer).numTransitions());
        assertEquals(7, new KuruczImporter().getLineInput(new H(), balmer).numTransitions());
        assertEquals(7, new ChiantiImporter().getLineInput(new H(), balmer).numTransitions());
        // A 0 to 1 m window with a third argument of 1e8 leaves 4 of the 11 NIST lines.
        assertEquals(4, new NISTImporter().getLineInput(new H(), new LineConstraints(0, 1, 1e8)).numTransitions());
        // ionized hydrogen and iron have no lines here. Kurucz and Chianti take the ionization as
        // the charge, NIST as the spectrum number of the Roman name (1 and 0 are both H I)
        H hII = new H();
        hII.setIonization(1);
        // Where there are no lines, Kurucz returns null while Chianti returns an empty list.
        assertNull(new KuruczImporter().getLineInput(hII, new LineConstraints()));
        assertEquals(0, new ChiantiImporter().getLineInput(hII, new LineConstraints()).numTransitions());
        // NIST reads ionization 1 as spectrum I, still neutral hydrogen, so all 11 lines come
        // back; ionization 2 gives H II, which has none.
        assertEquals(11, new NISTImporter().getLineInput(hII, new LineConstraints()).numTransitions());
        hII.setIonization(2);
        assertEquals(0, new NISTImporter().getLineInput(hII, new LineConstraints()).numTransitions());
        assertNull(new KuruczImporter().getLineInput(new Fe(), new LineConstraints()));
        assertEquals(0, new ChiantiImporter().getLineInput(new Fe(), new LineConstraints()).numTransitions());
    }

    /**
     * A negative ionization makes the Kurucz importer match every stage, so the full 11 lines of
     * hydrogen come back.
     */
    @Test
    public void kuruczNegativeIonizationMatchesAnyStage()
    {
        H h = new H();
        h.setIonization(-1);
        assertEquals(11, new KuruczImporter().getLineInput(h, new LineConstraints()).numTransitions());
    }
}
