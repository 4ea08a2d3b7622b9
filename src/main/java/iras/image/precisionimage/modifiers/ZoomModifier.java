package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.ZoomFilter;
import iras.image.precisionimage.modifiers.panels.ZoomPanel;

import java.io.Serializable;

import javax.swing.JPanel;

/** 
 * Zoom modifier class
 */
public class ZoomModifier extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Zoom filter */
	private ZoomFilter filter = new ZoomFilter();
	
	/** Constructor */
	public ZoomModifier()
	{
		setTypeName("Zoom");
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
	
	/** Get zoom filter */
	public ZoomFilter getFilter() { return filter; }
	

	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		 
		if ((modifier instanceof ZoomModifier) == false)
		{
			return;
		}
		
		ZoomModifier cModifier = (ZoomModifier)modifier;
		// Only the scale is copied; the crop box is worked out again on every filter call.
		getFilter().setScale(cModifier.getFilter().getScale());
	}
	

	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new ZoomPanel(this);
	}
	
}
