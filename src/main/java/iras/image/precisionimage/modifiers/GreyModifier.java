package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.GreyFilter;
import iras.image.precisionimage.modifiers.panels.GreyPanel;
import iras.misc.ObjectCloner;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * Grey modifier class
 */
public class GreyModifier extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Grey filter */
	private GreyFilter filter = new GreyFilter();
	
	/** Constructor */
	public GreyModifier()
	{
		setTypeName("Grey");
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
	
	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		
		if ((modifier instanceof GreyModifier) == false)
		{
			return;
		}
		
		GreyModifier cModifier = (GreyModifier)modifier;
		// The filter object is replaced by a deep copy, so a panel built earlier against the old
		// filter no longer edits this modifier.
		filter = (GreyFilter)ObjectCloner.deepCopy(cModifier.filter);
	}
	
	/** Get Grey filter */
	public GreyFilter getFilter() { return filter; }
	

	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new GreyPanel(this);
	}
	
}
