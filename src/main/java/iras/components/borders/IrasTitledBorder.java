package iras.components.borders;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * An etched border whose title is a component (a check box or radio button) drawn over its top
 * edge. The component is not a child of the container: a click on the title area of the
 * container is passed to it as a click, so its action listeners fire.
 */
public class IrasTitledBorder implements Border {

	/** Offset of the title from the left edge */
	private static final int OFFSET = 5;

	private JComponent component;
	private JComponent container;
	private Border border = BorderFactory.createEtchedBorder();
	/**
	 * Title area in container coordinates, set by each paint; clicks are tested against it, so
	 * before the first paint no click reaches the component.
	 */
	private Rectangle rect = new Rectangle();

	public IrasTitledBorder(JComponent component, JComponent container) {
		this.component = component;
		this.container = container;
		// Opaque, so the title paints its own background over the etched line below it.
		component.setOpaque(true);
		container.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				click(e);
			}
		});
	}

	public JComponent getComponent() {
		return component;
	}

	private void click(MouseEvent e) {
		if(!rect.contains(e.getX(), e.getY()) || !component.isEnabled())
			return;
		// A zero press time clicks at once, firing the button's action listeners.
		if(component instanceof AbstractButton)
			((AbstractButton)component).doClick(0);
		// The component is not a child, so its new state shows only when the container repaints.
		container.repaint();
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Insets borderInsets = border.getBorderInsets(c);
		Insets insets = getBorderInsets(c);
		// Centres the etched line on the title, e.g. title height 20 and etched top 2 give (20 -
		// 2) / 2 = 9.
		int top = (insets.top-borderInsets.top)/2;
		border.paintBorder(c, g, x, y+top, width, height-top);
		java.awt.Dimension size = component.getPreferredSize();
		// Kept within the side offsets, e.g. a border 100 wide shows at most 90 pixels of title.
		rect.setBounds(OFFSET, 0, Math.min(size.width, width-2*OFFSET), size.height);
		SwingUtilities.paintComponent(g, component, (java.awt.Container)c, rect);
	}

	public Insets getBorderInsets(Component c) {
		java.awt.Dimension size = component.getPreferredSize();
		Insets insets = border.getBorderInsets(c);
		// The top inset is at least the title height, so content never lies under the title.
		insets.top = Math.max(insets.top, size.height);
		return insets;
	}

	public boolean isBorderOpaque() {
		return true;
	}
}
