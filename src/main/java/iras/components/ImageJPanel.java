package iras.components;

import iras.imaging.buffered.ImageOp;
import iras.misc.ImagePainter;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.JPanel;

/**
 * Panel that paints an image behind its children, placed by an ImagePainter mode (CENTER, FILL,
 * FILL_KEEPASPECT, FILL_HORIZONTAL, FILL_VERTICAL or TOPLEFT).
 */
public class ImageJPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: the image is not serialized and is null after deserialization until set again.
	 */
	private transient BufferedImage image = null;
	private ImagePainter painter = new ImagePainter();

	public ImageJPanel() {
		super();
	}

	public void setMode(int mode) {
		painter.setMode(mode);
		repaint();
	}

	public void setImage(BufferedImage image) {
		this.image = image;
		repaint();
	}

	/**
	 * @param name A class path resource, or else a file name; null or a name that does not load
	 *            clears the image.
	 */
	public void setImage(String name) {
		BufferedImage i = null;
		if(name != null) {
			// The class path is tried first; getResource resolves a name without a leading slash
			// relative to this class's package.
			URL url = getClass().getResource(name);
			i = url != null ? ImageOp.loadImageURL(url) : ImageOp.loadImage(name);
		}
		setImage(i);
	}

	public BufferedImage getImage() {
		return image;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// With no image only the normal panel background is painted.
		if(image != null)
			painter.paint(image, new Rectangle(0, 0, getWidth(), getHeight()), g);
	}
}
