/*
 * Concrete particle system whose particles are plain default Particle objects.
 */
package iras.particlesystem;

public class GenericParticleSystem extends ParticleSystem {

	public GenericParticleSystem() {
		super();
		
	}



	/**
	 * Deserializing older array data calls this once per particle.
	 */
	public Particle getTemplate() {
		return new Particle();
	}
}
