package iras.astronomy;

import iras.image.precisionimage.PrecisionImage;
import iras.jfits.JFits;
import iras.misc.Range;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.media.jai.PlanarImage;

/** Extension of the PrecisionImage class to allow the usage of scaled images.
 *
 */
public class AstroImage extends PrecisionImage implements Serializable {
	private static final long serialVersionUID = -8733113614019728291L;
    private Range range = null;

    protected String	name	= new String("Default");

	/** Constructs an AstroImage based on a previous PrecisionImage.
	 * @param image The PrecisionImage to load from.
	 */
	public AstroImage(PrecisionImage image){
		super(image);
	}

	/** Constructs an AstroImage based on an empty PrecisionImage.
	 * @param size The resolution to create the blank PrecisionImage with.
	 */
	public AstroImage(Dimension size){
		super(size);
	}

	/** Constructs an AstroImage based on a BufferedImage.
 	 * @param bImage The BufferedImage to load from.
	 */
	public AstroImage(BufferedImage bImage){
		super(bImage);
	}

	/** Constructs an AstroImage based on a JFits.
	 * @param fits The JFits to load from.
	 */
	public AstroImage(JFits fits){
		super(fits);
	}

	/** Constructs an AstroImage based on a PlanarImage.
	 * @param image The PlanarImage to load from.
	 */
	public AstroImage(PlanarImage image) {
		super(image);
	}

	/** Constructs an AstroImage based on an image file.
	 * @param filename The file to load from.
	 */
	public AstroImage(String filename) {
		super(filename);
	}

	/** Copy method.
	 */
	public void copy(AstroImage pImage){
		// The superclass copy runs before the null check, so a null argument is passed to it
		// first; only the range handling is skipped on null.
		super.copy(pImage);
		if (pImage == null) return;
		if (pImage.getRange() == null){
			range = null;
		} else {
			// The range is copied, not shared, so later changes to the source's range do not reach
			// this image.
			range = new Range(pImage.getRange());
		}
	}

	/** Creates and AstroImage.
	 */
	public void create(String filename) {
		// Only the ".fit" and ".fits" suffixes are matched, case sensitively; any other name goes
		// to the superclass loader.
		if (filename.endsWith(".fit") || filename.endsWith(".fits")){
			createFits(filename);
		} else {
			super.create(filename);
		}
	}

	/** This method is used for loading fits files.
	 */
	private void createFits(String filename){
		JFits fits = new JFits(filename);
		// On an unreadable fits file this prints a message and returns, leaving the image contents
		// as they were.
		if (!fits.isValid()){
			System.out.println("Could not open fits file: " + filename);
			return;
		}
		create(fits);
	}

	public Range getRange(){
        return range;
    }

    public void setRange(Range range){
        // Stores the reference as given; unlike copy, no defensive copy is made.
        this.range = range;
    }

	public void setName(String text) {
        name = text;
	}

    public String getName() {
        return name;
	}
}
