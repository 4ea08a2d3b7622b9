package iras.parameters;

import iras.error.ErrorHandler;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.misc.ObjectCloner;
import iras.misc.WeakArrayList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * This class is mainly used to hold information about the current simulation parameters.
 */
public abstract class Parameters implements Serializable {
	/**
	 * changedEvent and backup are transient. readResolve rebuilds the event, while backup stays
	 * null until the next update().
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Event used to notify listeners of parameter changes
	 */
	private transient ParametersChangedEvent changedEvent = new ParametersChangedEvent();

	/*
	 * Object containing old parameter information. creating an object isn't
	 * done until the parameters are modified by the user. I name the object
	 * "backup", as that is its job (to backup old info).
	 */
	private transient Backup backup;

	/**
	 * Releases resources, doesn't destroy parameters.
	 */
	public void dispose() {
		if (changedEvent != null)
			changedEvent.removeAllListeners();
		
		if (backup != null)
			backup.dispose();
	}

	/**
	 * @param name
	 *            Name of parameter
	 * @return Checks whether a given parameter name has just been changed by the
	 *         user. This is useful for checking whether the GUI needs to
	 *         reinitialize itself. This prevents the user from losing unchanged
	 *         data.
	 */
	public boolean isChanged(String name) {
		// No backup exists before the first update() or after deserialization, so every name
		// counts as changed then.
		if (backup == null)
			return true;

		return backup.isChanged(name);
	}

	/**
	 * @param bool
	 *            boolean determining whether change events are sent or not
	 */
	public void enableNotify(boolean bool) {
		changedEvent.setEnabled(bool);
	}

	/**
	 * @return Boolean value of whether notification updates are set true or
	 *         false.
	 */
	public boolean getNotify() {
		return changedEvent.isEnabled();
	}

	/**
	 * Release resources.
	 */
	public void finalize() {
		dispose();
	}

	/**
	 * Sets default values.
	 */
	public abstract void setDefault();

	/**
	 * @param p
	 *            Parameters to copy
	 */
	public abstract void copy(Parameters p);

	/**
	 * @param p
	 *            Parameters to copy listeners from
	 */
	public void copyListeners(Parameters p) {
		// Listeners are added without an initial event, and the source keeps its own listeners.
		WeakArrayList<ParametersChangedListener> list = p.changedEvent.getEventListeners();
		for (int i = 0; i < list.size(); i++) {
			addChangedListener(list.get(i), false);
		}
	}

	/**
	 * @return Deep copy of this object.
	 */
	public Parameters copy() {
		return (Parameters) ObjectCloner.deepCopy(this);
	}

	/**
	 * @param l
	 *            Parameter listener to be added.
	 * @param update
	 *            Boolean value for whether to update the added listener or not.
	 */
	public void addChangedListener(ParametersChangedListener l, boolean update) {
		// This object is never sent an initial event as its own listener. Only a listener the
		// event accepts gets one, on a fresh event rather than the shared one.
		if (update && l != this) {
			if (!changedEvent.addEventListener(l)) {
				return;
			}

			ParametersChangedEvent evt = new ParametersChangedEvent();
			evt.setParameters(this);
			l.parametersChanged(evt);
			return;
		}
		changedEvent.addEventListener(l);
	}

	/**
	 * Note, new listeners are NOT updated.
	 * 
	 * @param l
	 *            Parameter Update Listener to be added
	 */
	public void addChangedListener(ParametersChangedListener l) {
		addChangedListener(l, false);
	}

	/**
	 * @param l
	 *            Parameter UpdateListener to be removed
	 */
	public void removeChangedListener(ParametersChangedListener l) {
		changedEvent.removeEventListener(l);
	}

	/**
	 * Removes all listeners associated with parameters.
	 */
	public void removeAllListeners() {
		changedEvent.removeAllListeners();
	}

	/**
	 * @param fieldname
	 *            Update listeners
	 */
	public void update(String fieldname) {
		changedEvent.setParameter(fieldname);
		update();
	}

	/**
	 * Update listeners without specifying what parameter changed.
	 */
	public void update() {
		// changedEvent is transient and only recreated in readResolve, so it can be null before
		// that runs.
		if (changedEvent == null)
			return;

		// Listeners are notified before the backup is refreshed, so isChanged during the callback
		// compares against the state saved by the previous update.
		changedEvent.fireEvent(this);

		try {
			if (backup == null) {
				backup = new Backup(this);
			}
			backup.backup();
		} catch (Exception error) {
			// A failing backup is ignored, since listeners were already notified.
			return;
		}
	}

	/**
	 * @param filename
	 *            Filename of file used to save parameters.
	 */
	public void save(String filename) {
		// A null or empty name saves nothing and reports no error.
		if (filename == null || filename.isEmpty())
			return;

		try {
			ObjectOutputStream oOutput = new ObjectOutputStream(new FileOutputStream(filename));

			oOutput.writeObject(this);
			oOutput.close();
		} catch (Exception e) {
			ErrorHandler.display(e);
		}

	}

	/**
	 * @param filename
	 *            Filename of file used to load parameters.
	 */
	public void load(String filename) {
		File file = new File(filename);

		// A missing file leaves the current values unchanged and reports nothing.
		if (!file.exists())
			return;

		try {
			ObjectInputStream oInput = new ObjectInputStream(
					new FileInputStream(filename));

			Parameters param = (Parameters) oInput.readObject();
			// Values are copied into this object rather than replacing it, so this object and its
			// registered listeners remain the ones in use.
			copy(param);
			oInput.close();

		} catch (Exception e) {
			ErrorHandler.display(e);
		}
	}

	/**
	 * Called after deserialization, to setup transient values. If a class does
	 * not use transient values and only primitive objects, this method can be
	 * ignored.
	 */
	protected Object readResolve() throws ObjectStreamException {
		// Deserialization does not restore the transient event. The fresh one starts with no
		// listeners, so owners must register again.
		changedEvent = new ParametersChangedEvent();

		return this;
	}
}
