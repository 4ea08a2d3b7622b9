package iras.laf.jtattoo.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * FlowLayout whose preferred size counts the rows the components wrap into at the container's
 * width, so groups that do not fit side by side take more rows instead of one long row.
 */
public class WrapLayout extends FlowLayout {
	private static final long serialVersionUID = 1L;

	public WrapLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	public Dimension preferredLayoutSize(Container target) {
		// Reads the components under the tree lock, as FlowLayout does.
		synchronized(target.getTreeLock()) {
			// Before the container has a width there is nothing to wrap at: one row.
			if(target.getWidth() <= 0)
				return super.preferredLayoutSize(target);
			Insets insets = target.getInsets();
			// Width left after the insets and the gap FlowLayout keeps at each side.
			int room = target.getWidth()-insets.left-insets.right-2*getHgap();
			int width = 0, height = 0, rowWidth = 0, rowHeight = 0;
			for(Component c : target.getComponents()) {
				if(!c.isVisible())
					continue;
				Dimension d = c.getPreferredSize();
				// A row wraps only when it already holds something, so a component wider than the
				// room gets a row of its own, never an empty one.
				if(rowWidth > 0 && rowWidth+getHgap()+d.width > room) {
					width = Math.max(width, rowWidth);
					height += rowHeight+getVgap();
					rowWidth = 0;
					rowHeight = 0;
				}
				rowWidth += (rowWidth > 0 ? getHgap() : 0)+d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			width = Math.max(width, rowWidth);
			height += rowHeight;
			// Example: width 300, no insets, hgap 5, three components 100 wide: room 290 fits two
			// (205), the third wraps; preferred width 215.
			return new Dimension(width+insets.left+insets.right+2*getHgap(), height+insets.top+insets.bottom+2*getVgap());
		}
	}
}
