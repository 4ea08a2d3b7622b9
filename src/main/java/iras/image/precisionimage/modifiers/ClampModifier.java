package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.ClampFilter;
import iras.image.precisionimage.modifiers.panels.ClampPanel;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * Clamp modifier class
 */
public class ClampModifier extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** clamp filter */
	private ClampFilter filter = new ClampFilter();
	
	/** Constructor */
	public ClampModifier()
	{
		setTypeName("Clamp");
	}

	/** 
	 * Apply the current modifier to image data
	 * @param in input image data
	 */
	public void apply(PrecisionImage in)
	{
		// The filter works on the given image in place, so the caller's image is what changes.
		if (isEnabled() == false || in == null) { return; }
		getFilter().filter(in);
	}
	
	/** Get clamp filter */
	public ClampFilter getFilter() { return filter; }
	
	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		
		// A modifier of another type is ignored and leaves this one untouched.
		if ((modifier instanceof ClampModifier) == false)
		{
			return;
		}
		
		ClampModifier cModifier = (ClampModifier)modifier;
		// Only min and max are copied, so the filter object itself stays shared with the panel.
		getFilter().setMin(cModifier.getFilter().getMin());
		getFilter().setMax(cModifier.getFilter().getMax());
	}
	

	/**
	 * Set the default parameters for modifier
	 * @param image the check image
	 * @see iras.modifiers.Modifier#setDefault
	 */
	public void setDefault(PrecisionImage image)
	{
		// The default maximum is set so large that in practice only the lower bound of zero limits
		// values.
		getFilter().setMax(1E80);
		getFilter().setMin(0.0);
	}
	
	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new ClampPanel(this);
	}
}
