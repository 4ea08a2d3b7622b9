package iras.components.cursors;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * The CursorFactory for making and disposing of cursors.
 */
public class CursorFactory {

	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public CursorFactory() {
		initialize();
	}

	/**
	 * Does nothing.
	 */
	private void initialize() {

	}

	/**
	 * Does nothing.
	 */
	public void dispose() {

	}

	/**
	 * Point finger and edit point tool.
	 * 
	 * @return point finger cursor
	 */
	public static Cursor pointFinger() {
		return new Cursor(Cursor.HAND_CURSOR);
	}

	/**
	 * Default mouse cursor.
	 * 
	 * @return default mouse cursor
	 */
	public static Cursor defaultCursor() {
		return new Cursor(Cursor.DEFAULT_CURSOR);
	}

	/**
	 * Cross hair cursor for zooming.
	 * 
	 * @return cross hair cursor
	 */
	public static Cursor crossHair() {
		return new Cursor(Cursor.CROSSHAIR_CURSOR);
	}

	/**
	 * An open hand icon for moving the graph
	 * 
	 * @return a hand icon
	 */
	public static Cursor openHand() {
		// Hotspot (15, 15) places the click point inside the image rather than at its corner.
		String image = "/iras/components/images/cursor_hand.png";
		String name = "Hand";
		Point p = new Point(15, 15);
		return create(image, p, name);
	}

	/**
	 * A hand grab icon for moving the graph
	 * 
	 * @return a hand grab icon
	 */
	public static Cursor grabHand() {
		String image = "/iras/components/images/cursor_grab.png";
		String name = "Grab";
		Point p = new Point(15, 15);
		return create(image, p, name);
	}

	/**
	 * Creates the cursor.
	 * 
	 * @param imageLocation
	 *            the image location
	 * @param p
	 *            the point of the cursor
	 * @param name
	 *            the name of the cursor
	 * @return the cursor, or null if it could not be created
	 */
	private static Cursor create(String imageLocation, Point p, String name) {
		// Any failure, including a missing resource, prints only the message and returns null, so
		// callers must accept a null cursor.
		Toolkit tk = Toolkit.getDefaultToolkit();
		try {
			// The path is absolute, so it resolves from the classpath root. It is looked up through
			// this class: Cursor lives in the java.desktop module, which holds no such resource.
			InputStream stream = CursorFactory.class.getResourceAsStream(imageLocation);
			BufferedImage image = ImageIO.read(stream);
			Cursor cursor = tk.createCustomCursor(image, p, name);
			return cursor;
		} catch (Exception e) {
			System.err.println(e.getMessage());
			return null;
		}
	}

}
