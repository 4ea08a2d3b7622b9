package iras.serialization;

import iras.misc.ObjectCloner;

/**
 * Serialization helpers. deepCopy is the deep copy of iras.misc.ObjectCloner
 * (serialize, then read back), so both names give the same copy.
 */
public class ObjectSerializer {

	/**
	 * No instances; the class holds only static helpers.
	 */
	private ObjectSerializer() {
	}

	/**
	 * @return a deep copy of a serializable object, or null when it cannot be
	 *         copied (the error is reported)
	 */
	public static Object deepCopy(Object object) {
		// Null and error reporting are as ObjectCloner gives them.
		return ObjectCloner.deepCopy(object);
	}
}
