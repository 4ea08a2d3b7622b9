package iras.units;

import iras.events.UnitsChangedEvent;
import iras.events.UnitsChangedListener;
import iras.misc.ObjectCloner;

import java.io.Serializable;

/**
 * The super-class of all unit classes: a type code and a changed event fired with these units.
 */
public abstract class Units implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Solar absolute magnitudes: bolometric and in the U, B, V, R and I bands */
	public static final double MagSun = 4.74;
	public static final double MagUSun = 5.61;
	public static final double MagBSun = 5.48;
	public static final double MagVSun = 4.83;
	public static final double MagRSun = 4.42;
	public static final double MagISun = 4.08;

	/** The type code of the units (each family defines its own codes) */
	private int type = 0;
	/** Listeners are not copied or serialized with the units */
	private transient UnitsChangedEvent changedEvent = null;

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	private UnitsChangedEvent getChangedEvent() {
		if (changedEvent == null)
			changedEvent = new UnitsChangedEvent();
		return changedEvent;
	}

	public void addUnitsChangedListener(UnitsChangedListener l) {
		getChangedEvent().addEventListener(l);
	}

	public void removeUnitsChangedListener(UnitsChangedListener l) {
		getChangedEvent().removeEventListener(l);
	}

	/** Call the listeners with these units */
	public void fireChangedEvent() {
		getChangedEvent().fireEvent(this);
	}

	/** Return a deep copy of these units (without their listeners) */
	public Units copy() {
		return (Units) ObjectCloner.deepCopy(this);
	}
}
