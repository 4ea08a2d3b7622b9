package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.GenericPanel;
import iras.shapes.parameters.IrasShapeParameters;

import javax.swing.JPanel;

/**
 * This J3DShape displays an arbitrary assigned geometry.
 */
public class J3DGeneric extends J3DShape
{
	private static final long serialVersionUID = 1L;

	/**
	 * This holds the shape's own copy, so later changes to the caller's geometry do not affect it.
	 */
	private J3DGeometry tGeo = new J3DGeometry();

	/**
	 * Construct a J3DGeneric using the provided shape parameters.
	 * @param param the parameters to use for this J3DGeneric.
	 */
	public J3DGeneric(IrasShapeParameters param)
	{
		super(param);
		initialize();
	}

	/**
	 * Creates a default generic shape with no particular parameters, see
	 * constructor for initialized geometry.
	 */
	public J3DGeneric()
	{
		initialize();
	}

	/**
	 * Initializes the J3DGeneric.
	 */
	private void initialize()
	{
		reset();
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
	}

	/**
	 * Creates the geometry from the assigned geometry.
	 */
	@Override
	protected void create(J3DGeometry geo)
	{
		// Before setGeometry is called, this copies an empty geometry.
		geo.copy(tGeo);
	}

	/**
	 * Properties for generic geometry.
	 */
	@Override
	protected JPanel createPanel()
	{
		return new GenericPanel(this);
	}

	/**
	 * Assigns of the particular geometry for the shape.
	 * @param geo a copy of the geometry that is to be asigned.
	 */
	public void setGeometry(J3DGeometry geo)
	{
		// Copies the geometry but does not rebuild the shape; reset must be called for the change
		// to appear.
		tGeo.copy(geo);
	}
}
