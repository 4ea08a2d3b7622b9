package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.swing.JPanel;

/** Abstract image modifier class */
public abstract class ImageModifier extends Modifier<PrecisionImage> implements Serializable
{
	private static final long serialVersionUID = 1L;
	

	/** Constructor */
	public ImageModifier()
	{
		setTypeName("Image");
	}
	
	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	public JPanel getPanel()
	{
		// A new panel is built on each call, not cached.
		return createPanel();
	}
	
	/**
	 * Copy a modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(Modifier modifier)
	{
		// The base copy runs first, then the cast sends the call to the subclass copy; a modifier
		// that isn't an ImageModifier throws here.
		super.copy(modifier);
		copy((ImageModifier)modifier);
	}
	
	/**
	 * Copy a modifier's value
	 * @param modifier the modifier for image data
	 */
	public abstract void copy(ImageModifier modifier);
	
	/**
	 * Set the default parameters for an image modifier
	 * @param image the check image
	 * @see iras.modifiers.Modifier#setDefault
	 */
	public void setDefault(PrecisionImage image) {}
}
