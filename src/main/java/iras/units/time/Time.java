package iras.units.time;

import iras.events.TimeChangedEvent;
import iras.events.TimeChangedListener;
import iras.events.UnitsChangedEvent;
import iras.events.UnitsChangedListener;
import iras.misc.ObjectCloner;

import java.io.Serializable;

/**
 * The Time class used to store time values.
 */
public class Time implements Serializable {
	/** The units of the time (default is seconds) */
	private TimeUnits units = new Seconds();
	/** The time value (default is 0.0) */
	private double time = 0.0;
	/** The changed event for the time */
	private TimeChangedEvent changedEvent = new TimeChangedEvent();
	/** The changed event for the units */
	private UnitsChangedEvent unitsChangedEvent = new UnitsChangedEvent();

	public Time() {
	}

	public Time(TimeUnits units) {
		this();
		// The units are copied, so later changes to the caller's instance do not reach this Time.
		this.units = (TimeUnits) units.copy();
	}

	/**
	 * set fires the change event while units still hold the default Seconds. setUnits then fires
	 * both events.
	 */
	public Time(double value, TimeUnits units) {
		set(value);
		setUnits((TimeUnits) units.copy());
	}

	/** Add a TimeChangedListener to the changedEvent object. */
	public void addChangedListener(TimeChangedListener l) {
		changedEvent.addEventListener(l);
	}

	/** Remove a TimeChangedListener from the changedEvent object. */
	public void removeChangedListener(TimeChangedListener l) {
		changedEvent.removeEventListener(l);
	}

	/** Add a UnitsChangedListener to the unitsChangedEvent object. */
	public void addUnitsChangedListener(UnitsChangedListener l) {
		unitsChangedEvent.addEventListener(l);
	}

	/** Remove a UnitsChangedListener from the unitsChangedEvent object. */
	public void removeUnitsChangedListener(UnitsChangedListener l) {
		unitsChangedEvent.removeEventListener(l);
	}

	/** Call the changedEvent listeners. */
	public void fireChangedEvent() {
		changedEvent.fireEvent(this);
	}
	
	/** Call the unitsChangedEvent listeners. */
	public void fireUnitsChangedEvent() {
		unitsChangedEvent.fireEvent(getUnits());
	}

	/** Set the time value */
	public void set(double value) {
		time = value;
		fireChangedEvent();
	}

	/** Get the time value */
	public double get() {
		return time;
	}
	
	/** Set the time units */
	public void setUnits(TimeUnits units) {
		this.units = units;
		fireUnitsChangedEvent();
		fireChangedEvent();
	}
	
	/** Get the time units */
	public TimeUnits getUnits() {
		return units;
	}
	
	/** Get the time in the units specified */
	public double get(TimeUnits toUnits) {
		TimeUnits units = this.units;
		double converted = TimeUnits.convert(get(), this.units, toUnits);
		return converted;
	}
	
	/** Convert the time to the new units */
	public void convert(TimeUnits toUnits) {
		// The value must be converted before setUnits, because get(toUnits) reads the current
		// units.
		double converted = get(toUnits);
		set(converted);
		// Stores toUnits itself, not a copy, unlike the constructors and copy(Time).
		setUnits(toUnits);
	}
	
	/** Return a deep copy of this instance */
	public Time copy() {
		// The copy includes the listener event objects as well as the value and units.
		Time copied = (Time) ObjectCloner.deepCopy(this);
		return copied;
	}
	
	/** Copy all of the members of this class from the input class */
	public void copy(Time time) {
		this.time = time.time;
		// No units event is fired here, only the value change event.
		this.units = (TimeUnits) time.units.copy();
		fireChangedEvent();
	}
	
}
