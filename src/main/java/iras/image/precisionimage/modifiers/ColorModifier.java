package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.ColorFilter;
import iras.image.precisionimage.modifiers.panels.ColorPanel;
import iras.misc.ObjectCloner;

import java.io.Serializable;

import javax.swing.JPanel;

/** Color modifier class */
public class ColorModifier extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** color filter */
	private ColorFilter filter = new ColorFilter();
	
	/** Constructor */
	public ColorModifier()
	{
		setTypeName("Color");
	}

	/** 
	 * Apply the current modifier to image data
	 * @param in input image data
	 */
	public void apply(PrecisionImage in)
	{
		// Disabled or null input leaves the image as it was.
		if (isEnabled() == false || in == null) { return; }
		getFilter().filter(in);
	}
	
	/** Get color filter */
	public ColorFilter getFilter() { return filter; }
	
	/** 
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		
		if ((modifier instanceof ColorModifier) == false)
		{
			return;
		}
		
		ColorModifier cModifier = (ColorModifier)modifier;
		// A deep copy keeps the two modifiers from sharing one filter, so later edits to one don't
		// reach the other.
		filter = (ColorFilter)ObjectCloner.deepCopy(cModifier.getFilter());
	}
	
	/** 
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new ColorPanel(this);
	}
}
