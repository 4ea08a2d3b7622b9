package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.SizeFilter;
import iras.image.precisionimage.modifiers.panels.SizePanel;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * size modifier class
 */
public class SizeModifier   extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** size filter */
	private SizeFilter filter = new SizeFilter();
	
	/** Constructor */
	public SizeModifier()
	{
		setTypeName("Resize");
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
	
	/** Get size filter */
	public SizeFilter getFilter() { return filter; }
	

	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		 
		if ((modifier instanceof SizeModifier) == false)
		{
			return;
		}
		
		SizeModifier cModifier = (SizeModifier)modifier;
		// Width and height are copied into the existing filter.
		getFilter().setWidth(cModifier.getFilter().getWidth());
		getFilter().setHeight(cModifier.getFilter().getHeight());
	}
	

	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new SizePanel(this);
	}
}
