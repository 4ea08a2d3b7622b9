/*
 * Internal frame UI that applies the shared graphics setup before Metal painting and supplies a
 * SmoothInternalFrameTitlePane as the title bar.
 */
package iras.laf.smooth.metal;

import iras.components.IrasInternalFrame;
import iras.laf.smooth.SmoothInternalFrameTitlePane;
import iras.laf.smooth.util.SmoothUtilities;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalInternalFrameUI;

/**
 * <p/>
 * Description: Smooth UI of a JInternalFrame
 */

public class SmoothInternalFrameUI extends MetalInternalFrameUI  {

    public SmoothInternalFrameUI(JInternalFrame frame) {
        super(frame);

    }

    public static ComponentUI createUI(JComponent jcomponent) {
        return new SmoothInternalFrameUI((JInternalFrame)jcomponent);
    }

    public void paint(Graphics g, JComponent c){
        SmoothUtilities.configureGraphics(g);
        super.paint(g,c);
    }



    /**
     * Returning null leaves the frame without a title pane. Only an IrasInternalFrame whose
     * showTitleBar() is false gets that; frames of any other class always get a title pane.
     */
    protected JComponent createNorthPane(JInternalFrame w) {
        if(w instanceof IrasInternalFrame) {
            IrasInternalFrame frame = (IrasInternalFrame)w;
            if(!frame.showTitleBar()) return null;
            else return  new SmoothInternalFrameTitlePane(w);
        }
        return new SmoothInternalFrameTitlePane(w);
    }
}
