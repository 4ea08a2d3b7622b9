package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.InvertFilter;
import iras.image.precisionimage.modifiers.panels.InvertPanel;
import iras.misc.ObjectCloner;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * Invert modifier class
 */
public class InvertModifier extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Invert filter */
	private InvertFilter filter = new InvertFilter();
	
	/** Constructor  */
	public InvertModifier()
	{
		setTypeName("Invert");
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
		if ((modifier instanceof InvertModifier) == false)
		{
			return;
		}
		
		InvertModifier cModifier = (InvertModifier)modifier;
		// The filter object is replaced by a deep copy, so a panel built earlier against the old
		// filter no longer edits this modifier.
		filter = (InvertFilter)ObjectCloner.deepCopy(cModifier.filter);
	}
	
	/** Get invert filter */
	public InvertFilter getFilter() { return filter; }
	
	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new InvertPanel(this);
	}
}
