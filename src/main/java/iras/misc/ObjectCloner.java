package iras.misc;

import iras.error.ErrorHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectCloner {

	// so that nobody can accidentally create an ObjectCloner object
	private ObjectCloner() {
	}

	// returns a deep copy of an object
	static public Object deepCopy(Object oldObj) {
		ObjectOutputStream oos = null;
		ObjectInputStream ois = null;
		Object rObject = null;

		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);

			// serialize and pass the object
			oos.writeObject(oldObj);
			oos.flush();
			ByteArrayInputStream bin = new ByteArrayInputStream(bos.toByteArray());
			ois = new ObjectInputStream(bin);

			// return the new object
			rObject = ois.readObject();
			oos.close();
			ois.close();
		} catch (Exception e) {
			ErrorHandler.display(e);
		}

		return rObject;
	}

	/**
	 * Performs a full serialization, so the cost grows with the object graph; any failure,
	 * including a null stream error, returns false.
	 */
	public static boolean isSerializable(Object o) {
	    try {
			ByteArrayOutputStream baSessStrm = new ByteArrayOutputStream();
			ObjectOutputStream objSessStrm = new ObjectOutputStream(baSessStrm);
			objSessStrm.writeObject(o);
			objSessStrm.close();
			return true;
	    } catch (Exception e) {
			return false;
	    }
	}


}
