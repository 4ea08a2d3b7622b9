/*
 * A Java 3D SceneGraphObject with empty SceneGraphIO hooks, so no state of its own is written or
 * read and no references are created or restored. saveChildren returns true so the scene graph
 * writer keeps its children.
 */
package iras.serialization;

import com.sun.j3d.utils.scenegraph.io.SceneGraphIO;
import com.sun.j3d.utils.scenegraph.io.SceneGraphObjectReferenceControl;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.media.j3d.SceneGraphObject;

public class SerializableSceneGraphObject extends SceneGraphObject implements SceneGraphIO {

	@Override
	public void createSceneGraphObjectReferences(SceneGraphObjectReferenceControl ref) {
	}

	@Override
	public void restoreSceneGraphObjectReferences(SceneGraphObjectReferenceControl ref) {
	}

	@Override
	public void writeSceneGraphObject(DataOutput out) throws IOException {
	}

	@Override
	public void readSceneGraphObject(DataInput in) throws IOException {
	}

	@Override
	public boolean saveChildren() {
		return true;
	}

}
