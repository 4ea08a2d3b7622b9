/*
 * Stores, by slot, the integer ids that a SceneGraphObjectReferenceControl assigns to referenced
 * objects. When saving, ids are added and then written as a count followed by each id. When
 * loading, readReferences restores the ids in that order, and restoreSceneGraphObjectReference
 * turns a slot back into the resolved object.
 */
package iras.serialization;

import com.sun.j3d.utils.scenegraph.io.SceneGraphObjectReferenceControl;

import java.io.DataInput;
import java.io.DataOutput;
import java.util.ArrayList;

import javax.media.j3d.SceneGraphObject;

public class SerializationReference {
	private ArrayList<Integer> list = new ArrayList<Integer>();

	public SerializationReference() {
	}

	public void addSceneGraphObjectReference(SceneGraphObject target, SceneGraphObjectReferenceControl ref, int index) {
		// Register target in the SceneGraphObjectReferenceControl
		int targetRef = ref.addReference(target);
		// Inserts at index and shifts later entries, so index must be between 0 and the current
		// size.
		list.add(index, new Integer(targetRef));
	}

	public Object restoreSceneGraphObjectReference(SceneGraphObjectReferenceControl ref, int index) {
		Object object = null;
		// Throws IndexOutOfBoundsException for a slot that was never filled.
		Integer targetRef = list.get(index);
		if (targetRef == null) {
			return null;
		}

		object = ref.resolveReference(targetRef.intValue());
		return object;
	}

	/**
	 * Writes the reference to the output stream
	 */
	public void writeReferences(DataOutput output) {
		try {
			output.writeInt(list.size());
			for (int i = 0; i < list.size(); i++)
				output.writeInt(list.get(i));
		}
		catch (Exception e) {
		}
	}

	/**
	 * Read the reference from the input stream
	 */
	public void readReferences(DataInput input) {
		int size = 0;
		try {
			// Appends to any existing entries, so call clear first when reusing an instance.
			size = input.readInt();
			for (int i = 0; i < size; i++)
				list.add(new Integer(input.readInt()));

		}
		catch (Exception e) {
		}
	}

	public void clear() {
		list.clear();
	}
}
