/*
 * Base for modifiers that act on particles; it sets the type name and names three operations.
 */
package iras.modifiers.particlemodifiers;

import iras.modifiers.Modifier;
import iras.particlesystem.Particle;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ParticleModifier extends Modifier<Particle> implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String REPLACE_OP = "Replace";
	public static final String ADD_OP = "Add";
	public static final String SCALE_OP = "Scale";

	public ParticleModifier() {
		setTypeName("Particle");
	}

	/**
	 * Builds a new list on each call, in the order Replace, Add, Scale.
	 */
	public static ArrayList<String> getOperationTypes() {
		ArrayList<String> types = new ArrayList();
		types.add(REPLACE_OP);
		types.add(ADD_OP);
		types.add(SCALE_OP);
		return types;
	}
}
