/*
 * Thumbnail accessory for a JFileChooser. It listens to the chooser's property changes, loads the
 * newly selected file through ImageOp.loadImage, scales it so its longer side is SIZE pixels, and
 * paints it centred. A directory, an unreadable file or an empty selection clears the thumbnail.
 */
package iras.imaging.buffered;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * File chooser accessory showing a thumbnail of the selected image file.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	/**
	 * Edge of the thumbnail in pixels. The preferred width adds 10 so the left margin of at least
	 * 5 in paintComponent fits.
	 */
	private static final int SIZE = 100;

	private Image thumbnail = null;

	public ImagePreview(JFileChooser chooser) {
		setPreferredSize(new Dimension(SIZE + 10, SIZE));
		chooser.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Other property changes, such as a directory change, leave the current thumbnail alone.
		if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) return;
		thumbnail = null;
		File file = (File) e.getNewValue();
		if (file != null && file.isFile()) {
			BufferedImage image = ImageOp.loadImage(file.getAbsolutePath());
			// The longer side is scaled to the preview size.
			if (image != null) {
				// A square image takes the width branch. A 400x200 image becomes 100x50 and a
				// 200x400 one becomes 50x100, with -1 keeping the aspect ratio.
				if (image.getWidth() >= image.getHeight())
					thumbnail = image.getScaledInstance(SIZE, -1, Image.SCALE_FAST);
				else
					thumbnail = image.getScaledInstance(-1, SIZE, Image.SCALE_FAST);
			}
		}
		// The repaint also runs after clearing, so a deselected file's thumbnail disappears.
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (thumbnail == null) return;
		// Image.getWidth(null) returns -1 while the size is not yet known. The offsets are clamped
		// to at least 5 and 0 so the thumbnail never starts left of the margin or above the top.
		int x = (getWidth() - thumbnail.getWidth(null)) / 2;
		int y = (getHeight() - thumbnail.getHeight(null)) / 2;
		g.drawImage(thumbnail, Math.max(x, 5), Math.max(y, 0), this);
	}
}
