/*
 * Checks the element data, looking up atomic numbers 1 to 118 and comparing symbols, masses,
 * names, the symbol-sorted type list and Roman ion names against reference values. It also checks
 * the Swing table's tile layout, built on the event dispatch thread, and the 3D table's list and
 * scene children.
 */
package iras.chemistry;

import static org.junit.Assert.*;

import iras.chemistry.elements.Element;
import iras.chemistry.elements.Fe;
import iras.chemistry.table3d.Element3D;
import iras.chemistry.table3d.PeriodicTable3D;
import iras.units.SI;

import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PeriodicTableTest
{
    @Test
    public void everyElementIsFoundByItsAtomicNumber()
    {
        PeriodicTable table = new PeriodicTable();
        HashSet<String> symbols = new HashSet<String>();
        // Each number must return an element with that same number; HashSet.add returns false for
        // a repeat, so every symbol must be distinct.
        for (int z = 1; z <= 118; z++) {
            Element e = table.getElement(z);
            assertNotNull("element " + z, e);
            assertEquals(z, e.getAtomicNumber());
            assertTrue(symbols.add(e.getElementName()));
            assertFalse("common name of " + z, e.getCommonName().isEmpty());
        }
        // Numbers outside 1..118 give null rather than an element.
        assertNull(table.getElement(0));
        assertNull(table.getElement(119));
        // reference values: symbol and standard atomic weight
        Object[][] ref = { {11, "Na", 22.990}, {40, "Zr", 91.224}, {8, "O", 15.999}, {26, "Fe", 55.845},
                {79, "Au", 196.97}, {92, "U", 238.029}, {54, "Xe", 131.293}, {82, "Pb", 207.2},
                {66, "Dy", 162.500} };
        for (Object[] r : ref) {
            Element e = table.getElement((Integer) r[0]);
            assertEquals(r[1], e.getElementName());
            // getMass is in kilograms; dividing by SI.amu gives atomic mass units, matched to
            // within 0.005.
            assertEquals((Double) r[2], e.getMass() / SI.amu, 0.005);
        }
        assertEquals("Sodium", table.getElement(11).getCommonName());
        assertEquals("Fluorine", table.getElement(9).getCommonName());
        assertEquals("Actinium", table.getElement(89).getCommonName());
        assertEquals("Lutetium", table.getElement(71).getCommonName());
        // getTypes lists the same 118, sorted by symbol
        ArrayList<Element> types = Element.getTypes();
        assertEquals(118, types.size());
        assertEquals("Ac", types.get(0).getElementName());
        assertEquals("Zr", types.get(117).getElementName());
        Fe fe = new Fe();
        // Ionization 3 is written in Roman numerals after the symbol.
        fe.setIonization(3);
        assertEquals("FeIII", fe.getRomanName());
    }

    @Test
    public void tableOfElementsShowsATileForEachElement() throws Exception
    {
        // The table is built and inspected on the event dispatch thread; invokeAndWait rethrows a
        // failure inside run wrapped in an InvocationTargetException, so the test still fails.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DefaultTableOfElements t = new DefaultTableOfElements();
                JFrame f = new JFrame();
                f.add(t);
                f.pack();
                // Packing gives the tiles positions, and showing the frame makes isShowing true
                // for each tile.
                f.setVisible(true);
                try {
                    for (int z = 1; z <= 118; z++) {
                        assertEquals(z, t.getPanel(z).getElementNumber());
                        assertTrue(t.getPanel(z).isShowing());
                    }
                    assertEquals("Zr", t.getPanel(40).getElementSymbol());
                    assertEquals("Zirconium", t.getPanel(40).getTipText());
                    // periods run left to right: Na sits left of Mg, under Li; He is at the top right
                    assertEquals(t.getPanel(3).getX(), t.getPanel(11).getX());
                    assertTrue(t.getPanel(11).getY() > t.getPanel(3).getY());
                    assertTrue(t.getPanel(12).getX() > t.getPanel(11).getX());
                    assertEquals(t.getPanel(2).getY(), t.getPanel(1).getY());
                    // Rn (86) sits in the same column as He, at the right edge.
                    assertEquals(t.getPanel(86).getX(), t.getPanel(2).getX());
                    // the lanthanides sit in a row of their own, under the main table
                    assertTrue(t.getPanel(57).getY() > t.getPanel(88).getY());
                    assertEquals(t.getPanel(57).getY(), t.getPanel(71).getY());
                } finally {
                    f.dispose();
                }
            }
        });
    }

    @Test
    public void periodicTable3DPlacesEveryElementOnce()
    {
        PeriodicTable3D t = new PeriodicTable3D();
        ArrayList<Element3D> tiles = t.getElements();
        // 118 tiles with 118 distinct atomic numbers means each element appears exactly once; the
        // tiles start with H and then He.
        assertEquals(118, tiles.size());
        HashSet<Integer> numbers = new HashSet<Integer>();
        for (Element3D e : tiles)
            numbers.add(e.getElement().getAtomicNumber());
        assertEquals(118, numbers.size());
        assertEquals("H", tiles.get(0).getElement().getElementName());
        assertEquals("He", tiles.get(1).getElement().getElementName());
        // The scene has one child per tile.
        assertEquals(118, t.numChildren());
    }
}
