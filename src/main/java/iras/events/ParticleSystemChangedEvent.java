package iras.events;

import iras.particlesystem.ParticleSystem;

/**
 * Fired when a ParticleSystem changes.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class ParticleSystemChangedEvent extends Event<ParticleSystemChangedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so after deserialization this is null until the next fire.
	 */
	private transient ParticleSystem particleSystem = null;

	public ParticleSystemChangedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(ParticleSystem particleSystem) {
		// Stored before update() so listeners calling getParticleSystem see the new system.
		this.particleSystem = particleSystem;
		update();
	}

	public ParticleSystem getParticleSystem() {
		return particleSystem;
	}

	@Override
	protected void update(ParticleSystemChangedListener l) {
		l.particleSystemChanged(this);
	}
}
