package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.TranslateFilter;
import iras.image.precisionimage.modifiers.panels.TranslatePanel;

import java.io.Serializable;

import javax.swing.JPanel;

/** 
 * Translate modifier class
 */
public class TranslateModifier   extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** translate filter */
	private TranslateFilter filter = new TranslateFilter();
	
	/** Constructor */
	public TranslateModifier()
	{
		setTypeName("Translate");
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
	
	/** Get translate filter */
	public TranslateFilter getFilter() { return filter; }
	

	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		 
		if ((modifier instanceof TranslateModifier) == false)
		{
			return;
		}
		
		TranslateModifier cModifier = (TranslateModifier)modifier;
		// The offset is passed across as it stands, not copied here.
		getFilter().setOffset(cModifier.getFilter().getOffset());
	}
	

	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new TranslatePanel(this);
	}
}
