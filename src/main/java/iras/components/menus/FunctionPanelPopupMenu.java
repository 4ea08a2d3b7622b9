package iras.components.menus;

import iras.components.FunctionPanel;
import iras.graph.Graph;
import iras.graph.components.GraphPopupMenu;
import iras.graph.mouse.GraphMouse;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionListener;

/**
 * A popup menu for the {@link FunctionPanel}.
 * 
 * @see GraphPopupMenu
 */
public class FunctionPanelPopupMenu extends GraphPopupMenu implements ActionListener {

    /** The {@link FunctionPanel}. */
    private FunctionPanel panel = null;

    /**
     * Default constructor.
     * 
     * @param mouse
     *            the {@link GraphMouse}
     */
    public FunctionPanelPopupMenu( GraphMouse mouse ) {
	super(mouse);
    }

    /*
     * (non-Javadoc)
     * 
     * @see iras.graph.components.GraphPopupMenu#display(iras.graph.Graph,
     * java.awt.Point)
     */
    @Override
    public void display( Graph g, Point p ) {
	// Reset so a graph with no enclosing FunctionPanel does not reuse the panel from an earlier
	// display.
	panel = null;
	// walk up the parents to find the enclosing FunctionPanel
	Container c = g.getParent();
	// The walk ends at the nearest enclosing FunctionPanel or at the top of the hierarchy; the
	// parent is found before super.display runs.
	for (;;) {
	    if (c == null) {
		break;
	    } else if (c instanceof FunctionPanel) {
		panel = (FunctionPanel) c;
		break;
	    }
	    c = c.getParent();
	}
	super.display(g, p);
    }

    @Override
    protected void loadAscii() {
    }

}
