/*
 * A GraphPopupMenu built on a given GraphMouse, whose loadAscii hook is overridden to do nothing,
 * leaving all else to the superclass.
 */
package iras.mathparser.components;

import iras.components.FunctionPanel;
import iras.graph.components.GraphPopupMenu;
import iras.graph.mouse.GraphMouse;

import java.awt.event.ActionListener;

public class FunctionGraphPopupMenu extends GraphPopupMenu implements ActionListener
{

    private FunctionPanel panel = null;
    
    public FunctionGraphPopupMenu(GraphMouse mouse)
    {
        super( mouse );
    }
    
    @Override
    protected void loadAscii() {
    }

    
}
