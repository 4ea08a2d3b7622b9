package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DConeFactory;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.CylinderPanel;
import iras.shapes.parameters.CylinderParameters;

import javax.swing.JPanel;

/**
 * This java3d shape paints a cylinder on the screen.
 */
public class J3DCylinder extends J3DShape
{
	private static final long serialVersionUID = 1L;

	private double innerRadius = 0;
	private double outerRadius = 20.0;
	private double length = 100.0;
	/**
	 * The segment counts are stored but not passed to the factory; the base class segments and
	 * divisions are used instead.
	 */
	private int vertSegments = 2;
	private int radSegments = 2;
	private double phiMin = -180;
	private double phiMax = 180;

	/**
	 * Constructs a J3DCylinder from a specified set of parameters.
	 * @param param the parameters for this cylinder.
	 */
	public J3DCylinder(CylinderParameters param)
	{
		super(param);
		innerRadius = param.innerRadius;
		outerRadius = param.outerRadius;
		length = param.length;
		vertSegments = param.vertSegments;
		phiMax = param.phiMax;
		phiMin = param.phiMin;
		radSegments = param.getRadSegments();
		initialize();
	}

	/**
	 * Creates a default Cylinder shape with no particular parameters, see
	 * constructor for initialized geometry.
	 */
	public J3DCylinder()
	{
		initialize();
	}

	/**
	 * Initializes the J3DCylinder.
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
	 * Creates the geometry for the cylinder.
	 */
	@Override
	protected void create(J3DGeometry geo)
	{
		J3DConeFactory factory = new J3DConeFactory();
		// A cylinder is built as a cone with the same radius at both ends; the +180 shift moves
		// the -180 to 180 range onto 0 to 360, so the two shapes use different angle conventions.
		factory.construct(geo,innerRadius,innerRadius,
				outerRadius,outerRadius,length,phiMin+180,phiMax+180,
				this.getSegments(),this.getDivisions());
	}
	
	/**
	 * Creates the property panel for this cylinder.
	 * @return Returns the property panel for this cylinder.
	 */
	@Override
	protected JPanel createPanel()
	{
		return new CylinderPanel(this);
	}

	public double getInnerRadius()
	{
		return innerRadius;
	}

	public void setInnerRadius(double innerRadius)
	{
		this.innerRadius = innerRadius;
	}

	public double getOuterRadius()
	{
		return outerRadius;
	}

	public void setOuterRadius(double outerRadius)
	{
		this.outerRadius = outerRadius;
	}

	public double getLength()
	{
		return length;
	}

	public void setLength(double length)
	{
		this.length = length;
	}

	public int getVertSegments()
	{
		return vertSegments;
	}

	public void setVertSegments(int vertSegments)
	{
		this.vertSegments = vertSegments;
	}

	public int getRadSegments()
	{
		return radSegments;
	}

	public void setRadSegments(int radSegments)
	{
		this.radSegments = radSegments;
	}

	public double getPhiMin()
	{
		return phiMin;
	}

	public void setPhiMin(double phiMin)
	{
		this.phiMin = phiMin;
	}

	public double getPhiMax()
	{
		return phiMax;
	}

	public void setPhiMax(double phiMax)
	{
		this.phiMax = phiMax;
	}
}
