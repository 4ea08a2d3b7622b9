package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DConeFactory;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.ConePanel;
import iras.shapes.parameters.ConeParameters;

import javax.swing.JPanel;

/**
 * This java3d shape paints a cone on the screen.
 */
public class J3DCone extends J3DShape
{
	private static final long serialVersionUID = 1L;

	/**
	 * Zero inner radii give a solid cone by default.
	 */
	private double minInnerRadius = 0;
	private double maxInnerRadius = 0;
	private double minOutterRadius = 1.0;
	private double maxOutterRadius = 2.0;
	private double length = 2.0;
	/**
	 * Angles are in degrees; -180 to 180 sweeps a full revolution.
	 */
	private double phiMin = -180;
	private double phiMax = 180;

	/**
	 * Constructs a J3DCone from a specified set of parameters.
	 * @param param the parameters for this cone.
	 */
	public J3DCone(ConeParameters param)
	{
		super(param);
		// Copies every parameter before initialize so the first geometry is built from them
		// instead of the defaults.
		minInnerRadius = param.minInnerRadius;
		maxInnerRadius = param.maxInnerRadius;
		minOutterRadius = param.minOutterRadius;
		maxOutterRadius = param.maxOutterRadius;
		length = param.length;
		phiMin = param.phiMin;
		phiMax = param.phiMax;
		initialize();
	}

	/**
	 * Creates a default Cone shape with no particular parameters, see
	 * constructor for initialized geometry.
	 */
	public J3DCone()
	{
		initialize();
	}

	/**
	 * Initializes the J3DCone.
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
	 * Creates the geometry for the cone.
	 */
	@Override
	protected void create(J3DGeometry geo)
	{
		J3DConeFactory factory = new J3DConeFactory();
		// Values passed later through the setters take effect only after reset is called again.
		factory.construct(geo,minInnerRadius,maxInnerRadius,
				minOutterRadius,maxOutterRadius,length,phiMin,phiMax,
				this.getSegments(),this.getDivisions());
	}

	/**
	 * Creates the property panel for this cone.
	 * @return Returns the property panel for this cone.
	 */
	@Override
	protected JPanel createPanel()
	{
		return new ConePanel(this);
	}

	public double getMinInnerRadius()
	{
		return minInnerRadius;
	}

	public void setMinInnerRadius(double minInnerRadius)
	{
		this.minInnerRadius = minInnerRadius;
	}

	public double getMaxInnerRadius()
	{
		return maxInnerRadius;
	}

	public void setMaxInnerRadius(double maxInnerRadius)
	{
		this.maxInnerRadius = maxInnerRadius;
	}

	public double getMinOutterRadius()
	{
		return minOutterRadius;
	}

	public void setMinOutterRadius(double minOutterRadius)
	{
		this.minOutterRadius = minOutterRadius;
	}

	public double getMaxOutterRadius()
	{
		return maxOutterRadius;
	}

	public void setMaxOutterRadius(double maxOutterRadius)
	{
		this.maxOutterRadius = maxOutterRadius;
	}

	public double getLength()
	{
		return length;
	}

	public void setLength(double length)
	{
		this.length = length;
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
