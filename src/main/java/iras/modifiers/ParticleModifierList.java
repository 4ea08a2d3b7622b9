/*
 * Keeps an ordered list of particle modifiers and runs each one on a particle in list order.
 * Listeners that are particles are registered through the two-argument form with 0; all others use
 * the plain form.
 */
package iras.modifiers;

import iras.events.ModifierListUpdatedListener;
import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.particlesystem.Particle;

public class ParticleModifierList extends ModifierList<ParticleModifier> {
	private static final long serialVersionUID = 1L;

	public void addUpdateListener(ModifierListUpdatedListener listener) {
		if(listener instanceof Particle)
			updateEvent.addEventListener(listener,0);
		else
			updateEvent.addEventListener(listener);
	}

	public void apply(Particle particle) {
		for(int i = 0;i<mList.size();i++)
			mList.get(i).apply(particle);
	}

	public boolean isType(Modifier m) {
		if(m instanceof ParticleModifier)
			return true;
		return false;
	}
}
