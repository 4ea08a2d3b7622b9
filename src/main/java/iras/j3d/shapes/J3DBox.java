package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DBoxFactory;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.BoxPanel;
import iras.shapes.parameters.BoxParameters;

import javax.swing.JPanel;

/**
 * This java3d shape paints a box on the screen.
 */
public class J3DBox extends J3DShape
{
	private static final long serialVersionUID = 1L;

	/**
	 * All three sides default to 1 when no parameters are given.
	 */
	private double depth = 1;
	private double height = 1;
	private double width = 1;

	/**
	 * Constructs a J3DBox from a specified set of parameters.
	 * @param param the parameters for this box.
	 */
	public J3DBox(BoxParameters param)
	{
		super(param);
		depth = param.depth;
		height = param.height;
		width = param.width;
		initialize();
	}

	/**
	 * Creates a default box shape with no particular parameters, see
	 * constructor for initialized geometry.
	 */
	public J3DBox()
	{
		initialize();
	}

	/**
	 * Initializes the J3DBox.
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
	 * Creates the geometry for the box.
	 */
	@Override
	protected void create(J3DGeometry geo)
	{
		J3DBoxFactory factory = new J3DBoxFactory();
		// The shape is rebuilt from the current fields; setter changes appear only after reset.
		factory.construct(geo,width,height,depth,this.getDivisions());
	}

	/**
	 * Creates a property pane that is can be used to set the box parameters.
	 * @return Returns create properties panel for the box.
	 */
	@Override
	protected JPanel createPanel()
	{
		return new BoxPanel(this);
	}

	public double getDepth()
	{
		return depth;
	}

	public void setDepth(double depth)
	{
		this.depth = depth;
	}

	public double getHeight()
	{
		return height;
	}

	public void setHeight(double height)
	{
		this.height = height;
	}

	public double getWidth()
	{
		return width;
	}

	public void setWidth(double width)
	{
		this.width = width;
	}
}
