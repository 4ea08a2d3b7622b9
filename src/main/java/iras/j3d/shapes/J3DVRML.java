package iras.j3d.shapes;

import com.sun.j3d.loaders.Scene;

import iras.error.ErrorHandler;
import iras.j3d.IrasUniverse;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.VRMLPanel;
import iras.shapes.geometry.IrasGeometry;
import iras.shapes.parameters.IrasShapeParameters;

import java.util.ArrayList;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Leaf;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleArray;
import javax.swing.JPanel;

import org.jdesktop.j3d.loaders.vrml97.VrmlLoader;

/**
 * This class attempts to load a VRML 2.0 file and add the geometry to the
 * J3D Shape Library.
 */
public class J3DVRML extends J3DShape
{
    private static final long serialVersionUID = 1L;
    /**
     * While this is null, create() builds nothing, so the geometry stays empty until a file is set
     * and the shape is rebuilt.
     */
    private String filename = null;

    /////////////////
    // Constructor //
    /////////////////
    /**
     * Creates the shape from the given parameters.  The filename should be set
     * to a VRML 2.0 file before the geometry is built.
     * @param param The shape parameters.
     */
    public J3DVRML(IrasShapeParameters param)
    {
        // Unlike the other shapes, this does not call reset(), because no file is known yet.
        super(param);

        initialize();
    }

    public J3DVRML()
    {
        initialize();
    }

    private void initialize()
    {

    }

    @Override
    public void dispose()
    {
    	super.dispose();
    }

    ///////////////
    // Geometry  //
    ///////////////
     public void create(J3DGeometry geo)
    {
        if (filename==null) return;

        try
        {
            VrmlLoader loader = new VrmlLoader();
            Scene scene = loader.load(filename);

            BranchGroup group = scene.getSceneGroup();

            // An empty scene and a scene with no Shape3D are both reported with the same message.
            if (group.numChildren()<=0) throw new Exception("No valid shapes found in VRML file");

            ArrayList<Leaf> leafList = IrasUniverse.getAllLeafNodes(group);

            Shape3D shape = null;

            // Use the first Shape3D found in the scene
            for (int i=0; i<leafList.size(); i++)
            {
                if (leafList.get(i) instanceof Shape3D)
                {
                    shape = (Shape3D)(leafList.get(i));
                    break;
                }
            }

            if (shape==null) throw new Exception("No valid shapes found in VRML file");

            // Only the first Shape3D's geometry is used; any other shapes in the file are ignored.
            GeometryArray gArray = (GeometryArray)(shape.getGeometry());

            if (!(gArray instanceof TriangleArray || gArray instanceof QuadArray))
            {
                throw new Exception("Invalid geometry type");
            }

            // Triangles are converted to quads, so geo.copy always receives a QuadArray.
            if (gArray instanceof TriangleArray) gArray = IrasGeometry.triToQuad(gArray);

            geo.copy((QuadArray)gArray);
        }
        catch(Exception e)
        {
            // Load errors are reported here and not rethrown, so resetGeometry carries on with
            // whatever the geometry already held.
            ErrorHandler.writeError(e);
        }
    }

    //////////////////////////
    // Create the GUI Panel //
    //////////////////////////
    protected JPanel createPanel()
    {
        return new VRMLPanel(this);
    }

    ////////////////////////////////
    // Access Setters and Getters //
    ////////////////////////////////
    public String getFilename()
    {
        return filename;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }
}
