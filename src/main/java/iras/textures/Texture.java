package iras.textures;

import iras.events.GenericEvent;
import iras.events.GenericEventListener;
import iras.misc.ObjectCloner;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * A solid texture: a value at each point of space, weighted and combined with the value the
 * textures before it in a TextureList gave.
 */
public abstract class Texture implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String ADD_OP = "Add";
	public static final String MULTIPLY_OP = "Multiply";
	public static final String REPLACE_OP = "Replace";

	private String name;
	private boolean enabled = true;
	private double weight = 1;
	private String operation = ADD_OP;

	/**
	 * Transient, so copies and loaded textures start with no listeners. readResolve makes a new
	 * event; the panel is made again on demand.
	 */
	private transient GenericEvent changedEvent = new GenericEvent();
	private transient JPanel panel = null;

	public Texture(String name) {
		this.name = name;
	}

	/**
	 * @return The texture's own value at (x,y,z), before weight and operation.
	 */
	public abstract double getValue(double x, double y, double z);

	protected abstract JPanel createPanel();

	/**
	 * Combines the weighted value at (x,y,z) with the value given; a disabled texture returns it
	 * unchanged.
	 */
	public double apply(double x, double y, double z, double value) {
		// A disabled texture never calls getValue.
		if(!enabled)
			return value;
		// The weight applies before the operation. With weight 0.5, a texture value of 4 and a
		// value of 2 passed in: Add gives 4, Multiply gives 4 and Replace gives 2.
		double v = weight*getValue(x, y, z);
		if(operation.equals(MULTIPLY_OP))
			return value*v;
		if(operation.equals(REPLACE_OP))
			return v;
		// Any operation other than Multiply or Replace, unknown names included, adds.
		return value+v;
	}

	public static ArrayList<String> getOperationTypes() {
		ArrayList<String> types = new ArrayList<String>();
		types.add(ADD_OP);
		types.add(MULTIPLY_OP);
		types.add(REPLACE_OP);
		return types;
	}

	/**
	 * The panel is made once and kept.
	 */
	public JPanel getPanel() {
		if(panel == null)
			panel = createPanel();
		return panel;
	}

	/**
	 * @return A deep copy, with no listeners and no panel.
	 */
	public Texture copy() {
		// Goes through readResolve when read back, so the copy has a fresh event.
		return (Texture)ObjectCloner.deepCopy(this);
	}

	/**
	 * Tells the listeners that the texture changed.
	 */
	public void update() {
		// Every setter fires this, even when the value did not change.
		changedEvent.fireEvent(this);
	}

	public void addChangedListener(GenericEventListener l) {
		changedEvent.addEventListener(l);
	}

	public void removeChangedListener(GenericEventListener l) {
		changedEvent.removeEventListener(l);
	}

	public String toString() {
		return name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		update();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		update();
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
		update();
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
		update();
	}

	protected Object readResolve() throws ObjectStreamException {
		// Transient fields come back null, and update() needs the event.
		changedEvent = new GenericEvent();
		return this;
	}
}
