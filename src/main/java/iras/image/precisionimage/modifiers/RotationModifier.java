package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.RotateFilter;
import iras.image.precisionimage.modifiers.panels.RotationPanel;

import java.io.Serializable;

import javax.swing.JPanel;

/** 
 * Rotation modifier class
 */
public class RotationModifier extends ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** rotation filter */
	private RotateFilter filter = new RotateFilter();
	
	/** Constructor */
	public RotationModifier()
	{
		setTypeName("Rotate");
	}


	/** 
	 * Apply the current modifier to image data
	 * @param in input image data
	 */
	public void apply(PrecisionImage in)
	{
		if (isEnabled() == false || in == null) { return; }
		getFilter().filter(in);
	}
	
	/** Get rotate filter */
	public RotateFilter getFilter() { return filter; }
	
	
	/**
	 * Copy another modifier's value
	 * @param modifier the modifier for image data
	 */
	public void copy(ImageModifier modifier)
	{		 
		if ((modifier instanceof RotationModifier) == false)
		{
			return;
		}
		
		RotationModifier cModifier = (RotationModifier)modifier;
		// The origin and angle are copied into the existing filter, so it stays shared with the
		// panel.
		getFilter().setOrigin(cModifier.getFilter().getOrigin());
		getFilter().setAngle(cModifier.getFilter().getAngle());
	}
	

	
	/**
	 * Create the panel to modify the modifier's parameters
	 * @return the panel to modify the modifier's parameters
	 * @see iras.modifiers.Modifier#createPanel
	 */
	protected JPanel createPanel()
	{
		return new RotationPanel(this);
	}
}
