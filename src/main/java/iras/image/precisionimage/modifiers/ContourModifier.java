package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.ContourFilter;
import iras.image.precisionimage.modifiers.panels.ContourPanel;
import iras.misc.ObjectCloner;

import java.io.Serializable;

import javax.swing.JPanel;

/** Contour modifier class */
public class ContourModifier extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/** contour filter */
	private ContourFilter filter = new ContourFilter();
	
	/** Constructor */
	public ContourModifier()
	{
		setTypeName("Contour");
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
	
	/** Get contour filter */
	public ContourFilter getFilter() { return filter; }
	
	
	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		
		if ((modifier instanceof ContourModifier) == false)
		{
			return;
		}
		
		ContourModifier cModifier = (ContourModifier)modifier;
		// The filter object is replaced, so a panel built earlier against the old filter no longer
		// edits this modifier.
		filter = (ContourFilter)ObjectCloner.deepCopy(cModifier.filter);
	}
	
	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new ContourPanel(this);
	}

}
