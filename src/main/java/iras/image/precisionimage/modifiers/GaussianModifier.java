package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.GaussianFilter;
import iras.image.precisionimage.modifiers.panels.GaussianPanel;
import iras.misc.ObjectCloner;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * Gaussian modifier class
 */
public class GaussianModifier extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** gaussian filter */
	private GaussianFilter filter = new GaussianFilter();
	
	/** Constructor */
	public GaussianModifier()
	{
		setTypeName("Gaussian Blur");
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
	
	/** Get gaussian filter */
	public GaussianFilter getFilter() { return filter; }
	
	
	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		 
		if ((modifier instanceof GaussianModifier) == false)
		{
			return;
		}
		
		GaussianModifier cModifier = (GaussianModifier)modifier;
		// The filter object is replaced by a deep copy, so a panel built earlier against the old
		// filter no longer edits this modifier.
		filter = (GaussianFilter)ObjectCloner.deepCopy(cModifier.filter);
	}
	
	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new GaussianPanel(this);
	}
}
