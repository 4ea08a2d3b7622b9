package iras.image.precisionimage.modifiers;

import iras.error.ErrorHandler;
import iras.image.precisionimage.PrecisionImage;
import iras.modifiers.Modifier;
import iras.modifiers.ModifierList;

import java.util.ArrayList;

/**
 * Image modifier list class
 */
public class ImageModifierList extends ModifierList<ImageModifier>
{
private static final long serialVersionUID = 1L;
	
	/** Constructor */
	public ImageModifierList()
	{
		super();
	}
	
	/**
	 * Apply the modifier list to image
	 * @param image the check image
	 * @see iras.modifiers.ModifierList#apply
	 */
	public void apply(PrecisionImage image)
	{
		if (image == null) { return; }
		// Passing the same image as input and output makes the modifiers run in place.
		image = apply(image, image);
	}

	/**
	 * Apply the modifier list to input image, and generate output image
	 * @param in input image
	 * @param out output image
	 * @return the output image
	 * @see iras.modifiers.ModifierList#apply
	 */
	public PrecisionImage apply(PrecisionImage in, PrecisionImage out)
	{
		try
		{
			if (in == null) { return null; }
			if (out == null)
			{
				// With no output given, a copy is made so the input stays untouched.
				out = in.copy();
			}
			else
			{
				if (out != in)
				{
					// A separate output is overwritten with the input before the modifiers run.
					out.copy(in);
				}
			}
			for (int i = 0; i < mList.size(); i++)
			{
				// Modifiers run in list order, each on the result of the one before.
				mList.get(i).apply(out);
			}
			return out;
		}
		catch(Exception e)
		{
			// An error is logged and the partly modified output is still returned.
			ErrorHandler.writeError(e);
		}
		return out;
	}
	
	/** Get all modifiers in the list 
	 * @return the list of modifiers
	 */
	public static ArrayList<ImageModifier> getAll()
	{
		 // This order sets the order the modifier types are offered in.
		 ArrayList<ImageModifier> modifiers = new ArrayList<ImageModifier>();
		 modifiers.add(new InvertModifier());
		 modifiers.add(new ColorModifier());
		 modifiers.add(new GaussianModifier());
		 modifiers.add(new NormalizeModifier());
		 modifiers.add(new ContourModifier());
		 modifiers.add(new ScaleModifier());
		 modifiers.add(new GreyModifier());
		 modifiers.add(new RotationModifier());
		 modifiers.add(new CropModifier());
		 modifiers.add(new ZoomModifier());
		 modifiers.add(new TranslateModifier());
		 modifiers.add(new SizeModifier());
		 modifiers.add(new ClampModifier());
		 return modifiers;
	}

	/**
	 * Check if a modifier is a modifier type
	 * @return true if the modifier is a modifier type
	 */
	public boolean isType(Modifier m)
	{
		if (m instanceof ImageModifier) { return true;  }
		return false;
	}

}
