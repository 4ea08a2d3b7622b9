package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.NormalizeFilter;
import iras.image.precisionimage.modifiers.panels.ScalePanel;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * Normalize modifier class
 */
public class NormalizeModifier   extends ScaleModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** the norm filter */
	private NormalizeFilter filter = new NormalizeFilter();

	/** Constructor */
	public NormalizeModifier()
	{
		setTypeName("Normalize");
	}
	

	/** 
	 * Apply the current modifier to image data
	 * @param in input image data
	 */
	public void apply(PrecisionImage in)
	{
		if (isEnabled() == false || in == null) { return; }
		// Only this class's own normalize filter runs; the scale filter from the parent is not
		// applied.
		filter.filter(in);
	}
	
	/** Get Normalize filter */
	public NormalizeFilter getFilter() { return filter; }
	

	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{	
		// The parent copy runs first, so the parent's scale settings are also copied.
		super.copy(modifier);
		if ((modifier instanceof NormalizeModifier) == false)
		{
			return;
		}
		
		NormalizeModifier cModifier = (NormalizeModifier)modifier;
		// Only the norm is copied into the existing normalize filter.
		filter.setNorm(cModifier.filter.getNorm());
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
