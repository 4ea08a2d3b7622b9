package iras.laf.jtattoo.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * FlowLayout whose preferred size follows the rows it wraps into, so a container in a scroll pane
 * grows downward instead of running off to the right.
 */
public class WrapLayout extends FlowLayout {
	private static final long serialVersionUID = 1L;

	public WrapLayout() {
		super();
	}

	public WrapLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target) {
		Dimension d = layoutSize(target, false);
		d.width -= getHgap()+1;
		return d;
	}

	/**
	 * Lays the components into rows no wider than the target (or its scroll pane viewport) and
	 * sums the row heights.
	 */
	private Dimension layoutSize(Container target, boolean preferred) {
		synchronized(target.getTreeLock()) {
			int targetWidth = target.getSize().width;
			Container c = target;
			while(targetWidth == 0 && c.getParent() != null) {
				c = c.getParent();
				targetWidth = c.getSize().width;
			}
			if(targetWidth == 0)
				targetWidth = Integer.MAX_VALUE;
			Insets insets = target.getInsets();
			int maxWidth = targetWidth-(insets.left+insets.right+getHgap()*2);
			Dimension dim = new Dimension(0, 0);
			int rowWidth = 0;
			int rowHeight = 0;
			for(int i = 0;i<target.getComponentCount();i++) {
				Component m = target.getComponent(i);
				if(!m.isVisible())
					continue;
				Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
				if(rowWidth+d.width > maxWidth && rowWidth > 0) {
					addRow(dim, rowWidth, rowHeight);
					rowWidth = 0;
					rowHeight = 0;
				}
				if(rowWidth != 0)
					rowWidth += getHgap();
				rowWidth += d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			addRow(dim, rowWidth, rowHeight);
			dim.width += insets.left+insets.right+getHgap()*2;
			dim.height += insets.top+insets.bottom+getVgap()*2;
			Container scrollPane = SwingUtilities.getAncestorOfClass(JScrollPane.class, target);
			if(scrollPane != null && target.isValid())
				dim.width -= (getHgap()+1);
			return dim;
		}
	}

	private void addRow(Dimension dim, int rowWidth, int rowHeight) {
		dim.width = Math.max(dim.width, rowWidth);
		if(dim.height > 0)
			dim.height += getVgap();
		dim.height += rowHeight;
	}
}
