package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.CropFilter;
import iras.image.precisionimage.modifiers.panels.CropPanel;

import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * Crop modifier class
 */
public class CropModifier   extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** crop filter */
	private CropFilter filter = new CropFilter();
	
	/** Constructor */
	public CropModifier()
	{
		setTypeName("Crop");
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
	
	/** Get crop filter */
	public CropFilter getFilter() { return filter; }
	

	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		
		if ((modifier instanceof CropModifier) == false)
		{
			return;
		}
		
		CropModifier cModifier = (CropModifier)modifier;
		// The rectangle is passed across as it stands, not copied here.
		filter.setRectangle(cModifier.filter.getRectangle());
	}
	
	/**
	 * Set the default parameters for modifier
	 * @param image the check image
	 * @see iras.modifiers.Modifier#setDefault
	 */
	public void setDefault(PrecisionImage image)
	{
		// The default crop covers the whole image, so it keeps every pixel until changed.
		filter.setRectangle(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
	}

	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new CropPanel(this);
	}
}
