package iras.chemistry;

import iras.chemistry.elements.Element;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel holding one ElementPanel tile per element, laid out as the periodic table: 7 periods,
 * a blank row, then the lanthanides and actinides (18 columns).
 */
public abstract class TableOfElements extends JPanel
{
    private static final int ROWS = 10;
    private static final int COLS = 18;
    /** The tiles indexed by atomic number; slot 0 stays null */
    protected ElementPanel[] ep;

    public TableOfElements()
    {
        PeriodicTable table = new PeriodicTable();
        // Atomic numbers 1 to 118, with slot 0 unused.
        ep = new ElementPanel[119];
        JPanel[][] cells = new JPanel[ROWS][COLS];
        for (int z = 1; z < ep.length; z++) {
            Element e = table.getElement(z);
            // An element the table lacks leaves a null slot and a blank cell.
            if (e == null)
                continue;
            ElementPanel p = createPanel();
            p.setElementNumber(z);
            p.setElementSymbol(e.getElementName());
            p.setElementName(e.getCommonName());
            ep[z] = p;
            int[] rc = getCell(z);
            cells[rc[0]][rc[1]] = p;
        }
        // GridLayout fills row by row, so cells are added in row-major order. Blank labels hold
        // the empty positions.
        setLayout(new GridLayout(ROWS, COLS, 1, 1));
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                if (cells[r][c] != null)
                    add(cells[r][c]);
                else
                    add(new JLabel());
            }
        }
    }

    /**
     * The row and column of element z. La-Lu and Ac-Lr go to rows 8 and 9, from column 3 on.
     */
    private static int[] getCell(int z)
    {
        if (z == 1) return new int[] {0, 0};
        if (z == 2) return new int[] {0, 17};
        if (z <= 18) {
            // Periods 2 and 3 put two elements on the left and the rest at columns 12 to 17. For
            // example, z = 5 goes to row 1, column 12.
            int row = z <= 10 ? 1 : 2;
            int i = z - (row == 1 ? 3 : 11);
            return new int[] {row, i < 2 ? i : i + 10};
        }
        // For example, z = 37 gives (37 - 19) % 18 = 0, the start of row 4.
        if (z <= 54) return new int[] {z <= 36 ? 3 : 4, (z - 19) % 18};
        int start = z <= 86 ? 55 : 87;
        int row = z <= 86 ? 5 : 6;
        int i = z - start;
        if (i < 2) return new int[] {row, i};
        // For example, z = 57 goes to row 8, column 3, and z = 71 to row 8, column 17. Row 7 stays
        // blank.
        if (i < 17) return new int[] {row + 3, i + 1};
        // For example, z = 72 goes to row 5, column 3.
        return new int[] {row, i - 14};
    }

    /**
     * This is called from the constructor, before subclass field initializers have run.
     */
    protected abstract ElementPanel createPanel();

    public ElementPanel getPanel(int z)
    {
        // Gives null for 0 or a missing element. Any z outside 0 to 118 throws.
        return ep[z];
    }
}
