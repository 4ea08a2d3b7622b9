package iras.parameters;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps the values the fields of a Parameters object had at the last
 * backup(), so that isChanged tells whether a field has been changed since.
 * Every non-static, non-transient field of the parameters' class and its
 * superclasses up to Parameters is kept, as its serialized form.
 */
public class Backup {
	/**
	 * The walk skips Parameters and Object, so fields declared there are never kept.
	 */
	private Parameters parameters;
	private HashMap<String, byte[]> values = new HashMap<String, byte[]>();

	public Backup(Parameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * Stores the current values of the fields.
	 */
	public void backup() {
		if (parameters == null)
			return;
		values.clear();
		for (Class<?> c = parameters.getClass(); c != null && c != Parameters.class && c != Object.class; c = c
				.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// The walk starts at the concrete class, so when a superclass declares a field of
				// the same name, the subclass's field is the one kept.
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || values.containsKey(f.getName()))
					continue;
				// A field that cannot be serialized is stored as null, and isChanged then always
				// reports it as changed.
				values.put(f.getName(), read(f));
			}
		}
	}

	/**
	 * @param name name of a field
	 * @return true when the field's value differs from the stored one, or when
	 *         it has no stored value (unknown or not serializable)
	 */
	public boolean isChanged(String name) {
		byte[] old = values.get(name);
		if (old == null || parameters == null)
			return true;
		for (Class<?> c = parameters.getClass(); c != null && c != Parameters.class; c = c.getSuperclass()) {
			try {
				// Searching from the concrete class up finds the same field that backup kept for
				// this name.
				Field f = c.getDeclaredField(name);
				return !Arrays.equals(old, read(f));
			} catch (NoSuchFieldException e) {
			}
		}
		// No class declares the name, so it counts as changed.
		return true;
	}

	public void dispose() {
		values.clear();
		parameters = null;
	}

	/**
	 * @return the serialized value of the field, or null when it cannot be read
	 */
	private byte[] read(Field f) {
		try {
			f.setAccessible(true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(f.get(parameters));
			out.close();
			return bytes.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}
}
