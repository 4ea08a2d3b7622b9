package iras.shapes.geometry;

import com.sun.j3d.loaders.Scene;

import iras.error.ErrorHandler;
import iras.j3d.IrasUniverse;
import iras.shapes.parameters.IrasShapeParameters;

import java.util.ArrayList;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Leaf;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleArray;

import org.jdesktop.j3d.loaders.vrml97.VrmlLoader;

public class IrasVRMLGeometry extends IrasGenericGeometry {
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The VRML file name string
	 */
	private String filename = null;

	/**
	 * Creates a new VRML Geometric Shape  and sets the file name
	 * @param filename The name of the file
	 */
	public IrasVRMLGeometry(String filename) {
		this(new IrasShapeParameters(),filename);
	}
	
	/**
	 * Creates a new VRML Geometry object and sets the file name and the parameters
	 * @param param	The Shape parameters
	 * @param filename	The name of the file
	 */
	public IrasVRMLGeometry(IrasShapeParameters param, String filename) {
		super();
		setParameters(param);
		setFilename(filename);
	}

	/**
	 * Gets the parameters of the shape and returns a 
	 * IrasShapeParameter object.
	 * @return Shape parameters
	 */
	public IrasShapeParameters getParameters() {
		if (( parameters == null ) || (!(parameters instanceof IrasShapeParameters))) {
			setParameters(new IrasShapeParameters());
		}
		return parameters;
	}
	
	/**
	 * Generates a Geometry array by either reading from a local cache or creating a 
	 * new array.
	 */
	public GeometryArray generate() {
		if (filename == null) return null;
		// A geometry already built for this file is reused; setFilename clears it so a new file
		// reloads.
		if (super.generate() != null) return super.generate();

		try {
			VrmlLoader loader = new VrmlLoader();

			Scene scene = loader.load(filename);

			BranchGroup group = scene.getSceneGroup();
			// A scene with no children is rejected before walking the tree.
			if (group.numChildren() <= 0) throw new Exception("No valid shapes found in VRML file");

			ArrayList<Leaf> leafList = IrasUniverse.getAllLeafNodes(group);

			Shape3D shape = null;
			// Only the first Shape3D found is used; any further shapes in the file are ignored.
			for (int i = 0; i < leafList.size(); i++) {
				if (leafList.get(i) instanceof Shape3D) {
					shape = (Shape3D)leafList.get(i);
					break;
				}
			}
			if (shape == null) throw new Exception("No valid shapes found in VRML file");
			GeometryArray geo = (GeometryArray) shape.getGeometry();
			// Only triangle and quad arrays are accepted; any other geometry type is reported as
			// an error.
			if (!(geo instanceof TriangleArray) && (!(geo instanceof QuadArray))) throw new Exception("Invalid geometry type");
			setGeometry(geo);
			return geo;
			
		}
		catch(Exception e) {
			ErrorHandler.display(e);
		}

		return null;
	}

	/**
	 * Sets the local file name for the VRML shape.
	 * @param filename The name of the file.
	 */
	public void setFilename(String filename) {
		this.filename = filename;
		// Drops the previous geometry so the next generate call reads the new file.
		setGeometry(null);
	}
	
	/**
	 * Returns the file name of the shape.
	 * @return The file name
	 */
	public String getFilename() {
		return this.filename;
	}
}
