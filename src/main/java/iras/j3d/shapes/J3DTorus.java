/*
 * Builds a torus whose tube fills the ring between rInner and rOuter, over the phi range from
 * phiMin to phiMax. create turns the two radii into a tube radius and a center distance, passes
 * them to J3DTorusFactory, and then sets per-vertex normals from the scaled-copy method in the
 * base class. Both constructors end in reset, so the mesh exists once the object is constructed.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DTorusFactory;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.TorusPanel;
import iras.shapes.parameters.TorusParameters;

import javax.swing.JPanel;

/**
 * A J3D implementation of a torus shape.
 */
public class J3DTorus extends J3DShape
{
    ///////////////////////
    // Private Variables //
    ///////////////////////
    // Variable used for generation
    private static final long serialVersionUID = 1L;
    /**
     * Inner and outer radii of the ring that the tube occupies. The defaults give a full
     * revolution.
     */
    private double rInner = 0.5;
    private double rOuter = 1;
    private double phiMin = -180;
    private double phiMax = 180;

    /////////////////
    // Constructor //
    /////////////////
    public J3DTorus(TorusParameters param)
    {
        // The base constructor sets the mesh and appearance values before the torus radii are
        // assigned and reset runs.
        super(param);

        rInner = param.rInner;
        rOuter = param.rOuter;
        phiMin = param.phiMin;
        phiMax = param.phiMax;

        initialize();
    }

    public J3DTorus()
    {
        initialize();
    }

    private void initialize()
    {
        reset();
    }

    @Override
    public void dispose()
    {
    	super.dispose();
    }

    //////////////////
    //  Geometries  //
    //////////////////
    protected void create(J3DGeometry geo)
    {
        double ro = rOuter;
        double ri = rInner;

	    // Tube radius and distance from the center to the tube's center
	    double rmax = (ro-ri)/2;
	    // For rInner 0.5 and rOuter 1: the tube radius is (1 − 0.5)/2 = 0.25, and the tube center
	    // lies 0.5 + 0.25 = 0.75 from the axis.
	    double rtor = ri+rmax;

        J3DTorusFactory factory = new J3DTorusFactory();

        factory.construct(geo,0,rmax,rtor,phiMin, phiMax, getSegments(), getDivisions());

        // Normals point the way each vertex moves when the mesh is scaled by 1.1, giving the
        // rendered surface its shading directions.
        generateNormals(geo);
    }


    /////////////////////////
    // Create the GUI Tree //
    /////////////////////////
    @Override
    protected JPanel createPanel()
    {
        return new TorusPanel(this);
    }

    ////////////////////////////////
    // Access Setters and Getters //
    ////////////////////////////////
    public double getrInner()
    {
        return rInner;
    }

    public void setrInner(double rInner)
    {
        this.rInner = rInner;
    }

    public double getrOuter()
    {
        return rOuter;
    }

    public void setrOuter(double rOuter)
    {
        this.rOuter = rOuter;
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
