package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.ScaleFilter;
import iras.image.precisionimage.modifiers.panels.ScalePanel;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * Scale modifier class
 */
public class ScaleModifier   extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** scale filter */
	private ScaleFilter filter = new ScaleFilter();
	
	/** Constructor */
	public ScaleModifier()
	{
		setTypeName("Scale");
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
	
	/** Get scale filter */
	public ScaleFilter getFilter() { return filter; }
	

	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		 
		if ((modifier instanceof ScaleModifier) == false)
		{
			return;
		}
		
		ScaleModifier cModifier = (ScaleModifier)modifier;
		ScaleFilter sFilter = cModifier.getFilter();
		// Each setting is copied one by one into the existing filter rather than replacing it, so
		// panels keep editing the same object.
		getFilter().setScaleType(sFilter.getScaleType());
		getFilter().setNorm(sFilter.getNorm());
		getFilter().setMinValue(sFilter.getMinValue());
		getFilter().setMaxValue(sFilter.getMaxValue());
		getFilter().setAutoScale(sFilter.isAutoScale());
		getFilter().setExponent(sFilter.getExponent());
	}
	

	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new ScalePanel(this);
	}
}
