/*
 * Declares the callback that receives a ParticleSystemChangedEvent when one fires.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for ParticleSystemChangedEvent.
 */
public interface ParticleSystemChangedListener extends EventListener {
	public void particleSystemChanged(ParticleSystemChangedEvent evt);
}
